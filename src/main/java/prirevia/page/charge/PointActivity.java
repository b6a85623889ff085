package prirevia.page.charge;

import android.support.v7.app.AppCompatActivity;

/**
 * The charge page. Buying points goes through the store's billing, which this app does not hold.
 */
public class PointActivity extends AppCompatActivity {
}
