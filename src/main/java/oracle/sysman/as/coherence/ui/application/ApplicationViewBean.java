/*
 * Builds the rows of the HTTP session table for a Coherence application view. On construction,
 * initializeData resolves the view-scoped application model and converts its raw session rows, one
 * Map per row, into HttpSessionInfo objects. A cache name is kept only when the target's unique
 * cache map has an entry for it, and each kept name also gets a link target.
 * getApplicationTableModel later filters those rows through the inherited table query bean, sorts
 * them and wraps them once in a selectable table model. m_modelBean must be set before
 * getHttpSessionsTable runs, because the conversion reads the target name and connection from it.
 */
package oracle.sysman.as.coherence.ui.application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.sysman.as.coherence.model.application.ApplicationModelBean;
import oracle.sysman.as.coherence.model.dao.ApplicationDAO;
import oracle.sysman.as.coherence.model.dvo.HttpSessionInfo;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.as.coherence.ui.common.CoherenceTableViewBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.view.util.SelectableTableModel;

/**
 * ApplicationViewBean
 * View bean holding the HTTP session data shown in the Coherence application view.
 *
 */
public class ApplicationViewBean extends CoherenceTableViewBean{
  
  /**
   * EL name under which this bean is published in view scope.
   */
  public static final String BEAN_NAME = "viewScope." + "emas_view_coherence_applicationView";

  private static final LoggerWrapper m_log = new LoggerWrapper(ApplicationViewBean.class);
  
  
  /**
   * Rows produced by the last getHttpSessionsTable call; each call replaces it with a new list.
   */
  private ArrayList<HttpSessionInfo> sessionList;
  /**
   * Maps each cache name to the value used to build its link, fetched on each call for the model's
   * target; a name with no entry here leaves both the name and the link unset on the row.
   */
  private HashMap cacheHashMap;
  
  /**
   * Session rows captured once in initializeData, used as the unfiltered source for the table
   * model.
   */
  private List<HttpSessionInfo> m_applications;  
  /**
   * Built on first request and then reused, so later changes to m_applications don't reach it.
   */
  private SelectableTableModel m_applicationTableModel;
  private ApplicationModelBean m_modelBean;
  
  @Override
  @PostConstruct
  public void initializeData() {
    m_log.debug("+++++++++++++++ ApplicationViewBean ++++++++++++++");
    super.initializeData();
    // Must come before the next line, since getHttpSessionsTable reads the target name and
    // connection from m_modelBean.
    m_modelBean = getModel();        
    m_applications = getHttpSessionsTable();
  }
  
  private ApplicationModelBean getModel() {
      ApplicationModelBean model = 
        (ApplicationModelBean)AdfUtil.resolveVariable("viewScope.emas_model_coherence_applicationModel");
      return model;  
  }

    public List<HttpSessionInfo> getApplications() {
        return m_applications;
    }

    /**
     * Converts each raw row Map into one HttpSessionInfo. A key that is absent, null or empty
     * leaves its property unset; count and rate values must be Float objects, and negative ones
     * are not stored, so a LocalSessionCount of -1.0 keeps the object's default. A null or empty
     * source yields an empty list, never null.
     */
    public ArrayList<HttpSessionInfo> getHttpSessionsTable() {
        List sessionTable = getModel().prepareHttpSessionsTable();
        sessionList = new ArrayList<HttpSessionInfo>();
        // Fetched on every call, even when there are no rows to convert.
        cacheHashMap = ApplicationDAO.getUniqueCacheHashMap(m_modelBean.getTargetName(),m_modelBean.getConnection());
        Object cacheName = null;
        Object rate = null;
        if (sessionTable != null && sessionTable.size() > 0) {
            Iterator iter = sessionTable.iterator();
            while (iter.hasNext()) {
              Map map = (Map)iter.next();
              HttpSessionInfo tableObj = new HttpSessionInfo();
              if(map.containsKey("appId")){
                if((map.get("appId") != null) && (map.get("appId") != "")){
                  tableObj.setAppId(map.get("appId").toString());
                }
              }
              if(map.containsKey("LocalAttributeCacheName")){
                cacheName = map.get("LocalAttributeCacheName");
                // The link is built from the cache name, the text of its map entry and the model's
                // target name.
                if((cacheName != null && cacheName != "") && (cacheHashMap.get(cacheName.toString()) != null)){
                  tableObj.setLocalAttributeCacheName(cacheName.toString());
                  tableObj.setLocalAttributeCacheLink(CoherenceUtil.createCacheTargetName(cacheName.toString(),cacheHashMap.get(cacheName.toString()).toString(),m_modelBean.getTargetName()));
                }
              }
              if(map.containsKey("LocalAttributeCount")){
                rate = map.get("LocalAttributeCount");
                if(rate != null && rate != ""){
                  // The value is read again and unboxed; any value that is not a Float throws
                  // ClassCastException here.
                  float value = (Float) map.get("LocalAttributeCount");
                  // Negative values are skipped rather than stored.
                  if(value >= 0){
                    tableObj.setLocalAttributeCount(value);
                  }
                }
              }
              if(map.containsKey("LocalSessionCacheName")){
                cacheName = map.get("LocalSessionCacheName");
                // Same lookup rule as the local attribute cache: the name and link are set only if
                // the cache map knows the name.
                if((cacheName != null && cacheName != "") && cacheHashMap.get(cacheName.toString()) != null){
                  tableObj.setLocalSessionCacheName(cacheName.toString());
                  tableObj.setLocalSessionCacheLink(CoherenceUtil.createCacheTargetName(cacheName.toString(),cacheHashMap.get(cacheName.toString()).toString(),m_modelBean.getTargetName()));
                }
              }
              if(map.containsKey("LocalSessionCount")){
                rate = map.get("LocalSessionCount");
                if(rate != null && rate != ""){
                  float value = (Float) map.get("LocalSessionCount");
                  if(value >= 0){
                    tableObj.setLocalSessionCount(value);
                  }                  
                }
              }
              if(map.containsKey("OverflowCacheName")){
                cacheName = map.get("OverflowCacheName");
                // Same lookup rule again for the overflow cache.
                if((cacheName != null && cacheName != "") && (cacheHashMap.get(cacheName.toString()) != null)){
                  tableObj.setOverflowCacheName(cacheName.toString());
                  tableObj.setOverflowCacheLink(CoherenceUtil.createCacheTargetName(cacheName.toString(),cacheHashMap.get(cacheName.toString()).toString(),m_modelBean.getTargetName()));
                }
              }
              if(map.containsKey("OverflowUpdatesRate")){
                rate = map.get("OverflowUpdatesRate");
                if(rate != null && rate != ""){
                  float value = (Float) map.get("OverflowUpdatesRate");
                  if(value >= 0){
                    tableObj.setOverflowUpdatesRate(value);
                  }                  
                }
              }
              if(map.containsKey("SessionCacheName")){
                cacheName = map.get("SessionCacheName");
                if((cacheName != null && cacheName != "") && (cacheHashMap.get(cacheName.toString()) != null)){
                  tableObj.setSessionCacheName(cacheName.toString());
                  tableObj.setSessionCacheLink(CoherenceUtil.createCacheTargetName(cacheName.toString(),cacheHashMap.get(cacheName.toString()).toString(),m_modelBean.getTargetName()));
                }
              }
              if(map.containsKey("SessionUpdatesRate")){
                rate = map.get("SessionUpdatesRate");
                if(rate != null && rate != ""){
                  float value = (Float) map.get("SessionUpdatesRate");
                  if(value >= 0){
                    tableObj.setSessionUpdatesRate(value);
                  }                  
                }
              }
              if(map.containsKey("ServletContextCacheName")){
                cacheName = map.get("ServletContextCacheName");
                // Same lookup rule for the servlet context cache, which has no numeric companion
                // field.
                if((cacheName != null && cacheName != "") && (cacheHashMap.get(cacheName.toString()) != null)){
                  tableObj.setServletContextCacheName(cacheName.toString());
                  tableObj.setServletContextCacheLink(CoherenceUtil.createCacheTargetName(cacheName.toString(),cacheHashMap.get(cacheName.toString()).toString(),m_modelBean.getTargetName()));
                }
              }
              
              // Every source row yields one entry, even if none of its fields passed the checks.
              sessionList.add(tableObj);
            }
            
       }
        return sessionList;
    }

    /**
     * Filters the captured rows with the inherited table query bean, then sorts them by
     * HttpSessionInfo's own ordering when there are at least two. Runs only while
     * m_applicationTableModel is null, so the model is built once per bean instance.
     */
    public SelectableTableModel getApplicationTableModel() {
        if (m_applicationTableModel == null) {
            TableQueryBean tableQuery = getTableQueryBean();
            List<HttpSessionInfo> tableData =
                tableQuery.processTableFilter(getApplications());

            if (tableData != null && tableData.size() > 1) {
                Collections.sort(tableData);
            }
            m_applicationTableModel =
                    new SelectableTableModel(tableData, true);
        }
        return m_applicationTableModel;
    }
  
}
