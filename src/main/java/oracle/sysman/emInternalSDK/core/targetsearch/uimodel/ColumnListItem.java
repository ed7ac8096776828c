package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * One value and its target count in a list column. Equality and the hash use the value alone,
 * while ordering uses count and then name.
 */
public class ColumnListItem implements Comparable
{
  protected static final String BUNDLE
            = "oracle.sysman.emInternalSDK.core.targetsearch.ui.SdkcoreTargetsearchPublicUiMsg";

  private String m_value;
  private int m_count;

  private Color m_color;
  private boolean m_selected;

  private String m_category;

  public ColumnListItem(String value, int count)
  {
    if (null != value)
    {
      m_value = value;
    }
    else
    {
      // A null value is stored as the NULL marker, so m_value is never null and equals and
      // hashCode cannot fail.
      m_value = ColumnAbstractList.NULL;
    }
    m_count = count;

    m_color = null;
  }

  public ColumnListItem(String value)
  {
    this(value, 0);
  }

  public String
  getName()
  {
    String answer = null;

    if (ColumnAbstractList.NULL.equals(m_value))
    {
      ResourceBundle bundle = ProxyUtil.getBundle(BUNDLE,
                                             AdfUtil.getClientLocale());
      answer = bundle.getString("SEARCH_EMPTY_BLANK_CHOICE");
    }
    else
    {
      answer = m_value;
    }

    return answer;
  }

  /**
   *
   * @return The name and count if count > 0 OR this item is checked, and
   * just the name if neither of those are true.
   */
  public String
  getLabel()
  {
    String name = getName();
    int count = getCount();

    // A zero or -1 count is hidden unless the item is checked, so a checked item may show a count
    // of 0.
    if (count<=0 && !getSelected()) {
      return name; // avoid showing a zero count
    }

    Locale locale = AdfUtil.getClientLocale(); 
    ResourceBundle rb = ProxyUtil.getBundle(BUNDLE, locale);
    Object[] label_args = new Object[] { name, count };
    MessageFormat formatter = new MessageFormat(rb.getString("LABEL_VALUE_PAIR"), locale);

    return formatter.format(label_args);
  }

  public String
  getValue()
  {
    return m_value;
  }

  public int
  getCount()
  {
    return m_count;
  }

  public void
  setCount(int count)
  {
    m_count = count;
  }

  public int
  compareTo(Object o) {
      if (! (o instanceof ColumnListItem))
      {
        throw new ClassCastException();
      }

      ColumnListItem otherItem = (ColumnListItem) o;

      int other_count = otherItem.getCount();

      // Higher counts sort first. For example, counts 5, 9 and 2 order as 9, 5, 2.
      if (other_count > m_count)
      {
        return 1;
      }
      else if (other_count < m_count)
      {
        return -1;
      }

      String this_name = this.getName();
      String other_name = otherItem.getName();

      // Ties on count fall back to the localized name, so the order can differ between locales.
      return this_name.compareTo(other_name);
  }

  @Override
  public boolean equals(Object o)
  {
    if (o instanceof ColumnListItem)
    {
      String other_val = ((ColumnListItem)o).getValue();
      return m_value.equals(other_val);
    }
    // Also equal to a String with the same value, but a String is never equal to an item, so this
    // equality is not symmetric.
    if (o instanceof String)
    {
      String other_val = (String)o;
      return m_value.equals(other_val);
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    return getValue().hashCode();
  }

  /**
   * Sets the Color associated with this ColumnListItem.
   * This is the Color of this valued slice within the whole pie chart
   * @param color  the Color instance to be set for this ColumnListItem
   */
  public void 
  setColor(Color color)
  {
    m_color = color;
  }

  public Color
  getColor()
  {
    return m_color;
  }


  /**
   * Used to indicate whether this ColumnListItem is selected or not in the UI
   * @param selected
   */
  public void
  setSelected(boolean selected)
  {
    m_selected = selected;
    // Deselecting also drops the pie color.
    if (!m_selected) {
      m_color = null;
    }
  }

  public boolean
  getSelected()
  {
    return m_selected;
  }

  public String
  getCategory()
  {
    return m_category;
  }

  public void
  setCategory(String category)
  {
    m_category = category;
  }
}
