/*
 * Shows the installed app version and two credit links that open in an external app. The version
 * comes from the package manager and falls back to "1.0" if the lookup fails. Both links go
 * through openAppUrl, which shows a toast when no app can open them.
 */
package app.talritra.armorking.catgame;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class about extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView flashGame = findViewById(R.id.flashGame);
        TextView get1doot = findViewById(R.id.get1doot);
        TextView appVersion = findViewById(R.id.appVersion);
        String version = "1.0";

        // The "1.0" fallback remains only when NameNotFoundException is thrown.
        try {
            PackageManager manager = getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    this.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        appVersion.setText("Version : " + version);

        flashGame.setOnClickListener(view -> openAppUrl("http://www.flashgames.example/chatnoir/chatnoir.html"));

        get1doot.setOnClickListener(view -> openAppUrl("https://codepen.io/example-author/"));

    }

    /**
     * startActivity throws when no activity handles the URI, and the catch turns that into a long
     * toast instead of a crash.
     */
    private void openAppUrl(String url) {
        Intent appStore = new Intent(Intent.ACTION_VIEW);
        appStore.setData(Uri.parse(url));
        try {
            startActivity(appStore);
        } catch (Exception e) {
            Toast.makeText(about.this, "No app found to handle this request", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
