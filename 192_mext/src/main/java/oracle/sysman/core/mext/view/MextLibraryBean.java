/*
 * Backs the metric extension library page: it reads the selected table row, asks page bindings
 * whether each library action is allowed, and sends view, edit, create-like, create-new and
 * next-version actions to the create wizard outcome after storing an operation type, a version id
 * and the agent or repository side. Delete, save as deployable draft and publish each run a named
 * binding operation, then either roll back and show an error or commit and show a confirmation.
 * fetchSelectedRow fills shared fields (version id, MextID, target type, metadata definition) that
 * the confirmation messages and the advanced-properties step read, so it must run before them.
 * Export streams an archive blob to the response, and on a first, non-postback load one binding
 * operation is run.
 */
package oracle.sysman.core.mext.view;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.controller.v2.lifecycle.Lifecycle;
import oracle.adf.controller.v2.lifecycle.PagePhaseEvent;
import oracle.adf.controller.v2.lifecycle.PagePhaseListener;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.output.RichPanelCollection;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adfinternal.view.faces.model.binding.FacesCtrlHierNodeBinding;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;
import oracle.jbo.domain.BlobDomain;
import oracle.jbo.domain.ClobDomain;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.core.mext.uimodel.view.EmMextLibraryVORowImpl;
import oracle.sysman.core.mext.util.MextUiUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.mext.model.util.MextExportException;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.core.mext.model.util.MextImportException;
import oracle.sysman.emSDK.core.mext.model.util.MextPermissionException;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.ValidIf;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.xml.DelegatingHandler;
import oracle.sysman.sdkImpl.core.mext.model.util.MextCheckPermission;
import oracle.sysman.sdkImpl.core.mext.model.util.MextUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.xml.sax.InputSource;

/**
 * Implements PagePhaseListener so the ADF page lifecycle calls beforePhase and afterPhase around
 * each phase; the instance fields carry state from the action handlers to the wizard and to later
 * handlers.
 */
public class MextLibraryBean implements PagePhaseListener

{
	    
    	/**
    	 * Holds "VIEW", "EDIT", "CREATE_LIKE", "CREATE_NEW" or "CREATE_NEXT_VERSION", set by the
    	 * matching action method just before it returns the wizard outcome.
    	 */
    	private String          createTaskOperationType;
		/**
		 * Holds "AGENT_SIDE" or "REPOS_SIDE"; createNew uses it to pick which designer privilege
		 * to check.
		 */
		private String          mextType;
        
        /**
         * Version id of the selected row, the id returned by getCreateNextMextVersionId, or null
         * when the wizard is opened for a new extension.
         */
        private oracle.jbo.domain.Number  mextVersionId;
        /**
         * Identity of the row last read by fetchSelectedRow; deleteMext passes it to the binding,
         * and its version and name fill the confirmation messages.
         */
        private MextID mextID;
        private String mextName;
        private String mextTargetType;
        private ClobDomain metadataDefinition;
        
        /**
         * Read by downloadFile for the Content-disposition header; it holds whatever
         * getExportFileName or setExportFileName last stored.
         */
        String                  exportFileName;
        BlobDomain          mextArchive = null;
        private RichPanelCollection panelCollectionMextLibrary;
        private RichTable tableMextLibrary;
        /**
         * Replaced on each onViewAdvancedProperties call by the map from MextUiModelUtil, extended
         * with a mextHasCategoryProps entry of 0 or 1.
         */
        private Map catPropsTaskFlowProps = new HashMap();
        private static Logger m_log = Logger.getLogger(MextLibraryBean.class);
        private RichQuery queryMextLibrary;
        /**
         * Client id of the search component that onQuery attaches its version validation message
         * to.
         */
        private static final String SEARCH_QUERYID = "emT:qryId1";

		public MextLibraryBean()

		{

			super();

		}



		public void setCreateTaskOperationType(String createTaskOperationType)

		{

			this.createTaskOperationType = createTaskOperationType;

		}



		public String getCreateTaskOperationType()

		{

			return createTaskOperationType;

		}



		public void setMextType(String mextType)

		{

			this.mextType = mextType;

		}



		public String getMextType()

		{

		   // Unset type defaults to agent side, so callers never see null here.
		   if (mextType == null)

		   {

				setMextType("AGENT_SIDE");

			}

			return mextType;

		}



           public void setMextVersionId(oracle.jbo.domain.Number mextVersionId)
            {
                this.mextVersionId = mextVersionId;
            }
            
            public oracle.jbo.domain.Number getMextVersionId()
            {
                return mextVersionId;
            }
            
            /**
             * Wizard task title, localized through MextUiUtil under the METRIC_EXTENSIONS key.
             */
            public String getCreateTaskName()

		{
			return MextUiUtil.getLocalizedMsg("METRIC_EXTENSIONS");

		}

           /**
            * Returns true, meaning disabled, when no library row is selected; otherwise the
            * binding operation of the same name decides. The other isXxxDisabled methods below
            * follow the same pattern with their own operation names.
            */
           public boolean isViewDisabled()
            {
                if (!isLibraryRowSel())
                        return true;
                BindingContainer bindings = getBindings();
                OperationBinding operationBinding = bindings.getOperationBinding("isViewDisabled");
                Object result = operationBinding.execute();
                // A null result counts as disabled, so the action is enabled only when the
                // operation returns Boolean true.
                if (result == null)
                    return true;
                return ((Boolean)result).booleanValue();
            }
            
           public boolean isEditDisabled()
        {
            if (!isLibraryRowSel())
                return true;
            BindingContainer bindings = getBindings();
            OperationBinding operationBinding = bindings.getOperationBinding("isEditDisabled");
            Object result = operationBinding.execute();
            if (result == null)
                return true;
            return ((Boolean)result).booleanValue();
        }

            public boolean isCreateNextVersionDisabled()
        {
            if (!isLibraryRowSel())
                return true;
            BindingContainer bindings = getBindings();
            OperationBinding operationBinding = bindings.getOperationBinding("isCreateNextVersionDisabled");
            Object result = operationBinding.execute();
            if (result == null)
                return true;
            return ((Boolean)result).booleanValue();
        }


           public boolean isCreateLikeDisabled()
        {
            if (!isLibraryRowSel())
                return true;
            BindingContainer bindings = getBindings();
            OperationBinding operationBinding = bindings.getOperationBinding("isCreateLikeDisabled");
            Object result = operationBinding.execute();
            if (result == null)
                return true;
            return ((Boolean)result).booleanValue();
        }

            public boolean isExportDisabled()
        {
            if (!isLibraryRowSel())
                return true;
            BindingContainer bindings = getBindings();
            OperationBinding operationBinding = bindings.getOperationBinding("isExportDisabled");
            Object result = operationBinding.execute();
            if (result == null)
                return true;
            return ((Boolean)result).booleanValue();
        }


           public boolean isDeleteDisabled()
        {
            if (!isLibraryRowSel())
                return true; 
            BindingContainer bindings = getBindings();
            OperationBinding operationBinding = bindings.getOperationBinding("isDeleteDisabled");
            Object result = operationBinding.execute();
            if (result == null)
                return true;
            return ((Boolean)result).booleanValue();
        }
        
           /**
            * Saving as a deployable draft is allowed exactly when editing is allowed.
            */
           public boolean isSaveAsDeployableDraftDisabled() {
             return isEditDisabled();
           }
        
           public boolean isPublishDisabled() {
             if (!isLibraryRowSel())
                            return true;
             BindingContainer bindings = getBindings();
             OperationBinding operationBinding = bindings.getOperationBinding("isPublishDisabled");
             Object result = operationBinding.execute();
             if (result == null)
                            return true;
             return ((Boolean)result).booleanValue();
           }        

           public boolean isDeployDisabled() {
             if (!isLibraryRowSel())
                            return true;
             BindingContainer bindings = getBindings();
             OperationBinding operationBinding = bindings.getOperationBinding("isDeployDisabled");
             Object result = operationBinding.execute();
             if (result == null)
                            return true;
             return ((Boolean)result).booleanValue();
           }        
           
           /**
            * Reads IsRepository from the current binding row and turns the Number into a flag with
            * booleanValue; createLike uses it to pick which privilege to require.
            */
           private boolean isMextReposSide() {
             oracle.jbo.domain.Number isRepos = (oracle.jbo.domain.Number)evalEL("#{bindings.IsRepository.inputValue}", oracle.jbo.domain.Number.class);
             if (isRepos.booleanValue()) {
               return true;
             }else {
             return false;
             }             
           }      
           
           /**
            * Runs the named permission-check operation. When it fails with a JboException caused
            * by MextPermissionException, an insufficient-permission error with the cause's base
            * message is shown; the exception is rethrown in every failing case, so the caller
            * stops before changing state or navigating.
            */
           public void checkMextPermission(String methodBinding) throws JboException {
             try {
               MextUiUtil.executeOperation(methodBinding, null);
             }catch(JboException e) {
               if(e.getCause() instanceof MextPermissionException) {
                 MextPermissionException pe = (MextPermissionException)e.getCause();                 
                 MextUiUtil.displayErrorMsg(FacesMessage.SEVERITY_ERROR, true, "INSUFICIENT_PERMISSION_TITLE", false,pe.getBaseMessage());
               }
               throw e;
             }
           }                

           /**
            * The permission check comes first so a refusal leaves the operation type and selection
            * fields untouched; the version id is then taken from the table selection and the side
            * from the iterator's current row.
            */
           public String viewMext() {
              checkMextPermission("checkViewPermission");
              setCreateTaskOperationType("VIEW");
              setCurrentRowMextVersionId();
              setCurrentRowMextIsRepos(); 
              return "goto_core-mext-create-wizard";

		}

            public String editMext()
		{
              checkMextPermission("checkEditPermission");
              setCreateTaskOperationType("EDIT");
              setCurrentRowMextVersionId();
              setCurrentRowMextIsRepos();    
              return "goto_core-mext-create-wizard";
        }

		/**
		 * Unlike view and edit, which ask a binding, create-like checks privileges here: a
		 * repository-side row needs the repository designer privilege, any other row needs the
		 * designer privilege. A missing one throws MextPermissionException with a message naming
		 * the current EM user.
		 */
		public String createLike()
        {
	      if(isMextReposSide()) {
	        if(!isRepoDesignerPriv())
		    throw new MextPermissionException("NO_REPO_DESIGNER_PRIV",
	                            MextUiModelUtil.resolveString( true,
	                                                            "ERROR_NO_REPOSITORY_DESIGNER_PRIVILEGE",
	                                                            "oracle.sysman.core.mext.ui.CoreMextUiMsg",
	                                                            new Object[] {EMExecutionContext.getExecutionContext().getEMUser()}  ) ) ;   
	      }
	      else {
	          if(!isDesignerPriv())
		    throw new MextPermissionException("NO_DESIGNER_PRIV",
	                            MextUiModelUtil.resolveString(  true,
	                                                            "ERROR_NO_DESIGNER_PRIVILEGE",
	                                                            "oracle.sysman.core.mext.ui.CoreMextUiMsg",
	                                                            new Object[] {EMExecutionContext.getExecutionContext().getEMUser()}  ) ) ;           
	      }
		setCreateTaskOperationType("CREATE_LIKE");
        setCurrentRowMextVersionId();
        setCurrentRowMextIsRepos();                 
		return "goto_core-mext-create-wizard";

        }

	   /**
	    * Sets the side before createNew so its privilege check matches the button pressed.
	    */
	   public String createNewAgentSideME()
	   { setMextType("AGENT_SIDE");
	     return createNew();
	   }
	   
	   public String createNewReposSideME()
	   { setMextType("REPOS_SIDE");
	     return createNew();
	   }
		
            /**
             * Chooses the privilege to check from getMextType, so a call without a prior
             * setMextType is checked as agent side.
             */
            public String createNew()

		{
                    
                    if(getMextType().equals("REPOS_SIDE")) {
                        if(!isRepoDesignerPriv())
                               throw new MextPermissionException("NO_REPO_DESIGNER_PRIV",
                                                                            MextUiModelUtil.resolveString( true,
                                                                                                                            "ERROR_NO_REPOSITORY_DESIGNER_PRIVILEGE",
                                                                                                                            "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                                                                            new Object[] {EMExecutionContext.getExecutionContext().getEMUser()}  ) ) ;   
			      }
			 else {
			     if(!isDesignerPriv())
			                      throw new MextPermissionException("NO_DESIGNER_PRIV",
                                                                                   MextUiModelUtil.resolveString(  true,
                                                                                                                                  "ERROR_NO_DESIGNER_PRIVILEGE",
                                                                                                                                  "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                                                                                  new Object[] {EMExecutionContext.getExecutionContext().getEMUser()}  ) ) ;           
			 }
			      
			      
			      
			setCreateTaskOperationType("CREATE_NEW");
			// No existing version is carried into the wizard for a new extension.
			setMextVersionId(null);
			return "goto_core-mext-create-wizard";

		}
                
           /**
            * After the permission check, the version id comes from the getCreateNextMextVersionId
            * operation rather than from the selected row; only the side is taken from the current
            * iterator row.
            */
           public String createNextVersion()
        {
              checkMextPermission("checkCreateNextPermission");
             setCreateTaskOperationType("CREATE_NEXT_VERSION");
             BindingContainer bindings = getBindings();
             OperationBinding operationBinding = bindings.getOperationBinding("getCreateNextMextVersionId");
             Object result = operationBinding.execute();
             setMextVersionId((oracle.jbo.domain.Number)result);
             setCurrentRowMextIsRepos(); 
             return "goto_core-mext-create-wizard";
          }

        /**
         * Delegates to fetchSelectedRow, which also refreshes mextID, the target type and the
         * metadata definition.
         */
        public void setCurrentRowMextVersionId()
        {
            fetchSelectedRow();
        }
        
        /**
         * Sets the side from the IsRepository value of the EmMextLibraryIterator current row, and
         * throws JboException when that iterator has no current row.
         */
        public void setCurrentRowMextIsRepos()
        {
            FacesContext ctx = FacesContext.getCurrentInstance();
            ExpressionFactory ef = ctx.getApplication().getExpressionFactory();
            ValueExpression ve = ef.createValueExpression(ctx.getELContext(), "#{bindings.EmMextLibraryIterator.currentRow}", EmMextLibraryVORowImpl.class);
            EmMextLibraryVORowImpl mext = (EmMextLibraryVORowImpl)ve.getValue(ctx.getELContext());
            if (mext == null) {
                      throw new JboException("No metric extension row is selected!");
            }
            oracle.jbo.domain.Number isRepos = mext.getIsRepository();
            if (isRepos.booleanValue()){
              setMextType("REPOS_SIDE");
            }
            else{
              setMextType("AGENT_SIDE");              
            }                
        }
            
            
        /**
         * Looked up again on every call, so it always reflects the binding container of the page
         * being processed.
         */
        public BindingContainer getBindings()
            {
                return BindingContext.getCurrent().getCurrentBindingsEntry();
            }

            public void callCommit()
            {
                BindingContainer bindings = getBindings();
                OperationBinding operationBinding = bindings.getOperationBinding("Commit");
                operationBinding.execute();
            }
            
            public void callRollback()
            {
                BindingContainer bindings = getBindings();
                OperationBinding operationBinding = bindings.getOperationBinding("Rollback");
                operationBinding.execute();
            }            
            
            /**
             * Reads the selected row, deletes it through the deleteMext operation with the stored
             * mextID, then commits and shows a confirmation, or rolls back and adds an error. Only
             * the first binding error is reported. Returns null so navigation stays on the page.
             */
            public String deleteMext(){
              String mextDisplayName;
	      setCurrentRowMextVersionId();
	      
              // Display name comes from the current binding row and is captured before the delete
              // so the confirmation can still show it.
              mextDisplayName=(String)evalEL("#{bindings.DisplayName.inputValue}", String.class); 
              
              BindingContainer bindings = getBindings();
              OperationBinding operationBinding = bindings.getOperationBinding("deleteMext");
                  // mextID is the value fetchSelectedRow stored just above; if it returned early
                  // on a null key set, the previously stored id is used.
                  operationBinding.getParamsMap().put("mextID", mextID);
              operationBinding.execute();
                  List errors = operationBinding.getErrors();
				if (!errors.isEmpty()) {
				    JboException e = (JboException) errors.get(0);
					callRollback();
		      	        FacesContext context = FacesContext.getCurrentInstance();
    		               FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR,
    								           null,
            	        					             e.getBaseMessage() + "\nSee log files for details");
            	        context.addMessage(null, msg);
		         }
				else {
					// Logged at warning level, so it shows at default log settings.
					m_log.warning("deleteMext: Before Commit", new Object[] {});
               		callCommit();
                        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Confirmation", MextUiUtil.resolveString(true,"MEXT_DELETE_SUCCESS",new Object[] { mextDisplayName, mextID.getVersion(), mextID.getName()}), true, "emT:inlineMsgParentLayout");			
				}  
                return null;
           }             
        
           /**
            * Returns null so the page stays put; the archive itself is written by onExport.
            */
           public String exportMext()
          {
                 return null;
          }
                     
          /**
           * Fetches the archive blob, copies it to the response stream, flushes and closes that
           * stream, then sets the download headers. A null blob, which callGetExportArchiveBlob
           * returns on a binding error, raises MextImportException; an IOException during the copy
           * is wrapped in MextExportException.
           */
          public void onExport(FacesContext facesContext, OutputStream outputStream)
          {

		BlobDomain mextArchive = callGetExportArchiveBlob();
           
				if (mextArchive == null) {
                throw new MextImportException("Failed to retrieve Metric Extension archive");
                }

                InputStream mextIs = mextArchive.getBinaryStream();

                try {
                    MextUtil.copyInputToOutputStream(mextIs, outputStream);
                    mextIs.close();
                    outputStream.flush();
                    outputStream.close();
                    mextArchive.closeInputStream();
                    mextArchive.closeOutputStream();
                }
                 catch(IOException e) {
                     throw new MextExportException("IO_EXCEPTION", "Caught IOException while exporting metric extension", e);
                 }
                 finally {
                     // The input stream is closed again here so it is released when the copy
                     // throws; a failure to close is only logged.
                     try {
                         mextIs.close();
                     } catch(IOException e) {
                         m_log.warning("onExport: Failed to close archive stream", new Object[] {});
                     }
                 }

             // Uses the exportFileName field, so the file name reflects the last getExportFileName
             // or setExportFileName call.
             downloadFile(facesContext);
			}   
                        
            /**
             * Returns the name from the getExportFileName operation, or null after logging the
             * first error with its stack trace.
             */
            public String callGetExportFileName()
            {
               BindingContainer bindings = getBindings();
               OperationBinding operationBinding = bindings.getOperationBinding("getExportFileName");
               Object result = operationBinding.execute();
               List errors = operationBinding.getErrors();
               if (!errors.isEmpty()) {
            		JboException e = (JboException) errors.get(0);
			  	m_log.severe("callGetExportFileName: Got Exception\n" + MextUtil.getStackTrace(e), new Object[] {});
				return null;
               }            

               // This local hides the field, so calling this method alone leaves the
               // exportFileName field unchanged.
               String exportFileName = (String)result;
               return exportFileName;            
           }

           /**
            * Same error handling as callGetExportFileName: the first binding error is logged with
            * its stack trace and null is returned.
            */
           public BlobDomain callGetExportArchiveBlob()
           {
              BindingContainer bindings = getBindings();
              OperationBinding operationBinding = bindings.getOperationBinding("getExportArchiveBlob");
              Object result = operationBinding.execute();
              List errors = operationBinding.getErrors();
              if (!errors.isEmpty()) {
            	   JboException e = (JboException) errors.get(0);
                           m_log.severe("callGetExportArchiveBlob: Got Exception\n" + MextUtil.getStackTrace(e), new Object[] {});
                           return null;
              }            

              BlobDomain mextArchive = (BlobDomain)result;
              return mextArchive;            
          }

          
       /**
        * Marks the response as a file attachment named after exportFileName and calls
        * responseComplete so JSF skips rendering a page over the written content.
        */
       public void downloadFile(FacesContext context)
	{
		HttpServletResponse httpServletResponse =
		(HttpServletResponse) context.getExternalContext().getResponse();

		httpServletResponse.setHeader("Content-disposition", "attachment;filename=\"" + exportFileName + "\"");
		httpServletResponse.setContentType("application/x-download");
		context.responseComplete();
	}

	public void setExportFileName(String exportFileName)
	{
		this.exportFileName = exportFileName;
	}
        
        /**
         * Calls the binding on every evaluation and caches the result in the field that
         * downloadFile reads.
         */
        public String getExportFileName()
        {
           exportFileName = callGetExportFileName();
           m_log.warning("onExport: FileName = "+exportFileName, new Object[] {});
           return exportFileName;
        }
           
           public void setPanelCollectionMextLibrary(RichPanelCollection panelCollectionMextLibrary) {
        this.panelCollectionMextLibrary = panelCollectionMextLibrary;
    }

    public RichPanelCollection getPanelCollectionMextLibrary() {
        return panelCollectionMextLibrary;
    }
    
            
           
          /**
           * Same flow as deleteMext, using the saveAsDeployableDraft operation, except that view
           * object caches are cleared before the commit and the library panel is redrawn by
           * partial page rendering on success.
           */
          public void onSaveAsDeployableDraft(ActionEvent actionEvent)
          {  
            m_log.warning("callSaveAsDeployableDraft: Entering", new Object[] {});  
            setCurrentRowMextVersionId();
	    String mextDisplayName=(String)evalEL("#{bindings.DisplayName.inputValue}", String.class);  
            BindingContainer bindings = getBindings();
            OperationBinding operationBinding = bindings.getOperationBinding("saveAsDeployableDraft");   
            operationBinding.execute();
            List errors = operationBinding.getErrors();
			if (!errors.isEmpty()) {
		       JboException e = (JboException) errors.get(0);
		       m_log.severe("callSaveAsDeployableDraft: Got Exception\n" + MextUtil.getStackTrace(e), new Object[] {});
                       callRollback();    
               	       FacesContext context = FacesContext.getCurrentInstance();
               	       FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
        	        			           null,
                				           e.getBaseMessage() + "\nSee log files for details");
        	       context.addMessage(null, msg);
		}
			else{
			 m_log.warning("callSaveAsDeployableDraft: Before Commit", new Object[] {});
			 // Caches are cleared first, then the transaction is committed.
			 resetVO(bindings);
        		 callCommit();
	             AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Confirmation", MextUiUtil.resolveString(true,"MEXT_SAVE_SUCCESS",new Object[] { mextDisplayName,mextID.getVersion(),mextID.getName()}), true, "emT:inlineMsgParentLayout");    		
			 AdfFacesContext.getCurrentInstance().addPartialTarget(getPanelCollectionMextLibrary());
			}      	    	        
		m_log.warning("callSaveAsDeployableDraft: Exiting", new Object[] {});          		
        }   
        /**
         * Gets the application module behind the MextUiAMDataControl data control, finds its
         * nested MextAM module and clears its view object caches with a null name and recursion
         * turned on.
         */
        private void resetVO(BindingContainer bindings)
              {
                  DCBindingContainer bc = (DCBindingContainer) bindings;
                    final ApplicationModule am = (ApplicationModule)bc.findDataControl("MextUiAMDataControl").getApplicationModule();
                  ApplicationModule mextAppModule = (ApplicationModule) am.findApplicationModule("MextAM");
                  mextAppModule.clearVOCaches(null,true);
              }
          
           /**
            * Publishes the selected row through publishMext; on error it rolls back and adds an
            * error message, otherwise it commits, confirms and redraws the library panel.
            */
           public void onPublish(ActionEvent actionEvent)
            {                                 
              setCurrentRowMextVersionId();
	      String mextDisplayName=(String)evalEL("#{bindings.DisplayName.inputValue}", String.class);
              BindingContainer bindings = getBindings();
              OperationBinding operationBinding = bindings.getOperationBinding("publishMext");
              operationBinding.execute();
              List errors = operationBinding.getErrors();
			if (!errors.isEmpty()) {
			 JboException e = (JboException) errors.get(0);
                   m_log.severe("publishMext: Got Exception\n" + MextUtil.getStackTrace(e), new Object[] {});
                   callRollback();
        	         FacesContext context = FacesContext.getCurrentInstance();
        	         FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR,
        			                                           null,
        	    			                                          e.getBaseMessage() + "\nSee log files for details"
        	    			                                      );
        	         context.addMessage(null, msg);
			}
                                    else{
                                        callCommit();
                                        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Confirmation", MextUiUtil.resolveString(true,"MEXT_PUBLISH_SUCCESS",new Object[] { mextDisplayName,mextID.getVersion(),mextID.getName()}), true, "emT:inlineMsgParentLayout");    		
							AdfFacesContext.getCurrentInstance().addPartialTarget(getPanelCollectionMextLibrary());
                                    }                            
         
           }
        
    public void setTableMextLibrary(RichTable tableMextLibrary) {
        this.tableMextLibrary = tableMextLibrary;
    }

    public RichTable getTableMextLibrary() {
        return tableMextLibrary;
    }

    /**
     * Returns false until the table is bound, when its selected key set is null, or when the keys
     * point to no row data; otherwise returns true only if the table has at least one row.
     */
    public boolean isLibraryRowSel() {
        if(tableMextLibrary!=null && tableMextLibrary.getSelectedRowKeys()==null)
            return false;
        if(tableMextLibrary!=null && tableMextLibrary.getSelectedRowData()==null) {
             // A selection with no row data is cleared here, so the next check sees no selection.
             tableMextLibrary.getSelectedRowKeys().clear();
             return false;
        }
        if(tableMextLibrary!=null) {
            return tableMextLibrary.getRowCount() > 0;
        }
        return false;
    }
        
    /**
     * Page title built by PageUtil from the same localized text as the header.
     */
    public String getMextLibraryPageTitle(){
            return PageUtil.getFormattedPageTitle(getLocalizedMsg("METRIC_EXTENSIONS"));
    }

    public String getMextLibraryHeader(){
            return getLocalizedMsg("METRIC_EXTENSIONS");
    }
    
    /**
     * Looks the key up in the CoreMextUiMsg bundle for the current EM user's locale and returns an
     * empty string when the bundle or key is missing or the lookup throws, so a title never fails
     * the page.
     */
    private static String getLocalizedMsg(String key)
 			{
 				String msg = "";
 				ResourceBundle rb = null;
 				try
 				{
 					rb = ResourceBundle.getBundle("oracle.sysman.core.mext.ui.CoreMextUiMsg",EMExecutionContext.getExecutionContext().getLocale());
 					msg = rb.getString(key);
 
 				}
 				catch (MissingResourceException e)
 				{
 				}
 				catch (Exception e)
 				{
 				}
 				return msg;
 			}
 
 			/**
 			 * Returns Number 2 when the user has neither the designer nor the repository designer
 			 * privilege, and null otherwise.
 			 */
 			public oracle.jbo.domain.Number getpStatus()
 			{
 			  if( !isDesignerPriv() && !isRepoDesignerPriv() )
 			    return new oracle.jbo.domain.Number(2);
 			  return null;
 			}
    
    public boolean isDesignerPriv(){
      return MextCheckPermission.hasCreatePermission();
    }
    
    public boolean isRepoDesignerPriv(){
      return MextCheckPermission.hasCreateRepoPermission();
    }    
    
    /**
     * True when the user may design either agent-side or repository-side extensions.
     */
    public boolean isMextAnyDesignerPriv(){
      return (isDesignerPriv() || isRepoDesignerPriv());      
    }    


    public void setQueryMextLibrary(RichQuery queryMextLibrary) {
        this.queryMextLibrary = queryMextLibrary;
    }

    public RichQuery getQueryMextLibrary() {
        return queryMextLibrary;
    }
    
           /**
            * Builds the delete confirmation from the current binding row's display name, version
            * and name, not from the stored mextID.
            */
           public String getMextDeleteConfMsg(){
             String confMsg=null;
 
             String mextDisplayName=(String)evalEL("#{bindings.DisplayName.inputValue}", String.class);
             String mextVersion=(String)evalEL("#{bindings.Version.inputValue}", String.class);
             String mextName=(String)evalEL("#{bindings.Name.inputValue}", String.class);
 
             confMsg=MextUiUtil.resolveString(true,"CONFIRM_DELETE_TEXT",new Object[] { mextDisplayName,mextVersion,mextName});
             return confMsg;
           }

    /**
     * Deletes only on a yes outcome, then hides the popup, which is taken to be the dialog's
     * direct parent; other outcomes do nothing here.
     */
    public void onDeleteMext(DialogEvent dialogEvent)
    {
        if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
          deleteMext();
          RichPopup popup= (RichPopup)dialogEvent.getComponent().getParent();
          popup.hide();
        }   
    }


            /**
             * Asks the EM authorization service whether the current user holds the SUPER_USER
             * system permission.
             */
            public boolean isSuperUser()
        {
        SystemPermission perm = new SystemPermission("SUPER_USER");
        return EMSecurityContext.getSecurityContext().getEMAuthzService().checkEMPermission(perm);
        }

        public String getLoggedInUser()
        {
         return  EMExecutionContext.getExecutionContext().getEMUser();
        }

        /**
         * Resolves a value expression against the current faces context, coerced to returnClass;
         * callers cast the result.
         */
        public Object evalEL(String elExpr, Class returnClass)
	{
		FacesContext ctx = FacesContext.getCurrentInstance();
		ExpressionFactory ef = ctx.getApplication().getExpressionFactory();
		ValueExpression ve = ef.createValueExpression(ctx.getELContext(), elExpr, returnClass);
		Object ret=ve.getValue(ctx.getELContext());
		return ret;
	}
                                
    /**
     * Walks the table's selected keys, making each one the table's current row key and reading its
     * library row; with several keys the last one wins. Stores that row's version id, MextID,
     * target type and metadata definition. A null key set returns without changing any field.
     */
    public void fetchSelectedRow() {
        RowKeySet rks = null;
        EmMextLibraryVORowImpl mext = null;
        oracle.jbo.domain.Number mextVerId = null;
        
        if(tableMextLibrary!=null) {
          rks = tableMextLibrary.getSelectedRowKeys();
        }
        if (rks == null) {
            return;
        }
        Iterator itr = rks.iterator();    
        while (itr.hasNext()) {
          Object key = itr.next();
          tableMextLibrary.setRowKey(key);
          FacesCtrlHierNodeBinding row = (FacesCtrlHierNodeBinding)tableMextLibrary.getRowData();
          mext = (EmMextLibraryVORowImpl)row.getRow();
          mextVerId = mext.getMextVersionId();
        }
        // An empty selection leaves the version id null, so JboException is thrown here.
        if (mextVerId == null) {
                  throw new JboException("No metric extension row is selected!");
        }  
          
          m_log.warning("setCurrentRowMextVersionId verId="+mextVerId, new Object[] {});
          setMextVersionId(mextVerId);
          mextID = mext.getMextID();
          mextTargetType = mext.getTargetType(); 
          metadataDefinition = mext.getMetadataDefinition();
    }
    
    /**
     * Scans the search criteria for an attribute named Version, case ignored, and takes its first
     * value. A version below 1, for example 0, adds an error to the search component and jumps to
     * render response, so no query runs; a null version or any value of 1 or more goes on to the
     * binding's processQuery.
     */
    public void onQuery(QueryEvent queryEvent) {
           QueryDescriptor qdesc = queryEvent.getDescriptor();
           ConjunctionCriterion conCrit = qdesc.getConjunctionCriterion();
           List<Criterion> criterionList = conCrit.getCriterionList();
           oracle.jbo.domain.Number version = null;
           for (Criterion criterion : criterionList) {
               AttributeDescriptor attrDescriptor =
                   ((AttributeCriterion)criterion).getAttribute();
              if (attrDescriptor.getName().equalsIgnoreCase("Version")) {
                   version = (oracle.jbo.domain.Number)((AttributeCriterion)criterion).getValues().get(0);
                }
           }
           if(version != null && version.intValue() < 1){
        	   String versionErrorMsg = MextUiUtil.getLocalizedMsg("POSITIVE_VER_CHECKMSG");
        	   FacesContext fctx = FacesContext.getCurrentInstance();
               fctx.addMessage(MextLibraryBean.SEARCH_QUERYID, new FacesMessage(FacesMessage.SEVERITY_ERROR, versionErrorMsg, null));
               fctx.renderResponse();
           }else
            invokeMethodExpression("#{bindings.LibrarySearchCriteriaQuery.processQuery}", queryEvent);
           
}    
    
    
  /**
   * Builds a method expression taking one QueryEvent and invokes it with the event, so the
   * binding's own query handler does the search.
   */
  private void invokeMethodExpression(String expr, QueryEvent queryEvent) {
    FacesContext fctx = FacesContext.getCurrentInstance();
    ELContext elContext = fctx.getELContext();
    ExpressionFactory eFactory = fctx.getApplication().getExpressionFactory();
    MethodExpression mexpr = eFactory.createMethodExpression(elContext, expr, Object.class, new Class[] { QueryEvent.class });
    mexpr.invoke(elContext, new Object[] { queryEvent });
  }     
    
    /**
     * Returns the live map, so callers see and can change the bean's current properties.
     */
    public Map getCatPropsTaskFlowProps() {
        return catPropsTaskFlowProps;
    }   
    
        
    /**
     * fetchSelectedRow must run first because onViewAdvancedProperties reads the target type and
     * metadata definition it stores. The mextHasCategoryProps flag, stored as an autoboxed
     * Integer, and the current row's child target type are then passed on through
     * InterPageMessageBean.
     */
    public void onGotoDeployScreen(ActionEvent e) {
        fetchSelectedRow();
        onViewAdvancedProperties(e);
        int mextHasCategoryProps = ((Integer)catPropsTaskFlowProps.get("mextHasCategoryProps")).intValue();
        InterPageMessageBean.getCurrentInstance().getParams().put("mextHasCategoryProps", mextHasCategoryProps);
        String childTargetType = (String)evalEL("#{bindings.ChildTargetType.inputValue}", String.class);
        InterPageMessageBean.getCurrentInstance().getParams().put("childTargetType", childTargetType);
    }
    
    /**
     * Builds the properties and parameters for the category-properties task flow from the stored
     * target type. The flag starts at 0 and becomes 1 only when the metadata CLOB parses into a
     * Metric with at least one ValidIf, and those ValidIfs are passed in the validIf parameter.
     * Both maps are published through InterPageMessageBean.
     */
    public void onViewAdvancedProperties(ActionEvent e) {
        catPropsTaskFlowProps = MextUiModelUtil.getCatPropsTaskFlowProps(mextTargetType);        
        // Written into the map returned by MextUiModelUtil, so that map now carries the flag as
        // well.
        catPropsTaskFlowProps.put("mextHasCategoryProps", 0);        
        List<ValidIf> validIfList = new ArrayList<ValidIf>();
        if(metadataDefinition != null) {
            Metric metricDefination = new Metric();
            //if not able to read clob, consider as no cat props
            try {                
                InputSource metricDefinationIs = new InputSource(metadataDefinition.getCharacterStream());
                DelegatingHandler.parseObj(metricDefinationIs, metricDefination);
            }catch(java.lang.Exception ex) {
                m_log.severe("Error while reading the Metric from clob", ex);
                // A parse failure leaves the flag at 0 and the ValidIf list empty.
                metricDefination = null;
            }
            if(metricDefination!=null && metricDefination.getValidIfs() != null && metricDefination.getValidIfs().size()>0) {                
                validIfList.addAll(metricDefination.getValidIfs());     
                catPropsTaskFlowProps.put("mextHasCategoryProps", 1);        
            }
        }
        
        Map catPropsTaskFlowParams = new HashMap();
        catPropsTaskFlowParams.put("targetType", mextTargetType);
        catPropsTaskFlowParams.put("userMode", "view");
        catPropsTaskFlowParams.put("validIf", validIfList);
        InterPageMessageBean.getCurrentInstance().getParams().put("catPropsTaskFlowProps", catPropsTaskFlowProps);
        InterPageMessageBean.getCurrentInstance().getParams().put("catPropsTaskFlowParams", catPropsTaskFlowParams);
    }
    
    public void setMextName(String mextName) {
        this.mextName = mextName;
    }

    public void setMextTargetType(String mextTargetType) {
        this.mextTargetType = mextTargetType;
    }

    public void setMetadataDefinition(ClobDomain metadataDefinition) {
        this.metadataDefinition = metadataDefinition;
    }
    
    /**
     * Nothing runs after a phase.
     */
    @Override
    public void afterPhase(PagePhaseEvent event) {
    }

    /**
     * Only the prepare model phase triggers page load handling.
     */
    @Override
    public void beforePhase(PagePhaseEvent event) {
        if (event.getPhaseId() == Lifecycle.PREPARE_MODEL_ID) {            
            onPageLoad();
        }
    }
        /**
         * Called from beforePhase, so it runs before the page's bindings are prepared on each
         * request, but acts only on the first load.
         */
        public void onPageLoad() {
            //Invoke the operations only during the first load and not during postback.
            if (!AdfFacesContext.getCurrentInstance().isPostback()) {
                    MextUiUtil.executeOperation("hideOracleProvidedMEs");
            }
    }    
    }
