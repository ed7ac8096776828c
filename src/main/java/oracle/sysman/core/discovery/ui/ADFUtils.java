package oracle.sysman.core.discovery.ui;

import java.util.Iterator;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;

/**
 * The page helpers that the discovery pages' Util calls: a component of the
 * current view by its id, the current page's bindings and an operation binding
 * of them.
 */
public class ADFUtils
{
	/**
	 * Finds a component of the current view root by its id (depth first,
	 * facets and children; scoped ids are not supported).
	 * 
	 * @param id the id
	 * @return the component, or null when there is none or no view
	 */
	public static UIComponent findComponentInRoot(final String id)
	{
		final FacesContext facesContext = FacesContext.getCurrentInstance();
		if (facesContext == null || facesContext.getViewRoot() == null)
		{
			return null;
		}
		return findComponent(facesContext.getViewRoot(), id);
	}

	private static UIComponent findComponent(final UIComponent base, final String id)
	{
		if (id.equals(base.getId()))
		{
			return base;
		}
		final Iterator<UIComponent> kids = base.getFacetsAndChildren();
		while (kids.hasNext())
		{
			final UIComponent found = findComponent(kids.next(), id);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/**
	 * @return the bindings of the current page
	 */
	public static BindingContainer getBindingContainer()
	{
		return BindingContext.getCurrent().getCurrentBindingsEntry();
	}

	/**
	 * @param name the operation name
	 * @return the operation binding of the current page's bindings
	 */
	public static OperationBinding findOperation(final String name)
	{
		final OperationBinding op = getBindingContainer().getOperationBinding(name);
		if (op == null)
		{
			throw new RuntimeException("Operation '" + name + "' not found"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return op;
	}
}
