package pt.news.client_api.interf;

import pt.news.client_api.data.BridaBexBody;

/**
 * For one body request at most one method is called: 'f', 't', and for 'N' either the update or
 * the error.
 */
public interface INewsBodyListener
{
	/**
	 * Functon can be called when new news body arrived
	 * 
	 * @param bodyUpdateContents new news body
     * 
	 */
	public void newsBodyUpdate(BridaBexBody bodyUpdateContents);

	/**
	 * Functon can be called if no such news is found
	 */
	public void failedToAquireNews();
	
	/**
	 * When compiling reply or unzipping failed or anything other
	 */
	public void unexpectedErrorOccured();
	
	/**
	 * Specified news subscription does not exists
	 */
	public void dontHavePropreateSubscribtion();
}
