/*
 * Holds the metadata of one component type or subtype and checks component state against it. The
 * metadata covers configuration and view forms, the property dictionary, dynamic types, reference
 * definitions, upload rules, the job name and UI operation flags. validateComponent runs the
 * property, reference and file-upload checks in that order and merges their errors and warnings
 * into one ValidationResults. The upload check and the required-reference check read the
 * component's subtype metadata when the component has a subtype. Otherwise the upload check reads
 * the type metadata and the required-reference check reads this object's own reference
 * definitions. The entity property dictionary is set after construction, either directly or by
 * deriving it from a parent type's metadata.
 */
package oracle.sysman.swlib.impl.component.spi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.ValidationError;
import oracle.sysman.emSDK.swlib.ValidationResults;
import oracle.sysman.emSDK.swlib.component.BinaryUploadSupportType;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;
import oracle.sysman.emSDK.swlib.component.ReferenceDef;
import oracle.sysman.emSDK.swlib.component.ReferenceState;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.DynamicType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.spi.CompSpiRsrc;
import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.MessageLocalizer;
import oracle.sysman.swlib.impl.component.metadata.MetadataUtil;
import oracle.sysman.swlib.impl.component.metadata.SwlibMetadataException;
import oracle.sysman.swlib.impl.component.properties.EntityPropertyDictionaryImpl;

/**
 * Constructors are package-private, so instances are built only from this package. After
 * construction only the configuration form, the entity property dictionary and the parent metadata
 * can change.
 */
public class ComponentTypeMetadataImpl
  implements ComponentTypeMetadata
{
  private ComponentType          _type;

  private ComponentSubtype       _subtype;

  private String                 _configForm;

  private String                 _viewForm;

  private boolean                _supportsCustomProperties;

  /**
   * getUploadRequired returns this flag, but validateFileUpload does not read it here. It asks the
   * component's own subtype or type metadata, which may be a different instance.
   */
  private boolean                _upload_required;

  private BinaryUploadSupportType _binaryUploadSupport;

  /**
   * May be null, which validateRequiredReferences treats as no required references when the
   * component has no subtype.
   */
  private ReferenceDef[]         _refs;

  /**
   * Never null; the main constructor rejects a null dictionary.
   */
  private PropertyDictionary     _dict;

  private DynamicType[]          _dynamicTypes;

  private String                 _job;

  private boolean                _validationRequired;

  private boolean                _isCreateOpAllowedFromUI;

  private boolean                _isEditOpAllowedFromUI;

  /**
   * Null until setEntityPropertyDictionary or setParentTypeMD runs; getEntityPropertyDictionary
   * then hands out clones.
   */
  private EntityPropertyDictionary _entPropDict;

  /**
   * Set together with the derived entity dictionary in setParentTypeMD.
   */
  private ComponentTypeMetadata  m_parentTypeMD;

  ComponentTypeMetadataImpl(ComponentType type,
                            ComponentSubtype subtype,
                            String configForm,
                            String viewForm,
                            PropertyDictionary dict,
                            DynamicType[] dynamicTypes,
                            boolean supportsCustomProperties,
                            BinaryUploadSupportType binaryUploadSupport,
                            boolean uploadRequired,
                            ReferenceDef[] refs,
                            String job)
  {
    // Defaults: validation is not required, and both create and edit are allowed from the UI.
    this(type, subtype, configForm, viewForm, dict, dynamicTypes,
         supportsCustomProperties, binaryUploadSupport, uploadRequired, refs,
         job, false, true, true);
  }

  ComponentTypeMetadataImpl(ComponentType type,
                            ComponentSubtype subtype,
                            String configForm,
                            String viewForm,
                            PropertyDictionary dict,
                            DynamicType[] dynamicTypes,
                            boolean supportsCustomProperties,
                            BinaryUploadSupportType binaryUploadSupport,
                            boolean uploadRequired,
                            ReferenceDef[] refs,
                            String job,
                            boolean validationRequired,
                            boolean isCreateOpAllowedFromUI,
                            boolean isEditOpAllowedFromUI)
  {
    // Fails fast so that getPropertyDictionary never returns null; every other argument may be
    // null.
    if (null == dict)
      throw new NullPointerException("dict");
    this._type = type;
    this._subtype = subtype;
    this._configForm = configForm;
    this._viewForm = viewForm;
    this._supportsCustomProperties = supportsCustomProperties;
    this._binaryUploadSupport = binaryUploadSupport;
    this._upload_required = uploadRequired;
    // Arrays are stored by reference and returned as-is by their getters, so changes made through
    // either the caller's array or a getter's result are visible to both.
    this._refs = refs;
    this._job = job;
    this._dict = dict;
    this._dynamicTypes = dynamicTypes;
    this._validationRequired = validationRequired;
    this._isCreateOpAllowedFromUI = isCreateOpAllowedFromUI;
    this._isEditOpAllowedFromUI = isEditOpAllowedFromUI;
  }

  ComponentTypeMetadataImpl(ComponentType type,
                            ComponentSubtype subtype,
                            String configForm,
                            String viewForm,
                            PropertyDictionary dict,
                            DynamicType[] dynamicTypes,
                            boolean supportsCustomProperties,
                            BinaryUploadSupportType binaryUploadSupport,
                            boolean uploadRequired,
                            ReferenceDef[] refs,
                            String job,
                            boolean validationRequired)
  {
    // Same as the main constructor, with create and edit both allowed from the UI.
    this(type, subtype, configForm, viewForm, dict, dynamicTypes,
         supportsCustomProperties, binaryUploadSupport, uploadRequired, refs,
         job, validationRequired, true, true);
  }

  public ComponentType getType()
  {
    return _type;
  }

  public Enumerated getIdentifier()
  {
    // A subtype, when present, identifies the metadata ahead of its type; with a null subtype the
    // type itself is returned.
    return null == _subtype ? (Enumerated) _type : (Enumerated) _subtype;
  }

  public boolean getUploadRequired()
  {
    return _upload_required;
  }

  public String getConfigurationForm()
  {
    return _configForm;
  }

  public boolean isCreateOpAllowedFromUI()
  {
    return _isCreateOpAllowedFromUI;
  }

  public boolean isEditOpAllowedFromUI()
  {
    return _isEditOpAllowedFromUI;
  }

  public String getConfigurationViewer()
  {
    return _viewForm;
  }

  public void setConfigurationForm(String form)
  {
    _configForm = form;
  }

  public PropertyDictionary getPropertyDictionary()
  {
    return _dict;
  }

  public DynamicType[] getDynamicTypes()
  {
    return _dynamicTypes;
  }

  public boolean supportsCustomPropertyDefinitions()
  {
    return _supportsCustomProperties;
  }

  public BinaryUploadSupportType getBinaryUploadSupport()
  {
    return _binaryUploadSupport;
  }

  public ReferenceDef[] getReferenceDefinitions()
  {
    return _refs;
  }

  public String getJobName()
  {
    return this._job;
  }

  public MessageLocalizer getMessageLocalizer()
  {
    return (MessageLocalizer) CompSpiImplRsrc.LOCALIZER;
  }

  public ValidationResults validateComponent(Locale locale,
                                             ComponentState component)
    throws ComponentException
  {
    // A ComponentException from validateProperties or validateFileUpload propagates and discards
    // results already gathered. validateReferences itself throws no checked exception.
    ValidationResults results = new ValidationResults();
    results.appendValidationResults(validateProperties(locale, component));
    results.appendValidationResults(validateReferences(locale, component));
    results.appendValidationResults(validateFileUpload(locale, component));
    return results;
  }

  public ValidationResults validateFileUpload(Locale locale,
                                              ComponentState component)
    throws ComponentException
  {
    ValidationResults results = new ValidationResults();
    boolean uploadRequired;
    // getMetadata may throw ComponentException, which propagates to the caller.
    ComponentSubtype subType = component.getSubtype();
    if (subType != null)
      uploadRequired = subType.getMetadata().getUploadRequired();
    else
      uploadRequired = component.getType().getMetadata().getUploadRequired();

    if (uploadRequired == true)
    {
      // A null file set is the only failure case, and its error carries no message arguments.
      if (component.getFileSet() == null)
      {
        results.addError(new ValidationError(
                                             CompSpiRsrc.ERR_FILE_UPLOAD_REQUIRED,
                                             null, null));

      }
    }
    return results;
  }

  public ValidationResults validateProperties(Locale locale,
                                              ComponentState component)
    throws ComponentException
  {
    ValidationResults results = new ValidationResults();
    // validateData fills this map; only its keys are used, one ERR_INVALID_PROPERTY error per
    // violating property. HashMap order makes the error order unspecified.
    Map violations = new HashMap();
    component.getConfigurationProperties().validateData(locale, violations);

    // report each property with a violation
    Set props = violations.keySet();
    Iterator iter = props.iterator();
    while (iter.hasNext())
    {
      ValidationError error = new ValidationError(
                                                  CompSpiRsrc.ERR_INVALID_PROPERTY,
                                                  new Object[] { iter.next() },
                                                  null);
      results.addError(error);
    }

    return results;
  }

  public ValidationResults validateReferences(Locale locale,
                                              ComponentState component)
  {
    ValidationResults results = new ValidationResults();
    ValidationError error = null;
    ReferenceState[] references = component.getReferences();

    // Runs before the null check below, so a component with no references still gets one error for
    // each required reference definition.
    validateRequiredReferences(references, component, results, locale);

    if (references == null)
      return results;

    for (int i = 0; i < references.length; i++)
    {
      // Reset for every reference, so each reference adds at most one error, added at the bottom
      // of the loop.
      error = null;
      ReferenceState refState = references[i];
      String refTypeString = getRefTypeString(refState.getReferenceType(),
                                              refState.getReferenceSubtype(),
                                              locale);

      ComponentType expectedRefType = refState.getReferenceType();
      ComponentSubtype expectedRefSubtype = refState.getReferenceSubtype();

      URN urn = refState.getReferencedItemUrn();
      // A reference with no URN is skipped here; it counts as a problem only if its definition is
      // required, which validateRequiredReferences reports.
      if (refState.getReferencedItemUrn() != null)
      {
        Component refferredComp = null;
        try
        {
          refferredComp = ComponentManagerFactory.getInstance()
                                                 .getComponentManager()
                                                 .getComponent(urn);
        }
        catch (ComponentException e)
        {
          // refferredComp stays null after this catch, so the next branch builds the same error
          // again; a failed lookup and a missing component are reported alike.
          error = new ValidationError(
                                      CompSpiRsrc.ERR_INVALID_COMPONENT_URN,
                                      new Object[] { refState.getDefinition()
                                                             .getDisplayName(locale)
                                                             + "("
                                                             + refTypeString
                                                             + ")" }, null);
        }
        if (refferredComp == null)
        {
          error = new ValidationError(
                                      CompSpiRsrc.ERR_INVALID_COMPONENT_URN,
                                      new Object[] { refState.getDefinition()
                                                             .getDisplayName(locale)
                                                             + "("
                                                             + refTypeString
                                                             + ")" }, null);
        }
        else
        {
          // Uses the found component's real type and subtype, so the wrong-type message shows both
          // the expected and the actual names.
          String actualRefTypeString = getRefTypeString(refferredComp.getType(),
                                                        refferredComp.getSubtype(),
                                                        locale);
          // Null expected values act as wildcards; for example, an expected type with a null
          // expected subtype accepts a component of that type with any subtype.
          if (!compareRefTypes(expectedRefType, expectedRefSubtype,
                               refferredComp.getType(),
                               refferredComp.getSubtype()))
          {
            error = new ValidationError(
                                        CompSpiRsrc.ERR_WRONG_TYPE,
                                        new Object[] { refTypeString,
                                                      actualRefTypeString },
                                        null);
          }

          // Checked even after a type mismatch and reported as a warning, not an error. For
          // example, a referenced maturity code of 1 under a referring code of 2 warns, while
          // equal codes do not.
          if (refferredComp.getMaturity().getCode() < component.getMaturity()
                                                               .getCode())
          {
            results.addWarning(CompSpiRsrc.WRN_LOWER_MATURITY.localize(locale,
                                                                       new Object[] {
                                                                                    refState.getDefinition()
                                                                                            .getDisplayName(locale)
                                                                                            + "("
                                                                                            + refTypeString
                                                                                            + ")",
                                                                                    refferredComp.getMaturity()
                                                                                                 .toString(locale) }));

          }

          // Warns only for an active component that references an inactive one; every other state
          // pairing passes silently.
          if (StateType.INACTIVE.equals(refferredComp.getStateType())
              && StateType.ACTIVE.equals(component.getStateType()))
          {

            results.addWarning(CompSpiRsrc.WRN_INACTIVE_STATE.localize(locale,
                                                                       new Object[] { refState.getDefinition()
                                                                                              .getDisplayName(locale)
                                                                                              + "("
                                                                                              + refTypeString
                                                                                              + ")" }));

          }
        }
      }
      // Only the last error assigned for this reference is kept; with the branches above there is
      // at most one per reference.
      if (error != null)
        results.addError(error);
    }

    return results;
  }

  private boolean compareRefTypes(ComponentType expectedType,
                                  ComponentSubtype expectedSubtype,
                                  ComponentType actualType,
                                  ComponentSubtype actualSubtype)
  {

    // A null expected type or subtype skips that check. When an expected value is non-null, a null
    // actual value fails the equals test and the method returns false.
    if (expectedType != null && !expectedType.equals(actualType))
    {
      return false;
    }

    if (expectedSubtype != null && !expectedSubtype.equals(actualSubtype))
    {
      return false;
    }

    return true;
  }

  private String getRefTypeString(ComponentType type,
                                  ComponentSubtype subtype,
                                  Locale locale)
  {
    String refTypeString;
    // The type must be non-null or this throws NullPointerException. A type shown as A with
    // subtype B gives "A-B"; with no subtype it gives "A".
    refTypeString = type.toString(locale);
    refTypeString = subtype != null ? refTypeString + "-"
                                      + subtype.toString(locale) : refTypeString;
    return refTypeString;
  }

  private void validateRequiredReferences(ReferenceState[] refStates,
                                          ComponentState component,
                                          ValidationResults results,
                                          Locale locale)
  {
    ArrayList componentIds = new ArrayList();
    ValidationError error = null;
    ReferenceDef[] expectedDefs = null;
    // A ComponentException while reading subtype metadata is swallowed, leaving expectedDefs null,
    // so the required-reference check is skipped entirely.
    try
    {
      // If reference defs are set in subtype, then get subtype refs
      ComponentSubtype subType = component.getSubtype();
      if (subType == null)
      {
        // Without a subtype, this object's own definitions are used rather than those reached
        // through the component's type.
        expectedDefs = this._refs;
      }
      else
      {
        ComponentTypeMetadata subTypeMetaData = subType.getMetadata();
        expectedDefs = subTypeMetaData.getReferenceDefinitions();
      }
    }
    catch (ComponentException e)
    {

    }
    if (expectedDefs == null)
    {
      //If no reference def present, return as there isnt anything to validate as per expectedDefs
      return;
    }

    for (int i = 0; i < expectedDefs.length; i++)
    {
      ReferenceDef def = expectedDefs[i];
      // Optional definitions are never reported here, even when unset.
      if (def.isRequired())
      {
        boolean requiredDefPresent = false;

        if (refStates != null)
        {
          // Stops at the first match. A match needs the same reference ID and a non-null URN, so a
          // required definition with a null reference ID can never be satisfied.
          for (int j = 0; j < refStates.length && requiredDefPresent == false; j++)
          {
            ReferenceState state = refStates[j];
            if ((def.getReferenceId() != null)
                && def.getReferenceId()
                      .equals(state.getDefinition().getReferenceId()))
            {
              if (state.getReferencedItemUrn() != null)
              {
                requiredDefPresent = true;
              }
            }

          }
        }

        if (!requiredDefPresent)
        {
          // The message argument has the form "display name(type-subtype)", built by
          // getRefTypeString from the definition's referenced type and subtype.
          results.addError(new ValidationError(
                                               CompSpiRsrc.ERR_NULL_REF_COMPONENT,
                                               new Object[] { def.getDisplayName(locale)
                                                                     + "("
                                                                     + getRefTypeString(def.getReferencedType(),
                                                                                        def.getReferencedSubType(),
                                                                                        locale)
                                                                     + ")" },
                                               null));

        }
      }
    }
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata#getValidationRequired()
   */
  public boolean getValidationRequired()
  {
    // False unless a constructor taking validationRequired was given true.
    return _validationRequired;
  }

  public EntityPropertyDictionary getEntityPropertyDictionary()
  {
    // The stored dictionary must be an EntityPropertyDictionaryImpl, or the cast throws
    // ClassCastException. Callers receive a clone rather than the stored instance.
    if (this._entPropDict == null)
      return null;
    else
      return ((EntityPropertyDictionaryImpl)_entPropDict).clone();
  }

  public String getPluginId()
  {
    // Always null for this implementation.
    return null;
  }

  void setEntityPropertyDictionary(EntityPropertyDictionary entPropDict)
  {
    this._entPropDict = entPropDict;
  }

  void setParentTypeMD(ComponentTypeMetadata parentTypeMD)
    throws PropertyException, SwlibMetadataException
  {
    // parentTypeMD must be non-null because it is dereferenced on the next line. The parent is
    // recorded before the derivation, so it stays set even if the derivation throws.
    m_parentTypeMD = parentTypeMD;
    EntityPropertyDictionary parentTypeEpd = parentTypeMD.getEntityPropertyDictionary();
    // Replaces any dictionary set earlier with one derived from the parent's dictionary, passing
    // null as the string argument. The parent's getter may itself return null.
    this._entPropDict = MetadataUtil.getEPDictionaryFromStringAndParent(null, parentTypeEpd);
  }

	@Override
	public boolean isSingleFileLimit() {
		// Always false, so this metadata never requests a single-file limit.
		return false;
	}
}
