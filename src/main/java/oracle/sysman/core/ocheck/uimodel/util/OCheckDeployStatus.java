/*
 * Per-target-type summary of deployment state: the current versions, with the first held as an int
 * and the second as a String, a total target count, and counts of current and lagging deployments.
 * The values are stored exactly as given; no method checks that the counts add up or are
 * non-negative.
 */
package oracle.sysman.core.ocheck.uimodel.util;

public class OCheckDeployStatus 
{
    private String m_targetType;
    /**
     * Held as an int, while the diag version next to it is a String, so the two cannot be compared
     * directly.
     */
    private int    m_currMextVer;
    private String m_currDiagVer;
    /**
     * Not derived from the two deployment counts; for example, (10, 7, 2) is stored as is even
     * though 7 + 2 is less than 10.
     */
    private int    m_totTargets;
    private int    m_currentDeployments;
    private int    m_laggingDeployments;

    public OCheckDeployStatus() 
    {
        super();
    }

    /**
     * The int arguments come in the order currMextVer, totTargets, currentDeployments,
     * laggingDeployments, so swapping any two ints still compiles.
     */
    public OCheckDeployStatus(String targetType, 
                              int currMextVer, String currDiagVer, 
                              int totTargets,
                              int currentDeployments, 
                              int laggingDeployments)
    {
        this();
        this.m_targetType = targetType;
        this.m_currMextVer = currMextVer;
        this.m_currDiagVer = currDiagVer;
        this.m_totTargets = totTargets;
        this.m_currentDeployments = currentDeployments;
        this.m_laggingDeployments = laggingDeployments;
    }
    
    public void setTargetType(String targetType) 
    {
        this.m_targetType = targetType;
    }

    public String getTargetType() 
    {
        return m_targetType;
    }

    public void setTotTargets(int totTargets) 
    {
        this.m_totTargets = totTargets;
    }

    public int getTotTargets() 
    {
        return m_totTargets;
    }

    public void setCurrentDeployments(int currentDeployments) 
    {
        this.m_currentDeployments = currentDeployments;
    }

    public int getCurrentDeployments() 
    {
        return m_currentDeployments;
    }

    public void setLaggingDeployments(int laggingDeployments) 
    {
        this.m_laggingDeployments = laggingDeployments;
    }

    public int getLaggingDeployments() 
    {
        return m_laggingDeployments;
    }


    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the
     * assignment reach the field and not the parameter.
     */
    public void setCurrMextVer(int m_currMextVer) {
        this.m_currMextVer = m_currMextVer;
    }

    public int getCurrMextVer() {
        return m_currMextVer;
    }

    /**
     * Same shadowing as the setter above; without this. the field would stay unchanged.
     */
    public void setCurrDiagVer(String m_currDiagVer) {
        this.m_currDiagVer = m_currDiagVer;
    }

    public String getCurrDiagVer() {
        return m_currDiagVer;
    }
}
