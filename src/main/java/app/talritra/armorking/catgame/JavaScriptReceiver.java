/*
 * Bridges the game page's JavaScript to Android: each @JavascriptInterface method can be called
 * from the page as JSReceiver plus the method name. Setters write scores and toggles into the
 * Game_Stats preferences through one shared editor, and getters read them back with fixed
 * defaults. The difficulty and translated strings come from GameActivity's static fields.
 * MainActivity reads the same "bestMoves" key to show the record.
 */
package app.talritra.armorking.catgame;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.webkit.JavascriptInterface;

public class JavaScriptReceiver {

    private final Context mContext;
    SharedPreferences gameStats;
    SharedPreferences.Editor gameStatsEditor;
    /**
     * Captures the array reference at construction, so GameActivity.translatedText must already be
     * assigned when this object is created.
     */
    private final String[] translatedText = GameActivity.translatedText;

    JavaScriptReceiver(Context context) {
        mContext = context;
        // This editor is kept and reused by every setter; each apply writes asynchronously.
        gameStatsEditor = context.getSharedPreferences("Game_Stats", Context.MODE_PRIVATE).edit();
        gameStatsEditor.apply();

        gameStats = mContext.getSharedPreferences("Game_Stats", Context.MODE_PRIVATE);
    }

    @JavascriptInterface
    public void playClickSound(){
        //Sound
        MediaPlayer mp = MediaPlayer.create(mContext, R.raw.click);
        // Each click creates its own player, and the completion listener releases it once playback
        // ends.
        mp.start();
        mp.setOnCompletionListener(MediaPlayer::release);
    }

    @JavascriptInterface
    public void setBestMoves(int bestMoves) {
        gameStatsEditor.putInt("bestMoves", bestMoves);
        gameStatsEditor.apply();
    }

    @JavascriptInterface
    public void setGamesWonCount(int games) {
        gameStatsEditor.putInt("gamesWon",games);
        gameStatsEditor.apply();
    }

    @JavascriptInterface
    public void setGamesPlayedCount(int totalGames) {
        gameStatsEditor.putInt("gamesPlayed",totalGames);
        gameStatsEditor.apply();
    }

    @JavascriptInterface
    public void setAudioOnOff(boolean onOff){
        gameStatsEditor.putBoolean("audioActive", onOff);
        gameStatsEditor.apply();
    }

    @JavascriptInterface
    public void setDarkColorPath(boolean onOff){
        gameStatsEditor.putBoolean("hideDarkPath", onOff);
        gameStatsEditor.apply();
    }

    /**
     * index must lie within the translatedText string array resource.
     */
    @JavascriptInterface
    public String getTranslatedText(int index){
        return translatedText[index];
    }

    @JavascriptInterface
    public int getDifficultyNumber(){
        return GameActivity.difficulty;
    }

    @JavascriptInterface
    public int getBestMoves(){
        return gameStats.getInt("bestMoves", 0);
    }

    @JavascriptInterface
    public int getGamesPlayedCount() {
        // Returns 1 rather than 0 when no count has been saved yet.
        return gameStats.getInt("gamesPlayed", 1);
    }

    @JavascriptInterface
    public int getGamesWonCount() {
        return gameStats.getInt("gamesWon", 0);
    }

    @JavascriptInterface
    public int getColorCounter(){
        return gameStats.getInt("colorNumber", 1);
    }

    @JavascriptInterface
    public boolean getAudioOnOff(){
        return gameStats.getBoolean("audioActive", true);
    }

    @JavascriptInterface
    public boolean getDarkColorPath(){
        return gameStats.getBoolean("hideDarkPath", true);
    }

    /**
     * Advances the stored image index by one and wraps to 0 after totalCatImages - 1. With 3
     * images, a stored 2 becomes -1 and then 0, and a stored 0 becomes 1. The index starts from 1
     * when nothing is stored.
     */
    @JavascriptInterface
    public void updateColorCounter(int totalCatImages){
        int currentColorCounter = gameStats.getInt("colorNumber", 1);

        if (currentColorCounter == (totalCatImages - 1)){
            currentColorCounter = -1;
        }

        currentColorCounter += 1;

        gameStatsEditor.putInt("colorNumber", currentColorCounter);
        gameStatsEditor.apply();
    }
}
