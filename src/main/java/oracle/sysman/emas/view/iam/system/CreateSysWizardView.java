package oracle.sysman.emas.view.iam.system;

import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.adf.controller.TaskFlowId;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.iam.system.CreateSysModel;
import oracle.sysman.emas.model.iam.system.CreateSysUtils;
import oracle.sysman.emas.model.iam.system.SelectTargetModel;
import oracle.sysman.emas.pagemodel.iam.system.CreateSysPageModel;
import oracle.sysman.emas.rsc.iam.IAMMsg;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * CreateSysWizardView.java
 * This view bean provides the back end support for the select targets page fragment which allows the user to select the desired targets for an application.
 *
 */
public class CreateSysWizardView
 {

   private ResourceBundle m_res = null;
   //RowKeySet to track of the only selected row in the install detailsTree
   private RowKeySet m_selectedRows = new RowKeySetImpl();
   //Some sql queries to get the targetType display type and Version
   private static String SQL_TYPE_QUERY  = "select typ.type_display_name, typ.target_type, typ.type_display_nlsid, typ.type_resource_bundle from mgmt_target_types typ where typ.target_type=?";
   private static String SQL_VERSION_QUERY ="select property_value from mgmt_target_properties where target_guid = ? and lower(property_name) = 'version' and property_type = 'INSTANCE'";
   //Trace logging for debug purpose.
   private static final LoggerWrapper logger = LoggerWrapper.getLogger(CreateSysWizardView.class);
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

   /**
    * Constructor
    */
   public CreateSysWizardView()
   {
     super();
     m_res = ResourceBundle.getBundle(IAMMsg.class.getName(), CreateSysUtils.getLocale());
   //This is the url parameter which tells if edit or create
     HttpServletRequest req = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
      String event = req.getParameter("event");
      // In create mode, row key 0 is preselected so the install table opens with its first row
      // chosen.
      if(event!=null && "Create".equalsIgnoreCase(event)){
             //Add the row key to track of the only selected row to the selected row key set.
             m_selectedRows.add(0);
             //Set the selected row in the page rendered tree component
             RichTable table = (RichTable)AdfUtil.findComponent("emT:panelCol:cip10"); 
             // This needs the table component to be in the current view when the bean is
             // constructed; if it is not found, findComponent gives back null and this call fails.
             table.setSelectedRowKeys(m_selectedRows);
             AdfUtil.addPartialTarget("emT:panelCol:cip10");
	}   
   }
 
   
   //selectTimeZone listener registered to the Choice List object rendered as a navbox.
   public void selectTimeZone(ValueChangeEvent event){
     // Null events or null values are ignored, so the stored time zone is never cleared this way.
     if(event != null && event.getNewValue() != null){
     //Set the generic System time Zone in the page model object.  
    	getModelObj().setSystemTimeZone((String)event.getNewValue());
     }
   }
   
   //prepareTargetSelector listener registered to the Add button in selectTargets page fragment that triggers the Target Selector picker dialog.
   public void prepareTargetSelector(ActionEvent ae) throws Exception{
	 //create a new target selector bean and that bean to List of selected CommonTargets.
     TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
     TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
     //Launch the multi selected dialog
     targetSelectorUIBean.setSingleSelect(false);
     //Set the simple search filters.
     targetSelectorUIBean.setSimpleSearchFilters(3);
	 //Associating the search bean search parameters to the target UI bean.
	 targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);//set the searchBean
	 //Set other optional parameter.
     TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
	 
   }
   
   
   //returnFromTargetSelector listener that gets triggered after closing the dialog from the selected button.     
   public void returnFromTargetSelector(ReturnEvent re){

     TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();

     // A dialog closed with no selection adds nothing, but the refresh below still runs.
     if(bean.getSelectedTargets() != null && bean.getSelectedTargets().size()>0)
     {
    	 //Initialize a new list with selected target list.
	     List<TargetSelectorTarget> targets = bean.getSelectedTargets();
	   
     
	     // Each target costs two queries, one for its display type and one for its version.
	     for (Iterator i= targets.iterator(); i.hasNext();) {
	    	 //for each selected target 
	         TargetSelectorTarget target = (TargetSelectorTarget) i.next();
	         //retrive some necessary information.
	         String targetName = target.getTargetName();
	         String targetType = target.getTargetType(); 
	         String displayName = target.getDisplayName();
	         String timeZone = target.getTimeZone();
	         //do a fetch for targetType display name and version
	         String displayType = getDisplayType(targetType);
	         String version = getVersion(target.getTargetGUID());
	         //create a selectTargetModel object for each target and put all the information in that object.
	         SelectTargetModel model = new SelectTargetModel(displayName, targetName, displayType, targetType, timeZone,version);
	         // The GUID is set on the model before the duplicate check, in case isTargetPresent
	         // compares by GUID.
	         model.setTargetGUID(target.getTargetGUID());
	         //Check for the target redundancy in the case, a target is selected more than once in the "Select Target" dialog.
	         if(!getModelObj().isTargetPresent(model))
	         getModelObj().getTargetList().add(model);
	     }
     }
     //refresh the target select page fragment after adding the rows.
     AdfUtil.addPartialTarget("emT:st25");
     AdfUtil.addPartialTarget("emT:st17");
   }
   
   
   //fetch the target Version from mgmt_target_properties table.
   private String getVersion(String targetGuid){
     // An empty string is returned when the property is missing or the query fails.
     String version ="";
     
     PreparedStatement prep = null;
     ResultSet set = null;
     try {
    	 //Get the target JDBC connection
 	    Connection conn = getModelObj().getConnection();
 	    //Create a prepared statement object
 	    prep = conn.prepareStatement(SQL_VERSION_QUERY);
 	    //Set the target guid
 	    prep.setString(1, targetGuid);
 	    //Execute the query
 	    set = prep.executeQuery();
 	    //Walk the resultset and get the version.
 	    while ((set != null) && (set.next()))
 	    {
 	      // If several rows match, the last one read wins.
 	      version = set.getString("PROPERTY_VALUE");
 	    }
     } catch (SQLException e)
     {    //log the exception for debugging
       // SQL errors are only logged, so the target is still added with an empty version.
       logger.error("SQLException " + e);
       
     } finally {
       closeQuietly(set, prep);
     }
     return version;
   } 
   
   //get the targetType Display Name from mgmt_target_types table
   private String getDisplayType(String target_type){
	   // If no type row is found or the query fails, the raw target type is used as the display
	   // name.
	   String displayType = target_type;
	   PreparedStatement prep = null;
	   ResultSet set = null;
	     try
	     {    //Get the connection object
	    	 Connection conn = getModelObj().getConnection();
	    	 //Set the selected targetType in the prepared statement.
	         prep = conn.prepareStatement(SQL_TYPE_QUERY);
	         prep.setString(1, target_type);
	         //Execute the query
	         set = prep.executeQuery();
	         //walk through the resultset and get the display type name.
	         while ((set != null) && (set.next()))
	         {
	           displayType = set.getString("TYPE_DISPLAY_NAME");
	         }
	       } catch (SQLException e)
	       { //log the exception for debugging.
	         // Only the message is logged and the method falls back to the raw type, so selecting
	         // targets does not fail because of this lookup.
	         logger.error("SQLException " + e);
	         
	       } finally {
	         closeQuietly(set, prep);
	       }
       return displayType;
   }

   //close the result set and the prepared statement, logging any error.
   private static void closeQuietly(ResultSet set, PreparedStatement prep){
     try {
       if (set != null) set.close();
     } catch (SQLException e) {
       logger.error("SQLException " + e);
     }
     try {
       if (prep != null) prep.close();
     } catch (SQLException e) {
       logger.error("SQLException " + e);
     }
   }
   /**
    * Get "OK" text NLS string
    * 
    * @return String
    */
   public String getSubmitButtonText()
   {
    
      return m_res.getString("OK_BUTTON");
    
   }

   //remove button listener registered to selected targets page fragment to delete the selected target from the available target List(Basically from the table in the back end)
   public void removeButtonListener(ActionEvent ae) throws Exception{
      //validate for single selection
	   boolean flag=validateSelectTargetRow();
	   // Nothing is removed unless validateSelectTargetRow has cached exactly the row to remove in
	   // the page model.
	   if(flag)
	   {//retrive the target list from the page model
	     List<SelectTargetModel> list = getModelObj().getTargetList();
	     //romove the selected table row from the target list
	     list.remove(getPageModelObj().getSelectTargetRow());
	     //update back the page model after deletion.
	     getModelObj().setTargetList(list);
	     //reset the previously selected row to null.
	     getPageModelObj().setSelectTargetRow(null);
	     //Put a component id in the base page to be searched in the page Fragment.
	     RichTable table = (RichTable)AdfUtil.findComponent("emT:st25"); 
	     AdfUtil.addPartialTarget("emT:st25");
	     //Clear the rowkeyset.
	     RowKeySet rks = table.getSelectedRowKeys();
         // The selection is cleared so that a stale row key cannot point at the removed entry or
         // at a row that moved into its place.
         rks.removeAll();
         //Once the set is empty, set the empty rowkey set to the table.
         table.setSelectedRowKeys(rks);
      }
	//refresh the target select page fragment after removing the row.
     AdfUtil.addPartialTarget("emT:st25");  
   }
   
   //validation for single row selection,with a descriptive error message on no selection of rows.
   private boolean validateSelectTargetRow(){
	   boolean ret=false;
	    RichTable table = (RichTable)AdfUtil.findComponent("emT:st25"); 
	    AdfUtil.addPartialTarget("emT:st25");   
	   List<SelectTargetModel> selObj=TableUtilBean.getSelectedRowData(table);
	    
	   SelectTargetModel model=null;
	   // Only the first selected row is acted on; removing targets works on one row at a time.
	   if(selObj != null && selObj.size() >0)
	   {    //select the first object only.
		   model=selObj.get(0);   
	   }
	  	if(model == null)
		{
			//Create the error message.
	        String errorMessage = m_res.getString("NOSELECT_ERROR_MSG");
	        FacesContext context = FacesContext.getCurrentInstance();
	        FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
	        context.addMessage(null, fMessage);
		}
		else
		{
			//Save the currently selected row in the flow scoped model object.
			getPageModelObj().setSelectTargetRow(model);//cache the previously selected row
			ret=true;
	    }
	return ret;
}
   //setter for available selected rows
   public void setSelectedRows(RowKeySet m_selectedRows)
   {
     this.m_selectedRows = m_selectedRows;
   }
    //getter for available selected rows
   public RowKeySet getSelectedRows()
   {
     return m_selectedRows;
   }
   
   //getTaskFlowId remote url
   public static String getRemoteTaskFlowURL(Map<String, Object> params)
   {
     ControllerContext cctx = ControllerContext.getInstance();
     //Hard coded taskflow id
	 TaskFlowId tf = new TaskFlowId("WEB-INF/config/adfc/emas-iam-newSys-task-flow.xml", "create-idm-system-task-flow-definition");
     // The false flag is passed straight to getTaskFlowURL along with the hard-coded task flow
     // document and definition id.
     String taskFlowURL = cctx.getTaskFlowURL(false, tf, params);
     
     return taskFlowURL;
   } 
   
    public static String consIdmSysRemoteUrl(HttpServletRequest req) {
        String remoteUrl = null;
        try {
            URL reconstructedURL = new URL(req.getScheme(),
                                           req.getServerName(),
                                           req.getServerPort(),
                                           req.getContextPath()+"/faces/adf.task-flow");  
            remoteUrl = reconstructedURL.toString();
        } catch (MalformedURLException me) {
            // This fallback puts an extra "/" before the context path, which already starts with
            // "/", so the result has a double slash.
            remoteUrl = req.getScheme()+"://"+req.getServerName()+":"+ req.getServerPort() +"/"+ req.getContextPath()+"/faces/adf.task-flow";
        }        
        return remoteUrl;
    }

   
 }
