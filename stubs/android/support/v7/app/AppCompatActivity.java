// Stand-in for the support library's android.support.v7.app.AppCompatActivity: the framework's
// Activity, whose own action bar and fragment manager do the work.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    public FragmentManager getSupportFragmentManager() {
        // A new wrapper on each call; the real one keeps one manager.
        return new FragmentManager(getFragmentManager());
    }
}
