package unnamed;

/** Whether the event menu is the screen in use. */
public final class MenuState {
    /**
     * Static, so it holds for the whole app; this class never changes it.
     */
    public static boolean active;
}
