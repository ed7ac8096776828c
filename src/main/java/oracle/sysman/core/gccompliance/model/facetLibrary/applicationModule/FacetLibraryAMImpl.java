/*
 * Backs the facet library screens as an ADF application module. It exposes the facet, pattern,
 * parameter, time-window and folder view objects, and it filters the facet list by snapshot. It
 * also builds a dynamic entity-type list from SQL assembled for one target type and optional
 * property filters. Creating a facet gathers the current row's patterns, parameters and target
 * property filters into database object arrays, calls FacetOp, and commits on the transaction's
 * JDBC connection. Edit and delete flows record pending pattern, parameter and facet actions in
 * maps and lists held on this module, and beforeCommit turns them into audit records before
 * clearing them and the session-wide state bean. The @Persistable fields are written to and read
 * back from passivation XML through reflection, so this pending state survives passivation and
 * activation.
 */
package oracle.sysman.core.gccompliance.model.facetLibrary.applicationModule;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.VariableValueManager;
import oracle.jbo.common.VariableImpl;
import oracle.jbo.server.AttributeListImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.jbo.server.ViewAttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.gccompliance.model.backend.api.facet.FacetOp;
import oracle.sysman.core.gccompliance.model.backend.api.facet.FacetStateBean;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.CCCFacetPostUpdate;
import oracle.sysman.core.gccompliance.model.backend.audit.CCCAuditManager;
import oracle.sysman.core.gccompliance.model.facetLibrary.applicationModule.common.FacetLibraryAM;
import oracle.sysman.core.gccompliance.model.facetLibrary.entity.FacetEOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetFolderLOVVOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetFolderVOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetParameterVOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetParametersForAssocVOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetPatternExcVOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetPatternIncVOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetTargetPropertyFilterVOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetTimeWindowVOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetVOImpl;
import oracle.sysman.core.gccompliance.model.sharedMetaData.view.EntityTypesAvaiLOVVOImpl;
import oracle.sysman.core.gccompliance.model.util.CCCUtil;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.util.Persistable;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Facet Library application module implementation.
 */
public class FacetLibraryAMImpl extends EMApplicationModuleImpl implements
		FacetLibraryAM {
	private static Logger s_log = Logger
			.getLogger("FacetLibraryAMImpl");

	/**
	 * Pending pattern actions keyed by "pattern-isInclude", e.g. "*.log-1", with values "create",
	 * "edit" or "delete". beforeCommit consumes them during an edit, removing each key it audits
	 * from a live row.
	 */
	@Persistable
	private Map<String, String> facetPattStatusMap = null;
	/**
	 * Pending parameter actions keyed by parameter name. beforeCommit audits each FacetParameter1
	 * row whose name appears here.
	 */
	@Persistable
	private Map<String, String> facetParamStatusMap = null;
	/**
	 * Snapshots of removed patterns, keyed the same way as facetPattStatusMap. They let deleted
	 * patterns be audited after their rows have left the view objects.
	 */
	@Persistable
	private Map<String, NameValuePairs> deletedFacetPattMap = null;
	
	/**
	 * Holds the most recent FacetEntityTypesDynVO built by resetQueryEntityTypes.
	 */
	@Persistable
	private ViewObjectImpl entityTypesQueryVO;
	
	/**
	 * Snapshots of facets being deleted. beforeCommit writes one delete_facet audit per entry when
	 * the operation type is "delete".
	 */
	@Persistable
	private List<NameValuePairs> deletedFacets = null;

     @Persistable
     private List<Integer> initialize;
    /**
     * Load state from the Facet composite data structure. This data must have been stored
     * in passivState() at an earlier time.
     *
     * @param parent Composite data structure
     */
    @Override
    protected void activateState(Element parent)
    {
        // A null parent means there is nothing of this module's to restore. Only the first
        // FACETLIBRARY element is read, matching the single one that passivateState appends.
        if (parent != null) {
            org.w3c.dom.NodeList nl = parent.getElementsByTagName("FACETLIBRARY");
            if (nl.getLength() > 0) {
                org.w3c.dom.Node n = nl.item(0);
                org.w3c.dom.NodeList nl2 = n.getChildNodes();

                for (int i = 0; i < nl2.getLength(); i++) {
                    // Each child is expected to be an AM_OBJECT element written by passivateState,
                    // carrying KEY (the field name) and VALUE (its string form); the cast relies
                    // on that.
                    Element e = (Element) nl2.item(i);
                    String key = e.getAttribute("KEY");
                    String value = e.getAttribute("VALUE");

                    // CSRUtil.stringToObject turns the stored string back into an object. A value
                    // that fails to convert or set is printed, that field keeps its current value,
                    // and the remaining fields are still restored.
                    try {
                        setValue(key, CSRUtil.stringToObject(value));
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        // This module's fields are restored before the superclass restores its own state,
        // mirroring passivateState, which appends its node before calling super.
        super.activateState(parent);
    }

    /**
     * Store state in the Facet composite data structure.
     *
     * @param doc Document used to create the elements
     * @param parent Composite data structure
     */
    @Override
    protected void passivateState(Document doc, Element parent)
    {
        // Forces the four pending containers to non-null empty objects before serialization, so a
        // module that never touched them still writes a value for each.
        checkValues();
        
        Map<String, String> fieldMap = getFieldsMap();

        Node nodeUserData = doc.createElement("FACETLIBRARY");

        // One AM_OBJECT element is written per @Persistable field. TYPE is always the fixed text
        // java.lang.Object; activateState reads only KEY and VALUE.
        for (String key : fieldMap.keySet()) {

            Element elem = doc.createElement("AM_OBJECT");
            elem.setAttribute("KEY", key);
            elem.setAttribute("VALUE", fieldMap.get(key));
            elem.setAttribute("TYPE", "java.lang.Object");
            nodeUserData.appendChild(elem);
        }

        parent.appendChild(nodeUserData);
        // The superclass adds its own state after this node, so both sit under the same parent.
        super.passivateState(doc, parent);
    }

    /**
     * Use reflection to obtain all @Persistable fields declared in this class and add them to the Map.
     *
     * @return Map of @Persistable fields
     */
    private Map<String, String> getFieldsMap()
    {
        // getClass() is the runtime class and getDeclaredFields excludes inherited fields, so only
        // fields declared on the instance's own class are examined.
        Field[] fields = this.getClass().getDeclaredFields();
        Map<String, String> map = new HashMap<String, String>();
        Field field = null;
        for (int i = 0; i < fields.length; i++) {
            field = fields[i];

            int modifier = field.getModifiers();

            // Fields are skipped when both static and final, when transient, or when not annotated
            // @Persistable. A static but non-final field carrying the annotation would still be
            // included.
            if (!(Modifier.isFinal(modifier) && Modifier.isStatic(modifier))) {
                if (!Modifier.isTransient(modifier)) {
                    if (field.getAnnotation(Persistable.class) != null) {
                        try {
                            // setAccessible lets reflection read the private fields. A field whose
                            // read or conversion throws is printed and left out of the map, so
                            // activation later leaves that field unchanged.
                            field.setAccessible(true);

                            Object value = field.get(this);
                            map.put(field.getName(), CSRUtil.MaptoString(value));
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }

        return map;
    }

    /**
     * Sets the value of particular field object using reflection.
     *
     * @param fieldName Field object to set
     * @param value The value to set
     */
    private void setValue(String fieldName, Object value)
    {
        try {
            // The field is looked up by exact name on the runtime class. An unknown KEY, or a
            // value of the wrong type, throws inside the try; it is printed and the field stays as
            // it was.
            Field field = this.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(this, value);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reinitialize all Application Module variables.
     */
    private void resetAMVariables()
    {
		// Replaces each container with a new empty one rather than clearing it, so any caller
		// still holding the old map or list keeps the old contents. entityTypesQueryVO and
		// initialize are not touched.
		facetPattStatusMap = new HashMap<String, String>();
		facetParamStatusMap = new HashMap<String, String>();
		deletedFacetPattMap = new HashMap<String, NameValuePairs>();
		deletedFacets = new ArrayList<NameValuePairs>();

    }
    
    /**
     * Calls the lazy getters once. After initialize becomes non-null, later passivations skip this
     * block even if a field was set back to null in the meantime.
     */
    private void checkValues() {
    	if(initialize == null){
 			facetPattStatusMap = getFacetPattStatusMap();
			facetParamStatusMap = getFacetParamStatusMap();
			deletedFacetPattMap = getDeletedFacetPattMap();
			deletedFacets = getDeletedFacets();
			
    		initialize = new ArrayList<Integer>();
    	}
    }
    
    /**
     * Requeries Facet1 for one snapshot. When targetType and snapshotId are both set, rows must
     * match them case-insensitively; if either is null, the where clause is "1=1" and every row
     * the base query returns is kept.
     */
    public void loadCcsTable(final String targetType, final String snapshotId)
    {
        FacetVOImpl facetVO = getFacet1();
  
        // clear available bind variables
        facetVO.setWhereClause(null);
        // The old where clause, parameters and query state are cleared first, so a filter from an
        // earlier snapshot cannot carry into this query.
        facetVO.setWhereClauseParams(null);
        facetVO.clearWhereState();
        facetVO.reset();
        
        facetVO.getQuery();

        // Three named binds are prepared side by side: the target type, the snapshot id, and
        // folderInameBind, which is always "%".
        String[] queryParams = new String[3];
        String[] paramValues = new String[3];
        
        StringBuffer basewhere = new StringBuffer();
        String language = getDBTransaction().getSession().getLocale()
		.getLanguage();
        String country = getDBTransaction().getSession().getLocale()
		.getCountry();

        queryParams[0] = "ccsTargetTypeBind";
        paramValues[0] = targetType;
        
        queryParams[1] = "ccsInternalNameBind";
        paramValues[1] = snapshotId;

        queryParams[2] = "folderInameBind";
        paramValues[2] = "%";

        if (targetType != null && snapshotId != null) {
        	// upper() on both sides makes the comparison case-insensitive; for example, snapshot
        	// "MySnap" matches a stored "MYSNAP".
        	basewhere.append("( upper (CCSM_CCS_INTERNAL_NAME) = upper (:ccsInternalNameBind) ");
        	basewhere.append(" AND upper (CCSM_TARGET_TYPE) = upper (:ccsTargetTypeBind) ) ");
        }else{
        	basewhere.append(" 1=1");
        }

        facetVO.setWhereClause(basewhere.toString());

        
        facetVO.getQuery();
        
        // The variable manager is obtained before the binds are defined; findVariable below reads
        // each new variable back from it by name.
        VariableValueManager vm1 = facetVO.ensureVariableManager();

        // re-establish AttributeList with user input

        if (targetType != null && snapshotId != null) {	
	        AttributeListImpl attrList = new AttributeListImpl(queryParams, paramValues);
	
	        for (int i = 0; i < queryParams.length; i++)
	        {
	            // Each name is tied to position i of attrList, so queryParams and paramValues must
	            // stay index-aligned.
	            facetVO.defineNamedWhereClauseParam(queryParams[i], null, new int[] { i });
	            VariableImpl var = ((VariableImpl)vm1.findVariable(queryParams[i]));
	            // Each generated bind variable is marked with the "Hide" display hint.
	            var.setProperty("DISPLAYHINT", "Hide");
	        }
	        facetVO.setNamedWhereClauseParams(attrList);
        }
        
        
        try
        {
        	// Any failure while executing is rethrown as the exception built by
        	// ComplianceUtil.setSystemException.
        	facetVO.executeQuery();
        }
        catch(Exception e){
			e.getMessage();
			throw ComplianceUtil.setSystemException(e);
		}
        
    }

    /**
     * Clears the snapshot filter by passing nulls, which takes the "1=1" branch of loadCcsTable.
     */
    public void resetFacetTable() {
    	loadCcsTable(null, null);
    }

	/**
	 * 
	 * Container's getter for Facet1
	 */
	public FacetVOImpl getFacet1() {
		// Looks up the instance by its data-model name and casts it to the implementation class;
		// the cast fails if the name maps to another type. The other container getters below
		// follow the same pattern.
		return (FacetVOImpl) findViewObject("Facet1");
	}

	/**
	 * 
	 * Container's getter for FacetParameter1
	 */
	public FacetParameterVOImpl getFacetParameter1() {
		return (FacetParameterVOImpl) findViewObject("FacetParameter1");
	}

	/**
	 * 
	 * Container's getter for FacetPatternExc1
	 */
	public FacetPatternExcVOImpl getFacetPatternExc1() {
		return (FacetPatternExcVOImpl) findViewObject("FacetPatternExc1");
	}

	/**
	 * 
	 * Container's getter for FacetPatternInc1
	 */
	public FacetPatternIncVOImpl getFacetPatternInc1() {
		return (FacetPatternIncVOImpl) findViewObject("FacetPatternInc1");
	}

	/**
	 * 
	 * Container's getter for FacetVOToFacetParameterVOLink1
	 */
	public ViewLinkImpl getFacetVOToFacetParameterVOLink1() {
		// View links are found by name the same way; these links tie the child view objects to the
		// current facet row.
		return (ViewLinkImpl) findViewLink("FacetVOToFacetParameterVOLink1");
	}

	/**
	 * 
	 * Container's getter for FacetVOToFacetPatternExcVOLink1
	 */
	public ViewLinkImpl getFacetVOToFacetPatternExcVOLink1() {
		return (ViewLinkImpl) findViewLink("FacetVOToFacetPatternExcVOLink1");
	}

	/**
	 * 
	 * Container's getter for FacetVOToFacetPatternIncVOLink1
	 */
	public ViewLinkImpl getFacetVOToFacetPatternIncVOLink1() {
		return (ViewLinkImpl) findViewLink("FacetVOToFacetPatternIncVOLink1");
	}

	/**
	 * 
	 * Container's getter for EntityTypesAvaiLOVVO1
	 */
	public EntityTypesAvaiLOVVOImpl getEntityTypesAvaiLOVVO1() {
		return (EntityTypesAvaiLOVVOImpl) findViewObject("EntityTypesAvaiLOVVO1");
	}

	/**
	 * 
	 * Container's getter for FacetPatternAll1
	 */
	public EMViewObjectImpl getFacetPatternAll1() {
		return (EMViewObjectImpl) findViewObject("FacetPatternAll1");
	}

	/**
	 * 
	 * Container's getter for RulesUsing1
	 */
	public EMViewObjectImpl getRulesUsing1() {
		return (EMViewObjectImpl) findViewObject("RulesUsing1");
	}

	/**
	 * 
	 * Container's getter for FacetVOToRulesUsingVOLink1
	 */
	public ViewLinkImpl getFacetVOToRulesUsingVOLink1() {
		return (ViewLinkImpl) findViewLink("FacetVOToRulesUsingVOLink1");
	}
	
	/**
	 * 
	 * Container's getter for FacetTimeWindow1
	 */
	public FacetTimeWindowVOImpl getFacetTimeWindow1()
    {
        return (FacetTimeWindowVOImpl)findViewObject("FacetTimeWindow1");
    }

	/**
	 * 
	 * Container's getter for FacetVOToFacetTimeWindowVOLink1
	 */
	public ViewLinkImpl getFacetVOToFacetTimeWindowVOLink1()
    {
        return (ViewLinkImpl)findViewLink("FacetVOToFacetTimeWindowVOLink1");
    }
	/**
	 * 
	 * Container's getter for FacetParametersForAssoc1
	 */
	public oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetParametersForAssocVOImpl getFacetParametersForAssoc1()
    {
        return (FacetParametersForAssocVOImpl)findViewObject("FacetParametersForAssoc1");
    }

    /**
     * Loads entity types for one target type with no property filters, so only the three fixed
     * binds are used.
     */
    public void initEntityTypes(String targetType) {
    	resetQueryEntityTypes(null, targetType);
    }
    
	/**
	 * Rebuilds the FacetEntityTypesDynVO view object from hand-built SQL and stores it in
	 * entityTypesQueryVO. propertyFilters maps "OSVALUES", "LCSVALUES", "PLAFORMVALUES" and
	 * "VERSIONVALUES" to lists of strings. Each non-empty list adds an AND group in which a '*'
	 * map value, or a match on any listed value, lets the row through.
	 */
	public void resetQueryEntityTypes(HashMap propertyFilters,
			String targetType) {

		int totalparams = 0;
		List<String> osValues = null;
		List<String> lcsValues = null;
		List<String> platformValues = null;
		List<String> versionValues = null;

		if (propertyFilters != null) {

			osValues = (List) propertyFilters.get("OSVALUES");
			lcsValues = (List) propertyFilters.get("LCSVALUES");
			platformValues = (List) propertyFilters.get("PLAFORMVALUES");
			versionValues = (List) propertyFilters.get("VERSIONVALUES");

			// Array sizing gives one bind per OS, lifecycle and platform value, two per version
			// value, and three fixed binds. For example, two OS values and one version give 2 +
			// 1*2 = 4, so both arrays hold 7 entries.
			if (osValues != null && osValues.size() > 0)
				totalparams = totalparams + osValues.size();

			if (lcsValues != null && lcsValues.size() > 0)
				totalparams = totalparams + lcsValues.size();

			if (platformValues != null && platformValues.size() > 0)
				totalparams = totalparams + platformValues.size();

			if (versionValues != null && versionValues.size() > 0)
				totalparams = totalparams + versionValues.size() * 2;

		}
		
		String[] queryParams = new String[totalparams+3];
		String[] paramValues = new String[totalparams+3];
		
		StringBuffer newQuery = new StringBuffer();
		StringBuffer baseselect = new StringBuffer();
		StringBuffer basefrom = new StringBuffer();
		StringBuffer basewhere = new StringBuffer();
		
		baseselect.append("SELECT ");
		baseselect.append(" distinct");
		baseselect.append(" TargetTypeEO.TARGET_TYPE, ");
		baseselect.append(" TargetTypeEO.TYPE_DISPLAY_NAME, ");
		baseselect.append(" TargetEntityMapEO.TEM_ETYPE_INAME TEM_ETYPE_INAME, ");		
		// The display name falls back in order: the message for the session's language and
		// country, then the message for the language alone (country ' '), then the raw
		// ETYPE_DNAME.
		baseselect.append(" NVL(PEdname.MESSAGE,NVL(PEdnameLangOnly.MESSAGE,EntityTypeEO.ETYPE_DNAME)) as ETYPE_DNAME ");
		basefrom.append("FROM ");
		basefrom.append(" MGMT_TARGET_TYPES TargetTypeEO, ");
		basefrom.append(" EM_CCC_META_TGT_ENT_MAP TargetEntityMapEO, ");
		basefrom.append(" EM_CCC_META_ENTITY_TYPE EntityTypeEO, ");
		// Both MGMT_MESSAGES subqueries are outer-joined below with (+), so entity types without a
		// translated message still appear.
		basefrom.append(" (SELECT MESSAGE, MESSAGE_ID FROM MGMT_MESSAGES ");
		basefrom.append("         WHERE SUBSYSTEM = 'GCCOMPLIANCE_CCC' AND LANGUAGE_CODE = :plang AND COUNTRY_CODE = :pcountry) PEdname, ");
		basefrom.append(" (SELECT MESSAGE, MESSAGE_ID FROM MGMT_MESSAGES ");
		basefrom.append("         WHERE SUBSYSTEM = 'GCCOMPLIANCE_CCC' AND LANGUAGE_CODE = :plang AND COUNTRY_CODE = ' ') PEdnameLangOnly ");
		basewhere.append("WHERE ");
		// A map row whose TEM_TARGET_TYPE is '*' applies to every target type, which is one reason
		// DISTINCT is needed.
		basewhere.append(" (TargetTypeEO.TARGET_TYPE = TargetEntityMapEO.TEM_TARGET_TYPE");
		basewhere.append(" OR TargetEntityMapEO.TEM_TARGET_TYPE = '*')");
		basewhere.append(" AND TargetEntityMapEO.TEM_ETYPE_INAME = EntityTypeEO.ETYPE_INAME");
		basewhere.append(" AND EntityTypeEO.ETYPE_DNAME_NLSID = PEdname.MESSAGE_ID (+)");
		basewhere.append(" AND EntityTypeEO.ETYPE_DNAME_NLSID = PEdnameLangOnly.MESSAGE_ID (+)");
		
		// Only entity types with monitoring or filtering enabled are listed.
		basewhere.append(" AND TargetTypeEO.TARGET_TYPE = :targettypeparam");
		basewhere.append(" AND (EntityTypeEO.ETYPE_MONITORING_ENABLED=1");
		basewhere.append(" OR EntityTypeEO.ETYPE_FILTER_ENABLED=1)");
		
		newQuery.append(baseselect);
		newQuery.append(basefrom);
		newQuery.append(basewhere);
		
		// cparams is the last filled index. Slots 0 to 2 hold the fixed binds, and each filter
		// value pre-increments it, so the first filter bind lands at index 3.
		int cparams = 2;
		String language = getDBTransaction().getSession().getLocale().getLanguage();
		String country = getDBTransaction().getSession().getLocale().getCountry();
		
		queryParams[0] = "targettypeparam";
		paramValues[0] = targetType;
		
		queryParams[1] = "plang";
		paramValues[1] = language;
		
		queryParams[2] = "pcountry";
		paramValues[2] = country;
		
		if (osValues != null && osValues.size() > 0) {
			newQuery
					.append(" AND (TargetEntityMapEO.TEM_TARGETFILTER_OS = '*' ");
			
			int ios = 0;
			
			// Blank or whitespace-only values are skipped and get no bind. Bind names run osval0,
			// osval1 and so on, counting only the kept values.
			for (String osval : osValues) {
				
				if(osval.trim().length()>0){
					cparams++;
					String bindname = "osval"+ios++;
					queryParams[cparams] = bindname;
					paramValues[cparams] = CCCUtil.appendPercent(osval);
					newQuery
						.append(" OR Upper (TargetEntityMapEO.TEM_TARGETFILTER_OS) LIKE upper (:"+bindname+") ");
				}
				
			}
			
			newQuery.append(" )");
		}

		if (lcsValues != null && lcsValues.size() > 0) {
			newQuery
					.append(" AND (TargetEntityMapEO.TEM_TARGETFILTER_LIFECYCLE = '*' ");
			int ilcs = 0;
			
			for (String lcsval : lcsValues) {

				// Lifecycle values are compared for equality ignoring case, and the raw value is
				// bound. OS and platform values instead pass through CCCUtil.appendPercent and are
				// matched with LIKE.
				if (lcsval.trim().length() > 0) {

					cparams++;
					String bindname = "lcsval" + ilcs++;
					queryParams[cparams] = bindname;
					paramValues[cparams] = lcsval;
					newQuery
					.append(" OR Upper (TargetEntityMapEO.TEM_TARGETFILTER_LIFECYCLE) = upper (:"+bindname+") ");
				}
			}
			
			newQuery.append(" )");
		}

		if (platformValues != null && platformValues.size() > 0) {
			newQuery
					.append(" AND (TargetEntityMapEO.TEM_TARGETFILTER_PLATFORM = '*' ");
			
			int iplatform = 0;
			
			for (String platformval : platformValues) {
				if(platformval.trim().length()>0){
					cparams++;
					String bindname = "platformval"+iplatform++;
					queryParams[cparams] = bindname;
					paramValues[cparams] = CCCUtil.appendPercent(platformval);
					
					// A platform matches when the stored filter is LIKE the bound value, when the
					// stored filter with '*' removed is LIKE it, or when the bound value contains
					// that stripped filter (INSTR > 0).
					newQuery
					.append(" OR Upper (TargetEntityMapEO.TEM_TARGETFILTER_PLATFORM) like upper (:"+bindname+") ");
		
					newQuery
					.append(" OR (UPPER(REPLACE(TargetEntityMapEO.TEM_TARGETFILTER_PLATFORM,'*','')) LIKE UPPER (:"+bindname+") ");
			
					newQuery
					.append(" OR (INSTR(:"+bindname+",REPLACE(TargetEntityMapEO.TEM_TARGETFILTER_PLATFORM,'*','')) >0))  ");
				}
			}
			
			// Closes the AND group. The parenthesis opened before each value's second condition is
			// closed at the end of its INSTR condition.
			newQuery.append(")");
		}

		if (versionValues != null && versionValues.size() > 0) {
			newQuery
					.append(" AND (TargetEntityMapEO.TEM_TARGETFILTER_VERSION = '*' ");
			int iversion = 0;
			
			for (String versionval : versionValues) {
				
				if(versionval.trim().length()>0){
					// Each version value gets two binds: the first kept value yields versionval0
					// and versionval0_0, the second versionval1 and versionval1_1. This is why the
					// sizing above counts versions twice.
					String bindname1 = "versionval"+iversion;
					String bindname2 = bindname1+"_"+iversion++;
					
					cparams++;
					queryParams[cparams] = bindname1;
					paramValues[cparams] = CCCUtil.appendPercent(versionval);
					
					cparams++;
					queryParams[cparams] = bindname2;
					paramValues[cparams] = CCCUtil.convertToValuePercent(versionval);
				
					// Each bind is tested as for platforms, except that '.*' rather than '*' is
					// removed from the stored version filter.
					newQuery
					.append(" OR (UPPER(REPLACE(TargetEntityMapEO.TEM_TARGETFILTER_VERSION,'.*','')) LIKE UPPER (:"+bindname1+") ");
				
					newQuery
					.append(" OR (INSTR(:"+bindname1+",REPLACE(TargetEntityMapEO.TEM_TARGETFILTER_VERSION,'.*','')) >0))  ");
				
					newQuery
					.append(" OR (UPPER(REPLACE(TargetEntityMapEO.TEM_TARGETFILTER_VERSION,'.*','')) LIKE UPPER (:"+bindname2+") ");
			
					newQuery
					.append(" OR (INSTR(:"+bindname2+",REPLACE(TargetEntityMapEO.TEM_TARGETFILTER_VERSION,'.*','')) >0))  ");
			
				}
				
			}
			
			newQuery.append(" )");
		}

		// ETYPE_DNAME here is the select alias, so rows are sorted by the translated name.
		newQuery.append(" ORDER BY ETYPE_DNAME ");

		// Any earlier instance with the same name is removed first, so the new definition can be
		// created under that name.
		if (findViewObject("FacetEntityTypesDynVO") != null) {
			findViewObject("FacetEntityTypesDynVO").remove();
		}

		// Each attribute is mapped to a column alias of the SELECT list, so these alias names must
		// match those in baseselect.
		ViewDefImpl etypesLOVdef = new ViewDefImpl("FacetEntityTypesDynVO");
        ViewAttributeDefImpl ttAttr = (ViewAttributeDefImpl)etypesLOVdef.addViewAttribute("TargetType", "TARGET_TYPE", String.class);
        ttAttr.setAliasName("TARGET_TYPE");
        ViewAttributeDefImpl tdAttr = (ViewAttributeDefImpl)etypesLOVdef.addViewAttribute("TypeDisplayName", "TYPE_DISPLAY_NAME", String.class);
        tdAttr.setAliasName("TYPE_DISPLAY_NAME");
        
        ViewAttributeDefImpl etAttr = (ViewAttributeDefImpl)etypesLOVdef.addViewAttribute("TemEtypeIname", "TEM_ETYPE_INAME", String.class);
        etAttr.setAliasName("TEM_ETYPE_INAME");

		ViewAttributeDefImpl edAttr = (ViewAttributeDefImpl) etypesLOVdef
				.addViewAttribute("EtypeDname", "ETYPE_DNAME", String.class);
		edAttr.setAliasName("ETYPE_DNAME");
		

		etypesLOVdef.setFullSql(true);
		// named bind variables (:name)
		etypesLOVdef.setBindingStyle(2);
		etypesLOVdef.setQuery(newQuery.toString());
		// The definition is resolved and registered before createViewObject uses it.
		etypesLOVdef.resolveDefObject();
		etypesLOVdef.registerDefObject();

		// The instance is created under the same name that was removed above and the definition
		// just registered.
		ViewObjectImpl etypesLOV = (ViewObjectImpl) createViewObject(
				"FacetEntityTypesDynVO", etypesLOVdef);

		// re-establish AttributeList with user input


		AttributeListImpl attrList = new AttributeListImpl(queryParams,
				paramValues);
		// Index i ties each bind name to position i of attrList, covering the fixed binds and
		// every filter bind.
		for (int i = 0; i < queryParams.length; i++)
        {
			etypesLOV.defineNamedWhereClauseParam(queryParams[i], null, new int[] { i });
            
        }
        etypesLOV.setNamedWhereClauseParams(attrList);
        etypesLOV.getQuery();
		etypesLOV.executeQuery();

		// The new view object replaces the previously stored one, which was removed above.
		setEntityTypesQueryVO(etypesLOV);

	}

	
	/**
	 * Turns the current Facet1 row into a copy under createLikeName. Display and internal names
	 * become the trimmed name, the display-name NLS id is cleared, the author becomes the current
	 * user and the system flag becomes 0. It returns the fixed outcome "initFacetCreateLike".
	 */
	@Override
	public String initFacetCreateLike(String op, String createLikeName, String createLikeFacetId) {
		
		FacetVOImpl facetVO = getFacet1();
		Row currRow = facetVO.getCurrentRow();
		
		// Prepare the current row as a copy under the new name
		String currfid = (String) currRow.getAttribute("FacetFolderIname");
		// A row without a folder internal name is given "orcl_unfiled" as its folder id.
		if (currfid == null) {
			currRow.setAttribute("FacetFolderId", "orcl_unfiled");
		}
		
		currRow.setAttribute("FacetDnameNlsid", null);
		currRow.setAttribute("FacetDname", createLikeName.trim());
		// The internal name is set equal to the display name; handleCreateFacet later finds the
		// facet entity by this internal name.
		currRow.setAttribute("FacetIname", createLikeName.trim());
		
		currRow.setAttribute("FacetAuthor", EMExecutionContext.getExecutionContext().getEMUser());
		currRow.setAttribute("FacetIsSystem", new oracle.jbo.domain.Number(0) );
		
		String aftercldname = (String) currRow.getAttribute("FacetDname");
		
		return "initFacetCreateLike";
	}

	
	/**
	 * Persists the facet prepared in the current row through handleCreateFacet, then commits the
	 * JDBC connection directly. Failures are logged and audited as a failed create_facet; only an
	 * SQLException raised while writing that audit is rethrown. Otherwise "resetdone" is returned
	 * whether or not the create succeeded.
	 */
	@Override
	public String resetFacetCreateLike(String op) {
		
		FacetVOImpl facetVO = getFacet1();
		PreparedStatement st = null;
		Connection conn = null;
		oracle.jbo.domain.Number facetId = null;
		
        try {
        	// The "commit" statement is never executed; it is used only to reach the transaction's
        	// JDBC connection, and only the statement is closed in finally.
        	st = getDBTransaction().createPreparedStatement("commit", 1);
        	conn = st.getConnection();
        	facetId = handleCreateFacet(conn, facetVO);
        	// The commit follows handleCreateFacet, which has already written the facet and its
        	// audit records, so both are committed together.
        	conn.commit();
        }
        catch (SQLException sq)
        {
            s_log.warning("Exception ", sq);
            try {
				// Create Facet failed, so audit the failure
				auditFacet("create_facet", false, sq.getMessage());
			}catch (SQLException se) {
				s_log.warning("SQL Exception ", se);
				throw ComplianceUtil.setSQLException(se);
			}
        } catch (Exception e) {
        	s_log.warning("Exception ", e);
        	try {
				// Create Facet failed, so audit the failure
				auditFacet("create_facet", false, e.getMessage());
			}catch (SQLException se) {
				s_log.warning("SQL Exception ", se);
				throw ComplianceUtil.setSQLException(se);
			}
		}finally {
        	if (st != null) {
        		JDBCUtil.close(st);
        	}
        }
		
		return "resetdone"; 
	}
	
	/**
	 * Keeps one FacetStateBean per session in the session user data under "CCCFACETSTATEBEAN",
	 * creating it on first use. It carries the operation type, critical-change flag and
	 * post-update list read in this module.
	 */
	public FacetStateBean getFacetStateInstance() {

        FacetStateBean stateBean = (FacetStateBean)getSession().getUserData().get("CCCFACETSTATEBEAN");
		if (stateBean == null) {
			stateBean = new FacetStateBean();
			getSession().getUserData().put("CCCFACETSTATEBEAN", stateBean);
		}

        return stateBean;

    }
	
	/**
	 * Before the transaction commits, writes audit records for the pending operation named in the
	 * state bean: "create", "edit" or "inlineedit", or "delete"; any other or null type audits
	 * nothing. After super.beforeCommit, the state bean and all pending maps and lists are
	 * cleared.
	 */
	@Override
	public void beforeCommit(TransactionEvent e) {
		PreparedStatement st = null;
		Connection conn = null;
		
		try {

        	st = getDBTransaction().createPreparedStatement("commit", 1);
        	conn = st.getConnection();

        	// The operation type is set elsewhere on the session's state bean; this method only
        	// reads it.
        	String operationType = getFacetStateInstance().getOperationType();
        	
        	if (operationType != null && operationType.equals("create")) {
		
					auditFacetPattern("create_facet_pattern");
					auditFacetParameter("create_facet_parameter");
					auditFacet("create_facet");
			}
			else if (operationType != null && (operationType.equals("edit") || 
					operationType.equals("inlineedit"))) {
				
					FacetVOImpl facetVO = getFacet1();
					Row facetRow = facetVO.getCurrentRow();
					if (facetRow != null) { // This is for Edit, only update if there is selected row
						String facetId = ((oracle.jbo.domain.Number) facetRow.getAttribute("FacetId")).stringValue();
						
						// Only a plain "edit" passes lockHier as true; "inlineedit" passes false.
						boolean lockHier = operationType.equals("inlineedit") ? false : true;
						
						try{
							// The post-update runs for every edit that has a current row, whether
							// or not modify_facet auditing is open. An SQLException becomes a
							// system exception and aborts the commit.
							CCCFacetPostUpdate.facetPostUpdate(conn, new Long(facetId).longValue(), CCCFacetPostUpdate.FacetPostUpdateOp.EDIT, 
									getFacetStateInstance().getFacetPostList(), lockHier);
						}catch (SQLException se) {
							throw ComplianceUtil.setSystemException(se);
						}
						
						CCCAuditManager auditMgr = CCCAuditManager.getInstance();

						// All pattern, parameter and facet auditing for the edit is gated on the
						// modify_facet audit being open.
						if (auditMgr.isAuditOpen("modify_facet")) {
							String facetName = (String) facetRow.getAttribute("FacetDname");
							String desc = (String) facetRow.getAttribute("FacetDescription");
							String targetType = (String) facetRow.getAttribute("TypeDisplayName");
							String entityType = (String) facetRow.getAttribute("EtypeDname");

							String patternId = null;
							String pattern = null;
							String patternDesc = null;
							boolean isIncluded = false;
							String is_included = null;
							String paramName = null;
							String paramDesc = null;
							String defaultValue = null;
							boolean isActive = false;

							FacetPatternIncVOImpl incPattVO = getFacetPatternInc1();
							if (incPattVO != null) {
								RowSetIterator incPattRIt = incPattVO.createRowSetIterator(null);
								if (incPattRIt != null) {
									while (incPattRIt.hasNext()) {
										Row pattRow = incPattRIt.next();
										patternId = ((oracle.jbo.domain.Number) pattRow.getAttribute("FpattId")).stringValue();
										pattern = (String) pattRow.getAttribute("FpattPattern");
										patternDesc = (String) pattRow.getAttribute("FpattDescription");
										isIncluded = ((oracle.jbo.domain.Number) pattRow.getAttribute("FpattIsInclude")).booleanValue();
										is_included = ((oracle.jbo.domain.Number) pattRow.getAttribute("FpattIsInclude")).stringValue();
										// The key format matches facetPattStatusMap; for example,
										// pattern "*.log" with include flag 1 gives "*.log-1".
										String key = new StringBuffer(pattern).append("-").append(is_included).toString();
										
										if (facetPattStatusMap != null && facetPattStatusMap.containsKey(key)) {
											String action = facetPattStatusMap.get(key);
											auditMgr = CCCAuditManager.getInstance();
											auditMgr.auditFacetPattern(getAuditOp4Pattern(action), facetId, facetName, targetType, entityType, patternId, pattern, patternDesc, isIncluded);
											// Removing each audited key leaves in the map only
											// actions for patterns no longer present in either
											// pattern view object.
											facetPattStatusMap.remove(key);
										}
									}
									incPattRIt.closeRowSetIterator();
								}
							}

							FacetPatternExcVOImpl excPattVO = getFacetPatternExc1();
					
							if (excPattVO != null) {
								RowSetIterator excPattRIt = excPattVO.createRowSetIterator(null);
								if (excPattRIt != null) {
									while (excPattRIt.hasNext()) {
										Row pattRow = excPattRIt.next();
										patternId = ((oracle.jbo.domain.Number) pattRow.getAttribute("FpattId")).stringValue();
										pattern = (String) pattRow.getAttribute("FpattPattern");
										patternDesc = (String) pattRow.getAttribute("FpattDescription");
										isIncluded = ((oracle.jbo.domain.Number) pattRow.getAttribute("FpattIsInclude")).booleanValue();
										is_included = ((oracle.jbo.domain.Number) pattRow.getAttribute("FpattIsInclude")).stringValue();
										String key = new StringBuffer(pattern).append("-").append(is_included).toString();
										if (facetPattStatusMap != null && facetPattStatusMap.containsKey(key)) {
											String action = facetPattStatusMap.get(key);
											auditMgr = CCCAuditManager.getInstance();
											auditMgr.auditFacetPattern(getAuditOp4Pattern(action), facetId, facetName, targetType, entityType, patternId, pattern, patternDesc, isIncluded);
											facetPattStatusMap.remove(key);
										}
									}
									excPattRIt.closeRowSetIterator();
								}
							}
							
							// Facet Patterns
							if (facetPattStatusMap != null && !facetPattStatusMap.isEmpty()) {
								Iterator it = facetPattStatusMap.keySet().iterator();
								while (it.hasNext()) { // This is for deleted Pattern only
									String key = (String) it.next();
									String action = facetPattStatusMap.get(key);
									if (deletedFacetPattMap != null && deletedFacetPattMap.containsKey(key)) {
										NameValuePairs nvp = deletedFacetPattMap.get(key);
										patternId = ((oracle.jbo.domain.Number) nvp.getAttribute("FpattId")).stringValue();
										pattern = (String) nvp.getAttribute("FpattPattern");
										patternDesc = (String) nvp.getAttribute("FpattDescription");
										isIncluded = ((oracle.jbo.domain.Number) nvp.getAttribute("FpattIsInclude")).booleanValue();
										auditMgr = CCCAuditManager.getInstance();
										auditMgr.auditFacetPattern(getAuditOp4Pattern(action), facetId, facetName, targetType, entityType, patternId, pattern, patternDesc, isIncluded);
									}
								}
							}
							
							// Facet Params
							FacetParameterVOImpl paramVO = getFacetParameter1();
							if (paramVO != null) {
								RowSetIterator paramRIt = paramVO.createRowSetIterator(null);
								if (paramRIt != null) {
									while (paramRIt.hasNext()) {
										Row paramRow = paramRIt.next();
										paramName = (String) paramRow.getAttribute("FparmName");
										paramDesc = (String) paramRow.getAttribute("FparmDescription");
										defaultValue = (String) paramRow.getAttribute("FparmDefaultValue");
										isActive = ((oracle.jbo.domain.Number) paramRow.getAttribute("FparmIsActive")).booleanValue();
										// Parameter entries are not removed after auditing; all
										// the maps are emptied once the commit work ends.
										if (facetParamStatusMap != null && facetParamStatusMap.containsKey(paramName)) {
											String action = facetParamStatusMap.get(paramName);
											auditMgr = CCCAuditManager.getInstance();
											auditMgr.auditFacetParameter(getAuditOp4Param(action), facetId, facetName, targetType, entityType, paramName, paramDesc, defaultValue, isActive);
										}
									}
									paramRIt.closeRowSetIterator();
								}
							}
							// The facet-level modify record is written after its pattern and
							// parameter records.
							auditFacet("modify_facet");
						}
					}
			}
		    else if (operationType != null && operationType.equals("delete") && deletedFacets != null && !deletedFacets.isEmpty()) {
				
					Iterator it = deletedFacets.iterator();
					while (it.hasNext()) {
						
						NameValuePairs nvp = (NameValuePairs)it.next();
						CCCAuditManager auditMgr = CCCAuditManager.getInstance();
						// Time-window numbers are converted to strings and left null when absent.
						// The target property and snapshot arguments are passed as null.
						auditMgr.auditFacet("delete_facet", 
								((oracle.jbo.domain.Number) nvp.getAttribute("FacetId")).stringValue(), 
								(String) nvp.getAttribute("FacetDname"),
								(String) nvp.getAttribute("FacetDescription"),
								(String) nvp.getAttribute("TypeDisplayName"),
								(String) nvp.getAttribute("EtypeDname"),
								null,
								nvp.getAttribute("FtwTimezoneDname") == null ? null : (String) nvp.getAttribute("FtwTimezoneDname"),
								nvp.getAttribute("FtwStartMinute") == null ? null : ((oracle.jbo.domain.Number)nvp.getAttribute("FtwStartMinute")).stringValue(),
								nvp.getAttribute("FtwEndMinute") == null ? null : ((oracle.jbo.domain.Number)nvp.getAttribute("FtwEndMinute")).stringValue(),
								nvp.getAttribute("FtwDuration") == null ? null : ((oracle.jbo.domain.Number)nvp.getAttribute("FtwDuration")).stringValue(),
								(String) nvp.getAttribute("FtwRecurrencePattern"),
								(String) nvp.getAttribute("FtwRecpatternDays"),
								null
								);
						
					}
				
			}
	} catch (SQLException se) {
		// SQLExceptions from the audit and post-update calls become system exceptions, which abort
		// the commit.
		throw ComplianceUtil.setSystemException(se);
	} finally {
		// Runs on success or failure, replacing the four pending containers with fresh empty ones
		// before the statement is closed.
		resetAMVariables();
		if (st != null) {
			JDBCUtil.close(st);
		}
	}

		// The framework's commit step runs only after auditing has finished without an exception.
		super.beforeCommit(e);
		
		// once auditing is completed and successfully commited,
		// reset the state bean.
		getFacetStateInstance().reset();
		// These clear calls act on the fresh containers just created by resetAMVariables.
		clearFacetPatternStatusMap();
		clearFacetParamStatusMap();
		clearDelFacetPatternMap();
		clearDeletedFacets();
	}
	
    /**
     * Creates the facet described by the current Facet1 row through FacetOp and returns the new
     * facet id, or null when facetVO is null. Time-window facets go to FacetOp.createTimeWindow
     * with values from the entity's time-window rows. Other facets are sent to FacetOp.createFacet
     * as database object arrays of target property filters, patterns and parameters.
     */
    private oracle.jbo.domain.Number handleCreateFacet(Connection conn, FacetVOImpl facetVO) throws SQLException, Exception
    {
    	int idx = 0;
    	int state = -1;
    	Long facetIdRet = null;
    	java.sql.Date lastUpdated = null;
    	
    	if (facetVO == null) {
    		return null;
    	}
		
		Row fRow = facetVO.getCurrentRow();
		
		// Following are from create wizard
		oracle.jbo.domain.Number copyfacetId = (oracle.jbo.domain.Number) fRow.getAttribute("FacetId");  /*I need the
facetId for getting TPF*/
		String entityType = (String) fRow.getAttribute("FacetEtypeIname");
		String targetType = (String) fRow.getAttribute("FacetTargetType");
		String facetiname = (String) fRow.getAttribute("FacetIname");
		String folderId = (String) fRow.getAttribute("FacetFolderIname");
		String name = (String) fRow.getAttribute("FacetDname");
		String dNameNLSId = null;
		
		String desc = (String) fRow.getAttribute("FacetDescription");
		String descNLSId = null;

		String author	= EMExecutionContext.getExecutionContext().getEMUser();
		String owner	= EMExecutionContext.getExecutionContext().getEMUser();
		
		oracle.jbo.domain.Number isSystem = (oracle.jbo.domain.Number) fRow.getAttribute("FacetIsSystem");
		
		// The entity is found by primary key (entity type, target type, internal name); its child
		// accessors supply the time-window rows and parameters used below.
		Key pkey = FacetEOImpl.createPrimaryKey(entityType, targetType, facetiname);
		
    	EntityDefImpl facetDef = FacetEOImpl.getDefinitionObject();
        FacetEOImpl facetEO = (FacetEOImpl) facetDef.findByPrimaryKey(getDBTransaction(), pkey);
        // Entity type "timewindow" selects the time-window path.
        if ("timewindow".equals(entityType)) { /*For TimeWindow Facet*/
        	
        	Date recurStartDate = null;
        	Date recurEndDate = null;
        	
        	RowIterator twRI = facetEO.getFacetTimeWindow1();
        	
        	// FacetOp.createTimeWindow is called once per time-window row, and facetIdRet keeps
        	// the id from the last call. With no rows it stays null.
        	while (twRI != null && twRI.hasNext()) {
        		Row twRow = twRI.next();
        		
    			String timezoneName = (String) twRow.getAttribute("FtwTimezoneDname");
    			String timezoneNameNLSId = null;
    			oracle.jbo.domain.Number startMin = (oracle.jbo.domain.Number) twRow.getAttribute("FtwStartMinute");
    			// Each numeric attribute becomes an Integer, or null when absent, before being
    			// passed to FacetOp.
    			Integer istartMin = startMin != null ? new Integer(startMin.intValue()) : null;
    			oracle.jbo.domain.Number endMin = (oracle.jbo.domain.Number) twRow.getAttribute("FtwEndMinute");
    			Integer iendMin = endMin != null ? new Integer(endMin.intValue()) : null;
    			oracle.jbo.domain.Number duration = (oracle.jbo.domain.Number) twRow.getAttribute("FtwDuration");
    			Integer iduration = duration != null ? new Integer(duration.intValue()) : null;

    			oracle.jbo.domain.Date rStartDate = (oracle.jbo.domain.Date) twRow.getAttribute("FtwRecurrenceStart");
    			oracle.jbo.domain.Date rEndDate = (oracle.jbo.domain.Date) twRow.getAttribute("FtwRecurrenceEnd");
    			
    			// Recurrence dates are taken from this row only, so a null value stays null.
    			recurStartDate = rStartDate != null ? rStartDate.dateValue() : null;
    			recurEndDate = rEndDate != null ? rEndDate.dateValue() : null;
    			
    			oracle.jbo.domain.Number recurNum = (oracle.jbo.domain.Number) twRow.getAttribute("FtwRecurrenceNumber");
    			Integer irecurNum = recurNum != null ? new Integer(recurNum.intValue()) : null;     			
    			String recurPattern = (String) twRow.getAttribute("FtwRecurrencePattern");
    			String recurPattDays = (String) twRow.getAttribute("FtwRecpatternDays");
    			oracle.jbo.domain.Number recurPattFreq = (oracle.jbo.domain.Number) twRow.getAttribute("FtwRecpatternFrequency");
    			Integer irecurPattFreq = recurPattFreq != null ? new Integer(recurPattFreq.intValue()) : null;
    			oracle.jbo.domain.Number recurPattAdverb = (oracle.jbo.domain.Number) twRow.getAttribute("FtwRecpatternAdverb");
    			Integer irecurPattAdverb = recurPattAdverb != null ? new Integer(recurPattAdverb.intValue()) : null;
    			oracle.jbo.domain.Number recurPattMonth = (oracle.jbo.domain.Number) twRow.getAttribute("FtwRecpatternMonth");
    			Integer irecurPattMonth = recurPattMonth != null ? new Integer(recurPattMonth.intValue()) : null;
    			
    			oracle.jbo.domain.Number recurPattDayofMon = (oracle.jbo.domain.Number) twRow.getAttribute("FtwRecpatternDayOfMonth");
    			Integer irecurPattDayofMon = recurPattDayofMon != null ? new Integer(recurPattDayofMon.intValue()) : null;
    			
    			if (recurPattDayofMon != null) {
    				irecurPattDayofMon = new Integer(recurPattDayofMon.intValue());
    			}
    			oracle.jbo.domain.Number recurPattNumofDays = (oracle.jbo.domain.Number) twRow.getAttribute("FtwRecpatternNumberOfDays");
    			Integer irecurPattNumofDays = recurPattNumofDays != null ? new Integer(recurPattNumofDays.intValue()) : null;
    			
    			facetIdRet = FacetOp.createTimeWindow(
					conn, targetType, entityType, name, dNameNLSId, desc,
					descNLSId, author, owner, folderId, (isSystem.intValue()),
					lastUpdated, timezoneName, timezoneNameNLSId, istartMin, iendMin,
					iduration, recurStartDate, recurEndDate, irecurNum, recurPattern,
					recurPattDays, irecurPattFreq, irecurPattAdverb, irecurPattMonth,
					irecurPattDayofMon,
					irecurPattNumofDays
				);
        	}
    		
			// Only create_facet is audited on this path; the pattern and parameter audits belong
			// to the other branch.
			auditFacet("create_facet");
    	}
        else{ /*For non-TimeWindow Facet*/
        
	        /* Get the target property filters  */
	        ARRAY targetPropArr = null;
	        ARRAY patternArr = null;
	        ARRAY paramArr = null;
	        
	        FacetTargetPropertyFilterVOImpl  tpfVO = getFacetTargetPropertyFilter1();
	        
	        RowSetIterator tpfRI = tpfVO.createRowSetIterator(null);
	        Map<String, List> propNameValueMap = new HashMap<String, List>();
	        List<Row> propValueList = null;
	        String propName = null;
	        
	        idx = 0;
	        
	        if (tpfRI != null) {
	        	propNameValueMap = new HashMap<String, List>();
	        	while (tpfRI.hasNext()) {
	            	Row tpf = tpfRI.next();
	            	String ftpfpropertyName = (String) tpf.getAttribute("FtpfPropertyName");
	            	String ftpfvalue = (String) tpf.getAttribute("FtpfValue");
	            	oracle.jbo.domain.Number ftpffid = (oracle.jbo.domain.Number) tpf.getAttribute("FtpfFacetId");
	            	
	            	// Only filter rows whose facet id equals the current row's FacetId are kept.
	            	// Rows for one property name are expected to be adjacent; for example, rows A,
	            	// A, B give {A: [row1, row2], B: [row3]}.
	            	if (copyfacetId.equals(ftpffid)) {
		            	if (idx == 0) {
		            		propValueList = new ArrayList<Row>();
		            		propName = (String) tpf.getAttribute("FtpfPropertyName");
		            		propValueList.add(tpf);
		            		propNameValueMap.put(propName, propValueList);
		            	} else if (propName != null && propName.equals(ftpfpropertyName)) {
		            		propValueList.add(tpf);
		            	} else {
		            		propValueList = new ArrayList<Row>();
		            		propName = (String) tpf.getAttribute("FtpfPropertyName");
		            		propValueList.add(tpf);
		            		propNameValueMap.put(propName, propValueList);
		            	}
		            	idx++;
	            	}
	            }
	        }
	        tpfRI.closeRowSetIterator();
	        /*Populate the arrays for target properties */
	        if (propNameValueMap != null && !propNameValueMap.isEmpty()) {
	        	int nameIdx = 0;
	        	int valueIdx = 0;
	        	// The outer array holds one GC$CS_TARGET_PROP struct per property name. Each
	        	// struct wraps the name and a GC$CS_TARGET_PROP_VAL_ARRAY of (value, value NLS id)
	        	// structs.
	        	Object[] tpfobj = new Object[propNameValueMap.keySet().size()];
	        	
		        ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("GC$CS_TARGET_PROP_ARRAY", conn);
				Iterator it = propNameValueMap.keySet().iterator();
				while(it.hasNext()) {
					String thePropName = (String) it.next();
					List propValues = propNameValueMap.get(thePropName);
					Object[] valObj = new Object[propValues.size()];
					
					ArrayDescriptor valArrayDesc = ArrayDescriptor.createDescriptor("GC$CS_TARGET_PROP_VAL_ARRAY", conn);
					
					Iterator itv = propValues.iterator();
					while(itv.hasNext()) {
						Row propRow = (Row)itv.next();
						String ftpfvalue = (String) propRow.getAttribute("FtpfValue");
						String ftpfvalNlsid = (String) propRow.getAttribute("FtpfValueNlsid");
						valObj[valueIdx] = CCCUtil.getStruct(conn, "GC$CS_TARGET_PROP_VAL", new Object[] {ftpfvalue, ftpfvalNlsid});
						valueIdx++;
					}
					ARRAY valueArr = new ARRAY(valArrayDesc, conn, valObj);
					// valueIdx restarts for the next property because valObj is sized per
					// property.
					valueIdx = 0;
					
					tpfobj[nameIdx] = CCCUtil.getStruct(conn, "GC$CS_TARGET_PROP", new Object[] {thePropName, valueArr});
					nameIdx++;
				}
				targetPropArr = new ARRAY(arrayDesc, conn, tpfobj);
	        }
	        /* End */
	        
	        /*Get the facet patterns  */
	        FacetPatternIncVOImpl pattIncVO = getFacetPatternInc1();
	        FacetPatternExcVOImpl pattExcVO = getFacetPatternExc1();
	        
	        // objArr is shared by the include and exclude loops, so the second ARRAY holds all
	        // include patterns followed by all exclude patterns and becomes patternArr.
	        List<Object> objArr = new ArrayList<Object>();
	        idx = 0;
	        
	        RowSetIterator patternincRI = pattIncVO.createRowSetIterator(null);
	        if (patternincRI != null) {
	        	
	        	ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("GC$CCC_FACET_PATT_ARRAY", conn);
	        	
		        while (patternincRI.hasNext()) {
			        Row pattern = patternincRI.next();
			        String patternStr = (String)pattern.getAttribute("FpattPattern");
			        oracle.jbo.domain.Number patternInclude = (oracle.jbo.domain.Number) pattern.getAttribute("FpattIsInclude");
			        String patternDesc = (String)pattern.getAttribute("FpattDescription");
			        String patternDescNLSId = null;
			        state = 1;
			        String patternId = null;
			        
			        // Each pattern struct carries a null id, the pattern, the include flag as an
			        // int, the description, a null NLS id and state 1.
			        objArr.add(CCCUtil.getStruct(conn, "GC$CCC_FACET_PATT", new Object[] {patternId, patternStr, patternInclude.intValue(), patternDesc, patternDescNLSId, state}));
			        
			        idx++;
		        }
		        
		        patternArr = new ARRAY(arrayDesc, conn, objArr.toArray());
	        }
	        patternincRI.closeRowSetIterator();
	        
	        RowSetIterator patternexcRI = pattExcVO.createRowSetIterator(null);
	        if (patternexcRI != null) {
	
	        	ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("GC$CCC_FACET_PATT_ARRAY", conn);
		        while (patternexcRI.hasNext()) {

			        Row pattern = patternexcRI.next();
			        String patternStr = (String)pattern.getAttribute("FpattPattern");
			        oracle.jbo.domain.Number patternInclude = (oracle.jbo.domain.Number) pattern.getAttribute("FpattIsInclude");
			        String patternDesc = (String)pattern.getAttribute("FpattDescription");
			        String patternDescNLSId = null;
			        state = 1;
			        String patternId = null;
			        
			        objArr.add(CCCUtil.getStruct(conn, "GC$CCC_FACET_PATT", new Object[] {patternId, patternStr, patternInclude.intValue(), patternDesc, patternDescNLSId, state}));
			        
			        idx++;
		        }
		        patternArr = new ARRAY(arrayDesc, conn, objArr.toArray());
	        }
	        patternexcRI.closeRowSetIterator();
	        /*End Facet Pattern */
	        
	        /*Facet parameter */
	        FacetParameterVOImpl paramVO = getFacetParameter1();

	        idx = 0;
	        // Parameters come from the entity's FacetParameter accessor, not from the
	        // FacetParameter1 view object.
	        RowIterator paramRI = facetEO.getFacetParameter();
	        
	        if (paramRI != null) {
	        	ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("GC$CCC_FACET_PARAM_ARRAY", conn);
	        	List<Object> obj = new ArrayList<Object>();
	        	
		        while (paramRI.hasNext()) {
		        	
		        	Row param = paramRI.next();
		        	String paramName = (String)param.getAttribute("FparmName");
		        	String paramValue = (String)param.getAttribute("FparmDefaultValue");
		        	String paramDesc = (String)param.getAttribute("FparmDescription");
		        	String paramDescNLSId = null;
		        	oracle.jbo.domain.Number isActive = (oracle.jbo.domain.Number) param.getAttribute("FparmIsActive");
		        	        	
		        	// Each struct holds name, default value, description, a null NLS id and the
		        	// active flag; intValue requires FparmIsActive to be non-null.
		        	obj.add(CCCUtil.getStruct(conn, "GC$CCC_FACET_PARAM", new Object[] {paramName, paramValue, paramDesc, paramDescNLSId, isActive.intValue()}));
		        	
			        idx++; 
		        }
				paramArr = new ARRAY(arrayDesc, conn, obj.toArray());
	        }
	        /*End Facet Parameter */
			
	        facetIdRet = FacetOp.createFacet(
				conn, targetType, entityType, name, dNameNLSId, desc, 
				descNLSId, author, owner, folderId, isSystem.intValue(),
				lastUpdated, targetPropArr, patternArr, paramArr);
	        
	        /*auditing call*/
	        auditFacetPattern("create_facet_pattern");
			auditFacetParameter("create_facet_parameter");
			auditFacet("create_facet");
        }
    
    	return new oracle.jbo.domain.Number(facetIdRet);
    	
    }
    
    /**
     * Records a successful facet audit with no failure message.
     */
    private void auditFacet(String auditOp) throws SQLException {

        auditFacet(auditOp, true, null);
    }
    
    /**
     * Writes one facet audit record from the current Facet1 row and, when present, the current
     * FacetTimeWindow1 row. It returns without writing when auditOp is null, the audit is not
     * open, or Facet1 has no current row. Target property and snapshot are always passed as null.
     */
    private void auditFacet(String auditOp, boolean successFlag, String failMsg) throws SQLException {
    	if (auditOp == null) {
    		return;
    	}

	    CCCAuditManager auditMgr = CCCAuditManager.getInstance();
	    if (auditMgr.isAuditOpen(auditOp) == false) {
	    	return;
	    }

	    FacetVOImpl facetVO = getFacet1();
	    
	    Row facetRow = facetVO.getCurrentRow();
	    if (facetRow == null) {
	    	return;
	    }
	    
	    String facetId = ((oracle.jbo.domain.Number) facetRow.getAttribute("FacetId")).stringValue();
	    String facetName = (String) facetRow.getAttribute("FacetDname");
	    String desc = (String) facetRow.getAttribute("FacetDescription");
	    String targetType = (String) facetRow.getAttribute("TypeDisplayName");
	    String entityType = (String) facetRow.getAttribute("EtypeDname");
	    String targetProp = null;
	    
	    String twZone = null;
	    String twDurStart = null;
	    String twDurEnd = null;
	    String twDuration = null;
	    String twRecurPatt = null;
	    String twRecurDays = null;
	    String twSnapshot = null;
	    
	    // Time-window fields stay null when there is no time-window view object or current row, as
	    // for facets of other entity types.
	    FacetTimeWindowVOImpl twVO = getFacetTimeWindow1();
		if (twVO != null ) {
			Row twRow = twVO.getCurrentRow();
			if (twRow != null) {
				twZone = twRow.getAttribute("FtwTimezoneDname") == null ? null : (String) twRow.getAttribute("FtwTimezoneDname");
				twDurStart = twRow.getAttribute("FtwStartMinute") == null ? null : ((oracle.jbo.domain.Number)twRow.getAttribute("FtwStartMinute")).stringValue();
				twDurEnd = twRow.getAttribute("FtwEndMinute") == null ? null : ((oracle.jbo.domain.Number)twRow.getAttribute("FtwEndMinute")).stringValue();
				twDuration = twRow.getAttribute("FtwDuration") == null ? null : ((oracle.jbo.domain.Number)twRow.getAttribute("FtwDuration")).stringValue();
				twRecurPatt = (String) twRow.getAttribute("FtwRecurrencePattern");
				twRecurDays = (String) twRow.getAttribute("FtwRecpatternDays");
			}
		}
	    
	    auditMgr = CCCAuditManager.getInstance();
	    auditMgr.auditFacet(auditOp, facetId, facetName, desc, targetType, entityType,
	    		targetProp, twZone, twDurStart, twDurEnd, twDuration, twRecurPatt, twRecurDays, twSnapshot, successFlag, failMsg);
    }

    // audit facet patterns (AFTER update to data)
    private void auditFacetPattern(String auditOp) throws SQLException {
       	if (auditOp == null) {
    		return;
    	}

    	CCCAuditManager auditMgr = CCCAuditManager.getInstance();
	    if (auditMgr.isAuditOpen(auditOp) == false) {
	    	return;
	    }

	    FacetVOImpl facetVO = getFacet1();
	    
	    Row facetRow = facetVO.getCurrentRow();
	    if (facetRow == null) {
	    	return;
	    }
	    
	    String facetId = ((oracle.jbo.domain.Number) facetRow.getAttribute("FacetId")).stringValue();
	    String facetName = (String) facetRow.getAttribute("FacetDname");
	    String targetType = (String) facetRow.getAttribute("TypeDisplayName");
	    String entityType = (String) facetRow.getAttribute("EtypeDname");
	    
	    String patternId = null;
	    String pattern = null;
	    String patternDesc = null;
	    boolean isIncluded = false;
	     
	    // Only "create_facet_pattern" writes records here, one per include and exclude pattern
	    // row. Any other operation returns after the checks above without auditing.
	    if ("create_facet_pattern".equals(auditOp)) {
		    FacetPatternIncVOImpl incPattVO = getFacetPatternInc1();
			if (incPattVO != null) {
				RowSetIterator incPattRIt = incPattVO.createRowSetIterator(null);
				if (incPattRIt != null) {
					while (incPattRIt.hasNext()) {
						Row pattRow = incPattRIt.next();
						patternId = ((oracle.jbo.domain.Number) pattRow.getAttribute("FpattId")).stringValue();
						pattern = (String) pattRow.getAttribute("FpattPattern");
						patternDesc = (String) pattRow.getAttribute("FpattDescription");
						isIncluded = ((oracle.jbo.domain.Number) pattRow.getAttribute("FpattIsInclude")).booleanValue();
						auditMgr = CCCAuditManager.getInstance();
						auditMgr.auditFacetPattern(auditOp, facetId, facetName, targetType, entityType, patternId, pattern, patternDesc, isIncluded);	
					}
					incPattRIt.closeRowSetIterator();
				}
			}
		
			FacetPatternExcVOImpl excPattVO = getFacetPatternExc1();
			if (excPattVO != null) {
				RowSetIterator excPattRIt = excPattVO.createRowSetIterator(null);
				if (excPattRIt != null) {
					while (excPattRIt.hasNext()) {
						Row pattRow = excPattRIt.next();
						patternId = ((oracle.jbo.domain.Number) pattRow.getAttribute("FpattId")).stringValue();
						pattern = (String) pattRow.getAttribute("FpattPattern");
						patternDesc = (String) pattRow.getAttribute("FpattDescription");
						isIncluded = ((oracle.jbo.domain.Number) pattRow.getAttribute("FpattIsInclude")).booleanValue();
						auditMgr = CCCAuditManager.getInstance();
						auditMgr.auditFacetPattern(auditOp, facetId, facetName, targetType, entityType, patternId, pattern, patternDesc, isIncluded);
			
					}
					excPattRIt.closeRowSetIterator();
				}
			}
	   }
	   
    }

    // audit facet parameters (AFTER update in data)
    private void auditFacetParameter(String auditOp) throws SQLException {
    	if (auditOp == null) {
    		return;
    	}

	    CCCAuditManager auditMgr = CCCAuditManager.getInstance();
	    if (auditMgr.isAuditOpen(auditOp) == false) {
	    	return;
	    }

	    FacetVOImpl facetVO = getFacet1();
	    Row facetRow = facetVO.getCurrentRow();
	    if (facetRow == null) {
	    	return;
	    }
	    
	    String facetId = ((oracle.jbo.domain.Number) facetRow.getAttribute("FacetId")).stringValue();
	    String facetName = (String) facetRow.getAttribute("FacetDname");
	    String targetType = (String) facetRow.getAttribute("TypeDisplayName");
	    String entityType = (String) facetRow.getAttribute("EtypeDname");
	       
	    String paramName = null;
	    String paramDesc = null;
	    String defaultValue = null;
	    boolean isActive = false;
	    
	    // Writes one record per FacetParameter1 row for any open auditOp, unlike the pattern
	    // variant, which handles only creation.
	    FacetParameterVOImpl paramVO = getFacetParameter1();
		if (paramVO != null) {
			RowSetIterator paramRIt = paramVO.createRowSetIterator(null);
			if (paramRIt != null) {
				while (paramRIt.hasNext()) {
					Row paramRow = paramRIt.next();
					paramName = (String) paramRow.getAttribute("FparmName");
					paramDesc = (String) paramRow.getAttribute("FparmDescription");
					defaultValue = (String) paramRow.getAttribute("FparmDefaultValue");
					isActive = ((oracle.jbo.domain.Number) paramRow.getAttribute("FparmIsActive")).booleanValue();
					
					auditMgr = CCCAuditManager.getInstance();
					auditMgr.auditFacetParameter(auditOp, facetId, facetName, targetType, entityType, paramName, paramDesc, defaultValue, isActive);
				}
				paramRIt.closeRowSetIterator();
			}
		}
    }
    
    /**
	 * 
	 * Used to produce audit info about facet patterns to be deleted
	 * 
	 */
    public void auditFacetPattern(String auditOp, String facetId, String facetName, String targetType, String entityType, Connection conn) {
    	// Reads patterns straight from the database for facetId, using the caller's connection, so
    	// it must run while the pattern rows still exist. Nothing is written when auditOp or
    	// facetId is null or the audit is not open.
    	if (auditOp == null || facetId == null) {
    		return;
    	}

	    CCCAuditManager auditMgr = CCCAuditManager.getInstance();
	    if (auditMgr.isAuditOpen(auditOp) == false) {
	    	return;
	    }
	    
    	String patternId = null;
	    String pattern = null;
	    String patternDesc = null;
	    boolean isIncluded = false;
	    
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    
	    try {
	    	ps = conn.prepareStatement(CCCUtil.QUERY_GET_FACET_PATTERNS);
	    	// facetId must be a decimal number string; new Long throws NumberFormatException
	    	// otherwise.
	    	ps.setLong(1, new Long(facetId).longValue()); 
	    	rs = ps.executeQuery();
			while (rs.next()) {
					patternId = rs.getString("FPATT_ID");
					pattern = rs.getString("FPATT_PATTERN");
					patternDesc = rs.getString("FPATT_DESCRIPTION");
					// FPATT_IS_INCLUDE is read as a string and counts as included only when it
					// equals "1".
					isIncluded = rs.getString("FPATT_IS_INCLUDE").equals("1");
					auditMgr = CCCAuditManager.getInstance();
					auditMgr.auditFacetPattern(auditOp, facetId, facetName, targetType, entityType, patternId, pattern, patternDesc, isIncluded);
			}	
		} catch (SQLException se) {
			// SQLExceptions are rethrown through ComplianceUtil.setSQLException; the result set
			// and statement are closed in finally either way.
			throw ComplianceUtil.setSQLException(se);
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(ps);
		}
    	 
    }

    /**
	 * 
	 * Used to produce audit info about facet parameters to be deleted
	 * 
	 */
    public void auditFacetParameter(String auditOp, String facetId, String facetName, String targetType, String entityType, Connection conn) {
    	// Follows the same flow as the pattern variant, reading parameters with
    	// CCCUtil.QUERY_GET_FACET_PARAMS.
    	if (auditOp == null || facetId == null) {
    		return;
    	}

	    CCCAuditManager auditMgr = CCCAuditManager.getInstance();
	    if (auditMgr.isAuditOpen(auditOp) == false) {
	    	return;
	    }

	    String paramName = null;
	    String paramDesc = null;
	    String defaultValue = null;
	    boolean isActive = false;
	    
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    
	    try {
	    	
	    	ps = conn.prepareStatement(CCCUtil.QUERY_GET_FACET_PARAMS);
	    	ps.setLong(1, new Long(facetId).longValue()); 
	    	rs = ps.executeQuery();

			while (rs.next()) {
				paramName = rs.getString("FPARM_NAME");
				paramDesc = rs.getString("FPARM_DESCRIPTION");
				defaultValue = rs.getString("FPARM_DEFAULT_VALUE");
				// FPARM_IS_ACTIVE counts as active only when its string form equals "1".
				isActive = rs.getString("FPARM_IS_ACTIVE").equals("1");
				auditMgr = CCCAuditManager.getInstance();
				auditMgr.auditFacetParameter(auditOp, facetId, facetName, targetType, entityType, paramName, paramDesc, defaultValue, isActive);			
			}

		} catch (SQLException se) {
			throw ComplianceUtil.setSQLException(se);
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(ps);
		}
    }
    
    /**
     * Maps a stored action to its pattern audit operation, e.g. "edit" to "modify_facet_pattern".
     * Any other action, including null, yields null.
     */
    private String getAuditOp4Pattern(String action) {
    	String operation = null;

		if ("create".equals(action)) {
			operation = "create_facet_pattern";
		} else if ("edit".equals(action)) {
			operation = "modify_facet_pattern";
		} else if ("delete".equals(action)) {
			operation = "delete_facet_pattern";
		}

		return operation;
    }
    
    /**
     * Parameter counterpart of getAuditOp4Pattern, with the same three actions.
     */
    private String getAuditOp4Param(String action) {
    	String operation = null;

		if ("create".equals(action)) {
			operation = "create_facet_parameter";
		} else if ("edit".equals(action)) {
			operation = "modify_facet_parameter";
		} else if ("delete".equals(action)) {
			operation = "delete_facet_parameter";
		}

		return operation;
    }
    
    /**
     * A null or empty argument leaves the current list untouched. Otherwise its contents replace
     * the stored ones, so repeated calls do not accumulate.
     */
    public void setDeletedFacets(List<NameValuePairs> facets) {
    	if (facets == null || facets.isEmpty()) {
    		return;
    	}

    	if (deletedFacets == null) {
    		deletedFacets = new ArrayList<NameValuePairs>();
    	}
    	deletedFacets.clear();
		deletedFacets.addAll(facets);    	
	}
    
    /**
     * Clears in place; a null list stays null until a getter or setter creates it.
     */
    public void clearDeletedFacets() {
    	if (deletedFacets != null) {
    		deletedFacets.clear();
    	}
    }
	
	/**
	 * Creates the map lazily. A second action for the same key replaces the first, so only the
	 * latest action is audited.
	 */
	public void add2FacetPatternStatusMap(String key, String action) {
		if (facetPattStatusMap == null) {
			facetPattStatusMap = new HashMap<String, String>();
		}
		facetPattStatusMap.put(key, action);
	}
	
	public void clearFacetPatternStatusMap() {
		if (facetPattStatusMap != null) {
			facetPattStatusMap.clear();
		}
	}
	
	/**
	 * Keyed by parameter name; the latest action for a name wins.
	 */
	public void add2FacetParamStatusMap(String paramName, String action) {
		if (facetParamStatusMap == null) {
			facetParamStatusMap = new HashMap<String, String>();
		}
		facetParamStatusMap.put(paramName, action);
	}
	
	public void clearFacetParamStatusMap() {
		if (facetParamStatusMap != null) {
			facetParamStatusMap.clear();
		}
	}
	
	/**
	 * Stores the removed pattern's values under the same key used in facetPattStatusMap, which
	 * beforeCommit relies on to pair them.
	 */
	public void add2DelFacetPatternMap(String key, NameValuePairs nvp) {
		
		if (deletedFacetPattMap == null) {
			deletedFacetPattMap = new HashMap<String, NameValuePairs>();
		}
		deletedFacetPattMap.put(key, nvp);
	}
	
	public void clearDelFacetPatternMap() {
		if (deletedFacetPattMap != null) {
			deletedFacetPattMap.clear();
		}
	}
	
	/**
	 * 
	 * Container's getter for FacetTargetPropertyFilter1
	 */
	public FacetTargetPropertyFilterVOImpl getFacetTargetPropertyFilter1() {
		return (FacetTargetPropertyFilterVOImpl) findViewObject("FacetTargetPropertyFilter1");
	}

	
	public void setEntityTypesQueryVO(ViewObjectImpl entityTypesQueryVO) {
		this.entityTypesQueryVO = entityTypesQueryVO;
	}
	
	public ViewObjectImpl getEntityTypesQueryVO() {
		return entityTypesQueryVO;
	}

	/**
	 * 
	 * Container's getter for EmCccCcsMapping1
	 */
	public EMViewObjectImpl getEmCccCcsMapping1() {
		return (EMViewObjectImpl) findViewObject("EmCccCcsMapping1");
	}

	
    /**
     * Locks the facet for "edit" or "inlineedit" through FacetOp.lockMe and returns
     * "lockSucceeded" or "lockFailed". For any other operation it does nothing and returns
     * "lockSucceeded". Failures are logged and shown to the user in an error dialog with text from
     * the module's resource bundle.
     */
    @Override
    public String lockFacet(oracle.jbo.domain.Number facetId, String facetIName, String targetType, String entityType, String operationType, oracle.jbo.domain.Number ev, oracle.jbo.domain.Number cev) {
    	PreparedStatement st = null;
		Connection conn = null;

		String retstat = "lockSucceeded";
		if ("edit".equals(operationType) || "inlineedit".equals(operationType)) {
			Object[] keyValues = { facetId, facetIName };
			Key facetAltKey = new Key(keyValues);
			EntityDefImpl facetDef =  FacetEOImpl.getDefinitionObject();
			
			// The entity is found by the FacetAltKey alternate key built from (facetId,
			// facetIName).
			FacetEOImpl facetEO = (FacetEOImpl)facetDef.findByAltKey(getDBTransaction(), "FacetAltKey", facetAltKey, false, true);
			
			Locale locale = EMExecutionContext.getExecutionContext().getLocale();
			
			// Dialog texts come from the bundle for the execution context's locale.
			ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", locale);
		
			try {
				st = getDBTransaction().createPreparedStatement("commit", 1);
	        	conn = st.getConnection();
				int origCriticalVersion = facetEO.getFacetCriticalEditVersion()
						.intValue();
				// The critical-change flag from the session state bean is passed as 1 or 0.
				boolean changeCritical = getFacetStateInstance().isCriticalChange();
				int isCritical = changeCritical ? 1 : 0;

				// ev and cev are passed as ints with the flag; any failure is mapped by the catch
				// blocks below.
				FacetOp.lockMe(conn, new Long(facetEO.getFacetId().longValue()),
						ev.intValue(), cev.intValue(), isCritical);

			} catch (SQLException se) {
				s_log.warning("Sql Exception ", se);
				// Error code 20759 produces the facet-locked message.
				if (se.getErrorCode() == 20759) {

			        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("CCC_ERRHDR_FACET_LOCKED"),
			        		rb.getString("CCC_ERRMSG_FACET_LOCKED"), false, null);
					retstat = "lockFailed";
				} else if (se.getErrorCode() == 1403) { // No data found - facet
														// does not exist.
			        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("CCC_ERRHDR_FACET_LOCKED"),
			        		rb.getString("CCC_ERRMSG_FACET_DELETED"), false, null);
					retstat = "lockFailed";
				} else {
					// Any other SQL error code is logged with its message and reported with the
					// generic facet error text.
					s_log.warning("Facet Lock Error", new Object[]{se.getMessage()});
			        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("CCC_ERRHDR_FACET_LOCKED"),
			        		rb.getString("CCC_ERRMSG_FACET_UNKNOWN"), false, null);
					retstat = "lockFailed";
				}
			} catch (Exception e) {
				s_log.warning("Exception ", e);
				String msg =  MessageFormat.format(rb.getString("ERR_UNKNOWN"), e.getMessage());
		        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg,
		        		rb.getString("CCC_ERRMSG_FACET_UNKNOWN"), false, null);
				retstat = "lockFailed";
				return retstat;
			} finally {
				if (st != null) {
					JDBCUtil.close(st);
				}
			}
		}

		return retstat;

	}

	/**
	 * 
	 * Container's getter for FacetFolderParent
	 */
	public FacetFolderVOImpl getFacetFolderParent() {
		return (FacetFolderVOImpl) findViewObject("FacetFolderParent");
	}

	/**
	 * 
	 * Container's getter for FacetFolderChild
	 */
	public FacetFolderVOImpl getFacetFolderChild() {
		return (FacetFolderVOImpl) findViewObject("FacetFolderChild");
	}

	/**
	 * 
	 * Container's getter for FacetFolderParentVOToChildVOLink1
	 */
	public ViewLinkImpl getFacetFolderParentVOToChildVOLink1() {
		return (ViewLinkImpl) findViewLink("FacetFolderParentVOToChildVOLink1");
	}

	/**
	 * 
	 * Container's getter for FacetFolderLOV1
	 */
	public FacetFolderLOVVOImpl getFacetFolderLOV1() {
		return (FacetFolderLOVVOImpl) findViewObject("FacetFolderLOV1");
	}

	/**
	 * Lazy getter that never returns null; checkValues calls it to initialize the field before
	 * passivation.
	 */
	public Map<String, String> getFacetPattStatusMap()
	{
		if (facetPattStatusMap == null) {
			facetPattStatusMap = new HashMap<String, String>();
		}
	    return facetPattStatusMap;
	}

	public Map<String, String> getFacetParamStatusMap()
	{
		if (facetParamStatusMap == null) {
			facetParamStatusMap = new HashMap<String, String>();
		}
	    return facetParamStatusMap;
	}

	public Map<String, NameValuePairs> getDeletedFacetPattMap()
	{
		if (deletedFacetPattMap == null) {
			deletedFacetPattMap = new HashMap<String, NameValuePairs>();
		}
	    return deletedFacetPattMap;
	}

	/**
	 * Follows the same lazy pattern as the map getters, so callers may add to the returned list
	 * directly.
	 */
	public List<NameValuePairs> getDeletedFacets(){
		if (deletedFacets == null) {
			deletedFacets = new ArrayList<NameValuePairs>();
		}
		return deletedFacets;
	}

	/**
	 * 
	 * Container's getter for EntityTypesAllLOV1
	 */
	public oracle.sysman.core.gccompliance.model.facetLibrary.view.EntityTypesAllLOVVOImpl getEntityTypesAllLOV1() {
		return (oracle.sysman.core.gccompliance.model.facetLibrary.view.EntityTypesAllLOVVOImpl) findViewObject("EntityTypesAllLOV1");
	}
	
}
