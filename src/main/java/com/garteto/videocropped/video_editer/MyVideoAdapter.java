/*
 * Binds each SelectedVideo in myVideos to a cell showing its thumbnail, title and duration as
 * mm:ss. The selection state lives outside the adapter, in selectedFiles, a list of paths the
 * adapter only reads; a tap in edit mode reports the new check state through onItemCheckChanged
 * and writes nothing to that list. The setters replace the lists or the edit flag without
 * notifying the RecyclerView, so callers must call a notify method afterwards for the grid to
 * redraw. Every tap goes to the listener without a null check, so it must be set before cells are
 * tapped.
 */
package com.garteto.videocropped.video_editer;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteto.videocropped.R;
import com.garteto.videocropped.video_selector.ImageDir;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The My Videos grid. Out of edit mode a tap on a cell selects its video; in edit mode each cell
 * shows a tick box, ticked when selectedFiles holds its path, and a tap toggles it.
 */
public class MyVideoAdapter extends RecyclerView.Adapter<MyVideoAdapter.ViewHolder> {
    private Context context;
    private ArrayList<ImageDir.SelectedVideo> myVideos;
    /**
     * File paths, matched with contains, so equals, against each video's getFilePath.
     */
    private ArrayList<String> selectedFiles;
    private boolean isEditing = false;
    private onVideoSelectLinster mOnVideoSelectLinster;

    public MyVideoAdapter(Context context, ArrayList<ImageDir.SelectedVideo> myVideos, ArrayList<String> selectedFiles) {
        this.context = context;
        this.myVideos = myVideos;
        this.selectedFiles = selectedFiles;
    }

    public ArrayList<ImageDir.SelectedVideo> getMyVideos() {
        return myVideos;
    }

    public void setMyVideos(ArrayList<ImageDir.SelectedVideo> myVideos) {
        this.myVideos = myVideos;
    }

    public void setSelectedFiles(ArrayList<String> selectedFiles) {
        this.selectedFiles = selectedFiles;
    }

    public boolean isEditing() {
        return isEditing;
    }

    public void setEditing(boolean editing) {
        isEditing = editing;
    }

    public void setmOnVideoSelectLinster(onVideoSelectLinster mOnVideoSelectLinster) {
        this.mOnVideoSelectLinster = mOnVideoSelectLinster;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ImageDir.SelectedVideo video = myVideos.get(position);
        // The thumbnail is decoded from the file on the main thread at every bind; if decoding
        // yields null, the image view is left empty.
        holder.thumbnail.setImageBitmap(ThumbnailUtils.createVideoThumbnail(video.getFilePath(), MediaStore.Video.Thumbnails.MINI_KIND));
        holder.title.setText(video.getTitles());
        // Integer division drops the milliseconds: 125400 ms gives 125 s, shown as "02:05".
        // Minutes are not capped, so 3725 s shows "62:05"; Locale.US keeps the digits ASCII.
        long seconds = video.getDuration() / 1000;
        holder.duration.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        holder.check.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        // Set on every bind because a recycled holder may still carry a previous cell's tick.
        holder.check.setChecked(selectedFiles.contains(video.getFilePath()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditing) {
                    // The box is flipped directly and its new state is reported; because
                    // selectedFiles is unchanged here, a rebind before the caller updates the list
                    // shows the old state again.
                    holder.check.setChecked(!holder.check.isChecked());
                    mOnVideoSelectLinster.onItemCheckChanged(video, holder.check.isChecked());
                } else {
                    mOnVideoSelectLinster.onselect(video);
                }
            }
        });
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this cell was bound.
                mOnVideoSelectLinster.onMore(video, v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myVideos.size();
    }

    /**
     * Looks up the cell's views once per inflated layout, so binds don't repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title;
        public TextView duration;
        public ImageView more;
        public CheckBox check;

        public ViewHolder(View v) {
            super(v);
            thumbnail = (ImageView) v.findViewById(R.id.item_thumbnail);
            title = (TextView) v.findViewById(R.id.item_title);
            duration = (TextView) v.findViewById(R.id.item_duration);
            more = (ImageView) v.findViewById(R.id.item_more);
            check = (CheckBox) v.findViewById(R.id.item_check);
        }
    }

    public interface onVideoSelectLinster {
        void onselect(ImageDir.SelectedVideo video);

        void onItemCheckChanged(ImageDir.SelectedVideo video, boolean isChecked);

        void onMore(ImageDir.SelectedVideo video, View view, int position);
    }
}
