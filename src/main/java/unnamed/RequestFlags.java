package unnamed;

/** Set while a requested list is awaited. */
public final class RequestFlags {
    /**
     * Set when a group number is sent; nothing in this class clears it.
     */
    public static boolean listPending;
}
