/*
 * Runs one WebLogic deployment of an application through the deployment manager held by a
 * WLSDeployer. doPreTask prepares the inputs in order. It saves the Oracle-specific archive when
 * needed, and with a local manager it moves the install into the managed deploy directory and
 * reloads the config tree from there. It then saves and re-validates the plan, stores the chosen
 * archive and plan in _archive and _plan, and targets the selected MDS repositories to the
 * deployment targets. _doTask then distributes or deploys those files, and doPostTask reports
 * whether the run completed or failed.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.ObjectName;

import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.deploy.api.spi.DeploymentOptions;
import weblogic.deploy.api.spi.WebLogicDeploymentManager;
import weblogic.deploy.api.spi.WebLogicTargetModuleID;

public class WLSDeployTaskHandler extends DeployTaskHandler {
	
	private static final Logger s_log = Logger.getLogger(WLSDeployTaskHandler.class, "oracle.sysman.emas.rsc.oc4j.deploy.DeployMsg");
	
	protected String         			_deployMode;
	protected DeploymentOptions			_options;		
	protected List<DeployTargetInfo>			_deploymentTargetInfo;	
	protected WLSDeployer _deployer;
	
	public WLSDeployTaskHandler(
			String appName,
			String[] deploymentTarget,
			List<DeployTargetInfo> deploymentTargetInfo,
			WLSDeployer deployer,		
			String deployMode,
			DeploymentOptions options)
	{
		// The superclass gets no archive and no plan here; doPreTask assigns _archive and _plan
		// before _doTask uses them.
		super(appName, null, null, deploymentTarget, deployer.getDeploymentManager(), deployer.getMBeanConnection());
		_deployMode = deployMode;
		_options = options;
		// A null options object is replaced with defaults, and the name is always overwritten with
		// appName, whatever the caller set.
		if (_options == null)
		{
			_options = new DeploymentOptions();
		}
		_options.setName(appName);
		_deploymentTargetInfo = deploymentTargetInfo;
		_deployer = deployer;
	}

	/**
	 * The id ties this handler's application name and the given module type to one target.
	 */
	protected  WebLogicTargetModuleID _createTargetModuleID(Target target, ModuleType moduleType){
		WebLogicDeploymentManager depMgr = (WebLogicDeploymentManager)_depMgr;
		return (WebLogicTargetModuleID)depMgr.createTargetModuleID(this.getApplicationName(), moduleType, target);					
	}
	
	
	protected boolean _isLocal(){
		WebLogicDeploymentManager depMgr = (WebLogicDeploymentManager)_depMgr;
		return depMgr.isLocal();				
	}
	
    protected ProgressObject _doTask() throws Exception
    {
    	if(s_log.isLoggable(Level.INFO)){
	    	s_log.info("start deploying to " + getTargetString(), new Object[0]);
	    	s_log.info("Application Name = " + _options.getName(), new Object[0]);
	    	s_log.info("_plan= " + _plan, new Object[0]);
	    	s_log.info("_archive = " + _archive, new Object[0]);
		}
    	
    	WebLogicDeploymentManager depMgr = (WebLogicDeploymentManager)_depMgr;
    
    	ProgressObject po = null;
    	// Any non-null mode other than the two DistStart modes only distributes. A null mode, or
    	// either DistStart mode, takes the deploy branch; for example, "deployModeDistStart"
    	// deploys, and so does null.
    	if (_deployMode != null && !_deployMode.equals("deployModeDistStart") && !_deployMode.equals("deployModeDistStartInAdminMode"))
        {
            po = depMgr.distribute(_deploymentTargets, _archive, _plan, _options);
        }
    	else
        {
            
    		// One module id is built per deployment target, and every id is typed EAR whatever the
    		// deployer's module type is.
    		WebLogicTargetModuleID[] tmids = new WebLogicTargetModuleID[_deploymentTargets.length];
    		
    		for(int i=0;i < tmids.length;i++) {    			
    			tmids[i] = _createTargetModuleID(_deploymentTargets[i], ModuleType.EAR);
    		}
            
            po = depMgr.deploy((TargetModuleID[])tmids, _archive, _plan, _options);
            
        }

        return po;
    }
    
    public void doPreTask() throws Exception {
		super.doPreTask();
		
		addDeployStatusMessage(DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_INITIATE"), System.currentTimeMillis(), null);
		
		//force the save, since one or more oracle configuration has been modified.
    	File archive = _deployer._getArchive();
    	
		// Because && binds tighter than ||, the archive is saved when the Oracle config was
		// modified, or when the manager is local and an Oracle config exists. A remote manager
		// with an unmodified config keeps the existing archive.
		if(_deployer.isOracleConfigModified() ||  _isLocal() && _deployer.hasOracleConfig()){
			
    		//save the deployment oracle configuration
    		try{
    			long start = System.currentTimeMillis();
    			
    			String msg = DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_SAVE_ARCHIVE_NO_PATH");
    			addDeployStatusMessage(msg, System.currentTimeMillis(), null);
    			archive = _deployer.saveOracleArchive();
    			if(s_log.isFineEnabled()){
        			s_log.fine("DEPLOYMENT_WIZARD_PERF: Save archive took  : " + (System.currentTimeMillis() - start));
        		}
    		}catch(Exception e){
    			String msg = DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_SAVE_ARCHIVE_FAILED");
    			addDeployStatusMessage(msg, System.currentTimeMillis(), null);
    			
    			s_log.severe("EM-01255", new Object[0]);    			
    			throw e;
    		}
    	}   		
    	
    	// This is read before the local move below, and an existing plan here forces the plan to
    	// be saved later even when it was not modified.
    	File planPreMoving = _deployer.getInstallDirInfo().getActivePlanFile();
    	boolean planPreMovingExists = (planPreMoving != null) && (planPreMoving.exists());
		// With a local manager, the archive is relocated into the managed deploy directory, and
		// the tree is rebuilt from it. This replaces any archive saved just above with the
		// relocated file.
		if(_isLocal()){		
			if(s_log.isFineEnabled()){				
				s_log.fine("...................... isEAr = " + JSR88Util.isEar(_deployer.getModuleType()));
			}
			//close the archive filesystem before being updated.
			if(JSR88Util.isEar(_deployer.getModuleType()) == false){
				//close the opened deployable application in the config tree.
				((WLSDPConfigTreeManager)_deployer.getTreeManager())._releaseDeployableObject();
			}
			//move the archive to managed directory.
			String deployedDirName = WLSUtils.getAppDeployDirName(_appName, _options.getArchiveVersion(), _options.getPlanVersion(), null);
			// The directory name is built from the application name and the archive and plan
			// versions in the options.
			_deployer.getInstallDirInfo().moveToManagedDeployDir(deployedDirName);
			//reinitialize the deployment model tree from the archived dir;
			_deployer.resetInstallDir();
			//now use the new re-located archive and plan for deployment
			((WLSDPConfigTreeManager)_deployer.getTreeManager())._resetConfigRootFromInstallDir();
			archive = _deployer.getInstallDirInfo().getActiveArchiveFile();
		}
        				
		//save the deployment plan here since deployment plan is modified with 
		//support to handle deployment plan.
    	File plan = null;
    	//any modified component configuration will cause plan change.
		boolean planModified = _deployer.isPlanModified();
		// When a plan existed or was modified, a save failure is reported and rethrown, which
		// aborts the task.
		if(planPreMovingExists || planModified){
			//Now update the plan and keep it in the consistent state with the deployable tree always!
			try{
				s_log.info("plan has been modified, saving it again", new Object[0]);
				plan = _deployer.saveDeployPlan();
			}
			catch(Exception e){
				
				addDeployStatusMessage(DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_SAVE_PLAN_FAILED"), System.currentTimeMillis(), null);
				
				s_log.severe("EM-01256", new Object[0]);				
				throw e;
			}
			// Only a modified plan is re-parsed to validate it. If validation fails, the plan is
			// dropped to null, so deployment goes on without a plan instead of failing.
			if(planModified){
				try{
					//make sure that plan is valid by re-parsing the saved plan.
					addDeployStatusMessage(DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_PLAN_VALIDATING"), System.currentTimeMillis(), null);
					_deployer.getTreeManager().reInitializeWithSavedPlan();
					addDeployStatusMessage(DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_PLAN_VALIDATING_PASSED"), System.currentTimeMillis(), null);
				}catch(Exception e){
					s_log.warning("Deployment plan validation failed.",e);
					plan = null;
					addDeployStatusMessage(DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_PLAN_VALIDATING_FAILED"), System.currentTimeMillis(), null);
				}
			}
		}
		if(s_log.isLoggable(Level.INFO)){
			s_log.info("The archive to be deployed is... " + archive, new Object[0]);
			s_log.info("The deployment plan to be used for deployment is..... " + plan, new Object[0]);
		}
        
        // These fields are what _doTask passes to the deployment manager.
        _archive = archive;
		_plan = plan; 
		
		if(_archive != null){
			_deployer.setDeployedArchivePath(archive.getAbsolutePath());
			
			// Long paths are wrapped at 110 characters, breaking at file separators, before they
			// are shown in status messages.
			String path = GeneralUtil.breakLongString(_archive.getAbsolutePath(), File.separatorChar, 110, " ");
			String temp = DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_ARCHIVE");
			addDeployStatusMessage(MessageFormat.format(temp, path), System.currentTimeMillis(), null);
		}
		if(_plan != null){
			_deployer.setDeployedPlanPath(plan.getAbsolutePath());
			
			String path = GeneralUtil.breakLongString(_plan.getAbsolutePath(), File.separatorChar, 110, " ");
			String temp = DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_PLAN");
			addDeployStatusMessage(MessageFormat.format(temp, path), System.currentTimeMillis(), null);
		}
		List<MDSReposInfo> selectedMDSRespoes = _deployer.getSelectedMDSRepos();
		List<ObjectName> targets = new ArrayList<ObjectName>();
		StringBuffer targetString = new StringBuffer();
		// Every target name goes into the display string, but only targets that have an ObjectName
		// are collected for MDS targeting.
		if(_deploymentTargetInfo != null){
			for(int i =0;i < _deploymentTargetInfo.size(); i++){
				if(i > 0 ) targetString.append(", ");
				targetString.append(_deploymentTargetInfo.get(i).getTargetName());
				ObjectName targetOName = _deploymentTargetInfo.get(i).getTargetObjectName();
				if(targetOName != null){
					targets.add(targetOName);
				}
			}
		}
		// Each selected repository is targeted in turn, but only when at least one target
		// ObjectName exists. The first failure is reported and rethrown, and the remaining
		// repositories are skipped.
		if(selectedMDSRespoes != null && targets.size() > 0){
			for(int i = 0; i < selectedMDSRespoes.size(); i++){
				String temp = DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_TARGET_MDS_REPOS");				
				addDeployStatusMessage(MessageFormat.format(temp, selectedMDSRespoes.get(i).getReposOName(), targetString.toString()), System.currentTimeMillis(), null);
				try{
					MDSUtil.targetMDSRepos(selectedMDSRespoes.get(i).getReposOName(), targets, _deployer.getWLSEditConnection(), _deployer.getChangeCenterManager());
					temp = DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_TARGET_MDS_REPOS_COMPLETE");
					addDeployStatusMessage(MessageFormat.format(temp, selectedMDSRespoes.get(i).getReposOName(), targetString.toString()), System.currentTimeMillis(), null);
				}catch(Exception e){
					temp = DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_TARGET_MDS_REPOS_FAIED");
					addDeployStatusMessage(MessageFormat.format(temp, selectedMDSRespoes.get(i).getReposOName(), targetString.toString()), System.currentTimeMillis(), null);
					
					s_log.severe("EM-01257", new Object[0]);					
					throw e;
				}
			}
		}
	}
    
    
    @Override
    public void doPostTask(boolean failed) throws Exception {
		super.doPostTask(failed);
		// The final status message depends only on the failed flag, after the superclass
		// post-processing has run.
		if(failed != true){
			addDeployStatusMessage(DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_COMPLETED"), System.currentTimeMillis(), null);
		}
		else{
			addDeployStatusMessage(DeployUtil.getLocalizedMessage("DEPLOY_PROGRESS_MSG_FAILED"), System.currentTimeMillis(), null);
		}
	
    }
    
}
