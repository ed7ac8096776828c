package oracle.sysman.core.ecm.uimodel.search.view;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * View row for searches, with three view-link row set attributes after the plain ones; the enum
 * order defines every attribute slot.
 */
public class SearchVORowImpl extends EMViewRowImpl {
  private static Logger logger = Logger.getLogger(SearchVORowImpl.class.getName());
    /**
     * Constant order is the slot order; changing it shifts all the index constants and must match
     * the view definition.
     */
    public static enum AttributesEnum {
        DisplayName() {
            public Object get(SearchVORowImpl obj) {
                return obj.getDisplayName();
            }
            

            public void put(SearchVORowImpl obj,
                            Object value) {
                obj.setDisplayName((String)value);
            }
            
        }
        ,
        Name() {
            public Object get(SearchVORowImpl obj) {
                return obj.getName();
            }
            

            public void put(SearchVORowImpl obj,
                            Object value) {
                obj.setName((String)value);
            }
            
        }
        ,
        NameNlsid() {
            public Object get(SearchVORowImpl obj) {
                return obj.getNameNlsid();
            }
            

            public void put(SearchVORowImpl obj,
                            Object value) {
                obj.setNameNlsid((String)value);
            }
            
        }
        ,
        Owner() {
            public Object get(SearchVORowImpl obj) {
                return obj.getOwner();
            }
            

            public void put(SearchVORowImpl obj,
                            Object value) {
                obj.setOwner((String)value);
            }
            
        }
        ,
        ModifiedDate() {
            public Object get(SearchVORowImpl obj) {
                return obj.getModifiedDate();
            }
            

            public void put(SearchVORowImpl obj,
                            Object value) {
                obj.setModifiedDate((Date)value);
            }
            
        }
        ,
        CreateDate() {
            public Object get(SearchVORowImpl obj) {
                return obj.getCreateDate();
            }
            

            public void put(SearchVORowImpl obj,
                            Object value) {
                obj.setCreateDate((Date)value);
            }
            
        }
        ,
        Type() {
            public Object get(SearchVORowImpl obj) {
                return obj.getType();
            }
            

            public void put(SearchVORowImpl obj,
                            Object value) {
                obj.setType((String)value);
            }
            
        }
        ,
        SearchId() {
            public Object get(SearchVORowImpl obj) {
                return obj.getSearchId();
            }
            

            public void put(SearchVORowImpl obj,
                            Object value) {
                obj.setSearchId((oracle.jbo.domain.Number)value);
            }
            
        }
        ,
        TargetType() {
            public Object get(SearchVORowImpl obj) {
                return obj.getTargetType();
            }
            

            public void put(SearchVORowImpl obj,
                            Object value) {
                obj.setTargetType((String)value);
            }
            
        }
        ,
        SqlType() {
            public Object get(SearchVORowImpl obj) {
                return obj.getSqlType();
            }
            

            public void put(SearchVORowImpl obj,
                            Object value) {
                obj.setSqlType((String)value);
            }
            
        }
        ,
        /**
         * TargetTypeNLS is read through getTargetTypeNLS, which derives it from TargetType instead
         * of the stored slot.
         */
        TargetTypeNLS() {
            public Object get(SearchVORowImpl obj) {
                return obj.getTargetTypeNLS();
            }
            

            public void put(SearchVORowImpl obj,
                            Object value) {
                obj.setTargetTypeNLS((String)value);
            }
            
        }
        ,
        /**
         * Row set attributes have no typed setter, so writes go straight to the slot by this
         * constant's index.
         */
        TargetTypesVO1() {
            public Object get(SearchVORowImpl obj) {
                return obj.getTargetTypesVO1();
            }
            

            public void put(SearchVORowImpl obj,
                            Object value) {
                obj.setAttributeInternal(index(), value);
            }
            
        }
        ,
        SnapshotTypesVO1() {
            public Object get(SearchVORowImpl obj) {
                return obj.getSnapshotTypesVO1();
            }
            

            public void put(SearchVORowImpl obj,
                            Object value) {
                obj.setAttributeInternal(index(), value);
            }
            
        }
        ,
        CiTypesVO1() {
            public Object get(SearchVORowImpl obj) {
                return obj.getCiTypesVO1();
            }
            

            public void put(SearchVORowImpl obj,
                            Object value) {
                obj.setAttributeInternal(index(), value);
            }
            
        }
        ;
        private static AttributesEnum[] vals = null;
        /**
         * Zero offset, so slots run 0 to 13 for the 14 constants here.
         */
        private static int firstIndex = 0;
        
        public abstract Object get(SearchVORowImpl object);
        
        public abstract void put(SearchVORowImpl object,
                                 Object value);
        
        
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }
        
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }
        
        /**
         * Lazy cache without locking; a race only repeats the values() copy.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
    public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
    public static final int NAME = AttributesEnum.Name.index();
    public static final int NAMENLSID = AttributesEnum.NameNlsid.index();
    public static final int OWNER = AttributesEnum.Owner.index();
    public static final int MODIFIEDDATE = AttributesEnum.ModifiedDate.index();
    public static final int CREATEDATE = AttributesEnum.CreateDate.index();
    public static final int TYPE = AttributesEnum.Type.index();
    public static final int SEARCHID = AttributesEnum.SearchId.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int SQLTYPE = AttributesEnum.SqlType.index();
    public static final int TARGETTYPENLS = AttributesEnum.TargetTypeNLS.index();
    public static final int TARGETTYPESVO1 = AttributesEnum.TargetTypesVO1.index();
    public static final int SNAPSHOTTYPESVO1 = AttributesEnum.SnapshotTypesVO1.index();
    public static final int CITYPESVO1 = AttributesEnum.CiTypesVO1.index();
    
    /**This is the default constructor.
     */
    public SearchVORowImpl() {
    }

    /**Gets SearchEO entity object.
     */
    public EMEntityImpl getSearchEO() {
        return (EMEntityImpl)getEntity(0);
    }

    /**Gets the attribute value for the calculated attribute DisplayName
     */
    public String getDisplayName() {
        return (String)getAttributeInternal(DISPLAYNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute DisplayName
     */
    public void setDisplayName(String value) {
        setAttributeInternal(DISPLAYNAME, value);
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

    /**Gets the localized label of this row's target type.
     */
    public String getTargetTypeNLS() {
        // Ignores the stored TargetTypeNLS slot and recomputes the label from TargetType on each
        // read, so setTargetTypeNLS has no visible effect through this getter.
        return  TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute TargetTypeNLS
     */
    public void setTargetTypeNLS(String value) {
        setAttributeInternal(TARGETTYPENLS, value);
    }

    /**Gets the attribute value for the calculated attribute SqlType
     */
    public String getSqlType() {
        return (String)getAttributeInternal(SQLTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SqlType
     */
    public void setSqlType(String value) {
        setAttributeInternal(SQLTYPE, value);
    }

    /**Gets the row set held by the attribute TargetTypesVO1
     */
    public RowSet getTargetTypesVO1() {
        return (RowSet)getAttributeInternal(TARGETTYPESVO1);
    }

    /**Gets the row set held by the attribute SnapshotTypesVO1
     */
    public RowSet getSnapshotTypesVO1() {
        return (RowSet)getAttributeInternal(SNAPSHOTTYPESVO1);
    }

    /**Gets the row set held by the attribute CiTypesVO1
     */
    public RowSet getCiTypesVO1() {
        return (RowSet)getAttributeInternal(CITYPESVO1);
    }

    /**getAttrInvokeAccessor: dispatches reads of this row's attributes to their typed getters.
     */
    protected Object getAttrInvokeAccessor(int index, 
                                           AttributeDefImpl attrDef) throws Exception {
        // Reads in range dispatch to the typed getters, so generic reads of TargetTypeNLS also get
        // the computed label.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: dispatches writes of this row's attributes to their typed setters.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
