/*
 * Builds the URL of the exafarm UI page for the target in the current page context. When the
 * constructor runs, it adds the target name, type and repository GUID as query parameters. The
 * getters expose the name, type and resulting URL, and the setters can overwrite them afterwards.
 */
package oracle.sysman.db.dbmachine.ui.home;

import java.util.HashMap;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExaInfraHome {


	private static final Logger mLog = Logger.getLogger(ExaInfraHome.class);
	
	String targetName = null; 
	String targetType = null;
	
	/**
	 * Base page path. The constructor replaces it with this path plus query parameters.
	 */
	String jetUrl = "/xa/exafarm-ui/index.html";
	
	/**
	 * Needs a current EMContext with a page context. When the page context name is blank, only
	 * guid is appended, with an empty value. If the GUID lookup throws, the error is logged and
	 * guid is still appended empty, while target and type are kept.
	 */
	public ExaInfraHome()
	{
		String targetGuid = "";
		EMContext emContext = EMContext.getCurrentEMContext();
		/*
		 * Get ContextObject from EMContext
		 */
		ContextObject pageContext = emContext.getPageContext();
		/*
		 * Check the target name and target type from the page context
		 */
		HashMap<String, String> props = new HashMap<String, String>();

		if( !isEmpty(pageContext.getName()) )
		{
			setTargetType(pageContext.getType());
			setTargetName(pageContext.getName());

			props.put("target", targetName );
			props.put("type", targetType );

			try
			{
				EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
				ManageableEntity manageableEntity = new ManageableEntity(targetType, targetName);
				EntityManager targetManager = EntityManager.instance();

				targetGuid = targetManager.getEntityGuid(repConn, manageableEntity);
				mLog.info("target guid is " + targetGuid);


			}
			catch (Exception e)
			{
				mLog.severe("Exception seen while fetching target guid : " + e);
			}

		}
		props.put("guid", targetGuid);

		jetUrl = URLUtil.appendQueryParams( jetUrl , props );

	}

	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	public String getTargetName()
	{
		return this.targetName;
	}

	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}

	public String getTargetType()
	{
		return this.targetType;
	}

	public void setJetUrl(String jetUrl)
	{
		this.jetUrl = jetUrl;
	}

	public String getJetUrl()
	{
		return this.jetUrl;
	}


	/**
	 * True for null or whitespace-only text.
	 */
	private boolean isEmpty(String s)
	{
		return (s == null || (s.trim().length() == 0));
	}
}
