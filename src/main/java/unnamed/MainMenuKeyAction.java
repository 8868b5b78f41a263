package unnamed;

/** Asks whether to leave the game. */
public final class MainMenuKeyAction implements Action {
    private final GameMenu menu;

    public MainMenuKeyAction(GameMenu menu) {
        this.menu = menu;
    }

    public final void perform() {
        // Hands the exit question to the menu this action was built with.
        menu.confirmExit();
    }
}
