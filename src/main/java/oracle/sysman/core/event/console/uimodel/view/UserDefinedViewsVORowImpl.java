package oracle.sysman.core.event.console.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.event.console.uimodel.entity.CustomViewEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for a view object over the CustomViewEO entity. Besides the stored IsShared number, it
 * exposes IsSharedBoolean, a Boolean form of the same flag.
 */
public class UserDefinedViewsVORowImpl extends EMViewRowImpl {

    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public static enum AttributesEnum {
        ViewId {
            public Object get(UserDefinedViewsVORowImpl obj) {
                return obj.getViewId();
            }

            public void put(UserDefinedViewsVORowImpl obj, Object value) {
                obj.setViewId((oracle.jbo.domain.Number) value);
            }
        }
        ,
        ViewName {
            public Object get(UserDefinedViewsVORowImpl obj) {
                return obj.getViewName();
            }

            public void put(UserDefinedViewsVORowImpl obj, Object value) {
                obj.setViewName((String) value);
            }
        }
        ,
        IsShared {
            public Object get(UserDefinedViewsVORowImpl obj) {
                return obj.getIsShared();
            }

            public void put(UserDefinedViewsVORowImpl obj, Object value) {
                obj.setIsShared((oracle.jbo.domain.Number) value);
            }
        }
        ,
        /**
         * IsSharedBoolean has index 3. It is read from IsShared, not from its own stored slot.
         */
        IsSharedBoolean {
            public Object get(UserDefinedViewsVORowImpl obj) {
                return obj.getIsSharedBoolean();
            }

            public void put(UserDefinedViewsVORowImpl obj, Object value) {
                obj.setIsSharedBoolean((Boolean) value);
            }
        }
        /**
         * The constant order fixes the indexes 0 to 3. Reordering would send access by index to
         * the wrong getters and setters.
         */
        ;
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        public abstract Object get(UserDefinedViewsVORowImpl object);

        public abstract void put(UserDefinedViewsVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    public static final int VIEWID = AttributesEnum.ViewId.index();
    public static final int VIEWNAME = AttributesEnum.ViewName.index();
    public static final int ISSHARED = AttributesEnum.IsShared.index();
    public static final int ISSHAREDBOOLEAN = AttributesEnum.IsSharedBoolean.index();

    /**
     * This is the default constructor (do not remove).
     */
    public UserDefinedViewsVORowImpl() {
    }

    /**
     * Gets the associated entity CustomViewEO.
     */
    public CustomViewEOImpl getCustomViewEO() {
        // Entity index 0 is the CustomViewEO behind this row.
        return (CustomViewEOImpl) getEntity(0);
    }

    /**
     * Gets the attribute value for ViewId using the alias name ViewId.
     */
    public oracle.jbo.domain.Number getViewId() {
        return (oracle.jbo.domain.Number) getAttributeInternal(VIEWID);
    }

    /**
     * Sets <code>value</code> as the attribute value for ViewId using the alias name ViewId.
     */
    public void setViewId(oracle.jbo.domain.Number value) {
        setAttributeInternal(VIEWID, value);
    }

    /**
     * Gets the attribute value for ViewName using the alias name ViewName.
     */
    public String getViewName() {
        return (String) getAttributeInternal(VIEWNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for ViewName using the alias name ViewName.
     */
    public void setViewName(String value) {
        setAttributeInternal(VIEWNAME, value);
    }

    /**
     * Gets the attribute value for IsShared using the alias name IsShared.
     */
    public oracle.jbo.domain.Number getIsShared() {
        return (oracle.jbo.domain.Number) getAttributeInternal(ISSHARED);
    }

    /**
     * Sets <code>value</code> as the attribute value for IsShared using the alias name IsShared.
     */
    public void setIsShared(oracle.jbo.domain.Number value) {
        setAttributeInternal(ISSHARED, value);
    }

    /**
     * True when IsShared is set and not zero.
     */
    public Boolean getIsSharedBoolean() {
        oracle.jbo.domain.Number isShared = getIsShared();
        // intValue truncates fractions toward zero, so a stored 0.5 counts as not shared while 1
        // or any other whole nonzero value counts as shared.
        return (isShared != null && isShared.intValue() != 0);
    }

    /**
     * Sets IsShared to 1 when <code>value</code> is true, 0 when false, and null when null.
     */
    public void setIsSharedBoolean(Boolean value) {
        setIsShared(value == null ? null : new oracle.jbo.domain.Number(value.booleanValue() ? 1 : 0));
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 to 3 go to the enum accessors, so reading IsSharedBoolean by index also goes
        // through the derived getter. Any other index goes to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Writes by index pass through the typed setters. A non-Boolean value for IsSharedBoolean
        // fails with a ClassCastException in put.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
