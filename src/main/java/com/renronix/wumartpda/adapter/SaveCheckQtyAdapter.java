/*
 * Shows one row per batch item for saving counted quantities: a storage-location view and an
 * EditText holding the item's counted quantity. Each change typed into a row is written back into
 * that row's BatchMerchBean, and SaveCheckQtyAct is asked to refresh its stock display from the
 * whole list. Pressing enter advances focusIndex and restores the previously entered field if it
 * was left blank. focusIndex, lastEditText and lastText are shared between getView's watchers and
 * onEditorAction.
 */
package com.renronix.wumartpda.adapter;

import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.renronix.lib.common.ArrayUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.entity.inventory.BatchMerchBean;
import com.renronix.wumartpda.ui.inventory.SaveCheckQtyAct;
import com.renronix.wumartpda.utils.DecimalInputWatcher;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.MinFourCharWatcher;
import com.renronix.wumartpda.widgets.StockTextView;

import java.util.ArrayList;

/**
 * @description 盘点结果保存页面适配器
 */
public class SaveCheckQtyAdapter extends BaseAdapter implements TextView.OnEditorActionListener {

  private SaveCheckQtyAct activity;
  private ArrayList<BatchMerchBean> items;
  /**
   * Starts at -1 and becomes 0 only when the constructor gets a non-empty list; while it stays -1,
   * typed text is not stored into items.
   */
  private int focusIndex = -1;  // 焦点所在输入行索引
  private EditText lastEditText;
  private String lastText;
  private final String decimalPoint = ".";

  public SaveCheckQtyAdapter(ArrayList<BatchMerchBean> items, SaveCheckQtyAct activity) {
    this.items = items;
    this.activity = activity;
    if(ArrayUtils.isNotEmpty(items)){
      focusIndex = 0;
    }
  }

  @Override
  public int getCount() {
    return ArrayUtils.isEmpty(items) ? 0 : items.size();
  }

  @Override
  public Object getItem(int position) {
    return ArrayUtils.isNotEmpty(items) ? items.get(position) : position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A new row is inflated on every call and any recycled view is ignored, so the listeners below
    // are attached to a fresh EditText each time.
    convertView = LayoutInflater.from(activity).inflate(R.layout.item_save_check_qty, null, false);
    if (convertView != null) {
      final BatchMerchBean item = items.get(position);
      final EditText text;
      StockTextView stockView = ((StockTextView) convertView.findViewById(R.id.id_storageLocNo_st));
      stockView.setLeftText(item.getStorageLocNo());
      stockView.setCenterText(item.getStorageLocDesc());
      //盘点数量
      text = ((EditText) convertView.findViewById(R.id.id_factCheckQty_et));
      text.setText(item.getFactCheckQty());
      text.setOnEditorActionListener(this);
      // TYPE_NULL turns off the soft input method for this field, so the on-screen keyboard is not
      // used for it.
      text.setInputType(InputType.TYPE_NULL);
      // Added before the MinFourCharWatcher below, so it sees each change first.
      text.addTextChangedListener(new DecimalInputWatcher(text));


      if (StrUtils.isNotEmpty(text.getText().toString())) {
        text.setSelection(text.getText().toString().length());
      }
      if(position == 0){
        text.selectAll();
        text.requestFocus();
      }

      text.addTextChangedListener(new MinFourCharWatcher(text) {
        @Override
        public void onTextInput(int length, String text) {
        }

        @Override
        public void afterTextChanged(Editable s) {
          String changedContent = s.toString();
          // A lone decimal point is deleted; that deletion calls this method again with an empty
          // string, which is then stored as the row's quantity.
          if(changedContent.length() == 1 && changedContent.contains(decimalPoint)){
            s.delete(0,1);
            return;
          }
          if(focusIndex > -1){
            // The edit is stored in this row's own item, also when the row was reached by touch.
            item.setFactCheckQty(changedContent);
            // 更新盘点数量显示
            activity.setStockTextView(items);
          }
        }

      });
    }
    return convertView;
  }

  public ArrayList<BatchMerchBean> getItems(){
      return items;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionID, KeyEvent event) {
    // Only enter actions are handled; with three rows focusIndex goes 0, 1, 2 and then stays at 2.
    if(InputUtils.isEnterAction(actionID, event)){
      //上一个输入框为空时恢复其原来的值
      if(lastEditText != null && StrUtils.isEmpty(lastEditText.getText().toString().trim())){
        lastEditText.setText(lastText);
      }
      //焦点移至下一行，最后一行时不再移动
      focusIndex = focusIndex >= items.size()-1 ? focusIndex : focusIndex+1;
      // Remembers the field where enter was pressed and its text at that moment; on the next
      // enter, if that field has been emptied, it gets this text back.
      lastEditText = (EditText) view;
      lastText = lastEditText.getText().toString();
      // 更新盘点数量显示
      activity.setStockTextView(items);
    }
    return false;
  }
}
