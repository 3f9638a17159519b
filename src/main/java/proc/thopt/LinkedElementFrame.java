package proc.thopt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;

import rg.util.Calculable;
import rg.util.DialogUtil;
import rg.util.ModificationEvent;

/**
 * Parent frame of the project's elements.
 * It provides :
 *    a generic element type concept with many useful attributes
 *    bundle access to elements descriptions
 *    dependencies to listened elements and notification of listening elements
 *    named links to other elements
 *    generic dialog window construction
 */

public abstract class LinkedElementFrame extends JFrame implements Serializable, Cloneable, Calculable {

    /**
     * the string which identifies the embedded element
     */
    public String title;
    /**
     * the identifying name to be attributed to the object
     */
    public String name;
    /**
     * Container of all components and methods to deal with them
     */
    public ProjetDemo project;
    /**
     * Text which identifies the object's type
     */
    public String typeId = "PrimType";

    /**
     * Vector retaining the dependencies between the current, dependent element and its controlling elements
     */
    public Vector listenerEntries;

    /**
     * Vector grouping all listening elements.
     * They will be warned of element's attributes changes and can change in turn
     */
    Vector listeners;

    /**
     * Warns that the current element defined attributes are set to valid values
     */
    public boolean validated;
    /**
     * Indicates that all dependency values are valid
     */
    private boolean calculable;

    /**
     * Indicates that the current element is registered in project's elements list
     */
    public boolean registered;
    /**
     * Indicates that the current element has been removed from project's elements list
     */
    boolean suppressed;

    /**
     * Object used to hold a dependency while building its related structure
     */
    Object tempEntry[] = new Object[3];

    /**
     * Standard tab separator for data streaming use
     */
    protected String tab = new String("\t");
    /**
     * Standard line separator for data streaming use
     */
    protected String newline = new String("\n");
    /**
     * object used on any buffered string to extract data between separators
     * for data loading use
     */
    protected transient StringTokenizer tokenizer;

    /**
     * flag used to indicate that all fields defining the present element are
     * in valid state
     */
    public boolean enabled;

    /**
     * Cleared on every element when the main window's "locked" box is unchecked; nothing reads it
     */
    public boolean autoCalc = true;

    /**
     * Resource bundle used to control language sensitive labels used in dialogs
     */
    protected static ResourceBundle labels = ResourceBundle.getBundle(DialogUtil.bundleName, DialogUtil.locale);

    /**
     * Local resource bundle used to control language sensitive labels used
     * in custom dialog windows
     */
    protected static ResourceBundle dialogLabels = ResourceBundle.getBundle(DialogUtil.bundleName, DialogUtil.locale);

    /**
     * Quote character
     */
    private char quote = '"';

    //
    // Given links available to the present element :
    // links are assumed to be set of list elements
    //
    /**
     * links have names
     */
    public String elementNames[];

    /**
     * links come from another element identified by its name (string only)
     */
    public String linkTargets[];

    /**
     * Indicates that a given link is valid
     */
    public boolean linkEnabled[];

    /**
     * Maintains all the values of the full links array
     */
    double primaryValues[];

    /**
     * Maintains all the values of the full links array
     */
    double secondaryValues[];

    /**
     * Maintains all the values of the full links array
     */
    double tertiaryValues[];

    /**
     * Maintains all the values of the full links array
     */
    double quaternaryValues[];

    /**
     * model associated to the links list display
     */
    private DefaultListModel linkListModel;

    /**
     * Values used to identify links
     */
    public String linkKeys[];

    public BranchDialog outputs[];
    public Stage inputs[];
    public Correlation sources[];
    public ColumnView components[];

    /**
     * set once the frame has been enlarged by its insets
     */
    private boolean addNotifyDone;

    public JButton linksButton;
    JList linkList;
    /**
     * Technical design button
     */
    protected JButton techDesignButton;


    //======================================================================
    //                       methods
    //======================================================================


    /**
     * accessor of given element by name
     * @param linkName in : element name
     * @param linkTarget in : name of the linked element
     * @param enabled in : link validity flag
     */
    public final void setLink(String linkName, String linkTarget, boolean enabled) {
        // Every link with this name is updated, not just the first. Disabling also resets the
        // target to an empty string.
        for (int i = 0; i < elementNames.length; i++) {
            if (elementNames[i].equals(linkName)) {
                linkEnabled[i] = enabled;
                if (enabled) {
                    linkTargets[i] = linkTarget;
                } else {
                    linkTargets[i] = "";
                }
            }
        }
    }


    public final String[] getLinkNames() {
        return elementNames;
    }

    /**
     * Retrieval of links main value
     * @param linkName
     */
    public double getPrimaryValue(String linkName) {
        // Links are matched by name and the first match wins. The value is taken from
        // primaryValues at the same index.
        int ii = -1;
        for (int i = 0; i < elementNames.length; i++) {
            if (elementNames[i].equals(linkName)) {
                ii = i;
                break;
            }
        }
        return primaryValues[ii];
    }

    /**
     * Retrieval of links secondary value
     * @param linkName
     */
    public double getSecondaryValue(String linkName) {
        // Same lookup as getPrimaryValue, applied to secondaryValues.
        int ii = -1;
        for (int i = 0; i < elementNames.length; i++) {
            if (elementNames[i].equals(linkName)) {
                ii = i;
                break;
            }
        }
        return secondaryValues[ii];
    }

    /**
     * Retrieval of links tertiary value
     * @param linkName
     */
    public double getTertiaryValue(String linkName) {
        int ii = -1;
        for (int i = 0; i < elementNames.length; i++) {
            if (elementNames[i].equals(linkName)) {
                ii = i;
                break;
            }
        }
        return tertiaryValues[ii];
    }

    /**
     * Retrieval of links quaternary value
     * @param linkName
     */
    public double getQuaternaryValue(String linkName) {
        int ii = -1;
        for (int i = 0; i < elementNames.length; i++) {
            if (elementNames[i].equals(linkName)) {
                ii = i;
                break;
            }
        }
        return quaternaryValues[ii];
    }

    /**
     * Retrieval of link validity flag
     * @param linkName
     */
    public final boolean isLinkEnabled(String linkName) {
        // An unknown link name is reported as disabled.
        for (int i = 0; i < elementNames.length; i++) {
            if (elementNames[i].equals(linkName)) {
                return linkEnabled[i];
            }
        }
        return false;
    }


    /**
     * Refreshes the links list display from the link names
     */
    public final void refreshLinkList() {
        // A new model on each call, so names from an earlier refresh never linger.
        linkListModel = new DefaultListModel();
        linkList.setModel(linkListModel);
        for (int i = 0; i < elementNames.length; i++) {
            linkListModel.addElement(elementNames[i]);
        }
        Rectangle rr = linkList.getBounds();
        // 15 pixels per entry, e.g. three links give a list 45 pixels high.
        rr.height = elementNames.length * 15;
        if (elementNames.length == 0) {
            rr.height = 0;
        }
        linkList.setBounds(rr);
    }


    //=============================================================
    //========= methods related to "Calculable" interface =========
    //=============================================================


    /**
     * Adds an entry to the dependencies list for the calling element
     * and sets the dependent target element
     * @param component in : the listened target to be related with the present element in dependency
     * @param key in : value which identifies the property of the listened target which will
     *  modify the calling component
     * @param value in : value associated to the given entry identifier
     */
    public final synchronized void addDependency(Calculable component,
                                                 String key, String value) {
        int i;
        int is = 0;
        int ni = listenerEntries.size();

        for (i = 0; i < ni; i++) {
            // tempEntry is a shared scratch field. After this loop it refers to the last scanned
            // entry.
            tempEntry = (Object[]) listenerEntries.elementAt(i);
            String ki = (String) tempEntry[0];
            Calculable entryTarget = (Calculable) tempEntry[1];
            // The target is compared by identity. A matching key and target means the entry
            // already exists, and its stored value is kept.
            if (ki.equals(key) && entryTarget == component) {
                is = 1;
                break;
            }
        }
        if (is == 0) {
            // A fresh array is required here, because tempEntry still refers to an entry inside
            // listenerEntries and reusing it would overwrite that entry.
            tempEntry = new Object[3];
            tempEntry[0] = key;
            tempEntry[1] = component;
            tempEntry[2] = value;
            listenerEntries.addElement(tempEntry);
        }
    }


    /**
     * Removes an entry from the dependencies list of the calling element
     * @param component in : the listened target to be tested
     * @param key in : value which identifies the property of the listened target which will
     * modify the calling component
     */
    public final synchronized void removeDependency(Calculable component,
                                                    String key) {
        int i;
        int ni = listenerEntries.size();
        // Only the first matching entry is removed. Returning right after removal keeps the loop
        // from continuing on the shrunk vector with the old size ni.
        for (i = 0; i < ni; i++) {
            tempEntry = (Object[]) listenerEntries.elementAt(i);
            if (tempEntry[0].equals(key) && tempEntry[1] == component) {
                listenerEntries.removeElement(tempEntry);
                return;
            }
        }
    }


    public String getClassType() {
        // Below version 1.4 the displayed title stands for the class type; from 1.4 on, typeId
        // does.
        if (DialogUtil.version < 1.4) {
            return title;
        } else {
            return typeId;
        }
    }

    /**
     * Returns the current element's associated name
     * @return current element name
     */
    public String getName() {
        return name;
    }

    /**
     * Method returns the type name of the present object
     * @return type name of current element
     */
    public String getTypeName() {
        return "type";
    }


    /**
     * Method returns the description of the present object
     * @return title of the present object
     */
    public String getTypeLabel() {
        return title;
    }


    /**
     * Method that should calculate any required stuff according to element type
     */
    public void Calculate() {
        // Marks the element valid, takes it off the project's recalculation list, then refreshes
        // the selection information.
        validated = true;

        //now delete from recalculation list
        project.removeCalculable(this);
        project.fillSelectionInfo(this);
    }


    public void setValidated(boolean b) {
        validated = b;
    }

    /**
     * Indicates that an element is able to be recalculated after a modification event
     * in the tree of its linked (listening) components
     */
    public boolean isCalculable() {
        return calculable;
    }

    /**
     * Indicates that current element's content is coherent with
     * its listening  elements' contents
     */
    public boolean isValidated() {
        return validated;
    }


    /**
     * Indicates that the element should not be considered anymore by other components
     * because it has become isolated from main project elements structure
     */
    public boolean isSuppressed() {
        return suppressed;
    }


    /**
     * Inserts given component into listener list
     * @param listener in : the listener to be inserted
     */
    public final synchronized void addListener(Calculable listener) {
        // Duplicates are ignored, so each listener is notified once per event.
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }


    /**
     * Removes from given component the identified listeners
     * @param listener in : the listener to be deleted
     */
    public final synchronized void removeListener(Calculable listener) {
        if (listeners.contains(listener)) {
            listeners.removeElement(listener);
        }
    }

    /**
     * Invalidates the element, registers it for recalculation,
     * notifies the listeners and stores the modified dependency value
     * @param e in : the modification event
     */
    public void typeModified(ModificationEvent e) {
        // Invalidated before notifying. With recalc false only validated listeners are reached, so
        // an element already invalidated is not notified again, which ends the cascade on cyclic
        // dependencies.
        validated = false;
        // Registers for recalculation unless the element is already registered.
        if (!registered) {
            project.addCalculable(this);
        }
        this.notifyListeners(false);
        // Recomputed from scratch: true only if every stored entry value passes
        // DialogUtil.isValid. An empty entry list leaves it true.
        calculable = true;
        int ns = listenerEntries.size();
        //scans entry vector of components
        for (int i = 0; i < ns; i++) {
            tempEntry = (Object[]) listenerEntries.elementAt(i);
            //if elements match, set value field
            if (tempEntry[1] == e.getSource()) {
                // Only entries whose target is the event source, by identity, receive the new
                // formatted value.
                tempEntry[2] = DialogUtil.format(e.getValue());
                listenerEntries.setElementAt(tempEntry, i);
            }
            calculable = calculable && DialogUtil.isValid((String) tempEntry[2]);
        }
    }


    /**
     * Sends a modification event to all listeners which are not suppressed
     * and are validated, or to all of them when recalc is set
     */
    protected final void notifyListeners(boolean recalc) {

        String typeName = getTypeName();
        ModificationEvent modev = new ModificationEvent(this, typeName, recalc);

        Vector v;
        synchronized (this) {
            // Cloned under the lock, so listeners may add or remove listeners during typeModified.
            v = (Vector) listeners.clone();
        }
        for (int i = 0; i < v.size(); i++) {
            Calculable listener = (Calculable) v.elementAt(i);

            // null and suppressed listeners are always skipped.
            if (listener == null || listener.isSuppressed()) {
                continue;
            }

            // Envoi de l'événement de modification
            if (listener.isValidated() || recalc) {
                // Without recalc, only listeners that are still validated receive the event.
                listener.typeModified(modev);
            }
        }
    }


    //#############################################################
    //============  END OF THE "Calculable" interface =============
    //#############################################################


    public LinkedElementFrame() {

        listenerEntries = new Vector();
        listeners = new Vector();
        // A new element starts valid and calculable, with no dependencies or listeners.
        validated = true;
        calculable = true;
        registered = false;
        suppressed = false;
        enabled = true;


        Character qq = new Character(quote);

        //default values
        elementNames = new String[]{"basic external coupler"};
        // A single default link. targets, flags and the four value arrays are parallel by index to
        // elementNames: here an empty target, disabled, and all values at positive infinity.
        linkTargets = new String[]{""};
        linkEnabled = new boolean[1];
        primaryValues = new double[]{Double.POSITIVE_INFINITY};
        secondaryValues = new double[]{Double.POSITIVE_INFINITY};
        tertiaryValues = new double[]{Double.POSITIVE_INFINITY};
        quaternaryValues = new double[]{Double.POSITIVE_INFINITY};

        linkKeys = new String[]{""};

        sources = new Correlation[1];


        // Cleared so that addNotify adds the insets only once.
        addNotifyDone = false;


        linksButton = new JButton();
        techDesignButton = new JButton();
        linkList = new JList();

        try {

            this.getContentPane().setLayout(null);
            // Content size without borders. addNotify adds the insets later.
            this.setSize(702, 200);
            this.setVisible(false);
            this.linksButton.setText("links");
            this.linksButton.setActionCommand("link");
            LinksButtonListener linksButtonListener = new LinksButtonListener(this);
            this.linksButton.addActionListener(linksButtonListener);


            this.getContentPane().add(this.linksButton);

            this.linksButton.setBounds(360, 24, 88, 24);
            this.techDesignButton.setText("tech. design");
            this.techDesignButton.setActionCommand("tech. design");
            this.getContentPane().add(this.techDesignButton);
            this.techDesignButton.setBounds(576, 72, 108, 24);
            this.getContentPane().add(this.linkList);
            this.linkList.setBounds(240, 72, 252, 36);


            LinkedWindowListener linkedWindowListener = new LinkedWindowListener(this);
            this.addWindowListener(linkedWindowListener);

            LinkedButtonListener linkedButtonListener = new LinkedButtonListener(this);
            this.techDesignButton.addActionListener(linkedButtonListener);

            LinkListMouseListener linkListMouseListener = new LinkListMouseListener(this);
            this.linkList.addMouseListener(linkListMouseListener);

            // The button and the list are built and wired but taken off the content pane. They
            // stay reachable through their fields.
            this.getContentPane().remove(this.techDesignButton);
            this.getContentPane().remove(this.linkList);


            this.linksButton.setText(labels.getString("liens"));
            // The links button is shown only when DialogUtil.linksEnabled is set.
            if (!DialogUtil.linksEnabled) {
                this.getContentPane().remove(this.linksButton);
            }


            getContentPane().remove(techDesignButton);
            getContentPane().remove(linkList);


            this.linksButton.setText(labels.getString("liens"));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Brings into visibility the frame
     * @param b in : true if the dialog is made visible
     *
     */
    public void setVisible(boolean b) {

        // Every showing moves the frame back to the same screen position.
        if (b) {
            this.setLocation(50, 50);
        }
        super.setVisible(b);
    }


    /**
     * Enlarges the frame by its insets and shifts the components, once
     */
    public void addNotify() {
        // Récupérer la taille
        Dimension size = getSize();
        // The size is read before super.addNotify, so the enlargement is based on the size set
        // before that call.
        super.addNotify();

        // addNotify runs again after each dispose and show. The guard stops the frame from growing
        // and the components from shifting each time.
        if (addNotifyDone) {
            return;
        }

        // Ajuster la taille pour tenir compte des bordures
        Insets insets = getInsets();
        // With insets of 30 on top and 8 on the other sides, 702x200 becomes 718x238.
        setSize(insets.left + insets.right + size.width,
                insets.top + insets.bottom + size.height);

        Component[] components = getContentPane().getComponents();

        // Déplacer les composants pour tenir compte des bordures
        for (int i = 0; i < components.length; i++) {
            Point point = components[i].getLocation();
            point.translate(insets.left, insets.top);
            components[i].setLocation(point);
        }

        addNotifyDone = true;
    }


    final void openLinksWindow() {
        ElementDialog propertyDialog = new ElementDialog(this);
        propertyDialog.setVisible(true);
        // Each links window opened is kept in the project's extraList.
        project.extraList.addElement(propertyDialog);
    }

}
