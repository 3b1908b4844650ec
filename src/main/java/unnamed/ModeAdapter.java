/*
 * Supplies one centred text cell per name for a grid, with an icon above the text taken from
 * iconsOff or iconsOn.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

//模式格子，选中且开启的一项显示亮图标
public class ModeAdapter extends BaseAdapter {
    public Context context;
    public String[] names;
    public int[] iconsOff, iconsOn;
    /**
     * -1 matches no position, so every cell starts unlit.
     */
    public int selected = -1;
    public boolean on;

    public ModeAdapter(Context context, String[] names, int[] iconsOff, int[] iconsOn) {
        this.context = context;
        this.names = names;
        this.iconsOff = iconsOff;
        this.iconsOn = iconsOn;
    }

    public void selectItem(int position, boolean on) {
        selected = position;
        // Does not refresh the grid; notifyDataSetChanged is needed afterwards to redraw the
        // cells.
        this.on = on;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views keep their old icon, so it is set again on every call; both icon arrays
        // need at least as many entries as names.
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        view.setGravity(Gravity.CENTER);
        view.setText(names[position]);
        view.setCompoundDrawablesWithIntrinsicBounds(0, on && position == selected ? iconsOn[position] : iconsOff[position], 0, 0);
        return view;
    }
}
