package oracle.sysman.db.discovery.testconn;

/**
 * A target whose monitoring connection the discovery pages test: its name, type and the
 * monitoring credential with the connect details.
 */
public interface DbTestable
{
  String getTargetName();

  String getTargetType();

  MonitorCredential getMonitorCredential();
}
