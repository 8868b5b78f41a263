package unnamed;

/** What a soft key runs. */
public interface Action {
    /**
     * The implementations here close dialogs, reopen screens or send requests.
     */
    void perform();
}
