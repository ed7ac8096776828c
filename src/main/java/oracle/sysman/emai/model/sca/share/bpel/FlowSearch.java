package oracle.sysman.emai.model.sca.share.bpel;

import java.util.Date;

import oracle.sysman.emai.model.sca.share.blocks.SCASearch;

/**
 *  Here is specified the complete search criteria that can be
 *  provided on the BPEL flow instance search page.
 *
 */
public class FlowSearch implements SCASearch {

    /**
     * BPEL specific instance id.
     */
    protected String flowId;
    
    /**
     * BPEL specific instance timestamp.
     */
    protected Date timeStamp;

    /**
     * BPEL specific instance time end stamp.
     */
    protected Date endTimeStamp;

    /**
     * Fields stay null until their setters or initializeSCAData set them.
     */
    public FlowSearch() {
    }

    public void setFlowId(String flowId) {
        System.out.println("BPEL Called Setter" + flowId);
        this.flowId = flowId;
    }

    public String getFlowId() {
        return flowId;
    }

    /**
     * The start of the time range searched; setEndTimeStamp gives the end.
     */
    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Date getTimeStamp() {
        return this.timeStamp;
    }

    public void setEndTimeStamp(Date timeStamp) {
        this.endTimeStamp = timeStamp;
    }

    public Date getEndTimeStamp() {
        return this.endTimeStamp;
    }

    /**
     * Overwrites any flow id set earlier with a fixed value, so calling this after setFlowId
     * discards the caller's id.
     */
    public void initializeSCAData() {
        //This is an incomplete implementation
        this.flowId = "55";
    }

}
