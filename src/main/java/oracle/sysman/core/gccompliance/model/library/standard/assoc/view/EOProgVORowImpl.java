/*
 * Represents a view row with a single String attribute, KeyValue, at index 0. getKeyValue and
 * setKeyValue use the KEYVALUE constant. The index-based dispatch methods map index 0 to the
 * KeyValue enum constant, whose get and put call those same accessors, and every other index goes
 * to EMViewRowImpl.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class EOProgVORowImpl extends EMViewRowImpl

{
    public enum AttributesEnum {
        KeyValue 
        {
            public Object get(EOProgVORowImpl obj)
            {
                return obj.getKeyValue();
            }

            public void put(EOProgVORowImpl obj, Object value)
            {
                // Casts the value to String, so a non-String value raises ClassCastException.
                obj.setKeyValue((String)value);
            }
        }
        ;
        private static AttributesEnum[] vals = null;

        private static int firstIndex = 0;

        public abstract Object get(EOProgVORowImpl object);
        public abstract void put(EOProgVORowImpl object, Object value);

        public int index()

        {
            return AttributesEnum.firstIndex() + ordinal();

        }

        public static int firstIndex()

        {
            return firstIndex;

        }

        /**
         * With one constant and an offset of 0, this returns 1, so only index 0 is dispatched
         * through the enum.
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
     * Evaluates to 0 + ordinal 0 = 0.
     */
    public static final int KEYVALUE = AttributesEnum.KeyValue.index();

    /**
     * This is the default constructor.
     */


    public EOProgVORowImpl()

    {
    }


    public String getKeyValue()

    {
        return (String)getAttributeInternal(KEYVALUE);

    }

    public void setKeyValue(String value)

    {
        setAttributeInternal(KEYVALUE, value);

    }


    /**
     * getAttrInvokeAccessor: dispatches to the matching AttributesEnum getter.
     */

    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
        throws Exception

    {
        // Only index 0 passes this test and reaches KeyValue.get; any other index is handled by
        // the superclass.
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
        // Index 0 stores through KeyValue.put, which casts to String; other indexes go to the
        // superclass setter.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))

        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);

        } else

        {
            super.setAttrInvokeAccessor(index, value, attrDef);

        }

    }
}
