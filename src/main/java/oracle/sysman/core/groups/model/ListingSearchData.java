/*
 * Holds the criteria of a listing search as plain string fields plus a simple-search flag, and
 * supplies the choice lists for the lifecycle status and site properties. Both choice-list getters
 * go through one helper which, when handed no list, reads that property's enumerated values from
 * the em_property_enum table over the current execution context's connection. Each row becomes a
 * pair of its NLS id and its value.
 */
package oracle.sysman.core.groups.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class ListingSearchData 
{
	private String m_name;
	private String m_deploymentType;
	private String m_contact;
	private String m_comment;
	private String m_lineOfBusiness;
	private String m_targetVersion;
	private String m_location;
	private String m_lifecycleStatus;
	private String m_site;
	private String m_department;
	/**
	 * Starts as true, so a new instance is in simple search mode until setIsSimpleSearch(false) is
	 * called.
	 */
	private boolean m_isSimpleSearch = true;
	
	/**
	 * These lists are handed to getPossibleValuesForProperty, which queries the repository
	 * whenever the list it receives is null.
	 */
	private List<NVPair> m_lifeCycleStatusPossibleValues;
	private List<NVPair> m_sitePossibleValues;

	public String getName() {
		return m_name;
	}

	public void setName(String m_name) {
		this.m_name = m_name;
	}

	public String getDeploymentType() {
		return m_deploymentType;
	}

	public void setDeploymentType(String m_deploymentType) {
		this.m_deploymentType = m_deploymentType;
	}

	public String getContact() {
		return m_contact;
	}

	public void setContact(String m_contact) {
		this.m_contact = m_contact;
	}

	public String getComment() {
		return m_comment;
	}

	public void setComment(String m_comment) {
		this.m_comment = m_comment;
	}

	public String getLineOfBusiness() {
		return m_lineOfBusiness;
	}

	public void setLineOfBusiness(String m_lineOfBusiness) {
		this.m_lineOfBusiness = m_lineOfBusiness;
	}

	public String getTargetVersion() {
		return m_targetVersion;
	}

	public void setTargetVersion(String m_targetVersion) {
		this.m_targetVersion = m_targetVersion;
	}

	public String getLocation() {
		return m_location;
	}

	public void setLocation(String m_location) {
		this.m_location = m_location;
	}

	public String getLifecycleStatus() {
		return m_lifecycleStatus;
	}

	public void setLifecycleStatus(String m_lifecycleStatus) {
		this.m_lifecycleStatus = m_lifecycleStatus;
	}

	public String getDepartment() {
		return m_department;
	}

	public void setDepartment(String m_department) {
		this.m_department = m_department;
	}
	
	public boolean isIsSimpleSearch() {
		return m_isSimpleSearch;
	}

	public void setIsSimpleSearch(boolean m_isSimpleSearch) {
		this.m_isSimpleSearch = m_isSimpleSearch;
	}

	public List<NVPair> getPossibleLifeCycleStatusValues()
	{
		return getPossibleValuesForProperty("orcl_gtp_lifecycle_status", m_lifeCycleStatusPossibleValues);
	}
	
	public List<NVPair> getPossibleSiteValues()
	{
		return getPossibleValuesForProperty("orcl_gtp_site", m_sitePossibleValues);
	}
	
	private List<NVPair> getPossibleValuesForProperty(String propertyName, List<NVPair> propValuePairs)
	{
		// A non-null list is returned as it is, with no query run.
		if(propValuePairs != null)
		{
			return propValuePairs;
		}
		
		OraclePreparedStatement pstmt = null;
		ResultSet rs = null;
		List<NVPair> l = new ArrayList<NVPair>();
		Connection conn = null;
		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			// The property name is bound as a parameter, so it is never spliced into the SQL text.
			String query = "select * from em_property_enum WHERE property_name=?";
			pstmt = (OraclePreparedStatement) conn.prepareCall(query);
			pstmt.setString(1, propertyName);
			rs = pstmt.executeQuery();
			// Column positions are looked up once by name before the loop. A missing column throws
			// SQLException, which is then wrapped like any other query error.
			int propValueIdx = rs.findColumn("PROPERTY_VALUE");
			int propNlsIdx = rs.findColumn("PROPERTY_VALUE_NLSID");
			while(rs.next())
			{			
				// NVPair takes the NLS id first and the stored value second. A property with no
				// rows gives an empty list, not null.
				NVPair pair = new NVPair(rs.getString(propNlsIdx), rs.getString(propValueIdx));
				l.add(pair);
			}
		}
		catch(SQLException sqle)
		{
			// The driver's message fills both localized messages, and the SQLException is kept as
			// the cause.
			throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(sqle.getMessage()), new LocalizedMessage(sqle.getMessage()), sqle);
		}
		finally
		{
			// Runs on success and on failure, releasing the statement and result set.
			JDBCUtil.close(pstmt, rs);
		}
		propValuePairs = l;
		return propValuePairs;
	}

	public void setSite(String m_site) {
		this.m_site = m_site;
	}

	public String getSite() {
		return m_site;
	}
}
