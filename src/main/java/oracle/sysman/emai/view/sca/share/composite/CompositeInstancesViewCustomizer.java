/*
 * Tracks which columns of a composite instances table are shown and whether row actions are
 * offered, and turns that state into the values the table binds to. The constructor shows every
 * column except the sensor column and enables actions. updateColumns overlays caller choices on
 * those defaults, and the getters derive the stretch column, selection mode and facet name from
 * the current state.
 */
package oracle.sysman.emai.view.sca.share.composite;

import java.util.HashMap;
import java.util.Map;

/**
 * Composite instances customizer
 */
public final class CompositeInstancesViewCustomizer {
  public static String INSTANCE_ID = "instanceID";
  public static String COMPOSITE_NAME = "compName";
  public static String CONV_ID = "convID";
  public static String FAULTS_CNT = "faultsCount";
  public static String START_TIME = "startTime";
  public static String LOG_LINK = "logLink";
  public static String STATE = "state";
  public static String NAME = "name";
  public static String SENSOR = "sensor";

  /**
   * Maps each column key to its visibility; the keys are the constants above, and updateColumns
   * may add others.
   */
  private HashMap<String, Boolean> _colMap;
  private boolean _showActions;

  public CompositeInstancesViewCustomizer() {
    _colMap = new HashMap<String, Boolean>();
    
    _colMap.put(INSTANCE_ID, true);
    _colMap.put(CONV_ID, true);
    _colMap.put(COMPOSITE_NAME, true);
    _colMap.put(FAULTS_CNT, true);
    _colMap.put(START_TIME, true);
    _colMap.put(LOG_LINK, true);
    _colMap.put(STATE, true);
    _colMap.put(NAME, true);
    _colMap.put(SENSOR, false);
    
    _showActions = true;
    
  }

  /**
   * Picks the first visible column of composite name and start time, falling back to instance ID;
   * with compName hidden and startTime shown, it returns startTime.
   */
  public String getStretchColumnId(){
    if (_colMap.get(COMPOSITE_NAME))
      return COMPOSITE_NAME;
    if (_colMap.get(START_TIME))
      return START_TIME;
     return INSTANCE_ID;
  }

  public boolean getShowActions() {
    return _showActions;
  }

  public void setShowActions(boolean showActions) {
    this._showActions = showActions;
  }

  /**
   * Rows can be multi-selected only while actions are shown; otherwise selection is off.
   */
  public String getRowSelection() {
    if (_showActions)
       return "multiple";
      else
       return "none";
  }

  public String getActionsFacet() {
    if (_showActions)
      return "withActions";
    else
      return "noActions";
  }

  /**
   * Returns the live map, so changes made through it alter this customizer's state.
   */
  public Map<String, Boolean> getColumns() {
    return _colMap;
  }
  
  /**
   * Only keys present in the argument change; all others keep their current values.
   */
  public void updateColumns(HashMap<String, Boolean> columnsMap){
    _colMap.putAll(columnsMap);  
  }

  
  public Map getColumnsMap() {
    return _colMap;
  }
  

  
}
