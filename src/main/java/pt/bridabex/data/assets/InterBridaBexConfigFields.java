/*
 * Holds thirteen short string keys for config fields as interface constants, which are implicitly
 * public, static and final, so code can read them directly or by implementing the interface.
 */
package pt.bridabex.data.assets;

/** Describes BridaBex config fields. */
public interface InterBridaBexConfigFields {

  /**
   * All keys differ, but some are prefixes of others, such as D of Did and H of HD, so only an
   * exact string comparison tells them apart.
   */
  public static final String BRIDABEX_CONFIG_FIELD_DIVISION          = "D";
  public static final String BRIDABEX_CONFIG_FIELD_NEWS_ID           = "Nid";
  public static final String BRIDABEX_CONFIG_FIELD_HOST_DELIMETER    = "HD";
  public static final String BRIDABEX_CONFIG_FIELD_TIME_L            = "TL";
  public static final String BRIDABEX_CONFIG_FIELD_REVISION          = "R";
  public static final String BRIDABEX_CONFIG_FIELD_TIME_S            = "TS";
  public static final String BRIDABEX_CONFIG_FIELD_HEADER            = "H";
  public static final String BRIDABEX_CONFIG_FIELD_IMPORTANT         = "Imp";
  public static final String BRIDABEX_CONFIG_FIELD_BODY_LESS         = "BodyL";
  public static final String BRIDABEX_CONFIG_FIELD_STATE             = "S";
  public static final String BRIDABEX_CONFIG_FIELD_TOPIC_ID          = "Tid";
  public static final String BRIDABEX_CONFIG_FIELD_FREE_NEWS         = "Free";
  public static final String BRIDABEX_CONFIG_FIELD_DIRECTION_ID      = "Did";
  
}
