package oracle.sysman.core.ip.view.bip;

import java.sql.Connection;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.ip.model.bip.BIPTreeModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emctl.commands.BIPCommands;
import oracle.sysman.eml.ip.bip.gcha.BIPHAMBeanException;
import oracle.sysman.eml.ip.bip.gcha.BIPHANotAvailableException;
import oracle.sysman.eml.ip.bip.gcha.BIPHAUtils;
import oracle.sysman.sdkImpl.core.ip.model.bip.BIPJpsAuth;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * The tree view
 *<br><br>
 */
public class BIPTreeView {
	  private TreeModel m_treeModel = null;
	  private boolean m_enteredRenderResponsePhase = false;
	  private boolean m_enteredRenderResponsePhaseReturnCode = false;
	  private String m_isUserAuthorized = null;
	  private String m_errorMessage = "";
	  private String m_errorDetail = "";
	  private String m_bipHomePage = "";
	  private String m_bipHttpHostPort = "";
	  private String m_bipHttpsHostPort = ""; 
	  private String m_bipExceptionMsg = "";
	  private List<String> m_errorTroubleShootingMessages;
	  private static Logger s_log = Logger.getLogger(BIPTreeView.class);
	  private boolean m_hasDoneCheck = false;
	  private boolean m_stateChanged = false;

	/**
	 * The constructor
	 */
	public BIPTreeView() {
		super();
	}

	   public void setTreeModel(TreeModel treeModel)
	   {
	     this.m_treeModel = treeModel;
	   } // setTreeModel
	   
	   public TreeModel getTreeModel()
	   {
		   // Clearing the model once per render-response phase forces one rebuild for the new
		   // request, however many times the getter is called.
		   if(FacesContext.getCurrentInstance().getRenderResponse())
		    {          
		      /*
		       * During the "RENDER RESPONSE" phase (about to render), make sure 
		       * the tree model is rebuilt if it hasn't been already (it will be
		       * done only once, regardless of the number of times this 
		       * method is called).
		       */      

		      if(!this.m_enteredRenderResponsePhase)
		      {
		        this.m_enteredRenderResponsePhase = true;
		        this.m_treeModel = null;
		      }
		    }       
	      // m_stateChanged is set by getReturnCode after a model reset.
	      if(this.m_treeModel == null || this.m_stateChanged)
	      {
	    	this.m_stateChanged = false;
	        setTreeModel(_createTreeModel());
	      }

	      return this.m_treeModel;	 
	   }      // getTreeModel
	   

	   public String getBipHomePage()
	   {	   
	     return this.m_bipHomePage;
	   }

	   /**
	    * Any failure getting the status counts as down.
	    */
	   public static boolean isBIPUp(){
	      boolean isbipUp = false;
	      //use emctl command to retrieve BIP status
	      try{
	      isbipUp = BIPCommands.isBIPUP(s_log);
	      }catch (Exception e) {
	    	  String errMsg = "BIP: View Exception retrieving status: " +e;
	    	  s_log.warning(errMsg);

	      }
	      return isbipUp;
	   }
	   
	   
	   public String getMessageUnAvailable() {
		    String resMessage = null;
		    Locale locale = Locale.getDefault();
		    // May be null when the system property is not set.
		    String instanceHome = System.getProperty("INSTANCE_HOME");
		    ResourceBundle rb =
		      ResourceBundle.getBundle("oracle.sysman.core.ip.view.CoreIpUiMsg",
		                               locale);
		    //if BIP is not registered with GCHA return message 
		    //saying that Enterprise Manager Configuration Assistant needs to discover BI Publisher.
		    try {
		      if (!BIPHAUtils.isBIPRegistered(s_log, instanceHome)) {
		        resMessage = rb.getString("ERR_BIP_UNREG");
		      } else {
		        resMessage = rb.getString("ERR_BIP_CONFIG");
		      }
		      //if GCHA throws exception return message BI NOT AVAILBLE
		    } catch (BIPHANotAvailableException| BIPHAMBeanException e) {
		      resMessage = rb.getString("ERR_BIP_ERROR");
		      s_log.warning("BI Publisher is currently not available: " +e);
		    }
		    return resMessage;
		  }
	   	   
	   
	   public String getReturnCode()
	   {
		    boolean isUp = false;
		    String returnCode = null;
		    if(FacesContext.getCurrentInstance().getRenderResponse())
		    {          
		      /*
		       * During the "RENDER RESPONSE" phase (about to render), 
		       * throw out the cached isUserAuthorized variable once so it gets
		       * recalculated on-demand. Since we are in a new request cycle 
		       * at this point, don't reuse the cached permission from old cycle.         
		       */
		      if(!this.m_enteredRenderResponsePhaseReturnCode)
		      {
		    	this.m_enteredRenderResponsePhaseReturnCode = true;
		    	this.m_isUserAuthorized = null;
		      }
		    }
		    
		    BIPTreeModel treeModel = BIPTreeModel.instance();
		    returnCode = treeModel.getReturnCode();
		    // The status check and possible reset run once per bean instance; later calls reuse
		    // the model's stored return code.
		    if (!this.m_hasDoneCheck) {
		      isUp =  isBIPUp();
		      // Throws if the model's return code is null.
		      boolean isReturnCodeBIP_SUC= returnCode.equals("BIP_SUC");
		      // Both flags are already computed, so the non-short-circuit & only combines them.
		      if ((isUp&isReturnCodeBIP_SUC)==false) {
		            /*
		             * BIP is down or the model is not in a successful state: 
		             * reset the model so the tree is rebuilt from a fresh snapshot.
		             */
		        treeModel.reset();
		        // Makes the next getTreeModel call rebuild the tree from the reset model.
		        this.m_stateChanged = true;
		      }
		      this.m_hasDoneCheck = true;
		    }
		    m_bipHomePage = treeModel.getBIPHomePage();
		    m_bipHttpHostPort  = treeModel.getBIPHttpHostPort();
		    m_bipHttpsHostPort = treeModel.getBIPHttpsHostPort();

		    //check if user is authorized to access BIP when tree model is initialized
		    determineIfUserIsAuthorized(treeModel);
		    // Authorization failure takes precedence over any other model return code.
		    if(!"BIP_SUC".equals(m_isUserAuthorized))
		      return m_isUserAuthorized;
		    if(!"BIP_SUC".equals(returnCode))
		    {
		      returnCode = treeModel.getReturnCode();
		      if(!"BIP_SUC".equals(returnCode))
		      {
		        if("ERR_BIP_INTERNAL_ERROR".equals(returnCode))
		        {
		          this.m_errorMessage = treeModel.getInternalErrorCodeMessage();
		          this.m_errorDetail  = treeModel.getInternalErrorDetail();
		          this.m_bipExceptionMsg  = treeModel.getBipExceptionMsg();
		          this.m_errorTroubleShootingMessages = treeModel.getInternalErrorCodeTroubleshooting();
		        }
		        return returnCode;
		      }
		    }
		   
		    return "BIP_SUC";  
	   }           

	   private void determineIfUserIsAuthorized(BIPTreeModel treeModel) {
		    // Cached until the first render-response call to getReturnCode clears it.
		    if(m_isUserAuthorized == null){
		      m_isUserAuthorized = "BIP_SUC";
		      String returnCode = treeModel.getReturnCode();
		      // Access is only checked when the model is usable. Any other return code leaves the
		      // user treated as authorized, so the configuration error is reported instead.
		      if("BIP_SUC".equals(returnCode) || 
		        "ERR_BIP_INTERNAL_ERROR".equals(returnCode))
		      {
		        try
		        {
		          EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		          String emUser = sc.getEMUser();
		          HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
		          Connection conn = EMExecutionContext.getExecutionContext().getConnection();
		          
		          if(!(BIPJpsAuth.isUserEnabledForBIP(conn, request, emUser)))
		            m_isUserAuthorized = "ERR_BIP_USERNOTAUTH";	
		        }catch(Exception e){
		          // Any failure while checking access is treated as not authorized.
		          m_isUserAuthorized = "ERR_BIP_USERNOTAUTH";
		          s_log.warning("Exception when trying to determine BIP access for user: " +e);
		        }
		      }
		    }
		  }
	   
		  /**
		   * Is user not authorized to view BIP content?
		   */
	  public boolean getIsUserNotAuthorized()
	   {
	    BIPTreeModel treeModel = BIPTreeModel.instance();
	    return getIsUserNotAuthorized(treeModel);
	   }

	   public boolean getIsUserNotAuthorized(BIPTreeModel treeModel)
	   {
	    // An unconfigured BIP is reported through its own message, so it never also counts as an
	    // authorization failure.
	    if(getIsNotConfigured(treeModel))
	      return false;

		    determineIfUserIsAuthorized(treeModel);
		    return "ERR_BIP_USERNOTAUTH".equals(m_isUserAuthorized);
	   }
	 

	   public boolean getIsNotConfigured() {
	    BIPTreeModel treeModel = BIPTreeModel.instance();
	    return getIsNotConfigured(treeModel);	    
	   }

	   public boolean getIsNotConfigured(BIPTreeModel treeModel)
	   {
	      return "ERR_BIP_CONFIG".equals(treeModel.getReturnCode());
	   }

	   public String getTargetFrame()
	   {
	    // In test mode the link opens in the same frame, otherwise in the window named "BIP".
	    if(BIPTreeModel.instance().isTestMode())
	      return "_self";
	    else
	      return "BIP";
	   }
	   
	   private TreeModel _createTreeModel(){
		    // ChildPropertyTreeModel reads each node's children from its "children" property.
		    return new ChildPropertyTreeModel(BIPTreeModel.instance().getRootNodes() , "children");
		  }
	   
	  public String getErrorMessage() {
	      return m_errorMessage;
	  }
	  
	  public List<String> getErrorTroubleShootingMessages(){
		  return m_errorTroubleShootingMessages;

	  }

	  public String getErrorDetail() {
	      return m_errorDetail;
	  }
	  public String getBipExceptionMsg(){
      	  return m_bipExceptionMsg;
	  }

	public boolean getShowBIPAppInfoMsg()
	{
	  /*
	   * Determine whether or not to show see BI publisher application info message
	   * "If the required BI Publisher folders do not exist in the Enterprise Manager home page, 
	   *  you must wait for these folders to be discovered. Access application information in 
	   *  BI Publisher to check that all of your BI Publisher folders are present and, if necessary, 
	   *  contact your BI Publisher administrator."
	   *  Basically only EM users with at least EM_BIP_ADMINISTRATOR/EM_BIP_AUTHOR priviledge
	   *  are shown message 
	   */    
	  boolean allowed = false;
	  Locale locale = Locale.getDefault();
	  ResourceBundle.getBundle("oracle.sysman.sdkImpl.core.ip.model.SdkcoreIpPublicModelMsg",locale);    
	  try
	  {
	    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
	    String emUser = sc.getEMUser();
	    HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
	    Connection conn = EMExecutionContext.getExecutionContext().getConnection();
	    // Either the author or the administrator privilege is enough. Any exception leaves the
	    // result false, hiding the message.
	    if(BIPJpsAuth.isUserEnabledForBIPPriv(conn, request, emUser, "EMBIPAuthor")
	      ||BIPJpsAuth.isUserEnabledForBIPPriv(conn, request, emUser, "EMBIPAdministrator")){
	    allowed = true;
	    }
	  }
	  catch(Exception e)
	  {
	    String errMsg = "Exception when trying to determine privileges for user"+e;
	    s_log.info(errMsg);
	  }
	  return allowed;
	}

	/*
	 * The Destination map massages user-provided destination path into one that 
	 * addresses the BIP host right off.   
	 */
	public Destination getDestination() 
	{
	  return this.m_destination;
	}

	private Destination m_destination = new Destination();

	public class Destination extends FunctorMap
	{

	  /*
	   * Map specifically for the "destination" attribute of output.bip component
	   */
	  public Object get(Object o)
	  {
	    // Null destinations stay null and do not fall back to a key.
	    if(o == null)
	    {
	      s_log.finest("Destination is null, returning null");
	      return null;
	    }

	    String key = null;

	    try
	    {
	      key = o.toString();
	    }
	    catch(IllegalArgumentException e)
	    {
	      /*
	       * Carry on without setting the key string, in which case the 
	       * null return below is fired.
	       */
	      s_log.finest("Invalid destination string:" +o+" returning null");
	    }
	    finally
	    {
	      // A return inside finally ends the method here whenever no key string could be obtained.
	      if(key == null)
	      {
	        s_log.finest("Destination is null, returning null");
	        return null;
	      }
	    }

	    String value = null;

	    try
	    {
	      int idx = key.indexOf("//");
	      // If nothing follows the host, idxloc is -1 and substring throws; the catch below then
	      // leaves value null, so the original key is returned.
	      int idxloc = key.indexOf("/", idx + "//".length());

	      String loc = key.substring(idxloc);

	      HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();

	      // The host:port fields are only filled by getReturnCode; before that call they are
	      // empty, and just the path is returned.
	      if(request.isSecure())
	        value = m_bipHttpsHostPort + loc;
	      else
	        value = m_bipHttpHostPort  + loc;        
	    }
	    catch(Exception e)
	    {
	      s_log.finest("Exception massinging destination " +o.toString() +": " +e);
	    }

	    /*
	     * Upon mapping failure, fall-back to app-provided destination value
	     */
	    if(value == null)
	      value = key;

	    return value;
	  }
	}
}
