package oracle.sysman.core.mext.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the target type adapters view; each attribute is reached by an index taken from
 * the position of its constant in AttributesEnum.
 */
public class EmMextTargetTypeAdaptersVORowImpl extends EMViewRowImpl {
    /**
     * Constant order must match the attribute order of the view definition, since index() is
     * firstIndex plus ordinal; reordering or inserting a constant shifts every index after it.
     */
    public enum AttributesEnum {
        TargetType {
            public Object get(
                EmMextTargetTypeAdaptersVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(
                EmMextTargetTypeAdaptersVORowImpl obj,
                Object value) {
                obj.setTargetType((String)value);
            }
        }
        ,
        TargetTypeVer {
            public Object get(
                EmMextTargetTypeAdaptersVORowImpl obj) {
                return obj.getTargetTypeVer();
            }

            public void put(
                EmMextTargetTypeAdaptersVORowImpl obj,
                Object value) {
                obj.setTargetTypeVer((String)value);
            }
        }
        ,
        AdapterType {
            public Object get(
                EmMextTargetTypeAdaptersVORowImpl obj) {
                return obj.getAdapterType();
            }

            public void put(
                EmMextTargetTypeAdaptersVORowImpl obj,
                Object value) {
                obj.setAdapterType((Number)value);
            }
        }
        ,
        AdapterName {
            public Object get(
                EmMextTargetTypeAdaptersVORowImpl obj) {
                return obj.getAdapterName();
            }

            public void put(
                EmMextTargetTypeAdaptersVORowImpl obj,
                Object value) {
                obj.setAdapterName((String)value);
            }
        }
        ,
        DisplayName {
            public Object get(
                EmMextTargetTypeAdaptersVORowImpl obj) {
                return obj.getDisplayName();
            }

            public void put(
                EmMextTargetTypeAdaptersVORowImpl obj,
                Object value) {
                obj.setDisplayName((String)value);
            }
        }
        ,
        DisplayNameNlsid {
            public Object get(
                EmMextTargetTypeAdaptersVORowImpl obj) {
                return obj.getDisplayNameNlsid();
            }

            public void put(
                EmMextTargetTypeAdaptersVORowImpl obj,
                Object value) {
                obj.setDisplayNameNlsid((String)value);
            }
        }
        ,
        NlsBundle {
            public Object get(
                EmMextTargetTypeAdaptersVORowImpl obj) {
                return obj.getNlsBundle();
            }

            public void put(
                EmMextTargetTypeAdaptersVORowImpl obj,
                Object value) {
                obj.setNlsBundle((String)value);
            }
        }
        ,
        ShowDisplayName {
            public Object get(
                EmMextTargetTypeAdaptersVORowImpl obj) {
                return obj.getShowDisplayName();
            }

            public void put(
                EmMextTargetTypeAdaptersVORowImpl obj,
                Object value) {
                obj.setShowDisplayName((String)value);
            }
        }
        ;

        /**
         * Filled lazily by staticValues so values() is cloned once, not on every dispatch;
         * concurrent first calls may each assign, which only produces equal arrays.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Always zero here, so an attribute's index equals its ordinal, e.g. AdapterName is 3.
         */
        private static int firstIndex = 0;
        
        public abstract Object get(EmMextTargetTypeAdaptersVORowImpl object);
        public abstract void put(EmMextTargetTypeAdaptersVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // One past the last index this class handles; with eight constants and firstIndex 0
            // this is 8, so valid indexes are 0 to 7.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
    /**
     * These constants are computed from the enum at class initialization and must stay in step
     * with the enum order above.
     */
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int TARGETTYPEVER = AttributesEnum.TargetTypeVer.index();
    public static final int ADAPTERTYPE = AttributesEnum.AdapterType.index();
    public static final int ADAPTERNAME = AttributesEnum.AdapterName.index();
    public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
    public static final int DISPLAYNAMENLSID = AttributesEnum.DisplayNameNlsid.index();
    public static final int NLSBUNDLE = AttributesEnum.NlsBundle.index();
    public static final int SHOWDISPLAYNAME = AttributesEnum.ShowDisplayName.index();

    /**
     * This is the default constructor.
     */
    public EmMextTargetTypeAdaptersVORowImpl() {
    }

    /**
     * Gets the attribute value for TargetType.
     * @return the TargetType
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetType.
     * @param value value to set the TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for TargetTypeVer.
     * @return the TargetTypeVer
     */
    public String getTargetTypeVer() {
        return (String)getAttributeInternal(TARGETTYPEVER);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetTypeVer.
     * @param value value to set the TargetTypeVer
     */
    public void setTargetTypeVer(String value) {
        setAttributeInternal(TARGETTYPEVER, value);
    }

    /**
     * Gets the attribute value for AdapterType.
     * @return the AdapterType
     */
    public Number getAdapterType() {
        return (Number)getAttributeInternal(ADAPTERTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for AdapterType.
     * @param value value to set the AdapterType
     */
    public void setAdapterType(Number value) {
        setAttributeInternal(ADAPTERTYPE, value);
    }

    /**
     * Gets the attribute value for AdapterName.
     * @return the AdapterName
     */
    public String getAdapterName() {
        return (String)getAttributeInternal(ADAPTERNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for AdapterName.
     * @param value value to set the AdapterName
     */
    public void setAdapterName(String value) {
        setAttributeInternal(ADAPTERNAME, value);
    }

    /**
     * Gets the attribute value for DisplayName.
     * @return the DisplayName
     */
    public String getDisplayName() {
        return (String)getAttributeInternal(DISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for DisplayName.
     * @param value value to set the DisplayName
     */
    public void setDisplayName(String value) {
        setAttributeInternal(DISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for DisplayNameNlsid.
     * @return the DisplayNameNlsid
     */
    public String getDisplayNameNlsid() {
        return (String)getAttributeInternal(DISPLAYNAMENLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for DisplayNameNlsid.
     * @param value value to set the DisplayNameNlsid
     */
    public void setDisplayNameNlsid(String value) {
        setAttributeInternal(DISPLAYNAMENLSID, value);
    }

    /**
     * Gets the attribute value for NlsBundle.
     * @return the NlsBundle
     */
    public String getNlsBundle() {
        return (String)getAttributeInternal(NLSBUNDLE);
    }

    /**
     * Sets <code>value</code> as attribute value for NlsBundle.
     * @param value value to set the NlsBundle
     */
    public void setNlsBundle(String value) {
        setAttributeInternal(NLSBUNDLE, value);
    }

    /**
     * Gets the value for the calculated attribute ShowDisplayName.
     * @return the ShowDisplayName
     */
    public String getShowDisplayName() {
    	// Display name falls back in order: localized message from the NLS id and bundle, then the
    	// stored display name, then the adapter name; the result is null only when all three are
    	// null.
    	String displayName=MextUiModelUtil.getLocalizedMsg(getDisplayNameNlsid(), getNlsBundle());
    	// An empty string is not treated as missing, so an empty localized or stored name is
    	// returned as is.
    	if(displayName==null)
    	{
    		//use display name in metadata
    		displayName=getDisplayName();
    	}
    	if(displayName==null)
    	{
    		//use adapter name
    		displayName=getAdapterName();
    	}
    	return displayName;
    }

    /**
     * Sets <code>value</code> as attribute value for ShowDisplayName.
     * @param value value to set the ShowDisplayName
     */
    public void setShowDisplayName(String value) {
        setAttributeInternal(SHOWDISPLAYNAME, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches to the attribute getters.
     * @param index index to be accessed
     * @param attrDef attribute to be accessed
     * @return the attribute
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes in [firstIndex, count) go to the enum accessor, so overridden getters such as
        // getShowDisplayName are used; any other index is left to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index into an array position, e.g. index
            // 7 maps to ShowDisplayName.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches to the attribute setters.
     * @param index index to be set
     * @param value data to be set
     * @param attrDef attribute to be set
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Same range check as the getter dispatch; a match returns early so the superclass setter
        // is never also run.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
