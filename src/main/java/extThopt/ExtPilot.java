package extThopt;

/**
 * Base of the pilots.
 */
public class ExtPilot extends proc.thopt.PilotFrame {
}
