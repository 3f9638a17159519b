package extThopt;

/**
 * An external substance that offers mixtures.
 */
public interface ExternalMixture {
}
