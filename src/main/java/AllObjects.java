/*
 * Loads five images from the Images folder and cuts four of them into separate images: three
 * game-name pieces, seven next-ball icons, ten digits and a 7 by 22 grid of ball animation frames.
 * makeEnv must run once with a displayable component before any getter is called, because the
 * getters only index arrays that makeEnv creates. Slicing works by drawing each sheet at a
 * negative offset into a small image made by that component.
 */
import java.applet.Applet;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;

public class AllObjects
{

        public Image EmptyBox;
        /**
         * Indexed [color][frame]; 7 by 22 once makeEnv has run.
         */
        Image Balls[][];
        Image NextBall[];
        Image LbsSkin;
        Image Lbs[];
        public Image BallsSkin;
        public Image NBSkin;
        /**
         * AWT's createImage returns null for a component that is not yet displayable, so the
         * component given to makeEnv must already be shown.
         */
        public Component parent;
        Image DigitSkin;
        Image Digits[];

    public Image getGameName(int index)
    {
        return Lbs[index];
    }

        public Image getDigit(int index)
    {
        return Digits[index];
    }

        public Image getNBall(int index)
    {
        return NextBall[index];
    }

/*
Кадр анимации шарика: первый индекс — номер цвета, второй — номер кадра.
*/
        public Image getBall(int color, int frame)
    {
        return Balls[color][frame];
    }

        public AllObjects()
    {
    }

        public void makeEnv(Component parent)
    {
                this.parent = parent;
                EmptyBox = loadImage("Images/EmptyBox.gif");
                BallsSkin = loadImage("Images/Balls.gif");
                NBSkin = loadImage("Images/Next.gif");
                LbsSkin = loadImage("Images/Lbs.gif");
                DigitSkin = loadImage("Images/Digits.gif");
                // Waits for all the sheets because getWidth and getHeight return -1 while an image
                // is still loading, which would spoil the step sizes below. An interruption is
                // swallowed and slicing goes ahead.
                MediaTracker mt = new MediaTracker(parent);
                mt.addImage(EmptyBox,0);
                mt.addImage(BallsSkin,0);
                mt.addImage(NBSkin,0);
                mt.addImage(LbsSkin,0);
                mt.addImage(DigitSkin,0);
                try
                {
                        mt.waitForAll();
                }
                catch(Exception e)  {}
                Balls = new Image[7][22];
                NextBall = new Image[7];
                Lbs = new Image[3];
                Digits = new Image[10];
                cropImage(LbsSkin,Lbs,"Lbs.gif");
                cropImage(NBSkin,NextBall,"Next.gif");
                cropImage(DigitSkin,Digits,"Digits.gif");
                
                if(Balls[0][0] == null)
                {
                        int width = BallsSkin.getWidth(parent);
                        int height = BallsSkin.getHeight(parent);
                        // The sheet is read as 22 frames across and 7 colours down. For example, a
                        // 440×140 sheet gives 20×20 cells, and colour 2, frame 3 is copied by
                        // drawing the sheet at (-60, -40); leftover pixels from the integer
                        // division are dropped.
                        int stepX = width / 22;
                        int stepY = height / 7;
                        for(int color = 0; color < 7; color++)
                        {
                                for(int frame = 0; frame < 22; frame++)
                                {
                                        Balls[color][frame] = parent.createImage(stepX,stepY);
                                        Graphics g = Balls[color][frame].getGraphics();
                                        g.drawImage(BallsSkin,-frame*stepX,-color*stepY,parent);
                                        g.dispose();
                                }
                        }
                }
        }

        /**
         * Splits a one-row strip into crops.length equal pieces. For example, a 150-pixel digit
         * strip gives 15-pixel digits, and digit 4 is drawn at x = -60. Nothing is done if the
         * first slot is already filled.
         */
        void cropImage(Image skin, Image crops[], String status)
        {
                if(crops[0] == null)
                {
                        try
                        {
                                if(parent instanceof Applet)
                                {
                                        ((Applet)parent).showStatus("Cropping image: "+status);
                                }
                        }
                        catch(Exception e) {}
                        int width = skin.getWidth(parent);
                        int height = skin.getHeight(parent);
                        int stepX = width / crops.length;
                        int stepY = height;
                        for(int i = 0; i < crops.length; i++)
                        {
                                crops[i] = parent.createImage(stepX,stepY);
                                Graphics g = crops[i].getGraphics();
                                g.drawImage(skin,-i*stepX,0,parent);
                                g.dispose();
                        }
                }
        }

        /**
         * Toolkit.getImage only starts loading the path resolved against the working directory, so
         * a missing file shows up later in the MediaTracker rather than here. If the call throws,
         * such as a SecurityException when file reads are denied, the image is fetched from the
         * applet's code base instead, treating parent as an Applet.
         */
        Image loadImage(String fileName)
    {
                Image image = null;
                File       file = new File(fileName);
                try
                {
                        image = Toolkit.getDefaultToolkit().getImage(file.getAbsolutePath());
                }
                catch(Exception e)
                {
                        if(parent != null)
                        {
                                ((Applet)parent).showStatus("Loading image: "+fileName);
                        }
                        image = ((Applet)parent).getImage(((Applet)parent).getCodeBase(), fileName);
                }
                return image;
        }

}
