/*
 * Carries the monitoring data of one TopLink session for display: its identity, connection and
 * pool settings, log and profiling flags, and the persistent classes it maps. The two profiling
 * setters also write monitoringMode. getTreeModel turns the persistentClasses list into a Trinidad
 * tree whose children come from each PersistentClass nodeList. The persistentClassesInitialized
 * flag is kept apart from the list, so callers record loading themselves, and setPersistentClasses
 * must run before getTreeModel.
 */
package oracle.sysman.emas.model.toplink;

import java.util.List;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class ToplinkSession {

    private String name;
    private String type;
    private String module;
    /**
     * Nothing here keeps connectedSince and connectedSinceStr in step; each changes only through
     * its own setter.
     */
    private Long connectedSince;
    private String connectedSinceStr;
    private Integer cachedObjects;
    /**
     * Also written by setUsesDMSProfiling and setUsesTopLinkProfiling when they are passed true,
     * so its value depends on which of those setters and setMonitoringMode ran last.
     */
    private String monitoringMode;
    private String initialLogLevel;
    private String logLevel;
    private String logType;
    private String jdbcConnectionDetails;

    private String databasePlatform;
    private String poolType;
    private String driver;
    /**
     * Both weights are held as strings, as given; no parsing or range check is done here.
     */
    private String initialWeight;
    private String currentWeight;

    private Boolean usesTopLinkProfiling;
    private Boolean usesDMSProfiling;
    private Boolean shouldLogPerformanceProfiler;

    /**
     * Top-level nodes of the class tree; each may hold children added through
     * PersistentClass.addNode.
     */
    private List<PersistentClass> persistentClasses;
    /**
     * Starts false and changes only through setPersistentClassesInitialized; setPersistentClasses
     * does not touch it.
     */
    private boolean persistentClassesInitialized = false;
    
    private String webLogicJPAURL;
    private boolean isJPASession;
    private String mbeanType;
    
    private static LoggerWrapper _LOGGER = LoggerWrapper.getLogger(ToplinkSession.class);

    public void setIsJPASession(boolean isJPASession) {
      this.isJPASession = isJPASession;
      
    }

    public boolean getIsJPASession() {
      return isJPASession;
    }

    public void setMbeanType(String mbeanType) {
      this.mbeanType = mbeanType;
    }

    public String getMbeanType() {
      return mbeanType;
    }
  
  
  public void setWebLogicJPAURL(String webLogicJPAURL) {
        this.webLogicJPAURL = webLogicJPAURL;
    }

    public String getWebLogicJPAURL() {
        return webLogicJPAURL;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getModule() {
        return module;
    }

    public void setConnectedSince(Long connectedSince) {
        this.connectedSince = connectedSince;
    }

    public Long getConnectedSince() {
        return connectedSince;
    }

    public void setConnectedSinceStr(String connectedSinceStr) {
        this.connectedSinceStr = connectedSinceStr;
    }

    public String getConnectedSinceStr() {
        return connectedSinceStr;
    }
    
    public void setCachedObjects(Integer cachedObjects) {
        this.cachedObjects = cachedObjects;
    }

    public Integer getCachedObjects() {
        return cachedObjects;
    }

    public void setMonitoringMode(String monitoringMode) {
        this.monitoringMode = monitoringMode;
    }

    public String getMonitoringMode() {
        return monitoringMode;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public String getLogType() {
        return logType;
    }    

    public void setJdbcConnectionDetails(String jdbcConnectionDetails) {
        this.jdbcConnectionDetails = jdbcConnectionDetails;
    }

    public String getJdbcConnectionDetails() {
        return jdbcConnectionDetails;
    }
         
    public void setInitialLogLevel(String newinitialLogLevel) {
        this.initialLogLevel = newinitialLogLevel;
    }

    public String getInitialLogLevel() {
        return this.initialLogLevel;
    }

    public void setDatabasePlatform(String newdatabasePlatform) {
        this.databasePlatform = newdatabasePlatform;
    }

    public String getDatabasePlatform() {
        return this.databasePlatform;
    }

    public void setPoolType(String newpoolType) {
        this.poolType = newpoolType;
    }

    public String getPoolType() {
        return this.poolType;
    }

    public void setDriver(String newdriver) {
        this.driver = newdriver;
    }

    public String getDriver() {
        return this.driver;
    }
  
   public void setInitialWeight(String newinitialWeight) {
      this.initialWeight = newinitialWeight;
  }

  public String getInitialWeight() {
      return this.initialWeight;
  }


  public void setCurrentWeight(String newcurrentWeight) {
      this.currentWeight = newcurrentWeight;
  }

  public String getCurrentWeight() {
      return this.currentWeight;
  }
        
    public void setPersistentClasses(List<PersistentClass> newpersistentClasses) {
        this.persistentClasses = newpersistentClasses;
    }

    public List<PersistentClass> getPersistentClasses() {
        return this.persistentClasses;
    }
    

    /**
     * Indicates whether or not the persistentClasses attribute has been initialized.
     */
    public void setPersistentClassesInitialized(boolean persistentClassesInitialized) {
        this.persistentClassesInitialized = persistentClassesInitialized;
    }

    public boolean isPersistentClassesInitialized() {
        return persistentClassesInitialized;
    }
    
    /**
     * Throws IllegalStateException while persistentClasses is null, so the list must be set first.
     * Every call builds a new ChildPropertyTreeModel over the current list, and it finds children
     * through the nodeList property, that is, getNodeList on each PersistentClass.
     */
    public TreeModel getTreeModel() {
        if(persistentClasses == null) {
            throw new IllegalStateException("PersistentClasses is null");
        }
        return new ChildPropertyTreeModel(getPersistentClasses(), "nodeList");
    }
    
    /**
     * Only a non-null true switches monitoringMode to DMS; false or null leaves the mode as it was
     * rather than clearing it. If both profiling setters get true, the later call decides, e.g.
     * DMS then TopLink gives TopLink.
     */
    public void setUsesDMSProfiling(Boolean usesDMSProfiling) {
        this.usesDMSProfiling = usesDMSProfiling;
        if(usesDMSProfiling != null && usesDMSProfiling) {
            this.monitoringMode = "DMS";
        }
    }

    public Boolean getUsesDMSProfiling() {
        return usesDMSProfiling;
    }

    /**
     * Mirrors setUsesDMSProfiling with the mode TopLink; the null check avoids the
     * NullPointerException that unboxing a null Boolean would throw.
     */
    public void setUsesTopLinkProfiling(Boolean usesTopLinkProfiling) {
        this.usesTopLinkProfiling = usesTopLinkProfiling;
        if(usesTopLinkProfiling != null && usesTopLinkProfiling) {
            this.monitoringMode = "TopLink";
        }
    }

    public Boolean getUsesTopLinkProfiling() {
        return usesTopLinkProfiling;
    }

    public void setShouldLogPerformanceProfiler(Boolean shouldLogPerformanceProfiler) {
        this.shouldLogPerformanceProfiler = shouldLogPerformanceProfiler;
    }

    public Boolean getShouldLogPerformanceProfiler() {
        return shouldLogPerformanceProfiler;
    }

}
