/*
 * Builds the list of parameters for the job type given by its GUID. It first resolves the GUID to
 * a job type name in MGMT_JOB_TYPE_INFO. It then gets that type's signature from the JobEngine
 * singleton and reads each variable definition's display info from the PAFDataSource singleton.
 * The result is null when there is no signature or the type does not support the PAF interface,
 * and an empty list when there are no variable definitions. Otherwise the list holds one
 * JobTypeParamData per variable, in signature order.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.core.job.defn.VariableDef;
import oracle.sysman.emdrep.jobs.JobEngine;

public class GetJobTypeParams extends DataAccessObject
{
	public ArrayList<JobTypeParamData> getJobTypeParams(Connection conn, String guid)
	throws SQLException
	{
		// This stays null when no row matches the GUID, and it is then passed on as is to
		// getJobTypeSignature.
		String jobTypeName = null;
		// Get job type name for guid
		String selectStmt       =
			"SELECT DISTINCT job_type "
			+ "FROM MGMT_JOB_TYPE_INFO "
			+ "WHERE job_type_id = :1";
		PreparedStatement stmt = null;
		ResultSet set          = null;
		try
		{
			stmt = conn.prepareStatement(selectStmt);
			setRawParam(stmt, 1, guid);
			set = stmt.executeQuery();
			if (set.next())
			{
				jobTypeName = set.getString(1);
			}
		} catch (SQLException e) {
			// SQL failures from the name lookup are wrapped in a DALException before the
			// statements are closed.
			throw new DALException(e);
		} finally {
			closeResultSet(set);
			closeStatement(stmt);
		}

		JobEngine jobEngine = JobEngine.instance();
		PAFDataSource pafDataSource = PAFDataSource.instance();
		
		ArrayList m_JobTypeParamList = new ArrayList();
		JobTypeSignature jobTypeSignature = jobEngine.getJobTypeSignature(conn, jobTypeName);
		
		if (jobTypeSignature != null && jobTypeSignature.getSupportedInterfaces().contains(JobTypeSignature.SupportedInterface.PAF))
		{
			List<VariableDef> variableDefs = jobTypeSignature.getVariableDefs();
			if (variableDefs == null || variableDefs.size() == 0 )
			{
				return m_JobTypeParamList;
			}
			else
			{
				int order = 0;
				for (VariableDef variableDef : variableDefs)
				{
					String desc = variableDef.getDefaultDescription();
					String pName = variableDef.getName();
					boolean secret = variableDef.isSecret();
					String paramType = variableDef.getType().getName();
					
					// Display info may be missing, in which case name, NLSID and bundle stay null
					JobDisplayParamInfo paramInfo  =
						pafDataSource.getDisplayInfoForJobParam(jobTypeName, pName);
					
					JobTypeParamData jParamData = new JobTypeParamData();
					jParamData.setName(paramInfo != null ? paramInfo.getDefaultDisplayName() : null);
					jParamData.setNameNlsid(paramInfo != null ? paramInfo.getDisplayNameResourceID() : null);
					jParamData.setResourceBundle(paramInfo != null ? paramInfo.getResourceBundle() : null);
					jParamData.setDescription(desc);
					jParamData.setParamName(pName);
					jParamData.setSecret(secret);
					jParamData.setParamType(paramType);
					// The post-increment numbers the parameters from 0 in declaration order, so
					// the first variable gets 0 and the second gets 1.
					jParamData.setParamOrder(order ++);
					m_JobTypeParamList.add(jParamData);
				}	
			}
			
		}
		else
		{
			// Returning null here separates a missing or non-PAF signature from a PAF type that
			// has no parameters, which gets an empty list.
			return null;
		}	
		
		return m_JobTypeParamList;
	}
	public Object getData(Connection conn, Object arg)
	throws SQLException
	{
		return getJobTypeParams(conn, String.valueOf(arg));
	}
}
