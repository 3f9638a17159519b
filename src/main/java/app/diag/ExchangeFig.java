package app.diag;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import org.tigris.gef.presentation.FigCircle;
import org.tigris.gef.presentation.FigRect;

import proc.thopt.Connection;
import proc.thopt.DemoTransfo;
import proc.thopt.ProjetDemo;
import proc.thopt.TransfoFrame;
import rg.util.DialogUtil;

/**
 * The GEF presentation for an thoptNode that represents an operation
 * which is a heat exchanger.
 */
public final class ExchangeFig extends NodeFig {
    private static ResourceBundle bundle = 
                                           ResourceBundle.getBundle(DialogUtil.bundleName,
                                                                    DialogUtil.locale);
    private FigCircle centerCircle;

	
    /**
     * Constructor sets up Fig objects for presentation
     */
    public ExchangeFig() {
        //--- create basic elements
        body = new FigRect(-30, -15, 60, 30, Color.black, Color.white);
        // The 12 by 12 circle is centred on the origin, so it sits in the middle of the 60 by 30
        // body, which spans -30..30 by -15..15.
        centerCircle = new FigCircle(-6, -6, 12, 12, Color.black, Color.black);
        // Ports are 8 by 8 squares inside the body's side edges: the left one spans x -30..-22,
        // the right one x 22..30, and both span y -4..4.
        leftPort =  new FigRect(-30, -4, 8, 8, Color.black, Color.blue);
        rightPort = new FigRect(22, -4, 8, 8, Color.black, Color.green);

        nameText.setLocation(0,20);
        outletText.setLocation(32,-15);

        //--- add parts/objects
        this.addFig(body);
        this.addFig(centerCircle);
        this.addFig(leftPort);
        this.addFig(rightPort);
    } // end of constructor
    
    /**
     * Set ports in normal or reversed orientation
     * @param reversed  if true reverse the ports
     */
    public final void setReversed(boolean reversed) {
        Point p = getLocation();
        Dimension size = getSize();
        // x0 is the horizontal centre and y0 the vertical centre raised by 6. For example,
        // location (100,50) and size 60x30 give x0 = 130 and y0 = 59.
        int x0 = p.x + size.width / 2;
        int y0 = p.y + size.height / 2 - 6;
        if (!reversed) {
            this.reversed = false;
            leftPort.setLocation(x0-30, y0-4);
            rightPort.setLocation(x0+22,y0-4);
            outletText.setLocation(x0+32, y0-30);
        } else { // If flipped, also flip text labels
            this.reversed = true;
            // Reversing only moves the two port figs, so each stays bound to the same model port
            // but appears on the other side. The outlet label moves to the left of the body.
            leftPort.setLocation(x0+22, y0-4);
            rightPort.setLocation(x0-30,y0-4);
            outletText.setLocation(x0-40, y0-30);
        }

    } // end of setReversed()


    /**
     * Define the thoptNode represented by this presentation
     */
    public final void setOwner(Object owner) {
        super.setOwner(owner);
  
        // Owners of any other type still reach the superclass, but they get no name text and no
        // port binding.
        if (!(owner instanceof TPNode)) return;
        
        ThoptNode node = (TPNode) owner;
        nameText.setText(node.getLabel()+"");
        
        //--- bind TPPorts to FigNodes
        bindPort(node.leftPort, this.leftPort);
        bindPort(node.rightPort, this.rightPort);
    } // end of setOwner()


    /**
     * Find an existing TransfoFrame or create a new one
     * @param node   the model for this presentation
     * @param projet   the project frame
     * @return TransfoFrame
     */
    public final TransfoFrame findOrCreateTransfo(ThoptNode node,
                                                  ProjetDemo projet)
    {
        TransfoFrame tf;
        //--- find or create the TransfoFrame
        tf   = projet.findLoadByName(node.getName());
        DemoTransfo etf;
        String label  = "";
        String qLabel = "";
        // Both connections are resolved before the lookup result is checked. A Corps-change prompt
        // can therefore appear even when the existing frame is of another type.
        Connection in = resolveBloc(node.leftPort);
        Connection out = resolveBloc(node.rightPort);
        if (tf == null) {
            label  = bundle.getString("echange");
            qLabel = node.getName();
            etf = (DemoTransfo)
						(tf = projet.createOperation(label, projet, true, qLabel, in, out));
            // A new exchanger starts unchecked with zero mass flow. Its displayed flow text is
            // then taken from the right port's value.
            etf.checkBox.setSelected(false);
            etf.setMassFlow(0);
            tf.setMassFlowText(node.rightPort.getValue());
        } else {
            label  = bundle.getString("echange");
            // The type match is against the bundle's "echange" string, so it only succeeds when
            // the frame's type label comes from that same bundle entry.
            if (tf.getTypeLabel().equals(label)) {  // Check that type is ok
				// Check that inlet and outlet are OK
                if (tf.inlet != in) {
                    tf.disconnectInlet();
                    tf.setInlet(in);
                }
                if (tf.outlet != out) {
                    tf.disconnectOutlet();
                    tf.setOutlet(out);
                }
            }
            else {  // Warn that transfo frame exists but is of different type
                String message = bundle.getString("transfo_existe")
                    + node.getName() + bundle.getString("et_type")
                    + tf.getTypeLabel();
                JOptionPane.showMessageDialog(DiagContext.schemaFrame, message);
            }
        }
        return tf;
    } // end of findOrCreateTransfo()


}
