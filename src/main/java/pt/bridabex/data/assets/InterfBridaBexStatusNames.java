package pt.bridabex.data.assets;

/**
 * Each name pairs with the same-suffixed code in InterfBridaBexStatus, so change the two sets
 * together.
 */
public interface InterfBridaBexStatusNames {
  
  public final static String BRIDABEX_STATUS_STR_HEADER             = "HEADER";

  public final static String BRIDABEX_STATUS_STR_INSERT             = "INSERT";
  
  public final static String BRIDABEX_STATUS_STR_UPDATE             = "UPDATE";
  
  public final static String BRIDABEX_STATUS_STR_DELETE             = "DELETE";
  
  public final static String BRIDABEX_STATUS_STR_UNKNOWN            = "UNKNOWN";
  
}
