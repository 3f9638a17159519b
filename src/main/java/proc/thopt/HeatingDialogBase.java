package proc.thopt;

import javax.swing.JLabel;

import rg.util.DataPanel;
import rg.util.DoubleChamp;

/**
 * Base of the moist-gas processes.
 */
public class HeatingDialogBase extends TransfoFrame {
    String heatingText = "";
    JLabel heatingLabel = new JLabel(), messageLabelA = new JLabel(), messageLabelB = new JLabel();
    DoubleChamp ratioField = new DoubleChamp(), convertedRatioField = new DoubleChamp();
    DataPanel warningsField = new DataPanel();

    public HeatingDialogBase() {
    }

    static double convertRatio(double ratio) {
        return ratio;
    }

    void computeHumidification() {
    }

    void reset() {
        computeHumidification();
    }

    double outletTemperature(double t, double p, double efficiency) {
        return t;
    }
}
