package oracle.sysman.emSDK.topo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;
import oracle.sysman.eml.rsc.topo.TopoResourceBundle;
import oracle.sysman.eml.target.grps.GroupUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Represents a group node in a view model tree. Because the terminology of
 * topology is used, the term subgraph is used throughout this class.
 */
public class GroupSubGraph extends SubGraph implements TopoTargetIntf
{
  private static final Log4jLogger log = Log4jLogger
      .getInstance(GroupSubGraph.class);

  public static String CURRENT_STATUS_ATTRIBUTE_NAME = "currentStatus";

  public static String WARNING_COUNT_ATTRIBUTE_NAME = "warningCount";

  public static String CRITICAL_COUNT_ATTRIBUTE_NAME = "criticalCount";

  public static String POLICY_VC_ATTRIBUTE_NAME = "policyVC";

  public static String TARGET_NAME_ATTRIBUTE_NAME = "targetName";

  public static String TARGET_TYPE_ATTRIBUTE_NAME = "targetType";

  /**
   * Default constructor.
   */
  public GroupSubGraph()
  {
  }

  /**
   * Returns the group GUID or null if it has not been set.
   * @return  java.lang.String
   */
  public String getGUID()
  {
    String guid = null;
    Attribute guidAttr = getAttribute("GUID");
    if (guidAttr != null)
    {
      guid = guidAttr.getValue();
    }
    return guid;
  }
  
  /**
   * Sets the group GUID.
   * @param guid java.lang.String
   */
  public void setGUID(String guid)
  {
    Attribute attr = new Attribute("GUID", guid);
    // Visible level 1 is used for internal identifiers such as GUID, id and label. Displayed
    // properties use level 2.
    attr.setVisibleLevel(1);
    addAttribute(attr);
  }

  /**
   * Returns the group name or null if it has not been set.
   * @return  java.lang.String
   */
  public String getTargetName()
  {
    String targetName = null;
    Attribute targetNameAttr = getAttribute(TARGET_NAME_ATTRIBUTE_NAME);
    if (targetNameAttr != null)
    {
      targetName = targetNameAttr.getValue();
    }
    return targetName;
  }

  /**
   * Sets the group name.
   * @param targetName java.lang.String
   */
  public void setTargetName(String targetName)
  {
    Attribute attr = new Attribute(TARGET_NAME_ATTRIBUTE_NAME, targetName);
    attr.setVisibleLevel(2);
    addAttribute(attr);
  }

  /**
   * Returns the group type or null if it has not been set.
   * @return  java.lang.String
   */
  public String getTargetType()
  {
    String targetType = null;
    Attribute targetTypeAttr = getAttribute(TARGET_TYPE_ATTRIBUTE_NAME);
    if (targetTypeAttr != null)
    {
      targetType = targetTypeAttr.getValue();
    }
    return targetType;
  }
  
  /**
   * Sets the group type.
   * @param targetType java.lang.String
   */
  public void setTargetType(String targetType)
  {
    Attribute attr = new Attribute(TARGET_TYPE_ATTRIBUTE_NAME, targetType);
    attr.setVisibleLevel(2);
    addAttribute(attr);
  }

  /**
   * Returns the group current status.
   * 
   * @return a int designating the status
   */
  public int getCurrentStatus()
  {
    int currentStatus = 0;
    Attribute currentStatusAttr = getAttribute(CURRENT_STATUS_ATTRIBUTE_NAME);
    if (currentStatusAttr != null)
    {
      // A missing attribute reads as 0. A value that is not a number makes parseInt throw
      // NumberFormatException.
      currentStatus = Integer.parseInt(currentStatusAttr.getValue());
    }
    return currentStatus;
  }

  /**
   * Sets the group current status.
   * 
   * @param status an int denoting the status
   */
  public void setCurrentStatus(int status)
  {
    Attribute attr = new Attribute(CURRENT_STATUS_ATTRIBUTE_NAME, String
        .valueOf(status));
    attr.setVisibleLevel(2);
    addAttribute(attr);
  }

  /**
   * Returns the number of warning alerts of the group.
   * @return  int
   */
  public int getWarningAlerts()
  {
    int warningAlerts = 0;
    Attribute attr = getAttribute(WARNING_COUNT_ATTRIBUTE_NAME);
    if (attr != null)
    {
      // A missing attribute reads as 0.
      warningAlerts = Integer.parseInt(attr.getValue());
    }
    return warningAlerts;
  }
  
  /**
   * Sets the number of warning alerts of the group.
   * @param warningAlerts a int denoting the warning alerts
   */
  public void setWarningAlerts(int warningAlerts)
  {
    Attribute attr = new Attribute(WARNING_COUNT_ATTRIBUTE_NAME, String
        .valueOf(warningAlerts));
    attr.setVisibleLevel(2);
    addAttribute(attr);
  }

  /**
   * Returns the number of critical alerts of the group.
   * @return  int
   */
  public int getCriticalAlerts()
  {
    int criticalAlerts = 0;
    Attribute attr = getAttribute(CRITICAL_COUNT_ATTRIBUTE_NAME);
    if (attr != null)
    {
      criticalAlerts = Integer.parseInt(attr.getValue());
    }
    return criticalAlerts;
  }
  
  /**
   * Sets the number of critical alerts of the group.
   * @param criticalAlerts int denoting the critical alerts
   */
  public void setCriticalAlerts(int criticalAlerts)
  {
    Attribute attr = new Attribute(CRITICAL_COUNT_ATTRIBUTE_NAME, String
        .valueOf(criticalAlerts));
    attr.setVisibleLevel(2);
    addAttribute(attr);
  }

  /**
   * Returns the number of policy violations of the group.
   * @return  int
   */
  public int getPolicyVC()
  {
    int policyVC = 0;
    Attribute attr = getAttribute(POLICY_VC_ATTRIBUTE_NAME);
    if (attr != null)
    {
      policyVC = Integer.parseInt(attr.getValue());
    }
    return policyVC;
  }
  
  /**
   * Sets the number of policy violations of the group.
   * @param policyVC int denoting the policy violations
   */
  public void setPolicyVC(int policyVC)
  {
    Attribute attr = new Attribute(POLICY_VC_ATTRIBUTE_NAME, String
        .valueOf(policyVC));
    attr.setVisibleLevel(2);
    addAttribute(attr);
  }
  
  /**
   * Returns the image URL of this node.
   * @return String
   */
  public String getImage()
  {
    // Every group uses the same default node image, whatever its status.
    return "/images/defaultNode.svg";
  }

  /**
   * Updates the group localized labels.
   * 
   * @param request javax.servlet.ServletRequest servlet request
   */
  public void updateDisplayStrings(ServletRequest request)
  {
    // Update its parent's properties
    super.updateDisplayStrings(request);

    ResourceBundle rb = NLSUtil.getBundle(
        TopoResourceBundle.class.getName(), (HttpServletRequest) request);
    ResourceBundle grb = NLSUtil.getBundle(
        GroupsMsg.class.getName(), (HttpServletRequest) request);
    Graph graph = getGraph();
    int graphTextWrapMode = graph.getTextWrap();
    int nodeTextWrapMode = getTextWrap();

    // The target name must already be set, or the length check below fails on null.
    String targetName = getTargetName();
    String truncatedTargetName = targetName;
    // Without text wrapping, long names are truncated
    if (nodeTextWrapMode == 0
        || graphTextWrapMode == 0)
    {
      // A node-level length of -1 falls back to the graph-wide truncation length.
      int truncateLength = getTextTruncateLength();
      if (truncateLength == -1)
        truncateLength = graph.getTextTruncateLength();
      int targetNameLength = targetName.length();
      if (targetNameLength > truncateLength)
      {
        // Two characters are dropped so the truncated text plus the marker from TRUNCATED_LABEL
        // stays near the limit; for a limit of 20 and a 30-character name, the first 18 characters
        // are kept. The substring call needs a limit of at least 2.
        truncatedTargetName = MessageFormat.format(rb
            .getString("TRUNCATED_LABEL"),
            targetName
                .substring(0, truncateLength - 2));
      }
    }
    String labelFormat = grb.getString("SUBGRAPH_LABEL");
    MessageFormat mf = new MessageFormat(labelFormat);
    Object[] objArray = new Object[2];
    objArray[0] = truncatedTargetName;
    objArray[1] = MetricUtil.getAvailabilityLabel(
        (HttpServletRequest) request, getCurrentStatus());
    setLabel(mf.format(objArray));

    // The name and type attributes are used without a null check, so setTargetName and
    // setTargetType must have been called first.
    Attribute tgtNameAttr = getAttribute(TARGET_NAME_ATTRIBUTE_NAME);
    tgtNameAttr.setDisplayName(rb.getString("NAME"));
    tgtNameAttr.setValueDestination(getHomeURL(request));

    Attribute tgtTypeAttr = getAttribute(TARGET_TYPE_ATTRIBUTE_NAME);
    tgtTypeAttr.setDisplayName(rb.getString("TYPE"));
    tgtTypeAttr.setDisplayValue(TargetMetricUtil.getLocalizedTargetTypeLabel(
        (HttpServletRequest) request, getTargetType()));

    Attribute curStatusAttr = getAttribute(CURRENT_STATUS_ATTRIBUTE_NAME);
    if (curStatusAttr != null)
    {
      curStatusAttr.setDisplayName(rb
          .getString("CURRENT_STATUS"));
      curStatusAttr.setDisplayValue(MetricUtil.getAvailabilityLabel(
          (HttpServletRequest) request, getCurrentStatus()));
      curStatusAttr.setValueDestination(GroupUtil.getAvailabilityURL(request,
          getTargetName(), getTargetType(), "byDay"));
    }

    Attribute warnAlertsAttr = getAttribute(WARNING_COUNT_ATTRIBUTE_NAME);
    if (warnAlertsAttr != null)
    {
      String warnAlertsValue = warnAlertsAttr.getValue();
      warnAlertsAttr.setDisplayName(rb
          .getString("WARNING_ALERTS"));
      warnAlertsAttr.setDisplayValue(warnAlertsValue);
      // Only a nonzero count gets a link to the warning alerts page; zero is shown as plain text.
      if (Integer.parseInt(warnAlertsValue) != 0)
      {
        warnAlertsAttr.setValueDestination(GroupUtil.getAlertsURL(request,
            getTargetName(), getTargetType(), "warning"));
      }
    }

    Attribute critAlertsAttr = getAttribute(CRITICAL_COUNT_ATTRIBUTE_NAME);
    if (critAlertsAttr != null)
    {
      String critAlertsValue = critAlertsAttr.getValue();
      critAlertsAttr.setDisplayName(rb
          .getString("CRITICAL_ALERTS"));
      critAlertsAttr.setDisplayValue(critAlertsValue);
      // Only a nonzero count gets a link to the critical alerts page.
      if (Integer.parseInt(critAlertsValue) != 0)
      {
        critAlertsAttr.setValueDestination(GroupUtil.getAlertsURL(request,
            getTargetName(), getTargetType(), "critical"));
      }
    }

    Attribute policyVCAttr = getAttribute(POLICY_VC_ATTRIBUTE_NAME);
    if (policyVCAttr != null)
    {
      String policyVCValue = policyVCAttr.getValue();
      policyVCAttr.setDisplayName(rb
          .getString("POLICY_VIOLATIONS"));
      policyVCAttr.setDisplayValue(policyVCValue);
      // Only a nonzero count gets a link to the policy violations page.
      if (Integer.parseInt(policyVCValue) != 0)
      {
        policyVCAttr.setValueDestination(GroupUtil.getPolicyViolationsURL(
            request, getTargetName(), getTargetType(), null));
      }
    }
  }

  /**
   * Returns ID's for the attributes associated with this Topology Object.
   * 
   * @return java.lang.String[] a array of attribute ID's
   */
  public String[] getAttributeNames()
  {
    /*
     * Insert the group attribute and get parent's attributeList.
     */
    String[] attrNames = super.getAttributeNames();
    ArrayList orderedAttrNames = new ArrayList();
    int j = 0;
    // The group attributes come first in this fixed order, and only those present are listed. The
    // rest of the inherited names follow in their stored order, with none listed twice.
    String[] ordering = { TARGET_TYPE_ATTRIBUTE_NAME,
        TARGET_NAME_ATTRIBUTE_NAME, CURRENT_STATUS_ATTRIBUTE_NAME,
        CRITICAL_COUNT_ATTRIBUTE_NAME, WARNING_COUNT_ATTRIBUTE_NAME,
        POLICY_VC_ATTRIBUTE_NAME };
    for(int i=0;i<ordering.length;i++){
    	Attribute attr = getAttribute(ordering[i]);
    	if(attr!=null)
    		orderedAttrNames.add(attr.getName());
    }
    for (int i = 0; i < attrNames.length; i++)
    {
      if (!orderedAttrNames.contains(attrNames[i]))
        orderedAttrNames.add(attrNames[i]);
    }
    return (String[])orderedAttrNames.toArray(new String[0]);
  }

  /**
   * Returns the decorations of this group instance.
   * 
   * @return Decoration[] a array of target decorations
   */
  public Decoration[] getDecorations()
  {
    /*
     * Get parent's decorations.
     */
    Decoration[] parentDecors = super.getDecorations();
    ArrayList decors = new ArrayList();

    if (parentDecors != null)
    {
      for (int i = 0; i < parentDecors.length; i++)
      {
        decors.add(parentDecors[i]);
      }
    }

    /* Status decoration */
    int status = getCurrentStatus();
    Decoration decor = null;
    // Status codes map to decoration images. Status 1 gets no image, 3 and 4 share the unreachable
    // image, and 6 and any unlisted code share the unknown image.
    switch (status)
    {
      case 0:
        decor = new Decoration(
            "/sdk/images/down.svg", "SDK_CURRENT_STATUS",
            0);
        break;

      case 1:
        // No decoration for the up status
        break;

      case 2:
        decor = new Decoration(
            "/sdk/images/critical.svg", "SDK_CURRENT_STATUS",
            0);
        break;

      case 3:
        decor = new Decoration(
            "/sdk/images/agent_unreachable.svg", "SDK_CURRENT_STATUS",
            0);
        break;

      case 4:
        decor = new Decoration(
            "/sdk/images/agent_unreachable.svg", "SDK_CURRENT_STATUS",
            0);
        break;

      case 5:
        decor = new Decoration(
            "/sdk/images/blackout.svg", "SDK_CURRENT_STATUS",
            0);
        break;

      case 6:
        decor = new Decoration("/sdk/images/unknown.svg",
            "SDK_CURRENT_STATUS", 0);
        break;

      default:
        decor = new Decoration("/sdk/images/unknown.svg",
            "SDK_CURRENT_STATUS", 0);
        break;
    }

    // For status 1, decor stays null and only the parent decorations are returned.
    if (decor != null)
      decors.add(decor);
    return (Decoration[])decors.toArray(new Decoration[0]);
  }

  public boolean isSameBusinessObject(ModelObject obj)
  {
    boolean result = false;

    // Two groups are the same business object only when both have a GUID and the GUIDs match,
    // ignoring case. A missing GUID on either side never matches, and unlike the base class this
    // does not compare IDs.
    if (obj instanceof GroupSubGraph)
    {
      String myGUID = getGUID();
      String otherGUID = ((GroupSubGraph) obj).getGUID();
      if (myGUID != null && otherGUID != null)
      {
        result = (myGUID.equalsIgnoreCase(otherGUID));
      }
    }

    return result;
  }
  
  /**
   * Returns the group home URL.
   * @param request javax.servlet.ServletRequest servlet request
   * @return  java.lang.String
   */
  public String getHomeURL(ServletRequest request)
  {
    HttpServletRequest req = (HttpServletRequest)request;
    // This creates a session if none exists, because getSession() is called without arguments.
    ServletContext context = req.getSession().getServletContext();
    Map properties = new HashMap();
    properties.put("target", getTargetName());
    properties.put("type", getTargetType());
    // The target name and type go to the integration lookup as the "target" and "type" properties.
    String homeURL = IntegrationManager.getTargetHomepageURL(context, 
            request, getTargetType(), properties);
    return homeURL;
  }

  /**
   * Returns a String representation of the object
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    // This adds nothing to the base class text, which prints the label and every attribute.
    sb.append(super.toString());

    return sb.toString();
  }

}
