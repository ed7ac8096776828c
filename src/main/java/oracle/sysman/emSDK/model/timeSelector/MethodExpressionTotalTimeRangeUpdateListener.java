package oracle.sysman.emSDK.model.timeSelector;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;

/**
 * TotalTimeRangeUpdateListener that wraps a JSF MethodExpression.
 */
public class MethodExpressionTotalTimeRangeUpdateListener 
implements TotalTimeRangeUpdateListener
{
	private static final long serialVersionUID = 0L;
	private MethodExpression m_expr;
	
	/**
	 * Constructs a TotalTimeRangeUpdateListener that binds to the given EL expression.
	 * @param expr An EL expression referring to a backing bean method 
	 *    matching the
	 *    {@link TotalTimeRangeUpdateListener#update(TotalTimeRangeUpdateEvent)}
	 *    method signature (takes a single parameter of type
	 *    <code>TotalTimeRangeUpdateEvent</code>).
	 * @throws NullPointerException if expr is null
	 */
	public MethodExpressionTotalTimeRangeUpdateListener(String expr) 
	{
		if(expr == null)
		{
			throw new NullPointerException();
		}
		// Needs a FacesContext on the calling thread. The expression is parsed once here, with no
		// expected return type and one TotalTimeRangeUpdateEvent parameter.
		FacesContext facesContext = FacesContext.getCurrentInstance();
		ExpressionFactory exprFactory = facesContext.getApplication().getExpressionFactory();
		ELContext elContext = facesContext.getELContext();
		m_expr = exprFactory.createMethodExpression(elContext, 
			expr, null, new Class[] {TotalTimeRangeUpdateEvent.class});
	}
	
	/**
	 * Constructs a TotalTimeRangeUpdateListener that binds to the given method expression.
	 * @param expr A method expression matching the
	 *    {@link TotalTimeRangeUpdateListener#update(TotalTimeRangeUpdateEvent)}
	 *    method signature (takes a single parameter of type
	 *    <code>TotalTimeRangeUpdateEvent</code>).
	 * @throws NullPointerException if expr is null
	 */
	public MethodExpressionTotalTimeRangeUpdateListener(MethodExpression expr) 
	{
		if(expr == null)
		{
			throw new NullPointerException();
		}
		m_expr = expr;
	}

	/**
	 * Invoke the underlying method expression.
	 * @param event A total time range update event
	 */
	public void update(TotalTimeRangeUpdateEvent event) 
	{
		// The EL context is looked up on every call rather than stored, because it belongs to the
		// request that is current when the event fires.
		FacesContext facesContext = FacesContext.getCurrentInstance();
		ELContext elContext = facesContext.getELContext();
		m_expr.invoke(elContext, new Object[] { event });
	}

	/**
	 * Returns true if o is a MethodExpressionTotalTimeRangeUpdateListener having an
	 * expression equal to this one's.
	 * @param o An object to test for equality
	 */
	public boolean equals(Object o) 
	{
		// Equality and hashCode both delegate to the wrapped expression, so listeners built from
		// equal expressions are interchangeable.
		return (o instanceof MethodExpressionTotalTimeRangeUpdateListener) 
			&& ((MethodExpressionTotalTimeRangeUpdateListener) o).m_expr.equals(m_expr);
	}

	/**
	 * Returns the hash code of the underlying method expression.
	 */
	public int hashCode() 
	{
		return m_expr.hashCode();
	}
}
