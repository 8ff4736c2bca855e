/*
 * Lists notices for the staff member saved in the "member" preferences and loads them from the
 * server on a worker thread. onStart reads StaffID; with none saved it shows only the empty view,
 * otherwise it calls loadNoticesAsync, whose task runs fetchNotices off the main thread. The
 * network methods report to the UI by sending message codes such as 1002 and 2001 to the shared
 * handler. markNoticeRead reports a single notice as read on the server.
 */
package com.norrira.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.NewsListAdapter;
import app.model.Message2;
import app.model.ValueHolder;

import com.norrira.R;
import com.brivono.util.HttpApi;
import com.norrira.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsNoticeActivity extends Activity {
    private Button backButton;
    ListView listView;
    TextView emptyView;
    RefreshLayout refreshLayout;
    int selectedPosition;
    int selectedNoticeId;
    List notices;
    NewsListAdapter adapter;
    String staffId;
    private SharedPreferences prefs;
    /**
     * Shared by the worker-thread methods below, which only send message codes; the handling lives
     * in NewsNoticeHandler.
     */
    final Handler handler = new NewsNoticeHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_notices);
		initViews();
		backButton.setOnClickListener(new NewsNoticeCloseListener(this));
    }
    
    @SuppressWarnings("unchecked")
	private void initViews() {
    	refreshLayout = (RefreshLayout) findViewById(R.id.news_swipe_ly);     
    	backButton = (Button) findViewById(R.id.news_back);
    	listView = (ListView) findViewById(R.id.news_listview);
    	emptyView = (TextView) findViewById(R.id.tv_NoNotices);
    	refreshLayout.setColorSchemeResources(R.color.orange);  
        refreshLayout.setOnRefreshListener(new NewsNoticeRefreshListener(this)); 
        refreshLayout.setOnRefreshListener((RefreshLayout.OnRefreshListener) null);
        listView.setOnItemClickListener(new NewsItemClickListener(this));
    }
    
    /**
     * Runs on every return to the screen, so a StaffID saved or cleared elsewhere takes effect
     * then.
     */
    protected void onStart() {
    	super.onStart();
        prefs = getSharedPreferences("member", MODE_PRIVATE);
        // The "" default makes a missing key count as empty.
        staffId = prefs.getString("StaffID", "");
        if (TextUtils.isEmpty(staffId)) {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // Starts a new load each time the screen starts with a saved StaffID.
            loadNoticesAsync();
        }
    }
    
    final void loadNoticesAsync() {
        // A new plain thread is started per call.
        Thread t = new Thread(new NewsListLoadTask(this));
        t.start();
    }
    
    @SuppressWarnings("unchecked")
	final List fetchNotices(String staffId) throws Exception {
        List noticeList = new ArrayList();
        String url = "GetUserNotice?UserID=" + staffId + "&Plat=3";
        ValueHolder vh = HttpApi.get(url);
        // Only a SUCCESS title (any case) can yield notices; SUCCESS with a null or empty array
        // returns an empty list without a message, while any other title also sends 1002.
        if ("SUCCESS".equalsIgnoreCase(vh.getTitle())) {
            // The cast throws ClassCastException if the payload is not a JSONArray.
            JSONArray noticeArray = (JSONArray) vh.getPayload();
            if (noticeArray != null && noticeArray.length() > 0) {
                for (int i = 0; i < noticeArray.length(); i++) {
                	// A non-object element makes getJSONObject throw, which propagates through the
                	// throws clause.
                	JSONObject jsonObject = noticeArray.getJSONObject(i);
                	Message2 notice = new Message2(jsonObject);
                    noticeList.add(notice);
                }
                return noticeList;
            }
        } else {
        	handler.sendEmptyMessage(1002);
        }
        return noticeList;
    }
    
    /**
     * Sends 2001 only on a SUCCESS title; any other title sends nothing.
     */
    final void markNoticeRead(String staffId, int noticeId) throws Exception {
        String url = "UpdateUserNotice?UserID=" + staffId + "&Plat=3&DataID=" + noticeId;
        ValueHolder vh = HttpApi.get(url);
        if ("SUCCESS".equalsIgnoreCase(vh.getTitle())) {
            handler.sendEmptyMessage(2001);
        }
    }
}
