package oracle.sysman.core.agentupgrade.uimodel.view;

import java.util.HashMap;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for one agent in the upgrade list; most attributes are stored, but UpgradeStatus,
 * Reason, UpgradeToVersion and GroupName are computed on every read and ignore any value set
 * through their setters.
 */
public class AllAgentsVoRowImpl extends EMViewRowImpl 
{
    /**
     * Replaces the version held by every row in this class loader, because omsversion is static;
     * status checks made after the call compare against the new value.
     */
    public static void setOmsversion(String omsversion)
    {
      AllAgentsVoRowImpl.omsversion = omsversion;
    }

    public static String getOmsversion()
    {
      return omsversion;
    }
  /**
   * Attribute order here fixes each attribute's index, so entries must stay in the same order as
   * the attributes of the view definition; inserting or moving one shifts every later index.
   */
  public enum AttributesEnum {
    Agentname {
      public Object get(AllAgentsVoRowImpl obj) { return obj.getAgentname(); }
      public void put(AllAgentsVoRowImpl obj, Object value) { obj.setAgentname((String)value); }
    },
    TargetGuid {
      public Object get(AllAgentsVoRowImpl obj) { return obj.getTargetGuid(); }
      public void put(AllAgentsVoRowImpl obj, Object value) { obj.setTargetGuid((Raw)value); }
    },
    EmdUrl {
      public Object get(AllAgentsVoRowImpl obj) { return obj.getEmdUrl(); }
      public void put(AllAgentsVoRowImpl obj, Object value) { obj.setEmdUrl((String)value); }
    },
    Agentversion {
      public Object get(AllAgentsVoRowImpl obj) { return obj.getAgentversion(); }
      public void put(AllAgentsVoRowImpl obj, Object value) { obj.setAgentversion((String)value); }
    },
    PlatformId {
      public Object get(AllAgentsVoRowImpl obj) { return obj.getPlatformId(); }
      public void put(AllAgentsVoRowImpl obj, Object value) { obj.setPlatformId((Number)value); }
    },
    PlatformName {
      public Object get(AllAgentsVoRowImpl obj) { return obj.getPlatformName(); }
      public void put(AllAgentsVoRowImpl obj, Object value) { obj.setPlatformName((String)value); }
    },
    Oraclehome {
      public Object get(AllAgentsVoRowImpl obj) { return obj.getOraclehome(); }
      public void put(AllAgentsVoRowImpl obj, Object value) { obj.setOraclehome((String)value); }
    },
    CurrentStatus {
      public Object get(AllAgentsVoRowImpl obj) { return obj.getCurrentStatus(); }
      public void put(AllAgentsVoRowImpl obj, Object value) { obj.setCurrentStatus((Number)value); }
    },
    Progress {
      public Object get(AllAgentsVoRowImpl obj) { return obj.getProgress(); }
      public void put(AllAgentsVoRowImpl obj, Object value) { obj.setProgress((Number)value); }
    },
    NewVersion {
      public Object get(AllAgentsVoRowImpl obj) { return obj.getNewVersion(); }
      public void put(AllAgentsVoRowImpl obj, Object value) { obj.setNewVersion((String)value); }
    },
    UpgradeStatus {
      public Object get(AllAgentsVoRowImpl obj) { return obj.getUpgradeStatus(); }
      public void put(AllAgentsVoRowImpl obj, Object value) { obj.setUpgradeStatus((String)value); }
    },
    Reason {
      public Object get(AllAgentsVoRowImpl obj) { return obj.getReason(); }
      public void put(AllAgentsVoRowImpl obj, Object value) { obj.setReason((String)value); }
    },
    UpgradeToVersion {
      public Object get(AllAgentsVoRowImpl obj) { return obj.getUpgradeToVersion(); }
      public void put(AllAgentsVoRowImpl obj, Object value) { obj.setUpgradeToVersion((String)value); }
    },
    GroupName {
      public Object get(AllAgentsVoRowImpl obj) { return obj.getGroupName(); }
      public void put(AllAgentsVoRowImpl obj, Object value) { obj.setGroupName((String)value); }
    },
    AllAgentsVo1 {
      public Object get(AllAgentsVoRowImpl obj) { return obj.getAllAgentsVo1(); }
      // View link accessors have no typed setter, so the value is written directly at this
      // attribute's index.
      public void put(AllAgentsVoRowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    AgentVersions1 {
      public Object get(AllAgentsVoRowImpl obj) { return obj.getAgentVersions1(); }
      public void put(AllAgentsVoRowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    AgentPlatform1 {
      public Object get(AllAgentsVoRowImpl obj) { return obj.getAgentPlatform1(); }
      public void put(AllAgentsVoRowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    ViewObjVO1 {
      public Object get(AllAgentsVoRowImpl obj) { return obj.getViewObjVO1(); }
      public void put(AllAgentsVoRowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    Reasons1 {
      public Object get(AllAgentsVoRowImpl obj) { return obj.getReasons1(); }
      public void put(AllAgentsVoRowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    Groups1 {
      public Object get(AllAgentsVoRowImpl obj) { return obj.getGroups1(); }
      public void put(AllAgentsVoRowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    };
    /**
     * Filled lazily on first use; values() returns a new array each call, so caching avoids
     * copying it on every accessor dispatch.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex= 0;

    public abstract Object get(AllAgentsVoRowImpl object);
    public abstract void put(AllAgentsVoRowImpl object, Object value);
    /**
     * With firstIndex 0 the index equals the ordinal, for example Progress is 8 and Groups1 is 19.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }
    public static int firstIndex() {
      return firstIndex;
    }
    /**
     * One past the last index handled here, 20 for this enum; indexes from 20 on are passed to the
     * superclass.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * These constants are computed from the enum at class load, so they follow any reordering of the
   * enum entries.
   */
  public static final int AGENTNAME = AttributesEnum.Agentname.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int EMDURL = AttributesEnum.EmdUrl.index();
  public static final int AGENTVERSION = AttributesEnum.Agentversion.index();
  public static final int PLATFORMID = AttributesEnum.PlatformId.index();
  public static final int PLATFORMNAME = AttributesEnum.PlatformName.index();
  public static final int ORACLEHOME = AttributesEnum.Oraclehome.index();
  public static final int CURRENTSTATUS = AttributesEnum.CurrentStatus.index();
  public static final int PROGRESS = AttributesEnum.Progress.index();
  public static final int NEWVERSION = AttributesEnum.NewVersion.index();
  public static final int UPGRADESTATUS = AttributesEnum.UpgradeStatus.index();
  public static final int REASON = AttributesEnum.Reason.index();
  public static final int UPGRADETOVERSION = AttributesEnum.UpgradeToVersion.index();
  public static final int GROUPNAME = AttributesEnum.GroupName.index();
  public static final int ALLAGENTSVO1 = AttributesEnum.AllAgentsVo1.index();
  public static final int AGENTVERSIONS1 = AttributesEnum.AgentVersions1.index();
  public static final int AGENTPLATFORM1 = AttributesEnum.AgentPlatform1.index();
  public static final int VIEWOBJVO1 = AttributesEnum.ViewObjVO1.index();
  public static final int REASONS1 = AttributesEnum.Reasons1.index();
  public static final int GROUPS1 = AttributesEnum.Groups1.index();

  /**
   * Filled from the configured release version when the class loads; public and static, so any
   * caller can replace it for all rows.
   */
  public static String omsversion;

  public AllAgentsVoRowImpl() {
  }

  /**
   * Runs once per class load, before any row is created, so omsversion is set before the first
   * status check.
   */
  static
  {
      ConfigManager cm = ConfigManager.getInstance();
      AllAgentsVoRowImpl.omsversion = cm.getReleaseVersion();

  }
  /**
   * Gets the attribute value for Agentname, using the alias name Agentname
   */
  public String getAgentname() {
    return (String)getAttributeInternal(AGENTNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for Agentname
   */
  public void setAgentname(String value) {
    setAttributeInternal(AGENTNAME, value);
  }

  /**
   * Gets the attribute value for TargetGuid, using the alias name TargetGuid
   */
  public Raw getTargetGuid() {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for TargetGuid
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for EmdUrl, using the alias name EmdUrl
   */
  public String getEmdUrl() {
    return (String)getAttributeInternal(EMDURL);
  }

  /**
   * Sets <code>value</code> as the attribute value for EmdUrl
   */
  public void setEmdUrl(String value) {
    setAttributeInternal(EMDURL, value);
  }

  /**
   * Gets the attribute value for Agentversion, using the alias name Agentversion
   */
  public String getAgentversion() {
    return (String)getAttributeInternal(AGENTVERSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for Agentversion
   */
  public void setAgentversion(String value) {
    setAttributeInternal(AGENTVERSION, value);
  }

  /**
   * Gets the attribute value for PlatformId, using the alias name PlatformId
   */
  public Number getPlatformId() {
    return (Number)getAttributeInternal(PLATFORMID);
  }

  /**
   * Sets <code>value</code> as the attribute value for PlatformId
   */
  public void setPlatformId(Number value) {
    setAttributeInternal(PLATFORMID, value);
  }

  /**
   * Gets the attribute value for PlatformName, using the alias name PlatformName
   */
  public String getPlatformName() {
    return (String)getAttributeInternal(PLATFORMNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for PlatformName
   */
  public void setPlatformName(String value) {
    setAttributeInternal(PLATFORMNAME, value);
  }

  /**
   * Gets the attribute value for Oraclehome, using the alias name Oraclehome
   */
  public String getOraclehome() {
    return (String)getAttributeInternal(ORACLEHOME);
  }

  /**
   * Sets <code>value</code> as the attribute value for Oraclehome
   */
  public void setOraclehome(String value) {
    setAttributeInternal(ORACLEHOME, value);
  }

  /**
   * Gets the attribute value for CurrentStatus, using the alias name CurrentStatus
   */
  public Number getCurrentStatus() {
    return (Number)getAttributeInternal(CURRENTSTATUS);
  }

  /**
   * Sets <code>value</code> as the attribute value for CurrentStatus
   */
  public void setCurrentStatus(Number value) {
    setAttributeInternal(CURRENTSTATUS, value);
  }

  /**
   * Gets the attribute value for Progress, using the alias name PROGRESS
   */
  public Number getProgress() {
    return (Number)getAttributeInternal(PROGRESS);
  }

  /**
   * Sets <code>value</code> as the attribute value for Progress
   */
  public void setProgress(Number value) {
    setAttributeInternal(PROGRESS, value);
  }

  /**
   * Gets the attribute value for NewVersion, using the alias name NEWVERSION
   */
  public String getNewVersion() {
    return (String)getAttributeInternal(NEWVERSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for NewVersion
   */
  public void setNewVersion(String value) {
    setAttributeInternal(NEWVERSION, value);
  }

  /**
   * Gets the attribute value for UpgradeStatus, using the alias name UpgradeStatus
   */
  public String getUpgradeStatus() {
    // Checks run in a fixed order and the first match wins; for example, an agent at the OMS
    // version reports ALREADY_UPGRADED even if it is not secure or has no image. An empty or null
    // agent version is reported as not running.
    if (this.getAgentversion() == null || (this.getAgentversion().equals("")))
      return "UNUPGRADABLE:AGENT_NOT_RUNNING";
    if(this.getAgentversion().equals(this.getOmsversion()))
    	return "ALREADY_UPGRADED";
    // Versions are compared as integers after removing dots, for example "12.1.0.4.0" becomes
    // 121040. Versions with different numbers of parts do not compare by release, and a
    // non-numeric part throws NumberFormatException.
    if(Integer.parseInt(this.getAgentversion().replaceAll("\\.","")) > Integer.parseInt(this.getOmsversion().replaceAll("\\.","")))
		return "UNUPGRADABLE:LOWER_OMS_VER";
	
    // Agents below 121010 (12.1.0.1.0 once dots are removed) are reported as upgradable only
    // through the other path named in the status.
    if (Integer.parseInt(this.getAgentversion().replaceAll("\\.","")) < 121010)
      return "UNUPGRADABLE:UPGRADE_VIA_PUC";
	// Any progress other than 0 means an upgrade has started or finished, so the later checks are
	// skipped.
	if (this.getProgress() != null && !(this.getProgress().toString().equals("0")))
		return "GETTING_UPGRADED/UPGRADED:OMS_VERSION";
    // Only a URL starting with "https" passes; a null EmdUrl throws here.
    if (!this.getEmdUrl().startsWith("https"))
      return "UNUPGRADABLE:UNSECURE";
	
    if(this.getPlatformName() == null || this.getPlatformName().equals(""))
	  return "UNUPGRADABLE:ORACLE_HOME_PROP_MISSING";
	
	String availversion = this.getUpgradeToVersion();
	boolean imageavail = false;
	// An image counts as available only if it is newer than the agent and its version matches the
	// OMS version after trimming.
	if(availversion != null && !("").equals(availversion)) {
		int availVersionNum = Integer.parseInt(availversion.replaceAll("\\.",""));
		int currVersionNum = Integer.parseInt(this.getAgentversion().replaceAll("\\.",""));
		if (availVersionNum > currVersionNum && availversion.trim().equals(this.getOmsversion().trim()))
			imageavail = true;
	}
	// A status of "1" is treated as running; a null CurrentStatus throws here. A stopped agent
	// with an image reports AGENT_NOT_RUNNING, and without one reports IMAGE_MISSING.
	if (this.getCurrentStatus().toString().equals("1")) {
		if(imageavail)
			return "UPGRADABLE";
		else
			return "UNUPGRADABLE:IMAGE_MISSING";
	}
	else {
		if(imageavail)
			return "UNUPGRADABLE:AGENT_NOT_RUNNING";
		else
	  		return "UNUPGRADABLE:IMAGE_MISSING";
	}
  }

  /**
   * Sets <code>value</code> as the attribute value for UpgradeStatus
   */
  public void setUpgradeStatus(String value) {
    setAttributeInternal(UPGRADESTATUS, value);
  }

  /**
   * Gets the attribute value for Reason, using the alias name Reason
   */
  public String getReason() {
    String temp[] = null;
    // Every UNUPGRADABLE status in getUpgradeStatus carries a ":" reason, so temp[1] exists; other
    // statuses give a null reason.
    if (this.getUpgradeStatus().startsWith("UNUPGRADABLE")) {
      temp = this.getUpgradeStatus().split(":");
      return temp[1];
    }
    else
      return null;
  }

  /**
   * Sets <code>value</code> as the attribute value for Reason
   */
  public void setReason(String value) {
    setAttributeInternal(REASON, value);
  }

  /**
   * Gets the attribute value for UpgradeToVersion, using the alias name UpgradeToVersion
   */
  public String getUpgradeToVersion() {
	
    // The map is keyed by platform id as a string and holds the version of the self-update image
    // for that platform.
    HashMap<String, String> selfUpdate = AgentImagesSelfUpdate.getPlatformVersionMap();
	if (selfUpdate == null || selfUpdate.size() < 1) {
		System.out.println("selfUpdate :" + null);
		return null;
	}
	
    if (this.getAgentversion() == null || (this.getAgentversion().equals("")))
      return null;
    else {

    // Agents below 121010 get no target version, which matches the cutoff in getUpgradeStatus.
    if (Integer.parseInt(this.getAgentversion().replaceAll("\\.",""))  < 121010)
      return null;

      else {

    if(this.getPlatformId() == null || (this.getPlatformId().toString().equals("")) )
      return null;
    else {
          
          // An empty entry is treated the same as no entry, so callers only ever see null or a
          // non-empty version.
          String ret = selfUpdate.get(this.getPlatformId().toString());
          if (ret == null || ("").equals(ret) )
          	return null;
          else
          	return selfUpdate.get(this.getPlatformId().toString());
      }
    }
    }
  }

  /**
   * Sets <code>value</code> as the attribute value for UpgradeToVersion
   */
  public void setUpgradeToVersion(String value) {
    setAttributeInternal(UPGRADETOVERSION, value);
  }

/**
   * @param viewObjName child view object name; not used for the lookup
   * @return groupname corresponding to the current agent
   */
    private String getChildVOData(String viewObjName) {
        // The child map is looked up by agent name alone; viewObjName does not affect the result.
        AllAgentsVoImpl AllAgentsVoImplVO = (AllAgentsVoImpl)getViewObject();
        HashMap childVODataMap = AllAgentsVoImplVO.getAllAgentsChildVODataMap();
        return ((String)childVODataMap.get(this.getAgentname()));
    }
  
  /**
   * Gets the group name of the current agent from the view object's child data map
   */
  public String getGroupName() {
    // Check for null
    String columnValue = null;
    // Null when the agent has no entry in the view object's child data map.
    String childVOData = getChildVOData("AllGroupsVo1");
    if (childVOData != null) {
        columnValue = childVOData;
    }
    return columnValue;
  }

  /**
   * Sets <code>value</code> as the attribute value for groupname
   */
  public void setGroupName(String value) {
    setAttributeInternal(GROUPNAME, value);
  }

  /**
   * Gets the associated <code>RowSet</code> object AllAgentsVo1 for master-detail entity usage.
   */
  public RowSet getAllAgentsVo1() {
    return (RowSet)getAttributeInternal(ALLAGENTSVO1);
  }

  /**
   * Gets the associated <code>RowSet</code> object AgentVersions1 for master-detail entity usage.
   */
  public RowSet getAgentVersions1() {
    return (RowSet)getAttributeInternal(AGENTVERSIONS1);
  }

  /**
   * Gets the associated <code>RowSet</code> object AgentPlatform1 for master-detail entity usage.
   */
  public RowSet getAgentPlatform1() {
    return (RowSet)getAttributeInternal(AGENTPLATFORM1);
  }

  /**
   * Gets the associated <code>RowSet</code> object ViewObjVO1 for master-detail entity usage.
   */
  public RowSet getViewObjVO1() {
    return (RowSet)getAttributeInternal(VIEWOBJVO1);
  }

  /**
   * Gets the associated <code>RowSet</code> object Reasons1 for master-detail entity usage.
   */
  public RowSet getReasons1() {
    return (RowSet)getAttributeInternal(REASONS1);
  }

  /**
   * Gets the associated <code>RowSet</code> object Groups1 for master-detail entity usage.
   */
  public RowSet getGroups1() {
    return (RowSet)getAttributeInternal(GROUPS1);
  }
  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
