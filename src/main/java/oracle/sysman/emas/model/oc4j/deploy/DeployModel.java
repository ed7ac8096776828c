/*
 * Backs the metadata repository (MDS) steps of a deployment page flow, working through the
 * _deployer inherited from DeployModelBase. getTargetMDSConfig and getShartedMDSConfig read the
 * deployer's MDS config bean into maps for the page and preselect a repository from the available
 * list. setTargetMDSConfig and setShartedMDSConfig write the user's choices back into that same
 * bean, mark the deployer's Oracle config as modified and remember the chosen repositories.
 * createTask then merges the target and shared choices, dropping duplicates, passes them to the
 * deployer and delegates to the base class. The available repository list is fetched lazily and
 * cached until init.
 */
package oracle.sysman.emas.model.oc4j.deploy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.mds.config.util.MDSConnectionInfo;
import oracle.mds.config.util.MDSRepositoryInfo;
import oracle.mds.lcm.deploy.spi.xml.MDSDConfigType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.MDSReposInfo;
import oracle.sysman.emas.sdk.picFramework.deploy.WLSDeployer;

/**
 *  Controller class for deployment page flow.
 */
public class DeployModel extends DeployModelBase
{
  /**
   * Logger created with a message resource bundle name; getAvailavleMDSRepos logs one of its keys
   * at severe level.
   */
  private static final Logger s_log =
    Logger.getLogger(DeployModel.class, "oracle.sysman.emas.rsc.oc4j.deploy.DeployMsg");
    
  public static final String BEAN_NAME = "pageFlowScope.emas_model_oc4j_deploy_DeployModel";
  
  public static final String ADF_CONFIG_FILE = "adf/META-INF/adf-config.xml";
  public static final String CONNS_CONFIG_FILE = "adf/META-INF/connections.xml";
  public static final String JPS_CONFIG_FILE = "META-INF/jps-config.xml";
  public static final String JPS_DEPLOY_PLAN_FILE = "META-INF/jps-deploy-plan.xml";
  
  public static final String WEBCENTER_SERVICE_NAME  = "serviceType";
  public static final String WEBCENTER_CONN_TYPE = "connType";
  public static final String WEBCENTER_CONN_NAME = "connName";
  public static final String WEBCENTER_SERVICE_LABEL = "serviceLabel";
  public static final String WEBCENTER_PROP_HAS_ADVANCED = "hasAdvanced";
  public static final String WEBCENTER_PROP_LIST = "propList";

  /**
   * Cache filled lazily by getAvailavleMDSRepos and cleared only by init; it stays null after a
   * failed lookup, so the next call retries.
   */
  private List<MDSReposInfo> _availableMDSRepos;  
  /**
   * Set by setTargetMDSConfig, cleared by initForNewArchive, and merged into the deployer's
   * selection by createTask.
   */
  private MDSReposInfo _selectedTargetRepos;
  /**
   * Replaced by setShartedMDSConfig only when a config bean was found in its rows; cleared by
   * initForNewArchive.
   */
  private List<MDSReposInfo> _selectedSharedReposes; 
  
  @Override
  public void init(){
  	super.init();
  	// Clears the repository cache so the new flow fetches a fresh list.
  	_availableMDSRepos = null;
  	initForNewArchive();
  	
  }
  
  @Override
  public void initForNewArchive(){
  	super.initForNewArchive();
  	// Clears the modified flag and the deployer's provider config bean, so edits made for a
  	// previous archive do not carry over to the new one.
  	_deployer.setOracleConfigModified(false);
  	_deployer.resetOracleProviderDconfigBean();
  	_selectedTargetRepos = null;
  	_selectedSharedReposes = null;
  }
  /**
   * Resets only the provider config bean; the modified flag and the repository selections are
   * kept.
   */
  public void initForReloadProviderDConfigBean(){
  	_deployer.resetOracleProviderDconfigBean();
  }
  
  @Override
  public String createTask(boolean start) throws Exception{
  	//need to set the mbeanconnection into deployer before create a task
  	if(_deployer instanceof WLSDeployer){
  		((WLSDeployer)_deployer).setWLSEditConnection(getEditMBeanConnection());
  		((WLSDeployer)_deployer).setChangeCenterManager(getChangeCenterManager());
  	}
    //for MDS shared config, the _selectedReposes contains the selected target config for deploying. 
    //there may be duplicates, e.g. the same target MDS is reused as shared. 
    //eliminate the duplicates here
    Map<String,MDSReposInfo> reposMap = new HashMap<String,MDSReposInfo>();    
    // Each key is the repository type followed by its name, so type "T" with name "r1" gives
    // "Tr1". The shared repositories are inserted first.
    if(_selectedSharedReposes != null){       
      for(int i = 0; i < _selectedSharedReposes.size(); i++){
        MDSReposInfo repos = _selectedSharedReposes.get(i); 
        reposMap.put(repos.getReposType()+repos.getReposName(),repos);
      }
    }
    if(_selectedTargetRepos != null){      
      // The target is inserted last, so when it is also among the shared repositories its own
      // object is the one kept under that key.
      reposMap.put(_selectedTargetRepos.getReposType()+_selectedTargetRepos.getReposName(), _selectedTargetRepos);
    }

    // The list follows HashMap iteration order, not the order in which the user selected the
    // repositories.
    List<MDSReposInfo> selectedMDSReposes = new ArrayList<MDSReposInfo>();
    selectedMDSReposes.addAll(reposMap.values());
    _deployer.setSelectedMDSRepos(selectedMDSReposes);
    // Runs only after the deployer has received the merged repository list.
    return super.createTask(start);
  }
	
  private String _getWebCenterServiceType(Object bean){
		String pkName = bean.getClass().getPackage().getName();
		int ind = pkName.lastIndexOf(".");
		if(ind == -1)
			return pkName;
	
		return pkName.substring(ind+1);
	}
  
  private String _getWebCenterConnType(Object bean){
		String cName = bean.getClass().getName();
		int ind = cName.lastIndexOf(".");
		if(ind == -1)
			return cName;
	
		return cName.substring(ind+1);
	}
  
  public String getApplicationVersion(){
  	return null;
  }
  public String getPreviousVersion(){
  	return null;
  }
  public String getOracleArchiveType(){
  	return null;
  }
  public boolean hasSCAModules(){
  	return false;
  }
  
  /**
   * Delegates to the deployer, passing the path through unchanged.
   */
  public Object getProviderDconfigBean(String path){
  	return _deployer.getProviderDconfigBean(path);
  }
  
  /**
   * Returns the available repositories that have at least one partition;
   * an empty list when none could be retrieved.
   */
  public List<MDSReposInfo> getAvailavleMDSReposWithParttion(){
  	List<MDSReposInfo> aRepos = getAvailavleMDSRepos();
  	List<MDSReposInfo> result = new ArrayList<MDSReposInfo>();
  	// A null list means the lookup failed; an empty list is returned instead, so callers such as
  	// getShartedMDSConfig can test size() directly.
  	if(aRepos == null)
  		return result;
  	
  	//filter out those repos which do not have any partition
  	for(int i = 0; i < aRepos.size(); i ++){
  		MDSReposInfo repos = aRepos.get(i);
  		String[] partitions = repos.getPartitionNames();
  		// A repository whose partition array is null or has zero length is left out.
  		if(partitions == null || partitions.length == 0)
  			continue;
  		
  		result.add(repos);
  	}
  	
  	return result;
  	
  }
  
  /**
   * Returns the available repositories; null when they could not be retrieved.
   */
  public List<MDSReposInfo> getAvailavleMDSRepos(){
  	if(_availableMDSRepos == null){
  		try{
  			// The repositories are read through the connection from getMasConn; if this throws,
  			// the cache stays null and the method returns null.
  			_availableMDSRepos = DeployMDSUtil.getAvailavleMDSRepos(getMasConn());
  		}catch(Exception e){
  			// just log err and return null
  			s_log.severe("Exception in getting repositories.", e);
  			// The second entry logs the bundle message key with an empty argument array.
  			s_log.severe("EM-01253", new Object[0]);
  		}
  	}
  	
  	return _availableMDSRepos;
  }
  
  public String getLocalizedMDSReposType(MDSReposInfo repos){
  	return repos.getLocalizedReposType();
  }
  
  public Map<String, Object> getTargetMDSConfig(){
  	// Returns null when no repositories are available, when the deployer has no config bean, or
  	// when that bean has no application repository info.
  	List<MDSReposInfo> availableRepos = getAvailavleMDSRepos(); 
  	if(availableRepos == null || availableRepos.size() == 0)
  		return null;
  	MDSDConfigType mdsConfig = (MDSDConfigType)_deployer.getMDSConfigConfigBean();
  	if(mdsConfig == null)
  		return null;
  	
  	MDSRepositoryInfo target = mdsConfig.getAppMetadataRepositoryInfo();
  	if(target == null)
  		return null;
  	
		Map<String, Object> map = new HashMap<String, Object>();		
		MDSConnectionInfo connInfo = target.getConnection();	
		String jndi = null;
		String partition = null;
		String path = null;
		String preSelectedReposName = null;
		String type = null;
		
		// A missing namespace list becomes an empty array, so the "nameSpace" entry is never null.
		String[] namespace = target.getNamespaces();
		if(namespace == null)
			namespace = new String[0];
		// Without connection info, jndi, partition, path, name and type all stay null.
		if(connInfo != null){
			jndi = connInfo.getJndi();
			partition = connInfo.getPartition();
			path = connInfo.getPath();
			preSelectedReposName = connInfo.getRepository();
			type = connInfo.getType();
		}	
		
		MDSReposInfo preliminarySelectedRepos = null; 
		MDSReposInfo selectedRepos = null;
		//find the selected repository if there are some selected
		if(preSelectedReposName != null){
			selectedRepos = DeployMDSUtil.getAvailavleMDSReposEntryByName(availableRepos, preSelectedReposName);     
		}	
		String typeString = "", location = "";
		// A configured name that matches an available repository takes its type and location from
		// that entry. Otherwise the first available repository is preselected, and the location
		// comes from the configured jndi, or from the path when jndi is null.
		if(selectedRepos != null){
			typeString = selectedRepos.getLocalizedReposType();
			location = selectedRepos.getReposLocation();     
			preliminarySelectedRepos = selectedRepos; 
		}else{
			preliminarySelectedRepos = DeployMDSUtil.getAvailavleMDSReposEntryByIndex(availableRepos, 0);     
			location = (jndi != null)? jndi : path; 
			if(type != null)
				typeString = DeployMDSUtil.getLocalizedMDSReposType(type); 
		}
		// Fails with the localized ERROR_NO_MDS_REPOS message when no repository could be
		// preselected.
		if(preliminarySelectedRepos == null){
			throw new IllegalArgumentException(getLocalizedMessage("ERROR_NO_MDS_REPOS"));
		}
		
		// "name" holds the configured name, which may be null or absent from the list, while
		// "preliminarySelectedReposName" names the preselected entry taken from the available
		// list.
		map.put("name", preSelectedReposName);
		map.put("dispName", DeployMDSUtil.getMDSReposDisplayName(preSelectedReposName, typeString));
		map.put("type", typeString);
		map.put("location", location);
		map.put("partition", partition);
		map.put("nameSpace", namespace);
		// The bean itself goes into the map so that setTargetMDSConfig can write the user's choice
		// back into it.
		map.put("dconfigBean", mdsConfig);
		// This is null when the configured name matched no available repository;
		// setTargetMDSConfig then returns without changing anything.
		map.put("selectedReposInfo", selectedRepos);
		map.put("preliminarySelectedReposInfo", preliminarySelectedRepos);		
		map.put("preliminarySelectedReposName", preliminarySelectedRepos.getReposName());
		
		//for selection in drop down list		
		map.put("reposTag", DeployMDSUtil.getAvailavleMDSReposTags(availableRepos));
  	
  	return map;
		
	}
  
  public List getShartedMDSConfig(){
  	List rows = new ArrayList();
  	// Only repositories with at least one partition are offered. An empty list is returned when
  	// there are none, when the deployer has no config bean, or when the bean has no shared
  	// entries.
  	List<MDSReposInfo> availableRepos = getAvailavleMDSReposWithParttion();
  	if(availableRepos.size() == 0)
  		return rows;
  	
  	MDSDConfigType mdsConfig = (MDSDConfigType)_deployer.getMDSConfigConfigBean();
  	if(mdsConfig == null)
  		return rows;
  	
  	MDSRepositoryInfo[] sharedMDSs = mdsConfig.getSharedMetadataRepositoryInfo();
  	if(sharedMDSs == null)
  		return rows;
  	
		// Builds one row map for each shared repository entry in the bean.
		for(int i = 0; i < sharedMDSs.length; i++){
			MDSConnectionInfo connInfo = sharedMDSs[i].getConnection();	
			String jndi = null;
			String path = null;
			String preSelectedPartition = null;
			String preSelectedReposName = null;
			String type = null;
			
			String[] namespace = sharedMDSs[i].getNamespaces();
			if(namespace == null)
				namespace = new String[0];
			// The namespaces are joined into a single "package" string for display.
			String pkg = GeneralUtil.getConcatenateString(java.util.Arrays.asList(namespace));
			if(connInfo != null){
				jndi = connInfo.getJndi();
				path = connInfo.getPath();
				preSelectedPartition = connInfo.getPartition();
				preSelectedReposName = connInfo.getRepository();
				type = connInfo.getType();
			}
			
			String location = "", typeString = "";
			MDSReposInfo preliminarySelectedRepos = null;
			// The lookup is made even when the configured name is null; a miss falls back to the
			// first available repository, as in getTargetMDSConfig.
			MDSReposInfo repos = DeployMDSUtil.getAvailavleMDSReposEntryByName(availableRepos, preSelectedReposName);
			if(repos != null){
				typeString = repos.getLocalizedReposType();
				location = repos.getReposLocation(); 
				preliminarySelectedRepos = repos;
			}else{
			  preliminarySelectedRepos = DeployMDSUtil.getAvailavleMDSReposEntryByIndex(availableRepos, 0);     
				location = (jndi != null)? jndi : path;
				if(type != null)
						typeString = DeployMDSUtil.getLocalizedMDSReposType(type); 
			}
			if(preliminarySelectedRepos == null){
				throw new IllegalArgumentException(getLocalizedMessage("ERROR_NO_MDS_REPOS"));
			}
			
			// the preselected partition if the repository has it, otherwise its first partition
			String preliminaryPartition = "";
      String[] partitions = preliminarySelectedRepos.getPartitionNames();
      
      // The first partition is the default, but a matching configured partition wins. For example,
      // partitions ["p1","p2"] with "p2" configured give "p2", and with "q" configured give "p1".
      // A null array gives "".
      if(partitions != null){
        for(int j = 0; j < partitions.length; j++){
          if(j == 0)
            preliminaryPartition = partitions[j];
          if(preSelectedPartition != null && preSelectedPartition.equals(partitions[j])){
            preliminaryPartition = partitions[j];
            break;
          }
        }
      }
			
			Map map = new HashMap();
			map.put("package", pkg); 
			map.put("name", preSelectedReposName);
			map.put("dispName", DeployMDSUtil.getMDSReposDisplayName(preSelectedReposName, typeString));
			map.put("type", typeString);
			map.put("location", location);
			map.put("nameSpace", namespace);
			// "partition" keeps the configured value, while "preliminarySelectedPartition" is
			// always taken from the preselected repository, or is "".
			map.put("partition", preSelectedPartition);
			//need to do this in order to do modification in later phase
			map.put("dconfigBean", mdsConfig);
			map.put("selectedReposInfo", repos);
			map.put("preliminarySelectedReposInfo", preliminarySelectedRepos);		
			map.put("preliminarySelectedReposName", preliminarySelectedRepos.getReposName());
			map.put("preliminarySelectedPartition", preliminaryPartition);
			//for selection in drop down list		
			map.put("reposTag", DeployMDSUtil.getAvailavleMDSReposTags(availableRepos));
			rows.add(map);		
		}
		
		return rows;
	}
  
  public void setShartedMDSConfig(List data){
  	List<MDSReposInfo> selectedSharedReposes = new ArrayList<MDSReposInfo>();
		// The array has one slot for each row, in the same order as the rows.
		MDSRepositoryInfo[] sharedMDSs = new MDSRepositoryInfo[data.size()];
		MDSDConfigType mdsConfig = null;
		for(int i = 0; i < data.size(); i ++ ){
			Map map = (Map)data.get(i);
			// The config bean is taken from the first row that carries one.
			if(mdsConfig == null)
				mdsConfig = (MDSDConfigType)map.get("dconfigBean");
			
			MDSReposInfo selectedRepos = (MDSReposInfo)map.get("selectedReposInfo");
			// A row with no selected repository is skipped, so it adds no repository to the
			// selection.
			if(selectedRepos == null)
				continue;
			
			selectedSharedReposes.add(selectedRepos);
			String partition = (String)map.get("partition");
			String[] namespaces = (String[])map.get("nameSpace");
			// The connection takes its name, type, jndi and path from the selected repository and
			// its partition from the row.
			MDSConnectionInfo connInfo = new MDSConnectionInfo(selectedRepos.getReposName(), selectedRepos.getReposType(), partition, 
					selectedRepos.getJndi(),selectedRepos.getPath());
			
			sharedMDSs[i] = new MDSRepositoryInfo(namespaces, connInfo);
		}
		
		// Only when a bean was found are the selections stored, the bean's shared entries replaced
		// and the modified flag set; an empty list changes nothing.
		if(mdsConfig != null){
			_selectedSharedReposes = selectedSharedReposes;
			mdsConfig.setSharedMetadataRepositoryInfo(sharedMDSs);
			_deployer.setOracleConfigModified(true);
		}	
  }
  
  /**
   * Sets the target related configuration with the info present in the passed map.
   * @param data
   */
  public void setTargetMDSConfig(Map<String, Object> data){  
  	String reposName = (String)data.get("dispName");
  	String partition = (String)data.get("partition");
  	String[] namespaces = (String[])data.get("nameSpace");
  	namespaces = (namespaces == null)? new String[0] : namespaces;
  	MDSDConfigType mdsConfig = (MDSDConfigType)data.get("dconfigBean");
  	// Returns silently when the map lacks the bean or a selected repository, so nothing is marked
  	// modified.
  	if(mdsConfig == null)
  		return;
  	MDSReposInfo selectedRepos = (MDSReposInfo)data.get("selectedReposInfo");
  	if(selectedRepos == null)
  		return; 	 	
  	// The partition comes from the map; every other connection field comes from the selected
  	// repository.
  	MDSConnectionInfo connInfo = new MDSConnectionInfo(selectedRepos.getReposName(), selectedRepos.getReposType(),
  			partition, selectedRepos.getJndi(), selectedRepos.getPath());
  	
  	if(s_log.isFineEnabled()){
  		s_log.fine("----------- setting reposName = " + selectedRepos.getReposName());
  		s_log.fine("----------- setting partition = " + partition);
  		s_log.fine("----------- setting reposType = " + selectedRepos.getReposType());
  		s_log.fine("----------- setting jndi = " + selectedRepos.getJndi());
  		s_log.fine("----------- setting path = " + selectedRepos.getPath());
  	}
  	
  	
  	// Writes the connection into the bean, marks the config modified, and records the target so
  	// that createTask includes it.
  	mdsConfig.setAppMetadataRepository(connInfo);
  	_deployer.setOracleConfigModified(true);
  	_selectedTargetRepos = selectedRepos;
  	if(s_log.isFineEnabled())
  		s_log.fine("Set target MDS repor: name = " + selectedRepos.getReposName());
 	
  }
  
  /**
   * True only when both the config bean and its application repository info exist, which are the
   * checks on the bean that getTargetMDSConfig must pass.
   */
  public boolean hasTargetMDSDConfigBean(){
  	MDSDConfigType mdsConfig = (MDSDConfigType)_deployer.getMDSConfigConfigBean();
  	if(mdsConfig == null)
  		return false;
  	
  	MDSRepositoryInfo target = mdsConfig.getAppMetadataRepositoryInfo();
  	if(target == null)
  		return false;
  	
  	return true;  	
  }
  
  /**
   * True only when the bean exists and has at least one shared repository entry.
   */
  public boolean hasSharedMDSDConfigBean(){
  	MDSDConfigType mdsConfig = (MDSDConfigType)_deployer.getMDSConfigConfigBean();
  	if(mdsConfig == null)
  		return false;
  	
  	MDSRepositoryInfo[] sharedMDSs = mdsConfig.getSharedMetadataRepositoryInfo();
  	if(sharedMDSs == null || sharedMDSs.length == 0)
  		return false;
  	
  	return true;
  }
  
}
