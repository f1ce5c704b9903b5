/*
 * Title screen: builds a SoundPool and loads one sound; tapping button3 plays the sound and opens
 * AnimActivity. The pool lives from onCreate until onDestroy, where it is released.
 */
package tm.a100spy;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

public class TitleActivity extends AppCompatActivity {

    SoundPool soundPool;
    int dog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { // 21未満
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        } else { // 21以降
            AudioAttributes attr = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(attr)
                    .setMaxStreams(5)
                    .build();
        }
        // Ties the hardware volume keys to the music stream, the one this pool plays on, while
        // this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        dog = soundPool.load(this, R.raw.dog, 1);

        final Button btn = (Button)findViewById(R.id.button3);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TitleActivity.this,AnimActivity.class);
                // The sound is started before the new activity opens and keeps playing while this
                // one stays alive. If loading has not finished yet, play produces no sound.
                soundPool.play(dog, 1, 1, 0, 0, 1);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }
}
