/*
 * Turns software library components, and expression strings that stand in for them, into flat maps
 * of display values for procedure pages, and reports library storage problems through a message
 * box kept on the request. The two getUIComponent overloads read a ComponentSummary or a full
 * Component into the same set of keys. getUIComponentFromURNString resolves a URN string first and
 * falls back to the path or entity-URN maps when the string is an expression. isSwlibSetup and
 * checkAndHandleSwlibSetup share one MessageBoxBean per request through showMessage.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.message.MessageBoxBean;
import oracle.sysman.emSDK.core.job.procedure.ExecutionMode;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;
import oracle.sysman.emdrep.jobs.procedure.util.ProvisioningUtil;

/**
 * Provisioning Utility class
 */

public class ProvisioningUtilUI
{
  /**
   * Written to only at finer level, for the exceptions that getUIComponent and isSwlibSetup catch
   * and do not rethrow.
   */
  private static final Logger s_log = Logger.getLogger(ProvisioningUtilUI.class);

  /**
   * Match the literal "type" and "urn" keys that the getUIComponent methods write.
   */
  public static final String COMPONENT_MAP_TYPE = "type";
  public static final String COMPONENT_MAP_URN = "urn";

  /**
   * Passed to MessageBoxBean.setMessageType: isSwlibSetup uses the error type on a storage
   * failure, checkAndHandleSwlibSetup the warning type.
   */
  public static final String MSG_TYPE_WARNING = "warning";
  public static final String MSG_TYPE_ERROR = "error";

  /**
   * Request attribute that holds the single MessageBoxBean shared by every showMessage call in one
   * request.
   */
  public static final String MSG_BOX_NODE = "mainMessageBoxNode";

  /**
   * Will return the component UI display values map
   * 
   * @param aComponent
   * @return Map of UI component display values
   */
  public static Map getUIComponent(ComponentSummary aComponent, boolean isAlwaysUseLatest)
  {
    Map result = new HashMap();
    result.put("creator", aComponent.getCreator());
    result.put("createTime", PAUtil.formatDate(aComponent.getCreatTime()));
    result.put("description", aComponent.getDescription());
    // If the component manager cannot give a path, the map has no "name" entry at all; the failure
    // shows only in the finer log.
    try
    {
      result.put("name", ProvisioningUtil.getComponentManager().getComponentPath(
          aComponent.getUrn()));
    }
    catch (ComponentException ex)
    {
      if (s_log.isFinerEnabled())
      {
        s_log.finer("Exception retrieving the Directive name ", ex);
      }
    }
    result.put("lastModified", PAUtil.formatDate(aComponent.getLastModifiedTime()));
    result.put("lastModifiedBy", aComponent.getLastModifier());
    result.put("maturity", aComponent.getMaturity().toString());
    result.put("productName", aComponent.getProductName());
    result.put("productVersion", aComponent.getProductVersion());
    result.put("status", aComponent.getState().toString());
    result.put("type", aComponent.getType().toString());
    result.put("urn", aComponent.getUrn().toString());
    // isRealComponent is the inverse of isAlwaysUseLatest.
    if (isAlwaysUseLatest)
    {
      result.put("isRealComponent", Boolean.FALSE);
    }
    else
    {
      result.put("isRealComponent", Boolean.TRUE);
    }
    result.put("version", aComponent.getVersion());

    return result;
  }

  /**
   * Same keys as the ComponentSummary overload, but reads getCreatedTime and getStateType, so
   * pages can treat both sources alike.
   */
  public static Map getUIComponent(Component aComponent, boolean isAlwaysUseLatest)
  {
    Map result = new HashMap();
    result.put("creator", aComponent.getCreator());
    result.put("createTime", PAUtil.formatDate(aComponent.getCreatedTime()));
    result.put("description", aComponent.getDescription());
    try
    {
      result.put("name", ProvisioningUtil.getComponentManager().getComponentPath(
          aComponent.getUrn()));
    }
    catch (ComponentException ex)
    {
      if (s_log.isFinerEnabled())
      {
        s_log.finer("Exception retrieving the Directive name ", ex);
      }
    }
    result.put("lastModified", PAUtil.formatDate(aComponent.getLastModifiedTime()));
    result.put("lastModifiedBy", aComponent.getLastModifier());
    result.put("maturity", aComponent.getMaturity().toString());
    result.put("productName", aComponent.getProductName());
    result.put("productVersion", aComponent.getProductVersion());
    result.put("status", aComponent.getStateType().toString());
    result.put("type", aComponent.getType().toString());
    result.put("urn", aComponent.getUrn().toString());
    if (isAlwaysUseLatest)
    {
      result.put("isRealComponent", Boolean.FALSE);
    }
    else
    {
      result.put("isRealComponent", Boolean.TRUE);
    }
    result.put("version", aComponent.getVersion());

    return result;
  }

  public static Map getUIComponentNoSelection(String localizedText)
  {
    // Only "name" is set, so a lookup of any other key in this map gives null.
    Map result = new HashMap();
    result.put("name", localizedText);
    return result;
  }

  /**
   * Will return the component UI display values from the component summary
   * 
   * @param compSum
   * @return Map of UI component display values
   */
  public static Map getUIComponentFromCompSummary(ComponentSummary compSum, boolean isAlwaysUseLatest)
      throws ComponentException
  {
    return getUIComponent(compSum, isAlwaysUseLatest);
  }

  /**
   * Will return the component UI display values from the Urn String
   * 
   * @param urnString
   * @return Map of UI component display values
   */
  public static Map getUIComponentFromURNString(String urnString, boolean isAlwaysUseLatest)
      throws ComponentException, UrnException
  {
    try
    {
      // A string that fails URN parsing is kept as an unresolved expression if ExpressionManager
      // accepts it: getURNFromPath expressions are shown by their path, any other expression by
      // the entity-URN rule; a non-expression rethrows the UrnException.
      Component component = ProvisioningUtil.getComponentFromURNString(urnString);
      return getUIComponent(component, isAlwaysUseLatest);
    }
    catch (UrnException urne)
    {
      if (ExpressionManager.instance().isExprLangString(urnString))
      {
        if (urnString.indexOf("ora:getURNFromPath") >= 0)
        {
          return getUIComponentFromURNPath(urnString);
        }
        else
        {
          return getUIComponentFromEntityURN(urnString);
        }
      }
      else
      {
        throw urne;
      }
    }
  }

  public static Map getUIComponentFromURNPath(String urnPathString)
  {
    Map result = new HashMap();
    result.put("urn", urnPathString);
    // The start skips the 18-character function name plus two more characters, and the end drops
    // the last three; for ${ora:getURNFromPath('a/b')} that leaves a/b as the name.
    int index = urnPathString.indexOf("ora:getURNFromPath");
    String path = urnPathString.substring(index + "ora:getURNFromPath".length()
        + 2, urnPathString.length() - 3);
    result.put("name", path);
    result.put("isRealComponent", Boolean.FALSE);
    return result;
  }

  public static Map getUIComponentFromEntityURN(String entityURNString)
  {
    Map result = new HashMap();
    result.put("urn", entityURNString);
    // Same trimming with the 16-character function name: ${ora:getEntityURN('x')} gives x. When
    // the marker is absent, index is -1 and the substring starts at 17.
    int index = entityURNString.indexOf("ora:getEntityURN");
    String path = entityURNString.substring(index + "ora:getEntityURN".length()
        + 2, entityURNString.length() - 3);
    result.put("name", path);
    result.put("isRealComponent", Boolean.FALSE);
    return result;
  }

  /**
   * Check if writeable software library storage is configured
   * 
   * @param request
   * @return true if configured
   */
  public static boolean isSwlibSetup(HttpServletRequest request)
  {
    StorageManager smgr = null;
    boolean configured = false;
    // Gives false both when no writeable storage is configured and when the lookup throws; only
    // the throwing case also puts an error in the message box.
    try
    {
      smgr = StorageManagerFactory.getInstance().getStorageManager();
      configured = smgr.isWriteableStorageConfigured();
    }
    catch (StorageException e)
    {
      if (s_log.isFinerEnabled())
        s_log.finer("Error while checking software library directories", e);

      String errMsg = PAUtil.getPAResourceString(request, "PA_ERROR_LOAD_REPOS_DATA");
      showMessage(request, null, errMsg, MSG_TYPE_ERROR);
    }

    return configured;
  }

  /**
   * Show a warning if the software library storage is not configured.
   * 
   * @param request
   */
  public static void checkAndHandleSwlibSetup(HttpServletRequest request)
  {
    // On a StorageException isSwlibSetup has already set an error; the warning below then
    // overwrites the type and message of that same box, so only the warning remains.
    if (isSwlibSetup(request) == false)
    {
      // give a warning message
      String message = PAUtil.getPAResourceString(request, "PA_SWLIB_NOT_CONFIGURED_MSG");
      showMessageInfo(request, null, message);
    }
  }

  private static void showMessageInfo(HttpServletRequest request, String header, String message)
  {
    showMessage(request, header, message, MSG_TYPE_WARNING);
  }

  private static void showMessage(HttpServletRequest request, String header, String message,
      String type)
  {
    MessageBoxBean messageBox = null;

    // Reusing the stored box means the last call in a request sets the type, text and message that
    // are shown.
    messageBox = (MessageBoxBean) request.getAttribute(MSG_BOX_NODE);
    if (messageBox == null)
    {
      messageBox = new MessageBoxBean();
      request.setAttribute(MSG_BOX_NODE, messageBox);
    }

    messageBox.setMessageType(type);
    // Both callers in this class pass a null header.
    messageBox.setText(header);
    messageBox.setMessage(message);
  }

  public static String getTranlatedEnumValue(Locale locale, Object valueObject)
  {
    // Gives null for null or non-enum values; other enums give toString unless a resource key is
    // chosen below.
    String translatedValue = null;

    if (valueObject != null && valueObject.getClass().isEnum())
    {
      translatedValue = valueObject.toString();
      String resourceKey = null;
      if (valueObject instanceof ExecutionMode)
      {
        switch ((ExecutionMode) valueObject)
        {
          case PARALLEL:
            resourceKey = "PA_PARALLEL_PHASE_OPTION_TEXT";
            break;

          case SERIAL:
            // SERIAL is shown with the rolling-phase label.
            resourceKey = "PA_ROLLING_PHASE_OPTION_TEXT";
            break;

          default:
            break;
        }
      }
      if (resourceKey != null)
      {
        translatedValue = PAUtil.PATranslate(locale, resourceKey);
      }
    }
    return translatedValue;
  }
}
