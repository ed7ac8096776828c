package oracle.sysman.db.conf;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Picks the add, modify and delete pages for database-family target types and falls back to the
 * base handler for every other type.
 */
public class DBTargetConfigHandler extends TargetConfigHandler
{
	/** logger obj.*/
	private static Log4jLogger	m_log				= Log4jLogger.getInstance("db.conf");
	/** page that loads an ADF task flow */
	private static String CONFIG_PAGE =  "/em/faces/adf.task-flow";
	private static String DELETE_PAGE =  "rac/conf/racTargetDelete";
	/** parameter name for task flow to be loaded */
	private static String ADF_TFID = "adf.tfId";
	/** parameter for task flow document to be loaded */
	private static String ADF_TFDOC = "adf.tfDoc";
	/** value (task flow ID) for database target configuration */
	private static String DB_CONFIG_TFID = "db-oracle_database-mntrconfig-task-flow";
	/** value (task flow doc) for database target configuration */
	private static String DB_CONFIG_TFDOC = "/WEB-INF/db/discovery/mntrconfig/db-oracle_database-mntrconfig-task-flow.xml";
        /** value (task flow ID) for ATP target configuration */
        private static String ATP_CONFIG_TFID = "db-oracle_cloud_atp-mntrconfig-task-flow";
        /** value (task flow doc) for ATP target configuration */
        private static String ATP_CONFIG_TFDOC = "/WEB-INF/db/discovery/mntrconfig/db-oracle_cloud_atp-mntrconfig-task-flow.xml";
        /** value (task flow ID) for ADW target configuration */
        private static String ADW_CONFIG_TFID = "db-oracle_cloud_adw-mntrconfig-task-flow";
        /** value (task flow doc) for ADW target configuration */
        private static String ADW_CONFIG_TFDOC = "/WEB-INF/db/discovery/mntrconfig/db-oracle_cloud_adw-mntrconfig-task-flow.xml";
	/** value (task flow ID) for RAC database target configuration */
	private static String DB_RAC_CONFIG_TFID = "db-rac_database-mntrconfig-task-flow";
	/** value (task flow doc) for RAC database target configuration */
	private static String DB_RAC_CONFIG_TFDOC = "/WEB-INF/db/discovery/mntrconfig/db-rac_database-mntrconfig-task-flow.xml";
	private static String TRUE_CACHE_CDB_CONFIG_TFID = "db-oracle_true_cache_cdb-mntrconfig-task-flow";
	private static String TRUE_CACHE_CDB_CONFIG_TFDOC = "/WEB-INF/db/discovery/mntrconfig/db-oracle_true_cache_cdb-mntrconfig-task-flow.xml";
	private static String TRUE_CACHE_PDB_CONFIG_TFID = "db-oracle_true_cache_pdb-mntrconfig-task-flow";
	private static String TRUE_CACHE_PDB_CONFIG_TFDOC = "/WEB-INF/db/discovery/mntrconfig/db-oracle_true_cache_pdb-mntrconfig-task-flow.xml";
	/** value (task flow ID) for the guided database discovery flow */
	private static String DB_ADD_TFID = "db-discovery-guided-task-flow";
	/** value (task flow doc) for the guided database discovery flow */
	private static String DB_ADD_TFDOC = "/WEB-INF/db/discovery/guideddiscovery/db-discovery-guided-task-flow.xml";
        /** autonomous database discovery page */
        private static String ADB_CONFIG_PAGE = "/em/faces/autonomous-discovery-guided";


	//
	// Constructors
	//

	/**
	 * Constructor
	 *
	 * @param	showProgress	flag passed to the base handler
	 */
	public DBTargetConfigHandler(boolean showProgress)
	{
		super(showProgress);
	}
	/**
	 * Constructor
	 */
	public DBTargetConfigHandler()
	{
	}
	

	//
	// Public methods
	//


	/**
	 * Returns URL to launch the "Add Target" UI
	 *
	 * @param	context		Context
	 * @param	req			Request
	 * @param	contextParams	Context parameters
	 * @return	URL string
	 *
	 */
	public String getAddURL(ServletContext context, ServletRequest req, Map contextParams)
	{
        // Every type except the two autonomous ones gets the guided discovery task flow. A null
        // "type" makes this throw, because equals is called on the value itself.
        String trgType = (String) contextParams.get("type");
        if ( !trgType.equals("oracle_cloud_atp") && !trgType.equals("oracle_cloud_adw")) {
            // non-autonomous databases use the guided discovery task flow
		contextParams.put(ADF_TFID, DB_ADD_TFID);
		// The ADF page reads both the task flow ID and its document from the parameter map, so the
		// two must be put as a pair. These puts change the caller's map.
		contextParams.put(ADF_TFDOC, DB_ADD_TFDOC);
	        return URLUtil.getURL(CONFIG_PAGE, contextParams, null, true);
        }
        // autonomous databases use their own discovery page
	return URLUtil.getURL(ADB_CONFIG_PAGE, contextParams, null, true);
        
	}

	/**
	 * Returns URL to launch the "Modify Target" UI
	 *
	 * @param	context		Context
	 * @param	req			Request
	 * @param	contextParams	Context parameters
	 * @return	URL string
	 *
	 */
    @Override
	public String getModifyURL(ServletContext context, ServletRequest req, Map contextParams)
	{
		// Unlike getAddURL, these comparisons call equals on the literal, so a null type is safe
		// and falls through to the base handler.
		String trgType = (String) contextParams.get("type");

		final String modifyURL;
        // A cluster shares the database handler, but its modify page is the base one. It is tested
        // first so it never reaches the task flow branches.
        if ("cluster".equals(trgType))
		{
			modifyURL = super.getModifyURL(context, req, contextParams);
		}
		else if ("oracle_database".equals(trgType))
		{
			// for database target redirect to the task flow page
			contextParams.put(ADF_TFID, DB_CONFIG_TFID);
			contextParams.put(ADF_TFDOC, DB_CONFIG_TFDOC);
	        // Each branch below writes both task flow keys into the caller's map before building
	        // the URL. The URL therefore carries them along with every original context parameter.
	        modifyURL = URLUtil.getURL(CONFIG_PAGE, contextParams, null, true);
		}
	        else if ("oracle_cloud_atp".equals(trgType))
                {
                        // for ATP redirect to the task flow page
                        contextParams.put(ADF_TFID, ATP_CONFIG_TFID);
                        contextParams.put(ADF_TFDOC, ATP_CONFIG_TFDOC);
                        modifyURL = URLUtil.getURL(CONFIG_PAGE, contextParams, null, true);
                }

                else if ("oracle_cloud_adw".equals(trgType))
                {
                        // for ADW redirect to the task flow page
                        contextParams.put(ADF_TFID, ADW_CONFIG_TFID);
                        contextParams.put(ADF_TFDOC, ADW_CONFIG_TFDOC);
                        modifyURL = URLUtil.getURL(CONFIG_PAGE, contextParams, null, true);
                }

		else if ("rac_database".equals(trgType))
		{
		    // for RAC database target redirect to the task flow page
		    contextParams.put(ADF_TFID, DB_RAC_CONFIG_TFID);
		    contextParams.put(ADF_TFDOC, DB_RAC_CONFIG_TFDOC);
		    modifyURL = URLUtil.getURL(CONFIG_PAGE, contextParams, null, true);
		}
		else if ("oracle_true_cache_cdb".equals(trgType))
		{
			// True Cache containers and pluggables each have their own monitoring-config task
			// flow, selected by exact type name.
			contextParams.put(ADF_TFID, TRUE_CACHE_CDB_CONFIG_TFID);
			contextParams.put(ADF_TFDOC, TRUE_CACHE_CDB_CONFIG_TFDOC);
			modifyURL = URLUtil.getURL(CONFIG_PAGE, contextParams, null, true);
		}
		else if ("oracle_true_cache_pdb".equals(trgType))
		{
			contextParams.put(ADF_TFID, TRUE_CACHE_PDB_CONFIG_TFID);
			contextParams.put(ADF_TFDOC, TRUE_CACHE_PDB_CONFIG_TFDOC);
			modifyURL = URLUtil.getURL(CONFIG_PAGE, contextParams, null, true);
		}
		else
		{
			// Any type not listed keeps the base handler's modify page.
			modifyURL = super.getModifyURL(context, req, contextParams);
		}

		return modifyURL;
	}

	/**
	 * Returns URL to launch the "Delete Target" UI
	 *
	 * @param	context		Context
	 * @param	req			Request
	 * @param	contextParams	Context parameters
	 * @return	URL string
	 */
    @Override
	public String getDeleteURL(ServletContext context, ServletRequest req, Map contextParams)
	{
		// Null or unknown types fall to the base handler's delete page.
		String otype = (String) contextParams.get("type");

		// These target types use the dedicated delete page
		if ("cluster".equals(otype)   || "has".equals(otype)
				|| "oracle_database".equals(otype)  || "oracle_dbsys".equals(otype)
				|| "rac_database".equals(otype) || "oracle_pdb".equals(otype)
				|| "oracle_cloud_atp".equals(otype)
				|| "oracle_cloud_adw".equals(otype))
		{
			// The delete page path is relative to the console servlet, so the servlet path is
			// prefixed, for example "<servletPath>/rac/conf/racTargetDelete".
			return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/" + DELETE_PAGE, contextParams, null, true);
		}
		else
		{
			return super.getDeleteURL(context, req, contextParams);
		}
	}
}
