/*
 * Tests the shared AppUtils.utils helpers under Robolectric: relative time labels, the typed lists
 * read from the stored notification document, and the rating band label. The document readers use
 * the preference pref_stored_notification_list and fall back to the application's bundled document
 * when nothing is stored. Robolectric gives each test fresh preferences, so one test's stored text
 * never reaches another.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.model.DrawItem;
import app.model.InspireVideoItem;
import app.model.MessageModel;
import app.model.NocItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    /**
     * One shared helper, used by every test.
     */
    private final AppUtils.Utils utils = AppUtils.utils;

    private String ago(long minutes) {
        Context ctx = RuntimeEnvironment.getApplication();
        // Minutes before now, in milliseconds, so each label band can be hit with a round minute
        // count.
        return utils.timeAgo(utils.now().getTime() - minutes * 60_000L, ctx);
    }

    @Test
    public void timeAgoCoversEachRange() {
        assertEquals("less than a minute ago", ago(0));
        assertEquals("1 minute ago", ago(1));
        assertEquals("44 minutes ago", ago(44));
        // 44 minutes still counts in minutes; from 45 the label moves to hours.
        assertEquals("about an hour ago", ago(45));
        assertEquals("about 2 hours ago", ago(150));
        // 1440 minutes is 24 hours, the first day; 43200 is 30 days, the first month.
        assertEquals("1 day ago", ago(1440));
        assertEquals("3 days ago", ago(4320));
        assertEquals("about a month ago", ago(43200));
        assertEquals("2 months ago", ago(100_000));
        // 525600 minutes is 365 days; 700000 is about 486 days, 1000000 about 694 and 1100000
        // about 764, each in a different band of the year wording.
        assertEquals("about a year ago", ago(525_600));
        assertEquals("over a year ago", ago(700_000));
        assertEquals("almost 2 years ago", ago(1_000_000));
        assertEquals("about 2 years ago", ago(1_100_000));
        // seconds are taken as seconds; the future gives null
        Context ctx = RuntimeEnvironment.getApplication();
        // Now in seconds minus 1800 is thirty minutes ago; a value this small is read as seconds,
        // not milliseconds.
        assertEquals("30 minutes ago", utils.timeAgo(utils.now().getTime() / 1000 - 1800, ctx));
        // An hour ahead lies in the future, so there is no label.
        assertNull(utils.timeAgo(utils.now().getTime() + 3_600_000L, ctx));
    }

    private static String item(String id, String type, String image, String site) {
        // Values are pasted in unescaped, so arguments must not hold quotes or backslashes.
        return "{\"notification_id\":\"" + id + "\",\"messageTitle\":\"t" + id + "\",\"noti_type\":\"" + type
                + "\",\"imageUrl\":\"" + image + "\",\"detailUrl\":\"https://example.org/" + id
                + "\",\"timestamp\":\"1576771200\",\"source_site\":\"" + site + "\"}";
    }

    @Test
    public void getNotificationsFiltersByTypeAndOrdersBySourceDescending() {
        String img = "https://example.org/i.jpg";
        // Six entries: four news (one without an image), one video and one update.
        utils.setPrefString("pref_stored_notification_list", "{\"data\":["
                + item("1", "news", img, "b.ca") + "," + item("2", "video", img, "YouTube") + ","
                + item("3", "news", "", "z.ca") + "," + item("4", "news", img, "c.ca") + ","
                + item("5", "update", img, "d.ca") + "," + item("6", "news", img, "a.ca") + "]}");
        ArrayList<MessageModel> news = utils.getNotifications(true);
        // Only the three news entries with an image remain; the update is left out.
        assertEquals(3, news.size());
        // Sorted on source_site descending, as strings: c.ca, b.ca, a.ca gives items 4, 1, 6.
        assertEquals("t4", news.get(0).getMessageTitle());
        assertEquals("t1", news.get(1).getMessageTitle());
        assertEquals("t6", news.get(2).getMessageTitle());
        // The detail link travels with its entry through the sort.
        assertEquals("https://example.org/6", news.get(2).getDetailUrl());
        ArrayList<MessageModel> videos = utils.getNotifications(false);
        assertEquals(1, videos.size());
        assertEquals("video", videos.get(0).getNotiType());
        assertEquals(img, videos.get(0).getImageUrl());
        // The count covers five of the six stored entries.
        assertEquals(5, utils.countNotifications());
    }

    @Test
    public void bundledDocumentsParse() {
        // nothing stored: the application's bundled document stands in
        ArrayList<MessageModel> news = utils.getNotifications(true);
        assertTrue(news.size() >= 3);
        assertTrue(utils.getNotifications(false).size() >= 2);
        ArrayList<DrawItem> draws = utils.getLotteryDraws();
        // The draw number and invitations stay strings, with the thousands comma kept.
        assertEquals("133", draws.get(0).getDrawNo());
        assertEquals("3,200", draws.get(0).getInvitations());
        ArrayList<InspireVideoItem> videos = utils.getInspireVideos();
        assertTrue(videos.size() >= 2);
        // Strictly newer first: equal timestamps would fail.
        for (int i = 1; i < videos.size(); i++) {
            assertTrue(Long.parseLong(videos.get(i - 1).getTimestamp()) > Long.parseLong(videos.get(i).getTimestamp()));
        }
        ArrayList<NocItem> noc = utils.getNocItems();
        assertTrue(noc.size() >= 30);
        // The first code is exactly four digits.
        assertTrue(noc.get(0).getNocCode().matches("\\d{4}"));
    }

    @Test
    public void malformedDocumentGivesEmptyOrPartialLists() {
        // Truncated JSON: every reader gives an empty list or zero instead of throwing.
        utils.setPrefString("pref_stored_notification_list", "{\"data\": [ not json");
        assertEquals(0, utils.getNotifications(true).size());
        assertEquals(0, utils.getLotteryDraws().size());
        assertEquals(0, utils.getInspireVideos().size());
        assertEquals(0, utils.countNotifications());
        // a missing key stops the list at that entry
        utils.setPrefString("pref_stored_notification_list", "{\"draw\":[{\"draw_no\":\"9\",\"draw_name\":\"n\","
                + "\"date\":\"d\",\"invitation\":\"1\",\"score\":\"400\"},{\"draw_no\":\"8\"}]}");
        // The second draw holds only draw_no, so reading stops after the first draw.
        assertEquals(1, utils.getLotteryDraws().size());
        // This document has no data array, so there is no news.
        assertEquals(0, utils.getNotifications(true).size());
    }

    @Test
    public void ratingLabelBandEdges() {
        assertEquals("0", utils.ratingLabel(0f));
        assertEquals("0", utils.ratingLabel(0.24f));
        // Nearest half, ties going up: 0.25 gives 0.5, 6.75 gives 7 and 8.75 gives 9, while 6.3 is
        // nearer 6.5 than 6; whole values print without a decimal.
        assertEquals("0.5", utils.ratingLabel(0.25f));
        assertEquals("6.5", utils.ratingLabel(6.3f));
        assertEquals("7", utils.ratingLabel(6.75f));
        assertEquals("7.5", utils.ratingLabel(7.25f));
        assertEquals("9", utils.ratingLabel(8.75f));
        assertEquals("9", utils.ratingLabel(9f));
        // Values above 9 or below 0, and NaN, give an empty label.
        assertEquals("", utils.ratingLabel(9.1f));
        assertEquals("", utils.ratingLabel(-0.1f));
        assertEquals("", utils.ratingLabel(Float.NaN));
    }
}
