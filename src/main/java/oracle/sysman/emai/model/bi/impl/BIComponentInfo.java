package oracle.sysman.emai.model.bi.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.generalRegion.GeneralRegionBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * BIComponentInfo class encapsulates runtime-information, other than metrics, for any BI Component (BIServer,
 * BIPresentationServer, Scheduler, etc), down to the granularity of one BIServer instance, one BIPresentationServer instance and so on.
 * For example, if a component-specific runtime info is not available, return a null.
 *
 */
public class BIComponentInfo
{

    //Following are all of the properties possible for various component types related to its runtime information
    public static final String VERSION ="version";
    /**
     * These keys are the target property names read by the constructor; changing a string here
     * changes which property is looked up on the target.
     */
    public static final String ORACLEHOME = "OracleHome";
    public static final String ORACLEINSTANCE = "OracleInstance";
    public static final String PORT = "originalAllocatedPort";
    public static final String CANONICALPATH = "CanonicalPath";


    //Fields containing component data. 
    private String m_version;
    private String m_oracleHome;
    private String m_oracleInstance;
    private String m_canonicalPath;
    private String m_originalAllocatedPort;

    //avaialability percentage table fields
    private String m_upSinceLabel;
    private String m_upSince;
    private String m_availabilityPercentageLabel;
    private String m_availabilityPercentage;

    /**
     * Empty constructor.
     */
    public BIComponentInfo()
    {
       super();
    }

    /**
     * Creates a BIComponentInfo instance from the properties and availability of the given target
     * @param biTarget
     */
    public BIComponentInfo(TargetInstance  biTarget)
    {
        // Each getProperty result is stored as returned, so a property the target lacks leaves the
        // matching field as whatever that call gives for a missing name.
        setVersion (biTarget.getProperty(VERSION));
        setOracleHome(biTarget.getProperty(ORACLEHOME));
        setOracleInstance(biTarget.getProperty(ORACLEINSTANCE));
        setOriginalAllocatedPort(biTarget.getProperty(PORT));
        setCanonicalPath(biTarget.getProperty(CANONICALPATH));

        //initialize the availability percentage table
        GeneralRegionBean grBean = new GeneralRegionBean();
        //Maps to store the pecentage and since label information.
        Map currentAvailabilitySince = new HashMap<String, String>();
        Map availabilityPercentage = new HashMap<String, String>();

        //call emsdk API to get the label and values.
        grBean.getAvailabilityPercentageAndSinceTime(biTarget, availabilityPercentage, currentAvailabilitySince);

        //Get message ids from maps and use them to fetch specific ui strings
        String upSinceLabelMsgId = (String)currentAvailabilitySince.get(GeneralRegionBean.LABEL_KEY);
        ResourceBundle mntrBundle = ResourceBundle.getBundle (SDKUIMsg.class.getName(), NLSUtil.getClientLocale());
        // ResourceBundle.getString throws if the id is null or absent from the bundle, so
        // construction fails when the SDK returns no label id.
        m_upSinceLabel = mntrBundle.getString(upSinceLabelMsgId);
        m_upSince = (String)currentAvailabilitySince.get(GeneralRegionBean.VALUE_KEY);
        //as no extra key is stored for availability percentage in map, getting string value directly from the class. 
        m_availabilityPercentageLabel = grBean.getAvailabilityPercentageMsg();
        m_availabilityPercentage = (String)availabilityPercentage.get(GeneralRegionBean.VALUE_KEY);
    }

    /**
     * Method to get "Up Since" label
     */
    public String getUpSinceLabel()
    {
      return m_upSinceLabel;
    }

    /**
     * Method to get "Up Since" value
     */
    public String getUpSince()
    {
      return m_upSince;
    }

    /**
     * Method to get percentage "Availability (%)" label
     */
    public String getAvailabilityPercentageLabel()
    {
      return m_availabilityPercentageLabel;
    }

    /**
     * Method to get percentage "Availability (%)" value
     */
    public String getAvailabilityPercentage()
    {
      return m_availabilityPercentage;
    }

  public void setVersion(String version)
  {
    this.m_version = version;
  }

  public String getVersion()
  {
    return m_version;
  }

  public void setOracleHome(String oracleHome)
  {
    this.m_oracleHome = oracleHome;
  }

  public String getOracleHome()
  {
    return m_oracleHome;
  }

  public void setOracleInstance(String oracleInstance)
  {
    this.m_oracleInstance = oracleInstance;
  }

  public String getOracleInstance()
  {
    return m_oracleInstance;
  }

  public void setOriginalAllocatedPort(String port)
  {
    this.m_originalAllocatedPort = port;
  }

  public String getOriginalAllocatedPort()
  {
    return m_originalAllocatedPort;
  }

  public void setCanonicalPath(String canonicalPath)
  {
    this.m_canonicalPath = canonicalPath;
  }

  public String getCanonicalPath()
  {
    return m_canonicalPath;
  }
}
