/*
 * Settings screen, opened from GameActivity's setting tab, that offers sharing, rating, a link to
 * another app and the about screen. Share builds a plain-text ACTION_SEND intent with a fixed
 * subject and message plus the store link, and presents it in a chooser. Rate and the other-app
 * link open store pages through openAppUrl, and the about tab starts the about activity.
 */
package app.talritra.armorking.catgame;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class setting extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);


        TextView shareTab = findViewById(R.id.shareTab);
        TextView rateTab = findViewById(R.id.rateTab);
        TextView aboutTab = findViewById(R.id.aboutTab);
        TextView cannyApp = findViewById(R.id.cannyApp);

        shareTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Exceptions from building or launching the chooser are printed and otherwise
                // ignored.
                try {

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Catch The Cat");
                    String shareMessage = "\nDo try this beautiful android app (Catch The Cat)\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.example.catgame";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "Share Catch The Cat"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rateTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openAppUrl("https://play.google.com/store/apps/details?id=com.example.catgame");
            }
        });

        cannyApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openAppUrl("https://play.google.com/store/apps/details?id=com.example.tanglefree");
            }
        });

        aboutTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(setting.this , about.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Opens url with ACTION_VIEW; when no installed app can handle it, startActivity throws and a
     * long toast says so instead of crashing.
     */
    private void openAppUrl(String url) {
        Intent appStore = new Intent(Intent.ACTION_VIEW);
        appStore.setData(Uri.parse(url));
        try {
            startActivity(appStore);
        } catch (Exception e) {
            Toast.makeText(setting.this, "No app found to handle this request", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
