package oracle.sysman.emSDK.view.corrChart;

import javax.el.MethodExpression;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

import oracle.sysman.core.view.corrChart.TimeWindowPickerRenderUtil;
import oracle.sysman.emSDK.model.corrChart.TimeWindow;
import oracle.sysman.emSDK.model.corrChart.TimeWindowPickerModel;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.UIXComponentBase;
import org.apache.myfaces.trinidad.util.ComponentUtils;

public class UITimeWindowPicker extends UIXComponentBase {

  public static final String COMPONENT_TYPE = "oracle.sysman.core.corrChart.TimeWindowPicker";
  public static final String COMPONENT_FAMILY = "oracle.sysman.core.corrChart.TimeWindowPicker";
  public static final FacesBean.Type TYPE = new FacesBean.Type(UIXComponentBase.TYPE);
  public static final PropertyKey VALUE_KEY = TYPE.registerKey("value", TimeWindowPickerModel.class, 
      null);
  private static final int DEFAULT_ICON_SIZE = 32;
  public static final PropertyKey ICON_SIZE_KEY = TYPE.registerKey("iconSize", Integer.class, 
      new Integer(DEFAULT_ICON_SIZE));
  public static final PropertyKey SELECTED_TIME_WINDOW_KEY = TYPE.registerKey("selectedTimeWindow", 
      TimeWindow.class, null);
  public static final PropertyKey TIME_WINDOW_SELECTION_LISTENER_KEY = TYPE
      .registerKey("timeWindowSelectionListener", MethodExpression.class, null);
  
  static {
    // Locking the type after every key is registered means no further property keys can be added
    // to this bean type, so any new key must be registered above this block.
    TYPE.lock();
  }

  public UITimeWindowPicker() {
    super(COMPONENT_TYPE);
  }

  @Override
  public String getFamily() {
    return COMPONENT_FAMILY;
  }

  @Override
  protected FacesBean.Type getBeanType() {
    return TYPE;
  }
  
  public UIChartPanel getParentChartPanel() {
    // The parent must be a UIChartPanel; any other parent makes this cast throw
    // ClassCastException.
    return (UIChartPanel) getParent();
  }
  
  public TimeWindowPickerModel getValue() {
    return (TimeWindowPickerModel) getProperty(VALUE_KEY);
  }
  
  public void setValue(TimeWindowPickerModel model) {
    setProperty(VALUE_KEY, model);
  }

  /**
   * @return The icon size.
   */
  public int getIconSize() {
    // A stored value that is missing or not a number falls back to 32.
    return ComponentUtils.resolveInteger(getProperty(ICON_SIZE_KEY), DEFAULT_ICON_SIZE);
  }

  /**
   * Sets the icon size to use for this component.
   * 
   * @param iconSize
   */
  public void setIconSize(int iconSize) {
    setProperty(ICON_SIZE_KEY, new Integer(iconSize));
  }

  /**
   * @return The selected time window.
   */
  public TimeWindow getSelectedTimeWindow() {
    return (TimeWindow)getProperty(SELECTED_TIME_WINDOW_KEY);
  }

  public void setSelectedTimeWindow(TimeWindow selectedTimeWindow) {
    setProperty(SELECTED_TIME_WINDOW_KEY, selectedTimeWindow);
  }

  /**
   * No longer used; always returns null.
   */
  @Deprecated
  public TimeWindow getUserSelectedTimeWindow() {
    return null;
  }
  
  /**
   * No longer used; does nothing.
   * @param userSelectedTimeWindow
   */
  @Deprecated
  public void setUserSelectedTimeWindow(TimeWindow userSelectedTimeWindow) {
  }
  
  public void clearUserSelection() {
    // This clears only the per-render state kept by the render utility; the selectedTimeWindow
    // property is left unchanged.
    TimeWindowPickerRenderUtil.getRenderProps(this).userSelectedTimeWindow = null;
  }

  /**
   * @param timeWindowSelectionListener The time window selection listener to set.
   */
  public void setTimeWindowSelectionListener(MethodExpression timeWindowSelectionListener) {
    setProperty(TIME_WINDOW_SELECTION_LISTENER_KEY, timeWindowSelectionListener);
  }

  public MethodExpression getTimeWindowSelectionListener() {
    return (MethodExpression) getProperty(TIME_WINDOW_SELECTION_LISTENER_KEY);
  }

  /**
   * No longer used; always returns 0.
   */
  @Deprecated
  public int getPlotLeft() {
    return 0;
  }

  /**
   * No longer used; always returns 0.
   */
  @Deprecated
  public int getPlotWidth() {
    return 0;
  }

  /**
   * No longer used; always returns false.
   */
  @Deprecated
  public boolean getLastRenderedChart() {
    return false;
  }

  /**
   * No longer used; does nothing.
   */
  @Deprecated
  public void setLastRenderedChart(boolean lastRenderedChart) {
  }

  /**
   * Adds a time window selection listener.
   * 
   * @param tswl the listener object
   */
  public void addTimeWindowSelectionListener(TimeWindowSelectionListener tswl) {
    addFacesListener(tswl);
  }

  /**
   * Removes a time window selection listener.
   * 
   * @param tswl the listener object
   */
  public void removeTimeWindowSelectionListener(TimeWindowSelectionListener tswl) {
    removeFacesListener(tswl);
  }

  /**
   * Gets all the time window selection listeners attached.
   * 
   * @return the array of TimeWindowSelectionListener
   */
  public TimeWindowSelectionListener[] getTimeWindowSelectionListeners() {
    FacesListener[] listeners = getFacesListeners(TimeWindowSelectionListener.class);
    // The cast relies on getFacesListeners returning an array of the requested listener type, not
    // a plain FacesListener array.
    return (TimeWindowSelectionListener[]) listeners;
  }

  /*
   * @see javax.faces.component.UIComponent#broadcast(javax.faces.event.FacesEvent)
   */
  @Override
  public void broadcast(FacesEvent event) throws AbortProcessingException {
    // Registered listener objects are notified first, then the bound method expression, and only
    // for time window selection events.
    super.broadcast(event);
    if (event instanceof TimeWindowSelectionEvent) {
      broadcastToMethodExpression(event, getTimeWindowSelectionListener());
    }
  }

}
