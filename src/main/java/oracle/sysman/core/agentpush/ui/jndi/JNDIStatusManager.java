/*
 * Keeps each deployment session's state in a JNDI naming context so the agent push UI can find it
 * again on later requests. One shared instance holds an InitialContext and makes sure the base
 * subcontext exists. Session ids become names by replacing '.' with '_', and all lookup, bind,
 * rebind and unbind calls run while holding one lock object. getModelDeploySessionVo looks in that
 * context first; on a miss it rebuilds the session from DeployState.xml and ui.xml, fetching them
 * from the repository when needed, and binds the result back. getUIBeanFromJNDI builds on it and
 * refills host credentials from credential profiles.
 */
package oracle.sysman.core.agentpush.ui.jndi;

import java.io.File;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingException;

import oracle.sysman.core.agentpush.ui.datastore.DeployStateAdapter;
import oracle.sysman.core.agentpush.ui.datastore.ModelDeploySessionVo;
import oracle.sysman.core.agentpush.ui.datastore.RemoteHostsInfo;
import oracle.sysman.core.agentpush.ui.datastore.SessionVOAccessAndStore;
import oracle.sysman.core.agentpush.ui.datastore.UIAdapter;
import oracle.sysman.core.agentpush.ui.datastore.UserInputsBean;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * Entry point for storing and loading per-session JNDIState objects; callers normally reach it
 * through getInstance.
 */
public class JNDIStatusManager {
	

	/**
	 * Lazily created shared instance; it is set only by getInstance.
	 */
	private static JNDIStatusManager _me = null;
    private static final String BASECONTEXT = "EMAgentPushDeploy";
    private NameParser _np = null;
    private Name _baseName = null;
    /**
     * Monitor that serializes the context operations in this class so that a lookup followed by a
     * bind or rebind is not interleaved with another thread's.
     */
    private Object _lock = null;
    private InitialContext _ic = null;
    
    /**
     * Opens the initial context and ensures BASECONTEXT exists. Any NamingException other than an
     * already bound name is passed to the caller, and no instance is produced.
     */
    public JNDIStatusManager() throws NamingException {
		super();
		
		_ic = new InitialContext();
		// Creates the subcontext each time an instance is built. If the naming provider already
		// holds it, the existing one is used.
		try {
			_ic.createSubcontext(BASECONTEXT);
		} catch (NameAlreadyBoundException nabe) {
			Logger.logS("BASECONTEXT already bound: " + BASECONTEXT);
		}
		// The parser obtained here is the same kind that the lookup methods fetch again for each
		// id.
		_np = _ic.getNameParser(BASECONTEXT);
		_baseName = _np.parse(BASECONTEXT);
		Logger.logS("Step.1: BASECONTEXT: " +  BASECONTEXT + " _baseName: " + _baseName);
		_lock = new Object();
}
	
	/**
	 * Synchronized, so concurrent first calls build only one instance. If the constructor throws,
	 * _me stays null and the next call tries again.
	 */
	public final static synchronized JNDIStatusManager getInstance() throws NamingException {
		if (_me == null)
			_me = new JNDIStatusManager();
		return _me;
	}

	 /**
	  * Clears all six credential fields on every remote host first, so nothing left over from an
	  * earlier run survives. It then fills them from the normal profile and after that from the
	  * root profile. For example, a normal profile yielding [u, p, k] gives user u, password p,
	  * key k and root-script password p. A root profile yielding [root, rp, rk] then replaces only
	  * the three root-script fields.
	  */
	 public void updateCredentialProperties(UserInputsBean uiBean) {
			List<RemoteHostsInfo> remoteHostsInfo = uiBean.getRemoteHostInfo();
			for (RemoteHostsInfo r :  remoteHostsInfo) {
				r.setUserName("");
				r.setPassword("");
				r.setPasswordToRunRootScripts("");
				r.setPrivateKey("");
				r.setUserToRunRootScripts("");
				r.setPrivateKeyToRunRootScripts("");
				
				// first b'coz if both profiles are same - pwd set by VT user should have the higher priority
				if ((r.getCredentialProfile() != null) && !(r.getCredentialProfile().trim().equals(""))) {
					EMCredentialReference credProf = ApplicationUtils.getCredRefForCredProfile(r.getCredentialProfile());
					if (credProf != null) {
						// Index 0 is used as the user name, 1 as the password and 2 as the private
						// key; the root branch below reads the array the same way.
						String [] userNamePasswordPrivateKey = ApplicationUtils.getUserNameFromCredReference(credProf);	
						r.setUserName(userNamePasswordPrivateKey[0]);
						r.setPassword(userNamePasswordPrivateKey[1]);
						r.setPrivateKey(userNamePasswordPrivateKey[2]);
						r.setPasswordToRunRootScripts(userNamePasswordPrivateKey[1]);
					}
					else 
						Logger.logS("Unable to retrieve Credential reference for profile " + r.getCredentialProfile());
				}
				
				if ((r.getRootCredentialProfile() != null) && !(r.getRootCredentialProfile().trim().equals(""))) {
					Logger.logS("Root Credential profile is not null - VT case ");
					
					EMCredentialReference rootProf = ApplicationUtils.getCredRefForCredProfile(r.getRootCredentialProfile());
					if (rootProf != null) {
						
						String [] rootUserNamePasswordPrivateKey = ApplicationUtils.getUserNameFromCredReference(rootProf);	
						r.setUserToRunRootScripts(rootUserNamePasswordPrivateKey[0]);
						r.setPasswordToRunRootScripts(rootUserNamePasswordPrivateKey[1]);
						r.setPrivateKeyToRunRootScripts(rootUserNamePasswordPrivateKey[2]);
						// The root-user flag is set only when the root profile's user equals the
						// system property. If that property is unset, getProperty returns null and
						// equals gives false. The flag is never reset to false here.
						if ((r.getUserToRunRootScripts() != null) && (r.getUserToRunRootScripts().equals(System.getProperty("oracle.sysman.prov.agentpush.rootUserName")))) {
							Logger.logS("User has set the direct root credentials ");
							r.setRunRootScriptsUsingRootUser(true);
						}
					}
					else 
						Logger.logS("Unable to retrieve Credential reference for root profile " + r.getRootCredentialProfile());
				}
			}
	 }


	
	/**
	 * Returns null when no session object can be found or rebuilt, or when it carries no UI bean.
	 * Otherwise the credentials are refreshed on the bean before it is returned, because they are
	 * recomputed from the profiles on every call.
	 */
	public UserInputsBean getUIBeanFromJNDI(String sessionId) {
		Logger.logS("Inside getUIBeanFromJNDI");
		UserInputsBean uiBean =  null;
		ModelDeploySessionVo modelDepVo = getModelDeploySessionVo(sessionId);
		if (modelDepVo != null) {
			uiBean = modelDepVo.getUiBean();
			if (uiBean == null) {
				Logger.logS("Unable to retrieve uiBean from modelDeplVo");
			}
			else {
				Logger.logS("Updating Credinfo for retry/continue cases from session page . ");
				updateCredentialProperties(uiBean);
			}
		}

		return uiBean;
	}
	
	
	
	
	/**
	 * Gives model view object
	 * <P>Method to retrive model view object from JNDI cache
	 * 
	 *@param sessionId
	 *			 ID of which the model view object is required 
	 *@return ModelDeploySessionVo
	 *			Model view object
	 *@throws None 
	 */
	
	public ModelDeploySessionVo getModelDeploySessionVoFromCache(String sessionId) {
		// Unlike getModelDeploySessionVo, this looks only in the naming context and never falls
		// back to the session files or the repository.
		JNDIState js = null;
		Logger.logS("getModelDeploySessionVoFromCache : Retrieving model view object");		
		ModelDeploySessionVo deploySessionVo = null;
		try{
			js=getJNDIState(sessionId);
			Logger.logS("found js for session  id : "+ sessionId);
			deploySessionVo =js.getDeploySession_m();
			if(deploySessionVo==null){
				return deploySessionVo;
			}
			else{
				return deploySessionVo;
			}
		}catch(NamingException ne){
			Logger.logS("NamingException cannot find the depSessionVo in JNDI"+ne);
		}
	
		return deploySessionVo;
	
	}
	
	/**
	 * Same as the two-argument form without refreshing the aborted flag from the repository.
	 */
	public ModelDeploySessionVo getModelDeploySessionVo(String sessionId) {
		return getModelDeploySessionVo(sessionId, false);
	}
	
	public ModelDeploySessionVo getModelDeploySessionVo(String sessionId, 
			boolean updateSessionAborted) {
		JNDIState js = null;
		Logger.logS("Inside getModelDeploySessionVo");		
		ModelDeploySessionVo deploySessionVo = null;
		try{
			// Lookup throws for an unbound id; that is what sends control to the file-based
			// rebuild below.
			js=getJNDIState(sessionId);
			Logger.logS("@@@@@found js for session  id : "+ sessionId);
			deploySessionVo =js.getDeploySession_m();
			if(deploySessionVo!=null){
				return deploySessionVo;
			}
		}catch(NamingException ne){
			Logger.logS("@@@@@NamingException cannot find the depSessionVo in JNDI"+ne);
		}

		
		String sessRootDir = ApplicationUtils.getSessionRootDir(sessionId);
		// Both files are needed, so the repository fetch runs when either one is missing.
		if(!(new File(sessRootDir+File.separator+"DeployState.xml").exists()) || (!(new File(sessRootDir+File.separator+"ui.xml").exists()))){
			Logger.logS("ui.xml and deploystate.xml not found in file system hence retrieving it from repoository");
			SessionVOAccessAndStore sessionForXmls=new SessionVOAccessAndStore();
			sessionForXmls.getUIAndDeploystateXmls(sessionId);
			sessionForXmls.closeConnection();
			Logger.logS("Completed getting deploystate and ui xmls from repoository");
		}
		// Checked again after the fetch, because the repository may not have supplied both files.
		if((new File(sessRootDir+File.separator+"DeployState.xml").exists()) && (new File(sessRootDir+File.separator+"ui.xml").exists())){
			Logger.logS("ui.xml and deploystate.xml found in file system");
			
			// This object only seeds the adapter; it is replaced by the object the adapter builds
			// from DeployState.xml.
			deploySessionVo=new ModelDeploySessionVo(sessRootDir,null,sessionId);
			DeployStateAdapter deploystate=new DeployStateAdapter(deploySessionVo);
			deploySessionVo=deploystate.getModelDeploySessionVo(sessRootDir+File.separator+"DeployState.xml");
			Logger.logS("deploystate.xml converted to ModelDeploySessionVo ");
			UserInputsBean uibean = new UserInputsBean();
			UIAdapter uiAdpt2 = new UIAdapter(uibean);
			uibean=uiAdpt2.getUserInputsBean((sessRootDir+File.separator+"ui.xml"));
			Logger.logS("ui.xml converted to UserInputsBean ");
			deploySessionVo.setUiBean(uibean);
			// Marks the rebuilt session as needing a UI refresh, since it came from files rather
			// than from the live in-memory state.
			deploySessionVo.setWaitForUIRefresh(true);
			
			// The aborted flag is read from the repository only when the caller asks for it, which
			// costs an extra connection.
			if (updateSessionAborted) {
				Logger.logS("Updating sessionAborted ");
				
				SessionVOAccessAndStore sessionVoStore=new SessionVOAccessAndStore();
				boolean isSessionAborted = sessionVoStore.isSessionAborted(sessionId);
				sessionVoStore.closeConnection();
				
				deploySessionVo.setSessionAborted(isSessionAborted);
			}
			Logger.logS("Adding to JNDI state");
			// A failure to bind is only logged and the rebuilt object is still returned, so the
			// next call for this id rebuilds it from the files again.
			try{
				js=new JNDIState();
				js.setDeploySession_m(deploySessionVo);
				addJNDIState(sessionId,js);
				Logger.logS("Completed adding to JNDI state");
			}
			catch (NamingException ne){
				Logger.logS("@@@@@NamingException caught in getModelDeploySessionVo"+ne);
			}catch (Exception e){
				Logger.logS("@@@@@Exception caught in getModelDeploySessionVo"+e);
			}
			return deploySessionVo;
		}
		else{
			Logger.logS("Unable to retrieve ui.xml and deploystate.xml from repository. May be session id is invalid");
			return null;
		}
	}

	/**
	 * A null id or null state is ignored. An existing binding is replaced, and an absent one is
	 * created.
	 */
	public void addJNDIState(String inProgressBeanId, JNDIState js) throws NamingException {
		Logger.logS("JNDIStatusManager.addJNDIState entry");
        if (inProgressBeanId==null) {
            Logger.logS("JNDIStatusManager.addJNDIState inProgressBeanId is null");
            return;
        }
        if (js==null) {
            Logger.logS("JNDIStatusManager.addJNDIState JNDIState is null");
            return;
        }
        String agentN = inProgressBeanId.toString().replace('.', '_');
        Logger.logS("JNDIStatusManager.addJNDIState created name" + agentN);
        synchronized(_lock) {
            try {
                // Uses the plain string form of the name. Any exception from lookup, such as a
                // name not found, is taken to mean no previous state and falls through to bind.
                Object js2  = _ic.lookup(agentN);
                if (js2 != null) {
                    Logger.logS("JNDIStatusManager.addJNDIState FOUND EXISTING JNDIState for id :" + inProgressBeanId );
                    _ic.rebind(agentN, js);
                    return;
                }
            }
            catch (Exception ex) {
                 Logger.logS("JNDIStatusManager.addJNDIState no previous state found");
            }
            // Errors from bind, for example a name bound by another path in the meantime, are
            // passed to the caller.
            _ic.bind(agentN, js);
            Logger.logS("JNDIStatusManager.addJNDIState done binding");
        }
    }
 
	/**
	 * A null id is ignored. An unbound id makes lookup throw, and that NamingException is logged
	 * and rethrown to the caller.
	 */
	public void deleteJNDIState(String inProgressBeanId) throws NamingException {
		if (inProgressBeanId==null) {
            Logger.logS("JNDIStatusManager.deleteJNDIState beanID is null");
            return;
        }
		String agentN = inProgressBeanId.toString().replace('.', '_');
        JNDIState js = null;
        try {
            synchronized(_lock) {
                js = (JNDIState) _ic.lookup(agentN);
                if (js == null) {
                    Logger.logS("JNDIStatusManager.deleteJNDIState JNDI State not found for sessionId " + agentN);
                    return;
                }
                _ic.unbind(agentN);
                Logger.logS("JNDIStatusManager.deleteJNDIState deleted the sessionId " + agentN);
                
            }
        }
        catch (NamingException nex) {
            Logger.logS("JNDIStatusManager.deleteJNDIState NamingException JNDI State not found for sessionId " + agentN);
             throw nex;
        }
	}	
  
	/**
     * Checks to see whether there already exist JNDI State
     *
     * @param inProgressBeanId the id whose JNDI state is looked up
     *
     * @return true  when a JNDI state is bound for the id, false otherwise
     */
    public boolean hasJNDIState(String inProgressBeanId)
		throws NamingException {
		Logger.logS("JNDIStatusManager.hasJNDIState entry");
		// A blank id returns false without touching the context.
		if (inProgressBeanId==null || inProgressBeanId.trim().length()==0) {
            Logger.logS("JNDIStatusManager.hasJNDIState id " + inProgressBeanId + " $");
			return false;
		}
		// This method and updateJNDIState build the name in the '_' form used by add, get and
		// delete. So they address the same name that those methods bind.
		NameParser np = _ic.getNameParser(BASECONTEXT); 
		Name agentN = np.parse(inProgressBeanId.replace('.', '_'));
		try {
		    JNDIState js = null;
		    synchronized(_lock) {
    			js = (JNDIState) _ic.lookup(agentN);
                if (js == null) {
                    Logger.logS("JNDIStatusManager.hasJNDIState NO JNDI State found");
                    return false;
                }
                else {
                    System.out.println("JNDIStatusManager.hasJNDIState found JNDI State");
                    return true;                    
                }
            }

		}
		catch (NameNotFoundException nnfe) {
			nnfe.printStackTrace();
			return false;
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * No null check: a null id fails with NullPointerException at replace. An unbound id throws
	 * NamingException, which callers here treat as a cache miss.
	 */
	public JNDIState getJNDIState(String inProgressBeanId) 
		throws NamingException 
	{

		Logger.logS("JNDIStatusManager.getJNDIState entry");


		NameParser np = _ic.getNameParser(BASECONTEXT); 
		String tempId=inProgressBeanId.replace('.','_');
		Name agentN = np.parse(tempId );
		JNDIState js = null;
		synchronized(_lock) {
			 js = (JNDIState) _ic.lookup(agentN);
		}
		return js;
	}
	/**
	 * Only replaces a binding that already exists. A null argument is ignored, and a missing name
	 * is printed and swallowed, so no new binding is ever created here.
	 */
	public void updateJNDIState(String inProgressBeanId, JNDIState js)
		throws NamingException 
	{
		Logger.logS("JNDIStatusManager.updateJNDIState entry");
		if (inProgressBeanId==null || js == null) {
			Logger.logS("JNDIStatusManager.updateJNDIState id :" + inProgressBeanId + " js: " + js);
			return ;
		}
			
		// The parser and name are built inside the lock here, while hasJNDIState and getJNDIState
		// build them before taking it.
		synchronized(_lock) {
			NameParser np = _ic.getNameParser(BASECONTEXT); 
			Name agentN = np.parse(inProgressBeanId.replace('.', '_'));
			Logger.logS("JNDIStatusManager.updateJNDIState created name");
			try {
                JNDIState js2 = (JNDIState) _ic.lookup(agentN);
                if (js2 == null) {
                    Logger.logS("JNDIStatusManager.updateJNDIState NO JNDIState for this bean");
                    return;
                }
                _ic.rebind(agentN, js);
                Logger.logS("JNDIStatusManager.updateJNDIState updated JNDIState");
            }
            catch (NamingException e) {
                e.printStackTrace();
            }
		}	
	}
	/**
	 * Looks the key up exactly as given, without the '.' to '_' conversion. An id like "a.b" bound
	 * by addJNDIState as "a_b" is therefore found only by passing "a_b".
	 */
	public Object getJNDIValueForKey(String key) 
		throws NamingException 
	{
		Logger.logS("JNDIStatusManager.getJNDIValueForKey entry");
		NameParser np = _ic.getNameParser(key);
		np.parse(key);
		Object js = null;
		synchronized(_lock) {
			Logger.logS("JNDIStatusManager.getJNDIValueForKey ...trying with String...");
			js = _ic.lookup(key);
		}
		return js;
	}


}
