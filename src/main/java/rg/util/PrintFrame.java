/*
 * Builds a window with a read-only, word-wrapped text in a scroll pane, its source on a label
 * above and Print and Close buttons below; JFrame already supplies the setVisible that Printer
 * asks for, and Close disposes only this window.
 */
package rg.util;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.print.PrinterException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A window showing a text with its source, and a button that prints it.
 */
public class PrintFrame extends JFrame implements Printer {
    public PrintFrame(String content, String title, String source) {
        super(title);
        JTextArea area = new JTextArea(content);
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        JButton print = new JButton("Print");
        print.addActionListener(e -> {
            try {
                // JTextArea.print shows the print dialog and prints the whole text; a
                // PrinterException is shown in a message box instead of leaving the listener.
                area.print();
            } catch (PrinterException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage());
            }
        });
        JButton close = new JButton("Close");
        close.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(print);
        buttons.add(close);
        getContentPane().add(new JScrollPane(area), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getContentPane().add(new javax.swing.JLabel(" " + source), BorderLayout.NORTH);
        setSize(500, 450);
    }
}
