package oracle.sysman.emas.model.iam.system;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

/**
 * Page-flow bean holding install selection values as plain strings.
 */
public class SelectInstallModel extends EMASObject {

	/**
	 * Expression key under which the bean is stored in page-flow scope.
	 */
	public static String BEAN_NAME = "pageFlowScope.emas_model_iam_system_SelectInstallModel";

	private String m_installVer;

	private String m_ias;

	private String m_targetList;

	private String m_typeList;

	public SelectInstallModel() {
	}

	public SelectInstallModel(String installVer, String ias, String targetList,
			String typeList) {
		super();
		m_installVer = installVer;
		m_ias = ias;
		m_targetList = targetList;
		m_typeList = typeList;
	}

	/**
	 * Leaves the type list null.
	 */
	public SelectInstallModel(String installVer, String ias, String targetList) {
		super();
		m_installVer = installVer;
		m_ias = ias;
		m_targetList = targetList;
	}

	/**
	 * @param m_installVer
	 *            the m_installVer to set
	 */
	public void setInstallVer(String m_installVer) {
		this.m_installVer = m_installVer;
	}

	/**
	 * @return the m_installVer
	 */
	public String getInstallVer() {
		return m_installVer;
	}

	/**
	 * @param m_ias
	 *            the m_ias to set
	 */
	public void setIas(String m_ias) {
		this.m_ias = m_ias;
	}

	/**
	 * @return the m_ias
	 */
	public String getIas() {
		return m_ias;
	}

	/**
	 * @param m_targetList
	 *            the m_targetList to set
	 */
	public void setTargetList(String m_targetList) {
		this.m_targetList = m_targetList;
	}

	/**
	 * @return the m_targetList
	 */
	public String getTargetList() {
		return m_targetList;
	}

	/**
	 * @param m_typeList
	 *            the m_typeList to set
	 */
	public void setTypeList(String m_typeList) {
		this.m_typeList = m_typeList;
	}

	/**
	 * @return the m_typeList
	 */
	public String getTypeList() {
		return m_typeList;
	}
}
