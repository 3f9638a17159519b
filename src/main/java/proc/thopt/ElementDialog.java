/*
 * Shows one LinkedElementFrame in a fixed-layout window with four read-only tables: upstream
 * listener entries, subordinate listeners, the prerequisite chain found by walking inlets
 * backwards, and the downstream chain found by walking outlets forwards. The element constructor
 * runs the collect methods to fill the prerequisites and downstream vectors. The fill methods then
 * turn those vectors and the element's listener lists into row arrays. The table models read these
 * arrays and the column arrays through the static getters on every query. A double click on a row
 * maps the row's name back to an element, then shows that element's existing dialog from the
 * project or creates and registers a new one.
 */
package proc.thopt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import rg.util.DialogUtil;

/**
 * This class displays detailed information about a LinkedElementFrame
 * component, in the form of tables which show upstream and
 * downstream element names and a summary of the state.
 */
public final class ElementDialog extends LinkedElementFrame {
   /**
    * Element whose links are shown; only the element constructor sets it, so it stays null after
    * the default constructor alone, yet the fill methods, findUpstream and the subordinate branch
    * of onMouseClick all read it.
    */
   private LinkedElementFrame element;
   /**
    * Set by the first addNotify so that later addNotify calls skip the inset adjustment.
    */
   private boolean laidOut = false;
   /**
    * Row arrays behind the four tables; the fill methods replace each array instead of editing it,
    * and the models fetch the current array on every call.
    */
   private Object[][] upstreamRows, downstreamRows, prerequisiteRows,
                      subordinateRows;
   private Object[] upstreamColumns, downstreamColumns,
		    prerequisiteColumns, subordinateColumns;
   private TableModel upstreamModel, downstreamModel,
		      prerequisiteModel, subordinateModel;
   private JTextField nameField = new JTextField();
   private JLabel nameLabel = new JLabel();
   private JLabel prerequisiteLabel = new JLabel();
   private JLabel subordinateLabel = new JLabel();
   JButton quitButton = new JButton();
   private JScrollPane upstreamPane, downstreamPane,
		       prerequisitePane, subordinatePane;
   private JTable upstreamTable, downstreamTable,
		  prerequisiteTable, subordinateTable;
   private JLabel upstreamLabel = new JLabel();
   private JLabel downstreamLabel = new JLabel();
   /**
    * Elements found by collectPrerequisites and collectDownstream, kept in walk order from nearest
    * to farthest; both stay null until the element constructor creates them.
    */
   Vector prerequisites, downstream;

   /**
    * Default constructor, which builds the components of the dialog.
    */
   public ElementDialog() {
      // Null layout: every component is placed by setBounds, and addNotify later shifts them all
      // by the window insets.
      getContentPane().setLayout(null);
      setSize(702,420);
      setVisible(false);
      getContentPane().add(nameField);
      nameField.setBounds(84,12,200,24);
      nameLabel.setText("name / type");
      getContentPane().add(nameLabel);
      nameLabel.setBounds(0,12,108,24);
      prerequisiteLabel.setText("Prerequisite elements");
      getContentPane().add(prerequisiteLabel);
      prerequisiteLabel.setForeground(Color.red);
      prerequisiteLabel.setBounds(0,36,300,22);
      subordinateLabel.setText("Subordinate elements");
      getContentPane().add(subordinateLabel);
      subordinateLabel.setForeground(Color.red);
      subordinateLabel.setBounds(0,180,300,24);
      quitButton.setText("Quit");
      quitButton.setActionCommand("Quit");
      getContentPane().add(quitButton);
      quitButton.setBounds(600,320,84,30);
      upstreamLabel.setText("upstream elements");
      getContentPane().add(upstreamLabel);
      upstreamLabel.setForeground(Color.red);
      upstreamLabel.setBounds(400,48,192,24);
      downstreamLabel.setText("downstream elements");
      getContentPane().add(downstreamLabel);
      downstreamLabel.setForeground(Color.red);
      downstreamLabel.setBounds(400,180,192,24);
      addWindowListener(new LinkedWindowListener(this));
      ElementDialogQuitListener al =
	 new ElementDialogQuitListener(this);
      quitButton.addActionListener(al);
      // Zero-row arrays make every table report no rows until the element constructor fills them.
      upstreamRows = new Object[0][4];
      subordinateRows = new Object[0][4];
      downstreamRows = new Object[0][2];
      prerequisiteRows = new Object[0][2];
      upstreamColumns = new Object[] {
 	 labels.getString("nom"), labels.getString("type"),
	 labels.getString("valide"), labels.getString("calculable"),
	 labels.getString("code") };
      upstreamModel = new UpstreamTableModel(this);
      upstreamTable =
	 new JTable(upstreamModel);
      upstreamTable.getTableHeader();
      upstreamPane = new JScrollPane(upstreamTable);
      upstreamPane.setPreferredSize(
	 new Dimension(400,150));
      subordinateColumns = new Object[] {
	 labels.getString("nom"), labels.getString("type"),
	 labels.getString("valide"), labels.getString("calculable") };
      subordinateModel = new SubordinateTableModel(this);
      subordinateTable =
	 new JTable(subordinateModel);
      subordinateTable.getTableHeader();
      subordinatePane = new JScrollPane(subordinateTable);
      subordinatePane.setPreferredSize(
         new Dimension(400,150));
      downstreamColumns = new Object[] {
	 labels.getString("nom"), labels.getString("type")};
      downstreamModel = new DownstreamTableModel(this);
      downstreamTable =
	 new JTable(downstreamModel);
      downstreamTable.getTableHeader();
      downstreamPane = new JScrollPane(downstreamTable);
      downstreamPane.setPreferredSize(
	 new Dimension(200,100));
      prerequisiteColumns = new Object[] {
	 labels.getString("nom"), labels.getString("type")};
      prerequisiteModel = new PrerequisiteTableModel(this);
      prerequisiteTable =
	 new JTable(prerequisiteModel);
      prerequisiteTable.getTableHeader();
      prerequisitePane = new JScrollPane(prerequisiteTable);
      prerequisitePane.setPreferredSize(
	 new Dimension(200,100));
      getContentPane().add(upstreamPane);
      upstreamPane.setBounds(0,70,380,110);
      upstreamPane.setBackground(this.getBackground());
      upstreamTable.setBounds(0,70,380,100);
      getContentPane().add(subordinatePane);
      subordinatePane.setBounds(0,210,380,110);
      subordinatePane.setBackground(this.getBackground());
      subordinateTable.setBounds(0,210,380,100);
      getContentPane().add(prerequisitePane);
      prerequisitePane.setBounds(400,70,200,110);
      prerequisitePane.setBackground(this.getBackground());
      prerequisiteTable.setBounds(400,70,200,100);
      downstreamPane.setBounds(400,210,200,110);
      downstreamPane.setBackground(this.getBackground());
      getContentPane().add(downstreamPane);
      downstreamTable.setBounds(400,210,200,100);
      // One adapter listens on the window and on all four tables; onMouseClick tells the sources
      // apart by comparing e.getSource().
      ElementDialogMouseAdapter ml =
	 new ElementDialogMouseAdapter(this);
      addMouseListener(ml);
      upstreamTable.addMouseListener(ml);
      subordinateTable.addMouseListener(ml);
      prerequisiteTable.addMouseListener(ml);
      downstreamTable.addMouseListener(ml);
      // Localized texts from labels replace the literal texts set above, so these calls must stay
      // after them.
      nameLabel.setText(labels.getString("nom_type"));
      prerequisiteLabel.setText(labels.getString("prerequis"));
      subordinateLabel.setText(labels.getString("subordonnes"));
      upstreamLabel.setText(labels.getString("elem_amont"));
      downstreamLabel.setText(labels.getString("elem_aval"));
      quitButton.setText(labels.getString("Fermer"));
      // The links and technical-design buttons inherited from the base frame are removed from this
      // window.
      getContentPane().remove(linksButton);
      getContentPane().remove(techDesignButton);
   }


   /**
    * This constructor opens the dialog for the given element and
    * fills its tables.
    *
    * @see LinkedElementFrame
    */
   public ElementDialog(LinkedElementFrame el) {
      // The default constructor builds the tables first; the vectors must exist before the collect
      // walks, and both walks must finish before the fill methods read the vectors.
      this();
      element = el;
      // The project is taken from the element so that double clicks can look up and register
      // dialogs in it.
      project = el.project;
      String name = el.name + " / " + el.typeId;
      nameField.setText(name);
      setTitle(name);
      prerequisites = new Vector();
      downstream = new Vector();
      collectPrerequisites(el);
      collectDownstream(el);
      fillUpstreamTable();
      fillSubordinateTable();
      fillPrerequisiteTable();
      fillDownstreamTable();
   }

   /**
    * Walks upstream depth-first. A linked PointCorps connection adds its upstreamTransfo, and a
    * TransfoFrame with a linked inlet adds that inlet; each added element is then walked in turn.
    * The contains checks stop at an element already listed, so a loop of links ends instead of
    * recursing forever. Example: starting at transfo T2, whose linked inlet C1 has upstreamTransfo
    * T1 with an unlinked inlet, the walk gives [C1, T1].
    */
   private void collectPrerequisites(LinkedElementFrame el) {
      if (el.typeId.equals("PointCorps")) {
         if (((Connection) el).linked) {
            LinkedElementFrame prev =
               ((Connection) el).upstreamTransfo;
            if (prev != null && prerequisites.contains(prev) == false) {
	       prerequisites.addElement(prev);
               collectPrerequisites(prev);
            }
         }
      }
      if (el instanceof TransfoFrame
          && ((TransfoFrame) el).inlet.linked) {
	 TransfoFrame trans = (TransfoFrame) el;
         if (prerequisites.contains(trans.inlet) == false) {
            prerequisites.addElement(trans.inlet);
            collectPrerequisites(trans.inlet);
         }
      }
   }

   /**
    * Looks at the farthest collected prerequisite. It returns null when the list is empty or that
    * element is a PointCorps connection; otherwise it casts the element to TransfoFrame and
    * returns its inlet. With [C1, T1] this returns T1.inlet.
    */
   public final Connection lastPrerequisite() {
      if (prerequisites.size() > 0) {
	 LinkedElementFrame el = (LinkedElementFrame)
	    prerequisites.elementAt(prerequisites.size()-1);
         if (el.typeId.equals("PointCorps"))
            return null;
	 TransfoFrame tr = (TransfoFrame) el;
	 return tr.inlet;
      }
      else
	 return null;
   }

   /**
    * Mirror of collectPrerequisites going downstream through downstreamTransfo and outlet links,
    * with the same contains check to end loops; results go into downstream nearest first.
    */
   private void collectDownstream(LinkedElementFrame el) {
      if (el.typeId.equals("PointCorps")) {
         if (((Connection) el).linked) {
            LinkedElementFrame next =
               ((Connection) el).downstreamTransfo;
            if (next != null && downstream.contains(next) == false) {
	       downstream.addElement(next);
               collectDownstream(next);
            }
         }
      }
      if (el instanceof TransfoFrame
          && ((TransfoFrame) el).outlet.linked) {
	 TransfoFrame trans = (TransfoFrame) el;
         if (downstream.contains(trans.outlet) == false) {
            downstream.addElement(trans.outlet);
            collectDownstream(trans.outlet);
         }
      }
   }

   /**
    * Same rule as lastPrerequisite applied to the downstream list: null when the list is empty or
    * ends on a PointCorps connection, otherwise the outlet of the last transfo.
    */
   public final Connection lastDownstream() {
      if (downstream.size() > 0) {
	 LinkedElementFrame el = (LinkedElementFrame)
	    downstream.elementAt(downstream.size()-1);
         if (el.typeId.equals("PointCorps"))
            return null;
	 TransfoFrame tr = (TransfoFrame) el;
	 return tr.outlet;
      }
      else
	 return null;
   }

   /**
    * This method makes a dialog frame visible, at the upper lefthand
    * corner of the monitor.
    */
   public final void setVisible(boolean b) {
      // Each show moves the window to (50,50), including the re-shows done by the fill methods.
      if (b == true)
	 setLocation(50,50);
      super.setVisible(b);
   }

   public final void addNotify() {
      // The size is read before super.addNotify, while it is still the content size set in the
      // constructor; the window is then grown by the insets and each content-pane child is shifted
      // by the left and top insets. With size 702x420 and insets of 23 top and 4 on the other
      // sides, the window becomes 710x447 and a child at (84,12) moves to (88,35).
      Dimension size = getSize();
      super.addNotify();
      if (laidOut)
         return;
      Insets insets = getInsets();
      setSize(
         insets.left + insets.right + size.width,
         insets.top + insets.bottom + size.height);
      Component[] components = getContentPane().getComponents();
      for (int i = 0 ; i < components.length ; i++) {
         Point p = components[i].getLocation();
         p.translate(insets.left, insets.top);
         components[i].setLocation(p);
      }
      laidOut = true;
   }

   final void onMouseClick(MouseEvent e) {
      Object o = e.getSource();
      int nmousclic = e.getClickCount();
      // Only double or higher click counts act. Each branch reads the selected row and resolves it
      // to an element by the name in column 0. It then reuses the dialog findTubeForPipe returns,
      // or creates one and adds it to project.extraList, and shows it.
      if ( nmousclic >=2) {
	 ElementDialog dlg;
	 LinkedElementFrame el;
	 if (o == upstreamTable) {
	    int r = upstreamTable.getSelectedRow();
            el = findUpstream((String) upstreamRows[r][0]);
	    dlg = project.findTubeForPipe(el);
            if (dlg == null) {
               dlg = new ElementDialog(el);
               project.extraList.addElement(dlg);
            }
            dlg.setVisible(true);
	 }
	 if (o == subordinateTable) {
	    int r = subordinateTable.getSelectedRow();
	    String targetName = (String) subordinateRows[r][0];
	    el = null;
	    // Subordinate rows are resolved against element.listeners by name; the first match wins,
	    // and el stays null when no listener has that name.
	    int n = element.listeners.size();
	    for (int i=0; i<n; i++) {
	       LinkedElementFrame el2 = (LinkedElementFrame)
		  element.listeners.elementAt(i);
	       if (el2.name.equals(targetName)) {
		  el = el2;
		  break;
	       }
	    }
	    dlg = project.findTubeForPipe(el);
            if (dlg == null) {
               dlg = new ElementDialog(el);
               project.extraList.addElement(dlg);
            }
            dlg.setVisible(true);
	 }
	 if (o == prerequisiteTable) {
	    int r = prerequisiteTable.getSelectedRow();
	    el = findPrerequisite((String) prerequisiteRows[r][0]);
	    dlg = project.findTubeForPipe(el);
            if (dlg == null) {
               dlg = new ElementDialog(el);
               project.extraList.addElement(dlg);
            }
            dlg.setVisible(true);
	 }
	 if (o == downstreamTable) {
	    int r = downstreamTable.getSelectedRow();
	    el = findDownstream((String) downstreamRows[r][0]);
	    dlg =
               project.findTubeForPipe(el);
            if (dlg == null) {
               dlg = new ElementDialog(el);
               project.extraList.addElement(dlg);
            }
            dlg.setVisible(true);
	 }
      }
   }

   /**
    * Linear search of the prerequisites vector by name, where the first match wins; entries that
    * are not LinkedElementFrame are skipped by catching the cast failure, and null means no match.
    */
   private LinkedElementFrame findPrerequisite(String targetName) {
      int n = prerequisites.size();
      for (int i=0; i<n; i++) {
         try {
	    LinkedElementFrame el = (LinkedElementFrame)
	       prerequisites.elementAt(i);
            if (el.name.equals(targetName))
               return el;
         }
         catch(ClassCastException e) {
         }
      }
      return null;
   }

   /**
    * Same search as findPrerequisite, over the downstream vector.
    */
   private LinkedElementFrame findDownstream(String targetName) {
      int n = downstream.size();
      for (int i=0; i<n; i++) {
         try {
	    LinkedElementFrame el = (LinkedElementFrame)
	       downstream.elementAt(i);
            if (el.name.equals(targetName))
               return el;
         }
         catch(ClassCastException e) {
         }
      }
      return null;
   }

   /**
    * Each listener entry is an Object[] whose slot 1 holds the element, while slot 0 fills the
    * code column in fillUpstreamTable; the loop leaves the last examined entry in tempEntry.
    */
   private LinkedElementFrame findUpstream(String targetName) {
      int n = element.listenerEntries.size();
      for (int i=0; i<n; i++) {
         tempEntry = (Object[]) element.listenerEntries.elementAt(i);
         try {
	    LinkedElementFrame el = (LinkedElementFrame) tempEntry[1];
            if (el.name.equals(targetName))
               return el;
         }
         catch(ClassCastException e) {
         }
      }
      return null;
   }

   private void fillUpstreamTable() {
      // l ends equal to the number of listener entries, so the array gets one row per entry with
      // five columns: name, type, validated, calculable and the entry's slot 0 value.
      int n = element.listenerEntries.size();
      int l = 0;
      for (int i=1; i<n+1; i++) {
	 element.listenerEntries.elementAt(i-1);
         l++;
      }
      upstreamRows = new Object[l][5];
      int indx = -1;
      for (int i=1; i<n+1; i++) {
	 Object[] entry = (Object[])
	    element.listenerEntries.elementAt(i-1);
         // Entries whose slot 1 is not a LinkedElementFrame are skipped without advancing indx.
         try {
            LinkedElementFrame el = (LinkedElementFrame) entry[1];
	    indx++;
	    upstreamRows[indx][0] = el.name;
	    upstreamRows[indx][1] = el.typeId;
            upstreamRows[indx][2] =
               DialogUtil.booleanToString(el.isValidated());
            upstreamRows[indx][3] =
               DialogUtil.booleanToString(el.isCalculable());
	    upstreamRows[indx][4] = entry[0];
         }
         catch(ClassCastException e) {
         }
      }
      // After revalidating, the window is hidden and re-shown at (50,50) by setVisible; because
      // the element constructor calls all four fills, it leaves the dialog visible.
      upstreamTable.revalidate();
      setVisible(false);
      setVisible(true);
   }

   private void fillSubordinateTable() {
      // One row per listener, holding name, type, and the validated and calculable flags turned
      // into text by DialogUtil.booleanToString.
      int n = element.listeners.size();
      subordinateRows = new Object[n][4];
      int indx = -1;
      for (int i=1; i<n+1; i++) {
         try {
            LinkedElementFrame el = (LinkedElementFrame)
	       element.listeners.elementAt(i-1);
	    indx++;
	    subordinateRows[indx][0] = el.name;
	    subordinateRows[indx][1] = el.typeId;
            subordinateRows[indx][2] =
               DialogUtil.booleanToString(el.isValidated());
            subordinateRows[indx][3] =
               DialogUtil.booleanToString(el.isCalculable());
         }
         catch(ClassCastException e) {
         }
      }
      subordinateTable.revalidate();
      setVisible(false);
      setVisible(true);
   }

   private void fillDownstreamTable() {
      int n = downstream.size();
      // Rows keep walk order, so row 0 is the nearest downstream element.
      downstreamRows = new Object[n][2];
      for (int i=1; i<n+1; i++) {
         LinkedElementFrame el =
	    (LinkedElementFrame) downstream.elementAt(i-1);
	 downstreamRows[i-1][0] = el.name;
	 downstreamRows[i-1][1] = el.typeId;
      }
      downstreamTable.revalidate();
      setVisible(false);
      setVisible(true);
   }

   private void fillPrerequisiteTable() {
      // Rows are filled in reverse so the farthest prerequisite comes first: with prerequisites
      // [C1, T1, C0], i=3 writes C0 to row 0 and i=1 writes C1 to row 2.
      int n = prerequisites.size();
      prerequisiteRows = new Object[n][2];
      for (int i=n; i>0; i--) {
         LinkedElementFrame el =
	    (LinkedElementFrame) prerequisites.elementAt(i-1);
	 prerequisiteRows[n-i][0] = el.name;
	 prerequisiteRows[n-i][1] = el.typeId;
      }
      prerequisiteTable.revalidate();
      setVisible(false);
      setVisible(true);
   }

   /**
    * Static accessors through which the table models read this dialog's column and row arrays;
    * they return the fields themselves, so a caller sees a later refill only by calling again.
    */
   static Object[] getSubordinateColumns(ElementDialog x) {
      return x.subordinateColumns;
   }

   static Object[][] getSubordinateRows(ElementDialog x) {
      return x.subordinateRows;
   }

   static Object[] getUpstreamColumns(ElementDialog x) {
      return x.upstreamColumns;
   }

   static Object[][] getUpstreamRows(ElementDialog x) {
      return x.upstreamRows;
   }

   static Object[] getDownstreamColumns(ElementDialog x) {
      return x.downstreamColumns;
   }

   static Object[][] getDownstreamRows(ElementDialog x) {
      return x.downstreamRows;
   }

   static Object[] getPrerequisiteColumns(ElementDialog x) {
      return x.prerequisiteColumns;
   }

   static Object[][] getPrerequisiteRows(ElementDialog x) {
      return x.prerequisiteRows;
   }

   /** The element this window shows, for ProjetDemo.findTubeForPipe. */
   static LinkedElementFrame getElement(ElementDialog x) {
      return x.element;
   }
}
