/*
 * Holds a single permission name string as a constant, grouped under a nested permission class.
 */
package tm.a100spy;

public final class Manifest {
   public static final class permission {
        public static final String C2D_MESSAGE = "tm.NINJAspy.permission.C2D_MESSAGE";
   }
}
