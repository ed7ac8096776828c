package oracle.sysman.eml.jobs;

import java.util.HashMap;
import java.util.Map;

public class PageData
{
    /**
     * A null requiredParams array means the page needs no request parameters.
     */
    private PageData(String helpTopic, String[] requiredParams)
    {
        m_helpTopic = helpTopic;
        m_requiredParams = requiredParams;
    }

    //
    // Contains information about current page
    //
    public String m_helpTopic = null;
    public String[] m_requiredParams = null;

    /**
     * Returns null for any page name not registered in the static block below.
     */
    public static PageData getPageData(String pageName)
    {
        return (PageData)m_pageData.get(pageName);
    }

    private static String[] summaryParams = {"execId"};
   
    //
    // Dictionary mapping page names to their help topic and required params
    //
    private static Map m_pageData = null;
    /**
     * The map is filled once at class load and holds four pages; any other name yields null.
     */
    static
    {
        m_pageData = new HashMap();

        PageData pageData = null;

        //Jobs
        pageData = new PageData("oemjobs_cs_jobs", null);
        m_pageData.put("jobs/jobsTable", pageData);    

        // Run details
        pageData = new PageData("oemjobs_cs_job_run_details", null);		
        m_pageData.put("jobs/runDetails", pageData);   //Run Details 

        //Summary page
        pageData = new PageData("oemjobs_cs_job_execution_details", summaryParams);
        m_pageData.put("jobs/results", pageData); //Summary


        //Step execution page
        pageData = new PageData("oemjobs_cs_step_details", null);
        m_pageData.put("jobs/stepLog", pageData);    //Log
    }
}
