/*
 * Drives an import page. It submits the import job and reports the job name, par file and host to
 * the next page. It also configures a single-select host target selector and handles return values
 * from the host, par-file and temp-directory pickers. Choosing a different host clears a par file
 * already picked for the old host, and each change repaints only the layout it affects.
 */
package oracle.sysman.core.swlib.ui.view;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.sysman.core.swlib.ui.pagemodel.ImportEntitiesPageModel;
import oracle.sysman.core.swlib.ui.pagemodel.UIUtil;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class ImportEntitiesViewBean
{

	public void handleImportEntities(ActionEvent event)
	{
		ImportEntitiesPageModel pm = getPageModel();
		// The job may be null; the message is still built with a null job name, and no job
		// execution id is passed on.
		Job job = pm.submitImportJob();
		String jobName = null;
		if (job != null)
		{
			jobName = job.getName();
		}
		String parFile = pm.getParFile();
		String hostName = pm.getHostName();

		// Arguments fill the IMPORT_JOB_SUB_MSG placeholders in the order job name, par file, host
		// name.
		Object[] args = { jobName, parFile, hostName };
		String detailMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "IMPORT_JOB_SUB_MSG", args, NLSUtil.getClientLocale());

		if (job != null)
		{
			InterPageMessageBean.getCurrentInstance().getParams().put("lastJobExecId", job.getExecutionId());
		}
		InterPageMessageBean.getCurrentInstance().getParams().put("sucMessage", detailMsg);
		// Opens the client-side popup once the message parameters have been stored.
		AdfUtil.addScript("showpopup_p1();");
	}

	public ImportEntitiesPageModel getPageModel()
	{
		return (ImportEntitiesPageModel) AdfUtil.resolveVariable("viewScope.core_swlib_import_entities_pageModel");
	}

	//adding methods to handle target selector part
	public void prepareTargetSelector(ActionEvent event)
	{
		TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();

		String tgtTitle = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "HOST_TGT_SEL_TITLE", NLSUtil.getClientLocale());
		targetSelectorUIBean.setPageHeader(tgtTitle);

		// The selector is limited to the host target type, allows one selection, and shows one
		// simple search filter.
		targetSelectorUIBean.setSimpleSearchFilters(1);

		TargetSelectorSearchBean tsSearchBean = new TargetSelectorSearchBean();

		//set target types..by default set it to Host
		List<String> types = new ArrayList<String>();
		types.add("host");
		tsSearchBean.setTargetTypes(types);
		tsSearchBean.setTargetTypesToChooseFrom(types);

		targetSelectorUIBean.setSearchBean(tsSearchBean);

		//set single select for the targets
		targetSelectorUIBean.setSingleSelect(true);

		// The configured bean only takes effect once it is handed to the selector utility.
		TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
	}

	public void returnFromTargetSelector(ReturnEvent re)
	{
		TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();
		ImportEntitiesPageModel pm = getPageModel();
		List selHost = bean.getSelectedTargets();
		// A cancelled or empty selection leaves the host and par file unchanged.
		if (selHost != null && selHost.size() > 0)
		{
			String oldHostName = pm.getHostName();
			// With single select, the first selected target is the chosen host.
			String newHostName = bean.getSelectedTargets().get(0).getTargetName();
			pm.setHostName(newHostName);
			//update the host part in the view..
			UIComponent comp = re.getComponent();
			comp = comp.findComponent("plamac");
			AdfUtil.addPartialTarget(comp);

			//Now if the par file name is already selected and the
			// earlier host is different from the new host selected  
			// the par file should also become null
			if (oldHostName != null && !oldHostName.equals(newHostName))
			{
				String selLoc = pm.getParFile();
				if (selLoc != null && !("".equals(selLoc)))
				{
					pm.setParFile(null);
					comp = re.getComponent();
					comp = comp.findComponent("plamad");
					AdfUtil.addPartialTarget(comp);
					//refresh the parfile and clear parfile button
					comp = re.getComponent();
					comp = comp.findComponent("tlbab");
					AdfUtil.addPartialTarget(comp);
				}
			}
		}
	}

	public void returnFromLocationSelector(ReturnEvent revent)
	{
		// The picker must return an ArrayList, or this cast fails.
		List selFiles = (ArrayList) revent.getReturnValue();
		ImportEntitiesPageModel pm = getPageModel();
		pm.setSelectedParFile(selFiles);
		UIComponent comp = revent.getComponent();
		//to get layout component
		comp = comp.findComponent("plamad");
		AdfUtil.addPartialTarget(comp);
	}

	public void returnFromTmpDirSelector(ReturnEvent revent)
	{
		List selFiles = (ArrayList) revent.getReturnValue();
		ImportEntitiesPageModel pm = getPageModel();
		pm.setSelectedTmpDirAtSrcHost(selFiles);
		UIComponent comp = revent.getComponent();
		// Repaints only the layout around the temp-directory field.
		comp = comp.findComponent("plamae");
		AdfUtil.addPartialTarget(comp);
	}
}
