package oracle.sysman.core.mext.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Row class for the target types view, following the same enum-ordinal indexing as the other row
 * classes.
 */
public class EmMextTargetTypesVORowImpl extends EMViewRowImpl {
    /**
     * Constant order must match the view definition's attribute order, because each index is
     * firstIndex plus ordinal.
     */
    public enum AttributesEnum {
        TargetType {
            public Object get(
                EmMextTargetTypesVORowImpl obj) {
                return obj.getTargetType(); }

            
            public void put(
                EmMextTargetTypesVORowImpl obj,
                Object value) {
                obj.setTargetType((String)value); }

        }
        ,
        MaxTypeMetaVer {
            public Object get(
                EmMextTargetTypesVORowImpl obj) {
                return obj.getMaxTypeMetaVer(); }

            
            public void put(
                EmMextTargetTypesVORowImpl obj,
                Object value) {
                obj.setMaxTypeMetaVer((String)value); }

        }
        ,
        TypeDisplayName {
            public Object get(
                EmMextTargetTypesVORowImpl obj) {
                return obj.getTypeDisplayName(); }

            
            public void put(
                EmMextTargetTypesVORowImpl obj,
                Object value) {
                obj.setTypeDisplayName((String)value); }

        }
        ,
        TypeDisplayNlsid {
            public Object get(
                EmMextTargetTypesVORowImpl obj) {
                return obj.getTypeDisplayNlsid(); }

            
            public void put(
                EmMextTargetTypesVORowImpl obj,
                Object value) {
                obj.setTypeDisplayNlsid((String)value); }

        }
        ,
        TypeResourceBundle {
            public Object get(
                EmMextTargetTypesVORowImpl obj) {
                return obj.getTypeResourceBundle(); }

            
            public void put(
                EmMextTargetTypesVORowImpl obj,
                Object value) {
                obj.setTypeResourceBundle((String)value); }

        }
        ,
        ShowTypeDisplayName {
            public Object get(
                EmMextTargetTypesVORowImpl obj) {
                return obj.getShowTypeDisplayName(); }

            
            public void put(
                EmMextTargetTypesVORowImpl obj,
                Object value) {
                obj.setShowTypeDisplayName((String)value); }

        }
        ;

        private static AttributesEnum[] vals = null;
        /**
         * Zero, so TargetType is index 0 and ShowTypeDisplayName is index 5.
         */
        private static int firstIndex = 0;
        
        public abstract Object get(EmMextTargetTypesVORowImpl object);
        public abstract void put(EmMextTargetTypesVORowImpl object, Object value);
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }
        
        public static int firstIndex() {
            return firstIndex;
        }
        public static int count() {
            // Six constants give a count of 6, the exclusive upper bound used by both dispatch
            // methods.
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
    public static final int MAXTYPEMETAVER = AttributesEnum.MaxTypeMetaVer.index();
    public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
    public static final int TYPEDISPLAYNLSID = AttributesEnum.TypeDisplayNlsid.index();
    public static final int TYPERESOURCEBUNDLE = AttributesEnum.TypeResourceBundle.index();
    public static final int SHOWTYPEDISPLAYNAME = AttributesEnum.ShowTypeDisplayName.index();

    /**
     * This is the default constructor.
     */
    public EmMextTargetTypesVORowImpl() {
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
     * Gets the attribute value for MaxTypeMetaVer.
     * @return the MaxTypeMetaVer
     */
    public String getMaxTypeMetaVer() {
        return (String)getAttributeInternal(MAXTYPEMETAVER);
    }

    /**
     * Sets <code>value</code> as attribute value for MaxTypeMetaVer.
     * @param value value to set the MaxTypeMetaVer
     */
    public void setMaxTypeMetaVer(String value) {
        setAttributeInternal(MAXTYPEMETAVER, value);
    }

    /**
     * Gets the attribute value for TypeDisplayName.
     * @return the TypeDisplayName
     */
    public String getTypeDisplayName() {
        return (String)getAttributeInternal(TYPEDISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TypeDisplayName.
     * @param value value to set the TypeDisplayName
     */
    public void setTypeDisplayName(String value) {
        setAttributeInternal(TYPEDISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for TypeDisplayNlsid.
     * @return the TypeDisplayNlsid
     */
    public String getTypeDisplayNlsid() {
        return (String)getAttributeInternal(TYPEDISPLAYNLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for TypeDisplayNlsid.
     * @param value value to set the TypeDisplayNlsid
     */
    public void setTypeDisplayNlsid(String value) {
        setAttributeInternal(TYPEDISPLAYNLSID, value);
    }

    /**
     * Gets the attribute value for TypeResourceBundle.
     * @return the TypeResourceBundle
     */
    public String getTypeResourceBundle() {
        return (String)getAttributeInternal(TYPERESOURCEBUNDLE);
    }

    /**
     * Sets <code>value</code> as attribute value for TypeResourceBundle.
     * @param value value to set the TypeResourceBundle
     */
    public void setTypeResourceBundle(String value) {
        setAttributeInternal(TYPERESOURCEBUNDLE, value);
    }

    /**
     * Gets the value for the calculated attribute ShowTypeDisplayName.
     * @return the ShowTypeDisplayName
     */
    public String getShowTypeDisplayName() {
    	// Label is resolved in order: localized target type label, stored type display name, then
    	// the raw target type.
    	String typeDisplayName=null;
    	try
    	{
    		// Any exception from the lookup is swallowed and treated like a null label, so the
    		// fallbacks below still run.
    		typeDisplayName=TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
    	}
    	catch(Exception e)
    	{
    		// fall back to the names below
    	}
    	// Only null triggers a fallback; an empty label is returned unchanged.
    	if(typeDisplayName==null)
    	{
    		//use display name in metadata
    		typeDisplayName=getTypeDisplayName();
    	}
    	
    	if(typeDisplayName==null)
    	{
    		//use target type
    		typeDisplayName=getTargetType();
    	}
    	return typeDisplayName;
    }

    /**
     * Sets <code>value</code> as attribute value for ShowTypeDisplayName.
     * @param value value to set the ShowTypeDisplayName
     */
    public void setShowTypeDisplayName(String value) {
        setAttributeInternal(SHOWTYPEDISPLAYNAME, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches to the attribute getters.
     * @param index index to be accessed
     * @param attrDef attribute to be accessed
     * @return the attribute
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes inside the enum range are routed to the typed accessors, which keeps the
        // computed ShowTypeDisplayName attribute derived on read.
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
        // Setter dispatch returns after the enum put so the superclass is not called for the same
        // index.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
