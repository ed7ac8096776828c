/*
 * Defines a Trinidad component that holds a state chart's settings as FacesBean properties: the
 * list of state changes, an initial state descriptor, a label and short description, axis-label
 * visibility, bar height and a click-listener method expression. All keys are registered once on a
 * Type derived from UIXComponentBase.TYPE and then locked, and getBeanType hands that Type to
 * getProperty and setProperty. The deprecated accessors return fixed values or ignore their input.
 * A StateClickEvent goes first to the registered StateClickListener objects and then to the bound
 * method expression.
 */
package oracle.sysman.emSDK.view.corrChart;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.el.MethodExpression;
import javax.faces.component.UIComponent;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesEvent;

import oracle.sysman.core.model.corrChart.DataSet;
import oracle.sysman.emSDK.model.corrChart.StateAttributes;
import oracle.sysman.emSDK.model.corrChart.StateChange;
import oracle.sysman.emSDK.model.corrChart.StateDescriptor;
import oracle.sysman.emSDK.model.metricPalette.MetricId;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.UIXComponentBase;
import org.apache.myfaces.trinidad.util.ComponentUtils;

public class UIStateChart extends UIXComponentBase
{
  public static final String COMPONENT_TYPE   = "oracle.sysman.core.corrChart.StateChart";
  public static final String COMPONENT_FAMILY = "oracle.sysman.core.corrChart.StateChart";

  public static final org.apache.myfaces.trinidad.bean.FacesBean.Type  TYPE;

  /**
   * Serves both as the registered default for BAR_HEIGHT_KEY and as the fallback in getBarHeight,
   * so an unset height always reads as 10.
   */
  private static final int            DEFAULT_BAR_HEIGHT              = 10; //pixels

  public static final PropertyKey     STATE_CHANGES_KEY;
  @Deprecated
  public static final PropertyKey     INITIAL_STATE_KEY;
  public static final PropertyKey     INITIAL_STATE_DESCRIPTOR_KEY;
  @Deprecated
  public static final PropertyKey     STATE_ATTRIBUTES_KEY;
  public static final PropertyKey     SHORT_DESC_KEY;
  public static final PropertyKey     LABEL_KEY;
  public static final PropertyKey     SHOW_AXIS_LABELS_KEY;
  public static final PropertyKey     BAR_HEIGHT_KEY;
  public static final PropertyKey     STATE_CLICK_LISTENER_KEY;

  /**
   * Every key must be registered before TYPE.lock(). Subclasses add their own keys on a separate
   * Type built from this one.
   */
  static
  {
    TYPE = new org.apache.myfaces.trinidad.bean.FacesBean.Type(
               org.apache.myfaces.trinidad.component.UIXComponentBase.TYPE);
    STATE_CHANGES_KEY = TYPE.registerKey("stateChanges", List.class, null);
    INITIAL_STATE_KEY = TYPE.registerKey("initialState", Integer.class, null);
    INITIAL_STATE_DESCRIPTOR_KEY = TYPE.registerKey("initialStateDescriptor", StateDescriptor.class, null);
    STATE_ATTRIBUTES_KEY = TYPE.registerKey("stateAttributes", StateAttributes.class, null);
    SHORT_DESC_KEY = TYPE.registerKey("shortDesc", String.class, null);
    LABEL_KEY = TYPE.registerKey("label", String.class, null);
    SHOW_AXIS_LABELS_KEY = TYPE.registerKey("showAxisLabels", Boolean.class, null);
    BAR_HEIGHT_KEY = TYPE.registerKey("barHeight", Integer.class, new Integer(DEFAULT_BAR_HEIGHT));
    STATE_CLICK_LISTENER_KEY = TYPE.registerKey("stateClickListener", MethodExpression.class, null);

    TYPE.lock();
  }

  /**
   * Default constructor
   */
  public UIStateChart()
  {
    super(COMPONENT_TYPE);
  }

  /**
   * Lets subclasses pass their own component type while keeping this bean setup.
   */
  protected UIStateChart(String componentType)
  {
    super(componentType);
  }

  public String getFamily()
  {
    return (COMPONENT_FAMILY);
  }

  protected FacesBean.Type getBeanType()
  {
    return TYPE;
  }

  public UIChartSet getParentChartSet()
  {
    // The cast requires the parent to be a UIChartSet. Any other parent type raises
    // ClassCastException.
    return (UIChartSet) super.getParent();
  }

  @Deprecated
  public int getPlotLeft()
  {
    return 0;
  }

  @Deprecated
  public int getPlotWidth()
  {
    return 0;
  }

  public List<StateChange> getStateChanges()
  {

    // This is an unchecked cast. The bean holds a raw List, so element types are not checked here.
    List<StateChange> stateChanges = (List<StateChange>) this.getProperty(STATE_CHANGES_KEY);
    return stateChanges;
  }

  public void setStateChanges(List<StateChange> stateChanges)
  {
    this.setProperty(STATE_CHANGES_KEY, stateChanges);
  }

  @Deprecated
  public int getInitialState()
  {
    // An unset initial state resolves to 0, so use hasInitialState to tell "unset" apart from an
    // explicit 0.
    return (ComponentUtils.resolveInteger(this.getProperty(INITIAL_STATE_KEY), 0));
  }

  @Deprecated
  public void setInitialState(int initialState)
  {
    // The int is boxed to Integer to match the class registered for INITIAL_STATE_KEY.
    this.setProperty(INITIAL_STATE_KEY, initialState);
  }

  @Deprecated
  public boolean hasInitialState()
  {
    return (this.getProperty(INITIAL_STATE_KEY) != null);
  }

  public StateDescriptor getInitialStateDescriptor()
  {
    return (StateDescriptor) this.getProperty(INITIAL_STATE_DESCRIPTOR_KEY);
  }

  public void setInitialStateDescriptor(StateDescriptor initialStateDescriptor)
  {
    this.setProperty(INITIAL_STATE_DESCRIPTOR_KEY, initialStateDescriptor);
  }

  @Deprecated
  public StateAttributes getStateAttributes()
  {
    return (StateAttributes) this.getProperty(STATE_ATTRIBUTES_KEY);
  }

  @Deprecated
  public void setStateAttributes(StateAttributes stateAttributes)
  {
    this.setProperty(STATE_ATTRIBUTES_KEY, stateAttributes);
  }

  public String getShortDesc()
  {
    return (String) this.getProperty(SHORT_DESC_KEY);
  }

  public void setShortDesc(String shortDesc)
  {
    this.setProperty(SHORT_DESC_KEY, shortDesc);
  }

  public String getLabel()
  {
    return (String) this.getProperty(LABEL_KEY);
  }

  public void setLabel(String label)
  {
    this.setProperty(LABEL_KEY, label);
  }

  @Deprecated
  public boolean getLastRenderedChart()
  {
    return false;
  }

  @Deprecated
  public void setLastRenderedChart(boolean lastRenderedChart)
  {
  }

  public void setBarHeight(int barHeight)
  {
    setProperty(BAR_HEIGHT_KEY, barHeight);
  }

  public int getBarHeight()
  {
    return ComponentUtils.resolveInteger(this.getProperty(BAR_HEIGHT_KEY), DEFAULT_BAR_HEIGHT);
  }

  public boolean getShowAxisLabels()
  {
    Boolean showAxisLabels = (Boolean) this.getProperty(SHOW_AXIS_LABELS_KEY);
    // With no explicit value, the chart shows labels only if it is its parent's last child. For
    // example, with three state charts in one set, only the third returns true. This path needs a
    // parent; the sibling list always contains this chart, so it is never empty.
    if(showAxisLabels == null)
    {
      // make sure this is the last state chart -- if so, show labels
      UIComponent parent = this.getParent();
      List<UIComponent> siblings = parent.getChildren();
      // This is an identity check, so an equal but separate component at the end does not count.
      return siblings.get(siblings.size()-1) == this;
    }
    else
      return showAxisLabels;
  }

  public void setShowAxisLabels(boolean showAxisLabels)
  {
    // After this call the stored Boolean overrides the position rule. This setter cannot restore
    // the unset state.
    setProperty(SHOW_AXIS_LABELS_KEY, showAxisLabels);
  }

  @Deprecated
  public DataSet<String> getAccessibleDataSet()
  {
    return null;
  }

  @Deprecated
  public Collection<String> getAccessibleSeriesLabels()
  {
    return null;
  }

  @Deprecated
  public Set<String> getAccessibleStringSeries()
  {
    return null;
  }

  @Deprecated
  public Map<String, Map<String, String>> getAccessibleThresholds()
  {
    return null;
  }

  @Deprecated
  public Map<String, MethodExpression> getAccessibleSeriesActions()
  {
    return null;
  }

  @Deprecated
  public Map<String, MetricId> getAccessibleMetricIds()
  {
    return null;
  }

  @Deprecated
  public String getAccessibleGroupTitle()
  {
    return null;
  }

  public void setStateClickListener(MethodExpression stateClickListener)
  {
    setProperty(STATE_CLICK_LISTENER_KEY, stateClickListener);
  }

  public MethodExpression getStateClickListener()
  {
    return (MethodExpression)getProperty(STATE_CLICK_LISTENER_KEY);
  }

  /**
   * Listeners go into the component's faces listener list and receive the events passed to
   * broadcast.
   */
  public void addStateClickListener(StateClickListener l)
  {
    addFacesListener(l);
  }

  public void removeStateClickListener(StateClickListener l)
  {
    removeFacesListener(l);
  }

  public StateClickListener[] getStateClickListeners()
  {
    // Returns only the registered listeners that are StateClickListener instances.
    return (StateClickListener[])getFacesListeners(StateClickListener.class);
  }

  public void broadcast(FacesEvent event) throws AbortProcessingException
  {
    // The superclass delivers the event to registered listener objects first. Only after that is
    // the stateClickListener method expression invoked, and only for StateClickEvent.
    super.broadcast(event);
    if (event instanceof StateClickEvent)
    {
      broadcastToMethodExpression(event, getStateClickListener());
    }
  }
}
