package oracle.sysman.core.common.omsproperties;

/**
 * A callback to run when a property changes: its name, its kind, the context it runs in, a
 * description, and its weightage, which orders the callbacks of one property.
 */
public class PropertyChangeCallback
{
  private final String m_name;
  private final String m_type;
  private final String m_context;
  private final String m_description;
  private final int m_weightage;

  public PropertyChangeCallback(String name, String type, String context, String description, int weightage)
  {
    m_name = name;
    m_type = type;
    m_context = context;
    m_description = description;
    m_weightage = weightage;
  }

  public String getName() { return m_name; }

  public String getType() { return m_type; }

  public String getContext() { return m_context; }

  public String getDescription() { return m_description; }

  public int getWeightage() { return m_weightage; }
}
