/*
 * Dialog for a separator node that splits the two-phase flow leaving its transfo into a liquid
 * branch and a vapor branch, then sets each branch's inlet state and mass flow. onBeforeCalculate
 * picks one of two paths. Bodies of type ext go to separateExternalMixture, which assigns
 * saturated phase compositions and splits the flow by a lever rule on the first component. All
 * other bodies use a split driven by the efficiency field. Both paths act only on exactly two
 * rows, each an Object[] whose first element is the branch TransfoFrame. Both stop with a message
 * when the outlet quality is not strictly between 0 and 1.
 */
package proc.thopt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import rg.corps.GasMixture;
import rg.corps.MixtureRegistry;
import rg.util.DialogUtil;
import rg.util.DoubleChamp;

public final class SeparatorNodeFrame extends NodeFrame
{
    private JLabel efficiencyLabel;
    DoubleChamp efficiencyField;
    /**
     * liquidFlow works out to debit*efficiency*(1-quality), so efficiency is the share of the
     * liquid mass sent to the liquid branch; the field limits it to 0..1.
     */
    double efficiency;

    public SeparatorNodeFrame()
    {
        efficiencyLabel = new JLabel();
        efficiencyField = new DoubleChamp();
        efficiency = 1.0;
        getContentPane().setLayout(null);
        setSize(681, 412);
        setVisible(false);
        efficiencyLabel.setText("efficiency");
        panel.add(efficiencyLabel);
        efficiencyLabel.setBounds(12, 108, 84, 24);
        panel.add(efficiencyField);
        efficiencyField.setBounds(84, 108, 96, 24);
        setTitle("Separator Node");
        addWindowListener(new SeparatorNodeWindowListener(this));
        // The separator shows no flow-setting button, so it is removed from the inherited panel.
        panel.remove(flowSettingButton);
        setTitle(LinkedElementFrame.labels.getString("Noeud_separateur"));
        efficiencyLabel.setText(LinkedElementFrame.labels.getString("efficacite"));
        efficiencyField.setRange(LinkedElementFrame.labels.getString("efficacite"), 0.0, 1.0);
        title = LinkedElementFrame.labels.getString("separateur");
        typeField.setText(title);
        // typeId stays the fixed identifier Separator, whatever localized title typeField shows.
        typeId = "Separator";
    }

    public SeparatorNodeFrame(ProjetDemo demo)
    {
        this();
        project = demo;
        rows = new Vector();
        efficiencyField.setValue(efficiency, 8);
    }

    public SeparatorNodeFrame(String name, ProjetDemo demo, String transfoName)
    {
        this();
        this.name = name;
        project = demo;
        rows = new Vector();
        nameField.setText(name);
        setTransfoByName(transfoName);
        efficiencyField.setValue(efficiency, 8);
    }

    public SeparatorNodeFrame(String name, ProjetDemo demo, String transfoName, String line)
    {
        this(name, demo, transfoName);
        tokenizer = new StringTokenizer(line, "\t");

        // skip the four leading fields; the efficiency, if any, follows them
        tokenizer.nextToken();
        tokenizer.nextToken();
        tokenizer.nextToken();
        tokenizer.nextToken();
        // A missing fifth field keeps the default efficiency of 1.0; a line with fewer than four
        // fields makes nextToken throw NoSuchElementException.
        if(tokenizer.hasMoreTokens())
            efficiency = DialogUtil.parseDouble(tokenizer.nextToken(), DialogUtil.fileFormat);
        efficiencyField.setValue(efficiency, 8);
    }

    public final String getSubtitle()
    {
        // A tab followed by the efficiency field value, formatted with 8 digits in fileFormat; the
        // value is read from the field, not from the efficiency member.
        return (new StringBuffer(String.valueOf(tab))).append(DialogUtil.format(efficiencyField.getValue(), 8, DialogUtil.fileFormat)).toString();
    }

    public final void adjustTemperature()
    {
        Connection outlet;
        double reference = (outlet = transfo.outlet).pressure;
    }
    
    // Separation of an external mixture: each outlet gets the saturated composition of its phase
    private void separateExternalMixture() {
		double balance = 0.0;
		double qualitySum = 0.0;
		boolean compatible = true;
		// Efficiency is forced to 1.0 on this path whatever the field shows, so vaporFlow reduces
		// to debit*quality: debit 2 and quality 0.3 give 0.6 vapor and 1.4 liquid.
		efficiency = 1.0;
		temperature = transfo.outlet.temperature;
		debit = transfo.massFlowField.getValue();
		pressure = transfo.outlet.pressure;
		double outletPressure = transfo.outlet.pressure;
		// The display fields are updated before the quality check, so they change even when the
		// method stops with a message.
		mField.setValue(debit, 5);
		hField.setValue(pressure, 2);
		tField.setValue(temperature - DialogUtil.kelvinOffset, 2);
		double quality = transfo.outlet.quality;
		double vaporFlow = debit * (1.0 - efficiency * (1.0 - quality));
		double liquidFlow = debit - vaporFlow;
		GasMixture bodyOutlet = (GasMixture) transfo.outlet.corps;
		transfo.outlet.computeState();
		String family = bodyOutlet.family;
		String category = bodyOutlet.category;
		double molarMass = bodyOutlet.M;
		double firstFraction = bodyOutlet.fractions[0];
		double liquidMolarMass = molarMass;
		double vaporMolarMass = molarMass;
		double liquidFraction = 0.0;
		double vaporFraction = 0.0;
		// Copy of the outlet composition, taken from fractions when isMolarFraction is true and
		// from altFractions otherwise; it is handed back to bodyOutlet.updateSubstComp after each
		// getSatComp call.
		double[] masses = new double[bodyOutlet.fractions.length];
		for (int i = 0; i < bodyOutlet.fractions.length; i++)
			if (bodyOutlet.isMolarFraction())
				masses[i] = bodyOutlet.fractions[i];
			else
				masses[i] = bodyOutlet.altFractions[i];
		// A quality of 0 or less, or 1 or more, leaves nothing to separate: the message is shown
		// and the method returns.
		if ((quality <= 0.0) | (quality >= 1.0))
		{
			JOptionPane
					.showMessageDialog(this, labels.getString("mess_130"));
			return;
		}
		int size;

		// Only a node with exactly two branches is processed; any other count leaves the branches
		// untouched and shows no message.
		if ((size = rows.size()) == 2)
		{
			double qualityProduct = 1.0;
			for (int k = 0; k < rows.size(); k++)
			{
				
				Object row[];
				TransfoFrame branch = (TransfoFrame) (row = (Object[]) rows
						.elementAt(k))[0];
				// The product is small when at least one inlet is nearly liquid: qualities 0.1 and
				// 0.9 give 0.09 and pass the 0.2 test below, while 0.5 and 0.5 give 0.25 and fail.
				qualityProduct *= branch.inlet.quality;
				qualitySum += branch.inlet.quality;
				GasMixture inletBody = (GasMixture) branch.inlet.corps;
				// A branch body of another family or category turns compatible false, and then no
				// branch is updated; this path shows no message for it.
				if ((!inletBody.family.equals(family))
						|| (!inletBody.category.equals(category)))
					compatible = false;
			}

			if (qualityProduct < 0.2)
			{
				// Both branches looking liquid triggers mess_319, but processing still continues.
				if (qualitySum < 0.2)
					JOptionPane.showMessageDialog(this, labels
							.getString("mess_319"));
				if (compatible)
				{
					MixtureRegistry registry = new MixtureRegistry();
					for (int l = 0; l < rows.size(); l++)
					{
						Object row[];
						TransfoFrame branch = (TransfoFrame) (row = (Object[]) rows
								.elementAt(l))[0];

						branch.inlet.setTemperature(temperature);
						if (isobaricBox.isSelected())
							branch.inlet.setPressure(outletPressure);
						GasMixture inletBody = (GasMixture) branch.inlet.corps;
						// A branch with inlet quality below 0.2 is treated as the liquid one and
						// gets getSatComp with phase flag 0; the other gets flag 1 and is treated
						// as vapor.
						if (branch.inlet.quality < 0.2)
						{
							double satComp[] = bodyOutlet.getSatComp(temperature,
									outletPressure, 0);
							// The composition is applied and registered only when getSatComp
							// returns more than one value, yet satComp[0] is still taken as the
							// phase fraction below.
							if (satComp.length > 1)
							{
								bodyOutlet.updateSubstComp(bodyOutlet.components,
										masses, null);
								inletBody.updateSubstComp(inletBody.components, satComp, null);
								registry.register(inletBody.nom, category, family, inletBody.components, satComp);
							}
							branch.inlet.computeState();
							// The molar mass and first-component fraction of each phase feed the
							// lever rule in the next loop.
							liquidMolarMass = inletBody.M;
							liquidFraction = satComp[0];
						} else
						{
							double satComp[] = bodyOutlet.getSatComp(temperature,
									outletPressure, 1);
							if (satComp.length > 1)
							{
								bodyOutlet.updateSubstComp(bodyOutlet.components,
										masses, null);
								inletBody.updateSubstComp(inletBody.components, satComp, null);
								registry.register(inletBody.nom, category, family, inletBody.components, satComp);
							}
							branch.inlet.computeState();
							vaporMolarMass = inletBody.M;
							vaporFraction = satComp[0];
						}
					}

				}
			} else
			{
				JOptionPane.showMessageDialog(this, labels
						.getString("mess_131a"));
			}
			// The flows are split only once both branches were updated above: the lever rule
			// needs both phase fractions.
			if (compatible && qualityProduct < 0.2)
			for (int n = 0; n < rows.size(); n++)
			{
				Object row[];
				TransfoFrame branch = (TransfoFrame) (row = (Object[]) rows
						.elementAt(n))[0];
				// With a single gas component the split uses the quality-based liquid and vapor
				// flows; mixtures use the lever rule on the first component instead.
				if (bodyOutlet.vGazComp.size() == 1)
				{
					if (branch.inlet.quality < 0.2)
						branch.massFlow = liquidFlow;
					else
						branch.massFlow = vaporFlow;
				} else if (branch.inlet.quality < 0.2)
				{
					// Lever rule on first-component fraction per molar mass: with equal molar
					// masses and fractions 0.5 in the feed, 0.2 in the liquid and 0.8 in the
					// vapor, the liquid branch gets debit*(0.5-0.8)/(0.2-0.8) = 0.5*debit and the
					// vapor branch the other half; equal phase ratios give a zero denominator.
					branch.massFlow = debit
							* (firstFraction / molarMass - vaporFraction / vaporMolarMass)
							/ (liquidFraction / liquidMolarMass - vaporFraction / vaporMolarMass);
				} else
				{
					branch.massFlow = debit
							* (firstFraction / molarMass - liquidFraction / liquidMolarMass)
							/ (vaporFraction / vaporMolarMass - liquidFraction / liquidMolarMass);
				}
				branch.massFlowField
						.setValue(branch.massFlow);
				// The branch inlet is refreshed and its listeners are notified only after its mass
				// flow and state have been set.
				branch.inlet.refresh();
				branch.inlet.notifyListeners(true);
			}

		}
	}

    public final void onBeforeCalculate()
    {
        setTitle((new StringBuffer(String.valueOf(LinkedElementFrame.labels.getString("Noeud_separateur"))))
                .append(" - ").append(getName()).toString());
        // Bodies of type ext take the mixture path; every other body uses the efficiency-driven
        // split below.
        if(transfo.outlet.corps.type_corps.equals("ext"))
        {
            separateExternalMixture();
        } else
        {
            double balance = 0.0;
            double qualitySum = 0.0;
            boolean compatible = true;
            efficiency = efficiencyField.getValue();
            temperature = transfo.outlet.temperature;
            debit = transfo.massFlowField.getValue();
            pressure = transfo.outlet.pressure;
            double outletPressure = transfo.outlet.pressure;
            mField.setValue(debit, 5);
            hField.setValue(pressure, 2);
            tField.setValue(temperature - DialogUtil.kelvinOffset, 2);
            double quality = transfo.outlet.quality;
            // Example: debit 2, efficiency 0.8 and quality 0.5 give vaporFlow 2*(1-0.8*0.5) = 1.2
            // and liquidFlow 0.8.
            double vaporFlow = debit * (1.0 - efficiency * (1.0 - quality));
            double liquidFlow = debit - vaporFlow;
            if((quality <= 0.0) | (quality >= 1.0))
            {
                JOptionPane.showMessageDialog(this, LinkedElementFrame.labels.getString("mess_130"));
                return;
            }
            int size;

            if((size = rows.size()) == 2)
            {
                double qualityProduct = 1.0;
                for(int j = 0; j < rows.size(); j++)
                {
                    Object row[];
                    TransfoFrame branch = (TransfoFrame)(row = (Object[])rows.elementAt(j))[0];
                    qualityProduct *= branch.inlet.quality;
                    qualitySum += branch.inlet.quality;
                    // Bodies are compared by identity, not content: each branch inlet must hold
                    // the same corps instance as the outlet, and each mismatching branch shows its
                    // own mess_59c dialog.
                    if(transfo.outlet.corps != branch.inlet.corps)
                    {
                        compatible = false;
                        JOptionPane.showMessageDialog(this, LinkedElementFrame.labels.getString("mess_59c"));
                    }
                }

                // Unlike the mixture path, one inlet quality must be exactly 0.0 for the product
                // to be zero; a nearly liquid branch fails this test and gets mess_131a.
                if(qualityProduct == 0.0)
                {
                    if(qualitySum == 0.0)
                        JOptionPane.showMessageDialog(this, LinkedElementFrame.labels.getString("mess_319"));
                    if(compatible)
                        for(int k = 0; k < rows.size(); k++)
                        {
                            Object row[];
                            TransfoFrame branch = (TransfoFrame)(row = (Object[])rows.elementAt(k))[0];
                            branch.inlet.setTemperature(temperature);
                            // The outlet pressure is always imposed here, while the mixture path
                            // imposes it only when isobaricBox is selected.
                            branch.inlet.setPressure(outletPressure);
                            if(branch.inlet.quality == 0.0)
                            {
                                branch.inlet.computeState();
                                branch.massFlow = liquidFlow;
                            } else
                            {
                                double outletQuality;
                                // Vapor-branch quality is debit*quality over vaporFlow: quality
                                // 0.5 and efficiency 0.8 give 0.5/0.6 = 0.833; results within
                                // 0.0001 of 1 or 0 are snapped to exactly 1 or 0, and efficiency 1
                                // gives exactly 1.
                                if(Math.abs((outletQuality = quality / (1.0 - efficiency * (1.0 - quality))) - 1.0) < 0.0001)
                                    outletQuality = 1.0;
                                if(Math.abs(outletQuality) < 0.0001)
                                    outletQuality = 0.0;
                                branch.inlet.quality = outletQuality;
                                branch.inlet.computeState();
                                branch.massFlow = vaporFlow;
                            }
                            branch.massFlowField.setValue(branch.massFlow);
                            branch.inlet.refresh();
                            branch.inlet.notifyListeners(true);
                        }

                } else
                {
                    JOptionPane.showMessageDialog(this, LinkedElementFrame.labels.getString("mess_131a"));
                }
            }
        }
    }

    protected final void fillRow(int index, Object row[])
    {
        TransfoFrame branch = (TransfoFrame)row[0];
        // index is 1-based and fills tableData row index-1 with the name, mass flow, inlet
        // temperature less kelvinOffset, and inlet pressure.
        tableData[index - 1][0] = branch.name;
        tableData[index - 1][1] = DialogUtil.format(branch.massFlow, 4, DialogUtil.displayFormat);
        tableData[index - 1][2] = DialogUtil.format(branch.inlet.temperature - DialogUtil.kelvinOffset, 2, DialogUtil.displayFormat);
        tableData[index - 1][3] = DialogUtil.format(branch.inlet.pressure, 2, DialogUtil.displayFormat);
    }

    public final void setVisible(boolean flag)
    {
        if(flag)
            setLocation(50, 50);
        super.setVisible(flag);
    }

    public final void addNotify()
    {
        Dimension dimension = getSize();
        super.addNotify();
        // Same one-time inset adjustment as in the other frames: the size is read before the peer
        // exists, and the flag stops a second addNotify from growing the window again.
        if(_flgLayoutDone)
            return;
        Insets insets = getInsets();
        setSize(insets.left + insets.right + dimension.width, insets.top + insets.bottom + dimension.height);
        Component components[] = getContentPane().getComponents();
        for(int j = 0; j < components.length; j++)
        {
            Point point;
            (point = components[j].getLocation()).translate(insets.left, insets.top);
            components[j].setLocation(point);
        }

        _flgLayoutDone = true;
    }

    private boolean _flgLayoutDone;

}
