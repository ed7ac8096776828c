/*
 * Page model for a single service engine page, where compType names the engine. initializeData()
 * clears and refills the chart settings, using a fixed engine rollup metric and two fixed columns
 * and taking the chart target from the page's own target, then fetches the SOA version category to
 * decide whether notifications are shown. compType has to be set before initializeData, since the
 * chart keys copy it there; the header, chart keys and target component name are all derived from
 * it.
 */
package oracle.sysman.emai.pagemodel.soa;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.common.SOADataUtil;

public class ServiceEnginePageModel extends SOABasePageModel
{

    public static final String  BEAN_NAME = "viewScope" + "." + "emai_pagemodel_soa_ServiceEnginePageModel";
    private static Logger s_log = Logger.getLogger(ServiceEnginePageModel.class);

    private String compType = null;
    private String compName = null;
    private String chartKeys;
    private String chartMetric;
    private String throughputChartColumn;
    private String resTimeChartColumn;
    private String chartTargetType;
    private String chartTargetName;
    private String targetComponentName;
    private String targetComponentType;
    /**
     * Cached by getEnginePageHeader on each call.
     */
    private ResourceBundle rescBundle = null;
    /**
     * False unless initializeData finds a matching version category.
     */
    private boolean showNotification = false;
    private String versionCategory = null;



    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setCompType(String type)
    {
       this.compType = type;
    }

    public String getCompType()
    {
        return compType;
    }

    public void setCompName(String name)
    {
       this.compName = name;
    }

    public String getCompName()
    {
        return compName;
    }

    /**
     * Joins the SOADataUtil label for compType with the bundle's SERVICE_ENGINE text in
     * parentheses, e.g. label L gives "L ( <SERVICE_ENGINE text> ) "; a missing SERVICE_ENGINE key
     * throws MissingResourceException.
     */
    public String getEnginePageHeader()
    {
        this.rescBundle = super.getBundle();
        String header = null;
        header = SOADataUtil.getEngineLabel(this.getCompType(),super.getBundle())
        + " ( " + rescBundle.getString("SERVICE_ENGINE") + " ) ";

        s_log.info("ServiceEnginePageModel header : "+header);
        return header;
    }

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
        s_log.warning("ServiceEnginePageModel - initializeData()");
        this.chartKeys          = null;
        this.chartMetric        = null;
        this.throughputChartColumn = null;
        this.resTimeChartColumn = null;

        this.chartTargetType = null;
        this.chartTargetName = null;

        // The setters run in this fixed order after the reset; setChartKeys reads compType, and
        // the chart target setters read the page's target name and type, so those must already be
        // set.
        this.setChartKeys();
        this.setChartMetric();
        this.setThroughputChartColumn();
        this.setResTimeChartColumn();
        this.setChartTargetType();
        this.setChartTargetName();

     try
     {
         versionCategory = SOADataUtil.getSOAVersionCategory(this.getConnection(),
           this.getTargetName(), this.getTargetType());

         //notifications are shown for the 11ps6plus, 11ps7plus and 12.x version categories
         if(versionCategory.equals("11ps6plus")||versionCategory.equals("11ps7plus")||versionCategory.startsWith("12"))           
            showNotification = true;
         else
            showNotification = false;

     }
     catch (TargetException e)
     {
        // Logged at finest only; showNotification and versionCategory keep their previous values.
        s_log.finest("Error getting version category in ServiceEnginePageModel", e);
     }
    }

    public void setChartKeys()
    {
       // The engine type doubles as the chart key; null if compType was never set.
       String tempKeys = this.getCompType();

       this.chartKeys = tempKeys;
    }

    public String getChartKeys()
    {
        if (chartKeys == null)
            return null;
        s_log.info("ServiceEnginePageModel - getChartKeys()"+getCompType());
        return chartKeys;
    }

    public void setChartMetric()
    {
        this.chartMetric = "soainfra_engine_rollup_metric_tc";
    }

    public String getChartMetric()
    {
        // Same as returning the field; null until setChartMetric runs.
        if ( chartMetric != null )
           return this.chartMetric;

        return null;
    }

    public void setThroughputChartColumn()
    {
        // Fixed column; setResTimeChartColumn likewise fixes message.count.throughput.
        this.throughputChartColumn = "error.count.throughput";
    }

    public String getThroughputChartColumn()
    {
        if ( throughputChartColumn != null )
           return this.throughputChartColumn;

        return null;
    }

    public void setResTimeChartColumn()
    {
        this.resTimeChartColumn =  "message.count.throughput";
    }

    public String getResTimeChartColumn()
    {
        if ( resTimeChartColumn != null )
           return this.resTimeChartColumn;

        return null;
    }

    public void setChartTargetType()
    {

          this.chartTargetType = this.getTargetType();

    }

    public String getChartTargetType()
    {
        if (chartTargetType != null)
            return chartTargetType;

        return null;
    }

    public void setChartTargetName()
    {
        // Copied only during initializeData, so a later change of target name is not seen until it
        // runs again.
        this.chartTargetName = this.getTargetName();
    }

    public String getChartTargetName()
    {
        if (chartTargetName != null)
            return chartTargetName;

        return null;
    }

    public String getInfraTargetName()
    {
        String infraTargetName = SOADataUtil.getAssociateInfraTargetName(this.getTargetName());
        return infraTargetName;
    }

    public String getInfraTargetType()
    {
       return "oracle_soainfra";
    }

    public String getTargetComponentName()
    {
        // Returns the engine type held in compType, not compName.
        return this.compType;
    }

    public String getTargetComponentType()
    {
       // Fixed value, independent of compType.
       return "soainfra_engine";
    }

}
