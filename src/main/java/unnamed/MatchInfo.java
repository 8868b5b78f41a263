package unnamed;

import java.util.Vector;

/** The players of the match being set up. */
public final class MatchInfo {
    /**
     * Holds Player objects; setupMatch builds one unit per entry, in this order.
     */
    public final Vector players = new Vector();
}
