// Stand-in for datarep.common.ImageCanvas, the GUI builder's runtime class, written from its
// callers: a canvas that shows one image at its own size.
package datarep.common;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class ImageCanvas extends Canvas
{
    Image image;

    public void setImage(Image image)
    {
        this.image = image;
        invalidate();
        repaint();
    }

    public Dimension getPreferredSize()
    {
        if (image == null) return new Dimension(0, 0);
        return new Dimension(image.getWidth(this), image.getHeight(this));
    }

    public void paint(Graphics g)
    {
        if (image != null) g.drawImage(image, 0, 0, this);
    }
}
