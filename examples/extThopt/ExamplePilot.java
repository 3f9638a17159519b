/*
 * A window that picks a point of the inherited project, sets its temperature, recalculates and
 * shows the point's temperature, pressure and enthalpy. setVisible refills the point list each
 * time the window is shown. run then sends a positional command to updatePoint, runs calcThopt and
 * reads the returned properties by index.
 */
package extThopt;

import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Example pilot: sets the temperature of a point of the project, recalculates the project and
 * reads the point's properties back, through the project's public calls.
 */
public class ExamplePilot extends ExtPilot {
    final JComboBox points = new JComboBox();
    final JTextField temperature = new JTextField("300");
    final JTextArea result = new JTextArea();

    public ExamplePilot() {
        setTitle(getCompType());
        // With a null layout, each component keeps the position set by setBounds below.
        getContentPane().setLayout(null);
        JLabel l = new JLabel("T (K)");
        JButton run = new JButton("Set, recalculate, read");
        points.setBounds(10, 10, 150, 24);
        l.setBounds(170, 10, 50, 24);
        temperature.setBounds(220, 10, 80, 24);
        run.setBounds(10, 44, 290, 24);
        result.setBounds(10, 78, 390, 180);
        for (java.awt.Component c : new java.awt.Component[] {points, l, temperature, run, result})
            getContentPane().add(c);
        run.addActionListener(e -> run());
    }

    public String getClassDescription() {
        return "Sets a point's temperature, recalculates the project and shows the point's state";
    }

    public String getCompType() {
        return "example pilot";
    }

    public void setVisible(boolean b) {
        if (b && project != null) {
            // The list is cleared first, so showing the window again does not duplicate the names.
            points.removeAllItems();
            for (String n : project.getPointList())
                points.addItem(n);
        }
        super.setVisible(b);
    }

    /** updatePoint with only T kept, then calcThopt and getProperties. */
    final void run() {
        String name = (String) points.getSelectedItem();
        // With an empty list nothing is selected, and the click does nothing.
        if (name == null)
            return;
        Vector command = new Vector();
        // The seven fields are positional, so their order must match what updatePoint reads. The
        // temperature text is passed unparsed.
        for (Object o : new Object[] {name, "false", "0", "true", temperature.getText(), "false", "0"})
            command.addElement(o);
        project.updatePoint(command);
        project.calcThopt();
        Vector p = project.getProperties(new String[] {"point", name});
        // Indices 1, 3, 7 and 8 of the returned vector are shown as the type, T, p and h.
        result.setText("point " + name + " (" + p.elementAt(1) + ")\nT = " + p.elementAt(3) + " K\np = " + p.elementAt(7)
                + " bar\nh = " + p.elementAt(8) + " kJ/kg\nparameters: " + parameters);
    }
}
