/*
 * Page model holding component bindings for an entity selector page, a table and a command button,
 * each stored and returned unchanged by its accessor pair, with no other logic.
 */
package oracle.sysman.db.provcommon.ui.pagemodel;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.emSDK.model.EMObject;

public class DbProvCommonSwlibEntitySelectorPageModel extends EMObject
{

	private RichTable entitySelTable;
	private RichCommandButton m_rcb = null;
	
    public DbProvCommonSwlibEntitySelectorPageModel() {

        super();

    }

    public RichTable getEntitySelTable() {
		return entitySelTable;
	}

	public void setEntitySelTable(RichTable entitySelTable) {
		this.entitySelTable = entitySelTable;
	}

	public void setRcb(RichCommandButton rcb) {
		m_rcb = rcb;
	}

	public RichCommandButton getRcb() {
		return m_rcb;
	}

}
