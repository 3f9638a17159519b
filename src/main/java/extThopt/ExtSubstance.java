package extThopt;

/**
 * Base of the external substances.
 */
public class ExtSubstance {
}
