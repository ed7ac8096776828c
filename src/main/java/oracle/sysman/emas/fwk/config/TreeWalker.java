package oracle.sysman.emas.fwk.config;

import javax.faces.component.UIComponent;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;

abstract class TreeWalker
{
	private UIComponent m_root;

	TreeWalker(UIComponent root)
	{
		m_root = root;
	}

	void walkTree()
	{
		// With a null root the walk does nothing, and the root itself is never passed to
		// visitComponent.
		if (m_root != null)
		{
			walkComponentTree(m_root);
		}
	}

	/**
	 * Walk the component tree recursively visiting each component.
	 * 
	 * @param uic - the component at the root of the tree
	 */
	protected void walkComponentTree(UIComponent uic)
	{

		// Facets and children are visited depth first, each parent before its own descendants.
		for (UIComponent c : SDKUtil.iterable(uic.getFacetsAndChildren()))
		{

			// Visit the current component
			visitComponent(c);

			// Check if we should keep going
			if (!keepWalking())
			{
				// Checking after the visit and again after each subtree lets a subclass stop the
				// whole recursion as soon as it finds its target.
				return;
			}

			// Visit the children
			walkComponentTree(c);

			// Check again if we should keep walking
			if (!keepWalking())
			{
				return;
			}
		}
	}

	/**
	 * Should we keep walking the component tree
	 * 
	 * @return
	 */
	protected boolean keepWalking()
	{
		return true;
	}

	abstract void visitComponent(UIComponent component);
}
