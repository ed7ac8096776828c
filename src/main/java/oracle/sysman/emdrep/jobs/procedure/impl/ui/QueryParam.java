package oracle.sysman.emdrep.jobs.procedure.impl.ui;

import oracle.sysman.emdrep.jobs.procedure.impl.AbstractJaxbImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.QueryParamTypeImpl;

/**
 * This class is used to represent the query param used in the query string of the
 * interview or any other page.
 */
public class QueryParam extends AbstractJaxbImpl
{
  private static final String EQUALS = "=";
  private String name = null;
  private String value = null;
  
  /**
   * Default constructor
   */
  public QueryParam()
  {
  }
  
  /**
   * Constructor to create from a name-value pair
   */
  public QueryParam(String p_name, String p_value)
  {
    this.name = p_name;
    this.value = p_value;
  }
  
  /**
   * Copy constructor
   */
  public QueryParam(QueryParam base)
  {
    this.name = base.name;
    this.value = base.value;
  }
  
  /** {@inheritDoc} */
  @Override
  public String toString()
  {
    // A null name or value prints as "null"; for example ("a", "b") gives "a=b".
    return new StringBuffer().append(this.name).append(EQUALS).append(this.value).toString();
  }
  
  /** {@inheritDoc} */
  @Override
  public void unmarshall(Object jaxb)
  {
    // Input of any other type is ignored and leaves the fields unchanged.
    if (jaxb instanceof QueryParamTypeImpl)
    {
      QueryParamTypeImpl impl = (QueryParamTypeImpl)jaxb;
      this.name = impl.getName();
      this.value = impl.getValue();
    }
  }

  /** {@inheritDoc} */
  @Override
  public Object marshall(Object doc, Object jaxb)
  {
    QueryParamTypeImpl impl = null;

    // With no JAXB object supplied, a new element is created in doc; otherwise the given object is
    // overwritten and returned.
    if (jaxb == null)
    {
      // create the beginning of a new element
      impl = (QueryParamTypeImpl)createJaxbObject(QueryParamTypeImpl.class, doc);
    }
    else
    {
      // use what came in
      impl = (QueryParamTypeImpl)jaxb;
    }

    // complete the population process
    impl.setName(this.name);
    impl.setValue(this.value);

    return impl;
  }
}
