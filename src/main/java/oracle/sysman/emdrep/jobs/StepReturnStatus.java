/*
 * Holds the outcome of a step execution in one of two forms. The synchronous form carries a
 * status, a code and a category, where the code defaults to 0 and the category to 1. The
 * asynchronous form carries an emd URL and has a null status and code -1. All fields are final
 * except the count of update attempts, which callers may change.
 */
package oracle.sysman.emdrep.jobs;

import oracle.sysman.emSDK.job.model.Status;

public class StepReturnStatus
{
    public StepReturnStatus(int status, int code, int category)
    {
        this(Status.get(status), code, category);
    }

    public StepReturnStatus(Status status, int code)
    {
        this(status, code, 1);
    }

    public StepReturnStatus(int status, int code)
    {
        this(Status.get(status), code);
    }

    public StepReturnStatus(Status status)
    {
        this(status, 0);
    }

    private StepReturnStatus(Status status, int code, int category)
    {
        m_status = status;
        m_code = code;
        m_category = category;
        m_async = false;
        m_emdUrl = null;
        m_updateAttempts = 0;
    }

    public StepReturnStatus(String emdUrl)
    {
        // The async form leaves the status null, so callers must check isAsync before using
        // getStatus.
        assert emdUrl != null;
        m_status = null;
        m_code = -1;
        m_category = 1;
        m_async = true;
        m_emdUrl = emdUrl;
        m_updateAttempts = 0;
    }

    public Status getStatus()
    {
        return m_status;
    }

    public int getCode()
    {
        return m_code;
    }

    public int getCategory()
    {
        return m_category;
    }

    public boolean isAsync()
    {
        return m_async;
    }

    public String getEmdUrl()
    {
        return m_emdUrl;
    }

    @Override
    public String toString()
    {
        // Branches on m_async because m_status is null in the async form and cannot be printed.
        if (m_async)
        {
            return "Async: " + m_emdUrl;
        }
        else
        {
            return m_status.toString() + ", code=" + m_code + ", cat=" + m_category;
        }
    }

    public int getUpdateAttempts()
    {
        return m_updateAttempts;
    }

    /**
     * The only mutable field; it changes neither the status nor toString.
     */
    public void setUpdateAttempts(int attempts)
    {
        m_updateAttempts = attempts;
    }

    private final Status m_status;
    private final int m_code;
    private final int m_category;
    private int m_updateAttempts;
    private final boolean m_async;
    private final String m_emdUrl;
}
