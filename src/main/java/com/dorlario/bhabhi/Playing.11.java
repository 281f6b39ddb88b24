/*
 * Runs one table of a trick-taking card game on an Android screen: it deals hands to the active
 * seats, animates thrown cards, picks each trick's winner, and moves stake coins in and out of
 * seats. Seats are integer keys from 0 to 5 into the static players map, and activeSeats lists the
 * seats in play. Each step stores a gameState code through saveGame before it acts, and
 * resumeAfterState maps that code back to the step to replay. Timed steps are chained through
 * adManager.runDelayed, so each stage starts the next after its animation delay.
 */
package com.dorlario.bhabhi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import handler.GameHandler;
import animation.AnimationHelper;
import app.player.CardView;
import app.player.PlayerInfo;
import app.player.RoundResult;
import app.popup.AlertPopupDialog;
import app.popup.NativeAdDialog;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class Playing extends Activity {

	public static int seatSelf = 0; //Self

	public static int seatLeft = 1; //Two

	public static int seatTop = 2; //Three

	public static int seatRight = 3; //Four

	public static int seatTopRight = 4; //Five

	/**
	 * Used as the sixth seat key (5) when thrown cards are placed and card counts are shown,
	 * alongside the five seat constants above.
	 */
	public static int PHASE_OVER = 5; //Six

	public static char[] digitChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'K', 'L', 'C', '.', '-', '+'};

	/**
	 * Keyed by seat constant. dealNewRound reads the counts of all six seats, so every key from 0
	 * to 5 must be present even when fewer seats are active.
	 */
	public static HashMap<Integer, PlayerInfo> players = new HashMap<>();

	int tiltAngle;

	float cardScale2;

	public int[] seatData;

	public boolean[] seatFlags;

	private int[] centerGameTagImages;

	ArrayList<ImageView> cardImageViews;

	final private int playerCount;

	private boolean isActive;

	// Active player seating positions
	private ArrayList<Integer> activeSeats;

	public static GameHandler handler;

	public static GameHandler adManager;

	Dialog activeDialog;

	AlertPopupDialog alertPopup;

	NativeAdDialog cardInfoView;

	/**
	 * Progress code written by the step methods and replayed by resumeAfterState; -2 matches no
	 * branch there, so resuming from it does nothing.
	 */
	public static int gameState = -2;

	String leadSuit;  //Lead Card Suit Name

	/**
	 * Cards on the table keyed by the seat that threw them; collectTrick and hasBeatenTopCard read
	 * it.
	 */
	Map<Integer, CardView> centerCards;

	/**
	 * startTime is used as the per-seat stake: settleRound charges it to each active seat and
	 * distributeWinnings pays out multiples of it.
	 */
	public static long startTime;
	public static long endTime;
	public static long lastTickTime;
	public int cardWidth;
	public int cardHeight;

	ArrayList<String> discardedSuitA;
	ArrayList<String> discardedSuitB;
	ArrayList<String> discardedSuitC;
	ArrayList<String> cardNames2;
	ArrayList<String> bottomLeftCards;
	ArrayList<String> bottomRightCards;
	ArrayList<Integer> bidValues;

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

	/**
	 * When this is non-empty, resumeAfterState shows the store button and the take-card row.
	 */
	ArrayList<RoundResult> historyCenterCards; //For adding history [In Store]

	private CountDownTimer countdownTimer;

	private Timer autoPlayTimer;

	private ArrayList<String> cardNames;

	TextView cardCountView1;

	TextView cardCountView2;

	TextView cardCountView3;

	TextView cardCountView4;

	TextView cardCountView5;

	TextView cardCountView6;

	FrameLayout middleFrame;

	ArrayList<CardView> discardedCards;

	private void clearHands()
	{
		// Only active seats are cleared; views of idle seats stay as they are.
		for(int i =0 ; i < activeSeats.size() ; i++)
		{
			players.get(activeSeats.get(i)).getHandView().clear();
		}
	}

	AnimationHelper animationHelper;

	private int[] cardPositions;

	private void dealNewRound() {
		// The state is saved before dealing, so a resume replays the whole deal through
		// resumeAfterState state 2.
		gameState = 2;
		saveGame();
		historyCenterCards.clear();
		activeDialog = null;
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
		cardCountView1.setText(players.get(seatSelf).getCards().size() + "");
		cardCountView2.setText(players.get(seatLeft).getCards().size() + "");
		cardCountView3.setText(players.get(seatTop).getCards().size() + "");
		cardCountView4.setText(players.get(seatRight).getCards().size() + "");
		cardCountView5.setText(players.get(seatTopRight).getCards().size() + "");
		cardCountView6.setText(players.get(PHASE_OVER).getCards().size() + "");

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

		cardCountView1.setText(0 + "");
		cardCountView2.setText(0 + "");
		cardCountView3.setText(0 + "");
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
		activeDialog = null;
		// Clears hands, table and per-suit lists so that the next settleRound and dealNewRound
		// start from an empty state.
		toggleAds(false);
	}

	private boolean containsSuit(ArrayList<CardView> cards, String suit) {
		boolean containsAce = false;
		try {
			for (int i = 0; i < cards.size() - 1; i++) {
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
				middleFrame.setVisibility(View.GONE);
				if (historyCenterCards.size() > 0) {
					findViewById(R.id.btnStoreCard).setVisibility(View.VISIBLE);
					setViewEnabledRecursive(findViewById(R.id.frmParentLayout),true);
					if(GamePreferences.isTakeCardEnabled()) {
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
			updateCardLayout();
 		} else if (currentState == 1) {
			updateCardLayout();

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
						showScoreCard();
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
		trumpDealer.reset();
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
		GamePreferences.setLastPopupTime(GamePreferences.getLastUpdateTime() - startTime);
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
		refreshSeatLayout();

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
		else if (key == PHASE_OVER)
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
		refreshSeatLayout();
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
}
