package unnamed;

/** Goes back one level of the menu. */
public final class SubMenuKeyAction implements Action {
    private final GameMenu menu;

    public SubMenuKeyAction(GameMenu menu) {
        this.menu = menu;
    }

    /**
     * Passes false, where SelectKeyAction passes true.
     */
    public final void perform() {
        menu.startClose(false);
    }
}
