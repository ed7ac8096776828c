/*
 * Gathers chart rows from a charts model and looks up the status of each tablespace they name.
 * initializeData copies the row list and builds a dba_tablespaces query with one bind placeholder
 * per run of equal consecutive names. It then fills a name-to-status map that getTbStatus returns.
 * The target name, type and charts model must be set before initializeData.
 */
package oracle.sysman.db.stgcompresshome.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbCompressHomeTablespaceSearchModel extends EMObject
{
	private static Logger s_log = Logger.getLogger(DbCompressHomeTablespaceSearchModel.class);

	/** UI data for Charts */
	private List<DbCompressHomeChartsModel> compressDataList = null;
	
	private DbCompressHomeChartsModel m_model;
	
	/**
	 * Null until initializeData gets a connection; rebuilt on each run that gets one.
	 */
	Map<String, Object> m_tbStatus;
	
	/**
	 * Ends at IN; the parenthesised placeholder list is appended at run time.
	 */
	public final static String GetTbStatusSql = "select tablespace_name, status from dba_tablespaces where tablespace_name IN ";

	public List<DbCompressHomeChartsModel> getCompressDataList() {
		return compressDataList;
	}

	public void setCompressDataList(List<DbCompressHomeChartsModel> compressDataList) {
		this.compressDataList = compressDataList;
	}	
	
	public void setModel(DbCompressHomeChartsModel model) {
		this.m_model = model;
	}
	
	public DbCompressHomeChartsModel getModel() {
		return this.m_model;
	}
	
	public Map<String, Object> getTbStatus() {
		// Before any load, each call returns a new empty map, so changes to it are not kept.
		if (m_tbStatus == null) {
			return new HashMap<String, Object>();
		}
		
		return m_tbStatus;
	}
	
	@Override
	public void initializeData()
	{
		if ((this.getTargetName() == null) || (this.getTargetType() == null))
		{

			return;
		}

		super.initializeData();
		EMConnection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;

		try {	
			// Only SQLException is caught, so an unset model makes this throw a
			// NullPointerException.
			setCompressDataList(m_model.getCompressDataList());
			
			conn = DbCompressHomeService.getTargetConnection(this.getTargetName(), this.getTargetType());
			if (conn == null) 
				return;
			
			m_tbStatus = new HashMap<String, Object>(); 
			List<String> tbNames = new ArrayList<String>();
			List<DbCompressHomeChartsModel> compressDataModelList = m_model.getCompressDataList();
			
			StringBuffer tbStatus = new StringBuffer(GetTbStatusSql);
			String prevName = "";
			
			if (compressDataModelList == null)
				return;
			
			// one bind placeholder per change of tablespace name in the list
			for (DbCompressHomeChartsModel compressDataModel : compressDataModelList) 
			{
				String name = compressDataModel.getTablespaceName();
				
				// A placeholder is added for the previous name only when the name changes.
				// Example: A, A, B adds '(?' for A here and ',?)' for B after the loop, giving IN
				// (?,?). Only adjacent repeats merge, so A, B, A gives three placeholders.
				if (!prevName.equals("") && !prevName.equals(name)) {
					if (tbNames.isEmpty()) {
						tbStatus.append("(");
						tbStatus.append("?");
					}
					else {
						tbStatus.append(",?");
					}
					
					tbNames.add(prevName);
				}
				
				prevName = name;
			}
			
			// Closes the list; a single name gives '(?)'.
			if (prevName != null && !prevName.equals("")) {
				if (tbNames.isEmpty()) {
					tbStatus.append("(?)");
				}
				else {
					tbStatus.append(",?)");
				}
				tbNames.add(prevName);
			}
			
			// With no names, no query runs, result stays null and the map stays empty.
			if (!tbNames.isEmpty()) {
				stmt = conn.prepareStatement(tbStatus.toString());	
				int i = 1;
				for (String s : tbNames) {
					stmt.setString(i++, s);
				}
				
				result = stmt.executeQuery();
			}
				
			if (result != null)
			{
				while (result.next())
				{
					m_tbStatus.put(result.getString(1), result.getString(2));
				}
			}		
		}
		catch (SQLException e)
		{
			s_log.warning("Failed to load tablespace status for " + this.getTargetName(), e);
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
	}
}
