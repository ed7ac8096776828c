/*
 * Reads and writes links between sites and systems through ADF Business Components view objects
 * taken from the inherited application module. Each query narrows a view object with
 * createViewCriteria, runs it and walks its rows. Each write adds or removes rows on the
 * "SiteSystem1" view, then commits the transaction from the same module. getSiteSystems turns rows
 * into Target objects, getPrimaryKey and getSystemGuid resolve one value from a guid or a name,
 * and getFADRSystemName finds the DR system name for a source system.
 */
package oracle.sysman.ai.siteguard.model.dao;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.Transaction;
import oracle.jbo.ViewObject;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.targets.Target;
import oracle.sysman.emSDK.util.logging.Logger;

public class SiteSystemDAO extends BaseDAO
{
  private static Logger LOGGER = Logger.getLogger(SiteSystemDAO.class);
  
  /**
   * Returns an empty list, never null, when the view is missing or no row matches the site name;
   * each row's TargetName, TargetType and TargetGuid are read as strings.
   */
  public List<Target> getSiteSystems(String siteName) throws DataAccessException {
    List<Target> siteSystemList = new ArrayList<Target> ();
    Target target = null;
    String targetName = null;
    String targetType = null;
    String targetGuid = null;
    ApplicationModule am = null;
    am = getApplicationModule();
    ViewObject vo = findViewObject(am, "Site2System1");
    if (vo != null)
    {
      String[] param = new String[] { "SiteName" };
      String[] value = new String[] { siteName };
      // The filtered view object comes back from createViewCriteria, so executeQuery and the row
      // loop run on the reassigned vo.
      vo = createViewCriteria(vo, param, value);   
      vo.executeQuery();
      while (vo.hasNext()) {
        Row row = vo.next();
        target = new Target();
        
        targetName = row.getAttribute("TargetName").toString();
        targetType = row.getAttribute("TargetType").toString();
        targetGuid = row.getAttribute("TargetGuid").toString();
               
        target = new Target();
        target.setGuid(targetGuid);
        target.setName(targetName);
        target.setType(targetType);
        
        LOGGER.info(target.getName() + " " + target.getType() + " " + target.getGuid(), new Object[0]);
        siteSystemList.add(target);
      }
    }
    return siteSystemList;
  }
  
  /**
   * A null guid makes the call do nothing, not even a commit; otherwise one row is inserted and
   * the transaction is committed, even when the view is not found.
   */
  public void saveSiteSystems(long siteId, String systemGuid) throws DataAccessException {
    if(null != systemGuid){
      ApplicationModule am = null;
      am = getApplicationModule();
      Transaction txn = getTransaction(am);
      
      NameValuePairs nm = new NameValuePairs();
      nm.setAttribute("SiteId", siteId);

      ViewObject vo = findViewObject(am, "SiteSystem1");
      if (vo != null)
      {
        // SiteId is passed through createAndInitRow so the new row starts with it set, and
        // SystemGuid is filled in afterwards.
        Row row = vo.createAndInitRow(nm);
        row.setAttribute("SystemGuid", systemGuid);
        vo.insertRow(row);
      }
      txn.commit();
    }
  }

  /**
   * Maps a system guid to its site id by keeping the SiteId of the last matching row, so with
   * several matches the last one wins. No match throws DataAccessException, and so does an empty
   * or null guid, through the throw at the end.
   */
  public long getPrimaryKey(String systemGuid) throws DataAccessException {
    String siteId = null;
    if (StringUtil.isNotEmpty(systemGuid)) {

      String viewName = "SiteSystem1";
      String[] param = new String[] { "SystemGuid" };
      String[] value = new String[] { systemGuid };

      ApplicationModule am = null;
      am = getApplicationModule();
      ViewObject vo = findViewObject(am, viewName);
      if (vo != null) {
        vo = createViewCriteria(vo, param, value);
        
        vo.executeQuery();
        while (vo.hasNext()) {
          Row row = vo.next();
          siteId = row.getAttribute("SiteId").toString();
          LOGGER.info("PrimaryKey: " + siteId + " for system guid: " + systemGuid, 
                      new Object[0]);
        }

        if (StringUtil.isEmpty(siteId)) {
          throw new DataAccessException("No Site found for system: " + systemGuid);
        }
      }
      return Long.valueOf(siteId);

    }
    throw new DataAccessException("SiteName can not be empty");
  }

  /**
   * Removes every SiteSystem1 row for the site and commits once after the loop; if the view is
   * missing, nothing is removed and no commit is made. The catch rethrows the same exception.
   */
  public void removeSiteSystems(long siteId) throws Exception{
     try{
    ApplicationModule am = null;
    am = getApplicationModule();
    Transaction txn = getTransaction(am);

    String[] param = { "SiteId" };
    String[] value = { String.valueOf(siteId) };
    ViewObject vo = findViewObject(am, "SiteSystem1");
    if (null != vo){
      vo = createViewCriteria(vo, param, value);
      vo.executeQuery();    
      while (vo.hasNext()) {
        Row row = vo.next();
        row.remove();
      }

      txn.commit();  
    }
    }catch (Exception e) {
      throw e;
    }
  }
  
  // Return DR System name for given source system/fusion instance name
  public String getFADRSystemName(String fusionInstance) 
    throws Exception{
    
    try {
    
    ApplicationModule am = null;
    am = getApplicationModule();
    ViewObject vo = findViewObject(am, "DRSystem2Site1");
    if (vo == null)
      return null;
    
    String[] param = new String[] { "SystemName" };
    String[] value = new String[] { fusionInstance };
    vo = createViewCriteria(vo, param, value);   
    vo.executeQuery();
    
    // Only the first matching row is read, and null comes back both for a missing view and for no
    // match, so callers cannot tell these apart.
    if (!vo.hasNext())
      return null;
        
    Row row = vo.next();
    String drSystemName = row.getAttribute("DrSystemName").toString();
    LOGGER.info("DR System Name " + drSystemName, new Object[0]);
  
    return drSystemName;
    } catch (Exception e){
      throw e;
    }
  }
  
  // Return system guid for given system name
  public String getSystemGuid (String systemName) throws DataAccessException {
    // As in getPrimaryKey, the SystemGuid of the last row matching Name is kept; null is returned
    // when the view is missing or nothing matches.
    String viewName = "Site2SystemGuid1";
    String systemGuid = null;
    String siteId = null;
    String name = null;
    ApplicationModule am = null;
    am = getApplicationModule();
    ViewObject vo = findViewObject(am, viewName);
    if (vo != null) {
      String[] param = new String[] { "Name" };
      String[] value = new String[] { systemName };
      vo = createViewCriteria(vo, param, value);
      vo.executeQuery();
      while (vo.hasNext()) {
        Row row = vo.next();
        systemGuid = row.getAttribute("SystemGuid").toString();
        LOGGER.info(systemName + " -> " + systemGuid, new Object[0]);
      }
    }
    return systemGuid;
  }

  /**
   * Runs one getPrimaryKey lookup by hand and prints the stack trace if it fails.
   */
  public static void main(String[] args) {
    SiteSystemDAO siteSystemDAO = new SiteSystemDAO();
    try {
      siteSystemDAO.getPrimaryKey("A9C80FAA90C19D87E040E80A59813098");
    } catch (DataAccessException e) {
      e.printStackTrace();
    }
  }

}
