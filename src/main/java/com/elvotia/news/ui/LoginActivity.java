/*
 * Shows a user-id form. A non-empty id is stored under preference key "id", and the form is
 * swapped for the channel fragment. On start, an id saved earlier skips the form the same way, so
 * the stored id alone decides which view appears.
 */
package com.elvotia.news.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.elvotia.news.R;
import com.elvotia.news.ui.fragments.AllNewsFragment;
import com.elvotia.news.utils.AppPreferences;
import com.elvotia.news.utils.AppUtilites;

/**
 * Asks for a user id, saved as preference "id"; with an id saved the channel grid replaces the form.
 */
public class LoginActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        final EditText editTextUserId = (EditText) findViewById(R.id.editTextUserId);
        findViewById(R.id.buttonLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = editTextUserId.getText().toString();
                // An empty field is refused with a message and nothing is saved. Only length is
                // checked, so whitespace-only text still passes.
                if (id.length() == 0) {
                    AppUtilites.showMessage(LoginActivity.this, "Please enter your user id");
                    return;
                }
                AppPreferences.saveSharedPrefValue(LoginActivity.this, "id", id);
                showChannels();
            }
        });
        // getSharedPrefValue returns "" for a missing key, so this length test also covers a user
        // who never logged in.
        if (AppPreferences.getSharedPrefValue(this, "id").length() > 0) {
            showChannels();
        }
    }

    private void showChannels() {
        findViewById(R.id.loginForm).setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().add(R.id.container, new AllNewsFragment()).commit();
    }
}
