/*
 * Builds the ordered action lists for four fixed pseudo-components around a repository load:
 * pre-load setup, tablespace creation, post-load cleanup and tablespace drop. The constructor
 * fills a registry of ComponentInfoBeans with each id's progress units and localized display text,
 * which tasks read back through getComponentInfoBean. getActionList maps an id to actions. Setup
 * and cleanup reuse the action beans of the repository configuration's pre- and post-load
 * execution descriptors. Tablespace creation turns each generated SQL statement into one inline
 * JDBC action.
 */
package oracle.sysman.assistants.rcu.backend.task;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.assistants.common.storage.StorageDAO;
import oracle.sysman.assistants.common.storage.StorageException;
import oracle.sysman.assistants.common.storage.StorageSQLGenerator;
import oracle.sysman.assistants.common.util.ActionType;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.models.RCUStorageDAOImpl;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ActionBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ExecutionDescriptorBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ParameterBean;
import oracle.sysman.assistants.rcu.util.PropertyManager;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * This class is responsible for logic pertaining to CustomComp component.
 */
public class CustomCompManager {
    // constants
    public static final String CUSTOM_COMP_PRELOAD_SETUP = "CUSTOM_COMP_PRELOAD_SETUP";
    public static final String CUSTOM_COMP_CREATE_TBS = "CUSTOM_COMP_CREATE_TBS";
    public static final String CUSTOM_COMP_POSTLOAD_CLEANUP = "CUSTOM_COMP_POSTLOAD_CLEANUP";
    public static final String CUSTOM_COMP_DROP_TBS = "CUSTOM_COMP_DROP_TBS";
    /**
     * Progress units are strings because setProgressUnits takes them that way; CustomCompTask
     * parses them with Integer, so each must remain a plain decimal integer.
     */
    private static final String CUSTOM_COMP_PRELOAD_SETUP_UNITS = "100";
    private static final String CUSTOM_COMP_CREATE_TBS_UNITS = "200";
    private static final String CUSTOM_COMP_POSTLOAD_CLEANUP_UNITS = "50";
    private static final String CUSTOM_COMP_DROP_TBS_UNITS = "60";

    // map of component information beans, key = string id
    private HashMap<String, ComponentInfoBean> m_compInfoBeanMap;

    // data model
    private RCUModel m_model;

    /**
     * CustomCompManager constructor.
     */
    public CustomCompManager(RCUModel model) {
        // initComponents runs before m_model is assigned, so it must not read the model.
        initComponents();
        m_model = model;
    }

    /**
     * Initialize the components.
     */
    private void initComponents() {
        m_compInfoBeanMap = new HashMap();
        initComponent(CUSTOM_COMP_PRELOAD_SETUP, CUSTOM_COMP_PRELOAD_SETUP_UNITS, RCUResource.getMessage("SETUP"));
        initComponent(CUSTOM_COMP_CREATE_TBS, CUSTOM_COMP_CREATE_TBS_UNITS, RCUResource.getMessage("CREATE_TBS"));
        initComponent(CUSTOM_COMP_POSTLOAD_CLEANUP, CUSTOM_COMP_POSTLOAD_CLEANUP_UNITS, RCUResource
                .getMessage("CLEANUP"));
        initComponent(CUSTOM_COMP_DROP_TBS, CUSTOM_COMP_DROP_TBS_UNITS, RCUResource.getMessage("DROP_TBS"));
    }

    /**
     * Initialize component information for specified component.
     */
    private void initComponent(String id, String progressUnits, String disp) {
        // put keys on the id, so registering the same id twice would replace the earlier bean.
        ComponentInfoBean compInfoBean = new ComponentInfoBean();
        compInfoBean.setComponentId(id);
        compInfoBean.setProgressUnits(progressUnits);
        compInfoBean.setDisplay(disp);
        // add to the registry
        m_compInfoBeanMap.put(id, compInfoBean);
    }

    /**
     * Returns list of actions based on the component.
     */
    public ArrayList<ActionBean> getActionList(String id) {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "CustomCompManager.getActionList: " + id);
        ArrayList<ActionBean> actionList = new ArrayList<ActionBean>();
        // One empty ParameterBean is created per call and the same instance is attached to every
        // JDBC action this call creates.
        ParameterBean params = new ParameterBean();
        // The database type is read for every id but only compared in the create-tablespace
        // branch.
        String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();
        // id must be non-null; an id matching no branch, including CUSTOM_COMP_DROP_TBS, returns
        // an empty list.
        if (id.equals(CUSTOM_COMP_PRELOAD_SETUP)) {
            ExecutionDescriptorBean execDesc = m_model.getRepConfigManager().getPreLoadExecDescriptor();
            if (execDesc != null) {
                // The descriptor's own ActionBean objects are added, not copies, in the
                // descriptor's order; a null descriptor leaves the list empty.
                ArrayList<ActionBean> preLoadActionList = execDesc.getActionList();
                for (int i = 0; i < preLoadActionList.size(); i++) {
                    ActionBean actionBean = preLoadActionList.get(i);

                    actionList.add(actionBean);
                }
            }
        } else if (id.equals(CUSTOM_COMP_CREATE_TBS)) {
            // Tablespace SQL is generated only for ORACLE, IBMDB2 and EBR, compared
            // case-insensitively; any other type yields no actions.
            if ((dbType.equalsIgnoreCase("ORACLE")) || (dbType.equalsIgnoreCase("IBMDB2"))
                    || dbType.equalsIgnoreCase("EBR")) {
                StorageDAO storageDAO = new RCUStorageDAOImpl(m_model);

                // Generate the SQL statements to create the tablespaces and
                // add them to the actionList
                String sqls[] = new String[0];
                boolean flag = m_model.getCommandLineParser().isOMFSelected();
                boolean encryptTablespace = m_model.getCommandLineParser().isEncryptTablespaceSelected();
                // StorageSQLGenerator is configured through static state, so the encryption clause
                // and the encryption and OMF flags must be set before generateSQL and stay in
                // effect for later calls; a missing or empty TDE_ENCRYPTION_CLAUSE property leaves
                // any clause already set untouched.
                try {
                    String encryptionClause = PropertyManager.getProperty("TDE_ENCRYPTION_CLAUSE");
                    if (encryptionClause != null && encryptionClause.length() > 0) {
                        StorageSQLGenerator.encryptionClause = encryptionClause;
                    }

                    StorageSQLGenerator.encryptTablespace(encryptTablespace);
                    StorageSQLGenerator.honorOMF(flag);
                    sqls = StorageSQLGenerator.generateSQL(storageDAO, null);
                } catch (StorageException se) {
                    // The StorageException is only logged; sqls is then still the empty array, so
                    // this branch returns no actions instead of failing.
                    LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, "", se);
                }
                for (int i = 0; i < sqls.length; i++) {
                    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                            "CUSTOM_COMP_CREATE_TBS: Create tablespace " + (i + 1) + ": " + sqls[i]);
                    ActionBean actionBean = getActionBean(ActionType.JDBC, "10.1.0.1", "20", "TRUE", sqls[i], params);
                    actionList.add(actionBean);
                }
            }
        } else if (id.equals(CUSTOM_COMP_POSTLOAD_CLEANUP)) {

            // Mirrors the pre-load branch but reads the post-load execution descriptor; the local
            // name preLoadActionList is reused here.
            ExecutionDescriptorBean execDesc = m_model.getRepConfigManager().getPostLoadExecDescriptor();
            if (execDesc != null) {
                ArrayList<ActionBean> preLoadActionList = execDesc.getActionList();
                for (int i = 0; i < preLoadActionList.size(); i++) {
                    ActionBean actionBean = preLoadActionList.get(i);

                    actionList.add(actionBean);
                }
            }
        }

        return actionList;
    }

    /**
     * Builds one action bean whose command is the given script text, marked Inline, with params
     * attached; every string value is set unchanged.
     */
    private ActionBean getActionBean(ActionType type, String dbVersion, String pctProg, String resetSess,
            String script, ParameterBean params) {
        ActionBean actionBean = new ActionBean();
        actionBean.setType(type);
        actionBean.setDBVersion(dbVersion);
        actionBean.setPercentProgress(pctProg);
        actionBean.setResetSession(resetSess);
        actionBean.setCommand(script);
        actionBean.setCommandType("Inline");
        actionBean.addParameter(params);
        return actionBean;
    }

    /**
     * Returns componentInfo bean for specified component.
     */
    public ComponentInfoBean getComponentInfoBean(String id) {
        // Returns null for any id not registered in the constructor.
        return m_compInfoBeanMap.get(id);
    }
}
