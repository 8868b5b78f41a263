package unnamed;

/** Runs the turns of a match. */
public final class TurnController {
    /** Begins the turn cycle at the given unit. */
    public final void start(int unit) {
        // unit must index Unit.units; current and turnIndex then name the same unit.
        Unit.setCurrent(unit);
        GameScreen.turnIndex = unit;
    }
}
