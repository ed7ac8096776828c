package oracle.sysman.emSDK.swb.console;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * A link of a support workbench page's task areas (a problem's, a package's). Its text is the
 * message key of a bundle; it goes to a page of the workbench, or to the URL that a value of the
 * page holds. Its parameters are given as "NAME,VALUE_KEY,...": each query parameter takes the
 * page's value of that key ('!' before a name marks an event parameter, sent as the others);
 * "^VALUE_KEY" instead takes the whole destination from the page's values (for a link that opens
 * in a new window, its onclick script). A link shows only when its required value is set (and not
 * "false"), and is disabled when its disabling value is "true".
 */
public class TaskLink
{
  public static final String TEXT = "text";
  public static final String DESTINATION = "destination";
  public static final String ON_CLICK = "onClick";
  public static final String DISABLED = "disabled";

  private final String m_bundle;
  private final int m_taskArea;
  private final String m_textKey;
  private final PageId m_pageId;
  private final String m_params;
  private final boolean m_newWindow;
  private final String m_requiredKey;
  private final String m_disabledKey;

  public TaskLink(String bundle, int taskArea, String textKey, PageId pageId, String params)
  {
    this(bundle, taskArea, textKey, pageId, params, false, null, null);
  }

  public TaskLink(String bundle, int taskArea, String textKey, PageId pageId, String params,
                  boolean newWindow)
  {
    this(bundle, taskArea, textKey, pageId, params, newWindow, null, null);
  }

  public TaskLink(String bundle, int taskArea, String textKey, PageId pageId, String params,
                  String requiredKey)
  {
    this(bundle, taskArea, textKey, pageId, params, false, requiredKey, null);
  }

  public TaskLink(String bundle, int taskArea, String textKey, PageId pageId, String params,
                  String requiredKey, String disabledKey)
  {
    this(bundle, taskArea, textKey, pageId, params, false, requiredKey, disabledKey);
  }

  private TaskLink(String bundle, int taskArea, String textKey, PageId pageId, String params,
                   boolean newWindow, String requiredKey, String disabledKey)
  {
    m_bundle = bundle;
    m_taskArea = taskArea;
    m_textKey = textKey;
    m_pageId = pageId;
    m_params = params;
    m_newWindow = newWindow;
    m_requiredKey = requiredKey;
    m_disabledKey = disabledKey;
  }

  /**
   * The links that show, one list a task area, in the order given.
   * @param values the page's values that the links' parameters and conditions name
   */
  public static ListDataObjectList[] prepare(PageInfo pageInfo, ISwbPageView view,
                                             TaskLink[] links, int taskAreas,
                                             Map<String, String> values)
  {
    ListDataObjectList[] areas = new ListDataObjectList[taskAreas];
    for (int i = 0; i < taskAreas; i++)
    {
      areas[i] = new ListDataObjectList();
    }
    for (TaskLink link : links)
    {
      DictionaryData data = link.prepare(pageInfo, view, values);
      if (data != null)
      {
        areas[link.m_taskArea].addItem(data);
      }
    }
    return areas;
  }

  private DictionaryData prepare(PageInfo pageInfo, ISwbPageView view, Map<String, String> values)
  {
    if (m_requiredKey != null)
    {
      String required = values.get(m_requiredKey);
      if (required == null || "false".equals(required))
      {
        return null;
      }
    }
    String destination = null;
    Map<String, String> args = new LinkedHashMap<String, String>();
    if (m_params != null && m_params.startsWith("^"))
    {
      destination = values.get(m_params.substring(1));
      if (destination == null)
      {
        return null;
      }
    }
    else if (m_params != null)
    {
      String[] pairs = m_params.split(",");
      for (int i = 0; i + 1 < pairs.length; i += 2)
      {
        String name = pairs[i].startsWith("!") ? pairs[i].substring(1) : pairs[i];
        String value = values.get(pairs[i + 1]);
        if (value != null)
        {
          args.put(name, value);
        }
      }
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    if (destination == null && m_pageId != null)
    {
      if (view != null)
      {
        args.put(SwbConstants.PARAM_RETURN_URL, view.getCurrentUrl(pageInfo));
      }
      destination = SwbUrlFactory.getUrl(request, m_pageId, args);
    }
    Locale locale = request != null ? request.getLocale() : Locale.getDefault();
    DictionaryData data = new DictionaryData();
    data.put(TEXT, ResourceBundle.getBundle(m_bundle, locale).getString(m_textKey));
    if (m_newWindow)
    {
      data.put(ON_CLICK, destination);
      data.put(DESTINATION, "#");
    }
    else
    {
      data.put(DESTINATION, destination);
    }
    data.put(DISABLED, Boolean.valueOf(m_disabledKey != null && "true".equals(values.get(m_disabledKey))));
    return data;
  }
}
