/*
 * Shows a set of strings, held either in an array or in a List, as TextView rows and tracks one
 * selected entry. getView tags each row with its position and attaches one shared
 * ItemClickHandler. A click reads that tag, calls selectItem, and then passes the view and
 * position to the registered OptionClickListener. The selection is kept both as an index and as
 * the entry's text, and rows are highlighted by comparing their text, not their index.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norrira.R;

import java.util.List;

public class OptionPickerAdapter extends ArrayAdapter {
    private Context context;
    /**
     * Each constructor sets only one of itemArray and items and leaves the other null, so the
     * order in which methods test them does not change the result.
     */
    private String[] itemArray;
    private List items;
    private float textSize;
    private int normalBackgroundId;
    private Drawable selectedBackground;
    private View.OnClickListener itemClickListener;
    OptionClickListener clickListener;
    /**
     * -1 means nothing is selected; getSelectedPosition also reports -1 when this index is past
     * the end.
     */
    int selectedPosition = -1;
    /**
     * Rows whose text equals this value are highlighted, so with duplicate entries every matching
     * row shows as selected.
     */
    private String selectedText = "";

    public OptionPickerAdapter(Context context, String[] objects, int selectedBgId, int normalBgId) {
        super(context, R.string.app_name, objects);
        this.context = context;
        itemArray = objects;
        // One Drawable instance is reused for every selected row, while getView loads a fresh
        // normal background for each row.
        selectedBackground = this.context.getResources().getDrawable(selectedBgId);
        normalBackgroundId = normalBgId;
        initClickListener();
    }

    public OptionPickerAdapter(Context context, List objects, int selectedBgId, int normalBgId) {
        super(context, R.string.app_name, objects);
        this.context = context;
        this.items=objects;
        selectedBackground = this.context.getResources().getDrawable(selectedBgId);
        normalBackgroundId = normalBgId;
        initClickListener();
    }

    private void initClickListener() {
        itemClickListener = new ItemClickHandler(this);
    }

    /**
     * Only the upper bound is checked. A position at or past the end is ignored entirely, but a
     * negative one reaches the list or array access and throws, so callers must pass 0 or more.
     */
    public void selectItem(int position) {
        if (items!=null){
        	if(position < items.size()) {
                selectedPosition = position;
                // Entries of the List are cast to String, so a List holding other types fails
                // here.
                selectedText = (String)items.get(position);
                // Triggers a redraw so that getView repaints the highlight.
                notifyDataSetChanged();
            }	
        }else if (itemArray!=null){
        	if(position < itemArray.length) {
                selectedPosition = position;
                selectedText = itemArray[position];
                notifyDataSetChanged();
            }	
        }
        
    }

    // sets the selection without notifying the adapter of a data change
    public void selectItemSilently(int position) {
    	// Stored before the range check, so an out-of-range position is kept while selectedText
    	// keeps its old value. For example, with 3 entries, selectItemSilently(5) makes
    	// getSelectedPosition return -1, yet the earlier row stays highlighted.
    	selectedPosition = position;
    	if (items!=null){
        	if(position < items.size()) {
                selectedText = (String)items.get(position);
            }	
        }else if (itemArray!=null){
        	if(position < itemArray.length) {
                selectedText = itemArray[position];
            }	
        }
        
    }

    public int getSelectedPosition() {
    	// With 3 entries, a stored -1 returns -1, a stored 2 returns 2, and a stored 3 returns -1.
    	if (itemArray!=null){
    		if(selectedPosition < itemArray.length) {
                return selectedPosition;
            }else {
                return -1;
            }
    	}else if (items!=null){
    		if(selectedPosition < items.size()) {
                return selectedPosition;
            }else {
                return -1;
            }
    	}else {
            return -1;
        }
        
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = null;
        View view = convertView;

        if (view == null) {
            // The inflated layout's root must be a TextView, because both new and recycled rows
            // are cast to one.
            view = textView = (TextView)LayoutInflater.from(context).inflate(R.layout.choose_item, parent, false);
        } else {
            textView = (TextView)view;
        }

        // ItemClickHandler reads this tag back on click, and it is set again here because recycled
        // views carry another row's position.
        textView.setTag(position);
        // Stays empty for a position past the end of the data.
        String selectTitle = "";
        
        if (items!=null){
        	if(position < items.size()) {
        		selectTitle = (String)items.get(position);
            }	
        }else if (itemArray!=null){
        	if(position < itemArray.length) {
        		selectTitle = itemArray[position];
            }	
        }
        // A title containing the marker is displayed as the marker alone, but the full title is
        // still used for the highlight comparison below.
        if(selectTitle.contains("不限")) {
        	textView.setText("不限");
        }else {
        	textView.setText(selectTitle);
        }
        
        // The value given to setTextSize is applied in sp units.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // Both branches set a background, so a recycled row never keeps the previous row's
        // highlight.
        if(selectedText != null && selectedText.equals(selectTitle)) {
            textView.setBackgroundDrawable(selectedBackground);
        } else {
            textView.setBackgroundDrawable(context.getResources().getDrawable(normalBackgroundId));
        }
        // setPadding takes pixels, so the 20 px left inset is not scaled for screen density.
        textView.setPadding(20, 0, 0, 0);
        textView.setOnClickListener(itemClickListener);
        return view;
    }

    public void setOptionClickListener(OptionClickListener listener) {
        clickListener = listener;
    }

    /**
     * Called after the adapter's selection has already been updated for the clicked position.
     */
    public interface OptionClickListener {
        public void onOptionClick(View view, int position);
    }


}
