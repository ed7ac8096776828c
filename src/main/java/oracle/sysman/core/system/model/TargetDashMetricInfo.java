package oracle.sysman.core.system.model;

import java.util.HashMap;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.eml.rsc.target.sys.SystemDashboardMsg;

/**
 * The class stores metric information for a target member of system/group for Systems DashBoard.
 * <P>
 * It provides metric severity status, metric severity status icon, localized metric display name, 
 * metric destination for metric details page.
 */
public class TargetDashMetricInfo {
    /**
     * One metric of one member target, with its status and last value, feeding icon, label and
     * link lookups for the dashboard.
     */
    private String m_metricAbbreviation; // metric abbreviation  
    private String m_metricColumn; //metric column
    private String m_metricInvolvedName; // involved metric name
    private String m_metricStatus; // metric status
    private float m_metricValue; // metric value; 
    private String m_targetPropertyValue;
    private String m_metricTargetType;
    private String m_metricDefaultDisplayName;
    private String m_metricDisplayNameNLS ; 
    private String m_metricContextTargetName; 
    private String m_metricContextTargetType; 
    
    //Below are strings, metric status enum
    final String METRIC_CLEAR = "Clear";
    final String METRIC_CRITICAL = "Critical";
    final String METRIC_NOTAPPL = "Not Applicable";
    final String METRIC_UNKNOWN = "Unknown";
    final String METRIC_STATUS_UNKNOWN = "Status Unknown";
    final String METRIC_WARNING = "Warning";
    final String METRIC_THRESHOLD_NS = "Metric Threshold Not Set";
    final String METRIC_COLL_ERROR = "Metric Collection Error";
    
    //Severity values
    private static final int G_SEVERITY_COMMENT          = 10;
    private static final int G_SEVERITY_CLEAR            = 15;
    private static final int G_SEVERITY_INFORMATIONAL    = 18;
    private static final int G_SEVERITY_WARNING          = 20;
    private static final int G_SEVERITY_CRITICAL         = 25;
    private static final int G_SEVERITY_UNREACHABLE_CLEAR      = 115;
    private static final int G_SEVERITY_UNREACHABLE_START      = 125;
    private static final int G_SEVERITY_BLACKOUT_END           = 215;
    private static final int G_SEVERITY_BLACKOUT_START         = 225;
    private static final int G_SEVERITY_ERROR_END              = 315;
    private static final int G_SEVERITY_ERROR_START            = 325;
    private static final int G_SEVERITY_NO_BEACONS             = 425;
    private static final int G_SEVERITY_UNKNOWN                = 515;
    
    
    /**
     * Public constructor for initializing fields.
     * @param metricContextTargetName  target name 
     * @param metricContextTargetType  target type  
     * @param metricColumn metric Column name
     * @param metricTargetType metric target type
     * @param metricDefaultDisplayName metric default display name
     * @param metricDisplayNameNLS metric display NLS name
     * @param metricAbbreviation metric abbreviation 
     * @param metricInvolvedName involved metric name 
     * @param metricStatus metric status
     * @param metricValue metricvalue.
     * @param targetPropertyValue target property value corresponding target type
     */
    public TargetDashMetricInfo(String metricContextTargetName,String metricContextTargetType, String metricColumn,String metricTargetType, String metricDefaultDisplayName,String metricDisplayNameNLS, String metricAbbreviation,
                                String metricInvolvedName, String metricStatus, float metricValue, String targetPropertyValue ) {
        this.m_metricContextTargetName = metricContextTargetName;
        this.m_metricContextTargetType = metricContextTargetType;
        this.m_metricDisplayNameNLS = metricDisplayNameNLS;
        this.m_metricDefaultDisplayName = metricDefaultDisplayName;
        this.m_metricAbbreviation = metricAbbreviation;
        this.m_metricColumn = metricColumn;
        this.m_metricInvolvedName = metricInvolvedName;
        this.m_metricStatus = metricStatus;
        this.m_metricValue = metricValue;
        this.m_targetPropertyValue = targetPropertyValue;
        this.m_metricTargetType = metricTargetType; 
    }
    
    /**
     * Method to get metric abbreviation
     * @return metric abbreviation
     */
    public String getMetricAbbreviation() {

       return m_metricAbbreviation;
    }
    
    /**
     * Returns an empty string rather than null, so URL parameters built from it are never null.
     */
    public String getMetricColumn()
    {
        return (m_metricColumn == null ? "" : m_metricColumn);

    }

    /**
     * Method to get metric involved name
     * @return metric involved name
     */
    public String getMetricInvolvedName() {

       return m_metricInvolvedName;
    }
    
    /**
     * Method to get metric status
     * @return metric status
     */
    public String getMetricStatus() {
       return m_metricStatus;
    }
    
    /**
     * Method to get metric value
     * @return metric value
     */
    public float getMetricValue() {
       return m_metricValue;
    }
    
    /**
     * Method to get target property value
     * @return targte property value
     */
    public String getTargetPropertyValue() {
      return m_targetPropertyValue;
    }
    
    /**
     * Method to the metric target type.
     * @return the m_metricTargetType
     */
    public String getMetricTargetType() {
        return m_metricTargetType;
    }

    /**
     * Method to set target property value   
     */
    public void setTargetPropertyValue(String m_targetPropertyValue) {
       this.m_targetPropertyValue = m_targetPropertyValue;
    }
    
    /**
     * Method to get metric default display name.
     * @return the m_metricDefaultDisplayName
     */
    public String getMetricDefaultDisplayName() {
        return m_metricDefaultDisplayName;
    }

    /**
     * Method to get metric nls display name name
     * @return the m_metricDisplayNameNLS
     */
    public String getMetricDisplayNameNLS() {
        return m_metricDisplayNameNLS;
    }
    
    public void setMetricColumn(String m_metricColumn)
    {
        this.m_metricColumn = m_metricColumn;
    }

    /**
     * Method to get metric nls display name by TargetMetricUtil call.
     * 
     * @return metric display name.
     */
    public String getMetricNlsName() {
        // Passes the raw column field, which may be null, unlike getMetricColumn.
        return TargetMetricUtil.getLocalizedDisplayLabel(m_metricColumn, m_metricDefaultDisplayName, m_metricDisplayNameNLS);
    }
    
      /**
       * Method to get metric severity status icon  
       * @return metric status image source
       */
      public String getSystemDashboardMetricIconSource() {
      //Get metric severity status image source
            String state = null;
            // A null status yields no icon at all, so the page shows nothing for this metric
            // rather than a placeholder image.
            if (m_metricStatus == null) {
                return null;
            }
            state = m_metricStatus;
            String imageName = null;
            // Matching is exact and case-sensitive against the English status strings; any other
            // status text falls through and leaves imageName null.
            if (METRIC_CLEAR.equals(m_metricStatus)) {
                imageName = "images/sysdash_clear.gif";
            } else if (METRIC_CRITICAL.equals(state)) {
                imageName = "images/sysdash_critical.gif";
            } else if (METRIC_NOTAPPL.equals(state)) {
                imageName = "images/sysdash_notappl.gif";
            } else if (METRIC_UNKNOWN.equals(state)) {
                imageName = "images/sysdash_unknown.gif";
            } else if (METRIC_WARNING.equals(state)) {
                imageName = "images/sysdash_warning.gif";
            } else if (METRIC_THRESHOLD_NS.equals(state)) {
                imageName = "images/sysdash_clear.gif";
            } else if (METRIC_COLL_ERROR.equals(state)) {
                imageName = "images/sysdash_unknown.gif";
            } 

            // The leading slash is added only when a status matched, so unmatched statuses still
            // return null instead of "/null".
            if (imageName != null) {
                StringBuffer sb = new StringBuffer ();
                sb.append("/");
                sb.append(imageName);
                imageName = sb.toString();
            }
            return imageName;
        }
      
    /**
     * Method to return metric Status LocalizedName
     * @return NLS name of metric status
     */ 
      public String getNlsMetricStatus() {
            String status = m_metricStatus;
            if(status == null)
            {
                return (null);
            }
            String returnStatus = ""; // NLSUTIL Call for getting NLS Status
            ResourceBundle sdkRB =
                      NLSUtil.getBundle(SDKUIMsg.class.getName(), getCurrentRequest());
            ResourceBundle sdrb =
                      NLSUtil.getBundle(SystemDashboardMsg.class.getName(), getCurrentRequest());

            // The comparisons follow the same status strings as the icon lookup; labels come from
            // the SDK bundle except "not set", which comes from the dashboard bundle.
            if(status.equals(METRIC_UNKNOWN))
            {
                returnStatus = sdkRB.getString("UNKNOWN");
            }
            else if(status.equals(METRIC_NOTAPPL))
            {
                returnStatus = sdkRB.getString("NOT_APPLICABLE");
            }
            else if(status.equals(METRIC_CRITICAL))
            {
                returnStatus = sdkRB.getString("SEV_CRITICAL");
            }
            else if(status.equals(METRIC_WARNING))
            {
                returnStatus = sdkRB.getString("SEV_WARNING");
            }
            else if(status.equals(METRIC_CLEAR))
            {
                returnStatus = sdkRB.getString("SEV_CLEAR");
            }
            else if(status.equals(METRIC_COLL_ERROR))
            {
                returnStatus = sdkRB.getString("METRIC_COLLECTION_ERRORS");
            }
            else if(status.equals(METRIC_THRESHOLD_NS))
            {
                returnStatus = sdrb.getString("METRIC_THRESHOLD_NOT_SET");
            }
            else 
                returnStatus = status;

            
            // Append the last known value unless it is still the initial value.
            if (m_metricValue != -6666.0F) {
                String msg = " - " + sdrb.getString("LAST_KNOWN_VALUE") + " : " + m_metricValue;
                returnStatus = returnStatus + msg;
            }

            return returnStatus;
        }

    /**
     *  Method to get Metric Status Destination
     *  @return metricStatusDestination
     */  
     public String getMetricStatusDestination() {
                         // Group and system contexts link to the all-metrics page of the aggregate
                         // target, while any other type links to a metric details page for a
                         // single column.
                         if (TargetUtil.isGroup(getCurrentRequest(), m_metricContextTargetType) ||
                                             TargetUtil.isSystem(getCurrentRequest(), m_metricContextTargetType))
                         {
                                        // ctxType and the "expandAll" event are passed on, but
                                        // getAggMetricDestination builds its URL only from target
                                        // name and type.
                                        String ctxType = TargetUtil.isGroup(getCurrentRequest(), m_metricContextTargetType) ?
                                                        "Groups" : "Systems"; //$NON-NLS-1$ //No I18N
                                        return getAggMetricDestination(m_metricContextTargetName,
                                                                        ctxType, "expandAll",m_metricContextTargetType);
                         }
                         else {
                                 //Hashmap to create URL
                                 HashMap alertURLMap = new HashMap();
                                 URLGenerator metricPageURLG = null;
                                 IntegrationManager im = oracle.sysman.emSDK.intg.IntegrationManager.getInstance();
                                 
                                 alertURLMap.put("target", m_metricContextTargetName);
                                 // The details URL uses the metric's own target type, not the
                                 // context target type, together with the context target name.
                                 alertURLMap.put("type", m_metricTargetType);
                                 alertURLMap.put("timePeriod", "byDay");
                                 alertURLMap.put("pageType", "byDay");
                                 alertURLMap.put("metric", m_metricInvolvedName);
                                 // getMetricColumn is used so a null column is sent as an empty
                                 // string rather than null.
                                 alertURLMap.put("metricColumn", getMetricColumn());                             
                
                                 String messageDest = "";
                
                                 metricPageURLG =
                                               im.getPageURLGenerator(getCurrentRequest().getSession().getServletContext(),
                                                                 getCurrentRequest(), "METRIC_DETAILS", alertURLMap);
                                             
                                 String metricDest =
                                                 metricPageURLG.getURL(getCurrentRequest().getSession().getServletContext(),
                                                                                 getCurrentRequest(), alertURLMap);
                                
                                // A leading "/em" is stripped so the path is relative to that
                                // prefix; a null or differently prefixed URL is returned
                                // unchanged.
                                if(metricDest != null && metricDest.startsWith("/em"))
                                               metricDest = metricDest.substring("/em".length());
                                                                            
                                return metricDest;
                         }
        }
     
     /**
      * Method to return destination for aggregate Metric.
      */
     private String getAggMetricDestination(String target, String ctxType, 
         String event, String targetType) {
       HashMap propMap = new HashMap();
       
       propMap.put("target", target);
       propMap.put("type", targetType);
       
       ServletContext context =
           getCurrentRequest().getSession().getServletContext();
       // This lookup passes the servlet context and uses a fixed page key, unlike the no-argument
       // getInstance used for the details link.
       IntegrationManager im = IntegrationManager.getInstance(context);
       URLGenerator urlGen = im.getPageURLGenerator("sdk-core-metric-allMetrics");
       String url = urlGen.getURL(context, getCurrentRequest(), propMap);
       return url;
     }

    /**
     * @return the m_metricContextTargetType
     */
    public String getMetricContextTargetType() {
        return m_metricContextTargetType;
    }

    /**
     * @return the m_metricContextTargetName
     */
    public String getMetricContextTargetName() {
        return m_metricContextTargetName;
    }
    
    /** Return the current request parameters
    * @return HttpServletRequest request
    */
   public static HttpServletRequest getCurrentRequest()
    {
      // Works only while a JSF request is being processed; outside one,
      // FacesContext.getCurrentInstance() returns null and this throws a NullPointerException.
      ExternalContext ectx =
        FacesContext.getCurrentInstance().getExternalContext();
            HttpServletRequest request = (HttpServletRequest)ectx.getRequest();
        return request;
    }
   

}
