package oracle.sysman.emas.view.iam.system;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.model.TrainStopModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.iam.system.CreateSysModel;
import oracle.sysman.emas.model.iam.system.CreateSysUtils;
import oracle.sysman.emas.model.iam.system.SelectInstallModel;
import oracle.sysman.emas.pagemodel.iam.system.CreateSysPageModel;
import oracle.sysman.emas.rsc.iam.IAMMsg;

import org.apache.myfaces.trinidad.model.MenuModel;

/**
 * CreateSysTrainViewBean.java
 * This view bean represents the train ui object.This prompts the user to create a new generic idm system.
 *
 */
public class CreateSysTrainViewBean extends AbstractTrainViewBean
{
 private ResourceBundle m_res = null;
 private Object m_result;
 private CreateSysModel m_modelObj = null;
 //String constant to Check if the Event is Edit or Create
 public static final String EDIT_STR="Edit";
 public static final String CREATE_STR="Create";
 //Trace logger for debug purpose
 private static final LoggerWrapper s_log = LoggerWrapper.getLogger(CreateSysTrainViewBean.class);

  
  /**
   * Constructor
   */
  public CreateSysTrainViewBean()
  {
    super();
    setEnablePlusOne(false);
    m_res = ResourceBundle.getBundle(IAMMsg.class.getName(), CreateSysUtils.getLocale());
  }
   

  // getModel object from flow scope
  private CreateSysModel getModelObj()
  {
    return (CreateSysModel) EMObjectUtil.getEMObject("pageFlowScope.emas_model_iam_system_CreateSysModel");
  }
  
  // getPageModel object from flow scope
  private CreateSysPageModel getPageModelObj()
  {
    return (CreateSysPageModel) EMObjectUtil.getEMObject("pageFlowScope.emas_pagemodel_iam_system_CreateSysPageModel");
  }

  //get Result object,this is the result returned from End Page Fragment.
  public Object getResult()
  {
    return m_result;
  }

  //Method to handle Cancel from header in the train stops and Cancel button in end Page Fragment.
  public void processCancel( ActionEvent actionEvent )
  {
    // The returned map is never null, so a caller reading getResult after a cancel can look up
    // "outcome" directly.
    m_result = new HashMap(); // can't be null
    ((Map)m_result).put("outcome", "cancel");
  }

  //Method to handle finish button  in End Page fragment of Train
  //This creates or modifies the generic idm system
  @Override
  public String doSubmit()
  {
    
	   // A fresh map is made on every submit, so an earlier cancel outcome does not carry over
	   // into this result.
	   m_result = new HashMap();//can't be null
	   m_modelObj=getModelObj();
	   // This runs before the null check below, so a missing flow-scope model fails here with an
	   // exception rather than reaching the catch block.
	   m_modelObj.getTargetList();
	   
	   try
	    {
	      // The event value is trimmed and compared without case, so " create " matches; an event
	      // that is neither Create nor Edit does nothing and still returns "urlBack".
	      if(m_modelObj != null  &&  (m_modelObj.getEvent().trim()).equalsIgnoreCase(CREATE_STR))
	      {
		      CreateSysUtils.createGenericSystem(m_modelObj.getConnection(),m_modelObj.getSystemName(),m_modelObj.getSystemTimeZone(),m_modelObj.getTargetList());
	      }
	      else if (m_modelObj != null  &&  (m_modelObj.getEvent().trim()).equalsIgnoreCase(EDIT_STR))
		      {
		    	  CreateSysUtils.modifyGenericIDMSystem(m_modelObj.getConnection(),m_modelObj.getSystemName(),m_modelObj.getTargetList());
		      }
	    }
	     catch(Exception e)
	    {
	    	  // Any failure from create or modify is logged, shown to the user as an error message
	    	  // with the exception text appended, and turned into the "error" outcome.
	    	  s_log.error("####Error is: " + e);    	   
    	      String errorMessage = m_res.getString("SYSCREATION_ERROR_MSG") + e.toString();
    	      FacesContext context = FacesContext.getCurrentInstance();
    	      FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
    	      context.addMessage(null, fMessage);
    	      return "error";
	    }
	  
	  
    return "urlBack";
  }

  //Method to handle "OK" button on last page
  public void processSubmit( ActionEvent actionEvent )
  {

  }

  //Method to override current launching page's  name
  public String getLaunchingPageName()
  {
    return "";
  }

  //Method to set the title a dynamic title
  public String getProcessName()
  {
	  // Only an event equal to Edit, ignoring case, gets the edit title; a null or any other event
	  // gets the create title.
	  if (getModelObj().getEvent() != null  &&  (getModelObj().getEvent()).equalsIgnoreCase(EDIT_STR)) {
	      return m_res.getString("EDIT_SYS_WIZARD");
	    }
	  else {
	      return m_res.getString("CREATE_SYS_WIZARD");
	    }
  }

  /**
   * Cancel runs immediate, so it skips validation of the current page fields.
   */
  public boolean isCancelImmediate(){
      return true;
  }
  
  //Method to handle Next button
  @Override
  public String doNext()
  {
	  // A null from validateTrainSteps means validation failed and a message is already queued, so
	  // the train stays on the current stop.
	  String returnStr=validateTrainSteps();
	  if(returnStr==null)
		  return returnStr;
	  else 
		  return super.doNext();	  
	        
  }

  
  //Method to handle the Prev button
  @Override
  public String doPrev()
  {
	  return super.doPrev();
  }

  //Method to Re-direct to the summary step
  public String reviewAction()
  {
	  //Validate the steps before redirecting.
	  String returnStr=validateTrainSteps();
	  
	  // A failed check keeps the user on the current step instead of jumping to the summary.
	  if(returnStr==null)
		  return returnStr;
	  
	  MenuModel model = getTrainModel();
	  // Index 7 is taken as the summary stop of the train model; reordering or removing stops
	  // means this index must change too.
	  TrainStopModel destinationStop = (TrainStopModel)model.getRowData(7);
	  return destinationStop.action();
	  
  }

  
  //Method to handle the edit links from the review page
  @Override
  public void processTrainListener(boolean componentValidationInvoked)
  {

	String returnStr="validate";
	m_modelObj=getModelObj();

	// Only create mode on step 1 runs the install selection check here; every other case keeps
	// returnStr at "validate" and lets the train move on.
	if( m_modelObj != null  &&  (m_modelObj.getEvent().trim()).equalsIgnoreCase(CREATE_STR)  && getCurrentStep()==1)
	{
		boolean flag=validateSelectedInstallRow();
		if(flag)
		{
			
			//Do a pre-population of installVersion,IAS and applicationType based on the selection in the first page
			SelectInstallModel row=getPageModelObj().getSelectInstallRow();//cache the selected row
			// The selected install row fills in version, IAS and system type before targets are
			// gathered, so later pages start from this choice.
			m_modelObj.setSelectedInstallVer(row.getInstallVer());
			m_modelObj.setSelectedIAS(row.getIas());
			m_modelObj.setSelectedSysType(m_res.getString("GENERIC_IDM_SYSTEM"));
			
			try
			{
			//Collect all the possible targets matching the criterias for the chosen install version and IAS component.		
				m_modelObj.initializeTargets(row);
			
			}
			catch(Exception e)
			{
	    	      String errorMessage = m_res.getString("TARGET_COLLECT_ERROR");
	    	      FacesContext context = FacesContext.getCurrentInstance();
	    	      FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
	    	      context.addMessage(null, fMessage);
	    	      // A failure while collecting targets blocks navigation just like a missing
	    	      // selection does.
	    	      returnStr=null;
			}
			

			
		}
		else
			returnStr=null;

		
	}
	// setStopTrain must be set before the superclass listener runs, because that call does the
	// actual stop navigation.
	if(returnStr == null)
	    setStopTrain(true); //Stay on the current page
	else
	    setStopTrain(false); //Don't stay on the current page
	
	super.processTrainListener(componentValidationInvoked);
	
	}

	
	//Method to validate the if any single row is selected in the treeTable component.
	private boolean validateSelectedInstallRow()
	{
	
	//Validation for single row selection
	boolean ret=false;
	//reset the current selectedRow
	getPageModelObj().setSelectInstallRow(null);
	//Put a component id in the base page to be searched in the page Fragment.
	RichTable table=(RichTable)AdfUtil.findComponent("emT:panelCol:cip10"); 
	// The table is refreshed so that its selection state is re-rendered after the cached row is
	// reset.
	AdfUtil.addPartialTarget("emT:panelCol:cip10");
		    
	List<SelectInstallModel> selObj=TableUtilBean.getSelectedRowData(table);
	
	SelectInstallModel model=null;
	
	// Only the first selected row is used, even if several rows are selected.
	if(selObj != null && selObj.size() >0)
		{
			model=selObj.get(0);
		}

		// This is always null at this point because it was reset above, so the table selection
		// decides the result.
		if(getPageModelObj().getSelectInstallRow()!=null)
	    {
			ret=true;
	
	    }
	else if(model!=null)
	{
		getPageModelObj().setSelectInstallRow(model);
		ret=true;
	}
		else
	     
	{

	        // With no row selected, an error message is queued and false is returned.
	        String errorMessage = m_res.getString("NOSELECT_ERROR_MSG");
	        FacesContext context = FacesContext.getCurrentInstance();
	        FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
	        context.addMessage(null, fMessage);
		
	}
	
	return ret;
	
	
	}

	//Method that handles the Next,Review train navigation.
	private String validateTrainSteps()
	{
		
		
		// The model is read again from page flow scope on every call rather than relying on the
		// field.
		m_modelObj = getModelObj();
		
		//Only when the application is getting used in the Create MOde 
		if( m_modelObj != null  &&  (m_modelObj.getEvent().trim()).equalsIgnoreCase(CREATE_STR))
		{
			// The step 1 checks repeat the work done in processTrainListener, so the Next and
			// Review buttons validate and pre-populate the same way as clicking a train stop.
			if(getCurrentStep()==1)
			{
		
				//Validation for the first page
				
				//validate the treetable component selection
				boolean flag=validateSelectedInstallRow();
				if(flag)
				{
					
					
					//Do a pre-population of installVersion,IAS and applicationType based on the selection in the first page
					SelectInstallModel row=getPageModelObj().getSelectInstallRow();//cache the selected row
					m_modelObj.setSelectedInstallVer(row.getInstallVer());
					m_modelObj.setSelectedIAS(row.getIas());
					m_modelObj.setSelectedSysType(m_res.getString("GENERIC_IDM_SYSTEM"));
					try
					{
						
					//Collect all the possible targets matching the criterias for the chosen install version and IAS component.		
						m_modelObj.initializeTargets(row);
					}
					catch(Exception e)
					{
			    	      String errorMessage = m_res.getString("TARGET_COLLECT_ERROR");
			    	      FacesContext context = FacesContext.getCurrentInstance();
			    	      FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
			    	      context.addMessage(null, fMessage);
			    	      return null;
					}
					
					
				}
				else
				{
					
					return null;
				}
		
			}
	
			
			// These step 2 checks cover only null values; an empty system name or time zone string
			// passes here.
			if(getCurrentStep()==2)
			{
				//Validation for the 2nd page
				//Validation for all the input elements in the system Creation Page
				if(m_modelObj.getSystemName() == null)
				{		
					 String errorMessage = m_res.getString("SYSNAME_ERROR_MSG");
				        FacesContext context = FacesContext.getCurrentInstance();
				        FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
				        context.addMessage(null, fMessage);
					return null;
				}
				
				
				if(m_modelObj.getSystemTimeZone() == null)
				{
					String errorMessage = m_res.getString("SYSTIMEZONE_ERROR_MSG");
			        FacesContext context = FacesContext.getCurrentInstance();
			        FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
			        context.addMessage(null, fMessage);
					return null;
					
				}
				
				// getTargetList is expected to be non-null; a null list would throw here instead
				// of showing the empty-list message.
				if((m_modelObj.getTargetList()).size()==0)
				{
					String errorMessage = m_res.getString("TARGET_LIST_EMPTY");
			        FacesContext context = FacesContext.getCurrentInstance();
			        FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
			        context.addMessage(null, fMessage);
					return null;
					
				}
			}
			
						
		}
		
		else if(m_modelObj != null  &&  (m_modelObj.getEvent().trim()).equalsIgnoreCase(EDIT_STR)  && getCurrentStep()==1)
		{
			if(m_modelObj.getSystemName() == null)
			{		
				 String errorMessage = m_res.getString("SYSNAME_ERROR_MSG");
			        FacesContext context = FacesContext.getCurrentInstance();
			        FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
			        context.addMessage(null, fMessage);
				return null;
			}
			
			
			if(m_modelObj.getSystemTimeZone() == null)
			{
				String errorMessage = m_res.getString("SYSTIMEZONE_ERROR_MSG");
		        FacesContext context = FacesContext.getCurrentInstance();
		        FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
		        context.addMessage(null, fMessage);
				return null;
				
			}
			
			if((m_modelObj.getTargetList()).size()==0)
			{
				String errorMessage = m_res.getString("TARGET_LIST_EMPTY");
		        FacesContext context = FacesContext.getCurrentInstance();
		        FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
		        context.addMessage(null, fMessage);
				return null;
				
			}
		}
		// Any non-null value means the step passed; the callers only test this result for null.
		return "validate";
		
	}

	 public String getSelectInstall() {
		  // tab 1 label
		  return m_res.getString("TRAIN_CREATE_SYS_SELECT_INSTALL") ;
	  }
	
	  public String getSelectTargets() {
		  // tab 2 label
		  return m_res.getString("TRAIN_CREATE_SYS_SELECT_TARGETS") ;
	  }

	  public String getSummary() {
		  // tab 3 label
		  return m_res.getString("TRAIN_CREATE_SYS_SUMMARY") ;
	  }
 }
