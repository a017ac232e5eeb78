// Stand-in for the eGame offline SMS payment screen: nothing can be billed here, so it answers unpaid.
package cn.play.egamesmsoffline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class EGamesPay extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		UnityPlayer.UnitySendMessage(i.getStringExtra("objName"), i.getStringExtra("funName"),
				"false|" + i.getStringExtra("payAlias") + "," + i.getStringExtra("markID"));
		finish();
	}
}
