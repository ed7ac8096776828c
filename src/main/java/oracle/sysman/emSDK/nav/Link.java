package oracle.sysman.emSDK.nav;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;

/**
 * A navigation link of the console: a name, the text shown for it, the page it leads to and the
 * page properties that go with it, and whether it is shown and selected.
 */
public class Link implements Cloneable
{
  private String m_name;
  private String m_text;
  private String m_shortDesc;
  private String m_destination;
  private boolean m_rendered = true;
  private boolean m_selected;
  private Locale m_locale;
  private CSSStyle m_inlineStyle;
  private HashMap<String, String> m_properties = new HashMap<String, String>();

  public Link()
  {
  }

  public Link(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getText()
  {
    return m_text;
  }

  public void setText(String text)
  {
    m_text = text;
  }

  public String getShortDesc()
  {
    return m_shortDesc;
  }

  public void setShortDesc(String shortDesc)
  {
    m_shortDesc = shortDesc;
  }

  public String getDestination()
  {
    return m_destination;
  }

  public void setDestination(String destination)
  {
    m_destination = destination;
  }

  public boolean isRendered()
  {
    return m_rendered;
  }

  public void setRendered(boolean rendered)
  {
    m_rendered = rendered;
  }

  public boolean isSelected()
  {
    return m_selected;
  }

  public void setSelected(boolean selected)
  {
    m_selected = selected;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  public void setLocale(Locale locale)
  {
    m_locale = locale;
  }

  public String getProperty(String name)
  {
    return m_properties.get(name);
  }

  public void setProperty(String name, String value)
  {
    m_properties.put(name, value);
  }

  public void removeProperty(String name)
  {
    m_properties.remove(name);
  }

  /** Returns the page properties of the link. */
  public Map<String, String> getProperties()
  {
    return m_properties;
  }

  public CSSStyle getInlineStyle()
  {
    return m_inlineStyle;
  }

  /** The style the link's text is drawn with, in place of the look and feel's link style. */
  public void setInlineStyle(CSSStyle inlineStyle)
  {
    m_inlineStyle = inlineStyle;
  }

  /**
   * The link as the page templates read it: its name, text, short description, destination,
   * whether it is rendered and selected, its inline style, and its page properties.
   */
  public DataObject toDataObject()
  {
    DictionaryData data = new DictionaryData();
    for (Map.Entry<String, String> e : m_properties.entrySet())
      data.put(e.getKey(), e.getValue());
    if (m_name != null)
      data.put("name", m_name);
    if (m_text != null)
      data.put("text", m_text);
    if (m_shortDesc != null)
      data.put("shortDesc", m_shortDesc);
    if (m_destination != null)
      data.put("destination", m_destination);
    data.put("rendered", Boolean.valueOf(m_rendered));
    data.put("selected", Boolean.valueOf(m_selected));
    if (m_inlineStyle != null)
      data.put("inlineStyle", m_inlineStyle);
    return data;
  }

  /** Returns a copy whose properties can change without changing this link's. */
  public Object clone()
  {
    try
    {
      Link copy = (Link) super.clone();
      copy.m_properties = new HashMap<String, String>(m_properties);
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
