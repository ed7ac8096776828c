package oracle.sysman.ai.siteguard.model.dao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import oracle.jbo.ApplicationModule;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.Transaction;
import oracle.jbo.ViewObject;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.SiteProperty;
import oracle.sysman.emSDK.util.logging.Logger;

public class SiteUserPropertiesDAO extends BaseDAO
{
  private static Logger LOGGER = Logger.getLogger(SiteUserPropertiesDAO.class);
  private SiteDAO siteDAO = new SiteDAO();

  /**
   * Depending upon parameters, this method retrieves user defined properties.
   *
   * Parameters                       Action
   *
   * siteName, list_of_prop_names    Find values for all those properties which are in
   *                                 the list of property names for given site
   *                                                                    
   * siteName, null or empty list    Find all the property names and values for given site
   * 
   * null, map_of_prop_name_value    Find sites based on the properties with values provided
   * 
   * @param siteName
   * @param propNamesList
   * @param propNameValueMap
   * @return List of SiteProperty
   */
  public List<SiteProperty> getSiteUserProperties(String siteName, List<String> propNamesList,
                                            Map<String,String> propNameValueMap)
                                            throws DataAccessException
  {
    List<SiteProperty> sitePropertiesReturnList = new ArrayList<SiteProperty> ();
    ApplicationModule am = getApplicationModule();
    ViewObject vo = findViewObject(am, "SiteUserProperties1");
    
    if (vo != null)
    {
      // The view object is reset with no bind criteria; each branch below sets its own WHERE
      // clause instead.
      vo = createViewCriteria(vo, new String[] {}, new String[] {});

      // The three branches are exclusive. Any other mix, such as both siteName and the name list
      // empty, with no map given, returns an empty list.
      if (StringUtil.isNotEmpty(siteName) &&
          CollectionUtil.isNotEmpty(propNamesList)  )
      {
        String commaSepPropStr = StringUtil.collectionToDelimitedString(
                                              escapeQuotes(propNamesList), ",", "'", "'");
        vo.setWhereClause(" NAME = '" + escapeQuotes(siteName) +
        "' AND (SITE_USER_PROP_NAME IN (" + commaSepPropStr + ") )");
        
        // The result is ordered by the third select column, by position rather than by name.
        vo.setOrderByClause("3");
        vo.executeQuery();
        while (vo.hasNext())
        {
          Row row = vo.next();
          SiteProperty siteProperty = new SiteProperty();
          siteProperty.setSiteName(siteName);
          Long siteId = Long.parseLong(row.getAttribute("SiteId").toString());
          siteProperty.setSiteId(siteId);
          String propName = row.getAttribute("SiteUserPropertyName")
                               .toString();
          // Names and values are trimmed in this branch only; the all-properties branch below
          // returns them as stored.
          siteProperty.setSitePropertyName(propName.trim());
          String propValue = row.getAttribute("SiteUserPropertyValue")
                                .toString();
          siteProperty.setSitePropertyValue(propValue.trim());
          LOGGER.info("Get Property: Name >>> " 
                 + siteId + ":" + siteName + "  Property Name  >> " 
                 + propName + "  Property Value  >> " + propValue, new Object[0]);
          sitePropertiesReturnList.add(siteProperty);
        }        
      }
      else if (StringUtil.isNotEmpty(siteName) &&
               CollectionUtil.isEmpty(propNamesList)  )
      {
        vo.setWhereClause(" NAME = '" + escapeQuotes(siteName) + "'");
        vo.setOrderByClause("3");
        vo.executeQuery();

        while (vo.hasNext())
        {
          Row row = vo.next();
          SiteProperty siteProperty = new SiteProperty();
          siteProperty.setSiteName(siteName);
          Long siteId = Long.parseLong(row.getAttribute("SiteId").toString());
          siteProperty.setSiteId(siteId);
          String propName = row.getAttribute("SiteUserPropertyName")
                               .toString();
          siteProperty.setSitePropertyName(propName);
          String propValue = row.getAttribute("SiteUserPropertyValue")
                                .toString();
          siteProperty.setSitePropertyValue(propValue);
          LOGGER.info("Get Property: Name >>> " 
                 + siteId + ":" + siteName + "  Property Name  >> " 
                 + propName + "  Property Value  >> " + propValue, new Object[0]);
          sitePropertiesReturnList.add(siteProperty);
        }
      }
      else if (StringUtil.isEmpty(siteName) &&
               CollectionUtil.isNotEmpty(propNameValueMap)  )
      {
        // create a collection of sets for storing site names
        List<Set<String>> listOfSets = new ArrayList<Set<String>>();
        // One sorted set is made per input property, so set i collects the sites matching the i-th
        // name/value pair.
        for (String s : propNameValueMap.keySet())
        {
          SortedSet<String> siteSet = new TreeSet<String>();
          listOfSets.add(siteSet);
        }
        /*
         Note: order is important when creating a database criteria so
               that same order is maintained while comparing values
               retrieved from db table
         */
        LinkedHashMap<String, String> orderedInputPropMap = 
          new LinkedHashMap (propNameValueMap);
        // The names and values lists are copied from the same map. This keeps index i of both
        // lists paired, and it lines them up with listOfSets.
        List<String> orderedInputPropNamesList =
          new ArrayList<String>(orderedInputPropMap.keySet());
        List<String> orderedInputPropValuesList =
          new ArrayList<String>(orderedInputPropMap.values());
        
        String commaSepPropStr = StringUtil.collectionToDelimitedString(
          escapeQuotes(propNameValueMap.keySet()), ",", "'", "'");
        
        vo.setWhereClause(
            "(SITE_USER_PROP_NAME IN (" + commaSepPropStr + ") )");
        
        vo.setOrderByClause("2");

        vo.executeQuery();

        String dbTablePropName;
        String dbTablePropValue;
        
        while (vo.hasNext())
        {
          Row row = vo.next();
          dbTablePropName = row.getAttribute("SiteUserPropertyName").toString();
          dbTablePropValue = row.getAttribute("SiteUserPropertyValue").toString();
          
          // compare each db record with input map records and collect
          // site name into correct set
          for (int i = 0; i < orderedInputPropNamesList.size(); i++)
          {
            // A row counts only when both name and value match exactly and are case-sensitive.
            // Values are not trimmed here.
            if (dbTablePropName.equals(orderedInputPropNamesList.get(i)) &&
                dbTablePropValue.equals(orderedInputPropValuesList.get(i))   )
            {
              String dbTableSiteName = row.getAttribute("Name").toString();
              listOfSets.get(i).add(dbTableSiteName);
            }
          }
        } // end of while (vo.hasNext())
        
        // sites which have all properties where first set is our basis
        for (int i = 1; i < listOfSets.size(); i++) 
        {
          // Intersecting all sets leaves the sites that match every pair. For example, with
          // {A=1,B=2}, if site X has both and site Y has only A=1, the sets are {X,Y} and {X},
          // giving {X}.
          listOfSets.get(0).retainAll(listOfSets.get(i));
        }

        // return site names sharing given set of properties
        for (String site : listOfSets.get(0))
        {
          // In this branch only the site name is filled in; id, property name and value stay
          // unset.
          SiteProperty retSite = new SiteProperty();
          retSite.setSiteName(site);
          sitePropertiesReturnList.add(retSite);
          LOGGER.info("Get Property: Site Name >>> " + site, 
                      new Object[0]);
        }
      }
    }
    return sitePropertiesReturnList;
  }

  // Doubles single quotes so a value can be placed inside a quoted SQL literal
  private static String escapeQuotes(String value)
  {
    return value == null ? null : value.replace("'", "''");
  }

  private static List<String> escapeQuotes(Collection<String> values)
  {
    List<String> escaped = new ArrayList<String>();
    for (String value : values)
    {
      escaped.add(escapeQuotes(value));
    }
    return escaped;
  }

  /**
   * It does nothing for an empty site name or an empty map. Otherwise, it inserts one row per
   * entry and commits once at the end, so all entries land together. Existing rows with the same
   * name are not replaced here.
   */
  public void addSiteUserProperties(String siteName, Map<String,String> propNameValueMap)
                      throws DataAccessException
  {
    if (StringUtil.isEmpty(siteName) || CollectionUtil.isEmpty(propNameValueMap))
                                                              return;
    ApplicationModule am = getApplicationModule();
    Transaction txn = getTransaction(am);
    SiteDAO siteDAO = new SiteDAO();
    // The site name is resolved to its id by system name before any row is created.
    long siteId = siteDAO.geSiteIdBySystemName(siteName);
    
    ViewObject vo = findViewObject(am, "SiteUserProperties1");
    if ( null != vo)
    {
      vo = createViewCriteria(vo, new String[] {}, new String[] {});
      
      for (Map.Entry<String,String> entry : propNameValueMap.entrySet())
      {
        NameValuePairs nm = new NameValuePairs();
        String propName = entry.getKey();
        String propValue = entry.getValue();
    
        nm.setAttribute("SiteId", Long.toString(siteId));
        // Keys and values are trimmed before storing; a null value in the map would fail at trim.
        nm.setAttribute("SiteUserPropertyName", propName.trim());
        nm.setAttribute("SiteUserPropertyValue", propValue.trim());
        Row row = vo.createAndInitRow(nm);
        vo.insertRow(row);

        LOGGER.info("Add Property: Site Id:Name >>> " 
            + siteId + ":" + siteName + "  Property Name  >> " 
            + propName + "  Property Value  >> " + propValue, new Object[0]);
      }
    }
    txn.commit();
  }

  /**
   * Depending upon parameters, this method deletes associated user defined properties.
   *
   * Parameters                       Action
   *
   * siteName, list_of_prop_names    Delete all those properties which are in
   *                                 the list of property names for given site.
   *                                 Nothing is deleted if list is empty.
   *                                                                    
   * siteName, null or empty list    Delete all the property names and values for given site.
   *                                 allProperties flag must be true.
   * 
   * @param siteName
   * @param propNamesList
   * @param allProperties flag
   */
  public void deleteSiteUserProperties(String siteName, List<String> propNamesList,
                                       boolean allProperties)
                      throws DataAccessException
  {
    // Only an empty site name returns early. A null or empty list with allProperties false deletes
    // nothing but still commits.
    if (StringUtil.isEmpty(siteName))  return;
    
    ApplicationModule am = getApplicationModule();
    Transaction txn = getTransaction(am);
    SiteDAO siteDAO = new SiteDAO();
    long siteId = siteDAO.geSiteIdBySystemName(siteName);
    
    ViewObject vo = findViewObject(am, "SiteUserProperties1");
    if ( null != vo)
    {
      String[] param = new String[] { "SiteId" };
      String[] value = new String[] { Long.toString(siteId) };
      vo = createViewCriteria(vo, param, value);
      vo.executeQuery();
      
      Set<String> propNamesSet = new HashSet<String>();
      if (null != propNamesList) 
      {
        for(String name : propNamesList)
        {
          // Names are upper-cased on both sides, so matching against stored property names ignores
          // case.
          propNamesSet.add(name.toUpperCase());
        }
      }
    
      while (vo.hasNext())
      {
        Row row = vo.next();
        String propName = row.getAttribute("SiteUserPropertyName").toString();
        String propValue = row.getAttribute("SiteUserPropertyValue").toString();
        
        // each row in DB must have a matching entry in set
        if (allProperties || propNamesSet.contains(propName.toUpperCase())) {
         row.remove();
         LOGGER.info("Delete Property: Site Id:Name >>> " 
             + siteId + ":" + siteName + "  Property Name  >> " 
             + propName + "  Property Value  >> " + propValue, new Object[0]);
        }
      }
    }
    txn.commit();
  }

  /**
   * Replaces the given properties by deleting rows with those names, ignoring case, and then
   * inserting the new values. Each step commits on its own, so a failure during the add leaves the
   * old values already deleted.
   */
  public void updateSiteUserProperties(String siteName,
      Map<String, String> propNameValueMap) 
                      throws DataAccessException
  {
    if (StringUtil.isEmpty(siteName) || CollectionUtil.isEmpty(propNameValueMap))
                                                             return;
    List<String> propNamesList = new ArrayList<String>(propNameValueMap.keySet());
    deleteSiteUserProperties(siteName, propNamesList, false);
    addSiteUserProperties(siteName, propNameValueMap);
  }

}
