package oracle.sysman.emdrep.jobs.procedure.impl.visitors;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.visitor.Visitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;

/**
 * This is a visitor for finding attributes based on the attributes value.
 */
public class SearchVisitor<T> implements Visitor
{

  /** logger. */
  private static Logger s_log = Logger.getLogger(SearchVisitor.class);

  /** Search class. */
  private Class m_searchClass;

  /** Search method. */
  private Method m_searchMethod;

  /** Search value. */
  private Object m_value;

  /** Search results. */
  private List<T> m_result;

  /**
   * Create a new <code>SearchVisitor</code>.
   *
   * @param searchClass The interface to check for.
   * @param searchMethod The method to find the value.
   * @param value the value to search for.
   */
  public SearchVisitor(Class searchClass, Method searchMethod, Object value)
  {
    m_searchClass = searchClass;
    m_searchMethod = searchMethod;
    m_value = value;
    m_result = new ArrayList<T>();
  }

  /**
   * Process an object.
   *
   * @param o The object to process.
   * @param context The <code>VisitorContext</code> to use.
   */
  @SuppressWarnings("unchecked")
  public void visit(Object o, VisitorContext context)
  {
    // Objects that are not of the search class are skipped without calling the method.
    if (m_searchClass.isInstance(o))
    {
      try
      {
        // The method is called with no arguments; a failure is logged at fine level and that
        // object is treated as no match.
        Object value = m_searchMethod.invoke(o, null);
        // m_value must be non-null; the comparison uses its equals method.
        if (m_value.equals(value))
        {
          m_result.add((T)o);
        }
      }
      catch (Exception e)
      {
        s_log.fine("Error searching.", e);
      }
    }
  }

  /** Returns the result objects. */
  public List<T> getResults()
  {
    return m_result;
  }

}
