package com.galtebex.venue.cabinremote;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galtebex.venue.cabinremote.core.AppSettings;
import com.galtebex.venue.cabinremote.ui.MainActivity;
import com.galtebex.venue.cabinremote.ui.button.NodeBaseView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import cabin.StandInCabin;

/** Starts the app as its user does, against the stand-in cabin on a free port. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class CabinTestCase {

    protected StandInCabin mCabin;
    protected MainActivity mActivity;

    /** An empty host puts the app in demo. */
    protected void start(String host) throws IOException {
        mCabin = new StandInCabin(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(AppSettings.KEY_CABIN_HOST, host)
                .putInt(AppSettings.KEY_CABIN_PORT, mCabin.getPort()).commit();
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopCabin() throws IOException {
        if (mCabin != null) {
            mCabin.close();
        }
    }

    /** Runs the main looper until the condition holds, for 5 s at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The next control the cabin got, its fields split by spaces. */
    protected String control() throws InterruptedException {
        String control = mCabin.nextControl(5000);
        return control == null ? null : control.replace('\t', ' ');
    }

    /** Sends a status, its fields split by spaces. */
    protected void status(String status) {
        mCabin.sendStatus(status.replace(' ', '\t'));
    }

    protected NodeBaseView node(int index) {
        return (NodeBaseView) ((ViewGroup) mActivity.findViewById(R.id.nodes)).getChildAt(index);
    }

    protected static void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10, 0));
    }
}
