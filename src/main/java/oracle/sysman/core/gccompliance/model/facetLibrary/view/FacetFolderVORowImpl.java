package oracle.sysman.core.gccompliance.model.facetLibrary.view;

import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.entity.FacetFolderEOImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for FacetFolderVO, based on FacetFolderEO, with a child-folder view accessor.
 */
public class FacetFolderVORowImpl extends EMViewRowImpl {

    /**
     * Indexes run from 0 for FfIname to 7 for FacetFolderChildView, following enum order.
     */
    public static final int FFINAME = AttributesEnum.FfIname.index();
    public static final int FFDNAME = AttributesEnum.FfDname.index();
    public static final int FFPARENTINAME = AttributesEnum.FfParentIname.index();
    public static final int FFISSYSTEM = AttributesEnum.FfIsSystem.index();
    public static final int FFDNAMENLSID = AttributesEnum.FfDnameNlsid.index();
    public static final int FFOWNER = AttributesEnum.FfOwner.index();
    public static final int FFLASTUPDATED = AttributesEnum.FfLastupdated.index();
    public static final int FACETFOLDERCHILDVIEW = AttributesEnum.FacetFolderChildView.index();

    /**
     * This is the default constructor (do not remove).
     */
    public FacetFolderVORowImpl() {
    }

    /**
     * Gets FacetFolderEO entity object.
     * @return the FacetFolderEO
     */
    public FacetFolderEOImpl getFacetFolderEO() {
        // Entity usage 0 is FacetFolderEO; the cast fails if the view's first usage changes.
        return (FacetFolderEOImpl) getEntity(0);
    }

    /**
     * Gets the attribute value for the calculated attribute FfIname.
     * @return the FfIname
     */
    public String getFfIname() {
        return (String) getAttributeInternal(FFINAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for FfIname.
     * @param value value to set the FfIname
     */
    public void setFfIname(String value) {
        setAttributeInternal(FFINAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute FfDname.
     * @return the FfDname
     */
    public String getFfDname() {
        String nlsvalue;
        // Bundle lookup uses the session locale, so the same row can show different names per
        // session.
        ResourceBundle cccRscBundle =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg",
                                     this.getApplicationModule().getSession().getLocale());
        
        // Unlike the LOV row, no dash prefix is kept; the whole name is either translated or
        // stored.
        nlsvalue = ComplianceUtil.getProxyValue(cccRscBundle, getFfDnameNlsid());
        // A null proxy value means no translation exists, so the stored FfDname is returned.
        if (nlsvalue == null)
             nlsvalue = (String)getAttributeInternal(FFDNAME);
        return nlsvalue;
    }

    /**
     * Sets <code>value</code> as the attribute value for FfDname.
     * @param value value to set the FfDname
     */
    public void setFfDname(String value) {
        setAttributeInternal(FFDNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute FfParentIname.
     * @return the FfParentIname
     */
    public String getFfParentIname() {
        return (String) getAttributeInternal(FFPARENTINAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for FfParentIname.
     * @param value value to set the FfParentIname
     */
    public void setFfParentIname(String value) {
        setAttributeInternal(FFPARENTINAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute FfIsSystem.
     * @return the FfIsSystem
     */
    public Integer getFfIsSystem() {
        // Stored as an Integer and may be null; the cast fails if the attribute type changes.
        return (Integer) getAttributeInternal(FFISSYSTEM);
    }

    /**
     * Sets <code>value</code> as the attribute value for FfIsSystem.
     * @param value value to set the FfIsSystem
     */
    public void setFfIsSystem(Integer value) {
        setAttributeInternal(FFISSYSTEM, value);
    }

    /**
     * Gets the attribute value for the calculated attribute FfDnameNlsid.
     * @return the FfDnameNlsid
     */
    public String getFfDnameNlsid() {
        return (String) getAttributeInternal(FFDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for FfDnameNlsid.
     * @param value value to set the FfDnameNlsid
     */
    public void setFfDnameNlsid(String value) {
        setAttributeInternal(FFDNAMENLSID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute FfOwner.
     * @return the FfOwner
     */
    public String getFfOwner() {
        return (String) getAttributeInternal(FFOWNER);
    }

    /**
     * Sets <code>value</code> as the attribute value for FfOwner.
     * @param value value to set the FfOwner
     */
    public void setFfOwner(String value) {
        setAttributeInternal(FFOWNER, value);
    }

    /**
     * Gets the attribute value for the calculated attribute FfLastupdated.
     * @return the FfLastupdated
     */
    public Date getFfLastupdated() {
        // This is the framework's Date domain type, not java.util.Date.
        return (Date) getAttributeInternal(FFLASTUPDATED);
    }

    /**
     * Sets <code>value</code> as the attribute value for FfLastupdated.
     * @param value value to set the FfLastupdated
     */
    public void setFfLastupdated(Date value) {
        setAttributeInternal(FFLASTUPDATED, value);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> FacetFolderChildView.
     */
    public RowIterator getFacetFolderChildView() {
        // Returns the iterator over child folders that the framework builds for this accessor
        // attribute.
        return (RowIterator) getAttributeInternal(FACETFOLDERCHILDVIEW);
    }
    /**
     * @param index index of the attribute
     * @param attrDef Definition object for the attribute
     * @return attribute value
     * @throws Exception
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 to 7 go to the enum, including the child-view accessor at 7.
        if ((index >= FacetFolderVORowImpl.AttributesEnum.firstIndex()) &&
            (index < FacetFolderVORowImpl.AttributesEnum.count())) {
            return FacetFolderVORowImpl.AttributesEnum.staticValues()[index -
                                                      FacetFolderVORowImpl.AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * @param index index of the attribute
     * @param value value to set to the attribute
     * @param attrDef Definition object for the attribute
     * @throws Exception
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Writes in range go through put(); for the child view this stores the value directly.
        if ((index >= FacetFolderVORowImpl.AttributesEnum.firstIndex()) &&
            (index < FacetFolderVORowImpl.AttributesEnum.count())) {
            FacetFolderVORowImpl.AttributesEnum.staticValues()[index -
                               FacetFolderVORowImpl.AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * This enum represents all the attributes of this entity.
     */
    public enum AttributesEnum {
        FfIname {
            public Object get(FacetFolderVORowImpl obj) {
                return obj.getFfIname();
            }

            public void put(FacetFolderVORowImpl obj, Object value) {
                obj.setFfIname((String)value);
            }
        },
        FfDname {
            public Object get(FacetFolderVORowImpl obj) {
                return obj.getFfDname();
            }

            public void put(FacetFolderVORowImpl obj, Object value) {
                obj.setFfDname((String)value);
            }
        },
        FfParentIname {
            public Object get(FacetFolderVORowImpl obj) {
                return obj.getFfParentIname();
            }

            public void put(FacetFolderVORowImpl obj, Object value) {
                obj.setFfParentIname((String)value);
            }
        },
        /**
         * The put for this constant casts to Integer, so callers must pass Integer rather than
         * another number type.
         */
        FfIsSystem {
            public Object get(FacetFolderVORowImpl obj) {
                return obj.getFfIsSystem();
            }

            public void put(FacetFolderVORowImpl obj, Object value) {
                obj.setFfIsSystem((Integer)value);
            }
        },
        FfDnameNlsid {
            public Object get(FacetFolderVORowImpl obj) {
                return obj.getFfDnameNlsid();
            }

            public void put(FacetFolderVORowImpl obj, Object value) {
                obj.setFfDnameNlsid((String)value);
            }
        },
        FfOwner {
            public Object get(FacetFolderVORowImpl obj) {
                return obj.getFfOwner();
            }

            public void put(FacetFolderVORowImpl obj, Object value) {
                obj.setFfOwner((String)value);
            }
        },
        FfLastupdated {
            public Object get(FacetFolderVORowImpl obj) {
                return obj.getFfLastupdated();
            }

            public void put(FacetFolderVORowImpl obj, Object value) {
                obj.setFfLastupdated((Date)value);
            }
        },
        /**
         * Has no typed setter, so put() writes the attribute by its index directly.
         */
        FacetFolderChildView {
            public Object get(FacetFolderVORowImpl obj) {
                return obj.getFacetFolderChildView();
            }

            public void put(FacetFolderVORowImpl obj, Object value) {
                // Uses this constant's own index (7) so the write reaches the accessor attribute
                // slot.
                obj.setAttributeInternal(AttributesEnum.FacetFolderChildView.index(),
                                         value);
            }
        };

        /**
         * Lazily cached values() array shared by all rows of this class.
         */
        private static FacetFolderVORowImpl.AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(FacetFolderVORowImpl object);

        public abstract void put(FacetFolderVORowImpl object, Object value);

        public int index() {
            return FacetFolderVORowImpl.AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Gives 0 + 8 = 8, the exclusive bound for the range checks above.
            return FacetFolderVORowImpl.AttributesEnum.firstIndex() +
                FacetFolderVORowImpl.AttributesEnum.staticValues().length;
        }

        public static FacetFolderVORowImpl.AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = FacetFolderVORowImpl.AttributesEnum.values();
            }
            return vals;
        }
    }
}
