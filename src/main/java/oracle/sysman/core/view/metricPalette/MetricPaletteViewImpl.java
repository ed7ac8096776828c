package oracle.sysman.core.view.metricPalette;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.core.model.metricPalette.MetricPaletteModelImpl;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * View implementation for the metric palette: the root container of the palette on the page, and
 * the tree state that is re-initialized when the palette is refreshed.
 */
public class MetricPaletteViewImpl
{
  public static final String BEAN_NAME = "core_metricPaletteViewImpl";

  private UIComponent m_rootComponent;

  /**
   * Resolves the {@link MetricPaletteViewImpl} bean; one is made for the request when none is
   * defined.
   */
  public static MetricPaletteViewImpl getInstance()
  {
    MetricPaletteViewImpl instance = (MetricPaletteViewImpl) AdfUtil.resolveVariable(BEAN_NAME);
    if (instance == null)
    {
      instance = new MetricPaletteViewImpl();
      FacesContext.getCurrentInstance().getExternalContext().getRequestMap().put(BEAN_NAME, instance);
    }
    return instance;
  }

  /**
   * The root container of the metric palette, as the page binds it; null when the page has no
   * palette.
   */
  public UIComponent getRootComponent()
  {
    return m_rootComponent;
  }

  public void setRootComponent(UIComponent rootComponent)
  {
    m_rootComponent = rootComponent;
  }

  /**
   * Collapses the trees of targets and metrics, which expand again from the selected metrics.
   */
  public void resetExpansion()
  {
    MetricPaletteModelImpl.getInstance().resetExpansion();
    refresh();
  }

  /**
   * Takes the selection of the trees again from the selected metrics (after a chart or a series
   * was added or removed).
   */
  public void updateSelection()
  {
    MetricPaletteModelImpl model = MetricPaletteModelImpl.getInstance();
    clear(model.getTargetSelectedRowKeys());
    clear(model.getMetricSelectedRowKeys());
    model.setTargetSelectionInitialized(false);
    model.setMetricSelectionInitialized(false);
    refresh();
  }

  private static void clear(RowKeySet rowKeys)
  {
    if (rowKeys != null)
    {
      rowKeys.clear();
    }
  }

  private void refresh()
  {
    if (m_rootComponent != null)
    {
      RequestContext.getCurrentInstance().addPartialTarget(m_rootComponent);
    }
  }
}
