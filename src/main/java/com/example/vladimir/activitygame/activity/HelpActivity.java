/*
 * Shows a help text: the intent extras give a title and an asset name prefix, and the text is read
 * from an asset file chosen by the device language and displayed with a blank line after each
 * line.
 */
package com.example.vladimir.activitygame.activity;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.example.vladimir.activitygame.R;
import com.rey.material.widget.FloatingActionButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HelpActivity extends AppCompatActivity {
    public static final String CONTENT_ARGUMENT_KEY = "HelpActivityContentName";

    public static final String TITLE_ARGUMENT_KEY = "HelpActivityTitle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        TextView t = findViewById(R.id.help_logo_text_view);
        t.setText(getIntent().getExtras().getString(TITLE_ARGUMENT_KEY));

        FloatingActionButton helpBackButton = findViewById(R.id.help_back_button);
        helpBackButton.setOnClickListener(v -> onBackPressed());

        AssetManager assetManager = getAssets();
        try {
            // The asset name joins the content prefix, the locale's language code and .txt; for
            // the prefix help_ and an English locale it opens help_en.txt.
            InputStream inputStream = assetManager.open(getIntent().getExtras().getString(CONTENT_ARGUMENT_KEY) + getResources().getConfiguration().locale.getLanguage() + ".txt");
            BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            // The loop only ends at end of file, where it closes the reader, sets the text and
            // returns.
            for (TextView tv = findViewById(R.id.help_text_view); ; ) {
                String s = r.readLine();
                if (s != null) {
                    builder.append(s);
                    // Two newlines turn each line of the file into its own paragraph.
                    builder.append("\n\n");
                }
                else {
                    r.close();
                    tv.setText(builder.toString());
                    return;
                }
            }
        } catch (IOException e) {
            // When the asset cannot be opened or read, the help text view is left unset.
            e.printStackTrace();
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
