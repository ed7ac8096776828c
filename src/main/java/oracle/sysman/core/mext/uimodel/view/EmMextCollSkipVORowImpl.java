package oracle.sysman.core.mext.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Typed row for a view object with five string attributes; each attribute index comes from the
 * ordinal of its AttributesEnum constant.
 */
public class EmMextCollSkipVORowImpl extends EMViewRowImpl {

    /**
     * The indexes are fixed by enum declaration order: with firstIndex 0, TargetType is 0 and
     * AttributeValue is 4, so reordering the enum constants renumbers every attribute.
     */
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();

    public static final int TYPEMETAVER = AttributesEnum.TypeMetaVer.index();

    public static final int TAGNAME = AttributesEnum.TagName.index();

    public static final int ATTRIBUTENAME = AttributesEnum.AttributeName.index();

    public static final int ATTRIBUTEVALUE = AttributesEnum.AttributeValue.index();

    /**
     * This is the default constructor.
     */
    public EmMextCollSkipVORowImpl() {
    }

    /**
     * Gets the attribute value for TargetType.
     * @return the TargetType
     */
    public String getTargetType() {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetType using the alias name TargetType.
     * @param value value to set the TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for TypeMetaVer.
     * @return the TypeMetaVer
     */
    public String getTypeMetaVer() {
        return (String) getAttributeInternal(TYPEMETAVER);
    }

    /**
     * Sets <code>value</code> as attribute value for TypeMetaVer using the alias name TypeMetaVer.
     * @param value value to set the TypeMetaVer
     */
    public void setTypeMetaVer(String value) {
        setAttributeInternal(TYPEMETAVER, value);
    }

    /**
     * Gets the attribute value for TagName.
     * @return the TagName
     */
    public String getTagName() {
        return (String) getAttributeInternal(TAGNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TagName using the alias name TagName.
     * @param value value to set the TagName
     */
    public void setTagName(String value) {
        setAttributeInternal(TAGNAME, value);
    }

    /**
     * Gets the attribute value for AttributeName.
     * @return the AttributeName
     */
    public String getAttributeName() {
        return (String) getAttributeInternal(ATTRIBUTENAME);
    }

    /**
     * Sets <code>value</code> as attribute value for AttributeName using the alias name AttributeName.
     * @param value value to set the AttributeName
     */
    public void setAttributeName(String value) {
        setAttributeInternal(ATTRIBUTENAME, value);
    }

    /**
     * Gets the attribute value for AttributeValue.
     * @return the AttributeValue
     */
    public String getAttributeValue() {
        return (String) getAttributeInternal(ATTRIBUTEVALUE);
    }

    /**
     * Sets <code>value</code> as attribute value for AttributeValue using the alias name AttributeValue.
     * @param value value to set the AttributeValue
     */
    public void setAttributeValue(String value) {
        setAttributeInternal(ATTRIBUTEVALUE, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches attribute reads to the typed getters.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef)
                                     throws Exception {
        // Indexes in [firstIndex, count) belong to this row's own attributes; with five constants
        // and firstIndex 0 that is 0 to 4. Any other index falls through to the superclass.
        if (index >= AttributesEnum.firstIndex() &&
                index < AttributesEnum.count()) {
            // The index is shifted back by firstIndex so that it lines up with the enum ordinal
            // before the typed getter is called.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches attribute writes to the typed setters.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef)
                                   throws Exception {
        // This uses the same range test as the read path, so reads and writes always cover the
        // same set of indexes.
        if (index >= AttributesEnum.firstIndex() &&
                index < AttributesEnum.count()) {
            // The typed setter casts to String, so a value of any other non-null type fails here
            // with a ClassCastException.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // The write is complete at this point, and returning stops the superclass from
            // handling the same attribute a second time.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Each constant binds one attribute index to its typed getter and setter. The order of the
     * constants has to match the attribute order of the view definition.
     */
    public static enum AttributesEnum {
        TargetType{
            public Object get(EmMextCollSkipVORowImpl obj) {
                return obj.getTargetType();
            }
            public void put(EmMextCollSkipVORowImpl obj, Object value) {
                obj.setTargetType((String) value);
            }
            },
        TypeMetaVer{
            public Object get(EmMextCollSkipVORowImpl obj) {
                return obj.getTypeMetaVer();
            }
            public void put(EmMextCollSkipVORowImpl obj, Object value) {
                obj.setTypeMetaVer((String) value);
            }
            },
        TagName{
            public Object get(EmMextCollSkipVORowImpl obj) {
                return obj.getTagName();
            }
            public void put(EmMextCollSkipVORowImpl obj, Object value) {
                obj.setTagName((String) value);
            }
            },
        AttributeName{
            public Object get(EmMextCollSkipVORowImpl obj) {
                return obj.getAttributeName();
            }
            public void put(EmMextCollSkipVORowImpl obj, Object value) {
                obj.setAttributeName((String) value);
            }
            },
        AttributeValue{
            public Object get(EmMextCollSkipVORowImpl obj) {
                return obj.getAttributeValue();
            }
            public void put(EmMextCollSkipVORowImpl obj, Object value) {
                obj.setAttributeValue((String) value);
            }
            };
        private static AttributesEnum[] vals = null;
        /**
         * Always 0 here, so each attribute index equals the constant's ordinal.
         */
        private static int firstIndex = 0;

        public abstract Object get(EmMextCollSkipVORowImpl object);

        public abstract void put(EmMextCollSkipVORowImpl object, Object value);

        public int index() {
            return firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * This is one past the last owned index: 0 + 5 = 5.
         */
        public static int count() {
            return (firstIndex() +
                    AttributesEnum.staticValues().length);
        }

        public static AttributesEnum[] staticValues() {
            // The values array is cached lazily so that values() does not clone a new array on
            // every call. The check is not synchronized, so concurrent first calls may each build
            // an array, but the arrays hold the same contents.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}
