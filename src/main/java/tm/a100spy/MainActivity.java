/*
 * Runs a tap-counting game screen: each tap on the main image lowers two counters, swaps the image
 * by tier, plays one of two sounds, animates the image, and once the counter drops below 1 opens
 * bbaActivity. Both counters are read from SharedPreferences in onCreate and written back in
 * onPause, so progress carries across launches. The Google Mobile Ads SDK supplies a banner, an
 * interstitial shown at fixed counter values and on leaving, and a rewarded video whose reward
 * subtracts 450 from both counters. onCreate must run first, as it creates the sound pool and the
 * ad objects that the handlers use.
 */
package tm.a100spy;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * onCount drives the image tier, the interstitial points, the end check and the sound choice,
     * while count is only displayed. Both start at 20000 and fall together, so they stay equal
     * unless their saved values differ.
     */
    int onCount = 20000;
    int count = 20000;
    /**
     * Sound ID returned by soundPool.load in onCreate and played when a reward is granted.
     */
    int elec;

    /**
     * Loaded in onCreate and loaded again after it closes, after it leaves the app, or after a
     * failed load.
     */
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Play shows the video only if one is loaded; otherwise the dialog just closes and nothing
     * happens.
     */
    public void onDenki(View v){
        new AlertDialog.Builder(this)
                .setTitle("Electric shock!!")
                .setMessage("By playing back advertisement videos you can release electric shocks and bear great damage.")
                .setPositiveButton("Play", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mRewardedVideoAd.isLoaded()) {
                            mRewardedVideoAd.show();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * Its public void signature taking a View matches what a layout onClick attribute needs.
     * Worked tap: onCount 19986 becomes 19985, which shows b1, is not an ad point, and is odd, so
     * whip2 plays.
     */
    public void onCount(View v){
        ImageView iv = (ImageView)findViewById(R.id.imageView);
        // Decremented before every check, so each test below sees the new value.
        onCount--;

        // Tiers get wider as the count falls: b1 covers 30 taps, b2 about 470, then 500, then 1000
        // each, and b19 about 2000. For example 19985 shows b1 and 19600 shows b2. This table is
        // repeated in onCreate, which gives a boundary the tier above, as a tap here leaves it.
        if(onCount < 20000 && onCount > 19970){ iv.setImageResource(R.drawable.b1); }
        if(onCount < 19970 && onCount > 19500){ iv.setImageResource(R.drawable.b2); }
        if(onCount < 19500 && onCount > 19000){ iv.setImageResource(R.drawable.b3); }
        if(onCount < 19000 && onCount > 18000){ iv.setImageResource(R.drawable.b4); }
        if(onCount < 18000 && onCount > 17000){ iv.setImageResource(R.drawable.b5); }
        if(onCount < 17000 && onCount > 16000){ iv.setImageResource(R.drawable.b6); }
        if(onCount < 16000 && onCount > 15000){ iv.setImageResource(R.drawable.b7); }
        if(onCount < 15000 && onCount > 14000){ iv.setImageResource(R.drawable.b8); }
        if(onCount < 14000 && onCount > 13000){ iv.setImageResource(R.drawable.b9); }
        if(onCount < 13000 && onCount > 12000){ iv.setImageResource(R.drawable.b10); }
        if(onCount < 12000 && onCount > 11000){ iv.setImageResource(R.drawable.b11); }
        if(onCount < 11000 && onCount > 10000){ iv.setImageResource(R.drawable.b12); }
        if(onCount < 10000 && onCount > 9000) { iv.setImageResource(R.drawable.b13); }
        if(onCount < 9000  && onCount > 8000) { iv.setImageResource(R.drawable.b14); }
        if(onCount < 8000  && onCount > 7000) { iv.setImageResource(R.drawable.b15); }
        if(onCount < 7000  && onCount > 6000) { iv.setImageResource(R.drawable.b16); }
        if(onCount < 6000  && onCount > 5000) { iv.setImageResource(R.drawable.b17); }
        if(onCount < 5000  && onCount > 4000) { iv.setImageResource(R.drawable.b18); }
        if(onCount < 4000  && onCount > 2000) { iv.setImageResource(R.drawable.b19); }
        if(onCount < 2000  && onCount > 1)    { iv.setImageResource(R.drawable.b20); }


        // An interstitial is requested at every value ending in 999, from 18999 down to 999,
        // nineteen points in all. A reward's 450 jump can pass over one: 19200 becomes 18750 and
        // 18999 is never hit.
        if(onCount == 18999){showInterstitialAd();}
        if(onCount == 17999){showInterstitialAd();}
        if(onCount == 16999){showInterstitialAd();}
        if(onCount == 15999){showInterstitialAd();}
        if(onCount == 14999){showInterstitialAd();}
        if(onCount == 13999){showInterstitialAd();}
        if(onCount == 12999){showInterstitialAd();}
        if(onCount == 11999){showInterstitialAd();}
        if(onCount == 10999){showInterstitialAd();}
        if(onCount == 9999){showInterstitialAd();}
        if(onCount == 8999){showInterstitialAd();}
        if(onCount == 7999){showInterstitialAd();}
        if(onCount == 6999){showInterstitialAd();}
        if(onCount == 5999){showInterstitialAd();}
        if(onCount == 4999){showInterstitialAd();}
        if(onCount == 3999){showInterstitialAd();}
        if(onCount == 2999){showInterstitialAd();}
        if(onCount == 1999){showInterstitialAd();}
        if(onCount == 999){showInterstitialAd();}


        // Nothing here resets onCount, so every further tap below 1 starts bbaActivity again, and
        // this activity is not finished.
        if(onCount < 1){
            Intent intent = new Intent(this, bbaActivity.class);
            startActivity(intent);
        }

        // Parity alternates the two sounds: 19998 plays whip1 and 19997 plays whip2. Zero is
        // excluded, so it plays whip2.
        if (onCount%2 == 0 && onCount != 0) {
            soundPool.play(whip1, 1, 1, 0, 0, 1);
        }else{
            soundPool.play(whip2, 1, 1, 0, 0, 1);
        }

        // The animation is loaded on every tap and restarts on the image, cutting short any run
        // still in progress.
        Animation anim = AnimationUtils.loadAnimation(this,
                R.anim.layout);
        iv.startAnimation(anim);
        TextView t = (TextView)findViewById(R.id.count);
        // count is decremented separately from onCount and only feeds the on-screen number.
        count--;
        t.setText(""+count);
    }

    /**
     * Disabled in onCreate and enabled only once a rewarded video has loaded.
     */
    private ImageButton imageButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final ImageView iv = (ImageView)findViewById(R.id.imageView);
        AdView adView = (AdView)findViewById(R.id.adView);

        ImageView iv2 = (ImageView)findViewById(R.id.imageView10);
        // Reward overlay stays hidden until onRewarded shows it.
        iv2.setVisibility(View.INVISIBLE);

        imageButton = (ImageButton) findViewById(R.id.imageButton);
        imageButton.setEnabled(false);

        //バナー広告リクエスト
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //動画広告作成
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());


        // Same file and keys that onPause writes; on first run both fall back to 20000.
        SharedPreferences prefer = getSharedPreferences("ninja_data",MODE_PRIVATE);
        count = prefer.getInt("count", 20000);
        onCount = prefer.getInt("onCount", 20000);

        // Values of 20000 or more, and values below 1, match no row here, so the image set in the
        // layout stays.
        if(onCount < 20000 && onCount >= 19970){ iv.setImageResource(R.drawable.b1); }
        if(onCount < 19970 && onCount >= 19500){ iv.setImageResource(R.drawable.b2); }
        if(onCount < 19500 && onCount >= 19000){ iv.setImageResource(R.drawable.b3); }
        if(onCount < 19000 && onCount >= 18000){ iv.setImageResource(R.drawable.b4); }
        if(onCount < 18000 && onCount >= 17000){ iv.setImageResource(R.drawable.b5); }
        if(onCount < 17000 && onCount >= 16000){ iv.setImageResource(R.drawable.b6); }
        if(onCount < 16000 && onCount >= 15000){ iv.setImageResource(R.drawable.b7); }
        if(onCount < 15000 && onCount >= 14000){ iv.setImageResource(R.drawable.b8); }
        if(onCount < 14000 && onCount >= 13000){ iv.setImageResource(R.drawable.b9); }
        if(onCount < 13000 && onCount >= 12000){ iv.setImageResource(R.drawable.b10); }
        if(onCount < 12000 && onCount >= 11000){ iv.setImageResource(R.drawable.b11); }
        if(onCount < 11000 && onCount >= 10000){ iv.setImageResource(R.drawable.b12); }
        if(onCount < 10000 && onCount >= 9000) { iv.setImageResource(R.drawable.b13); }
        if(onCount < 9000  && onCount >= 8000) { iv.setImageResource(R.drawable.b14); }
        if(onCount < 8000  && onCount >= 7000) { iv.setImageResource(R.drawable.b15); }
        if(onCount < 7000  && onCount >= 6000) { iv.setImageResource(R.drawable.b16); }
        if(onCount < 6000  && onCount >= 5000) { iv.setImageResource(R.drawable.b17); }
        if(onCount < 5000  && onCount >= 4000) { iv.setImageResource(R.drawable.b18); }
        if(onCount < 4000  && onCount >= 2000) { iv.setImageResource(R.drawable.b19); }
        if(onCount < 2000  && onCount >= 1)    { iv.setImageResource(R.drawable.b20); }

        // Before API 21 the older constructor is used, with 5 streams on the music stream; from 21
        // a builder with media attributes and the same 5 streams.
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

        // load works asynchronously and returns the IDs that play uses; a tap before loading
        // finishes may play nothing.
        whip1 = soundPool.load(this, R.raw.whip1, 1);
        whip2 = soundPool.load(this, R.raw.whip2, 1);
        elec  = soundPool.load(this, R.raw.elec , 1);

        TextView t = (TextView)findViewById(R.id.count);
        t.setText(""+count);

        // The listener loads a new ad after each close, so a later showInterstitialAd call can
        // find one ready.
        interstitialAd = new InterstitialAd(MainActivity.this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        interstitialAd.loadAd(new AdRequest.Builder().build());

        //インタースティシャル広告
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadInterstitialAd();
            }
        });
    }

    //インタースティシャル広告
    private InterstitialAd interstitialAd;
    private void loadInterstitialAd() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
    /**
     * Does nothing when no ad is ready, so an ad point reached while loading is skipped and not
     * retried.
     */
    private void showInterstitialAd() {
        // Show the ad if it's ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Created in onCreate and released in onDestroy; the handlers play through it in between.
     */
    SoundPool soundPool;
    int whip1;
    int whip2;
    /**
     * Saving here covers leaving the screen by any route. commit writes synchronously before
     * returning.
     */
    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences prefer= getSharedPreferences("ninja_data",MODE_PRIVATE);
        SharedPreferences.Editor editor = prefer.edit();
        editor.putInt("count",count);
        editor.putInt("onCount", onCount);
        editor.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is marked handled by returning true; all other keys return false and
        // are left unhandled here.
        boolean ret = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ret = true;
            new AlertDialog.Builder(this)
                    .setTitle("Finish？")
                    .setMessage("The count so far is saved")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends the task to the background instead of finishing it; onPause
                            // has already saved the counters.
                            moveTaskToBack(true);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
            // Requested right after the dialog appears, without waiting for an answer.
            showInterstitialAd();
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    @Override
    public void onBackPressed() {
        // super runs first, which in the default Activity behaviour finishes the screen; the ad is
        // requested afterwards.
        super.onBackPressed();
        /* interstitialAd呼び出し */
        showInterstitialAd();
    }

    @Override
    public void onRewarded(RewardItem item) {
        ImageView iv = (ImageView)findViewById(R.id.imageView10);
        iv.setVisibility(View.VISIBLE);     //電撃の表示
        // The overlay is set invisible again in this same call, so once the animation ends it is
        // hidden, as onCreate left it.
        iv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.animerec));
        soundPool.play(elec, 1, 1, 0, 0, 1);
        iv.setVisibility(View.INVISIBLE);

        // The image tier and the end check are not rerun here, so they wait for the next tap:
        // 19600 becomes 19150, and the next tap, at 19149, shows b3. A result below 1 only opens
        // bbaActivity on that next tap.
        onCount = onCount - 450;
        count   = count   - 450;
        TextView t = (TextView)findViewById(R.id.count);
        t.setText(""+count);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        // Loads a fresh video after the user leaves the app from the ad.
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A video that has been shown cannot be shown again, so a new one is loaded on close.
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Retries right away after a failed load, with no delay and no limit on tries.
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Enabling the button here means it is never enabled before some video has loaded.
        imageButton.setEnabled(true);
    }

    /**
     * Left empty because the listener interface requires these callbacks.
     */
    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }
}
