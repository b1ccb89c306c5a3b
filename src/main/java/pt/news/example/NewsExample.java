/*
 * Runs the news worker from the command line against a NewsServer that reads the given data
 * folder. main queues three requests: the configuration, the subscription and a headline
 * subscription. It then plays the connection host for a fixed number of rounds, each sending the
 * worker's first command to the server and handing its single answer back. The one object is the
 * worker's status interface and every listener, so each callback prints what arrived. Each
 * headline list that arrives queues a body request per headline, which later rounds carry if any
 * are left.
 */
package pt.news.example;

import java.awt.Image;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import prime_tass.connect.client_api.interf.ISimpleNetworkInterface;

import pt.bridabex.data.BridaBexStatusKey;
import pt.news.client_api.assets.Filter;
import pt.news.client_api.assets.FilterDispatcher;
import pt.news.client_api.assets.Pair;
import pt.news.client_api.assets.xml.Div;
import pt.news.client_api.assets.xml.NewsDatabase;
import pt.news.client_api.data.BridaBexBody;
import pt.news.client_api.data.BridaBexHeadLine;
import pt.news.client_api.interf.INewsBodyListener;
import pt.news.client_api.interf.INewsConfigListener;
import pt.news.client_api.interf.INewsStatusInterface;
import pt.news.client_api.interf.INewsSubscriptionListener;
import pt.news.client_api.interf.IPTNewsSubscriptionDataListener;
import pt.news.worker.BridaBexSocketWorker;
import pt.news.worker.HeadLinesSubscribtion;
import pt.news.worker.NewsBodyRequest;
import pt.news.worker.NewsConfigRequest;
import pt.news.worker.NewsSubscriptionRequest;
import pt.news.xml.XMLParcer2;
import standin.NewsServer;

/**
 * The library's start: does the connection host's part against the news server stand-in and
 * prints what reaches each listener.
 * Arguments: data folder, subscription, and an optional filter text.
 */
public class NewsExample implements INewsStatusInterface, INewsConfigListener, INewsSubscriptionListener,
                                    IPTNewsSubscriptionDataListener, INewsBodyListener
{
    /**
     * Each round carries exactly one command and one answer, and the version check, each queued
     * request and each listing poll take a round of their own, so body requests queued from a late
     * listing may never be sent within these twelve.
     */
    protected static final int rounds = 12;

    /**
     * Built with this object as its status interface; the same object is passed as the listener of
     * every request below.
     */
    protected final BridaBexSocketWorker worker = new BridaBexSocketWorker(this);

    public static void main(String[] args) throws Exception
    {
        if (args.length < 2)
        {
            System.err.println("Usage: NewsExample <data folder> <subscription> [<filter text>]");
            // Exit code 2 marks a usage error, before any file or server is touched.
            System.exit(2);
        }
        NewsServer server = new NewsServer(new File(args[0]));
        NewsExample example = new NewsExample();
        // Without a third argument the listing command carries no pattern and every item is
        // listed; a text that is no valid pattern, such as "(", throws here, as the worker test
        // shows, ending main before anything is queued.
        Filter filter = args.length > 2 ? new FilterDispatcher().getWordContainsFilter(args[2]) : null;
        // The worker does not send in call order: the tests show the subscription request first,
        // then the configuration, then body requests and the listing last, all after a version
        // check.
        example.worker.getNewsConfig(new NewsConfigRequest(example));
        example.worker.getNewsSubscription(new NewsSubscriptionRequest(example));
        example.worker.subscribeNewSubscribtion(new HeadLinesSubscribtion(args[1], filter, example));

        ISimpleNetworkInterface host = example.worker;
        for (int i = 0; i < rounds; i++)
        {
            // Only the first command is answered; the server works out its reply from the data
            // folder and, for listings, from the newest time it already sent.
            byte[][] commands = host.getCommands();
            host.reciveAnswers(new byte[][] { server.answer(commands[0]) });
        }
    }

    /**
     * The tests show the version check sent again next round after this.
     */
    public void currentServerDoesNotSupportRequiredNewsVersion()
    {
        System.out.println("currentServerDoesNotSupportRequiredNewsVersion");
    }

    public void failedToAquireConfiguration()
    {
        System.out.println("failedToAquireConfiguration");
    }

    /**
     * Reached when the configuration request is answered with "t"; the same request goes out again
     * next round.
     */
    public void downloadingConfiguration()
    {
        System.out.println("downloadingConfiguration");
    }

    public void configurationUpdate(byte[] newConfiguration)
    {
        System.out.println("configurationUpdate");
        // XMLParcer2 turns the XML into databases, each with divisions holding topic id and name
        // pairs, plus direction pairs; a div without a name comes out as default.
        for (NewsDatabase db : XMLParcer2.getDatabases(newConfiguration))
        {
            System.out.println("  database " + db.getName() + " (" + db.getCommonName() + ")");
            for (Div div : db.getDivs())
            {
                System.out.println("    div " + div.getName());
                for (Pair<Integer,String> topic : div.getTopics())
                    System.out.println("      topic " + topic.getFirst() + " " + topic.getSecond());
            }
            for (Pair<Integer,String> dir : db.getDirs())
                System.out.println("    direction " + dir.getFirst() + " " + dir.getSecond());
        }
    }

    public void failedToAquireSubscription()
    {
        System.out.println("failedToAquireSubscription");
    }

    /**
     * The server answers "t" when the folder has no subscription.txt; the request is not repeated.
     */
    public void doesNotHaveAnySubscription()
    {
        System.out.println("doesNotHaveAnySubscription");
    }

    public void subscriptionUpdate(byte[] subscription)
    {
        // Decoded with the platform charset and trimmed, so a trailing newline such as the one in
        // "economy\n" is dropped.
        System.out.println("subscriptionUpdate: " + new String(subscription).trim());
    }

    public void subscriptionUpdate(ArrayList<BridaBexHeadLine> headLines)
    {
        System.out.println("subscriptionUpdate: " + headLines.size() + " headlines");
        for (BridaBexHeadLine h : headLines)
        {
            System.out.println("  " + h.getDivision() + " " + h.getNewsId() + " time " + h.getLTime()
                               + " (" + h.getSTime() + ") revision " + h.getRevision()
                               + " " + BridaBexStatusKey.getStatusFromInt(h.getState()) + ": " + h.getHeader());
            System.out.println("    important " + h.getImportant() + ", body-less " + h.getBodyLess()
                               + ", free " + h.getFreeNews() + ", topics " + h.getTopicIdsVector()
                               + ", directions " + h.getDirectionIdsVector());
            // One body request per headline, keyed division%%newsId such as D1%%102, carrying the
            // headline so the body can print its id.
            worker.getReqNewsBody(new NewsBodyRequest(h.getKeyForNewsBodyDownload(), this, h));
        }
    }

    public void failedToSubscribe()
    {
        System.out.println("failedToSubscribe");
    }

    /**
     * The server answers "w" when no item is newer than those already sent under this alias.
     */
    public void noNewDataAvailable()
    {
        System.out.println("noNewDataAvailable");
    }

    public void newsBodyUpdate(BridaBexBody body)
    {
        try
        {
            // Decoded with the encoding the body reports; an unknown encoding name becomes an
            // unchecked exception out of this callback.
            System.out.println("newsBodyUpdate " + body.getHeadLine().getNewsId() + ": "
                               + new String(body.getNewsBody(), body.getEncoding()).trim());
        }
        catch (java.io.UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
        // Images are keyed by absolute URL; with a null observer, getWidth and getHeight give -1
        // while a size is not yet known.
        for (Map.Entry<URL,Image> e : body.getImages().entrySet())
            System.out.println("  image " + e.getKey() + " " + e.getValue().getWidth(null) + "x" + e.getValue().getHeight(null));
        for (String name : body.getFiles().keySet())
            System.out.println("  file " + name);
    }

    /**
     * A body answer of "f" lands here; the request is dropped, not retried.
     */
    public void failedToAquireNews()
    {
        System.out.println("failedToAquireNews");
    }

    /**
     * A body answer with the body tag but no readable archive lands here.
     */
    public void unexpectedErrorOccured()
    {
        System.out.println("unexpectedErrorOccured");
    }

    /**
     * A body answer of "t" lands here.
     */
    public void dontHavePropreateSubscribtion()
    {
        System.out.println("dontHavePropreateSubscribtion");
    }
}
