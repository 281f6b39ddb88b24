/*
 * Runs the card table screen: a shared static map of seat indexes to players, helpers that choose
 * cards from a hand, evaluation of the cards on the table, turn advancing, and the touch and
 * button handlers. A card reaches the table through the touch listener or a chooser, is evaluated
 * by chooseCard against the cards in centerCards, and the turn then passes through
 * scheduleNextTurn and sendTurnDone, which posts a message to handler. The static fields
 * gameState, players and the seat indexes are shared with other classes. Most timings are
 * multiplied by GamePreferences.getSliderValue(), so the speed setting scales every delay.
 */
package com.dorlario.bhabhi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import app.player.CardView;
import app.player.PlayerInfo;
import app.player.RoundResult;
import app.popup.AlertPopupDialog;
import app.popup.NativeAdDialog;
import animation.AnimationHelper;
import handler.GameHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import org.json.JSONException;
import org.json.JSONObject;
import utility.GamePreferences;
import utility.SoundManager;

public class Playing extends Activity {
	FrameLayout cardFrame;

	public int selectedIndex;
	public int[] seatValues;
	public static int gameState = -2;
	/**
	 * Seat indexes are chained in declaration order, because static initializers run top to
	 * bottom: seatSelf 0, seatLeft 1, seatTop 2, seatRight 3, seatTopRight 4, PHASE_OVER 5.
	 */
	public static int seatSelf = 0;
	public static int seatLeft = seatSelf + 1;
	public static int seatTop = seatLeft + 1;
	public static int seatRight = seatTop + 1;
	public static int seatTopRight = seatRight + 1;
	public static int PHASE_OVER = seatTopRight + 1;
	AnimationHelper animationHelper;
	public static int[] playerTricks;
	public static int[] bidCounts;

	NativeAdDialog cardInfoView;

	/**
	 * Keyed by the seat indexes above; the seat-walking and hand-matching methods read all six
	 * keys, so every seat must have an entry before they run.
	 */
	public static HashMap<Integer, PlayerInfo> players = new HashMap<Integer, PlayerInfo>();

	public static GameHandler handler;
	public static GameHandler adManager;
	private final int maxPlayers = 1;
	/**
	 * Derived from maxPlayers, so this holds 3.
	 */
	private final int playerCount = maxPlayers + 2;
	public ArrayList<Dialog> dialogs = new ArrayList<Dialog>();
	TextView tvTitle, cardCountView5;

	float cardScale = 96, cardHeight;
	double cardRatio = .707;
	boolean busy = false, isPaused = false;
	public static long endTime;
	int animationSpeed = 300;

	ArrayList<ImageView> cardImageViews = new ArrayList<ImageView>();
	int currentRound = -1;
	boolean usedCards[] = new boolean[52];
	/**
	 * Insertion order is the order cards were played; chooseCard and findSuitChangeKey both depend
	 * on it, so this must stay a LinkedHashMap.
	 */
	Map<Integer, CardView> centerCards = new LinkedHashMap<Integer, CardView>();
	String leadSuit = "";

	ArrayList<CardView> discardedCards = new ArrayList<CardView>();

	ArrayList<RoundResult> historyCenterCards = new ArrayList<RoundResult>();
	Dialog activeDialog = null;

	ArrayList<Integer> bidValues = new ArrayList<Integer>();

	ArrayList<ArrayList<String>> playerHands = new ArrayList<ArrayList<String>>();

	ArrayList<String> discardedSuitA = new ArrayList<String>();
	ArrayList<String> discardedSuitB = new ArrayList<String>();
	ArrayList<String> discardedSuitC = new ArrayList<String>();
	ArrayList<String> cardNames2 = new ArrayList<String>();
	ArrayList<String> bottomLeftCards = new ArrayList<String>();
	ArrayList<String> bottomRightCards = new ArrayList<String>();

	ArrayList<ImageView> pendingCardViews = new ArrayList<ImageView>();

	int selectedTotal = 0;
	int tiltAngle = 25;
	float cardScale2 = 1f;

	private boolean isActive = false;

	private ArrayList<Integer> activeSeats = new ArrayList<Integer>();

	private int[] centerGameTagImages = new int[]{R.drawable.img_classic, R.drawable.img_challenge, R.drawable.img_pro};

	private int[] cardPositions = new int[]{134, 169, 112};

	private Timer autoPlayTimer = new Timer();

	/**
	 * Seat whose turn it is; scheduleNextTurn advances it and sendTurnDone reports it.
	 */
	int currentTurn2 = seatSelf;
	int endTurn = PHASE_OVER;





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
		} else if (mHandCards == players.get(PHASE_OVER).getCards()) {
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
			if (cards.get(i).isSameCard(a)) {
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
		set.setInterpolator(new e.o.a.a.b_2());
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (listener != null) {
					listener.onComplete();
				}
			}
		});
		if (adManager != null) {
			adManager.runDelayed(new Runnable() {
				@Override
				public void run() {
					centerCards.get(key).resetCard();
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
		// recordDiscardedSuit is that card's suit, while the key is the winner's.
		for (int key : keys) {
			bestCard = centerCards.get(key);
		}
		if (bestCard != null) {
			recordDiscardedSuit(bestCardKey, suitName(bestCard.getSuit()));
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
			if (players.get(PHASE_OVER).getCards().size() != 0)
				nextSeat = PHASE_OVER;
		}
		if (currentTurn2 == seatLeft) {
			if (players.get(seatTop).getCards().size() != 0)
				nextSeat = seatTop;
			if (players.get(seatRight).getCards().size() != 0)
				nextSeat = seatRight;
			if (players.get(seatTopRight).getCards().size() != 0)
				nextSeat = seatTopRight;
			if (players.get(PHASE_OVER).getCards().size() != 0)
				nextSeat = PHASE_OVER;
			if (players.get(seatSelf).getCards().size() != 0)
				nextSeat = seatSelf;
		}
		if (currentTurn2 == seatTop) {
			if (players.get(seatRight).getCards().size() != 0)
				nextSeat = seatRight;
			if (players.get(seatTopRight).getCards().size() != 0)
				nextSeat = seatTopRight;
			if (players.get(PHASE_OVER).getCards().size() != 0)
				nextSeat = PHASE_OVER;
			if (players.get(seatSelf).getCards().size() != 0)
				nextSeat = seatSelf;
			if (players.get(seatLeft).getCards().size() != 0)
				nextSeat = seatLeft;
		}
		if (currentTurn2 == seatRight) {
			if (players.get(seatTopRight).getCards().size() != 0)
				nextSeat = seatTopRight;
			if (players.get(PHASE_OVER).getCards().size() != 0)
				nextSeat = PHASE_OVER;
			if (players.get(seatSelf).getCards().size() != 0)
				nextSeat = seatSelf;
			if (players.get(seatLeft).getCards().size() != 0)
				nextSeat = seatLeft;
			if (players.get(seatTop).getCards().size() != 0)
				nextSeat = seatTop;
		}
		if (currentTurn2 == seatTopRight) {
			if (players.get(PHASE_OVER).getCards().size() != 0)
				nextSeat = PHASE_OVER;
			if (players.get(seatSelf).getCards().size() != 0)
				nextSeat = seatSelf;
			if (players.get(seatLeft).getCards().size() != 0)
				nextSeat = seatLeft;
			if (players.get(seatTop).getCards().size() != 0)
				nextSeat = seatTop;
			if (players.get(seatRight).getCards().size() != 0)
				nextSeat = seatRight;
		}
		if (currentTurn2 == PHASE_OVER) {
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

			if (GamePreferences.isFlagP()) {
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
							cardHeight = event.getY();

							break;

						case (MotionEvent.ACTION_MOVE):
							break;

						case (MotionEvent.ACTION_UP):
							// Both branches play the card, so an upward swipe and a plain tap have
							// the same effect; only the order of the clearing steps differs. The
							// case then falls through to default, which does nothing.
							if (cardHeight > event.getY()) {
								cardImageViews.clear();
								setPlayState(3);
								isActive = false;

								playCardFromHand(seatSelf, cardimage);
							} else {
								setPlayState(3);
								cardImageViews.clear();
								isActive = false;
								playCardFromHand(seatSelf, cardimage);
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
	float cardWidth2;

	/**
	 * Builds a mutable ArrayList copy of CardView.cardNames, so changes to this list do not write
	 * through to that array.
	 */
	private ArrayList<String> cardNames222 = new ArrayList<>(Arrays.asList(CardView.cardNames));

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
				case R.id.btn_Store:
					openCoinMarket();
					break;
				case R.id.btn_leaveTable:
					// Unlike the other buttons, the leave-table button calls startRound2 directly.
					startRound2();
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
						// PHASE_OVER, that still holds cards. Example: left empty and top holding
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
						} else if (players.get(Playing.PHASE_OVER).getCards().size() > 0 && players.get(seatTopRight).getCards().size() == 0 && players.get(seatRight).getCards().size() == 0 && players.get(seatTop).getCards().size() == 0 && players.get(seatLeft).getCards().size() == 0) {
							strMessage = "Are you sure you want to take cards from " + players.get(Playing.PHASE_OVER).getName() + "?";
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

}
