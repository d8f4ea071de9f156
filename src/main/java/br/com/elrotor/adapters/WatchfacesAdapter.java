/*
 * Shows watchface previews in a RecyclerView, loading each image with Glide and marking a row as
 * downloaded when its id is in the transferred-id list. The caller replaces that list with
 * applySelectedIds, which rebinds every row, and receives taps through the listener set with
 * setClickListener. The watchface list is kept by reference.
 */
package br.com.elrotor.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import br.com.elrotor.R;
import br.com.elrotor.models.Watchface;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class WatchfacesAdapter extends RecyclerView.Adapter<WatchfacesAdapter.ViewHolder> {

    private LayoutInflater mInflater;

    private ArrayList<Watchface> mData;

    private ItemClickListener mClickListener;

    public WatchfacesAdapter(Context context, ArrayList<Watchface> watchfaces){
        mInflater = LayoutInflater.from(context);
        this.mData = watchfaces;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i){
        View view = mInflater.inflate(R.layout.item_watchface, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i){

        // Copied into a final local so the anonymous click listener can use it; the listener
        // reports the position as of this bind.
        final int position = i;

        Watchface watchface = mData.get(position);

        Glide.with(viewHolder.itemView.getContext())
            .load(watchface.image)
            .into(viewHolder.previewImage);
        // Both branches set the indicator, so a recycled row never keeps the icon of the row it
        // showed before.
        if(transferedWatchfaces.contains(watchface.id)){
            viewHolder.downloadIndicator.setImageResource(R.drawable.ic_downloaded_red);
        }else{
            viewHolder.downloadIndicator.setImageResource(R.drawable.ic_download_red);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClickListener != null){
                    mClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount(){
        // A null list counts as empty, so the adapter can be created before any data is available.
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView previewImage;
        ImageView downloadIndicator;

        ViewHolder(View itemView){
            super(itemView);

            previewImage = itemView.findViewById(R.id.watchfaceImageView);
            downloadIndicator = itemView.findViewById(R.id.uploadWatchfaceIndicator);
        }
    }

    /**
     * Until applySelectedIds runs, the list holds only -1 twice, so a row shows as downloaded only
     * if its id equals -1.
     */
    private ArrayList<Integer> transferedWatchfaces = new ArrayList<>();
    {
        transferedWatchfaces.add(-1);
        transferedWatchfaces.add(-1);
    }

    public void applySelectedIds(ArrayList<Integer> transferedWatchfaces){
        // The list is stored by reference, not copied, and notifyDataSetChanged redraws every row
        // against it.
        this.transferedWatchfaces = transferedWatchfaces;
        notifyDataSetChanged();
    }

    public ArrayList<Integer> getTransferedIds(){
        // Returns the stored list itself, so changes made through it affect the next bind.
        return transferedWatchfaces;
    }

    public void setClickListener(ItemClickListener itemClickListener){
        mClickListener = itemClickListener;

    }

    public interface ItemClickListener{
        void onItemClick(View view, int position);
    }
}
