/*
 * Serves a GET that reports a database target's protection settings as pretty-printed JSON: TDE
 * tablespaces and columns, data redaction policies and DV details. The request must name the
 * target, its type and a named credential. That credential is resolved for the current EM user and
 * used to open one target connection, which each selected section queries in turn. The fields
 * parameter limits which sections are gathered. Context is removed and the connection closed in
 * finally, whether the request succeeds or fails.
 */
package oracle.sysman.db.restfulapi.dbsec.protection;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.dv.model.cmdrules.CommandRuleService;
import oracle.sysman.db.dv.model.policies.PolicyService;
import oracle.sysman.db.dv.model.realms.RealmService;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.dbsec.protection.bean.DbProtection;
import oracle.sysman.db.restfulapi.dbsec.protection.bean.DvDetails;
import oracle.sysman.db.restfulapi.dbsec.protection.bean.TdeDetails;
import oracle.sysman.db.restfulapi.dbsec.protection.bean.TdeEncryptedColumn;
import oracle.sysman.db.restfulapi.dbsec.protection.bean.TdeEncryptedTableSpace;
import oracle.sysman.db.security.bean.DataRedactionPolicy;
import oracle.sysman.db.security.pojo.DVDao;
import oracle.sysman.db.security.pojo.DataRedactionDao;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.SQL;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.beanutils.DynaBean;

@Path("/emws/oracle.sysman.db/{version}/dbsec/protection")
public class DbProtectionPolicy extends DbAbstractRestAPI {
	/**
	 * Repository connection taken from the execution context; it stays null if the lookup fails,
	 * because that error is only logged.
	 */
	private Connection m_repConn;
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(DbProtectionPolicy.class);
	/**
	 * Joins encrypted tablespaces to their names and keeps only those that DBA_TABLESPACES marks
	 * as encrypted, giving one name and algorithm per row.
	 */
	public final String TDE_TS_SQL = "SELECT B.NAME, A.ENCRYPTIONALG " + "FROM V$ENCRYPTED_TABLESPACES A, V$TABLESPACE B, "
			+ "DBA_TABLESPACES C " + "WHERE A.TS# = B.TS# AND B.NAME = C.TABLESPACE_NAME AND C.ENCRYPTED='YES'";
	/**
	 * DISTINCT collapses repeated rows with the same table, owner, column and algorithm.
	 */
	public final String TDE_COL_SQL = "SELECT DISTINCT TABLE_NAME,OWNER,COLUMN_NAME,"
			+ "ENCRYPTION_ALG FROM DBA_ENCRYPTED_COLUMNS";

	@Override
	public void initializeManager() throws Exception {
		try {
			m_repConn = EMExecutionContext.getExecutionContext().getConnection();
		} catch (SQLException e) {
			// The failure is logged and not rethrown, so the resource still starts without a
			// repository connection.
			s_log.error("Error while initializing connection to repos: " + e.getMessage(), e);
		}
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getProtectionDetails(@PathParam("version") String version,
			@QueryParam("target_name") String targetName, @QueryParam("target_type") String targetType,
			@QueryParam("db_cred_name") String dbCredName, @QueryParam("fields") String fields) {
		DbProtection dp = new DbProtection();
		EMConnection targetCon = null;
		Response response = null;
		// Empty strings count as missing, and the 400 message echoes what was received, for
		// example "target_name=null".
		if (targetName == null || "".equals(targetName) || targetType == null || "".equals(targetType)
				|| dbCredName == null || "".equals(dbCredName)) {
			String error = "Missing required parameter target_name=" + targetName + ", target_type=" + targetType
					+ ", db_cred_name=" + dbCredName;
			s_log.error(error);
			// This check runs outside the try below, so this 400 is thrown as is and not turned
			// into a 500.
			response = Response.status(400).entity(error).build();
			throw new WebApplicationException(response);
		}
		try {
			// If requesting fields are null, we want to show all data.
			// But if any field is requested, then show data for
			// only those fields. In any case, if fields string contains
			// any other information, like spaces and etc, we want to 
			// handle it gracefully without exit with error.
			boolean tde = true;
			boolean redaction = true;
			boolean dv = true;
			if (fields!=null && !"".equals(fields)) {
				// If fields is not null, then we will first set
				// all the flags values to false and then set it
				// based on the requested fields string.
				tde = false;
				redaction = false;
				dv = false;
				fields = fields.toLowerCase();
				// Matching is by substring: "TDE, dv" lowercases to "tde, dv" and selects TDE and
				// DV but not redaction. A value such as "x" selects nothing, so no section is
				// filled.
				tde = fields.contains("tde");
				redaction = fields.contains("redaction");
				dv = fields.contains("dv");
			}
			// Paired with removeContext in finally, which runs even when credential lookup or a
			// query fails.
			setContext();
			
			// Prepare connection to the Database
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			
			// The named credential is looked up for the current EM user with an empty extra-info
			// map and the default activity, and its credential opens the target connection.
			EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.
				createEMCredsExtraInfo(new HashMap<String,String>());
			EMActivity activity = EMCredentialObjectFactory.
				createDefaultActivity();
			EMCredentialReference dbCredsRef = EMCredentialObjectFactory.
				createCredentialReferenceUsingNamedCred(sc.getEMUser(), dbCredName, extraInfo, activity);
			targetCon = DBSQLUtil.getTargetConnection(targetType, targetName, dbCredsRef.getCredential());
						
			if (tde) {
				dp.setTde(getTDEdetails(targetCon));
			}
			if (redaction) {
				dp.setRedaction(getRedactionDetails(targetCon));
			}
			if (dv) {
				dp.setDv(getDvDetails(targetCon));
			}

			// Serialized with the inherited mapper and filter provider, so the fields in the
			// output also depend on those filters.
			String msg = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(dp);

			response = Response.ok(msg).build();

		} catch (Exception e) {
			// Any failure in this block, including a credential or connection error, becomes a 500
			// whose body is the exception's localized message.
			s_log.error("Exception : " + e);
			response = Response.status(500).entity(e.getLocalizedMessage()).build();
			throw new WebApplicationException(response);
		} finally {
			removeContext();
			// targetCon is null when the failure happened before the connection was opened.
			if (targetCon!=null) {
				// Close connection to target
				try {
					targetCon.close();
				} catch (SQLException sqle) {
					s_log.error("Error closing target connection", sqle);
				}
			}
		}

		return response;

	}
	
	
	/**
	 * Tablespace rows come first and column rows second, merged into one list of TdeDetails.
	 */
	public List<TdeDetails> getTDEdetails(Connection targetCon) throws SQLException {
		SQL sql = new SQL(TDE_TS_SQL, SQL.RunsAgainst.TargetDatabase, SQL.SQLType.SQL);
		List<DynaBean> result = DBSQLUtil.executeSQL(targetCon, sql);
		List<TdeDetails> tdes = new ArrayList<TdeDetails>();
		tdes.addAll(TdeEncryptedTableSpace.convertDynaBeans(result));

		sql = new SQL(TDE_COL_SQL, SQL.RunsAgainst.TargetDatabase, SQL.SQLType.SQL);
		result = DBSQLUtil.executeSQL(targetCon, sql);
		tdes.addAll(TdeEncryptedColumn.convertDynaBeans(result));

		return tdes;

	}
	
	/**
	 * Returns whatever DataRedactionDao reads over the same target connection, with no further
	 * filtering.
	 */
	public List<DataRedactionPolicy> getRedactionDetails(Connection targetCon) throws SQLException {
		DataRedactionDao dro = new DataRedactionDao(targetCon);
		return dro.getAllDRPolicies();
	}

	/**
	 * Takes an EMConnection because the version check needs it; realms, command rules and the
	 * enabled flag are read on every version.
	 */
	public DvDetails getDvDetails(EMConnection targetCon) throws Exception{
		DvDetails dv = new DvDetails();
		// DV policies are only available from 12.2 on
		if (targetCon.isVersionEqualOrHigher("12.2")) {
			dv.populateDvPolicies(PolicyService.getPolicyList(targetCon));			
		}		
		dv.populateDvRealms(RealmService.getRealmList(targetCon));
		dv.populateDvCommandRules(CommandRuleService.getCmdRuleList(targetCon));
		DVDao dvo = new DVDao(targetCon);
		dv.setEnabled(dvo.getIsEnabled());
		return dv;
	}

}
