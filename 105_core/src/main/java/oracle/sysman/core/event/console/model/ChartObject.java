/*
 * Holds the data, attributes and series colors for one console chart and turns a click on a chart
 * data item into filters on the incident console. graphClickListener fetches the console model
 * from view scope and reads the series and group values of the clicked item. It pairs them with
 * the attribute names in graphAttributesObject, the attribute labels from the console and the
 * filter values in graphKeyValue. It then adds the resulting filters to the console and applies
 * them.
 */
package oracle.sysman.core.event.console.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.context.FacesContext;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.dss.dataView.Attributes;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.sysman.core.event.common.uimodel.fwk.GraphAttributesObject;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ChartObject
{

  private GraphAttributesObject graphAttributesObject;
  private List<Object[]> graphData;
  private HashMap<Integer, Series> graphSeriesColors;

  /**
   * Maps a series or group name shown on the chart to the filter value used when that item is
   * clicked; a name with no entry yields no filter.
   */
  private HashMap<String, Object> graphKeyValue;

  public void setGraphKeyValue (HashMap<String, Object> graphKeyValue)
  {
    this.graphKeyValue = graphKeyValue;
  }

  public HashMap<String, Object> getGraphKeyValue ()
  {
    return graphKeyValue;
  }

  public void setGraphData (List<Object[]> graphData)
  {
    this.graphData = graphData;
  }

  public List<Object[]> getGraphData ()
  {
    return graphData;
  }

  public void setGraphAttributesObject (GraphAttributesObject graphAttributesObject)
  {
    this.graphAttributesObject = graphAttributesObject;
  }

  public GraphAttributesObject getGraphAttributesObject ()
  {
    return graphAttributesObject;
  }

  public void setGraphSeriesColors (HashMap<Integer, Series> graphSeriesColors)
  {
    this.graphSeriesColors = graphSeriesColors;
  }

  public HashMap<Integer, Series> getGraphSeriesColors ()
  {
    return graphSeriesColors;
  }
  
  /**
   * A click off a data item returns early and adds no filter; otherwise up to two filters, one for
   * the series and one for the group, are applied.
   */
  public void graphClickListener(ClickEvent clickEvent)
  {
    FacesContext facesContext = AdfUtil.facesContext();
    Application app = facesContext.getApplication();
    ExpressionFactory elFactory = app.getExpressionFactory();
    ELContext elContext = facesContext.getELContext();
    ValueExpression valueExp =
                         elFactory.createValueExpression(elContext,
                                                         "#{viewScope.consoleModel}",
                                                         Object.class);
    // The view-scope bean under consoleModel must be an IncidentConsole, or this cast throws.
    IncidentConsole ic = (IncidentConsole)valueExp.getValue(elContext);
    
    ComponentHandle handle = clickEvent.getComponentHandle();
    handle.getID();
    Attributes[] seriesInfo = null;
    Attributes[] groupInfo = null;
    // When the handle is not a DataComponentHandle the click is not on a data item and is
    // ignored.
    if( handle instanceof DataComponentHandle )
    {
      DataComponentHandle dhandle = (DataComponentHandle) handle;
      seriesInfo = dhandle.getSeriesAttributes();
      groupInfo = dhandle.getGroupAttributes();
    }
    else
    {
      return;
    }
    String seriesName = null;
    String groupName = null;
    // If several attribute sets are present, the last one's "value" wins, and concatenating with
    // "" turns a null value into the string "null".
    for( Attributes attrs: seriesInfo )
    {
      seriesName = attrs.getValue("value") + "";
    }
    for( Attributes attrs: groupInfo )
    {
      groupName = attrs.getValue("value") + "";
    }
    ArrayList<FilterItem> listFilterItems = new ArrayList<FilterItem>();

    String attribute1 = graphAttributesObject.getAttribute1();
    String attribute2 = graphAttributesObject.getAttribute2();
    String attribute1Label = "";
    String attribute2Label = "";
    // Without the console's attribute-name map, both attribute labels stay empty strings.
    if (ic.getMapAttributeNames() != null)
    {
      attribute1Label = (String)ic.getMapAttributeNames().get(attribute1);
      attribute2Label = (String)ic.getMapAttributeNames().get(attribute2);
    }
    String value1Label = "";
    String value2Label = "";
    if (graphAttributesObject.getAttribute1() != null &&
      graphKeyValue != null && graphKeyValue.get(seriesName) != null)
    {
      // Example: series "A" with graphKeyValue mapping "A" to "1" gives a filter with value "1"
      // and value label "A"; with no mapping the value stays "".
      value1Label = graphKeyValue.get(seriesName).toString();
    }
    FilterItem fi1 = new FilterItem (attribute1,attribute1Label,value1Label,seriesName);
    FilterItem fi2 = null;
    // The group filter is built only when a second attribute is set and the group name has a
    // mapping; otherwise fi2 stays null.
    if (graphAttributesObject.getAttribute2() != null &&
      graphKeyValue != null && graphKeyValue.get(groupName) != null)
    {
      if (graphKeyValue != null)
      {
        value2Label = graphKeyValue.get(groupName).toString();
      }
      fi2 = new FilterItem (attribute2,attribute2Label,value2Label,groupName);
    }

    // An empty value means the lookup failed, so that filter is dropped rather than applied.
    if (!"".equalsIgnoreCase(fi1.getValue()))
    {
      listFilterItems.add(fi1);
    }
    if (fi2 != null && !"".equalsIgnoreCase(fi2.getValue()))
    {
      listFilterItems.add(fi2);
    }

    // Filters are added first and only then applied, so both series and group filters take effect
    // in a single apply.
    ic.addFiltersOnView(listFilterItems);
    ic.applyFilterOnView();
  }
}
