/*
 * Handles the actions of a credentials page: testing the selected credential, picking a test
 * target in a target selector popup, deleting credentials and keeping a table row selected. Each
 * handler reads shared state from the MyCredentialsModelBean instance (credential, its info, the
 * test view bean and test object, and the test target name and type) and writes results back to
 * it. It then opens client popups through scripts or refreshes parts of the page. prepareTestPopup
 * either opens an input popup or runs the test at once. doTest runs the test after that input,
 * logs it in the database in one transaction and clears the operation-log view cache.
 */
package oracle.sysman.core.security.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestContext;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMTestCredsViewBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class MyCredentialsViewBean {

	/**
	 * Logger for the credential-store subcomponent; here it is only written at debug level when
	 * doTest hits a SQLException.
	 */
	private static final Category s_log =       LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE,
			MyCredentialsViewBean.class);
	
	
	/**
	 * Bound table, set through setCredTable; isShowCreds and deleteCredentialActionListener
	 * dereference it without a null check, so the binding must be in place before they run.
	 */
	private RichTable m_credTable = null;
    
    /**
     * Runs the test with the input gathered in the test popup and returns "" on every path, so the
     * page stays put; failures become FacesMessages instead of outcomes.
     */
    public String doTest(){
            MyCredentialsModelBean modelBean         =   MyCredentialsModelBean.getInstance();
            EMTestCredsViewBean    testViewBean      =   modelBean.getTestViewBean();
            EMCredentialInfo       credInfo          =   modelBean.getCredInfo();
            EMCredential           cred              =   modelBean.getCred();
            
            EMTestCredentials      testCredentialObj =   modelBean.getTestCredentialObj();
            
            Connection conn = null;
            boolean commitDone = false;
            try{
            	EMSecurityContext.getSecurityContext();
            	conn = EMSecurityContext.getConnection();
            	
                // Target name and type start empty and are taken from credInfo only when a test
                // view bean exists. For global-scope credentials they are then overwritten by the
                // target the user chose (see returnFromTargetSelector), so global scope wins over
                // the view bean values.
                String tn = "";
                String tt = "";
                EMTestContext contextobj=null;
                if(testViewBean != null){
                    contextobj = testViewBean.getContext();
                    tn= credInfo.getTargetName();
                    tt= credInfo.getTargetType();
                }
                if(credInfo.getCredScope()==EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL){
                    tn = modelBean.getTestTargetName();
                    tt = modelBean.getTestTargetType();
                }
                
                // The model bean's credential must be an EMCredentialImpl; any other type throws
                // ClassCastException, which none of the catch blocks below handle.
                EMCredentialImpl credimpl = (EMCredentialImpl)cred;
                List<EMCredentialAttribute> orig =null;
                
            	EMTestResult testResult = null;
            	try{
            		// When a storage provider is set, its attributes are merged into the
            		// credential for the test. addProviderAttributes returns the prior attributes,
            		// and the inner finally puts them back even if the test throws, so the
            		// credential held by the model bean does not keep the provider values.
            		if(credInfo.getStorageProvider() != null){
            			EMCredentialService cs = EMSecurityContext.getCredentialService();
            			List<EMCredentialAttribute> providerAtts = cs.fetchProviderAtts(credInfo);
            			orig = credimpl.addProviderAttributes(providerAtts);
            		}
            		// The overload that takes a context is used only when the test view bean
            		// supplied one.
            		if(contextobj != null){
            			testResult = testCredentialObj.testCredential(tn, tt, cred, contextobj);
            		}
            		else{
            			testResult = testCredentialObj.testCredential(tn, tt, cred);
            		}

            		modelBean.setTestResult(testResult);
            	}
            	finally{
            		if(orig != null)
            			credimpl.resetAttributes(orig);
            	}  

            	// Add the test result to NC_CRED_OPERATION_LOG
            	CredentialUIUtils.addTestLogRecord(conn,modelBean.getPrevCredGuid(),tn,tt,testResult);
            	// The log row is written and committed only after a test that did not throw;
            	// commitDone then tells the outer finally to skip the rollback.
            	conn.commit();
            	commitDone = true;
            	
            	// Clearing the operation-log view's cache makes its next query see the row just
            	// committed.
            	CoreSecurityAppModuleAMImpl appModule = (CoreSecurityAppModuleAMImpl) CredentialUIUtils.getApplicationModuleUsingIteratorName("EmNcCredsROVOIterator");
            	EMViewObjectImpl vo = (EMViewObjectImpl)appModule.getEmNcCredOperationLogROVO();
            	vo.clearCache();
            	
                // The result popup reads the test result already stored in the model bean.
                AdfUtil.addScript("showpopup_testresult();");
            }
            catch(SQLException e){
            	if(s_log.isDebugEnabled())
            			s_log.debug("Error",e);
            	
            	String msg = CredentialUIUtils.getNLS("INTERNAL_ERROR");
            	FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,"Error",msg);
            	FacesContext.getCurrentInstance().addMessage(null,message);
        		return "";
            }
            catch (EMCredentialException e) {
                
                // A NullPointerException cause is shown as the generic internal-error text, not as
                // its raw message; any other cause shows the exception's own message.
                Throwable t = e.getCause();
                String msg = e.getMessage();
            	if(t != null && t instanceof NullPointerException){
                    msg = CredentialUIUtils.getNLS("INTERNAL_ERROR");
            	}
            	FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,"Error",msg);
            	FacesContext.getCurrentInstance().addMessage(null,message);
        		return "";
            }
            finally{
    			// Any path that did not commit, whether a SQL error, a credential error or an
    			// uncaught runtime exception, rolls back first; the connection is closed in every
    			// case.
    			if(!commitDone)
    				JDBCUtil.forceTransactionRollback(conn);
	    		JDBCUtil.close(conn);

            }
            return "";
       
    }
    
    
    public void testTabDisclosureLIstener(DisclosureEvent disclosureEvent) {
        boolean isExpanded = disclosureEvent.isExpanded();
    }
    
    public boolean isTesttab() {
        return true;
    }

    /**
     * Delegates to doTest and discards its "" outcome.
     */
    public void testClickedActionListener(ActionEvent actionEvent) {
        doTest();
    }


    /**
     * Handles the return from the target selector popup.
     * 
     * The name of the first selected target is populated into testTargetName.
     */
    
    public void returnFromTargetSelector(ReturnEvent returnEvent) {
        
        // The return value must be a TargetSelectorUIBean. A null or empty selection leaves the
        // previous test target name unchanged.
        TargetSelectorUIBean ret = (TargetSelectorUIBean) returnEvent.getReturnValue();
        TargetSelectorUIBean targetSelectorUIBean = ret;
        
        if (targetSelectorUIBean.getSelectedTargets() != null &&
             targetSelectorUIBean.getSelectedTargets().size() != 0) {
            
            MyCredentialsModelBean modelBean = MyCredentialsModelBean.getInstance();
            String testTargetName = ((TargetSelectorTarget) targetSelectorUIBean.getSelectedTargets().get(0)).getTargetName();
            modelBean.setTestTargetName(testTargetName);        
        }

        // Resetting the field drops its submitted value so it redisplays the model's new name, and
        // the partial target makes the page refresh just that component.
        RequestContext adfContext = RequestContext.getCurrentInstance();
        FacesContext facesContext = FacesContext.getCurrentInstance();
        UIXEditableValue lov =
            (UIXEditableValue)facesContext.getViewRoot().findComponent("testTargetName");
        if (lov != null) {
        lov.resetValue();
        adfContext.addPartialTarget(lov);            
        }
    }

    /*
     * UI Beans for Em Target Selector Popup
     */


    /**
     * Called when the user clicks on the popup link. 
     * Prepares a single-select target selector restricted to the test target type.
     */
    
    public void prepareTargetSelector(ActionEvent actionEvent) {
                    
        MyCredentialsModelBean modelBean = MyCredentialsModelBean.getInstance();
        
        EMCredential cred = modelBean.getCred();
        
        // An empty list means the selector shows no filter groups.
        List<AbstractTargetFilterGroup> filterGroups = Collections.emptyList();
        
        TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
        targetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);
        
        
        // Both the searched types and the types offered for choice hold only the model bean's test
        // target type, and the name search is prefilled with the current test target name.
        List<String> targetTypes = new ArrayList<String>();
        targetTypes.add(modelBean.getTestTargetType());

        
        List<String> targetTypesToChooseFrom = new ArrayList<String>();
        targetTypesToChooseFrom.add(modelBean.getTestTargetType());
        
        List<TargetSelectorUIBean.TABLE_COLUMN> standardColumns =
            Arrays.asList(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME,
                          TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE,
                          TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME,
                          TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS);

        boolean includeCustomFilters = false;
        
        targetSelectorUIBean.getSearchBean().setTargetTypes(targetTypes);
        targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(targetTypesToChooseFrom);
        targetSelectorUIBean.getSearchBean().setTargetName(modelBean.getTestTargetName());

        targetSelectorUIBean.setSingleSelect(true);
        
        // Target selector columns
        
        List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
        // One column per standard column, in list order (name, type, host, status), headed by that
        // column's display name.
        for (TargetSelectorUIBean.TABLE_COLUMN c : standardColumns) {
            TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
            columns.add(col);
        }
        targetSelectorUIBean.setColumns(columns);
        
        
        
        // Hands the configured bean to the selector; the user's choice comes back through
        // returnFromTargetSelector.
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
    }
    
    public void handleDeleteDialog(DialogEvent dialogEvent) {
        if (dialogEvent.getOutcome()
                       .equals(DialogEvent.Outcome.ok)) {
                       
    }
    }

    public void handleDeleteConfirmDialog(DialogEvent dialogEvent) {
        // Only the OK outcome deletes. It passes true to deleteCurrentCredential, while
        // deleteCredentialActionListener passes false.
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
                try {
                    CoreSecurityAppModuleAMImpl obj =
                        (CoreSecurityAppModuleAMImpl)CredentialUIUtils.getApplicationModuleUsingIteratorName("EmNcCredsROVOIterator");
                    obj.deleteCurrentCredential(true);
                    // Partial refresh of the table and a related component, so the removed row
                    // disappears without a full page load.
                    AdfUtil.addPartialTarget(
                                    "emT:tbmd1:pc1:t1");
                    AdfUtil.addPartialTarget("emT:tbmd1:pt3");
                } catch (EMCredentialException e) {
                    // A callback failure stores its message in the model bean and opens a warning
                    // popup. Every credential error also adds an info-level message.
                    if (e.getErrorCode() == EMCredentialException.ErrorCode.CallBackFailed) {

                        MyCredentialsModelBean modelBean         =   MyCredentialsModelBean.getInstance();
                        // we need to show warning message now
                        String deleteErrors = e.getMessage();
                        modelBean.setDeleteErrors(deleteErrors);
                        AdfUtil.addScript("showpopup_p3();");
                    }
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, null, e.getMessage());
                    FacesContext.getCurrentInstance().addMessage(null, message);
                }
        }
    }

    public void setCredTable(RichTable m_credTable) {
        this.m_credTable = m_credTable;
    }

    public RichTable getCredTable() {
        return m_credTable;
    }

    /**
     * Resets the model bean's test target type list to null, then picks one of three paths: the
     * test popup, an input popup, or an immediate test. A null credInfo does nothing.
     */
    public void prepareTestPopup(ActionEvent actionEvent) {
        MyCredentialsModelBean modelBean         =   MyCredentialsModelBean.getInstance();
        modelBean.setTestTargetTypeList(null);
        EMCredentialInfo credInfo = modelBean.getCredInfo();
        EMCredential   cred       = modelBean.getCred();
        
        EMTestCredsViewBean    testViewBean      =   modelBean.getTestViewBean();
        EMTestCredentials      testCredetialObj  =   modelBean.getTestCredentialObj();
        
        if(credInfo != null){
        	// For a host credential with change access disabled, the view bean is dropped.
        	// Example: a non-global host credential with access disabled skips the popup and
        	// reaches the immediate test against its own target.
        	if("host".equals(cred.getTargetType()) && modelBean.isChangeAccessDisabled())
        		testViewBean = null;

            // A test view bean always opens the test popup first. Only without one does scope
            // decide.
            if(testViewBean != null){
                AdfUtil.addScript("showpopup_test();");
            }
            else if(credInfo.getCredScope() ==EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL ){
            	// Global credentials have no fixed target, so the user must supply input first;
            	// that target type gets its own input popup and all others get the standard test
            	// popup.
            	if("oracle_cloud_infrastructure".equals(cred.getTargetType())){
            		AdfUtil.addScript("showpopup_ocitestinput()");
            	}else{
            		AdfUtil.addScript("showpopup_test();");
            	}
            }
            else{
                // The immediate test uses the credential's own target and the same
                // merge-and-restore of provider attributes as doTest. It writes no operation log
                // and opens no connection.
                try{
                	EMCredentialImpl credimpl = (EMCredentialImpl)cred;
                	List<EMCredentialAttribute> orig =null;
                	
                	EMSecurityContext.getSecurityContext();
        			
                	EMTestResult testResult = null;
                	try{
                		if(credInfo.getStorageProvider() != null){
                			EMCredentialService cs = EMSecurityContext.getCredentialService();
                			List<EMCredentialAttribute> providerAtts = cs.fetchProviderAtts(credInfo);
                			orig = credimpl.addProviderAttributes(providerAtts);
                		}
                		testResult = testCredetialObj.testCredential(credInfo.getTargetName(), credInfo.getTargetType(), cred);
                		modelBean.setTestResult(testResult);
                	}
                	finally{
                		if(orig != null)
                			credimpl.resetAttributes(orig);
                	}
                	
                    AdfUtil.addScript("showpopup_testresult();");
                }
                catch(EMCredentialException e){
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,null,e.getMessage());
                    FacesContext.getCurrentInstance().addMessage(null,message);
                }
            }
        }
    }

    /**
     * Deletes the current credential, shows a confirmation, records the deleted name, clears the
     * cache entry for the credential's guid and empties the table selection.
     */
    public void deleteCredentialActionListener(ActionEvent actionEvent) {
        try{        
                MyCredentialsModelBean modelBean         =   MyCredentialsModelBean.getInstance();
                EMCredentialInfo credInfo = modelBean.getCredInfo();

                // The guid and credInfo are read from the model bean before the delete and used
                // afterward for the cache clear and the deleted name.
                String credGuid = modelBean.getPrevCredGuid();
                
                CoreSecurityAppModuleAMImpl obj = (CoreSecurityAppModuleAMImpl)CredentialUIUtils.getApplicationModuleUsingIteratorName("EmNcCredsROVOIterator");
                obj.deleteCurrentCredential(false);
                
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Info", 
                                          CredentialUIUtils.getNLS("SUC_DELETE_CRED"), 
                                          true, "emT:inlineMsgParentLayout");
                String deletedCredName = credInfo.getCredName();
                modelBean.setDeletedCredName(deletedCredName);
                modelBean.clearNcCache(credGuid);
                // With the selection cleared, isShowCreds selects the first remaining row the next
                // time it is evaluated.
                m_credTable.getSelectedRowKeys().clear();
                
                AdfUtil.addPartialTarget("emT:tbmd1:pc1:t1");
                AdfUtil.addPartialTarget("emT:tbmd1:pt3");
            }
            catch (EMCredentialException e){
                FacesMessage message = null;
                // Callback failures get error severity; every other credential error is shown as
                // info.
                if (e.getErrorCode() == EMCredentialException.ErrorCode.CallBackFailed) {
                    String msg = e.getMessage();
                    message = new FacesMessage(FacesMessage.SEVERITY_ERROR,null,msg);
                }
                else
                    message = new FacesMessage(FacesMessage.SEVERITY_INFO, null, e.getMessage());
                
                FacesContext.getCurrentInstance().addMessage(null, message);
            }
        }
    
    /**
     * Always returns true. As a side effect, when the table has no selection (a null or empty key
     * set), it selects the first row of the credentials view object.
     */
    public boolean isShowCreds() {

        RowKeySet     selectedKeySet  = m_credTable.getSelectedRowKeys();
        boolean       setKey = false;
        if (selectedKeySet == null) {
            setKey = true;
        } else if (selectedKeySet.isEmpty()) {
            setKey = true;
        }
        if(setKey){
            // Select the first credential row when nothing is selected
            RowKeySet rowkeyset = new RowKeySetImpl();
            CoreSecurityAppModuleAMImpl appModule = (CoreSecurityAppModuleAMImpl) CredentialUIUtils.getApplicationModuleUsingIteratorName("EmNcCredsROVOIterator");
            EMViewObjectImpl     vo = (EMViewObjectImpl)appModule.getEmNcCredsROVO();
            Row row = vo.first();
            // An empty view object leaves the selection empty.
            if(row != null){
                Key k = row.getKey(); 
                // The row key added is a one-element list holding the row's Key, not the Key
                // itself.
                List list = new ArrayList();
                list.add(k);
                rowkeyset.add(list);
                m_credTable.setSelectedRowKeys(rowkeyset);         
            }
        }        
        return true;
    }
}
