package oracle.sysman.sdkImpl.cfw.service.ui.util;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Helpers of the cloud framework's service pages: their messages, the parameters that one page
 * hands the next through the inter-page bean, and the resource provider types.
 */
public class CfwServiceUiUtil
{
  /** The message bundle of the service pages. */
  public static final String CFW_SERVICE_UI_BUNDLE = "oracle.sysman.sdkImpl.cfw.service.ui.SdkcfwServicePublicUiMsg";

  /**
   * The message of the key in the client's locale, its arguments put in.
   */
  public static String getResourceString(String key, Object... args)
  {
    String text = ResourceBundle.getBundle(CFW_SERVICE_UI_BUNDLE, NLSUtil.getClientLocale()).getString(key);
    return (args == null || args.length == 0) ? text : MessageFormat.format(text, args);
  }

  /** Navigates from the current page by the outcome, as the navigation rules match it. */
  public static void navigateFromPage(String outcome)
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    facesContext.getApplication().getNavigationHandler().handleNavigation(facesContext, null, outcome);
  }

  /** The parameter of the name that a page handed on, or null. */
  public static Object getIpmBeanParam(String name)
  {
    return InterPageMessageBean.getCurrentInstance().getParams().get(name);
  }

  /** Hands the parameter on to the next page. */
  public static void setIpmBeanParam(String name, Object value)
  {
    InterPageMessageBean.getCurrentInstance().getParams().put(name, value);
  }

  /** Hands the parameters on to the next page. */
  public static void setIpmBeanParam(Map<String, Object> params)
  {
    InterPageMessageBean.getCurrentInstance().getParams().putAll(params);
  }

  /**
   * The resource provider types, with the infrastructure providers or without; with setContext,
   * the framework's context is set from the current execution context for the call and removed
   * after it.
   */
  public static List<ResourceProviderType> getResourceProviderTypes(boolean fetchInfrastructureProviders,
                                                                    boolean setContext)
    throws CfwException
  {
    try
    {
      if (setContext)
      {
        EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
        CfwContext.setContext(ctx.getConnection(), ctx.getLocale(), ctx.getEMUser());
      }
      return ResourceProviderManagerFactory.getFactoryInstance()
        .getResourceProviderTypeManager(CfwContext.getContext())
        .getAllResourceProviderTypes(fetchInfrastructureProviders);
    }
    catch (SQLException e)
    {
      throw new CfwException(e.getMessage(), e);
    }
    finally
    {
      if (setContext)
        CfwContext.removeContext();
    }
  }
}
