package oracle.sysman.core.gccompliance.model.facetLibrary.view;

import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for FacetFolderLOVVO; FfDname keeps a prefix of the stored value before the translated
 * name.
 */
public class FacetFolderLOVVORowImpl extends EMViewRowImpl {
    /**
     * Constants follow enum order, so FfDname is 0 and FfDnameNlsid is 4.
     */
    public static final int FFDNAME = AttributesEnum.FfDname.index();
    public static final int SORTFILTER = AttributesEnum.Sortfilter.index();
    public static final int FFINAME = AttributesEnum.FfIname.index();
    public static final int PARENTFOLDERDNAME = AttributesEnum.ParentFolderDname.index();
    public static final int FFDNAMENLSID = AttributesEnum.FfDnameNlsid.index();

    /**
     * This is the default constructor (do not remove).
     */
    public FacetFolderLOVVORowImpl() {
    }

    /**
     * Gets the attribute value for the calculated attribute ParentFolderDname.
     * @return the ParentFolderDname
     */
    public String getParentFolderDname() {
        return (String) getAttributeInternal(PARENTFOLDERDNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for ParentFolderDname.
     * @param value value to set the ParentFolderDname
     */
    public void setParentFolderDname(String value) {
        setAttributeInternal(PARENTFOLDERDNAME, value);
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
        // The stored value must not be null, because lastIndexOf on null throws.
        String pval = (String)getAttributeInternal(FFDNAME);
        // Finds the last dash, so only the text after it is replaced by the translation.
        int idx = pval.lastIndexOf("-");
        // Keeps everything up to and including the last dash, for example "a-b-Name" keeps "a-b-".
        // A dash at position 0 or no dash keeps nothing.
        String dash = (idx > 0) ? pval.substring(0,idx+1) : "";
        StringBuffer sb = new StringBuffer();
        nlsvalue = null;
        ResourceBundle cccRscBundle =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg",
                                     this.getApplicationModule().getSession().getLocale());
        // The translated folder name; null means there is no bundle entry for this NLS id.
        String ffdname = ComplianceUtil.getProxyValue(cccRscBundle, getFfDnameNlsid());
        // Without a translation the full stored value is returned unchanged, including any prefix.
        if (ffdname == null)
             nlsvalue = pval;
        else {
            // With a translation, the result is the dash prefix followed by the translated name,
            // for example "a-" + "Translated" gives "a-Translated".
            sb.append(dash);
            sb.append(ffdname);
            nlsvalue = sb.toString();
        }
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
     * Gets the attribute value for the calculated attribute Sortfilter.
     * @return the Sortfilter
     */
    public String getSortfilter() {
        return (String) getAttributeInternal(SORTFILTER);
    }

    /**
     * Sets <code>value</code> as the attribute value for Sortfilter.
     * @param value value to set the Sortfilter
     */
    public void setSortfilter(String value) {
        setAttributeInternal(SORTFILTER, value);
    }

    /**
     * @param index index of the attribute
     * @param attrDef Definition object for the attribute
     * @return attribute value
     * @throws Exception
     */
    @Override
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 to 4 are this row's attributes; others fall through to the superclass.
        if ((index >= FacetFolderLOVVORowImpl.AttributesEnum.firstIndex()) &&
            (index < FacetFolderLOVVORowImpl.AttributesEnum.count())) {
            return FacetFolderLOVVORowImpl.AttributesEnum.staticValues()[index -
                                                    FacetFolderLOVVORowImpl.AttributesEnum.firstIndex()].get(this);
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
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Writes in range call the typed setters; FfDname stores the raw value, not the composed
        // one.
        if ((index >= FacetFolderLOVVORowImpl.AttributesEnum.firstIndex()) &&
            (index < FacetFolderLOVVORowImpl.AttributesEnum.count())) {
            FacetFolderLOVVORowImpl.AttributesEnum.staticValues()[index -
                                             FacetFolderLOVVORowImpl.AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * This enum represents all the attributes of this entity.
     */
    public enum AttributesEnum {
        /**
         * Order here fixes every attribute index; it must match the view definition.
         */
        FfDname {
            public Object get(FacetFolderLOVVORowImpl obj) {
                return obj.getFfDname();
            }

            public void put(FacetFolderLOVVORowImpl obj,
                            Object value) {
                obj.setFfDname((String)value);
            }
        },
        Sortfilter {
            public Object get(FacetFolderLOVVORowImpl obj) {
                return obj.getSortfilter();
            }

            public void put(FacetFolderLOVVORowImpl obj,
                            Object value) {
                obj.setSortfilter((String)value);
            }
        },
        FfIname {
            public Object get(FacetFolderLOVVORowImpl obj) {
                return obj.getFfIname();
            }

            public void put(FacetFolderLOVVORowImpl obj,
                            Object value) {
                obj.setFfIname((String)value);
            }
        },
        ParentFolderDname {
            public Object get(FacetFolderLOVVORowImpl obj) {
                return obj.getParentFolderDname();
            }

            public void put(FacetFolderLOVVORowImpl obj,
                            Object value) {
                obj.setParentFolderDname((String)value);
            }
        },
        FfDnameNlsid {
            public Object get(FacetFolderLOVVORowImpl obj) {
                return obj.getFfDnameNlsid();
            }

            public void put(FacetFolderLOVVORowImpl obj,
                            Object value) {
                obj.setFfDnameNlsid((String)value);
            }
        };

        /**
         * Cached on first use of staticValues() so values() is not copied on each access.
         */
        private static FacetFolderLOVVORowImpl.AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(FacetFolderLOVVORowImpl object);

        public abstract void put(FacetFolderLOVVORowImpl object,
                                 Object value);

        public int index() {
            return FacetFolderLOVVORowImpl.AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Gives 0 + 5 = 5 as the exclusive bound for the accessor range check.
            return FacetFolderLOVVORowImpl.AttributesEnum.firstIndex() +
                FacetFolderLOVVORowImpl.AttributesEnum.staticValues().length;
        }

        public static FacetFolderLOVVORowImpl.AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = FacetFolderLOVVORowImpl.AttributesEnum.values();
            }
            return vals;
        }
    }
}
