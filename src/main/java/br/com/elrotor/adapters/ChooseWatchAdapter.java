/*
 * Fills a ListView with watch models, showing each one's name, model and image.
 */
package br.com.elrotor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.models.WatchModel;

import java.util.List;

public class ChooseWatchAdapter extends BaseAdapter {

    List<WatchModel> watches;
    Context context;
    LayoutInflater inflater;


    public ChooseWatchAdapter(Context context, List<WatchModel> watches) {
        this.watches = watches;
        this.context = context;
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return watches.size();
    }

    @Override
    public Object getItem(int i) {
        return watches.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        // A view is inflated only when none is recycled; the holder kept as the view's tag avoids
        // repeated findViewById calls.
        if(view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_watch_list, viewGroup, false);
            holder.nameView = view.findViewById(R.id.tv_name);
            holder.modelView = view.findViewById(R.id.tv_model);
            holder.imageView = view.findViewById(R.id.iv_image);
            view.setTag(holder);
        }

        else {
            holder = (ViewHolder) view.getTag();
        }

        holder.nameView.setText(watches.get(i).name);
        holder.modelView.setText(watches.get(i).model);
        // The watch id becomes the image level, which picks the image when the drawable is
        // level-based; an id of 0 or below skips the call.
        if (watches.get(i).id > 0){
            holder.imageView.setImageLevel(watches.get(i).id);

        }

        return view;
    }

    class ViewHolder {
        TextView nameView;
        TextView modelView;
        ImageView imageView;
    }
}
