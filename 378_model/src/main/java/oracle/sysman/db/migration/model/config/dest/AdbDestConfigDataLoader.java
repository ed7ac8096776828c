/*
 * Builds the import parameters for an ADB destination on top of the base loader. It sets the
 * instant client location, a TNS_ADMIN directory, the chosen TNS alias with its connect descriptor
 * and type, a proxy flag, and the OCI auth credential name. The alias comes from ShiftInfo or is
 * picked from the target's own aliases. Loading stops with an exception when no connect descriptor
 * is found.
 */
package oracle.sysman.db.migration.model.config.dest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.DatabaseConnectDescriptor;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.migration.clouddb.AbstractDestConfigDataLoader;
import oracle.sysman.emo.db.migration.clouddb.DatabaseInfo;
import oracle.sysman.emo.db.migration.clouddb.ShiftInfo;
import oracle.sysman.emo.db.migration.clouddb.datapump.DatapumpOptionsInfo;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class AdbDestConfigDataLoader extends AbstractDestConfigDataLoader
{

	private static final Logger s_log = Logger.getLogger(AdbDestConfigDataLoader.class);

	@Override
	public void loadConfig(ShiftInfo si, Map<String, Object> inputParams) throws Exception
	{
		super.loadConfig(si, inputParams);
		DatabaseInfo di = si.getDatabaseInfo();

		setInputParam(inputParams, "INSTANT_CLIENT_LOC", si.getInstantClient());
		setInputParam(inputParams, "INSTANT_CLIENT_URN", si.getInstantClientURN());
		String tnsAdminLoc = si.getTnsAdmin();
		// A TNS_ADMIN set in ShiftInfo takes precedence. Otherwise it is derived from the target's
		// AgentWalletLocation, but only when that path ends in "sso": /u01/wallet/cwallet.sso
		// gives /u01/wallet.
		if (ConfigDataUtil.isNullOrEmpty(tnsAdminLoc)) {
			Map<String, String> targetProperties = TargetUtil.getTargetProperties(di.getTargetName(), di.getTargetType());
			if (targetProperties.containsKey("AgentWalletLocation")) {
				String walletLocation = targetProperties.get("AgentWalletLocation");
				// The last "/" or "\" ends the directory. A path with no separator leaves
				// TNS_ADMIN unset.
				if (walletLocation.endsWith("sso")) {
					int sep = Math.max(walletLocation.lastIndexOf('/'), walletLocation.lastIndexOf('\\'));
					if (sep >= 0)
						tnsAdminLoc = walletLocation.substring(0, sep);
				}
			}
		}
		setInputParam(inputParams, "TNS_ADMIN_LOC", tnsAdminLoc);

		String tnsName = si.getTnsName();

		String connDesc = null;
		String tnsConnType = null;

		String tnsNameTCPS = null;
		String connDescTCPS = null;
		String tnsConnTypeTCPS = null;
		String tnsNameTCP = null;
		String connDescTCP = null;
		String tnsConnTypeTCP = null;
		List<DatabaseConnectDescriptor> tnsNames = TargetUtil.getADBTnsNames(di.getTargetName(), di.getTargetType());

		if (tnsNames != null) {

			for (DatabaseConnectDescriptor tn : tnsNames) {
				// Use the given alias if set, otherwise collect the HIGH aliases (TLS and non-TLS)
				if (!ConfigDataUtil.isNullOrEmpty(tnsName)) {
					if (tn.getTnsAlias().equalsIgnoreCase(tnsName)) {
						tnsConnType = tn.getConnType();
						connDesc = tn.getConnDesc();
						break;
					}
				}
				else {
					if (tn.getTnsAlias().endsWith("HIGH_TLS") || tn.getTnsAlias().endsWith("high_tls")) {
						tnsNameTCPS = tn.getTnsAlias();
						connDescTCPS = tn.getConnDesc();
						tnsConnTypeTCPS = tn.getConnType();
					}
					else if (tn.getTnsAlias().endsWith("HIGH") || tn.getTnsAlias().endsWith("high")) {
						tnsNameTCP = tn.getTnsAlias();
						connDescTCP = tn.getConnDesc();
						tnsConnTypeTCP = tn.getConnType();
					}
				}
			}
		}
		if (ConfigDataUtil.isNullOrEmpty(tnsName)) {
			// The TLS alias wins when both kinds exist: DB_high and DB_high_tls give DB_high_tls.
			if (!ConfigDataUtil.isNullOrEmpty(tnsNameTCPS)) {
				tnsName = tnsNameTCPS;
				connDesc = connDescTCPS;
				tnsConnType = tnsConnTypeTCPS;
			}
			else {
				tnsName = tnsNameTCP;
				connDesc = connDescTCP;
				tnsConnType = tnsConnTypeTCP;
			}
		}

		// connDesc is still empty when the alias list is null, when no alias matches the given
		// name, or when no HIGH alias exists.
		if (ConfigDataUtil.isNullOrEmpty(connDesc)) {
			Exception e = new IllegalArgumentException("Unable to identify connect descriptor for alias: " + tnsName);
			s_log.severe(e.getMessage(), e);
			throw e;
		}

		setInputParam(inputParams, "TNS_SERVICE_NAME", tnsName);
		setInputParam(inputParams, "TNS_CONN_DESC", connDesc);
		setInputParam(inputParams, "TNS_CONN_TYPE", tnsConnType);

		if (si.isUseProxy()) {
			setInputParam(inputParams, "USE_PROXY_IMPORT_DB", "true");
		}
		else {
			setInputParam(inputParams, "USE_PROXY_IMPORT_DB", "false");
		}

		// Creates empty import args when there are none, so the credential lookup below cannot hit
		// null; the new args are also stored back into si.
		if (si.getImportArgs() == null) {
			DatapumpOptionsInfo doi = new DatapumpOptionsInfo();
			doi.setArgs(new HashMap<String, String>());
			si.setImportArgs(doi);
		}
		// This fixed name is used when the import args name no OCI auth credential.
		String dbOciAuthCred = "defaul_credential";
		if (!ConfigDataUtil.isNullOrEmpty(si.getImportArgs().getDbOciAuthCred())) {
			dbOciAuthCred = si.getImportArgs().getDbOciAuthCred();
		}

		setInputParam(inputParams, "DB_OCI_AUTH_CRED", dbOciAuthCred);

	}

}
