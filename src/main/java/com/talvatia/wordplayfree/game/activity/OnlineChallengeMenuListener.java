package com.talvatia.wordplayfree.game.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import ui.widget.quickaction.QuickActionBar;

import xmlrpc.client.core.XmlRpcClient;
import xmlrpc.client.core.XmlRpcException;

import com.talvatia.wordplayfree.R;

import java.nio.charset.StandardCharsets;

/**
 * Listener for the "online challenge" menu option.
 * 
 */
final class OnlineChallengeMenuListener implements View.OnClickListener
{
	/// The SummaryActivity this listener will be bound to.
	private SummaryActivity activity;

	/// The QuickActionBar this listener dismisses after activating.
	private final QuickActionBar actionBar;

	/**
	 * Internal constructor for the handler.
	 * 
	 * @param theActivity the SummaryActivity that raises this handler.
	 * @param theActionBar the QuickActionBar to dismiss after acting.
	 */
	OnlineChallengeMenuListener(SummaryActivity theActivity, QuickActionBar theActionBar)
	{
		super();

		this.activity = theActivity;
		this.actionBar = theActionBar;
	}

	/**
	 * Handles clicking the "create online challenge" item.
	 * 
	 * @param v unused.
	 */
	@Override
	public final void onClick(View v)
	{
		this.actionBar.dismiss();

		// The upload runs off the UI thread; its outcome is shown back on it.
		new AsyncTask<Void, Void, Void>()
		{
			/// The SummaryActivity the upload is made for.
			private final SummaryActivity activity = OnlineChallengeMenuListener.this.activity;

			@Override
			protected Void doInBackground(Void... params)
			{
				// An existing challengeId is reused, so repeated presses, even after recreation, share the
				// same id without another upload.
				if (this.activity.challengeId == null)
				{
					// Get the client to connect to the service
					final XmlRpcClient client = new XmlRpcClient("http://paste.pocoo.org/xmlrpc/");
            
                    try
                    {
                        // Blocking call, made in the background. The payload is the scoring and hot-block
                        // settings, separated by non-breaking spaces and followed by the serialized game
                        // and progress. It is wrapped in '#' markers and sent as the Base64 of its
                        // UTF-8 bytes. The result is cast to String.
                        this.activity.challengeId = (String)client.call(
                                "pastes.newPaste", // Method name
                        
                                                                                new Object[] { 
                                                                                "None",
                                                                                Base64.encodeToString((
                                                                                                "#\u00A0" + this.activity.settings.getScoring().getTimeLimit() + "\u00A0" + this.activity.settings.getScoring().getEnableScoring() + "\u00A0"
                                                                                                + this.activity.settings.getHotBlock().getUseHotBlocks() + "\u00A0" + this.activity.settings.getHotBlock().getInterval() + "\u00A0" + this.activity.settings.getHotBlock().getMultiplier() + "\u00A0"
                                                                                                + this.activity.game.serialize() + this.activity.progress.serialize() + "#").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)
                                                                                } );
                    } 
                    catch (XmlRpcException e) 
                    { 
                            // On an XmlRpcException the id stays null and the toast below reports the
                            // failure. Other exceptions, such as a failed cast, are not caught here.
                            e.printStackTrace(); 
                    }                
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result)
			{
				// Also covers a call that returned null.
				if (this.activity.challengeId == null) // cannot create challenge
				{
					Toast.makeText(this.activity, this.activity.getString(
							R.string.toastMessage_challengeFailed),
							Toast.LENGTH_SHORT).show();
				} else
				// Challenge created: send it
				{
					// text/plain with ACTION_SEND lets any sharing app take the message, with the id
					// filled into the challenge text.
					final Intent sendIntent = new Intent(
							Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					sendIntent.putExtra(
							Intent.EXTRA_SUBJECT,
							this.activity.getString(R.string.summaryActivity_challengeSubject));
					sendIntent
							.putExtra(
									Intent.EXTRA_TEXT,
									String.format(
											this.activity
													.getString(R.string.summaryActivity_challengeTextFormat),
											this.activity.challengeId));

					this.activity.startActivity(sendIntent);
				}
			}
		}.execute();
	}
}
