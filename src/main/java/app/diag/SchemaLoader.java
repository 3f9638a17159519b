package app.diag;

/**
 * Reads a diagram file.
 */
public class SchemaLoader {
    public void doIt() {
    }
}
