/*
 * Backing bean for a server-properties edit page. At construction it reads the page model and the
 * OHS config model from view scope, and its action methods save or discard edits and then navigate
 * through the inherited gotoVirtualHostsListPage. Alias rows are maps keyed by urlPath and
 * filePath. The add and remove handlers change them through the page model and set the page
 * model's flags that disable the alias and listen removal controls.
 */
package oracle.sysman.emas.view.ohs;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.ohs.OHSConfigModel;
import oracle.sysman.emas.model.ohs.OHSUtil;
import oracle.sysman.emas.pagemodel.ohs.ServerPropPageModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class ServerPropView extends VirtualHostBaseView {
	private final static Logger s_log = Logger.getLogger(ServerPropView.class);
	public static final String BEAN_NAME = "emas_view_ohs_ServerPropView";
	private ServerPropPageModel pageModel = null;
	private OHSConfigModel model = null;
	
	/**
	 * Both models are looked up once per bean instance, so they must already exist in view scope
	 * when the bean is created.
	 */
	public ServerPropView() {
		pageModel = (ServerPropPageModel) EMObjectUtil
				.getEMObject("viewScope.emas_pagemodel_ohs_ServerPropPageModel");
		model = (OHSConfigModel) EMObjectUtil
				.getEMObject("viewScope.emas_model_ohs_OHSConfigModel");		
	}
	
	public String submit() {
		String detMsg = null;
		String sumMsg = null;
		pageModel.apply();		
		sumMsg = OHSUtil.getMessage("DATA_SAVED");
		String vh = model.getVirtualHostName();
		String targetName=model.getTargetName();		
		// A non-empty virtual host name means one host is being edited, and the confirmation is
		// passed on to the next page. Otherwise an inline dialog is shown under the
		// emT:inlineMsgParentLayout component.
		if (vh != null && !vh.equals("")) {
			detMsg = OHSUtil.getMessage("APPLY_SERVER_PROP_VH_DETAIL_MSG", new Object[]{vh});
			AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, sumMsg, detMsg, true);
		}  else {
			detMsg = OHSUtil.getMessage("APPLY_SERVER_PROP_DETAIL_MSG", new Object[]{targetName});
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, sumMsg, detMsg, true,"emT:inlineMsgParentLayout");			
		}		
		// The helper returns the config-page outcome only when vh is non-blank, so for a
		// server-level edit the result is null and the page stays.
		return gotoVirtualHostsListPage(targetName, pageModel.getTargetType(), vh);
	}

	public String cancel() {
		// Both models are re-initialized, which drops unsaved edits before navigating away.
		model.initializeData();
		pageModel.initializeData();
		return gotoVirtualHostsListPage(pageModel.getTargetName(),
				pageModel.getTargetType(), model.getVirtualHostName());
	}
	
	public void enableRemoveAlias(SelectionEvent se) {
		s_log.finest("inside selectRowMimeLanguage");
		pageModel.setDisableAliasProp(false);
	}
	
	public void enableRemoveListen(SelectionEvent se) {
		pageModel.setDisableRemoveListen(false);
	}
	
	
	public void addAlias(ActionEvent event) 
	{
		Map<String,String> alias=new HashMap<>();
		// A new alias row starts with empty strings for both keys; the user fills them in the
		// table.
		alias.put("urlPath","");
		alias.put("filePath","");
		pageModel.addAlias(alias);
	}
	
	public void removeAlias(ActionEvent event) {
		s_log.finest("removeAlias");
		RichTable table = (RichTable)FacesContext.getCurrentInstance().getViewRoot()
					.findComponent("emT:tAlias");
		// The table's rows are expected to be String maps such as those built in addAlias.
		Map<String,String> selected = (Map<String,String>)table.getSelectedRowData();
		if (selected==null)
		{
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					OHSUtil.getMessage("ROW_SELECT_SUM_MSG"),
					OHSUtil.getMessage("ROW_SELECT_DET_MSG"));
			return;			
		}
		// The page model is given the row's urlPath value, not the row itself, to pick what to
		// remove.
		pageModel.removeAlias(selected.get("urlPath"));
		if (table.getSelectedRowKeys() != null) 
		{
			// Clearing the selection and disabling the remove control stops a second click from
			// acting on the row that was just removed.
			table.getSelectedRowKeys().clear();
			pageModel.setDisableAliasProp(true);
		}
		// The control is also disabled once the table is empty, which covers the case where there
		// were no selected row keys to clear.
		if (pageModel.getNoOfRows() == 0) 
		{
			pageModel.setDisableAliasProp(true);
		}			
		
	}
	
}
