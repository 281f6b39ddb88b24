/*
 * Keeps one seat's game state (coins, name, avatar index and card views) together with that seat's
 * views, and keeps the coin and name texts in step with the values. The constructor builds a
 * TurnIndicator and a WinAnimation from the Lottie and image views passed in. loadFromJson fills
 * the values without touching the views, so refreshCoins and refreshName push them to the screen
 * afterwards. addCoins and removeCoins both finish in updateCoins.
 */
package app.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dorlario.bhabhi.Playing;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.gamedata.GameJsonReader;
import utility.CommonUtils;
import utility.GamePreferences;
import utility.MyImageView;

public class PlayerInfo {

    private long coins = 0;
    private FrameLayout frame;
    private MyImageView avatar;

    private TextView coinsText;
    private TextView nameText;
    private TurnIndicator turnIndicator;
    private WinAnimation winAnimation;

    private String name = "";
    private int seatIndex = -1;

    private String userDataKey = "UserData";
    private LottieAnimationView turnAnim;
    private LottieAnimationView winAnim;
    private ImageView imageView;
    /**
     * This is the live list that getCards hands out, and setCards replaces it with the caller's
     * list rather than copying.
     */
    private ArrayList<CardView> cards = new ArrayList<>();
    private int lastImageRes = -1;

    public void clearCards() {
        // Each card view is hidden and detached from its parent before the list is emptied, so
        // cleared cards also leave the layout.
        for (CardView cardView : cards) {
            cardView.setVisibility(View.GONE);
            ViewGroup parent = (ViewGroup) cardView.getParent();
            if (parent != null) {
                parent.removeView(cardView);
            }
        }
        cards.clear();
        cards = new ArrayList<>();
    }

    public void addCard(CardView cardView) {
        cards.add(cardView);
    }

    public void addCoins(long coins) {
        this.coins += coins;
        updateCoins(this.coins);
    }

    public void removeCoins(long coins) {
        this.coins -= coins;
        // Floors at zero: 50 coins minus 80 leaves 0.
        if (this.coins < 0) {
            this.coins = 0;
        }
        updateCoins(this.coins);
    }

    public ArrayList<CardView> getCards() {
        return cards;
    }

    public long getCoins() {
        return coins;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    /**
     * Stays -1 until setImageIndex or loadFromJson sets it.
     */
    private int imageIndex = -1;

    public String getName() {
        return name;
    }

    public TurnIndicator getTurnIndicator() {
        return turnIndicator;
    }

    public FrameLayout getFrame() {
        return frame;
    }

    public MyImageView getAvatar() {
        return avatar;
    }

    public WinAnimation getWinAnimation() {
        return winAnimation;
    }

    public PlayerInfo(Playing activity, int seatIndex, MyImageView avatar,
                      TextView coins, TextView nameText, FrameLayout frame, LottieAnimationView anim,
                      LottieAnimationView winAnim, ImageView imageView) {
        this.seatIndex = seatIndex;
        this.avatar = avatar;
        this.coinsText = coins;
        this.nameText = nameText;
        this.turnAnim = anim;
        this.winAnim = winAnim;
        this.imageView = imageView;
        this.frame = frame;
        this.turnIndicator = new TurnIndicator(activity, this.turnAnim);
        this.winAnimation = new WinAnimation(activity, this.winAnim, this.imageView);
    }

    public void setCards(final ArrayList<CardView> cards) {
        this.cards = cards;
    }

    public void loadFromJson(final JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                final JSONArray jsonArray = jsonObject.getJSONArray("cards");
                // Parsed cards are appended to whatever list is already held; on a JSON error the
                // list is replaced by an empty one.
                this.cards.addAll(GameJsonReader.parseCards(jsonArray));
            } catch (JSONException e) {
                e.printStackTrace();
                this.cards = new ArrayList<>();
            }
            try {
                // The three reads share one try: a missing Name keeps the Coin value already read
                // but leaves name and imageIndex unchanged.
                this.coins = jsonObject.getLong("Coin");
                this.name = jsonObject.getString("Name");
                this.imageIndex = jsonObject.getInt("ImageIndexInArray");
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }

    public void refreshCoins() {
        int userSeat = Playing.seatSelf;
        // Shows the in-memory coins even for the player's own seat, unlike updateCoins.
        coinsText.setText(CommonUtils.formatCompactNumber(coins));
    }

    public void updateCoins(long coins) {
        this.coins = coins;
        coinsText.setText(CommonUtils.formatCompactNumber(coins));
        // For the seat equal to Playing.seatSelf, the value is saved through
        // GamePreferences.saveTimestamp and the text is rewritten from
        // GamePreferences.getTimestamp().
        if (seatIndex == Playing.seatSelf) {
            GamePreferences.saveTimestamp(this.coins);
            coinsText.setText(CommonUtils.formatCompactNumber(GamePreferences.getTimestamp()));
        }
    }

    public void showAvatarImage() {
        // Maps the stored index to a drawable through Playing.cardDrawables and records that
        // resource.
        int imageIndex = Playing.cardDrawables[getImageIndex()];
        avatar.setImageResource(imageIndex);
        lastImageRes = imageIndex;
    }

    /**
     * Unlike showAvatarImage, this takes a drawable resource id directly.
     */
    public void setAvatarImage(int i) {

        lastImageRes = i;
        avatar.setImageResource(i);
    }

    public void setImageIndex(int i) {
        this.imageIndex = i;
    }

    public void refreshName() {
        nameText.setText(name);
    }

    public void setName(String name) {
        this.name = name;
        nameText.setText(name);
    }
}
