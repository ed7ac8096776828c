/*
 * Loads the selectable rows for a selector from a database table through the quota DAO and exposes
 * them to a page as display objects, along with ordered column headers. The page-flow instance is
 * obtained through getInstance. A caller supplies the selector bean, then init builds fresh
 * collections and fills them in one query. The getters then serve the results. Any fetch failure
 * is logged and rethrown unchecked.
 */
package oracle.sysman.core.sec.quota.beans.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.quota.cache.EMQuotaCacheManager;
import oracle.sysman.core.sec.quota.dao.IEMQuotaDao;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Page-flow scoped model that loads the selectable objects described by an ObjectSelectorBean.
 */
public class ObjectSelectorModelBean {

	private static final Log4jLogger m_log = Log4jLogger
			.getLogger(ObjectSelectorModelBean.class);

	
	private ObjectSelectorBean objectSelectorBean;
    private List<EMQAObject> displayObjects;
    private Map<String,String> columnHeaders;
    private List<String> columnHeaderList;
    /**
     * Resolved once per instance when it is constructed, and used for the single query in each
     * load.
     */
    private IEMQuotaDao quotaDao = GenericBeanFactory
			.getImpl(IEMQuotaDao.class);

	
    	/**
    	 * Resolves the bean registered under the pageFlowScope name through an EL expression, so
    	 * every caller in the same page flow shares one model and its loaded state.
    	 */
    	public static ObjectSelectorModelBean getInstance() {

    		ObjectSelectorModelBean model = (ObjectSelectorModelBean) AdfUtil
    				.evaluateExpression("#{pageFlowScope.objectSelectorModelBean}",
    						ObjectSelectorModelBean.class);
    		return model;
    	}
    	
    	/**
    	 * setObjectSelectorBean must be called before init, or the load reads a null bean and
    	 * fails.
    	 */
    	public void init()
    	{
    		// All three collections are replaced here, so lists passed in earlier through the
    		// setters are dropped before loading.
    		displayObjects = new ArrayList<EMQAObject>();
    		columnHeaders    = new HashMap<String, String>();
    		columnHeaderList = new ArrayList<String>();
    		
    		initializeDisplayObjects();
    	}
    	
    	/**
    	 * Clears previous results so a reload does not append duplicates.
    	 */
    	private void initializeDisplayObjects()
    	{
			EMQuotaCacheManager qmgr = null;
			displayObjects.clear();
			columnHeaderList.clear();
			columnHeaders.clear();
			
			try {
				EMSecurityContext.getSecurityContext();
				OracleConnection conn = (OracleConnection) EMSecurityContext
						.getConnection();
				
				// key columns to fetch and their display headers
				List<String> keyColNames = new ArrayList<String>();
				String baseTableName     = objectSelectorBean.getBaseTableName();
			    String objectIdColName   = objectSelectorBean.getObjectIdColName();
			    List<EMColumnNamePair> keyColumns = objectSelectorBean.getColumnNamesPairs();
			    
				// Header order follows the configured column pairs, and each header is mapped from
				// its column name to its display name.
				for (EMColumnNamePair keyCol : keyColumns) {
					keyColNames.add(keyCol.getColumnName());
					columnHeaderList.add(keyCol.getColumnName());
					columnHeaders.put(keyCol.getColumnName(), keyCol.getDisplayName());
				}
				
				// The returned map is keyed by object id, and each value becomes one object's
				// value map. For example, ids {A, B} with B excluded give a single display object.
				Map<String, Map<String, String>> objectIdToNameMap = quotaDao
						.getQAObjectIdToNameMap(conn, baseTableName, objectIdColName, keyColNames, null);
				Set<String> excludedObjectIds = objectSelectorBean.getExcludedObjectIds();
				
				// A null or empty result leaves the list empty; excluded ids are skipped.
				if (objectIdToNameMap != null && objectIdToNameMap.size() > 0) {
					// The display order follows the key iteration order of the map returned by the
					// DAO.
					for (String objectId : objectIdToNameMap.keySet()) {
						if (excludedObjectIds !=null && excludedObjectIds.contains(objectId)) {
							continue;
						}
						Map<String, String> valueMap = objectIdToNameMap.get(objectId);
						EMQAObject obj = new EMQAObject();
						obj.setValueMap(valueMap);
						displayObjects.add(obj);
					}
				}
			} catch (Exception ex) {
				m_log.error("Exception occured while fetching data for display objects", ex);
				// Any failure is wrapped with the original as its cause, so init reports it as
				// unchecked after logging. This includes a null selector bean or a failed
				// connection.
				throw new RuntimeException("Failed to fetch data for display objects", ex);
			}
    	}
    	/**
    	 * The list is replaced as given and is overwritten by the next init.
    	 */
    	public void setDisplayObjects(List<EMQAObject> displayObjects) {
    		this.displayObjects = displayObjects;
    	}
    	public List<EMQAObject> getDisplayObjects() {
    		return displayObjects;
    	}
    	public void setColumnHeaderList(List<String> columnHeaderList) {
    		this.columnHeaderList = columnHeaderList;
    	}
    	public List<String> getColumnHeaderList() {
    		return columnHeaderList;
    	}

		/**
		 * Holds the table, id column, column pairs and exclusions that the next init reads.
		 */
		public void setObjectSelectorBean(ObjectSelectorBean objectSelectorBean) {
			this.objectSelectorBean = objectSelectorBean;
		}

		public ObjectSelectorBean getObjectSelectorBean() {
			return objectSelectorBean;
		}

		public void setColumnHeaders(Map<String,String> columnHeaders) {
			this.columnHeaders = columnHeaders;
		}

		/**
		 * Maps each column name to its display name, and the map's iteration order is not the
		 * display order. Use getColumnHeaderList for that order.
		 */
		public Map<String,String> getColumnHeaders() {
			return columnHeaders;
		}
}
