/*
 * Builds on CabinTestCase for start, waitFor and the cabin, and adds a recursive printer that
 * writes one line per view with its class, id name and state.
 */
package com.galtebex.venue.cabinremote;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start, not a test: runs the app under Robolectric against the stand-in cabin, prints what
 * the screen shows and draws it to target/cabinremote.png. Run: mvn -q test -Dtest=CabinRemoteStart
 */
public class CabinRemoteStart extends CabinTestCase {

    @Test
    public void start() throws Exception {
        start("localhost");
        System.out.println("cabin link to localhost:" + mCabin.getPort() + " ...");
        // waitFor asserts, so the run ends with an AssertionError if no link forms within about 5
        // s.
        waitFor(mCabin::isConnected);
        View content = mActivity.findViewById(android.R.id.content);
        System.out.println("the screen shows:");
        print(content, "  ");
        // Waits up to 500 ms; null means the app sent nothing on its own after startup.
        String control = mCabin.nextControl(500);
        System.out.println(control == null ? "the stand-in cabin got no control" : "the stand-in cabin got " + control);
        View root = mActivity.getWindow().getDecorView();
        // Uses the decor view so the bitmap covers the whole window rather than only the content
        // frame.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/cabinremote.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture of the screen: target/cabinremote.png");
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        // The content frame's own id is skipped, and views without an id are skipped because
        // getResourceEntryName has no name to give for NO_ID.
        if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
            line += " " + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof CompoundButton) {
            line += ((CompoundButton) view).isChecked() ? " checked" : " unchecked";
        }
        // SeekBar extends ProgressBar, so sliders print as their progress out of their max.
        if (view instanceof ProgressBar) {
            line += " at " + ((ProgressBar) view).getProgress() + " of " + ((ProgressBar) view).getMax();
        }
        System.out.println(line);
        // Recurses depth-first, indenting each level by two more spaces.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
