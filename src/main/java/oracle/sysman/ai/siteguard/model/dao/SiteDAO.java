/*
 * Reads and writes site records, each holding a name, a numeric id, a role type and the id of the
 * primary site it is grouped under, through named view objects of an application module, and turns
 * rows into Configuration objects. Lookups by system name check a CacheManager region named
 * "SiteDetails1" first. That region is keyed either by site name or by the text of the built where
 * clause ("*" for the full list), and it is filled after each database read. Write methods get the
 * application module and its transaction, change or insert rows of the "Site1" view, and then
 * commit. They map a SiteType to its stored key through SiteTypeDAO. Name filters are built as SQL
 * text, with single quotes doubled by the escape helpers.
 */
package oracle.sysman.ai.siteguard.model.dao;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.ApplicationModule;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.Transaction;
import oracle.jbo.ViewObject;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.manager.CacheManager;
import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.configuration.Configuration;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is responsible for all database interactions related to the SITE table.
 * It extends BaseDAO class which has methods for fetching the application module
 * instance and creating view criteria to fetch data conditionally.
 */

public class SiteDAO extends BaseDAO {
  /**
   * Used only for info-level traces of the rows found by the id and name lookups below.
   */
  private static Logger LOGGER =
    Logger.getLogger(SiteDAO.class);

  /**
   * Goes through the cached single-name lookup, so the id comes from the one row whose name equals
   * systemName. A second row with that name makes the lookup throw DataAccessException.
   */
  public long geSiteIdBySystemName(String systemName) throws DataAccessException {
    Configuration config = getConfigurationBySystemName(systemName);
    return config.getSiteId();
  }

  /**
   * Wraps the name in a one-element list because the list query rejects a role filter combined
   * with more than one system. For example, system A is a primary whose group also holds standby
   * B. Asking for role STANDBY returns B's id, the first row of that role in A's group, not A's
   * own id. An empty result is reported as DataAccessException.
   */
  public long geSiteIdBySystemNameAndRole(String systemName, SiteType siteType) throws DataAccessException {
    if (siteType != null) {
      List<String> systemsList = new ArrayList<String>();
      systemsList.add(systemName);
      List<Configuration> configs = getConfigurationBySystemNameAndRole(systemsList, siteType);
      if (configs.size() > 0) {
        return configs.get(0).getSiteId();
      } else {
        throw new DataAccessException("Invalid number of configurations: " + configs.size() + " with systemName: " + systemName);
      }
    } else {
      throw new DataAccessException("SiteType cannot be null");
    }
  }

  public List<Configuration> getConfigurationBySystemNameAndRole(List<String> systemsList, SiteType siteTypeFilter) throws DataAccessException {
    // Each name is escaped and then joined with commas, each one wrapped in single quotes, to form
    // the IN list.
    String systemsListStr = StringUtil.collectionToDelimitedString(escapeSqlLiterals(systemsList), ",", "'", "'");
    StringBuilder whereClause = new StringBuilder();
    // The subquery yields the primary_site_id of each named site, so the outer filter matches
    // every row grouped under the same primary, not just the named rows.
    whereClause.append(" primary_site_id IN (SELECT primary_site_id FROM emai_sg_sites WHERE name IN (" + systemsListStr + "))");
    if (siteTypeFilter != null) {
      // This check runs before the cache lookup, so a role with several systems always fails, even
      // when a matching entry is cached.
      if (systemsList.size() > 1) {
        throw new DataAccessException("Illegal to specify one site role with a list of systems");
      }
      whereClause.append(" AND site_type = '" + siteTypeFilter.value() + "'");
    }
    // The exact where clause text is the cache key, so the same names in a different order are
    // stored as separate entries.
    List<Configuration> siteConfigList = lookupListConfiguration(whereClause.toString());
    if (siteConfigList != null) {
      return siteConfigList;
    }
    siteConfigList = new ArrayList<Configuration>();
    ApplicationModule am = getApplicationModule();
    ViewObject vo = findViewObject(am, "SiteDetails1");
    vo.setWhereClause(whereClause.toString());
    if (vo != null) {
      vo.executeQuery();
      while (vo.hasNext()) {
        Row row = vo.next();
        String siteName = row.getAttribute("Name").toString();
        String siteIdStr = row.getAttribute("SiteId").toString();
        // SiteId arrives as an attribute object and is parsed from its string form into a long.
        long siteId = Long.parseLong(siteIdStr);
        String siteTypeValue = row.getAttribute("SiteType").toString();
        // A null PrimarySiteId column is reported as 0 in the Configuration.
        long primarySiteId = 0;
        if (null != row.getAttribute("PrimarySiteId")) {
          String primarySiteIDStr = row.getAttribute("PrimarySiteId").toString();
          primarySiteId = Long.parseLong(primarySiteIDStr.toString());
        }
        Configuration siteguardConfiguration = new Configuration();
        siteguardConfiguration.setSiteName(siteName);
        siteguardConfiguration.setSiteId(siteId);
        // The SiteType column holds the role as text, which is mapped back to the enum here.
        siteguardConfiguration.setSiteType(SiteType.fromValue(siteTypeValue));
        siteguardConfiguration.setPrimarySiteId(primarySiteId);
        siteConfigList.add(siteguardConfiguration);
      }
    }
    // The list is handed to the cache even when it is empty, so a later identical call returns
    // that cached list without querying.
    addListConfigurationToCache(whereClause.toString(), siteConfigList);
    return siteConfigList;
  }

  /**
   * Same grouping query as the list variant but for one name compared with "=". The role filter
   * here is allowed without any count check, and the rows are mapped to Configuration the same
   * way.
   */
  public List<Configuration> getConfigurationBySystemName(String systemName, SiteType siteTypeFilter) throws DataAccessException {
    StringBuilder whereClause = new StringBuilder();
    // The name is escaped before it is quoted, so a'b becomes 'a''b' inside the literal.
    whereClause.append(" primary_site_id IN (SELECT primary_site_id FROM emai_sg_sites WHERE name = '" + escapeSqlLiteral(systemName) + "')");
    if (siteTypeFilter != null) {
      whereClause.append(" AND site_type = '" + siteTypeFilter.value() + "'");
    }
    // Keyed by the full clause text, so the same name with and without a role filter makes two
    // cache entries.
    List<Configuration> siteConfigList = lookupListConfiguration(whereClause.toString());
    if (siteConfigList != null) {
      return siteConfigList;
    }
    siteConfigList = new ArrayList<Configuration>();
    ApplicationModule am = getApplicationModule();
    ViewObject vo = findViewObject(am, "SiteDetails1");
    vo.setWhereClause(whereClause.toString());
    if (vo != null) {
      vo.executeQuery();
      while (vo.hasNext()) {
        Row row = vo.next();
        String siteName = row.getAttribute("Name").toString();
        String siteIdStr = row.getAttribute("SiteId").toString();
        long siteId = Long.parseLong(siteIdStr);
        String siteTypeValue = row.getAttribute("SiteType").toString();
        long primarySiteId = 0;
        if (null != row.getAttribute("PrimarySiteId")) {
          String primarySiteIDStr = row.getAttribute("PrimarySiteId").toString();
          primarySiteId = Long.parseLong(primarySiteIDStr.toString());
        }
        Configuration siteguardConfiguration = new Configuration();
        siteguardConfiguration.setSiteName(siteName);
        siteguardConfiguration.setSiteId(siteId);
        siteguardConfiguration.setSiteType(SiteType.fromValue(siteTypeValue));
        siteguardConfiguration.setPrimarySiteId(primarySiteId);
        siteConfigList.add(siteguardConfiguration);
      }
    }
    addListConfigurationToCache(whereClause.toString(), siteConfigList);
    return siteConfigList;
  }

  /**
   * Unlike the grouping queries, this filters only on the name column, so at most one
   * configuration is expected. The cache entry is keyed by site name rather than by clause text.
   */
  public Configuration getConfigurationBySystemName(String systemName) throws DataAccessException {
    Configuration siteguardConfiguration = lookupConfiguration(systemName);
    if (siteguardConfiguration != null) {
      return siteguardConfiguration;
    }
    ApplicationModule am = getApplicationModule();
    ViewObject vo = findViewObject(am, "SiteDetails1");
    vo.setWhereClause(" name = '" + escapeSqlLiteral(systemName) + "'");
    if (vo != null) {
      vo.executeQuery();
      // Only the first row is turned into a Configuration.
      if (vo.hasNext()) {
        Row row = vo.next();
        String siteName = row.getAttribute("Name").toString();
        String siteIdStr = row.getAttribute("SiteId").toString();
        long siteId = Long.parseLong(siteIdStr);
        String siteTypeValue = row.getAttribute("SiteType").toString();
        long primarySiteId = 0;
        if (null != row.getAttribute("PrimarySiteId")) {
          String primarySiteIDStr = row.getAttribute("PrimarySiteId").toString();
          primarySiteId = Long.parseLong(primarySiteIDStr.toString());
        }
        siteguardConfiguration = new Configuration();
        siteguardConfiguration.setSiteName(siteName);
        siteguardConfiguration.setSiteId(siteId);
        siteguardConfiguration.setSiteType(SiteType.fromValue(siteTypeValue));
        siteguardConfiguration.setPrimarySiteId(primarySiteId);
      }
      // A remaining row means the name is not unique. The exception is raised before the caching
      // step, so nothing is cached for that name.
      if (vo.hasNext()) {
        throw new DataAccessException("Multiple rows found in EMAI_SG_SITES table for System Name: " + systemName);
      }
    }
    // When no row matches, siteguardConfiguration is still null at this point, and nothing is
    // cached for that name.
    if (siteguardConfiguration != null) {
      addConfigurationToCache(siteguardConfiguration);
    }
    return siteguardConfiguration;
  }

  /**
   * Rejects zero and negative ids with DataAccessException. If no row matches, the result is null.
   */
  public String getSiteName(long siteId) throws DataAccessException {
    String siteName = null;
    if (siteId > 0) {

      String viewName = "Site1";
      String[] param = new String[]{"SiteId"};
      String[] value = new String[]{String.valueOf(siteId)};
      ApplicationModule am = null;
      am = getApplicationModule();
      ViewObject vo = findViewObject(am, viewName);
      if (vo != null) {
        // Filters the view on SiteId equal to the id, passed in its string form.
        vo = createViewCriteria(vo, param, value);

        vo.executeQuery();
        // When several rows match, each overwrites siteName, so the last row's name is returned.
        while (vo.hasNext()) {
          Row row = vo.next();
          siteName = row.getAttribute("Name").toString();
          LOGGER.info("SiteName : " + siteName + " for siteId: " +
                      siteId);
        }

      }
      return siteName;
    } else {
      throw new DataAccessException("SiteID can not be less than 0");
    }
  }

  /**
   * Writes one numeric attribute on every Site1 row with the given name and stamps ModifiedBy with
   * the current EM user. Nothing is committed here. The rows stay pending in the transaction of
   * the passed application module until the caller commits, which is why callers pass in the
   * module whose transaction they commit.
   */
  private void updateSite(String siteName, String attributeName, long attributeValue,
                          ApplicationModule am) throws DataAccessException {
    if (StringUtil.isNotEmpty(siteName)) {
      String[] param = new String[]{"Name"};
      String[] value = new String[]{siteName};
      ViewObject vo = findViewObject(am, "Site1");

      if (vo != null) {
        vo = createViewCriteria(vo, param, value);

        vo.executeQuery();
        while (vo.hasNext()) {
          Row row = vo.next();
          // A value of 0 writes null instead, so passing 0 clears the column rather than storing
          // zero.
          if (attributeValue == 0) {
            row.setAttribute(attributeName, null);
          } else {
            row.setAttribute(attributeName, attributeValue);
          }
          // The user is read from the security context of the current request for each updated
          // row.
          String currentUser =
            EMSecurityContext.getSecurityContext().getEMUser();
          row.setAttribute("ModifiedBy", currentUser);
        }
      }
    } else {
      throw new DataAccessException("SiteName can not be empty");
    }
  }

  /**
   * Swaps the roles of two sites in one commit. For example, with A (id 1, primary) and B (id 2,
   * standby of 1), reverse(B, A) gives B the PRIMARY type and PrimarySiteId 2, and gives A the
   * STANDBY type and PrimarySiteId 2. Other sites that point at A are left unchanged. A null name
   * on either side makes the call do nothing.
   */
  public void reverseSiteDefinitions(String newPrimarySiteName,
                                     String currentPrimarySiteName) throws DataAccessException {
    if (null != newPrimarySiteName && null != currentPrimarySiteName) {
      ApplicationModule am = null;
      am = getApplicationModule();
      // The transaction belongs to the same application module that updateSite writes through, so
      // the single commit below covers all four updates.
      Transaction txn = getTransaction(am);

      // The new primary's id is resolved before any row is changed. This is the id that both sites
      // end up pointing to.
      long primarySiteId = geSiteIdBySystemName(newPrimarySiteName);
      SiteTypeDAO siteTypeDAO = new SiteTypeDAO();
      long primarySiteTypeID =
        siteTypeDAO.getPrimaryKey(SiteType.PRIMARY);
      long standbySiteTypeID =
        siteTypeDAO.getPrimaryKey(SiteType.STANDBY);

      updateSite(newPrimarySiteName, "SiteTypeId", primarySiteTypeID, am);
      updateSite(newPrimarySiteName, "PrimarySiteId", primarySiteId, am);

      updateSite(currentPrimarySiteName, "SiteTypeId", standbySiteTypeID, am);
      updateSite(currentPrimarySiteName, "PrimarySiteId", primarySiteId, am);
      txn.commit();


    }
  }

  /**
   * Changes only SiteTypeId. PrimarySiteId and the other sites are left as they are. A null
   * argument makes the call do nothing.
   */
  public void setRole(String siteName, SiteType role) throws DataAccessException {
    if (null != siteName && null != role) {
      ApplicationModule am = null;
      am = getApplicationModule();
      Transaction txn = getTransaction(am);

      SiteTypeDAO siteTypeDAO = new SiteTypeDAO();
      long siteTypeID = siteTypeDAO.getPrimaryKey(role);

      updateSite(siteName, "SiteTypeId", siteTypeID, am);
      txn.commit();

    }
  }

  /**
   * Despite the method name, only the standby row is written. It becomes STANDBY and points at the
   * primary's id, while the primary row is only read to obtain that id.
   */
  public void updatePrimaryAsStandbySystem(String primarySiteName,
                                           String standbySiteName) throws DataAccessException {
    if (primarySiteName != null && standbySiteName != null) {
      ApplicationModule am = null;
      am = getApplicationModule();
      Transaction txn = getTransaction(am);

      long primarySiteId = geSiteIdBySystemName(primarySiteName);

      long standbySiteTypeID =
        new SiteTypeDAO().getPrimaryKey(SiteType.STANDBY);

      updateSite(standbySiteName, "SiteTypeId", standbySiteTypeID, am);
      updateSite(standbySiteName, "PrimarySiteId", primarySiteId, am);

      txn.commit();
    }
  }

  /**
   * Inserts a site with the PRIMARY type and the creating user in both audit columns.
   * PrimarySiteId is left unset. Returns 0 without writing anything when the name is null.
   */
  public long createPrimarySite(String primarySiteName,
                                String emuser) throws DataAccessException {
    long siteId = 0;
    if (null != primarySiteName) {
      ApplicationModule am = null;
      am = getApplicationModule();
      Transaction txn = getTransaction(am);
      NameValuePairs nm = new NameValuePairs();
      nm.setAttribute("Name", primarySiteName);
      ViewObject vo = findViewObject(am, "Site1");
      if (vo != null) {
        // The name is supplied at row creation through the name-value pairs, before the other
        // attributes are set.
        Row row = vo.createAndInitRow(nm);
        long primarySiteTypeID =
          new SiteTypeDAO().getPrimaryKey(SiteType.PRIMARY);
        row.setAttribute("SiteTypeId", primarySiteTypeID);
        row.setAttribute("CreatedBy", emuser);
        row.setAttribute("ModifiedBy", emuser);
        vo.insertRow(row);
      }
      // Commits before reading the id back by name, so the lookup sees the stored row and returns
      // the id it was given there.
      txn.commit();
      siteId = geSiteIdBySystemName(primarySiteName);
    }
    return siteId;
  }

  /**
   * Inserts a standby row pointing at an already stored primary, and returns the new row's id read
   * back after the commit. Returns 0 without writing when either name is null.
   */
  public long createStandbySite(String primarySiteName, String standbySiteName,
                                String emuser) throws DataAccessException {
    long siteId = 0;
    if (null != primarySiteName && null != standbySiteName) {
      ApplicationModule am = null;
      am = getApplicationModule();
      Transaction txn = getTransaction(am);
      // The primary's id is resolved before the insert so it can be set as PrimarySiteId on the
      // new row.
      long primarySiteId = geSiteIdBySystemName(primarySiteName);

      NameValuePairs nm = new NameValuePairs();
      nm.setAttribute("Name", standbySiteName);
      ViewObject vo = findViewObject(am, "Site1");
      if (vo != null) {
        Row row = vo.createAndInitRow(nm);
        row.setAttribute("PrimarySiteId", primarySiteId);
        long standbySiteTypeID =
          new SiteTypeDAO().getPrimaryKey(SiteType.STANDBY);
        row.setAttribute("SiteTypeId", standbySiteTypeID);
        row.setAttribute("CreatedBy", emuser);
        row.setAttribute("ModifiedBy", emuser);
        vo.insertRow(row);
      }
      txn.commit();
      siteId = geSiteIdBySystemName(standbySiteName);
    }
    return siteId;
  }

  /**
   * Returns every site, cached under the key "*" in the same region as the grouping queries. Site1
   * holds the role as SiteTypeId, so each row's SiteType is resolved through SiteTypeDAO, and the
   * raw type id is kept as well.
   */
  public List<Configuration> getAllSiteConfigurations() throws DataAccessException {
    List<Configuration> siteConfigList = lookupListConfiguration("*");
    if (siteConfigList != null) {
      return siteConfigList;
    }
    siteConfigList = new ArrayList<Configuration>();
    ApplicationModule am = getApplicationModule();
    ViewObject vo = findViewObject(am, "Site1");
    if (vo != null) {
      // Other methods leave view criteria and where clauses on the Site1 view found by name. Both
      // are cleared here so the query is not narrowed by a previous call.
      vo.applyViewCriteria(null);
      vo.setWhereClause(null);
      vo.executeQuery();
      SiteTypeDAO siteTypeDAO = new SiteTypeDAO();
      while (vo.hasNext()) {
        Row row = vo.next();
        String siteName = row.getAttribute("Name").toString();
        String siteIdStr = row.getAttribute("SiteId").toString();
        long siteId = Long.parseLong(siteIdStr);
        String siteTypeIdStr = row.getAttribute("SiteTypeId").toString();
        long siteTypeId = Long.parseLong(siteTypeIdStr);
        long primarySiteId = 0;
        if (null != row.getAttribute("PrimarySiteId")) {
          String primarySiteIDStr = row.getAttribute("PrimarySiteId").toString();
          primarySiteId = Long.parseLong(primarySiteIDStr.toString());
        }
        Configuration siteguardConfiguration = new Configuration();
        siteguardConfiguration.setSiteName(siteName);
        siteguardConfiguration.setSiteId(siteId);
        siteguardConfiguration.setSiteTypeId(siteTypeId);
        siteguardConfiguration.setPrimarySiteId(primarySiteId);
        siteguardConfiguration.setSiteType(siteTypeDAO.getSiteType(siteTypeId));
        siteConfigList.add(siteguardConfiguration);
      }
    }
    addListConfigurationToCache("*", siteConfigList);
    return siteConfigList;
  }

  /**
   * Returns, as strings, the ids of all rows whose PrimarySiteId equals the given id. After
   * reverseSiteDefinitions the new primary points at itself, so its own id is included in that
   * case.
   */
  public ArrayList<String> getStandbyIds(long primarySiteId) throws Exception {
    ArrayList<String> standbyIds = new ArrayList<String>();
    try {
    String[] param = new String[]{"PrimarySiteId"};
    String[] value = new String[]{String.valueOf(primarySiteId)};
    ApplicationModule am = null;
    am = getApplicationModule();
    ViewObject vo = findViewObject(am, "Site1");
    if (null != vo) {
      vo = createViewCriteria(vo, param, value);
      vo.executeQuery();

      while (vo.hasNext()) {
        Row row = vo.next();
        String siteId = row.getAttribute("SiteId").toString();
        LOGGER.info("Standby Site ID: " + siteId + " for primary site : " + primarySiteId);
        standbyIds.add(siteId);
      }

    }
    return standbyIds;
    } catch(Exception e) {
      throw e;
    }
  }

  /**
   * Same filter as getStandbyIds but collects names. The primary's own name appears too when its
   * PrimarySiteId is its own id.
   */
  public ArrayList<String> getStandbySystemNames(long primarySiteId) throws Exception {
    ArrayList<String> standbySystemNames = new ArrayList<String>();
    ApplicationModule am = null;
    String[] param = new String[]{"PrimarySiteId"};
    String[] value = new String[]{String.valueOf(primarySiteId)};
    am = getApplicationModule();
    ViewObject vo = findViewObject(am, "Site1");
    if (null != vo) {
      vo = createViewCriteria(vo, param, value);
      vo.executeQuery();

      while (vo.hasNext()) {
        Row row = vo.next();
        String standbySystemName = row.getAttribute("Name").toString();
        LOGGER.info("Standby System Name : " + standbySystemName +" for primary site : "+primarySiteId);
        standbySystemNames.add(standbySystemName);
      }

    }
    return standbySystemNames;
  }

  /**
   * Removes each Site1 row with the given id and commits. The commit only happens when the view
   * object is found.
   */
  public void deleteSite(long siteId) throws Exception {
    ApplicationModule am = null;
    String[] param = new String[]{"SiteId"};
    String[] value = new String[]{String.valueOf(siteId)};

    am = getApplicationModule();
    Transaction txn = getTransaction(am);
    ViewObject vo = findViewObject(am, "Site1");
    if (vo != null) {
      vo = createViewCriteria(vo, param, value);
      vo.executeQuery();
      while (vo.hasNext()) {
        Row row = vo.next();
        row.remove();
      }
      txn.commit();
    }

  }

  /**
   * Returns the PrimarySiteId of the named site, or 0 when the name is empty or no row matches. If
   * several rows match, the last one wins.
   */
  public long getPrimarySiteId(String standbySiteName) throws Exception {
    long primarySiteId  = 0;
    if (StringUtil.isNotEmpty(standbySiteName)) {
      String[] param = new String[]{"Name"};
      String[] value = new String[]{standbySiteName};

      ApplicationModule am = null;
      am = getApplicationModule();
      ViewObject vo = findViewObject(am, "Site1");

      if (vo != null) {
        vo = createViewCriteria(vo, param, value);

        vo.executeQuery();
        while (vo.hasNext()) {
          Row row = vo.next();
          String primarySiteIdStr = row.getAttribute("PrimarySiteId").toString();
          LOGGER.info("Primary Site Id: " + primarySiteIdStr +" for standby site : "+standbySiteName);
          primarySiteId = Long.parseLong(primarySiteIdStr);
        }
      }
    }
    return primarySiteId;
  }

  /**
   * Returns null when no site has this name, and otherwise the role from the cached name lookup.
   */
  public SiteType getRole(String systemName) throws DataAccessException {
    Configuration config = getConfigurationBySystemName(systemName);
    if (config == null) {
      return null;
    } else {
      return config.getSiteType();
    }
  }

  /**
   * Lists every row of the "SiteTarget1" view without caching. That view supplies the role both as
   * text in Type and as SiteTypeId. Only view criteria are cleared here, so which rows appear
   * depends on the view's own query.
   */
  public List<Configuration> getStaleSiteGuardConfigurations() throws DataAccessException {
    List<Configuration> staleConfigList = new ArrayList<Configuration>();
    
    ApplicationModule am = null;
    am = getApplicationModule();
    ViewObject vo = findViewObject(am, "SiteTarget1");
    if (vo != null) {
      vo.applyViewCriteria(null);     
      vo.executeQuery();
      while (vo.hasNext()) {
        Row row = vo.next();
        String siteName = row.getAttribute("Name").toString();
        String siteIdStr = row.getAttribute("SiteId").toString();
        String siteType = row.getAttribute("Type").toString();
        long siteId = Long.parseLong(siteIdStr);
        String siteTypeIdStr = row.getAttribute("SiteTypeId").toString();
        long siteTypeId = Long.parseLong(siteTypeIdStr);
        
        long primarySiteId = 0;
        if (row.getAttribute("PrimarySiteId") != null) {
          String primarySiteIDStr = row.getAttribute("PrimarySiteId").toString();
          primarySiteId = Long.parseLong(primarySiteIDStr.toString());
        }
        
        Configuration siteguardConfiguration = new Configuration();
        siteguardConfiguration.setSiteName(siteName);
        siteguardConfiguration.setSiteType(SiteType.fromValue(siteType));
        siteguardConfiguration.setSiteId(siteId);
        siteguardConfiguration.setSiteTypeId(siteTypeId);
        siteguardConfiguration.setPrimarySiteId(primarySiteId);
       
        staleConfigList.add(siteguardConfiguration);
      }
    }
    return staleConfigList;
  }
  
  /**
   * Both the keys and the values of the input are treated as system names and combined into one IN
   * list. The result is keyed by primary id, with the site id as value. For example, rows B (id 2,
   * primary 1) and C (id 3, primary 1) produce {1 -> whichever of 2 or 3 is read last}, so a
   * primary with several standbys keeps one. With a null or empty map, no where clause is set
   * here.
   */
  public Map<Long,Long> getSiteIds(Map<String, String> systems) throws DataAccessException{
    
    Map<Long,Long> siteIds=new HashMap<Long,Long>();
    
    ApplicationModule am = null;
    am = getApplicationModule();
    ViewObject vo = findViewObject(am, "Site1");
    
    String whereClause = null;
    if(CollectionUtil.isNotEmpty(systems)){
      StringBuilder sb=new StringBuilder();
      sb.append(" NAME IN ( ");
      sb.append(StringUtil.collectionToDelimitedString(escapeSqlLiterals(systems.keySet()), ",", "'", "'"));
      // The comma joins the key list to the value list, producing one IN list such as 'A','B'.
      sb.append(",");
      sb.append(StringUtil.collectionToDelimitedString(escapeSqlLiterals(systems.values()), ",", "'", "'"));
      sb.append(" ) ");
      whereClause=sb.toString();
    } 
    
    if (vo != null) {
      vo.applyViewCriteria(null);
      if(whereClause!=null){
        vo.setWhereClause(whereClause);
      }
      vo.executeQuery();
      while (vo.hasNext()) {
        Row row = vo.next();      
        String siteIdStr = row.getAttribute("SiteId").toString();      
        long siteId = Long.parseLong(siteIdStr);
                       
        long primarySiteId = 0;
        if (null != row.getAttribute("PrimarySiteId")) {
          String primarySiteIDStr = row.getAttribute("PrimarySiteId").toString();
          primarySiteId = Long.parseLong(primarySiteIDStr.toString());
      
          // Rows whose PrimarySiteId equals their own id, as a primary has after a reversal, are
          // left out of the map.
          if(primarySiteId!=siteId){
            siteIds.put(primarySiteId, siteId);
          }
        }
      }
    }
    return siteIds;
  }
  /**
   * Returns the input names that have no Site1 row, in input order. For example, input [A, X] with
   * only A stored gives [X]. A name repeated in the input is repeated in the result.
   */
  public List<String> getInvalidSites(Collection<String> systems) throws DataAccessException{
    List<String> nonExistentSites= new ArrayList<String>();
    List<String> availableSites= new ArrayList<String>();
     
    ApplicationModule am = null;
    am = getApplicationModule();
    ViewObject vo = findViewObject(am, "Site1");
    
    String whereClause = null;
    if(CollectionUtil.isNotEmpty(systems)){
      StringBuilder sb=new StringBuilder();
      sb.append(" NAME IN ( ");
      sb.append(StringUtil.collectionToDelimitedString(escapeSqlLiterals(systems), ",", "'", "'"));      
      sb.append(") ");
      whereClause=sb.toString();
    } 
    
    if (vo != null) {
      vo.applyViewCriteria(null);
      if(whereClause!=null){
        vo.setWhereClause(whereClause);
      }
      vo.executeQuery();
      while (vo.hasNext()) {
        Row row = vo.next();      
        String siteName = row.getAttribute("Name").toString();      
        availableSites.add(siteName);
      }
      
    }
    
    // Matching uses exact string equality against the names read back, so a name that differs only
    // in letter case counts as missing.
    for (String system : systems) 
    {
      if(!availableSites.contains(system))
        nonExistentSites.add(system);      
    }
    
    return nonExistentSites;
  }

  /**
   * Returns pairs of (primary name, standby name) from the "SiteMapping1" view, optionally limited
   * to the given standby names. A list of entries is used rather than a Map so that one primary
   * can appear once for each of its standbys.
   */
  public List<Map.Entry<String, String>> getSiteMapping(Collection<String> standbySystems) throws DataAccessException {
    List<Map.Entry<String,String>> siteMap = new ArrayList<Map.Entry<String,String>>();
    ApplicationModule am = null;
    am = getApplicationModule();
    ViewObject vo = findViewObject(am, "SiteMapping1");
    String whereClause = null;
    if(CollectionUtil.isNotEmpty(standbySystems)){
      StringBuilder sb=new StringBuilder();
      sb.append(" STANDBY_SITE_NAME IN ( ");
      sb.append(StringUtil.collectionToDelimitedString(escapeSqlLiterals(standbySystems), ",", "'", "'"));      
      sb.append(") ");
      whereClause=sb.toString();
    } 
    
    if (vo != null) {      
      if(whereClause!=null){
        vo.setWhereClause(whereClause);
      } else {
        // With no filter, the where clause is cleared explicitly so that a filter set by an
        // earlier call does not narrow this query.
        vo.setWhereClause(null);
      }
      vo.executeQuery();
      while (vo.hasNext()) {
        Row row = vo.next();
        String primarySiteName = row.getAttribute("PrimarySiteName").toString();
        String standbySiteName = row.getAttribute("StandbySiteName").toString();
        Map.Entry<String,String> entry=new AbstractMap.SimpleEntry<String, String>(primarySiteName, standbySiteName);
        siteMap.add(entry);
      }
      
    }
    return siteMap;
  }

  // Doubles single quotes so a value can be embedded in an SQL string literal.
  private static String escapeSqlLiteral(String value) {
    // Null passes through unchanged, so a null name becomes the text "null" when concatenated
    // rather than raising an exception here.
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Returns null for a null input. Otherwise it returns a new list in the same order with each
   * element escaped, and the input collection is left unchanged.
   */
  private static List<String> escapeSqlLiterals(Collection<String> values) {
    if (values == null) {
      return null;
    }
    List<String> escaped = new ArrayList<String>();
    for (String value : values) {
      escaped.add(escapeSqlLiteral(value));
    }
    return escaped;
  }

  private void addListConfigurationToCache(String whereClause, List<Configuration> configurations) {
    // Stores the list under the "SiteDetails1" region, keyed by the where clause text or by "*".
    CacheManager.addToCache(configurations, "SiteDetails1", whereClause);
  }

  private List<Configuration> lookupListConfiguration(String whereClause) {
    // Callers treat a null result as a cache miss and fall back to a database query.
    return (List<Configuration>) CacheManager.getFromCache("SiteDetails1", whereClause);
  }
  
  private void addConfigurationToCache(Configuration configuration) {
    // Keyed by the "SiteName" attribute and the site's own name, matching how lookupConfiguration
    // probes with the caller's system name.
    CacheManager.addToCache(configuration, "SiteDetails1", "SiteName", configuration.getSiteName());
  }

  private Configuration lookupConfiguration(String systemName) {
    // Returns null on a miss, and getConfigurationBySystemName then queries the view by name.
    return (Configuration) CacheManager.getFromCache("SiteDetails1", "SiteName", systemName);
  }
  
}
