/*
 * Builds a two-column table that pairs each %name% property token with a localized description.
 * populate reads the MultiTargetBean's execute application and selected target type to pick one of
 * three token lists. It looks up each description in the jobs bundle, then the target search
 * bundle, and falls back to the token itself. selectValue hands the current row's two cells to the
 * renderer by column key. getPropNames makes the same choice of list, so callers get the tokens
 * populate would show.
 */
package oracle.sysman.eml.target;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.util.table.UIXDataSource;
import oracle.sysman.eml.mntr.target.targetSearch.TgtSrchMsg;
import oracle.sysman.resources.eml.jobs.JobsResource;

import org.apache.log4j.Category;

public class MultiTargetPropsTable extends UIXDataSource
{
	/**
	 * Debug logging
	 */
	private static final Category s_log= Category.getInstance("target.multiTarget");

	/**
	 * Read on each populate and getPropNames call, so the list follows the bean's values at call
	 * time, not at construction.
	 */
	private MultiTargetBean m_multiTargetBean;
	
	
	//---------------------------------------------------------------------------
	//	Columns of property table 
	//---------------------------------------------------------------------------
	
	private static final int COL_IDX_NAME		= 0;
	private static final int COL_IDX_DESC		= 1;
	private static final int NUM_COLS					    	= 2;
	
	private static int[] m_columnTypes =
	{
		0,
		0
	};	
	
	
	

	/**
	 * Properties for execute CMD on host/cluster/ASM.
	 */
	private static String[] 	m_propNamesCMDHost= 
	{
		"%emd_root%", 
		"%perlbin%",
		"%TargetName%", 
		"%TargetType%", 
		"%orcl_gtp_comment%",		
		"%orcl_gtp_contact%", 
		"%orcl_gtp_deployment_type%",
		"%orcl_gtp_line_of_bus%",
		"%orcl_gtp_location%"
	};

	/**
	 * Parallel to m_propNamesCMDHost: entry i is the resource key for token i, so the two
	 * nine-entry arrays must be edited together.
	 */
	private static String[] m_propDescIDsCMDHost= 
	{
		"PROP_EMD_ROOT_DESC",
		"PROP_PERLBIN_DESC",
		"PROP_NAME_DESC",
		"PROP_TYPE_DESC",
		"LBL_COMMENT",
		"LBL_CONTACT",
		"LBL_DEPLOYMENT",
		"LBL_LINE_OF_BUS",
		"LBL_LOCATION"
	};


	/**
	 * Properties for execute SQL on database.
	 */
	private static String[] 	m_propNamesSQL= 
	{
		"%emd_root%",
		"%perlbin%",
		"%TargetName%", 
		"%TargetType%", 		
		"%MachineName%",
		"%OracleHome%",
		"%Port%",
		"%SID%",
		"%Role%",
		"%orcl_gtp_comment%",		
		"%orcl_gtp_contact%", 
		"%orcl_gtp_deployment_type%",
		"%orcl_gtp_line_of_bus%",
		"%orcl_gtp_location%",		
		"%orcl_gtp_lifecycle_status%",
		"%orcl_gtp_cost_center%",
		"%orcl_gtp_target_version%",		
		"%orcl_gtp_csi%",
		"%orcl_gtp_os%",	
		"%orcl_gtp_platform%",
		"%orcl_gtp_site%",
		"%orcl_gtp_department%",
		"%PreferredConnectString%",
		"%DBVersion%",
		"%DBName%",
		"%MetricScope%",
		"%OSMInstance%",
		"%orcl_DatabaseVaultAdmin_URL%"
	};
	
	/**
	 * These keys match only the first fourteen of the twenty-eight SQL tokens, so tokens from
	 * %orcl_gtp_lifecycle_status% onward have no key and populate shows the token text as their
	 * description.
	 */
	private static String[] m_propDescIDsSQL= 
	{
		"PROP_EMD_ROOT_DESC",
		"PROP_PERLBIN_DESC",
		"PROP_NAME_DESC",
		"PROP_TYPE_DESC",
		"PROP_MACHINENAME_DESC",
		"PROP_ORACLEHOME_DESC",
		"PROP_PORT_DESC",
		"PROP_SID_DESC",
		"ROLE",
		"LBL_COMMENT",
		"LBL_CONTACT",
		"LBL_DEPLOYMENT",
		"LBL_LINE_OF_BUS",
		"LBL_LOCATION"
	};
	
	/**
	 * Properties for execute CMD on (pluggable) database.
	 */
	private static String[] 	m_propNamesCMDDatabase= 
	{
		"%emd_root%", 
		"%perlbin%",
		"%TargetName%", 
		"%TargetType%", 
		"%MachineName%",
		"%OracleHome%",
		"%Port%",
		"%SID%",
		"%Role%",
		"%orcl_gtp_comment%",		
		"%orcl_gtp_contact%", 
		"%orcl_gtp_deployment_type%",
		"%orcl_gtp_line_of_bus%",
		"%orcl_gtp_location%"
	};

	private static String[] 	m_propDescIDsCMDDatabase= 
	{
		"PROP_EMD_ROOT_DESC",
		"PROP_PERLBIN_DESC",
		"PROP_NAME_DESC",
		"PROP_TYPE_DESC",		
		"PROP_MACHINENAME_DESC",
		"PROP_ORACLEHOME_DESC",
		"PROP_PORT_DESC",
		"PROP_SID_DESC",
		"ROLE",
		"LBL_COMMENT",
		"LBL_CONTACT",
		"LBL_DEPLOYMENT",
		"LBL_LINE_OF_BUS",
		"LBL_LOCATION"
	};
	
	//---------------------------------------------------------------------------
	//	MultiTargetPropsTable methods.
	//---------------------------------------------------------------------------
	
	/**
	 * Constructor.
	 */
	public MultiTargetPropsTable(MultiTargetBean multiTargetBean)
	{
		super(m_columnTypes);
		m_multiTargetBean= multiTargetBean;
		setShowAll(true);
	}
	

	/**
	 * Populates the collection at run time.
	 */
	public void populate(PageInfo pageInfo)
	{
		
		String propNames[]= null;
		String propDescIDs[]= null;
		String desc= null;
		// The SQL execute application wins whatever the target type; otherwise oracle_database and
		// oracle_pdb get the database list, which adds MachineName, OracleHome, Port, SID and
		// Role, and any other type gets the nine-token host list.
		if(m_multiTargetBean.getExecuteApp().equals(MultiTargetUtil.EXECUTE_APP_SQL)){
			propNames= m_propNamesSQL;
			propDescIDs= m_propDescIDsSQL;			
		}
		else{
			if(m_multiTargetBean.getTargetTypeSelectedValue().equals("oracle_database")||
					m_multiTargetBean.getTargetTypeSelectedValue().equals("oracle_pdb"))
			{
					propNames= m_propNamesCMDDatabase;
			propDescIDs= m_propDescIDsCMDDatabase;
				}
			else
			{				
		    propNames= m_propNamesCMDHost;
			propDescIDs= m_propDescIDsCMDHost;
			}
		}
		


		HttpServletRequest request= pageInfo.getServletRequest();
		ResourceBundle jrb= NLSUtil.getBundle(JobsResource.class.getName(), request);
		ResourceBundle trb = NLSUtil.getBundle(TgtSrchMsg.class.getName(), request);
		// The table is reset and sized to the chosen list before any cell is written, so setDataAt
		// only touches rows 0 to length-1 that addRows has just made.
		reset();
		addRows(propNames.length);
		for(int ii= 0; ii < propNames.length; ii++)
		{
			// The property name is the description unless a bundle has a text for it;
			// the target search bundle is tried when the jobs bundle has none.
			desc= propNames[ii];
			// The catch order matters: a key missing from the jobs bundle goes on to the target
			// search bundle, while any other exception, such as an index past the end of a shorter
			// key array (SQL row 14, for example), lands in the outer catch and the token stays as
			// the description.
			try {
				desc= jrb.getString(propDescIDs[ii]);
			}
			catch (MissingResourceException e)
				{
					try 
						{
							desc= trb.getString(propDescIDs[ii]);
						}
					catch(Exception ex)
						{}
				}
			catch(Exception ex)
				{}
			
		
			setDataAt(ii, COL_IDX_NAME, propNames[ii]);
			setDataAt(ii, COL_IDX_DESC, desc);
		}	// for(ii)


	}
	
	//---------------------------------------------------------------------------
	//	selectValue()
	//---------------------------------------------------------------------------
	
	/**
	 * The subclass associated with UIXDataSource implements the selectValue method
	 * to return the values associated with various column accessors 
	 */
	@Override
	public Object selectValue(RenderingContext context, Object select)
	{
		// A null key becomes an empty string so the equals checks cannot throw; it then matches
		// neither column and goes to the base class.
		if(select == null)
			select= "";
		Object retVal= null;

		if(select.equals("propNameColumn"))
		{
			retVal= getDataAt(m_rowIndex, COL_IDX_NAME);
		}
		else if(select.equals("propDescColumn"))
		{
			retVal= getDataAt(m_rowIndex, COL_IDX_DESC);
		}
		else {
			retVal= super.selectValue(context, select);
		}
		
		return retVal;
	}
	
	/**
	 * Repeats populate's choice and returns the shared static array itself, so a caller that
	 * writes into it changes what every later populate shows.
	 */
	public String[] getPropNames()
	{

		if(m_multiTargetBean.getExecuteApp().equals(MultiTargetUtil.EXECUTE_APP_SQL)){
			return m_propNamesSQL;
		}
		
		if(m_multiTargetBean.getTargetTypeSelectedValue().equals("oracle_database")||
				m_multiTargetBean.getTargetTypeSelectedValue().equals("oracle_pdb"))
		{
		    return m_propNamesCMDDatabase;
		}
		return m_propNamesCMDHost;
		
	}
	
}
