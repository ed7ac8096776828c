/*
 * Shared string constants for metadata handling: the XML extension, the order file name and its
 * node names, a fixed "/" path separator, and two plugin identifiers.
 */
package oracle.sysman.cat.cba.mds;

public class MetadataServiceConstants
{
  public static final String XML_EXTENSION                      = ".xml";
  public static final String ORDER_XML_FILE                     = "order.xml";
  public static final String ORDER_XML_NODE_NAME_NAME           = "name";
  public static final String ORDER_XML_NODE_NAME_ORDER          = "order";
  public static final String FileSeparator                      = "/";
  public static final String CAT_PLUGIN_ID          = "oracle.sysman.emct";
  public static final String PLATFORM_PLUGIN_ID     = "oracle.sysman.core";
}
