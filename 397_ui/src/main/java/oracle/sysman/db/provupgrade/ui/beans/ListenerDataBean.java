/*
 * Holds the listener choices for one host and database row: the listener objects and a matching
 * list of JSF SelectItems labelled "name (home)". addSelectedListener keeps the two lists in step.
 * The setters replace either list on its own.
 */
package oracle.sysman.db.provupgrade.ui.beans;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.db.provupgrade.model.beans.ListenerDetailsBean;

public class ListenerDataBean
{
  private String hostName;
  private String dbName;
  private String oracleHome;
  private String newOracleHome;
  /**
   * Starts as an empty list, but setListenerList can replace it with null. addSelectedListener
   * needs it to be non-null.
   */
  List<ListenerDetailsBean> listenerList = null;
  /**
   * Stays null until the first addSelectedListener or setLsnrList call.
   */
  private List<SelectItem>  lsnrList = null;
  private ListenerDetailsBean selectedListener;

  public ListenerDataBean()
  {
    listenerList = new ArrayList<ListenerDetailsBean>();
  }

  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  public String getHostName()
  {
    return hostName;
  }

  public void setDbName(String dbName)
  {
    this.dbName = dbName;
  }

  public String getDbName()
  {
    return dbName;
  }


  public void setListenerList(List<ListenerDetailsBean> listenerList)
  {
    this.listenerList = listenerList;
  }

  public List<ListenerDetailsBean> getListenerList()
  {
    return listenerList;
  }

  public void setSelectedListener(ListenerDetailsBean selectedListener)
  {
    this.selectedListener = selectedListener;
  }

  public ListenerDetailsBean getSelectedListener()
  {
    return selectedListener;
  }

  public void setLsnrList(List<SelectItem> lsnrList)
  {
    this.lsnrList = lsnrList;
  }

  public List<SelectItem> getLsnrList()
  {
    return lsnrList;
  }
  
  /**
   * Appends the option first and then the listener. For listener "L1" in home "/u01/h" the label
   * is "L1 (/u01/h)". The item's value is the listener bean itself, so choosing an option binds
   * that object.
   */
  public void addSelectedListener(ListenerDetailsBean lsnr)
  {
    SelectItem si = new SelectItem(lsnr, lsnr.getListenerName() + " ("+ lsnr.getOracleHome() + ")");
    if(this.lsnrList ==  null)
    {
      this.lsnrList = new ArrayList<SelectItem>();
    }
    this.lsnrList.add(si);
    this.getListenerList().add(lsnr);
  }

  public void setOracleHome(String oracleHome)
  {
    this.oracleHome = oracleHome;
  }

  public String getOracleHome()
  {
    return oracleHome;
  }

  public void setNewOracleHome(String newOracleHome)
  {
    this.newOracleHome = newOracleHome;
  }

  public String getNewOracleHome()
  {
    return newOracleHome;
  }
}
