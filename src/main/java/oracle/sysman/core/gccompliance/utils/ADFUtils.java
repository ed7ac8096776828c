package oracle.sysman.core.gccompliance.utils;

import javax.faces.component.UIComponent;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.event.QueryEvent;

import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;

import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Component lookups and page bindings of the compliance pages.
 */
public class ADFUtils {
	/**
	 * The component of the current view root with this id, or null.
	 */
	public static UIComponent findComponentInRoot(String id) {
		return oracle.sysman.core.discovery.ui.ADFUtils.findComponentInRoot(id);
	}

	/**
	 * The component with this id below the base component, searched depth first; null where none
	 * has it.
	 */
	public static UIComponent findComponent(UIComponent base, String id) {
		if (base == null)
			return null;
		if (id.equals(base.getId()))
			return base;
		java.util.Iterator<UIComponent> kids = base.getFacetsAndChildren();
		while (kids.hasNext()) {
			UIComponent found = findComponent(kids.next(), id);
			if (found != null)
				return found;
		}
		return null;
	}

	/** The bindings of the current page. */
	public static BindingContainer getBindingContainer() {
		return oracle.sysman.core.discovery.ui.ADFUtils.getBindingContainer();
	}

	public static DCBindingContainer getDCBindingContainer() {
		return (DCBindingContainer) getBindingContainer();
	}

	/** The iterator binding of the current page by name; throws where the page has none. */
	public static DCIteratorBinding findIterator(String name) {
		DCIteratorBinding iter = getDCBindingContainer().findIteratorBinding(name);
		if (iter == null)
			throw new RuntimeException("Iterator '" + name + "' not found");
		return iter;
	}

	/** The operation binding of the current page by name; throws where the page has none. */
	public static OperationBinding findOperation(String name) {
		return oracle.sysman.core.discovery.ui.ADFUtils.findOperation(name);
	}

	/** The value of the EL expression in the current request. */
	public static Object evaluateEL(String el) {
		return AdfUtil.evaluateExpression(el, Object.class);
	}

	/** Invokes the method expression, such as a query binding's processQuery, with the event. */
	public static Object invokeQueryEventMethodExpression(String expression, QueryEvent queryEvent) {
		return JSFUtils.invokeMethodExpression(expression, Object.class, QueryEvent.class, queryEvent);
	}
}
