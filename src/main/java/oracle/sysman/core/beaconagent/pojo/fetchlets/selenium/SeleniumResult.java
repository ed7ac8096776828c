/*
 * Plain holder for one Selenium test outcome: a status code and description, three timing values
 * and a request count. Values are filled through setters and read back through getters, with no
 * checks or conversions.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium;

public class SeleniumResult
{
    /**
     * Status starts at 0 until setStatus is called. The other fields keep Java defaults, so
     * statusDesc stays null until it is set.
     */
    private int status = 0;

    private String statusDesc;

    private double totalTime;

    private double onContentLoadTime;

    private double onLoadTime;

    private int requestCount;

    public int getStatus()
    {
        return status;
    }

    public String getStatusDesc()
    {
        return statusDesc;
    }

    public double getTotalTime()
    {
        return totalTime;
    }

    public void setTotalTime(double totalTime)
    {
        this.totalTime = totalTime;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc)
    {
        this.statusDesc = statusDesc;
    }

    public double getOnContentLoadTime()
    {
        return onContentLoadTime;
    }

    public double getOnLoadTime()
    {
        return onLoadTime;
    }

    public void setOnContentLoadTime(double onContentLoadTime)
    {
        this.onContentLoadTime = onContentLoadTime;
    }

    public void setOnLoadTime(double onLoadTime)
    {
        this.onLoadTime = onLoadTime;
    }

    public void setRequestCount(int requestCount)
    {
        this.requestCount = requestCount;
    }

    public int getRequestCount()
    {
        return requestCount;
    }


}
