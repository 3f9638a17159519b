package proc.thopt;

import java.awt.event.MouseEvent;

import extThopt.ExtProcess;
import rg.util.ChoiceDialog;
import rg.util.DialogUtil;

/**
 * External divider: a divider whose sharing out an instance of the external divider class chosen
 * by its component name computes (double-click the type hint to choose it).
 */
public class DividerExterne extends DividerNode {
    public ExtProcess externalInstance;

    public DividerExterne(ProjetDemo p) {
        super(p);
        typeId = "ExtDivider";
        panel.add(typeHint);
    }

    /** The node line ends with extType=&lt;component name&gt; and the component's key=value parameters. */
    public DividerExterne(String n, ProjetDemo p, String transfo, String line) {
        this(p);
        name = n;
        nameField.setText(n);
        setTransfoByName(transfo);
        externalInstance = MixerExterne.create(this, DialogUtil.findValue(line, "extType"), DialogUtil.dividerClasses,
                DialogUtil.dividerNames);
        if (externalInstance != null)
            externalInstance.parameters = line;
    }

    public String getTypeLabel() {
        return "external divider";
    }

    void onTypeClick(MouseEvent e) {
        if (e.getClickCount() >= 2)
            externalInstance = MixerExterne.create(this, ChoiceDialog.choose(this, labels.getString("Choisir_le_type"),
                    DialogUtil.dividerNames), DialogUtil.dividerClasses, DialogUtil.dividerNames);
    }

    /** The branches' flows and inlet states come from the external instance. */
    public void onBeforeCalculate() {
        MixerExterne.calculate(this, externalInstance, transfo.outlet, false);
    }
}
