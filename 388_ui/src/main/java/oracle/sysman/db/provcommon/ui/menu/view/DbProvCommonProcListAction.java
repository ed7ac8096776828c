/*
 * Handles the return from the procedure-list dialog by starting the interview for the chosen
 * procedure. The launch happens only when the dialog returns a DbProvCommonProcMenuData and the
 * current InterPageMessageBean carries parameters. It then opens a DbProvisioningAdapter on the
 * EMSecurityContext connection and calls launchInterview with the selected procedure, the action,
 * the target name and type, a parameter map and the current request from DbProvCommonUIUtil. Any
 * other return value, including null, does nothing.
 */
package oracle.sysman.db.provcommon.ui.menu.view;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.db.provcommon.ui.menu.DbProvCommonProcMenuData;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.db.provapp.DbProvisioningAdapter;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class DbProvCommonProcListAction {
	
	private static final Logger logger = Logger.getLogger(DbProvCommonProcListAction.class);
	public DbProvCommonProcListAction() {
	}
	
	public void returnFromProcListDialog(ReturnEvent re) {
		
		Object obj = re.getReturnValue();
		InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
		
		// Both checks must pass; a missing or foreign return value, or absent page parameters,
		// silently skips the launch.
		if (obj != null && obj instanceof DbProvCommonProcMenuData && 
									(ipmBean.getParams() != null)) {
			
			try {
				DbProvCommonProcMenuData menuData = (DbProvCommonProcMenuData)obj;
				
				DbProvisioningAdapter adapter = null;
				EMSecurityContext.getSecurityContext();
			
				adapter = DbProvisioningAdapter.instance(EMSecurityContext.getConnection());		
			    // The target is passed both as separate arguments and in this map, for example
			    // name "t1" and type "x" give {TARGET_NAME=t1, TARGET_TYPE=x}.
			    Map<String, String> map = new HashMap<String, String>();
			    map.put("TARGET_NAME", menuData.getTargetName());
			    map.put("TARGET_TYPE", menuData.getTargetType());
			    
				adapter.launchInterview(menuData.getSelectedProcedure(), menuData.getAction(), menuData.getTargetName(), menuData.getTargetType(), 
				map, DbProvCommonUIUtil.getRequest());
	
			}
			catch (SQLException e) {
				logger.severe("Exception while fetching data for repository. "+ e.getMessage(), e);
				
				FacesContext.getCurrentInstance().addMessage(
						"",
						new FacesMessage(FacesMessage.SEVERITY_ERROR,
								"Exception while fetching data for repository."
								, "Exception while fetching data for repository."));
			}
			catch (ProvAppMissingDataException e) {
				logger.severe("Exception while fetching data. "+ e.getMessage(), e);
				
				FacesContext.getCurrentInstance().addMessage(
						"",
						new FacesMessage(FacesMessage.SEVERITY_ERROR,
								e.getMessage()
								, e.getMessage()));

			}
			catch (PAFException e) {
				logger.severe("Exception while fetching procedure data. "+ e.getMessage(), e);
				
				FacesContext.getCurrentInstance().addMessage(
						"",
						new FacesMessage(FacesMessage.SEVERITY_ERROR,
								"Exception while fetching procedure data."
								, "Exception while fetching data for repository."));
			}
			catch (ProvAppMetadataNotFoundException e) {
				logger.severe("Exception while fetching data. "+ e.getMessage(), e);
				
				FacesContext.getCurrentInstance().addMessage(
						"",
						new FacesMessage(FacesMessage.SEVERITY_ERROR,
								e.getMessage()
								, e.getMessage()));

			}
		}	
	}

}
