package oracle.sysman.emai.model.sca.share.bpel;

import java.util.Date;

/*
 *  This class specifies the instance summary details on the BPEL console page.
 *
 */

public class CompositeInstanceSummary extends FlowInstanceSummary {

    /* These are the composite level details */
    private String m_compositeName;
    // Version of the compsite to which this instance belongs
    protected String m_compositeVersion;
    // Time the composite was deployed, initiated
    protected Date m_compositeTS;
    /**
     * Composite identifier kept as a string alongside the name and version; this class does not
     * check it against them.
     */
    protected String m_compositeID;

    //
    // CompositeName
    //
    public String getCompositeName() {
        return m_compositeName;
    }

    public void setCompositeName(String name) {
        m_compositeName = name;
    }

    //
    // CompositeVersion
    //
    public String getCompositeVersion() {
        return m_compositeVersion;
    }

    public void setCompositeVersion(String version) {
        m_compositeVersion = version;
    }

    //
    // CompositeTS
    //
    public String getCompositeTS() {
        // With assertions disabled a null timestamp is not caught here and the toString call
        // throws NullPointerException, so callers must set the timestamp before reading it.
        assert m_compositeTS != null;
        return m_compositeTS.toString();
    }

    public void setCompositeTS(Date ts) {
        m_compositeTS = ts;
    }
    
    //
    // CompositeID
    //
    public String getCompositeID() {
        return m_compositeID;
    }

    public void setCompositeID(String compid) {
        m_compositeID = compid;
    }
}
