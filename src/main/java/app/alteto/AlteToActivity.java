package app.alteto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.Toast;

import app.alteto.database.DatabaseHelper;
import app.alteto.item.SongItem;
import app.alteto.item.SongItemAdapter;
import app.alteto.search.SearchKumyoung;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 메인 Activity
 */
public class AlteToActivity extends Activity {

    // 검색 분류 (금영)
    private final String[] kySearchTypeArray = {"2", "7", "1", "5", "6", "4"};
    // 금영 노래 검색 페이지 수
    private int kyCurPage;
    // 금영 검색 유형
    private int kySearchTypePosition;

    // DB Helper
    private DatabaseHelper databaseHelper;
    // DB에 있는(즐겨찾기) 노래 번호 Set
    private Set<String> kyDbItemSet;

    // 탭 위젯
    private TabHost tabHost;

    // 금영 (검색)
    private ListView kyListView;
    private Spinner kySearchTypeSpinner;
    private ArrayAdapter<CharSequence> kySearchTypeArrayAdapter;
    private EditText kySearchKeywordEditText;
    private ImageView kyHelpImageView;

    // 검색 결과 관리
    private List<SongItem> kyItems;
    private SongItemAdapter kyItemAdapter;
    private Button kyMoreResultButton;

    // 즐겨찾기
    private List<SongItem> bkItems;
    private SongItemAdapter bkItemAdapter;
    private ListView bkListView;
    private ImageView bkHelpImageView;
    private RadioGroup bkSearchTypeRadioGroup;
    private String bkSearchType;

    // Ad
    private AdView adView;

    // softInputManager
    private InputMethodManager inputManager;

    /**
     * 액티비티 생성 시 초기화
     * @param savedInstanceState 인스턴스
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // 변수 초기화
        kyCurPage = 1;
        kySearchTypePosition = 0;
        databaseHelper = new DatabaseHelper(this);
        kyDbItemSet = new HashSet<>();

        // 탭 위젯
        tabHost = findViewById(R.id.tabHost);
        tabHost.setup();

        // 금영 노래방 탭 설정
        TabHost.TabSpec kyTabSpec = tabHost.newTabSpec("KY");
        // getDrawable with a Theme argument needs API 21 or higher.
        kyTabSpec.setIndicator("금영 노래찾기", getResources().getDrawable(R.drawable.ky, getTheme()));
        kyTabSpec.setContent(R.id.ky_layout);
        tabHost.addTab(kyTabSpec);

        // 즐겨찾기 탭 설정
        TabHost.TabSpec bkTabSpec = tabHost.newTabSpec("BK");
        bkTabSpec.setIndicator("즐겨찾기", getResources().getDrawable(android.R.drawable.btn_star_big_on, getTheme()));
        bkTabSpec.setContent(R.id.bk_layout);
        tabHost.addTab(bkTabSpec);

        // 초기 탭 설정
        tabHost.setCurrentTab(0);
        // Registered only after the first tab is chosen, so that choice does not run the handler.
        // The KY branch uses kyItemAdapter, which is created further below.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            /**
             * 탭 변경시 이벤트 처리
             * @param tabId 탭 ID
             */
            @Override
            public void onTabChanged(String tabId) {

                // These ids must match the newTabSpec names above.
                if ("BK".equals(tabId)) {
                    hideKeyboard();
                    showBookmarkItems();

                } else if ("KY".equals(tabId)) {
                    // Rebuilds the bookmarked-number set before redrawing, so the search list
                    // reflects bookmarks added or removed on the other tab.
                    setKyDbItemSet();
                    kyItemAdapter.notifyDataSetChanged();
                }
            }
        });

        // 금영 검색 분류 스피너 설정
        kySearchTypeSpinner = findViewById(R.id.ky_search_type_spinner);
        kySearchTypeArrayAdapter = ArrayAdapter.createFromResource(this, R.array.searchType, android.R.layout.simple_spinner_item);
        kySearchTypeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        kySearchTypeSpinner.setAdapter(kySearchTypeArrayAdapter);
        kySearchTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes kySearchTypeArray directly in searchSong, so that array
                // must follow the order and count of R.array.searchType.
                kySearchTypePosition = position;
            }

            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        // 금영 검색 텍스트박스 설정
        kySearchKeywordEditText = findViewById(R.id.ky_search_keyword_edit_text);
        kySearchKeywordEditText.setOnKeyListener(new View.OnKeyListener() {

            /**
             * 검색어 텍스트박스 키 이벤트 (엔터 입력)
             * @param v 뷰
             * @param keyCode 키코드
             * @param event 이벤트
             * @return 이벤트 처리 여부
             */
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Reacting only to ACTION_DOWN runs one search per Enter press, not two. Returning
                // false on an empty keyword or no network lets the key reach the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return clickSearchSong();
                }
                return false;
            }

        });

        // 금영 검색 실행 버튼 설정
        View kySearchSongButton = findViewById(R.id.ky_search_button);
        kySearchSongButton.setOnClickListener(new View.OnClickListener() {

            /**
             * 검색버튼 클릭 이벤트
             * @param v 뷰
             */
            @Override
            public void onClick(View v) {
                clickSearchSong();
            }
        });

        // 금영 노래 목록 설정
        kyItems = new ArrayList<>();
        kyItemAdapter = new SongItemAdapter(AlteToActivity.this, R.layout.result_item, kyItems, Constant.TYPE_KY);

        // 검색 결과 더보기 버튼이 있는 목록 하단 View 설정
        View footerView = View.inflate(AlteToActivity.this, R.layout.more_result_button_item, null);
        kyMoreResultButton = footerView.findViewById(R.id.moreResultButton);
        kyMoreResultButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The next page reads the keyword and type as they are now, not as they were when
                // page 1 was fetched. clickSearchSong sets the page back to 1.
                kyCurPage++;
                searchSong();
            }
        });

        // 금영 노래 목록
        kyListView = findViewById(R.id.ky_list_view);
        // The footer is added before setAdapter because ListView before API 19 rejects a footer
        // added after an adapter is set.
        kyListView.addFooterView(footerView);
        kyListView.setAdapter(kyItemAdapter);

        // 금영 노래검색 도움말 이미지
        kyHelpImageView = findViewById(R.id.ky_help_image_view);

        // 즐겨찾기 노래 목록 설정
        bkItems = new ArrayList<>();
        bkItemAdapter = new SongItemAdapter(AlteToActivity.this, R.layout.result_item, bkItems, Constant.TYPE_BK);

        // 즐겨찾기 목록
        bkListView = findViewById(R.id.bk_list_view);
        bkListView.setAdapter(bkItemAdapter);

        // 즐겨찾기 도움말 이미지
        bkHelpImageView = findViewById(R.id.bk_help_image_view);

        // 즐겨찾기 검색 분류 설정
        bkSearchTypeRadioGroup = findViewById(R.id.bk_search_type_radio_group);
        bkSearchTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            /**
             * 즐겨찾기 검색 분류 변경시 발생하는 이벤트
             * @param group 그룹
             * @param checkedId 체크 아이디
             */
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (group.getId() == R.id.bk_search_type_radio_group) {

                    if (checkedId == R.id.bk_num_radio) {
                        bkSearchType = "num";
                    } else if (checkedId == R.id.bk_title_radio) {
                        bkSearchType = "title";
                    } else if (checkedId == R.id.bk_singer_radio) {
                        bkSearchType = "singer";
                    }
                    // Each change of sort type reloads the list from the database.
                    showBookmarkItems();
                }
            }
        });
        // Set before the first showBookmarkItems call below, which reads it.
        bkSearchType = "";

        // 즐겨찾기 노래 목록 초기 설정
        showBookmarkItems();

        // AD 설정
        MobileAds.initialize(this);
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // 키보드 매니저
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // 네트워크 연결 확인
        isConnect();
    }

    /**
     * 즐겨찾기 노래 조회
     */
    public void showBookmarkItems() {

        // Calls made before onCreate creates the list do nothing.
        if (bkItems != null) {
            bkItems.clear();
            bkItems.addAll(databaseHelper.getBookmarkList(bkSearchType));
            bkItemAdapter.notifyDataSetChanged();

            // 도움말
            getBkHelpImageView().setVisibility(bkItems.size() != 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 검색실행
     * @return 정상처리여부
     */
    private boolean clickSearchSong() {

        hideKeyboard();
        // The page, the results and the more button are reset before the keyword is checked, so a
        // rejected search still drops the previous state.
        kyCurPage = 1;
        kyItems.clear();
        kyItemAdapter.notifyDataSetChanged();
        // INVISIBLE keeps the footer's height, unlike GONE.
        kyMoreResultButton.setVisibility(View.INVISIBLE);

        // 검색어 체크
        String searchKeyword = kySearchKeywordEditText.getText().toString();
        hideKeyboard();

        // Only an exact empty string is rejected. A keyword of only spaces is still searched.
        if ("".equals(searchKeyword)) {
            Toast.makeText(this, R.string.msg_not_searchKeyword, Toast.LENGTH_SHORT).show();
            return false;
        }
        return searchSong();
    }

    /**
     * BACK 버튼 이벤트
     * @param keyCode 키코드
     * @param event   이벤트
     * @return 처리되면 TRUE
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back always asks before finishing. Menu is left to the system. Every other key is
        // reported as handled.
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                new AlertDialog.Builder(this).setMessage("종료하시겠습니까?").setPositiveButton("종료", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton("취소", null).show();
                break;

            case KeyEvent.KEYCODE_MENU:
                return false;

            default:
                break;
        }
        return true;
    }

    /**
     * 이 액티비티가 소멸될 때
     */
    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    /**
     * 노래 검색 실행
     * @return 처리성공여부
     */
    private boolean searchSong() {

        // 네트워크 연결이 되어있는 경우 고고싱~
        if (isConnect()) {
            // Passes the page number, the type code at the spinner position and the current
            // keyword, all as strings.
            new SearchKumyoung(AlteToActivity.this).execute(String.valueOf(kyCurPage), kySearchTypeArray[kySearchTypePosition], kySearchKeywordEditText.getText().toString());
            // true only means the search was handed to SearchKumyoung. Its results are not checked
            // here.
            return true;
        }
        return false;
    }

    /**
     * 네트워크 연결여부 체크
     * @return 연결된 경우 true
     */
    private boolean isConnect() {

        // Only mobile and Wi-Fi count as connected. Any other case, including a missing service,
        // shows the warning toast. onCreate calls this only for that toast.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
                    || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) return true;
        }

        Toast.makeText(AlteToActivity.this, R.string.msg_not_connected, Toast.LENGTH_LONG).show();
        return false;
    }

    // Getter, Setter

    /**
     * 금영 검색 아이템 반환
     * @return 검색 아이템
     */
    public List<SongItem> getKyItems() {
        // This is the same list the adapter shows. Callers that change it must call
        // notifyDataSetChanged on getKyItemAdapter.
        return kyItems;
    }

    /**
     * 금영 검색 아이템 어댑터 반환
     * @return 아이템 어댑터
     */
    public SongItemAdapter getKyItemAdapter() {
        return kyItemAdapter;
    }

    /**
     * 금영 검색 더보기 버튼 반환
     * @return 금영 검색 더보기 버튼
     */
    public Button getKyMoreResultButton() {
        return kyMoreResultButton;
    }

    /**
     * DB에서 가져온 즐겨찾기 노래 번호 Set을 설정
     */
    public void setKyDbItemSet() {
        // Cleared first so numbers unbookmarked since the last call drop out.
        kyDbItemSet.clear();
        List<SongItem> list = databaseHelper.getBookmarkList(null);

        for (SongItem songItem : list) {
            kyDbItemSet.add(songItem.getNum());
        }
    }

    /**
     * 데이터베이스에 있는 노래 번호 Set 반환
     * @return Set
     */
    public Set<String> getKyDbItemSet() {
        // Returns the live set that setKyDbItemSet rebuilds in place.
        return kyDbItemSet;
    }

    /**
     * 데이터베이스 반환
     * @return Database
     */
    public DatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    /**
     * 금영 결과 ListView 반환
     * @return ListView
     */
    public ListView getKyListView() {
        return kyListView;
    }

    /**
     * 금영 도움말 이미지 반환
     * @return 금영 도움말 이미지
     */
    public ImageView getKyHelpImageView() {
        return kyHelpImageView;
    }

    /**
     * 즐겨찾기 도움말 이미지 반환
     * @return 즐겨찾기 도움말 이미지
     */
    public ImageView getBkHelpImageView() {
        return bkHelpImageView;
    }

    /**
     * softKeypad 감춤
     */
    private void hideKeyboard() {
        inputManager.hideSoftInputFromWindow(kySearchKeywordEditText.getWindowToken(), 0);
    }
}
