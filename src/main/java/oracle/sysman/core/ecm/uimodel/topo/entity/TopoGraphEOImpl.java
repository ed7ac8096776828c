package oracle.sysman.core.ecm.uimodel.topo.entity;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class TopoGraphEOImpl extends EMEntityImpl {

    /**
     * Graph ids at or below S_MAX_OOB_GRAPH_ID and S_MAX_INTEGRATOR_GRAPH_ID mark id ranges. The
     * values 1 to 3 name the built-in graphs listed below.
     */
    public final static int S_INVALID_GRAPH_ID = 0;
    public final static int S_USES_GRAPH_ID = 1;
    public final static int S_USED_BY_GRAPH_ID = 2;
    public final static int S_MEMBERS_GRAPH_ID = 3;
    public final static int S_MAX_OOB_GRAPH_ID = 999;
    public final static int S_MAX_INTEGRATOR_GRAPH_ID = 4999999;

    public final static String S_USES_GRAPH_NAME = "_uses";
    public final static String S_USED_BY_GRAPH_NAME = "_usedBy";
    public final static String S_MEMBERS_GRAPH_NAME = "_systemMembers";
    public final static String S_MEMBER_OF_GRAPH_NAME = "_memberOfSystems";
    public final static String S_MEMBERS_BY_HOST_GRAPH_NAME = "_systemMembersByHost";

    public final static String S_ASSOC_GRAPH_TYPE = "assocGraphType";
    public final static String S_MEMBERS_GRAPH_TYPE = "systemMembersGraphType";
    public final static String S_MEMBER_OF_GRAPH_TYPE = "memberOfSystemsGraphType";

    public final static String S_ECM_OWNER = "_ORA_EM_ECM";
    public final static String S_ALL_TARGETS = "_ORA_ECM_ALL";
    public final static String S_ONLY_SYSTEM_TARGETS = "_SYSTEM_ONLY";

    public final static Number S_FLOW_TOP_DOWN = new Number(1);
    public final static Number S_FLOW_LEFT_RIGHT = new Number(2);

    public final static Number S_LAYOUT_NONE = new Number(0);
    public final static Number S_LAYOUT_HIERARCHICAL = new Number(1);
    public final static Number S_LAYOUT_SPARSE_GRID = new Number(6);
	/**
	 * This is the int form of S_LAYOUT_SPARSE_GRID, for comparisons with primitive layout codes;
	 * it evaluates to 6.
	 */
	public final static int S_LAYOUT_SPARSE_GRID_INT=S_LAYOUT_SPARSE_GRID.intValue();

    /**
     * These are numeric flag values for the Number-typed boolean attributes, such as IsPublic and
     * ShowRoot.
     */
    public final static Number S_NUMBER_FALSE  = new Number(0);
    public final static Number S_NUMBER_TRUE   = new Number(1);

    public final static String S_DISABLE_TIERING_PROP   = "DisableTiering";
    public final static String S_HIGHLIGHT_PATH_PROP       = "HighlightPath";
    public final static String S_NEST_TARGET_COMPONENTS_PROP = "NestTargetComponents";
    /**
     * S_PROP_TRUE and S_PROP_FALSE are string flag values for the properties named above.
     * S_ATTR_TRUE and S_ATTR_FALSE below use "T" and "F" instead, so the two sets are not
     * interchangeable.
     */
    public final static String S_PROP_TRUE = "1";
    public final static String S_PROP_FALSE = "0";

    public final static String S_GRAPH_NAME_ATTR       = "GraphName";
    public final static String S_DISPLAY_GRAPH_NAME_ATTR = "DisplayGraphName";

    public final static String S_EXCLUDE_TYPE          = "exclude";
    public final static String S_COLLAPSE_SUBTREE      = "collapseSubtree";

    public final static String S_ATTR_TRUE = "T";
    public final static String S_ATTR_FALSE = "F";



    private static Logger s_log = Logger.getLogger(TopoGraphEOImpl.class);
	private static EMEntityDefImpl mDefinitionObject;

	//Gets translated text using the client's locale. Can be used to get translated 
	//text for any resource bundle, message id and default message. If the message id
	//and bundle name is not provided, we will return the default message.
    private String getTranslatedString(String bundleName, String msgID, String defaultValue){		
    	// The lookup runs only when both the bundle name and the message id are non-null. Any
    	// lookup failure leaves retVal null, so the result falls through to the fallbacks below.
    	String retVal = null;
		boolean validLookup = false;
    	
    	if((bundleName!= null) && (msgID != null))
    		validLookup = true;

    	if(validLookup){
			try{
				// Uses the client's locale rather than the server default, so the text matches the
				// user's language.
				Locale locale = NLSUtil.getClientLocale();
				ResourceBundle rb = ResourceBundle.getBundle(bundleName,locale);
				retVal = rb.getString(msgID);
			}catch(Exception inner){
				//Exception while getting the translated string indicates
				//we should use the default message.
				s_log.finest("Error translating graph name", inner);
			}			
	    }
    	
    	//Assign the default value and then checks if it's null. If it is
    	//then we fall back to the message key.
    	if(retVal == null){
        	retVal = defaultValue;
        	if(retVal == null){
        		// The result is null only when the lookup produced nothing and both defaultValue
        		// and msgID are null.
        		retVal = msgID;
        	}    		
        }
    	
        return retVal;
    }
    
    /**
     * The order of the constants is the attribute index order. index() is ordinal() plus
     * firstIndex(), so the order must match the attribute order in the entity definition.
     * Reordering or inserting a constant shifts every index constant below.
     */
    public enum AttributesEnum {
        GraphId {
                public Object get(TopoGraphEOImpl obj) { return obj.getGraphId(); }
                public void put(TopoGraphEOImpl obj, Object value) { obj.setGraphId((oracle.jbo.domain.Number) value); }
        },
        GraphName {
                public Object get(TopoGraphEOImpl obj) { return obj.getGraphName(); }
                public void put(TopoGraphEOImpl obj, Object value) { obj.setGraphName((java.lang.String) value); }
        },
        TargetType {
                public Object get(TopoGraphEOImpl obj) { return obj.getTargetType(); }
                public void put(TopoGraphEOImpl obj, Object value) { obj.setTargetType((java.lang.String) value); }
        },
        TargetGuid {
                public Object get(TopoGraphEOImpl obj) { return obj.getTargetGuid(); }
                public void put(TopoGraphEOImpl obj, Object value) { obj.setTargetGuid((oracle.jbo.domain.Raw) value); }
        },
        Owner {
                public Object get(TopoGraphEOImpl obj) { return obj.getOwner(); }
                public void put(TopoGraphEOImpl obj, Object value) { obj.setOwner((java.lang.String) value); }
        },
        NameNlsid {
                public Object get(TopoGraphEOImpl obj) { return obj.getNameNlsid(); }
                public void put(TopoGraphEOImpl obj, Object value) { obj.setNameNlsid((java.lang.String) value); }
        },
        ResourceBundle {
                public Object get(TopoGraphEOImpl obj) { return obj.getResourceBundle(); }
                public void put(TopoGraphEOImpl obj, Object value) { obj.setResourceBundle((java.lang.String) value); }
        },
        Description {
                public Object get(TopoGraphEOImpl obj) { return obj.getDescription(); }
                public void put(TopoGraphEOImpl obj, Object value) { obj.setDescription((java.lang.String) value); }
        },
        DescNlsid {
                public Object get(TopoGraphEOImpl obj) { return obj.getDescNlsid(); }
                public void put(TopoGraphEOImpl obj, Object value) { obj.setDescNlsid((java.lang.String) value); }
        },
        Layout {
                public Object get(TopoGraphEOImpl obj) { return obj.getLayout(); }
                public void put(TopoGraphEOImpl obj, Object value) { obj.setLayout((oracle.jbo.domain.Number) value); }
        },
        Flow {
                public Object get(TopoGraphEOImpl obj) { return obj.getFlow(); }
                public void put(TopoGraphEOImpl obj, Object value) { obj.setFlow((oracle.jbo.domain.Number) value); }
        },
        ShowRoot {
                public Object get(TopoGraphEOImpl obj) { return obj.getShowRoot(); }
                public void put(TopoGraphEOImpl obj, Object value) { obj.setShowRoot((oracle.jbo.domain.Number) value); }
        },
        IsPublic {
                public Object get(TopoGraphEOImpl obj) { return obj.getIsPublic(); }
                public void put(TopoGraphEOImpl obj, Object value) { obj.setIsPublic((oracle.jbo.domain.Number) value); }
        },
        IsDefaultGraph {
                public Object get(TopoGraphEOImpl obj) { return obj.getIsDefaultGraph(); }
                public void put(TopoGraphEOImpl obj, Object value) { obj.setIsDefaultGraph((oracle.jbo.domain.Number) value); }
        },
        IsSystemBased {
                public Object get(TopoGraphEOImpl obj) { return obj.getIsSystemBased(); }
                public void put(TopoGraphEOImpl obj, Object value) { obj.setIsSystemBased((oracle.jbo.domain.Number) value); }
        },
        DisplayGraphName {
                public Object get(TopoGraphEOImpl obj) { return obj.getDisplayGraphName(); }
                public void put(TopoGraphEOImpl obj, Object value) { obj.setDisplayGraphName((java.lang.String) value); }
        },
        DisplayDescription {
                public Object get(TopoGraphEOImpl obj) { return obj.getDisplayDescription(); }
                public void put(TopoGraphEOImpl obj, Object value) { obj.setDisplayDescription((java.lang.String) value); }
        },
        TargetName {
                public Object get(TopoGraphEOImpl obj) { return obj.getTargetName(); }
                public void put(TopoGraphEOImpl obj, Object value) { obj.setTargetName((java.lang.String) value); }
        },
        CallbackClass {
                public Object get(TopoGraphEOImpl obj) { return obj.getCallbackClass(); }
                public void put(TopoGraphEOImpl obj, Object value) { obj.setCallbackClass((java.lang.String) value); }
        },
        TopoGraphGroup {
                public Object get(TopoGraphEOImpl obj) { return obj.getTopoGraphGroup(); }
                // Accessor attributes have no typed setter, so writes go directly through the
                // framework slot for this index.
                public void put(TopoGraphEOImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        TopoGraphGroupAssoc {
                public Object get(TopoGraphEOImpl obj) { return obj.getTopoGraphGroupAssoc(); }
                public void put(TopoGraphEOImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        TopoGraphTier {
                public Object get(TopoGraphEOImpl obj) { return obj.getTopoGraphTier(); }
                public void put(TopoGraphEOImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        ManagementEntityType {
                public Object get(TopoGraphEOImpl obj) { return obj.getManagementEntityType(); }
                // The associated entity is stored as a plain EMEntityImpl, so any subclass is
                // accepted without a narrower cast.
                public void put(TopoGraphEOImpl obj, Object value) { obj.setManagementEntityType((EMEntityImpl) value); }
        },
        TopoGraphDefault {
                public Object get(TopoGraphEOImpl obj) { return obj.getTopoGraphDefault(); }
                public void put(TopoGraphEOImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        TopoGraphProperty {
                public Object get(TopoGraphEOImpl obj) { return obj.getTopoGraphProperty(); }
                public void put(TopoGraphEOImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        TargetTypeAttr {
                public Object get(TopoGraphEOImpl obj) { return obj.getTargetTypeAttr(); }
                public void put(TopoGraphEOImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        };
        public abstract Object get(TopoGraphEOImpl object);
        public abstract void put(TopoGraphEOImpl object, Object value);

        public int index() {
            // With firstIndex() equal to 0, GraphId is 0 and TargetTypeAttr is 25.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
                return 0;
        }

        public static int count() {
            // This is the exclusive upper bound for the index range handled by the enum. Indexes
            // at or above it go to the superclass.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // Caches values() so later calls avoid the array copy that values() makes on every
            // call. Concurrent first calls may each assign an equal array, which is harmless.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        private static AttributesEnum[] vals = null;
    };



    /**
     * These constants are derived from enum ordinals at class load time, so they follow any change
     * in the order of the constants.
     */
    public static final int GRAPHID = AttributesEnum.GraphId.index();
    public static final int GRAPHNAME = AttributesEnum.GraphName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int OWNER = AttributesEnum.Owner.index();
    public static final int NAMENLSID = AttributesEnum.NameNlsid.index();
    public static final int RESOURCEBUNDLE = AttributesEnum.ResourceBundle.index();
    public static final int DESCRIPTION = AttributesEnum.Description.index();
    public static final int DESCNLSID = AttributesEnum.DescNlsid.index();
    public static final int LAYOUT = AttributesEnum.Layout.index();
    public static final int FLOW = AttributesEnum.Flow.index();
    public static final int SHOWROOT = AttributesEnum.ShowRoot.index();
    public static final int ISPUBLIC = AttributesEnum.IsPublic.index();
    public static final int ISDEFAULTGRAPH = AttributesEnum.IsDefaultGraph.index();
    public static final int ISSYSTEMBASED = AttributesEnum.IsSystemBased.index();
    public static final int DISPLAYGRAPHNAME = AttributesEnum.DisplayGraphName.index();
    public static final int DISPLAYDESCRIPTION = AttributesEnum.DisplayDescription.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int CALLBACKCLASS = AttributesEnum.CallbackClass.index();
    public static final int TOPOGRAPHGROUP = AttributesEnum.TopoGraphGroup.index();
    public static final int TOPOGRAPHGROUPASSOC = AttributesEnum.TopoGraphGroupAssoc.index();
    public static final int TOPOGRAPHTIER = AttributesEnum.TopoGraphTier.index();
    public static final int MANAGEMENTENTITYTYPE = AttributesEnum.ManagementEntityType.index();
    public static final int TOPOGRAPHDEFAULT = AttributesEnum.TopoGraphDefault.index();
    public static final int TOPOGRAPHPROPERTY = AttributesEnum.TopoGraphProperty.index();
    public static final int TARGETTYPEATTR = AttributesEnum.TargetTypeAttr.index();

	/**
	 * oracle.sysman.core.ecm.uimodel.topo.entity.TopoGraphEO.<code>getDefinitionObject</code> Gets the metadata information for this entity.
	 */
	public synchronized static EntityDefImpl getDefinitionObject() {
		// Lazily resolves the definition once per class and caches it in a static field. The
		// method is synchronized so only one lookup result is stored.
		if( mDefinitionObject == null ) {
			mDefinitionObject = ( EMEntityDefImpl )EntityDefImpl.findDefObject( "oracle.sysman.core.ecm.uimodel.topo.entity.TopoGraphEO" );
		}

		return mDefinitionObject;
	}

    /**
     * Gets the attribute value for Graph Identifier, using the alias name GraphId
     */
    public Number getGraphId() {
        return ( Number )getAttributeInternal( GRAPHID );
    }

    /**
     * Sets <code>value</code> as attribute value for Graph Identifier
     */
    public void setGraphId( Number value ) {
        setAttributeInternal( GRAPHID, value );
    }

    /**
     * Gets the attribute value for Graph Name, using the alias name GraphName
     */
    public String getGraphName() {
        return ( String )getAttributeInternal( GRAPHNAME );
    }

    /**
     * Sets <code>value</code> as attribute value for Graph Name
     */
    public void setGraphName( String value ) {
        setAttributeInternal( GRAPHNAME, value );
        // Clearing the cached display name first makes the next call re-derive it from the new
        // graph name. Without the clear, the old translated name would remain in place.
        setAttributeInternal( DISPLAYGRAPHNAME, null );
        // Fills in DisplayGraphName right away from the bundle, the NLS id or the new graph name,
        // so the attribute is never left null after a rename.
        getDisplayGraphName();
    }

    /**
     * Gets the attribute value for Target type, using the alias name TargetType
     */
    public String getTargetType() {
        return ( String )getAttributeInternal( TARGETTYPE );
    }

    /**
     * Sets <code>value</code> as attribute value for Target type
     */
    public void setTargetType( String value ) {
        setAttributeInternal( TARGETTYPE, value );
    }

    /**
     * Gets the attribute value for Management Entity Identifier, using the alias name TargetGuid
     */
    public Raw getTargetGuid() {
        return ( Raw )getAttributeInternal( TARGETGUID );
    }

    /**
     * Sets <code>value</code> as attribute value for Management Entity Identifier
     */
    public void setTargetGuid( Raw value ) {
        setAttributeInternal( TARGETGUID, value );
    }

    /**
     * Gets the attribute value for Owner, using the alias name Owner
     */
    public String getOwner() {
        return ( String )getAttributeInternal( OWNER );
    }

    /**
     * Sets <code>value</code> as attribute value for Owner
     */
    public void setOwner( String value ) {
        setAttributeInternal( OWNER, value );
    }

    /**
     * Gets the attribute value for Name Nlsid, using the alias name NameNlsid
     */
    public String getNameNlsid() {
        return ( String )getAttributeInternal( NAMENLSID );
    }

    /**
     * Sets <code>value</code> as attribute value for Name Nlsid
     */
    public void setNameNlsid( String value ) {
        setAttributeInternal( NAMENLSID, value );
    }

    /**
     * Gets the attribute value for Resource bundle, using the alias name ResourceBundle
     */
    public String getResourceBundle() {
        return ( String )getAttributeInternal( RESOURCEBUNDLE );
    }

    /**
     * Sets <code>value</code> as attribute value for Resource bundle
     */
    public void setResourceBundle( String value ) {
        setAttributeInternal( RESOURCEBUNDLE, value );
    }

    /**
     * Gets the attribute value for Description, using the alias name Description
     */
    public String getDescription() {
        return ( String )getAttributeInternal( DESCRIPTION );
    }

    /**
     * Sets <code>value</code> as attribute value for Description
     */
    public void setDescription( String value ) {
        setAttributeInternal( DESCRIPTION, value );
        // As in setGraphName, the cached display description is cleared first so the next call
        // re-derives it from the new description.
        setAttributeInternal( DISPLAYDESCRIPTION, null );
        getDisplayDescription();
    }

    /**
     * Gets the attribute value for Description nlsid, using the alias name DescNlsid
     */
    public String getDescNlsid() {
        return ( String )getAttributeInternal( DESCNLSID );
    }

    /**
     * Sets <code>value</code> as attribute value for Description nlsid
     */
    public void setDescNlsid( String value ) {
        setAttributeInternal( DESCNLSID, value );
    }

    /**
     * Gets the attribute value for Layout, using the alias name Layout
     */
    public Number getLayout() {
        return ( Number )getAttributeInternal( LAYOUT );
    }

    /**
     * Sets <code>value</code> as attribute value for Layout
     */
    public void setLayout( Number value ) {
        setAttributeInternal( LAYOUT, value );
    }

    /**
     * Gets the attribute value for Flow, using the alias name Flow
     */
    public Number getFlow() {
        return ( Number )getAttributeInternal( FLOW );
    }

    /**
     * Sets <code>value</code> as attribute value for Flow
     */
    public void setFlow( Number value ) {
        setAttributeInternal( FLOW, value );
    }

    /**
     * Gets the attribute value for Show root, using the alias name ShowRoot
     */
    public Number getShowRoot() {
        return ( Number )getAttributeInternal( SHOWROOT );
    }

    /**
     * Sets <code>value</code> as attribute value for Show root
     */
    public void setShowRoot( Number value ) {
        setAttributeInternal( SHOWROOT, value );
    }

    /**
     * Gets the attribute value for Is public, using the alias name IsPublic
     */
    public Number getIsPublic() {
        return ( Number )getAttributeInternal( ISPUBLIC );
    }

    /**
     * Sets <code>value</code> as attribute value for Is public
     */
    public void setIsPublic( Number value ) {
        setAttributeInternal( ISPUBLIC, value );
    }

    /**
     * Gets the attribute value for Is default graph, using the alias name IsDefaultGraph
     */
    public Number getIsDefaultGraph() {
        return ( Number )getAttributeInternal( ISDEFAULTGRAPH );
    }

    /**
     * Sets <code>value</code> as attribute value for Is default graph
     */
    public void setIsDefaultGraph( Number value ) {
        setAttributeInternal( ISDEFAULTGRAPH, value );
    }

    /**
     * Gets the attribute value for Is system based, using the alias name IsSystemBased
     */
    public Number getIsSystemBased() {
        return ( Number )getAttributeInternal( ISSYSTEMBASED );
    }

    /**
     * Sets <code>value</code> as attribute value for Is system based
     */
    public void setIsSystemBased( Number value ) {
        setAttributeInternal( ISSYSTEMBASED, value );
    }

    /**
     * Gets the attribute value for Display Graph name, using the alias name DisplayGraphName
     */
    public String getDisplayGraphName() {
        String graphName = ( String )getAttributeInternal( DISPLAYGRAPHNAME );

        // Treats null and "" alike as "not yet derived". A translation that yields "" is therefore
        // looked up again on every read.
        if( graphName== null || graphName.length() == 0) {
        	// Fallback order is the translated text, then GraphName, then the NLS id. For example,
        	// bundle lookup failing with GraphName "_uses" gives "_uses".
        	graphName = getTranslatedString(getResourceBundle(),getNameNlsid(), getGraphName());
        
        	// Only a non-null result is cached. If the bundle, NLS id and GraphName are all null,
        	// the getter returns null and tries again next time.
        	if(graphName != null) {
        		this.setDisplayGraphName(graphName);
        	}            
        }

        return graphName;
    }

    /**
     * Sets <code>value</code> as attribute value for Display Graph name
     */
    public void setDisplayGraphName( String value ) {
        setAttributeInternal( DISPLAYGRAPHNAME, value );
    }

    /**
     * Gets the attribute value for Graph Description, using the alias name DisplayDescription
     */
    public String getDisplayDescription() {
    	String desc = ( String )getAttributeInternal( DISPLAYDESCRIPTION );

    	// Same rule as getDisplayGraphName: an empty or null value triggers a fresh lookup,
    	// falling back to the Description attribute and then to DescNlsid.
    	if( desc== null || desc.length() == 0) {
    		desc = getTranslatedString(getResourceBundle(),getDescNlsid(), getDescription());

            if(desc != null) {
                this.setDisplayDescription(desc);
            }
    	}

        return desc;
    }

    /**
     * Sets <code>value</code> as attribute value for Graph Description
     */
    public void setDisplayDescription( String value ) {
        setAttributeInternal( DISPLAYDESCRIPTION, value );
    }

    /**
     * Gets the attribute value for Target name, using the alias name TargetName
     */
    public String getTargetName() {
        return ( String )getAttributeInternal( TARGETNAME );
    }

    /**
     * Sets <code>value</code> as attribute value for Target name
     */
    public void setTargetName( String value ) {
        setAttributeInternal( TARGETNAME, value );
    }

    /**
     * Gets the attribute value for Callback class name, using the alias name CallbackClass
     */
    public String getCallbackClass() {
        return ( String )getAttributeInternal( CALLBACKCLASS );
    }

    /**
     * Sets <code>value</code> as attribute value for Callback class name
     */
    public void setCallbackClass( String value ) {
        setAttributeInternal( CALLBACKCLASS, value );
    }

    /**
     * getAttrInvokeAccessor: dispatches reads of this entity's attributes to their typed getters.
     */
    protected Object getAttrInvokeAccessor( int index, AttributeDefImpl attrDef ) throws Exception {
        // Indexes inside the enum range go to the typed getter. Any other index is left to the
        // superclass.
        if( ( index >= AttributesEnum.firstIndex() ) && ( index < AttributesEnum.count() ) ) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get( this );
        }
        return super.getAttrInvokeAccessor( index, attrDef );
    }

    /**
     * setAttrInvokeAccessor: dispatches writes of this entity's attributes to their typed setters.
     */
    protected void setAttrInvokeAccessor( int index, Object value, AttributeDefImpl attrDef ) throws Exception {
        if( ( index >= AttributesEnum.firstIndex() ) && ( index < AttributesEnum.count() ) ) {
            // Subtracting firstIndex() turns the attribute index into a position in the array.
            // Currently this subtraction has no effect, since firstIndex() is 0.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put( this, value );
            return;
        } else {
            super.setAttrInvokeAccessor( index, value, attrDef );
            return;
        }
    }

    /**
     * Gets the view accessor <code>RowIterator</code> TopoGraphGroup.
     */
    public RowIterator getTopoGraphGroup() {
        return ( RowIterator )getAttributeInternal( TOPOGRAPHGROUP );
    }


    /**
     * Gets the view accessor <code>RowIterator</code> TopoGraphGroupAssoc.
     */
    public RowIterator getTopoGraphGroupAssoc() {
        return ( RowIterator )getAttributeInternal( TOPOGRAPHGROUPASSOC );
    }


    /**
     * Gets the view accessor <code>RowIterator</code> TopoGraphTier.
     */
    public RowIterator getTopoGraphTier() {
        return ( RowIterator )getAttributeInternal( TOPOGRAPHTIER );
    }


    /**
     * Gets the associated ManagementEntityType entity
     */
    public EMEntityImpl getManagementEntityType() {
        return ( EMEntityImpl )getAttributeInternal( MANAGEMENTENTITYTYPE );
    }

    /**
     * Sets <code>value</code> as the associated ManagementEntityType entity
     */
    public void setManagementEntityType( EMEntityImpl value ) {
        setAttributeInternal( MANAGEMENTENTITYTYPE, value );
    }

    /**
     * Gets the view accessor <code>RowIterator</code> TopoGraphDefault.
     */
    public RowIterator getTopoGraphDefault() {
        return ( RowIterator )getAttributeInternal( TOPOGRAPHDEFAULT );
    }


    /**
     * Gets the view accessor <code>RowIterator</code> TopoGraphProperty.
     */
    public RowIterator getTopoGraphProperty() {
        return ( RowIterator )getAttributeInternal( TOPOGRAPHPROPERTY );
    }


    /**
     * Gets the view accessor <code>RowIterator</code> TargetTypeAttr.
     */
    public RowIterator getTargetTypeAttr() {
        return ( RowIterator )getAttributeInternal( TARGETTYPEATTR );
    }


    /**
     * Creates a Key object based on given key constituents
     */
    public static Key createPrimaryKey( Number graphId ) {
        // The primary key is the graph id alone. A null graphId is placed into the key unchanged.
        return new Key( new Object[] { graphId });
    }

}
