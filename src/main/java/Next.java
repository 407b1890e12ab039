/*
 * Panel that draws up to three upcoming balls side by side from ao's images. A slot holding -1, or
 * any value outside 0 to 6, stays blank.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

public class Next extends Panel 
{
	public AllObjects ao;
	public int[] Balls;
	
	public Next()
	{
		super(new BorderLayout());
		Balls=new int[3];
		setBackground(Color.black);
		setForeground(Color.black);
		Balls[0]=-1;
		Balls[1]=-1;
		Balls[2]=-1;
	}
	public Dimension getPreferredSize(){
		// Width is three sevenths of the skin width, so a 140-pixel skin gives 60. The 70 by 25
		// size applies until ao and its skin exist.
		if (ao!=null && ao.NBSkin!=null) 
			return new Dimension(ao.NBSkin.getWidth(null)/7*3,ao.NBSkin.getHeight(null));
		return new Dimension(70,25);
	}
	public void paint(Graphics g)
	{
		if (ao==null) return;
		Image image;
		for (int i=0;i<3;i++)
		{
			if (Balls[i]>=0 && Balls[i]<7)
			{
				image=ao.getNBall(Balls[i]);
				if (image!=null) g.drawImage(image,i*image.getWidth(null),0,this);
			}
		}
	}
}
