/*
 * Hosts the game as a local HTML page in a WebView and overlays a play hint until the player
 * dismisses it. onCreate turns the mode chosen on the main screen into the static difficulty and
 * loads the translated strings. It then registers a JavaScriptReceiver, which the page uses to
 * read those values and to store its stats. The hint's visibility follows the "showHint" flag in
 * the App_Settings preferences, which hideHint clears.
 */
package app.talritra.armorking.catgame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class GameActivity extends AppCompatActivity {

    /**
     * Static so that JavaScriptReceiver.getDifficultyNumber can return it to the page; it keeps
     * its value across activity instances.
     */
    public static int difficulty = 4;
    LinearLayout background;
    ScrollView playTip;
    ImageView closeIcon;
    TextView closeTab;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    private WebView mainWebView;
    JavaScriptReceiver javaScriptReceiver;
    public static String[] translatedText;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);


        // Maps mode 0, 1 and 2 to difficulty 2, 4 and 6; any other mode number leaves the previous
        // value in place.
        switch (MainActivity.modeNumber){
            case 0:
                difficulty = 2;
                break;
            case 1 :
                difficulty = 4;
                break;
            case 2 :
                difficulty = 6;
                break;
        }

        //Getting the text translated array
        translatedText = getResources().getStringArray(R.array.translatedText);

        mainWebView = findViewById(R.id.mainWebView);
        // Setting a client that keeps the default URL handling makes page navigations load inside
        // this WebView instead of being handed to another app.
        mainWebView.setWebViewClient(new WebViewClient()  {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
            });




        mainWebView.getSettings().setDomStorageEnabled(true);
        mainWebView.getSettings().setJavaScriptEnabled(true);
        // Built only after translatedText is loaded, because the receiver copies that static
        // reference in its field initializer; page scripts reach its methods under the name
        // JSReceiver.
        javaScriptReceiver = new JavaScriptReceiver(this);
        mainWebView.addJavascriptInterface(javaScriptReceiver, "JSReceiver");

        loadOption();


        ImageView settingTab = findViewById(R.id.settingTab);
        background = findViewById(R.id.blackBackground);
        playTip = findViewById(R.id.playTip);
        closeIcon = findViewById(R.id.closeIcon);
        closeTab = findViewById(R.id.close);

        sharedPref = getSharedPreferences("App_Settings", MODE_PRIVATE);

        // The hint shows when nothing is stored (default true) and stays hidden after any of the
        // three close targets has been tapped.
        if (sharedPref.getBoolean("showHint", true)){
            background.setVisibility(View.VISIBLE);
            playTip.setVisibility(View.VISIBLE);
            closeIcon.setVisibility(View.VISIBLE);
        }


        closeIcon.setOnClickListener(view -> hideHint());

        closeTab.setOnClickListener(view -> hideHint());

        background.setOnClickListener(view -> hideHint());

        settingTab.setOnClickListener(view -> {
            Intent intent = new Intent(GameActivity.this ,setting.class);
            startActivity(intent);
        });
    }

    /**
     * Hides all three hint views and stores showHint=false so later launches skip the hint.
     */
    private void hideHint() {
        background.setVisibility(View.GONE);
        playTip.setVisibility(View.GONE);
        closeIcon.setVisibility(View.GONE);

        editor = sharedPref.edit();
        editor.putBoolean("showHint",false);
        editor.apply();
    }


    private void loadOption(){
        // Loads the game page bundled in the app's assets; System.gc only requests a collection.
        mainWebView.loadUrl("file:///android_asset/catGame.html");
        System.gc();
    }
}
