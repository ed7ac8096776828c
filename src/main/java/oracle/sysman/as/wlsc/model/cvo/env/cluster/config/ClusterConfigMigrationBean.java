/*
 * Gathers a cluster's migration settings: the chosen candidate machines and data source, the
 * choice lists they are picked from, and timing and retry values. Each getter returns the stored
 * field itself and each setter replaces it. The lists handed out are therefore the live instances
 * held by the bean, and changes made through them show up in later reads. Several fields start
 * with non-null defaults, so a new bean has empty lists and preset strings rather than nulls.
 */
package oracle.sysman.as.wlsc.model.cvo.env.cluster.config;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ClusterConfigMigrationBean extends ConsoleValueObject
{
  /**
   * Declared as List, so the setter accepts any List implementation. It starts empty, but passing
   * null to the setter makes the getter return null.
   */
  private List<String> candidateMachineNamesForMigratableServers = new ArrayList<String>();
  /**
   * Unlike the field above, this one is typed as ArrayList, so callers must supply an ArrayList
   * specifically.
   */
  private ArrayList<String> candidateMachineNameChoices = new ArrayList<String>();
  private String candidateMachineName = null;

  private String dataSourceNameForAutomaticMigration = null;
  /**
   * This is a raw ArrayList, so the element type is not checked at compile time and readers must
   * cast each entry.
   */
  private ArrayList dataSourceChoices = new ArrayList();
  /**
   * Preset to "ACTIVE", and migrationBasis below is preset to "database", so both report a value
   * before any setter runs.
   */
  private String autoMigrationTableName = "ACTIVE";

  private String migrationBasis = "database";

  private int memberDiscoveryTimeout;
  private int leaderHeartbeatPeriod;
  /**
   * This is the only long among the timing fields, so it can hold values beyond the int range that
   * the others use.
   */
  private long millisToSleepBetweenAutoMigrationAttempts;
  private int additionalAutoMigrationAttempts;
  /**
   * Exposed as the MemberDeathDetectorEnabled property through isMemberDeathDetectorEnabled and
   * setMemberDeathDetectorEnabled. The underscore-prefixed field name is never used as a property
   * name.
   */
  private boolean _MemberDeathDetectorEnabled;

  public int getLeaderHeartbeatPeriod()
  {
    return this.leaderHeartbeatPeriod;
  }

  public void setLeaderHeartbeatPeriod(int leaderHeartbeatPeriod)
  {
    this.leaderHeartbeatPeriod = leaderHeartbeatPeriod;
  }

  public int getMemberDiscoveryTimeout()
  {
    return memberDiscoveryTimeout;
  }

  public void setMemberDiscoveryTimeout(int memberDiscoveryTimeout)
  {
    this.memberDiscoveryTimeout = memberDiscoveryTimeout;
  }

  public String getMigrationBasis()
  {
    return migrationBasis;
  }

  public void setMigrationBasis(String migrationBasis)
  {
    this.migrationBasis = migrationBasis;
  }
  
  public String getAutoMigrationTableName()
  {
    return autoMigrationTableName;
  }


  public void setAutoMigrationTableName(String autoMigrationTableName)
  {
    this.autoMigrationTableName = autoMigrationTableName;
  }


  public ArrayList<String> getCandidateMachineNameChoices()
  {
    return candidateMachineNameChoices;
  }


  public void setCandidateMachineNameChoices(ArrayList<String> candidateMachineNameChoices)
  {
    this.candidateMachineNameChoices = candidateMachineNameChoices;
  }

  public List<String> getCandidateMachineNamesForMigratableServers()
  {
    return candidateMachineNamesForMigratableServers;
  }


  public void setCandidateMachineNamesForMigratableServers(List<String> candidateMachineNamesForMigratableServers)
  {
    this.candidateMachineNamesForMigratableServers = candidateMachineNamesForMigratableServers;
  }


  public ArrayList getDataSourceChoices()
  {
    return dataSourceChoices;
  }


  public void setDataSourceChoices(ArrayList dataSourceChoices)
  {
    this.dataSourceChoices = dataSourceChoices;
  }


  public String getDataSourceNameForAutomaticMigration()
  {
    return dataSourceNameForAutomaticMigration;
  }


  public void setDataSourceNameForAutomaticMigration(String dataSourceNameForAutomaticMigration)
  {
    this.dataSourceNameForAutomaticMigration = dataSourceNameForAutomaticMigration;
  }


  public String getCandidateMachineName()
  {
    return candidateMachineName;
  }


  public void setCandidateMachineName(String candidateMachineName)
  {
    this.candidateMachineName = candidateMachineName;
  }

  public int getAdditionalAutoMigrationAttempts()
  {
    return additionalAutoMigrationAttempts;
  }

  public void setAdditionalAutoMigrationAttempts(int additionalAutoMigrationAttempts)
  {
    this.additionalAutoMigrationAttempts = additionalAutoMigrationAttempts;
  }

  public long getMillisToSleepBetweenAutoMigrationAttempts()
  {
    return millisToSleepBetweenAutoMigrationAttempts;
  }

  public void setMillisToSleepBetweenAutoMigrationAttempts(
      long millisToSleepBetweenAutoMigrationAttempts)
  {
    this.millisToSleepBetweenAutoMigrationAttempts = millisToSleepBetweenAutoMigrationAttempts;
  }

  public boolean isMemberDeathDetectorEnabled()
  {
    return _MemberDeathDetectorEnabled;
  }

  public void setMemberDeathDetectorEnabled(boolean val)
  {
    this._MemberDeathDetectorEnabled = val;
  }
}
