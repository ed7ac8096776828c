package oracle.sysman.emSDK.swlib.component.spi;

import oracle.sysman.emSDK.swlib.component.BinaryUploadSupportType;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;
import oracle.sysman.emSDK.swlib.component.ReferenceDef;
import oracle.sysman.emSDK.swlib.component.properties.DynamicType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;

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

  /** Makes the metadata of a type, or of one of its subtypes, from its parts. */
  ComponentTypeMetadata createComponentTypeMetadata(ComponentType type, ComponentSubtype subtype,
                                                    String configForm, String viewForm,
                                                    PropertyDictionary dict, DynamicType[] dynamicTypes,
                                                    boolean supportsCustomProperties,
                                                    BinaryUploadSupportType binaryUploadSupport,
                                                    boolean uploadRequired, ReferenceDef[] refs,
                                                    String job, boolean validationRequired);
}
