/*
 * Handles the role-creation page of privilege analysis, reading the role model from view scope on
 * each event. A policy change stores the new name and reloads the model content. Opening the
 * credentials popup sets the model's current-user flag and sets up its credential segment bean for
 * the target. Confirming the create-role dialog commits through the no-argument commitRoleCreate
 * or through a connection opened with the entered credential, chosen by that flag. It then shows
 * the result, listing any left-out privileges, and navigates to the policy list with the target
 * name and type.
 */
package oracle.sysman.db.pa.ui;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.audit.DbUtil;
import oracle.sysman.db.pa.model.PrivilegeAnalysisRoleModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class PrivilegeAnalysisRoleView
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance(PrivilegeAnalysisRoleView.class);
	
	
	public PrivilegeAnalysisRoleModel getModel()
	{
		// Same view-scope name that PrivilegeAnalysisRolePageModel uses as its key, but resolved
		// here only by EL evaluation, without the EMObjectUtil lookup.
		PrivilegeAnalysisRoleModel roleModel = (PrivilegeAnalysisRoleModel) AdfUtil.evaluateExpression(
	            "#{viewScope.db_pa_role_model}", PrivilegeAnalysisRoleModel.class);
		
		return roleModel;
	}
	
	
    public PrivilegeAnalysisRolePageModel getPageModel() {
    	// The page model lives under its own view-scope entry, separate from the role model.
    	PrivilegeAnalysisRolePageModel rolePageModel = (PrivilegeAnalysisRolePageModel) AdfUtil.evaluateExpression("#{viewScope.db_pa_role_pageModel}", PrivilegeAnalysisRolePageModel.class);
		return rolePageModel;    	
    }

	/**
     * This is the value change listener bound to the value of
     * the PolicyName selection dropdown.
     * 
	 * @param valueChangeEvent	
	 */
	public void onPolicyNameChange( ValueChangeEvent valueChangeEvent )
	{
		PrivilegeAnalysisRoleModel roleModel = getModel();
		// The new value is cast to String, so the dropdown must submit string values;
		// initializeContent runs after the name is stored so the content is loaded for the newly
		// chosen policy.
		roleModel.setPolicyName((String)valueChangeEvent.getNewValue());
		roleModel.initializeContent();
	}
	
	
	/**
	 * Get the privilege analysis message bundle for the client locale.
     */
	public ResourceBundle getBundle() {
		// Uses the client locale, while PrivilegeAnalysisRolePageModel loads the same bundle with
		// its own getLocale().
		Locale locale = NLSUtil.getClientLocale();       
		String rb = "oracle.sysman.db.pa.ui.DbPrivilegeAnalysisMsg";
		ResourceBundle resourceBundle = ResourceBundle.getBundle(rb,locale);
		return resourceBundle;
	}
	
	
	/**
	 * This is the popupFetch listener associated with the credentials popup;
	 * it sets up the credential segment bean.
	 *   
	 * @param popupFetchEvent
	 */
	public void onCredsPopupLaunch(PopupFetchEvent popupFetchEvent) {		
        PrivilegeAnalysisRoleModel roleModel = getModel();
		
		// onCreateRoleCommitDialog reads this flag to pick between the no-argument commit and the
		// commit over a credential-based connection.
		roleModel.setCurrentUser(true);
		EMCredsSegmentBean credsSegmentBean = roleModel.getCredsSegmentBean();
        try {
        	credsSegmentBean.setAuthenticatingTargetType(roleModel.getTargetType());		
            credsSegmentBean.setTarget(roleModel.getTargetName(), roleModel.getTargetType());
            credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            credsSegmentBean.setShowSaveDetails(false);            
            credsSegmentBean.setInstruction("");          
            credsSegmentBean.setShowBorder(true);
            credsSegmentBean.setTitle("");
            credsSegmentBean.setStripeName("TARGETS");
            credsSegmentBean.setSearchByCredName(true);
            credsSegmentBean.setSearchByCredSet(true);
            credsSegmentBean.setNewCredAllowed(true);  
            // Called after every setter so that the settings above are applied to the segment.
            credsSegmentBean.applyInputSettings();
            
            
        } catch (EMCredentialException e) {
            // The failure is logged and reported to the user together with its cause.
            s_log.error("Unable to populate the credential segment bean :"+ e.getMessage());
            // The user message carries the exception's localized text as detail, and the original
            // exception is kept as the cause.
            EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage("Unable to populate the credential segment bean"), new LocalizedMessage(e.getLocalizedMessage()));
            throw new EMApplicationException(appMsg, e);
        }
		
	}
	
	/**
	 * This is the dialog listener used on the create role confirmation dialog.
	 * On OK it creates the role, shows the result and navigates to the policy list.
     * 
	 * @param dialogEvent	
	 */
	public void onCreateRoleCommitDialog(DialogEvent dialogEvent)
	{		
		PrivilegeAnalysisRoleModel roleModel = getModel();
		// Stays null on the current-user path, so the finally block then passes null to
		// JDBCUtil.close.
		EMConnection conn=null;
		
		Locale locale = NLSUtil.getClientLocale();       
		String rb = "oracle.sysman.db.pa.ui.DbPrivilegeAnalysisMsg";
		ResourceBundle resourceBundle = ResourceBundle.getBundle(rb,locale);
	    String msgId=null;
	    
		DialogEvent.Outcome outcome = dialogEvent.getOutcome();
		dialogEvent.getOutcome();
		

		
		// Any other outcome, such as cancel, returns without committing, showing a message or
		// navigating.
		if(outcome.equals(oracle.adf.view.rich.event.DialogEvent.Outcome.ok))
		{	
			try
			{
				
				HashMap<String,String> excludedPrivileges = null;
				if(roleModel.isCurrentUser())
				{	
					// The returned map pairs each privilege left out of the new role with a value
					// shown beside it; null or empty means nothing was left out.
					excludedPrivileges = roleModel.commitRoleCreate();
				}	
				else
				{	
					EMCredsSegmentBean credsSegmentBean = roleModel.getCredsSegmentBean();
		    		EMCredentialReference credsReference = credsSegmentBean.getCredentialReference();
		    		EMCredential emCreds = credsReference.getCredential();
					// The connection is opened with the credential taken from the segment bean's
					// credential reference.
					conn = DbUtil.getTargetConnection(roleModel.getTargetType(),roleModel.getTargetName(),emCreds);
					excludedPrivileges = roleModel.commitRoleCreate(conn);
					
				}
				// With nothing excluded, only the role name fills {0} of the success message.
				if(excludedPrivileges == null || excludedPrivileges.size() == 0)
				{
					String key = "ROLE_CREATED_SUCCESSFULLY_MSG";
					Object[] args = {roleModel.getRoleName()};
					msgId = resourceBundle.getString(key);
	    			MessageFormat msgFmt = new MessageFormat(msgId,NLSUtil.getClientLocale());  
	    			String msg = msgFmt.format(args);
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Role created successfully.", msg, true);
				}	
				else
				{
					String key = "ROLE_CREATED_BUT_NOTINCLUDED_PRIVS";
					Object[] args = {roleModel.getRoleName(),null};
					Iterator<String> keys = excludedPrivileges.keySet().iterator();
					// Builds an HTML ordered list for {1}; for a map {A=x, B=y} it yields
					// "<br><ol><li>A:x</li><li>B:y</li></ol>", with entries in HashMap iteration
					// order rather than insertion order.
					String mapString = "<br><ol>";
					while(keys.hasNext())
					{
						String keyPriv = keys.next();
						mapString += "<li>"+keyPriv+":"+excludedPrivileges.get(keyPriv)+"</li>";
						
					}
					mapString += "</ol>";
					args[1] = mapString;
					msgId = resourceBundle.getString(key);
	    			MessageFormat msgFmt = new MessageFormat(msgId,NLSUtil.getClientLocale());  
	    			String msg = msgFmt.format(args);
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Role created successfully.", msg, true);					
				}	
			}
			catch (EMCredentialException ece) {
	        	// All three handlers format ERROR_CREATE_ROLE_SCRIPT with the policy name as {0}
	        	// and rethrow. This one uses getMessage for the detail and attaches no cause; the
	        	// others use getLocalizedMessage and keep the cause.
	        	s_log.error("Unable to create role based on privilege analysis result :"+ ece.getMessage());
	        	String key = "ERROR_CREATE_ROLE_SCRIPT";
	        	msgId = resourceBundle.getString(key);
				MessageFormat msgFmt = new MessageFormat(msgId,NLSUtil.getClientLocale());
				Object[] args = {roleModel.getPolicyName()};
				String msg = msgFmt.format(args);
	    		EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(ece.getMessage()));
	    		throw new EMApplicationException(appMsg); 
	        	
	        }
	        catch (SQLException sqle) {
	        	s_log.error("Unable to create role based on privilege analysis result :"+ sqle.getMessage());
	        	String key = "ERROR_CREATE_ROLE_SCRIPT";
	        	msgId = resourceBundle.getString(key);
				MessageFormat msgFmt = new MessageFormat(msgId,NLSUtil.getClientLocale());
				Object[] args = {roleModel.getPolicyName()};
				String msg = msgFmt.format(args);
	    		EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(sqle.getLocalizedMessage()));
	    		throw new EMApplicationException(appMsg,sqle);	        	
	        }
            catch (Exception e) {
	        	// The credential and SQL failures are caught first, so this handler only receives
	        	// the remaining exception types.
	        	s_log.error("Unable to create role based on privilege analysis result :"+ e.getMessage());
	        	String key = "ERROR_CREATE_ROLE_SCRIPT";
	        	msgId = resourceBundle.getString(key);
				MessageFormat msgFmt = new MessageFormat(msgId,NLSUtil.getClientLocale());
				Object[] args = {roleModel.getPolicyName()};
				String msg = msgFmt.format(args);
	    		EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(e.getLocalizedMessage()));
	    		throw new EMApplicationException(appMsg,e);	            	
	        }
	        finally
	        {
	            // Runs whether the commit succeeded or threw, so a connection opened on the
	            // credential path is closed before the exception leaves the method.
	            JDBCUtil.close(conn);      	
	        }				
			
			
		    // Reached only when the commit succeeded, because every catch block rethrows.
		    FacesContext context = FacesContext.getCurrentInstance();
	    	
	        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
	        // Target name and type are passed to the policy list page through the inter-page
	        // message bean before navigating by the outcome name.
	        Map params = ipmBean.getParams();
	    	params.put("target",              roleModel.getTargetName());
	    	params.put("type",                roleModel.getTargetType());	    
	        context.getApplication().getNavigationHandler().handleNavigation(context,null,"goto_db-pa-policyList");			

		}
		
		
    }


}
