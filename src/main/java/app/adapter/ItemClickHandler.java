/*
 * Handles a click on any row of an OptionPickerAdapter: it reads the row position from the view
 * tag, updates the adapter's selection, then tells the adapter's listener.
 */
package app.adapter;

import android.view.View;

class ItemClickHandler implements View.OnClickListener {
    final OptionPickerAdapter adapter;
    ItemClickHandler(OptionPickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = (Integer)view.getTag();
        adapter.selectItem(adapter.selectedPosition);
        if(adapter.clickListener != null) {
            adapter.clickListener.onOptionClick(view, adapter.selectedPosition);
        }
    }

}
