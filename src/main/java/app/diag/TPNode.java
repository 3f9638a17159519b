package app.diag;

/**
 * A diagram node of an exchange process.
 */
public class TPNode extends ThoptNode {
}
