package oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;

import oracle.sysman.db.restfulapi.common.BaseResource;
import oracle.sysman.db.restfulapi.common.bean.SpecificType;

public class SqlFirewallAllowList extends BaseResource
{

  public static final String ID_SQL_COLUMN = "USERNAME";

  /**
   * The user name for which the allow list is generated.
   */
  @SqlColumn(ID_SQL_COLUMN)
  @JsonProperty("userName")
  private String userName;

  /**
   * The date when the allow list is generated in UTC format.
   */
  @SqlColumn(value = "GENERATED_ON", specificType = SpecificType.DATETIME)
  @JsonProperty("timeGenerated")
  private Instant timeGenerated;

  @SqlColumn(value = "STATUS_UPDATED_ON", specificType = SpecificType.DATETIME)
  @JsonProperty("timeUpdated")
  private Instant timeUpdated;

  /**
   * Identifies if the allow list will be created for the PL/SQL units owned by the specified user.
   */
  @SqlColumn(value = "TOP_LEVEL_ONLY", specificType = SpecificType.BOOLEAN)
  @JsonProperty("isTopLevelOnly")
  private boolean topLevelOnly;

  /**
   * Identifies if the allow list enforcement is enabled (TRUE) or not (FALSE) in the Database.
   */
  @SqlColumn(value = "STATUS", specificType = SpecificType.BOOLEAN)
  @JsonProperty("isEnabled")
  private boolean enabled;

  /**
   * How the allow list should be enforced.
   */
  @SqlColumn("ENFORCE")
  @JsonProperty("enforcementType")
  private EnforceType enforcementType;

  /**
   * Flag indicating how unauthorized SQL operations will be processed (blocked or not).
   */
  @SqlColumn(value = "BLOCK", specificType = SpecificType.BOOLEAN)
  @JsonProperty("isBlocked")
  private boolean blocked;

  /**
   * @param userName the userName to set
   */
  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  /**
   * @return the userName
   */
  public String getUserName()
  {
    return userName;
  }

  /**
   * @param timeGenerated the timeGenerated to set
   */
  public void setTimeGenerated(Timestamp timeGenerated)
  {
    if (timeGenerated != null) {
      this.timeGenerated = timeGenerated.toInstant();
    }
    else {
      this.timeGenerated = null;
    }
  }

  /**
   * @param timeGenerated
   */
  public void setTimeGenerated(Instant timeGenerated)
  {
    this.timeGenerated = timeGenerated;
  }

  /**
   * @param timeGenerated
   */
  @JsonSetter
  public void setTimeGenerated(String timeGenerated)
  {
    // A badly formatted string throws here; like the Timestamp overload, null clears the value.
    this.timeGenerated = timeGenerated != null ? Instant.parse(timeGenerated) : null;
  }

  /**
   * @return the timeGenerated
   */
  public String getTimeGenerated()
  {
    // The value is rendered as an ISO-8601 string in UTC, for example "2024-01-31T10:15:30Z".
    if (timeGenerated != null) {
      return timeGenerated.toString();
    }
    else {
      return null;
    }
  }

  /**
   * return the instant corresponding to the time generated
   */
  @JsonIgnore
  public Instant getInstantTimeGenerated()
  {
    return this.timeGenerated;
  }

  public void setTimeUpdated(Timestamp timeUpdated)
  {
    if (timeUpdated != null) {
      this.timeUpdated = timeUpdated.toInstant();
    }
    else {
      this.timeUpdated = null;
    }
  }

  /**
   * @param timeUpdated
   */
  public void setTimeUpdated(Instant timeUpdated)
  {
    this.timeUpdated = timeUpdated;
  }

  /**
   * @param timeUpdated
   */
  @JsonSetter
  public void setTimeUpdated(String timeUpdated)
  {
    this.timeUpdated = timeUpdated != null ? Instant.parse(timeUpdated) : null;
  }

  /**
   * @return the timeUpdated
   */
  public String getTimeUpdated()
  {
    if (timeUpdated != null) {
      return timeUpdated.toString();
    }
    else {
      return null;
    }
  }

  /**
   * return the instant corresponding to the time updated
   */
  @JsonIgnore
  public Instant getInstantTimeUpdated()
  {
    return this.timeUpdated;
  }

  /**
   * @param topLevelOnly the topLevelOnly to set
   */
  public void setTopLevelOnly(boolean topLevelOnly)
  {
    this.topLevelOnly = topLevelOnly;
  }

  /**
   * @return the topLevelOnly
   */
  public boolean isTopLevelOnly()
  {
    return topLevelOnly;
  }

  /**
   * @param enabled the enabled to set
   */
  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  /**
   * @return the enabled
   */
  public boolean isEnabled()
  {
    return enabled;
  }

  /**
   * Sets the enforcement type
   * 
   * @param enforcementType the enforcementType to set
   */
  public void setEnforcementType(String enforcementType)
  {
    this.enforcementType = EnforceType.fromString(enforcementType);
  }

  /**
   * @return the enforcementType
   */
  public String getEnforcementType()
  {
    // If the stored value did not match any enum name, enforcementType is null and this returns
    // null.
    return enforcementType != null ? enforcementType.name() : null;
  }

  /**
   * @param blocked the blocked to set
   */
  public void setBlocked(boolean blocked)
  {
    this.blocked = blocked;
  }

  /**
   * @return the blocked
   */
  public boolean isBlocked()
  {
    return blocked;
  }

  /**
   * Returns the current row only; the caller must already have positioned the cursor with next().
   */
  public static SqlFirewallAllowList fromResultSet(ResultSet rs) throws SQLException
  {
    if (rs == null)
      return null;

    SqlFirewallAllowList tmp = new SqlFirewallAllowList();
    tmp.setUserName(rs.getString("USERNAME"));
    // A null column value makes these equalsIgnoreCase calls throw NullPointerException; only "Y"
    // (and "ENABLED" for STATUS) maps to true, in any case.
    tmp.setTopLevelOnly(rs.getString("TOP_LEVEL_ONLY").equalsIgnoreCase("Y"));
    tmp.setEnabled(rs.getString("STATUS").equalsIgnoreCase("ENABLED"));
    tmp.setTimeUpdated(rs.getTimestamp("STATUS_UPDATED_ON"));
    tmp.setTimeGenerated(rs.getTimestamp("GENERATED_ON"));
    tmp.setEnforcementType(rs.getString("ENFORCE"));
    tmp.setBlocked(rs.getString("BLOCK").equalsIgnoreCase("Y"));

    return tmp;
  }

  @Override
  protected String getResourceId()
  {
    return userName;
  }

  public enum EnforceType
  {
    ENFORCE_CONTEXT,
    ENFORCE_SQL,
    ENFORCE_ALL;

    /**
     * Matching ignores case, so "enforce_sql" gives ENFORCE_SQL; null or an unknown value returns
     * null and does not throw.
     */
    public static EnforceType fromString(String value)
    {
      for (EnforceType enforceType : EnforceType.values()) {
        if (enforceType.name().equalsIgnoreCase(value)) {
          return enforceType;
        }
      }
      return null;
    }
  }
}
