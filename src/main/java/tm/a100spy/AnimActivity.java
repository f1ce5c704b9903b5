/*
 * Sets the intro layout, makes the window full screen, starts the animation from R.anim.layout on
 * imageView, and then attaches the click listener that leads on to MainActivity.
 */
package tm.a100spy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * Intro: the picture plays an animation, and a tap on it opens the game.
 */
public class AnimActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anim);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final ImageView iv = (ImageView)findViewById(R.id.imageView);
        iv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.layout));

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AnimActivity.this,MainActivity.class);
                // No finish() call follows, so nothing here removes the intro when the game opens.
                startActivity(intent);
            }
        });
    }
}
