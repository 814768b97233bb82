// Stand-in for androidx's FragmentManager: E the launched requests, c the active fragments by who.
package q0;

import java.util.ArrayDeque;
import java.util.HashMap;

public class i0_2 {
    public final ArrayDeque<e0_2> E = new ArrayDeque<>();
    public final Store c = new Store();

    public static final class Store extends HashMap<String, s_2> {
        public s_2 n(String who) {
            return get(who);
        }
    }
}
