/*
 * Rounded image view that shows an image supplied as Base64 text, loaded through Glide with the
 * default user drawable as placeholder and error image.
 */
package utility;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorlario.bhabhi.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MyImageView extends RoundedImageView {


    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void loadBase64Image(String base64,Activity activity) {

        // Stops before decoding when the activity is finishing, because the Glide request is tied
        // to that activity's lifecycle.
        if (activity.isFinishing()){
            return;
        }
        byte[] imageBytes = Base64.decode(base64, Base64.DEFAULT);
        // Disk and memory caching are both off, so every call decodes these bytes again.
        Glide.with(activity).load(imageBytes).placeholder(R.drawable.deafaultuser).error(R.drawable.deafaultuser).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(this);
    }
}
