package oracle.sysman.emSDK.swlib.component.spi;

import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;

/**
 * Knows the component types and subtypes of the software library, and the metadata of each.
 */
public interface ComponentSubtypeManager
{
  ComponentTypeMetadata getTypeMetadata(ComponentType type) throws ComponentException;

  ComponentTypeMetadata getSubtypeMetadata(ComponentSubtype subtype) throws ComponentException;

  ComponentSubtype[] getSubtypeIdentifiers(ComponentType type) throws ComponentException;

  /** Returns the class loader that finds the classes of extension types. */
  ClassLoader getExtensionClassLoader();
}
