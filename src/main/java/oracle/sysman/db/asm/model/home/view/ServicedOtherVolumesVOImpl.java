/*
 * Backs a programmatic view object whose rows come from a PL/SQL call rather than a SQL query.
 * initParameters stores the target name, type, host and flex flag as named where-clause parameters
 * and runs the query. executeQueryForCollection then calls the stored procedure and pushes each
 * returned STRUCT onto a Stack kept as the collection's user data. The framework drains that Stack
 * through hasNextForCollection and createRowFromResultSet, one row per pop. When the flex flag is
 * set, the lookup is redirected to the osm_proxy entity on the given host.
 */
package oracle.sysman.db.asm.model.home.view;

import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Stack;

import oracle.jbo.JboException;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * This view object will be responsible for retrieving the other than OFS  volume metadata for a particular OFS.
 */

public class ServicedOtherVolumesVOImpl extends EMViewObjectImpl {
	public ServicedOtherVolumesVOImpl() {
	}

	
	
	/**
	 * Initialize the model objects. This is called after the constructor but its invocation is the responsibility of the creator
	 * @param targetName
	 * @param targetType
	 */
	public void initParameters(String targetName, String targetType, String hostname, Boolean isFlexEnabled) {
		// The four values live in named where-clause parameters, so the getters below read them
		// back from the view object rather than from fields; all four must be set before
		// executeQuery or isInitialized fails and no rows appear.
		setTargetType(targetType);
		setTargetName(targetName);
		setHostName(hostname);
		// A null flag is stored as false, because isInitialized rejects a null flag and would
		// otherwise return zero rows.
		setFlexEnabled(isFlexEnabled==null?Boolean.FALSE:isFlexEnabled.booleanValue());
		executeQuery();
	}


	/**
	 * Methods to enable the retrieval of the volume meta-data for an ASM target.
	 */
	protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
		// The Stack must be attached before super runs, since the framework then calls
		// hasNextForCollection and createRowFromResultSet, which read it back by the same query
		// collection.
		setUserDataForCollection(qc, retrieveParamsResultSet());
		super.executeQueryForCollection(qc, params, noUserParams);
	}

	/**
	 * Returns an empty Stack, giving zero rows, when any parameter is missing; SQL errors from the
	 * query, the call or closing are rethrown as JboException.
	 */
	private Stack retrieveParamsResultSet() {
		Stack results = new Stack();
		if(isInitialized() == false){
			return results;
		}
		CallableStatement st = null;
		PreparedStatement stm = null;
		ResultSet rs= null;
		try {
		String sTargetType = getTargetType();
		final String otherVolumesSql = "begin " +
				"emd_osm.getNoneOFSVolumesInfo(?,?,?); end;";
		final String arrayTypeName =
			"SMP_EMD_NONEOFS_VOL_ARRAY";
		String sTargetName = getTargetName();
		// Flex mode: looks up an osm_proxy entity on the stored host and uses only the first row;
		// if none matches, the original target name is kept while the type is still osm_proxy.
		if(getFlexEnabled()==true){
			sTargetType = "osm_proxy";
			stm = getDBTransaction().createPreparedStatement("select entity_name  from gc_manageable_entities where entity_type=? and host_name=?" , -1);
			
			stm.setString(1, "osm_proxy");
			stm.setString(2, getHostName());
			rs = stm.executeQuery();
			if(rs.next()){
				sTargetName = rs.getString(1);
			}
		}
		st =
				(CallableStatement)getDBTransaction().createCallableStatement(otherVolumesSql, 0);
		st.setString(1, sTargetName);
		st.setString(2, sTargetType);
		// The third parameter returns an array of the named SQL collection type, and each element
		// arrives as a STRUCT.
		st.registerOutParameter(3, Types.ARRAY, arrayTypeName);
		st.execute();
		Array otherVolumesList = st.getArray(3);
		Object[] otherVolumesAttributes = (Object[])otherVolumesList.getArray();
		// Pushing in array order means the last element is popped first, so rows come out in
		// reverse of the array order.
		for (Object o : otherVolumesAttributes){
			results.push(o);
		}
		 }
		 catch (SQLException e) {
		     throw new JboException(e);
		 } 
		 finally {			
			try {
				if(st!=null){
				st.close();
				}
				if(stm!=null){
					stm.close();
				}
				if(rs!=null){
					rs.close();
				}
			} catch(SQLException sqle) {
				throw new JboException(sqle);
			}		
		}
	 return results;
	}

	/**
	 * An empty Stack ends the fetch, and marking fetch complete tells the framework that no more
	 * rows follow.
	 */
	protected boolean hasNextForCollection(Object qc) {
		Stack data = (Stack)getUserDataForCollection(qc);
		if (!data.isEmpty()) {
			return true;
		}
		setFetchCompleteForCollection(qc, true);
		return false;
	}

	/**
	 * The ResultSet argument is not used; each call pops one STRUCT. Attribute j of the STRUCT
	 * fills view attribute j, so the field order of the database type must match the view's
	 * attribute order. Example: attributes (null, '  /u01 ') give attribute 0 = '' and attribute 1
	 * = '/u01'.
	 */
	protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
		Stack rs = (Stack)getUserDataForCollection(qc);
		
		ViewRowImpl r = null;
		if (rs != null) {
						
			try {
				if (!rs.isEmpty()) {
					r = createNewRowForCollection(qc);
					STRUCT rsRow = (STRUCT)rs.pop();
					Object[] ofsAttr = rsRow.getAttributes();
					String value = "";
					for (int j = 0; j < ofsAttr.length; j++) {
						value = (ofsAttr[j] == null ||
								"".equals(ofsAttr[j].toString())) ?
								"" :
								ofsAttr[j].toString().trim();
						populateAttributeForRow(r, j, value);
					}
				}
		 }		      
		 catch (SQLException e) {
		     throw new JboException(e);
		 }
		
		}
		return r;
	}

	
	public String getTargetName() {
		return (String)getNamedWhereClauseParam("TargetName");
	}
	public void setTargetName(String value) {
		setNamedWhereClauseParam("TargetName", value);
	}

	/**
	 * Delegates unchanged to the superclass count.
	 */
	public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
		long value = super.getQueryHitCount(viewRowSet);
		return value;
	}
	
	
	public String getTargetType() {
		return (String)getNamedWhereClauseParam("TargetType");
	}

	public void setTargetType(String value) {
		setNamedWhereClauseParam("TargetType", value);
	}

	public Boolean getFlexEnabled() {
		return (Boolean)getNamedWhereClauseParam("FlexEnabled");
	}

	public void setFlexEnabled(Boolean value) {
		setNamedWhereClauseParam("FlexEnabled", value);
	}

	public String getHostName() {
		return (String)getNamedWhereClauseParam("HostName");
	}


	public void setHostName(String value) {
		setNamedWhereClauseParam("HostName", value);
	}

	//private helper method to make sure the String passed in is not null or empty
	private boolean isValid(String value) {
		return value != null && !value.isEmpty();
	}
	//The class is initialized if it has target type, target name, hostname and the flex flag
	private boolean isInitialized() {
		// An empty string counts as missing, the same as null.
		if (isValid(getTargetType())&& isValid(getTargetName()) && isValid(getHostName()) && getFlexEnabled()!=null) {
			return true;
		}
		return false;
	}
}
