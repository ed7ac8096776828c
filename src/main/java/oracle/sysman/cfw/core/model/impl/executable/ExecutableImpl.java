/*
 * Holds the definition of an executable entity (its type, name, supported resource provider type,
 * characteristics, service family and type, and flags), together with payload and property
 * definitions loaded on demand and a configuration built from XML. Payloads and properties are
 * read from the database using the definition id kept in the summary. The connection comes from
 * the CfwContext when one is set, and from the EMExecutionContext otherwise. The dirty flag starts
 * true, so every getPayloads or getProperties call queries again until setDirty(false) lets the
 * last fetched value be reused. Configuration XML is unmarshalled with JAXB into value descriptors
 * and wrapped with the executable name, and toString gathers all of this, so it can itself run
 * queries.
 */
package oracle.sysman.cfw.core.model.impl.executable;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import oracle.sysman.cfw.core.model.impl.executable.handler.ExecutableConfigXml;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.Property;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityImpl;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.executable.CfwCdpDefn;
import oracle.sysman.emInternalSDK.cfw.core.executable.CfwSwlibDefn;
import oracle.sysman.emInternalSDK.cfw.core.executable.CfwTargetTypeDefn;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutablePayload;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutablePayloadType;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwConfigDataDefn;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.sdkImpl.cfw.core.common.ServiceArtifactImpl;
import oracle.sysman.sdkImpl.cfw.core.request.executor.CfwConfigDataDefnImpl;

/**
 * Implementation of Executable Model
 */

public class ExecutableImpl extends CfwEntityImpl implements Executable
{
    private ExecutableType _executableType;
    private String         _executableName;
    private String         _supportedResourceProviderType;
    private List<Characteristic> _characteristics;
    /**
     * Stored as given by the constructor or setter and returned unchanged by the getter; nothing
     * in this class reads it.
     */
    private ResourceProviderLookupCharacteristics _resourceLookUpCharactersitics;
    /**
     * Built by the constructor from the service family and type names; getServiceFamily,
     * getServiceType and toString all go through it, so setting it to null makes those getters
     * throw NullPointerException.
     */
    private ServiceArtifactImpl _serviceArtifact;
    /**
     * The same value is returned by both getExecutableGuid and getGuid.
     */
    private String          _guid;
    private Long serviceTypeId;
    private boolean adminTemplateAllowed;
    /**
     * Both flags stay false unless a setter changes them; toString prints this one as "allow
     * create like" and allowConfiguredLib as "allow CDP".
     */
    private boolean allowCreateLike = false;
    private boolean allowConfiguredLib = false;
    
    /**
     * Local override; getDisplayName falls back to the summary's display name when this is null or
     * has no localized text.
     */
    private LocalizableString _displayName;
    private LocalizableString _description;
    /**
     * Starts true, so nothing is cached until a caller sets it to false; while true, each payload
     * or property getter goes back to the database.
     */
    private boolean               dirty       = true;

    /**
     * Keyed by payload name; null until a fetch finds at least one row or a caller sets it.
     */
    private Map<String, ExecutablePayload> _payloads  = null;
    /**
     * Kept in the row order the property query returns; null when nothing has been fetched or no
     * rows exist.
     */
    private List<Property>                 _properties = null;

    /**
     * Null until one of the setConfiguration overloads stores a value.
     */
    private CfwConfigDataDefn              _configuration = null;


    /**
     * Version, plugin id and the internal, default name and default description go to the
     * superclass. The remaining values are stored in this object's own fields.
     */
    public ExecutableImpl(Long id, String guid, String internalName,  
                          float version, String pluginId, String defaultName, String defaultDescription, 
                          ExecutableType executableType,
                          String     executableName,
                          String     supportedResourceProviderType,    
                          List<Characteristic> characteristics, 
                          ResourceProviderLookupCharacteristics resourceLookUpCharactersitics,                           
                          String     serviceFamily,
                          String     serviceType)
    {
   
        super(CfwEntityType.EXECUTABLE, version, pluginId, new CfwEntityInfo(internalName, defaultName, defaultDescription));
        
        this._executableType = executableType;
        this._executableName = executableName;
        this._supportedResourceProviderType = supportedResourceProviderType;
        this._characteristics = characteristics;
        this._resourceLookUpCharactersitics = resourceLookUpCharactersitics;
        // The two name strings become the service artifact that answers getServiceFamily and
        // getServiceType.
        this._serviceArtifact =  new ServiceArtifactImpl(serviceFamily, serviceType);
        this._guid = guid;
        // The id lives only in the summary, and the payload and property getters read it back from
        // there as the key for their queries.
        this.getSummary().setId(id);
       
    }



    public void setExecutableName(String _executableName)
    {
        this._executableName = _executableName;
    }

    public String getExecutableName()
    {
        return _executableName;
    }

    public void setSupportedResourceProviderType(String _supportedResourceProviderType)
    {
        this._supportedResourceProviderType = _supportedResourceProviderType;
    }

    public String getSupportedResourceProviderType()
    {
        return _supportedResourceProviderType;
    }

    public void setCharacteristics(List<Characteristic> _characteristics)
    {
        this._characteristics = _characteristics;
    }

    public List<Characteristic> getCharacteristics()
    {
        return _characteristics;
    }
    
    public void setResourceLookUpCharactersitics(ResourceProviderLookupCharacteristics _resourceLookUpCharactersitics)
    {
        this._resourceLookUpCharactersitics = _resourceLookUpCharactersitics;
    }

    public ResourceProviderLookupCharacteristics getResourceLookUpCharactersitics()
    {
        return _resourceLookUpCharactersitics;
    }

    public void setExecutableType(ExecutableType _executableType)
    {
        this._executableType = _executableType;
    }

    public ExecutableType getExecutableType()
    {
        return _executableType;
    }

    public Localizable getServiceFamily()
    {
        return _serviceArtifact.getServiceFamily();
    }

    public Localizable getServiceType() 
    {
        return _serviceArtifact.getServiceType();
    }

    /**
     * Reads the summary's name, not _executableName, so setExecutableName does not change this
     * result.
     */
    public String getName()
    {
        return super.getSummary().getName();
    }

    public String getExecutableGuid()
    {
        return _guid;
    }

    public void setServiceTypeId(Long serviceTypeId)
    {
        this.serviceTypeId = serviceTypeId;
    }

    public Long getServiceTypeId()
    {
        return serviceTypeId;
    }

    public void setAdminTemplateAllowed(boolean adminTemplateAllowed)
    {
        this.adminTemplateAllowed = adminTemplateAllowed;
    }

    public boolean isAdminTemplateAllowed()
    {
        return adminTemplateAllowed;
    }

    /**
     * Builds a multi-line description of the whole executable. Because getProperties and
     * getPayloads may query the database while dirty is true, their CfwExceptions are caught here:
     * the stack trace is printed and an error line is appended instead, so toString does not pass
     * those exceptions on.
     */
    public String toString()
    {
        String ret = "Executable:\n";
        ret = ret + "Summary:" + getSummary() ;        
        
        // The family's display name is printed only when both the family and its display name are
        // non-null; the internal name needs only the family.
        if (getServiceFamily() != null)
        {
            if (getServiceFamily().getDisplayName() != null)
                ret = ret + "Service family:" + getServiceFamily().getDisplayName().getLocalizedString() + "\n";
        }
        if (getServiceFamily() != null)
            ret = ret + "Service family internal name:" + getServiceFamily().getInternalName() + "\n";
        if (getServiceType() != null)
        {
            if (getServiceType().getDisplayName() != null)
                ret = ret + "Service type:" + getServiceType().getDisplayName().getLocalizedString() + "\n";
        }
        if (getServiceType() != null)
            ret = ret + "Service type internal name:" + getServiceType().getInternalName() + "\n";
        ret = ret + "Version:" + getVersion() + "\n";

        // The test is on the local field, but the text comes from getDisplayName, which returns
        // the summary's value when the local string has no localized text.
        if (this._displayName != null)
            ret = ret + "Display name:" + this.getDisplayName().getLocalizedString() + "\n";
        if (this._description != null)
            ret = ret + "Description:" + this.getDescription().getLocalizedString() + "\n";
       
        ret = ret + "admin tmplt allowed:" + isAdminTemplateAllowed() + "\n";
        ret = ret + "allow CDP:" + isAllowConfiguredLib() + "\n";
        ret = ret + "allow create like:" + isAllowCreateLike() + "\n";

        if (getCharacteristics() != null)
        {
            ret = ret + "#Characteristics:" + getCharacteristics().size() + "\n";
            for (Characteristic charac: getCharacteristics())
            {
                ret = ret + charac + "\n";
            }
        }
        try 
        {
            // With dirty true this runs fetchProperties; a null result, when no rows exist, skips
            // the whole section.
            List<Property> props = this.getProperties();
            if (props != null)
            {
                ret = ret + "Number of Properties:" + props.size();
                for (Property prop: props)
                {
                    ret = ret + "\nProperty " + prop.getKey() +":";
                    ret = ret + "\n  value=" + prop.getValue();
                    if (prop.getDisplayName() != null)
                        ret = ret + "\n  DisplayName=" + prop.getDisplayName().getLocalizedString();
                    if (prop.getDescription() != null)
                        ret = ret + "\n  Description=" + prop.getDescription().getLocalizedString();
                    ret = ret + "\n";
                }
            }
   
        } 
        catch (CfwException e) 
        {    
            e.printStackTrace();
            ret = ret + "payload fetch error\n";
         }
      
        try
        {
            // Keys come out in HashMap order, so payloads are not listed in any fixed order.
            Map<String, ExecutablePayload> payloads = getPayloads();
            if (payloads != null)
            {
                ret = ret + "Number of Payloads:" + payloads.size() + "\n";
                for (String name: payloads.keySet())
                {
                    ret = ret + "\nPayload " + name +":" + payloads.get(name);
                }
            }
        }
        catch (CfwException e)
        {
            e.printStackTrace();
            ret = ret + "payload fetch error\n";
        }
        // Descriptors are appended one after another with no separator between them.
        CfwConfigDataDefn cdata = this.getConfiguration();
        if (cdata != null)
        {
            List<ValueDescriptor> descrs = cdata.getConfiguration();
            if (descrs != null)
            {
                ret = ret + "\nConfiguration:\n";
                for (ValueDescriptor desc: descrs)
                   ret = ret + "desc=" + desc;
            }
        }
         
        return ret;
    }



    /**
     * Queries again when nothing is cached or dirty is true. For example, with dirty left at its
     * initial true, two calls run the query twice; after setDirty(false) a second call returns the
     * first result. When the summary is null, the current field is returned untouched.
     * SQLException is wrapped in CfwException, and the result is null when the id is null or no
     * rows match.
     */
    public Map<String, ExecutablePayload> getPayloads() throws CfwException
    {
        if (_payloads == null || isDirty())
        {
            if(getSummary() != null)
            {
                Long exec_defn_id = getSummary().getId();
            
                try 
                {
                    this._payloads = fetchPayloads(exec_defn_id);
                } 
                catch (SQLException e) 
                {
                    throw new CfwException(e);
                }
            }
        }
        return _payloads;
    }



    /**
     * A value set here survives only while dirty is false; with dirty true, the next getPayloads
     * call replaces it from the database.
     */
    public void setPayloads(Map<String, ExecutablePayload> _payloads)
    {
        this._payloads = _payloads;
    }

    /**
     * Joins payload definitions with their entity metadata for one executable definition id. The
     * result is null for a null id or for no matching rows, never an empty map. Each row also
     * triggers fetchPayloadTgtTypes, so n payloads cost n+1 queries.
     */
    private Map<String, ExecutablePayload> fetchPayloads(Long exec_defn_id) throws SQLException, CfwException
    {
        Map<String, ExecutablePayload> payloads = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String query = "select plds.id as id, plds.name as name, plds.type as type, plds.allow_multiple as allow_multiple, plds.provided_by_ssauser as prov_by_ssauser, " +
                       "plds.sw_comp as sw_comp, plds.sw_subcomp as sw_subcomp, plds.cdp_name as cdp_name, em.resource_bundle as resource_bundle, em.default_name as default_name, " +
                       " em.default_description as default_desc, em.name_rsrc_id as name_rsrc_id, em.desc_rsrc_id as desc_rsrc_id, " +
                       " plds.is_mandatory as mandatory, " +
                       " em.isdlf as isdlf " +
                       "from cfw_exec_payload_defns plds, cfw_entity_metadata em "+
                       " where plds.metadata_id = em.entity_metadata_id and plds.exec_defn_id=?";
        
        // Checked before any connection is taken, so a null id returns null without touching the
        // database and setLong never has to unbox null.
        if (exec_defn_id == null)
            return payloads;
        
        Connection conn = null;
        
        try
        {
        
            // The CfwContext connection wins whenever that context is set; otherwise the
            // EMExecutionContext one is used.
            if (!CfwContext.isContextSet())           
                conn = EMExecutionContext.getExecutionContext().getConnection();        
            else
                conn = CfwContext.getContext().getConnection();
            ps = conn.prepareStatement(query);
            ps.setLong(1, exec_defn_id);
            rs = ps.executeQuery();
            
            Long id = null;
            String name = null;
            LocalizableString nlsId_name = null;
            LocalizableString nlsId_desc = null;
            while (rs.next())
            {
                // Created on the first row only, which is why no rows leaves the result null.
                if (payloads == null)
                    payloads = new HashMap<String, ExecutablePayload>();
                name = rs.getString("name");
                id = rs.getLong("id");

                // Name and description each combine a resource id, the shared resource bundle and
                // a default text taken from the metadata row.
                nlsId_name = LocalizableString.getLocalizableString(rs.getString("name_rsrc_id"), 
                                                                    rs.getString("resource_bundle"), 
                                                                    rs.getString("default_name")); 
                nlsId_desc = LocalizableString.getLocalizableString(rs.getString("desc_rsrc_id"), 
                                                                    rs.getString("resource_bundle"), 
                                                                    rs.getString("default_desc"));
                CfwSwlibDefn swIbInputs = null;
                CfwCdpDefn cdpInputs = null;
                // A software library definition is made when either column is non-null; for
                // example, sw_comp set and sw_subcomp null still gives a CfwSwlibDefn carrying a
                // null subcomponent.
                if (rs.getString("sw_comp") != null || rs.getString("sw_subcomp") != null)
                    swIbInputs = new CfwSwlibDefn(rs.getString("sw_comp"), rs.getString("sw_subcomp"));
                if (rs.getString("cdp_name") != null)
                    cdpInputs = new CfwCdpDefn(rs.getString("cdp_name"));
          
                ExecutablePayloadImpl payload = new ExecutablePayloadImpl(id,
                                                                name,
                                                                ExecutablePayloadType.valueOf(rs.getString("type")),
                                                                swIbInputs, 
                                                                cdpInputs,                                                             
                                                                fetchPayloadTgtTypes(id),
                                                                rs.getBoolean("mandatory"),
                                                                rs.getBoolean("allow_multiple"),
                                                                rs.getBoolean("prov_by_ssauser"),
                                                                nlsId_name,
                                                                nlsId_desc); 
        
                // A later row with the same name replaces the earlier entry, so the map holds one
                // payload per name.
                payloads.put(name, payload);
            }
        }
        finally
        {
            // Only the statement and result set are passed to JDBCUtil.close; the connection is
            // not closed here.
            JDBCUtil.close(ps, rs);
        }
        return payloads;
    }
    
    /**
     * Lists the target types recorded for one payload definition, in database row order. The
     * result is null for a null id or when no rows exist, so callers see null rather than an empty
     * list.
     */
    private List<CfwTargetTypeDefn> fetchPayloadTgtTypes(Long payload_defn_id) throws SQLException, CfwException

    {    
        List<CfwTargetTypeDefn> payloadTgtTypes = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String query = "select target_type from cfw_exec_payload_tgt_types where payload_defn_id=?";
        
        if (payload_defn_id == null)
            return payloadTgtTypes;
        Connection conn = null;
        try
        {
            if (!CfwContext.isContextSet())           
                conn = EMExecutionContext.getExecutionContext().getConnection();        
            else
                conn = CfwContext.getContext().getConnection();
            ps = conn.prepareStatement(query);
            ps.setLong(1, payload_defn_id);
            rs = ps.executeQuery();
            while (rs.next())
            {
                // Created lazily, as in fetchPayloads, so an empty result stays null.
                if (payloadTgtTypes == null)
                    payloadTgtTypes = new ArrayList<CfwTargetTypeDefn>();
                payloadTgtTypes.add(new CfwTargetTypeDefn(rs.getString("target_type")));
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }
        return payloadTgtTypes;
    }



    /**
     * Set to false to let getPayloads and getProperties reuse their last results; set back to true
     * to force both to query again on their next call.
     */
    public void setDirty(boolean dirty)
    {
        this.dirty = dirty;
    }



    public boolean isDirty()
    {
        return dirty;
    }



    public void setAllowCreateLike(boolean allowCreateLike)
    {
        this.allowCreateLike = allowCreateLike;
    }

    public boolean isAllowCreateLike()
    {
        return allowCreateLike;
    }

    public void setAllowConfiguredLib(boolean allowConfiguredLib)
    {
        this.allowConfiguredLib = allowConfiguredLib;
    }

    public boolean isAllowConfiguredLib()
    {
        return allowConfiguredLib;
    }



    public void setServiceArtifact(ServiceArtifactImpl _serviceArtifact)
    {
        this._serviceArtifact = _serviceArtifact;
    }



    public ServiceArtifactImpl getServiceArtifact()
    {
        return _serviceArtifact;
    }



    public void setGuid(String _guid)
    {
        this._guid = _guid;
    }



    public String getGuid()
    {
        return _guid;
    }



    public void setDisplayName(LocalizableString _displayName)
    {
        this._displayName = _displayName;
    }



    /**
     * Follows the same caching rule as getPayloads: it fetches when nothing is cached or dirty is
     * true, wraps SQLException in CfwException, and returns the field untouched when the summary
     * is null.
     */
    public List<Property> getProperties() throws CfwException
    {
        if (_properties == null || isDirty())
        {
            // not in cache. Fetch from database.
            if(getSummary() != null)
            {
                Long exec_defn_id = getSummary().getId();
            
                try 
                {
                    this._properties = fetchProperties(exec_defn_id);
                } 
                catch (SQLException e) 
                {
                    throw new CfwException(e);
                }
            }
        }
        return _properties;
    }



    public void setProperties(List<Property> properties)
    {
        this._properties = properties;
    }

    /**
     * Reads property definitions and their metadata for one executable definition id. The result
     * is null for a null id or no rows. The query has no ORDER BY, so list order is whatever the
     * database returns.
     */
    private List<Property> fetchProperties(Long exec_defn_id) throws SQLException {
        List<Property> properties = null;        
        PreparedStatement ps = null;
        ResultSet rs = null;
        if (exec_defn_id == null)
            return properties;

        String query = "select plds.id as id, plds.name as name, plds.type as type, plds.default_value as default_value, "
                + " em.resource_bundle as resource_bundle, em.default_name as default_name, em.default_description as default_desc,"
                + " em.name_rsrc_id as name_rsrc_id, em.desc_rsrc_id as desc_rsrc_id, em.isdlf as isdlf "
                + "from cfw_exec_property_defns plds, cfw_entity_metadata em where plds.metadata_id = em.entity_metadata_id and plds.exec_defn_id=?";
        Connection conn = null;
        try {

            if (!CfwContext.isContextSet())
                conn = EMExecutionContext.getExecutionContext()
                        .getConnection();
            else
                conn = CfwContext.getContext().getConnection();
            ps = conn.prepareStatement(query);
            ps.setLong(1, exec_defn_id);
            rs = ps.executeQuery();

            String name = null;
            String defaultValue = null;
            LocalizableString nlsId_name = null;
            LocalizableString nlsId_desc = null;
            while (rs.next()) {
                if (properties == null)
                    properties = new ArrayList<Property>();
                name = rs.getString("name");
                defaultValue = rs.getString("default_value");

                nlsId_name = LocalizableString.getLocalizableString(
                        rs.getString("name_rsrc_id"),
                        rs.getString("resource_bundle"),
                        rs.getString("default_name"));
                nlsId_desc = LocalizableString.getLocalizableString(
                        rs.getString("desc_rsrc_id"),
                        rs.getString("resource_bundle"),
                        rs.getString("default_desc"));
                CfwSwlibDefn swIbInputs = null;
                CfwCdpDefn cdpInputs = null;
                CfwTargetTypeDefn tgtTypeInputs = null;

                // Each property carries only its name, its default value and the localized name
                // and description built from the metadata columns.
                Property property =  new Property(name, defaultValue,
                        nlsId_name, nlsId_desc);                 
                properties.add(property);
            }
        } finally {
            JDBCUtil.close(ps, rs);
        }
        return properties;
    }



    /**
     * Prefers the local value only when it has localized text. For example, a local string whose
     * getLocalizedString returns null yields the summary's display name instead.
     */
    public LocalizableString getDisplayName()
    {
        if (_displayName != null && _displayName.getLocalizedString() != null)
            return _displayName;
        return getSummary().getDisplayName();
    }



    public void setDescription(LocalizableString _description)
    {
        this._description = _description;
    }



    /**
     * Uses the same fallback rule as getDisplayName, applied to the description.
     */
    public LocalizableString getDescription()
    {
        if (_description != null && _description.getLocalizedString() != null)
            return _description;
        return getSummary().getDescription();
    }

    
    /**
     * Parses and stores in one step; any failure, including a CfwException from parsing, is
     * wrapped in a new CfwException, and the previously stored configuration is kept.
     */
    public void setConfiguration(String xmlInput) throws CfwException {
		try {
			_configuration = getConfigurationFromConfigXml(xmlInput);			
		} catch (Exception e) {
			throw new CfwException(e);
		}
		
	}
    

    /**
     * Stores the given object directly, with no parsing and no check for null.
     */
    public void setConfiguration(CfwConfigDataDefn _configuration)
    {
        this._configuration = _configuration;
    }

    public CfwConfigDataDefn getConfiguration()
    {
        return _configuration;
    }



	/**
	 * Unmarshals the XML into ExecutableConfigXml, then turns each element into a value
	 * descriptor. The result is null when the document has no elements. Any failure, whether JAXB,
	 * stream or otherwise, prints its stack trace and is rethrown as CfwException.
	 */
	private List<ValueDescriptor> getVdsFromXml(String xmlInput) throws CfwException {
		List<ValueDescriptor> vds = null;
		try {
			JAXBContext jc = JAXBContext.newInstance(ExecutableConfigXml.class);
			Unmarshaller unmarshaller = jc.createUnmarshaller();
			// parse without DTDs or external entities
			XMLInputFactory xif = XMLInputFactory.newFactory();
			// With external entities and DTDs both switched off, a document that relies on either
			// fails here rather than being resolved.
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			XMLStreamReader reader = xif.createXMLStreamReader(new StringReader(xmlInput));
			ExecutableConfigXml config = (ExecutableConfigXml) unmarshaller
					.unmarshal(reader);
			List<ConfigXmlElement> elems = config.getElements();
			if (elems != null && !elems.isEmpty()) {
				vds = new ArrayList<ValueDescriptor>();
				for (ConfigXmlElement elem : elems) {
					
					// The descriptor starts from the element's name and value; the optional
					// attributes below change it only when they are present.
					ValueDescriptor vd = new ValueDescriptor(elem.getName(), null, false, false, elem.getValue());
					
					if(elem.getVisible() != null)
					{
						// Visibility is inverted into hidden; for example, visible="false" gives
						// hidden true, and a missing attribute leaves the constructor's setting.
						vd.setHidden(!elem.getVisible());
					}
					if(elem.getMandatory() != null)
					{
						// Mandatory is copied as is, unlike visible and editable, which are both
						// negated.
						vd.setRequired(elem.getMandatory());
					}
					if(elem.getEditable() != null)
					{
						// Editable is inverted into read-only, so editable="false" makes the
						// descriptor read-only.
						vd.setReadOnly(!elem.getEditable());
					}
																
					// Every descriptor is forced to a single-valued string, whatever the XML
					// holds.
					vd.setElementType(ValueType.STRING);
					vd.setSingleValued(true);
					
					vds.add(vd);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new CfwException(e);
		}
		return vds;
		
	}
    
	/**
	 * Builds the definition without storing it; only setConfiguration(String) keeps the result.
	 * The executable name is read at call time, so a later setExecutableName does not change a
	 * definition already built.
	 */
	public CfwConfigDataDefn getConfigurationFromConfigXml(String configXml)
			throws CfwException {
		List<ValueDescriptor> valueDescriptors = getVdsFromXml(configXml);
		CfwConfigDataDefnImpl configDataDefn = new CfwConfigDataDefnImpl(
				valueDescriptors, this.getExecutableName());
		return configDataDefn;
	}
}
