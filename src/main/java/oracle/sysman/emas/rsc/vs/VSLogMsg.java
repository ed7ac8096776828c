/*
 * Holds the log and error message text for virtual-server, port, SSL, Access Point and routing
 * operations as a ListResourceBundle keyed by the public constants it declares. Message keys take
 * the EM-00nnn form, and for 00251, 00252 and 00268 the table also has CAUSE- and ACTION- entries
 * giving a cause and a suggested action for the same number. Lookups go through the map that
 * ListResourceBundle builds from contents on first use, and {n} placeholders are left for the
 * caller to fill.
 */
package oracle.sysman.emas.rsc.vs;

import java.util.ListResourceBundle;

public class VSLogMsg extends ListResourceBundle
{

  /**
   * Constant names drop the hyphen that the key values keep, so EM_00251 is the key "EM-00251";
   * the table refers to the constants, so the two always agree.
   */
  public static final String EM_00251 = "EM-00251";

  public static final String CAUSE00251 = "CAUSE-00251";

  public static final String ACTION00251 = "ACTION-00251";

  public static final String EM_00252 = "EM-00252";

  public static final String CAUSE00252 = "CAUSE-00252";

  public static final String ACTION00252 = "ACTION-00252";

  public static final String EM_00253 = "EM-00253";

  public static final String EM_00254 = "EM-00254";

  public static final String EM_00255 = "EM-00255";

  public static final String EM_00256 = "EM-00256";

  public static final String EM_00257 = "EM-00257";

  public static final String EM_00258 = "EM-00258";

  public static final String EM_00259 = "EM-00259";

  public static final String EM_00260 = "EM-00260";

  public static final String EM_00261 = "EM-00261";

  public static final String EM_00262 = "EM-00262";

  public static final String EM_00263 = "EM-00263";

  public static final String EM_00264 = "EM-00264";

  public static final String EM_00265 = "EM-00265";

  public static final String EM_00266 = "EM-00266";
  
  public static final String EM_00267 = "EM-00267";

  public static final String EM_00268 = "EM-00268";

  /**
   * CAUSE and ACTION keys are tied to their EM key only by the shared number.
   */
  public static final String CAUSE00268 = "CAUSE-00268";

  public static final String ACTION00268 = "ACTION-00268";

  public static final String EM_00269 = "EM-00269";
  
  public static final String EM_00270 = "EM-00270";

  public static final String EM_00271 = "EM-00271";

  public static final String EM_00272 = "EM-00272";

  public static final String EM_00273 = "EM-00273";

  public static final String EM_00274 = "EM-00274";

  public static final String EM_00275 = "EM-00275";

  public static final String EM_00276 = "EM-00276";
  
  public static final String EM_00551 = "OBSOLETE";

  /**
   * Rows are not in numeric order (00268 to 00276 come before 00253, and 00270 is last), which is
   * harmless because lookup goes through a map, though a later row with an existing key would
   * replace the earlier one. The first row is keyed by a class name rather than a message ID and
   * has an empty value, so it supplies no message text. Example: EM_00269 formatted with "8080"
   * and "comp1" reads "error in querying attributes for port 8080 for component comp1".
   */
  private static final Object contents[][] = {
    {"oracle.core.ojdl.logging.MessageIdKeyResourceBundle", ""}, 
    {EM_00251, "No connection to the WebLogic managed server {0}."},
    {CAUSE00251, "The WebLogic managed server was down."},
    {ACTION00251, "Verify that the managed server is up and running."},
    {EM_00252, "Error in accessing proxy MBean for this system component in WebLogic managed server {0}"},
    {CAUSE00252, "Component was down"},
    { ACTION00252, "Start the component, or verify that the component has been deployed on the managed server."},
    {EM_00268, "Error in querying ports configuration for system component {0} "},
    {CAUSE00268, "Component was down"},
    {ACTION00268, "Start the component."},
    {EM_00269, "error in querying attributes for port {0} for component {1} "},
    {EM_00271, "error in creating port {0} for component {1} "},
    {EM_00272, "error in deleting port {0} for component {1} "},
    {EM_00273, "error in updating {0} attributes for component {1} "},
    {EM_00274, "error in querying wallets for component {0} "},
    {EM_00275, "error in querying SSL attributes for component {0} "},
    {EM_00276, "error in updating SSL attributes for component {0}.{1} "},
    {EM_00253, "error in making query for MBean {0} in AdminServer"},
    {EM_00254, "The Access Point {0} being created already exists in MAS. "},
    {EM_00255, "The Access Point {0} being deleted does not exist in MAS. "},
    {EM_00256, "Error in querying Access Points for farm in MAS. "},
    {EM_00257, "Error in querying attributes for Access Point {0} in MAS. "},
    {EM_00258, "Error in creating Access Point {0} in MAS. "},
    {EM_00259, "Error in deleting Access Point {0} from MAS. "},
    {EM_00260, "Error in updating attributes for Access Point {0} in MAS. "},
    {EM_00261, "error in querying routing relationships from Admin Server "},
    {EM_00262, "Error in querying attributes for routing relationship {0} in MAS. "},
    {EM_00263, "The routing relationship {0} being deleted does not exist in MAS. "},
    {EM_00264, "Error in creating routing relationship {0} in MAS."},
    {EM_00265, "Error in deleting routing relationship {0} from MAS. "},
    {EM_00266, "Error in updating routing relationship {0} attributes in MAS. "},
    {EM_00267, "error in querying routing configuration for component {0} "},
    {EM_00270, "The port {0} being deleted does not exist for component {1}. "}
  };


  /**
   * Returns the private static table itself on each call; ListResourceBundle reads it once, at
   * first lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
