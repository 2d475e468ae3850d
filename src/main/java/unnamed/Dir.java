/*
 * Integer direction codes; Mesh.evaluateTarget maps them to wall limbs.
 */
package unnamed;

/**
 * Directions enum
 */
public class Dir
{
    public static int NONE = -1;
    public static int FRONT = 0;
    public static int RIGHT = 1;
    public static int LEFT = 2;
    public static int BACK = 3;
}
