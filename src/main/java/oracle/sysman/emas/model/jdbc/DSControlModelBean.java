/*
 * Runs the control page for JDBC data source runtimes. A button ID chosen on the page is looked up
 * in a static table that gives an MBean operation name, message keys and the runtime states in
 * which that button is disabled. actionSelected must run before doAction, which invokes the chosen
 * operation with no arguments on the selected runtime MBean and then refreshes that runtime.
 * getActionDisablingMap reads the states of all listed runtimes to decide, for each button,
 * whether it is greyed out. initializeData clears the selection, so a stale action is not carried
 * over.
 */
package oracle.sysman.emas.model.jdbc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class DSControlModelBean extends DSRuntimeModelBeanBase
{
  private static LoggerWrapper s_log = LoggerWrapper.getLogger(DSControlModelBean.class);
  
  //BEAN_NAME
  public static final String BEAN_NAME = "pageFlowScope.emas_model_jdbc_DSControlModelBean";
  
  //The Btn-action Map
  /*
   * Each row has one item: [Btn ID, command name, success message key, error message key, confirm message key, disabled states]
   */
  private static final Object[][] BTN_ID_ACTION_MAP = new Object[][]{
    {"startBtn", "start", "DS_CONTROL_START_SUC_MSG", "DS_CONTROL_START_ERR_MSG", null, new String[]{"Running", "Suspended"}},
    {"stopBtn", "shutdown", "DS_CONTROL_STOP_SUC_MSG", "DS_CONTROL_STOP_ERR_MSG", "DS_CONTROL_STOP_CONFIRM", new String[]{"Shutdown", "Suspended"}},
    {"forceStopBtn", "forceShutdown", "DS_CONTROL_FORCE_STOP_SUC_MSG", "DS_CONTROL_FORCE_STOP_ERR_MSG", "DS_CONTROL_FORCE_STOP_CONFIRM", new String[]{"Shutdown",
                                                                                                                                                                "Suspended"}},
    {"resumeBtn", "resume", "DS_CONTROL_RESUME_SUC_MSG", "DS_CONTROL_RESUME_ERR_MSG", null, new String[]{"Running", "Shutdown"}},
    {"suspendBtn", "suspend", "DS_CONTROL_SUSPEND_SUC_MSG", "DS_CONTROL_SUSPEND_ERR_MSG", "DS_CONTROL_SUSPEND_CONFIRM", new String[]{"Shutdown",
                                                                                                                                      "Suspended"}},
    {"forceSuspendBtn", "forceSuspend", "DS_CONTROL_FORCE_SUSPEND_SUC_MSG", "DS_CONTROL_FORCE_SUSPEND_ERR_MSG", "DS_CONTROL_FORCE_SUSPEND_CONFIRM",
     new String[]{"Shutdown", "Suspended"}},
    {"shrinkBtn", "shrink", "DS_CONTROL_SHRINK_SUC_MSG", "DS_CONTROL_SHRINK_ERR_MSG", "DS_CONTROL_SHRINK_CONFIRM", new String[]{"Shutdown"}},
    {"resetBtn", "reset", "DS_CONTROL_RESET_SUC_MSG", "DS_CONTROL_RESET_ERR_MSG", "DS_CONTROL_RESET_CONFIRM", new String[]{"Shutdown"}},
    {"clearCacheBtn", "clearStatementCache", "DS_CONTROL_CLEAR_CACHE_SUC_MSG", "DS_CONTROL_CLEAR_CACHE_ERR_MSG", "DS_CONTROL_CLEAR_CACHE_CONFIRM",
     new String[]{"Shutdown"}}};
  
  /**
   * Row of BTN_ID_ACTION_MAP picked by actionSelected, or null. doAction reads index 1 of this row
   * as the operation name and does nothing while the field is null.
   */
  private Object[] _actionInfo;
  
  /**
   * initializeData
   */
  @Override
  public void initializeData()
  {
    initMethod();
  }
  
  /*
   * Initializes the base data and clears the selected action
   */
  public void initMethod()
  {
    // Base data is reloaded first and the selection reset afterwards, so a reinitialized page
    // starts with no action chosen.
    super.initializeData();
    
    //reset selected action
    _actionInfo = null;
  }
  
  /**
   * Selects the action whose button ID matches the given ID
   * 
   * @param actionBtnID
   */
  public void actionSelected(String actionBtnID)
  {
    // Cleared first so that a null or unknown ID leaves no action selected.
    _actionInfo = null;
    
    if (actionBtnID == null) {
        return;
    }
    
    // IDs match when bare, with the emT: prefix, or as the last colon-separated segment of a
    // qualified client ID. For example, "pt1:forceStopBtn" selects the forceShutdown row. The loop
    // does not break, so a later matching row would replace an earlier one.
    for (int i=0; i < BTN_ID_ACTION_MAP.length; i++) {
        if (BTN_ID_ACTION_MAP[i][0].equals(actionBtnID)
            || ("emT:" + BTN_ID_ACTION_MAP[i][0]).equals(actionBtnID)
            || actionBtnID.endsWith(":" + BTN_ID_ACTION_MAP[i][0])) {
            _actionInfo = BTN_ID_ACTION_MAP[i];
        }
    }
  }

  /**
   * Returns an object array contains information of the selected action.
   * @return [Btn ID, command name, success message key, error message key, confirm message key, disabled states]
   */
  public Object[] getSelectedActionInfo()
  {
    return _actionInfo;
  }
  
  /**
   * Do an action
   * @return Operation returned value
   * @throws Exception
   */
  public String doAction() throws Exception {
    if (_selectedDSRuntime == null) {
        s_log.warn("No datasource runtime instance is selected.");
        return null;
    }

    if (_actionInfo == null) {
        s_log.warn("No action is selected.");
        return null;
    }

    try {
        MBeanServerConnection conn = getMasConn();
        if (conn == null) {
            s_log.warn("Not able to get MBean Server Connection. No action is performed.");
            return null;
        }
        
        // The operation name comes from column 1 of the selected row, and every command in the
        // table is invoked with empty argument and signature arrays.
        Object result = conn.invoke(_selectedDSRuntime.getJDBCDatasourceRuntimeMBean(), (String) _actionInfo[1], new Object[0], new String[0]);
        if (s_log.isDebugEnabled()) {
            s_log.debug("Operation called : " + _actionInfo[1]);
            s_log.debug("Operation result : " + result);
        }

        // The runtime is refreshed after the operation so that its shown state and the disabling
        // map reflect the result.
        refreshSelectedDSRuntime();
        return result == null ? null : result.toString();
    } catch (Exception e) {
        throw e;
    }
  }

  
  public  Map<String, Boolean> getActionDisablingMap() {
      Map<String, Boolean> result = new HashMap();
      
      List<String> currentStates = new ArrayList();
      if(this.getSystemDSRuntimeList() != null){
          List<DSRuntimeInfo> dsInfos = this.getSystemDSRuntimeList();
          for(DSRuntimeInfo dsInfo: dsInfos){
              currentStates.add(dsInfo.getState());
          }
      }
      
      // Each button starts disabled (TRUE) and is enabled as soon as one runtime is in a state not
      // listed among its disabled states. Example: for states [Running, Shutdown] and startBtn,
      // which is disabled in Running and Suspended, Shutdown is not listed, so startBtn maps to
      // FALSE. With no runtimes, every button stays TRUE.
      for (int i = 0; i < BTN_ID_ACTION_MAP.length; i++) {
          result.put((String)BTN_ID_ACTION_MAP[i][0],Boolean.TRUE);
          String[] disabledStates = (String[]) BTN_ID_ACTION_MAP[i][5];
          for(String currentState:currentStates){
              if (!Arrays.asList(disabledStates).contains(currentState)) {
                  result.put((String)BTN_ID_ACTION_MAP[i][0],Boolean.FALSE);
                  break;
              }
          } 
      }
      return result;
  }
  
  
  /**
   * i is a row index into BTN_ID_ACTION_MAP; values outside 0..8 throw
   * ArrayIndexOutOfBoundsException.
   */
  public List getDisabledStates(int i) {
      String[] disabledStates = (String[]) BTN_ID_ACTION_MAP[i][5];
      return Arrays.asList(disabledStates);    
  }
}
