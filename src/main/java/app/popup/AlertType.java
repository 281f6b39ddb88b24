/*
 * Lists the popup kinds, each tied to the drawable resource id of its title image, which
 * getImageId returns.
 */
package app.popup;

import com.dorlario.bhabhi.R;

public enum AlertType {
    CONGRATS(R.drawable.text_congrats),
    ALERT(R.drawable.text_alert),
    EXIT(R.drawable.text_exit),
    OUT_OF_COINS(R.drawable.text_outofcoin),
    INSTRUCTION(R.drawable.text_instruction),

    BUYORSELL(R.drawable.text_buy_sell),
    PURCHASEFAILED(R.drawable.text_purchsefail),
    PURCHASE(R.drawable.text_purchase);

    /**
     * Package-visible, so code in the same package can also read it directly.
     */
    int imageId;

    AlertType(int imageId) {
        this.imageId = imageId;
    }

    public int getImageId() {
        return imageId;
    }
}
