/*
 * Static helpers for ADF security pages. They clear page-flow-scope keys, hide a browser popup by
 * queuing JavaScript, check a search string against a fixed set of allowed characters, and report
 * errors through an error popup or a message dialog. They also read the selected row object from a
 * table selection event and recursively reset editable components. Each row reader saves the
 * table's current row key, points the table at selected keys to read their row data, and restores
 * the saved key in a finally block. No state is kept between calls; each method works on the
 * current FacesContext or AdfFacesContext.
 */
package oracle.sysman.emas.view.security;

import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.security.AppRoleInfo;
import oracle.sysman.emas.model.security.JpsOpenTypeUtil;
import oracle.sysman.emas.model.security.UserInfo;
import oracle.sysman.emas.model.security.config.PropertyKeyValuePair;
import oracle.sysman.emas.model.security.policy.PermissionInfo;
import oracle.sysman.emas.model.security.policy.Principal;
import oracle.sysman.emas.rsc.security.SecurityMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class RichTableUtil
{
  /**
   * Removes eight fixed keys from the page-flow scope map so the next visit to the flow starts
   * without a leftover selection or search state. Removing a key that is absent has no effect.
   */
  public static void clearPageFlowScope()
  {
    AdfFacesContext.getCurrentInstance().getPageFlowScope().remove("selectedAppCanonPath");
    AdfFacesContext.getCurrentInstance().getPageFlowScope().remove("bShowResults");
    AdfFacesContext.getCurrentInstance().getPageFlowScope().remove("bCodebase");
    AdfFacesContext.getCurrentInstance().getPageFlowScope().remove("bCodePolicy");
    AdfFacesContext.getCurrentInstance().getPageFlowScope().remove("bCreateLike");
    AdfFacesContext.getCurrentInstance().getPageFlowScope().remove("selectedPolicy");
    AdfFacesContext.getCurrentInstance().getPageFlowScope().remove("bUseAppStripe");
    AdfFacesContext.getCurrentInstance().getPageFlowScope().remove("selectedAppStripeId");
  }
  
  /**
   * The popup id is placed inside a single-quoted JavaScript string as is, so it must be the
   * absolute client id with no quote characters. The script hides the popup only when it is
   * visible, so calling this for a closed popup does nothing.
   */
  public static void hidePopup(String popupid)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    StringBuilder script = new StringBuilder();
  
    script.append("var popup = AdfPage.PAGE.findComponentByAbsoluteId('");
    script.append(popupid);
    script.append("');");
    script.append("if (popup.isPopupVisible()) { popup.hide(); }");
  
    // addScript only queues the script, and it runs in the browser when the response is handled,
    // not during this call.
    ExtendedRenderKitService etks =
  
       (ExtendedRenderKitService)Service.getService(context.getRenderKit(),
         ExtendedRenderKitService.class);
         etks.addScript(context, script.toString());
    }
  
  /**
   * Throws a warning-level ValidatorException when the trimmed key is not made up entirely of
   * characters from the allowed class. For example, "admin*" passes, while "a;b" fails because ';'
   * is not in the class. An empty or blank key fails because the pattern needs at least one
   * character. When rb is null, no exception is thrown whatever the key.
   */
  public static void validateSearchValue(String searchKey, ResourceBundle rb, Logger s_log)
              throws ValidatorException
  {
    boolean matched = false;
    try
    {
      // The whole trimmed string must match, because matches() is used rather than find().
      Pattern pat = Pattern
              .compile("[\\p{L}\\p{N}-_. #=*+?,:$)(}{/]+");
      Matcher m = pat.matcher(searchKey.trim());
      matched = m.matches();
    }
    catch (Exception e)
    {
      // Any failure here, such as a null searchKey, is logged and leaves matched false, so the key
      // is then treated as invalid.
      s_log.severe("Error occurred during search keyword pattern matching.", e);
    }
  
    if (rb != null && !matched)
    {
      // The detail text gets the untrimmed key as its format argument.
      String msgDetail = String.format(rb.getString("MSG_INVALID_SEARCH_FORMAT_DETAIL"), searchKey);
  
      FacesMessage message = new FacesMessage();
      message.setDetail(msgDetail);
      message.setSummary(rb.getString("MSG_INVALID_SEARCH_FORMAT_SHORT"));
      message.setSeverity(FacesMessage.SEVERITY_WARN);
      throw new ValidatorException(message);
    }
  }
  
  /**
   * Resolves the farm id for the given target and uses it as the popup's target. The target type
   * defaults to oracle_ias_farm and is replaced by websphere_cell or jboss_domain when the context
   * checks say so. If the farm id is null or blank, no target is set, and only the two message
   * texts and the bundle and locale given at construction reach the popup.
   */
  public static void showErrorPopup(String targetName, String targetType,
   String conciseMessage, String detailMessage)
  {
    // The popup resolves its messages against the SecurityMsg bundle in the client's locale.
    ErrorPopupData popupData =
  
    new ErrorPopupData(SecurityMsg.class.getName(), null, null, null, null,
    NLSUtil.getClientLocale());
  
    String farmTargetName = EMASConnectionHandler.getFarmID(targetName, targetType);
  
    String farmTargetType = "oracle_ias_farm";
    if (JpsOpenTypeUtil.isWebSphereContext(targetName, targetType))
      farmTargetType = "websphere_cell";
    else if (JpsOpenTypeUtil.isJBossContext(targetName, targetType))
      farmTargetType = "jboss_domain";
  
    if ((farmTargetName != null) && (farmTargetName.trim().length() > 0))
    {
      popupData.setTargetName(farmTargetName);
      popupData.setTargetType(farmTargetType);
    }
  
    popupData.setEmErrorConciseMsg(conciseMessage);
  
    popupData.setEmErrorDetailMsg(detailMessage);
  
    ErrorPopupUtil.showErrorPopup(popupData);
  }
  
  /**
   * Same as the three-argument form with no component id and no inline message.
   */
  public static void showMessageDialog(Exception e)
  {
    showMessageDialog(null, e, false);
  }
  
  /**
   * For an EMSystemException, the concise and detail texts come from its localized message
   * objects. The dialog type is found by enum name, so every message type it can carry must have a
   * constant of the same name in AdfUtil.MESSAGE_TYPE, or valueOf throws IllegalArgumentException.
   */
  public static void showMessageDialog(String componentId, Exception e, boolean inlineMsg)
  {
    String details = null;
    String concise = null;
    AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.ERROR;
  
    if ((e != null) && ((e instanceof EMSystemException)))
    {
      EMSystemException ex = (EMSystemException)e;
      if (ex.getConciseMessage() != null) {
        concise = ex.getConciseMessage().getLocalizedMessage();
      }
      if (ex.getDetailMessage() != null) {
        details = ex.getDetailMessage().getLocalizedMessage();
      }
      type = AdfUtil.MESSAGE_TYPE.valueOf(ex.getMsgType().name());
    }
  
    // Reached for any exception, not only EMSystemException. When no concise text was found, the
    // cause's message fills both the concise and the detail text, and overwrites any detail taken
    // from EMSystemException; with no cause, an ordinary exception's own message is used.
    if ((concise == null) && (e.getCause() != null))
    {
      details = e.getCause().getLocalizedMessage();
      concise = details;
    }
    else if ((concise == null) && !(e instanceof EMSystemException))
    {
      details = e.getLocalizedMessage();
      concise = details;
    }
  
    AdfUtil.showMessageDialog(componentId, type, concise, details, inlineMsg, null);
  }
  
  /**
   * Returns null for a null event, a null table or a null key set. Otherwise every non-null
   * selected key is visited and each overwrites the result, so with several rows selected the last
   * one in the key set's iteration order wins. Row data must be a Principal, or the cast fails.
   */
  public static Principal getSelectedPolicyObject(SelectionEvent event)
  {
    Principal selectedObj = null;
    if (event == null) {
      return selectedObj;
    }
  
    RichTable table = (RichTable)event.getComponent();
    if (table != null)
    {
      RowKeySet rowKeySet = table.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        // setRowKey moves the table's current row, so the key in place before the call is saved
        // here and restored in finally. This keeps later rendering or events from seeing the wrong
        // row, even if the cast throws.
        Object oldRowKey = table.getRowKey();
        try
        {
          Iterator i = rowKeySet.iterator();
          while (i.hasNext())
          {
            Object rowKey = i.next();
            if (rowKey != null)
            {
              table.setRowKey(rowKey);
  
              selectedObj = (Principal)table.getRowData();
            }
          }
        }
        finally
        {
          table.setRowKey(oldRowKey);
        }
      }
    }
  
    return selectedObj;
  }
  
  /**
   * Same walk over the selected keys as getSelectedPolicyObject, with the row data cast to
   * PermissionInfo. Returns null when nothing is selected.
   */
  public static PermissionInfo getSelectedPermissionObject(SelectionEvent event)
  {
    PermissionInfo selectedObj = null;
    if (event == null) {
      return selectedObj;
    }
  
    RichTable table = (RichTable)event.getComponent();
    if (table != null)
    {
      RowKeySet rowKeySet = table.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        Object oldRowKey = table.getRowKey();
        try
        {
          Iterator i = rowKeySet.iterator();
          while (i.hasNext())
          {
            Object rowKey = i.next();
            if (rowKey != null)
            {
              table.setRowKey(rowKey);
  
              selectedObj = (PermissionInfo)table.getRowData();
            }
          }
        }
        finally
        {
          table.setRowKey(oldRowKey);
        }
      }
    }
  
    return selectedObj;
  }
  
  /**
   * Same walk and cast as getSelectedPolicyObject; the two return the same object for the same
   * event.
   */
  public static Principal getSelectedPrincipalObject(SelectionEvent event)
  {
    Principal selectedObj = null;
    if (event == null) {
      return selectedObj;
    }
  
    RichTable table = (RichTable)event.getComponent();
    if (table != null)
    {
      RowKeySet rowKeySet = table.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        Object oldRowKey = table.getRowKey();
        try
        {
          Iterator i = rowKeySet.iterator();
          while (i.hasNext())
          {
            Object rowKey = i.next();
            if (rowKey != null)
            {
              table.setRowKey(rowKey);
  
              selectedObj = (Principal)table.getRowData();
            }
          }
        }
        finally
        {
          table.setRowKey(oldRowKey);
        }
      }
    }
  
    return selectedObj;
  }
  
  /**
   * Same walk over the selected keys with the row data cast to AppRoleInfo; the last non-null key
   * wins, and the result is null without a selection.
   */
  public static AppRoleInfo getSelectedAppRoleObject(SelectionEvent event)
  {
    AppRoleInfo selectedObj = null;
    if (event == null) {
      return selectedObj;
    }
  
    RichTable table = (RichTable)event.getComponent();
    if (table != null)
    {
      RowKeySet rowKeySet = table.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        Object oldRowKey = table.getRowKey();
        try
        {
          Iterator i = rowKeySet.iterator();
          while (i.hasNext())
          {
            Object rowKey = i.next();
            if (rowKey != null)
            {
              table.setRowKey(rowKey);
  
              selectedObj = (AppRoleInfo)table.getRowData();
            }
          }
        }
        finally
        {
          table.setRowKey(oldRowKey);
        }
      }
    }
  
    return selectedObj;
  }
  
  /**
   * Same walk over the selected keys with the row data cast to UserInfo; the last non-null key
   * wins, and the result is null without a selection.
   */
  public static UserInfo getSelectedUserInfoObject(SelectionEvent event)
  {
    UserInfo selectedObj = null;
    if (event == null) {
      return selectedObj;
    }
  
    RichTable table = (RichTable)event.getComponent();
    if (table != null)
    {
      RowKeySet rowKeySet = table.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        Object oldRowKey = table.getRowKey();
        try
        {
          Iterator i = rowKeySet.iterator();
          while (i.hasNext())
          {
            Object rowKey = i.next();
            if (rowKey != null)
            {
              table.setRowKey(rowKey);
  
              selectedObj = (UserInfo)table.getRowData();
            }
          }
        }
        finally
        {
          table.setRowKey(oldRowKey);
        }
      }
    }
  
    return selectedObj;
  }
  
  /**
   * Unlike the readers above, this one returns a new empty PropertyKeyValuePair rather than null
   * when the table or selection is missing. Only a null event gives null. It also stops at the
   * first non-null selected key instead of the last.
   */
  public static PropertyKeyValuePair getSelectedPropertyObject(SelectionEvent event)
  {
    if (event == null) {
      return null;
    }
  
    PropertyKeyValuePair selectedObj = new PropertyKeyValuePair();
  
    RichTable table = (RichTable)event.getComponent();
    if (table != null)
    {
      RowKeySet rowKeySet = table.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        Object oldRowKey = table.getRowKey();
        try
        {
          Iterator i = rowKeySet.iterator();
          while (i.hasNext())
          {
            Object rowKey = i.next();
            if (rowKey == null) {
              continue;
            }
            table.setRowKey(rowKey);
  
            // The break makes the first non-null key in iteration order the result.
            selectedObj = (PropertyKeyValuePair)table.getRowData();
            break;
          }
        }
        finally
        {
          table.setRowKey(oldRowKey);
        }
      }
    }
  
    return selectedObj;
  }
  
  /**
   * Same flow as getSelectedPropertyObject. A null event gives null, no selection gives a new
   * empty LabelValuePair, and otherwise the first non-null selected row is cast to LabelValuePair.
   */
  public static LabelValuePair getSelectedLVPObject(SelectionEvent event)
  {
    if (event == null) {
      return null;
    }
  
    LabelValuePair selectedObj = new LabelValuePair();
  
    RichTable table = (RichTable)event.getComponent();
    if (table != null)
    {
      RowKeySet rowKeySet = table.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        Object oldRowKey = table.getRowKey();
        try
        {
          Iterator i = rowKeySet.iterator();
          while (i.hasNext())
          {
            Object rowKey = i.next();
            if (rowKey == null) {
              continue;
            }
            table.setRowKey(rowKey);
  
            selectedObj = (LabelValuePair)table.getRowData();
            break;
          }
        }
        finally
        {
          table.setRowKey(oldRowKey);
        }
      }
    }
  
    return selectedObj;
  }
  
  /**
   * Walks the component tree depth first through facets and children and calls resetValue on each
   * editable value holder. Leftover submitted or local values are dropped, so the fields show
   * their bound values again. rootComponent must not be null. The root itself is not reset, only
   * what lies beneath it.
   */
  public static void resetStaleValues(UIComponent rootComponent)
  {
    for (Iterator iter = rootComponent.getFacetsAndChildren(); iter.hasNext();)
    {
      UIComponent component = (UIComponent)iter.next();
      if ((component instanceof UIXEditableValue))
      {
        UIXEditableValue uiField = (UIXEditableValue)component;
        uiField.resetValue();
      }
  
      // Recursion continues beneath editable components too, since they can also have facets or
      // children.
      resetStaleValues(component);
    }
  }
}
