/*
 * Represents a monitored target as a topology node, storing its name, type, host, status, alert
 * counts, policy count, GUID and root-cause flag as named string attributes on the inherited Node.
 * Setters wrap each value in an Attribute; getters read it back, parse numbers and fall back to a
 * default when the attribute is absent. getImage picks an icon from the target type and caches it,
 * and getDecorations adds one status overlay icon. Before rendering, updateDisplayStrings fills in
 * localized labels and link URLs from the current request. getAttributeNames then puts the display
 * attributes into a fixed order.
 */
package oracle.sysman.emSDK.topo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.rsc.topo.TopoResourceBundle;
import oracle.sysman.eml.target.grps.GroupUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Every piece of target data lives in the parent's attribute store under the names below, so the
 * getters and setters only convert between typed values and attribute strings.
 */
public class TargetNode extends Node
  implements TopoTargetIntf
{
  private static final Log4jLogger log = Log4jLogger.getInstance(TargetNode.class);
  public static String CURRENT_STATUS_ATTRIBUTE_NAME = "currentStatus";
  public static String WARNING_COUNT_ATTRIBUTE_NAME = "warningCount";
  public static String CRITICAL_COUNT_ATTRIBUTE_NAME = "criticalCount";
  public static String POLICY_VC_ATTRIBUTE_NAME = "policyVC";
  public static String TARGET_NAME_ATTRIBUTE_NAME = "targetName";
  public static String TARGET_TYPE_ATTRIBUTE_NAME = "targetType";
  public static String HOST_NAME_ATTRIBUTE_NAME = "hostName";
  public static String IS_CAUSE_ATTRIBUTE_NAME = "isCause";
  public static final String GENERIC_TARGET_IMAGE = "/sdk/images/genericTarget.svg";

  private static final String OIDCLIENT_TARGET_TYPE = "oidclient";
  private static final String ORACLE_SSO_SERVER_TARGET_TYPE = "oracle_sso_server";
  private static final String LISTENER_TARGET_TYPE = "oracle_listener";
  private static final String PS_APP_DB_TARGET_TYPE = "ps_app_db";
  private static final String PS_APP_SERVER_TARGET_TYPE = "ps_app_server";
  private static final String PS_PIA_TARGET_TYPE = "ps_pia";
  private static final String PS_PROCESS_SCHEDULER_TARGET_TYPE = "ps_process_scheduler";
  private static final String PS_SEARCH_SERVER_TARGET_TYPE = "ps_search_server";
  private static final String PS_WEB_SITE_TARGET_TYPE = "ps_web_site";
  /**
   * Exact target type to icon path table, filled once when the class loads and read only by
   * getImage before its prefix fallbacks.
   */
  private static final HashMap targetTypeToImage = new HashMap();
  /**
   * Status -1 means the status does not apply; updateDisplayStrings shows it as a not-applicable
   * label with no link.
   */
  public static final int STATUS_NOT_APPLICABLE = -1;
  /**
   * Status -2 is what getCurrentStatus returns when no status attribute exists; it matches no
   * branch in getDecorations, so no status icon is added.
   */
  private static final int NO_STATUS_SET = -2;

  static {
    // Build the list of target types and corresponding images
    targetTypeToImage.put("composite", "/sdk/images/group.svg");
    targetTypeToImage.put("aggregate_service", "/sdk/images/aggregateService.svg");
    targetTypeToImage.put("generic_system", "/sdk/images/system.svg");
    targetTypeToImage.put("generic_service", "/sdk/images/service.svg");

    targetTypeToImage.put("host", "/sdk/images/host.svg");
    targetTypeToImage.put("website", "/sdk/images/Webapp.svg");
    targetTypeToImage.put("generic_redundancy_group", "/sdk/images/redundancygroup.svg");
    targetTypeToImage.put("oracle_database", "/sdk/images/Database.svg");
    targetTypeToImage.put("rac_database", "/sdk/images/DatabaseCluster.svg");
    targetTypeToImage.put("osm_instance", "/sdk/images/asm.svg");
    targetTypeToImage.put("oracle_listener", "/sdk/images/listener.svg");
    targetTypeToImage.put("cluster", "/sdk/images/Host_Cluster.svg");
    targetTypeToImage.put("ocs_asvc", "/sdk/images/CollaborationSuite.svg");
    targetTypeToImage.put("ocs_sys", "/sdk/images/CollaborationSuite.svg");
    targetTypeToImage.put("im_asvc", "/sdk/images/OID.svg");
    targetTypeToImage.put("im_user_acc_asvc", "/sdk/images/OID.svg");
    targetTypeToImage.put("im_sys", "/sdk/images/OID.svg");
    targetTypeToImage.put("im_ldap_svc", "/sdk/images/identityMgmt.svg");
    targetTypeToImage.put("im_ldap_rgroup", "/sdk/images/identityMgmt.svg");
    targetTypeToImage.put("im_sso_rgroup", "/sdk/images/SSO.svg");
    targetTypeToImage.put("oracle_ias", "/sdk/images/ApplicationServer.svg");
    targetTypeToImage.put("oracle_ias_cluster", "/sdk/images/ApplicationServerCluster.svg");
    targetTypeToImage.put("oracle_webcache", "/sdk/images/webcache.svg");
    targetTypeToImage.put("oc4j", "/sdk/images/OC4Jinstance.svg");
    targetTypeToImage.put("oc4j_cluster", "/sdk/images/OC4J_Cluster.svg");
    targetTypeToImage.put("oracle_apache", "/sdk/images/httpServer.svg");
    targetTypeToImage.put("oracle_apache_cluster", "/sdk/images/httpServer_Cluster.svg");
    targetTypeToImage.put("oracle_ias_farm", "/sdk/images/Farm.svg");
    targetTypeToImage.put("oracle_ldap", "/sdk/images/identityMgmt.svg");
    targetTypeToImage.put("oidclient", "/sdk/images/identityMgmt.svg");
    targetTypeToImage.put("oracle_sso_server", "/sdk/images/SSO.svg");
    targetTypeToImage.put("websphere_j2eeserver", "/sdk/images/IBMwebsphereserver.svg");
    targetTypeToImage.put("websphere_cluster", "/sdk/images/IBMwebsphereserver_Cluster.svg");
    targetTypeToImage.put("weblogic_j2eeserver", "/sdk/images/beaweblogicserverdomain_ena.svg");
    targetTypeToImage.put("weblogic_cluster", "/sdk/images/beaweblogicservercluster_ena.svg");
    targetTypeToImage.put("ps_app_db", "/sdk/images/ps_app_db.svg");
    targetTypeToImage.put("ps_app_server", "/sdk/images/ps_app_server.svg");
    targetTypeToImage.put("ps_pia", "/sdk/images/ps_pia.svg");
    targetTypeToImage.put("ps_process_scheduler", "/sdk/images/ps_process_scheduler.svg");
    targetTypeToImage.put("ps_search_server", "/sdk/images/ps_search_server.svg");
    targetTypeToImage.put("ps_web_site", "/sdk/images/ps_web_site.svg");
  }

  public String getType()
  {
    return getTargetType();
  }

  /**
   * Returns null when no name attribute has been stored.
   */
  public String getTargetName()
  {
    String targetName = null;
    Attribute targetNameAttr = getAttribute(TARGET_NAME_ATTRIBUTE_NAME);

    if (targetNameAttr != null) {
      targetName = targetNameAttr.getValue();
    }
    return targetName;
  }

  /**
   * The style is cleared and the visible level set to 2, the same level as the other target
   * fields; the GUID and root-cause flag use 1 instead.
   */
  public void setTargetName(String targetName)
  {
    Attribute attr = new Attribute();
    attr.setName(TARGET_NAME_ATTRIBUTE_NAME);
    attr.setValue(targetName);
    attr.setStyle(null);
    attr.setVisibleLevel(2);

    addAttribute(attr);
  }

  public String getTargetType() {
    String targetType = null;
    Attribute targetTypeAttr = getAttribute(TARGET_TYPE_ATTRIBUTE_NAME);

    if (targetTypeAttr != null) {
      targetType = targetTypeAttr.getValue();
    }
    return targetType;
  }

  /**
   * The cached image is cleared after the type changes, so the next getImage call resolves an icon
   * for the new type instead of returning the old one.
   */
  public void setTargetType(String targetType)
  {
    Attribute attr = new Attribute(TARGET_TYPE_ATTRIBUTE_NAME, targetType);
    attr.setVisibleLevel(2);

    addAttribute(attr);

    super.setImage(null);
  }

  /**
   * Boolean.valueOf treats only "true" in any letter case as true, so a missing or unexpected
   * value reads as false.
   */
  public boolean isRootCause() {
    boolean isRootCause = false;

    Attribute isRcAttr = getAttribute(IS_CAUSE_ATTRIBUTE_NAME);

    if (isRcAttr != null) {
      isRootCause = Boolean.valueOf(isRcAttr.getValue()).booleanValue();
    }

    return isRootCause;
  }

  /**
   * Passing false stores nothing, so isRootCause keeps returning whatever flag was stored before,
   * or false if none was.
   */
  public void setRootCause(boolean isRootCause) {
    if (isRootCause) {
      Attribute attr = new Attribute(IS_CAUSE_ATTRIBUTE_NAME, "true");
      attr.setVisibleLevel(1);

      addAttribute(attr);
    }
  }

  public String getHostName() {
    String hostName = null;
    Attribute hostNameAttr = getAttribute(HOST_NAME_ATTRIBUTE_NAME);

    if (hostNameAttr != null) {
      hostName = hostNameAttr.getValue();
    }
    return hostName;
  }

  public void setHostName(String hostName) {
    Attribute attr = new Attribute(HOST_NAME_ATTRIBUTE_NAME, hostName);
    attr.setVisibleLevel(2);

    addAttribute(attr);
  }

  /**
   * Returns -2 when unset; a stored value that is not an integer makes parseInt throw
   * NumberFormatException.
   */
  public int getCurrentStatus() {
    int currentStatus = -2;
    Attribute currentStatusAttr = getAttribute(CURRENT_STATUS_ATTRIBUTE_NAME);

    if (currentStatusAttr != null) {
      currentStatus = Integer.parseInt(currentStatusAttr.getValue());
    }

    return currentStatus;
  }

  public void setCurrentStatus(int status) {
    Attribute attr = new Attribute(CURRENT_STATUS_ATTRIBUTE_NAME, String.valueOf(status));
    attr.setVisibleLevel(2);

    addAttribute(attr);
  }

  /**
   * A missing count reads as 0, while a non-numeric stored value throws from parseInt; the
   * critical and policy getters below follow the same rule.
   */
  public int getWarningAlerts() {
    int warningAlerts = 0;
    Attribute attr = getAttribute(WARNING_COUNT_ATTRIBUTE_NAME);

    if (attr != null) {
      warningAlerts = Integer.parseInt(attr.getValue());
    }

    return warningAlerts;
  }

  public void setWarningAlerts(int warningAlerts) {
    Attribute attr = new Attribute(WARNING_COUNT_ATTRIBUTE_NAME, String.valueOf(warningAlerts));
    attr.setVisibleLevel(2);

    addAttribute(attr);
  }

  public int getCriticalAlerts() {
    int criticalAlerts = 0;
    Attribute attr = getAttribute(CRITICAL_COUNT_ATTRIBUTE_NAME);

    if (attr != null) {
      criticalAlerts = Integer.parseInt(attr.getValue());
    }

    return criticalAlerts;
  }

  public void setCriticalAlerts(int criticalAlerts) {
    Attribute attr = new Attribute(CRITICAL_COUNT_ATTRIBUTE_NAME, String.valueOf(criticalAlerts));
    attr.setVisibleLevel(2);

    addAttribute(attr);
  }

  public int getPolicyVC() {
    int policyVC = 0;
    Attribute attr = getAttribute(POLICY_VC_ATTRIBUTE_NAME);

    if (attr != null) {
      policyVC = Integer.parseInt(attr.getValue());
    }
    return policyVC;
  }

  public void setPolicyVC(int policyVC) {
    Attribute attr = new Attribute(POLICY_VC_ATTRIBUTE_NAME, String.valueOf(policyVC));
    attr.setVisibleLevel(2);

    addAttribute(attr);
  }

  /**
   * A cached image from the parent wins; otherwise the icon comes from an exact type match, then
   * from the first matching prefix family below, then from the generic image. The result is cached
   * for later calls.
   */
  public String getImage()
  {
    String image = super.getImage();

    if (image != null) {
      return image;
    }

    String targetType = getTargetType();

    if (targetType != null)
    {
      image = (String)targetTypeToImage.get(targetType);

      // Prefix families are tested in order and the first match wins; for example "calendar_store"
      // gets Calendar.svg and "ovf_server" gets voicemailFax.svg.
      if (image == null)
      {
        if ((targetType.startsWith("oracle_calendar_")) || (targetType.startsWith("calendar_")))
        {
          image = "/sdk/images/Calendar.svg";
        }
        else if ((targetType.startsWith("imap")) || 
          (targetType.startsWith("smtp_")) || 
          (targetType.startsWith("pop")) || 
          (targetType.startsWith("nntp_")) || 
          (targetType.startsWith("housekeeper")) || 
          (targetType.startsWith("vscrub")) || 
          (targetType.startsWith("slist")) || 
          (targetType.startsWith("email")) || 
          (targetType.startsWith("mailstore")))
        {
          image = "/sdk/images/Email.svg";
        }
        else if ((targetType.startsWith("oracle_files")) || 
          (targetType.startsWith("oracle_ifs")) || 
          (targetType.startsWith("files_")))
        {
          image = "/sdk/images/Files.svg";
        }
        else if ((targetType.startsWith("oracle_ovf")) || 
          (targetType.startsWith("ovf")))
        {
          image = "/sdk/images/voicemailFax.svg";
        }
        else if ((targetType.startsWith("webconf")) || 
          (targetType.startsWith("rtc_")))
        {
          image = "/sdk/images/Webconf.svg";
        }
        else if ((targetType.startsWith("oracle_wireless")) || 
          (targetType.startsWith("oracle_mcs")) || 
          (targetType.startsWith("mobile_")))
        {
          image = "/sdk/images/Wireless.svg";
        }
        else if ((targetType.startsWith("oracle_ocsclient")) || 
          (targetType.startsWith("oracle_ultrasearch")) || 
          (targetType.startsWith("ultrasearch_")))
        {
          image = "/sdk/images/ultraSearch.svg";
        }
        else if ((targetType.startsWith("oracle_workspaces")) || 
          (targetType.startsWith("cw_")))
        {
          image = "/sdk/images/workspaces.svg";
        }
        else if ((targetType.startsWith("oracle_discussions")) || 
          (targetType.startsWith("td_")))
        {
          image = "/sdk/images/discussions.svg";
        }
        else if ((targetType.startsWith("oracle_intgclient")) || 
          (targetType.startsWith("ic_")))
        {
          image = "/sdk/images/webAccessClient.svg";
        }
      }
    }
    // A null type, or a type matched neither exactly nor by prefix, ends up with the generic
    // target icon.
    if (image == null) {
      image = "/sdk/images/genericTarget.svg";
    }

    // Caching the resolved path makes later calls return immediately until setTargetType clears
    // it.
    super.setImage(image);

    return image;
  }

  /**
   * Expects the target name and type attributes to have been set already, because both are used
   * without a null check. Host, status, count and policy attributes get labels and links only when
   * present.
   */
  public void updateDisplayStrings(ServletRequest request)
  {
    super.updateDisplayStrings(request);

    ResourceBundle rb = NLSUtil.getBundle(TopoResourceBundle.class.getName(), (javax.servlet.http.HttpServletRequest)request);

    ResourceBundle sdkRB = NLSUtil.getBundle(SDKUIMsg.class.getName(), (javax.servlet.http.HttpServletRequest)request);
    Attribute tgtNameAttr = getAttribute(TARGET_NAME_ATTRIBUTE_NAME);
    tgtNameAttr.setDisplayName(rb.getString("NAME"));

    // The name becomes a link to the target's home page, built by getHomeURL from this node's name
    // and type.
    tgtNameAttr.setValueDestination(getHomeURL(request));

    Attribute tgtTypeAttr = getAttribute(TARGET_TYPE_ATTRIBUTE_NAME);
    tgtTypeAttr.setDisplayName(rb.getString("TYPE"));
    // The raw type value is kept, and only its displayed text is swapped for the localized type
    // label.
    tgtTypeAttr.setDisplayValue(TargetMetricUtil.getLocalizedTargetTypeLabel((javax.servlet.http.HttpServletRequest)request, getTargetType()));

    Attribute hostNameAttr = getAttribute(HOST_NAME_ATTRIBUTE_NAME);

    if (hostNameAttr != null) {
      hostNameAttr.setDisplayName(rb.getString("HOST"));
      hostNameAttr.setValueDestination(getHostURL(request, hostNameAttr.getValue()));
    }

    Attribute curStatusAttr = getAttribute(CURRENT_STATUS_ATTRIBUTE_NAME);

    if (curStatusAttr != null) {
      curStatusAttr.setDisplayName(rb.getString("CURRENT_STATUS"));
      int curStatus = getCurrentStatus();

      // A status of -1 gets the short not-applicable text and no availability link; every other
      // stored status gets a link.
      if (curStatus == -1)
        curStatusAttr.setDisplayValue(sdkRB.getString("NOT_APPLICABLE_SHORT"));
      else {
        String displayValue = MetricUtil.getAvailabilityLabel(
          (javax.servlet.http.HttpServletRequest)request, curStatus);

        // These statuses are shown wrapped in the "unknown status" message
        if (curStatus == 3 ||
            curStatus == 4 ||
            curStatus == 2 ||
            curStatus == 6 ) {
          
              // The availability label is substituted into the {0} placeholder of the bundle's
              // UNKNOWN_STATUS pattern.
              String unknownDisplayValue = MessageFormat.format(rb.getString("UNKNOWN_STATUS"),
                                              new Object[] { displayValue });
            curStatusAttr.setDisplayValue(unknownDisplayValue);          
        }
        else {
            curStatusAttr.setDisplayValue(displayValue);    
        }
        
        // The link targets the availability page for this target, with "byDay" passed as the last
        // argument.
        curStatusAttr.setValueDestination(GroupUtil.getAvailabilityURL(request, getTargetName(), getTargetType(), "byDay"));
      }

    }

    Attribute warnAlertsAttr = getAttribute(WARNING_COUNT_ATTRIBUTE_NAME);

    if (warnAlertsAttr != null) {
      // The stored count string is shown as is; it also must parse as an integer, or the parseInt
      // check below throws.
      String warnAlertsValue = warnAlertsAttr.getValue();

      warnAlertsAttr.setDisplayName(rb.getString("WARNING_ALERTS"));

      warnAlertsAttr.setDisplayValue(warnAlertsValue);

      // A zero count stays plain text; only a non-zero count links to the warning alerts page.
      if (Integer.parseInt(warnAlertsValue) != 0) {
        warnAlertsAttr.setValueDestination(GroupUtil.getAlertsURL(request, getTargetName(), getTargetType(), "warning"));
      }
    }

    Attribute critAlertsAttr = getAttribute(CRITICAL_COUNT_ATTRIBUTE_NAME);

    if (critAlertsAttr != null) {
      String critAlertsValue = critAlertsAttr.getValue();

      critAlertsAttr.setDisplayName(rb.getString("CRITICAL_ALERTS"));

      critAlertsAttr.setDisplayValue(critAlertsValue);

      // As with warnings, only a non-zero critical count gets a link, here with the "critical"
      // argument.
      if (Integer.parseInt(critAlertsValue) != 0) {
        critAlertsAttr.setValueDestination(GroupUtil.getAlertsURL(request, getTargetName(), getTargetType(), "critical"));
      }
    }

    Attribute policyVCAttr = getAttribute(POLICY_VC_ATTRIBUTE_NAME);

    if (policyVCAttr != null) {
      String policyVCValue = policyVCAttr.getValue();

      policyVCAttr.setDisplayName(rb.getString("POLICY_VIOLATIONS"));

      policyVCAttr.setDisplayValue(policyVCValue);

      // A non-zero violation count links to the policy violations page, and null is passed as the
      // last argument.
      if (Integer.parseInt(policyVCValue) != 0) {
        policyVCAttr
          .setValueDestination(
          GroupUtil.getPolicyViolationsURL(
          request, getTargetName(), 
          getTargetType(), null)
          );
      }
    }
  }

  /**
   * Puts the seven target attributes first, in a fixed order, then appends the remaining
   * attributes in the parent's order. Attributes whose value is a single space are skipped in both
   * passes.
   */
  public String[] getAttributeNames()
  {
    String[] attrNames = super.getAttributeNames();

    ArrayList orderedAttrNames = new ArrayList();

    // Type comes before name, and status comes before the critical, warning and policy counts,
    // with host last.
    String[] ordering = { 
      TARGET_TYPE_ATTRIBUTE_NAME, 
      TARGET_NAME_ATTRIBUTE_NAME, 
      CURRENT_STATUS_ATTRIBUTE_NAME, 
      CRITICAL_COUNT_ATTRIBUTE_NAME, 
      WARNING_COUNT_ATTRIBUTE_NAME, 
      POLICY_VC_ATTRIBUTE_NAME, 
      HOST_NAME_ATTRIBUTE_NAME };

    for (int i = 0; i < ordering.length; ++i) {
      Attribute attr = getAttribute(ordering[i]);

      // A missing attribute, or one whose value is exactly " ", is left out of the display list.
      if ((attr != null) && 
        (!" ".equals(attr.getValue()))) {
        orderedAttrNames.add(attr.getName());
      }

    }

    for (int i = 0; i < attrNames.length; ++i) {
      Attribute attr = getAttribute(attrNames[i]);

      // The contains check keeps the fixed-order names from being added twice. For example, parent
      // names [hostName, foo, targetName, targetType] give [targetType, targetName, hostName,
      // foo].
      if ((!orderedAttrNames.contains(attrNames[i])) && (attr != null) && 
        (!" ".equals(attr.getValue()))) {
        orderedAttrNames.add(attrNames[i]);
      }

    }

    return (String[])orderedAttrNames.toArray(new String[0]);
  }

  /**
   * Keeps the parent's decorations and appends at most one status decoration. Every status
   * decoration uses action SDK_CURRENT_STATUS and position 0.
   */
  public Decoration[] getDecorations()
  {
    Decoration[] parentDecors = super.getDecorations();
    ArrayList decors = new ArrayList();
    Decoration[] result = new Decoration[0];

    if (parentDecors != null) {
      for (int i = 0; i < parentDecors.length; ++i) {
        decors.add(parentDecors[i]);
      }
    }
    int status = getCurrentStatus();
    int warningAlerts = getWarningAlerts();
    int criticalAlerts = getCriticalAlerts();

    Decoration decor = null;

    // Status 0 gets the down icon, statuses 2, 3, 4 and 6 get the unknown icon, and 5 gets the
    // blackout icon. Any other value goes to the alert-based branch.
    if (status == 0) {
      decor = new Decoration("/sdk/images/down.svg", "SDK_CURRENT_STATUS", 0);

    } else if (status == 3 ||
             status  == 4 ||
             status  == 2 ||
             status  == 6) {
        decor = new Decoration("/sdk/images/unknown.svg", "SDK_CURRENT_STATUS", 0);

    }else if (status == 5) {
      decor = new Decoration("/sdk/images/blackout.svg", "SDK_CURRENT_STATUS", 0);
    }
    else
    {
      // A target that is up shows its most severe alert level
      if ((status == 1) && (criticalAlerts > 0))
      {
        // Building the decoration with setters gives the same image, action and position as the
        // three-argument constructor used in the other branches.
        decor = new Decoration();
        decor.setImage("/sdk/images/critical.svg");
        decor.setAction("SDK_CURRENT_STATUS");
        decor.setPosition(0);

      } else if ((status == 1) && (warningAlerts > 0))
      {
        
         decor = new Decoration("/sdk/images/warning.svg", "SDK_CURRENT_STATUS", 0);
      }
    }

    if (decor != null) {
      decors.add(decor);
    }

    return (Decoration[])decors.toArray(result);
  }

  /**
   * Two nodes are the same business object only if both are TargetNodes with non-null GUIDs that
   * match ignoring case. If either GUID is null the result is false, even when both are null.
   */
  public boolean isSameBusinessObject(ModelObject obj)
  {
    boolean result = false;

    if (obj instanceof TargetNode)
    {
      String myGUID = getGUID();
      String otherGUID = ((TargetNode)obj).getGUID();

      if ((myGUID != null) && (otherGUID != null)) {
        result = myGUID.equalsIgnoreCase(otherGUID);
      }

    }

    return result;
  }

  /**
   * Builds a map with the target's name under "target" and its type under "type", and asks
   * IntegrationManager for that type's home page URL. getSession() creates a session when the
   * request has none.
   */
  public String getHomeURL(ServletRequest request)
  {
    javax.servlet.http.HttpServletRequest req = (javax.servlet.http.HttpServletRequest)request;
    javax.servlet.ServletContext context = req.getSession().getServletContext();
    Map properties = new HashMap();
    properties.put("target", getTargetName());
    properties.put("type", getTargetType());

    String homeURL = IntegrationManager.getTargetHomepageURL(context, request, getTargetType(), properties);

    return homeURL;
  }

  /**
   * Works like getHomeURL, but for the given host name, with the type fixed to "host".
   */
  private static String getHostURL(ServletRequest request, String hostName)
  {
    javax.servlet.http.HttpServletRequest req = (javax.servlet.http.HttpServletRequest)request;
    javax.servlet.ServletContext context = req.getSession().getServletContext();
    Map properties = new HashMap();
    properties.put("target", hostName);
    properties.put("type", "host");

    String hostURL = IntegrationManager.getTargetHomepageURL(context, request, "host", properties);

    return hostURL;
  }

  /**
   * The GUID is stored under the literal attribute name "GUID", not under one of the public name
   * constants, so it never appears in the fixed display order.
   */
  public String getGUID()
  {
    String guid = null;
    Attribute guidAttr = getAttribute("GUID");

    if (guidAttr != null) {
      guid = guidAttr.getValue();
    }

    return guid;
  }

  public void setGUID(String guid)
  {
    Attribute attr = new Attribute("GUID", guid);
    attr.setVisibleLevel(1);

    addAttribute(attr);
  }

  /**
   * Adds nothing to the parent's string form.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(super.toString());

    return sb.toString();
  }
}
