/*
 * Serves service-type, service-family and service-category metadata, read through JDBC from the
 * CFW_* tables using the connection held by the current CfwContext. fetchServiceFamilies builds
 * the family-and-type tree once and stores it in the CfwCacheUtil session cache. The FromUserCache
 * helpers read that tree back and refetch when the cache is empty, when the metadata is flagged
 * dirty, or when a requested family is absent. The lookups by request action, by resource provider
 * type, for GUIDs, for showcase categories and for instance target types query the database
 * directly. Several of them add filters by splicing conditions into SQL text in front of the AND
 * 1=1 marker. Enablement filtering combines ServiceFamilyManager checks with the family handler's
 * isLicensed result through isServiceTypeEnabled.
 */
package oracle.sysman.cfw.core.model.impl.servicetype;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.metric.CfwMetricUtils;
import oracle.sysman.cfw.core.model.impl.servicecategory.ServiceCategoryImpl;
import oracle.sysman.cfw.core.model.impl.servicefamily.ServiceFamilyImpl;
import oracle.sysman.cfw.core.model.util.CfwCacheUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.ServiceArtifact;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizeUtil;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.metric.CfwCloudMetric;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.servicecategory.ServiceCategory;
import oracle.sysman.emInternalSDK.cfw.core.servicefamily.ServiceFamily;
import oracle.sysman.emInternalSDK.cfw.core.servicefamily.ServiceFamilyManager;
import oracle.sysman.emInternalSDK.cfw.core.servicefamily.ServiceFamilyManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicefamily.handler.AbstractServiceFamilyHandler;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.common.ServiceArtifactImpl;
import oracle.sysman.sdkImpl.cfw.core.util.CfwCorePojoUtil;

/**
 * Its only fields are constant strings, and all cached data lives in the CfwCacheUtil session
 * cache under CFW_SERVICE_FAMILIES_CACHE_OBJ. Every database-backed method therefore depends on
 * CfwContext.getContext() returning a context with an open connection.
 */
public class ServiceTypeManagerImpl implements ServiceTypeManager
{
  // Logger
  private static final Logger LOGGER = Logger.getLogger(ServiceTypeManagerImpl.class);
  /**
   * Text the filter builders search for when they add a table to the FROM list. Replacing it with
   * ' ,CFW_ACTIONS raction  WHERE ' puts the join table just before the conditions. It occurs once
   * in the base query, and String.replace rewrites every occurrence it finds.
   */
  private static final String WHERE_CLAUSE                     = " WHERE ";
  /**
   * Always-true marker that closes the condition list. A filter is added by replacing the marker
   * with the new condition followed by the marker, so the marker survives and the next filter
   * lands after the previous one. Example: a family filter turns the tail into ' AND
   * UPPER(family.NAME) = ?  AND 1=1  ORDER BY ...'. A request action then inserts its test after
   * the family test, so the placeholder order matches the order of paramList.
   */
  private static final String WHERE_CLAUSE_SEPARATOR                     = " AND 1=1 ";
  
  /**
   * Yields one row per pair of service type and instance target type, because
   * CFW_SERVICE_INST_TYPES can hold several rows per type. ORDER BY SERVICE_TYPE_ID keeps those
   * rows adjacent, which getServiceTypesFromQuery needs in order to fold them into one
   * ServiceType. The first thirteen columns are read by position, so their order here must not
   * change.
   */
  private final String m_getAllServiceTypesSQL      = "select svc.NAME, svc.FAMILY_ID, svc.VIEW_ID, metadata.NAME_RSRC_ID, " +
      "metadata.DEFAULT_NAME, metadata.ISDLF, metadata.SUBSYSTEM, metadata.resource_bundle, metadata.DESC_RSRC_ID, metadata.DEFAULT_DESCRIPTION, "+
      " svc.ICON, insttypes.SERVICE_INST_TARGET_TYPE as INST_TARGET_TYPE, family.NAME, svc.ADAPTER_SERVICE, svc.service_type_id "+
      " FROM CFW_SERVICE_TYPES svc, CFW_ENTITY_METADATA metadata, CFW_SERVICE_INST_TYPES insttypes, CFW_SERVICE_FAMILIES family "+
      " WHERE  metadata.ENTITY_METADATA_ID = svc.METADATA_ID AND svc.SERVICE_TYPE_ID = insttypes.SERVICE_TYPE_ID "+
      " AND svc.FAMILY_ID = family.FAMILY_ID "+WHERE_CLAUSE_SEPARATOR+" ORDER BY svc.SERVICE_TYPE_ID ";
  
  /**
   * Keys of the map returned by getServiceArtifactGuids, read back by both access checks.
   */
  public final String SERVICE_TYPE_GUID = "SERVICE_TYPE_GUID";
  public final String SERVICE_FAMILY_GUID = "SERVICE_FAMILY_GUID";


  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager#getAllServiceTypes()
   */
  @Override
  public List<ServiceType> getAllServiceTypes() throws CfwException
  {
    // A null family name makes the cache helper walk every cached family. Both flags set to true
    // keep only families enabled for the user and types whose family handler reports them
    // licensed.
    return getServiceTypesFromUserCache(null, true, true);
  }

  @Override
  public List<ServiceType> getServiceTypes(String serviceFamily) throws CfwException
  {
    // Same filtering as getAllServiceTypes, restricted to one family. The cache looks that family
    // up by its exact key, so the name must match the case of the stored family NAME.
    return getServiceTypesFromUserCache(serviceFamily, true, true);
  }

  /**
   * @deprecated It should not be used for new requests.
   *
   */
  @Deprecated
  public List<ServiceType> getAllRegisteredServiceTypes(String serviceFamily) throws CfwException
  {
    // With both flags false, this returns every cached type of the family, whether or not the
    // family is enabled for the user or the type is licensed.
    return getServiceTypesFromUserCache(serviceFamily, false, false);
  }

  /**
   * Backed by the database rather than the cache, because the action filter needs a join with
   * CFW_ACTIONS. This overload does not test the allow_admin_template column.
   */
  public List<ServiceType> getServiceTypes(String serviceFamily, String requestAction) throws CfwException
  {
    return getServiceTypesForRequestAction(serviceFamily, requestAction, false, false, true, true);
  }

  public List<ServiceType> getServiceTypes(String serviceFamily, String requestAction, boolean allowAdminTemplate) 
      throws CfwException
  {
    // Adds the allow_admin_template test: true matches rows whose column is 1, and false matches
    // rows whose column is 0.
    return getServiceTypesForRequestAction(serviceFamily, requestAction, true, allowAdminTemplate, true, true);
  }

  /**
   * Builds the query by splicing optional filters into m_getAllServiceTypesSQL, runs it, then
   * drops unlicensed types. When the family check fails it returns null rather than an empty list,
   * so callers must handle both a null and an empty result.
   */
  private List<ServiceType> getServiceTypesForRequestAction(String serviceFamily, String requestAction,
      boolean checkAllowAdminTemplate, boolean allowAdminTemplateFlag, boolean fetchEnabledServiceTypesOnly, boolean fetchOnlyIfFamilyEnabled) 
          throws CfwException
  {
    ServiceFamilyManager familyMgr = ServiceFamilyManagerFactory.getFactoryInstance().getServiceFamilyManager(CfwContext.getContext());
    
    // The condition reduces to fetchOnlyIfFamilyEnabled being set and the family not being
    // enabled. Both public callers pass true, so a family for which isServiceFamilyEnabled returns
    // false yields null. This path uses isServiceFamilyEnabled, not the per-user check used by the
    // cache path.
    if (fetchOnlyIfFamilyEnabled && (!fetchOnlyIfFamilyEnabled || !familyMgr.isServiceFamilyEnabled(serviceFamily)))
    {
      return null;
    }
  
    ArrayList<Object> paramList = null;
    String getServiceTypesSQL = m_getAllServiceTypesSQL;

    // The family match ignores case: SQL upper-cases the column and Java upper-cases the argument,
    // so 'abc' and 'ABC' select the same rows.
    if(serviceFamily != null && !"".equals(serviceFamily))
    {
      getServiceTypesSQL = getServiceTypesSQL.replace(WHERE_CLAUSE_SEPARATOR, " AND UPPER(family.NAME) = ? "+WHERE_CLAUSE_SEPARATOR);
      if(paramList == null)
      {
        paramList = new ArrayList<>();
      }
      paramList.add(serviceFamily.toUpperCase(Locale.US));
    }

    if(requestAction != null && !"".equals(requestAction))
    {
      // Adds CFW_ACTIONS to the FROM list by rewriting the single ' WHERE ' in the query. Because
      // replace rewrites every occurrence, no condition spliced in before this point may contain '
      // WHERE '.
      getServiceTypesSQL = getServiceTypesSQL.replace(WHERE_CLAUSE, " ,CFW_ACTIONS raction "+WHERE_CLAUSE);
      // Joins actions to the service type and filters on the upper-cased action name. Its
      // placeholder follows the family placeholder, which matches the order in which values go
      // into paramList.
      getServiceTypesSQL = getServiceTypesSQL.replace(WHERE_CLAUSE_SEPARATOR, " AND UPPER(raction.ACTION_NAME) = ? and svc.SERVICE_TYPE_ID = raction.SERVICE_TYPE_ID "+WHERE_CLAUSE_SEPARATOR);
      if(paramList == null)
      {
        paramList = new ArrayList<>();
      }
      paramList.add(requestAction.toUpperCase(Locale.US));
      if(checkAllowAdminTemplate == true)
      {
        // The replaced marker begins with a space, and the text before it already ends with one.
        // The inserted 'AND', which has no leading space, is therefore still separated from the
        // previous condition.
        getServiceTypesSQL = getServiceTypesSQL.replace(WHERE_CLAUSE_SEPARATOR, "AND raction.allow_admin_template = ? "+WHERE_CLAUSE_SEPARATOR);
        // Bound through setInt as 1 or 0. Integer is the only non-String type the parameter loop
        // binds.
        Integer flag = (allowAdminTemplateFlag == true)?1:0;
        paramList.add(flag);
      }
    }

    // An empty result comes back as the immutable Collections.emptyList(). The filter loop below
    // never calls remove on it, because that list has no elements.
    List<ServiceType> svcTypes = getServiceTypesFromQuery(paramList, getServiceTypesSQL);

    // Keep only the service types which are enabled.
    if (fetchEnabledServiceTypesOnly && null != svcTypes)
    {
      // Passing false skips a second family check, since both callers already went through the
      // family gate above; only the handler's isLicensed decides. Removing through the iterator
      // avoids a ConcurrentModificationException while walking the same list.
      Iterator itr = svcTypes.iterator();
      while (itr.hasNext())
      {
        ServiceType svcType = (ServiceType) itr.next();
        if (!isServiceTypeEnabled(new ServiceArtifactImpl(svcType.getFamily(), svcType.getSummary().getInternalName()), false))
        {
          itr.remove();
        }
      }
    }
    return svcTypes;
  }

  /**
   * Lists the types linked to a resource provider target type through
   * cfw_service_rsrc_prov_mapping, with no family or license filtering. A null or empty provider
   * type runs the unmodified base query and returns every type.
   */
  public List<ServiceType> getServiceTypes(String resourceProviderType, boolean includeChildProviderTypes)
  throws CfwException
  {
    ArrayList<Object> paramList = null;
    String getServiceTypesSQL = m_getAllServiceTypesSQL;

    // Add the search condition to query only service types that support the specified resource provider type
    if (!CfwCoreModelUtil.isNullOrEmpty(resourceProviderType))
    {
      if(paramList == null)
      {
        paramList = new ArrayList<>();
      }
      if (includeChildProviderTypes)
      {
        // With child types included, a provider row matches when either its own target_type or its
        // parent_target_type equals the argument. The same value is therefore bound twice, once
        // per placeholder. The comparison is exact and does not upper-case either side.
        getServiceTypesSQL = getServiceTypesSQL.replace(WHERE_CLAUSE_SEPARATOR, 
            " AND svc.SERVICE_TYPE_ID IN "+
            "(SELECT service_type_id FROM cfw_service_rsrc_prov_mapping WHERE rsrc_prov_type_id IN "+
            " (SELECT RSRC_PROV_TYPE_ID FROM cfw_rsrc_prov_types WHERE target_type=? OR parent_target_type=? " +
            " ))"+WHERE_CLAUSE_SEPARATOR);
        paramList.add(resourceProviderType);
        paramList.add(resourceProviderType);
      }
      else
      {
        getServiceTypesSQL = getServiceTypesSQL.replace(WHERE_CLAUSE_SEPARATOR, 
            " AND svc.SERVICE_TYPE_ID IN "+
            "(SELECT service_type_id FROM cfw_service_rsrc_prov_mapping WHERE rsrc_prov_type_id IN "+
            " (SELECT RSRC_PROV_TYPE_ID FROM cfw_rsrc_prov_types WHERE target_type=? " +
            " ))"+WHERE_CLAUSE_SEPARATOR);
        paramList.add(resourceProviderType);
      }
    }
    return getServiceTypesFromQuery(paramList, getServiceTypesSQL);
  }

  /**
   * Runs the assembled SQL and folds its rows into ServiceType objects. It closes the statement
   * and result set it opens in finally, and leaves the context's connection open.
   */
  private List<ServiceType> getServiceTypesFromQuery(ArrayList<Object> paramList, String getServiceTypesSQL)
  throws CfwException
  {
    ResultSet rs = null;
    PreparedStatement ps = null;
    // Callers receive this immutable empty list when no rows match. It is replaced by a mutable
    // list only when the first type is found.
    List<ServiceType> serviceTypes = Collections.emptyList();
    try
    {
      // Throws CfwException when no context or connection is available, before prepareStatement
      // can be reached.
      if (null == CfwContext.getContext())
      {
        LOGGER.warning("Context is not set", new Object[0]);
        throw new CfwException("Context is not set");
      }
      if(null == CfwContext.getContext().getConnection())
      {
        LOGGER.warning("Connection is null", new Object[0]);
        throw new CfwException("Connection is null");
      }

      ps = CfwContext.getContext().getConnection().prepareStatement(getServiceTypesSQL);

      // Binds values in list order starting at index 1. A value that is neither String nor Integer
      // is not bound, but the counter still advances, so later values keep their positions.
      if(paramList != null)
      { 
        int paramCounter = 1;
        for(Object param: paramList)
        {
          if(param instanceof String)
          {
            ps.setString(paramCounter, (String)param);      
          }
          else if(param instanceof Integer)
          {
            ps.setInt(paramCounter, (Integer)param);      
          }
          paramCounter++;
        }
      }

      rs = ps.executeQuery();
      ServiceType serviceType =null;
      // State carried across rows: serviceTypeKey holds the NAME of the previous row, and
      // targetTypes holds the list given to the ServiceTypeImpl built for that row.
      List<String> targetTypes = null;
      String serviceTypeKey = null;
      if(null != rs)
      {
        while(rs.next())
        {
          int columnIndex = 0;
          String displayName = null,description = null;
          columnIndex++;
          String internalName = rs.getString(columnIndex);
          // A row that repeats the previous NAME only adds another instance target type. Example:
          // rows (A, t1), (A, t2), (B, t3) produce two entries, A with [t1, t2] and B with [t3].
          // Grouping depends on the ORDER BY; rows of one name separated by a different name would
          // produce a second entry.
          if(serviceTypeKey != null && serviceTypeKey.equals(internalName))
          {
            String targetType = rs.getString("INST_TARGET_TYPE");
            targetTypes.add(targetType);
            continue;
          }
          else
          {
            serviceTypeKey = internalName;
            columnIndex++;
            Long familyId = rs.getLong(columnIndex);
            columnIndex++;
            String viewId = rs.getString(columnIndex);
            columnIndex++;
            String nameRsrcId = rs.getString(columnIndex);
            columnIndex++;
            String defaultName = rs.getString(columnIndex);
            columnIndex++;
            // An ISDLF value of 1 selects DLF lookup by subsystem. Any other value, including SQL
            // NULL read as 0, selects resource-bundle lookup with the context locale.
            boolean isDlf = rs.getInt(columnIndex) == 1;
            columnIndex++;
            String subSystem = rs.getString(columnIndex);
            columnIndex++;
            String rscBundle = rs.getString(columnIndex);
            columnIndex++;
            String descRscId = rs.getString(columnIndex);
            columnIndex++;
            String defaultDesc = rs.getString(columnIndex);
            columnIndex++;
            String icon = rs.getString(columnIndex);
            if(isDlf)
            {
              displayName = LocalizableString.getLocalizableStringForDLF(nameRsrcId, subSystem, defaultName).getLocalizedString();
              description = LocalizableString.getLocalizableStringForDLF(descRscId, subSystem, defaultDesc).getLocalizedString();
            }
            else
            {
              // The bundle path passes the context locale explicitly, with DEFAULT_NAME or
              // DEFAULT_DESCRIPTION as the final argument.
              displayName = LocalizeUtil.getLocalizedString(CfwContext.getContext().getLocale(),nameRsrcId, rscBundle,
                  null, defaultName);
              description = LocalizeUtil.getLocalizedString(CfwContext.getContext().getLocale(),descRscId, rscBundle,
                  null, defaultDesc);
            }
            // Positions continue from ICON at 11: INST_TARGET_TYPE is 12 and family.NAME is 13.
            // Inserting a column into the SELECT ahead of these shifts every positional read.
            columnIndex++;
            String targetType = rs.getString(columnIndex);
            // Each new type gets a fresh list. Later rows with the same NAME append to this list
            // through the targetTypes variable.
            targetTypes = new ArrayList<>();
            targetTypes.add(targetType);
            columnIndex++;
            String family = rs.getString(columnIndex);
            // The last two columns are read by label, so they do not depend on the position
            // counter.
            boolean adapterService = rs.getInt("ADAPTER_SERVICE") == 1;
            Long serviceTypeId = rs.getLong("SERVICE_TYPE_ID");
            serviceType = new ServiceTypeImpl(serviceTypeId, internalName,familyId,targetTypes, viewId,displayName,
                description, family, adapterService);
            ((ServiceTypeImpl)serviceType).setIcon(icon);
            // Swaps the immutable empty list for a mutable one on the first new type. After that,
            // isEmpty stays false for the rest of the loop.
            if(serviceTypes.isEmpty())
            {
              serviceTypes = new ArrayList<>();
            }
          }
          // Reached only on the first row of each type, so each type is added once.
          serviceTypes.add(serviceType);
        }
      }
    }
    catch(SQLException sqe)
    {
      // SQL failures are logged at severe level here, while the other query methods log them at
      // warning.
      LOGGER.severe(sqe.getMessage(), sqe);
      throw new CfwException(sqe);
    }
    catch(Exception e)
    {
      LOGGER.severe(e.getMessage(), e);
      throw new CfwException(e);	
    }
    finally
    {
      // Closing in finally releases the cursor and the statement on success and on every exception
      // path.
      JDBCUtil.close(rs);
      JDBCUtil.close(ps);
    }
    return serviceTypes;
  }

  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager#getServiceType(java.lang.String)
   */
  @Override
  public ServiceType getServiceType(String serviceName) throws CfwException 
  {
    // Answered from the session cache, not the database; getServiceTypeFromUserCache describes how
    // a miss is handled.
    return getServiceTypeFromUserCache(serviceName);
  }

  public List<ServiceFamily> getAllRegisteredServiceFamilies(boolean excludeDisabledOnPortal) throws CfwException 
  {
    // Does not check whether the family is enabled, only optionally whether it is enabled for the
    // user, and drops no type for licensing.
    return getAllServiceFamilies(false, excludeDisabledOnPortal, false);
  }

  public List<ServiceFamily> getAllServiceFamilies() throws CfwException 
  {
    // Keeps families that pass isServiceFamilyEnabled and, within each, only licensed types.
    return getAllServiceFamilies(true, false, true);
  }

  /**
   * Walks the cached family map in its insertion order, which is by display weight. It calls
   * remove on the type list obtained from each clone() result, not on the cached entry.
   */
  private List<ServiceFamily> getAllServiceFamilies(boolean fetchEnabledFamiliesOnly, 
      boolean fetchEnabledFamiliesForUser, boolean fetchEnabledServiceTypesOnly) throws CfwException
      {
    List<ServiceFamily> allServiceFamilies = new ArrayList<>();  	
    ServiceFamilyManager familyMgr = ServiceFamilyManagerFactory.getFactoryInstance().getServiceFamilyManager(CfwContext.getContext());

    // Each call to getAllFamiliesFromUserCache may query the database again while the metadata is
    // flagged dirty. This method makes two such calls here, plus one per family inside the loop.
    if(null != getAllFamiliesFromUserCache())
    {
      for(String familyName : getAllFamiliesFromUserCache().keySet())
      {
        // Reduces to two skip cases: fetchEnabledFamiliesOnly is set and the family is not
        // enabled, or fetchEnabledFamiliesForUser is set and the family is not enabled for the
        // user.
        if((fetchEnabledFamiliesOnly && (!fetchEnabledFamiliesOnly || !familyMgr.isServiceFamilyEnabled(familyName)))
                || (fetchEnabledFamiliesForUser && (!fetchEnabledFamiliesForUser || !familyMgr.isServiceFamilyEnabledForUser(familyName))))
        {
          continue;
        }
        try 
        {
          ServiceFamily svcFamily = getAllFamiliesFromUserCache().get(familyName).clone();
          allServiceFamilies.add(svcFamily);
          
          if (null != svcFamily.getAssociatedServiceTypes())
          {
            // Only the handler's isLicensed is consulted for each type. Family enablement is
            // covered by the flags above, because the one caller that filters types also filters
            // families.
            Iterator itr = svcFamily.getAssociatedServiceTypes().iterator();
            while (itr.hasNext())
            {
              ServiceType svcType = (ServiceType) itr.next();

              // Fetch only those entries which are enabled.
              if (fetchEnabledServiceTypesOnly && !isServiceTypeEnabled(new ServiceArtifactImpl(svcType.getFamily(), svcType.getSummary().getInternalName()), false))
              {
                itr.remove();
              }
            }
          }
        }
        catch (CloneNotSupportedException cnse)
        {
          // A family whose clone fails is logged and left out. The add runs after clone, so no
          // partial entry remains.
          LOGGER.warning(cnse.getMessage(), cnse);
        }
      }
    }

    return allServiceFamilies;
      }

  /**
   * This method calls getServiceArtifactGuids and extracts the records for the given service type,
   * checking the GlobalID(SVC_GUID) of the ServiceType and the ServiceFamily(SF_GUID).
   * Returns TRUE if both of them have some valid value i.e. non null and non empty,
   * FALSE otherwise.
   */
  public boolean checkServiceTypeAndFamilyAccess(String serviceType) throws CfwException
  {
    // Any failure inside getServiceArtifactGuids propagates as CfwException instead of returning
    // false.
    Map<String, String> map = getServiceArtifactGuids(serviceType);
    if(map == null || map.isEmpty())
    {
      return false;
    }
    String svcGuid =  map.get(SERVICE_TYPE_GUID);
    String famGuid = map.get(SERVICE_FAMILY_GUID);
    // True only when the type exists and both SVC_GUID and SF_GUID are non-null, non-empty
    // strings.
    return (svcGuid == null || svcGuid.isEmpty() || famGuid == null || famGuid.isEmpty())?false:true;
  }

  /**
   * Checks that the current connection has manage privilege on both the service type and its family.
   */
  public boolean checkServiceTypeAndFamilyManageAccess(String serviceType) throws CfwException
  {
    boolean access = false;
    String svcGuid = null, famGuid = null;
    Map<String, String> map = null;
    Connection conn = CfwContext.getContext().getConnection();
    // A null or empty type name skips the lookup and returns false.
    if(serviceType!=null && !serviceType.isEmpty())
    {
      map = getServiceArtifactGuids(serviceType);
      if(map == null || map.isEmpty())
      {
        return false;
      }
      svcGuid =  map.get(SERVICE_TYPE_GUID);
      famGuid = map.get(SERVICE_FAMILY_GUID);
      // Both privileges are checked on the current connection: MANAGE_CFW_SVC_FAMILY against the
      // family GUID and MANAGE_CFW_SVC_TYPE against the type GUID. Access requires both.
      boolean famPriv = PrivilegesUtil.checkPrivilegeOnRsc(conn,famGuid,"MANAGE_CFW_SVC_FAMILY");
      boolean svcPriv = PrivilegesUtil.checkPrivilegeOnRsc(conn,svcGuid,"MANAGE_CFW_SVC_TYPE");
      access = famPriv&&svcPriv; 
    }
    return access;
  }


  /**
   * Returns the GUIDs of the given service type and of its service family,
   * keyed by SERVICE_TYPE_GUID and SERVICE_FAMILY_GUID.
   */
  public Map<String, String> getServiceArtifactGuids(String serviceType) throws CfwException
  {
    ResultSet rs = null;
    PreparedStatement ps = null;
    // Stays empty when no row matches. With several rows, each row overwrites both keys, so the
    // last row wins.
    Map<String, String> serviceArtifactGuids = new HashMap<>();

    String getServiceArtifactGuids = "select svcType.SVC_GUID, svcFamily.SF_GUID "+
        " FROM CFW_SERVICE_FAMILIES svcFamily, CFW_SERVICE_TYPES svcType "+
        " where svcType.NAME=? AND "+
        " svcType.FAMILY_ID=svcFamily.FAMILY_ID ";
    try
    {
      if (null == CfwContext.getContext())
      {
        LOGGER.warning("Context is not set", new Object[0]);
        throw new CfwException("Context is not set");
      }
      if(null == CfwContext.getContext().getConnection())
      {
        LOGGER.warning("Connection is null", new Object[0]);
        throw new CfwException("Connection is null");
      }

      ps = CfwContext.getContext().getConnection().prepareStatement(getServiceArtifactGuids);
      // The argument is upper-cased but NAME is compared as stored, so only names stored in upper
      // case match. A null serviceType throws NullPointerException here, which the general catch
      // logs and wraps in CfwException.
      ps.setString(1, serviceType.toUpperCase(Locale.ENGLISH));
      rs = ps.executeQuery();
      if(null != rs)
      {
        while(rs.next())
        {
          String serviceTypeGuid = rs.getString("SVC_GUID");
          String serviceFamilyGuid = rs.getString("SF_GUID");
          serviceArtifactGuids.put(SERVICE_TYPE_GUID, serviceTypeGuid);
          serviceArtifactGuids.put(SERVICE_FAMILY_GUID, serviceFamilyGuid);
        }
      }
    }
    catch(SQLException sqe)
    {
      LOGGER.warning(sqe.getMessage(), sqe);
      throw new CfwException(sqe);
    }
    catch(Exception e)
    {
      LOGGER.warning(e.getMessage(), e);
      throw new CfwException(e);	
    }
    finally
    {
      JDBCUtil.close(ps,rs);
    }
    return serviceArtifactGuids;
  }

  /**
   * Returns the GUID of the given service family, or null if it is not found.
   * @deprecated
   */
  @Deprecated
  public String getServiceFamilyGuid(String serviceFamily) throws CfwException
  {
    ResultSet rs = null;
    PreparedStatement ps = null;

    // Unlike the type lookup, the family name is bound exactly as given, so its case must match
    // the stored value.
    String getServiceFamilyGuidSQL = "select svcFamily.SF_GUID "+
        " FROM CFW_SERVICE_FAMILIES svcFamily "+
        " WHERE svcFamily.NAME=? ";

    try
    {
      if (null == CfwContext.getContext())
      {
        LOGGER.warning("Context is not set", new Object[0]);
        throw new CfwException("Context is not set");
      }
      if(null == CfwContext.getContext().getConnection())
      {
        LOGGER.warning("Connection is null", new Object[0]);
        throw new CfwException("Connection is null");
      }

      ps = CfwContext.getContext().getConnection().prepareStatement(getServiceFamilyGuidSQL);
      ps.setString(1, serviceFamily);
      rs = ps.executeQuery();

      if(null == rs)
      {
        return null;
      }

      // Only the first matching row is read. With no rows, the method falls through and returns
      // null after finally has closed both resources.
      if(rs.next())
      {
        return rs.getString("SF_GUID");
      }
    }
    catch(SQLException sqe)
    {
      LOGGER.warning(sqe.getMessage(), sqe);
      throw new CfwException(sqe);
    }
    catch(Exception e)
    {
      LOGGER.warning(e.getMessage(), e);
      throw new CfwException(e);	
    }
    finally
    {
      JDBCUtil.close(ps,rs);
    }
    return null;
  }

  /**
   * Builds one ServiceCategory per CFW_SERVICE_CATEGORIES row, in CATEGORY_ID order. Each
   * category's showcase families come from a separate getServicesShowcase query, which runs while
   * the outer result set is still open.
   */
  public List<ServiceCategory> getAllServiceCategoriesShowcase() throws CfwException
  {
    ResultSet rs = null;
    PreparedStatement ps = null;
    List<ServiceCategory> allServiceCategories = new ArrayList<> ();

    String getAllServiceCategories = " select svc.NAME, svc.CATEGORY_ID, metadata.NAME_RSRC_ID, "+
        " metadata.DEFAULT_NAME, metadata.ISDLF, metadata.SUBSYSTEM, metadata.resource_bundle, "+
        "metadata.DESC_RSRC_ID, metadata.DEFAULT_DESCRIPTION "+
        "FROM CFW_SERVICE_CATEGORIES svc, CFW_ENTITY_METADATA metadata "+
        " where metadata.ENTITY_METADATA_ID = svc.METADATA_ID "+
        " ORDER BY svc.CATEGORY_ID";
    try
    {
      if (null == CfwContext.getContext())
      {
        LOGGER.warning("Context is not set", new Object[0]);
        throw new CfwException("Context is not set");
      }
      if(null == CfwContext.getContext().getConnection())
      {
        LOGGER.warning("Connection is null", new Object[0]);
        throw new CfwException("Connection is null");
      }

      ps = CfwContext.getContext().getConnection().prepareStatement(getAllServiceCategories);
      rs = ps.executeQuery();
      if(null != rs)
      {
        while(rs.next())
        {
          int columnIndex = 0;
          String displayName = null, description = null;
          columnIndex++;
          String internalName = rs.getString(columnIndex);
          columnIndex++;
          Long categoryId = rs.getLong(columnIndex);
          columnIndex++;
          String nameRsrcId = rs.getString(columnIndex);
          columnIndex++;
          String defaultName = rs.getString(columnIndex);
          columnIndex++;
          boolean isDlf = rs.getInt(columnIndex) == 1;
          columnIndex++;
          String subSystem = rs.getString(columnIndex);
          columnIndex++;
          String rscBundle = rs.getString(columnIndex);
          columnIndex++;
          String descRscId = rs.getString(columnIndex);
          columnIndex++;
          String defaultDesc = rs.getString(columnIndex);
          if(isDlf)
          {
            displayName = LocalizableString.getLocalizableStringForDLF(nameRsrcId, subSystem, defaultName).getLocalizedString();
            description = LocalizableString.getLocalizableStringForDLF(descRscId, subSystem, defaultDesc).getLocalizedString();
          }
          else
          {
            // Bundle lookups here go through LocalizableString without passing the context locale,
            // unlike getServiceTypesFromQuery and fetchServiceFamilies.
            displayName = LocalizableString.getLocalizableString(nameRsrcId, rscBundle, defaultName).getLocalizedString();
            description = LocalizableString.getLocalizableString(descRscId, rscBundle, defaultDesc).getLocalizedString();
          }

          // Uses categoryId as the bind value for the nested showcase query, so each category
          // triggers one more statement.
          ServiceCategory serviceCategory= new ServiceCategoryImpl(internalName,displayName, description, getServicesShowcase(categoryId), categoryId);

          allServiceCategories.add(serviceCategory);
        }
      }
    }
    catch(SQLException sqe)
    {
      LOGGER.warning(sqe.getMessage(), sqe);
      throw new CfwException(sqe);
    }
    catch(Exception e)
    {
      LOGGER.warning(e.getMessage(), e);
      throw new CfwException(e);	
    }
    finally
    {
      JDBCUtil.close(ps,rs);
    }
    return allServiceCategories;
  }

  /**
   * Groups the showcase rows of one category into families. Rows arrive in SERVICE_SHOWCASE_ID
   * order, and consecutive rows with the same family name join the family built last. The (+)
   * outer join lets a row lack family metadata; those columns then read as null, or as 0 for
   * ISDLF.
   */
  private List<ServiceFamily> getServicesShowcase(Long categoryId) throws CfwException
  {
    ResultSet rs = null;
    PreparedStatement ps = null; 

    List<ServiceFamily> allServiceFamilies = new ArrayList<> ();
    // Starts as an empty string rather than null, so the first row never matches the current
    // family. A null family name fails the both-null test, and a real name differs from ''.
    String currentFamilyName = "";
    ServiceFamily family = null;
    String getAllServiceTypes = "select svc.SERVICE_TYPE_NAME, svc.SERVICE_FAMILY_NAME, type_metadata.NAME_RSRC_ID, " +
        " type_metadata.DEFAULT_NAME, type_metadata.ISDLF, type_metadata.SUBSYSTEM, type_metadata.resource_bundle, "+ 
        " type_metadata.DESC_RSRC_ID, type_metadata.DEFAULT_DESCRIPTION, "+
        "  family_metadata.NAME_RSRC_ID, family_metadata.DEFAULT_NAME, "+
        " family_metadata.ISDLF, family_metadata.SUBSYSTEM, family_metadata.resource_bundle, "+
        " family_metadata.DESC_RSRC_ID, family_metadata.DEFAULT_DESCRIPTION "+
        "FROM CFW_ALL_SERVICES_SHOWCASE svc, CFW_ENTITY_METADATA type_metadata, CFW_ENTITY_METADATA family_metadata "+
        " WHERE type_metadata.ENTITY_METADATA_ID = svc.TYPE_METADATA_ID AND "+
        " svc.FAMILY_METADATA_ID = family_metadata.ENTITY_METADATA_ID(+) AND "+
        " svc.SERVICE_CATEGORY=? "+
        " ORDER BY SERVICE_SHOWCASE_ID";

    try
    {
      if (null == CfwContext.getContext())
      {
        LOGGER.warning("Context is not set", new Object[0]);
        throw new CfwException("Context is not set");
      }
      if(null == CfwContext.getContext().getConnection())
      {
        LOGGER.warning("Connection is null", new Object[0]);
        throw new CfwException("Connection is null");
      }

      ps = CfwContext.getContext().getConnection().prepareStatement(getAllServiceTypes);
      ps.setLong(1, categoryId);

      rs = ps.executeQuery();
      if(null != rs)
      {
        ServiceFamilyManager familyMgr = ServiceFamilyManagerFactory.getFactoryInstance().getServiceFamilyManager(CfwContext.getContext());
        while(rs.next())
        {
          int columnIndex = 0;
          String typeDisplayName = null, typeDescription = null;
          columnIndex++;
          String typeInternalName = rs.getString(columnIndex);
          columnIndex++;
          String familyInternalName = rs.getString(columnIndex);
          columnIndex++;
          String typeNameRsrcId = rs.getString(columnIndex);
          columnIndex++;
          String typeDefaultName = rs.getString(columnIndex);
          columnIndex++;
          boolean typeIsDlf = rs.getInt(columnIndex) == 1;
          columnIndex++;
          String typeSubSystem = rs.getString(columnIndex);
          columnIndex++;
          String typeRscBundle = rs.getString(columnIndex);
          columnIndex++;
          String typeDescRscId = rs.getString(columnIndex);
          columnIndex++;
          String typeDefaultDesc = rs.getString(columnIndex);

          if(typeIsDlf)
          {
            typeDisplayName = LocalizableString.getLocalizableStringForDLF(typeNameRsrcId, typeSubSystem, typeDefaultName)
            .getLocalizedString();
            typeDescription = LocalizableString.getLocalizableStringForDLF(typeDescRscId, typeSubSystem, typeDefaultDesc)
            .getLocalizedString();
          }
          else
          {
            typeDisplayName = LocalizableString.getLocalizableString(typeNameRsrcId, typeRscBundle, typeDefaultName).getLocalizedString();
            typeDescription = LocalizableString.getLocalizableString(typeDescRscId, typeRscBundle, typeDefaultDesc).getLocalizedString();
          }

          // Showcase types carry only a name, a display name and a description; the family id is 0
          // and the other fields are null.
          ServiceType serviceType = new ServiceTypeImpl(typeInternalName, Long.valueOf(0L), null, null, typeDisplayName, typeDescription);
          List<ServiceType> allServiceFamilyTypes = null;

          // Treated as the same family as the current one when both names are null or when they
          // are equal.
          if(((null == familyInternalName) && (null == currentFamilyName)) || ((null != familyInternalName) && (familyInternalName.equals(currentFamilyName))))
          {    		
            // Enablement is tested again for each row. The type is appended to family, which is
            // the ServiceFamily created for the most recent new group.
            if (familyMgr.isServiceFamilyEnabledForUser(familyInternalName))
            {
              // same family as the previous row: add the service type to it.
              family.getAssociatedServiceTypes().add(serviceType);
            }
          }
          else
          {
            // check if the new family is enabled
            if (familyMgr.isServiceFamilyEnabledForUser(familyInternalName))
            {
              // Only an enabled family becomes current. Each row of a disabled family returns to
              // the else branch and is dropped, and an enabled family that follows still starts a
              // new group.
              currentFamilyName = familyInternalName;
              allServiceFamilyTypes = new ArrayList<>();
              allServiceFamilyTypes.add(serviceType);

              String familyDisplayName = null, familyDescription = null;
              // Continues the column count from the last type column, 9, into the family metadata
              // columns 10 to 16. These are read only when a new family is built.
              columnIndex++;
              String familyNameRsrcId = rs.getString(columnIndex);
              columnIndex++;
              String familyDefaultName = rs.getString(columnIndex);
              columnIndex++;
              boolean familyIsDlf = rs.getInt(columnIndex) == 1;
              columnIndex++;
              String familySubSystem = rs.getString(columnIndex);
              columnIndex++;
              String familyRscBundle = rs.getString(columnIndex);
              columnIndex++;
              String familyDescRscId = rs.getString(columnIndex);
              columnIndex++;
              String familyDefaultDesc = rs.getString(columnIndex);

              if(familyIsDlf)
              {
                familyDisplayName = LocalizableString.getLocalizableStringForDLF(familyNameRsrcId, familySubSystem, familyDefaultName)
                .getLocalizedString();
                familyDescription = LocalizableString.getLocalizableStringForDLF(familyDescRscId, familySubSystem, familyDefaultDesc)
                .getLocalizedString();
              }
              else
              {
                familyDisplayName = LocalizableString.getLocalizableString(familyNameRsrcId, familyRscBundle, familyDefaultName)
                .getLocalizedString();
                familyDescription = LocalizableString.getLocalizableString(familyDescRscId, familyRscBundle, familyDefaultDesc)
                .getLocalizedString();
              }

              // Showcase families get no plugin id and version 0. Later rows of the same family
              // append their types through getAssociatedServiceTypes().
              family = new ServiceFamilyImpl(familyInternalName, null, 0, familyDisplayName, familyDescription, allServiceFamilyTypes); 
              allServiceFamilies.add(family);
            }
          }          
        } 
      }
    }
    catch(SQLException sqe)
    {
      LOGGER.warning(sqe.getMessage(), sqe);
      throw new CfwException(sqe);
    }
    catch(Exception e)
    {
      LOGGER.warning(e.getMessage(), e);
      throw new CfwException(e);	
    }
    finally
    {
      JDBCUtil.close(ps,rs);
    }
    return allServiceFamilies;
  }

  public List<CfwCloudMetric> getCloudMetrics(String targetType) throws CfwException
  {
    // Delegates to CfwMetricUtils with the fixed string 'Service' as its second argument.
    return CfwMetricUtils.getCloudMetrics(targetType, "Service");
  }

  public List<String> getServiceInstanceTargetTypes(String serviceFamily, boolean policyAllowed)
  throws CfwException 
  {
    ServiceFamilyManager familyMgr = ServiceFamilyManagerFactory.getFactoryInstance().getServiceFamilyManager(CfwContext.getContext());

    // Returns null for a family that is not enabled; otherwise returns a list, which is empty when
    // nothing matches. The family name is bound as given, without upper-casing.
    if (familyMgr.isServiceFamilyEnabled(serviceFamily))
    {
      List<String> serviceInstanceTgtTypes = null;

      ResultSet rs = null;
      PreparedStatement ps = null;
      String getServiceInstanceTgtTypesQL = " SELECT distinct(instType.SERVICE_INST_TARGET_TYPE) "+
          "FROM CFW_SERVICE_FAMILIES svcfamily, CFW_SERVICE_TYPES svctype, CFW_SERVICE_INST_TYPES insttype "+
          " WHERE svcfamily.NAME = ? AND "+
          " svcfamily.FAMILY_ID = svctype.FAMILY_ID AND "+
          " insttype.SERVICE_TYPE_ID = svctype.SERVICE_TYPE_ID AND "+
          " insttype.ALLOW_POLICY = ? ";
      try
      {
        if (null == CfwContext.getContext())
        {
          LOGGER.warning("Context is not set", new Object[0]);
          throw new CfwException("Context is not set");
        }
        if(null == CfwContext.getContext().getConnection())
        {
          LOGGER.warning("Connection is null", new Object[0]);
          throw new CfwException("Connection is null");
        }

        ps = CfwContext.getContext().getConnection().prepareStatement(getServiceInstanceTgtTypesQL);

        ps.setString(1, serviceFamily);
        // ALLOW_POLICY is compared as a number, so true binds 1 and false binds 0. DISTINCT
        // collapses target types shared by several service types of the family.
        ps.setInt(2, policyAllowed ? 1 : 0);
        rs = ps.executeQuery();

        if(null != rs)
        {
          serviceInstanceTgtTypes = new ArrayList<>();
          while(rs.next())
          {
            String tgtType = rs.getString("SERVICE_INST_TARGET_TYPE");
            serviceInstanceTgtTypes.add(tgtType);
          }
        }
      }
      catch(SQLException sqe)
      {
        LOGGER.warning(sqe.getMessage(), sqe);
        throw new CfwException(sqe);
      }
      catch(Exception e)
      {
        LOGGER.warning(e.getMessage(), e);
        throw new CfwException(e);	
      }
      finally
      {
        JDBCUtil.close(ps,rs);
      }

      return serviceInstanceTgtTypes;
    }
    return null; 
  }

  /**
   * @see ServiceTypeManager#isServiceTypeEnabled(ServiceArtifact)
   */
  @Override
  public boolean isServiceTypeEnabled(ServiceArtifact serviceArtifact) throws CfwException
  {
    // The public entry point always checks the family license before consulting the handler.
    return isServiceTypeEnabled(serviceArtifact, true);
  }

  /**
   * An internal version of isServiceTypeEnabled method that takes in a checkServiceFamilyLicense boolean param
   * which is used as a switch to check whether the particular service family of the passed-in service artifact 
   * is enabled or not.
   *
   * @param serviceArtifact
   * @param checkServiceFamilyLicense a boolean flag that controls whether the service family needs to be checked for 
   *                                  being licensed or not - TRUE if service family needs to be checked for being 
   *                                  licensed, FALSE if service family needs to be not be checked for being licensed.
   * @return TRUE if the family handler reports the passed-in service artifact as licensed (and, when checked,
   *         its service family is enabled), FALSE otherwise.
   */
  public boolean isServiceTypeEnabled(ServiceArtifact serviceArtifact, boolean checkServiceFamilyLicense)
  throws CfwException
  {
    // Starts as true so that, when the family check is skipped, the decision rests entirely with
    // the handler.
    boolean isFamilyLicensed = true;

    if (checkServiceFamilyLicense)
    {
      ServiceFamilyManager familyMgr = ServiceFamilyManagerFactory.getFactoryInstance().getServiceFamilyManager(CfwContext.getContext());
      isFamilyLicensed = familyMgr.isServiceFamilyEnabled(serviceArtifact.getServiceFamily().getInternalName());
    }

    if(isFamilyLicensed)
    {
      // The handler is found by the family's internal name and cast to
      // AbstractServiceFamilyHandler; its isLicensed result is the final answer.
      AbstractServiceFamilyHandler handler = (AbstractServiceFamilyHandler) 
          CfwCorePojoUtil.getHandler(CfwEntityType.SERVICE_FAMILY, serviceArtifact.getServiceFamily().getInternalName());
      return handler.isLicensed(serviceArtifact);
    }
    return false;
  }

  /**
   * Local method to return the cached object of all service families
   * @return Map of String to ServiceFamily object; returns null if the cache was empty 
   * @throws CfwException
   */
  private Map<String, ServiceFamily> getAllFamiliesCachedObject() throws CfwException
  {
    // While the metadata is flagged dirty, every read fetches again and rewrites the cache. This
    // method does not clear the flag.
    Boolean isMetadataDirty = CfwCacheUtil.isCachedMetadataDirty();
    if (isMetadataDirty)
    {
      // If the metadata is marked dirty, fetch the data from database even if an existing valid cache exists.
      Map<String, ServiceFamily> serviceFamilies = fetchServiceFamilies();
      setAllFamiliesCachedObject(serviceFamilies); // Update the cache with the latest data
      return serviceFamilies;
    }

    // Unchecked cast: within this class only setAllFamiliesCachedObject writes this key, and it
    // always writes a map from family name to ServiceFamily.
    Object cachedObj = CfwCacheUtil.getObjectFromSessionCache(CfwCacheUtil.CFW_SERVICE_FAMILIES_CACHE_OBJ);
    if (null != cachedObj)
    {
      Map<String, ServiceFamily> serviceFamiliesCached = (Map<String, ServiceFamily>) cachedObj;
      return serviceFamiliesCached;
    }
    else
    {
      // Null means nothing is cached, and callers then fetch and store the map themselves.
      return null;
    }
  }

  private void setAllFamiliesCachedObject(Map<String, ServiceFamily> serviceFamilies)
  {
    // Stores the map with CfwCacheUtil.DEFAULT_CACHE_TIME as its lifetime argument.
    CfwCacheUtil.setObjectToSessionCache(CfwCacheUtil.CFW_SERVICE_FAMILIES_CACHE_OBJ,
        serviceFamilies, CfwCacheUtil.DEFAULT_CACHE_TIME);
  }

  /**
   * This method returns the cached service families. 
   * If not available, refreshes the cache too and then returns the service families.
   * @throws CfwException
   */
  private Map<String, ServiceFamily> getAllFamiliesFromUserCache() throws CfwException 
  {
    // The initial HashMap is replaced on both paths. The result is never null on a fetch, because
    // fetchServiceFamilies returns a map even when no rows exist.
    Map<String, ServiceFamily> serviceFamilies = new HashMap<>();

    Object serviceFamiliesCachedObj = getAllFamiliesCachedObject();

    if(null == serviceFamiliesCachedObj)
    {
      serviceFamilies = fetchServiceFamilies();
      setAllFamiliesCachedObject(serviceFamilies);
      return serviceFamilies;
    }
    else
    {
      serviceFamilies = (Map<String, ServiceFamily>) serviceFamiliesCachedObj;
      return serviceFamilies;
    }
  }

  /**
   * This method returns cached service families. If not available, refreshes the cache too 
   * and then returns the given service family object if present.
   * @throws CfwException
   */
  private ServiceFamily getServiceFamilyFromUserCache(String familyName) throws CfwException 
  {
    // Retries a miss once: an empty cache or an absent family triggers a full refetch and cache
    // rewrite. The result of that refetch is final and may be null.
    Object serviceFamiliesCachedObj = getAllFamiliesCachedObject();

    if(null == serviceFamiliesCachedObj)
    {
      Map<String, ServiceFamily> serviceFamilies = fetchServiceFamilies();
      setAllFamiliesCachedObject(serviceFamilies);
      return serviceFamilies.get(familyName);
    }
    else
    {
      Map<String, ServiceFamily> serviceFamiliesCached = (Map<String, ServiceFamily>) serviceFamiliesCachedObj;

      // If the family is missing, try refetching it one more time.
      ServiceFamily family = serviceFamiliesCached.get(familyName);
      if (null == family)
      {
        Map<String, ServiceFamily> serviceFamilies = fetchServiceFamilies();
        setAllFamiliesCachedObject(serviceFamilies);
        return serviceFamilies.get(familyName);
      }
      else
      {
        return family;
      }
    }
  }

  /**
   * This method finds the given service type from cache. If not available, refetches the 
   * service families and loops through the service types to find and return the given one.
   * @throws CfwException
   */
  private ServiceType getServiceTypeFromUserCache(String serviceName) throws CfwException 
  {
    // Scans families in map order and types in list order, returning the first type whose summary
    // name equals serviceName exactly, with case counting. Returns null when none match. A missing
    // type does not trigger a refetch, unlike a missing family in getServiceFamilyFromUserCache.
    Map<String, ServiceFamily> serviceFamilies = null;

    Object serviceFamiliesCachedObj = getAllFamiliesCachedObject();

    if(null == serviceFamiliesCachedObj)
    {
      serviceFamilies = fetchServiceFamilies();
      setAllFamiliesCachedObject(serviceFamilies);
    }
    else
    {
      serviceFamilies = (Map<String, ServiceFamily>) serviceFamiliesCachedObj;
    }

    if (null != serviceFamilies)
    {
      for(String familyName : serviceFamilies.keySet())  
      {
        ServiceFamily serviceFamily = serviceFamilies.get(familyName);
        if (null != serviceFamily && null != serviceFamily.getAssociatedServiceTypes())
        {
          for (ServiceType serviceType : serviceFamily.getAssociatedServiceTypes())
          {
            if (serviceType.getSummary().getName().equals(serviceName))
            {
              return serviceType;
            }
          }
        }
      }
    }
    return null;
  }

  /**
   * Lists cached types for one family, looked up by exact key, or for all families. The family
   * gate uses isServiceFamilyEnabledForUser, and the type gate uses only the handler's license
   * check. The result is a list, never null.
   */
  private List<ServiceType> getServiceTypesFromUserCache(String familyName, boolean fetchEnabledServiceTypesOnly, boolean fetchOnlyIfFamilyEnabled)
      throws CfwException 
      {
    ServiceFamilyManager familyMgr = ServiceFamilyManagerFactory.getFactoryInstance().getServiceFamilyManager(CfwContext.getContext());

    List<ServiceType> svcTypes = new ArrayList<>();	
    Map<String, ServiceFamily> serviceFamilies = null;

    Object serviceFamiliesCachedObj = getAllFamiliesCachedObject();

    // Cold cache: fetch, store, then filter. A family absent from the freshly fetched map yields
    // no types.
    if(null == serviceFamiliesCachedObj) // null signifies empty cached values
    {
      serviceFamilies = fetchServiceFamilies();
      setAllFamiliesCachedObject(serviceFamilies);

      if(null != familyName && !"".equals(familyName))
      {
        ServiceFamily serviceFamily = serviceFamilies.get(familyName);
        // Reduces to: the family is enabled for the user whenever fetchOnlyIfFamilyEnabled is set,
        // and the family exists with a type list.
        if((!fetchOnlyIfFamilyEnabled || (fetchOnlyIfFamilyEnabled && familyMgr.isServiceFamilyEnabledForUser(familyName)))
            && null != serviceFamily && null != serviceFamily.getAssociatedServiceTypes())
        {
          // The skip test reduces to fetchEnabledServiceTypesOnly being set and the handler not
          // reporting the type as licensed.
          for (ServiceType svcType : serviceFamily.getAssociatedServiceTypes())
          {
            // Fetch only those entries which are enabled.
            if (fetchEnabledServiceTypesOnly && (!fetchEnabledServiceTypesOnly || !isServiceTypeEnabled(new ServiceArtifactImpl(svcType.getFamily(), svcType.getSummary().getInternalName()), false)))
            {
              continue;
            }
            svcTypes.add(svcType);
          }
        }
      }
      else
      {
        for (String familyKey : serviceFamilies.keySet())
        {
          // Keys come from the map itself, and fetchServiceFamilies never stores null values, so
          // get returns a family here. A family with a null type list is skipped.
          if((fetchOnlyIfFamilyEnabled && (!fetchOnlyIfFamilyEnabled || !familyMgr.isServiceFamilyEnabledForUser(familyKey)))
              || null == serviceFamilies.get(familyKey).getAssociatedServiceTypes() )
          {
            continue;
          }
          for (ServiceType svcType : serviceFamilies.get(familyKey).getAssociatedServiceTypes())
          {
            // Fetch only those entries which are enabled.
            if (fetchEnabledServiceTypesOnly && (!fetchEnabledServiceTypesOnly || !isServiceTypeEnabled(new ServiceArtifactImpl(svcType.getFamily(), svcType.getSummary().getInternalName()), false)))
            {
              continue;
            }
            svcTypes.add(svcType);
          }
        }
      }
      return svcTypes;
    }
    else // Return the cached objects
    {
      serviceFamilies = (Map<String, ServiceFamily>) serviceFamiliesCachedObj;

      if(null != familyName && !"".equals(familyName))
      {
        // Enablement is tested before the lookup, so a family disabled for the user yields an
        // empty list without touching the cache or the database.
        if((!fetchOnlyIfFamilyEnabled || (fetchOnlyIfFamilyEnabled && familyMgr.isServiceFamilyEnabledForUser(familyName))))
        {
          ServiceFamily family = serviceFamilies.get(familyName);

          // A family missing from a warm cache causes one refetch and cache rewrite. If the family
          // is still missing afterwards, the result is empty.
          if (null == family) // Family missing from the cache: refresh the data.
          {
            serviceFamilies = fetchServiceFamilies();
            setAllFamiliesCachedObject(serviceFamilies);
            family = serviceFamilies.get(familyName);
          }

          if (null != family && null != family.getAssociatedServiceTypes())
          {
            for (ServiceType svcType : family.getAssociatedServiceTypes())
            {
              // Fetch only those entries which are enabled.
              if (fetchEnabledServiceTypesOnly && (!fetchEnabledServiceTypesOnly || !isServiceTypeEnabled(new ServiceArtifactImpl(svcType.getFamily(), svcType.getSummary().getInternalName()), false)))
              {
                continue;
              }
              svcTypes.add(svcType);
            }
          }
        }
      }
      else
      {
        if (null != serviceFamilies)
        {
          for (String familyKey : serviceFamilies.keySet())
          {
            if((fetchOnlyIfFamilyEnabled && (!fetchOnlyIfFamilyEnabled || !familyMgr.isServiceFamilyEnabledForUser(familyKey)))
                || null == serviceFamilies.get(familyKey).getAssociatedServiceTypes() )
            {
              continue;
            }
            for (ServiceType svcType : serviceFamilies.get(familyKey).getAssociatedServiceTypes())
            {
              // Fetch only those entries which are enabled.
              if (fetchEnabledServiceTypesOnly && (!fetchEnabledServiceTypesOnly || !isServiceTypeEnabled(new ServiceArtifactImpl(svcType.getFamily(), svcType.getSummary().getInternalName()), false)))
              {
                continue;
              }
              svcTypes.add(svcType);
            }
          }
        }
      }
    }
    return svcTypes;
      }

  /**
   * This method fetches service families and their associated service types.
   * @throws CfwException
   */
  private Map<String, ServiceFamily> fetchServiceFamilies() throws CfwException 
  {
    // Insertion order follows the ORDER BY, so callers iterating the map see families ordered by
    // DISPLAY_WEIGHT, then by FAMILY_ID.
    Map<String, ServiceFamily> svcFamilies = new LinkedHashMap<>(); //To preserve insertion order

    ResultSet rs = null;
    PreparedStatement ps = null;
    // The inner joins mean a family appears only if it has a CFW_SERVICE_FAMILY_HOME row matching
    // its NAME and at least one service type with an instance target type. There is one row per
    // combination of family, type and instance target type. The ORDER BY keeps each family's rows,
    // and each type's rows within them, adjacent for the grouping loop.
    String getFamiliesSQL  = " select family.NAME as FAMILY_NAME, family.PLUGIN_ID as FAMILY_PLUGIN_ID , family.VERSION as FAMILY_VERSION , fammetadata.NAME_RSRC_ID as FAMILY_NAME_RSRC_ID, "+
        " fammetadata.DEFAULT_NAME as FAMILY_DEFAULT_NAME, fammetadata.ISDLF as FAMILY_ISDLF, fammetadata.SUBSYSTEM as FAMILY_SUBSYSTEM, fammetadata.resource_bundle as FAMILY_resource_bundle, "+
        " fammetadata.DESC_RSRC_ID as FAMILY_DESC_RSRC_ID, fammetadata.DEFAULT_DESCRIPTION as FAMILY_DEFAULT_DESCRIPTION, "+
        " family_home.DISPLAY_WEIGHT, family_home.GLOBAL_ACTION, family.icon as FAMILY_ICON, family.SF_GUID, "+
        " svc.NAME as SVC_NAME, svc.SERVICE_TYPE_ID as SVC_ID, svc.FAMILY_ID, svc.VIEW_ID as SVC_HOME_VIEW_ID, svcmetadata.NAME_RSRC_ID as SVC_NAME_RSRC_ID, "+
        " svcmetadata.DEFAULT_NAME as SVC_DEFAULT_NAME , svcmetadata.ISDLF as SVC_ISDLF, svcmetadata.SUBSYSTEM as SVC_SUBSYSTEM, svcmetadata.resource_bundle as SVC_resource_bundle, "+
        " svcmetadata.DESC_RSRC_ID as SVC_DESC_RSRC_ID , svcmetadata.DEFAULT_DESCRIPTION as SVC_DEFAULT_DESCRIPTION , "+
        " svc.ICON as SVC_ICON, insttypes.SERVICE_INST_TARGET_TYPE as INST_TARGET_TYPE, svc.ADAPTER_SERVICE as SVC_ADAPTER_SERVICE "+
        " FROM CFW_SERVICE_FAMILIES family, CFW_ENTITY_METADATA fammetadata, "+
        " CFW_SERVICE_FAMILY_HOME family_home, CFW_SERVICE_TYPES svc, CFW_ENTITY_METADATA svcmetadata, CFW_SERVICE_INST_TYPES insttypes " +
        " where fammetadata.ENTITY_METADATA_ID = family.METADATA_ID "+
        " and family_home.SERVICE_FAMILY = family.NAME "+
        " and svcmetadata.ENTITY_METADATA_ID = svc.METADATA_ID AND svc.SERVICE_TYPE_ID = insttypes.SERVICE_TYPE_ID "+
        " AND svc.FAMILY_ID = family.FAMILY_ID "+
        " ORDER BY family_home.DISPLAY_WEIGHT, family.FAMILY_ID , svc.SERVICE_TYPE_ID";

    try
    {
      if (null == CfwContext.getContext())
      {
        LOGGER.warning("Context is not set", new Object[0]);
        throw new CfwException("Context is not set");
      }
      if(null == CfwContext.getContext().getConnection())
      {
        LOGGER.warning("Connection is null", new Object[0]);
        throw new CfwException("Connection is null");
      }

      ps = CfwContext.getContext().getConnection().prepareStatement(getFamiliesSQL);

      rs = ps.executeQuery();

      // Declared outside the loop and overwritten on every row. Only currentFamily and currentSvc
      // carry meaning from one row to the next.
      String familyName = null, familyPluginId = null, familyNameRsrcId = null, 
          familyDefName = null, familySubsystem = null, familyRsrcBundle = null, 
          familyDescRsrcId= null, familyDefDesc = null, familyIcon = null, familyGuid =null; 

      String svcName = null, svcHomeViewId = null, svcNameRsrcId = null, svcDefName = null, 
          svcSubsystem = null, svcRsrcBundle = null, svcDescRsrcId = null, svcDefDesc = null, svcIcon = null, svcInstTgtType=null; 

      Long svcId = null, familyId = null;

      String globalAction = null;

      if(null != rs)
      {
        String currentFamily = null;
        String currentSvc = null;

        while(rs.next())
        {
          familyName = rs.getString("FAMILY_NAME");
          familyPluginId = rs.getString("FAMILY_PLUGIN_ID");
          float familyVersion = rs.getFloat("FAMILY_VERSION");
          familyNameRsrcId = rs.getString("FAMILY_NAME_RSRC_ID");
          familyDefName = rs.getString("FAMILY_DEFAULT_NAME");
          boolean familyDisplayfromDlf = rs.getInt("FAMILY_ISDLF") == 1;
          familySubsystem = rs.getString("FAMILY_SUBSYSTEM");
          familyRsrcBundle = rs.getString("FAMILY_resource_bundle");
          familyDescRsrcId = rs.getString("FAMILY_DESC_RSRC_ID");
          familyDefDesc = rs.getString("FAMILY_DEFAULT_DESCRIPTION");
          int familyDisplayWght = rs.getInt("DISPLAY_WEIGHT");
          familyIcon = rs.getString("FAMILY_ICON"); 
          familyGuid = rs.getString("SF_GUID"); 
          globalAction = rs.getString("GLOBAL_ACTION");

          svcName = rs.getString("SVC_NAME");
          // getLong returns 0 for SQL NULL, so a missing id boxes to 0, not null.
          svcId = rs.getLong("SVC_ID");
          familyId = rs.getLong("FAMILY_ID");
          svcHomeViewId = rs.getString("SVC_HOME_VIEW_ID");
          svcNameRsrcId = rs.getString("SVC_NAME_RSRC_ID");
          svcDefName = rs.getString("SVC_DEFAULT_NAME");
          boolean svcDisplayFromDlf = rs.getInt("SVC_ISDLF") == 1;
          svcSubsystem = rs.getString("SVC_SUBSYSTEM");
          svcRsrcBundle = rs.getString("SVC_resource_bundle");
          svcDescRsrcId = rs.getString("SVC_DESC_RSRC_ID");
          svcDefDesc = rs.getString("SVC_DEFAULT_DESCRIPTION");
          svcIcon = rs.getString("SVC_ICON");
          svcInstTgtType = rs.getString("INST_TARGET_TYPE");
          // Any column value other than 1 means false.
          Boolean isGenericAdapterSvc = rs.getInt("SVC_ADAPTER_SERVICE") == 1;

          // Reduces to currentFamily being non-null and equal to this row's family, meaning the
          // row continues a family built earlier. The first row always takes the else branch.
          if(null != currentFamily && (null == currentFamily || currentFamily.equals(familyName)))
          {
            ServiceFamily serviceFamily = svcFamilies.get(familyName);

            // Same type as the previous row, so only the instance target type is new. Example:
            // rows (F, S1, t1), (F, S1, t2), (F, S2, t3) give family F with S1 holding [t1, t2]
            // and S2 holding [t3].
            if(currentSvc.equals(svcName))
            {
              List<ServiceType> associatedSvcTypes = serviceFamily.getAssociatedServiceTypes();
              ServiceType currentServiceType = null;
              if(null != associatedSvcTypes)
              {
                for(ServiceType serviceType: associatedSvcTypes)
                {
                  // Searches the family's list for the type built from currentSvc, matching on its
                  // summary name.
                  if(serviceType.getSummary().getName().equals(currentSvc))
                  {
                    currentServiceType = serviceType;
                    break;
                  }
                }
              }
              currentServiceType.getTargetTypes().add(svcInstTgtType);
              continue;
            }
            else
            {
              // A new type within the current family: it is localized in the same way as a
              // family's first type, then appended to the family's list.
              currentSvc = svcName;
              String svcDisplayName = null, svcDescription = null;

              if(svcDisplayFromDlf)
              {
                svcDisplayName = LocalizableString.getLocalizableStringForDLF(svcNameRsrcId, svcSubsystem, svcDefName)
                .getLocalizedString();
                svcDescription = LocalizableString.getLocalizableStringForDLF(svcDescRsrcId, svcSubsystem, svcDefDesc)
                .getLocalizedString();
              }
              else
              {
                svcDisplayName = LocalizeUtil.getLocalizedString(CfwContext.getContext().getLocale(),svcNameRsrcId,
                    svcRsrcBundle, null, svcDefName);
                svcDescription = LocalizeUtil.getLocalizedString(CfwContext.getContext().getLocale(),svcDescRsrcId,
                    svcRsrcBundle, null, svcDefDesc);
              }

              List<String> svcInstTgtTypes = new ArrayList<>();
              svcInstTgtTypes.add(svcInstTgtType);
              ServiceType serviceType = new ServiceTypeImpl(svcName, familyId, svcInstTgtTypes,svcHomeViewId,svcDisplayName, svcDescription, familyName, isGenericAdapterSvc);
              ((ServiceTypeImpl)serviceType).setIcon(svcIcon);
              // The id is set after construction because this constructor takes no id argument.
              serviceType.getSummary().setId(svcId);

              serviceFamily.getAssociatedServiceTypes().add(serviceType);
            }
          }
          else
          {
            // A new family resets both trackers, and the family is built with this row's type as
            // its first member.
            currentFamily = familyName;
            currentSvc = svcName;
            String familyDisplayName = null, familyDescription = null;
            String svcDisplayName = null, svcDescription = null;

            // Family texts use LocalizableString.getLocalizableString for bundles, while type
            // texts use LocalizeUtil with the context locale, as getServiceTypesFromQuery does.
            if(familyDisplayfromDlf)
            {
              familyDisplayName = LocalizableString.getLocalizableStringForDLF(familyNameRsrcId, familySubsystem, familyDefName)
              .getLocalizedString();
              familyDescription = LocalizableString.getLocalizableStringForDLF(familyDescRsrcId, familySubsystem, familyDefDesc)
              .getLocalizedString();
            }
            else
            {
              familyDisplayName = LocalizableString.getLocalizableString(familyNameRsrcId, familyRsrcBundle, familyDefName)
              .getLocalizedString();
              familyDescription = LocalizableString.getLocalizableString(familyDescRsrcId, familyRsrcBundle, familyDefDesc)
              .getLocalizedString();
            }

            if(svcDisplayFromDlf)
            {
              svcDisplayName = LocalizableString.getLocalizableStringForDLF(svcNameRsrcId, svcSubsystem, svcDefName)
              .getLocalizedString();
              svcDescription = LocalizableString.getLocalizableStringForDLF(svcDescRsrcId, svcSubsystem, svcDefDesc)
              .getLocalizedString();
            }
            else
            {
              svcDisplayName = LocalizeUtil.getLocalizedString(CfwContext.getContext().getLocale(),
                  svcNameRsrcId, svcRsrcBundle, null, svcDefName);
              svcDescription = LocalizeUtil.getLocalizedString(CfwContext.getContext().getLocale(),
                  svcDescRsrcId, svcRsrcBundle, null, svcDefDesc);
            }

            List<String> svcInstTgtTypes = new ArrayList<>();
            svcInstTgtTypes.add(svcInstTgtType);
            ServiceType serviceType = new ServiceTypeImpl(svcName, familyId, svcInstTgtTypes,svcHomeViewId,svcDisplayName, svcDescription, familyName, isGenericAdapterSvc);
            ((ServiceTypeImpl)serviceType).setIcon(svcIcon);
            serviceType.getSummary().setId(svcId);

            List<ServiceType> associatedServiceTypes = new ArrayList<>();
            associatedServiceTypes.add(serviceType);

            // Unlike showcase families, cached families carry a plugin id, a version, a display
            // weight, an icon and a global action.
            ServiceFamily serviceFamily = new ServiceFamilyImpl(familyName, familyPluginId, familyVersion, familyDisplayName, familyDescription, associatedServiceTypes, familyDisplayWght, familyIcon, globalAction);

            serviceFamily.getSummary().setGuid(familyGuid);
            // A family name seen again after a different family would be rebuilt here and replace
            // the earlier map entry, so correct grouping depends on the ORDER BY.
            svcFamilies.put(familyName, serviceFamily); 
          }
        }
      }
    }
    catch(SQLException sqe)
    {
      LOGGER.warning(sqe.getMessage(), sqe);
      throw new CfwException(sqe);
    }
    catch(Exception e)
    {
      LOGGER.warning(e.getMessage(), e);
      throw new CfwException(e);	
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    // Empty, never null, when the query returns no rows.
    return svcFamilies;
  }
}
