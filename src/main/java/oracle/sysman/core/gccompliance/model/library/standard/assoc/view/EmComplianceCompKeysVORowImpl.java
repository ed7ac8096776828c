/*
 * Represents a view row with three attributes: a Raw CompositeKey at index 0 and the Strings
 * KeyPartName and KeyPartValue at indexes 1 and 2. The row's entity at position 0 is exposed as
 * EmComplianceCompKeysEOImpl. Typed getters and setters read and write by the index constants
 * derived from the nested enum's order. getAttrInvokeAccessor and setAttrInvokeAccessor turn an
 * index back into an enum constant whose get or put calls those typed accessors, and indexes
 * outside 0 to 2 fall through to EMViewRowImpl.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmComplianceCompKeysEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class EmComplianceCompKeysVORowImpl extends EMViewRowImpl

{
    /**
     * Declaration order fixes each index: CompositeKey is 0, KeyPartName 1, KeyPartValue 2.
     */
    public enum AttributesEnum {
        CompositeKey 
        {
            public Object get(EmComplianceCompKeysVORowImpl obj)
            {
                return obj.getCompositeKey();
            }

            // Casts to Raw, so a value of another non-null type fails with ClassCastException
            // before setCompositeKey runs.
            public void put(EmComplianceCompKeysVORowImpl obj, Object value)
            {
                obj.setCompositeKey((Raw)value);
            }
        }
        ,
        KeyPartName 
        {
            public Object get(EmComplianceCompKeysVORowImpl obj)
            {
                return obj.getKeyPartName();
            }

            // KeyPartName and KeyPartValue both cast the incoming value to String.
            public void put(EmComplianceCompKeysVORowImpl obj, Object value)
            {
                obj.setKeyPartName((String)value);
            }
        }
        ,
        KeyPartValue 
        {
            public Object get(EmComplianceCompKeysVORowImpl obj)
            {
                return obj.getKeyPartValue();
            }

            public void put(EmComplianceCompKeysVORowImpl obj, Object value)
            {
                obj.setKeyPartValue((String)value);
            }
        }
        ;
        /**
         * Cache for values(), filled on the first staticValues call to avoid copying the array on
         * each dispatch.
         */
        private static AttributesEnum[] vals = null;

        /**
         * Offset added to each ordinal; at 0, indexes equal ordinals.
         */
        private static int firstIndex = 0;

        public abstract Object get(EmComplianceCompKeysVORowImpl object);
        public abstract void put(EmComplianceCompKeysVORowImpl object, Object value);

        public int index()

        {
            return AttributesEnum.firstIndex() + ordinal();

        }

        public static int firstIndex()

        {
            return firstIndex;

        }

        /**
         * Returns 0 + 3 = 3, the exclusive upper bound used by the dispatch methods.
         */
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

    /**
     * Computed once at class initialisation from the enum constant's position.
     */
    public static final int COMPOSITEKEY = AttributesEnum.CompositeKey.index();

    public static final int KEYPARTNAME = AttributesEnum.KeyPartName.index();

    public static final int KEYPARTVALUE = AttributesEnum.KeyPartValue.index();

    /**
     * This is the default constructor.
     */


    public EmComplianceCompKeysVORowImpl()

    {
    }


    /**
     * Gets EmComplianceCompKeysEO entity object.
     * @return the EmComplianceCompKeysEO
     */

    public EmComplianceCompKeysEOImpl getEmComplianceCompKeysEO()

    {
        // Returns the entity at position 0 of this row, cast to EmComplianceCompKeysEOImpl.
        return (EmComplianceCompKeysEOImpl)getEntity(0);

    }


    public Raw getCompositeKey()

    {
        return (Raw)getAttributeInternal(COMPOSITEKEY);

    }

    public void setCompositeKey(Raw value)

    {
        setAttributeInternal(COMPOSITEKEY, value);

    }


    public String getKeyPartName()

    {
        return (String)getAttributeInternal(KEYPARTNAME);

    }

    public void setKeyPartName(String value)

    {
        setAttributeInternal(KEYPARTNAME, value);

    }


    public String getKeyPartValue()

    {
        return (String)getAttributeInternal(KEYPARTVALUE);

    }

    public void setKeyPartValue(String value)

    {
        setAttributeInternal(KEYPARTVALUE, value);

    }


    /**
     * getAttrInvokeAccessor: dispatches to the matching AttributesEnum getter.
     */

    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
        throws Exception

    {
        // For index 2, subtracting firstIndex 0 selects KeyPartValue and calls getKeyPartValue; 3
        // or higher, or any negative index, goes to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))

        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);

        }
        return super.getAttrInvokeAccessor(index, attrDef);

    }

    /**
     * setAttrInvokeAccessor: dispatches to the matching AttributesEnum setter.
     */

    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)
        throws Exception

    {
        // Uses the same range test as the read path. Index 0 reaches CompositeKey.put, which casts
        // to Raw, and all other indexes use the superclass setter.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))

        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);

        } else

        {
            super.setAttrInvokeAccessor(index, value, attrDef);

        }

    }
}
