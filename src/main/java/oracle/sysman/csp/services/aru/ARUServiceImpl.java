package oracle.sysman.csp.services.aru;

import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;
import HTTPClient.ParseException;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Timer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.OPAQUE;
import oracle.sysman.csp.common.CommUtils;
import oracle.sysman.csp.common.exception.CSPException;
import oracle.sysman.csp.common.xslt.XSLTHelper;
import oracle.sysman.csp.cspserver.CSPAppServer;
import oracle.sysman.csp.cspserver.ServiceImpl;
import oracle.sysman.csp.jdbc.CSPConnectionCache;
import oracle.sysman.csp.resources.CommonMsgID;
import oracle.sysman.csp.services.exception.ServiceException;
import oracle.sysman.csp.services.patch.PatchUtils;
import oracle.sysman.csp.view.session.UserInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.xdb.XMLType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ARUServiceImpl extends ServiceImpl implements ARUService
{
	private static Logger s_logger = Logger.getLogger(ARUServiceImpl.class, "resources/CommonMsg");

	public static final String SERVICE_NAME = "ARU";
	protected static final int HTTP_STATUS_CODE_SUCCESS = 200;

	protected static final String RESULTS_TAG = "results";
	protected static final String ERROR_TAG = "error";
	protected static final String MESSAGE_TAG = "message";

	// ARU service APIs
	protected static final String aruDatasetAPI = "/Orion/Services/dataset?";
	protected static final String aruMetadataAPI = "/Orion/Services/metadata?table=%TABLE_NAME%";
	protected static final String TABLE_NAME_REPLACE_STR = "%TABLE_NAME%";

	public static final String ARU_PLATFORMS = "aru_platforms";
	public static final String ARU_LANGUAGES = "aru_languages";
	public static final String ARU_PRODUCTS = "aru_products";
	public static final String ARU_PRODUCT_RELEASES = "aru_product_releases";
	public static final String ARU_CLASSIFICATIONS = "aru_classifications";
	public static final String ARU_PATCH_TYPES = "aru_patch_types";
	public static final String ARU_PATCH_TARGETS = "aru_targets";
	public static final String ARU_EBIZ_METADATA = "ebiz_metadata";
	public static final String COMP_PRODUCT_RELEASES = "comp_product_releases";

	private static final String SEARCH_TAG = "Search";
	private static final String FILTER_TAG = "Filter";
	private static final String ATTR_NAME = "name";
	private static final String ATTR_OP = "op";
	private static final String ATTR_VALUE = "value";
	protected static final String EQUALS_OP = "IS";
	protected static final String CONTAINS_OP = "CONTAINS";
	protected static final String STARTS_WITH_OP = "STARTS_WITH";
	protected static final String ENDS_WITH_OP = "ENDS_WITH";

	protected HashMap<String, String> metadataTableMap = null;

	/**
	 * Table names listed here are always fetched over HTTP from ARU rather than from the
	 * repository; the empty string value marks a table whose contents are not yet loaded.
	 */
	private static HashMap<String, String> mosMetadataTableMap = new HashMap<String, String>();

	// Cached results of the ARU queries
	protected static String aruPlatformsXML = null;
	protected static String aruLanguagesXML = null;
	protected static String aruProductsXML = null;
	protected static String aruProductReleasesXML = null;
	protected static String aruPatchTargetsXML = null;
	protected static String compProductReleasesXML = null;
	protected static final String aruClassificationsXML =
			"<classificationList>\n" +
					"<classification id=\"174\" name=\"General\"/>\n" +
					"<classification id=\"175\" name=\"Recommended\"/>\n" +
					"<classification id=\"176\" name=\"Critical\"/>\n" +
					"<classification id=\"183\" name=\"Legislative\"/>\n" +
					"<classification id=\"185\" name=\"Security\"/>\n" +
					"</classificationList>\n";

	protected static final String aruPatchTypesXML =
			"<patchTypeList>\n" +
					"<patchType name=\"patchset\"/>\n" +
					"<patchType name=\"patch\"/>\n" +
					"</patchTypeList>\n";

	protected static final String NO_PLATFORMS = "<platforms/>";
	protected static final String NO_LANGUAGES = "<languageList/>";
	protected static final String NO_PATCH_TARGETS = "<patchTargetList/>";
	protected static final String NO_RESULTS = "<results/>";

	private Timer aruInfoRefreshTimer;
	// maximum time(mins) for which cached ARU data is valid
	private static final String PARAM_NAME_ARU_DATA_CACHE_TIME_MAX = "aru_patchData_cache_time_max";
	private static final long DEFAULT_ARU_DATA_CACHE_TIME_MAX = 360; // in minutes. default is 6 hours
	/**
	 * readLock guards the cached XML fields, lastRefreshed and the metadata map while they are
	 * read or swapped; updateInProgressLock lets only one thread run a refresh at a time. Both are
	 * static, so every instance shares them.
	 */
	private static final Object readLock = new Object();
	private static final Object updateInProgressLock = new Object();
	private static volatile Date lastRefreshed = null;
	
	// Time(mins) to periodically run the ARU Data refresh task
	private static final String PARAM_NAME_ARU_REF_TASK_SLEEP_TIME = "aru_patchData_refresh_task_sleep_time";
	private static final long DEFAULT_ARU_REF_TASK_SLEEP_TIME = 15; // in min, default is 15 mins

	static
	{
		// Because ARU_PATCH_TARGETS is listed here, refreshAruInfo skips its repository query, and
		// aruPatchTargetsXML keeps whatever value it already holds.
		mosMetadataTableMap.put(ARU_EBIZ_METADATA, "");
		mosMetadataTableMap.put(ARU_PATCH_TARGETS, "");
	}

	public ARUServiceImpl()
	{
		super(SERVICE_NAME);
		// Each instance gets its own copy, so tables that are cached on demand for one instance
		// are not added to the shared static template.
		metadataTableMap = (HashMap<String, String>)mosMetadataTableMap.clone();
	}

	public boolean startService()
	{
		boolean status = super.startService();

		// A daemon timer does not keep the JVM alive; stopService cancels it so the refresh task
		// is not run again.
		aruInfoRefreshTimer = new Timer(m_ServiceName, true);

		// The first refresh starts 30 seconds after the service starts, then repeats every
		// taskSleepTime milliseconds (15 minutes = 900000 ms by default).
		long taskStartDelay = 30 * 1000;
		ARUInfoRefreshTask aruInfotask = new ARUInfoRefreshTask(this);

		// Get Aru Data Refresh Task sleep time
		long taskSleepTime =
				getTimeParameterInMillis(PARAM_NAME_ARU_REF_TASK_SLEEP_TIME, DEFAULT_ARU_REF_TASK_SLEEP_TIME);

		// schedule task to run periodically
		aruInfoRefreshTimer.scheduleAtFixedRate(aruInfotask, taskStartDelay, taskSleepTime);

		return status;
	}

	public void stopService()
	{
		// This call assumes startService ran first; otherwise the timer field is null.
		aruInfoRefreshTimer.cancel();
		super.stopService();
	}

	public String getPlatforms()
	throws CSPException
	{
		return getAruData(false, ARU_PLATFORMS);
	}

	public String getProducts()
	throws CSPException
	{
		return getAruData(false, ARU_PRODUCTS);
	}

	public String getLanguages()
	throws CSPException
	{
		return getAruData(false, ARU_LANGUAGES);
	}

	public String getAruProductReleases()
	throws CSPException
	{
		return getAruData(false, ARU_PRODUCT_RELEASES);
	}

	public String getClassificationList()
	throws CSPException
	{
		return aruClassificationsXML;
	}

	public String getPatchTypeList()
	throws CSPException
	{
		return aruPatchTypesXML;
	}

	public String getPatchTargetList()
	throws CSPException
	{
		return getAruData(false, ARU_PATCH_TARGETS);
	}

	public String getComponentProductReleases(UserInfo user, HashMap queryMap)
	throws CSPException
	{
		String xmlResponse = null;

		String productCid = (String)queryMap.get("productCid");
		String releaseCid = (String)queryMap.get("releaseCid");
		String platformId = (String)queryMap.get("platformId"); // optional

		// With a release id, the data comes live from the repository for that release and its
		// "used with" releases; with none, the cached full list is returned. platformId is read
		// but does not change the query.
		if (!CommUtils.isNull(releaseCid))
		{
			Connection conn = null;

			try
			{
				CSPAppServer as = CSPAppServer.getInstance();
				CSPConnectionCache cache = as.getDataSource("ccr");
				conn = cache.getConnection();

				// The release id is bound as a parameter, never concatenated into the SQL text.
				String sqlParams[] = {releaseCid};
				xmlResponse = getAruSQLData(conn,
						"with params as " +
						"   (select ? as release_cid from dual), " +
						"used_with_releases as " +
						"   (select c.child_cid as release_cid " +
						"   from params filter1, mgmt_aru_patch_checksum c " +
						"   where c.checksum_type = 'RELEASE' " +
						"     and c.parent_cid = filter1.release_cid " +
						"   union " +
						"   select c.parent_cid as release_cid " +
						"   from params filter1, mgmt_aru_patch_checksum c " +
						"   where c.checksum_type = 'RELEASE' " +
						"     and c.child_cid = filter1.release_cid), " +
						"used_with_products as " +
						"   (select p.product_comp_id as product_cid, p.name as product_name, p.aliases as product_aliases, " +
						"           r.release_comp_id as release_cid, r.name as release_name, r.version as version" +
						"    from used_with_releases rel, mgmt_aru_cert_release r, mgmt_aru_cert_product p  " +
						"    where r.release_comp_id = rel.release_cid  " +
						"      and p.product_comp_id = r.product_comp_id), " +
						"platforms_with_recom as  " +
						"   ( select distinct r.release_cid, pl.platform_id, apl.platform_name as platform_name " +
						"     from mgmt_aru_patch_checksum c, used_with_products r, mgmt_aru_patch_recom pl, mgmt$aru_platforms apl " +
						"     where c.release_cid = r.release_cid " +
						"       and pl.recom_uid = c.recom_uid " +
						"       and apl.platform_id = pl.platform_id) " +
						"select xmlelement(\"productList\", " +
						"         xmlagg(xmlelement(\"product\", " +
						"                xmlattributes(p.product_cid as              \"cid\" , " +
						"                              p.product_name as             \"name\", " +
						"                              p.product_aliases as          \"aliases\"), " +
						"                xmlelement(\"releaseList\", " +
						"                   xmlagg(xmlelement(\"release\", " +
						"                                      xmlattributes(p.release_cid as \"cid\", p.release_name as \"name\", p.version as \"version\"), " +
						"                                     xmlelement(\"platformList\", " +
						"                                         (select xmlagg(xmlelement(\"platform\", " +
						"                                                        xmlattributes(pl.platform_id as \"id\", pl.platform_name as \"name\"))) " +
						"                                          from platforms_with_recom pl " +
						"                                          where p.release_cid = pl.release_cid(+)) " +
						"                   ))))))) " +
						"from used_with_products p " +
						"group by p.product_cid, p.product_name, p.product_aliases" , sqlParams);
			}
			catch(SQLException e)
			{
				throw new CSPException(e.getMessage());
			}
			finally
			{
				JDBCUtil.close(conn);
			}
		}
		else
		{
			xmlResponse = getAruData(false, COMP_PRODUCT_RELEASES);
		}

		return xmlResponse;
	}

	/**
	 * This method returns the cached ARU metadata (platforms, languages,
	 * patch targets, classifications and patch types).
	 */
	public String getAruMetadata()
	throws CSPException
	{
		StringBuffer xmlResponse = new StringBuffer(5000);
		String aruXML = null;

		xmlResponse.append("<metadata>");

		// append platforms
		aruXML = getPlatforms();
		// getPlatforms can return null when both the cache and the ARU fallback are empty, so an
		// empty element keeps the metadata document well formed.
		xmlResponse.append( (aruXML!=null) ? aruXML : NO_PLATFORMS ); // just to be sure

		// append languages
		aruXML = getLanguages();
		xmlResponse.append( (aruXML!=null) ? aruXML : NO_LANGUAGES ); // just to be sure

		// append patch targets info
		aruXML = getPatchTargetList();
		xmlResponse.append( (aruXML!=null) ? aruXML : NO_PATCH_TARGETS ); // just to be sure

		// append classifications info
		xmlResponse.append(getClassificationList());

		// append patch types info
		xmlResponse.append(getPatchTypeList());

		xmlResponse.append("</metadata>");

		return xmlResponse.toString();
	}

	/**
	 * This method returns the ARU metadata for a table.  This data is
	 * retrieved or cached by this method
	 *
	 * @param   UserInfo user[in] - User object for the current user
	 * @param   HashMap queryMap[in] - map of parameters, "table" is the name of the ARU table
	 * @return  String xml representation of ARU table
	 */

	public String getAruMetadataTable(UserInfo user, HashMap queryMap)
	throws CSPException
	{
		String tableName = (String)queryMap.get("table");
		String xmlResponse = getAruData(false, tableName);

		// Unknown or failed tables become an empty results element instead of null.
		return (!(CommUtils.isNull(xmlResponse))?xmlResponse:NO_RESULTS);
	}


	/**
	 * This method retrieves a dataset from aru
	 *
	 * @parm       UserInfo user[in] - User object for the current user
	 * @param      HashMap queryMap[in] - map of parameters for the query
	 */
	public String getAruDataset(UserInfo user, HashMap queryMap)
	throws CSPException
	{
		String xmlResponse = null;

		try
		{
			HTTPConnection conn = PatchUtils.getHttpConnection();

			// prepare aru query
			StringBuffer aruQuery = new StringBuffer(1000);
			aruQuery.append(aruDatasetAPI);
			aruQuery.append(extractSearchFilters(user, queryMap));

			// perform query
			xmlResponse = performAruQuery(conn, aruQuery.toString());
		}
		catch(Exception e)
		{
			// Failures are logged and not thrown, so a failed ARU call looks the same to the
			// caller as a query with no matches.
			String methodName = "getAruDataset() : " + e.getMessage();
			String supportErrorDesc = CommUtils.formatSupportErrorMessage(e.getClass(),methodName);
			s_logger.severe(supportErrorDesc, e);
		}

		return (!(CommUtils.isNull(xmlResponse))?xmlResponse:NO_RESULTS);
	}

   
	public void forceRefreshAruInfo()
	throws ServiceException
	{
		// A null table name refreshes every cache and returns without reading anything.
		getAruData(true, null);
	}
   
	/**
	 * Get the Aru data for given metadata file
	 *
	 * @param      String tableName[in] - The name of metadata file
	 */
	public String getAruData(boolean forceUpdate, String tableName)
	throws ServiceException
	{
		boolean cachedDataStale = false;

		// When forced, the stale check is skipped and the refresh always runs.
		if (!forceUpdate)
		{
			cachedDataStale = isCachedDataStale();
		}

		if (forceUpdate || cachedDataStale)
		{
			try
			{
				// to ensure that multiple thread does not come here at the same time
				synchronized (updateInProgressLock)
				{
					// sync called because you want to 
					// have another look on cache data age. 
					if (cachedDataStale)
					{
						cachedDataStale = isCachedDataStale();
					}

					// log that the cached data is being refreshed
					if (isCachedDataStale() && s_logger.isFineEnabled())
					{
						s_logger.info("Aru metadata is stale so refreshing", null);
					}

					if (forceUpdate || cachedDataStale)
					{
						refreshAruInfo();
					}
				}
			}
			catch (Exception e)
			{
				// A failed refresh is thrown before any cached value can be returned, even when
				// older cached data exists.
				throw new ServiceException(e.getMessage(), e, CommonMsgID.SERVICE_NAME_PATCH);
			}
		}

		if (tableName == null)
		{
			return null;
		}

		synchronized(readLock)
		{
			// Return from the cached ARU queries
			if (ARU_PLATFORMS.equals(tableName) && !CommUtils.isNull(aruPlatformsXML))
			{
				return aruPlatformsXML;
			}
			else if (ARU_LANGUAGES.equals(tableName) && !CommUtils.isNull(aruLanguagesXML))
			{
				return aruLanguagesXML;
			}
			else if (ARU_CLASSIFICATIONS.equals(tableName) && !CommUtils.isNull(aruClassificationsXML))
			{
				return aruClassificationsXML;
			}
			else if (ARU_PRODUCTS.equals(tableName) && !CommUtils.isNull(aruProductsXML))
			{
				return aruProductsXML;
			}
			else if (ARU_PRODUCT_RELEASES.equals(tableName) && !CommUtils.isNull(aruProductReleasesXML))
			{
				return aruProductReleasesXML;
			}
			else if (COMP_PRODUCT_RELEASES.equals(tableName) && !CommUtils.isNull(compProductReleasesXML))
			{
				return compProductReleasesXML;
			}
			else if (ARU_PATCH_TYPES.equals(tableName) && !CommUtils.isNull(aruPatchTypesXML))
			{
				return aruPatchTypesXML;
			}
			else if (ARU_PATCH_TARGETS.equals(tableName) && !CommUtils.isNull(aruPatchTargetsXML))
			{
				return aruPatchTargetsXML;
			}

			// Return from the map for the rest of the ARU tables
			if (metadataTableMap != null && metadataTableMap.size() > 0)
			{
				String tableXML = metadataTableMap.get(tableName);
				if (!CommUtils.isNull(tableXML))
				{
					return tableXML;
				}
			}

			// Read the table for the first time
			String tableXML = readMetadataFromARU(tableName);
			if (!CommUtils.isNull(tableXML))
			{     
				// readLock is already held here; refreshAruInfo reads the table names from a copy
				// taken under readLock, so both paths take the locks in the same order.
				synchronized(readLock)
				{
					metadataTableMap.put(tableName, tableXML);
				}
				return tableXML;
			}
			else
			{
				// A null result here covers both an unrecognized table name and a failed ARU
				// request.
				s_logger.warning("Error returning ARU metdata.  Unrecognized table: " + tableName, null, null);
				return null;
			}
		} // synchronized block
	}

   /**
    * Read the timer params given in minutes,
    * multiply by 60 to get matching seconds
    * multiply by 1000 to get matching millis
    */
   private long getTimeParameterInMillis(String paramName, long defaultValue)
   {
      // set default value
      long value = defaultValue; 

      String strValue = System.getProperty(paramName);
      if (strValue != null)
      {
         try
         {
            // An unparsable property is logged and the default is kept. The result is treated as
            // minutes, so "360" becomes 360 * 60 * 1000 = 21600000 ms.
            value = Long.parseLong(strValue); // get value in minutes
         }
         catch (NumberFormatException e)
         {
            s_logger.severe("Cannot parse long value, name : " + paramName + ", value: "+ strValue, e);
         }
      }

      // There is no bound check; a zero or negative value makes the cache stale on every call, and
      // the timer rejects a period that is not positive.
      value = value * 60 * 1000;

      return value;
   }

	// Checks if the cached data has expired its maximum time limit
	public boolean isCachedDataStale()
	{
		// Before the first successful refresh the data is always stale, so the first request
		// triggers a synchronous refresh.
		if (lastRefreshed == null)
		{
			return true;
		}
		else
		{
			boolean dataStale = false;
			Date currentTime = new Date();
			// The property is read again on every check, so changing it at runtime takes effect
			// without a restart.
			long cacheTimeMax =
				getTimeParameterInMillis(PARAM_NAME_ARU_DATA_CACHE_TIME_MAX, DEFAULT_ARU_DATA_CACHE_TIME_MAX);

			long cachedFor = currentTime.getTime()  - lastRefreshed.getTime();
			if (cachedFor >= cacheTimeMax)
			{
				dataStale = true;
			}

			return dataStale;
		}
	}

	/**
	 * Any exit before the final assignment, such as an invalid repository or a SQL exception,
	 * leaves lastRefreshed unchanged, so the next caller tries again.
	 */
	protected synchronized void refreshAruInfo()
	throws CSPException
	{
		// Performance tracing
		long start = System.currentTimeMillis();

		Connection conn = null;

		try
		{
			CSPAppServer as  = CSPAppServer.getInstance();
			int retCode = as.blockUntilRepositoryValid();
			// Returning here does not update lastRefreshed, so callers still see stale data and
			// later calls attempt the refresh again.
			if (retCode != 0)
			{
				s_logger.severe("refreshAruInfo() - Unexpected return code from blockUntilRepositoryValid: " + retCode, null, null);
				return;
			}

			CSPConnectionCache cache = as.getDataSource("ccr");
			conn = cache.getConnection();

			// All queries and HTTP reads run outside readLock and write only to temporaries, so
			// readers keep using the old data until the swap below.
			String tempAruPlatformsXML = getAruSQLData(conn,
					"select " +
					" xmlelement(\"platforms\"," +
					"xmlelement ( \"platformList\" , xmlattributes(" +
					"'aru' \"source\" ), " +
					"xmlagg( " +
					"xmlelement(\"platform\", " +
					"xmlattributes(" +
					"platform_id \"id\", " +
					"platform_name \"name\"))))  " +
					" ) " +
					"from mgmt$aru_platforms " +
					"where platform_id not in (2000,1234,2234,3234) ");

			String tempAruLanguagesXML = getAruSQLData(conn,
					"select " +
					" xmlelement ( \"languageList\" , xmlagg( " +
					"xmlelement(\"language\", " +
					"xmlattributes( " +
					"language_id \"id\", " +
					"iso_code \"iso_code\" , " +
					"nls_language \"name\")))) " +
					"   from mgmt$aru_languages where language_id != 0");

			String tempAruProductsXML = getAruSQLData(conn,
					"select xmlelement(\"products\"," +
					"xmlelement ( \"productList\" , xmlattributes(" +
					"'aru' \"source\" ), " +
					"xmlagg( " +
					"xmlelement(\"product\", " +
					"xmlattributes( " +
					"product_id \"id\", bugdb_id \"bugdb_id\", product_type \"type\"," +
					"product_name \"name\")))) " +
					") from mgmt$aru_products");

			String tempAruProductReleasesXML = getAruSQLData(conn,
					" select xmlelement(\"releasesList\",\n" +
					"     xmlagg(\n" +
					"     xmlelement(\n" +
					"          \"releases\", \n" +
					"          xmlattributes(arp.product_id \"productId\" , arp.product_name \"name\"),\n" +
					"          XMLAGG(\n" +
					"              xmlelement(\"release\", xmlattributes(arr.release_id as \"id\", arr.rel_long_name as \"name\"))\n" +
					"              order by arr.release_id asc\n" +
					"             )\n" +
					"          )\n" +
					"        )\n" +
					"         )\n" +
					" from mgmt$aru_product_release_map aprm,\n" +
					"     mgmt$aru_products arp,\n" +
					"     mgmt$aru_releases arr\n" +
					" where aprm.product_id = arp.product_id\n" +
					" and   aprm.release_id = arr.release_id\n" +
					" group by  arp.product_id,arp.product_name");
			 
			String tempCompProductReleasesXML = getAruSQLData(conn,
					"with used_with_exists as  " +
					"   (select distinct r.release_comp_id as release_cid, r.product_comp_id as product_cid" +
					"      from mgmt_aru_patch_checksum c, mgmt_aru_cert_release r " +
					"     where c.checksum_type = 'RELEASE'  " +
					"       and c.parent_cid is not null  " +
					"       and c.child_cid is not null  " +
					"       and r.release_comp_id in (c.parent_cid, c.child_cid)), " +
					/* return supported releases and products without standalone patches */ 
					"no_standalone_recom as " +
					"   (select u.release_cid, u.product_cid " +
					"      from used_with_exists u " +
					"      where not exists (select 1 from mgmt_aru_patch_checksum c " +
					"                        where c.checksum_type = 'RELEASE' " +
					"                          and c.parent_cid is null " +
					"                          and c.child_cid is null " +
					"                          and c.release_cid = u.release_cid)), " +
					/* set of releases with standalone patches */
					"releases_with_recom as " +
					"   (select release_cid as release_cid" +
					"      from mgmt_aru_patch_checksum" +
					"     where checksum_type = 'RELEASE' " +
					"    union " +
					"    select release_cid as release_cid " +
					"      from used_with_exists), " +
					/* Find set of products that used together with standalone patch */
					"products_with_recom as " +
					"   (select p.product_comp_id as product_cid, p.name as product_name, p.aliases as product_aliases, " +
					"           r.release_comp_id as release_cid, r.name as release_name, r.version as version, " +
					"           case when (p.platform_id is null) then 'product' else 'platform' end as ctype " +
					"      from releases_with_recom rel, mgmt_aru_cert_release r, mgmt_aru_cert_product p " +
					"     where r.release_comp_id = rel.release_cid " +
					"       and p.product_comp_id = r.product_comp_id), " +
					/* set of platforms that available for platform specific products */
					"platforms_with_recom as " +
					"   (select distinct r.release_cid, pl.platform_id, apl.platform_name as platform_name " +
					"      from mgmt_aru_patch_checksum c, releases_with_recom r, mgmt_aru_patch_recom pl, mgmt$aru_platforms apl " +
					"     where c.release_cid = r.release_cid " +
					"       and pl.recom_uid = c.recom_uid " +
					"       and apl.platform_id = pl.platform_id) " +
					"select xmlelement(\"productList\", " +
					"         xmlagg(xmlelement(\"product\", " +
					"                xmlattributes(p.product_cid as              \"cid\" , " +
					"                              p.ctype as                    \"ctype\", " +
					"                              p.product_name as             \"name\", " +
					"                              p.product_aliases as          \"aliases\", " +
					"                              (select /*+ FIRST_ROWS */ case when count(*) = 0 then 'false' else 'true' end " +
					"                               from used_with_exists u " +
					"                               where p.product_cid = u.product_cid and rownum = 1) as \"used_with_exists\", " +
					"                              (select /*+ FIRST_ROWS */ case when count(*) = 0 then 'false' else 'true' end " +
					"                               from no_standalone_recom u " +
					"                               where p.product_cid = u.product_cid and rownum = 1) as \"used_with_required\"), " +
					"                xmlelement(\"releaseList\", " +
					"                   xmlagg(xmlelement(\"release\", " +
					"                          xmlattributes(p.release_cid as \"cid\", p.release_name as \"name\", p.version as \"version\",  " +
					"                                        (select /*+ FIRST_ROWS */ case when count(*) = 0 then 'false' else 'true' end " +
					"                                         from used_with_exists u " +
					"                                         where p.release_cid = u.release_cid and rownum = 1) as \"used_with_exists\", " +
					"                                        (select /*+ FIRST_ROWS */ case when count(*) = 0 then 'false' else 'true' end " +
					"                                         from no_standalone_recom u " +
					"                                         where p.release_cid = u.release_cid and rownum = 1) as \"used_with_required\"), " +
					"                          xmlelement(\"platformList\", " +
					"                             (select xmlagg(xmlelement(\"platform\", " +
					"                                            xmlattributes(pl.platform_id as \"id\", pl.platform_name as \"name\"))) " +
					"                              from platforms_with_recom pl " +
					"                              where p.release_cid = pl.release_cid(+)) " +
					"                  ))))))) " +
					"from products_with_recom p " +
					"group by p.product_cid, p.ctype, p.product_name, p.product_aliases");

			String tempAruPatchTargetsXML = null;
			// query the repository only if the table is not read from ARU through metadataTableMap
			if (!metadataTableMap.containsKey(ARU_PATCH_TARGETS))
			{
				tempAruPatchTargetsXML = getAruSQLData(conn,
						"select xmlelement(\"patchTargetList\", " +
						"xmlagg(" +
						"xmlelement (\"patch_target\"," +
						"xmlattributes(" +
						"target_id \"id\", " +
						"target_name \"name\", " +
						"target_desc \"description\" )))) " +
						"from mgmt$aru_targets");
			}
				
			// A table whose ARU read fails is stored as null and skipped at the swap, so its
			// previous XML is kept.
			HashMap tempHashMap = new HashMap();
			// Read every table of the metadata table map from ARU
			if (metadataTableMap != null && metadataTableMap.size() > 0)
			{
				Iterator iter;
				synchronized(readLock)
				{
					iter = new ArrayList(metadataTableMap.keySet()).iterator();
				}

				while(iter.hasNext())
				{
					String tableName = (String)iter.next();
					tempHashMap.put(tableName, readMetadataFromARU(tableName));
				}
			}

			synchronized(readLock)
			{
				// Each cache is replaced only on success; a query with no rows returns null and leaves
				// the old value. lastRefreshed is still set, though, even if every ARU read failed.
				if (tempAruPlatformsXML != null)
				{
					aruPlatformsXML = tempAruPlatformsXML;
				}
				if (tempAruLanguagesXML != null)
				{
					aruLanguagesXML = tempAruLanguagesXML;
				}
				if (tempAruProductsXML != null)
				{
					aruProductsXML = tempAruProductsXML;
				}
				if (tempAruProductReleasesXML != null)
				{
					aruProductReleasesXML = tempAruProductReleasesXML;
				}
				if (tempCompProductReleasesXML != null)
				{
					compProductReleasesXML = tempCompProductReleasesXML;
				}
            
				if (tempAruPatchTargetsXML != null)
				{
					aruPatchTargetsXML = tempAruPatchTargetsXML;
				}

				if (tempHashMap != null && tempHashMap.size() > 0)
				{
					Iterator iter = tempHashMap.keySet().iterator();
					while (iter.hasNext())
					{
						String tableName = (String)iter.next();
						String tmpXML = (String)tempHashMap.get(tableName);
						if (tmpXML != null)
						{
							metadataTableMap.put(tableName, tmpXML);
						}
					}
				}

				// set this date to mark that data is refreshed successfully at this time
				lastRefreshed = new Date();
			}
		} // try
		catch(SQLException e)
		{
			throw new CSPException(e.getMessage());
		}
		finally
		{
			JDBCUtil.close(conn);
		}
		
		// Performance tracing done.
		long elapsedTimeMillis = System.currentTimeMillis() - start;
		if (s_logger.isFineEnabled())
		{
			//Get elapsed time in seconds
			float elapsedTimeSec = elapsedTimeMillis / 1000F;

			// build the message
			String timeTaken = "Time taken by refreshAruInfo() = " + elapsedTimeSec;
			s_logger.info(timeTaken, null);
		}
	}

	/**
	 * Executes the query given and returns the result
	 *
	 * @parm      Connection conn [in] - Connection object
	 * @parm      String query [in] - The query to be executed
	 */
	protected static String getAruSQLData(Connection conn, String query)
	throws CSPException
	{
		return getAruSQLData(conn, query, null);
	}

	/**
	 * Executes the query given and returns the result
	 *
	 * @parm      Connection conn [in] - Connection object
	 * @parm      String query [in] - The query to be executed
	 * @parm      String[] sqlParams [in] - Query parameters
	 */
	protected static String getAruSQLData(Connection conn, String query, String sqlParams[])
	throws CSPException
	{
		OraclePreparedStatement ps = null;
		OracleResultSet rs = null;
		String xml = null;
		XMLType xmlType = null;

		try
		{
			ps = (OraclePreparedStatement)conn.prepareStatement(query);

			// Bind SQL parameters
			if (sqlParams != null)
			{
				for(int nBinds = 1 ; nBinds <= sqlParams.length ; ++nBinds)
				{
					String val = sqlParams[nBinds -1];
					ps.setString(nBinds, val);
				}
			}

			rs = (OracleResultSet)ps.executeQuery();

			OPAQUE opq = null;
			// The queries aggregate into one row; if there were more, only the last row's XML
			// would be kept. With no rows the result is null.
			while(rs.next())
			{
				opq = rs.getOPAQUE(1);
				xmlType = XMLType.createXML(opq);
				xml = xmlType.getStringVal();
				// Closing here and clearing the reference keeps the finally block from closing the
				// same object a second time.
				xmlType.close();
				xmlType = null;
			}
			rs.close();
			ps.close();
		}
		catch(SQLException e)
		{
			String methodName = "getAruSQLData() : " + e.getMessage();
			String supportErrorDesc = CommUtils.formatSupportErrorMessage(e.getClass(),methodName);
			s_logger.severe(supportErrorDesc, e);
			throw new CSPException(e.getMessage());
		}
		finally
		{
			if (xmlType != null)
			{
				xmlType.close();
			}
			JDBCUtil.close(ps, rs);
		}

		return xml;
	}

	/**
	 * Read the metadata of the given table from ARU.
	 */
	protected String readMetadataFromARU(String tableName)
	{
		String xml = null;
		try
		{
			HTTPConnection conn = PatchUtils.getHttpConnection();

			// prepare aru query
			String aruQuery = aruMetadataAPI;

			// table name substitution
			aruQuery = aruQuery.replaceFirst(TABLE_NAME_REPLACE_STR, tableName);

			// perform query
			xml = performAruQuery(conn, aruQuery);

			// need to strip off the unwanted nodes
			if (ARU_PATCH_TARGETS.equalsIgnoreCase(tableName))
			{
				// For patch targets, only the XSLT output is cached; any other table keeps ARU's
				// raw results document.
				xml = transformARUQueryResult(xml, "PatchAruPatchTargetsInfo.xsl");
			}
		}
		catch(Exception e)
		{
			String methodName = "readMetadataFromARU() : " + e.getMessage();
			String supportErrorDesc = CommUtils.formatSupportErrorMessage(e.getClass(),methodName);
			s_logger.severe(supportErrorDesc, e);
		}

		return xml;
	}

	/**
	 * Execute the query to ARU using defined HTTPConnection object
	 *
	 * @parm       HTTPConnection conn[in] - HTTPConnection to ARU
	 * @param     String aruQuery[in] - ARU query string
	 */
	protected static String performAruQuery(HTTPConnection con, String aruQuery)
	throws IOException, ModuleException, ParseException, CSPException
	{
		//Performance tracing
		long start = System.currentTimeMillis();
      
		HTTPResponse rsp = con.Get(aruQuery);

		// Only status 200 counts as success; any other code, including other 2xx codes, throws
		// with the status and reason line.
		if (rsp.getStatusCode() == HTTP_STATUS_CODE_SUCCESS)
		{
			String queryResult = rsp.getText();
			
			// Performance tracing done.
			long elapsedTimeMillis = System.currentTimeMillis() - start;
			if (s_logger.isFineEnabled())
			{
				//Get elapsed time in seconds
				float elapsedTimeSec = elapsedTimeMillis / 1000F;
         
				// build the message
				String timeTaken = "Time taken by " + aruQuery + " was " + elapsedTimeSec + " seconds.";
				s_logger.info(timeTaken, null);
			}

			// Verification runs before the result is returned, so a body that is not a results
			// document, or that contains an error element, becomes an IOException.
			verifyQueryResult(queryResult, RESULTS_TAG);
			return queryResult;
		}
		else
		{
			throw new IOException("Unable to read aru info for query >" + aruQuery + "< : " + rsp.getStatusCode() + " - " + rsp.getReasonLine());
		}
	}

	/**
	 * Transform aru query result using specified xsl
	 *
	 * @param     String aruQueryResult [in]- ARU query result
	 * @param     String styleSheetName [in]- stylesheet name
	 */
	protected static String transformARUQueryResult(String aruQueryResult, String styleSheetName)
	throws CSPException
	{
		// set needed parameter
		HashMap paramsMap = new HashMap();
		Document aruDoc = CommUtils.StringToDOM(aruQueryResult);

		// transform to patch xml rep
		StringWriter patchXMLWriter = new StringWriter();
		XSLTHelper.doStreamTransform(styleSheetName, aruDoc, patchXMLWriter, paramsMap);
		String xmlResponse = patchXMLWriter.toString();

		// remove the string "<?xml version="1.0" encoding="UTF-8"?>" from the result document
		int firstPosition = xmlResponse.indexOf("?>");
		if (firstPosition > 0)
		{
			xmlResponse = xmlResponse.substring(firstPosition + 2);
		}

		// prepare the result document
		return xmlResponse;
	}

	/**
	 * Verify that the result string is valid XML and holds no error
	 *
	 * @parm    String queryResult[in] - ARU's query result
	 * @param    String rootNode[in] - The name of root tag for the query result
	 */
	protected static void verifyQueryResult(String queryResult, String rootNode)
	throws CSPException, IOException
	{
		// get the document
		Document doc = CommUtils.StringToDOM(queryResult);

		// Get the top level node
		Element results = doc.getDocumentElement();
		if (!(results.getNodeName().equals(rootNode)))
		{
			s_logger.severe("Unexpected XML: No <" + rootNode + "> in XML (" + queryResult + ")", null, null);
			throw new IOException("Unexpected XML: No <" + rootNode + ">");
		}

		// Get all <error> nodes
		NodeList errors = results.getElementsByTagName(ERROR_TAG);
		int numNodes = errors.getLength();

		// Only the first error element matters: the loop throws on its first pass. A message
		// element that is missing or empty gives a null exception message.
		for (int i = 0; i < numNodes; i++)
		{
			HashMap map = new HashMap();
			Node errorNode = errors.item(i);
			NodeList eList = errorNode.getChildNodes();

			for (int j = 0; j < eList.getLength(); j++)
			{
				Node child = eList.item(j);
				// If the same child name appears more than once, the last one is kept.
				map.put(child.getNodeName(), child);
			}

			String errorMessage = getFieldValue(map, MESSAGE_TAG);
			throw new IOException(errorMessage);
		}
	}

	/**
	 * Get the value for specified node
	 *
	 * @param     HashMap hm[in] - Hashmap with all possible nodes
	 * @param     String fieldName[in] -  fieldname to get the value
	 */
	protected static String getFieldValue(HashMap hm, String fieldName)
	{
		Node tempNode = (Node) hm.get(fieldName);
		String retVal = null;

		if (tempNode != null)
		{
			tempNode = tempNode.getFirstChild();
			if (tempNode != null)
			{
				// Only the first child is read, so text split across several nodes (for example by
				// CDATA) is cut short.
				retVal = tempNode.getNodeValue().trim();
			}
		}

		return retVal;
	}

	/**
	 * Handle search criteria to build search filters (given as a set of name/value pairs).  Called
	 * to prepare the call to extract ARU data
	 *
	 * @parm      UserInfo user[in] - User object for the current user
	 * @param     HashMap queryMap[in] - map of parameters for the query
	 */
	protected static String extractSearchFilters(UserInfo user, HashMap queryMap)
	{
		StringBuffer searchFilter = new StringBuffer(500);
		String errorMsg = null;

		String search = (String)queryMap.get("search");
		if (CommUtils.isNull(search))
		{
			return searchFilter.toString();
		}

		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Reject DOCTYPE declarations so the search string can't pull in external entities
			try
			{
				// If the parser does not support this feature, the fallback only stops entity
				// expansion and still allows DOCTYPE declarations.
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}
			catch (ParserConfigurationException pce)
			{
				dbf.setExpandEntityReferences(false);
			}
			DocumentBuilder parser = dbf.newDocumentBuilder();

			// Build document from search string
			Document doc = parser.parse(new InputSource(new StringReader(search)));

			// Get the top level node
			Element searchCriteria = doc.getDocumentElement();
			// A wrong root element is only logged; Filter elements are still read from it.
			if (!SEARCH_TAG.equalsIgnoreCase(searchCriteria.getNodeName()))
			{
				s_logger.warning("Error applying search: " + search + " - Missing <search> tag", null, null);
			}

			// Get all the filters
			NodeList nList = searchCriteria.getElementsByTagName(FILTER_TAG);
			int numNodes = nList.getLength();

			for (int i=0; i < numNodes; i++)
			{
				Element e = (Element) nList.item(i);
				String name = e.getAttribute(ATTR_NAME);
				String operator = e.getAttribute(ATTR_OP);
				String valueList = e.getAttribute(ATTR_VALUE);

				// Each comma-separated value becomes its own repeated parameter. For example,
				// name=os, op=STARTS_WITH, value="Lin,Sol" gives "&os=Lin%25&os=Sol%25". Empty
				// tokens are dropped, and the name is not encoded.
				StringTokenizer tokenizer = new StringTokenizer(valueList, ",");

				while (tokenizer.hasMoreTokens())
				{
					String value = tokenizer.nextToken();
					searchFilter.append("&");
					searchFilter.append(name);
					searchFilter.append("=");

					// An unknown or missing operator sends the value unchanged, meaning an exact
					// match.
					if (CONTAINS_OP.equalsIgnoreCase(operator))
					{
						value = "%" + value + "%";
					}
					else if (STARTS_WITH_OP.equalsIgnoreCase(operator))
					{
						value = value + "%";
					}
					else if (ENDS_WITH_OP.equalsIgnoreCase(operator))
					{
						value = "%" + value;
					}

					String encodedValue = URLEncoder.encode(value, "UTF-8");
					searchFilter.append(encodedValue);
				}
			}
		}
		catch (ParserConfigurationException e)
		{
			errorMsg = e.getMessage();
		}
		catch (IOException e)
		{
			errorMsg = e.getMessage();
		}
		catch (SAXException e)
		{
			errorMsg = e.getMessage();
		}

		if (errorMsg != null)
		{
			s_logger.severe("Error applying search: " + search + " - " + errorMsg, null, null);
		}

		return searchFilter.toString();
	}    
}
