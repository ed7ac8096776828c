/*
 * Long-running job command that downloads RUEI data for the window from startTime to startTime +
 * duration into the ruei_data entity under raw_web_tier_workload of a named workload. Inputs are
 * checked in a fixed order: storage host credential, then the two numbers, then the URL, then the
 * workload. Each of these failures returns a { 3, x } result before any download. RUEIDownloader
 * does the capture; its visited state is restored from the workload properties "visited" and
 * "visited_files" before capture and written back after it, together with end_time_in_seconds. The
 * workload transaction is committed only at the end.
 */
package oracle.sysman.as.asreplay.pojo.ruei;

import HTTPClient.ProtocolNotSuppException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;

import oracle.sysman.as.asreplay.model.am.common.AsReplayApp;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.as.asreplay.pojo.AsreplayAppModule;
import oracle.sysman.as.asreplay.pojo.AsreplayCommandUtil;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.PropertyValue;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.StorageEntity;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.logging.Logger;

public class GetRueiData implements CommandExecutor, LongRunningCommand{
    private static Logger m_log = Logger.getLogger(GetRueiData.class);

    public GetRueiData() {
    }

    // Results are { status, reason code }.
    @SuppressWarnings("unchecked")
    public int[] executeCommand(String job_type, HashMap params, CommandManager commandManager) {
        String ruei_url_str = (String)params.get("rueiUrl");
        String ruei_user = (String)params.get("rueiUser");
        String ruei_pass = (String)params.get("rueiPassword");
        String app_names_str = (String)params.get("applicationNames");
        String rueiCharset = (String)params.get("rueiCharset");
        // Lower-cased with Locale.US so any casing of "true" enables debugging; a missing entry
        // throws NullPointerException here.
        boolean debugRueiCommands = "true".equals(((String)params.get("debugRueiCommands")).toLowerCase(Locale.US));
        
        String workloadName = (String)params.get("workloadName");
        // Always true here and handed to RUEIDownloader; unlike the sibling commands, no field
        // controls it.
        boolean SSL_cert_validate = true;

        // These initial values are never used, because a parse failure returns before the
        // downloader is built.
        long start_time = 0, duration = 0;
        URL ruei_url = null;

        String targetName = (String) params.get("targetName");
        String targetType = (String) params.get("targetType");
   
        Target target = new JobTarget(targetName, targetType);

        EMCredentialReference storageHostCred = null;
        try {
            // Credential lookup comes first: SQLException gives { 3, 7 } and CredentialException
            // gives { 3, 1 }.
            storageHostCred = commandManager.getCredentialReference("storageReposHostCred",target);
        } catch (SQLException e) {
            m_log.warning("GetRueiData", e);
            AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());
            return new int[] { 3, 7 };
        } catch (CredentialException e){
            m_log.warning("GetRueiData", e);
            AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());
            return new int[] { 3, 1 };
        }

        try{
            // Long.parseLong also throws NumberFormatException for null, so a missing startTime or
            // duration ends with { 3, 2 } as well.
            start_time = Long.parseLong((String)params.get("startTime"));
            duration = Long.parseLong((String)params.get("duration"));
        }catch(NumberFormatException e){
            m_log.warning("GetRueiData", e);
            AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());
            return new int[] { 3, 2 };
        }

        try{
            ruei_url = new URL(ruei_url_str);
        }catch(MalformedURLException e){
            m_log.warning("GetRueiData", e);
            AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());
            return new int[] { 3, 2 };
        }

        // Escaped pipe split; "A|B" gives two application names for the downloader.
        String[] app_names = app_names_str.split("\\|");

        AsReplayApp am = null;
        try{
            am = AsreplayAppModule.create();

            ASReplayWorkloadVORow workload = am.findWorkloadByName(workloadName);
            // Returning here skips commit and rollback, but the finally block still releases the
            // module.
            if( workload == null ) {
                AsreplayCommandUtil.writeErrorMsg(commandManager, "Cannot find workload " + workloadName);
                return new int[] { 3, 2 };            	
            }
            
            StorageEntity rootEntity = workload.getStorage();

            StorageEntity webCaptureEntity = AsreplayAppModule.getSubEntity(am,rootEntity,"raw_web_tier_workload");
            StorageEntity rueiDataEntity = AsreplayAppModule.getSubEntity(am,webCaptureEntity,"ruei_data");
            
            RUEIDownloader ruei_downloader = new RUEIDownloader(ruei_url, ruei_user, ruei_pass, start_time, duration, 
            										app_names, rueiDataEntity, storageHostCred, SSL_cert_validate);

            // State stored by an earlier run on the same workload is loaded before capture; when
            // the property is absent, as on a first run, the downloader keeps the state it was
            // constructed with.
            PropertyValue v = workload.getPropertyValue("visited");
            if (v != null){
            	ruei_downloader.deserializeVisited(v.getByteArray());	
            }
            
            PropertyValue visitedF = workload.getPropertyValue("visited_files");
            if (visitedF != null){
            	ruei_downloader.deserializeVisitedHistory(visitedF.getByteArray());
            }
            
            // From here on, failures roll back and return { 4, x }: ProtocolNotSuppException gives
            // { 4, 2 }, RUEIBrokenCaptureException { 4, 5 } and SQLException { 4, 7 }.
            ruei_downloader.capture(rueiCharset, debugRueiCommands, commandManager);
            // A serialization IOException is only logged, so that property is not updated, yet the
            // command still commits and returns { 5, 0 }.
            try{
            	v = new PropertyValue(ruei_downloader.serializeVisited());
            	workload.addProperty("visited", v,false);
            }catch(IOException e){
            	m_log.warning("GetRueiData", e);
            }

            try{    
            	visitedF = new PropertyValue(ruei_downloader.serializeVisitedHistory());
            	workload.addProperty("visited_files", visitedF,false);
            }catch(IOException e){
            	m_log.warning("GetRueiData", e);
            }                        
            
            // Records where this window ends; startTime 1000 and duration 600 give 1600, stored as
            // an oracle.jbo.domain.Number.
            long lastEndTimeInSecs = start_time + duration;
            PropertyValue lastEndTimeInSecsPV = new PropertyValue(new oracle.jbo.domain.Number(lastEndTimeInSecs));
            workload.addProperty("end_time_in_seconds", lastEndTimeInSecsPV, false);
            
            am.getTransaction().commit();
        }
        catch(ProtocolNotSuppException e){
        	am.getTransaction().rollback();
            m_log.warning("GetRueiData", e);
            AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());
            return new int[] { 4, 2 };
        }
        catch(RUEIExceptions.RUEIBrokenCaptureException e){
        	am.getTransaction().rollback();
            m_log.warning("GetRueiData", e);
            AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());
            return new int[] { 4, 5 };
        }
        catch (SQLException e) {
        	am.getTransaction().rollback();
            m_log.warning("GetRueiData", e);
            AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());
            return new int[] { 4, 7 };
        } 
        finally {
            // Runs on every exit, including the early return for a missing workload.
            AsreplayAppModule.release(am);
        }

        return new int[]{ 5, 0 };
    }
}
