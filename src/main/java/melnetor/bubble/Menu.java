/*
 * Main menu activity that loads saved progress from SharedPreferences into the shared
 * BubbleApp.gameState when created. It lets the player pick one of four game modes, toggle music,
 * open the store page or quit. It shows the cookie notice until the player accepts it. Picking a
 * mode selects that mode's last level, writes the state back through saveState and then launches
 * MainActivity. Game numbers 1 to 4 map to classic, push column, skyline and arcade, both in the
 * lastLevel fields and in the keys lastLevelGame1 to lastLevelGame4.
 */
package melnetor.bubble;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Menu extends Activity implements View.OnClickListener {
	
	private static int cookiesRequestCode = 1;

    private void startCookies() {
        Intent cookiesIntent = new Intent(this, CookiesActivity.class);
        startActivityForResult(cookiesIntent, cookiesRequestCode);
    }
	
	//Guarda el estado del juego en el fichero
    static void saveState(Context context, LevelCatalog gameState) {
        
    	// Uses the private preferences file PrefJP_Bubble, the same name that loadState and
    	// onActivityResult read and write.
    	SharedPreferences.Editor editor = context.getSharedPreferences("PrefJP_Bubble", Context.MODE_PRIVATE).edit();
        
        editor.putInt("game", gameState.activeLevel.getGame());
        editor.putInt("level", gameState.activeLevel.getLevel());  
        
        //Guardamos los niveles de cada modo
        if (gameState.activeLevel.getGame() == 1)
        	gameState.lastLevelClassic = gameState.activeLevel.getLevel();
        if (gameState.activeLevel.getGame() == 2)
        	gameState.lastLevelPushColumn = gameState.activeLevel.getLevel();
        if (gameState.activeLevel.getGame() == 3)
        	gameState.lastLevelSkyline = gameState.activeLevel.getLevel();    
        if (gameState.activeLevel.getGame() == 4)
        	gameState.lastLevelArcade = gameState.activeLevel.getLevel();       
    
        // The last level of the active mode was just refreshed. For example, active game 3 at
        // level 7 stores 7 under lastLevelGame3 and leaves the other three values as they were.
        editor.putInt("lastLevelGame1", gameState.lastLevelClassic);
        editor.putInt("lastLevelGame2", gameState.lastLevelPushColumn);
        editor.putInt("lastLevelGame3", gameState.lastLevelSkyline);
        editor.putInt("lastLevelGame4", gameState.lastLevelArcade);
        // Music is stored as an int, 1 for on and 0 for off, which loadState turns back into a
        // boolean.
        editor.putInt("sound", (gameState.musicEnabled?1:0));
           
    	editor.apply();
    	
    }
	    
	    
    //Carga el estado del juego desde el fichero
    private LevelCatalog loadState() {
    

        // Builds a new LevelCatalog instead of editing the current one. Missing keys fall back to
        // game 1, level 1, last level 1 for each mode and music on.
        SharedPreferences prefs = getSharedPreferences("PrefJP_Bubble", MODE_PRIVATE);

        LevelCatalog gameState = new LevelCatalog();

        gameState.activeLevel.setGame(prefs.getInt("game",1));
        gameState.activeLevel.setLevel(prefs.getInt("level",1));
        
        gameState.lastLevelClassic  = prefs.getInt("lastLevelGame1",1);
        gameState.lastLevelPushColumn  = prefs.getInt("lastLevelGame2",1);
        gameState.lastLevelSkyline     = prefs.getInt("lastLevelGame3",1);
        gameState.lastLevelArcade     = prefs.getInt("lastLevelGame4",1);
        gameState.musicEnabled  = prefs.getInt("sound",1)==1;
        
        
        // Per-level keys embed the game and the level: game 2 level 5 reads points_2_5,
        // pointsRecord_2_5, completed_2_5 and disponible_2_5.
        for (BubbleLevel level : gameState.levels) {
            level.setPoints(prefs.getInt("points_" + level.getGame() + "_" + level.getLevel(), 0));
            int record = prefs.getInt("pointsRecord_"+level.getGame() + "_" + level.getLevel(),0);
            // A stored record of 0 means none was saved, so the level's target score is used as
            // its record.
            if (record!=0) {
                level.setRecord(record);
            } else {
                level.setRecord(level.getTargetScore());
            }
            // The saved completion is read only when the catalog does not already mark the level
            // completed. A level that is still uncompleted then has its record set back to the
            // target score, replacing any saved record.
            if (level.getCompleted()==0) level.setCompleted(prefs.getInt("completed_" + level.getGame() + "_" + level.getLevel(), 0));    
            if (level.getCompleted()==0) level.setRecord(level.getTargetScore());
            // Completed levels are made available. Other levels take the saved disponible flag
            // unless the catalog already marks them available.
            if (level.getCompleted()==1) level.setAvailable(1);
            if (level.getAvailable()==0) level.setAvailable(prefs.getInt("disponible_"+level.getGame() + "_" + level.getLevel(),0));
        }
        
        // The active level is resolved again from the mode's last level rather than from the saved
        // level key. A game number outside 1 to 4 leaves curLevel at 1.
        int curLevel = 1;

        if (gameState.activeLevel.getGame()==1) curLevel=gameState.lastLevelClassic;
        if (gameState.activeLevel.getGame()==2) curLevel=gameState.lastLevelPushColumn;
        if (gameState.activeLevel.getGame()==3) curLevel=gameState.lastLevelSkyline;
        if (gameState.activeLevel.getGame()==4) curLevel=gameState.lastLevelArcade;
        
        gameState.activeLevel = gameState.findLevel(gameState.activeLevel.getGame(), curLevel);
        
        if (gameState.activeLevel.getGame()==0) gameState.activeLevel.setGame(1);
        if (gameState.activeLevel.getLevel()==0) gameState.activeLevel.setLevel(1);
        
        // If the new catalog has the reset flag set, the flag is cleared first and then
        // resetLevels is called.
        if (gameState.resetRequested) {
            gameState.resetRequested = false;
            gameState.resetLevels();
        }

        return gameState;
    }
	
    /**
     * Only a RESULT_OK reply to the cookie request is handled. The Accepted message clears
     * isFirstRun so onCreate stops opening the notice; any other message opens the notice again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // See which child activity is calling us back.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == cookiesRequestCode) {
                    String msg = data.getStringExtra("MESSAGE");
                    if (msg.equals("Accepted"))  {
                        SharedPreferences.Editor editor = getSharedPreferences("PrefJP_Bubble", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("isFirstRun", false);
                        editor.apply();
                    } else {
                        startCookies();
                    }
                }
                break;
        }
    }
	
	
	/**
	 * Each mode button follows the same order: set activeLevel from findLevel with that mode's
	 * last level, persist it with saveState, then start MainActivity.
	 */
	public void onClick(View v) {
		
	// Intent to start other activity of the current application
	Intent gameIntent = new Intent(this, MainActivity.class);
		
	switch (v.getId()) {
	case R.id.buttonClassic:
	    BubbleApp.gameState.activeLevel = BubbleApp.gameState.findLevel(1, BubbleApp.gameState.lastLevelClassic);
	    saveState(this, BubbleApp.gameState);
	    startActivity(gameIntent);
	    break;
	    
	case R.id.buttonPushColumn:
	    BubbleApp.gameState.activeLevel = BubbleApp.gameState.findLevel(2, BubbleApp.gameState.lastLevelPushColumn);
	    saveState(this, BubbleApp.gameState);
	    startActivity(gameIntent);
	    break;
	    
	case R.id.buttonSkyline:
	    BubbleApp.gameState.activeLevel = BubbleApp.gameState.findLevel(3, BubbleApp.gameState.lastLevelSkyline);
	    saveState(this, BubbleApp.gameState);
	    startActivity(gameIntent);
	    break;
	    
	case R.id.buttonArcade:
	    BubbleApp.gameState.activeLevel = BubbleApp.gameState.findLevel(4, BubbleApp.gameState.lastLevelArcade);
	    saveState(this, BubbleApp.gameState);
	    startActivity(gameIntent);
	    break;	    
	    
	// Tries the store app's market URI first and falls back to the store's web page when no
	// activity can handle that URI.
	case R.id.buttonRateMenu:
		String app_id = this.getPackageName();
		
		try {
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+app_id)));
		} catch (ActivityNotFoundException anfe) {
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+app_id)));
		}
	    break;
   
	// Toggling sound only flips musicEnabled in memory and swaps the icon; the value reaches
	// preferences the next time saveState runs.
	case R.id.buttonSoundMenu:
		Button b = (Button)findViewById(R.id.buttonSoundMenu);
		if (BubbleApp.gameState.musicEnabled) {
	        BubbleApp.gameState.musicEnabled = false;
	        b.setBackgroundResource(R.drawable.soundoff);
	    } else {
	        BubbleApp.gameState.musicEnabled = true;
	        b.setBackgroundResource(R.drawable.soundon);
	    }
		break;    
    
	case R.id.buttonExitMenu:
	    finish();
	    break;	    
		
	}
}
	
	/**
	 * Attaches the listeners, loads the saved state, sets the sound icon from the loaded
	 * musicEnabled, and opens the cookie notice while isFirstRun is unset or true.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);


		findViewById(R.id.buttonClassic).setOnClickListener(this);
		findViewById(R.id.buttonPushColumn).setOnClickListener(this);
		findViewById(R.id.buttonSkyline).setOnClickListener(this);
		findViewById(R.id.buttonArcade).setOnClickListener(this);
		findViewById(R.id.buttonSoundMenu).setOnClickListener(this);
		findViewById(R.id.buttonRateMenu).setOnClickListener(this);
		findViewById(R.id.buttonExitMenu).setOnClickListener(this);
		
		// Replaces the shared catalog with the one read from preferences, dropping whatever the
		// static initializer built.
		BubbleApp.gameState = loadState();

        Button ButtonSound = (Button)findViewById(R.id.buttonSoundMenu);
	    
        if (BubbleApp.gameState.musicEnabled) {
            ButtonSound.setBackgroundResource(R.drawable.soundon);
        } else {
            ButtonSound.setBackgroundResource(R.drawable.soundoff);
        }

        SharedPreferences prefs = getSharedPreferences("PrefJP_Bubble", MODE_PRIVATE);

        if (prefs.getBoolean("isFirstRun", true)) {
            startCookies();
        }

	}
}
