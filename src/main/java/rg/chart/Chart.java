/*
 * Draws a (T, s) or (h, s) diagram of a substance chosen in the selector, together with cycles
 * read from tab-separated files. refreshSubstance looks up the substance into corps, and
 * computeCurves then drives corps through states that state() turns into curve points. readCycle
 * parses a file into points and hands them to the CycleList, which keeps them by name.
 * paintComponent scales curves and cycles into one shared box, so a cycle outside the curves
 * widens the axes. VaporChart overrides computeCurves; the constructor's call to refreshSubstance
 * reaches that override, so curves exist before the first paint.
 */
package rg.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import rg.corps.CorpsFinder;
import rg.util.DialogUtil;

/**
 * A chart: the (T, s) or (h, s) diagram of a gas of the catalogue with its isobars, and the cycles
 * read from the cycle files drawn over it. A cycle file holds one point a line: name, T (K),
 * p (bar), h (kJ/kg), s (kJ/kg/K), separated by tabs, numbers with '.'.
 */
public class Chart extends javax.swing.JPanel {
    static final ResourceBundle labels = ResourceBundle.getBundle(DialogUtil.bundleName, DialogUtil.locale);
    /**
     * This runs during construction, after the object's class is fixed, so a VaporChart already
     * reads its "vap" folder here.
     */
    public String cycleDirectory = DialogUtil.folder("cycle" + File.separator + (this instanceof VaporChart ? "vap" : "gaz"));
    java.awt.Choice substanceSelector = new java.awt.Choice();
    java.awt.Choice typeSelector = new java.awt.Choice();
    CycleList cycles = new CycleList();
    JTextArea pointArea = new JTextArea();
    JButton readButton = new JButton(labels.getString("Lire_cycle"));
    JButton removeButton = new JButton(labels.getString("Suppr"));
    rg.corps.Corps corps;
    Vector<Vector<CycleList.Point>> curves;

    public Chart() {
        setLayout(null);
        add(substanceSelector);
        substanceSelector.setBounds(10, 10, 120, 24);
        add(typeSelector);
        typeSelector.setBounds(140, 10, 80, 24);
        add(readButton);
        readButton.setBounds(230, 10, 150, 24);
        add(removeButton);
        removeButton.setBounds(390, 10, 120, 24);
        add(cycles);
        cycles.setBounds(650, 50, 280, 150);
        add(pointArea);
        pointArea.setBounds(650, 210, 280, 330);
        pointArea.setEditable(false);
        pointArea.setTabSize(5);
        // A VaporChart lists only "water" and any other chart lists every name except "water". A
        // VaporChart therefore has no "air" to select, and the first item added stays selected.
        for (String n : CorpsFinder.getNames())
            if (n.equals("water") == this instanceof VaporChart)
                substanceSelector.add(n);
        substanceSelector.select("air");
        typeSelector.add("T-s");
        typeSelector.add("h-s");
        substanceSelector.addItemListener(e -> refreshSubstance());
        typeSelector.addItemListener(e -> repaint());
        cycles.addItemListener(e -> refreshCycle());
        readButton.addActionListener(e -> chooseCycle());
        // The point area is reset before removal, so it no longer shows the removed cycle's
        // points.
        removeButton.addActionListener(e -> {
            resetSelection();
            cycles.removeCycle(cycles.getSelectedItem());
            repaint();
        });
        setPreferredSize(new Dimension(940, 560));
        refreshSubstance();
    }

    public java.awt.Choice getSubstanceSelector() {
        return substanceSelector;
    }

    /** The state of corps as a point of a curve. */
    CycleList.Point state(String name) {
        // The order T, P, H, S fixes the indexes paintComponent reads: 0 is T, 2 is h and 3 is s.
        return new CycleList.Point(name, new double[] {corps.T, corps.P, corps.H, corps.S});
    }

    /** The isobars of the gas, 250 K to 1500 K. */
    Vector<Vector<CycleList.Point>> computeCurves() {
        Vector<Vector<CycleList.Point>> c = new Vector<>();
        for (double p : new double[] {1, 5, 20, 50}) {
            Vector<CycleList.Point> isobar = new Vector<>();
            // Each isobar gets 51 points ((1500 - 250) / 25 + 1). Only the point at 1500 K carries
            // the pressure label, e.g. "20.0 bar". The test t == 1500 is exact because these steps
            // are whole numbers.
            for (double t = 250; t <= 1500; t += 25) {
                corps.setState(t, p);
                isobar.add(state(t == 1500 ? p + " bar" : null));
            }
            c.add(isobar);
        }
        return c;
    }

    public void refreshSubstance() {
        corps = new CorpsFinder().find(substanceSelector.getSelectedItem(), false);
        curves = computeCurves();
        repaint();
    }

    /** Reads the cycle file name of folder ("" for cycleDirectory) into the cycle list. */
    public void readCycle(String name, String folder) {
        // chooseCycle passes the chosen file's own parent folder. An empty folder string reads
        // from cycleDirectory instead.
        File f = new File(folder.equals("") ? cycleDirectory : folder, name);
        Vector<CycleList.Point> points = new Vector<>();
        try (BufferedReader r = new BufferedReader(new FileReader(f))) {
            for (String line = r.readLine(); line != null; line = r.readLine()) {
                String[] t = line.split("\t");
                double[] v = new double[4];
                // Columns 1 to 4 give T, p, h and s, and column 0 gives the name. A line with
                // fewer columns, or an unparsable number, throws a RuntimeException that is caught
                // below.
                for (int i = 0; i < 4; i++)
                    v[i] = DialogUtil.parseDouble(t[i + 1], DialogUtil.fileFormat);
                points.add(new CycleList.Point(t[0], v));
            }
        } catch (FileNotFoundException e) {
            JOptionPane.showMessageDialog(this, labels.getString("Le_fichier") + f + labels.getString("mess_54"));
            return;
        } catch (IOException | RuntimeException e) {
            JOptionPane.showMessageDialog(this, labels.getString("fich_data_mal_conf") + " : " + f);
            return;
        }
        // Points are added only after the whole file has read without error, so a bad line
        // discards the entire file.
        cycles.addCycle(name, points);
    }

    final void chooseCycle() {
        JFileChooser chooser = new JFileChooser(cycleDirectory);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            readCycle(chooser.getSelectedFile().getName(), chooser.getSelectedFile().getParent());
            // addCycle has already selected the new cycle, so refreshing here shows its points and
            // repaints.
            refreshCycle();
        }
    }

    /** Shows the points of the selected cycle. */
    public void refreshCycle() {
        resetSelection();
        String name = cycles.getSelectedItem();
        // With nothing selected, the name is null and only the header row from resetSelection
        // remains.
        if (name != null)
            for (CycleList.Point p : cycles.cycles.get(name))
                pointArea.append(p.name() + "\t" + DialogUtil.format(p.v()[0] - DialogUtil.kelvinOffset, 2) + "\t"
                        + DialogUtil.format(p.v()[1], 3) + "\t" + DialogUtil.format(p.v()[2], 2) + "\t"
                        + DialogUtil.format(p.v()[3], 4) + "\n");
        repaint();
    }

    public void resetSelection() {
        pointArea.setText(labels.getString("nom") + "\t" + DialogUtil.temperatureUnit + "\tbar\tkJ/kg\tkJ/kg/K\n");
    }

    public CycleList getCycleList() {
        return cycles;
    }

    /** "T-s" or "h-s". */
    public void setChartType(Object type) {
        typeSelector.select(type.toString());
        repaint();
    }

    /** The curves in grey, the cycles in blue, the selected one in red; s across, T or h up. */
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // y is 0 for the T-s diagram (T) and 2 for h-s (h). At the preferred size of 940 by 560,
        // the plot is 540 by 470 and spans x = 60 to 600, clear of the list and point area at x =
        // 650.
        int y = typeSelector.getSelectedIndex() == 0 ? 0 : 2, w = getWidth() - 400, h = getHeight() - 90;
        Vector<java.util.List<CycleList.Point>> all = new Vector<>(curves);
        all.addAll(cycles.cycles.values());
        // b holds {s min, s max, y min, y max}, computed over curves and cycles together.
        double[] b = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
        for (java.util.List<CycleList.Point> c : all)
            for (CycleList.Point p : c) {
                b[0] = Math.min(b[0], p.v()[3]);
                b[1] = Math.max(b[1], p.v()[3]);
                b[2] = Math.min(b[2], p.v()[y]);
                b[3] = Math.max(b[3], p.v()[y]);
            }
        // The offset is applied only to the axis labels, which show T in the display unit. Plotted
        // positions keep kelvin.
        double offset = y == 0 ? DialogUtil.kelvinOffset : 0;
        g.drawRect(60, 50, w, h);
        g.drawString(DialogUtil.format(b[0], 2), 60, h + 65);
        g.drawString(DialogUtil.format(b[1], 2), w + 30, h + 65);
        g.drawString("s (kJ/kg/K)", w / 2, h + 65);
        g.drawString(DialogUtil.format(b[2] - offset, 0), 10, h + 50);
        g.drawString(DialogUtil.format(b[3] - offset, 0), 10, 60);
        g.drawString(y == 0 ? DialogUtil.temperatureLabel : "h (kJ/kg)", 10, 45);
        for (java.util.List<CycleList.Point> c : all) {
            // Any list not among the curves is a cycle. The cycle whose list is the selected
            // name's map entry is drawn red.
            boolean cycle = !curves.contains(c);
            g.setColor(!cycle ? Color.gray : c == cycles.cycles.get(cycles.getSelectedItem()) ? Color.red : Color.blue);
            int[] xs = new int[c.size()], ys = new int[c.size()];
            for (int i = 0; i < c.size(); i++) {
                CycleList.Point p = c.get(i);
                // s maps linearly onto 0 to w. For example, s halfway between b[0] and b[1] lands
                // at x = 60 + w / 2.
                xs[i] = 60 + (int) ((p.v()[3] - b[0]) / (b[1] - b[0]) * w);
                // The y axis is inverted for screen coordinates: the minimum sits at 50 + h and
                // the maximum at 50.
                ys[i] = 50 + h - (int) ((p.v()[y] - b[2]) / (b[3] - b[2]) * h);
                if (p.name() != null)
                    g.drawString(p.name(), xs[i] + 3, ys[i] - 3);
            }
            // Cycles are closed back to their first point, while substance curves stay open.
            if (cycle)
                g.drawPolygon(xs, ys, c.size());
            else
                g.drawPolyline(xs, ys, c.size());
        }
    }
}
