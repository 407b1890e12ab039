/*
 * Score panel that keeps the number as a five-character string and draws one digit image per
 * character, each two pixels apart.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

public class Tablo extends Panel 
{
	String digit = "00000";
	public AllObjects ao;
	public Tablo()
	{
		super(new BorderLayout());
		setBackground(Color.black);
		setForeground(Color.black);
	}
		
	public Dimension getPreferredSize(){
		return new Dimension(100,35);
	}
	
	public void showTablo(int num)
	{
		String n=String.valueOf(num);
		String out="";
		// Zero-padding turns 42 into 00042. A longer number keeps all its digits, but paint draws
		// only the first five.
		int lead=5-n.length();
		for (int i=0;i<lead;i++) out=out.concat("0");
		out=out.concat(n);
		digit=out;
		repaint();
	}
	
	public void paint(Graphics g)
	{
		if (ao==null) return;
		if (ao.DigitSkin==null) return;
		for (int i=0;i<5;i++)
		{
			int d=Integer.parseInt(digit.substring(i,i+1));
			Image image=ao.getDigit(d);
			g.drawImage(image,i*(image.getWidth(null)+2),0,this);
		}
	}
	
}
