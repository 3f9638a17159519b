/*
 * Dialog for a moist-gas heating step between an inlet and an outlet Connection, adding a
 * water-involved field to the heating form of HeatingDialogBase. The constructors build the form
 * and can then bind a name, a project and the two connections. They can also restore a saved state
 * whose extra tokens carry the water amount and the plot. reset recomputes the outlet, either from
 * its own state or from the inlet plus the entered heat and water. It then writes back the heat,
 * the water and their ratio.
 */
package proc.thopt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import rg.util.DialogUtil;
import rg.util.DoubleChamp;

public final class MoistGasHeatingDialog
   extends HeatingDialogBase {
   private boolean laidOut = false;
   private JLabel waterLabel = new JLabel();
   private DoubleChamp waterField = new DoubleChamp();

   public MoistGasHeatingDialog() {
      getContentPane().setLayout(null);
      setSize(720,580);
      setVisible(false);
      // reset writes the water involved, massFlow times the change in w, into waterField.
      waterLabel.setText("water involved");
      canvasPanel.add(waterLabel);
      waterLabel.setBounds(348,228,144,24);
      waterField.setSelectionColor(new Color(204,204,255));
      waterField.setSelectedTextColor(Color.black);
      waterField.setCaretColor(Color.black);
      waterField.setDisabledTextColor(new Color(153,153,153));
      canvasPanel.add(waterField);
      waterField.setForeground(Color.red);
      waterField.setBounds(492,228,120,24);
      setTitle("Moist gas heating process");
      addWindowListener(new HeatingDialogCloseAdapter(this));
      // in inverse calculation the heat is given
      inverseRadio.addItemListener(e -> deltaHField.setEditable(inverseRadio.isSelected()));
      // Localized texts replace the literal texts set above, including the window title.
      heatingText = labels.getString("chauffage");
      heatingLabel.setText(heatingText);
      messageLabelA.setText(
	 labels.getString("mess_194"));
      messageLabelB.setText(
	 labels.getString("mess_213"));
      waterLabel.setText(
         labels.getString("eau_mise_en_jeu"));
      setTitle(labels.getString("Transfo_hum_chauf"));
   }


   public MoistGasHeatingDialog(ProjetDemo pr) {
      this();
      project = pr;
      outletPointField.setText("");
      inletPointField.setText("");
   }

   public MoistGasHeatingDialog(String elementName, ProjetDemo pr,
      Connection in, Connection out,
      String state) {
      // Delegates to the four-argument constructor and then restores the saved state, so loadState
      // runs after the connections are set.
      this(elementName, pr, in, out);
      loadState(state);
      deltaHLabel.setText("m \u0394Q'");
   }

   public MoistGasHeatingDialog(String elementName, ProjetDemo pr,
      Connection in, Connection out) {
      this();
      initialize(elementName,pr);
      setInlet(in);
      setOutlet(out);
      deltaHLabel.setText("m \u0394Q'");
   }

   /**
    * Performs a partial initialization of the object from an encoded
    * state string.
    */
   public final void loadState(String state) {
      super.loadState(state);
      // After the base tokens, an optional water token and then an optional plot token are read in
      // that order; a missing token leaves the field or the plot as it was.
      if (tokenizer.hasMoreTokens()) {
         waterField.setValue(DialogUtil.parseDouble(
            DialogUtil.extractValue(tokenizer.nextToken()), DialogUtil.fileFormat),8);
      }
      if (tokenizer.hasMoreTokens())
	 plotPanel.load(tokenizer.nextToken());
      deltaHLabel.setText("m \u0394Q'");
   }

   /**
    * Recomputes the outlet point and the process results from the
    * inlet point.
    */
   final void reset() {
      setTitle(labels.getString("Transfo_hum_chauf")
	 + " - " + this.getName());
      setValidated(true);
      double w, Tsatsec, w2, hvap, delta_Q, Tsat2;
      massFlow = massFlowField.getValue();
      inlet.updateHumidity(true);
      // When isProcess is set, the outlet keeps its own state and only its humidity is refreshed;
      // otherwise the outlet is derived from the inlet below.
      if (isProcess)
	 outlet.updateHumidity(true);
      else
      { w = inlet.humidity;
        // Heat and water per unit mass; with massFlow 0 these divisions give infinite or NaN
        // doubles rather than an exception.
        delta_Q = deltaHField.getValue()/massFlow;
        Tsatsec = project.chartContainer.Tsat_exact(outlet.pressure);
        w2 = w + waterField.getValue()/massFlow;
        double h2 = inlet.enthalpyField.getValue() + delta_Q;
        if (w2 >= 0.0)
        { // mole ratio of water vapour to dry gas
	  double xv = w2/Connection.MH2O
	    * inlet.corps.M_sec;
	  // Partial pressure of the vapour: at 101325 Pa and xv 0.02, pv = 101325*0.02/1.02, about
	  // 1986.8 Pa; Tsat2 is the saturation temperature at that pressure.
	  double pv = outlet.pressure*xv/(xv + 1.0);
	  Tsat2 = project.chartContainer.Tsat_exact(pv);
	  hvap = outlet.latentHeat(Tsat2);
	  // DialogUtil.invert is given h2 and w2 to produce t2 only when h2 reaches the saturation
	  // enthalpy at Tsat2; below that, the outlet temperature is left unchanged and only its
	  // humidity is updated.
	  if (h2 >= outlet.saturationEnthalpy(Tsat2, hvap))
	   { double t2 = DialogUtil.invert(
	        outlet, h2, w2, "qprime", 149.3, Tsatsec, 1e-05);
	     outlet.setTemperature(t2);
	     outlet.setHumidity(w2);
	     outlet.setState(
	       outlet.pressure, t2, 1.0);
	  }
	  outlet.updateHumidity(true);
        }
        else
           JOptionPane.showMessageDialog(this,
       	      labels.getString("mess_226"));
        outlet.setValidated(true);
        outlet.refresh();
      }
      // The results come from the outlet and inlet as they now stand in either mode; the ratio is
      // heat per unit of water, and it is infinite or NaN when the water does not change.
      deltaH = massFlow*(outlet.enthalpyField.getValue() - inlet.enthalpyField.getValue());
      deltaHField.setValue(deltaH,2);
      double water = massFlow*(outlet.humidity - inlet.humidity);
      waterField.setValue(water,2);
      ratioField.setValue(deltaH/water,2);
      convertedRatioField.setValue(HeatingDialogBase.convertRatio(deltaH/water),6);
   }

   public final void setVisible(boolean b) {
      // Each show places the window at (50,50).
      if (b == true)
	 setLocation(50,50);
      super.setVisible(b);
   }

   public final void addNotify() {
      // One-time inset adjustment: the size read before super.addNotify is grown by the insets,
      // and every content-pane child is shifted by the left and top insets.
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
}
