/*
 * Gathers read-only facts about a PDB clone for review: the runtime bean, the clone category,
 * whether the source can be hot-cloned, and the refresh mode. loadDataFromProcedure captures them
 * all. saveStateData writes nothing back. The category predicates compare the stored category with
 * fixed strings, so at most one of them is true, and all of them are false when the category is
 * null.
 */
package oracle.sysman.db.pdb.model.datarefresh.clone.states;

import java.util.Locale;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;

public class PdbReviewState extends ProvisioningState {
    /**
     * Kept as set by the last loadDataFromProcedure and returned unchanged by getProvRuntimeBean.
     */
    private ProvisioningRuntimeBean         m_provRuntimeBean = null;

    private String                                          m_cloneCategory = null;

    private boolean                                         m_pdbHotCloneable = false;

    private boolean                                         m_refreshableClone = false;
    private String                                          m_refreshMode = null;


    private static final Logger s_logger = Logger.getLogger(PdbReviewState.class);

    public PdbReviewState(String stateId, Locale viewLocale) {
        super(stateId, viewLocale);
    }

    public boolean isCloneToCloud() {
        return "clone_pdb_to_cloud".equals(m_cloneCategory);
    }

    public boolean isCloneFromCloud() {
        return "clone_pdb_from_cloud".equals(m_cloneCategory);
    }

    public boolean isFullClone() {
        return "full_clone_pdb".equals(m_cloneCategory);
    }

    public boolean isTestMaster(){
        return "create_tm_pdb".equals(m_cloneCategory);
    }

    @Override
    public ProvisioningValidator getValidator() {
        return null;
    }

    @Override
    public void saveStateData(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean) {
        // Stored first because the custom attribute lookups below read through this field.
        m_provRuntimeBean = runtimeBean;

        m_cloneCategory = (String) m_provRuntimeBean.getCustomAttribute("PDB_CLONE_CATEGORY");
        String pdbHotClone = (String) m_provRuntimeBean.getCustomAttribute("PDB_HOT_CLONEABLE");
        // Only the exact value "Y" yields true. "y", "N", an empty value or null all yield false.
        m_pdbHotCloneable = (!DbProvCommonUtil.isNullOrEmpty(pdbHotClone) && "Y".equals(pdbHotClone)) ? true : false;

        // A failed lookup is logged as a warning and leaves m_refreshMode at its previous value,
        // which is null on the first load.
        try {
            m_refreshMode = runtimeBean.getStringValue("REFRESH_MODE");
        } catch (ProcedureVariableNotFoundException e) {
            s_logger.warning("Error determining if PDB will be created as a refreshable copy: " + e.getMessage(), e);
        }

        // A non-empty mode marks the clone as refreshable. The flag is never reset to false, so it
        // stays true across later loads.
        if (!DbProvCommonUtil.isNullOrEmpty(m_refreshMode)) {
            m_refreshableClone = true;
        }
    }


    /** @return the provRuntimeBean */
    public ProvisioningRuntimeBean getProvRuntimeBean() {
        return m_provRuntimeBean;
    }

    /** @return the pdbHotCloneable */
    public boolean isPdbHotCloneable() {
        return m_pdbHotCloneable;
    }

    public boolean isRefreshableClone(){
        return m_refreshableClone;
    }

    /**
     * Null when REFRESH_MODE was empty or could not be read on every load so far.
     */
    public String getRefreshMode(){
            return m_refreshMode;
    }
}
