package app.diag;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigCircle;
import org.tigris.gef.presentation.FigNode;
import org.tigris.gef.presentation.FigText;
import org.tigris.gef.properties.PropCategoryManager;

import rg.corps.Corps;
import proc.thopt.Connection;
import proc.thopt.ProjetDemo;
import proc.thopt.TransfoFrame;
import rg.util.DialogUtil;

/**
 * Class representing a basic GEF Fig
 * This is the base class for GEF presentation objects
 */
public class NodeFig extends FigNode {

    static {
        // Groups the name and outlet properties under the "Text" category for property editing.
        PropCategoryManager.categorizeProperty("Text", "name");
        PropCategoryManager.categorizeProperty("Text", "outlet");
    }

    public FigCircle marker;
    LabelText outletText;
    public NameText nameText;

    Fig body;             // background
    Fig overlay;          // optional foreground
    Fig leftPort;
    Fig rightPort;

    boolean active = true;
    boolean dimOnExit = true;                // true: dim on mouseExit
    private String name;
    public boolean reversed = false;
	
    //--- Class attributes
    protected static ResourceBundle messages = 
                                           ResourceBundle.getBundle(DialogUtil.bundleName,
                                                                    DialogUtil.locale);
    
    /**
     * Constructor sets up basic Fig objects for presentation
     */
    public NodeFig() {
        //--- create basic elements
        marker = new FigCircle(-5, -5, 10, 10, Color.magenta, Color.white);
        // Both labels are created and added here, so every subclass gets them. Subclasses only
        // move them.
        nameText = new NameText(0, 32, 0, 10);
        nameText.setLineWidth(0);
        nameText.setJustification(FigText.JUSTIFY_CENTER);
        nameText.setEditable(true);
        outletText = new LabelText(22, -30, 0, 10);
        outletText.setLineWidth(0);
        outletText.setJustification(FigText.JUSTIFY_LEFT);
        outletText.setEditable(true);
        this.addFig(nameText);
        this.addFig(outletText);
        
    } // end of constructor
    
    /**
     * Get name
     */
    public final String getName() {
        // The text is re-read on every call, so an in-place edit of the label is returned. The
        // cached field is overwritten each time.
        name = nameText.getText();
        return name;
    }
    
    /**
     * Set name
     */
    public final void setName(String name) {
        nameText.setText(name);
        this.name = name;
    }
    
    /**
     * Set the link to outlet
     */
    public final void setOutletText(String value) {
        outletText.setText(value);
    }
    
    /**
     * Rotate ports if flow is reversed
     * This is a hook method provided for classes that may have nodes with
     * reversed flows.
     * @param reversed  true if flow is reversed
     */
    public void setReversed(boolean reversed) { }


    /**
     * Set the color of the Fig
     */
    public void setColor(Color color) {
        // body must be assigned by the subclass constructor before this is called. overlay may be
        // null.
        body.setFillColor(color);
        if (overlay != null)  overlay.setFillColor(color);
    }
    
    /**
     * Get the tool tip
     */
    public String getTipString(MouseEvent me) {
        // Assumes the owner is a ThoptNode.
        return ((ThoptNode)this.getOwner()).getType();
    }
    
    /**
     * Returns false: nodes are not resizable.
     */
    @Override
    public boolean isResizable() { return false; }
    
    /**
     * If mouse press is within the name, delegate to NameText for edit
     */
    @Override
    public void mousePressed(MouseEvent me) {
        int mx = me.getX();
        int my = me.getY();
        //--- check for mouse over name
        Rectangle textBox = nameText.getBounds();
        // The hit test is inclusive on all four edges. Presses outside the name are not forwarded
        // to it.
        if (mx >= textBox.x && mx <= textBox.x + textBox.width &&
            my >= textBox.y && my <= textBox.y + textBox.height) {
            nameText.mousePressed(me);
        }
        // Cleared after every press. getName refills it from the label text.
        name = null;
    }
    
    /**
     * Double click on the Fig to open the associated TransfoFrame.
     */
    @Override
    public void mouseClicked(MouseEvent me) {
        int nClicks = me.getClickCount();
        // Any click count above one opens the frame, including triple clicks. It never registers
        // from here.
        if (nClicks > 1) {
            openTransfo(false);
        }
    }
    
    /**
     * Open the TransfoFrame associated with this node,
     * creating it if needed, and link it to its neighbours.
     * @param register  true if the node is to be marked registered
     */
    public void openTransfo(boolean register) {
        ThoptNode node = (ThoptNode)this.getOwner();
        //--- open the associated TransfoFrame.
        ProjetDemo projet = DiagContext.project;
        // The node decides whether it may open. When it refuses, no frame is looked up or created.
        if (node.canOpen(register)) {
            TransfoFrame tf = findOrCreateTransfo(node, projet);
            tf.setVisible(true);
            if (register) tf.register();
            if (tf != null) linkNeighbours(node, tf);
        }
    } // end of openTransfo()
    
    /**
     * Find an existing TransfoFrame or create a new one
     * @param node   the model for this presentation
     * @param projet   the project frame
     * @return TransfoFrame
     * This is a hook method provided for classes of derived NodeFigs
     */
    public TransfoFrame findOrCreateTransfo(ThoptNode node, ProjetDemo projet) {
        TransfoFrame tf;
        //--- find or create the TransfoFrame
        tf   = projet.findLoadByName(node.getName());
        String type  = "";
        String qLabel = "";
        // Connections are resolved before the branch, so a new frame is created already wired to
        // them.
        Connection in = resolveBloc(node.leftPort);
        Connection out = resolveBloc(node.rightPort);
        if (tf == null) {
            type   = node.getType();
            qLabel = node.getName();
            tf = projet.createOperation(type, projet, true, qLabel, in, out);
            tf.setMassFlowText(node.rightPort.getValue());
        } else {
            type   = node.getType();
            // For TPNode owners the expected label is the bundle's "echange" string rather than
            // the node's type. This matches the label ExchangeFig uses when creating exchangers.
            if (node instanceof TPNode) {
                type   = messages.getString("echange");
            }
            if (tf.getTypeLabel().equals(type)){ // Check that type is ok
				// Check that in and out are ok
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
                String message = messages.getString("transfo_existe")
                               + node.getName() + messages.getString("et_type")
                               + tf.getTypeLabel();
                JOptionPane.showMessageDialog(DiagContext.schemaFrame, message);
            }
        }
        return tf;
    } // end of findOrCreateTransfo()
    
    //********...... Common Methods ........********

    /**
     * Return the Connection associated with the specified port
     * @param port  the port naming the connection and its Corps
     * @return Connection
     */
    protected final Connection resolveBloc(ThoptPort port) {
        ProjetDemo projet = DiagContext.project;
        String cName = port.getConnectionName();
        String eName = port.getCorpsName();
        Connection conn  = projet.findConnectionByName(cName);
        Corps   corps  = projet.getOrCreateCorps(eName);
        // When no connection has this name, one is created with the port's Corps. An existing
        // connection whose Corps name differs triggers a confirmation instead.
        if (conn == null) {
			// Create a new Connection for this port
            conn  = projet.getOrAddConnection(cName, corps, null);
        } else{  // Port already exists
            if(!conn.corps.nom.equals(eName)) {
                // User has changed Corps
                // Warn the user and allow them to continue or cancel
                String title = messages.getString("mess_312");
                String yes   = messages.getString("Annuler");
                String no    = messages.getString("ATTENTION");
                String cpa   = messages.getString("mess_311a");
                String cpb   = messages.getString("mess_311b");
                String cpc   = messages.getString("mess_311c");
                String text = messages.getString("mess_311") + conn.getName()
                            + cpa + conn.corps.nom + cpb + eName + cpc;
                Frame f = new Frame();
                boolean choice = DialogUtil.confirm(f, title, yes, no, text);
                f.dispose();
                // Only on confirmation are the connection retargeted and the linked ports renamed.
                // Otherwise the old Corps stays and eName is ignored.
                if (choice) {  // Change the Corps
                    conn = ProjetDemo.retargetConnection(conn, corps);
                    //--- Set source or dest to new name
                    renameConnected(port, eName);
                }
            }
        }
        // Runs on every path, including a declined Corps change.
        conn.Calculate();
        conn.refresh();
        return conn;        
    } // end of resolveBloc()
    
    
    /**
     * Rename links connected to the edge represented by the specified port.
     * because user has re-assigned the port to a different Corps.
     * @param port  the port whose connected ports are renamed
     * @param name  the new name
     */
    private static void renameConnected(ThoptPort port, String name) {
        // A source port renames the destination port of each of its edges, and a sink renames the
        // source ports. With no edges nothing is renamed.
        if (port.isSource) { // rename edge to which we are connected and dest
            Vector edges = port.getEdges();
            NetEdge edge;
            ThoptPort dest;
            for (int j = 0; j < edges.size(); j++) {
                edge = (NetEdge)edges.elementAt(j);
                dest = (ThoptPort)edge.getDestPort();
                dest.rename(name);
            }
        } else { // It's a sink, so rename edge to which we are connected
            Vector edges = port.getEdges();
            NetEdge edge;
            ThoptPort source;
            for (int j = 0; j < edges.size(); j++) {
                edge = (NetEdge)edges.elementAt(j);
                source = (ThoptPort)edge.getSourcePort();
                source.rename(name);
            }
        }
    } // end of renameConnected()
    
    
    
    /**
     * Connect our port and source edge to any other TransfoFrames that
     * exist.
     */
    public static void linkNeighbours(ThoptNode node, TransfoFrame tf) {
        ProjetDemo projet = DiagContext.project;
        ThoptNode neighbour = null;
        Vector edges;
        NetEdge edge;
        ThoptPort port;
        // left port first.  If it's connected to exactly one edge link it
	// Find upstream
        TransfoFrame utf = null;
        edges = node.leftPort.getEdges();
        // Linking happens only when there is exactly one edge. With zero or several edges utf
        // stays null, and the setUpstream call below then clears tf's upstream link.
        if (edges.size() == 1) {
            edge = (NetEdge)edges.elementAt(0);
            port  = (ThoptPort)edge.getSourcePort();
            neighbour = (ThoptNode)port.getParent();
            // A neighbour is linked only when it is a transfo and a frame with its name is already
            // loaded.
            if (neighbour.isTransfo()) {
                utf = projet.findLoadByName(neighbour.getName());
                if (utf != null) utf.setDownstream(tf);
            }
        }
        // Now the right port
        TransfoFrame dtf = null;
        // Find downstream
        edges = node.rightPort.getEdges();
        if (edges.size() == 1) {
            edge = (NetEdge)edges.elementAt(0);
            port  = (ThoptPort)edge.getDestPort();
            neighbour = (ThoptNode)port.getParent();
            if (neighbour.isTransfo()) {
                dtf = projet.findLoadByName(neighbour.getName());
                if (dtf != null) dtf.setUpstream(tf);
            }
        }
        // Link upstream and downstream
        tf.setUpstream(utf);
        tf.setDownstream(dtf);
    } //end of linkNeighbours()
    
    /**
     * Unhighlight this Fig
     */
    public final void unhighlight() {
        // The marker change is bracketed by startTrans and endTrans so the altered area is
        // repainted.
        startTrans();
        marker.setLineWidth(0);
        marker.setFilled(false);
        endTrans();
    }
    
    /**
     * Highlight this Fig
     */
    public final void highlight() {
        startTrans();
        marker.setLineWidth(1);
        marker.setFilled(true);
        endTrans();
    }
    
    /**
     * Respond to mouse entering Fig by highlighting it
     */
    @Override
    public void mouseEntered(MouseEvent me) {
        highlight();
    }
    
    /**
     * Respond to mouse exit by returning to previous highlighting state
     */
    @Override
    public void mouseExited(MouseEvent me) {
        // When dimOnExit is false, the highlight stays after the mouse leaves.
        if (dimOnExit) unhighlight();
    }
    
} // end of class NodeFig
