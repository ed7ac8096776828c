package oracle.sysman.core.security.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.sec.credstore.EMCredNLSUtils;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.security.uimodel.CredentialUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;

/**
 * Row for preferred-credential usage; indexes follow AttributesEnum ordinals, from USERNAME 0 to
 * TARGETTYPEDISPLAYNAME 6.
 */
public class EmCredUsagePrefCredROVORowImpl extends EMViewRowImpl {
    public static final int USERNAME = AttributesEnum.UserName.index();

    public static final int TARGETNAME = AttributesEnum.TargetName.index();

    public static final int SETNAME = AttributesEnum.SetName.index();

    public static final int TARGETTYPE = AttributesEnum.TargetType.index();

    public static final int ISDEFAULT = AttributesEnum.IsDefault.index();

    public static final int CREDSETDISPLAYNAME = AttributesEnum.CredSetDisplayName.index();

    public static final int TARGETTYPEDISPLAYNAME = AttributesEnum.TargetTypeDisplayName.index();

    /**
     * This is the default constructor.
     */
    public EmCredUsagePrefCredROVORowImpl() {
    }

    /**
     * Gets the attribute value for USERNAME using the alias name UserName.
     * @return the USERNAME
     */
    public String getUserName() {
        return (String)getAttributeInternal(USERNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for USERNAME using the alias name UserName.
     * @param value value to set the USERNAME
     */
    public void setUserName(String value) {
        setAttributeInternal(USERNAME, value);
    }

    /**
     * Gets the attribute value for TARGETNAME using the alias name TargetName.
     * For non-default rows without a target name, returns the access denied label.
     * @return the TARGETNAME
     */
    public String getTargetName() {
        String s = (String)getAttributeInternal(TARGETNAME);
        // Unboxes IsDefault, so a null IsDefault throws NullPointerException even when a target
        // name is present.
        int isdefault = getIsDefault().intValue();
        // Only non-default rows with a null target name get the access-denied label; default rows
        // return null unchanged.
        if(isdefault != 1){
 	   if(s == null)
 	   return CredentialUtil.getNLS("ACCESS_DENIED_TARGET");
        }
        return s;
       
    }

    /**
     * Sets <code>value</code> as the attribute value for TARGETNAME using the alias name TargetName.
     * @param value value to set the TARGETNAME
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for SETNAME using the alias name SetName.
     * @return the SETNAME
     */
    public String getSetName() {
        return (String)getAttributeInternal(SETNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for SETNAME using the alias name SetName.
     * @param value value to set the SETNAME
     */
    public void setSetName(String value) {
        setAttributeInternal(SETNAME, value);
    }

    /**
     * Gets the attribute value for TARGETTYPE using the alias name TargetType.
     * @return the TARGETTYPE
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for TARGETTYPE using the alias name TargetType.
     * @param value value to set the TARGETTYPE
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for ISDEFAULT using the alias name IsDefault.
     * @return the ISDEFAULT
     */
    public Integer getIsDefault() {
        return (Integer)getAttributeInternal(ISDEFAULT);
    }

    /**
     * Sets <code>value</code> as the attribute value for ISDEFAULT using the alias name IsDefault.
     * @param value value to set the ISDEFAULT
     */
    public void setIsDefault(Integer value) {
        setAttributeInternal(ISDEFAULT, value);
    }

    /**
     * Gets the transient attribute CredSetDisplayName.
     * @return the CredSetDisplayName.
     */
    public String getCredSetDisplayName() {
         // Computed on every read from TargetType and SetName; a value stored by the setter is
         // never returned.
         String tt = getTargetType();
         String setname = getSetName();
         try {
             EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
             // The NLS id lookup can throw EMCredentialException; the whole lookup falls back to
             // the raw set name.
             String nlsId = ms.getSetnameNlsid(tt, setname);
             return EMCredNLSUtils.getLocalizedDisplayLabel(tt, setname, nlsId);
         } catch (EMCredentialException e) {
                e.printStackTrace();
                //Fall back to the plain set name.
                return setname;
         }
    }


    public void setCredSetDisplayName(String value) {

         setAttributeInternal(CREDSETDISPLAYNAME, value);
    }



    /**
     * Recomputed on each read; unlike the summary row, there is no fallback when the localized
     * label is null or empty.
     */
    public String getTargetTypeDisplayName() {
         String tt = getTargetType();
         String s = EMCredNLSUtils.getLocalizedTargetTypeLabel(tt);
         return s;
    }


    public void setTargetTypeDisplayName(String value) {

        setAttributeInternal(TARGETTYPEDISPLAYNAME, value);
    }



    /**
     * getAttrInvokeAccessor: dispatches to the typed getter of the attribute.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @exception Exception if accessing the attribute fails.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches to the typed setter of the attribute.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @exception Exception if accessing the attribute fails.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Constant order fixes the attribute indexes; keep it in step with the view definition.
     */
    public enum AttributesEnum
    {
        UserName {
            public Object get(EmCredUsagePrefCredROVORowImpl obj) { return obj.getUserName(); }
            public void put(EmCredUsagePrefCredROVORowImpl obj, Object value) { obj.setUserName((String)value); }
        }
        , 
        TargetName {
            public Object get(EmCredUsagePrefCredROVORowImpl obj) { return obj.getTargetName(); }
            public void put(EmCredUsagePrefCredROVORowImpl obj, Object value) { obj.setTargetName((String)value); }
        }
        , 
        SetName {
            public Object get(EmCredUsagePrefCredROVORowImpl obj) { return obj.getSetName(); }
            public void put(EmCredUsagePrefCredROVORowImpl obj, Object value) { obj.setSetName((String)value); }
        }
        , 
        TargetType {
            public Object get(EmCredUsagePrefCredROVORowImpl obj) { return obj.getTargetType(); }
            public void put(EmCredUsagePrefCredROVORowImpl obj, Object value) { obj.setTargetType((String)value); }
        }
        , 
        IsDefault {
            public Object get(EmCredUsagePrefCredROVORowImpl obj) { return obj.getIsDefault(); }
            public void put(EmCredUsagePrefCredROVORowImpl obj, Object value) { obj.setIsDefault((Integer)value); }
        }
        , 
        CredSetDisplayName {
            public Object get(EmCredUsagePrefCredROVORowImpl obj) { return obj.getCredSetDisplayName(); }
            public void put(EmCredUsagePrefCredROVORowImpl obj, Object value) { obj.setCredSetDisplayName((String)value); }
        }
        , 
        TargetTypeDisplayName {
            public Object get(EmCredUsagePrefCredROVORowImpl obj) { return obj.getTargetTypeDisplayName(); }
            public void put(EmCredUsagePrefCredROVORowImpl obj, Object value) { obj.setTargetTypeDisplayName((String)value); }
        }
        ;

        /**
         * Lazy cache of values(); a race only assigns an equal array twice.
         */
        private static AttributesEnum[] vals = null;;

        public abstract Object get(EmCredUsagePrefCredROVORowImpl object);
        public abstract void put(EmCredUsagePrefCredROVORowImpl object, Object value);

        public int index()
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return 0;
        }

        public static int count()
        {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues()
        {
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}
