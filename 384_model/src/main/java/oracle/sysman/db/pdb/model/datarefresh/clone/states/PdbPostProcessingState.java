/*
 * Collects the post-processing choices for a PDB clone: masking definition, pre- and post-creation
 * scripts, and an optional post-SQL script with its run-as user. loadDataFromProcedure reads the
 * source PDB and refresh mode from the runtime bean. When no refresh mode is set, it builds the
 * ScriptsBean that offers "sys" and the destination PDB admin as run-as users. saveStateData later
 * copies each non-empty choice back into the runtime bean as procedure variables and custom
 * attributes. The refreshable flag set during loading decides whether the post-SQL script is
 * written at all.
 */
package oracle.sysman.db.pdb.model.datarefresh.clone.states;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.config.model.common.ScriptsBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;

public class PdbPostProcessingState extends ProvisioningState {

    /**
     * Filled from SRC_PDB_TARGET by loadDataFromProcedure; it stays null if that lookup fails.
     */
    private String m_srcPdbName = null;
    private String m_maskingDefn = null;

    /**
     * Written to MASKING_DEFINITION_NAME only when it is non-empty.
     */
    private String m_selectedMaskingDefn = null;

    /**
     * Each script text is paired with its URN, and only the text decides whether the pair is
     * saved.
     */
    private String m_dbPreCreationScript    = null;
    private String m_dbPreCreationScriptUrn = null;

    private String m_dbPostCreationScript    = null;
    private String m_dbPostCreationScriptUrn = null;

    private ScriptsBean m_postSqlScriptBean = null;
    private EntitySelParam m_entitySelParam = null;

    /**
     * Set to true when REFRESH_MODE holds any non-empty value. It suppresses the post-SQL script
     * in both loading and saving.
     */
    private boolean m_refreshableClone = false;

    private static final Logger s_logger = Logger.getLogger(PdbPostProcessingState.class);

    public PdbPostProcessingState(String stateId, Locale locale) {
        super(stateId, locale);
    }

    @Override
    public ProvisioningValidator getValidator() {
        return null;
    }

    @Override
    public void saveStateData(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException,
            ProcedureVariableNotFoundException {
        // Null or empty selections skip the write, so the runtime bean is left as it was for that
        // variable.
        if (!DbProvCommonUtil.isNullOrEmpty(m_selectedMaskingDefn)) {
            runtimeBean.setStringValue("MASKING_DEFINITION_NAME", m_selectedMaskingDefn, false);
        }

        // The gate checks the script text, not the URN, so the URN is written as-is whenever text
        // is present.
        if (!DbProvCommonUtil.isNullOrEmpty(m_dbPreCreationScript)) {
            runtimeBean.setStringValue("CUSTOM_PRE_SCRIPTS_URN", m_dbPreCreationScriptUrn, false);
            runtimeBean.addCustomAttribute("PDB_CLONE_PRE_SCRIPT", m_dbPreCreationScript);
        }

        if (!DbProvCommonUtil.isNullOrEmpty(m_dbPostCreationScript)) {
            runtimeBean.setStringValue("CUSTOM_POST_SCRIPTS_URN", m_dbPostCreationScriptUrn, false);
            runtimeBean.addCustomAttribute("PDB_CLONE_POST_SCRIPT", m_dbPostCreationScript);
        }

        // Refreshable clones never get a post-SQL script, even if a ScriptsBean was set through
        // the setter.
        if (!m_refreshableClone) {
            if (m_postSqlScriptBean != null) {
                String postSqlUrn = m_postSqlScriptBean.getSelectedScript();
                String runAsUser = m_postSqlScriptBean.getRunAsUser();
                String runAsUserPwd = null;
                String pdbAdminUser = runtimeBean.getStringValue("DEST_PDB_ADMIN_NAME");

                // The "sys" password is read from the DBPassword attribute of the destination
                // CDB's credential, which is held in the PDB_CLONE_DEST_CDB custom attribute. A
                // credential failure becomes an IllegalStateException, so the save stops before
                // any post-SQL variable is written.
                if("sys".equals(runAsUser)){
                    ConsolidatedDB destCdb = (ConsolidatedDB) runtimeBean.getCustomAttribute("PDB_CLONE_DEST_CDB");
                    try {
                        char[] pwdArr = destCdb.getDbCredRef().getCredential().getAttributeValue("DBPassword");
                        runAsUserPwd = String.valueOf(pwdArr);
                    }
                    catch (EMCredentialException e) {
                        s_logger.severe("Error reading the sys user pwd from destination creds: " + e.getMessage(), e);
                        throw new IllegalStateException("Unable to read the sys user password from destination credentials", e);
                    }
                }
                else if(pdbAdminUser.equals(runAsUser)){
                    runAsUserPwd = runtimeBean.getStringValue("DEST_PDB_ADMIN_PWD");
                }

                // The URN, user and password are written together, whichever user branch ran
                // above.
                runtimeBean.setStringValue("POST_SQL_SCRIPT_URN", postSqlUrn, false);

                runtimeBean.setStringValue("RUN_AS_USER", runAsUser, false);
                runtimeBean.setStringValue("RUN_AS_USER_PWD", runAsUserPwd, false);
                // The display form of the script is kept apart from its URN so that later steps
                // can show it.
                runtimeBean.addCustomAttribute("PDB_CLONE_POST_SQL_SCRIPT",
                        m_postSqlScriptBean.getSelectedScriptForDisplay());
            }
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean) {
        // Stays null if either variable lookup fails, and the clone is then treated as
        // non-refreshable.
        String pdbRefreshMode = null;

        // Both reads share one try block, so if SRC_PDB_TARGET throws, REFRESH_MODE is not read.
        // The failure is only logged, never rethrown.
        try {
            m_srcPdbName = runtimeBean.getStringValue("SRC_PDB_TARGET");
            pdbRefreshMode = runtimeBean.getStringValue("REFRESH_MODE");
        }
        catch (ProcedureVariableNotFoundException e) {
            s_logger.severe("Error while fetching procedure variables: " + e.getMessage(), e);
        }

        if (!DbProvCommonUtil.isNullOrEmpty(pdbRefreshMode)) {
            // The flag is only ever set to true here, so a later load with an empty mode does not
            // clear it.
            m_refreshableClone = true;
        }

        if (!m_refreshableClone) {
            // A new bean is built on every load and replaces any earlier one, including a bean set
            // through setPostSqlScriptBean.
            m_postSqlScriptBean = new ScriptsBean();
            m_postSqlScriptBean.setHideContinueOnError(true);
            m_postSqlScriptBean.setSingleSelection(true);

            // "sys" comes first and the admin name second. If the admin name lookup fails, the
            // list holds only "sys".
            List<String> users = new ArrayList<String>();
            users.add("sys");
            try {
                users.add(runtimeBean.getStringValue("DEST_PDB_ADMIN_NAME"));
            }
            catch (ProcedureVariableNotFoundException e) {
                s_logger.severe("Error while fetching destination PDB admin user: " + e.getMessage(), e);
            }
            m_postSqlScriptBean.setUsers(users);

            m_postSqlScriptBean.setShowRunAs(true);
            m_postSqlScriptBean.setDisableURNLabel(true);
            m_postSqlScriptBean.setSwLibSelection(true);
            // Password entry is turned off because saveStateData works out the password from the
            // chosen user.
            m_postSqlScriptBean.setEnableRunAsPwd(false);
        }
    }

    /** @param m_postSqlScriptBean the m_postSqlScriptBean to set */
    public void setPostSqlScriptBean(ScriptsBean m_postSqlScriptBean) {
        this.m_postSqlScriptBean = m_postSqlScriptBean;
    }

    /** @return the m_postSqlScriptBean */
    public ScriptsBean getPostSqlScriptBean() {
        return m_postSqlScriptBean;
    }

    /** @param m_entitySelParam the m_entitySelParam to set */
    public void setEntitySelParam(EntitySelParam m_entitySelParam) {
        this.m_entitySelParam = m_entitySelParam;
    }

    /** @return the m_entitySelParam */
    public EntitySelParam getEntitySelParam() {
        return m_entitySelParam;
    }

    /** @param dbPreCreationScript the dbPreCreationScript to set */
    public void setDbPreCreationScript(String dbPreCreationScript) {
        this.m_dbPreCreationScript = dbPreCreationScript;
    }

    /** @return the dbPreCreationScript */
    public String getDbPreCreationScript() {
        return m_dbPreCreationScript;
    }

    /** @param dbPreCreationScriptUrn the dbPreCreationScriptUrn to set */
    public void setDbPreCreationScriptUrn(String dbPreCreationScriptUrn) {
        this.m_dbPreCreationScriptUrn = dbPreCreationScriptUrn;
    }

    /** @param dbPostCreationScript the dbPostCreationScript to set */
    public void setDbPostCreationScript(String dbPostCreationScript) {
        this.m_dbPostCreationScript = dbPostCreationScript;
    }

    /** @return the dbPostCreationScript */
    public String getDbPostCreationScript() {
        return m_dbPostCreationScript;
    }

    /** @param dbPostCreationScriptUrn the dbPostCreationScriptUrn to set */
    public void setDbPostCreationScriptUrn(String dbPostCreationScriptUrn) {
        this.m_dbPostCreationScriptUrn = dbPostCreationScriptUrn;
    }

    /** @param selectedMaskingDefn the selectedMaskingDefn to set */
    public void setSelectedMaskingDefn(String selectedMaskingDefn) {
        this.m_selectedMaskingDefn = selectedMaskingDefn;
    }

    /** @return the selectedMaskingDefn */
    public String getSelectedMaskingDefn() {
        return m_selectedMaskingDefn;
    }

    /** @param maskingDefn the maskingDefn to set */
    public void setMaskingDefn(String maskingDefn) {
        this.m_maskingDefn = maskingDefn;
    }

    /** @return the maskingDefn */
    public String getMaskingDefn() {
        return m_maskingDefn;
    }

    /** @return the m_srcPdbName */
    public String getSrcPdbName() {
        return m_srcPdbName;
    }


    /**
     * False before any load, and true after a load that found a non-empty REFRESH_MODE.
     */
    public boolean isRefreshableClone() {
        return m_refreshableClone;
    }

}
