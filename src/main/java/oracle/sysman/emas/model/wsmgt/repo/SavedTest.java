/*
 * Holds one saved web service test: identifying names, endpoint, credentials, timing figures,
 * request payload, policy and header maps. Most members are plain accessors. setTestData turns a
 * CLOB into the request string, and getBeaconTestName and getEmServiceName derive default names.
 * getEmServiceName queries the repository on every call. It looks up the GUID of the target given
 * by targetName and targetType, then maps each auto-created generic_service's webserviceName to
 * that service's target name. Because of this, targetName and targetType must be set before the EM
 * service name is asked for.
 */
package oracle.sysman.emas.model.wsmgt.repo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class SavedTest
{

	private String testName;
	
	private String domainName;

	private String appName;

	private String serviceName;

	private String portName;

	private String operationName;
	
	private String description;
	
	private String endPoint;

	private String userName;
	private String password;
	private long maxTime;
	private long minTime;
	private long averageTime;
	private long invocations;
	
	private String testData; 
	private String securityType;
	private Map<String,String> policy_enforced = null;
	private Set<String> policy_disabled = null;
	private String soapAction;
	
	private String aggregateServiceName;
	
    private String targetName;
    private String targetType;
	private String emServiceName;
	/**
	 * Rebuilt from the repository on each getEMServiceName call; it holds only the result of the
	 * latest lookup.
	 */
	private Map<String,String> mapWsAndEmServiceNames = null;

    private String beaconTestName;
    
    private String credGUID;
    private Map<String,String> policy_configs = null;
    private Map<String,String> http_headers = null;
    private boolean isWADL = false;

	/**
	 * Selects distinct (service target name, webserviceName) pairs for generic_service targets
	 * whose creationType is "auto" and whose applicationGuid equals the bound application GUID.
	 */
	private static final String sqlGetEmServiceNames =
	                   "  SELECT UNIQUE t.target_name, s.property_value \n" +
	                   "  FROM mgmt_targets  t, mgmt_target_properties s\n" +
	                   "  WHERE t.target_guid = s.target_guid\n" +
	                   "  AND t.target_type='generic_service'\n" +
	                   "  AND s.property_name = 'webserviceName'\n" +
	                   "  AND EXISTS (SELECT * FROM mgmt_target_properties p WHERE t.target_guid = p.target_guid \n" +
	                   "  AND p.property_name = 'creationType' AND p.property_value = 'auto')\n" +
	                   "  AND EXISTS (SELECT * FROM mgmt_target_properties p WHERE t.target_guid = p.target_guid \n" +
	                   "  AND p.property_name = 'applicationGuid' AND p.property_value = ?)";
	
	private static final String sqlGetAppTargetGuid = "SELECT target_guid\n" +
    "    FROM mgmt_targets WHERE target_name = ? AND target_type = ?";	
	
	
	public void setTestName(String newtestName)
	{
		this.testName = newtestName;
	}

	public String getTestName()
	{
		return testName;
	}


	
	public void setDomainName(String domainName)
	{
		this.domainName = domainName;
	}

	public String getDomainName()
	{
		return domainName;
	}



	public void setAppName(String newappName)
	{
		this.appName = newappName;
	}

	public String getAppName()
	{
		return appName;
	}
	
	/**
	 * Trims before comparing, so "  N/A " and "   " are both invalid, as is null.
	 */
	public boolean isValidAppName() {
		return (appName != null && !appName.trim().equals("") && !appName.trim().equals("N/A"));
	}


	public void setServiceName(String newserviceName)
	{
		this.serviceName = newserviceName;
	}

	public String getServiceName()
	{
		return serviceName;
	}

	public void setPortName(String newportName)
	{
		this.portName = newportName;
	}

	public String getPortName()
	{
		return portName;
	}

	public void setOperationName(String newoperationName)
	{
		this.operationName = newoperationName;
	}

	public String getOperationName()
	{
		return operationName;
	}

	public void setDescription(String newdescription)
	{
		this.description = newdescription;
	}

	public String getDescription()
	{
		return description;
	}

	public void setEndPoint(String newendPoint)
	{
		this.endPoint = newendPoint;
	}

	public String getEndPoint()
	{
		return endPoint;
	}

	public void setUserName(String newuserName)
	{
		this.userName = newuserName;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setPassword(String newpassword)
	{
		this.password = newpassword;
	}

	public String getPassword()
	{
		return password;
	}

	public void setMaxTime(long newmaxTime)
	{
		this.maxTime = newmaxTime;
	}

	public long getMaxTime()
	{
		return maxTime;
	}

	public void setMinTime(long newminTime)
	{
		this.minTime = newminTime;
	}

	public long getMinTime()
	{
		return minTime;
	}

	public void setAverageTime(long newaverageTime)
	{
		this.averageTime = newaverageTime;
	}

	public long getAverageTime()
	{
		return averageTime;
	}

	public void setInvocations(long newinvocations)
	{
		this.invocations = newinvocations;
	}

	public long getInvocations()
	{
		return invocations;
	}

	/**
	 * Reads the CLOB's character stream. Line endings are normalised to "\n",
	 * and a trailing newline is always added when there is any content. Null input, or any read
	 * error, leaves whatever was read so far. An empty string results only when nothing was read.
	 */
	public void setTestData(Clob newtestData)
	{

		String request = "";

		Clob c = newtestData;
		if (c != null)
		{
			Reader is = null;
			try
			{
				is = c.getCharacterStream();

				if (is != null)
				{
					BufferedReader bis = null;
					bis = new BufferedReader(is);
					
					StringBuffer buffer = new StringBuffer();
					String line = "";
					try
					{
						while (bis != null && (line = bis.readLine()) != null)
						{

							buffer.append(line);
							buffer.append("\n");
						}
					}catch(IOException e){}
					


					request = buffer.toString();

				}
			}
			catch (SQLException e)
			{
			}
			finally
			{
				if (is != null)
				{
					try { is.close(); } catch (IOException e) {}
				}
			}
			

		}

		this.testData = request;
	}

	public String getTestData()
	{
		return testData;
	}

	/**
	 * Returns the same value as getTestData.
	 */
	public String getRequest()
	{
		return testData;
	}
	public void setSecurityType(String securityType)
	{
		this.securityType = securityType;
	}
	public String getSecurityType()
	{
		return securityType;
	}

	public void setPolicy_enforced(Map<String,String> policy_enforced)
	{
		this.policy_enforced = policy_enforced;
	}
	public Map<String,String> getPolicy_enforced()
	{
		return this.policy_enforced;
	}
	public void setPolicy_disabled(Set<String> policy_disabled)
	{
		this.policy_disabled = policy_disabled;
	}
	public Set<String> getPolicy_disabled()
	{
		return policy_disabled;
	}

	public void setSoapAction(String soapAction)
	{
		this.soapAction = soapAction;
	}
	public String getSoapAction()
	{
		return soapAction;
	}
	
	public void setAggregateServiceName(String aggregateServiceName) {
		this.aggregateServiceName = aggregateServiceName;		
	}
	
	public String getAggregateServiceName() {
		return aggregateServiceName;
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
    
	public void setEmServiceName(String emServiceName) {
		this.emServiceName = emServiceName;		
	}
	
	
	/**
	 * Overwrites the field on every call, so a value given to setEmServiceName is replaced by the
	 * lookup or the default. Example: with serviceName "OrderService", appName "shop" and no
	 * matching row, the result is "shop_webservices_availability"; a null appName gives
	 * "null_webservices_availability".
	 */
	public String getEmServiceName() {
		emServiceName = getEMServiceName(this.serviceName, null);
		if (emServiceName == null) {
			emServiceName = this.appName + "_webservices_availability";
		}
		return emServiceName;
	}
	
	/**
	 * Tries the long name first and falls back to the short name only when the long one finds
	 * nothing; null or empty names are skipped. getEmServiceName passes only the long name.
	 */
	private String getEMServiceName(String longWSName, String shortWSName) {
		mapWsAndEmServiceNames = getMapWsAndEmServiceNames(targetName,targetType);
		
		String emServiceName = null;
		
		if (longWSName != null && !longWSName.isEmpty()) {
			emServiceName = mapWsAndEmServiceNames.get(longWSName);
		}
		
		if (emServiceName == null) {
			if (shortWSName != null && !shortWSName.isEmpty()) {
				emServiceName = mapWsAndEmServiceNames.get(shortWSName);
			}
		}
		
		return emServiceName;		
	}
	
	/**
	 * If no application target matches, the GUID is null and binding it as SQL NULL matches no
	 * row, so the map comes back empty. An SQLException is printed and the map keeps the rows read
	 * so far. The connection is closed here, after the helper has used it.
	 */
	private Map<String,String> getMapWsAndEmServiceNames(String j2eeApplicationName, String j2eeApplicationType) {

		Map<String,String> ret = new HashMap<String,String>();
		String emServiceName = "";
		String webserviceName = null;
		byte[] appTargetGuid = null;

		OracleCallableStatement stmt = null;
		Connection conn = null;
		ResultSet rs = null;
		try
		{
			conn = EMSecurityContext.getConnection();
			appTargetGuid = getAppTargetIdForAppNameAndType(j2eeApplicationName, j2eeApplicationType, conn);
			
			stmt = (OracleCallableStatement)conn.prepareCall(sqlGetEmServiceNames);
			stmt.setBytes(1, appTargetGuid);
			
			rs = stmt.executeQuery();
			
			while (rs.next())
			{
				emServiceName = rs.getString(1);
				webserviceName = rs.getString(2);
				// Rows with a null service target name are skipped. If two services share a
				// webserviceName, the row read later wins.
				if (emServiceName != null) {
					ret.put(webserviceName, emServiceName);
				}
			}
		}
		catch (SQLException ex)
		{
			ex.printStackTrace();
		}finally {
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(conn);
		}
		return ret;
	}
	
	/**
	 * Takes the first matching row's GUID, or null when none matches. The caller keeps ownership
	 * of the connection because it runs a second query on it.
	 */
	private byte[] getAppTargetIdForAppNameAndType(String j2eeApplicationName,  String j2eeApplicationType, Connection conn) {
		byte[] appTargetGuid = null;

		OracleCallableStatement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = (OracleCallableStatement)conn.prepareCall(sqlGetAppTargetGuid);
			stmt.setString(1, j2eeApplicationName);
			stmt.setString(2, j2eeApplicationType);
			rs = stmt.executeQuery();
			if (rs.next())
			{
				appTargetGuid = rs.getBytes(1);
			}
		}
		catch (SQLException ex)
		{
		    ex.printStackTrace();
		}finally {
			JDBCUtil.close(stmt, rs);
			//conn is not closed.
		}
		return appTargetGuid;
	}
	
	public void setBeaconTestName(String beaconTestName) {
		this.beaconTestName = beaconTestName;		
	}
	
	
	/**
	 * The default is computed once and cached, so later changes to serviceName do not affect it.
	 * "OrderService" gives "OrderService_test", and a null serviceName gives "null_test".
	 */
	public String getBeaconTestName() {
		if (beaconTestName == null)
			beaconTestName = getServiceName() + "_test";
		return beaconTestName;
	}
	
	public void setCredGUID(String credGUID) {
		this.credGUID = credGUID;	
	}
	
	public String getCredGUID() {
		return credGUID;
	}

	public void setPolicy_configs(Map<String,String> policy_configs)
	{
		this.policy_configs = policy_configs;
	}
	public Map<String,String> getPolicy_configs()
	{
		return this.policy_configs;
	}
	
	public void setHttp_headers(Map<String,String> http_headers)
	{
		this.http_headers = http_headers;
	}
	public Map<String,String> getHttp_headers()
	{
		return this.http_headers;
	}
	public void setIsWADL(boolean isWADL)
	{
		this.isWADL = isWADL;
	}
	public boolean isIsWADL()
	{
		return this.isWADL;
	}
}
