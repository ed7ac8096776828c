package oracle.sysman.db.svc.model;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Encapsulates and abstracts the target context for a DBSERVICE target.
 * <p>
 * The context is derived from the SCHEMA_BASED property of the DBSERVICE
 * target and is one of the following modes:
 * <ul>
 * <li> opc : SCHEMA_BASED is "true"
 * <li> ssa : SCHEMA_BASED is "SSA"
 * <li> other user : any other value, or no value
 * </ul>
 */
public class DbServiceTargetContext {

    /**
     * DBSERVICE target name
     */
    private String m_targetName = null;

    /**
     * DBSERVICE target type
     */
    private String m_targetType = null;

    /**
     * Logger reference
     */
    private static final Logger s_logger = Logger.getLogger(DbServiceTargetContext.class);

    /**
     * Attribute that stores whether the context is opc
     */
    private boolean m_opc = false;

    /**
     * Attribute that stores whether the context is ssa
     */
    private boolean m_ssa = false;

    /**
     * Attribute that stores whether the context is other user
     */
    private boolean m_otherUser = false;

    /**
     * Shown as a public name constant; nothing in this class reads it.
     */
    public static final String CLOUD_ENGINE_USER = "CLOUD_ENGINE_USER";

    public static final String SYSMAN = "SYSMAN";

    /**
     * Builds the context eagerly; if the target lookup fails, all three flags stay false, so
     * callers cannot treat "not opc and not ssa" as other user.
     */
    public DbServiceTargetContext(String targetName, String targetType) {
        this.m_targetName = targetName;
        this.m_targetType = targetType;
        initialize();

    }

    private void initialize() {
        TargetInstance tgtInst = null;
        try {
            tgtInst =
                    TargetManager.getInstance().getTargetInstance(m_targetName, m_targetType);
            setContext(tgtInst);
        } catch (TargetException e) {
            // A lookup failure is logged and swallowed, leaving every mode flag false.
            s_logger.severe("Exception occured while fetching target information. " + e.getMessage(), e);
        }
    }

    private void setContext(TargetInstance tgtInst) {
        // Exactly one flag is set here; "true" and "SSA" match without regard to case, and a
        // missing property counts as other user.
        String schemaBased = tgtInst.getProperty("SCHEMA_BASED");
        if (schemaBased != null) {
            if (schemaBased.equalsIgnoreCase(Boolean.TRUE.toString())) {
                m_opc = true;
            } else if (schemaBased.equalsIgnoreCase("SSA")) {
                m_ssa = true;
            } else
                m_otherUser = true;
        } else
            m_otherUser = true;
    }

    public boolean isOpc() {
        return m_opc;
    }

    public boolean isSsa() {
        return m_ssa;
    }

    public boolean isOtherUser() {
        return m_otherUser;
    }
}
