/*
 * Runs the card table screen: it splits a 52-card list of names into hands for three, four, five
 * or six seats, with split sizes chosen by GamePreferences.getGameModes(), then places the card
 * views on the table, shows a paged history of played rounds, and opens the help, coin market and
 * free-coin screens. The static players map, keyed by the seat constants, is the shared state: the
 * deal methods fill it from cardNames, and arrangeCards and opponentsHaveNoCards read it back.
 * cardNames must hold 52 names and every seat used must already be in players before dealing, and
 * dealing must finish before arrangeCards places the cards.
 */
package com.dorlario.bhabhi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import common.Component;
import game.GameHandler;

import app.player.CardView;
import app.player.PlayerInfo;
import app.player.RoundResult;

import app.popup.CollectListener;
import app.popup.FreeCoinDialog2;
import app.popup.NativeAdDialog;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class Playing extends Activity {

	public static int currentTurn;
	public static Playing instance;
	public static GameHandler handler;
	public static long startTime;
	public static long lastTickTime;
	public static long endTime;
	public static int[] cardIndexes;
	/**
	 * Static, so every instance and every other class share one seat-to-player map; a seat key
	 * missing from it makes the deal methods and opponentsHaveNoCards throw a
	 * NullPointerException.
	 */
	public static HashMap<Integer, PlayerInfo> players = new HashMap<>();
	public static int gameState = -2;
	// Keys of the seats in players
	public static int seatSelf = 0;
	/**
	 * The seat keys are plain non-final statics; the four-seat deal uses self, top, top-right and
	 * right, the three-seat deal uses self, top and right, and the five-seat deal uses every seat
	 * but top-right.
	 */
	public static int seatLeft = 1;
	public static int seatTop = 2;
	public static int seatTopRight = 3;
	public static int seatRight = 4;
	public static int seatBottomRight = 5;
	FreeCoinDialog2 gameTable;
	TextView messageText;
	TextView leftScoreLabel;
	TextView rightScoreLabel;
	/**
	 * Width and height, in pixels, given to every card view that arrangeCards adds to the table
	 * frame.
	 */
	public int width;
	public int cardHeight;
	Button btnCloseHistory;
	NativeAdDialog nativeAdDialog;
	ImageView imgBackground;
	TextView infoText;
	CardPageChangeListener cardPager;
	Component component;
	/**
	 * Dialogs currently on screen; showHistoryDialog adds its dialog only once it is shown, its
	 * close button removes it, and dismissDialogs closes and clears the rest.
	 */
	public ArrayList<Dialog> dialogs;
	/**
	 * Rounds listed by the history pager; showHistoryDialog copies this list, so rounds added
	 * later appear only when the dialog is opened again.
	 */
	ArrayList<RoundResult> historyCenterCards;
	ArrayList<String> bottomLeftCards;
	ArrayList<String> cardNameBuffer;
	/**
	 * Rotation about the X axis that arrangeCards applies to every card outside the self seat.
	 */
	int tiltAngle;
	float cardScale2;
	/**
	 * Seat keys that arrangeCards walks when placing cards on the table.
	 */
	private ArrayList<Integer> activeSeats;
	int currentTurn2;
	int turnIndex;
	View.OnTouchListener touchListener;
	/**
	 * Names read by index 0 to 51 in every deal method, so a list shorter than 52 throws
	 * IndexOutOfBoundsException.
	 */
	private ArrayList<String> cardNames;
	private View.OnClickListener clickListener;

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
			// indexes 0 to 10 lands at position 3, it goes to seatRight.
			players.get(seatSelf).setCards(tempList.get(0));
			players.get(seatLeft).setCards(tempList.get(1));
			players.get(seatTop).setCards(tempList.get(2));
			players.get(seatRight).setCards(tempList.get(3));
			players.get(seatBottomRight).setCards(tempList.get(4));
		} else if (GamePreferences.getGameModes().intValue() == CommonUtils.unitLakh) {
			// Fixed ranges with no shuffle, so an index always reaches the same seat; for example,
			// index 25 falls in 20 to 29 and goes to seatRight.
			for (int i = 0; i < 52; i++) {
				CardView dummyCard = createCard(cardNames.get(i));
				if (i <= 9) {//10 cards for 1st
					players.get(seatLeft).addCard(dummyCard);
				} else if (i <= 19 && i > 9) { //10 cards for 2nd
					players.get(seatTop).addCard(dummyCard);
				} else if (i <= 29 && i > 19) { //10 cards for 3rd
					players.get(seatRight).addCard(dummyCard);
				} else if (i <= 39 && i > 29) { //10cards for 4th
					players.get(seatBottomRight).addCard(dummyCard);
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
			players.get(seatRight).setCards(tempList.get(2));
			players.get(seatBottomRight).setCards(tempList.get(3));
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
					players.get(seatTopRight).addCard(dummyCard);
				} else if (i < 52 && i > 38) {
					players.get(seatRight).addCard(dummyCard);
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
					players.get(seatTopRight).addCard(dummyCard);
				} else if (i < 52 && i > 39) {
					players.get(seatRight).addCard(dummyCard);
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
					players.get(seatTopRight).addCard(dummyCard);
				} else if (i < 52 && i > 40) {
					players.get(seatRight).addCard(dummyCard);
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
			players.get(seatTopRight).setCards(tempList.get(3));
			players.get(seatRight).setCards(tempList.get(4));
			players.get(seatBottomRight).setCards(tempList.get(5));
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
					players.get(seatTopRight).addCard(dummyCard);
				} else if (i <= 31 && i > 23) {
					players.get(seatRight).addCard(dummyCard);
				} else if (i <= 39 && i > 31) {
					players.get(seatBottomRight).addCard(dummyCard);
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
			players.get(seatTopRight).setCards(tempList.get(2));
			players.get(seatRight).setCards(tempList.get(3));
			players.get(seatBottomRight).setCards(tempList.get(4));
		}
	}

	/**
	 * Builds and shows the round-history dialog: each view is sized from CommonUtils.scaleHeight
	 * of a design height, with width and margins kept in the design ratio by integer arithmetic,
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
		// Width keeps the 380:235 design ratio; if scaleHeight(235) returns 470, the width is 470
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
			players.get(seatRight).setCards(tempList.get(2));
		} else if (GamePreferences.getGameModes().intValue() == CommonUtils.unitLakh) {
			for (int i = 0; i < 52; i++) {
				CardView dummyCard = createCard(cardNames.get(i));
				if (i <= 19) { // 20 cards for self
					players.get(seatSelf).addCard(dummyCard);
				} else if (i <= 35 && i > 19) {
					players.get(seatTop).addCard(dummyCard);
				} else if (i <= 51 && i > 35) {
					players.get(seatRight).addCard(dummyCard);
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
					players.get(seatRight).addCard(dummyCard);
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
	 * Places every active seat's card views in the frmUserCards frame, each sized width by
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
				FrameLayout.LayoutParams cardLayoutParams = new FrameLayout.LayoutParams(width, cardHeight);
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
			public void dismiss() {
				GamePreferences.setRemainingSeconds(FreeCoinDialog2.remainingSeconds);
			}
		}).setClaimListener(new FreeCoinDialog2.ClaimListener() {
			@Override
			public void onClaim(int price, boolean watchedAd) {
				// When the claim came without a watched ad, an ad is shown through the ad helper
				// anyway; its callback does nothing beyond the base onResult.
				if (!watchedAd) {
					GamePreferences.getInstance().getAdHelper()
							.showAd(new EvdaNex.ResultCallback() {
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
				+ players.get(Integer.valueOf(seatTopRight)).getCards().size() + players.get(Integer.valueOf(seatRight)).getCards().size()
				+ players.get(Integer.valueOf(seatBottomRight)).getCards().size() == 0;
	}
}
