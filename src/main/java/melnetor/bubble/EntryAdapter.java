/*
 * Base list adapter over a caller-supplied list: it inflates the entrada row layout and leaves
 * filling each row to a subclass's bindView.
 */
package melnetor.bubble;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class EntryAdapter extends BaseAdapter {
    private final Context context;
    private final int layoutId;
    private final ArrayList<?> items;

    public EntryAdapter(Context context, ArrayList<?> catalogo) {
        this.context=context; layoutId=R.layout.entrada; this.items=catalogo;}

    public abstract void bindView(Object item, View view);

    @Override public int getCount() { return items.size(); }
    @Override public Object getItem(int position) {
        return items.get(position);
    }
    @Override public long getItemId(int position) {
        return position;
    }
    /**
     * Recycled rows arrive non-null and skip inflation, so bindView has to overwrite everything it
     * sets for any earlier item. Inflating with a null parent drops the root's layout parameters.
     */
    @Override public View getView(int position, View view, ViewGroup parent) {
        if (view==null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutId, null);
        }

        bindView(items.get(position), view);

        return view;
    }
}
