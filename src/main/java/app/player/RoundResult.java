/*
 * Plain holder of one player's round outcome: name, coin count, avatar image index and a map of
 * card views keyed by integer.
 */
package app.player;

import java.util.Map;

public class RoundResult
{
    private String name;
    private int coins;
    private int imageIndex;
    /**
     * The setter stores the map as given and the getter returns that same instance, with no copy.
     */
    private Map<Integer, CardView> cards;

    public String getName() {
        return this.name;
    }

    public void setCards(final Map<Integer, CardView> cards) {
        this.cards = cards;
    }

    public void setImageIndex(final int imageIndex) {
        this.imageIndex = imageIndex;
    }

    public void setCoins(final int coins) {
        this.coins = coins;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public Map<Integer, CardView> getCards() {
        return this.cards;
    }

    public int getImageIndex() {
        return this.imageIndex;
    }

    public int getCoins() {
        return this.coins;
    }
}
