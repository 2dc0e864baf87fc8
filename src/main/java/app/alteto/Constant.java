/*
 * Integer codes that tell each SongItemAdapter which list it fills.
 */
package app.alteto;

/**
 * 구성상수 정의
 */
public class Constant {

    /**
     * Passed to the bookmark list's adapter.
     */
    public static final int TYPE_BK = 0;
    /**
     * Passed to the search-result list's adapter.
     */
    public static final int TYPE_KY = 1;
}
