/*
 * Backs the agent push wizard and its progress page. validate(int) checks the host/platform step
 * and the per-host details step, and reports problems as Faces messages and per-row error maps.
 * startDeploy runs a deployment from a UserInputsBean through DeploymentManager. The retry and
 * continue actions reload the session's bean from JNDI, set one mode flag and start again, while
 * handleConfirmation marks a session aborted. Before each deployment, the cygwin location in a
 * Windows paths properties file is tested over SSH and rewritten when the test fails. The class
 * has no fields: state is shared only through page-flow-scope models, JNDI and the repository.
 */
package oracle.sysman.core.agentpush.ui.view;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.naming.NamingException;

import oracle.sysman.core.agentpush.ui.datastore.ModelDeploySessionVo;
import oracle.sysman.core.agentpush.ui.datastore.PlatformInfo;
import oracle.sysman.core.agentpush.ui.datastore.RemoteHostsInfo;
import oracle.sysman.core.agentpush.ui.datastore.SessionVOAccessAndStore;
import oracle.sysman.core.agentpush.ui.datastore.UIAdapter;
import oracle.sysman.core.agentpush.ui.datastore.UserInputsBean;
import oracle.sysman.core.agentpush.ui.deployfwk.DeploymentManager;
import oracle.sysman.core.agentpush.ui.jndi.JNDIState;
import oracle.sysman.core.agentpush.ui.jndi.JNDIStatusManager;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.logger.LoggerFactory;
import oracle.sysman.core.agentpush.ui.selfupdate.ApplyAgentCoreImageImpl;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.util.DBUtils;
import oracle.sysman.core.agentpush.ui.util.DeploymentHelper;
import oracle.sysman.core.agentpush.ui.view.pageModel.DeploymentInProgressPageModel;
import oracle.sysman.core.agentpush.ui.view.pageModel.HostPlatformBean;
import oracle.sysman.core.agentpush.ui.view.pageModel.HostPlatformInfoModel;
import oracle.sysman.core.agentpush.ui.view.pageModel.RemoteHostInfoModel;
import oracle.sysman.core.agentpush.ui.view.pageModel.UIPageModel;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeploy;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeployException;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeployInputs;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeployManager;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeploymentResults;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.prov.remoteinterfaces.clusterops.ClusterBaseOps;
import oracle.sysman.prov.remoteinterfaces.exception.ClusterException;
import oracle.sysman.prov.remoteinterfaces.exception.CommandException;
import oracle.sysman.prov.remoteinterfaces.exception.FatalException;
import oracle.sysman.prov.remoteinterfaces.nativesystem.Assertions;
import oracle.sysman.prov.remoteinterfaces.result.ClusterResult;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;
import oracle.sysman.provem.ssh.RunCommand;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Deployments Handler class.
 */
public class NavigationManager implements AdvConfirmationDlgListener
{

    /**
     * Holds no state, so one instance can serve any page; every method works from page-flow scope,
     * system properties, JNDI or its own arguments.
     */
    public NavigationManager()
    {
    }
    
    /**
     * Page entry point. It finds the wizard's UIPageModel, loads the UserInputsBean saved for that
     * model's session id, and hands it to startDeploy(UserInputsBean), whose navigation outcome it
     * returns unchanged.
     */
    public String startDeploy()
    {
    	//Resolve the PageModel
        System.getProperty("ORACLE_HOME");
        System.getProperty("INSTANCE_HOME");
        
        Logger.logS("Inside Navigation Manager startDeploy()");
        // Resolved under the same page-flow-scope key that validate and populateValidationErrors
        // use. Its session id keys the logger, the stored bean and the deployment that follows.
        UIPageModel uiPagemodel = (UIPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");
        if(uiPagemodel == null)
        	Logger.logS("UI Page Model is null");
        // The overload asks LoggerFactory for the same session id and the same "deployfwk" name,
        // so both halves of a run log under matching session and component.
        Logger logger = LoggerFactory.getLogger(uiPagemodel.getSessionId(), "deployfwk");
        logger.info("Got Deployment Logger Successfully ");
        logger.info("UIPage Model is not null");
        logger.info("=====SESSION ID :" + uiPagemodel.getSessionId());
        
        // Get the uiBean from the persistence
        UserInputsBean uiBean = DeploymentHelper.getUIBean(uiPagemodel.getSessionId(), logger);
        
        return startDeploy(uiBean);
    }
 
    /**
     * Clears state left by an earlier run before the task flow starts again. The progress page
     * model is dropped from page-flow scope. When the clearJNDIContext property is on, JNDI
     * session states older than an hour limit are deleted.
     */
    public void reinitDeployInProgressPageModel()
    {
    	ApplicationUtils.exportEnv();
        Logger.logS("Task Flow Before Listener");
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        DeploymentInProgressPageModel dp = (DeploymentInProgressPageModel) pageFlowScope.get("core_agentpush_depinprogresspagemodel");
        if (dp == null)
            Logger.logS("reinitDeployInProgressPageModel DeploymentInProgressPageModel in fix an retry is null");
        else
        {
            Logger.logS("reinitDeployInProgressPageModel DeploymentInProgressPageModel in fix an retry  not null hence removing from map");
            // After removal, page-flow scope holds no progress model from the previous session, so
            // a later lookup under this key finds nothing until one is stored again.
            pageFlowScope.remove("core_agentpush_depinprogresspagemodel");
        }

        String clearJNDIContext = System.getProperty("oracle.sysman.prov.agentpush.clearJNDIContext");
        // Cleanup runs only when the property reads "true" after trimming and ignoring case. Any
        // other value, or no property, skips the whole JNDI part.
        if (clearJNDIContext != null && (clearJNDIContext.trim().toLowerCase().equals("true")))
        {
            String activeSessionsLimit = System.getProperty("oracle.sysman.prov.agentpush.activeSessionsHours");
            
            Logger.logS("Clearing JNDI SubContext");
            
            try
            {
                /* Cleanup Obj inside the JNDI subcontext. */
                SessionVOAccessAndStore sa = new SessionVOAccessAndStore();
                // All ids are read first and the store connection is closed before the loop. No
                // store connection is then held while JNDI entries are being deleted.
                List<String> sessionIds = sa.getAllSessionIds();
                sa.closeConnection();
                
                JNDIStatusManager mgr =  JNDIStatusManager.getInstance();
                // Session ids are read as timestamps in this pattern. The English locale fixes how
                // the AM/PM marker and other text fields are parsed, whatever the server's default
                // locale is.
                SimpleDateFormat sdf = new SimpleDateFormat
                ("yyyy-MM-dd_HH-mm-ss-a", Locale.ENGLISH);
                Date now = new Date(System.currentTimeMillis());
                
                // Default limit is 24 hours, replaced by activeSessionsHours when that property is
                // set and not blank. A non-numeric value throws NumberFormatException at parseInt.
                // The outer catch absorbs it, so nothing is deleted on that call.
                int hoursLimit = 24;
                if (activeSessionsLimit != null && !activeSessionsLimit.trim().equals(""))
                    hoursLimit = Integer.parseInt(activeSessionsLimit.trim());
                
                // Each id has its own try. A parse failure or a failed delete for one id is
                // printed, and the loop moves on to the next id.
                for (int i = 0 ; i < sessionIds.size() ; i++)
                {
	                try
	                {
		                String sessionId = sessionIds.get(i);
		                if (sessionId != null && !sessionId.trim().equals(""))
		                {
			                // parse(String) reads from the start of the id and need not consume
			                // all of it. An id that does not begin with text in this pattern
			                // throws ParseException, which the inner catch absorbs.
			                Date sessionDate = sdf.parse(sessionId);
			                // Age is the millisecond gap between now and the session time,
			                // converted to hours by getHourDifference.
			                long hoursDiff = ApplicationUtils.getHourDifference(now.getTime() - sessionDate.getTime());
			                Logger.logS(" Current Date " + sdf.format(now) + " Session Date " +
					                sdf.format(sessionDate) + "hours Difference" + hoursDiff);
			                // An age equal to the limit is kept. With the default 24, a session 24
			                // hours old stays and one 25 hours old has its JNDI state deleted.
			                if (hoursDiff <= hoursLimit)
				                Logger.logS("Not deleting <" + hoursLimit + " session " + sessionId);
			                else
				                mgr.deleteJNDIState(sessionId);
		                }
	                }
	                catch (NamingException e)
	                {
	                	e.printStackTrace();
	                }
	                catch (Exception e)
	                {
	                	e.printStackTrace();
	                }
                }
            }
            catch (NamingException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            }  
        } 
     }
    
    /**
     *
     * @param cmd : command
     * @param uiBean : uiBean
     * @param  remHostsInfo : corresponding windows remote hosts info
     * @return boolean : true if cygwin locations are ok , false otherwise.
     */
    public boolean arePropsOk(String cmd, UserInputsBean uiBean, RemoteHostsInfo remHostsInfo) {
    	// The logger comes from the bean, so startDeploy must have called setLogger before this
    	// runs. The result is true only when the probe command exits with code zero on the host.
    	Logger logger = uiBean.getLogger();
    	try
		{
    		// Only the first host of this entry is probed, using that entry's user name, password
    		// and private key. An empty host list throws, and the general catch turns that into
    		// false.
    		String winHostName = (remHostsInfo.getRemoteHosts()).get(0);
    		String winUserName = remHostsInfo.getUserName();
    		String winPassword = remHostsInfo.getPassword();

    		// The sshd port is kept as text in the bean. A non-numeric value fails here and also
    		// ends in the general catch with false.
    		int sshdPort = Integer.parseInt(uiBean.getSshdPort());
    		String privateKey = remHostsInfo.getPrivateKey();
			RunCommand rc = new RunCommand(winHostName, winUserName, winPassword, sshdPort, privateKey);
			int sshTimeOut = 60000;
			rc.setTimeout(sshTimeOut);
			logger.info ("Running " + cmd + " to verify cygwin path set in windows props file");
			rc.runCommand(cmd);
			logger.info("Exit Code : " + rc.getExitCode());
			logger.info("Error : " + rc.getError(false));
			logger.info("Out: " + rc.getOutput(false));
			// A zero exit code means the cygwin paths in the props file work on the host. Any
			// other code, or any exception below, sends validateWindowsProps on to inspect and
			// possibly rewrite the file.
			if (rc.getExitCode() == 0) {
				return true;
			}
			logger.info ("Command execution on windows host failed with exit code = " + rc.getExitCode());
			return false;
		}
		catch (CommandException e)
		{
			logger.info("Error Message: " + e.getErrorMessage());
			logger.info("Error Level : " + e.getErrLevel());
			logger.info("Cause : " + e.getCause());
			logger.info("Full Message: " + e.getFullMessage());
			logger.info("Message: " + e.getMessage());

			System.out.println(
					"Error stack for CommandException from NavigationManager.arePropsOk() :");
			e.printStackTrace();
			return false;
		}
    	catch (Exception genex) {
    		logger.info("general exception is hit!!!");
    		logger.info("Cause : " + genex.getCause());
    		logger.info("Message: " + genex.getMessage());
    		logger.info("Localized Message: " + genex.getLocalizedMessage());
    		logger.info("toString: " + genex.toString());

    		System.out.println(
    				"Error stack for general Exception from NavigationManager.arePropsOk() :");
    		genex.printStackTrace();
    		return false;
    	}
		
	}

    /**
     *
     * @param propsFileName : absolute path of props file
     * @param uiBean : uiBean
     * @return String (props file contents)
     */
    public String copyPropsFileIntoString(String propsFileName, UserInputsBean uiBean) {
    	// Reads the whole file into one String using the platform default charset. On IOException
    	// the error is logged and "" is returned. getTruePropVal then finds no match and throws,
    	// and validateWindowsProps0 catches that.
    	Logger logger = uiBean.getLogger();
    	String propsFileStr = "";
    	try {
    	propsFileStr = new String( Files.readAllBytes(Paths.get(propsFileName)));
    	} catch (IOException ioexp) {
    		logger.info("IOException hit during read from file " + propsFileName);
    		System.out.println(
    				"Error stack for IOException from NavigationManager.copyPropsFileIntoString() :");
    		ioexp.printStackTrace();
    		logger.info("msg: " + ioexp.getMessage());
    		logger.info("cause: " + ioexp.getCause());
    		logger.info("localized msg: " + ioexp.getLocalizedMessage());
    		logger.info("toString: " + ioexp);
    	}

    	return propsFileStr;
    }

    /**
     *
     * @param propsFileStr : contents of the props file
     * @param uiBean : uiBean
     * @return String[] (cygwin loc, cygwinexists, cygwintype[32 or 64])
     */
    public String[] getCygwinLocFromChmodPathProp(String propsFileStr, UserInputsBean uiBean) {
    	// Extracts the cygwin location from the CHMOD_PATH entry and chooses the other bit-type to
    	// try, because the location found has just failed the probe in arePropsOk.
    	Logger logger = uiBean.getLogger();
    	String cygwinLoc = null;
    	// CHMOD_PATH property, capturing the cygwin location and its base dir
    	String regExp = "[^#]CHMOD_PATH=([a-zA-Z]:[/\\\\]((\\w)*))/bin/chmod\\.exe";
    	Pattern pat = Pattern.compile(regExp);
    	Matcher mat = pat.matcher(propsFileStr);
    	// When find matches nothing, the group calls below throw IllegalStateException. It
    	// propagates through validateWindowsProps to the catch in validateWindowsProps0.
    	mat.find();
    	cygwinLoc = mat.group(1).trim();
    	String cygwinBaseDir = mat.group(2).trim();
    	String cygwinType = null;
    	String isCygwin = "yes";
    	// The returned type is the opposite of the one found: "cygwin64" gives "32" and "cygwin"
    	// gives "64", both ignoring case. Any other directory gives isCygwin "no" with a null
    	// type, and validateWindowsProps stops.
    	if (cygwinBaseDir.equalsIgnoreCase("cygwin64")) {
    		cygwinType = "32";
    	} else if (cygwinBaseDir.equalsIgnoreCase("cygwin")) {
    		cygwinType = "64";
    	} else {
    		isCygwin = "no";
    	}
    	if (isCygwin.equals("yes")) {
    		logger.info ("Cygwin path exists in win props file, which does not exist on windows agent host!");
    		logger.info ("Assuming that the other cygwin bit-type exists, changing bit-type to " + cygwinType);
    	}
    	// Fixed positions that validateWindowsProps reads by index: [0] the location as matched,
    	// [1] "yes" or "no", [2] "32", "64" or null.
    	String[] retS = {cygwinLoc, isCygwin, cygwinType};
    	return retS;
    }

    /**
     *
     * @param propsFileStr : contents of the props file
     * @return prop value of a prop with key TRUE
     */
    public String getTruePropVal(String propsFileStr) {
    	// "TRUE" property
    	String propName = "TRUE";
    	// Same leading [^#] rule as the CHMOD_PATH pattern, and find returns the first match.
    	// Because [^#] accepts any character, a longer key ending in TRUE, such as "IS_TRUE=",
    	// also matches. '.' stops at a line break, so "TRUE= abc " yields "abc".
    	String regEx = "[^#]" + propName + "=(.*)";
    	Pattern pat = Pattern.compile(regEx);
    	Matcher mat = pat.matcher(propsFileStr);
    	// With no TRUE entry, or with the empty text from a failed read, group(1) throws
    	// IllegalStateException. The catch in validateWindowsProps0 absorbs it.
    	mat.find();
    	String val = mat.group(1).trim();
    	return val;
    }


    /**
     *
     * @param cygwinLoc : cygwin location currently in the props file
     * @param cygwinType : bit-type to switch to (64 or 32)
     * @param propsFileStr : contents of the props file
     * @return props file contents with the old cygwin location replaced by the new one
     */
    public String updatePropsFileStrWithCorrectCygwinLoc(String cygwinLoc, int cygwinType, String propsFileStr) {
    	String oldProp;
    	String newProp;
    	// Type 64 appends "64", turning "C:/cygwin" into "C:/cygwin64". Any other value drops the
    	// last two characters, turning "C:/cygwin64" into "C:/cygwin". That branch relies on the
    	// location ending in "64", which holds whenever getCygwinLocFromChmodPathProp returned
    	// "32".
    	if (cygwinType == 64) {
    		oldProp = cygwinLoc;
    		newProp = cygwinLoc + "64";
    	} else {
    		oldProp = cygwinLoc;
    		newProp = cygwinLoc.substring(0, cygwinLoc.length()-2);
    	}
    	// replace treats oldProp and newProp as plain text, so '\', '.' and '$' in the paths are
    	// copied as they are. Every occurrence is
    	// replaced, including one that is the start of a longer path.
    	propsFileStr = propsFileStr.replace(oldProp, newProp);
    	return propsFileStr;
    }


    /**
     *
     * @param  propsFileStr : props file contents as a string
     * @param propsFileName : absolute path of props file
     * @param uiBean : uiBean
     */
    public void writePropsFileStrIntoPropsFile(String propsFileStr, String propsFileName, UserInputsBean uiBean) {
    	// FileWriter truncates the file and writes the whole text in the platform default charset.
    	// IOException is logged and not thrown, so validateWindowsProps returns normally either
    	// way.
    	Logger logger = uiBean.getLogger();
    	try {
    		FileWriter writer = new FileWriter(propsFileName);
    		writer.write(propsFileStr);
    		writer.flush();
    		writer.close();
    	} catch (IOException ioexp) {
    		logger.info("IOException hit during write to file " + propsFileName);
    		System.out.println(
    				"Error stack for IOException from NavigationManager.writePropsFileStrIntoPropsFile() :");
    		ioexp.printStackTrace();
    		logger.info("msg: " + ioexp.getMessage());
    		logger.info("cause: " + ioexp.getCause());
    		logger.info("localized msg: " + ioexp.getLocalizedMessage());
    		logger.info("toString: " + ioexp);
    	}
    }

    /**
     *
     * @param  uiBean : uiBean
     * @param  remHostsInfo : corresponding windows remote hosts info
     */
    public void validateWindowsProps(UserInputsBean uiBean, RemoteHostsInfo remHostsInfo)
    {
    	Logger logger = uiBean.getLogger();
        // The same file is read below and, when the probe fails, overwritten at the end. Its
        // directory comes from the PathsPropertiesLoc system property.
        String pathsPropsLoc = System.getProperty("oracle.sysman.prov.PathsPropertiesLoc");
        String propsFileName = pathsPropsLoc + "/" + "ssPaths_msplats.properties";
    	logger.info("props file absolute path : " + propsFileName);

    	String propsFileStr = copyPropsFileIntoString(propsFileName, uiBean);

    	// The TRUE entry's value is the command run on the Windows host, and its exit code alone
    	// decides whether the file is left alone.
    	String cmd = getTruePropVal(propsFileStr);

    	if (arePropsOk(cmd, uiBean, remHostsInfo)) {
    		logger.info("Cygwin paths in windows props file are proper.");
    		return;
    	}

    	// Worked case: with CHMOD_PATH under C:/cygwin64 failing the probe, strArr is
    	// {"C:/cygwin64", "yes", "32"}. Every "C:/cygwin64" in the text then becomes "C:/cygwin"
    	// before the write.
    	String[] strArr = getCygwinLocFromChmodPathProp(propsFileStr, uiBean);
    	if (strArr[1].equals("no"))
    		return; // cygwin location in the props file is not a known cygwin dir

    	int cygwinType = Integer.parseInt(strArr[2]);

    	propsFileStr = updatePropsFileStrWithCorrectCygwinLoc(strArr[0], cygwinType, propsFileStr);

    	// Only the server-side file changes. The host is not probed again, so the new location is
    	// first exercised by the deployment itself.
    	writePropsFileStrIntoPropsFile(propsFileStr, propsFileName, uiBean);
    }

    public void validateWindowsProps0(UserInputsBean uiBean) {
    	// Validates against the first remote entry whose platform name contains "windows" in any
    	// case; with no such entry nothing happens. Every exception, including those thrown by the
    	// regex helpers, is logged here, so startDeploy always continues.
    	Logger logger = uiBean.getLogger();
    	try{
	    	List<RemoteHostsInfo> remHostsInfoLst = uiBean.getRemoteHostInfo();
	    	Iterator iterator = remHostsInfoLst.iterator();
	    	RemoteHostsInfo remHostsInfo;
	    	while (iterator.hasNext()) {
	    		// A null platform name throws NullPointerException here, which the catch below
	    		// also absorbs.
	    		remHostsInfo = (RemoteHostsInfo) iterator.next();
	    		// only the first windows host is validated
        		if (remHostsInfo.getPlatformName().toLowerCase().indexOf("windows") >= 0) {
        			logger.info("Comparing with cygwin paths on host " + remHostsInfo.getRemoteHosts().get(0));
        			validateWindowsProps(uiBean, remHostsInfo);
        			return;
        		}
	    	}
    	} catch (Exception genex) {
	    				logger.info("Cygwin path validation action hits an exception!");
	    				logger.info("Cause : " + genex.getCause());
	    				logger.info("Message: " + genex.getMessage());
	    				logger.info("Localized Message: " + genex.getLocalizedMessage());
	    				logger.info("toString: " + genex.toString());
	    				System.out.println(
	    						"Error stack from NavigationManager.validateWindowsProps0() :");
	    				genex.printStackTrace();
	    		}
    			
    }
    
    /**
     * Start a new Deployment
     * @param uiBean UI Bean created from UI.
     */
    
    public String startDeploy(UserInputsBean uiBean)
    {
        // The logger is stored in the bean before anything else, because arePropsOk and the other
        // props helpers read it back through uiBean.getLogger().
        Logger logger = LoggerFactory.getLogger(uiBean.getSessionId(), "deployfwk");
        uiBean.setLogger(logger);
        logger.info("=========USER INPUTS BEAN :" + uiBean);
        
	    ApplicationUtils.exportEnv();
		try
	    {
		    //Correct the SSH Port. 
		    String sshPortInPropertyFile = ApplicationUtils.getSshdPort();
		    
		    if(!uiBean.getSshdPort().trim().equals(sshPortInPropertyFile))
		    {
			    logger.info("SSH PORT updated in uibean from " + uiBean.getSshdPort() + " to " + sshPortInPropertyFile);
			    uiBean.setSshdPort(sshPortInPropertyFile);
		    }
		    else
			    logger.info("SSH Port has not changed");
		    
		    
		    logger.info("Validating cygwin paths in windows props file...");
		    // Runs before products are chosen and ui.xml is written. Its failures never leave
		    // validateWindowsProps0, so they cannot stop the deployment.
		    validateWindowsProps0(uiBean);
	        logger.info("Starting Deployment");
		    String[] products = ApplicationUtils.getProductsToExecute(uiBean);
		    // ui.xml is written under the session root before DeploymentManager is built on that
		    // same directory and session id.
		    generateUIXml(uiBean, uiBean.getSessionRootDir());
	        DeploymentManager dm = new DeploymentManager(System
                    .getProperty("ORACLE_HOME"), uiBean.getSessionId(), uiBean
                    .getSessionRootDir());
            dm.execute(products, uiBean);
            // The JNDI state is fetched only to be logged.
            JNDIStatusManager jsm = JNDIStatusManager.getInstance();
            JNDIState js = jsm.getJNDIState(uiBean.getSessionId());
            logger.info("Found JNDI state " + js);
            
	    }
	    catch (Exception e)
	    {
			logger.info("Exception in Navigation Manager startDeploy");
	        logger.info(e);
	    }
	    
	    // The fix-and-retry flag only adds a log line; the outcome is the same.
	    if(uiBean.isFixAndRetry())
			 Logger.logS("Fix And Retry Scenario ..... Refreshing Page ....");
	    
	    logger.info("Navigation Manager redirecting to the Progress Page:submit");
        return "submit";
    }

    private void generateUIXml(UserInputsBean uiBean, String sessRootDir) {
    	// UIAdapter turns the whole bean into ui.xml inside sessRootDir, joined with the platform
    	// file separator. startDeploy calls this before creating DeploymentManager.
    	Logger.logS ("Navigation Manager: started generating UI xml");
        // Adapter for generation of uixml from uiBean.
        UIAdapter uiAdpt = new UIAdapter(uiBean);

        uiAdpt.storeUserInputsBean(sessRootDir
                + File.separator + "ui.xml");
        
    	Logger.logS ("Navigation Manager: Completed generating UI xml");
    }

    
    public String handleFixAndRetry() 
    {
        // Sends the user back to the start of the wizard. The progress model is removed from
        // page-flow scope, and the outcome picks the remote-host task flow when that model was a
        // remote deployment, or the core flow otherwise, including when no model is found.
        Logger.logS(" Handle Fix and Retry");
        
        String depType = null;
        // Used here only to log the session id. The model is looked up again below for removal.
        DeploymentInProgressPageModel inSessionPageModel = (DeploymentInProgressPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_depinprogresspagemodel");
        Logger.logS("FIX AND RETRY SESSION ID " + inSessionPageModel.getSessionId());
        JNDIStatusManager mgr = null;
        try
        {
             mgr =  JNDIStatusManager.getInstance();
        }
        catch (NamingException e)
        {
            Logger.logS("Unable to instantiate JNDI state manager");
        }
        
        // Remove the Page Model
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        DeploymentInProgressPageModel dp = (DeploymentInProgressPageModel) pageFlowScope.get("core_agentpush_depinprogresspagemodel");
        if(dp == null)
        	Logger.logS("DeploymentInProgressPageModel in fix an retry is null");
        else
        {
        	if (dp.isRemoteDepType()) {
        		depType = "REMOTE_HOST_ADDITION";
        	}
        	Logger.logS("DeploymentInProgressPageModel in fix an retry  not null hence removing from map");
        	pageFlowScope.remove("core_agentpush_depinprogresspagemodel");
        }
        
        // depType is only ever null or REMOTE_HOST_ADDITION, so this test reduces to whether the
        // removed model was a remote deployment.
        if (depType != null && depType.equalsIgnoreCase("REMOTE_HOST_ADDITION")) {
        	return "goto_agentpush-remotehost-task-flow";
        }
        return "goto_core-agentpush-task-flow";
    }
    
    public String handleRetry()
    {
        // Prerequisite retry: reloads the session's bean from JNDI, makes retry the only mode
        // flag, resets the progress model, runs startDeploy again and refreshes the progress page.
        // The return value is startDeploy's outcome, or null when JNDI holds no bean for the
        // session.
        Logger.logS(" Handle Prereq Retry");
        DeploymentInProgressPageModel inSessionPageModel = (DeploymentInProgressPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_depinprogresspagemodel");
        Logger.logS("RETRY SESSION ID " + inSessionPageModel.getSessionId());
        JNDIStatusManager mgr = null;
        try
        {
             mgr =  JNDIStatusManager.getInstance();
        }
        catch (NamingException e)
        {
            Logger.logS("Unable to instantiate JNDI state manager");
        }
        
        UserInputsBean uiBean = mgr.getUIBeanFromJNDI(inSessionPageModel.getSessionId());
        if (uiBean != null)
        {
            // Afterwards exactly one of the four mode flags is true. continueIgnoringFailedHosts
            // and continueAllHost set the other two, and each of the three clears fix-and-retry.
            uiBean.setRetry(true);
            uiBean.setFixAndRetry(false);
            uiBean.setContinueAllHost(false);
            uiBean.setContinueIgnoringFailedHost(false);
        }
 
        Logger.logS("=====Resetting Deployment in Progress Model");
        // The reset happens before the new run starts. The model is repopulated only after
        // startDeploy returns, so the refresh below shows data written by this run.
        inSessionPageModel.resetForRetryOrContinueOptions();
        
        // When nothing is stored in JNDI, uiBean is null and no deployment is started.
        String ret = (uiBean != null) ? startDeploy(uiBean) : null;
        // The listener is resolved by bean name outside page-flow scope. refreshPage comes after
        // populateCurrentSessionData so the page renders the reloaded model.
        DeploymentInProgressListener progressListener = (DeploymentInProgressListener)AdfUtil.resolveVariable("core_agentpush_depinprogresslistener");
        inSessionPageModel.populateCurrentSessionData();
        progressListener.refreshPage();
        return ret;
    }
    
    public String continueIgnoringFailedHosts()
    {
        // Same sequence as handleRetry, but the bean is marked to continue while leaving out the
        // hosts that failed.
        Logger.logS(" Handle Continue Ignoring Failed  Host");
        DeploymentInProgressPageModel inSessionPageModel = (DeploymentInProgressPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_depinprogresspagemodel");
        Logger.logS("Continue Ignoring Failed  Host  SESSION ID " + inSessionPageModel.getSessionId());
        JNDIStatusManager mgr = null;
        try
        {
             mgr =  JNDIStatusManager.getInstance();
        }
        catch (NamingException e)
        {
            Logger.logS("Unable to instantiate JNDI state manager");
        }
        UserInputsBean uiBean = mgr.getUIBeanFromJNDI(inSessionPageModel.getSessionId());
        if (uiBean != null)
        {
            // continueIgnoringFailedHost is the single true flag, so the deployment framework sees
            // only this mode on the rerun.
            uiBean.setContinueIgnoringFailedHost(true);
            uiBean.setContinueAllHost(false);
            uiBean.setRetry(false);
            uiBean.setFixAndRetry(false);
        }
        Logger.logS("=====Resetting Deployment in Progress Model");
        inSessionPageModel.resetForRetryOrContinueOptions();
       
        String ret = (uiBean != null) ? startDeploy(uiBean) : null;
        DeploymentInProgressListener progressListener = (DeploymentInProgressListener)AdfUtil.resolveVariable("core_agentpush_depinprogresslistener");
        inSessionPageModel.populateCurrentSessionData();
        progressListener.refreshPage();
        return ret;
    }

    public String continueAllHost()
    {
        // Same sequence as handleRetry, with continueAllHost as the single mode flag.
        Logger.logS(" Handle Continue on All Host");
        DeploymentInProgressPageModel inSessionPageModel = (DeploymentInProgressPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_depinprogresspagemodel");
        Logger.logS("Continue on All Host  SESSION ID " + inSessionPageModel.getSessionId());
        JNDIStatusManager mgr = null;
        try
        {
             mgr =  JNDIStatusManager.getInstance();
        }
        catch (NamingException e)
        {
            Logger.logS("Unable to instantiate JNDI state manager");
        }
        UserInputsBean uiBean = mgr.getUIBeanFromJNDI(inSessionPageModel.getSessionId());
        if (uiBean != null)
        {
            // Setting the other three flags false keeps a leftover mode from a previous action out
            // of this run.
            uiBean.setContinueAllHost(true);
            uiBean.setRetry(false);
            uiBean.setFixAndRetry(false);
            uiBean.setContinueIgnoringFailedHost(false);
        }
        Logger.logS("=====Resetting Deployment in Progress Model");
        inSessionPageModel.resetForRetryOrContinueOptions();
        String ret = (uiBean != null) ? startDeploy(uiBean) : null;
        DeploymentInProgressListener progressListener = (DeploymentInProgressListener)AdfUtil.resolveVariable("core_agentpush_depinprogresslistener");
        inSessionPageModel.populateCurrentSessionData();
        progressListener.refreshPage();
        return ret;
    }
    /**
     * @return the todays date in supported format
     */
    public String getDateNow() {
        // Formats the current time in the default locale and time zone: weekday abbreviation,
        // two-digit day, month abbreviation, four-digit year and a 24-hour clock.
        Date todaysDate = new java.util.Date();
        SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss");
        String formattedDate = formatter.format(todaysDate);
        return formattedDate;
    }
    private void populateValidationErrors(String errMsg, FacesMessage.Severity severity)
    {
        // Adds one page-level message (null client id) whose detail, not its summary, holds errMsg
        // wrapped in html and body tags. Callers can therefore include markup, such as the <br>
        // tags built by localPathCheck.
        FacesContext context = FacesContext.getCurrentInstance();

        StringBuffer sb = new StringBuffer();
        sb.append("<html><body>");
        sb.append(errMsg);
        sb.append("</body></html>");
        FacesMessage fMessage = new FacesMessage();
        fMessage.setDetail(sb.toString());
        // A null severity means error. Only the FQDN check in validate passes a warning.
        if(severity == null)
            fMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
        else
            fMessage.setSeverity(severity);
        context.addMessage(null, fMessage);
        
        // In local-host mode, validate(1) has split each "host:localHost" entry into the bare host
        // name and a local-host field. resetLocalHost joins them again so the table shows what the
        // user typed.
        UIPageModel uipagemodel = (UIPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");
        if (uipagemodel.isIslocalHost()){
        	resetLocalHost();
        }
    }
    
    private void resetLocalHost(){
    	// Rows with a non-empty local host get "host:localHost" back as their host name; for
    	// example, "h1" with local host "abc" becomes "h1:abc". Other rows stay unchanged. The
    	// same bean objects go into a new list, which is set back on the model.
    	HostPlatformInfoModel hostplatformPageModel = (HostPlatformInfoModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_hostplatformmodel");
    	List <HostPlatformBean> hostPlatList = hostplatformPageModel.getHostPlatformInfo();
    	List <HostPlatformBean> hostPlatListRep = new ArrayList<HostPlatformBean>();
    	for (HostPlatformBean hb : hostPlatList){
    		if (hb.getLocalHost() != null && !hb.getLocalHost().isEmpty() && !(hb.getLocalHost().equals("")) ){
    			hb.setHostName(hb.getHostName()+":"+hb.getLocalHost());
    		}
    		hostPlatListRep.add(hb);
    	}
    	hostplatformPageModel.setHostPlatformInfo(hostPlatListRep);
    }
    
    private void populateValidationErrors(String errMsg)
    {
    	// Uses error severity by passing null.
    	populateValidationErrors(errMsg, null);
    }
    public boolean localPathCheck()
    {
        // Checks on the server host that each path key listed in the localpathchecklist property
        // resolves to an existing path. A Windows server, an empty list, a null paths object, or a
        // FatalException while loading paths all count as success. Otherwise every missing path
        // goes into one message.
        Logger.logS("===VALIDATION===:Checking Local Paths on  OMS host");
        if(ApplicationUtils.isPlatformWindows(OiixPlatform.getCurrentPlatform()))
        {
            Logger.logS("Skipping localPathCheck on Windows");
            return true;
        }
        boolean localPathCheckFailed = false;
        String[] localPathList = null;
        String localPathErrMsg = null;
        String localpathchecklist = System.getProperty("oracle.sysman.prov.agentpush.localpathchecklist");
        if(localpathchecklist == null || localpathchecklist.trim().equals(""))
        {
            Logger.logS(" localpathchecklist in agentpush.properties is null hence making the validation as success");
            return true;
        }
        // Keys are split on commas and not trimmed, so a list "A, B" looks up " B", space
        // included.
        localPathList = localpathchecklist.split(",");
        String localPathPropertiesLoc = null;
        oracle.sysman.prov.remoteinterfaces.nativesystem.Paths localPaths = null;
        try
        {

            localPathPropertiesLoc = ApplicationUtils.getRemotePathPropertiesLoc();
            localPaths = ClusterBaseOps.getLocalPathsWithoutStartup(localPathPropertiesLoc);
            if (localPaths == null) {
                Logger.logS("localPaths is null hence making the validation as success");
                return true;
            }
            
        }
        catch (FatalException e)
        {
            e.printStackTrace();
            Logger.logS("Fatal Exception oClusterOps.getLocalPaths():" + e.getMessage());
            Logger.logS("Fatal Exception while retrieving local paths hence making the validation a success");
            return true;
        }
        // Every key is checked. Failures accumulate rather than stopping at the first, so the
        // message lists all of them.
        for (int j = 0; j < localPathList.length; j++)
        {
            String sFileName = localPaths.getValue(localPathList[j]);
            Logger.logS("localPath[" + localPathList[j] + "]=" + sFileName);
            try
            {
            	// An undefined key is sent into the same catch by throwing FatalException, and the
            	// NOT_DEFINED resource text appears as its file name in the message.
            	if(sFileName == null || sFileName.trim().equals("")) {
            		Logger.logS("File name null for path:"+localPathList[j]);
            		sFileName = ApplicationUtils.getStringFromResource("NOT_DEFINED");
            		FatalException f = new FatalException();
            		throw f;
            	}
                // A missing path is signalled by validatePath throwing FatalException, which the
                // catch below records as a failure for this key.
                Assertions.validatePath(sFileName);
                Logger.logS(sFileName + " exists on local host .");
            }
            catch (FatalException e)
            {
                localPathCheckFailed = true;
                Logger.logS(sFileName + " on localhost does not exist.");
                String binaryPath = ApplicationUtils.getStringFromResource("PATH");
                // The first failure gets the PATH resource label. With keys A and B both failing,
                // the list reads "<PATH>: /p/a(A), /p/b(B)".
                if (localPathErrMsg == null || localPathErrMsg.equals(""))
                    localPathErrMsg = binaryPath + ": " + sFileName + "(" + localPathList[j] + ")";
                else
                    localPathErrMsg = localPathErrMsg + ", " + sFileName + "(" + localPathList[j] + ")";
            }
        }
        if (localPathCheckFailed)
        {
            Logger.logS("Local Path check failed on the OMS host");
            String errMsg = ApplicationUtils.getStringFromResource("LOCAL_PATH_CHECK_ERROR_MSG1");
            errMsg = errMsg + "<br><br>" + localPathErrMsg;
            // The final text is the intro message, the failure list, and a hint naming the paths
            // properties location, separated by blank lines.
            errMsg = errMsg
                    + "<br><br>"
                    + ApplicationUtils.getStringFromResource("LOCAL_PATH_CHECK_ERROR_MSG2", 
                                                             new String[] { ApplicationUtils.getRemotePathPropertiesLoc()});
            populateValidationErrors(errMsg);
            return false;
        }
        Logger.logS("Checking Local Paths on  OMS host : PASSED");
        return true;
    }
    public boolean sshPortCheck()
    {
        // SSH_PORT comes from the remote paths properties file, and an absent or blank value
        // passes. NumberFormatException from isValidPort means the text is not a number; a false
        // result means a number outside the accepted range. Both failures add a message naming the
        // file and the value.
        String sshPort = ApplicationUtils.getLocalPathfromPropertiesFile(ApplicationUtils.getRemotePathPropertiesLoc(), "SSH_PORT");
        if(sshPort != null && !sshPort.trim().equals(""))
        {
            boolean success = false;
            try
            {
                success = ApplicationUtils.isValidPort(sshPort) ; 
            }
            catch (NumberFormatException e)
            {
                Logger.logS("Ssh port is not a number");
                populateValidationErrors(ApplicationUtils.getStringFromResource("SSH_PORT_NOT_NUMBER", 
                                                             new String[] { ApplicationUtils.getRemotePathPropertiesLoc(), sshPort}));
                return false;
            } 
            if(success)
            {
                Logger.logS("Ssh port is valid");
                return true;
            }
            else
            {
                Logger.logS("Ssh port in not in the range of 0 to 65535");
                populateValidationErrors(ApplicationUtils.getStringFromResource("SSH_PORT_NOT_VALID", 
                                                             new String[] { ApplicationUtils.getRemotePathPropertiesLoc(), sshPort}));
                return false;
            }
        }
        Logger.logS("Unable to retrieve ssh port hence returning true");
        return true;
    }
    
    public boolean omsHostPortCheck()
    {
        // Always passes. performOMSValidations still calls it, so it keeps its place in that
        // sequence.
        return true;
    }
    /**
     * Check if Path Properties in OMS Properties files have Encoding issues.
     * 
     * @return true if no errors are reported false otherwise.
     */
    
    public boolean pathPropertiesFileCheck()
    {
        // Loads the local paths once and the remote paths for each row's platform, only to see
        // whether any paths properties file fails to read. With no rows, nothing is loaded and the
        // check passes.
        Logger.logS("===VALIDATION===: Checking Remote Path Properties files for Encoding Issues ");
        String errMessage = "";
        boolean success = true;
        UIPageModel uiPagemodel = (UIPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");
        List<RemoteHostInfoModel> pgmdlList = uiPagemodel.getRemoteHostInfo();
        // The local load happens only on the first row. It shares the try with the remote load, so
        // a local failure on that row also skips that row's remote load, and later rows do not
        // retry the local one.
        boolean performlocalcheckonce = true;
        for (RemoteHostInfoModel pgmdl : pgmdlList)
        {
            try
            {
                if (performlocalcheckonce)
                {    
                    ClusterBaseOps.getLocalPathsWithoutStartup(ApplicationUtils.getRemotePathPropertiesLoc());
                    performlocalcheckonce = false;
                }
                // The platform id is parsed here. A non-numeric id throws NumberFormatException,
                // which this method does not catch.
                ClusterBaseOps.getRemotePathsWithoutStartup(Integer.parseInt(pgmdl.getPlatformID()), ApplicationUtils.getRemotePathPropertiesLoc());
            }
            catch (FatalException e)
            {
                // Only a FatalException caused by a RuntimeException counts as a bad file. The
                // file name after "Error reading file " in the message is appended, so bad files a
                // and b give "<loc>/a, <loc>/b". Other FatalExceptions, and messages without a
                // file name, are logged without failing the check.
                if(e.getCause() != null && e.getCause() instanceof RuntimeException)
                {
                    Logger.logS("Instance of RunTimeException" + e.getMessage());
                    String errFileName = ApplicationUtils.getFileNameFromErrMsg("Error reading file ", e.getMessage());
                    if (errFileName != null && !errFileName.trim().equals(""))
                    {
                        if (errMessage != null && errMessage.trim().equals(""))
                            errMessage = ApplicationUtils.getRemotePathPropertiesLoc() + "/" + errFileName;
                        else
                            errMessage = errMessage + ", " + ApplicationUtils.getRemotePathPropertiesLoc() + "/" + errFileName;
                        Logger.logS("The file " + errFileName + "does not seem to be a valid properties file");
                        Logger.logS("RuntimeException :getRemotePathsWithoutStartup ");
                        Logger.logS("ErrorMessage:" + e.getMessage());
                        success = false;
                    }
                }
                e.printStackTrace();
                Logger.logS("Fatal Exception oClusterOps.getRemotePathsWithoutStartup():" + e.getMessage());
            }
        }
        if (!success)
        {
            String msg = ApplicationUtils.getStringFromResource("PATH_PROPERTIES_FILE_INVALID", new String[]{errMessage});
            populateValidationErrors(msg);
        }
        Logger.logS("Checking Remote Path Properties files for Encoding Issues : PASSED ");
        return success;
    }
    /**
     * Check that the local home directory exists and passes the configured file test flags.
     * 
     * @return true if no errors are reported false otherwise.
     */
    public boolean localHomeDirCheck()
    {
        // Checks the server user's home directory. It must exist; on a non-Windows server, each
        // flag in localHomeDirUnixFlags is then tested by a command on the local node. An "-O"
        // failure returns at once, while "-r", "-w" and "-x" failures are joined into one message.
        Logger.logS("===VALIDATION===:is home directory valid on OMS box");
        boolean success = true;
        String errMsg = null;
        String home = null;
        
        // A Windows server passes here, before any of the checks below.
        if (ApplicationUtils.isPlatformWindows(OiixPlatform.getCurrentPlatform()))
        {
        	Logger.logS("Skipping local home dir and cygwin check on windows");
            return true;
        }
        if ((ApplicationUtils.isPlatformWindows(OiixPlatform.getCurrentPlatform())))
        {
            String cygwinHome = ApplicationUtils.getCygwinInstallDir();
            if(cygwinHome == null || cygwinHome.trim().equals(""))
            {
                Logger.logS("Cygwin is not properly registered");
                errMsg = ApplicationUtils.getStringFromResource("CYGWIN_NOT_REGISTERED", new String[]{ApplicationUtils.getAgentPushPropertiesFile()});
                populateValidationErrors(errMsg);
                return false;
            }
            File homeDir = new File(cygwinHome);
            if(homeDir.isDirectory() == false)
            {  
                errMsg = ApplicationUtils.getStringFromResource("CYGWIN_INSTALL_DIR_NOT_FOUND", new String[]{cygwinHome});
                errMsg = errMsg +"<br>"+ApplicationUtils.getStringFromResource("CYGWIN_INSTALL_DIR_NOT_FOUND_RECOMMENDATION",new String[]{ApplicationUtils.getAgentPushPropertiesFile()});
                populateValidationErrors(errMsg); 
                return false;
            }
            else
            {
                Logger.logS("Cygwin install dir " + cygwinHome+ " exists");
            }
            home = System.getProperty("userHomeDirRootInCygwin");
            Logger.logS("userHomeDirRootInCygwin is set to :" + home);
        }
        
        // The home directory falls back to user.home. If that is unset too, the literal text
        // "user.home" is tested as a relative path and appears in the message.
        if(home == null || home.trim().equals(""))
            home = System.getProperty("user.home");
        if(home == null || home.trim().equals(""))
        {   
            home = "user.home";
            Logger.logS("System property user.home not defined");
        }
        // user.name only fills the messages; ownership itself is tested by the "-O" command.
        String user = System.getProperty("user.name");
        Logger.logS("Local Home Dir:" + home);
        Logger.logS("Local User :" + user);
        File homeDir = new File(home);
        if(homeDir.isDirectory() == false)
        {  
            errMsg = ApplicationUtils.getStringFromResource("LOCAL_HOME_DIR_ERROR_MSG1", new String[]{home,user});
            populateValidationErrors(errMsg); 
            return false;
        }
        else
        {
            Logger.logS("Local Home directory " + home+ " exists");
        }
        
        if (ApplicationUtils.isPlatformWindows(OiixPlatform.getCurrentPlatform()))
        {
        	Logger.logS("Skipping remaining file checks for windows.");
            return true;
        }
        String dirFlagsToCheck = System.getProperty("oracle.sysman.prov.agentpush.localHomeDirUnixFlags");
        if (dirFlagsToCheck == null || dirFlagsToCheck.trim().equals(""))
        {
        	Logger.logS("Dir flags to check is empty so ending local home dir valiation here");
            return true;
        }
        // Flags are split on commas and not trimmed. formCmdForLocalExcecution turns each into a
        // command, and a flag that yields no command is skipped.
        String[] dirFlags = dirFlagsToCheck.split(",");
        ClusterBaseOps baseOps = null;
        
        try
        {
            baseOps = ClusterBaseOps.getInstance();   
            
            for(int i = 0 ; i < dirFlags.length ; i++)
            {
                String cmd = ApplicationUtils.formCmdForLocalExcecution(home, dirFlags[i]);
                if(cmd == null || cmd.trim().equals(""))
                {
                    Logger.logS("Unable to formulate local cmd" + cmd); 
                    continue;
                }
                Logger.logS("Command:" + cmd);
                // Output is read per node. Exactly "AGENT_PUSH_FAIL" after trimming means the flag
                // test failed; any other output, or null, counts as a pass.
                ClusterResult cr = baseOps.runCmdOnLocalNode(cmd); 
                Logger.logS("DONE");
                Iterator j = cr.getResults();
                   while(j.hasNext())
                   {
                       CommandResult cr1 = (CommandResult) j.next();
                       Logger.logS("Node" + cr1.getNodeName());
                       Logger.logS("OUT:" + cr1.getOutStr());
                       Logger.logS("ERR:" + cr1.getErrStr());
                       Logger.logS("exit:" + cr1.getExitCode());
                       Logger.logS("STATUS:" + cr.getStatus());
				       if (cr1.getOutStr() != null && cr1.getOutStr().trim().equals("AGENT_PUSH_FAIL"))
                       {
                           success = false;
                           // An ownership failure returns immediately. The finally block still
                           // shuts baseOps down.
                           if(dirFlags[i].equals("-O"))
                           {
                               Logger.logS("Local Home directory " + home+ " is not owned by " + user);
                               errMsg = ApplicationUtils.getStringFromResource("LOCAL_HOME_DIR_ERROR_MSG2", new String[]{home,user,user});
                               populateValidationErrors(errMsg); 
                               return false;
                           }
                           else if(dirFlags[i].equals("-r"))
                           {
                               String readMsg = ApplicationUtils.getStringFromResource("READ");
                               Logger.logS("Local Home directory " + home+ " does not have read permission");
                               // Permission failures accumulate: if "-r" and "-x" both fail, the
                               // message is MSG3 built with the READ word, then ", " and the
                               // EXECUTE word. A failing flag outside these four sets success to
                               // false without adding text.
                               if (errMsg == null)
                                   errMsg = ApplicationUtils.getStringFromResource("LOCAL_HOME_DIR_ERROR_MSG3", new String[]{home,user,readMsg});
                               else
                                   errMsg = errMsg + ", " + readMsg;
                           }
                           else if(dirFlags[i].equals("-w"))
                           {
                               String writeMsg = ApplicationUtils.getStringFromResource("WRITE");
                               Logger.logS("Local Home directory " + home+ " does not have write permission");
                               if (errMsg == null)
                                   errMsg = ApplicationUtils.getStringFromResource("LOCAL_HOME_DIR_ERROR_MSG3", new String[]{home,user,writeMsg});
                               else
                                   errMsg = errMsg + ", " + writeMsg;
                           }
                           else if(dirFlags[i].equals("-x"))
                           {
                               String executeMsg = ApplicationUtils.getStringFromResource("EXECUTE");
                               Logger.logS("Local Home directory " + home+ " is not executable");
                               if (errMsg == null)
                                   errMsg = ApplicationUtils.getStringFromResource("LOCAL_HOME_DIR_ERROR_MSG3", new String[]{home,user,executeMsg});
                               else
                                   errMsg = errMsg + ", " + executeMsg;
                           }
                       }
                       else
                       {
                           Logger.logS("File test flag " + dirFlags[i] + " passed for home dir " + home);
                       } 
                   }
            }
        }
        catch (ClusterException ce)
        {
            ce.printStackTrace();
               
            Iterator i = ce.getCommandResults();
            while(i.hasNext())
            {
                CommandResult cr = (CommandResult) i.next();
                Logger.logS("Node" + cr.getNodeName());
                Logger.logS("OUT:" + cr.getOutStr());
                Logger.logS("ERR:" + cr.getErrStr());
                Logger.logS("exit:" + cr.getExitCode());
                Logger.logS("STATUS:" + cr.getStatus());
            }
        }
        catch (FatalException fe)
        {
            fe.printStackTrace();
            Logger.logS("FatalException: "); 
            if(baseOps != null) 
                baseOps.shutdown();
        }
        finally
        {
            if(baseOps != null)
                baseOps.shutdown();
        }

        if(success)
        {
            Logger.logS("local home dir validation :PASSED");
            return true;
        }
        else
        {
            Logger.logS("local home dir validation :FAILED");
            populateValidationErrors(errMsg); 
            return false;
        }
    }
    /**
     * Check if Ping is Sticky
     * 
     * @return true if no errors are reported false otherwise.
     */
    public boolean isPingStickyBitSet()
    {
        // Tests the PING_PATH binary from the local paths with the single file-test flag in
        // setuidFlags. A Windows server, no flag, no paths, no PING_PATH, a path not ending in
        // "ping", a FatalException while loading, or no formed command all pass. Only output of
        // "AGENT_PUSH_FAIL" fails, and the PING_NOT_STICKY message names the path.
        Logger.logS("===VALIDATION===:is home directory valid on OMS box");
        boolean success = true;
        String errMsg = null;
        
        if (ApplicationUtils.isPlatformWindows(OiixPlatform.getCurrentPlatform()))
        {
        	Logger.logS("Windows ... Skipping ping sticky bit check");
            return true;
        }
        // Unlike localHomeDirCheck, the property is used whole as one flag and is not split on
        // commas.
        String pingFlag = System.getProperty("oracle.sysman.prov.agentpush.setuidFlags");      
        String pingPath = null;
        if (pingFlag == null || pingFlag.trim().equals(""))
        {
        	Logger.logS("Dir flags to check is empty so ending local home dir valiation here");
            return true;
        }
        ClusterBaseOps baseOps = null;
        
        try
        {
            // baseOps is obtained before the paths load, so the early returns inside this try
            // still reach the shutdown in finally.
            baseOps = ClusterBaseOps.getInstance();
            String localPathPropertiesLoc = null;
            oracle.sysman.prov.remoteinterfaces.nativesystem.Paths localPaths = null;
            try
            {

                localPathPropertiesLoc = ApplicationUtils.getRemotePathPropertiesLoc();
                localPaths = ClusterBaseOps.getLocalPathsWithoutStartup(localPathPropertiesLoc);
                if (localPaths == null) {
                    Logger.logS("localPaths is null hence making the validation as success");
                    return true;
                }
                pingPath = localPaths.getValue("PING_PATH");
                Logger.logS("Value of PING_PATH in Paths.properties" + pingPath);
                if(pingPath == null || pingPath.trim().equals(""))
                {
                	Logger.logS("pingPath is not defined in Paths.properties so returning it");
                    return true;
                }
                // Trimming and case are ignored only for this test, so "/bin/ping" and "/BIN/PING
                // " both pass; the untrimmed value goes into the command.
                if(!pingPath.trim().toLowerCase().endsWith("ping"))
                {
                	Logger.logS("pingPath does not end with ping");
                	return true;
                }
            }
            catch (FatalException e)
            {
                e.printStackTrace();
                Logger.logS("Fatal Exception oClusterOps.getLocalPaths():" + e.getMessage());
                Logger.logS("Fatal Exception while retrieving local paths hence making the validation a success");
                return true;
            }
            String cmd = ApplicationUtils.formCmdForLocalExcecution(pingPath, pingFlag);
            if(cmd == null || cmd.trim().equals(""))
            {
                Logger.logS("Unable to formulate local cmd" + cmd); 
                return true;
            }
            Logger.logS("Command:" + cmd);
            ClusterResult cr = baseOps.runCmdOnLocalNode(cmd); 
            Logger.logS("DONE");
            Iterator j = cr.getResults();
               while(j.hasNext())
               {
                   CommandResult cr1 = (CommandResult) j.next();
                   Logger.logS("Node" + cr1.getNodeName());
                   Logger.logS("OUT:" + cr1.getOutStr());
                   Logger.logS("ERR:" + cr1.getErrStr());
                   Logger.logS("exit:" + cr1.getExitCode());
                   Logger.logS("STATUS:" + cr.getStatus());
			       // Any node reporting "AGENT_PUSH_FAIL" fails the check; nodes that pass do not
			       // undo that.
			       if (cr1.getOutStr() != null && cr1.getOutStr().trim().equals("AGENT_PUSH_FAIL"))
                   {
			    	   success = false;
                   }
                   else
                   {
                       Logger.logS("File test flag " + pingFlag + " passed for binary " + pingPath);
                   } 
               }
        }
        catch (ClusterException ce)
        {
            ce.printStackTrace();
               
            Iterator i = ce.getCommandResults();
            while(i.hasNext())
            {
                CommandResult cr = (CommandResult) i.next();
                Logger.logS("Node" + cr.getNodeName());
                Logger.logS("OUT:" + cr.getOutStr());
                Logger.logS("ERR:" + cr.getErrStr());
                Logger.logS("exit:" + cr.getExitCode());
                Logger.logS("STATUS:" + cr.getStatus());
            }
        }
        catch (FatalException fe)
        {
            fe.printStackTrace();
            Logger.logS("FatalException: "); 
            if(baseOps != null) 
                baseOps.shutdown();
        }
        finally
        {
            if(baseOps != null)
                baseOps.shutdown();
        }

        if(success)
        {
            Logger.logS("ping sticky bit check  :PASSED");
            return true;
        }
        else
        {
            Logger.logS("ping sticky bit check :FAILED");
            errMsg = ApplicationUtils.getStringFromResource("PING_NOT_STICKY", new String [] {pingPath});
            populateValidationErrors(errMsg); 
            return false;
        }
    }
 
    /**
     * Performs the OMS Validations.
     */
    public boolean performOMSValidations()
    {
        // Runs the four checks in order. The non-short-circuit & still calls every later check
        // after a failure, so each can add its own message, and any false makes the result false.
        boolean overAllsucess = true;
        boolean success = true;
        
        success = pathPropertiesFileCheck();
        overAllsucess = overAllsucess & success;
        
        
        success = localPathCheck();
        overAllsucess = overAllsucess & success;
        
        success = omsHostPortCheck();
        overAllsucess = overAllsucess & success;
        
        success = sshPortCheck();
        overAllsucess = overAllsucess & success;
        
        return overAllsucess;
    }

    /**
     *
     * @param errMessage : error message which that should be displayed
     * . returns the Error Message created as Faces Message instance ...
     * i.e to display at in line ...
     */
    public FacesMessage getFacesMessage(String errMessage)
    {
        // Puts the text in the summary with error severity. Unlike populateValidationErrors, it
        // neither wraps the text nor adds it to the Faces context.
        FacesMessage topMsg = new FacesMessage();
        topMsg.setSeverity(FacesMessage.SEVERITY_ERROR);
        topMsg.setSummary(errMessage);
        
        return topMsg;
    }
    
    public boolean isHostNotEmpty(List <HostPlatformBean> hostPlatList)
    {
        // Clears each row's error flag and sets it again for a null or blank host name. Every row
        // is visited, so all blank rows end up marked.
        Logger.logS("====Host Empty or Null Check");
        
        //HostName Should Not Be Empty ..
        Iterator it = hostPlatList.iterator();
        boolean returnValue = true;
        while(it.hasNext())
        {
            HostPlatformBean h = (HostPlatformBean)it.next();
            h.setError(false);
            if(h.getHostName()== null || h.getHostName().trim().equals(""))
            {
                Logger.logS("Host is null");
                returnValue = false;
                h.setError(true);
            }
        }
        return returnValue;
    }

    
    public boolean isPlatformSelected(List <HostPlatformBean> hostPlatList)
    {
        // In "same" mode only the first row needs a platform. If the first row has none, it and
        // every later row without one are marked; if it has one, later rows may be empty. For
        // example, [none, none] marks both, and [P, none] passes. In any other mode, each row
        // without a platform is marked.
        Logger.logS("========Checking if platform selected");
        Iterator it = hostPlatList.iterator();
        boolean returnValue = true;
        int count=1;
        boolean flag=false;
        while(it.hasNext())
        {
            HostPlatformBean h = (HostPlatformBean)it.next();
            h.setError(false);
            PlatformInfo p = h.getPlatformInfo();
            if(p == null)
            {
                // The mode is read from the host-platform model only for rows that have no
                // platform.
                HostPlatformInfoModel hostplatformPageModel = (HostPlatformInfoModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_hostplatformmodel");
                if(hostplatformPageModel.getPlatformSameOrDifferentForHosts() != null &&  hostplatformPageModel.getPlatformSameOrDifferentForHosts().equals("same"))
                {
                    Logger.logS("HostName " + h.getHostName());
                    // count is 1 only for the first row; flag then records whether that row lacked
                    // a platform.
                    if (count==1)
                    {
                        Logger.logS("Same Plat: Platform not selected for first host ====");
                        Logger.logS("Select a platform ====");
                        flag=true;
                        returnValue = false;
                        h.setError(true);
                    } 
                    else
                    {
                        if (flag) 
                        {
                            Logger.logS("Same Plat: Platform not selected for first host so error out for rest of nodes");
                            returnValue = false;
                            h.setError(true);
                        }
                        else
                            Logger.logS("Same Plat: Platform  selected for first host so ignore for rest of the hosts");
                    }
                }
                else
                {
                    Logger.logS("Select a platform ====");
                    returnValue = false;
                    h.setError(true);
                }
            }
            count = count+1;
        }
        return returnValue;
    }

    public boolean isHostNameInFQNDFormat(List <HostPlatformBean> hostPlatList)
    {
        // Works on the warning flag instead of the error flag. The flag is cleared on each row
        // first, so only names that fail isFQDN stay marked.
        boolean returnValue = true;
        Iterator it = hostPlatList.iterator();
        while (it.hasNext()) {
            HostPlatformBean h = (HostPlatformBean) it.next();
            h.setWarning(false);
            if (!ApplicationUtils.isFQDN(h.getHostName())) {
                Logger.logS("Host Name is not in FQDN Format " + h.getHostName());
                returnValue = false;
                h.setWarning(true);
            }
        }
        return returnValue;
    }
    public boolean isSelectedPlatformHasImage(List <HostPlatformBean> hostPlatList)
    {
        // Rows without a platform are skipped, which validate relies on by running
        // isPlatformSelected first. A platform whose image location is null or empty marks its
        // row.
        Logger.logS("========Checking if agent image exists for selected platform");
        boolean returnValue = true;
        Iterator it = hostPlatList.iterator();
        while(it.hasNext())
        {
            HostPlatformBean h = (HostPlatformBean)it.next();
            h.setError(false);
            PlatformInfo p = h.getPlatformInfo();
            if(p != null)
            {
                 Logger.logS("Platform " + p.getPlatformDirName());
                 if(p.getAgentImageLocation() == null || p.getAgentImageLocation().equals(""))
                 {
                    Logger.logS("HostName " + h.getHostName());
                    Logger.logS("Platform selected but it does not have an image");
                    returnValue = false;
                    h.setError(true);
                 }
            }
        }
        return returnValue;
    }

    private List<String> getHostList(List<HostPlatformBean> hostPlatList)
    {
        // Names are copied as entered, in row order, for the repository lookup of existing host
        // targets.
        Iterator it = hostPlatList.iterator();
        List <String> hostList = new ArrayList<String>();
        while(it.hasNext())
        {
            HostPlatformBean h = (HostPlatformBean)it.next();
            hostList.add(h.getHostName());
        }
        return hostList;
    }
    public boolean isDuplicateHostTargetsExist(List<HostPlatformBean> hostPlatList)
    {
        // Returns true when there is a problem, the reverse of the other checks. Setting
        // allowMultipleHost to "true" (any case) turns the check off. Each entered name is
        // lowercased and searched for in the returned list as it is, so a returned name in another
        // case does not mark the row.
        Logger.logS("========Checking if Duplicate host target exists on OMS.");
        String allowMultipleHost = System.getProperty("oracle.sysman.prov.agentpush.allowMultipleHost");
        if (allowMultipleHost != null  &&  allowMultipleHost.trim().toLowerCase().equals("true")) {
        	Logger.logS("allowing multiple host.");
            return false;
        }
        boolean returnValue = false;
        DBUtils db = new DBUtils();
        List<String> duplicateHosts = db.getDuplicateHostTargets(getHostList(hostPlatList));
        if (duplicateHosts == null || duplicateHosts.isEmpty())
            return false;
        Iterator it = hostPlatList.iterator();

        while(it.hasNext())
        {
            HostPlatformBean h = (HostPlatformBean)it.next();
            // Flags are cleared only once duplicates are found. When there are none, the rows keep
            // whatever the previous check set.
            h.setError(false);
            if (duplicateHosts.contains(h.getHostName().toLowerCase()))
           {
                Logger.logS("Duplicate Host " + h.getHostName());
                returnValue = true;
                h.setError(true);
            }
        }
        return returnValue;
    }
    public boolean isHostNameValid(List <HostPlatformBean> hostPlatList)
    {
        // Every row is tested and marked independently; the result is false if any name fails
        // ApplicationUtils.isHostNameValid.
        Logger.logS("=====Checking for Hostname Validity");
        Iterator it = hostPlatList.iterator();
        boolean returnValue = true;
        while (it.hasNext()) {
            HostPlatformBean h = (HostPlatformBean) it.next();
            h.setError(false);
            if (!ApplicationUtils.isHostNameValid(h.getHostName())) {
                h.setError(true);
                returnValue = false;
            }
        }
        return returnValue;
    }

     public boolean isLocalHostCountValid(List <HostPlatformBean> hostPlatList)
    {
        // A local host must be given on every row or on none. With 3 rows, 0 or 3 local hosts pass
        // and 2 fail. Row flags are left untouched.
        Logger.logS("=====Checking for isLocalHostCountValid Validity");
        
        int hostRowCount = hostPlatList.size();
        int lhRowCount = 0;
        Iterator it = hostPlatList.iterator();
        boolean returnValue = true;
        while (it.hasNext())
        {
            HostPlatformBean h = (HostPlatformBean) it.next();
            if(!(h.getLocalHost() == null || h.getLocalHost().isEmpty() || h.getLocalHost().equals("")) ){
                lhRowCount ++;
            }
        }    
        if( lhRowCount > 0 && lhRowCount != hostRowCount){
            returnValue = false;  
        }
        return returnValue;
    }
    
    public boolean isHostNamesUnique(List <HostPlatformBean> hostPlatList)
    {
        // Compares getUniqueHostName results instead of the text typed, so two entries that map to
        // the same value collide even when spelled differently. The first row with a value is kept
        // and later repeats are marked. A null or blank result is only logged; that row is neither
        // recorded nor marked.
        Logger.logS("========Checking for Hostname Uniqueness");
        
        Iterator it = hostPlatList.iterator();
        boolean returnValue = true;
        ArrayList uniquelist = new ArrayList();
        while(it.hasNext())
        {
            HostPlatformBean h = (HostPlatformBean)it.next();
            h.setError(false);
            String hostnameIPAddress = ApplicationUtils.getUniqueHostName(h.getHostName());
            if( hostnameIPAddress != null && !hostnameIPAddress.trim().equals("")) {
            	if (!uniquelist.contains(hostnameIPAddress))
            	{
            		uniquelist.add(hostnameIPAddress);
            		Logger.logS("Adding HostnameIpAddress : " + hostnameIPAddress + " Users Entry" + h.getHostName());
            	}
            	else
            	{
            		Logger.logS("Duplicate HostnameIpAddress : " + hostnameIPAddress + " Users Entry" + h.getHostName());
            		h.setError(true);
            		returnValue = false;
            	}
            }
            else
            	Logger.logS("Invalid Host Inet Hostname : " + hostnameIPAddress + " Users Entry" + h.getHostName());
        }
        return returnValue;
    }
    
    /**
     * Validate the UI Page (Host Platform Page)
     * 1) Host Name is not empty
     * 2) Platform is selected, Image is available,
     * 3) Hostnames are unique ..
     * @return true if no errors are reported false otherwise.
     */
    public boolean validate(int step)
    {
    	Logger.logS ("Printing Step:"+step);
    	//get the OMS version
    	ApplyAgentCoreImageImpl aci = new ApplyAgentCoreImageImpl();
		// Fetched on every call, before the bypass check, and used only by the step-1 image
		// version test.
		String omsVersion = aci.getOMSVersion();
		
        String disableUiValidation = System.getProperty("oracle.sysman.prov.agentpush.disableUiValidation");
        // The bypass needs exactly "true" after trimming, with case significant here. Step 1 still
        // runs initializeData, as it does after a passing validation.
        if(disableUiValidation != null  && disableUiValidation.trim().equals("true"))
        {
            Logger.logS("User has disabled the ui validations");
            if(step == 1)
            {
                UIPageModel uipagemodel = (UIPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");
                uipagemodel.initializeData();
            }
            return true;
        }
        boolean returnValue = true;
        if(step == 1)
        {
        	HostPlatformInfoModel hostplatformPageModel = (HostPlatformInfoModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_hostplatformmodel");
            //Consideration for session name check ..
            if(ApplicationUtils.isStringNullOrEmpty(hostplatformPageModel.getDeploymentSessionName()))
            {
                Logger.logS("Specify a Deployement Session Name");
                String componentId = "emT:sessionName";
                String[] errMsg = {ApplicationUtils.getStringFromResource("SESSION_NAME_EMPTY_SHORT_MSG"),
                        ApplicationUtils.getStringFromResource("SESSION_NAME_EMPTY_LONG_MSG")};
                Logger.logS("SHORT Error" + errMsg[0] + " LONG Error " + errMsg[1]);
                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg[0], errMsg[1]);
                FacesContext.getCurrentInstance().addMessage(componentId, message);
                return false;
            }
            Logger.logS("Deployment Session Name is not null");
            
            // A disabled session-name field marks a retried session whose name already exists, so
            // the length and duplicate checks are skipped.
            if (hostplatformPageModel.isDisableDeploymentSessionName())
            {
                Logger.logS("Retry session so ignore duplicate session name check");
            }
            else
            {
                Logger.logS("Fresh session so validate session name");
                
                if(ApplicationUtils.isSessionNameTooLong(hostplatformPageModel.getDeploymentSessionName()))
                {
                    String componentId = "emT:sessionName";
                    String[] errMsg = { ApplicationUtils.getStringFromResource("SESSION_NAME_MAX_LENGTH_SHORT_MSG"),
                                        ApplicationUtils.getStringFromResource("SESSION_NAME_MAX_LENGTH_LONG_MSG") };
                    Logger.logS("SHORT Error" + errMsg[0] + " LONG Error " + errMsg[1]);
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg[0],
                            errMsg[1]);
                    FacesContext.getCurrentInstance().addMessage(componentId, message);
                    return false;
                }
                
                if (ApplicationUtils.isDuplicateSessionName(hostplatformPageModel.getDeploymentSessionName()))
                {
                    Logger.logS("Session Name already exists in the sessions table, throw an error");
                    String componentId = "emT:sessionName";
                    String[] errMsg = {ApplicationUtils.getStringFromResource("SESSION_NAME_ALREAD_EXIST_SHORT_MSG"),
                            ApplicationUtils.getStringFromResource("SESSION_NAME_ALREADY_EXIST_LONG_MSG")};
                    Logger.logS("SHORT Error" + errMsg[0] + " LONG Error " + errMsg[1]);
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg[0], errMsg[1]);
                    FacesContext.getCurrentInstance().addMessage(componentId, message);
                    return false;
                }
            }
            
          //Consideration for revisionSeries name check ..
            if(     (null != hostplatformPageModel.getGoldAgentOptionsval())
                 && ("With Gold Image".equals(hostplatformPageModel.getGoldAgentOptionsval()))
                 && (null == hostplatformPageModel.getRevSeriesName())    )
            {
                String componentId = "emT:soc3";
                String[] errMsg = { ApplicationUtils.getStringFromResource("GOLD_IMAGE_NP_SHORT_MSG"),
                                    ApplicationUtils.getStringFromResource("GOLD_IMAGE_NP_LONG_MSG") };
                Logger.logS("SHORT Error" + errMsg[0] + " LONG Error " + errMsg[1]);
                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg[0],
                        errMsg[1]);
                FacesContext.getCurrentInstance().addMessage(componentId, message);
                return false;
            }
            List <HostPlatformBean> hostPlatList = hostplatformPageModel.getHostPlatformInfo();
        
            if(hostPlatList == null || hostPlatList.isEmpty()){
                Logger.logS("====No Rows ====");
                populateValidationErrors(ApplicationUtils.getStringFromResource("HOST_PLATFORM_TABLE_EMTPY"));
                return false;
               
            }
            else{
              // check host name for local host
                Iterator it = hostPlatList.iterator();
                UIPageModel uiPagemodel = (UIPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");
            	StringBuffer notSupportedAgentImages = new StringBuffer();
            	String hostList = null;
                while(it.hasNext())
                {
                    HostPlatformBean h = (HostPlatformBean)it.next();
                    String hostName = h.getHostName();
                    // counter is the number of colons. Split with limit -1 keeps trailing empty
                    // parts, so "h1:" gives 1 and "h1:a:b" gives 2.
                    int counter = (hostName != null) ? hostName.split(":",-1).length-1 : 0;
                    
                    //check for non-alphanumeric chars for local host
                    if (hostName != null ){
                        String localHost = "";
                    	Pattern p = Pattern.compile("[a-zA-Z0-9]*");
                    	// Without a limit, split drops trailing empty parts: "h1:" gives only
                    	// "h1", so localHost stays "" while counter is 1.
                    	String []hostsplit = hostName.split(":");
                    	// check for local host values
                    	hostName = hostsplit[0];
                    	if(hostsplit.length >1 && hostsplit[1] !=null){
                    		localHost = hostsplit[1];
                    	}else {
                    	    h.setLocalHost("");
                    	}
                    	// The local-host part may contain only letters and digits. "" matches, but
                    	// "a-b" fails and ends validation with LOCALHOST_ERROR.
                    	if (!p.matcher(localHost).matches()){
                    		resetLocalHost();
                    		uiPagemodel.setIslocalHost(false);
                    		FacesMessage message = new FacesMessage(
                    				FacesMessage.SEVERITY_ERROR, null,
                                 ApplicationUtils.getStringFromResource("LOCALHOST_ERROR"));
                    		FacesContext.getCurrentInstance().addMessage(null, message);
                            return false;
        				}
                    	
                    	// Worked cases: "h1:abc" stores local host "abc" and turns local-host mode
                    	// on; "h1" turns it off; "h1:" and "h1:a:b" reach the error branch. Mode
                    	// is overwritten on each row, so after the loop it reflects the last row;
                    	// isLocalHostCountValid below checks that all rows agree.
                    	if (counter == 1 && localHost != null && !(localHost.isEmpty())&& !localHost.trim().equals("")  ){
                    		h.setLocalHost(localHost);
                    		uiPagemodel.setIslocalHost(true);                    		
                    	} else if(counter > 0 || 
                    		(counter == 1 && (localHost == null || localHost.trim().equals("") || localHost.isEmpty()))){
                    		resetLocalHost();
                            FacesMessage message = new FacesMessage(
                    				FacesMessage.SEVERITY_ERROR, null,
                                 ApplicationUtils.getStringFromResource("LOCALHOST_ERROR"));
                    		FacesContext.getCurrentInstance().addMessage(null, message);
                            return false;
                    	}else {
                    		uiPagemodel.setIslocalHost(false);
                    	}
                    	
                    	// From here the bean holds the bare, trimmed host name, and resetLocalHost
                    	// can put the suffix back if a later check fails.
                    	h.setHostName(hostName.trim());
                    } 
                    h.setWarning(false);
                    if (h.getPlatformInfo() !=null) { h.getPlatformInfo().setLocalHost(""); }
                    // If the OMS version is unknown, every row with an image version is listed as
                    // unsupported. Otherwise a row is listed when the OMS version is later than
                    // its image version, meaning the image is older than the OMS.
                    if(h.getPlatformInfo() != null && h.getPlatformInfo().getAgentImageVersion() != null) {
                    	Logger.logS("====Valadating supported version====");
                    	if (omsVersion == null || omsVersion.trim().equals("")) {
                    		Logger.logS ("Unable to retrieve OMS version");
                    		notSupportedAgentImages.append(hostName.trim() + ",");
                        	continue;
                        }
                        OiiiVersion agentVersionOuiFormat = new OiiiVersion(h.getPlatformInfo().getAgentImageVersion());
                        OiiiVersion supportedAgentVersionOuiFormat = new OiiiVersion(omsVersion);
                        Logger.logS("agentVersionOuiFormat :"+ agentVersionOuiFormat + " supportedAgentVersionOuiFormat :"+ supportedAgentVersionOuiFormat);
                        if (supportedAgentVersionOuiFormat.laterThan(agentVersionOuiFormat)) {
                        	notSupportedAgentImages.append(hostName.trim() + ",");
                        	continue;
                        }
                        
                    }
                }
	            Logger.logS("notSupportedAgentImages :"+ notSupportedAgentImages +" Size is :"+ notSupportedAgentImages.length());
		        // Names are joined with a trailing comma, for example "h1,h2,". The message
		        // receives that list followed by the OMS version twice.
		        if(notSupportedAgentImages != null && notSupportedAgentImages.length() != 0) {
                	hostList = notSupportedAgentImages.toString();
		        	populateValidationErrors(ApplicationUtils.getStringFromResource("AGENT_IMAGE_NOT_SUPPORTED", new String[]{hostList, omsVersion, omsVersion}));
		        	return false;
		        }
                // From here the checks run in a fixed order and stop at the first failure. Most of
                // them reset the row flags they use, so the marked rows belong to the check that
                // failed.
                if(!isHostNotEmpty(hostPlatList)){
                    populateValidationErrors(ApplicationUtils.getStringFromResource("HOST_NAME_EMPTY"));
                    return false;
                }
                if(!isHostNameValid(hostPlatList))
                {
                    populateValidationErrors(ApplicationUtils.getStringFromResource("HOST_NAME_INVALID"));
                    return false;
                }
                if(!isHostNamesUnique(hostPlatList))
                {
                    populateValidationErrors(ApplicationUtils.getStringFromResource("HOST_PLATFORM_DUPLICATE_NAMES"));
                    return false;
                }
                if(!isLocalHostCountValid(hostPlatList))
                {
                	// Mode is forced on so that populateValidationErrors restores the ":localHost"
                	// suffix on the rows that had one.
                	uiPagemodel.setIslocalHost(true);
                    populateValidationErrors(ApplicationUtils.getStringFromResource("LOCALHOST_PLATFORM_VALID"));
                    return false;
                }
                
                if(!isPlatformSelected(hostPlatList))
                {
                    populateValidationErrors(ApplicationUtils.getStringFromResource("PLATFORM_NOT_SELECTED"));
                    return false;
                }
                if(!isSelectedPlatformHasImage(hostPlatList))
                {
                    populateValidationErrors(ApplicationUtils.getStringFromResource("HOST_PLATFORM_IMAGE_NOT_AVAILABLE"));
                    return false;
                }
                if(isDuplicateHostTargetsExist(hostPlatList))
                {
                    populateValidationErrors(ApplicationUtils.getStringFromResource("HOST_TARGET_ALREADY_EXISTS"));
                    return false;
                }
                // The FQDN check is a one-time warning. The first failure sets the ignore flag and
                // returns false with warning severity. The next submit skips the check, clears
                // every warning and sets the flag back to false, so the submit after that checks
                // again.
                if (!hostplatformPageModel.isIgnoreShortHostNamesAndIpAddress())
                {
                	Logger.logS("Perform FQDN check.");
                    if(!isHostNameInFQNDFormat(hostPlatList))
                    {
                    	hostplatformPageModel.setIgnoreShortHostNamesAndIpAddress(true);
                        populateValidationErrors(ApplicationUtils.getStringFromResource("HOST_NAMES_FQDN_ERROR"),FacesMessage.SEVERITY_WARN);
                        return false;
                    }
                }
                else
                {
                	Logger.logS("Skipping FQDN check.");
                	 Iterator it1 = hostPlatList.iterator();
	                 while(it1.hasNext())
	                 {
	                        HostPlatformBean h = (HostPlatformBean)it1.next();
	                        h.setWarning(false);
	                 }
                	hostplatformPageModel.setIgnoreShortHostNamesAndIpAddress(false);
                }
                UIPageModel uipagemodel = (UIPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");
                
                // A passing step 1 clears the selected host's local port before initializeData
                // runs.
                if(uipagemodel.getSelectedHostModel()!= null)
                {
                    uipagemodel.getSelectedHostModel().setLocalPort("");
                }
                uipagemodel.initializeData();
            }
        }
        if(step == 2)
        {
			UIPageModel uipagemodel = (UIPageModel)AdfUtil
					.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");
			int rowIndex = 0;
			String platformList = "";
			
            if(uipagemodel != null)
            {
                // NFS and clone installs need a target host. A missing one adds a page-wide
                // message and a message on the target field, then returns.
                if(uipagemodel.isNfsInstall())
                {
                	String nfsHost = uipagemodel.getNfsTargetBean().getHost();
                	if(nfsHost == null || nfsHost.trim().equals("")){
                		FacesMessage fMessage = new FacesMessage();
                		fMessage.setDetail(ApplicationUtils.getStringFromResource("SELECT_AGENT"));
                		fMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
                		FacesContext.getCurrentInstance().addMessage(null, fMessage);
                		Logger.logS("NFS Target not Selected");
                		String componentId = "emT:tbmd1:nfsTargetName";
                	    String[] errMsg = {ApplicationUtils.getStringFromResource("SELECT_AGENT"),
                		        		   ApplicationUtils.getStringFromResource("SELECT_MASTER_AGENT")};
                	    Logger.logS("SHORT Error" + errMsg[0] + " LONG Error " + errMsg[1]);
                	    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg[0], errMsg[1]);
                	    FacesContext.getCurrentInstance().addMessage(componentId, message);
                		return false;
                	}
                }
                if(uipagemodel.isCloneInstall()){
                	String cloneHost = uipagemodel.getCloneTargetBean().getHost();
                	if(cloneHost == null || cloneHost.trim().equals("")){
                		FacesMessage fMessage = new FacesMessage();
                		fMessage.setDetail(ApplicationUtils.getStringFromResource("SELECT_AGENT"));
                		fMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
                		FacesContext.getCurrentInstance().addMessage(null, fMessage);
                		Logger.logS("Clone Target not Selected or Invalid");
                		String componentId = "emT:tbmd1:cloneTargetName";
                	    String[] errMsg = {ApplicationUtils.getStringFromResource("SELECT_AGENT"),
                	            		   ApplicationUtils.getStringFromResource("SELECT_CLONE_AGENT")};
                	    Logger.logS("SHORT Error" + errMsg[0] + " LONG Error " + errMsg[1]);
                	    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg[0], errMsg[1]);
                	    FacesContext.getCurrentInstance().addMessage(componentId, message);
                		return false;
                	}
                	//This is a double check ...
                	Logger.logS("Agent Status " + uipagemodel.getCloneTargetBean().getStatus());
                	// A clone target must also report status "1"; null or any other value is
                	// rejected.
                	if(uipagemodel.getCloneTargetBean().getStatus() == null || (!uipagemodel.getCloneTargetBean().getStatus().trim().equals("1"))){
                		Logger.logS("Clone Target is not up");
                		FacesMessage fMessage = new FacesMessage();
                		fMessage.setDetail(ApplicationUtils.getStringFromResource("SELECT_CLONE_AGENT_NOT_UP_SHORT_MSG"));
                		fMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
                		FacesContext.getCurrentInstance().addMessage(null, fMessage);
                		String componentId = "emT:tbmd1:cloneTargetName";
                	    String[] errMsg = {ApplicationUtils.getStringFromResource("SELECT_CLONE_AGENT_NOT_UP_SHORT_MSG"),
                	            		   ApplicationUtils.getStringFromResource("SELECT_CLONE_AGENT_NOT_UP_LONG_MSG")};
                	    Logger.logS("SHORT Error" + errMsg[0] + " LONG Error " + errMsg[1]);
                	    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg[0], errMsg[1]);
                	    FacesContext.getCurrentInstance().addMessage(componentId, message);
                		return false;
                	}
                }
                // The server-side checks set the starting result. Row checks below can only turn
                // it false, and every row is checked, so all row errors are marked in one pass.
                returnValue = performOMSValidations();

                // Both hybrid flags default to false when the configuration has no value.
                boolean windowHybridSupportFlag = Boolean
                        .parseBoolean(ConfigManager
                                .getInstance()
                                .getProperty(
                                        "oracle.sysman.core.agent.enableHybridAgentOnWindow",
                                        "false"));

                boolean hybridSupportFlag = Boolean
                        .parseBoolean(ConfigManager
                                .getInstance()
                                .getProperty(
                                        "oracle.sysman.core.agent.enableHybridAgentOnAll",
                                        "false"));

                for (RemoteHostInfoModel row : uipagemodel
                        .getRemoteHostInfo())
                {
                	Logger.logS("install base dir and credential profile for row " + row.getInstallBaseDir() + "  " + row.getCredentialProfile());
                    // Each row starts clean, so errors from an earlier submit do not linger on
                    // fields that are now correct.
                    row.getErrorMessageMap().clear();
                    row.setError(false);
                    if(uipagemodel.isNfsInstall())
                    {
                        if(ApplicationUtils.isStringNullOrEmpty(row.getOracleHomeDir()))
                        {
                            String shortErrorMsg = ApplicationUtils.getStringFromResource("ORACLE_HOME_EMPTY_SHORT_MSG");
                            String errorMsg = ApplicationUtils.getStringFromResource("ORACLE_HOME_EMPTY_LONG_MSG");
                            Logger.logS(errorMsg + "for row " + row);
                            row.setError(true);
                            row.getErrorMessageMap().put("emT:tbmd1:oracleHomeDir", new String[]{shortErrorMsg, errorMsg});
                            returnValue = false;
                        }
                        else
                        {
                        	// The platform id selects the path rules for the absolute-path and
                        	// valid-name tests. A non-numeric id throws NumberFormatException,
                        	// which is not caught here.
                        	if(!ApplicationUtils.isAbsolutePath(row.getOracleHomeDir(),Integer.parseInt(row.getPlatformID())))
                        	 {
                 	                Logger.logS("Oracle Home should be an absolute path");
                         		    String shortErrorMsg = ApplicationUtils
						                    .getStringFromResource("ORACLE_HOME_ABS_PATH_SHORT_MSG");
                                    String errorMsg = ApplicationUtils
						                    .getStringFromResource("ORACLE_HOME_ABS_PATH_LONG_MSG");
       			                    row.setError(true);
            		                row.getErrorMessageMap().put(
                        			                             "emT:tbmd1:oracleHomeDir",
                        			                             new String[] { shortErrorMsg, errorMsg });
                             		returnValue = false;
                            }
                         	else if(!ApplicationUtils.isValidDirectoryName(row.getOracleHomeDir(),Integer.parseInt(row.getPlatformID())))
                         	{
                         		 Logger.logS("Oracle Home is not an valid Unix style path");
                        		    String shortErrorMsg = ApplicationUtils
                        				                   .getStringFromResource("ORACLE_HOME_VALID_DIRECTORY_NAME_SHORT_MSG");
                                   String errorMsg = ApplicationUtils
                        		                   .getStringFromResource("ORACLE_HOME_VALID_DIRECTORY_NAME_LONG_MSG");
                                   if(ApplicationUtils.isPlatformWindows(Integer.parseInt(row.getPlatformID())))
                                   {
                                	   errorMsg = ApplicationUtils
                       		                   .getStringFromResource("ORACLE_HOME_VALID_DIRECTORY_NAME_LONG_WIN_MSG");
                                   }
                                   row.setError(true);
                       			   row.getErrorMessageMap().put(
                        			                            "emT:tbmd1:oracleHomeDir",
                        			                           new String[] { shortErrorMsg, errorMsg });
                            		returnValue = false;
                        	}
                        	Logger.logS("ORACLE _HOME DIR "+row.getOracleHomeDir());
                        	Logger.logS("ORACLE HOME in NFS target Bean "+uipagemodel.getNfsTargetBean().getOracleHome());
                        	// The trimmed Oracle home is copied to the NFS target even when the
                        	// checks above have just marked it invalid.
                        	uipagemodel.getNfsTargetBean().setOracleHome(row.getOracleHomeDir().trim());
                        }
                    }
                    else
                    {
                        if(ApplicationUtils.isStringNullOrEmpty(row.getInstallBaseDir()))
                        {
                            String shortErrorMsg = ApplicationUtils.getStringFromResource("INSTALL_BASE_DIR_EMPTY_SHORT_MSG");
                            String errorMsg = ApplicationUtils.getStringFromResource("INSTALL_BASE_DIR_EMPTY_LONG_MSG");
                            Logger.logS(errorMsg + "for row " + row);
                            row.setError(true);
                            row.getErrorMessageMap().put("emT:tbmd1:installBaseDirInputText", new String[]{shortErrorMsg, errorMsg});
                            returnValue = false;
                        }
                        else
                        {
                        	if(!ApplicationUtils.isAbsolutePath(row.getInstallBaseDir(),Integer.parseInt(row.getPlatformID())))
                        	{
                	             Logger.logS("Installation Base Directory should be an absolute path");
                        		    String shortErrorMsg = ApplicationUtils
						                   .getStringFromResource("INSTALL_BASE_DIR_ABS_PATH_SHORT_MSG");
                                    String errorMsg = ApplicationUtils
						                  .getStringFromResource("INSTALL_BASE_DIR_ABS_PATH_LONG_MSG");
       			                    row.setError(true);
            		                row.getErrorMessageMap().put(
                        			                            "emT:tbmd1:installBaseDirInputText",
                        			                            new String[] { shortErrorMsg, errorMsg });
                            		returnValue = false;
                            }
                         	else if(!ApplicationUtils.isValidDirectoryName(row.getInstallBaseDir(),Integer.parseInt(row.getPlatformID())))
                         	{
                         		Logger.logS("Installation Base Directory is not an valid Unix style path");
                        		    String shortErrorMsg = ApplicationUtils
                        				                  .getStringFromResource("INSTALL_BASE_DIR_VALID_DIRECTORY_NAME_SHORT_MSG");
                                    String errorMsg = ApplicationUtils
                        				                   .getStringFromResource("INSTALL_BASE_DIR_VALID_DIRECTORY_NAME_LONG_MSG");
                                    if(ApplicationUtils.isPlatformWindows(Integer.parseInt(row.getPlatformID())))
                                    {
                                 	     errorMsg = ApplicationUtils
                      		                   .getStringFromResource("INSTALL_BASE_DIR_VALID_DIRECTORY_NAME_LONG_WIN_MSG");
                                    }
                                    row.setError(true);
                        			row.getErrorMessageMap().put(
                         			                             "emT:tbmd1:installBaseDirInputText",
                         			                             new String[] { shortErrorMsg, errorMsg });
                             		returnValue = false;
                        	}
                         	// The instance directory must differ from the install base directory,
                         	// as judged by isFilePathSame. Both messages for the instance
                         	// directory use the same component id.
                         	if (ApplicationUtils.isFilePathSame(row
                         			.getInstanceBaseDir(),
                         			row.getInstallBaseDir()))
                         	{
                                Logger.logS("Instance Directory should not be same as installation base diretory");
                                String shortErrorMsg = ApplicationUtils.getStringFromResource("INSTANCE_DIR_SAME_AS_INSTALL_DIR_SHORT_MSG");
                                String errorMsg = ApplicationUtils
				                .getStringFromResource("INSTANCE_DIR_SAME_AS_INSTALL_DIR_LONG_MSG");
                                row.setError(true);
                                row.getErrorMessageMap()
				                .put("emT:tbmd1:instanceDirectory",
				                        new String[] { shortErrorMsg,
					                        errorMsg });
                                returnValue = false;
                         	}
                        }
                    }
                    // The instance directory is required for every install kind, NFS included.
                    if(ApplicationUtils.isStringNullOrEmpty(row.getInstanceBaseDir()))
                    {
                        String shortErrorMsg = ApplicationUtils.getStringFromResource("INSTANCE_DIR_EMPTY_SHORT_MSG");
                        String errorMsg = ApplicationUtils.getStringFromResource("INSTANCE_DIR_EMPTY_LONG_MSG");
                        Logger.logS(errorMsg + "for row " + row);
                        row.setError(true);
                        row.getErrorMessageMap().put("emT:tbmd1:instanceDirectory", new String[]{shortErrorMsg, errorMsg});
                        returnValue = false;
                    }
                    else{
                         if(!ApplicationUtils.isAbsolutePath(row.getInstanceBaseDir(),Integer.parseInt(row.getPlatformID())))
                         {
                	             Logger.logS("Instance Directory should be an absolute path");
                        		    String shortErrorMsg = ApplicationUtils
						             .getStringFromResource("INSTANCE_DIR_ABS_PATH_SHORT_MSG");
                                    String errorMsg = ApplicationUtils
						             .getStringFromResource("INSTANCE_DIR_ABS_PATH_LONG_MSG");
       			                    row.setError(true);
            		                row.getErrorMessageMap().put(
                        			                            "emT:tbmd1:instanceDirectory",
                        			                          new String[] { shortErrorMsg, errorMsg });
                             		returnValue = false;
                            }
                         	else if(!ApplicationUtils.isValidDirectoryName(row.getInstanceBaseDir(),Integer.parseInt(row.getPlatformID())))
                         	{
                         		Logger.logS("Instance Directory is not an valid Unix style path");
                          		           String shortErrorMsg = ApplicationUtils
                           				                   .getStringFromResource("INSTANCE_DIR_VALID_DIRECTORY_NAME_SHORT_MSG");
                                           String errorMsg = ApplicationUtils
                           				                    .getStringFromResource("INSTANCE_DIR_VALID_DIRECTORY_NAME_LONG_MSG");
                                           if(ApplicationUtils.isPlatformWindows(Integer.parseInt(row.getPlatformID())))
                                           {
                                        	   errorMsg = ApplicationUtils
                              		                   .getStringFromResource("INSTANCE_DIR_VALID_DIRECTORY_NAME_LONG_WIN_MSG");
                                           }
                                           row.setError(true);
                               		       row.getErrorMessageMap().put(
                                			                            "emT:tbmd1:instanceDirectory",
                                			                             new String[] { shortErrorMsg, errorMsg });
                             		returnValue = false;
                        	}
                    }

                    if(ApplicationUtils.isStringNullOrEmpty(row.getCredentialProfile()))
                    {
                        String shortErrorMsg = ApplicationUtils.getStringFromResource("CREDENTIAL_PROFILE_EMPTY_SHORT_MSG");
                        String errorMsg = ApplicationUtils.getStringFromResource("CREDENTIAL_PROFILE_EMPTY_LONG_MSG");
                        Logger.logS(errorMsg + "for row " + row);
                        row.setError(true);
                        row.getErrorMessageMap().put("emT:tbmd1:credentialProfile", new String[]{shortErrorMsg, errorMsg});
                        returnValue = false;
                    }
                    else
                    {
                        EMCredentialReference ecr1 = ApplicationUtils.getCredRefForCredProfile(row.getCredentialProfile());
                        // If this property is unset, rootUserName is null, equals always returns
                        // false, and any non-blank runAs counts as non-root.
                        String rootUserName = System.getProperty("oracle.sysman.prov.agentpush.rootUserName");
                        String runAs = ApplicationUtils.getRunAsFromCredReference(ecr1);
                        String[] userNamePasswordPrivateKey = ApplicationUtils.getUserNameFromCredReference(ecr1);
                        String userName = null;
                        if (userNamePasswordPrivateKey != null)
                        {
                            userName = userNamePasswordPrivateKey[0];
                        }
                        Logger.logS("User Name " + userName + " Run As " +runAs);
                        // Three credential rules. A run-as user other than root needs a PDP
                        // command. A root user name with run-as empty or root is rejected. A
                        // forwarder agent requires run-as to be empty or root.
                        if(ApplicationUtils.isStringNullOrEmpty(row.getPdpCommand()) &&
                                 (!ApplicationUtils.isStringNullOrEmpty(runAs) && (!runAs.trim().equals(rootUserName))))
                        {
                            String shortErrorMsg = ApplicationUtils.getStringFromResource("PDP_NOT_SPECIFIED_SHORT_MSG");
                            String errorMsg = ApplicationUtils.getStringFromResource("PDP_NOT_SPECIFIED_LONG_MSG");
                            Logger.logS(errorMsg + "for row " + row);
                            row.setError(true);
                            row.getErrorMessageMap().put("emT:tbmd1:pdpCommand", new String[]{shortErrorMsg, errorMsg});
                            returnValue = false;
                        }
                        if(userName != null && userName.trim().equals(rootUserName) && (ApplicationUtils.isStringNullOrEmpty(runAs) ||
                                                                        (!ApplicationUtils.isStringNullOrEmpty(runAs) &&
                                                                        (runAs.trim().equals(rootUserName)))))
                        {
                            String shortErrorMsg = ApplicationUtils.getStringFromResource("USERNAME_SET_TO_ROOT_SHORT_MSG");
                            String errorMsg = ApplicationUtils.getStringFromResource("USERNAME_SET_TO_ROOT_LONG_MSG");
                            Logger.logS(errorMsg + "for row " + row);
                            row.setError(true);
                            row.getErrorMessageMap().put("emT:tbmd1:credentialProfile", new String[]{shortErrorMsg, errorMsg});
                            returnValue = false;
                        }
                        if(!ApplicationUtils.isStringNullOrEmpty(row.getForwarderAgent()) &&
                                   (!ApplicationUtils.isStringNullOrEmpty(runAs) &&
                                        (!runAs.trim().equals(rootUserName))))
                        {
                            String shortErrorMsg = ApplicationUtils.getStringFromResource("RUNAS_NOT_SET_TO_ROOT_SHORT_MSG");
                            String errorMsg = ApplicationUtils.getStringFromResource("RUNAS_NOT_SET_TO_ROOT_LONG_MSG");
                            Logger.logS(errorMsg + "for row " + row);
                            row.setError(true);
                            row.getErrorMessageMap().put("emT:tbmd1:credentialProfile", new String[]{shortErrorMsg, errorMsg});
                            returnValue = false;
                        }
                    }
                    // The port is optional. A false result from isValidPort gives the range
                    // message; NumberFormatException gives the not-a-number message.
                    if (!ApplicationUtils.isStringNullOrEmpty(row.getPort()))
                    {
                        String errMsg = null;
                        String shortErrorMsg = null;
                        boolean tempReturn = true;
                        try
                        {
                            if(!ApplicationUtils.isValidPort(row.getPort()))
                            {
                                tempReturn = false;
                                shortErrorMsg = ApplicationUtils.getStringFromResource("PORT_RANGE_SHORT_MSG");
                                errMsg = ApplicationUtils.getStringFromResource("PORT_RANGE_LONG_MSG");
                            }
                        }
                        catch (NumberFormatException n)
                        {
                            tempReturn = false;
                            shortErrorMsg = ApplicationUtils.getStringFromResource("PORT_NOT_NUMBER_SHORT_MSG");
                            errMsg = ApplicationUtils.getStringFromResource("PORT_NOT_NUMBER_LONG_MSG");
                        }
                        if(!tempReturn)
                        {
                            Logger.logS(errMsg + "for row " + row);
                            row.setError(true);
                            row.getErrorMessageMap().put("emT:tbmd1:port", new String[]{shortErrorMsg, errMsg});
                            returnValue = tempReturn;
                        }
                    }
                    
                    // In local-host mode the selected host's local port is tested once per row, so
                    // a missing or non-numeric port marks every row. The short message stays null
                    // for this error.
                    if (uipagemodel.isIslocalHost()){
                    	 String errMsg = null;
                         String shortErrorMsg = null;
                         boolean tempReturn = true;
                    	if (ApplicationUtils.isStringNullOrEmpty(uipagemodel.getSelectedHostModel().getLocalPort())){
                    		 tempReturn = false;
                    		errMsg = ApplicationUtils
                    	                           .getStringFromResource("LOCAL_PORT_NULL_MSG");
                    	}
                    	else
                    	{
                    	try
                        {
                            Long.parseLong(uipagemodel.getSelectedHostModel().getLocalPort().trim());
                            
                        }
                        catch (NumberFormatException e)
                        {
                        	 tempReturn = false;
                        	 errMsg = ApplicationUtils
                                             .getStringFromResource("LOCAL_PORT_INVALID");
                        }
                    	}
                    	if (!tempReturn) {
                            row.setError(true);
                            row.getErrorMessageMap().put("emT:tbmd1:localPort", new String[]{shortErrorMsg, errMsg});
                            returnValue = tempReturn;
                    	}
                    }
                    if(row.isConfigureForwarder())
                    {
                        String errMsg = null;
                        String shortErrorMsg = null;
                        boolean hybridSupport = false;
                        // Hybrid support applies to "Linux x86-64" exactly, to any display name
                        // containing "Microsoft Windows" when the Windows flag is on, and to any
                        // platform when the all-platforms flag is on.
                        if (row.getPlatformDisplayName().equals(
                                "Linux x86-64"))
                            hybridSupport = true;
                        else if (windowHybridSupportFlag
                                && row.getPlatformDisplayName().contains(
                                        "Microsoft Windows"))
                            hybridSupport = true;
                        else if (hybridSupportFlag)
                            hybridSupport = true;

                        if (!hybridSupport)
                        {
                            Logger.logS(errMsg + "for row " + row);
                            shortErrorMsg = ApplicationUtils.getStringFromResource("CONFIG_HYBRID_SUUPORT_SHORT_MSG");
                            if(windowHybridSupportFlag) {
                                errMsg = ApplicationUtils.getStringFromResource("CONFIG_HYBRID_SUPPORT_WIN_MSG");	
                            }else {
                                errMsg = ApplicationUtils.getStringFromResource("CONFIG_HYBRID_SUUPORT_SHORT_LONG_MSG");
                            }
                            row.setError(true);
                            row.getErrorMessageMap().put("emT:tbmd1:forwarderAgent", new String[]{shortErrorMsg, errMsg});
                            returnValue = false;
                        }
                        else
                        {
                            if (!ApplicationUtils.isStringNullOrEmpty(row.getForwarderProxyPort()))
                            {
                                boolean tempReturn = true;
                                try
                                {
                                    if(!ApplicationUtils.isValidPort(row.getForwarderProxyPort()))
                                    {
                                        tempReturn = false;
                                        shortErrorMsg = ApplicationUtils.getStringFromResource("PORT_RANGE_SHORT_MSG");
                                        errMsg = ApplicationUtils.getStringFromResource("PORT_RANGE_LONG_MSG");
                                    }
                                    // The same-port test runs after the range test; when both
                                    // fail, its message replaces the range message.
                                    if(row.getPort() != null && row.getForwarderProxyPort().trim().equals(row.getPort().trim())){
                                        tempReturn = false;
                                        shortErrorMsg = ApplicationUtils.getStringFromResource("AGENT_PORT_FORWARDER_PROXY_PORT_SAME_SHORT_MSG");
                                        errMsg = ApplicationUtils.getStringFromResource("AGENT_PORT_FORWARDER_PROXY_PORT_SAME_LONG_MSG");
                                    
                                    }
                                }
                                catch (NumberFormatException n)
                                {
                                    tempReturn = false;
                                    shortErrorMsg = ApplicationUtils.getStringFromResource("PORT_NOT_NUMBER_SHORT_MSG");
                                    errMsg = ApplicationUtils.getStringFromResource("PORT_NOT_NUMBER_LONG_MSG");
                                }
                                if(!tempReturn)
                                {
                                    Logger.logS(errMsg + "for row " + row);
                                    row.setError(true);
                                    row.getErrorMessageMap().put("emT:tbmd1:forwarderProxyPort", new String[]{shortErrorMsg, errMsg});
                                    returnValue = tempReturn;
                                }
                            }
                            if(ApplicationUtils.isStringNullOrEmpty(row.getForwarderAgent()))
                            {
                                shortErrorMsg = ApplicationUtils.getStringFromResource("FORWARDER_AGENT_NOT_SELECTED_SHORT_MSG");
                                errMsg = ApplicationUtils.getStringFromResource("FORWARDER_AGENT_NOT_SELECTED_LONG_MSG");
                                row.setError(true);
                                row.getErrorMessageMap().put("emT:tbmd1:forwarderAgent", new String[]{shortErrorMsg, errMsg});
                                returnValue = false;
                            }
                            else
                            {
                                DBUtils db = new DBUtils();
                                // Status comes from the repository for target type "oracle_emd".
                                // Null is treated as up, and any value other than "1" as down.
                                String status = db.getTargetAvailabilityStatus(row.getForwarderAgent(), "oracle_emd");
                                if(status != null && !status.trim().equals("1"))
                                {
                                    row.setError(true);
                                    shortErrorMsg = ApplicationUtils.getStringFromResource("FORWARDER_AGENT_DOWN_SHORT_MSG");
                                    errMsg = ApplicationUtils.getStringFromResource("FORWARDER_AGENT_DOWN_LONG_MSG");
                                    row.getErrorMessageMap().put("emT:tbmd1:forwarderAgent", new String[]{shortErrorMsg, errMsg});
                                    returnValue = false;
                                }
                            }
                        }   
                    }
                    // A script marked as being on the OMS must exist and be readable on this
                    // server, at the path returned by getScriptName.
                    if(!ApplicationUtils.isStringNullOrEmpty(row.getPreInstallScript()) && row.isPreInstallScriptOnOMS())
                    {
                        String scriptName = ApplicationUtils.getScriptName(row.getPreInstallScript());
                        File f = new File(scriptName);
                        if(!f.exists())
                        {
                            String shortErrorMsg = ApplicationUtils.getStringFromResource("PREINSTALL_SCRIPT_NOT_EXIST_SHORT_MSG");
                            String errMsg = ApplicationUtils.getStringFromResource("PREINSTALL_SCRIPT_NOT_EXIST_LONG_MSG");
                            Logger.logS(errMsg + "for row " + row);
                            row.setError(true);
                            row.getErrorMessageMap().put("emT:tbmd1:preInstallScript", new String[]{shortErrorMsg, errMsg});
                            returnValue = false;
                        }
                        else if(!f.canRead())
                        {
                            String shortErrorMsg = ApplicationUtils.getStringFromResource("PREINSTALL_SCRIPT_NOT_READABLE_SHORT_MSG");
                            String errMsg = ApplicationUtils.getStringFromResource("PREINSTALL_SCRIPT_NOT_READABLE_LONG_MSG");
                            Logger.logS(errMsg + "for row " + row);
                            row.setError(true);
                            row.getErrorMessageMap().put("emT:tbmd1:preInstallScript", new String[]{shortErrorMsg, errMsg});
                            returnValue = false;
                        }
                        else
                        {
                            Logger.logS("PreInstall Script " + scriptName + " exist and readable on the OMS");    
                        }
                    }
                    if(!ApplicationUtils.isStringNullOrEmpty(row.getPostInstallScript()) && row.isPostInstallScriptOnOMS())
                    {
                        String scriptName = ApplicationUtils.getScriptName(row.getPostInstallScript());
                        File f = new File(scriptName);
                        if(!f.exists())
                        {
                            String shortErrorMsg = ApplicationUtils.getStringFromResource("POSTINSTALL_SCRIPT_NOT_EXIST_SHORT_MSG");
                            String errMsg = ApplicationUtils.getStringFromResource("POSTINSTALL_SCRIPT_NOT_EXIST_LONG_MSG");
                            Logger.logS(errMsg + "for row " + row);
                            row.setError(true);
                            row.getErrorMessageMap().put("emT:tbmd1:postInstallScript", new String[]{shortErrorMsg, errMsg});
                            returnValue = false;
                        }
                        else if(!f.canRead())
                        {
                            String shortErrorMsg = ApplicationUtils.getStringFromResource("POSTINSTALL_SCRIPT_NOT_READABLE_SHORT_MSG");
                            String errMsg = ApplicationUtils.getStringFromResource("POSTINSTALL_SCRIPT_NOT_READABLE_LONG_MSG");
                            Logger.logS(errMsg + "for row " + row);
                            row.setError(true);
                            row.getErrorMessageMap().put("emT:tbmd1:postInstallScript", new String[]{shortErrorMsg, errMsg});
                            returnValue = false;
                        }
                        else
                        {
                            Logger.logS("PostInstall Script " + scriptName + " is readable on the OMS");    
                        } 
                    }
                    rowIndex = rowIndex+1;
                }
                // On failure, the selected row's messages go on their component ids, and one
                // page-wide summary then names the platforms of the other failing rows.
                if(!returnValue)
                {
                    if(uipagemodel.getSelectedHostModel() != null)
                    {
                        Logger.logS("===Selected Row has some error");
                        if(uipagemodel.getSelectedHostModel().isError())
                        {
                            Iterator it = uipagemodel.getSelectedHostModel().getErrorMessageMap().keySet().iterator();
                            while(it.hasNext())
                            {
                                Logger.logS("+++++++++Selected Row has some error ");
                                String componentId = (String)it.next();
                                String[] errMsg= uipagemodel.getSelectedHostModel().getErrorMessageMap().get(componentId);
                                Logger.logS("SHORT Error" + errMsg[0] + " LONG Error " + errMsg[1]);
                                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg[0], errMsg[1]);
                                FacesContext.getCurrentInstance().
                                             addMessage(componentId,message);
                            }
                        }
                    }
                    boolean selectedRowHasError = false;
                    boolean errorInOtherRows = false;
                    String platformWithValidationErrors = null;
                    String validationError = "";
                    for (RemoteHostInfoModel row : uipagemodel
                                                .getRemoteHostInfo())
                    {
                        // Identity comparison: only the selected row object is skipped, and only
                        // when it has errors.
                        if(row == uipagemodel.getSelectedHostModel() && uipagemodel.getSelectedHostModel().isError())
                        {
                            selectedRowHasError = true;
                            Logger.logS("Skipping for the selected host model");
                            continue;
                        }
                        if(row.isError())
                        {
                            errorInOtherRows = true;
                            if (platformWithValidationErrors == null)
                                platformWithValidationErrors = row.getPlatformDisplayName();
                            else
                                platformWithValidationErrors = platformWithValidationErrors + ", "+ row.getPlatformDisplayName();
                        }
                    }
                    if(selectedRowHasError || errorInOtherRows) 
                    {
                        // Selected row only gives MSG1; the selected row plus others gives MSG1
                        // followed by MSG2; other rows only gives MSG3.
                        if(selectedRowHasError)
                        {
                            validationError = ApplicationUtils.getStringFromResource("VALIDATION_ERRORS_MSG1", new String[]{uipagemodel.getSelectedHostModel().getPlatformDisplayName()});
                            if(errorInOtherRows)
                            {
                                validationError = validationError + ApplicationUtils.getStringFromResource("VALIDATION_ERRORS_MSG2", new String[]{platformWithValidationErrors});
                            }
                        }
                        else
                            validationError = ApplicationUtils.getStringFromResource("VALIDATION_ERRORS_MSG3", new String[]{platformWithValidationErrors});
                        FacesMessage fMessage = new FacesMessage();
                        fMessage.setDetail(validationError);
                        fMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
                        FacesContext.getCurrentInstance().addMessage(null, fMessage);
                    }
                    // The partial trigger re-renders the details table so the row error markers
                    // set above appear.
                    AdfUtil.addPartialTriggers("emT:tbmd1:inputs_details_table");
                }
            }
        }
        return returnValue;
    }
    
    
    /**
     * On Selecting Add at the End of Add Host Page.
     * @return true if no errors are reported false otherwise.
     */
    public boolean validate()
    {
        // Fixed to step 2; step 1 is reached only through validate(int).
        int step = 2;
        return validate(step);
    }
    public void agentDeployTest()
    {
        
        // Runs one deployment through the AgentDeploy API with fixed inputs and a single named
        // credential for both the install user and root. The status is printed once, without
        // waiting for completion.
        try
        {
            EMCredentialReferenceForCredName namedCreds = 
                EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred("sysman","agentuser",null,null);
            AgentDeployInputs agentDeployInputs = AgentDeployManager.createRemoteHostInfo();
            agentDeployInputs.setHostName("host1.example");
            agentDeployInputs.setPlatformId(46);
            agentDeployInputs.setInstallBaseDirectory("/scratch/installbaseDir");
            agentDeployInputs.setInstanceDirectory("/scratch/installbaseDir/agent_inst");
            agentDeployInputs.setInstallUserNamedCredentialReference(namedCreds);
            agentDeployInputs.setRootCmd("/usr/local/bin/sudo");
            agentDeployInputs.setRootUserNamedCredentialReference(namedCreds);
            AgentDeploy agentDeploy = AgentDeployManager.createAgentDeployer();
            String sessionId = agentDeploy.execute(agentDeployInputs);
            AgentDeploymentResults agResults = agentDeploy.getStatus(sessionId);
            System.out.println("STATUS "+ agResults.getAgentDeploymentStatus());
        }
        catch (AgentDeployException e)
        {
            e.printStackTrace();
        }
        catch (EMCredentialException e)
        {
            e.printStackTrace();
        }

    }
    
    
    /**
     * Runs a deployment through the agent deploy API with inputs read from a
     * properties file and polls its status until it is no longer in progress.
     * 
     * @return null
     */
    public String startDeployAPI()
    {
        
    
        try
        {
            // The platform list is fetched on a first deployer and not kept; the deployment itself
            // runs on a second deployer created below.
            AgentDeploy agDeploy1 = AgentDeployManager.createAgentDeployer();
            agDeploy1.getAgentPlatformList();
            EMCredentialReferenceForCredName namedCreds = 
                	EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred("sysman","agentuser",null,null);
                       
            AgentDeployInputs rinfo = AgentDeployManager.createRemoteHostInfo();
            Properties properties = new Properties( );
            // try-with-resources closes the stream even when load fails. An IOException reaches
            // the catch at the end, and the method returns null.
            try (FileInputStream in = new FileInputStream("/home/agentuser/ui.txt"))
            {
                properties.load(in);
            }
            Enumeration names = properties.propertyNames();
            while(names.hasMoreElements())
            {
            	// Only host, installdir, platformId, rootCmd, sessionName and instanceDir are
            	// used; other keys are printed and ignored. A non-numeric platformId throws
            	// NumberFormatException, which no catch here handles.
            	String name = (String) names.nextElement();
            	String val = properties.getProperty(name);
            	System.out.println("AD Property" + name + " Value" + val);
            	if(val != null)
            		val = val.trim();
            	if(name.equals("host"))
            		rinfo.setHostName(val);
            	if(name.equals("installdir"))
            		rinfo.setInstallBaseDirectory(val);
            	if(name.equals("platformId"))
            		rinfo.setPlatformId(Integer.parseInt(val));
            	if(name.equals("rootCmd"))
            		rinfo.setRootCmd(val);
            	// The credential references are set on every pass with the same values, so they
            	// are set only when the file holds at least one property.
            	rinfo.setInstallUserNamedCredentialReference(namedCreds);
            	rinfo.setRootUserNamedCredentialReference(namedCreds);
            	if(name.equals("sessionName"))
            		rinfo.setDeploymentSessionName(val);
            	if(name.equals("instanceDir"))
            		rinfo.setInstanceDirectory(val);
            }
            AgentDeploy agDeploy = AgentDeployManager.createAgentDeployer();
            String sessionId = agDeploy.execute(rinfo);
            AgentDeploymentResults agResults = agDeploy.getStatus(sessionId);
            System.out.println("====STATUS "+ agResults);
            // Polls until the status is neither in progress nor not executed, sleeping five
            // seconds between polls. An interrupt is printed and polling continues.
            while(agResults.getAgentDeploymentStatus() == AgentDeploymentResults.AgentDeploymentStatus.AGENT_DEPLOYMENT_IN_PROGRESS ||
               agResults.getAgentDeploymentStatus() == AgentDeploymentResults.AgentDeploymentStatus.AGENT_DEPLOYMENT_NOT_EXECUTED)
            {
                 agResults = agDeploy.getStatus(sessionId);
                 agResults = agDeploy.getStatus(sessionId);
                 System.out.println("====STATUS "+ agResults);
                 try
                 {
                     Thread.sleep(5000);
                 }
                 catch (InterruptedException e)
                 {
                     e.printStackTrace();
                 }
           }
           
         }
        catch (AgentDeployException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (EMCredentialException e)
        {
            e.printStackTrace();
        }
    
        return null;   
    }
    public void showDialog(ActionEvent actionEvent)
    {
        // Warning confirmation built in the client locale from the bundle's question and answer
        // keys; the bundle name is also passed in the user data map.
        Locale locale = NLSUtil.getClientLocale();
        String rb = "oracle.sysman.core.agentpush.ui.rsc.AgentpushResourceBundleMsg";
        ConfirmationData data = new ConfirmationData(oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE.WARNING,
                                             rb, "ADD_HOST_CANCEL_QUESTION",
                                             "ADD_HOST_CANCEL_ANSWER", locale);
        
        HashMap map = new HashMap();
        map.put("resourcebundle","oracle.sysman.core.agentpush.ui.rsc.AgentpushResourceBundleMsg");
        data.setUserData(map);
       
        // The second argument names this bean. The class implements AdvConfirmationDlgListener,
        // whose handleConfirmation handles the reply.
        ConfirmationDlgUtil.showConfirmationDlg(data,"core_agentpush_navigationmanager");
    }
    
    public HashMap handleConfirmation(ActionEvent event, HashMap confirmData)
    {
        // Only the yes button aborts the session; any other component just logs. The returned map
        // is always empty.
        HashMap action = new HashMap();  
        if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
        {
            Logger.logS(" Handle Session Abort YES ...");
            DeploymentInProgressPageModel inSessionPageModel = (DeploymentInProgressPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_depinprogresspagemodel");
            Logger.logS("Handle Session Abort  " + inSessionPageModel.getSessionId());
           
            JNDIStatusManager mgr = null;
            try
            {
                 mgr =  JNDIStatusManager.getInstance(); 
            }
            catch (NamingException e)
            {
                Logger.logS("Unable to instantiate JNDI state manager");   
            } 
            // The session VO from JNDI is marked aborted and ended. Its progress message depends
            // on the install kind, checked in this order: remote install, remote agent install,
            // then add host.
            ModelDeploySessionVo mdlDepSessVo =  mgr.getModelDeploySessionVo(inSessionPageModel.getSessionId());
            mdlDepSessVo.setSessionAborted(true);
            mdlDepSessVo.setSessionEnded(true);
            if(mdlDepSessVo.getUiBean().isRemoteInstall())
                mdlDepSessVo.setProgressBarMessage(ApplicationUtils.getStringFromResource("ADD_REMOTEHOST_SESSION_CANCELLED"));
            else if(mdlDepSessVo.getUiBean().isRemoteAgentInstall())
            	mdlDepSessVo.setProgressBarMessage(ApplicationUtils.getStringFromResource("INSTALL_REMOTE_AGENT_ON_HOST_CANCELLED"));
            else
                mdlDepSessVo.setProgressBarMessage(ApplicationUtils.getStringFromResource("ADD_HOST_SESSION_CANCELLED"));

            // The page is refreshed from the updated VO before the repository write below.
            DeploymentInProgressListener progressListener = (DeploymentInProgressListener)AdfUtil.resolveVariable("core_agentpush_depinprogresslistener");
            inSessionPageModel.populateCurrentSessionData();
            progressListener.refreshPage();
            
            Logger.logS("Updating the repository after sesson cancel ");
            // Persists the bean and the aborted session VO, passing true as the first argument to
            // updateUIBeanAndDepSessionVoInRepos.
            ApplicationUtils.updateUIBeanAndDepSessionVoInRepos(true, mdlDepSessVo);
        }
        else
        {
            Logger.logS("NO ...");
        }
        return action; 
    }
}
