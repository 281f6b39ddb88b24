/*
 * Shows a cancelable popup that offers to share a fixed text and image through WhatsApp. Both the
 * inner panel and the centre button call shareViaWhatsApp, which checks storage permission and
 * whether the WhatsApp package is installed, then builds a send intent. The intent gets the text
 * from two string resources and, when possible, a MediaStore URI of a bundled drawable written by
 * bitmapToUri. The close button uses a touch listener that tints on press and dismisses on release
 * after a one-second tap guard.
 */
package app.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.dorlario.bhabhi.HomeScreenNew;
import com.dorlario.bhabhi.R;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class WhatsAppShareDialog {
    private Context context;
    private Activity activity;
    private Dialog dialog;
    private long lastClickTime = 0;
    private String title;

    /**
     * The context argument is not used; the application context is taken from the activity. A null
     * title throws when toUpperCase is called.
     */
    public WhatsAppShareDialog(Context context, Activity activity, String title) {
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.title = title.toUpperCase();
        buildDialog();
    }

    /**
     * iSid and wpREF are string resource ids joined with a newline to form the shared text.
     */
    private void shareViaWhatsApp(int iSid, int wpREF) {
        // Check the SDK version and whether the permission is already granted or not.

        if (!checkStoragePermission()) {
            // When a permission request was just launched, this tap does nothing more; the user
            // has to tap share again once it is granted.
            return;
        }

        try {
            // Checked first, so a missing app shows a toast instead of an intent that cannot be
            // delivered.
            if (isPackageInstalled("com.whatsapp", activity)) {
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setPackage("com.whatsapp");
                // The wildcard type lets one intent carry both the text and the image stream.
                whatsappIntent.setType("*/*");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT,
                        context.getString(iSid)
                                +
                                "\n"
                                +
                                context.getString(wpREF));

                try {

                    // Each share decodes the drawable and inserts a new copy into MediaStore, so
                    // repeated shares add repeated images.
                    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
                            R.drawable.img_wpshare);
                    Uri bitmapUri = bitmapToUri(activity, bitmap);

                    if (bitmapUri != null) {
                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
                    }


                } catch (java.lang.NullPointerException e) {
                    e.printStackTrace();
                }

                // The result comes back to the activity under HomeScreenNew.gameRequestCode; the
                // dialog is dismissed only after the intent has been started.
                activity.startActivityForResult(whatsappIntent, HomeScreenNew.gameRequestCode);
                dialog.dismiss();
            } else {
                Toast.makeText(activity, "Please install whatsapp first and Try again", Toast.LENGTH_LONG).show();
            }
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "no app found", Toast.LENGTH_LONG).show();
        }

    }

    public static Uri bitmapToUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // insertImage returns the new image's URI as a string; the image title is IMG_ followed by
        // the current time as text.
        return Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "IMG_" + Calendar.getInstance().getTime(), null));
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not known to the package
     * manager, which is how absence is detected.
     */
    private boolean isPackageInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Below API 23 the permission is granted at install time, and from API 29 MediaStore needs
     * none, so this returns true. Request code
     * 1112 is the value the activity's result callback would see.
     */
    private boolean checkStoragePermission() {
        // Check the SDK version and whether the permission is already granted or not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && activity.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Only API 23 to 28 without the grant reach here; the request is shown and false stops
            // the current share.
            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest
                    .permission.WRITE_EXTERNAL_STORAGE}, 1112);
            return false;
        }
        return true;
    }
    /**
     * Sizes are set from one scaled dimension with the other side kept to the artwork's ratio,
     * then listeners are attached and the dialog is shown.
     */
    private void buildDialog() {
        SoundManager soundManager = SoundManager.getInstance(context);

        dialog = new Dialog(activity, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_whatsapppshare);
        // Unlike the special-offer popup, back press or an outside tap can dismiss this one.
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;

        View frmshare_frm = dialog.findViewById(R.id.frmshare);
        LayoutParams layoutParams = (LayoutParams) frmshare_frm
                .getLayoutParams();
        layoutParams.height = CommonUtils.scaleWidth(264);
        // Example: if scaleWidth(264) gives 132, the width is 132 * 438 / 264 = 219.
        layoutParams.width = layoutParams.height * 438 / 264;

        View tvtitle_TextView = dialog.findViewById(R.id.tvTitle);
        layoutParams = (LayoutParams) tvtitle_TextView.getLayoutParams();
        layoutParams.height = CommonUtils.scaleWidth(24);
        layoutParams.width = layoutParams.height * 135 / 24;
        layoutParams.topMargin = CommonUtils.scaleWidth(10);

        View btnClose_img = dialog.findViewById(R.id.btnClose);
        layoutParams = (LayoutParams) btnClose_img.getLayoutParams();
        layoutParams.width = layoutParams.height = CommonUtils.scaleWidth(40);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.lininner).getLayoutParams();
        layoutParams2.height = CommonUtils.scaleWidth(155);
        layoutParams2.width = layoutParams2.height * 360 / 155;
        layoutParams2.topMargin = CommonUtils.scaleWidth(9);

        layoutParams2 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.img_tressue).getLayoutParams();
        layoutParams2.height = CommonUtils.scaleWidth(133);
        layoutParams2.width = layoutParams2.height * 130 / 133;

        layoutParams2 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.img_arrow).getLayoutParams();
        layoutParams2.height = CommonUtils.scaleWidth(24);
        layoutParams2.width = layoutParams2.height * 78 / 24;

        layoutParams2 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.img_whatsup).getLayoutParams();
        layoutParams2.height = layoutParams2.width = CommonUtils.scaleWidth(95);
        layoutParams2.leftMargin = CommonUtils.scaleWidth(5);

        layoutParams2 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.txtstr2).getLayoutParams();
        layoutParams2.width = layoutParams2.height = CommonUtils.scaleWidth(18);

        Typeface tf = GamePreferences.appTypeface;
        ((TextView) dialog.findViewById(R.id.txtstr1)).setTypeface(tf);
        ((TextView) dialog.findViewById(R.id.txtstr3)).setTypeface(tf);
        ((TextView) dialog.findViewById(R.id.ivcenterWpImage)).setTypeface(tf);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dialog.findViewById(R.id.ivcenterWpImage).getLayoutParams();
        params.height = CommonUtils.scaleWidth(49);
        params.width = params.height * 115 / 49;

        dialog.findViewById(R.id.ivcenterWpImage).setPadding(0,0,0, CommonUtils.scaleWidth(8));

        ((TextView) dialog.findViewById(R.id.txtstr1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(13));
        ((TextView) dialog.findViewById(R.id.txtstr3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(13));
        ((Button) dialog.findViewById(R.id.ivcenterWpImage)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));

        // A touch listener is used instead of a click listener so the button can be tinted while
        // pressed.
        dialog.findViewById(R.id.btnClose).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        try {
                            ((ImageView) v).setColorFilter(context
                                    .getResources().getColor(R.color.Checkcolor),
                                    PorterDuff.Mode.SRC_ATOP);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    case MotionEvent.ACTION_CANCEL:
                        try {
                            ((ImageView) v).clearColorFilter();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    case MotionEvent.ACTION_UP:
                        try {
                            ((ImageView) v).clearColorFilter();

                            // A release within one second of the last accepted one clears the tint
                            // but does not dismiss or play a sound.
                            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                                return false;
                            }

                            lastClickTime = SystemClock.elapsedRealtime();

                            soundManager.playSound(SoundManager.buttonClickSound);

                            if (v == dialog.findViewById(R.id.btnClose)) {

                             dialog.dismiss();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                }

                // Returning true consumes every event this switch sees, so no click listener on
                // this view would run.
                return true;
            }
        });

        // The panel and the centre button both start the same share and, unlike the close button,
        // have no tap-interval guard.
        dialog.findViewById(R.id.lininner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.playSound(SoundManager.buttonClickSound);
                shareViaWhatsApp(R.string.Share_text, R.string.shared_via);
            }
        });
        dialog.findViewById(R.id.ivcenterWpImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.playSound(SoundManager.buttonClickSound);
                shareViaWhatsApp(R.string.Share_text, R.string.shared_via);
            }
        });


        // System UI is hidden on the dialog window before it is shown.
        CommonUtils.hideSystemUi(dialog.getWindow());
        if (!activity.isFinishing() && !dialog.isShowing()) {
            // show unfocused first so the dialog can take over the activity's system UI visibility
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            activity.overridePendingTransition(R.anim.outfromleft, 0);
        }
    }

}
