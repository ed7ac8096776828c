package oracle.sysman.core.gccompliance.model.facetLibrary.entity;

import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity implementation for the FacetFolderEO definition. Each attribute is reached by a fixed
 * index taken from AttributesEnum, and folders link to each other through a parent accessor and a
 * child row iterator.
 */
public class FacetFolderEOImpl extends EMEntityImpl {
    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public enum AttributesEnum {
        FfIname {
            public Object get(FacetFolderEOImpl obj) {
                return obj.getFfIname();
            }

            public void put(FacetFolderEOImpl obj, Object value) {
                obj.setFfIname((String)value);
            }
        }
        ,
        FfDname {
            public Object get(FacetFolderEOImpl obj) {
                return obj.getFfDname();
            }

            public void put(FacetFolderEOImpl obj, Object value) {
                obj.setFfDname((String)value);
            }
        }
        ,
        FfParentIname {
            public Object get(FacetFolderEOImpl obj) {
                return obj.getFfParentIname();
            }

            public void put(FacetFolderEOImpl obj, Object value) {
                obj.setFfParentIname((String)value);
            }
        }
        ,
        FfIsSystem {
            public Object get(FacetFolderEOImpl obj) {
                return obj.getFfIsSystem();
            }

            public void put(FacetFolderEOImpl obj, Object value) {
                obj.setFfIsSystem((Integer)value);
            }
        }
        ,
        FfDnameNlsid {
            public Object get(FacetFolderEOImpl obj) {
                return obj.getFfDnameNlsid();
            }

            public void put(FacetFolderEOImpl obj, Object value) {
                obj.setFfDnameNlsid((String)value);
            }
        }
        ,
        FfOwner {
            public Object get(FacetFolderEOImpl obj) {
                return obj.getFfOwner();
            }

            public void put(FacetFolderEOImpl obj, Object value) {
                obj.setFfOwner((String)value);
            }
        }
        ,
        FfLastupdated {
            public Object get(FacetFolderEOImpl obj) {
                return obj.getFfLastupdated();
            }

            public void put(FacetFolderEOImpl obj, Object value) {
                obj.setFfLastupdated((oracle.jbo.domain.Date)value);
            }
        }
        ,
        FacetFolderParentEntity {
            public Object get(FacetFolderEOImpl obj) {
                return obj.getFacetFolderParentEntity();
            }

            public void put(FacetFolderEOImpl obj, Object value) {
                obj.setFacetFolderParentEntity((FacetFolderEOImpl)value);
            }
        }
        ,
        FacetFolderChildEntity {
            public Object get(FacetFolderEOImpl obj) {
                return obj.getFacetFolderChildEntity();
            }

            public void put(FacetFolderEOImpl obj, Object value) {
                // There is no typed setter for the child collection, so the value is written by
                // index straight into the attribute slot.
                obj.setAttributeInternal(index(), value);
            }
        }
        ;
        /**
         * Holds the values() array after first use. values() returns a new array on every call, so
         * caching avoids a copy on each indexed access.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Attribute indexes start at zero here, so each index equals the constant's ordinal. The
         * order of the constants must match the attribute order in the entity definition.
         */
        private static int firstIndex = 0;

        public abstract Object get(FacetFolderEOImpl object);

        public abstract void put(FacetFolderEOImpl object, Object value);

        public int index() {
            // Gives the framework attribute index, for example FfDnameNlsid is 0 + 4 = 4.
            // Reordering or inserting constants shifts every later index.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // One past the last handled index. With nine constants and firstIndex 0 this is 9, so
            // valid indexes run from 0 to 8.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // Not synchronized, so racing threads may each store an array. Every stored array has
            // the same contents, so any of them gives the same lookups.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * The index constants are computed once at class load from the enum order. Code that uses them
     * directly depends on that order.
     */
    public static final int FFINAME = AttributesEnum.FfIname.index();

    public static final int FFDNAME = AttributesEnum.FfDname.index();

    public static final int FFPARENTINAME = AttributesEnum.FfParentIname.index();

    public static final int FFISSYSTEM = AttributesEnum.FfIsSystem.index();

    public static final int FFDNAMENLSID = AttributesEnum.FfDnameNlsid.index();

    public static final int FFOWNER = AttributesEnum.FfOwner.index();

    public static final int FFLASTUPDATED = AttributesEnum.FfLastupdated.index();

    public static final int FACETFOLDERPARENTENTITY = AttributesEnum.FacetFolderParentEntity.index();

    public static final int FACETFOLDERCHILDENTITY = AttributesEnum.FacetFolderChildEntity.index();

    private static EMEntityDefImpl mDefinitionObject;

    /**
     * This is the default constructor (do not remove).
     */
    public FacetFolderEOImpl() {
    }

    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
        // The definition is looked up by its full name once and then reused. The method is static
        // synchronized, so the lookup runs under the class lock.
        if (mDefinitionObject == null) {
            mDefinitionObject =
                (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.facetLibrary.entity.FacetFolderEO");
        }
        return mDefinitionObject;
    }

    /**
     * Gets the attribute value for FF_INAME using the alias name FfIname.
     * @return the FF_INAME
     */
    public String getFfIname() {
        return (String)getAttributeInternal(FFINAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for FF_INAME using the alias name FfIname.
     * @param value value to set the FF_INAME
     */
    public void setFfIname(String value) {
        setAttributeInternal(FFINAME, value);
    }

    /**
     * Gets the attribute value for FF_DNAME using the alias name FfDname.
     * @return the FF_DNAME
     */
    public String getFfDname() {
        return (String)getAttributeInternal(FFDNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for FF_DNAME using the alias name FfDname.
     * @param value value to set the FF_DNAME
     */
    public void setFfDname(String value) {
        setAttributeInternal(FFDNAME, value);
    }

    /**
     * Gets the attribute value for FF_PARENT_INAME using the alias name FfParentIname.
     * @return the FF_PARENT_INAME
     */
    public String getFfParentIname() {
        return (String)getAttributeInternal(FFPARENTINAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for FF_PARENT_INAME using the alias name FfParentIname.
     * @param value value to set the FF_PARENT_INAME
     */
    public void setFfParentIname(String value) {
        setAttributeInternal(FFPARENTINAME, value);
    }

    /**
     * Gets the attribute value for FF_IS_SYSTEM using the alias name FfIsSystem.
     * @return the FF_IS_SYSTEM
     */
    public Integer getFfIsSystem() {
        return (Integer)getAttributeInternal(FFISSYSTEM);
    }

    /**
     * Sets <code>value</code> as the attribute value for FF_IS_SYSTEM using the alias name FfIsSystem.
     * @param value value to set the FF_IS_SYSTEM
     */
    public void setFfIsSystem(Integer value) {
        setAttributeInternal(FFISSYSTEM, value);
    }

    /**
     * Gets the attribute value for FF_DNAME_NLSID using the alias name FfDnameNlsid.
     * @return the FF_DNAME_NLSID
     */
    public String getFfDnameNlsid() {
        return (String)getAttributeInternal(FFDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for FF_DNAME_NLSID using the alias name FfDnameNlsid.
     * @param value value to set the FF_DNAME_NLSID
     */
    public void setFfDnameNlsid(String value) {
        setAttributeInternal(FFDNAMENLSID, value);
    }

    /**
     * Gets the attribute value for FF_OWNER using the alias name FfOwner.
     * @return the FF_OWNER
     */
    public String getFfOwner() {
        return (String)getAttributeInternal(FFOWNER);
    }

    /**
     * Sets <code>value</code> as the attribute value for FF_OWNER using the alias name FfOwner.
     * @param value value to set the FF_OWNER
     */
    public void setFfOwner(String value) {
        setAttributeInternal(FFOWNER, value);
    }

    /**
     * Gets the attribute value for FF_LASTUPDATED using the alias name FfLastupdated.
     * @return the FF_LASTUPDATED
     */
    public oracle.jbo.domain.Date getFfLastupdated() {
        return (oracle.jbo.domain.Date)getAttributeInternal(FFLASTUPDATED);
    }

    /**
     * Sets <code>value</code> as the attribute value for FF_LASTUPDATED using the alias name FfLastupdated.
     * @param value value to set the FF_LASTUPDATED
     */
    public void setFfLastupdated(oracle.jbo.domain.Date value) {
        setAttributeInternal(FFLASTUPDATED, value);
    }

    /**
     * @param index of the attribute
     * @param attrDef attribute definition
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Only indexes inside [firstIndex, count) go through the enum accessors. For example index
        // 8 maps to FacetFolderChildEntity, and index 9 or higher falls through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        // Indexes outside the enum range are handled by the base entity implementation.
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * @param index of the attribute
     * @param value to set the attribute
     * @param attrDef of the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Uses the same range rule as the getter. Inside the range the typed put is used, which
        // casts the value and throws ClassCastException on a mismatched type.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,
                                                                                   value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Gets the attribute value for the calculated attribute FacetFolderParentEntity.
     * @return the FacetFolderParentEntity
     */
    public FacetFolderEOImpl getFacetFolderParentEntity() {
        return (FacetFolderEOImpl)getAttributeInternal(FACETFOLDERPARENTENTITY);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute FacetFolderParentEntity.
     * @param value value to set the  FacetFolderParentEntity
     */
    public void setFacetFolderParentEntity(FacetFolderEOImpl value) {
        setAttributeInternal(FACETFOLDERPARENTENTITY, value);
    }

    /**
     * Gets the Iterator for the Collection-valued calculated attribute FacetFolderChildEntity.
     * @return the RowIterator 
     */
    public RowIterator getFacetFolderChildEntity() {
        // Returns the rows whose parent is this folder. The value is calculated from the
        // association rather than stored in a column.
        return (RowIterator)getAttributeInternal(FACETFOLDERCHILDENTITY);
    }

    /**
     * @param ffInameKey key constituent
     * @return a Key object based on given key constituents.
     */
    public static Key createPrimaryKey(String ffInameKey) {
        // The primary key has a single part, the FfIname value.
        return new Key(new Object[]{ffInameKey });
    }
}
