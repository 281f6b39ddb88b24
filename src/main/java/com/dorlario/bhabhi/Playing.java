/*
 * Holds the state of the Android Activity that runs the card game screen. Class-wide static tables
 * and values, shared by every instance, come first, followed by per-instance references to views,
 * dialogs, timers and game bookkeeping. The static tables are lookup data built when the class
 * loads. Most instance fields start at Java defaults (null, 0, false) and must be filled before
 * use. Static fields belong to the class rather than to one Activity object, so a new instance
 * sees whatever an earlier one left in them.
 */
package com.dorlario.bhabhi;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import animation.AnimationHelper;
import app.player.CardView;
import app.player.PlayerInfo;
import app.player.RoundResult;
import app.popup.AlertPopupDialog;
import app.popup.FreeCoinDialog2;
import app.popup.NativeAdDialog;
import game.GameHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import utility.CommonUtils;
import utility.MyImageView;

public class Playing extends Activity {

    /**
     * Static, so the GameHandler stored here is shared by every Playing object. It is a separate
     * field from adManager even though both have the same type, and assigning one never changes
     * the other.
     */
    public static GameHandler handler;
    /**
     * Class-wide turn value. currentTurn2 further down is an unrelated per-instance int, so code
     * that updates one must not expect the other to follow.
     */
    public static int currentTurn;
    /**
     * Fixed pool of display names, indexed from 0. Several entries occur more than once, so
     * picking distinct indexes does not guarantee distinct names.
     */
    public static String[] playerNames = {"Aadi", "Aarav", "Abdul", "Abeer", "Aditya", "Akshay", "Balveer", "Anay", "Anirudh", "Ansh", "Arin", "Azad", "Balvan", "Azim", "Banjeet", "Chandres", "Daksh", "Darshan", "Devansh", "Dhruv", "Darpan", "Ekavir", "Ekbal", "Keyur", "Gautam", "Girish", "Indrajit", "Harsh", "Harshil", "Hritik", "Hitesh", "Hemang", "Ishaan", "Imaran", "Jagat", "Jagdish", "Jason", "Jatin", "Jay", "Manoj", "Kabir", "Kalpit", "Karan", "Krish", "Laksh", "Lucky", "Manan", "Madhav", "Mitesh", "Manthan", "Naksh", "Nakul", "Neel", "Naveen", "Om", "Ojas", "Omkaar", "Parth", "Pranav", "Rachit", "Raghav", "Ranbir" , "Reyansh", "Revaji", "Rohan", "Ronith", "Samar", "Samarth", "Shaurya", "Shivansh", "Tejas", "Tanay", "Harman", "Tarak", "Teerth", "Tanveer", "Utkarsh", "Umang", "Upkaar", "Vedant", "Veer", "Viaannew", "Vihaan", "Viraj", "Yash", "Yug", "Yatin", "Kiara", "Diya", "Pihu", "Prisha", "Ananya", "Fatima", "Myra", "Aarohi", "Aaradhya", "Pari", "Anvi", "Riya", "Siya", "Kavya", "Farah", "Aditi", "Maryam", "Meera", "Ahana", "Shyamini", "Swara", "Navya", "Jensi", "Isha", "Shreya", "Ishika", "Misha", "Ishani", "Shanaya", "Reeva", "Trisha", "Shivanya", "Naira", "Mishti", "Nitya", "Dhvani", "Ayat", "Maahi", "Disha", "Janki", "Megha", "Dipjaya", "Vaishnavi", "Kavya", "Ayesha", "Anika", "Anaya","Advika", "Aditi", "Maryam", "Ridd", "Mishika", "Aanya", "Akruti", "Aayra", "sreyanshi", "Maria", "Samaira", "Swara", "Princess", "Navya", "Jia", "Isha", "Avani", "Soph", "Kyra", "Shreya", "Ira", "Aadriti", "Amyra", "Yazhini", "Vanya", "Nisha", "Mishka", "Nitara", "Angel", "Mary", "Mahira", "Aarushi", "Sanaya", "Maithreyi", "Manya", "Drishya", "Kashvi", "Inaaya", "Ishika", "Aavya", "Aadhira"};
    /**
     * Static reference to a Playing object, reachable from any code through the class; it stays
     * set until something overwrites it.
     */
    public static Playing instance;
    /**
     * Public and not final, so any code can reassign it; readers get whatever value was last
     * stored, which is 5 until then.
     */
    public static int PHASE_OVER = 5;
    /**
     * 175 drawable ids in order, where index i holds u(i+1): index 0 is u1 and index 174 is u175.
     * Any index outside 0..174 throws ArrayIndexOutOfBoundsException.
     */
    public static int[] cardDrawables = {R.drawable.u1,R.drawable.u2,R.drawable.u3,R.drawable.u4,R.drawable.u5,R.drawable.u6,R.drawable.u7,R.drawable.u8,R.drawable.u9,R.drawable.u10,R.drawable.u11,R.drawable.u12,R.drawable.u13,R.drawable.u14,R.drawable.u15,R.drawable.u16,R.drawable.u17,R.drawable.u18,R.drawable.u19,R.drawable.u20,R.drawable.u21,R.drawable.u22,R.drawable.u23,R.drawable.u24,R.drawable.u25,R.drawable.u26,R.drawable.u27,R.drawable.u28,R.drawable.u29,R.drawable.u30,R.drawable.u31,R.drawable.u32,R.drawable.u33,R.drawable.u34,R.drawable.u35,R.drawable.u36,R.drawable.u37,R.drawable.u38,R.drawable.u39,R.drawable.u40,R.drawable.u41,R.drawable.u42,R.drawable.u43,R.drawable.u44,R.drawable.u45,R.drawable.u46,R.drawable.u47,R.drawable.u48,R.drawable.u49,R.drawable.u50,R.drawable.u51,R.drawable.u52,R.drawable.u53,R.drawable.u54,R.drawable.u55,R.drawable.u56,R.drawable.u57,R.drawable.u58,R.drawable.u59,R.drawable.u60,R.drawable.u61,R.drawable.u62,R.drawable.u63,R.drawable.u64,R.drawable.u65,R.drawable.u66,R.drawable.u67,R.drawable.u68,R.drawable.u69,R.drawable.u70,R.drawable.u71,R.drawable.u72,R.drawable.u73,R.drawable.u74,R.drawable.u75,R.drawable.u76,R.drawable.u77,R.drawable.u78,R.drawable.u79,R.drawable.u80,R.drawable.u81,R.drawable.u82,R.drawable.u83,R.drawable.u84,R.drawable.u85,R.drawable.u86,R.drawable.u87,R.drawable.u88,R.drawable.u89,R.drawable.u90,R.drawable.u91,R.drawable.u92,R.drawable.u93,R.drawable.u94,R.drawable.u95,R.drawable.u96,R.drawable.u97,R.drawable.u98,R.drawable.u99,R.drawable.u100,R.drawable.u101,R.drawable.u102,R.drawable.u103,R.drawable.u104,R.drawable.u105,R.drawable.u106,R.drawable.u107,R.drawable.u108,R.drawable.u109,R.drawable.u110,R.drawable.u111,R.drawable.u112,R.drawable.u113,R.drawable.u114,R.drawable.u115,R.drawable.u116,R.drawable.u117,R.drawable.u118,R.drawable.u119,R.drawable.u120,R.drawable.u121,R.drawable.u122,R.drawable.u123,R.drawable.u124,R.drawable.u125,R.drawable.u126,R.drawable.u127,R.drawable.u128,R.drawable.u129,R.drawable.u130,R.drawable.u131,R.drawable.u132,R.drawable.u133,R.drawable.u134,R.drawable.u135,R.drawable.u136,R.drawable.u137,R.drawable.u138,R.drawable.u139,R.drawable.u140,R.drawable.u141,R.drawable.u142,R.drawable.u143,R.drawable.u144,R.drawable.u145,R.drawable.u146,R.drawable.u147,R.drawable.u148,R.drawable.u149,R.drawable.u150,R.drawable.u151,R.drawable.u152,R.drawable.u153,R.drawable.u154,R.drawable.u155,R.drawable.u156,R.drawable.u157,R.drawable.u158,R.drawable.u159,R.drawable.u160,R.drawable.u161,R.drawable.u162,R.drawable.u163,R.drawable.u164,R.drawable.u165,R.drawable.u166,R.drawable.u167,R.drawable.u168,R.drawable.u169,R.drawable.u170,R.drawable.u171,R.drawable.u172,R.drawable.u173,R.drawable.u174,R.drawable.u175};

    /**
     * Sixteen glyph characters that line up by position with smallDigitDrawables and
     * largeDigitDrawables. For example, '7' sits at index 7 beside tx_7_g and tx_7_r, and 'K' at
     * index 10 beside tx_k_g and tx_k_r, so all three arrays must keep the same order and length.
     */
    public static char[] digitChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'K', 'L', 'C', '.', '-', '+'};
    public static int[] smallDigitDrawables = {R.drawable.tx_0_g, R.drawable.tx_1_g, R.drawable.tx_2_g, R.drawable.tx_3_g, R.drawable.tx_4_g, R.drawable.tx_5_g, R.drawable.tx_6_g, R.drawable.tx_7_g, R.drawable.tx_8_g, R.drawable.tx_9_g, R.drawable.tx_k_g, R.drawable.tx_l_g, R.drawable.tx_c_g, R.drawable.tx_dot_g, R.drawable.tx_mns_g, R.drawable.tx_pls_g};
    /**
     * Same sixteen-entry order as smallDigitDrawables but using the _r set. Adding a glyph means
     * inserting it at the same position in all three arrays.
     */
    public static int[] largeDigitDrawables = {R.drawable.tx_0_r, R.drawable.tx_1_r, R.drawable.tx_2_r, R.drawable.tx_3_r, R.drawable.tx_4_r, R.drawable.tx_5_r, R.drawable.tx_6_r, R.drawable.tx_7_r, R.drawable.tx_8_r, R.drawable.tx_9_r, R.drawable.tx_k_r, R.drawable.tx_l_r, R.drawable.tx_c_r, R.drawable.tx_dot_r, R.drawable.tx_mns_r, R.drawable.tx_pls_r};
    public static GameHandler adManager;
    AnimationHelper animationHelper;
    float cardScale;
    double cardRatio;
    TextView northLabel;
    TextView eastLabel;
    TextView westLabel;
    boolean busy;
    boolean isPaused;
    int animationSpeed;
    ArrayList<ImageView> cardImageViews;
    int currentRound;
    boolean[] cardEnabled;
    public int cardWidth;
    /**
     * Holds one CardView per Integer key; putting a second card under an existing key replaces the
     * first.
     */
    Map<Integer, CardView> centerCards;
    FreeCoinDialog2 gameTable;
    TextView messageText;
    TextView leftScoreLabel;
    TextView rightScoreLabel;
    String leadSuit;
    ArrayList<CardView> discardedCards;
    ArrayList<RoundResult> historyCenterCards;
    /**
     * Static timestamps default to 0 and are shared by all instances, so a value written while one
     * screen was open is still visible to a later one.
     */
    public static long startTime;
    public static long endTime;
    MyImageView avatarTop;
    TextView coinView1;
    Dialog activeDialog;
    public static long lastTickTime;
    ArrayList<Integer> bidValues;
    TextView bottomLeftLabel;
    TextView bottomRightLabel;
    MyImageView avatarLeft;
    MyImageView avatarRight;
    MyImageView avatarBottom;
    FrameLayout topFrame;
    FrameLayout leftFrame;
    FrameLayout rightFrame;
    Button passButton;
    TextView tvTitle;
    FrameLayout trumpFrame;
    AlertPopupDialog bidPanel;
    ImageView dealerImage;
    ImageView imgBackground;
    TextView bhabhiNameView;
    LinearLayout actionLayout;
    int currentTurn2;
    Button btnCloseHistory;
    public ArrayList<Dialog> dialogs;
    float cardWidth2;
    float cardHeight;
    TextView bidText;
    private CountDownTimer countdownTimer;
    public int selectedIndex;
    ImageView ivSeatLeft;
    ImageView ivSeatRight;
    ImageView ivSeatTop;
    ImageView ivSeatSelf;
    /**
     * playerTricks, cardCounts, cardOrder and playerActive are only declared here and stay null
     * until assigned, so indexing them before that throws NullPointerException.
     */
    public int[] playerTricks;

    public int[] cardCounts;
    CardPageChangeListener cardPager;
    TextView cardCountView2;
    TextView cardCountView4;
    TextView cardCountView5;
    TextView cardCountView6;
    FrameLayout cardsFrame;
    FrameLayout bottomFrame;
    public int[] cardOrder;
    NativeAdDialog cardInfoView;
    /**
     * One inner list per entry, so each position needs its own ArrayList before strings can be
     * added to it.
     */
    ArrayList<ArrayList<String>> playerHands;
    ArrayList<String> discardedSuitA;
    ArrayList<String> discardedSuitB;
    ArrayList<String> discardedSuitC;
    public boolean[] playerActive;
    /**
     * Created once when the class loads and shared by all instances. Entries remain until removed,
     * and a put with an existing Integer key replaces that key's PlayerInfo.
     */
    public static HashMap<Integer, PlayerInfo> players = new HashMap<>();
    /**
     * Static value starting at -2, shared across instances like the other statics here.
     */
    public static int gameState = -2;
    ArrayList<String> cardNames;
    int endTurn;
    private ArrayList<String> cardNames2;
    ArrayList<String> bottomLeftCards;
    ArrayList<String> bottomRightCards;
    /**
     * Seat numbers 0 through 4, each distinct. They are public and not final, so any code can
     * reassign them.
     */
    public static int seatSelf = 0;
    public static int seatLeft = 1;
    public static int seatTop = 2;
    public static int seatRight = 3;
    public static int seatTopRight = 4;
    /**
     * These static arrays have no initializer and remain null until some code assigns them.
     */
    public static int[] cardSpriteIds;
    ArrayList<ImageView> pendingCardViews;
    public static int[] cardIndexes;
    public static int[] cardSuitIds;
    public static int[] cardRankIds;
    int selectedTotal;
    int tiltAngle;
    float cardScale2;
    private boolean isActive;
    private ArrayList<Integer> activeSeats;
    /**
     * A java.util.Timer runs its tasks on its own background thread, so any scheduled task that
     * touches views has to pass that work to the UI thread.
     */
    private Timer autoPlayTimer;
    private int[] centerGameTagImages;
    private int[] cardPositions;
    View.OnTouchListener cardTouchListener;
    private View.OnClickListener clickListener;
    /**
     * Blank finals: Java requires each to be assigned exactly once on every constructor path,
     * after which they cannot change.
     */
    private final int maxPlayers;
    private final int playerCount;
    /**
     * One CommonUtils created at class load and shared by every instance of Playing.
     */
    static CommonUtils helper = new CommonUtils();

}
