/*
 * Shows one shift-on task, received as the putAwayShelfTaskBean argument, and submits its
 * confirmation. initWidgets fills the merchandise name and code. It then picks the shelf or
 * warehouse adapter from the bean's storageLoc code and lists the bean's items. With exactly one
 * item, the adapter's bind code copies that item and its input views into the fragment fields, and
 * the fragment's commit button reads them. With several items, each row's own button carries its
 * values. Both routes go through showConfirmDialog to submitShiftOn, which posts shiftOnConfirm
 * and then asks the host activity to remove this fragment.
 */
package com.renronix.wumartpda.ui.adjusttask.shelfontask;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.common.ArrayUtils;
import com.renronix.lib.common.CommonUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.EmptyView;
import com.renronix.lib.widget.WuAlertDialog;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.adapter.TaskGroupAdapter;
import com.renronix.wumartpda.base.BaseFragment;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.adjusttask.ShelfOnTaskBean;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.widgets.ShelfWarehouseEditText;
import com.renronix.wumartpda.widgets.StockTextView;
import com.renronix.wumartpda.widgets.DividerItemDecoration;

import java.util.Map;

public class ShelfOnTaskFragment extends BaseFragment {

  private TextView merchNameTv;//商品名称Textview
  private TextView merchCodeTv;//商品编码Textview
  private RecyclerView recyclerView;//recyclerView任务列表
  private AppCompatButton commitBtn;//提交按钮
  /**
   * These three views are filled only by adapter binding in the single-item case; otherwise they
   * stay null.
   */
  private ShelfWarehouseEditText warehouseEdit;
  private EditText upEdit, addEdit;
  private WuAlertDialog alertDialog;
  private LBaseAdapter<ShelfOnTaskBean> adapter;
  private String loginUser, siteNo;//登陆用户，站点
  /**
   * shelfTask is the argument bean; selectedBean is the single listed item, set during binding.
   */
  private ShelfOnTaskBean shelfTask, selectedBean;//换挡商品任务列表实体类

  /**
   * Codes compared against getStorageLoc and getTaskType.
   */
  private final String constOne = "1", constTwo = "2", constThree = "3", constFour = "1",
      constFive = "2";

  @Override
  protected void findViews() {
    merchNameTv = (TextView) findView(R.id.id_tx_merchname);
    merchCodeTv = (TextView) findView(R.id.id_tx_merchcode);
    recyclerView = (RecyclerView) findView(R.id.common_recyclerview);
    commitBtn = (AppCompatButton) findView(R.id.id_commit_btn);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.frag_adjusttask_shelfontask;
  }

  @Override
  protected void initWidgets() {
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.addItemDecoration(
        new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL,
            R.drawable.di_recyclerview));
    loginUser = PdaApplication.getInstance().getLoginUser();
    siteNo = PdaApplication.getInstance().getSiteNo();
    // Assumes arguments were set; the activity always supplies this bundle.
    shelfTask = (ShelfOnTaskBean) getArguments().getSerializable("putAwayShelfTaskBean");
    if (shelfTask == null) {
      // A null bean leaves every view empty, with no adapter attached.
      return;
    }
    merchNameTv.setText(shelfTask.getMerchName());
    // Both codes present gives "6901/42" for bar code 6901 and sku 42; only one present shows that
    // one; neither leaves the text unchanged.
    if (StrUtils.isNotEmpty(shelfTask.getCnBarCode()) && StrUtils
        .isNotEmpty(shelfTask.getSku())) {
      merchCodeTv.setText(shelfTask.getCnBarCode() + "/" + shelfTask.getSku());
    } else if (StrUtils.isNotEmpty(shelfTask.getCnBarCode()) && StrUtils
        .isEmpty(shelfTask.getSku())) {
      merchCodeTv.setText(shelfTask.getCnBarCode());
    } else if (StrUtils.isEmpty(shelfTask.getCnBarCode()) && StrUtils
        .isNotEmpty(shelfTask.getSku())) {
      merchCodeTv.setText(shelfTask.getSku());
    }
    // "1" or "3" uses the shelf layout and "2" the warehouse layout; any other code leaves adapter
    // null.
    if (constOne.equals(shelfTask.getStorageLoc()) || constThree.equals(shelfTask.getStorageLoc())) {//货架仓位的处理
      adapter = createShelfAdapter();
    } else if (constTwo.equals(shelfTask.getStorageLoc())) {//仓库的处理
      adapter = createWarehouseAdapter();
    }
    // An empty task list warns and hides commit; the recycler gets no adapter.
    if (ArrayUtils.isEmpty(shelfTask.getItems())) {
      activity.notifyDialog("无此商品的上架任务\n请重新扫描！", 0.0f, 20.0f, 0.0f, 20.0f);
      commitBtn.setVisibility(View.GONE);
    } else {
      // With several items, each row gets its own confirm button, so the shared button is hidden.
      if (shelfTask.getItems().size() > 1) {
        commitBtn.setVisibility(View.GONE);
      } else {
        commitBtn.setVisibility(View.VISIBLE);
      }
      // A storageLoc code outside "1" to "3" skips the list even when items exist.
      if (adapter != null) {
        EmptyView emptyView = new EmptyView(getActivity());
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        adapter.addItems(shelfTask.getItems(), true);
      }
    }
  }

  @Override
  protected void bindListeners() {
    //提交
    commitBtn.setOnClickListener(v -> {
      // selectedBean is set only while binding a one-item list, so it is null before the row is
      // bound.
      if (selectedBean == null || shelfTask == null) {
        showErrorToast("上架任务异常");
        return;
      }
      // Task type "1" sends the typed text as taskTotTiao, which becomes priceTagId. In warehouse
      // mode, the deduction value is also sent as stockQty.
      if (constOne.equals(selectedBean.getTaskType())) {
        if (constTwo.equals(shelfTask.getStorageLoc()) && warehouseEdit != null) {//仓库的确定
          showConfirmDialog(shelfTask.getStorageLoc(), selectedBean, "", addEdit.getText().toString(),
              warehouseEdit.getLeftEditTextValue());
        } else {//正常逻辑
          showConfirmDialog(shelfTask.getStorageLoc(), selectedBean, "", addEdit.getText().toString(),
              "");
        }
      } else {
        // Other task types in warehouse mode send the typed location as taskTotQut, which
        // submitShiftOn checks against the target location.
        if (constTwo.equals(shelfTask.getStorageLoc()) && upEdit != null && warehouseEdit != null) {//仓库的确定
          showConfirmDialog(shelfTask.getStorageLoc(), selectedBean, upEdit.getText().toString(),
              "", warehouseEdit.getLeftEditTextValue());
        } else {//正常逻辑
          // With no typed values, the request carries empty stockQty and no priceTagId.
          showConfirmDialog(shelfTask.getStorageLoc(), selectedBean, "", "", "");
        }
      }
    });
  }

  /**
   * 点灯
   */
  private void lightLamp(String taskId) {
    // Posts only user, site and task id; success shows a toast and changes no view.
    Map<String, Object> map = new ArrayMap<>();
    map.put("loginUser", loginUser);
    map.put("siteNo", siteNo);
    map.put("taskId", taskId);
    PostRequest<PdaRespBean<Void>> postRequest = OkGo
        .<PdaRespBean<Void>>post("http://pda.example/soa/shift/batchControlLamp").tag(this);
    postRequest.upJson(new Gson().toJson(map))
        .execute(new PdaJsonCallback<PdaRespBean<Void>>(activity, true) {
          @Override
          public void handleData(PdaRespBean<Void> data) {
            showToast("仓位已经点亮");
          }
        });
  }

  /**
   * 显示操作对话框
   */
  private void showConfirmDialog(String lockFlag, final ShelfOnTaskBean merchTiaoOn,
      final String taskTotQut, final String taskTotTiao, final String taskTotZheng) {
    // 每次重建，使确认时提交本次传入的数据
    alertDialog = new WuAlertDialog(getActivity()).setMsg("请确认是否已完成上架")
        .setTxtPadding(0, (int) CommonUtils.dp2px(getActivity(), 33.3f), 0,
            (int) CommonUtils.dp2px(getActivity(), 33.3f))
        .setPositiveButton("确定",
            v -> submitShiftOn(lockFlag, merchTiaoOn, taskTotQut, taskTotTiao, taskTotZheng))
        .setNegativeButton("取消", v -> {
        }).setNegativeButton(R.color.tv_gray).builder();
    // The positive button runs submitShiftOn with the values captured for this call; cancel does
    // nothing.
    alertDialog.show();
  }

  /**
   * 上架提交
   */
  private void submitShiftOn(String lockFlag, final ShelfOnTaskBean merchTiaoOn, final String taskTotQut,
      final String taskTotTiao, String taskTotZheng) {
    //仓库任务需比对输入仓位与目标仓位
    if (constTwo.equals(lockFlag) && constTwo.equals(merchTiaoOn.getTaskType())) {
      // Applies only when lockFlag is "2" and taskType is "2". The typed location is trimmed, and
      // the target is not, then compared exactly, so " A01 " matches "A01" but "a01" does not. A
      // mismatch stops here, before any request.
      if (!(taskTotQut.trim()).equals(merchTiaoOn.getStorageLocNo())) {
        activity.notifyDialog("输入仓位与目标仓位不一致，请重新扫描。", 14.8f, 20.0f, 14.5f, 20.0f);
        return;
      }
    }
    Map<String, Object> map = new ArrayMap<>();
    map.put("loginUser", loginUser);
    map.put("siteNo", siteNo);
    map.put("taskId", merchTiaoOn.getTaskId());
    map.put("taskType", merchTiaoOn.getTaskType());//任务类型
    // priceTagId is sent only for task type "1"; stockQty is always sent, possibly as "".
    if (constOne.equals(merchTiaoOn.getTaskType())) {
      map.put("priceTagId", taskTotTiao);
    }
    map.put("stockQty", taskTotZheng);
    PostRequest<PdaRespBean<Void>> postRequest = OkGo
        .<PdaRespBean<Void>>post("http://pda.example/soa/shift/shiftOnConfirm").tag(this);
    postRequest.upJson(new Gson().toJson(map))
        .execute(new PdaJsonCallback<PdaRespBean<Void>>(activity, true) {
          @Override
          public void handleData(PdaRespBean<Void> data) {
            // The cast assumes the host is ShelfOnTaskAct; removing the fragment clears the
            // finished task.
            showToast("仓位调整成功");
            ((ShelfOnTaskAct) getActivity()).removeFragment();
          }
        });
  }

  /**
   * 仓库
   */
  protected LBaseAdapter<ShelfOnTaskBean> createWarehouseAdapter() {
    // Rows built by bindTaskItem hold a deduction field and an input; rows built by bindItem add a
    // typed location and a lamp button.
    return new TaskGroupAdapter<ShelfOnTaskBean>(R.layout.item_shelfon_warehouse_tiao,
        R.layout.item_shelfon_warehouse_zeng) {
      @Override
      protected void bindTaskItem(BaseHolder holder, int position, ShelfOnTaskBean item) {
        final ShelfWarehouseEditText deductionSwgEdit = (ShelfWarehouseEditText) holder
            .getView(R.id.edit_num);
        TextView textUpTag = (TextView) holder.getView(R.id.text_up_det);//直接减少仓位标签
        // The deduction field and its label follow InputUtils.isDeductionEnabled.
        if (InputUtils.isDeductionEnabled()) {
          deductionSwgEdit.setVisibility(View.VISIBLE);
          textUpTag.setVisibility(View.VISIBLE);
        } else {
          deductionSwgEdit.setVisibility(View.GONE);
          textUpTag.setVisibility(View.GONE);
        }
        holder.setImageResource(R.id.image_up, R.drawable.ic_zeng_tag);
        holder.setText(R.id.text_add_Position, item.getStorageLocNo());
        ShelfWarehouseEditText stockTextView = (ShelfWarehouseEditText) holder
            .getView(R.id.text_add_num);
        stockTextView.setLeftText(item.getMaxStockQty());
        stockTextView.setRightText("EA");
        TextView btnZeng = (TextView) holder.getView(R.id.id_commit_btn);
        final EditText addEdit = (EditText) holder.getView(R.id.edit_actual);
        if (position == 0) {
          // On the first row, focus goes to the deduction field when it is visible, otherwise to
          // the input.
          if (deductionSwgEdit.getVisibility() == View.VISIBLE) {
            deductionSwgEdit.requestFocus();
            deductionSwgEdit.setFocusable(true);
          } else {
            addEdit.requestFocus();
            addEdit.setFocusable(true);
          }
        }
        // With one item, its views become the fragment's inputs and the row button hides. With
        // more, the row button confirms with storage code "2" and this row's own fields.
        if (getItemCount() == 1) {
          ShelfOnTaskFragment.this.addEdit = addEdit;
          //当前item实例的赋值
          ShelfOnTaskFragment.this.selectedBean = item;
          ShelfOnTaskFragment.this.warehouseEdit = deductionSwgEdit;
          btnZeng.setVisibility(View.GONE);
        } else {
          btnZeng.setVisibility(View.VISIBLE);
          btnZeng.setOnClickListener(
              v -> showConfirmDialog(constTwo, item, "", addEdit.getText().toString(),
                  deductionSwgEdit.getLeftEditTextValue()));
        }
      }

      @Override
      protected void bindItem(BaseHolder holder, int position, ShelfOnTaskBean item) {
        ShelfWarehouseEditText deductionSwgEdit = (ShelfWarehouseEditText) holder
            .getView(R.id.edit_up_det);
        TextView textUpTag = (TextView) holder.getView(R.id.text_up_det);//直接减少仓位标签
        if (InputUtils.isDeductionEnabled()) {
          deductionSwgEdit.setVisibility(View.VISIBLE);
          textUpTag.setVisibility(View.VISIBLE);
        } else {
          deductionSwgEdit.setVisibility(View.GONE);
          textUpTag.setVisibility(View.GONE);
        }
        holder.setImageResource(R.id.image_up, R.drawable.ic_tiao_tag);
        holder.setText(R.id.text_add_Position, item.getStorageLocNo());
        ShelfWarehouseEditText stockTextView = (ShelfWarehouseEditText) holder
            .getView(R.id.text_add_num);
        stockTextView.setLeftText(item.getMaxStockQty());
        stockTextView.setRightText("EA");
        AppCompatButton btnLight = (AppCompatButton) holder.getView(R.id.btn_Light);//点灯
        btnLight.setOnClickListener(v -> lightLamp(item.getTaskId()));
        TextView btnZheng = (TextView) holder.getView(R.id.id_commit_btn);
        // This input is the location that submitShiftOn compares with getStorageLocNo for task
        // type "2".
        final EditText upEdit = (EditText) holder.getView(R.id.edit_actual);
        if (position == 0) {
          upEdit.requestFocus();
          upEdit.setFocusable(true);
        }
        // In the single-item case the commit button reads upEdit and warehouseEdit; otherwise the
        // row button passes them directly.
        if (getItemCount() == 1) {
          //当前item实例的赋值
          ShelfOnTaskFragment.this.selectedBean = item;
          //仓位EditText赋值
          ShelfOnTaskFragment.this.upEdit = upEdit;
          //数量EditText赋值
          ShelfOnTaskFragment.this.warehouseEdit = deductionSwgEdit;
          btnZheng.setVisibility(View.GONE);
        } else {
          btnZheng.setVisibility(View.VISIBLE);
          btnZheng.setOnClickListener(
              v -> showConfirmDialog(constTwo, item, upEdit.getText().toString(), "",
                  deductionSwgEdit.getLeftEditTextValue()));
        }
      }
    };
  }

  /**
   * 货架仓位
   */
  protected LBaseAdapter<ShelfOnTaskBean> createShelfAdapter() {//货架适配器
    // Shelf rows have no deduction field, so stockQty is always sent empty from here.
    return new TaskGroupAdapter<ShelfOnTaskBean>(R.layout.item_shelfon_shelves_tiao,
        R.layout.item_shelfon_shelves_zeng) {
      @Override
      protected void bindTaskItem(BaseHolder holder, int position, ShelfOnTaskBean item) {
        holder.setImageResource(R.id.image_up, R.drawable.ic_zeng_tag);
        holder.setText(R.id.text_add_Position, item.getStorageLocNo());
        StockTextView stockTextView = (StockTextView) holder.getView(R.id.text_add_num);
        stockTextView.setLeftText(item.getMaxStockQty());
        stockTextView.setRightText("EA");
        TextView btnZeng = (TextView) holder.getView(R.id.id_commit_btn);
        // The value typed here becomes priceTagId when the task type is "1".
        final EditText addEdit = (EditText) holder.getView(R.id.edit_price);
        if (position == 0) {
          addEdit.requestFocus();
          addEdit.setFocusable(true);
        }
        // Row buttons pass "1" even when storageLoc is "3"; the shared commit button passes the
        // real storageLoc.
        if (getItemCount() == 1) {
          ShelfOnTaskFragment.this.addEdit = addEdit;
          //当前item实例的赋值
          ShelfOnTaskFragment.this.selectedBean = item;
          btnZeng.setVisibility(View.GONE);
        } else {
          btnZeng.setVisibility(View.VISIBLE);
          btnZeng.setOnClickListener(
              v -> showConfirmDialog(constOne, item, "", addEdit.getText().toString(), ""));
        }
      }

      @Override
      protected void bindItem(BaseHolder holder, int position, ShelfOnTaskBean item) {
        holder.setImageResource(R.id.image_up, R.drawable.ic_tiao_tag);
        holder.setText(R.id.text_add_Position, item.getStorageLocNo());
        StockTextView stockTextView = (StockTextView) holder.getView(R.id.text_add_num);
        stockTextView.setLeftText(item.getMaxStockQty());
        stockTextView.setRightText("EA");
        AppCompatButton btnLight = (AppCompatButton) holder.getView(R.id.btn_Light);//点灯
        btnLight.setOnClickListener(v -> lightLamp(item.getTaskId()));
        TextView btnZheng = (TextView) holder.getView(R.id.id_commit_btn);
        // These rows have no input, so confirmation sends only the task id and type.
        if (getItemCount() == 1) {
          //当前item实例的赋值
          ShelfOnTaskFragment.this.selectedBean = item;
          btnZheng.setVisibility(View.GONE);
        } else {
          btnZheng.setVisibility(View.VISIBLE);
          btnZheng.setOnClickListener(
              v -> showConfirmDialog(constOne, item, "", "", ""));
        }
      }
    };
  }
}
