/*
 * Shows a tab strip with one tab per Ekran constant, retitling the activity after the clicked tab,
 * and owns a FacebookPoster that reports each finished post back here as a toast of its post id.
 * Login results reaching onActivityResult are passed on to that poster.
 */
package mds.steam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

// start aplikacji: taby ekranow gry oraz poster na Facebooka
public class MainActivity extends Activity implements FakeTabView.TabClickedListener, FacebookPoster.FacebookPostListener {

	FacebookPoster facebookPoster;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FakeTabView fakeTabView = new FakeTabView(this);
		// The Ekran constant itself is the tab token, so tabClicked can cast it back.
		for (Ekran ekran : Ekran.values())
			fakeTabView.addTab(ekran.name(), android.R.drawable.ic_menu_view, ekran);
		fakeTabView.setTabClickedListener(this);
		setContentView(fakeTabView);
		facebookPoster = new FacebookPoster(this, this, this);
	}

	@Override
	public void tabClicked(FakeTabView fakeTabView, Object token) {
		setTitle(((Ekran) token).name());
	}

	// wynik logowania do Facebooka musi trafic do sesji
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		facebookPoster.authorizeCallback(requestCode, resultCode, data);
	}

	@Override
	public void posted(String postId) {
		Toast.makeText(this, postId, Toast.LENGTH_LONG).show();
	}
}
