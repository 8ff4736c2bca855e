/*
 * Toggles a location-mode popup below the more button, with menuHidden on the MapModeActivity
 * tracking whether it is open.
 */
package com.norrira.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.norrira.R;

class MapModeClickListener implements View.OnClickListener {
	final MapModeActivity owner;
	
	MapModeClickListener(MapModeActivity parent) {
		this.owner = parent;
	}
	public void onClick(View v) {
		// 切换弹出菜单的显示
		if (owner.menuHidden) {
			// Closing sets popupWindow to null, so each new opening inflates the layout again and
			// attaches a fresh MapRadioListener to the new radio group.
			if (owner.popupWindow == null) {
				owner.popupView = LayoutInflater.from(owner).inflate(
						R.layout.poplocadgroup, null);
				owner.radioGroup = (RadioGroup) owner.popupView
						.findViewById(R.id.setloca);
				owner.radioGroup.setOnCheckedChangeListener(new MapRadioListener(this));
				
				owner.popupWindow = new PopupWindow(owner.popupView,
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				owner.popupWindow.setOutsideTouchable(false);
				owner.popupWindow.showAsDropDown(owner.moreButton);
			} else {
				owner.popupWindow.showAsDropDown(owner.moreButton);
			}
			owner.menuHidden = false;
		} else {
			if (owner.popupWindow.isShowing()) {
				if (owner.popupWindow != null) {
					owner.popupWindow.dismiss();
					owner.popupWindow = null;
					owner.menuHidden = true;
				}
			}
		}
	}
}
