/*
 * Modal About dialog owned by the given frame, built on one BorderLayout panel: a text label on
 * top, a picture on the left, one button in the centre and another along the bottom. Both buttons
 * send their clicks to this dialog, which closes itself on either one; there is no window
 * listener.
 */
import datarep.common.ImageCanvas;
import datarep.common.ImageHandler;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class About extends Dialog implements ActionListener
{

Label copyrightLabel = new Label("Copyright (C) 2000 Ivan Petrov",Label.CENTER);
Button projectButton = new Button("My another project at http://www.author-site.example/projects/tv2");
ImageCanvas imageCanvas = new ImageCanvas();
Button versionButton = new Button("Lines'98 for Java ver 0.1");
Panel border1 = new Panel(new BorderLayout(1, 1));


    public About(Frame parent)
    {
        super(parent, "About Lines'98 for Java", true);
        setResizable(true);
        setBackground(SystemColor.control);
        setForeground(SystemColor.controlText);
        projectButton.addActionListener(this);
        imageCanvas.setImage(new ImageHandler("Images","Orlik.gif",this).getImage());
        versionButton.addActionListener(this);
        border1.add("North", copyrightLabel);
        border1.add("South", projectButton);
        border1.add("West", imageCanvas);
        border1.add("Center", versionButton);
        add("Center", border1);
        pack();
    }

    /**
     * Both buttons do the same thing: dispose() hides the dialog and frees its native peer, which
     * lets the blocked modal show() call in Lines98.actionPerformed return. The link text on the
     * bottom button is only a label.
     */
    public void actionPerformed(ActionEvent evt) 
    {
        if (evt.getSource() == projectButton) {
            dispose();
        }
        if (evt.getSource() == versionButton) {
            dispose();
        }
    }

}
