package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.Objects;

/**
 * An autonomous database that is already a target: its database name, OCI workload type, display
 * name and OCI identifier. A found database is monitored when an equal one is in the list.
 */
public class MonitoredADB {

  private String dbName;
  private String workloadType;
  private String displayName;
  private String identifier;

  public MonitoredADB(String dbName, String workloadType, String displayName, String identifier) {
    this.dbName = dbName;
    this.workloadType = workloadType;
    this.displayName = displayName;
    this.identifier = identifier;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof MonitoredADB))
      return false;
    MonitoredADB m = (MonitoredADB) o;
    return Objects.equals(dbName, m.dbName) && Objects.equals(workloadType, m.workloadType)
        && Objects.equals(displayName, m.displayName) && Objects.equals(identifier, m.identifier);
  }

  @Override
  public int hashCode() {
    return Objects.hash(dbName, workloadType, displayName, identifier);
  }
}
