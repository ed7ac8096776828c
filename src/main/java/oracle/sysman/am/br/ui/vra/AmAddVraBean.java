/*
 * Turns the VPC user rows that are ticked in the tree table into row beans and hands them to the
 * shared train bean before it moves to the next step. doNextButton calls harvestSelectedRows, then
 * setVraMgmtList, then doNext on the train bean, which rejects an empty list on step 1. Both the
 * tree table and the train bean must be injected before Next is pressed.
 */
package oracle.sysman.am.br.ui.vra;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.jbo.Row;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.sysman.am.br.facade.vra.VraDbRowBean;
import oracle.sysman.am.br.facade.vra.VraMgmtRowBean;
import oracle.sysman.am.br.pojo.util.AmBrTargetData;

import org.apache.myfaces.trinidad.model.CollectionModel;

public class AmAddVraBean {
	
	private RichTreeTable m_vpcTreeTable = null;
	private List<VraMgmtRowBean> m_vraMgmtList = null;
	
	private AmAddVraTrainBean m_trainBean;

	public void setVpcTreeTable(RichTreeTable vpcTreeTable) {
		this.m_vpcTreeTable = vpcTreeTable;
	}

	public RichTreeTable getVpcTreeTable() {
		return m_vpcTreeTable;
	}

	/**
	 * The list is handed over before doNext because the train bean's step 1 validation reads it.
	 */
	public String doNextButton() {
		harvestSelectedRows();
		m_trainBean.setVraMgmtList(m_vraMgmtList);
    	return m_trainBean.doNext();
	}
	
	/**
	 * harvest the rows that are selected
	 */
	private void harvestSelectedRows() {
        // The same list object is reused across clicks and cleared, so pressing Next repeatedly
        // does not pile up duplicates, and the train bean keeps this same reference.
        if (m_vraMgmtList == null) {
        	m_vraMgmtList = new ArrayList<VraMgmtRowBean>();
        }
        else {
        	m_vraMgmtList.clear();
        }
		CollectionModel model = (CollectionModel) m_vpcTreeTable.getValue();
		JUCtrlHierBinding treeBinding = (JUCtrlHierBinding) model.getWrappedData();
		// With no binding the list stays empty, so the train bean's validation then shows the "no
		// VPC users selected" error.
		if (treeBinding == null) {
			return;
		}
		Row[] rows = treeBinding.getAllRowsInRange();
		for (Row row : rows) {
			Boolean selectRow = (Boolean)row.getAttribute("selectRow");
			// A missing selectRow value counts as unselected.
			if (selectRow != null && selectRow == true) {
				String vpcUser = (String)row.getAttribute("vpcUser");
				VraMgmtRowBean bean = new VraMgmtRowBean();
				bean.setVpcUser(vpcUser);
		        // The VRA name is derived from the train bean's target and the lowercased VPC
		        // user.
		        bean.setVraTarget(AmBrTargetData.getNewVraName(m_trainBean.getTarget(), vpcUser.toLowerCase()));
				bean.setVraTargetType("oracle_vra");
				
				// When a row has no child dbNames row set, dbCount and dbNames are left unset on
				// the bean.
				ViewRowSetImpl dbRowSet = (ViewRowSetImpl) row.getAttribute("dbNames");
				if (dbRowSet != null) {
					Row[] dbRows = dbRowSet.getAllRowsInRange();
					List<VraDbRowBean> dbList = new ArrayList<VraDbRowBean>();

					for (Row dbRow : dbRows) {
						VraDbRowBean dbBean = new VraDbRowBean();
						bean.setVpcUser(vpcUser);
						dbBean.setDbName((String)dbRow.getAttribute("dbName"));
						dbBean.setDbTargetName((String)dbRow.getAttribute("dbTargetName"));
						dbList.add(dbBean);
					}
					bean.setDbCount(dbList.size());
					bean.setDbNames(dbList);
				}
				m_vraMgmtList.add(bean);
			}
		}
	}

	public void setTrainBean(AmAddVraTrainBean m_trainBean) {
		this.m_trainBean = m_trainBean;
	}

	public AmAddVraTrainBean getTrainBean() {
		return m_trainBean;
	}
}
