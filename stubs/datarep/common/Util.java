// Stand-in for datarep.common.Util, the GUI builder's runtime class, written from its callers.
package datarep.common;

import java.awt.Component;
import java.awt.Frame;

public class Util
{
    /**
     * The Frame that holds c, or c itself if it is one; null when none does. A Dialog's parent is
     * its owner, so a dialog leads to the frame that owns it.
     */
    public static Frame getFrame(Component c)
    {
        while (c != null && !(c instanceof Frame)) {
            c = c.getParent();
        }
        return (Frame)c;
    }
}
