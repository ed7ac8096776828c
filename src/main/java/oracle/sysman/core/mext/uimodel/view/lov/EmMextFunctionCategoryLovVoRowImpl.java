package oracle.sysman.core.mext.uimodel.view.lov;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of the function category list. ShowDisplayName is computed from the other two attributes
 * rather than read from storage.
 */
public class EmMextFunctionCategoryLovVoRowImpl extends EMViewRowImpl {
    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum {
        CategoryName {
            public Object get(EmMextFunctionCategoryLovVoRowImpl obj) {
                    return obj.getCategoryName();
            }

            public void put(EmMextFunctionCategoryLovVoRowImpl obj, Object value) {
                    obj.setCategoryName((String)value);
            }
        }
        ,
        CategoryNameNlsid {
            public Object get(EmMextFunctionCategoryLovVoRowImpl obj) {
                    return obj.getCategoryNameNlsid();
            }

            public void put(EmMextFunctionCategoryLovVoRowImpl obj, Object value) {
                    obj.setCategoryNameNlsid((String)value);
            }
        }
        ,
        ShowDisplayName{
            public Object get(EmMextFunctionCategoryLovVoRowImpl obj) {
                    return obj.getShowDisplayName();
            }

            public void put(EmMextFunctionCategoryLovVoRowImpl obj, Object value) {
                    obj.setShowDisplayName((String)value);
            }
        }
        ;
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(EmMextFunctionCategoryLovVoRowImpl object);
        public abstract void put(EmMextFunctionCategoryLovVoRowImpl object, Object value);
        /**
         * An attribute index is firstIndex plus the enum ordinal, so reordering the constants
         * changes every index constant below.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }
        public static int firstIndex() {
            return firstIndex;
        }
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }
        public static AttributesEnum[] staticValues() {
            // The values array is created lazily and cached; a race would only build it twice.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
    /**
     * These constants are read once at class load from the enum order.
     */
    public static final int CATEGORYNAME = AttributesEnum.CategoryName.index();
    public static final int CATEGORYNAMENLSID = AttributesEnum.CategoryNameNlsid.index();
    public static final int SHOWDISPLAYNAME = AttributesEnum.ShowDisplayName.index();

    /**
     * This is the default constructor (do not remove).
     */
    public EmMextFunctionCategoryLovVoRowImpl() {
    }

    /**
     * Gets the attribute value for the calculated attribute CategoryName.
     * @return the CategoryName
     */
    public String getCategoryName() {
        return (String) getAttributeInternal(CATEGORYNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CategoryName.
     * @param value value to set the CategoryName
     */
    public void setCategoryName(String value) {
        setAttributeInternal(CATEGORYNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CategoryNameNlsid.
     * @return the CategoryNameNlsid
     */
    public String getCategoryNameNlsid() {
        return (String) getAttributeInternal(CATEGORYNAMENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CategoryNameNlsid.
     * @param value value to set the CategoryNameNlsid
     */
    public void setCategoryNameNlsid(String value) {
        setAttributeInternal(CATEGORYNAMENLSID, value);
    }
    
    public String getShowDisplayName() {
    	// Looks up the localized text for the NLS id in the SDK message bundle.
    	String displayName = MextUiModelUtil.getLocalizedMsg(getCategoryNameNlsid(), "oracle.sysman.emSDK.eml.SDKUIMsg");
    	// When there is no translation, or it is empty, it falls back to the raw category name.
    	// For example, an id with no bundle entry shows CategoryName as is.
    	if ((displayName == null) || (displayName.isEmpty())) {
    		displayName = getCategoryName();
    	}
    	return displayName;
    }
    
    /**
     * This stores a value, but getShowDisplayName never reads it back, so whatever is set here
     * does not change what is shown.
     */
    public void setShowDisplayName(String value) {
        setAttributeInternal(SHOWDISPLAYNAME, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
            // Indexes within [firstIndex, count) are served by the enum and all others go to the
            // parent. With three constants and firstIndex 0, indexes 0 to 2 are handled here.
            if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
                    return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
            }
            return super.getAttrInvokeAccessor(index, attrDef);
    }
    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
            // Writes for the enum range go through the enum put; others fall through to the
            // parent.
            if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
                    AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
                    return;
            }
            super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
