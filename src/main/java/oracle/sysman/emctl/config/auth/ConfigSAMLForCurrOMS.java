/*
 * Applies an existing SAML setup to the current, non-admin OMS. doConfig checks that SAML already
 * has a global entity id, reads the stored SAML_SP inputs from the repository and copies them into
 * a new CommandContext. It then runs the inherited service-provider and file configuration steps,
 * and copies the first OMS's logout URL to this OMS. runValidations and doConfig share the static
 * fields entityId and idpLogoutUrl, so runValidations must run first. Errors are logged and not
 * rethrown.
 */
package oracle.sysman.emctl.config.auth;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.omsproperties.ManagePropertyInstance;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.util.ctxt.CommandContextException;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.util.jdbc.JDBCUtil;

public class ConfigSAMLForCurrOMS extends ConfigSAMLServiceProvider
{
	/**
	 * Static state shared by all calls; doConfig overwrites the logger and the inherited homes on
	 * each call.
	 */
	private static Logger s_log;
	private static String idpLogoutUrl;
	private static String entityId;

	public static void doConfig (String oracleHome, String instanceHome, Password reposPwd, Logger log)
	{
		s_log = log;
		oh = oracleHome;
		ih = instanceHome;
		int ret = 1;

		try
		{
			readSAMLCommonArgs();
			// A return value of 1 means either the admin OMS or no SAML setup; both end quietly
			// with nothing changed.
			if (1 == runValidations (ih, reposPwd.getPassword()))
			{
				return;
			}
			// The inputs saved globally under component SAML_SP when SAML was first configured.
			Map<String,String>  params = fetchSAMLUserInputs (ih, reposPwd.getPassword());

			s_log.info("Configuring SAML Authentication ... Started");
			CommandContext cmdCtxt = new CommandContext();
			cmdCtxt.setSensitiveParam("sysman_pwd", reposPwd);

			cmdCtxt.setParameter("saml_entity_id", entityId);

			// Keys missing from the stored inputs are skipped instead of being set to null.
			setInCmdContext (params, "saml_contact_gname", cmdCtxt);
			setInCmdContext (params, "saml_contact_sname", cmdCtxt);
			setInCmdContext (params, "saml_contact_type", cmdCtxt);
			setInCmdContext (params, "saml_contact_company", cmdCtxt);
			setInCmdContext (params, "saml_contact_phone", cmdCtxt);
			setInCmdContext (params, "saml_contact_email", cmdCtxt);
			setInCmdContext (params, "saml_org_name", cmdCtxt);
			setInCmdContext (params, "saml_org_url", cmdCtxt);
			setInCmdContext (params, "saml_site_url", cmdCtxt);

			// Each step runs only if the one before returned 0.
			ret = doConfigSAMLServiceProvider(cmdCtxt);
			if (ret == 0)
			{
				ret = doConfigSAMLFiles();
			}
			// The logout URL is copied only when the first OMS has one; otherwise this OMS gets no
			// logout_url property.
			if (ret == 0 && idpLogoutUrl != null)
			{
				s_log.fine ("Found logout_url=" + idpLogoutUrl + ", setting it for current OMS");
				ConfigSAMLIdentityProvider.setSAMLOMSProps (ih, reposPwd.getPassword(), 
					idpLogoutUrl, ManagePropertyInstance.getInstance().getOMSName (ih));
			}
			if (ret == 0)
			{
				s_log.info("Configuring SAML Authentication ... Successful");
			}
		}
		catch(Exception e)
		{
			// The failure is only logged; the method returns normally, so callers cannot tell
			// success from failure.
			s_log.log (Level.SEVERE, "Failed to configure SAML Authentication", e);
			ret = 1;
		}
	}

	private static void setInCmdContext (Map<String,String> params, String key, CommandContext cmdCtxt) throws CommandContextException
	{
		if (params.get(key) != null)
		{
			cmdCtxt.setParameter (key, params.get(key));
		}
	}
	
  private static int runValidations (String ih, char[] reposPwd) throws Exception
	{
		if (isAdminHost)
		{
			s_log.severe ("This configuration is not applicable in admin OMS, exiting");
			return 1;
		}

    OracleConnection reposConn = null;
    Statement stmt = null;
    ResultSet rs = null;
		try
		{
			reposConn = EmctlUtil.getReposConn(ih, reposPwd);
			ManagePropertyInstance mpi = ManagePropertyInstance.getInstance();
			if(mpi == null)
			{
				throw new Exception("Failed to get ManagePropertyInstance");
			}
			// The entity id is read at OMS id -9999, the global scope; null means SAML was never
			// configured.
			entityId = mpi.getProperty (reposConn, 
				"oracle.sysman.core.security.sso.saml.entity_id", -9999);
			if (entityId == null)
			{
				s_log.info ("SAML is not configured, so nothing to do, exiting");
				return 1;
			}

			// If several OMS rows are flagged as first, the logout URL of the last row read wins;
			// with no row, idpLogoutUrl keeps its earlier value.
			String query = "SELECT oms_id FROM gc_oms_info WHERE is_first_oms = 'true'";
			stmt = reposConn.createStatement();
			rs = stmt.executeQuery(query);
			while (rs.next())
			{
				int omsId = rs.getInt(1);
				idpLogoutUrl = mpi.getProperty (reposConn, 
          "oracle.sysman.core.security.sso.logout_url", omsId);
			}
		}
		finally
		{
			// If getReposConn threw, nothing was opened and nothing is closed.
			if(reposConn != null)
			{
	  		JDBCUtil.close(reposConn, stmt, rs);
			}
		}
		return 0;
	}

	private static Map<String,String> fetchSAMLUserInputs (String ih, char[] reposPwd) throws Exception
	{
    OracleConnection reposConn = null;
		try
		{
			reposConn = EmctlUtil.getReposConn(ih, reposPwd);
			// Returns an empty map when no global SAML_SP rows exist for this release version.
			return ConfigParamsStoreUtil.fetchGlobalParams (reposConn, "SAML_SP");
		}
		finally
		{
			if(reposConn != null)
			{
	  		JDBCUtil.close(reposConn);
			}
		}
	}
}
