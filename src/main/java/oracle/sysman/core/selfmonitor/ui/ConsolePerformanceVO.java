/*
 * A mutable holder for one console page's performance figures: request counts; average, minimum,
 * maximum and standard-deviation values for total, Oms, Db and other time; the worst time and peak
 * access details; and alert display fields. Callers fill it through setters and read it back
 * through getters, and nothing is checked or derived on the way in. Equality and hashing rest on
 * pageName alone, so two instances with different statistics but the same page name count as the
 * same entry in sets and maps. The download file name is built afresh on every read, not taken
 * from its setter.
 */
package oracle.sysman.core.selfmonitor.ui;

public class ConsolePerformanceVO
{
    /**
     * Key for equals, hashCode and the download file name; it must be set, and non-empty, before
     * any of those is used, or they throw.
     */
    private String              pageName;
    private String              displayName;
    /**
     * Kept apart from pageName and used by none of equals, hashCode, toString or the file name.
     */
    private String              pageFullName;
    private int                 avgSqlCount;
    private int                 accessCount;
    private int                 reqPerPage;
    
    /**
     * Each of the four timing groups (total, Oms, Db, other) holds an average, minimum, maximum
     * and standard deviation; the setters accept any doubles without checking that min <= avg <=
     * max.
     */
    private double              avgTotalTime;
    private double              minTotalTime;
    private double              maxTotalTime;
    private double              stdTotalTime;

    private double              avgOmsTime;
    private double              minOmsTime;
    private double              maxOmsTime;
    private double              stdOmsTime;

    private double              avgDbTime;
    private double              minDbTime;
    private double              maxDbTime;
    private double              stdDbTime;

    private double              avgOtherTime;
    private double              minOtherTime;
    private double              maxOtherTime;
    private double              stdOtherTime;

    /**
     * The worst time and the busiest access moment each keep a raw string and a formatted string
     * side by side; the setters never derive one from the other, so callers must set both.
     */
    private double              worstTimeValue;
    private String              worstTimeDateStr;
    private String              worstTimeDateFormattedStr;
    private int                 maxPageAccessCount;
    private String              maxPageAccessTimeStr;
    private String              maxPageAccessTimeFormattedStr;

    
    private int                 violationLevel;
    private String              alertMsg;
    private String              alertIconUrl;
    /**
     * Held as an int flag-like value, not a boolean; its allowed values are set by callers.
     */
    private int                 showLink;
    /**
     * Overwritten on each call to getDownloadReportFileName, so a value passed to the setter is
     * never what the getter returns.
     */
    private String              downloadReportFileName;


    @Override
    public String toString()
    {
        // Writes the page name, display name, counts and the sixteen timing statistics only;
        // pageFullName, worst-time, peak-access and alert fields are left out.
        StringBuffer sb = new StringBuffer();
        sb.append(" pageName:" + pageName);
        sb.append("displayName:" + displayName);
        sb.append(" avgSqlCount:" + avgSqlCount);
        sb.append(" accessCount:" + accessCount);
        sb.append(" reqPerPage:" + reqPerPage);
        sb.append(" avgTotalTime:" + avgTotalTime);
        sb.append(" minTotalTime:" + minTotalTime);
        sb.append(" maxTotalTime:" + maxTotalTime);
        sb.append(" stdTotalTime:" + stdTotalTime);
        sb.append(" avgOmsTime:" + avgOmsTime);
        sb.append(" minOmsTime:" + minOmsTime);
        sb.append(" maxOmsTime:" + maxOmsTime);
        sb.append(" stdOmsTime:" + stdOmsTime);
        sb.append(" avgDbTime:" + avgDbTime);
        sb.append(" minDbTime:" + minDbTime);
        sb.append(" maxDbTime:" + maxDbTime);
        sb.append(" stdDbTime:" + stdDbTime);
        sb.append(" avgOtherTime:" + avgOtherTime);
        sb.append(" minOtherTime:" + minOtherTime);
        sb.append(" maxOtherTime:" + maxOtherTime);
        sb.append(" stdOtherTime:" + stdOtherTime);
        return sb.toString();
    }
    
    /**
     * Two objects are equal when their page names match, whatever their statistics. A null
     * argument fails the instanceof test and yields false; an argument whose pageName is null
     * throws NullPointerException here.
     */
    public boolean equals (Object obj)
    {
        if(obj == this)
        {
            return true;
        }
        else if(obj instanceof ConsolePerformanceVO)
        {
            ConsolePerformanceVO      voObj = (ConsolePerformanceVO)obj;
            // Calls equals on the other object's name, so that name must be non-null even when
            // this object's name is set.
            if (voObj.getPageName().equals(this.getPageName()))
            {
                return true;
            }
        }
        return false;
    }       

    /**
     * Matches equals by hashing only pageName, and throws NullPointerException while pageName is
     * unset.
     */
    public int hashCode()
    {
        return this.pageName.hashCode();
    }

    /**
     * Changing the name of an instance already stored in a hash-based collection leaves it under
     * its old hash, where lookups no longer find it.
     */
    public void setPageName(String pageName)
    {
        this.pageName = pageName;
    }

    public String getPageName()
    {
        return pageName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setAvgSqlCount(int avgSqlCount)
    {
        this.avgSqlCount = avgSqlCount;
    }

    public int getAvgSqlCount()
    {
        return avgSqlCount;
    }

    public void setAccessCount(int accessCount)
    {
        this.accessCount = accessCount;
    }

    public int getAccessCount()
    {
        return accessCount;
    }

    public void setReqPerPage(int reqPerPage)
    {
        this.reqPerPage = reqPerPage;
    }

    public int getReqPerPage()
    {
        return reqPerPage;
    }

    public void setAvgTotalTime(double avgTotalTime)
    {
        this.avgTotalTime = avgTotalTime;
    }

    public double getAvgTotalTime()
    {
        return avgTotalTime;
    }

    public void setMinTotalTime(double minTotalTime)
    {
        this.minTotalTime = minTotalTime;
    }

    public double getMinTotalTime()
    {
        return minTotalTime;
    }

    public void setMaxTotalTime(double maxTotalTime)
    {
        this.maxTotalTime = maxTotalTime;
    }

    public double getMaxTotalTime()
    {
        return maxTotalTime;
    }

    public void setStdTotalTime(double stdTotalTime)
    {
        this.stdTotalTime = stdTotalTime;
    }

    public double getStdTotalTime()
    {
        return stdTotalTime;
    }

    public void setAvgOmsTime(double avgOmsTime)
    {
        this.avgOmsTime = avgOmsTime;
    }

    public double getAvgOmsTime()
    {
        return avgOmsTime;
    }

    public void setMinOmsTime(double minOmsTime)
    {
        this.minOmsTime = minOmsTime;
    }

    public double getMinOmsTime()
    {
        return minOmsTime;
    }

    public void setMaxOmsTime(double maxOmsTime)
    {
        this.maxOmsTime = maxOmsTime;
    }

    public double getMaxOmsTime()
    {
        return maxOmsTime;
    }

    public void setStdOmsTime(double stdOmsTime)
    {
        this.stdOmsTime = stdOmsTime;
    }

    public double getStdOmsTime()
    {
        return stdOmsTime;
    }

    public void setAvgDbTime(double avgDbTime)
    {
        this.avgDbTime = avgDbTime;
    }

    public double getAvgDbTime()
    {
        return avgDbTime;
    }

    public void setMinDbTime(double minDbTime)
    {
        this.minDbTime = minDbTime;
    }

    public double getMinDbTime()
    {
        return minDbTime;
    }

    public void setMaxDbTime(double maxDbTime)
    {
        this.maxDbTime = maxDbTime;
    }

    public double getMaxDbTime()
    {
        return maxDbTime;
    }

    public void setStdDbTime(double stdDbTime)
    {
        this.stdDbTime = stdDbTime;
    }

    public double getStdDbTime()
    {
        return stdDbTime;
    }

    public void setAvgOtherTime(double avgOtherTime)
    {
        this.avgOtherTime = avgOtherTime;
    }

    public double getAvgOtherTime()
    {
        return avgOtherTime;
    }

    public void setMinOtherTime(double minOtherTime)
    {
        this.minOtherTime = minOtherTime;
    }

    public double getMinOtherTime()
    {
        return minOtherTime;
    }

    public void setMaxOtherTime(double maxOtherTime)
    {
        this.maxOtherTime = maxOtherTime;
    }

    public double getMaxOtherTime()
    {
        return maxOtherTime;
    }

    public void setStdOtherTime(double stdOtherTime)
    {
        this.stdOtherTime = stdOtherTime;
    }

    public double getStdOtherTime()
    {
        return stdOtherTime;
    }

    /**
     * Stored as given; nothing here checks it against maxTotalTime or the other maxima.
     */
    public void setWorstTimeValue(double worstTimeValue)
    {
        this.worstTimeValue = worstTimeValue;
    }

    public double getWorstTimeValue()
    {
        return worstTimeValue;
    }

    public void setWorstTimeDateStr(String worstTimeDateStr)
    {
        this.worstTimeDateStr = worstTimeDateStr;
    }

    public String getWorstTimeDateStr()
    {
        return worstTimeDateStr;
    }

    public void setWorstTimeDateFormattedStr(String worstTimeDateFormattedStr)
    {
        this.worstTimeDateFormattedStr = worstTimeDateFormattedStr;
    }

    public String getWorstTimeDateFormattedStr()
    {
        return worstTimeDateFormattedStr;
    }

    /**
     * The peak count is independent of accessCount; no relation between them is enforced.
     */
    public void setMaxPageAccessCount(int maxPageAccessCount)
    {
        this.maxPageAccessCount = maxPageAccessCount;
    }

    public int getMaxPageAccessCount()
    {
        return maxPageAccessCount;
    }

    public void setMaxPageAccessTimeStr(String maxPageAccessTimeStr)
    {
        this.maxPageAccessTimeStr = maxPageAccessTimeStr;
    }

    public String getMaxPageAccessTimeStr()
    {
        return maxPageAccessTimeStr;
    }

    public void setMaxPageAccessTimeFormattedStr(String maxPageAccessTimeFormattedStr)
    {
        this.maxPageAccessTimeFormattedStr = maxPageAccessTimeFormattedStr;
    }

    public String getMaxPageAccessTimeFormattedStr()
    {
        return maxPageAccessTimeFormattedStr;
    }

    public void setViolationLevel(int violationLevel)
    {
        this.violationLevel = violationLevel;
    }

    public int getViolationLevel()
    {
        return violationLevel;
    }

    public void setAlertMsg(String alertMsg)
    {
        this.alertMsg = alertMsg;
    }

    public String getAlertMsg()
    {
        return alertMsg;
    }

    public void setAlertIconUrl(String alertIconUrl)
    {
        this.alertIconUrl = alertIconUrl;
    }

    public String getAlertIconUrl()
    {
        return alertIconUrl;
    }

    public void setShowLink(int showLink)
    {
        this.showLink = showLink;
    }

    public int getShowLink()
    {
        return showLink;
    }

    public void setDownloadReportFileName(String downloadReportFileName)
    {
        this.downloadReportFileName = downloadReportFileName;
    }

    /**
     * Builds "diagReport-" + pageName without its first character + "-" + current milliseconds,
     * stores it and returns it. For pageName "/home" at millis 12345 the result is
     * "diagReport-home-12345". Two calls made at different milliseconds give different names.
     */
    public String getDownloadReportFileName()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("diagReport");
        sb.append("-");
        // Drops only the first character, whatever it is. An empty pageName throws
        // StringIndexOutOfBoundsException, and a null one throws NullPointerException.
        sb.append(getPageName().substring(1));
        sb.append("-");
        sb.append(System.currentTimeMillis());
        // Saving the result keeps the most recently generated name in the field, replacing
        // anything set through the setter.
        downloadReportFileName = sb.toString();
        return downloadReportFileName;
    }

    public void setPageFullName(String pageFullName)
    {
        this.pageFullName = pageFullName;
    }

    public String getPageFullName()
    {
        return pageFullName;
    }
}
