package oracle.sysman.emInternalSDK.core.sec.quota;

import java.util.Date;

/**
 * The period over which a quota request or usage holds, from its start to its end.
 */
public class QuotaTimeIntervalData
{
    private Date m_start;
    private Date m_end;

    public QuotaTimeIntervalData(Date start, Date end)
    {
        m_start = start;
        m_end = end;
    }

    public Date getStart()
    {
        return m_start;
    }

    public Date getEnd()
    {
        return m_end;
    }
}
