/*
 * Feeds a ListView from a Message2 list that the caller owns, one news_list_item row per notice.
 * The adapter keeps the list reference and no copy of it, so a caller that changes the list must
 * call notifyDataSetChanged afterwards. Rows are recycled and refilled on every getView call.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrira.R;
import app.model.Message2;

import java.util.List;

/**
 * Notice rows: title, time, content, and the unread badge img_weidu while the notice is unread.
 */
public class NewsListAdapter extends BaseAdapter
{
	private List notices;
	private Context context;

	public NewsListAdapter(List notices, Context context) {
		this.notices = notices;
		this.context = context;
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index serves as the ID, so IDs shift when notices are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when the ListView has none to recycle. Every field below is
			// set on each call, so a reused row never keeps the previous notice's text or badge.
			convertView = LayoutInflater.from(context).inflate(R.layout.news_list_item, parent, false);
		}
		// Every element must be a Message2; anything else throws ClassCastException here.
		Message2 notice = (Message2) notices.get(position);
		((TextView) convertView.findViewById(R.id.news_title)).setText(notice.title);
		((TextView) convertView.findViewById(R.id.news_time)).setText(notice.addTime);
		((TextView) convertView.findViewById(R.id.news_content)).setText(notice.content);
		// INVISIBLE, not GONE, as NewsNoticeHandler hides it: the badge keeps its space.
		convertView.findViewById(R.id.img_weidu).setVisibility(notice.isRead ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}
}
