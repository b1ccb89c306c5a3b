package pt.bridabex.data.assets;

public interface InterfBridaBexReservedStrings {

  // Reserved string that never can exist in header
  final String BRIDABEX_RESERVED_STRING_NEVER_EXIST_IN_HEADER      = "%%";
  /**
   * The reserved two-character string is this one written twice.
   */
  final String BRIDABEX_RESERVED_HALF_STRING_NEVER_EXIST_IN_HEADER = "%";
  
}
