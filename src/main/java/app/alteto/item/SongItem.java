/*
 * Holds one song's catalogue fields (number, title, singer, composer, lyricist) and a list
 * position as plain mutable values set one at a time, with no checks, so any field may stay null.
 */
package app.alteto.item;

/**
 * 노래 정보 (검색 결과, 즐겨찾기)
 */
public class SongItem {

    private int position;
    /**
     * Kept as text; the tests compare it with strings such as "10011".
     */
    private String num;
    private String title;
    private String singer;
    private String composition;
    private String lyrics;

    public void setPosition(int position) {
        this.position = position;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setComposition(String composition) {
        this.composition = composition;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }
}
