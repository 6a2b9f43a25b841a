package com.yy.sword.display.example;

import android.app.Application;

import com.yy.base.env.RuntimeContext;
import com.yy.sword.display.DisplayHelper;

/**
 * The host app's part: its Application installs the display library.
 */
public class ExampleApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        RuntimeContext.sApplicationContext = this;
        DisplayHelper.install(this);
    }
}
