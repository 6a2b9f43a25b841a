/*
 * Holds one monitoring core per process. A Builder collects the Application, a PluginListener and
 * a set of plugins, and build() fixes them into a Sword. init(Sword) stores that Sword for with()
 * and hands the application and listener to each plugin. After that, startAllPlugins,
 * stopAllPlugins and destroyAllPlugins pass the same lifecycle call to every plugin in HashSet
 * order, which need not match the order they were added. with() returns null until init has run,
 * so LocalNotificationListener relies on init having run first.
 */
package com.yy.sword.core;

import android.app.Application;

import com.yy.sword.core.plugin.Plugin;
import com.yy.sword.core.plugin.PluginListener;
import com.yy.sword.core.util.SwordLog;

import java.util.HashSet;

/**
 * 监控核心: 持有Application、插件集合与插件监听器
 */
public class Sword {
    private static Sword sInstance;

    private final Application application;
    private final PluginListener pluginListener;
    private final HashSet<Plugin> plugins;

    private Sword(Builder builder) {
        this.application = builder.application;
        this.pluginListener = builder.pluginListener;
        // The builder's set is kept by reference, not copied, so later changes to a set passed to
        // Builder.plugins show up here.
        this.plugins = builder.plugins;
    }

    /**
     * Keeps the instance for with() and initialises every plugin with the application and the
     * listener.
     */
    public static void init(Sword sword) {
        sInstance = sword;
        for (Plugin plugin : sword.plugins) {
            // A pluginListener must be set on the builder before this runs, because Plugin.init
            // calls onInit on it straight away.
            plugin.init(sword.application, sword.pluginListener);
        }
    }

    public static Sword with() {
        return sInstance;
    }

    /**
     * Until this is called, every SwordLog call is dropped.
     */
    public static void setLogIml(SwordLog.SwordLogImp imp) {
        SwordLog.setLogImp(imp);
    }

    public Application getApplication() {
        return application;
    }

    public void startAllPlugins() {
        for (Plugin plugin : plugins) {
            plugin.start();
        }
    }

    public void stopAllPlugins() {
        for (Plugin plugin : plugins) {
            plugin.stop();
        }
    }

    public void destroyAllPlugins() {
        for (Plugin plugin : plugins) {
            plugin.destroy();
        }
    }

    public static class Builder {
        private final Application application;
        private PluginListener pluginListener;
        /**
         * Starts empty, so a Sword built without plugins(...) applies every lifecycle call to no
         * plugins.
         */
        private HashSet<Plugin> plugins = new HashSet<>();

        public Builder(Application application) {
            this.application = application;
        }

        public Builder pluginListener(PluginListener pluginListener) {
            this.pluginListener = pluginListener;
            return this;
        }

        public Builder plugins(HashSet<Plugin> plugins) {
            this.plugins = plugins;
            return this;
        }

        public Sword build() {
            return new Sword(this);
        }
    }
}
