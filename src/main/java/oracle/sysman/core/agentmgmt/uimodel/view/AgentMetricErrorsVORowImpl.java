package oracle.sysman.core.agentmgmt.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row pairing an agent GUID with a metric error count; index 0 is AgentGuid and index 1 is
 * MetricErrorCount.
 */
public class AgentMetricErrorsVORowImpl extends EMViewRowImpl  {


    /**
     * Unlike direct index access, get and put here go through the typed accessors, so a put with a
     * value of the wrong type throws ClassCastException.
     */
    public enum AttributesEnum {
        AgentGuid {
            public Object get( AgentMetricErrorsVORowImpl obj )   {return obj.getAgentGuid();   }
            public void put( AgentMetricErrorsVORowImpl obj, Object value )   { obj.setAgentGuid( (Raw) value ); }
        }
        ,MetricErrorCount {
            public Object get( AgentMetricErrorsVORowImpl obj )   {return obj.getMetricErrorCount();   }
            public void put( AgentMetricErrorsVORowImpl obj, Object value )   { obj.setMetricErrorCount( (Number) value ); }
        }
        ;

        private static AttributesEnum[] vals = null;
        /**
         * Offset added to each ordinal; at 0 the enum indexes start at the first row attribute.
         */
        private static int firstIndex = 0;

        abstract public Object get( AgentMetricErrorsVORowImpl obj );
        abstract public void put( AgentMetricErrorsVORowImpl obj, Object value );

        public int index() { return AttributesEnum.firstIndex() + ordinal() ;}
        public static int firstIndex() { return firstIndex ; }
        /**
         * With firstIndex 0 and two constants this is 2, the exclusive upper bound for indexes
         * this enum handles.
         */
        public static int count() { return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;  }
        /**
         * values() returns a new array each call, so the array is cached; the null check is not
         * synchronized and two threads may each build an equal copy.
         */
        public static AttributesEnum[] staticValues() { 
          if ( vals == null ) {
            vals = AttributesEnum.values();
          } 
          return vals;
        }
    }
    public static final int AGENTGUID = AttributesEnum.AgentGuid.index();
    public static final int METRICERRORCOUNT = AttributesEnum.MetricErrorCount.index();

    /**This is the default constructor (do not remove).
     */
    public AgentMetricErrorsVORowImpl()
    {
    }



    /**Gets the attribute value for the calculated attribute AgentGuid.
     * @return the AgentGuid
     */
    public Raw getAgentGuid()
    {
        return (Raw)getAttributeInternal(AGENTGUID);
    }

    /**Sets <code>value</code> as the attribute value for AgentGuid.
     * @param value value to set the AgentGuid
     */
    public void setAgentGuid(Raw value)
    {
        setAttributeInternal(AGENTGUID, value);
    }

    /**Gets the attribute value for the calculated attribute MetricErrorCount.
     * @return the MetricErrorCount
     */
    public Number getMetricErrorCount()
    {
        return (Number)getAttributeInternal(METRICERRORCOUNT);
    }

    /**Sets <code>value</code> as the attribute value for MetricErrorCount.
     * @param value value to set the MetricErrorCount
     */
    public void setMetricErrorCount(Number value)
    {
        setAttributeInternal(METRICERRORCOUNT, value);
    }
    
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Indexes in [firstIndex, count) map to the enum constant at index minus firstIndex; for
        // example index 1 gives MetricErrorCount. Any other index falls through to the superclass.
        if (  index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get( this );
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute 
     * @throws Exception
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        // Same range test as the getter; the early return keeps the superclass from handling an
        // index already set here.
        if ( index >= AttributesEnum.firstIndex() && index < AttributesEnum.count() ) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put( this, value ); 
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }


}
