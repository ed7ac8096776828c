package oracle.sysman.emSDK.logmgmt;

/**
 * A source of log messages and log files for a set of targets: the online logs of running
 * targets, or the archived logs kept on their hosts. Each kind of source (the host's agent, a
 * server's JMX interface, ...) subclasses it; the LogViewer that found the provider hands it back
 * to its own methods, which work through the subclass. A provider serves online logs unless it is
 * made for archived ones.
 */
public abstract class LogProvider
{
  /** Which logs a provider serves. */
  public enum PROVIDER_TYPE
  {
    ONLINE_LOGS,
    ARCHIVE_LOGS
  }

  private PROVIDER_TYPE m_providerType = PROVIDER_TYPE.ONLINE_LOGS;

  public PROVIDER_TYPE getProviderType()
  {
    return m_providerType;
  }

  public void setProviderType(PROVIDER_TYPE providerType)
  {
    m_providerType = providerType;
  }
}
