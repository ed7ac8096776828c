package oracle.sysman.db.appdatamodels.ui;

import java.sql.Connection;
import java.util.HashMap;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.binding.BindingContainer;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.appdatamodels.pojo.beans.TSDPPushResultBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * ADMTSDPHomeBean class represents the taskflow jsff.
 * Currently used to report status of export done by user to TSDP (Oracle 12+) and
 * to drive the actual export request.
 **/

public class ADMTSDPHomeBean
{
	/**
	 * For accessing the logger.
	 */
	private static Logger m_log = Logger.getLogger(ADMTSDPHomeBean.class);

	/**
	 * @return the databasesTable
	 */
	public RichTable getDatabasesTable() 
	{
		// Looks the table up by its fixed client id on every call; returns null if the component
		// is not in the current view.
		return (RichTable)AdfUtil.findComponent("emT:pc1:t1");
	}

	// Checks whether exactly one row is selected.
	public boolean isOneRowSelected (){
		try {
			
			RichTable databasesTable = getDatabasesTable();
		         
	        // An empty table counts as no selection even if a stale selection key set remains.
	        if (databasesTable != null && databasesTable.getRowCount() > 0 ){
	                     
	        RowKeySet t = databasesTable.getSelectedRowKeys();
 
	        if (t != null){
	            if(t.size() == 1){
	                return true; //one row is selected.
	            }
	        }
	    }
	        
		} catch (Exception e) {
			// Any failure while inspecting the table is treated as "not exactly one row selected".
			return false;
		}
		
		return false;
	        
	}

	
	// Gets the id of the selected row.
	public String getDdrmId (){
		// Null unless exactly one row is selected; the same rule holds for the other row getters
		// below.
		String ddrmId = null;
			
	        if (isOneRowSelected()) {//one row is selected. 
	        	
	        	//retrieve selected row
	            JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)getDatabasesTable().getSelectedRowData();
	             
	            //get data from the row
	            oracle.jbo.domain.Number ddrmIdObj = (oracle.jbo.domain.Number)node.getAttribute("DdrmId");

	            // Throws NullPointerException if the selected row has no DdrmId.
	            ddrmId = ddrmIdObj.stringValue();

	    	    
	        }
	    	
	        return ddrmId;    
	}
	
	
	// Gets the target name of the selected row.
	public String getTargetName (){
		String targetName = null;
	        
	        if (isOneRowSelected()) {//one row is selected. 
	        	
	        	//retrieve selected row
	            JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)getDatabasesTable().getSelectedRowData();
	             
	            //get data from the row
	            targetName = (String)node.getAttribute("TargetName");
	        }
	    		           
	    	return targetName;
	}

	
	// Gets the target type of the selected row.
	public String getTargetType (){
		String targetType = null;
	        
	        if (isOneRowSelected()) {//one row is selected. 
	        	
	        	//retrieve selected row
	            JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)getDatabasesTable().getSelectedRowData();
	             
	            //get data from the row
	            targetType = (String)node.getAttribute("TargetType");
	        }
	    		           
	    	return targetType;
	}

	
	// Gets the target guid of the selected row.
	public String getTargetGuid (){
		String targetGuid = null;
	        
	        if (isOneRowSelected()) {//one row is selected. 
	        	
	        	//retrieve selected row
	            JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)getDatabasesTable().getSelectedRowData();
	             
	            //get data from the row
	            Raw target_guid = (Raw)node.getAttribute("DdrmRefTgtId");
	            // The guid is passed on as the string form of the Raw value; a row without
	            // DdrmRefTgtId throws NullPointerException.
	            targetGuid = target_guid.toString();
	        }
	    		           
	    	return targetGuid;
	}
	
		
	
	// Gets the adm_default flag of the selected row.
	public String getDefaultFlag (){
		String defaultFlag = null;
	        
	        if (isOneRowSelected()) {//one row is selected. 
	        	
	        	//retrieve selected row
	            JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)getDatabasesTable().getSelectedRowData();
	             
	            //get data from the row
	            defaultFlag = (String)node.getAttribute("AdmDefault");

	        }
	    		           
	    	return defaultFlag;
	}
	
	
	// Gets the adm_status flag of the selected row.
	public Integer getStatus (){
		Integer status = null;
	        
	        if (isOneRowSelected()) {//one row is selected. 
	        	
	        	//retrieve selected row
	            JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)getDatabasesTable().getSelectedRowData();
	             
	            //get data from the row
	            status = (Integer)node.getAttribute("AdmStatus");
	            
	        }
	    		           
	    	return status;
	}
	
	
	/**
	 * Navigation outcome for the export button, set by the action listener.
	 */
	String buttonAction = null;
	
	public String buttonAction()
	{
		return buttonAction;
	}
	
	   
	
	/**
	 * Method to handle button press. Queries to see if database credentials are known, and if so, proceeds with
	 * export to TSDP without bringing up dialog. Otherwise, it triggers the start of the dialog to prompt for credentials.
	 * 
	 * @param actionEvent The event with the button id that was pressed.
	 */
	public void actionListener(ActionEvent actionEvent)
    {
		//First see if the database of the target for the selected row is 12+. If not, report error.
		String targetName = getTargetName();
		String targetType = getTargetType();
		// With no row selected the name and type are null, and that is passed on to the version
		// lookup as is.
		String dbVers = ADMUiUtils.getDatabaseVersion(targetName,targetType);
		//Check version of db for which target is associated. If it is 12+, then TSDP will work. If not, then just error.
		if (ADMUiUtils.isDbVersionGte12(dbVers))
		{	
			//Check cached credentials. If credentials exist, can simply proceed with trying export.
			Object[] data = ADMUiUtils.getTargetConnectionData(getTargetName(),getTargetType());
			// Element 0 of the cached connection data is taken to be an open target Connection; no
			// dialog is shown when it is present.
			if (data != null && data[0] != null)
			{
				//No dialog is needed.
				buttonAction = "null";
				//Already have credentials. Proceed with the export.
				TSDPPushResultBean retval = exportToTSDP((Connection)data[0],Integer.parseInt(getDdrmId()),getTargetGuid());
				returnFromExportToTSDP(retval);
			}
			else
			{
				//pop dialog to capture credentials
				buttonAction = "dialog:goto-admtsdpexport";
			}
		}
		else
		{
			String msg = ADMUiUtils.getMessage("TSDP_NOT_SUPPORTED");
			AdfUtil.showMessageDialog(
   				AdfUtil.MESSAGE_TYPE.ERROR, msg, msg,true,"emT:inlineMsgParentLayout");
			// A null outcome keeps the user on the current page so the inline error stays visible.
			buttonAction = null;
		}
    }
   
	
	/**
	 * Method to do the actual export of sensitive columns in the table to TSDP.
	 * Both connections are closed afterwards.
	 * @param dbConn The connection for the target database.
	 * @param ddrmId The identifier for the ddrm metadata.
	 * @param targetGuid The target guid of the database.
	 * @return The results of the export, or null on failure.
	 */
	public static TSDPPushResultBean exportToTSDP(Connection dbConn, int ddrmId,String targetGuid)
	{
		Connection repConn = null;
		TSDPPushResultBean retval = null;
		boolean addScanMetadata = false;
		
		try 
		{
			if (m_log.isFineEnabled())
			{
				m_log.fine("Export sensitive data for ddrmId: " + ddrmId);
			}
			
			// The repository connection is opened per call and committed only after the export
			// returns without error; on failure no commit is issued before close.
			repConn = ADMSQLBean.getRepositoryConnection();

			retval = oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.exportToTSDP(repConn,dbConn,ddrmId,addScanMetadata,targetGuid);
			repConn.commit();
			
		} 
		catch (Exception e1) 
		{
			// The PLS-00201 checks run from most to least specific: the IMPORT_DISCOVERY_RESULT
			// test must precede the general DBMS_TSDP_MANAGE test, which would otherwise also
			// match it. Any message matching none of the patterns is shown unchanged.
			String msg = e1.getMessage();
			if (null == msg)
			{
				msg = "Unknown exception";
			}
			else if (msg.contains("PLS-00201") && msg.contains("DBMS_TSDP_MANAGE.IMPORT_DISCOVERY_RESULT"))
			{
				//The import procedure is not available in this database release.
				msg = ADMUiUtils.getMessage("EXPORT_TO_TSDP_DB_PKG_NOT_AVAIL");
			}
			else if (msg.contains("PLS-00201") && msg.contains("DBMS_TSDP_MANAGE"))
			{
				msg = ADMUiUtils.getMessage("EXPORT_TO_TSDP_NEEDS_EXE_PRIV");
			}
			else if (msg.contains("PLS-00201") && msg.contains("MGMT_DDRM_EXPORT_ENG.TDMGMT_DDRM_EXPORT_ADM"))
			{
				// Possible cause is that the ADM package does not exist on the repository. 
				msg = ADMUiUtils.getMessage("EXPORT_TO_TSDP_ADM_PKG_NOT_AVAIL");
			}
			else if(msg.contains("ORA-44003"))
			{
				msg = ADMUiUtils.getMessage("EXPORT_TO_TSDP_INVALID_SQL_NAME");
			}
			// The error is shown to the user here, so callers only see a null result and must not
			// report again.
			AdfUtil.showMessageDialog(
    				AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
		}
		finally 
		{
			// Each close sits in its own try so a failure closing the repository connection still
			// lets the target connection be closed. The caller's dbConn is closed here, so it must
			// not be reused after this call.
			try  
			{
				if (repConn != null)
				{
					repConn.close();
				}
			} 
			catch (Exception e3)
			{
				//Insignificant. Nothing to do.
			}
			try  
			{
				if (dbConn != null)
				{
					dbConn.close();
				}
			} 
			catch (Exception e3)
			{
				//Insignificant. Nothing to do.
			}
		}

		return retval;
	}

	
	
	/**
	 * Handles the return from the export dialog.
	 * @param returnEvent The event carrying the export result.
	 */
	public void returnListener(ReturnEvent returnEvent)
	{
		String id = returnEvent.getComponent().getId();
		
		// The return value is null when the dialog was closed without a successful export;
		// returnFromExportToTSDP ignores null.
		TSDPPushResultBean retval = (TSDPPushResultBean)returnEvent.getReturnValue();
		
		if ("ctbExport".equals(id)) 
		{	
			returnFromExportToTSDP(retval);
		}
	}
	
	
    /**
     * Helper routine to handle return after export to TSDP.
     * @param retval The returned structure containing what was exported.
     */
	private void returnFromExportToTSDP(TSDPPushResultBean retval)
	{
		if (null == retval)
		{
			return;
		}
		
		// Example: 5 columns and 2 types pushed give the arguments "5" and "2" for the message.
		String msg = ADMUiUtils.getMessage("EXPORT_TO_TSDP_DATA_AND_TYPES", new Integer(retval.getNumberOfColumnsPushed()).toString(),new Integer(retval.getNumberOfTypesPushed()).toString());
		AdfUtil.showMessageDialog(
				AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg,true,"emT:inlineMsgParentLayout");
		//refresh the table to repaint with updated data.
		BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
		DCBindingContainer bc = (DCBindingContainer)bindings;
		// Re-queries the iterator so the table shows the updated export status, then repaints the
		// table by its client id.
		DCIteratorBinding iter = bc.findIteratorBinding("ADMTSDPDatabase1Iterator");
		iter.executeQuery();
		AdfUtil.addPartialTarget("emT:pc1:t1");
	}
	
	
	
	/**
     * This creates a ValueMap for a ValueExpression.  
     * 
     */
	private CVCalculatorIsGte12 cvIsGte12 = new CVCalculatorIsGte12(); 
	
	
   /*
    * returns the ValueMap
    */
	public CVCalculatorIsGte12 getIsGte12()
	{
		return cvIsGte12;
	}
   
   
	/**
	 * Class to calculate value to be set in ValueExpression. 
	 * This is EL field calculated from a database version string; it yields yes if the
	 * version is 12 or later, otherwise no.
	 */
	
	public static class CVCalculatorIsGte12 extends HashMap<Object, Object>
	{

		
    	/**
		 * Serialization version.
		 */
		private static final long serialVersionUID = 1L;

    	/**
    	 * Default constructor.
    	 */
    	public CVCalculatorIsGte12()
    	{
    		super();
    	}
      
      
		/**
		 * Overridden get method for calculating the value of the field.
		 * @param key The database version string.
		 * @return The value of yes if the database version is 12 or later. Otherwise returns no.
		 */
      @Override
      public Object get(Object key)
      {
         // Any key that is null, not a String, or a version below 12 yields "no", so EL lookups
         // never get null.
         String isGte12 = "no";
         
         if (key != null)
         {
        	 if (key instanceof String)
        	 {
        		 if (ADMUiUtils.isDbVersionGte12((String)key))
        		 {
        			 isGte12 = "yes";
        		 }
        	 }
         }
         
         return isGte12;
      }
   }
}
