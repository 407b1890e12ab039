/*
 * Static game logic over a container whose first 81 components are Place cells in row-major 9x9
 * order. moveBall spreads step weights outward from the start cell through cells with state below
 * 2. It then walks the weights back from the target onto a stack, moves the ball and animates it
 * along that path. checkR finds runs of five or more same-colored resting balls, flashes and
 * empties them, and returns how many cells were cleared.
 */
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Stack;
import java.util.Vector;

public class MoveBall
{
	/**
	 * Four (dx,dy) pairs: right, down-right, down, down-left. checkR only scans forward, so each
	 * line is found from its first ball.
	 */
	static int[] dirs={1,0,1,1,0,1,-1,1};
	
	public static boolean moveBall(Container pool, int fromComp, int toComp)
	{
		//
		//пытаемся передвинуть шар из fromComp в toComp
		//если ходить некуда, тогда ф-ция вернёт false
		//
		
		int POOL[]=new int[81];
		int i=0;
		
		//ставим препятствия(шары)
		for (i=0;i<81;i++)
			{
			Place p=(Place)pool.getComponent(i);
			if (p.state>=2) POOL[i]=-1; 
				else POOL[i]=0;
			}
			
		// If start and target are the same cell, the target marker overwrites the 1, so no cell
		// has weight 1 and the method returns false.
		POOL[fromComp]=1;
		POOL[toComp]=101;
		
		//расставляем веса
		
		int y=1;
		boolean moving=false,flag=false;
		// The search stops when a cell of weight y touches the target, leaving y at that cell's
		// weight. Example: from cell 0 to cell 2 on an empty board, cell 1 gets weight 2 and
		// touches cell 2 in the y=2 pass.
		while(!flag)
		{
		moving=false;
		for (i=0;i<81;i++)
			if (POOL[i]==y)
			{
				Point p=Place.getPlace(i);
				//направо
				int x=p.x+1; 
				int w=p.y;
				if (checkBounds(x,w))
					if (POOL[w*9+x]>100) {flag=true;break;}
					else 
					{
					if (POOL[w*9+x]==0) {POOL[w*9+x]=y+1;moving=true;}
					}
				//налево
				x=p.x-1; 
				w=p.y;
				if (checkBounds(x,w))
					if (POOL[w*9+x]>100) {flag=true;break;}
					else 
					{
					if (POOL[w*9+x]==0) {POOL[w*9+x]=y+1;moving=true;}
					}
				//вниз
				x=p.x;
				w=p.y+1;
				if (checkBounds(x,w))
					if (POOL[w*9+x]>100) {flag=true;break;}
					else 
					{
					if (POOL[w*9+x]==0) {POOL[w*9+x]=y+1;moving=true;}
					}
				//вверх
				x=p.x;
				w=p.y-1;
				if (checkBounds(x,w))
					if (POOL[w*9+x]>100) {flag=true;break;}
					else 
					{
					if (POOL[w*9+x]==0) {POOL[w*9+x]=y+1;moving=true;}
					}
			}
		if (flag) break;
		// A pass that marks nothing means the wave is enclosed and the target can't be reached.
		if (!moving) return false;
		y++;
		}
		//прокладываем обратный путь
		Stack s=new Stack();
		s.push(new Integer(toComp));
		int head=toComp;
		// Each step takes the first neighbour (right, left, down, up) holding weight y. The start,
		// with weight 1, ends on top of the stack, so the example gives 2, 1, 0.
		while (y>0)
		{
			int x=Place.getPlace(head).x+1; 
			int w=Place.getPlace(head).y;
			if (checkBounds(x,w) && POOL[w*9+x]==y)
				{
					head=w*9+x;
					s.push(new Integer(head));
				}
				else
				{
					x=Place.getPlace(head).x-1; 
					w=Place.getPlace(head).y;
					if (checkBounds(x,w) && POOL[w*9+x]==y)
					{
						head=w*9+x;
						s.push(new Integer(head));
					}
					else
					{
						x=Place.getPlace(head).x; 
						w=Place.getPlace(head).y+1;
						if (checkBounds(x,w) && POOL[w*9+x]==y)
						{
							head=w*9+x;
							s.push(new Integer(head));
						}
						else
						{
							x=Place.getPlace(head).x; 
							w=Place.getPlace(head).y-1;
							if (checkBounds(x,w) && POOL[w*9+x]==y)
							{
								head=w*9+x;
								s.push(new Integer(head));
							}
						}
					}
				}
			y--;
		}

		Place p=(Place)pool.getComponent(fromComp);
		int mycolor=p.BallColor;
		// The start is emptied first, so when it is popped it is restored as empty.
		p.state=0;p.BallColor=0;
		p.repaint();
		
		//перебрасываем(анимация)
		int i2=0;
		int k=s.size();
		for (i=0;i<k;i++)
			{
			p=(Place)pool.getComponent(((Integer)s.pop()).intValue());
			int oldstate=p.state;int oldcolor=p.BallColor;
			p.state=2;p.BallColor=mycolor;
			Graphics g=p.getGraphics();p.paint(g);g.dispose();
			i2++;
			// The target is popped last and leaves the loop before the restore, so it keeps state
			// 2 and the moved color.
			if (i2==k) break;
			try{ Thread.sleep(25); } 
				catch (Exception e) { };
			p.state=oldstate;p.BallColor=oldcolor;
			g=p.getGraphics();p.paint(g);g.dispose();
			}
		return true;
	}

	public static boolean checkBounds(int x, int y)
	{
		if (x<0 || x>8) return false;
		if (y<0 || y>8) return false;
		return true;
	}
/**
*	проверка на совпаение 5 и более
*/
	public static int checkR(Container pool)
	{
		int result=0;
		int[] POOL=new int[81];
		int i=0;
		for (i=0;i<81;i++) POOL[i]=0;
		
		// Every resting ball is tried as the start of a line in each direction, so a row of six is
		// marked from its first and second balls. The shared mark array counts crossing cells
		// once.
		for (i=0;i<81;i++)
			{
			Place p=(Place)pool.getComponent(i);
			if (p.state==2)
				{
				int color=p.BallColor;
				//всё, теперь ищем траектории
				for (int m=0;m<8;m+=2)
					{
					int ballcount=1;
					Point dir=new Point(dirs[m],dirs[m+1]);
					Point from=Place.getPlace(p.compId);
					while(true)
						{
						from.move(from.x+dir.x,from.y+dir.y);
						if (!checkBounds(from.x,from.y)) break;
						Place next=(Place)pool.getComponent(from.y*9+from.x);
						if (!(next.state==2 && next.BallColor==color)) break;
						ballcount++;
						}
					if (ballcount>4)
						{
						from=Place.getPlace(p.compId);
						for (int y=0;y<ballcount;y++)
							{
							POOL[from.y*9+from.x]=1;
							from.move(from.x+dir.x,from.y+dir.y);
							}
						}
					}
				}
			}
			Vector removed=new Vector();
			for (i=0;i<81;i++)
				if (POOL[i]==1) {result++;removed.addElement(pool.getComponent(i));}
			
			if (removed.size()>0)
				for (int frame=7;frame<17;frame++)
				{
				for (i=0;i<removed.size();i++)
					{
					Place p=(Place)removed.elementAt(i);
					Graphics g=p.getGraphics();
					g.drawImage(p.ao.getBall(p.BallColor,frame),2,2,p);
					g.dispose();
					}
				try{ Thread.sleep(50); }
					catch (Exception e) { };
				
				}
			for (i=0;i<removed.size();i++)
				{
				Place p=(Place)removed.elementAt(i);
				p.state=0;
				p.repaint();
				}			
		return result;
	}
	
	public static boolean checkEnd(Container pool)
	{
		int busy=0;
		for(int i=0;i<81;i++)
		{
			Place p=(Place)pool.getComponent(i);
			if (p.state >= 2) busy++;
		}
		if (busy==81) return true;
		return false;
	}
	public static boolean checkFreeSpace(Container pool, int type)
	{
		int busy=0;
		for(int i=0;i<81;i++)
		{
			Place p=(Place)pool.getComponent(i);
			// The board counts as full only when all 81 cells reach type, so type 2 matches
			// checkEnd.
			if (p.state >= type) busy++;
		}
		if (busy==81) return true;
		return false;
	}
}
