/*
 * Checked exception whose fixed message says the listener is already subscribed.
 */
package pt.news.client_api.ex;

public class AlreadySubscribedException extends Exception{

	public AlreadySubscribedException(){
		super("this listener is already subscribed");
	}
	
}
