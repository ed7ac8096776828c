package oracle.sysman.e2e.pagemodel.ad4j.mar;

import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.mar.MarReportingModelBean;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.UserJvmdScopeDeterminer;
import oracle.sysman.e2e.pagemodel.ad4j.aggstack.AggStackRow;
import oracle.sysman.e2e.view.ad4j.mar.MarGenerateReport;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

/**
 * MarReportingPageModelBean class that holds the 
 * PageModel bean for the MAR Reporting tab.
 */
public class MarReportingPageModelBean 
{
    //Constant that holds the bean name.
    public final static String BEAN_NAME = "emas_jvmd_marReportingPageModelBean";
    
    //Logger attribute of this class stored as a class variable.
    private final static Ad4jLogger logger = Ad4jLogger.getInstance(MarReportingPageModelBean.class); 

    //Holds the region params the report is generated for.
    private RegionInputParams regionParams;

    //MarReportingModelBean for this tab.
    private MarReportingModelBean model;

    //Attribute that holds the HTML output of the report
    private String marReport;

    private MarGenerateReport marGenRpt;

    //userJVMDScope
    UserJvmdScopeDeterminer userJVMDScope; 

    //stack line attributes
    Map<String, String> stackLineHashMap;
    Map<String, List<AggStackRow>> requestToCallTreeMap;

    //Class Constructor
    public MarReportingPageModelBean() 
    {
        super();
        
        //Initialize
        model = null;
        marReport = null;
        userJVMDScope = new UserJvmdScopeDeterminer();
        
        //Init the stack line attributes
        stackLineHashMap = new HashMap<String, String>();
        requestToCallTreeMap = new HashMap<String, List<AggStackRow>>();
        
        marGenRpt = new MarGenerateReport();
    }

    /**
     * Retrieves the ViewModel instance
     * @return the ViewModel instance. Could be null.
     */
    public MarReportingModelBean getViewModel() 
    {
        if(model!=null) 
        {
            return model;
        }
        
        // Needs an active ADF Faces request, since getCurrentInstance is read on every call until
        // a model has been cached.
        Map pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        if(pageFlowScope!=null) 
        {
            // The cached model is only set when the page flow scope holds it; a null lookup is not
            // cached and is retried on the next call.
            this.model = (MarReportingModelBean)pageFlowScope.get("emas_jvmd_marReportingModelBean");
            return this.model;
        }
        
        return null;
    }
    
    /**
     * Builds the MAR HTML report for the current region params
     * and stores it in this bean.
     */
     public void initMarReport() 
    {
        // With no region params nothing is built and marReport keeps its previous value, which is
        // null until a report has been built or set.
        if(regionParams!=null) 
        {
            StringWriter strWriter = null;
            StringBuffer sb = null;
            try 
            {
                strWriter = new StringWriter();
                
                // The buffer is the writer's own backing store, so reading it after generateReport
                // sees everything written through strWriter.
                sb = strWriter.getBuffer();
                
                // The general params are flagged as a MAR report call before generation, and the
                // flag is left set afterwards.
                regionParams.getGeneralParams().setMarReportCall(true);

                //Create the report
                generateReport(regionParams, strWriter);       
                
                //Flushes
                strWriter.flush();
                
                //Keep the generated html
                marReport = sb.toString();
            } 
            catch(Exception e) 
            {
                // On failure marReport is not updated, so callers keep whatever report was stored
                // before.
                logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "Exception in initMarReport", e);
            } 
            finally 
            {
                try 
                {
                    // Closing a StringWriter does not discard its buffer; marReport has already
                    // been copied out by this point.
                    strWriter.close();
                } 
                catch(Exception e) 
                {
                    //swallow
                }
            }
        }
    }

    private void pause(){}
    /**
     * Generates the MAR HTML report
     * @param regionParams
     * @param out
     */
      public void generateReport(RegionInputParams regionParams, Writer out)  
    {
        // The HTML skeleton is written in order: doctype, html, head with meta and CSS, then body
        // and header. The section content must come after addStartBody and before endHTMLReport.
        HtmlReportGenerator report = new HtmlReportGenerator();
        report.initWrite(out);
        report.addDoctypeTag();
        report.addStartHtml();
        report.addStartHead();
        report.addMetaTag();
        report.addCSS();
        report.endHead();
        report.addStartBody();
        String reportHeader = UIUtil.getResourceBundleString("JWR","Java Workload Report");    
        report.addReportHeader(reportHeader);
        // This calls the overload that takes the HtmlReportGenerator, which writes the report
        // body.
        generateReport(regionParams, report);
        report.endHTMLReport();
        // Flushes the caller's writer so the whole document is in it when this method returns.
        report.getWriter().flush();
     }

    /**
     * Invoke the individual generate methods for each of the reports 
     * for all the groups.
     * @param regionParams
     * @param report
     */
    public void generateReport(RegionInputParams regionParams, HtmlReportGenerator report)
    {
        // Any exception stops the remaining sections, but it is logged rather than thrown. The
        // header and footer written by the caller are still emitted, so a partial report is
        // produced.
        try
        {
            //Report generation time info 
            report.addPara();
            report.addPara();
            report.addPara();
            // The time is taken when the report is built, not from the data window being reported
            // on.
            report.addPlainText("Report Generation time: " + UIUtil.getStringFromDate(new Date(System.currentTimeMillis()), "EEEE, MMMM dd, yyyy hh:mm:ss aa z"));
            report.addLinebreak();
            //Add MarOverview info 
            addOverview(regionParams, report);

            report.addPara();
            report.addPara();
            //Redirect control to the Main Report entry
            report.addLinkHeader("Main Report", "top");
            report.addPara();
            report.addPara();
            //Add all the ordered headers to form the list of report
            report.addListItems(MarGenerateReport.ORDERED_REPORT_HEADERS);
            report.addPara();
            report.addPara();
            report.addPara();
            report.addPara();
            report.addPara();
            report.addPara();
            //Add the HR 
            report.addHR();
            //Add Jvm Treshhold Info : a table
            marGenRpt.jvmThresholdReports(regionParams, report);
            report.addPara();
            report.addPara();
            //Add the HR 
            report.addHR();
            //Add the OverviewJvm Report
            marGenRpt.overviewJvmReports(regionParams, report);
            report.addPara();
            report.addPara();
            //Add the HR 
            report.addHR();
            //Add the Os stats
            marGenRpt.OsStatsReport(regionParams, report);
            report.addPara();
            report.addPara();
            //Add the HR 
            report.addHR();
            //Add the requestsReport  
            marGenRpt.requestsReports(regionParams, report, stackLineHashMap, requestToCallTreeMap );
            report.addPara();
            report.addPara();  
            //Add the HR 
            report.addHR();
            //Add request instances info
            marGenRpt.requestsInstancesReports(regionParams, report);
            report.addPara();
            report.addPara();  
            //Add the HR 
            report.addHR();
            //Add sessions info
            marGenRpt.sessionReports(regionParams, report);
            report.addPara();
            report.addPara(); 
            //Add the HR 
            report.addHR();
            //Add user info
            marGenRpt.userReports(regionParams, report);
            report.addPara();
            report.addPara(); 
            //Add the HR 
            report.addHR();
            //Add apps info
            marGenRpt.applicationReports(regionParams, report);
            report.addPara();
            report.addPara();    
            //Add the HR 
            report.addHR();
            //Add threads
            marGenRpt.threadReports(regionParams, report);
            report.addPara();
            report.addPara();             
            //Add the HR 
            report.addHR();
            //Methods
            marGenRpt.methodReports(regionParams, report);
            report.addPara();
            report.addPara();
            //Add the HR 
            report.addHR();
            //Classes
            marGenRpt.classReports(regionParams, report);
            report.addPara();
            report.addPara();
            //Add the HR 
            report.addHR();
            //Packages
            marGenRpt.packagesReports(regionParams, report);
            report.addPara();
            report.addPara();
            //Add the HR 
            report.addHR();
            //Databases
            marGenRpt.databasesReports(regionParams, report);
            report.addPara();
            report.addPara();
            //Add the HR 
            report.addHR();
            //Add sqls wrt db 
            marGenRpt.sqlReports(regionParams, report);
            report.addPara();
            report.addPara();
           //Add the HR 
            report.addHR();
            //Add dbevents wrt db 
            marGenRpt.dbEventsReports(regionParams, report);
            report.addPara();
            report.addPara();
            //Add the HR 
            report.addHR();
            //Add dbschema info
            marGenRpt.dbSchemaReports(regionParams, report);
            report.addPara();
            report.addPara();
            //Add the HR 
            report.addHR();
            //Add dbmodules info
            marGenRpt.dbModulesReports(regionParams, report);
            report.addPara();
            report.addPara();
            //Add the HR 
            report.addHR();
            //Add dbactions info    
            marGenRpt.dbActionsReports(regionParams, report);
            report.addPara();
            report.addPara();
            //Add the HR 
            report.addHR();
            //Add additional external resources info  
            marGenRpt.otherExtRescReports(regionParams, report);
            report.addPara();
            report.addPara();
            //Add the HR 
            report.addHR();
            //locks
            marGenRpt.locksReports(regionParams, report);
            report.addPara();
            report.addPara();
            //Add the HR 
            report.addHR();
            //files
            marGenRpt.filesReports(regionParams, report);   
            report.addPara();
            report.addPara();
            //Add the HR 
            report.addHR();
            //Add other relevant or important info - supplementalInfo  
            marGenRpt.supplementInfoReports(regionParams, report, getViewModel(), stackLineHashMap, requestToCallTreeMap);  
        }
        catch(Exception e)
        {
           logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "::generateReport Exception in initialize ",  e);
        }

    }
    
   
    //Add Metadata info for the report 
    public void addOverview(RegionInputParams regionParams,HtmlReportGenerator report)
    {
        //Summary 
        report.addHeader3("Summary");
        report.addPara();
        report.addPara();
        //Compare modes get their own time and overview info
        if((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE) ||
                (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET) )
        {
            marGenRpt.marCmpModeTimeReport(regionParams, report, getViewModel());
            marGenRpt.overviewCompareMode(regionParams, report);  
        }
        else
        {
            marGenRpt.marTimeReport(regionParams, report, getViewModel());
            List<String[]> assocTgtList = null;
            boolean jdaasCase = userJVMDScope.isJdaasCase();
            if(jdaasCase==false)
            {
                // getViewModel can return null when the page flow scope has no model; that would
                // throw here, and the exception would end the report in generateReport.
                assocTgtList = getViewModel().getAssociatedTargetsAndFindings(regionParams);
                marGenRpt.marTargetReport(regionParams, report, assocTgtList);
            }
            else //Write the jdaas specific info here
            {
                marGenRpt.overviewJdaasReport(regionParams, report);
            }

        }
    }
    
        
    /**
     * Has no effect.
     */
    public void addSupplementalInfo(RegionInputParams regionParams,HtmlReportGenerator report)
    {
    
    
    }

    public void setMarReport(String marReport) 
    {
        this.marReport = marReport;
    }

    public String getMarReport() 
    {
        return marReport;
    }


    public void setRegionParams(RegionInputParams regionParams) 
    {
        this.regionParams = regionParams;
    }

    public RegionInputParams getRegionParams() 
    {
        return regionParams;
    }
}
