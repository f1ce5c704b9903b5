/*
 * Only inflates the ending layout and sets the full-screen flag; it reads no intent extras and
 * keeps no state.
 */
package tm.a100spy;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

/**
 * The ending picture, opened when onCount reaches 0. Back returns to the game beneath it.
 */
public class bbaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bba);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
