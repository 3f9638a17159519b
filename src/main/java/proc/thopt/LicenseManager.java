package proc.thopt;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The licence text, read from the file of the installation folder that the caller names. A file
 * that cannot be read leaves the reason as the text.
 */
public class LicenseManager {
    String content, title, source;

    public LicenseManager(ProjetDemo frame, String fileName) {
        File file = new File(rg.util.DialogUtil.installDir, fileName);
        title = ProjetDemo.messages.getString("Licence");
        source = fileName;
        try {
            content = new String(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            content = e.toString();
        }
    }
}
