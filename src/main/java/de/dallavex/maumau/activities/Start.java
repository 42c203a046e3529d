/*
 * Splash screen: plays the frame animation set as the logo's background, then after 5000 ms opens
 * the menu without a transition and finishes itself.
 */
package de.dallavex.maumau.activities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import de.dallavex.maumau.R;

/**
 * Start class
 *
 * Class provides a simple logo animation.
 */
public class Start extends AppCompatActivity {

    Thread splashTread;
    private ImageView image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);

        image = (ImageView) this.findViewById(R.id.splash_title);

        // Start animation
        startLogoAnimation();
    }

    private void startLogoAnimation() {
        // Setze Bild + Animation
        ImageView img = (ImageView) findViewById(R.id.splash_title);
        // The animation resource must be set as the background before getBackground can be cast to
        // AnimationDrawable.
        img.setBackgroundResource(R.drawable.logo_animation);

        // Animation extrahieren
        final AnimationDrawable frameAnimation = (AnimationDrawable) img.getBackground();

        // Animation starten
        frameAnimation.start();

        final Intent intent = new Intent(this, Menu.class);
        // Suppresses the window transition when the menu opens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Kleine Pause damit man die Animation mitbekommt bevor es weiter geht
                startActivity(intent);
                // Finishing removes the splash from the back stack, so back from the menu does not
                // return here; the animation is stopped afterwards.
                finish();
                frameAnimation.stop();
            }
        }, 5000);
    }

    private void StartAnimations() {
    }
}
