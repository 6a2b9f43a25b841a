/*
 * Drives the display library's tool panel under Robolectric. It asks the library to open the
 * panel, takes the intent that call recorded, builds that activity by hand, and prints one line
 * per row its list shows, in the form title | subtitle | on/off.
 */
package com.yy.sword.display.example;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.sword.display.DisplayHelper;
import com.yy.sword.display.R;
import com.yy.sword.display.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The example start, run by the README's start command: the host (ExampleApplication) has
 * installed the library; this opens the tool panel and prints each kit row.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleMain {
    @Test
    public void showToolPanel() throws Exception {
        DisplayHelper.showToolPanel();
        // Robolectric records started activities instead of launching them, so this takes the
        // panel's intent. If none was started it gives null, and the next line throws.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> panelClass = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and visible, so the RecyclerView is laid out and
        // holds row views before they are read.
        Activity panel = Robolectric.buildActivity(panelClass, started).setup().get();
        RecyclerView rows = panel.findViewById(R.id.recycler_view);
        // getChildCount counts the row views attached to the list, which can be fewer than the
        // adapter's items when not all rows fit on screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView title = row.findViewById(R.id.setting_item_title);
            TextView desc = row.findViewById(R.id.setting_item_subtitle);
            // The type witness is needed because the row is a plain View, so findViewById cannot
            // infer SwitchButton on its own.
            boolean on = row.<SwitchButton>findViewById(R.id.setting_switch).isChecked();
            System.out.println(title.getText() + " | " + desc.getText() + " | " + (on ? "on" : "off"));
        }
    }
}
