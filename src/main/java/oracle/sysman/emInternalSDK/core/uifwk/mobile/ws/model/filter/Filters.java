package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ParameterBinding;

/**
 * The filters that a listing offers, in the order they were added, and the values that a request
 * binds to them.
 */
public class Filters
{
  private final List<Filter> filters = new ArrayList<Filter>();
  private final List<ParameterBinding> bindings = new ArrayList<ParameterBinding>();

  public Filters()
  {
  }

  /** A copy whose filters and bindings may be removed without touching the original's. */
  public Filters(Filters other)
  {
    filters.addAll(other.filters);
    bindings.addAll(other.bindings);
  }

  public void addFilter(Filter filter)
  {
    filters.add(filter);
  }

  public void removeFilter(Filter filter)
  {
    filters.remove(filter);
  }

  public List<Filter> getFilters()
  {
    return filters;
  }

  /**
   * Adds the binding; a second value for the same client name gets a parameter of its own,
   * numbered after the name.
   */
  public void addBinding(ParameterBinding binding)
  {
    int same = 0;
    for (ParameterBinding b : bindings)
    {
      if (b.getClientName().equals(binding.getClientName()))
        same++;
    }
    if (same > 0)
      binding.setParameterName(binding.getClientName() + same);
    bindings.add(binding);
  }

  public void removeBinding(ParameterBinding binding)
  {
    bindings.remove(binding);
  }

  public List<ParameterBinding> getBindings()
  {
    return bindings;
  }

  public Filter getFilterForClientName(String clientName)
  {
    for (Filter filter : filters)
    {
      if (filter.getClientName().equals(clientName))
        return filter;
    }
    return null;
  }

  /** The first binding of the client name, or null. */
  public ParameterBinding getBindingForClientName(String clientName)
  {
    for (ParameterBinding binding : bindings)
    {
      if (binding.getClientName().equals(clientName))
        return binding;
    }
    return null;
  }

  /** The filter that the binding restricts, or null (also for a null binding). */
  public Filter getFilterForBinding(ParameterBinding binding)
  {
    return binding == null ? null : getFilterForClientName(binding.getClientName());
  }
}
