package oracle.sysman.emSDK.util.perf;

/**
 * The MBean server calls that the current thread makes while a statistic context is open (see
 * MBeanServerConnectionPerfMon.startStatisticContext): their number and their time.
 */
final class StatisticContext
{
  static final ThreadLocal<StatisticContext> CURRENT = new ThreadLocal<StatisticContext>();

  final String m_name;
  int m_calls = 0;
  long m_time = 0;

  StatisticContext(String name)
  {
    m_name = name;
  }
}
