/*
 * One cell of the 9x9 board, painted through an off-screen buffer as an empty box plus a ball
 * image chosen by state. State 1 draws frame 21, 2 draws frame 0, and 3 runs a thread that cycles
 * bounce frames until stopped. A mouse release toggles between states 2 and 3 and passes the click
 * to the game through ao.parent.
 */
import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.MouseEvent;

public class Place extends Panel implements Runnable
{
	public int compId;
	public AllObjects ao;
	public int BallColor;
	public int state;
	int minSize=10,boxSize=44;
	int normalSize=32;
	volatile Thread process;
	int iter,direction=1;
	int pos;
	Graphics offScr;
	Image BackBuffer;
	
 	public Place(int id)
	{
		compId=id;
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		setSize(new Dimension(boxSize,boxSize));
	}
	
	/**
	 * This skips AWT's background clear, since paint covers the whole box from the buffer.
	 */
	public void update(Graphics g){ paint(g); }
	
	public void paintAll(Graphics g){ paint(g); }
	
	public void paint(Graphics g){ 
		
		if (ao==null) return ;
		if (BackBuffer==null) {
			BackBuffer=createImage(boxSize,boxSize);
		}
		if (offScr==null) offScr=BackBuffer.getGraphics();
		offScr.drawImage(ao.EmptyBox,0,0,this);
		switch (state) {
			case 1:
				offScr.drawImage(ao.getBall(BallColor,21),2,2,this);
				break;				
			case 2:
				offScr.drawImage(ao.getBall(BallColor,0),2,2,this);
				break;
			case 3:
				offScr.drawImage(ao.getBall(BallColor,pos),2,2,this);
				break;
		}
		g.drawImage(BackBuffer,0,0,this);
	}

	public Dimension getPreferredSize(){
		return new Dimension(boxSize,boxSize);
	}

	public void run()
	{
		Thread me=Thread.currentThread();
		// iter moves every 100 ms and turns at 3 and -3. Starting from 1, the frames run
		// 2,1,2,3,0,4,5,6,5,4,0,3 and then repeat.
		while(process==me)
		{
		try{ Thread.sleep(100); } catch (InterruptedException e) { };
		repaint();
		iter+=direction;
		if (iter==-3 || iter==3) direction=-direction;
		if (iter>0) pos=4-iter;
		if (iter<0) pos=-iter+3;
		if (iter==0) pos=0;
		}
	}
	public void start()
	{
		state=3;
		iter=1;direction=1;
		process=new Thread(this);
		process.start();
	}
	public void stop()
	{
		if (state==3) {
			// Clearing process ends the thread after its current pass.
			process=null;
			state=2;
			repaint();
		}
	}

	public void processMouseEvent(MouseEvent evt) {
		switch (evt.getID()) {
		case MouseEvent.MOUSE_RELEASED:
			mouseReleased(evt);
			break;
		}
	}
	public void mouseReleased(MouseEvent e){
		Lines98 l98=(Lines98)ao.parent;
		// start and stop run before the game is told, so the state passed is already the new one:
		// 3 for a pressed resting ball, 2 for a pressed bouncing one.
		switch (state) {
		
			case 0:
			case 1:
				l98.processMouseEvent(this,0,state);
				break;
			
			case 2:
				start();
				l98.processMouseEvent(this,2,state);
				break;
			
			case 3:
				stop();
				l98.processMouseEvent(this,3,state);
				break;
			}
	}
	
	public void placeBall(int color, int st)
	{
		state=st;
		BallColor=color;
		repaint();		
	}
	
	
	
	public static Point getPlace(int num)
	{
		//
		//Возвращает номер столбца и номер строки
		//
		if (num<0 || num>80) return null;
		// Cell 10 gives column 1, row 1. Indices outside 0 to 80 give null.
		return new Point(num%9,num/9);
	}
	
	public static int getPlace(int w, int h)
	{
		if (w<0 || w>8) return -1;
		if (h<0 || h>8) return -1;
		// Gives -1 when the column or row is outside 0 to 8.
		return h*9+w;
	}
	
	public static void main(String args[]){
		Point p=Place.getPlace(0);
		System.out.println("0 = "+p.x+","+p.y);
		p=Place.getPlace(8);
		System.out.println("8 = "+p.x+","+p.y);
		p=Place.getPlace(9);
		System.out.println("9 = "+p.x+","+p.y);
	}
	
}
