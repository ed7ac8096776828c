/*
 * Typed row for the association type view with two attributes: AssocType, a stored value, and
 * translatedAssocType, a label derived from it. The nested enum ties each attribute index to a
 * typed accessor, and the framework's generic get and set calls by index are routed through it.
 * Every read of the label recomputes it from AssocType and writes it back into the row before
 * returning it.
 */
package oracle.sysman.core.ecm.uimodel.propertyselector.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * This class wraps the underlying JBO view row .
 *
 */
public class AssociationTypeVORowImpl extends EMViewRowImpl {

    /**
     * Constant order fixes the indices: AssocType is 0 and translatedAssocType is 1, since
     * firstIndex is 0.
     */
    public enum AttributesEnum {
        AssocType {
            public Object get(AssociationTypeVORowImpl obj) {
                return obj.getAssocType();
            }

            public void put(AssociationTypeVORowImpl obj, Object value) {
                obj.setAssocType((String) value);
            }
        }
        ,
        translatedAssocType {
            public Object get(AssociationTypeVORowImpl obj) {
                return obj.gettranslatedAssocType();
            }

            public void put(AssociationTypeVORowImpl obj, Object value) {
                obj.settranslatedAssocType((String) value);
            }
        }
        ;

        /**
         * Reads this attribute from the given row.
         */
        public abstract Object get(AssociationTypeVORowImpl object);

        /**
         * Writes this attribute on the given row.
         */
        public abstract void put(AssociationTypeVORowImpl object, Object value);

        /**
         * Get the index of this attribute
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        /**
         * Returns the index of the first attribute.
         */
        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Returns the number of attributes.
         */
        public static int count() {
            // Returns one past the last index, here 0 plus 2, so valid indices are 0 and 1.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * Returns the array of Enums
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                // values() returns a new array on each call, so the result is cached once and
                // reused by every index lookup.
                vals = AttributesEnum.values();
            }
            return vals;
        }
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
    }
    /**
     * Indices are taken from the enum at class load, so they track any change in constant order.
     */
    public static final int ASSOCTYPE = AttributesEnum.AssocType.index();
    public static final int TRANSLATEDASSOCTYPE = AttributesEnum.translatedAssocType.index();

    public String getAssocType() {
        return (String) getAttributeInternal(ASSOCTYPE);
    }

    public void setAssocType(String value) {
        setAttributeInternal(ASSOCTYPE, value);
    }

    public String gettranslatedAssocType() {
        // No caching: each read calls the translation utility with the current AssocType, so a
        // value set earlier through settranslatedAssocType is overwritten on the next read.
        String translatedAssocTypeValue = EcmModelNLSUtil.getTranslatedAssocType(this.getApplicationModule(), getAssocType());
        settranslatedAssocType(translatedAssocTypeValue);
        return (String) getAttributeInternal(TRANSLATEDASSOCTYPE);
    }

    public void settranslatedAssocType(String value) {
        setAttributeInternal(TRANSLATEDASSOCTYPE, value);
    }

    /**
     * Routes attribute reads by index to the typed accessors.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Index 1 calls gettranslatedAssocType and so recomputes the label; any index outside 0 to
        // 1 goes to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * Routes attribute writes by index to the typed mutators.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // The return keeps the superclass from also handling an index the enum has already
            // written.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }

        super.setAttrInvokeAccessor(index, value, attrDef);
    }

}
