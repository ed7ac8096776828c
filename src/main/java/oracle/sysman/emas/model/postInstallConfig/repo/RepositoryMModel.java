/*
 * Builds the list of metadata repositories for the current page and offers it split into
 * file-backed and database-backed views. initializeData first asks the target manager for
 * metadata_repository targets. Only when that yields nothing does it read repository details over
 * the MBean connection and link each one to a target by repository name. The list field is shared
 * by initializeData, the setter, the getter and both filters. Any failure while loading is logged
 * and rethrown as an EMSystemException.
 */
package oracle.sysman.emas.model.postInstallConfig.repo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.management.MBeanServerConnection;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.postInstallConfig.PicMsg4Log;

public class RepositoryMModel extends EMASObject {
    
    private static final Logger s_log = Logger.getLogger(RepositoryMModel.class.getName(), PicMsg4Log.class.getName());
    /**
     * List of repositories.
     */
    private List<RepositoryInfo> m_repositories = new ArrayList<RepositoryInfo>();
    
    public static final String  BEAN_NAME      = "viewScope.emas_model_postInstallConfig_repo_RepositoryMModel";
    
    private String m_farmInfo = "constructor.";

  /**
   * Turns each metadata_repository target into a RepositoryInfo, keeping only targets whose
   * RepositoryType property is DB or File. Any other value, null included, is dropped, so the
   * result can be shorter than the target collection or empty.
   */
  private List<RepositoryInfo> getMdsRepositories() throws TargetException {
    TargetManager tm = TargetManager.getInstance();
    List<RepositoryInfo> repoInfoList = new ArrayList<RepositoryInfo>();
    Collection<TargetInstance> mdsTargetsSet = tm.getTargetsByType("metadata_repository");
    for (TargetInstance mdsInstance : mdsTargetsSet) {
      RepositoryInfo repoInfo = new RepositoryInfo();
      repoInfo.setRepoName(WLSUtils.extractDisplayName(mdsInstance.getName()));
      repoInfo.setTargetName(mdsInstance.getName());
      repoInfo.setTargetType(mdsInstance.getType());

      String type = mdsInstance.getProperty("RepositoryType");
      if ("DB".equals(type)) {
        repoInfo.setFileBased(false);
        repoInfo.setDatabaseName(mdsInstance.getProperty("DatabaseName"));
        repoInfo.setOwner(mdsInstance.getProperty("DatabaseUser"));
        repoInfo.setDatabaseType(mdsInstance.getProperty("DatabaseType"));
        repoInfo.setJndiLocation(mdsInstance.getProperty("JndiName"));
        repoInfo.setJdbcUrl(mdsInstance.getProperty("JdbcUrl"));
        repoInfoList.add(repoInfo);
      } else if ("File".equals(type)) {
        repoInfo.setFileBased(true);
        repoInfo.setDirectory(mdsInstance.getProperty("MetadataPath"));
        repoInfoList.add(repoInfo);
      }
    }
    return repoInfoList;
  }
    
    @Override
    public void initializeData() {
        try{
        	// Change-center setup is wrapped separately and its exceptions are swallowed, so a
        	// failure there never stops the repository list from loading.
        	try {
                ChangeCenterManager changeCenterManager = getChangeCenterManager();
                changeCenterManager.setChangeCenterTypeOfCurrentPage(2);
                changeCenterManager.setShowingChangeCenterMessage(false);
            }catch (Exception e) {
            }
        	
        	
        long time11=System.currentTimeMillis();
        // Clearing empties the list object held before, which also empties it for any caller still
        // holding that reference from getRepositories or setRepositories.
        m_repositories.clear();
        m_repositories = getMdsRepositories();
        // no metadata_repository targets found, fall back to the MBean server
        if (m_repositories.size() < 1) {
          // Each MBean-derived entry gets a target name and type only when a target with that
          // repository name exists; otherwise those fields stay as AllRepoModel left them.
          MBeanServerConnection conn = getMasConn();
          m_repositories = AllRepoModel.listRepositoryDetails(conn);
            for (RepositoryInfo ri : m_repositories) {
              TargetInstance ti = getTargetMdsInstanceFromON(ri.getRepoName());
              if (ti != null) {
                ri.setTargetName(ti.getName());
                ri.setTargetType(ti.getType());
              }
            }          
        }
                long time12=System.currentTimeMillis();
			
			long mm = time12-time11;			
		    System.out.println("performanceLog:RepositoryMModel:initializeData() takes " + mm + " ms \n");
      
        }
        catch (Throwable t) {
          // Any Throwable, errors included, is logged with its stack trace and rethrown wrapped,
          // using its localized message as both message texts.
          String msg = t.getLocalizedMessage();
          s_log.severe(msg, t);
          EMSystemException ex =
            new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), 
                                  new LocalizedMessage(msg), t);      
          throw ex;
        }
    }
    
    /**
     * get the target MDS instance from repository name.
     * @param mdsRepositoryName
     * @return the matching metadata_repository target, or null if none is found
     */
    static private TargetInstance getTargetMdsInstanceFromON(String mdsRepositoryName) {
      // A null name returns null before the target manager is touched.
      if (mdsRepositoryName == null) {
        return null;
      }
      try {
        TargetManager tm = TargetManager.getInstance();
        Collection<TargetInstance> insColl = null;
        try {
        insColl = tm.getAllTargetInstances();
        } catch (TargetException e) {
          // When the target listing fails, insColl stays null and the loop below throws. The outer
          // catch absorbs that, so the method returns null.
          insColl = null;
          String message = "exception for getAllTargetInstances()";
          s_log.severe(message, e);
        }
        for (TargetInstance targetInstance : insColl) {
          // Matching stops at the first hit, so if two targets share a RepositoryName, only the
          // first in the collection's order is used.
          if ("metadata_repository".equals(targetInstance.getType()) && mdsRepositoryName.equals(targetInstance.getProperty("RepositoryName"))) {
            return targetInstance;
          }
        }
      } catch (Throwable e) {/* Ignore*/ }
      return null;
    }
    
    public void setRepositories(List<RepositoryInfo> repositories) {
        m_repositories = repositories;
    }
    
    public List<RepositoryInfo> getRepositories() {
        return m_repositories;
    }
    
    /**
     * Both filters build a new list on each call from the current m_repositories; the
     * RepositoryInfo objects inside are shared, not copied.
     */
    public List<RepositoryInfo> getFileBasedRepositories(){
      List<RepositoryInfo> ret = new ArrayList<RepositoryInfo>();
      for(RepositoryInfo repo : m_repositories){
        if(repo.isFileBased()){
          ret.add(repo);
        }
      }
      return ret;
    }
    
    public List<RepositoryInfo> getDatabaseBasedRepositories(){
      List<RepositoryInfo> ret = new ArrayList<RepositoryInfo>();
      for(RepositoryInfo repo : m_repositories){
        if(!repo.isFileBased()){
          ret.add(repo);
        }
      }
      return ret;
    }
}
