/*
 * Turns the values stored on a navigation menu command into an EMMenuCommandResult. execute reads
 * each value by one of the public key constants through the inherited getValue. It casts each
 * value to the type it expects and copies it onto a fresh result. It then calls
 * TrainNavigationUtil.storeCurrentURL before returning. EMConfirmDialogMenuCommand reuses this
 * method as the last step of its own execute.
 */
package oracle.sysman.emSDK.pagemodel.menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.view.train.TrainNavigationUtil;

public class EMNavigationMenuCommand
  extends EMMenuCommand
{
  /**
   * Keys under which the command's values are looked up. The width and height must be strings
   * holding integers, the two maps Map<String,String> and the component IDs a List<String>; any
   * other type makes execute fail on the cast.
   */
  public static final String ACTION_OUTCOME              = "actionOutcome";
  public static final String VIEW_ID                     = "viewId"; 
  public static final String URL                         = "url";
  public static final String PARAMS_MAP                  = "paramsMap";
  public static final String QUERY_PARAMS_MAP            = "queryParamsMap";
  public static final String IS_DIALOG                   = "isDialog";
  public static final String DIALOG_WIDTH                = "dialogWidth";
  public static final String DIALOG_HEIGHT               = "dialogHeight";
  public static final String RETURN_LISTENER             = "returnListener";
  public static final String LAUNCH_LISTENER             = "launchListener";
  public static final String COMPONENT_IDS               = "componentIDs";
  public static final String JS_CODE                     = "jsCode";

 
  @SuppressWarnings("unchecked")
  public EMMenuCommandResult execute(EMContext emContext)
  {
    EMMenuCommandResult cmdResult = new EMMenuCommandResult();
    cmdResult.setActionOutcome((String)getValue(ACTION_OUTCOME));
    cmdResult.setViewId((String)getValue(VIEW_ID));
    cmdResult.setUrl((String)getValue(URL));
    // Both maps and the ID list are copied into new collections, so later changes to the stored
    // values do not reach the result. A null value leaves that setter uncalled.
    Map<String, String> paramsMap = (Map<String,String>)getValue(PARAMS_MAP);
    if (paramsMap != null) cmdResult.setParamsMap(new HashMap<String, String>(paramsMap));
    Map<String, String> queryParamsMap = (Map<String,String>)getValue(QUERY_PARAMS_MAP);
    if (queryParamsMap != null) cmdResult.setQueryParamsMap(new HashMap<String, String>(queryParamsMap));
    // A missing flag parses as false, as does any text other than a case-insensitive "true".
    cmdResult.setDialog(Boolean.parseBoolean((String)getValue(IS_DIALOG)));
    String dialogWidthText = (String)getValue(DIALOG_WIDTH);
    if (dialogWidthText != null)
    {
      // Here a non-numeric width or height is not caught: Integer.parseInt throws
      // NumberFormatException out of execute.
      cmdResult.setDialogWidth(Integer.parseInt(dialogWidthText));
    }
    String dialogHeightText = (String)getValue(DIALOG_HEIGHT);
    if (dialogHeightText != null)
    {
      cmdResult.setDialogHeight(Integer.parseInt(dialogHeightText));
    }    
    cmdResult.setReturnListener((String)getValue(RETURN_LISTENER));
    cmdResult.setLaunchListener((String)getValue(LAUNCH_LISTENER));
    List<String> componentIDs = (List<String>) getValue(COMPONENT_IDS); 
    if (componentIDs != null) cmdResult.setComponentIDs(new ArrayList<String>(componentIDs));
    cmdResult.setJsCode((String)getValue(JS_CODE));
    TrainNavigationUtil.storeCurrentURL();
    return cmdResult;
  }
  
  
}
