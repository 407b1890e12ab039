/*
 * Black panel that draws the first of the three game-name pieces cut by AllObjects at its top-left
 * corner. ao is set from outside after construction; until it and its sheet exist, the panel
 * paints nothing and asks for only 15×8 pixels.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

public class GameName extends Panel
{

Image image;
AllObjects ao;

    public GameName()
    {
        super(new BorderLayout());        this.setBackground(Color.black);
        this.setForeground(Color.black);
    }

        public Dimension getPreferredSize()
        {
                if(ao == null || ao.LbsSkin == null)
                {
                        return new Dimension(15, 8);
                }
                else
                {
                        // One third of the sheet's width by its full height; for example, a 300×40
                        // sheet gives 100×40.
                        return new Dimension(ao.LbsSkin.getWidth(null) / 3, ao.LbsSkin.getHeight(null));
                }
        }

        public void paint(Graphics g)
        {
                if(ao == null)
                {
                        return;
                }
                if(ao.LbsSkin == null)
                {
                        return;
                }
                image = ao.getGameName(0);
                if(image == null)
                {
                        return;
                }
                else
                {
                        g.drawImage(image,0,0,this);
                }
        }

}
