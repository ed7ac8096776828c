/*
 * Holds one discovered target's agent assignment for a discovery, farm-refresh or modify-agent
 * flow, on top of the inherited node state. Three pairs of fields track the agent: the current one
 * (inherited URL plus name), a proposed new one, and an old copy taken whenever a new one is
 * proposed or applied so it can be restored. Status codes passed to setStatus drive the rest: they
 * flag repository presence, lock editing, pick the status icon and, for the agent-changed code,
 * swap the new agent into place and into the target instance. The feature string decides whether
 * status may still change after the agent is saved.
 */
package oracle.sysman.emas.model.discovery;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.as.fmw.discovery.util.JUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.MWTargetNodeDisc;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class TargetNodeDisc extends MWTargetNodeDisc
{

  /**
   * Proposed agent name; together with m_agentConfiguredNew it forms the pending change that
   * isAgentModifyAttempted compares against the current pair.
   */
  private String m_agentConfiguredNewName = null;
  private String m_agentConfiguredNewMsg = null;
  /**
   * Fallback text that getStatus shows when the inherited status text is null or empty.
   */
  private String m_localAgentConfiguredNewMsg = null;

  private String m_agentConfiguredName = null;
  private String m_agentConfiguredNew = null;

  /**
   * Snapshot of the current agent taken when a new one is proposed or applied;
   * setStatusChangeAgentFailed copies it back.
   */
  private String m_agentConfiguredOldName = null;
  private String m_agentConfiguredOld = null;

  private String m_feature;

  /**
   * Set when setStatus receives STATUS_TARGET_EXIST or STATUS_TARGET_CHANGED and never cleared
   * here; it keeps the current-agent field read-only.
   */
  private boolean m_targetExistInRepo = false;

  /**
   * Compared with the inherited status id by equality only, never by range.
   */
  public static int STATUS_TARGET_EXIST = 10;
  public static int STATUS_TARGET_AGENT_CHANGED = 8;
  public static int STATUS_TARGET_CHANGED = 5;
  public static int STATUS_PUSHED_AGENT_SUCCESS = 2;
  public static int STATUS_PUSHED_AGENT_FAILED = 1;
  public static int STATUS_PUSHED_AGENT_NOT_TRIED = 0;

  /**
   * Matched case-sensitively by the isFeature helpers; a null feature matches none of them.
   */
  final static String FEATURE_DISCOVERY = "discovery";
  final static String FEATURE_REFERESH_FARM = "refreshFarm";
  final static String FEATURE_MODIFY_AGENT = "modifyAgent";

  private String m_warningMsg = null;

  /**
   * Lets the superclass take the instance, then sets the display type from a localized target-type
   * label before storing the feature.
   */
  public TargetNodeDisc(TargetInstance pInstance, String pFeature)
  {
    super(pInstance);
    String lTargetType = pInstance.getType();
    String lDisplayType = TargetMetricUtil.getLocalizedTargetTypeLabel(m_targetType);
    this.setTargetDisplayType(lDisplayType);

    m_feature = pFeature;

  }

  /**
   * This constructor assigns no target instance itself, so methods that read m_targetInstance,
   * such as setHost or the agent-name setters, rely on setTargetInstance having been called.
   */
  private TargetNodeDisc(String pKey, String pDname, String pDType, String pFeature)
  {
    m_targetDisplayName = pDname;
    m_targetDisplayType = pDType;
    m_key = pKey;
    m_agentConfigured = null;
    m_feature = pFeature;
  }

  private TargetNodeDisc()
  {

  }

  public String getFeature()
  {
    return m_feature;
  }

  public void setFeature(String pValue)
  {
    this.m_feature = pValue;
  }

  /**
   * In a modify-agent flow whose new agent differs from the current one and is saved, step three
   * shows the new agent name; otherwise it shows the current name, or the inherited message
   * through getAgentConfiguredName.
   */
  public String getAgentConfiguredStep3()
  {
    String retu = null;
    if (isFeatureModifyAgent(m_feature) && isAgentModifyAttempted() && isSavedToAgent())
      retu = getAgentConfiguredNewName();
    else
      retu = getAgentConfiguredName();

    return retu;
  }

  /**
   * Locks the current-agent field once the agent is saved, the target is invalid, the status says
   * the target exists or changed, a provider target key is present, or setStatus has flagged the
   * target as in the repository.
   */
  public boolean getAgentConfiguredReadOnly()
  {
    boolean retu = false;
    if (isSavedToAgentRecent() || isInvalidTarget() || m_statusId == this.STATUS_TARGET_EXIST ||
        m_statusId == this.STATUS_TARGET_CHANGED || m_agentProviderTargetKey != null || m_targetExistInRepo)
      retu = true;

    return retu;
  }

  /**
   * An icon shows for an invalid target or a failed push, or otherwise whenever a warning message
   * is non-empty.
   */
  public boolean getStatusIconRender()
  {
    boolean retu = false;
    if (isInvalidTarget() || m_statusId == STATUS_PUSHED_AGENT_FAILED)
    {
      retu = true;
    }
    else
    {
      if (!JUtil.isNullOrEmpty(m_warningMsg))
      {
        retu = true;
      }
    }

    return retu;
  }

  /**
   * Returns an empty string when no icon renders. The error test repeats the render test so that a
   * warning alone yields warning; for example status id 1 with a warning still gives error.
   */
  public String getStatusIcon()
  {
    String retu = "";

    if (getStatusIconRender())
    {
      if (isInvalidTarget() || m_statusId == STATUS_PUSHED_AGENT_FAILED)
      {
        retu = "error";
      }
      else
      {
        retu = "warning";
      }
    }

    return retu;
  }

  /**
   * Counts as saved after a push or agent change (codes 2 or 8) or when the target already existed
   * (code 10); code 5 alone does not count.
   */
  @Override
  public boolean isSavedToAgent()
  {
    boolean retu = false;

    if (isSavedToAgentRecent() || m_statusId == STATUS_TARGET_EXIST)
      retu = true;

    return retu;
  }

  public boolean isSavedToAgentRecent()
  {
    boolean retu = false;
    if (m_statusId == STATUS_PUSHED_AGENT_SUCCESS || m_statusId == STATUS_TARGET_AGENT_CHANGED)
      retu = true;

    return retu;
  }

  /**
   * Example: empty status text, local message M and warning W on a valid node that did not fail
   * give W followed by M; on an invalid target or failed push the warning goes after the status
   * instead.
   */
  public String getStatus()
  {
    String retu = null;

    if (JUtil.isNullOrEmpty(m_status) && !JUtil.isNullOrEmpty(m_localAgentConfiguredNewMsg))
      retu = m_localAgentConfiguredNewMsg;
    else
      retu = m_status;

    if (JUtil.isNullOrEmpty(m_warningMsg))
    {
      return retu;
    }
    else
    {
      if (isInvalidTarget() || m_statusId == STATUS_PUSHED_AGENT_FAILED)
      {
        retu = retu + " " + m_warningMsg;
      }
      else
      {
        retu = m_warningMsg + " " + retu;
      }
    }
    return retu;
  }

  /**
   * Ignored while the current-agent field is read-only, and a null URL leaves both URL and name
   * unchanged.
   */
  protected void setAgentConfigured(String pValue, String pAgentName)
  {
    if (getAgentConfiguredReadOnly())
      return;

    if (pValue != null)
    {
      m_agentConfigured = pValue;
      m_agentConfiguredName = pAgentName;
    }
  }

  /**
   * Same as setAgentConfigured but without the read-only check.
   */
  protected void setAgentConfiguredForced(String pValue, String pAgentName)
  {

    if (pValue != null)
    {
      m_agentConfigured = pValue;
      m_agentConfiguredName = pAgentName;
    }
  }

  /**
   * Null or empty clears both name and URL. A non-empty name passes the local-agent check
   * untrimmed and is stored trimmed; a changed name clears the URL, while the same name keeps it.
   */
  public void setAgentConfiguredName(String pValue)
  {
    if (pValue == null || pValue.isEmpty())
    {
      m_agentConfiguredName = null;
      m_agentConfigured = null;
    }
    else
    {
      if (isCheckForLocalAgentPassed(m_targetInstance, pValue))
      {
        String lValue = pValue.trim();

        if (!lValue.equals(m_agentConfiguredName))
        {
          m_agentConfiguredName = lValue;
          m_agentConfigured = null;
        }
      }
    }
  }

  /**
   * Takes name and URL from the agent instance, untrimmed, only when the local-agent check passes;
   * otherwise nothing changes.
   */
  public void setAgentConfiguredName(TargetInstance pInst)
  {
    if (isCheckForLocalAgentPassed(m_targetInstance, pInst.getName()))
    {
      m_agentConfiguredName = pInst.getName();
      m_agentConfigured = pInst.getEmdUrl();
    }
  }

  /**
   * When the inherited message is set it is returned in place of the name.
   */
  public String getAgentConfiguredName()
  {
    if (m_agentConfiguredmsg != null)
    {
      return m_agentConfiguredmsg;
    }
    else
    {
      return m_agentConfiguredName;
    }
  }

  public boolean isAgentModified()
  {
    boolean retu = false;
    if (m_statusId == STATUS_TARGET_AGENT_CHANGED)
    {
      retu = true;
    }
    return retu;
  }

  /**
   * True when a non-empty new URL differs from the current URL, or else when a non-empty new name
   * differs from the current name. Example: new URL null, new name a2, current name a1 gives true.
   */
  public boolean isAgentModifyAttempted()
  {
    boolean retu = false;

    if (m_agentConfiguredNew != null && !m_agentConfiguredNew.isEmpty() && !m_agentConfiguredNew.equals(m_agentConfigured))
    {
      retu = true;
    }

    if (!retu)
    {
      if (m_agentConfiguredNewName != null && !m_agentConfiguredNewName.isEmpty() && !m_agentConfiguredNewName.equals(m_agentConfiguredName))
      {
        retu = true;
      }
    }
    return retu;
  }

  /**
   * No-op once status code 8 is recorded. Snapshots the current pair as old before storing the
   * trimmed new pair; pAgentName must be non-null whenever pValue is, since both are trimmed.
   */
  protected void setAgentConfiguredNew(String pValue, String pAgentName)
  {
    if (isAgentModified())
    {
      return;
    }

    if (pValue != null)
    {
      m_agentConfiguredNew = pValue.trim();
      m_agentConfiguredNewName = pAgentName.trim();

      m_agentConfiguredOld = m_agentConfigured;
      m_agentConfiguredOldName = m_agentConfiguredName;
    }
  }

  public String getAgentConfiguredNew()
  {
    if (m_agentConfiguredmsg != null)
      return m_agentConfiguredNewMsg;
    else
      return m_agentConfiguredNew;
  }

  /**
   * Applies no local-agent check, unlike setAgentConfiguredName. A changed trimmed name clears the
   * new URL and snapshots the current pair as old; null or empty clears the new pair but leaves
   * the old snapshot alone.
   */
  public void setAgentConfiguredNewName(String pValue)
  {

    if (pValue == null || pValue.isEmpty())
    {
      m_agentConfiguredNewName = null;
      m_agentConfiguredNew = null;
    }
    else
    {
      String lValue = pValue.trim();
      if (!lValue.equals(m_agentConfiguredNewName))
      {
        m_agentConfiguredNewName = lValue;
        m_agentConfiguredNew = null;
        m_agentConfiguredOld = m_agentConfigured;
        m_agentConfiguredOldName = m_agentConfiguredName;
      }
    }

  }

  /**
   * Sets new name and URL from the instance and snapshots the current pair, only when the
   * local-agent check passes.
   */
  public void setAgentConfiguredNewName(TargetInstance pInst)
  {
    if (isCheckForLocalAgentPassed(m_targetInstance, pInst.getName()))
    {
      m_agentConfiguredNewName = pInst.getName();
      m_agentConfiguredNew = pInst.getEmdUrl();
      m_agentConfiguredOld = m_agentConfigured;
      m_agentConfiguredOldName = m_agentConfiguredName;
    }
  }

  public String getAgentConfiguredNewName()
  {
    if (m_agentConfiguredmsg != null)
    {
      return m_agentConfiguredmsg;
    }
    else
    {
      return m_agentConfiguredNewName;
    }
  }

  public String getAgentConfiguredNewEMDURL()
  {
    return m_agentConfiguredNew;
  }

  public String getAgentConfiguredOldEMDURL()
  {
    return m_agentConfiguredOld;
  }

  /**
   * Unlike the current-agent field, this stays editable after a push with code 2 or a target that
   * exists, so a new agent can still be chosen then.
   */
  public boolean getAgentConfiguredNewReadOnly()
  {

    boolean retu = false;

    if (m_statusId == STATUS_TARGET_AGENT_CHANGED || m_agentProviderTargetKey != null || isInvalidTarget())
    {
      retu = true;
    }

    return retu;
  }

  void setAgentConfiguredOld(String pValue)
  {
    if (isAgentModified())
    {
      return;
    }
    if (pValue != null)
    {
      m_agentConfiguredOld = pValue.trim();
    }
  }

  String getAgentConfiguredOld()
  {
    return m_agentConfiguredOld;
  }

  /**
   * Uses the same gate as setStatus: in a modify-agent flow until code 8 is recorded, in other
   * flows until the agent counts as saved. A null message never clears an existing one.
   */
  public void setAgentConfiguredMsg(String pValue)
  {
    if ((TargetNodeDisc.isFeatureModifyAgent(m_feature) && !isAgentModified()) || !isSavedToAgent())
    {
      if (pValue != null)
        m_agentConfiguredmsg = pValue;
    }
  }

  /**
   * Acts only in the modify-agent flow: records the failed status, then restores the current agent
   * from the old snapshot taken when the new agent was proposed.
   */
  public void setStatusChangeAgentFailed(String pValue, Throwable pTH)
  {
    if (TargetNodeDisc.isFeatureModifyAgent(this.m_feature))
    {
      setStatusInternal(pValue, STATUS_PUSHED_AGENT_FAILED, pTH);

      if (isInvalidTarget())
        m_agentConfiguredName = null;

      m_agentConfigured = m_agentConfiguredOld;
      m_agentConfiguredName = m_agentConfiguredOldName;

    }
  }

  @Override
  public void setStatus(String pValue, int pStatusId, Throwable pTH)
  {
    // Set before the gate, so the repository flag sticks even when the rest of the update is
    // skipped.
    if (pStatusId == STATUS_TARGET_EXIST || pStatusId == STATUS_TARGET_CHANGED)
      m_targetExistInRepo = true;

    if ((TargetNodeDisc.isFeatureModifyAgent(m_feature) && !isAgentModified()) || !isSavedToAgent())
    {
      setStatusInternal(pValue, pStatusId, pTH);

      if (isInvalidTarget())
        m_agentConfiguredName = null;

      // Code 8 applies the pending change: current becomes old, new becomes current, and the
      // instance's agent URL follows.
      if (pStatusId == STATUS_TARGET_AGENT_CHANGED)
      {
        m_agentConfiguredOld = m_agentConfigured;
        m_agentConfiguredOldName = m_agentConfiguredName;
        m_agentConfigured = m_agentConfiguredNew;
        m_agentConfiguredName = m_agentConfiguredNewName;
        m_targetInstance.setEmdUrl(m_agentConfigured);
      }
    }
  }

  /**
   * Fills the host only when the instance has none, setting instance and node host together; a
   * null or empty value is ignored.
   */
  void setHost(String pValue)
  {

    if (pValue == null || pValue.isEmpty())
    {
      return;
    }

    String lHost = m_targetInstance.getHost();

    if (lHost == null || lHost.isEmpty())
    {
      m_targetInstance.setHost(pValue);
      m_host = pValue;
    }
  }

  /**
   * Returns null rather than an empty list when there are no child nodes; otherwise only children
   * carrying a provider target key.
   */
  public List<MWTargetNodeDisc> getChildNodesWithSameAgent()
  {
    List<MWTargetNodeDisc> retu = null;
    if (m_childNodes != null)
    {
      retu = new ArrayList();
      for (MWTargetNodeDisc lNode : m_childNodes)
      {
        if (lNode.getAgentProviderTargetKey() != null)
        {
          retu.add(lNode);
        }
      }
    }

    return retu;
  }

  public void setTargetInstance(TargetInstance pInst)
  {
    if (pInst != null)
    {
      m_targetInstance = pInst;
    }
  }

  static boolean isFeatureDiscovery(String pFeatureName)
  {
    boolean retu = false;
    if (FEATURE_DISCOVERY.equals(pFeatureName))
    {
      retu = true;
    }
    return retu;
  }

  static boolean isFeatureModifyAgent(String pFeatureName)
  {
    boolean retu = false;
    if (FEATURE_MODIFY_AGENT.equals(pFeatureName))
    {
      retu = true;
    }
    return retu;
  }

  static boolean isFeatureRefreshFarm(String pFeatureName)
  {
    boolean retu = false;
    if (FEATURE_REFERESH_FARM.equals(pFeatureName))
    {
      retu = true;
    }
    return retu;
  }

  // An agent-monitored target may only be assigned an agent running on its own host.
  private static boolean isCheckForLocalAgentPassed(TargetInstance pInstance, String pAgentName)
  {
    // Applies only when the AgentMonitored property is true in any case and a host is known, as a
    // prefix test on the agent name; for example host hostA accepts hostA:3872 and rejects
    // hostB:3872.
    boolean retu = true;
    String lValue = pInstance.getProperty("AgentMonitored");
    if (lValue != null && "true".equalsIgnoreCase(lValue))
    {
      String lHost = pInstance.getHost();
      if (lHost != null && !pAgentName.startsWith(lHost))
      {
        retu = false;
      }
    }
    return retu;
  }

  /**
   * Read by getStatus only as a fallback when the status text is empty.
   */
  public void setLocalAgentConfiguredNewMsg(String pLocalAgentConfiguredNewMsg)
  {
    m_localAgentConfiguredNewMsg = pLocalAgentConfiguredNewMsg;
  }

  private String getLocalAgentConfiguredNewMsg()
  {
    return m_localAgentConfiguredNewMsg;
  }

  /**
   * A non-empty warning both turns on the status icon and is joined into the getStatus text.
   */
  public void setWarningMessage(String pMsg)
  {
    m_warningMsg = pMsg;
  }
}
