/*
 * Feeds an AdapterView with the reminder records of an order, one row per RushOrdersMainDetailBean
 * showing its status, time and unit. getView inflates the row layout only when no recycled view is
 * offered. It keeps the three looked-up TextViews in a RushOrderHolder stored as the view's tag,
 * so recycled rows skip findViewById.
 */
package com.renronix.wumartpda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renronix.wumartpda.R;
import com.renronix.wumartpda.entity.ordermanage.RushOrdersMainDetailBean;

import java.util.ArrayList;

/**
 *  订单催单记录适配器
 */
public class RushOrdersAdapter extends BaseAdapter {

    //数据集合
    private ArrayList<RushOrdersMainDetailBean> details;
    //上下文
    private Context context;

    public RushOrdersAdapter(ArrayList<RushOrdersMainDetailBean> details, Context context) {
        super();
        this.details = details;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so no rows are requested from it.
        return (details == null ? 0 : details.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RushOrderHolder holder;

        if (convertView == null) {
            // Inflated without a parent, so the layout_ attributes on the layout's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_doctracing_his, null);
            holder = new RushOrderHolder();
            holder.statusView = (TextView) convertView.findViewById(R.id.orderStatus);//催单状态
            holder.timeView = (TextView) convertView.findViewById(R.id.orderTime);//催单时间
            holder.unitView = (TextView)convertView.findViewById(R.id.unit);

            convertView.setTag(holder);
        } else {
            holder = (RushOrderHolder) convertView.getTag();
        }

        // Runs for fresh and recycled views alike, so every row overwrites all three fields and
        // keeps no text from the position it was recycled from.
        RushOrdersMainDetailBean order = details.get(position);
        holder.statusView.setText(order.getStatus());
        holder.timeView.setText(order.getTime());
        holder.unitView.setText(order.getUnit());

        return convertView;
    }

    private class RushOrderHolder {
        TextView statusView;//催单状态
        TextView timeView;//催单时间
        TextView unitView;//单位
    }

}
