/*
 * Level list screen for the active game mode: it shows the mode's name and total points and lists
 * that mode's levels, coloured and marked by state. The player can pick an available level or ask
 * for a reset. Picking a level or confirming the reset only updates the active level and flags on
 * BubbleApp.gameState and then closes the screen; nothing here writes preferences.
 */
package melnetor.bubble;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Score extends Activity {

	
	/**
	 * Both dialog buttons share one listener that branches on which; any other value does nothing.
	 */
	private void showResetDialog() {
		   
		 // Acciones de reseteo	
		   DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {

			    	switch (which){
			    	case DialogInterface.BUTTON_POSITIVE:
		                // Nothing is reset here. The flag is left for code that reads
		                // resetRequested.
		                BubbleApp.gameState.resetRequested = true;
						Score.this.finish();
					break;

			    	case DialogInterface.BUTTON_NEGATIVE:
			        //No button clicked
			        break;
			    	}
			    }
	    };

	   // Mensaje de reseteo
	    
	   AlertDialog.Builder builder = new AlertDialog.Builder(this);
	   builder.setMessage(getString(R.string.doyouwantresetgame))
	       .setPositiveButton(android.R.string.yes, dialogClickListener)
	       .setNegativeButton(android.R.string.no, dialogClickListener)
	       .setIcon(android.R.drawable.ic_dialog_alert)
	       .show();
	}	
	
	
	
    public void ExitClick(View view) {
        Score.this.finish();
    }		
	
    public void ResetClick(View view) {
        showResetDialog();
    }	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score);

		
        // The list holds only levels of the active game. currentPosition counts from 0 (the third
        // matching level gives 2) and stays 0 when the active level is not in the list.
        ArrayList<BubbleLevel> catalogo = new ArrayList <BubbleLevel>();
        int currentPosition =0;
        int index =0;
        
        for (BubbleLevel level : BubbleApp.gameState.levels) {

        	if (level.getGame()==BubbleApp.gameState.activeLevel.getGame()) {
        		catalogo.add(level);
        		index++;
        		if (level.getLevel()==BubbleApp.gameState.activeLevel.getLevel()) currentPosition =index - 1;
        	}
        }

		// totalScore is called with the mode number, so the header shows that mode's total; %,d
		// groups digits by locale, for example 12500 becomes 12,500.
		int points = BubbleApp.gameState.totalScore(BubbleApp.gameState.activeLevel.getGame());
		
		TextView selText;
		selText = (TextView)findViewById(R.id.textViewScorePoints);		
		
		selText.setText(BubbleApp.gameState.activeLevel.getName()+"\n "+String.format("%,d", points)+" "+ getString(R.string.points));
		selText.setTextSize(18.0f);
		selText.setTypeface(null, Typeface.BOLD);
		
	    ListView lv1 = (ListView) findViewById(R.id.ListViewScore);
	    // The row look depends on three facts: whether the row is the active level, whether it is
	    // available and whether it is completed.
	    lv1.setAdapter(new EntryAdapter(this, catalogo) {
		public void bindView(Object item, View view) {
			if (item != null) {
				// The locals start at white-on-grey with image b_a3 on every call, and the
				// background, text colour and image are always applied, so recycled rows keep no
				// old look.
				int id = R.drawable.b_a3;
				String text_color = "#ffffff";
				String background_color = "#c8c8c8";

				LinearLayout bg = (LinearLayout) view.findViewById(R.id.linearLayoutEntrada);

					// Rows are matched by level number only, because the list holds just the
					// active game's levels. The active row is orange, and unavailable rows show
					// image b_a1.
					if (BubbleApp.gameState.activeLevel.getLevel()==((BubbleLevel) item).getLevel()){
								if (((BubbleLevel) item).getAvailable()==1) {
									text_color = "#000000";
									background_color = "#FF8800";
								} else {
									id = R.drawable.b_a1;
									text_color = "#000000";
									background_color = "#FF8800";
								}
						} else {
								if (((BubbleLevel) item).getAvailable()==1) {
									text_color = "#000000";
									background_color = "#33B5E5";									
								} else {
									text_color = "#ffffff";
									background_color = "#c8c8c8";
									id = R.drawable.b_a1;
								}
					}

				// Completion overrides the earlier choice with a green background and the check
				// image, while the text colour stays as chosen above.
				if (((BubbleLevel) item).getCompleted()==1) {
					background_color = "#99CC00";
					id = R.drawable.checkok;;
				}

				bg.setBackgroundColor(Color.parseColor(background_color));

				TextView nombre = (TextView) view.findViewById(R.id.textView_name);
				nombre.setTextColor(Color.parseColor(text_color));

				ImageView imagen = (ImageView) view.findViewById(R.id.imageView_imagen);
				imagen.setImageResource(id);

				TextView name = (TextView) view.findViewById(R.id.textView_name);
				if (name!=null){
					String str = ((BubbleLevel) item).getName()+", "+
							getString(R.string.level)+" "+((BubbleLevel) item).getLevel()+", "+
							getString(R.string.columns)+" "+((BubbleLevel) item).getColumns()+"\n";

                        // Classic mode (game 1) and completed levels label the record as best
                        // score; all others label it as target score. An uncompleted level with
                        // record 3000 and points 1200 reads target score 3,000, last score 1,200.
                        if ((((BubbleLevel) item).getGame() == 1) || (((BubbleLevel) item).getCompleted() == 1)) {
                            str = str + getString(R.string.best_score);
                        } else {
                            str = str + getString(R.string.target_score);
                        } str = str + " " + String.format("%,d", ((BubbleLevel) item).getRecord()) + ", " +
                            getString(R.string.last_score) + " " + String.format("%,d", ((BubbleLevel) item).getPoints());
				        name.setText(str);
				}
			}
		}
	    });

	    lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, 
		    int position, long id) {

		    // Selection 
		        BubbleLevel selection = (BubbleLevel) (parent.getItemAtPosition(position));
		        // Only available levels can be chosen. The choice becomes the active level and
		        // sets the levelPicked flag before this screen closes.
		        if (selection.getAvailable()==1){

		        		// Looks the level up again by game and level instead of using the list
		        		// item directly.
		        		BubbleApp.gameState.activeLevel = BubbleApp.gameState.findLevel(selection.getGame(), selection.getLevel());

		        		BubbleApp.gameState.levelPicked = true;
						Score.this.finish();

		        } else {
		        	Toast.makeText(getApplicationContext(), Score.this.getString(R.string.level_not_available), Toast.LENGTH_LONG).show();
		        }
		    	}
		});	    
	    
	    // Scrolls so that the active level's row, found while building the list, comes into view.
	    lv1.smoothScrollToPosition(currentPosition);
		
	}
    
    
}
