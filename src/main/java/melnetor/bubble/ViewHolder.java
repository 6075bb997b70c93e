/*
 * Plain data holder that pairs a View with its grid row and column, its row and column spans, and
 * an int flags value that defaults to 0.
 */
package melnetor.bubble;

import android.view.View;

public class ViewHolder {
	
	public View view;

    public int row;
    public int column;

    public int rowSpan;
    public int colSpan;

    public int flags = 0;


    public ViewHolder() {
    }


    public ViewHolder(View view, int row, int column, int rowSpan, int colSpan, int flags) {
        this.view = view;
        this.row = row;
        this.column = column;
        this.rowSpan = rowSpan;
        this.colSpan = colSpan;
        this.flags = flags;
    }
    

}
