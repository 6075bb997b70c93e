package melnetor.bubble;

public class Cell {
    private int column;
    private int row;
    private int x;
    private int y;
    
    private Selection selection;

    public Cell() {
    }    
    
    public Cell(int column, int row, Selection selection) {    
        this.column = column;
        this.row = row;
        this.selection = selection;
    }
    
	public int getColumn() {
		return column;
	}

	public void setSelection(Selection selection) {
		this.selection = selection;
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
