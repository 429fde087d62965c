package androidx.fragment.app;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Stand-in for androidx.fragment.app.Fragment (AAR only): the framework's android.app.Fragment plus
 * getDefaultViewModelCreationExtras().
 */
public class Fragment extends android.app.Fragment {

    public CreationExtras getDefaultViewModelCreationExtras() {
        // Always empty here, whereas AndroidX's Fragment puts the application and its arguments in
        // it.
        return CreationExtras.Empty.INSTANCE;
    }
}
