/*
 * Holds one YARN application row for display as ten text fields, each with a getter and a setter.
 * Only getEndTime and getProgress change what they return, turning the literal text "null" into an
 * empty string; every other getter returns the stored value as it is.
 */
package oracle.sysman.bda.target.ui;

public class BdaDisplayYarnApplication
{
    private String m_name;
    private String m_id;
    private String m_startTime;
    private String m_endTime;
    private String m_user;
    private String m_pool;
    private String m_attributes;
    private String m_state;
    private String m_progress;
    private String m_completeState;

    /**
     * Leaves every field null, so the bean can be created empty and filled through the setters.
     */
    public BdaDisplayYarnApplication()
    {
    }

    /**
     * Parameters follow the column order parsed by BdaDisplayYarnApplicationList, so cols[0]
     * becomes the name, cols[1] the id and cols[9] the complete state; changing the order here
     * changes which column lands in which field.
     */
    public BdaDisplayYarnApplication(String m_name, String m_id, String m_startTime, String m_endTime,
            String m_user, String m_pool, String m_attributes, String m_state, String m_progress,
            String m_completeState)
    {
        this.m_name = m_name;
        this.m_id = m_id;
        this.m_startTime = m_startTime;
        this.m_endTime = m_endTime;
        this.m_user = m_user;
        this.m_pool = m_pool;
        this.m_attributes = m_attributes;
        this.m_state = m_state;
        this.m_progress = m_progress;
        this.m_completeState = m_completeState;
    }

    public void setName(String m_name)
    {
        this.m_name = m_name;
    }

    public String getName()
    {
        return m_name;
    }

    public void setId(String m_id)
    {
        this.m_id = m_id;
    }

    public String getId()
    {
        return m_id;
    }

    public void setStartTime(String m_startTime)
    {
        this.m_startTime = m_startTime;
    }

    public String getStartTime()
    {
        return m_startTime;
    }

    public void setEndTime(String m_endTime)
    {
        this.m_endTime = m_endTime;
    }

    // A "null" text value is shown as an empty string
    public String getEndTime()
    {
        // Only the four-letter text matches here; a field that is an actual null reference passes
        // through and is returned as null.
        if ("null".equals(m_endTime))
            return "";
        return m_endTime;
    }

    public void setUser(String m_user)
    {
        this.m_user = m_user;
    }

    public String getUser()
    {
        return m_user;
    }

    public void setPool(String m_pool)
    {
        this.m_pool = m_pool;
    }

    public String getPool()
    {
        return m_pool;
    }

    public void setAttributes(String m_attributes)
    {
        this.m_attributes = m_attributes;
    }

    public String getAttributes()
    {
        return m_attributes;
    }

    public void setState(String m_state)
    {
        this.m_state = m_state;
    }

    public String getState()
    {
        return m_state;
    }

    public void setProgress(String m_progress)
    {
        this.m_progress = m_progress;
    }

    // A "null" text value is shown as an empty string
    public String getProgress()
    {
        // As in getEndTime, an actual null reference is returned unchanged.
        if ("null".equals(m_progress))
            return "";
        return m_progress;
    }

    public void setCompleteState(String m_completeState)
    {
        this.m_completeState = m_completeState;
    }

    public String getCompleteState()
    {
        return m_completeState;
    }
}
