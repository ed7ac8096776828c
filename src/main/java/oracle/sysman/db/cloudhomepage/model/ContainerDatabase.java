/*
 * Describes one database and its pluggable databases, shaped for Jackson binding in which two JSON
 * names differ from the Java field names.
 */
package oracle.sysman.db.cloudhomepage.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ContainerDatabase
{
  /**
   * Jackson reads and writes this list under the JSON name pluggableDatabases instead of pdbs.
   */
  @JsonProperty("pluggableDatabases")
  private List<PluggableDatabase> pdbs;
  private String dbName;
  private String status;
  /**
   * Bound to the JSON key isCDB; when that key is missing, the field stays false.
   */
  @JsonProperty("isCDB")
  private boolean cdb;

  public void setPdbs(List<PluggableDatabase> pdbs)
  {
    this.pdbs = pdbs;
  }

  public List<PluggableDatabase> getPdbs()
  {
    return pdbs;
  }

  public void setDbName(String dbName)
  {
    this.dbName = dbName;
  }

  public String getDbName()
  {
    return dbName;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setCdb(boolean cdb)
  {
    this.cdb = cdb;
  }

  public boolean isCdb()
  {
    return cdb;
  }

}
