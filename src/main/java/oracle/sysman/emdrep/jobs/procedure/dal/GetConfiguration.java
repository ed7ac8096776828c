/*
 * Loads saved procedure configurations (library jobs joined with their configuration row,
 * procedure and application) from the repository, either as full ProcedureConfigurationImpl
 * objects or as summary info records for listing. Single lookups go by name and owner, by
 * configuration GUID through a PL/SQL call, or by procedure GUID. Select-based lookups map columns
 * in BASE_COLS order, attach the procedure and submission data from PAFDataSource, and pass each
 * config through upgradeToLatestProcIfNeeded. Listing builds its SQL with the nested QueryTracker
 * and maps 33 columns by position.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationInfo;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.RepositorySerializer;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureInfoImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ProcedureConfigurationImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ProcedureConfigurationInfoImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ProcedureConfigurationManagerImpl;
import oracle.sysman.emdrep.jobs.procedure.util.PAFPrivilegeUtil;
import oracle.sysman.emdrep.jobs.procedure.xml.DataJaxbAdapter;
import oracle.sysman.util.jdbc.JDBCUtil;

public class GetConfiguration extends DataAccessObject {
	private static final Logger s_log = Logger
			.getLogger(GetConfiguration.class);

	/**
	 * Anonymous PL/SQL block with one IN bind (:1, the configuration GUID) and five OUT binds
	 * registered in getProcedureConfiguration, whose bind numbers must match these positions.
	 */
	private static final String GET_CONFIG_QUERY = "BEGIN " + "EM_PAF_CONFIG" + "."
			+ "get_config_detail(:1,:2,:3,:4,:5,:6); END;";

    /**
     * Keeps only library jobs (is_library = 1) and joins each to its configuration row by job_id =
     * config_guid, to the procedure by job_type name, and to its application by name; callers
     * append further conditions beginning with AND.
     */
    private static final String BASE_FROM = "FROM   MGMT_JOB a, EM_PAF_CONFIGURATIONS b,        MGMT_PAF_PROCS_LATEST_NG p,        MGMT_PAF_APPLICATIONS app WHERE  a.job_id = b.config_guid AND    a.is_library = 1 AND    p.name = a.job_type AND    app.name = p.application_name ";

	private static final String BASE_COLS = "    p.procedure_guid, a.job_id, a.job_name, a.job_description, a.job_owner,    b.creation_time, b.modification_time, b.data_guid ";

	/**
	 * These follow BASE_COLS, so locked lands at column 9, procedure_guid at 10 and content0 at
	 * 33; getProcedureConfigurations depends on exactly these positions.
	 */
	private static final String OTHER_COLS = 
    "       b.locked,        p.procedure_guid, p.name, p.application_name, p.description,        p.created_by, p.last_updated, p.version, p.is_oracle, p.helpset,        p.base_guid, p.source_guid, p.application_subtype, p.is_hidden,        p.display_name, p.display_name_nlsid, p.description_nlsid,        p.rsrc_bundle, p.rsrc_bundle_type,        app.description, app.url, app.resource_bundle,        app.application_guid, app.interviewable, app.content0 ";

	private static final String GET_CONFIG_QUERY_BASE = "SELECT " + BASE_COLS + BASE_FROM;
	private static final String GET_CONFIG_QUERY_BY_NAME = GET_CONFIG_QUERY_BASE + " AND a.job_name = ? AND a.job_owner = ?";
	private static final String GET_CONFIG_QUERY_BY_PROC_GUID = GET_CONFIG_QUERY_BASE + " AND p.procedure_guid = ?";
	private static final String GET_CONFIGS_QUERY = "SELECT " + BASE_COLS + "," + OTHER_COLS + BASE_FROM;

    /**
     * Returns origConf, a copy bound to the latest procedure, or null; null comes back when
     * origConf is null or its config data has no original procedure. When auto upgrade is off in
     * ConfigManager (default on) or the original procedure GUID already equals the latest one,
     * origConf is returned unchanged. Any exception is logged at fine level and origConf is
     * returned, so callers never see an upgrade failure.
     */
    private ProcedureConfigurationImpl upgradeToLatestProcIfNeeded(Connection conn, ProcedureConfigurationImpl origConf) {
		
    	if (origConf==null) {
			return null;
		}
		
		try{
			//
			// See if we need to upgrade the proc and the config
			// to the latest proc definition.
			//
			String latestProcGuid = null;
			ProcedureConfigurationImpl conf = origConf;
			
			// Get the actual proc that this config was saved with.
			Procedure origProc = origConf.getConfigData().getOriginalProcedure();
			if (origProc==null) {
				return null;
			}
			
			// See if auto upgrade of configuration is disabled
	    	boolean autoUpgConfigurationFlag = ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.procedure.auto_upgrade_configuration", true);
	    	if (!autoUpgConfigurationFlag) {
	    		// Auto upgrade of procedures is disabled!
	    		return origConf;
	    	}
			
			// See if its the latest version of the proc.
			String origProcGuid = origProc.getGUID();
			latestProcGuid = PAFDataSource.instance().getLatestProcedureGUID(origProcGuid);
			if (origProcGuid.equals(latestProcGuid)) {
		    	// We have the latest proc, so return unchanged proc config!
		    	return origConf;				
			}
			
	    	// We have a old proc, so save a new copy with the latest proc
			conf = (ProcedureConfigurationImpl) ProcedureConfigurationManagerImpl.instance(conn).copyProcedureConfiguration(origConf,true);
			conf.setGuid(origConf.getGUID());
			
			// The marshalled XML feeds only the fine-level log below, but it is built even when
			// fine logging is off; marshalling errors fall into the catch.
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			DataJaxbAdapter.instance().marshallData((ConfigDataImpl)conf.getConfigData(), bout, conf.getGUID()); 
			bout.flush();
			if (s_log.isFineEnabled()) {
				s_log.fine("Auto-upgraded configuration: \n" + bout.toString());
			}
			
			// Copy the configuration again against the latest proc.
			conf = (ProcedureConfigurationImpl) ProcedureConfigurationManagerImpl.instance(conn).copyProcedureConfiguration(origConf,true);
			conf.setGuid(origConf.getGUID());
			
			return conf;
		}
		catch(Exception ex){
			if( s_log.isFineEnabled()){
				s_log.fine("WARNING: could not auto upgrade the configuration '" + origConf.getName() + "' owned by user '" + origConf.getOwner() + "'. Returning original configuration.", ex);
			} 
			
			return origConf;
		}
    	
	}


	/**
	 * Reads and upgrades every row but returns only the first config, or null when no row matched.
	 */
	private ProcedureConfigurationImpl extractProcConfig(Connection conn, ResultSet rs) throws SQLException {
		ArrayList<ProcedureConfiguration> configs = extractProcConfigs(conn, rs);
		return configs.size() == 0 ? null : (ProcedureConfigurationImpl) configs.get(0);		
	}

	/**
	 * Columns are read by position in BASE_COLS order: 1 procedure GUID, 2 to 4 job id, name and
	 * description for the constructor, 5 owner, 6 and 7 creation and modification times in the UTC
	 * calendar, 8 data GUID used to load the saved submission data.
	 */
	private ArrayList<ProcedureConfiguration> extractProcConfigs(Connection conn, ResultSet rs) throws SQLException {
		ArrayList<ProcedureConfiguration> configs = new ArrayList();
		
    	while (rs.next()) {
    		int idx = 1;
			String procGUID = rs.getString(idx++);
			ProcedureImpl proc = PAFDataSource.instance().getProcedure( procGUID );
		
			ProcedureConfigurationImpl config = new ProcedureConfigurationImpl(proc, rs.getString(idx++), rs.getString(idx++), 
					rs.getString(idx++) );

			config.setOwner( rs.getString(idx++) );
			config.setCreated( rs.getTimestamp(idx++, PAFDataSource.UTC) );
			config.setLastUpdated( rs.getTimestamp(idx++, PAFDataSource.UTC) );
			String dataGUID = rs.getString(idx++);
    		
			ConfigDataImpl data = PAFDataSource.instance().getSubmissionData( dataGUID, proc );
			config.setConfigData( data );
			
    		// auto upgrade the configuration if needed
    		config = upgradeToLatestProcIfNeeded(conn,config);
    		
    		configs.add(config);
    	}
    	
    	return configs;
	}

    /**
     * Returns null before any database call unless the caller is a PAF operator. A null owner
     * defaults to the current EM user, so name 'nightly' with owner null finds the caller's own
     * 'nightly' configuration.
     */
    public ProcedureConfigurationImpl getConfigurationByNameAndOwner(Connection c, String name, String owner)
            throws java.sql.SQLException
    {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ProcedureConfigurationImpl config = null;
		
		String configOwner = owner;
		
		if (!PAFPrivilegeUtil.isPAFOperator()) {
			return null;
		}

	    try {
	    	stmt = c.prepareStatement(GET_CONFIG_QUERY_BY_NAME);    		
	    	stmt.setString(1, name);
	    	
	    	if (configOwner==null) {
	    		configOwner = EMSecurityContext.getSecurityContext().getEMUser();    			
	    	}
	    	stmt.setString(2, configOwner);
	    	
	    	rs = stmt.executeQuery();

			config = extractProcConfig(c,rs);
    	}
    	finally {
    		JDBCUtil.close(stmt,rs);
    	}
		
		// The config already passed through the upgrade inside extractProcConfigs; a null config
		// stays null here.
		return upgradeToLatestProcIfNeeded(c, config);
        
    }


	/**
	 * Has no PAF operator check, unlike the other lookups; returns every library configuration
	 * whose joined procedure row has this GUID, each upgraded, in the order the database returns
	 * them.
	 */
	public List<ProcedureConfiguration> getConfigurationsByProc(Connection c, String procGuid)
            throws java.sql.SQLException
    {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		ArrayList<ProcedureConfiguration> configs = null;

	    try {
	    	stmt = c.prepareStatement(GET_CONFIG_QUERY_BY_PROC_GUID);    		
			setRawParam(stmt, 1, procGuid );   		
	    	rs = stmt.executeQuery();

			configs = extractProcConfigs(c,rs);
    	}
    	finally {
    		JDBCUtil.close(stmt,rs);
    	}
		
		return configs != null ? configs : new java.util.ArrayList(); 
        
    }

    /**
     * Fetches one configuration by GUID through EM_PAF_CONFIG.get_config_detail: the job comes
     * back as an EM_JOB_RECORD object deserialized by RepositorySerializer, and it supplies the
     * owner. Returns null without a database call for non-operators.
     */
    public ProcedureConfigurationImpl getProcedureConfiguration(Connection c, String guid)
            throws java.sql.SQLException
    {

		OracleCallableStatement stmt = null;
		ProcedureConfigurationImpl config = null;
		
		if (!PAFPrivilegeUtil.isPAFOperator()) {
			return null;
		}

    	try {
        	stmt = (OracleCallableStatement) c.prepareCall(GET_CONFIG_QUERY);
    		
    		stmt.setString(1, guid);
    		// Out binds 2 and 5 are GUIDs registered as BINARY and read back with getString; 3 and
    		// 4 are creation and modification times.
    		stmt.registerOutParameter(2, Types.BINARY);
    		stmt.registerOutParameter(3, Types.TIMESTAMP);
    		stmt.registerOutParameter(4, Types.TIMESTAMP);
    		stmt.registerOutParameter(5, Types.BINARY);
    		stmt.registerOutParameter(6, Types.STRUCT, "EM_JOB_RECORD");
    		
    		stmt.execute();
    		
			String procGUID = stmt.getString(2);
			ProcedureImpl proc = PAFDataSource.instance().getProcedure( procGUID );
			STRUCT jobRecord = stmt.getSTRUCT(6);
			
	        Job job = RepositorySerializer.extractJob(jobRecord);
			config = new ProcedureConfigurationImpl(proc, job);
			config.setGuid(guid);
			config.setOwner( job.getJobOwner() );
			config.setCreated( stmt.getTimestamp(3, PAFDataSource.UTC) );
			config.setLastUpdated( stmt.getTimestamp(4, PAFDataSource.UTC ) );

    		String dataGUID = stmt.getString(5);
			ConfigDataImpl data = PAFDataSource.instance().getSubmissionData( dataGUID, proc );
			config.setConfigData( data );
    	}
    	finally {
    		JDBCUtil.close(stmt);
    	}
		
		return upgradeToLatestProcIfNeeded(c, config);
        
    }

	/**
	 * Returns an empty list for non-operators. Every column is read by fixed position 1 to 33 (see
	 * OTHER_COLS), so any change to the select list must be mirrored in this loop.
	 */
	public List<ProcedureConfigurationInfo> getProcedureConfigurations(Connection c,
			ProcedureType type, String subtype, String createdBy, String searchString) throws java.sql.SQLException {

		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		// The SQL and its bind list are fully built here, before the privilege check.
		QueryTracker q = new QueryTracker(type, subtype, createdBy, searchString);
		List<ProcedureConfigurationInfo> list = new java.util.ArrayList();
        	
		String procType = null;
		String appDesc = null;
		String appUrl = null;
		String appRscBndlCls = null;
		String appReinterviewableString = null;
		boolean appReinterviewable = false;
		String appRunnableFromPAFString = null;
		boolean appRunnableFromPAF = false;
		
		ProcedureType procAppType = null;
		
		if (!PAFPrivilegeUtil.isPAFOperator()) {
			return list;
		}
		
		try {
			String query = q.getQueryStatement();			
			stmt = c.prepareStatement(query);		
			
			int i = 1;
			// Binds values to ? positions 1 to n in the order QueryTracker recorded them, so
			// clause order and value order must stay aligned.
			for (String str : q.getAllParams()) {
				stmt.setString(i++, str);
			}
			
			rs = stmt.executeQuery();

	    	while (rs.next()) {
    			// First set most config fields (column 8, the data guid, is skipped)
				ProcedureConfigurationInfoImpl info = new ProcedureConfigurationInfoImpl(rs.getString(2), 
						rs.getString(3), rs.getString(4), rs.getString(5), rs.getTimestamp(6, PAFDataSource.UTC), 
						rs.getTimestamp(7, PAFDataSource.UTC), rs.getInt(9) == 1);
				
				// Now set most proc and app fields
				ProcedureInfoImpl proc = new ProcedureInfoImpl();

				proc.setGUID(rs.getString(10));
				proc.setName(rs.getString(11));
				
				proc.setCreatedBy(rs.getString(14));
				proc.setLastUpdated(rs.getTimestamp(15, PAFDataSource.UTC)); 
				proc.setVersion(rs.getString(16));
				String isOracleString = rs.getString(17);
				// Only 'Y' in any case counts as true; null or anything else is false, and unlike
				// the application flags below the value is not trimmed.
				boolean isOracle = (isOracleString != null && isOracleString.toUpperCase().equals("Y")) ? true : false;
				proc.setOracle(isOracle);
				proc.setHelpSet(rs.getString(18));
				proc.setBaseGUID(rs.getString(19));
				proc.setSourceGUID(rs.getString(20));
				proc.setSubType(rs.getString(21));

				// Set type and all other fields
				procType = rs.getString(12);
				appDesc = rs.getString(28);
				appUrl = rs.getString(29);
				appRscBndlCls = rs.getString(30);
				appReinterviewableString = rs.getString(32);
				appReinterviewable = (appReinterviewableString != null && appReinterviewableString.trim().toUpperCase().equals("Y")) ? true : false;
				appRunnableFromPAFString = rs.getString(33);
				// Column 33 (app.content0) counts as true when null or a trimmed, case-insensitive
				// 'Y': ' y ' gives true, 'N' gives false.
				appRunnableFromPAF = (appRunnableFromPAFString==null) || (appRunnableFromPAFString!=null && appRunnableFromPAFString.trim().toUpperCase().equals("Y")) ? true : false;
				
				procAppType = new ProcedureTypeImpl(procType, appDesc, appUrl, appRscBndlCls, null, appReinterviewable, appRunnableFromPAF);				
				proc.setType(procAppType);
				
				String isHiddenString = rs.getString(22);
				// Only the string '1' marks the procedure hidden.
				boolean isHidden = (isHiddenString != null && isHiddenString.toUpperCase().equals("1")) ? true : false;
				proc.setHidden(isHidden);
				
				String displayName = rs.getString(23);
				String displayNameNlsID = rs.getString(24);
				String desc = rs.getString(13);
				String descNlsID = rs.getString(25);
				String bundle = rs.getString(26);
				// A bundle type of 0, including NULL which getInt returns as 0, maps to 'java';
				// any other number maps to 'dlf'.
				String bundleType = rs.getInt(27) == 0 ? "java" : "dlf";
                proc.setBundle(bundle, bundleType);
				proc.setDisplayName(displayNameNlsID, displayName); 
				proc.setDescription(descNlsID, desc); 

				info.setProcedureInfo(proc);
				
				list.add(info);

	    	}			
		}
		finally {
    		JDBCUtil.close(stmt,rs);			
		}
		
		
		return list;

	}


	private static class QueryTracker {
		private final QueryBuilder m_query = new QueryBuilder();
		private List<String> m_params = new ArrayList<String>();
		private ProcedureType m_type;
		private String m_subtype;
		private String m_createdBy;
		private String m_searchString;

		public QueryTracker(ProcedureType type, String subtype, String createdBy,
				String searchString)	throws java.sql.SQLException {
			m_type = type;
			m_subtype = subtype;
			m_createdBy = createdBy;
			m_searchString = searchString;

			m_query.addClause( "SELECT " + 
                    "    p.procedure_guid, a.job_id, a.job_name, a.job_description, a.job_owner," +
                    "    b.creation_time, b.modification_time, b.data_guid " +
                    "," + OTHER_COLS + BASE_FROM);
			
			if (m_type != null) {
				// LIKE without added wildcards, so the type name matches exactly unless it
				// contains % or _.
				m_query.addClause( " AND UPPER(p.application_name) LIKE ? ", m_type.getName().toUpperCase() );				
			}

			// ORACLE_CORP_USER and NON_ORACLE_CORP_USERS are sentinel values that add fixed owner
			// tests with no bind; any other non-empty value becomes a case-insensitive LIKE
			// pattern used as given.
			if (m_createdBy != null && createdBy.length() > 0 ) {
				if (m_createdBy.equals("ORACLE_CORP_USER")) {
					m_query.addClause( " AND UPPER(a.job_owner) = 'ORACLE'" );									
				}
				else if (m_createdBy.equals("NON_ORACLE_CORP_USERS")) {
					m_query.addClause( " AND UPPER(a.job_owner) != 'ORACLE'" );		
				}
				else {
                    m_query.addClause( " AND UPPER(a.job_owner) LIKE ? ", m_createdBy.toUpperCase() );
				}
			}
			
			// Each space-separated word is matched case-insensitively against job name,
			// description, type, procedure display name and owner, and the words are ORed inside
			// one parenthesized group. 'db patch' adds ten binds: '%DB%' five times, then
			// '%PATCH%' five times. Consecutive spaces give empty words, which become '%%'.
			if (m_searchString!=null) {
				m_query.addClause(" AND (");

				String[] tokens = m_searchString.split(" ");
		        
		        boolean first = true;
		        
		        for (String token : tokens) {
		          token = "%" + token.toUpperCase() + "%";
		          if (first) {
		            first = false;
		          }
		          else {
		            m_query.addClause(" OR ");
		          } 
		          m_query.addClause("UPPER(a.job_name) LIKE ? ", token);
		          m_query.addClause("OR UPPER(a.job_description) LIKE ? ", token);         
		          m_query.addClause("OR UPPER(a.job_type) LIKE ? ", token);      
		          m_query.addClause("OR UPPER(p.display_name) LIKE ? ", token);         
		          m_query.addClause("OR UPPER(a.job_owner) LIKE ? ", token);         
		        }
		        
		        
				m_query.addClause(")");
				
			}
			
			// Bind values are copied from the builder once, here, so getAllParams covers only the
			// clauses added during construction.
			m_params.addAll( m_query.getQueryParams());

		}
		
		void addClause( String clause, String param ) {
			m_query.addClause( clause, param );
		}
        
        String getQueryStatement() {
        	return m_query.getQuery().toString();
        }
        
        List<String> getAllParams() {
        	return m_params;
        }
		
	}

}
