/*
 * On a view click, picks one of two Base64-encoded web addresses by whether the device is in
 * television mode, then opens it with a VIEW intent.
 */
package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

public class LinkClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {

		String url;

		UiModeManager uiManager = (UiModeManager)v.getContext().getSystemService(Context.UI_MODE_SERVICE);
        if(uiManager.getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION) {
			url = new String(Base64.decode("aHR0cHM6Ly9nYW1lZHZhLmNvbQ==", 0));
        }
        else {
			url = new String(Base64.decode("aHR0cHM6Ly9zdHJhbm5pa21vZHoubWUv", 0));
        }
		
		Uri u = Uri.parse(url);
		Intent i =  new Intent("android.intent.action.VIEW").setData(u);
		// A context that is not an Activity needs this flag to start an activity, so the view's
		// context works whatever its type.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		v.getContext().startActivity(i);
	}	
    
}
