/*
 * Wraps one dashboard metric cell, a status code and value, and turns it into an icon path, a
 * localized status text and a flag for whether a drill-down link applies. Status codes map to
 * icons and message keys through if-chains; status 0 gives null from both the icon and text
 * methods, and non-zero codes outside 1 to 7 get no icon. isDestAvailable calls the icon lookup
 * and combines it with the aggregate flag given at construction or through setAggregate.
 */
package oracle.sysman.core.system.model;

import java.util.ResourceBundle;

import oracle.sysman.core.groups.ui.SystemUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.rsc.target.sys.SystemDashboardMsg;

public class SysDashBoardMetricInfo
{

    // status codes: 0 none, 1 clear, 2 critical, 3 not applicable, 4 unknown,
    // 5 warning, 6 thresholds not set, 7 metric collection errors
    private short           m_metricStatus;

    private float           m_metricValue;
    
    /**
     * Written only by isDestAvailable, which stores its result here before returning it.
     */
    private boolean destAvailable;
    
    private String          m_targetPropertyValue;
    
    /**
     * When true, isDestAvailable returns false whatever the status.
     */
    private boolean aggregate;

    public SysDashBoardMetricInfo(short metricStatus, float metricValue, String targetPropValue, boolean aggregate)
    {
        m_metricStatus = metricStatus;
        m_metricValue = metricValue;
        m_targetPropertyValue = targetPropValue;
        this.aggregate = aggregate;
    }

    public short getMetricStatus()
    {
        return m_metricStatus;
    }

    public float getMetricValue()
    {
        return m_metricValue;
    }

    public String getTargetPropertyValue()
    {
        return m_targetPropertyValue;
    }

    public void setTargetPropertyValue( String m_targetPropertyValue )
    {
        this.m_targetPropertyValue = m_targetPropertyValue;
    }

    public String getSystemDashboardMetricIconSource()
    {
        // Codes above 7 also match no branch below and return null.
        if ( m_metricStatus == 0 )
            return null;
        
        String imageName = null;
        
        if ( m_metricStatus == 1 )
        {
            imageName = "images/sysdash_clear.gif";
        }
        else if ( m_metricStatus == 2 )
        {
            imageName = "images/sysdash_critical.gif";
        }
        else if ( m_metricStatus == 3 )
        {
            imageName = "images/sysdash_notappl.gif";
        }
        else if ( m_metricStatus == 4 )
        {
            imageName = "images/sysdash_unknown.gif";
        }
        else if ( m_metricStatus == 5 )
        {
            imageName = "images/sysdash_warning.gif";
        }
        else if ( m_metricStatus == 6 )
        {
            // Status 6 uses the clear icon and status 7 uses the unknown icon.
            imageName = "images/sysdash_clear.gif";
        }
        else if ( m_metricStatus == 7 )
        {
            imageName = "images/sysdash_unknown.gif";
        }
        
        if ( imageName != null)
        {
            // Adds a leading slash, e.g. status 2 yields "/images/sysdash_critical.gif".
            StringBuffer sb = new StringBuffer();
            sb.append("/");
            sb.append(imageName);
            imageName = sb.toString();
        }
        
        return imageName;
    }
    
    public String getNlsMetricStatus()
    {
       if ( m_metricStatus == 0 )
         return null;
       
       // A non-zero code outside 1 to 7 matches no branch and keeps this empty text, to which the
       // value suffix may still be added.
       String returnStatus = "";
       // Both bundles are resolved against the request from SystemUtil; status 0 has already
       // returned before this.
       ResourceBundle sdkRB = NLSUtil.getBundle( SDKUIMsg.class.getName(), SystemUtil.getCurrentRequest() );
       ResourceBundle sdrb = NLSUtil.getBundle(SystemDashboardMsg.class.getName(), SystemUtil.getCurrentRequest());
    
       if ( m_metricStatus == 4)
       {
         returnStatus = sdkRB.getString( "UNKNOWN" );
       }
       else if ( m_metricStatus == 3)
       {
         returnStatus = sdkRB.getString( "NOT_APPLICABLE" );
       }
       else if ( m_metricStatus == 2)
       {
         returnStatus = sdkRB.getString( "SEV_CRITICAL" );
       }
       else if ( m_metricStatus == 5)
       {
         returnStatus = sdkRB.getString( "SEV_WARNING" );
       }
       else if ( m_metricStatus == 1)
       {
         returnStatus = sdkRB.getString( "SEV_CLEAR" );
       }
       else if ( m_metricStatus == 7)
       {
         returnStatus = sdkRB.getString( "METRIC_COLLECTION_ERRORS" );
       }
       else if ( m_metricStatus == 6)
         returnStatus = sdrb.getString("METRIC_THRESHOLD_NOT_SET");
       
       // The suffix is added for every value except -6666f, e.g. status 2 with 85.5 gives the
       // critical text, then " - ", the last-known-value label and " : 85.5".
       if(m_metricValue != -6666f)
       {
    	   String msg = " - " + sdrb.getString( "LAST_KNOWN_VALUE" ) + " : " + m_metricValue ;
    	   returnStatus += msg; 
       }        
       
       return returnStatus;
   }

    public boolean isDestAvailable(){
        // True only when aggregate is false and the status is 1, 2, 5, 6 or 7; aggregate, status 0
        // (no icon) and status 3 give false.
        if(getSystemDashboardMetricIconSource() != null && aggregate)
                destAvailable = false;
        else if(getSystemDashboardMetricIconSource() != null && !aggregate && m_metricStatus != 0 && m_metricStatus != 4 && m_metricStatus != 3)
                destAvailable = true;
        else if(getSystemDashboardMetricIconSource() == null || m_metricStatus == 3){
            destAvailable = false;
        } 
        // Status 4 without aggregate matches no branch and returns the stored field; this method
        // never sets it true for status 4, so the result is false.
        return destAvailable; 
    }

    public void setAggregate(boolean aggregate) {
        this.aggregate = aggregate;
    }

    public boolean getAggregate() {
        return aggregate;
    }
}
