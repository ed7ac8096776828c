/*
 * Loads the configured sites from the database once, at construction, and offers their names both
 * as a string list and as select items for a choice component, with the chosen site kept in
 * selectedValue. The constructor fills siteNames and items in the same loop, so both hold the same
 * keys in the map's iteration order. It selects the first key by default, and attributeChange
 * later replaces the selection with the component's new value.
 */
package oracle.sysman.db.opcm.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.model.SelectItem;

import oracle.sysman.db.opcmdbcs.utilmodel.util.SiteInfo;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.AttributeChangeEvent;

public class ComputeSiteBean
{
  private List<String> siteNames = new LinkedList<String>();
  private Map<String, SiteInfo> allSites;

  private static Logger s_log = Logger.getLogger(ComputeSiteBean.class);

  private List<SelectItem> items = new LinkedList<SelectItem>();


  private String selectedValue;

  public ComputeSiteBean()
  {
    Connection conn = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException e)
    {

      s_log.fine("Exception while getting connection." + e.getMessage() + e);
      // On a failed connection the bean stays empty: allSites stays null, both lists stay empty
      // and no value is selected.
      return;
    }
    allSites = SiteInfo.getSiteInfos(conn);


    Set<String> set = allSites.keySet();

    // Iterate on the set
    Iterator it = set.iterator();

    while (it.hasNext())
    {
      String key = (String) it.next();
      this.siteNames.add(key);
      // Each site name serves as both the value and the label of its select item.
      this.items.add(new SelectItem(key, key));
    }

    if (items != null && items.size() > 0)
    {
      this.selectedValue = this.siteNames.get(0);
    }

  }


  /**
   * The event's new value is cast to String, so it must be a String or null or the cast throws
   * ClassCastException.
   */
  public void attributeChange(AttributeChangeEvent attributeChangeEvent)
  {

    this.selectedValue = (String) attributeChangeEvent.getNewValue();
  }

  public void setItems(List<SelectItem> items)
  {
    this.items = items;
  }

  public List<SelectItem> getItems()
  {
    return items;
  }

  public void setSiteNames(List<String> siteNames)
  {
    this.siteNames = siteNames;
  }

  public List<String> getSiteNames()
  {
    return siteNames;
  }

  public void setAllSites(Map<String, SiteInfo> allSites)
  {
    this.allSites = allSites;
  }

  public Map<String, SiteInfo> getAllSites()
  {
    return allSites;
  }


  public static void setLog(Logger s_log)
  {
    ComputeSiteBean.s_log = s_log;
  }

  public static Logger getLog()
  {
    return s_log;
  }

  public void setSelectedValue(String selectedValue)
  {
    this.selectedValue = selectedValue;
  }

  public String getSelectedValue()
  {
    return selectedValue;
  }
}
