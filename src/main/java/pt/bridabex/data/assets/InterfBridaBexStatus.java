/*
 * Defines integer codes for the header, insert, update, delete and unknown statuses, spaced well
 * apart in value.
 */
package pt.bridabex.data.assets;

public interface InterfBridaBexStatus {
  
  public final static int BRIDABEX_STATUS_HEADER             = 1000;

  public final static int BRIDABEX_STATUS_INSERT             = 3000;
  
  public final static int BRIDABEX_STATUS_UPDATE             = 7000;
  
  public final static int BRIDABEX_STATUS_DELETE             = 9000;
  
  /**
   * Lies far beyond the other codes.
   */
  public final static int BRIDABEX_STATUS_UNKNOWN            = 999999;
  
}
