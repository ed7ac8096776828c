package oracle.sysman.db.dbmachine.ui.vmProvision;
import java.util.ArrayList;
import java.util.List;
import oracle.sysman.emInternalSDK.db.dbprov.security.beans.DbUserAccountBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.ValidateProvisioningData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.xa.provisioning.Util;

/**
 * Wizard-train view bean for VM provisioning. It copies choices made in the train pages (held in
 * vmCommonConfig, vmList and selectedServers) into the variables of a provisioning procedure's
 * ConfigData before submission.
 */
public class VmProvisionTrainBean extends AbstractTrainViewBean implements ValidateProvisioningData {
    private VmCommonConfig vmCommonConfig = new VmCommonConfig();
    private ArrayList<VirtualMachine> vmList; 
    private List<Server> selectedServers;

    /**
     * Writes every database-creation variable. Each getVar result is dereferenced directly, so the
     * procedure configuration must define every variable named here. A missing name fails with a
     * NullPointerException instead of being skipped. The pcm argument is not read here.
     */
    private void setStartdbConfigData(ProcedureConfigurationManager pcm, ConfigData configData)
            throws LockedVariableException, ProcedureException {
        
        Variable<ScalarValue> createInitialDbVar = configData.getVar("createInitialDatabase");
        ScalarValue createInitialDbvarVar = (ScalarValue) createInitialDbVar.getValue();
        // booleanValue() unboxes the flag, so a null IsSelectedInitialDb throws instead of
        // defaulting to false. The variable receives the text "true" or "false".
        createInitialDbvarVar.setActualValue(Boolean.toString(vmCommonConfig.getInitialDbInputBean().getIsSelectedInitialDb().booleanValue()));

        Variable<ScalarValue> flashRecAreaSizeVar = configData.getVar("FLASH_REC_AREA_SIZE");
        ScalarValue flashRecAreaSizevarVar = (ScalarValue) flashRecAreaSizeVar.getValue();
        flashRecAreaSizevarVar.setActualValue("3096");

        Variable<ScalarValue> dbtypeVar = configData.getVar("DATABASE_TYPE");
        ScalarValue dbtypevVar = (ScalarValue) dbtypeVar.getValue();
        dbtypevVar.setActualValue("dbTypeRAC");
        
        Variable<ScalarValue> dbnameVar = configData.getVar("COMMON_GLOBAL_DB_NAME");
        ScalarValue dbnamevVar = (ScalarValue) dbnameVar.getValue();
        dbnamevVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getGlbName());
        
        Variable<ScalarValue> sidVar = configData.getVar("COMMON_DB_SID");
        ScalarValue sidvVar = (ScalarValue) sidVar.getValue();
        sidvVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getSid());

        Variable<ScalarValue> cdbVar = configData.getVar("DB_CONSOLIDATE");
        ScalarValue cdbvVar = (ScalarValue) cdbVar.getValue();
        // The consolidation flag uses "Y"/"N" rather than the "true"/"false" form used for
        // createInitialDatabase. Each variable keeps the spelling its consumer expects.
        cdbvVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getIsdbversionabove21().booleanValue() ? "Y" : "N");
        
        // The pluggable-database variables are written only when the version flag is set.
        // Otherwise they keep whatever value the configuration already held.
        if (vmCommonConfig.getInitialDbInputBean().getIsdbversionabove21()){
            Variable<ScalarValue> emppdbVar = configData.getVar("IS_CREATE_DEFAULT_PDBS");
            ScalarValue emppdbvVar = (ScalarValue) emppdbVar.getValue();
            emppdbvVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getCdbdefboolval().booleanValue() ? "Y" : "N");
            
            
            // The PDB prefix and count are set only when default PDBs are requested. This matches
            // the "Y" just written to IS_CREATE_DEFAULT_PDBS.
            if (vmCommonConfig.getInitialDbInputBean().getCdbdefboolval()){
                Variable<ScalarValue> pdbVar = configData.getVar("COMMON_PDB_NAME_PREFIX");
                ScalarValue pdbvVar = (ScalarValue) pdbVar.getValue();
                pdbvVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getPdbname());
                
                Variable<ScalarValue> numpdbVar = configData.getVar("NO_OF_PDBS");
                ScalarValue numpdbvVar = (ScalarValue) numpdbVar.getValue();
                // getTotalpdbs() is passed straight to setActualValue with no conversion, as is
                // getPdbname().
                numpdbvVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getTotalpdbs());
            }
            
            Variable<ScalarValue> pdbadminVar = configData.getVar("PDB_ADMIN_USERNAME");
            ScalarValue pdbadminvVar = (ScalarValue) pdbadminVar.getValue();
            // The PDB admin user name is fixed here, while its password comes from the
            // pdbAdminUserId account in the loop below.
            pdbadminvVar.setActualValue("PDBADMIN");
        }
        
        // Both branches write the same variable, so DB_ADMIN_PASSWORD_SAME is always set to "Y" or
        // "N".
        if (vmCommonConfig.getInitialDbInputBean().getDbCredBean().isUseSamePassword()) {
            Variable<ScalarValue> asmPasswdAdmCredsVar = configData.getVar("DB_ADMIN_PASSWORD_SAME");
            ScalarValue asmPasswdAdmCredsvVar = (ScalarValue) asmPasswdAdmCredsVar.getValue();
            asmPasswdAdmCredsvVar.setActualValue("Y");
        }
        else {
            Variable<ScalarValue> asmPasswdAdmCredsVar = configData.getVar("DB_ADMIN_PASSWORD_SAME");
            ScalarValue asmPasswdAdmCredsvVar = (ScalarValue) asmPasswdAdmCredsVar.getValue();
            asmPasswdAdmCredsvVar.setActualValue("N");
        }
        
        Variable<ScalarValue> blocksizeVar = configData.getVar("BLOCK_SIZE");
        ScalarValue blocksizevVar = (ScalarValue) blocksizeVar.getValue();
        blocksizevVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getBlocksize());
        
        
        // Only memType 1 maps to ASMM. Any other value, including unexpected ones, falls through
        // to AMM.
        if (vmCommonConfig.getInitialDbInputBean().getMemType()==1)
        {
            Variable<ScalarValue> memtypeVar = configData.getVar("MEMORY_MANAGEMENT_TYPE");
            ScalarValue memtypevVar = (ScalarValue) memtypeVar.getValue();
            memtypevVar.setActualValue("ASMM");
        }
        else
        {
            Variable<ScalarValue> memtypeVar = configData.getVar("MEMORY_MANAGEMENT_TYPE");
            ScalarValue memtypevVar = (ScalarValue) memtypeVar.getValue();
            memtypevVar.setActualValue("AMM");    
        }
        
        // getIsSelectedSpecifyMemSet() is auto-unboxed, so a null Boolean here throws a
        // NullPointerException.
        if (vmCommonConfig.getInitialDbInputBean().getIsSelectedSpecifyMemSet())
        {
            Variable<ScalarValue> memtypeVar = configData.getVar("MEM_MGMT_TYPICAL");
            ScalarValue memtypevVar = (ScalarValue) memtypeVar.getValue();
            memtypevVar.setActualValue("Y");    
        }
        else
        {
            Variable<ScalarValue> memtypeVar = configData.getVar("MEM_MGMT_TYPICAL");
            ScalarValue memtypevVar = (ScalarValue) memtypeVar.getValue();
            memtypevVar.setActualValue("N");    
        }
        
        Variable<ScalarValue> mempercentVar = configData.getVar("MEMORY_PERCENT");
        ScalarValue mempercentvVar = (ScalarValue) mempercentVar.getValue();
        mempercentvVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getPercentMemAllocation());
        
        Variable<ScalarValue> totalHostMemoryVar = configData.getVar("TOTAL_HOST_MEMORY");
        ScalarValue totalHostMemoryvVar = (ScalarValue) totalHostMemoryVar.getValue();
        // TOTAL_HOST_MEMORY is the one memory field stored from an int, so it is converted with
        // Integer.toString. The other memory fields are passed through as returned.
        totalHostMemoryvVar.setActualValue(Integer.toString(vmCommonConfig.getInitialDbInputBean().getTotalHostMemory()));
       
        
        Variable<ScalarValue> totalMemoryVar = configData.getVar("TOTAL_MEMORY");
        ScalarValue totalMemoryvVar = (ScalarValue) totalMemoryVar.getValue();
        totalMemoryvVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getTotalMemory());
        
        Variable<ScalarValue> pgaMemoryVar = configData.getVar("PGA_MEMORY");
        ScalarValue pgaMemoryvVar = (ScalarValue) pgaMemoryVar.getValue();
        pgaMemoryvVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getPgaMemory());
        
        Variable<ScalarValue> totalSGAMemoryVar = configData.getVar("SGA_MEMORY");
        ScalarValue totalSGAMemoryvVar = (ScalarValue) totalSGAMemoryVar.getValue();
        totalSGAMemoryvVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getTotalSGAMemory());
        
        Variable<ScalarValue> processesVar = configData.getVar("PROCESSES");
        ScalarValue processesvVar = (ScalarValue) processesVar.getValue();
        processesvVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getProcesses());
        
        Variable<ScalarValue> defNCharsetDescVar = configData.getVar("NATIONAL_CHARSET");
        ScalarValue defNCharsetDescvVar = (ScalarValue) defNCharsetDescVar.getValue();
        defNCharsetDescvVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getDefNCharsetDesc());
        
        Variable<ScalarValue> dbCharacterSetVar = configData.getVar("DATABASE_CHARSET");
        ScalarValue dbCharacterSetvVar = (ScalarValue) dbCharacterSetVar.getValue();
        dbCharacterSetvVar.setActualValue(vmCommonConfig.getInitialDbInputBean().getDbCharacterSet());
        

       
        // Passwords are mapped by account id. Ids other than the four cases are ignored. If an id
        // appears twice, the later account overwrites the earlier value. A case with no matching
        // account leaves that password variable unchanged.
        for (DbUserAccountBean userDetails: vmCommonConfig.getInitialDbInputBean().getDbCredBean().getUserAccounts()) {
            switch(userDetails.getId()) {
            case "sysUserId":
                Variable<ScalarValue> syspassWordVar = configData.getVar("COMMON_DB_SYS_PASSWORD");
                ScalarValue syspassWordvVar = (ScalarValue) syspassWordVar.getValue();
                syspassWordvVar.setActualValue(userDetails.getPassword());
                
                break;
            case "systemUserId":
                Variable<ScalarValue> systempassWordVar = configData.getVar("COMMON_DB_SYSTEM_PASSWORD");
                ScalarValue systempassWordvVar = (ScalarValue) systempassWordVar.getValue();
                systempassWordvVar.setActualValue(userDetails.getPassword());
                 
                break;
            case "pdbAdminUserId":
                Variable<ScalarValue> pdbAdminPwdVar = configData.getVar("PDB_ADMIN_PASSWORD");
                ScalarValue pdbAdminPwdValue = (ScalarValue) pdbAdminPwdVar.getValue();
                pdbAdminPwdValue.setActualValue(userDetails.getPassword());
                
                break;
            // Only the monitoring account also supplies its user name. The other accounts
            // contribute only a password.
            case "tgtMonUserId":
                Variable<ScalarValue> dbsnmppassWordVar = configData.getVar("COMMON_DB_MON_PASSWORD");
                ScalarValue dbsnmppassWordValue = (ScalarValue) dbsnmppassWordVar.getValue();
                dbsnmppassWordValue.setActualValue(userDetails.getPassword());
                
                Variable<ScalarValue> dbsnmpUserVar = configData.getVar("COMMON_DB_MON_USERNAME");
                ScalarValue dbsnmpUserVal = (ScalarValue) dbsnmpUserVar.getValue();
                dbsnmpUserVal.setActualValue(userDetails.getUserName());
                break;
            }
        }
        
        String templateName = "General_Purpose.dbc";
        // "1" selects the data-warehouse template. Any other value, null included, keeps
        // General_Purpose.dbc. The constant-first equals avoids a null dereference.
        if ("1".equals(vmCommonConfig.getInitialDbInputBean().getSelectedDatabaseType()))
        {
            templateName = "Data_Warehouse.dbc";
        }
        Variable<ScalarValue> dbTemplateVar = configData.getVar("DB_TEMPLATE");
        ScalarValue dbTemplateValue = (ScalarValue) dbTemplateVar.getValue();
        dbTemplateValue.setActualValue(templateName);

        Variable<ScalarValue> dbTemplateInSwlibVar = configData.getVar("DB_TEMPLATE_IN_SWLIB");
        ScalarValue dbTemplateInSwlibValue = (ScalarValue) dbTemplateInSwlibVar.getValue();
        // "N" marks the template as coming from the DB_TEMPLATE_STAGE directory set below rather
        // than from the software library.
        dbTemplateInSwlibValue.setActualValue("N");
        
        // This falls back to /tmp/ when no VMs are listed. Otherwise it uses the work directory
        // derived from the first VM's admin name. A trailing "/" is appended so the value can
        // prefix a file name. vmList must be non-null here, or size() throws.
        String workDir = "/tmp/";
        if (vmList.size() > 0 ) {
            workDir = Util.getWorkDirLocation(vmList.get(0).getAdminName()) + "/";
        }
        
        Variable<ScalarValue> dbTemplateStageVar = configData.getVar("DB_TEMPLATE_STAGE");
        ScalarValue dbTemplateStageValue = (ScalarValue) dbTemplateStageVar.getValue();
        dbTemplateStageValue.setActualValue(workDir);
        
        Variable<ScalarValue> dbStorageTypeVar = configData.getVar("DB_STORAGE_TYPE");
        ScalarValue dbStorageTypeValue = (ScalarValue) dbStorageTypeVar.getValue();
        // The storage, cluster, RAC and OMF settings below are fixed. They are not taken from user
        // input.
        dbStorageTypeValue.setActualValue("ASM");
        
        Variable<ScalarValue> dbStorageInstalledVar = configData.getVar("DB_SOFTWARE_INSTALLED");
        ScalarValue dbStorageInstalledValue = (ScalarValue) dbStorageInstalledVar.getValue();
        dbStorageInstalledValue.setActualValue("Y");
        
        Variable<ScalarValue> hostTargetVar = configData.getVar("HOST_TARGET_TYPE");
        ScalarValue hostTargetValue = (ScalarValue) hostTargetVar.getValue();
        hostTargetValue.setActualValue("Cluster");
        
        
        Variable<ScalarValue> useOMFVar = configData.getVar("USE_OMF");
        ScalarValue useOMFValue = (ScalarValue) useOMFVar.getValue();
        useOMFValue.setActualValue("Y");
        
        Variable<ScalarValue> racConfigTypeVar = configData.getVar("RAC_CONFIG_TYPE");
        ScalarValue racConfigTypeValue = (ScalarValue) racConfigTypeVar.getValue();
        racConfigTypeValue.setActualValue("adminManaged");
        
        Variable<ScalarValue> fileLocSameasTemplateVar = configData.getVar("FILE_LOC_SAME_AS_TEMPLATE");
        ScalarValue fileLocSameasTemplateValue = (ScalarValue) fileLocSameasTemplateVar.getValue();
        fileLocSameasTemplateValue.setActualValue("N");
        
        Variable<ScalarValue> emBeddedVar = configData.getVar("EMBEDDED_MODE");
        ScalarValue emBededValue = (ScalarValue) emBeddedVar.getValue();
        emBededValue.setActualValue("N");
        
        Variable<ScalarValue> recStorageTypeVar = configData.getVar("REC_STORAGE_TYPE_SAME_AS_DB_FILES");
        ScalarValue recStorageValue = (ScalarValue) recStorageTypeVar.getValue();
        recStorageValue.setActualValue("Y");

        Variable<ScalarValue> archiveLogVar = configData.getVar("ARCHIVE_LOG_MODE");
        ScalarValue archiveLogValue = (ScalarValue) archiveLogVar.getValue();
        archiveLogValue.setActualValue("N");
    }
    
    /**
     * Writes the job-level provisioning variables. The work directory is derived the same way as
     * in setStartdbConfigData, so both procedures stage in one place. Both vmList and
     * selectedServers must be non-null.
     */
    private void setProvisionConfigData(ProcedureConfigurationManager pcm, ConfigData configData)
            throws LockedVariableException, ProcedureException {
        
        String workDir = "/tmp/";
        if (vmList.size() > 0 ) {
            workDir = Util.getWorkDirLocation(vmList.get(0).getAdminName()) + "/";
        }
       
        Variable<ScalarValue> workLocVar = configData.getVar("workLoc");
        ScalarValue sWorkLoc = (ScalarValue) workLocVar.getValue();
        sWorkLoc.setActualValue(workDir);
        
        Variable<ScalarValue> serverNumVar = configData.getVar("NUM_OF_SERVERS");
        ScalarValue sNumServer = (ScalarValue) serverNumVar.getValue();
        // The server count is the size of the selected list. An empty selection writes "0" rather
        // than failing.
        sNumServer.setActualValue(Integer.toString(selectedServers.size()));
        
        Variable<ScalarValue> connModeVar = configData.getVar("CONNECTION_MODE");
        ScalarValue connModeValue = (ScalarValue) connModeVar.getValue();
        connModeValue.setActualValue("CONN_MODE_SHARED");
        
        Variable<ScalarValue> configModeVar = configData.getVar("CONFIGURE_MODE");
        ScalarValue configModeValue = (ScalarValue) configModeVar.getValue();
        configModeValue.setActualValue("CONFIGURE_BOTH");
        
        Variable<ScalarValue> jobPrereqVar = configData.getVar("JOB_NEED_PREREQ");
        ScalarValue jobPrereqValue = (ScalarValue) jobPrereqVar.getValue();
        jobPrereqValue.setActualValue("Y");
        
        Variable<ScalarValue> jobConfigVar = configData.getVar("JOB_NEED_CONFIG_OPS");
        ScalarValue jobConfigValue = (ScalarValue) jobConfigVar.getValue();
        jobConfigValue.setActualValue("Y");
   
    }

}
