package extThopt;

/**
 * Base of the pilots: windows that drive the project through its public calls.
 */
public class ExtPilot extends proc.thopt.PilotFrame {
    public String getClassDescription() {
        return "";
    }

    /** the name of the pilot, under which the program lists it */
    public String getCompType() {
        return "external component";
    }
}
