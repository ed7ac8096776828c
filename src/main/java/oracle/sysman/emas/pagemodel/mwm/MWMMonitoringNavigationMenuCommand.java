package oracle.sysman.emas.pagemodel.mwm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.mwm.MWMUtil;

/**
 * Hides the monitoring settings menu item based on the discovery type of the target.
 */

public class MWMMonitoringNavigationMenuCommand extends EMNavigationMenuCommand
{
    /**
     * The logger is registered under MWMNavigationMenuCommand rather than this class.
     */
    private static Logger mLog = Logger.getLogger(MWMNavigationMenuCommand.class);
    private String sql = "select property_value "+ 
    		                    "from gc$target_properties gp, mgmt_targets mt " +
                        "where gp.target_guid = mt.target_guid " + 
    		                      "and mt.target_name = ? " + 
    		                      "and mt.target_type = ? " +
                        "and gp.property_name = 'DiscoveryType'";
	
	@Override
	public EMMenuItem getMenuItem(EMContext emContext)
	{
	    EMMenuItem mi =  super.getMenuItem(emContext);
	    // Only the monitoring settings item can be hidden; every other item is returned as the
	    // superclass built it.
	    if("mwm_monitoring_settings".equals(mi.getId()))
	    {
	    	if(!this.monitoringSettingsRequired(emContext))
	    	{
		    	 mi.setVisible(false);
	    	}
	    }
	    return mi;
	}
	
	/**
	 * Monitoring Settings are required for an exalogic system discovered
	 * through opscenter or a foxtrot exalogic.
	 */
	private boolean monitoringSettingsRequired(EMContext emContext)
	{	
		ContextObject pageContext = emContext.getPageContext();
		String lTName = pageContext.getName(); 
		String lTType = pageContext.getType();
		
		Connection repConn = null;
		PreparedStatement statment = null;
		ResultSet rs = null;
		boolean retu = false;
		String exaType = null;
		boolean isFoxtrot = false;
		
		try
		{   
			repConn = EMExecutionContext.getExecutionContext().getConnection();	
			statment = repConn.prepareStatement(sql);
			statment.setString(1,lTName);
			statment.setString(2,lTType);
		       
			rs = statment.executeQuery();
			
			// Starting from "" means a target with no DiscoveryType property compares safely in
			// the check below, as does a null column value read from the row.
			exaType = "";
			if (rs.next())
			{
				exaType = rs.getString(1);
			}
				// The Foxtrot check runs even when no DiscoveryType row exists, so a Foxtrot
				// system still shows the menu item.
				isFoxtrot = MWMUtil.isFoxtrotExalogic(lTName, lTType,repConn);		
			 
           if("opscenter".equals(exaType) || isFoxtrot) {
         	  retu = true;
           }

		}
		
		catch(SQLException se)
		{
		   mLog.severe(se.getMessage(), se);
		   // On a SQL error the result stays false and the item is hidden.
		   return retu;
		}
		finally
		{
			// Release all resources associated with JDBC objects
			JDBCUtil.close(repConn,statment,rs);
		}
      return retu;
	}
}
