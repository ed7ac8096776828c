package oracle.sysman.emSDK.nav;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.cabo.servlet.Page;

/**
 * The target context of a page: the targets that led to it, kept among the page properties as
 * "ctxName1"/"ctxType1", "ctxName2"/"ctxType2" and so on, from the outermost in.
 */
public final class ContextUtil
{
  public static final String CTX_NAME = "ctxName";
  public static final String CTX_TYPE = "ctxType";

  private ContextUtil()
  {
  }

  /** Returns the context entries of the properties. */
  public static Map getContext(Map properties)
  {
    HashMap context = new HashMap();
    if (null == properties)
      return context;
    for (Iterator it = properties.entrySet().iterator(); it.hasNext();)
    {
      Map.Entry entry = (Map.Entry) it.next();
      Object key = entry.getKey();
      if (key instanceof String
          && (((String) key).startsWith(CTX_NAME) || ((String) key).startsWith(CTX_TYPE)))
        context.put(key, entry.getValue());
    }
    return context;
  }

  /** Returns the context entries of the link's properties. */
  public static Map getContext(Link link)
  {
    return getContext(link.getProperties());
  }

  /** Adds the context entries to the properties. */
  public static void setContext(Map properties, Map context)
  {
    if (null != context)
      properties.putAll(getContext(context));
  }

  /**
   * Adds the context entries to the properties; an entry that the properties already hold is
   * replaced only when overwrite is true.
   */
  public static void setContext(Map properties, Map context, boolean overwrite)
  {
    Map entries = getContext(context);
    if (!overwrite)
      entries.keySet().removeAll(properties.keySet());
    properties.putAll(entries);
  }

  /** Sets the context entries as properties of the page. */
  public static void setContext(Page page, Map context)
  {
    for (Iterator it = getContext(context).entrySet().iterator(); it.hasNext();)
    {
      Map.Entry entry = (Map.Entry) it.next();
      page.setProperty((String) entry.getKey(), String.valueOf(entry.getValue()));
    }
  }

  /** Returns how many context targets the properties hold, counting from 1 without a gap. */
  public static int getNumCtxTarget(Map properties)
  {
    int count = 0;
    while (null != properties && null != properties.get(CTX_NAME + (count + 1))
           && null != properties.get(CTX_TYPE + (count + 1)))
      count++;
    return count;
  }

  /** Returns the context entries of the page's properties. */
  public static Map getContext(Page page)
  {
    HashMap properties = new HashMap();
    for (java.util.Enumeration keys = page.getProperties().keys(); keys.hasMoreElements();)
    {
      Object key = keys.nextElement();
      properties.put(key, page.getProperties().get(key));
    }
    return getContext(properties);
  }
}
