// Stand-in for androidx's Fragment; t is onActivityResult, which does nothing unless overridden.
package q0;

import android.content.Intent;

public class s_2 {
    public void t(int requestCode, int resultCode, Intent data) {
    }
}
