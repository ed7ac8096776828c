package oracle.sysman.emSDK.swlib.component.spi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;

/**
 * The component types and subtypes that a RegisterType class adds to the software library: new
 * top-level types with their metadata, and new subtypes, each under a new or an existing type.
 */
public class DynamicTypeSubtypeData
{
  private final Map<ComponentType, ComponentTypeMetadata> m_newTypes =
    new LinkedHashMap<ComponentType, ComponentTypeMetadata>();
  private final Map<ComponentType, List<ComponentTypeMetadata>> m_newSubtypes =
    new LinkedHashMap<ComponentType, List<ComponentTypeMetadata>>();

  /** Adds a new top-level type with its metadata. */
  public void addTopLevelType(ComponentType type, ComponentTypeMetadata metadata)
  {
    m_newTypes.put(type, metadata);
  }

  /** Adds a new subtype, with its metadata, under the type. */
  public void addSubtype(ComponentType type, ComponentTypeMetadata subtypeMetadata)
  {
    List<ComponentTypeMetadata> subtypes = m_newSubtypes.get(type);
    if (null == subtypes)
    {
      subtypes = new ArrayList<ComponentTypeMetadata>();
      m_newSubtypes.put(type, subtypes);
    }
    subtypes.add(subtypeMetadata);
  }

  /** Returns the new top-level types, in the order they were added. */
  public ComponentType[] getNewTopLevelTypes()
  {
    return m_newTypes.keySet().toArray(new ComponentType[m_newTypes.size()]);
  }

  /** Returns the metadata of a new top-level type, or null for another type. */
  public ComponentTypeMetadata getComponentTypeDataForType(ComponentType type)
  {
    return m_newTypes.get(type);
  }

  /**
   * Returns the types that get new subtypes. The new top-level types are registered before their
   * subtypes, so these types all exist by the time the subtypes are added.
   */
  public ComponentType[] getExistingTypesForAddingSubtypes()
  {
    return m_newSubtypes.keySet().toArray(new ComponentType[m_newSubtypes.size()]);
  }

  /** Returns the metadata of the new subtypes of the type; an empty array when it gets none. */
  public ComponentTypeMetadata[] getNewSubtypesForType(ComponentType type)
  {
    List<ComponentTypeMetadata> subtypes = m_newSubtypes.get(type);
    return null == subtypes ? new ComponentTypeMetadata[0]
      : subtypes.toArray(new ComponentTypeMetadata[subtypes.size()]);
  }
}
