// Stand-in for androidx.appcompat.app.AppCompatActivity (AndroidX AppCompat); not that library. Built on android.app.Activity through FragmentActivity.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/** The app's activity base: a framework activity with the support fragment manager. */
public class AppCompatActivity extends FragmentActivity {
}
