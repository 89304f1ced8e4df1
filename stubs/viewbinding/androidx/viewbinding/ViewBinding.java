// Stand-in for androidx.viewbinding (no registry here serves it): only the members that the
// generated binding classes in ec.com.logex.ums.databinding call.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
