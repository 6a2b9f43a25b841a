/*
 * Shows a control panel that lists DisplayHelper.kits in a RecyclerView, one row per plugin kit,
 * with a switch to start or stop it and check boxes for its bug and WX report flags. A global
 * switch starts or stops all plugins through Sword and then rebinds every row so that each row
 * switch shows the new status. A separate check box toggles DisplayHelper's show-issue-page flag.
 * onCreate runs initViews before initRecyclerView assigns adapter, and the global switch listener
 * reads adapter only when it is toggled, after both have run.
 */
package com.yy.sword.display.plugin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ToastUtils;
import com.yy.sword.core.Sword;
import com.yy.sword.core.plugin.Plugin;
import com.yy.sword.display.AbsPluginSwitchKit;
import com.yy.sword.display.DisplayHelper;
import com.yy.sword.display.R;
import com.yy.sword.display.widget.SwitchButton;
import com.yy.sword.display.widget.TitleDescSwitchLayout;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 控制面板
 */
public class PluginsActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private List<AbsPluginSwitchKit> kits;
    private RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_plugin_list);

        initViews();

        // The list is shared with DisplayHelper by reference, and the adapter reads its size and
        // items at bind time.
        kits = DisplayHelper.kits;
        initRecyclerView();
    }

    private void initViews() {
        TitleDescSwitchLayout pluginsSwitch = findViewById(R.id.plugins_switch);
        CheckBox cbDisplayPage = findViewById(R.id.cb_display_page);
        // The box is checked before its listener is attached, so restoring the stored state does
        // not write it back.
        cbDisplayPage.setChecked(DisplayHelper.isShowIssueActivity());
        cbDisplayPage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DisplayHelper.setShowIssueActivity(isChecked);
            }
        });

        pluginsSwitch.setSwitchChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked, boolean isChangeByTouch) {
                if (isChecked) {
                    Sword.with().startAllPlugins();
                } else {
                    Sword.with().stopAllPlugins();
                }
                // Rows read plugin.getStatus() only when they are bound, so this full rebind is
                // what makes each row switch follow the global one.
                adapter.notifyDataSetChanged();
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter(this, kits);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Holds the activity context weakly, and onCreateViewHolder inflates through context.get(), so
     * rows can be created only while the activity is still reachable.
     */
    public static class Adapter extends RecyclerView.Adapter<ViewHolder> {

        WeakReference<Context> context;
        private List<AbsPluginSwitchKit> kits;

        public Adapter(Context context, List<AbsPluginSwitchKit> kits) {
            this.context = new WeakReference<>(context);
            this.kits = kits;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context.get()).inflate(R.layout.item_plugin_list, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            AbsPluginSwitchKit kit = kits.get(position);
            holder.bind(kit);
        }

        @Override
        public int getItemCount() {
            return kits.size();
        }
    }

    /**
     * Row views for one kit: the plugin switch with its title and description, plus the bug and WX
     * report check boxes, all rewired on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TitleDescSwitchLayout switchLayout;
        CheckBox cbReportBug;
        CheckBox cbReportWx;

        public ViewHolder(View itemView) {
            super(itemView);

            switchLayout = itemView.findViewById(R.id.btn_switch);
            cbReportBug = itemView.findViewById(R.id.cb_report_bug);
            cbReportWx = itemView.findViewById(R.id.cb_report_wx);

            // The WX report box can't be edited by the user, but bind still sets its checked state
            // from the config.
            cbReportWx.setEnabled(false);
        }

        public void bind(final AbsPluginSwitchKit kit) {

            final Plugin plugin = kit.getPlugin();

            // A recycled row still holds the listeners of the kit that it showed before.
            switchLayout.setSwitchChangeListener(null);
            cbReportBug.setOnCheckedChangeListener(null);
            cbReportWx.setOnCheckedChangeListener(null);

            // The state is set while no listener is attached, so showing the current status
            // neither starts nor stops the plugin.
            switchLayout.setSwitchState(plugin.getStatus() == Plugin.STATUS_STARTED);
            switchLayout.setTitle(kit.getName());
            switchLayout.setDesc(kit.getDesc());

            switchLayout.setSwitchChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked, boolean isChangeByTouch) {
                    // When the plugin config is not enabled, the kit is never told, and the switch
                    // is forced back to off with a toast.
                    if (plugin.getConfig().isEnable()) {
                        kit.onSwitchChangeListener(isChecked);
                    } else {
                        // The revert is posted instead of being applied inside the change callback
                        // that the switch is still delivering.
                        YYTaskExecutor.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                switchLayout.setSwitchState(false);
                                ToastUtils.showToast(Sword.with().getApplication(), "该插件暂不可用", Toast.LENGTH_SHORT);
                            }
                        });
                    }
                }
            });

            // The box is set while its listener is detached, so showing the stored value does not
            // write it back into the config.
            cbReportBug.setChecked(plugin.getConfig().isBugReport());
            cbReportBug.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    plugin.getConfig().setBugReport(isChecked);
                }
            });

            cbReportWx.setChecked(plugin.getConfig().isWXReport());
            cbReportWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    plugin.getConfig().setWxReport(isChecked);
                }
            });
        }
    }
}
