package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class HistoryChartVORowImpl extends EMViewRowImpl
{

    /**
     * Each constant's ordinal is its attribute index, so the declaration order here must match the
     * attribute order of the view definition. Reordering would make getAttributeInternal read the
     * wrong slot.
     */
    static public enum AttributesEnum
    {
        
        Deltatime //EnumAccessorInvokeAccessor
        {            
            public Object get(HistoryChartVORowImpl obj) {  
                return obj.getDeltatime();  
            }  
            
            public void put(HistoryChartVORowImpl obj, Object value) {  
                obj.setDeltatime((Timestamp) value);  
            }  
        },
        Changecount //EnumAccessorInvokeAccessor
        {            
            public Object get(HistoryChartVORowImpl obj) {  
                return obj.getChangecount();  
            }  
            
            public void put(HistoryChartVORowImpl obj, Object value) {  
                obj.setChangecount((Number) value);  
            }  
        }
        ;

        /**
         * This field is never read. firstIndex() returns a literal 0, so this row has no inherited
         * attributes ahead of its own.
         */
        private static final int firstIndex = 0;

        public static final int firstIndex()
        {
            return 0;
        }

        public int index()
        {
            // With firstIndex 0 the index equals the ordinal, e.g. Changecount is 0 + 1 = 1.
            return firstIndex() + ordinal();
        }

        // This method returns the total number of attributes in this VO (including inherited ones).
        public static int count()
        {
            // For example, 0 + 2 gives 2, so valid indexes are 0 and 1.
            return firstIndex() + staticValues().length;
        }

        private static AttributesEnum vals[] = null;

        public static final AttributesEnum[] staticValues()
        {
            // This caches values(), which otherwise returns a fresh array on every call. The check
            // is not synchronized, so two threads may each build an array, but the arrays have
            // equal contents.
            if ( vals == null )
            {
                vals = values();
            }
            return vals;
        }
       public abstract Object get(HistoryChartVORowImpl obj);

       public abstract void put(HistoryChartVORowImpl obj, Object value);
     }
    
    /**
     * The index is computed once when the class loads. It must agree with the enum order above.
     */
    public static final int DELTATIME = AttributesEnum.Deltatime.index();

    public static final int CHANGECOUNT = AttributesEnum.Changecount.index();

    /**
     * This is the default constructor (do not remove).
     */
    public HistoryChartVORowImpl()
    {
    }
    
  
    /**
     * Gets the attribute value for Deltatime, using the alias name Deltatime.
     * @return the value of Deltatime
     */
    public Timestamp getDeltatime()
    {
        // The cast throws ClassCastException if the slot holds anything other than a Timestamp.
        return (Timestamp)getAttributeInternal(DELTATIME);
    }

    /**
     * Sets <code>value</code> as attribute value for Deltatime.
     * @param value value to set the Deltatime
     */
    public void setDeltatime(Timestamp value)
    {
        setAttributeInternal(DELTATIME, value);
    }

    /**
     * Gets the attribute value for Changecount, using the alias name Changecount.
     * @return the value of Changecount
     */
    public Number getChangecount()
    {
        return (Number)getAttributeInternal(CHANGECOUNT);
    }

    /**
     * Sets <code>value</code> as attribute value for Changecount.
     * @param value value to set the Changecount
     */
    public void setChangecount(Number value)
    {
        setAttributeInternal(CHANGECOUNT, value);
    }



    /**
     * getAttrInvokeAccessor: generated method. Used to get the value of attribute at index index.
     */
    protected Object getAttrInvokeAccessor(int index, 
                                           AttributeDefImpl attrDef) throws Exception
    {
        // Indexes inside this enum's range are dispatched through the enum accessors. Anything
        // outside falls through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // The offset is subtracted so that a nonzero firstIndex would still map onto the
            // zero-based enum array.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Used to set the value of attribute at index index.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception
    {
        // This uses the same range test as the getter, so reads and writes go through the same
        // accessor for a given index.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

}
