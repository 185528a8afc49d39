/*
 * Robolectric tests of two music adapters, each bound into one RecyclerView set as the content of
 * a bare Activity. MusicCutAdapter is checked for its extra first row, which offers the local
 * library and shows the given file name, for keeping one selection among the built-in names, and
 * for the positions it reports. CutMusicAdapter is checked for tile titles, backgrounds, VIP marks
 * and click reports.
 */
package com.garteto.videocropped.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garteto.videocropped.R;
import com.garteto.videocropped.activity.bean.MusicDataBean;
import com.garteto.videocropped.constans.CommonConstans;
import com.garteto.videocropped.video_selector.MusicCutData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicAdaptersTest {

    private Activity activity;
    private RecyclerView list;
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        activity.setContentView(list);
    }

    /**
     * Idles the main looper first so pending layout passes run; findViewHolderForAdapterPosition
     * returns null for a row not yet laid out, and itemView would then throw.
     */
    private View row(int position) {
        shadowOf(activity.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    @Test
    public void musicListOffersTheLocalLibraryThenKeepsOneNameSelected() {
        ArrayList<MusicCutData> data = new ArrayList<>();
        // One entry per built-in name; the adapter puts them after its own first row, so row n+1
        // shows musicNames[n].
        for (String name : CommonConstans.musicNames) {
            data.add(new MusicCutData(name));
        }
        MusicCutAdapter adapter = new MusicCutAdapter(data, "我的歌.mp3", activity);
        adapter.setOnItemClickListener(new MusicCutAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isSelect) {
                clicks.add(position + " " + isSelect);
            }
        });
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);

        assertEquals("从本地乐库中选择", text(0, R.id.dubbingText));
        assertEquals("我的歌.mp3", text(0, R.id.musicText));
        // The local-library row carries the VIP mark.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.vip_image).getVisibility());
        assertEquals(CommonConstans.musicNames[0], text(1, R.id.dubbingText));
        assertEquals(CommonConstans.musicNames[1], text(2, R.id.dubbingText));

        // Reported positions are data indexes, one less than the row: row 0 gives -1 false, row 1
        // gives 0 true, two more taps on row 1 give 0 false then 0 true, and row 2 gives 1 true.
        row(0).performClick();
        row(1).performClick();
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.rightImage).getVisibility());
        row(1).performClick();
        row(1).performClick();
        row(2).performClick();
        assertEquals("[-1 false, 0 true, 0 false, 0 true, 1 true]", clicks.toString());
        // Picking row 2 deselected entry 0, so only one data entry holds isSelect.
        assertFalse(data.get(0).isSelect());
        assertTrue(data.get(1).isSelect());
        // The tick on row 1 is gone and the local file name in row 0 is cleared, so a built-in
        // choice also drops the local one.
        assertEquals(View.GONE, row(1).findViewById(R.id.rightImage).getVisibility());
        assertEquals("", text(0, R.id.musicText));
    }

    @Test
    public void musicTilesShowTheirBeanAndVipMarksAndReportTheirPosition() {
        ArrayList<MusicDataBean> beans = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            // Only bean 1 has the third argument true, and each drawable gets a distinct colour so
            // tiles can be told apart.
            beans.add(new MusicDataBean("曲" + i, new ColorDrawable(0xFF000000 + i), i == 1));
        }
        CutMusicAdapter adapter = new CutMusicAdapter(activity, beans);
        adapter.setOnItemClickLitener(new CutMusicAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, TextView text, int position) {
                clicks.add(text.getText() + " " + position);
            }
        });
        // Eight columns lay the 16 tiles out as two rows of eight.
        list.setLayoutManager(new GridLayoutManager(activity, 8));
        list.setAdapter(adapter);

        assertEquals("曲3", text(3, R.id.tv_title));
        // assertSame shows the bean's own drawable object is set as the background.
        assertSame(beans.get(3).getMusic_drawable(), row(3).findViewById(R.id.rl_bg_item).getBackground());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.iv_bg).getVisibility());
        assertEquals(View.GONE, row(3).findViewById(R.id.iv_bg).getVisibility());
        // Expected VIP icon visibility at the positions below: shown at 0, 14 and 15, hidden at 1
        // and 13.
        int[] vip = {View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE};
        int[] positions = {0, 1, 13, 14, 15};
        for (int i = 0; i < positions.length; i++) {
            assertEquals(vip[i], row(positions[i]).findViewById(R.id.iv_vip_icon).getVisibility());
        }
        // The click goes to rl_bg_item, not the row root; the listener receives the tile's title
        // view and its position.
        row(3).findViewById(R.id.rl_bg_item).performClick();
        assertEquals("[曲3 3]", clicks.toString());
    }
}
