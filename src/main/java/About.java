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

/**
 * Modal dialog with a picture, a notice and two buttons; either button closes it.
 */
public class About extends Dialog implements ActionListener
{

Label label3 = new Label("Copyright (C) 2000 Ivan Petrov",Label.CENTER);
Button button7 = new Button("My another project at http://www.author-site.example/projects/tv2");
ImageCanvas imageCanvas2 = new ImageCanvas();
Button button6 = new Button("Lines'98 for Java ver 0.1");
Panel border1 = new Panel(new BorderLayout(1, 1));


    public About(Frame _parent_)
    {
        super(_parent_, "About Lines'98 for Java", true);
        setResizable(true);
        setBackground(SystemColor.control);
        setForeground(SystemColor.controlText);
        button7.addActionListener(this);
        // The picture is read from Orlik.gif in the Images folder.
        imageCanvas2.setImage(new ImageHandler("Images","Orlik.gif",this).getImage());
        button6.addActionListener(this);
        border1.add("North", label3);
        border1.add("South", button7);
        border1.add("West", imageCanvas2);
        border1.add("Center", button6);
        add("Center", border1);
        pack();
    }

    /**
     * Both buttons only dispose the dialog; no other action is taken for either of them.
     */
    public void actionPerformed(ActionEvent evt) 
    {
        if (evt.getSource() == button7) {
            dispose();
        }
        if (evt.getSource() == button6) {
            dispose();
        }
    }

}
