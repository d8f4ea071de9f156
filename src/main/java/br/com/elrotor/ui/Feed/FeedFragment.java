/*
 * Shows the feed list in a RecyclerView inside a pull-to-refresh layout. onViewReady reads the
 * User from the fragment arguments, gets the FeedAppController for that user, wires the swipe
 * gesture and the result callback, then asks for feeds once. Every swipe repeats the same request.
 * Each successful result replaces the list's adapter, and failures leave the list unchanged; either
 * way the refresh spinner stops.
 */
package br.com.elrotor.ui.Feed;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.elrotor.R;
import br.com.elrotor.adapters.FeedListAdapter;
import br.com.elrotor.callbacks.IFeedCallback;
import br.com.elrotor.models.Feed;
import br.com.elrotor.models.User;
import br.com.elrotor.presenters.FeedAppController;
import br.com.elrotor.ui.Base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class FeedFragment extends BaseFragment {

    @BindView(R.id.swipe_feeds)                 SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.list_feeds)                  RecyclerView mRecyclerView;

    User user;
    FeedAppController feedController;
    IFeedCallback feedCallback;
    FeedListAdapter feedAdapter;

    Context context;


    @Override
    protected void init() {

        context = getContext();
    }

    @Override
    protected void bindViews(View v) {
        ButterKnife.bind(this, v);
    }

    @Override
    protected void onViewReady() {

        // The arguments bundle must hold a serializable User under this exact key, and the
        // controller below is obtained for that user.
        user = (User) getArguments().getSerializable("br.com.elrotor.user");
        feedController = FeedAppController.getInstance(getContext(), user);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        // Built before the first getData call so that a callback exists when the request is
        // registered.
        feedCallback = new IFeedCallback() {
            @Override
            public void success(List<Feed> feedList) {

                // A fresh adapter is built over the whole returned list, so every refresh replaces
                // what is shown rather than appending to it.
                feedAdapter = new FeedListAdapter(context, feedList);
                mRecyclerView.setAdapter(feedAdapter);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void failure(Throwable throwable) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        };

        getData();

    }

    private void getData(){

        try {
            // The callback is registered again before every request. Any throwable from
            // registering or fetching is swallowed here.
            feedController.setOnFeedResponse(feedCallback);
            feedController.getFeeds();
        }catch (Throwable t){

        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.tablayout_pager_feed;
    }

}
