/*
 * Holds a plugin's switches. enable and debug are fixed at build time, while bugReport and
 * wxReport can change later through setters. Subclass builders extend the self-typed Builder, so
 * chained setters keep the subclass type, and each subclass's build() calls the protected
 * constructor.
 */
package com.yy.sword.core.plugin;

/**
 * 插件配置: 是否可用、调试、上报bug与微信上报
 */
public class PluginConfig {
    private final boolean enable;
    private final boolean debug;
    private boolean bugReport;
    /**
     * The builder has no wxReport field, so this starts false and changes only through
     * setWxReport.
     */
    private boolean wxReport;

    protected PluginConfig(Builder<?> builder) {
        this.enable = builder.enable;
        this.debug = builder.debug;
        this.bugReport = builder.bugReport;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isBugReport() {
        return bugReport;
    }

    public void setBugReport(boolean bugReport) {
        this.bugReport = bugReport;
    }

    public boolean isWXReport() {
        return wxReport;
    }

    public void setWxReport(boolean wxReport) {
        this.wxReport = wxReport;
    }

    /**
     * T is the subclass's own builder, so these calls chain with its methods.
     */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder<T>> {
        private boolean enable;
        private boolean debug;
        private boolean bugReport;

        public T isEnable(boolean enable) {
            this.enable = enable;
            // The unchecked cast holds as long as each subclass declares itself as T, as in class
            // X extends Builder<X>.
            return (T) this;
        }

        public T isDebug(boolean debug) {
            this.debug = debug;
            return (T) this;
        }

        public T isBugReport(boolean bugReport) {
            this.bugReport = bugReport;
            return (T) this;
        }

        public abstract PluginConfig build();
    }
}
