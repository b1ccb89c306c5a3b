/*
 * Holds the listener for one configuration request while it moves between the worker's pending and
 * awaiting queues.
 */
package pt.news.worker;

import pt.news.client_api.interf.INewsConfigListener;

public class NewsConfigRequest
{
    INewsConfigListener listener;
    
    public NewsConfigRequest(INewsConfigListener listener)
    {
    	this.listener = listener;
    	
    }
    
    public INewsConfigListener getListener(){
    	return listener;
    }
}
