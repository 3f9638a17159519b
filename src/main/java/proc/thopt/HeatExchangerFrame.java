package proc.thopt;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import rg.util.DoubleChamp;

/**
 * Base of the heat exchangers.
 */
public class HeatExchangerFrame extends LinkedElementFrame {
    String type = "";
    TransfoFrame hotTransfo, coldTransfo;
    JTextField hotTransfoField = new JTextField(), coldTransfoField = new JTextField();
    JCheckBox S = new JCheckBox(), U = new JCheckBox(), V = new JCheckBox(), setEfficiencyCheck = new JCheckBox(),
            setUaCheck = new JCheckBox(), setPinchCheck = new JCheckBox(), setHotFlowCheck = new JCheckBox(),
            setColdFlowCheck = new JCheckBox(), offDesignCheck = new JCheckBox();
    boolean d;
    double u, v, w, x, sValue, coldValue, exchangeValue;
    DoubleChamp efficiencyField = new DoubleChamp(), uaField = new DoubleChamp(), sField = new DoubleChamp(),
            coldField = new DoubleChamp(), exchangeField = new DoubleChamp();
    JRadioButton coFlowButton = new JRadioButton(), counterFlowButton = new JRadioButton();

    public boolean usesTransfo(TransfoFrame t) {
        return t == hotTransfo || t == coldTransfo;
    }

    public String getHxType() {
        return type;
    }
}
