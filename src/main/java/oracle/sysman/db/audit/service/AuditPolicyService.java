package oracle.sysman.db.audit.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The audit policies of one database target; the pages of a target share one instance.
 */
public class AuditPolicyService
{
  private static final Map<String, AuditPolicyService> s_instances =
    new ConcurrentHashMap<String, AuditPolicyService>();

  private final String m_targetName;
  private final String m_targetType;

  private AuditPolicyService(String targetName, String targetType)
  {
    m_targetName = targetName;
    m_targetType = targetType;
  }

  /**
   * The service of the target, made on first use.
   */
  public static AuditPolicyService getInstance(String targetName, String targetType)
  {
    return s_instances.computeIfAbsent(targetType + "/" + targetName,
                                       key -> new AuditPolicyService(targetName, targetType));
  }
}
