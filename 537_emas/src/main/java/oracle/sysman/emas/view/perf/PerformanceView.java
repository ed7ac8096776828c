/*
 * Builds ADF Faces component trees for a performance page from a view-scoped PerformanceModel that
 * is looked up by its EL name on each call. getChartSet turns each chart description map into a
 * correlation chart with one series per metric, per key or per target component.
 * getMetricsPanelGroup lays out labelled values in a grid of collapsible sections, and
 * getMetricsTablesPanelGroup builds one sortable table per table map. The value components do not
 * hold data: they carry EL expressions that index back into the model's lists by position, so
 * those lists must keep their order between building and rendering. The panel setters do nothing,
 * except setChartPanel, which wires the palette, toolbar and time selector to the bound chart
 * panel.
 */
package oracle.sysman.emas.view.perf;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelLabelAndMessage;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailHeader;
import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.component.rich.output.RichSpacer;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.adfext.adfv.EMSetActionListener;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.corrChart.UIChartSet;
import oracle.sysman.emSDK.view.corrChart.UICorrelationChart;
import oracle.sysman.emSDK.view.corrChart.UIMetricChartSeries;
import oracle.sysman.emSDK.view.corrChart.toolbar.CorrChartToolbarView;
import oracle.sysman.emSDK.view.metricPalette.MetricPaletteCorrelationChartUtil;
import oracle.sysman.emSDK.view.timeSelector.TimeSelectorCorrChartUtil;
import oracle.sysman.emas.model.perf.PerformanceModel;
import oracle.sysman.emas.sdk.rsc.EMASMsg;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXComponentBase;
import org.apache.myfaces.trinidad.component.html.HtmlCellFormat;
import org.apache.myfaces.trinidad.component.html.HtmlRowLayout;
import org.apache.myfaces.trinidad.component.html.HtmlTableLayout;
import org.apache.myfaces.trinidad.model.SortCriterion;

public class PerformanceView {

	/**
	 * EL name of the model in view scope. It is used both to fetch the model through EMObjectUtil
	 * and as the root of every value expression built below, so the two always point at the same
	 * object.
	 */
	private static final String PERF_MODEL = "viewScope.emas_model_perf_PerformanceModel";
	private static final String PERF_VIEW  = "emas_view_perf_PerformanceView";
	
	/**
	 * Polling triggers used when EM runs without a repository; both ids are listed so that either
	 * time selector naming container can refresh the page.
	 */
	private static final String [] REPOLESS_PARTIAL_TRIGGERS = new String [] { "timeSelector:realtimeUpdatePoll", "timeSel:realtimeUpdatePoll" };
	/**
	 * Triggers used with a repository, where a refresh follows a change of the viewed time range
	 * rather than a poll.
	 */
	private static final String[] REPOS_PARTIAL_TRIGGERS = new String [] { "timeSelector:viewTimeRangeTrigger", "timeSel:viewTimeRangeTrigger" };
	
	public PerformanceView() 
	{		
	}


	public String getPerfView() 
	{
		return PERF_VIEW;		
	}	
	
	public String getPerfModel() 
	{
		return PERF_MODEL;		
	}	
	
	
	/**
	 * key1 comes from the caller and may be null, as it is for target-component series; keys 2 to
	 * 5 are always copied from the chart map, so every series on one chart shares them.
	 */
	private UIMetricChartSeries createSeries(Map<String, Object> chartInfo, String metricName, String metricCol, String keyVal)
	{
		UIMetricChartSeries series = new UIMetricChartSeries();
		series.setMetric(metricName);
		series.setMetricColumn(metricCol);				
		series.setMetricKey1(keyVal);
		series.setMetricKey2((String) chartInfo.get("key2"));
		series.setMetricKey3((String) chartInfo.get("key3"));
		series.setMetricKey4((String) chartInfo.get("key4"));
		series.setMetricKey5((String) chartInfo.get("key5"));
		return series;
	}
	
	
	/**
	 * Builds a new chart set on every call from the model's chart maps. Charts get ids chart0,
	 * chart1 and so on in list order, and each chart is added to the set before its series are
	 * attached. A chart with no chartType entry keeps the chart's default type.
	 */
	public UIChartSet getChartSet() {
		
		UIChartSet chartSet = new UIChartSet();
				
		PerformanceModel perfModel = (PerformanceModel) EMObjectUtil.getEMObject(getPerfModel());
		List<Map<String, Object>> charts = perfModel.getCharts();
		List<String> multiKeyList = perfModel.getMultiKeys();
		Map<String, Object> targetComponents = perfModel.getTargetComponents();
		
		if (charts != null) {
			int n = 0;
			
			for (Map<String, Object> chartInfo : charts) {

				UICorrelationChart chart = getUICorrelationChart();
				chart.setId("chart"+(n++));
				
				String chartType = (String) chartInfo.get("chartType");
				if (chartType != null) { // else default
					chart.setChartType(chartType);
				}
				addComp(chartSet, chart);						

				List<Map<String, Object>> metricsList = (List<Map<String, Object>>) chartInfo.get("metrics");

				/* In multi-key case, create a series for each key, using the given metric name, for the chart
				 * In other case, create a new series for each metric for this chart */
				
				boolean isMultiKeyChart = (multiKeyList != null || targetComponents != null) && metricsList != null && metricsList.size() == 1 && chartInfo.get("isMultiKey") != null;
				
				int numSeries;
				
				if  (isMultiKeyChart) {
										
					Map<String, Object> metricInfo = metricsList.get(0);
					String metricName = (String) metricInfo.get("name");
					String metricCol = (String) metricInfo.get("column");
					
					// The model's key list wins over target components when both are present,
					// giving one series per key value for the single metric.
					if (multiKeyList != null) {
					
						numSeries = multiKeyList.size();
						
						for (String keyVal : multiKeyList) {
				
							UIMetricChartSeries series = createSeries(chartInfo, metricName, metricCol, keyVal);
							addComp(chart, series);								
							
						}
					}
					else {
						
						// One series per component name, all of the same component type; key1
						// stays null because the component, not a key, tells the series apart.
						String targetComponentType = (String) targetComponents.get("type");
						
						List<String> compList = (List<String>) targetComponents.get("names");
						numSeries = compList.size();
						
						
						for (String targetCompName : compList) {
							
							UIMetricChartSeries series = createSeries(chartInfo, metricName, metricCol, null);
							series.setTargetComponent(targetCompName);
							series.setTargetComponentType(targetComponentType);
							addComp(chart, series);								
							
						}						
						
						
					}
				}
				else {
					
					numSeries = metricsList.size();
					
					for (Map<String, Object> metricInfo : metricsList) {
						
						String metricName = (String) metricInfo.get("name");
						String metricCol = (String) metricInfo.get("column");
		
						// Every metric on a plain chart uses the chart's own key1.
						String keyVal = (String) chartInfo.get("key1");
						UIMetricChartSeries series = createSeries(chartInfo, metricName, metricCol, keyVal);
						addComp(chart, series);								
						
					}
				}

				// Charts grow by 20 per series beyond four. For example, 6 series give 80 + 20*2 =
				// 120, while 1 to 4 series all give the base height of 80.
				int numSeries2Use = Math.max(0, (numSeries-4));
				int extraHeight = 20 * numSeries2Use;				
				
				chart.setHeight(80+extraHeight);
			}
		}	
		
		return chartSet;
	}

	/**
	 * The chart set is rebuilt by the getter on every call, so a value pushed back by the binding
	 * is dropped.
	 */
	public void setChartSet(UIChartSet chartSet) {
		
		// noop
	}
	
	
	/**
	 * The panel is never created here; the page creates it and hands it to setChartPanel through
	 * the binding.
	 */
	public UIChartPanel getChartPanel() {
		
		return null;
	}

	public void setChartPanel(UIChartPanel chartPanel) {
		// The same "emT:chartPanel" id is passed to the palette and time selector hookups, so it
		// has to match the panel's id on the page.
		MetricPaletteCorrelationChartUtil.hookup(chartPanel, "emT:chartPanel");
		CorrChartToolbarView.hookup(chartPanel);
		TimeSelectorCorrChartUtil.hookup(chartPanel, "emT:chartPanel");
	}	
	
	
	// escapes a value for use inside a single-quoted EL string literal
	private static String escapeELString(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first so that the backslashes added before quotes are not
		// doubled again. For example, O'Brien becomes O\'Brien, which is valid inside '...'.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}
	
	
	/**
	 * Builds a link whose listeners copy literal values into sdk_ipmbean.params when it is
	 * clicked; the action then navigates to the metric details activity for this target, metric
	 * and column by day. Each value is escaped because it is spliced into a quoted EL literal.
	 */
	private RichCommandLink getCommandLink(PerformanceModel perfModel, String metric, String column) {
		
		RichCommandLink link = new RichCommandLink();

		link.addActionListener(new EMSetActionListener("#{'METRIC_DETAILS'}", "#{sdk_ipmbean.params.sdk_navi_param_activity_type}"));
		
		link.addActionListener(new EMSetActionListener("#{'"+escapeELString(perfModel.getTargetName())+"'}", "#{sdk_ipmbean.params.target}"));
		
		link.addActionListener(new EMSetActionListener("#{'"+escapeELString(perfModel.getTargetType())+"'}", "#{sdk_ipmbean.params.type}"));
		
		link.addActionListener(new EMSetActionListener("#{'"+escapeELString(metric)+"'}", "#{sdk_ipmbean.params.metric}"));
		
		link.addActionListener(new EMSetActionListener("#{'"+escapeELString(column)+"'}", "#{sdk_ipmbean.params.metricColumn}"));
		
		link.addActionListener(new EMSetActionListener("#{'byDay'}", "#{sdk_ipmbean.params.pageType}"));
		
		// The key value is only passed when the model has one, so a metric without keys leaves
		// that parameter unset.
		String keyValue = perfModel.getKeyValue();
		if (keyValue != null) {
			link.addActionListener(new EMSetActionListener("#{'"+escapeELString(keyValue)+"'}", "#{sdk_ipmbean.params.keyValue}"));	
		}
		
		link.setAction(EMActionOutcome.NAVIGATE_TO_LOGICAL_ACTIVITY);
		
		return link;
	}
	
	
	/**
	 * Builds an HTML table layout from metrics[i].row[j] sections. Each section becomes a
	 * collapsible header holding a form of label and value pairs. Component ids carry the i, j and
	 * k indices, so they are unique across the whole grid.
	 */
	private void getMetricsData(PerformanceModel perfModel, RichPanelGroupLayout metricsPanelGroup) {
						
		List<Map<String, List<Map<String, Object>>>> metricsList = perfModel.getMetrics();
		
		if (metricsList != null) {
		
			FacesContext facesContext = FacesContext.getCurrentInstance();
			ExpressionFactory exprFactory = facesContext.getApplication().getExpressionFactory();
			ELContext elContext = facesContext.getELContext();
			
			// metrics[i].row[j].metrics[k] where [i] - which row, [j] - which section, [k] - which metric
			
			boolean isRepolessMode = EMServletUtil.isEMRepositoryless();		

			HtmlTableLayout tableLayout = new HtmlTableLayout();
				tableLayout.setCellSpacing(5);
				tableLayout.setWidth("100%");
				tableLayout.setId("nvtl");
			
			for (int i=0; i<metricsList.size(); i++) {
				
				Map<String, List<Map<String, Object>>> rowMap = metricsList.get(i);
				
				HtmlRowLayout rowLayout = new HtmlRowLayout();
					rowLayout.setValign("top");
					rowLayout.setId("rl"+i);
				
				List<Map<String, Object>> rowList = rowMap.get("row");
							
				for (int j=0; j<rowList.size(); j++) {
					
					HtmlCellFormat cellFormat = new HtmlCellFormat();
					cellFormat.setHeader(false);
					// Each section cell takes half the width, so a row is laid out for two
					// sections side by side.
					cellFormat.setWidth("50%");
					cellFormat.setHalign("left");
					cellFormat.setValign("top");
					cellFormat.setId("cf"+i+"_"+j);
					
					Map<String, Object> sectionMap = rowList.get(j);
												
					RichShowDetailHeader sectionHeader = new RichShowDetailHeader(); 
					sectionHeader.setDisclosed(true);
					sectionHeader.setText((String)sectionMap.get("header"));
					sectionHeader.setId("nvhdr_"+i+"_"+j);
					sectionHeader.setSize(1);

					RichPanelFormLayout formLayout = new RichPanelFormLayout();
					formLayout.setId("fl"+i+"_"+j);
											
					// The section's metric list comes from the model helper, while the EL below
					// addresses the same entry by its i, j, k position.
					List<Map<String, Object>> sectionMetricsList = perfModel.getMetricsList(sectionMap);
											
					for (int k=0; k<sectionMetricsList.size(); k++) {
						
						Map<String, Object> metricsMap = sectionMetricsList.get(k);
						
						RichPanelLabelAndMessage nameValuePair = new RichPanelLabelAndMessage();
						nameValuePair.setLabel((String)metricsMap.get("label")); 
						nameValuePair.setId("nvlbl_"+i+"_"+j+"_"+k);
						
						Object val = metricsMap.get("value");
						
						String valId = "nvval_"+i+"_"+j+"_"+k;
						
						// Only Number values are formatted through formatNumber and can link to
						// details; any other value, including null, is shown through a plain EL
						// read.
						if (val instanceof Number) {
							
							String valExpr = "#{emas_sdk_viewUtilBean.formatNumber["+getPerfModel()+".metrics["+i+"].row["+j+"].metrics["+k+"].value]}";
							
							if (isRepolessMode) { // link not clickable									
								RichOutputText text = new RichOutputText();
								text.setValueExpression("value", exprFactory.createValueExpression(elContext, valExpr, Object.class));
								text.setId(valId);
								addComp(nameValuePair, text);								
							}
							else {
								RichCommandLink link = getCommandLink(perfModel, (String)metricsMap.get("name"), (String)metricsMap.get("column"));								
								link.setValueExpression("text", exprFactory.createValueExpression(elContext,  valExpr, Object.class));
								link.setId(valId);
								addComp(nameValuePair, link);
							}								
						}
						else { // String or Object - just display as String
							RichOutputText text = new RichOutputText();
							String textExpr = "#{"+getPerfModel()+".metrics["+i+"].row["+j+"].metrics["+k+"].value}";
							text.setValueExpression("value", exprFactory.createValueExpression(elContext, textExpr, Object.class));
							text.setId(valId);
							addComp(nameValuePair, text);
						}							
						
						// Containers are filled innermost first: pair into form, form into header,
						// header into cell, cell into row, row into table. addComp appends in call
						// order, so sections and values render in list order.
						addComp(formLayout, nameValuePair);							
					}
					addComp(sectionHeader, formLayout);						
					addComp(cellFormat, sectionHeader);							
					addComp(rowLayout, cellFormat);
				}
				addComp(tableLayout, rowLayout);					
			}
			addComp(metricsPanelGroup, tableLayout);				
		}		
	}
			
	
	public void setMetricsPanelGroup(RichPanelGroupLayout panelGroup) {
	}

	/**
	 * Returns a new vertical group on every call; if the model has no metrics, the group is empty.
	 */
	public RichPanelGroupLayout getMetricsPanelGroup() {
		
		RichPanelGroupLayout metricsPanelGroup = new RichPanelGroupLayout();
		metricsPanelGroup.setLayout("vertical");

		PerformanceModel perfModel = (PerformanceModel) EMObjectUtil.getEMObject(getPerfModel());
		
		getMetricsData(perfModel, metricsPanelGroup);

		return metricsPanelGroup;
	}

	
	/**
	 * Creates one collapsible header holding one table per table map, followed by a 10-high
	 * spacer. Rows come from the model through EL (metricsTables[i].values), so the map list here
	 * is only used to decide which columns are numeric.
	 */
	private void getTablesData(PerformanceModel perfModel, RichPanelGroupLayout metricsTablesPanelGroup) {
			
		List<Map<String, Object>> tableMapList = perfModel.getMetricsTables();
		
		if (tableMapList != null) {			
	
			FacesContext facesContext = FacesContext.getCurrentInstance();
			ExpressionFactory exprFactory = facesContext.getApplication().getExpressionFactory();
			ELContext elContext = facesContext.getELContext();
			
			int numTables = tableMapList.size();
	
			
			for (int i=0; i<numTables; i++) {
	
				Map<String, Object> tableMap = tableMapList.get(i);
	
				RichShowDetailHeader tableHeader = new RichShowDetailHeader(); 
				tableHeader.setDisclosed(true);
				
				String title = (String)tableMap.get("header");
				tableHeader.setText(title);
				tableHeader.setSize(1);
	
				RichTable table = new RichTable();
				
				table.setId("tbl_"+i);
				tableHeader.setId("tblhdr_"+i);
				
				List<Map<String, Object>> tableValues = (List<Map<String, Object>>) tableMap.get("values");
				
				String tableExpr = "#{"+getPerfModel()+".metricsTables["+i+"].values}";
				table.setValueExpression("value", exprFactory.createValueExpression(elContext, tableExpr, Object.class));
				
				table.setVar("row");
				// The empty-table message is looked up in the client's locale for each table.
				ResourceBundle bundle = ResourceBundle.getBundle(EMASMsg.class.getName(), NLSUtil.getClientLocale());
	            String emptyTableText = bundle.getString("PERFORMANCE_EMPTY_TABLE_TEXT");
				table.setEmptyText(emptyTableText);
				
				table.setSummary(title);
				
				Set<String> numberColNames = new HashSet<String>();
								
				// A column counts as numeric only if its value in the first row is a Number. A
				// column whose first value is null or text is treated as text for every row, and
				// an empty table has no numeric columns.
				if (!tableValues.isEmpty()) {
		
					Map<String, Object> valueMap = tableValues.get(0);
					for (String key : valueMap.keySet()) {
						
						Object val = valueMap.get(key);
						if (val != null && val instanceof Number) {
							numberColNames.add(key);
						}
					}
				}
				
				List<Map<String, String>> colHeaderList = perfModel.getColHeaderList(tableMap);
									
				boolean initialSortSet = false;
				String firstColName = null;
				
				int colNum = 0;
				
				for (Map<String, String> colHeaderMap : colHeaderList) {
					
					RichColumn column = new RichColumn();
	
					if (colNum == 0) {
						column.setId("tblcol_0");
						column.setMinimumWidth("50");
						column.setRowHeader("unstyled");
					}
					column.setHeaderText(colHeaderMap.get("label"));
					
					String colName = (String) colHeaderMap.get("column");
					if (firstColName == null) 
						firstColName = colName;
					
					// Only the first column header with a sort entry sets the initial sort. A
					// value starting with '^' sorts ascending; any other first character sorts
					// descending.
					if (!initialSortSet) {
						String sortVal = colHeaderMap.get("sort");
						if (sortVal != null) {
							initialSortSet = true;
							char sortCh = sortVal.charAt(0);
							boolean isAscending = ('^' == sortCh) ? true : false;									
							SortCriterion crit = new SortCriterion(colName, isAscending);
							List<SortCriterion> critList = Collections.singletonList(crit);
							table.setSortCriteria(critList);
						}
					}
								
					RichOutputText text = new RichOutputText(); // where we populate the text								
				
					String expr = null;					
					if (numberColNames.contains(colName)) {
						// Numeric cells show the model's unavailableMsg for null values and
						// formatted numbers otherwise.
						expr = "#{row['"+colName+"'] eq null ? "+getPerfModel()+".unavailableMsg : emas_sdk_viewUtilBean.formatNumber[row['"+colName+"']]}";
					}
					else {
						expr = "#{row['"+colName+"']}";
					}
					text.setValueExpression("value", exprFactory.createValueExpression(elContext, expr, Object.class));
					
					// Ids follow the column position, so the first column is always tblcol_0,
					// which the column stretching below relies on.
					column.setId("tblcol_"+(colNum));
					text.setId("tblval_"+colNum);
					colNum++;
					addComp(column, text);
					
					// Numbers are end-aligned; text columns are start-aligned and allowed to wrap.
					if (numberColNames.contains(colName)) {
						column.setAlign("end");
					}
					else {
						column.setAlign("start"); // text
						column.setNoWrap(false);
					}
					
					column.setSortable(true);
					column.setSortProperty(colName);
				
					addComp(table, column);
				}
				
				// With no sort entry in any header, the table sorts ascending on the first column.
				// It stays unsorted only when there are no column headers at all.
				if (!initialSortSet && firstColName != null) {
					SortCriterion crit = new SortCriterion(firstColName, true);
					List<SortCriterion> critList = Collections.singletonList(crit);
					table.setSortCriteria(critList);					
				}	
		
				table.setContentDelivery("immediate");
				
				tableHeader.setContentStyle("padding:0px");
	
				table.setStyleClass("AFStretchWidth");
				// Several tables on one page each get a shorter view (10 rows shown, 15 fetched)
				// than a single table (15 shown, 20 fetched).
				table.setAutoHeightRows( (numTables > 1) ? 10 : 15 );
				table.setFetchSize((numTables > 1) ? 15 : 20);
				table.setColumnStretching("column:tblcol_0");
											
				addComp(tableHeader, table);
				addComp(metricsTablesPanelGroup, tableHeader);
		
				RichSpacer spacer = new RichSpacer();
				spacer.setHeight("10");
				spacer.setId("spc"+i);
							
				addComp(metricsTablesPanelGroup, spacer);
			}
		}		
	}
	
	public void setMetricsTablesPanelGroup(RichPanelGroupLayout panelGroup) {
	}

	/**
	 * Returns a new vertical group on every call; it is empty when the model has no metrics
	 * tables.
	 */
	public RichPanelGroupLayout getMetricsTablesPanelGroup() {
		
		RichPanelGroupLayout metricsTablesPanelGroup = new RichPanelGroupLayout();
		metricsTablesPanelGroup.setLayout("vertical");
		
		PerformanceModel perfModel = (PerformanceModel) EMObjectUtil.getEMObject(getPerfModel());
		
		getTablesData(perfModel, metricsTablesPanelGroup);
		
		return metricsTablesPanelGroup;
		
	}
	

	/**
	 * Picks the trigger ids that match the running mode, so charts refresh on polling without a
	 * repository and on a time range change with one.
	 */
	public String [] getPartialTriggers() {
		return (EMServletUtil.isEMRepositoryless()) ? REPOLESS_PARTIAL_TRIGGERS : REPOS_PARTIAL_TRIGGERS;
	}
	
	
	/**
	 * Every chart in getChartSet is created through this method, so the chart class is chosen in
	 * one place.
	 */
	public UICorrelationChart getUICorrelationChart() {
		return new UICorrelationChart();
	}
	

	/**
	 * Appends to the end of the container's children, so the order of addComp calls is the render
	 * order.
	 */
	public void addComp(UIXComponentBase containerComp, UIXComponent compToAdd) {
		containerComp.getChildren().add(compToAdd);
	}

}
