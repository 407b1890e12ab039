/*
 * Modal dialog that asks for the player's name, with a prompt label, a 25-column text field and an
 * OK button stacked on a BorderLayout panel. OK only hides the dialog, so the caller's modal show
 * returns and the typed text can still be read through getName(). The dialog centres itself on the
 * screen when it first opens.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class AskName extends Dialog implements WindowListener, ActionListener
{

Label promptLabel = new Label("Введите своё имя!",Label.CENTER);
Button OK = new Button("OK");
Panel flow4 = new Panel(new FlowLayout(FlowLayout.CENTER, 5, 5));
TextField name = new TextField("",25);
Panel flow2 = new Panel(new FlowLayout(FlowLayout.CENTER, 1, 1));
Panel border1 = new Panel(new BorderLayout(1, 1));


    public AskName(Frame parent)
    {
        super(parent, "Ур-р-р-а!", true);
        setResizable(true);
        setBackground(SystemColor.control);
        setForeground(SystemColor.controlText);
        addWindowListener(this);
        OK.addActionListener(this);
        flow4.add(OK);
        name.setBackground(SystemColor.window);
        name.setForeground(SystemColor.windowText);
        flow2.add(name);
        border1.add("North", promptLabel);
        border1.add("South", flow4);
        border1.add("Center", flow2);
        add("Center", border1);
        pack();
    }

    public void actionPerformed(ActionEvent evt) 
    {
        if (evt.getSource() == OK) {
            setVisible(false);
        }
    }

    public void windowActivated(WindowEvent evt) 
    {
    }

    public void windowClosed(WindowEvent evt) 
    {
    }

    /**
     * AWT dialogs do not close on their own and this handler does nothing, so the window's close
     * box leaves the dialog open; only OK dismisses it.
     */
    public void windowClosing(WindowEvent evt) 
    {
    }

    public void windowDeactivated(WindowEvent evt) 
    {
    }

    public void windowDeiconified(WindowEvent evt) 
    {
    }

    public void windowIconified(WindowEvent evt) 
    {
    }

    public void windowOpened(WindowEvent evt) 
    {
        if (evt.getSource() == this) {
            Dimension screen = getToolkit().getScreenSize();
                        // Centres the dialog on the screen; for example, a 300×100 dialog on a
                        // 1024×768 screen goes to (362, 334).
                        setLocation(new Point((screen.width - getSize().width) / 2, (screen.height - getSize().height)/2));
                }
    }

    /**
     * Overrides Component.getName, so anything asking this dialog for its component name gets the
     * typed text instead.
     */
    public String getName()
    {
        return name.getText();
    }
}
