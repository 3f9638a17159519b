/*
 * A transformation window with no specific type. The default constructor adds a window listener
 * and a localized title; the four-argument one passes empty strings as TransfoFrame's last two
 * constructor arguments. On its first peer creation it widens itself by its insets, and every show
 * places it at (50, 50).
 */
package proc.thopt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

public final class UntypedTransfoFrame extends TransfoFrame {

    public UntypedTransfoFrame() {
        addWindowListener(new LinkedWindowListener(this));
        setTitle(labels.getString("Transfo_sans_type"));
    }

    public UntypedTransfoFrame(String t, ProjetDemo p, Connection i, Connection o) {
        super(t, p, i, o, "", "");
    }

    public final void addNotify() {
        // Record the size of the window prior to calling parents addNotify.
        Dimension size = getSize();

        super.addNotify();

        // laidOut stops a later addNotify, such as after a dispose and a new show, from growing
        // the window again.
        if (laidOut)
            return;

        // Adjust components according to the insets
        Insets insets = getInsets();
        setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
        Component comps[] = getContentPane().getComponents();
        for (int i = 0; i < comps.length; i++) {
            Point p = comps[i].getLocation();
            p.translate(insets.left, insets.top);
            comps[i].setLocation(p);
        }
        laidOut = true;
    }

    public final void setVisible(boolean b) {
        if (b)
            setLocation(50, 50);
        super.setVisible(b);
    }

    private boolean laidOut = false;

    /** ΔH = m (h2 - h1) between the two points. */
    void reset() {
        computeDelta();
    }
}
