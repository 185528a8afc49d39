/*
 * Lists music for cutting. Position 0 is a fixed header for picking from the local library, and
 * every later position shows mDatas at position minus one. At most one built-in track is selected
 * at a time. The index field remembers the last clicked row so its selection can be cleared.
 * Clicks report the data index and the new selection state to the listener, and the header reports
 * -1 with false.
 */
package com.garteto.videocropped.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lafonapps.alipaycommon.base.AliPayCommonConfig;
import com.garteto.videocropped.R;
import com.garteto.videocropped.video_selector.MusicCutData;

import java.util.ArrayList;

public class MusicCutAdapter extends RecyclerView.Adapter<MusicCutAdapter.ViewHolder> {

    /**
     * Adapter position of the last clicked data row, or -1 before any data row is clicked. Because
     * of the header offset, its data index is index - 1.
     */
    private int index = -1;
    private ArrayList<MusicCutData> mDatas;
    private OnItemClickListener onItemClickListener;
    /**
     * Shown as the header's subtitle. It is cleared once a built-in track is tapped.
     */
    private String localMusic;
    private Context context;

    public MusicCutAdapter(ArrayList<MusicCutData> data, String localMusic, Context context) {
        this.mDatas = data;
        this.localMusic = localMusic;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MusicCutAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_music, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public void setLocalMusic(String localMusic) {
        this.localMusic = localMusic;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (position == 0) {
            holder.mTextView.setText("从本地乐库中选择");
            holder.mTextView.setTextColor(Color.parseColor("#e6c82c"));
            holder.leftImage.setImageResource(R.mipmap.ic_music_two);
            holder.rightImage.setImageResource(R.mipmap.ic_arrow_go);
            holder.rightImage.setVisibility(View.VISIBLE);
            // The VIP badge on the header is hidden only while the purchased product is valid.
            if (AliPayCommonConfig.sharedCommonConfig.getProductIsValid(context)) {
                holder.vipImage.setVisibility(View.GONE);
            } else {
                holder.vipImage.setVisibility(View.VISIBLE);
            }
            holder.divider.setVisibility(View.GONE);
            holder.musicText.setText(localMusic);
        } else {
            // Positions 14 and later, which are data items 13 onward, use the same icon as the
            // header.
            if (position >= 14) {
                holder.leftImage.setImageResource(R.mipmap.ic_music_two);
            } else {
                holder.leftImage.setImageResource(R.mipmap.ic_music_one);
            }
            holder.rightImage.setImageResource(R.mipmap.ic_selected);
            holder.divider.setVisibility(View.VISIBLE);
            // Header offset: for example, position 1 shows mDatas.get(0).
            holder.mTextView.setText(mDatas.get(position - 1).getMusicName());
            holder.musicText.setText("");
            holder.vipImage.setVisibility(View.GONE);
            boolean isSelect = mDatas.get(position - 1).isSelect();
            if (isSelect) {
                holder.rightImage.setVisibility(View.VISIBLE);
                holder.mTextView.setTextColor(Color.parseColor("#ff3066"));
            } else {
                holder.rightImage.setVisibility(View.GONE);
                holder.mTextView.setTextColor(Color.parseColor("#d2d2d2"));
            }
        }
        // The click listener is attached only if one was set before this bind. Setting it later
        // has no effect until rows are rebound.
        if (null != onItemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 0) {
                        // Position 0 sends -1 and false, so the caller must treat -1 as the
                        // local-library choice.
                        onItemClickListener.onItemClick(position - 1, false);
                    } else {
                        // Choosing a built-in track drops the local music name and redraws the
                        // header.
                        localMusic = "";
                        notifyItemChanged(0);
                        // A previous data row exists. If it differs from the tapped row, it is
                        // deselected first, and the tapped row is then toggled. For example, with
                        // index 3 and a tap on position 5, mDatas[2] is cleared, mDatas[4] is set,
                        // the listener gets (4, true), and index becomes 5. Tapping position 5
                        // again sends (4, false).
                        if (index > 0) {
                            if (position != index) {
                                MusicCutData musicData = mDatas.get(index - 1);
                                musicData.setSelect(false);
                                notifyItemChanged(index);
                            }
                            MusicCutData musicData = mDatas.get(position - 1);
                            boolean isSelect = musicData.isSelect();
                            if (isSelect) {
                                musicData.setSelect(false);
                                onItemClickListener.onItemClick(position - 1, false);
                            } else {
                                musicData.setSelect(true);
                                onItemClickListener.onItemClick(position - 1, true);
                            }
                            notifyItemChanged(position);
                        } else {
                            // First data tap: nothing to clear, so the row is simply selected.
                            MusicCutData musicData = mDatas.get(position - 1);
                            musicData.setSelect(true);
                            notifyItemChanged(position);
                            onItemClickListener.onItemClick(position - 1, true);
                        }
                        // Updated even when the row was just toggled off. A later tap elsewhere
                        // then clears an item that is already unselected, which has no visible
                        // effect.
                        index = position;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header.
        return mDatas.size() + 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTextView;
        public ImageView leftImage;
        public ImageView rightImage;
        public View divider;
        public TextView musicText;
        public ImageView vipImage;

        public ViewHolder(View v) {
            super(v);
            mTextView = (TextView) v.findViewById(R.id.dubbingText);
            leftImage = (ImageView) v.findViewById(R.id.leftImage);
            rightImage = (ImageView) v.findViewById(R.id.rightImage);
            divider = v.findViewById(R.id.divider);
            musicText = (TextView) v.findViewById(R.id.musicText);
            vipImage = (ImageView) v.findViewById(R.id.vip_image);
            // Marks the subtitle as selected, which a TextView needs for marquee scrolling to run
            // if its layout uses that ellipsize mode.
            musicText.setSelected(true);
        }
    }

    /**
     * position is the index into mDatas, or -1 for the header row.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position, boolean isSelect);
    }

}
