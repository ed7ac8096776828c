package oracle.sysman.core.gccompliance.utils;

import javax.el.ELContext;
import javax.el.MethodExpression;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.QueryDescriptor;

import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Expression helpers of the compliance pages: values and method calls of EL expressions, and
 * whether a search form has criteria filled in.
 */
public class JSFUtils {

	/** The value of the EL expression in the current request. */
	public static Object resolveExpression(String expression) {
		return AdfUtil.evaluateExpression(expression, Object.class);
	}

	/** Invokes the method expression with one argument of the given type. */
	public static Object invokeMethodExpression(String expression, Class returnType,
	                                            Class argType, Object argument) {
		FacesContext fc = FacesContext.getCurrentInstance();
		ELContext elctx = fc.getELContext();
		MethodExpression me = fc.getApplication().getExpressionFactory()
			.createMethodExpression(elctx, expression, returnType, new Class[] { argType });
		return me.invoke(elctx, new Object[] { argument });
	}

	/**
	 * Whether the search form that the expression gives (its query descriptor) has a criterion
	 * with a value filled in.
	 */
	public static boolean hasActiveFilters(String expression) {
		Object query = resolveExpression(expression);
		if (!(query instanceof QueryDescriptor))
			return false;
		ConjunctionCriterion conjunction = ((QueryDescriptor) query).getConjunctionCriterion();
		return conjunction != null && hasValue(conjunction);
	}

	private static boolean hasValue(ConjunctionCriterion conjunction) {
		for (Criterion criterion : conjunction.getCriterionList()) {
			if (criterion instanceof ConjunctionCriterion && hasValue((ConjunctionCriterion) criterion))
				return true;
			if (criterion instanceof AttributeCriterion) {
				for (Object value : ((AttributeCriterion) criterion).getValues()) {
					if (value != null && value.toString().trim().length() > 0)
						return true;
				}
			}
		}
		return false;
	}
}
