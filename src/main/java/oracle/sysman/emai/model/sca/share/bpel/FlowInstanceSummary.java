package oracle.sysman.emai.model.sca.share.bpel;

import oracle.sysman.emai.model.sca.SCAObject;

/*
 *   This class specifies the BPEL flow instance details
 *       <p>
 */
public class FlowInstanceSummary extends SCAObject {

    /**
     * ID of the instance
     */
    protected String m_FlowID;
    
    /**
     * Timestamp of the flow instance
     */
    protected String m_flowTS;

    /**
     * Flow instance status
     */
    protected String m_flowStatus;

    /*  Application Name */
    protected String m_appName;

    //
    //  Get FlowID
    //
    public String getFlowId() {
        // Null until setFlowId is called.
        return (m_FlowID);
    }

    //
    //  Set Flow ID
    //
    public void setFlowId(String ID) {
        m_FlowID = ID;
    }

    //
    //  Get FlowTS
    //
    public String getFlowTS() {
        return (m_flowTS);
    }

    //
    //  Set Flow TS
    //
    public void setFlowTS(String TS) {
        // The timestamp is kept as text, so no date parsing or locale is applied here.
        m_flowTS = TS;
    }

    //
    //  Get FlowStatus
    //
    public String getFlowStatus() {
        return m_flowStatus;
    }

    //
    //  Set FlowStatus
    //
    public void setFlowStatus(String stat) {
        m_flowStatus = stat;
    }

    /**
     * Nothing to load at this level; subclasses that add data override this.
     */
    @Override
    public void initializeSCAData() {
    }

}
