/*
 * A JSP tag handler that sets one bean property from within a JSF page. It resolves the target,
 * property name and value as EL value expressions against the current FacesContext. It then calls
 * the target's public setter named "set" plus the capitalized property, and skips the tag body.
 * The String setters store raw expression text and clear the matching expression, so doStartTag
 * builds it later. A non-null ValueExpression passed in directly takes precedence over the text.
 */
package oracle.sysman.eml.tv;

import java.lang.reflect.Method;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class TVSetBeanPropertyTag extends TagSupport {

	private static final long serialVersionUID = 666;

	private ValueExpression target;
	private ValueExpression property;
	private ValueExpression value;
	
	private String targetStr;
	private String propertyStr;
	private String valueStr;

	public TVSetBeanPropertyTag() {
		super();
		this.target = null;
		this.property = null;
		this.value = null;
		
		this.targetStr = null;
		this.propertyStr = null;
		this.valueStr = null;
	}
	
	public void setTarget(String target) {
		this.targetStr = target;
		this.target = null;
	}

	public void setProperty(String property) {
		this.propertyStr = property;
		this.property = null;
	}

	public void setValue(String value) {
		this.valueStr = value;
		this.value = null;
	}
	
	public void setTarget(ValueExpression target) {
		this.target = target;
	}

	public void setProperty(ValueExpression property) {
		this.property = property;
	}

	public void setValue(ValueExpression value) {
		this.value = value;
	}

	public int doStartTag() throws JspException {
		// Each of the three attributes is required and may be given as text or as an expression.
		if(((targetStr == null) && (target == null)) ||
		   ((propertyStr == null) && (property == null)) ||
		   ((valueStr == null) && (value == null)) ) {
			
			throw new JspException("Required attribute (target, property, value) not set");
		}
		
		FacesContext fc = FacesContext.getCurrentInstance();
		ELContext elc = fc.getELContext();
		ExpressionFactory ef = fc.getApplication().getExpressionFactory();
		
		if(target == null) {
			target = ef.createValueExpression(elc, targetStr, Object.class);
		}
		if(property == null) {
			property = ef.createValueExpression(elc, propertyStr, String.class);
		}
		
		// Literal text is used as the name directly; otherwise the expression is evaluated, and
		// its result is cast to String.
		if(property.isLiteralText()) {
			propertyStr = property.getExpressionString();
		}
		else {
			propertyStr = (String)property.getValue(elc);
		}
		
		if(value == null) {
			value = ef.createValueExpression(elc, valueStr, Object.class);
		}
		
		Object targetObj = target.getValue(elc);
		
		// Capitalize the property name to build the bean setter name
		String firstChar = propertyStr.substring(0,1);
		firstChar = firstChar.toUpperCase();
		// For example, "title" becomes "Title", so the lookup below searches for "setTitle".
		propertyStr = firstChar.concat(propertyStr.substring(1));
		
		Object valueObj = value.getValue(elc);
		
		Class targetClass = targetObj.getClass();
		try {
			// getMethod matches the parameter type exactly, so an Integer value does not find
			// setTitle(int) or setTitle(Object).
			Method m = targetClass.getMethod("set" + propertyStr, valueObj.getClass());
			
			Object[] arglist = new Object[1];
			arglist[0] = valueObj;
			m.invoke(targetObj, arglist);
			
			return SKIP_BODY;
			
		} catch (Exception e) {
			e.printStackTrace();
			if(e.getCause() != null) {
				e.getCause().printStackTrace();
			}
			
			// A reflective failure is rethrown with its underlying cause when one exists, such as
			// the setter's own exception.
			throw new JspException(e.getCause() != null ? e.getCause() : e);
		}
	}

}
