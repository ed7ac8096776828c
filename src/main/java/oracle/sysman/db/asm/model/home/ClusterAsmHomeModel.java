package oracle.sysman.db.asm.model.home;

import oracle.sysman.emSDK.util.logging.Logger;

/** 
 * This is the model class to represent a Cluster ASM Home Page.
 *
 */
public class ClusterAsmHomeModel extends AsmHomeModel
{
    // Logger instance
    private static final Logger m_log = Logger.getLogger(ClusterAsmHomeModel.class);

    /**
     * Adds nothing to the base load; the cluster page uses the same query and fields.
     */
    @Override
    public void initializeData()
    {
        super.initializeData();
    }
}
