/*
 * Bundles a subscription string, an optional Filter and the listener for its results. The socket
 * worker cycles through these, sending the encoded string plus the filter's encoded regexp when a
 * filter is set, and reports each list reply to this listener.
 */
package pt.news.worker;

import pt.news.client_api.assets.Filter;
import pt.news.client_api.interf.IPTNewsSubscriptionDataListener;

public class HeadLinesSubscribtion
{
    /**
     * Subscribe string
     */
    protected String subscribtion;

    
    protected IPTNewsSubscriptionDataListener listener;
    
    /**
     * Obj. filter - same to servers reg!
     */
    protected Filter filter;
    
    public HeadLinesSubscribtion(String sub, Filter filter, IPTNewsSubscriptionDataListener listener)
    {
    	subscribtion = sub;
    	this.listener = listener;
    	this.filter = filter;
    }
    
    public String getSubscribtion(){
    	return subscribtion;
    }
    
    public IPTNewsSubscriptionDataListener getListener(){
    	return listener;
    }
    
    public Filter getFilter(){
    	return filter;
    }
}
