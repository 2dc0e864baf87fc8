/*
 * Binds SongItem rows to a list view, each with a star toggle, and serves both the bookmark list
 * and the search results as chosen by type. New rows are inflated once and their child views
 * cached in a SongViewHolder kept in the row's tag. Toggling a star writes through the activity's
 * DatabaseHelper and updates the activity's set of bookmarked numbers, which search-result rows
 * read to decide their star. In the bookmark list, removing a star reloads the list through the
 * activity.
 */
package app.alteto.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import app.alteto.AlteToActivity;
import app.alteto.Constant;
import app.alteto.R;

import java.util.List;

/**
 * SongItem Adapter
 */
public class SongItemAdapter extends ArrayAdapter<SongItem> {

    private final AlteToActivity activity;
    /**
     * Layout inflated for each new row; it must contain the song_num, song_title, song_singer and
     * bookmark_button views.
     */
    private final int textViewResourceId;
    /**
     * Only TYPE_KY makes rows check the bookmark set; any other value draws every star as on.
     */
    private final int type;

    /**
     * 생성자
     *
     * @param context            {@link Context}
     * @param textViewResourceId textView resource id
     * @param items              list
     * @param type               ListView type (Constant.TYPE_BK : 즐겨찾기, Constant.TYPE_KY : 검색결과)
     */
    public SongItemAdapter(Context context, int textViewResourceId, List<SongItem> items, int type) {
        super(context, textViewResourceId, items);
        // The context must be a AlteToActivity, or this cast throws ClassCastException.
        this.activity = (AlteToActivity) context;
        this.textViewResourceId = textViewResourceId;
        this.type = type;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final SongItem songItem = getItem(position);
        View v = view;
        final SongViewHolder viewHolder;

        // A null view means there is no row to recycle, so one is inflated and its views cached;
        // otherwise the holder saved in the tag is reused.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With attachToRoot true, inflate returns the new LinearLayout, so v is that wrapper
            // with the row layout inside it.
            v = vi.inflate(textViewResourceId, new LinearLayout(getContext()), true);

            viewHolder = new SongViewHolder();
            viewHolder.songNum      = v.findViewById(R.id.song_num);
            viewHolder.songTitle    = v.findViewById(R.id.song_title);
            viewHolder.songSinger   = v.findViewById(R.id.song_singer);
            viewHolder.bookmarkButton   = v.findViewById(R.id.bookmark_button);
            v.setTag(viewHolder);
        } else {
            viewHolder = (SongViewHolder) v.getTag();
        }

        viewHolder.songNum.setText(songItem.getNum());
        viewHolder.songTitle.setText(songItem.getTitle());
        viewHolder.songSinger.setText(songItem.getSinger());

        // TYPE_BK is the bookmark list, so every row there is starred; TYPE_KY stars only numbers
        // found in the activity's bookmark set.
        boolean isBookmark = true;
        if (type == Constant.TYPE_KY) {
            isBookmark = activity.getKyDbItemSet().contains(songItem.getNum());
        }
        setBookmarkButton(viewHolder.bookmarkButton, isBookmark);

        // The click listener reads the song back from this tag, so each bind must set both the tag
        // and the listener for the row now shown.
        viewHolder.bookmarkButton.setTag(songItem);
        viewHolder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToggleButton bb = (ToggleButton) view;
                SongItem si = (SongItem) bb.getTag();

                // ToggleButton flips its checked state before onClick runs, so checked here means
                // the user has just turned the star on.
                if (bb.isChecked()) {
                    Toast.makeText(getContext(), si.getNum() + " 저장", Toast.LENGTH_SHORT).show();

                    // insert bookmark to the database
                    activity.getDatabaseHelper().insertBookmark(si);
                    // Updating the set keeps stars right for the same number when other search
                    // rows are drawn, without reading the database again.
                    activity.getKyDbItemSet().add(si.getNum());
                    setBookmarkButton(bb, true);
                } else {
                    Toast.makeText(getContext(), si.getNum() + " 삭제", Toast.LENGTH_SHORT).show();

                    // delete bookmark from the database
                    activity.getDatabaseHelper().deleteBookmark(si);
                    activity.getKyDbItemSet().remove(si.getNum());
                    // In the bookmark list the removed row has to disappear, so the list is
                    // reloaded; search results keep the row with its star off.
                    if (type == Constant.TYPE_BK) {
                        activity.showBookmarkItems();
                    }
                    setBookmarkButton(bb, false);
                }
            }
        });
        return v;
    }

    /**
     * bookmark button 설정
     *
     * @param view       button view
     * @param isBookmark 즐겨찾기 여부
     */
    private void setBookmarkButton(View view, boolean isBookmark) {
        // The checked state and the star image are set together, so the image always matches the
        // state the click handler reads.
        ToggleButton bb = (ToggleButton) view;
        if (isBookmark) {
            bb.setChecked(true);
            bb.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.drawable.btn_star_big_on, getContext().getTheme()));
        } else {
            bb.setChecked(false);
            bb.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.drawable.btn_star_big_off, getContext().getTheme()));
        }
    }
}
