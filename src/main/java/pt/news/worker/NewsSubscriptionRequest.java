/*
 * Carries the listener for one subscription download. The worker queues it, sends the get command,
 * and then reports the single answer through this listener.
 */
package pt.news.worker;

import pt.news.client_api.assets.Filter;
import pt.news.client_api.interf.INewsSubscriptionListener;

public class NewsSubscriptionRequest
{
    protected INewsSubscriptionListener listener;
    
    /**
     * Obj. filter - same to servers reg!
     */
    protected Filter filter;
    
    public NewsSubscriptionRequest(INewsSubscriptionListener listener)
    {
    	this.listener = listener;
    	this.filter = filter;
    }
    
    public INewsSubscriptionListener getListener(){
    	return listener;
    }
}
