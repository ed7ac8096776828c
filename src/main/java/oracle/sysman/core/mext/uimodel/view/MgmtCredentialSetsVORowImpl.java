package oracle.sysman.core.mext.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the credential sets view, indexed the same way as the other row classes.
 */
public class MgmtCredentialSetsVORowImpl extends EMViewRowImpl {
    /**
     * Attribute indexes come from constant order, so this order must stay aligned with the view
     * definition.
     */
    public enum AttributesEnum {
        TargetType {
            public Object get(
                MgmtCredentialSetsVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(
                MgmtCredentialSetsVORowImpl obj,
                Object value) {
                obj.setTargetType((String)value);
            }
        }
        ,
        TargetTypeMetaVer {
            public Object get(
                MgmtCredentialSetsVORowImpl obj) {
                return obj.getTargetTypeMetaVer();
            }

            public void put(
                MgmtCredentialSetsVORowImpl obj,
                Object value) {
                obj.setTargetTypeMetaVer((String)value);
            }
        }
        ,
        SetName {
            public Object get(
                MgmtCredentialSetsVORowImpl obj) {
                return obj.getSetName();
            }

            public void put(
                MgmtCredentialSetsVORowImpl obj,
                Object value) {
                obj.setSetName((String)value);
            }
        }
        ,
        SetDisplayName {
            public Object get(
                MgmtCredentialSetsVORowImpl obj) {
                return obj.getSetDisplayName();
            }

            public void put(
                MgmtCredentialSetsVORowImpl obj,
                Object value) {
                obj.setSetDisplayName((String)value);
            }
        }
        ,
        SetDisplayNlsid {
            public Object get(
                MgmtCredentialSetsVORowImpl obj) {
                return obj.getSetDisplayNlsid();
            }

            public void put(
                MgmtCredentialSetsVORowImpl obj,
                Object value) {
                obj.setSetDisplayNlsid((String)value);
            }
        }
        ,
        ShowSetDisplayName {
            public Object get(
                MgmtCredentialSetsVORowImpl obj) {
                return obj.getShowSetDisplayName();
            }

            public void put(
                MgmtCredentialSetsVORowImpl obj,
                Object value) {
                obj.setShowSetDisplayName((String)value);
            }
        }
        ;

        private static AttributesEnum[] vals = null;
        /**
         * Zero offset, so SetName is index 2 and ShowSetDisplayName is index 5.
         */
        private static int firstIndex = 0;
        
        public abstract Object get(MgmtCredentialSetsVORowImpl object);
        public abstract void put(MgmtCredentialSetsVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // With six constants this returns 6, the exclusive upper bound for dispatch.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int TARGETTYPEMETAVER = AttributesEnum.TargetTypeMetaVer.index();
    public static final int SETNAME = AttributesEnum.SetName.index();
    public static final int SETDISPLAYNAME = AttributesEnum.SetDisplayName.index();
    public static final int SETDISPLAYNLSID = AttributesEnum.SetDisplayNlsid.index();
    public static final int SHOWSETDISPLAYNAME = AttributesEnum.ShowSetDisplayName.index();

    /**
     * This is the default constructor.
     */
    public MgmtCredentialSetsVORowImpl() {
    }

    /**
     * Gets the attribute value for TargetType.
     * @return the target type
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetType.
     * @param value value to set the target type
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for TargetTypeMetaVer.
     * @return the target type meta ver
     */
    public String getTargetTypeMetaVer() {
        return (String)getAttributeInternal(TARGETTYPEMETAVER);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetTypeMetaVer.
     * @param value value to set the target type meta ver
     */
    public void setTargetTypeMetaVer(String value) {
        setAttributeInternal(TARGETTYPEMETAVER, value);
    }

    /**
     * Gets the attribute value for SetName.
     * @return the SetName
     */
    public String getSetName() {
        return (String)getAttributeInternal(SETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for SetName.
     * @param value value to set the SetName
     */
    public void setSetName(String value) {
        setAttributeInternal(SETNAME, value);
    }

    /**
     * Gets the attribute value for SetDisplayName.
     * @return the SetDisplayName
     */
    public String getSetDisplayName() {
        return (String)getAttributeInternal(SETDISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for SetDisplayName.
     * @param value value to set the SetDisplayName
     */
    public void setSetDisplayName(String value) {
        setAttributeInternal(SETDISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for SetDisplayNlsid.
     * @return the SetDisplayNlsid
     */
    public String getSetDisplayNlsid() {
        return (String)getAttributeInternal(SETDISPLAYNLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for SetDisplayNlsid.
     * @param value value to set the SetDisplayNlsid
     */
    public void setSetDisplayNlsid(String value) {
        setAttributeInternal(SETDISPLAYNLSID, value);
    }

    /**
     * Gets the value for the calculated attribute ShowSetDisplayName.
     * @return the ShowSetDisplayName
     */
    public String getShowSetDisplayName() {
		// Return values of this call and of getSetDisplayNlsid are discarded; only the set name
		// and set display name affect the result.
		getTargetType();
		String setname=getSetName(); 
		getSetDisplayNlsid(); 
		String displayname=getSetDisplayName(); 
		
		// Unlike the other row classes, an empty display name also falls back to the set name; the
		// result can still be null if the set name is null.
		if ((displayname==null) || (displayname.length()==0)) {
			displayname=setname;
		}
		return displayname;

    }

    /**
     * Sets <code>value</code> as attribute value for ShowSetDisplayName.
     * @param value value to set the ShowSetDisplayName
     */
    public void setShowSetDisplayName(String value) {
        setAttributeInternal(SHOWSETDISPLAYNAME, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches to the attribute getters.
     * @param index index to be accessed
     * @param attrDef attribute to be accessed
     * @return the attribute
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // In-range indexes go through the enum so the computed ShowSetDisplayName getter is used.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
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
        // Handled indexes return early; others are passed to the superclass setter.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
