package oracle.sysman.emSDK.swlib.component;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.swlib.ValidationResults;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.spi.ComponentSubtypeManager;
import oracle.sysman.emSDK.swlib.component.spi.ComponentSubtypeManagerFactory;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.util.LocalizedRuntimeException;

import org.apache.log4j.Category;

/**
 * Mutable working copy of a component's data, built blank from a type or subtype, or copied from
 * an existing Component or another ComponentState. Dirty flags record which parts were replaced so
 * a caller can tell what to persist.
 */
public class ComponentState
  extends ComponentDescriptionState
  implements Cloneable
{
  private static final Category LOGGER = Category.getInstance("swlib.comp");

  private static final ComponentSubtypeManagerFactory SUBTYPE_FACTORY = ComponentSubtypeManagerFactory.getInstance();

  private final ComponentType _type;

  private final String _version;

  private ComponentTypeMetadata _subtype;

  private ComponentTypeMetadata _tltMetadata;

  private MaturityType _maturity;

  private StateType _stateType;

  private String _vendor;

  private String _productName;

  private String _productVersion;

  private PropertyDictionary _dict;

  private EntityPropertyDictionary _entPropDict;

  private String _productType;

  private String _productFamily;

  private String _release;

  private String _platform;

  private String _language;

  private String _productId;

  /**
   * Each of these dirty flags starts false but is set true by the blank constructors, so a fresh
   * state reports every part as changed. A state copied from a Component reports nothing as
   * changed until a setter runs.
   */
  private boolean _hasDictChanged = false;

  private boolean _hasSetterChanged = false;

  private boolean _hasEntPropDictChanged = false;

  private boolean _hasAttachmentsChanged = false;

  private boolean _hasReferenceChanged = false;

  /**
   * Attachments already on the source component, keyed by file name. Attachments added through
   * addAttachment go into _newAttachmentsMap instead, and a name may appear in only one of the two
   * maps.
   */
  private Map<String, Attachment> _attachmentsMap = new HashMap<String, Attachment>();

  private Map<String, Attachment> _newAttachmentsMap = new HashMap<String, Attachment>();

  private List<Comment> _comments = new ArrayList<Comment>();

  private String _jobExecId;

  private PropertySetter _properties;

  /**
   * Raw list of ReferenceState. Fixed references come from reference definitions that carry an id.
   * Dynamic references come from _dynamicRef and have no well-known name.
   */
  private ArrayList _references;

  private ReferenceDef _dynamicRef;

  private ComponentSummary[] _referringComponents;

  private String _filename;

  private String _configured;

  private String _upload_status;

  private JobStatusType _job_status;

  private String _fileMimeType;

  /**
   * A null value here means the flag was never set, and isCacheable reads null as false.
   */
  private Boolean _isCacheable;

  private Map _revParams = new HashMap();

  private Map _compParams = new HashMap();

  private FileSet _fileSet;

  /**
   * The file set as it was at construction time. setFileSet compares against it to decide whether
   * the file set changed.
   */
  private FileSet _origFileSet;

  private boolean _hasFileSetChanged = false;

  private String _tenantId;

  /**
   * Constructs a new blank component state object of the specified type. The component's references will contain
   * the fixed references defined by the specified component type. If the component type defines a property
   * dictionary, the component's configuration properties will be a new property set from that dictionary.<br>
   *
   * @param type The type for the component state to construct.
   * @exception ComponentException Thrown if unable to construct the component state.
   */
  public ComponentState( ComponentType type )
    throws ComponentException
  {
    _type = type;
    _version = null;
    // This throws a ComponentException when the subtype manager has no metadata for the type, so a
    // null or unknown type fails here before any field below is set.
    ComponentTypeMetadata metadata = getTypeMetadata();
    _tltMetadata = metadata;
    // Types without a property dictionary leave _dict and _properties null. Methods that
    // dereference _dict, such as getPropertyDictionary and the copy constructor, then throw a
    // NullPointerException.
    if (metadata.getPropertyDictionary() != null) {
      _dict = metadata.getPropertyDictionary().newDictionary();
      try {
        _properties = _dict.newProperties();
      } catch (PropertyException err) {
        throw new ComponentException( err );
      }
    }

    ReferenceDef[] defs = metadata.getReferenceDefinitions();
    _references = getFixedReferencesFromDefs( defs );
    // The first definition with no reference id becomes the template for dynamic references. If
    // there is none, addNewReference is refused.
    _dynamicRef = getAnonymousReference( defs );

    _maturity = MaturityType.getLowest();

    _stateType = StateType.INCOMPLETE;
    _hasDictChanged = true;
    _hasSetterChanged = true;
    _hasFileSetChanged = true;
    _hasEntPropDictChanged = true;
    _hasAttachmentsChanged = true;
    // Only the DIRECTIVES type gets its entity property dictionary eagerly. Other types rely on
    // setSubtype or the lazy lookup in getEntityPropertyDictionary.
    if (ComponentType.DIRECTIVES.equals(_type))
    {
      _entPropDict = _type.getMetadata().getEntityPropertyDictionary();
    }
  }

  /**
   * Constructs a new blank component state object of the specified subtype. The map table containing the component's
   * references will contain the fixed references defined by the specified component subtype. The map table containing
   * the component's configuration properties will be a new property set as defined by the specified component subtype.
   * <br>
   *
   * @param type The type for the component state to construct.
   * @param subtype The subtype for the component state to construct.
   * @exception ComponentException Thrown if unable to construct the component state.
   */
  public ComponentState( ComponentType type, ComponentSubtype subtype )
    throws ComponentException
  {
    // The type-only constructor runs first. setSubtype then replaces its references and
    // dictionary, and the lines below replace them again from the subtype metadata. Any subtype
    // field set inside setSubtype is overwritten here.
    this( type );
    setSubtype( subtype );

    // subtype.getMetadata() must return a dictionary here, because a null from
    // getPropertyDictionary throws a NullPointerException on the next call.
    ComponentTypeMetadata metadata = subtype.getMetadata();
    _dict = metadata.getPropertyDictionary().newDictionary();
    try {
      _properties = _dict.newProperties();
    } catch (PropertyException err) {
      throw new ComponentException( err );
    }

    ReferenceDef[] defs = metadata.getReferenceDefinitions();
    _references = getFixedReferencesFromDefs( defs );
    _dynamicRef = getAnonymousReference( defs );

    _maturity = MaturityType.getLowest();

    _stateType = StateType.INCOMPLETE;
    _hasDictChanged = true;
    _hasSetterChanged = true;
    _hasEntPropDictChanged = true;
    _hasAttachmentsChanged = true;
    // This runs after setSubtype, which may already have created a fresh dictionary with
    // newDictionary(). The subtype's own dictionary replaces it.
    _entPropDict = metadata.getEntityPropertyDictionary();
  }

  /**
   * Constructs a mutable component state object that matches the specified existing component object.
   *
   * @param existingComponent The component to match.
   * @exception ComponentException Thrown if unable to construct the component state.
   */
  public ComponentState( Component existingComponent )
    throws ComponentException
  {
    super( existingComponent );
    _type = existingComponent.getType();
    // A component with no subtype yields null here. Reference definitions then come from the type
    // metadata instead.
    _subtype = lookupSubtype( existingComponent.getSubtype() );
    ComponentTypeMetadata metadata = null == _subtype ? getTypeMetadata() : _subtype;

    _version = existingComponent.getVersion();

    // The dictionary is taken from the component as returned, but the properties are deep-copied
    // so edits here don't reach the source through _properties.
    _dict = existingComponent.getPropertyDictionary();
    try {
      _properties = existingComponent.getConfigurationProperties().getDeepCopy();
    } catch (PropertyException err) {
      throw new ComponentException( err );
    }

    _maturity = existingComponent.getMaturity();

    _stateType = existingComponent.getStateType();
    _vendor = existingComponent.getVendor();
    _productName = existingComponent.getProductName();
    _productVersion = existingComponent.getProductVersion();
    _productType = existingComponent.getProductType();
    _productFamily = existingComponent.getProductFamily();
    _release = existingComponent.getRelease();
    _platform = existingComponent.getPlatform();
    _language = existingComponent.getLanguage();
    _productId = existingComponent.getProductId();

    Reference[] refs = existingComponent.getReferences();
    _references = new ArrayList();
    // A null refs array from the component is treated as having no references.
    for (int i = 0; (null != refs) && (i < refs.length); ++i) {
      _references.add( new ReferenceState( refs[i] ) );
    }

    ReferenceDef[] defs = metadata.getReferenceDefinitions();
    // This must run after _references is filled. It only appends fixed references the stored
    // component lacks, so references already stored keep their order.
    setReferencesFromExistingComponent( defs );
    _dynamicRef = getAnonymousReference( defs );

    _referringComponents = existingComponent.getReferringComponents();

    // Upload status and configured status are kept as key strings, not as type objects. Both
    // getters on the component must be non-null, or this throws a NullPointerException.
    _upload_status = existingComponent.getUploadStatus().getKey().toString();

    _job_status = existingComponent.getJobStatus();

    _jobExecId = existingComponent.getJobExecId();

    _configured = existingComponent.getConfigured().getKey().toString();
    _filename = existingComponent.getFilename();
    _fileMimeType = existingComponent.getMimeType();
    // A non-cacheable component leaves _isCacheable null rather than FALSE. Both read as false.
    if (existingComponent.isCacheable()) _isCacheable = Boolean.TRUE;

    Map revParams = existingComponent.getCompRevParameters();
    if ((revParams != null) && (!revParams.isEmpty())) {
      _revParams.putAll( revParams );
    }
    Map compParams = existingComponent.getCompParameters();
    if ((compParams != null) && (!compParams.isEmpty())) {
      _compParams.putAll( compParams );
    }

    _fileSet = existingComponent.getFileSet();
    // The file set from the component becomes the baseline for change detection.
    // _hasFileSetChanged stays false until setFileSet sees a different GUID or a null/non-null
    // switch.
    _origFileSet = _fileSet;
    _entPropDict = existingComponent.getEntityPropertyDictionary();
    fillAttachmentMap(existingComponent);
    fillComments( existingComponent );
    _tenantId = existingComponent.getTenantId();
  }

  /**
   * Creates a copy of the specified <code>ComponentState</code>. The property dictionary, properties and references
   * are copied; attachments and comments are shared with the other object.
   *
   * @param other The other ComponentState object to be copied.
   */
  public ComponentState( ComponentState other )
  {
    super( other );
    _type = other._type;
    _subtype = other._subtype;

    _version = other._version;

    // The dictionary is cloned and the property values are deep-copied, so the copy can be edited
    // on its own. other._dict must not be null.
    _dict = ((PropertyDictionary)other._dict.clone());
    try {
      _properties = _dict.newProperties();
      _properties.set( other._properties.getDeepCopy().get() );
    } catch (PropertyException err) {
      // This constructor declares no checked exception, so a property failure surfaces as an
      // unchecked LocalizedRuntimeException.
      throw new LocalizedRuntimeException( err );
    }

    _maturity = other._maturity;

    _stateType = other._stateType;
    _vendor = other._vendor;
    _productName = other._productName;
    _productVersion = other._productVersion;
    _productType = other._productType;
    _productFamily = other._productFamily;
    _release = other._release;
    _platform = other._platform;
    _language = other._language;
    _productId = other._productId;
    _upload_status = other._upload_status;
    _job_status = other._job_status;
    _configured = other._configured;

    _filename = other._filename;
    _fileMimeType = other._fileMimeType;
    _isCacheable = other._isCacheable;

    // Each ReferenceState is copied, so reordering or editing references in one state does not
    // affect the other.
    _references = new ArrayList( other._references.size() );
    for (int i = 0; i < other._references.size(); ++i) {
      // This assumes every element of other._references is a ReferenceState. A foreign element
      // throws a ClassCastException.
      _references.add( new ReferenceState( (ReferenceState)other._references.get( i ) ) );
    }
    // _dynamicRef, _referringComponents, _fileSet and the attachment and comment collections are
    // shared, not copied. Adding an attachment or comment through either object is seen by both.
    _dynamicRef = other._dynamicRef;
    _referringComponents = other._referringComponents;

    if (!other._revParams.isEmpty()) {
      _revParams.putAll( other._revParams );
    }
    if (!other._compParams.isEmpty()) {
      _compParams.putAll( other._compParams );
    }
    _hasDictChanged = other._hasDictChanged;
    _hasSetterChanged = other._hasSetterChanged;

    _fileSet = other._fileSet;
    // The copy takes the other's current file set as its baseline but keeps the other's changed
    // flag. A later setFileSet compares against this newer baseline.
    _origFileSet = _fileSet;
    _hasFileSetChanged = other._hasFileSetChanged;

    _hasEntPropDictChanged = other._hasEntPropDictChanged;
    // This calls the getter, which may lazily fill other._entPropDict as a side effect.
    _entPropDict = other.getEntityPropertyDictionary();

    _hasAttachmentsChanged = other._hasAttachmentsChanged;
    _attachmentsMap = other._attachmentsMap;
    _newAttachmentsMap = other._newAttachmentsMap;

    _comments = other._comments;

    _hasReferenceChanged = other._hasReferenceChanged;
    _tenantId = other.getTenantId();
  }

  /**
   * Creates a copy of this <code>ComponentState</code> element using the copy constructor.
   * @return The newly cloned <code>ComponentState</code> object.
   * @see java.lang.Object#clone()
   */
  @Override
  public Object  clone(){
    // super.clone() is not called. The copy constructor decides which parts are deep and which are
    // shared.
    return( new ComponentState( this ) );

  }

  /**
   * Gets the component type associated with this component state object.
   *
   * @return The type of this component state object.
   */
  public ComponentType getType()
  {
    return _type;
  }

  /**
   * Gets the component subtype associated with this component state object.
   *
   * @return The subtype of this component state object. The return value will be null if there is no component subtype.
   */
  public ComponentSubtype getSubtype()
  {
    // The stored subtype is metadata. Its identifier is cast back to the subtype that was looked
    // up.
    return null == _subtype ? null : (ComponentSubtype)_subtype.getIdentifier();
  }

  /**
   * Gets the version of this component.
   *
   * @return The version of this component, or null. The value returned should only ever be null for components created
   *         internally to the SWLib. a component in a registry will always be assigned a version.
   */
  public String getVersion()
  {
    return _version;
  }

  public MaturityType getMaturity()
  {
    return _maturity;
  }

  /**
   * Get the current StateType of this component.
   *
   * @return The StateType associated with this component.
   */
  public StateType getStateType()
  {
    return _stateType;
  }

  public void setStatus( StateType state )
  {
    _stateType = state;
  }

  //
  // Meta-data description attributes
  //

  /**
   * Gets the vendor of this component.
   *
   * @return The vendor of this component, or null if the vendor is not set.
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public String getVendor()
  {
    return _vendor;
  }

  /**
   * Gets the product name associated with this component.
   *
   * @return The component product name.
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public String getProductName()
  {
    return _productName;
  }

  /**
   * Gets the product version associated with this component.
   *
   * @return The component product version, or null if the product version is not known.
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public String getProductVersion()
  {
    return _productVersion;
  }

  /**
   * Gets the product type associated with this component.
   *
   * @return The component product type, or null if the product type is not known.
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public String getProductType()
  {
    return _productType;
  }

  /**
   * Gets the product family associated with this component.
   *
   * @return The component product family, or null if the product family is not known.
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public String getProductFamily()
  {
    return _productFamily;
  }

  /**
   * Gets the release value associated with this component.
   *
   * @return The component release value, or null if the release value is not known.
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public String getRelease()
  {
    return _release;
  }

  /**
   * Gets the platform associated with this component.
   *
   * @return The component platform ID, or null if the platform is not known.
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public String getPlatform()
  {
    return _platform;
  }

  /**
   * Gets the language associated with this component.
   *
   * @return The component language, or null if the language is not known.
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public String getLanguage()
  {
    return _language;
  }

  /**
   * Gets the product ID associated with this component.
   *
   * @return The component product ID, or null if the product ID is not known.
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public String getProductId()
  {
    return _productId;
  }

  /**
   * Gets the component-revision parameters associated with this component. Note that parameters are not part of the
   * data model. Clients of the state API can use the parameters to store any data that may be useful. Note that all
   * keys must be String objects, and all values must be either String or Collections containing String objects.
   *
   * @return The map from String keys to String or Collection values.
   */

  public Map getCompRevParameters()
  {
    return _revParams;
  }

  /**
   * Gets the component-level parameters associated with this component. Note that parameters are not part of the data
   * model. Clients of the state API can use the parameters to store any data that may be useful. Note that all keys
   * must be String objects, and all values must be either String or Collections containing String objects.
   *
   * @return The map from String keys to String or Collection values.
   */
  public Map getCompParameters()
  {
    return _compParams;
  }

  /**
   * Get the property dictionary associated with the component.
   *
   * @return The property dictionary associated with this component.
   */
  public PropertyDictionary getPropertyDictionary()
  {
    // Callers get a clone, so changes to the returned dictionary do not affect this state. Use
    // setPropertyDictionary to replace it.
    return ((PropertyDictionary)_dict.clone());
  }

  /**
   * Gets the components configuration properties.
   *
   * @return The component configuration properties.
   */
  public PropertySetter getConfigurationProperties()
    throws ComponentException
  {
    try {
      // A deep copy is returned, so edits to the result are not seen here unless they are passed
      // back through setConfigurationProperties.
      return _properties.getDeepCopy();
    } catch (PropertyException err) {
      throw new ComponentException( err );
    }
  }

  /**
   * Gets the filename
   *
   * @return The filename of the component.
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public String getFilename()
  {
    return _filename;
  }

  /**
   * Gets the upload status of the component.
   *
   * @return The upload status of the component.
   */
  public String getUploadStatus()
  {
    return _upload_status;
  }

  /**
   * Gets the componentJob status
   *
   * @return The job status of the component.
   */
  public JobStatusType getJobStatus()
  {
    return _job_status;
  }

  public String getConfigured()
  {
    return _configured;
  }

  /**
   * Gets the file MIME type.
   *
   * @return A String containing the Mime type of the file attached to the component.
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public String getFileMimeType()
  {
    return _fileMimeType;
  }

  /**
   * Returns whether or not this file is cacheable.
   *
   * @return true if the file is cacheable, false otherwise.
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public boolean isCacheable()
  {
    // Both an unset value and FALSE read as false.
    return null == _isCacheable ? false : _isCacheable.booleanValue();
  }

  /**
   * Gets the directive references with well-known names associated with this component. If there are none, returns
   * an empty array.
   *
   * @return Array of references to directive components.
   */
  public ReferenceState[] getDirectivesReferences()
  {
    return getReferencesByType( ComponentType.DIRECTIVES, false );
  }

  /**
   * Gets the sub-component references with well-known names associated with this component. If there are none,
   * returns an empty array.
   *
   * @return Array of references to Sub Components.
   */
  public ReferenceState[] getComponentReferences()
  {
    return getReferencesByType( ComponentType.COMPONENT, false );
  }

  /**
   * Gets the dynamic reference definition for the component type associated with this component state object. The
   * dynamic reference definition for a component type is an anonymous reference definition.
   *
   * @return The reference definition for the component type, or null if the component does not support arbitrary
   *         dynamic type references.
   */
  public ReferenceDef getDynamicReferenceDef()
  {
    return _dynamicRef;
  }

  /**
   * Get the dynamic dependencies (references) of this component.
   *
   * @return The list of all dynamic dependencies (references) for addition to a component object.
   */
  public ReferenceState[] getDynamicReferences()
  {
    // Unlike the null check in the loop condition, this sizing line already dereferences
    // _references, so a null list throws here.
    ArrayList dynamic = new ArrayList( _references.size() );
    for (int i = 0; (null != _references) && (i < _references.size()); ++i) {
      ReferenceState ref = (ReferenceState)_references.get( i );
      // Dynamic means having no well-known name, which is how addNewReference creates references
      // from the anonymous definition.
      if (!ref.hasWellKnownName()) {
        dynamic.add( ref );
      }
    }
    ReferenceState[] refs = new ReferenceState[dynamic.size()];
    dynamic.toArray( refs );
    return refs;
  }

  /**
   * Gets all of the references associated with this component. If there are no references, returns an empty array.
   *
   * @return All of the references associated with this component. This array may be sized to any number of elements
   *         greater than or equal to zero.
   */
  public ReferenceState[] getReferences()
  {
    ReferenceState[] refs = new ReferenceState[_references.size()];
    _references.toArray( refs );
    return refs;
  }

  /**
   * Gets a component reference by reference ID. If there is no reference with that id, returns null.
   *
   * @param referenceId The reference id of the reference to retrieve.
   * @return The reference at the given reference id, or null if there is no reference.
   */
  public ReferenceState getReference( String referenceId )
  {
    if (null == referenceId) return null;
    ReferenceState ref = null;
    // The loop stops at the first match. If several references share an id, only the earliest in
    // list order is returned.
    for (int i = 0; (i < _references.size()) && (null == ref); ++i) {
      ReferenceState thisRef = (ReferenceState)_references.get( i );
      if (referenceId.equals( thisRef.getReferenceId() )) {
        ref = thisRef;
      }
    }
    return ref;
  }

  /**
   * Gets a component reference by internal name. The internal name of a reference is obtained from the extended
   * reference information of a reference definition as retrieved from the component type metadata. If there is no
   * reference with that internal name, returns null.
   *
   * @param internalName The internal name of the reference to retrieve.
   * @return The reference with the given internal name, or null if there is no such reference.
   */
  public ReferenceState getReferenceByInternalName( String internalName )
  {
    if (null == internalName) return null;
    ReferenceState ref = null;
    for (int i = 0; (i < _references.size()) && (null == ref); ++i) {
      ReferenceState thisRef = (ReferenceState)_references.get( i );
      if (internalName.equals( thisRef.getInternalName() )) {
        ref = thisRef;
      }
    }
    return ref;
  }

  /**
   * Get all reference information regarding the parent component for this component.
   *
   * @return The component reference for the parent component for this component. If there is no parent component,
   *         returns null.
   */
  public ReferenceState getParentComponent()
  {
    // This always returns null, whatever references this state holds.
    return null;
  }

  /**
   * Get the list of parent components for this component.
   *
   * @return The array of parent component references or null if there are no parent components.
   */
  public ComponentSummary[] getReferringComponents()
  {
    return _referringComponents;
  }

  /**
   * Finds out the id of the job which is processing this component.
   *
   * @return The job execution id or null if the job execution id is not recorded yet.
   */
  public String getJobExecId()
  {
    return _jobExecId;
  }

  //
  // Configuration attribute setters.
  //

  public void setJobExecId( String jobExecId )
  {
    _jobExecId = jobExecId;
  }

  /**
   * Sets the subtype of this component. Invoking this method with the current subtype is a no-op.
   *
   * @param subtype The subtype to set.
   * @exception ComponentException Thrown if unable to set the subtype.
   */
  public void setSubtype( ComponentSubtype subtype )
    throws ComponentException
  {
    // Compares the current subtype's identifier with the argument, so setting the same subtype
    // again keeps the existing references and properties. A null argument with no current subtype
    // looks up null and leaves _subtype null.
    if ((null == _subtype) || (!_subtype.getIdentifier().equals( subtype ))) {
      _subtype = lookupSubtype( subtype );
      if (null != _subtype) {
        ReferenceDef[] defs = _subtype.getReferenceDefinitions();
        // Switching subtype discards all current references, dynamic ones included, and rebuilds
        // the fixed set from the new subtype's definitions.
        _references = getFixedReferencesFromDefs( defs );
        _dict = _subtype.getPropertyDictionary();
        if (null != _dict)
        {
          // A fresh dictionary instance is used so edits here don't touch the subtype metadata's
          // own dictionary.
          _dict = _dict.newDictionary();
        }
        if(LOGGER.isDebugEnabled()){
          LOGGER.debug( "ComponentState.setSubtype: _dict is " + _dict );
        }

        if (_dict != null) {
          try {
            _properties = _dict.newProperties();
            if(LOGGER.isDebugEnabled()){
              LOGGER.debug( "ComponentState.setSubtype: _properties are " + _properties );
            }
          }catch (PropertyException err) {
            throw new ComponentException( err );
          }
        }
      }
      // This block runs even when lookupSubtype returned null. With no entity dictionary yet and
      // no subtype, _subtype is dereferenced while null.
      if(_entPropDict == null)
      {
        try
        {
          _entPropDict = _subtype.getEntityPropertyDictionary().newDictionary();
        }catch(PropertyException pe)
        {
          throw new ComponentException( pe );
        }
      }

    }
  }

  /**
   * Sets the new maturity of this component.
   *
   * @param maturity The new maturity of this component.
   */
  public void setMaturity( MaturityType maturity )
  {
    if (null == maturity) throw new NullPointerException( "maturity" );
    // An unchanged maturity returns early. No dirty flag is tracked for maturity in either case.
    if (_maturity.equals( maturity )) return;
    _maturity = maturity;
  }

  /**
   * Set the vendor of this component.
   *
   * @param vendor The new vendor of the component.
   */
  public void setVendor( String vendor )
  {
    _vendor = vendor;
  }

  /**
   * Sets the product name associated with this component.
   *
   * @param productName The new product name for this component.
   */
  public void setProductName( String productName )
  {
    _productName = productName;
  }

  /**
   * Sets the product version associated with this component.
   *
   * @param productVersion The new product version for this component.
   */
  public void setProductVersion( String productVersion )
  {
    _productVersion = productVersion;
  }

  /**
   * Sets the product type associated with this component.
   *
   * @param prodType The new product type for this component.
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public void setProductType( String prodType )
  {
    _productType = prodType;
  }

  /**
   * Sets the product family associated with this component.
   *
   * @param prodFamily The new product family for this component.
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public void setProductFamily( String prodFamily )
  {
    _productFamily = prodFamily;
  }

  /**
   * Sets the release value associated with this component.
   *
   * @param release The new release value for this component.
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public void setRelease( String release )
  {
    _release = release;
  }

  /**
   * Sets the platform associated with this component.
   *
   * @param platform The new platform value for this component.
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public void setPlatform( String platform )
  {
    _platform = platform;
  }

  /**
   * Sets the language associated with this component.
   *
   * @param language The new language value for this component.
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public void setLanguage( String language )
  {
    _language = language;
  }

  /**
   * Sets the product ID associated with this component.
   *
   * @param productId The new product ID value for this component.
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public void setProductId( String productId )
  {
    _productId = productId;
  }
  /**
   * Sets the property bag for this component, including defaulting the
   * property dictionary associated with the individual properties to the
   * specified dictionary.
   * @param properties The properties view with all current properties values.
   */
  public void setConfigurationProperties( PropertySetter properties )
  {
    _properties = properties;
    // The setter's own dictionary wins when it has one. Otherwise the current _dict is kept. Only
    // _hasSetterChanged is raised here, even when _dict is replaced.
    PropertyDictionary dictionary = properties.getPropertyDictionary();
    if (null != dictionary) {
      _dict = dictionary;
    }
    _hasSetterChanged = true;
  }

  /**
   * Sets the property dictionary of the component to the given property dictionary.
   * WARNING: Currently, this method does not ensure that the properties values
   * currently set for this component are consistant with the given dictionary.
   * That is, if there are any properties set whose keys are not present in the
   * given dictionary, then getConfigurationProperties will fail to return a
   * valid property set view.
   */
  public void setPropertyDictionary( PropertyDictionary dictionary )
  {
    // This does not check the current properties against the new dictionary, and it does not touch
    // _hasSetterChanged.
    _dict      = dictionary;
    _hasDictChanged = true;
  }
  
  public void setEntityPropertyDictionary(final EntityPropertyDictionary entPropDict)
    throws ComponentException
  {
    if(_type == null)
    {
      throw new IllegalArgumentException("Cannot set entity property dictionary if ComponentType is null for ComponentState");
    }
    // Types other than DIRECTIVES need a subtype first, because the allowed entity property types
    // come from the subtype metadata.
    if( (!_type.equals(ComponentType.DIRECTIVES)) && (_subtype == null) )
    {
      throw new IllegalArgumentException("Cannot set entity property dictionary if ComponentSubtype is null for ComponentState");
    }
    // Passing null resets to the metadata's own dictionary instance, not a fresh copy, and still
    // marks the dictionary as changed.
    if(entPropDict == null)
    {
      _hasEntPropDictChanged = true;
      if(ComponentType.DIRECTIVES.equals(_type))
      {
        _entPropDict = _type.getMetadata().getEntityPropertyDictionary();
      }else
      {
      _entPropDict = _subtype.getEntityPropertyDictionary();
      }
    }else
    {
      ComponentTypeMetadata ctm = null;
      if(_subtype != null)
      {
        ctm = _subtype;
        if(ctm == null)
        {
          throw new ComponentException( ComponentRsrc.ERR_TSM_NOT_FOUND);
        }
      }
      else if(_type != null)
      {
        ctm = _type.getMetadata();
        if(ctm == null)
        {
          throw new ComponentException( ComponentRsrc.ERR_TSM_NOT_FOUND);
        }
      }
      EntityPropertyDictionary tsmEntPropDict = ctm.getEntityPropertyDictionary();
      if(tsmEntPropDict == null)
      {
        throw new ComponentException( ComponentRsrc.ERR_ENTPROPDICT_NOT_FOUND_TSM);
      }
      // Every type id in the new dictionary must be declared by the metadata dictionary. The first
      // id not found aborts with that id in the error. If the metadata declares no type ids at
      // all, nothing is checked.
      String[] typesInTsmEntPropDict = tsmEntPropDict.getTypeIds();
      if(typesInTsmEntPropDict != null)
      {
        List listOfPropTypesInTsm = Arrays.asList(typesInTsmEntPropDict);

        String[] typesInPropDictBeingSet = entPropDict.getTypeIds();
        if((typesInPropDictBeingSet != null) && (typesInPropDictBeingSet.length > 0))
        {
          boolean allPropTypesInTsm = true;
          String typeNameMissingFromTsm = "";
          for(int i = 0; i<typesInPropDictBeingSet.length; i++)
          {
            if(!listOfPropTypesInTsm.contains(typesInPropDictBeingSet[i]))
            {
              allPropTypesInTsm = false;
              typeNameMissingFromTsm = typesInPropDictBeingSet[i];
              break;
            }
          }
          if(!allPropTypesInTsm)
          {
            throw new ComponentException(ComponentRsrc.ERR_PROPTYPE_NOT_IN_TSM, new Object[]{typeNameMissingFromTsm});
          }
        }
      }
      // The flag and field are updated only after every check passes, so a rejected dictionary
      // leaves the state unchanged.
      _hasEntPropDictChanged = true;
      _entPropDict = entPropDict;
    }
  }
  
  public EntityPropertyDictionary getEntityPropertyDictionary()
  {
    
    // The dictionary is filled lazily. For types other than DIRECTIVES this needs a subtype, and
    // with none _subtype is dereferenced while null.
    if(_entPropDict == null)
    {
      if(ComponentType.DIRECTIVES.equals(_type))
      {
        _entPropDict = _tltMetadata.getEntityPropertyDictionary();
      }else
      {
      _entPropDict = _subtype.getEntityPropertyDictionary();
      }
    }
    return _entPropDict;
  }

  /**
   * Sets the filename
   *
   * @param filename The filename of the component.
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public void setFilename( String filename )
  {
    _filename = filename;
  }
  
  /**
   * Sets the upload status of the component.
   *
   * @param status The upload status of the component.
   */
  public void setUploadStatus( String status )
  {
    _upload_status = status;
  }

  /**
   * Sets the job status of this component.
   *
   * @param status The job status of the component.
   */
  public void setJobStatus( JobStatusType status )
  {
    _job_status = status;
  }

  public void setConfigured( String configured )
  {
    _configured = configured;
  }


  /**
   * Sets the file MIME type.
   *
   * @param mimeType A String containing the Mime type of the file attached to the component.
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public void setFileMimeType( String mimeType )
  {
    _fileMimeType = mimeType;
  }

  /**
   * Sets whether or not this file is cacheable.
   *
   * @param isCacheable The cacheable state to set.
   */
  @Deprecated
  @DeprecatedSince("11.1.0.1")
  public void setCacheable( boolean isCacheable )
  {
    _isCacheable = isCacheable ? Boolean.TRUE : Boolean.FALSE;
  }

  /**
   * Adds a new reference/dependency for this component and populates it with anonymous reference attributes and values.
   * The reference is given an unused name derived from the referenced type.
   *
   * @param locale The locale used to build the reference name.
   * @return The reference id of the new dependency.
   */
  public String addNewReference( Locale locale )
    throws ComponentException
  {
    // Only types or subtypes whose metadata has an anonymous reference definition allow dynamic
    // references.
    if (null == _dynamicRef) {
      throw new ComponentException( ComponentRsrc.ERR_NO_DYNAMIC_REFERENCES, new Object[] {
        _type
      } );
    }
    ReferenceState ref = new ReferenceState( _dynamicRef );
    // The name takes the form "<referenced type name>_N", using the lowest N not already taken.
    // With "Patch_0" and "Patch_1" present, the next name is "Patch_2".
    ref.setReferenceName( findUnusedRefName( locale ) );
    _references.add( ref );
    _hasReferenceChanged=true;
    return ref.getReferenceId();
  }

  /**
   * Removes the specified reference (dependency) from this component.
   *
   * @param refId The reference id of the reference to remove.
   * @return The reference that was removed from the component.
   * @exception ComponentException Thrown if unable to remove the reference.
   */
  public ReferenceState removeReference( String refId )
    throws ComponentException
  {
    if (null == refId) throw new NullPointerException( "refId" );
    for (int i = 0; i < _references.size(); ++i) {
      ReferenceState ref = (ReferenceState)_references.get( i );
      if (refId.equals( ref.getReferenceId() )) {
        // Fixed references cannot be removed. The error is raised before the list is touched.
        if (ref.hasWellKnownName()) {
          throw new ComponentException( ComponentRsrc.ERR_REMOVING_WELL_KNOWN_REFS );
        }
        _references.remove( i );
        _hasReferenceChanged = true;
        return ref;
      }
    }
    throw new ComponentException( ComponentRsrc.ERR_NO_SUCH_REFERENCE, new Object[] {
      refId
    } );
  }

  /**
   * Rearranges the positions of the specified references in this component. As a result, the identity of the
   * references in the component object will not change, but the order of the references will appear to change when
   * examining "all references." Note that references at other positions in the component are not affected by this
   * operation.<br>
   * <br>
   * This method may throw an exception if either of the reference ids specified do not correspond to references that
   * are already members of the component.
   *
   * @param refId1 The reference id of one of the references to swap.
   * @param refId2 The reference id of the other of the references to swap.
   * @exception ComponentException Thrown if unable to swap the references.
   */
  public void swapReferencePositions( String refId1, String refId2 )
    throws ComponentException
  {
    if (null == refId1) throw new NullPointerException( "refId1" );
    if (null == refId2) throw new NullPointerException( "refId2" );
    // Both ids must name dynamic references. A fixed or unknown id throws before anything is
    // moved, so a failed swap leaves the order intact.
    int refNdx1 = getDynamicReferenceIndex( refId1 );
    int refNdx2 = getDynamicReferenceIndex( refId2 );
    ReferenceState tmp = (ReferenceState)_references.get( refNdx1 );
    _references.set( refNdx1, _references.get( refNdx2 ) );
    _references.set( refNdx2, tmp );
    _hasReferenceChanged = true;
  }

  /**
   * Validates a component. This is identical to validating each aspect of the component (that is, properties, fixed
   * references, etc.) separately.
   *
   * @param locale The locale to be used for error messages.
   * @return The validation error messages, if any.
   * @exception ComponentException Thrown if the component could not be validated.
   */
  public final ValidationResults validateComponent( Locale locale )
    throws ComponentException
  {
    // Validation always goes through the type metadata, even when a subtype is set. The metadata
    // receives this state and can reach the subtype through it.
    return getTypeMetadata().validateComponent( locale, this );
  }

  /**
   * Validates the properties of a component.
   *
   * @param locale The locale to be used for error messages.
   * @return The validation error messages, if any.
   * @exception ComponentException Thrown if the component properties could not be validated.
   */
  public final ValidationResults validateProperties( Locale locale )
    throws ComponentException
  {
    return getTypeMetadata().validateProperties( locale, this );
  }

  /**
   * Validates the references of a component.
   *
   * @param locale The locale to be used for error messages.
   * @return The validation error messages, if any.
   * @exception ComponentException Thrown if the component references could not be validated.
   */
  public final ValidationResults validateReferences( Locale locale )
    throws ComponentException
  {
    return getTypeMetadata().validateReferences( locale, this );
  }

  /**
   * Checks to see if the directives were provided by a file upload, and if so, that the required file mime type was
   * used.
   *
   * @param locale The locale to be used for error messages.
   * @return The validation error messages, if any.
   * @exception ComponentException Thrown if the component could not be validated.
   */
  public final ValidationResults validateFileUpload( Locale locale )
    throws ComponentException
  {
    return getTypeMetadata().validateFileUpload( locale, this );
  }

  //
  // Private implementation methods.
  //
  private final int getDynamicReferenceIndex( String refId )
    throws ComponentException
  {
    for (int i = 0; i < _references.size(); ++i) {
      ReferenceState ref = (ReferenceState)_references.get( i );
      // A fixed reference is refused with the same error removeReference uses, since swapping may
      // only reorder dynamic references.
      if (refId.equals( ref.getReferenceId() )) {
        if (ref.hasWellKnownName()) {
          throw new ComponentException( ComponentRsrc.ERR_REMOVING_WELL_KNOWN_REFS );
        }
        return i;
      }
    }
    throw new ComponentException( ComponentRsrc.ERR_NO_SUCH_REFERENCE, new Object[] {
      refId
    } );
  }

  private final ComponentTypeMetadata getTypeMetadata()
    throws ComponentException
  {
    ComponentTypeMetadata metadata =
      (ComponentTypeMetadata)SUBTYPE_FACTORY.getSubtypeManager().getTypeMetadata( _type );
    if (null == metadata) {
      throw new ComponentException( ComponentRsrc.ERR_NO_TYPE_METADATA, new Object[] {
        _type
      } );
    }
    return metadata;
  }

  private final ReferenceState[] getReferencesByType(
    ComponentType type,
    boolean includeAnonymous )
  {
    ArrayList refStates = new ArrayList( _references.size() );
    for (int i = 0; i < _references.size(); ++i) {
      ReferenceState ref = (ReferenceState)_references.get( i );
      // A null type matches every referenced type. includeAnonymous=false keeps only references
      // with well-known names.
      if (((null == type) ||
        ((type.equals( ref.getDefinition().getReferencedType() )))) &&
        ((includeAnonymous) || (ref.hasWellKnownName()))) {
        refStates.add( ref );
      }
    }
    ReferenceState[] states = new ReferenceState[refStates.size()];
    refStates.toArray( states );
    return states;
  }

  private final String findUnusedRefName( Locale locale )
  {
    String baseName =
      _dynamicRef.getReferencedType().toString( locale ) + "_";
    // This loop has no upper bound. It ends as soon as a name is free, and getReference compares
    // names to reference ids. That only terminates when ReferenceState ids follow the name set on
    // them.
    for (int i = 0; ; ++i) {
      String name = baseName + i;
      if (null == getReference( name )) return name;
    }
  }

  private static final ArrayList getFixedReferencesFromDefs( ReferenceDef[] defs )
  {
    ArrayList refs = new ArrayList();
    for (int i = 0; (null != defs) && (i < defs.length); ++i) {
      // A definition with a reference id is fixed and gets one reference. A definition without an
      // id is the anonymous template and is skipped here.
      if (null != defs[i].getReferenceId()) {
        refs.add( new ReferenceState( defs[i] ) );
      }
    }
    return refs;
  }

  private void setReferencesFromExistingComponent( ReferenceDef[] defs )
  {
    HashMap refDefTbl = new HashMap();
    for (int i = 0; (null != defs) && (i < defs.length); ++i) {
      String id = defs[i].getReferenceId();
      if (null != id) {
        refDefTbl.put( id, defs[i] );
      }
    }

    // Ids already present on the stored component are dropped, so only missing fixed references
    // are added. These are appended in HashMap order, which is not the definition order.
    for (int i = 0; i < _references.size(); ++i) {
      refDefTbl.remove( ((ReferenceState)_references.get( i )).getReferenceId() );
    }

    for (Iterator it = refDefTbl.values().iterator(); it.hasNext(); ) {
      ReferenceDef def = (ReferenceDef)it.next();
      _references.add( new ReferenceState( def ) );
    }
  }

  private static final ReferenceDef getAnonymousReference( ReferenceDef[] defs )
  {
    for (int i = 0; (null != defs) && (i < defs.length); ++i) {
      if (null == defs[i].getReferenceId()) {
        return defs[i];
      }
    }
    return null;
  }

  /**
   * Returns null for a null subtype. Any other value is resolved through the subtype manager, and
   * the result is cast to metadata.
   */
  private static final ComponentTypeMetadata lookupSubtype( ComponentSubtype subtype )
    throws ComponentException
  {
    if (null == subtype) return null;
    ComponentSubtypeManager mgr = SUBTYPE_FACTORY.getSubtypeManager();
    return (ComponentTypeMetadata)mgr.getSubtypeMetadata( subtype );
  }

  public void setConfUploadParams()
    throws ComponentException
  {
    // When an upload is required, an existing status is kept and only a missing one is set to
    // pending. When no upload is required, the status is always overwritten with not-required.
    if (_type.getMetadata().getUploadRequired()) {
      if (_upload_status == null) {
        this.setUploadStatus( UploadStatusType.getPending().getKey().toString() );
      }
    } else {
      this.setUploadStatus( UploadStatusType.getNotRequired().getKey().toString() );
    }

    // This must come after the upload status is set, because validation sees this state with its
    // current status. A null locale is passed through to validation.
    ValidationResults valResult = this.validateComponent( null );
    if (valResult.isValid()) {
      this.setConfigured( ConfiguredStatusType.getComplete().getKey().toString() );
    } else {
      this.setConfigured( ConfiguredStatusType.getIncomplete().getKey().toString() );
    }
  }

  public boolean hasPropertyDictionaryChanged()
  {
    return _hasDictChanged;
  }

  public boolean hasPropertySetterChanged()
  {
    return _hasSetterChanged;
  }

  public boolean hasEntityPropertyDictionaryChanged()
  {
    return _hasEntPropDictChanged;
  }

  public FileSet getFileSet()
  {
    return _fileSet;
  }

  public void setFileSet( FileSet fs )
  {
    _fileSet = fs;
    // The state counts as changed when a file set appears or disappears, or when the GUID differs
    // from the original. Setting a different GUID and then the original one keeps the flag true,
    // because the equal-GUID branch does not clear it. Only null→null clears it.
    if ((_origFileSet == null && fs != null) ||
      (_origFileSet != null && fs == null)) {
      _hasFileSetChanged = true;
    } else if (_origFileSet != null && fs != null) {
      if (!_origFileSet.getGUID().equals( fs.getGUID() ))
      _hasFileSetChanged = true;
    } else{
      _hasFileSetChanged = false;
    }
  }

  public boolean hasFileSetChanged()
  {
    return _hasFileSetChanged;
  }

  /**
   * The live list is returned, and it may be shared with copies made by the copy constructor.
   */
  public List<Comment> getComments() {
    return _comments;
  }

  public void addComment( String commentText )
  {
    try {

      // The implementation class is loaded by name at run time, so this package has no
      // compile-time dependency on it. All failures are logged and swallowed, and in that case the
      // comment is silently not added.
      Class commentImplClass = Class.forName( "oracle.sysman.swlib.impl.component.CommentImpl" );
      String strClass = "java.lang.String";

      Constructor commentImplContr =
        commentImplClass.getConstructor( Class.forName( strClass ),
        Class.forName( strClass ),
        Class.forName( strClass ),
        Class.forName( "java.util.Date" ) );
      Object[] args =
      {null, commentText, null, null};

      Comment comment = (Comment)commentImplContr.newInstance( args );
      _comments.add( comment );

    } catch (ClassNotFoundException cnf) {
      LOGGER.error("CommentImpl class is not found",cnf);
    } catch (NoSuchMethodException nsm) {
      LOGGER.error("The required Constructor in CommentImpl class is not found",nsm);
    } catch (InstantiationException ie) {
      LOGGER.error("Some Issue with instantiating CommentImpl contructor",ie);
    } catch (IllegalAccessException lae) {
      LOGGER.error("Some Issue with instantiating CommentImpl contructor",lae);
    } catch (InvocationTargetException ite) {
      LOGGER.error("Some Issue with instantiating CommentImpl contructor",ite);
    } catch (SecurityException se) {
      LOGGER.error("Some Issue with instantiating CommentImpl contructor",se);
    }

  }

  public boolean hasAttachmentsChanged()
  {
    // Any pending new attachment counts as a change even if the flag was cleared by
    // removeAttachment.
    return _hasAttachmentsChanged || !_newAttachmentsMap.isEmpty();
  }

  public List<Attachment> getAttachments() {
    List<Attachment> attachments = new ArrayList<Attachment>();
    // New attachments come first, followed by the ones from the source component. Order within
    // each group follows HashMap iteration.
    attachments.addAll(_newAttachmentsMap.values());
    attachments.addAll(_attachmentsMap.values());
    return attachments ;
  }

  public void addAttachment(String name, InputStream is, long size,
                            String contentType, boolean hidden) throws ComponentException
  {
    // A name is rejected if it is pending or already stored. Names are map keys, so duplicates
    // would silently replace an earlier attachment.
    if (_attachmentsMap.containsKey(name) || _newAttachmentsMap.containsKey(name))
    {
      throw new ComponentException( ComponentRsrc.ERR_DUPLICATE_ATTACHMENT_NAME, new Object[]
        {name} );
    }

    try {

      // Loaded by name at run time like CommentImpl. A reflective failure is logged only, so the
      // caller gets no exception and nothing is added.
      Class attachmentImplClass = Class.forName( "oracle.sysman.swlib.impl.component.AttachmentImpl" );
      String strClass = "java.lang.String";

      Constructor attachmentConstr = attachmentImplClass.getConstructor( Class.forName( strClass ),
        Class.forName( "java.io.InputStream" ),
        Long.TYPE, Class.forName( strClass ),
        Boolean.TYPE);
      Object[] args =
      {name, is, size, contentType, hidden};

      Attachment attachment= (Attachment)attachmentConstr.newInstance( args );
      _newAttachmentsMap.put(name, attachment);

      _hasAttachmentsChanged = true;

    } catch (ClassNotFoundException cnf) {
      LOGGER.error("AttachmentImpl class is not found",cnf);
    } catch (NoSuchMethodException nsm) {
      LOGGER.error("The required Constructor in AttachmentImpl class is not found",nsm);
    } catch (InstantiationException ie) {
      LOGGER.error("Some Issue with instantiating AttachmentImpl contructor",ie);
    } catch (IllegalAccessException lae) {
      LOGGER.error("Some Issue with instantiating AttachmentImpl contructor",lae);
    } catch (InvocationTargetException ite) {
      LOGGER.error("Some Issue with instantiating AttachmentImpl contructor",ite);
    } catch (SecurityException se) {
      LOGGER.error("Some Issue with instantiating AttachmentImpl contructor",se);
    }
    
  }
  
  public void removeAttachment(final String name)
  {
    // A pending attachment is removed first and leaves the changed flag alone. Only removing a
    // stored one sets the flag, and an unknown name clears it to false.
    Object key = _newAttachmentsMap.remove(name);
    if(key == null)
    {
      key = _attachmentsMap.remove(name);
      _hasAttachmentsChanged = (key != null);
    }
  }

  private void fillAttachmentMap(final Component comp)
    throws ComponentException
  {
    Iterable<Attachment> attachments = comp.getAttachments();
    if(attachments != null)
    {
      for(Attachment a :attachments)
      {
        // Stored attachments are keyed by file name. A later attachment with the same name
        // replaces an earlier one.
        _attachmentsMap.put(a.getFileName(), a);
      }
    }
  }
  
  private void fillComments(final Component comp)
    throws ComponentException
  {
    Iterable<Comment> comments = comp.getComments();
    if(comments != null)
    {
      for(Comment c :comments)
      {
        _comments.add(c);
      }
    }
  }  
  
  public boolean hasReferenceChanged ()
  {
    return _hasReferenceChanged;
  }
  
  public boolean hasReferenceDetailsChanged()
  {
    
    boolean isChanged= false;
    for (int i=0;i < _references.size(); i++)
    {
      // This stops at the first dirty reference. An empty list reports unchanged.
      isChanged = (isChanged || ((ReferenceState) _references.get(i)).isDirty());
      if(isChanged) break;        
    }
  
    return isChanged;
    
  }
  
  public String getTenantId()
  {
    return _tenantId;
  }
  
  public void setTenantId(final String tenantId)
  {
    _tenantId = tenantId;
  }
}
