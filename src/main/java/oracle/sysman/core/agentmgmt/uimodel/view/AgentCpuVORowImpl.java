package oracle.sysman.core.agentmgmt.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class with four attributes; the enum order sets their indexes, AgentGuid 0 through
 * CpuThresholdSet 3, and must match the view definition.
 */
public class AgentCpuVORowImpl extends EMViewRowImpl {
    public enum AttributesEnum {
        AgentGuid {
            public Object get(AgentCpuVORowImpl obj) {
                return obj.getAgentGuid();
            }

            public void put(AgentCpuVORowImpl obj, Object value) {

                obj.setAgentGuid((Raw)value);
            }
        },
        TotalCpu {
            public Object get(AgentCpuVORowImpl obj) {
                return obj.getTotalCpu();
            }

            public void put(AgentCpuVORowImpl obj, Object value) {

                obj.setTotalCpu((Number)value);
            }
        },
        CpuSeverity {
            public Object get(AgentCpuVORowImpl obj) {
                return obj.getCpuSeverity();
            }

            public void put(AgentCpuVORowImpl obj, Object value) {

                obj.setCpuSeverity((Number)value);
            }
        },
        CpuThresholdSet {
            public Object get(AgentCpuVORowImpl obj) {
                return obj.getCpuThresholdSet();
            }

            public void put(AgentCpuVORowImpl obj, Object value) {

                obj.setCpuThresholdSet((Number)value);
            }
        };

        /**
         * Cached values() array, filled lazily on first call to staticValues.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Zero because no attributes come before these four, so the enum position equals the
         * attribute index.
         */
        private static int firstIndex = 0;

        public abstract Object get(AgentCpuVORowImpl object);

        public abstract void put(AgentCpuVORowImpl object,
                                 Object value);

        public int index() {
            // Adding or moving a constant shifts every later index and the constants derived from
            // it.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // With firstIndex 0 and four constants this is 4, the exclusive upper bound for
            // indexes handled here.
            return AttributesEnum.firstIndex() +
                AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Each constant is fixed at class load from the enum order and used by every getter and setter
     * below.
     */
    public static final int AGENTGUID = AttributesEnum.AgentGuid.index();
    public static final int TOTALCPU = AttributesEnum.TotalCpu.index();
    public static final int CPUSEVERITY = AttributesEnum.CpuSeverity.index();
    public static final int CPUTHRESHOLDSET = AttributesEnum.CpuThresholdSet.index();

    /**
     * This is the default constructor (do not remove).
     */
    public AgentCpuVORowImpl() {

    }

    /**
     * Gets the attribute value for the Raw using the alias name
     * AgentGuid.
     * @return the AgentGuid
     */
    public Raw getAgentGuid() {
        return (Raw)getAttributeInternal(AGENTGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the Raw using
     * the alias name AgentGuid.
     * @param value value to set the AgentGuid
     */
    public void setAgentGuid(Raw value) {
        setAttributeInternal(AGENTGUID, value);
    }


    /**
     * Gets the attribute value for the Number using the alias name
     * TotalCpu.
     * @return the TotalCpu
     */
    public Number getTotalCpu() {
        return (Number)getAttributeInternal(TOTALCPU);
    }

    /**
     * Sets <code>value</code> as the attribute value for the Number using
     * the alias name TotalCpu.
     * @param value value to set the TotalCpu
     */
    public void setTotalCpu(Number value) {
        setAttributeInternal(TOTALCPU, value);
    }


    /**
     * Gets the attribute value for the Number using the alias name
     * CpuSeverity.
     * @return the CpuSeverity
     */
    public Number getCpuSeverity() {
        return (Number)getAttributeInternal(CPUSEVERITY);
    }

    /**
     * Sets <code>value</code> as the attribute value for the Number using
     * the alias name CpuSeverity.
     * @param value value to set the CpuSeverity
     */
    public void setCpuSeverity(Number value) {
        setAttributeInternal(CPUSEVERITY, value);
    }


    /**
     * Gets the attribute value for the Number using the alias name
     * CpuThresholdSet.
     * @return the CpuThresholdSet
     */
    public Number getCpuThresholdSet() {
        // The cast fails with ClassCastException if the stored value is not a framework Number;
        // null passes through.
        return (Number)getAttributeInternal(CPUTHRESHOLDSET);
    }

    /**
     * Sets <code>value</code> as the attribute value for the Number using
     * the alias name CpuThresholdSet.
     * @param value value to set the CpuThresholdSet
     */
    public void setCpuThresholdSet(Number value) {
        setAttributeInternal(CPUTHRESHOLDSET, value);
    }


    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param attrDef , AttributeDefImpl.
     * @return Object.
     * @param index attribute index.
     * @throws Exception 
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 to 3 go through the enum; any other index is passed to the framework accessor.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {

            return AttributesEnum.staticValues()[index -
                AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * @param attrDef , AttributeDefImpl.
     * @param value Object.
     * @param index attribute index.
     * @throws Exception 
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {

            // Subtracting firstIndex turns the attribute index back into an array position; with
            // firstIndex 0, index 2 selects CpuSeverity.
            AttributesEnum.staticValues()[index -
                AttributesEnum.firstIndex()].put(this, value);
            // Returning here stops the framework setter from handling the same index again.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
