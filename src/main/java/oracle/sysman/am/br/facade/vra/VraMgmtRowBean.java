/*
 * Holds one row of the VRA/VPC management table: the VPC user, the VRA target and its type, the
 * row's databases with their count, and a selection flag. The facade sets the count together with
 * the list.
 */
package oracle.sysman.am.br.facade.vra;

import java.util.List;

public class VraMgmtRowBean
  {
	private String m_vpcUser;
	private String m_vraTarget;
	private String m_vraTargetType;
	private int    m_dbCount;
	/**
	 * Starts at false so the selection reads as unselected until it is set; because the field is a
	 * boxed Boolean, the setter can still store null.
	 */
	private Boolean m_selectRow = false;
	private List<VraDbRowBean> m_dbNames;
	
	public void setVpcUser(String m_vpcUser) {
		this.m_vpcUser = m_vpcUser;
	}
	public String getVpcUser() {
		return m_vpcUser;
	}
	public void setVraTarget(String m_vraTarget) {
		this.m_vraTarget = m_vraTarget;
	}
	public String getVraTarget() {
		return m_vraTarget;
	}
	public void setVraTargetType(String m_vraTargetType) {
		this.m_vraTargetType = m_vraTargetType;
	}
	public String getVraTargetType() {
		return m_vraTargetType;
	}
	public void setDbCount(int m_dbCount) {
		this.m_dbCount = m_dbCount;
	}
	public int getDbCount() {
		return m_dbCount;
	}
	public void setSelectRow(Boolean m_selectRow) {
		this.m_selectRow = m_selectRow;
	}
	public Boolean getSelectRow() {
		return m_selectRow;
	}
	public void setDbNames(List<VraDbRowBean> m_dbNames) {
		this.m_dbNames = m_dbNames;
	}
	public List<VraDbRowBean> getDbNames() {
		return m_dbNames;
	}
  }
