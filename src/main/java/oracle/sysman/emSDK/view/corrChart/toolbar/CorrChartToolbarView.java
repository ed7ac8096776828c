/*
 * Wires a chart panel to the toolbar's view and model singletons and keeps both in step. hookup
 * copies the model's time zone, grid, threshold and overlay settings onto the panel, binds the
 * panel's custom state holder to a view-scoped bean, and attaches the enable-save listeners.
 * enableSave marks the model as changed and re-renders the save and revert controls. hookup can be
 * called again on the same panel without adding duplicate listeners.
 */
package oracle.sysman.emSDK.view.corrChart.toolbar;

import java.util.Date;
import java.util.List;

import javax.faces.event.FacesListener;

import oracle.sysman.core.model.corrChart.toolbar.CorrChartToolbarModelImpl;
import oracle.sysman.core.view.corrChart.toolbar.CorrChartToolbarViewImpl;
import oracle.sysman.core.view.corrChart.toolbar.EnableSaveChartRemovalListener;
import oracle.sysman.core.view.corrChart.toolbar.EnableSaveChartReorderListener;
import oracle.sysman.core.view.corrChart.toolbar.EnableSaveCustomSeriesChangeListener;
import oracle.sysman.core.view.corrChart.toolbar.EnableSaveSeriesDropListener;
import oracle.sysman.emSDK.model.corrChart.CustomStateHolder;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/*
  Connects a chart panel to the correlation chart toolbar view and model.
 */
public class CorrChartToolbarView {

  public static final String BEAN_NAME = "sdk_corrChartToolbarView";

  /**
   * Registers the panel with the view singleton first, then pushes model state onto the panel, so
   * later calls reflect the current model.
   */
  public static void hookup(UIChartPanel chartPanel) {
    CorrChartToolbarViewImpl viewImpl = CorrChartToolbarViewImpl.getInstance();
    viewImpl.setChartPanel(chartPanel);
    CorrChartToolbarModelImpl model = CorrChartToolbarModelImpl.getInstance();
    // always refresh timezone
    model.setTimeZoneId(chartPanel.getTimeZone());

    // Clears any locally stored holder so that the property resolves through the value expression
    // bound on the next line, not through a stale local value.
    chartPanel.setCustomStateHolder(null);
    chartPanel.setValueExpression(UIChartPanel.CUSTOM_STATE_HOLDER_KEY.getName(),
        AdfUtil.valueExpression("#{viewScope.core_corrChartToolbarModelImpl}", CustomStateHolder.class));

    chartPanel.setShowGrid(model.getShowGrid());
    chartPanel.setShowThresholds(model.getShowThresholds());

    // Each listener type is added only if no instance of it is already attached, so repeated
    // hookups register one listener of each kind.
    if (! hasListener(chartPanel.getSeriesDropListeners(), EnableSaveSeriesDropListener.class)) {
      chartPanel.addSeriesDropListener(new EnableSaveSeriesDropListener());
    }
    if (! hasListener(chartPanel.getCustomSeriesChangeListeners(), EnableSaveCustomSeriesChangeListener.class)) {
      chartPanel.addCustomSeriesChangeListener(new EnableSaveCustomSeriesChangeListener());
    }
    if (! hasListener(chartPanel.getChartRemovalListeners(), EnableSaveChartRemovalListener.class)) {
      chartPanel.addChartRemovalListener(new EnableSaveChartRemovalListener());
    }
    if (! hasListener(chartPanel.getChartReorderListeners(), EnableSaveChartReorderListener.class)) {
      chartPanel.addChartReorderListener(new EnableSaveChartReorderListener());
    }

    List<String> overlayTargetNames = model.getOverlayTargetNames();
    long overlayTimeOffset = model.getOverlayTimeOffset();
    Date overlayEndTime = model.getOverlayEndTime();
    // Overlay modes are chosen in priority order: target names, then a positive time offset, then
    // an end time, otherwise none. For example, two target names with an offset of 3600000 give
    // seriesIdTransform mode, and the offset is reset to 0.
    if (overlayTargetNames != null && !overlayTargetNames.isEmpty()) {
      // overlay target names
      chartPanel.setOverlayMode("seriesIdTransform");
      chartPanel.setOverlaySeriesIdTransforms(model.getOverlaySeriesIdTransforms());
      // Each branch resets the overlay properties its mode does not use, so no value left over
      // from an earlier mode stays on the panel.
      chartPanel.setOverlayTimeOffset(0);
      chartPanel.setOverlayEndTime(null);
      chartPanel.setOverlayName(null);
    } else if (overlayTimeOffset > 0) {
      // time offset
      chartPanel.setOverlayMode("timeOffset");
      chartPanel.setOverlayTimeOffset(overlayTimeOffset);
      chartPanel.setOverlayEndTime(null);
      chartPanel.setOverlayName(null);
      chartPanel.setOverlaySeriesIdTransforms(null);
    } else if (overlayEndTime != null) {
      // overlay end time
      chartPanel.setOverlayMode("endTime");
      chartPanel.setOverlayEndTime(overlayEndTime);
      chartPanel.setOverlayName(model.getOverlayName());
      chartPanel.setOverlaySeriesIdTransforms(null);
      chartPanel.setOverlayTimeOffset(0);
    } else {
      // none
      chartPanel.setOverlayMode(UIChartPanel.OVERLAY_MODE_NONE);
      chartPanel.setOverlaySeriesIdTransforms(null);
      chartPanel.setOverlayEndTime(null);
      chartPanel.setOverlayName(null);
      chartPanel.setOverlayTimeOffset(0);
    }
  }

  /**
   * Sets the model's change flag, then queues the save button and revert item as partial targets
   * so they re-render in the current partial response.
   */
  public static void enableSave() {
    CorrChartToolbarModelImpl.getInstance().setHasChanges(true);

    CorrChartToolbarViewImpl viewImpl = CorrChartToolbarViewImpl.getInstance();
    RequestContext rc = RequestContext.getCurrentInstance();
    rc.addPartialTarget(viewImpl.getSaveButton());
    rc.addPartialTarget(viewImpl.getRevertItem());
  }

  public boolean getShowAvailability(){
    return CorrChartToolbarModelImpl.getInstance().getShowAvailability();
  }

  /**
   * Uses isInstance, so subclasses of listenerClass also match; an empty array returns false.
   */
  private static boolean hasListener(FacesListener[] listeners, Class<?> listenerClass) {
    for (FacesListener l : listeners) {
      if (listenerClass.isInstance(l)) {
        return true;
      }
    }

    return false;
  }
  
}
