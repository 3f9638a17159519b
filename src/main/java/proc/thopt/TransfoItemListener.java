package proc.thopt;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * ItemListener for CompressionExpansionFrame radio buttons.
 * Handles mode changes between isentropic/polytropic,
 * direct/inverse calculation, and pressure settings.
 */
final class TransfoItemListener
    implements ItemListener {

  private CompressionExpansionFrame frame;

  /**
   * Creates a new listener for the specified frame.
   *
   * @param frame the parent CompressionExpansionFrame
   */
  TransfoItemListener( CompressionExpansionFrame frame ) {
    this.frame = frame;
  }


  /**
   * Called when an item (checkbox/radio button) is selected or deselected.
   *
   * @param event the item event containing the source and state change
   */
  @Override
  public final void itemStateChanged( ItemEvent event ) {
    // Grouped buttons fire an event for the one deselected as well, so each branch acts only when
    // its own button is selected.
    Object source = event.getSource();

    if ( source == this.frame.isentropicRef ) {
      this.frame.onIsentropicSelected();
    }
    else if ( source == this.frame.polytropicRef ) {
      this.frame.onPolytropicSelected();
    }
    else if ( source == this.frame.directCalcRadio ) {
      // Direct calculation: Q is not editable
      if ( this.frame.directCalcRadio.isSelected() ) {
        this.frame.isProcess = true;
        // The isProcess flag is passed to connect together with the outlet, so the two change
        // together.
        this.frame.connect( this.frame.outlet, this.frame.isProcess );
        this.frame.qField.setEditable( false );
        this.frame.calculatedRadio.setEnabled( true );
        this.frame.setRadio.setEnabled( true );
        this.frame.repaint();
      }
    }
    else if ( source == this.frame.inverseCalcRadio ) {
      // Inverse calculation: Q is editable, pressure ratio is calculated
      if ( this.frame.inverseCalcRadio.isSelected() ) {
        this.frame.isProcess = false;
        this.frame.connect( this.frame.outlet, this.frame.isProcess );
        this.frame.qField.setEditable( true );
        // "Calculated" is forced before both choices are disabled, so the ratio cannot stay
        // imposed while locked. That selection runs the calculatedRadio branch and registers the
        // outlet dependency.
        this.frame.calculatedRadio.setSelected( true );
        this.frame.calculatedRadio.setEnabled( false );
        this.frame.setRadio.setEnabled( false );
        this.frame.repaint();
      }
    }
    else if ( source == this.frame.calculatedRadio ) {
      // Pressure ratio is calculated
      if ( this.frame.calculatedRadio.isSelected() ) {
        this.frame.pressureFixed = true;
        this.frame.pressureRatioField.setEditable( false );
        // While the ratio is calculated, the frame is a dependent of the outlet; the "set" branch
        // removes exactly this registration.
        this.frame.outlet.addListener( this.frame );
        this.frame.addDependency( this.frame.outlet, "pressure", "true" );
      }
      // Repaint runs on deselection too, unlike the other branches.
      this.frame.repaint();
    }
    else if ( source == this.frame.setRadio ) {
      // Pressure ratio is imposed
      if ( this.frame.setRadio.isSelected() ) {
        this.frame.pressureFixed = false;
        this.frame.pressureRatioField.setEditable( true );
        this.frame.outlet.removeListener( this.frame );
        this.frame.removeDependency( this.frame.outlet, "pressure" );
      }
      this.frame.repaint();
    }
    else if ( source == this.frame.nonAdiabaticRadio ) {
      // Non-adiabatic: enable polytropic coefficient, set polytropic reference
      if ( this.frame.nonAdiabaticRadio.isSelected() ) {
        this.frame.polytropicCoeffField.setEditable( true );

        // Force polytropic reference and lock the reference choice
        this.frame.polytropicRef.setSelected( true );
        this.frame.polytropicRef.setEnabled( false );
        this.frame.isentropicRef.setEnabled( false );

        this.frame.repaint();
      }
    }
    else if ( source == this.frame.adiabaticRadio ) {
      // Adiabatic: disable polytropic coefficient, enable both references
      if ( this.frame.adiabaticRadio.isSelected() ) {
        this.frame.polytropicCoeffField.setEditable( false );

        // Enable both isentropic and polytropic references
        this.frame.polytropicRef.setEnabled( true );
        this.frame.isentropicRef.setEnabled( true );
        this.frame.repaint();
      }
    }
  }

}
