package pt.news.client_api.interf;

import java.util.ArrayList;

import pt.news.client_api.data.BridaBexHeadLine;

/**
 * Listener for update of data.
 * It allows to control all events, connected with the resieval process of general BridaBex information upgrades
 * 
 */
public interface IPTNewsSubscriptionDataListener
{
    /**
     * Will be called on succesfull resieval.
     */
    public void subscriptionUpdate(ArrayList<BridaBexHeadLine> headLines);
    
    /**
     * Will be called when the request resieval failed occured.
     */
    public void failedToSubscribe();
    
    /**
     * Will be called if no news data currently present
     */
    public void noNewDataAvailable();
}
