/*
 * Static helpers for the problem analysis page. Most methods find ADF components by looking up the
 * region "emT:r1" from the view root and then a child id, and cast the result to the expected
 * component type; the refresh helpers add such components as partial targets. Other methods read
 * the page-flow model bean to list chart sets and to set the enabled state of the Save and Save As
 * items. The rest build metric id strings from metric instances and resolve localized text from
 * resource bundles, giving null on failure.
 */
package oracle.sysman.core.probanalysis.ui;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.sysman.core.model.corrChart.rsc.CorrChartToolbarMsg;
import oracle.sysman.core.probanalysis.uimodel.ChartSet;
import oracle.sysman.core.probanalysis.uimodel.ProblemAnalysisBean;
import oracle.sysman.core.probanalysis.uimodel.RelatedMetricsBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.registry.probanal.MetricInstance;
import oracle.sysman.emdrep.registry.probanal.RelatedMetricInstance;
import oracle.sysman.emdrep.registry.probanal.SourceMetricInstance;

public class ViewUtil
{
	private static final Logger s_log = Logger.getLogger(ViewUtil.class);

	public static final String DEFAULT;

	public static final String CHRTPNL = "cPnl";

	private static final String EMTR1 = "emT:r1";

	public static final String SDH1 = "sdh1";

	public static final String CMI2 = "cmi2";

	public static final String CMI3 = "cmi3";

	public static final String TBA = "tba";

	/**
	 * Class initialization resolves the model once and discards the result, then sets DEFAULT, the
	 * chart set name that toggleSaveAndSaveAsChartsMenuItems compares against.
	 */
	static
	{
		getModel();
		DEFAULT = "Default";
	}
	
	/**
	 * Copies the model's chart sets into a list, dropping null sets and sets with a null or empty
	 * name; the order follows the set's iteration.
	 */
	public static List<ChartSet> getAllChartSets()
	{
		Set<ChartSet> chartSetset = getModel().getAllChartSets();
		ArrayList<ChartSet> chartSetList = new ArrayList<ChartSet>();
		for(ChartSet chartSet : chartSetset)
		{
			if(chartSet != null && chartSet.getName() != null && !chartSet.getName().equals(""))
			{
				chartSetList.add(chartSet);
			}
		}
		return  chartSetList;
	}
	
	public static void clearChartPanelFromUsersSelections(Map<String, String> cMetrics, UIChartPanel chartPanel)
	{
		chartPanel.customClearState();
	}

	/**
	 * If the "emT:r1" region is not in the view, uic is null and findComponent throws
	 * NullPointerException. A component of another type under "cPnl" throws ClassCastException.
	 * The other lookups behave the same way.
	 */
	public static UIChartPanel getUIChartPanel()
	{
		UIComponent uic = FacesContext.getCurrentInstance().getViewRoot().findComponent(EMTR1);
		UIChartPanel chartPanel = (UIChartPanel) uic.findComponent(CHRTPNL);
		return chartPanel;
	}

	public static RichPanelBox getUIPanelBox()
	{
		UIComponent uic = FacesContext.getCurrentInstance().getViewRoot().findComponent(EMTR1);
		RichPanelBox richPanelBox = (RichPanelBox) uic.findComponent(SDH1);
		return richPanelBox;
	}

	/**
	 * Shows the popup with default hints; popupid is resolved relative to the region, not the view
	 * root.
	 */
	public static void showPopupWithId(String popupid)
	{
		UIComponent uic = FacesContext.getCurrentInstance().getViewRoot().findComponent(EMTR1);
		UIComponent comp1 = uic.findComponent(popupid);
		RichPopup popup = (RichPopup) comp1;
		RichPopup.PopupHints ph = new RichPopup.PopupHints();
		popup.show(ph);
	}

	public static void toggleSaveAndSaveAsChartsMenuItems()
	{
		ProblemAnalysisBean paBean = ViewUtil.getModel();
		Map<String, String> customizedMetrics = paBean.getCustomizedMetrics();
		if (customizedMetrics.size() > 0)
		{
			// Save stays disabled for the "Default" set, so changes to it can only be saved under
			// a new name; no selected set counts as "Default", as the chart set drop-down shows it.
			// With no customized metrics, both items are disabled.
			String selectedChartSet = ViewUtil.getModel().getSelectedChartSet();
			if (selectedChartSet == null || selectedChartSet.equals(DEFAULT))
			{
				ViewUtil.getSaveChartsMenuItem().setDisabled(true);
				ViewUtil.getSaveAsChartsMenuItem().setDisabled(false);
			} else
			{
				ViewUtil.getSaveChartsMenuItem().setDisabled(false);
				ViewUtil.getSaveAsChartsMenuItem().setDisabled(false);
			}
		} else
		{
			ViewUtil.getSaveChartsMenuItem().setDisabled(true);
			ViewUtil.getSaveAsChartsMenuItem().setDisabled(true);
		}
	}

	public static ProblemAnalysisBean getModel()
	{
		return (ProblemAnalysisBean) AdfUtil.resolveVariable("pageFlowScope.core_probanalysis_model_uibean");
	}

	public static RichCommandMenuItem getSaveChartsMenuItem()
	{
		UIComponent uic = FacesContext.getCurrentInstance().getViewRoot().findComponent(EMTR1);
		RichCommandMenuItem rcButton = (RichCommandMenuItem) uic.findComponent(CMI2);
		return rcButton;
	}

	public static RichCommandMenuItem getSaveAsChartsMenuItem()
	{
		UIComponent uic = FacesContext.getCurrentInstance().getViewRoot().findComponent(EMTR1);
		RichCommandMenuItem rcButton = (RichCommandMenuItem) uic.findComponent(CMI3);
		return rcButton;
	}

	public static RichToolbar getToolBar()
	{
		UIComponent uic = FacesContext.getCurrentInstance().getViewRoot().findComponent(EMTR1);
		RichToolbar toolBar = (RichToolbar) uic.findComponent(TBA);
		return toolBar;
	}

	public static void showSaveConfirmMsg()
	{
		String localizedMsg = ViewUtil.getLocalizedMsg("SAVE_CHART_SET_CONF", CorrChartToolbarMsg.class.getName());
		AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, localizedMsg, localizedMsg, false, null);
	}

	/**
	 * Returns a null or empty str unchanged. With bundleKey set, the text comes from the bundle
	 * rsc and may become null, and it is then returned without formatting. Parameters fill
	 * MessageFormat placeholders, so "Saved {0}" with {"Set1"} gives "Saved Set1". A malformed
	 * pattern keeps the unformatted text.
	 */
	public static String resolveString(String rsc, boolean bundleKey,
			String str, Object[] params)
	{
		if(str==null || str.isEmpty())
			return str;
		String ret=str;
		if(bundleKey)
		{
			ret=ViewUtil.getLocalizedMsg(str, rsc);
		}
		String sub=ret;
		if(ret!=null && params!=null && params.length>0)
		{
			 try {
				sub=MessageFormat.format(ret, params);
			} catch (IllegalArgumentException e) {
				// keep the unformatted text
				sub=ret;
			}
		}
		ret=sub;
		return ret;
	}
	
	/**
	 * The title is the localized message alone; the body appends charSet directly after it, with
	 * no separator.
	 */
	public static void showDefaultSetConfirmMsg(String charSet, String msg, String rsc)
	{
		String localizedMsg = ViewUtil.getLocalizedMsg(msg, rsc);
		AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, localizedMsg, localizedMsg + charSet, false, null);
	}

	/**
	 * Queues the toolbar and the "sdh1" panel box for partial page rendering in the current
	 * request.
	 */
	public static void doPartialPageRefresh()
	{
		AdfUtil.addPartialTarget(ViewUtil.getToolBar());
		AdfUtil.addPartialTarget(ViewUtil.getUIPanelBox());
	}

	public static void doToolBarRefresh()
	{
		AdfUtil.addPartialTarget(ViewUtil.getToolBar());
	}

	public static void doToolBarAndChartPanelRefresh()
	{
		AdfUtil.addPartialTarget(ViewUtil.getToolBar());
		AdfUtil.addPartialTarget(ViewUtil.getUIChartPanel());
	}

	/**
	 * Collects the ids of custom related metrics, related metrics and the source metric. A null
	 * custom list returns an empty set, and a null related list returns only the custom ids, so
	 * the source metric is added only when both lists exist. Duplicate ids collapse in the set.
	 */
	public static Set<String> getMetricPaletteSeriesSet(RelatedMetricsBean rBean)
	{
		Set<String> seriesSet = new HashSet<String>();
		if (null == rBean)
			return seriesSet;

		// For custom Related metrics
		List<List<RelatedMetricInstance>> list = rBean.getCustomRelatedMetrics();
		if (list == null)
			return seriesSet;
		for (List<RelatedMetricInstance> lrm : list)
		{
			for (RelatedMetricInstance rmi : lrm)
			{
				seriesSet.add(ViewUtil.getMetricIdFromInstance(rmi));
			}
		}

		List<List<RelatedMetricInstance>> list1 = rBean.getRelatedMetrics();
		if (list1 == null)
			return seriesSet;
		for (List<RelatedMetricInstance> lrm : list1)
		{
			for (RelatedMetricInstance rmi : lrm)
			{
				seriesSet.add(ViewUtil.getMetricIdFromInstance(rmi));
			}
		}

		SourceMetricInstance smInstance = rBean.getSourceMetric();
		seriesSet.add(ViewUtil.getMetricIdFromInstance(smInstance));

		return seriesSet;
	}

	/**
	 * Works like getMetricPaletteSeriesSet but leaves out the custom related metrics. It returns
	 * related metric ids plus the source metric, or an empty set when the related list is null.
	 */
	public static Set<String> getDisabledSeriesSet(RelatedMetricsBean rBean)
	{
		Set<String> seriesSet = new HashSet<String>();
		if (null == rBean)
			return seriesSet;

		List<List<RelatedMetricInstance>> list1 = rBean.getRelatedMetrics();
		if (list1 == null)
			return seriesSet;
		for (List<RelatedMetricInstance> lrm : list1)
		{
			for (RelatedMetricInstance rmi : lrm)
			{
				seriesSet.add(ViewUtil.getMetricIdFromInstance(rmi));
			}
		}

		SourceMetricInstance smInstance = rBean.getSourceMetric();
		seriesSet.add(ViewUtil.getMetricIdFromInstance(smInstance));

		return seriesSet;
	}

	/**
	 * Builds "[type,name,metric,column]" and adds the trimmed key values as a fifth field when
	 * they are not blank. For example, type "host", name "h1", metric "Load", column "cpu" and key
	 * values " k1 " give "[host,h1,Load,cpu,k1]". Key values that are null or only spaces give
	 * "[host,h1,Load,cpu]". Null fields appear as the text null.
	 */
	public static String getMetricIdFromInstance(MetricInstance rmi)
	{
		String metricName = rmi.getMetricName();
		String metricColumn = rmi.getMetricColumn();
		String targetName = rmi.getTargetName();
		String targetType = rmi.getTargetType();
		String metricKey = rmi.getMetricKeyValues();

		String metricId = "";
		if (metricKey != null)
		{
			metricKey = metricKey.trim();
			if (metricKey.length() > 0)
			{
				String metricCSV = targetType + ',' + targetName + ',' + metricName + ',' + metricColumn + ',' + metricKey;
				metricId = "[" + metricCSV + "]";
			} else
			{
				metricId = "[" + targetType + ',' + targetName + ',' + metricName + ',' + metricColumn + "]";
			}
		} else
		{
			metricId = "[" + targetType + ',' + targetName + ',' + metricName + ',' + metricColumn + "]";
		}
		return metricId;
	}

	/**
	 * Looks the key up in the module's CoreProbanalysisUiMsg bundle.
	 */
	public static String getLocalizedMsg(String key)
	{
		return getLocalizedMsg(key, "oracle.sysman.core.probanalysis.ui.CoreProbanalysisUiMsg");
	}

	/**
	 * Looks up key in bundle rsc for the execution context's locale. A missing bundle, a missing
	 * key or any other exception yields null, so callers get null rather than the key.
	 */
	public static String getLocalizedMsg(String key, String rsc)
	{
		String msg = null;
		ResourceBundle rb = null;
		try
		{
			rb = ResourceBundle.getBundle(rsc, EMExecutionContext.getExecutionContext().getLocale());

			msg = rb.getString(key);
		} catch (MissingResourceException e)
		{
			// return null
		} catch (Exception e)
		{
			// return null
		}

		return msg;
	}
}
