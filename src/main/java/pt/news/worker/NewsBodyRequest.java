package pt.news.worker;

import pt.news.client_api.data.BridaBexHeadLine;
import pt.news.client_api.interf.INewsBodyListener;

public class NewsBodyRequest
{
	/**
	 * id is encoded and sent in the get command; headline is passed unchanged into the resulting
	 * BridaBexBody.
	 */
	protected final String id;
	
	protected final INewsBodyListener listener;
	
    protected final BridaBexHeadLine headline;
	
	public NewsBodyRequest(String id, INewsBodyListener listener, BridaBexHeadLine parent){
		this.id = id;
		this.headline = parent;
		this.listener = listener;
	}
	
	public String getID(){
		return id;
	}
	
    public BridaBexHeadLine getHeadLine(){
    	return headline;
    }
	
	public INewsBodyListener getListener(){
		return listener;
	}
	
}
