/*
 * Backs the edit-protected-database dialog. initTargetSelector loads the database's current
 * reserved space and its recovery catalog user. The credential and protection policy handlers then
 * keep the chosen VPC credential, VRA name and policy in bean state. handleOkButtonPressed
 * validates that state before submitting the AmUpdateProtectDB deployment procedure. Validation
 * can pause the flow at one of two confirmation popups, a reserved-space warning or a prompt to
 * revoke the original VPC user's access, and mWarning tells the OK handler to leave submission to
 * the popup handlers. Several getters update bean state when read, for example getCredGuid
 * adopting a newly saved credential GUID and getCredList caching its search, so the order in which
 * the page reads them matters.
 */
package oracle.sysman.am.br.ui.protectedDb;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.output.RichOutputFormatted;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.am.br.facade.protectedDb.ProtectedDbInfoBean;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.DbAccessDAO;
import oracle.sysman.am.br.pojo.dao.EmUserDAO;
import oracle.sysman.am.br.pojo.dao.RecoveryCatalogConfigDAO;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.entity.DbAccessEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.VirtualPrivateCatalogEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.am.br.pojo.util.EmGenericUtils;
import oracle.sysman.am.br.ui.AdfUiUtils;
import oracle.sysman.am.br.ui.AmSessionBean;
import oracle.sysman.am.br.ui.DrillDownPage;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Backing bean to create the Edit protected database flow.
 *
 */

public class EditDatabaseBean extends AbstractProtectedDatabaseOperation
{   
    /**
     * 
     * Constructor of EditDatabaseBean 
     */
    public EditDatabaseBean()
    {
        // The static mLogger is assigned when the class loads, so it is already non-null when it
        // is handed to the base constructor here.
        super(mLogger);
    }
    /**
     * Looks up this database's size in the map from createDBSizeMap and returns it as the minimum
     * reserved space. A missing, null or non-positive entry gives 0. Example: a map of {db1=12.5}
     * gives 12.5 for "db1" and 0 for "db2".
     */
    protected double calcLargestDBSpaceNew(String dbTargetName) {
    	double largestResSpace = 0;
    	Map<String, Double> dbSizeMap = createDBSizeMap();  
    	Double size = dbSizeMap.get(dbTargetName);  
    	if((size!= null) && (size > largestResSpace)) {
    		largestResSpace = size;          
    	}  
    	return largestResSpace;
    }
    
    public void initTargetSelector()
    {
        // Runs only after the page has set mDbUniqueName; until then the bean keeps its defaults.
        if(mDbUniqueName != null){
            // Must run first, because it loads mReservedSpace and the existing reservation that
            // getValidateState compares against.
            initializeTargetSelector(mDbUniqueName);
            Connection con = null;
            try {
                con = EMSecurityContext.getConnection();
        
                // Sets mRaUser, mCredGuid and mOrigVpcCredentialGuid from the recovery catalog and
                // may preload the credential bean. Only the repository connection is passed in;
                // the target connection is fetched inside.
                this.initializeVpcCred(con, mDbUniqueName, mProtectedDbCredentialBean);
        		// Stored as the floor below which getValidateState shows its warning popup.
        		mMinReservedSpace = calcLargestDBSpaceNew(this.getDBTargetName());
            }
            catch (SQLException e) {
            	mLogger.severe("Exception during creation of EditDatabase Bean", e);
			}      
            finally {
                // The repository connection is closed whether or not initialization succeeded.
                if(con != null){
                    JDBCUtil.close(con);
                }
            }   
        }
    }
	//Virtual RA VPC
    public void setCreateVra(boolean createVra)
    {
        mCreateVra = createVra;
    }

    public boolean isCreateVra()
    {
        return mCreateVra;
    }
    
    public boolean isVraEnabled()
    {
        return AmBrUtil.isVraEnabled(); 
    }
    
    public void onCancelButton(ActionEvent ae)
    {
    	if (ae != null && ae.getComponent() != null) {
            mLogger.fine("ActionEvent: " + ae.getComponent().getId());
        }
        // Closes m_popup, the edit dialog that showPopup opens.
        m_popup.cancel();
    }
    
	    
    @Override
    public String getRsIntroMsg()
    {
		// Reuses the base intro message for edit db
        return super.getRsIntroMsg();
    }    

    /**
     * Validates the typed reserved space. A null value throws, with the minimum in the message.
     * Otherwise the value is converted using the size unit and checked only when it is at least
     * the existing reservation. The storage location's free space must cover the growth, or an
     * exception is thrown. If the space fits but the value is below mMinReservedSpace, a warning
     * popup opens and mWarning is set, so the caller leaves submission to the popup. Values below
     * the existing reservation are not checked further here.
     */
    protected void getValidateState(DialogEvent dialogEvent) throws Exception 
    {
        if(mReservedSpace == null){
            String msg = MessageFormat.format(mResourceBundle.getString(this.getInvalidResSpaceResID()), AmBrUtil.roundDoubleToTwoDecimal(mMinReservedSpace));
            throw new Exception(msg);
        }

        // mSizeUnit must be non-null here; trim() lets a unit with surrounding spaces convert the
        // same way.
        double reservedSpace = AmBrUtil.convertReservedSpace(mReservedSpace, mSizeUnit.trim()); 
        mLogger.fine("reservedSpace: " + reservedSpace); 
        mLogger.fine("this.getExistingReservedSpace(): " + this.getExistingReservedSpace()); 
        if(reservedSpace >= this.getExistingReservedSpace()){
            // The storage check is skipped only when the value equals the existing reservation and
            // mNotCheckReservedSpace is set, which happens when the policy changed but kept the
            // same storage location.
            if(! mReservedSpace.equals(this.getExistingReservedSpace()) || !mNotCheckReservedSpace){
    	        //Check storage location total space
    	    	mTotalReservedSpace = calcTotalReservedSpace(mNoOfDb, mSizeUnit, mReservedSpace); 
    	        mLogger.fine("mTotalReservedSpace: " + mTotalReservedSpace);
    	        mLogger.fine("mSLInfo.totalSpace: " + mSLInfo.totalSpace); 
    	        mLogger.fine("mSLInfo.reservedSpace: " + mSLInfo.reservedSpace); 
    	        mLogger.fine("mSLInfo.systemPurgingSpace: " + mSLInfo.systemPurgingSpace); 
    	        mLogger.fine("conditional: " + "(" + (AmBrUtil.getDoubleFromString(mSLInfo.totalSpace) - AmBrUtil.getDoubleFromString(mSLInfo.reservedSpace) - AmBrUtil.getDoubleFromString(mSLInfo.systemPurgingSpace)) + ") < (" + (mTotalReservedSpace - getExistingReservedSpace()) + ")");
    	        mLogger.fine("mMinReservedSpace: " + mMinReservedSpace);
        	    // Free space is total minus reserved minus system purging space, and it is
        	    // compared with the extra space this edit needs. Example: total 1000, reserved 800
        	    // and purging 50 leave 150 free. A new total of 300 against an existing 100 needs
        	    // 200, so the exception is thrown.
        	    if ((AmBrUtil.getDoubleFromString(mSLInfo.totalSpace) - AmBrUtil.getDoubleFromString(mSLInfo.reservedSpace) - 
        	    		AmBrUtil.getDoubleFromString(mSLInfo.systemPurgingSpace)) < (mTotalReservedSpace - getExistingReservedSpace())){
        	        String msg = MessageFormat.format(mResourceBundle.getString("INVALID_SL_AVAIL_SPACE"), 
        	                mSLInfo.name, 
        	                AmBrUtil.roundDoubleToTwoDecimal(AmBrUtil.getDoubleFromString(mSLInfo.totalSpace) - AmBrUtil.getDoubleFromString(mSLInfo.systemPurgingSpace) - AmBrUtil.getDoubleFromString(mSLInfo.reservedSpace)),
        	                AmBrUtil.roundDoubleToOneDecimal(mTotalReservedSpace - getExistingReservedSpace()));
        	        throw new Exception(msg);	      
        	    }else if(reservedSpace < mMinReservedSpace){
        	    	
                    String msg = MessageFormat.format(mResourceBundle.getString(this.getInvalidResSpaceResID()), 
                            AmBrUtil.roundDoubleToTwoDecimal(mMinReservedSpace), reservedSpace);
                    // The message is stored before the popup opens so the popup renders the
                    // current text.
                    this.setAddPDBWarningConfirmMsg(msg);
                    this.showPopupConfirmation(dialogEvent);
                    mWarning = true;
        	    }
    	    }
        }
        
    }
    
    public void showPopupConfirmation(DialogEvent dialogEvent)
    {
        mLogger.finest(dialogEvent.toString());
        // Opens the reserved-space confirmation popup; its answer is handled by
        // handleConfirmation.
        m_popupConfirmation.show(new RichPopup.PopupHints());
    }   

    
    /**
     * Handles OK on the main dialog. It resets mWarning, validates the credential, resolves the
     * new VPC credential GUID, validates reserved space unless autotune is on, and may ask whether
     * to revoke the original VPC user's access. The procedure is submitted here only if no check
     * raised a warning; otherwise a confirmation handler submits it. Any exception is shown as a
     * single-line error dialog and stops the flow.
     */
    public void handleOkButtonPressed(DialogEvent dialogEvent)
    {
        try {
        	
    		EMCredentialReference dbCredRef = null;
        	String newVpcUser = null;
            
            if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
                // Cleared first so a warning left over from an earlier OK press does not block
                // this submission.
                mWarning = false;
                getRsIntroMsg();
                validateCredential();
            	//some newCred is selected.
                if( null != (this.getVpcGuid()) && !this.getVpcGuid().isEmpty()){
                	dbCredRef = CredentialUtils.getCredRef(this.getVpcGuid());
                	if(dbCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET){
                		EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet)dbCredRef;
                		EMCredentialReferenceForCredName assocNameCred = credRefSet.getAssociatedNamedCredentialReference(
	        					mProtectedDbCredentialBean.getDbTargetName(), 
	        					mProtectedDbCredentialBean.getDbTargetType());
                		
                		this.setNewVpcCredentialGuid( assocNameCred.getReferenceGuid());
                	}else{
                		this.setNewVpcCredentialGuid( this.getVpcGuid());
                	}                        	
                	// The user name of the selected credential feeds the revoke check below.
                	newVpcUser = CredentialUtils.getAttributeValueFromCredRef(dbCredRef, "DBUserName");
                }else{
                	this.setNewVpcCredentialGuid(null);
                }
                //reserved space is validated only when autotune is off
                if(!this.m_autotuneReservedSpace)
                {
                	getValidateState(dialogEvent);
                }
                String origVpcUser = null;
                if(mOrigVpcCredentialGuid != null){
                	// The original credential's user name is read only when initializeVpcCred
                	// found an original credential GUID.
                	EMCredentialReference origCredRef = CredentialUtils.getCredRef(mOrigVpcCredentialGuid);
                	origVpcUser = CredentialUtils.getAttributeValueFromCredRef(origCredRef, 
                		"DBUserName");
                }                	
                // The revoke prompt appears only when all of these hold: an original VPC user
                // exists; it is not RASYS or orsadmin (compared case-insensitively in the client
                // locale); the credential GUID changed; and a new user with a different name was
                // chosen. Example: moving from VPC1 to VPC2 on different GUIDs prompts, while
                // switching to another credential for VPC1 does not.
                if( (origVpcUser != null) &&
            		!"RASYS".equals(origVpcUser.toUpperCase(NLSUtil.getClientLocale())) &&
            		!"orsadmin".equals(origVpcUser.toLowerCase(NLSUtil.getClientLocale())) &&
            		// if both cred guid same, do not want to show confirmation popup. 
            	    !mOrigVpcCredentialGuid.equals(this.getNewVpcCredentialGuid()) && 
            	    newVpcUser != null && !newVpcUser.equals(origVpcUser)){

                	this.setRevokeConfirmMsg(
                		MessageFormat.format(mResourceBundle.getString("VPC_USER_ACCESS_REVOKE"), origVpcUser));
                    this.showPopupConfirmation2(dialogEvent);
                    mWarning = true;
                }
                
                // mWarning may have been set by either the reserved-space popup or the revoke
                // popup; in both cases submission waits for that popup's answer.
                if (!mWarning) {
                	submitDeploymentProcedure();
                }                
            } else {
                mLogger.fine("Edit PDB canceled by user");
            }
        } catch (Exception ex) {
            mLogger.severe(ex.getMessage(), new Object[] {});
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, AmBrUtil.getSingleLineExceptionMessage(ex), "");
            return;
        }
    }

    /**
     * Handles the reserved-space warning popup. Yes submits the procedure; any other answer only
     * logs. Submission errors are shown in an error dialog.
     */
    public void handleConfirmation(DialogEvent event) {
    	if (event.getOutcome().equals(DialogEvent.Outcome.yes)) {
            try {
    			submitDeploymentProcedure();
            }catch(Exception ex) {
                mLogger.severe(ex.getMessage(), new Object[] {});
              	String msg = AmBrUtil.getSingleLineExceptionMessage(ex);
            	AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
    			return;
    		}
    	}else {
    		mLogger.fine("add pdb canceled by user after warning.");
        }
    }


	/**
	 * Callers pass the current time in milliseconds, so the flag stored on the session bean is
	 * different on each call.
	 */
	private void refreshRegion( String flag ){
      //refresh protected DB TF region
		AmSessionBean sessionBean = (AmSessionBean) AdfUtil.resolveVariable("am_br_sessionBean");
		sessionBean.setProtectedDbTFRefreshFlag(flag);
    }
    
    //Editing protected database 
    private void submitSynchronousEditPdb() throws Exception
    {
    	try{
    		BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();

        	OperationBinding editPDbOperation = bc.getOperationBinding("editProtectedDb");

        	editPDbOperation.getParamsMap().put("dbUniqueName", this.mDbUniqueName);
            String [] selectedGranteeUser = convertSelectedGranteeUsers(this.mGranteeUsers, getSelectedGranteeUser());
            if(selectedGranteeUser != null){
            	editPDbOperation.getParamsMap().put("granteeNames", Arrays.asList(selectedGranteeUser));
            }else{
            	editPDbOperation.getParamsMap().put("granteeNames", new ArrayList<String>());
            }
            
        	editPDbOperation.getParamsMap().put("protectionPolicyName", mProtectionPolicyName);    	
	    	editPDbOperation.getParamsMap().put("reservedSpace", mReservedSpace + mSizeUnit);    	
	    	editPDbOperation.getParamsMap().put("emUser", AdfUiUtils.getCurrentLoginUser());	 
	    	editPDbOperation.getParamsMap().put("amTargetName", AdfUiUtils.getTargetNameFromEmPageContext()); 

	    	editPDbOperation.getParamsMap().put("oldCredGuid", mOrigVpcCredentialGuid);
	    	EMCredentialReference dbCredRef = null;
	        if( null != (this.getVpcGuid()) && !this.getVpcGuid().isEmpty()){
	        	dbCredRef = CredentialUtils.getCredRef(this.getVpcGuid());
	        	if(dbCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET){
            		EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet)dbCredRef;
            		EMCredentialReferenceForCredName assocNameCred = credRefSet.getAssociatedNamedCredentialReference(
        					mProtectedDbCredentialBean.getDbTargetName(), 
        					mProtectedDbCredentialBean.getDbTargetType());
            		editPDbOperation.getParamsMap().put("newCredGuid", assocNameCred.getReferenceGuid());
            	}else{
            		editPDbOperation.getParamsMap().put("newCredGuid", this.getVpcGuid());
            	}            	
	        }else{
		    	editPDbOperation.getParamsMap().put("newCredGuid", null);
		    	//Nothing to revoke when neither a new nor an old credential exists
		    	if(null == mOrigVpcCredentialGuid || mOrigVpcCredentialGuid.isEmpty()){
		    		this.mRevokeAccess = false;
		    	}
	        }

	    	editPDbOperation.getParamsMap().put("initialReplication", mInitialReplication);
	    	editPDbOperation.getParamsMap().put("dbTargetName", SessionConnectionInfoUtils.getDbTargetName());

	    	if (SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo().isRac()) {
	    		editPDbOperation.getParamsMap().put("dbTargetType", "rac_database");
	    	}else {
	    		editPDbOperation.getParamsMap().put("dbTargetType", "oracle_database");
	    	}
	    	if(mRevokeAccess){
	    		editPDbOperation.getParamsMap().put("revokeDbAccess", "YES");
	    	}else{
	    		editPDbOperation.getParamsMap().put("revokeDbAccess", "NO");
	    	}

	    	editPDbOperation.getParamsMap().put("vpcUser", mVpcUser);
	    	editPDbOperation.getParamsMap().put("bVra", mCreateVra);
	    	editPDbOperation.execute();
	    	List errors = editPDbOperation.getErrors();
	    	if ((errors != null) && (errors == null || errors.size() != 0)) {
	    		mLogger.severe("Edit Protected Database Failed for :" + this.getDBTargetName() , new Object[] {});
	    		List<String> errorMsgs = new ArrayList<String>();
	    		for (Object error : errors) {
	    			mLogger.severe("Edit Protected Database Failed for reason :" + error , new Object[] {});
	    			if (error != null) {
	    				errorMsgs.add(error.toString());
	    			}
	    		}
	    		if (SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo().isRac())
	    			throw new Exception(AmBrUtil.convertListToCommaSepString(errorMsgs));
	    	}
	    	else {
	    		mLogger.fine("Edit Protected Database success for :" + this.getDBTargetName() );
		         //All metrics are evaluated here.
		        mLogger.fine("Calling metric collection from Agent for procted database collection");
		        EmGenericUtils.reevaluateMetric("dblra_protected_database_collection", AdfUiUtils.getTargetNameFromEmPageContext(), "oracle_dblra");
	    	    EmGenericUtils.reevaluateMetric("dblra_database_access", AdfUiUtils.getTargetNameFromEmPageContext(), "oracle_dblra");
	    	}
    	}catch(Exception e){
    		mLogger.severe("Got Exception: " , e);
			throw e;
    	}
    }

    public void setDatabaseTable(RichTable databaseTable)
    {
        this.mDatabaseTable = databaseTable;       
    }

    public RichTable getDatabaseTable()
    {
        return this.mDatabaseTable;
    }

    
    
    //general attributes
    public void setSizeUnit(String SizeUnit) {
		this.mSizeUnit = SizeUnit;
	}
    
	public String getSizeUnit() {
		return mSizeUnit;
	}
	
	
	public void setSelectedGranteeUser(String []selectedGranteeUser) {
        this.mSelectedGranteeUser = selectedGranteeUser;
    }
	   
    public String[] getSelectedGranteeUser(){
    	return this.mSelectedGranteeUser;
    }	   
	
	/**
	 * Recomputes mVra from mVpcUser by looking up the upper-cased user name under the current RA
	 * target; a null user clears it. On a DAO or SQL error the previous mVra is kept and only a
	 * log entry is written.
	 */
	private void updateVra()
	{
		try
        {
			if(mVpcUser != null){
				EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();
                this.mVra = TargetDAO.getVraFromVpcUser(exeContext.getConnection(),
                        AdfUiUtils.getTargetNameFromEmPageContext(),
                        "oracle_dblra",
                        mVpcUser.toUpperCase());
                		
			}else{
                this.mVra = null;
			}

        }
        catch (DAOException e)
        {
            mLogger.severe("updateVra failed: " + e.getMessage(), new Object[] {});
        }
        catch (SQLException e)
        {
            mLogger.severe("updateVra failed: " + e.getMessage(), new Object[] {});
        }
	}
	
	/**
	 * Renders the USE_VRA text. It first fills mVpcUser from the current credential if it is still
	 * empty, so the VRA matches the selected credential. A null VRA appears in the message as
	 * "null", because MessageFormat formats null arguments that way.
	 */
	public String getVraMessage()
	{
        this.setInternalCredValues();
		updateVra();
		Object[] args =
        { mVra };
        return MessageFormat.format(mResourceBundle.getString("USE_VRA"), args);
	}
	
	public void popupLaunchListenerVPC(PopupFetchEvent popupFetchEvent)
    {
        mLogger.finest(popupFetchEvent.toString());
        // Clearing m_newCredGuid when the credential popup opens keeps a GUID saved in an earlier
        // dialog from being picked up by getCredGuid.
        m_newCredGuid = null;
    }

	/**
	 * Returns the GUID of the segment's credential reference, saving the reference through the
	 * credential service first when it has no GUID yet. Returns null when there is no bean,
	 * security context or credential service. The save uses its own repository connection, which
	 * is committed and then closed in the finally block.
	 */
	private static String saveCredential(EMCredsSegmentBean credsBean)
    	throws SQLException, EMCredentialException
    {
        if (credsBean == null)
        {
            mLogger.severe("CredentialUtils.saveCredentials: No CredsBean:", new Object[] {});
            return null;
        }
        String guid = credsBean.getCredentialReference(true).getReferenceGuid();
        if (guid== null)
        {
        	EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        	if (sc == null)
        		return null;
        	
        	EMCredentialService cs = EMSecurityContext.getCredentialService();
        	if (cs ==  null)
        		return null;
        	
        	Connection repConn = EMSecurityContext.getConnection();
            try {
                guid= cs.saveCredentialReference(repConn, credsBean.getCredentialReference(true));
                repConn.commit();
            } finally {
                JDBCUtil.close(repConn);
            }
        }
        return guid;
    }
    
	/**
	 * Handles the return from the create-credential dialog. Cancel leaves all state untouched.
	 * Otherwise the credential is saved and its GUID parked in m_newCredGuid for getCredGuid. The
	 * VPC user, credential info and VRA are then refreshed, and mCredList is cleared so the next
	 * getCredList search includes the new credential. Credential and SQL errors are only logged.
	 */
	public void returnFromCredsVPCDialog(DialogEvent dialogEvent) 
    {
        mLogger.finest(dialogEvent.toString());
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.cancel))
        {
            return;
        }
        // The try block runs only when both the credential bean and its segment bean exist;
        // otherwise the dialog result is ignored.
        if((this.mProtectedDbCredentialBean != null) &&
           (this.mProtectedDbCredentialBean.getAmDbCredentialSegmentBean() != null))
        try{
            this.mProtectedDbCredentialBean.getAmDbCredentialSegmentBean().setSearchByCredName(true);  
            m_newCredGuid = saveCredential(
            		this.mProtectedDbCredentialBean.getAmDbCredentialSegmentBean()	            		
            		);
            
        	mVpcUser = CredentialUtils.getAttributeValueFromCredRef(mProtectedDbCredentialBean.getAmDbCredentialReference(), 
                    "DBUserName");
            mCredInfo = getEMCredentialInfo(mProtectedDbCredentialBean.getAmDbCredentialReference());
            mCredList = null;
            updateVra();
            // The partial refresh re-renders the credential choice, which rebuilds its list
            // because mCredList was reset.
            AdfUtil.addPartialTarget(this.mCredentialChoice);
        }
        catch (EMCredentialException e)
        {
            mLogger.severe("returnFromCredsVPCDialog failed: " + e.getMessage(), new Object[] {});
        }
        catch (SQLException e)
        {
            mLogger.severe("returnFromCredsVPCDialog failed: " + e.getMessage(), new Object[] {});
        }
    }
	
	public void setVra(String mVra) {
		this.mVra = mVra;
	}
	/**
	 * Computes the VRA on first read. A lookup that yields null is retried on every later call.
	 */
	public String getVra() {
		if (mVra == null){
			updateVra();
		}
		
		return mVra;
	}
	public boolean isVpcCredSelected(){
		boolean bReturn = true;		
		try	{
			// Fills mVpcUser from the credential bean's reference as a side effect when it is
			// still unset and a reference exists.
			if(this.mVpcUser == null 
					&& this.mProtectedDbCredentialBean != null
					&& this.mProtectedDbCredentialBean.getAmDbCredentialReference() != null){
				mVpcUser = CredentialUtils.getAttributeValueFromCredRef(mProtectedDbCredentialBean.getAmDbCredentialReference(), 
					"DBUserName");
				if(mVpcUser == null){
					bReturn = false;
				}
			}
        }
        catch (EMCredentialException e)
        {
            mLogger.severe("vpcCredSelected failed: " + e.getMessage(), new Object[] {});
        }

		bReturn = true;
		return bReturn;
	}
    /**
     * Syncs the bean from the current credential before returning the VPC user name shown as the
     * selection.
     */
    public String getSelectedCred(){
		this.setInternalCredValues();
		return this.mVpcUser;
    }
    
    /**
     * Returns the named database credentials for the RA's associated database, cached in mCredList
     * until returnFromCredsVPCDialog clears it. The association is looked up with type
     * rac_database, or oracle_database in development view. On any error the empty list created
     * before the search stays cached, so later calls return it without searching again.
     */
    public List<EMCredentialInfo> getCredList()
    {
    	this.setInternalCredValues();
        if (mCredList != null)
        {
            return mCredList;
        }        
        mCredList = new ArrayList<EMCredentialInfo>();
        try{
		        String raDbTargetName = null;
		        String raDbTargetType = "rac_database";
		        //For development mode it is Oracle Database
		        if(AmBrUtil.isDevelopmentView(AdfUiUtils.getTargetNameFromEmPageContext())) {
		            raDbTargetType = "oracle_database";
		        }
		        raDbTargetName = TargetDAO.getDbFromDBLRAAssociation(EMExecutionContext.getExecutionContext().getConnection(),
		                                                             AdfUiUtils.getTargetNameFromEmPageContext(),
		                                                             raDbTargetType);
                
                List<String> credTypes = new ArrayList<String>();
                credTypes.add("DBCreds");
                EMSecurityContext.getSecurityContext();
		        EMCredentialService cs = EMSecurityContext.getCredentialService();
		        mCredList = cs.searchNamedCredentials("TARGETS",
		                                         raDbTargetName, 
		                                         raDbTargetType,
		                                         "oracle_database",
		                                         credTypes); 
          
        }catch (SQLException e)
        {
            mLogger.severe("getCredList failed: " + e.getMessage(), new Object[] {});
        }catch (EMCredentialException e)
        {
            mLogger.severe("getCredList failed: " + e.getMessage(), new Object[] {});
        }catch (DAOException e)
        {
            mLogger.severe("getCredList failed: " + e.getMessage(), new Object[] {});
        }
        
        return mCredList;
    }
    
    @Override
    protected void validateCredential() throws Exception{
        // Validation is skipped when no credential GUID is known, as in an RA-user edit where
        // initializeVpcCred cleared mCredGuid. getCredGuid may first adopt a newly saved GUID.
        if( this.getCredGuid() != null ){  // validate only when a credential is available
	        super.validateCredential();
        }
    }
    
    /**
     * Copies the user name, credential info and GUID from the credential bean's current reference.
     * It does so only when this is not an RA-user edit and no VPC user is known yet, so once
     * mVpcUser is set, later calls leave all three fields as they are. A credential error is
     * logged at fine level and leaves the remaining fields unchanged.
     */
    private void setInternalCredValues()
    {
    	try
        {
            if (!this.mRaUser && (null == this.mVpcUser || this.mVpcUser.isEmpty())){
            	//No internal state of user exists. Let us find from the current cred ref.	
            	mVpcUser = CredentialUtils.getAttributeValueFromCredRef(mProtectedDbCredentialBean.getAmDbCredentialReference(), 
                        "DBUserName");
                mCredInfo = this.getEMCredentialInfo(mProtectedDbCredentialBean.getAmDbCredentialReference());
                mCredGuid = mProtectedDbCredentialBean.getAmDbCredentialReference().getReferenceGuid(); 
            }            
        }
        catch (EMCredentialException e)
        {
            mLogger.fine("setInternalCredValues failed: " + e.getMessage());
        } 
    }
    
    /**
     * Handles a pick in the credential choice. A null value, or the GUID already held, is ignored.
     * Otherwise the GUID is stored and loaded into the credential segment in edit mode, and the
     * VPC user and VRA are refreshed.
     */
    public void credValueChange(ValueChangeEvent valueChangeEvent)
    {
        String newCredGuid = (String) valueChangeEvent.getNewValue(); 
        mLogger.fine("valueChangeEvent:new credential: " + (String) valueChangeEvent.getNewValue());
        if((newCredGuid == null) ||
      	 	( newCredGuid != null && mCredGuid != null && newCredGuid.equals(mCredGuid))){
            // do nothing, no new credential was chosen.
        }else{
            this.mCredGuid = newCredGuid;
            try   {
                this.mProtectedDbCredentialBean.getAmDbCredentialSegmentBean().setCredentialReference(CredentialUtils.getCredRef(newCredGuid), 
                		EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                this.setInternalCredValues();
                updateVra();
            } catch (EMCredentialException e) {
                mLogger.fine("credValueChange failed: " + e.getMessage());
            }  
        }
    }
    
    public void setVpcUser(String mVpcUser)
    {
        this.mVpcUser = mVpcUser;
    }

    public String getVpcUser()
    {
        return mVpcUser;
    }

    public void setCredGuid(String mCredGuid)
    {
         this.mCredGuid = mCredGuid;
    }

    /**
     * A GUID saved by returnFromCredsVPCDialog is adopted into mCredGuid on the first read while
     * mCredGuid is null. m_newCredGuid is then cleared, so the saved GUID is used only once.
     */
    public String getCredGuid()
    {
        if(this.mCredGuid == null && this.m_newCredGuid != null){ //This is newly saved cred.
        	this.mCredGuid = this.m_newCredGuid;
        	this.m_newCredGuid = null;
        }
        return this.mCredGuid;
    }
    
    /**
     * Returns the GUID of the credential reference now in the credential bean, or null when none
     * is set or reading it fails.
     */
    public String getVpcUserCredentialGuid(){
    	String guid = null; 
    	try{     	
            if(this.mProtectedDbCredentialBean.getAmDbCredentialReference() != null){
        		guid = this.mProtectedDbCredentialBean.getAmDbCredentialReference().getReferenceGuid();        	
            }
    	}
    	catch (EMCredentialException e)		{
    		mLogger.severe("vpcCredSelected failed: " + e.getMessage(), new Object[] {});
    	}
    	
    	return guid;
    }	
    
    /**
     * Only named credential references carry credential info; sets and other reference types give
     * null, as does a failed read.
     */
    private EMCredentialInfo getEMCredentialInfo(EMCredentialReference credRef){
    	EMCredentialInfo retCredInfo = null;
    	try
        {
            if(credRef instanceof EMCredentialReferenceForCredName){
            	retCredInfo = ((EMCredentialReferenceForCredName)credRef).getCredentialInfo();
            }
        }
        catch (EMCredentialException e)
        {
            e.printStackTrace();
        }
        return retCredInfo;
    }
    
    public void setCredentialChoice(RichSelectOneChoice mCredentialChoice)
    {
        this.mCredentialChoice = mCredentialChoice;
    }

    public RichSelectOneChoice getCredentialChoice()
    {
        return mCredentialChoice;
    }
    
    public void setNextButton(RichCommandButton nextButton)
    {
        // Binding the Next button re-syncs the policy selection, so the sync runs whenever the
        // page binds this component.
        mNextButton =  nextButton;
        doSelectProtectionPolicy();        
    }
    
    public RichCommandButton getNextButton()
    {
        return mNextButton;
    }
    
    public void setProtectionPolicyTable(RichTable protectionPolicyTable)
    {
        // The same sync runs when the policy table is bound, so the bean's policy name becomes the
        // table's current row.
        this.mProtectionPolicyTable = protectionPolicyTable;
        doSelectProtectionPolicy();
    }
    
    /**
     * Makes the first iterator row whose name matches mProtectionPolicyName current and reads its
     * autotune flag: "true" in any letter case turns autotune on, anything else turns it off. With
     * no match, the current row and m_autotuneReservedSpace stay as they were, and the table is
     * still refreshed.
     */
    private void doSelectProtectionPolicy(){
        DCBindingContainer container = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding binding = container.findIteratorBinding("protectionPoliciesIterator2"); 
        RowSetIterator iter = binding.getRowSetIterator();
        oracle.jbo.Row[] rows = iter.getFilteredRows("name", mProtectionPolicyName);
        if (rows.length > 0){
        	iter.setCurrentRow(rows[0]);

        	oracle.jbo.Row row = rows[0];
        	String autotune = (String) row.getAttribute("autotuneReservedSpace");
        	m_autotuneReservedSpace = "true".equalsIgnoreCase(autotune);
        }
        AdfUtil.addPartialTarget(this.mProtectionPolicyTable);
        mLogger.fine("Selected protection policy name: " + mProtectionPolicyName);
    }
    
    public RichTable getProtectionPolicyTable()
    {
        // Each read may fill in mProtectionPolicyName from the table's first row.
        if (mProtectionPolicyTable != null)
        {
            this.initializeProtectionPolicy();
        }
        
        return this.mProtectionPolicyTable;
    }
    
    /**
     * Makes the clicked row current through the collection model binding, then copies its name and
     * autotune flag into the bean. mNotCheckReservedSpace is set when the new policy differs from
     * the existing one but uses the same storage location; later selections never set it back to
     * false.
     */
    public void onProtectionPolicyTableSelection(SelectionEvent selectionEvent)
    { 
        AdfUtil.invokeEL("#{bindings.protectionPolicies2.collectionModel.makeCurrent}",
                new Class[] { SelectionEvent.class }, new Object[] { selectionEvent });

        RichTable tableObject = (RichTable)selectionEvent.getSource();
        Object data = tableObject.getSelectedRowData();
        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)data;
        Row row = rowData.getRow();
        mProtectionPolicyName = (String)row.getAttribute("name");
        String slName = (String)row.getAttribute("storageLocation");
        if(!mProtectionPolicyName.equals( this.getExistPolicyName()) && 
                   slName.equals(this.getExistStorageLocation())){
                   mNotCheckReservedSpace = true;
        }
        
        String atrs = (String)row.getAttribute("autotuneReservedSpace");
        m_autotuneReservedSpace = "true".equalsIgnoreCase(atrs);

    }
    
    public void setGranteeUsers(List<String> granteeUsers)
    {
        this.mGranteeUsers = granteeUsers;
    }
    
    public List<SelectItem> getGranteeUsers()
    {  
        // Loads the grantee users once the database target id is known, dropping duplicates and
        // the logged-in user (compared case-insensitively). Example: [A, B, A, ME] with current
        // user "me" becomes [A, B]. A failed load is logged and leaves the list null or partly
        // filled.
        if (this.mGranteeUsers == null && this.mAmDbTargetId != null) {
            try{
                EmUserDAO userDao = new EmUserDAO();
                String[] users = userDao.getGranteeUserList(EMExecutionContext.getExecutionContext().getConnection());
                mGranteeUsers = new ArrayList<String>();
                String currentUser = AdfUiUtils.getCurrentLoginUser();
                for (int i = 0; i < users.length; i++) {
                    if (! mGranteeUsers.contains(users[i]) && !users[i].equalsIgnoreCase(currentUser))
                        mGranteeUsers.add(users[i]);
                } 
            }
            catch (Exception e) {
    		mLogger.severe("getGranteeUsers failed: " + e.getMessage(), e);
            } 
        }
        return convertGrantUsers(this.mGranteeUsers);
    }
    
    /**
     * Each item's value is its position in the list as a string and its label is the user name, so
     * [A, B] gives values "0" and "1". Selections are converted back together with mGranteeUsers,
     * so the list order must not change between rendering and submission.
     */
    private List<SelectItem> convertGrantUsers(List<String> granteeUsersList){
    	List<SelectItem> granteeUsers = new ArrayList<SelectItem>();
    	if(granteeUsersList != null){
            int i = 0;  
            for (String users : granteeUsersList)
            {
            	SelectItem si = new SelectItem(String.valueOf(i), users);
            	granteeUsers.add(si);
            	i++;
            }
    	}
    	return granteeUsers;
    }
    
    public void setProtectionPolicyName(String protectionPolicyName)
    {
        this.mProtectionPolicyName = protectionPolicyName;
    }

    public String getProtectionPolicyName()
    {
        return this.mProtectionPolicyName;
    }

	public void setDbUniqueName(String dbUniqueName){
        this.mDbUniqueName = dbUniqueName;
    }
    
    public String getDbUniqueName(){
        return this.mDbUniqueName;
    }
    
    public void setPopupControllerBean(PDbPopupControllerBean PopupControllerBean)
    {
        this.mPopupControllerBean = PopupControllerBean;
    }

    public PDbPopupControllerBean getPopupControllerBean()
    {
        return mPopupControllerBean;
    }

    
    /**
     * Takes the policy name from the first row when the table has exactly one row, or several rows
     * and no policy chosen yet. An empty table leaves the name unset.
     */
    private void initializeProtectionPolicy()
    {
        int rows = this.mProtectionPolicyTable.getRowCount();
        
        if (rows == 1 || (rows > 1 && mProtectionPolicyName == null))
        {
            JUCtrlHierNodeBinding data = (JUCtrlHierNodeBinding)this.mProtectionPolicyTable.getRowData(0);
            Row row = data.getRow();
            mProtectionPolicyName =(String)row.getAttribute("name");
        }
    }
    
    /**
     * Runs the getProtectedDbInfo binding for the database and stores its reserved space both as
     * the editable value and as the existing value. A null name throws with the localized
     * EXCEPTION_ERROR text.
     */
    private void initializeTargetSelector(String dbUniqueName)
    {
        if (dbUniqueName == null) {
            mLogger.severe("Illegal Args. dbUniqueName: " + dbUniqueName, new Object[] {});
            throw new IllegalArgumentException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }
        
        BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
        OperationBinding oprt = bc.getOperationBinding("getProtectedDbInfo");
        
        oprt.getParamsMap().put("dbUniqueName", dbUniqueName);
        oprt.execute();
        
        ProtectedDbInfoBean bean = (ProtectedDbInfoBean)oprt.getResult();
        mReservedSpace = bean.getReservedSpace();
        this.setExistingReservedSpace(mReservedSpace);
    }
    
    /**
     * Works out which recovery catalog user the database uses. mRaUser is reset first, then the
     * base catalog is fetched; if there is none, an error dialog is shown. The database's catalog
     * user is matched case-insensitively against its access rows. If none matches, or the match is
     * the base catalog owner, the edit proceeds as an RA user with no credential GUID. Otherwise
     * that user's own catalog, looked up by lower-cased name, supplies mOrigVpcCredentialGuid and
     * preloads the credential bean in edit mode.
     */
    private void initializeVpcCred( Connection repoConn,
    		                        String dbUniqueName, 
    		                        ProtectedDbCredentialBean credentialBean)
	{
        mRaUser = false; 
        if (dbUniqueName == null || credentialBean == null)
        {
            mLogger.severe("Illegal Args. DbUniqueName: " + dbUniqueName + " credentialBean: " + credentialBean, new Object[] {});
            throw new IllegalArgumentException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }
        String vpcUser = null;
        try{
          mAmDbTargetId = getAmDbTargetId();
          mLogger.info("mAmDbTargetId: " + mAmDbTargetId);
          
          RecoveryCatalogConfigDAO recConfigDao = new RecoveryCatalogConfigDAO();
          VirtualPrivateCatalogEntityRow baseRecCat = recConfigDao.getBaseRecoveryCatalog(repoConn, mAmDbTargetId);
          if (baseRecCat == null) {
              this.handleRecoveryCatalogUserError(dbUniqueName, "");
              return;
          }
          
          String baseRecCatUser = baseRecCat.getRcvCatUserName();
          mLogger.info("baseRecCatUser: " + baseRecCatUser);
          Connection targetConn = SessionConnectionInfoUtils.getTargetDbConnection();
          mLogger.info("targetConn: " + targetConn);
          mLogger.info("dbUniqueName: " + dbUniqueName);
          
          DbAccessDAO dbDao = new DbAccessDAO();
          List<DbAccessEntityRow> dbAccessInfoRows = dbDao.getDbAccessInfoList(targetConn, dbUniqueName);
          RecoveryCatalogConfigDAO recCatalogDao = new RecoveryCatalogConfigDAO();
          String rcvcatUsername = recCatalogDao.getRecoveryCatalogUser(repoConn, baseRecCat.getTargetGuid(), this.getDBTargetName());
          
          // The loop scans every row, but any match yields the same name, so duplicate rows do not
          // change the result.
          for (DbAccessEntityRow row : dbAccessInfoRows) {
              if (rcvcatUsername != null && rcvcatUsername.equalsIgnoreCase(row.getUsername())) { 
                  vpcUser = rcvcatUsername;
              } 
            
          }
          mLogger.info("vpcUser- bef: " + vpcUser);
          VirtualPrivateCatalogEntityRow choosenRecCat = null; 
          if( (baseRecCat != null && vpcUser == null) || 
        	  (vpcUser != null && baseRecCatUser.equalsIgnoreCase(vpcUser)) ) {
                // The vpc user is base catalog owner, do not select specific user
                mLogger.info("The RCV user is a owner user: " + vpcUser);
                choosenRecCat = baseRecCat;   
                choosenRecCat = null;
                mCredGuid = null;
                mRaUser = true;
                return;
            } 
          else if(vpcUser == null || baseRecCatUser.equalsIgnoreCase(vpcUser)){
                mLogger.info("ERROR condition");
                handleRecoveryCatalogUserError(dbUniqueName, vpcUser);
                return;
            } else {
            	  mLogger.info("The RCV user is a synonymous user: " + vpcUser);
                  RecoveryCatalogConfigDAO recCatDao = new RecoveryCatalogConfigDAO();
                  // The vpcUser came from list of vpc user
                  choosenRecCat = recCatDao.getUserRecoveryCatalog(repoConn, vpcUser.toLowerCase(NLSUtil.getClientLocale()), mAmDbTargetId);
              }
          
          // A user with no catalog in the repository leaves no original credential, and the
          // credential bean is left as it was.
          if(choosenRecCat == null){
              mLogger.info("The choosen recovery catalog is null. The vpc user is not available in repo. New vpc user will be added during edit process ");
          }else{
              mOrigVpcCredentialGuid = choosenRecCat.getRcvCatCredentialGuid();
              mLogger.info("mOrigVpcCredentialGuid: " + mOrigVpcCredentialGuid);
              if (mOrigVpcCredentialGuid != null)	{
            	  EMCredentialReference credRef = CredentialUtils.createCredentialReference(mOrigVpcCredentialGuid);
              	  credentialBean.setAmDbCredentialReference(credRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
              }
          }
        }catch (EMCredentialException e) {
            mLogger.severe("Credential error: ", e);
            handleRecoveryCatalogUserError(dbUniqueName, vpcUser);
        }catch (DAOException e) {
            mLogger.severe("Data access error: ", e);
            handleRecoveryCatalogUserError(dbUniqueName, vpcUser);
        }
    }
    
    /**
     * Resolves the repository target GUID of the protected database named in the session, using
     * type rac_database for RAC connections and oracle_database otherwise. SQL errors are wrapped
     * in DAOException, and the connection is closed in every case.
     */
    String getAmDbTargetId() throws DAOException
    {
    	String amDbTargetGuid = null;
    	
    	Connection repoConn = null;
    	try
    	{
    		repoConn = EMSecurityContext.getConnection();
    		
    		String amDbTargetName = SessionConnectionInfoUtils.getDbTargetName();
    		String amDbTargetType = null;
    		
    		if (SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo().isRac()) {
    			amDbTargetType = "rac_database";
    		}
    		else {
    			amDbTargetType = "oracle_database";
    		}

    		TargetDAO targetDao = new TargetDAO();
    	    EmTargetEntityRow targetEntity = targetDao.getTargetInfo(repoConn, amDbTargetName, amDbTargetType);
    	    amDbTargetGuid = targetEntity.getTargetGuid();
    	}
    	catch (SQLException e)
    	{
    		throw new DAOException(e);
    	}
    	finally
    	{
    		JDBCUtil.close(repoConn);
    	}
    	
    	return amDbTargetGuid;
    }
    
    /**
     * RCVCAT_CRED_ERROR receives the database name as {0} and the user as {1}; a null user is
     * formatted as "null".
     */
    private void handleRecoveryCatalogUserError(String dbName, String vpcUser)
    {
        String msg = mResourceBundle.getString("RCVCAT_CRED_ERROR"); 
        msg  = MessageFormat.format(msg, dbName, vpcUser);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
    }
    
    public void setInitialReplication(String replicationType)
    {
        mInitialReplication = replicationType;
    }

    public String getInitialReplication()
    {
        return mInitialReplication;
    }
        
    public void setOrigVpcCredentialGuid(String OrigVpcCredentialGuid)
    {
        mOrigVpcCredentialGuid = OrigVpcCredentialGuid;
    }

    public String getOrigVpcCredentialGuid()
    {
        return mOrigVpcCredentialGuid;
    }        

    public void setCancelButton(RichCommandButton cancelButton)
    {
        mCancelButton = cancelButton;
    }

    public RichCommandButton getCancelButton()
    {
        return mCancelButton;
    }

    /**
     * Returns false when there is no original credential; otherwise the result comes from the
     * CredentialUtils permission check.
     */
    public boolean isOrigCredAccessible(){
    	if(mOrigVpcCredentialGuid != null){
    		return CredentialUtils.checkPermission(mOrigVpcCredentialGuid);
    	}

		return false;
	}    
	
	public void setErrorPopup(RichPopup errorPopup) {
        this.mErrorPopup = errorPopup;
    }

    public RichPopup getErrorPopup() {
        return mErrorPopup;
    }

    public void setErrorText(RichOutputFormatted errorText) {
        this.mErrorText = errorText;
    }

    public RichOutputFormatted getErrorText() {
        return mErrorText;
    } 
    
    public void setPopup(RichPopup m_popup) {
        this.m_popup = m_popup;
    }

    public RichPopup getPopup() {
        return m_popup;
    }
    
    public void showPopup(ActionEvent actionEvent) {
    	if (actionEvent != null && actionEvent.getComponent() != null) {
            mLogger.fine("ActionEvent: " + actionEvent.getComponent().getId());
        }
        // Opens the edit dialog that onCancelButton closes.
        m_popup.show(new RichPopup.PopupHints());
    } 
    
    public void setCalledInit(boolean calledInit) {
        this.calledInit = calledInit;
    }

    public boolean isCalledInit() {
        return calledInit;
    }
	
    @Override
    protected String getInvalidResSpaceResID(){
        return "INVALID_RES_SPACE_EDIT";
    }
    
    // Existing Protection Policy values
    public void setDBTargetName(String mDBTargetName) {
		this.mDBTargetName = mDBTargetName;
	}
	public String getDBTargetName() {
		return mDBTargetName;
	}

	public void setDBTargetType(String mDBTargetType) {
		this.mDBTargetType = mDBTargetType;
	}
	public String getDBTargetType() {
		return mDBTargetType;
	}

	public void setExistPolicyName(String mExistPolicyName){
    	this.mExistPolicyName = mExistPolicyName;
    }
    
    public String getExistPolicyName(){
    	return this.mExistPolicyName;
    }
    
	public void setExistStorageLocation(String mExistStorageLocation) {
		this.mExistStorageLocation = mExistStorageLocation;
	}

	public String getExistStorageLocation() {
		return mExistStorageLocation;
	}

	public void setExistingReservedSpace(Double mExistingReservedSpace) {
		this.mExistingReservedSpace = mExistingReservedSpace;
	}

	/**
	 * Callers get the stored value passed through AmBrUtil.roundDoubleToTwoDecimal, so
	 * getValidateState compares against that result rather than the raw stored figure.
	 */
	public Double getExistingReservedSpace() {
		return AmBrUtil.roundDoubleToTwoDecimal(mExistingReservedSpace);
	}
	
	public void setAutotuneReservedSpace(boolean autotuneReservedSpace) {
		this.m_autotuneReservedSpace = autotuneReservedSpace;
	}

	public boolean isAutotuneReservedSpace() {
		return m_autotuneReservedSpace;
	}
	
	public void setExistAutotuneReservedSpace(boolean existAutotuneReservedSpace) {
		this.m_existAutotuneReservedSpace = existAutotuneReservedSpace;
	}

	public boolean isExistAutotuneReservedSpace() {
		return m_existAutotuneReservedSpace;
	}
	
	public void showPopupConfirmation2(DialogEvent dialogEvent)
    {
        if (dialogEvent != null && dialogEvent.getComponent() != null) {
            mLogger.fine("DialogEvent: " + dialogEvent.getComponent().getId());   
        }
        // Opens the revoke popup; its text comes from setRevokeConfirmMsg and its answer is
        // handled by handleConfirmation2.
        m_popupConfirmation2.show(new RichPopup.PopupHints());
    } 
    
    public void setPopupConfirmation2(RichPopup m_popupConfirmation2)
    {
        this.m_popupConfirmation2 = m_popupConfirmation2;
    }

    public RichPopup getPopupConfirmation2()
    {
        return m_popupConfirmation2;
    }
    public void setRevokeConfirmMsg(String mRevokeConfirmMsg)
    {
        this.mRevokeConfirmMsg = mRevokeConfirmMsg;
    }
    public String getRevokeConfirmMsg()
    {
        return mRevokeConfirmMsg;
    }

	public void setRevokeAccess(boolean mRevokeAccess) {
		this.mRevokeAccess = mRevokeAccess;
	}

	public boolean isRevokeAccess() {
		return mRevokeAccess;
	}
	
	public void setNewVpcCredentialGuid(String mNewVpcCredentialGuid) {
		this.mNewVpcCredentialGuid = mNewVpcCredentialGuid;
	}
	public String getNewVpcCredentialGuid() {
		return mNewVpcCredentialGuid;
	}
	
    /**
     * Handles the revoke popup. Yes submits with access revoked and no submits without revoking;
     * both then refresh the protected database page and region. Errors show a dialog and return
     * before the refresh.
     */
    public void handleConfirmation2(DialogEvent event) {
    	if (event.getOutcome().equals(DialogEvent.Outcome.yes)) {
            try {
            	this.setRevokeAccess(true);
            	submitDeploymentProcedure();
            	AdfUiUtils.refreshCurrentPage(DrillDownPage.ProtectedDb.toString());
            	this.refreshRegion(String.valueOf(System.currentTimeMillis()));
    		}
    		catch(Exception ex) {
                mLogger.severe(ex.getMessage(), new Object[] {});
              	String msg = AmBrUtil.getSingleLineExceptionMessage(ex);
            	AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
    			return;
    		}
    	} 
    	
    	if (event.getOutcome().equals(DialogEvent.Outcome.no)) {
            try {
                this.setRevokeAccess(false);
            	submitDeploymentProcedure();
            	AdfUiUtils.refreshCurrentPage(DrillDownPage.ProtectedDb.toString());
            	this.refreshRegion(String.valueOf(System.currentTimeMillis()));
            } catch (Exception ex) {
                mLogger.severe(ex.getMessage(), new Object[] {});
                String msg = AmBrUtil.getSingleLineExceptionMessage(ex);
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
                return;
            }
        }else {
    		mLogger.fine("add pdb canceled by user after warning.");
        }
	}
	
	 //Editing PDB using procedure
    private void submitDeploymentProcedure() {
        String dpName = null;
        String executionId = null;
        String submissionID = null;
        String procedureName = null;
        try {
            EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();
            Connection repConn = exeContext.getConnection();
            ProcedureManager pm = ProcedureManagerFactory.instance(repConn).getManager();
            // get procedure by name
            Procedure p = pm.getLatestProcedureByName("AmUpdateProtectDB");
            if ( p == null ) {
                String message = MessageFormat.format(mResourceBundle.getString("PROCEDURE_NOT_EXIST"), "AmUpdateProtectDB");
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,  message, message, true);
                return;
            }else{
            	// With neither a new nor an original credential there is nothing to revoke,
            	// whatever the popup answer was.
            	if((null == this.getVpcGuid()  || this.getVpcGuid().isEmpty()) && 
            			(null == this.mOrigVpcCredentialGuid || this.mOrigVpcCredentialGuid.isEmpty())){
            		this.mRevokeAccess = false; //Nothing to revoke when neither a new nor an old credential exists
            	}
            	EMCredentialReference dbCredRef = CredentialUtils.getCredRef(this.getVpcGuid());
                String vpcUser = CredentialUtils.getAttributeValueFromCredRef(dbCredRef, "DBUserName");
                mLogger.fine("submitProcedure() and create the procedure configuration for update protected DB");
                // get RA target name from the page context
                EMContext emContext = EMContext.getCurrentEMContext();
                ContextObject pageContext = emContext.getPageContext();
                // The page context's name is the RA target, used for both the target properties
                // and the procedure variables.
                String raTargetName = pageContext.getName();
                ProcedureConfiguration pc = pm.createProcedureConfiguration(p);
                ConfigData configData = pc.getConfigData();
                TargetList pdbTargetList = configData.getTargetList("databaseList");
                Target pdbTargetItem = pdbTargetList.createTarget();
                EMCredentialReference raAdminCredRef = 
                	SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo(AdfUiUtils.getTargetNameFromEmPageContext()).getAmCredential().getCredentialReference();
                //Target Var
                ((ScalarValue)pdbTargetItem.getProperty("AM_TARGET_NAME")).setActualValue(raTargetName);
                ((ScalarValue)pdbTargetItem.getProperty("raTargetName")).setActualValue(raTargetName);
                ((ScalarValue)pdbTargetItem.getProperty("emUser")).setActualValue(AdfUiUtils.getCurrentLoginUser());
                ((ScalarValue)pdbTargetItem.getProperty("raUserGuid")).setActualValue(this.getNewVpcCredentialGuid());
                ((ScalarValue)pdbTargetItem.getProperty("dbUniqueName")).setActualValue(mDbUniqueName);
                ((ScalarValue)pdbTargetItem.getProperty("operationType")).setActualValue("UPDATE");
                ((ScalarValue)pdbTargetItem.getProperty("protectionPolicy")).setActualValue(mProtectionPolicyName);
                // Reserved space is sent only when positive, as the number followed by the unit;
                // 500.0 with unit GB becomes "500.0GB".
                if (mReservedSpace != null && mReservedSpace > 0.0) {
                    ((ScalarValue)pdbTargetItem.getProperty("reservedSpace")).setActualValue(mReservedSpace + mSizeUnit);
                }
                ((ScalarValue)pdbTargetItem.getProperty("autotuneReservedSpace")).setActualValue(Boolean.toString(m_autotuneReservedSpace));
                ((ScalarValue)pdbTargetItem.getProperty("initialReplication")).setActualValue(mInitialReplication);
                ((ScalarValue)pdbTargetItem.getProperty("vpcUser")).setActualValue(vpcUser);
                ((ScalarValue)pdbTargetItem.getProperty("createVirtualRA")).setActualValue(Boolean.toString(mCreateVra));
                ((ScalarValue)pdbTargetItem.getProperty("oldCredGuid")).setActualValue(this.getOrigVpcCredentialGuid());
                ((ScalarValue)pdbTargetItem.getProperty("newCredGuid")).setActualValue(this.getNewVpcCredentialGuid());
                // The database target name and type are sent only when they resolve to a target
                // GUID in the repository.
                if(getTargetGuid(getDBTargetName(), getDBTargetType()) != null){
                    ((ScalarValue)pdbTargetItem.getProperty("dbTargetName")).setActualValue(getDBTargetName());
                    ((ScalarValue)pdbTargetItem.getProperty("dbTargetType")).setActualValue(getDBTargetType());
                }
                if(mRevokeAccess){
                	((ScalarValue)pdbTargetItem.getProperty("revokeAccess")).setActualValue("YES");
                }else{
                	((ScalarValue)pdbTargetItem.getProperty("revokeAccess")).setActualValue("NO");
                }
                // Grantees are sent by name. A LockedVariableException skips only that name, and
                // the submission continues.
                String [] selectedGranteeUser = convertSelectedGranteeUsers(this.mGranteeUsers, getSelectedGranteeUser());
                if(selectedGranteeUser != null){
                    ListValue<ScalarValue> gNames = 
                        (ListValue<ScalarValue>)pdbTargetItem.getProperty("granteeNames");
                	for (String sGranteeName : selectedGranteeUser) {
                		try {
                			ScalarValue scalarVal = pm.createScalarValue();
                			scalarVal.setActualValue(sGranteeName);
                			gNames.add(scalarVal);
                		} catch (LockedVariableException e) {
                            mLogger.severe("submitDeploymentProcedure: Unable to set granteeNames to target list." + e.getMessage(), e);
                		}
                	}
                }
                String [] metricList = { "dblra_protected_database_collection", "dblra_database_access_collection" };
                ListValue<ScalarValue> evalMetrics =
                    (ListValue<ScalarValue>)configData.getVar("metrics").getValue();
                for (String sValue : metricList)
                {
                    ScalarValue scalarVal = pm.createScalarValue();
                    scalarVal.setActualValue(sValue);
                    evalMetrics.add(scalarVal);
                }
                // Procedure Params
                ((ScalarValue)configData.getVar("raAdminGuid").getValue()).setActualValue(raAdminCredRef.getReferenceGuid()); 
                ((ScalarValue)configData.getVar("raTargetName").getValue()).setActualValue(raTargetName);
                ((ScalarValue)configData.getVar("amTargetName").getValue()).setActualValue(raTargetName);
                ((ScalarValue)configData.getVar("createRAMVTargets").getValue()).setActualValue(Boolean.toString(this.isCreateVra()));
                // The target is added to the list only after all its properties are set.
                pdbTargetList.add(pdbTargetItem);
                procedureName = AmBrUtil.generateProcedureName("UPDATE_PROTECTED_DB", null, null);
                // submit the procedure, the newly created PC is passed
                submissionID = pm.submitProcedure(pc, procedureName);
                if (submissionID != null) {
                    // The first execution info supplies the execution GUID and name for the
                    // success message. If the list is empty, no message is shown.
                    ArrayList<ProcedureExecutionInfo> execInfo = (ArrayList)pm.getExecutionInfosBySubmissionID(submissionID);
                    if ( execInfo != null && execInfo.size() > 0) {
                        executionId = execInfo.get(0).getGUID();
                        dpName = execInfo.get(0).getName();
                        mLogger.fine("AddDatabaseBean:submitProcedure() procedure submitted with submissionID=" + submissionID + ",executionId=" + executionId + " for DP name: " + dpName);
                        buildDPConfirmationMessage(dpName, true, executionId, null);
                    }
                } else {
                    buildDPConfirmationMessage(dpName, false, executionId, null);
                }
            }
        } catch (Exception e) {
            mLogger.severe(e.getMessage(), e);
            try {
                buildDPConfirmationMessage(dpName, false, executionId, null);
            } catch (Exception ex) {
                mLogger.severe(e.getMessage(), ex);
            }
        }
    }

    /**
     * Success requires isSuccess and a non-empty execution ID; it formats PROC_SUBMIT_SUCCESS with
     * the execution's URL and the job name. Every other case formats PROC_SUBMIT_FAILED with the
     * job name and adds errorMsg on a new line when it is given. Example: isSuccess true with an
     * empty ID still reports failure.
     */
    public void buildDPConfirmationMessage(String jobName, boolean isSuccess, String executionID, String errorMsg) throws Exception {
        Object[] args = null;
        String message;
        AdfUtil.MESSAGE_TYPE messageType;
        if (isSuccess && executionID != null && executionID.length() > 0) {
            args = new Object[2];
            args[0] = AmBrUtil.getDPUrl(executionID);
            args[1] = jobName;
            message = MessageFormat.format(mResourceBundle.getString("PROC_SUBMIT_SUCCESS"), args);
            messageType = AdfUtil.MESSAGE_TYPE.CONFIRMATION;
        } else {
            args = new Object[1];
            args[0] = jobName;
            message = MessageFormat.format(mResourceBundle.getString("PROC_SUBMIT_FAILED"), args);
            if (errorMsg != null && errorMsg.length() > 0) {
                message = message.concat("\n" + errorMsg);
            }
            messageType = AdfUtil.MESSAGE_TYPE.ERROR;
        }
        message = AmBrUtil.getMessageUrl(message);       
        AdfUtil.showMessageDialog( messageType, message, message, true);
    }
    
    /**
     * Returns null when either argument is null or the lookup fails; submitDeploymentProcedure
     * then leaves out the target name and type.
     */
    private String getTargetGuid(String dbTargetName, String dbTargetType){
        String targetGuid = null;
        TargetDAO targtDAO = null;
        if(dbTargetName == null || dbTargetType == null){
        	return null;
        }
        Connection conn = null;
        try {
                conn = EMSecurityContext.getConnection();
                targtDAO = new TargetDAO();
                targetGuid = targtDAO.getTargetGuid(conn, dbTargetName, dbTargetType);
        	}catch (DAOException e) {
                mLogger.severe("Exception during creation of EditDatabase Bean", e);
            }catch (SQLException e) {
                mLogger.severe("Exception during creation of EditDatabase Bean", e);
            }finally {
                if(conn != null){
                    JDBCUtil.close(conn);
                }
            }
        return targetGuid;
    }
  
    private static Logger mLogger = Logger.getLogger(EditDatabaseBean.class);
    /**
     * Loaded once per bean in the client locale, so messages keep the locale in effect when the
     * bean was created.
     */
    private ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());   
    
    // handling credentials for VPC
    private String mOrigVpcCredentialGuid;
    /**
     * The credential GUID chosen in handleOkButtonPressed, or null when none; it is sent as both
     * raUserGuid and newCredGuid.
     */
    private String mNewVpcCredentialGuid;
    /**
     * Cache for getCredList; null means the next read searches again.
     */
    private List<EMCredentialInfo> mCredList = null;
    private String mVpcUser;
    private String mVra;  
    /**
     * GUID of the credential selected in the choice; null in an RA-user edit.
     */
    private String mCredGuid;
    private String m_newCredGuid;  //Temporarily keeps newly saved credential id, until used.
    private boolean mCreateVra = false;
    
    private EMCredentialInfo mCredInfo;    // The information associated with the credential
    private String mInitialReplication;   
 
    private String [] mSelectedGranteeUser;
    /**
     * Grantee names in display order; item values in getGranteeUsers are positions in this list.
     */
    private List<String> mGranteeUsers; 
    private String mProtectionPolicyName;
    
    private String mDbUniqueName;
    private RichTable mDatabaseTable;
    private RichTable mProtectionPolicyTable;
    
    private String mAmDbTargetId;  
	   
    private PDbPopupControllerBean mPopupControllerBean;
    
    private RichCommandButton mNextButton;
    private RichSelectOneChoice mCredentialChoice;
    private RichPopup mErrorPopup;
    private RichOutputFormatted mErrorText;
    
    private RichCommandButton mCancelButton;   
    private RichPopup m_popup;
    private RichPopup m_popupConfirmation2; 
    private String mRevokeConfirmMsg;
    /**
     * True when initializeVpcCred found that the database uses the base catalog owner; it stops
     * setInternalCredValues from copying credential values.
     */
    private boolean mRaUser;
    private boolean calledInit = false;
	      
	// Database target
	private String mDBTargetName;  
	private String mDBTargetType;  
	
	// Protection policy deatils
    private String mExistPolicyName;
    private String mExistStorageLocation;
    /**
     * Set when the policy changes but the storage location stays the same; lets getValidateState
     * skip the storage check when the reserved space is unchanged.
     */
    private boolean mNotCheckReservedSpace = false;
    /**
     * Reserved space loaded from getProtectedDbInfo, the baseline for measuring growth during
     * validation.
     */
    private Double mExistingReservedSpace;

    private boolean m_existAutotuneReservedSpace;
    
    //Revoke Access from old RCV user.
    private boolean mRevokeAccess;
}
