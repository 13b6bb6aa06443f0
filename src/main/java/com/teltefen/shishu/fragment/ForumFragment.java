/*
 * Shows the forum post list with pull-to-refresh and load-more, fetching one page of JSON at a
 * time. onCreate asks FORUM_PAGES for the page count, and the refresh layout's listeners call
 * loadData with page 1 or the next page. loadData checks currentPage against totalPages, requests
 * FORUM_ITEM plus the page number and appends the parsed ForumItem objects to the list that
 * ForumAdapter also holds. It then posts a message so the handler notifies the adapter and ends
 * the matching spinner. currentPage is the shared state that tells a refresh from a load-more in
 * every callback.
 */
package com.teltefen.shishu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.teltefen.shishu.R;
import com.teltefen.shishu.adapter.ForumAdapter;
import com.teltefen.shishu.api.MyApi;
import com.teltefen.shishu.bean.ForumItem;
import com.teltefen.shishu.utils.DividerItemDecoration;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumFragment extends Fragment{

    private TwinklingRefreshLayout trl;
    private RecyclerView   rv;
    private Context context;
    /**
     * The same List instance is handed to ForumAdapter and is changed in place, never replaced, so
     * the adapter sees every add and clear once it is notified.
     */
    private List<ForumItem> list;
    private ForumAdapter adapter;
    /**
     * Stays 1 until FORUM_PAGES answers, and stays 1 if that request fails or its answer is no
     * number, so only page 1 loads then.
     */
    private int totalPages=1;
    /**
     * Holds the last page requested: 1 during a refresh, raised by load-more before its request
     * and lowered again if that request fails.
     */
    private int currentPage=1;
    private Handler mHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getActivity();
        list=new ArrayList<>();
        // 0: refresh finished, 1: load more finished
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        adapter.notifyDataSetChanged();
                        trl.finishRefreshing();
                        break;
                    case 1:
                        adapter.notifyDataSetChanged();
                        trl.finishLoadmore();
                }
            }
        };
        // This request is asynchronous and runs once per fragment creation, so the first loads may
        // still compare against the default of 1 before the answer lands.
        OkHttpUtils
                .get()
                .url(MyApi.FORUM_PAGES)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // trim drops surrounding whitespace and line breaks, so a body of
                            // "5\n" gives 5.
                            totalPages=Integer.parseInt(response.trim());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v= LayoutInflater.from(context).inflate(R.layout.fragment_forum,container,false);
        trl=v.findViewById(R.id.trl);
        trl.startRefresh();
        trl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The list is emptied at once, but the adapter is told only when the page 1 reply
                // comes back through the handler.
                list.clear();
                currentPage=1;
                loadData(1);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The pre-increment raises the page before loadData reads it, for example from 2
                // to 3, and loadData checks that new value against totalPages.
                loadData(++currentPage);
            }
        });
        rv= v.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter=new ForumAdapter(context,list));
        rv.addItemDecoration(new DividerItemDecoration(context));
        return v;
    }

    private void loadData(int page) {
        // The test uses currentPage, which both callers set to the page beforehand. For example,
        // with totalPages 3, a load-more from page 3 makes it 4 and stops here without any
        // request.
        if (currentPage > totalPages) {
            Toast.makeText(context,"没有更多信息了!",Toast.LENGTH_SHORT).show();
            // The spinner has to be stopped here because no reply will arrive to end it.
            trl.finishLoadmore();
        } else {
            OkHttpUtils
                    .get()
                    .url(MyApi.FORUM_ITEM+ page)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(context,"网络错误或者服务器正在维修!",Toast.LENGTH_SHORT).show();
                            // currentPage 1 means a refresh is running, otherwise a load-more,
                            // which steps back so that the next one asks for this page again.
                            if (currentPage == 1) {
                                trl.finishRefreshing();
                            } else {
                                currentPage--;
                                trl.finishLoadmore();
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONArray array = new JSONArray(response);
                                // Items are appended; for a refresh the list was cleared first.
                                // Each object needs all four keys, or getString throws and parsing
                                // stops, keeping and showing earlier items.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    list.add(new ForumItem(object.getString("fContent"), object.getString("fId"),object.getString("fPublishdata"), object.getString("fTitle")));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // This message is sent even after a JSONException, so the spinner
                            // stops either way; the choice of message rests on currentPage, just
                            // as in onError.
                            if (currentPage == 1) {
                                mHandler.sendEmptyMessage(0);
                            } else {
                                mHandler.sendEmptyMessage(1);
                            }
                        }
                    });
        }
    }
}
