package proc.thopt;

/**
 * The licence text.
 */
public class LicenseManager {
    String content = "", title = "", source = "";

    public LicenseManager(ProjetDemo frame, String fileName) {
    }
}
