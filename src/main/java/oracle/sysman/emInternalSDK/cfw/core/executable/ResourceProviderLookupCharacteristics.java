/*
 * Each field starts null, and each setter stores the list or map it is given, which the getter
 * then returns unchanged. A caller that changes a returned list or map therefore changes what
 * every other holder of this object sees.
 */
package oracle.sysman.emInternalSDK.cfw.core.executable;

import java.util.List;
import java.util.Map;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;

/**
 * The characteristics that choose the resource provider of a service: those of the provider, those
 * of its parent, and those of the providers of each purpose.
 */
public class ResourceProviderLookupCharacteristics implements java.io.Serializable
{
  private List<Characteristic> m_characteristics;
  private List<Characteristic> m_parentResourceLookupCharacteristics;
  /**
   * Keyed by an Integer, with one list of characteristics per key; nothing here fills in or checks
   * the keys.
   */
  private Map<Integer,List<Characteristic>> m_specificResourceLookupCharacteristics;

  public List<Characteristic> getCharacteristics()
  {
    return m_characteristics;
  }

  public void setCharacteristics(List<Characteristic> characteristics)
  {
    m_characteristics = characteristics;
  }

  public List<Characteristic> getParentResourceLookupCharacteristics()
  {
    return m_parentResourceLookupCharacteristics;
  }

  public void setParentResourceLookupCharacteristics(List<Characteristic> parentResourceLookupCharacteristics)
  {
    m_parentResourceLookupCharacteristics = parentResourceLookupCharacteristics;
  }

  public Map<Integer,List<Characteristic>> getSpecificResourceLookupCharacteristics()
  {
    return m_specificResourceLookupCharacteristics;
  }

  public void setSpecificResourceLookupCharacteristics(Map<Integer,List<Characteristic>> specificResourceLookupCharacteristics)
  {
    m_specificResourceLookupCharacteristics = specificResourceLookupCharacteristics;
  }
}
