/*
 * Tests the social screen and the settings path: the sharing tab's chooser with the artist's name,
 * the mailing-list tab's toast for blank, accepted and rejected emails, the Settings menu item on
 * several screens, and the settings and about screens' text.
 */
package com.norbetro.artistapp.i15958.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.norbetro.artistapp.i15958.AppTest;
import com.norbetro.artistapp.i15958.Device;
import com.norbetro.artistapp.i15958.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

public class SocialActivityTest extends AppTest {

	private SocialActivity openSocial(String tag) {
		HomeActivity home = startHome();
		home.findViewById(R.id.social_button).performClick();
		// The extra picks the first tab: null keeps the sharing tab, and a tab tag opens that tab.
		Intent intent = shadowOf(home).getNextStartedActivity().putExtra("show_tag", tag);
		return Robolectric.buildActivity(SocialActivity.class, intent).setup().get();
	}

	@Test
	public void sharingTabSharesTheArtist() {
		SocialActivity social = openSocial(null);
		assertEquals("Social", text(social, R.id.title_text));
		assertEquals("SHARING\nMAILING LIST\n", Device.text(social.getTabWidget()));
		Activity sharing = social.getLocalActivityManager().getCurrentActivity();
		sharing.findViewById(R.id.share_button).performClick();
		Intent chooser = shadowOf(sharing).getNextStartedActivity();
		// ACTION_CHOOSER carries the actual share intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("text/plain", share.getType());
		// Only containment is checked, so wording around the artist's name may change.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("The Paper Lanterns"));
	}

	@Test
	public void mailingListTabJoinsTypedEmailsOnly() {
		Activity mailingList = openSocial(SocialActivity.MailingListTab).getLocalActivityManager().getCurrentActivity();
		// Blank text gets the required-email message, an address the server accepts the success
		// message, and one without an at sign the failure message.
		join(mailingList, "  ", R.string.email_required);
		join(mailingList, "fan@example.com", R.string.join_success);
		join(mailingList, "no-at-sign", R.string.join_failed);
		// Only the accepted address reached the server; the blank and rejected entries are absent.
		assertEquals(List.of("fan@example.com"), server.getMailingList());
	}

	private static void join(Activity mailingList, String email, int message) {
		// Reset so the wait below sees only this attempt's toast, not the one before.
		ShadowToast.reset();
		((EditText) mailingList.findViewById(R.id.email)).setText(email);
		mailingList.findViewById(R.id.join_button).performClick();
		// The toast can come only after the request's result returns, hence the wait.
		Device.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(mailingList.getString(message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsMenuItemOpensSettings() {
		SocialActivity social = openSocial(null);
		// Four screens of different kinds, including a tab's child activity, must each handle
		// Settings the same way.
		for (Activity screen : List.of(Robolectric.buildActivity(HomeActivity.class).setup().get(),
				Robolectric.buildActivity(AboutActivity.class).setup().get(),
				Robolectric.buildActivity(UpcomingShowsActivity.class).setup().get(),
				social.getLocalActivityManager().getCurrentActivity())) {
			RoboMenu menu = new RoboMenu(screen);
			screen.onCreateOptionsMenu(menu);
			// true means the screen handled the item rather than passing it on.
			assertTrue(screen.onOptionsItemSelected(menu.findItem(R.id.settings)));
			// Asked of the application, whose shadow records starts from every context, so the
			// check need not know which activity made the call.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
		}
	}

	@Test
	public void settingsShowAutoplayAndAboutShowsNameAndVersion() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// The preference screen shows one visible entry, the autoplay setting's title.
		assertEquals("Play music on start\n", Device.text(settings.getListView()));
		settings.findViewById(R.id.about_button).performClick();
		Intent about = shadowOf(settings).getNextStartedActivity();
		AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		// Name and version joined in one line; a version change breaks this assertion.
		assertEquals("Artist App, version 1.0", text(aboutActivity, R.id.about_text));
	}
}
