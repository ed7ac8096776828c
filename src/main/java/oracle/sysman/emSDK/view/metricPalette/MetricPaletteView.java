package oracle.sysman.emSDK.view.metricPalette;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.core.model.metricPalette.MetricPaletteModelImpl;
import oracle.sysman.core.view.metricPalette.MetricPaletteViewImpl;
import oracle.sysman.emSDK.model.metricPalette.MetricPaletteModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * View proxy to the metric palette.
 */
public class MetricPaletteView
{
  /**
   * Managed bean name.
   */
  public static final String BEAN_NAME = "sdk_metricPaletteView";

  /**
   * Gets the view instance from the current faces context.
   * 
   * @return The view instance.
   */
  public static MetricPaletteView getInstance()
  {
    // Returns whatever the managed bean resolves to; null if no bean of that name is defined.
    return (MetricPaletteView) AdfUtil.resolveVariable(BEAN_NAME);
  }

  /**
   * Gets the metric palette model.
   * 
   * @return The metric palette model instance.
   * @deprecated Use {@link oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel} instead.
   */
  @Deprecated
  public MetricPaletteModel getModel()
  {
    return MetricPaletteModel.getInstance();
  }

  /**
   * Resets the expansion of the tree of metrics.
   */
  public void resetExpansion()
  {
    MetricPaletteViewImpl.getInstance().resetExpansion();
  }

  /**
   * Updates the selection in the metric palette tree.
   */
  public void updateSelection()
  {
    MetricPaletteViewImpl.getInstance().updateSelection();
  }

  /**
   * Show the metric palette.
   */
  public void show()
  {
    // First set the model visible
    oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel model = oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel.getInstance();
    model.setVisible(true);

    // Perform partial render of metric palette root container
    UIComponent rootComponent = MetricPaletteViewImpl.getInstance().getRootComponent();
    // The partial target is only added while the palette has not been visited yet; after that the
    // root is not re-rendered here.
    if (rootComponent != null && !MetricPaletteModelImpl.getInstance().hasBeenVisited())
    {
      RequestContext.getCurrentInstance().addPartialTarget(rootComponent);
    }
  }

  /**
   * Hide the metric palette.
   */
  public void hide()
  {
    // First set the model no longer visible
    oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel model = oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel.getInstance();
    model.setVisible(false);

    // Hide the popup used for select filters on multi row metrics.
    UIComponent rootComponent = MetricPaletteViewImpl.getInstance().getRootComponent();
    if (rootComponent != null)
    {
      // Assumes the popup exists under the root whenever the root is present; if it is absent,
      // hide throws NullPointerException.
      RichPopup multiRowMetricPopup = (RichPopup) rootComponent.findComponent("multiRowMetricPopup");
      multiRowMetricPopup.hide();
    }
  }

}
