/*
 * Holds the display settings for a faults table. These are a map from column keys to visibility
 * flags, with all eight keys set true at construction, and one flag that turns row actions on or
 * off. When actions are on, getActionsFacet returns "withActions" and getRowSelection returns
 * "multiple". When they are off, the two return "noActions" and "none". getColumns and
 * getColumnsMap return the same live map, so updateColumns changes what both of them return.
 */
package oracle.sysman.emai.view.sca.share.composite;

import java.util.HashMap;
import java.util.Map;

/**
 * View class to provide view layer data to the composite faults table
 */
public final class CompositeFaultsViewCustomizer {

  static public String FAULT_ID      = "faultID";

  static public String FAULT_MESSAGE = "message";

  static public String FAULT_RECOVERY = "recovery";

  static public String COMPOSITE_NAME = "composite";

  static public String INST_ID = "instID";
  
  static public String FAULT_TIME = "time";
  
  static public String FAULT_SOURCE = "source";
  
  static public String LOG_LINK = "logLink";

  public CompositeFaultsViewCustomizer() {

    _colMap.put(FAULT_ID, Boolean.valueOf(true));
    _colMap.put(COMPOSITE_NAME, Boolean.valueOf(true));
    _colMap.put(FAULT_MESSAGE, Boolean.valueOf(true));
    _colMap.put(FAULT_RECOVERY, Boolean.valueOf(true));
    _colMap.put(INST_ID, Boolean.valueOf(true));
    _colMap.put(FAULT_TIME, Boolean.valueOf(true));
    _colMap.put(FAULT_SOURCE, Boolean.valueOf(true));
    _colMap.put(LOG_LINK, Boolean.valueOf(true));
    
     _showActions = true;
    
  }

  public boolean getShowActions() {
    return _showActions;
  }

  public void setShowActions(boolean showActions) {
    this._showActions = showActions;
  }
  
  public String getActionsFacet() {
    if (_showActions) {
      return "withActions";
    } else {
      return "noActions";
    }
  }
  
  public String getStretchColumnId() {
    return FAULT_MESSAGE;
  }

  public Map<String, Boolean> getColumns() {
    return _colMap;
  }

  /**
   * Keys in columnsMap overwrite matching entries and add new ones; columns not named in it keep
   * their current flag.
   */
  public void updateColumns(HashMap<String, Boolean> columnsMap) {
    _colMap.putAll(columnsMap);
  }

  public Map getColumnsMap() {
    return _colMap;
  }
  
  public String getRowSelection() {
    if (_showActions) {
      return "multiple";
    }
    else {
      return "none" ;
    }
    
  }

  private boolean           _showActions;

  private HashMap<String, Boolean> _colMap = new HashMap<String, Boolean>();

}
