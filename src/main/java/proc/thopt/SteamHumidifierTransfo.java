package proc.thopt;

/**
 * Moist gas humidification by steam.
 */
public class SteamHumidifierTransfo extends HeatingDialogBase {
    public SteamHumidifierTransfo() {
    }

    public SteamHumidifierTransfo(ProjetDemo project) {
        this();
        this.project = project;
    }

    public SteamHumidifierTransfo(String name, ProjetDemo project, Connection inlet, Connection outlet) {
        this();
        initialize(name, project);
        setInlet(inlet);
        setOutlet(outlet);
    }

    public SteamHumidifierTransfo(String name, ProjetDemo project, Connection inlet, Connection outlet, String line) {
        this(name, project, inlet, outlet);
        loadState(line);
    }
}
