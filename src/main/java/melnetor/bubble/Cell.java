/*
 * One grid position of a Board. Column and row are fixed at construction, while x and y are pixel
 * offsets set afterwards and used by MainActivity.showBoard as layout margins. The bubble is
 * replaced through setBubble, Board.moveBubble and resetBubble, and a missing one reads as a
 * bubble with colour 0, which the game treats as empty.
 */
package melnetor.bubble;

public class Cell {
    private int column;
    private int row;
    private int x;
    private int y;
    
    private Bubble bubble;

    public Cell() {
    }    
    
    public Cell(int column, int row, Bubble bubble) {    
        this.column = column;
        this.row = row;
        this.bubble = bubble;
    }
    
	public int getColumn() {
		return column;
	}

	public void setBubble(Bubble bubble) {
		this.bubble = bubble;
	}    

	public void setX(int x) {
		this.x = x;
	}	
    
	public int getRow() {
		return row;
	}

	public void setY(int y) {
		this.y = y;
	}    
    
	public int getX() {
		return x;
	}    
    
	public int getY() {
		return y;
	}  
	
	/**
	 * Never returns null. When unset, each call builds a new Bubble that is not stored, so
	 * changes to it are lost.
	 */
	public Bubble getBubble() {
    	if (bubble == null)
    		return new Bubble();
    	return bubble;
	}    

	/**
	 * Unlike getBubble, this stores the new empty Bubble.
	 */
	public void resetBubble() {
		bubble = new Bubble();
	}  	
}
