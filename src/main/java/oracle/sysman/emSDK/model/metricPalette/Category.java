package oracle.sysman.emSDK.model.metricPalette;

import oracle.sysman.core.model.metricPalette.rsc.MetricPaletteMsg;
import oracle.sysman.emSDK.model.corrChart.util.MessageLookup;

/**
 * A class that represents a grouping to which the Targets in a Metric Palette Model are assigned.
 * Two Categories are considered equal if they have the same name.
 */
@Deprecated
public class Category {
  private static final MessageLookup s_msg = MessageLookup.getInstance(MetricPaletteMsg.class);

  /**
   * A Category to which targets are assigned if they could not be classified by other logic.
   */
  public static final Category UNCLASSIFIED = new Category("Unclassified", s_msg.getClientMessage("UNCLASSIFIED_CATEGORY"));

  private String m_name;
  private String m_label;

  /**
   * Creates a Category with the specified name and label.
   * @param name The name of the Category.
   * @param label The label to be used for the category.
   */
  Category(String name, String label)
  {
    m_name = name;
    m_label = label;
  }

  /**
   * @return the name of the Category
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * @return the label to be used for the Category
   */  
  public String getLabel()
  {
    return m_label;
  }

  @Override
  public boolean equals(Object obj)
  {
    // Only the name decides equality, so two Categories with different labels but the same name
    // are equal. A null name makes this throw.
    return (obj instanceof Category) && m_name.equals(((Category)obj).m_name);
  }

  @Override
  public int hashCode()
  {
    // This matches equals by hashing on the name alone.
    return m_name.hashCode();
  }
}
