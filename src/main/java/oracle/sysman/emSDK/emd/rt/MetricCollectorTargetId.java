package oracle.sysman.emSDK.emd.rt;

import java.util.Arrays;

/**
 * The identity of a target that the factory shares between sessions: its name and type, and the
 * credentials it is asked with unless they are ignored (the monitoring credentials are used), so
 * that sessions with other credentials have a target of their own.
 */
class MetricCollectorTargetId
{
  private final String m_name;
  private final String m_type;
  private final String[] m_creds;
  private final boolean m_ignoreCreds;

  MetricCollectorTargetId(String name, String type, String[] creds, boolean ignoreCreds)
  {
    m_name = name;
    m_type = type;
    m_creds = creds;
    m_ignoreCreds = ignoreCreds;
  }

  String getName()
  {
    return m_name;
  }

  String getType()
  {
    return m_type;
  }

  String[] getCreds()
  {
    return m_creds;
  }

  /** The key of the shared target: equal for ids of the same target and the same credentials. */
  Object getCachedObjectKey()
  {
    return Arrays.asList(m_name, m_type,
                         (m_ignoreCreds || m_creds == null) ? null : Arrays.asList(m_creds));
  }
}
