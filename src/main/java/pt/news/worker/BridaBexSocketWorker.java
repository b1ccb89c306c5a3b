/*
 * Runs a one-command-per-round text protocol: each getCommands call yields one request line, and
 * the next reciveAnswers call interprets the reply for that request, which starts with a
 * one-letter status. Callers enqueue work, and getNextCommand serves subscription downloads first,
 * then configuration, then news bodies, and otherwise cycles through headline subscriptions. A
 * version check is sent first, after a rejected version, and whenever nothing is queued. Results
 * reach callers only through listener callbacks.
 */
package pt.news.worker;

import BridaBexCA_proxy.util.Compressor;
import BridaBexCA_proxy.util.FormatFactory;
import BridaBexCA_proxy.util.TextUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import prime_tass.connect.client_api.interf.ISimpleNetworkInterface;

import pt.news.client_api.data.BridaBexBody;
import pt.news.client_api.data.BridaBexHeadLine;
import pt.news.client_api.interf.INewsBodyListener;
import pt.news.client_api.interf.INewsConfigListener;
import pt.news.client_api.interf.INewsStatusInterface;
import pt.news.client_api.interf.INewsSubscriptionListener;
import pt.news.client_api.interf.IPTNewsSubscriptionDataListener;
import pt.bridabex.data.BridaBexData;
import pt.bridabex.data.BridaBexInfo;
import pt.bridabex.data.BridaBexStatusKey;

public class BridaBexSocketWorker implements ISimpleNetworkInterface{

    /**
     * Command fields are tab-separated, and each command ends with a carriage return.
     */
    final String delim = "\t"; 
    final String end = "\r";
    
    /**
     * Subscriptions are served round-robin; the copy-on-write iterator is a snapshot, so additions
     * and removals show up only when the round restarts.
     */
    CopyOnWriteArrayList<HeadLinesSubscribtion> subscriptions;

    Iterator<HeadLinesSubscribtion> iCurrent;
    
    /**
     * The subscription whose list command was sent last; a list reply goes to its listener.
     */
    HeadLinesSubscribtion sCurrent;

    /**
     * Each request kind has a pending list and an awaiting (_recive) list; a request moves across
     * when its command is built and leaves when its reply is handled.
     */
    CopyOnWriteArrayList<NewsBodyRequest> nb;
    CopyOnWriteArrayList<NewsBodyRequest> nb_recive;
   
    CopyOnWriteArrayList<NewsConfigRequest> nc;
    CopyOnWriteArrayList<NewsConfigRequest> nc_recive;

    CopyOnWriteArrayList<NewsSubscriptionRequest> ns;
    CopyOnWriteArrayList<NewsSubscriptionRequest> ns_recive;

    
    public final static int minRequiredVersion = 1;

    /**
     * True while the exchange in flight is a version check; reciveAnswers uses it to pick the
     * handler.
     */
    boolean bCurrentVerCheckCommand;
    
    protected final INewsStatusInterface statusInterf;
    
	public BridaBexSocketWorker(INewsStatusInterface statusInterf){
		this.statusInterf = statusInterf;
		
		subscriptions = new CopyOnWriteArrayList<HeadLinesSubscribtion>();
		nb   = new CopyOnWriteArrayList<NewsBodyRequest>();
		nb_recive   = new CopyOnWriteArrayList<NewsBodyRequest>();

		nc   = new CopyOnWriteArrayList<NewsConfigRequest>();
		nc_recive   = new CopyOnWriteArrayList<NewsConfigRequest>();
		
		ns   = new CopyOnWriteArrayList<NewsSubscriptionRequest>();
		ns_recive   = new CopyOnWriteArrayList<NewsSubscriptionRequest>();

		iCurrent = null;
		bCurrentVerCheckCommand = true;
	}
	
	public void subscribeNewSubscribtion(HeadLinesSubscribtion s){
		subscriptions.add(s);
	}

	public void unsubscribe(HeadLinesSubscribtion s){
		subscriptions.remove(s);
	}

	public void getReqNewsBody(NewsBodyRequest nbr){
		nb.add(nbr);
	}
	
	public void getNewsConfig(NewsConfigRequest ncr){
		nc.add(ncr);
	}

    public void getNewsSubscription(NewsSubscriptionRequest req){
    	ns.add(req);
    }

    
	/**
	 * A version check also goes out while the flag is still set, e.g. after an 'f' reply, so
	 * nothing else is sent until a version is accepted. The line becomes a one-element array in
	 * the default charset.
	 */
	public byte[][] getCommands(){
		String str;
		if(bCurrentVerCheckCommand || (subscriptions.isEmpty() && nb.isEmpty() && nc.isEmpty()  && ns.isEmpty())){ // if previous command was version_check or empty - send version!
			str = getVersionCheckCommand();
			bCurrentVerCheckCommand = true;
		} 
		else
			str = new String(getNextCommand());
		
		byte[][] ret = new byte[1][];
		ret[0] = str.getBytes();
		return ret;
	}

	/**
	 * Only the first reply is read, so calls must alternate with getCommands.
	 */
	public void reciveAnswers(byte[][] datas){
		byte[] data = datas[0];
		if(bCurrentVerCheckCommand)
			evaluateVerCheckAnswer(data);		
		else
			applyAnswer(data);
	}
	
	/**
	 * Makes a string for version check request
	 * 
	 * @return version check request
	 */
	protected String getVersionCheckCommand(){
		String sReqStr = 
			"clientBridaBex" + delim +
            "version" + delim + 
            minRequiredVersion + end;
		return sReqStr;            
	}
	
	protected String getConfigurationDownloadCommand(){
		String sReqStr = 
			"clientBridaBex" + delim + 
			"config" + delim +
            "databases" + end;
		return sReqStr;            
	}

	protected String getSubscriptionDownloadCommand(){
		String sReqStr = 
			"clientBridaBex" + delim + 
			"subscription" + delim +
            "get" + end;
		return sReqStr;            
	}
	
	/**
	 * Priority is higher than all other.
	 * If 'f' - acquiring failed, if 't' - no subscription, if 'S' - subscription received.
	 * 
	 * @param in
	 */
    protected void evaluateSubDownloadAnswer(byte[] in){
		// Handles the head of ns_recive. The letters 'f', 't' and 'S' each remove it, while any
		// other letter leaves it awaiting, so the next reply comes here as well.
		String headRequest = new String(in, 0, 1);
		NewsSubscriptionRequest nsr = ns_recive.get(0);
		INewsSubscriptionListener listener = nsr.getListener();
    	if(headRequest.equals("f")){
			listener.failedToAquireSubscription();
			ns_recive.remove(0);
		}
		// 't' is final: no subscription to wait for.
		if(headRequest.equals("t")){
			listener.doesNotHaveAnySubscription();
			ns_recive.remove(0);
		}
		if(headRequest.equals("S")){
			ns_recive.remove(0);
			try {
				// Strips the status byte before unshielding; a failure reports
				// failedToAquireSubscription, the request having already been removed.
				byte[] sub = new byte[in.length - 1];
				System.arraycopy(in, 1, sub, 0, in.length - 1);
				byte [] recived = FormatFactory.unShieldData(sub);
				listener.subscriptionUpdate(recived);
			} catch (Exception e){
				listener.failedToAquireSubscription();
			}	
		}
	}

	/**
	 * Priority is higher than all other except subscription.
	 * If 'f' - acquiring failed, if 't' - still downloading, if 'C' - configuration received.
	 * 
	 * @param in
	 */
    protected void evaluateConfigDownloadAnswer(byte[] in){
		String headRequest = new String(in, 0, 1);
		NewsConfigRequest ncr = nc_recive.get(0);
		INewsConfigListener listener = ncr.getListener();
    	if(headRequest.equals("f")){
			listener.failedToAquireConfiguration();
			nc_recive.remove(0);
		}
		// Still downloading: the request is queued again, so the next round asks once more.
		if(headRequest.equals("t")){
			listener.downloadingConfiguration();
			// Returns the request to the front of nc, so the config command is sent again next
			// time, ahead of any body request.
			nc.add(0, nc_recive.remove(0));
		}
		if(headRequest.equals("C")){
			nc_recive.remove(0);
			try {
				// The status byte and the byte after it are overwritten in place, which changes
				// the caller's array. A reply under two bytes throws here and, like unshield or
				// unzip failures, ends in failedToAquireConfiguration.
				in[0] = 'P';
				in[1] = 'K';
				byte [] recived = FormatFactory.unShieldData(in);
				recived = Compressor.DecompressZipObjectForOneObject(recived, "BridaBex_Config.xml");
				listener.configurationUpdate(recived);
			} catch (Exception e){
				listener.failedToAquireConfiguration();
			}	
		}
	}

	protected void evaluateVerCheckAnswer(byte[] in){
		String headRequest = new String(in, 0, 1);
    	if(headRequest.equals("f"))
    		statusInterf.currentServerDoesNotSupportRequiredNewsVersion();
        // An 'f' reply or a version below minRequiredVersion leaves the flag set. E.g. "V1" parses
        // to 1 and clears it, while non-digits throw NumberFormatException out of reciveAnswers.
        if(headRequest.equals("V")){
        	String ver = new String(in, 1, in.length-1);
        	int arrivedVer = Integer.parseInt(ver);
        	if(arrivedVer < minRequiredVersion)
        		statusInterf.currentServerDoesNotSupportRequiredNewsVersion();
        	else
        		bCurrentVerCheckCommand = false;
        }
    }
	
	protected void applyAnswer(byte[] in){
		String headRequest = new String(in, 0, 1);
		// Routing mirrors the priority in getNextCommand: awaited subscription replies first, then
		// configuration, then body replies. With all three lists empty, the reply is a headline
		// list for sCurrent.
		if(!ns_recive.isEmpty()){
            evaluateSubDownloadAnswer(in);
            return;
		}
		if(!nc_recive.isEmpty()){
            evaluateConfigDownloadAnswer(in);
            return;
		}
		if(!nb_recive.isEmpty()){
			// The request is removed whatever the letter; only 'f', 't' and 'N' produce a
			// callback.
			NewsBodyRequest nbr = nb_recive.remove(0);
			INewsBodyListener listener = nbr.getListener();
    		if(headRequest.equals("f"))
    			listener.failedToAquireNews();
			if(headRequest.equals("t")){
				listener.dontHavePropreateSubscribtion();
			}
			if(headRequest.equals("N")){
				try {
					// Parsing the data or building the body, which decompresses and reads images,
					// may throw; any exception becomes unexpectedErrorOccured.
					in[0] = 'P';
					in[1] = 'K';
					byte [] recived = FormatFactory.unShieldData(in);
					BridaBexData data = new BridaBexData(recived);
			        BridaBexBody body = new BridaBexBody(data, nbr.getHeadLine());
			        
			        listener.newsBodyUpdate(body);
				} catch (Exception e){
					listener.unexpectedErrorOccured();
				}	
			}
		} else {
			IPTNewsSubscriptionDataListener listener = sCurrent.getListener();
    		if(headRequest.equals("f"))
    		    listener.failedToSubscribe();
			if(headRequest.equals("w")){
				listener.noNewDataAvailable();
			}
	        // The whole reply, status byte included, is unshielded and decompressed; on failure
	        // only failedToSubscribe is called.
	        if(headRequest.equals("P")){
	        	ArrayList<BridaBexHeadLine> update = null;
	        	try{
	        		byte [] decompressed = Compressor.DecompressZipObject(FormatFactory.unShieldData(in));
	        		update = convertToListing(decompressed);
	        	}catch(Exception e){
	        		listener.failedToSubscribe();
	        		return;
	        	}
	            listener.subscriptionUpdate( update );
	        }
		}
	}
	
	/**
	 * Find the next command or set the current iterator to default
	 * 
	 * @return sequence to send to server
	 */
	protected byte[] getNextCommand(){
		// Each branch moves the head pending item to index 0 of its awaiting list, where the
		// answer handler reads it.
		if(!ns.isEmpty()){
			ns_recive.add(0, ns.remove(0));
			return getSubscriptionDownloadCommand().getBytes();
		}
		if(!nc.isEmpty()){
			nc_recive.add(0, nc.remove(0));
			return getConfigurationDownloadCommand().getBytes();
		}
		if(!nb.isEmpty()){
			NewsBodyRequest nbr =  nb.remove(0);
			
			String sReq = TextUtil.encodeBytesToString(nbr.id.getBytes());
			
			String sReqStr = 
					"clientBridaBex" + delim+ 
		            "get" + delim + sReq + end;

	        nb_recive.add(0, nbr);
	        return sReqStr.getBytes();
		}
		
		// Reached only when subscriptions was non-empty, since every other case returns above or
		// gets a version check; an exhausted iterator restarts the round.
		if(iCurrent == null || !iCurrent.hasNext())
			iCurrent = subscriptions.iterator();
		sCurrent = iCurrent.next();
		
		String encodedSubscribtion = TextUtil.encodeBytesToString(sCurrent.getSubscribtion().getBytes());
		// Needs a toString of at least 27 characters; a shorter one throws
		// StringIndexOutOfBoundsException.
		String aliasName = sCurrent.toString().substring(27);
		
		String filter = null;
		if(sCurrent.getFilter() != null)
		    filter = sCurrent.getFilter().getRegexp();
		String cmd;
		// A filter adds its encoded regexp as a fourth field after the alias and the encoded
		// subscription.
		if(filter == null)
			cmd = "BridaBexGetList"+ delim + aliasName + delim + encodedSubscribtion + end;
		else
			cmd = "BridaBexGetList"+ delim + aliasName + delim + encodedSubscribtion + delim + 
			        TextUtil.encodeBytesToString(filter.getBytes()) + end;
		return cmd.getBytes() ;
	}


    /**
     * Converts received decompressed sequence into list of BridaBexHeadLine objects.
     * News are sequentially separated by newLine; lines starting with '#' are skipped.
     * 
     * @param data
     * 
     * @return newly created list
     * 
     * @throws Exception
     */
    private ArrayList<BridaBexHeadLine> convertToListing(byte[] data)
                                                throws Exception
    {
        int c;
        ArrayList<BridaBexHeadLine> ret = new ArrayList<BridaBexHeadLine>();
    
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ByteArrayOutputStream ba = new ByteArrayOutputStream();
    
        // Each '\n' or '\r' ends a line, so "\r\n" also yields an empty line, which is skipped;
        // bytes after the last line break are never parsed.
        while ( (c = bais.read()) != -1)
        {
            if ( (c == '\n') || (c == '\r'))
            {
    
                // Lines are decoded as cp1251 and trimmed, and lines starting with '#' give no
                // headline.
                String str = new String(ba.toByteArray(),"cp1251").trim();
                if (!str.isEmpty())
                {
                    if (str.startsWith("#") || str.trim().equals("")) {
                        ba.reset();
                        continue;
                    }
                    // Turns "%%" into CRLF when it is not followed by '%', e.g. "a%%b" gives
                    // "a\r\nb" and "a%%%b" gives "a%\r\nb".
                    BridaBexInfo ptnInfo = new BridaBexInfo(str.replaceAll("%%((?!%)|$)", "\r\n"));
                    
                    BridaBexStatusKey skey = ptnInfo.getBridaBexStatusKey();                    
                    BridaBexHeadLine hl = new BridaBexHeadLine(skey);
                    ret.add(hl);
                }
                ba.reset();
                continue;
            }
            ba.write(c);
        }
        return ret;
    }

}
