/*
 * A card game activity where the player guesses whether the next card is higher or lower than the
 * current one, with the prize rising after each correct guess. onCreate either restores a round
 * saved in GamePreferences or charges one diamond and deals a new one. The current card is
 * userCards.get(0) and the draw pile is deckCards, whose head is the next card. A correct guess in
 * onClick pays chipValues[currentChipIndex] coins, advances the index, flips and moves the drawn
 * card, and then runs animateCoinGain, which makes the buttons clickable again. A wrong guess
 * resets the index and shows the game-over panel. saveState writes the lists, the index and the
 * running flag on pause, stop, destroy and close, and restoreState reads them back under the same
 * keys.
 */
package com.dorlario.bhabhi;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cards.PlayingCard;
import handler.DelayedTaskRunner;
import popups.QuestAlertDialog;
import titles.PopupTitle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundManager;

public class PlayMinigames extends Activity implements View.OnClickListener {
	/**
	 * Shuffled draw pile. Its head, deckCards.get(0), is the card the next guess is checked
	 * against, and it is removed only when the win animation ends.
	 */
	private ArrayList<PlayingCard> deckCards=new ArrayList<PlayingCard>();
	/**
	 * Holds the card the player is guessing against, always read as element 0. Every deal or win
	 * clears it and puts exactly one card back.
	 */
	private ArrayList<PlayingCard> userCards=new ArrayList<PlayingCard>();
	/**
	 * Holds at most one card: the deck head left after a round, which dealCards then uses as the
	 * starting card of the next round.
	 */
	private ArrayList<PlayingCard> lastCards=new ArrayList<PlayingCard>();
	/**
	 * Card codes copied from PlayingCard.CARD_NAMES in onCreate. dealCards builds one card view
	 * for each entry.
	 */
	private ArrayList<String> cardNames;
	/**
	 * Index into chipValues for the prize of the next correct guess. Wins raise it but never above
	 * 19; losses and Start set it back to 0.
	 */
	int currentChipIndex=0;
	/**
	 * Prize ladder with 20 steps (indices 0 to 19). For example, the first correct guess pays 100
	 * and the twentieth and every later one pays 10000.
	 */
	public static int[] chipValues={100,500,1000,1500,2000,2500,3000,3500,4000,4500,5000,5500,6000,6500,7000,7500,8000,8500,9000,10000};
	int stackBackDrawable;
	int blindCardDrawable;
	public DelayedTaskRunner gameTaskRunner;
	/**
	 * Characters renderAmountBitmap can draw. A character's position here selects the glyph at the
	 * same position in greenDigitImages or redDigitImages.
	 */
	public static char[] symbolChars = {'0','1','2','3','4','5','6','7','8','9','K','M','B','T','.','-','+',':'};
	public static int[] greenDigitImages = {R.drawable.tx_0_g,R.drawable.tx_1_g,R.drawable.tx_2_g,R.drawable.tx_3_g,R.drawable.tx_4_g,R.drawable.tx_5_g,R.drawable.tx_6_g,R.drawable.tx_7_g,R.drawable.tx_8_g,R.drawable.tx_9_g,R.drawable.tx_k_g,R.drawable.tx_k_g,R.drawable.tx_l_g,R.drawable.tx_c_g,R.drawable.tx_dot_g, R.drawable.tx_mns_g, R.drawable.tx_pls_g};
	public static int[] redDigitImages = {R.drawable.tx_0_r,R.drawable.tx_1_r,R.drawable.tx_2_r,R.drawable.tx_3_r,R.drawable.tx_4_r,R.drawable.tx_5_r,R.drawable.tx_6_r,R.drawable.tx_7_r,R.drawable.tx_8_r,R.drawable.tx_9_r,R.drawable.tx_k_r,R.drawable.tx_k_r,R.drawable.tx_l_r,R.drawable.tx_c_r, R.drawable.tx_dot_r, R.drawable.tx_mns_r, R.drawable.tx_pls_r, R.drawable.tx_colon_r};
	private int sdkVersion;

	/**
	 * animate coins gain effect
	 * */
	private void animateCoinGain(final long amount) {
		// Shows the signed amount as a glyph bitmap placed over the prize label and slides it up
		// while the label counts up to the new prize. It reads chipValues[currentChipIndex-1], so
		// it relies on the guess handlers having already raised currentChipIndex to at least 1.
		int[] location = new int[2];
		findViewById(R.id.tvhighlocoins).getLocationInWindow(location);
		final int x = location[0];
		final int y = location[1];

		final ImageView coinView = new ImageView(this);
		// The sign comes first so that renderAmountBitmap can pick red glyphs for a loss and green
		// for a gain. The absolute value is formatted after it.
		String subAmount = amount < 0 ? "-" : "+";
		long absAmount = amount < 0 ? -amount : amount;
		subAmount = subAmount + GameUtils.formatCoins(absAmount);
		coinView.setImageBitmap(renderAmountBitmap(subAmount));

		FrameLayout.LayoutParams sfp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);				
		((FrameLayout) PlayMinigames.this.findViewById(R.id.frmParentLayout)).addView(coinView, sfp);

		// The window coordinates of tvhighlocoins are applied as the view's X and Y, so the bitmap
		// starts on top of the prize label.
		coinView.setX(x);
		coinView.setY(y);
		coinView.bringToFront();

		//Animation
		ObjectAnimator yObjectAnimator = ObjectAnimator.ofFloat(coinView, View.TRANSLATION_Y, y - GameUtils.scaleByHeight(50));
		ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofFloat(coinView, View.ALPHA, 1,1);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(yObjectAnimator, alphaObjectAnimator);
		animatorSet.setDuration(500);

		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {
				// The coin sound and the label count-up start together with the slide, not after
				// it.
				SoundManager.getInstance(getApplicationContext()).play(SoundManager.COINS);
				// Animates the label from the prize just paid to the next one. For example, with
				// currentChipIndex at 3 it counts from 1000 to 1500 over one second.
				if(currentChipIndex-1!=19){
					ValueAnimator valueAnimator = new ValueAnimator();
					valueAnimator.setObjectValues((int) amount, chipValues[currentChipIndex]);
					valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						public void onAnimationUpdate(ValueAnimator animation) {
							// The animator got Integer start and end values, so the animated value
							// is unboxed as an Integer before widening to long.
							long chipValue = (Integer) animation.getAnimatedValue();
							((TextView) findViewById(R.id.tvhighlocoins)).setText(""+ GameUtils.formatAmount(true, chipValue));
						}
					});
					valueAnimator.setDuration(1000);
					valueAnimator.start();				
				}else{
					((TextView) findViewById(R.id.tvhighlocoins)).setText(""+ GameUtils.formatAmount(true, chipValues[currentChipIndex-1]));	
				}
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				((TextView) PlayMinigames.this.findViewById(R.id.tvUserCoin)).setText(GameUtils.formatCoins(GamePreferences.getCoins()));
				coinView.setVisibility(View.GONE);
				ViewGroup vg = (ViewGroup) coinView.getParent();
				// This delayed step is the only place that makes the high and low buttons
				// clickable again after a win. It runs 500 ms after the slide ends and also
				// removes the temporary view from its parent.
				if(gameTaskRunner!=null){
					gameTaskRunner.postDelayed(new Runnable() {
						public void run() {
							try {
								coinView.setVisibility(View.GONE);
								try{
									ViewGroup vg = (ViewGroup) coinView.getParent();
									vg.removeView(coinView);	
								}catch(Exception e){
									e.printStackTrace();	
								}								
							} catch (Exception e) {
								e.printStackTrace();
							}
							PlayMinigames.this.findViewById(R.id.btn_high).setClickable(true);
							PlayMinigames.this.findViewById(R.id.btn_low).setClickable(true);
						}
					},500);
				}
			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});
		animatorSet.start();
	}
	
	
	/**
	 * Builds a fresh view for every card name, shuffles them, and picks the starting card. It
	 * expects deckCards and userCards to be empty on entry; onClick's Start branch clears them
	 * first.
	 */
	private void dealCards(){
		// Each call adds one invisible PlayingCard view per name to frmParentLayout through
		// createCardView.
		for (int i = 0; i < cardNames.size(); i++) {    	
			deckCards.add(createCardView(  cardNames.get(i)	));  
		}
		Collections.shuffle( deckCards);					

		userCards.add( deckCards.get(0));
		// When a card was carried over from the previous round, it becomes the starting card
		// instead of the shuffled top card, and lastCards is emptied so it is used only once.
		if(lastCards.size()>0){
			((ImageView)findViewById(R.id.ivBaseCardThrowhighlo)).setImageResource( PlayingCard.CARD_IMAGES[indexOfCard( lastCards.get(0).getCardsParam())]);					
			userCards.clear();
			userCards.add(lastCards.get(0));
			deckCards.remove( lastCards.get(0));
			lastCards.clear();
		}else{
			deckCards.remove( deckCards.get(0));					
			((ImageView)findViewById(R.id.ivBaseCardThrowhighlo)).setImageResource( PlayingCard.CARD_IMAGES[indexOfCard(userCards.get(0).getCardsParam())]);
		}
		// Removes the first deck card whose rank and suit match the starting card, so that card
		// cannot also come up as the next draw.
		for (int i = 0; i < deckCards.size(); i++) {
			if(userCards.get(0).getRank()==deckCards.get(i).getRank() && userCards.get(0).getSuit()
					.equals( deckCards.get(i).getSuit()	) ){
				deckCards.remove( deckCards.get(i));
				break;
			}
		}										
	}
	
	/**
	 * Reloads the round written by saveState. The keys must match saveState's exactly. The saved
	 * running flag becomes the live one, so a round that was over stays over.
	 */
	private void restoreState(){
		deckCards.addAll(GamePreferences.loadCards("distributeCards",PlayMinigames.this));	
		userCards.addAll( GamePreferences.loadCards("Usercards",PlayMinigames.this));			
		lastCards.addAll(GamePreferences.loadCards("lastcard",PlayMinigames.this));									
		currentChipIndex=GamePreferences.getMinigameChipIndex();
		GamePreferences.setMinigameRunning(GamePreferences.isSavedMinigameRunning());				

		// Each pass removes the entry at position i when its rank and suit match the current card.
		// Afterwards the current card is shown on the throw pile.
		if(userCards.size()>0){
			for (int i = 0; i < deckCards.size(); i++) {
				if(userCards.get(0).getRank()==deckCards.get(i).getRank() && userCards.get(0).getSuit()
						.equals( deckCards.get(i).getSuit()	) ){
					deckCards.remove(i);
					i--;
				}
			}
			((ImageView)findViewById(R.id.ivBaseCardThrowhighlo)).setImageResource(PlayingCard.CARD_IMAGES[indexOfCard( userCards.get(0).getCardsParam())]);
		}
		((TextView)findViewById(R.id.tvhighlocoins)).setText(""+ GameUtils.formatAmount(true, chipValues[currentChipIndex]));
	}
	
	
	/**
	 * Registers the header click handlers and sizes the views from scaled base sizes, keeping each
	 * aspect ratio. It must run after stackBackDrawable is chosen in onCreate, because it draws
	 * the card stack with that drawable.
	 */
	@SuppressLint("WrongViewCast")
	private void applyLayoutSizes(){		
		findViewById(R.id.btnClose).setOnClickListener(this);
		findViewById(R.id.frm_d).setOnClickListener(this);
		findViewById(R.id.frmChipsStore).setOnClickListener(this);
		//header
		int extraHeight = GameUtils.scaleByHeight(80);
		((FrameLayout.LayoutParams)findViewById(R.id.imgheader).getLayoutParams()).height =
				extraHeight;
		((FrameLayout) findViewById(R.id.imgheader)).setPadding(GameUtils.scaleByWidth(10), 0, GameUtils.scaleByWidth(10), GameUtils.scaleByWidth(15));
		FrameLayout.LayoutParams llp= null;
		// Width is derived from the scaled height at a 110:43 ratio. For example, if
		// scaleByWidth(43) gives 86 px, the width is 220 px, and the left margin reuses that
		// width.
		extraHeight =GameUtils.scaleByWidth(43);
		llp= ((FrameLayout.LayoutParams)findViewById(R.id.frm_d).getLayoutParams());
		llp.height =extraHeight;
		llp.width = (extraHeight*110/43);
		llp.leftMargin = llp.width;

		((FrameLayout)findViewById(R.id.frm_d)).setPadding(GameUtils.scaleByWidth(15), 0, GameUtils.scaleByWidth(14), GameUtils.scaleByWidth(5));

		FrameLayout.LayoutParams trlp = (FrameLayout.LayoutParams)findViewById(R.id.txt_d).getLayoutParams();
		trlp.width = GameUtils.scaleByHeight(70);
		trlp.leftMargin = GameUtils.scaleByHeight(5);
		TextView txt = (TextView) findViewById(R.id.txt_d);
		txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameUtils.scaleByWidth(13));
		txt.setTypeface( GamePreferences.typeface);
		txt.setText(String.valueOf(GamePreferences.getDiamonds()));

		llp= ((FrameLayout.LayoutParams)findViewById(R.id.img_d).getLayoutParams());
		extraHeight =GameUtils.scaleByWidth(22);
		llp.height = extraHeight;
		// Integer math: with a scaled height of 22 px the icon is 18 px wide with a 6 px right
		// margin. Other scales round down.
		llp.width = (extraHeight*18/22);
		llp.rightMargin = (extraHeight*6/22);

		llp= ((FrameLayout.LayoutParams)findViewById(R.id.img_c).getLayoutParams());
		extraHeight =GameUtils.scaleByWidth(20);
		llp.width = extraHeight;
		llp.height =extraHeight;
		llp.rightMargin = (extraHeight*6/20);

		((FrameLayout.LayoutParams)findViewById(R.id.tvUserCoin).getLayoutParams()).width = GameUtils.scaleByWidth(60);
		TextView txt_c = (TextView) findViewById(R.id.tvUserCoin);
		txt_c.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameUtils.scaleByWidth(13));
		txt_c.setTypeface( GamePreferences.typeface);
		txt_c.setText(GameUtils.formatCoins(GamePreferences.getCoins()));

		extraHeight =GameUtils.scaleByWidth(43);
		llp = (FrameLayout.LayoutParams)findViewById(R.id.frmChipsStore).getLayoutParams();
		llp.height =extraHeight;
		llp.width = (extraHeight*110/43);
		((FrameLayout) findViewById(R.id.frmChipsStore)).setPadding(GameUtils.scaleByWidth(15), 0, GameUtils.scaleByWidth(14), GameUtils.scaleByWidth(5));

		((Button)findViewById(R.id.btn_start)).setTextSize(TypedValue.COMPLEX_UNIT_PX,GameUtils.scaleByWidth(14));
		((Button)findViewById(R.id.btn_start)).setTypeface( GamePreferences.typeface);
		((Button)findViewById(R.id.btn_over)).setTextSize(TypedValue.COMPLEX_UNIT_PX,GameUtils.scaleByWidth(20));
		((Button)findViewById(R.id.btn_over)).setTypeface( GamePreferences.typeface);
		((TextView)findViewById(R.id.tvhighlocoins)).setTextSize(TypedValue.COMPLEX_UNIT_PX,GameUtils.scaleByWidth(16));
		((TextView)findViewById(R.id.tvhighlocoins)).setTypeface( GamePreferences.typeface);		


		extraHeight = GameUtils.scaleByWidth(46);
		llp= (FrameLayout.LayoutParams)findViewById(R.id.title_hilo).getLayoutParams();
		llp.height = extraHeight;
		llp.width =	(extraHeight*150/46);					

		extraHeight =GameUtils.scaleByWidth(85);
		llp= (FrameLayout.LayoutParams)findViewById(R.id.ivBaseCardStackhighlo).getLayoutParams();
		llp.height =extraHeight;
		llp.width = (extraHeight*55/85);
		// The margin is taken from the stack's height (95/85 of it), so the stack stays offset by
		// the same proportion on any screen size.
		llp.leftMargin = extraHeight*95/85;
		((ImageView)findViewById(R.id.ivBaseCardStackhighlo)).setImageDrawable( getResources().getDrawable(stackBackDrawable));
		
		 extraHeight =GameUtils.scaleByWidth(46);
		llp= (FrameLayout.LayoutParams)findViewById(R.id.btn_start).getLayoutParams();
		llp.height = extraHeight;
		llp.width =extraHeight*112/46;
		llp.bottomMargin = extraHeight*30/46;		
		((Button)findViewById(R.id.btn_start)).setPadding(GameUtils.scaleByWidth(14),0,0,GameUtils.scaleByWidth(10));
		 extraHeight =GameUtils.scaleByWidth(46);
		llp= (FrameLayout.LayoutParams)findViewById(R.id.btn_over).getLayoutParams();
		llp.height = extraHeight;
		llp.width =extraHeight*112/46;
		llp.topMargin = extraHeight*30/46;	
		((Button)findViewById(R.id.btn_over)).setPadding(0,0,0,GameUtils.scaleByWidth(8));
		 extraHeight =GameUtils.scaleByWidth(74);
		llp=(FrameLayout.LayoutParams)findViewById(R.id.ivBaseCardThrowhighlo).getLayoutParams();
		llp.height = extraHeight;
		llp.width = extraHeight*52/74;
		// Mirrors the stack's offset on the other side, using the same 95 ratio against this
		// view's own 74 base.
		llp.rightMargin = extraHeight*95/74;	
		

		 extraHeight =GameUtils.scaleByWidth(50);
		llp=(FrameLayout.LayoutParams)findViewById(R.id.frmcoin_highlo).getLayoutParams();
		llp.height = extraHeight;
		llp.width = (extraHeight*110/50);
		 extraHeight=GameUtils.scaleByWidth(50);
		llp = (FrameLayout.LayoutParams)findViewById(R.id.tvhighlocoins).getLayoutParams();
		llp.width = extraHeight;
		llp.leftMargin = (extraHeight*10/50);
		 extraHeight=GameUtils.scaleByWidth(25);
		llp = (FrameLayout.LayoutParams)findViewById(R.id.highlocoins).getLayoutParams();
		llp. height = extraHeight;
		llp. width = extraHeight;
		llp. leftMargin= extraHeight*12/25;

		 extraHeight =GameUtils.scaleByWidth(50);
		llp  =(FrameLayout.LayoutParams)findViewById(R.id.btn_high).getLayoutParams();
		llp.height = extraHeight;
		llp.width = extraHeight;
		llp.bottomMargin = extraHeight*50/50;					

		 extraHeight =GameUtils.scaleByWidth(50);
		llp = (FrameLayout.LayoutParams)findViewById(R.id.btn_low).getLayoutParams();
		llp.height = extraHeight;
		llp.width = extraHeight;
		llp.topMargin = extraHeight*55/50;

		((TextView)findViewById(R.id.tvhighlocoins)).setText(""+ GameUtils.formatAmount(true, chipValues[0]));
		
		
		// Sizes the close button last. Its click handler was attached at the top of this method.
		extraHeight = GameUtils.scaleByWidth(45);
		llp = (FrameLayout.LayoutParams)findViewById(R.id.btnClose).getLayoutParams();
		llp.height = extraHeight;
		llp.width = extraHeight;
	}
	
	/**
	 * Builds and shows the dialog that offers to buy diamonds when Start is pressed with none
	 * left. The caller has already disabled the Start button, so every exit path here makes it
	 * clickable again.
	 */
	private void showInsufficientDiamondsDialog() {
		final Dialog dialog = new Dialog(PlayMinigames.this, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_alertpopupnew);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				findViewById(R.id.btn_start).setClickable(true);
			}
		});
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.SlideAnimation;
		
		LinearLayout.LayoutParams llp ;
		FrameLayout.LayoutParams flp ;
		int extraSize = GameUtils.scaleByWidth(200);
		int i = 321;
		int i2 = 200;
		// i and i2 are reused as ratio pairs throughout. Here the outer frame is 321/200 of its
		// scaled height, for example 400 px high gives 642 px wide.
		int extraSize2 =(extraSize * i/ i2);
		flp= (FrameLayout.LayoutParams)dialog.findViewById(R.id.frmouter).getLayoutParams();
		flp.height = extraSize;
		flp.width = extraSize2;
		extraSize =GameUtils.scaleByWidth(30);
		flp= (FrameLayout.LayoutParams)dialog.findViewById(R.id.tvTitle).getLayoutParams();
		flp.height = extraSize;
		extraSize2 =(extraSize * 110 / 30);
		flp.width = extraSize2;
		int marg =(extraSize* 3/30);
		flp.topMargin = marg;
		
		extraSize =GameUtils.scaleByWidth(125);
		flp = (FrameLayout.LayoutParams)dialog.findViewById(R.id.frmContent).getLayoutParams();
		flp.height = extraSize;
		i=270;i2=125;
		extraSize2 =(extraSize * i/ i2);
		flp.width = extraSize2;
		i=41;i2=125;
		marg =(extraSize* i/ i2);
		flp.topMargin = marg;		
				
		// A negative bottom margin, scaled like the other sizes.
		marg = GameUtils.scaleByWidth(-15);
		flp = (FrameLayout.LayoutParams)dialog.findViewById(R.id.llbottombutton).getLayoutParams();
		flp.bottomMargin= marg;
		
		
		
		extraSize =GameUtils.scaleByWidth(47);
		llp =((LinearLayout.LayoutParams)dialog.findViewById(R.id.btnleft).getLayoutParams());
		llp.height =extraSize;
		i=112;i2=47;
		extraSize2= extraSize*i/i2;
		 llp.width = extraSize2;
		 marg = extraSize*10/47;
		 llp.rightMargin= marg;

		((TextView)dialog.findViewById(R.id.btnleft)).setPadding(0, 0, 0 ,GameUtils.scaleByWidth(7));


		extraSize =GameUtils.scaleByWidth(47);
		llp= ((LinearLayout.LayoutParams)dialog.findViewById(R.id.btnRight).getLayoutParams());
		llp.height =  extraSize;
		i2=47;i=112;
		extraSize2= extraSize*i/i2;
		llp.width = extraSize2;

		((TextView)dialog.findViewById(R.id.btnRight)).setPadding(0,0,0,GameUtils.scaleByWidth(5));
		extraSize =GameUtils.scaleByWidth(40);
		flp = (FrameLayout.LayoutParams)dialog.findViewById(R.id.btnClose).getLayoutParams();
		flp.height = extraSize;
		flp.width = extraSize;
		
		
		final TextView tv_msg = (TextView)dialog.findViewById(R.id.tvMessage);
		tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameUtils.scaleByHeight(18));
		tv_msg.setTypeface(GamePreferences.typeface);
		tv_msg.setPadding( GameUtils.scaleByHeight(2), GameUtils.scaleByWidth(2), GameUtils.scaleByHeight(2), GameUtils.scaleByWidth(2));  
		String message = "Sorry,You don't have enough Diamonds to continue/play this game.You need to have at least 1 Diamond to play";
		tv_msg.setText(message);
		TextView canbutton = (TextView)dialog.findViewById(R.id.btnleft);
		canbutton.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameUtils.scaleByWidth(13));
		canbutton.setTypeface(GamePreferences.typeface);
		String string = "CANCEL";
		canbutton.setText(string);
		TextView updateButton = (TextView)dialog.findViewById(R.id.btnRight);
		updateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameUtils.scaleByWidth(11));
		updateButton.setTypeface(GamePreferences.typeface);
		string ="BUY DIAMONDS";
		updateButton.setText( string);
		((ImageView)dialog.findViewById(R.id.tvTitle)).setImageResource(PopupTitle.ALERT.getImageRes());
		
		dialog.findViewById(R.id.btnClose).setOnClickListener(	 new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				SoundManager.getInstance(getApplicationContext()).play(SoundManager.BUTTON_CLICK);
				dialog.cancel();
				findViewById(R.id.btn_start).setClickable(true);
			}
		});

		dialog.findViewById(R.id.btnleft).setOnClickListener(	 new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				SoundManager.getInstance(getApplicationContext()).play(SoundManager.BUTTON_CLICK);
				dialog.cancel();
				findViewById(R.id.btn_start).setClickable(true);
			}
		});

		dialog.findViewById(R.id.btnRight).setOnClickListener(	 new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				SoundManager.getInstance(getApplicationContext()).play(SoundManager.BUTTON_CLICK);
				dialog.cancel();
				// The Buy button opens DimondMarket with the store extra false, the same extra the
				// header diamond counter sends.
				Intent store = new Intent(PlayMinigames.this, DimondMarket.class);
				store.putExtra("store", false);
				startActivity(store);
				findViewById(R.id.btn_start).setClickable(true);
				overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
			}
		});

		// The dialog is shown only while the activity is not finishing and the dialog is not
		// already showing.
		if (!this.isFinishing()) {
			if( !dialog.isShowing() ) {				
				// The window flag is set before show() and cleared only after the activity's
				// system-UI visibility has been copied onto the dialog's decor view, so the dialog
				// appears with the same immersive settings.
				dialog.getWindow().setFlags(8, 8);
				dialog.show();
				dialog.getWindow().getDecorView().setSystemUiVisibility( getWindow().getDecorView().getSystemUiVisibility());
				dialog.getWindow().clearFlags(8);
				overridePendingTransition(R.anim.outfromleft, 0);				
			}
		}
	}

	
	/**
	 * Creates a hidden card view for the given code, sized 60 by 89 (scaled by height), and
	 * attaches it to frmParentLayout. The caller keeps it in deckCards.
	 */
	private PlayingCard createCardView(String cardName) {
		PlayingCard playingCard = new PlayingCard(this);
		playingCard.setCardName(cardName);
		playingCard.setVisibility(View.INVISIBLE);
		FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(GameUtils.scaleByHeight(60), GameUtils.scaleByHeight(89));
		((FrameLayout)findViewById(R.id.frmParentLayout)).addView(playingCard,fp);	
		return playingCard;
	}
	
	/**
	 * Writes the three card lists, the prize index and the running flag under the keys
	 * restoreState reads. Failures are printed and otherwise ignored, so a failed save leaves the
	 * earlier stored values in place.
	 */
	private void saveState(){
		try {
			GamePreferences.saveCards(deckCards, "distributeCards");
			GamePreferences.saveCards(userCards, "Usercards");	
			GamePreferences.saveCards(lastCards, "lastcard");									
			GamePreferences.setMinigameChipIndex(currentChipIndex);
			// Copies the live running flag into a separate saved flag, which restoreState copies
			// back.
			GamePreferences.setSavedMinigameRunning(GamePreferences.isMinigameRunning());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * On API 19 and above, hides the system bars and registers a listener that reapplies the same
	 * flags whenever the fullscreen flag is cleared. onCreate and onResume both call it.
	 */
	private void applyImmersiveMode(){
		sdkVersion = android.os.Build.VERSION.SDK_INT;
		if(sdkVersion >= 19){
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

			final View decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN)==0){
						decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);  
					}           
				}
			});
		} 
	}
	
	@Override
	protected void onCreate(Bundle paramBundle) {
		// The extra theme is applied only on API level O, and before super.onCreate so that it
		// affects the window.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			getTheme().applyStyle(R.style.Transparen11, true);
		}
		super.onCreate(paramBundle);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.playing_minigames);
		// When a process id is stored and differs from this process's pid, every activity in the
		// task is finished and Splash is started instead of building this screen.
		if(GamePreferences.getProcessId()!=0 && GamePreferences.getProcessId() != android.os.Process.myPid()){
			finishAffinity(); 
			startActivity(new Intent(PlayMinigames.this, Splash.class));
			return;
		}
		applyImmersiveMode();
		// Picks the stack image and face-down card image for the chosen card-back style. If no
		// style matches, both stay 0.
		if(GamePreferences.getCardBackStyle()== GameUtils.CARD_BACK_1){
			stackBackDrawable=R.drawable.card_bunch1;
			blindCardDrawable = R.drawable.blind_card1;
		}else if(GamePreferences.getCardBackStyle()==GameUtils.CARD_BACK_2){
			stackBackDrawable=R.drawable.card_bunch2;
			blindCardDrawable = R.drawable.blind_card2;
		}else if(GamePreferences.getCardBackStyle()==GameUtils.CARD_BACK_3){
			stackBackDrawable=R.drawable.card_bunch3;
			blindCardDrawable = R.drawable.blind_card3;
		}else if(GamePreferences.getCardBackStyle()==GameUtils.CARD_BACK_4){
			stackBackDrawable=R.drawable.card_bunch4;
			blindCardDrawable = R.drawable.blind_card4;
		}else if(GamePreferences.getCardBackStyle()==GameUtils.CARD_BACK_5){
			stackBackDrawable=R.drawable.card_bunch5;
			blindCardDrawable = R.drawable.blind_card5;
		}

		// Order matters: layout first, then PlayingCard.initialize, the task runner and listeners,
		// and only then restoreState or dealCards, which depend on card images and the sized
		// views.
		applyLayoutSizes();		
		PlayingCard.initialize();		
		gameTaskRunner = new DelayedTaskRunner(this, "GameHandler");
		findViewById(R.id.btn_high).setOnClickListener(this);
		findViewById(R.id.btn_low).setOnClickListener(this);
		findViewById(R.id.btn_start).setOnClickListener(this);
		findViewById(R.id.btn_over).setOnClickListener(this);
		AnimationUtils.loadAnimation(this, R.anim.cardhalfflip);
		findViewById(R.id.frm_stover).setOnClickListener(this);		
		
		cardNames = new ArrayList<String>(Arrays.asList(PlayingCard.CARD_NAMES));				
		// A round saved as running is resumed without charging. Otherwise entering the screen
		// costs one diamond and may complete quest or achievement steps, which are listed in the
		// QuestAlertDialog.
		if(GamePreferences.isMinigameRunning()){
			restoreState();		
		}else{
			GamePreferences.setDiamonds(GamePreferences.getDiamonds()-1);	
			GamePreferences.setMinigameRunning(true);					
			ArrayList<String> msg = new ArrayList<String>();			
			if(GamePreferences.updateMiniGameQuest(GamePreferences.getMiniGameQuestCount()+1))msg.add("q-PLAY MINI GAME");
			if(GamePreferences.updateMiniGameAchievement(GamePreferences.getMiniGameAchievementCount()+1))msg.add("a-PLAY MINI GAME");
			if(GamePreferences.updateAllDailyQuestsQuest(GamePreferences.getCompletedDailyQuestCount()))msg.add("q-Complete All The Daily Quest");
			new QuestAlertDialog( PlayMinigames.this,msg);
			dealCards();
		}
		((TextView) findViewById(R.id.txt_d)).setText(GameUtils.formatCoins(GamePreferences.getDiamonds()));
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		saveState();
	
	}	


	@Override
	protected void onPause() {
		super.onPause();
		saveState();
		
	}



	@Override
	protected void onResume() {
		super.onResume();
		if(GamePreferences.getProcessId()!=0 && GamePreferences.getProcessId() != android.os.Process.myPid()){
			finishAffinity();
			startActivity(new Intent(PlayMinigames.this, Splash.class)); 
			return;
		}
		GameUtils.currentActivity=this;
		GameUtils.currentContext=this;
		applyImmersiveMode();	
		((TextView) findViewById(R.id.tvUserCoin)).setText(GameUtils.formatCoins(GamePreferences.getCoins()));
		((TextView) findViewById(R.id.txt_d)).setText(GameUtils.formatCoins(GamePreferences.getDiamonds()));		
	}

	@Override
	protected void onStop() {
		super.onStop();
	
		saveState();	
	}

	/**
	 * Empty on purpose: the back key does nothing, and the screen is left through the close or
	 * game-over buttons.
	 */
	@Override
	public void onBackPressed() {
		
	}


	/**
	 * The face-down card flipped on the last losing guess. Start clears its image but leaves the
	 * view in the layout.
	 */
	ImageView lastFlipView=null;
	@Override
	public void onClick(View v) {
		// One handler for all clicks, chosen by comparing the clicked view with each looked-up
		// view.
		if(v==findViewById(R.id.btnClose)){
			saveState();
			SoundManager.getInstance(getApplicationContext()).play(SoundManager.BUTTON_CLICK);
			finish();
			overridePendingTransition(0, R.anim.intoright);	
		}else if(v==findViewById(R.id.btn_high)){
			SoundManager.getInstance(getApplicationContext()).play(SoundManager.BUTTON_CLICK);
			findViewById(R.id.btn_high).setClickable(false);
			findViewById(R.id.btn_low).setClickable(false);
			// aces count as the lowest rank
			final int currentcard = userCards.get(0).getRank()==14 ? 1 :userCards.get(0).getRank();
			final int nextcard = deckCards.isEmpty() ? 0 : (deckCards.get(0).getRank()==14 ? 1 :deckCards.get(0).getRank());
			// With no cards left, only the game-over panel is shown. The high and low buttons stay
			// unclickable until Start deals again.
			if(deckCards.size()==0){
				findViewById(R.id.frm_stover).setVisibility(View.VISIBLE);
				findViewById(R.id.frm_stover).bringToFront();
			} 
			else if(nextcard>currentcard){
				// The prize is paid at the current index before it advances. For example, at index
				// 0 this adds 100 coins and leaves the index at 1, so the later
				// animateCoinGain(chipValues[0]) shows +100.
				final int paidChip = chipValues[currentChipIndex];
				GamePreferences.setCoins(GamePreferences.getCoins()+chipValues[currentChipIndex]);
				userCards.clear();

				if(currentChipIndex!=19)
					currentChipIndex++;

				final ImageView cardView=new ImageView(getApplication());

				int[] location = new int[2];
				findViewById(R.id.ivBaseCardStackhighlo).getLocationInWindow(location);

				FrameLayout.LayoutParams sfp = new FrameLayout.LayoutParams(GameUtils.scaleByWidth(52),	GameUtils.scaleByWidth(74));				
				((FrameLayout) PlayMinigames.this.findViewById(R.id.frmParentLayout)).addView(cardView, sfp);			
				cardView.setVisibility(View.VISIBLE);

				cardView.setX(location[0]);
				cardView.setY(location[1]);
				cardView.setImageResource(blindCardDrawable);	
				// userCards gets the new card at once, but deckCards keeps it as its head until
				// the move ends, so both flip handlers below can still read it as
				// deckCards.get(0).
				userCards.add( deckCards.get(0));
				ObjectAnimator cloakOut = ObjectAnimator.ofFloat(cardView, View.ROTATION_Y , -180,-90).setDuration(200);
				ObjectAnimator cloakIn = ObjectAnimator.ofFloat(cardView, View.ROTATION_Y , 0).setDuration(200);
				AnimatorSet animatorSet = new AnimatorSet();				
				// AnimatorSet.setDuration applies to every child, so each half of the flip runs
				// 500 ms despite the 200 ms set on them. The card turns from -180 to -90 degrees
				// face down and then back to 0 face up.
				animatorSet.setDuration(500);
				animatorSet.play(cloakOut).before(cloakIn);				
				cloakOut.addListener(new Animator.AnimatorListener() {


					public void onAnimationStart(Animator arg0) {				
					}
					public void onAnimationRepeat(Animator arg0) {
					}
					public void onAnimationEnd(Animator arg0) {
				
						// The face is swapped in at the halfway point of the turn, when the card
						// is edge-on.
						cardView.setImageResource(PlayingCard.CARD_IMAGES[indexOfCard(deckCards.get(0).getCardsParam())]);
					}
					public void onAnimationCancel(Animator arg0) {
					}
				});			
				animatorSet.addListener(new Animator.AnimatorListener() {


					public void onAnimationStart(Animator arg0) {				
					}
					public void onAnimationRepeat(Animator arg0) {
					}
					public void onAnimationEnd(Animator arg0) {				
						cardView.setImageResource( PlayingCard.CARD_IMAGES[indexOfCard( deckCards.get(0).getCardsParam())]);		

						// After the flip, the card moves to the throw pile's current X and Y.
						ObjectAnimator oxaniobja = ObjectAnimator.ofFloat(cardView,View.X, findViewById(R.id.ivBaseCardThrowhighlo).getX());
						ObjectAnimator oyaniobja = ObjectAnimator.ofFloat(cardView,View.Y, findViewById(R.id.ivBaseCardThrowhighlo).getY());
						AnimatorSet animatorSet = new AnimatorSet();
						animatorSet.setDuration(500);
						animatorSet.playTogether(oxaniobja,oyaniobja);
						animatorSet.addListener(new Animator.AnimatorListener() {
							public void onAnimationStart(Animator arg0) {
								((ImageView)findViewById(R.id.ivBaseCardStackhighlo)).setVisibility(View.VISIBLE);
								((ImageView)findViewById(R.id.ivBaseCardStackhighlo)).setImageResource( PlayMinigames.this.stackBackDrawable );
							}
							public void onAnimationRepeat(Animator arg0) {
							}
							public void onAnimationEnd(Animator arg0) {
								cardView.setImageResource( 0);
								// Only now is the drawn card removed from the deck, after which
								// the throw pile shows it as the new current card and the coin
								// animation re-enables the buttons.
								deckCards.remove( deckCards.get(0));
								((ImageView)findViewById(R.id.ivBaseCardThrowhighlo)).setImageResource( PlayingCard.CARD_IMAGES[indexOfCard( userCards.get(0).getCardsParam())]);
								animateCoinGain(paidChip);
							}
							public void onAnimationCancel(Animator arg0) {
							}
						});	
						animatorSet.start();
					}
					public void onAnimationCancel(Animator arg0) {
					}
				});			
				animatorSet.start();							

			}else{
				// A wrong guess ends the round: running is cleared, so the next Start or screen
				// entry charges again. The drawn card stays as the deck head, so Start moves it
				// into lastCards as the next round's starting card.
				GamePreferences.setMinigameRunning(false);
				currentChipIndex=0;
				findViewById(R.id.btn_high).setClickable(false);
				findViewById(R.id.btn_low).setClickable(false);
				lastFlipView=new ImageView(getApplication());
				int[] location = new int[2];
				findViewById(R.id.ivBaseCardStackhighlo).getLocationInWindow(location);
				FrameLayout.LayoutParams sfp = new FrameLayout.LayoutParams(GameUtils.scaleByWidth(52),	GameUtils.scaleByWidth(74));						
				((FrameLayout) PlayMinigames.this.findViewById(R.id.frmParentLayout)).addView(lastFlipView, sfp);			
				lastFlipView.setVisibility(View.VISIBLE);
				lastFlipView.setX(location[0]);
				lastFlipView.setY(location[1]);
				lastFlipView.setImageResource(blindCardDrawable);							
				ObjectAnimator cloakOut1 = ObjectAnimator.ofFloat(lastFlipView, View.ROTATION_Y , -180,-90).setDuration(200);
				ObjectAnimator cloakIn1 = ObjectAnimator.ofFloat(lastFlipView, View.ROTATION_Y , 0).setDuration(200);
				AnimatorSet animatorSet = new AnimatorSet();				
				animatorSet.setDuration(500);
				animatorSet.play(cloakOut1).before(cloakIn1);
				cloakOut1.addListener(new Animator.AnimatorListener() {
					public void onAnimationStart(Animator arg0) {				
					}
					public void onAnimationRepeat(Animator arg0) {
					}
					public void onAnimationEnd(Animator arg0) {
						// Shows the drawn card on the flipped view without changing any list.
						lastFlipView.setImageResource(PlayingCard.CARD_IMAGES[indexOfCard(deckCards.get(0).getCardsParam())]);		
					}
					public void onAnimationCancel(Animator arg0) {
					}
				});
				animatorSet.addListener(new Animator.AnimatorListener() {
					public void onAnimationStart(Animator arg0) {				
					}
					public void onAnimationRepeat(Animator arg0) {
					}
					public void onAnimationEnd(Animator arg0) {
						if(gameTaskRunner!=null){
							// The game-over panel appears 350 ms after the reveal ends, and only
							// if the task runner exists.
							gameTaskRunner.postDelayed(new Runnable() {
								public void run() {
									findViewById(R.id.frm_stover).setVisibility(View.VISIBLE);
									findViewById(R.id.frm_stover).bringToFront();
								}
							}, 350);
						}						
					}
					public void onAnimationCancel(Animator arg0) {
					}
				});	
				animatorSet.start();
			}

		} else if(v==findViewById(R.id.btn_low)){
			SoundManager.getInstance(getApplicationContext()).play(SoundManager.BUTTON_CLICK);
			findViewById(R.id.btn_high).setClickable(false);
			findViewById(R.id.btn_low).setClickable(false);
			// Same comparison as High with the test reversed. For example, a current 2 against a
			// next Ace (counted as 1) wins on Low, while equal ranks still lose.
			final int currentcard = userCards.get(0).getRank()==14 ? 1 :userCards.get(0).getRank();
			final int nextcard = deckCards.isEmpty() ? 0 : (deckCards.get(0).getRank()==14 ? 1 :deckCards.get(0).getRank());
			if(deckCards.size()==0){
				findViewById(R.id.frm_stover).setVisibility(View.VISIBLE);
				findViewById(R.id.frm_stover).bringToFront();
			}else if(nextcard<currentcard){
				// Unlike High, the index advances before userCards changes. The order does not
				// matter, because neither step reads the other.
				final int paidChip = chipValues[currentChipIndex];
				GamePreferences.setCoins(GamePreferences.getCoins()+chipValues[currentChipIndex]);				
				if(currentChipIndex!=19)
					currentChipIndex++;
				userCards.clear();
				userCards.add( deckCards.get(0));
				final ImageView cardView=new ImageView(getApplication());
				int[] location = new int[2];
				findViewById(R.id.ivBaseCardStackhighlo).getLocationInWindow(location);
				FrameLayout.LayoutParams sfp = new FrameLayout.LayoutParams(GameUtils.scaleByWidth(52),	GameUtils.scaleByWidth(74));			
				((FrameLayout) PlayMinigames.this.findViewById(R.id.frmParentLayout)).addView(cardView, sfp);			
				cardView.setVisibility(View.VISIBLE);
				cardView.setX(location[0]);
				cardView.setY(location[1]);
				cardView.setImageResource( blindCardDrawable);	
				ObjectAnimator cloakOut = ObjectAnimator.ofFloat(cardView, View.ROTATION_Y , -180,-90).setDuration(200);
				ObjectAnimator cloakIn = ObjectAnimator.ofFloat(cardView, View.ROTATION_Y , 0).setDuration(200);
				AnimatorSet animatorSet = new AnimatorSet();				
				animatorSet.setDuration(500);
				animatorSet.play(cloakOut).before(cloakIn);				
				cloakOut.addListener(new Animator.AnimatorListener() {
					public void onAnimationStart(Animator arg0) {				
					}
					public void onAnimationRepeat(Animator arg0) {
					}
					public void onAnimationEnd(Animator arg0) {
						cardView.setImageResource(PlayingCard.CARD_IMAGES[indexOfCard(deckCards.get(0).getCardsParam())]);
					}
					public void onAnimationCancel(Animator arg0) {
					}
				});			
				animatorSet.addListener(new Animator.AnimatorListener() {
					public void onAnimationStart(Animator arg0) {				
					}
					public void onAnimationRepeat(Animator arg0) {
					}
					public void onAnimationEnd(Animator arg0) {				
						cardView.setImageResource(PlayingCard.CARD_IMAGES[indexOfCard(deckCards.get(0).getCardsParam())]);		
						ObjectAnimator oxaniobja = ObjectAnimator.ofFloat(cardView,View.X, findViewById(R.id.ivBaseCardThrowhighlo).getX());
						ObjectAnimator oyaniobja = ObjectAnimator.ofFloat(cardView,View.Y, findViewById(R.id.ivBaseCardThrowhighlo).getY());
						AnimatorSet animatorSet = new AnimatorSet();
						animatorSet.setDuration(500);
						animatorSet.playTogether(oxaniobja,oyaniobja);
						animatorSet.addListener(new Animator.AnimatorListener() {
							public void onAnimationStart(Animator arg0) {
								((ImageView)findViewById(R.id.ivBaseCardStackhighlo)).setVisibility(View.VISIBLE);
								((ImageView)findViewById(R.id.ivBaseCardStackhighlo)).setImageResource( PlayMinigames.this.stackBackDrawable);
							}
							public void onAnimationRepeat(Animator animation) {
							}
							public void onAnimationEnd(Animator arg0) {
								cardView.setImageResource( 0);
								deckCards.remove(deckCards.get(0));
								((ImageView)findViewById(R.id.ivBaseCardThrowhighlo)).setImageResource(PlayingCard.CARD_IMAGES[indexOfCard( userCards.get(0).getCardsParam())]);
								// After the increment above the index is at least 1, so the else
								// branch is the one that shows the amount just paid.
								if(currentChipIndex==0)
									animateCoinGain(chipValues[currentChipIndex]);
								else
									animateCoinGain(paidChip);
							}
							public void onAnimationCancel(Animator arg0) {
							}
						});	
						animatorSet.start();
					}
					public void onAnimationCancel(Animator arg0) {
					}
				});			
				animatorSet.start();								
			}else{
				// The losing path matches High's: the round ends, the index resets, the drawn card
				// is revealed face up, and the over panel is shown 350 ms later.
				GamePreferences.setMinigameRunning(false);
				currentChipIndex=0;
				lastFlipView=new ImageView(getApplication());

				int[] location = new int[2];
				findViewById(R.id.ivBaseCardStackhighlo).getLocationInWindow(location);

				FrameLayout.LayoutParams sfp = new FrameLayout.LayoutParams(GameUtils.scaleByWidth(52),	GameUtils.scaleByWidth(74));				
				((FrameLayout) PlayMinigames.this.findViewById(R.id.frmParentLayout)).addView(lastFlipView, sfp);			
				lastFlipView.setVisibility(View.VISIBLE);

				lastFlipView.setX(location[0]);
				lastFlipView.setY(location[1]);
				lastFlipView.setImageResource(blindCardDrawable);								
				ObjectAnimator cloakOut1 = ObjectAnimator.ofFloat(lastFlipView, View.ROTATION_Y , -180,-90).setDuration(200);
				ObjectAnimator cloakIn1 = ObjectAnimator.ofFloat(lastFlipView, View.ROTATION_Y , 0).setDuration(200);
				AnimatorSet animatorSet = new AnimatorSet();				
				animatorSet.setDuration(500);
				animatorSet.play(cloakOut1).before(cloakIn1);				
				cloakOut1.addListener(new Animator.AnimatorListener() {
					public void onAnimationStart(Animator arg0) {				
					}
					public void onAnimationRepeat(Animator arg0) {
					}
					public void onAnimationEnd(Animator arg0) {
						
						lastFlipView.setImageResource(PlayingCard.CARD_IMAGES[indexOfCard(deckCards.get(0).getCardsParam())]);
					}
					public void onAnimationCancel(Animator arg0) {
					}
				});

				animatorSet.addListener(new Animator.AnimatorListener() {
					public void onAnimationStart(Animator arg0) {				
					}
					public void onAnimationRepeat(Animator arg0) {
					}
					public void onAnimationEnd(Animator arg0) {
						if(gameTaskRunner!=null){
							gameTaskRunner.postDelayed(new Runnable() {					
								public void run() {
									findViewById(R.id.frm_stover).setVisibility(View.VISIBLE);
									findViewById(R.id.frm_stover).bringToFront();
								}
							}, 350);
						}
					}
					public void onAnimationCancel(Animator arg0) {
					}
				});	
				animatorSet.start();
			}
		} else if(v==findViewById(R.id.btn_start)){
			SoundManager.getInstance(getApplicationContext()).play(SoundManager.BUTTON_CLICK);
			// Starting a round costs one diamond. Without one, Start is disabled and the purchase
			// dialog is shown; that dialog makes Start clickable again.
			if(GamePreferences.getDiamonds()>=1){						
				GamePreferences.setMinigameRunning(true);
				GamePreferences.setDiamonds(GamePreferences.getDiamonds()-1);
				ArrayList<String> msg = new ArrayList<String>();

				if(GamePreferences.updateMiniGameQuest(GamePreferences.getMiniGameQuestCount()+1))msg.add("q-PLAY MINI GAME");
				if(GamePreferences.updateMiniGameAchievement(GamePreferences.getMiniGameAchievementCount()+1))msg.add("a-PLAY MINI GAME");
				if(GamePreferences.updateAllDailyQuestsQuest(GamePreferences.getCompletedDailyQuestCount()))msg.add("q-Complete All The Daily Quest");

				new QuestAlertDialog( this,	msg);
				
				((TextView)findViewById(R.id.txt_d)).setText( GameUtils.formatCoins(GamePreferences.getDiamonds()));
				((TextView)findViewById(R.id.tvhighlocoins)).setText(""+GameUtils.formatAmount(true, chipValues[currentChipIndex]));
				findViewById(R.id.btn_low).setClickable(true);
				findViewById(R.id.btn_high).setClickable(true);	

				// The old deck head, which is the card revealed on the last guess, is carried into
				// lastCards before the lists are cleared, so dealCards makes it the new starting
				// card.
				if(!deckCards.isEmpty())
					lastCards.add( deckCards.get(0));
				deckCards.clear();
				userCards.clear();
				dealCards();					

				// The reset follows dealCards, and lastFlipView's image is cleared so the previous
				// reveal no longer shows over the stack.
				currentChipIndex=0;				
				if(lastFlipView!=null)
					lastFlipView.setImageResource(0);						
				((ImageView)findViewById(R.id.ivBaseCardStackhighlo)).setImageResource( stackBackDrawable);
				findViewById(R.id.frm_stover).setVisibility(View.GONE);		

			}else{					
				findViewById(R.id.btn_start).setClickable(false);
				showInsufficientDiamondsDialog();
			}
		}else if(v==findViewById(R.id.btn_over)){
			SoundManager.getInstance(getApplicationContext()).play(SoundManager.BUTTON_CLICK);		
			findViewById(R.id.btn_low).setClickable(true);
			findViewById(R.id.btn_high).setClickable(true);
			finish();
			overridePendingTransition(0, R.anim.intoright);
		}else if(v==findViewById(R.id.frm_d)){
			SoundManager.getInstance(getApplicationContext()).play(SoundManager.BUTTON_CLICK);
			Intent store = new Intent(getApplicationContext(), DimondMarket.class);
			store.putExtra("store", false);
			startActivity(store);
			overridePendingTransition(R.anim.outfromleft, 0);
		}else if(v==findViewById(R.id.frmChipsStore)){
			SoundManager.getInstance(getApplicationContext()).play(SoundManager.BUTTON_CLICK);
			Intent store = new Intent(getApplicationContext(), DimondMarket.class);
			store.putExtra("store", true);
			startActivity(store);
			overridePendingTransition(R.anim.outfromleft, 0);
		}
	}

	/**
	 * Position of the code in PlayingCard.CARD_NAMES, or -1 when absent. Callers use the result
	 * directly as an index into PlayingCard.CARD_IMAGES.
	 */
	public int indexOfCard(String code) {
		return Arrays.asList(PlayingCard.CARD_NAMES).indexOf(code);
	}

	/**
	 * Builds one bitmap from per-character glyph images laid side by side. An empty string returns
	 * null. The first character picks the colour: red for '-', green otherwise.
	 */
	public Bitmap renderAmountBitmap(String constructedText){	
		ArrayList<Bitmap> digits = new ArrayList<Bitmap>();
		int[] digitImages = greenDigitImages;
		Bitmap sentenceBitmap = null;
		if (!constructedText.equals("")){
			char[] amountChars = constructedText.toCharArray();

			if(amountChars[0] == '-'){
				digitImages = redDigitImages;
			}else if(amountChars[0] == '+'){
				digitImages = greenDigitImages;
			}

			for(char c1: amountChars){
				// A character missing from symbolChars leaves index at -1, and the glyph array
				// access then fails.
				int index = -1;
				for(int i = 0 ; i< symbolChars.length; i++){
					if(c1 == symbolChars[i]){
						index = i;
						break;
					}
				}
				// Each glyph is scaled to fit a 45 by 20 dp box while keeping its aspect ratio
				// (see scaleBitmap).
				digits.add(scaleBitmap(BitmapFactory.decodeResource(getResources(), digitImages[index]), (int)UserProfile.dpToPx(PlayMinigames.this, 45), (int)UserProfile.dpToPx(PlayMinigames.this, 20)));
			}
			int i = 0;
			int width = 0;
			int height = 0;
			for(i = 0; i < digits.size(); i++){
				// Width sums every glyph plus a 3 px gap after each, the last one included, and
				// height is taken from the last glyph. For example, "+100" with glyphs 20 px wide
				// gives 4*20+12 = 92 px.
				width = width + digits.get(i).getWidth() + 3;
				height = digits.get(i).getHeight();
			}
			int x_pos = 0;
			try{
				sentenceBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(sentenceBitmap);
				for(i = 0; i < digits.size(); i++){
					canvas.drawBitmap(digits.get(i), x_pos, 0, null);
					x_pos += digits.get(i).getWidth() + 3;
				}
			}catch(Exception e){e.printStackTrace();}
		}
		return sentenceBitmap;
	}


	/**
	 * Keeps the aspect ratio by fixing the longer side. A wide image gets newWidth and a derived
	 * height, for example 90x40 into width 45 gives ratio 2 and height 20. A tall image gets
	 * maxHeight and a derived width. A square image is scaled to exactly newWidth by maxHeight.
	 */
	public Bitmap scaleBitmap(Bitmap bm, int newWidth, int maxHeight) {

		int width = bm.getWidth();
		int height = bm.getHeight();
		Log.v("Pictures", "Width and height are " + width + "--" + height);
		if(width > height){
			float widthRatio = (float) width / (float)newWidth;
			maxHeight = (int) ((float) height / (float)widthRatio);
		}else if(height > width){
			float heightRatio = (float) height / (float) maxHeight;
			newWidth = (int) ((float) width / (float)heightRatio);
		}

		Log.v("Pictures", "after scaling Width and height are " + newWidth + "--" + maxHeight);

		Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, newWidth, maxHeight, true);
		return resizedBitmap;
	}
}
