/*
 * Splits the mass flow leaving an upstream transfo's outlet among downstream transfos kept in
 * rows. Each row is an Object[] holding a TransfoFrame and its relative flow factor as a
 * display-format string. onBeforeCalculate picks the mode: with no imposed flow the flow is split
 * in proportion to the factors, with one imposed flow and two rows the other row gets the
 * remainder, and any other case only shows a message. Both modes copy the outlet's enthalpy,
 * temperature and humidity into downstream inlets and notify their listeners. DividerTableModel
 * reads tableData and columnNames from this node, and refreshTable rebuilds tableData from rows.
 */
package proc.thopt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import rg.util.DialogUtil;
import rg.util.InputDialog;

/**
 * Divider node frame for splitting mass flow.
 * Allows configuring flow fractions for multiple transformers.
 */
public class DividerNode
    extends NodeFrame {

  /**
   * This constructor leaves rows unset; the other two constructors create it.
   */
  public DividerNode() {
    getContentPane().setLayout( null );

    // The label is placed and then removed further down; distributeRemainder shows it again, and
    // splitByFactors removes it.
    this.imposedFlowLabel.setText( "efficiency" );
    this.panel.add( this.imposedFlowLabel );
    this.imposedFlowLabel.setForeground( Color.red );
    this.imposedFlowLabel.setBounds( 12, 108, 84, 24 );

    setTitle( "Divider Node" );
    addWindowListener( new LinkedWindowListener( this ) );

    setTitle( LinkedElementFrame.labels.getString( "Noeud_diviseur" ) );
    this.imposedFlowLabel.setText( LinkedElementFrame.labels.getString( "debit_imp" ) );
    this.panel.remove( this.imposedFlowLabel );
    this.title = LinkedElementFrame.labels.getString( "diviseur" );
    this.typeField.setText( this.title );
    // Fixed type identifier, independent of the localized title.
    this.typeId = "Divider";
  }

  /**
   * Creates a DividerNode for the specified project.
   *
   * @param project the parent project
   */
  public DividerNode( ProjetDemo project ) {
    this();
    this.project = project;
    this.rows = new Vector();
  }

  /**
   * Creates a DividerNode with a name and initial transformer.
   *
   * @param name the node name
   * @param project the parent project
   * @param transfoName name of the transformer to attach
   */
  public DividerNode( String name, ProjetDemo project, String transfoName ) {
    this();
    this.name = name;
    this.project = project;
    this.rows = new Vector();
    this.nameField.setText( name );
    setTransfoByName( transfoName );
  }

  @Override
  final void attachTransfo( TransfoFrame transfoFrame ) {
    // A null transfo leaves the current attachment unchanged.
    if ( transfoFrame == null ) {
      return;
    }
    this.transfo = transfoFrame;
    this.transfoField.setText( this.transfo.name );
    // Marks this node as depending on the upstream transfo under the key node and registers it as
    // that transfo's listener.
    addDependency( this.transfo, "node", "true" );
    this.transfo.addListener( this );
  }

  @Override
  final void detachTransfo() {
    // Nothing is undone when there is no transfo.
    if ( this.transfo == null ) {
      return;
    }
    // Undoes, in turn, the outlet dependency and the outlet dependent registration (when the
    // transfo has an outlet), then the dependency on the transfo.
    if ( this.transfo.outlet != null ) {
      removeDependency( this.transfo.outlet, "node" );
      this.transfo.outlet.removeListener( this );
    }
    removeDependency( this.transfo, "node" );
    this.transfo.removeListener( this );
  }

  @Override
  final void connectTransfo( TransfoFrame transfoFrame ) {
    // The downstream transfo depends on this node and listens to it, so changes here reach it;
    // disconnectTransfo undoes both.
    transfoFrame.addDependency( this, "node", "true" );
    addListener( transfoFrame );
  }

  @Override
  public final void disconnectTransfo( TransfoFrame transfoFrame ) {
    transfoFrame.removeDependency( this, "node" );
    removeListener( transfoFrame );
  }

  /**
   * Reads the raw temperature of the transformer outlet; the value is not used.
   */
  public final void adjustTemperature() {
    Connection outlet = this.transfo.outlet;
    double temp = outlet.temperature;
  }

  @Override
  public void onBeforeCalculate() {
    // The title becomes the localized node label, a dash and the node name.
    setTitle( new StringBuffer( String.valueOf( LinkedElementFrame.labels.getString( "Noeud_diviseur" ) ) ).append( " - " ).append( getName() ).toString() );
    // Counts rows with an imposed flow; each imposed transfo takes the value of its own field, and
    // selectedFlow keeps the last one for distributeRemainder.
    int flowSetCount = 0;
    this.selectedFlow = 0.0;

    for ( int i = 0; i < this.rows.size(); i++ ) {
      Object[] row = (Object[])this.rows.elementAt( i );
      TransfoFrame transfoFrame = (TransfoFrame)row[0];
      if ( transfoFrame.setFlowCheck.isSelected() ) {
        flowSetCount++;
        this.selectedFlow = transfoFrame.massFlowField.getValue();
        transfoFrame.setMassFlow( this.selectedFlow );
      }
    }
    if ( flowSetCount == 0 ) {
      splitByFactors();
      return;
    }
    // The remainder rule needs exactly one imposed row and one free row; three rows with one
    // imposed, or two imposed, fall through to the message.
    if ( flowSetCount == 1 && this.rows.size() == 2 ) {
      distributeRemainder();
      return;
    }
    JOptionPane.showMessageDialog( this, new StringBuffer( String.valueOf( LinkedElementFrame.labels.getString( "debit_imp_inv_div" ) ) ).append( getName() ).toString() );
  }

  private void splitByFactors() {
    // Proportional mode hides the imposed-flow label.
    this.panel.remove( this.imposedFlowLabel );

    this.temperature = this.transfo.outlet.temperature;
    this.debit = this.transfo.massFlow;
    this.enthalpy = this.transfo.outlet.enthalpy;
    double humidity = this.transfo.outlet.humidity;

    this.mField.setValue( this.debit, 8 );
    this.hField.setValue( this.enthalpy, 8 );
    // Temperature is shown minus DialogUtil.kelvinOffset, in the display unit.
    this.tField.setValue( this.temperature - DialogUtil.kelvinOffset, 8 );

    double totalFactor = 0.0;

    for ( int i = 0; i < this.rows.size(); i++ ) {
      // Sums every factor, each parsed in display format.
      totalFactor += DialogUtil.parseDouble( (String)( (Object[])this.rows.elementAt( i ) )[1], DialogUtil.displayFormat );
    }
    for ( int i = 0; i < this.rows.size(); i++ ) {
      Object[] row = (Object[])this.rows.elementAt( i );
      TransfoFrame transfoFrame = (TransfoFrame)row[0];
      // Each branch gets its factor's share: factors 1 and 3 with a flow of 8 give 2 and 6.
      transfoFrame.massFlow = DialogUtil.parseDouble( (String)row[1], DialogUtil.displayFormat ) / totalFactor * this.debit;
      transfoFrame.massFlowField.setValue( transfoFrame.massFlow );

      // A row whose inlet is the upstream outlet itself is skipped; otherwise the state is copied
      // only when both use the same corps object, and a message is shown for that row otherwise.
      if ( transfoFrame.inlet != this.transfo.outlet ) {
        if ( transfoFrame.inlet.corps == this.transfo.outlet.corps ) {
          transfoFrame.inlet.setEnthalpy( this.enthalpy );
          transfoFrame.inlet.setTemperature( this.temperature );
          transfoFrame.inlet.humidity = humidity;
          transfoFrame.inlet.computeState();
          transfoFrame.inlet.refresh();
          transfoFrame.inlet.notifyListeners( true );
        }
        else {
          JOptionPane.showMessageDialog( this, LinkedElementFrame.labels.getString( "mess_59b" ) );
        }
      }
    }
  }

  private void distributeRemainder() {
    // Remainder mode shows the imposed-flow label.
    this.panel.add( this.imposedFlowLabel );

    this.temperature = this.transfo.outlet.temperature;
    this.debit = this.transfo.massFlow;
    this.enthalpy = this.transfo.outlet.enthalpy;
    double humidity = this.transfo.outlet.humidity;

    this.mField.setValue( this.debit, 8 );
    this.hField.setValue( this.enthalpy, 8 );
    this.tField.setValue( this.temperature - DialogUtil.kelvinOffset, 8 );

    // Free flow after the imposed one; with 10 coming in and 4 imposed, it is 6.
    double remainingFlow = this.debit - this.selectedFlow;
    if ( remainingFlow >= 0.0 ) {
      for ( int i = 0; i < this.rows.size(); i++ ) {
        Object[] row = (Object[])this.rows.elementAt( i );
        TransfoFrame transfoFrame = (TransfoFrame)row[0];
        double flowRatio;
        if ( transfoFrame.setFlowCheck.isSelected() ) {
          // Both rows' factors are rewritten as fractions of the incoming flow, 0.4 and 0.6 in
          // that example, with eight decimals; unlike proportional mode, every row's inlet is
          // overwritten.
          flowRatio = this.selectedFlow / this.debit;
        }
        else {
          transfoFrame.massFlow = remainingFlow;
          transfoFrame.massFlowField.setValue( transfoFrame.massFlow );
          flowRatio = remainingFlow / this.debit;
        }
        row[1] = DialogUtil.format( flowRatio, 8, DialogUtil.displayFormat );
        this.rows.setElementAt( row, i );
        transfoFrame.inlet.setEnthalpy( this.enthalpy );
        transfoFrame.inlet.setTemperature( this.temperature );
        transfoFrame.inlet.humidity = humidity;
        transfoFrame.inlet.computeState();
        transfoFrame.inlet.refresh();
        transfoFrame.inlet.notifyListeners( true );
      }
    }
    else {
      // A negative remainder changes no branch and only reports the node name.
      JOptionPane.showMessageDialog( this, new StringBuffer( String.valueOf( LinkedElementFrame.labels.getString( "debit_negatif" ) ) ).append( getName() ).toString() );
    }
  }

  @Override
  protected final void initTable() {
    this.columnNames = new Object[5];
    this.columnNames[0] = LinkedElementFrame.labels.getString( "nom_transfo" );
    this.columnNames[1] = "m abs";
    this.columnNames[2] = "m rel";
    // The header carries the current temperature unit.
    this.columnNames[3] = new StringBuffer( "T (" ).append( DialogUtil.temperatureUnit ).append( ")" ).toString();
    this.columnNames[4] = "H";
    // The model reads columnNames and tableData from this node, so columnNames is filled first.
    this.tableModel = new DividerTableModel( this );
    this.table = new JTable( this.tableModel );
    this.tableHeader = this.table.getTableHeader();
    this.scrollPane = new JScrollPane( this.table );
    this.scrollPane.setPreferredSize( new Dimension( 400, 200 ) );
  }

  public final void refreshTable() {
    this.rowCount = this.rows.size();
    // tableData is rebuilt at the size of rows; fillRow takes a 1-based row index.
    this.tableData = new Object[this.rowCount][5];
    for ( int i = 1; i < this.rowCount + 1; i++ ) {
      fillRow( i, (Object[])this.rows.elementAt( i - 1 ) );
    }
    this.table.revalidate();
    repaint();
  }

  @Override
  protected void fillRow( int rowIndex, Object[] rowData ) {
    TransfoFrame transfoFrame = (TransfoFrame)rowData[0];
    this.tableData[rowIndex - 1][0] = transfoFrame.name;
    // Absolute flow with four decimals, the stored factor string as is, then outlet temperature
    // minus kelvinOffset and enthalpy, each with two decimals.
    this.tableData[rowIndex - 1][1] = DialogUtil.format( transfoFrame.massFlow, 4, DialogUtil.displayFormat );
    this.tableData[rowIndex - 1][2] = (String)rowData[1];
    this.tableData[rowIndex - 1][3] = DialogUtil.format( transfoFrame.outlet.temperature - DialogUtil.kelvinOffset, 2, DialogUtil.displayFormat );
    this.tableData[rowIndex - 1][4] = DialogUtil.format( transfoFrame.outlet.enthalpy, 2, DialogUtil.displayFormat );
  }

  @Override
  protected final void openFlowSettings() {
    // A row must be selected; with none, the user is asked to select one.
    int selectedRow = this.table.getSelectedRow();
    // -1 means no row is selected.
    if ( selectedRow == -1 ) {
      JOptionPane.showMessageDialog( this, LinkedElementFrame.labels.getString( "Select_lign" ) );
      return;
    }
    Object[] row = (Object[])this.rows.elementAt( selectedRow );
    String value = " ";
    String defaultValue = (String)row[1];
    synchronized ( value ) {
      value = InputDialog.ask( this, LinkedElementFrame.labels.getString( "Entrez_fact_debit" ), defaultValue );
    }
    // A null or single-space answer keeps the factor; any other answer is stored as typed, without
    // reformatting.
    if ( value != null && !value.equals( " " ) ) {
      row[1] = value;
      this.rows.setElementAt( row, selectedRow );
    }
    refreshTable();
  }

  protected final void setFlowByName( String transfoName, String flowValue ) {
    int matchIndex = -1;

    for ( int i = 0; i < this.rows.size(); i++ ) {
      Object[] row = (Object[])this.rows.elementAt( i );
      TransfoFrame transfoFrame = (TransfoFrame)row[0];
      // Only the first row with that transfo name is used.
      if ( transfoFrame.getName().equals( transfoName ) ) {
        matchIndex = i;
        break;
      }
    }

    // An unknown name changes nothing and does not refresh the table.
    if ( matchIndex != -1 ) {
      Object[] row = (Object[])this.rows.elementAt( matchIndex );
      if ( flowValue != null && !flowValue.equals( " " ) ) {
        // Unlike a typed factor, this one is converted and reformatted to eight decimals.
        row[1] = DialogUtil.format( DialogUtil.toDouble( flowValue ), 8, DialogUtil.displayFormat );
        this.rows.setElementAt( row, matchIndex );
      }
      refreshTable();
    }
  }

  public void setVisible( boolean visible ) {
    if ( visible ) {
      // Every showing moves the frame to (50, 50).
      setLocation( 50, 50 );
    }
    super.setVisible( visible );
  }

  /**
   * Same inset adjustment as CompressionExpansionFrame, guarded by its own flag so it runs once.
   */
  public void addNotify() {
    Dimension size = getSize();
    super.addNotify();
    if ( this.laidOut ) {
      return;
    }
    Insets insets = getInsets();
    setSize( insets.left + insets.right + size.width, insets.top + insets.bottom + size.height );
    Component[] components = getContentPane().getComponents();
    for ( int i = 0; i < components.length; i++ ) {
      Point location;
      ( location = components[i].getLocation() ).translate( insets.left, insets.top );
      components[i].setLocation( location );
    }
    this.laidOut = true;
  }


  /**
   * Set by the first addNotify so that the inset adjustment runs only once.
   */
  private boolean laidOut = false;

  /**
   * Last imposed flow found by onBeforeCalculate.
   */
  private double selectedFlow;

  private JLabel imposedFlowLabel = new JLabel();
}
