package melnetor.bubble;

/**
 * The no-argument constructor leaves game, level and sublevel at 0.
 */
public class Selection {
	private int game;
    private int level;
    private int sublevel;
      
    public Selection() {
    }    
      
    public Selection(int game, int level, int sublevel) {    
        this.game = game;
        this.level = level;
        this.sublevel = sublevel;
    }
    
	public int getGame() {
		return game;
	}
    
	public void setGame(int game) {
		this.game = game;
	}
    
	public int getLevel() {
		return level;
	}
	
	public void setSublevel(int sublevel) {
		this.sublevel = sublevel;
	}	
	
	public int getSublevel() {
		return sublevel;
	}    
    
	public void setLevel(int level) {
		this.level = level;
	}

}
