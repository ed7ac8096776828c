package oracle.sysman.as.wlsc.model.ps;

import java.util.Collections;
import java.util.List;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * TableModelBean to get PersistentStore context menu instances.
 *
 */
public class PSStoreCMenuTblModelBean extends BaseTableModelBean
{
    /**
     * Logs under the JMS resource bundle rather than a persistent store one; nothing in this class
     * writes to it yet.
     */
    private static final Logger LOG = Logger.getLogger(PSStoreCMenuTblModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.jms"); //$NON-NLS-1$

    /**
     * Key for the table model held in the view, kept distinct per table bean.
     */
    public static final String VIEW_KEY_TABLE_MODEL = "view_key_PSStoreCMenuTblModelBean_table_model"; //$NON-NLS-1$
    /**
     * View-scope bean name; it must keep matching the class's package and name, with dots turned
     * into underscores.
     */
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_ps_PSStoreCMenuTblModelBean"; //$NON-NLS-1$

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
