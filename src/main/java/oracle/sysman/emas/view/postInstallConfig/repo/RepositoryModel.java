/*
 * Backs a repositories page that shows file-based repositories in table emT:repoTable and
 * database-based ones in emT:repoTableDb, each with its own deregister toolbar button. The
 * deregister actions check the table selection and refuse to deregister the repository whose
 * target name matches the page's target. Otherwise they open a confirmation dialog. On Yes, the
 * nested listeners re-read the selection, call AllRepoModel to deregister, post a success message,
 * clear the transient target cache and refresh. They then return a goto action to the repositories
 * page, carrying the target name and type. The selection handler and the two isXxxDisabled getters
 * keep each button enabled only while its table has a selected row, and the getters at the end
 * describe the page target's farm domain.
 */
package oracle.sysman.emas.view.postInstallConfig.repo;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.postInstallConfig.repo.AllRepoModel;
import oracle.sysman.emas.model.postInstallConfig.repo.RepositoryInfo;
import oracle.sysman.emas.model.postInstallConfig.repo.RepositoryMModel;
import oracle.sysman.emas.rsc.postInstallConfig.PicMsg;
import oracle.sysman.emas.rsc.postInstallConfig.PicMsg4Log;
import oracle.sysman.emas.sdk.model.mas.PerRequestMASConnection;
import oracle.sysman.emas.sdk.model.mas.WLTransientTargetProvider;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class RepositoryModel extends EMASObject {

	/**
	 * Log messages are resolved against the PicMsg4Log resource class.
	 */
	private static final Logger s_log=Logger.getLogger(RepositoryModel.class.getName(), PicMsg4Log.class.getName());
	
	/**
	 * The locale is fixed when the instance is built, whereas the nested listeners resolve their
	 * own bundle per call with the client locale.
	 */
	private  ResourceBundle m_bundle=ResourceBundle.getBundle(PicMsg.class.getName(), getLocale());

	public String unRegisterFileBasedRepository() {
		try{
			FacesContext context = FacesContext.getCurrentInstance();
			String component = "emT:repoTable";
			UIComponent table = context.getViewRoot().findComponent(component);
			List<RepositoryInfo> selectedRepo = TableUtilBean.getSelectedRowData(table);
			// A null list, an empty list or a null first row all count as no selection. Only the
			// first selected row is used, so with two rows selected only the first is offered for
			// deregistration.
			if(selectedRepo == null || selectedRepo.size() < 1 || selectedRepo.get(0) == null) {
				// No format arguments are supplied, so the bundle text is shown without
				// substitution.
				String msg = MessageFormat.format(m_bundle.getString("repositories_NoRepoSelected"),
						(Object[]) null);
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,msg,msg);    
				FacesContext.getCurrentInstance().addMessage(null, message);
				// An empty string is the outcome on every path here; the flow goes on through the
				// confirmation dialog, not through navigation.
				return "";
			}
			
			// The repository name fills the single placeholder of both the self-deregister error
			// and the confirmation question.
			Object[] args = new Object[1];
			args[0] = selectedRepo.get(0).getRepoName();
							
			EMContext emcontext = EMContext.getCurrentEMContext();
			ContextObject contextObject = emcontext.getPageContext();
			String targetType = contextObject.getType();
			String targetName = contextObject.getName();
			// The self check runs only when the page context has both a name and a type. If either
			// is null, the dialog opens without the check.
			if(targetName != null && targetType != null) {
				// Matches when the page target's name equals the target name recorded on the
				// selected repository row. The action stops with an error instead of asking for
				// confirmation.
				if(targetName.equals(selectedRepo.get(0).getTargetName())
					&& targetName.equals(selectedRepo.get(0).getTargetName())) {
					String msg =  MessageFormat.format(m_bundle.getString("repositories_DeregisterSelfError"),
							args);
					FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,msg,msg);    
					FacesContext.getCurrentInstance().addMessage(null, message);
					return "";
				}
			}
			
			String confirmMsg =  MessageFormat.format(m_bundle.getString("repositories_DeregisterConfirmation"),
					args);
			// The dialog uses SDKUIMsg for its own text, and the Yes and No labels below are keys
			// resolved in that bundle.
			ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, SDKUIMsg.class.getName(), null, null, NLSUtil.getClientLocale());
			data.setQuestionText(confirmMsg);
			data.setYesButtonLabelKey("YES");
			data.setNoButtonLabelKey("NO");
			
			// The identifier spells this package and the nested DeregisterFileBasedConfirmation
			// listener. That listener ignores the dialog data and re-reads the table selection, so
			// the selection must still hold when the user answers.
			ConfirmationDlgUtil.showConfirmationDlg( data, "emas_view_postInstallConfig_repo_RepositoryModel_DeregisterFileBasedConfirmation");
			
			return "";
		}catch(Throwable th){
			String msg="exception in unRegisterFileBasedRepository";
        	s_log.severe(msg, th);
			LocalizedMessage conciseMesage = new LocalizedMessage(msg);
			LocalizedMessage detailMesage = new LocalizedMessage(msg);
			throw new EMSystemException(MessageType.ERROR,conciseMesage,detailMesage,th);
		}
		
	}

	/**
	 * Same flow as unRegisterFileBasedRepository, but against the database table and its DB
	 * confirmation listener.
	 */
	public String unRegisterDBBasedRepository() {
		try{
			FacesContext context = FacesContext.getCurrentInstance();
			String component = "emT:repoTableDb";
			UIComponent table = context.getViewRoot().findComponent(component);
			List<RepositoryInfo> selectedRepo = TableUtilBean.getSelectedRowData(table);
			if(selectedRepo == null || selectedRepo.size() < 1 || selectedRepo.get(0) == null) {
				String msg = MessageFormat.format(m_bundle.getString("repositories_NoRepoSelected"),
						(Object[]) null);
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,msg,msg);    
				FacesContext.getCurrentInstance().addMessage(null, message);
				return "";
			}
			
			Object[] args = new Object[1];
			args[0] = selectedRepo.get(0).getRepoName();
			
			EMContext emcontext = EMContext.getCurrentEMContext();
			ContextObject contextObject = emcontext.getPageContext();
			String targetType = contextObject.getType();
			String targetName = contextObject.getName();
			if(targetName != null && targetType != null) {
				if(targetName.equals(selectedRepo.get(0).getTargetName())
					&& targetName.equals(selectedRepo.get(0).getTargetName())) {
					String msg = MessageFormat.format(m_bundle.getString("repositories_DeregisterSelfError"),
							args);
					FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,msg,msg);    
					FacesContext.getCurrentInstance().addMessage(null, message);
					return "";
				}
			}
			
			// Only this database path flags the selected row as awaiting confirmation before the
			// dialog is shown.
			selectedRepo.get(0).setToBeConfirmed( true );
			selectedRepo.get(0).getRepoName();
			
			String confirmMsg = MessageFormat.format(m_bundle.getString("repositories_DeregisterConfirmation"),
					args);
			ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, SDKUIMsg.class.getName(), null, null, NLSUtil.getClientLocale());
			data.setQuestionText(confirmMsg);
			data.setYesButtonLabelKey("YES");
			data.setNoButtonLabelKey("NO");
			
			ConfirmationDlgUtil.showConfirmationDlg( data, "emas_view_postInstallConfig_repo_RepositoryModel_DeregisterDBBasedConfirmation");
			
			return "";
		}catch(Throwable th){
			String msg="exception in unRegisterDBBasedRepository";
        	s_log.severe(msg, th);
			LocalizedMessage conciseMesage = new LocalizedMessage(msg);
			LocalizedMessage detailMesage = new LocalizedMessage(msg);
			throw new EMSystemException(MessageType.ERROR,conciseMesage,detailMesage,th);
		}
		
	}

	/**
	 * One listener serves both tables, so both tables are re-evaluated on every selection event.
	 * Each button is enabled exactly when its own table has at least one selected row. A button
	 * not found in the view is left alone.
	 */
	public void processRepoTableSelection(SelectionEvent event) throws AbortProcessingException {
		FacesContext context = FacesContext.getCurrentInstance();
		String component = "emT:repoTableDb";
		UIComponent table = context.getViewRoot().findComponent(component);
		List<RepositoryInfo> selectedRepo = TableUtilBean.getSelectedRowData(table);
		RichCommandToolbarButton removeButton = (RichCommandToolbarButton)context.getViewRoot().findComponent("emT:repositories443db");
		// Unlike the isXxxDisabled getters, this check does not test whether the first row is
		// null.
		if(removeButton!= null && selectedRepo != null && selectedRepo.size() >= 1) {
			removeButton.setDisabled(false);
		} else if(removeButton!= null) {
			removeButton.setDisabled(true);
		}
		
		
		component = "emT:repoTable";
		table = context.getViewRoot().findComponent(component);
		selectedRepo = TableUtilBean.getSelectedRowData(table);
		removeButton = (RichCommandToolbarButton)context.getViewRoot().findComponent("emT:repositories443");
		if(removeButton!= null && selectedRepo != null && selectedRepo.size() >= 1) {
			removeButton.setDisabled(false);
		} else if(removeButton!= null) {
			removeButton.setDisabled(true);
		}
		
	}
	
	/**
	 * Returns false only when the database table has a selection whose first row is non-null. For
	 * example, an empty selection gives true and one selected row gives false.
	 */
	public boolean isDbRepoDeregisterButtonDisabled() {
		FacesContext context = FacesContext.getCurrentInstance();
		String component = "emT:repoTableDb";
		UIComponent table = context.getViewRoot().findComponent(component);
		List<RepositoryInfo> selectedRepo = TableUtilBean.getSelectedRowData(table);
		if(selectedRepo != null && selectedRepo.size() >= 1 && selectedRepo.get(0) != null) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Same rule as isDbRepoDeregisterButtonDisabled, applied to the file-based table.
	 */
	public boolean isFileRepoDeregisterButtonDisabled() {
		FacesContext context = FacesContext.getCurrentInstance();
		String component = "emT:repoTable";
		UIComponent table = context.getViewRoot().findComponent(component);
		List<RepositoryInfo> selectedRepo = TableUtilBean.getSelectedRowData(table);
		if(selectedRepo != null && selectedRepo.size() >= 1 && selectedRepo.get(0) != null) {
			return false;
		} else {
			return true;
		}
	}
	
	
	
/**
 * Runs after the file-based deregistration dialog is answered and performs the deregistration
 * itself.
 */
public static class DeregisterFileBasedConfirmation  implements AdvConfirmationDlgListener{

		
		/**
		 * Returns the action map only when deregistration succeeded. It returns null when the user
		 * did not press Yes, when no row is selected, or when any exception occurs.
		 */
		public HashMap handleConfirmation(ActionEvent event, HashMap confirmData){
			HashMap action=new HashMap();
			try{
		        
				
				// Any button other than the dialog's Yes button ends the handler with no action.
				if (event.getComponent().getId().equals("sdk_cnf_yes_id")==false){
				    return null;
				}
				
				
				//re-direct to the main page
				action.put("ACTION", "goto_as/postInstallConfig/repo/repositories");
				FacesContext context = FacesContext.getCurrentInstance();
				String component = "emT:repoTable";
				UIComponent table = context.getViewRoot().findComponent(component);
				List<RepositoryInfo> selectedRepo = TableUtilBean.getSelectedRowData(table);
				// Only the first selected row is deregistered, by its repository name, over the
				// per-request MAS connection.
				if(selectedRepo != null && selectedRepo.size() > 0) {
					String repoName = selectedRepo.get(0).getRepoName();
					AllRepoModel.deregisterMetadataFileRepository(PerRequestMASConnection.getInstance().getMasConn(),repoName);
					// The bundle is resolved here with the client locale because this static
					// nested class cannot reach the outer instance's m_bundle.
					ResourceBundle bundle = ResourceBundle.getBundle(PicMsg.class.getName(), NLSUtil.getClientLocale());
					Object[] args = new Object[1];
					args[0] = selectedRepo.get(0).getRepoName();
					
					String msg = MessageFormat.format(bundle.getString("registerRepo_deRegisterSuccessMsg"),
							args);
					
					AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
					// Both the button and the table are marked for partial refresh so they are
					// redrawn after removal.
					AdfUtil.addPartialTarget("emT:repositories443");
					AdfUtil.addPartialTarget("emT:repoTable");
					// The transient target cache is cleared before the page refresh, so the
					// refresh does not reuse targets cached before the deregistration.
					WLTransientTargetProvider.clearCache();
					RefreshBean.refreshPage();
					RichCommandToolbarButton removeButton = (RichCommandToolbarButton)context.getViewRoot().findComponent("emT:repositories443");
					// The selection is read again after the refresh, so the button's state follows
					// whatever selection remains.
					selectedRepo = TableUtilBean.getSelectedRowData(table);
					if(selectedRepo!= null && selectedRepo != null && selectedRepo.size() >= 1 && selectedRepo.get(0) != null) {
						removeButton.setDisabled(false);
					} else {
						removeButton.setDisabled(true);
					}
					
					// Fetch the current target name and type 
					EMContext emcontext = EMContext.getCurrentEMContext();
					ContextObject contextObject = emcontext.getPageContext();
					String targetType = contextObject.getType();
					String targetName = contextObject.getName();
					// Pass the target as parameters of the redirection to the Repositories page
					InterPageMessageBean ipmBean = (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
					Map paras = ipmBean.getParams();
					paras.put("target", targetName);
					paras.put("type", targetType);
					return action;
				}
				return null;
			}catch(Exception ex){
				String msg = ex.getLocalizedMessage();
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,msg,msg);    
				FacesContext.getCurrentInstance().addMessage(null, message);
				return null;
			}
	     
	    
		}
	    
	}
	
	/**
	 * Database counterpart of DeregisterFileBasedConfirmation. It differs in how it decides the
	 * button state and in adding no partial targets.
	 */
	public static class DeregisterDBBasedConfirmation  implements AdvConfirmationDlgListener{
		
		
		public HashMap handleConfirmation(ActionEvent event, HashMap confirmData){
			HashMap action=new HashMap();
			try{
		        
				
				if (event.getComponent().getId().equals("sdk_cnf_yes_id")==false){
				    return null;
				}
				
				
				//re-direct to the main page
				action.put("ACTION", "goto_as/postInstallConfig/repo/repositories");
				FacesContext context = FacesContext.getCurrentInstance();
				String component = "emT:repoTableDb";
				UIComponent table = context.getViewRoot().findComponent(component);
				List<RepositoryInfo> selectedRepo = TableUtilBean.getSelectedRowData(table);
				if(selectedRepo != null && selectedRepo.size() > 0) {
					// Deregisters the first selected database repository by name over the
					// per-request MAS connection.
					AllRepoModel.deregisterMetadataDBRepository(PerRequestMASConnection.getInstance().getMasConn(),selectedRepo.get(0).getRepoName());
					ResourceBundle bundle = ResourceBundle.getBundle(PicMsg.class.getName(), NLSUtil.getClientLocale());
					Object[] args = new Object[1];
					args[0] = selectedRepo.get(0).getRepoName();
					
					String msg = MessageFormat.format(bundle.getString("registerRepo_deRegisterSuccessMsg"),
							args);
					
					AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
					WLTransientTargetProvider.clearCache();
					RefreshBean.refreshPage();
					// Reads the view-scoped repository list instead of the table selection to
					// decide the button state.
					RepositoryMModel repositoryMModel =(RepositoryMModel)AdfUtil.resolveVariable("viewScope.emas_model_postInstallConfig_repo_RepositoryMModel");
					// The button is disabled only when no database repositories remain, with null
					// treated as none. Otherwise its state is left unchanged.
					if(repositoryMModel.getDatabaseBasedRepositories() == null || repositoryMModel.getDatabaseBasedRepositories().size() < 1) {
						RichCommandToolbarButton removeButton = (RichCommandToolbarButton)context.getViewRoot().findComponent("emT:repositories443db");
						if(removeButton!= null) {
							removeButton.setDisabled(true);
						}
					}
					// Fetch the current target name and type 
					EMContext emcontext = EMContext.getCurrentEMContext();
					ContextObject contextObject = emcontext.getPageContext();
					String targetType = contextObject.getType();
					String targetName = contextObject.getName();
					// Pass the target as parameters of the redirection to the Repositories page
					InterPageMessageBean ipmBean = (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
					Map paras = ipmBean.getParams();
					paras.put("target", targetName);
					paras.put("type", targetType);
					return action;
				}
				return null;
			}catch(Exception ex){
				String msg = ex.getLocalizedMessage();
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,msg,msg);    
				FacesContext.getCurrentInstance().addMessage(null, message);
				return null;
			}
	     
	    
		}
	    
	}
	
	/**
	 * Delegates to EMASConnectionHandler for the category of the current request.
	 */
	public int getRequestCategory(){
    	return  EMASConnectionHandler.getRequestCategory();
    }
	
	
	/**
	 * Builds a readable line about the page target's domain instead of throwing. Without a MAS
	 * connection it returns a fixed notice, and on any exception it returns that exception's
	 * localized message.
	 */
	public String getDomainInfo(){
		try{
			MBeanServerConnection conn=getMasConn();
			if (conn==null) return "there is no mas connection";
			EMContext emcontext = EMContext.getCurrentEMContext();
			ContextObject contextObject = emcontext.getPageContext();
			String targetType = contextObject.getType();
			String targetName = contextObject.getName();
			// Looks up the farm instance for the page's target, whose ObjectName property names
			// the MBean that is queried next.
			TargetInstance farmInst=EMASConnectionHandler.getFarmInstance(targetName, targetType);
			ObjectName on=new ObjectName(farmInst.getProperty("ObjectName"));
			// Reads the RootDirectory attribute of that MBean over JMX through the connection
			// obtained from the superclass.
			String root=(String)conn.getAttribute(on,"RootDirectory");
			return "root dir of this domain is : "+root;
			
		}catch(Exception ex){
			return ex.getLocalizedMessage();
		}
	}
	
	/**
	 * Returns the display name of the page target's farm. On any failure the exception's localized
	 * message is returned in place of the name, so callers cannot tell an error from a name by
	 * type.
	 */
	public String getDomainName(){
		try{
			EMContext emcontext = EMContext.getCurrentEMContext();
			ContextObject contextObject = emcontext.getPageContext();
			String targetType = contextObject.getType();
			String targetName = contextObject.getName();
			TargetInstance farmInst=EMASConnectionHandler.getFarmInstance(targetName, targetType);
			return farmInst.getDisplayName();
		}catch(Exception ex){
			return ex.getLocalizedMessage();
		}
	}
	
	
}
