package oracle.sysman.as.wlsc.model.ps;

import java.util.Collections;
import java.util.List;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * TableModelBean to get PersistentStore service menu instances.
 *
 */
public class PSStoreSMenuTblModelBean extends BaseTableModelBean
{
    /**
     * Logs under the JMS resource bundle; this class does not write to it yet.
     */
    private static final Logger LOG = Logger.getLogger(PSStoreSMenuTblModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.jms"); //$NON-NLS-1$

    /**
     * Key for this table model in the view, kept distinct from the context menu bean's key.
     */
    public static final String VIEW_KEY_TABLE_MODEL = "view_key_PSStoreSMenuTblModelBean_table_model"; //$NON-NLS-1$
    /**
     * Must stay in step with the package and class name, with dots as underscores, for view-scope
     * lookup.
     */
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_ps_PSStoreSMenuTblModelBean"; //$NON-NLS-1$

    /* (non-Javadoc)
     * @see oracle.sysman.as.wlsc.model.BaseTableModelBean#getCollection()
     */
    @Override
    public List<ConsoleValueObject> getCollection()
    {
        // no data since menu contexts do not require it.
        return Collections.emptyList();
    }
}
