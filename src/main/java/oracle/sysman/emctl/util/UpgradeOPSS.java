/*
 * Upgrades the OPSS security stores during an OMS upgrade by running WLST scripts from the new
 * Oracle home, and copies the OPSS farm key wallet into and out of the repository. performUpgrade
 * builds a migration config from a template and adds the source and destination bootstrap
 * credentials. It then comments out the identity store refs in the destination jps-config-jse.xml,
 * runs the policy and credential/keystore migration scripts, and restores those refs in a finally
 * block. The two farm key methods are separate entry points that log failures and return a status
 * flag instead of throwing.
 */
package oracle.sysman.emctl.util;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.security.pki.OracleWallet;
import oracle.sql.BLOB;
import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.emctl.secure.oms.SecureOMSCmds;
import oracle.sysman.emdrep.opss.EMSecuritySchemaManager;
import oracle.sysman.omsca.framework.OMSCAContext;
import oracle.sysman.util.jdbc.JDBCUtil;

public class UpgradeOPSS
{

    /**
     * Map and key names passed to add_bootstrap_cred.py; the source pair is stored with the old
     * OPSS admin user and the destination pair with the current one, both in the same migration
     * XML.
     */
    private static final String SRC_MAP    = "srcmap";
    private static final String SRC_KEY    = "srckey";
    private static final String DEST_MAP   = "destmap";
    private static final String DEST_KEY   = "destkey";

    /**
     * Shared by all methods here, so upgrade steps and farm key transfers go to the OMSCA
     * context's log.
     */
    private static final Logger s_log = OMSCAContext.getLogger();

    /**
     * Anonymous PL/SQL blocks with one OUT parameter that is bound as a BLOB; the store call hands
     * back a locator to write into, and the fetch call returns the stored wallet.
     */
    private static final String STORE_OPSS_FARMKEY_WALLET_SQL = "BEGIN EM_SEC.STORE_OPSS_FARMKEY_WALLET(?); END;";
    private static final String FETCH_OPSS_FARMKEY_WALLET_SQL = "BEGIN EM_SEC.FETCH_OPSS_FARMKEY_WALLET(?); END;";    
    
    /**
     * Runs the steps in a fixed order and throws on the first nonzero script exit code, so it
     * returns true or throws. A failure while adding credentials throws before jps-config-jse.xml
     * is edited, which leaves that file untouched.
     */
    public static boolean performUpgrade(String oldCommonOH, String oldIH, String newCommonOH, String newOH, String newIH, String domainName, String connDesc, String reposPwd, Optional<SecureOMRConfig> secureOMRConfigOptional) throws Exception { 

        // The three WLST scripts are resolved under newOH/sysman/omsca/scripts/wls.
        String addBootStrapCredScriptLoc = newOH + File.separator + "sysman" + File.separator + "omsca" + File.separator+ "scripts" + File.separator + "wls" + File.separator + "add_bootstrap_cred.py";
        String upgradePolicyStoreScriptLoc  = newOH + File.separator + "sysman" + File.separator + "omsca" + File.separator + "scripts" + File.separator + "wls" + File.separator + "opss_upgrade_policystore.py";
        String upgradeCredKeyStoreScriptLoc = newOH + File.separator + "sysman" + File.separator + "omsca" + File.separator + "scripts" + File.separator + "wls" + File.separator + "opss_upgrade_credkeystore.py";
        // The domain lies two levels above the instance home: for an instance home of /x/inst/h,
        // this resolves to
        // /x/user_projects/domains/<domainName>/config/fmwconfig/jps-config-jse.xml.
        String srcJpsConfigLoc  = oldIH + File.separator + ".." + File.separator + ".." + File.separator + "user_projects" + File.separator + "domains" + File.separator + domainName + File.separator + "config" + File.separator + "fmwconfig" + File.separator + "jps-config-jse.xml";
        String destJpsConfigLoc = newIH + File.separator + ".." + File.separator + ".." + File.separator + "user_projects" + File.separator + "domains" + File.separator + domainName + File.separator + "config" + File.separator + "fmwconfig" + File.separator + "jps-config-jse.xml";
        String migratePoliciesTmplLoc = newOH + File.separator + "sysman" + File.separator + "config" + File.separator + "upgrade_migrate_policies.xml.template";
        String migratePoliciesXmlLoc  = newIH + File.separator + "sysman" + File.separator + "config" + File.separator + "upgrade_migrate_policies.xml";

        // The template's #CONNECT_DESCRIPTOR# token is replaced with connDesc, and the result is
        // written under newIH for both credential steps and the policy migration to read.
        Properties migratePolicyProps = new Properties();
        migratePolicyProps.setProperty("#CONNECT_DESCRIPTOR#", connDesc);
        SecureOMSCmds.instantiateConfFile(migratePoliciesXmlLoc, migratePoliciesTmplLoc, migratePolicyProps);

        // Arguments are the map, the key, the old-schema OPSS admin user looked up through the
        // repository, and the migration XML; reposPwd goes to execCommand separately rather than
        // on the command line.
        String cmdAddSrcCreds = getWlstCmdLoc(newCommonOH) + " " + addBootStrapCredScriptLoc + " " + SRC_MAP + " " + SRC_KEY + " " + EMSecuritySchemaManager.getOldOpssAdminUserName(connDesc, reposPwd, secureOMRConfigOptional) + " " + migratePoliciesXmlLoc;
        // This environment is used only for the two credential steps; the migration steps build
        // their own list so they can add WLST_PROPERTIES.
        String[] envArr = EmctlUtil.getEnvProps(newIH).toArray(new String[0]);

        s_log.info("Adding src credentials to migrate policies bootstrap wallet using cmd: "+cmdAddSrcCreds);
        int exitCodeAdd1 = EmctlUtil.execCommand(cmdAddSrcCreds, new String[]{reposPwd},envArr);
        s_log.info("Completed ading src credentials to migrate policies bootstrap wallet with exit code: "+exitCodeAdd1);
        if(exitCodeAdd1!=0) {
            throw new Exception("Adding src credentials to migrate policies bootstrap failed with exit code: "+exitCodeAdd1);
        }

        // Same script and XML as the source step, but with the destination map and key and the
        // current OPSS admin user name.
        String cmdAddDestCreds = getWlstCmdLoc(newCommonOH) + " " + addBootStrapCredScriptLoc + " " + DEST_MAP + " " + DEST_KEY + " " + EMSecuritySchemaManager.getOpssAdminUserName() + " " + migratePoliciesXmlLoc;

        s_log.info("Adding dest credentials to migrate policies bootstrap wallet using cmd: "+cmdAddDestCreds);
        int exitCodeAdd2 = EmctlUtil.execCommand(cmdAddDestCreds, new String[]{reposPwd},envArr);
        s_log.info("Completed ading dst credentials to migrate policies bootstrap wallet with exit code: "+exitCodeAdd2);
        if(exitCodeAdd2!=0) {
            throw new Exception("Adding dest credentials to migrate policies bootstrap failed with exit code: "+exitCodeAdd2);
        }

        // Comments out both idstore refs before migrating; the finally block below turns them back
        // on.
        updateDestJpsConfig(destJpsConfigLoc, connDesc, domainName);        

        try {
        // A fresh list is used so the secure OMR settings reach only the two migration scripts.
        List<String> envProps = EmctlUtil.getEnvProps(newIH);
        secureOMRConfigOptional.ifPresent(x -> s_log.info("Setting WLST properties to use secure OMR"));
        // When a secure OMR config is present, this builds one WLST_PROPERTIES entry with the
        // trust store path plus each optional trust/key store setting; absent settings become
        // empty strings, so the joined value can contain extra spaces.
        secureOMRConfigOptional.map(x -> 
                                        String.join(" ", 
                                        "WLST_PROPERTIES=-Djavax.net.ssl.trustStore="+x.getTrustStore(),
                                        x.getTrustStorePassword().map(y -> "-Djavax.net.ssl.trustStorePassword="+y).orElse(""),
                                        x.getTrustStoreType().map(y -> "-Djavax.net.ssl.trustStoreType="+y).orElse(""),
                                        x.getKeyStore().map(y -> "-Djavax.net.ssl.keyStore="+y).orElse(""),
                                        x.getKeyStorePassword().map(y -> "-Djavax.net.ssl.keyStorePassword="+y).orElse(""),
                                        x.getKeyStoreType().map(y -> "-Djavax.net.ssl.keyStoreType="+y).orElse("")
                                    )
        ).ifPresent(envProps::add);

        String[] envArrNew = envProps.toArray(new String[0]);

        String migratePolicyStoreCmd = getWlstCmdLoc(newCommonOH) + " " + upgradePolicyStoreScriptLoc + " " + migratePoliciesXmlLoc;

        s_log.info("Migrating policy store using cmd: "+migratePolicyStoreCmd);
        // The input array holds a single empty string, so no password is supplied to this script.
        int exitCode3 = EmctlUtil.execCommand(migratePolicyStoreCmd, new String[]{""}, envArrNew); 
        s_log.info("Completed migrating policy store with exit code: "+exitCode3);       
        
        if(exitCode3!=0) {
            throw new Exception("Migrating policy store failed with exit code: "+exitCode3);
        }

        // The credential/keystore script reads from the old domain's jps-config-jse.xml and writes
        // to the new one.
        String migrateCredKeyStoreCmd = getWlstCmdLoc(newCommonOH) + " " + upgradeCredKeyStoreScriptLoc + " " + srcJpsConfigLoc + " " + destJpsConfigLoc;

        s_log.info("Migrating credstore & keystore using cmd: "+migrateCredKeyStoreCmd);
        int exitCode4 = EmctlUtil.execCommand(migrateCredKeyStoreCmd, new String[]{""}, envArrNew);
        s_log.info("Completed migrating keystore & credstore with exit code: "+exitCode4);
        
        if(exitCode4!=0) {
            throw new Exception("Migrating credstore/keystore failed with exit code: "+exitCode4);
        }

        
        } finally {
        //enable service refs in jps-config.xml        
        String srcStr1 = "<!-- <serviceInstanceRef ref=\"idstore.ldap\"/> -->";
        // Runs whether migration succeeds or throws, and undoes updateDestJpsConfig by swapping
        // each commented-out ref back to an active one in the destination jps-config-jse.xml.
        String destStr1 = " <serviceInstanceRef ref=\"idstore.ldap\"/>";
        String srcStr2 = "<!-- <serviceInstanceRef ref=\"idstore.xml\"/> -->";        
        String destStr2 = " <serviceInstanceRef ref=\"idstore.xml\"/>";        
        String[] srcStrs = new String[] {srcStr1, srcStr2};
        String[] destStrs = new String[] {destStr1, destStr2};
        SecureOMSCmds.replaceLineOnly(destJpsConfigLoc, srcStrs, destStrs);
        }

        return true;        
    }
    
    /**
     * Returns four XML property lines for a jps config: the datasource JNDI property commented
     * out, a thin JDBC URL built from the connect descriptor, and the bootstrap map and key names.
     */
    private static String getSrcJpsConfigNewContent(String connectDescriptor, String srcMap, String srcKey)
    {                
        StringBuffer buf = new StringBuffer();
        buf.append("            <!-- <property name=\"datasource.jndi.name\" value=\"jdbc/sysman-opss-ds\"/> -->\n");
        buf.append("            <property name=\"jdbc.url\" value=\"jdbc:oracle:thin:@"+connectDescriptor+"\"/>\n");
        buf.append("            <property name=\"bootstrap.security.principal.map\" value=\""+srcMap+"\"/>\n");
        buf.append("            <property name=\"bootstrap.security.principal.key\" value=\""+srcKey+"\"/>\n");     
        return buf.toString();
    }

    /**
     * Wraps the idstore.xml and idstore.ldap serviceInstanceRef lines in XML comments. Each
     * replacement ends with a newline, and the matching pairs are kept in parallel arrays at the
     * same index.
     */
    private static void updateDestJpsConfig(String destJpsConfigLoc, String connDesc, String domainName) throws IOException {
        
        
        //comment service ref in jps-config.xml
        
        String xmlRefSrc = "<serviceInstanceRef ref=\"idstore.xml\"/>";
        StringBuffer xmlRefDest = new StringBuffer();        
        xmlRefDest.append("         <!-- <serviceInstanceRef ref=\"idstore.xml\"/> -->\n");        
        String ldapRefSrc = "<serviceInstanceRef ref=\"idstore.ldap\"/>";        
        StringBuffer ldapRefDest = new StringBuffer();        
        ldapRefDest.append("         <!-- <serviceInstanceRef ref=\"idstore.ldap\"/> -->\n");            
        String[] srcStrs = new String[] {xmlRefSrc, ldapRefSrc};
        String[] destStrs = new String[] {xmlRefDest.toString(), ldapRefDest.toString()};
        
        SecureOMSCmds.replaceLineOnly(destJpsConfigLoc, srcStrs, destStrs);
    }
    
    /**
     * Picks wlst.cmd under oh/common/bin when the os.name property contains "Window", and wlst.sh
     * otherwise.
     */
    private static String getWlstCmdLoc(String oh) {
        String os = System.getProperty("os.name");
        String cmd = null;
        if (os.indexOf("Window") != -1) {
            cmd = oh+File.separator+"common"+File.separator+"bin"+File.separator+"wlst.cmd";
        } else {
            cmd=oh+File.separator+"common"+File.separator+"bin"+File.separator+"wlst.sh";
        }
        return cmd;
    }

    /**
     * Opens the wallet at the given location with its password and serializes it to bytes. The
     * procedure returns a BLOB locator, the bytes are written into it, and the transaction is
     * committed only if the write and the stream close both succeeded. Every exception is logged
     * and the method returns false.
     */
    public static boolean storeOpssEncryptionKey(String ih, char[] reposPwd, String OpssFarmKeyWalletLoc, char[] OpssFarmKeyWalletPwd)
    {
        OracleConnection reposConn = null;        
        OracleCallableStatement stmt = null;
        OutputStream opssFarmKeyBlobOutputStream = null;
        boolean status = false;
        try
        {
            s_log.info("Storing OPSS farm key from file "+OpssFarmKeyWalletLoc+" into repos");

            File opssFarmKeyFile = new File(OpssFarmKeyWalletLoc);
            // Checked first so a missing wallet fails before any repository connection is opened.
            if(!opssFarmKeyFile.exists())
            {
                throw new Exception("OPSS farm key file "+OpssFarmKeyWalletLoc+" does not exist");
            }

            OracleWallet wallet = new OracleWallet();
            wallet.open(OpssFarmKeyWalletLoc, OpssFarmKeyWalletPwd);
            byte[] walletBytes = wallet.getWalletArrayB(false);

            reposConn = EmctlUtil.getReposConn(ih, reposPwd);
            // Auto-commit is off so the BLOB content is committed explicitly, only after the
            // output stream has been closed.
            reposConn.setAutoCommit(false);
            
            stmt = (OracleCallableStatement)reposConn.prepareCall(STORE_OPSS_FARMKEY_WALLET_SQL);
            stmt.clearParameters();
            stmt.registerOutParameter(1, Types.BLOB);
            stmt.execute();
            BLOB opssFarmKeyBLOB = (BLOB)stmt.getBLOB(1);            
            opssFarmKeyBlobOutputStream = opssFarmKeyBLOB.getBinaryOutputStream();
            opssFarmKeyBlobOutputStream.write(walletBytes);

            status = true;
        }
        catch (Exception e)
        {
            s_log.log(Level.SEVERE, "Ignoring the exception when storing OPSS farm key in repos", e);
        }
        finally
        {
            s_log.info("Completed storing OPSS farm key "+OpssFarmKeyWalletLoc+" in repos with status="+status);

            // The stream is closed before the commit; a failed close clears status, so nothing is
            // committed.
            if (opssFarmKeyBlobOutputStream != null) 
            {
                try
                {
                    opssFarmKeyBlobOutputStream.close();
                }
                catch (IOException ioe)
                {
                    s_log.log(Level.SEVERE, "Exception when closing the opssFarmKeyBlobOutputStream", ioe);
                    status = false;
                }
            }

            // status can be true only if the connection was obtained, so reposConn is non-null
            // here.
            if(status)
            {
                try
                {
                    reposConn.commit();
                }
                catch(SQLException se)
                {
                    s_log.log(Level.SEVERE, "Ignoring the SQLException when committing reposConn", se);
                }
            }
            
            // Closes the connection and statement on every path; an uncommitted write is not
            // committed here.
            JDBCUtil.close(reposConn, stmt);
        }

        return status;
    }
    
    /**
     * Writes the repository's stored farm key wallet to a directory. The caller owns reposConn, so
     * only the statement is closed. Failures are logged and reported as false.
     */
    public static boolean downloadOpssEncryptionKey(OracleConnection reposConn, String OpssFarmKeyWalletLoc, char[] OpssFarmKeyWalletPwd)
    {
        OracleCallableStatement stmt = null;
        boolean status = false;
        try
        {
            s_log.info("Fetching OPSS farm key from repos into "+OpssFarmKeyWalletLoc);

            File opssFarmKeyFile = new File(OpssFarmKeyWalletLoc);
            // The wallet location is treated as a directory and created with any missing parents.
            if(!opssFarmKeyFile.exists())
            {
                opssFarmKeyFile.mkdirs();
            }

            stmt = (OracleCallableStatement)reposConn.prepareCall(FETCH_OPSS_FARMKEY_WALLET_SQL);
            stmt.clearParameters();
            stmt.registerOutParameter(1, Types.BLOB);
            stmt.execute();
            Blob opssFarmKeyBlob = stmt.getBlob(1);

            // JDBC BLOB positions start at 1, so this reads the whole BLOB from its first byte.
            byte[] opssFarmKeyBytes = opssFarmKeyBlob.getBytes(1, (int)opssFarmKeyBlob.length());            
            OracleWallet wallet = new OracleWallet();            
            // The bytes are loaded with the given password and then saved into the directory
            // prepared above.
            wallet.setWalletArray(opssFarmKeyBytes, OpssFarmKeyWalletPwd);            
            wallet.saveAs(OpssFarmKeyWalletLoc);
            
            status = true;
        }
        catch (Exception e)
        {
            s_log.log(Level.SEVERE, "Ignoring the exception when fetching OPSS farm key from repos", e);
        }
        finally
        {
            s_log.info("Completed fetching OPSS farm key from repos into "+OpssFarmKeyWalletLoc+" with status="+status);
            JDBCUtil.close(stmt);
        }

        return status;
    }    
}
