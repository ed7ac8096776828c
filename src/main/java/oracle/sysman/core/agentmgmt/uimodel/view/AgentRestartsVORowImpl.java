package oracle.sysman.core.agentmgmt.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for agent restart data: AgentGuid at index 0, RestartCount at 1, Tmktest at 2.
 */
public class AgentRestartsVORowImpl extends EMViewRowImpl {

    /**
     * Constant order fixes each attribute index, and a new attribute must be added where it
     * appears in the view definition or later indexes will point at the wrong attribute.
     */
    public enum AttributesEnum {
        AgentGuid {
            public Object get(AgentRestartsVORowImpl obj) {
                return obj.getAgentGuid();
            }

            public void put(AgentRestartsVORowImpl obj, Object value) {
                obj.setAgentGuid((Raw)value);
            }
        },
        RestartCount {
            public Object get(AgentRestartsVORowImpl obj) {
                return obj.getRestartCount();
            }

            public void put(AgentRestartsVORowImpl obj, Object value) {
                obj.setRestartCount((Number)value);
            }
        },
        Tmktest {
            public Object get(AgentRestartsVORowImpl obj) {
                return obj.getTmktest();
            }

            public void put(AgentRestartsVORowImpl obj, Object value) {
                obj.setTmktest((Number)value);
            }
        };
        /**
         * Lazily filled copy of values(), returned to both accessor dispatchers.
         */
        private static AgentRestartsVORowImpl.AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        abstract public Object get(AgentRestartsVORowImpl object);

        abstract public void put(AgentRestartsVORowImpl object, Object value);

        public int index() {
            return AgentRestartsVORowImpl.AttributesEnum.firstIndex() +
                this.ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * With firstIndex 0 and three constants this returns 3.
         */
        public static int count() {
            return AgentRestartsVORowImpl.AttributesEnum.firstIndex() +
                AgentRestartsVORowImpl.AttributesEnum.staticValues().length;
        }

        public static AgentRestartsVORowImpl.AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AgentRestartsVORowImpl.AttributesEnum.values();
            }
            return vals;
        }
    }
    /**
     * The index constants are derived from the enum, so reordering the constants changes them too.
     */
    public static final int AGENTGUID = AttributesEnum.AgentGuid.index();
    public static final int RESTARTCOUNT = AttributesEnum.RestartCount.index();
    public static final int TMKTEST = AttributesEnum.Tmktest.index();

    /**This is the default constructor (do not remove).
     */
    public AgentRestartsVORowImpl() {
    }


    /**Gets the attribute value for the calculated attribute AgentGuid.
     * @return the AgentGuid
     */
    public Raw getAgentGuid() {
        return (Raw)getAttributeInternal(AGENTGUID);
    }

    /**Sets <code>value</code> as the attribute value for AgentGuid.
     * @param value value to set the AgentGuid
     */
    public void setAgentGuid(Raw value) {
        setAttributeInternal(AGENTGUID, value);
    }

    /**Gets the attribute value for the calculated attribute RestartCount.
     * @return the RestartCount
     */
    public Number getRestartCount() {
        return (Number)getAttributeInternal(RESTARTCOUNT);
    }

    /**Sets <code>value</code> as the attribute value for RestartCount.
     * @param value value to set the RestartCount
     */
    public void setRestartCount(Number value) {
        setAttributeInternal(RESTARTCOUNT, value);
    }

    /**Gets the attribute value for the calculated attribute Tmktest.
     * @return the Tmktest
     */
    public Number getTmktest() {
        return (Number)getAttributeInternal(TMKTEST);
    }

    /**Sets <code>value</code> as the attribute value for Tmktest.
     * @param value value to set the Tmktest
     */
    public void setTmktest(Number value) {
        setAttributeInternal(TMKTEST, value);
    }

    /**getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    @Override
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 to 2 dispatch to the typed getter of the matching constant; for example 1
        // calls getRestartCount. All other indexes go to the superclass.
        if (index >= AttributesEnum.firstIndex() &&
            index < AttributesEnum.count()) {
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute 
     * @throws Exception
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // For indexes 0 to 2 the value is cast to Raw or Number by the matching setter, and a
        // mismatched type throws ClassCastException.
        if (index >= AttributesEnum.firstIndex() &&
            index < AttributesEnum.count()) {
            AttributesEnum.staticValues()[index -
                                          AttributesEnum.firstIndex()].put(this,
                                                                           value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
