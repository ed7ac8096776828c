/*
 * Holds one SQL tuning set's details as a mutable bean filled through setters and written out with
 * its two dates as ISO 8601 strings.
 */
package oracle.sysman.db.restfulapi.perf.sts.pojo;

import java.util.Date;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;

/**
 * A SQL tuning set of a database: its id, name, owner, description, times, statement count and whether the user can read it.
 */
public class SQLTuningSetSummary
{
  private Integer id;
  private String name;
  private String owner;
  private String description;
  /**
   * Set from JDBC timestamps in STSUtils; the setters keep the object passed in, not a copy.
   */
  private Date timeCreated;
  private Date timeUpdated;
  /**
   * Boxed fields stay null until set, so a summary filled only in part leaves the rest null.
   */
  private Integer statementCount;
  private Boolean isAccessible;

  public Integer getId()
  {
    return id;
  }

  public void setId(Integer id)
  {
    this.id = id;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getOwner()
  {
    return owner;
  }

  public void setOwner(String owner)
  {
    this.owner = owner;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  /**
   * The serializer is placed on the getters, so it applies when the value is written and has no
   * effect on setting it.
   */
  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getTimeCreated()
  {
    return timeCreated;
  }

  public void setTimeCreated(Date timeCreated)
  {
    this.timeCreated = timeCreated;
  }

  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getTimeUpdated()
  {
    return timeUpdated;
  }

  public void setTimeUpdated(Date timeUpdated)
  {
    this.timeUpdated = timeUpdated;
  }

  public Integer getStatementCount()
  {
    return statementCount;
  }

  public void setStatementCount(Integer statementCount)
  {
    this.statementCount = statementCount;
  }

  public Boolean getIsAccessible()
  {
    return isAccessible;
  }

  public void setIsAccessible(Boolean isAccessible)
  {
    this.isAccessible = isAccessible;
  }
}
