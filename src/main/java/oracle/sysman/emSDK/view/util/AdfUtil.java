package oracle.sysman.emSDK.view.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.application.ViewHandler;
import javax.faces.component.ContextCallback;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.faces.el.ValueBinding;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.binding.AttributeBinding;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Shortcuts of the console's Faces pages to the current request: its Faces context, servlet
 * request, view and locale, the values and methods that EL expressions name, and scripts to run
 * in the browser once the response is rendered.
 */
public final class AdfUtil
{
  /** The kinds of message that a page shows the user. */
  public enum MESSAGE_TYPE
  {
    CONFIRMATION, INFORMATION, WARNING, ERROR, FATAL
  }

  private AdfUtil()
  {
  }

  public static FacesContext facesContext()
  {
    return FacesContext.getCurrentInstance();
  }

  /** Returns the external context (request, response, application) of the current Faces request. */
  public static ExternalContext externalContext()
  {
    return facesContext().getExternalContext();
  }

  /** Returns the URI under which the web application's Faces pages answer, such as /em/faces. */
  public static String getFacesURI()
  {
    return externalContext().getRequestContextPath() + "/faces";
  }

  /** Redirects the current Faces request to the home page of the target. */
  public static void navigateToTargetHome(String targetName, String targetType)
  {
    Map<String, Object> props = new HashMap<String, Object>();
    props.put("target", targetName);
    props.put("type", targetType);
    String url = oracle.sysman.emSDK.intg.IntegrationManager.getTargetHomepageURL(targetType, props);
    try
    {
      externalContext().redirect(url);
    }
    catch (java.io.IOException e)
    {
      throw new javax.faces.FacesException(e);
    }
  }

  /** Returns the servlet context of the application of the current Faces request. */
  public static ServletContext servletContext()
  {
    return (ServletContext) externalContext().getContext();
  }

  /** Returns the Trinidad request context of the current request. */
  public static RequestContext requestContext()
  {
    return RequestContext.getCurrentInstance();
  }

  /** Returns the EL context of the current Faces request. */
  public static ELContext elContext()
  {
    return facesContext().getELContext();
  }

  /** Returns the (older) value binding of the EL expression, to read or set. */
  @SuppressWarnings("deprecation")
  public static ValueBinding valueBinding(String expression)
  {
    return facesContext().getApplication().createValueBinding(expression);
  }

  /** Returns the servlet request of the current Faces request. */
  public static javax.servlet.ServletRequest servletRequest()
  {
    return (javax.servlet.ServletRequest)facesContext().getExternalContext().getRequest();
  }

  /** Returns the root of the view being processed. */
  public static UIViewRoot viewRoot()
  {
    return facesContext().getViewRoot();
  }

  /** Returns the id of the view being processed. */
  public static String viewId()
  {
    return facesContext().getViewRoot().getViewId();
  }

  /** Returns the page flow scope of the current task flow. */
  public static Map<String, Object> pageFlowScope()
  {
    return AdfFacesContext.getCurrentInstance().getPageFlowScope();
  }

  /** Returns the view handler of the application of the current Faces request. */
  public static ViewHandler viewHandler()
  {
    return facesContext().getApplication().getViewHandler();
  }

  /**
   * Opens the view of the given id in a dialog window of the given size, launched from the
   * component, with the parameters handed to the dialog's page flow scope.
   */
  public static void launchDialog(UIComponent source, String viewId, Map<String, Object> params, int width,
                                  int height)
  {
    UIViewRoot dialogRoot = viewHandler().createView(facesContext(), viewId);
    Map<String, Object> windowProperties = new HashMap<String, Object>();
    windowProperties.put("width", width);
    windowProperties.put("height", height);
    requestContext().launchDialog(dialogRoot, params, source, true, windowProperties);
  }

  /** Returns the locale of the view, or the one that the browser asked for before a view exists. */
  public static Locale getClientLocale()
  {
    FacesContext context = facesContext();
    UIViewRoot root = context.getViewRoot();
    return null != root ? root.getLocale() : context.getExternalContext().getRequestLocale();
  }

  /** Returns the value of the EL expression, converted to the given type. */
  public static <T> T evaluateExpression(String expression, Class<T> type)
  {
    FacesContext context = facesContext();
    return context.getApplication().evaluateExpressionGet(context, expression, type);
  }

  /** The EL value expression of the given type, as the current request's application makes it. */
  public static ValueExpression valueExpression(String expression, Class<?> type)
  {
    FacesContext context = facesContext();
    return context.getApplication().getExpressionFactory()
      .createValueExpression(context.getELContext(), expression, type);
  }

  /**
   * The EL method expression of an action, taking no arguments, as the current request's
   * application makes it; a plain outcome such as "next" gives that outcome.
   */
  public static MethodExpression methodExpression(String expression)
  {
    FacesContext context = facesContext();
    return context.getApplication().getExpressionFactory()
      .createMethodExpression(context.getELContext(), expression, Object.class, new Class[0]);
  }

  /**
   * The value of a variable of the current request, such as "pageFlowScope.Bean", resolved as the
   * expression #{variable}; null outside a request.
   */
  public static Object resolveVariable(String variable)
  {
    if (facesContext() == null)
      return null;
    return evaluateExpression("#{" + variable + "}", Object.class);
  }

  /** Sets a variable of the current request, such as "pageFlowScope.Bean", as the expression #{variable}. */
  public static void setManagedBeanValue(String variable, Object value)
  {
    valueExpression("#{" + variable + "}", Object.class).setValue(elContext(), value);
  }

  /** Calls the method, with no arguments, that the EL method expression names. */
  public static Object invokeEL(String expression)
  {
    return invokeEL(expression, new Class<?>[0], new Object[0]);
  }

  /** Calls the method that the EL method expression names, with these parameter types and arguments. */
  public static Object invokeEL(String expression, Class<?>[] paramTypes, Object[] params)
  {
    FacesContext context = facesContext();
    ELContext elContext = context.getELContext();
    MethodExpression method = context.getApplication().getExpressionFactory()
      .createMethodExpression(elContext, expression, Object.class, paramTypes);
    return method.invoke(elContext, params);
  }

  /** The component of the current view that the search expression (e.g. "emT:popup") names, or null. */
  public static UIComponent findComponent(String expression)
  {
    return facesContext().getViewRoot().findComponent(expression);
  }

  /** The component of the current view whose client id is the given one, or null. */
  public static UIComponent findComponentByClientId(String clientId)
  {
    final UIComponent[] found = new UIComponent[1];
    facesContext().getViewRoot().invokeOnComponent(facesContext(), clientId, new ContextCallback()
    {
      public void invokeContextCallback(FacesContext context, UIComponent component)
      {
        found[0] = component;
      }
    });
    return found[0];
  }

  /** Repaints the component with the response of this partial page request. */
  public static void addPartialTarget(UIComponent component)
  {
    AdfFacesContext.getCurrentInstance().addPartialTarget(component);
  }

  /** Adds the component as the last child of the parent. */
  public static void addChildComponent(UIComponent parent, UIComponent child)
  {
    parent.getChildren().add(child);
  }

  /** Adds a script that the browser runs when it has the rendered response. */
  public static void addScript(String script)
  {
    FacesContext context = facesContext();
    ExtendedRenderKitService service =
      Service.getRenderKitService(context, ExtendedRenderKitService.class);
    service.addScript(context, script);
  }

  /**
   * Repaints, in the response to a partial request, the component of the current view that the id
   * names; an id that the view lacks repaints nothing.
   */
  public static void addPartialTarget(String id)
  {
    UIComponent component = facesContext().getViewRoot().findComponent(id);
    if (component != null)
      requestContext().addPartialTarget(component);
  }

  /**
   * Shows the user a message of the given kind, its summary and detail read by key from the named
   * resource bundle in the client's locale (a key that the bundle lacks is shown as it is, a null
   * detail key shows none), queued on the faces context, which shows it with the page whichever
   * way the caller's flag asks for.
   */
  public static void showMessageDialog(MESSAGE_TYPE type, String bundleName, String summaryKey,
                                       String detailKey, boolean inline)
  {
    ResourceBundle bundle = ResourceBundle.getBundle(bundleName, getClientLocale());
    facesContext().addMessage(null, new FacesMessage(severity(type), message(bundle, summaryKey),
                                                     message(bundle, detailKey)));
  }

  /**
   * Shows the user a message of the given kind, its summary and detail read by key from the named
   * resource bundle, as a dialog.
   */
  public static void showMessageDialog(MESSAGE_TYPE type, String bundleName, String summaryKey,
                                       String detailKey)
  {
    showMessageDialog(type, bundleName, summaryKey, detailKey, false);
  }

  /**
   * Queues a message as showMessageDialog does, to be shown with the next page the user gets, after
   * a redirect too.
   */
  public static void passMessage(MESSAGE_TYPE type, String bundleName, String summaryKey,
                                 String detailKey, boolean inline)
  {
    showMessageDialog(type, bundleName, summaryKey, detailKey, inline);
    externalContext().getFlash().setKeepMessages(true);
  }

  /**
   * Shows the user a message of the given kind with its summary and detail text, for the component
   * of the given client id (null: the page), queued on the faces context, which shows it with the
   * page (inline or in a dialog, below the given inline message layout, as the caller asks).
   */
  public static void showMessageDialog(String clientId, MESSAGE_TYPE type, String summary,
                                       String detail, boolean inline, String inlineParentId)
  {
    facesContext().addMessage(clientId, new FacesMessage(severity(type), summary, detail));
  }

  /**
   * As showMessageDialog(clientId, type, summary, detail, inline, inlineParentId), in a dialog.
   */
  public static void showMessageDialog(String clientId, MESSAGE_TYPE type, String summary,
                                       String detail)
  {
    showMessageDialog(clientId, type, summary, detail, false, null);
  }

  /**
   * As showMessageDialog(clientId, type, summary, detail), the summary read by key from the named
   * resource bundle in the client's locale (a key that the bundle lacks is shown as it is).
   */
  public static void showMessageDialog(String clientId, MESSAGE_TYPE type, String bundleName,
                                       String summaryKey, String detail)
  {
    ResourceBundle bundle = ResourceBundle.getBundle(bundleName, getClientLocale());
    showMessageDialog(clientId, type, message(bundle, summaryKey), detail);
  }

  /**
   * As showMessageDialog(clientId, type, summary, detail, inline, inlineParentId), for the page.
   */
  public static void showMessageDialog(MESSAGE_TYPE type, String summary, String detail,
                                       boolean inline, String inlineParentId)
  {
    showMessageDialog(null, type, summary, detail, inline, inlineParentId);
  }

  /**
   * Shows the user a message of the given kind with its summary and detail text; with keep set,
   * the message is kept over a redirect, for the next page to show.
   */
  public static void passMessage(MESSAGE_TYPE type, String summary, String detail, boolean keep)
  {
    facesContext().addMessage(null, new FacesMessage(severity(type), summary, detail));
    if (keep)
      externalContext().getFlash().setKeepMessages(true);
  }

  /** As passMessage(type, summary, detail, true): the message is kept over a redirect. */
  public static void passMessage(MESSAGE_TYPE type, String summary, String detail)
  {
    passMessage(type, summary, detail, true);
  }

  private static FacesMessage.Severity severity(MESSAGE_TYPE type)
  {
    return (type == MESSAGE_TYPE.FATAL) ? FacesMessage.SEVERITY_FATAL :
      (type == MESSAGE_TYPE.ERROR) ? FacesMessage.SEVERITY_ERROR :
      (type == MESSAGE_TYPE.WARNING) ? FacesMessage.SEVERITY_WARN : FacesMessage.SEVERITY_INFO;
  }

  /**
   * Shows the user a message of the given kind whose summary and detail are the given texts.
   */
  public static void showMessageDialog(MESSAGE_TYPE type, String summary, String detail)
  {
    FacesMessage.Severity severity =
      (type == MESSAGE_TYPE.FATAL) ? FacesMessage.SEVERITY_FATAL :
      (type == MESSAGE_TYPE.ERROR) ? FacesMessage.SEVERITY_ERROR :
      (type == MESSAGE_TYPE.WARNING) ? FacesMessage.SEVERITY_WARN : FacesMessage.SEVERITY_INFO;
    facesContext().addMessage(null, new FacesMessage(severity, summary, detail));
  }

  /** As showMessageDialog(type, summary, detail), inline or in a dialog as the caller asks. */
  public static void showMessageDialog(MESSAGE_TYPE type, String summary, String detail, boolean inline)
  {
    showMessageDialog(type, summary, detail);
  }

  private static String message(ResourceBundle bundle, String key)
  {
    if (key == null)
      return null;
    try
    {
      return bundle.getString(key);
    }
    catch (MissingResourceException e)
    {
      return key;
    }
  }

  /** The value of the current page's attribute binding of that name. */
  public static Object getBoundAttributeValue(String attributeName)
  {
    return attributeBinding(attributeName).getInputValue();
  }

  /** Sets the value of the current page's attribute binding of that name. */
  public static void setBoundAttributeValue(String attributeName, Object value)
  {
    attributeBinding(attributeName).setInputValue(value);
  }

  private static AttributeBinding attributeBinding(String attributeName)
  {
    return (AttributeBinding)BindingContext.getCurrent().getCurrentBindingsEntry().getControlBinding(attributeName);
  }
}
