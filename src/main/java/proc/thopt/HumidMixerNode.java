package proc.thopt;

/**
 * Moist-gas mixer.
 */
public class HumidMixerNode extends MixerNodeFrame {
    public HumidMixerNode(ProjetDemo p) {
        super(p);
    }

    public HumidMixerNode(String n, ProjetDemo p, String transfo) {
        super(n, p, transfo);
    }
}
