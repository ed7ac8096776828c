package oracle.sysman.emSDK.model.timeRange;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;

/**
 * TimeRangeListener that wraps a JSF MethodExpression.
 */
public class MethodExpressionTimeRangeListener implements TimeRangeListener
{
	private static final long serialVersionUID = 0L;
	private MethodExpression m_expr;

	/**
	 * Constructs a TimeRangeListener that binds to the given EL expression, a backing bean method
	 * that takes a single TimeRangeEvent.
	 * @throws NullPointerException if expr is null
	 */
	public MethodExpressionTimeRangeListener(String expr)
	{
		if(expr == null)
		{
			throw new NullPointerException();
		}
		FacesContext facesContext = FacesContext.getCurrentInstance();
		ExpressionFactory exprFactory = facesContext.getApplication().getExpressionFactory();
		ELContext elContext = facesContext.getELContext();
		m_expr = exprFactory.createMethodExpression(elContext,
			expr, null, new Class[] {TimeRangeEvent.class});
	}

	/**
	 * Invokes the underlying method expression in the EL context of the current request.
	 */
	public void timeRangeChanged(TimeRangeEvent event)
	{
		FacesContext facesContext = FacesContext.getCurrentInstance();
		m_expr.invoke(facesContext.getELContext(), new Object[] { event });
	}

	public boolean equals(Object o)
	{
		return (o instanceof MethodExpressionTimeRangeListener)
			&& ((MethodExpressionTimeRangeListener) o).m_expr.equals(m_expr);
	}

	public int hashCode()
	{
		return m_expr.hashCode();
	}
}
