/*
 * Page model for the SOA infrastructure and composite home pages. initializeData() clears the
 * chart settings, picks throughput and error-rate metric columns depending on the target's
 * metadata version, then looks up the SOA version to store the version category and decide whether
 * the Error Hospital tab is shown, treating a lookup failure as no tab. The page reads the chart
 * settings, fixed metric names, a control URL and the associated infrastructure target through the
 * getters, and customizePageTemplateModel sets the help topic.
 */
package oracle.sysman.emai.pagemodel.soa;

import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.common.SOADataUtil;

public class SOAInfraPageModel extends SOABasePageModel implements TemplateModelCustomization
{
  /** The name of the bean. */
  public static final String BEAN_NAME = "viewScope" + "." + "emai_pagemodel_soa_SOAInfraPageModel";
  /** The enterprise manager static logger object. */
  private static Logger s_log = Logger.getLogger(SOAInfraPageModel.class);

  /**
   * Number of chart keys; setChartTargetType repeats the target type this many times.
   */
  private int chartKeyCount;
  private StringBuffer chartKeys;
  private StringBuffer chartMetric;
  private String throughputChartColumn;
  private String resTimeChartColumn;
  private String errorRateChartColumn;
  private StringBuffer chartTargetName;
  private StringBuffer chartTargetType;
  /**
   * Stored and returned as is; no other method in this class reads it.
   */
  private Object genericPassageObject;
  private boolean displayErrorHospitalTab;
  /**
   * Filled by initializeData from SOADataUtil.getSOAVersionCategory; null until then unless set
   * directly.
   */
  private String versionCategory;

    public void setVersionCategory(String versionCategory)
    {
        this.versionCategory = versionCategory;
    }

    public String getVersionCategory()
    {
        return versionCategory;
    }

    public void initializeData()
    {
        s_log.info("SOAInfraPageModel - initializeData()");
        this.chartKeys          = null;
        this.chartMetric        = null;
        this.throughputChartColumn = null;
        this.resTimeChartColumn = null;

        this.chartTargetName = null;
        // Must be cleared before setChartTargetType, which appends to an existing buffer; without
        // this a second run would add to the previous list.
        this.chartTargetType = null;
        this.errorRateChartColumn = null;

        // Uses the page's own connection, target name and type for the check.
        boolean metaVersion = SOADataUtil.getMetaVersion(this.getTargetName(), this.getTargetType(),
                                                         getConnection());
        this.setChartTargetName();
        this.setChartTargetType();
        // the chart columns depend on whether the target has the newer metadata
        if (metaVersion)
        {
            setThroughputChartColumn("compositeInstances.count.throughput");
            setErrorRateChartColumn("totalFaults.count.throughput");
        }
        else
        {
            setThroughputChartColumn("compositeInstances.count.delta");
            setErrorRateChartColumn("totalFaults.count.delta");
        }
        // Only TargetException is caught; if getSOAVersion throws, versionCategory keeps its
        // earlier value and the tab is hidden.
        try
        {
            String version = SOADataUtil.getSOAVersion(this.getConnection(),
                                                       this.getTargetName(),
                                                       this.getTargetType());
            versionCategory = SOADataUtil.getSOAVersionCategory(getConnection(),
                                                                this.getTargetName(),
                                                                this.getTargetType());
            // The tab is shown only for a version that SOADataUtil classes as 12.
            boolean soa12cVersion = SOADataUtil.isSOA12Version(version);
            this.setDisplayErrorHospitalTab(soa12cVersion);
        }
        catch (TargetException e)
        {
            s_log.severe("Exception encountered in setDisplayErrorHospitalTab() : SOAInfraPageModel",e);
            this.setDisplayErrorHospitalTab(false);
        }
    }
    /**
     * Returns the fully configured page, ready to be displayed.
     *
     * @param ptm             The pre-configured page template model ready for more customization.
     */
    public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm)
    {
        // Sets the help topic shown for this page; the model passed in is returned after that
        // change.
        ptm.setHelpTopicID("bpel_gc_cs_home_page");
        return ptm;
    }

    /**
     * Returns null whenever chartMetric is null, whatever chartKeys holds; otherwise chartKeys
     * must be non-null.
     */
    public String getChartKeys()
    {
       s_log.info( "final Keyvalues in getKeyValues are :" + chartKeys);
       if (chartMetric == null)
           return null;
       return chartKeys.toString();
    }

    public String getChartMetric()
    {
        // Fixed metric name; the chartMetric field is not consulted.
        return "soainfra_services_rollup";
    }

    public void setThroughputChartColumn(String metricColumn1)
    {
          s_log.info("setThroughputChartColumn : SOAInfraPageModel");
          this.throughputChartColumn = metricColumn1 ;
    }

    public String getThroughputChartColumn()
    {
        return throughputChartColumn;
    }

    public void setResTimeChartColumn(String metricColumn2)
    {
         this.resTimeChartColumn = metricColumn2;
    }

    public String getResTimeChartColumn()
    {
        return resTimeChartColumn;
    }

    public void setChartTargetName()
    {

    }

    public String getChartTargetName()
    {
        s_log.info("getChartTargetName : SOAInfraPageModel");
        if (chartTargetName == null)
            return null;
        return chartTargetName.toString();
    }


    public void setChartTargetType()
    {
        s_log.info("setChartTargetType : SOAInfraPageModel");

        // Builds a comma-separated list with one copy of the target type per chart key, e.g.
        // chartKeyCount 3 and type oracle_soainfra give
        // "oracle_soainfra,oracle_soainfra,oracle_soainfra"; with a count of 0 the buffer stays
        // null and getChartTargetType returns null.
        for (int j = 0; j < chartKeyCount; j++)
          {
            if (chartTargetType == null)
            {
                this.chartTargetType = new StringBuffer();
                this.chartTargetType.append(this.getTargetType());
            }
            else
                this.chartTargetType.append(',').append(this.getTargetType());
          }
    }

    public String getChartTargetType()
    {
        if (chartTargetType == null)
            return null;
        return chartTargetType.toString();
    }

    public String getURL()
    {
        String url;

        // A null target type throws NullPointerException here. The infra target type gets the
        // /ai/soa/infra path, every other type the composite path, both on the FMW control target
        // derived from the target name.
        if (getTargetType().equals("oracle_soainfra"))
        {
            url = SOADataUtil.getFMWControlURL(SOADataUtil.getFMWTargetName(this.getTargetName()),
                                               this.getTargetType(), "/ai/soa/infra");
        }
        else
        {
            url = SOADataUtil.getFMWControlURL(SOADataUtil.getFMWTargetName(this.getTargetName()),
                                               this.getTargetType(), "/ai/soa/composite");
        }
        return url;
    }

    public String getInfraTargetName()
    {
        // Derived from this page's target name alone by SOADataUtil.
        String infraTargetName = SOADataUtil.getAssociateInfraTargetName(this.getTargetName());
        return infraTargetName;
    }

    public String getInfraTargetType()
    {
       return "oracle_soainfra";
    }
    /**
     * The tablespace and table charts both read the growthRate column of their own metric.
     */
    public String getSOATSChartMetricName(){
        return "DehydrationStoreTableSpace";
    }
    public String getSOATSChartMetricColumnName(){
        return "growthRate";
    }
    public String getSOATableChartMetricName(){
        return "DehydrationStoreTables";
    }
    public String getSOATableChartMetricColumnName(){
        return "growthRate";
    }
    public void setErrorRateChartColumn(String errorRateChartColumn)
    {
        this.errorRateChartColumn = errorRateChartColumn;
    }

    public String getErrorRateChartColumn()
    {
        return errorRateChartColumn;
    }

    public void setDisplayErrorHospitalTab(boolean displayErrorHospitalTab)
    {
        this.displayErrorHospitalTab = displayErrorHospitalTab;
    }

    /**
     * True only when initializeData found a 12c version, or after an explicit set.
     */
    public boolean getDisplayErrorHospitalTab()
    {
        return displayErrorHospitalTab;
    }
    public void setGenericPassageObject(Object genericPassageObject)
    {
        this.genericPassageObject = genericPassageObject;
    }

    public Object getGenericPassageObject()
    {
        return genericPassageObject;
    }
    
    
}
