package oracle.sysman.core.agentmgmt.uimodel.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for agent misconfiguration details, six attributes indexed 0 to 5 in enum order.
 */
public class AgentMisconfigVORowImpl extends EMViewRowImpl {

    /**
     * Constant order defines each attribute index: AgentGuid 0, MisconfigurationCnt 1,
     * LastMisconfigTs 2, LastMisconfigTsStr 3, NmoIssueFound 4, OmsToAgentCallIssueFound 5. The
     * order must match the view definition's attribute order.
     */
    public enum AttributesEnum {
        AgentGuid {
            public Object get(AgentMisconfigVORowImpl obj) {
                return obj.getAgentGuid();
            }

            public void put(AgentMisconfigVORowImpl obj, Object value) {
                obj.setAgentGuid((Raw)value);
            }
        },
        MisconfigurationCnt {
            public Object get(AgentMisconfigVORowImpl obj) {
                return obj.getMisconfigurationCnt();
            }

            public void put(AgentMisconfigVORowImpl obj, Object value) {
                obj.setMisconfigurationCnt((Number)value);
            }
        },
        /**
         * Holds the timestamp as a Date; LastMisconfigTsStr holds a separate String, and neither
         * setter derives one from the other.
         */
        LastMisconfigTs {
            public Object get(AgentMisconfigVORowImpl obj) {
                return obj.getLastMisconfigTs();
            }

            public void put(AgentMisconfigVORowImpl obj, Object value) {
                obj.setLastMisconfigTs((Date)value);
            }
        },
        LastMisconfigTsStr {
            public Object get(AgentMisconfigVORowImpl obj) {
                return obj.getLastMisconfigTsStr();
            }

            public void put(AgentMisconfigVORowImpl obj, Object value) {
                obj.setLastMisconfigTsStr((String)value);
            }
        },
        /**
         * NmoIssueFound and OmsToAgentCallIssueFound are stored as Strings, so put casts to String
         * and a value of another type throws ClassCastException.
         */
        NmoIssueFound {
            public Object get(AgentMisconfigVORowImpl obj) {
                return obj.getNmoIssueFound();
            }

            public void put(AgentMisconfigVORowImpl obj, Object value) {
                obj.setNmoIssueFound((String)value);
            }
        },
        OmsToAgentCallIssueFound {
            public Object get(AgentMisconfigVORowImpl obj) {
                return obj.getOmsToAgentCallIssueFound();
            }

            public void put(AgentMisconfigVORowImpl obj, Object value) {
                obj.setOmsToAgentCallIssueFound((String)value);
            }
        };
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        abstract public Object get(AgentMisconfigVORowImpl object);

        abstract public void put(AgentMisconfigVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + this.ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Six constants with firstIndex 0 make this 6; valid indexes are 0 to 5.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * The lazy cache avoids cloning the values() array on every accessor dispatch; the
         * unguarded check may build it twice under concurrency, which only repeats work.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
    public static final int AGENTGUID = AttributesEnum.AgentGuid.index();
    public static final int MISCONFIGURATIONCNT = AttributesEnum.MisconfigurationCnt.index();
    public static final int LASTMISCONFIGTS = AttributesEnum.LastMisconfigTs.index();
    /**
     * These public constants hold the same numbers as index(), so code can use them in place of
     * the enum.
     */
    public static final int LASTMISCONFIGTSSTR =
        AttributesEnum.LastMisconfigTsStr.index();
    public static final int NMO_ISSUE_FOUND = AttributesEnum.NmoIssueFound.index();
    public static final int OMS_TO_AGENT_CALL_ISSUE_FOUND =
        AttributesEnum.OmsToAgentCallIssueFound.index();

    /**This is the default constructor (do not remove).
     */
    public AgentMisconfigVORowImpl() {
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

    /**Gets the attribute value for the calculated attribute MisconfigurationCnt.
     * @return the MisconfigurationCnt
     */
    public Number getMisconfigurationCnt() {
        return (Number)getAttributeInternal(MISCONFIGURATIONCNT);
    }

    /**Sets <code>value</code> as the attribute value for MisconfigurationCnt.
     * @param value value to set the MisconfigurationCnt
     */
    public void setMisconfigurationCnt(Number value) {
        setAttributeInternal(MISCONFIGURATIONCNT, value);
    }

    /**Gets the attribute value for the calculated attribute LastMisconfigTs.
     * @return the LastMisconfigTs
     */
    public Date getLastMisconfigTs() {
        return (Date)getAttributeInternal(LASTMISCONFIGTS);
    }

    /**Sets <code>value</code> as the attribute value for LastMisconfigTs.
     * @param value value to set the LastMisconfigTs
     */
    public void setLastMisconfigTs(Date value) {
        setAttributeInternal(LASTMISCONFIGTS, value);
    }

    /**Gets the attribute value for the calculated attribute LastMisconfigTsStr.
     * @return the LastMisconfigTsStr
     */
    public String getLastMisconfigTsStr() {
        return (String)getAttributeInternal(LASTMISCONFIGTSSTR);
    }

    /**Sets <code>value</code> as the attribute value for LastMisconfigTsStr.
     * @param value value to set the LastMisconfigTsStr
     */
    public void setLastMisconfigTsStr(String value) {
        setAttributeInternal(LASTMISCONFIGTSSTR, value);
    }

    /**Gets the attribute value for the calculated attribute NmoIssueFound.
     * @return the NmoIssueFound
     */
    public String getNmoIssueFound() {
        return (String)getAttributeInternal(NMO_ISSUE_FOUND);
    }

    /**Sets <code>value</code> as the attribute value for NmoIssueFound.
     * @param value value to set the NmoIssueFound
     */
    public void setNmoIssueFound(String value) {
        setAttributeInternal(NMO_ISSUE_FOUND, value);
    }

    /**Gets the attribute value for the calculated attribute OmsToAgentCallIssueFound.
     * @return the OmsToAgentCallIssueFound
     */
    public String getOmsToAgentCallIssueFound() {
        return (String)getAttributeInternal(OMS_TO_AGENT_CALL_ISSUE_FOUND);
    }

    /**Sets <code>value</code> as the attribute value for OmsToAgentCallIssueFound.
     * @param value value to set the OmsToAgentCallIssueFound
     */
    public void setOmsToAgentCallIssueFound(String value) {
        setAttributeInternal(OMS_TO_AGENT_CALL_ISSUE_FOUND, value);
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
        // Index 3, for example, resolves to LastMisconfigTsStr and calls getLastMisconfigTsStr;
        // indexes outside 0 to 5 go to the superclass.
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
        // Values for indexes 0 to 5 go through the typed setters, so a value of the wrong type
        // throws ClassCastException before anything is stored.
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
