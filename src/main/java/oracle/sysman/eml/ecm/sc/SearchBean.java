package oracle.sysman.eml.ecm.sc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * The state of one search form: the search's descriptor and the values that its filters hold, the
 * request it answers, its integrator, and whether its filters' conditions all must hold (AND) or
 * any one (OR).
 */
public class SearchBean
{
  private final SearchDescriptor m_descriptor;
  private final Map<String, String> m_filterValues = new HashMap<String, String>();
  private SearchIntegratorAdvanced m_advancedIntegrator;
  private HttpServletRequest m_request;
  private boolean m_andingFilters = true;

  public SearchBean(SearchDescriptor descriptor)
  {
    m_descriptor = descriptor;
  }

  public SearchDescriptor getDescriptor()
  {
    return m_descriptor;
  }

  /** The value of the filter of that label id, or null when it holds none. */
  public String getFilterValue(String labelId)
  {
    return m_filterValues.get(labelId);
  }

  public void setFilterValue(String labelId, String value)
  {
    m_filterValues.put(labelId, value);
  }

  /** A filter takes part in the search when it holds a value that is not blank. */
  public boolean filterIsActive(Filter f)
  {
    String value = f.getValue(this);
    return value != null && value.trim().length() > 0;
  }

  /**
   * The instances of each filter on the form, by label id: a list of FormFilterInfo, one a filter
   * here, holding its value.
   */
  public HashMap getFormFilterInstances()
  {
    HashMap instances = new HashMap();
    for (Filter f : m_descriptor.getFilters())
    {
      ArrayList infos = new ArrayList();
      infos.add(new FormFilterInfo(f.getValue(this)));
      instances.put(f.getLabelId(), infos);
    }
    return instances;
  }

  /** Whether that instance of the filter takes part in the search; a filter has one instance. */
  public boolean filterIsActive(Filter f, int instance)
  {
    return instance == 0 && filterIsActive(f);
  }

  public SearchIntegratorAdvanced getAdvancedIntegrator()
  {
    return m_advancedIntegrator;
  }

  public void setAdvancedIntegrator(SearchIntegratorAdvanced advancedIntegrator)
  {
    m_advancedIntegrator = advancedIntegrator;
  }

  public HttpServletRequest getRequest()
  {
    return m_request;
  }

  public void setRequest(HttpServletRequest request)
  {
    m_request = request;
  }

  public boolean getAndingFilters()
  {
    return m_andingFilters;
  }

  public void setAndingFilters(boolean andingFilters)
  {
    m_andingFilters = andingFilters;
  }
}
