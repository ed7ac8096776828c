/*
 * Declares the metadata a component type supplies: its identifier, the names of its configuration
 * form and viewer, its property and entity property dictionaries, dynamic types, upload rules,
 * reference definitions, job name, localizer and plugin id. It also declares checks that validate
 * a ComponentState for a locale, split into whole-component, property, reference and file-upload
 * checks.
 */
package oracle.sysman.emSDK.swlib.component;

import java.util.Locale;

import oracle.sysman.emSDK.swlib.ValidationResults;
import oracle.sysman.emSDK.swlib.component.properties.DynamicType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.MessageLocalizer;

public interface ComponentTypeMetadata
{
  public Enumerated getIdentifier();

  public String getConfigurationForm();

  public String getConfigurationViewer();

  public PropertyDictionary getPropertyDictionary();

  public DynamicType[] getDynamicTypes();

  public boolean supportsCustomPropertyDefinitions();
  public BinaryUploadSupportType getBinaryUploadSupport();

  public boolean getUploadRequired();

  ReferenceDef[] getReferenceDefinitions();
  public String getJobName();
  
  MessageLocalizer getMessageLocalizer();

  ValidationResults validateComponent(Locale locale, ComponentState state) throws ComponentException;

  ValidationResults validateProperties(Locale locale, ComponentState state) throws ComponentException;

  /**
   * Unlike the other three validators, this one declares no checked ComponentException, so
   * implementations report reference problems in the returned results or through unchecked
   * exceptions.
   */
  ValidationResults validateReferences(Locale locale, ComponentState state);

  public ValidationResults validateFileUpload(Locale locale, ComponentState state) throws ComponentException;
    
  public boolean getValidationRequired();
  
  public boolean isCreateOpAllowedFromUI();
  
  public boolean isEditOpAllowedFromUI();
  
  EntityPropertyDictionary getEntityPropertyDictionary();
  
  public String getPluginId();

  public boolean isSingleFileLimit();
}
