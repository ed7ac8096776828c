/*
 * Gates, opens and closes the add and edit popups for protected databases on an ADF page, and
 * refreshes the main protected-database task flow after an embedded flow finishes. At construction
 * it looks up the session's database target in the repository and checks for a base recovery
 * catalog, caching the result. The add path also needs at least one row in the protection policy
 * iterator. Each failed check writes a message to one shared field, which getErrorMsg returns and
 * the add fetch listener shows. Fetch listeners switch a popup's task flow on, cancel switches
 * both off, and region navigation to no view after OK hides the popup.
 */
package oracle.sysman.am.br.ui.protectedDb;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.RegionNavigationEvent;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.RecoveryCatalogConfigDAO;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.VirtualPrivateCatalogEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.ui.AdfUiUtils;
import oracle.sysman.am.br.ui.AmSessionBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class PDbPopupControllerBean
{
    /**
     * For each popup, the TaskFlowActive and RefreshCondition flags move together: a fetch sets
     * active true and refresh condition false, and cancel sets them back to false and true.
     */
    private boolean mAddTaskFlowActive  = false;
    private String  mAddRefreshFlag;
    private boolean mAddRefreshCondition   = true;
    private boolean mAddOkButtonPressed = false;
   
    
    private boolean mEditTaskFlowActive = false;
    private String  mEditRefreshFlag;
    private boolean mEditRefreshCondition  = true;
    private boolean mEditOkButtonPressed   = false;

    /**
     * Shared by the catalog check and the policy check; it is written only when a check fails, and
     * nothing in this class clears it.
     */
    private String                                mErrorMsgForChecks;
    /**
     * Set once in the constructor and never recomputed, so the add, edit and compliance gates all
     * see the catalog state from when the bean was created.
     */
    private boolean                               mIsRecoveryCatalogConfigured = false;
  
    private RichPopup mAddPopup;
    private RichPopup mEditPopup;


    private static Logger        mLogger          = Logger.getLogger(PDbPopupControllerBean.class);

    private ResourceBundle       mResourceBundle  = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg",
                                                                             NLSUtil.getClientLocale());
  
    public PDbPopupControllerBean()
    {
        // Runs a repository query for each new bean; on failure the reason is already in
        // mErrorMsgForChecks.
        mIsRecoveryCatalogConfigured = checkForRecCatlogConfig();
    }
 
    public void setAddRefreshFlag(String refreshFlag)
    {
        mAddRefreshFlag = refreshFlag;
    }

    public String getAddRefreshFlag()
    {
        return mAddRefreshFlag;
    }

    public void setAddRefreshCondition(boolean refreshCondition)
    {
        this.mAddRefreshCondition = refreshCondition;
    }

    public boolean isAddRefreshCondition()
    {
        return mAddRefreshCondition;
    }

    public void setAddPopup(RichPopup Popup)
    {
        this.mAddPopup = Popup;
    }

    public RichPopup getAddPopup()
    {
        return mAddPopup;
    }

    /**
     * True only when the cached catalog check passed and the policy iterator has rows; the policy
     * part is evaluated again on every call and can overwrite the error message.
     */
    public boolean isAddPdbChecks() {
    	boolean configured = mIsRecoveryCatalogConfigured;
        if (!configured)
            return false;
       
        configured = checkForProtectionPolicy();
        if (!configured)
            return false;
      
        return true;
    }
    
    /**
     * The policy check is repeated when the popup content is fetched; on failure both popups are
     * cancelled and the stored message is shown as an error dialog instead of opening the add
     * flow.
     */
    public void onAddFetchListener(PopupFetchEvent popupFetchEvent)
    {
        boolean configured = checkForProtectionPolicy();
        if (configured)
        {
            mAddRefreshCondition = false;
            mAddTaskFlowActive = true;
        }
        else
        {
            // Passing null is acceptable because onCancelPopup never reads its event argument.
            onCancelPopup(null);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, mErrorMsgForChecks, "");
        }
    }
    

    /**
     * Depends only on the cached catalog result; unlike the add gate, no protection policy is
     * required.
     */
    public boolean isCompliancePdbChecks() {
        if (!mIsRecoveryCatalogConfigured)
        	return false;
        
        return true;
    }
    
	/**
	 * Same rule as the compliance gate: only the cached catalog result matters.
	 */
	public boolean isEditPdbChecks()
	{
		if (!mIsRecoveryCatalogConfigured)
			return false;

		return true;
	}
	
	/**
	 * No checks run here, unlike the add fetch; the flow is activated unconditionally.
	 */
	public void onEditFetchListener(PopupFetchEvent popupFetchEvent)
    {
          mEditRefreshCondition = false;
          mEditTaskFlowActive = true;
    }
    
    /**
     * Hides whichever popups are bound and resets both the add and edit flags, whichever popup
     * raised the cancel.
     */
    public void onCancelPopup(PopupCanceledEvent popupCanceledEvent)
    {
        if (mAddPopup != null)
        {
            mAddPopup.hide();
          
        }
        if (mEditPopup != null)
        {
            mEditPopup.hide();
          
        }

        mAddRefreshCondition = true;
        mAddTaskFlowActive = false;
        mEditRefreshCondition   = true;
        mEditTaskFlowActive = false;
    }

    public void setAddTaskFlowActive(boolean state)
    {
        this.mAddTaskFlowActive = state;
    }

    public boolean isAddTaskFlowActive()
    {
        return mAddTaskFlowActive;
    }

    public void setEditTaskFlowActive(boolean editTaskFlowActive)
    {
        this.mEditTaskFlowActive = editTaskFlowActive;
    }

    public boolean isEditTaskFlowActive()
    {
         return mEditTaskFlowActive;
    }

    public void setEditPopup(RichPopup EditPopup)
    {
        this.mEditPopup = EditPopup;
    }

    public RichPopup getEditPopup()
    {
        return mEditPopup;
    }
    
    public void setEditRefreshFlag(String editRefreshFlag)
    {
        this.mEditRefreshFlag = editRefreshFlag;
    }

    public String getEditRefreshFlag()
    {
        return mEditRefreshFlag;
    }

    public void setEditRefreshCondition(boolean editRefreshCondition)
    {
        this.mEditRefreshCondition = editRefreshCondition;
    }

    public boolean isEditRefreshCondition()
    {        
        return mEditRefreshCondition;
    }
    
    /**
     * Reads the target name from the session, opens a repository connection, resolves the target
     * as rac_database unless AmBrUtil reports a development view for the machine (then
     * oracle_database), and then looks up the base recovery catalog by target GUID. A missing row
     * or a DAO or SQL failure returns false and leaves a message.
     */
    private boolean checkForRecCatlogConfig()
    {
        RecoveryCatalogConfigDAO dao = null;
        Connection repoConn = null;
        VirtualPrivateCatalogEntityRow row = null;
        String dbTargetGuid = null;

        try
        {
            String amDbTargetName = SessionConnectionInfoUtils.getDbTargetName();
            mLogger.fine("amDbTargetName: "+amDbTargetName);
            mLogger.fine("DbMachineName: "+SessionConnectionInfoUtils.getDbMachineName());
            //get repository connection
            repoConn = EMSecurityContext.getConnection();
            TargetDAO targetDao = new TargetDAO();
            EmTargetEntityRow targetEntity = null;
            if (!AmBrUtil.isDevelopmentView(SessionConnectionInfoUtils.getDbMachineName(), "oracle_dbmachine"))
            {
                mLogger.fine("Inside Production view");
                targetEntity = targetDao.getTargetInfo(repoConn, amDbTargetName, "rac_database");

            }
            else
            {
                mLogger.fine("Inside Dev view");
                targetEntity = targetDao.getTargetInfo(repoConn, amDbTargetName, "oracle_database");
            }

            dbTargetGuid = targetEntity.getTargetGuid();
            mLogger.fine("amDbTargetGuid: "+dbTargetGuid);
            dao = new RecoveryCatalogConfigDAO();
            row = dao.getBaseRecoveryCatalog(repoConn, dbTargetGuid);
            if (row == null)
            {
                mLogger.fine("Empty Row. " );	
                mLogger.fine("Returning checkRcv Catalog config - false ");
                mErrorMsgForChecks = mResourceBundle.getString("RCVCAT_WARN");
                // Fills the RCVCAT_WARN pattern's placeholder with the session's database target
                // name.
                mErrorMsgForChecks = MessageFormat.format(mErrorMsgForChecks,
                                                              SessionConnectionInfoUtils.getDbTargetName());
                return false; 
            }    
        }
        
        catch(DAOException daoe){
            mLogger.severe("Unable to access Repository Database: ", daoe);
            mErrorMsgForChecks = AmBrUtil.getSingleLineExceptionMessage(daoe);
            return false;
        }
        catch(SQLException sqle){
            mLogger.severe("Unable to access Repository Database: ", sqle);
            mErrorMsgForChecks = AmBrUtil.getSingleLineExceptionMessage(sqle);
            return false;
        }
        
        finally
        {
         // Runs on every exit, including the early returns inside the try and catch blocks.
         JDBCUtil.close(repoConn);
        }
        mLogger.fine("Returning checkRcv Catalog config - true ");
        return true;
    }
    
    private boolean checkForProtectionPolicy()
    {
         // A size of zero or less counts as no protection policy defined.
         long size = AdfUiUtils.getIteratorSize("protectionPoliciesIterator");
         if (size <= 0)
        {
            mErrorMsgForChecks = mResourceBundle.getString("ADD_PDB_PP_ERR_MSG");
            return false;
        }
        return true;
    }
    
    /**
     * A null new view id means the embedded flow has left its last view. The popup is hidden and
     * the main flow refreshed only if the OK flag was set first, so a null navigation without OK
     * leaves the popup open.
     */
    public void editRegionNavigationListener(RegionNavigationEvent event)
    {
    	String newViewId = event.getNewViewId();
    	if(newViewId == null && mEditOkButtonPressed)
    	{
    		mEditPopup.hide();
    		refreshMainPdbTaskFlow();
    	}
    	
    }
    
    /**
     * Same completion rule as the edit listener, using the add OK flag and the add popup.
     */
    public void addRegionNavigationListener(RegionNavigationEvent event)
    {
    	String newViewId = event.getNewViewId();
    	if(newViewId == null && mAddOkButtonPressed)
    	{
    		mAddPopup.hide();
    		refreshMainPdbTaskFlow();
    	}
    	
    }
    
    /**
     * Writes the current time in milliseconds as a string, so each call gives the session's
     * protected-database refresh flag a new value.
     */
    private void refreshMainPdbTaskFlow()
    {
    	AmSessionBean sessionBean = (AmSessionBean) AdfUtil.resolveVariable("am_br_sessionBean");
        sessionBean.setProtectedDbTFRefreshFlag(String.valueOf(System.currentTimeMillis()));
    }
    
    
    
    public void setAddOkButtonPressed(boolean buttonPressed)
    {
        mAddOkButtonPressed = buttonPressed;
    }
    
    public boolean isAddOkButtonPressed()
    {
        return mAddOkButtonPressed;
    }
    
    
    public void setEditOkButtonPressed(boolean EditOkButtonPressed)
    {
        mEditOkButtonPressed = EditOkButtonPressed;
    }
    
    public boolean isEditOkButtonPressed()
    {
        return mEditOkButtonPressed;
    }
    
    /**
     * Returns the message from the most recent failed check, or null if no check has failed for
     * this bean.
     */
    public String getErrorMsg()
    {
        return mErrorMsgForChecks;
    }

}
