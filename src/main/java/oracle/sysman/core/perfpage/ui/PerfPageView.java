/*
 * Builds ADF and Trinidad component trees for a performance page from the definitions held in the
 * view-scoped PerfPageModel: a set of correlation charts, a two-across grid of label/value metric
 * sections, and a stack of sortable tables. Each binding getter builds a fresh tree on every call.
 * It wires EL value expressions back to the model's metricValues and tableValues by position, so
 * the section, value and table indices used in ids and expressions must match the order of the
 * model's lists. The binding setters are empty, so any component handed to them is dropped. Values
 * pass through the shared formatNumber map, and refresh triggers depend on whether EM runs
 * repository-less.
 */
package oracle.sysman.core.perfpage.ui;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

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
import oracle.sysman.core.perfpage.uimodel.ChartDef;
import oracle.sysman.core.perfpage.uimodel.ColumnDef;
import oracle.sysman.core.perfpage.uimodel.LabelValueDef;
import oracle.sysman.core.perfpage.uimodel.LabelValueSectionDef;
import oracle.sysman.core.perfpage.uimodel.PerfPageModel;
import oracle.sysman.core.perfpage.uimodel.SeriesDef;
import oracle.sysman.core.perfpage.uimodel.SortDirection;
import oracle.sysman.core.perfpage.uimodel.TableDef;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.adfext.adfv.EMSetActionListener;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.corrChart.UIChartSet;
import oracle.sysman.emSDK.view.corrChart.UICorrelationChart;
import oracle.sysman.emSDK.view.corrChart.UIMetricChartSeries;
import oracle.sysman.emSDK.view.util.ELUtil;

import org.apache.myfaces.trinidad.component.html.HtmlCellFormat;
import org.apache.myfaces.trinidad.component.html.HtmlRowLayout;
import org.apache.myfaces.trinidad.component.html.HtmlTableLayout;
import org.apache.myfaces.trinidad.model.SortCriterion;

public class PerfPageView
{
  /**
   * The EL expressions built below reach this bean's formatNumber map under this same name,
   * core_perfpage_PerfPageView.
   */
  public static final String BEAN_NAME = "core_perfpage_PerfPageView";
  /**
   * Partial-trigger component ids that refresh every value component and table: the realtime poll
   * in repository-less mode, the time-range trigger otherwise; getPartialTriggers picks between
   * these two arrays.
   */
  private static final String[] REPOLESS_PARTIAL_TRIGGERS = new String[]{"timeSel:realtimeUpdatePoll"};
  private static final String[] REPOS_PARTIAL_TRIGGERS = new String[]{"timeSel:viewTimeRangeTrigger"};
  /**
   * Used as a modulus to place sections into rows, so it must stay nonzero; the fixed 50% cell
   * width assumes two sections per row.
   */
  private static final int MAX_SECTIONS_ACROSS = 2;

  /**
   * Adds one UICorrelationChart per ChartDef that ends up with at least one series; charts with no
   * series are left out, so an empty ChartDef list or all-empty charts yield an empty chart set.
   */
  public UIChartSet getChartSetBinding()
  {
    UIChartSet chartSet = new UIChartSet();

    PerfPageModel perfModel =
      (PerfPageModel)EMObjectUtil.getEMObject("viewScope.core_perfpage_PerfPageModel");

    List<ChartDef> chartDefs = perfModel.getChartDefs();

    // Add chart definitions
    if (!chartDefs.isEmpty())
    {
      List<String> multiKeyList = perfModel.getMultiKeys();
      Map<String, Object> targetComponents = perfModel.getTargetComponents();

      UIMetricChartSeries series;
      int n = 0;
      for (ChartDef chartDef : chartDefs)
      {
        UICorrelationChart chart = new UICorrelationChart();
        // The counter advances for every ChartDef, including ones later dropped for having no
        // series, so the ids chart0, chart1, ... can have gaps.
        chart.setId("chart" + n++);
        String chartType = chartDef.getType();
        if (chartType != null)
        {
          chart.setChartType(chartType);
        }

        // The multi-key path needs the model to supply a key list or target components, the
        // ChartDef to be marked multi-key, and exactly one series; with two series, for example,
        // the ordinary path below is used instead.
        boolean isMultiKeyChart = (multiKeyList != null || targetComponents != null) &&
            chartDef.isMultiKey() && chartDef.getSeries().size() == 1;
        if (isMultiKeyChart)
        {
          SeriesDef seriesDef = chartDef.getSeries().get(0);
          // The key list wins over target components when both are present: each key value becomes
          // its own series of the same metric and column, so three keys give three series.
          if (multiKeyList != null)
          {
            for (String keyVal : multiKeyList)
            {
              series = new UIMetricChartSeries();
              series.setMetric(seriesDef.getMetric());
              series.setMetricColumn(seriesDef.getColumn());
              series.setMetricKey1(keyVal);

              chart.getChildren().add(series);
            }
          }
          else
          {
            // The target-components map is read as a "type" string plus a "names" list; "names"
            // must be present, because a null list in the for-each below throws
            // NullPointerException.
            String targetComponentType = (String)targetComponents.get("type");
            @SuppressWarnings("unchecked")
            List<String> compList = (List<String>)targetComponents.get("names");
            for (String targetCompName : compList)
            {
              series = new UIMetricChartSeries();
              series.setMetric(seriesDef.getMetric());
              series.setMetricColumn(seriesDef.getColumn());
              series.setTargetComponent(targetCompName);
              series.setTargetComponentType(targetComponentType);

              chart.getChildren().add(series);
            }
          }
        }
        else
        {
          for (SeriesDef seriesDef : chartDef.getSeries())
          {
            // A series tied to a target association expands into one series per associated target
            // name; if the name list is null, that series def adds nothing.
            if (seriesDef.getTargetAssoc() != null)
            {
              List<String> targetNames = seriesDef.getAssocTargetNames();
              if (targetNames != null)
              {
                for (String targetName : targetNames)
                {
                  series = new UIMetricChartSeries();
                  series.setTargetType(seriesDef.getAssocTargetType());
                  series.setTarget(targetName);
                  series.setMetric(seriesDef.getMetric());
                  series.setMetricColumn(seriesDef.getColumn());

                  chart.getChildren().add(series);
                }
              }
            }
            else
            {
              // Any other series is a single series on the page's own target, keyed by the model's
              // seven key values.
              series = new UIMetricChartSeries();
              series.setMetric(seriesDef.getMetric());
              series.setMetricColumn(seriesDef.getColumn());
              series.setMetricKey1(perfModel.getKey1());
              series.setMetricKey2(perfModel.getKey2());
              series.setMetricKey3(perfModel.getKey3());
              series.setMetricKey4(perfModel.getKey4());
              series.setMetricKey5(perfModel.getKey5());
              series.setMetricKey6(perfModel.getKey6());
              series.setMetricKey7(perfModel.getKey7());

              chart.getChildren().add(series);
            }
          }
        }

        if (!chart.getChildren().isEmpty())
        {
          chartSet.getChildren().add(chart);

          // Set chart height, with extra height if more legend lines are needed
          final int DEF_HEIGHT = 80;
          final int LINE_HEIGHT = 20;
          final int START_LEGEND = 4;
          // Legend growth: up to 4 series keep the base height of 80; with 6 series, (6 - 4) * 20
          // = 40 extra, so the height becomes 120.
          int extraHeight = Math.max(0, (chart.getChildren().size() - START_LEGEND) * LINE_HEIGHT);
          chart.setHeight(DEF_HEIGHT + extraHeight);
        }
      }
    }

    return chartSet;
  }

  /**
   * Ignored because the getter rebuilds the chart set on each call.
   */
  public void setChartSetBinding(UIChartSet chartSet)
  {
  }

  /**
   * Builds a link that, when clicked, copies the activity type, target name, target type, metric,
   * column and key value into sdk_ipmbean.params through action listeners, then returns the
   * logical-activity navigation outcome. The metric and column are embedded as quoted EL string
   * literals.
   */
  private static RichCommandLink createMetricDetailsLink(
      final String metric, final String column, final boolean hasKeys)
  {
    RichCommandLink link = new RichCommandLink();
    link.setAction(EMActionOutcome.NAVIGATE_TO_LOGICAL_ACTIVITY);
    link.addActionListener(new EMSetActionListener(
        "#{'METRIC_DETAILS'}",
        "#{sdk_ipmbean.params.sdk_navi_param_activity_type}"));

    link.addActionListener(new EMSetActionListener(
        "#{viewScope.core_perfpage_PerfPageModel.targetName}",
        "#{sdk_ipmbean.params.target}"));

    link.addActionListener(new EMSetActionListener(
        "#{viewScope.core_perfpage_PerfPageModel.targetType}",
        "#{sdk_ipmbean.params.type}"));

    link.addActionListener(new EMSetActionListener(
        "#{'" + metric + "'}",
        "#{sdk_ipmbean.params.metric}"));

    link.addActionListener(new EMSetActionListener(
        "#{'" + column + "'}",
        "#{sdk_ipmbean.params.metricColumn}"));

    // The keyValue parameter is set either way, to the model's metricDetailsKeyValue for keyed
    // metrics or to an empty string otherwise.
    if (hasKeys)
    {
      link.addActionListener(new EMSetActionListener(
          "#{viewScope.core_perfpage_PerfPageModel.metricDetailsKeyValue}",
          "#{sdk_ipmbean.params.keyValue}"));
    }
    else
    {
      link.addActionListener(new EMSetActionListener(
          "#{''}",
          "#{sdk_ipmbean.params.keyValue}"));
    }

    return link;
  }


  public void setMetricsPanelBinding(RichPanelGroupLayout metricsPanel)
  {
  }

  /**
   * Lays the label/value sections out in an HTML table, at most MAX_SECTIONS_ACROSS per row. Each
   * section becomes a disclosed header holding a form layout of label/value pairs. An empty
   * section list yields an empty panel.
   */
  public RichPanelGroupLayout getMetricsPanelBinding()
  {
    RichPanelGroupLayout metricsPanel = new RichPanelGroupLayout();

    PerfPageModel perfModel =
      (PerfPageModel)EMObjectUtil.getEMObject("viewScope.core_perfpage_PerfPageModel");

    List<LabelValueSectionDef> lvSections = perfModel.getLabelValueSectionDefs();

    if (!lvSections.isEmpty())
    {
      FacesContext facesContext = FacesContext.getCurrentInstance();
      ExpressionFactory exprFactory = facesContext.getApplication().getExpressionFactory();
      ELContext elContext = facesContext.getELContext();

      // Repository mode decides whether numeric values render as plain text or as links to metric
      // details.
      boolean isRepolessMode = EMServletUtil.isEMRepositoryless();
      String[] partialTriggers = getPartialTriggers();


      /*
       * <table cellspacing=5 width=100% id="nvtl">
       *   <tr>
       *     <td valign="top" width="50%" />
       *     ...
       *     <td valign="top" width="50%" />
       *   </tr>
       *   ...
       * </table>
       */
      HtmlTableLayout tableLayout = new HtmlTableLayout();
      tableLayout.setCellSpacing(5);
      tableLayout.setWidth("100%");
      tableLayout.setId("nvtl");

      HtmlRowLayout rowLayout = null;
      int rowCount = 0;
      // With five sections, i = 0 and 1 fill row rl0, 2 and 3 fill rl1, and 4 starts rl2 alone;
      // the ids cf, nvhdr and fl carry the section index i.
      for (int i = 0; i < lvSections.size(); i++)
      {
        LabelValueSectionDef lvSection = lvSections.get(i);

        int col = i % MAX_SECTIONS_ACROSS;  // MAX_SECTIONS_ACROSS can't be 0
        // Because i starts at 0, the first pass always creates a row, so rowLayout is non-null
        // when cells are added at the end of the loop.
        if (col == 0)
        {
          // New row layout
          rowLayout = new HtmlRowLayout();
          rowLayout.setValign("top");
          rowLayout.setId("rl" + rowCount++);
          tableLayout.getChildren().add(rowLayout);
        }

        /*
         *   <tr>                              <!-- rowLayout is this tr -->
         *     <td valign="top" width="50%">   <!-- We create this cellFormat -->
         *       ...                           <!-- We add section header here -->
         *     </td>
         */
        HtmlCellFormat cellFormat = new HtmlCellFormat();
        cellFormat.setId("cf" + i);
        cellFormat.setHeader(false);
        cellFormat.setWidth("50%");
        cellFormat.setHalign("left");
        cellFormat.setValign("top");

        /*
         * <af:showDetailHeader id="nvhdr_i" disclosed="true" text="...">
         *   <af:panelFormLayout id="fl_i">   <!-- We create this panelFormLayout -->
         *     <af:panelLabelAndMessage id="nvlbl_i_j" label="...">
         *       <af:outputText id="nvval_i_j" value="#{viewScope.core_perfpage_PerfPageModel.metricValues[i][j]}"/>
         *     </af:panelLabelAndMessage>
         *     ...
         *   </af:panelFormLayout>
         * </af:showDetailHeader>
         */
        RichShowDetailHeader sectionHeader = new RichShowDetailHeader();
        sectionHeader.setId("nvhdr_" + i);
        sectionHeader.setDisclosed(true);
        sectionHeader.setText(lvSection.getTitle());

        RichPanelFormLayout formLayout = new RichPanelFormLayout();
        formLayout.setId("fl" + i);

        // The value ids nvval_i_j and expressions metricValues[i][j] tie each component to the
        // model's matrix by section and position, so the model must keep the same order.
        for (int j = 0; j < lvSection.getLabelValues().size(); j++)
        {
          LabelValueDef lv = lvSection.getLabelValues().get(j);

          RichPanelLabelAndMessage labelValuePair = new RichPanelLabelAndMessage();
          labelValuePair.setLabel(lv.getLabel());
          labelValuePair.setId("nvlbl_" + i + "_" + j);

          String valId = "nvval_" + i + "_" + j;

          if (lv.isNumeric())
          {
            // Numeric values go through the formatNumber map: numbers are formatted, strings are
            // shown as given.
            String valExpr =
              "#{core_perfpage_PerfPageView.formatNumber[viewScope.core_perfpage_PerfPageModel.metricValues[" + i + "][" + j + "]]}";

            if (isRepolessMode)
            {
              RichOutputText text = new RichOutputText();
              text.setId(valId);
              text.setValueExpression("value",
                  exprFactory.createValueExpression(elContext, valExpr, Object.class));
              text.setPartialTriggers(partialTriggers);

              labelValuePair.getChildren().add(text);
            }
            else // non-Repositoryless
            {
              // With a repository, the formatted number is the link's text, so clicking it
              // navigates to the metric's details.
              RichCommandLink link = createMetricDetailsLink(
                  lv.getMetric(), lv.getColumn(), lv.getHasKeys());

              link.setId(valId);
              link.setValueExpression("text",
                  exprFactory.createValueExpression(elContext, valExpr, Object.class));
              link.setPartialTriggers(partialTriggers);

              labelValuePair.getChildren().add(link);
            }
          }
          else // Non-numeric
          {
            // Non-numeric values are bound straight to the raw metric value with no formatting.
            RichOutputText text = new RichOutputText();
            text.setId(valId);

            String textExpr = "#{viewScope.core_perfpage_PerfPageModel.metricValues[" +
                i + "][" + j +"]}";
            text.setValueExpression("value",
                exprFactory.createValueExpression(elContext, textExpr, Object.class));
            text.setPartialTriggers(partialTriggers);

            labelValuePair.getChildren().add(text);
          }

          formLayout.getChildren().add(labelValuePair);
        }

        sectionHeader.getChildren().add(formLayout);

        cellFormat.getChildren().add(sectionHeader);

        // The cell joins the current row, the last one created when col was 0.
        rowLayout.getChildren().add(cellFormat);
      }

      metricsPanel.getChildren().add(tableLayout);
    }

    return metricsPanel;
  }

  /**
   * One stateless map shared by all instances. A Number is formatted by ELUtil, a String is
   * returned unchanged, and any other key, null included, maps to null, which renders as empty.
   */
  private static FunctorMap<Object, String> s_formatNumber = new FunctorMap<Object, String>()
  {
    @Override
    public String get(Object key)
    {
      String retStr = null;
      if (key instanceof Number)
      {
        retStr = ELUtil.formatNumber((Number)key);
      }
      else if (key instanceof String)
      {
        retStr = (String)key;
      }
      return retStr;
    }
  };

  /**
   * Lets EL index the map, as in formatNumber[someValue], so a value can be formatted inside an
   * expression.
   */
  public Map<Object, String> getFormatNumber()
  {
    return s_formatNumber;
  }


  public void setTablesPanelBinding(RichPanelGroupLayout tablesPanel)
  {
  }

  /**
   * Stacks one disclosed header per TableDef, each holding a RichTable bound to tableValues[i] and
   * followed by a 10px spacer. An empty table list yields an empty panel.
   */
  public RichPanelGroupLayout getTablesPanelBinding()
  {
    RichPanelGroupLayout tablesPanel = new RichPanelGroupLayout();

    PerfPageModel perfModel =
      (PerfPageModel)EMObjectUtil.getEMObject("viewScope.core_perfpage_PerfPageModel");

    List<TableDef> tables = perfModel.getTableDefs();

    if (!tables.isEmpty())
    {
      FacesContext facesContext = FacesContext.getCurrentInstance();
      ExpressionFactory exprFactory = facesContext.getApplication().getExpressionFactory();
      ELContext elContext = facesContext.getELContext();

      int numTables = tables.size();
      // The EMPTY_TABLE key must exist in the bundle for the client locale or its fallbacks;
      // otherwise getString throws MissingResourceException.
      ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.core.perfpage.ui.PerfPageUiMsg",
          NLSUtil.getClientLocale());
      String emptyTableText = bundle.getString("EMPTY_TABLE");
      
      String[] partialTriggers = getPartialTriggers();

      for (int i = 0; i < numTables; i++)
      {
        TableDef tableDef = tables.get(i);

        /*
         * Essentially:
         *
         * <af:showDetailHeader disclosed="true" text="Header" contentStyle="padding:0px">
         *   <af:table ...>
         *     <af:column ...>
         *       <af:outputText value="..." />
         *     </af:column>
         *   </af:table>
         * </af:showDetailHeader>
         */
        RichShowDetailHeader tableHeader = new RichShowDetailHeader();
        tableHeader.setId("tblhdr_" + i);
        tableHeader.setDisclosed(true);
        tableHeader.setText(tableDef.getTitle());
        tableHeader.setContentStyle("padding:0px"); // Let table set its own padding

        RichTable table = new RichTable();
        table.setId("tbl_" + i);
        String tableExpr = "#{viewScope.core_perfpage_PerfPageModel.tableValues[" +
            i + "]}";
        table.setValueExpression("value",
            exprFactory.createValueExpression(elContext, tableExpr, Object.class));
        // Each row is exposed as "row", which the column expressions below read properties from,
        // for example row.cpu.
        table.setVar("row");
        table.setEmptyText(emptyTableText);
        table.setSummary(tableDef.getTitle());
        table.setContentDelivery("immediate"); // Let all table data be sent up front 
        table.setStyleClass("AFStretchWidth"); // Allow table to take up entire panel

        // Fewer rows per table when several tables share the page
        table.setAutoHeightRows(numTables > 1 ? 10 : 15);
        
        // Fetch size follows the same rule as row height: 15 rows per fetch with several tables,
        // 20 with a single table.
        table.setFetchSize(numTables > 1 ? 15 : 20);
        
        // Stretches the column with id tblcol_0, the first column created in the loop below.
        String initialCol = "column:tblcol_0";
        table.setColumnStretching(initialCol);
        
        table.setPartialTriggers(partialTriggers);

        // Tracks whether any column already set the table's sort, and the first non-null property
        // name for the default sort.
        boolean initialSortSet = false;
        String firstColName = null;

        for (int colNum = 0; colNum < tableDef.getColumns().size(); colNum++)
        {
          ColumnDef columnDef = tableDef.getColumns().get(colNum);

          RichColumn column = new RichColumn();
          column.setId("tblcol_" + colNum);
          if (colNum == 0)
          {
            column.setMinimumWidth("50");
            column.setRowHeader("unstyled"); // Treat first column as row header
          }
          column.setHeaderText(columnDef.getHeader());

          String colName = columnDef.getPropName();
          // A column whose property name is null is skipped here, so the next named column becomes
          // the default sort column.
          if (firstColName == null)
          {
            firstColName = colName;
          }

          // Only set sort criterion for the first column with sorting specified
          if (!initialSortSet && columnDef.getSort() != null )
          {
            initialSortSet = true;

            // Any direction other than ASCENDING is treated as descending.
            final boolean isAscending = SortDirection.ASCENDING == columnDef.getSort();

            SortCriterion crit = new SortCriterion(colName, isAscending);
            List<SortCriterion> critList = Collections.singletonList(crit);

            table.setSortCriteria(critList);
          }

          // Every column is sortable by its property name, even when it is not the initial sort
          // column.
          column.setSortable(true);
          column.setSortProperty(colName);

          if (columnDef.isNumeric())
          {
            column.setAlign("end");
          }
          else
          {
            column.setAlign("start");
            column.setNoWrap(false);
          }

          table.getChildren().add(column);

          RichOutputText text = new RichOutputText();
          text.setId("tblval_" + colNum);

          String expr = null;

          if (columnDef.isNumeric())
          {
            // For a numeric column named cpu this gives "#{row.cpu eq null ? ...unavailableMsg :
            // ...formatNumber[row.cpu]}", so a missing value shows the model's unavailable message
            // rather than a blank.
            expr = "#{row." + colName + " eq null ? " +
                  "viewScope.core_perfpage_PerfPageModel" + ".unavailableMsg : " +
                  "core_perfpage_PerfPageView.formatNumber[row." + colName + "]}";
          }
          else
          {
            expr = "#{row." + colName + "}";
          }

          text.setValueExpression("value",
              exprFactory.createValueExpression(elContext, expr, Object.class));
          column.getChildren().add(text);
        }

        // Without a sort specified on any column, sort ascending on the first column
        if (!initialSortSet && firstColName != null)
        {
          // This fallback is skipped when no column has a property name, which leaves the table
          // without sort criteria.
          SortCriterion crit = new SortCriterion(firstColName, true);
          List<SortCriterion> critList = Collections.singletonList(crit);
          table.setSortCriteria(critList);
        }

        tableHeader.getChildren().add(table);

        tablesPanel.getChildren().add(tableHeader);

        // A spacer follows every table, the last one included; its id spc plus i stays unique on
        // the panel.
        RichSpacer spacer = new RichSpacer();
        spacer.setHeight("10px");
        spacer.setId("spc" + i);
        tablesPanel.getChildren().add(spacer);
      }
    }

    return tablesPanel;
  }
  
  /**
   * Picks the trigger id array that matches how values refresh in the current mode; the same
   * static array is handed to every component.
   */
  private static String[] getPartialTriggers()
  {
    return EMServletUtil.isEMRepositoryless() ?
      REPOLESS_PARTIAL_TRIGGERS : REPOS_PARTIAL_TRIGGERS;
  }
}
