/*
 * Carries one row of path details: host, database name, Oracle home and Oracle base. It also holds
 * the choice list for the home and a flag marking the first row. Every field is a plain property
 * with no logic linking them.
 */
package oracle.sysman.db.provupgrade.ui.beans;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

public class PathDetailsBean {

  private String hostName = null;
  private String databaseName = null;
  private String oracleHome = null;
  private String oracleBase = null;
  /**
   * The constructor sets this to an empty list, so a new bean returns null here only after
   * setOracleHomeList(null).
   */
  private List<SelectItem> oracleHomeList = null;

  /**
   * Defaults to false and changes only through setFirstRow.
   */
  private boolean firstRow = false;

  public PathDetailsBean()
  {
    oracleHomeList = new ArrayList<SelectItem>();
  }

  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  public String getHostName()
  {
    return hostName;
  }

  public void setDatabaseName(String databaseName)
  {
    this.databaseName = databaseName;
  }

  public String getDatabaseName()
  {
    return databaseName;
  }

   public void setOracleHome(String oracleHome)
  {
    this.oracleHome = oracleHome;
  }

  public String getOracleHome()
  {
    return oracleHome;
  }

  public void setOracleBase(String oracleBase)
  {
    this.oracleBase = oracleBase;
  }

  public String getOracleBase()
  {
    return oracleBase;
  }

  public void setOracleHomeList(List<SelectItem> oracleHomeList) {
    this.oracleHomeList = oracleHomeList;
  }

  public List<SelectItem> getOracleHomeList() {
    return oracleHomeList;
  }

  public void setFirstRow(boolean firstRow) {
    this.firstRow = firstRow;
  }

  public boolean isFirstRow() {
    return firstRow;
  }
}
