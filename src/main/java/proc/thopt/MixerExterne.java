package proc.thopt;

import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

import extThopt.ExtProcess;
import rg.util.ChoiceDialog;
import rg.util.DialogUtil;

/**
 * External mixer: a mixer whose mixing an instance of the external mixer class chosen by its
 * component name computes (double-click the type hint to choose it).
 */
public class MixerExterne extends MixerNodeFrame {
    public ExtProcess externalInstance;

    public MixerExterne(ProjetDemo p) {
        super(p);
        typeId = "ExtMixer";
        addWindowListener(new ExterneWindowListener(this));
        panel.add(typeHint);
    }

    /** The node line ends with extType=&lt;component name&gt; and the component's key=value parameters. */
    public MixerExterne(String n, ProjetDemo p, String transfo, String line) {
        this(p);
        name = n;
        nameField.setText(n);
        setTransfoByName(transfo);
        externalInstance = create(this, DialogUtil.findValue(line, "extType"), DialogUtil.mixerClasses, DialogUtil.mixerNames);
        if (externalInstance != null)
            externalInstance.parameters = line;
    }

    public String getTypeLabel() {
        return "external mixer";
    }

    void onTypeClick(MouseEvent e) {
        if (e.getClickCount() >= 2)
            externalInstance = create(this, ChoiceDialog.choose(this, labels.getString("Choisir_le_type"),
                    DialogUtil.mixerNames), DialogUtil.mixerClasses, DialogUtil.mixerNames);
    }

    /** An instance of the external class listed under that name, shown in the node's type hint, or null. */
    static ExtProcess create(NodeFrame node, String type, Class[] classes, String[] names) {
        ExtProcess instance = instance(node, type, classes, names);
        if (instance != null)
            node.typeHint.setText(type);
        return instance;
    }

    /** An instance of the external class listed under that name, or null (a failure is shown). */
    static ExtProcess instance(java.awt.Component owner, String type, Class[] classes, String[] names) {
        for (int i = 0; type != null && i < names.length; i++)
            if (names[i].equals(type))
                try {
                    return (ExtProcess) classes[i].getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    JOptionPane.showMessageDialog(owner, e.toString());
                }
        return null;
    }

    /**
     * The points of the node handed to the external instance: main and the branches with their
     * flows, flows[0] the main one.
     */
    static boolean calculate(NodeFrame node, ExtProcess instance, Connection main, boolean branchOutlets) {
        if (instance == null) {
            JOptionPane.showMessageDialog(node, labels.getString("composant_absent") + node.getName());
            return false;
        }
        Connection[] branches = new Connection[node.rows.size()];
        double[] flows = new double[branches.length + 1];
        flows[0] = node.transfo.getFlow();
        for (int i = 0; i < branches.length; i++) {
            TransfoFrame t = (TransfoFrame) ((Object[]) node.rows.elementAt(i))[0];
            branches[i] = branchOutlets ? t.outlet : t.inlet;
            flows[i + 1] = t.getFlow();
        }
        instance.calculate(main, branches, flows);
        node.debit = flows[0];
        for (int i = 0; i < branches.length; i++)
            ((TransfoFrame) ((Object[]) node.rows.elementAt(i))[0]).setMassFlow(flows[i + 1]);
        node.mField.setValue(node.debit, 5);
        node.hField.setValue(main.enthalpy, 2);
        node.tField.setValue(main.temperature - DialogUtil.kelvinOffset, 2);
        return true;
    }

    /** The mixed flow and state of the main process's inlet come from the external instance. */
    public void onBeforeCalculate() {
        if (calculate(this, externalInstance, transfo.inlet, true))
            transfo.setMassFlow(debit);
    }
}
