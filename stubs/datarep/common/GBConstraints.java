// Stand-in for datarep.common.GBConstraints, the GUI builder's runtime class, written from its
// callers: a GridBagConstraints built with the insets last.
package datarep.common;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GBConstraints extends GridBagConstraints
{
    public GBConstraints(int gridx, int gridy, int gridwidth, int gridheight, double weightx,
            double weighty, int anchor, int fill, int ipadx, int ipady, Insets insets)
    {
        super(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady);
    }
}
