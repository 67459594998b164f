/*
 * Runs MainActivity under Robolectric with the Facebook SDK session. The tests check three things:
 * one tab per Ekran and a title change on click; a post with a cached publish token opening a feed
 * dialog whose URL carries the post fields and whose success redirect toasts only the post id; and
 * a cancelled login closing the session with no dialog. Each test builds a fresh activity after
 * the SDK's static session state is cleared.
 */
package mds.steam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.SharedPreferencesTokenCachingStrategy;
import com.facebook.TokenCachingStrategy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void start() throws Exception {
		// the SDK keeps its session and the first test's context in statics: start each test as a new process
		Session.setActiveSession(null);
		// The field is private, so it is cleared by reflection before the new activity is built.
		Field staticContext = Session.class.getDeclaredField("staticContext");
		staticContext.setAccessible(true);
		staticContext.set(null, null);
		// setup() drives the activity through creation and resume, so onCreate has already built
		// the tabs and the poster.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void startsWithATabPerScreenAndAClickSetsTheTitle() {
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(Ekran.values().length, tabs.getChildCount());
		tabs.getChildAt(Ekran.CASTLE.ordinal()).performClick();
		assertTrue(tabs.getChildAt(Ekran.CASTLE.ordinal()).isSelected());
		assertEquals("CASTLE", activity.getTitle().toString());
	}

	@Test
	public void feedDialogCarriesThePostAndReportsOnlyAPostId() throws Exception {
		// A cached token with publish_actions, expiring an hour from now, lets the post open the
		// feed dialog directly instead of starting a login as in the cancelled-login test.
		Bundle token = new Bundle();
		TokenCachingStrategy.putToken(token, "token");
		TokenCachingStrategy.putExpirationMilliseconds(token, System.currentTimeMillis() + 3600000);
		TokenCachingStrategy.putLastRefreshMilliseconds(token, System.currentTimeMillis());
		TokenCachingStrategy.putSource(token, AccessTokenSource.FACEBOOK_APPLICATION_WEB);
		TokenCachingStrategy.putPermissions(token, Arrays.asList("publish_actions"));
		new SharedPreferencesTokenCachingStrategy(activity).save(token);

		WebView webView = post();
		String url = shadowOf(webView).getLastLoadedUrl();
		// The message Hello becomes the description and coins.png becomes the picture under
		// example.com/images/, all URL-encoded, while link, name and caption come from the poster
		// itself.
		for (String part : new String[] {"link=http%3A%2F%2Fexample.com%2F",
				"picture=http%3A%2F%2Fexample.com%2Fimages%2Fcoins.png", "name=Steam",
				"caption=Steam%20game", "description=Hello"})
			assertTrue(url, url.contains(part));
		// Feeding the success redirect to the dialog's WebViewClient makes the poster report
		// post_id 42, which posted shows as a toast.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "fbconnect://success?post_id=42");
		assertEquals("42", ShadowToast.getTextOfLatestToast());

		// a refreshed token keeps the session open: the post already shown is not offered again
		int dialogs = ShadowDialog.getShownDialogs().size();
		Bundle refresh = new Bundle();
		refresh.putString("access_token", "token2");
		refresh.putString("expires_in", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
		// extendTokenCompleted is private, so reflection calls it to apply the refresh bundle to
		// the open session.
		Method extendTokenCompleted = Session.class.getDeclaredMethod("extendTokenCompleted", Bundle.class);
		extendTokenCompleted.setAccessible(true);
		extendTokenCompleted.invoke(Session.getActiveSession(), refresh);
		// The main looper is idled so queued callbacks run before the state and dialog count are
		// checked.
		ShadowLooper.idleMainLooper();
		assertEquals(SessionState.OPENED_TOKEN_UPDATED, Session.getActiveSession().getState());
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

		ShadowToast.reset();
		webView = post();
		// A cancel redirect carries no post_id, and no toast follows.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "fbconnect://cancel");
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void cancelledLoginHandedOnClosesTheSession() {
		activity.facebookPoster.tryToPostAndAuthorize("Hello", "coins.png");
		ShadowLooper.idleMainLooper();
		// Without a cached token the poster starts the SDK's login activity for a result and
		// leaves the session OPENING.
		Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("com.facebook.LoginActivity", login.getComponent().getClassName());
		assertEquals(SessionState.OPENING, Session.getActiveSession().getState());

		// receiveResult goes through MainActivity.onActivityResult, so the cancel reaches the
		// session via authorizeCallback.
		shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
		ShadowLooper.idleMainLooper();
		assertEquals(SessionState.CLOSED_LOGIN_FAILED, Session.getActiveSession().getState());
		assertNull(ShadowDialog.getLatestDialog());
	}

	private WebView post() {
		// Idling lets the session open from the cache and show the feed dialog before it is looked
		// up.
		activity.facebookPoster.tryToPostAndAuthorize("Hello", "coins.png");
		ShadowLooper.idleMainLooper();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return find(dialog.getWindow().getDecorView());
	}

	/**
	 * Depth-first search returning the first WebView in child order, or null when the tree has
	 * none.
	 */
	private static WebView find(View view) {
		if (view instanceof WebView) return (WebView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		return null;
	}
}
