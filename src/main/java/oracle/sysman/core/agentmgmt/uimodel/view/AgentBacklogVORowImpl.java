package oracle.sysman.core.agentmgmt.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class with two attributes; the enum order defines the attribute indexes, so it must match
 * the attribute order of the view definition.
 */
public class AgentBacklogVORowImpl extends EMViewRowImpl {
    public enum AttributesEnum {
        AgentGuid {
            public Object get(AgentBacklogVORowImpl obj) {
                return obj.getAgentGuid();
            }

            public void put(AgentBacklogVORowImpl obj,
                            Object value) {

                obj.setAgentGuid((Raw)value);
            }
        },
        BacklogKb {
            public Object get(AgentBacklogVORowImpl obj) {
                return obj.getBacklogKb();
            }

            public void put(AgentBacklogVORowImpl obj,
                            Object value) {

                obj.setBacklogKb((Number)value);
            }
        };
        
        /**
         * Cached copy of values(), filled on first use; concurrent first calls may each fill it,
         * which is harmless because the arrays are equal.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Stays 0 because this row adds no attributes before the enum ones, so AgentGuid is index
         * 0 and BacklogKb index 1.
         */
        private static int firstIndex = 0;

        public abstract Object get(AgentBacklogVORowImpl object);

        public abstract void put(AgentBacklogVORowImpl object,
                                 Object value);

        public int index() {
            // Index is firstIndex plus the enum position, so reordering the constants renumbers
            // the attributes.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // One past the last index handled here; with two constants and firstIndex 0 this is 2.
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
     * Computed once at class load; the getters and setters below depend on these matching the view
     * definition's order.
     */
    public static final int AGENTGUID = AttributesEnum.AgentGuid.index();
    public static final int BACKLOGKB = AttributesEnum.BacklogKb.index();

    /**
     * This is the default constructor (do not remove).
     */
    public AgentBacklogVORowImpl() {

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
     * BacklogKb.
     * @return the BacklogKb
     */
    public Number getBacklogKb() {
        return (Number)getAttributeInternal(BACKLOGKB);
    }

    /**
     * Sets <code>value</code> as the attribute value for the Number using
     * the alias name BacklogKb.
     * @param value value to set the BacklogKb
     */
    public void setBacklogKb(Number value) {
        setAttributeInternal(BACKLOGKB, value);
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
        // Only indexes in [firstIndex, count) go through the enum; anything else falls back to the
        // framework.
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

            // A value of the wrong type fails with ClassCastException in the enum's put.
            AttributesEnum.staticValues()[index -
                AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps the framework setter from handling the same index a second
            // time.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
