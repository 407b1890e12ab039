/*
 * Clock canvas that counts elapsed time on its own thread and draws it as H:MM:SS. The digit
 * images are ten slices cut from one strip image. start resets the count and launches the thread,
 * stop ends it, and getTime gives the same count as text.
 */
import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class Timer extends Canvas implements Runnable
{
	Image timer;
	Image digit[]=new Image[10];
	int hour,minutes,seconds;
	Thread process;
	NumberFormat nf=new DecimalFormat("00");
	public Component parent;
	
	public Timer() {
		super();
		setBackground(Color.black);
		setForeground(Color.black);
		setSize(getPreferredSize());		
		hour=0;minutes=0;seconds=0;			
		}
		
	public void paint(Graphics g)
	{
		if (timer==null) {
			File file=new File("Images/Time.gif");
			try {
				// If the local file lookup throws, the image comes from the code base of parent,
				// which must then be an Applet.
				timer=Toolkit.getDefaultToolkit().getImage(file.getAbsolutePath());
			} catch (Exception e) {
				timer=((Applet)parent).getImage(((Applet)parent).getCodeBase(), "Images/Time.gif");
			}
			if (timer==null) return;
		}
		if (digit[0]==null) {
			int width=timer.getWidth(this);
			int height=timer.getHeight(this);
			// While the image is still loading its size is -1, and its pixels may come after its
			// size. Painting returns and cuts the digits on a later call, once all bits are in.
			if (width<1 || height<1 || (checkImage(timer,this)&ALLBITS)==0) return;
			int i=0;
			// Digit i is the slice at i*step, so an 80-pixel strip gives 8-pixel digits, matching
			// the 8-pixel spacing below.
			int step=width/10;
			for (i=0;i<10;i++) {
				digit[i]=createImage(step,height);
				Graphics g1=digit[i].getGraphics();
				g1.drawImage(timer,-i*step,0,this);
				g1.dispose();
			}
		}
		g.setColor(Color.black);
		g.fillRect(0,0,43,13);
		
		g.setColor(Color.cyan);
		// Only the last hour digit fits, so 12 hours shows as 2. Colons are single dots, and
		// everything stays within 43 by 13.
		g.drawImage(digit[hour%10],0,0,this);
		g.fillRect(8,4,1,1);
		g.fillRect(8,9,1,1);
		g.drawImage(digit[minutes/10],10,0,this);
		g.drawImage(digit[minutes%10],18,0,this);
		g.fillRect(26,4,1,1);
		g.fillRect(26,9,1,1);
		g.drawImage(digit[seconds/10],28,0,this);
		g.drawImage(digit[seconds%10],36,0,this);		
		}
		
	public Dimension getPreferredSize(){
		return new Dimension(43,13);
		}
	
	public void start() {
		// A new thread replaces process, so an older thread no longer matches it and ends.
		if (process!=null) process=null;
		seconds=0;minutes=0;hour=0;
		repaint();
		process=new Thread(this);
		process.start();
		}
		
	public void stop()
	{
		process=null;
		}
	public void run()
	{
		Thread me=Thread.currentThread();
			
		while(me==process) {

		try{ Thread.sleep(1000); } catch (InterruptedException e) { };
		// Checking again after the sleep keeps a stop during the sleep from adding a second.
		if (me!=process) break;
		seconds++;
		if (seconds>59) {seconds=0;minutes++;}
		if (minutes>59) {minutes=0;hour++;}
		repaint();
		}
	}
	
	public String getTime() {
		// Hours are unpadded while minutes and seconds are padded, so the result looks like
		// 1:05:03.
		return hour+":"+nf.format(minutes)+":"+nf.format(seconds);
	}
}
