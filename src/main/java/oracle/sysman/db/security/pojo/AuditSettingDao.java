/*
 * Reads the database's audit configuration once, in the constructor, and keeps it for the getters.
 * The path depends on the database version. On 12.1 or later it lists every fine-grained audit
 * policy, splits them into enabled and disabled lists and takes both counts from the list sizes.
 * On older versions it reads the audit init parameters and counts audit options through the
 * BaseDao helpers. Both paths read the latest cleanup and archive timestamps, the older path only
 * from 11.1.0.7. Any value a path does not read keeps its default of "Not Set", -1 or null.
 */
package oracle.sysman.db.security.pojo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.security.bean.FineGrainAuditPolicy;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * This class represents the audit configuration information.
 */
public class AuditSettingDao extends BaseDao implements AuditSettingDaoSQL
{
  /**
   * The string fields keep "Not Set" when the matching parameter row is not returned, and also on
   * 12.1 or later, where v$parameter is not queried.
   */
  private String auditTrail                                       = "Not Set";
  private String osAuditTrailLocation                             = "Not Set";
  private String auditSysLogLevel                                 = "Not Set";
  private String isAuditSysOperationsEnabled                      = "Not Set";
  /**
   * Stays null on 12.1 or later. On older versions it is always set and never null, because
   * Boolean.valueOf maps a null string to false.
   */
  private Boolean isNetworkAuditingEnabled                        = null;
  /**
   * -1 marks a count that was not read, which keeps it apart from the -2 that executeCountSQL
   * returns when its query yields no row.
   */
  private Integer noOfObjectAuditPolicies                         = new Integer(-1);
  private Integer noOfPrivilegedAuditPolicies                     = new Integer(-1);
  private Integer noOfStatementAuditPolicies                      = new Integer(-1);
  private Integer noOfFineGrainAuditPolicies                      = new Integer(-1);
  private Integer noOfFineGrainAuditPoliciesEnabled               = new Integer(-1);
  private Integer noOfFineGrainAuditPoliciesDisabled              = new Integer(-1);
  private Integer noOfDefaultAuditPolicies                        = new Integer(-1);
  private Timestamp dateOfLastCleanupJob                          = null;
  private Timestamp dateOfLastArchive                             = null;
  private static final String DB_VERSION_12_OR_HIGHER             = "12.1";
  /**
   * Minimum database version for which the cleanup time and
   * last archive timestamp are queried.
   */
  private static final String DB_VERSION_117_OR_HIGHER            = "11.1.0.7";
  private boolean isDBVersion12OrHigher                           = false;
  /**
   * Both lists are created only on 12.1 or later, so on older databases their getters return null.
   */
  private List<FineGrainAuditPolicy> enabledFineGrainAuditPolicies = null;
  private List<FineGrainAuditPolicy> disabledFineGrainAuditPolicies = null;

  /**
   * The connection must be an EMConnection, because the version checks cast it; any other type
   * fails with ClassCastException before any query runs.
   */
  public AuditSettingDao(Connection conn) throws SQLException
  {
    // Get the version
    isDBVersion12OrHigher = ((EMConnection) conn).isVersionEqualOrHigher(DB_VERSION_12_OR_HIGHER);
    
    info("Creating instance of AuditSettingDao");
    if (isDBVersion12OrHigher)
    {
      enabledFineGrainAuditPolicies = new ArrayList<FineGrainAuditPolicy>();
      disabledFineGrainAuditPolicies = new ArrayList<FineGrainAuditPolicy>();

      Statement stmt = conn.createStatement();
      ResultSet rs = null;
      try
      {
        rs = stmt.executeQuery(FINE_GRAIN_AUDIT_POLICY_LIST);

        while(rs.next())
        {
          FineGrainAuditPolicy fgAuditPolicy = new FineGrainAuditPolicy();
          fgAuditPolicy.setObjectSchema(rs.getString(1));
          fgAuditPolicy.setObjectName(rs.getString(2));
          fgAuditPolicy.setPolicyName(rs.getString(3));
          fgAuditPolicy.setPolicyColumn(rs.getString(4));
          // ENABLED is compared case-insensitively, so "YES" or "yes" counts as enabled, and any
          // other value, such as "NO", puts the policy in the disabled list.
          fgAuditPolicy.setEnabled(rs.getString(5)
            .equalsIgnoreCase("YES")); // saving as boolean value
          fgAuditPolicy.setAuditTrail(rs.getString(6));

          if (fgAuditPolicy.isEnabled())
          {
            enabledFineGrainAuditPolicies.add(fgAuditPolicy);
          }
          else
          {
            disabledFineGrainAuditPolicies.add(fgAuditPolicy);
          }
        }

        // The counts come from the list sizes rather than from separate count queries; for
        // example, 3 enabled rows and 2 disabled rows give 3 and 2.
        noOfFineGrainAuditPoliciesEnabled = enabledFineGrainAuditPolicies.size();
        noOfFineGrainAuditPoliciesDisabled = disabledFineGrainAuditPolicies.size();

        // Each timestamp is the latest one recorded, or null when the view has no rows.
        dateOfLastCleanupJob = executeTimestampSQL(conn, dba_audit_mgmt_clean_events);
        dateOfLastArchive = executeTimestampSQL(conn, dba_audit_mgmt_last_arch_ts);
      }
      finally
      {
        // Only the policy-list statement is closed here, because the timestamp helpers open and
        // close their own statements.
        close(stmt, rs);
      }
    }
    else
    {
      Statement stmt = conn.createStatement();
      ResultSet rs = null;
      try
      {
        rs = stmt.executeQuery(v$parameter);

        while ( rs.next() )
        {
          String name = rs.getString(1);

          // The query returns parameter names in uppercase, so an exact equals against the
          // uppercase constants matches, and rows with other names are ignored.
          if ( name.equals(AUDIT_TRAIL) )
          {
            auditTrail = rs.getString(2);
          }
          else if ( name.equals(AUDIT_FILE_DEST) )
          {
            osAuditTrailLocation = rs.getString(2);
          }
          else if ( name.equals(AUDIT_SYSLOG_LEVEL) )
          {
            auditSysLogLevel =  rs.getString(2);
          }
          else if ( name.equals(AUDIT_SYS_OPERATIONS) )
          {
            isAuditSysOperationsEnabled = rs.getString(2);
          }
        }

        // The query yields 'true' for one matching row and 'false' for none. Any other count gives
        // NULL, which Boolean.valueOf turns into false, so two matching rows read as not enabled.
        isNetworkAuditingEnabled   = Boolean.valueOf(executeStringSQL(conn, dba_stmt_audit_opts_network));
        noOfObjectAuditPolicies          = executeCountSQL(conn, dba_obj_audit_opts);
        noOfPrivilegedAuditPolicies      = executeCountSQL(conn, dba_priv_audit_opts);
        noOfStatementAuditPolicies       = executeCountSQL(conn, dba_stmt_audit_opts);
        noOfFineGrainAuditPoliciesEnabled= executeCountSQL(conn, dba_audit_policies_enabled);
        noOfFineGrainAuditPoliciesDisabled= executeCountSQL(conn, dba_audit_policies_disabled);

        // Process cleanup & last_archived date only for version 11.1.0.7 or higher
        if (((EMConnection) conn).isVersionEqualOrHigher(DB_VERSION_117_OR_HIGHER))
        {
          dateOfLastCleanupJob        = executeTimestampSQL(conn, dba_audit_mgmt_clean_events);
          dateOfLastArchive        = executeTimestampSQL(conn, dba_audit_mgmt_last_arch_ts);
        }
      }
      finally
      {
        //close resources
        close(stmt, rs);
      }
    }

    // toString uses BeanUtils.describe, which reads through the public getters, so this log line
    // shows every value a caller can read.
    info("AuditSettingDao: "+toString());
    info("Created instance of AuditSettingDao");
  }
  public String getAuditTrail()
  {
    return this.auditTrail;
  }

  public String getOsAuditTrailLocation()
  {
    return this.osAuditTrailLocation;
  }

  public String getAuditSysLogLevel()
  {
    return this.auditSysLogLevel;
  }

  public String getIsAuditSysOperationsEnabled()
  {
    return this.isAuditSysOperationsEnabled;
  }

  public Boolean getIsNetworkAuditingEnabled()
  {
    return this.isNetworkAuditingEnabled;
  }

  public Integer getNoOfObjectAuditPolicies()
  {
    return this.noOfObjectAuditPolicies;
  }

  public Integer getNoOfPrivilegedAuditPolicies()
  {
    return this.noOfPrivilegedAuditPolicies;
  }

  public Integer getNoOfStatementAuditPolicies()
  {
    return this.noOfStatementAuditPolicies;
  }

  public Integer getNoOfFineGrainAuditPolicies()
  {
    return this.noOfFineGrainAuditPolicies;
  }

  public Integer getNoOfFineGrainAuditPoliciesEnabled()
  {
    return this.noOfFineGrainAuditPoliciesEnabled;
  }

  public Integer getNoOfFineGrainAuditPoliciesDisabled()
  {
    return this.noOfFineGrainAuditPoliciesDisabled;
  }

  public Integer getNoOfDefaultAuditPolicies()
  {
    return this.noOfDefaultAuditPolicies;
  }

  public Timestamp getDateOfLastCleanupJob()
  {
    return this.dateOfLastCleanupJob;
  }

  public Timestamp getDateOfLastArchive()
  {
    return this.dateOfLastArchive;
  }

  public List<FineGrainAuditPolicy> getEnabledFineGrainAuditPolicies()
  {
    return this.enabledFineGrainAuditPolicies;
  }

  public List<FineGrainAuditPolicy> getDisabledFineGrainAuditPolicies()
  {
    return this.disabledFineGrainAuditPolicies;
  }
}
