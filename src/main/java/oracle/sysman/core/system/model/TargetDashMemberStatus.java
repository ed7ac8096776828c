/*
 * Holds how many member targets of one target are in one availability status, for a dashboard, and
 * turns that status into a localized label and a link. getStatusUrl builds the link once and
 * caches it. Systems and groups get the console availCurrent link with curStatus set to the status
 * code. Other target types get the AVAILABILITY page URL from IntegrationManager, with a leading
 * "/em" removed. Every lookup takes its request from TargetDashMetricInfo.getCurrentRequest, so
 * these methods need a current request.
 */
package oracle.sysman.core.system.model;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.eml.rsc.target.sys.SystemDashboardMsg;

public class TargetDashMemberStatus
{
    private int m_statusType;
    private int m_count;
    private String m_targetName ;
    private String m_targetType ;

    public TargetDashMemberStatus(String targetname, String targetType, int statusType, int count)
    {
        m_targetName = targetname ;
        m_targetType = targetType ;
        m_statusType = statusType;
        m_count = count;
    }

    public int getStatusType()
    {
        return m_statusType;
    }

    public int getCount()
    {
        return m_count;
    }

    /**
     * Cache for getStatusUrl; once it holds a URL, later calls skip the request lookups, but a
     * null result is recomputed on each call.
     */
    private String m_statusUrl = null;
    public String getStatusUrl(){
           
        if(m_statusUrl != null){
          return m_statusUrl;
        }
        IntegrationManager im = IntegrationManager.getInstance();

        String statusHistoryDest = null;
        // Systems and groups link to the current-availability page filtered by this status; other
        // types link to their own availability page.
        if (isCompositeTargetType())
        {
            Map props = new HashMap(2);
            props.put("target", m_targetName);
            props.put("type", m_targetType);

            String consolePath = EMServletUtil.getConsoleServletPath(TargetDashMetricInfo.getCurrentRequest().getSession().getServletContext()) + "/";
            String sDestPage = "monitoring/availCurrent";
            props.put("curStatus", Integer.toString(this.m_statusType));
            String url = "/console/" + sDestPage;

            String returnUrl = NavigationUtil.getUixURL(props);
            statusHistoryDest = url + returnUrl;
        }
        else
        {
            statusHistoryDest = createURLforStatus();
        }

       m_statusUrl = statusHistoryDest;  
        return statusHistoryDest;
    }

    /**
     * Uses a byDay time period and removes a leading "/em", so for example "/em/x" becomes "/x".
     */
    private String createURLforStatus() {

        IntegrationManager im = IntegrationManager.getInstance();
        URLGenerator availPageURLG = null;

        HashMap availURLMap = new HashMap();
        availURLMap.put("target", m_targetName);
        availURLMap.put("type", m_targetType);
        availURLMap.put("timePeriod", "byDay");
        availPageURLG =
                im.getPageURLGenerator(TargetDashMetricInfo.getCurrentRequest().getSession().getServletContext(),
                                       TargetDashMetricInfo.getCurrentRequest(), "AVAILABILITY", availURLMap);
        String availDest =
            availPageURLG.getURL(TargetDashMetricInfo.getCurrentRequest().getSession().getServletContext(),
                                 TargetDashMetricInfo.getCurrentRequest(), availURLMap);

        if (availDest != null && availDest.startsWith("/em"))
        {
            availDest = availDest.substring("/em".length());
        }

        return availDest;
    }

    /**
     * Codes 0 to 6 and 100 map to localized labels, code 4 comes from the dashboard bundle and the
     * rest from the SDK bundle; any other code, such as 7, returns an empty string.
     */
    public String getTargetStatusString(){

        String returnStatus = "";

        ResourceBundle sdkRB = NLSUtil.getBundle(SDKUIMsg.class.getName(),TargetDashMetricInfo.getCurrentRequest());
        ResourceBundle sdrb = NLSUtil.getBundle(SystemDashboardMsg.class.getName(),TargetDashMetricInfo.getCurrentRequest());

        switch (m_statusType) {
            case 1 :
                returnStatus = sdkRB.getString("AVAIL_UP");
                break;
            case 0 :
                returnStatus = sdkRB.getString("AVAIL_DOWN");
                break;
            case 2 :
                returnStatus = sdkRB.getString("AVAIL_ERROR");
                break;
            case 5 :
                returnStatus = sdkRB.getString("AVAIL_BLACKOUT");
                break;
            case 3 :
                returnStatus = sdkRB.getString("AVAIL_AGENT_DOWN");
                break;
            case 4 :
                returnStatus = sdrb.getString("TARGET_UNREACHABLE");
                break;
            case 6 :
                returnStatus = sdkRB.getString("AVAIL_COMBINED_UNKNOWN");
                break;
            case 100 :
                returnStatus = sdkRB.getString("UNKNOWN");
                break;
            default:
                break;
        }
        return returnStatus;
    }
    
    
    /**
     * True when TargetUtil classifies the type as a system or a group for the current request.
     */
    public boolean isCompositeTargetType(){
        boolean isAgg = false;
        if (TargetUtil.isSystem(TargetDashMetricInfo.getCurrentRequest(), m_targetType) || TargetUtil.isGroup(TargetDashMetricInfo.getCurrentRequest(),
                                                                                      m_targetType)){
            isAgg = true;                                                                                  
        } 
        return isAgg; 
    }
    
    /**
     * The status code as a decimal string, for example 5 gives "5".
     */
    public String statusStr(){
      return Integer.toString(this.m_statusType);   
    }
}
