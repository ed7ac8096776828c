package oracle.sysman.emas.view.topology.ng;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emSDK.core.topology.model.adfintg.GraphObject;
import oracle.sysman.emSDK.core.topology.model.adfintg.Node;
import oracle.sysman.emSDK.core.topology.ui.adfintg.ViewImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.model.topology.ng.RoutingTopoModel;
import oracle.sysman.emas.rsc.topology.TopologyViewerMsg;

public class RoutingTopoView extends ViewImpl
{
  /**
   * resource bundle.
   */
  private ResourceBundle  m_topoBundle;

  /**
   * Return the model.
   * @return model
   */
  private RoutingTopoModel getRoutingTopoModel()
  {
    return (RoutingTopoModel) getModel();
  }

  /**
   * Returns the view by setting as a string for the ui.
   * @return view
   */
  public String getViewBy()
  {
    // An unmatched value falls through the switch and yields null.
    switch (getRoutingTopoModel().getViewBy())
    {
    case MIDDLEWARE:
      return "middleware";
    case APPLICATION:
      return "application";
    case HOST:
      return "host";
    }
    return null;
  }

  /**
   * Set the view by setting from the ui.
   * @param viewBy string
   */
  public void setViewBy(String viewBy)
  {
    RoutingTopoModel model = getRoutingTopoModel();
    // A string other than the three known ones leaves the model's setting as it was, but the
    // topology is still reloaded.
    if ("middleware".equals(viewBy))
    {
      model.setViewBy(RoutingTopoModel.ViewBy.MIDDLEWARE);
    }
    else if ("application".equals(viewBy))
    {
      model.setViewBy(RoutingTopoModel.ViewBy.APPLICATION);
    }
    else if ("host".equals(viewBy))
    {
      model.setViewBy(RoutingTopoModel.ViewBy.HOST);
    }
    updateTopo();
  }

  /**
   * Notifies the model to keep data and then calls the viewer to reload data.
   */
  private void updateTopo()
  {
    RoutingTopoModel model = getRoutingTopoModel();
    // keepData must run before reloadData so the reload works from the model's current data.
    model.keepData();
    reloadData();
  }

  /**
   * Inform the model that the selection has changed and trigger a repaint if needed.
   * @param graphObjectPrev previous graph object
   * @param graphObjectCurrent current graph object
   */
  public void selectionChange(GraphObject graphObjectPrev, GraphObject graphObjectCurrent)
  {
    Node node;

    // A selected edge, a non-node object or nothing at all is reported to the model as a null
    // node, which it treats as a cleared node selection.
    if (graphObjectCurrent instanceof Node)
    {
      node = (Node)graphObjectCurrent;
    }
    else
    {
      node = null;
    }
    boolean modelChanged = getRoutingTopoModel().nodeSelected(node);
    if (modelChanged)
    {
      // The graph is repainted only when the model reports that the selection changed its state.
      refreshGraph();
    }
  }

  /**
   * Return the resource bundle
   * @return resource bundle
   */
  private ResourceBundle getTopoBundle()
  {
    // The bundle is loaded once, using the client locale at first use, and is then reused for this
    // view.
    if (m_topoBundle == null)
    {
      m_topoBundle = ResourceBundle.getBundle(TopologyViewerMsg.class.getName(), NLSUtil.getClientLocale());
    }
    return m_topoBundle;
  }

  /**
   * Get the label for the context/multi-target
   * @return label
   */
  public String getFilterToggleText()
  {
    ResourceBundle bundle = getTopoBundle();
    RoutingTopoModel model = getRoutingTopoModel();
    boolean hasFarms = model.getHasFarms();
    // Farms take precedence: the label names the farm whenever the model reports any farm.
    return bundle.getString(hasFarms ? "SHOW_ENTIRE_FARM" : "SHOW_ENTIRE_DOMAIN");
  }

  /**
   * Get the description for the context/multi-target
   * @return description
   */
  public String getFilterToggleDesc()
  {
    ResourceBundle bundle = getTopoBundle();
    RoutingTopoModel model = getRoutingTopoModel();
    if (model.getFilterByContextTarget())
    {
      // the context target topology will be displayed and need to give an option to show the domain topology
      boolean hasFarms = model.getHasFarms();
      if (model.isMultiDomain())
      {
        // Multi-domain descriptions use the context target's name, while single-domain ones use
        // the farm's display name.
        return MessageFormat.format(bundle.getString(hasFarms ? "SHOW_ENTIRE_FARM_MULTI_DESC" : "SHOW_ENTIRE_DOMAIN_MULTI_DESC"),
                                    model.getContextTargetDisplayName());
      }
      else
      {
        return MessageFormat.format(bundle.getString(hasFarms ? "SHOW_ENTIRE_FARM_DESC" : "SHOW_ENTIRE_DOMAIN_DESC"),
                                    model.getFarmDisplayName());
      }
    }
    // Reached when the whole domain or farm is already shown, so the description offers a return
    // to the context target.
    return MessageFormat.format(bundle.getString("RETURN_TO_CURRENT_TARGET_DESC"), model.getContextTargetDisplayName());
  }

  /**
   * Check if the toggle is set to show the entire domain/farm.
   * @return selected
   */
  public boolean getFilterToggleSelected()
  {
    // A selected toggle means the entire domain or farm is shown, the inverse of filtering by
    // context target.
    return !getRoutingTopoModel().getFilterByContextTarget();
  }

  /**
   * Set whether the toggle is set to show the entire domain/farm.
   * @param b selected
   */
  public void setFilterToggleSelected(boolean b)
  {
    //no-op, set in the change event
  }

  /**
   * Respond to the toggle value change.  Set the model appropriately and reload the graph.
   * @param valueChangeEvent event.
   */
  public void filterToggleChanged(ValueChangeEvent valueChangeEvent)
  {
    RoutingTopoModel model = getRoutingTopoModel();
    boolean newValue = (Boolean) valueChangeEvent.getNewValue();
    // The toggle is inverted into the model's filter flag; a null new value would fail on
    // unboxing.
    model.setFilterByContextTarget(!newValue);
    updateTopo();
  }

  /**
   * True if the context target can be filtered otherwise false.
   * @return true if the context target can be filtered otherwise false.
   */
  public boolean getCanFilterPageTarget()
  {
    RoutingTopoModel model = getRoutingTopoModel();
    // Filtering is never offered while the context is a farm, whatever the model allows otherwise.
    return !model.isFarmContext() && model.getCanFilterByContextTarget();
  }
}
