/*
 * Holds one deployed application's performance figures for display: its name, an integer status,
 * the OC4J instance it runs in, and servlet/JSP and EJB timing totals, counts and averages. Every
 * value is set and read back as is, with no checks or derived fields.
 */
package oracle.sysman.emas.sdk.model;

public class ASDeploymentsInfo
{
    public ASDeploymentsInfo()
    {
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }

    public void setStatus(Integer status)
    {
        m_status = status;
    }

    public Integer getStatus()
    {
        return m_status;
    }

    public void setOc4jName(String name)
    {
        m_oc4jName = name;
    }

    public String getOc4jName()
    {
        return m_oc4jName;
    }

    public void setOc4jDisplayName(String name)
    {
        m_oc4jDisplayName = name;
    }

    public String getOc4jDisplayName()
    {
        return m_oc4jDisplayName;
    }

    public void setProcTime(Float procTime)
    {
        m_procTime = procTime;
    }

    public Float getProcTime()
    {
        return m_procTime;
    }

    public void setServletJspProcTime(Float servletJspProcTime)
    {
        m_servletJspProcTime = servletJspProcTime;
    }

    public Float getServletJspProcTime()
    {
        return m_servletJspProcTime;
    }

    public void setServletsJspsProcessed(Integer servletsJspsProcessed)
    {
        m_servletsJspsProcessed = servletsJspsProcessed;
    }

    public Integer getServletsJspsProcessed()
    {
        return m_servletsJspsProcessed;
    }

    public void setAvgServletJspProcTime(Float avgServletJspProcTime)
    {
        m_avgServletJspProcTime = avgServletJspProcTime;
    }

    public Float getAvgServletJspProcTime()
    {
        return m_avgServletJspProcTime;
    }

    public void setEjbMethodTime(Float ejbMethodTime)
    {
        m_ejbMethodTime = ejbMethodTime;
    }

    public Float getEjbMethodTime()
    {
        return m_ejbMethodTime;
    }

    public void setEjbMethods(Integer ejbMethods)
    {
        m_ejbMethods = ejbMethods;
    }

    public Integer getEjbMethods()
    {
        return m_ejbMethods;
    }

    public void setAvgEjbMethodTime(Float avgEjbMethodTime)
    {
        m_avgEjbMethodTime = avgEjbMethodTime;
    }

    public Float getAvgEjbMethodTime()
    {
        return m_avgEjbMethodTime;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * Each number is a boxed Integer or Float, so any of them stays null until its setter is
     * called, and a getter can return null.
     */
    private String m_name;
    private String displayName;
    private String m_oc4jName;
    private String m_oc4jDisplayName;
    private Integer m_status;
    private Float m_procTime;
    private Float m_servletJspProcTime;
    private Integer m_servletsJspsProcessed;
    /**
     * The average is stored on its own and is not computed from the total time and count. After
     * setServletJspProcTime(12f) and setServletsJspsProcessed(4), this still reads null unless
     * setAvgServletJspProcTime(3f) is also called.
     */
    private Float m_avgServletJspProcTime;
    private Float m_ejbMethodTime;
    private Integer m_ejbMethods;
    /**
     * Like the servlet average, this value is independent of m_ejbMethodTime and m_ejbMethods, and
     * the caller must keep the three consistent.
     */
    private Float m_avgEjbMethodTime;
}
