/*
 * Full-screen holiday layer that waits for a shake and then plays a quote-and-Santa sequence.
 * While the layer is visible it listens to the accelerometer, and a strong jolt calls showQuote.
 * showQuote picks a paired lyric and author at random and posts a start task on the shared
 * handler. The animation callbacks link the steps: the end of fadeInAnim schedules the Santa task,
 * and the end of fadeOutAnim resets the views, hides the layer, decides whether the mascot shows
 * again and cancels pending tasks. The triggered and quoteShowing flags gate repeat shakes and the
 * back key.
 */
package com.evrotia.kittyplay.christmassp;

import android.content.Context;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.evrotia.kittyplay.utils.PreferencesManager;
import com.kittyplay.ex.R;

import java.util.Random;

/**
 * Acts as its own sensor and animation listener, so registration and both kinds of callback route
 * back into this instance; every helper task is also handed this instance.
 */
public class ChristmasLayerView extends RelativeLayout implements
                                                      SensorEventListener,
                                                      Animation.AnimationListener
{
    /**
     * Left package-private, like handler, the shake and reset tasks and the animations, so classes
     * in this package that hold this view can reach them.
     */
    LinearLayout             shakeLayout;
    private TextView         shareButton;
    ImageView                santaView;
    RelativeLayout           santaThreeLayout;
    private TextView         lyricText, authorText;
    private MascotSurfaceView mascotView;
    
    /**
     * Built when the view is constructed, so it posts to that thread's Looper; every delayed step
     * and every removeCallbacks call goes through this one handler.
     */
    Handler                  handler      = new Handler();
    private Random           random       = new Random();
    /**
     * Each of these tasks is created once and reused, so removeCallbacks in onAnimationEnd matches
     * the same instances that were posted.
     */
    private ShowSantaTask    showSantaTask = new ShowSantaTask(this);
    SantaLoopTask            shakeTask = new SantaLoopTask(this);
    private HideSantaTask    hideSantaTask = new HideSantaTask(this);
    ResetSantaTask           resetSantaTask = new ResetSantaTask(this);
    
    private SensorManager    sensorManager;
    
    /**
     * Set when a quote starts and cleared only by resetViews; while set, further shakes cannot
     * pick a new quote.
     */
    private boolean          triggered;
    /**
     * True from showQuote or scheduleSantaHide until the fade-out ends; while set, onKeyDown
     * returns false and leaves the back key to other handlers.
     */
    boolean                  quoteShowing;
    
    Animation                fadeInAnim, fadeOutAnim;
    
    /**
     * Paired by index with authorIds: entry i of each belongs together, so both arrays must keep
     * the same length and order.
     */
    private static final int[] lyricIds= {
            R.string.christmas_layer_lyrics_01,
            R.string.christmas_layer_lyrics_02,
            R.string.christmas_layer_lyrics_03,
            R.string.christmas_layer_lyrics_04,
            R.string.christmas_layer_lyrics_05,
            R.string.christmas_layer_lyrics_06,
            R.string.christmas_layer_lyrics_07,
            R.string.christmas_layer_lyrics_08,
            R.string.christmas_layer_lyrics_09,
            R.string.christmas_layer_lyrics_10,
            R.string.christmas_layer_lyrics_11,
            R.string.christmas_layer_lyrics_12,
            R.string.christmas_layer_lyrics_13,
            R.string.christmas_layer_lyrics_14,
            R.string.christmas_layer_lyrics_15,
            R.string.christmas_layer_lyrics_16,
            R.string.christmas_layer_lyrics_17,
            R.string.christmas_layer_lyrics_18,
            R.string.christmas_layer_lyrics_19,
            R.string.christmas_layer_lyrics_20,
            R.string.christmas_layer_lyrics_21,
            R.string.christmas_layer_lyrics_22,
            R.string.christmas_layer_lyrics_23,
            R.string.christmas_layer_lyrics_24,
            R.string.christmas_layer_lyrics_25,
            R.string.christmas_layer_lyrics_26,
            R.string.christmas_layer_lyrics_27,
            R.string.christmas_layer_lyrics_28,
            R.string.christmas_layer_lyrics_29,
            R.string.christmas_layer_lyrics_30,
            R.string.christmas_layer_lyrics_31,
            R.string.christmas_layer_lyrics_32,
            R.string.christmas_layer_lyrics_33,
            R.string.christmas_layer_lyrics_34,
            R.string.christmas_layer_lyrics_35,
            R.string.christmas_layer_lyrics_36,
            R.string.christmas_layer_lyrics_37,
            R.string.christmas_layer_lyrics_38,
            R.string.christmas_layer_lyrics_39,
            R.string.christmas_layer_lyrics_40,
            R.string.christmas_layer_lyrics_41,
            R.string.christmas_layer_lyrics_42,
            R.string.christmas_layer_lyrics_43,
            R.string.christmas_layer_lyrics_44,
            R.string.christmas_layer_lyrics_45,
            R.string.christmas_layer_lyrics_46,
            R.string.christmas_layer_lyrics_47 };
    
    /**
     * Same length as lyricIds, 47 entries; showQuote reads both arrays at one random index.
     */
    private static final int[] authorIds= {
            R.string.christmas_layer_authors_01,
            R.string.christmas_layer_authors_02,
            R.string.christmas_layer_authors_03,
            R.string.christmas_layer_authors_04,
            R.string.christmas_layer_authors_05,
            R.string.christmas_layer_authors_06,
            R.string.christmas_layer_authors_07,
            R.string.christmas_layer_authors_08,
            R.string.christmas_layer_authors_09,
            R.string.christmas_layer_authors_10,
            R.string.christmas_layer_authors_11,
            R.string.christmas_layer_authors_12,
            R.string.christmas_layer_authors_13,
            R.string.christmas_layer_authors_14,
            R.string.christmas_layer_authors_15,
            R.string.christmas_layer_authors_16,
            R.string.christmas_layer_authors_17,
            R.string.christmas_layer_authors_18,
            R.string.christmas_layer_authors_19,
            R.string.christmas_layer_authors_20,
            R.string.christmas_layer_authors_21,
            R.string.christmas_layer_authors_22,
            R.string.christmas_layer_authors_23,
            R.string.christmas_layer_authors_24,
            R.string.christmas_layer_authors_25,
            R.string.christmas_layer_authors_26,
            R.string.christmas_layer_authors_27,
            R.string.christmas_layer_authors_28,
            R.string.christmas_layer_authors_29,
            R.string.christmas_layer_authors_30,
            R.string.christmas_layer_authors_31,
            R.string.christmas_layer_authors_32,
            R.string.christmas_layer_authors_33,
            R.string.christmas_layer_authors_34,
            R.string.christmas_layer_authors_35,
            R.string.christmas_layer_authors_36,
            R.string.christmas_layer_authors_37,
            R.string.christmas_layer_authors_38,
            R.string.christmas_layer_authors_39,
            R.string.christmas_layer_authors_40,
            R.string.christmas_layer_authors_41,
            R.string.christmas_layer_authors_42,
            R.string.christmas_layer_authors_43,
            R.string.christmas_layer_authors_44,
            R.string.christmas_layer_authors_45,
            R.string.christmas_layer_authors_46,
            R.string.christmas_layer_authors_47 };
    
    
    /**
     * Clickable, so touches on the layer are consumed here rather than reaching views beneath it;
     * each constructor does the same.
     */
    public ChristmasLayerView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        setClickable(true);
    }
    
    public ChristmasLayerView(Context context, AttributeSet attrs){
        super(context, attrs);
        setClickable(true);
    }
    
    public ChristmasLayerView(Context context){
        super(context);
        setClickable(true);
    }
    
    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();
        
        // Each ID must be present in the inflated layout; resetViews at the end of this method
        // uses shakeLayout, santaView and santaThreeLayout, so they must be found first.
        shakeLayout = (LinearLayout) findViewById(R.id.christmas_layer_shake);
        shareButton = (TextView) findViewById(R.id.christmas_layer_share_btn);
        
        santaView = (ImageView) findViewById(R.id.christmas_layer_santa_1);
        santaThreeLayout = (RelativeLayout) findViewById(R.id.christmas_layer_santa_3);
        lyricText = (TextView) findViewById(R.id.christmas_layer_text);
        authorText = (TextView) findViewById(R.id.christmas_layer_text_author);
        
        // Get animations
        fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.christmas_santa_fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.christmas_santa_fade_out);
        // This view listens to both animations, and onAnimationEnd tells them apart by comparing
        // against these two stored instances.
        fadeInAnim.setAnimationListener(this);
        // An overshoot tension of 0.5 makes the fade-in run slightly past its end values before
        // settling.
        fadeInAnim.setInterpolator(new OvershootInterpolator(0.5f));
        fadeOutAnim.setAnimationListener(this);
        
        // The font is loaded from assets on each inflation and applied to both text views.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "font/segoepr.ttf");
        lyricText.setTypeface(font);
        authorText.setTypeface(font);
        
        // Used by the attach, detach and visibility hooks below, so it must be set before they can
        // register the listener.
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        
        // Starts in the idle state: the shake prompt is shown, the Santa views are hidden and the
        // trigger is cleared.
        resetViews();
    }
    
    /**
     * Optional; when it is null, the back key and the end of the fade-out leave mascot visibility
     * alone.
     */
    public void setMascotView(MascotSurfaceView mascotView){
        this.mascotView = mascotView;
    }
    
    /**
     * Needs onFinishInflate to have run, since shareButton is only found there.
     */
    public void setShareClickListener(OnClickListener listener){
        shareButton.setOnClickListener(listener);
    }
    
    /**
     * Shows a random quote with its author, once until the views are reset.
     */
    public void showQuote(){
        // Only the first shake after a reset gets through; later ones stop here until resetViews
        // clears the flag.
        if (!triggered) {
            triggered = true;
            quoteShowing = true;
            // nextInt gives 0 to 46 for 47 entries; for example, index 4 shows lyric 05 with
            // author 05.
            int index = random.nextInt(lyricIds.length);
            lyricText.setText(lyricIds[index]);
            authorText.setText(authorIds[index]);
            
            // A fresh task object is posted here with a 500 ms delay, after both texts are set.
            handler.postDelayed(new StartFadeInTask(this), 500);
        }
    }
    
    public void scheduleSantaHide(){
        // Marks the quote as showing first, so a second back press during the 150 ms delay is not
        // handled again.
        quoteShowing = true;
        handler.postDelayed(hideSantaTask, 150);
    }
    
    private void resetViews(){
        // Clears any running animation on santaView and restores its first background, so the next
        // sequence starts from the same frame and state.
        triggered = false;
        shakeLayout.setVisibility(View.VISIBLE);
        santaView.clearAnimation();
        santaView.setVisibility(View.GONE);
        santaView.setBackgroundResource(R.drawable.christmas_layer_santa_1);
        santaThreeLayout.setVisibility(View.GONE);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Handled only for a back press while the layer is visible and no quote sequence is
        // running; otherwise false lets the press go to other handlers.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN
                && getVisibility() == View.VISIBLE && !quoteShowing){
            // If a shake has started the sequence, the press hides Santa through the scheduled
            // task; when idle, it closes the layer at once and shows the mascot again.
            if (triggered){
                scheduleSantaHide();
            }
            else{
                resetViews();
                setVisibility(View.GONE);
                if (mascotView != null) mascotView.setVisibility(View.VISIBLE);
            }
            // True consumes the back press in both branches.
            return true;
        }
        
        return false;
    }
    
    @Override
    public void onAnimationEnd(Animation animation){
        if (animation.equals(fadeInAnim)){
            // After the fade-in, the Santa task runs 150 ms later.
            handler.postDelayed(showSantaTask, 150);
        }
        else if (animation.equals(fadeOutAnim)){
            // The fade-out ends the sequence: the views return to idle and clearing quoteShowing
            // lets the back key be handled again.
            resetViews();
            quoteShowing = false;
            if (mascotView != null){
                // Reads the share count from the christmas_share_pref store; at 3 or more it
                // stamps the current time and keeps the mascot hidden, and below 3 the mascot is
                // shown again.
                PreferencesManager prefsHelper = new PreferencesManager(getContext(), "christmas_share_pref");
                if (prefsHelper.getInt("layer_share_count", 0) >= 3){
                    prefsHelper.putLong("last_layer_share_date", System.currentTimeMillis());
                    prefsHelper.commit();
                    mascotView.setVisibility(View.GONE);
                }
                else mascotView.setVisibility(View.VISIBLE);
            }
            // Goes through the setVisibility override below, so the accelerometer listener is
            // unregistered as well.
            setVisibility(View.GONE);
            // Drops any pending step so nothing from this sequence runs on the hidden, reset
            // layer.
            handler.removeCallbacks(showSantaTask);
            handler.removeCallbacks(shakeTask);
            handler.removeCallbacks(hideSantaTask);
            handler.removeCallbacks(resetSantaTask);
        }
    }
    
    @Override
    public void onAnimationRepeat(Animation animation){
    }
    
    @Override
    public void onAnimationStart(Animation animation){
    }
    
    @Override
    public void onSensorChanged(SensorEvent event){
        int type = event.sensor.getType();
        float[] values = event.values;
        if (type == Sensor.TYPE_ACCELEROMETER) {
            // Accelerometer values are in m/s², and the threshold is 14 on any axis. A phone at
            // rest reads about 9.8 on one axis from gravity, so only a sharp jolt crosses it; for
            // example, x = -15.2 passes through abs.
            if (Math.abs(values[0]) > 14.0F ||
                    Math.abs(values[1]) > 14.0F ||
                    Math.abs(values[2]) > 14.0F){
                // The statistic is sent on every reading above the threshold, before showQuote
                // checks its once-only guard.
                RealTimeStatisticsUtil.upLoadChristmasStatistic(getContext());
                showQuote();
            }
        }
    }
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy){
    }
    
    @Override
    protected void onAttachedToWindow(){
        super.onAttachedToWindow();
        // Registers only when visible, matching setVisibility, so a hidden layer gets no readings.
        if (getVisibility() == View.VISIBLE){
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }
    
    @Override
    protected void onDetachedFromWindow(){
        // Unregistered before detaching, so no readings arrive for a view that has left the
        // window.
        sensorManager.unregisterListener(this);
        super.onDetachedFromWindow();
    }
    
    @Override
    public void setVisibility(int visibility){
        // The super call runs first so the visibility is applied before the sensor follows it;
        // INVISIBLE as well as GONE stops listening.
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE){
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
        else{
            sensorManager.unregisterListener(this);
        }
    }
}
