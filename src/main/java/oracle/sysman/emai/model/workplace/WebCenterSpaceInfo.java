/*
 * Holds one WebCenter space's interval metrics and their changes as a plain bean. Each field
 * starts at 0, 0.0f or an empty string, each setter stores its argument as given with no checking,
 * and each getter returns the stored value. Anything read before its setter runs is one of these
 * defaults, and instances share no state.
 */
package oracle.sysman.emai.model.workplace;

/**
 * The metrics of a WebCenter space (group space) over an interval, all its pages together, as the
 * workplace pages show them: its name, state, availability, page invocations, errors, response
 * times and throughput, and their changes (delta) over the interval.
 */
public class WebCenterSpaceInfo
{
    /**
     * Stays 0 until setIndex runs, so 0 marks a space that has no list position yet.
     */
    private int m_index = 0; // position in the list of spaces, from 1
    private String m_communityName = "";
    private String m_appName = ""; // the application that holds the space
    private String m_state = "";
    private String m_statusHint = "";
    /**
     * Stored as a whole percent with no range check, so setAvailability(150) keeps 150 as it is.
     */
    private int m_availability = 0; // %
    private int m_invocationCount = 0; // per specified interval, all pages
    private int m_errorCount = 0;
    /**
     * The response-time fields are boxed Float values that start as autoboxed 0.0f, but their
     * setters also accept null. A caller that unboxes a null getter result to float gets a
     * NullPointerException.
     */
    private Float m_avgPageResponseTime = 0.0f; // ms, all pages
    private Float m_minPageResponseTime = 0.0f; // ms
    private Float m_maxPageResponseTime = 0.0f; // ms
    /**
     * Held as an int, so only whole pages per second fit: a rate of 2.5 cannot be stored and must
     * be rounded by the caller first.
     */
    private int m_pageThroughput = 0; // number of pages/secs, all pages

    /**
     * The delta fields are signed, so a fall can be stored as a negative change, for example -3
     * when availability moves from 98 to 95.
     */
    private int m_delta_availability = 0; // %
    private int m_delta_invocationCount = 0;
    private int m_delta_errorCount = 0;
    private Float m_delta_avgPageResponseTime = 0.0f; // ms
    private int m_delta_pageThroughput = 0;

    public int getIndex()
    {
        return m_index;
    }

    public void setIndex(int index)
    {
        m_index = index;
    }

    public String getCommunityName()
    {
        return m_communityName;
    }

    /**
     * The String setters store the reference they are given, so passing null replaces the ""
     * default and the matching getter then returns null.
     */
    public void setCommunityName(String communityName)
    {
        m_communityName = communityName;
    }

    public String getAppName()
    {
        return m_appName;
    }

    public String getState()
    {
        return m_state;
    }

    public void setState(String state)
    {
        m_state = state;
    }

    public String getStatusHint()
    {
        return m_statusHint;
    }

    public void setStatusHint(String statusHint)
    {
        m_statusHint = statusHint;
    }

    public int getAvailability()
    {
        return m_availability;
    }

    public void setAvailability(int availability)
    {
        m_availability = availability;
    }

    public int getInvocationCount()
    {
        return m_invocationCount;
    }

    public void setInvocationCount(int invocationCount)
    {
        m_invocationCount = invocationCount;
    }

    public int getErrorCount()
    {
        return m_errorCount;
    }

    public void setErrorCount(int errorCount)
    {
        m_errorCount = errorCount;
    }

    public Float getAvgPageResponseTime()
    {
        return m_avgPageResponseTime;
    }

    /**
     * The argument is a Float, so a primitive such as 12.5f is autoboxed on the way in. Passing
     * null is allowed here and leads to the unboxing risk described at the field.
     */
    public void setAvgPageResponseTime(Float avgPageResponseTime)
    {
        m_avgPageResponseTime = avgPageResponseTime;
    }

    public Float getMinPageResponseTime()
    {
        return m_minPageResponseTime;
    }

    public void setMinPageResponseTime(Float minPageResponseTime)
    {
        m_minPageResponseTime = minPageResponseTime;
    }

    public Float getMaxPageResponseTime()
    {
        return m_maxPageResponseTime;
    }

    public void setMaxPageResponseTime(Float maxPageResponseTime)
    {
        m_maxPageResponseTime = maxPageResponseTime;
    }

    public int getPageThroughput()
    {
        return m_pageThroughput;
    }

    public void setPageThroughput(int pageThroughput)
    {
        m_pageThroughput = pageThroughput;
    }

    public int getDeltaAvailability()
    {
        return m_delta_availability;
    }

    public void setDeltaAvailability(int deltaAvailability)
    {
        m_delta_availability = deltaAvailability;
    }

    public int getDeltaInvocationCount()
    {
        return m_delta_invocationCount;
    }

    public void setDeltaInvocationCount(int deltaInvocationCount)
    {
        m_delta_invocationCount = deltaInvocationCount;
    }

    public int getDeltaErrorCount()
    {
        return m_delta_errorCount;
    }

    public void setDeltaErrorCount(int deltaErrorCount)
    {
        m_delta_errorCount = deltaErrorCount;
    }

    public Float getDeltaAvgPageResponseTime()
    {
        return m_delta_avgPageResponseTime;
    }

    /**
     * Accepts negative values too, for example -20.0f when the average response time drops from
     * 120 ms to 100 ms.
     */
    public void setDeltaAvgPageResponseTime(Float deltaAvgPageResponseTime)
    {
        m_delta_avgPageResponseTime = deltaAvgPageResponseTime;
    }

    public int getDeltaPageThroughput()
    {
        return m_delta_pageThroughput;
    }

    public void setDeltaPageThroughput(int deltaPageThroughput)
    {
        m_delta_pageThroughput = deltaPageThroughput;
    }
}
