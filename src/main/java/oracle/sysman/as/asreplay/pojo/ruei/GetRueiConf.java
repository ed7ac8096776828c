/*
 * Job command that copies a RUEI server's version and, per application, the output of five rule
 * commands into the storage tree of a named workload. It resolves the storageReposHostCred
 * credential for the job target, parses the URL, looks up the workload and descends to its
 * raw_web_tier_workload and then ruei_config sub-entities. getRueiVersion writes RUEI_version.txt,
 * then getRueiRules runs once per command and writes one file per application, each saved with the
 * storage host credential. The workload transaction is committed only after every file is written
 * and rolled back on a caught failure. The module is released on every exit.
 */
package oracle.sysman.as.asreplay.pojo.ruei;

import HTTPClient.ProtocolNotSuppException;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;

import oracle.sysman.as.asreplay.model.am.common.AsReplayApp;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.as.asreplay.pojo.AsreplayAppModule;
import oracle.sysman.as.asreplay.pojo.AsreplayCommandUtil;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.StorageEntity;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.StorageStream;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.logging.Logger;

public class GetRueiConf implements CommandExecutor {
    private static Logger m_log = Logger.getLogger(GetRueiConf.class);

    // If true the SSL certificate from RUEI server will be validated.
    private boolean SSL_cert_validate = true;

    public GetRueiConf() {
    }

    // Results are { status, reason code }.
    @SuppressWarnings("unchecked")
    public int[] executeCommand(String jobType,
            @SuppressWarnings("rawtypes") HashMap params,
            CommandManager commandManager) {
        String rueiUrlStr = (String) params.get("rueiUrl");
        String rueiUser = (String) params.get("rueiUser");
        String rueiPassword = (String) params.get("rueiPassword");
        String applicationNamesStr = (String) params.get("applicationNames");
        String rueiCharset = (String) params.get("rueiCharset");
        // Lower-cased with Locale.US so any casing of "true" enables debugging; a missing entry
        // throws NullPointerException here.
        boolean debugRueiCommands = "true".equals(((String) params
                .get("debugRueiCommands")).toLowerCase(Locale.US));
        String workloadName = (String) params.get("workloadName");

        String targetName = (String) params.get("targetName");
        String targetType = (String) params.get("targetType");

        // The target exists only to look up the storage host credential.
        Target target = new JobTarget(targetName, targetType);

        EMCredentialReference storageHostCred = null;
        URL rueiUrl;
        try {
            // Credential lookup happens before the URL is parsed: SQLException gives { 3, 7 } and
            // CredentialException gives { 3, 1 }.
            storageHostCred = commandManager.getCredentialReference(
                    "storageReposHostCred", target);
            rueiUrl = null;
        } catch (SQLException e) {
            m_log.severe("GetRueiConf", e);
            AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());
            return new int[] { 3, 7 };
        } catch (CredentialException e) {
            m_log.warning("GetRueiConf", e);
            AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());
            return new int[] { 3, 1 };
        }

        try {
            rueiUrl = new URL(rueiUrlStr);
        } catch (MalformedURLException e) {
            m_log.warning("GetRueiConf", e);
            AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());
            return new int[] { 3, 2 };
        }

        // Escaped pipe split, so "Shop|Bank" gives two applications and therefore two files per
        // rule command.
        String[] appNames = applicationNamesStr.split("\\|");

        AsReplayApp am = null;
        try {
            am = AsreplayAppModule.create();
            ASReplayWorkloadVORow workload = am
                    .findWorkloadByName(workloadName);
            // Returning here skips commit and rollback, but the finally block still releases the
            // module.
            if (workload == null) {
                AsreplayCommandUtil.writeErrorMsg(commandManager,
                        "Cannot find workload " + workloadName);
                return new int[] { 3, 2 };
            }

            StorageEntity rootEntity = workload.getStorage();

            // Files land under raw_web_tier_workload/ruei_config of the workload's storage root,
            // while GetRueiData writes to a ruei_data entity under the same raw_web_tier_workload.
            StorageEntity webCaptureEntity = AsreplayAppModule.getSubEntity(am,rootEntity,"raw_web_tier_workload");
            StorageEntity rueiConfigEntity = AsreplayAppModule.getSubEntity(am,webCaptureEntity,"ruei_config");
            
            RUEIGateway rueiGateway = new RUEIGateway(rueiUrl, rueiUser,
                    rueiPassword);
            if (!SSL_cert_validate) {
                rueiGateway.setNonValidating();	
            }

            // The version file is written before any rule file; an IOException here or in any
            // later call stops the remaining downloads and leads to rollback.
            getRueiVersion(rueiGateway, rueiConfigEntity, storageHostCred,
                    rueiCharset, debugRueiCommands, commandManager);

            // Each call writes <app>_<outputFileName> for every application, so with two
            // applications the five calls produce ten files, e.g. Shop_get_xpath.out.
            getRueiRules("get_conscan_req", "get_conscan_req.out", rueiGateway,
                    appNames, rueiConfigEntity, storageHostCred,
                    debugRueiCommands, commandManager);
            getRueiRules("get_conscan_rep", "get_conscan_rep.out", rueiGateway,
                    appNames, rueiConfigEntity, storageHostCred,
                    debugRueiCommands, commandManager);
            getRueiRules("get_xpath", "get_xpath.out", rueiGateway, appNames,
                    rueiConfigEntity, storageHostCred, debugRueiCommands,
                    commandManager);
            getRueiRules("get_headers", "get_headers.out", rueiGateway,
                    appNames, rueiConfigEntity, storageHostCred,
                    debugRueiCommands, commandManager);
            getRueiRules("get_error_catalog", "get_error_catalog.out",
                    rueiGateway, appNames, rueiConfigEntity, storageHostCred,
                    debugRueiCommands, commandManager);
            
            // Reached only after all files were saved without an exception.
            am.getTransaction().commit();
        } catch (ProtocolNotSuppException e) {
        	// An unsupported protocol is reported as { 3, 2 }, the same code as a malformed URL,
        	// while other I/O failures give { 3, 6 }.
        	am.getTransaction().rollback();
            m_log.warning("GetRueiConf", e);
            AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());
            return new int[] { 3, 2 };
        } catch (IOException e) {
        	am.getTransaction().rollback();
            m_log.warning("GetRueiConf", e);
            AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());
            return new int[] { 3, 6 };
        } finally {
            AsreplayAppModule.release(am);
        }

        return new int[] { 5, 0 };
    }

    /**
     * For each application, takes the stream returned by getConscanRules for the given command,
     * copies it into a new storage file and saves it with the credential; the stream is closed in
     * finally even when the copy or save fails. Applications are handled in order, so a failure
     * leaves earlier applications' files created and later ones not attempted.
     */
    private void getRueiRules(String RUEICmd, String outputFileName,
            RUEIGateway rueiGateway, String[] appNames,
            StorageEntity rueiConfigEntity, EMCredentialReference storageHostCred,
            boolean debugRueiCommands, CommandManager commandManager) throws IOException {
        for (String app : appNames) {
            InputStream conscanRules = rueiGateway.getConscanRules(app, RUEICmd, debugRueiCommands, commandManager);
            try {
            byte[] buf = new byte[50000];
            int read = 0;
            StorageStream file = rueiConfigEntity.createFile(app + "_" + outputFileName);
            // read starts at 0, so the loop runs at least once; InputStream.read returns -1 at end
            // of stream, which ends the loop without writing, and any other count is written from
            // the start of the 50000-byte buffer.
            while (read >= 0) {
                read = conscanRules.read(buf);
                if (read != -1) {
                    file.writeBytes(buf, 0, read);
                }
            }
            rueiConfigEntity.saveAndCloseFile(file, storageHostCred);
            } finally {
                conscanRules.close();
            }
        }
    }

    /**
     * Encodes the version string with rueiCharset; an unknown charset name raises
     * UnsupportedEncodingException, an IOException, which executeCommand reports as { 3, 6 }.
     */
    private void getRueiVersion(RUEIGateway rueiGateway,
            StorageEntity rueiConfigEntity, EMCredentialReference storageHostCred,
            String rueiCharset, boolean debugRueiCommands,
            CommandManager commandManager) throws IOException {
        String rueiVersion = rueiGateway.getRUEIVersion(debugRueiCommands, commandManager);
        byte[] buf = rueiVersion.getBytes(rueiCharset);
        StorageStream file = rueiConfigEntity.createFile("RUEI_version.txt");
        file.writeBytes(buf);
        rueiConfigEntity.saveAndCloseFile(file, storageHostCred);
    }
}
