package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints;

import java.util.List;

import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filters;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ParameterBinding;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ParameterType;

/**
 * The paging and order of a listing that belongs to one object (the incidents of a problem, the
 * annotations of an event): the object's id must be given, and is bound to the filters as id.
 */
public class IdListConstraint extends ListConstraint
{
  private final String id;

  public IdListConstraint(String startIndex, String fetchSize, String sortDir, List<String> sort,
                          Filters filters, String id) throws ConstraintViolationException
  {
    super(startIndex, fetchSize, sortDir, sort, filters);
    validateString("id", id);
    this.id = id;
    filters.addBinding(new ParameterBinding("id", id, ParameterType.STRING, false));
  }

  public String getId()
  {
    return id;
  }
}
