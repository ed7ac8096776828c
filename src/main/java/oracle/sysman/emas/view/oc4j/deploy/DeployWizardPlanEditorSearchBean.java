/*
 * Plan-editor search for the deployment wizard. It keeps its search text and the bean itself in
 * page-flow scope so both survive across requests in the wizard flow. doSearch reads the stored
 * text, asks the deploy model to find matching tree nodes starting from the selected node, and
 * stores the matches and a navigation cursor in the base search bean.
 */
package oracle.sysman.emas.view.oc4j.deploy;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.oc4j.deploy.DeployModel;
import oracle.sysman.emas.model.oc4j.deploy.DeployModelUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

/**
 * This class is to provide plan editor search function. 
 */

public class DeployWizardPlanEditorSearchBean extends SearchBean{
	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(DeployWizardPlanEditorSearchBean.class);
	public static final String PAGEFLOW_MAP_KEY_SEARCH_BEAN="DploymentPlanEditorSearchBean";
	public static final String PAGEFLOW_MAP_KEY_SEARCH_CRITERIA="DploymentPlanEditorSearchData";
	/**
	 * Set only when getSearchBean creates a new instance; an instance reused from page-flow scope
	 * keeps the model it was built with.
	 */
	private DeployModel _model;
	
	public DeployWizardPlanEditorSearchBean(DeployModel model){
		super(DeployModelUtil.getResourceBundle());
		_model = model;
	}
	
	public void clearSearchCriteria(){
		PageUtil.removePageFlowScopeParam(PAGEFLOW_MAP_KEY_SEARCH_CRITERIA);
	}
	public String getSearchCriteria(){
		return (String) PageUtil.getPageFlowScopeParam(PAGEFLOW_MAP_KEY_SEARCH_CRITERIA);
	}
	public void setSearchCriteria(String data){
		PageUtil.setPageFlowScopeParam(PAGEFLOW_MAP_KEY_SEARCH_CRITERIA,data);
	}
	@Override
	public void doSearch(AbstractTreeNode currentSelectedNode)
	{
		try{
			String criteria = getSearchCriteria();
			// Empty text removes the stored criteria and returns, leaving any earlier result and
			// cursor in place.
			if(GeneralUtil.isEmpty(criteria)){
				clearSearchCriteria();
				return;
			}
			criteria = (criteria==null)?"":criteria;
			
			List<AbstractTreeNode> result = new ArrayList<AbstractTreeNode>();
			// find fills result with the matching nodes and returns the cursor position used for
			// navigating among them.
			int cursor = _model.find(criteria,currentSelectedNode,result);
			
			setSearchResult(result);
			setSearchResultNavCursor(cursor);
		}catch(Exception ex){
			s_log.error("Plan editor search failed", ex);
			// On failure the result is set to an empty list and the cursor is left as it was.
			setSearchResult(new ArrayList<AbstractTreeNode>());
		}
	}
	
	/**
	 * Creates one bean per page flow on first use and reuses it afterwards, so the model argument
	 * is ignored once a bean exists.
	 */
	public static DeployWizardPlanEditorSearchBean getSearchBean(DeployModel model){
		DeployWizardPlanEditorSearchBean sBean= (DeployWizardPlanEditorSearchBean) PageUtil.getPageFlowScopeParam(PAGEFLOW_MAP_KEY_SEARCH_BEAN);
		if(sBean==null){
			sBean = new DeployWizardPlanEditorSearchBean(model); 
			PageUtil.setPageFlowScopeParam(PAGEFLOW_MAP_KEY_SEARCH_BEAN, sBean);
		}
		return sBean;
	}
}
