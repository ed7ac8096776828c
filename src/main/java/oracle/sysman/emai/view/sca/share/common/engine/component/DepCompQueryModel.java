/*
 * Search model for the deployed-components list, with two free-text criteria: component name and
 * composite name. The constructor defines both attributes with localized labels and passes the
 * definition to the inherited init. When a search is submitted, processQuery first notifies the
 * registered listener and then lets the base class process it. getDepCompFilter turns the current
 * criteria into a new filter object.
 */
package oracle.sysman.emai.view.sca.share.common.engine.component;

import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.share.common.engine.component.DepCompFilter;
import oracle.sysman.emai.model.sca.share.common.engine.component.IDepCompFilter;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

import org.apache.log4j.Logger;

/**
 * Query Model to process lists of components.
 */
public class DepCompQueryModel extends GenericQueryModel
{

  /**
   * Managed bean name of this query model.
   */
  public static String BEAN_NAME = "engine_dep_comp_query_model";

  static private final Logger _log = Logger.getLogger(DepCompQueryModel.class);
  /**
   * Holds at most one listener, and a later setProcessQueryListener call replaces it. While it is
   * null, searches run without notification.
   */
  private ProcessQueryListener _listener = null;

  public void setProcessQueryListener(ProcessQueryListener listener)
  {
    this._listener = listener;
  }

  public DepCompQueryModel()
  {
    _debug("================>>>>>>>>>>>> DepCompQueryModel() constructor...");

    // Labels are resolved once, in the client locale current at construction time.
    ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());

    QueryDefinition qryDef = new QueryDefinition();

    // Component name
    qryDef.addAttributeDefinition("component_name", rb.getString("DEPLOYED_COMPONENTS_NAME"), String.class, AttributeDescriptor.ComponentType.inputText, "", false, null);

    // Composite name (for which we are listing components).
    qryDef.addAttributeDefinition("composite_name",
                                  rb.getString("DEP_COMPONENTS_SEARCH_COMPOSITE_NAME"),
                                  rb.getString("DEP_COMPONENTS_SEARCH_COMPOSITE_NAME_DESC"),
                                  String.class,
                                  AttributeDescriptor.ComponentType.inputText,
                                  "",
                                  false,
                                  null);


    init(qryDef);
  }

  /**
   * Builds the filter from the criteria set by the jsf binding process.
   *
   * @return
   */
  public IDepCompFilter getDepCompFilter()
  {

    // Each criterion is a map with "name" and "value" keys. A new filter is built on every call,
    // so nothing carries over between calls.
    List<Map> filterCriteriaMap = getFilterCriteriaList();
    IDepCompFilter depCompFilter = getDepCompFilterObj();

    try
    {

      if (filterCriteriaMap != null)
      {
        for (Map map : filterCriteriaMap)
        {
          String name = (String)map.get("name");
          Object value = map.get("value");
          _log.debug(">>>>>>>>>>> Criteria : name = " + name + ",  value = " + value);
          // Criteria with a null value are skipped and names other than the two attributes are
          // ignored. If a name repeats, the last value wins: component_name "A" then "B" gives
          // "B".
          if (value != null)
          {
            if (name.equals("component_name"))
            {
              depCompFilter.setComponentName((String)value);
            }
            else if (name.equals("composite_name"))                          // Composite name (for which we are listing components).
            {
              depCompFilter.setCompositeName((String)value);
            }
          }
        }
      }

    }
    catch (Throwable e)
    {
      // A failure, such as a non-String value failing the cast, is logged, and the partly filled
      // filter is still returned.
      _log.error("Error while building deployed component filter", e);
    }

    return depCompFilter;
  }

  
  
  @Override
  public void processQuery(QueryEvent event)
  {
    // The listener runs before the base processing, so a handler's model is reset before the new
    // search is handled.
    if (_listener != null)
      _listener.onQuery();

    super.processQuery(event);
  }

  /**
   * Creates a new filter object.
   *
   * @return
   */
  private IDepCompFilter getDepCompFilterObj()
  {
    IDepCompFilter depCompFilter =null;

    depCompFilter = new DepCompFilter();
    return depCompFilter;
  }

  /**
   * Listener notified before a query is processed.
   *
   */
  public interface ProcessQueryListener
  {

    /**
     * Called with no arguments just before each search is processed.
     */
    public void onQuery();

  }
}
