/*
 * Shows a pull-to-refresh list of feed entries, or a tutorial panel when the user's settings turn
 * the feed off. onAttach keeps the context and host, and init loads the user and settings and
 * registers feedCallback with the feed controller. onViewReady relies on those settings: it fills
 * the tutorial, sets up the list, and either shows the tutorial or calls getData. getData asks the
 * controller for feeds, and the callback swaps in a new adapter on success and stops the spinner
 * on either outcome. Tapping a row opens that entry's article URL in a web view activity.
 */
package br.com.elrotor.ui.Home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.adapters.FeedListAdapter;
import br.com.elrotor.callbacks.IFeedCallback;
import br.com.elrotor.extra.RecyclerItemClickListener;
import br.com.elrotor.models.Feed;
import br.com.elrotor.models.User;
import br.com.elrotor.models.UserSettings;
import br.com.elrotor.presenters.FeedAppController;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Base.BaseFragment;
import br.com.elrotor.ui.Feed.FeedWebViewActivity;
import br.com.elrotor.utils.ToastUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class FeedTabLayout extends BaseFragment {

    /**
     * Holds the object getInstance hands out; onDestroy clears it only when it is this same
     * object.
     */
    static FeedTabLayout instance;
    HomeActivity homeActivity;
    @BindView(R.id.tutorial)
    RelativeLayout mTutorial;
    @BindView(R.id.iv_tutorial)
    ImageView mTutorialImage;
    @BindView(R.id.tv_tutorial_title)
    TextView mTutorialTitle;
    @BindView(R.id.tv_tutorial_description)
    TextView mTutorialDescription;
    @BindView(R.id.list_feeds)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_feeds)
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayoutManager layoutManager;
    FeedListAdapter feedAdapter;
    Context context;
    User user;
    FeedAppController feedController;
    UserSettings userSettings;
    /**
     * Replaced whole by each successful load; row taps index into it, so it must be the same list
     * the adapter shows.
     */
    List<Feed> feeds = new ArrayList<>();

    /**
     * Registered with the controller in init, so every getFeeds request reports back here.
     */
    IFeedCallback feedCallback = new IFeedCallback() {

        @Override
        public void success(List<Feed> feedList) {
            try {
                feeds = feedList;
                // A fresh adapter per load, built on the same list object the click handler reads,
                // which keeps tap positions and entries in step.
                feedAdapter = new FeedListAdapter(context, feeds);
                mRecyclerView.setAdapter(feedAdapter);

                // The spinner is cleared after a load; failure clears it too.
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            } catch (Throwable throwable) {
            }
        }

        @Override
        public void failure(Throwable error) {
            // The list stays as it was; the spinner stops and the user is told, and may pull again.
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            ToastUtil.show(context, R.string.internet_connection_dalay);
        }
    };

    /**
     * One shared fragment per process; after the first call, later calls return that same object
     * until it is destroyed.
     */
    public static FeedTabLayout getInstance() {

        if (instance == null) {
            instance = new FeedTabLayout();
        }

        return instance;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.tablayout_pager_feed;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast requires the host to be a HomeActivity; any other host throws
        // ClassCastException during attach.
        homeActivity = (HomeActivity) context;
    }

    @Override
    protected void init() {
        // Settings are read once here for the first view; getData reads them again so a later
        // change to the feed setting takes effect on refresh.
        user = PreferenceController.getInstance(context).getUser();
        userSettings = PreferenceController.getInstance(context).getUserSettings();
        feedController = FeedAppController.getInstance(context, user);
        // Must run before any getData call, since loaded feeds reach the list only through this
        // callback.
        feedController.setOnFeedResponse(feedCallback);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onViewReady() {

        try {

            // The tutorial text is filled in whether or not the panel is later made visible.
            mTutorialImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_feed_empty));    
            mTutorialTitle.setText(context.getString(R.string.feed_disabled));
            mTutorialDescription.setText(context.getResources().getString(R.string.feed_disabled_message));
            
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getData();
                }
            });
            
            layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            mRecyclerView.setLayoutManager(layoutManager);
            // The tapped position indexes feeds directly, and the article URL is passed to the web
            // view under the FeedUrl extra.
            mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context
                    , new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(context, FeedWebViewActivity.class);
                            intent.putExtra("FeedUrl", feeds.get(position).getArticle_url());
                            startActivity(intent);
                        }
                    }));

            // With the feed off, the tutorial is shown and no request is made; otherwise the first
            // load starts at once.
            if (!userSettings.isEnabledFeed()) {
                if (mTutorial != null) {
                    mTutorial.setVisibility(View.VISIBLE);
                }
            } else {
                getData();
            }

        } catch (Exception exception) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed fragment is not handed out again, nor kept with its old activity.
        if (instance == this) instance = null;
    }

    /**
     * Runs on first view when the feed is on, and on every pull-to-refresh.
     */
    public void getData() {

        try {
            // Reloaded each time so a feed switched off since the last call sends no request and
            // just stops the spinner.
            userSettings = PreferenceController.getInstance(context).getUserSettings();

            if (userSettings.isEnabledFeed()) {
                // Results arrive through feedCallback; when the feed is disabled nothing is
                // requested and the spinner is stopped here.
                feedController.getFeeds();
            } else if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        } catch (Throwable throwable) {
        }

    }
}
