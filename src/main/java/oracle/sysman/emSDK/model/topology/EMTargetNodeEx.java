/*
 * Wraps a TVTargetNode with the data of one EM target: its name, host and instance, an
 * availability status, critical and warning alert counts, and CPU and memory strings. The target
 * type and primary label are not copied; they live on the wrapped node itself. Construction
 * through init stores these values, loads two resource bundles for the client locale, reads the
 * web context path from the current JSF request, and attaches click actions to the node. The
 * status and alert setters record each value and also push a matching icon code onto the node.
 * getPopupTTContentNode then combines these fields, the localized labels and any caller-supplied
 * rows into an HTML tooltip table.
 */
package oracle.sysman.emSDK.model.topology;

import java.util.HashMap;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tv.TVLeftClickAction;
import oracle.sysman.emSDK.tv.TVRightClickAction;
import oracle.sysman.emSDK.tv.TVTargetNode;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.maps.EmImageMap;
import oracle.sysman.resources.topology.TopologyViewerMsg;

public class EMTargetNodeEx 
{
    private static Logger s_log = Logger.getLogger(EMTargetNodeEx.class);
    private String m_strEMTargetName;
    private String m_strHostName;
    private String m_strInstanceName;
    /**
     * Starts at 6, so until setEMTargetStatus runs, the icon getters give the pending image and
     * the text getter gives AVAIL_COMBINED_UNKNOWN.
     */
    private int m_nEMTargetStatus = 6;
    private long m_nCriticalAlerts = 0;
    private long m_nWarningAlerts = 0;
    /**
     * Extra tooltip rows accepted by setPopup; null means no extra rows are appended.
     */
    private String m_strPopupIntegrator = null;
    private TVTargetNode m_tvTargetNode = null;
    /**
     * Package-private, with empty-string defaults; only the CPU and memory setters and getters at
     * the end of the class touch them.
     */
    String m_strCPUUsage = "";
    String m_strMemoryUsage = "";
    /**
     * Supplies the topology labels NAME, TYPE, STATUS, HOST, EVENTS and MORE, while m_rscBundleSDK
     * supplies the AVAIL_* status texts and the SEV_* severity words.
     */
    private ResourceBundle m_rscBundle;
    private ResourceBundle m_rscBundleSDK;
    /**
     * Localized type label. It stays null if the lookup in initTargetTypeDisplay throws, and
     * getPopupTTContentNode fills it with the raw type when it is still null.
     */
    private String m_strTargetTypeDisplayLocal = null;
    /**
     * Static, so setCommonFooter changes the value seen by every instance.
     */
    private static String m_strCommonFooter;
    private boolean m_bCommonFooterVisible = false;
    
    /**
     * Footer text for the tooltip. It is written only when m_bTooltipFooterVisible is also true,
     * and it is appended as given, without escaping.
     */
    private String m_strTooltipFooter;
    private boolean m_bTooltipFooterVisible;
    /**
     * Context path that prefixes image URLs in the tooltip; only the init path sets it, not the
     * single-argument constructor.
     */
    private String m_strContextPath;
    private boolean m_bReplica = false;


    /**
     * Same as the seven-argument constructor with bReplica set to false.
     */
    public EMTargetNodeEx(String strEMTargetName, String strEMTargetType, String strHostName,
            String strInstanceName, String strPrimaryLabel, TVTargetNode tvTargetNode) 
    {
        init(strEMTargetName, strEMTargetType, strHostName,
                strInstanceName, strPrimaryLabel, tvTargetNode, false);
    }
    
    
    public EMTargetNodeEx(String strEMTargetName, String strEMTargetType, String strHostName,
            String strInstanceName, String strPrimaryLabel, TVTargetNode tvTargetNode, boolean bReplica) 
    {
        init(strEMTargetName, strEMTargetType, strHostName,
                strInstanceName, strPrimaryLabel, tvTargetNode, bReplica);
    }


    /**
     * tvTargetNode must be non-null, and a JSF request must be active for initContextPath. Bundles
     * and the context path are loaded before anything that renders text or URLs.
     */
    private void init(String strEMTargetName, String strEMTargetType, String strHostName,
                            String strInstanceName, String strPrimaryLabel, TVTargetNode tvTargetNode, boolean bReplica)
    {
        m_strEMTargetName = strEMTargetName;
        m_strHostName = strHostName;
        m_strInstanceName = strInstanceName;
        m_tvTargetNode = tvTargetNode;
        setIsReplica(bReplica);
        
        initBundles();
        initContextPath();
        
        m_tvTargetNode.setNodeType(strEMTargetType);
        //setting raw displayName as PrimaryLabel
        tvTargetNode.setPrimaryLabel(strPrimaryLabel);
        // Must come after setNodeType and setPrimaryLabel, because the click parameters read
        // targetType and displayName back from the node and would be null if this ran earlier.
        initClickActions();
        
        initTargetTypeDisplay(strEMTargetType);
    }
    

    public boolean isReplica()
    {
        return m_bReplica;
    }
    
    
    public void setIsReplica(boolean bReplica)
    {
        m_bReplica = bReplica;
    }
    
    
    /**
     * Any exception from the lookup is logged as a warning and swallowed. The local label then
     * stays null, so getEMTargetTypeDisplay tries the lookup again later.
     */
    private void initTargetTypeDisplay(String strEMTargetType)
    {
        try {
            // get type display from centralized source
            m_strTargetTypeDisplayLocal = TargetMetricUtil.getLocalizedTargetTypeLabel(strEMTargetType);
        } catch (Exception e) {
            s_log.warning("did not find display name for specified target type " + strEMTargetType);
        }

    }

    /**
     * FacesContext.getCurrentInstance() returns null outside a JSF request thread, so building a
     * node through init there ends in a NullPointerException.
     */
    private void initContextPath() {
        HttpServletRequest request =
            (HttpServletRequest)FacesContext.getCurrentInstance()
                .getExternalContext().getRequest();
        m_strContextPath = request.getContextPath();
    }

    /**
     * Sets only the node and the bundles. The name, host, context path, local type label and click
     * actions stay unset until their setters or initClickActions are called.
     */
    public EMTargetNodeEx(TVTargetNode tvTargetNode){
        m_tvTargetNode = tvTargetNode;
        initBundles();
    }

    /**
     * Both bundles use the client locale from NLSUtil, so labels and status texts follow the
     * requesting user's locale.
     */
    private void initBundles() 
    {
        m_rscBundleSDK = ResourceBundle.getBundle(SDKUIMsg.class.getName(), NLSUtil.getClientLocale());
        m_rscBundle = ResourceBundle.getBundle(TopologyViewerMsg.class.getName(), NLSUtil.getClientLocale());
    }



    /**Set the TVTargetNode representing the Target identified by getEMTargetName()
     * @param tvTargetNode
     **/
    public void setTVTargetNode(TVTargetNode tvTargetNode){
        // Click actions attached during init stay on the previous node; the new node gets actions
        // only if initClickActions is called again. getEMTargetType now reads the new node's type.
        m_tvTargetNode = tvTargetNode;
    }


    /**This API is used typically to return the TVTargetNode to caller to
     * add it to TVTopologyModelImpl once the TVTargetNodes is created and 
     * set its properties.
     * @return TVTargetNode
     **/
    public TVTargetNode getTVTargetNode(){
        return m_tvTargetNode;
    }

    
    /**This API is used to get the image for the specified target type
     * 
     * @param strEMTargetType
     * @return Path representing where to fetch the image
     **/
    public static String getTargetImageURL(String strEMTargetType)
    {
        // Builds a new EmImageMap on every call and looks the type up in the map from
        // getTargetType16; an unmapped type returns null.
        EmImageMap emImageMap = new EmImageMap();//contain mapping of type->icon
        return((String)emImageMap.getTargetType16().get(strEMTargetType));
    }
        
    
    /**
     * Stores both counts, then sets the node's event icon by precedence: critical over warning
     * over none. For example, 3 critical and 5 warnings give icon code 2, 0 and 5 give 1, and 0
     * and 0 (or negative counts) give 0.
     */
    public void setEMTargetEventStatus(long nCriticalAlerts, long nWarningAlerts)
    {
        setCriticalAlerts(nCriticalAlerts);
        setWarningAlerts(nWarningAlerts);

        if(nCriticalAlerts > 0)
            m_tvTargetNode.setEventIcon(2);
        else if(nWarningAlerts > 0)
            m_tvTargetNode.setEventIcon(1);
        else//no events
            m_tvTargetNode.setEventIcon(0);
    }


    /**Set status of the target and the matching status icon
     * of the underlying TVTargetNode.
     * 
     * @param nEMTargetStatus
     **/
    public void setEMTargetStatus(int nEMTargetStatus)
    {
        // Icon codes differ from status codes: 0 maps to 5, 1 to 6, 4 to 4 and 5 to 3, while 2, 3,
        // -1 and any other value all map to 7. The icon is set first, and the status is then
        // stored unchanged even when it is not one of the listed codes.
        switch(nEMTargetStatus)
        {
            case 0:
                m_tvTargetNode.setStatusIcon(5);
                break;
            case 1:
                m_tvTargetNode.setStatusIcon(6);
                break;
            case 2:
                m_tvTargetNode.setStatusIcon(7);
                break;
            case 3:
                m_tvTargetNode.setStatusIcon(7);
                break;
            case 4:
                m_tvTargetNode.setStatusIcon(4);
                break;
            case 5:
                m_tvTargetNode.setStatusIcon(3);
                break;
            case -1:
                m_tvTargetNode.setStatusIcon(7);
                break;
            default:
                m_tvTargetNode.setStatusIcon(7);
                break;
        }

        m_nEMTargetStatus = nEMTargetStatus;
    }

    public int getEMTargetStatus() 
    {
        return m_nEMTargetStatus;
    }



    /**Returns the context-relative URL of the image for the EM Target Status.
     * @return image URL
     **/

    public String getEMTargetStatusIcon() 
    {
        // Joins the context path and the relative path from getEMTargetStatusIconEx with a slash,
        // so the result depends on initContextPath having run.
        return m_strContextPath + "/" + getEMTargetStatusIconEx();
    }

    /**
     * Each listed code has its own image; for example, status 3 gives agentdown_ena.png. Status 6,
     * -1 and any unlisted value all fall to the pending image.
     */
    public String getEMTargetStatusIconEx() 
    {
        switch (getEMTargetStatus())
        {
            case 0:
                return "/images/Target_Down_16.png";
            case 1:
                return "/images/Target_Up_16.png";
            case 2:
                return "/images/metriccollerror_ena.png";
            case 3:
                return "/images/agentdown_ena.png";
            case 4:
                return "/images/agenterror_ena.png";
            case 5:
                return "/images/blackout_16.png";
            case 6:
            case -1:
                return "/images/pending_16.png";
            default:
                return "/images/pending_16.png";
        }
    }


    /**
     * Returns the same relative path with no context path prefix.
     */
    public String getEMTargetStatusIconADF()
    {
        return getEMTargetStatusIconEx();
    }

    /**
     * Texts come from the SDK bundle; 6 and any unlisted code, including -1, give
     * AVAIL_COMBINED_UNKNOWN. A key missing from the bundle makes ResourceBundle.getString throw
     * MissingResourceException.
     */
    public String getEMTargetStatusText()
    {
        switch (getEMTargetStatus())
        {
            case 0:
                return m_rscBundleSDK.getString("AVAIL_DOWN");
            case 1:
                return m_rscBundleSDK.getString("AVAIL_UP");
            case 2:
                return m_rscBundleSDK.getString("AVAIL_ERROR");
            case 3:
                return m_rscBundleSDK.getString("AVAIL_AGENT_DOWN");
            case 4:
                return m_rscBundleSDK.getString("AVAIL_UNREACHABLE");
            case 5:
                return m_rscBundleSDK.getString("AVAIL_BLACKOUT");
            case 6:
                return m_rscBundleSDK.getString("AVAIL_COMBINED_UNKNOWN");
            default:
                return m_rscBundleSDK.getString("AVAIL_COMBINED_UNKNOWN");
        }
    }

    /**
     * Critical wins over warning, and with both counts at zero or below the result is null. These
     * paths carry no context path prefix, unlike the ones built in the tooltip.
     */
    public String getEMTargetEventStatusIcon()
    {
        if(getCriticalAlerts() > 0)
            return "images/error.png";
        if(getWarningAlerts() > 0)
            return "images/warning.png";
        else
            return null;
    }


    /**Sets various actions that should be fired when user has
     * right/left clicked the node
     **/
    public void initClickActions()
    {
        // The left-click action is always attached, with action type 1 and the target name, type
        // and primary label as its parameters.
        TVLeftClickAction tvLeftClickAction = new TVLeftClickAction();
        HashMap<String, String> lClickParams = new HashMap<String, String>();
        lClickParams.put("targetName", getEMTargetName());
        lClickParams.put("targetType", getEMTargetType());
        lClickParams.put("displayName", m_tvTargetNode.getPrimaryLabel());
        tvLeftClickAction.setActionType(1);
        tvLeftClickAction.setParams(lClickParams);
        m_tvTargetNode.setLeftClickAction(tvLeftClickAction);

        //Showing RightClick menu for EMTargetNode
        //if the node is target,not if its a member or a group etc..        
        if(m_tvTargetNode instanceof EMTargetNode)
        {
            // A right-click action with the same parameters is attached only when the node is an
            // EMTargetNode whose isEMTarget returns true. Otherwise any right-click action already
            // on the node is left as it was.
            if(((EMTargetNode)getTVTargetNode()).isEMTarget())
            {
                TVRightClickAction tvRightClickAction = new TVRightClickAction();
                HashMap<String, String> rClickParams = new HashMap<String, String>();
                rClickParams.put("targetName", getEMTargetName());
                rClickParams.put("targetType", getEMTargetType());
                rClickParams.put("displayName", m_tvTargetNode.getPrimaryLabel());
                tvRightClickAction.setActionType(1);
                tvRightClickAction.setParams(rClickParams);
                m_tvTargetNode.setRightClickAction(tvRightClickAction);
            }
        }
    }



    /**Set the EM Target name associated with this EMTargetNode
     * @param strEMTargetName
     **/
    public void setEMTargetName(String strEMTargetName)
    {
        m_strEMTargetName = strEMTargetName;
    }


    public String getEMTargetName() 
    {
        return m_strEMTargetName;
    }


    /**Set the EM Target type of the Target represented by this node
     * @param strEMTargetType
     **/    
    public void setEMTargetType(String strEMTargetType)
    {
        // The type is stored only on the wrapped node; changing it does not refresh the click
        // parameters or the cached local type label.
        m_tvTargetNode.setNodeType(strEMTargetType);
    }


    public String getEMTargetType()
    {
        return m_tvTargetNode.getNodeType();
    }


    /**
     * Resolution order is the cached local label, then a fresh TargetMetricUtil lookup, then the
     * raw type string. The fresh result is not cached, so the lookup repeats on each call while
     * the local label is null.
     */
    public String getEMTargetTypeDisplay() 
    {
        if(m_strTargetTypeDisplayLocal !=null)
            return m_strTargetTypeDisplayLocal;

        String strTargetTypeDisplay =
            TargetMetricUtil.getLocalizedTargetTypeLabel(getEMTargetType());

        if(strTargetTypeDisplay != null)
            return strTargetTypeDisplay;

        return getEMTargetType();
    }

    /**
     * Overrides the label returned by getEMTargetTypeDisplay and shown in the tooltip's TYPE row.
     */
    public void setTargetDisplayLocal(String strTargeTypeDisplayLocal)
    {
        m_strTargetTypeDisplayLocal = strTargeTypeDisplayLocal;
    }



    /**Set HostName for the target for which this information is needed.
     * This is typically the name of the machine on which Target is running
     * @param strHostName
     **/
    public void setHostName(String strHostName)
    {    
        m_strHostName = strHostName;
    }


    public String getHostName() 
    {
        return m_strHostName;
    }




    public void setInstanceName(String strInstanceName)
    {
        m_strInstanceName = strInstanceName;
    }

    public String getInstanceName() 
    {
        return m_strInstanceName;
    }





    public void setCriticalAlerts(long nCriticalAlerts)
    {
        m_nCriticalAlerts = nCriticalAlerts;
    }



    public long getCriticalAlerts()
    {
        return m_nCriticalAlerts;
    }


    public void setWarningAlerts(long nWarningAlerts)
    {
        m_nWarningAlerts = nWarningAlerts;
    }


    public long getWarningAlerts()
    {
        return m_nWarningAlerts;
    }




      /**
       * Empty content is valid; otherwise the text must start with <tr and end with </tr>. For
       * example, <tr><td>x</td></tr> passes and <td>x</td> fails. Only the two ends are checked,
       * not the markup between them.
       */
      private boolean isValidPopupHTML(String strHTML)
    {
        if(strHTML.length() == 0){//no html content to add.its valid
        }else{
            if(strHTML.startsWith("<tr") &&
               strHTML.endsWith("</tr>"))   {
                //valid if it is bounded by <tr> and </tr>
            }else
                return false;
        }
        return true;
    }


    
    /**
     * Writes the static footer shared by all instances.
     */
    public static void setCommonFooter(String strCommonFooter)
    {
        m_strCommonFooter = strCommonFooter;
    }    

    public void setCommonFooterVisible(boolean bVisible)
    {
        m_bCommonFooterVisible = bVisible;
    }

    public void setTooltipFooter(String strFooter)
    {
        m_strTooltipFooter = strFooter;
    }

    public void setTooltipFooterVisible(boolean bVisible)
    {
        m_bTooltipFooterVisible = bVisible;
    }




    /**
     * Invalid content is logged as severe and ignored, so any rows set earlier stay in place.
     */
    public void setPopup(String strPopupIntegrator)
    {
        if(isValidPopupHTML(strPopupIntegrator))
            m_strPopupIntegrator = strPopupIntegrator;
        else
            s_log.severe("HTML popup content for target"+getEMTargetName()+ " is invalid");
    }



    /**Return the HTML tooltip content of the EMTargetNodeEx
     * @return String HTML content of the EMTargetNodeEx
     *
     **/
    public String getPopupTTContentNode()
    {
        // Returns an empty string when the target type or name is null. Otherwise it builds a
        // two-column table with rows for name, type, status, optional host, optional events, the
        // caller's rows, and a closing row with the More link.
        StringBuffer strPopupProperties = new StringBuffer();
        String strEMTargetName = getEMTargetName();
        String strTargetDisplayName = m_tvTargetNode.getPrimaryLabel();
        String strEMTargetType = getEMTargetType();
        String strID = m_tvTargetNode.getID();
        String strTargetStatus = getEMTargetStatusText();
        String strStatusImageURL = getEMTargetStatusIcon();
        String strHostName = getHostName();
        String strCriticalEvents = Long.toString(getCriticalAlerts());
        String strWarningEvents = Long.toString(getWarningAlerts());
        if((strEMTargetType != null) && (strEMTargetName != null))
        {

            String strImageCritical = m_strContextPath + "/" + "images/error.png";
            String strImageWarn = m_strContextPath + "/" + "images/warning.png";

            // A missing localized label is replaced by the raw type here, so later
            // getEMTargetTypeDisplay calls also return the raw type.
            if (m_strTargetTypeDisplayLocal == null)
                m_strTargetTypeDisplayLocal = strEMTargetType;

                // Name, type and ID pass through escapeJsAttribute inside the onClick call, and
                // the visible label passes through escapeHtml.
                strPopupProperties.append("<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\"><tbody>")
                .append("<tr>")
                .append("<td class=\"AFLabelText\">")
                .append(m_rscBundle.getString("NAME"))
                .append("</td>")
                .append("<td align=\"left\"><a class=\"OraLink\" href=\"#\" ")
                .append("onClick=\"TopologyView_navigateFromLink('").append(escapeJsAttribute(strEMTargetName))
                .append("', '").append(escapeJsAttribute(strEMTargetType)).append("','").append(escapeJsAttribute(strID)).append("');return false;\">")
                .append(escapeHtml(strTargetDisplayName)).append("</a></td>")
                .append("</tr>")
                .append("<tr>")
                .append("<td class=\"AFLabelText\">")
                .append(m_rscBundle.getString("TYPE"))
                .append("</td>")
                .append("<td class=\"AFFieldText\" align=\"left\">")
                .append(escapeHtml(m_strTargetTypeDisplayLocal))
                .append("</td>")
             .append("</tr>");
             
            strPopupProperties.append("<tr>")
                .append("<td class=\"AFLabelText\">")
                .append(m_rscBundle.getString("STATUS"))
                .append("</td>")
                .append("<td  valign=\"middle\" style=\"white-space: nowrap\">")
                .append("<img align=\"middle\" src=\"").append(strStatusImageURL).append("\"/>")
                .append("<span style=\"vertical-align:bottom\" align=\"left\">")
                .append(" (").append(strTargetStatus).append(")")
                .append("</span>")
                .append("</td>")
            .append("</tr>");
            // The host row is written only for a non-empty host name. When EMServletUtil reports a
            // repositoryless setup, the host is plain text rather than a link to the host target.
            if((strHostName != null) && (strHostName.length() > 0))
            {
                /*disabling the host hyperlink when OMS is RepositoryLess*/
                if(!EMServletUtil.isEMRepositoryless()){
                strPopupProperties.append("<tr>")
                        .append("<td class=\"AFLabelText\">")
                        .append(m_rscBundle.getString("HOST"))
                        .append("</td>")
                        .append("<td align=\"left\"><a class=\"OraLink\" href=\"#\" ")
                        .append( "onClick=\"TopologyView_navigateFromLink('")
                        .append(escapeJsAttribute(strHostName))
                        .append("','host',").append("'")
                        .append(escapeJsAttribute(strID)).append("');return false;\">")
                        .append(escapeHtml(strHostName)).append("</a></td> ")
                        .append("</tr>" );
                }else{
                    strPopupProperties.append("<tr>")
                    .append("<td class=\"AFLabelText\">")
                    .append(m_rscBundle.getString("HOST"))
                    .append("</td>")
                    .append("<td class=\"AFFieldText\" align=\"left\">")
                    .append(escapeHtml(strHostName)).append("</td>")
                    .append("</tr>" );
                }
            }
            // The events row appears only when a repository is present and at least one count is
            // positive. Each positive count adds its own cell, so with both counts positive the
            // row has three cells.
            if(EMServletUtil.isEMRepositoryless() == false &&
                    ((getCriticalAlerts() > 0) || (getWarningAlerts() > 0)))
            {
                // The empty <tr></tr> pairs here and after the counts act as spacer rows around
                // the events row.
                strPopupProperties.append("<tr>")
                    .append("</tr>")
                    .append("<tr>")
                    .append("<td class=\"AFLabelText\">")
                    .append(m_rscBundle.getString("EVENTS"))
                    .append("</td>");
                if(getCriticalAlerts() > 0)
                {
                    strPopupProperties.append("<td class=\"AFFieldText\" align=\"left\">")
                                  .append("<img src=\"")
                                  .append(strImageCritical)
                                  .append("\"/>")
                                  .append(m_rscBundleSDK.getString("SEV_CRITICAL"))         //CRITICAL
                                  .append("(")
                                  .append(strCriticalEvents)
                                  .append(")</td>");
                }
                if(getWarningAlerts() > 0)
                {
                    strPopupProperties.append("<td class=\"AFFieldText\" align=\"left\">")
                                  .append("<img src=\"")
                                  .append(strImageWarn)
                                  .append("\"/>")
                                  .append(m_rscBundleSDK.getString("SEV_WARNING"))     //WARNING
                                  .append("(")
                                  .append(strWarningEvents)
                                  .append(")</td>");
                }

                strPopupProperties.append("</tr>")
                                  .append("<tr>")
                                  .append("</tr>");
            }

            //appending user integrator's html
            if(m_strPopupIntegrator != null){
                // Rows from setPopup are appended verbatim, after the events row and before the
                // footer row.
                strPopupProperties.append(m_strPopupIntegrator);
            }

            // With a visible footer, a spacer row comes first and the footer text shares the
            // right-aligned cell with the More link; otherwise that cell holds only the link. Both
            // branches leave the onClick call open for the arguments appended next.
            if (m_bTooltipFooterVisible && m_strTooltipFooter != null) {
                strPopupProperties.append("<tr>").
                    append("<td colspan=\"2\">&nbsp;</td></tr>").
                    append("<tr>" ).
                    append("<td colspan=\"2\" align=\"right\"> ").
                    append(m_strTooltipFooter).
                    append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append("<a class=\"OraLink\" href=\"#\" ").
                    append( " onClick=\"TopologyView_showPropertyPopupWinTT("+
                            "'");
            }
            else {                
                strPopupProperties.append("<tr>" ).
                    append("<td colspan=\"2\" align=\"right\"> ").
                    append("<a class=\"OraLink\" href=\"#\" ").
                    append( " onClick=\"TopologyView_showPropertyPopupWinTT("+
                            "'");
             }

            // Closes the TopologyView_showPropertyPopupWinTT call opened above with four quoted
            // arguments: name, type, display label and node ID, followed by the localized MORE
            // link text.
            strPopupProperties.append(escapeJsAttribute(strEMTargetName)).
                    append("',").append("'").append(escapeJsAttribute(strEMTargetType)).
                    append("',").append("'").append(escapeJsAttribute(strTargetDisplayName)).
                    append("',").append("'").append(escapeJsAttribute(strID)).
                    append("'").append( "); return false;\">").
                    append(m_rscBundle.getString("MORE")).
                    append("</a></td>").
                    append("</tr>" );

            strPopupProperties.append("</tbody>").append("</table>");
        }

        return strPopupProperties.toString();
    }

    /**
     * Escapes the five HTML-special characters, for example a<b becomes a&lt;b. A null input
     * returns null, which StringBuffer.append writes as "null".
     */
    private static String escapeHtml(String str)
    {
        if (str == null)
            return null;
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++)
        {
            char c = str.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * JavaScript escaping is done first and the result is then HTML-escaped, because the string
     * sits inside a JS literal inside an HTML attribute; for example it's becomes it\&#39;s, which
     * the browser decodes back to it\'s.
     */
    private static String escapeJsAttribute(String str)
    {
        if (str == null)
            return null;
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++)
        {
            char c = str.charAt(i);
            switch (c)
            {
                // Backslash, quote and line-break escapes keep the value inside its single-quoted
                // JS literal; a raw newline or quote would end the literal early.
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                // Angle brackets become JS unicode escapes, so the escapeHtml pass that follows
                // leaves them alone and the JS engine turns them back into < and >.
                case '<': sb.append("\\u003c"); break;
                case '>': sb.append("\\u003e"); break;
                default: sb.append(c);
            }
        }
        return escapeHtml(sb.toString());
    }

// ----------------------------------------------------------------------------//


    public void setMemoryUsage(String strMemoryUsage)
    {
        // Plain holders for the CPU and memory strings; the tooltip built above does not include
        // them.
        m_strMemoryUsage = strMemoryUsage;
    }
    public String getMemoryUsage()
    {
        return m_strMemoryUsage;
    }
    public void setCPUUsage(String strCPUUsage)
    {
        m_strCPUUsage = strCPUUsage;
    }
    public String getCPUUsage()
    {
        return(m_strCPUUsage);
    }


}
