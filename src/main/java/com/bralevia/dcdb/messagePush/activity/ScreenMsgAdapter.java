/*
 * Binds each SimpleMessageBean to a row of the lock-screen message list, with the newest-process
 * text in one TextView and the receive date, reformatted by showTime, in another. Rows are
 * inflated once and their views are cached in a ViewHolder stored as the row's tag.
 */
package com.bralevia.dcdb.messagePush.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravilix.td.beans.msg.SimpleMessageBean;
import com.bralevia.dcdb.R;
import com.wusy.wusylibrary.base.BaseMyAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class ScreenMsgAdapter extends BaseMyAdapter<SimpleMessageBean> {

	private LayoutInflater m_inflater;

	public ScreenMsgAdapter(Context context, List<SimpleMessageBean> list) {
		super(context, list);
		m_inflater = LayoutInflater.from(context);
	}

	@Override
	public View initView(int position, View convertView, ViewGroup parent) {

		SimpleMessageBean bean = getList().get(position);
		// A null convertView means there is no recycled row to reuse; otherwise the holder
		// attached as its tag at first inflation is fetched, which skips the findViewById lookups.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = m_inflater.inflate(R.layout.item_screen_msg_list, null);
			viewHolder = new ViewHolder();
			viewHolder.msgContent = convertView.findViewById(R.id.tv_msg_content);
			viewHolder.msgTime = convertView.findViewById(R.id.tv_msg_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.msgContent.setText(bean.getNewestProcess());
		showTime(viewHolder.msgTime, bean.getReceiveDate());
		return convertView;
	}

	class ViewHolder {
		TextView msgContent;
		TextView msgTime;
	}

	/**
	 * Parses the date with the pattern yyyy-MM-dd HH:mm:ss and shows it as MM-dd HH:mm, dropping
	 * the year and seconds. A string that fails to parse is shown unchanged.
	 */
	protected void showTime(TextView tvTime, String messageDate) {
		SimpleDateFormat sdf = null;
		Date d = null;
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			d = sdf.parse(messageDate);
			sdf = new SimpleDateFormat("MM-dd HH:mm");
			tvTime.setText(sdf.format(d));
		} catch (ParseException ex) {
			tvTime.setText(messageDate);
		}
	}
}
