/*
 * Binds a list of MusicDataBean items to a RecyclerView of tiles. Each tile shows the bean's
 * drawable as its background and its title, plus a selection overlay that follows the bean's flag.
 * A VIP badge appears on fixed positions. Tapping a tile passes its overlay view, title view and
 * position to the click listener, which decides what happens next.
 */
package com.garteto.videocropped.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteto.videocropped.R;
import com.garteto.videocropped.activity.bean.MusicDataBean;
import com.garteto.videocropped.utils.LogUtil;

import java.util.ArrayList;

public class CutMusicAdapter extends RecyclerView.Adapter<CutMusicAdapter.ViewHolder> {
    private Context context;
    private ArrayList<MusicDataBean> musicDataBeen;
    /**
     * The click handler calls this without a null check, so it must be set before any tile is
     * tapped.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public CutMusicAdapter(Context context, ArrayList<MusicDataBean> musicDataBeen) {      //构造方法将数据源与Adapter绑定
        this.context = context;
        this.musicDataBeen = musicDataBeen;
    }

    @Override
    public CutMusicAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {     //定义的 ViewHolder 主要作用是寻找布局中的各个控件
        // Inflates against the parent for layout params but does not attach, because RecyclerView
        // attaches the view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.cut_music_item, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        //将视图进行绑定
        LogUtil.showLogI("caonima", "i :" + i);
        viewHolder.rl_bg_item.setBackground(musicDataBeen.get(i).getMusic_drawable());
        viewHolder.tv_title.setText(musicDataBeen.get(i).getMusic_title());
        // The overlay follows the bean flag on every bind, so a recycled holder does not keep the
        // previous row's state.
        viewHolder.iv_bg.setVisibility(musicDataBeen.get(i).getMusic_isSelect() ? View.VISIBLE : View.GONE);
        // The badge shows on position 0 and on 14 onward. In a 20-item list, positions 0 and 14 to
        // 19 get it, and 1 to 13 do not.
        if(i == 0 || i >= 14){
            viewHolder.iv_vip_icon.setVisibility(View.VISIBLE);
        }else{
            viewHolder.iv_vip_icon.setVisibility(View.GONE);
        }
        // A fresh listener is set on each bind and captures the position i from that bind.
        viewHolder.rl_bg_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用RecyclerView的监听
                mOnItemClickLitener.onItemClick(viewHolder.iv_bg, viewHolder.tv_title, i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return musicDataBeen.size();
    }

    /**
     * Caches the four views of cut_music_item so each bind avoids new lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_vip_icon;
        public TextView tv_title;
        public RelativeLayout rl_bg_item;
        public ImageView iv_bg;

        public ViewHolder(View v) {
            super(v);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            rl_bg_item = (RelativeLayout) v.findViewById(R.id.rl_bg_item);
            iv_bg = (ImageView) v.findViewById(R.id.iv_bg);
            iv_vip_icon = (ImageView) v.findViewById(R.id.iv_vip_icon);
        }
    }

    /**
     * The view argument is the selection overlay image, which lets the caller toggle it directly.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, TextView text, int position);
    }
}
