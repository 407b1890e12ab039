// Stand-in for datarep.common.ImageHandler, the GUI builder's runtime class, written from its
// callers: reads folder/file and waits until it is loaded, so its size is known.
package datarep.common;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;

public class ImageHandler
{
    Image image;

    public ImageHandler(String folder, String file, Component observer)
    {
        image = Toolkit.getDefaultToolkit().getImage(new File(folder, file).getAbsolutePath());
        MediaTracker mt = new MediaTracker(observer);
        mt.addImage(image, 0);
        try {
            mt.waitForAll();
        } catch (InterruptedException e) {}
    }

    public Image getImage()
    {
        return image;
    }
}
