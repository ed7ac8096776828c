package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ColumnStatusUtils
{

  /**
   * The logger is registered under ColumnAbstractList, so these messages appear under that class
   * name.
   */
  private static final Logger   s_log = Logger.getLogger(ColumnAbstractList.class);
  private static final String BUNDLE = "oracle.sysman.emInternalSDK.core.targetsearch.ui.SdkcoreTargetsearchPublicUiMsg";
  private static final String CORE_BUNDLE = "oracle.sysman.emSDK.eml.SDKUIMsg";
  
  /**
   * Enumeration of normalized status list values
   */
  public static enum STATUS_LIST_ITEM {DOWN, UP, MAINTENANCE, UNKNOWN, NA}

  // Map of integer status from the UI to the normalized items in the list.
  private static Map<Integer, STATUS_LIST_ITEM> s_statusSummaryEntryMap = createStatusToItemMap();
  // Map of normalized list items to the corresponding integer statuses. The UNKNOWN
  // status is the only entry that can accept multiple status codes
  private static Map<STATUS_LIST_ITEM, Set<Integer>> s_itemToCodesMap = createItemToCodesMap();
  
  /**
   * Our list items are normalized, so, there are a few statuses that we do not
   * know how to display as a list item. This function checks whether the status
   * item we have is known or not.
   * 
   * @param status - the status to check the type of
   * @return true - if we don't know how to display the status item in a list
   */
  public static boolean isUnknownStatus(AvailState status)
  {
    boolean answer = true;
    //check the known statuses and return false if we know it
    //and return the answer otherwise
    if (isUnderMaintenanceStatus(status))
    {
      answer = false;
    }
    else if (status.getStatusCode() == AvailState.AVAIL_UP.getStatusCode() || 
             status.getStatusCode() == AvailState.AVAIL_DOWN.getStatusCode()  ||
             status.getStatusCode() == AvailState.AVAIL_STATE_NA.getStatusCode())
    {
      answer = false;
    }
    
    return answer;
  }
  
  /**
   * Returns whether the given status is blackout or maintenance brownout
   * 
   * @param status
   * @return
   */
  public static boolean isUnderMaintenanceStatus(AvailState status)
  {
    boolean answer = false;
    // Maintenance covers both a blackout code and a maintenance brownout, whatever the base status
    // code is.
    if (AvailState.AVAIL_BLACKOUT.getStatusCode() == status.getStatusCode() ||
        AvailState.BrownoutStatus.MAINTENANCE_BROWNOUT.equals(status.getBrownoutStatusCode()))
    {
      answer = true;
    }
    
    return answer;
  }
  
  /**
   * Gets the label for the normalized list item that is internationalized for UI display
   * @param item - list item
   * @return String label of the list item
   */
  public static String getStatusLabel(STATUS_LIST_ITEM item)
  {
    if (STATUS_LIST_ITEM.UP.equals(item))
    {
      return AvailState.AVAIL_UP.getLocalizedStatus();
    }
    else if (STATUS_LIST_ITEM.DOWN.equals(item))
    {
      return AvailState.AVAIL_DOWN.getLocalizedStatus();
    }
    else if (STATUS_LIST_ITEM.MAINTENANCE.equals(item))
    {
        // Get the label for under maintenance status from the core bundle
        ResourceBundle rb = ProxyUtil.getBundle(CORE_BUNDLE, AdfUtil.getClientLocale());
        return rb.getString("AVAIL_COMBINED_BLACKOUT");
    }
    else if (STATUS_LIST_ITEM.NA.equals(item))
    {
      return AvailState.AVAIL_STATE_NA.getLocalizedStatus();
    }
    else
    {
        // Maintenance and unknown labels come from resource bundles in the client locale, while
        // the others come from AvailState.
        ResourceBundle rb = ProxyUtil.getBundle(BUNDLE, AdfUtil.getClientLocale());
        return rb.getString("STATUS_UNKNOWN");
    }
  }
  
  /**
   * Get the normalized list item of the given status item
   * @param status - the status that is to be normalized
   * @return a STATUS_LIST_ITEM
   */
  public static STATUS_LIST_ITEM getListItem(AvailState status)
  {
    //check if the status is under maintenance
    if (isUnderMaintenanceStatus(status))
    {
      return STATUS_LIST_ITEM.MAINTENANCE;
    }
    else
      return s_statusSummaryEntryMap.get(status.getStatusCode());
  }
  
  /**
   * Get the normalized list item of the given int
   * @param status - the int to normalize to a STATUS_LIST_ITEM
   * @return the normalized list item for this int
   */
  public static STATUS_LIST_ITEM getListItem(int status)
  {
    //this will account for maintenance too
    return s_statusSummaryEntryMap.get(status);
  }
  
  /**
   * Get the normalized status list item corresponding to the given String value
   * @param value
   * @return a STATUS_LIST_ITEM
   */
  public static STATUS_LIST_ITEM getListItem(String value)
  {
    try
    {
      int status = Integer.parseInt(value);
      // A parsable number that is not in the map returns null, not UNKNOWN; only unparsable text
      // falls through to UNKNOWN.
      return getListItem(status);
    }
    catch (NumberFormatException ex)
    {
      if (s_log.isFinerEnabled())
      {
        s_log.finer("Error getting the corresponding status list item for the following value: " +
                    value + ". Using \"Unknown\"");
      }
    }
    return STATUS_LIST_ITEM.UNKNOWN;
  }
  
  /**
   * Creates and returns a map of integer status to the normalized list items
   * 
   * @return
   */
  private static Map<Integer, STATUS_LIST_ITEM> createStatusToItemMap()
  {
    Map<Integer, STATUS_LIST_ITEM> map = new HashMap<Integer, STATUS_LIST_ITEM>();

    map.put(AvailState.AVAIL_DOWN.getStatusCode() ,    STATUS_LIST_ITEM.DOWN);
    map.put(AvailState.AVAIL_UP.getStatusCode(),       STATUS_LIST_ITEM.UP);
    map.put(AvailState.AVAIL_ERROR.getStatusCode(),    STATUS_LIST_ITEM.UNKNOWN);
    map.put(AvailState.AVAIL_AGENT_DOWN.getStatusCode(),   STATUS_LIST_ITEM.UNKNOWN);
    map.put(AvailState.AVAIL_UNREACHABLE.getStatusCode(),   STATUS_LIST_ITEM.UNKNOWN);
    map.put(AvailState.AVAIL_BLACKOUT.getStatusCode(), STATUS_LIST_ITEM.MAINTENANCE);
    map.put(AvailState.AVAIL_UNKNOWN.getStatusCode(),  STATUS_LIST_ITEM.UNKNOWN);
    map.put(AvailState.AVAIL_STATE_NA.getStatusCode(), STATUS_LIST_ITEM.NA);

    return map;
  }
  
  /**
   * Creates and returns a map that associates each normalized list item with the
   * corresponding integer status values that it stands for. 
   * @return map of STATUS_LIST_ITEM to Set<Integer>
   */
  private static Map<STATUS_LIST_ITEM, Set<Integer>> createItemToCodesMap()
  {
    Map<STATUS_LIST_ITEM, Set<Integer>> map = new HashMap<STATUS_LIST_ITEM, Set<Integer>>();
    
    map.put(STATUS_LIST_ITEM.DOWN, Collections.singleton(AvailState.AVAIL_DOWN.getStatusCode()));
    map.put(STATUS_LIST_ITEM.UP,   Collections.singleton(AvailState.AVAIL_UP.getStatusCode()));
    map.put(STATUS_LIST_ITEM.MAINTENANCE, Collections.singleton(AvailState.AVAIL_BLACKOUT.getStatusCode()));
    map.put(STATUS_LIST_ITEM.UNKNOWN, new HashSet<Integer>(Arrays.asList(
        AvailState.AVAIL_ERROR.getStatusCode(),
        AvailState.AVAIL_AGENT_DOWN.getStatusCode(),
        AvailState.AVAIL_UNREACHABLE.getStatusCode(),
        AvailState.AVAIL_UNKNOWN.getStatusCode()
        )));
    // NA has no code set, so getStatusInts returns null for it and callers have to handle null.
    map.put(STATUS_LIST_ITEM.NA, null);
    
    return map;
  }
  
  /**
   * Get all the integer statuses associated with the given normalized list item
   * @param item - the list item to get the corresponding integer statuses
   * @return the set of integer statuses associated with the list item
   */
  public static Set<Integer> getStatusInts(STATUS_LIST_ITEM item)
  {
    return s_itemToCodesMap.get(item);
  }
}
