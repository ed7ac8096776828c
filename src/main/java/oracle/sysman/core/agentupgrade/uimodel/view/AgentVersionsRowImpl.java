package oracle.sysman.core.agentupgrade.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row implementation for agent versions.
 */
public class AgentVersionsRowImpl extends EMViewRowImpl
{
    public AgentVersionsRowImpl()
    {
    }
    /**
     * Attribute index comes from the enum so the constant and the dispatch in
     * getAttrInvokeAccessor stay in step; with firstIndex 0 this is 0.
     */
    public static final int AGENTVERSION = AttributesEnum.Agentversion.index();


    /**Accessor for the "agentversion" attribute.
     * @return
     */
    public String getAgentversion()
    {
        return (String)getAttributeInternal(AGENTVERSION);
    }

    /**Setter for the "agentversion" attribute.
     * @param value
     */
    public void setAgentversion(String value)
    {
        setAttributeInternal(AGENTVERSION, value);
    }

    /**Accessor for attribute at the given index.
      * Calls the strongly typed getter for attributes of this class,
      * otherwise delegates to the superclass.
      * @param index the index identifying the attribute
      * @param attrDef the attribute definition object
      * @return attribute value
      * @throws Exception
      */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception
    {
        // Only indexes in [firstIndex, count) belong to this class; with one attribute and
        // firstIndex 0 that is just index 0, and anything else goes to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && 
            (index < AttributesEnum.count()))
        {
            // Subtracting firstIndex turns the framework attribute index into an enum position, so
            // the enum constants must stay in attribute order.
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
        } else
        {
            return super.getAttrInvokeAccessor(index, attrDef);
        }
    }

    /**Setter for the attribute at the given index.
     * Calls the strongly typed setter for attributes of this class,
     * otherwise delegates to the superclass.
     * @param index index identifying the attribute
     * @param value the value to set
     * @param attrDef the attribute definition object
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception
    {
        if ((index >= AttributesEnum.firstIndex()) && 
            (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index -
                                          AttributesEnum.firstIndex()].put(this,
                                                                           value);
        } else
        {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }

    /**
     * Container for Enumerated values associated with attributes in this class.
     */
    public static enum AttributesEnum
    {
        /**
         * Declaration order defines the index via ordinal(), so adding or reordering constants
         * shifts every attribute index.
         */
        Agentversion {
            public Object get(AgentVersionsRowImpl obj) { return obj.getAgentversion(); }
            public void put(AgentVersionsRowImpl obj, Object value) { obj.setAgentversion((String)value); }
        };        
    
        abstract public Object get(AgentVersionsRowImpl object);
        abstract public void put(AgentVersionsRowImpl object, Object value);
        public int index() { return firstIndex() + ordinal(); }
        public static int firstIndex() { return firstIndex; }
        public static int count() { return firstIndex() + staticValues().length; }
        /**
         * values() returns a new array on each call, so it is cached; the lazy init is
         * unsynchronized but any racing thread builds an equal array.
         */
        public static AttributesEnum[] staticValues() { if (vals == null) { vals = AttributesEnum.values(); } return vals; }
    
        /**
         * Nonzero only if a superclass row owned earlier attribute indexes; count() adds the
         * constants on top of it.
         */
        private static int firstIndex = 0;
        private static AttributesEnum[] vals = null;
    }

}
