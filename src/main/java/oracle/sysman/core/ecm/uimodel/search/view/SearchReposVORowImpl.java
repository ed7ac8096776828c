package oracle.sysman.core.ecm.uimodel.search.view;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View row over the shared search entity; the enum below maps each attribute slot to its typed
 * getter and setter so generic attribute access reaches the same code as the typed methods.
 */
public class SearchReposVORowImpl extends EMViewRowImpl {
    private static Logger logger = Logger.getLogger(SearchReposVORowImpl.class.getName());
    /**
     * Constant order is the attribute index order: each constant's ordinal plus firstIndex is its
     * slot, so reordering or inserting constants shifts every index constant below and must match
     * the view definition's attribute order.
     */
    public static enum AttributesEnum {
        CompositeTargetName() {
            public Object get(SearchReposVORowImpl obj) {
                return obj.getCompositeTargetName();
            }
            

            public void put(SearchReposVORowImpl obj,
                            Object value) {
                obj.setCompositeTargetName((String)value);
            }
            
        }
        ,
        CompositeTargetType() {
            public Object get(SearchReposVORowImpl obj) {
                return obj.getCompositeTargetType();
            }
            

            public void put(SearchReposVORowImpl obj,
                            Object value) {
                obj.setCompositeTargetType((String)value);
            }
            
        }
        ,
        ConfigurationItemType() {
            public Object get(SearchReposVORowImpl obj) {
                return obj.getConfigurationItemType();
            }
            

            public void put(SearchReposVORowImpl obj,
                            Object value) {
                obj.setConfigurationItemType((String)value);
            }
            
        }
        ,
        CreateDate() {
            public Object get(SearchReposVORowImpl obj) {
                return obj.getCreateDate();
            }
            

            public void put(SearchReposVORowImpl obj,
                            Object value) {
                obj.setCreateDate((Date)value);
            }
            
        }
        ,
        Description() {
            public Object get(SearchReposVORowImpl obj) {
                return obj.getDescription();
            }
            

            public void put(SearchReposVORowImpl obj,
                            Object value) {
                obj.setDescription((String)value);
            }
            
        }
        ,
        DisplayName() {
            public Object get(SearchReposVORowImpl obj) {
                return obj.getDisplayName();
            }
            

            public void put(SearchReposVORowImpl obj,
                            Object value) {
                obj.setDisplayName((String)value);
            }
            
        }
        ,
        Host() {
            public Object get(SearchReposVORowImpl obj) {
                return obj.getHost();
            }
            

            public void put(SearchReposVORowImpl obj,
                            Object value) {
                obj.setHost((String)value);
            }
            
        }
        ,
        ModifiedDate() {
            public Object get(SearchReposVORowImpl obj) {
                return obj.getModifiedDate();
            }
            

            public void put(SearchReposVORowImpl obj,
                            Object value) {
                obj.setModifiedDate((Date)value);
            }
            
        }
        ,
        Name() {
            public Object get(SearchReposVORowImpl obj) {
                return obj.getName();
            }
            

            public void put(SearchReposVORowImpl obj,
                            Object value) {
                obj.setName((String)value);
            }
            
        }
        ,
        Owner() {
            public Object get(SearchReposVORowImpl obj) {
                return obj.getOwner();
            }
            

            public void put(SearchReposVORowImpl obj,
                            Object value) {
                obj.setOwner((String)value);
            }
            
        }
        ,
        PluginId() {
            public Object get(SearchReposVORowImpl obj) {
                return obj.getPluginId();
            }
            

            public void put(SearchReposVORowImpl obj,
                            Object value) {
                obj.setPluginId((String)value);
            }
            
        }
        ,
        SearchId() {
            public Object get(SearchReposVORowImpl obj) {
                return obj.getSearchId();
            }
            

            public void put(SearchReposVORowImpl obj,
                            Object value) {
                obj.setSearchId((oracle.jbo.domain.Number)value);
            }
            
        }
        ,
        SnapshotType() {
            public Object get(SearchReposVORowImpl obj) {
                return obj.getSnapshotType();
            }
            

            public void put(SearchReposVORowImpl obj,
                            Object value) {
                obj.setSnapshotType((String)value);
            }
            
        }
        ,
        TargetName() {
            public Object get(SearchReposVORowImpl obj) {
                return obj.getTargetName();
            }
            

            public void put(SearchReposVORowImpl obj,
                            Object value) {
                obj.setTargetName((String)value);
            }
            
        }
        ,
        TargetType() {
            public Object get(SearchReposVORowImpl obj) {
                return obj.getTargetType();
            }
            

            public void put(SearchReposVORowImpl obj,
                            Object value) {
                obj.setTargetType((String)value);
            }
            
        }
        ,
        Type() {
            public Object get(SearchReposVORowImpl obj) {
                return obj.getType();
            }
            

            public void put(SearchReposVORowImpl obj,
                            Object value) {
                obj.setType((String)value);
            }
            
        }
        ,
        NameNlsid() {
            public Object get(SearchReposVORowImpl obj) {
                return obj.getNameNlsid();
            }
            

            public void put(SearchReposVORowImpl obj,
                            Object value) {
                obj.setNameNlsid((String)value);
            }
            
        }
        ;
        /**
         * Cached copy of values(), filled on first use so repeated dispatch does not clone the
         * array each time.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Zero means this row's attributes start at slot 0; every index and count is offset by it.
         */
        private static int firstIndex = 0;
        
        public abstract Object get(SearchReposVORowImpl object);
        
        public abstract void put(SearchReposVORowImpl object,
                                 Object value);
        
        
        /**
         * Slot of this attribute in the row, for example Host is ordinal 6 and so slot 6 while
         * firstIndex is 0.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }
        
        /**
         * One past the last slot this enum handles; with 17 constants and firstIndex 0 it is 17.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }
        
        /**
         * Lazily initialised without locking; two threads may both call values(), which yields
         * equal arrays, so the race only costs an extra copy.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
    /**
     * Computed once at class load from the enum order, so these constants always agree with the
     * enum's slot numbers.
     */
    public static final int COMPOSITETARGETNAME = AttributesEnum.CompositeTargetName.index();
    public static final int COMPOSITETARGETTYPE = AttributesEnum.CompositeTargetType.index();
    public static final int CONFIGURATIONITEMTYPE = AttributesEnum.ConfigurationItemType.index();
    public static final int CREATEDATE = AttributesEnum.CreateDate.index();
    public static final int DESCRIPTION = AttributesEnum.Description.index();
    public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
    public static final int HOST = AttributesEnum.Host.index();
    public static final int MODIFIEDDATE = AttributesEnum.ModifiedDate.index();
    public static final int NAME = AttributesEnum.Name.index();
    public static final int OWNER = AttributesEnum.Owner.index();
    public static final int PLUGINID = AttributesEnum.PluginId.index();
    public static final int SEARCHID = AttributesEnum.SearchId.index();
    public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int TYPE = AttributesEnum.Type.index();
    public static final int NAMENLSID = AttributesEnum.NameNlsid.index();

    /**This is the default constructor.
     */
    public SearchReposVORowImpl() {
    }

    /**Gets SearchEO entity object.
     */
    public EMEntityImpl getSearchEO() {
        // The row is backed by a single entity usage at position 0.
        return (EMEntityImpl)getEntity(0);
    }

    /**Gets the attribute value for the calculated attribute CompositeTargetName
     */
    public String getCompositeTargetName() {
        return (String)getAttributeInternal(COMPOSITETARGETNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute CompositeTargetName
     */
    public void setCompositeTargetName(String value) {
        setAttributeInternal(COMPOSITETARGETNAME, value);
    }

    /**Gets the attribute value for the calculated attribute CompositeTargetType
     */
    public String getCompositeTargetType() {
        return (String)getAttributeInternal(COMPOSITETARGETTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute CompositeTargetType
     */
    public void setCompositeTargetType(String value) {
        setAttributeInternal(COMPOSITETARGETTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute ConfigurationItemType
     */
    public String getConfigurationItemType() {
        return (String)getAttributeInternal(CONFIGURATIONITEMTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ConfigurationItemType
     */
    public void setConfigurationItemType(String value) {
        setAttributeInternal(CONFIGURATIONITEMTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute CreateDate
     */
    public Date getCreateDate() {
        return (Date)getAttributeInternal(CREATEDATE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute CreateDate
     */
    public void setCreateDate(Date value) {
        setAttributeInternal(CREATEDATE, value);
    }

    /**Gets the attribute value for the calculated attribute Description
     */
    public String getDescription() {
        return (String)getAttributeInternal(DESCRIPTION);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Description
     */
    public void setDescription(String value) {
        setAttributeInternal(DESCRIPTION, value);
    }

    /**Gets the attribute DisplayName
     */
    public String getDisplayName() {
        // Looks up a localized display name in the message table on every call, falling back to
        // the stored DisplayName attribute when no message is found or the lookup fails.
        String displayName = null;
        String defaultDisplayName = (String)getAttributeInternal(DISPLAYNAME);
        String l_QUERY = null;
        // Bound in order: subsystem, language, country, then the message id.
        l_QUERY =  " SELECT MESSAGE" +
        " " +
        "   FROM MGMT_MESSAGES" +
        " " +
        "  WHERE SUBSYSTEM=? AND LANGUAGE_CODE=? AND COUNTRY_CODE = ?" +
        " " +
        "AND MESSAGE_ID = ?";
        
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try {
            int i = 0;
            // Each call prepares and closes its own statement, so reading this attribute for many
            // rows issues one query per row.
            stmt = getDBTransaction().createPreparedStatement(l_QUERY, 
                                                              -1);
            stmt.setString(++i, "EM_ECM_SEARCH");
            stmt.setString(++i, 
                           EMExecutionContext.getExecutionContext().getLocale().getLanguage());
            // An empty locale country is bound as a single space, so messages stored without a
            // country are keyed by a space rather than by an empty or null value.
            if (EMExecutionContext.getExecutionContext().getLocale().getCountry().trim().equals("")) {
              stmt.setString(++i, " ");                                                
            } else {
              stmt.setString(++i, EMExecutionContext.getExecutionContext().getLocale().getCountry());
            }
            // Message id is Name and NameNlsid joined by a dot; a null part is concatenated as the
            // text "null".
            stmt.setString(++i, getName() + "." + getNameNlsid());
            rs = stmt.executeQuery();
            // If several rows match, the last non-null message wins.
            while (rs.next()) {
                if (rs.getString(1) != null) {
                    displayName = rs.getString(1);
                }
            } 
        } catch (Exception e) {
            if (logger.isFinerEnabled()) {
                logger.finer("ECM SEARCH: Error getting  " + e.toString());
            }
        } finally {
            // Close errors are ignored so they cannot replace the value being returned.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
            }
        }
        // Null here means no usable message was found, so the stored attribute is returned
        // unchanged.
        if (displayName==null) {
          displayName = defaultDisplayName;
        }
        return displayName;

    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute DisplayName
     */
    public void setDisplayName(String value) {
        setAttributeInternal(DISPLAYNAME, value);
    }

    /**Gets the attribute value for the calculated attribute Host
     */
    public String getHost() {
        return (String)getAttributeInternal(HOST);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Host
     */
    public void setHost(String value) {
        setAttributeInternal(HOST, value);
    }

    /**Gets the attribute value for the calculated attribute ModifiedDate
     */
    public Date getModifiedDate() {
        return (Date)getAttributeInternal(MODIFIEDDATE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ModifiedDate
     */
    public void setModifiedDate(Date value) {
        setAttributeInternal(MODIFIEDDATE, value);
    }

    /**Gets the attribute value for the calculated attribute Name
     */
    public String getName() {
        return (String)getAttributeInternal(NAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Name
     */
    public void setName(String value) {
        setAttributeInternal(NAME, value);
    }

    /**Gets the attribute value for the calculated attribute Owner
     */
    public String getOwner() {
        return (String)getAttributeInternal(OWNER);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Owner
     */
    public void setOwner(String value) {
        setAttributeInternal(OWNER, value);
    }

    /**Gets the attribute value for the calculated attribute PluginId
     */
    public String getPluginId() {
        return (String)getAttributeInternal(PLUGINID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute PluginId
     */
    public void setPluginId(String value) {
        setAttributeInternal(PLUGINID, value);
    }

    /**Gets the attribute value for the calculated attribute SearchId
     */
    public oracle.jbo.domain.Number getSearchId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SEARCHID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SearchId
     */
    public void setSearchId(oracle.jbo.domain.Number value) {
        setAttributeInternal(SEARCHID, value);
    }

    /**Gets the attribute value for the calculated attribute SnapshotType
     */
    public String getSnapshotType() {
        return (String)getAttributeInternal(SNAPSHOTTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SnapshotType
     */
    public void setSnapshotType(String value) {
        setAttributeInternal(SNAPSHOTTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute TargetName
     */
    public String getTargetName() {
        return (String)getAttributeInternal(TARGETNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**Gets the attribute value for the calculated attribute TargetType
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute Type
     */
    public String getType() {
        return (String)getAttributeInternal(TYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Type
     */
    public void setType(String value) {
        setAttributeInternal(TYPE, value);
    }

    /**Gets the attribute value for the calculated attribute NameNlsid
     */
    public String getNameNlsid() {
        return (String)getAttributeInternal(NAMENLSID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute NameNlsid
     */
    public void setNameNlsid(String value) {
        setAttributeInternal(NAMENLSID, value);
    }

    /**getAttrInvokeAccessor: dispatches reads of this row's attributes to their typed getters.
     */
    protected Object getAttrInvokeAccessor(int index, 
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes inside this enum's range go to the typed accessors, so the overridden
        // getDisplayName runs even for generic attribute reads; others go to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: dispatches writes of this row's attributes to their typed setters.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Writes inside the enum's range use the typed setters, which cast the value and throw
        // ClassCastException on a wrong type.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
