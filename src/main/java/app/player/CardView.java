package app.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorlario.bhabhi.R;

import java.util.Arrays;

import utility.GamePreferences;

/**
 * One playing card. Its name is the suit letter, a dash and the rank, e.g. "k-14": suits k
 * (kaali), l (laal), f (fulli) and c (charkat); ranks 2 to 14, the ace being 14. The face comes
 * from the chosen card face set and the back from the chosen card cover.
 */
public class CardView extends ImageView implements Comparable<CardView> {
    /**
     * Every card, grouped by suit and ascending by rank within a suit; hands sort in this order, so
     * the ace of spades (k-14) ends a hand that holds it.
     */
    public static final String[] cardNames = {
            "l-2", "l-3", "l-4", "l-5", "l-6", "l-7", "l-8", "l-9", "l-10", "l-11", "l-12", "l-13", "l-14",
            "f-2", "f-3", "f-4", "f-5", "f-6", "f-7", "f-8", "f-9", "f-10", "f-11", "f-12", "f-13", "f-14",
            "c-2", "c-3", "c-4", "c-5", "c-6", "c-7", "c-8", "c-9", "c-10", "c-11", "c-12", "c-13", "c-14",
            "k-2", "k-3", "k-4", "k-5", "k-6", "k-7", "k-8", "k-9", "k-10", "k-11", "k-12", "k-13", "k-14"};
    /**
     * Face drawable of each entry of cardNames in the chosen face set, e.g. card1_k_14.
     */
    public static int[] cardValues = new int[cardNames.length];
    private static final int[] coverImages = {R.drawable.blind_card1, R.drawable.blind_card2, R.drawable.blind_card3, R.drawable.blind_card4, R.drawable.blind_card5};
    private static int coverImage;

    private String cardName;
    private int colorFilterColor;

    static {
        loadCardImages();
    }

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads the chosen face set and cover again; cards on screen change on their next showFace or
     * showBack.
     */
    public static void loadCardImages() {
        Context context = GamePreferences.getInstance();
        for (int i = 0; i < cardNames.length; i++) {
            cardValues[i] = context.getResources().getIdentifier("card" + GamePreferences.getCardFace() + "_" + cardNames[i].replace('-', '_'), "drawable", context.getPackageName());
        }
        coverImage = coverImages[GamePreferences.getCardCover() - 1];
    }

    public void setCard(String name) {
        cardName = name;
        showFace();
    }

    public String getCardName() {
        return cardName;
    }

    public String getSuit() {
        return cardName.split("-")[0];
    }

    public int getRank() {
        return Integer.parseInt(cardName.split("-")[1]);
    }

    /**
     * Rank with the ace counted as 1.
     */
    public int getLowRank() {
        return getRank() == 14 ? 1 : getRank();
    }

    public boolean matches(CardView card) {
        return cardName.equals(card.cardName);
    }

    public void showFace() {
        setImageResource(cardValues[Arrays.asList(cardNames).indexOf(cardName)]);
    }

    public void showBack() {
        setImageResource(coverImage);
    }

    /**
     * Face up with no tint.
     */
    public void resetState() {
        clearColorFilter();
        colorFilterColor = 0;
        showFace();
    }

    public int getColoFilterColor() {
        return colorFilterColor;
    }

    public void setColoFilterColor(int color) {
        colorFilterColor = color;
    }

    @Override
    public int compareTo(CardView card) {
        return Arrays.asList(cardNames).indexOf(cardName) - Arrays.asList(cardNames).indexOf(card.cardName);
    }

    @Override
    public String toString() {
        return cardName;
    }
}
