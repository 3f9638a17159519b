/*
 * Window listing the reference manuals whose files exist in the installation's language-specific
 * document folder, one DocLink per file found. Titles, file names and label texts come from a
 * resource bundle. The constructor places fixed-position widgets, wires the close and quit
 * listeners, then scans the folder. addNotify later offsets every child by the window insets once,
 * and setVisible always places the window at (50, 50).
 */
package proc.thopt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;

import rg.util.DialogUtil;
import rg.util.DocLink;
import rg.util.Refreshable;

public final class ReferenceManualFrame extends javax.swing.JFrame
    implements Refreshable
{
    /**
     * Loaded once per class with the dialog locale; a key missing from the bundle throws
     * MissingResourceException while the frame is being built.
     */
    private static java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle(DialogUtil.bundleName, DialogUtil.locale);
    /**
     * manualFiles and manualNames are parallel: index j gives the file and the displayed title of
     * the same document.
     */
    private String manualFiles[] = {
        bundle.getString("Ref_Manual1_file"), bundle.getString("Ref_Manual2_file"), bundle.getString("Ref_Manual3_file"), bundle.getString("Ref_Vap_file"), bundle.getString("Ref_Gas_file"), bundle.getString("RefPsychro_file"), bundle.getString("Ref_ManualUpdate_file"), bundle.getString("FAQ_file")
    };
    private String manualNames[] = {
        bundle.getString("Ref_Manual1"), bundle.getString("Ref_Manual2"), bundle.getString("Ref_Manual3"), bundle.getString("Ref_Vap"), bundle.getString("Ref_Gas"), bundle.getString("RefPsychro"), bundle.getString("Ref_ManualUpdate"), bundle.getString("FAQ")
    };
    /**
     * One slot per manual, matching the eight entries above; slots for files not found stay null.
     */
    private DocLink manualLinks[] = new DocLink[8];

    public ReferenceManualFrame()
    {
        quitButton = new JButton();
        docNoteLabel = new JLabel();
        languageLabel = new JLabel();
        getContentPane().setLayout(null);
        setSize(712, 563);
        setVisible(false);
        quitButton.setText("Quit");
        quitButton.setActionCommand("Quit");
        getContentPane().add(quitButton);
        quitButton.setBounds(600, 480, 84, 30);
        docNoteLabel.setText("The documentation is located in subdirectory DocEn of the installation directory");
        getContentPane().add(docNoteLabel);
        docNoteLabel.setForeground(Color.red);
        docNoteLabel.setBounds(20, 10, 600, 24);
        languageLabel.setText("file language");
        getContentPane().add(languageLabel);
        languageLabel.setBounds(24, 36, 288, 24);
        addWindowListener(new ManualWindowListener(this));
        ManualQuitListener quitListener = new ManualQuitListener(this);
        quitButton.addActionListener(quitListener);
        // The literal texts set above are overwritten here with localized bundle strings.
        setTitle(bundle.getString("Ref_Manuals"));
        quitButton.setText(bundle.getString("Fermer"));
        docNoteLabel.setText(bundle.getString("dirDoc"));
        languageLabel.setText((new StringBuffer()).append(bundle.getString("doc_lang")).append(DialogUtil.language).toString());
        buildDocumentLinks();
    }

    private void buildDocumentLinks()
    {
        int i = 0;
        String docDir = (new StringBuffer("doc_")).append(DialogUtil.language).toString();
        String docPath = "";
        for(int j = 0; j < manualNames.length; j++)
            try
            {
                // Existence is checked on the absolute path installDir/doc_<language>/file, while
                // the link below only receives the relative doc_<language>/file.
                docPath = (new StringBuffer(String.valueOf(DialogUtil.installDir))).append(File.separator).append(docDir).append(File.separator).append(manualFiles[j]).toString();
                File file;
                if((file = new File(docPath)).isFile())
                {
                    // i counts only found files, so links stack without gaps: the first file found
                    // lands at y 64 and the second at 104, whatever their index j.
                    i++;
                    manualLinks[j] = new DocLink(manualNames[j], (new StringBuffer(String.valueOf(docDir))).append(File.separator).append(manualFiles[j]).toString());
                    getContentPane().add(manualLinks[j]);
                    manualLinks[j].setBounds(20, i * 40 + 24, 400, 36);
                    manualLinks[j].setOwner(this);
                } else
                {
                    // A missing file is only reported on standard output; the frame still opens
                    // with the other links.
                    System.out.println((new StringBuffer("docFile : ")).append(docPath).toString());
                }
            }
            catch(Exception exception)
            {
                System.out.println((new StringBuffer("docFile : ")).append(docPath).toString());
                exception.printStackTrace();
            }

    }

    public ReferenceManualFrame(ProjetDemo demo)
    {
        this();
    }

    public final void refreshView()
    {
        repaint();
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
        // Insets are known only once the native peer exists, hence the size captured before
        // super.addNotify; the flag stops a later addNotify, such as after dispose and reshow,
        // from enlarging the window and shifting children again.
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
    JButton quitButton;
    private JLabel docNoteLabel;
    private JLabel languageLabel;

}
