package oracle.sysman.e2e.view.ad4j.utils;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.core.error.ErrorID;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Text helpers of the JVM diagnostics pages: messages of the pages' resource bundle
 * (ad4jResourceBundle) and dates, in the locale of the page being rendered.
 */
public class UIUtil
{
  public static final String RSC_BUNDLE = "oracle.sysman.e2e.rsc.ad4j.ad4jResourceBundle";

  /**
   * The locale of the current view, else the default locale.
   */
  private static Locale getLocale()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    if (context != null && context.getViewRoot() != null && context.getViewRoot().getLocale() != null)
      return context.getViewRoot().getLocale();
    return Locale.getDefault();
  }

  /**
   * The message of the key in the pages' bundle; the key itself when the bundle has none.
   */
  public static String getNLSString(String key)
  {
    return getResourceBundleString(key, key);
  }

  /**
   * The message of the key in the pages' bundle, else the default message.
   */
  public static String getResourceBundleString(String key, String defaultMsg)
  {
    try
    {
      return ResourceBundle.getBundle(RSC_BUNDLE, getLocale()).getString(key);
    }
    catch (MissingResourceException e)
    {
      return defaultMsg;
    }
  }

  /**
   * The message of the key (else the default message) with its {n} placeholders filled from
   * args; no args leave the message as it is.
   */
  public static String getResourceBundleString(String key, String defaultMsg, Object[] args)
  {
    String msg = getResourceBundleString(key, defaultMsg);
    if (msg == null || args == null)
      return msg;
    return new MessageFormat(msg, getLocale()).format(args);
  }

  /**
   * The date in the pattern (a SimpleDateFormat pattern), in the locale of the view; null for
   * no date.
   */
  public static String getStringFromDate(Date date, String pattern)
  {
    if (date == null)
      return null;
    return new SimpleDateFormat(pattern, getLocale()).format(date);
  }

  /**
   * The nearest enclosing component (the component itself included) whose id is the given one;
   * null when there is none.
   */
  public static UIComponent findParentComponent(UIComponent comp, String id)
  {
    for (UIComponent c = comp; c != null; c = c.getParent())
      if (id.equals(c.getId()))
        return c;
    return null;
  }

  /** The nearest region that encloses the component; null when there is none. */
  public static RichRegion getParentRegion(UIComponent comp)
  {
    for (UIComponent c = comp; c != null; c = c.getParent())
      if (c instanceof RichRegion)
        return (RichRegion) c;
    return null;
  }

  /**
   * Renders the component again in the current partial page request.
   */
  public static void pprComp(UIComponent comp)
  {
    if (comp != null)
      AdfFacesContext.getCurrentInstance().addPartialTarget(comp);
  }

  public static final String ERR_BUNDLE = "oracle.sysman.e2e.rsc.ad4j.Ad4jErrMsg";

  /** The text of an error (Ad4jErrMsg) with its parameters; the error's id when it has none. */
  public static String getAd4jErrNLSString(ErrorID errorId)
  {
    return getAd4jErrNLSString(errorId, null);
  }

  public static String getAd4jErrNLSString(ErrorID errorId, Object[] params)
  {
    String msg;
    try
    {
      msg = ResourceBundle.getBundle(ERR_BUNDLE, getLocale()).getString(errorId.errorId());
    }
    catch (MissingResourceException e)
    {
      return errorId.errorId();
    }
    return (params == null) ? msg : new MessageFormat(msg, getLocale()).format(params);
  }

  /** The component of this id in the current page, searched through the whole tree; or null. */
  public static UIComponent findComponentInRoot(String id)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    if (context == null || context.getViewRoot() == null)
      return null;
    return findComponent(context.getViewRoot(), id);
  }

  private static UIComponent findComponent(UIComponent base, String id)
  {
    if (id.equals(base.getId()))
      return base;
    Iterator<UIComponent> kids = base.getFacetsAndChildren();
    while (kids.hasNext())
    {
      UIComponent found = findComponent(kids.next(), id);
      if (found != null)
        return found;
    }
    return null;
  }

  /** Renders the component again in the page's next partial update. */
  public static void refreshComponent(UIComponent comp)
  {
    pprComp(comp);
  }

  public static void refreshComponent(String id)
  {
    pprComp(findComponentInRoot(id));
  }

  /** refreshComponent of each id of a comma-separated list. */
  public static void refreshComponents(String ids)
  {
    for (String id : ids.split(","))
      refreshComponent(id.trim());
  }

  /** Opens the popup of this id in the current page, when there is one. */
  public static void showPopup(String popupId)
  {
    UIComponent popup = findComponentInRoot(popupId);
    if (popup instanceof RichPopup)
      ((RichPopup) popup).show(new RichPopup.PopupHints());
  }

  /** The data of the rows selected in the table, in their order. */
  public static List<Object> getSelectedTableRows(RichTable table)
  {
    List<Object> rows = new ArrayList<Object>();
    Object oldKey = table.getRowKey();
    try
    {
      for (Object key : table.getSelectedRowKeys())
        rows.add(table.getRowData(key));
    }
    finally
    {
      table.setRowKey(oldKey);
    }
    return rows;
  }

  /** The data of the first row selected in the tree table; null when none is selected. */
  public static Object getSelectedNodeFromTreeTable(RichTreeTable treeTable)
  {
    Iterator<Object> keys = treeTable.getSelectedRowKeys().iterator();
    if (!keys.hasNext())
      return null;
    Object oldKey = treeTable.getRowKey();
    try
    {
      treeTable.setRowKey(keys.next());
      return treeTable.getRowData();
    }
    finally
    {
      treeTable.setRowKey(oldKey);
    }
  }

  /** Shows the user the message of the kind with its title, for the component of the client id. */
  public static void displayPopupMessage(String clientId, AdfUtil.MESSAGE_TYPE type, String title,
                                         String msg)
  {
    AdfUtil.showMessageDialog(clientId, type, title, msg);
  }
}
