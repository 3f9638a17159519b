package extThopt;

/**
 * Base of the external processes, mixers and dividers.
 */
public class ExtProcess {
    public String getClassType() {
        return "";
    }

    public String getClassDescription() {
        return "";
    }

    public String getCompType() {
        return "";
    }

    public void init() {
    }
}
