/*
 * Enumerates target availability states, each carrying a numeric code, a display name, message
 * keys for its label and description, a priority, flags for corrective action, root cause
 * analysis, hosts, agents and other targets, and a severity. Every constant is built through the
 * single private constructor, and the accessors just return those fixed values. Localized text
 * comes from EventMessageUtil, using one resource bundle and the state's message keys.
 * getAvailabilityState maps a stored numeric code back to its constant.
 */
package oracle.sysman.core.event.rules.model.targetavailability;

import java.util.Locale;

import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;

public enum AvailabilityState
{
  /**
   * Arguments run: code, name, label key, description key, priority, CA, RCA, host, agent, others,
   * severity; only DOWN has CA and RCA set to true.
   */
  UP              (15,  "Up",                               "AVAIL_UP",                   "AVAIL_UP_DESC",                       1,   false, false, true, true, true, SeverityCode.CLEAR),
  DOWN            (25,  "Down",                             "AVAIL_DOWN",                 "AVAIL_DOWN_DESC",                     2,   true,  true,  true, true, true, SeverityCode.FATAL),
  /**
   * HOST_AGENT_DOWN and HOST_UNREACHABLE share priority 3, so priority alone does not tell them
   * apart.
   */
  HOST_AGENT_DOWN (45,  "Agent Down",                       "AVAIL_HOST_AGENT_DOWN",      "AVAIL_HOST_AGENT_DOWN_DESC",          3,   false, false, true, false, false, SeverityCode.WARNING),
  HOST_UNREACHABLE  (725, "Host Unreachable",             "AVAIL_HOST_UNREACHABLE", "AVAIL_HOST_UNREACHABLE_DESC",               3,   false, false, true, false, false, SeverityCode.WARNING),
  OTHER_AGENT_DOWN (145,"Agent Down",                     "AVAIL_AGENT_DOWN",           "AVAIL_AGENT_DOWN_DESC",               4,   false, false, false, false, true, SeverityCode.MINOR_WARNING),
  HOST_AGENT_DOWN_END (135, "Agent Down End",             "AVAIL_AGENT_DOWN_END",       "AVAIL_AGENT_DOWN_END_DESC",           5,   false, false, true, false, true, SeverityCode.MINOR_WARNING),
  AGENT_UNREACHABLE_START (125, "Agent unreachable start",  "AVAIL_AGENT_UNRCH", "AVAIL_AGENT_UNRCH_DESC",                      6,    false, false, true, true, true, SeverityCode.MINOR_WARNING),
  AGENT_UNREACHABLE_END (115,   "Agent unreachable end",    "AVAIL_AGENT_UNRCH_END", "AVAIL_AGENT_UNRCH_END_DESC",               7,    false, false, true, true, true, SeverityCode.MINOR_WARNING),
  METRIC_ERROR_DETECTED (325, "Metric error detected",      "AVAIL_MET_ERR_DET",       "AVAIL_MET_ERR_DET_DESC",                 8,   false, false, false, false, true, SeverityCode.CRITICAL),
  METRIC_ERROR_RESOLVED (315, "Metric error resolved",      "AVAIL_MET_ERR_RES",       "AVAIL_MET_ERR_RES_DESC",                 9,    false, false, false, false, true, SeverityCode.MINOR_WARNING),
  BLACKOUT_STARTED (225, "Blackout started",                "AVAIL_BLKOUT_START",       "AVAIL_BLKOUT_START_DESC",              10,   false, false, true, false, true, SeverityCode.MINOR_WARNING),
  BLACKOUT_ENDED   (215, "Blackout ended",                  "AVAIL_BLKOUT_END",       "AVAIL_BLKOUT_END_DESC",                  11,   false, false, true, false, true, SeverityCode.MINOR_WARNING),

  // NOTE : Maintenance brownout states are supposed to be hidden.
  BROWNOUT_STARTED  (700, "Brownout started",               "AVAIL_BRNOUT_START",     "AVAIL_BRNOUT_START_DESC",               13,  false, false, true, false, true, SeverityCode.INFORMATIONAL),
  BROWNOUT_ENDED (799, "Brownout ended",                    "AVAIL_BRNOUT_END",       "AVAIL_BRNOUT_END_DESC",                 14, false, false, true, false, true, SeverityCode.INFORMATIONAL),
  /**
   * Both maintenance brownout states reuse priority 13, the same as BROWNOUT_STARTED, and
   * SelectionSummaryItem leaves them out of its availability label.
   */
  MAINTENANCE_BROWNOUT_STARTED  (500, "Maintenance brownout started",               "",     "",               13,  false, false, true, false, true, SeverityCode.INFORMATIONAL),
  MAINTENANCE_BROWNOUT_ENDED (599, "Maintenance brownout ended",                    "",       "",                 13, false, false, true, false, true, SeverityCode.INFORMATIONAL),

  STATUS_PENDING_EX        (515,"Extended status pending",          "AVAIL_STS_PND_EX",       "AVAIL_STS_PND_EX_DESC",               12,  false, false, false, false, true, SeverityCode.CRITICAL);

  /**
   * Set once in the constructor and never changed, since there are no setters.
   */
  private int    mInternalCode;
  private String mName;
  private String mNLSID;
  private String mDescNLSID;
  private int mPriority;
  private boolean mCAApplicable;
  private boolean mRCAApplicable;
  private boolean mAppliesToHost;
  private boolean mAppliesToAgent;
  private boolean mApplicableToOthers;
  private SeverityCode mSevCode;
  
  /**
   * Every constant uses the same bundle name, and both localized getters read from it.
   */
  private final String rscBundle  = "oracle.sysman.core.event.uimodel.CoreEventUiModelMsg";

  /**
   * Parameter order differs from field order, with name second and label key third; for example,
   * DOWN gives code 25, priority 2, CA and RCA true, and severity FATAL.
   */
  private AvailabilityState(int iCode, String name,  String labelNLSID,  String descNlsId,  int priority, boolean isCAApplicable, boolean isRCAApplicable,
    boolean appliesToHost, boolean appliesToAgent, boolean appliesToOthers, SeverityCode sevCode)
  {
    mInternalCode = iCode;
    mNLSID = labelNLSID;
    mDescNLSID = descNlsId;
    mName = name;
    mPriority = priority;
    mCAApplicable = isCAApplicable;
    mRCAApplicable = isRCAApplicable;
    mAppliesToHost = appliesToHost;
    mAppliesToAgent = appliesToAgent;
    mApplicableToOthers = appliesToOthers;
    mSevCode = sevCode;
  }
  
  public int getInternalValue()
  {
    return mInternalCode;
  }

  public String getLocalizedLabel(Locale locale)
  {
    // The code is turned into text and passed as the last argument, for example "25" for DOWN.
    return EventMessageUtil.getLocalizedLabel(locale, mNLSID, rscBundle, "" + getInternalValue());
  }
  public String getLocalizedDesc(Locale locale)
  {
    return EventMessageUtil.getLocalizedLabel(locale, mDescNLSID, rscBundle, "" + getInternalValue());
  }
  
  /**
   * Scans values() in order; all listed codes are distinct, so at most one constant matches, and
   * an unmatched code such as 0 returns null, which callers must check.
   */
  public static AvailabilityState getAvailabilityState(int iInternalCode)
  {
    for (AvailabilityState aCode : AvailabilityState.values())
    {
      if (iInternalCode == aCode.getInternalValue())
      {
        return aCode;
      }
    }
    return null;
  }
  public String getName()
  {
    return mName;
  }
  public int getPriority()
  {
    return mPriority;
  }
  public boolean isCAApplicable()
  {
    return mCAApplicable;
  }
  public boolean isRCAApplicable()
  {
    return mRCAApplicable;
  }
  public boolean isAppliesToHost()
  {
    return mAppliesToHost;
  }
  public boolean isAppliesToAgent()
  {
    return mAppliesToAgent;
  }
  public SeverityCode getSeverityCode()
  {
    return mSevCode;
  }
  public boolean isApplicableToOthers()
  {
    return mApplicableToOthers;
  }
}
