package proc.thopt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import rg.util.ChoiceDialog;
import rg.util.DialogUtil;

/**
 * External process: an instance of the external process class chosen by its component name
 * (double-click the component field) computes the outlet and ΔH from the inlet; its parameters
 * are "key=value" words.
 */
public class TransfoExterne extends TransfoFrame {
    public extThopt.ExtProcess externalInstance;
    JTextField componentField = new JTextField(), parametersField = new JTextField();

    public TransfoExterne() {
        title = labels.getString("ext");
        typeField.setText(title);
        typeId = "External";
        JLabel component = new JLabel(labels.getString("composant")), parameters = new JLabel(labels.getString("parametres"));
        component.setBounds(228, 160, 120, 24);
        componentField.setBounds(348, 160, 200, 24);
        parameters.setBounds(228, 190, 120, 24);
        parametersField.setBounds(348, 190, 300, 24);
        componentField.setEditable(false);
        canvasPanel.add(component);
        canvasPanel.add(componentField);
        canvasPanel.add(parameters);
        canvasPanel.add(parametersField);
        componentField.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (e.getClickCount() >= 2)
                    setComponent(ChoiceDialog.choose(TransfoExterne.this, labels.getString("Choisir_le_type"),
                            DialogUtil.processNames));
            }
        });
    }

    public TransfoExterne(ProjetDemo project) {
        this();
        this.project = project;
    }

    public TransfoExterne(String name, ProjetDemo project, Connection inlet, Connection outlet) {
        this();
        initialize(name, project, inlet, outlet);
    }

    /**
     * The line holds what TransfoFrame.loadState reads, then extType=&lt;component name&gt; and the
     * component's own key=value parameters.
     */
    public TransfoExterne(String name, ProjetDemo project, Connection inlet, Connection outlet, String line) {
        this(name, project, inlet, outlet);
        loadState(line);
        String type = DialogUtil.findValue(line, "extType");
        StringBuilder parameters = new StringBuilder();
        for (String token : line.split("\t"))
            if (token.indexOf('=') > 0 && !token.startsWith("extType="))
                parameters.append(parameters.length() > 0 ? " " : "").append(token.trim());
        parametersField.setText(parameters.toString());
        if (type != null)
            setComponent(type);
    }

    /** Makes an instance of the external process class listed under that name. */
    final void setComponent(String type) {
        extThopt.ExtProcess instance = MixerExterne.instance(this, type, DialogUtil.processClasses, DialogUtil.processNames);
        if (instance != null) {
            externalInstance = instance;
            componentField.setText(type);
        }
    }

    /** The external instance sets the outlet and gives ΔH. */
    void reset() {
        if (externalInstance == null) {
            JOptionPane.showMessageDialog(this, labels.getString("composant_absent") + getName());
            return;
        }
        externalInstance.parameters = parametersField.getText().trim().replace(' ', '\t');
        deltaH = externalInstance.calculate(inlet, outlet, massFlow);
        deltaHField.setValue(deltaH, 2);
        notifyListeners(true);
    }
}
