/*
 * Customizes the hardware schematic of a partitioned DB machine so that only its own members stay
 * fully visible. The constructor reads the page target name, checks whether the machine is
 * partitioned, and loads its members into a set of "name:type" keys. The schematic framework then
 * uses the CustomFacadeVisitor from getCustomInfo to ask for two checkboxes and to adjust each
 * component. When the machine is not partitioned the checkbox methods return null and
 * customizeComponent does nothing. customizeComponent reads both checkboxes, so the framework must
 * request them before it visits components.
 */
package oracle.sysman.db.dbmachine.ui.home;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.dbmachine.ui.DbDbmachineUiMsg;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewComponent;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewComponentType;
import oracle.sysman.emInternalSDK.core.schematic.uimodel.CheckboxInfo;
import oracle.sysman.emInternalSDK.core.schematic.uimodel.CustomFacadeVisitor;
import oracle.sysman.emInternalSDK.core.schematic.uimodel.CustomSchematicLever;
import oracle.sysman.emInternalSDK.core.schematic.uimodel.nodeInfo.DisplayItem;
import oracle.sysman.emInternalSDK.core.schematic.uimodel.nodeInfo.DisplayItemShape;
import oracle.sysman.emInternalSDK.core.schematic.uimodel.nodeInfo.MasterViewType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.DbMachineUtil;

public class DbmPartitionHighlightDataProvider {
	
	/**
	 * Stays empty when no EMContext exists.
	 */
	String dbmTargetName = "";

	String DBM_PARTITION_COMPONENTS_SQL = "select member_target_name, member_target_type from XA_DBM_FLAT_MEMBERS where aggregate_target_name=? "
			+"  and aggregate_target_type='oracle_dbmachine'";

    /**
     * Keys join name and type with a colon, for example "cell01:oracle_exadata".
     */
    Set<String> memberComponentSet = new HashSet<String>();
    
    private boolean isDbmPartitioned = false;
    
    private static Logger mLog = Logger
			.getLogger("oracle.sysman.db.dbmachine.ui.home.DbmPartitionHighlightDataProvider");

	private CustomFacadeVisitor m_customVisitorProvider;
	
	
	public DbmPartitionHighlightDataProvider() {
		
		m_customVisitorProvider = new CustomDataProvider();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
	    try {
	    	
			conn = EMExecutionContext.getExecutionContext().getConnection();
			EMContext emContext = EMContext.getCurrentEMContext();
			// Without a page context the member set stays empty and isDbmPartitioned stays false.
			if(emContext!= null)
			{
				ContextObject pageContext = emContext.getPageContext();
				dbmTargetName = pageContext.getName();
				isDbmPartitioned =  DbMachineUtil.isDbMachinePartitioned(dbmTargetName);
				stmt = conn.prepareStatement(DBM_PARTITION_COMPONENTS_SQL);
		 		stmt.setString(1, dbmTargetName);
		 		rs = stmt.executeQuery(); 
		 		// Clears the set before filling it, so each key appears once however the query
		 		// repeats it.
		 		memberComponentSet.clear();
		 		while (rs.next()){
		 			memberComponentSet.add(rs.getString(1)+":"+rs.getString(2));
		 		}
			    
			}
		} catch (SQLException sqlExec) {
	    	mLog.severe("Exception while getting the DBM members "+sqlExec.getMessage(),sqlExec);
			return;
		}
	    finally{			
	    	    JDBCUtil.close(conn, stmt, rs);
	    }

	}
	
	
	
	/**
	 * An inner class, so it reads the outer member set and partition flag directly.
	 */
	class CustomDataProvider implements CustomFacadeVisitor
	{
	    private CheckboxInfo showBox = null;
	    private CheckboxInfo highlightBox = null;
	    private ResourceBundle rb = null;
	    
	    private ResourceBundle getResourceBundle()
	    {
	    	// The bundle is loaded once, on first use, for the current locale.
	    	if (rb == null)
	      {
	        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
	        rb = ResourceBundle.getBundle(DbDbmachineUiMsg.class.getName(), locale);
	      }
	      return rb;
	    }
	    
	

	    @Override
	    public void customizeComponent(HwViewComponent component, CustomSchematicLever lever) {
	    	
	    	if (!isDbmPartitioned)
	    		return;
	    	String componentTargetName  = component.getComponentInfo().getTargetName();
	    	String componentTargetType = component.getComponentInfo().getTargetType();
	    	/*racks are always left as they are*/
	    	if ("oracle_si_rack".equals(componentTargetType))
	    		return;
	    	// Components outside this machine lose popups, actions and status details in both
	    	// views.
	    	if (!memberComponentSet.contains(componentTargetName+":"+componentTargetType)) {
	    		//disable popup menus and actions
	    		lever.setDisablePopup(true);
	    		lever.setDisableActions(true);
	    		//hide on hover tidbit information
	    		lever.setShowSchematicOtherLabel (false);
	    		lever.setShowSchematicStatus (false);
	    		lever.setShowSchematicLocator (false);
	    		lever.setShowSchematicTemperature(false);
	            lever.setShowTableStatus(false);
                lever.setShowTableCompType(false);
                lever.setShowTableTargetLink(false);
                lever.setShowTableTemperature(false);

	    		
				//set overlay text label
				if (showBox.isChecked()) {
					ResourceBundle rb = getResourceBundle();
					lever.overwriteTextLabel("default",rb.getString("Occupied Slot"));
					lever.setSchematicColor("#dddddd");//grey
				} else { 
					//clear overlay text label, hide the whole component in schematic view, clear entry in table view 
					lever.overwriteTextLabel("default","");
					lever.setSchematicOpacity(0f);
					lever.setShowTableEntry(false);
					
				}
			}
			else if (highlightBox.isChecked()
					//EMPTY slots are not highlighted
					&& !HwViewComponentType.EMPTY.equals(component.getComponentType())) {
			    	// Draws a square outline one unit larger than the component facet in each
			    	// dimension, marking machine members in the photo-realistic view.
			    	DisplayItem di = new DisplayItemShape(
				            MasterViewType.PHOTO_REALISTIC_VIEW.toString(),
				            50.0F, 50.0F, "", "", "HighlightCustomTag", "square", "1.0",
				            "1.0", "#00FFFFFF", 
				            String.valueOf(component.getFacet().getDimension().getWidth()+1),
				            String.valueOf(component.getFacet().getDimension().getHeight()+1), 
				            "#8CC2FC", "solid",
				            "2.0", "0.0", "");
			        lever.addCustomOverlay(di);
			}
	    }


	    @Override
	    public CheckboxInfo getCustomShowCheckboxInfo() {
	    	
	    	// Returning null means the checkbox is not offered on unpartitioned machines.
	    	if (!isDbmPartitioned)
	    		return null;
	    	
	        if (showBox == null) {
	            ResourceBundle rb = getResourceBundle();
	            // Appears in the schematic and table views and starts unchecked. It is created
	            // once and reused on later calls.
	            showBox =
	                    new CheckboxInfo(new MasterViewType[] { MasterViewType.SCHEMATIC_VIEW, MasterViewType.TABLE_VIEW }, rb.getString("Occupied Slot"), false);
	        }
	        return showBox;
	    }


	    //Add checkbox of show highlight in the photo-realistic view
	    @Override
	    public CheckboxInfo getCustomHighlightCheckboxInfo() {
	    	if (!isDbmPartitioned)
	    		return null;
	    	
	    	if(highlightBox == null){
	    		ResourceBundle rb = getResourceBundle();
	    		// Only the photo-realistic view shows this checkbox, and it starts unchecked.
	    		highlightBox = new CheckboxInfo(new MasterViewType[]{MasterViewType.PHOTO_REALISTIC_VIEW},rb.getString("DBM Partition"),false);
	    	}
	    	return highlightBox;

	    }
	}	
	public CustomFacadeVisitor getCustomInfo() {
		return m_customVisitorProvider;
	}

}
