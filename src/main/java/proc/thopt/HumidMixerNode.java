package proc.thopt;

import rg.util.DialogUtil;

/**
 * Moist-gas mixer.
 */
public class HumidMixerNode extends MixerNodeFrame {
    {
        title = labels.getString("melangeur_hum");
        typeField.setText(title);
        typeId = "MoistMixer";
        setTitle(title);
    }

    public HumidMixerNode(ProjetDemo p) {
        super(p);
    }

    public HumidMixerNode(String n, ProjetDemo p, String transfo) {
        super(n, p, transfo);
    }

    /**
     * Balance on the dry-gas flows: the mixed humidity w and enthalpy q' (per kg of dry gas) are
     * the flow-weighted means of the incoming ones, and T is the one that gives q' at w.
     */
    public void onBeforeCalculate() {
        setTitle(title + " - " + getName());
        double m = 0, mw = 0, mq = 0;
        for (int i = 0; i < rows.size(); i++) {
            TransfoFrame t = (TransfoFrame) ((Object[]) rows.elementAt(i))[0];
            m += getFlow(t);
            mw += getFlow(t) * t.outlet.humidity;
            mq += getFlow(t) * t.outlet.enthalpy;
        }
        Connection in = transfo.inlet;
        debit = m;
        enthalpy = mq / m;
        in.setHumidity(mw / m);
        temperature = DialogUtil.invert(in, enthalpy, in.humidity, "qprime", 149.3, project.chartContainer.Tsat_exact(in.pressure), 1e-05);
        in.setState(in.pressure, temperature, 1.0);
        in.setValidated(true);
        in.refresh();
        transfo.setMassFlow(m);
        transfo.refresh(false);
        mField.setValue(m, 5);
        hField.setValue(enthalpy, 2);
        tField.setValue(temperature - DialogUtil.kelvinOffset, 2);
    }
}
