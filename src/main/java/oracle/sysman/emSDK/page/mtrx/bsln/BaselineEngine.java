package oracle.sysman.emSDK.page.mtrx.bsln;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheBindingEvent;
import oracle.sysman.emSDK.svc.cache.CacheBindingListener;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.EMConnection;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
   The <code>BaselineEngine</code> abstract class implements the general 
   framework for processing operations involving baselines and obtaining 
   baseline compute profiles, including baselineable metric data availability and
   definitional conventions.  Holds one JDBC connection and one SDK connection
   which are shared by all operations of the instantiated implementation.  Specific
   implementations of this class also implement specific DataSourceGUID assessment
   and registration schemes as well as baseline management.
   <p>
   Generally, the only operations that need be implemented in extending classes
   are those that actually obtain DataSourceGUIDs and those that manage the corresponding
   data sources and baselines.
   <p>
   Notable capabilities defined in this class include:<br>
   &nbsp;&nbsp;&middot;&nbsp;definitions of data and accumulation intervals<br>
   &nbsp;&nbsp;&middot;&nbsp;retrieval of keys and codes for various subintervals<br>
   &nbsp;&nbsp;&middot;&nbsp;convenience/utility methods for obtaining baseline
   compute profiles<br>
   &nbsp;&nbsp;&middot;&nbsp;convenience/utility methods for retrieving and 
   manipulating property keys<br>
 */
abstract public class BaselineEngine implements CacheBindingListener
{
   //  debugging
   static public Category s_log =
      Category.getInstance("oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngine");

   private EMConnection m_cxn = null;
   private oracle.sysman.emSDK.core.util.jdbc.EMConnection m_sdkCxn = null;

   /**
     Checks to see if a particular target/target type combination is baselineable.
     @param    targetName  name of a target of type <code>targetType</code>
     @param    targetType  type of a target named <code>targetName</code>
     @return   true if data source baselining is active for the target/target 
     type combination represented by <code>targetName</code> and 
     <code>targetType</code>
   */
   abstract public boolean isBaselineable(
      String targetName, String targetType);

   /**
     Obtains the retention period, in days, of a baselineable target/target type
     set of <code>DataSource</code> objects.
     @param    targetName  name of a target of type <code>targetType</code>
     @param    targetType  type of a target named <code>targetName</code>
     @see        registerDataSources(DataSource[], boolean)
     @return   the retention period, in days, of a baselineable target/target 
     type set of <code>DataSource</code> objects
     @exception  Exception
   */
   abstract public int getRetention(
      String targetName, String targetType) throws Exception;

   /**
     Obtains the accumulation period of a baselineable target/target 
     type set of <code>DataSource</code> objects.
     @param    targetName  name of a target of type <code>targetType</code>
     @param    targetType  type of a target named <code>targetName</code>
     @see        registerDataSources(DataSource[], boolean)
     @return   the accumulation period of a baselineable target/target 
     type set of <code>DataSource</code> objects
     @exception  Exception
   */
   abstract public int getAccumulation(
      String targetName, String targetType) throws Exception;

   /**
     Obtains the stable subdivision keys associated with a combination of
     <code>targetName</code>, <code>targetType</code> and data window as
     <code>intervalDays</code>.
     <p>
     Base implementation provides the following subdivision keys based on this
     hierarchy:<br>
     &nbsp;&nbsp;&middot;&nbsp;less than seven days - <code>XX</code><br>
     &nbsp;&nbsp;&middot;&nbsp;seven days - <code>NX, XW</code><br>
     &nbsp;&nbsp;&middot;&nbsp;twenty-one days - <code>NW, XD</code><br>
     &nbsp;&nbsp;&middot;&nbsp;thirty-five days - <code>ND</code><br>
     &nbsp;&nbsp;&middot;&nbsp;ninety-one days - <code>HX, HW</code><br>
     @param    targetName    name of a target subject to the baseline service
     @param    targetType    type of a target subject to the baseline service
     @param    intervalDays  a time window, represented in days, 
     for which the various subdivision keys are computed
     @return   the subdivision keys in a given instance of 
     a target type/target name combination for a given period
   */
   public String[] getSubintervalKeys(
      String targetName, String targetType, int intervalDays)
   {
      String[] subintervalKeys = null;

      //  retrieve the level keys for 3 months

      if (intervalDays >= 91) subintervalKeys =
         new String[] {"XX", "NX", "XW", "NW", "XD", "ND", "HX", "HW"};

      //  retrieve the level keys for 1 month 

      else if (intervalDays >= 35) subintervalKeys =
         new String[] {"XX", "NX", "XW", "NW", "XD", "ND"};

      //  retrieve the level keys for 3 weeks..

      else if (intervalDays >= 21) subintervalKeys =
         new String[] {"XX", "NX", "XW", "NW", "XD"};

      //  retrieve the level keys for a week

      else if (intervalDays >= 7) subintervalKeys =
         new String[] {"XX", "NX", "XW"};

      //  less than a week; no level keys available

      else subintervalKeys = new String[] {"XX"};

      return subintervalKeys;
   }

   /**
     Obtains the preferred subinterval key for targetName, targetType and 
     a data window described as intervalDays.
     @param    targetName    name of a target subject to the baseline service
     @param    targetType    type of a target subject to the baseline service
     @param    intervalDays  a time window, represented in days, 
     for which the various subdivision keys are computed
     @return   the preferred subinterval key in a given instance 
     of a target type/target name combination for a given period
   */
   final public String getPreferredSubintervalKey(
      String targetName, String targetType, int intervalDays)
   {
      String subintervalKey = null;

      String[] subintervalKeys = getSubintervalKeys(
         targetName, targetType, intervalDays);

      // An overriding getSubintervalKeys may return null or an empty array; the result is then
      // null.
      if (subintervalKeys != null && subintervalKeys.length > 0)
      {
         int sivkIndex = getPreferredSubintervalKeyIndex(
            targetName, targetType, intervalDays);
         // Guards against an overriding index method returning a value outside the key array; such
         // values fall back to the last key.
         if (sivkIndex < 0 || sivkIndex >= subintervalKeys.length)
         {
            sivkIndex = subintervalKeys.length - 1;
         }
         subintervalKey = subintervalKeys[sivkIndex];
      }

      return subintervalKey;
   }

   /**
     Obtains the preferred subinterval key index for targetName, targetType and 
     a data window described as intervalDays.
     @see        getSubintervalKeys(String, String, int)
     @param    targetName    name of a target subject to the baseline service
     @param    targetType    type of a target subject to the baseline service
     @param    intervalDays  a time window, represented in days, 
     of a subdivision key array for which the preferred index is computed
   */
   public int getPreferredSubintervalKeyIndex(
      String targetName, String targetType, int intervalDays)
   {
      int sivkIndex;

      //  retrieve the level keys for 3 months

      if (intervalDays >= 91) sivkIndex = 6;

      //  retrieve the level keys for 1 month

      else if (intervalDays >= 35) sivkIndex = 5;

      //  retrieve the level keys for 3 weeks..

      else if (intervalDays >= 21) sivkIndex = 3;

      //  less than 3 weeks; first key

      else sivkIndex = 0;

      return sivkIndex;
   }

   /**
     Checks to see if the calling user can manage a type/target combination.
     @param    targetName    name of a target subject to the baseline service
     @param    targetType    type of a target subject to the baseline service
     @return   true if the calling user has baseline administrative privileges for 
     the target
   */
   abstract public boolean canAdminister(String targetName, String targetType);

   /**
     Obtains the enumerated data availability granularity for targetName
     @param    targetName    name of a target subject to the baseline service
     @param    targetType    type of a target subject to the baseline service
     @return   the data availability granularity
     @exception  Exception
   */
   abstract public int getDataAvailabilityGranularity(
      String targetName, String targetType) throws Exception;


   /**
    * Method to check if the current set of data sources for the specified
    * target is collecting data.
    *
    * The cached findings can be forced to be invalidated for a particular target
    * using the  {@link #forgetCollecting(String, String)} method.
    * 
    * @param    targetName    name of a target subject to the baseline service
    * @param    targetType    type of a target subject to the baseline service
    * @return   true if the current set of data sources for the specified
    * target is collecting data
    */
   abstract public boolean isCollecting(String targetName, String targetType)
      throws Exception;


  /**
    Removes the cached collecting status for the target, as created by
    the {@link #isCollecting(String, String)} method.
    */
   abstract public void forgetCollecting(String targetName, String targetType);


   /**
    * Method to turn repository collection on or off for the specified target.
    *
    * @param     targetName         name of a target subject to the baseline service
    * @param     targetType         type of a target subject to the baseline service
    * @param     collectionEnabled  whether collection of the metrics
    *                               that are part of the data sources is enabled
    */
   abstract public void enableCollection(String targetName, String targetType, boolean collectionEnabled)
      throws Exception;


   /**
     Obtains a drop-in <code>DataSourceGUID</code> for a 
     <code>guid</code>, <code>targetName</code>, and <code>bslnMet</code>.
     Called by the framework to build concrete instances of 
     <code>DataSourceGUID</code>.  Caches and immediately returns for a 
     <code>guid</code>, <code>targetName</code>, and <code>bslnMet</code>
     combination already instantiated.
     @see        DataSourceGUID#getGuid
     @param    guid      class logical guid for which a 
     <code>DataSourceGUID</code> will be returned
     @param    targetName    target name of the <code>DataSourceGUID</code> which 
     will be instantiated
     @param    bslnMet       metric of the <code>DataSourceGUID</code> which 
     will be instantiated
     @param    keyValue      key value of the <code>DataSource</code> for which 
     the <code>DataSourceGUID</code> will be instantiated
     @return   a <code>DataSourceGUID</code> instance
   */
   public DataSourceGUID newDataSourceGUID(
      String guid, String targetName, BaselineMetric bslnMet, String keyValue)
   {
      if (guid == null || bslnMet == null)
      { throw new IllegalArgumentException(); }

      //  retrieve the DataSourceGUID instances for the target type and
      //  target name combination

      String targetKey = _getTargetKey(targetName, bslnMet.getTargetType());
      // Shares the per-target map with _getTargetDataSourceGUIDs; a later refresh for this target
      // only runs if the map is still empty, so entries added here can suppress it.
      Map tgtDsGuids = (Map)m_tgtToDsGuids.get(targetKey);
      if (tgtDsGuids == null)
      {
         tgtDsGuids = new HashMap();
         m_tgtToDsGuids.put(targetKey, tgtDsGuids);
      }
      DataSourceGUID dsGuid;

      // Returns the cached instance for this guid even if targetName, bslnMet or keyValue differ
      // from the first call; only the first values for a guid are kept.
      Object guidObj = tgtDsGuids.get(guid);
      if (guidObj instanceof DataSourceGUID)
      {
         dsGuid = (DataSourceGUID)guidObj;
      }
      else
      {
         // A null key value is stored as a single blank, matching the blank __findDataSourceGUID
         // and instantiate(String, BaselineMetric) use for a missing key.
         dsGuid = new DataSourceGUID(
            guid, targetName, bslnMet, keyValue == null ? " " : keyValue);
         tgtDsGuids.put(guid, dsGuid);
      }

      return dsGuid;
   }

   /**
     Obtains a drop-in <code>DataSourceGUID</code> for a given target name, its 
     type and a class logical guid.
     @param    targetName   target name of the DataSourceGUID
     @param    targetType   type of the target named by targetName
     @param    guid         class logical guid for which a DataSourceGUID will be returned
     @see        #flushDataSourceGUIDs(String, String)
     @see        #registerDataSources(DataSource[], boolean)
     @return   a DataSourceGUID instance
     @exception  Exception
   */
   public DataSourceGUID getDataSourceGUID(
      String targetName, String targetType, String guid) throws Exception
   {
      if (guid == null)
      { throw new IllegalArgumentException(); }

      return (DataSourceGUID)
         _getTargetDataSourceGUIDs(targetName, targetType).get(guid);
   }

   /**
     Flush the data source GUIDs from the engine's cache of 
     <code>DataSourceGUID</code> instances.
     @param    targetName    target name of the DataSourceGUID which 
     will be flushed
     @param    targetType    type of a target named by <code>targetName</code>
   */
   public void flushDataSourceGUIDs(String targetName, String targetType)
   {
      m_tgtToDsGuids.remove(_getTargetKey(targetName, targetType));
   }

   /**
     Refreshes a data sources map for a given target name and target type
     combination. Key for map is logical class data source guid; value is
     data source GUID.
     @param    targetName    target name of the DataSourceGUID which 
     will be refreshed
     @param    targetType    type of a target named by <code>targetName</code>
     @param    guids         storage element of assembled guids which maps
     all available data sources by logical guid
     @see        #getDataSourceGUID(String, String, String)
     @exception  Exception
   */
   abstract protected void __refreshDataSourceGUIDs(
      String targetName, String targetType, Map guids) throws Exception;

   /**
     Obtains the data sources associated with the name of a target type and the name of 
     a target.
     @see        DataSource
     @param    targetType  name of the target type
     @param    targetName  name of a target of type <code>targetType</code>
     @return   an array of DataSources
     @exception  Exception
   */
   abstract public DataSource[] getDataSources(
      String targetType, String targetName) throws Exception;

   /**
     Obtains a data source instance for a target type and target name 
     combination using the specified source guid.
     @see        getDataSourceGUID(String, String, String)
     @see        newDataSourceGUID(String, String, BaselineMetric, String)
     @see        getDataSources(String, String)
     @see        registerDataSources(DataSource[], boolean)
     @param    targetType  name of the target type 
     @param    targetName  name of a target of type targetType
     @param    guid        class logical guid of a data source
     @return   an instance of DataSource
     @exception  Exception
   */
   abstract public DataSource newDataSource(
      String targetType, String targetName, String guid) throws Exception;

   /**
     Register the list of data sources into the engine's internal metadata 
     registry.
     @param    bindings    an array of data sources which will be registered by the 
     BaselineEngine
     @param    collect     true if repository collection must be turned on for the data sources
     @exception  Exception
   */
   abstract public void registerDataSources(DataSource[] bindings, boolean collect) throws Exception;

   /**
     Assesses the data sources for a target to determine what metrics the 
     target performs that are candidates for baseline processing for a particular
     interval of time.  Not supported by default.
     @see        assessDataSources(DataSource[], int)
     @param    targetName    name of a target of type targetType
     @param    targetType    name of the target type
     @param    intervalDays    an interval of days for which data must exist to determine if a 
     particular data source is baselineable
     @return   the data sources of the target identified as metrics most suitable for baselining
     @exception  Exception
   */
   public DataSource[] assessDataSources(
      String targetName, String targetType, int intervalDays) throws Exception
   {
      throw new UnsupportedOperationException(
         new StringBuffer(getClass().getName())
            .append(".assessDataSources()").toString());
   }

   /**
     Assesses established data sources to determine which are baselineable for 
     a particular interval of time.  Not supported by default.
     @see        assessDataSources(String, String, int)
     @param    unregistered   an array of data sources for a type of target
     that are interpreted as those which could be registered.
     @param    intervalDays    an interval of days for which data must exist to determine if a 
     particular data source is baselineable
     @return   the assessment of the data sources in question
     @exception  Exception
   */
   public DataSource[] assessDataSources(
      DataSource[] unregistered, int intervalDays) throws Exception
   {
      throw new UnsupportedOperationException(
         new StringBuffer(getClass().getName())
            .append(".assessDataSources()").toString());
   }



    /**
     Returns a Baseline instance with the specified name, target name and target
     type. Note the returned baseline is not persistent until it is saved.
     @param    baselineName  name of a baseline for a target of type targetType
     @param    targetName    name of a target of type targetType
     @param    targetType    type of the target whose baseline is being returned, e.g. oracle_database
     @return   a baseline instance
   */
   abstract public Baseline newBaseline(
      String baselineName, String targetName, String targetType);

   /**
     Obtains a baseline for a targetName and targetType combination.
     @param    baselineName  name of a baseline for a target of type targetType
     @param    targetName    name of a target of type targetType
     @param    targetType    type of the target whose baseline is being returned, e.g. oracle_database
     @return   the baseline requested.  Returns null if no baseline 
     exists by that name or it cannot be loaded
   */
   final public Baseline getBaseline(
      String baselineName, String targetName, String targetType)
   {
      Baseline bsln = newBaseline(baselineName, targetName, targetType);
      // Clears the guid before load so the baseline is looked up by name, target and type.
      bsln.__setGuid(null);
      try
      {
         bsln.load();
         // A baseline still in creating state after load counts as absent, as does any load
         // failure; both yield null.
         if (bsln.isCreating()) bsln = null;
      }
      catch (Exception x)
      {
         bsln = null;
      }
      return bsln;
   }

   /**
     Obtains the baselines for a targetType and targetName combination.
     @param    targetName  name of a target of type targetType
     @param    targetType  type of a target named by targetName
     @return   the baselines for a targetType and targetName combination.
     @see        BaselineEngine#getActiveBaseline(String, String)
     @exception  Exception
   */
   abstract public Baseline[] getBaselines(
      String targetName, String targetType) throws Exception;

   /**
     Obtains the active baseline for the target
     @param    targetName  name of a target of type targetType
     @param    targetType  type of a target named by targetName
     @return   the active baseline for the target
     @see        BaselineEngine#getBaselines(String, String)
     @exception  Exception
   */
   abstract public Baseline getActiveBaseline(
      String targetName, String targetType) throws Exception;

   /**
     Instantiates a new DataSource object from an instance of DataSourceGUID.
     @see        newDataSource(String, String, String)
     @see        getDataSourceGUID(String, String, String)
     @param    targetName  name of a target of type targetType
     @param    targetType  type of the target named by targetName
     @param    guid        class logical guid of a data source
     @return   the data source requested or null
     @exception  Exception
   */
   public DataSource instantiate(
      String targetName, String targetType, String guid) throws Exception
   {
      DataSourceGUID dsGUID = getDataSourceGUID(targetName, targetType, guid);
      // Returns null rather than throwing when the guid is not among the target's data sources.
      return dsGUID == null ? null : new DataSource(this, dsGUID);
   }

   /**
     Instantiates a new DataSource object from a target name, 
     a target metric and a key value.
     @param    targetName  name of the target
     @param    metric      metric representing a data source
     @param    keyValue    key value representing a data source
     @return   the DataSource requested or null
     @exception  Exception
   */
   public DataSource instantiate(
      String targetName, BaselineMetric metric, String keyValue) throws Exception
   {
      DataSourceGUID dsGUID = __findDataSourceGUID(targetName, metric, keyValue);
      return dsGUID == null ? null : new DataSource(this, dsGUID);
   }

   /**
     Instantiates a new DataSource object from a target name and 
     a target metric, using the blank key value.
     @see        instantiate(String, BaselineMetric, String)
     @param    targetName  name of the target
     @param    metric      metric representing a data source
     @return   the DataSource requested or null
     @exception  Exception
   */
   public DataSource instantiate(
      String targetName,
      BaselineMetric metric) throws Exception
   {
      // A single blank is the key value that stands for a keyless data source.
      return instantiate(targetName, metric, " ");
   }

   /**
     Retrieves default data sources for targetName
     @param    targetType  type of the target named by targetName
     @param    targetName   name of the target for which its default data sources 
     will be returned
     @return   an array of data sources to be established as defaults for targetName
     @exception  Exception
   */
   abstract public DataSource[] getDefaultDataSources(
      String targetType, String targetName) throws Exception;

   /**
     Executes resource intialization.
     @exception  Exception
   */
   abstract public void initializeResources(String targetType, String targetName, String locale) throws Exception;


   /**
    * Replaces the idle connections with ones obtained from the connection
    * service; a private connection is used when the "dedicated" property is true.
    **/
   protected void __reinitialize(HttpServletRequest req, Map props)
            throws Exception
   {
      boolean dedicated = false;
      if (props != null)
      {
         Object dedicatedObj = props.get("dedicated");
         if (dedicatedObj instanceof Boolean)
            dedicated = ((Boolean) dedicatedObj).booleanValue();
      }

      // Runs under the same lock as the busy counter, so no thread can take a connection between
      // the busy check and the close.
      synchronized (m_cxnBusy)
      {
         if (m_cxn != null)
         {
            // A connection in use by any caller is kept; only idle connections are closed and
            // replaced below.
            if (!isConnectionBusy())
            {
               __closeConnection(m_cxn);
               m_cxn = null;
            }
         }

         if (m_sdkCxn != null)
         {
            if (!isConnectionBusy())
            {
               __closeConnection(m_sdkCxn);
               m_sdkCxn = null;
            }
         }


         // Reached with m_cxn still set only when it was busy; then the busy connection is kept
         // and no new one is fetched.
         if (m_cxn == null)
         {
            ServletContext ctxt = req.getSession().getServletContext();
            ConnectionService cxnSvc = (ConnectionService)ServiceUtil
                     .getService(ctxt, ConnectionService.class.getName());
            // The "dedicated" property must be a Boolean to take effect; any other value, or null
            // props, gives the shared connection from getConnection.
            m_cxn = (EMConnection)(dedicated ? cxnSvc.getPrivateConnection(req) : cxnSvc
                     .getConnection(req));
         }

         if (m_sdkCxn == null)
         {
            ServletContext ctxt = req.getSession().getServletContext();
            ConnectionService cxnSvc = (ConnectionService)ServiceUtil
                     .getService(ctxt, ConnectionService.class.getName());
            // Both connections come from the same connection service; when dedicated, each is a
            // separate private connection.
            m_sdkCxn = (oracle.sysman.emSDK.core.util.jdbc.EMConnection)
                     (dedicated ? cxnSvc.getPrivateConnection(req) : cxnSvc
                     .getConnection(req));
         }

      }
   }


   //  returns a keyset that can be used to determine the valid 
   //  subdivided-by keys
   protected Set _getSubdividedBys()
   {
      // Built once and cached as an unmodifiable set of the nine keys; it includes HD, which
      // getSubintervalKeys never returns.
      if (m_keys == null)
      {
         HashSet subdividedBys = new HashSet();
         subdividedBys.add("XX");
         subdividedBys.add("HX");
         subdividedBys.add("NX");
         subdividedBys.add("XD");
         subdividedBys.add("HD");
         subdividedBys.add("ND");
         subdividedBys.add("XW");
         subdividedBys.add("HW");
         subdividedBys.add("NW");
         m_keys = Collections.unmodifiableSet(subdividedBys);
      }
      return m_keys;
   }

   /**
     Categorize target metrics
     @param    targetType    metric source target type
     @param    metricName    metric source name
     @param    metricColumn  metric source column name
   */

   public String categoryOf(
      String targetType, String metricName, String metricColumn)
   {
      String category = "other";

      // Only oracle_database metrics are classified; every other type, and any column not listed,
      // is "other".
      if ("oracle_database".equals(targetType))
      {
         if ("instance_throughput".equals(metricName))
         {

            //  workload

            if ("redosize_pt".equals(metricColumn)
               || "logreads_pt".equals(metricColumn)
               || "parses_pt".equals(metricColumn)
               || "enqreqs_pt".equals(metricColumn)
               || "dbblkchanges_pt".equals(metricColumn))
            { category = "workload"; }

            //  demand

            else if (
               "transactions_ps".equals(metricColumn)
               || "usercalls_ps".equals(metricColumn)
               || "executions_ps".equals(metricColumn)
               || "execs_ps".equals(metricColumn)
               || "logons_ps".equals(metricColumn)
               || "parses_ps".equals(metricColumn)
               || "physreads_ps".equals(metricColumn)
               || "physwrites_ps".equals(metricColumn)
               || "networkbytes_ps".equals(metricColumn)
               || "redosize_ps".equals(metricColumn))
            {
               category = "demand";
            }

            //  performance

            else if ("dbtime_ps".equals(metricColumn))
            {
               category = "performance";
            }
         }
         else if ("instance_efficiency".equals(metricName))
         {

            //  performance

            if ("response_time_pt".equals(metricColumn))
            {
               category = "performance";
            }
            else if ("cpuusage_ps".equals(metricColumn))
            {
               category = "demand";
            }
         }
         else if ("Database_Resource_Usage".equals(metricName))
         {

            //  demand

            if ("logons".equals(metricColumn))
            {
               category = "demand";
            }
         }
         else if ("system_response_time_per_call".equals(metricName))
         {

            //  performance

            if ("time_cs".equals(metricColumn))
            {
               category = "performance";
            }
         }
      }

      return category;
   }

   //  cache binding listener

   public void cacheAdded(CacheBindingEvent event)
   { ; }

   /**
    * Closes both connections without consulting the busy counter, so a connection in use when the
    * cache binding is removed is closed as well.
    */
   public void cacheRemoved(CacheBindingEvent event)
   {
      if (m_cxn != null)
      {
         if (s_log.isDebugEnabled())
         {
            s_log.debug("closed connection due to timeout");
         }
         __closeConnection(m_cxn);
         m_cxn = null;
      }

      if (m_sdkCxn != null)
      {
         if (s_log.isDebugEnabled())
         {
            s_log.debug("closed connection due to timeout");
         }
         __closeConnection(m_sdkCxn);
         m_sdkCxn = null;
      }
   }

   /*------------------------------------------------------------------------

        wrappers for protected methods

    ------------------------------------------------------------------------*/
   final void _reinitialize(HttpServletRequest req, Map props) throws Exception
   {
      __reinitialize(req, props);
   }

   /*------------------------------------------------------------------------

        class methods intended for use to extenders

    ------------------------------------------------------------------------*/
   /**
     Obtains all of the <code>DataSourceGUID</code> instances for the specified
     target name and target type combination. 
     @param      targetName    name of the target
     @param      targetType  name of the target type
     @return     an unmodifiable set of DataSourceGUIDs assessed as targetName's data source 
     candidates
     @exception  Exception
   */
   protected Set __getAllDataSourceGUIDs(String targetName, String targetType)
      throws Exception
   {
      // Copies the map values into a new set before wrapping, so callers see a fixed snapshot
      // rather than later cache changes.
      HashSet dsGuids = new HashSet(
         _getTargetDataSourceGUIDs(targetName, targetType).values());
      return Collections.unmodifiableSet(dsGuids);
   }

   /**
     Obtains the first data source guid found among the 
     <code>DataSourceGUID</code> instances of the target whose metric and key 
     value match the metric and key value specified.
     @param      targetName    name of a target of the metric's target type
     @param      metric        the metric whose data source will be found among the 
     sources of the target
     @param      keyValue      key value of the data source being sought
     @return     <code>DataSourceGUID</code> or <code>null</code>
     @exception  Exception
   */
   protected DataSourceGUID __findDataSourceGUID(
      String targetName,
      BaselineMetric metric,
      String keyValue) throws Exception
   {
      if (metric == null)
      { throw new IllegalArgumentException(); }

      // Works on a snapshot copy of the cached values, so a refresh triggered during the lookup
      // does not disturb the iteration.
      Set dsGuids = __getAllDataSourceGUIDs(targetName, metric.getTargetType());
      DataSourceGUID soughtGuid = null;
      Iterator dsGuidIter = dsGuids.iterator();
      while (dsGuidIter.hasNext())
      {
         DataSourceGUID dsGuid = (DataSourceGUID)dsGuidIter.next();
         // Comparison is on metric name, column and key value only, with null keyValue treated as
         // a single blank; the first match in hash-set order wins, so duplicate matches give an
         // unspecified one.
         if (metric.getMetricName().equals(dsGuid.getMetricName())
            && metric.getMetricColumn().equals(dsGuid.getMetricColumn())
            && (keyValue == null ? " " : keyValue).equals(dsGuid.getKeyValue()))
         {
            soughtGuid = dsGuid;
            break;
         }
      }
      return soughtGuid;
   }

   /**
     Obtains the status of the engine.
     Note that there is only one method used to set this for both 
     <code>Connection</code>s.
     @return   true if the <code>Connection</code> has one or more 
     threads connected to it; false otherwise
   */
   public boolean isConnectionBusy()
   {
      synchronized (m_cxnBusy)
      {
         // A single counter covers both connections; it is non-zero while any thread holds either
         // one.
         return m_cxnBusy[0] > 0;
      }
   }

   /**
     Advances the engine's busy status toward true or decrements it toward
     false.  Marks both <code>Connection</code>s whether or not both are 
     currently available.
     @param    cxnBusy   true if the <code>Connection</code> is to be  
     declared busy; false otherwise
   */
   protected void __setConnectionBusy(boolean cxnBusy)
   {
      synchronized (m_cxnBusy)
      {
         if (cxnBusy)
         {
            m_cxnBusy[0]++;
         }
         else
         {
            // Decrement stops at zero, so an extra put never drives the count negative.
            if (m_cxnBusy[0] >= 1)
            {
               m_cxnBusy[0]--;
            }
         }
      }
   }

   void _setConnectionBusy(boolean cxnBusy)
   {
      __setConnectionBusy(cxnBusy);
   }

   /**
     Sets the connection.  Keeps the current connection if busy, otherwise
     the connection is replaced and the original closed.
     @param    cxn    an open connection
   */
   public void setConnection(EMConnection cxn)
   {
      synchronized (m_cxnBusy)
      {
         // While busy the current connection stays; a different incoming connection is closed at
         // once so it is not leaked.
         if (isConnectionBusy())
         {
            // Passing the connection already held is a no-op in either branch, so it is never
            // closed.
            if (m_cxn != cxn)
            {
               __closeConnection(cxn);
            }
         }
         else
         {
            if (m_cxn != cxn)
            {
               if (s_log.isDebugEnabled())
               {
                  s_log.debug("closing connection due to replacement");
               }
               // The old connection is closed before the reference is swapped; the old value may
               // be null on first set.
               __closeConnection(m_cxn);
               m_cxn = cxn;
            }
         }
      }
   }

   /**
     Sets the SDK connection.  Keeps the current connection if busy, otherwise
     the connection is replaced and the original closed.
     @param    cxn    an open connection
   */
   public void setConnection(oracle.sysman.emSDK.core.util.jdbc.EMConnection cxn)
   {
      synchronized (m_cxnBusy)
      {
         // Same rule as the plain connection: while busy the held SDK connection stays and a
         // different incoming one is closed.
         if (isConnectionBusy())
         {
            if (m_sdkCxn != cxn)
            {
               __closeConnection(cxn);
            }
         }
         else
         {
            if (m_sdkCxn != cxn)
            {
               if (s_log.isDebugEnabled())
               {
                  s_log.debug("closing connection due to replacement");
               }
               __closeConnection(m_sdkCxn);
               m_sdkCxn = cxn;
            }
         }
      }
   }

   /**
     Fetches the <code>Connection</code> if possible.
     @return    protected <code>Connection</code> or <code>null</code>
   */
   protected EMConnection __getConnection()
   {
      if (s_log.isDebugEnabled())
      {
         s_log.debug("retrieving connection");
      }
      // Every fetch must be paired with __putConnection on the same object, or the engine stays
      // busy and __reinitialize and setConnection will not replace connections.
      __setConnectionBusy(true);
      return m_cxn;
   }

   /**
     Fetches the SDK <code>Connection</code> if possible.
     @return    protected <code>Connection</code> or <code>null</code>
   */
   protected oracle.sysman.emSDK.core.util.jdbc.EMConnection __getSDKConnection()
   {
      if (s_log.isDebugEnabled())
      {
         s_log.debug("retrieving connection");
      }
      // Counts against the same busy counter as __getConnection; a null connection still
      // increments it.
      __setConnectionBusy(true);
      return m_sdkCxn;
   }

   oracle.sysman.emSDK.core.util.jdbc.EMConnection _getSDKConnection()
   {
      return __getSDKConnection();
   }

   EMConnection _getConnection()
   {
      return __getConnection();
   }

   /**
     Returns the SDK <code>Connection</code>.
     @param    cxn       <code>Connection</code> to return
   */
   protected void __putConnection(oracle.sysman.emSDK.core.util.jdbc.EMConnection cxn)
   {
      if (s_log.isDebugEnabled())
      {
         s_log.debug("restoring connection");
      }
      // Only the connection currently held releases the count; a connection replaced while checked
      // out decrements nothing, leaving the engine marked busy.
      if (cxn == m_sdkCxn)
      {
         __setConnectionBusy(false);
      }
   }

   /**
     Returns a <code>Connection</code>.
     @param    cxn       <code>Connection</code> to return
   */
   protected void __putConnection(EMConnection cxn)
   {
      if (s_log.isDebugEnabled())
      {
         s_log.debug("restoring connection");
      }
      // Identity comparison: a connection replaced by setConnection since the fetch does not
      // decrement the counter.
      if (cxn == m_cxn)
      {
         __setConnectionBusy(false);
      }
   }

   void _putConnection(EMConnection cxn)
   {
      __putConnection(cxn);
   }

   void _putConnection(oracle.sysman.emSDK.core.util.jdbc.EMConnection cxn)
   {
      __putConnection(cxn);
   }

   /**
     Closes a <code>Connection</code>.
     @param    cxn       <code>Connection</code> to close
   */
   protected void __closeConnection(EMConnection cxn)
   {
      JDBCUtil.close(cxn);
   }

   /**
     Closes an SDK <code>Connection</code>.
     @param    cxn       <code>Connection</code> to close
   */
   protected void __closeConnection(oracle.sysman.emSDK.core.util.jdbc.EMConnection cxn)
   {
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(cxn);
   }

   /**
     Returns subdivision codes associated with the subdivided-by keys. 
     <p>
     Codes are pairs of segments delimited by <code>:</code>, sorted in
     {@link WeeklySubdivision} order and cached per key.  Unknown keys
     yield the <code>XX</code> codes.

     @param    subdividedBy    subdivision by key
     @see        WeeklySubdivision#getSubdivisionCode
     @return   subdividedby codes to be passed to data sources
   */
   String[] _getSubdivisionCodes(String subdividedBy)
   {
      // Default result "XX:XX", returned for null keys; unknown keys also get this single code and
      // are cached under their own key after a warning.
      String[] codes = {new StringBuffer("XX")
         .append(':')
               .append("XX").toString()};

      if (subdividedBy != null)
      {
         // Computed codes are cached per key and the same array instance is handed to every
         // caller, so callers must not modify it.
         Object codesObj = m_codesByKey.get(subdividedBy);
         if (codesObj instanceof String[])
         {
            codes = (String[])codesObj;
         }
         else
         {
            //  create a number format

            NumberFormat numFmt = NumberFormat.getNumberInstance();
            // Two-digit fields: hour 7 formats as "07" and day 3 as "03", giving codes such as
            // "07:03" for HD. The format comes from the default locale.
            numFmt.setParseIntegerOnly(true);
            numFmt.setMinimumIntegerDigits(2);
            numFmt.setMaximumIntegerDigits(2);
            final int _HOURS = 24;
            final int _DAYS = 7;

            if ("HX".equals(subdividedBy))
            {

               //  hours; create an array of hours starting at midnight

               codes = new String[_HOURS];
               for (int hour = 0;
                  hour < _HOURS;
                  hour++)
               {
                  codes[hour] = new StringBuffer(numFmt.format(hour))
                     .append(':')
                           .append("XX").toString();
               }
            }
            else if ("HD".equals(subdividedBy))
            {

               //  hours/day; create an array of hours starting at hour 0 of
               //  day 0

               codes = new String[_DAYS * _HOURS];
               for (int day = 0;
                  day < _DAYS;
                  day++)
               {
                  for (int hour = 0;
                     hour < _HOURS;
                     hour++)
                  {
                     // Row-major by day: index = hour + day * 24, so hour 5 of day 2 lands at 53,
                     // for 168 codes in total.
                     codes[hour + (day * _HOURS)] =
                        new StringBuffer(numFmt.format(hour))
                           .append(':')
                                 .append(numFmt.format(day)).toString();
                  }
               }
            }
            else if ("HW".equals(subdividedBy))
            {

               //  hours/day: create an array of hours for each day group
               //  first 24 hours = weekdays, last 24 = weekends

               codes = new String[2 * _HOURS];
               int hour;
               for (hour = 0;
                  hour < _HOURS;
                  hour++)
               {
                  // First 24 entries are weekday codes "00:WD".."23:WD"; the next loop fills
                  // indices 24..47 with the "WE" codes.
                  codes[hour] = new StringBuffer(numFmt.format(hour))
                     .append(':')
                           .append("WD").toString();
               }
               for (hour = 0;
                  hour < _HOURS;
                  hour++)
               {
                  codes[hour + _HOURS] =
                     new StringBuffer(numFmt.format(hour))
                        .append(':')
                              .append("WE").toString();
               }
            }
            else if ("NX".equals(subdividedBy))
            {

               //  day/night: 2

               codes = new String[] {new StringBuffer("DY")
                  .append(':')
                        .append("XX").toString(),
                                    new StringBuffer("NT")
                                        .append(':')
                                              .append("XX").toString()};
            }
            else if ("XD".equals(subdividedBy))
            {

               //  day/day: codes for days

               codes = new String[_DAYS];
               for (int day = 0;
                  day < _DAYS;
                  day++)
               {
                  codes[day] = new StringBuffer("XX")
                     .append(':')
                           .append(numFmt.format(day)).toString();
               }
            }
            else if ("ND".equals(subdividedBy))
            {

               //  day-night: create an array of days for each day group 
               //  first seven = day, last seven = night

               codes = new String[2 * _DAYS];
               int day;
               for (day = 0;
                  day < _DAYS;
                  day++)
               {
                  // Indices 0..6 hold day codes "DY:00".."DY:06"; indices 7..13 hold the night
                  // codes "NT:00".."NT:06".
                  codes[day] =
                     new StringBuffer("DY")
                        .append(':')
                              .append(numFmt.format(day)).toString();
               }
               for (day = 0;
                  day < _DAYS;
                  day++)
               {
                  codes[day + _DAYS] =
                     new StringBuffer("NT")
                        .append(':')
                              .append(numFmt.format(day)).toString();
               }
            }
            else if ("XW".equals(subdividedBy))
            {

               //  weekday-end: 2

               codes = new String[] {new StringBuffer("XX")
                  .append(':')
                        .append("WD").toString(),
                                    new StringBuffer("XX")
                                        .append(':')
                                              .append("WE").toString()};
            }
            else if ("NW".equals(subdividedBy))
            {

               //  day-night and weekday-end: 4

               codes = new String[] {new StringBuffer("DY")
                  .append(':')
                        .append("WD").toString(),
                                    new StringBuffer("DY")
                                        .append(':')
                                              .append("WE").toString(),
                                    new StringBuffer("NT")
                                        .append(':')
                                              .append("WD").toString(),
                                    new StringBuffer("NT")
                                        .append(':')
                                              .append("WE").toString()};
            }
            else if (!"XX".equals(subdividedBy))
            {
               s_log.warn(
                  new StringBuffer("subdivision code ")
                     .append(subdividedBy)
                     .append(" not known, return XX codes.").toString());
            }

            //  sort the codes into order of whatever arrangement those being
            //  returned should be in.

            TreeSet orderedCodes = new TreeSet();
            // Writes the sorted codes back into the same array; this assumes WeeklySubdivision
            // ordering keeps every code distinct, since the TreeSet drops any that compare equal
            // and would leave stale trailing entries.
            int codeI;
            for (codeI = 0; codeI < codes.length; codeI++)
            {
               orderedCodes.add(new WeeklySubdivision(
                  subdividedBy, codes[codeI]));
            }
            codeI = 0;
            Iterator codeIter = orderedCodes.iterator();
            while (codeIter.hasNext())
            {
               codes[codeI++] =
                  ((WeeklySubdivision)codeIter.next()).getSubdivisionCode();
            }

            // Cached after sorting, so later calls return the ordered array directly.
            m_codesByKey.put(subdividedBy, codes);
         }
      }

      return codes;
   }

   /**
     Returns all metric display-related information needed to display a metric.
     @param   metricMeta metric metadata
     @param    resBundles     an <code>ArrayList</code> of resource bundle names;
     cleared, then modified to contain, if available, the resource bundles 
     registered for the metric's target type
     @param    msgID          a string array of length 1 or more;
     modified to have an element (index &#34;0&#34;) 
     containing the resource bundle key for the metric column, or
     <code>null</code> if no label is registered
     @param    msgDefault     a string array of length 1 or more; 
     modified to have an element (index &#34;0&#34;) 
     containing the default string to be displayed
   */
   protected void __getMetricDisplay(
      BaselineMetricMetadata metricMeta,
      ArrayList resBundles,
      String[] msgID,
      String[] msgDefault)
   {
      String targetType = metricMeta.getTargetType();
      String metricName = metricMeta.getMetricName();
      String metricColumn = metricMeta.getMetricColumn();
      // Outputs are written only when every holder is present and non-empty; otherwise nothing,
      // not even resBundles, is changed.
      if (resBundles != null && msgID != null && msgID.length > 0
         && msgDefault != null && msgDefault.length > 0)
      {
         resBundles.clear();
         msgID[0] = null;
         // Without a registered label, msgID stays null and the default text is the raw column
         // name.
         msgDefault[0] = metricColumn;
         // Key is "type.metric.column", built the same way as in __addMetricLabel; a mismatch in
         // either would stop labels from being found.
         String[] metMsg = (String[])m_metToMsg.get(new StringBuffer(targetType)
            .append('.')
               .append(metricName)
                  .append('.')
                     .append(metricColumn).toString());
         // A registered entry holds the key at index 0 and the default label at 1; bundles are
         // added only when such a label exists for the column.
         if (metMsg != null && metMsg.length > 1)
         {
            msgID[0] = metMsg[0];
            msgDefault[0] = metMsg[1];
            String[] bdls = (String[])m_typToRes.get(targetType);
            if (bdls != null)
            {
               int BDL_C = bdls.length;
               for (int bdlI = 0; bdlI < BDL_C; bdlI++)
               {
                  resBundles.add(bdls[bdlI]);
               }
            }
         }
      }
   }

   void _getMetricDisplay(
      BaselineMetricMetadata metricMeta,
      ArrayList resBundles,
      String[] msgID,
      String[] msgDefault)
   {
      __getMetricDisplay(metricMeta, resBundles, msgID, msgDefault);
   }

   /**
     Adds a resource bundle lookup for a target type. The target type and
     the first bundle are required; the call is ignored otherwise.
     @see        __addMetricLabel
     @see        __getMetricDisplay
     @param    targetType  the target type for which resource bundles are required
     @param    bundle      resource bundle location for targetType
     @param    bundleExt   additional resource bundle location for targetType;
     null or empty if unspecified
   */
   protected void __addTargetTypeResourceBundles(
      String targetType, String bundle, String bundleExt)
   {
      if (targetType != null && targetType.length() > 0
         && bundle != null && bundle.length() > 0)
      {
         String[] bundles;
         // The extension bundle follows the main one and is only added when non-empty; a later
         // call replaces the earlier bundles for the type.
         if (bundleExt != null && bundleExt.length() != 0)
         {
            bundles = new String[] {bundle, bundleExt};
         }
         else bundles = new String[] {bundle};

         m_typToRes.put(targetType, bundles);
      }
   }

   /**
     Adds metric and label lookup.  Call is ignored if any argument is null
     or the label arguments are empty.
     @see        __addTargetTypeResourceBundles
     @see        __getMetricDisplay
     @param    targetType        target type for which metric and label lookups are required
     @param    metricName        target type metric for which labels are required
     @param    metricColumn      <code>Metric</code> column name for which a 
     label is required
     @param    metricLabelID     resource bundle label or key
     @param    metricLabelDefault  default label
   */
   protected void __addMetricLabel(
      String targetType, String metricName, String metricColumn,
      String metricLabelID, String metricLabelDefault)
   {
      if (targetType != null
         && metricName != null
         && metricColumn != null
         && metricLabelID != null && metricLabelID.length() > 0
         && metricLabelDefault != null && metricLabelDefault.length() > 0)
      {
         // A repeated registration for the same type, metric and column replaces the earlier label
         // pair.
         m_metToMsg.put(new StringBuffer(targetType)
            .append('.')
               .append(metricName)
                  .append('.')
                     .append(metricColumn).toString(),
                                    new String[] {
                                       metricLabelID, metricLabelDefault});
      }
   }

   /**
    * Joins name and type with a dot, so "db1" of type "host" becomes "db1.host"; both parts must
    * be non-null or IllegalArgumentException is thrown. Names that contain dots can make two
    * different pairs produce the same key.
    */
   private String _getTargetKey(String targetName, String targetType)
   {
      if (targetName != null && targetType != null)
      {
         return new StringBuffer(targetName)
            .append('.').append(targetType).toString();
      }
      else throw new IllegalArgumentException();
   }

   private Map _getTargetDataSourceGUIDs(String targetName, String targetType)
      throws Exception
   {
      String targetKey = _getTargetKey(targetName, targetType);
      // This per-target map is the same one newDataSourceGUID fills, so entries created there are
      // visible here and stop the refresh while the map is non-empty.
      Map tgtDsGuids = (Map)m_tgtToDsGuids.get(targetKey);
      if (tgtDsGuids == null)
      {
         tgtDsGuids = new HashMap();
         m_tgtToDsGuids.put(targetKey, tgtDsGuids);
      }
      // An empty map, new or left empty by an earlier refresh, triggers __refreshDataSourceGUIDs
      // on every call, so a target with no data sources is queried again each time.
      if (tgtDsGuids.isEmpty())
      {
         __refreshDataSourceGUIDs(targetName, targetType, tgtDsGuids);
      }
      return tgtDsGuids;
   }

   /**
     BusyFlag
   */
   final private int[] m_cxnBusy = {0};
   /**
     Subdivision containers
   */
   protected Set m_keys;
   protected HashMap m_codesByKey;

   /**
     resource bundle state
   */
   protected HashMap m_typToRes;
   protected HashMap m_metToMsg;

   /**
     Source guid state
   */
   final protected HashMap m_tgtToDsGuids;

   /**
    * All maps start empty; the subdivision key set is built lazily on first use.
    */
   public BaselineEngine()
   {
      m_codesByKey = new HashMap();
      m_typToRes = new HashMap();
      m_metToMsg = new HashMap();
      m_tgtToDsGuids = new HashMap();
   }


}
