/*
 * Backs one row of a list of target types, each with a type, display label and class attribute.
 * Attribute positions come from the ordinals of AttributesEnum, and the framework's get and set
 * dispatch hooks route an index to that enum entry, which calls the typed getter or writes the raw
 * slot. The display-name getter swaps the stored label for a localized one whenever a target type
 * is present.
 */
package oracle.sysman.core.gccompliance.model.sharedMetaData.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class TargetTypesLOVVORowImpl extends EMViewRowImpl {

    /**Returns the EO for the view row.
     */
    public EMEntityImpl getTargetTypesEO() {
        // ENTITY_TARGETTYPESEO is 0, so this returns the entity at index 0 of this row.
        return(EMEntityImpl)getEntity(ENTITY_TARGETTYPESEO);
    }

    /**
     * Gets the attribute value for the alias name TargetType.
     */
    public String getTargetType() {
        return(String) getAttributeInternal(TARGETTYPE);
    }

    /**
     * Gets the localized label of the target type, falling back to the stored TypeDisplayName value.
     */
    public String getTypeDisplayName() {
        // The stored label is the starting value and is kept when TargetType is null or when the
        // lookup below throws.
        String translatedTypeName = (String)this.getAttributeInternal(TYPEDISPLAYNAME);
        if (this.getTargetType()!= null)
            try {
                // If the lookup throws, the assignment never happens, so the stored label
                // survives.
                translatedTypeName = TargetMetricUtil.getLocalizedTargetTypeLabel(this.getTargetType());
                // A null label becomes an empty string, not the stored label: stored "Host" with a
                // null lookup yields "".
                translatedTypeName = (translatedTypeName == null) ?  "" : translatedTypeName;
            } catch (Exception e) {
                ;
            }
        return translatedTypeName;
    }

    /**
     * Sets <code>value</code> as attribute value for the alias name TypeDisplayName.
     */
    public void setTypeDisplayName(String value) {
        setAttributeInternal(TYPEDISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for the alias name MeClass.
     */
    public String getMeClass() {
        return(String) getAttributeInternal(MECLASS);
    }

    /**
     * getAttrInvokeAccessor: dispatches to the accessor of the attribute at the given index.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // With firstIndex 0 and count 3, indexes 0 to 2 go to the enum, e.g. 1 resolves to
        // TypeDisplayName and returns the localized label; any other index goes to the superclass.
        if((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches to the mutator of the attribute at the given index.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        if((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Index 0 or 2 writes the raw slot, while 1 goes through setTypeDisplayName.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }


    /**
     * AttributesEnum: identifies the attributes and their accessors.
     */
    public static enum AttributesEnum {
        TargetType {
            public Object get(TargetTypesLOVVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(TargetTypesLOVVORowImpl obj, Object value) {
                // TargetType has no public setter, so the value is written straight into its slot.
                obj.setAttributeInternal(AttributesEnum.TargetType.index(), value);
            }
        }
        ,
        TypeDisplayName {
            public Object get(TargetTypesLOVVORowImpl obj) {
                return obj.getTypeDisplayName();
            }

            public void put(TargetTypesLOVVORowImpl obj, Object value) {
                // A value that is not a String throws ClassCastException here.
                obj.setTypeDisplayName((String) value);
            }
        }
        ,
        MeClass {
            public Object get(TargetTypesLOVVORowImpl obj) {
                return obj.getMeClass();
            }

            public void put(TargetTypesLOVVORowImpl obj, Object value) {
                obj.setAttributeInternal(AttributesEnum.MeClass.index(), value);
            }
        };
        public abstract Object get(TargetTypesLOVVORowImpl object);
        public abstract void put(TargetTypesLOVVORowImpl object, Object value);

        public int index() {
            // Indexes follow declaration order, so reordering these constants changes every index
            // constant below.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // 0 plus three constants gives 3, the exclusive upper bound used by both dispatch
            // hooks.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // Caches values(), which returns a fresh array on every call.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }

        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;
    }
    /**
     * Resolved at class initialization: TARGETTYPE 0, TYPEDISPLAYNAME 1, MECLASS 2.
     */
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
    public static final int MECLASS = AttributesEnum.MeClass.index();
    public static final int ENTITY_TARGETTYPESEO = 0;
}
