/*
 * Holds a credential choice for one host, home and database row: the credential wrappers, a
 * matching list of JSF SelectItems labelled by credential name, and the credential picked. Setting
 * the whole list rebuilds the options from it. addDbUpgEMCredInfo appends to both lists one entry
 * at a time.
 */
package oracle.sysman.db.provupgrade.ui.beans;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

public class DbUpgCredentialsDataBean
{
  private String hostName = null;
  private String oracleHome = null;
  private String database = null;
  /**
   * The picked credential; it is stored as given and is not checked against dbUpgCredInfoList.
   */
  private DbUpgradeEMCredentialInfo credSelected = null;
  private boolean firstRow = false;
  private List<DbUpgradeEMCredentialInfo> dbUpgCredInfoList = null;
  /**
   * Starts empty, but setDbUpgCredInfoList or setCredReferenceList can replace it with null.
   */
  private List<SelectItem> credReferenceList = null;

  public DbUpgCredentialsDataBean()
  {
    dbUpgCredInfoList = new ArrayList<DbUpgradeEMCredentialInfo>();
    this.credReferenceList = new ArrayList<SelectItem>();
  }

  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  public String getHostName()
  {
    return hostName;
  }

  public void setOracleHome(String oracleHome)
  {
    this.oracleHome = oracleHome;
  }

  public String getOracleHome()
  {
    return oracleHome;
  }

  public void setDatabase(String database)
  {
    this.database = database;
  }

  public String getDatabase()
  {
    return database;
  }

  public void setCredSelected(DbUpgradeEMCredentialInfo credSelected)
  {
    this.credSelected = credSelected;
  }

  public DbUpgradeEMCredentialInfo getCredSelected()
  {
    return credSelected;
  }

  public void setFirstRow(boolean firstRow)
  {
    this.firstRow = firstRow;
  }

  public boolean isFirstRow()
  {
    return firstRow;
  }


  public void setCredReferenceList(List<SelectItem> credReferenceList)
  {
    this.credReferenceList = credReferenceList;
  }

  public List<SelectItem> getCredReferenceList()
  {
    return credReferenceList;
  }

  /**
   * Replaces the options as a whole. A null or empty list sets the option list to null rather than
   * to an empty list. The passed list itself is stored, so later changes made through either
   * reference show up in both.
   */
  public void setDbUpgCredInfoList(List<DbUpgradeEMCredentialInfo> dbUpgCredInfoList)
  {
    this.dbUpgCredInfoList = dbUpgCredInfoList;
    setCredReferenceList(getSelectItemListForCreds(dbUpgCredInfoList));
  }

  public List<DbUpgradeEMCredentialInfo> getDbUpgCredInfoList()
  {
    return dbUpgCredInfoList;
  }

  /**
   * Makes one item per credential, with the wrapper as its value and the credential name as its
   * label. For credentials named A and B it yields two items labelled "A" and "B". Null or empty
   * input returns null.
   */
  private List<SelectItem> getSelectItemListForCreds(List<DbUpgradeEMCredentialInfo>  credInfoList)
  {
    List<SelectItem> selItemList = null;
    SelectItem selItem = null;
    if(credInfoList !=  null && credInfoList.size() > 0)
    {
      selItemList = new ArrayList<SelectItem>();
      for(DbUpgradeEMCredentialInfo credInfo : credInfoList)
      {
        selItem = new SelectItem(credInfo, credInfo.getCredentialName());
        selItemList.add(selItem);
      }
    }
    return selItemList;
  }
  
  /**
   * Ignores null input. It creates either list again if a setter left it null, so it still works
   * after setDbUpgCredInfoList(null). After one credential has been set, adding another gives two
   * entries in each list.
   */
  public void addDbUpgEMCredInfo(DbUpgradeEMCredentialInfo dbUpgCredInfo)
  {
    if(dbUpgCredInfo !=  null)
    {
      if(this.dbUpgCredInfoList ==  null)
      {
        this.dbUpgCredInfoList = new ArrayList<DbUpgradeEMCredentialInfo>();
      }
      this.dbUpgCredInfoList.add(dbUpgCredInfo);
      
      if(this.credReferenceList ==  null)
      {
        this.credReferenceList = new ArrayList<SelectItem>();
      }
      SelectItem selItem = new SelectItem(dbUpgCredInfo, dbUpgCredInfo.getCredentialName());
      this.credReferenceList.add(selItem);
    }
  }
}
