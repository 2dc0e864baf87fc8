/*
 * Caches the four child views of one song row, so a recycled row skips the findViewById lookups.
 */
package app.alteto.item;

import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * Song View Holder
 */
public class SongViewHolder {

    public TextView     songNum;
    public TextView     songTitle;
    public TextView     songSinger;
    public ToggleButton bookmarkButton;
}
