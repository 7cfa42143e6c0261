/*
 * Main screen: on creation it inflates its layout, titles the bar with the app name and a back
 * button, loads the list store and then starts the update check.
 */
package com.melvilia.app;

import android.app.Activity;
import android.os.Bundle;

import com.melvilia.helper.ListStore;
import com.melvilia.helper.TitleBar;
import com.melvilia.helper.UpdateChecker;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TitleBar.of(this).setTitle(getString(R.string.app_name)).showBackButton();
        ListStore.getInstance().loadList(this);
        UpdateChecker.checkUpdate(this);
    }
}
