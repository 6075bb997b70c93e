package melnetor.bubble;

public class LevelProgress {
    private int gameId;        //classic, push column, skyline, arcade
    private int levelId;
    private int points;
    private int record;
    
    private Selection selection;

    public LevelProgress() {
    }    
    
    //type= 1=clasico, 2=pushcolumn, 3=skyline, 4=arcade
    public LevelProgress(int gameId, int levelId, Selection selection) {    
        this.gameId = gameId;
        this.levelId = levelId;
        this.selection = selection;
    }
    
	public int getGame() {
		return gameId;
	}

	public void setSelection(Selection selection) {
		this.selection = selection;
	}    

	public void setPoints(int points) {
		this.points = points;
	}	
    
	public int getLevel() {
		return levelId;
	}

	public void setRecord(int record) {
		this.record = record;
	}    
    
	public int getPoints() {
		return points;
	}    
    
	public int getRecord() {
		return record;
	}  
	
	/**
	 * Never returns null. When unset, each call builds a new Selection that is not stored, so
	 * changes to it are lost.
	 */
	public Selection getSelection() {
    	if (selection == null)
    		return new Selection();
    	return selection;
	}    

	/**
	 * Unlike getSelection, this stores the new empty Selection.
	 */
	public void resetSelection() {
		selection = new Selection();
	}  	
}
