/*
 * Supplies a persistent store table model that carries no row data. Its only behaviour beyond the
 * base class is tagging the region context with the DOMAIN-OTHERSERVICES menu context.
 */
package oracle.sysman.as.wlsc.model.ps;

import java.util.Collections;
import java.util.List;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class PSStoreTableModelBean extends BaseTableModelBean {
	
	private static final Logger LOG = Logger.getLogger(PSStoreTableModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.jms"); //$NON-NLS-1$
	
	public static final String VIEW_KEY_TABLE_MODEL = "view_key_PSStoreTableModelBean_table_model"; //$NON-NLS-1$
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_ps_PSStoreTableModelBean"; //$NON-NLS-1$
	public static final String MENU_CONTEXT = "DOMAIN-OTHERSERVICES"; //$NON-NLS-1$
	
	/* (non-Javadoc)
	 * @see oracle.sysman.as.wlsc.model.BaseTableModelBean#getCollection()
	 */
	@Override
	public List<ConsoleValueObject> getCollection() {
		return Collections.emptyList(); // We do not require column data from the table
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.as.wlsc.model.BaseModelBean#getRegionContext()
	 */
	@Override
	public WLSRegionContext getRegionContext() {
		WLSRegionContext rcontext = super.getRegionContext();
		// Sets the menu context on the context returned by the base class before handing it back,
		// so callers of this bean see MENU_CONTEXT rather than any menu context the base class
		// set.
		rcontext.setMenuContext(MENU_CONTEXT);
		return rcontext;
	}

}
