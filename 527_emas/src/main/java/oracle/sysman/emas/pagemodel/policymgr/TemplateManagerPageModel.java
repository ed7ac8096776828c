/*
 * Holds the view state of the assertion template management page: the selected rows, the selected
 * template name, the search string and the category filter. On initialization it places the shared
 * template manager model into the page flow scope under "templateManager", so other pages in the
 * flow can reach it. The remaining members are plain accessors with no checks.
 */
package oracle.sysman.emas.pagemodel.policymgr;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.policymgr.AssertionTemplateInfo;
import oracle.sysman.emas.model.policymgr.TemplateManagerModelBean;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Trivial Model for Template Manager Page.
 */

public class TemplateManagerPageModel extends PageModelBase implements
		TemplateModelCustomization {

	/** The log instance for this class */
	private static Logger s_log = Logger
			.getLogger(TemplateManagerPageModel.class);

	/** The page model bean name */
	public final static String BEAN_NAME = "viewScope.emas_pagemodel_policymgr_TemplateManagerPageModel";

	/**
	 * Table selection as set by the page; this class only stores it.
	 */
	private List<AssertionTemplateInfo> m_selectedObjects;

	String m_selectedTemplateName = null;

	List m_selectedTemplates = new ArrayList();

	String m_templateSearchString = "";

	/**
	 * The category filter starts as "security"; unlike the policy manager page, initializeData
	 * never changes it.
	 */
	String m_categoryType = "security";

	@Override
	public void initializeData() {
		super.initializeData();

		TemplateManagerModelBean model = getTemplateManagerModel();

		RequestContext requestContext = RequestContext.getCurrentInstance();
		// Any earlier value under "templateManager" in this page flow scope is replaced.
		requestContext.getPageFlowScope().put("templateManager", model);
	}

	@Override
	public PageTemplateModel customizePageTemplateModel(
			PageTemplateModel pageTempl) {
		pageTempl
				.setPageTitle("WS-Policy Assertion Template Management");
		return pageTempl;
	}

	public void setSelectedObjects(List<AssertionTemplateInfo> list) {
		m_selectedObjects = list;
	}

	public List<AssertionTemplateInfo> getSelectedObjects() {
		return m_selectedObjects;
	}

	public void setSelectedTemplateName(String templateName) {
		m_selectedTemplateName = templateName;
	}

	public String getSelectedTemplateName() {
		// A null name is shown as an empty string.
		if (m_selectedTemplateName == null) {
			return "";
		} else {
			return m_selectedTemplateName;
		}
	}

	public void setSelectedTemplates(List list) {
		m_selectedTemplates = list;
	}

	public List getSelectedTemplates() {
		return m_selectedTemplates;
	}

	public void setCategoryType(String strValue) {
		m_categoryType = strValue;
	}

	public String getCategoryType() {
		return m_categoryType;
	}

	public void setTemplateSearchString(String strValue) {
		m_templateSearchString = strValue;
	}

	public String getTemplateSearchString() {
		return m_templateSearchString;
	}
}
