/*
 * Runs the start screen, with its difficulty buttons, best-move display, share, rate and banner
 * links, and the button that opens GameActivity. The chosen difficulty is kept in the static
 * modeNumber, which GameActivity maps to its difficulty. It is also saved as
 * "difficultyModeNumber" in App_Settings so it survives restarts. The best-move count is read from
 * the Game_Stats preferences that JavaScriptReceiver writes, and onResume refreshes it after the
 * player returns from a game.
 */
package app.talritra.armorking.catgame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity
{
    /**
     * Index of the selected child in gameModeButtons; GameActivity.onCreate reads it.
     */
    public static int modeNumber = 1;
    SharedPreferences sharedPref;
    SharedPreferences gameStats;
    private TextView selectedMode;
    private TextView bestMovesText;
    String bestMovesTextString;


    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        sharedPref = getSharedPreferences("App_Settings", MODE_PRIVATE);
        gameStats = getSharedPreferences("Game_Stats", MODE_PRIVATE);

        TextView startButton = findViewById(R.id.startButton);
        TextView rateApp = findViewById(R.id.rateApp);
        ImageView shareApp = findViewById(R.id.shareApp);
        ImageView relaxingTangleBanner = findViewById(R.id.relaxingTangleBanner);
        LinearLayout gameModeButtons = findViewById(R.id.gameModeButtons);
        bestMovesText = findViewById(R.id.bestMovesText);

        String[] translatableText = getResources().getStringArray(R.array.translatedText);
        // Label for the best-moves line, taken from index 4 of the same array the game page reads.
        bestMovesTextString = translatableText[4];


        // Restores the saved mode (default 1) into modeNumber and uses it as the child index, so
        // the stored value must be a valid index. selectedMode must point at a view before
        // changeMode runs, because changeMode first resets selectedMode. Here both are the same
        // view, so it ends up selected.
        selectedMode = (TextView) gameModeButtons.getChildAt(MainActivity.modeNumber = sharedPref.getInt("difficultyModeNumber",1));
        changeMode(selectedMode);

        // Produces text such as "<label> : 12"; onResume repeats this after onCreate and on every
        // return to this screen.
        String bestMovesTextFinal = bestMovesTextString + " : " + gameStats.getInt("bestMoves",0);
        bestMovesText.setText(bestMovesTextFinal);

        // Once the banner has been tapped, it stays hidden on later launches.
        if (sharedPref.getBoolean("relaxingTangleBannerClicked", false))
            relaxingTangleBanner.setVisibility(View.GONE);

      
        // j copies i because the lambda can only capture an effectively final variable. Each tap
        // highlights the tapped button, updates modeNumber and saves it.
        for (int i = 0; i < gameModeButtons.getChildCount(); i++) {
            TextView childAt = (TextView) gameModeButtons.getChildAt(i);
            int j = i;
            childAt.setOnClickListener(view -> {
                changeMode(childAt);
                MainActivity.modeNumber = j;
                sharedPref.edit().putInt("difficultyModeNumber",MainActivity.modeNumber).apply();
            });
        }

        rateApp.setOnClickListener(view -> openAppUrl("https://play.google.com/store/apps/details?id=com.example.catgame"));
        relaxingTangleBanner.setOnClickListener(view -> {
            sharedPref.edit().putBoolean("relaxingTangleBannerClicked", true).apply();
            openAppUrl("https://play.google.com/store/apps/details?id=com.example.tanglefree");
        });

        // Shares the app name followed by the store link through a chooser; any exception is only
        // printed.
        shareApp.setOnClickListener(view -> {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
                String shareMessage= "\n "+getResources().getString(R.string.app_name)+" \n\n";
                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.example.catgame";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.app_name)));
            } catch(Exception e) {
                e.printStackTrace();
            }
                
        });

        startButton.setOnClickListener(view -> startGameActivity());
    }

    public void centerToastShort(String msg) {
        Toast toast = Toast.makeText(this,msg,Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Puts the previously selected button back into the unselected style, then marks mode as
     * selected and remembers it for the next switch.
     */
    public void changeMode(TextView mode){
        selectedMode.setBackgroundResource(R.drawable.unselected_button);
        selectedMode.setTextColor(Color.BLACK);

        selectedMode = mode;

        mode.setBackgroundResource(R.drawable.selected_button);
        mode.setTextColor(Color.WHITE);
    }


    public void startGameActivity() {
        Intent intent = new Intent(MainActivity.this , GameActivity.class);
        startActivity(intent);
    }

    /**
     * If no app handles the VIEW intent, startActivity throws and a long toast is shown instead.
     */
    private void openAppUrl(String url) {
        Intent appStore = new Intent(Intent.ACTION_VIEW);
        appStore.setData(Uri.parse(url));
        try {
            startActivity(appStore);
        } catch (Exception e) {
            Toast.makeText(MainActivity.this, "No app found to handle this request", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up any record the game page stored while GameActivity was in front.
        String bestMovesTextFinal = bestMovesTextString + " : " + gameStats.getInt("bestMoves",0);
        bestMovesText.setText(bestMovesTextFinal);

    }
}
