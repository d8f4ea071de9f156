/*
 * Shows feed entries as rows with a title, body text and an image loaded by Glide. The list may be
 * null, in which case no rows are shown.
 */
package br.com.elrotor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.models.Feed;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {

    LayoutInflater inflater;
    List<Feed> feeds = new ArrayList<>();
    Context context;

    public FeedListAdapter(Context context, List<Feed> feeds) {
        this.context = context;
        this.feeds = feeds;

        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_feed) ImageView mFeedImage;
        @BindView(R.id.tv_title) TextView mTitle;
        @BindView(R.id.tv_description) TextView mDescription;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override public FeedListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_list_feed, parent, false);
        return new FeedListAdapter.ViewHolder(v);
    }

    @Override public void onBindViewHolder(FeedListAdapter.ViewHolder holder, final int position) {

        holder.mTitle.setText(feeds.get(position).getTitle());
        holder.mDescription.setText(feeds.get(position).getBody());

        // The image is requested only when the entry's image URL is non-empty.
        if (StringUtils.isNotEmpty(feeds.get(position).getImage_url())) {

            Glide.with(context)
                    .load(feeds.get(position).getImage_url())
                    .into(holder.mFeedImage);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (feeds != null)
            return feeds.size();
        return 0;
    }
    
}
