/*
 * Runs each API AsyncTask against the test server with a dynamic-proxy delegate, checking that the
 * delegate hears exactly a start and a finish on the main thread and that the finished value holds
 * the expected data. Each task reads its varargs in its own order, so arguments are passed exactly
 * as that task expects. Also covers fresh file tokens, show modes, mailing-list joins and null
 * results for an unknown artist or a stopped server.
 */
package com.norbetro.artistapp.i15958.api.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import com.norbetro.artistapp.i15958.AppTest;
import com.norbetro.artistapp.i15958.Device;
import com.norbetro.artistapp.i15958.api.NorbeTroApi;
import com.norbetro.artistapp.i15958.models.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ApiTasksTest extends AppTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Cleared per run; each entry is a callback's name suffix, with a marker when it ran off the
	 * main looper.
	 */
	private final List<String> calls = new ArrayList<>();
	/**
	 * First argument of the latest delegate call, which for the finish callback is the task's
	 * result.
	 */
	private Object result;

	/** A delegate that records its calls, and on which thread, and keeps the finished result. */
	private <T> T delegate(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, method, args) -> {
			// A method named xStarted is recorded as "Started" and xFinished as "Finished"; any
			// other name is kept whole and fails the order check in run.
			calls.add(method.getName().replaceFirst(".*(Started|Finished)$", "$1")
					+ (Looper.myLooper() == Looper.getMainLooper() ? "" : " off the UI thread"));
			// A call with no arguments records null, so a finish without a value reads as null.
			result = args == null ? null : args[0];
			// Null suits void methods; a primitive return type would make the proxy throw.
			return null;
		}));
	}

	@SuppressWarnings("unchecked")
	private <R> R run(AsyncTask<Object, Void, ?> task, Object... params) {
		calls.clear();
		// execute must start on the main thread, which under Robolectric is the test thread.
		task.execute(params);
		Device.waitFor(() -> calls.size() == 2);
		// Exactly Started then Finished, both on the main thread; a callback off the UI thread
		// would carry the marker and fail here.
		assertEquals(List.of("Started", "Finished"), calls);
		return (R) result;
	}

	@Test
	public void mobileApplicationNamesTheArtist() {
		MobileApplication app = run(new GetMobileApplicationApiTask(
				delegate(GetMobileApplicationApiTask.GetMobileApplicationApiDelegate.class)), "15958", context);
		assertEquals("7", app.getArtistId());
		assertEquals("The Paper Lanterns", app.getArtistName());
	}

	@Test
	public void artistDataHasTheBio() {
		ArtistData data = run(new GetArtistDataApiTask(delegate(GetArtistDataApiTask.GetArtistDataApiDelegate.class)),
				"7", NorbeTroApi.VERSION, context);
		assertEquals("The Paper Lanterns", data.getName());
		assertEquals("The Paper Lanterns are", data.getBio().substring(0, 22));
	}

	@Test
	public void linksVideosAndBlogEntries() {
		Links links = run(new GetArtistLinksApiTask(delegate(GetArtistLinksApiTask.GetArtistLinksApiDelegate.class)),
				"7", NorbeTroApi.VERSION, context);
		// Index 1 is the second link, the one the links tab test taps.
		assertEquals("https://example.com/paper-lanterns/diary", links.getLinks().get(1).getUrl());
		Videoset videos = run(new GetArtistVideosApiTask(delegate(GetArtistVideosApiTask.GetArtistVideosApiDelegate.class)),
				"7", NorbeTroApi.VERSION, context);
		assertEquals("Harbour Lights (live)", videos.getVideos().get(0).getTitle());
		NewsItem news = run(new GetBlogEntriesApiTask(delegate(GetBlogEntriesApiTask.GetBlogEntriesApiDelegate.class)),
				"7", NorbeTroApi.VERSION, context);
		assertEquals("On the road", news.getEntries().get(1).getTitle());
	}

	@Test
	public void photosAndSongsAreOnTheServer() {
		Photoset photos = run(new GetArtistPhotosApiTask(delegate(GetArtistPhotosApiTask.GetArtistPhotosApiDelegate.class)),
				"7", NorbeTroApi.VERSION, context);
		// Server data URLs are built on the server's base URL, so they point back at this run's
		// port.
		assertEquals(server.getBaseUrl() + "images/band_thumb.png", photos.getPhotos().get(1).getThumbnailUrl());
		SongList songs = run(new GetSongsApiTask(delegate(GetSongsApiTask.GetSongsApiDelegate.class)),
				"7", NorbeTroApi.VERSION, context);
		assertEquals(server.getBaseUrl() + "songs/long-drive-home.mp3", songs.getSongs().get(1).getUrl());
	}

	@Test
	public void eachFileTokenIsFresh() {
		GetFileTokensApiTask.GetFileTokensApiDelegate d = delegate(GetFileTokensApiTask.GetFileTokensApiDelegate.class);
		FileToken first = run(new GetFileTokensApiTask(d), NorbeTroApi.VERSION, context);
		FileToken second = run(new GetFileTokensApiTask(d), NorbeTroApi.VERSION, context);
		assertEquals(36, first.getToken().length());
		// Two requests in a row must give different tokens, so no token is reused between tasks.
		assertNotEquals(first.getToken(), second.getToken());
	}

	@Test
	public void showsByMode() {
		GetShowsApiTask.GetShowsApiDelegate d = delegate(GetShowsApiTask.GetShowsApiDelegate.class);
		// This task takes the context first, then artist id, version and a mode string.
		ShowList upcoming = run(new GetShowsApiTask(d), context, "7", NorbeTroApi.VERSION, "upcoming");
		// Upcoming runs soonest first, past newest first.
		assertEquals(List.of("2045-04-05", "2046-09-12"), dates(upcoming));
		ShowList past = run(new GetShowsApiTask(d), context, "7", NorbeTroApi.VERSION, "past");
		assertEquals(List.of("2021-11-20", "2019-03-02"), dates(past));
	}

	private static List<String> dates(ShowList shows) {
		List<String> dates = new ArrayList<>();
		for (ShowList.Show show : shows.getShows())
			dates.add(show.getDate());
		return dates;
	}

	@Test
	public void joinKeepsAValidEmailOnly() {
		JoinMailingListApiTask.JoinMailingListApiDelegate d = delegate(JoinMailingListApiTask.JoinMailingListApiDelegate.class);
		// A successful join finishes with the email itself, a rejected one with null.
		assertEquals("fan@example.com", run(new JoinMailingListApiTask(d), "7", NorbeTroApi.VERSION, context, "fan@example.com"));
		assertNull(run(new JoinMailingListApiTask(d), "7", NorbeTroApi.VERSION, context, "no-at-sign"));
		assertEquals(List.of("fan@example.com"), server.getMailingList());
	}

	@Test
	public void unknownArtistOrServerDownFinishesWithNull() {
		GetArtistDataApiTask.GetArtistDataApiDelegate d = delegate(GetArtistDataApiTask.GetArtistDataApiDelegate.class);
		// An unknown id and a dead server both end in a null result through the delegate, not an
		// exception in the test.
		assertNull(run(new GetArtistDataApiTask(d), "99", NorbeTroApi.VERSION, context));
		server.stop();
		assertNull(run(new GetArtistDataApiTask(d), "7", NorbeTroApi.VERSION, context));
	}
}
