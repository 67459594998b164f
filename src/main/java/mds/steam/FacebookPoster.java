/*
 * Posts a feed story to Facebook, logging in first if needed. A caller builds it with a host
 * activity and a listener, then calls tryToPostAndAuthorize. Once the active session reports open,
 * tryToPost builds the feed dialog from string resources, and the listener receives the new post's
 * id. The host activity must pass its login results through authorizeCallback so the session can
 * finish opening.
 */
package mds.steam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;

public class FacebookPoster extends Activity{

	public interface FacebookPostListener {
		public void posted(String postId);
	}
	
	private Activity context;
	private FacebookPostListener facebookPostListener;
	
	/**
	 * The base argument is not stored; all resources and the dialog use the given activity.
	 */
	public FacebookPoster(Activity context, FacebookPostListener facebookPostListener, Context base) {
		this.context = context;
		this.facebookPostListener = facebookPostListener;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		}
	}
	
	/**
	 * Passing true lets the SDK show its login screen when no open session is available.
	 */
	public void tryToPostAndAuthorize(final String message, final String icon) {
		Session.openActiveSession(context, true, new Session.StatusCallback() {
			
			@Override
			public void call(Session session, SessionState state,Exception exception) {
				Log.d("debug","in call");
				Log.d("debug","session string" + session.toString());
				if (session.isOpened()) {
					Log.d("debug","in call session is open");
					// The callback can fire again on later state changes; removing it here keeps
					// one request from showing more than one dialog.
					session.removeCallback(this);
					tryToPost(message,icon);
				}
				if (session.isClosed()) {
					Log.d("debug","in call is closed");
				}
			}
		});
	}
	
	/**
	 * Unlike onActivityResult, this has no null check, so call it only after tryToPostAndAuthorize
	 * has started a session.
	 */
	public void authorizeCallback(int activityCode, int resultCode, Intent data) {
		Session.getActiveSession().onActivityResult(context, activityCode, resultCode, data);
	}
	
	private void tryToPost(String message, String icon) {
		Log.d("debug icon",icon);
		
		Resources resources = context.getResources();
		Bundle parameters = new Bundle();
		parameters.putString("link", resources.getString(R.string.facebook_link));
		// The icon name is appended to the base image URL, so an icon of "a.png" gives that base
		// followed by "a.png".
		parameters.putString("picture", resources.getString(R.string.facebook_base_image_url) + icon);
		parameters.putString("name", resources.getString(R.string.facebook_title));
		parameters.putString("caption", resources.getString(R.string.facebook_caption));
		parameters.putString("description", message);
		
		Session session = Session.getActiveSession();
		Log.d("debug","in trytopost");
		WebDialog feedDialog =
		    new WebDialog.FeedDialogBuilder(context,session, parameters)
		        .setOnCompleteListener(new WebDialog.OnCompleteListener() {

		            @Override
		            public void onComplete(Bundle values,FacebookException error) {
		            	// If values is null the catch logs the problem; a missing post_id just
		            	// skips the listener, so it hears only of posts that got an id.
		            	try {
		                String postId = values.getString("post_id");
		                if(postId != null) {
		                    facebookPostListener.posted(postId);
		                }
		            	} catch(Exception e) {
		            		Log.i("@@@", "problem z post_id: " + e);
		            	}
		            }

		        }).
		        build();
		        feedDialog.show();
	}
}
