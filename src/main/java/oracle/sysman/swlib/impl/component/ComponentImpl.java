package oracle.sysman.swlib.impl.component;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;
import oracle.sysman.emSDK.swlib.component.ConfiguredStatusType;
import oracle.sysman.emSDK.swlib.component.JobStatusType;
import oracle.sysman.emSDK.swlib.component.MaturityType;
import oracle.sysman.emSDK.swlib.component.Reference;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.UploadStatusType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionaryFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.spi.ComponentSubtypeManager;
import oracle.sysman.emSDK.swlib.component.spi.ComponentSubtypeManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.generic.Directory;
import oracle.sysman.swlib.generic.LibraryEntity;
import oracle.sysman.swlib.impl.component.dao.AttachmentDAO;
import oracle.sysman.swlib.impl.component.dao.CommentDAO;
import oracle.sysman.swlib.impl.component.properties.BasePropDictImpl;

/**
 * A Component loaded from Software Library storage.
 */
public class ComponentImpl extends AbstractComponent implements Component
{
    private static final ComponentSubtypeManagerFactory FACTORY = ComponentSubtypeManagerFactory.getInstance();

    private final StateType _stateType;
    private final String    _productName;
    private final String    _productType;
    private final String    _prodFamily;
    private final String    _release;
    private final String    _platform;
    private final String    _language;
    private final String    _productId;
    private final String    _productVersion;
    private final String    _jobExecId;
    private final String    _vendor;
    private String  _filename;
    private final String _mimeType;
    private final boolean  _isCacheable;

    private PropertyDictionary _dict;
    private PropertyGetter     _properties;
    private Reference[] _references; 
    private Map _secretPropMap;
    private MaturityType _maturity;
    private ConfiguredStatusType _configured;
    private UploadStatusType _upload_status;
    private JobStatusType _job_status;
    private Map _revParams; 
    private Map _compParams;
    private static Logger s_log = Logger.getLogger( "swlib.comp");

    /**
     * Constructor
     * @param lib the SoftwareLibrary this Component is part of
     * @param entity data for the Component
     */
    public ComponentImpl( SoftwareLibraryImpl lib, LibraryEntity entity) throws ComponentException
    {
        // The category URN uses the loaded directory's id when the entity carries one, else the
        // bare directory id, so a component read without its directory object still gets a
        // category.
        super( lib, 
               ComponentImplUtil.makeCategoryUrn( entity.getDirectory() == null ? entity.getDirectoryId() : entity.getDirectory().getId()),
               ComponentImplUtil.makeComponentUrn( entity.getType(), entity.getId(), entity.getRevision()),
               entity.getName(),
               entity.getDescription(),
               entity.getCreationDate(),
               entity.getOwner(),
               entity.getModifiedDate(),
               entity.getRevisionAuthor(),
               entity.getDisplayName(),
               entity.getNameNlsid(),
               entity.getNameSubsystem(),
               entity.getDescriptionNlsid(),
               entity.getDescriptionSubsystem(),
               entity.getOracleOwned(),
               entity.getTenantId());
        _vendor = entity.getVendor();
        _productVersion = entity.getProductVersion();
        _productName = entity.getProduct(); 
        // Product type, family, release, platform, id and language are component-level properties;
        // filename, job, configure, upload and cacheable values below come from revision
        // properties instead.
        _productType = entity.getProperty("ProductType");
        _prodFamily = entity.getProperty("ProductFamily");
        _release = entity.getProperty("Release");
        _platform = entity.getProperty("Platform");
        _productId = entity.getProperty("ProductId");
        _language = entity.getProperty("Language");
        
        _stateType = SoftwareLibraryImpl.getStateTypeFromEntityStatus( entity.getStatus());
        _maturity = MaturityType.fromKeyString(entity.getMaturity());
        _filename = entity.getRevProperty( "filename");
        _jobExecId = entity.getRevProperty( "jobExecId");
        String confRevProp = entity.getRevProperty("configure_status");
        
        // A missing configure_status is read as incomplete rather than left null, so getConfigured
        // never returns null.
        if(confRevProp != null)
        {
            _configured = ConfiguredStatusType.fromKeyString(confRevProp);
        }
        else
        {
            _configured = ConfiguredStatusType.getIncomplete();
        }
        
        String uploadStatusRevProp = entity.getRevProperty("upload_status");
        
        // A missing upload_status is read as an error state, so a revision with no recorded upload
        // is never treated as uploaded.
        if(uploadStatusRevProp != null)
        {
          _upload_status = UploadStatusType.fromKeyString(uploadStatusRevProp);
        }
        else
        {
          _upload_status = UploadStatusType.getError();
        }
        
        Object jobStatus  =  entity.getRevProperty("job_status");
        // Unlike the configure and upload statuses, job status has no default and stays null when
        // the revision does not record it.
        _job_status = (jobStatus == null)?null:JobStatusType.fromKeyString((String)jobStatus);
        
        _mimeType = entity.getDataType();
        String cacheable = entity.getRevProperty( "cacheable");
        // Only the exact string "true" enables caching; null, "TRUE" or any other value leaves it
        // false.
        _isCacheable = null != cacheable && cacheable.equals(Boolean.toString(true));
        
        // The secret value map must be set before the dictionary is built, because
        // getPropertyDictionary(String) passes it along when parsing stored XML.
        _secretPropMap = entity.getEncryptedSecretValueMap();
        _revParams = entity.getRevProperties();
        _compParams = entity.getProperties();
        
        // Initialize the Property Dictionary
        String xmlDict = entity.getDocument( "dictionary");
        // The dictionary must exist before properties are parsed, since
        // getConfigurationProperties(String) reads it through getPropertyDictionary().
        _dict = getPropertyDictionary(xmlDict);
            
        // Load the properties, if any.
        String xmlProps = entity.getDocument( "properties");
        // Both loads also assign _dict and _properties as a side effect, so the lazy getters later
        // skip their library lookups.
        _properties = getConfigurationProperties(xmlProps);
        // initialize the fileset guid for this comp
        _filesetGuid = entity.getFileSetId();
        
        // Entity properties are merged into the dictionary registered for this component type in
        // the library; see getEntityPropertyDictionary(Map, EntityPropertyDictionary).
        _entPropDict = getEntityPropertyDictionary(entity.getParsedEntityProperties(), 
                                                   lib.getTsmEntPropDict(entity.getType()));
        
        // initialize parent category, if any
        Directory dir = entity.getDirectory();
        if (dir != null)
        {
            ComponentCategory parentCategory = lib.getCategoryFromDirectory(dir);
            setParentCategory(parentCategory);
        }
    }

    /**
     *  @return this Component's type
     */
    @Override
    public ComponentType getType()
    {
        return ((ComponentURN)super.getUrn()).getType();
    }

    /**
     *  @return this Component's subtype
     */
    @Override
    public ComponentSubtype getSubtype()
    {
       return ((ComponentURN)super.getUrn()).getSubtype();
    }

    /**
     *  @return this Component's version
     */
    @Override
    public String getVersion()
    {
        return ((ComponentURN)super.getUrn()).getVersion();
    }

    @Override
    public PropertyDictionary getPropertyDictionary() throws ComponentException
    {
        if ( null == _dict)
        {
            String xmlDict = getLibrary().getEntityDocument( getUrn(), "dictionary");
            _dict = getPropertyDictionary(xmlDict);
        }
        return _dict;
    }

    /**
     * Builds this component's dictionary from the type or subtype metadata dictionary and stores
     * it in _dict as well as returning it. A null document yields a fresh default dictionary;
     * stored XML is parsed with the secret value map, and any parse failure is wrapped in a
     * ComponentException.
     */
    private PropertyDictionary getPropertyDictionary(String xmlDict) throws ComponentException
    {
        ComponentTypeMetadata metadata = getMetadata();
        PropertyDictionary parent = metadata.getPropertyDictionary();

        if ( null == xmlDict)
        {
            _dict = parent.newDictionary(); // default dictionary
        }
        else
        {
            try
            {
                // The cast assumes the metadata dictionary is a BasePropDictImpl; any other
                // implementation ends in a ClassCastException, which is wrapped like a parse
                // failure.
                _dict = ((BasePropDictImpl)parent).newDictionary( xmlDict, _secretPropMap);
            }
            catch( Exception err)
            {
                throw new ComponentException( err);
            }
        }        
        return _dict;
    }
    /**
     * Returns a PropertyDictionary that contains all the properties, including properties of 
     * referenced components, if any.
     * 
     * @return PropertyDictionary
     * @exception ComponentException
     */
    @Override
    public PropertyDictionary getFullPropertyDictionary() throws ComponentException
    {
        try
        {
            // The own dictionary is cloned so that importing reference types does not change the
            // cached _dict.
            PropertyDictionary fullDict = (PropertyDictionary)getPropertyDictionary().clone(); // this components props
            // import references props
            Reference[] refs = getReferences();
            for (int i=0; i<refs.length; i++)
            {
                // References with no referenced item URN are skipped, so they add no types.
                if (refs[i].getReferencedItemUrn() != null)
                {
                    PropertyDictionary refDict = refs[i].getPropertyDictionary();
                    String refId = refs[i].getReferenceId();
                    if (s_log.isFinestEnabled())
                    {
                        s_log.finest("Import types from reference, " + refId);
                    }
                    // Reference types are imported under the reference id, which
                    // getFullConfigurationProperties later uses to find the matching setter.
                    fullDict.importPropertyTypes(refDict, refId);
                }
            }
            return fullDict;
        }
        catch (Exception err )
        {
           throw new ComponentException( CompImplRsrc.ERR_CREATING_FULL_DICTIONARY, 
                                         new Object[]{getDisplayName()}, err);
        }
    }
        
    /**
     *  @return this Component's configuration properties; default properties if none are stored.
     */
    @Override
    public PropertyGetter getConfigurationProperties() throws ComponentException
    {
        // Loaded once and cached; a second call returns the same instance even if the stored
        // document has changed since.
        if ( null == _properties)
        {
            PropertyDictionary dict = getPropertyDictionary();
            String xmlProps = getLibrary().getEntityDocument( getUrn(), "properties");
            try
            {
                if ( null == xmlProps)
                {
                    _properties = dict.newProperties(); // default
                }
                else
                {
                    _properties = ((BasePropDictImpl)dict).getProperties( xmlProps);
                }
            }
            catch( Exception err)
            {
                throw new ComponentException( err);
            }
        }
        return _properties;
    }

    /**
     * Always replaces the cached _properties, unlike the no-argument getter; a null document gives
     * default values.
     */
    public PropertyGetter getConfigurationProperties( String xmlProps) throws ComponentException
    {
        PropertyDictionary dict = getPropertyDictionary();
        try
        {
            if ( null == xmlProps)
            {
                _properties = dict.newProperties(); // default
            }
            else
            {
                _properties = ((BasePropDictImpl)dict).getProperties( xmlProps);
            }
        }
        catch( Exception err)
        {
            throw new ComponentException( err);
        }
        return _properties;
    }

    /**
     * Returns the PropertyGetter for this component and all the referenced components
     * @return PropertyGetter
     * @exception ComponentException
     */
    @Override
    public PropertyGetter getFullConfigurationProperties() throws ComponentException
    {
        try
        {
            PropertyDictionary fullDict = getFullPropertyDictionary();
            PropertySetter props = fullDict.newProperties();

            // import properties of this componenet
            PropertyGetter localProps = getConfigurationProperties();
            // Local values are imported first; the cast assumes the cached getter is also a
            // PropertySetter.
            props.importPropertyValues((PropertySetter)localProps);

            // import properties from references
            Reference[] refs = getReferences();
            for (int i=0; i<refs.length; i++)
            {
                if (refs[i].getReferencedItemUrn() != null)
                {
                    String refId = refs[i].getReferenceId();
                    PropertyGetter refProps = refs[i].getConfigurationProperties();
                    // Values are copied before import so the full set does not share objects with
                    // the referenced component's cached properties.
                    PropertySetter deepCopy = refProps.getDeepCopy(); // need a deep copy
                    PropertySetter psForComp = props.getPropertySetter(refId);
                    // When the full dictionary has no setter for this reference id, the raw values
                    // are stored under the id instead, taking no deep copy.
                    if (psForComp != null)
                    {
                        psForComp.importPropertyValues(deepCopy);
                    }
                    else
                    {
                        if (s_log.isFinestEnabled())
                        {
                            s_log.finest("Could not find Property Setter for " + refId +
                                   " reference in " + getDisplayName() + " component, identified by " + getUrn().toString() + " urn.");
                        }
                        // Directly add refProps to props
                        props.set(refId, refProps.get());
                    }                                           
                }
            }
            if (s_log.isFinestEnabled())
            {
                s_log.finest("Returning full properties for " + getDisplayName() + ":\n" +
                             props.toNamedValues());
            }
            return props;
        }
        catch (Exception err )
        {
           throw new ComponentException( CompImplRsrc.ERR_CREATING_FULL_PROPERTIES, 
                                         new Object[]{getDisplayName()}, err);
        }
       
    }
    /**
     * Returns the maturity level
     * @return MaturityType maturity level
     */
    @Override
    public MaturityType getMaturity()
    {
        return _maturity;
    }

    /**
     * Changes only the in-memory maturity; nothing is written to the library.
     */
    void setMaturity(MaturityType matype)
    {
        _maturity =  matype;
    }

    /**
     * Returns the state type
     * @return StateType state type
     */
    @Override
    public StateType getStateType()
    {
        return _stateType;
    }

    /**
     * Returns the component configured status 
     * @return ConfiguredStatusType configured status
     */
    public ConfiguredStatusType getConfigured()
    {
        return _configured;
    }
    
    @Override
    public UploadStatusType getUploadStatus()
    {
      return _upload_status;
    }

	public JobStatusType getJobStatus() {
		return _job_status;
	}

	public Map getCompParameters() {
		return _compParams;
	}
    
    @Override
    public Map getCompRevParameters()
    {
      return _revParams;
    }
    /**
     * Get the vendor of a software distribution.
     * @return String vendor
     */
    public String getVendor()
    {
        return _vendor;
    }
    
    public String getJobExecId() 
    {
    	return _jobExecId;
    }
    
    /**
     * Get the product name of a software distribution.
     * @return String productName
     */
    @Override
    public String getProductName()
    {
        return _productName;
    }

    /**
     * Get the string of Product Type prop key
     * @return String productType
     */
    public String getProductType()
    {
        return _productType;
    }

    /**
     * Get the string of Product Family prop key
     * @return String productFamily
     */
    public String getProductFamily()
    {
        return _prodFamily;
    }

    /**
     * Get the string of Release prop key
     * @return String release
     */
    public String getRelease()
    {
        return _release;
    }

    /**
     * Get the string of Platform prop key
     * @return String platform
     */
    public String getPlatform()
    {
        return _platform;
    }

    /**
     * Get the string of Product Id prop key
     * @return String productId
     */
    public String getProductId()
    {
        return _productId;
    }

    /**
     * Get the string of Language prop key
     * @return String language
     */
    public String getLanguage()
    {
        return _language;
    }
    
    /**
     * Get the product version of a software distribution.
     * @return String productVersion
     */
    @Override
    public String getProductVersion()
    {
        return _productVersion;
    }

    /**
     * Returns the filename stored with this revision, or null if there is none.
     * @return String filename
     */
    @Deprecated
    public String getFilename()
    {
        return _filename;
    }

    /**
     * Returns the indicator of whether this item should be cached or not.
     * @return boolean isCacheable
     */
    @Deprecated
    public boolean isCacheable()
    {
        return _isCacheable;
    }

    /**
     * Get a referenced Component by its reference key.
     * @param key The reference key
     * @return Component, or null if key is null or no reference matches
     * @throws ComponentException
     */
    public Component getReferencedComponent( ResourceKey key) throws ComponentException
    {
        if ( null == key)
        {
            return null;
        }
        Reference[] all = getReferences();
        String id = key.toString();
        Reference ref = null;
        // The loop stops at the first reference whose id equals the key's string form; a later
        // duplicate id is never returned.
        for ( int i = 0; (null != all) && (i < all.length) && (null == ref); ++i)
        {
            if ( id.equals( all[ i].getReferenceId()))
            {
                ref = all[ i];
            }
        }
        return (null == ref) ? null : ref.getReferencedItem();
    }
    
    boolean hasReferenceToItem( URN item) throws ComponentException
    {
        if ( null == item)
        {
            return false;
        }
        Reference[] all = getReferences();
        // Unlike getReferencedComponent, this assumes getReferences() never returns null.
        for ( int i = 0; i < all.length; ++i)
        {
            if ( item.equals( all[ i].getReferencedItemUrn()))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns the References of this Component of the specified type.
     * @param type The ComponentType of the References required; null returns all References
     * @return Reference[]
     * @throws ComponentException
     */
    public Reference[] getReferences( ComponentType type) throws ComponentException
    {
        Reference[] all = getReferences();
        // A null type matches every reference, so the result is then a copy of the full array.
        ArrayList refs = new ArrayList( all.length);
        for ( int i = 0; i < all.length; ++i)
        {
            if ( null ==  type || type.equals( all[ i].getReferenceType()))
            {
                refs.add( all[ i]);
            }
        }
        Reference[] ofType = new Reference[ refs.size()];
        refs.toArray( ofType);
        return ofType;
    }

    /**
     * @return the References from this Component
     */
    @Override
    public Reference[] getReferences() throws ComponentException
    {
        // References are fetched once and cached; later changes in the library are not seen by
        // this instance.
        if ( null == _references)
        {
            _references = getLibrary().getReferencesFromComponent( getUrn());
        }
        return _references;
    }

    /**
     * @return the ComponentSummary of the Component that refers 
     *         to this Component. If there are no referrers, 
     *         then it should return null
     */
    public ComponentSummary[] getReferringComponents() throws ComponentException
    {
    	List referrers = getLibrary().getReferrers(getUrn().getGuid(), 
    			                                    getVersion());
    	// Callers get null, not an empty array, when nothing refers to this component.
    	if(referrers == null || referrers.size() == 0)
    	{
    		return null;	
    	}
    	ComponentSummary[] referringComp = new ComponentSummary[referrers.size()];
    	
    	
    	int i=0;
    	for(Iterator it = referrers.iterator(); it.hasNext();)
    	{
    		
    		LibraryEntity entity = (LibraryEntity)it.next();
    		// i advances only here, so the array is filled in the order the library returns
    		// referrers.
    		referringComp[i++] = getLibrary().getComponentSummaryFromLibraryEntity(entity);
    	}
    	
    	return referringComp;
    	
    }
    
    /**
     * @return always null
     */
    public Reference getParentComponent() 
    {
    	return null;
    	
    }
    
    /**
     * @return always false
     */
	@Deprecated
	public boolean hasBinaryData() throws ComponentException 
	{
		return false;
	}

    /**
     * Get the binary data.  
     * @return InputStream, always null
     * @throws ComponentException
     */
	@Override
	@Deprecated
	public InputStream getBinaryData() throws ComponentException 
	{
		return null;
	}

    /**
     * Get the mime type of the binary data, if any.
     * @return String mimetype
     */
	@Deprecated
	public String getMimeType() 
	{
		return _mimeType;
	}

    /**
     * Not supported; nothing is stored.
     *  
     * @param mimeType  mimetype of binary data
     * @param inStream stream of the binary data
     * @param filename name to associate with the data on a
     * 		  file system.
     * @param newRevision whether a new revision is requested
     * @return always null
     * @throws ComponentException
     */
	@Deprecated
	public Component setBinaryData(String mimeType, InputStream inStream, String filename,
								   boolean newRevision) throws ComponentException 
	{
		return null;
	}

    /**
     * Not supported; nothing is stored.
     *  
     * @param mimeType  mimetype of binary data
     * @param inStream stream of the binary data
     * @param filename name to associate with the data on a
     * 		  file system.
     * @param newRevision whether a new revision is requested
     * @param isTextMode whether the data is text
     * @param lineSeparator line separator to use
     * @return always null
     * @throws ComponentException
     */
	@Deprecated
	public Component setBinaryData(String mimeType, InputStream inStream, String filename,
								   boolean newRevision, boolean isTextMode, String lineSeparator) 
								   throws ComponentException 
	{
		return null;
	}
     
    /**
     * Update the maturity level
     * @param matType The maturity to be set for the component
     */
    public void updateMaturity(MaturityType matType) throws ComponentException
    {
        // The library is updated first, then _maturity in this instance. An
        // equal maturity makes no call.
        if(!_maturity.equals(matType))
        {
             getLibrary().setMaturity( getUrn(), matType );
             _maturity = matType;
        }
    }

    /**
     * Promote the maturity level one step up
     */
    public void promote() throws ComponentException
    {
        // The in-memory maturity moves first; the library is written only when the level actually
        // changed, so promoting at the highest level makes no call.
        MaturityType prior = _maturity;
        _maturity = _maturity.getNextHighest();
        if(!_maturity.equals(prior))
        {
             getLibrary().setMaturity( getUrn(), _maturity );
        }
    }

    /**
     * Demote the maturity level one step down
     */
    public void demote() throws ComponentException
    {
        MaturityType prior = _maturity;
        // Same as promote: at the lowest level getNextLowest returns an equal value and nothing is
        // written.
        _maturity = _maturity.getNextLowest();
        if(!_maturity.equals(prior))
        {
             getLibrary().setMaturity( getUrn(), _maturity );
        }

    }

    /**
     * Activate the current Component
     */
    public void activate() throws ComponentException
    {
          // Only the library state is changed; getStateType on this instance still reports the
          // value loaded at construction.
          getLibrary().setStateType( getUrn(), StateType.ACTIVE );
    }

    /**
     * DeActivate the current Component
     */
    public void deActivate() throws ComponentException
    {
          getLibrary().setStateType( getUrn(), StateType.INACTIVE );
    }

    private ComponentTypeMetadata getMetadata() throws ComponentException
    {
        ComponentSubtypeManager mgr = FACTORY.getSubtypeManager();
        ComponentSubtype subtype = getSubtype();
        // Subtype metadata takes precedence; type metadata is used only when the URN has no
        // subtype.
        return  (null == subtype) ? mgr.getTypeMetadata( getType()) : mgr.getSubtypeMetadata( subtype);
    }
    
    /**
     *  @return always 0
     */
	public long getBinarySize() throws ComponentException 
	{
		return 0L;
	}

    /**
     * These fields are assigned in the constructor despite being declared here.
     */
    private String _filesetGuid = null;
    private EntityPropertyDictionary _entPropDict = null;
    
    @Override
    public boolean hasFileSet() throws ComponentException
    {
      if (_filesetGuid != null)
      {
        return true;
      }
      
        return false;
    }

    @Override
    public FileSet getFileSet() throws ComponentException
    {
        FileSet fs = null;

        // The fileset is looked up by the component URN rather than by _filesetGuid, and with
        // creation turned off.
        if (_filesetGuid != null)//has fileset
        {
            URN urn = getUrn();

            //get the fileset by component's urn            
            fs = ComponentImplUtil.getFileSet(urn, false);//no create instance
        }
        
        return fs;
    }

    @Override
    public EntityPropertyDictionary getEntityPropertyDictionary() throws ComponentException
    {
        return _entPropDict;
    }

    /**
     * Return a plain InputStream for the specified file entry path
     * @param fePath File entry path, a relative path to the physical root-path of the fileset
     *        
     * @return An instance of InputStream for reading the file content; null is
     * returned if this component has no fileset
     * @throws ComponentException 
     * @throws IllegalArgumentException if the specified fePath is null
     */        
    public InputStream getInputStream(String fePath) throws ComponentException
    {
        // The message always reads "[null]" because it is only built when fePath is null.
        if (fePath == null)
        {
          throw new IllegalArgumentException("Specified file entry path ["+ fePath +"] is null!");
        }
    	
        if (_filesetGuid == null) // No Fileset for this component
        {
            return null;
        }

        // Unlike getFileSet, this looks the fileset up by its guid.
        FileSet fs = ComponentImplUtil.getFileSet(_filesetGuid);
        InputStream is = null;

        try
        {
            is = fs.getInputStream(fePath);
        }
        catch (StorageException e)
        {
            throw new ComponentException(e);
        }

        return is;
    }

    public AttachmentImpl getAttachment(String name)
       throws ComponentException
    {
        ProvisionContext context = ProvisioningRequest.getContext();
        AttachmentDAO dao = new AttachmentDAO(context);
        AttachmentImpl attachment = null;

        try
        {
            // Attachments and comments are keyed by GUID and version, so each revision has its own
            // set.
            attachment = dao.getAttachment(getUrn().getGuid(), getVersion(), name);
            return attachment;
        }
        catch (Exception e)
        {
            throw new ComponentException(e);
        }
    }

    /**
     * Get attachment component's attachments
     * @return Iterable<Attachment> component attachments
     * @throws ComponentException
     */
    @Override
    public Iterable<AttachmentImpl> getAttachments() throws ComponentException
    {
        ProvisionContext context = ProvisioningRequest.getContext();
        AttachmentDAO dao = new AttachmentDAO(context);
        List<AttachmentImpl> attachments = null;

        try
        {
            attachments =  dao.getAttachments(getUrn().getGuid(), getVersion());
            return attachments;
        }
        catch (Exception e)
        {
            throw new ComponentException(e);
        }
    }
    
    @Override
    public Iterable<CommentImpl> getComments() throws ComponentException
    {
        ProvisionContext context = ProvisioningRequest.getContext();
        CommentDAO dao = new CommentDAO(context);
        List<CommentImpl> comments = null;

        try
        {
            comments =  dao.getComments(getUrn().getGuid(), getVersion());
            return comments;
        }
        catch (Exception e)
        {
            throw new ComponentException(e);
        }
    }
    
    /**
     * With no entity property values: the default dictionary when the type has none, else a new
     * empty dictionary from the type's one. Otherwise each value becomes the initial value of its
     * matching type, and names not in the metadata are logged and dropped. A non-null map with a
     * null type dictionary ends in a NullPointerException.
     */
    public EntityPropertyDictionary getEntityPropertyDictionary(Map<String, String> entPropMap, 
                                                                EntityPropertyDictionary tsmEntPropDict) throws ComponentException
    {
        if (entPropMap == null)
        {
            if (tsmEntPropDict == null)
            {
                // Create Default EntityPropertyDictionary when
                // no dictionary present in Metadata
                PropertyDictionaryFactory pdf = PropertyDictionaryFactory.getInstance();
                try
                {
                    return pdf.getDefaultEntityPropertyDictionary();
                }
                catch (PropertyException pe)
                {
                    throw new ComponentException(CompImplRsrc.ERR_CREATE_ENT_PROP_DICT, pe);
                }
            }
            else
            {
                // Create empty EntityPropertyDictionary if no properties for a component
                try
                {
                    return tsmEntPropDict.newDictionary();
                }
                catch (PropertyException pe)
                {
                    throw new ComponentException(CompImplRsrc.ERR_CREATE_ENT_PROP_DICT, pe);
                }
            }
        }
        for (String refId : entPropMap.keySet())
        {
            try
            {
                EntityPropertyType ept = tsmEntPropDict.getType(refId);
                if (ept != null)
                {
                    EntityPropertyType eptWithInitVal = tsmEntPropDict.setInitialValue(ept,
                                                                                        entPropMap.get(refId));
                    // The type dictionary passed in is changed in place and returned, so these
                    // initial values land in the dictionary the library handed over.
                    tsmEntPropDict.putType(refId, eptWithInitVal);
                }
                else
                {
                    s_log.warning("Property with name " + refId + " not found in type/subtype metadata. Ignoring this property.", new Object[0]);
                }
            }
            catch (PropertyException pe)
            {
                throw new ComponentException(CompImplRsrc.ERR_CREATE_ENT_PROP_DICT, pe);
            }
        }
        return tsmEntPropDict;
    }
    
}  // ComponentImpl
