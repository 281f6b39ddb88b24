/*
 * Runs a five-panel scratch-card mini game in which each round costs one diamond and pays the
 * coins printed on whichever panel the player scratches. A round draws five distinct amounts from
 * 0 and the multiples of 500 below 10000, sorts them, and pairs them in ascending order with
 * symbol indices 0 to 4. The pairs are then shuffled into the static prizeEntries list, whose
 * index i backs panel sc(i+1). setupViews draws the cards from that list and wires one reveal
 * listener per panel; the first panel scratched past 70% uncovers all five and credits its own
 * amount once. The live and saved scratch-active flags in GamePreferences decide whether opening
 * the activity charges a diamond.
 */
package com.dorlario.bhabhi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.AnticipateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import handler.GameHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import popup.MessagePopup;
import popup.PopupTitle;

import quest.QuestNotifier;

import utility.GamePreferences;
import utility.SoundManager;
import utility.Utils;

public class Playscratch extends Activity implements View.OnClickListener {
	/**
	 * Candidate amounts for a round, filled with 0, 500, 1000 … 9500 (20 values) and shrunk as
	 * amounts are drawn, so no amount is picked twice in a round.
	 */
	public ArrayList<Integer> amountPool = new ArrayList<Integer>();
	/**
	 * The five amounts drawn for the round, sorted ascending before symbols are assigned.
	 */
	ArrayList<Integer> selectedAmounts = new ArrayList<Integer>();
	/**
	 * Symbol indices 0 to 4, handed out in order to the sorted amounts, so the smallest drawn
	 * amount gets 0 and the largest gets 4.
	 */
	ArrayList<Integer> symbolIds = new ArrayList<Integer>();
	/**
	 * LinkedHashMap keeps the ascending insertion order until the entries are copied and shuffled;
	 * keys are distinct because amounts are drawn without replacement.
	 */
	Map<Integer, Integer> amountToSymbol = new LinkedHashMap<>();

	/**
	 * Reset to 0 at the start of each round; the first listener to pass the reveal threshold
	 * raises it to 1, so coins are credited once even if more panels later cross the threshold.
	 */
	int revealedCount = 0;
	private int sdkVersion;
	/**
	 * Used only to post the result popup 1500 ms after a reveal; when null, the reveal listeners
	 * credit coins but never show the popup or the play button.
	 */
	public GameHandler gameHandler;
	/**
	 * Shuffled (amount, symbol) pairs for the current round, replaced on every new round; entry i
	 * is drawn on and paid out by panel sc(i+1), so it must hold five entries before setupViews
	 * runs.
	 */
	public static List<Map.Entry<Integer, Integer>> prizeEntries;
	/**
	 * Coin images for the burst animation; it holds 0 or 7 views, because showCoinBurst adds seven
	 * at a time and a new round clears it.
	 */
	ArrayList<ImageView> coinViews = new ArrayList<>();
	/**
	 * Per-coin burst offsets, multiplied by 5 and scaled in animateCoins; coin 2, for example,
	 * moves by the scaled equivalent of 125 right and 50 down before flying back.
	 */
	int[] coinOffsetX = { 10, 10, 25, -10, -18, -10, 5 };
	int[] coinOffsetY = { 5, -5, 10, -8, 5, 12, 12 };
	/**
	 * Reset to the text "null" at the start of each round.
	 */
	public static String lastResultTag = "null";

	/**
	 * Copies the saved scratch-active flag into the live one first, so onCreate can tell whether a
	 * round was left open before deciding to charge a diamond; then tags the five panels.
	 */
	private void initScratchTags() {
		GamePreferences.setScratchActive(GamePreferences.isSavedScratchActive());
		ScratchImageView s1 = ((ScratchImageView)findViewById(R.id.sc1));
		s1.setTag("sc1");
		ScratchImageView s2 = ((ScratchImageView)findViewById(R.id.sc2));
		s2.setTag("sc2");
		ScratchImageView s3 = ((ScratchImageView)findViewById(R.id.sc3));
		s3.setTag("sc3");
		ScratchImageView s4 = ((ScratchImageView)findViewById(R.id.sc4));
		s4.setTag("sc4");
		ScratchImageView s5 = ((ScratchImageView)findViewById(R.id.sc5));
		s5.setTag("sc5");

	}

	/**
	 * Sizes the header, counters, panels and buttons from scaled heights, draws the five cards
	 * from prizeEntries, and attaches a reveal listener to each panel. It reads prizeEntries
	 * indices 0 to 4, so the list must already be built.
	 */
	@SuppressLint({"WrongViewCast", "CutPasteId"})
	@SuppressWarnings("deprecation")
	private void setupViews() {
		findViewById(R.id.frmChipsStore).setOnClickListener(this);
		findViewById(R.id.play_scratch).setOnClickListener(this);
		findViewById(R.id.btnClose).setOnClickListener(this);
		findViewById(R.id.frm_d).setOnClickListener(this);
		int height;
		height = Utils.scaleHeight(80);
		((FrameLayout.LayoutParams) findViewById(R.id.imgheader).getLayoutParams()).height = height;
		((FrameLayout) findViewById(R.id.imgheader)).setPadding(Utils.scaleHeight(10), 0, Utils.scaleHeight(10), Utils.scaleHeight(15));

		height = Utils.scaleHeight(60);
		FrameLayout.LayoutParams Fp = (FrameLayout.LayoutParams) findViewById(R.id.title_scratch).getLayoutParams();
		Fp.height = height;
		// Width keeps the 190:60 aspect of the title; a scaled height of 60 gives 190, and 120
		// gives 380.
		Fp.width = (int) 190 * height / 60;
		height = Utils.scaleHeight(43);
		Fp = (FrameLayout.LayoutParams) findViewById(R.id.frm_d).getLayoutParams();
		Fp.height = height;
		// The diamond frame's width and left margin are both set to 110:43 of its height, e.g. 43
		// gives 110 and 86 gives 220.
		Fp.leftMargin = Fp.width = (int) 110 * height / 43;
		((FrameLayout) findViewById(R.id.frm_d)).setPadding(Utils.scaleHeight(15), 0, Utils.scaleHeight(14), Utils.scaleHeight(5));

		Fp = (FrameLayout.LayoutParams) findViewById(R.id.txt_d).getLayoutParams();
		Fp.width = Utils.scaleWidth(60);
		Fp.leftMargin = Utils.scaleWidth(5);
		((TextView) findViewById(R.id.txt_d)).setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.scaleHeight(13));
		((TextView) findViewById(R.id.txt_d)).setTypeface(GamePreferences.gameTypeface);
		((TextView) findViewById(R.id.txt_d)).setText(String.valueOf(GamePreferences.getDiamonds()));

		Fp = (FrameLayout.LayoutParams) findViewById(R.id.img_d).getLayoutParams();
		height = Utils.scaleHeight(22);
		Fp.height = height;
		// The diamond icon keeps an 18:22 aspect with a 6:22 right margin; a height of 22 gives
		// width 18 and margin 6, and integer division truncates for other heights.
		Fp.width = (int) height * 18 / 22;
		Fp.rightMargin = (int) 6 * height / 22;

		Fp = (FrameLayout.LayoutParams) findViewById(R.id.img_c).getLayoutParams();
		height = Utils.scaleHeight(20);
		Fp.width = height;
		Fp.height = height;
		Fp.rightMargin = (int) 6 * height / 20;

		((FrameLayout.LayoutParams) findViewById(R.id.tvUserCoin).getLayoutParams()).width = Utils.scaleHeight(60);
		((TextView) findViewById(R.id.tvUserCoin)).setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.scaleHeight(13));
		((TextView) findViewById(R.id.tvUserCoin)).setTypeface(GamePreferences.gameTypeface);
		((TextView) findViewById(R.id.tvUserCoin)).setText(Utils.formatNumber(GamePreferences.getCoins()));

		height = Utils.scaleHeight(43);
		Fp = (FrameLayout.LayoutParams) findViewById(R.id.frmChipsStore).getLayoutParams();
		Fp.height = height;
		Fp.width = ((int) 110 * height / 43);
		((FrameLayout) findViewById(R.id.frmChipsStore)).setPadding(Utils.scaleHeight(15), 0, Utils.scaleHeight(14), Utils.scaleHeight(5));
		((TextView) findViewById(R.id.txt_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.scaleHeight(20));
		((TextView) findViewById(R.id.txt_title)).setTypeface(GamePreferences.gameTypeface);
		((FrameLayout.LayoutParams) findViewById(R.id.txt_title).getLayoutParams()).topMargin = Utils.scaleHeight(95);

		LinearLayout.LayoutParams Lp;
		height = Utils.scaleHeight(100);
		// Each panel is h tall, 90% of h wide and has a 10% left margin; h = 105 gives width
		// 9450/100 = 94 and margin 1050/100 = 10 after truncation.
		Lp = (LinearLayout.LayoutParams) findViewById(R.id.sc1).getLayoutParams();
		Lp.height = height;
		Lp.width = (int) height * 90 / 100;
		Lp.leftMargin = (int) height * 10 / 100;
		height = Utils.scaleHeight(100);
		Lp = (LinearLayout.LayoutParams) findViewById(R.id.sc2).getLayoutParams();
		Lp.height = height;
		Lp.width = (int) height * 90 / 100;
		Lp.leftMargin = (int) height * 10 / 100;
		height = Utils.scaleHeight(100);
		Lp = (LinearLayout.LayoutParams) findViewById(R.id.sc3).getLayoutParams();
		Lp.height = height;
		Lp.width = (int) height * 90 / 100;
		Lp.leftMargin = (int) height * 10 / 100;
		height = Utils.scaleHeight(100);
		Lp = (LinearLayout.LayoutParams) findViewById(R.id.sc4).getLayoutParams();
		Lp.height = height;
		Lp.width = (int) height * 90 / 100;
		Lp.leftMargin = (int) height * 10 / 100;
		height = Utils.scaleHeight(100);
		Lp = (LinearLayout.LayoutParams) findViewById(R.id.sc5).getLayoutParams();
		Lp.height = height;
		Lp.width = (int) height * 90 / 100;
		Lp.leftMargin = (int) height * 10 / 100;

		height = Utils.scaleHeight(50);
		Fp = (FrameLayout.LayoutParams) findViewById(R.id.play_scratch).getLayoutParams();
		Fp.height = height;
		// The play button keeps a 121:50 aspect and sits 30:50 of its height above the bottom; a
		// height of 50 gives width 121 and margin 30.
		Fp.width = ((int) 121 * height / 50);
		Fp.bottomMargin = (int) 30 * height / 50;
		((FrameLayout) findViewById(R.id.play_scratch)).setPadding(Utils.scaleHeight(12), 0, Utils.scaleHeight(9), Utils.scaleHeight(5));
		((TextView) findViewById(R.id.txt_playsc1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.scaleHeight(12));
		((TextView) findViewById(R.id.txt_playsc1)).setTypeface(GamePreferences.gameTypeface);
		Fp = (FrameLayout.LayoutParams) findViewById(R.id.txt_playsc1).getLayoutParams();
		Fp.leftMargin = Utils.scaleWidth(5);
		Fp.rightMargin = Utils.scaleWidth(3);

		height = Utils.scaleHeight(19);
		Fp = (FrameLayout.LayoutParams) findViewById(R.id.txt_dimondsc1).getLayoutParams();
		Fp.height = height;
		Fp.width = (int) height * 22 / 19;
		Fp.rightMargin = (int) height * 7 / 19;

		height = Utils.scaleWidth(45);
		Fp = (FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams();
		Fp.height = height;
		Fp.width = height;
		int margin = Utils.scaleWidth(5);
		Fp.setMargins(margin, margin, margin, margin);
		// Panel sc(i+1) receives the bitmap composed for prizeEntries entry i.
		drawScratchCards(prizeEntries);
		final ScratchImageView col1 = ((ScratchImageView) findViewById(R.id.sc1));
		col1.setTag("sc1");
		col1.setRevealListener(new ScratchImageView.RevealListener() {
			@Override
			public void onRevealPercentChanged(ScratchImageView imageView, float percent) {
				// Any scratch progress clears the live scratch-active flag, so once scratching
				// starts, a later onCreate treats the round as finished and charges a diamond for
				// the next one.
				GamePreferences.setScratchActive(false);
				// Crossing 70% on one panel uncovers all five, so the player sees every prize but
				// is paid only for this panel.
				if (percent >= .7) {
					((ScratchImageView) findViewById(R.id.sc1)).reveal();
					((ScratchImageView) findViewById(R.id.sc2)).reveal();
					((ScratchImageView) findViewById(R.id.sc3)).reveal();
					((ScratchImageView) findViewById(R.id.sc4)).reveal();
					((ScratchImageView) findViewById(R.id.sc5)).reveal();

					// Only the first panel to pass the threshold in a round credits coins; later
					// callbacks on any panel skip this block because revealedCount is no longer 0.
					if (revealedCount == 0) {
						revealedCount++;
						// Adds entry 0's amount to the stored coin balance; a zero amount adds
						// nothing and skips the coin burst.
						GamePreferences.setCoins(GamePreferences.getCoins() + prizeEntries.get(0).getKey());
						if (prizeEntries.get(0).getKey()!= 0)
							showCoinBurst();
						if (gameHandler != null) {

							// The popup appears 1500 ms after the credit, showing the amount if it
							// is nonzero or a better-luck message if it is zero.
							gameHandler.runDelayed(new Runnable() {
								@Override
								public void run() {
									if (prizeEntries.get(0).getKey() != 0)
										new MessagePopup(Playscratch.this, "CONGRATS",
												Utils.context.getString(R.string._TextCongratulationsSmall) + " "
														+ Utils.formatAmount(true, prizeEntries.get(0).getKey())
														+ Utils.context.getString(R.string._TextCoinsAddedto),
												Utils.context.getString(R.string._TextOK), "", 1);
									else
										new MessagePopup(Playscratch.this, "OOPS", "Better Luck Next Time",	Utils.context.getString(R.string._TextOK), "", 1);

									// Showing the play button again lets the player buy another
									// round.
									findViewById(R.id.play_scratch).setVisibility(View.VISIBLE);
								}

							}, 1500);
					}
				}
				}
			}

			@Override
			public void onRevealed(ScratchImageView imageView) {

			}
		});
		// Same behavior as sc1's listener, but credits and reports prizeEntries entry 1.
		final ScratchImageView col12 = ((ScratchImageView) findViewById(R.id.sc2));
		col12.setRevealListener(new ScratchImageView.RevealListener() {
			@Override
			public void onRevealPercentChanged(ScratchImageView imageView, float percent) {
				GamePreferences.setScratchActive(false);
				if (percent >= .7) {
					((ScratchImageView) findViewById(R.id.sc1)).reveal();
					((ScratchImageView) findViewById(R.id.sc2)).reveal();
					((ScratchImageView) findViewById(R.id.sc3)).reveal();
					((ScratchImageView) findViewById(R.id.sc4)).reveal();
					((ScratchImageView) findViewById(R.id.sc5)).reveal();
					if (revealedCount == 0) {
						revealedCount++;
						GamePreferences.setCoins(GamePreferences.getCoins() + prizeEntries.get(1).getKey());
						if (prizeEntries.get(1).getKey()!= 0)
							showCoinBurst();
						if (gameHandler != null) {
							gameHandler.runDelayed(new Runnable() {
								@Override
								public void run() {
									if (prizeEntries.get(1).getKey()!= 0)
										new MessagePopup(Playscratch.this, "CONGRATS",
												Utils.context.getString(R.string._TextCongratulationsSmall) + " "
														+ Utils.formatAmount(true, prizeEntries.get(1).getKey())
														+ Utils.context.getString(R.string._TextCoinsAddedto),
												Utils.context.getString(R.string._TextOK), "", 1);
									else
										new MessagePopup(Playscratch.this, "OOPS", "Better Luck Next Time",
												Utils.context.getString(R.string._TextOK), "", 1);

									findViewById(R.id.play_scratch).setVisibility(View.VISIBLE);
								}

							}, 1500);
						}
					}
				}
			}

			@Override
			public void onRevealed(ScratchImageView imageView) {

			}
		});
		// Same behavior as sc1's listener, but credits and reports prizeEntries entry 2.
		final ScratchImageView col13 = ((ScratchImageView) findViewById(R.id.sc3));
		col13.setRevealListener(new ScratchImageView.RevealListener() {
			@Override
			public void onRevealPercentChanged(ScratchImageView imageView, float percent) {
				GamePreferences.setScratchActive(false);
				if (percent >= .7) {
					((ScratchImageView) findViewById(R.id.sc1)).reveal();
					((ScratchImageView) findViewById(R.id.sc2)).reveal();
					((ScratchImageView) findViewById(R.id.sc3)).reveal();
					((ScratchImageView) findViewById(R.id.sc4)).reveal();
					((ScratchImageView) findViewById(R.id.sc5)).reveal();
					if (revealedCount == 0) {
						revealedCount++;
						GamePreferences.setCoins(GamePreferences.getCoins() + prizeEntries.get(2).getKey());

						if (prizeEntries.get(2).getKey()!= 0)
							showCoinBurst();
						if (gameHandler != null) {
							gameHandler.runDelayed(new Runnable() {
								@Override
								public void run() {
											if (prizeEntries.get(2).getKey()!= 0)
													new MessagePopup(Playscratch.this, "CONGRATS",
															Utils.context.getString(R.string._TextCongratulationsSmall) + " "
																	+ Utils.formatAmount(true, prizeEntries.get(2).getKey())
																	+ Utils.context.getString(R.string._TextCoinsAddedto),
															Utils.context.getString(R.string._TextOK), "", 1);
											else
												new MessagePopup(Playscratch.this, "OOPS", "Better Luck Next Time",
														Utils.context.getString(R.string._TextOK), "", 1);

										findViewById(R.id.play_scratch).setVisibility(View.VISIBLE);
								}
							}, 1500);
						}
					}
				}
			}

			@Override
			public void onRevealed(ScratchImageView imageView) {

			}
		});
		// Same behavior as sc1's listener, but credits and reports prizeEntries entry 3.
		final ScratchImageView col14 = ((ScratchImageView) findViewById(R.id.sc4));
		col14.setRevealListener(new ScratchImageView.RevealListener() {
			@Override
			public void onRevealPercentChanged(ScratchImageView imageView, float percent) {
				GamePreferences.setScratchActive(false);
				if (percent >= .7) {
					((ScratchImageView) findViewById(R.id.sc1)).reveal();
					((ScratchImageView) findViewById(R.id.sc2)).reveal();
					((ScratchImageView) findViewById(R.id.sc3)).reveal();
					((ScratchImageView) findViewById(R.id.sc4)).reveal();
					((ScratchImageView) findViewById(R.id.sc5)).reveal();
					if (revealedCount == 0) {
						revealedCount++;
						GamePreferences.setCoins(GamePreferences.getCoins() + prizeEntries.get(3).getKey());
						if (prizeEntries.get(3).getKey()!= 0)
							showCoinBurst();

						if (gameHandler != null) {
							gameHandler.runDelayed(new Runnable() {
								@Override
								public void run() {
													if (prizeEntries.get(3).getKey()!= 0)
														new MessagePopup(Playscratch.this, "CONGRATS",
																Utils.context.getString(R.string._TextCongratulationsSmall) + " "
																		+ Utils.formatAmount(true, prizeEntries.get(3).getKey())
																		+ Utils.context.getString(R.string._TextCoinsAddedto),
																Utils.context.getString(R.string._TextOK), "", 1);

											else
												new MessagePopup(Playscratch.this, "OOPS", "Better Luck Next Time",
														Utils.context.getString(R.string._TextOK), "", 1);
										findViewById(R.id.play_scratch).setVisibility(View.VISIBLE);
								}
							}, 1500);
						}
					}
				}
			}

			@Override
			public void onRevealed(ScratchImageView imageView) {

			}
		});
		// Same behavior as sc1's listener, but credits and reports prizeEntries entry 4.
		final ScratchImageView col15 = ((ScratchImageView) findViewById(R.id.sc5));
		col15.setRevealListener(new ScratchImageView.RevealListener() {
			@Override
			public void onRevealPercentChanged(ScratchImageView imageView, float percent) {
				GamePreferences.setScratchActive(false);
				if (percent >= .7) {
					((ScratchImageView) findViewById(R.id.sc1)).reveal();
					((ScratchImageView) findViewById(R.id.sc2)).reveal();
					((ScratchImageView) findViewById(R.id.sc3)).reveal();
					((ScratchImageView) findViewById(R.id.sc4)).reveal();
					((ScratchImageView) findViewById(R.id.sc5)).reveal();
					if (revealedCount == 0) {
						revealedCount++;
						GamePreferences.setCoins(GamePreferences.getCoins() + prizeEntries.get(4).getKey());

						if (prizeEntries.get(4).getKey()!= 0)
							showCoinBurst();
						if (gameHandler != null) {
							gameHandler.runDelayed(new Runnable() {
								@Override
								public void run() {
											if (prizeEntries.get(4).getKey()!= 0)
													new MessagePopup(Playscratch.this, "CONGRATS",
															Utils.context.getString(R.string._TextCongratulationsSmall) + " "
																	+ Utils.formatAmount(true, prizeEntries.get(4).getKey())
																	+ Utils.context.getString(R.string._TextCoinsAddedto),
															Utils.context.getString(R.string._TextOK), "", 1);
											else
												new MessagePopup(Playscratch.this, "OOPS", "Better Luck Next Time",
														Utils.context.getString(R.string._TextOK), "", 1);
										findViewById(R.id.play_scratch).setVisibility(View.VISIBLE);
								}
							}, 1500);
						}
					}
				}
			}

			@Override
			public void onRevealed(ScratchImageView imageView) {
			}
		});
	}

	/**
	 * Builds a transparent alert dialog sized from scaled heights. Cancel and close only dismiss
	 * it; buy dismisses it and opens DimondMarket with store set to false, the same target as the
	 * diamond counter button.
	 */
	private void showNoDiamondsDialog() {
		final Dialog dialog = new Dialog(Playscratch.this, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_alertpopupnew);
		dialog.setCancelable(true);
		dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;

		/*** Resize ***/

		int height = Utils.scaleHeight(200);
		FrameLayout.LayoutParams Fp = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmouter).getLayoutParams();
		Fp.height = height;
		// Outer frame keeps a 321:200 aspect, so a scaled height of 200 gives a width of 321.
		Fp.width = height * 321 / 200;

		height = Utils.scaleHeight(30);
		Fp = (FrameLayout.LayoutParams) dialog.findViewById(R.id.tvTitle).getLayoutParams();
		Fp.height = height;
		Fp.width = height * 110 / 30;
		Fp.topMargin = height * 3 / 30;

		height = Utils.scaleHeight(125);
		Fp = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmContent).getLayoutParams();
		Fp.height = height;
		Fp.width = height * 270 / 125;
		// The content frame's top margin is 41:125 of its height, which leaves room above it for
		// the title image.
		Fp.topMargin = height * 41 / 125;

		Fp = (FrameLayout.LayoutParams) dialog.findViewById(R.id.llbottombutton).getLayoutParams();
		Fp.bottomMargin = Utils.scaleHeight(-15);

		height = Utils.scaleHeight(47);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnleft).getLayoutParams();
		lp.height = height;
		lp.width = height * 112 / 47;
		lp.rightMargin = height * 10 / 47;
		((TextView)dialog.findViewById(R.id.btnleft)).setPadding(0, 0, 0, Utils.scaleHeight(7));



		height = Utils.scaleHeight(47);
		lp = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnRight).getLayoutParams();
		lp.height = height;
		lp.width = height * 112 / 47;
		((TextView)dialog.findViewById(R.id.btnRight)).setPadding(0, 0, 0, Utils.scaleHeight(5));

		height = Utils.scaleHeight(40);
		Fp = (FrameLayout.LayoutParams) dialog.findViewById(R.id.btnClose).getLayoutParams();
		Fp.height = height;
		Fp.width = height;

		((TextView) dialog.findViewById(R.id.tvMessage)).setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.scaleWidth(18));
		((TextView) dialog.findViewById(R.id.tvMessage)).setTypeface(GamePreferences.gameTypeface);
		((TextView) dialog.findViewById(R.id.tvMessage)).setPadding(Utils.scaleWidth(2), Utils.scaleHeight(2), Utils.scaleWidth(2), Utils.scaleHeight(2));
		((TextView) dialog.findViewById(R.id.tvMessage))
				.setText("Sorry,You don't have enough Diamonds to continue/play this game.You need to have at least 1 Diamond to play");
		((TextView) dialog.findViewById(R.id.btnleft)).setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.scaleHeight(13));
		((TextView) dialog.findViewById(R.id.btnleft)).setTypeface(GamePreferences.gameTypeface);
		((TextView) dialog.findViewById(R.id.btnleft)).setText("CANCEL");
		((TextView) dialog.findViewById(R.id.btnRight)).setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.scaleHeight(11));
		((TextView) dialog.findViewById(R.id.btnRight)).setTypeface(GamePreferences.gameTypeface);
		((TextView) dialog.findViewById(R.id.btnRight)).setText("BUY DIAMONDS");

		((ImageView) dialog.findViewById(R.id.tvTitle)).setImageResource(PopupTitle.ALERT.getImageResource());
		dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				SoundManager.getInstance(getApplicationContext()).play(SoundManager.clickSound);
				dialog.cancel();
			}
		});

		dialog.findViewById(R.id.btnleft).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				SoundManager.getInstance(getApplicationContext()).play(SoundManager.clickSound);
				dialog.cancel();

			}
		});
		dialog.findViewById(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				SoundManager.getInstance(getApplicationContext()).play(SoundManager.clickSound);
				dialog.cancel();
				Intent createGameIntent = new Intent(Playscratch.this, DimondMarket.class);
				createGameIntent.putExtra("store", false);
				startActivity(createGameIntent);
				overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
			}
		});

		// The dialog is shown only while the activity is not finishing and the dialog is not
		// already on screen.
		if (!Playscratch.this.isFinishing()) {
			if (!dialog.isShowing()) {
				// The window flag is set just before show() and cleared just after, with the
				// activity's system UI visibility copied onto the dialog's decor view in between.
				dialog.getWindow().setFlags(8, 8);
				dialog.show();
				dialog.getWindow().getDecorView()
						.setSystemUiVisibility(Playscratch.this.getWindow().getDecorView().getSystemUiVisibility());
				dialog.getWindow().clearFlags(8);
				overridePendingTransition(R.anim.outfromleft, 0);
			}
		}
	}

	/**
	 * Copies the live scratch-active flag into the saved one; any exception is printed and
	 * swallowed so the lifecycle callback that called it still completes.
	 */
	private void persistState() {
		try {
			GamePreferences.setSavedScratchActive(GamePreferences.isScratchActive());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On API 19 and above, applies a fixed set of system UI visibility flags and reapplies them
	 * whenever the fullscreen bit is reported cleared; below 19 it changes nothing.
	 */
	private void hideSystemUi() {
		sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion >= 19) {
			getWindow().getDecorView()
					.setSystemUiVisibility(5894);
			final View decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
						decorView
								.setSystemUiVisibility(5894);
					}
				}
			});
		}
	}

	/**
	 * Builds two animator sets per coin: a 300 ms burst to an offset position and a 700 ms flight
	 * back to the coin counter icon. Every set is started at once, and coinViews holds exactly
	 * seven views here, matching the offset arrays.
	 */
	void animateCoins() {
		ArrayList<AnimatorSet> animatorSetsUser = new ArrayList<>();

		int[] loc = new int[2];
		// The coin counter icon's window position is the target for every return flight.
		findViewById(R.id.img_c).getLocationInWindow(loc);

		for (int k = 0; k < coinViews.size(); k++) {
			ImageView coin = coinViews.get(k);

			// Move to burst position
			ObjectAnimator moveX1 = ObjectAnimator.ofFloat(coin, View.X, coin.getX() + Utils.scaleHeight(coinOffsetX[k] * 5));
			ObjectAnimator moveY1 = ObjectAnimator.ofFloat(coin, View.Y, coin.getY() + Utils.scaleHeight(coinOffsetY[k] * 5));
			AnimatorSet forward = new AnimatorSet();
			forward.playTogether(moveX1, moveY1);
			forward.setDuration(300);
			// Inserting burst sets at the front and appending return sets gives, for seven coins,
			// the list [burst6 … burst0, back0 … back6].
			animatorSetsUser.add(0, forward);

			// Move back to user position
			ObjectAnimator moveX2 = ObjectAnimator.ofFloat(coin, View.X, loc[0]);
			ObjectAnimator moveY2 = ObjectAnimator.ofFloat(coin, View.Y, loc[1]);
			AnimatorSet backward = new AnimatorSet();
			backward.playTogether(moveX2, moveY2);
			backward.setDuration(700);
			backward.setInterpolator(new AnticipateInterpolator(1.5f));
			// Staggers the return flights by 40 ms per coin, so coin 6 starts 240 ms after coin 0.
			backward.setStartDelay(k * 40);

			animatorSetsUser.add(backward);
		}

		// Twice the number of coins, so 14 for a full burst, with the first half holding the burst
		// sets.
		int noofCoin = animatorSetsUser.size();
		for (int i = 0; i < animatorSetsUser.size(); i++) {
			int finalI = i;
			animatorSetsUser.get(i).start();
			animatorSetsUser.get(i).addListener(new AnimatorListenerAdapter() {

				@Override
				public void onAnimationEnd(Animator animation) {
					// Only return sets, at indices 7 to 13, hide a coin; index i maps to coin i
					// minus 7 because the return sets are in coin order.
					if (finalI >= (noofCoin / 2)) {
						int indexToHide = finalI - (noofCoin / 2);
						coinViews.get(indexToHide).setVisibility(View.GONE);

						// When the last return set ends, the counter text shows the balance that
						// the reveal listener already credited.
						if (finalI == noofCoin - 1) {
							((TextView) findViewById(R.id.tvUserCoin)).setText(Utils.formatNumber(GamePreferences.getCoins()));
						}
					}
				}
			});

		}
	}

	/**
	 * Composes one bitmap per entry: the ticket base, a symbol or better-luck image, and the
	 * formatted amount in white text with a shadow. Because amounts are sorted before symbols are
	 * assigned, a drawn 0 always holds symbol 0. For {0, 500, 1500, 3000, 9000}, values 1 to 4 map
	 * to img_s1 to img_s4. With no zero, values 0 to 3 map to img_s1 to img_s4, and value 4 also
	 * maps to img_s4.
	 */
	public void drawScratchCards(List<Map.Entry<Integer, Integer>> prizeEntries) {
		Bitmap cardBase = BitmapFactory.decodeResource(getResources(), R.drawable.bg_insideticket);

		int cardWidth = cardBase.getWidth();
		int cardHeight = cardBase.getHeight();
		
		Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/" + "font_normal" + ".ttf");
		boolean listContainsZero =false;
		// This flag selects which symbol-to-image mapping the loop below uses.
		for (int i = 0; i < prizeEntries.size(); i++) {
			if (prizeEntries.get(i).getKey() == 0) {
				listContainsZero =true;
			}
		}
		// Loop through each prize
		Bitmap prizeImg =null;
		for (int i = 0; i < prizeEntries.size(); i++) {
			int prizeAmount = prizeEntries.get(i).getKey();
			if (listContainsZero ==true) {
				if (prizeEntries.get(i).getValue() == 1 && prizeAmount != 0) {
					prizeImg = BitmapFactory.decodeResource(getResources(), R.drawable.img_s1);
				}
				if (prizeEntries.get(i).getValue() == 2 && prizeAmount != 0) {
					prizeImg = BitmapFactory.decodeResource(getResources(), R.drawable.img_s2);
				}
				if (prizeEntries.get(i).getValue() == 3 && prizeAmount != 0) {
					prizeImg = BitmapFactory.decodeResource(getResources(), R.drawable.img_s3);
				}
				if (prizeEntries.get(i).getValue() == 4 && prizeAmount != 0) {
					prizeImg = BitmapFactory.decodeResource(getResources(), R.drawable.img_s4);
				}else if (prizeAmount == 0) {
					prizeImg = BitmapFactory.decodeResource(getResources(), R.drawable.text_better_luck);
				}
			}else {
			if (prizeEntries.get(i).getValue() == 0 && prizeAmount != 0) {
				prizeImg = BitmapFactory.decodeResource(getResources(), R.drawable.img_s1);
			}
			if (prizeEntries.get(i).getValue() == 1 && prizeAmount != 0) {
				prizeImg = BitmapFactory.decodeResource(getResources(), R.drawable.img_s2);
			}
			if (prizeEntries.get(i).getValue() == 2 && prizeAmount != 0) {
				prizeImg = BitmapFactory.decodeResource(getResources(), R.drawable.img_s3);
			}
			if (prizeEntries.get(i).getValue() == 3 && prizeAmount != 0) {
				prizeImg = BitmapFactory.decodeResource(getResources(), R.drawable.img_s4);
			}
			if (prizeEntries.get(i).getValue() == 4 && prizeAmount != 0) {
				prizeImg = BitmapFactory.decodeResource(getResources(), R.drawable.img_s4);
			}else if (prizeAmount == 0) {
				prizeImg = BitmapFactory.decodeResource(getResources(), R.drawable.text_better_luck);
			}
			}
			// Create bitmap with the card base dimensions
			Bitmap combinedBitmap = Bitmap.createBitmap(cardWidth, cardHeight, cardBase.getConfig());

			// Draw base card
			Canvas canvas = new Canvas(combinedBitmap);
			canvas.drawBitmap(cardBase, new Matrix(), null);

			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.rgb(255, 255, 255));
			// Text size is 25 dp converted to pixels, so a display density of 2 gives 50 px.
			paint.setTextSize((int) (25 * getResources().getDisplayMetrics().density));
						paint.setTextAlign(Paint.Align.CENTER);
			paint.setTypeface(font);
			paint.setAntiAlias(true);
			paint.setShadowLayer(1f, 0f, 3f, Color.BLACK);

			int[] points = new int[2];
			// With center alignment, x is the horizontal middle of the card; y starts at the
			// card's bottom and is raised before drawing.
			points[0] = cardBase.getWidth() / 2 ;
			points[1] = cardBase.getHeight();
			
			// The image is centered, then raised by h/2 − h/3 and lowered by a scaled 2; a 300 px
			// card raises it by 50. A zero amount instead nudges it 2 right and 3 down.
			if(prizeAmount!=0)
			canvas.drawBitmap(prizeImg, (cardBase.getWidth() - prizeImg.getWidth()) / 2,
					(cardBase.getHeight() - prizeImg.getHeight()) / 2-(cardBase.getHeight()/2-cardBase.getHeight()/3)+Utils.scaleHeight(2), new Paint());
			else
				canvas.drawBitmap(prizeImg, (cardBase.getWidth() - prizeImg.getWidth()) / 2+Utils.scaleHeight(2),
						(cardBase.getHeight() - prizeImg.getHeight()) / 2-(cardBase.getHeight()/2-cardBase.getHeight()/3)+Utils.scaleHeight(3), new Paint());
						
			// Baseline is h − (h/2 − h/3 − 3), so a 300 px card draws the text at y = 253; a zero
			// prize shows the text "0".
			if(prizeAmount!=0)
				canvas.drawText(Utils.formatAmount(true, prizeAmount), points[0], points[1]-(cardBase.getHeight()/2-cardBase.getHeight()/3-3), paint);
			else
				canvas.drawText("0", points[0], points[1]-(cardBase.getHeight()/2-cardBase.getHeight()/3-3), paint);

				// Maps entry index i to panel sc(i+1); entries beyond index 4 would be drawn but
				// never shown.
				if (i == 0)
					((ImageView) findViewById(R.id.sc1)).setImageBitmap(combinedBitmap);
				if (i == 1)
					((ImageView) findViewById(R.id.sc2)).setImageBitmap(combinedBitmap);
				if (i == 2)
					((ImageView) findViewById(R.id.sc3)).setImageBitmap(combinedBitmap);
				if (i == 3)
					((ImageView) findViewById(R.id.sc4)).setImageBitmap(combinedBitmap);
				if (i == 4)
					((ImageView) findViewById(R.id.sc5)).setImageBitmap(combinedBitmap);
			}
	}

	/**
	 * Plays the coin sound and places seven coins at screen center, reusing existing ones or
	 * adding new ones to frmTemp, then starts the animation.
	 */
	void showCoinBurst() {
		SoundManager.getInstance(getApplicationContext()).play(SoundManager.coinSound);
		if (coinViews.size() >= 7) {
			for (int k = 0; k < coinViews.size(); k++) {
				ImageView coin = coinViews.get(k);

				coin.setX(Utils.screenWidth / 2);
				coin.setY(Utils.screenHeight / 2);
				coin.setVisibility(View.VISIBLE);
			}
		} else {
			for (int k = 0; k < 7; k++) {
				ImageView coin = new ImageView(this);
				// Each new coin is a square, 30 units on a side in scaled width.
				coin.setLayoutParams(new FrameLayout.LayoutParams(Utils.scaleWidth(30), Utils.scaleWidth(30)));
				coin.setX(Utils.screenWidth / 2);
				coin.setY(Utils.screenHeight / 2);
				coin.setImageResource(R.drawable.coin);

				((FrameLayout) findViewById(R.id.frmTemp)).addView(coin);
				coinViews.add(coin);
			}
		}
		animateCoins();

	}

	/* onclick events */
	@Override
	public void onClick(View v) {
		// Identifies the clicked view by comparing it with views looked up from the current
		// layout, which is needed because the play button replaces that layout.
		if (v == findViewById(R.id.btnClose)) {
			// Saves the scratch-active flag before finishing, so reopening knows whether this
			// round was already charged.
			persistState();
			SoundManager.getInstance(getApplicationContext()).play(SoundManager.clickSound);
			finish();
			overridePendingTransition(0, R.anim.intoright);
		} else if (v == findViewById(R.id.frm_d)) {
			SoundManager.getInstance(getApplicationContext()).play(SoundManager.clickSound);
			Intent createGameIntent = new Intent(getApplicationContext(), DimondMarket.class);
			createGameIntent.putExtra("store", false);
			startActivity(createGameIntent);
			overridePendingTransition(R.anim.outfromleft, 0);

		} else if (v == findViewById(R.id.frmChipsStore)) {
			SoundManager.getInstance(getApplicationContext()).play(SoundManager.clickSound);
			Intent createGameIntent = new Intent(getApplicationContext(), DimondMarket.class);
			createGameIntent.putExtra("store", true);
			startActivity(createGameIntent);
			overridePendingTransition(R.anim.outfromleft, 0);
		} else if (v == findViewById(R.id.play_scratch)) {
			// A round needs at least one diamond; otherwise the purchase dialog is shown and
			// nothing else changes.
			if (GamePreferences.getDiamonds() >= 1) {
				SoundManager.getInstance(getApplicationContext()).play(SoundManager.clickSound);
				// Marks the round active before charging, so leaving before any scratch saves it
				// as open and the next onCreate does not charge again.
				GamePreferences.setScratchActive(true);
				// The old coin views belong to the layout that setContentView is about to replace,
				// so the list is emptied and showCoinBurst will create fresh ones.
				coinViews.clear();
				lastResultTag = "null";
				// Clears the previous round's list in place; a new list replaces it once the
				// amounts are drawn.
				prizeEntries.clear();
				amountToSymbol.clear();
				amountPool.clear();
				selectedAmounts.clear();
				symbolIds.clear();
				GamePreferences.setDiamonds(GamePreferences.getDiamonds() - 1);
				hideSystemUi();
				// Reloading the layout gives five unscratched panels, and the handler is recreated
				// for the new views.
				setContentView(R.layout.playing_scratch);
				gameHandler = new GameHandler(this, "GameHandler");
				symbolIds.add(0);
				symbolIds.add(1);
				symbolIds.add(2);
				symbolIds.add(3);
				symbolIds.add(4);
				((TextView) findViewById(R.id.txt_d)).setText(Utils.formatNumber(GamePreferences.getDiamonds()));
				// Rebuilds the pool as 0 plus 500 to 9500 in steps of 500, 20 values in all.
				amountPool.add(0);
				for (int i = 500; i < 10000; i += 500) {
					amountPool.add(i);
				}
				((ScratchImageView)findViewById(R.id.sc1)).setTag("sc1");
				((ScratchImageView)findViewById(R.id.sc2)).setTag("sc2");
				((ScratchImageView)findViewById(R.id.sc3)).setTag("sc3");
				((ScratchImageView)findViewById(R.id.sc4)).setTag("sc4");
				((ScratchImageView)findViewById(R.id.sc5)).setTag("sc5");
				// Draws five amounts without replacement; removing each pick guarantees five
				// distinct amounts.
				for (int i = 0; i < 5;) {
					int randomIndex = (new Random()).nextInt(amountPool.size());
					selectedAmounts.add(amountPool.get(randomIndex));
					amountPool.remove(randomIndex);
					i++;
				}
				// Sorting before pairing makes symbol order follow amount order.
				Collections.sort(selectedAmounts);
				// Assign unique symbols
				int symbolIdx = 0;
				for (int i = 0; i < selectedAmounts.size(); i++) {
					amountToSymbol.put(selectedAmounts.get(i), symbolIds.get(symbolIdx));
					symbolIdx++;
				}
				// randomize list
				prizeEntries = new LinkedList<>(amountToSymbol.entrySet());
				Collections.shuffle(prizeEntries);

				// Must run after prizeEntries is built, since it draws and wires panels from
				// entries 0 to 4.
				setupViews();
				revealedCount = 0;
				ArrayList<String> infos = new ArrayList<String>();
				// Each progress update that returns true adds a tagged line, "q-" or "a-", and
				// QuestNotifier receives the list even when it is empty.
				if (GamePreferences.updateMiniGameQuest(GamePreferences.getMiniGameQuestCount() + 1)) {
					infos.add("q-PLAY MINI GAME");
				}
				if (GamePreferences.updateMiniGameAchievement(GamePreferences.getMiniGameAchievementCount() + 1)) {
					infos.add("a-PLAY MINI GAME");
				}

				if (GamePreferences.checkAllDailyQuests(GamePreferences.getDailyQuestProgress())) {
					infos.add("q-Complete All The Daily Quest");
				}
				new QuestNotifier( this, infos);
				
			} else {
				showNoDiamondsDialog();
			}
		}

	}

	/* Activity onCreate and relates methods */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// On API level O exactly, a style is applied to the theme before super.onCreate and
		// setContentView, so the window is created with it.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
			getTheme().applyStyle(R.style.Transparen11, true);
		super.onCreate(savedInstanceState);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.playing_scratch);
		// A nonzero saved pid that differs from this process's pid sends the app back through
		// Splash instead of building a round.
		if (GamePreferences.getSavedPid() != 0 && GamePreferences.getSavedPid() != android.os.Process.myPid()) {
			finishAffinity();
			startActivity(new Intent(this, Splash.class));
		} else {
			hideSystemUi();
			gameHandler = new GameHandler(this, "GameHandler");
			// Builds a round exactly as the play button does: 20-value pool, five distinct draws,
			// ascending symbols, then a shuffle.
			symbolIds.add(0);
			symbolIds.add(1);
			symbolIds.add(2);
			symbolIds.add(3);
			symbolIds.add(4);
			amountPool.add(0);
			for (int i = 500; i < 10000; i += 500) {
				amountPool.add(i);
			}
			for (int i = 0; i < 5;) {
				int randomIndex = (new Random()).nextInt(amountPool.size());
				selectedAmounts.add(amountPool.get(randomIndex));
				amountPool.remove(randomIndex);
				i++;
			}
			Collections.sort(selectedAmounts);
			int symbolIdx = 0;
			for (int i = 0; i < selectedAmounts.size(); i++) {
				amountToSymbol.put(selectedAmounts.get(i), symbolIds.get(symbolIdx));
				symbolIdx++;
			}
			// randomize list
			prizeEntries = new LinkedList<>(amountToSymbol.entrySet());
			Collections.shuffle(prizeEntries);

			// Restores the live flag from the saved one before the check below.
			initScratchTags();
			// Charges a diamond and updates quests only when no round was left active; an active
			// round reopened here gets newly drawn prizes but no new charge.
			if (!GamePreferences.isScratchActive()) {
				GamePreferences.setScratchActive(true);
				GamePreferences.setDiamonds(GamePreferences.getDiamonds() - 1);

				ArrayList<String> infos = new ArrayList<String>();
				if (GamePreferences.updateMiniGameQuest(GamePreferences.getMiniGameQuestCount() + 1)) {
					infos.add("q-PLAY MINI GAME");
				}
				if (GamePreferences.updateMiniGameAchievement(GamePreferences.getMiniGameAchievementCount() + 1)) {
					infos.add("a-PLAY MINI GAME");
				}

				if (GamePreferences.checkAllDailyQuests(GamePreferences.getDailyQuestProgress())) {
					infos.add("q-Complete All The Daily Quest");
				}
				new QuestNotifier(this, infos);
				
			}
			lastResultTag = "null";
			((ScratchImageView)findViewById(R.id.sc1)).setTag("sc1");
			((ScratchImageView)findViewById(R.id.sc2)).setTag("sc2");
			((ScratchImageView)findViewById(R.id.sc3)).setTag("sc3");
			((ScratchImageView)findViewById(R.id.sc4)).setTag("sc4");
			((ScratchImageView)findViewById(R.id.sc5)).setTag("sc5");
			// Draws and wires the panels for the prizeEntries just built, after which the reveal
			// counter is reset for the round.
			setupViews();
			revealedCount = 0;
			((TextView) findViewById(R.id.txt_d)).setText(Utils.formatNumber(GamePreferences.getDiamonds()));
		}
	}

	@Override
	protected void onDestroy() {
		// Saves the scratch-active flag on destroy.
		persistState();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Saves the scratch-active flag on pause.
		persistState();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Applies the same pid check as onCreate on every resume.
		if (GamePreferences.getSavedPid() != 0 && GamePreferences.getSavedPid() != android.os.Process.myPid()) {
			finishAffinity();
			startActivity(new Intent(this, Splash.class));
		} else {
			// Points the shared Utils context and activity at this screen; the reveal popups read
			// their strings through Utils.context.
			Utils.context = this;
			Utils.activity = this;
			hideSystemUi();
			((TextView) findViewById(R.id.tvUserCoin)).setText(Utils.formatNumber(GamePreferences.getCoins()));
			((TextView) findViewById(R.id.txt_d)).setText(Utils.formatNumber(GamePreferences.getDiamonds()));
			((ScratchImageView)findViewById(R.id.sc1)).setTag("sc1");
			((ScratchImageView)findViewById(R.id.sc2)).setTag("sc2");
			((ScratchImageView)findViewById(R.id.sc3)).setTag("sc3");
			((ScratchImageView)findViewById(R.id.sc4)).setTag("sc4");
			((ScratchImageView)findViewById(R.id.sc5)).setTag("sc5");

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Saves the scratch-active flag again after the superclass stop.
		persistState();
	}

	/**
	 * The back button does nothing, so the close button is the only exit from this screen.
	 */
	@Override
	public void onBackPressed() {
	}
}
