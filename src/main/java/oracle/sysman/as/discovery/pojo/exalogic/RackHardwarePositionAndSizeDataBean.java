package oracle.sysman.as.discovery.pojo.exalogic;

import java.util.Objects;

/**
 * Where a hardware component sits in its rack and how much room it takes: its target type and
 * identifier, its position, width, depth and height in rack units. Two beans are equal when all
 * of these are.
 */
public class RackHardwarePositionAndSizeDataBean
{
  private final String m_targetType;
  private final String m_componentIdentifier;
  private final int m_position;
  private final int m_width;
  private final int m_depth;
  private final int m_height;

  public RackHardwarePositionAndSizeDataBean(String componentIdentifier, int position,
                                             int width, int depth, int height)
  {
    this(null, componentIdentifier, position, width, depth, height);
  }

  public RackHardwarePositionAndSizeDataBean(String targetType, String componentIdentifier,
                                             int position, int width, int depth, int height)
  {
    m_targetType = targetType;
    m_componentIdentifier = componentIdentifier;
    m_position = position;
    m_width = width;
    m_depth = depth;
    m_height = height;
  }

  public int getWidth()
  {
    return m_width;
  }

  public int getDepth()
  {
    return m_depth;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof RackHardwarePositionAndSizeDataBean))
      return false;
    RackHardwarePositionAndSizeDataBean b = (RackHardwarePositionAndSizeDataBean)o;
    return m_position == b.m_position && m_width == b.m_width && m_depth == b.m_depth
      && m_height == b.m_height && Objects.equals(m_targetType, b.m_targetType)
      && Objects.equals(m_componentIdentifier, b.m_componentIdentifier);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(m_targetType, m_componentIdentifier, m_position, m_width, m_depth,
                        m_height);
  }
}
