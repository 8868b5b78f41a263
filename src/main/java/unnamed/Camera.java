package unnamed;

/** The top-left corner of the view in world coordinates. */
public final class Camera {
    /**
     * Drawing subtracts these from world coordinates; Backdrop scrolls clouds at half of x.
     */
    public static int x;
    public static int y;
}
