/*
 * Backs the detail page of one service entity. The page sets entityName and entityType, then calls
 * initializeData, which reads the meta version and target version through OSBUtil, picks the two
 * metric column names, and shows any SOAP test popup that the request parameters ask for. The
 * region flag getters work out their flags from entityType and, for some, from osbTargetVersion;
 * until initializeData has stored a version, those getters take their non-"12" branch. entityType
 * must be set before getChartMetric, getGraphHeight or any flag getter runs, because each calls
 * equals on it.
 */
package oracle.sysman.emai.pagemodel.gc.osb.service;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.gc.osb.common.OSBUtil;
import oracle.sysman.emai.rsc.gc.osb.OSBMsg;

/**
 * OSB Proxy/Business service page model class
 * 
 */
public class OSBServicePageModel extends EMObject
{
  /**
   * Name of this bean under the view scope, which the string's "viewScope." prefix selects.
   */
  public static final String   BEAN_NAME = "viewScope."
      + "emai_pagemodel_gc_osb_service_"
      + "OSBServicePageModel";
  private static Logger        s_log     = Logger.getLogger(OSBServicePageModel.class);
  private String               entityName;
  private String               entityType;
  private String               chartMetric;
  private String               timePeriod;
  private String               metricColumn1;
  private String               metricColumn2;
  // region check it contains Deployment/Flow components for Proxy/Pipeline,end
  // point and avaliability
  // check regions
  private boolean              flowComponentRegionCheck;
  /**
   * The flags start false. Their is-getters may turn them on from entityType and the version, and
   * the setters let a caller preset them.
   */
  private boolean              endPointURIRegionCheck          = false;
  private boolean              avlbServiceRegionCheck          = false;
  private boolean              operationsRegionCheck           = false;
  /**
   * Filled by initializeData through OSBUtil. While it is null, every "12" prefix test below
   * fails.
   */
  private String               osbTargetVersion                = null;
  private boolean              enableWSOFCRegions              = false;
  private String               graphHeight;

  public OSBServicePageModel()
  {

  }

  public void initializeData()
  {
    // Log Initialize Data
    s_log.info("OSBServicePageModel initializeData targetName " + "and targetType and entityName are : " + getTargetName() + " : " + getTargetType() + " : " + getEntityName());
    // If either version lookup throws, the column choice and the popup are skipped. If the popup
    // code throws, the columns are already set. In both cases the exception is only logged.
    try
    {
      // Get the OSB Meta Version as boolean variable; it selects the metric
      // columns used below.
      boolean metaVersion = OSBUtil.getMetaVersion(getTargetName(), getTargetType(), getConnection());
      // The "startsWith("12")" checks in the flag getters read this stored string.
      osbTargetVersion = OSBUtil.getOSBVersion(getConnection(), getTargetName(), getTargetType());
      // Both values are written only when finest logging is enabled, though at info level.
      if (s_log.isFinestEnabled())
      {
        s_log.info("Meta Version " + metaVersion);
        s_log.info("OSB Target Version " + osbTargetVersion);
      }
      // True selects the "countStat.rate"/"errorStat.rate" columns, false selects
      // "Throughput"/"failureRate".
      if (metaVersion)
      {
        setMetricColumn1("countStat.rate");
        setMetricColumn2("errorStat.rate");
      }
      else
      {
        setMetricColumn1("Throughput");
        setMetricColumn2("failureRate");
      }
      // Initialize SOAP Messages
      initSOAPTestMessage();
    }
    catch (Exception e)
    {
      s_log.severe("Exception in getOSBVersion() : ", e);
    }
  }

  /**
   * Init Method to display Messages when creating SOAP Test.
   */
  public void initSOAPTestMessage()
  {
    // Message text comes from the application bundle in the client locale. The popups are also
    // given getBundle(), which uses getLocale().
    ResourceBundle rb = ResourceBundle.getBundle(OSBUtil.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) (context.getExternalContext()
                                                              .getRequest());
    String msgConfirmation = request.getParameter("displayConfirmation");
    String msgId = request.getParameter("messageType");
    s_log.info("OSBReferencesRegionView: HttpServletRequest  " + context + "\n displayConfirmation" + msgConfirmation + "\n messageType " + msgId);
    // A popup appears only when both displayConfirmation and messageType are present; otherwise
    // the method shows nothing.
    if ((msgId != null) && (msgConfirmation != null))
    {
      // messageType must parse as an int. If it doesn't, NumberFormatException is thrown here,
      // before any popup, and initializeData's catch logs it.
      s_log.info("OSBReferencesRegionView: Test conditions 1st:" + msgConfirmation.equals("true") + " 2nd : " + Integer.parseInt(msgId));
      if (msgConfirmation.equals("true") && (Integer.parseInt(msgId) == 1))
      {
        // For messageType 1, the service name and test name are passed as the two format arguments
        // of the info message.
        String[] args = new String[2];
        args[0] = request.getParameter("serviceName");
        args[1] = request.getParameter("soapTestName");
        String confirmationMsg = MessageFormat.format(rb.getString("SOAP_TEST_ADD_MSG_NEW"),
                                                      (Object[]) args);
        OSBUtil.launchPopup(OSBMsg.class.getName(), "info", null, confirmationMsg, null, null,
                            null, getBundle());
      }
      else if (msgConfirmation.equals("true") && (Integer.parseInt(msgId) == 2))
      {
        // For messageType 2, only the test name fills the message.
        String[] args = new String[1];
        args[0] = request.getParameter("soapTestName");
        String confirmationMsg = MessageFormat.format(rb.getString("SOAP_TEST_ADD_MSG_EXISTING"),
                                                      (Object[]) args);
        OSBUtil.launchPopup(OSBMsg.class.getName(), "info", null, confirmationMsg, null, null,
                            null, getBundle());
      }
      else if (msgConfirmation.equals("true") && (Integer.parseInt(msgId) == 4))
      {
        // For messageType 4, the duplication message is shown as an error popup, not an info
        // popup.
        String[] args = new String[1];
        args[0] = request.getParameter("soapTestName");
        String errorMsg = MessageFormat.format(rb.getString("SOAP_TEST_DUPLICATION_MSG"),
                                               (Object[]) args);
        OSBUtil.launchPopup(OSBMsg.class.getName(), "error", null, errorMsg, null, null, null,
                            getBundle());
      }
      else
      {
        // Any other case gives the cancelled warning. That covers displayConfirmation not "true",
        // and messageType 3, 0 or above 4. For example, displayConfirmation=false with
        // messageType=1 lands here.
        OSBUtil.launchPopup(OSBMsg.class.getName(), "warning", null, rb.getString("SOAP_TEST_CREATION_CANCELLED_MSG"), null, null, null, getBundle());
      }
    }
  }

  public void setEntityName(String entityName)
  {
    this.entityName = entityName;
  }

  public String getEntityName()
  {
    return entityName;
  }

  public void setEntityType(String entityType)
  {
    this.entityType = entityType;
  }

  public String getEntityType()
  {
    return entityType;
  }
  
  /**
   * Maps the four known entity types to chart metric names. For any other type, the previous
   * chartMetric is returned, which is null at first.
   */
  public String getChartMetric()
  {
    if (entityType.equals("osb_proxy_service"))
    {
      chartMetric = "ProxyServices_TC";
    }
    else if(entityType.equals("osb_business_service"))
    {
      chartMetric = "BusinessServices_TC";
    }
    else if(entityType.equals("osb_pipeline"))
    {
      chartMetric = "Pipeline_TC";
    }
    else if(entityType.equals("osb_splitjoin"))
    {
      chartMetric = "Splitjoin_TC";
    }    
    return chartMetric;
  }

  public void setTimePeriod(String timePeriod)
  {
    this.timePeriod = timePeriod;
  }

  public String getTimePeriod()
  {
    convertDaysToMilliSeconds(timePeriod);
    return timePeriod;
  }

  /**
   * Returns seven days in milliseconds whatever the argument: 7*24*60*60*1000 = 604,800,000, which
   * fits within the int arithmetic used.
   */
  public long convertDaysToMilliSeconds(String timePeriod)
  {
    long daysToMs = 7 * 24 * 60 * 60 * 1000;
    return daysToMs;
  }

  /**
   * Bundle for the OSBMsg class in getLocale(), handed to every popup launched by
   * initSOAPTestMessage.
   */
  public ResourceBundle getBundle()
  {
    return ResourceBundle.getBundle(OSBMsg.class.getName(), getLocale());
  }

  public void setFlowComponentRegionCheck(boolean flowComponentRegionCheck)
  {
    this.flowComponentRegionCheck = flowComponentRegionCheck;
  }

  /**
   * With a version starting "12", only pipelines turn the flag on. Otherwise, including a null
   * version, only proxy services do. Other types return the last set value, and a true value is
   * never reset here.
   */
  public boolean isFlowComponentRegionCheck()
  {
    if (osbTargetVersion != null && osbTargetVersion.startsWith("12"))
    {
      if (entityType.equals("osb_pipeline"))
      {
        flowComponentRegionCheck = true;
      }
    }
    else
    {
      if (entityType.equals("osb_proxy_service"))
      {
        flowComponentRegionCheck = true;
      }
    }
    return flowComponentRegionCheck;
  }

  public void setEndPointURIRegionCheck(boolean endPointURIRegionCheck)
  {
    this.endPointURIRegionCheck = endPointURIRegionCheck;
  }

  /**
   * Only business services turn this on. Every other type keeps the current value.
   */
  public boolean isEndPointURIRegionCheck()
  {
    if (entityType.equals("osb_business_service"))
    {
      endPointURIRegionCheck = true;
    }
    return endPointURIRegionCheck;
  }

  public void setAvlbServiceRegionCheck(boolean avlbServiceRegionCheck)
  {
    this.avlbServiceRegionCheck = avlbServiceRegionCheck;
  }

  /**
   * Proxy services force true and business services force false. For other types, the value from
   * the setter or the default false stands.
   */
  public boolean isAvlbServiceRegionCheck()
  {
    if (entityType.equals("osb_proxy_service"))
    {
      avlbServiceRegionCheck = true;
    }
    else if (entityType.equals("osb_business_service"))
    {
      avlbServiceRegionCheck = false;
    }
    return avlbServiceRegionCheck;
  }

  public void setMetricColumn1(String metricColumn1)
  {
    this.metricColumn1 = metricColumn1;
  }

  public String getMetricColumn1()
  {
    return metricColumn1;
  }

  public void setMetricColumn2(String metricColumn2)
  {
    this.metricColumn2 = metricColumn2;
  }

  public String getMetricColumn2()
  {
    return metricColumn2;
  }

  /**
   * Proxy services get the taller chart, "360"; every other type gets "180".
   */
  public String getGraphHeight()
  {
    if (entityType.equals("osb_proxy_service"))
    {
      return "360";
    }
    else
    {
      return "180";
    }

  }

  public void setOperationsRegionCheck(boolean operationsRegionCheck)
  {
    this.operationsRegionCheck = operationsRegionCheck;
  }

  /**
   * With a "12" version, proxy, business and pipeline entities turn this on; otherwise only proxy
   * and business do. For example, a pipeline on a target whose version does not start with "12"
   * returns the preset value, false by default.
   */
  public boolean isOperationsRegionCheck()
  {
    if (osbTargetVersion != null && osbTargetVersion.startsWith("12"))
    {
      if (entityType.equals("osb_proxy_service") || entityType.equals("osb_business_service") || entityType.equals("osb_pipeline"))
      {
        operationsRegionCheck = true;
      }
    }
    else
    {
      if (entityType.equals("osb_proxy_service") || entityType.equals("osb_business_service"))
      {
        operationsRegionCheck = true;
      }
    }
    return operationsRegionCheck;
  }

  public void setOsbTargetVersion(String osbTargetVersion)
  {
    this.osbTargetVersion = osbTargetVersion;
  }

  public String getOsbTargetVersion()
  {
    return osbTargetVersion;
  }

  public void setEnableWSOFCRegions(boolean enableWSOFCRegions)
  {
    this.enableWSOFCRegions = enableWSOFCRegions;
  }

  /**
   * Follows the same rule as isFlowComponentRegionCheck: pipelines on a "12" version, proxy
   * services otherwise.
   */
  public boolean isEnableWSOFCRegions()
  {
    if (osbTargetVersion != null && osbTargetVersion.startsWith("12"))
    {
      if (entityType.equals("osb_pipeline"))
      {
        enableWSOFCRegions = true;
      }
    }
    else
    {
      if (entityType.equals("osb_proxy_service"))
      {
        enableWSOFCRegions = true;
      }
    }
    return enableWSOFCRegions;
  }
}
