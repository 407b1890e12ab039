/*
 * Modal high-score dialog of ten rows of name, score and time labels, kept in descending score
 * order by addRecord. The labels are loaded from Lines98.ini when the dialog is built and saved
 * when OK is pressed. getMaxScores and getMinScores read the scores of the first and last rows.
 */
import datarep.common.Util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class WinTable extends Dialog implements WindowListener,ActionListener
{
	Button OkButton=new Button("OK");
	Panel border1 = new Panel(new BorderLayout(5,5));
	/**
	 * Row r uses index 3r for the name, 3r+1 for the score and 3r+2 for the time.
	 */
	Label table[]=new Label[30];
	Panel sTable = new Panel();
	GridBagLayout gb=new GridBagLayout();
	
	public WinTable(Frame parent)
	{
	super(parent,"Таблица рекордов",true);
	setResizable(false);
	setBackground(SystemColor.control);
	setForeground(SystemColor.controlText);
	addWindowListener(this);
	OkButton.addActionListener(this);
	
	border1.add("South", OkButton);
	add("Center",border1);
	
	sTable.setLayout(gb);
	GridBagConstraints gbc = new GridBagConstraints();
	GridBagConstraints gbc2 = new GridBagConstraints();
	// gbc2 ends each grid row, so every name, score and time triple forms one line.
	gbc2.gridwidth=GridBagConstraints.REMAINDER;
	gbc.anchor=GridBagConstraints.WEST;
	gbc2.anchor=GridBagConstraints.WEST;
	gbc.weightx=25;
	
	for (int i=0;i<30;i+=3)
	{
		table[i]=new Label("Player");
		table[i+1]=new Label("100");
		table[i+2]=new Label("0:00:00");
		gb.setConstraints(table[i],gbc);
		gb.setConstraints(table[i+1],gbc);
		gb.setConstraints(table[i+2],gbc2);
		sTable.add(table[i]);sTable.add(table[i+1]);sTable.add(table[i+2]);
	}
	readIni();
	border1.add("Center",sTable);
	
	pack();
	pack();
	}
	
	public void actionPerformed(ActionEvent evt)
	{
		if (evt.getSource()==OkButton)
		{
			saveIni();
			setVisible(false);
		}
	}
	/**
	 * Only OK hides the dialog and saves; these handlers do nothing.
	 */
	public void windowActivated(WindowEvent evt) {};
	public void windowClosed(WindowEvent evt) {};
	public void windowClosing(WindowEvent evt) {};
	public void windowDeactivated(WindowEvent evt) {};
	public void windowDeiconified(WindowEvent evt) {};
	public void windowIconified(WindowEvent evt) {};
	
	public void windowOpened(WindowEvent evt)	
	{
		if (evt.getSource()==this)
	        {
		Dimension screen = getToolkit().getScreenSize();
		setLocation( new Point((screen.width- getSize().width)/2, (screen.height- getSize().height)/2) );
		}
	}			
	
	public int getMaxScores()
	{
		// Reads row 0's score; parseInt throws if the label text isn't an integer.
		return Integer.parseInt(table[1].getText());
	}
	
	public int getMinScores()
	{
		return Integer.parseInt(table[28].getText());
	}
	
	public void addRecord(int scores, String time)
	{
		String name="";
		int i;
		// A tie does not count as beating a row. If no row is beaten, i ends at 30, no name is
		// asked and the table is unchanged.
		for (i=0;i<30;i+=3)
		{
			int ts=Integer.parseInt(table[i+1].getText());
			if (scores>ts)
			{
				AskName askname=new AskName(Util.getFrame(this));
				askname.show();
				name=askname.getName();
				askname.dispose();
				break;
			}
		}
		
		String tn=name,tt=time;
		int ts=scores;
		// Each row from i down takes the values carried from above, with the new record first, and
		// the old tenth row is dropped. For example, 150 over a table of 100s lands in row 0.
		while(i<30)
		{
			String n=table[i].getText();
			String t=table[i+2].getText();
			int s=Integer.parseInt(table[i+1].getText());
			table[i].setText(tn);table[i+1].setText(String.valueOf(ts));
			table[i+2].setText(tt);
			tn=n;tt=t;
			ts=s;
			i+=3;
		}
		sTable.validate();
	}
	
	void readIni()
	{
	try {
		// One line per label in table order, so 30 lines in cp866. A missing or unreadable file
		// keeps the defaults, and a shorter one keeps them for the labels past its end.
		BufferedReader br=new BufferedReader(new InputStreamReader(new FileInputStream("Lines98.ini"),"cp866"));
		for (int i=0;i<30;i++) {
		    try {
			String name=br.readLine();
			if (name==null) break;
			table[i].setText(name);
		    } catch (IOException e) { break;}
		}
	br.close();
	} 
	catch (Exception e) {}
	}
	
	void saveIni()
	{
		// Writes the 30 labels one per line in cp866, in the order readIni reads them. Write
		// errors are ignored.
		try (BufferedWriter bw=new BufferedWriter(new OutputStreamWriter(new FileOutputStream("Lines98.ini"),"cp866"))) {
		for (int i=0;i<30;i++) {
			bw.write(table[i].getText()+"\n");
		}
		} catch (Exception e){}
	}
}
