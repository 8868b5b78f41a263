package unnamed;

/** Runs the selected row of the menu. */
public final class SelectKeyAction implements Action {
    private final GameMenu menu;

    public SelectKeyAction(GameMenu menu) {
        this.menu = menu;
    }

    /**
     * Passes true, where SubMenuKeyAction passes false.
     */
    public final void perform() {
        menu.startClose(true);
    }
}
