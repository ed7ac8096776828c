/*
 * Backs the correlation chart toolbar on an ADF Faces page: it turns menu, button and dialog
 * actions into calls on the toolbar model singleton, pushes the same settings into the bound chart
 * panel, and then adds partial targets so the changed components re-render. The page binds the
 * menu bar, overlay items, baseline group, save button, revert item and reorder tree and buttons
 * through the setters; the overlay and reorder methods use these fields without null checks, so
 * they must be bound first. The chart panel is found again in later requests through the client ID
 * that setChartPanel keeps in view scope. Overlays come in three modes (target, time offset,
 * baseline), and each action clears the fields of the others in both the model and the panel. The
 * reorder dialog reads the selected tree node, moves or removes charts and series on the panel,
 * resets the tree selection to the moved item and ends with reorderChartsUpdate.
 */
package oracle.sysman.core.view.corrChart.toolbar;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichMenuBar;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.core.model.corrChart.rsc.CorrChartToolbarMsg;
import oracle.sysman.core.model.corrChart.toolbar.CorrChartToolbarModelImpl;
import oracle.sysman.core.view.corrChart.ChartPanelRenderUtil;
import oracle.sysman.core.view.corrChart.ChartSetRenderUtil;
import oracle.sysman.core.view.corrChart.CorrelationChartRenderUtil;
import oracle.sysman.core.view.metricPalette.MetricPaletteViewImpl;
import oracle.sysman.emSDK.model.corrChart.toolbar.CorrChartToolbarModel;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.timeRange.TimeRangeModel;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.corrChart.UIChartSet;
import oracle.sysman.emSDK.view.corrChart.UICorrelationChart;
import oracle.sysman.emSDK.view.metricPalette.MetricPaletteView;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXGroup;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * View implementation for the correlation chart toolbar.
 */
public class CorrChartToolbarViewImpl
{

  /**
   * Used only to log, at finer level, why a save or create dialog returned without doing anything.
   */
  private static final Logger s_log      = Logger.getLogger(CorrChartToolbarViewImpl.class);

  /**
   * getInstance casts whatever AdfUtil resolves under this name, so the name must refer to an
   * instance of this class.
   */
  public static final String  BEAN_NAME  = "core_corrChartToolbarViewImpl";

  /**
   * Kept so that refreshShowPaletteButton can re-render the button from code that does not have
   * the component in hand.
   */
  private RichButton          m_showPaletteButton;

  /**
   * Cached chart panel. It is null until setChartPanel runs or getChartPanel finds it again from
   * the client ID kept in view scope.
   */
  private UIChartPanel        m_chartPanel;

  /**
   * The save button and revert item are re-rendered after every change to the chart set's state:
   * save, delete, revert, reorder and set selection.
   */
  private RichButton          m_saveButton;

  private RichCommandMenuItem m_revertItem;

  /**
   * Resolves the {@link CorrChartToolbarViewImpl} bean.
   */
  public static CorrChartToolbarViewImpl getInstance()
  {
    // Returns null when nothing is registered under BEAN_NAME, and throws ClassCastException if
    // the name resolves to some other type.
    CorrChartToolbarViewImpl instance = (CorrChartToolbarViewImpl) AdfUtil.resolveVariable(BEAN_NAME);
    return instance;
  }

  /**
   * Used for the target type and name. Everything else goes through getModelImpl, the
   * implementation singleton.
   */
  public CorrChartToolbarModel getModel()
  {
    return CorrChartToolbarModel.getInstance();
  }

  public CorrChartToolbarModelImpl getModelImpl()
  {
    return CorrChartToolbarModelImpl.getInstance();
  }

  public ReorderChartsTreeModel getReorderChartsTreeModel()
  {
    return ReorderChartsTreeModel.getInstance();
  }

  /**
   * Only a Boolean TRUE "visible" parameter shows the palette. A missing parameter, a false one or
   * a string "true" all hide it. The source component is then re-rendered so its label, taken from
   * getShowPaletteButtonLabel, follows the new state.
   */
  public void showPaletteChanged(ClientEvent event)
  {
    if (Boolean.TRUE.equals(event.getParameters().get("visible")))
      MetricPaletteView.getInstance().show();
    else
      MetricPaletteView.getInstance().hide();

    RequestContext.getCurrentInstance().addPartialTarget(event.getComponent());
  }

  public RichButton getShowPaletteButtonBinding()
  {
    return null;
  }

  public void setShowPaletteButtonBinding(RichButton showPaletteButton)
  {
    m_showPaletteButton = showPaletteButton;
  }

  public void refreshShowPaletteButton()
  {
    // Does nothing until the page has bound the button.
    if (m_showPaletteButton != null)
      RequestContext.getCurrentInstance().addPartialTarget(m_showPaletteButton);
  }

  public UIChartPanel getChartPanel()
  {
    // When the field is empty, the panel is looked up by the client ID that setChartPanel saved.
    // The result is null if no ID was saved or no component has that ID.
    if (m_chartPanel == null)
    {
      Map<String, Object> viewScope = AdfFacesContext.getCurrentInstance().getViewScope();
      String chartPanelId = (String) viewScope.get("corrChartToolbar.chartPanelId");
      if (chartPanelId != null)
        m_chartPanel = (UIChartPanel) AdfUtil.findComponentByClientId(chartPanelId);
    }
    return m_chartPanel;
  }

  public void setChartPanel(UIChartPanel chartPanel)
  {
    m_chartPanel = chartPanel;

    // Store the chart panel's client ID in the view scope
    Map<String, Object> viewScope = AdfFacesContext.getCurrentInstance().getViewScope();
    // chartPanel must not be null here, because its client ID is read. The ID is what lets
    // getChartPanel find the panel again after the field is lost.
    viewScope.put("corrChartToolbar.chartPanelId", chartPanel.getClientId(FacesContext.getCurrentInstance()));
  }

  public RichButton getSaveButton()
  {
    return m_saveButton;
  }

  public RichButton getSaveButtonBinding()
  {
    return null;
  }

  public void setSaveButtonBinding(RichButton saveButton)
  {
    m_saveButton = saveButton;
  }

  public RichCommandMenuItem getRevertItem()
  {
    return m_revertItem;
  }

  public RichCommandMenuItem getRevertItemBinding()
  {
    return null;
  }

  public void setRevertItemBinding(RichCommandMenuItem revertItem)
  {
    m_revertItem = revertItem;
  }

  /**
   * Starts a save that takes two steps when the model has related targets it doesn't know. In that
   * case the scope choice popup opens first, and handleSaveChoice opens the save popup afterwards.
   * Otherwise the scope is fixed to TARGET_TYPE and the save popup opens at once. Popups are
   * looked up relative to the event's component; if one isn't found, nothing is shown. A popup is
   * opened on the client by a script that uses its absolute client ID.
   */
  public void saveChartSet(ActionEvent event)
  {
    UIComponent popup;
    if (getModelImpl().hasUnknownRelatedTargets())
    {
      popup = event.getComponent().findComponent("saveRelatedTargetsPopup");
    }
    else
    {
      getModelImpl().setSaveScope(CorrChartToolbarModelImpl.Scope.TARGET_TYPE);
      popup = event.getComponent().findComponent("saveChartSetPopup");
    }
    if (popup != null)
    {
      String popupId = popup.getClientId(FacesContext.getCurrentInstance());
      AdfUtil.addScript("AdfPage.PAGE.findComponentByAbsoluteId('" + popupId + "').show();");
    }
  }

  /**
   * Only the exact value "target" maps to Scope.TARGET in handleSaveChoice. Any other value,
   * including null, maps to TARGET_TYPE.
   */
  private String          m_saveChoice         = "target";
  private String          m_saveChartSetName;
  /**
   * Null means "not yet computed": getDeleteChartSetIds fills it lazily, and the delete dialog
   * replaces it through the setter.
   */
  private List<Integer>   m_deleteChartSetIds;

  /**
   * Durations in milliseconds, so DAY is 86,400,000. MONTH is fixed at 30 days and YEAR at 365
   * days. They serve both as overlay offsets and as the thresholds for offering each overlay. The
   * getSelect*Overlay methods compare the model's offset with ==, so only these exact values mark
   * an item as selected.
   */
  private static final long DAY                  = 24 * 60 * 60 * 1000L;
  private static final long WEEK                 = 7 * DAY;
  private static final long MONTH                = 30 * DAY;
  private static final long YEAR                 = 365 * DAY;

  /**
   * Re-rendered after each overlay or baseline change so that the check marks on the menu items
   * follow the model.
   */
  private RichMenuBar m_menuBar;
  private RichCommandMenuItem m_targetOverlayItem;
  private RichCommandMenuItem m_dayOverlayItem;
  private RichCommandMenuItem m_weekOverlayItem;
  private RichCommandMenuItem m_monthOverlayItem;
  private RichCommandMenuItem m_yearOverlayItem;
  private String          m_baselineName;
  private List<Integer>   m_deleteBaselineIds;
  /**
   * Each child is cast to RichCommandMenuItem when selection is reset, so the group may only hold
   * such items.
   */
  private UIXGroup        m_baselineGroup;
  /**
   * Used in getSelectedReorderChartsNode to turn a selected row key into that row's node map. Its
   * current row is reset in reorderChartsUpdate.
   */
  private RichTree        m_reorderChartsTree;
  private RichButton      m_reorderChartsMoveUp;
  private RichButton      m_reorderChartsMoveDown;
  private RichButton      m_reorderChartsRemove;

  public String getSaveChoice()
  {
    return m_saveChoice;
  }

  public void setSaveChoice(String saveChoice)
  {
    m_saveChoice = saveChoice;
  }
  
  public void handleSaveChoice(DialogEvent event)
  {
    // Only the OK outcome goes on. The scope chosen here decides the default name that
    // getSaveChartSetName proposes in the save popup that opens next.
    if (event.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      getModelImpl().setSaveScope("target".equals(m_saveChoice) ? CorrChartToolbarModelImpl.Scope.TARGET : CorrChartToolbarModelImpl.Scope.TARGET_TYPE);
      UIComponent popup = event.getComponent().findComponent("saveChartSetPopup");
      if (popup != null)
      {
        String popupId = popup.getClientId(FacesContext.getCurrentInstance());
        AdfUtil.addScript("AdfPage.PAGE.findComponentByAbsoluteId('" + popupId + "').show();");
      }
    }
  }

  private static ResourceBundle getBundle()
  {
    // Loaded again on each call for the client's current locale, so labels follow a change of
    // locale.
    return ResourceBundle.getBundle(CorrChartToolbarMsg.class.getName(), NLSUtil.getClientLocale());
  }

  /**
   * The default name is computed once and then kept until setSaveChartSetName replaces it.
   */
  public String getSaveChartSetName()
  {
    if (m_saveChartSetName == null)
    {
      CorrChartToolbarModelImpl model = getModelImpl();
      
      // Saving a custom set under its own scope proposes the set's current name, so the save
      // overwrites it. The default set, or a change of scope, leads to a new unused name instead.
      if (CorrChartToolbarModelImpl.DEFAULT_SET.getId() != model.getCurrentSetId() &&
        model.getSaveScope() == model.getCurrentSet().getScope())
      {
        m_saveChartSetName = model.getCurrentSet().getName();
      }
      else
      {
        List<CorrChartToolbarModelImpl.ChartSet> sets = model.getAllChartSets();
  
        ResourceBundle bundle = getBundle();
        String myChartSet = bundle.getString("MY_CHART_SET");
        String myChartSetN = bundle.getString("MY_CHART_SET_N");
  
        // Tries the plain MY_CHART_SET text first, then MY_CHART_SET_N formatted with 2, 3 and so
        // on. The loop has no upper bound and stops at the first candidate that no existing set
        // name matches. Case is ignored in the match. For example, if names equal to the plain
        // text and to the n = 2 form already exist, the n = 3 form is returned.
        for (int n = 1; true; ++n)
        {
          String name = (n == 1 ? myChartSet : MessageFormat.format(myChartSetN, n));
          boolean found = false;
          for (CorrChartToolbarModelImpl.ChartSet set : sets)
          {
            if (set.getName().equalsIgnoreCase(name))
            {
              found = true;
              break;
            }
          }
          if (!found)
          {
            m_saveChartSetName = name;
            break;
          }
        }
      }
    }
    return m_saveChartSetName;
  }

  public void setSaveChartSetName(String name)
  {
    m_saveChartSetName = name;
  }

  public void handleSaveChartSet(DialogEvent event)
  {
    if (event.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      // A null, empty or blank name saves nothing and shows no message; only a finer log entry
      // records it. Otherwise the name is trimmed before it is stored.
      if (m_saveChartSetName == null || m_saveChartSetName.trim().length() == 0)
      {
        if (s_log.isFinerEnabled())
          s_log.finer("Chart set will not be saved because the save name is empty");
        return;
      }
      getModelImpl().saveChartSet(m_saveChartSetName.trim());
      showConfirmation("SAVE_CHART_SET_CONF");
      RequestContext rc = RequestContext.getCurrentInstance();
      rc.addPartialTarget(m_saveButton);
      rc.addPartialTarget(m_revertItem);
    }
  }

  public List<Integer> getDeleteChartSetIds()
  {
    // Pre-selects the current set for deletion. When the current set is the default set the field
    // stays null, so the check runs again on each call.
    if (m_deleteChartSetIds == null)
    {
      int id = getModelImpl().getCurrentSetId();
      if (id != CorrChartToolbarModelImpl.DEFAULT_SET.getId())
      {
        m_deleteChartSetIds = new ArrayList<Integer>();
        m_deleteChartSetIds.add(id);
      }
    }
    return m_deleteChartSetIds;
  }

  public void setDeleteChartSetIds(List<Integer> ids)
  {
    m_deleteChartSetIds = ids;
  }

  public void handleDeleteChartSets(DialogEvent event)
  {
    if (event.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      // A null or empty list skips the model and only shows the "none deleted" confirmation.
      if (m_deleteChartSetIds == null || m_deleteChartSetIds.size() == 0)
      {
        showConfirmation("NO_CHART_SETS_DELETED_CONF");
      }
      else
      {
        // The model reports whether deleting changed the current set. Only then do the palette
        // selection, the chart panel and the save and revert controls need refreshing.
        boolean currentSetChanged = getModelImpl().deleteChartSets(m_deleteChartSetIds);
        showConfirmation("DELETE_CHART_SETS_CONF");
        
        if (currentSetChanged)
        {
          // Update the selection to match the filters in the new chart set
          // Refresh the chart panel
          MetricPaletteView.getInstance().updateSelection();
          RequestContext rc = RequestContext.getCurrentInstance();
          UIChartPanel chartPanel = getChartPanel();
          if (chartPanel != null)
            rc.addPartialTarget(chartPanel);
          rc.addPartialTarget(m_saveButton);
          rc.addPartialTarget(m_revertItem);
        }
      }
    }
  }

  public void revertChartSet()
  {
    // The model is reverted first, and the panel, palette and partial targets then follow it. The
    // confirmation is shown only after all of them.
    getModelImpl().revertCustomState();
    
    UIChartPanel chartPanel = getChartPanel();
    if (chartPanel != null)
      chartPanel.syncWithCustomState();
    
    MetricPaletteView metricPaletteView = MetricPaletteView.getInstance();
    metricPaletteView.resetExpansion();
    metricPaletteView.updateSelection();
    
    RequestContext rc = RequestContext.getCurrentInstance();
    if (chartPanel != null)
      rc.addPartialTarget(chartPanel);
    rc.addPartialTarget(m_saveButton);
    rc.addPartialTarget(m_revertItem);

    showConfirmation("REVERT_CHART_SET_CONF");
  }

  /**
   * Shows a confirmation dialog.
   *
   * @param msgId the message ID of the message to show
   */
  private static void showConfirmation(String msgId)
  {
    // The message is looked up by ID in the CorrChartToolbarMsg bundle.
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, CorrChartToolbarMsg.class.getName(), msgId, null);
  }

  public String getShowPaletteButtonLabel()
  {
    // Null when no palette model exists. Otherwise the label names the opposite of the palette's
    // current visibility.
    MetricPaletteModel metricPalette = MetricPaletteModel.getInstance();
    if (metricPalette == null)
      return null;
    if (metricPalette.isVisible())
      return getBundle().getString("HIDE_METRIC_PALETTE");
    return getBundle().getString("SHOW_METRIC_PALETTE");
  }

  public boolean getHasMetricPalette()
  {
    // True only when the palette view has a root component.
    UIComponent rootComponent = MetricPaletteViewImpl.getInstance().getRootComponent();
    return rootComponent != null;
  }

  public boolean getRenderAvailabilityItem()
  {
    // The availability item is offered only when EM is not running repository-less.
    // getRenderThresholdsItem uses the same test.
    return !EMServletUtil.isEMRepositoryless();
  }

  public void setShowAvailability(boolean showAvailability)
  {
    getModelImpl().setShowAvailability(showAvailability);
  }
  
  public boolean getShowAvailability()
  {
    return getModelImpl().getShowAvailability();
  }
  
  /**
   * Only the model flag is flipped and the panel is re-rendered. Unlike the threshold and grid
   * setters, nothing is pushed onto the panel itself.
   */
  public void toggleShowAvailability()
  {
    setShowAvailability(!getShowAvailability());
    UIChartPanel chartPanel = getChartPanel();
    if (chartPanel != null)
      RequestContext.getCurrentInstance().addPartialTarget(chartPanel);
  }

  public boolean getRenderThresholdsItem()
  {
    return !EMServletUtil.isEMRepositoryless();
  }

  public void setShowThresholds(boolean showThresholds)
  {
    // Writes both the model and the panel, so a value set through EL keeps the two in step. The
    // toggle below only adds the re-render.
    getModelImpl().setShowThresholds(showThresholds);
    UIChartPanel chartPanel = getChartPanel();
    if (chartPanel != null)
      chartPanel.setShowThresholds(showThresholds);
  }
  
  public boolean getShowThresholds()
  {
    return getModelImpl().getShowThresholds();
  }
  
  public void toggleShowThresholds()
  {
    setShowThresholds(!getShowThresholds());
    UIChartPanel chartPanel = getChartPanel();
    if (chartPanel != null)
      RequestContext.getCurrentInstance().addPartialTarget(chartPanel);
  }

  public void setShowGrid(boolean showGrid)
  {
    // Same pattern as setShowThresholds: model first, then the panel when one is found.
    getModelImpl().setShowGrid(showGrid);
    UIChartPanel chartPanel = getChartPanel();
    if (chartPanel != null)
      chartPanel.setShowGrid(showGrid);
  }
  
  public boolean getShowGrid()
  {
    return getModelImpl().getShowGrid();
  }
  
  public void toggleShowGrid()
  {
    setShowGrid(!getShowGrid());
    UIChartPanel chartPanel = getChartPanel();
    if (chartPanel != null)
      RequestContext.getCurrentInstance().addPartialTarget(chartPanel);
  }

  public boolean getShowDayOverlay()
  {
    // An overlay is offered only when the total time range is strictly longer than its offset. A
    // range of exactly 7 days offers the day overlay but not the week overlay. Without a panel, no
    // time overlay is offered; the same holds for the three methods below.
    UIChartPanel chartPanel = getChartPanel();
    if (chartPanel != null)
      return chartPanel.getTotalTimeRange().getLength() > DAY;
    return false;
  }

  public boolean getShowWeekOverlay()
  {
    UIChartPanel chartPanel = getChartPanel();
    if (chartPanel != null)
      return chartPanel.getTotalTimeRange().getLength() > WEEK;
    return false;
  }

  public boolean getShowMonthOverlay()
  {
    UIChartPanel chartPanel = getChartPanel();
    if (chartPanel != null)
      return chartPanel.getTotalTimeRange().getLength() > MONTH;
    return false;
  }

  public boolean getShowYearOverlay()
  {
    UIChartPanel chartPanel = getChartPanel();
    if (chartPanel != null)
      return chartPanel.getTotalTimeRange().getLength() > YEAR;
    return false;
  }

  public boolean getSelectTargetOverlay()
  {
    // Selected only when the model holds a non-null, non-empty list of overlay target names.
    return getModelImpl().getOverlayTargetNames() != null && !getModelImpl().getOverlayTargetNames().isEmpty();
  }

  public boolean getSelectDayOverlay()
  {
    // The target and baseline overlays store an offset of 0, which matches none of the constants,
    // so no time item is selected for them.
    return getModelImpl().getOverlayTimeOffset() == DAY;
  }

  public boolean getSelectWeekOverlay()
  {
    return getModelImpl().getOverlayTimeOffset() == WEEK;
  }

  public boolean getSelectMonthOverlay()
  {
    return getModelImpl().getOverlayTimeOffset() == MONTH;
  }

  public boolean getSelectYearOverlay()
  {
    return getModelImpl().getOverlayTimeOffset() == YEAR;
  }

  public String getTargetOverlayText()
  {
    // Null when the model has no target type. Otherwise the OVERLAY_TARGET text is formatted with
    // the localized label of that type.
    String targetType = getModel().getTargetType();
    if (targetType == null)
      return null;
    return MessageFormat.format(getBundle().getString("OVERLAY_TARGET"), TargetMetricUtil.getLocalizedTargetTypeLabel(targetType));
  }

  public void prepareTargetOverlay(ActionEvent event)
  {
    // The menu item's check mark is reset to whether a target overlay already exists, because
    // choosing the item alone does not create one.
    boolean hadTargetOverlay = getModelImpl().getOverlayTargetNames() != null &&
                               !getModelImpl().getOverlayTargetNames().isEmpty();
    m_targetOverlayItem.setSelected(hadTargetOverlay);
    
    TargetSelectorUIBean targetSelector = new TargetSelectorUIBean();
    targetSelector.setSimpleSearchFilters(5);
    CorrChartToolbarModel model = getModel();
    final String targetType = model.getTargetType();
    final String targetName = model.getTargetName();
    // Accepts only targets of the current target's type, leaving out the current target by name.
    // With type X and name A, a target B of type X passes, while A and every target of another
    // type are rejected. If the model has no target type, equals(null) is false, so every target
    // is rejected.
    targetSelector.getSearchBean().getHiddenFilters().add(new AbstractJavaTargetFilter()
    {
      @Override
      public boolean accept(TargetSelectorTarget target)
      {
        if (!target.getTargetType().equals(targetType))
          return false;

        if (target.getTargetName().equals(targetName))
          return false;

        return true;
      }
    });
    // The result table shows three columns: target name, host name and current status.
    targetSelector.setColumns(Arrays.asList(new AbstractTargetSelectorColumn[]
    {
      new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(),
                               TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME),
      new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME.getDisplayName(),
                               TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME),
      new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(),
                               TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS),
    }));

    // Hands the configured selector to the selection flow. The chosen targets come back through
    // returnTargetOverlay.
    TargetSelectorUtils.setTargetSelectorParameters(targetSelector);
  }

  public void returnTargetOverlay(ReturnEvent event)
  {
    TargetSelectorUIBean bean = (TargetSelectorUIBean) event.getReturnValue();
    // A null return value leaves the current overlay unchanged.
    if (bean == null)
      return;

    List<TargetSelectorTarget> targets = bean.getSelectedTargets();
    // An empty selection, or one in which every target name is null, also leaves the current
    // overlay unchanged.
    if (targets != null && !targets.isEmpty())
    {
      List<String> targetNames = new ArrayList<String>();
      for (TargetSelectorTarget target : targets)
      {
        if (target.getTargetName() != null)
          targetNames.add(target.getTargetName());
      }
      if (targetNames.isEmpty())
        return;
    
      CorrChartToolbarModelImpl model = getModelImpl();
      // Clears the fields of the time offset and baseline modes before the target names are set,
      // so only the target overlay stays active in the model.
      model.setOverlayTimeOffset(0L);
      model.setOverlayEndTime(null);
      model.setOverlayName(null);
      model.setOverlayTargetNames(targetNames);
      
      UIChartPanel chartPanel = getChartPanel();
      if (chartPanel != null)
      {
        chartPanel.setOverlayMode("seriesIdTransform");
        // Read after setOverlayTargetNames, so the transforms are built from the names just
        // chosen.
        chartPanel.setOverlaySeriesIdTransforms(getModelImpl().getOverlaySeriesIdTransforms());
        chartPanel.setOverlayTimeOffset(0L);
        chartPanel.setOverlayEndTime(null);
        chartPanel.setOverlayName(null);
        RequestContext.getCurrentInstance().addPartialTarget(chartPanel);
      }
      
      // Leaves exactly one item checked, the target overlay item, and unchecks every baseline
      // item.
      m_targetOverlayItem.setSelected(true);
      m_dayOverlayItem.setSelected(false);
      m_weekOverlayItem.setSelected(false);
      m_monthOverlayItem.setSelected(false);
      m_yearOverlayItem.setSelected(false);
      for (UIComponent comp : m_baselineGroup.getChildren())
        ((RichCommandMenuItem) comp).setSelected(false);
      RequestContext.getCurrentInstance().addPartialTarget(m_menuBar);
    }
  }

  /**
   * Shared by the four day, week, month and year actions. The target and baseline fields are
   * cleared and the offset is set, in the model and then in the panel.
   */
  private void doTimeOffsetOverlay(long timeOffset)
  {
    CorrChartToolbarModelImpl model = getModelImpl();
    model.setOverlayTargetNames(null);
    model.setOverlayTimeOffset(timeOffset);
    model.setOverlayEndTime(null);
    model.setOverlayName(null);

    UIChartPanel chartPanel = getChartPanel();
    if (chartPanel != null)
    {
      chartPanel.setOverlayMode("timeOffset");
      chartPanel.setOverlayTimeOffset(timeOffset);
      chartPanel.setOverlayEndTime(null);
      chartPanel.setOverlayName(null);
      chartPanel.setOverlaySeriesIdTransforms(null);
      // The visible window takes the length of the offset, so a week overlay shows a 604,800,000
      // ms window.
      chartPanel.getViewTimeRange().setLength(timeOffset);
      RequestContext.getCurrentInstance().addPartialTarget(chartPanel);
    }
    
    m_targetOverlayItem.setSelected(false);
    // Only the item whose constant equals the offset is checked. Every baseline item is unchecked.
    m_dayOverlayItem.setSelected(timeOffset == DAY);
    m_weekOverlayItem.setSelected(timeOffset == WEEK);
    m_monthOverlayItem.setSelected(timeOffset == MONTH);
    m_yearOverlayItem.setSelected(timeOffset == YEAR);
    for (UIComponent comp : m_baselineGroup.getChildren())
      ((RichCommandMenuItem) comp).setSelected(false);
    RequestContext.getCurrentInstance().addPartialTarget(m_menuBar);
  }

  public void doDayOverlay()
  {
    doTimeOffsetOverlay(DAY);
  }

  public void doWeekOverlay()
  {
    doTimeOffsetOverlay(WEEK);
  }

  public void doMonthOverlay()
  {
    doTimeOffsetOverlay(MONTH);
  }

  public void doYearOverlay()
  {
    doTimeOffsetOverlay(YEAR);
  }

  public void removeOverlay()
  {
    // Sets the model back to having no overlay in any mode, including the selected flag of every
    // baseline, which the other modes leave untouched.
    CorrChartToolbarModelImpl model = getModelImpl();
    // As in the other overlay paths, the model's overlay name is cleared along with the panel's.
    model.setOverlayTimeOffset(0L);
    model.setOverlayName(null);
    model.setOverlayEndTime(null);
    model.setOverlayTargetNames(null);
    for (CorrChartToolbarModelImpl.Baseline baseline : model.getBaselines())
      baseline.setSelected(false);

    UIChartPanel chartPanel = getChartPanel();
    if (chartPanel != null)
    {
      // The panel goes back to OVERLAY_MODE_NONE and loses every overlay value, and every menu
      // item is unchecked.
      chartPanel.setOverlayMode(UIChartPanel.OVERLAY_MODE_NONE);
      chartPanel.setOverlaySeriesIdTransforms(null);
      chartPanel.setOverlayTimeOffset(0L);
      chartPanel.setOverlayEndTime(null);
      chartPanel.setOverlayName(null);
      RequestContext.getCurrentInstance().addPartialTarget(chartPanel);
    }
    
    m_targetOverlayItem.setSelected(false);
    m_dayOverlayItem.setSelected(false);
    m_weekOverlayItem.setSelected(false);
    m_monthOverlayItem.setSelected(false);
    m_yearOverlayItem.setSelected(false);
    for (UIComponent comp : m_baselineGroup.getChildren())
      ((RichCommandMenuItem) comp).setSelected(false);
    RequestContext.getCurrentInstance().addPartialTarget(m_menuBar);
  }

  public void setMenuBarBinding(RichMenuBar menuBar)
  {
    m_menuBar = menuBar;
  }

  public RichMenuBar getMenuBarBinding()
  {
    return null;
  }

  public void setTargetOverlayItemBinding(RichCommandMenuItem targetOverlayItem)
  {
    m_targetOverlayItem = targetOverlayItem;
  }

  public RichCommandMenuItem getTargetOverlayItemBinding()
  {
    return null;
  }

  public void setDayOverlayItemBinding(RichCommandMenuItem dayOverlayItem)
  {
    m_dayOverlayItem = dayOverlayItem;
  }

  public RichCommandMenuItem getDayOverlayItemBinding()
  {
    return null;
  }

  public void setWeekOverlayItemBinding(RichCommandMenuItem weekOverlayItem)
  {
    m_weekOverlayItem = weekOverlayItem;
  }

  public RichCommandMenuItem getWeekOverlayItemBinding()
  {
    return null;
  }

  public void setMonthOverlayItemBinding(RichCommandMenuItem monthOverlayItem)
  {
    m_monthOverlayItem = monthOverlayItem;
  }

  public RichCommandMenuItem getMonthOverlayItemBinding()
  {
    return null;
  }

  public void setYearOverlayItemBinding(RichCommandMenuItem yearOverlayItem)
  {
    m_yearOverlayItem = yearOverlayItem;
  }

  public RichCommandMenuItem getYearOverlayItemBinding()
  {
    return null;
  }

  public String getBaselineName()
  {
    // Defaults to the localized MY_BASELINE text once. After that the field keeps whatever the
    // dialog set.
    if (m_baselineName == null)
      m_baselineName = getBundle().getString("MY_BASELINE");
    return m_baselineName;
  }

  public void setBaselineName(String name)
  {
    m_baselineName = name;
  }

  public void handleCreateBaseline(DialogEvent event)
  {
    if (event.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      // A null or blank name, or a missing chart panel, returns without creating anything and
      // without a message; only finer log entries record it. The name is passed on untrimmed.
      if (m_baselineName == null || m_baselineName.trim().length() == 0)
      {
        if (s_log.isFinerEnabled())
          s_log.finer("Baseline will not be created because the baseline name is empty");
        return;
      }

      UIChartPanel chartPanel = getChartPanel();
      if (chartPanel == null)
      {
        if (s_log.isFinerEnabled())
          s_log.finer("Baseline will not be created because the chart panel was not found");
        return;
      }

      // The baseline covers exactly the start and end of the panel's current visible time range.
      TimeRangeModel viewTimeRange = chartPanel.getViewTimeRange();
      Date startTime = viewTimeRange.getStart();
      Date endTime = viewTimeRange.getEnd();
      getModelImpl().createBaseline(m_baselineName, startTime, endTime);
      
      // Re-renders the menu bar so the baseline group can show the new entry.
      RequestContext.getCurrentInstance().addPartialTarget(m_menuBar);
      showConfirmation("CREATE_BASELINE_CONF");
    }
  }

  public void selectBaseline(ActionEvent event)
  {
    UIComponent comp = event.getComponent();
    // The menu item must carry the Baseline object in its "baseline" attribute. A missing
    // attribute leads to a NullPointerException when baseline.getEnd() is called below.
    CorrChartToolbarModelImpl.Baseline baseline = (CorrChartToolbarModelImpl.Baseline) comp.getAttributes().get("baseline");
    
    CorrChartToolbarModelImpl model = getModelImpl();
    model.setOverlayTargetNames(null);
    model.setOverlayTimeOffset(0L);
    model.setOverlayEndTime(baseline.getEnd());
    model.setOverlayName(baseline.getName());
    // Marks the chosen baseline by identity, so exactly one Baseline in the model ends up
    // selected.
    for (CorrChartToolbarModelImpl.Baseline b : model.getBaselines())
      b.setSelected(b == baseline);

    UIChartPanel chartPanel = getChartPanel();
    if (chartPanel != null)
    {
      chartPanel.setOverlayMode("endTime");
      // The window length is the baseline's span in milliseconds; a two-hour baseline gives
      // 7,200,000.
      chartPanel.getViewTimeRange().setLength(baseline.getEnd().getTime() - baseline.getStart().getTime());
      chartPanel.setOverlayEndTime(baseline.getEnd());
      chartPanel.setOverlayName(baseline.getName());
      chartPanel.setOverlaySeriesIdTransforms(null);
      chartPanel.setOverlayTimeOffset(0L);
      RequestContext.getCurrentInstance().addPartialTarget(chartPanel);
    }
    
    m_targetOverlayItem.setSelected(false);
    m_dayOverlayItem.setSelected(false);
    m_weekOverlayItem.setSelected(false);
    m_monthOverlayItem.setSelected(false);
    m_yearOverlayItem.setSelected(false);
    // Only the menu item that fired the event stays checked, matched by identity.
    for (UIComponent comp1 : m_baselineGroup.getChildren())
      ((RichCommandMenuItem) comp1).setSelected(comp1 == comp);
    RequestContext.getCurrentInstance().addPartialTarget(m_menuBar);
  }

  public List<Integer> getDeleteBaselineIds()
  {
    // Starts empty: unlike chart sets, no baseline is pre-selected for deletion.
    if (m_deleteBaselineIds == null)
      m_deleteBaselineIds = new ArrayList<Integer>();
    return m_deleteBaselineIds;
  }

  public void setDeleteBaselineIds(List<Integer> ids)
  {
    m_deleteBaselineIds = ids;
  }
  
  public void handleDeleteBaselines(DialogEvent event)
  {
    if (event.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      // A null or empty list only shows the "none deleted" confirmation.
      if (m_deleteBaselineIds == null || m_deleteBaselineIds.size() == 0)
      {
        showConfirmation("NO_BASELINES_DELETED_CONF");
      }
      else
      {
        // The panel's overlay is cleared only when the model reports that the baseline in use was
        // deleted. The menu bar re-renders in either case so deleted entries disappear.
        boolean currentBaselineDeleted = getModelImpl().deleteBaselines(m_deleteBaselineIds);
        UIChartPanel chartPanel = getChartPanel();
        if (currentBaselineDeleted && chartPanel != null)
        {
          chartPanel.setOverlayMode(UIChartPanel.OVERLAY_MODE_NONE);
          chartPanel.setOverlayTimeOffset(0L);
          chartPanel.setOverlayEndTime(null);
          chartPanel.setOverlayName(null);
          RequestContext.getCurrentInstance().addPartialTarget(chartPanel);
        }
        RequestContext.getCurrentInstance().addPartialTarget(m_menuBar);
        showConfirmation("DELETE_BASELINES_CONF");
      }
    }
  }

  public boolean getHasBaselines()
  {
    return !getModelImpl().getBaselines().isEmpty();
  }

  public void setBaselineGroupBinding(UIXGroup baselineGroup)
  {
    m_baselineGroup = baselineGroup;
  }

  public UIXGroup getBaselineGroupBinding()
  {
    return null;
  }

  public void fetchReorderChartsPopup(PopupFetchEvent event)
  {
    // The tree model is built again from the panel each time the popup is fetched, so the dialog
    // shows the current charts. Without a panel, the tree keeps its earlier content.
    UIChartPanel chartPanel = getChartPanel();
    if (chartPanel != null)
    {
      ReorderChartsTreeModel.getInstance().init(chartPanel);
    }
  }

  public void setReorderChartsTreeBinding(RichTree reorderChartsTree)
  {
    m_reorderChartsTree = reorderChartsTree;
  }

  public RichTree getReorderChartsTreeBinding()
  {
    return null;
  }

  public void setReorderChartsMoveUpBinding(RichButton reorderChartsMoveUp)
  {
    m_reorderChartsMoveUp = reorderChartsMoveUp;
  }

  public RichButton getReorderChartsMoveUpBinding()
  {
    return null;
  }

  public void setReorderChartsMoveDownBinding(RichButton reorderChartsMoveDown)
  {
    m_reorderChartsMoveDown = reorderChartsMoveDown;
  }

  public RichButton getReorderChartsMoveDownBinding()
  {
    return null;
  }

  public void setReorderChartsRemoveBinding(RichButton reorderChartsRemove)
  {
    m_reorderChartsRemove = reorderChartsRemove;
  }

  public RichButton getReorderChartsRemoveBinding()
  {
    return null;
  }

  /**
   * The move and remove buttons re-render after each selection change because getCanMoveUp,
   * getCanMoveDown and getCanRemove depend on the selection.
   */
  public void reorderChartsSelectionChanged(SelectionEvent event)
  {
    // Update the buttons
    RequestContext rc = RequestContext.getCurrentInstance();
    rc.addPartialTarget(m_reorderChartsMoveUp);
    rc.addPartialTarget(m_reorderChartsMoveDown);
    rc.addPartialTarget(m_reorderChartsRemove);
  }

  private Map<String, Object> getSelectedReorderChartsNode()
  {
    // Null when nothing is selected. Only the first key the iterator returns is used.
    RowKeySet selectedRowKeys = ReorderChartsTreeModel.getInstance().getSelectedRowKeys();
    if (selectedRowKeys == null || selectedRowKeys.isEmpty())
      return null;
    Object selectedRowKey = selectedRowKeys.iterator().next();

    // The tree's current row is moved to the selected key only long enough to read its data, then
    // put back, so the row currency the tree had is kept. The node is a map with the keys "type",
    // "chartIndex", "chartSetIndex" and "id".
    Object rowKey0 = m_reorderChartsTree.getRowKey();
    m_reorderChartsTree.setRowKey(selectedRowKey);
    @SuppressWarnings("unchecked")
    Map<String, Object> node = (Map<String, Object>) m_reorderChartsTree.getRowData();
    m_reorderChartsTree.setRowKey(rowKey0);

    return node;
  }

  private void clearReorderChartsSelection()
  {
    // Deselect everything
    RowKeySet selectedRowKeys = ReorderChartsTreeModel.getInstance().getSelectedRowKeys();
    // Assumes the tree model has a selected-key set. This method does not check it for null,
    // unlike reorderChartsRemove.
    selectedRowKeys.clear();
  }

  /**
   * Builds the row-key path of a chart. A negative chart set index leaves out the set level, as
   * callers do when only one chart set is rendered: (-1, 2) gives [2] and (1, 2) gives [1, 2]. The
   * new key replaces any earlier selection.
   */
  private void setReorderChartsSelection(int chartSetIndex, int chartIndex)
  {
    // Select the chart
    List<Integer> rowKey = new ArrayList<Integer>(2);
    if (chartSetIndex >= 0)
      rowKey.add(chartSetIndex);
    rowKey.add(chartIndex);
    RowKeySet selectedRowKeys = ReorderChartsTreeModel.getInstance().getSelectedRowKeys();
    selectedRowKeys.clear();
    selectedRowKeys.add(rowKey);
  }

  /**
   * Same as the chart version, with the series index added: (0, 1, 3) gives [0, 1, 3] and (-1, 1,
   * 3) gives [1, 3].
   */
  private void setReorderChartsSelection(int chartSetIndex, int chartIndex, int seriesIndex)
  {
    // Select the series
    List<Integer> rowKey = new ArrayList<Integer>(3);
    if (chartSetIndex >= 0)
      rowKey.add(chartSetIndex);
    rowKey.add(chartIndex);
    rowKey.add(seriesIndex);
    RowKeySet selectedRowKeys = ReorderChartsTreeModel.getInstance().getSelectedRowKeys();
    selectedRowKeys.clear();
    selectedRowKeys.add(rowKey);
  }

  /**
   * The tree's current row is cleared before the model is rebuilt, so it cannot point at a key the
   * change made stale. The model is then flagged as changed so that save and revert reflect the
   * reorder. Every reorder action ends here.
   */
  private void reorderChartsUpdate()
  {
    // Reset the tree's current row
    m_reorderChartsTree.setRowKey(null);

    // Refresh the tree
    UIChartPanel chartPanel = getChartPanel();
    if (chartPanel != null)
    {
      ReorderChartsTreeModel.getInstance().init(chartPanel);
    }
    
    getModelImpl().setHasChanges(true);

    // Refresh the chart panel, tree, and buttons
    RequestContext rc = RequestContext.getCurrentInstance();
    if (chartPanel != null)
      rc.addPartialTarget(chartPanel);
    rc.addPartialTarget(m_reorderChartsTree);
    rc.addPartialTarget(m_reorderChartsMoveUp);
    rc.addPartialTarget(m_reorderChartsMoveDown);
    rc.addPartialTarget(m_reorderChartsRemove);
    rc.addPartialTarget(m_saveButton);
    rc.addPartialTarget(m_revertItem);
  }

  public boolean getScreenReaderMode()
  {
    // True only in screen reader accessibility mode.
    RequestContext.Accessibility accessibilityMode = RequestContext.getCurrentInstance().getAccessibilityMode();
    return accessibilityMode == RequestContext.Accessibility.SCREEN_READER;
  }

  /**
   * Mirrors the checks in reorderChartsMoveDown. A chart can move down unless it is last. A series
   * can move down unless it is the only series of the last chart. For example, with three charts,
   * a lone series in chart 2 can't move, but one of two series there can, into a new chart. Node
   * types other than group, chart or series return true.
   */
  public boolean getCanMoveDown()
  {
    // Get the chart panel, return false if not found
    UIChartPanel chartPanel = getChartPanel();
    if (chartPanel == null)
      return false;

    // Get the selected row, return false if nothing is selected
    Map<String, Object> node = getSelectedReorderChartsNode();
    if (node == null)
      return false;

    // Get the selected node type
    String type = (String) node.get("type");

    // Cannot move down a group
    if ("group".equals(type))
      return false;

    // Get the chart and chart set
    int chartIndex = (Integer) node.get("chartIndex");
    int chartSetIndex = (Integer) node.get("chartSetIndex");
    // "chartSetIndex" indexes the list of rendered chart sets, and "chartIndex" indexes the
    // rendered charts of that set.
    List<UIChartSet> chartSets = ChartPanelRenderUtil.getRenderedChartSets(chartPanel);
    UIChartSet chartSet = chartSets.get(chartSetIndex);
    if (chartSets.size() <= 1)
      chartSetIndex = -1;
    List<UICorrelationChart> charts = ChartSetRenderUtil.getRenderedCharts(chartSet);
    UICorrelationChart chart = charts.get(chartIndex);

    if ("chart".equals(type))
    {
      // Cannot move a chart down if it is the last one
      if (chartIndex >= charts.size() - 1)
        return false;
    }
    else if ("series".equals(type))
    {
      // Cannot move down a series unless it is in a chart above the last one,
      // or if it is the last chart but it has more than one series
      if (chartIndex == charts.size() - 1 &&
          CorrelationChartRenderUtil.getSeriesCount(chart) == 1)
      {
        return false;
      }
    }
    
    return true;
  }

  public void reorderChartsMoveDown()
  {
    // Get the chart panel, return if not found
    UIChartPanel chartPanel = getChartPanel();
    if (chartPanel == null)
      return;

    // Get the selected row, return if nothing is selected
    Map<String, Object> node = getSelectedReorderChartsNode();
    if (node == null)
      return;

    // Get the selected node type
    String type = (String) node.get("type");

    // Cannot move down a group
    if ("group".equals(type))
      return;

    // Get the chart and chart set
    int chartIndex = (Integer) node.get("chartIndex");
    int chartSetIndex = (Integer) node.get("chartSetIndex");
    List<UIChartSet> chartSets = ChartPanelRenderUtil.getRenderedChartSets(chartPanel);
    // The set is fetched before the index may be changed to -1. From then on, -1 only tells the
    // selection helpers to leave out the set level.
    UIChartSet chartSet = chartSets.get(chartSetIndex);
    if (chartSets.size() <= 1)
      chartSetIndex = -1;
    List<UICorrelationChart> charts = ChartSetRenderUtil.getRenderedCharts(chartSet);
    UICorrelationChart chart = charts.get(chartIndex);

    if ("chart".equals(type))
    {
      // Cannot move a chart down if it's the last one
      if (chartIndex >= charts.size() - 1)
        return;

      // Move the chart down
      chart.customReorderChartTo(chartIndex + 1);

      // Select the chart
      setReorderChartsSelection(chartSetIndex, chartIndex + 1);
    }
    else if ("series".equals(type))
    {
      // Get the series ID
      String seriesId = (String) node.get("id");

      // A series in any chart but the last moves to the end of the next chart's series and stays
      // selected there, at the target's last series index.
      if (chartIndex < charts.size() - 1)
      {
        // Remove the series from the source chart
        chart.customRemoveSeries(seriesId);

        // Add the series to the next chart
        UICorrelationChart toChart = charts.get(chartIndex + 1);
        toChart.customAddSeries(seriesId);

        // Select the moved series; if the source chart is now empty, the
        // target chart takes its index
        if (CorrelationChartRenderUtil.getSeriesCount(chart) == 0)
          setReorderChartsSelection(chartSetIndex, chartIndex, CorrelationChartRenderUtil.getSeriesCount(toChart) - 1);
        else
          setReorderChartsSelection(chartSetIndex, chartIndex + 1, CorrelationChartRenderUtil.getSeriesCount(toChart) - 1);
      }
      else
      {
        // Cannot move a series to a new chart if it's already the only one in this chart
        if (CorrelationChartRenderUtil.getSeriesCount(chart) <= 1)
          return;

        // Remove the selected series from the selected chart
        chart.customRemoveSeries(seriesId);

        // Create a new chart and move the series into it
        UICorrelationChart toChart = chartSet.customAddChart();
        toChart.customAddSeries(seriesId);

        // Select the moved series
        setReorderChartsSelection(chartSetIndex, charts.size(), 0);
      }
    }

    // Update the tree, etc.
    reorderChartsUpdate();
  }

  /**
   * Only the chart index is checked: nothing in the first chart, index 0, can move up. A series
   * always has a previous chart to join.
   */
  public boolean getCanMoveUp()
  {
    // Get the chart panel, return false if not found
    UIChartPanel chartPanel = getChartPanel();
    if (chartPanel == null)
      return false;

    // Get the selected row, return false if nothing is selected
    Map<String, Object> node = getSelectedReorderChartsNode();
    if (node == null)
      return false;

    // Get the selected node type
    String type = (String) node.get("type");

    // Cannot move up a group
    if ("group".equals(type))
      return false;

    // Nothing in the first chart can move up
    int chartIndex = (Integer) node.get("chartIndex");
    if (chartIndex <= 0)
      return false;

    return true;
  }

  public void reorderChartsMoveUp()
  {
    // Get the chart panel, return if not found
    UIChartPanel chartPanel = getChartPanel();
    if (chartPanel == null)
      return;

    // Get the selected row, return if nothing is selected
    Map<String, Object> node = getSelectedReorderChartsNode();
    if (node == null)
      return;

    // Get the selected node type
    String type = (String) node.get("type");

    // Cannot move up a group
    if ("group".equals(type))
      return;

    // Get the chart and chart set
    int chartIndex = (Integer) node.get("chartIndex");
    // Repeats the getCanMoveUp check, because the action can run without the button state being
    // current.
    if (chartIndex <= 0)
      return;
    int chartSetIndex = (Integer) node.get("chartSetIndex");
    List<UIChartSet> chartSets = ChartPanelRenderUtil.getRenderedChartSets(chartPanel);
    UIChartSet chartSet = chartSets.get(chartSetIndex);
    if (chartSets.size() <= 1)
      chartSetIndex = -1;
    List<UICorrelationChart> charts = ChartSetRenderUtil.getRenderedCharts(chartSet);
    UICorrelationChart chart = charts.get(chartIndex);

    // A chart swaps down to index - 1. A series is appended to the previous chart and selected at
    // that chart's last series index. That index stays valid even if the source chart empties,
    // because the target chart comes before it.
    if ("chart".equals(type))
    {
      // Move the chart up
      chart.customReorderChartTo(chartIndex - 1);

      // Select the chart
      setReorderChartsSelection(chartSetIndex, chartIndex - 1);
    }
    else if ("series".equals(type))
    {
      // Get the series ID
      String seriesId = (String) node.get("id");
      
      // Remove the series from the source chart
      chart.customRemoveSeries(seriesId);

      // Add the series to the previous chart
      UICorrelationChart toChart = charts.get(chartIndex - 1);
      toChart.customAddSeries(seriesId);

      // Select the moved series
      setReorderChartsSelection(chartSetIndex, chartIndex - 1, CorrelationChartRenderUtil.getSeriesCount(toChart) - 1);
    }

    // Update the tree, etc.
    reorderChartsUpdate();
  }

  /**
   * Any selected node except a group can be removed, provided a chart panel is found.
   */
  public boolean getCanRemove()
  {
    // Get the chart panel, return false if not found
    UIChartPanel chartPanel = getChartPanel();
    if (chartPanel == null)
      return false;

    // Get the selected row, return false if nothing is selected
    Map<String, Object> node = getSelectedReorderChartsNode();
    if (node == null)
      return false;

    // Get the selected node type
    String type = (String) node.get("type");

    // Cannot remove a group
    if ("group".equals(type))
      return false;

    return true;
  }

  public void reorderChartsRemove()
  {
    // Get the chart panel, return if not found
    UIChartPanel chartPanel = getChartPanel();
    if (chartPanel == null)
      return;

    // Get the selected row, return if nothing is selected
    Map<String, Object> node = getSelectedReorderChartsNode();
    if (node == null)
      return;

    // Get the selected node type
    String type = (String) node.get("type");

    // Cannot remove a group
    if ("group".equals(type))
      return;

    // Get the chart and chart set
    int chartIndex = (Integer) node.get("chartIndex");
    int chartSetIndex = (Integer) node.get("chartSetIndex");
    List<UIChartSet> chartSets = ChartPanelRenderUtil.getRenderedChartSets(chartPanel);
    UIChartSet chartSet = chartSets.get(chartSetIndex);
    if (chartSets.size() <= 1)
      chartSetIndex = -1;
    List<UICorrelationChart> charts = ChartSetRenderUtil.getRenderedCharts(chartSet);
    UICorrelationChart chart = charts.get(chartIndex);

    // A chart node removes the whole chart. A series node removes only that series from its chart.
    if ("chart".equals(type))
    {
      // Remove the chart
      chart.customRemoveChart();
    }
    else if ("series".equals(type))
    {
      // Get the series ID
      String seriesId = (String) node.get("id");

      // Remove the series
      chart.customRemoveSeries(seriesId);
    }

    // Drop the removed node from the disclosed row keys
    ReorderChartsTreeModel treeModel = ReorderChartsTreeModel.getInstance();
    // The removed node's key is dropped from the expanded keys so that a node which later takes
    // that key does not appear expanded. Selection is then cleared, because the removed node no
    // longer exists.
    RowKeySet disclosedRowKeys = treeModel.getDisclosedRowKeys();
    RowKeySet selectedRowKeys = treeModel.getSelectedRowKeys();
    if (disclosedRowKeys != null && selectedRowKeys != null)
      disclosedRowKeys.removeAll(selectedRowKeys);

    // Deselect
    clearReorderChartsSelection();

    // Update the tree, etc.
    reorderChartsUpdate();
    
    // Sync the palette selection with the remaining charts
    MetricPaletteView.getInstance().updateSelection();
  }

  public List<CorrChartToolbarModelImpl.ChartSet> getAllChartSets()
  {
    // A new list on each call, with the built-in default set first and then the model's custom
    // sets.
    List<CorrChartToolbarModelImpl.ChartSet> l = new ArrayList<CorrChartToolbarModelImpl.ChartSet>();
    l.add(CorrChartToolbarModelImpl.DEFAULT_SET);
    l.addAll(getModelImpl().getAllChartSets());
    return l;
  }

  public List<CorrChartToolbarModelImpl.ChartSet> getCustomChartSets()
  {
    return getModelImpl().getAllChartSets();
  }
  
  public boolean getHasCustomChartSets()
  {
    // True when the model holds at least one custom chart set.
    return getModelImpl().getAllChartSets().size() > 0;
  }

  public Integer getSelectedChartSet()
  {
    // Shows the current set ID. A change is applied by handleSelectChartSetChange from the event's
    // new value.
    return getModelImpl().getCurrentSetId();
  }
  
  public void setSelectedChartSet(Integer setId)
  {
  }

  public void handleSelectChartSetChange(ValueChangeEvent event)
  {
    // Switches the model to the chosen set, then resets the palette's expansion and selection to
    // that set. Finally the panel and the save and revert controls re-render.
    Integer setId = (Integer) event.getNewValue();
    getModelImpl().setCurrentSetId(setId);
    MetricPaletteView metricPaletteView = MetricPaletteView.getInstance();
    metricPaletteView.resetExpansion();
    metricPaletteView.updateSelection();
    RequestContext rc = RequestContext.getCurrentInstance();
    UIChartPanel chartPanel = getChartPanel();
    if (chartPanel != null)
      rc.addPartialTarget(chartPanel);
    rc.addPartialTarget(m_saveButton);
    rc.addPartialTarget(m_revertItem);
  }
  
  public String getSaveRelatedTargetsDesc()
  {
    // The localized description is formatted with the model's target type label. The two scope
    // option texts below are formatted the same way, with the target label and the target type
    // label.
    return MessageFormat.format(getBundle().getString("SAVE_RELATED_TARGETS_DESC"), getModelImpl().getTargetTypeLabel());
  }

  public String getSaveTargetScopeDesc()
  {
    return MessageFormat.format(getBundle().getString("SAVE_TARGET_SCOPE_OPTION"), getModelImpl().getTargetLabel());
  }

  public String getSaveTargetTypeScopeDesc()
  {
    return MessageFormat.format(getBundle().getString("SAVE_TARGET_TYPE_SCOPE_OPTION"), getModelImpl().getTargetTypeLabel());
  }

}
