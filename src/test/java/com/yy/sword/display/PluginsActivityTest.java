/*
 * Opens the plugin panel from the intent that DisplayHelper.showToolPanel starts, and checks it
 * row by row against DisplayHelper.kits. It covers titles, subtitles and switch states, and
 * per-row and all-plugins switches driving start and stop. It also covers the revert and toast for
 * a disabled plugin, the report checkboxes bound to PluginConfig, a rebound row, and the checkbox
 * that toggles the issue launcher.
 */
package com.yy.sword.display;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.sword.core.plugin.Plugin;
import com.yy.sword.display.plugin.PluginsActivity;
import com.yy.sword.display.widget.SwitchButton;
import com.yy.sword.plugin.leak.LeakConfig;
import com.yy.sword.plugin.leak.LeakPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tool panel that DisplayHelper.showToolPanel opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginsActivityTest {

    private PluginsActivity openPanel() {
        DisplayHelper.showToolPanel();
        // showToolPanel only starts an activity, so the test takes that intent and builds the
        // activity from it to inspect its views.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(PluginsActivity.class, intent).setup().get();
    }

    private static View row(PluginsActivity panel, int position) {
        return panel.<RecyclerView>findViewById(R.id.recycler_view).getChildAt(position);
    }

    private static SwitchButton rowSwitch(PluginsActivity panel, int position) {
        return row(panel, position).findViewById(R.id.setting_switch);
    }

    /**
     * Status 2 in these tests is Plugin.STATUS_STARTED.
     */
    private static Plugin plugin(int position) {
        return DisplayHelper.kits.get(position).getPlugin();
    }

    @Test
    public void panelShowsOneRowPerKit() {
        PluginsActivity panel = openPanel();
        assertEquals(4, panel.<RecyclerView>findViewById(R.id.recycler_view).getChildCount());
        for (int i = 0; i < 4; i++) {
            AbsPluginSwitchKit kit = DisplayHelper.kits.get(i);
            assertEquals(kit.getName(), row(panel, i).<TextView>findViewById(R.id.setting_item_title).getText().toString());
            assertEquals(kit.getDesc(), row(panel, i).<TextView>findViewById(R.id.setting_item_subtitle).getText().toString());
            // Only the fourth kit's switch is on, matching the one plugin started at install.
            assertEquals(i == 3, rowSwitch(panel, i).isChecked());
        }
    }

    @Test
    public void rowSwitchStartsAndStopsItsPlugin() {
        PluginsActivity panel = openPanel();
        // Tapping a row switch starts only that row's plugin, and a second tap stops it.
        rowSwitch(panel, 0).performClick();
        assertEquals(2, plugin(0).getStatus());
        assertTrue(plugin(1).getStatus() != 2);
        rowSwitch(panel, 0).performClick();
        assertTrue(plugin(0).getStatus() != 2);
    }

    @Test
    public void disabledPluginSwitchesBackWithToast() {
        // A plugin whose config is disabled replaces kit 0 before the panel opens.
        final Plugin disabled = new LeakPlugin(new LeakConfig.Builder().isEnable(false).build());
        DisplayHelper.kits.set(0, new AbsPluginSwitchKit() {
            @Override
            public String getName() {
                return "disabled";
            }

            @Override
            public Plugin configPlugin() {
                return disabled;
            }
        });
        PluginsActivity panel = openPanel();
        rowSwitch(panel, 0).performClick();
        // Idling the main looper lets posted work finish. After that the switch must be back off,
        // the plugin not started and the toast shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rowSwitch(panel, 0).isChecked());
        assertTrue(disabled.getStatus() != 2);
        assertEquals("该插件暂不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportCheckboxesFollowConfig() {
        PluginsActivity panel = openPanel();
        // The IO row's bug report box starts checked, and unchecking it writes false into the
        // plugin's config. The WX box is disabled and only mirrors isWXReport.
        CheckBox reportBug = row(panel, 3).findViewById(R.id.cb_report_bug);
        CheckBox reportWx = row(panel, 3).findViewById(R.id.cb_report_wx);
        assertTrue(reportBug.isChecked());
        reportBug.performClick();
        assertFalse(plugin(3).getConfig().isBugReport());
        assertFalse(reportWx.isEnabled());
        assertEquals(plugin(3).getConfig().isWXReport(), reportWx.isChecked());
    }

    @Test
    public void reboundRowLeavesItsFormerPluginAlone() {
        PluginsActivity panel = openPanel();
        RecyclerView list = panel.findViewById(R.id.recycler_view);
        ((PluginsActivity.ViewHolder) list.getChildViewHolder(row(panel, 3))).bind(DisplayHelper.kits.get(0));
        assertEquals(2, plugin(3).getStatus());
        assertTrue(plugin(3).getConfig().isBugReport());
    }

    @Test
    public void allPluginsSwitchStartsAndStopsEveryPlugin() {
        PluginsActivity panel = openPanel();
        // The all-plugins switch sits inside the plugins_switch view and reuses the setting_switch
        // id.
        SwitchButton all = panel.findViewById(R.id.plugins_switch).findViewById(R.id.setting_switch);
        // Turning it on starts all four plugins and checks every row switch; turning it off stops
        // them and unchecks every row.
        all.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 4; i++) {
            assertEquals(2, plugin(i).getStatus());
            assertTrue(rowSwitch(panel, i).isChecked());
        }
        all.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 4; i++) {
            assertTrue(plugin(i).getStatus() != 2);
            assertFalse(rowSwitch(panel, i).isChecked());
        }
    }

    @Test
    public void displayPageCheckboxTogglesIssueEntry() {
        PluginsActivity panel = openPanel();
        CheckBox displayPage = panel.findViewById(R.id.cb_display_page);
        PackageManager pm = panel.getPackageManager();
        ComponentName launcher = new ComponentName(panel, "com.sword.internal.activity.IssueLauncherActivity");
        // Each click flips DisplayHelper's flag and the launcher component together.
        displayPage.performClick();
        assertTrue(DisplayHelper.isShowIssueActivity());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(launcher));
        displayPage.performClick();
        assertFalse(DisplayHelper.isShowIssueActivity());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(launcher));
    }
}
