package pt.news.client_api.data;

import BridaBexCA_proxy.util.Compressor;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.imageio.ImageIO;

import pt.bridabex.data.BridaBexData;
import pt.bridabex.data.BridaBexKey;
import pt.bridabex.data.BridaBexStatusKey;

/**
 * Wrapper class for received by parser Data for news body 
 * 
 */
public class BridaBexBody
{
    /**
     * Main news information
     */
	protected final BridaBexKey newsKey;
	
    /**
     * Information for listting
     */
	protected final BridaBexStatusKey newsStatus;
	
    /**
     * News body itself
     */
	protected final byte[] newsBody;
	
    /**
     * List of images for current news item
     */
	protected final Hashtable<URL,Image> images;
	
    /**
     * Other files for current news
     */
	protected final Map<String,byte[]> files;
	
    protected final BridaBexHeadLine headline;
	
	protected static final String encoding = "Cp1251";
	
	protected static final String baseURL = "http://news-agency.example";
	protected static final String def_path = "/shared/img";
	
    protected static final String [] imageTypes =
    {
    	"bmp",
    	"jpg",
    	"jpeg",
    	"png",
    	"gif",
    	"jp2"
    };
	
    /**
     * Creates wrapper around a bare body, without key, status or headline.
     * 
     * @param body news body
     */
    public BridaBexBody(byte[] body)
    {
    	newsBody    = body;
    	images      = new Hashtable<URL,Image>();
    	files 		= new HashMap<String, byte[]>();
    	newsKey   = null;
    	newsStatus = null;
    	headline	= null;
    }
    
    /**
     * Creates wrapper of data received from parser
     * 
     * @param data	received from parser container object for news body
     * 
     * @throws Exception 
     */
	public BridaBexBody(BridaBexData data, BridaBexHeadLine parent) throws Exception
	{
		newsKey = data.getBridaBexKey();
		newsStatus = data.getBridaBexStatusKey();
		headline = parent;
		// Removing the body and version entries first keeps them out of the image/file split
		// below. If no "<newsId>.html" entry exists, newsBody is null.
		Map<String, byte[]> zipObjects = Compressor.DecompressZipObjectsToMap(data.getData());
		newsBody = zipObjects.remove(data.getBridaBexKey().getNewsId() + ".html");
		zipObjects.remove("version.txt");
		images = new Hashtable<URL,Image>();
		files = new HashMap<String, byte[]>();
		
		URL base = new URL(baseURL);
		
		for (Map.Entry<String,byte[]> e : zipObjects.entrySet()){
			if(this.checkFileNameContainsReservedExt(e.getKey())){
				URL url = new URL(base, def_path + "/" + e.getKey());
				// ImageIO.read returns null when no reader accepts the bytes, and Hashtable
				// rejects null values, so such an entry makes the constructor throw.
				Image image = ImageIO.read(new ByteArrayInputStream(e.getValue()));
				images.put(url, image);
			} else {
				files.put(e.getKey(), e.getValue());
			}
		}
   	}

	public BridaBexHeadLine getHeadLine(){
		return headline;
	}
	
	/**
	 * The suffix test is case-sensitive, so "A.JPG" is kept as a file, not an image.
	 */
	protected boolean checkFileNameContainsReservedExt(String filename){
		for(String type : imageTypes){
			if(filename.endsWith("." + type)) return true;
		}
		return false;
	}
	
    
    /**
     * Get news body
     * 
     * @return news body
     */
    public byte[] getNewsBody()
    {
    	return newsBody;
    }
    
    /**
     * Get list of images
     * 
     * @return map image-url to be looked for in newsBody html
     */
    public Hashtable<URL,Image> getImages()
    {
    	// Returns the map itself, so changes made by the caller are seen by this object.
    	return images;
    }
    
    /**
     * Get other files required for this news
     * 
     * @return Map filename -> filebody for files received along with news
     */
    public Map<String,byte[]> getFiles()
    {
    	return files;
    }
    
    public String getBaseURL(){
    	return baseURL;
    }
    
    public String getEncoding(){
    	return encoding;
    }
}
