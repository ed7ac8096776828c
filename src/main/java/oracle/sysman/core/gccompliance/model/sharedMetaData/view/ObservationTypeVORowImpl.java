package oracle.sysman.core.gccompliance.model.sharedMetaData.view;

import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for an observation type; attribute indexes come from AttributesEnum ordinals, so the
 * enum order must match the attribute order the framework uses.
 */
public class ObservationTypeVORowImpl extends EMViewRowImpl
{

    /**
     * AttributesEnum: identifies the attributes and their accessors.
     */
    public static enum AttributesEnum {
        /**
         * Constant order is significant: index() is firstIndex plus ordinal, so ObstypeIname is 0
         * and TargetObsTypeMap is 6; reordering or inserting shifts every index below.
         */
        ObstypeIname {
            public Object get(ObservationTypeVORowImpl obj) {
                return obj.getObstypeIname();
            }

            public void put(ObservationTypeVORowImpl obj, Object value) {
                obj.setObstypeIname((String) value);
            }
        }
        ,
        ObstypeDname {
            public Object get(ObservationTypeVORowImpl obj) {
                return obj.getObstypeDname();
            }

            public void put(ObservationTypeVORowImpl obj, Object value) {
                obj.setObstypeDname((String) value);
            }
        }
        ,
        ObstypeDnameNlsid {
            public Object get(ObservationTypeVORowImpl obj) {
                return obj.getObstypeDnameNlsid();
            }

            public void put(ObservationTypeVORowImpl obj, Object value) {
                obj.setObstypeDnameNlsid((String) value);
            }
        }
        ,
        ObstypeDescription {
            public Object get(ObservationTypeVORowImpl obj) {
                return obj.getObstypeDescription();
            }

            public void put(ObservationTypeVORowImpl obj, Object value) {
                obj.setObstypeDescription((String) value);
            }
        }
        ,
        ObstypeDescriptionNlsid {
            public Object get(ObservationTypeVORowImpl obj) {
                return obj.getObstypeDescriptionNlsid();
            }

            public void put(ObservationTypeVORowImpl obj, Object value) {
                obj.setObstypeDescriptionNlsid((String) value);
            }
        }
        ,
        ObstypeAuthor {
            public Object get(ObservationTypeVORowImpl obj) {
                return obj.getObstypeAuthor();
            }

            public void put(ObservationTypeVORowImpl obj, Object value) {
                obj.setObstypeAuthor((String) value);
            }
        }
        ,
        TargetObsTypeMap {
            public Object get(ObservationTypeVORowImpl obj) {
                return obj.getTargetObsTypeMap();
            }

            public void put(ObservationTypeVORowImpl obj, Object value) {
                // TargetObsTypeMap has no public setter, so put writes the slot directly through
                // setAttributeInternal at this constant's own index.
                obj.setAttributeInternal(AttributesEnum.TargetObsTypeMap.index(), value);
            }
        };
        public abstract Object get(ObservationTypeVORowImpl object);
        public abstract void put(ObservationTypeVORowImpl object, Object value);

        /**
         * With firstIndex 0, index() equals ordinal(), e.g. ObstypeAuthor gives 0 + 5 = 5.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Exclusive upper bound for accessor dispatch; with 7 constants and firstIndex 0 this
            // is 7.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // Lazily caches values() so repeated dispatch does not clone the enum array on every
            // call; the unsynchronized check may run values() more than once, which only yields
            // equal arrays.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }

        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;
    }
    /**
     * These constants are computed from the enum, so they stay in step with its order; index 0 is
     * ObstypeIname.
     */
    public static final int OBSTYPEINAME = AttributesEnum.ObstypeIname.index();
    public static final int OBSTYPEDNAME = AttributesEnum.ObstypeDname.index();
    public static final int OBSTYPEDNAMENLSID = AttributesEnum.ObstypeDnameNlsid.index();
    public static final int OBSTYPEDESCRIPTION = AttributesEnum.ObstypeDescription.index();
    public static final int OBSTYPEDESCRIPTIONNLSID = AttributesEnum.ObstypeDescriptionNlsid.index();
    public static final int OBSTYPEAUTHOR = AttributesEnum.ObstypeAuthor.index();
    public static final int TARGETOBSTYPEMAP = AttributesEnum.TargetObsTypeMap.index();

    /**Returns the EO for the view row.
     */
    public EMEntityImpl getObservationTypeEO()
    {
        // Index 0 is the only entity usage this row reads from.
        return(EMEntityImpl)getEntity(0);
    }

    /**
     * Gets the attribute value for the alias name ObstypeIname.
     */
    public String getObstypeIname()
    {
        return(String) getAttributeInternal(OBSTYPEINAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the alias name ObstypeIname.
     */
    public void setObstypeIname(String value)
    {
        setAttributeInternal(OBSTYPEINAME, value);
    }



    /**
     * Gets the localized display name, falling back to the stored ObstypeDname value.
     */
    public String getObstypeDname()
    {
        String nlsvalue = null;
        //look up the translation through the proxy bundle using the NLS id;
        //if none is found, use the value stored in the attribute
        ResourceBundle cccRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg", getApplicationModule().getSession().getLocale());
        // A null return falls through to the stored attribute, so a missing NLS id or missing
        // translation still shows the raw stored name.
        nlsvalue = ComplianceUtil.getProxyValue(cccRscBundle,this.getObstypeDnameNlsid());
        // Reads the raw slot rather than calling this getter again, which would recurse.
        if (nlsvalue == null) {nlsvalue = (String)this.getAttributeInternal(OBSTYPEDNAME);}
        return(nlsvalue);
    }

    /**
     * Sets <code>value</code> as the attribute value for the alias name ObstypeDname.
     */
    public void setObstypeDname(String value)
    {
        setAttributeInternal(OBSTYPEDNAME, value);
    }

    /**
     * Gets the attribute value for the alias name ObstypeDnameNlsid.
     */
    public String getObstypeDnameNlsid()
    {
        return(String) getAttributeInternal(OBSTYPEDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the alias name ObstypeDnameNlsid.
     */
    public void setObstypeDnameNlsid(String value)
    {
        setAttributeInternal(OBSTYPEDNAMENLSID, value);
    }

    /**
     * Gets the localized description, falling back to the stored ObstypeDescription value.
     */
    public String getObstypeDescription()
    {
        String nlsvalue = null;
        //look up the translation through the proxy bundle using the NLS id;
        //if none is found, use the value stored in the attribute
        ResourceBundle cccRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg", getApplicationModule().getSession().getLocale());
        nlsvalue = ComplianceUtil.getProxyValue(cccRscBundle,this.getObstypeDescriptionNlsid());
        // Same fallback as the display name: the stored description is returned only when the
        // proxy lookup yields null.
        if (nlsvalue == null) {nlsvalue = (String)this.getAttributeInternal(OBSTYPEDESCRIPTION);}
        return(nlsvalue);
    }

    /**
     * Sets <code>value</code> as the attribute value for the alias name ObstypeDescription.
     */
    public void setObstypeDescription(String value)
    {
        setAttributeInternal(OBSTYPEDESCRIPTION, value);
    }

    /**
     * Gets the attribute value for the alias name ObstypeDescriptionNlsid.
     */
    public String getObstypeDescriptionNlsid()
    {
        return(String) getAttributeInternal(OBSTYPEDESCRIPTIONNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the alias name ObstypeDescriptionNlsid.
     */
    public void setObstypeDescriptionNlsid(String value)
    {
        setAttributeInternal(OBSTYPEDESCRIPTIONNLSID, value);
    }

    /**
     * Gets the attribute value for the attribute ObstypeAuthor.
     */
    public String getObstypeAuthor()
    {
        return(String) getAttributeInternal(OBSTYPEAUTHOR);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ObstypeAuthor.
     */
    public void setObstypeAuthor(String value)
    {
        setAttributeInternal(OBSTYPEAUTHOR, value);
    }

    /**
     * Gets the associated <code>RowIterator</code> using master-detail link TargetObsTypeMap.
     */
    public RowIterator getTargetObsTypeMap()
    {
        return(RowIterator) getAttributeInternal(TARGETOBSTYPEMAP);
    }


    /**
     * getAttrInvokeAccessor: dispatches to the accessor of the attribute at the given index.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Indexes outside this enum's range go to the superclass, so attributes not listed here
        // keep the default handling.
        if((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex maps the attribute index back to an array position; with
            // firstIndex 0 they are equal.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches to the mutator of the attribute at the given index.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        if((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Return after put so the superclass setter does not also run for the same index.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
