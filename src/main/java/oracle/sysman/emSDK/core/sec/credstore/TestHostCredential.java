/*
 * Tests a host credential by running a command on the host's agent through RemoteCtrl and wrapping
 * the exit value and output in an EMTestResult. For target types monitored through multiple access
 * points, it first picks a preferred access point using database lookups, and that target's name
 * and type are used from then on. Before the run it applies a configured timeout to the agent
 * client and rejects HostSSHCreds credentials on Windows hosts. When a basic test exits nonzero
 * with a credential that has a PDP type, the output is replaced by a message holding the privilege
 * delegation command, filled in from the host's PDP settings.
 */
package oracle.sysman.emSDK.core.sec.credstore;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import oracle.sysman.core.sec.credstore.EMCredentialReferenceImpl;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvisioningUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.types.host.BaseHostCreds;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidTypeException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.eml.creds.pdp.PdpUtil;

import org.apache.log4j.Category;

public class TestHostCredential implements EMTestCredentials
{
    private static final Category s_log = LoggerUtil
            .getCategory(LoggerUtil.SubComponent.CREDSTORE, TestHostCredential.class);
    /**
     * The three-argument overload runs this as a BASIC test; it is split on spaces into the
     * command "perl" and the arguments "-e", "exit", "0".
     */
    public static final String DEFAULT_CMD = "perl -e exit 0";

    /**
     * p_context must be a TestHostCredsContext, or the cast fails and the generic catch turns it
     * into an UnknownError. A RemoteOperationException is returned as a result with exit value -1
     * rather than thrown; other failures become EMCredentialException.
     */
    @Override
    public EMTestResult testCredential(String targetName, String targetType, EMCredential cred, EMTestContext p_context)
            throws EMCredentialException
    {
        // Declared outside the try so the RemoteOperationException handler can still check whether
        // PDP options were dropped.
        EMCredentialReference ref = null;
        String pdpdropped_msg = oracle.sysman.core.sec.credstore.EMCredentialUtil.getLocalizedString(
                "oracle.sysman.core.security.ui.CoreSecurityUiMsg",
                "PDP_OPT_DROPPED", null, "Host does not support PDP, PDP Options not used.");

        EMSecurityContext emSecCtx = EMSecurityContext.getSecurityContext();
        Connection conn = null;
        try
        {
            TestHostCredsContext context = (TestHostCredsContext) p_context;

            // Throws InvalidTypeException for a type with no gc_all_target_types row, which is
            // reported below as TargetNotFound.
            if (isMultiAccessPoint(targetType))
            {
                ManageableEntity mapEntity = new ManageableEntity(targetType, targetName);
                EntityManager em = EntityManager.instance();
                List<ManageableEntity> accessPoints = EntityManager.getAccessPoints(emSecCtx.getConnection(), mapEntity);
                // findPreferredAP removes entries from this list as it searches. An empty list
                // makes get(0) throw, which ends as UnknownError.
                ManageableEntity preferredAccessPoint = findPreferredAP(accessPoints);
                // Updating target name and type
                targetType = preferredAccessPoint.getType();
                targetName = preferredAccessPoint.getName();
            }

            // Built after the name and type substitution, so the command runs against the chosen
            // access point.
            RemoteCtrl rCtl = new RemoteCtrl(targetName, targetType);
            EMCredentialInfo credinfo = EMCredentialObjectFactory.createCredentialInfo();
            ref = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(cred, credinfo, null, null);

            String cmdstr = context.getCmd();

            // Tokenize so we can pass the command and the args separately. We
            // have to do this since we use RemoteCtrl to execute the command.
            StringTokenizer st = new StringTokenizer(cmdstr, " ");
            // An empty or all-space command makes nextToken throw NoSuchElementException, caught
            // as UnknownError.
            String cmd = st.nextToken();

            Vector v = new Vector();
            while (st.hasMoreTokens())
            {
                v.addElement(st.nextToken());
            }

            String[] args = new String[v.size()];
            v.copyInto(args);

            //get emdClient object
            EMDClient client = rCtl.getAgent();
            // No agent for the target is reported as TargetNotFound, not as a failed test.
            if (client == null)
            {
                Object[] vargs = { targetName, targetType };
                throw new EMCredentialException(EMCredentialException.ErrorCode.TargetNotFound, "Target not found. target_name="
                        + targetName, "TARGET_NOT_FOUND", vargs);
            }

            /*
             * Read the timeout value from CM and set the timeout
             * for the client object
             */
            ConfigManager cm = ConfigManager.getInstance();
            // The value is in seconds and defaults to 30.
            int timeout = cm.getIntProperty("oracle.sysman.core.security.test_host_cred_timeout", 30);

            if (s_log.isDebugEnabled())
            {
                s_log.debug("Using timeout = " + timeout);
            }

            client.setTimeout(timeout);
            // The read timeout is given in milliseconds, so the default 30 seconds becomes 30000.
            client.setInstanceReadTimeout((int) TimeUnit.MILLISECONDS.convert(timeout, TimeUnit.SECONDS));

            //check OS Type
            conn = emSecCtx.getConnection();
            String strOSName = ProvisioningUtil.getHostOSName(conn, targetName);
            // The SSH check is skipped when the host OS name is unknown or no credential was
            // given.
            if (strOSName != null && cred != null)
            {
                if (strOSName.trim().equalsIgnoreCase("Windows")
                        && cred.getCredTypeName().equalsIgnoreCase("HostSSHCreds"))
                {
                    Object[] vargs = { targetName };
                    throw new EMCredentialException(
                            EMCredentialException.ErrorCode.SSHCredTypeNotSupportedForWinOS,
                            "SSH Key Credential Type not supported. target_name=" + targetName,
                            "SSH_CRED_TYPE_NOT_SUPPORTED", vargs);

                }
            }
            RemoteOperationResult result = rCtl.remoteOperation(ref, cmd, args, null, false);
            int exitVal = result.getExitVal();

            EMCredentialReferenceImpl refimpl = (EMCredentialReferenceImpl) ref;
            // The dropped-PDP flag is read from the reference after the run.
            boolean pdpOptionsDropped = refimpl.isPDPOptionsDropped();

            String output = result.getOutput();
            String warning = "";

            if (pdpOptionsDropped)
            {
                warning = pdpdropped_msg;
            }
            else if (p_context.getTestType().equals(TestHostCredsContext.BASIC) && exitVal != 0 && isCredUsingPDP(cred))
            {
                BaseHostCreds cc = (BaseHostCreds) cred;
                String trycmd = generateCmdToVerify(cmdstr, cred, targetName, targetType);
                Object nlsargs[] = new Object[]
                { output, cc.getUsername(), trycmd };

                String s = "Credentials verified, but failed to launch command.\n\n"
                        + "Actual error returned:" + output
                        + "\n\nMake sure privilege delegation configuration files are setup correctly.\n\n"
                        + "Login as user " + cc.getUsername()
                        + " and try running following command manually.\n\n"
                        + trycmd;
                output = oracle.sysman.core.sec.credstore.EMCredentialUtil.getLocalizedString(
                        "oracle.sysman.core.security.ui.CoreSecurityUiMsg",
                        "SETUP_PDP_CORRECTLY", nlsargs, s);
            }

            // The original exit value is kept even when the output text has been rewritten.
            EMTestResult testResult = new EMTestResult(targetName, targetType, exitVal, output, null, warning);
            return testResult;
        }
        catch (InvalidTypeException e)
        {
            Object args[] = { targetName, targetType };
            throw new EMCredentialException(EMCredentialException.ErrorCode.TargetNotFound, "Target not found",
                    "TARGET_NOT_FOUND", args);

        }
        catch (EMCredentialException e)
        {
            // Rethrown as is, so its own error code is not replaced by the UnknownError of the
            // generic handler.
            throw e;
        }
        catch (RemoteOperationException e)
        {
            String warning = "";
            // ref is still null if the failure came before the credential reference was created.
            if (ref != null)
            {
                EMCredentialReferenceImpl refimpl = (EMCredentialReferenceImpl) ref;
                boolean pdpOptionsDropped = refimpl.isPDPOptionsDropped();
                if (pdpOptionsDropped)
                {
                    warning = pdpdropped_msg;
                }
            }
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Error", e);
            }
            e.getErrorId();
            // Exit value -1 and empty output mark a failed remote operation; the exception itself
            // travels in the result.
            return new EMTestResult(targetName, targetType, -1, "", e, warning);

        }
        catch (Exception e)
        {
            s_log.debug("Error", e);
            throw new EMCredentialException(EMCredentialException.ErrorCode.UnknownError, e.getMessage(), e);
        }
        finally
        {
            JDBCUtil.close(conn);
        }
    }

    /**
     * To check whether pdp is used
     * 
     * @param conn
     * @param targetName
     *            HostName
     * @param targetType
     *            Host
     * @return boolean value
     * @throws SQLException
     */
    public static boolean isPdpUsed(Connection conn, String targetName, String targetType) throws SQLException
    {
        // Only the exact, case-sensitive types SUDO and POWERBROKER count; any other type,
        // including null, gives false.
        PdpSetting pdp = PdpUtil.getHostPdpSetting(conn,targetName,targetType);
        if (! ("SUDO".equals(pdp.getPdpType()) || "POWERBROKER".equals(pdp.getPdpType())))
        {
            return false;
        }
        return true;
    }

    @Override
    public EMTestResult testCredential(String targetName, String targetType, EMCredential cred)
            throws EMCredentialException
    {
        TestHostCredsContext context = new TestHostCredsContext(TestHostCredsContext.BASIC, DEFAULT_CMD);
        return testCredential(targetName, targetType, cred, context);
    }

    /**
     * True only when PDPTYPE is present and non-empty; an error reading the attribute counts as no
     * PDP.
     */
    private boolean isCredUsingPDP(EMCredential cred)
    {
        try
        {
            char[] ch = cred.getAttributeValue("PDPTYPE");
            if (ch == null)
                return false;
            String s = new String(ch);
            if (s.length() == 0)
                return false;
            return true;
        }
        catch (EMCredentialException e)
        {
            return false;
        }
    }

    /**
     * Method to get and fill all the place holders present in the pdp
     * command taken from the host's PDP settings.
     */
    private String generateCmdToVerify(String hostcmd, EMCredential cred, String targetname, String targettype)
    {
        EMSecurityContext.getSecurityContext();
        Connection conn = null;
        try
        {
            conn = EMSecurityContext.getConnection();

            PdpSetting pdpSettings = oracle.sysman.core.sec.credstore.EMCredentialUtil.getPdpSetting(conn, targetname,
                    targettype);

            // Without PDP settings the user is told to run the plain command.
            if (pdpSettings == null)
            {
                return hostcmd;
            }

            List<PdpSettingValue> list = pdpSettings.getPdpSettingValues();
            String pdpcmd = getPDPCommand(list);

            // The caller only gets here when the credential has a PDP type; it is assumed to be a
            // BaseHostCreds.
            BaseHostCreds hostcred = (BaseHostCreds) cred;

            String profile = hostcred.getProfile();
            String runas = hostcred.getRunas();
            String username = hostcred.getUsername();

            // quoteReplacement keeps any $ or \ in the values literal. Example: "sudo -u %RUNAS%
            // %COMMAND%" with runas "oracle" and the default command becomes "sudo -u oracle perl
            // -e exit 0". A null profile, runas or username makes quoteReplacement throw, and the
            // catch below returns the plain command.
            String s1 = pdpcmd.replaceAll("%COMMAND%", Matcher.quoteReplacement(hostcmd));
            String s2 = s1.replaceAll("%PROFILE%", Matcher.quoteReplacement(profile));
            String s3 = s2.replaceAll("%RUNAS%", Matcher.quoteReplacement(runas));
            String s4 = s3.replaceAll("%USERNAME%", Matcher.quoteReplacement(username));
            return s4;
        }
        catch (Exception e)
        {
            // Any failure falls back to the unfilled host command, so building the error message
            // never fails the test.
            s_log.debug("Error", e);
            return hostcmd;
        }
        finally
        {
            JDBCUtil.close(conn);
        }
    }

    /**
     * Method which goes through the pdp setting values and extracts the
     * settings command out of them.
     * 
     * @param list
     *            the pdp setting values.
     * @return the settings command, or an empty string if there is none
     */
    private static String getPDPCommand(List<PdpSettingValue> list)
    {
        String s = "";
        // The first entry named SETTINGS wins; if none exists the empty string is used, and the
        // placeholders then find nothing to replace.
        for (PdpSettingValue val : list)
        {
            String t1 = val.getSettingName();
            if ("SETTINGS".equals(t1))
            {
                // since only group PDP SETTINGS is of concern to us, return
                // whenever we get the record corresponding to it.
                return val.getSettingValue();
            }
        }
        return s;
    }

    /**
     * Holds one gc_all_target_types row; only monitoredBy is read in this class.
     */
    private static class TargetTypeInfo
    {
        private final int monitoredBy;
        private final String parentType;
        private final String type;

        public TargetTypeInfo(String type, int monitoredBy, String parentType)
        {
            super();
            this.monitoredBy = monitoredBy;
            this.parentType = parentType;
            this.type = type;
        }

        public int getMonitoredBy()
        {
            return monitoredBy;
        }

        public String getParentType()
        {
            return parentType;
        }

        public String getType()
        {
            return type;
        }
    }

    /**
     * Uses only the first matching row; no row at all throws InvalidTypeException.
     */
    private TargetTypeInfo getTargetTypeInfo(String targetType) throws SQLException, InvalidTypeException
    {
        final String GET_TARGET_TYPE_INFO = "SELECT monitored_by,parent_target_type FROM gc_all_target_types t WHERE target_type = :1";
        EMSecurityContext.getSecurityContext();
        Connection conn = EMSecurityContext.getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            int monitoredBy = 0;
            String parentType = null;
            stmt = conn.prepareStatement(GET_TARGET_TYPE_INFO);
            stmt.setString(1, targetType);
            rs = stmt.executeQuery();
            // Without a row the type is unknown and is reported as InvalidTypeException.
            if (rs.next())
            {
                monitoredBy = rs.getInt(1);
                parentType = rs.getString(2);
            }
            else
            {
                throw new InvalidTypeException("No type entry for: " + targetType);
            }
            TargetTypeInfo ti = new TargetTypeInfo(targetType, monitoredBy, parentType);
            return ti;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

    }

    public boolean isMultiAccessPoint(String targetType) throws SQLException, InvalidTypeException
    {
        // A type whose monitored_by value is anything other than 4 is treated as reached through a
        // single target.
        int monitoredBy = getTargetTypeInfo(targetType).getMonitoredBy();
        // 4 marks a target type monitored through multiple access points
        return (monitoredBy == 4);
    }

    /**
     * Method to check whether the endpoint is preferred access point or not.
     */

    private Boolean isPreferredAP(ManageableEntity ap) throws SQLException
    {
        // A missing row or any IS_PREFERRED value other than 1 means not preferred.
        final String IS_ACCESS_POINT_PREFRRED = "SELECT IS_PREFERRED "
                + "               FROM   GC_ACCESS_POINT_DETAILS "
                + "               WHERE  target_name = :1 "
                + "                AND  target_type = :2";
        EMSecurityContext.getSecurityContext();
        Connection conn = EMSecurityContext.getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean isPreferred = false;
        try
        {
            String parentType = null;
            stmt = conn.prepareStatement(IS_ACCESS_POINT_PREFRRED);
            stmt.setString(1, ap.getName());
            stmt.setString(2, ap.getType());
            rs = stmt.executeQuery();
            if (rs.next())
            {
                isPreferred = rs.getInt(1) == 1;
            }

        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return isPreferred;
    }

    /**
     * Method to recursively find the preferred access point
     */
    private ManageableEntity findPreferredAP(List<ManageableEntity> accessPoints) throws SQLException
    {
        // Example with [A, B, C] and none preferred: A fails and is removed, then B fails and is
        // removed, and C is returned because it is the last one left. isPreferredAP is evaluated
        // first, so even the last entry is queried.
        if (isPreferredAP(accessPoints.get(0)) || accessPoints.size() == 1)
        {
            return accessPoints.get(0);
        }
        // Removes from the caller's list, so after the search it holds the chosen entry at index
        // 0.
        accessPoints.remove(0);
        return findPreferredAP(accessPoints);
    }

}
