package extThopt;

import java.util.Vector;

/**
 * Declared by an external substance class that offers several mixtures.
 */
public interface ExternalMixture {
    /** one Object[] per mixture, its name first */
    Vector getMixtures();

    /** the name of the software that computes the mixtures */
    String getSoftware();
}
