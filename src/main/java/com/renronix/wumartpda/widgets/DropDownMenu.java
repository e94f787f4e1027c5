/*
 * Shows a list of DropDownBean items in a popup under an anchor view and keeps one of them
 * selected. setData fills the list and re-applies the current selection, and setSelectedItem keeps
 * the beans' selected flags and the ListView's checked row in step. A tap updates the selection,
 * closes the popup and then calls the subclass's onMenuItemSelected.
 */
package com.renronix.wumartpda.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renronix.wumartpda.R;
import com.renronix.wumartpda.entity.DropDownBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择菜单，选中后回调onMenuItemSelected
 */
public abstract class DropDownMenu<T extends DropDownBean> {

    private final PopupWindow popupWindow;
    private final ListView listView;
    private final List<T> items = new ArrayList<>();
    private T selectedItem;

    public DropDownMenu(Context context) {
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The last argument makes the popup focusable, so it takes touch and key input while it is
        // open.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            T item = items.get(position);
            setSelectedItem(item);
            popupWindow.dismiss();
            // The callback runs after the selection is stored and the popup dismissed, so current
            // is already the selected item when it is read.
            onMenuItemSelected(item);
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.widgets_menu_background)));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * 选中某项
     */
    protected abstract void onMenuItemSelected(T current);

    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        List<String> names = new ArrayList<>();
        for (T item : items) {
            names.add(item.getName());
        }
        // A new adapter starts with no checked row, so the stored selection is applied again next;
        // if that item is not in the new data, its flag stays set but no row is checked.
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_single_choice, names));
        setSelectedItem(selectedItem);
    }

    public void setSelectedItem(T item) {
        // Only a different previous item is cleared, so re-selecting the same object leaves its
        // flag true; passing null clears the old one and leaves nothing selected.
        if (selectedItem != null && selectedItem != item) {
            selectedItem.setSelected(false);
        }
        selectedItem = item;
        if (item != null) {
            item.setSelected(true);
            // indexOf compares with equals, so an equal item from older data still checks its row.
            int position = items.indexOf(item);
            if (position >= 0) {
                listView.setItemChecked(position, true);
            }
        }
    }

    /**
     * 在anchor下方显示
     */
    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }
}
