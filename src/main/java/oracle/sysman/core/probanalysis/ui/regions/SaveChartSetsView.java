/*
 * Backing bean for chart-set actions: saving changes into the selected set, saving them under a
 * new name entered in a popup, marking the selected set as default, and streaming the model's XML
 * export as a download. Save-as goes from invokeSaveAsCharts (opens the popup) through
 * popupFetchListener (clears the field) and chartSetNameText_Validator (rejects the built-in or an
 * existing name) to handleConfirmDialog, which creates the set and calls saveAsChartSet. All
 * chart-set state lives in the model returned by ViewUtil.getModel(). The bean itself keeps only
 * the bound name field and the export filename.
 */
package oracle.sysman.core.probanalysis.ui.regions;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.core.probanalysis.ui.ViewUtil;
import oracle.sysman.core.probanalysis.uimodel.ChartSet;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * Class for Save/Save as charts implementation
 * 
 **/

public class SaveChartSetsView
{
	/**
	 * Used for the validator trace and the export warning.
	 */
	private final static Logger s_log = Logger.getLogger(SaveChartSetsView.class);

	/**
	 * Popup id for the save-as name dialog, passed to ViewUtil.showPopupWithId.
	 */
	private static final String SAVECHRTSET = "scp";
	/**
	 * Popup id for the set-as-default confirmation dialog.
	 */
	private static final String DEFCHRTSET = "dcp";
	/**
	 * Bundle that every localized message key below is looked up in.
	 */
	private static final String RESOURCE_BUNDLE = "oracle.sysman.core.probanalysis.ui.CoreProbanalysisUiMsg";
	private static final String DEFAULT_CHART_SET_CONF = "DEFAULT_CHART_SET_CONF";
	private static final String DEFAULT_CHART_SET_SAME = "DEFAULT_CHART_SET_SAME";
	/**
	 * Message key for the localized display name of the built-in set; name comparisons use
	 * ViewUtil.DEFAULT, not this constant.
	 */
	private static final String DEFAULT = "DEFAULT";
	private static final String CHARTSET_NAME_DEFAULT_ERROR = "CHARTSET_NAME_DEFAULT_ERROR";
	private static final String CHARTSET_NAME_EXISTS_ERROR = "CHARTSET_NAME_EXISTS_ERROR";

	/**
	 * Bound input component; it can be null before binding, which resetInputText checks.
	 */
	private RichInputText chartSetName;
	/**
	 * Initial value; handleExportDialog overwrites it on every export with the result of
	 * getFileName.
	 */
	private String exportFilename = "paExport";

	protected boolean hasnoCustomChartSets;

	/**
	 * Saves the current changes into the currently selected chart set
	 */
	public void invokeSaveCharts()
	{
		// To save Current changes in current chart Set
		String currentChartSetName = ViewUtil.getModel().getSelectedChartSet();
		// Saving under the current name makes saveAsChartSet write into the selected set, which
		// also clears the customized metrics and disables both save menu items.
		saveAsChartSet(currentChartSetName);
	}

	/**
	 * Function called when save as action is clicked. Launches a dialog to enter charts set name
	 */
	public void invokeSaveAsCharts()
	{
		// Only opens the popup; the save itself happens in handleConfirmDialog when the dialog
		// closes with ok.
		ViewUtil.showPopupWithId(SAVECHRTSET);
	}

	/**
	 * 
	 * Reset the input text element. Called when a popUp requires to save as charts set
	 * 
	 * @param popupFetchEvent
	 */
	public void popupFetchListener(PopupFetchEvent popupFetchEvent)
	{

		// Cleared on every fetch so a name or error from an earlier use of the popup does not
		// reappear.
		resetInputText();

	}

	/**
	 * 
	 * Invoked on Ok button event, save as chart Set. Launches a confirmation dialog
	 * 
	 * @param dialogEvent
	 */
	public void handleConfirmDialog(DialogEvent dialogEvent)
	{
		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
			String currentChartSetName = ViewUtil.getModel().getSelectedChartSet();
			// The local value is set only after the validator accepted the submitted name.
			String chartSetNameValue = (String) getChartSetName().getLocalValue();

			// Because && short-circuits, relations are copied only when addChartSet returns true
			// and a non-empty current set exists; the save on the next line runs either way.
			if (ViewUtil.getModel().addChartSet(chartSetNameValue) && ((currentChartSetName != null) && (!currentChartSetName.equals(""))))
				ViewUtil.getModel().addCurrentRelatonsToNew(currentChartSetName, chartSetNameValue);
			saveAsChartSet(chartSetNameValue);

		}
		// Runs for both ok and cancel outcomes.
		resetInputText();
	}

	/**
	 * 
	 * Invoked on Ok button event, sets the currently selected chart set as default
	 * 
	 * @param dialogEvent
	 */
	public void handleDefaultDialog(DialogEvent dialogEvent)
	{

		// A cancel outcome does nothing.
		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
			String selectedCharSet = ViewUtil.getModel().getSelectedChartSet();
			ViewUtil.getModel().setDefaultChartSet(selectedCharSet);
			String selDefChrt;
			// For the built-in set the message shows the localized text for key DEFAULT; a custom
			// set such as "Set1" is shown by its own name.
			if (selectedCharSet.equals(ViewUtil.DEFAULT))
				selDefChrt = ViewUtil.getLocalizedMsg(DEFAULT, RESOURCE_BUNDLE);
			else
				selDefChrt = selectedCharSet;
			ViewUtil.showDefaultSetConfirmMsg(selDefChrt, DEFAULT_CHART_SET_CONF, RESOURCE_BUNDLE);
		}

	}

	/**
	 * 
	 * Function called when set as default chart set is clicked.
	 */
	public void setAsDefaultChartSet()
	{
		// Case-insensitive: if the selected set is "cpuset" and the default for the source metric
		// is "CPUSET", the "same" message is shown and no popup opens.
		if (ViewUtil.getModel().getSelectedChartSet().equalsIgnoreCase(

		ViewUtil.getModel().getDefaultChartSet(ViewUtil.getModel().getRelatedMetricsBean().getSourceMetric())))

		{
			String selectedCharSet = ViewUtil.getModel().getSelectedChartSet();
			String selDefChrt;
			if (selectedCharSet.equals(ViewUtil.DEFAULT))
				selDefChrt = ViewUtil.getLocalizedMsg(DEFAULT, RESOURCE_BUNDLE);
			else
				selDefChrt = selectedCharSet;
			ViewUtil.showDefaultSetConfirmMsg(selDefChrt, DEFAULT_CHART_SET_SAME, RESOURCE_BUNDLE);

		} else
			ViewUtil.showPopupWithId(DEFCHRTSET);

	}

	/**
	 * 
	 * Validates the entered value, the chart set name should not be same as existing name.
	 * 
	 * @param facesContext
	 * @param uIComponent
	 * @param object
	 */
	public void chartSetNameText_Validator(FacesContext facesContext, UIComponent uIComponent, Object object)
	{

		s_log.info("SAVE_CHARTS:Inside Validator the local value is = " + object);

		// A case-sensitive match with the built-in name is refused first; throwing
		// ValidatorException fails validation and carries the message to the page.
		if (object.equals(ViewUtil.DEFAULT)) {

			String errormsg = ViewUtil.getLocalizedMsg(CHARTSET_NAME_DEFAULT_ERROR, RESOURCE_BUNDLE);
			FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errormsg);

			throw new ValidatorException(msg);

		} else if (ViewUtil.getModel().checkChartsetNameAlreadyExists(object.toString())) {
			String errormsg = ViewUtil.getLocalizedMsg(CHARTSET_NAME_EXISTS_ERROR, RESOURCE_BUNDLE);
			FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errormsg);

			throw new ValidatorException(msg);

		}

	}

	public void setChartSetName(RichInputText chartSetName)
	{
		this.chartSetName = chartSetName;
	}

	public RichInputText getChartSetName()
	{
		return chartSetName;
	}

	/**
	 * This method invokes the model method to save a custom chart set.
	 * 
	 * @param chartSetNameValue
	 */
	private void saveAsChartSet(String chartSetNameValue)
	{
		// Persists first; the customized metrics are cleared only after saveChartsSet has run.
		ViewUtil.getModel().saveChartsSet(chartSetNameValue);

		Map<String, String> cMetrics = ViewUtil.getModel().getCustomizedMetrics();

		ViewUtil.getModel().setSelectedChartSet(chartSetNameValue);
		// Both save items are disabled once the changes are stored.
		ViewUtil.getSaveChartsMenuItem().setDisabled(true);
		ViewUtil.getSaveAsChartsMenuItem().setDisabled(true);

		cMetrics.clear();
		// Refreshes the toolbar after the menu items change state.
		ViewUtil.doToolBarRefresh();
		ViewUtil.showSaveConfirmMsg();
	}

	public void showMetricPalette(ActionEvent event)
	{
	}

	public void setHasnoCustomChartSets(boolean hasnoCustomChartSets)
	{
		this.hasnoCustomChartSets = hasnoCustomChartSets;
	}

	public boolean isHasnoCustomChartSets()
	{
		// True only if every set is named the model's DEFAULT; an empty collection gives true, and
		// {DEFAULT, "Mine"} gives false.
		Set<ChartSet> chrtSets = ViewUtil.getModel().getAllChartSets();
		boolean isHasnoCustomChartSets = true;
		for (ChartSet chrtSet : chrtSets) {
			String chrtSetName = chrtSet.getName();
			if (chrtSetName.equals(ViewUtil.getModel().DEFAULT))
				continue;
			else {
				isHasnoCustomChartSets = false;
			}
		}

		return isHasnoCustomChartSets;
	}

	public void handleExportDialog(FacesContext context, OutputStream out)
	{
		FacesContext facesContext = FacesContext.getCurrentInstance();
		HttpServletResponse response = (HttpServletResponse) facesContext.getExternalContext().getResponse();
		// The file name is recomputed for each export from the current model.
		setExportFilename(getFileName());

		PrintWriter w = null;
		try {
			w = new PrintWriter(new OutputStreamWriter(out, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			s_log.warning("Excpetion while creating write object for export xml", e);
		}
		// Headers take effect only before the response is committed, so this precedes writing the
		// body.
		response.setHeader("Content-Disposition", "attachment; filename=" + getExportFilename());
		// The whole export is written as one string, then flushed and closed.
		w.write(ViewUtil.getModel().exportXML());
		w.flush();
		w.close();
	}

	private String getFileName()
	{
		// Examples: a null target type gives paExport.xml; target "host" with the built-in set,
		// metric "a.b" and column "c.d" gives pa_host_a_b_c_d.xml; custom set "Mine" gives
		// pa_host_Mine.xml.
		String targetType = ViewUtil.getModel().getTargetType();
		StringBuilder fileName = new StringBuilder();
		if (targetType == null) {
			fileName.append("paExport");
		} else if (ViewUtil.getModel().getSelectedChartSet().equals(ViewUtil.DEFAULT)) {
			fileName.append("pa_" + targetType + "_" + ViewUtil.getModel().getMetricName().replace('.', '_') + "_"
					+ ViewUtil.getModel().getMetricColumn().replace('.', '_'));
		} else {
			fileName.append("pa_" + targetType + "_" + ViewUtil.getModel().getSelectedChartSet());
		}
		fileName.append(".xml");
		return fileName.toString();
	}

	public void setExportFilename(String exportFilename)
	{
		this.exportFilename = exportFilename;
	}

	public String getExportFilename()
	{
		return exportFilename;
	}

	/**
	 * 
	 * Reset the input text element.
	 */

	private void resetInputText()
	{
		// Clears the submitted value and resets the component, then adds it as a partial target so
		// the emptied field is redrawn.
		RichInputText name = getChartSetName();
		if (null != name) {
			name.setSubmittedValue(null);
			name.resetValue();
			AdfFacesContext.getCurrentInstance().addPartialTarget(name);
		}
	}

}
