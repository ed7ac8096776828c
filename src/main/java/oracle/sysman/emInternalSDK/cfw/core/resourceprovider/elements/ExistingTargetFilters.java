package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Which existing targets a resource provider type may take as its instances: whether it may take
 * existing targets at all, and the target properties (each with the values it may have) that
 * such a target must show.
 */
public class ExistingTargetFilters implements Serializable
{
  private final boolean m_existingTargetAllowed;
  private Map<String, List<String>> m_propertiesToInclude;

  public ExistingTargetFilters(boolean existingTargetAllowed)
  {
    m_existingTargetAllowed = existingTargetAllowed;
  }

  public boolean isExistingTargetAllowed()
  {
    return m_existingTargetAllowed;
  }

  /**
   * The properties by name, each with the values it may have; null when any target may be taken.
   */
  public Map<String, List<String>> getPropertiesToInclude()
  {
    return m_propertiesToInclude;
  }

  public void setPropertiesToInclude(Map<String, List<String>> propertiesToInclude)
  {
    m_propertiesToInclude = propertiesToInclude;
  }
}
