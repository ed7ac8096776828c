/*
 * Holds the in-memory state of one library entity: descriptive fields, property and
 * revision-property maps, documents, references, a data stream and secret-property maps, with
 * getters and setters over them. A dirty flag records unsaved change. isDirty combines that flag
 * with a ReferenceList, a nested ArrayList subclass that flags itself on each overridden mutation
 * and also asks each held LibraryReference. The full constructor loads stored values and ends with
 * clearDirty, while the owner-only constructor starts dirty. Secret properties pass through
 * pending encrypted and clear-text maps until setSecurePropsAfterSave installs the saved encrypted
 * map and group id.
 */
package oracle.sysman.swlib.generic;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * This Class implements a specific type of LibraryEntity. When deploying you can choose to create another LibraryEntity or extend this one
 *
 */
public class LibraryEntityImpl implements LibraryEntity {

	private String m_id;
	private String m_name;
	private String m_owner;
	private Date m_createdDate;
	private String m_description;
	private String m_type;
	private Directory m_directory;
	/**
	 * Read by getDirectoryId only when m_directory is null.
	 */
	private String m_dirId; //directory id is set explicitly
	private String m_vendor;
	private Map m_parameters = new HashMap();
	private Map <String, String> m_parsedEntityProperties = null;
	private String m_pluginId;
	private String m_revision;
	private Date m_modifiedDate;
	private String m_revisionAuthor;
	private String m_maturity;
	private int m_status;
	private String m_product;
	private String m_productVersion;
	private String m_dataType = null;
	private byte[] m_checksum;
	private List m_platforms;
	private Map m_rev_parameters = new HashMap();
	private Map m_documents = new HashMap();
	/**
	 * Never reassigned; the constructor and setReferences fill it in place, so its dirty tracking
	 * stays attached to the entity.
	 */
	private ReferenceList m_references = new ReferenceList();
	private boolean m_hasSecretProperties = false;

	private InputStream m_dataStream;
	private boolean m_dirtyFlag;
	/**
	 * Stored encrypted map; m_newEncryptedProps and m_newClearTextProps below hold pending values
	 * set by callers and read back through the protected getters.
	 */
	private Map m_encryptedProps = null;
	private String m_secretPropGroupId = null;
	private Map m_newEncryptedProps = null;
	private Map m_newClearTextProps = null;
	private String m_fileSetId = null;
	/**
	 * Fileset id as loaded; setFileSetId compares each new id against it to decide
	 * m_hasFileSetChanged.
	 */
	private String m_origFileSetId = null;
	private boolean m_hasFileSetChanged;
	private String m_nameNlsid;
	private String m_nameSubsystem;
	private String m_descriptionNlsid;
	private String m_descriptionSubsystem;
	private String m_displayName;
	private boolean  m_oracleOwned;
	private float 	 m_externalID=0;
	private String m_categoryDisplayPath = null;
	private String m_tenantId = null;	

	protected LibraryEntityImpl(String owner) {
		m_owner = owner;
		// A new entity starts dirty, so it counts as unsaved until clearDirty is called.
		m_dirtyFlag = true;
		m_encryptedProps = null;
		m_secretPropGroupId = null;
	}

	/**
	 * Restricted constructor; builds an entity from already stored values and leaves it clean
	 */
	protected LibraryEntityImpl(String id, 
	         					String name, 
								String owner, 
								Date createdDate, 
								String description, 
								String type,
								Directory directory, 
								String vendor,
								String dataType,
								String revision,
								byte [] checksum,
								Date modifiedDate,
								String revisionAuthor, 
								String maturityStatus,
								int status,  
								String product, 
								String productVersion,
								Map parameters,
								Map rev_parameters,
								List platforms, Map documents,
								List references,
								Map encyptedProps,
								String secretPropGroupId,
								String fileSetId,
								Map enProp,
								String displayName,
								String nameNlsid,
								String nameSubsystem,
								String descNlsid,
								String descSubsystem,
								boolean oracleOwned,
								float extId,
								String pluginId,
								boolean hasSecretProperties,
								String tenantId
				) {
		m_id=id;
		m_name=name;
		m_owner=owner;
		m_createdDate=createdDate;
		m_description=description;
		m_type=type;
		m_directory=directory;
		m_vendor=vendor;
		m_dataType = dataType;
		m_revision = revision;
		m_checksum = checksum;
		m_modifiedDate = modifiedDate;
		m_revisionAuthor = revisionAuthor;
		m_maturity = maturityStatus;
		m_status = status;
		m_product = product;
		m_productVersion = productVersion;
		m_parameters = parameters;
		m_rev_parameters = rev_parameters;
		m_platforms = platforms;
		m_documents = documents;
		// addAll flags the reference list dirty here; the clearDirty call at the end resets it, so
		// that call must stay last.
		m_references.addAll(references);
		m_encryptedProps = encyptedProps;
		m_displayName = displayName;
		m_nameNlsid = nameNlsid;
		m_nameSubsystem = nameSubsystem;
		m_descriptionNlsid = descNlsid;
		m_descriptionSubsystem = descSubsystem;
		m_oracleOwned = oracleOwned;
		m_hasSecretProperties = hasSecretProperties;
		// The pending encrypted map starts equal to the stored one, so
		// getEncryptedSecretProperties returns the loaded values until a caller replaces them.
		m_newEncryptedProps = encyptedProps;
		m_secretPropGroupId = secretPropGroupId;
		m_fileSetId = fileSetId;
		// Baseline for the change detection in setFileSetId.
		m_origFileSetId = fileSetId;
		m_parsedEntityProperties = enProp;
		m_externalID = extId;
		m_pluginId = pluginId;
		m_tenantId = tenantId;
		
		// Clears the entity flag, the list flag and each held reference's flag, so a freshly
		// loaded entity reports isDirty false.
		clearDirty();
	}

 
	public String getId() {
		return m_id;
	}
	
	/**
	 * Sets id and revision together without marking the entity dirty.
	 */
	public void setId(String id, String revision) {
		m_id = id;
		m_revision = revision;
	}
	
	public String getName() {
		// Falls back to the display name when no internal name is set; both may be null.
		if(m_name == null){
			return m_displayName;
		}else{
			return m_name;
		}
		
	}

	public void setName(String name) {
		m_name = name;
	}

	public List getPlatforms(){
		// A null list comes back as null; otherwise a new ArrayList holding the same elements, so
		// adding to the result leaves the entity unchanged.
		if (m_platforms == null) {
			return m_platforms;
		}
		List platform = new ArrayList();
		for(Iterator it = m_platforms.iterator();it.hasNext();){
			platform.add(it.next());
		}
		return platform;
	}

	public void setPlatforms(List platforms){
		// Keeps the caller's list itself, so later changes to it show through; does not mark the
		// entity dirty.
		m_platforms = platforms;
	}

	public String getType() {
		return m_type;
	}

	public void setType(String type) {
		m_type = type;
	}

	public String getProduct() {
		return m_product;
	}

	public void setProduct(String product) {
		m_product = product;
	}

	public String getProductVersion() {
		return m_productVersion;
	}

	public void setProductVersion(String productVersion) {
		m_productVersion = productVersion;
	}

	public String getVendor() {
		return m_vendor;
	}

	public void setVendor(String vendor) {
		m_vendor = vendor;
	}

	public String getRevision() {
		return m_revision;
	}

	// This method is used internally, only. To obtain revision, use getRevision().
	protected void setRevision(String revision) {
		m_revision = revision;
	}

	public String getOwner() {
		return m_owner;
	}


	public String getRevisionAuthor() {
		return m_revisionAuthor;
	}

	public void setRevisionAuthor(String user) {
		m_revisionAuthor = user;
	}

	public Date getCreationDate() {
		return m_createdDate;
	}

	public Date getModifiedDate() {
		return m_modifiedDate;
	}

	public Directory getDirectory() {
		return m_directory;
	}

	public void setDirectory(Directory directory) {
		m_directory = directory;
	}

	public String getDescription() {
		return m_description;
	}

	public void setDescription(String description) {
		m_description = description;
	}

	public void setProperty(String name, String value) {
		// Property changes do not mark the entity dirty, unlike setDocument; a null map passed to
		// the full constructor makes this throw NullPointerException.
		m_parameters.put(name, value);
	}

	public String getProperty(String name) {
		return (String) m_parameters.get(name);
	}

	public Iterator getPropertyKeys() {
		// Iterates the live key set, not a copy.
		return m_parameters.keySet().iterator();
	}

	public void setRevProperty(String name, String value) {
		m_rev_parameters.put(name, value);
	}

	public String getRevProperty(String name) {
		return (String) m_rev_parameters.get(name);
	}

	public Iterator getRevPropertyKeys() {
		return m_rev_parameters.keySet().iterator();
	}

	public Map getRevProperties() {
		Map map = new HashMap();
		// Returns a fresh map, empty when the field is null, so callers cannot change the entity
		// through it.
		if (m_rev_parameters != null) {
			map.putAll(m_rev_parameters);
		}
		return map;
	}

	public Map getProperties() {
		Map map = new HashMap();
		if (m_parameters != null) {
			map.putAll(m_parameters);
		}
		return map;
	}

	public void setDocument(String name, String document) {
		// Document changes mark the entity dirty, unlike property changes.
		setDirty();
		m_documents.put(name, document);
	}

	public String getDocument(String name) {
		return (String) m_documents.get(name);
	}

	public Iterator getDocumentKeys() {
		return m_documents.keySet().iterator();
	}

	public List getReferences() {
		if (m_references == null) {
			return m_references;
		}
		// Returns a copy whose edits do not reach the entity; the reference objects are shared,
		// though, so their own setters still make isDirty true.
		return new ReferenceList(m_references);
	}

	public void setReferences(List references) {
		// clear and addAll both flag the list dirty, even when the new list equals the old one.
		m_references.clear();
		m_references.addAll(references);
	}

	public String getDataType() {
		return m_dataType;
	}

	public void setData(InputStream dataStream, String dataType) {
		// Stores the stream without reading it; getInputStream hands the same stream back.
		setDirty();
		m_dataStream = dataStream;
		m_dataType = dataType;
	}

	protected InputStream getInputStream() {
		return m_dataStream;
	}

	public String getMaturity() {
		return m_maturity;
	}

	public void setMaturity(String maturity) {
		m_maturity = maturity;
	}

	public int getStatus() {
		return m_status;
	}

	public void setStatus(int status) {
		m_status = status;
	}

	public byte[] getCheckSum() {
		return m_checksum;
	}

	public boolean isDirty() {
		// True when the entity flag is set, the reference list was changed, or any held reference
		// reports a change.
		return (m_dirtyFlag || (m_references != null && m_references.isDirty()));
	}

	protected void setDirty() {
		m_dirtyFlag = true;
	}

	protected void clearDirty() {
		// Also clears the list flag and each reference's flag.
		m_dirtyFlag = false;
		if(m_references != null){
			m_references.clearDirty();
		}
	}

	public Map getEncryptedSecretValueMap() {
		return m_encryptedProps;
	}

	public String getSecretPropGroupId() {
		return m_secretPropGroupId;
	}

	public void setEncryptedSecretProperties(Map newEncryptedProps) {
		// Pending value only; getEncryptedSecretValueMap still returns the stored map until
		// setSecurePropsAfterSave.
		m_newEncryptedProps = newEncryptedProps;
	}

	public void setClearTextSecretProperties(Map clearTextProps) {
		m_newClearTextProps = clearTextProps;
	}

	protected Map getClearTextSecretProperties() {
		return m_newClearTextProps;
	}

	protected Map getEncryptedSecretProperties() {
		return m_newEncryptedProps;
	}

	public void setCategoryDisplayPath(String categoryDisplayPath) {
		m_categoryDisplayPath = categoryDisplayPath;
	}
	public String getCategoryDisplayPath() {
		return m_categoryDisplayPath;
	}

	public void setTenantId(String tenantId) {
		m_tenantId = tenantId;
	}
	public String getTenantId() {
		return m_tenantId;
	}
	private static class ReferenceList extends ArrayList {

		/**
		 * Copies through add, so the copy starts with its own dirty flag set; elements are shared,
		 * not cloned.
		 */
		ReferenceList(ReferenceList referenceList) {
			Iterator it = referenceList.iterator();
			while(it.hasNext()){
				add(it.next());
			}
		}

		ReferenceList() {
		}

		/**
		 * List-level flag, separate from each reference's own flag.
		 */
		boolean m_dirtyFlag = false;

		private void setDirty() {
			m_dirtyFlag = true;
		}

		private void clearDirty() {
			m_dirtyFlag = false;
			Iterator iter = iterator();
			while(iter.hasNext()){
				// Every element must be a LibraryReference, or this cast throws
				// ClassCastException.
				LibraryReference ref = (LibraryReference)iter.next();
				ref.clearDirty();
			}
		}

		protected boolean isDirty() {
			// Checks its own flag first, then each reference, stopping at the first dirty one.
			if (m_dirtyFlag == true) {
				return true;
			}
			Iterator iter = iterator();
			while(iter.hasNext()){
				LibraryReference ref = (LibraryReference)iter.next();
				if (ref.isDirty() == true) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Each overridden mutator flags the list before delegating to ArrayList.
		 */
		public void add(int index, Object element) {
			setDirty();
			super.add(index, element);
		}

		public boolean add(Object o) {
			setDirty();
			return super.add(o);
		}

		public boolean addAll(Collection c) {
			setDirty();
			return super.addAll(c);
		}

		public boolean addAll(int index, Collection c) {
			setDirty();
			return super.addAll(index, c);
		}

		public void clear() {
			setDirty();
			super.clear();
		}

		public Object remove(int index) {
			setDirty();
			return super.remove(index);
		}

		public Object set(int index, Object element) {
			setDirty();
			return super.set(index, element);
        }
	}

	protected void setSecurePropsAfterSave(Map encryptedProps, String secretPropGroupId)
	{
		// Installs the saved encrypted map as both stored and pending, drops the clear-text values
		// and records the group id; the dirty flag is left as it was.
		m_encryptedProps = encryptedProps;
		m_newEncryptedProps = encryptedProps;
		m_newClearTextProps = null;
		m_secretPropGroupId = secretPropGroupId;
	}

	public String getFileSetId() {
		return m_fileSetId;
	}

	public void setFileSetId(String fsId) {
		// If fileset id is changing, fileset is changed
		m_fileSetId = fsId;
		// Example: loaded null, set "A" gives changed and dirty; loaded "A", set "B" also does;
		// both null resets the flag to false; equal non-null ids leave the flag and dirty state as
		// they were.
		if ((m_origFileSetId == null && fsId != null ) || (m_origFileSetId != null && fsId == null)) {
			m_hasFileSetChanged = true;
			setDirty();
		} else if (m_origFileSetId != null && fsId != null) {
			if (!m_origFileSetId.equals(fsId)) {
				m_hasFileSetChanged = true;
				setDirty();
			}
		}
		else {
			m_hasFileSetChanged = false;
		}
	}

	public boolean hasFileSetChanged() {
		return m_hasFileSetChanged;
	}

	/**
	 * Marks dirty with no field change.
	 */
	public void setAttachmentsModified() {
		setDirty();
	}

	public void setParsedEntityProperties(Map<String, String> parsedEntityProperties) {
		m_parsedEntityProperties = parsedEntityProperties;
	}

	public Map<String, String> getParsedEntityProperties() {
		return m_parsedEntityProperties;
	}

	public void setDescriptionSubsystem(String descriptionSubsystem) {
		m_descriptionSubsystem = descriptionSubsystem;
	}

	public String getDescriptionSubsystem() {
		return m_descriptionSubsystem;
	}

	public void setDescriptionNlsid(String descriptionNlsid) {
		m_descriptionNlsid = descriptionNlsid;
	}
	
	public String getDescriptionNlsid() {
		return m_descriptionNlsid;
	}

	public void setNameSubsystem(String nameSubsystem) {
		m_nameSubsystem = nameSubsystem;
	}
	
	public String getNameSubsystem() {
		return m_nameSubsystem;
	}

	public void setNameNlsid(String nameNlsid) {
		m_nameNlsid = nameNlsid;
	}

	public String getNameNlsid() {
		return m_nameNlsid;
	}


	public String getDisplayName() {
		return m_displayName;
	}
	public void setDisplayName(String displayName) {
		m_displayName = displayName;
	}

	public boolean getOracleOwned() {
		return m_oracleOwned;
	}
	public void setOracleOwned(boolean oracleOwned) {
		m_oracleOwned = oracleOwned;
	}
	
	public float getExternalID() {
		return m_externalID;
	}
	public void setExternalID(float externalID) {
		m_externalID = externalID;
		// Unlike most setters, changing the external id marks the entity dirty.
		setDirty();
	}
	
	public String getPluginId() {
		return m_pluginId;
	}
	
	public void setPluginId(String pluginId) {
		m_pluginId = pluginId;
	}
	
	public boolean getHasSecretProperties(){
		return m_hasSecretProperties;
	}
	
	public void setHasSecretProperties(boolean hasSecretProperties){
		m_hasSecretProperties = hasSecretProperties;
	}	
	
	public void setDirectoryId(String dirId){
		m_dirId = dirId;
	}
	
	public String getDirectoryId(){
		String dirId = null;
		// A set Directory object takes priority over the explicit m_dirId.
		if(m_directory!=null){
			dirId = m_directory.getId();
		}else{
			dirId = m_dirId;
		}
		return dirId;
	}

}
