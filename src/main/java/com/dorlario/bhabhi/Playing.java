/*
 * Holds the state of the Android Activity that runs the card game screen. Class-wide static tables
 * and values, shared by every instance, come first, followed by per-instance references to views,
 * dialogs, timers and game bookkeeping. The static tables are lookup data built when the class
 * loads. Many instance fields start at Java defaults (null, 0, false) and must be filled before
 * use. Static fields belong to the class rather than to one Activity object, so a new instance
 * sees whatever an earlier one left in them.
 */
package com.dorlario.bhabhi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import animation.AnimationHelper;
import app.gamedata.GameJsonReader;
import app.gamedata.GameJsonWriter;
import app.gamedata.JsonFileStore;
import app.player.CardView;
import app.player.PlayerInfo;
import app.player.RoundResult;
import app.popup.AlertPopupDialog;
import app.popup.CollectListener;
import app.popup.FreeCoinDialog2;
import app.popup.NativeAdDialog;
import app.popup.PopUpCollectCoins;
import com.airbnb.lottie.LottieAnimationView;
import dialog.MiniGameDialog;
import handler.GameHandler;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import org.json.JSONException;
import org.json.JSONObject;
import utility.CommonUtils;
import utility.GamePreferences;
import utility.MyImageView;
import utility.RateUsManager;
import utility.SoundManager;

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
     * Seat number of the sixth seat, beside seatSelf through seatTopRight below.
     */
    public static int seatSixth = 5;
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
    float cardScale = 96;
    double cardRatio = .707;
    TextView northLabel;
    TextView eastLabel;
    TextView westLabel;
    boolean busy = false;
    boolean isPaused = false;
    int animationSpeed = 300;
    ArrayList<ImageView> cardImageViews = new ArrayList<ImageView>();
    int currentRound = -1;
    boolean[] cardEnabled;
    public int cardWidth;
    /**
     * Holds one CardView per Integer key; putting a second card under an existing key replaces the
     * first.
     */
    Map<Integer, CardView> centerCards = new LinkedHashMap<Integer, CardView>();
    FreeCoinDialog2 gameTable;
    TextView messageText;
    TextView leftScoreLabel;
    TextView rightScoreLabel;
    String leadSuit = "";
    ArrayList<CardView> discardedCards = new ArrayList<CardView>();
    ArrayList<RoundResult> historyCenterCards = new ArrayList<RoundResult>();
    /**
     * Static timestamps default to 0 and are shared by all instances, so a value written while one
     * screen was open is still visible to a later one.
     */
    public static long startTime;
    public static long endTime;
    MyImageView avatarTop;
    TextView coinView1;
    public static long lastTickTime;
    ArrayList<Integer> bidValues = new ArrayList<Integer>();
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
    /**
     * Seat whose turn it is; scheduleNextTurn advances it and sendTurnDone reports it.
     */
    int currentTurn2 = seatSelf;
    Button btnCloseHistory;
    public ArrayList<Dialog> dialogs = new ArrayList<Dialog>();
    float cardWidth2;
    public int cardHeight;
    float cardHeight2;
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
    public static int[] playerTricks;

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
    ArrayList<ArrayList<String>> playerHands = new ArrayList<ArrayList<String>>();
    ArrayList<String> discardedSuitA = new ArrayList<String>();
    ArrayList<String> discardedSuitB = new ArrayList<String>();
    ArrayList<String> discardedSuitC = new ArrayList<String>();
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
    /**
     * Builds a mutable ArrayList copy of CardView.cardNames, so changes to this list do not write
     * through to that array.
     */
    ArrayList<String> cardNames = new ArrayList<>(Arrays.asList(CardView.cardNames));
    int endTurn = seatSixth;
    private ArrayList<String> cardNames2 = new ArrayList<String>();
    ArrayList<String> bottomLeftCards = new ArrayList<String>();
    ArrayList<String> bottomRightCards = new ArrayList<String>();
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
    ArrayList<ImageView> pendingCardViews = new ArrayList<ImageView>();
    public static int[] cardIndexes;
    public static int[] cardSuitIds;
    public static int[] cardRankIds;
    int selectedTotal = 0;
    int tiltAngle = 25;
    float cardScale2 = 1f;
    private boolean isActive = false;
    private ArrayList<Integer> activeSeats = new ArrayList<Integer>();
    /**
     * A java.util.Timer runs its tasks on its own background thread, so any scheduled task that
     * touches views has to pass that work to the UI thread.
     */
    private Timer autoPlayTimer = new Timer();
    private int[] centerGameTagImages = new int[]{R.drawable.img_classic, R.drawable.img_challenge, R.drawable.img_pro};
    private int[] cardPositions = new int[]{134, 169, 112};
    /**
     * Reacts only while isPaused is true and the touched card is a clickable card in the local
     * player's hand. Otherwise it returns false and leaves the event to other views.
     */
    View.OnTouchListener cardTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			CardView cardimage = (CardView) v;
			int cardPos = indexOfCard(cardimage, players.get(seatSelf).getCards());
			try {
				if (isPaused && cardPos != -1 && players.get(seatSelf).getCards().get(cardPos).isClickable()) {
					final int action = event.getActionMasked();

					switch (action) {
						case (MotionEvent.ACTION_DOWN):

							// The down position is stored so that ACTION_UP can compare it.
							// Returning true for the down event is what lets Android deliver the
							// later move and up events.
							cardWidth2 = event.getX();
							cardHeight2 = event.getY();

							break;

						case (MotionEvent.ACTION_MOVE):
							break;

						case (MotionEvent.ACTION_UP):
							// Both branches play the card, so an upward swipe and a plain tap have
							// the same effect; only the order of the clearing steps differs. The
							// case then falls through to default, which does nothing.
							if (cardHeight2 > event.getY()) {
								cardImageViews.clear();
								setPlayState(3);
								isActive = false;

								animateThrownCard(seatSelf, cardimage);
							} else {
								setPlayState(3);
								cardImageViews.clear();
								isActive = false;
								animateThrownCard(seatSelf, cardimage);
							}
						default:
							break;
					}

				} else {
					return false;
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	};
    private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
				case R.id.btn_Store:
					openCoinMarket();
					break;
				case R.id.btn_leaveTable:
					// The leave-table button asks for confirmation before leaving.
					showExitDialog();
					break;


				case R.id.btn_speed:
					cycleSpeedButton(R.id.btn_speed);
					break;


				case R.id.btn_help:
					openHelp();
					break;

				case R.id.btn_cardTheme:
					openThemeSetting();
					break;
				case R.id.btnTakeCard:
					try {
						// The button and the whole layout are disabled before the dialog opens, so
						// a second tap cannot open a second prompt.
						v.setClickable(false);
						setViewEnabledRecursive(findViewById(R.id.frmParentLayout), false);
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
						String strMessage = "";
						// Names the first seat, in the order left, top, right, top-right, then
						// seatSixth, that still holds cards. Example: left empty and top holding
						// cards names the top player. If every listed seat is empty the message
						// stays empty. The dialog gets code 31.
						if (players.get(seatLeft).getCards().size() > 0) {
							strMessage = "Are you sure you want to take cards from " + players.get(seatLeft).getName() + "?";
						} else if (players.get(seatTop).getCards().size() > 0 && players.get(seatLeft).getCards().size() == 0) {
							strMessage = "Are you sure you want to take cards from " + players.get(seatTop).getName() + "?";
						} else if (players.get(seatRight).getCards().size() > 0 && players.get(seatTop).getCards().size() == 0 && players.get(seatLeft).getCards().size() == 0) {
							strMessage = "Are you sure you want to take cards from " + players.get(seatRight).getName() + "?";
						} else if (players.get(seatTopRight).getCards().size() > 0 && players.get(seatRight).getCards().size() == 0 && players.get(seatTop).getCards().size() == 0 && players.get(seatLeft).getCards().size() == 0) {
							strMessage = "Are you sure you want to take cards from " + players.get(seatTopRight).getName() + "?";
						} else if (players.get(Playing.seatSixth).getCards().size() > 0 && players.get(seatTopRight).getCards().size() == 0 && players.get(seatRight).getCards().size() == 0 && players.get(seatTop).getCards().size() == 0 && players.get(seatLeft).getCards().size() == 0) {
							strMessage = "Are you sure you want to take cards from " + players.get(Playing.seatSixth).getName() + "?";
						}
						new AlertPopupDialog(Playing.this, getString(R.string.takecards), strMessage, "Cancel", getString(R.string.takecards), 31);
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				case R.id.btn_cardHistory:
					// Disabled at once to absorb repeat taps, and re-enabled here only when there
					// is no history; otherwise the history dialog path takes over.
					findViewById(R.id.btn_cardHistory).setClickable(false);
					SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
					if (historyCenterCards.size() > 0) {
						toggleAds(true);
						showHistoryDialog();
					} else {
						findViewById(R.id.btn_cardHistory).setClickable(true);
						Toast.makeText(Playing.this, "No History Found..", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.frmUserImage1:
					intent = new Intent(Playing.this, UserProfile.class);
					intent.putExtra("isFromPlay", true);
					startActivity(intent);
					overridePendingTransition(R.anim.outfromleft, 0);
					break;
				case R.id.btnMagicCoin:
					requestNewGame();
					break;
			}
		}
	};
    private final int maxPlayers = 1;
    /**
     * Derived from maxPlayers, so this holds 3.
     */
    private final int playerCount = maxPlayers + 2;
    /**
     * One CommonUtils created at class load and shared by every instance of Playing.
     */
    static CommonUtils helper = new CommonUtils();
    FrameLayout cardFrame;
    public int[] seatValues;
    public static int[] bidCounts;
    boolean[] usedCards = new boolean[52];
    public int Noofpos;
    public int Noofpos2;
    public int[] arrHand;
    public int[] arrTotalHand;
    public int[] arrBidWinner;
    TextView txtnohand;
    ImageView ivCardsDeck;
    Dialog scoredialog;
    int itmp;
    public int turnCount;
    ImageView ivSeatBottomLeft;
    ImageView ivSeatBottomRight;
    public int lastRound;
    public int stateValue;
    private int[] seatIds;
    private ArrayList<String> textList;
    public int[] seatData;
    public boolean[] seatFlags;
    AlertPopupDialog alertPopup;
    TextView infoText;
    ArrayList<String> cardNameBuffer;
    int turnIndex;
    private ArrayList<String> nameList;
    public int[] bids;


    /*
     * Runs the card table screen: a shared static map of seat indexes to players, helpers that choose
     * cards from a hand, evaluation of the cards on the table, turn advancing, and the touch and
     * button handlers. A card reaches the table through the touch listener or a chooser, is evaluated
     * by chooseCard against the cards in centerCards, and the turn then passes through
     * scheduleNextTurn and sendTurnDone, which posts a message to handler. The static fields
     * gameState, players and the seat indexes are shared with other classes. Most timings are
     * multiplied by GamePreferences.getSliderValue(), so the speed setting scales every delay.
     */





	/**
	 * A card is picked only if its rank is below 14, and below every card seen before it; with a
	 * non-null suit it must also match that suit through suitName. If nothing qualifies, k stays 0
	 * and the first card is returned. An empty list throws inside the try, so a fresh CardView is
	 * returned instead. Example: ranks 9, 4, 14 with a null suit give mMin 9, then 4, and the card
	 * at index 1 is returned.
	 */
	private CardView lowestCard(ArrayList<CardView> cardHas, String aBoolean) {
		CardView returnCard = new CardView(this);
		int mMin = 14, k = 0;
		try {
			for (int i = 0; i < cardHas.size(); i++) {
				if (aBoolean == null) {
					if (cardHas.get(i).getRank() < mMin) {
						mMin = cardHas.get(i).getRank();
						k = i;
					}
				} else {
					if (cardHas.get(i).getRank() < mMin && suitName(cardHas.get(i).getSuit()).contentEquals(aBoolean)) {
						mMin = cardHas.get(i).getRank();
						k = i;
					}
				}
			}
			returnCard = cardHas.get(k);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return returnCard;
	}

	/**
	 * Disables the whole parent layout first, so nothing beneath the overlay reacts to taps. It
	 * then adds a full-screen translucent frame, kept in cardFrame, with a centered spinner.
	 */
	private void showLoadingOverlay() {
		setViewEnabledRecursive(findViewById(R.id.frmParentLayout), false);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
		cardFrame = new FrameLayout(this);
		cardFrame.setBackgroundColor(getResources().getColor(R.color.transparentBack));
		cardFrame.setLayoutParams(params);
		cardFrame.setVisibility(View.VISIBLE);
		((FrameLayout) findViewById(R.id.frmParentLayout)).addView(cardFrame);

		ProgressBar progressBar = new ProgressBar(this);
		FrameLayout.LayoutParams ll_Progress = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		ll_Progress.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(ll_Progress);
		cardFrame.addView(progressBar);


	}



	/**
	 * Finds the highest rank among the cards in cardMap. It then keeps the last index in cardList
	 * whose rank is below that rank. Example: highest table rank 10 and hand ranks 3, 12, 7 give
	 * index 2, so the 7 is returned. If no hand card is lower, index stays 0. An empty cardList is
	 * caught and a blank CardView is returned.
	 */
	private CardView findBestCard(Map<Integer, CardView> cardMap, ArrayList<CardView> cardList) {
		CardView winningCard = new CardView(this);
		CardView bestCard = new CardView(this);
		int index = 0;
		try {
			int highestRank = 0;
			for (Integer cardID : cardMap.keySet()) {
				if (cardMap.get(cardID).getRank() > highestRank) {
					bestCard = cardMap.get(cardID);
					highestRank = cardMap.get(cardID).getRank();
				}
			}
			for (int i = 0; i < cardList.size(); i++) {
				if (cardList.get(i).getRank() < bestCard.getRank()) {
					index = i;
				}
			}

			winningCard = cardList.get(index);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		return winningCard;
	}


	// Orders the suit lists so that they start with the seat after the one holding the given hand.
	private CardView pickCardByTurnOrder(ArrayList<CardView> mHandCards) {
		// Hands are matched by reference with ==, not by content. If the list belongs to no seat,
		// playerHands stays empty before chooseBestCard is called.
		playerHands = new ArrayList<ArrayList<String>>();

		if (mHandCards == players.get(seatSelf).getCards()) {
			playerHands.add(discardedSuitB);
			playerHands.add(discardedSuitC);
			playerHands.add(cardNames2);
			playerHands.add(bottomLeftCards);
			playerHands.add(bottomRightCards);
			playerHands.add(discardedSuitA);
		} else if (mHandCards == players.get(seatLeft).getCards()) {
			playerHands.add(discardedSuitC);
			playerHands.add(cardNames2);
			playerHands.add(bottomLeftCards);
			playerHands.add(bottomRightCards);
			playerHands.add(discardedSuitA);
			playerHands.add(discardedSuitB);
		} else if (mHandCards == players.get(seatTop).getCards()) {
			playerHands.add(cardNames2);
			playerHands.add(bottomLeftCards);
			playerHands.add(bottomRightCards);
			playerHands.add(discardedSuitA);
			playerHands.add(discardedSuitB);
			playerHands.add(discardedSuitC);
		} else if (mHandCards == players.get(seatRight).getCards()) {
			playerHands.add(bottomLeftCards);
			playerHands.add(bottomRightCards);
			playerHands.add(discardedSuitA);
			playerHands.add(discardedSuitB);
			playerHands.add(discardedSuitC);
			playerHands.add(cardNames2);
		} else if (mHandCards == players.get(seatTopRight).getCards()) {
			playerHands.add(bottomRightCards);
			playerHands.add(discardedSuitA);
			playerHands.add(discardedSuitB);
			playerHands.add(discardedSuitC);
			playerHands.add(cardNames2);
			playerHands.add(bottomLeftCards);
		} else if (mHandCards == players.get(seatSixth).getCards()) {
			playerHands.add(discardedSuitA);
			playerHands.add(discardedSuitB);
			playerHands.add(discardedSuitC);
			playerHands.add(cardNames2);
			playerHands.add(bottomLeftCards);
			playerHands.add(bottomRightCards);
		}

		return findMatchingCard(chooseBestCard(mHandCards, playerHands), mHandCards);
	}

	/**
	 * previousCard is set only once, so each later card is compared with the first card played,
	 * not with its neighbour. Returns the key of the first card whose suit differs from the first
	 * card's suit. Returns 0 when all suits match or the table is empty.
	 */
	private int findSuitChangeKey() {
		CardView previousCard = null;
		int key = 0;
		Set<Integer> keys=centerCards.keySet();
		for (int cardKey : keys) {
			if (previousCard != null && !centerCards.get(cardKey).getSuit().contentEquals(previousCard.getSuit())) {
				key = cardKey;
				break;
			}
			if (previousCard == null) {
				previousCard = centerCards.get(cardKey);
			}
		}
		return key;
	}

	/**
	 * Builds a detached CardView from a card name, used to compare or look up cards without
	 * touching the views on screen.
	 */
	private CardView createCard(String txtSus) {
		CardView cardname = new CardView(this);
		cardname.setCard(txtSus);
		return cardname;
	}



	/**
	 * Matches with isSameCard rather than by reference, so a separately built CardView still finds
	 * its twin. Returns -1 when the card is absent, which the touch listener checks for.
	 */
	private int indexOfCard(CardView a, ArrayList<CardView> cards) {
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).matches(a)) {
				return i;
			}
		}
		return -1;
	}



	/**
	 * Timings scale with the slider: at a value of 1 the scale-up to 1.2 and the flip back to
	 * ROTATION_X 0 last 500 ms after a 200 ms delay. The face is swapped for bg_card_select at 300
	 * ms, partway through the motion. When adManager is null the swap is skipped but the animation
	 * still runs. The listener, if given, fires only once the animation ends.
	 */
	final void animateCardSelect(final int key, final EvdaNex.AdCompleteListener listener) {
		AnimatorSet set = new AnimatorSet();
		set.setDuration((long) (GamePreferences.getSliderValue() * 500));
		set.setStartDelay((long) (GamePreferences.getSliderValue() * 200));
		ObjectAnimator a1 = ObjectAnimator.ofFloat(centerCards.get(key), View.ROTATION_X, 0);
		ObjectAnimator a2 = ObjectAnimator.ofFloat(centerCards.get(key), View.SCALE_X, 1.2f);
		ObjectAnimator a3 = ObjectAnimator.ofFloat(centerCards.get(key), View.SCALE_Y, 1.2f);
		set.playTogether(a1, a2, a3);
		set.setInterpolator(new DecelerateInterpolator());
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (listener != null) {
					listener.onAdComplete();
				}
			}
		});
		if (adManager != null) {
			adManager.runDelayed(new Runnable() {
				@Override
				public void run() {
					centerCards.get(key).resetState();
					centerCards.get(key).setImageResource(R.drawable.bg_card_select);
				}
			}, (long) (GamePreferences.getSliderValue() * 300f));
		}
		// Raised above the other table cards so the enlarged card is not drawn beneath them.
		centerCards.get(key).bringToFront();
		set.start();
	}

	/**
	 * The first card in play order is the starting winner. A later card replaces it only if it is
	 * in the winner's suit and either has rank 14, or outranks the winner while the winner is not
	 * 14. Example: 9, K and 14 of spades plus a 3 of hearts give the 14 of spades, and the heart
	 * is ignored.
	 */
	private int chooseCard(int player) {
		CardView bestCard = null;
		int bestCardKey = 0;
		Set<Integer> keys=centerCards.keySet();
		for (int key : keys) {
			if (bestCard != null && ((centerCards.get(key).getRank() == 14 && centerCards.get(key).getSuit().contentEquals(bestCard.getSuit())) || (centerCards.get(key).getRank() > bestCard.getRank() && centerCards.get(key).getSuit().contentEquals(bestCard.getSuit()) && bestCard.getRank() != 14))) {
				bestCard = centerCards.get(key);
				bestCardKey = key;
			} else if (bestCard == null) {
				bestCard = centerCards.get(key);
				bestCardKey = key;
			}
		}
		if (player == seatSelf && bestCard != null) {
			String suit = suitName(bestCard.getSuit());
			if (!discardedSuitA.contains(suit)) {
				discardedSuitA.add(suit);
			}
		}
		// After this loop bestCard holds the last card in play order. The suit passed to
		// removeCardFromSeat is that card's suit, while the key is the winner's.
		for (int key : keys) {
			bestCard = centerCards.get(key);
		}
		if (bestCard != null) {
			removeCardFromSeat(bestCardKey, suitName(bestCard.getSuit()));
		}
		return bestCardKey;
	}

	// Walks the seats after the current turn in order; the last one that still holds cards wins.
	final int findNextSeat() {
		// Stays 0, which is seatSelf, when no other seat holds cards. Because later checks
		// overwrite earlier ones, the result is the seat just before the current one in circular
		// order. Example: from seatLeft with every hand non-empty, seatSelf is returned.
		int nextSeat = 0;
		if (currentTurn2 == seatSelf) {
			if (players.get(seatLeft).getCards().size() != 0)
				nextSeat = seatLeft;
			if (players.get(seatTop).getCards().size() != 0)
				nextSeat = seatTop;
			if (players.get(seatRight).getCards().size() != 0)
				nextSeat = seatRight;
			if (players.get(seatTopRight).getCards().size() != 0)
				nextSeat = seatTopRight;
			if (players.get(seatSixth).getCards().size() != 0)
				nextSeat = seatSixth;
		}
		if (currentTurn2 == seatLeft) {
			if (players.get(seatTop).getCards().size() != 0)
				nextSeat = seatTop;
			if (players.get(seatRight).getCards().size() != 0)
				nextSeat = seatRight;
			if (players.get(seatTopRight).getCards().size() != 0)
				nextSeat = seatTopRight;
			if (players.get(seatSixth).getCards().size() != 0)
				nextSeat = seatSixth;
			if (players.get(seatSelf).getCards().size() != 0)
				nextSeat = seatSelf;
		}
		if (currentTurn2 == seatTop) {
			if (players.get(seatRight).getCards().size() != 0)
				nextSeat = seatRight;
			if (players.get(seatTopRight).getCards().size() != 0)
				nextSeat = seatTopRight;
			if (players.get(seatSixth).getCards().size() != 0)
				nextSeat = seatSixth;
			if (players.get(seatSelf).getCards().size() != 0)
				nextSeat = seatSelf;
			if (players.get(seatLeft).getCards().size() != 0)
				nextSeat = seatLeft;
		}
		if (currentTurn2 == seatRight) {
			if (players.get(seatTopRight).getCards().size() != 0)
				nextSeat = seatTopRight;
			if (players.get(seatSixth).getCards().size() != 0)
				nextSeat = seatSixth;
			if (players.get(seatSelf).getCards().size() != 0)
				nextSeat = seatSelf;
			if (players.get(seatLeft).getCards().size() != 0)
				nextSeat = seatLeft;
			if (players.get(seatTop).getCards().size() != 0)
				nextSeat = seatTop;
		}
		if (currentTurn2 == seatTopRight) {
			if (players.get(seatSixth).getCards().size() != 0)
				nextSeat = seatSixth;
			if (players.get(seatSelf).getCards().size() != 0)
				nextSeat = seatSelf;
			if (players.get(seatLeft).getCards().size() != 0)
				nextSeat = seatLeft;
			if (players.get(seatTop).getCards().size() != 0)
				nextSeat = seatTop;
			if (players.get(seatRight).getCards().size() != 0)
				nextSeat = seatRight;
		}
		if (currentTurn2 == seatSixth) {
			if (players.get(seatSelf).getCards().size() != 0)
				nextSeat = seatSelf;
			if (players.get(seatLeft).getCards().size() != 0)
				nextSeat = seatLeft;
			if (players.get(seatTop).getCards().size() != 0)
				nextSeat = seatTop;
			if (players.get(seatRight).getCards().size() != 0)
				nextSeat = seatRight;
			if (players.get(seatTopRight).getCards().size() != 0)
				nextSeat = seatTopRight;
		}
		return nextSeat;
	}

	/**
	 * Passing false advances the turn and wraps after the last seat: with getPlayerCount() 6, seat
	 * 5 goes to 0. Passing true re-announces the same seat. The report is delayed by 600 ms times
	 * the slider value and posted to the UI thread. With a null adManager the turn still advances
	 * but nothing is sent.
	 */
	private void scheduleNextTurn(boolean b) {
		if (!b) {
			if (currentTurn2 < GamePreferences.getPlayerCount() - 1) {
				currentTurn2++;
			} else {
				currentTurn2 = seatSelf;
			}
		}
		if (adManager != null) {
			adManager.runDelayed(new Runnable() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							sendTurnDone();
						}
					});
				}
			}, (long) (GamePreferences.getSliderValue() * 600));
		}
	}

	/**
	 * Sets gameState to 5 before saveGame, so the saved state records that a turn is in progress.
	 * The handler receives message 19 with the seat index under the key "si". Vibration happens
	 * only on the local player's own turn and when the preference flag is set.
	 */
	final void sendTurnDone() {
		gameState = 5;
		saveGame();
		if (currentTurn2 == seatSelf) {

			if (GamePreferences.isVibrationOn()) {
				Vibrator vibs = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibs.vibrate(100);
			}
		}
		JSONObject object = new JSONObject();
		try {
			object.put("si", currentTurn2);
			Message msg = new Message();
			msg.obj = object;
			msg.what = 19;
			handler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


    /*
     * Runs a card table of up to six seats, keyed 0 to 5 in the static players map, with shared static
     * state that other classes can reach through handler, adManager, players and gameState.
     * createPlayingHandler installs a GameHandler that acts on integer message codes. Code 19 carries
     * a seat index "si" and makes that seat play a card, or skips the seat when its hand is empty.
     * initGame builds views, seats, players and the handler, then schedules settleRound. resumeGame
     * does the same setup, then restores a JSON snapshot through restoreGameState and calls
     * resumeAfterState, each step one second apart. Every delayed step runs only while adManager is
     * non-null.
     */

    /**
     * Returns true as soon as any list holds a string that exactly matches cardToCheck, comparing
     * content. An empty outer list, or a list holding only the skipped tail, returns false.
     * Example: with 4 lists and skipLastCount 1, only indices 0 and 1 are searched.
     */
    private boolean containsCardInLists(ArrayList<ArrayList<String>> discardedLists, String cardToCheck, int skipLastCount) {
        if (discardedLists.size() > 0) {
            // The bound leaves out the last list plus skipLastCount more lists from the end.
            for (int outer = 0; outer < discardedLists.size() - 1 - skipLastCount; outer++) {
                if (discardedLists.get(outer).size() > 0) {
                    for (int inner = 0; inner < discardedLists.get(outer).size(); inner++) {
                        if (discardedLists.get(outer).get(inner).contentEquals(cardToCheck)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds offsets for cardCount cards, spread evenly around zero and in ascending order,
     * because each negative value is inserted at the front. Spacing is 40 scaled units when there
     * are fewer than 13 cards. Otherwise it is 95% of the screen height divided among the cards,
     * never above 40 scaled units.
     */
    private ArrayList<Float> calculateCardOffsets(int cardCount) {
        ArrayList<Float> offsets = new ArrayList<Float>();
        float height = CommonUtils.getInstance().screenHeight * 0.95f;
        // With an even count no card sits at zero; offsets start half a spacing out. Example with
        // spacing 40: 4 cards give -60, -20, 20, 60.
        if (cardCount % 2 == 0) {
            float spacing = (cardCount < 13) ? CommonUtils.scaleHeight(40) : (height / cardCount);
            if (spacing > CommonUtils.scaleHeight(40)) {
                spacing = CommonUtils.scaleHeight(40);
            }
            float start = spacing / 2.0f;
            for (int i = 0; i < cardCount / 2; i++) {
                float val = start + (i * spacing);
                offsets.add(val);
                offsets.add(0, -val);
            }
        } else {
            // With an odd count one card sits at 0, and the height is divided by cardCount + 1.
            // Example with spacing 40: 3 cards give -40, 0, 40.
            float spacing = (cardCount < 13) ? CommonUtils.scaleHeight(40) : (height / (cardCount + 1));
            offsets.add(0.0f);
            if (spacing > CommonUtils.scaleHeight(40)) {
                spacing = CommonUtils.scaleHeight(40);
            }
            for (int i = 0; i < cardCount / 2; i++) {
                float val = (i + 1) * spacing;
                offsets.add(val);
                offsets.add(0, -val);
            }
        }
        return offsets;
    }

    /**
     * Copies the snapshot fields into this activity in a fixed order. Only JSONException is
     * caught. A missing key stops the restore at that key, and the fields already set keep their
     * new values. Null data only shows a toast.
     */
    private void restoreGameState(Activity activity, final JSONObject data) {
        try {
            if (data != null) {
                gameState = data.getInt("currentGamePhase");
                // The list is read from stored preferences, not from data.
                discardedCards.addAll(GamePreferences.loadCardList(false, "discardedCards", Playing.this));
                GameJsonReader.updatePlayers(data.getJSONObject("mUsers"));
                currentTurn2 = data.getInt("currentTurn");
                endTurn = data.getInt("endTurn");
                startTime = data.getLong("BootValuE");
                CommonUtils.lastUpdateMillis = startTime;
                endTime = data.getLong("PrizeValuE");
                leadSuit = data.getString("lastThosoType");
                historyCenterCards = new ArrayList<>();
                historyCenterCards.addAll(GameJsonReader.parseRoundResults(Playing.this, data.getJSONArray("HistoryCenterCardsList")));
                // A LinkedHashMap keeps the parsed order of the centre cards, which
                // highlightWinningCard relies on.
                centerCards = new LinkedHashMap<>();
                Map<Integer, CardView> parsed = GameJsonReader.parseCardMap(Playing.this, data.getJSONArray("centerFourCards"));
                centerCards.putAll(parsed);
                activeSeats = new ArrayList<>();
                // The empty list made on the line above is replaced by the parsed list. The same
                // pattern repeats for the lists that follow.
                activeSeats = GameJsonReader.parseIntList(data.getJSONArray("SeatIndexArray"));
                bidValues = new ArrayList<>();
                bidValues = GameJsonReader.parseIntList(data.getJSONArray("Winner"));
                discardedSuitA = new ArrayList<>();
                discardedSuitA = GameJsonReader.parseStringList(data.getJSONArray("User1Kapat"));
                discardedSuitB = new ArrayList<>();
                discardedSuitB = GameJsonReader.parseStringList(data.getJSONArray("User2Kapat"));
                discardedSuitC = new ArrayList<>();
                discardedSuitC = GameJsonReader.parseStringList(data.getJSONArray("User3Kapat"));
                cardNames2 = new ArrayList<>();
                cardNames2 = GameJsonReader.parseStringList(data.getJSONArray("User4Kapat"));
                bottomLeftCards = new ArrayList<>();
                bottomLeftCards = GameJsonReader.parseStringList(data.getJSONArray("User5Kapat"));
                bottomRightCards = new ArrayList<>();
                bottomRightCards = GameJsonReader.parseStringList(data.getJSONArray("User6Kapat"));
                // Seats are rebuilt only when the snapshot held none. Cards are arranged only when
                // players exist.
                if (Playing.players != null && Playing.players.size() > 0) {
                    if (activeSeats.size() == 0) {
                        setupActiveSeats();
                    }
                    arrangeCards();
                }
                // Each centre card is reset flat, tilted back to tiltAngle and hidden. It is added
                // to frmUserCards only when it has no parent, because Android refuses to add a
                // view that already has a parent.
                for (Integer key : centerCards.keySet()) {
                    centerCards.get(key).setRotation(0);
                    centerCards.get(key).resetState();
                    centerCards.get(key).bringToFront();
                    centerCards.get(key).setVisibility(View.INVISIBLE);
                    centerCards.get(key).setRotationX(tiltAngle);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
                    if (centerCards.get(key).getParent() == null) {
                        ((FrameLayout) findViewById(R.id.frmUserCards)).addView(centerCards.get(key), params);
                    }
                }

                // Shows each seat's hand size on its counter. This needs all six seat keys in
                // players.
                if (players.size() > 0) {
                    tvTitle.setText(players.get(seatSelf).getCards().size() + "");
                    cardCountView2.setText(players.get(seatLeft).getCards().size() + "");
                    bidText.setText(players.get(seatTop).getCards().size() + "");
                    cardCountView4.setText(players.get(seatRight).getCards().size() + "");
                    cardCountView5.setText(players.get(seatTopRight).getCards().size() + "");
                    cardCountView6.setText(players.get(seatSixth).getCards().size() + "");
                }
            } else {
                Toast.makeText(activity, "Resume Failed", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the game-running flag is set. Otherwise it disables the leave button and builds a
     * confirm dialog. The plain AlertPopupDialog is used when there is no network or ads are
     * removed; otherwise the NativeAdDialog is used. The dialog is kept in dialogs.
     */
    private void showExitDialog() {
        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
        if (GamePreferences.isGameRunning()) {
            findViewById(R.id.btn_leaveTable).setClickable(false);
            toggleAds(true);
            if (!GamePreferences.isNetworkConnected(Playing.this) || GamePreferences.isAdsRemoved()) {
                bidPanel = new AlertPopupDialog(Playing.this, "Are you sure?", "You will lose your bet value if you quit without save this game, are you sure?", "Exit ", "Save & Exit", 0);
                dialogs.add(bidPanel.dialog);
            } else {
                cardInfoView = new NativeAdDialog(Playing.this, "Are you sure?", "You will lose your bet value if you quit without save this game, are you sure?", "Exit ", "Save & Exit", 0);
                dialogs.add(cardInfoView.dialog);
            }
        }
    }

    /**
     * Lists every seat once, starting at startSeat and wrapping to 0 after players.size() - 1.
     * Example: 6 players and startSeat 4 give 4, 5, 0, 1, 2, 3. This assumes seat keys run from 0
     * to size - 1.
     */
    private ArrayList<Integer> buildSeatOrder(int startSeat) {
        ArrayList<Integer> ordered = new ArrayList<>();
        for (int i = 0; i < players.size(); i++) {
            ordered.add(startSeat);
            if (startSeat == players.size() - 1) {
                startSeat = 0;
            } else {
                startSeat++;
            }
        }
        return ordered;
    }

    /**
     * Replaces the static handler. Every branch below picks its work by msg.what. Messages
     * carrying data must have a JSON string as obj.
     */
    @SuppressLint("HandlerLeak")
    private void createPlayingHandler() {
        handler = new GameHandler(this, "PlayingHandler") {

            @Override
            public void handleMessage(Message msg) {

                int msgType = msg.what;

                // Code 19: re-enables the table, prepares the turn, then acts for the seat named
                // by "si".
                if (msgType == 19) {
                    setViewEnabledRecursive(findViewById(R.id.frmParentLayout), true);
                    prepareTurn();
                    try {
                        JSONObject data = new JSONObject(msg.obj.toString());
                        int seatIndex = data.getInt("si");
                        // Own seat. If the hand has more than one card and its last card matches
                        // the card named "k-14", that card is played after the usual delay. If
                        // exactly one card remains, it is played at once and the table is
                        // disabled. In every other case the state is set to 1, which waits for a
                        // touch.
                        if (seatIndex == seatSelf) {
                            if (players.get(seatSelf).getCards().size() > 0) {
                                players.get(seatIndex).getTurnIndicator().show();
                                final CardView card = createCard("k-14");
                                if (players.get(seatSelf).getCards().size() > 1 && players.get(seatSelf).getCards().get(players.get(seatSelf).getCards().size() - 1).matches(card) && !isActive) {
                                    isActive = false;
                                    String cardId = card.getCardName();
                                    Arrays.asList(CardView.cardNames).indexOf(cardId);
                                    if (adManager != null) {
                                        adManager.runDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                setPlayState(3);
                                                animateThrownCard(seatSelf, findMatchingCard(card, players.get(seatSelf).getCards()));
                                            }
                                        }, (long) (animationSpeed * GamePreferences.getSliderValue()));
                                    }
                                } else if (players.get(seatSelf).getCards().size() == 1 && !isActive) {
                                    isActive = false;
                                    cardImageViews.clear();
                                    CardView aiCard = players.get(seatSelf).getCards().get(0);
                                    setPlayState(3);
                                    animateThrownCard(seatSelf, aiCard);
                                    setViewEnabledRecursive(findViewById(R.id.frmParentLayout), false);
                                } else {
                                    setPlayState(1);
                                }
                            } else {
                                // An empty hand plays nothing: the turn moves on from currentTurn2
                                // and is reported done straight away.
                                findNextSeat(currentTurn2);
                                sendTurnDone();
                            }
                        } else if (seatIndex == seatLeft) {
                            if (players.get(seatLeft).getCards().size() > 0) {
                                players.get(seatIndex).getTurnIndicator().show();
                                if (adManager != null) {
                                    adManager.runDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The hand is checked again inside the delayed task,
                                            // so an empty hand at fire time is skipped and no card
                                            // is requested from it.
                                            if (players.get(seatLeft).getCards().size() > 0) {
                                                CardView card = pickCardByTurnOrder(players.get(seatLeft).getCards());
                                                animateThrownCard(seatLeft, card);
                                            }
                                        }
                                    }, (long) (animationSpeed * GamePreferences.getSliderValue()));
                                }
                            } else {
                                findNextSeat(currentTurn2);
                                sendTurnDone();
                            }
                        } else if (seatIndex == seatTop) {
                            // Same flow as seatLeft, for seatTop.
                            if (players.get(seatTop).getCards().size() > 0) {
                                players.get(seatIndex).getTurnIndicator().show();
                                if (adManager != null) {
                                    adManager.runDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (players.get(seatTop).getCards().size() > 0) {
                                                CardView card = pickCardByTurnOrder(players.get(seatTop).getCards());
                                                animateThrownCard(seatTop, card);
                                            }
                                        }
                                    }, (long) (animationSpeed * GamePreferences.getSliderValue()));
                                }
                            } else {
                                findNextSeat(currentTurn2);
                                sendTurnDone();
                            }
                        } else if (seatIndex == seatRight) {
                            // Same flow as seatLeft, for seatRight.
                            if (players.get(seatRight).getCards().size() > 0) {
                                players.get(seatIndex).getTurnIndicator().show();
                                if (adManager != null) {
                                    adManager.runDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (players.get(seatRight).getCards().size() > 0) {
                                                CardView card = pickCardByTurnOrder(players.get(seatRight).getCards());
                                                animateThrownCard(seatRight, card);
                                            }
                                        }
                                    }, (long) (animationSpeed * GamePreferences.getSliderValue()));
                                }
                            } else {
                                findNextSeat(currentTurn2);
                                sendTurnDone();
                            }
                        } else if (seatIndex == seatTopRight) {
                            // Same flow as seatLeft, for seatTopRight.
                            if (players.get(seatTopRight).getCards().size() > 0) {
                                players.get(seatIndex).getTurnIndicator().show();
                                if (adManager != null) {
                                    adManager.runDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (players.get(seatTopRight).getCards().size() > 0) {
                                                CardView card = pickCardByTurnOrder(players.get(seatTopRight).getCards());
                                                animateThrownCard(seatTopRight, card);
                                            }
                                        }
                                    }, (long) (animationSpeed * GamePreferences.getSliderValue()));
                                }
                            } else {
                                findNextSeat(currentTurn2);
                                sendTurnDone();
                            }
                        } else if (seatIndex == seatSixth) {
                            // Same flow as seatLeft, for seatSixth.
                            if (players.get(seatSixth).getCards().size() > 0) {
                                players.get(seatIndex).getTurnIndicator().show();
                                if (adManager != null) {
                                    adManager.runDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (players.get(seatSixth).getCards().size() > 0) {
                                                CardView card = pickCardByTurnOrder(players.get(seatSixth).getCards());
                                                animateThrownCard(seatSixth, card);
                                            }
                                        }
                                    }, (long) (animationSpeed * GamePreferences.getSliderValue()));
                                }
                            } else {
                                findNextSeat(currentTurn2);
                                sendTurnDone();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (msgType == 23) {
                    gameState = -1;
                    prepareTurn();
                    resetRound();
                    checkGameOver();
                } else if (msgType == 22) {
                    // Code 22: closes the activity, stores FreeCoinDialog2.count, then drops all
                    // pending adManager tasks and nulls it. After that, every null-guarded
                    // runDelayed call does nothing.
                    Playing.this.finish();
                    GamePreferences.setLeaderboardRank(FreeCoinDialog2.remainingSeconds);
                    if (adManager != null) {
                        adManager.removeCallbacksAndMessages(null);
                        adManager = null;
                    }
                } else if (msgType == 13) {
                    SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.coinCollectionSound);
                    try {
                        JSONObject data = new JSONObject(msg.obj.toString());
                        long coins = data.getLong("coins");
                        showCoinDelta(coins);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (msgType == 31) {
                    collectPlayedCards();
                } else if (msgType == 26) {
                    setViewEnabledRecursive(findViewById(R.id.frmParentLayout), true);
                    onResume();
                } else if (msgType == 30) {
                    try {
                        JSONObject data = new JSONObject(msg.obj.toString());
                        int seatIndex = data.getInt("si");
                        playTurnForSeat(seatIndex);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (msgType == 12) {
                    GamePreferences.setSwp(false);
                    try {
                        JSONObject msgData = new JSONObject(msg.obj.toString());
                        long coinsAmount = msgData.getLong("coins");
                        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.coinCollectionSound);
                        GamePreferences.saveTimestamp(GamePreferences.getTimestamp() + coinsAmount);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        };
    }

    /**
     * Order matters: views are found before they are laid out, seats are set before players, and
     * the handler is created after the players exist. settleRound runs only if adManager is
     * non-null, after slider times 1000 ms, so a slider of 1.5 waits 1500 ms.
     */
    private void initGame() {

        findViews();
        layoutTableViews();
        createPlayerViews();
        applyThemeResources();
        setupActiveSeats();
        setupPlayers(false);
        createPlayingHandler();

        GamePreferences.setGameRunning(true);
        resizeTable();

        if (adManager != null) {
            adManager.runDelayed(new Runnable() {
                @Override
                public void run() {
                    HomeScreenNew.idleTimestamp = GamePreferences.getTimestamp();
                    settleRound();
                }
            }, (long) (GamePreferences.getSliderValue() * 1000));
        }

    }

    private void prepareTurn() {
        for (PlayerInfo player : players.values())
            player.getTurnIndicator().hide();
    }

    /**
     * First finds the winning centre card by walking the map in order. It keeps the first card,
     * then replaces it with any card named "k-14", or with a card of the current winner's suit
     * that has rank 14 or a higher rank. Example order: hearts 5, hearts 9, spades 13. Hearts 9
     * wins, because spades differs in suit from the current winner.
     */
    private void highlightWinningCard() {
        CardView previousCard = null;
        int previousKey = 0;
        Iterator<Integer> iter = centerCards.keySet().iterator();
        while (iter.hasNext()) {
            Integer key = iter.next();
            boolean highier = false;
            if (previousCard == null ||
                    centerCards.get(key).toString().contentEquals("k-14") ||
                    (centerCards.get(key).getRank() == 14 && centerCards.get(key).getSuit().contentEquals(previousCard.getSuit())) ||
                    (centerCards.get(key).getRank() > previousCard.getRank() && centerCards.get(key).getSuit().contentEquals(previousCard.getSuit()))) {
                highier = true;
            }
            if (highier || previousCard == null) {
                previousCard = centerCards.get(key);
                previousKey = key;
            }
        }

        final ArgbEvaluator mColorEvaluator = new ArgbEvaluator();
        Iterator<Integer> iterator = centerCards.keySet().iterator();

        // Second pass: the winner's colour filter is cleared, and every other card fades its
        // filter to transparent over slider times 200 ms.
        while (iterator.hasNext()) {
            final Integer key = iterator.next();

            centerCards.get(key).clearColorFilter();
            // key is unboxed, so the comparison with the int previousKey is by value.
            if (key != previousKey) {

                final ValueAnimator va = new ValueAnimator();
                // The fade starts from the card's stored filter colour. The update listener writes
                // each frame's colour back as the stored colour, so a later fade starts from where
                // this one is.
                va.setIntValues(centerCards.get(key).getColoFilterColor(), Color.parseColor("#00000000"));
                va.setEvaluator(mColorEvaluator);
                va.setDuration((long) (GamePreferences.getSliderValue() * 200));
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        int colorFilter = (Integer) animator.getAnimatedValue();
                        // The card is looked up again on every frame and skipped when it is no
                        // longer in centerCards.
                        if (centerCards.get(key) != null) {
                            centerCards.get(key).setColorFilter(colorFilter, PorterDuff.Mode.SRC_ATOP);
                            centerCards.get(key).setColoFilterColor(colorFilter);
                        }
                    }
                });
                va.start();
            }
        }
    }

    /**
     * Builds views and seats but not players. One second later it restores the snapshot and sets
     * up players in resume mode. One second after that it calls resumeAfterState. Both steps
     * depend on adManager being non-null. A null snapshot shows a toast here but does not stop the
     * setup.
     */
    private void resumeGame(final JSONObject data) {
        if (data == null) {
            Toast.makeText(CommonUtils.currentActivity, "Resume Failed", Toast.LENGTH_SHORT).show();

        }
        findViews();
        layoutTableViews();
        createPlayerViews();
        applyThemeResources();
        setupActiveSeats();

        createPlayingHandler();
        GamePreferences.setGameRunning(true);
        if (Playing.adManager != null) {
            adManager.runDelayed(new Runnable() {
                @Override
                public void run() {
                    restoreGameState(Playing.this, data);
                    setupPlayers(true);
                    if (adManager != null) {
                        adManager.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                resumeAfterState();
                            }
                        }, 1000);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Sorts the player's own hand, then animates every card over duration ms, at linear speed, to
     * the x and y positions computed for the hand size. Rotation, tilt, scale and alpha are reset
     * as it moves.
     */
    final void rearrangeCards(int duration) {
        Collections.sort(players.get(seatSelf).getCards());

        int screenWidth = CommonUtils.screenWidth;
        int totalCards = players.get(seatSelf).getCards().size();

        final float[] offsetX = computeCardPositions(totalCards, true);
        final float[] offsetY = computeCardPositions(totalCards, false);

        for (int i = 0; i < players.get(seatSelf).getCards().size(); i++) {

            Log.d("PLAYING", "ReArrangeCardsNew" + ": " + players.get(seatSelf).getCards().size());
            final int finalIndex = i;
            CardView cardView = players.get(seatSelf).getCards().get(i);
            cardView.setVisibility(View.VISIBLE);

            cardView.resetState();
            cardView.bringToFront();
            // Each card's tag is set to its card name.
            cardView.setTag(cardView.getCardName());

            ObjectAnimator oaX = ObjectAnimator.ofFloat(cardView, View.X, offsetX[i]);
            ObjectAnimator oaY = ObjectAnimator.ofFloat(cardView, View.Y, offsetY[i]);
            ObjectAnimator oaRot = ObjectAnimator.ofFloat(cardView, View.ROTATION, 0);
            ObjectAnimator oaRotX = ObjectAnimator.ofFloat(cardView, View.ROTATION_X, 0);
            ObjectAnimator oaScX = ObjectAnimator.ofFloat(cardView, View.SCALE_X, 1);
            ObjectAnimator oaScY = ObjectAnimator.ofFloat(cardView, View.SCALE_Y, 1);
            ObjectAnimator oaAlpha = ObjectAnimator.ofFloat(cardView, View.ALPHA, 1);

            final AnimatorSet animset = new AnimatorSet();
            animset.playTogether(oaX, oaY, oaRot, oaRotX, oaScX, oaScY, oaAlpha);
            animset.setDuration(duration);
            LinearInterpolator li = new LinearInterpolator();
            animset.setInterpolator(li);
            animset.start();
            animset.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // finalIndex is fixed when the loop runs. The listener therefore goes to
                    // whichever card sits at that index in the hand when this animation ends.
                    players.get(seatSelf).getCards().get(finalIndex).setOnTouchListener(cardTouchListener);
                }
            });
        }
    }


    /*
     * Runs the card table screen and the end-of-round score card, and keeps the round's shared state
     * in static fields that other screens and the game handler read and write. openScoreCard1 ends a
     * round in a fixed order: it closes any open coin dialog and side screens, sets gameState to 6,
     * saves the game, then builds, sizes and fills a non-cancelable dialog. Its Continue button hands
     * control back to the static handler through message 23 once the ad callback fires, while Home
     * returns to HomeScreenNew and finishes this activity. removeCard edits a caller's card list in
     * place, and resizeTable scales the table image to a 16:9 box that covers the whole screen.
     */
    // ================================================================================================================================================


    // Show score card dialog
    private void openScoreCard1() {
        // iTemp, iScale and iSuit each hold a scaled base size that is reused for the next few
        // views and then overwritten.
        int iTemp, iScale, iSuit;
        LinearLayout.LayoutParams ll1;

        // The dialog is cancelled only while it is showing and the activity is not finishing;
        // release() below still runs whenever the dialog exists.
        if (gameTable != null) {
            if (gameTable.isShowing() && !Playing.this.isFinishing())
                gameTable.cancel();
        }
        if (gameTable != null) {
            gameTable.cancelTimer();
        }
        clearHands();

        // Each side screen is checked through its static getInstance, so only screens that are
        // still open get finished before the score card appears.
        if (UserProfile.getInstance() != null) {
            UserProfile.getInstance().finish();
        }

        if (CoinMarket.getInstance() != null) {
            CoinMarket.getInstance().finish();
        }

        if (ThemeSetting.getInstance() != null) {
            ThemeSetting.getInstance().finish();
        }

        if (Help.getInstance() != null) {
            Help.getInstance().finish();
        }

        dismissDialogs();

        // Set before saveGame so the saved state already carries the score-card status.
        gameState = 6;
        saveGame();

        //show scorecard
        scoredialog = new Dialog(this, R.style.Theme_Transparent);
        scoredialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        scoredialog.setContentView(R.layout.layout_scorecardnew);
        // With cancel disabled, Back cannot close the card; only Continue or Home dismiss it.
        scoredialog.setCancelable(false);
        scoredialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;

        //Profiles
        avatarLeft = (MyImageView) scoredialog.findViewById(R.id.ivProfileWinner1);
        avatarTop = (MyImageView) scoredialog.findViewById(R.id.ivProfileWinner2);
        avatarRight = (MyImageView) scoredialog.findViewById(R.id.ivProfileWinner3);
        avatarBottom = (MyImageView) scoredialog.findViewById(R.id.ivProfileBhabhi);

        //Set size according to dpi.
        iTemp = CommonUtils.scaleWidth(48);
        // Every size below comes from one scaleWidth base and a fixed ratio, with the
        // multiplication done before the integer division to keep precision. If scaleWidth(48)
        // returned 96, this button would be 96 tall, 96*120/48 = 240 wide, with a right margin of
        // 96*10/48 = 20.
        ll1 = (LinearLayout.LayoutParams) scoredialog.findViewById(R.id.btnHome).getLayoutParams();
        ll1.height = iTemp;
        ll1.width = iTemp * 120 / 48;
        ll1.rightMargin = iTemp * 10 / 48;
        ((Button) scoredialog.findViewById(R.id.btnHome)).setPadding(0, 0, 0, CommonUtils.scaleWidth(7)); //home button

        // Continue gets the same height and cardWidth as Home but no right margin.
        ll1 = (LinearLayout.LayoutParams) scoredialog.findViewById(R.id.btnContinue).getLayoutParams();
        ll1.height = iTemp;
        ll1.width = iTemp * 120 / 48;
        ((Button) scoredialog.findViewById(R.id.btnContinue)).setPadding(0, 0, 0, CommonUtils.scaleWidth(7)); //continue button

        FrameLayout.LayoutParams ll;
        iTemp = CommonUtils.scaleWidth(260); //main background
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.llMainBackground).getLayoutParams();
        ll.height = iTemp;
        // Header and bottom strips share one height, scaleWidth(65).
        iScale = CommonUtils.scaleWidth(65); //header,bottom
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.frmheader).getLayoutParams();
        ll.height = iScale;                                                                                //header

        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.frmbottom).getLayoutParams();
        ll.height = iScale;                                                                                //bottom

        iScale = CommonUtils.scaleWidth(60);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.iv_youwon).getLayoutParams();    //youwon
        ll.height = iScale;
        ll.width = iScale * 172 / 60;

        // The top margin is 10/140 of the row height; a 280 px row gets a 20 px margin.
        iScale = CommonUtils.scaleWidth(140); //top 3 winners
        ll1 = (LinearLayout.LayoutParams) scoredialog.findViewById(R.id.llTop3Winner).getLayoutParams();
        ll1.height = iScale;

        ll1.topMargin = iScale * 10 / 140;

        // Winner 1's frame takes a top margin of 30/135 of its height, while frames 2 and 3 use
        // 10/135, so with equal heights the first frame sits further down than the other two.
        iSuit = CommonUtils.scaleWidth(135);
        topFrame = (FrameLayout) scoredialog.findViewById(R.id.frmWinner1);                                           //frmWin1
        ll1 = (LinearLayout.LayoutParams) topFrame.getLayoutParams();
        ll1.width = iSuit * 160 / 135;
        ll1.height = iSuit;
        ll1.topMargin = iSuit * 30 / 135;
        // Winner 1's backdrop, profile and crown use larger bases (85, 69 and 35 with a 60:35
        // crown) than winners 2 and 3 (80, 57 and 35 with a 50:35 crown).
        iSuit = CommonUtils.scaleWidth(85);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivwinner1bkg).getLayoutParams();        //Winner bkg 1
        ll.width = iSuit * 100 / 85;
        ll.height = iSuit;

        iSuit = CommonUtils.scaleWidth(69);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivProfileWinner1).getLayoutParams(); //Profile 1
        ll.height = iSuit;
        ll.width = iSuit;
        ll.topMargin = iSuit * 27 / 69;

        iSuit = CommonUtils.scaleWidth(35);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.frmCrown1).getLayoutParams();      //Winner1 crown
        ll.width = iSuit * 60 / 35;
        ll.height = iSuit;

        iSuit = CommonUtils.scaleWidth(50);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivNameWinner1).getLayoutParams();       //Winner1 text
        ll.width = iSuit;
        ll.bottomMargin = iSuit * 35 / 50;

        iSuit = CommonUtils.scaleWidth(25);
        // The left padding of scaleWidth(15) keeps the coin text clear of the view's left edge;
        // the same padding is repeated for coins 2 and 3.
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.txtCoin1).getLayoutParams();                        //Coins1
        ll.height = iSuit;
        ll.width = iSuit * 70 / 25;
        ((TextView) scoredialog.findViewById(R.id.txtCoin1)).setPadding(CommonUtils.scaleWidth(15), 0, 0, 0);

        iSuit = CommonUtils.scaleWidth(135);
        leftFrame = (FrameLayout) scoredialog.findViewById(R.id.frmWinner2);                   //frmWin2
        ll1 = (LinearLayout.LayoutParams) leftFrame.getLayoutParams();
        ll1.width = iSuit * 160 / 135;
        ll1.height = iSuit;
        ll1.topMargin = iSuit * 10 / 135;
        iSuit = CommonUtils.scaleWidth(80);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivwinner2bkg).getLayoutParams();      //Winner bkg2
        ll.width = iSuit * 83 / 80;
        ll.height = iSuit;

        iSuit = CommonUtils.scaleWidth(57);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivProfileWinner2).getLayoutParams(); //Profile 2
        ll.height = iSuit;
        ll.width = iSuit;
        ll.topMargin = iSuit * 30 / 57;

        iSuit = CommonUtils.scaleWidth(35);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.frmCrown2).getLayoutParams();          //Winner2 crown
        ll.width = iSuit * 50 / 35;
        ll.height = iSuit;

        iSuit = CommonUtils.scaleWidth(50);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivNameWinner2).getLayoutParams();       //Winner2 text
        ll.width = iSuit;
        ll.bottomMargin = iSuit * 36 / 50;

        iSuit = CommonUtils.scaleWidth(25);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.txtCoin2).getLayoutParams();                      //Coins2
        ll.height = iSuit;
        ll.width = iSuit * 70 / 25;
        ((TextView) scoredialog.findViewById(R.id.txtCoin2)).setPadding(CommonUtils.scaleWidth(15), 0, 0, 0);

        iSuit = CommonUtils.scaleWidth(135);
        rightFrame = (FrameLayout) scoredialog.findViewById(R.id.frmWinner3);                  //frmWin3
        ll1 = (LinearLayout.LayoutParams) rightFrame.getLayoutParams();
        ll1.width = iSuit * 160 / 135;
        ll1.height = iSuit;

        ll1.topMargin = iSuit * 10 / 135;

        iSuit = CommonUtils.scaleWidth(80);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivwinner3bkg).getLayoutParams();   //Winner bkg3
        ll.width = iSuit * 83 / 80;
        ll.height = iSuit;

        iSuit = CommonUtils.scaleWidth(57);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivProfileWinner3).getLayoutParams();      //Profile 3
        ll.height = iSuit;
        ll.width = iSuit;
        ll.topMargin = iSuit * 30 / 57;

        iSuit = CommonUtils.scaleWidth(35);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.frmCrown3).getLayoutParams();       //Winner3 crown
        ll.width = iSuit * 50 / 35;
        ll.height = iSuit;

        // Winner 3's name view uses base 55 with a 35/55 margin, where winners 1 and 2 use base
        // 50.
        iSuit = CommonUtils.scaleWidth(55);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivNameWinner3).getLayoutParams();  //Winner3 text
        ll.width = iSuit;
        ll.bottomMargin = iSuit * 35 / 55;

        iSuit = CommonUtils.scaleWidth(25);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.txtCoin3).getLayoutParams();               //Coins3
        ll.height = iSuit;
        ll.width = iSuit * 70 / 25;
        ((TextView) scoredialog.findViewById(R.id.txtCoin3)).setPadding(CommonUtils.scaleWidth(15), 0, 0, 0);

        iSuit = CommonUtils.scaleWidth(40);                                                     //Bhabhi.txt
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivBhabhitxt).getLayoutParams();
        ll.width = iSuit * 93 / 40;
        ll.height = iSuit;

        iSuit = CommonUtils.scaleWidth(67);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivBhabhibkg).getLayoutParams();     //Bhabhi bkg
        ll.height = iSuit;
        ll.width = iSuit;
        ll.topMargin = iSuit * 10 / 67;

        // Both Bhabhi hand images share one size and top margin; the first gets a right margin and
        // the second an equal left margin.
        iSuit = CommonUtils.scaleWidth(40);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.imghand1).getLayoutParams();                     //Bhabhihand1
        ll.width = iSuit * 50 / 40;
        ll.height = iSuit;
        ll.topMargin = iSuit * 5 / 40;
        ll.rightMargin = iSuit * 23 / 40;

        iSuit = CommonUtils.scaleWidth(40);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.imghand2).getLayoutParams();                       //Bhabhihand2
        ll.width = iSuit * 50 / 40;
        ll.height = iSuit;
        ll.topMargin = iSuit * 5 / 40;
        ll.leftMargin = iSuit * 23 / 40;

        iSuit = CommonUtils.scaleWidth(95); //Bhabhi frame
        ll1 = (LinearLayout.LayoutParams) scoredialog.findViewById(R.id.frmBhabhi).getLayoutParams();
        ll1.width = iSuit * 160 / 95;
        ll1.height = iSuit;
        ll1.topMargin = iSuit * 5 / 95;

        iSuit = CommonUtils.scaleWidth(53);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivProfileBhabhi).getLayoutParams(); //Bhabhiprofile
        ll.height = iSuit;
        ll.width = iSuit;
        ll.topMargin = iSuit * 3 / 53;

        // Unlike the other views, cardWidth and bottom margin here are scaled directly, not derived
        // from a shared base.
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivNameBhabhi).getLayoutParams();
        ll.width = CommonUtils.scaleWidth(40);
        ll.bottomMargin = CommonUtils.scaleWidth(10);

        //end of dpi

        northLabel = (TextView) scoredialog.findViewById(R.id.ivNameWinner1);
        // The text sizes are in raw pixels from scaleHeight, so the system does not rescale them
        // again for screen density.
        northLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(12));

        eastLabel = (TextView) scoredialog.findViewById(R.id.ivNameWinner2);
        eastLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(12));

        westLabel = (TextView) scoredialog.findViewById(R.id.ivNameWinner3);
        westLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(12));

        bhabhiNameView = (TextView) scoredialog.findViewById(R.id.ivNameBhabhi);
        bhabhiNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(12));

        // Applied to the four name labels only; the coin texts and buttons do not get it.
        enableMarquee(bhabhiNameView);
        enableMarquee(northLabel);
        enableMarquee(eastLabel);
        enableMarquee(westLabel);
        coinView1 = (TextView) scoredialog.findViewById(R.id.txtCoin1);
        coinView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(13));

        bottomLeftLabel = (TextView) scoredialog.findViewById(R.id.txtCoin2);
        bottomLeftLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(13));

        bottomRightLabel = (TextView) scoredialog.findViewById(R.id.txtCoin3);
        bottomRightLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(13));

        Button homeButton = (Button) scoredialog.findViewById(R.id.btnHome);
        homeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(17));
        homeButton.setVisibility(View.VISIBLE);

        Button continueButton = (Button) scoredialog.findViewById(R.id.btnContinue);
        continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(16));
        continueButton.setVisibility(View.VISIBLE);

        // Runs after every view is found and sized, and before the rate check below, which reads
        // bidValues.
        showFinalStandings();

        //========rate popup=================
        if (GamePreferences.getPlayerCount().intValue() == utility.CommonUtils.speedTurbo || GamePreferences.getPlayerCount().intValue() == utility.CommonUtils.speedFast) {
            if (bidValues.get(0).intValue() == seatSelf || bidValues.get(1).intValue() == seatSelf || bidValues.get(2).intValue() == seatSelf) {
                new RateUsManager(this).checkRatePrompt();
            }
        } else if (GamePreferences.getPlayerCount().intValue() == utility.CommonUtils.speedMedium) {
            if (bidValues.get(0).intValue() == seatSelf || bidValues.get(1).intValue() == seatSelf) {
                new RateUsManager(this).checkRatePrompt();
            }
        } else if (GamePreferences.getPlayerCount().intValue() == utility.CommonUtils.speedSlow) {
            if (bidValues.get(0).intValue() == seatSelf) {
                new RateUsManager(this).checkRatePrompt();
            }
        }

        // The shared typeface is applied after showFinalStandings, to every label and both buttons.
        northLabel.setTypeface(GamePreferences.appTypeface);
        eastLabel.setTypeface(GamePreferences.appTypeface);
        westLabel.setTypeface(GamePreferences.appTypeface);
        bhabhiNameView.setTypeface(GamePreferences.appTypeface);
        coinView1.setTypeface(GamePreferences.appTypeface);
        bottomLeftLabel.setTypeface(GamePreferences.appTypeface);
        bottomRightLabel.setTypeface(GamePreferences.appTypeface);
        homeButton.setTypeface(GamePreferences.appTypeface);
        continueButton.setTypeface(GamePreferences.appTypeface);

        // The dialog is dismissed at once, without waiting for the ad. Message 23 reaches the
        // handler only from the ad callback, and any exception it throws is printed instead of
        // ending the click.
        continueButton.setOnClickListener(new View.OnClickListener() {//continue button of score card
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
                // Clearing the reward flag and the ad-pending flag here, before the ad, stands against Home,
                // which sets the reward flag to true.
                HomeScreenNew.pendingReward = false;
                GamePreferences.setAdPending(false);
                GamePreferences.getInstance().getAdHelperInstance().showInterstitial(new EvdaNex.ResultCallback() {

                    @Override
                    public void onResult(boolean aBoolean) {
                        super.onResult(aBoolean);
                        try {
                            Message msg = new Message();
                            msg.what = 23;
                            Playing.handler.processMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                overridePendingTransition(0, R.anim.intoright);
                scoredialog.dismiss();
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button first stops a quick second tap from launching HomeScreenNew
                // and finishing the activity twice.
                homeButton.setClickable(false);
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
                HomeScreenNew.pendingReward = true;
                HomeScreenNew.showPopupFlagRate = true;
                HomeScreenNew.isRateActionDone = false;
                Intent intentExit = new Intent(Playing.this, HomeScreenNew.class);
                // FLAG_ACTIVITY_CLEAR_TOP makes an existing HomeScreenNew come to the front with
                // the activities above it cleared, so no second copy is created.
                intentExit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentExit);
                instance = null;
                // FreeCoinDialog2's static counter is written to preferences before finish(), so
                // the value survives leaving the table.
                GamePreferences.setLeaderboardRank(FreeCoinDialog2.remainingSeconds);
                finish();
                overridePendingTransition(0, R.anim.intoright);
            }
        });
        CommonUtils.hideSystemUi(scoredialog.getWindow());
        // The dialog is shown only while the activity is still live and the dialog is not already
        // on screen, so a window is never attached to an activity that is going away.
        if (!isFinishing() && !scoredialog.isShowing()) {
            //once remove flag so that input will be disable
            scoredialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            //show dialog
            scoredialog.show();
            //set the flags of dialog same as parent so that system ui will remain same
            scoredialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            //clear the flag immediately after showing dialog
            scoredialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // The level-up popup below is created only on this same path, right after the dialog
            // appears.
            overridePendingTransition(R.anim.outfromleft, 0);
            if (GamePreferences.isSwpEnabled()) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.levelUpSound);
                Log.d("popup", "openScoreCard1: " + GamePreferences.isSwpEnabled() + ":" + (int) GamePreferences.getStakeFloat());
                // The cast binds before the multiplication, so the stake's fraction is dropped
                // before scaling: a stake of 2.5 becomes 2, then 200.
                new PopUpCollectCoins(true, Playing.this, PopUpCollectCoins.TYPE_LEVEL_UP, (int) GamePreferences.getStakeFloat() * 100, 0);
            }
        }
    }

    // Method is for remove card from adp..
    public static void removeCard(CardView obj, ArrayList<CardView> adp) {
        // An explicit iterator allows the in-place remove while traversing without a
        // ConcurrentModificationException.
        Iterator<CardView> itrRemoveCard = adp.iterator();
        while (itrRemoveCard.hasNext()) {
            // Only the first element whose matches(obj) returns true is removed, because of the
            // break; later duplicates remain, and with no match the list is left as it was.
            if (itrRemoveCard.next().matches(obj)) {
                itrRemoveCard.remove();
                break;
            }
        }
    }

    // Method is use for setfix size which will be equal for all resolutions..
    private void resizeTable() {
        int imgWidth, imgHeight; //parameter to set the cardWidth and height
        // 1.7778 approximates 16:9; the image is grown until it covers the screen on both axes, so
        // the overflow is cropped instead of leaving bars.
        float ratio = 1.7778f; // 16:9

        // This branch is taken when the screen is wider than 16:9. For 2400x1080, 1080*1.7778 =
        // 1920 < 2400, so cardWidth 2400 and height 2400/1.7778 = 1349.
        if ((int) (CommonUtils.screenWidth * ratio) < CommonUtils.screenHeight) { // calculate if view is not calculated in requierd resolution..
            imgWidth = CommonUtils.screenHeight;
            imgHeight = (int) (imgWidth / ratio);
        } else {
            // The screen is 16:9 or narrower. For 1280x800, 800*1.7778 = 1422 >= 1280, so height
            // 800 and cardWidth 1422.
            imgHeight = CommonUtils.screenWidth;
            imgWidth = (int) (imgHeight * ratio);
        }

        // The params change only when both sides reach the screen size; if truncation leaves
        // either side short, the image keeps the size given in its layout.
        if (imgHeight >= CommonUtils.screenWidth && imgWidth >= CommonUtils.screenHeight) {            // set parameter according to requierd resolution height and cardWidth
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(R.id.ivPlayingTable).getLayoutParams();
            params.height = imgHeight;
            params.width = imgWidth;
        }
    }


    /*
     * Keeps per-seat card and turn state for a card game screen with up to six seats, numbered 0 to 5
     * from seatSelf through seatSixth. The static players map is keyed by these seat numbers, and
     * most methods assume an entry exists for every seat. Turn order comes from activeSeats.
     * findPreviousSeat sets endTurn to the seat just before the holder of "k-14", findNextSeat
     * advances currentTurn2 with wrap-around, and refreshPendingSeats uses endTurn to decide the order
     * in which empty-handed seats are appended to bidValues. Six string lists, one per seat, are
     * trimmed by removeCardFromSeat and cleared for every seat listed in bidValues. Other helpers
     * handle immersive mode, ad visibility, theme images and dialog text.
     */

    /**
     * Removes the first occurrence of cardToRemove from the list paired with seatPosition. A card
     * that is missing, or a seat outside 0 to 5, leaves the lists unchanged but still updates
     * leadSuit.
     */
    private void removeCardFromSeat(int seatPosition, String cardToRemove) {
        leadSuit = cardToRemove;
        if (seatPosition == seatSelf) {
            if (discardedSuitA.contains(cardToRemove)) {
                discardedSuitA.remove(cardToRemove);
            }
        } else if (seatPosition == seatLeft) {
            if (discardedSuitB.contains(cardToRemove)) {
                discardedSuitB.remove(cardToRemove);
            }
        } else if (seatPosition == seatTop) {
            if (discardedSuitC.contains(cardToRemove)) {
                discardedSuitC.remove(cardToRemove);
            }
        } else if (seatPosition == seatRight) {
            if (cardNames2.contains(cardToRemove)) {
                cardNames2.remove(cardToRemove);
            }
        } else if (seatPosition == seatTopRight) {
            if (bottomLeftCards.contains(cardToRemove)) {
                bottomLeftCards.remove(cardToRemove);
            }
        } else if (seatPosition == seatSixth) {
            if (bottomRightCards.contains(cardToRemove)) {
                bottomRightCards.remove(cardToRemove);
            }
        }
        // Logs the seat, the card and the state of all six lists after the removal.
        Log.d("kapat", seatPosition + "," + cardToRemove + "-" + discardedSuitA + "," + discardedSuitB + "," + discardedSuitC + "," + cardNames2 + "," + bottomLeftCards + "," + bottomRightCards);
    }

    /**
     * Shuffles the indices 0 to cardDrawables.length - 1 so that each opponent position draws a
     * different avatar and name index. Position i in activeSeats takes shuffled entry i, so
     * cardDrawables needs at least as many entries as activeSeats, and playerNames needs at least
     * as many as cardDrawables.
     */
    private void assignRandomCardValues() {
        ArrayList<Integer> randomIndices = new ArrayList<>();
        for (int i = 0; i < cardDrawables.length; i++) {
            randomIndices.add(i);
        }
        Collections.shuffle(randomIndices);
        // activeSeats is rebuilt here before the loop reads it.
        setupActiveSeats();
        // The loop starts at 1, so the seat at activeSeats index 0 is never topped up or renamed.
        for (int i = 1; i < activeSeats.size(); i++) {
            // Only opponents below the threshold are refilled and given a new identity. The others
            // keep their name, avatar and coins.
            if (players.get(activeSeats.get(i)).getCoins() < startTime * 10L) {
                // Random.nextInt(10) returns 0 to 9, so the multiplier ranges from 10 to 19. For
                // example, startTime 50 gives a threshold of 500 and a top-up between 5000 and
                // 9500.
                players.get(activeSeats.get(i)).updateCoins(startTime * 10L * (new Random().nextInt(10) + 10));
                int index = randomIndices.get(i);
                String name = playerNames[index].toUpperCase();
                players.get(activeSeats.get(i)).setName(name);
                players.get(activeSeats.get(i)).setAvatarImage(cardDrawables[randomIndices.get(i)]);
                players.get(activeSeats.get(i)).setImageIndex(randomIndices.get(i));
            }
        }
    }

    /**
     * Drops the entries that equal seat. remove(i) uses the int overload, so it removes by
     * position, and equals compares the Integer against the boxed seat value.
     */
    private void removeSeatFromPending(int seat) {
        for (int i = 0; i < bidValues.size(); i++) {
            if (bidValues.get(i).equals(seat)) {
                bidValues.remove(i);
            }
        }
    }

    /**
     * Applies sticky immersive fullscreen on API 19 and above. Older versions are left unchanged.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE // layout stays the same
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // layout as if the navigation bar were hidden
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // layout as if the status bar were hidden
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // navigation bar is not visible
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // status bar is not visible
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); // bars come back only briefly
            // The listener below re-applies the same flags whenever the system clears fullscreen,
            // so the bars do not stay visible after being revealed.
            final View decorView = getWindow().getDecorView();

            decorView.setOnSystemUiVisibilityChangeListener
                    (new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // Acts only when the fullscreen bit is cleared, which keeps it from
                            // re-applying the flags on every visibility change.
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE // layout stays the same
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // layout as if the navigation bar were hidden
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // layout as if the status bar were hidden
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // navigation bar is not visible
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN // status bar is not visible
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); // bars come back only briefly
                            }
                        }
                    });
        }
    }

    /**
     * Animates each seat's center card from that seat's image view. Seat 3 starts from
     * imgBackground. Does nothing when no cards are on the table.
     */
    private void refreshCardViews() {
        if (centerCards.size() > 0) {
            for (Integer key : centerCards.keySet()) {
                if (key == seatSelf) {
                    animateCardFrom(ivSeatSelf, centerCards.get(key));
                } else if (key == seatLeft) {
                    animateCardFrom(ivSeatLeft, centerCards.get(key));
                } else if (key == seatTop) {
                    // Both arms of this player-count check make the same call, so the player count
                    // does not change the animation source.
                    if (GamePreferences.getPlayerCount() == CommonUtils.speedMedium) {
                        animateCardFrom(dealerImage, centerCards.get(key));
                    } else {
                        animateCardFrom(dealerImage, centerCards.get(key));
                    }
                } else if (key == seatRight) {
                    animateCardFrom(imgBackground, centerCards.get(key));
                } else if (key == seatTopRight) {
                    if (GamePreferences.getPlayerCount() == CommonUtils.speedMedium) {
                        animateCardFrom(ivSeatBottomLeft, centerCards.get(key));
                    } else {
                        animateCardFrom(ivSeatBottomLeft, centerCards.get(key));
                    }
                } else if (key == seatSixth) {
                    animateCardFrom(ivSeatBottomRight, centerCards.get(key));
                }
            }
            // Called once, after every center card has started animating, and only when at least
            // one card is on the table.
            highlightWinningCard();
        }
    }

    // Finds the seat holding card "k-14"; the seat before it in turn order becomes the end turn.
    private void findPreviousSeat(ArrayList<Integer> activeSeats) {
        // Searches the hands of seats 0 to 5 in that order, each from back to front, and stops at
        // the first match. If no hand holds the card, currentTurn2 keeps its previous value. The
        // activeSeats parameter hides the field of the same name.
        try {
            CardView desiredCard = createCard("k-14");
            boolean found = false;
            for (int i = players.get(seatSelf).getCards().size() - 1; i >= 0; i--) {
                if (((CardView) players.get(seatSelf).getCards().get(i)).matches(desiredCard)) {
                    found = true;
                    currentTurn2 = seatSelf;
                    break;
                }
            }
            if (!found) {
                for (int i = players.get(seatLeft).getCards().size() - 1; i >= 0; i--) {
                    if (((CardView) players.get(seatLeft).getCards().get(i)).matches(desiredCard)) {
                        found = true;
                        currentTurn2 = seatLeft;
                        break;
                    }
                }
            }
            if (!found) {
                for (int i = players.get(seatTop).getCards().size() - 1; i >= 0; i--) {
                    if (((CardView) players.get(seatTop).getCards().get(i)).matches(desiredCard)) {
                        found = true;
                        currentTurn2 = seatTop;
                        break;
                    }
                }
            }
            if (!found) {
                for (int i = players.get(seatRight).getCards().size() - 1; i >= 0; i--) {
                    if (((CardView) players.get(seatRight).getCards().get(i)).matches(desiredCard)) {
                        found = true;
                        currentTurn2 = seatRight;
                        break;
                    }
                }
            }
            if (!found) {
                for (int i = players.get(seatTopRight).getCards().size() - 1; i >= 0; i--) {
                    if (((CardView) players.get(seatTopRight).getCards().get(i)).matches(desiredCard)) {
                        found = true;
                        currentTurn2 = seatTopRight;
                        break;
                    }
                }
            }
            if (!found) {
                for (int i = players.get(seatSixth).getCards().size() - 1; i >= 0; i--) {
                    if (((CardView) players.get(seatSixth).getCards().get(i)).matches(desiredCard)) {
                        currentTurn2 = seatSixth;
                        break;
                    }
                }
            }
            // For example, with activeSeats [0,1,2,3]: a holder of 2 gives endTurn 1, and a holder
            // of 0 wraps round to 3. If currentTurn2 is not in the list, indexOf returns -1,
            // get(-2) throws, and endTurn stays unchanged.
            int nexTurnIndex = activeSeats.indexOf(currentTurn2);
            if (currentTurn2 == activeSeats.get(0)) {
                endTurn = activeSeats.get(activeSeats.size() - 1);
            } else {
                endTurn = activeSeats.get(nexTurnIndex - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A value of 1 sets isPaused and updates the playable cards. A value of 3 clears the tint on
     * the user's cards and makes them unclickable. Any other value does nothing.
     */
    private void setPlayState(int play) {
        if (play == 1) {
            isPaused = true;
            updatePlayableCards();
        } else if (play == 3) {
            isPaused = false;
            for (int i = 0; i < players.get(seatSelf).getCards().size(); i++) {
                ((CardView) players.get(seatSelf).getCards().get(i)).clearColorFilter();
                ((CardView) players.get(seatSelf).getCards().get(i)).setClickable(false);
            }
        }
    }

    /**
     * Adds one to the counter for the current game mode, writing the value read by the matching
     * getter plus one. A mode that matches none of the three constants changes nothing.
     */
    private void incrementGameCounter() {
        if (GamePreferences.getGameModes() == CommonUtils.unitKilo) {
            GamePreferences.setClassicPlayed(GamePreferences.getClassicPlayed() + 1);
        } else if (GamePreferences.getGameModes() == CommonUtils.unitLakh) {
            GamePreferences.setChallengePlayed(GamePreferences.getChallengePlayed() + 1);
        } else if (GamePreferences.getGameModes() == CommonUtils.unitCrore) {
            GamePreferences.setProPlayed(GamePreferences.getProPlayed() + 1);
        }
    }

    /**
     * Sets currentTurn2 to the seat after turn in activeSeats, wrapping from the last entry to the
     * first. For example, with [0,2,4], turn 2 gives 4 and turn 4 gives 0. If turn is not in the
     * list, index stays 0 and the result is the second entry. An empty list leaves currentTurn2
     * unchanged.
     */
    @SuppressLint("WrongViewCast")
    private void findNextSeat(int turn) {
        try {
            if (activeSeats.size() > 0) {
                int index = 0;
                for (int i = 0; i < activeSeats.size(); i++) {
                    if (turn == activeSeats.get(i)) {
                        index = i;
                        break;
                    }
                }
                // Seat numbers in activeSeats are expected to be distinct, so matching the last
                // value is the same as being at the last index.
                if (activeSeats.get(index).equals(activeSeats.get(activeSeats.size() - 1))) {
                    currentTurn2 = activeSeats.get(0);
                } else {
                    currentTurn2 = activeSeats.get(index + 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from either handler is caught and printed, so a failed show or hide never
     * reaches the caller.
     */
    private void toggleAds(boolean visible) {
        try {
            if (visible) {
                if (adManager != null) {
                    adManager.pause();
                }
                if (handler != null) {
                    handler.pause();
                }
            } else {
                if (adManager != null) {
                    adManager.resume();
                }
                if (handler != null) {
                    handler.resume();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On Android, a marquee scrolls only while the view is selected, and a repeat limit of -1
     * makes it scroll without end.
     */
    public static void enableMarquee(TextView textView) {
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setSelected(true);
        textView.setSingleLine(true);
        textView.setMarqueeRepeatLimit(-1);
    }

    /**
     * Selects the table image and the deck background from stored preferences. A value that
     * matches no branch keeps the current image.
     */
    private void applyThemeResources() {

        if (GamePreferences.getSelectedGameMode() == CommonUtils.layoutStateNone) {
            ((ImageView) findViewById(R.id.ivPlayingTable)).setImageResource(R.drawable.iv_table_green);
        } else if (GamePreferences.getSelectedGameMode() == CommonUtils.layoutStateTwo) {
            ((ImageView) findViewById(R.id.ivPlayingTable)).setImageResource(R.drawable.iv_table_red);
        } else if (GamePreferences.getSelectedGameMode() == CommonUtils.layoutStateThree) {
            ((ImageView) findViewById(R.id.ivPlayingTable)).setImageResource(R.drawable.iv_table_yellow);
        } else if (GamePreferences.getSelectedGameMode() == CommonUtils.layoutStateOne) {
            ((ImageView) findViewById(R.id.ivPlayingTable)).setImageResource(R.drawable.iv_table_blue);
        }

        if (GamePreferences.getCardCover() == CommonUtils.modeOne) {
            findViewById(R.id.btnStoreCard).setBackgroundResource(R.drawable.card_bunch1);
        } else if (GamePreferences.getCardCover() == CommonUtils.modeTwo) {
            findViewById(R.id.btnStoreCard).setBackgroundResource(R.drawable.card_bunch2);
        } else if (GamePreferences.getCardCover() == CommonUtils.modeThree) {
            findViewById(R.id.btnStoreCard).setBackgroundResource(R.drawable.card_bunch3);
        } else if (GamePreferences.getCardCover() == CommonUtils.modeFour) {
            findViewById(R.id.btnStoreCard).setBackgroundResource(R.drawable.card_bunch4);
        } else if (GamePreferences.getCardCover() == CommonUtils.modeFive) {
            findViewById(R.id.btnStoreCard).setBackgroundResource(R.drawable.card_bunch5);
        }

        // The card images are reloaded first, so the updateCardImage calls that follow pick up the
        // newly selected set for both the hand and the table.
        CardView.loadCardImages();
        if (players.get(seatSelf).getCards().size() > 0) {
            for (int i = 0; i < players.get(seatSelf).getCards().size(); i++) {
                ((CardView) players.get(seatSelf).getCards().get(i)).showFace();
            }
        }
        if (centerCards.size() > 0) {
            for (Integer key : centerCards.keySet()) {
                centerCards.get(key).showFace();
            }
        }
    }

    /**
     * Passes the stored last-language value and this activity to loadBase64Image on the given
     * icon.
     */
    private void applyImageStyle(MyImageView icon) {
        icon.loadBase64Image(GamePreferences.getLastLanguage(), this);
    }


    /**
     * Names the first seat, in the order 1, 2, 3, 4, 5, that still holds cards. For example, if
     * seat 1 is empty and seat 2 is not, seat 2's name is used. If all of those seats are empty,
     * the text is set to an empty string. Seat 0 is never named.
     */
    final void updateTakeCardText() {
        String message = "";
        if (players.get(seatLeft).getCards().size() > 0) {
            message = "Do you want to take\ncards from " + players.get(seatLeft).getName() + "'s?";
        } else if (players.get(seatTop).getCards().size() > 0 && players.get(seatLeft).getCards().size() == 0) {
            message = "Do you want to take\ncards from " + players.get(seatTop).getName() + "'s?";
        } else if (players.get(seatRight).getCards().size() > 0 && players.get(seatTop).getCards().size() == 0 && players.get(seatLeft).getCards().size() == 0) {
            message = "Do you want to take\ncards from " + players.get(seatRight).getName() + "'s?";
        } else if (players.get(seatTopRight).getCards().size() > 0 && players.get(seatRight).getCards().size() == 0 && players.get(seatTop).getCards().size() == 0 && players.get(seatLeft).getCards().size() == 0) {
            message = "Do you want to take\ncards from " + players.get(seatTopRight).getName() + "'s?";
        } else if (players.get(seatSixth).getCards().size() > 0 && players.get(seatTopRight).getCards().size() == 0 && players.get(seatRight).getCards().size() == 0 && players.get(seatTop).getCards().size() == 0 && players.get(seatLeft).getCards().size() == 0) {
            message = "Do you want to take\ncards from " + players.get(seatSixth).getName() + "'s?";
        }
        ((TextView) findViewById(R.id.tvTakeCardDesc)).setText(message);
    }


    final void refreshPendingSeats() {
        // Scans seats starting just after endTurn, wrapping past 5 to 0 and ending on endTurn. For
        // example, endTurn 3 scans 4, 5, 0, 1, 2, 3. A seat is appended when its hand is empty and
        // canPlayCard accepts it. An endTurn outside 0 to 5 appends nothing.
        if (bidValues.size() >= 0) {
            // No check is made for seats already in bidValues, so each call appends every
            // qualifying seat again.
            if (endTurn == 0) {
                if (players.get(seatLeft).getCards().size() == 0 && canPlayCard(seatLeft)) {
                    bidValues.add(seatLeft);
                }
                if (players.get(seatTop).getCards().size() == 0 && canPlayCard(seatTop)) {
                    bidValues.add(seatTop);
                }
                if (players.get(seatRight).getCards().size() == 0 && canPlayCard(seatRight)) {
                    bidValues.add(seatRight);
                }
                if (players.get(seatTopRight).getCards().size() == 0 && canPlayCard(seatTopRight)) {
                    bidValues.add(seatTopRight);
                }
                if (players.get(seatSixth).getCards().size() == 0 && canPlayCard(seatSixth)) {
                    bidValues.add(seatSixth);
                }
                if (players.get(seatSelf).getCards().size() == 0 && canPlayCard(seatSelf)) {
                    bidValues.add(seatSelf);
                }
            } else if (endTurn == 1) {
                if (players.get(seatTop).getCards().size() == 0 && canPlayCard(seatTop)) {
                    bidValues.add(seatTop);
                }
                if (players.get(seatRight).getCards().size() == 0 && canPlayCard(seatRight)) {
                    bidValues.add(seatRight);
                }
                if (players.get(seatTopRight).getCards().size() == 0 && canPlayCard(seatTopRight)) {
                    bidValues.add(seatTopRight);
                }
                if (players.get(seatSixth).getCards().size() == 0 && canPlayCard(seatSixth)) {
                    bidValues.add(seatSixth);
                }
                if (players.get(seatSelf).getCards().size() == 0 && canPlayCard(seatSelf)) {
                    bidValues.add(seatSelf);
                }
                if (players.get(seatLeft).getCards().size() == 0 && canPlayCard(seatLeft)) {
                    bidValues.add(seatLeft);
                }
            } else if (endTurn == 2) {
                if (players.get(seatRight).getCards().size() == 0 && canPlayCard(seatRight)) {
                    bidValues.add(seatRight);
                }
                if (players.get(seatTopRight).getCards().size() == 0 && canPlayCard(seatTopRight)) {
                    bidValues.add(seatTopRight);
                }
                if (players.get(seatSixth).getCards().size() == 0 && canPlayCard(seatSixth)) {
                    bidValues.add(seatSixth);
                }
                if (players.get(seatSelf).getCards().size() == 0 && canPlayCard(seatSelf)) {
                    bidValues.add(seatSelf);
                }
                if (players.get(seatLeft).getCards().size() == 0 && canPlayCard(seatLeft)) {
                    bidValues.add(seatLeft);
                }
                if (players.get(seatTop).getCards().size() == 0 && canPlayCard(seatTop)) {
                    bidValues.add(seatTop);
                }
            } else if (endTurn == 3) {
                if (players.get(seatTopRight).getCards().size() == 0 && canPlayCard(seatTopRight)) {
                    bidValues.add(seatTopRight);
                }
                if (players.get(seatSixth).getCards().size() == 0 && canPlayCard(seatSixth)) {
                    bidValues.add(seatSixth);
                }
                if (players.get(seatSelf).getCards().size() == 0 && canPlayCard(seatSelf)) {
                    bidValues.add(seatSelf);
                }
                if (players.get(seatLeft).getCards().size() == 0 && canPlayCard(seatLeft)) {
                    bidValues.add(seatLeft);
                }
                if (players.get(seatTop).getCards().size() == 0 && canPlayCard(seatTop)) {
                    bidValues.add(seatTop);
                }
                if (players.get(seatRight).getCards().size() == 0 && canPlayCard(seatRight)) {
                    bidValues.add(seatRight);
                }
            } else if (endTurn == 4) {
                if (players.get(seatSixth).getCards().size() == 0 && canPlayCard(seatSixth)) {
                    bidValues.add(seatSixth);
                }
                if (players.get(seatSelf).getCards().size() == 0 && canPlayCard(seatSelf)) {
                    bidValues.add(seatSelf);
                }
                if (players.get(seatLeft).getCards().size() == 0 && canPlayCard(seatLeft)) {
                    bidValues.add(seatLeft);
                }
                if (players.get(seatTop).getCards().size() == 0 && canPlayCard(seatTop)) {
                    bidValues.add(seatTop);
                }
                if (players.get(seatRight).getCards().size() == 0 && canPlayCard(seatRight)) {
                    bidValues.add(seatRight);
                }
                if (players.get(seatTopRight).getCards().size() == 0 && canPlayCard(seatTopRight)) {
                    bidValues.add(seatTopRight);
                }
            } else if (endTurn == 5) {
                if (players.get(seatSelf).getCards().size() == 0 && canPlayCard(seatSelf)) {
                    bidValues.add(seatSelf);
                }
                if (players.get(seatLeft).getCards().size() == 0 && canPlayCard(seatLeft)) {
                    bidValues.add(seatLeft);
                }
                if (players.get(seatTop).getCards().size() == 0 && canPlayCard(seatTop)) {
                    bidValues.add(seatTop);
                }
                if (players.get(seatRight).getCards().size() == 0 && canPlayCard(seatRight)) {
                    bidValues.add(seatRight);
                }
                if (players.get(seatTopRight).getCards().size() == 0 && canPlayCard(seatTopRight)) {
                    bidValues.add(seatTopRight);
                }
                if (players.get(seatSixth).getCards().size() == 0 && canPlayCard(seatSixth)) {
                    bidValues.add(seatSixth);
                }
            }
        }
        // Clears the string list of every seat now in bidValues, including seats added by earlier
        // calls.
        for (int i = 0; i < bidValues.size(); i++) {
            if (bidValues.get(i) == seatSelf) {
                discardedSuitA.clear();
            } else if (bidValues.get(i) == seatLeft) {
                discardedSuitB.clear();
            } else if (bidValues.get(i) == seatTop) {
                discardedSuitC.clear();
            } else if (bidValues.get(i) == seatRight) {
                cardNames2.clear();
            } else if (bidValues.get(i) == seatTopRight) {
                bottomLeftCards.clear();
            } else if (bidValues.get(i) == seatSixth) {
                bottomRightCards.clear();
            }
        }
    }


    /*
     * Runs the card table screen, keeping per-seat state in static fields that every instance shares:
     * a map from seat number to player, a numeric game state and the seat numbers 0 to 5. findViews
     * wires the layout's buttons to one shared click listener and resets six counters to "0".
     * bindPlayerInfo turns a position index into a seat through bidValues and fills an avatar and a
     * name from the player map. showCoinChange floats a signed amount over a seat's coin counter for
     * two seconds, changes that player's coins and saves. After a two-second delay on adManager it
     * refreshes the counter, sets gameState, removes the label and can call beginPlayLoop.
     */

    // Shows the picture and name of the player sitting at the given position; seat 0 is not handled here.
    private void bindPlayerInfo(int index, MyImageView avatarView, TextView nameView, TextView extraView, String extraText) {
        // For example, index 2 holding 3 takes the seatRight branch and reads players.get(3). A
        // value outside 1 to 5, including seatSelf, matches no branch and leaves the views
        // unchanged.
        int seat = bidValues.get(index);
        if (seat == seatLeft) {
            // The player's image index selects an entry of cardDrawables, which must be in range.
            // The entry goes through bitmapToBase64 before loadBase64Image.
            avatarView.loadBase64Image(bitmapToBase64(cardDrawables[players.get(seatLeft).getImageIndex()]), this);
            nameView.setText(players.get(seatLeft).getName());
            // extraView is optional; passing null skips the extra text.
            if (extraView != null)
                extraView.setText(extraText);
        } else if (seat == seatTop) {
            avatarView.loadBase64Image(bitmapToBase64(cardDrawables[players.get(seatTop).getImageIndex()]), this);
            nameView.setText(players.get(seatTop).getName());
            if (extraView != null)
                extraView.setText(extraText);
        } else if (seat == seatRight) {
            avatarView.loadBase64Image(bitmapToBase64(cardDrawables[players.get(seatRight).getImageIndex()]), this);
            nameView.setText(players.get(seatRight).getName());
            if (extraView != null)
                extraView.setText(extraText);
        } else if (seat == seatTopRight) {
            avatarView.loadBase64Image(bitmapToBase64(cardDrawables[players.get(seatTopRight).getImageIndex()]), this);
            nameView.setText(players.get(seatTopRight).getName());
            if (extraView != null)
                extraView.setText(extraText);
        } else if (seat == seatSixth) {
            avatarView.loadBase64Image(bitmapToBase64(cardDrawables[players.get(seatSixth).getImageIndex()]), this);
            nameView.setText(players.get(seatSixth).getName());
            if (extraView != null)
                extraView.setText(extraText);
        }
    }
    
    /**
     * Uses findViewById, so it must run after the layout has been set.
     */
    private void findViews() {
        passButton = findViewById(R.id.btnTakeCard);
        actionLayout = findViewById(R.id.linTakeCard);
        trumpFrame = findViewById(R.id.frmUserImage1);
        trumpFrame.setOnClickListener(clickListener);
        // The take-card row starts hidden.
        actionLayout.setVisibility(View.INVISIBLE);
        passButton.setOnClickListener(clickListener);
        findViewById(R.id.btnMagicCoin).setOnClickListener(clickListener);

        cardsFrame = findViewById(R.id.frmUserCards);
        ivSeatSelf = findViewById(R.id.ivUser1ThrownCenterCard);
        ivSeatLeft = findViewById(R.id.ivUser2ThrownCenterCard);
        dealerImage = findViewById(R.id.ivUser3ThrownCenterCard);
        imgBackground = findViewById(R.id.ivUser4ThrownCenterCard);
        ivSeatBottomLeft = findViewById(R.id.ivUser5ThrownCenterCard);
        ivSeatBottomRight = findViewById(R.id.ivUser6ThrownCenterCard);

        tvTitle = findViewById(R.id.tvCardCounter1);
        // The sizes are in raw pixels because of COMPLEX_UNIT_PX. The first counter is scaled by
        // cardWidth at 9, the other five by height at 10.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(9));
        tvTitle.setTypeface(GamePreferences.appTypeface);
        cardCountView2 = findViewById(R.id.tvCardCounter2);
        cardCountView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(10));
        cardCountView2.setTypeface(GamePreferences.appTypeface);
        bidText = findViewById(R.id.tvCardCounter3);
        bidText.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(10));
        bidText.setTypeface(GamePreferences.appTypeface);
        cardCountView4 = findViewById(R.id.tvCardCounter4);
        cardCountView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(10));
        cardCountView4.setTypeface(GamePreferences.appTypeface);
        cardCountView5 = findViewById(R.id.tvCardCounter5);
        cardCountView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(10));
        cardCountView5.setTypeface(GamePreferences.appTypeface);
        cardCountView6 = findViewById(R.id.tvCardCounter6);
        cardCountView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(10));
        cardCountView6.setTypeface(GamePreferences.appTypeface);
        // All six counters start at "0" each time this runs.
        tvTitle.setText("0");
        cardCountView2.setText("0");
        bidText.setText("0");
        cardCountView4.setText("0");
        cardCountView5.setText("0");
        cardCountView6.setText("0");
    }
    
    // Floats the coin change over the seat's coin counter and updates the player's balance.
    private void showCoinChange(final int seat, final long coinAmount, final boolean call, final boolean add) {

        // Filled with the window position of the seat's coin counter. A seat outside 0 to 5 leaves
        // it at {0, 0}.
        int[] location = new int[2];

        if(seat == seatSelf)
            findViewById(R.id.tvUserCoin1).getLocationInWindow(location);
        else if(seat == seatLeft)
            findViewById(R.id.tvUserCoin2).getLocationInWindow(location);
        else if(seat == seatTop)
            findViewById(R.id.tvUserCoin3).getLocationInWindow(location);
        else if(seat == seatRight)
            findViewById(R.id.tvUserCoin4).getLocationInWindow(location);
        else if(seat == seatTopRight)
            findViewById(R.id.tvUserCoin5).getLocationInWindow(location);
        else if(seat == seatSixth)
            findViewById(R.id.tvUserCoin6).getLocationInWindow(location);

        // Shifts the label left of the counter. For example, a counter at x = 400 with
        // scaleWidth(30) = 45 puts the label at x = 355.
        int eventX = location[0] - CommonUtils.scaleWidth(30);
        int eventY = location[1];

        final ImageView tvCoinChange = new ImageView(this);
        // The sign and the magnitude are built separately: -1500 becomes "-" plus
        // formatCompactNumber(1500).
        String text = (coinAmount < 0L ? "-" : "+") + CommonUtils.formatCompactNumber(coinAmount < 0L ? -coinAmount : coinAmount);
        Bitmap bitmap = createNumberBitmap(text);
        tvCoinChange.setImageBitmap(bitmap);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = CommonUtils.scaleWidth(20);
        ((FrameLayout)findViewById(R.id.frmParentLayout)).addView(tvCoinChange, params);

        ObjectAnimator locY = null, alpha = ObjectAnimator.ofFloat(tvCoinChange, View.ALPHA, 1f, 1f);
        tvCoinChange.setX(eventX);

        // A credit starts 30 scaled units above the counter and moves down onto it. A debit starts
        // at the counter and rises by the same distance.
        if(add) {
            tvCoinChange.setY(eventY - CommonUtils.scaleWidth(30));
            locY = ObjectAnimator.ofFloat(tvCoinChange, View.TRANSLATION_Y, eventY);
        } else {
            tvCoinChange.setY(eventY);
            locY = ObjectAnimator.ofFloat(tvCoinChange, View.TRANSLATION_Y, eventY - CommonUtils.scaleWidth(30));
        }

        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.playTogether(locY, alpha);
        // The 2000 ms matches the delay below, so the label is removed when the motion ends.
        scaleDown.setDuration(2000);
        scaleDown.start();

        // The debit path negates the amount, so a coinAmount of -500 calls removeCoins(500).
        if(!add) {
            players.get(seat).removeCoins(-coinAmount);
            saveGame();
        } else {
            players.get(seat).addCoins(coinAmount);
            // While the label moves, the counter shows the balance minus the credit, which is the
            // value before the credit. With 1000 coins and a credit of 200, addCoins gives 1200,
            // the counter shows 1000, and the delayed step later shows 1200.
            if (seat == seatSelf) {
                ((TextView) findViewById(R.id.tvUserCoin1)).setText(CommonUtils.formatCompactNumber(players.get(seatSelf).getCoins() - coinAmount));
            } else if (seat == seatLeft) {
                ((TextView) findViewById(R.id.tvUserCoin2)).setText(CommonUtils.formatCompactNumber(players.get(seatLeft).getCoins() - coinAmount));
            } else if (seat == seatTop) {
                ((TextView) findViewById(R.id.tvUserCoin3)).setText(CommonUtils.formatCompactNumber(players.get(seatTop).getCoins() - coinAmount));
            } else if (seat == seatRight) {
                ((TextView) findViewById(R.id.tvUserCoin4)).setText(CommonUtils.formatCompactNumber(players.get(seatRight).getCoins() - coinAmount));
            } else if (seat == seatTopRight) {
                ((TextView) findViewById(R.id.tvUserCoin5)).setText(CommonUtils.formatCompactNumber(players.get(seatTopRight).getCoins() - coinAmount));
            } else if (seat == seatSixth) {
                ((TextView) findViewById(R.id.tvUserCoin6)).setText(CommonUtils.formatCompactNumber(players.get(seatSixth).getCoins() - coinAmount));
            }

            // Saved now and again in the delayed step, so the state is stored even if that step
            // never runs.
            gameState = 9;
            saveGame();
        }

        // Runs once, 2000 ms after the animation starts, and only when adManager exists.
        if(adManager != null)
            adManager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A credit now shows the full balance in place of the pre-credit figure set
                    // earlier.
                    if(add) {
                        if (seat == seatSelf) {
                            ((TextView) findViewById(R.id.tvUserCoin1)).setText(CommonUtils.formatCompactNumber(players.get(seatSelf).getCoins()));
                        } else if (seat == seatLeft) {
                            ((TextView) findViewById(R.id.tvUserCoin2)).setText(CommonUtils.formatCompactNumber(players.get(seatLeft).getCoins()));
                        } else if (seat == seatTop) {
                            ((TextView) findViewById(R.id.tvUserCoin3)).setText(CommonUtils.formatCompactNumber(players.get(seatTop).getCoins()));
                        } else if (seat == seatRight) {
                            ((TextView) findViewById(R.id.tvUserCoin4)).setText(CommonUtils.formatCompactNumber(players.get(seatRight).getCoins()));
                        } else if(seat == seatTopRight) {
                            ((TextView) findViewById(R.id.tvUserCoin5)).setText(CommonUtils.formatCompactNumber(players.get(seatTopRight).getCoins()));
                        } else if (seat == seatSixth) {
                            ((TextView) findViewById(R.id.tvUserCoin6)).setText(CommonUtils.formatCompactNumber(players.get(seatSixth).getCoins()));
                        }
                        gameState = 9;
                        saveGame();
                    } else {
                        // A debit marks state 1 only at this point, after the label has finished
                        // moving.
                        gameState = 1;
                        saveGame();
                    }

                    // The label is hidden, then detached from the parent layout it was added to.
                    // Any exception from the removal or from beginPlayLoop is caught and
                    // printed, so the delayed step never throws.
                    tvCoinChange.setVisibility(View.GONE);
                    ViewGroup parent = (ViewGroup) tvCoinChange.getParent();
                    try {
                        parent.removeView(tvCoinChange);
                        // beginPlayLoop runs only when the caller passed call as true, after
                        // the label is gone.
                        if(call)
                            beginPlayLoop();
                        if (add) {
                            int round = currentRound;
                            int selfSeat = seatSelf;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2000);
    }


    /*
     * Sizes and positions the game table's views at runtime. Each element starts from a base design
     * value scaled by CommonUtils.scaleWidth, and its cardWidth, height and margins are derived from that
     * one number by fixed integer ratios, so it keeps its proportions on any screen. layoutTableViews
     * works through the toolbar buttons, six seat panels, the thrown-card slots, the player's own
     * card, the center game tag and the take-card and store-card controls, editing each view's
     * existing layout params in place. Which seats are shown, and several margins, depend on
     * GamePreferences.getPlayerCount(). The clickListener, centerGameTagImages, cardWidth, cardHeight
     * and cardScale fields must all hold their values before the method runs.
     */

    /**
     * The suppression only silences the lint check on the Button casts. A view whose id is not a
     * Button at runtime still throws ClassCastException.
     */
    @SuppressLint("WrongViewCast")
    private void layoutTableViews() {
        // Every id must exist in the current content view. A missing one returns null, and the
        // getLayoutParams call below then throws NullPointerException.
        Button[] btns = {(Button) findViewById(R.id.btn_leaveTable), (Button) findViewById(R.id.btn_help), (Button) findViewById(R.id.btn_cardHistory), (Button) findViewById(R.id.btn_Store), (Button) findViewById(R.id.btn_sound), (Button) findViewById(R.id.btn_Vibrate), (Button) findViewById(R.id.btn_speed), (Button) findViewById(R.id.btn_cardTheme)};
        for(int i = 0; i < btns.length; i++) {
            // The cast assumes each button's parent is a LinearLayout; any other parent type
            // throws ClassCastException here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btns[i].getLayoutParams();
            // The value is recomputed on each pass but is the same every time. For example, if
            // scaleWidth(44) returns 88, every button becomes 88 tall and 88*61/44 = 122 wide.
            int val = CommonUtils.scaleWidth(44);
            params.height = val; 
            // Multiplying before dividing keeps precision under integer division. With val 50,
            // 50*61/44 = 3050/44 = 69, whereas 50/44*61 would give 61.
            params.width = val *61/44; 
            btns[i].setOnClickListener(clickListener); 
        }

        // One scaled inset is shared by the right and left containers, so the two sides stay
        // mirror images with the same top offset.
        int valueWidthRL = CommonUtils.scaleWidth(13);
        // Each params object is edited in place and no setLayoutParams or requestLayout call
        // follows, so the new values take effect on the view's next layout pass.
        FrameLayout.LayoutParams paramsR = (FrameLayout.LayoutParams) findViewById(R.id.linRight).getLayoutParams();
        paramsR.rightMargin = valueWidthRL; 
        paramsR.topMargin = CommonUtils.scaleWidth(3); 

        FrameLayout.LayoutParams paramsL = (FrameLayout.LayoutParams) findViewById(R.id.linLeft).getLayoutParams();
        paramsL.leftMargin = valueWidthRL; 
        paramsL.topMargin = CommonUtils.scaleWidth(3); 

        
        // btnMagicCoin keeps an 84:44 cardWidth-to-height ratio, and its top and right offsets are
        // also fractions of the height. For example, height 88 gives cardWidth 168, top margin 100 and
        // right margin 20.
        int valueHMoreCoin = CommonUtils.scaleWidth(44);
         FrameLayout.LayoutParams paramsMoreCoin = (FrameLayout.LayoutParams) findViewById(R.id.btnMagicCoin).getLayoutParams();
         paramsMoreCoin.height = valueHMoreCoin; 
             paramsMoreCoin.width = valueHMoreCoin*84/44; 
         paramsMoreCoin.topMargin = valueHMoreCoin*50/44; 
         paramsMoreCoin.rightMargin = valueHMoreCoin*10/44; 

           
            
        // Seat 3 panel uses a 120:45 frame from the 45-unit base. Only the bottom margin switches
        // with the player count; the left margin is the same in both branches.
        int val = CommonUtils.scaleWidth(45);
        FrameLayout.LayoutParams paramFrame3= (FrameLayout.LayoutParams) findViewById(R.id.frmContainer3).getLayoutParams();
        paramFrame3.height = val; 
        paramFrame3.width = val*120/45; 
        // getPlayerCount() is compared against CommonUtils.speedMedium and speedSlow, the same
        // constants used for hiding seats further down. For either of those two values the bottom
        // margin is smaller: with val 90 it is 90*60/45 = 120 instead of 90*100/45 = 200.
        if(GamePreferences.getPlayerCount() == CommonUtils.speedMedium || GamePreferences.getPlayerCount() == CommonUtils.speedSlow){
            paramFrame3.leftMargin = val*30/45; 
            paramFrame3.bottomMargin = val*60/45; 
        }else{
            paramFrame3.leftMargin = val*30/45; 
            paramFrame3.bottomMargin = val*100/45; 
        }
        
        // Detail frame inside the seat panel, with its cardWidth at 89/35 of its height. Every seat
        // repeats this block with the same ratios.
        int valueH3 = CommonUtils.scaleWidth(35);
        FrameLayout.LayoutParams param3Detail= (FrameLayout.LayoutParams) findViewById(R.id.frmDetail3).getLayoutParams();
        param3Detail.height = valueH3; 
        param3Detail.width = valueH3*89/35; 
        
        int valueH31 = CommonUtils.scaleWidth(14);
        // Name label with a 14-unit height and a 45:14 cardWidth, inset by right and bottom margins.
        // Seats 5 and 6 use leftMargin instead, so their labels mirror those of seats 1 to 4.
        FrameLayout.LayoutParams param31= (FrameLayout.LayoutParams) findViewById(R.id.tvUserName3).getLayoutParams();
        param31.height = valueH31; 
        param31.width = valueH31*45/14; 
        param31.rightMargin = valueH31*10/14; 
        // The text size set next uses unit 0, which is TypedValue.COMPLEX_UNIT_PX, so the scaled
        // number is applied as raw pixels and is not multiplied by the user's font scale.
        param31.bottomMargin = valueH31*7/14; 
        
        ((TextView) findViewById(R.id.tvUserName3)).setTextSize(0, CommonUtils.scaleWidth(10)); 
        ((TextView) findViewById(R.id.tvUserName3)).setTypeface(GamePreferences.appTypeface);
        
        int valueHCoin = CommonUtils.scaleWidth(14);
        // Coin row uses the same 14-unit box and 45:14 ratio as the name label, but is offset by a
        // top margin where the label uses a bottom one.
        FrameLayout.LayoutParams paramCoin= (FrameLayout.LayoutParams) findViewById(R.id.linCoin3).getLayoutParams();
        paramCoin.height = valueHCoin; 
        paramCoin.width = valueHCoin*45/14; 
        paramCoin.topMargin = valueHCoin*7/14; 
        paramCoin.rightMargin = valueHCoin*10/14; 
            
        int valHCoin = CommonUtils.scaleWidth(11);
        // The coin icon sits in a LinearLayout parent, hence the different params type. It is
        // square, and its right margin is 2/11 of its side: a side of 22 gives a margin of 4.
        LinearLayout.LayoutParams  paramsIVCoin= (LinearLayout.LayoutParams) findViewById(R.id.ivCoin3).getLayoutParams();
        paramsIVCoin.width = valHCoin; 
        paramsIVCoin.height = valHCoin; 
        paramsIVCoin.rightMargin = valHCoin*2/11; 
            
        ((TextView) findViewById(R.id.tvUserCoin3)).setTextSize(0, CommonUtils.scaleWidth(10)); 
        ((TextView) findViewById(R.id.tvUserCoin3)).setTypeface(GamePreferences.appTypeface);
        
        int valCardH3 = CommonUtils.scaleWidth(30);
        // Card counter is 20:30 cardWidth to height, and leftMargin of valCardH3*30/30 is simply
        // valCardH3. Seats 5 and 6 put this offset on the right instead; the counter text that
        // follows is 15 scaled pixels.
        FrameLayout.LayoutParams paramsCardCont = (FrameLayout.LayoutParams) findViewById(R.id.tvCardCounter3).getLayoutParams();
        paramsCardCont.height = valCardH3; 
        paramsCardCont.width = valCardH3*20/30; 
        paramsCardCont.leftMargin = valCardH3*30/30; 
         
        ((TextView) findViewById(R.id.tvCardCounter3)).setTextSize(0, CommonUtils.scaleWidth(15)); 
        ((TextView) findViewById(R.id.tvCardCounter3)).setTypeface(GamePreferences.appTypeface);
        
        int valPlayFrameUser3= CommonUtils.scaleWidth(43);
        // Square user image frame whose 1/43 margin truncates to 0 whenever the scaled size is
        // below 43. For example, 86 gives 2 but 40 gives 0.
        FrameLayout.LayoutParams paramUserFRM= (FrameLayout.LayoutParams) findViewById(R.id.frmUserImage3).getLayoutParams();
        paramUserFRM.width = valPlayFrameUser3; 
        paramUserFRM.height = valPlayFrameUser3; 
        paramUserFRM.leftMargin = valPlayFrameUser3*1/43; 
        
        int valTurn1= CommonUtils.scaleWidth(45);
        // ivTurn3 is a square of the 45-unit base, equal to the seat panel's height.
        FrameLayout.LayoutParams param1Turn= (FrameLayout.LayoutParams) findViewById(R.id.ivTurn3).getLayoutParams();
        param1Turn.width = valTurn1; 
        param1Turn.height = valTurn1; 
        
        int valWin1= CommonUtils.scaleWidth(18);
        // ivWin3 is 83:18 wide, and its bottom margin valWin1*-18/18 always equals -valWin1. For
        // example, a height of 36 gives a margin of -36.
        FrameLayout.LayoutParams param2Turn= (FrameLayout.LayoutParams) findViewById(R.id.ivWin3).getLayoutParams();
        param2Turn.height = valWin1; 
        param2Turn.width = valWin1*83/18; 
        param2Turn.bottomMargin = valWin1*-18/18; 
        
        int valWin1Ray= CommonUtils.scaleWidth(76);
        // ivWinRay3 is a 76-unit square with a negative leftMargin of 17/76 of its side. Java
        // integer division truncates toward zero, so a side of 100 gives 100*-17/76 = -1700/76 =
        // -22, not -23.
        FrameLayout.LayoutParams param21Turn= (FrameLayout.LayoutParams) findViewById(R.id.ivWinRay3).getLayoutParams();
        param21Turn.width = valWin1Ray; 
        param21Turn.height = valWin1Ray; 
        param21Turn.leftMargin = valWin1Ray*-17/76; 
        
        int valUser3= CommonUtils.scaleWidth(40);
        // The user image is 40 units, 3 less than its 43-unit frame, so it fits inside the frame
        // with a small border.
        FrameLayout.LayoutParams param11Turn= (FrameLayout.LayoutParams) findViewById(R.id.ivUserImg3).getLayoutParams();
        param11Turn.width = valUser3; 
        param11Turn.height = valUser3; 
        
        int val2 = CommonUtils.scaleWidth(45);
        // Seat 2 panel is placed by fixed left and bottom margins; unlike seats 3 and 5, it does
        // not vary with the player count.
        FrameLayout.LayoutParams paramFrameNick= (FrameLayout.LayoutParams) findViewById(R.id.frmContainer2).getLayoutParams();
        paramFrameNick.height = val2; 
        paramFrameNick.width = val2*120/45; 
        paramFrameNick.leftMargin = val2*15/45; 
        paramFrameNick.bottomMargin = val2*25/45; 

        
        // Seat 2's inner blocks repeat seat 3's with identical ratios and margin sides; only the
        // view ids differ.
        int valueH2 = CommonUtils.scaleWidth(35);
        FrameLayout.LayoutParams param2Detail= (FrameLayout.LayoutParams) findViewById(R.id.frmDetail2).getLayoutParams();
        param2Detail.height = valueH2; 
        param2Detail.width = valueH2*89/35; 
        
        int valueH21 = CommonUtils.scaleWidth(14); 
        FrameLayout.LayoutParams param21= (FrameLayout.LayoutParams) findViewById(R.id.tvUserName2).getLayoutParams();
        param21.height = valueH21; 
        param21.width = valueH21*45/14; 
        param21.rightMargin = valueH21*10/14; 
        param21.bottomMargin = valueH21*7/14; 
        
        ((TextView) findViewById(R.id.tvUserName2)).setTextSize(0, CommonUtils.scaleWidth(10)); 
        ((TextView) findViewById(R.id.tvUserName2)).setTypeface(GamePreferences.appTypeface);
        
        int valueHCoin2 = CommonUtils.scaleWidth(14);
        FrameLayout.LayoutParams paramCoin2= (FrameLayout.LayoutParams) findViewById(R.id.linCoin2).getLayoutParams();
        paramCoin2.height = valueHCoin2; 
        paramCoin2.width = valueHCoin2*45/14; 
        paramCoin2.topMargin = valueHCoin2*7/14; 
        paramCoin2.rightMargin = valueHCoin2*10/14; 
            
        int valHCoin2 = CommonUtils.scaleWidth(11);
        LinearLayout.LayoutParams  paramsIVCoin2= (LinearLayout.LayoutParams) findViewById(R.id.ivCoin2).getLayoutParams();
        paramsIVCoin2.width = valHCoin2; 
        paramsIVCoin2.height = valHCoin2; 
        paramsIVCoin2.rightMargin = valHCoin2*2/11; 
            
        ((TextView) findViewById(R.id.tvUserCoin2)).setTextSize(0, CommonUtils.scaleWidth(10)); 
        ((TextView) findViewById(R.id.tvUserCoin2)).setTypeface(GamePreferences.appTypeface); 
            
        int valCardH = CommonUtils.scaleWidth(30);
        // Seat 2's counter is offset on the left, matching seats 1, 3 and 4.
        FrameLayout.LayoutParams paramsCardCont2 = (FrameLayout.LayoutParams) findViewById(R.id.tvCardCounter2).getLayoutParams();
        paramsCardCont2.height = valCardH; 
        paramsCardCont2.width = valCardH*20/30; 
        paramsCardCont2.leftMargin = valCardH*30/30; 
         
        ((TextView) findViewById(R.id.tvCardCounter2)).setTextSize(0, CommonUtils.scaleWidth(15)); 
        ((TextView) findViewById(R.id.tvCardCounter2)).setTypeface(GamePreferences.appTypeface);
        
        int valPlayFrameUser2= CommonUtils.scaleWidth(43);
        FrameLayout.LayoutParams paramUserFRM2= (FrameLayout.LayoutParams) findViewById(R.id.frmUserImage2).getLayoutParams();
        paramUserFRM2.width = valPlayFrameUser2; 
        paramUserFRM2.height = valPlayFrameUser2; 
        paramUserFRM2.leftMargin = valPlayFrameUser2*1/43; 

        int valTurn2= CommonUtils.scaleWidth(45);
        FrameLayout.LayoutParams param1Turn2= (FrameLayout.LayoutParams) findViewById(R.id.ivTurn2).getLayoutParams();
        param1Turn2.width = valTurn2; 
        param1Turn2.height = valTurn2; 
        
        int valWin22= CommonUtils.scaleWidth(18);
        FrameLayout.LayoutParams param2Turn2= (FrameLayout.LayoutParams) findViewById(R.id.ivWin2).getLayoutParams();
        param2Turn2.height = valWin22; 
        param2Turn2.width = valWin22*83/18; 
        // Same negative bottom margin as seat 3's win badge: exactly minus its own height.
        param2Turn2.bottomMargin = valWin22*-18/18; 
        
        int valWin1Ray2= CommonUtils.scaleWidth(76);
        FrameLayout.LayoutParams param21Turn2= (FrameLayout.LayoutParams) findViewById(R.id.ivWinRay2).getLayoutParams();
        param21Turn2.width = valWin1Ray2; 
        param21Turn2.height = valWin1Ray2; 
        param21Turn2.leftMargin = valWin1Ray2*-17/76; 
        
        int valUser2= CommonUtils.scaleWidth(40);
        FrameLayout.LayoutParams param11Turn2= (FrameLayout.LayoutParams) findViewById(R.id.ivUserImg2).getLayoutParams();
        param11Turn2.width = valUser2; 
        param11Turn2.height = valUser2; 
        
        // Seat 5 panel matches seat 3's 120:45 frame and player-count switch but is anchored by
        // rightMargin. Outside speedMedium and speedSlow, its bottom margin is 70/45 rather than
        // seat 3's 100/45; for example, val 90 gives 140 instead of 200.
        int val5 = CommonUtils.scaleWidth(45);
        FrameLayout.LayoutParams paramFrameNick2= (FrameLayout.LayoutParams) findViewById(R.id.frmContainer5).getLayoutParams();
        paramFrameNick2.height = val5; 
        paramFrameNick2.width = val5*120/45; 
        if(GamePreferences.getPlayerCount() == CommonUtils.speedMedium || GamePreferences.getPlayerCount() == CommonUtils.speedSlow){
            paramFrameNick2.rightMargin = val5*20/45; 
            paramFrameNick2.bottomMargin = val5*60/45; 
        }else{
            paramFrameNick2.rightMargin = val5*20/45; 
            paramFrameNick2.bottomMargin = val5*70/45; 
        }

        
        int valueH5 = CommonUtils.scaleWidth(35);
        FrameLayout.LayoutParams param5Detail= (FrameLayout.LayoutParams) findViewById(R.id.frmDetail5).getLayoutParams();
        param5Detail.height = valueH5; 
        param5Detail.width = valueH5*89/35; 
        
        // From seat 5 on, the name label and coin row use leftMargin, while the counter, image
        // frame and win ray use rightMargin. This is the reverse of seats 1 to 4.
        int valueH35 = CommonUtils.scaleWidth(14);
        FrameLayout.LayoutParams param35= (FrameLayout.LayoutParams) findViewById(R.id.tvUserName5).getLayoutParams();
        param35.height = valueH35; 
        param35.width = valueH35*45/14; 
        param35.leftMargin = valueH35*10/14; 
        param35.bottomMargin = valueH35*7/14; 
        
        ((TextView) findViewById(R.id.tvUserName5)).setTextSize(0, CommonUtils.scaleWidth(10)); 
        ((TextView) findViewById(R.id.tvUserName5)).setTypeface(GamePreferences.appTypeface);
        
        int valueHCoin5 = CommonUtils.scaleWidth(14);
        FrameLayout.LayoutParams paramCoin5= (FrameLayout.LayoutParams) findViewById(R.id.linCoin5).getLayoutParams();
        paramCoin5.height = valueHCoin5; 
        paramCoin5.width = valueHCoin5*45/14; 
        paramCoin5.topMargin = valueHCoin5*7/14; 
        paramCoin5.leftMargin = valueHCoin5*10/14; 
            
        int valHCoin5 = CommonUtils.scaleWidth(11);
        LinearLayout.LayoutParams  paramsIVCoin5= (LinearLayout.LayoutParams) findViewById(R.id.ivCoin5).getLayoutParams();
        paramsIVCoin5.width = valHCoin5; 
        paramsIVCoin5.height = valHCoin5; 
        // The coin icon keeps rightMargin even in the mirrored seats, so the gap after the icon is
        // the same in every seat.
        paramsIVCoin5.rightMargin = valHCoin5*2/11; 
            
        ((TextView) findViewById(R.id.tvUserCoin5)).setTextSize(0, CommonUtils.scaleWidth(10)); 
        ((TextView) findViewById(R.id.tvUserCoin5)).setTypeface(GamePreferences.appTypeface); 
            
        int valCardH5 = CommonUtils.scaleWidth(30);
        FrameLayout.LayoutParams paramsCardCont5 = (FrameLayout.LayoutParams) findViewById(R.id.tvCardCounter5).getLayoutParams();
        paramsCardCont5.height = valCardH5; 
        paramsCardCont5.width = valCardH5*20/30; 
        // Counter offset moves to the right side for seat 5, again equal to its own height.
        paramsCardCont5.rightMargin = valCardH5*30/30; 
         
        ((TextView) findViewById(R.id.tvCardCounter5)).setTextSize(0, CommonUtils.scaleWidth(15)); 
        ((TextView) findViewById(R.id.tvCardCounter5)).setTypeface(GamePreferences.appTypeface);
        
        int valPlayFrameUser5= CommonUtils.scaleWidth(43);
        FrameLayout.LayoutParams paramUserFRM5= (FrameLayout.LayoutParams) findViewById(R.id.frmUserImage5).getLayoutParams();
        paramUserFRM5.width = valPlayFrameUser5; 
        paramUserFRM5.height = valPlayFrameUser5; 
        // The frame margin flips to the right here, consistent with seat 5's mirrored counter.
        paramUserFRM5.rightMargin = valPlayFrameUser5*1/43; 
        
        int valTurn5= CommonUtils.scaleWidth(45);
        FrameLayout.LayoutParams param1Turn5= (FrameLayout.LayoutParams) findViewById(R.id.ivTurn5).getLayoutParams();
        param1Turn5.width = valTurn5; 
        param1Turn5.height = valTurn5; 
        
        int valWin2= CommonUtils.scaleWidth(18);
        FrameLayout.LayoutParams param2Turn5= (FrameLayout.LayoutParams) findViewById(R.id.ivWin5).getLayoutParams();
        param2Turn5.height = valWin2; 
        param2Turn5.width = valWin2*83/18; 
        param2Turn5.bottomMargin = valWin2*-18/18; 
        
        int valWin1Ray5= CommonUtils.scaleWidth(76);
        FrameLayout.LayoutParams param21Turn5= (FrameLayout.LayoutParams) findViewById(R.id.ivWinRay5).getLayoutParams();
        param21Turn5.width = valWin1Ray5; 
        param21Turn5.height = valWin1Ray5; 
        // This negative rightMargin mirrors the negative leftMargin used on the win rays of seats
        // 1 to 4.
        param21Turn5.rightMargin = valWin1Ray5*-17/76; 
        
        int valUser5= CommonUtils.scaleWidth(40);
        FrameLayout.LayoutParams param11Turn5= (FrameLayout.LayoutParams) findViewById(R.id.ivUserImg5).getLayoutParams();
        param11Turn5.width = valUser5; 
        param11Turn5.height = valUser5;
        
        int val6 = CommonUtils.scaleWidth(45);
        // Seat 6 panel is placed by right and top margins and has no player-count switch.
        FrameLayout.LayoutParams paramFrameNick3= (FrameLayout.LayoutParams) findViewById(R.id.frmContainer6).getLayoutParams();
        paramFrameNick3.height = val6; 
        paramFrameNick3.width = val6*120/45; 
        paramFrameNick3.rightMargin = val6*15/45; 
        paramFrameNick3.topMargin = val6*10/45; 
        
        int valueH6 = CommonUtils.scaleWidth(35);
        FrameLayout.LayoutParams param6Detail= (FrameLayout.LayoutParams) findViewById(R.id.frmDetail6).getLayoutParams();
        param6Detail.height = valueH6; 
        param6Detail.width = valueH6*89/35; 
        
        int valueH36 = CommonUtils.scaleWidth(14);
        FrameLayout.LayoutParams param36= (FrameLayout.LayoutParams) findViewById(R.id.tvUserName6).getLayoutParams();
        param36.height = valueH36; 
        param36.width = valueH36*45/14; 
        param36.leftMargin = valueH36*10/14; 
        param36.bottomMargin = valueH36*7/14; 
        
        ((TextView) findViewById(R.id.tvUserName6)).setTextSize(0, CommonUtils.scaleWidth(10)); 
        ((TextView) findViewById(R.id.tvUserName6)).setTypeface(GamePreferences.appTypeface);
        
        int valueHCoin6 = CommonUtils.scaleWidth(14);
        FrameLayout.LayoutParams paramCoin6= (FrameLayout.LayoutParams) findViewById(R.id.linCoin6).getLayoutParams();
        paramCoin6.height = valueHCoin6; 
        paramCoin6.width = valueHCoin6*45/14; 
        paramCoin6.topMargin = valueHCoin6*7/14; 
        // Coin row offset from the left, as in seat 5.
        paramCoin6.leftMargin = valueHCoin6*10/14; 
            
        int valHCoin6 = CommonUtils.scaleWidth(11);
        LinearLayout.LayoutParams  paramsIVCoin6= (LinearLayout.LayoutParams) findViewById(R.id.ivCoin6).getLayoutParams();
        paramsIVCoin6.width = valHCoin6; 
        paramsIVCoin6.height = valHCoin6; 
        paramsIVCoin6.rightMargin = valHCoin6*2/11; 
            
        ((TextView) findViewById(R.id.tvUserCoin6)).setTextSize(0, CommonUtils.scaleWidth(10)); 
        ((TextView) findViewById(R.id.tvUserCoin6)).setTypeface(GamePreferences.appTypeface); 
            
        int valCardH6 = CommonUtils.scaleWidth(30);
        FrameLayout.LayoutParams paramsCardCont6 = (FrameLayout.LayoutParams) findViewById(R.id.tvCardCounter6).getLayoutParams();
        paramsCardCont6.height = valCardH6; 
        paramsCardCont6.width = valCardH6*20/30; 
        // Counter offset on the right, as in seat 5.
        paramsCardCont6.rightMargin = valCardH6*30/30; 
         
        ((TextView) findViewById(R.id.tvCardCounter6)).setTextSize(0, CommonUtils.scaleWidth(15)); 
        ((TextView) findViewById(R.id.tvCardCounter6)).setTypeface(GamePreferences.appTypeface);
        
        int valPlayFrameUser6= CommonUtils.scaleWidth(43);
        FrameLayout.LayoutParams paramUserFRM6= (FrameLayout.LayoutParams) findViewById(R.id.frmUserImage6).getLayoutParams();
        paramUserFRM6.width = valPlayFrameUser6; 
        paramUserFRM6.height = valPlayFrameUser6; 
        paramUserFRM6.rightMargin = valPlayFrameUser6*1/43; 
        
        int valTurn6= CommonUtils.scaleWidth(45);
        FrameLayout.LayoutParams param1Turn6= (FrameLayout.LayoutParams) findViewById(R.id.ivTurn6).getLayoutParams();
        param1Turn6.width = valTurn6; 
        param1Turn6.height = valTurn6; 
        
        int valWin3= CommonUtils.scaleWidth(18);
        FrameLayout.LayoutParams param2Turn6= (FrameLayout.LayoutParams) findViewById(R.id.ivWin6).getLayoutParams();
        param2Turn6.height = valWin3; 
        param2Turn6.width = valWin3*83/18; 
        param2Turn6.bottomMargin = valWin3*-18/18; 
        
        int valWin1Ray6= CommonUtils.scaleWidth(76);
        FrameLayout.LayoutParams param21Turn6= (FrameLayout.LayoutParams) findViewById(R.id.ivWinRay6).getLayoutParams();
        param21Turn6.width = valWin1Ray6; 
        param21Turn6.height = valWin1Ray6; 
        param21Turn6.rightMargin = valWin1Ray6*-17/76; 
        
        int valUser6= CommonUtils.scaleWidth(40);
        FrameLayout.LayoutParams param11Turn6= (FrameLayout.LayoutParams) findViewById(R.id.ivUserImg6).getLayoutParams();
        param11Turn6.width = valUser6; 
        param11Turn6.height = valUser6;

        int val4 = CommonUtils.scaleWidth(45);
        // Seat 4 panel sets only its height, cardWidth and a top margin; its horizontal position is
        // not set here.
        FrameLayout.LayoutParams paramFrameNick4= (FrameLayout.LayoutParams) findViewById(R.id.frmContainer4).getLayoutParams();
        paramFrameNick4.height = val4; 
        paramFrameNick4.width = val4*120/45; 
        paramFrameNick4.topMargin = val4*10/45; 
        
        int valueH4 = CommonUtils.scaleWidth(35);
        FrameLayout.LayoutParams param4Detail= (FrameLayout.LayoutParams) findViewById(R.id.frmDetail4).getLayoutParams();
        param4Detail.height = valueH4; 
        param4Detail.width = valueH4*89/35; 
        
        int valueH34 = CommonUtils.scaleWidth(14);
        FrameLayout.LayoutParams param34= (FrameLayout.LayoutParams) findViewById(R.id.tvUserName4).getLayoutParams();
        param34.height = valueH34; 
        param34.width = valueH34*45/14; 
        param34.rightMargin = valueH34*10/14; 
        param34.bottomMargin = valueH34*7/14; 
        
        ((TextView) findViewById(R.id.tvUserName4)).setTextSize(0, CommonUtils.scaleWidth(10)); 
        ((TextView) findViewById(R.id.tvUserName4)).setTypeface(GamePreferences.appTypeface);
        
        int valueHCoin4 = CommonUtils.scaleWidth(14);
        FrameLayout.LayoutParams paramCoin4= (FrameLayout.LayoutParams) findViewById(R.id.linCoin4).getLayoutParams();
        paramCoin4.height = valueHCoin4; 
        paramCoin4.width = valueHCoin4*45/14; 
        paramCoin4.topMargin = valueHCoin4*7/14; 
        // Seat 4 returns to the unmirrored margin sides used by seats 1 to 3.
        paramCoin4.rightMargin = valueHCoin4*10/14; 
            
        int valHCoin4 = CommonUtils.scaleWidth(11);
        LinearLayout.LayoutParams  paramsIVCoin4= (LinearLayout.LayoutParams) findViewById(R.id.ivCoin4).getLayoutParams();
        paramsIVCoin4.width = valHCoin4; 
        paramsIVCoin4.height = valHCoin4; 
        paramsIVCoin4.rightMargin = valHCoin4*2/11; 
            
        ((TextView) findViewById(R.id.tvUserCoin4)).setTextSize(0, CommonUtils.scaleWidth(10)); 
        ((TextView) findViewById(R.id.tvUserCoin4)).setTypeface(GamePreferences.appTypeface); 
            
        int valCardH4 = CommonUtils.scaleWidth(30);
        FrameLayout.LayoutParams paramsCardCont4 = (FrameLayout.LayoutParams) findViewById(R.id.tvCardCounter4).getLayoutParams();
        paramsCardCont4.height = valCardH4; 
        paramsCardCont4.width = valCardH4*20/30; 
        paramsCardCont4.leftMargin = valCardH4*30/30; 
         
        ((TextView) findViewById(R.id.tvCardCounter4)).setTextSize(0, CommonUtils.scaleWidth(15)); 
        ((TextView) findViewById(R.id.tvCardCounter4)).setTypeface(GamePreferences.appTypeface);
        
        int valPlayFrameUser4= CommonUtils.scaleWidth(43);
        FrameLayout.LayoutParams paramUserFRM4= (FrameLayout.LayoutParams) findViewById(R.id.frmUserImage4).getLayoutParams();
        paramUserFRM4.width = valPlayFrameUser4; 
        paramUserFRM4.height = valPlayFrameUser4; 
        paramUserFRM4.leftMargin = valPlayFrameUser4*1/43; 
        
        int valTurn4= CommonUtils.scaleWidth(45);
        FrameLayout.LayoutParams param1Turn4= (FrameLayout.LayoutParams) findViewById(R.id.ivTurn4).getLayoutParams();
        param1Turn4.width = valTurn4; 
        param1Turn4.height = valTurn4; 
        
        int valWin4= CommonUtils.scaleWidth(18);
        FrameLayout.LayoutParams param2Turn4= (FrameLayout.LayoutParams) findViewById(R.id.ivWin4).getLayoutParams();
        param2Turn4.height = valWin4; 
        param2Turn4.width = valWin4*83/18; 
        param2Turn4.bottomMargin = valWin4*-18/18; 

        int valWin1Ray4= CommonUtils.scaleWidth(76);
        FrameLayout.LayoutParams param21Turn4= (FrameLayout.LayoutParams) findViewById(R.id.ivWinRay4).getLayoutParams();
        param21Turn4.width = valWin1Ray4; 
        param21Turn4.height = valWin1Ray4; 
        param21Turn4.leftMargin = valWin1Ray4*-17/76; 
        
        int valUser4= CommonUtils.scaleWidth(40);
        FrameLayout.LayoutParams param11Turn4= (FrameLayout.LayoutParams) findViewById(R.id.ivUserImg4).getLayoutParams();
        param11Turn4.width = valUser4; 
        param11Turn4.height = valUser4;
        
        int val1 = CommonUtils.scaleWidth(45);
        // The params variable is named paramFrameNick5 but targets frmContainer1. It places seat 1
        // at left 20/45 and top 50/45 of the base; with val 90 that is 40 and 100.
        FrameLayout.LayoutParams paramFrameNick5= (FrameLayout.LayoutParams) findViewById(R.id.frmContainer1).getLayoutParams();
        paramFrameNick5.height = val1; 
        paramFrameNick5.width = val1*120/45; 
        paramFrameNick5.leftMargin = val1*20/45; 
        paramFrameNick5.topMargin = val1*50/45; 
        
        int valueH = CommonUtils.scaleWidth(35);
        FrameLayout.LayoutParams paramDetail= (FrameLayout.LayoutParams) findViewById(R.id.frmDetail1).getLayoutParams();
        paramDetail.height = valueH; 
        paramDetail.width = valueH*89/35; 
        
        int valueH1 = CommonUtils.scaleWidth(14);
        FrameLayout.LayoutParams param1= (FrameLayout.LayoutParams) findViewById(R.id.tvUserName1).getLayoutParams();
        param1.height = valueH1; 
        param1.width = valueH1*45/14; 
        param1.rightMargin = valueH1*10/14; 
        param1.bottomMargin = valueH1*7/14; 
        
        ((TextView) findViewById(R.id.tvUserName1)).setTextSize(0, CommonUtils.scaleWidth(10));
        ((TextView) findViewById(R.id.tvUserName1)).setTypeface(GamePreferences.appTypeface); 
        

        int valueHCoin1 = CommonUtils.scaleWidth(14);
        FrameLayout.LayoutParams paramCoin1= (FrameLayout.LayoutParams) findViewById(R.id.linCoin1).getLayoutParams();
        paramCoin1.height = valueHCoin1; 
        paramCoin1.width = valueHCoin1*45/14; 
        paramCoin1.topMargin = valueHCoin1*7/14; 
        // Seat 1's coin row uses rightMargin, like seats 2 to 4.
        paramCoin1.rightMargin = valueHCoin1*10/14; 
            
        int valHCoin1 = CommonUtils.scaleWidth(11);
        LinearLayout.LayoutParams  paramsIVCoin1= (LinearLayout.LayoutParams) findViewById(R.id.ivCoin1).getLayoutParams();
        paramsIVCoin1.width = valHCoin1; 
        paramsIVCoin1.height = valHCoin1; 
        paramsIVCoin1.rightMargin = valHCoin1*2/11; 
            
        ((TextView) findViewById(R.id.tvUserCoin1)).setTextSize(0, CommonUtils.scaleWidth(10)); 
        ((TextView) findViewById(R.id.tvUserCoin1)).setTypeface(GamePreferences.appTypeface); 
            
        int valCardH1 = CommonUtils.scaleWidth(30);
        FrameLayout.LayoutParams paramsCardCont1 = (FrameLayout.LayoutParams) findViewById(R.id.tvCardCounter1).getLayoutParams();
        paramsCardCont1.height = valCardH1; 
        paramsCardCont1.width = valCardH1*20/30; 
        paramsCardCont1.leftMargin = valCardH1*30/30; 
         
        ((TextView) findViewById(R.id.tvCardCounter1)).setTextSize(0, CommonUtils.scaleWidth(15)); 
        ((TextView) findViewById(R.id.tvCardCounter1)).setTypeface(GamePreferences.appTypeface);
        
        int valPlayFrameUser= CommonUtils.scaleWidth(43);
        FrameLayout.LayoutParams paramUserFRM1= (FrameLayout.LayoutParams) findViewById(R.id.frmUserImage1).getLayoutParams();
        paramUserFRM1.width = valPlayFrameUser; 
        paramUserFRM1.height = valPlayFrameUser; 
        paramUserFRM1.leftMargin = valPlayFrameUser*1/43; 
        
        int valTurn= CommonUtils.scaleWidth(45);
        FrameLayout.LayoutParams param1Turn1= (FrameLayout.LayoutParams) findViewById(R.id.ivTurn1).getLayoutParams();
        param1Turn1.width = valTurn; 
        param1Turn1.height = valTurn; 
        
        int valWin= CommonUtils.scaleWidth(18);
        FrameLayout.LayoutParams param2Turn1= (FrameLayout.LayoutParams) findViewById(R.id.ivWin1).getLayoutParams();
        param2Turn1.height = valWin; 
        param2Turn1.width = valWin*83/18; 
        param2Turn1.bottomMargin = valWin*-18/18; 
        
        int valWin1Ray1= CommonUtils.scaleWidth(76);
        FrameLayout.LayoutParams param21Turn1= (FrameLayout.LayoutParams) findViewById(R.id.ivWinRay1).getLayoutParams();
        param21Turn1.width = valWin1Ray1; 
        param21Turn1.height = valWin1Ray1; 
        // Seat 1's win ray gets the same negative leftMargin of 17/76 as seats 2 to 4.
        param21Turn1.leftMargin = valWin1Ray1*-17/76; 
        
        int valUser= CommonUtils.scaleWidth(40);
        FrameLayout.LayoutParams param11Turn1= (FrameLayout.LayoutParams) findViewById(R.id.ivUserImg1).getLayoutParams();
        param11Turn1.width = valUser; 
        param11Turn1.height = valUser; 
        
        // All six seats are made visible first, so a repeated call after the player count changes
        // brings back seats that an earlier call had hidden.
        findViewById(R.id.frmContainer1).setVisibility(View.VISIBLE);
        findViewById(R.id.frmContainer2).setVisibility(View.VISIBLE);
        findViewById(R.id.frmContainer3).setVisibility(View.VISIBLE);
        findViewById(R.id.frmContainer4).setVisibility(View.VISIBLE);
        findViewById(R.id.frmContainer5).setVisibility(View.VISIBLE);
        findViewById(R.id.frmContainer6).setVisibility(View.VISIBLE);
        
        // hide the seats that the current table size does not use
        if (GamePreferences.getPlayerCount() == CommonUtils.speedSlow) {
            // With speedSlow, only seats 1, 3 and 5 stay shown.
            findViewById(R.id.frmContainer2).setVisibility(View.GONE);
            findViewById(R.id.frmContainer4).setVisibility(View.GONE);
            findViewById(R.id.frmContainer6).setVisibility(View.GONE);
            
        }else if(GamePreferences.getPlayerCount() == CommonUtils.speedMedium){
            // With speedMedium, seats 1, 3, 4 and 5 stay shown.
            findViewById(R.id.frmContainer2).setVisibility(View.GONE);
            findViewById(R.id.frmContainer6).setVisibility(View.GONE);
            
        }else if(GamePreferences.getPlayerCount() == CommonUtils.speedFast){
            // With speedFast, seats 1, 2, 3, 5 and 6 stay shown; any other count leaves all six
            // visible.
            findViewById(R.id.frmContainer4).setVisibility(View.GONE);
        }

        
        
        //card layout params
        FrameLayout.LayoutParams viewCard2MarginMan = (FrameLayout.LayoutParams) findViewById(R.id.ivUser1ThrownCenterCard).getLayoutParams();
        // Every thrown-card slot shares the cardWidth by cardHeight size; only their margins
        // differ.
        viewCard2MarginMan.width = cardWidth;
        viewCard2MarginMan.height = cardHeight;
        // Margins are cardHeight times a factor divided by cardScale, computed in float and then
        // truncated. For example, cardHeight 150 and cardScale 100f give 150*25/100f = 37.5, which
        // is cast to 37.
        viewCard2MarginMan.topMargin = (int) (cardHeight * 25 / cardScale);
        FrameLayout.LayoutParams viewCard2MarginWoman = (FrameLayout.LayoutParams) findViewById(R.id.ivUser2ThrownCenterCard).getLayoutParams();
        viewCard2MarginWoman.width = cardWidth;
        viewCard2MarginWoman.height = cardHeight;
        viewCard2MarginWoman.topMargin = (int) (cardHeight * 14 / cardScale);
        // Slots 2 and 3 use rightMargin and slots 5 and 6 use leftMargin, all with the same factor
        // of 80, which keeps the two sides symmetric.
        viewCard2MarginWoman.rightMargin =(int) (cardHeight * 80 / cardScale);
        FrameLayout.LayoutParams viewCard3MarginMan = (FrameLayout.LayoutParams) findViewById(R.id.ivUser3ThrownCenterCard).getLayoutParams();
        viewCard3MarginMan.width = cardWidth;
        viewCard3MarginMan.height = cardHeight;
        viewCard3MarginMan.rightMargin = (int) (cardHeight * 80 / cardScale);
        // Only speedMedium gets the smaller factor of 30; speedSlow and every other count use 74.
        // The seat panels differ here, since speedSlow shares speedMedium's margin there.
        if (GamePreferences.getPlayerCount() == CommonUtils.speedMedium) {
            viewCard3MarginMan.bottomMargin = (int) (cardHeight * 30 / cardScale);

        } else {
            viewCard3MarginMan.bottomMargin = (int) (cardHeight * 74 / cardScale);
        }
        FrameLayout.LayoutParams viewCard4MarginMan = (FrameLayout.LayoutParams) findViewById(R.id.ivUser4ThrownCenterCard).getLayoutParams();
        viewCard4MarginMan.width = cardWidth;
        viewCard4MarginMan.height = cardHeight;
        // Slot 4 has only a bottom margin, with the largest factor of 90.
        viewCard4MarginMan.bottomMargin = (int) (cardHeight * 90 / cardScale);
        FrameLayout.LayoutParams viewCard5MarginWoman = (FrameLayout.LayoutParams) findViewById(R.id.ivUser5ThrownCenterCard).getLayoutParams();
        viewCard5MarginWoman.width = cardWidth;
        viewCard5MarginWoman.height = cardHeight;
        viewCard5MarginWoman.leftMargin =(int) (cardHeight * 80 / cardScale);
         // Slot 5 repeats slot 3's switch, so both slots always get the same bottom margin.
         if (GamePreferences.getPlayerCount() == CommonUtils.speedMedium) {
            viewCard5MarginWoman.bottomMargin = (int) (cardHeight * 30 / cardScale);

        } else {
            viewCard5MarginWoman.bottomMargin = (int) (cardHeight * 74 / cardScale);
        }
        FrameLayout.LayoutParams viewCard6Marginwoman = (FrameLayout.LayoutParams) findViewById(R.id.ivUser6ThrownCenterCard).getLayoutParams();
        viewCard6Marginwoman.width = cardWidth;
        viewCard6Marginwoman.height = cardHeight;
        viewCard6Marginwoman.topMargin = (int) (cardHeight * 14 / cardScale);
        viewCard6Marginwoman.leftMargin =(int) (cardHeight * 80 / cardScale);
        
        // ivMyCard7 receives only the card size; its position is not set here.
        FrameLayout.LayoutParams IV7Fld = (FrameLayout.LayoutParams) findViewById(R.id.ivMyCard7).getLayoutParams();
        IV7Fld.width = cardWidth;
        IV7Fld.height = cardHeight;


        // Center tag is 144:100 wide, with a bottom margin of 15/100 of its height. For example, a
        // height of 200 gives cardWidth 288 and margin 30.
        int imgValue = CommonUtils.scaleWidth(100);
        FrameLayout.LayoutParams paramsImage6 = (FrameLayout.LayoutParams) findViewById(R.id.ivCenterGameTag).getLayoutParams();
        paramsImage6.height = imgValue ; 
        paramsImage6.width = imgValue*144/100; 
        paramsImage6.bottomMargin = imgValue*15/100; 
        // The tag is made visible on every call, and its image is chosen from centerGameTagImages
        // by the current game mode index.
        findViewById(R.id.ivCenterGameTag).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.ivCenterGameTag)).setImageResource(centerGameTagImages[GamePreferences.getGameModes()]);
        
       
        setupSettings();
        
        // btnTakeCard has LinearLayout params and a 95:40 cardWidth, with a bottom gap of 5/40 of its
        // height. For example, 80 tall gives 190 wide and a gap of 10.
        int btntakecard = CommonUtils.scaleWidth(40);
        LinearLayout.LayoutParams paramsBTN8 = (LinearLayout.LayoutParams) findViewById(R.id.btnTakeCard).getLayoutParams();
        paramsBTN8.height = btntakecard ; 
        paramsBTN8.width = btntakecard*95/40; 
        paramsBTN8.bottomMargin = btntakecard*5/40; 
        
        // The container's bottom margin is a fixed scaled 20, independent of the button size. The
        // description text then gets a pixel text size and padding of 10 on both sides, 2 on top
        // and 4 at the bottom.
        FrameLayout.LayoutParams paramsLip9 = (FrameLayout.LayoutParams) findViewById(R.id.linTakeCard).getLayoutParams();
        paramsLip9.bottomMargin = CommonUtils.scaleWidth(20); 
        ((TextView) findViewById(R.id.tvTakeCardDesc)).setTextSize(0, CommonUtils.scaleWidth(10)); 
        ((TextView) findViewById(R.id.tvTakeCardDesc)).setTypeface(GamePreferences.appTypeface);
        ((TextView) findViewById(R.id.tvTakeCardDesc)).setPadding(CommonUtils.scaleWidth(10), CommonUtils.scaleWidth(2), CommonUtils.scaleWidth(10), CommonUtils.scaleWidth(4));
                    
        
        
        //store card
        int storecard = CommonUtils.scaleWidth(80);
        // btnStoreCard is 55:80, taller than it is wide, and placed 175/80 of its height from the
        // left and half its height from the top. For example, 160 tall gives cardWidth 110, left
        // margin 350 and top margin 80.
        FrameLayout.LayoutParams paramsBTN10 = (FrameLayout.LayoutParams) findViewById(R.id.btnStoreCard).getLayoutParams();
        paramsBTN10.width = storecard *55/80; 
        paramsBTN10.height = storecard ; 
        paramsBTN10.leftMargin = storecard*175/80; 
        paramsBTN10.topMargin = storecard*40/80; 
       
        
        
    }


    /*
     * Runs the in-game table of a card game for up to six seats and keeps its state in static fields
     * shared by every instance: the `players` map keyed by seat number, `gameState`, and the
     * `adManager` handler that schedules every delayed step. `createPlayerViews` must run first,
     * because every other method looks seats up in `players`. `setupPlayers` then fills names, coins
     * and avatars. During play, `collectPlayedCards` moves one seat's cards, locks the user's hand and
     * ends the turn after a short delay. `checkGameOver` either leaves for the home screen or
     * schedules the round settlement. `getSeatsByCardCount` builds the seat order that
     * `applyTurnBonus` checks the user against.
     */

    /**
     * Floats a signed, compact-formatted amount next to the user's coin label and credits the
     * amount to the user's seat. For example, -1500 is shown as "-" followed by the compact form
     * of 1500. The float starts 30 scaled pixels left of the label's window position.
     */
    private void showCoinDelta(final long amount) {
        final int[] location = new int[2];
        findViewById(R.id.tvUserCoin1).getLocationInWindow(location);
        final int startX = location[0] - CommonUtils.scaleWidth(30);
        final int startY = location[1];
        final ImageView imageView = new ImageView(this);
        // Zero gets a "+" sign, because only negative amounts take "-". It then falls into the
        // else branch below and moves like a loss.
        imageView.setImageBitmap(createNumberBitmap((amount < 0 ? "-" : "+") + CommonUtils.formatCompactNumber(amount < 0 ? -amount : amount)));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = CommonUtils.scaleWidth(20);
        ((ViewGroup) findViewById(R.id.frmParentLayout)).addView(imageView, params);
        imageView.setX((float) startX);
        ObjectAnimator translationY;
        // The animators target `TRANSLATION_Y`, which is added to the view's layout position, and
        // their end values are window coordinates. A gain starts 30 scaled pixels above `startY`,
        // and a loss or zero starts at `startY`.
        if (amount > 0) {
            imageView.setY((float) (startY - CommonUtils.scaleWidth(30)));
            translationY = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_Y, (float) startY);
        } else {
            imageView.setY((float) startY);
            translationY = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_Y, (float) (startY - CommonUtils.scaleWidth(30)));
        }
        imageView.bringToFront();
        // Alpha runs from 1 to 1, so opacity never changes; the translation alone gives the
        // visible motion over the 2000 ms set.
        ObjectAnimator animatorView = ObjectAnimator.ofFloat(imageView, View.ALPHA, 1.0f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationY, animatorView);
        animatorSet.setDuration(2000);
        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animator) {
                // Coins are credited when the animation starts, not when it ends, so the balance
                // updates as soon as the float appears.
                players.get(seatSelf).addCoins(amount);
            }

            // The view is hidden at once, and its parent is captured now so it can be detached 500
            // ms later. Without `adManager` the hidden view stays attached.
            public void onAnimationEnd(Animator animator) {
                imageView.setVisibility(View.GONE);
                final ViewGroup viewGroup = (ViewGroup) imageView.getParent();
                if (adManager != null) {
                    adManager.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                viewGroup.removeView(imageView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 500);
                }
            }

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.start();
    }


    /**
     * Takes the cards of only one opponent seat, the first non-empty one in the order left, top,
     * right, top-right, seat 5. The extra "== 0" tests repeat what the else-if chain already
     * guarantees. The take-card flag is cleared and the action row hidden only when some seat had
     * cards.
     */
    private void collectPlayedCards() {
        findViewById(R.id.btnTakeCard).setClickable(true);
        if (players.get(seatLeft).getCards().size() > 0) {
            int i = 0;
            while (i < players.get(seatLeft).getCards().size()) {
                // Each card is handed to `addCardToHand` together with the frame of the seat it
                // comes from.
                addCardToHand((CardView) players.get(seatLeft).getCards().get(i), (FrameLayout) findViewById(R.id.frmUserImage2));
                i++;
            }
            players.get(seatLeft).getCards().clear();
            // The list was just cleared, so this label always shows "0".
            cardCountView2.setText(players.get(seatLeft).getCards().size() + "");

            GamePreferences.setTakeCardActive(false);
            actionLayout.setVisibility(View.GONE);
        } else if (players.get(seatTop).getCards().size() > 0 && players.get(seatLeft).getCards().size() == 0) {
            for (int i2 = 0; i2 < players.get(seatTop).getCards().size(); i2++) {
                addCardToHand((CardView) players.get(seatTop).getCards().get(i2), (FrameLayout) findViewById(R.id.frmUserImage3));
            }
            players.get(seatTop).getCards().clear();
            // The top seat's count is written to `bidText`, not to a `cardCountView` field.
            bidText.setText(players.get(seatTop).getCards().size() + "");

            GamePreferences.setTakeCardActive(false);
            actionLayout.setVisibility(View.GONE);
        } else if (players.get(seatRight).getCards().size() > 0 && players.get(seatTop).getCards().size() == 0 && players.get(seatLeft).getCards().size() == 0) {
            for (int i3 = 0; i3 < players.get(seatRight).getCards().size(); i3++) {
                addCardToHand((CardView) players.get(seatRight).getCards().get(i3), (FrameLayout) findViewById(R.id.frmUserImage4));
            }
            players.get(seatRight).getCards().clear();
            cardCountView4.setText(players.get(seatRight).getCards().size() + "");

            GamePreferences.setTakeCardActive(false);
            actionLayout.setVisibility(View.GONE);
        } else if (players.get(seatTopRight).getCards().size() > 0 && players.get(seatTop).getCards().size() == 0 && players.get(seatLeft).getCards().size() == 0 && players.get(seatRight).getCards().size() == 0) {
            for (int i4 = 0; i4 < players.get(seatTopRight).getCards().size(); i4++) {
                addCardToHand((CardView) players.get(seatTopRight).getCards().get(i4), (FrameLayout) findViewById(R.id.frmUserImage5));
            }
            players.get(seatTopRight).getCards().clear();
            cardCountView5.setText(players.get(seatTopRight).getCards().size() + "");

            GamePreferences.setTakeCardActive(false);
            actionLayout.setVisibility(View.GONE);
        } else if (players.get(seatSixth).getCards().size() > 0 && players.get(seatTop).getCards().size() == 0 && players.get(seatLeft).getCards().size() == 0 && players.get(seatRight).getCards().size() == 0 && players.get(seatTopRight).getCards().size() == 0) {
            for (int i5 = 0; i5 < players.get(seatSixth).getCards().size(); i5++) {
                addCardToHand((CardView) players.get(seatSixth).getCards().get(i5), (FrameLayout) findViewById(R.id.frmUserImage6));
            }
            players.get(seatSixth).getCards().clear();
            cardCountView6.setText(players.get(seatSixth).getCards().size() + "");

            GamePreferences.setTakeCardActive(false);
            actionLayout.setVisibility(View.GONE);
        }
        // Touch and click listeners are stripped from every card in the user's hand. This blocks
        // input until the delayed step below ends the turn.
        int i = 0;
        while (i < players.get(seatSelf).getCards().size()) {
            ((CardView) players.get(seatSelf).getCards().get(i)).setOnTouchListener(null);
            ((CardView) players.get(seatSelf).getCards().get(i)).setOnClickListener(null);
            i++;
        }
        if (adManager != null) {
            // The 50 ms delay lets the moved cards be added before the hand is laid out again over
            // 500 ms. After that, the count label is refreshed and `sendTurnDone` hands the turn
            // on.
            adManager.postDelayed(new Runnable() {
                public void run() {
                    rearrangeCards(500);
                    tvTitle.setText("" + players.get(seatSelf).getCards().size());
                    sendTurnDone();
                }
            }, 50);
        }
    }


    @SuppressLint("WrongViewCast")
    private void setupSettings() {
        Button button = (Button) findViewById(R.id.btn_speed);
        CheckBox sound_button = (CheckBox) findViewById(R.id.btn_sound);
        CheckBox vibrateButton = (CheckBox) findViewById(R.id.btn_Vibrate);


        // The listeners are attached before `setChecked`. So restoring a saved value that differs
        // from the layout default fires them, which plays the click sound and writes the same
        // value back.
        sound_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SoundManager.getInstance(Playing.this.getApplicationContext()).playSound(SoundManager.buttonClickSound);
                GamePreferences.setSoundEffectsOn(isChecked);
            }
        });
        vibrateButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SoundManager.getInstance(Playing.this.getApplicationContext()).playSound(SoundManager.buttonClickSound);
                GamePreferences.setVibrationOn(isChecked);
            }
        });
        sound_button.setChecked(GamePreferences.isSoundEffectsOn());
        vibrateButton.setChecked(GamePreferences.isVibrationOn());
        // Maps the stored slider value to a button image: medium to medium, small to fast, full to
        // slow. Any other value leaves the layout's background.
        if (GamePreferences.getSliderValue() == CommonUtils.scaleMedium) {
            button.setBackgroundResource(R.drawable.click_speedmediumbtn);
        } else if (GamePreferences.getSliderValue() == CommonUtils.scaleSmall) {
            button.setBackgroundResource(R.drawable.click_speedfastbtn);
        } else if (GamePreferences.getSliderValue() == CommonUtils.scaleFull) {
            button.setBackgroundResource(R.drawable.click_speedslowbtn);
        }
    }

    /**
     * Looks for the user's seat in the first 3, 2 or 1 entries of `list`, depending on which
     * `CommonUtils` constant the stored player count equals. `list` must hold at least that many
     * entries, or `get` throws. On a match, `selectBidIndex` receives the position. For example,
     * the user at index 1 with a 3-entry window calls `selectBidIndex(1)`.
     */
    private void applyTurnBonus(ArrayList<Integer> list) {
        boolean found = false;
        if (GamePreferences.getPlayerCount() == CommonUtils.speedTurbo || GamePreferences.getPlayerCount() == CommonUtils.speedFast) {
            for (int i = 0; i < 3; i++) {
                // `seatSelf` is an int, so the `Integer` from the list is unboxed and compared by
                // value.
                if (list.get(i) == seatSelf) {
                    grantRewards(i);
                    found = true;
                    break;
                }
            }
        } else if (GamePreferences.getPlayerCount() == CommonUtils.speedMedium) {
            for (int i = 0; i < 2; i++) {
                if (list.get(i) == seatSelf) {
                    grantRewards(i);
                    found = true;
                    break;
                }
            }
        } else {
            for (int i = 0; i < 1; i++) {
                if (list.get(i) == seatSelf) {
                    grantRewards(i);
                    found = true;
                    break;
                }
            }
        }
        // With no match, the stake plus 0.05 is saved through `saveScoreAndPopup`, and each quest
        // progress counter is reset to 0 unless its guarding check passes.
        if (!found) {
            GamePreferences.saveScoreAndPopup((GamePreferences.getStakeFloat() + 0.05f));
            if (!GamePreferences.isAchievement2Completed()) {
                GamePreferences.recordAchievement2Progress(0);
            }
            if (!GamePreferences.isAchievement3Completed()) {
                GamePreferences.recordAchievement3Progress(0);
            }
            if (!GamePreferences.isAchievement4Completed()) {
                GamePreferences.recordAchievement4Progress(0);
            }
        }
    }

    /**
     * Only stops the seat's win animation; cards, coins and other views are left as they are.
     */
    private void resetSeat(int seat) {
        players.get(seat).getWinAnimation().stop();
    }

    /**
     * With `initial` true, seats refresh from stored data. Otherwise the opponents get fresh
     * random names, avatars and coins. Index 0 of `activeSeats` is treated as the user and skipped
     * by both loops.
     */
    @SuppressLint("UseSparseArrays")
    private void setupPlayers(boolean initial) {
        if (initial) {
            players.get(seatSelf).updateCoins(GamePreferences.getTimestamp());
            players.get(seatSelf).refreshName();
            players.get(seatSelf).getAvatar().loadBase64Image(GamePreferences.getLastLanguage(), this);
            players.get(seatSelf).setImageIndex(seatSelf);
            for (int i = 1; i < activeSeats.size(); i++) {
                players.get(activeSeats.get(i)).refreshCoins();
                players.get(activeSeats.get(i)).refreshName();
                players.get(activeSeats.get(i)).showAvatarImage();
            }
            return;
        }
        // Shuffles indices 0..n-1 over `cardDrawables`. Seat i then takes `indices.get(i)`, so no
        // two opponents share a name or avatar. This needs `activeSeats.size()` no larger than
        // `cardDrawables.length`, with `playerNames` at least that long.
        ArrayList<Integer> indices = new ArrayList<>();
        for (int i2 = 0; i2 < cardDrawables.length; i2++) {
            indices.add(i2);
        }
        Collections.shuffle(indices);
        players.get(seatSelf).updateCoins(GamePreferences.getTimestamp());
        players.get(seatSelf).setName(GamePreferences.getDefaultTableName());
        players.get(seatSelf).getAvatar().loadBase64Image(GamePreferences.getLastLanguage(), this);
        players.get(seatSelf).setImageIndex(seatSelf);
        players.size();
        for (int i3 = 1; i3 < activeSeats.size(); i3++) {
            // `nextInt(30)` gives 0..29, so the multiplier is 21..50. For example, a draw of 10
            // gives 40 times `lastUpdateMillis`.
            players.get(activeSeats.get(i3)).updateCoins((50 - new Random().nextInt(30)) * CommonUtils.lastUpdateMillis);
            players.get(activeSeats.get(i3)).setName(playerNames[indices.get(i3)]);
            players.get(activeSeats.get(i3)).setAvatarImage(cardDrawables[indices.get(i3)]);
            players.get(activeSeats.get(i3)).setImageIndex(indices.get(i3));
        }
    }


    /**
     * Snaps a card onto the window position of `imageView` with `tiltAngle` tilt and `cardScale2`
     * scale. The animators end where the card already sits and run for 0 ms, so nothing visibly
     * moves.
     */
    private void animateCardFrom(ImageView imageView, CardView cardView) {
        cardView.setAlpha(1.0f);
        int[] iArr = new int[2];
        imageView.getLocationInWindow(iArr);
        cardView.setRotation(0);
        cardView.setRotationX(tiltAngle);
        cardView.setScaleX(cardScale2);
        cardView.setScaleY(cardScale2);
        cardView.setX(iArr[0]);
        cardView.setY(iArr[1]);
        cardView.setVisibility(View.VISIBLE);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(cardView, View.X, new float[]{(float) iArr[0]});
        ObjectAnimator translationY = ObjectAnimator.ofFloat(cardView, View.Y, new float[]{(float) iArr[1]});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{translationX, translationY});
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(0);
        animatorSet.start();
    }


    /**
     * Binds each of the six seats to views whose ID suffix is the seat number plus one. This must
     * run after the content view is set, because `findViewById` returns null before that. It
     * replaces `players`, discarding all earlier seat state.
     */
    @SuppressLint("UseSparseArrays")
    private void createPlayerViews() {
        players = new HashMap<>();
        PlayerInfo playerInfo = new PlayerInfo(this, seatSelf, (MyImageView) findViewById(R.id.ivUserImg1), (TextView) findViewById(R.id.tvUserCoin1), (TextView) findViewById(R.id.tvUserName1), (FrameLayout) findViewById(R.id.frmContainer1), (LottieAnimationView) findViewById(R.id.ivTurn1), (LottieAnimationView) findViewById(R.id.ivWin1), (ImageView) findViewById(R.id.ivWinRay1));
        players.put(seatSelf, playerInfo);
        PlayerInfo playerInfo2 = new PlayerInfo(this, seatLeft, (MyImageView) findViewById(R.id.ivUserImg2), (TextView) findViewById(R.id.tvUserCoin2), (TextView) findViewById(R.id.tvUserName2), (FrameLayout) findViewById(R.id.frmContainer2), (LottieAnimationView) findViewById(R.id.ivTurn2), (LottieAnimationView) findViewById(R.id.ivWin2), (ImageView) findViewById(R.id.ivWinRay2));
        players.put(seatLeft, playerInfo2);
        PlayerInfo playerInfo3 = new PlayerInfo(this, seatTop, (MyImageView) findViewById(R.id.ivUserImg3), (TextView) findViewById(R.id.tvUserCoin3), (TextView) findViewById(R.id.tvUserName3), (FrameLayout) findViewById(R.id.frmContainer3), (LottieAnimationView) findViewById(R.id.ivTurn3), (LottieAnimationView) findViewById(R.id.ivWin3), (ImageView) findViewById(R.id.ivWinRay3));
        players.put(seatTop, playerInfo3);
        PlayerInfo playerInfo4 = new PlayerInfo(this, seatRight, (MyImageView) findViewById(R.id.ivUserImg4), (TextView) findViewById(R.id.tvUserCoin4), (TextView) findViewById(R.id.tvUserName4), (FrameLayout) findViewById(R.id.frmContainer4), (LottieAnimationView) findViewById(R.id.ivTurn4), (LottieAnimationView) findViewById(R.id.ivWin4), (ImageView) findViewById(R.id.ivWinRay4));
        players.put(seatRight, playerInfo4);
        PlayerInfo playerInfo5 = new PlayerInfo(this, seatTopRight, (MyImageView) findViewById(R.id.ivUserImg5), (TextView) findViewById(R.id.tvUserCoin5), (TextView) findViewById(R.id.tvUserName5), (FrameLayout) findViewById(R.id.frmContainer5), (LottieAnimationView) findViewById(R.id.ivTurn5), (LottieAnimationView) findViewById(R.id.ivWin5), (ImageView) findViewById(R.id.ivWinRay5));
        players.put(seatTopRight, playerInfo5);
        players.put(seatSixth, new PlayerInfo(this, seatSixth, (MyImageView) findViewById(R.id.ivUserImg6), (TextView) findViewById(R.id.tvUserCoin6), (TextView) findViewById(R.id.tvUserName6), (FrameLayout) findViewById(R.id.frmContainer6), (LottieAnimationView) findViewById(R.id.ivTurn6), (LottieAnimationView) findViewById(R.id.ivWin6), (ImageView) findViewById(R.id.ivWinRay6)));
    }

    /**
     * Re-enables every view, marks the state as 7 and saves. If the stored value that
     * `setupPlayers` loads as the user's coins is now below `startTime`, the game leaves for the
     * home screen. Otherwise it schedules `settleRound`.
     */
    private void checkGameOver() {
        setViewEnabledRecursive(findViewById(R.id.frmParentLayout), true);
        gameState = 7;
        saveGame();
        findViewById(R.id.btnStoreCard).setVisibility(View.INVISIBLE);
        if (GamePreferences.getTimestamp() < startTime) {
            helper.enabled = true;
            Intent intent = new Intent(this, HomeScreenNew.class);
            // 67108864 is `Intent.FLAG_ACTIVITY_CLEAR_TOP`, so an existing home screen instance is
            // brought forward and the activities above it are cleared.
            intent.setFlags(67108864);
            startActivity(intent);
            GamePreferences.setGameRunning(false);
            // `instance` is cleared and the activity finished before the pending popup is stored,
            // so the home screen can show it.
            instance = null;
            finish();
            GamePreferences.setLeaderboardRank(FreeCoinDialog2.remainingSeconds);
            return;
        }
        assignRandomCardValues();
        if (adManager != null) {
            adManager.postDelayed(new Runnable() {
                public void run() {
                    settleRound();
                }
            }, (long) (GamePreferences.getSliderValue() * 1500.0f));
        }
    }

    /**
     * Gathers the card counts of seats not yet in `bidValues` and sorts them ascending. For each
     * count, it appends the first seat in fixed order whose hand has that size and passes
     * `canPlayCard`. For example, if no seat is listed yet, the user holds 3, left holds 0 and top
     * holds 5 (all other seats above 5), the sorted counts begin [0,3,5] and the seats are
     * appended as left, user, top.
     */
    private ArrayList<Integer> getSeatsByCardCount() {
        ArrayList<Integer> arrayListResult = new ArrayList<>();
        if (!bidValues.contains(seatSelf)) {
            arrayListResult.add(players.get(seatSelf).getCards().size());
        }
        if (!bidValues.contains(seatLeft)) {
            arrayListResult.add(players.get(seatLeft).getCards().size());
        }
        if (!bidValues.contains(seatTop)) {
            arrayListResult.add(players.get(seatTop).getCards().size());
        }
        if (!bidValues.contains(seatRight)) {
            arrayListResult.add(players.get(seatRight).getCards().size());
        }
        if (!bidValues.contains(seatTopRight)) {
            arrayListResult.add(players.get(seatTopRight).getCards().size());
        }
        if (!bidValues.contains(seatSixth)) {
            arrayListResult.add(players.get(seatSixth).getCards().size());
        }
        Collections.sort(arrayListResult);
        for (int i = 0; i < arrayListResult.size(); i++) {
            // The else-if chain tests seats in a fixed order, so when counts are equal the
            // earliest seat in the chain matches each time. Seats already in `bidValues` are not
            // excluded here.
            if (players.get(seatSelf).getCards().size() == arrayListResult.get(i) && canPlayCard(seatSelf)) {
                bidValues.add(seatSelf);
            } else if (players.get(seatLeft).getCards().size() == arrayListResult.get(i) && canPlayCard(seatLeft)) {
                bidValues.add(seatLeft);
            } else if (players.get(seatTop).getCards().size() == arrayListResult.get(i) && canPlayCard(seatTop)) {
                bidValues.add(seatTop);
            } else if (players.get(seatRight).getCards().size() == arrayListResult.get(i) && canPlayCard(seatRight)) {
                bidValues.add(seatRight);
            } else if (players.get(seatTopRight).getCards().size() == arrayListResult.get(i) && canPlayCard(seatTopRight)) {
                bidValues.add(seatTopRight);
            } else if (players.get(seatSixth).getCards().size() == arrayListResult.get(i) && canPlayCard(seatSixth)) {
                bidValues.add(seatSixth);
            }
        }
        // Returns the field itself, with the new seats appended, not a copy.
        return bidValues;
    }


    /*
     * Runs the end-of-trick animations for a six-seat card table whose hands live in the static
     * players map under keys 0 to 5. animateCardsToPlayer flies the cards in centerCards to one seat's
     * avatar. animateCardsToStore flies them to the store button and may hand an emptied seat a card
     * built from discardedCards. Both methods start one staggered AnimatorSet per card and hang the
     * follow-up work on the last set only: clear centerCards, refresh the six count labels, then
     * either disable the table and call startRound when cards run out, or pass the turn with
     * sendTurnDone. startRound defers applyTurnBonus and distributeWinnings, and canPlayCard checks a
     * seat against activeSeats and bidValues.
     */

    /**
     * Collects the table cards to seat num: each card moves to that seat's avatar, shrinks to half
     * size and fades out, and the labels follow. When the last card lands, the method either ends
     * the round or passes the turn.
     */
    final void animateCardsToPlayer(int num) {
        int[] location = new int[2];
        // Each seat key reads its own avatar frame's window position. A num outside 0 to 5 leaves
        // location at 0,0, so the cards head for the window's top-left corner.
        if (num == seatSelf)
            findViewById(R.id.frmUserImage1).getLocationInWindow(location);
        else if (num == seatLeft)
            findViewById(R.id.frmUserImage2).getLocationInWindow(location);
        else if (num == seatTop)
            findViewById(R.id.frmUserImage3).getLocationInWindow(location);
        else if (num == seatRight)
            findViewById(R.id.frmUserImage4).getLocationInWindow(location);
        else if (num == seatTopRight)
            findViewById(R.id.frmUserImage5).getLocationInWindow(location);
        else if (num == seatSixth)
            findViewById(R.id.frmUserImage6).getLocationInWindow(location);
        ArrayList<AnimatorSet> mlist = new ArrayList<AnimatorSet>();
        // buildSeatOrder decides the order in which cards fly. Only ids that are also in
        // centerCards get an animator, so count rises only for animated cards and the start delays
        // have no gaps.
        final ArrayList<Integer> cardIds = buildSeatOrder(num);
        int count = 0;
        for (final int cardIndex : cardIds) {
            if (centerCards.containsKey(cardIndex)) {
                // The target is the avatar corner shifted up and left by a quarter of the card
                // size; with cardWidth 100 and an avatar at x 400, the card ends at x 375. The
                // float division keeps the quarter exact for odd sizes.
                ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(centerCards.get(cardIndex), View.X, centerCards.get(cardIndex).getX(), (float) (location[0] - cardWidth / 4.0f));
                ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(centerCards.get(cardIndex), View.Y, centerCards.get(cardIndex).getY(), (float) (location[1] - cardHeight / 4.0f));
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(centerCards.get(cardIndex), View.SCALE_X, .5f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(centerCards.get(cardIndex), View.SCALE_Y, .5f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(centerCards.get(cardIndex), View.ALPHA, 1f, 0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(objectAnimatorX, objectAnimatorY, alpha, scaleX, scaleY);
                // Duration scales with the preference slider: a slider value of 1.0 gives 350, and
                // 0.5 gives 175.
                animatorSet.setDuration((long) (350.0f*GamePreferences.getSliderValue()));
                // Cards leave one after another, 70 apart: the fourth animated card (count 3)
                // waits 210. All sets share one duration, so the last set also ends last.
                animatorSet.setStartDelay((long) (70 * count));
                animatorSet.setInterpolator(new LinearInterpolator());
                // Per-card listener: hides the landed card and refreshes all six labels, so the
                // counts update as each card arrives, not only at the end.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        // The null check lets this run safely even after centerCards has been
                        // cleared by the follow-up listener.
                        if(centerCards.get(cardIndex)!= null)
                            centerCards.get(cardIndex).setVisibility(View.GONE);
                        tvTitle.setText("" + players.get(seatSelf).getCards().size());
                        cardCountView2.setText("" + players.get(seatLeft).getCards().size());
                        bidText.setText("" + players.get(seatTop).getCards().size());
                        cardCountView4.setText("" + players.get(seatRight).getCards().size());
                        cardCountView5.setText("" + players.get(seatTopRight).getCards().size());
                        cardCountView6.setText("" + players.get(seatSixth).getCards().size());
                    }

                });
                mlist.add(animatorSet);
                count++;
            }
        }
        // Follow-up work is attached only to the last set, which ends after all the others. If no
        // id matched centerCards, nothing is animated and neither the round check nor sendTurnDone
        // runs.
        if (mlist.size() > 0) {
            ((AnimatorSet) mlist.get(mlist.size() - 1)).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // Hides every animated card again and removes any tint, so none can reappear
                    // dimmed or coloured once the map is cleared.
                    for (final int cardIndex : cardIds) {
                        if (centerCards.containsKey(cardIndex) && centerCards.get(cardIndex)!= null){
                            centerCards.get(cardIndex).setVisibility(View.GONE);
                            centerCards.get(cardIndex).clearColorFilter();
                        }
                    }

                    // Clearing here, after all animations, keeps the per-card listeners and the
                    // loop above working on live entries.
                    centerCards.clear();
                    // The round ends when opponentsHaveNoCards() reports true or seatSelf's hand is empty.
                    // The whole parent layout is disabled so no input arrives during the 500 wait
                    // before startRound. In this case sendTurnDone is not called.
                    if (opponentsHaveNoCards() || (players.get(Playing.seatSelf).getCards().size() == 0)) {
                        setViewEnabledRecursive(findViewById(R.id.frmParentLayout), false);
                        if (adManager != null) {
                            adManager.runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startRound();
                                }
                            }, 500);
                        }
                    }else{
                        // The chain below shows actionLayout exactly when at least two of seats 1
                        // to 5 still hold cards; the zero tests only repeat what the earlier
                        // branches already ruled out. Example: counts left 0, top 3, right 0,
                        // topRight 2, seat 5 0 match the branch pairing seatTop with seatTopRight.
                        if (num == seatSelf) {
                            //For Showing Take Cards
                            if ((players.get(seatLeft).getCards().size() > 0) && (players.get(seatTop).getCards().size() > 0)) {
                                actionLayout.setVisibility(View.VISIBLE);
                                updateTakeCardText();
                            } else if ((players.get(seatLeft).getCards().size() > 0) && (players.get(seatRight).getCards().size() > 0)) {
                                actionLayout.setVisibility(View.VISIBLE);
                                updateTakeCardText();
                            } else if ((players.get(seatLeft).getCards().size() > 0) && (players.get(seatTopRight).getCards().size() > 0)) {
                                actionLayout.setVisibility(View.VISIBLE);
                                updateTakeCardText();
                            } else if ((players.get(seatLeft).getCards().size() > 0) && (players.get(seatSixth).getCards().size() > 0)) {
                                actionLayout.setVisibility(View.VISIBLE);
                                updateTakeCardText();
                            } else if (((players.get(seatTop).getCards().size() > 0) && (players.get(seatRight).getCards().size() > 0)) && (players.get(seatLeft).getCards().size() == 0)) {
                                actionLayout.setVisibility(View.VISIBLE);
                                updateTakeCardText();
                            } else if (((players.get(seatTop).getCards().size() > 0) && (players.get(seatTopRight).getCards().size() > 0)) && (players.get(seatLeft).getCards().size() == 0)) {
                                actionLayout.setVisibility(View.VISIBLE);
                                updateTakeCardText();
                            } else if (((players.get(seatTop).getCards().size() > 0) && (players.get(seatSixth).getCards().size() > 0)) && (players.get(seatLeft).getCards().size() == 0)) {
                                actionLayout.setVisibility(View.VISIBLE);
                                updateTakeCardText();
                            } else if (((players.get(seatRight).getCards().size() > 0) && (players.get(seatTopRight).getCards().size() > 0)) && (players.get(seatLeft).getCards().size() == 0) && (players.get(seatTop).getCards().size() == 0)) {
                                actionLayout.setVisibility(View.VISIBLE);
                                updateTakeCardText();
                            } else if (((players.get(seatRight).getCards().size() > 0) && (players.get(seatSixth).getCards().size() > 0)) && (players.get(seatLeft).getCards().size() == 0) && (players.get(seatTop).getCards().size() == 0)) {
                                actionLayout.setVisibility(View.VISIBLE);
                                updateTakeCardText();
                            } else if (((players.get(seatTopRight).getCards().size() > 0) && (players.get(seatSixth).getCards().size() > 0)) && (players.get(seatLeft).getCards().size() == 0) && (players.get(seatTop).getCards().size() == 0) && (players.get(seatRight).getCards().size() == 0)) {
                                actionLayout.setVisibility(View.VISIBLE);
                                updateTakeCardText();
                            }
                        }
                        // The turn passes right away, whether or not the take-cards controls were
                        // shown.
                        sendTurnDone();
                    }
                    // Final label refresh after the round check, so the counts also match when
                    // startRound has been scheduled.
                    tvTitle.setText("" + players.get(seatSelf).getCards().size());
                    cardCountView2.setText("" + players.get(seatLeft).getCards().size());
                    bidText.setText("" + players.get(seatTop).getCards().size());
                    cardCountView4.setText("" + players.get(seatRight).getCards().size());
                    cardCountView5.setText("" + players.get(seatTopRight).getCards().size());
                    cardCountView6.setText("" + players.get(seatSixth).getCards().size());
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    // Plays the collect sound once for the whole group and makes every table card
                    // visible before any of them moves.
                    SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.winnerHandSound);
                    for (final int cardIndex : centerCards.keySet()) {
                        if (centerCards.containsKey(cardIndex)) {
                            centerCards.get(cardIndex).setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
        // All sets start together; the visible staggering comes only from each set's start delay.
        Iterator<AnimatorSet> it = mlist.iterator();
        while (it.hasNext()){
            AnimatorSet animatorSet = it.next();
            animatorSet.start();
        }
    }

    /**
     * Tries to read currentGamePhase as an int. A missing or non-integer value raises
     * JSONException, which is printed and swallowed. The result is true whatever the object holds;
     * a null json throws NullPointerException, which is not caught.
     */
    private boolean checkGamePhase(JSONObject json) {
        try {
            json.getInt("currentGamePhase");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Sweeps every table card into the store button, shrinking it to 0.3 and fading it out. When
     * the last card lands, seat num may get one blind card; then the round ends or the turn
     * passes.
     */
    final void animateCardsToStore(int num) {
        // The button is made visible before its window position is read as the common target for
        // every card.
        findViewById(R.id.btnStoreCard).setVisibility(View.VISIBLE);

        int[] location = new int[2];
        findViewById(R.id.btnStoreCard).getLocationInWindow(location);
        ArrayList<AnimatorSet> mlist = new ArrayList<AnimatorSet>();
        int count = 0;
        // Unlike animateCardsToPlayer, this iterates centerCards itself, so every table card moves
        // in the map's key order. There is no per-card listener, so labels change only in the
        // blind-card branches.
        for (final int cardIndex : centerCards.keySet()) {
            if (centerCards.containsKey(cardIndex) ) {
                ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(centerCards.get(cardIndex), View.X, centerCards.get(cardIndex).getX(), (float) (location[0]));
                ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(centerCards.get(cardIndex), View.Y, centerCards.get(cardIndex).getY(), (float) location[1]);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(centerCards.get(cardIndex), View.SCALE_X, .3f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(centerCards.get(cardIndex), View.SCALE_Y, .3f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(centerCards.get(cardIndex), View.ALPHA, 1f, 0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(objectAnimatorX, objectAnimatorY, alpha, scaleX, scaleY);
                animatorSet.setDuration((long) (350.0f*GamePreferences.getSliderValue()));
                animatorSet.setStartDelay((long) (70 * count));
                animatorSet.setInterpolator(new LinearInterpolator());
                mlist.add(animatorSet);
                count++;
            }
        }
        if (mlist.size() > 0) {
            ((AnimatorSet) mlist.get(mlist.size() - 1)).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // INVISIBLE keeps each card's layout space while hiding it. clearAnimation and
                    // clearColorFilter reset the view before the map is emptied.
                    for (final int cardIndex : centerCards.keySet()) {
                        centerCards.get(cardIndex).clearAnimation();
                        centerCards.get(cardIndex).setVisibility(View.INVISIBLE);
                        centerCards.get(cardIndex).clearColorFilter();
                    }
                    centerCards.clear();

                    // If seatSelf is the emptied seat, it leaves the pending list, becomes
                    // currentTurn, and an AlertPopupDialog is built with draw-card choices. This
                    // branch neither checks the round nor calls sendTurnDone.
                    if (num == seatSelf && players.get(seatSelf).getCards().size() == 0) {
                        removeSeatFromPending(num);
                        currentTurn = num;
                        AlertPopupDialog popupDialog = new AlertPopupDialog(Playing.this, "Draw Card", "You are out of cards but you have the power so, Draw a card from waste pile.", "Cancel ", "Draw Card", 30);
                    } else {
                        // The five branches below repeat one pattern for seats 1 to 5, each with
                        // its own count label: drop the seat from pending, build a card from a
                        // random discard, animate it, add it to the hand.
                        if (num == seatLeft && players.get(seatLeft).getCards().size() == 0) {
                            removeSeatFromPending(num);
                            // Random.nextInt needs range of at least 1, so discardedCards must not
                            // be empty here or an IllegalArgumentException is thrown. The shuffle
                            // and the random index each pick the card at random.
                            Collections.shuffle(discardedCards);
                            int range = discardedCards.size();
                            Random rand = new Random();
                            int number = rand.nextInt(range);
                            // A new CardView is built from the discard's string form and kept
                            // hidden until animateBlindCard, which also receives the seat's count
                            // label.
                            CardView card = createCard(discardedCards.get(number).toString());
                            card.setVisibility(View.INVISIBLE);
                            //Start Blind Card Animation
                            Playing.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    animateBlindCard(seatLeft, card, cardCountView2);
                                }
                            });
                            // Marks that a blind card is in flight, so the turn hand-off below is
                            // delayed.
                            busy = true;
                            // The card joins the hand before the animation finishes, so
                            // opponentsHaveNoCards() and the take-cards checks below already count it.
                            players.get(seatLeft).getCards().add(card);
                            cardCountView2.setText("" + players.get(seatLeft).getCards().size());

                        } else if (num == seatTop && players.get(seatTop).getCards().size() == 0) {
                            removeSeatFromPending(num);
                            Collections.shuffle(discardedCards);

                            int range = discardedCards.size();
                            Random rand = new Random();
                            int number = rand.nextInt(range);
                            CardView card = createCard(discardedCards.get(number).toString());
                            card.setVisibility(View.INVISIBLE);
                            //Start Blind Card Animation
                            Playing.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    animateBlindCard(seatTop, card, bidText);
                                }
                            });
                            busy = true;
                            players.get(seatTop).getCards().add(card);
                            bidText.setText("" + players.get(seatTop).getCards().size());
                        } else if (num == seatRight && players.get(seatRight).getCards().size() == 0) {
                            removeSeatFromPending(num);
                            Collections.shuffle(discardedCards);

                            int range = discardedCards.size();
                            Random rand = new Random();
                            int number = rand.nextInt(range);
                            CardView card = createCard(discardedCards.get(number).toString());
                            card.setVisibility(View.INVISIBLE);
                            //Start Blind Card Animation
                            Playing.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    animateBlindCard(seatRight, card, cardCountView4);
                                }
                            });
                            busy = true;
                            players.get(seatRight).getCards().add(card);
                            cardCountView4.setText("" + players.get(seatRight).getCards().size());
                        } else if (num == seatTopRight && players.get(seatTopRight).getCards().size() == 0) {
                            removeSeatFromPending(num);
                            Collections.shuffle(discardedCards);

                            int range = discardedCards.size();
                            Random rand = new Random();
                            int number = rand.nextInt(range);
                            CardView card = createCard(discardedCards.get(number).toString());
                            card.setVisibility(View.INVISIBLE);
                            //Start Blind Card Animation
                            Playing.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    animateBlindCard(seatTopRight, card, cardCountView5);
                                }
                            });
                            busy = true;
                            players.get(seatTopRight).getCards().add(card);
                            cardCountView5.setText("" + players.get(seatTopRight).getCards().size());

                        } else if (num == seatSixth && players.get(seatSixth).getCards().size() == 0) {
                            removeSeatFromPending(num);
                            Collections.shuffle(discardedCards);

                            int range = discardedCards.size();
                            Random rand = new Random();
                            int number = rand.nextInt(range);
                            CardView card = createCard(discardedCards.get(number).toString());
                            card.setVisibility(View.INVISIBLE);
                            //Start Blind Card Animation
                            Playing.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    animateBlindCard(seatSixth, card, cardCountView6);
                                }
                            });
                            busy = true;
                            players.get(seatSixth).getCards().add(card);
                            cardCountView6.setText("" + players.get(seatSixth).getCards().size());

                        }
                        // Same round-end test as in animateCardsToPlayer, made after any blind
                        // card was added, so a seat refilled just now counts as holding a card.
                        if (opponentsHaveNoCards() || (players.get(Playing.seatSelf).getCards().size() == 0)) {
                            setViewEnabledRecursive(findViewById(R.id.frmParentLayout), false);
                            if (adManager != null) {
                                adManager.runDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startRound();
                                    }
                                }, 500);
                            }
                        } else {
                            // Same rule as in animateCardsToPlayer: actionLayout appears for
                            // seatSelf when at least two of seats 1 to 5 hold cards.
                            if (num == seatSelf) {
                                //For Showing Take Cards
                                if ((players.get(seatLeft).getCards().size() > 0) && (players.get(seatTop).getCards().size() > 0)) {
                                    actionLayout.setVisibility(View.VISIBLE);
                                    updateTakeCardText();
                                } else if ((players.get(seatLeft).getCards().size() > 0) && (players.get(seatRight).getCards().size() > 0)) {
                                    actionLayout.setVisibility(View.VISIBLE);
                                    updateTakeCardText();
                                } else if ((players.get(seatLeft).getCards().size() > 0) && (players.get(seatTopRight).getCards().size() > 0)) {
                                    actionLayout.setVisibility(View.VISIBLE);
                                    updateTakeCardText();
                                } else if ((players.get(seatLeft).getCards().size() > 0) && (players.get(seatSixth).getCards().size() > 0)) {
                                    actionLayout.setVisibility(View.VISIBLE);
                                    updateTakeCardText();
                                } else if (((players.get(seatTop).getCards().size() > 0) && (players.get(seatRight).getCards().size() > 0)) && (players.get(seatLeft).getCards().size() == 0)) {
                                    actionLayout.setVisibility(View.VISIBLE);
                                    updateTakeCardText();
                                } else if (((players.get(seatTop).getCards().size() > 0) && (players.get(seatTopRight).getCards().size() > 0)) && (players.get(seatLeft).getCards().size() == 0)) {
                                    actionLayout.setVisibility(View.VISIBLE);
                                    updateTakeCardText();
                                } else if (((players.get(seatTop).getCards().size() > 0) && (players.get(seatSixth).getCards().size() > 0)) && (players.get(seatLeft).getCards().size() == 0)) {
                                    actionLayout.setVisibility(View.VISIBLE);
                                    updateTakeCardText();
                                } else if (((players.get(seatRight).getCards().size() > 0) && (players.get(seatTopRight).getCards().size() > 0)) && (players.get(seatLeft).getCards().size() == 0) && (players.get(seatTop).getCards().size() == 0)) {
                                    actionLayout.setVisibility(View.VISIBLE);
                                    updateTakeCardText();
                                } else if (((players.get(seatRight).getCards().size() > 0) && (players.get(seatSixth).getCards().size() > 0)) && (players.get(seatLeft).getCards().size() == 0) && (players.get(seatTop).getCards().size() == 0)) {
                                    actionLayout.setVisibility(View.VISIBLE);
                                    updateTakeCardText();
                                } else if (((players.get(seatTopRight).getCards().size() > 0) && (players.get(seatSixth).getCards().size() > 0)) && (players.get(seatLeft).getCards().size() == 0) && (players.get(seatTop).getCards().size() == 0) && (players.get(seatRight).getCards().size() == 0)) {
                                    actionLayout.setVisibility(View.VISIBLE);
                                    updateTakeCardText();
                                }
                            }
                            // When busy, sendTurnDone waits 500 on adManager, which leaves time
                            // for the blind-card animation; with a null adManager the turn is not
                            // passed on this path.
                            if (busy) {
                                busy = false;
                                if (adManager != null) {
                                    adManager.runDelayed(new Runnable() {
                                        @Override
                                        public void run() { sendTurnDone(); }
                                    }, 500);
                                }
                            } else {
                                sendTurnDone();
                            }
                        }
                    }
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);

                    SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.winnerHandSound);
                    for (final int cardIndex : centerCards.keySet()) {
                        if (centerCards.containsKey(cardIndex)) {
                            centerCards.get(cardIndex).setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
        Iterator<AnimatorSet> it = mlist.iterator();
        while (it.hasNext()){
            AnimatorSet animatorSet = it.next();
            animatorSet.start();
        }
    }

    /**
     * Ranks seats with getSeatsByCardCount at call time, so later hand changes do not alter the
     * list. applyTurnBonus and then distributeWinnings run 700 later, in that order, and only when
     * adManager is set.
     */
    final void startRound() {
        final ArrayList<Integer> winnerSeats = getSeatsByCardCount();
        if (adManager != null) {
            adManager.runDelayed(new Runnable() {
                @Override
                public void run() {
                            applyTurnBonus(winnerSeats);
                            distributeWinnings(winnerSeats);
                }
            }, 700);
        }
    }

    /**
     * Returns true only when seat level is in activeSeats and, if any bids exist, is not in
     * bidValues. The loop index is never used, so every pass repeats the same test. Example:
     * bidValues [2] and activeSeats [1,2,3] give false for level 2 and true for level 3; with
     * empty bidValues, level 2 gives true.
     */
    private boolean canPlayCard(int level) {
        if (bidValues.size() > 0) {
            for (int i = 0; i < bidValues.size(); i++) {
                if (!bidValues.contains(level) && activeSeats.contains(level)) {
                    return true;
                }
            }
        } else if (activeSeats.contains(level)) {
            return true;
        }
        return false;
    }


    /*
     * Drives one Bhabhi table screen. It animates a card from a seat's hand into that seat's slot in
     * the middle of the table, then looks at the cards in the middle to decide whether the trick is
     * collected, play passes to the next seat, or the next turn is played. At game end it records
     * rewards and fills the final standings dialog. Static seat ids are the keys of the shared players
     * and centerCards maps, so a thrown card leaves its seat's hand and is stored under the same id.
     * beginPlayLoop starts play after a delay, while grantRewards and showFinalStandings read the
     * finishing position and stored preferences.
     */

   
    /**
     * Moves cardView from a seat's hand to that seat's center slot, then decides how play goes on.
     * The human seat's card flies from where it lies. Other seats' cards start small and half
     * faded at the avatar and flip face up on the way. The card leaves the hand and enters
     * centerCards when the animation starts, so the end handler already counts it.
     */
    private void animateThrownCard(final int seat, final CardView cardView) {

        // Example: slider 1.23 gives 615 ms; the int cast drops any fractional millisecond before
        // the value widens to long.
        final long thrownTime = (int) (GamePreferences.getSliderValue() * 500);


        // Removes any tint, so the thrown card shows its plain face.
        cardView.clearColorFilter();

        if(seat == seatSelf)
        {
            try {
                // The action row is hidden once the human throws.
                if (actionLayout.getVisibility() == View.VISIBLE)
                    actionLayout.setVisibility(View.GONE);

                cardView.invalidate();
                // Alpha and rotation are reset so the move starts from a plain, upright card;
                // bringToFront keeps it drawn above the other cards in its parent.
                cardView.setAlpha(1f);
                cardView.setRotation(0f);
                cardView.bringToFront();

                // User 1 thrown center card position
                ImageView userCard = findViewById(R.id.ivUser1ThrownCenterCard);
                final int[] userCardLocation = new int[2];
                // The window coordinates of the human's center slot become the X and Y targets
                // below.
                userCard.getLocationInWindow(userCardLocation);

                // Create Animators
                ObjectAnimator moveX = ObjectAnimator.ofFloat(cardView, View.X, userCardLocation[0]);
                ObjectAnimator moveY = ObjectAnimator.ofFloat(cardView, View.Y, userCardLocation[1]);

                ObjectAnimator rotate = ObjectAnimator.ofFloat(cardView, View.ROTATION, 0f);
                ObjectAnimator rotateX = ObjectAnimator.ofFloat(cardView, View.ROTATION_X, tiltAngle);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(cardView, View.SCALE_X, cardScale2);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(cardView, View.SCALE_Y, cardScale2);

                // All six properties animate together over thrownTime at a constant rate.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(moveX, moveY, rotate, rotateX, scaleX, scaleY);
                animatorSet.setDuration(thrownTime);
                animatorSet.setInterpolator(new LinearInterpolator());
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // Lays out the rest of the hand again, passing 300 to rearrangeCards.
                        rearrangeCards(300);

                        // samesuit stays true only if every center card has the suit of the first
                        // card read from the map; specialCardExists is set when that first card
                        // matches the card built from "k-14".
                        boolean samesuit = true;
                        boolean specialCardExists = false;
                        CardView firstCard = null;

                        for (Integer key : centerCards.keySet()) {
                            CardView card2 = centerCards.get(key);

                            if (firstCard != null && !card2.getSuit().contentEquals(firstCard.getSuit())) {
                                samesuit = false;
                            }

                            if (firstCard == null) {
                                firstCard = card2;
                            }

                            if (firstCard.matches(createCard("k-14"))) {
                                specialCardExists = true;
                            }
                        }

                        // The winning card is highlighted before the turn decision, whichever
                        // branch follows.
                        highlightWinningCard();

                        if (samesuit || specialCardExists) {
                            // Inside this branch the test comes down to currentTurn2 == endTurn.
                            // When they are equal, the trick is collected; otherwise the seat
                            // after currentTurn2 is found and the turn is reported done. Example:
                            // all center cards hearts and currentTurn2 equal to endTurn leads to
                            // collectTrick.
                            if ((samesuit && currentTurn2 == endTurn) || (specialCardExists && currentTurn2 == endTurn)) {
                                collectTrick();
                            } else {
                                findNextSeat(currentTurn2);
                                sendTurnDone();
                            }
                        } else {
                            // A card of another suit, with no special first card, sends play
                            // straight to the next turn.
                            playNextTurn();
                        }

                        // Runs after removeCard in onAnimationStart, so the label shows the hand
                        // size after the throw.
                        tvTitle.setText("" + players.get(seat).getCards().size());
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        cardView.setVisibility(View.VISIBLE);
                        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.cardThrowSound);
                        // The card leaves the hand and joins centerCards as soon as motion starts,
                        // so the end handler counts it.
                        removeCard(cardView, players.get(seat).getCards());
                        centerCards.put(seat, cardView);
                        Log.d("ChooseWinLogic", "drawCenterFourCard: " + centerCards.toString());
                    }
                });
                animatorSet.start();
            } catch (Exception e) {
                // If anything before start throws, the exception is printed and no animation or
                // turn decision runs for this card.
                e.printStackTrace();
            }
        }
        else
        {
            // seat must be one of the five non-self seats; any other value leaves this null, and
            // getLocationInWindow below would throw.
            ImageView playerCenterCard = null;

            if (seat == seatLeft)
                playerCenterCard = (ImageView) findViewById(R.id.ivUser2ThrownCenterCard);
            else if (seat == seatTop)
                playerCenterCard = (ImageView) findViewById(R.id.ivUser3ThrownCenterCard);
            else if (seat == seatRight)
                playerCenterCard = (ImageView) findViewById(R.id.ivUser4ThrownCenterCard);
            else if (seat == seatTopRight)
                playerCenterCard = (ImageView) findViewById(R.id.ivUser5ThrownCenterCard);
            else if (seat == seatSixth)
                playerCenterCard = (ImageView) findViewById(R.id.ivUser6ThrownCenterCard);

            int[] avatarLocation = new int[2];
            // The card starts at this seat's avatar, shifted up and left by a quarter of the
            // card's cardWidth and height.
            players.get(seat).getAvatar().getLocationInWindow(avatarLocation);

            // ✅ Animate center card near the avatar first
            cardView.setX(avatarLocation[0] - cardWidth / 4f);
            cardView.setY(avatarLocation[1] - cardHeight / 4f);
            // It starts at half size, half faded and face down; the move below grows it to
            // cardScale2 and full alpha.
            cardView.setScaleX(0.5f);
            cardView.setScaleY(0.5f);
            cardView.setAlpha(0.5f);
            cardView.invalidate();
            cardView.setVisibility(View.VISIBLE);
            cardView.showBack();
            cardView.bringToFront();
            // The flip turns about X for seatRight and about Y for the other seats, first from 0
            // to -90, where the card is edge-on.
            ObjectAnimator rotateAnim1 = ObjectAnimator.ofFloat(cardView, seat == seatRight ? View.ROTATION_X : View.ROTATION_Y, 0f, -90f);
            // The second half starts at 90 so the new face turns in from edge-on; it ends at
            // tiltAngle for seatRight and flat for the others.
            ObjectAnimator rotateAnim2 = ObjectAnimator.ofFloat(cardView, seat == seatRight ? View.ROTATION_X : View.ROTATION_Y, 90f, seat == seatRight ? tiltAngle : 0f);

            // Reveal the card face halfway through the flip
            rotateAnim1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The face is swapped while the card is edge-on, so the change can't be seen.
                    cardView.showFace();
                }
            });
            AnimatorSet flipAnimSet = new AnimatorSet();
            flipAnimSet.playSequentially(rotateAnim1, rotateAnim2);
            flipAnimSet.setInterpolator(new LinearInterpolator());
            // AnimatorSet.setDuration applies to each child, so each half lasts thrownTime / 2.5.
            // Example: 600 ms gives 240 ms per half, a 480 ms flip inside the 600 ms move.
            flipAnimSet.setDuration((long) (thrownTime / 2.5f));

            int[] centerCardLocation = new int[2];

            // Window coordinates of this seat's center slot, used as the move target.
            playerCenterCard.getLocationInWindow(centerCardLocation);

            // ✅ Create animators for smooth movement
            ObjectAnimator moveX = ObjectAnimator.ofFloat(cardView, View.X, centerCardLocation[0]);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(cardView, View.Y, centerCardLocation[1]);

            ObjectAnimator rotate = ObjectAnimator.ofFloat(cardView, View.ROTATION, 0f); // Keep flat
            ObjectAnimator rotateX = ObjectAnimator.ofFloat(cardView, View.ROTATION_X, tiltAngle); // Tilt
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(cardView, View.SCALE_X, cardScale2); // Final size
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(cardView, View.SCALE_Y, cardScale2); // Final size
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(cardView, View.ALPHA, 1f);
            // ✅ Combine all animations
            AnimatorSet animatorSet = new AnimatorSet();
            // Move, scale, tilt and fade run together for thrownTime.
            animatorSet.playTogether(moveX, moveY, rotate, rotateX, scaleX, scaleY, fadeIn);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(thrownTime);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    TextView countView = null;
                    boolean samesuit = true;
                    boolean specialCardExists = false;

                    CardView card = null;

                    // Same suit and special-card scan as the human branch: card is the first entry
                    // read, and every later entry is compared with it.
                    for (Integer key : centerCards.keySet()) {

                        CardView card2 = centerCards.get(key);

                        if (card != null && (!card2.getSuit().contentEquals(card.getSuit()))) {
                            samesuit = false;
                        }
                        if (card == null)
                            card = card2;

                        if (card.matches(createCard("k-14"))) {
                            specialCardExists = true;
                        }
                    }
                    highlightWinningCard();
                    if (samesuit || specialCardExists) {
                        // The trick is collected when currentTurn2 == endTurn; otherwise play
                        // moves to the next seat and the turn is reported done.
                        if ((samesuit && currentTurn2 == endTurn) || (specialCardExists && currentTurn2 == endTurn)) {
                            collectTrick();
                        } else {
                            findNextSeat(currentTurn2);
                            sendTurnDone();
                        }
                    } else {
                        playNextTurn();
                    }


                    // Picks the count label for the seat, matching the center-slot choice above.
                    if (seat == seatLeft)
                        countView = cardCountView2;
                    else if (seat == seatTop)
                        countView = bidText;
                    else if (seat == seatRight)
                        countView = cardCountView4;
                    else if (seat == seatTopRight)
                        countView = cardCountView5;
                    else if (seat == seatSixth)
                        countView = cardCountView6;
                    // Shows the hand size after removeCard ran in onAnimationStart.
                    countView.setText("" + players.get(seat).getCards().size());

                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    cardView.setVisibility(View.VISIBLE);
                    SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.cardThrowSound);
                    removeCard(cardView, players.get(seat).getCards());
                    centerCards.put(seat, cardView);
                    Log.d("ChooseWinLogic", "drawCenterFourCard: " + centerCards.toString());

                }
            });
            // Both sets start at once, so the flip plays during the first part of the move.
            animatorSet.start();
            flipAnimSet.start();
        }

    }

    /**
     * Pays end-of-game rewards for finishing position winnerIndex, where 0 is best. It also
     * advances counters, gathers the achievements and quests whose update calls report true, and
     * passes them to a new MiniGameDialog.
     */
    private void grantRewards(int winnerIndex) {

        // Reward multiplier depends on the player count and the finishing position
        int rewardMultiplier = 2;

        // speedTurbo and speedFast pay three places. Index 0 adds 0.2 to the stake with multiplier
        // 3, index 1 adds 0.1 and keeps the default 2, and index 2 adds 0.05 with multiplier 1.
        // Any other index gets 0 and no stake change.
        if(GamePreferences.getPlayerCount() == CommonUtils.speedTurbo || GamePreferences.getPlayerCount() == CommonUtils.speedFast )
        {
           if(winnerIndex ==2 )
           {
               GamePreferences.saveScoreAndPopup(GamePreferences.getStakeFloat()+0.05F);
               rewardMultiplier = 1;

           }else if(winnerIndex ==1 )
           {
               GamePreferences.saveScoreAndPopup(GamePreferences.getStakeFloat()+0.1F);
           }
           else if(winnerIndex ==0 )
           {
               GamePreferences.saveScoreAndPopup(GamePreferences.getStakeFloat()+0.2F);
               rewardMultiplier = 3;
           }
           else
           {
               rewardMultiplier = 0;
           }

        }else
        if(GamePreferences.getPlayerCount() == CommonUtils.speedMedium)
        {
            // speedMedium pays two places: index 0 gets +0.2 and 3, index 1 gets +0.1 and 1, and
            // any other index gets 0.
            if(winnerIndex ==1 )
            {
                GamePreferences.saveScoreAndPopup(GamePreferences.getStakeFloat()+0.1F);
                rewardMultiplier = 1;
            }else if(winnerIndex ==0 )
            {
                GamePreferences.saveScoreAndPopup(GamePreferences.getStakeFloat()+0.2F);
                rewardMultiplier = 3;
            }
            else
            {
                rewardMultiplier = 0;
            }

        }else
        if(GamePreferences.getPlayerCount() == CommonUtils.speedSlow)
        {
            // speedSlow pays +0.2 and multiplier 3 whatever winnerIndex is.
            GamePreferences.saveScoreAndPopup(GamePreferences.getStakeFloat()+0.2F);
            rewardMultiplier = 3;
        }
        else
        {
            // Any other player count leaves the stake alone and gives a zero reward.
            rewardMultiplier = 0;
        }

        // Example: multiplier 3 yields three times CommonUtils.lastUpdateMillis; multiplier 0 yields 0,
        // but the counters below still advance.
        long reward = CommonUtils.lastUpdateMillis * rewardMultiplier;

        // The reward is added to the value from getLastUpdateTime and stored through
        // setLastUpdateTime.
        GamePreferences.setLastUpdateTime(GamePreferences.getLastUpdateTime() + reward);


        // Each entry is a prefix plus a title: "a-" marks an achievement and "q-" a quest.
        // MiniGameDialog receives them in this order.
        ArrayList<String> Arr = new ArrayList<>();

        // Advances by one on every call, whatever the place.
        GamePreferences.setGwValue(GamePreferences.getGwValue()+1);

        // Keeps the largest single reward seen so far; a smaller reward leaves it unchanged.
        if(GamePreferences.getLastSavedTime() < reward) {
            GamePreferences.setLastSavedTime(reward);
        }

        // Each update call gets the old count plus one, and a title is added only when that call
        // returns true.
        if(GamePreferences.recordAchievement1Progress(GamePreferences.getAchievement1Count()+1)) {
            Arr.add("a-" + "WELCOME TO BHABHI");
        }

        if(GamePreferences.recordAchievement2Progress(GamePreferences.getAchievement2Count()+1)) {
            Arr.add("a-" + "WIN THREE GAMES IN ROW");
        }

        if(GamePreferences.recordAchievement3Progress(GamePreferences.getAchievement3Count()+1)) {
            Arr.add("a-" + "WIN FIVE GAMES IN ROW");
        }

        if(GamePreferences.recordAchievement4Progress(GamePreferences.getAchievement4Count()+1)) {
            Arr.add("a-" + "WIN TEN GAMES IN ROW");
        }

        // Only the branch for the current game mode advances its achievement and quest.
        if(GamePreferences.getGameModes() == CommonUtils.unitKilo) {
            GamePreferences.setClassicWon(GamePreferences.getClassicWon() + 1);
            if(GamePreferences.recordAchievement5Progress(GamePreferences.getAchievement5Count()+1)) {
                Arr.add("a-" + "WIN GAME IN CLASSIC MODE");
            }
            if(GamePreferences.recordAchievement28Progress(GamePreferences.getAchievement28Count()+1)) {
                Arr.add("q-" + "WIN GAME IN CLASSIC MODE");
            }
        }else
        if(GamePreferences.getGameModes() == CommonUtils.unitLakh)
        {
            GamePreferences.setChallengeWon(GamePreferences.getChallengeWon() + 1);
            if(GamePreferences.recordAchievement6Progress(GamePreferences.getAchievement6Count()+1)) {
                Arr.add("a-" + "WIN GAME IN CHALLENGE MODE");
            }
            if(GamePreferences.recordAchievement19Progress(GamePreferences.getAchievement19Count()+1)) {
                Arr.add("q-" + "WIN GAME IN CHALLENGE MODE");
            }
        }else
        if(GamePreferences.getGameModes() == CommonUtils.unitCrore)
        {
            GamePreferences.setProWon(GamePreferences.getProWon() + 1);
            if(GamePreferences.recordAchievement7Progress(GamePreferences.getAchievement7Count()+1)) {
                Arr.add("a-" + "WIN GAME IN PRO MODE");
            }
            if(GamePreferences.recordAchievement20Progress(GamePreferences.getAchievement20Count()+1)) {
                Arr.add("q-" + "WIN GAME IN PRO MODE");
            }
        }

        // Player-count achievements and quests follow the same pattern, one branch per count
        // constant.
        if(GamePreferences.getPlayerCount() == CommonUtils.speedSlow)
        {
            if(GamePreferences.recordAchievement8Progress(GamePreferences.getAchievement8Count() + 1)){
               Arr.add("a-" + "3 PLAYER GAMES WON");
            }
            if(GamePreferences.recordAchievement21Progress(GamePreferences.getAchievement21Count() + 1)){
                Arr.add("q-" + "3 PLAYER GAMES WON");
            }

        }else
        if(GamePreferences.getPlayerCount() == CommonUtils.speedMedium)
        {
            if(GamePreferences.recordAchievement9Progress(GamePreferences.getAchievement9Count() + 1)){
                Arr.add("a-" + "4 PLAYER GAMES WON");
            }
            if(GamePreferences.recordAchievement22Progress(GamePreferences.getAchievement22Count() + 1)){
                Arr.add("q-" + "4 PLAYER GAMES WON");
            }
        }
        else
        if(GamePreferences.getPlayerCount() == CommonUtils.speedFast)
        {
            if(GamePreferences.recordAchievement10Progress(GamePreferences.getAchievement10Count() + 1)){
                Arr.add("a-" + "5 PLAYER GAMES WON");
            }
            if(GamePreferences.recordAchievement23Progress(GamePreferences.getAchievement23Count() + 1)){
                Arr.add("q-" + "5 PLAYER GAMES WON");
            }
        }
        else
        if(GamePreferences.getPlayerCount() == CommonUtils.speedTurbo)
        {
            if(GamePreferences.recordAchievement11Progress(GamePreferences.getAchievement11Count() + 1)){
                Arr.add("a-" + "6 PLAYER GAMES WON");
            }
            if(GamePreferences.recordAchievement24Progress(GamePreferences.getAchievement24Count() + 1)){
                Arr.add("q-" + "6 PLAYER GAMES WON");
            }
        }

        // Unlike the calls above, this one passes the current value without adding one.
        if(GamePreferences.recordMasterAchievementProgress(GamePreferences.getMasterAchievementCount())){
           Arr.add("q-" + "COMPLETE ALL THE DAILY QUEST");
        }

        // MiniGameDialog is constructed even when the list is empty.
        selectedTotal = Arr.size();

        new MiniGameDialog(this,Arr);

    }

    /**
     * Resets the card layout of every active seat; each id in activeSeats needs an entry in
     * players.
     */
    private void clearSeatHands() {
        for(int i = 0; i < activeSeats.size(); i++)
        {      
            players.get(activeSeats.get(i)).clearCards();
        }
    }

    /**
     * Marks the game as in play, saves it and prepares 20 face-down cards. After a delay scaled by
     * the slider, it picks a random active seat and passes the card on from it.
     */
    private void beginPlayLoop() {

        gameState = 8;

        // Runs after gameState is set to 8, so saveGame sees that value.
        saveGame();

        for(int i=0; i<20;i++)
            pendingCardViews.add(createBlindCard(i));

        try {
            if(adManager!=null) {
               
                // The delay is slider × 1000 ms; for example, slider 0.8 waits 800 ms.
                adManager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // activeSeats is refilled here if it became empty before the delayed task
                        // ran.
                        if (activeSeats.size() <= 0) {
                            activeSeats = new ArrayList<>();
                            setupActiveSeats();
                        }
                        final Random random = new Random();
                        // Draws a random position in activeSeats, and the seat id stored there
                        // becomes the starting point for passCardToNextPlayer.
                        final int rNum = random.nextInt(activeSeats.size());
                        int pos = activeSeats.get(rNum);
                        passCardToNextPlayer(pos);

                    }
                }, (long) (GamePreferences.getSliderValue() * 1000));

            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fills the final standings from bidValues. For each paid place and for last place, the human
     * seat gets its avatar style and the default table name, while other seats go through
     * bindPlayerInfo with their index. Amounts are startTime times a factor that depends on place
     * and player count.
     */
    private void showFinalStandings() {

        // All three optional slots are shown first; the speedMedium and speedSlow branches then
        // hide the ones they don't use.
        topFrame.setVisibility(View.VISIBLE);
        leftFrame.setVisibility(View.VISIBLE);
        rightFrame.setVisibility(View.VISIBLE);

        if (GamePreferences.getPlayerCount() == CommonUtils.speedTurbo) {

            // speedTurbo pays 3×, 2× and 1× startTime; for example, 1000 gives 3000, 2000 and 1000
            // before compact formatting.
            final String first = CommonUtils.formatCompactNumber(startTime * 3);
            final String second = CommonUtils.formatCompactNumber(startTime * 2);
            final String third = CommonUtils.formatCompactNumber(startTime);


            // bidValues needs at least three entries here, or get(2) throws.
            if (bidValues.get(0) == seatSelf) {
                applyImageStyle(avatarLeft);
                northLabel.setText(GamePreferences.getDefaultTableName());
                coinView1.setText(first);
            }
            else {
                bindPlayerInfo(0, avatarLeft, northLabel, coinView1, first);
            }

            if (bidValues.get(1) == seatSelf) {
                applyImageStyle(avatarTop);
                eastLabel.setText(GamePreferences.getDefaultTableName());
                bottomLeftLabel.setText(second);

            } else {
                bindPlayerInfo(1, avatarTop, eastLabel, bottomLeftLabel, second);
            }

            if (bidValues.get(2) == seatSelf) {
                applyImageStyle(avatarRight);
                westLabel.setText(GamePreferences.getDefaultTableName());
                bottomRightLabel.setText(third);
            } else {
                bindPlayerInfo(2, avatarRight, westLabel, bottomRightLabel, third);
            }

            // The last finisher goes in the bottom slot with no amount, so null is passed for its
            // amount label.
            if (bidValues.get(bidValues.size() -1) == seatSelf) {

                applyImageStyle(avatarBottom);
                bhabhiNameView.setText(GamePreferences.getDefaultTableName());
                
            } else
            {
                bindPlayerInfo(bidValues.size() - 1, avatarBottom, bhabhiNameView, null, "");

            }
        }else if (GamePreferences.getPlayerCount() == CommonUtils.speedFast) {

            // speedFast uses 2.5× and 1.5×, and the long cast truncates: startTime 1001 gives 2502
            // and 1501.
            final String first = CommonUtils.formatCompactNumber((long) (startTime * 2.5));
            final String second = CommonUtils.formatCompactNumber((long) (startTime * 1.5));
            final String third = CommonUtils.formatCompactNumber(startTime);


            if (bidValues.get(0) == seatSelf) {
                applyImageStyle(avatarLeft);
                northLabel.setText(GamePreferences.getDefaultTableName());
                coinView1.setText(first);
            }
            else {
                bindPlayerInfo(0, avatarLeft, northLabel, coinView1, first);
            }

            if (bidValues.get(1) == seatSelf) {
                applyImageStyle(avatarTop);
                eastLabel.setText(GamePreferences.getDefaultTableName());
                bottomLeftLabel.setText(second);

            } else {
                bindPlayerInfo(1, avatarTop, eastLabel, bottomLeftLabel, second);

            }

            if (bidValues.get(2) == seatSelf) {
                applyImageStyle(avatarRight);
                westLabel.setText(GamePreferences.getDefaultTableName());
                bottomRightLabel.setText(third);
            } else {
                bindPlayerInfo(2, avatarRight, westLabel, bottomRightLabel, third);
            }

            if (bidValues.get(bidValues.size() -1) == seatSelf) {

                applyImageStyle(avatarBottom);
                bhabhiNameView.setText(GamePreferences.getDefaultTableName());
                
            } else
            {
                bindPlayerInfo(bidValues.size() - 1, avatarBottom, bhabhiNameView, null, "");

            }

        }else if (GamePreferences.getPlayerCount() == CommonUtils.speedMedium) {

            // speedMedium hides the top slot and puts first and second place in the avatarTop and
            // avatarRight slots.
            topFrame.setVisibility(View.GONE);

            // Two paid places, at 3× and 1× startTime.
            final String first = CommonUtils.formatCompactNumber(startTime * 3);
            final String second = CommonUtils.formatCompactNumber(startTime);


            // The crown image is set in both branches, so who finished first doesn't matter here;
            // only scoredialog being set does.
            if (bidValues.get(0) == seatSelf) {
               
                ((ImageView) scoredialog.findViewById(R.id.frmCrown2)).setImageDrawable(getResources().getDrawable(R.drawable.img_1stwin));

                applyImageStyle(avatarTop);
                eastLabel.setText(GamePreferences.getDefaultTableName());
                bottomLeftLabel.setText(first);
               
            } else {
                ((ImageView) scoredialog.findViewById(R.id.frmCrown2)).setImageDrawable(getResources().getDrawable(R.drawable.img_1stwin));

                bindPlayerInfo(0, avatarTop, eastLabel, bottomLeftLabel, first);
            }

            if (bidValues.get(1) == seatSelf) {
               
                ((ImageView) scoredialog.findViewById(R.id.frmCrown3)).setImageDrawable(getResources().getDrawable(R.drawable.img_2ndwin));

                applyImageStyle(avatarRight);
                westLabel.setText(GamePreferences.getDefaultTableName());
                bottomRightLabel.setText(second);
               
            } else {
                ((ImageView) scoredialog.findViewById(R.id.frmCrown3)).setImageDrawable(getResources().getDrawable(R.drawable.img_2ndwin));

                bindPlayerInfo(1, avatarRight, westLabel, bottomRightLabel, second);

            }

            if (bidValues.get(bidValues.size() -1) == seatSelf) {

                applyImageStyle(avatarBottom);
                bhabhiNameView.setText(GamePreferences.getDefaultTableName());
               
            } else
            {
                bindPlayerInfo(bidValues.size() - 1, avatarBottom, bhabhiNameView, null, "");

            }

        }else if (GamePreferences.getPlayerCount() == CommonUtils.speedSlow) {

            // speedSlow hides the left and right slots and shows only the winner and the last
            // finisher.
            leftFrame.setVisibility(View.GONE);
            rightFrame.setVisibility(View.GONE);

            // Only first place is paid, at 3× startTime.
            final String first = CommonUtils.formatCompactNumber(startTime * 3);

            if (bidValues.get(0) == seatSelf) {
                applyImageStyle(avatarLeft);
                northLabel.setText(GamePreferences.getDefaultTableName());
                coinView1.setText(first);
            }
            else {
                bindPlayerInfo(0, avatarLeft, northLabel, coinView1, first);
            }


            if (bidValues.get(bidValues.size() -1) == seatSelf) {

                applyImageStyle(avatarBottom);
                bhabhiNameView.setText(GamePreferences.getDefaultTableName());
                
            } else
            {
                bindPlayerInfo(bidValues.size() - 1, avatarBottom, bhabhiNameView, null, "");

            }
        }

        // Typefaces are applied to the name labels after every branch, including labels in slots
        // hidden above.
        bhabhiNameView.setTypeface(GamePreferences.appTypeface);
        northLabel.setTypeface(GamePreferences.appTypeface);
        eastLabel.setTypeface(GamePreferences.appTypeface);
        westLabel.setTypeface(GamePreferences.appTypeface);

    }


    /*
     * Runs one table of a trick-taking card game on an Android screen: it deals hands to the active
     * seats, animates thrown cards, picks each trick's winner, and moves stake coins in and out of
     * seats. Seats are integer keys from 0 to 5 into the static players map, and activeSeats lists the
     * seats in play. Each step stores a gameState code through saveGame before it acts, and
     * resumeAfterState maps that code back to the step to replay. Timed steps are chained through
     * adManager.runDelayed, so each stage starts the next after its animation delay.
     */

	/**
	 * Returns true if any card in the list ranks below the highest-ranked card on the table.
	 */
	private boolean hasBeatenTopCard(Map<Integer, CardView> centerCards, ArrayList<CardView> cardView) {
		// The top card is the highest rank on the table whatever its suit; with a strict
		// comparison, the first card found wins a tie. Example: table ranks 9 and 12 and a hand
		// holding a 10 gives true, because 10 < 12.
		boolean canBet = false;
		CardView topCard = new CardView(Playing.this);
		try {
			int rank = 0;
			for (Integer keySet : centerCards.keySet()) {
				if (centerCards.get(keySet).getRank() > rank) {
					topCard = centerCards.get(keySet);
					rank = centerCards.get(keySet).getRank();
				}
			}

			for (int i = 0; i < cardView.size(); i++) {
				if (cardView.get(i).getRank() < topCard.getRank()) {
					canBet = true;
				}
			}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return canBet;
	}

	private void clearHands()
	{
		// Only active seats are cleared; views of idle seats stay as they are.
		for(int i =0 ; i < activeSeats.size() ; i++)
		{
			players.get(activeSeats.get(i)).clearCards();
		}
	}

	private void dealNewRound() {
		// The state is saved before dealing, so a resume replays the whole deal through
		// resumeAfterState state 2.
		gameState = 2;
		saveGame();
		historyCenterCards.clear();
		scoredialog = null;
		// The stake value stored in preferences goes up by one for every round dealt.
		GamePreferences.setStakeValue(GamePreferences.getStakeValue() + 1);
		Collections.shuffle(cardNames);

		//Player Type
		if (GamePreferences.getPlayerCount() == CommonUtils.speedSlow) {
			dealThreeSeats();
		} else if (GamePreferences.getPlayerCount() == CommonUtils.speedMedium) {
			dealFourSeats();
		} else if (GamePreferences.getPlayerCount() == CommonUtils.speedFast) {
			dealFiveSeats();
		} else if (GamePreferences.getPlayerCount() == CommonUtils.speedTurbo) {
			dealSixSeats();
		}

		// Each dealt card starts hidden at its seat's anchor: the self hand at ivMyCard7, other
		// seats at their frame and tilted by tiltAngle. rearrangeCards later moves them into
		// place.
		for (int i = 0; i < GamePreferences.getPlayerCount(); i++) {
			for (int j = 0; j < players.get(activeSeats.get(i)).getCards().size(); j++) {

				if(activeSeats.get(i) == seatSelf)
				{
					((CardView) players.get(activeSeats.get(i)).getCards().get(j)).setX(findViewById(R.id.ivMyCard7).getX());
					((CardView) players.get(activeSeats.get(i)).getCards().get(j)).setY(findViewById(R.id.ivMyCard7).getY());
				}
				else {
					((CardView) players.get(activeSeats.get(i)).getCards().get(j)).setX(players.get(activeSeats.get(i)).getFrame().getX());
					((CardView) players.get(activeSeats.get(i)).getCards().get(j)).setY(players.get(activeSeats.get(i)).getFrame().getY());
					((CardView) players.get(activeSeats.get(i)).getCards().get(j)).setRotationX(tiltAngle);
				}
				((CardView) players.get(activeSeats.get(i)).getCards().get(j)).setVisibility(View.INVISIBLE);

				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight);

				// A view is added only when it has no parent, because Android throws when a view
				// that already has a parent is added again.
				if (((CardView) players.get(activeSeats.get(i)).getCards().get(j)).getParent() == null) {
					((FrameLayout) findViewById(R.id.frmUserCards)).addView((View) players.get(activeSeats.get(i)).getCards().get(j), params);
				}
			}
		}

		// Shows counts for all six seats, so idle seats show their current size, normally 0 after
		// resetRound.
		tvTitle.setText(players.get(seatSelf).getCards().size() + "");
		cardCountView2.setText(players.get(seatLeft).getCards().size() + "");
		bidText.setText(players.get(seatTop).getCards().size() + "");
		cardCountView4.setText(players.get(seatRight).getCards().size() + "");
		cardCountView5.setText(players.get(seatTopRight).getCards().size() + "");
		cardCountView6.setText(players.get(seatSixth).getCards().size() + "");

		findPreviousSeat(activeSeats);

		rearrangeCards(300);

		if(adManager!=null)
			adManager.runDelayed(new Runnable() {
				@Override
				public void run() {
					// The first turn starts 500 ms after the deal, and only when adManager exists.
					sendTurnDone();
				}
			},500);
	}

	private void resetRound() {
		if (discardedCards.size() > 0)
			discardedCards.clear();

		for (int i = 0; i < activeSeats.size(); i++) {
			players.get(activeSeats.get(i)).clearCards();
 		}
		// A fresh empty list lets setupActiveSeats rebuild the seating for the next round from the
		// current preferences.
		activeSeats = new ArrayList<>();
		leadSuit = "";

		if (centerCards.size() > 0)
			centerCards.clear();

		tvTitle.setText(0 + "");
		cardCountView2.setText(0 + "");
		bidText.setText(0 + "");
		cardCountView4.setText(0 + "");
		cardCountView5.setText(0 + "");
		cardCountView6.setText(0 + "");

		discardedSuitA = new ArrayList<>();
		discardedSuitB = new ArrayList<>();
		discardedSuitC = new ArrayList<>();
		cardNames2 = new ArrayList<>();
		bottomLeftCards = new ArrayList<>();
		bottomRightCards = new ArrayList<>();
		bidValues = new ArrayList<>();
		historyCenterCards.clear();
		scoredialog = null;
		// Clears hands, table and per-suit lists so that the next settleRound and dealNewRound
		// start from an empty state.
		toggleAds(false);
	}

	private boolean containsSuit(ArrayList<CardView> cards, String suit) {
		boolean containsAce = false;
		try {
			for (int i = 0; i < cards.size(); i++) {
				if (suitName(cards.get(i).getSuit()).equals(suit)) {
					containsAce = true;
				}
			}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		return containsAce;
	}

	private void resumeAfterState() {
		// The code is captured first because the branches below change gameState themselves.
		int currentState = gameState;

		findViewById(R.id.frmUserCards).requestLayout();
		if(adManager!=null)
		adManager.runDelayed(new Runnable() {
			@Override
			public void run() {
				rearrangeCards(0);
				cardFrame.setVisibility(View.GONE);
				if (historyCenterCards.size() > 0) {
					findViewById(R.id.btnStoreCard).setVisibility(View.VISIBLE);
					setViewEnabledRecursive(findViewById(R.id.frmParentLayout),true);
					if(GamePreferences.isTakeCardActive()) {
						findViewById(R.id.linTakeCard).setVisibility(View.VISIBLE);
						updateTakeCardText();
					}
				}
			}
		},100);
		// State dispatch: 5 schedules the next turn, 2 and 8 deal again, 0 and 1 re-lay the cards,
		// 4 passes the turn on, 6 sends message 23 to handler, 7 checks for game over, and 9 only
		// saves state 6 without acting. Any other code does nothing.
		if (currentState == 5) {
			scheduleNextTurn(true);
		} else if (currentState == 2) {
			dealNewRound();
		} else if (currentState == 0) {
			beginPlayLoop();
 		} else if (currentState == 1) {
			beginPlayLoop();

		} else if (currentState == 8) {
			dealNewRound();

		} else if (currentState == 4) {
			sendTurnDone();

		} else if (currentState == 6) {
			try {
				Message msg = new Message();
				msg.what = 23;
				handler.sendGameMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (currentState == 7) {
			checkGameOver();
		} else if (currentState == 9) {

			gameState = 6;
			saveGame();

 		}
	}

	/**
	 * seatRank lists seats from first place down. Every branch pays out exactly the total that
	 * settleRound collects when each active seat pays startTime. Example with startTime 100: six
	 * seats get 300/200/100 (600), five seats 250/150/100 (500), four seats 300/100 (400), and the
	 * last branch pays 300 to one seat.
	 */
	private void distributeWinnings(ArrayList<Integer> seatRank) {
		SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.gameWinnerSound);
		try {
			if (GamePreferences.getPlayerCount() == CommonUtils.speedTurbo) {
				for (int i = 0; i < 3; i++) {
					long wp = startTime;
					if(i==0)
					{
						wp = wp*3;
					}
					else if(i==1)
					{
						wp = wp*2;
					}
					else if(i==2)
					{
						wp = wp*1;
					}
					long amount  = wp;
					// The seat is reset before its coin change is shown.
					resetSeat(seatRank.get(i));
					showCoinChange(seatRank.get(i), amount, false, true);
				}
			} else if (GamePreferences.getPlayerCount() == CommonUtils.speedFast) {
				for (int i = 0; i < 3; i++) {
					long amount  = startTime;
					if(i==0)
					{
						// The cast drops any fraction: a startTime of 101 gives 252 for first
						// place, not 252.5.
						amount = (long) (startTime*2.5);
					}
					else if(i==1)
					{
						amount = (long) (startTime*1.5);
					}
					resetSeat(seatRank.get(i));
					showCoinChange(seatRank.get(i), amount, false, true);
				}
			} else if (GamePreferences.getPlayerCount() == CommonUtils.speedMedium) {
				for (int i = 0; i < 2; i++) {
					long wp = startTime;
					if(i==0)
					{
						wp = wp*3;
					}
					else if(i==1)
					{
						wp = wp*1;
					}
					long amount  = wp;
					resetSeat(seatRank.get(i));
					showCoinChange(seatRank.get(i), amount, false, true);
				}
			} else {
				for (int i = 0; i < 1; i++) {
					long wp = startTime;
					wp = wp*3;
					long amount  = wp;
					resetSeat(seatRank.get(i));
					showCoinChange(seatRank.get(i), amount, false, true);
				}
			}
			// The score card appears 3 seconds later, which leaves time for the coin animations.
			if(adManager!=null)
				adManager.runDelayed(new Runnable() {
					@Override
					public void run() {
						openScoreCard1();
					}
				},3000 );

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Picks the lowest card among the suits not named in nextKapat; otherwise a card of the lead suit, or the lowest card left.
	private CardView findNextKapatCard(
			ArrayList<String> nextKapat,
			ArrayList<CardView> presentChidiya, ArrayList<CardView> presentCoffee,
			ArrayList<CardView> presentIsabgol, ArrayList<CardView> presentBaraf,
			ArrayList<CardView> playingControl) {
		boolean isChidiya = false;
		boolean isCoffee = false;
		boolean isIsabgol = false;
		boolean isBaraf = false;

		ArrayList<CardView> card = new ArrayList<>();
		CardView nextTrumpCard = null;
		CardView nextTrumpCard1 = null;
		CardView nextTrumpCard2 = null;
		CardView nextTrumpCard3 = null;

		// A suit is skipped once any entry of nextKapat names its label ("charkat", "kaali",
		// "laal", "fulli"). Its flag then stays true, so a later entry cannot add it back. Each
		// suit that is held and not skipped offers its lowest card. Example: nextKapat ["kaali"]
		// with coffee and chidiya held leaves only chidiya's lowest card.
		for (int i=0;i<nextKapat.size();i++)
		{
			if(presentChidiya.size() > 0) {
				if(nextKapat.get(i).equals("charkat") || isChidiya)
				{
					nextTrumpCard = null;
					isChidiya = true;
				}
				else
				{
					leadSuit = "";
					nextTrumpCard = lowestCard(presentChidiya, null);
				}

			}

			if(presentCoffee.size() > 0) {
				if(nextKapat.get(i).equals("kaali") || isCoffee)
				{
					isCoffee = true;
					nextTrumpCard1 = null;
				}
				else
				{
					leadSuit = "";
					nextTrumpCard1 = lowestCard(presentCoffee, null);
				}
			}

			if(presentIsabgol.size() > 0) {
				if(nextKapat.get(i).equals("laal") || isIsabgol)
				{
					isIsabgol = true;
					nextTrumpCard2 = null;
				}
				else
				{
					leadSuit = "";
					nextTrumpCard2 = lowestCard(presentIsabgol, null);
				}
			}

			if(presentBaraf.size() > 0) {
				if(nextKapat.get(i).equals("fulli") || isBaraf)
				{
					isBaraf = true;
					nextTrumpCard3 = null;
				}
				else
				{
					leadSuit = "";
					nextTrumpCard3 = lowestCard(presentBaraf, null);
				}
			}

		}
		if(nextTrumpCard!=null)
			card.add(nextTrumpCard);

		if(nextTrumpCard1!=null)
			card.add(nextTrumpCard1);

		if(nextTrumpCard2!=null)
			card.add(nextTrumpCard2);

		if(nextTrumpCard3!=null)
			card.add(nextTrumpCard3);

		Log.d("kapat", "checkNextKapat: " + ""+nextTrumpCard+"-"+nextTrumpCard1+"-"+nextTrumpCard2+"-"+nextTrumpCard3+card);

 		// If no suit is left, or nextKapat is empty, the choice falls back to the lowest card of
 		// leadSuit if the hand holds that suit, otherwise the lowest card overall. leadSuit is
 		// cleared either way.
 		if(card.size() == 0)
		{
			if (containsSuit(playingControl, leadSuit)) {
				CardView dumpCard = lowestCard(playingControl, leadSuit);
				leadSuit = "";
				return dumpCard;
 			} else {
				CardView dumpCard = lowestCard(playingControl, null);
				leadSuit = "";
				return dumpCard;
			}
		}
		else {
			return lowestCard(card, null);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private void addCardToHand(CardView trumpDealer, FrameLayout recipient) {
		// The hand is sorted again after the add, so indexOfCard finds the new card at its sorted
		// position.
		Collections.sort(players.get(seatSelf).getCards());

		int[] layoutLocation = new int[2];
		recipient.getLocationInWindow(layoutLocation);
		trumpDealer.resetState();
		trumpDealer.setVisibility(View.INVISIBLE);
		trumpDealer.setAlpha(1f);
		trumpDealer.setScaleX(1);
		trumpDealer.setScaleY(1);
 		// The card is reset to full opacity and scale and hidden at the recipient's window
 		// position, so later layout can bring it in.
 		trumpDealer.setX(layoutLocation[0]);
		trumpDealer.setY(layoutLocation[1]);
		players.get(seatSelf).getCards().add(trumpDealer);
		Collections.sort(players.get(seatSelf).getCards());
		int iii = indexOfCard(trumpDealer, players.get(seatSelf).getCards());
		((CardView) players.get(seatSelf).getCards().get(iii)).setOnTouchListener(null);
	}

	// Takes the stake from every active seat.
	private void settleRound() {
		// Saves state 0 before charging, so a resume re-lays the cards instead of charging again.
		incrementGameCounter();
		GamePreferences.setLastUpdateTime(GamePreferences.getLastUpdateTime() - startTime);
		gameState = 0;
		saveGame();
		SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.coinCollectionSound);

		// Fills activeSeats only when it is empty, so the seats charged here are the ones dealt to
		// in this round.
		setupActiveSeats();

		for(int i=0; i< activeSeats.size(); i++)
		{
			long amount  =  startTime;
			// Every active seat pays the same stake. The self flag is true only for seatSelf,
			// which lets showCoinChange treat the player's own coins differently.
			showCoinChange(activeSeats.get(i), -amount, activeSeats.get(i)==seatSelf, false);
		}
	}

	// Plays the next card and schedules the follow-up after the throw animation.
	private void playNextTurn() {
		prepareTurn();

		// key is the seat whose card is animated, and the seat chosen by chooseCard is the one
		// handed to LooserRoundTask.
		int key = findSuitChangeKey();
		int randomSeat = chooseCard(key);

		float seekBarSpeed = GamePreferences.getSliderValue();

		// The slider scales a 1500 ms base: a value of 0.5 gives 750 ms. The same value sets the
		// follow-up delay, so the task runs as the throw animation ends.
		long duration = (long) (seekBarSpeed * 1500);

		animateThrowCard(key, duration);

 		if(adManager!=null)
		 adManager.runDelayed(new LooserRoundTask(Playing.this, randomSeat), duration);
	}

	private void animateThrowCard(int key, long duration) {
		SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.tholaSound);

		// key must be one of the six seat constants, or view stays null and the location lookup
		// below fails.
		ImageView view = null;
		//My Card
		if (key == seatSelf)
			view = (ImageView) findViewById(R.id.ivUser1ThrownCenterCard);
		else if (key == seatLeft)
			view = (ImageView) findViewById(R.id.ivUser2ThrownCenterCard);
		else if (key == seatTop)
			view = (ImageView) findViewById(R.id.ivUser3ThrownCenterCard);
		else if (key == seatRight)
			view = (ImageView) findViewById(R.id.ivUser4ThrownCenterCard);
		else if (key == seatTopRight)
			view = (ImageView) findViewById(R.id.ivUser5ThrownCenterCard);
		else if (key == seatSixth)
			view = (ImageView) findViewById(R.id.ivUser6ThrownCenterCard);


		int[] location = new int[2];
		view.getLocationInWindow(location);

		FrameLayout moving = new FrameLayout(this);

		// These are the live layout params of the animation frame; setting them to cardWidth by
		// cardHeight changes that frame's size.
		FrameLayout.LayoutParams params =
				(FrameLayout.LayoutParams) findViewById(R.id.frmParticalAnimation).getLayoutParams();

		params.width = cardWidth;
		params.height = cardHeight;
		moving.setRotationX(tiltAngle);
		// The moving frame starts where the thrower's center card sits, tilted like the other
		// dealt cards, and is brought to the front before it plays.
		moving.setX(location[0]);
		moving.setY(location[1]);

		((FrameLayout) findViewById(R.id.frmParticalAnimation)).addView(moving);
		((FrameLayout) findViewById(R.id.frmParticalAnimation)).bringToFront();

		animationHelper = new AnimationHelper(Playing.this, moving);
		animationHelper.play("s", null);
	}

	private void  setupActiveSeats()
	{

		// Seat sets by preference value: slow uses 0, 2, 4; medium uses 0, 2, 3, 4; fast uses 0,
		// 1, 2, 4, 5; turbo uses all six. The list is only built when it is empty.
		if (activeSeats.size() == 0) {
			if (GamePreferences.getPlayerCount() == CommonUtils.speedSlow) {
				activeSeats.add(0);
				activeSeats.add(2);
				activeSeats.add(4);
			} else if (GamePreferences.getPlayerCount() == CommonUtils.speedMedium) {
				activeSeats.add(0);
				activeSeats.add(2);
				activeSeats.add(3);
				activeSeats.add(4);
			} else if (GamePreferences.getPlayerCount() == CommonUtils.speedFast) {
				activeSeats.add(0);
				activeSeats.add(1);
				activeSeats.add(2);
				activeSeats.add(4);
				activeSeats.add(5);
			} else if (GamePreferences.getPlayerCount() == CommonUtils.speedTurbo) {
				activeSeats.add(0);
				activeSeats.add(1);
 				activeSeats.add(2);
				activeSeats.add(3);
				activeSeats.add(4);
				activeSeats.add(5);
			}
 		}

	}

	private void collectTrick() {
		prepareTurn();
		leadSuit = "";

		CardView winningCard = null;
		int chooseMan = 0;
		// The first card seen becomes the winner. A later card replaces it if its text is "k-14",
		// or if it matches the winner's suit with rank 14 or a higher rank. A card of another suit
		// never takes over unless it is "k-14". Example: 10 and then 12 of the winner's suit gives
		// the 12. Every table card moves to discardedCards.
		for (Integer chooseManSet : centerCards.keySet()) {
			if (winningCard == null || (centerCards.get(chooseManSet).toString().contentEquals("k-14")
					|| (centerCards.get(chooseManSet).getRank() == 14 && centerCards.get(chooseManSet).getSuit().contentEquals(winningCard.getSuit()))
					|| (centerCards.get(chooseManSet).getRank() > winningCard.getRank() && centerCards.get(chooseManSet).getSuit().contentEquals(winningCard.getSuit())))) {
				winningCard = centerCards.get(chooseManSet);
				chooseMan = chooseManSet;
			}
			discardedCards.add(centerCards.get(chooseManSet));
		}

		if(adManager!=null)
			adManager.runDelayed(new RoundWinnerTask(Playing.this, chooseMan), (long) (GamePreferences.getSliderValue()*200));
		refreshPendingSeats();
	}


    /*
     * Runs the card table screen: it splits a 52-card list of names into hands for three, four, five
     * or six seats, with split sizes chosen by GamePreferences.getGameModes(), then places the card
     * views on the table, shows a paged history of played rounds, and opens the help, coin market and
     * free-coin screens. The static players map, keyed by the seat constants, is the shared state: the
     * deal methods fill it from cardNames, and arrangeCards and opponentsHaveNoCards read it back.
     * cardNames must hold 52 names and every seat used must already be in players before dealing, and
     * dealing must finish before arrangeCards places the cards.
     */

	/**
	 * Deals for the five-seat table; the kilo and default modes cut the names into fixed-size
	 * groups and shuffle only the order of the groups, while the lakh mode gives each seat a fixed
	 * index range.
	 */
	private void dealFiveSeats() {
		ArrayList<CardView> tempCardList = new ArrayList<>();
		ArrayList<CardView> tempCardList2 = new ArrayList<>();
		ArrayList<CardView> tempCardList3 = new ArrayList<>();
		ArrayList<CardView> tempCardList4 = new ArrayList<>();
		ArrayList<CardView> tempCardList5 = new ArrayList<>();
		// Cuts groups of 11, 11, 10, 10 and 10 cards; after the shuffle any two seats, self
		// included, can receive the 11-card groups.
		if (GamePreferences.getGameModes().intValue() == CommonUtils.unitKilo) {
			for (int i = 0; i < 52; i++) {
				CardView dummyCard = createCard(cardNames.get(i));
				if (i <= 10) {
					tempCardList.add(dummyCard);
				} else if (i <= 21 && i > 10) {
					tempCardList2.add(dummyCard);
				} else if (i <= 31 && i > 21) {
					tempCardList3.add(dummyCard);
				} else if (i <= 41 && i > 31) {
					tempCardList4.add(dummyCard);
				} else if (i <= 51 && i > 41) {
					tempCardList5.add(dummyCard);
				}
			}
			ArrayList<ArrayList<CardView>> tempList = new ArrayList<>();
			tempList.add(tempCardList);
			tempList.add(tempCardList2);
			tempList.add(tempCardList3);
			tempList.add(tempCardList4);
			tempList.add(tempCardList5);
			// Shuffling the list of groups, not the cards, moves whole hands between seats; the
			// cards inside each group keep their cardNames order.
			Collections.shuffle(tempList);
			// Seats take groups by their position after the shuffle; for example, if the group for
			// indexes 0 to 10 lands at position 3, it goes to seatTopRight.
			players.get(seatSelf).setCards(tempList.get(0));
			players.get(seatLeft).setCards(tempList.get(1));
			players.get(seatTop).setCards(tempList.get(2));
			players.get(seatTopRight).setCards(tempList.get(3));
			players.get(seatSixth).setCards(tempList.get(4));
		} else if (GamePreferences.getGameModes().intValue() == CommonUtils.unitLakh) {
			// Fixed ranges with no shuffle, so an index always reaches the same seat; for example,
			// index 25 falls in 20 to 29 and goes to seatTopRight.
			for (int i = 0; i < 52; i++) {
				CardView dummyCard = createCard(cardNames.get(i));
				if (i <= 9) {//10 cards for 1st
					players.get(seatLeft).addCard(dummyCard);
				} else if (i <= 19 && i > 9) { //10 cards for 2nd
					players.get(seatTop).addCard(dummyCard);
				} else if (i <= 29 && i > 19) { //10 cards for 3rd
					players.get(seatTopRight).addCard(dummyCard);
				} else if (i <= 39 && i > 29) { //10cards for 4th
					players.get(seatSixth).addCard(dummyCard);
				} else if (i <= 51 && i > 39) { //12 cards for self
					players.get(seatSelf).addCard(dummyCard);
				}
			}
		} else {
			// Cuts groups of 9, 9, 10, 10 and 14; tempCardList5 is kept out of tempList, so the
			// shuffle only swaps the four smaller groups among the opponents.
			for (int i = 0; i < 52; i++) {
				CardView dummyCard = createCard(cardNames.get(i));
				if (i <= 8) {
					tempCardList.add(dummyCard);
				} else if (i <= 17 && i > 8) {
					tempCardList2.add(dummyCard);
				} else if (i <= 27 && i > 17) {
					tempCardList3.add(dummyCard);
				} else if (i <= 37 && i > 27) {
					tempCardList4.add(dummyCard);
				} else if (i <= 51 && i > 37) {
					tempCardList5.add(dummyCard);
				}
			}
			ArrayList<ArrayList<CardView>> tempList = new ArrayList<>();
			tempList.add(tempCardList);
			tempList.add(tempCardList2);
			tempList.add(tempCardList3);
			tempList.add(tempCardList4);
			Collections.shuffle(tempList);
			// the last 14 cards always go to self
			players.get(seatSelf).setCards(tempCardList5);
			players.get(seatLeft).setCards(tempList.get(0));
			players.get(seatTop).setCards(tempList.get(1));
			players.get(seatTopRight).setCards(tempList.get(2));
			players.get(seatSixth).setCards(tempList.get(3));
		}
	}

	/**
	 * Closes every listed dialog that is still showing, but skips all of them while
	 * CommonUtils.currentActivity is finishing, then empties the list either way so the old
	 * dialogs are no longer tracked.
	 */
	private void dismissDialogs() {
		for (int i = 0; i < dialogs.size(); i++) {
			if (dialogs.get(i) != null && dialogs.get(i).isShowing() && !CommonUtils.currentActivity.isFinishing()) {
				dialogs.get(i).dismiss();
			}
		}
		dialogs.clear();
	}

	/**
	 * Deals for the four-seat table by fixed index ranges with no shuffle: kilo gives 13 to each
	 * seat, lakh gives self 16 and the others 12, and the default mode gives self 19 and the
	 * others 11; for example, index 20 in the default mode falls in 19 to 29 and goes to seatTop.
	 */
	private void dealFourSeats() {
		if (GamePreferences.getGameModes().intValue() == CommonUtils.unitKilo) {
			for (int i = 0; i < 52; i++) {
				CardView dummyCard = createCard(cardNames.get(i));
				if (i < 13) {
					players.get(seatSelf).addCard(dummyCard);
				} else if (i < 26 && i > 12) {
					players.get(seatTop).addCard(dummyCard);
				} else if (i < 39 && i > 25) {
					players.get(seatRight).addCard(dummyCard);
				} else if (i < 52 && i > 38) {
					players.get(seatTopRight).addCard(dummyCard);
				}
			}
		} else if (GamePreferences.getGameModes().intValue() == CommonUtils.unitLakh) {
			for (int i = 0; i < 52; i++) {
				CardView dummyCard = createCard(cardNames.get(i));
				if (i < 16) {
					players.get(seatSelf).addCard(dummyCard);
				} else if (i < 28 && i > 15) {
					players.get(seatTop).addCard(dummyCard);
				} else if (i < 40 && i > 27) {
					players.get(seatRight).addCard(dummyCard);
				} else if (i < 52 && i > 39) {
					players.get(seatTopRight).addCard(dummyCard);
				}
			}
		} else {
			for (int i = 0; i < 52; i++) {
				CardView dummyCard = createCard(cardNames.get(i));
				if (i < 19) {
					players.get(seatSelf).addCard(dummyCard);
				} else if (i < 30 && i > 18) {
					players.get(seatTop).addCard(dummyCard);
				} else if (i < 41 && i > 29) {
					players.get(seatRight).addCard(dummyCard);
				} else if (i < 52 && i > 40) {
					players.get(seatTopRight).addCard(dummyCard);
				}
			}
		}
	}

	private void startRound2() {
		startRound();
	}

	/**
	 * Deals for all six seats; kilo cuts groups of 9, 9, 9, 9, 8 and 8 and shuffles all six, lakh
	 * gives 8 to each opponent and 12 to self by range, and the default mode cuts 8, 8, 7, 7 and 7
	 * for the opponents.
	 */
	private void dealSixSeats() {
		ArrayList<CardView> tempCardList = new ArrayList<>();
		ArrayList<CardView> tempCardList2 = new ArrayList<>();
		ArrayList<CardView> tempCardList3 = new ArrayList<>();
		ArrayList<CardView> tempCardList4 = new ArrayList<>();
		ArrayList<CardView> tempCardList5 = new ArrayList<>();
		ArrayList<CardView> tempCardList6 = new ArrayList<>();
		if (GamePreferences.getGameModes().intValue() == CommonUtils.unitKilo) {
			for (int i = 0; i < 52; i++) {
				CardView dummyCard = createCard(cardNames.get(i));
				if (i <= 8) {
					tempCardList.add(dummyCard);
				} else if (i <= 17 && i > 8) {
					tempCardList2.add(dummyCard);
				} else if (i <= 26 && i > 17) {
					tempCardList3.add(dummyCard);
				} else if (i <= 35 && i > 26) {
					tempCardList4.add(dummyCard);
				} else if (i <= 43 && i > 35) {
					tempCardList5.add(dummyCard);
				} else if (i <= 51 && i > 43) {
					tempCardList6.add(dummyCard);
				}
			}
			ArrayList<ArrayList<CardView>> tempList = new ArrayList<>();
			tempList.add(tempCardList);
			tempList.add(tempCardList2);
			tempList.add(tempCardList3);
			tempList.add(tempCardList4);
			tempList.add(tempCardList5);
			tempList.add(tempCardList6);
			Collections.shuffle(tempList);
			players.get(seatSelf).setCards(tempList.get(0));
			players.get(seatLeft).setCards(tempList.get(1));
			players.get(seatTop).setCards(tempList.get(2));
			players.get(seatRight).setCards(tempList.get(3));
			players.get(seatTopRight).setCards(tempList.get(4));
			players.get(seatSixth).setCards(tempList.get(5));
		} else if (GamePreferences.getGameModes().intValue() == CommonUtils.unitLakh) {
			// Fixed ranges again; for example, index 40 is the first of the 12 cards that self
			// receives.
			for (int i = 0; i < 52; i++) {
				CardView dummyCard = createCard(cardNames.get(i));
				if (i <= 7) { //8 cards for each opponent
					players.get(seatLeft).addCard(dummyCard);
				} else if (i <= 15 && i > 7) {
					players.get(seatTop).addCard(dummyCard);
				} else if (i <= 23 && i > 15) {
					players.get(seatRight).addCard(dummyCard);
				} else if (i <= 31 && i > 23) {
					players.get(seatTopRight).addCard(dummyCard);
				} else if (i <= 39 && i > 31) {
					players.get(seatSixth).addCard(dummyCard);
				} else if (i <= 51 && i > 39) {
					players.get(seatSelf).addCard(dummyCard);
				}
			}
		} else {
			for (int i = 0; i < 52; i++) {
				CardView dummyCard = createCard(cardNames.get(i));
				if (i <= 7) {
					tempCardList.add(dummyCard);
				} else if (i <= 15 && i > 7) {
					tempCardList2.add(dummyCard);
				} else if (i <= 22 && i > 15) {
					tempCardList3.add(dummyCard);
				} else if (i <= 29 && i > 22) {
					tempCardList4.add(dummyCard);
				} else if (i <= 36 && i > 29) {
					tempCardList5.add(dummyCard);
				} else if (i <= 51 && i > 36) {
					tempCardList6.add(dummyCard);
				}
			}
			// Only the five opponent groups enter tempList, so the two 8-card groups may land on
			// any opponent, never on self.
			ArrayList<ArrayList<CardView>> tempList = new ArrayList<>();
			tempList.add(tempCardList);
			tempList.add(tempCardList2);
			tempList.add(tempCardList3);
			tempList.add(tempCardList4);
			tempList.add(tempCardList5);
			Collections.shuffle(tempList);
			// the last 15 cards always go to self
			players.get(seatSelf).setCards(tempCardList6);
			players.get(seatLeft).setCards(tempList.get(0));
			players.get(seatTop).setCards(tempList.get(1));
			players.get(seatRight).setCards(tempList.get(2));
			players.get(seatTopRight).setCards(tempList.get(3));
			players.get(seatSixth).setCards(tempList.get(4));
		}
	}

	/**
	 * Builds and shows the round-history dialog: each view is sized from CommonUtils.scaleHeight
	 * of a design height, with cardWidth and margins kept in the design ratio by integer arithmetic,
	 * and a ViewPager over a copy of historyCenterCards is placed in the middle.
	 */
	private void showHistoryDialog() {
		final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.item_frmhistory);
		dialog.setCancelable(false);
		dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;
		FrameLayout.LayoutParams btnHistoryParams =
				(FrameLayout.LayoutParams) dialog.findViewById(R.id.frmHistory).getLayoutParams();
		int hHeight = CommonUtils.scaleHeight(235);
		btnHistoryParams.height = hHeight;
		// Width keeps the 380:235 design ratio; if scaleHeight(235) returns 470, the cardWidth is 470
		// * 380 / 235 = 760, and any remainder is dropped by integer division.
		btnHistoryParams.width = hHeight * (380) / 235;

		FrameLayout.LayoutParams btnHistoryImg =
				(FrameLayout.LayoutParams) dialog.findViewById(R.id.imgbkghistory).getLayoutParams();
		int bbkgHeight = CommonUtils.scaleHeight(178);
		btnHistoryImg.height = bbkgHeight;
		btnHistoryImg.width = bbkgHeight * (290) / 178;
		btnHistoryImg.topMargin = bbkgHeight * (11) / 178;

		LinearLayout.LayoutParams rllrparams =
				(LinearLayout.LayoutParams) dialog.findViewById(R.id.tvTrick).getLayoutParams();
		int llrHeight = CommonUtils.scaleHeight(20);
		rllrparams.height = llrHeight;

		LinearLayout.LayoutParams rrllrparams =
				(LinearLayout.LayoutParams) dialog.findViewById(R.id.tvNoTrick).getLayoutParams();
		int rllrHeight = CommonUtils.scaleHeight(20);
		rrllrparams.height = rllrHeight;

		FrameLayout.LayoutParams bbtnCloseHistory =
				(FrameLayout.LayoutParams) dialog.findViewById(R.id.btnCloseHistory).getLayoutParams();
		int lCloseHistoryHeight = CommonUtils.scaleHeight(40);
		bbtnCloseHistory.height = lCloseHistoryHeight;
		bbtnCloseHistory.width = lCloseHistoryHeight;

		FrameLayout.LayoutParams bbtnHlistory =
				(FrameLayout.LayoutParams) dialog.findViewById(R.id.imgtitleTricks).getLayoutParams();
		int historyHeight = CommonUtils.scaleHeight(30);
		bbtnHlistory.height = historyHeight;
		bbtnHlistory.width = historyHeight * (114) / 30;
		bbtnHlistory.topMargin = historyHeight * (4) / 30;

		LinearLayout.LayoutParams llhistoryscroll =
				(LinearLayout.LayoutParams) dialog.findViewById(R.id.llHistoryScroll).getLayoutParams();
		int lhsHeight = CommonUtils.scaleHeight(130);
		llhistoryscroll.height = lhsHeight;
		llhistoryscroll.leftMargin = lhsHeight * (5) / 130;
		llhistoryscroll.rightMargin = lhsHeight * (5) / 130;

		FrameLayout.LayoutParams scrollHistoryLParam =
				(FrameLayout.LayoutParams) dialog.findViewById(R.id.btnHistoryScrollLeft).getLayoutParams();
		int shlHeight = CommonUtils.scaleHeight(71);
		scrollHistoryLParam.height = shlHeight;
		scrollHistoryLParam.width = shlHeight * (45) / 71;
		scrollHistoryLParam.leftMargin = shlHeight * (20) / 71;

		// The adapter gets this copy, so later changes to historyCenterCards do not alter a pager
		// that is already open.
		ArrayList<RoundResult> clonedList = new ArrayList<>(historyCenterCards);
		final ViewPager pager = (ViewPager) dialog.findViewById(R.id.viewpagerHistory);
		// A new listener is made each time the dialog opens and replaces the previous one held in
		// cardPager.
		cardPager = new CardPageChangeListener(dialog);
		pager.setOnPageChangeListener(cardPager);
		pager.setAdapter(new CardPagerAdapter(this, clonedList, dialog));

		int s = CommonUtils.scaleHeight(130);
		pager.getLayoutParams().width = s * 165 / 130;
		pager.getLayoutParams().height = s;

		FrameLayout.LayoutParams scrollHistoryRParam =
				(FrameLayout.LayoutParams) dialog.findViewById(R.id.btnHistoryScrollRight).getLayoutParams();
		int shHeight = CommonUtils.scaleHeight(71);
		scrollHistoryRParam.height = shHeight;
		scrollHistoryRParam.width = shHeight * (45) / 71;
		scrollHistoryRParam.leftMargin = shHeight * (20) / 71;

		// These label fields are pointed at the views of the dialog being built, so after another
		// opening they refer to the newer dialog.
		messageText = (TextView) dialog.findViewById(R.id.tvWhoWinHand);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(19));
		messageText.setTypeface(GamePreferences.appTypeface);

		leftScoreLabel = (TextView) dialog.findViewById(R.id.tvTrick);
		leftScoreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(16));
		leftScoreLabel.setTypeface(GamePreferences.appTypeface);

		rightScoreLabel = (TextView) dialog.findViewById(R.id.tvNoTrick);
		rightScoreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(16));
		rightScoreLabel.setTypeface(GamePreferences.appTypeface);

		// Opens on the last page, the most recently stored round.
		pager.setCurrentItem(historyCenterCards.size() - 1);

		btnCloseHistory = (Button) dialog.findViewById(R.id.btnCloseHistory);
		btnCloseHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Disabling the button first stops a second tap from running the close steps again
				// while the dialog is being dismissed.
				btnCloseHistory.setClickable(false);
				// Taken out of dialogs before dismissal, so dismissDialogs will not try to close
				// it again.
				dialogs.remove(dialog);
				toggleAds(false);
				SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
				dialog.dismiss();
				// Lets the table's history button be pressed again once this dialog is gone.
				findViewById(R.id.btn_cardHistory).setClickable(true);
			}
		});

		dialog.findViewById(R.id.btnHistoryScrollLeft)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						SoundManager.getInstance(getApplicationContext())
								.playSound(SoundManager.buttonClickSound);
						int pos = pager.getCurrentItem();
						// Does nothing on the first page; otherwise it steps back one page and
						// refreshes the adapter.
						if (pos != 0) {
							pager.setCurrentItem(pos - 1);
							// notifyAll must run while the thread holds the pager's monitor, or
							// Java throws IllegalMonitorStateException, hence the synchronized
							// block.
							synchronized (pager) {
								pager.getAdapter().notifyDataSetChanged();
								pager.notifyAll();
							}
						}
					}
				});

		dialog.findViewById(R.id.btnHistoryScrollRight)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						SoundManager.getInstance(getApplicationContext())
								.playSound(SoundManager.buttonClickSound);
						int pos = pager.getCurrentItem();
						// Mirrors the left button, stopping at the adapter's last page, count - 1.
						if (pos != pager.getAdapter()
								.getCount() - 1
						) {
							pager.setCurrentItem(pos + 1);
							synchronized (pager) {
								pager.getAdapter().notifyDataSetChanged();
								pager.notifyAll();
							}
						}
					}
				});
		// Shows the dialog only while the activity is alive and the dialog is not already up, and
		// records it in dialogs only after show.
		if (!isFinishing() && !dialog.isShowing()) {
			// keep the dialog from taking focus while showing so the system UI flags carry over
			dialog.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
			);
			dialog.show();
			dialogs.add(dialog);
			// Copies the activity's system UI visibility onto the dialog, then clears the flag so
			// the dialog can take focus and touch input again.
			dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			overridePendingTransition(R.anim.outfromleft, 0);
		}
	}

	/**
	 * Deals for three seats: kilo cuts 17, 17 and 18 and shuffles the groups among self, top and
	 * right; lakh gives 20 to self and 16 to each other seat; the default mode gives 22 to self
	 * and 15 to each other seat.
	 */
	private void dealThreeSeats() {
		ArrayList<CardView> tempCardList = new ArrayList<>();
		ArrayList<CardView> tempCardList2 = new ArrayList<>();
		ArrayList<CardView> tempCardList3 = new ArrayList<>();
		if (GamePreferences.getGameModes().intValue() == CommonUtils.unitKilo) {
			for (int i = 0; i < 52; i++) {
				CardView dummyCard = createCard(cardNames.get(i));
				if (i <= 16) {
					tempCardList.add(dummyCard);
				} else if (i <= 33 && i > 16) {
					tempCardList2.add(dummyCard);
				} else if (i <= 51 && i > 33) {
					tempCardList3.add(dummyCard);
				}
			}
			ArrayList<ArrayList<CardView>> tempList = new ArrayList<>();
			tempList.add(tempCardList);
			tempList.add(tempCardList2);
			tempList.add(tempCardList3);
			Collections.shuffle(tempList);
			players.get(seatSelf).setCards(tempList.get(0));
			players.get(seatTop).setCards(tempList.get(1));
			players.get(seatTopRight).setCards(tempList.get(2));
		} else if (GamePreferences.getGameModes().intValue() == CommonUtils.unitLakh) {
			for (int i = 0; i < 52; i++) {
				CardView dummyCard = createCard(cardNames.get(i));
				if (i <= 19) { // 20 cards for self
					players.get(seatSelf).addCard(dummyCard);
				} else if (i <= 35 && i > 19) {
					players.get(seatTop).addCard(dummyCard);
				} else if (i <= 51 && i > 35) {
					players.get(seatTopRight).addCard(dummyCard);
				}
			}
		} else {
			for (int i = 0; i < 52; i++) {
				CardView dummyCard = createCard(cardNames.get(i));
				if (i <= 21) {
					players.get(seatSelf).addCard(dummyCard);
				} else if (i <= 36 && i > 21) {
					players.get(seatTop).addCard(dummyCard);
				} else if (i <= 51 && i > 36) {
					players.get(seatTopRight).addCard(dummyCard);
				}
			}
		}
	}

	/**
	 * Plays the click sound, starts CoinMarket and applies the slide-in transition, as openHelp
	 * does for Help.
	 */
	private void openCoinMarket() {
		SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
		startActivity(new Intent(this, CoinMarket.class));
		overridePendingTransition(R.anim.outfromleft, 0);
	}

	/**
	 * Places every active seat's card views in the frmUserCards frame, each sized cardWidth by
	 * cardHeight; opponents' cards are tilted by tiltAngle, all cards are hidden with GONE, and
	 * then the self cards become INVISIBLE, so they keep their layout space while not being drawn.
	 */
	private void arrangeCards() {
		for (int i = 0; i < activeSeats.size(); i++) {
			int seat = activeSeats.get(i);
			for (int j = 0; j < players.get(seat).getCards().size(); j++) {
				CardView card = players.get(seat).getCards().get(j);
				if (seat != seatSelf) {
					card.setRotationX(tiltAngle);
				}
				card.setVisibility(View.GONE);
				FrameLayout.LayoutParams cardLayoutParams = new FrameLayout.LayoutParams(cardWidth, cardHeight);
				// A view that already has a parent cannot be added again (Android throws
				// IllegalStateException), so cards placed by an earlier call are left where they
				// are.
				if (card.getParent() == null) {
					((FrameLayout) findViewById(R.id.frmUserCards)).addView(card, cardLayoutParams);
				}
			}
		}
		for (int i = 0; i < players.get(seatSelf).getCards().size(); i++) {
			players.get(seatSelf).getCards().get(i).setVisibility(View.INVISIBLE);
		}
	}

	private void openHelp() {
		SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
		startActivity(new Intent(this, Help.class));
		overridePendingTransition(R.anim.outfromleft, 0);
	}

	/**
	 * Opens the free-coin popup held in gameTable rather than starting a game; closing it stores
	 * FreeCoinDialog2.remainingSeconds, and a claim plays the coin sound and passes the price to
	 * showCoinDelta.
	 */
	private void requestNewGame() {
		SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
		gameTable.showPopup().setCloseListener(new CollectListener() {
			@Override
			public void onComplete() {
				GamePreferences.setLeaderboardRank(FreeCoinDialog2.remainingSeconds);
			}
		}).setClaimListener(new FreeCoinDialog2.ClaimCallback() {
			@Override
			public void onClaim(int price, boolean watchedAd) {
				// When the claim came without a watched ad, an ad is shown through the ad helper
				// anyway; its callback does nothing beyond the base onResult.
				if (!watchedAd) {
					GamePreferences.getInstance().getAdHelperInstance()
							.showInterstitial(new EvdaNex.ResultCallback() {
								@Override
								public void onResult(boolean b) {
									super.onResult(b);
								}
							});
				}
				SoundManager.getInstance(getApplicationContext())
						.playSound(SoundManager.coinCollectionSound);
				showCoinDelta(price);
				// The claim count cycles 0, 1, 2, 3 and back to 0: at 3 the next claim resets it
				// instead of raising it to 4.
				if (GamePreferences.getClaimCount() == 3) {
					GamePreferences.setClaimCount(0);
				} else {
					GamePreferences.setClaimCount(GamePreferences.getClaimCount() + 1);
				}
			}
		});
	}

	// True when none of the other seats holds a card.
	final boolean opponentsHaveNoCards() {
		// Reads all five opponent seats, so even in a three- or four-seat game each of these keys
		// must be in players, or the call throws a NullPointerException.
		return players.get(Integer.valueOf(seatLeft)).getCards().size() + players.get(Integer.valueOf(seatTop)).getCards().size()
				+ players.get(Integer.valueOf(seatRight)).getCards().size() + players.get(Integer.valueOf(seatTopRight)).getCards().size()
				+ players.get(Integer.valueOf(seatSixth)).getCards().size() == 0;
	}


    /*
     * Picks the card a computer seat plays and enforces follow-suit for the human seat in a
     * trick-taking card game, on top of static table state shared by every instance. Six seat indices,
     * 0 through 5, key the `players` map. `centerCards` holds the current trick. `leadSuit` carries a
     * suit name from one `chooseBestCard` call to the next. `chooseBestCard` sorts the hand, groups it
     * by suit letter and branches on how many cards are in the center: it either leads, follows the
     * lead suit, or discards and records the missing suit. `updatePlayableCards` applies the same
     * lead-suit rule to the `seatSelf` hand. The remaining helpers cover UI state, bitmaps, card
     * placement and restarting after a process change.
     */


    /**
     * Plays the click sound, then opens `ThemeSetting` with the slide animation as the enter
     * transition and none for exit.
     */
    private void openThemeSetting() {
        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
        Intent i = new Intent(this, ThemeSetting.class);
        startActivity(i);
        overridePendingTransition(R.anim.outfromleft, 0);
    }

    /**
     * Cycles the stored slider value Full → Medium → Small → Full and shows the matching button
     * background. A stored value that matches none of the three leaves both the preference and the
     * button unchanged.
     */
    private void cycleSpeedButton(int btnId) {
        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);

        // The chain must stay else-if. With separate ifs, the Medium just written would match the
        // next test, and one tap would advance the setting twice.
        if (GamePreferences.getSliderValue() == CommonUtils.scaleFull) {
            GamePreferences.setSliderValue(CommonUtils.scaleMedium);
            ((Button) findViewById(btnId)).setBackgroundResource(R.drawable.click_speedmediumbtn);
        } else if (GamePreferences.getSliderValue() == CommonUtils.scaleMedium) {
            GamePreferences.setSliderValue(CommonUtils.scaleSmall);
            ((Button) findViewById(btnId)).setBackgroundResource(R.drawable.click_speedfastbtn);
        } else if (GamePreferences.getSliderValue() == CommonUtils.scaleSmall) {
            GamePreferences.setSliderValue(CommonUtils.scaleFull);
            ((Button) findViewById(btnId)).setBackgroundResource(R.drawable.click_speedslowbtn);
        }
    }

    private CardView chooseBestCard(ArrayList<CardView> playerCards, ArrayList<ArrayList<String>> knownCardsGroups) {
        // Fresh reference cards, used only as `matches` targets. When the lead branch returns one,
        // the caller gets this new object rather than the instance in `playerCards`;
        // `findMatchingCard` maps it back to the hand.
        CardView fulliAce = createCard("f-14");
        CardView laalAce = createCard("l-14");
        CardView charkatAce = createCard("c-14");
        CardView kaaliAce = createCard("k-14");
        CardView fulliKing = createCard("f-13");
        CardView laalKing = createCard("l-13");
        CardView charkatKing = createCard("c-13");
        CardView kaaliKing = createCard("k-13");
        CardView fulliQueen = createCard("f-12");
        CardView laalQueen = createCard("l-12");
        CardView charkatQueen = createCard("c-12");
        CardView kaaliQueen = createCard("k-12");

        ArrayList<CardView> kaaliList = new ArrayList<>();
        ArrayList<CardView> laalList = new ArrayList<>();
        ArrayList<CardView> charkatList = new ArrayList<>();
        ArrayList<CardView> fulliList = new ArrayList<>();

        // Buckets are filled before the sort below, so `get(0)` of a bucket is the first card of
        // that suit in the incoming hand order, not necessarily its lowest. Cards whose suit is
        // not one of the four letters land in no bucket.
        for (CardView c : playerCards) {
            String s = c.getSuit();
            switch (s) {
                case "k":
                    kaaliList.add(c);
                    break;
                case "l":
                    laalList.add(c);
                    break;
                case "c":
                    charkatList.add(c);
                    break;
                case "f":
                    fulliList.add(c);
                    break;
            }
        }

        // `baseList` stays empty and `leadSuitType` stays "" when the trick is empty; those values
        // are only read in the follow branches.
        ArrayList<CardView> baseList = new ArrayList<>();
        String leadSuitType = "";

        // Get lead suit type (if center card exists)
        if (centerCards.size() > 0) {
            int firstKey = centerCards.keySet().iterator().next();
            CardView leadCard = centerCards.get(firstKey);
            if (leadCard.getSuit().contentEquals("k")) {
                leadSuitType = "kaali";
                baseList = kaaliList;
            }
            if (leadCard.getSuit().contentEquals("l")) {
                leadSuitType = "laal";
                baseList = laalList;
            }
            if (leadCard.getSuit().contentEquals("f")) {
                leadSuitType = "fulli";
                baseList = fulliList;
            }
            if (leadCard.getSuit().contentEquals("c")) {
                leadSuitType = "charkat";
                baseList = charkatList;
            }
        }

        // Sorts the caller's list in place using CardView's own ordering, so the caller sees the
        // reordered hand afterwards.
        Collections.sort(playerCards);

        // Leading the trick: no card in the center yet
        if (centerCards.size() == 0) {
            // The loop scans from the top of the sorted hand and tests each card against all
            // twelve patterns. The card reached first therefore wins, and the pattern order only
            // matters within one card. If nothing qualifies, `leadSuit` is still "", so control
            // skips the next block and lands in the else branch below.
            if (leadSuit.equals("")) {
                // Lead a 14, 13 or 12 unless containsCardInLists flags its suit
                for (int i = playerCards.size() - 1; i >= 0; i--) {
                    if (playerCards.get(i).matches(kaaliAce) && !containsCardInLists(knownCardsGroups, "kaali", centerCards.size()))
                        return kaaliAce;
                    if (playerCards.get(i).matches(laalAce) && !containsCardInLists(knownCardsGroups, "laal", centerCards.size()))
                        return laalAce;
                    if (playerCards.get(i).matches(fulliAce) && !containsCardInLists(knownCardsGroups, "fulli", centerCards.size()))
                        return fulliAce;
                    if (playerCards.get(i).matches(charkatAce) && !containsCardInLists(knownCardsGroups, "charkat", centerCards.size()))
                        return charkatAce;
                    if (playerCards.get(i).matches(laalKing) && !containsCardInLists(knownCardsGroups, "laal", centerCards.size()))
                        return laalKing;
                    if (playerCards.get(i).matches(fulliKing) && !containsCardInLists(knownCardsGroups, "fulli", centerCards.size()))
                        return fulliKing;
                    if (playerCards.get(i).matches(charkatKing) && !containsCardInLists(knownCardsGroups, "charkat", centerCards.size()))
                        return charkatKing;
                    if (playerCards.get(i).matches(kaaliKing) && !containsCardInLists(knownCardsGroups, "kaali", centerCards.size()))
                        return kaaliKing;
                    if (playerCards.get(i).matches(laalQueen) && !containsCardInLists(knownCardsGroups, "laal", centerCards.size()))
                        return laalQueen;
                    if (playerCards.get(i).matches(fulliQueen) && !containsCardInLists(knownCardsGroups, "fulli", centerCards.size()))
                        return fulliQueen;
                    if (playerCards.get(i).matches(charkatQueen) && !containsCardInLists(knownCardsGroups, "charkat", centerCards.size()))
                        return charkatQueen;
                    if (playerCards.get(i).matches(kaaliQueen) && !containsCardInLists(knownCardsGroups, "kaali", centerCards.size()))
                        return kaaliQueen;
                }
            }
            // A suit was set earlier: lead the lowest first card of an unflagged suit,
            // else follow the next seat that still holds cards
            ArrayList<CardView> nonFailingCards;
            // Offers the first card of every suit that `containsCardInLists` does not flag,
            // clearing `leadSuit` whenever one is found, and plays the lowest of them. If every
            // held suit is flagged, `leadSuit` keeps its value and the seat chains below decide.
            if (!leadSuit.equals("")) {
                Log.d("kapat", "GetBestCard: " + playerCards);
                nonFailingCards = new ArrayList<>();
                if (charkatList.size() > 0) {
                    if (!containsCardInLists(knownCardsGroups, "charkat", centerCards.size())) {
                        leadSuit = "";
                        nonFailingCards.add(charkatList.get(0));
                    }
                }
                if (kaaliList.size() > 0) {
                    if (!containsCardInLists(knownCardsGroups, "kaali", centerCards.size())) {
                        leadSuit = "";
                        nonFailingCards.add(kaaliList.get(0));
                    }
                }
                if (laalList.size() > 0) {
                    if (!containsCardInLists(knownCardsGroups, "laal", centerCards.size())) {
                        leadSuit = "";
                        nonFailingCards.add(laalList.get(0));
                    }
                }
                if (fulliList.size() > 0) {
                    if (!containsCardInLists(knownCardsGroups, "fulli", centerCards.size())) {
                        leadSuit = "";
                        nonFailingCards.add(fulliList.get(0));
                    }
                }
                Log.d("kapat", "kapatarray:" + nonFailingCards);
                if (nonFailingCards.size() != 0)
                    return lowestCard(nonFailingCards, null);

                // Each chain checks the seats after `currentTurn2` in wrapping index order and
                // calls `findNextKapatCard` with the list paired to the first seat that still
                // holds cards. For example, from `seatTop` (2) it tries 3, 4, 5, 0, then 1. If no
                // seat has cards, control reaches the final return.
                if (currentTurn2 == seatLeft) {
                    if (players.get(seatTop).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitC, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatRight).getCards().size() != 0)
                        return findNextKapatCard(cardNames2, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatTopRight).getCards().size() != 0)
                        return findNextKapatCard(bottomLeftCards, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatSixth).getCards().size() != 0)
                        return findNextKapatCard(bottomRightCards, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatSelf).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitA, charkatList, kaaliList, laalList, fulliList, playerCards);
                } else if (currentTurn2 == seatTop) {
                    if (players.get(seatRight).getCards().size() != 0)
                        return findNextKapatCard(cardNames2, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatTopRight).getCards().size() != 0)
                        return findNextKapatCard(bottomLeftCards, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatSixth).getCards().size() != 0)
                        return findNextKapatCard(bottomRightCards, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatSelf).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitA, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatLeft).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitB, charkatList, kaaliList, laalList, fulliList, playerCards);
                } else if (currentTurn2 == seatRight) {
                    if (players.get(seatTopRight).getCards().size() != 0)
                        return findNextKapatCard(bottomLeftCards, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatSixth).getCards().size() != 0)
                        return findNextKapatCard(bottomRightCards, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatSelf).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitA, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatLeft).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitB, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatTop).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitC, charkatList, kaaliList, laalList, fulliList, playerCards);
                } else if (currentTurn2 == seatTopRight) {
                    if (players.get(seatSixth).getCards().size() != 0)
                        return findNextKapatCard(bottomRightCards, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatSelf).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitA, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatLeft).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitB, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatTop).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitC, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatRight).getCards().size() != 0)
                        return findNextKapatCard(cardNames2, charkatList, kaaliList, laalList, fulliList, playerCards);
                } else if (currentTurn2 == seatSixth) {
                    if (players.get(seatSelf).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitA, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatLeft).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitB, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatTop).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitC, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatRight).getCards().size() != 0)
                        return findNextKapatCard(cardNames2, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatTopRight).getCards().size() != 0)
                        return findNextKapatCard(bottomLeftCards, charkatList, kaaliList, laalList, fulliList, playerCards);
                }
            } else { // Lead the first card of the first suit held, in charkat, kaali, laal, fulli order
                // Only the first non-empty suit, in the order charkat, kaali, laal, fulli, is
                // examined. If that suit is flagged, the later suits are never tried and control
                // falls to the final return.
                if (charkatList.size() > 0) {
                    if (!containsCardInLists(knownCardsGroups, "charkat", centerCards.size()))
                        return charkatList.get(0);
                } else if (kaaliList.size() > 0) {
                    if (!containsCardInLists(knownCardsGroups, "kaali", centerCards.size()))
                        return kaaliList.get(0);
                } else if (laalList.size() > 0) {
                    if (!containsCardInLists(knownCardsGroups, "laal", centerCards.size()))
                        return laalList.get(0);
                } else if (fulliList.size() > 0) {
                    if (!containsCardInLists(knownCardsGroups, "fulli", centerCards.size()))
                        return fulliList.get(0);
                } else {
                    // Reached only when the hand has none of the four suit letters.
                    return lowestCard(playerCards, null);
                }
            }
        } else if (centerCards.size() == 1) {
            // With a single card there is no choice, so the lead-suit logic is skipped.
            if (playerCards.size() == 1) {
                return playerCards.get(0);
            }

            // Holding the lead suit: the top card of that suit when the suit is not flagged.
            // Otherwise `hasBeatenTopCard` chooses between `findBestCard` and
            // `pickCardAgainstPlayed`.
            if (baseList.size() > 0) {
                if (!containsCardInLists(knownCardsGroups, leadSuitType, centerCards.size())) {
                    return highestRankCard(baseList);
                } else {
                    if (hasBeatenTopCard(centerCards, baseList)) {
                        return findBestCard(centerCards, baseList);
                    } else {
                        return pickCardAgainstPlayed(centerCards, baseList);
                    }
                }
            } else { // no card with lead suit is present
                // Void in the lead suit: the suit name goes into the last group of
                // `knownCardsGroups`, at most once. That list must be non-empty, or `get(-1)`
                // throws.
                if (!knownCardsGroups.get(knownCardsGroups.size() - 1).contains(leadSuitType))
                    knownCardsGroups.get(knownCardsGroups.size() - 1).add(leadSuitType);
                Log.d("kapat", discardedSuitA + "," + discardedSuitB + "," + discardedSuitC + "," + cardNames2 + "," + bottomLeftCards + "," + bottomRightCards);

                // Discards the highest-ranked card of any suit and stores its suit name in
                // `leadSuit`. A non-empty `leadSuit` sends this seat's next lead through the
                // unflagged-suit block above.
                CardView c = highestRankCard(playerCards);
                leadSuit = suitName(c.getSuit());
                return c;
            }
        } else if (centerCards.size() == 2) {
            if (playerCards.size() == 1) {
                return playerCards.get(0);
            }

            if (baseList.size() > 0) {
                if (!containsCardInLists(knownCardsGroups, leadSuitType, centerCards.size())) {
                    return highestRankCard(baseList);
                } else {
                    if (hasBeatenTopCard(centerCards, baseList))
                        return findBestCard(centerCards, baseList);
                    else
                        return pickCardAgainstPlayed(centerCards, baseList);

                }
            } else { // no card with lead suit is present
                if (!knownCardsGroups.get(knownCardsGroups.size() - 1).contains(leadSuitType))
                    knownCardsGroups.get(knownCardsGroups.size() - 1).add(leadSuitType);
                Log.d("kapat", discardedSuitA + "," + discardedSuitB + "," + discardedSuitC + "," + cardNames2 + "," + bottomLeftCards + "," + bottomRightCards);

                CardView c = highestRankCard(playerCards);
                leadSuit = suitName(c.getSuit());
                return c;
            }
        } else if (centerCards.size() == 3) {
            if (playerCards.size() == 1) {
                return playerCards.get(0);
            }

            if (baseList.size() > 0) {
                if (!containsCardInLists(knownCardsGroups, leadSuitType, centerCards.size())) {
                    return highestRankCard(baseList);
                } else {
                    if (hasBeatenTopCard(centerCards, baseList))
                        return findBestCard(centerCards, baseList);
                    else
                        return pickCardAgainstPlayed(centerCards, baseList);
                }
            } else { // no card with lead suit is present
                if (!knownCardsGroups.get(knownCardsGroups.size() - 1).contains(leadSuitType))
                    knownCardsGroups.get(knownCardsGroups.size() - 1).add(leadSuitType);
                Log.d("kapat", discardedSuitA + "," + discardedSuitB + "," + discardedSuitC + "," + cardNames2 + "," + bottomLeftCards + "," + bottomRightCards);

                CardView c = highestRankCard(playerCards);
                leadSuit = suitName(c.getSuit());
                return c;
            }
        } else if (centerCards.size() == 4) {
            if (playerCards.size() == 1) {
                return playerCards.get(0);
            }

            if (baseList.size() > 0) {
                if (!containsCardInLists(knownCardsGroups, leadSuitType, centerCards.size())) {
                    return highestRankCard(baseList);
                } else {
                    if (hasBeatenTopCard(centerCards, baseList))
                        return findBestCard(centerCards, baseList);
                    else
                        return pickCardAgainstPlayed(centerCards, baseList);
                }
            } else { // no card with lead suit is present
                if (!knownCardsGroups.get(knownCardsGroups.size() - 1).contains(leadSuitType))
                    knownCardsGroups.get(knownCardsGroups.size() - 1).add(leadSuitType);

                Log.d("kapat", discardedSuitA + "," + discardedSuitB + "," + discardedSuitC + "," + cardNames2 + "," + bottomLeftCards + "," + bottomRightCards);

                CardView c = highestRankCard(playerCards);
                leadSuit = suitName(c.getSuit());
                return c;
            }
        } else if (centerCards.size() == 5) {
            if (playerCards.size() == 1) {
                return playerCards.get(0);
            }

            if (baseList.size() > 0) {
                if (!containsCardInLists(knownCardsGroups, leadSuitType, centerCards.size())) {
                    return highestRankCard(baseList);
                } else {
                    if (hasBeatenTopCard(centerCards, baseList))
                        return findBestCard(centerCards, baseList);
                    else
                        return pickCardAgainstPlayed(centerCards, baseList);
                }
            } else { // no card with lead suit is present
                if (!knownCardsGroups.get(knownCardsGroups.size() - 1).contains(leadSuitType))
                    knownCardsGroups.get(knownCardsGroups.size() - 1).add(leadSuitType);
                Log.d("kapat", discardedSuitA + "," + discardedSuitB + "," + discardedSuitC + "," + cardNames2 + "," + bottomLeftCards + "," + bottomRightCards);

                CardView c = highestRankCard(playerCards);
                leadSuit = suitName(c.getSuit());
                return c;
            }
        }
        // Reached when the trick holds more than five cards, or a lead branch found nothing. It
        // returns the first card of the sorted hand.
        return playerCards.get(0);
    }

    /**
     * Returns the hand's own instance equal by `matches` to `target`, or the first card when none
     * matches. An empty hand throws IndexOutOfBoundsException here, and nothing catches it.
     */
    private CardView findMatchingCard(CardView target, ArrayList<CardView> hand) {
        for (int i = 0; i < hand.size(); i++) {
            if (hand.get(i).matches(target))
                return hand.get(i);
        }
        return hand.get(0);
    }

    /**
     * Scans from the end with a strict `>`, so among equal top ranks the highest index wins. For
     * example, ranks [5,9,9,3] give index 3, then 2, and the 9 at index 1 does not replace it, so
     * index 2 is returned. Ranks of 0 or below never move `index` off 0. An empty list makes
     * `get(0)` throw; the catch then returns the blank CardView created at the start.
     */
    private CardView highestRankCard(ArrayList<CardView> cards) {
        CardView best = new CardView(this);
        int maxRank = 0;

        try {
            int index = 0;
            for (int i = cards.size() - 1; i >= 0; i--) {
                if (cards.get(i).getRank() > maxRank) {
                    maxRank = cards.get(i).getRank();
                    index = i;
                }
            }
            best = cards.get(index);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return best;
    }

    // Pick the first card ranked above the highest center card, else the first card
    private CardView pickCardAgainstPlayed(Map<Integer, CardView> centerCards, ArrayList<CardView> cards) {
        // The comparison bar is the highest rank among all center cards, whatever their suit. For
        // example, center ranks 7 and 11 with cards [4,9,12,13]: the downward scan sets index 3,
        // then 2, and leaves it, so the 12 is returned. If no card beats the bar, index 0 is used.
        // An empty list returns the blank CardView.
        CardView betterCard = new CardView(this);
        CardView highestCard = new CardView(this);
        int maxRank = 0;

        try {
            int index = 0;

            for (Integer key : centerCards.keySet()) {
                if (centerCards.get(key).getRank() > maxRank) {
                    highestCard = centerCards.get(key);
                    maxRank = centerCards.get(key).getRank();
                }
            }

            for (int i = cards.size() - 1; i >= 0; i--) {
                if (cards.get(i).getRank() > (highestCard).getRank()) {
                    index = i;
                }
            }

            betterCard = cards.get(index);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return betterCard;
    }

    /**
     * Applies the same enabled flag depth-first to the view and every descendant, so a disabled
     * container also disables its nested buttons.
     */
    public static void setViewEnabledRecursive(View v, boolean enabled) {
        v.setEnabled(enabled);
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                setViewEnabledRecursive(vg.getChildAt(i), enabled);
            }
        }
    }

    /**
     * Decodes the drawable, recompresses it as JPEG at quality 100, and Base64-encodes it with the
     * DEFAULT flag, which inserts line breaks into the output.
     */
    String bitmapToBase64(int drawableRes) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableRes);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] b = byteArrayOutputStream.toByteArray();

        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Position of `name` in `CardView.cardNames`, or -1 when absent. Passing that -1 to
     * `getCardValue` throws ArrayIndexOutOfBoundsException.
     */
    public int indexOfCardName(String name) {
        return Arrays.asList(CardView.cardNames).indexOf(name);
    }

    public int getCardValue(int index) {
        return CardView.cardValues[index];
    }

    /**
     * Fits the image inside `maxWidth`×`maxHeight`, keeping the aspect ratio. For example, a
     * 400×200 bitmap with a 100×100 box gives height 200/(400/100) = 50, so the result is 100×50.
     * A square source takes both maxima as given, so it is stretched whenever the box is not
     * square.
     */
    public Bitmap scaleBitmapKeepAspect(Bitmap original, int maxWidth, int maxHeight) {
        int cardWidth = original.getWidth();
        int height = original.getHeight();

        int newWidth = maxWidth;
        int newHeight = maxHeight;

        if (cardWidth > height) {
            // Landscape
            newHeight = (int) (height / ((float) cardWidth / maxWidth));
        } else if (height > cardWidth) {
            // Portrait
            newWidth = (int) (cardWidth / ((float) height / maxHeight));
        }

        return Bitmap.createScaledBitmap(original, newWidth, newHeight, true);
    }

    /**
     * Maps a suit letter to the full name used in `leadSuit` and in `knownCardsGroups`. Any other
     * input returns null, which would break the `leadSuit.equals` calls if stored there.
     */
    public String suitName(String s) {
        switch (s) {
            case "k":
                return "kaali";
            case "l":
                return "laal";
            case "c":
                return "charkat";
            case "f":
                return "fulli";
        }
        return null;
    }

    /**
     * Returns one x coordinate per card. With `spread`, each is the window x of `ivMyCard7` plus
     * the matching offset from `calculateCardOffsets`, which must supply at least `count` values.
     * Without it, every card stacks at `screenWidth - 0.97*cardWidth`; for example, 1920 and 100
     * give 1823.
     */
    public float[] computeCardPositions(int count, boolean spread) {
        float[] positions = new float[count];
        int[] location = new int[2];
        findViewById(R.id.ivMyCard7).getLocationInWindow(location);

        ArrayList<Float> targets = calculateCardOffsets(count);

        if (spread) {
            for (int i = 0; i < count; i++)
                positions[i] = location[0] + targets.get(i);
        } else {
            for (int i = 0; i < count; i++)
                positions[i] = CommonUtils.screenWidth - (cardWidth * 0.97f);
        }
        return positions;
    }

    /**
     * A stored pid of 0 means none was recorded and is ignored. Any other stored pid that differs
     * from the running process closes every activity in the task and starts `Splash`. A true
     * result tells the caller to stop its own setup.
     */
    public boolean restartIfProcessChanged() {
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {
            Log.d("__MyPID__", "MyPIDisChanged: ---------------------->");
            finishAffinity();
            startActivity(new Intent(getApplicationContext(), Splash.class));
            return true;
        }
        return false;
    }

    public void updatePlayableCards() {
        try {
            // Every card starts disabled. If an exception interrupts the rest, the hand stays
            // locked rather than partly enabled.
            for (int i = 0; i < players.get(seatSelf).getCards().size(); i++) {
                players.get(seatSelf).getCards().get(i).setClickable(false);
                cardEnabled[i] = false;
            }

            String center = "";
            // Despite its name, this flag stays true unless the hand holds a card of the lead
            // suit; the loop below sets it to false on the first match.
            boolean containsCenterCard = true;

            if (centerCards.size() > 0) {
                // extract the first card's suit
                int firstKey = centerCards.keySet().iterator().next();
                // The lead suit comes from the first key the center map yields, the same rule
                // `chooseBestCard` uses.
                center = centerCards.get(firstKey).getSuit();

                // check if any card in hand matches the center suit
                for (CardView c : players.get(seatSelf).getCards()) {
                    if (c.getSuit().contentEquals(center)) {
                        containsCenterCard = false; // player has at least one card of the required suit
                        break;
                    }
                }
            }

            // If no center played, or there is no card of this suit in $me.cards
            // (if $me.cards does not contain a card of the required suit then all cards shall be playable))
            if (containsCenterCard || centerCards.size() == 0) {
                for (int i = 0; i < players.get(seatSelf).getCards().size(); i++) {
                    players.get(seatSelf).getCards().get(i).resetState();
                    players.get(seatSelf).getCards().get(i).setClickable(true);
                    cardEnabled[i] = true;
                    players.get(seatSelf).getCards().get(i).clearColorFilter();
                }
            } else {
                // Follow-suit is enforced here: only cards of the lead suit become clickable, and
                // the rest are tinted with the `disablecard` color using MULTIPLY.
                for (int i = 0; i < players.get(seatSelf).getCards().size(); i++) {
                    players.get(seatSelf).getCards().get(i).resetState();
                    if (!players.get(seatSelf).getCards().get(i).getSuit().contentEquals(center)) {
                        players.get(seatSelf).getCards().get(i).setClickable(false);
                        cardEnabled[i] = false;
                        players.get(seatSelf).getCards().get(i).setColorFilter(getResources().getColor(R.color.disablecard), PorterDuff.Mode.MULTIPLY);
                    } else {
                        players.get(seatSelf).getCards().get(i).setClickable(true);
                        cardEnabled[i] = true;
                        players.get(seatSelf).getCards().get(i).clearColorFilter();
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }


    /*
     * Runs the card-table screen. It sizes per-player arrays from the configured player count, then
     * either resumes a game from the saved JSON file or starts a new one. Cards are animated between a
     * store button, a queue of pending image views and six seat avatars. Many values are static and
     * shared with other screens: the seat-keyed players map, the phase in gameState and the timing
     * values. Dealing is a self-scheduling chain: passCardToNextPlayer takes one queued view per step
     * and moves to the next seat, and once the queue is empty it calls dealNewRound. playTurnForSeat
     * draws a random card into the user's hand and then either ends the round or hands the turn on.
     */

    /**
     * Flies a face-down card from the store button to a seat avatar over 500 ms, shrinking it to
     * half size and fading it out. Only after the flight is the real card view added to the user's
     * card frame.
     */
    void animateBlindCard(int userNumber, final CardView card, TextView cardCountView) {
        int talonRes = 0;
        // talonRes stays 0 when the preference matches none of the five modes, so the flying view
        // shows no image.
        if (GamePreferences.getCardCover() == CommonUtils.modeOne)
            talonRes = R.drawable.blind_card1;
        else if (GamePreferences.getCardCover() == CommonUtils.modeTwo)
            talonRes = R.drawable.blind_card2;
        else if (GamePreferences.getCardCover() == CommonUtils.modeThree)
            talonRes = R.drawable.blind_card3;
        else if (GamePreferences.getCardCover() == CommonUtils.modeFour)
            talonRes = R.drawable.blind_card4;
        else if (GamePreferences.getCardCover() == CommonUtils.modeFive)
            talonRes = R.drawable.blind_card5;
        int[] tempLocation = new int[2];
        final ImageView flyingCard = new ImageView(this.getApplication());
        // The store button's window coordinates are used directly as the card's starting x and y
        // inside frmTemp.
        findViewById(R.id.btnStoreCard).getLocationInWindow(tempLocation);

        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(
                (int) CommonUtils.scaleWidth(55),
                (int) CommonUtils.scaleWidth(80));
        FrameLayout frmTemp = findViewById(R.id.frmTemp);
        frmTemp.addView(flyingCard, cardParams);

        flyingCard.setVisibility(View.VISIBLE);
        flyingCard.setX(tempLocation[0]);
        flyingCard.setY(tempLocation[1]);

        flyingCard.setAlpha(1f);
        flyingCard.setImageResource(talonRes);

        final int[] targetLocation = new int[2];

        // For a seat number outside 0 to 5, targetLocation stays at {0, 0}.
        if (userNumber == seatSelf) {
            findViewById(R.id.frmUserImage1).getLocationInWindow(targetLocation);
        } else if (userNumber == seatLeft) {
            findViewById(R.id.frmUserImage2).getLocationInWindow(targetLocation);
        } else if (userNumber == seatTop) {
            findViewById(R.id.frmUserImage3).getLocationInWindow(targetLocation);
        } else if (userNumber == seatRight) {
            findViewById(R.id.frmUserImage4).getLocationInWindow(targetLocation);
        } else if (userNumber == seatTopRight) {
            findViewById(R.id.frmUserImage5).getLocationInWindow(targetLocation);
        } else if (userNumber == seatSixth) {
            findViewById(R.id.frmUserImage6).getLocationInWindow(targetLocation);
        }

        // The end point is offset by a quarter card. For example, with a target x of 400 and
        // cardWidth 120, the card ends at x = 370.
        ObjectAnimator moveX = ObjectAnimator.ofFloat(flyingCard, "x", targetLocation[0] - cardWidth / 4.0F);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(flyingCard, "y", targetLocation[1] - cardHeight / 4.0F);

        // Scaling to 0.5 happens around the view's pivot, which defaults to its centre.
        ObjectAnimator snapToCenter = ObjectAnimator.ofFloat(flyingCard, "scaleX", 0.5f);
        ObjectAnimator snapToCenter2 = ObjectAnimator.ofFloat(flyingCard, "scaleY", 0.5f);

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(flyingCard, "alpha", 1f, 0f);
        AnimatorSet flyAnim;
        flyAnim = new AnimatorSet();

        // A duration set on the AnimatorSet overrides the duration of every child animator.
        flyAnim.setDuration(500);
        flyAnim.playTogether(moveX, moveY, snapToCenter, snapToCenter2, fadeOut);
        flyAnim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // Clears the image so the spent flying view draws nothing.
                flyingCard.setImageResource(0);

                FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(cardWidth, cardHeight);

                // Android throws when a view that already has a parent is added to another
                // ViewGroup. This guard also keeps a repeated call from adding the card twice.
                if (card.getParent() == null) {
                    FrameLayout frmUserCards = findViewById(R.id.frmUserCards);
                    frmUserCards.addView(card, cardParams);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        flyAnim.start();
    }

    /**
     * Serialises the table into one JSON object, writes it through JsonFileStore and returns its
     * bytes. The discarded cards and the take-card lock flag go to GamePreferences instead. On
     * JSONException nothing is written to the file and an empty array is returned. The key strings
     * must stay as they are, because onCreate reads "BootValuE" and "PrizeValuE" back.
     */
    public byte[] saveGameState() {
        try {

            // This local name hides the static gameState field, which is why the phase is read as
            // Playing.gameState below.
            JSONObject gameState = new JSONObject();
            gameState.put("mUsers", GameJsonWriter.toJsonPlayers(players));
            gameState.put("currentTurn", currentTurn2);
            gameState.put("endTurn", endTurn);
            gameState.put("BootValuE", startTime);
            gameState.put("PrizeValuE", endTime);
            gameState.put("lastThosoType", leadSuit);

            gameState.put("currentGamePhase", Playing.gameState);
            gameState.put("centerFourCards", GameJsonWriter.toJsonCardMap(centerCards));
            gameState.put("SeatIndexArray", GameJsonWriter.toJsonIntArray(activeSeats));
            gameState.put("Winner", GameJsonWriter.toJsonIntArray(bidValues));
            gameState.put("HistoryCenterCardsList", GameJsonWriter.toJsonRoundResults(historyCenterCards));
            gameState.put("User1Kapat", GameJsonWriter.toJsonStringArray(discardedSuitA));
            gameState.put("User2Kapat", GameJsonWriter.toJsonStringArray(discardedSuitB));
            gameState.put("User3Kapat", GameJsonWriter.toJsonStringArray(discardedSuitC));
            gameState.put("User4Kapat", GameJsonWriter.toJsonStringArray(cardNames2));
            gameState.put("User5Kapat", GameJsonWriter.toJsonStringArray(bottomLeftCards));
            gameState.put("User6Kapat", GameJsonWriter.toJsonStringArray(bottomRightCards));
            GamePreferences.saveCardList(discardedCards, "discardedCards");

            // Visibility has only three values, so one branch always runs. VISIBLE locks the
            // table, and INVISIBLE or GONE unlocks it.
            if (findViewById(R.id.linTakeCard).getVisibility() == View.VISIBLE)
                GamePreferences.setTableLocked(true);
            else if (findViewById(R.id.linTakeCard).getVisibility() == View.INVISIBLE
                    || findViewById(R.id.linTakeCard).getVisibility() == View.GONE)
                GamePreferences.setTableLocked(false);

            JsonFileStore.writeSavedGame(this, gameState);
            // getBytes uses the platform default charset.
            return gameState.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new byte[0];
    }

    public void saveGame() {
        saveGameInBackground(gameState);
    }

    /**
     * Runs the save on a new thread but joins it at once, so the caller waits until saving
     * finishes. Exceptions thrown inside the thread are printed and never reach the caller.
     */
    public void saveGameInBackground(final int gp) {
        Thread bgThread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // In phases 0, 6 and 9, or while HomeScreenNew.pendingReward is set, the saved-game flag
                    // is cleared and no state is written. Otherwise the flag is set before saving.
                    if (gp != 6 && gp != 9 && !HomeScreenNew.pendingReward && gp != 0) {
                        GamePreferences.setGameSaved(true);
                        saveGameState();
                    } else {
                        GamePreferences.setGameSaved(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        bgThread.start();
        try {
            // Without this join the method would return before the file is written. An
            // interruption is only printed, and the save thread keeps running.
            bgThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records one finished round. The card map is copied into a new LinkedHashMap, so later
     * changes to b do not alter the stored entry, but the CardView objects are shared. The image
     * index is the first key in b's iteration order. An empty b throws inside the try, and in that
     * case nothing is added.
     */
    public void addHistoryEntry(int i, Map<Integer, CardView> b, String r) {
        try {
            RoundResult result = new RoundResult();
            Map<Integer, CardView> newMap = new LinkedHashMap<Integer, CardView>();
            newMap.putAll(b);
            result.setImageIndex(b.keySet().iterator().next());
            result.setCards(newMap);
            result.setName(r);
            result.setCoins(i);
            historyCenterCards.add(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After 500 ms, draws a random card from discardedCards and flies it into the user's hand. It
     * then either schedules startRound, when the cards are exhausted, or records the turn and
     * calls sendTurnDone. Nothing happens when adManager is null.
     */
    public void playTurnForSeat(final int userNumber) {

        if (Playing.adManager != null) {
            Playing.adManager.runDelayed(new Runnable() {
                @Override
                public void run() {
                    // Removes at most one "k-14" entry. indexOfCard gives -1 when the card is
                    // absent.
                    int cIndex = indexOfCard(createCard("k-14"), discardedCards);
                    if (cIndex != -1)
                        discardedCards.remove(cIndex);

                    Collections.shuffle(discardedCards);
                    Random random = new Random();
                    // discardedCards must still hold at least one card here, because
                    // Random.nextInt needs a positive bound.
                    int cardToFly = random.nextInt(discardedCards.size());
                    // A fresh view is built from the picked card's string form. The picked entry
                    // itself stays in discardedCards.
                    final CardView handCard = createCard(discardedCards.get(cardToFly).toString());
                    // View work is posted to the UI thread from the delayed runnable.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            animateCardFromStore(handCard, new EvdaNex.AdCompleteListener() {

                                @Override
                                public void onAdComplete() {
                                    // The card joins the hand only after its animation completes.
                                    // The count is then shown in tvTitle and the hand is relaid
                                    // out after 10 ms.
                                    Playing.players.get(Playing.seatSelf).getCards().add(handCard);
                                    tvTitle.setText("" + Playing.players.get(Playing.seatSelf).getCards().size());
                                    if (Playing.adManager != null) {
                                        Playing.adManager.runDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The slider scales the layout time. For example, a
                                                // slider value of 0.5 passes 175.
                                                rearrangeCards((int) (GamePreferences.getSliderValue() * 350f));
                                            }
                                        }, 10);
                                    }

                                    // This check runs after the animation above, so the hand size it
                                    // reads includes handCard.
                                    if (opponentsHaveNoCards() || (Playing.players.get(Playing.seatSelf).getCards().size() == 0)) {
                                        // The whole layout is disabled so no input arrives during the 500 ms
                                        // before startRound.
                                        setViewEnabledRecursive(findViewById(R.id.frmParentLayout), false);
                                        if (Playing.adManager != null) {
                                            Playing.adManager.runDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    startRound();
                                                }
                                            }, 500);
                                        }
                                    } else {

                                        // currentTurn2 and endTurn are the values saveGameState writes as
                                        // "currentTurn" and "endTurn".
                                        currentTurn2 = userNumber;
                                        endTurn = findNextSeat();

                                        // Shows the take-card action when the first seat holding cards, checked in
                                        // the order left, top, right, topRight, is followed by another later seat
                                        // with cards. For left, only top, right and topRight count as later seats.
                                        // For example, left empty, top with 3 cards and sixth with 2 shows it.
                                        // Left with 2 and only sixth with 1 does not.
                                        if (userNumber == seatSelf) {
                                            if ((players.get(seatLeft).getCards().size() > 0 && players.get(seatTop).getCards().size() > 0)
                                                    || (players.get(seatLeft).getCards().size() > 0 && players.get(seatTop).getCards().size() > 0)
                                                    || (players.get(seatLeft).getCards().size() > 0 && players.get(seatRight).getCards().size() > 0)
                                                    || (players.get(seatLeft).getCards().size() > 0 && players.get(seatTopRight).getCards().size() > 0)) {
                                                actionLayout.setVisibility(View.VISIBLE);
                                                updateTakeCardText();
                                            } else if (((players.get(seatTop).getCards().size() > 0 && players.get(seatRight).getCards().size() > 0)
                                                    || (players.get(seatTop).getCards().size() > 0 && players.get(seatTopRight).getCards().size() > 0)
                                                    || (players.get(seatTop).getCards().size() > 0 && players.get(seatSixth).getCards().size() > 0))
                                                    && (players.get(seatLeft).getCards().size() == 0)) {
                                                actionLayout.setVisibility(View.VISIBLE);
                                                updateTakeCardText();
                                            } else if (((players.get(seatRight).getCards().size() > 0 && players.get(seatTopRight).getCards().size() > 0)
                                                    || (players.get(seatRight).getCards().size() > 0 && players.get(seatSixth).getCards().size() > 0))
                                                    && (players.get(seatLeft).getCards().size() == 0)
                                                    && (players.get(seatTop).getCards().size() == 0)) {
                                                actionLayout.setVisibility(View.VISIBLE);
                                                updateTakeCardText();
                                            } else if ((players.get(seatTopRight).getCards().size() > 0 && players.get(seatSixth).getCards().size() > 0)

                                                    && (players.get(seatLeft).getCards().size() == 0)
                                                    && (players.get(seatTop).getCards().size() == 0)
                                                    && (players.get(seatRight).getCards().size() == 0)) {
                                                actionLayout.setVisibility(View.VISIBLE);
                                                updateTakeCardText();
                                            }
                                        }

                                        // isActive is set before sendTurnDone.
                                        isActive = true;
                                        sendTurnDone();

                                    }
                                }
                            });
                        }
                    });
                }
            }, 500);
        }

    }

    /**
     * Deals one queued card view to userNumber. The view fades to 0.4, turns 180 degrees and flies
     * to the seat. A third of the animation time later, the method calls itself for the next seat.
     * When the queue is empty, dealNewRound runs after 400 ms instead.
     */
    public void passCardToNextPlayer(final int userNumber) {

        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.cardDistributeSound);
        // The slider scales every timing. For example, a value of 0.5 gives 200 ms flights, the
        // next step after 200 / 3 = 66 ms, and view removal after 250 ms.
        long animationSpeed = (long) ((float) GamePreferences.getSliderValue() * 400);
        if (pendingCardViews.size() > 0) {

            ImageView fillImg = pendingCardViews.get(0);
            pendingCardViews.remove(0);
            int[] targetLocation = new int[2];

            if (userNumber == seatSelf) {
                findViewById(R.id.frmUserImage1).getLocationInWindow(targetLocation);
            } else if (userNumber == seatLeft) {
                findViewById(R.id.frmUserImage2).getLocationInWindow(targetLocation);
            } else if (userNumber == seatTop) {
                findViewById(R.id.frmUserImage3).getLocationInWindow(targetLocation);
            } else if (userNumber == seatRight) {
                findViewById(R.id.frmUserImage4).getLocationInWindow(targetLocation);
            } else if (userNumber == seatTopRight) {
                findViewById(R.id.frmUserImage5).getLocationInWindow(targetLocation);
            } else if (userNumber == seatSixth) {
                findViewById(R.id.frmUserImage6).getLocationInWindow(targetLocation);
            }

            final float targetX = targetLocation[0];
            final float targetY = targetLocation[1];

            fillImg.bringToFront();
            fillImg.invalidate();

            // Animating from the current value means a view that is already rotated does not spin
            // again.
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(fillImg, "alpha", 0.4f).setDuration(animationSpeed);
            ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(fillImg, "rotation", 180).setDuration(animationSpeed);

            ObjectAnimator moveX = ObjectAnimator.ofFloat(fillImg, "x", targetX).setDuration(animationSpeed);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(fillImg, "y", targetY).setDuration(animationSpeed);

            AnimatorSet flyAnim;
            flyAnim = new AnimatorSet();
            flyAnim.playTogether(fadeOut, moveX, moveY, rotateAnim);
            flyAnim.start();

            flyAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    fillImg.setVisibility(View.GONE);
                    // The parent is captured now, because once the view is removed getParent would
                    // no longer return it.
                    final ViewGroup parent = (ViewGroup) fillImg.getParent();
                    if (Playing.adManager != null) {
                        Playing.adManager.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                parent.removeView(fillImg);
                            }
                        }, (long) ((float) GamePreferences.getSliderValue() * 500));
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            if (Playing.adManager != null) {
                Playing.adManager.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The last occupied seat wraps back to the user; seats unused
                        // at the current player count are skipped.
                        int lastSeat;
                        // lastSeat is seatSixth only when the player count equals speedTurbo or
                        // speedFast, and seatTopRight otherwise.
                        if (GamePreferences.getPlayerCount() != CommonUtils.speedTurbo && GamePreferences.getPlayerCount() != CommonUtils.speedFast)
                            lastSeat = seatTopRight;
                        else
                            lastSeat = seatSixth;
                        // Seat order for each count. speedFast goes 0,1,2,4,5 then back to 0,
                        // skipping seatRight. speedMedium goes 0,2,3,4, skipping seatLeft.
                        // speedSlow goes 0,2,4, skipping seatLeft and seatRight. Any other count
                        // steps by one each time.
                        if (GamePreferences.getPlayerCount() == CommonUtils.speedFast) {
                            if (userNumber == seatTop)
                                passCardToNextPlayer(userNumber == lastSeat ? seatSelf : userNumber + 2);
                            else
                                passCardToNextPlayer(userNumber == lastSeat ? seatSelf : userNumber + 1);
                        } else if (GamePreferences.getPlayerCount() == CommonUtils.speedMedium) {
                            if (userNumber == seatSelf)
                                passCardToNextPlayer(userNumber == lastSeat ? seatSelf : userNumber + 2);
                            else
                                passCardToNextPlayer(userNumber == lastSeat ? seatSelf : userNumber + 1);
                        } else if (GamePreferences.getPlayerCount() == CommonUtils.speedSlow) {
                            if (userNumber == seatSelf || userNumber == seatTop)
                                passCardToNextPlayer(userNumber == lastSeat ? seatSelf : userNumber + 2);
                            else
                                passCardToNextPlayer(userNumber == lastSeat ? seatSelf : userNumber + 1);

                        } else
                            passCardToNextPlayer(userNumber == lastSeat ? seatSelf : userNumber + 1);

                    }
                }, (long) (animationSpeed / 3));
            }
        } else {
            // The queue is empty, so dealing is finished and the next round is started.
            if (adManager != null) {
                adManager.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dealNewRound();
                    }
                }, 400);
            }
        }
    }

    /**
     * Shows the default table name and loads the avatar from the Base64 string that
     * GamePreferences.getLastLanguage returns.
     */
    public void setPlayerAvatar(MyImageView m, TextView t) {
        t.setText(GamePreferences.getDefaultTableName());
        m.loadBase64Image(GamePreferences.getLastLanguage(), this);
    }

    @Override
    public void onBackPressed() {
        // Back opens the exit dialog instead of finishing the activity.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView. Versions other than
        // API 19, 20 and 26 or later keep the manifest theme.
        if (Build.VERSION.SDK_INT >= 26) {
            getTheme().applyStyle(R.style.Transparent11, true);
        } else if (Build.VERSION.SDK_INT == 19 || Build.VERSION.SDK_INT == 20) {
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        }
        super.onCreate(savedInstanceState);

        // Returns before the layout, adManager or instance are set up, so nothing else in this
        // method runs.
        if (restartIfProcessChanged()) return;
        setContentView(R.layout.layout_playing);
        // Created before any game starts, because the deal and turn chains need it to schedule
        // their steps.
        adManager = new GameHandler(this, "GameHandler");
        instance = this;
        hideSystemUi();


        // Every per-player array gets one slot for each configured player.
        cardSpriteIds = new int[GamePreferences.getPlayerCount()];
        cardCounts = new int[GamePreferences.getPlayerCount()];
        cardOrder = new int[GamePreferences.getPlayerCount()];
        cardIndexes = new int[GamePreferences.getPlayerCount()];
        playerActive = new boolean[GamePreferences.getPlayerCount()];
        bidCounts = new int[GamePreferences.getPlayerCount()];
        bids = new int[GamePreferences.getPlayerCount()];
        playerTricks = new int[GamePreferences.getPlayerCount()];
        cardEnabled = new boolean[52];

        // lastTickTime sits 10% below endTime, computed with integer division. For example, an
        // endTime of 5000 gives 5000 / 100 * 10 = 500, so lastTickTime is 4500.
        endTime = startTime * GamePreferences.getPlayerCount();
        lastTickTime = endTime - ((endTime / 100) * 10);

        // The card cardWidth follows from the height times cardRatio, truncated to an int.
        cardHeight = CommonUtils.scaleWidth((int) cardScale);
        cardWidth = (int) ((double) cardHeight * cardRatio);

        Intent inIntent = getIntent();
        boolean resume = inIntent.getBooleanExtra("RESUME", false);
        GamePreferences.setGameRunning(false);
        // The phase is set to 2 before resuming or starting, so any save triggered from here is
        // written.
        gameState = 2;
        if (resume) {
            JSONObject gameData = JsonFileStore.readSavedGame(this);
            // A full resume needs both a saved file and checkGamePhase's approval. Otherwise a new
            // game starts, reusing the saved timing values when a file exists.
            if (gameData != null && checkGamePhase(gameData)) {
                showLoadingOverlay();
                resumeGame(gameData);
            } else {
                if (gameData != null) {
                    try {
                        startTime = gameData.getLong("BootValuE");
                        endTime = gameData.getLong("PrizeValuE");
                        // Here the margin is 1%, not the 10% used above. For example, an endTime
                        // of 5000 gives a lastTickTime of 4950.
                        lastTickTime = endTime - ((endTime / 100));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no saved data, startTime comes from coinRewardTable, indexed by the
                    // preference returned by getBnsOne.
                    startTime = HomeScreenNew.coinRewardTable[GamePreferences.getBnsOne()];
                    endTime = startTime * GamePreferences.getPlayerCount();
                    lastTickTime = endTime - ((endTime / 100));
                }

                initGame();
            }

        } else {
            // A new game resets the stored popup time to 0 before initGame.
            GamePreferences.setLastUpdateTime(0);
            initGame();
        }

        // A nonzero rank value is turned into a date that many seconds ahead and stored.
        if (GamePreferences.getLeaderboardRank() != 0) {
            GamePreferences.setDefaultPlayerName(CommonUtils.getDateAfterSeconds(GamePreferences.getLeaderboardRank()));
        }

        // Created last. onRestart restarts its timer only when this field is set.
        gameTable = new FreeCoinDialog2(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer may never have been created, so it is cancelled only when present.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        autoPlayTimer.cancel();
        if (instance == this || instance == null) {
            if (adManager != null) {
                adManager.removeCallbacksAndMessages(null);
                adManager = null;
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            instance = null;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Besides requesting garbage collection and toggling ads, pausing stores FreeCoinDialog2's
        // remaining seconds through setLeaderboardRank.
        System.gc();
        toggleAds(true);
        GamePreferences.setLeaderboardRank(FreeCoinDialog2.remainingSeconds);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On coming back from the stopped state, the dialog's coin timer is started again.
        if (gameTable != null) {
            gameTable.startTimer();
            Log.d("__MegicCoin__", "startMagicCoinsTimer: START3");
        }
    }


    /*
     * Runs the game table screen. When the activity returns it rebuilds the table, it builds face-down
     * cards for the deck stack, and it animates a card flipping face up as it moves from the store
     * button into the hand. It also renders signed numbers as bitmaps from digit images and shows past
     * tricks in a swipeable dialog. The static seat numbers key both the shared players map and the
     * six history card slots, so a seat number doubles as a slot index. The history adapter fills its
     * pages from historyCenterCards, and its page listener writes the trick label and the winner or
     * loser message from that same list.
     */

    @Override
    protected void onResume() {
        super.onResume();
        // When restartIfProcessChanged reports true, the method returns and none of the setup
        // below runs.
        if (restartIfProcessChanged()) return;
        System.gc();
        // The static context holders are pointed at this activity on every resume, so code using
        // CommonUtils reaches the current screen.
        CommonUtils.appContext = this;
        CommonUtils.currentActivity = this;

        toggleAds(false);
        hideSystemUi();

        // Both table buttons are made clickable again each time the screen comes back.
        findViewById(R.id.btnTakeCard).setClickable(true);

        findViewById(R.id.btn_leaveTable).setClickable(true);


        applyThemeResources();

        // This is a one-shot flag: it is cleared before the popup is built, so the out-of-coins
        // dialog shows once each time the flag is set, not on every resume.
        if (helper.enabled) {
            helper.enabled = false;
            new AlertPopupDialog(this, "Out of Coins", "You don't have enough coins,Let's purchase and continue", "Cancel ", "Buy coins", 10);

        }
        setPlayerAvatar((MyImageView) findViewById(R.id.ivUserImg1), (TextView) findViewById(R.id.tvUserName1));


        // The seatSelf coins are updated from the stored timestamp before the label is formatted,
        // so the label shows the updated balance.
        players.get(seatSelf).updateCoins(GamePreferences.getTimestamp());
        ((TextView) findViewById(R.id.tvUserCoin1)).setText(CommonUtils.formatCompactNumber(players.get(seatSelf).getCoins()));

        // This runs only while the hand still holds cards and a handler exists. The relayout is
        // posted 1000 ms later instead of running inline, so it happens after onResume has
        // returned: card views are refreshed, rearranged from index 0 and the table resized.
        if (cardNames.size() > 0 && adManager != null) {

            adManager.postDelayed(new Runnable() {
                public void run() {

                    refreshCardViews();

                    rearrangeCards(0);
                    resizeTable();
                }
            }, 1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The free-coin countdown value is saved on every stop, and then the dialog is released if
        // one was created.
        GamePreferences.setLeaderboardRank(FreeCoinDialog2.remainingSeconds);
        if (gameTable != null) {
            gameTable.cancelTimer();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied each time focus comes back on API 19 and later, because the window's system UI
        // flags can be reset while focus is away.
        if (Build.VERSION.SDK_INT >= 19 && hasFocus) {
            // immersive sticky full screen
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * Creates one face-down card for the deck stack in frmTemp and returns it even if layout
     * fails. The back image follows the stored card back style and becomes 0 when no style
     * matches.
     */
    public ImageView createBlindCard(int stackIndex) {
        int cardBackRes = GamePreferences.getCardCover() == CommonUtils.modeOne ? R.drawable.blind_card1
                : GamePreferences.getCardCover() == CommonUtils.modeTwo ? R.drawable.blind_card2
                : GamePreferences.getCardCover() == CommonUtils.modeThree ? R.drawable.blind_card3
                : GamePreferences.getCardCover() == CommonUtils.modeFour ? R.drawable.blind_card4
                : GamePreferences.getCardCover() == CommonUtils.modeFive ? R.drawable.blind_card5 : 0;
        ImageView view = new ImageView(this);
        try {
            // The size keeps a 58:76 ratio, so scaleWidth(76)=152 gives a 116 by 152 view. The top
            // margin moves toward zero as stackIndex grows, using integer division: 0 gives
            // scaleWidth(-10), 5 gives scaleWidth(-8) and 20 gives scaleWidth(0).
            int height = CommonUtils.scaleWidth(76);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(height * 58 / 76, height);
            // 17 is Gravity.CENTER, which centres the card in its parent.
            params.gravity = 17;
            params.topMargin = CommonUtils.scaleWidth(-(10 - stackIndex / 2));
            view.setLayoutParams(params);
            // The addView that follows inserts at child index 0, so each new card sits beneath the
            // cards added before it.
            view.setImageResource(cardBackRes);
            ((FrameLayout) findViewById(R.id.frmTemp)).addView(view, 0, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Plays a card's arrival from the store button. The card is attached to frmUserCards if it has
     * no parent, reset, and placed over the button at 0.775 scale. It is then flipped about its Y
     * axis, and listener.onComplete runs at the end.
     */
    void animateCardFromStore(final CardView card, final EvdaNex.AdCompleteListener listener) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
        if (card.getParent() == null) {
            ((FrameLayout) findViewById(R.id.frmUserCards)).addView(card, params);
        }
        card.showFace();
        card.resetState();
        card.setVisibility(View.VISIBLE);
        int[] location = new int[2];
        findViewById(R.id.btnStoreCard).getLocationInWindow(location);
        // These offsets move the card left by 10% of its cardWidth and up by 11% of its height from
        // the button's position in the window.
        card.setX(location[0] - cardWidth * 0.1F);
        card.setY(location[1] - cardHeight * 0.11F);
        card.setAlpha(1.0F);
        card.setScaleX(0.775F);
        card.setScaleY(0.775F);
        card.bringToFront();
        // flipOut turns from -180 to -90 degrees, where the card is edge-on, and the face is
        // refreshed at that moment. flipIn then turns to 0 so the new face comes into view.
        ObjectAnimator flipOut = ObjectAnimator.ofFloat(card, View.ROTATION_Y, new float[]{-180.0F, -90.0F})
                .setDuration(200L);
        ObjectAnimator flipIn = ObjectAnimator.ofFloat(card, View.ROTATION_Y, new float[]{0.0F}).setDuration(200L);
        flipOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                card.showFace();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationStart(Animator animation) {}
        });
        AnimatorSet set = new AnimatorSet();
        // setDuration on the set applies to every child, so each phase lasts 500 ms instead of the
        // 200 ms set above, about one second in all.
        set.setDuration(500L);
        set.play(flipOut).before(flipIn);
        // This fires once, after flipIn ends. Android also calls onAnimationEnd after a cancel, so
        // onComplete runs in that case too.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAdComplete();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationStart(Animator animation) {}
        });
        set.start();
    }

    // Builds a bitmap of the given text from digit images; a leading '-' selects the other digit set.
    public Bitmap createNumberBitmap(String text) {
        ArrayList<Bitmap> digitBitmaps = new ArrayList<>();
        int[] digitImages = smallDigitDrawables;
        // An empty string skips all drawing, and the method returns null.
        boolean empty = text.equals("");
        Bitmap bitmap = null;
        if (!empty) {
            char[] chars = text.toCharArray();
            int index = 0;
            // Only the first character picks the image set. The sign is still drawn as a symbol,
            // because '-' and '+' are both in digitChars.
            if (chars[0] == '-') {
                digitImages = largeDigitDrawables;
            } else if (chars[0] == '+') {
                digitImages = smallDigitDrawables;
            }
            // Each character is found by linear search in digitChars, and its image is decoded and
            // scaled to scaleWidth(12)*10/12 wide by scaleWidth(12) high.
            for (char ch : chars) {
                int digitIndex = -1;
                for (int k = 0; k < digitChars.length; k++) {
                    if (ch == digitChars[k]) {
                        digitIndex = k;
                        break;
                    }
                }
                digitBitmaps.add(scaleBitmapKeepAspect(BitmapFactory.decodeResource(getResources(), digitImages[digitIndex]),
                        CommonUtils.scaleWidth(12) * 10 / 12, CommonUtils.scaleWidth(12)));
            }
            // The cardWidth adds each image's cardWidth plus a scaleWidth(4) gap, with a gap after the
            // last image too. The height is the last image's height plus scaleWidth(15). For
            // example, with images 20 wide and scaleWidth(4)=8, "-12" gives 3*(20+8)=84 pixels.
            int cardWidth = 0;
            int height = 0;
            for (int k = 0; k < digitBitmaps.size(); k++) {
                cardWidth += digitBitmaps.get(k).getWidth() + CommonUtils.scaleWidth(4);
                height = digitBitmaps.get(k).getHeight() + CommonUtils.scaleWidth(15);
            }
            // Images are drawn left to right along the top edge, each step moving by the same
            // cardWidth plus gap used to size the canvas. If something fails, the error is logged and
            // the bitmap is left null or only partly drawn.
            try {
                bitmap = Bitmap.createBitmap(cardWidth, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                int x = 0;
                for (; index < digitBitmaps.size(); index++) {
                    canvas.drawBitmap(digitBitmaps.get(index), x, 0.0F, null);
                    x += digitBitmaps.get(index).getWidth() + CommonUtils.scaleWidth(4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Keeps the history dialog's trick label and message matched to the page being scrolled.
     */
    private class CardPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        Dialog dialog;

        public CardPageChangeListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            // This is called again and again during a swipe. position counts from zero, so one is
            // added to show trick numbers from one, and the total is written separately into
            // tvNoTrick.
            leftScoreLabel.setText("Trick : " + String.valueOf(position + 1) + "/");

            // The result stays empty when there is no history, so neither message branch runs.
            String resultText = "";
            if (historyCenterCards.size() > 0) resultText = historyCenterCards.get(position).getName();
            if (resultText.equals("Winner"))
                messageText.setText(getString(R.string.DiscardTrickMsg));
            // For a loser, the seat chooses the wording: seatSelf uses the "you" string, and any
            // other seat's name is looked up in players.
            if (resultText.equals("Looser") && historyCenterCards.size() > 0) {
                int looserIdx = historyCenterCards.get(position).getCoins();
                if (looserIdx == seatSelf)
                    messageText.setText(getString(R.string.you) + " " + getString(R.string.got_thulla));
                else
                    messageText.setText(players.get(looserIdx).getName() + " " + getString(R.string.got_thulla));
            }
        }
    }

    /**
     * Supplies one inflated page per past trick. The page count comes from the list passed in,
     * while each page's contents are read from historyCenterCards.
     */
    private class CardPagerAdapter extends PagerAdapter {

        Dialog dialog;
        ArrayList<RoundResult> cards;
        private Context context;

        private CardPagerAdapter(Context context, ArrayList<RoundResult> cards, Dialog dialog) {
            this.context = context;
            this.cards = cards;
            this.dialog = dialog;
        }

        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            // The page is inflated without attaching and then added by hand, so destroyItem
            // removes the same view that isViewFromObject compares as the key.
            ViewGroup page = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_cardhistory, viewGroup, false);
            viewGroup.addView(page);
            populateHistoryPage(position, page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
            viewGroup.removeView((View) obj);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * -2 is PagerAdapter.POSITION_NONE, so every page is destroyed and rebuilt whenever
         * notifyDataSetChanged is called.
         */
        @Override
        public int getItemPosition(Object obj) {
            return -2;
        }

        /**
         * Sizes the page frame and the six card slots, then shows this trick's cards in the slots
         * that match their seats, each with a rotation for its seat.
         */
        private void populateHistoryPage(int historyIdx, ViewGroup viewGroup) {
            ImageView[] cardslots = new ImageView[6];

            // The frame keeps a 220:140 ratio and each slot below keeps 48:65. For example,
            // scaleWidth(65)=130 gives a 96 by 130 slot, with 30:65 side margins of 60.
            int dp1 = CommonUtils.scaleWidth(140);
            ((FrameLayout.LayoutParams) viewGroup.findViewById(R.id.frmHistoryItem).getLayoutParams()).width = ((dp1 * 220) / 140);
            ((FrameLayout.LayoutParams) viewGroup.findViewById(R.id.frmHistoryItem).getLayoutParams()).height = dp1;

            // Holder center cards

            int dp2 = CommonUtils.scaleWidth(65);
            cardslots[0] = (ImageView) viewGroup.findViewById(R.id.HistoryIvUser1ThrownCenterCard);
            ((FrameLayout.LayoutParams) cardslots[0].getLayoutParams()).width = ((dp2 * 48) / 65);
            ((FrameLayout.LayoutParams) cardslots[0].getLayoutParams()).height = dp2;
            ((FrameLayout.LayoutParams) cardslots[0].getLayoutParams()).topMargin = CommonUtils.scaleWidth(30);

            int dp3 = CommonUtils.scaleWidth(65);
            cardslots[1] = (ImageView) viewGroup.findViewById(R.id.HistoryIvUser2ThrownCenterCard);
            ((FrameLayout.LayoutParams) cardslots[1].getLayoutParams()).width = ((dp3 * 48) / 65);
            ((FrameLayout.LayoutParams) cardslots[1].getLayoutParams()).height = dp3;
            ((FrameLayout.LayoutParams) cardslots[1].getLayoutParams()).rightMargin = (dp3 * 30) / 65;
            ((FrameLayout.LayoutParams) cardslots[1].getLayoutParams()).topMargin = (dp3 * 15) / 65;

            int dp4 = CommonUtils.scaleWidth(65);
            cardslots[2] = (ImageView) viewGroup.findViewById(R.id.HistoryIvUser3ThrownCenterCard);
            ((FrameLayout.LayoutParams) cardslots[2].getLayoutParams()).width = ((dp4 * 48) / 65);
            ((FrameLayout.LayoutParams) cardslots[2].getLayoutParams()).height = dp4;
            ((FrameLayout.LayoutParams) cardslots[2].getLayoutParams()).rightMargin = (dp4 * 30) / 65;
            // Slots 2 and 4 lose their bottom margin when the stored player count equals
            // CommonUtils.speedMedium, and in that case the seats for those slots also get a
            // different rotation below.
            if (GamePreferences.getPlayerCount() == CommonUtils.speedMedium)
                ((FrameLayout.LayoutParams) cardslots[2].getLayoutParams()).bottomMargin = CommonUtils.scaleWidth(0);
            else
                ((FrameLayout.LayoutParams) cardslots[2].getLayoutParams()).bottomMargin = CommonUtils.scaleWidth(15);


            int dp5 = dp4;
            cardslots[3] = (ImageView) viewGroup.findViewById(R.id.HistoryIvUser4ThrownCenterCard);
            ((FrameLayout.LayoutParams) cardslots[3].getLayoutParams()).width = ((dp5 * 48) / 65);
            ((FrameLayout.LayoutParams) cardslots[3].getLayoutParams()).height = dp5;
            ((FrameLayout.LayoutParams) cardslots[3].getLayoutParams()).bottomMargin = (dp5 * 30) / 65;

            int dp6 = dp4;
            cardslots[4] = (ImageView) viewGroup.findViewById(R.id.HistoryIvUser5ThrownCenterCard);
            ((FrameLayout.LayoutParams) cardslots[4].getLayoutParams()).width = ((dp6 * 48) / 65);
            ((FrameLayout.LayoutParams) cardslots[4].getLayoutParams()).height = dp6;
            ((FrameLayout.LayoutParams) cardslots[4].getLayoutParams()).leftMargin = (dp6 * 30) / 65;
            if (GamePreferences.getPlayerCount() == CommonUtils.speedMedium)
                ((FrameLayout.LayoutParams) cardslots[4].getLayoutParams()).bottomMargin = CommonUtils.scaleWidth(0);
            else
                ((FrameLayout.LayoutParams) cardslots[4].getLayoutParams()).bottomMargin = CommonUtils.scaleWidth(15);

            int dp7 = dp4;
            cardslots[5] = (ImageView) viewGroup.findViewById(R.id.HistoryIvUser6ThrownCenterCard);
            ((FrameLayout.LayoutParams) cardslots[5].getLayoutParams()).width = ((dp7 * 48) / 65);
            ((FrameLayout.LayoutParams) cardslots[5].getLayoutParams()).height = dp7;
            ((FrameLayout.LayoutParams) cardslots[5].getLayoutParams()).leftMargin = (dp7 * 30) / 65;
            ((FrameLayout.LayoutParams) cardslots[5].getLayoutParams()).topMargin = (dp7 * 15) / 65;

            ((TextView) dialog.findViewById(R.id.tvNoTrick)).setText(String.valueOf(getCount()));

            // tvNoTrick in the dialog is rewritten with getCount every time a page is built.
            RoundResult historyRound = historyCenterCards.get(historyIdx);

            // Copying into a LinkedHashMap keeps the order in which the round's map iterates. Each
            // key is a seat number used directly as the slot index, so seats must fall between 0
            // and 5.
            Map<Integer, CardView> historyMap = new LinkedHashMap<>();
            historyMap.putAll(historyRound.getCards());

            // Every slot is hidden first, so seats with no card in this trick stay empty.
            for (int k = 0; k < 6; k++) cardslots[k].setVisibility(View.INVISIBLE);

            for (Integer s : historyMap.keySet()) {
                String code = historyMap.get(s).getCardName();
                // The card name is turned into its position in the name list, and getCardValue
                // turns that position into a drawable.
                int idx = indexOfCardName(code);
                cardslots[s].setImageResource(getCardValue(idx));
                // Calling bringToFront on each card in turn draws later entries above earlier ones
                // where slots overlap.
                cardslots[s].bringToFront();
                cardslots[s].setVisibility(View.VISIBLE);

                // Rotation depends on the seat: seatSelf 180, seatLeft -115, seatRight 0 and
                // seatSixth 130. seatTop and seatTopRight use -90 and 90 when the player count
                // equals speedMedium, and -65 and 65 otherwise.
                if (s == seatSelf) cardslots[s].setRotation(180.0f);
                else if (s == seatLeft) cardslots[s].setRotation(-115.0f);
                else if (s == seatTop) {
                    if (GamePreferences.getPlayerCount() == CommonUtils.speedMedium)
                        cardslots[s].setRotation(-90.0f);
                    else
                        cardslots[s].setRotation(-65.0f);
                } else if (s == seatRight) cardslots[s].setRotation(0.0f);
                else if (s == seatTopRight) {
                    if (GamePreferences.getPlayerCount() == CommonUtils.speedMedium)
                        cardslots[s].setRotation(90.0f);
                    else
                        cardslots[s].setRotation(65.0f);
                } else if (s == seatSixth) cardslots[s].setRotation(130.0f);

            }
        }
    }
}
