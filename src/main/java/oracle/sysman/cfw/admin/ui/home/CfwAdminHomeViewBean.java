/*
 * Serves view-side values for the admin home page: a localized title, flags for the CAT add-on,
 * OPC mode and software library setup, and the choice of which charge-trend task flow to embed.
 * Its main action takes the stored request submission GUID, looks up that submission's procedure
 * execution and redirects the browser to the execution tracking page. The software library flag
 * and title are computed lazily and cached in fields for the bean's lifetime.
 */
package oracle.sysman.cfw.admin.ui.home;

import java.sql.Connection;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwSdkCorePojoUtil;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizeUtil;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwCommonUtil;
import oracle.sysman.emInternalSDK.cfw.core.util.OracleCloudUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class CfwAdminHomeViewBean
{
    private static final Logger LOGGER = Logger.getLogger(CfwAdminHomeViewBean.class);
    private String _adminHomeTitle = null;
    private String swlib = null;
    private String m_requestSubmissionGuid;
    private String m_confirmationMessage;
    private static final String taskFlowId = "/WEB-INF/sdkInternal/cat/regions/charge/overall-charge-trend-task-flow.xml#overall-charge-trend-task-flow";
    private static final String emptyTF = "/WEB-INF/sdkImpl/cfw/service/cfwcore-placeholder-task-flow.xml#cfwcore-placeholder-task-flow";

    public void setAdminHomeTitle(String _adminHomeTitle)
    {
        this._adminHomeTitle = _adminHomeTitle;
    }

    /**
     * Looks up the title from the admin UI message bundle on first call and caches it; a value set
     * through the setter takes precedence because the lookup only runs while the field is null.
     */
    public String getAdminHomeTitle()
    {

        if (null == _adminHomeTitle)
        {
            _adminHomeTitle = LocalizeUtil.getLocalizedString("CFW_ADMIN_HOMEPAGE",
                    "oracle.sysman.cfw.admin.rsc.CfwAdminUiMsg");
        }

        return _adminHomeTitle;
    }

    public boolean isCatAddOnInstalled(){
        return CfwCommonUtil.isAddOnInstalled(CfwAdminUiUtil.CAT_PLUGIN_ID);      
    }
    
    /**
     * Returns the placeholder task flow when the CAT add-on is absent, so the page region always
     * has a valid task flow to render.
     */
    public Object getChargeTrendTaskFlowId(){
    	Object ret = null;
    	if (!isCatAddOnInstalled()){
    		ret =  TaskFlowId.parse(emptyTF);
    	}else{
    		ret = TaskFlowId.parse(taskFlowId);	
    	}
    	return ret;
    }
    
    public boolean isOpcModeEnabled(){
        return OracleCloudUtil.isOpcModeEnabled();
    }
    
    /**
     * Caches the answer as a string so the check runs once; if the check throws, the field stays
     * null, this call returns false via parseBoolean(null), and the next call tries again.
     */
    public boolean isSwlibSetup(){
         if (this.swlib == null) {
            try{
              boolean val = CfwSdkCorePojoUtil.isSoftwareLibraryConfigured();
              this.swlib = String.valueOf(val);
            } catch (Exception se){
              LOGGER.severe("Swlib storage is not yet configured : ", se);
            }
        }
        return Boolean.parseBoolean(this.swlib);		
    }

    /**
     * Does nothing unless a non-empty submission GUID has been set; the finally block removes the
     * CfwContext on every path, including when the GUID was empty and no context was set.
     */
    public void processRequestSubmissionProcedureUrlSelection(ActionEvent actionEvent)
    {
        try
        {
            String deprovisionProcedureGuid = getRequestSubmissionGuid();
            if ((null != deprovisionProcedureGuid)
                    && (!"".equals(deprovisionProcedureGuid)))
            {
                try
                {
                    Connection conn = EMExecutionContext.getExecutionContext().getConnection();
                    CfwContext.setContext(conn, EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());
                    FacesContext ctx = FacesContext.getCurrentInstance();
                    ServletContext servletContext = (ServletContext) ctx.getExternalContext().getContext();
                    ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(conn);
                    ProcedureExecutionManager peManager = pmFactory.getExecutionManager();
                    // Uses the first execution recorded for the submission; an empty list makes
                    // get(0) throw, which the outer catch logs as a warning.
                    ProcedureExecutionInfo peInfo = peManager.getExecutionInfosBySubmissionID(deprovisionProcedureGuid).get(0);
                    ProcedureUIManager puiManager = pmFactory.getUIManager();
                    // The tracking URL is built from the execution's own GUID, not the submission
                    // GUID, and the redirect ends the current response.
                    FacesContext.getCurrentInstance().getExternalContext().redirect(puiManager.getExecutionTrackingURL(peInfo.getGUID(), servletContext));
                }
                catch (PAFException pafe)
                {
                    LOGGER.warning(pafe.getMessage(), pafe);
                }
            }// end if url
        }// end outer try
        catch (Exception e)
        {
            LOGGER.warning(e.getMessage(), e);
        }
        finally
        {
            CfwContext.removeContext();
        }// end finally
    }

    /**
     * Uses the same non-null, non-empty test as the action above, so the page can show the link
     * only when the action would act.
     */
    public boolean isRequestSubmissionProcedureUrlAvailable()
    {
        if ((null != getRequestSubmissionGuid())
                && (!"".equals(getRequestSubmissionGuid())))
            return true;
        else
            return false;
    }

    public void setRequestSubmissionGuid(String m_requestSubmissionGuid)
    {
        this.m_requestSubmissionGuid = m_requestSubmissionGuid;
    }

    public String getRequestSubmissionGuid()
    {
        return m_requestSubmissionGuid;
    }
    
    public void setConfirmationMessage(String m_confirmationMessage)
    {
        this.m_confirmationMessage = m_confirmationMessage;
    }

    public String getConfirmationMessage()
    {
        return m_confirmationMessage;
    }
}
