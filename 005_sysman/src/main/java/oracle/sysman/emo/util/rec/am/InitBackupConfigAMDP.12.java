package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;

public class InitBackupConfigAMDP extends BrBaseDP implements Function
{
    // Job Writer
    JobOutputWriter writer;


    private enum PROTOCOL{ TCPS,TCP };

    private void setTrustedCert(Target dbTargetItem, String protocol,String baseCredGuid, boolean isAsync, List<String> jobOutputs)
            throws LockedVariableException, EMCredentialException, SQLException, ProcedureException
    {

        // Only the TCPS protocol needs the base credential GUID; TCP or null leaves
        // BASE_RCVCRED_GUID unset.
        if(protocol != null && PROTOCOL.TCPS.toString().equals(protocol)) {
            this.setTargetScalarValue(dbTargetItem, "BASE_RCVCRED_GUID", baseCredGuid, isAsync, jobOutputs);
        }
    }



    private void setRedoProperties(Target dbTargetItem, HaDBTargetItem haDBTargetItem, EMCredentialReference dbCredRef, EMCredentialReference vpcUserCredRef,  boolean isAlternateRaConf,  Connection repConn, ExecutionData ed, boolean isAsync, List<String> jobOutputs)
            throws LockedVariableException, EMCredentialException, SQLException, ProcedureException
    {

        long startTime = System.currentTimeMillis();

        // In async mode messages are collected in jobOutputs for the caller to emit; otherwise
        // they go straight to the job log through writer, which must then be non-null.
        if (isAsync){
            jobOutputs.add("\n" + "---Computing and setting REDO properties ---");
            jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("START_TIME"), formatStartTime(startTime)) +"\n");
        }else{
            writer.writeDebugMsgToJobLog("\n" + "---Computing and setting REDO properties---");
            writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("START_TIME"), formatStartTime(startTime))+"\n");
        }

        // Step- DO_SEND_REDO
        this.setTargetScalarValue(dbTargetItem, "DO_SEND_REDO", haDBTargetItem.getDoSendRedo(), isAsync, jobOutputs);

        // Any value other than a case-insensitive "true", including null, takes the else branch
        // and forces SET_REDO_TRANSPORT_USER to false.
        if("true".equalsIgnoreCase(haDBTargetItem.getDoSendRedo())){

            // A true result means an archivelog deletion policy already exists, so the code must
            // not overwrite it.
            boolean dontConfigAdp = this.getArchivelogDeletionPolicy(haDBTargetItem.getArchivePolicy(), isAsync, jobOutputs);
            if(!dontConfigAdp){
                //User hasnt configured ADP So configure with TO ALL STANDBY
                this.setTargetScalarValue(dbTargetItem, "DO_CONFIGURE_ADP", "true", isAsync, jobOutputs);
                // The policy keeps archived logs until they have been shipped to every standby, so
                // redo sent to the RA is not deleted first.
                this.setTargetScalarValue(dbTargetItem, "RMAN_PERL_SCRIPT_CONFIGURE_ADP", "CONFIGURE ARCHIVELOG DELETION POLICY TO SHIPPED TO ALL STANDBY;", isAsync, jobOutputs);

            }

            // Step - REDO_TRANSPORT_USER / SET_REDO_TRANSPORT_USER
            boolean setRedoTransportUser = this.setRedoTransportUser(haDBTargetItem.getRedoTransportUser(), ConfigUtil.getDBUsername(vpcUserCredRef));
            // Not set when the target is marked as not to be configured for RA backup and redo
            boolean isBeingConfigured = true;
            if(!checkEmpty(this.getTargetScalarValue(dbTargetItem, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO"))){
                // Only a case-insensitive "true" disables configuration; any other non-empty value
                // leaves isBeingConfigured true.
                isBeingConfigured = !this.getTargetScalarValue(dbTargetItem, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO").equalsIgnoreCase("true");
            }
            // The transport user is set only when redo is sent, setRedoTransportUser agrees, and
            // the target is not excluded from RA backup and redo configuration.
            this.setTargetScalarValue(dbTargetItem, "SET_REDO_TRANSPORT_USER", Boolean.toString(setRedoTransportUser&&isBeingConfigured), isAsync, jobOutputs);

        }else{
            //if redo turned off set it to false
            this.setTargetScalarValue(dbTargetItem, "SET_REDO_TRANSPORT_USER", "false", isAsync, jobOutputs);

        }

        // Step - RTU_PASSWORD
        if(!RecUtils.isNullOrEmpty(haDBTargetItem.getRtuPwd())){
            // Set only when a password is supplied; an empty or null value leaves any existing
            // RTU_PASSWORD untouched.
            this.setTargetScalarValue(dbTargetItem, "RTU_PASSWORD", haDBTargetItem.getRtuPwd(), isAsync, jobOutputs);
        }


        // Step - REDO source targetname and type a and xptmode
        if (!RecUtils.isNullOrEmpty(haDBTargetItem.getRedoSourceTargetName())){
            this.setTargetScalarValue(dbTargetItem, "REDO_SOURCE_TARGET_NAME", haDBTargetItem.getRedoSourceTargetName(), isAsync, jobOutputs);
        }

        if (!RecUtils.isNullOrEmpty(haDBTargetItem.getRedoSourceTargetType())){
            this.setTargetScalarValue(dbTargetItem, "REDO_SOURCE_TARGET_TYPE", haDBTargetItem.getRedoSourceTargetType(), isAsync, jobOutputs);
        }

        if (!RecUtils.isNullOrEmpty(haDBTargetItem.getRedoSourceXptMode())){
            this.setTargetScalarValue(dbTargetItem, "REDO_SOURCE_XPTMODE", haDBTargetItem.getRedoSourceXptMode(), isAsync, jobOutputs);
        }

        // Step -  REDO_ROUTE
        if (!RecUtils.isNullOrEmpty(haDBTargetItem.getRedoRoute())){
            this.setTargetScalarValue(dbTargetItem, "REDO_ROUTE", haDBTargetItem.getRedoRoute(), isAsync, jobOutputs);
        }

        // Step - MAX_FAILURES
        if (!RecUtils.isNullOrEmpty(haDBTargetItem.getMaxFailure())){
            // An explicit MAX_FAILURES value from the item wins over both defaults below and is
            // set on the database target, not on the RA targets.
            this.setTargetScalarValue(dbTargetItem, "MAX_FAILURES", haDBTargetItem.getMaxFailure(), isAsync, jobOutputs);
        }
        else if(isAlternateRaConf){
            // Alternate RA configuration: the property named by getAmdbTargetListName must hold at
            // least two targets, or get(1) throws IndexOutOfBoundsException; a missing property
            // gives a NullPointerException.
            TargetList raTargetList = (TargetList)dbTargetItem.getProperty(haDBTargetItem.getAmdbTargetListName());
            // Position matters: index 0 is treated as the preferred RA and index 1 as the
            // alternate, so reordering the list swaps which one gets MAX_FAILURES 1.
            Target preferredRA = (Target)raTargetList.getValues().get(0);
            Target alternateRA = (Target)raTargetList.getValues().get(1);

            //primary RA.MAX_FAILURES=1
            this.setTargetScalarValue(preferredRA, "MAX_FAILURES", "1", isAsync, jobOutputs);
            //alternate RA.MAX_FAILURES=0
            this.setTargetScalarValue(alternateRA, "MAX_FAILURES", "0", isAsync, jobOutputs);
        }else{
            // Default when there is no explicit value and no alternate RA: one failure allowed on
            // the database target.
            this.setTargetScalarValue(dbTargetItem, "MAX_FAILURES", "1", isAsync, jobOutputs);
        }

        // The elapsed time is measured from startTime, taken before any property was set, so it
        // covers the whole method.
        if (isAsync){
            jobOutputs.add("\n" +MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), String.valueOf(getElapsedTime(startTime)) )+"\n");
        }else{
            writer.writeDebugMsgToJobLog("\n" +MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), String.valueOf(getElapsedTime(startTime)) )+"\n");
        }

    }


}
