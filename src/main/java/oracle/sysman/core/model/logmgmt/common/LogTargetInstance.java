/*
 * Extends a target with a display name for its type and a flag that marks whether its summary was
 * collected. It also asks the type's log-management registration whether target log files should
 * appear in the UI.
 */
package oracle.sysman.core.model.logmgmt.common;

import oracle.sysman.core.model.logmgmt.registration.LogMgmtTargetRegistrationManager;
import oracle.sysman.emSDK.logmgmt.TargetInstance;

public class LogTargetInstance extends TargetInstance
{
  private String m_typeDisplayName;
  private boolean m_summaryCollected = false;

  public LogTargetInstance(String targetType, String targetName,
      String targetDisplayName)
  {
    super(targetType, targetName, targetDisplayName);
  }

  public LogTargetInstance(String targetType, String targetName)
  {
    super(targetType, targetName);
  }

  public void setTypeDisplayName(String typeDisplayName)
  {
    this.m_typeDisplayName = typeDisplayName;
  }

  public String getTypeDisplayName()
  {
    // Falls back to the raw type, so an unset display name for type "host" shows "host".
    return this.m_typeDisplayName != null ? this.m_typeDisplayName : getType();
  }

  public void setSummaryCollected(boolean summaryCollected)
  {
    this.m_summaryCollected = summaryCollected;
  }

  public boolean isSummaryCollected()
  {
    return this.m_summaryCollected;
  }
  
  public boolean isShowTargetLogFiles()
  {
    // Assumes a registration entry exists for this type, and inverts its disable flag.
    return !LogMgmtTargetRegistrationManager.getInstance().getLogMgmtTargetRegistrationInfo(getType()).
      isDisableFwkTargetLogFilesUI();
  }
}
