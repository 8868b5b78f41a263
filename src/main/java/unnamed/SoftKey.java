package unnamed;

/** A labelled soft key and the action it runs. */
public final class SoftKey {
    public final String label;
    public final Action action;

    /**
     * action may be null; Screen then does nothing for this key.
     */
    public SoftKey(String label, Action action) {
        this.label = label;
        this.action = action;
    }
}
