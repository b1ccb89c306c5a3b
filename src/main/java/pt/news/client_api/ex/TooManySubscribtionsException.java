/*
 * Checked exception whose fixed message reports too many active subscriptions.
 */
package pt.news.client_api.ex;

public class TooManySubscribtionsException extends Exception {

	public TooManySubscribtionsException(){
		super("too many active subscribtions");
		
	}
}
