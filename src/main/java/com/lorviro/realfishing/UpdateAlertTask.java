/*
 * Checks online whether a newer version of the app is listed and offers an upgrade. doInBackground
 * fetches JSON through JSONParser, compares its "version" with the installed versionName, and
 * keeps the dialog text when the listed version is newer. onPostExecute, on the UI thread, shows
 * an upgrade dialog that opens the store page. RealFishing starts it after billing connects to the
 * Google store, passing itself as the single Context parameter.
 */
package com.lorviro.realfishing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.ContextThemeWrapper;

import java.util.StringTokenizer;

import org.json.JSONObject;

public class UpdateAlertTask extends AsyncTask<Context, Void, Boolean> {
	/**
	 * Set from the first parameter in doInBackground, then used by onPostExecute and the Upgrade
	 * button.
	 */
	private Context activity;
	/**
	 * Set only on the path that returns true, which is the only case in which onPostExecute reads
	 * it.
	 */
	private String whatsNew;

	public UpdateAlertTask() {
	}

	@Override
	protected Boolean doInBackground(Context... params) {
		this.activity = params[0];
		String urlString = "https://androidquery.appspot.com/api/market?app="
				+ activity.getPackageName();
		try {
			JSONParser jsonParser = new JSONParser();
			JSONObject jsonObject = jsonParser.getJSONFromUrl(urlString);

			String verL = jsonObject.getString("version");
			String verC = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0).versionName;
			// A three-character version such as "1.2" becomes "1.2.0". Longer strings are left as
			// they are.
			if (verC.length() == 3)
				verC += ".0";
			
			if (verL.length() == 3)			
				verL+=".0";		
			StringTokenizer tokenizerL = new StringTokenizer(verL, ".");
			StringTokenizer tokenizerC = new StringTokenizer(verC, ".");
			// Compares the versions part by part from the left, and the first differing part
			// decides. For example, 1.2.0 against 1.3.1 shows the dialog because 2 < 3. Equal
			// versions return false, and a missing part counts as 0. Any exception also returns
			// false.
			while (tokenizerC.hasMoreTokens() || tokenizerL.hasMoreTokens()) {
				String tC = tokenizerC.hasMoreTokens() ? tokenizerC.nextToken() : "0";
				String tL = tokenizerL.hasMoreTokens() ? tokenizerL.nextToken() : "0";
				if (Integer.parseInt(tC) < Integer.parseInt(tL)) {				
					JSONObject dialog = jsonObject.getJSONObject("dialog");
					whatsNew = dialog.getString("wbody");								
					return true;
				}
				else if(Integer.parseInt(tC) > Integer.parseInt(tL)){
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			AlertDialog.Builder builder;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				builder = new AlertDialog.Builder(new ContextThemeWrapper(
						activity, R.style.AlertDialogCustom));
			else
				builder = new AlertDialog.Builder(activity);

			// Opens this app's page in the store using the same Context that started the task.
			builder.setPositiveButton("Upgrade", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse("market://details?id="
							+ activity.getPackageName()));
					activity.startActivity(i);
				}
			});
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					return;
				}
			});
			builder.setTitle("Upgrade Notice");
			// Turns "<br/>" tags from the server text into line breaks for the dialog message.
			builder.setMessage(whatsNew.replace("<br/>", "\n"));
			AlertDialog dialog = builder.create();
			dialog.show();
		}

	}
}
