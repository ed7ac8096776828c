/*
 * Menu command that shows its item only when the Hadoop cluster's otherSwTargets property reports
 * a Mammoth version of 4.3 or later. The superclass decides the base visibility first; only a
 * visible item triggers the repository query, the parse and the version check. Any failure along
 * the way leaves the version empty, so the item is hidden.
 */
package oracle.sysman.bda.target.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class BDAMammothAdmMenuCommand extends EMNavigationMenuCommand {

	private static final Logger s_log = Logger.getLogger(BDAMammothAdmMenuCommand.class);
	
	/**
	 * Looks up the property by cluster name with the type fixed; only the first returned row is
	 * read.
	 */
	private static final String QUERY = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'otherSwTargets'";
	private static final String MAMMOTH_VERSION = "Mammoth Version";
	
	
	
	 public BDAMammothAdmMenuCommand() {
		super();
	}

	 
	@Override
	public EMMenuItem getMenuItem(EMContext emContext)
	{
		EMMenuItem mi = super.getMenuItem(emContext); 
		
		
		boolean isVisible = mi.isVisible();
		if (isVisible){
		Connection conn		= null;
		ResultSet rs		= null;
		PreparedStatement stmt	= null;
		String targetProperties = "";
		String installedMammothVersion = "";
	
		try{
			conn = EMSecurityContext.getConnection();
			stmt = conn.prepareStatement(QUERY);
			Map<String, String> paramsMap = (Map<String, String>) getValue("paramsMap");
			// This name is only logged; the value bound to the query comes from the page context
			// below.
			String hadoopClusterName = paramsMap.get("targetName");
			s_log.info("hadoopClusterName for query=" + hadoopClusterName);			
       		
       		emContext.getPageContext().getType();
			
			// The page context name overwrites the name from paramsMap and is the one bound.
			hadoopClusterName = emContext.getPageContext().getName();
			stmt.setString(1,hadoopClusterName);			
			
			rs = stmt.executeQuery();
			if (rs.next()){
				targetProperties = rs.getString(1);		
			}
			
			s_log.info("Target Properties from query=" + targetProperties);
			
			if(targetProperties!=null && targetProperties.contains(MAMMOTH_VERSION) )
			{
				// The property is read as comma-separated name:value entries, for example "Mammoth
				// Version:4.5.0,X:1" yields "4.5.0"; the first entry containing the label wins.
				String list[] = targetProperties.split(",");
				for(String nvpair:list)
				{
					if(nvpair.contains(MAMMOTH_VERSION))
					{
						// A colon at position 0 or none at all means no value, so the search moves
						// to the next entry.
						if(nvpair.indexOf(":") > 0)
						{
							// Split on the first colon only, so a value containing ':' stays
							// whole.
							String nameValPair[] = nvpair.split(":", 2);
							installedMammothVersion = nameValPair[1];	
							break;
						}
					}
				}
			}
			
			
		}catch(Exception e){
			e.printStackTrace();
			s_log.severe("Exception while retrieving Mammoth Version from repository", e);
			
		}finally{
            // Connection, statement and result set are closed even when the lookup failed.
            JDBCUtil.close(conn, stmt, rs);
		}
		
		// An empty or unparsable version makes this false, so the item is hidden.
		if(isMammothVersionSupported(installedMammothVersion))
		{
			mi.setVisible(true);			
		}
		else
		{			
			mi.setVisible(false);
		}
		}
		s_log.fine("set visibile property");		
		return mi;
	}
	
	/**
	 * Needs exactly three dot-separated parts; the major number must be above 4, or equal to 4
	 * with a minor of at least 3. Thus "4.3.0" and "5.0.1" pass, while "4.2.9" and "4.3" fail. The
	 * third part is never parsed, so "4.3.x" passes, and a non-numeric major or minor is logged
	 * and yields false.
	 */
	private  boolean isMammothVersionSupported(String installedMammothVersion)
	{
		boolean supported =false;
		if(installedMammothVersion!=null && installedMammothVersion.indexOf("Invalid") ==-1 )
		{
			String versionArray[] = installedMammothVersion.split("\\.");
			if(versionArray.length==3)
			{

				try
				{
					if(Integer.parseInt(versionArray[0]) > 4)
					{
						supported = true;

					}
					else if(Integer.parseInt(versionArray[0])==4 && Integer.parseInt(versionArray[1])>=3)
					{
						supported = true;
					}
					else
					{
						supported = false;
					}
				}catch(Exception e)
				{
					s_log.severe("Exception while verifying if Mammoth Version is supported", e);
				}


			}
		}
		return supported;
	}
	
}
