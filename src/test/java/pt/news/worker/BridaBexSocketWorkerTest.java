/*
 * Drives BridaBexSocketWorker round by round, as NewsExample's main does, checking the command
 * text each round sends and the callbacks it fires. Each answer comes from the data server on
 * stubs/sample or is written in the test, so a test can feed version replies, error letters and
 * hand-built listings. The rounds show the worker's protocol: a version check first, then queued
 * requests one command at a time in the worker's own order, and the headline listing polled while
 * a subscription is held.
 */
package pt.news.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Image;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import pt.bridabex.data.BridaBexInfo;
import pt.news.client_api.assets.FilterDispatcher;
import pt.news.client_api.assets.Pair;
import pt.news.client_api.assets.xml.NewsDatabase;
import pt.news.client_api.data.BridaBexBody;
import pt.news.client_api.data.BridaBexHeadLine;
import pt.news.client_api.interf.INewsBodyListener;
import pt.news.client_api.interf.INewsConfigListener;
import pt.news.client_api.interf.INewsStatusInterface;
import pt.news.client_api.interf.INewsSubscriptionListener;
import pt.news.client_api.interf.IPTNewsSubscriptionDataListener;
import pt.news.xml.XMLParcer2;
import standin.NewsServer;

/**
 * Drives the worker as a connection host does, against the server stand-in on stubs/sample or with
 * answers built here; the test itself is every listener.
 */
public class BridaBexSocketWorkerTest implements INewsStatusInterface, INewsConfigListener, INewsSubscriptionListener,
                                                 IPTNewsSubscriptionDataListener, INewsBodyListener
{
    /**
     * Three tab-separated fields ending in CR; with nothing else queued, this is what the worker
     * sends.
     */
    private static final String VERSION = "clientBridaBex\tversion\t1\r";

    private final BridaBexSocketWorker worker = new BridaBexSocketWorker(this);
    /**
     * The relative path makes these tests depend on running from the project root.
     */
    private final NewsServer server = new NewsServer(new File("stubs/sample"));
    /**
     * Callback names in arrival order, which most tests compare.
     */
    private final ArrayList<String> events = new ArrayList<String>();
    private byte[] config;
    private byte[] subscription;
    private ArrayList<BridaBexHeadLine> headLines;
    private final ArrayList<BridaBexBody> bodies = new ArrayList<BridaBexBody>();

    /** One round: the worker's command goes out and the answer, the server's when null, comes back. */
    private String round(String answer) throws Exception
    {
        // Only the first command is taken, matching the one answer given back.
        byte[] command = worker.getCommands()[0];
        // A given answer is sent as cp1251 bytes; otherwise the server computes one from the
        // command.
        worker.reciveAnswers(new byte[][] { answer == null ? server.answer(command) : answer.getBytes("cp1251") });
        return new String(command);
    }

    private static String listing(String text) throws Exception
    {
        // Builds a listing answer the way the server does: a list.txt zip, shielded so it holds no
        // CR.
        return new String(NewsServer.shield(NewsServer.zip(Map.of("list.txt", text.getBytes("cp1251")))), "cp1251");
    }

    @Test
    public void versionCheckIsSentUntilTheServerSupportsIt() throws Exception
    {
        worker.getNewsSubscription(new NewsSubscriptionRequest(this));
        // V0 and V2 are refused with a callback each, "f" silently, and each time the check is
        // sent again; it comes back after the real V1 once the queue is empty.
        assertEquals(VERSION, round("V0"));
        assertEquals(VERSION, round("f"));
        assertEquals(VERSION, round("V2"));
        assertEquals(List.of("currentServerDoesNotSupportRequiredNewsVersion", "currentServerDoesNotSupportRequiredNewsVersion"), events);
        assertEquals("clientBridaBex\tsubscription\tget\r", round(null));
        assertEquals(VERSION, round("V1"));
    }

    @Test
    public void configurationIsReadIntoDatabases() throws Exception
    {
        worker.getNewsConfig(new NewsConfigRequest(this));
        // The first round is the version check, the second the configuration.
        round(null);
        round(null);
        NewsDatabase db = XMLParcer2.getDatabases(config)[0];
        // Values of the sample configuration: first database, its second div, the first div's
        // second topic and the second direction.
        assertEquals("economy", db.getName());
        assertEquals("Economy news", db.getCommonName());
        assertEquals("D2", db.getDivs()[1].getName());
        Pair<Integer,String> topic = db.getDivs()[0].getTopics()[1];
        assertEquals(Integer.valueOf(2), topic.getFirst());
        assertEquals("Banks", topic.getSecond());
        assertEquals(Integer.valueOf(20), db.getDirs()[1].getFirst());
        assertEquals("World", db.getDirs()[1].getSecond());
    }

    @Test
    public void subscriptionArrivesAndATEndsTheRequest() throws Exception
    {
        worker.getNewsSubscription(new NewsSubscriptionRequest(this));
        // Each request is its own command: the second subscription request, answered "t", fires
        // doesNotHaveAnySubscription and is not resent, then the configuration follows.
        worker.getNewsSubscription(new NewsSubscriptionRequest(this));
        worker.getNewsConfig(new NewsConfigRequest(this));
        round(null);
        round(null);
        assertEquals("economy\n", new String(subscription));
        round("t");
        round(null);
        assertEquals(List.of("subscriptionUpdate", "doesNotHaveAnySubscription", "configurationUpdate"), events);
    }

    @Test
    public void headlineListingWithAFilterParsesEveryField() throws Exception
    {
        assertThrows(Exception.class, () -> new FilterDispatcher().getWordContainsFilter("("));
        HeadLinesSubscribtion s = new HeadLinesSubscribtion("economy", new FilterDispatcher().getWordContainsFilter("Banks"), this);
        worker.subscribeNewSubscribtion(s);
        round(null);
        // With a filter the listing command has four tab fields, so only items whose version text
        // matches Banks are listed.
        assertEquals(4, round(null).split("\t").length);
        assertEquals(1, headLines.size());
        BridaBexHeadLine h = headLines.get(0);
        assertEquals("D1%%102", h.getKeyForNewsBodyDownload());
        assertEquals(1700000600000L, h.getLTime());
        assertEquals("2023-11-14 22:23", h.getSTime());
        assertEquals(2, h.getRevision());
        assertEquals(7000, h.getState());
        assertEquals("Banks raise rates", h.getHeader());
        assertEquals(List.of(false, false, true), List.of(h.getImportant(), h.getBodyLess(), h.getFreeNews()));
        assertEquals(List.of(1, 2), h.getTopicIdsVector());
        assertEquals(List.of(10, 20), h.getDirectionIdsVector());
        // The next poll finds nothing newer than the item already sent, so the server answers "w".
        round(null);
        assertEquals("noNewDataAvailable", events.get(1));
        // Once unsubscribed, no listing is polled and the worker falls back to the version check.
        worker.unsubscribe(s);
        assertEquals(VERSION, round("V1"));
    }

    @Test
    public void newsBodyArrivesWithImagesAndFiles() throws Exception
    {
        // A headline built straight from version text; its key is division%%newsId, here D1%%102.
        BridaBexHeadLine h = new BridaBexHeadLine(new BridaBexInfo("D=D1\nNid=102\nTL=1\nR=1\nS=INSERT").getBridaBexStatusKey());
        worker.getReqNewsBody(new NewsBodyRequest(h.getKeyForNewsBodyDownload(), this, h));
        worker.getReqNewsBody(new NewsBodyRequest("D1%%103", this, h));
        // The version check, then each body in a round of its own.
        round(null);
        round(null);
        round(null);
        assertSame(h, bodies.get(0).getHeadLine());
        assertTrue(new String(bodies.get(0).getNewsBody(), "cp1251").contains("Banks raised rates."));
        // Images come keyed by absolute URL and decoded, here a 4 by 3 picture from the item
        // folder.
        Image image = bodies.get(0).getImages().get(new URL("http://news-agency.example/shared/img/chart.png"));
        assertEquals(List.of(4, 3), List.of(image.getWidth(null), image.getHeight(null)));
        // The second item has a CSV beside its HTML; it lands in getFiles, and no image gives an
        // empty map.
        assertEquals(Set.of("prices.csv"), bodies.get(1).getFiles().keySet());
        assertTrue(bodies.get(1).getImages().isEmpty());
    }

    @Test
    public void queuedRequestsGoOutBeforeAListingAndAnswersReachTheirListeners() throws Exception
    {
        // Queued in nearly the reverse of the order they go out in.
        worker.subscribeNewSubscribtion(new HeadLinesSubscribtion("economy", null, this));
        worker.getReqNewsBody(new NewsBodyRequest("D1%%101", this, null));
        worker.getNewsConfig(new NewsConfigRequest(this));
        worker.getNewsSubscription(new NewsSubscriptionRequest(this));
        round(null);
        assertEquals("clientBridaBex\tsubscription\tget\r", round(null));
        // The configuration request answered "t" fires downloadingConfiguration and is sent again
        // next round.
        assertEquals("clientBridaBex\tconfig\tdatabases\r", round("t"));
        assertEquals("clientBridaBex\tconfig\tdatabases\r", round(null));
        // Then the body request, then the listing with three tab fields, as there is no filter.
        assertTrue(round(null).startsWith("clientBridaBex\tget\t"));
        assertEquals(3, round(null).split("\t").length);
        assertEquals(List.of("subscriptionUpdate", "downloadingConfiguration", "configurationUpdate", "newsBodyUpdate", "subscriptionUpdate"), events);
        // Without a filter every item of the sample subscription is listed.
        assertEquals(3, headLines.size());
    }

    @Test
    public void badBodyAnswersReachTheirCallbacks() throws Exception
    {
        // Each of the three requests consumes one bad answer below, after the version check.
        for (int i = 0; i < 3; i++) worker.getReqNewsBody(new NewsBodyRequest("D1%%101", this, null));
        round("V1");
        round("f");
        round("t");
        // N tags a body answer, but no archive follows it.
        round("NK damaged");
        assertEquals(List.of("failedToAquireNews", "dontHavePropreateSubscribtion", "unexpectedErrorOccured"), events);
    }

    @Test
    public void listingTextSkipsCommentsAndSplitsFields() throws Exception
    {
        worker.subscribeNewSubscribtion(new HeadLinesSubscribtion("any", null, this));
        round("V1");
        // A "#" line is skipped, fields are split on %%, a header ending in % keeps it, and the
        // unknown state odd gives 999999.
        round(listing("# a comment\r\nD=D9%%Nid=7%%TL=5%%R=1%%S=odd%%H=100%%%\r\n"));
        // While subscribed the listing goes out each round; "w" gives noNewDataAvailable and "f"
        // gives failedToSubscribe.
        round("w");
        round("f");
        assertEquals(1, headLines.size());
        assertEquals("D9%%7", headLines.get(0).getKeyForNewsBodyDownload());
        assertEquals("100%", headLines.get(0).getHeader());
        assertEquals(999999, headLines.get(0).getState());
        assertEquals(List.of("subscriptionUpdate", "noNewDataAvailable", "failedToSubscribe"), events);
    }

    /**
     * Each callback records its name and keeps what it was handed for the assertions.
     */
    public void currentServerDoesNotSupportRequiredNewsVersion() { events.add("currentServerDoesNotSupportRequiredNewsVersion"); }
    public void failedToAquireConfiguration() { events.add("failedToAquireConfiguration"); }
    public void downloadingConfiguration() { events.add("downloadingConfiguration"); }
    public void configurationUpdate(byte[] c) { events.add("configurationUpdate"); config = c; }
    public void failedToAquireSubscription() { events.add("failedToAquireSubscription"); }
    public void doesNotHaveAnySubscription() { events.add("doesNotHaveAnySubscription"); }
    public void subscriptionUpdate(byte[] s) { events.add("subscriptionUpdate"); subscription = s; }
    /**
     * Both subscriptionUpdate overloads record the same name; which fired shows in whether
     * subscription or headLines was set.
     */
    public void subscriptionUpdate(ArrayList<BridaBexHeadLine> h) { events.add("subscriptionUpdate"); headLines = h; }
    public void failedToSubscribe() { events.add("failedToSubscribe"); }
    public void noNewDataAvailable() { events.add("noNewDataAvailable"); }
    public void newsBodyUpdate(BridaBexBody b) { events.add("newsBodyUpdate"); bodies.add(b); }
    public void failedToAquireNews() { events.add("failedToAquireNews"); }
    public void unexpectedErrorOccured() { events.add("unexpectedErrorOccured"); }
    public void dontHavePropreateSubscribtion() { events.add("dontHavePropreateSubscribtion"); }
}
