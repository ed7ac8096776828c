/*
 * Caches version category strings per target, keyed first by target type and then by target name,
 * in three maps that are filled from different sources. A background initializer bulk-loads the
 * VersionCategory property for every target in the repository whose dynamic_property_status is
 * '1'. Each lookup picks a source from its arguments, answers from the matching map, and on a miss
 * falls back to a VCCalculator or to a repository query made on the caller's request connection.
 * The marker returned when dynamic properties are not uploaded is handed back but never cached, so
 * later calls try again. Stored values pass through a shared pool, so equal category strings share
 * one instance.
 */
package oracle.sysman.core.navigation;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.conf.BackgroundInitializer;
import oracle.sysman.emSDK.intg.VCCalculator;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.eml.app.BackgroundInitializationHelper;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Logger;

public class VersionCategories implements BackgroundInitializer{

	/**
	 * The constructor is private, so every caller reaches the same three caches through
	 * getInstance.
	 */
	private static final VersionCategories instance = new VersionCategories();
	// outer key: targetType, inner key: targetName
	private ConcurrentMap<String, ConcurrentMap<String, String>> versionCategories =  new ConcurrentHashMap<String, ConcurrentMap<String, String>>();
	/**
	 * Has the same type-then-name layout and is filled only on demand by getVersionProperty.
	 */
	private ConcurrentMap<String, ConcurrentMap<String, String>> versionProperties =  new ConcurrentHashMap<String, ConcurrentMap<String, String>>();
	/**
	 * Has the same layout and holds results from a VCCalculator, including the NO_VER_CATEGORY
	 * default.
	 */
	private ConcurrentMap<String, ConcurrentMap<String, String>> calcVersionCategories = new ConcurrentHashMap<String, ConcurrentMap<String, String>>();
	
	/**
	 * Pool of canonical value strings shared by all three caches.
	 */
	private static final ConcurrentMap<String, String> globalStringMap = new ConcurrentHashMap<String, String>();
	private static final String INITIALIZER_ID = "oracle.sysman.core.navigation.VersionCategories.INITIALIZER_ID";
	/**
	 * Only targets flagged '1' are bulk-loaded, and each row gives name, type and value in that
	 * column order.
	 */
	private static final String ALL_VERSION_CATEGORIES_QUERY 
	                                = "SELECT t.target_name, t.target_type, p.property_value " +
									  "FROM mgmt_targets t, mgmt_target_properties p " +
									  "WHERE t.target_guid = p.target_guid " +
									  "AND t.dynamic_property_status = '1' " +
									  "AND p.property_name = 'VersionCategory'";
	
    /**
     * A value of 0, or no row at all, is taken to mean the target's dynamic properties were not
     * uploaded.
     */
    private static final String DYNAMIC_PROP_QUERY = "SELECT dynamic_property_status FROM mgmt_targets t WHERE target_name = ? AND target_type = ?";
    
    /**
     * The binds are name, type and property name, in that order.
     */
    private static final String SINGLE_PROPERTY_QUERY = "SELECT p.property_value FROM mgmt_targets t, mgmt_target_properties p "
            + "WHERE t.target_guid = p.target_guid AND t.target_name = ? AND t.target_type = ? AND p.property_name = ?";
    
	private static final Logger log = Logger.getLogger("oracle.sysman.core.navigation");
	
	private VersionCategories() {
	}

	public static VersionCategories getInstance() {
		return instance;
	}
	
	@Override
	public boolean doBackgroundInitialization(ServletContext sc) {
			
        log.info("VersionCategories.doBackgroundInitialization IN");
        boolean initStatus = true;
        versionCategories.clear();
        versionProperties.clear();
        calcVersionCategories.clear();
          
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(sc, ConnectionService.class.getName());
        if (connSrv != null) {
	    Connection conn = null;
	    PreparedStatement stmt = null;
     	    ResultSet result = null;
	    try {
		// No request exists during startup, so it waits for the service to become valid and then
		// takes a private connection.
		connSrv.blockUntilValid();
	        conn = connSrv.getPrivateConnection();
	        stmt = conn.prepareStatement(ALL_VERSION_CATEGORIES_QUERY);
        	result = stmt.executeQuery();
	        result.setFetchSize(100);
	        while (result.next()) {
	            String targetName = result.getString(1);
	            String targetType = result.getString(2);
		    String verCategory = result.getString(3);
		    if (verCategory == null || "".equals(verCategory)) {
			continue;
		    }
		    storeIntoMap(versionCategories, targetName, targetType, verCategory);
	        }
	    } catch (Exception e) {
		// Any rows loaded before the failure are thrown away, so lookups never see a half-filled
		// bulk cache.
		initStatus = false;
		versionCategories.clear();
		log.warn(e.getMessage(), e);
	    } finally {
		JDBCUtil.close(conn, stmt, result);
	    }
        } else {
            log.warn("ConnectionService is null. So couldn't do VersionCategories.doBackgroundInitialization()");
	    initStatus = false;
        }

        log.info("VersionCategories.doBackgroundInitialization OUT");

        return initStatus;
	}

	@Override
	public String getName() {
		return INITIALIZER_ID;
	}

	/**
	 * The calculator takes precedence over the property name, and the property name over the
	 * default VersionCategory lookup. For example, if both a calculator and "Foo" are passed, only
	 * the calculator is used and "Foo" is ignored.
	 */
	public String getVersionCategory(String targetName, String targetType, String vcPropertyName, VCCalculator vcCalculator, ServletRequest svltRequest) {
		String verCategory = null;
		if (vcCalculator != null) {
			verCategory = getCalcVersionCategory(targetName, targetType, vcCalculator);
		} else if (vcPropertyName != null) {
			verCategory = getVersionProperty(targetName, targetType, vcPropertyName, svltRequest);
		} else {
			verCategory = getVersionCategory(targetName, targetType, svltRequest);
		}
		return verCategory;
	}

	private String getCalcVersionCategory(String targetName, String targetType, VCCalculator vcCalculator) {
		String verCategory = getFromMap(calcVersionCategories, targetName, targetType);
		if (verCategory == null) {
			verCategory = vcCalculator.getVersionCategory(targetName, targetType);
			// A null or empty result is stored as NO_VER_CATEGORY, so the calculator is not asked
			// again for that target until the entry is invalidated.
			if (verCategory == null || "".equals(verCategory)) {
				verCategory = "NO_VER_CATEGORY";
			}
			if (!"oracle.sysman.emSDK.intg.dyn_prop_not_uploaded".equals(verCategory)) {
			    storeIntoMap(calcVersionCategories, targetName, targetType, verCategory);
			}
		}
		return verCategory;
	}

	private String getVersionProperty(String targetName, String targetType, String vcPropertyName, ServletRequest svltRequest) {
		String verProperty = getFromMap(versionProperties, targetName, targetType);
                if (log.isTraceEnabled()) {
                    if (verProperty != null) {
                        log.trace("Version Property for "  + targetName + ", " + targetType +  " found in cache. The value is " + verProperty);
                    } else {
                        log.trace("Version Property for "  + targetName + ", " + targetType +  " NOT found in cache");
                    }
                }

		if (verProperty == null) {
			verProperty = getPropertyFromRepos(targetName, targetType, vcPropertyName, svltRequest);
                        if (log.isTraceEnabled()) {
                            log.trace("Version Property for "  + targetName + ", " + targetType +  " not found in cache. Obtained it from repository. The value is " + verProperty);
                        }

			// As with the calculator path, a missing value is cached as NO_VER_CATEGORY, while the
			// not-uploaded marker is left uncached so it is retried.
			if (verProperty == null || "".equals(verProperty)) {
				verProperty = "NO_VER_CATEGORY";
			}
			if (!"oracle.sysman.emSDK.intg.dyn_prop_not_uploaded".equals(verProperty)) {
			    storeIntoMap(versionProperties, targetName, targetType, verProperty);
			}
		}
		return verProperty;
	}

	private String getVersionCategory(String targetName, String targetType, ServletRequest svltRequest) {
		String verCategory = null;
		BackgroundInitializationHelper bih = BackgroundInitializationHelper.getInstance();
		// Blocks until the initializer has reported. The bulk cache is read only when the status
		// is 0; for any other status the repository is queried directly.
		int status = bih.getInitializerResultBlk(INITIALIZER_ID);
		if (status == 0) {
			verCategory = getFromMap(versionCategories, targetName, targetType);
                        if (log.isTraceEnabled()) {
                            if (verCategory != null) {
                                log.trace("Version Category for "  + targetName + ", " + targetType +  " found in cache. The value is " + verCategory);
                            } else {
                                log.trace("Version Category for "  + targetName + ", " + targetType +  " NOT found in cache");
                            }
                        }
		}	
		
		if (verCategory == null) {
			verCategory = getPropertyFromRepos(targetName, targetType, "VersionCategory", svltRequest);
                        if (log.isTraceEnabled()) {
                            log.trace("Version Category for "  + targetName + ", " + targetType +  " not found in cache. Obtained it from repository. The value is " + verCategory);
                        }
			
			// Unlike the other two lookups, NO_VER_CATEGORY is not stored here, so a target with
			// no value is re-queried on every call.
			if (verCategory == null || "".equals(verCategory)) {
				verCategory = "NO_VER_CATEGORY";
			} else if (!"oracle.sysman.emSDK.intg.dyn_prop_not_uploaded".equals(verCategory)) {
                            storeIntoMap(versionCategories, targetName, targetType, verCategory);
			}
		}	
		return verCategory;
	}

	/**
	 * Removes the target from all three caches, so the next lookup on any path recomputes its
	 * value.
	 */
	public void invalidateCachedEntry(String targetName, String targetType) {
            if (log.isDebugEnabled()) {
                log.debug("VersionCategories.invalidateCacheEntry called for " + targetName + ", " + targetType);
            }
            BackgroundInitializationHelper bih = BackgroundInitializationHelper.getInstance();
            // waits for the background initialization to finish before touching the caches
            bih.getInitializerResultBlk(INITIALIZER_ID);
	    removeFromMap(versionCategories, targetName, targetType);
	    removeFromMap(versionProperties, targetName, targetType);
	    removeFromMap(calcVersionCategories, targetName, targetType);
	}

	private static String getPropertyFromRepos(String targetName, String targetType, 
	        String propertyName, ServletRequest svltRequest) {
	        
	    // The request must be an HttpServletRequest, and getSession() creates a session if none
	    // exists yet.
	    HttpServletRequest request = (HttpServletRequest) svltRequest;
	    
        ServletContext context = request.getSession().getServletContext();
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
        
        //Check if Dynamic Properties have been uploaded and Bail out if they haven't
        PreparedStatement stmt = null;
        Connection conn = null;
        ResultSet result = null;
        // Starts at 0, so a target with no row in mgmt_targets returns the not-uploaded marker.
        int dynamicProp = 0; 
        try{
            conn = connSrv.getConnection(request);
            stmt = conn.prepareStatement(DYNAMIC_PROP_QUERY);
            stmt.clearParameters();
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            result = stmt.executeQuery();
            if(result.next()) {
                dynamicProp = result.getInt(1);
            } 
            // This check sits inside the try, so if the status query throws an SQLException the
            // check is skipped and the code goes on to the property query.
            if (dynamicProp == 0){
                log.info("Dynamic Properties have not been uploaded for " +
                        targetName + ", " + targetType + ". So, cannot obtain value of property: " + propertyName);
                // The finally block still runs on this return and closes the status query's
                // resources.
                return "oracle.sysman.emSDK.intg.dyn_prop_not_uploaded";
            }
        } catch (SQLException e) {
            log.error(e.getMessage(), e);
        } finally {
            JDBCUtil.close(result);
            JDBCUtil.close(conn, stmt);
        }

        //Query the DB to obtain value of the property 
        String propertyValue = null;
        // A fresh connection is taken because the first one was closed in the previous finally
        // block.
        try{
            conn = connSrv.getConnection(request);
            stmt = conn.prepareStatement(SINGLE_PROPERTY_QUERY);
            stmt.clearParameters();
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            stmt.setString(3, propertyName);
            result = stmt.executeQuery();
            if(result.next()) {
                propertyValue = result.getString(1);
            } 
            // Returns null when no matching property row exists; each caller turns null into
            // NO_VER_CATEGORY.
            return propertyValue;
        } catch (SQLException e) {
            log.error(e.getMessage(), e);
            // A query failure yields the not-uploaded marker, which keeps callers from caching a
            // value after an error.
            propertyValue = "oracle.sysman.emSDK.intg.dyn_prop_not_uploaded";
        } finally {
            JDBCUtil.close(result);
            JDBCUtil.close(conn, stmt);
        }
        return propertyValue;
    }

        /**
         * Returns null when either the type level or the name level is absent.
         */
        private String getFromMap(ConcurrentMap<String, ConcurrentMap<String, String>> map, String targetName, String targetType) {
	    ConcurrentMap<String, String> nameToProp = map.get(targetType);
	    if (nameToProp != null) {
		return nameToProp.get(targetName);
	    }
	    return null;
	}

	/**
	 * If two threads race to create the inner map for a type, putIfAbsent keeps the first map and
	 * the other thread adopts it, so no entry is lost. An existing value for the name is
	 * overwritten.
	 */
	private void storeIntoMap(ConcurrentMap<String, ConcurrentMap<String, String>> map, String targetName, String targetType, String value) {
	    ConcurrentMap<String, String> nameToProp = map.get(targetType);
	    if (nameToProp == null ) {
		nameToProp = new ConcurrentHashMap<String, String>();
		ConcurrentMap<String, String> existing = map.putIfAbsent(targetType, nameToProp);
		if (existing != null) {
		    nameToProp = existing;
		}
	    }
	    nameToProp.put(targetName, globalString(value));
	}

	/**
	 * Does nothing for an unknown type, and emptied inner maps are kept.
	 */
	private void removeFromMap(ConcurrentMap<String, ConcurrentMap<String, String>> map, String targetName, String targetType) {
	    ConcurrentMap<String, String> nameToProp = map.get(targetType);
	    if (nameToProp != null) {
		nameToProp.remove(targetName);
	    }
	}

	/**
	 * Interns s through the pool. For example, if two threads pass equal "10g" strings at once,
	 * putIfAbsent keeps the first instance and both calls return it. ConcurrentHashMap rejects
	 * null keys, so callers replace or skip null values before storing.
	 */
	private static String globalString(String s) {
	    String result = globalStringMap.get(s);
	    if (result == null) {
		result = globalStringMap.putIfAbsent(s, s);
		if (result == null) {
		    result = s;
		}
	    }
	    return result;
	}

	/**
	 * Dumps only versionCategories, and only when trace logging is on. Iterating a
	 * ConcurrentHashMap does not throw ConcurrentModificationException, but a type removed
	 * mid-loop can make get return null, hence the check. Any Throwable is logged so tracing never
	 * breaks the caller.
	 */
	private void traceLog() {
	    if (!log.isTraceEnabled()) {
		return;
	    }
	    try {
		for (String targetType : versionCategories.keySet()) {
		    ConcurrentMap<String, String> nameToProp = versionCategories.get(targetType);
		    if (nameToProp != null) {
			for (String targetName : nameToProp.keySet()) {
			    log.trace("VC: < " + targetName + ", " + targetType + "> --> " + nameToProp.get(targetName));
			}
		    }
		}
	    } catch (Throwable t) {
		log.trace(t, t);
	    }
	}
}
