/*
 * Shows the exit screen: a grid of other apps built straight from HomeActivity's static lists,
 * where tapping an entry opens its link through a view intent. The exit button only finishes this
 * screen, while the home button starts HomeActivity again and then finishes. Those static lists
 * must already be filled, in the same order, before this screen is created.
 */
package com.garneria.xrayclothscanner.Activity;

import alina.xrayremoveclothesprank.R;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.garneria.xrayclothscanner.adapter.AppGridAdapter;

/** The exit screen: the more apps, a button that exits and one back to the home screen. */
public class BackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because the platform rejects it
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.back_activity);
        GridView moreAppsGrid = findViewById(R.id.grid_More_Apps);
        moreAppsGrid.setAdapter(new AppGridAdapter(this, HomeActivity.appLinks, HomeActivity.iconUrls, HomeActivity.appNames));
        moreAppsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // position indexes appLinks, the same list the adapter was built from, so the
                    // tapped cell and the opened link stay in step. If no installed app handles
                    // the link, the exception is caught and a toast is shown instead of crashing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(HomeActivity.appLinks.get(position))));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BackActivity.this, HomeActivity.class));
                // Finishing after starting home keeps this exit screen off the back stack behind
                // the new home screen.
                finish();
            }
        });
    }
}
