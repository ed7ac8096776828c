package oracle.sysman.emSDK.pagemodel.menu;

import java.util.List;
import java.util.Map;

/**
 * Class used as a return result for the
 * {@link EMMenuCommand#execute(oracle.sysman.emSDK.pagemodel.EMContext)} method.
 * It specifies whether or not JSF navigation should occur as a result of executing
 * the menu command, and if so, what type (either viewId or URL) and where.  An instance
 * of this class also specifies a list of components (referenced via a list of component IDs) which
 * should be partially rendered (refreshed).
 *
 */
public class EMMenuCommandResult {

  private String             actionOutcome;
  private String             viewId;
  private String             url;
  /**
   * Both maps are stored by reference, not copied, so later changes made by the caller show
   * through.
   */
  private Map<String,String> paramsMap;
  private Map<String,String> queryParamsMap;
  private boolean            dialog;
  /**
   * These defaults apply only when dialog mode is used and no size has been set; the setters take
   * any int without checks.
   */
  private int                dialogWidth = 400;
  private int                dialogHeight = 300;
  private String             returnListener;
  private String             launchListener;
  /**
   * Stored by reference; null and empty both mean there are no components to refresh.
   */
  private List<String>       componentIDs;
  private String             jsCode;

  /**
   * Sets the JSF action outcome (i.e. what's returned from the action method) that should
   * cause navigation to occur.
   * @param actionOutcome A String representing a JSF action outcome.
   */
  public void setActionOutcome(String actionOutcome) {
    this.actionOutcome = actionOutcome;
  }

  /**
   * Gets the JSF action outcome (i.e. what's returned from the action method) that should
   * cause navigation to occur.
   * @return The JSF action outcome as a String.
   */
  public String getActionOutcome() {
    return this.actionOutcome;
  }

  /**
   * Sets the <em>viewId</em> (e.g. /targets/myTargets.jspx) to which
   * navigation should occur.
   * @param viewId View ID to which to navigate as a result of rendering.
   */
  public void setViewId(String viewId) {
    this.viewId = viewId;
  }

  /**
   * Gets the <em>viewId</em> (e.g. /targets/myTargets.jspx) to which
   * navigation should occur.
   * @return The view ID to which to navigate as a result of rendering.
   */
  public String getViewId() {
    return this.viewId;
  }

  /**
   * Sets the <em>URL</em> to which
   * navigation should occur.
   * @param url Navigation URL.
   */
  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * Gets the <em>URL</em> to which
   * navigation should occur.
   * @return The navigation URL.
   */
  public String getUrl() {
    return this.url;
  }

  /**
   * Sets the map of navigation parameters (mapping of <name.value> pairs) for the
   * navigation URL.  These parameters are added (e.g. "?parm1=val1&parm2=val2...&parmN=valN")
   * to the URL specified by {@link #setUrl(java.lang.String)}.
   * @param paramsMap Mapping of name-value pairs to be added as parameters to the navigation URL.
   */
  public void setParamsMap(Map<String,String> paramsMap) {
    this.paramsMap = paramsMap;
  }

  /**
   * Gets the map of navigation parameters (mapping of <name.value> pairs) for the
   * navigation URL.  These parameters are added (e.g. "?parm1=val1&parm2=val2...&parmN=valN")
   * to the URL specified by {@link #setUrl(java.lang.String)}.
   * @return Mapping of name-value pairs to be added as parameters to the navigation URL.
   */
  public Map<String,String> getParamsMap() {
    return this.paramsMap;
  }

  /**
   * Sets the map of query parameters (mapping of <name.value> pairs) for the
   * navigation URL.
   * @param queryParamsMap Mapping of name-value pairs to be added as parameters to the navigation URL.
   */
  public void setQueryParamsMap(Map<String,String> queryParamsMap) {
    this.queryParamsMap = queryParamsMap;
  }

  /**
   * Gets the map of query parameters (mapping of <name.value> pairs) for the
   * navigation URL.
   *
   * @return Mapping of name-value pairs to be added as parameters to the navigation URL.
   */
  public Map<String,String> getQueryParamsMap() {
    return this.queryParamsMap;
  }

  /**
   * Sets a flag (boolean value) which indicates (if true) that <em>dialog mode</em> should be
   * used to do navigation.  In this mode, the URL specified via {@link #setUrl(java.lang.String)}
   * is launched in a popup window.  If this method is not called or is called with a false value,
   * then normal navigational flow and history is supported.
   * @param dialog Boolean value which indicates if dialogMode should be used.
   */
  public void setDialog(boolean dialog) {
    this.dialog = dialog;
  }

  /**
   * Gets a flag (boolean value) which indicates (if true) that <em>dialog mode</em> should be
   * used to do navigation.  In this mode, the URL specified via {@link #setUrl(java.lang.String)}
   * is launched in a popup window.  If this method is not called or is called with a false value,
   * then normal navigational flow and history is supported.
   * @return Boolean value which indicates if dialogMode should be used.
   */
  public boolean isDialog() {
    return this.dialog;
  }

  /**
   * Sets the desired width of the dialog (if <em>dialog mode</em> is active) created for the navigation
   * (default width is 400 if this method is not called).
   * @param dialogWidth The dialog's desired width.
   */
  public void setDialogWidth(int dialogWidth) {
    this.dialogWidth = dialogWidth;
  }

  /**
   * Gets the desired width of the dialog (if <em>dialog mode</em> is active) created for the navigation
   * (default width is 400 if this method is not called).
   * @return dialogWidth The dialog's desired width.
   */
  public int getDialogWidth() {
    return this.dialogWidth;
  }

  /**
   * Sets the desired height of the dialog (if <em>dialog mode</em> is active) created for the navigation
   * (default height is 300 if this method is not called).
   * @param dialogHeight The dialog's desired height.
   */
  public void setDialogHeight(int dialogHeight) {
    this.dialogHeight = dialogHeight;
  }

  /**
   * Gets the desired height of the dialog (if <em>dialog mode</em> is active) created for the navigation
   * (default height is 300 if this method is not called).
   * @return dialogHeight The dialog's desired height.
   */
  public int getDialogHeight() {
    return this.dialogHeight;
  }

  /**
   * Sets the launch listener method which is called before a dialog is launched.
   * @param launchListener A String containing the name of the launch listener.
   */
  public void setLaunchListener(String launchListener) {
    this.launchListener = launchListener;
  }

  /**
   * Gets the launch listener method which is called before a dialog is launched.
   * @return A String containing the name of the launch listener.
   */
  public String getLaunchListener() {
    return this.launchListener;
  }

  /**
   * Sets the return listener method which is called after a dialog has returned.
   *
   * @param returnListener A String containing the name of the return listener.
   */
  public void setReturnListener(String returnListener) {
    this.returnListener = returnListener;
  }

  /**
   * Gets the return listener method which is called after a dialog has returned.
   * @return A String contianing the return listener method name.
   */
  public String getReturnListener() {
    return this.returnListener;
  }

  /**
   * Sets a String list which contains strings representing the JSF IDs
   * of the components to be partially refreshed after executing
   * the {@link EMMenuCommand}.
   * @param componentIDs List of JSF ID strings.
   */
  public void setComponentIDs(List<String> componentIDs) {
    this.componentIDs = componentIDs;
  }

  /**
   * Gets a String list which contains strings representing the JSF IDs
   * of the components to be partially refreshed after executing
   * the {@link EMMenuCommand}.
   * @return List of JSF ID strings.
   */
  public List<String> getComponentIDs() {
    return this.componentIDs;
  }

  /**
   * Sets a String of JavaScript code to be executed after the execute method completes
   * and the action forward is followed.
   * @param jsCode A String representing the javascript to be executed
   */
  public void setJsCode(String jsCode) {
    this.jsCode = jsCode;
  }

  /**
   * Gets a String of JavaScript code to be executed after the execute method completes
   * and the action forward is followed.
   * @return A String representing the javascript to be executed
   */
  public String getJsCode() {
    return this.jsCode;
  }

}
