/*
 * Loads status and connection details for a JVM target or a JVM pool target into a list, and
 * builds a three-branch tree of agent attributes for one JVM. Callers set the target name and
 * type, and optionally a search field and search text, before calling initializeData, which fills
 * the list that getTargetList returns. For a pool, a row is kept only when the chosen field
 * contains the search text, ignoring case. Both loads share one database connection, which is
 * fetched again from the execution context whenever it is missing or closed.
 */
package oracle.sysman.e2e.model.ad4j.diagnostics;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.e2e.ad4j.model.diagnostics.DiagnosticsReport;
import oracle.sysman.e2e.ad4j.pojo.EngineAgentConfigAttributes;
import oracle.sysman.e2e.ad4j.pojo.TargetStatusConnectionDetails;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

public class StatusConnectionModelBean 
{
	
	public static final String BEAN_NAME = "emas_jvmd_statusConnectionModel";
	private static final Ad4jLogger logger = Ad4jLogger.getInstance(StatusConnectionModelBean.class);
	private String targetName;
	private String targetType;
	private Connection connection;
	/**
	 * Holds the rows shown for the current target; the unfiltered pool case replaces this field
	 * with the fetched list instead of adding to it.
	 */
	private List<TargetStatusConnectionDetails> targetList = new ArrayList<TargetStatusConnectionDetails>();
	private List<EngineAgentConfigAttributes> configAttrList = new ArrayList<EngineAgentConfigAttributes>();
	private String findTargetSummDrop;
	private String findTargetSummText;
	
	public void initializeData()
	{	
		targetList.clear();
		// targetType must be set before this call, since equals on a null field throws
		// NullPointerException; any other type leaves the list empty.
		if(targetType.equals("java_virtual_machine"))
		{
			TargetStatusConnectionDetails obj = DiagnosticsReport.initializeJVMContextData(getConnection(), targetName,targetType);
			targetList.add(obj);
		}		
		else if(targetType.equals("java_virtual_machine_pool"))
		{
			filterPoolData();
		}
	}
	
	/**
	 * Adds the matching pool rows to the list that initializeData just emptied. When either the
	 * field name or the search text is null or empty, it takes every fetched row instead. A field
	 * name it does not recognise matches no rows.
	 */
	private void filterPoolData()
	{
		List<TargetStatusConnectionDetails> targetTempList = DiagnosticsReport.initializePoolContextData(getConnection(), targetName, targetType);
		if(null != findTargetSummDrop && !findTargetSummDrop.isEmpty())
		{
			if(null != findTargetSummText && !findTargetSummText.isEmpty())
			{
				for (int i=0; i<targetTempList.size();i++) 
				{
					TargetStatusConnectionDetails obj = targetTempList.get(i);					
					if(findTargetSummDrop.equalsIgnoreCase("Name"))
					{
						// The search text is trimmed and lowercased, so " Web " becomes "web" and
						// matches a target named "MyWebJVM".
						if (null != obj.getTargetName() && obj.getTargetName().toLowerCase(Locale.getDefault()).contains(findTargetSummText.trim().toLowerCase(Locale.getDefault())))
						{
							targetList.add(obj);
						}
					}
					else if(findTargetSummDrop.equalsIgnoreCase("ManagerHost"))
					{
						if (null != obj.getManagerHost() && obj.getManagerHost().toLowerCase(Locale.getDefault()).contains(findTargetSummText.trim().toLowerCase(Locale.getDefault())))
						{
							targetList.add(obj);
						}
					}
					else if(findTargetSummDrop.equalsIgnoreCase("ManagerPort"))
					{
						if (null != obj.getManagerPort() && obj.getManagerPort().toLowerCase(Locale.getDefault()).contains(findTargetSummText.trim().toLowerCase(Locale.getDefault())))
						{
							targetList.add(obj);
						}
					}
					else if(findTargetSummDrop.equalsIgnoreCase("BciEnabled"))
					{
						if (null != obj.getBciEnabled() && obj.getBciEnabled().toLowerCase(Locale.getDefault()).contains(findTargetSummText.trim().toLowerCase(Locale.getDefault())))
						{
							targetList.add(obj);
						}
					}
				}
			}
			else
				targetList = targetTempList;
		}
		else
			targetList = targetTempList;
	}
	
	/**
	 * The tree model reads each node's sub-nodes through the "children" property of
	 * EngineAgentConfigAttributes.
	 */
	public ChildPropertyTreeModel getConfigTreeModel(String jvmName) 
	{
		initConfigAttr(jvmName);
		ChildPropertyTreeModel treeModel = new ChildPropertyTreeModel(configAttrList,"children");
		return treeModel;
	}
	
	public void initConfigAttr(String jvmName)
	{
		try
		{
			configAttrList.clear();
			// Uses only the first id that is returned; an empty array throws, and the catch below
			// then leaves configAttrList empty.
			int jvmId = commonUtil.getJvmIds(jvmName, "java_virtual_machine")[0];
			Map<String,String> attrMap = DiagnosticsReport.getAgentMBeanData(jvmId + "");
			EngineAgentConfigAttributes diag = new EngineAgentConfigAttributes();
			diag.setName("Diagnostic Attributes");
			EngineAgentConfigAttributes perf = new EngineAgentConfigAttributes();
			perf.setName("Performance Attributes");
			EngineAgentConfigAttributes config = new EngineAgentConfigAttributes();
			config.setName("Configuration Attributes");
			
			 /*Iterate through the Map and populate the configuration beans */
			 for( Map.Entry<String, String> mapEntry : attrMap.entrySet() )
			 {
			    EngineAgentConfigAttributes child = new EngineAgentConfigAttributes( mapEntry.getKey(), mapEntry.getValue() );
				
			    // Prefix matching is case-sensitive, so a key "DiagLevel" goes under the
			    // diagnostic branch while "diagLevel" falls through to the configuration branch.
			    if(child.getName().startsWith("Diag"))
			    	diag.addChild(child);
			    else if(child.getName().startsWith("Perf"))
			    	perf.addChild(child);
			    else
			    	config.addChild(child);
			 }
			 // The roots are added in performance, diagnostic, configuration order, which sets the
			 // display order regardless of the order they were created in.
			 configAttrList.add(perf);
			 configAttrList.add(diag);
			 configAttrList.add(config);
		}
		 catch(Exception e)
		 {
			// Any failure is logged rather than rethrown; because the list was cleared first, a
			// failure before the roots are added leaves it empty.
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,"ManagerSummaryModelBean::initConfigAttr Exception in initialize configuration attributes ",e);
		 }
	}
	
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return targetType;
	}

	public Connection getConnection()
	{
		try
		{
			// If isClosed throws, the error is logged and the existing field value, which may be
			// null or closed, is returned.
			if(connection==null || connection.isClosed() )
				connection = EMExecutionContext.getExecutionContext().getConnection();
		}
		catch(SQLException e)
		{
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,"StatusConnectionModelBean::Exception in getting connection",e);
		}
		return connection;
	}

	public List<TargetStatusConnectionDetails> getTargetList() 
	{
		// Returns the live list, so later loads change what an earlier caller holds unless the
		// field was replaced.
		return targetList;
	}

	public void setFindTargetSummDrop(String findTargetSummDrop) {
		this.findTargetSummDrop = findTargetSummDrop;
	}

	public String getFindTargetSummDrop() {
		return findTargetSummDrop;
	}

	public void setFindTargetSummText(String findTargetSummText) {
		this.findTargetSummText = findTargetSummText;
	}

	public String getFindTargetSummText() {
		return findTargetSummText;
	}

	public void setConfigAttrList(List<EngineAgentConfigAttributes> configAttrList) {
		this.configAttrList = configAttrList;
	}

	public List<EngineAgentConfigAttributes> getConfigAttrList() {
		return configAttrList;
	}

}
