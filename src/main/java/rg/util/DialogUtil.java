package rg.util;

import java.awt.Component;
import java.io.File;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * The program's settings and the small helpers every window uses: the bundle, the folders, the
 * units, number parsing and formatting, and the confirmation dialog. The start class leaves these
 * settings in place before the first window loads its bundle; globprop.txt changes some of them.
 */
public final class DialogUtil {

    private DialogUtil() {
    }

    // ----- bundle, language, version -----
    public static String bundleName = "proc.thopt.labels";
    public static Locale locale = Locale.US;
    public static String language = "en";
    public static String defaultLanguage = "en";
    public static String docLanguage = "en";
    public static double version = 1.5;
    /** version of the project file being read, from its first line */
    public static double fileVersion = 1.3;

    // ----- folders; each ends without a separator -----
    public static String installDir = System.getProperty("user.dir");
    public static String rootDir = installDir;
    /** folder of the textbook library's Loadlib.ini */
    public static String libDir = installDir;

    // ----- number formats: files always use '.', the windows use the display locale -----
    public static final Locale defaultNumberFormat = Locale.US;
    public static Locale fileFormat = defaultNumberFormat;
    public static Locale displayFormat = Locale.US;

    // ----- units -----
    public static double kelvinOffset = 273.15;
    public static String temperatureUnit = "\u00b0C";
    public static String temperatureLabel = "T (\u00b0C)";
    /** reference (dead state) temperature, K */
    public static double exerciseT0 = 288.15;
    public static String[] flowUnits = {"kg/s", "kg/h", "t/h"};
    public static String[] flowLabels = {" (kg/s)", " (kg/h)", " (t/h)"};
    public static String[] energyLabels = {" (kW)", " (kJ/h)", " (MJ/h)"};
    public static String flowUnit = flowUnits[0];
    public static int flowUnitIndex = 0;
    /** decimals of the powers and of the efficiency in the main window */
    public static int powerFormat = 3;
    public static int ratioFormat = 4;

    // ----- settings read from globprop.txt -----
    public static boolean advancedCommandsEnabled = false;
    public static boolean autoFlowEnabled = false;
    public static boolean toolsVisible = true;
    public static boolean linksEnabled = false;
    public static boolean displayVolumicFlows = false;
    public static int displayAccuracy = 4;
    public static int effDisplayAccuracy = 4;
    public static boolean isobaricExchanges = false;
    public static boolean displaySpecificUnits = false;
    public static boolean displayHPgasChart = false;

    // ----- project description given to a pilot -----
    public static String projectTitle = "";
    public static String projectUnits = "";
    public static String projectComment = "";

    // ----- external classes, sorted by kind when the archives are loaded -----
    public static Class[] substanceClasses = new Class[0];
    public static String[] substanceNames = new String[0];
    public static Class[] mixtureClasses = new Class[0];
    public static String[] mixtureNames = new String[0];
    public static String[] mixtureLabels = new String[0];
    public static int[] mixtureIndices = new int[0];
    public static Class[] processClasses = new Class[0];
    public static String[] processNames = new String[0];
    public static Class[] mixerClasses = new Class[0];
    public static String[] mixerNames = new String[0];
    public static Class[] dividerClasses = new Class[0];
    public static String[] dividerNames = new String[0];

    public static void setLocale(Locale l) {
        locale = l;
    }

    // ----- tokens -----

    /** A token without its surrounding blanks and quotes. */
    public static String clean(String s) {
        s = s.trim();
        if (s.length() > 1 && s.startsWith("\"") && s.endsWith("\""))
            s = s.substring(1, s.length() - 1).trim();
        return s;
    }

    /** The value of a "key=value" token: what follows the first '=', or the token itself. */
    public static String extractValue(String token) {
        int i = token.indexOf('=');
        return clean(i < 0 ? token : token.substring(i + 1));
    }

    /**
     * The value of the tab-separated "key=value" token of a line whose key is the given one (a
     * trailing '=' on the key is allowed); null when the line holds no such token.
     */
    public static String findValue(String line, String key) {
        if (line == null)
            return null;
        if (key.endsWith("="))
            key = key.substring(0, key.length() - 1);
        StringTokenizer st = new StringTokenizer(line, "\t");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
            int i = t.indexOf('=');
            if (i > 0 && t.substring(0, i).trim().equals(key.trim()))
                return clean(t.substring(i + 1));
        }
        return null;
    }

    // ----- parsing -----

    public static boolean toBoolean(String s) {
        s = clean(s);
        return s.equalsIgnoreCase("true") || s.equals("1") || s.equalsIgnoreCase("yes");
    }

    public static boolean toBoolean(int i) {
        return i != 0;
    }

    public static String booleanToString(boolean b) {
        return b ? "true" : "false";
    }

    public static int parseInt(String s) {
        return Integer.parseInt(clean(s));
    }

    /** A number written with the decimal separator of the locale; NumberFormatException if it is none. */
    public static double parseDouble(String s, Locale l) {
        char sep = DecimalFormatSymbols.getInstance(l).getDecimalSeparator();
        return Double.parseDouble(clean(s).replace(sep, '.'));
    }

    /** A number typed in a window or sent by a pilot. */
    public static double toDouble(String s) {
        return parseDouble(s, displayFormat);
    }

    // ----- formatting -----

    public static String format(double value, int decimals, Locale l) {
        NumberFormat nf = NumberFormat.getInstance(l);
        nf.setGroupingUsed(false);
        nf.setMinimumFractionDigits(0);
        nf.setMaximumFractionDigits(decimals);
        return nf.format(value);
    }

    public static String format(double value, int decimals) {
        return format(value, decimals, displayFormat);
    }

    /** A value with up to 8 decimals, read back unchanged by toDouble. */
    public static String format(double value) {
        return format(value, 8, displayFormat);
    }

    /** A dependency value (the Boolean state of its source) as text. */
    public static String format(Object value) {
        return String.valueOf(value);
    }

    public static String formatCount(int n) {
        return Integer.toString(n);
    }

    /** A dependency value is valid once its source reported a valid state. */
    public static boolean isValid(String value) {
        return "true".equals(value);
    }

    public static String[] sort(String[] names) {
        String[] sorted = names.clone();
        Arrays.sort(sorted, String.CASE_INSENSITIVE_ORDER);
        return sorted;
    }

    /** The numbers of a vector of formatted values, in increasing order (no caller asks for decreasing). */
    public static double[] sortValues(Vector values, boolean decreasing) {
        double[] a = new double[values.size()];
        for (int i = 0; i < a.length; i++)
            a[i] = toDouble(String.valueOf(values.elementAt(i)));
        Arrays.sort(a);
        return a;
    }

    /** A two-button question; true when the first (yes) button is chosen. */
    public static boolean confirm(Component parent, String yes, String no, String title, String message) {
        Object[] options = {yes, no};
        return JOptionPane.showOptionDialog(parent, message, title, JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE, null, options, options[1]) == 0;
    }

    /**
     * The temperature T in [low, high] at which the named function of a point reaches the target
     * value, by bisection to the tolerance. "qprime" is the moist-gas enthalpy per kg of dry gas
     * at humidity w.
     */
    public static double invert(proc.thopt.Connection point, double target, double w, String function,
            double low, double high, double tolerance) {
        double fLow = point.evaluate(function, low, w) - target;
        for (int i = 0; i < 200 && high - low > tolerance; i++) {
            double mid = 0.5 * (low + high);
            double fMid = point.evaluate(function, mid, w) - target;
            if ((fMid < 0) == (fLow < 0)) {
                low = mid;
                fLow = fMid;
            } else
                high = mid;
        }
        return 0.5 * (low + high);
    }

    /** A folder under the working folder, ending with a separator. */
    public static String folder(String name) {
        return rootDir + File.separator + name + File.separator;
    }
}
