/*
 * Fetches a list of other games from a remote JSON endpoint and shows it as a grid in a dialog;
 * tapping a tile launches that app if it is installed, otherwise opens its store page. The
 * constructor queues a GET request on a shared Volley queue, then builds and shows the dialog. The
 * response listener parses the list in loadGames, attaches a GameAdapter to the grid and hides the
 * progress view. The listeners and store code read the dialog field that showDialog assigns. The
 * exitOnly flag decides whether the dialog offers a single close button or a keep-playing button
 * plus one that ends the app.
 */
package moreapps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorlario.bhabhi.Playing;
import com.dorlario.bhabhi.R;
import com.makeramen.roundedimageview.RoundedImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class MoreAppsDialog {
	private Activity activity;
	private Dialog dialog;
	/**
	 * When false, the dialog shows keep-playing and exit buttons; when true, it shows one close
	 * button. Set in the constructor before showDialog reads it.
	 */
	private boolean exitOnly = false;
	/**
	 * Read once when the class loads, from a system property with a built-in default; being public
	 * and static, an assignment changes the endpoint for every dialog created afterwards.
	 */
	public static String moreAppsUrl = System.getProperty("more_apps_url", "http://203.0.113.10:3500/getMoreGames/com.dorlario.bhabhi");
	/**
	 * Created on first use from the application context and shared by all instances, so it is not
	 * tied to any one activity.
	 */
	private static com.android.volley.RequestQueue requestQueue;

	/**
	 * Read-only adapter over a fixed list. The observer methods do nothing, so the grid is never
	 * told of changes and the list must not be altered after setAdapter.
	 */
	class GameAdapter implements ListAdapter {
		ArrayList<GameItem> games;

		public GameAdapter(ArrayList<GameItem> games) {
			super();
			this.games = games;
		}

		/**
		 * Initialised when the adapter is built, from the outer dialog's activity.
		 */
		LayoutInflater inflater = LayoutInflater.from(activity);

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		/**
		 * Every item reports itself disabled, so the grid's own item click handling is not used;
		 * taps go to the listener set on each tile in getView.
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public int getCount() {
			return games.size();
		}

		@Override
		public Object getItem(int position) {
			return games.get(position);
		}

		/**
		 * Ids are positions, which matches hasStableIds returning false.
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Tiles are recycled: a view is inflated only when none is handed back, and its child
			// lookups are cached in a ViewHolder stored as the view's tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.listitem_moreapp, null);
				viewHolder.icon = (RoundedImageView) convertView.findViewById(R.id.ivMoreGames_game_icon);
				viewHolder.title = (TextView) convertView.findViewById(R.id.tvMoreGames_game_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Sizes are reapplied on every bind: the frame is a scaleWidth(95) square and the icon
			// scaleWidth(91), for example 190 and 182 if scaleWidth doubles its input, with
			// scaleWidth(5) of padding inside the icon.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) convertView.findViewById(R.id.frmmoreapp).getLayoutParams();
			layoutParams.width = layoutParams.height = CommonUtils.scaleWidth(95);

			FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) viewHolder.icon.getLayoutParams();
			layoutParam.width = layoutParam.height = CommonUtils.scaleWidth(91);

			viewHolder.title.setText(games.get(position).getTitle());
			viewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
			viewHolder.title.setTypeface(GamePreferences.appTypeface);
			Playing.enableMarquee(viewHolder.title);
			((LinearLayout.LayoutParams) viewHolder.title.getLayoutParams()).bottomMargin = CommonUtils.scaleWidth(8);

			int nPadding = CommonUtils.scaleWidth(5);
			viewHolder.icon.setPadding(nPadding, nPadding, nPadding, nPadding);

			final String iconUrl = games.get(position).getIcon();
			// Loads through the application context so the request is not bound to the activity;
			// the placeholder shows until the icon arrives, and RESOURCE caches the transformed
			// image on disk.
			Glide.with(activity.getApplicationContext()).load(iconUrl).placeholder(R.drawable.placeholder_for_glide).dontAnimate()
					.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).into(viewHolder.icon);

			// A new listener is set on each bind, so a recycled view opens the package at its
			// current position rather than the one it was first made for.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openAppOrStore(games.get(position).getPkg(), activity);
				}
			});

			return convertView;
		}

		@Override
		public int getItemViewType(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public boolean isEmpty() {
			return false;
		}

		class ViewHolder {
			RoundedImageView icon;
			TextView title;
		}

	}

	class GameItem {
		String pkg, title, icon;

		GameItem(String pkg, String title, String icon) {
			this.pkg = pkg;
			this.icon = icon;
			this.title = title;
		}

		public String getIcon() {
			return icon;
		}

		public String getPkg() {
			return pkg;
		}

		public String getTitle() {
			return title;
		}
	}

	/**
	 * JSON field names used in parsing; each constant's key equals its name except storelink,
	 * whose key is link.
	 */
	public static enum Key {
		list("list"), pkg("pkg"), title("title"), icon("icon"), storelink("link");

		String key;

		Key(final String key) {
			this.key = key;
		}

		public String getKey() {
			return key;
		}
	}

	public MoreAppsDialog(final Activity activity, boolean isExit) {
		this.activity = activity;
		exitOnly = isExit;
		// Any exception while queueing the request or building the dialog is printed and
		// swallowed, so the object can exist without a shown dialog.
		try {

			// Method 0 selects Volley's GET.
			StringRequest request = new StringRequest(0, moreAppsUrl,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {
								// A body that is not JSON, or that lacks list or any entry's pkg,
								// title or icon, throws JSONException. Because loadGames builds
								// the whole list before touching the grid, one bad entry leaves
								// the grid empty.
								loadGames(new JSONObject(response));
							} catch (JSONException e) {
								e.printStackTrace();
								dialog.findViewById(R.id.pro_moreGame).setVisibility(View.GONE);
								Toast.makeText(activity.getApplicationContext(), activity.getString(R.string._TextCrosscheckConnectivity), Toast.LENGTH_SHORT).show();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// Shows the error's own message when it has one, otherwise the
							// connectivity hint.
							Toast.makeText(activity.getApplicationContext(), error.getMessage() != null ? error.getMessage() : activity.getString(R.string._TextCrosscheckConnectivity), Toast.LENGTH_SHORT)
									.show();
						}
					});
			if (requestQueue == null) {
				requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(activity.getApplicationContext());
			}
			requestQueue.add(request);

			// Assigns the dialog field that both listeners dereference.
			showDialog();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Tries the market URI first and falls back to the Play web page when no app handles it; when
	 * offline it shows a toast and cancels the dialog instead.
	 */
	private void openStore(String gamePkg, Activity activity) {
		if (isOnline(activity.getApplicationContext())) {
			try {
				activity.startActivity(
						new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + gamePkg)));
			} catch (android.content.ActivityNotFoundException anfe) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=" + gamePkg)));
			}
		} else {
			Toast.makeText(activity, "NO INTERNET CONNECTION", Toast.LENGTH_SHORT).show();
			dialog.cancel();
		}
	}

	private void loadGames(JSONObject response) throws JSONException {
		ArrayList<GameItem> gameItemList = new ArrayList<MoreAppsDialog.GameItem>();

		// getJSONArray throws if list is missing or not an array; an empty array yields an empty
		// grid.
		JSONArray gamesArray = response.getJSONArray(Key.list.getKey());

		for (int i = 0; i < gamesArray.length(); i++) {
			JSONObject gameObj = gamesArray.getJSONObject(i);

			gameItemList.add(new GameItem(gameObj.getString(Key.pkg.getKey()), gameObj.getString(Key.title.getKey()),
					gameObj.getString(Key.icon.getKey())));

		}

		GameAdapter gAdapter = new GameAdapter(gameItemList);
		GridView gridView = (GridView) dialog.findViewById(R.id.gridApps);
		gridView.setAdapter(gAdapter);

		// The progress view is hidden only after the adapter is attached.
		dialog.findViewById(R.id.pro_moreGame).setVisibility(View.GONE);

	}

	/**
	 * Method use to show dialog.
	 */
	private void showDialog() {

		dialog = new Dialog(activity, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.activity_moareapp);
		dialog.setCancelable(true);
		// The slide animation is set by writing the window attributes directly.
		dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;

		// Each block sets a scaled height and derives the width from the design aspect ratio,
		// multiplying before dividing so integer rounding happens once. For example, if
		// scaleWidth(307) gives 614, mainfrm's width is 614*512/307 = 1024.
		FrameLayout.LayoutParams layoutparams1 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.mainfrm).getLayoutParams();
		layoutparams1.height = CommonUtils.scaleWidth(307);
		layoutparams1.width = layoutparams1.height * 512 / 307;

		FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frm_moreGames).getLayoutParams();
		layoutparams.height = CommonUtils.scaleWidth(285);
		layoutparams.width = layoutparams.height * 460 / 285;

		FrameLayout.LayoutParams layoutparams2 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.ivTitle_moreGame).getLayoutParams();
		layoutparams2.height = CommonUtils.scaleWidth(40);
		layoutparams2.width = layoutparams2.height * 130 / 40;
		layoutparams2.topMargin = CommonUtils.scaleWidth(8);

		FrameLayout.LayoutParams layoutparams3 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frm_moreGame_grid_container)
				.getLayoutParams();
		layoutparams3.height = CommonUtils.scaleWidth(220);
		layoutparams3.width = layoutparams3.height * 460 / 220;

		FrameLayout.LayoutParams layoutparams4 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frm_moreGame_grid).getLayoutParams();
		layoutparams4.height = CommonUtils.scaleWidth(120);
		// The top margin is a quarter of the scaled height, for example 30 for a height of 120.
		layoutparams4.topMargin = layoutparams4.height * 30 / 120;

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btn_EXIT)
				.getLayoutParams();
		Button btnClose = (Button) dialog.findViewById(R.id.btn_EXIT);
		// Both buttons start at a 96:50 ratio, so a height of 50 gives a width of 96.
		params.height = CommonUtils.scaleWidth(50);
		params.width = params.height * 96 / 50;

		btnClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
		btnClose.setTypeface(GamePreferences.appTypeface);
		btnClose.setPadding(0, 0, 0, CommonUtils.scaleWidth(8));

		Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);

		params = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btn_cancel).getLayoutParams();
		params.height = CommonUtils.scaleWidth(50);
		params.width = params.height * 96 / 50;
		btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
		btnCancel.setTypeface(GamePreferences.appTypeface);
		btnCancel.setPadding(0, 0, 0, CommonUtils.scaleWidth(8));

		// In exit-only mode, btn_cancel keeps whatever visibility its layout gives it.
		if (exitOnly) {
			btnClose.setText(R.string.CLOSE_TEXT);
		} else {
			btnCancel.setVisibility(View.VISIBLE);
			btnCancel.setBackgroundResource(R.drawable.redbutton);
			btnCancel.setText(R.string.exitTEXT);
			btnClose.setText(R.string._TextKEEPPLAYING);
			btnClose.setBackgroundResource(R.drawable.click_green_keep_play);
			
			// The keep-playing button is widened to 140:50, giving 140 for height 50, and its text
			// style is set again; the lookup returns the same view as before.
			params = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btn_EXIT).getLayoutParams();
			btnClose = (Button) dialog.findViewById(R.id.btn_EXIT);
			params.height = CommonUtils.scaleWidth(50);
			params.width = params.height * 140 / 50;
			btnClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
			btnClose.setTypeface(GamePreferences.appTypeface);
			btnClose.setPadding(0, 0, 0, CommonUtils.scaleWidth(8));
		}

		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.getInstance(activity).playSound(SoundManager.buttonClickSound);
				dialog.dismiss();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.getInstance(activity).playSound(SoundManager.buttonClickSound);
				dialog.cancel();
				// Kills the app's own process, ending everything running in it, not only this
				// activity.
				android.os.Process.killProcess(android.os.Process.myPid());
				activity.finish();
				activity.overridePendingTransition(0, R.anim.intoright);
			}
		});

		// Runs before the guard below, so it applies even when the dialog is not shown.
		CommonUtils.hideSystemUi(dialog.getWindow());

		// Skips showing if the activity is closing; a dialog built just above is never already
		// showing here.
		if ((activity.isFinishing()) || (dialog.isShowing())) {
			return;
		}

		// Show without focus first, then copy the activity's system UI visibility
		dialog.getWindow().setFlags(8, 8);
		dialog.show();
		// Copies the activity's current decor flags so the dialog's system bar visibility matches
		// the screen behind it.
		dialog.getWindow().getDecorView()
				.setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());

		// Clear the not focusable flag from the window
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

		// Sets the activity's pending transition; the dialog itself animates with SlideAnimation.
		activity.overridePendingTransition(R.anim.outfromleft, 0);

	}

	/**
	 * getPackageInfo throws NameNotFoundException when the package is absent, and that is the only
	 * path that returns true.
	 */
	private static boolean isNotInstalled(String gamePkg, Context context) {
		PackageManager pm = context.getPackageManager();
		boolean game_installed = false;
		try {
			pm.getPackageInfo(gamePkg, PackageManager.GET_ACTIVITIES);
			game_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			game_installed = false;
		}
		return !game_installed;
	}

	private void launchApp(String gamePkg, Activity activity) {

		// Returns null for a package with no launchable activity, in which case the tap does
		// nothing; a failed start is only printed.
		Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(gamePkg);
		if (launchIntent != null) {
			try {

				activity.startActivity(launchIntent);
			} catch (android.content.ActivityNotFoundException anfe) {
				anfe.printStackTrace();
			}
		}
	}

	private boolean isOnline(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no active network, which counts as
		// offline; a network that is still connecting counts as online.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {

			return true;
		} else {
			return false;
		}
	}

	private void openAppOrStore(String gamePkg, Activity activity) {
		// Checks installation through the activity's package manager, then either opens the store
		// or launches the app.
		if (isNotInstalled(gamePkg, activity)) {
			openStore(gamePkg, activity);
		} else {
			launchApp(gamePkg, activity);
		}
	}

}
