/*
 * Builds an EMToolbar model from the toolbar element of a parsed menu document. createToolbar
 * reads the toolbar's child elements in order, handing toolbarButton children to
 * createToolbarButton and toolbarGroup children to createToolbarGroup. createToolbarGroup itself
 * accepts only buttons. Any child that lacks its required attributes is logged and left out.
 * XMLMenuManager.getChildElements supplies the element children at each level.
 */
package oracle.sysman.core.app.menu;

import java.util.List;

import oracle.sysman.core.pagemodel.menu.EMToolbar;
import oracle.sysman.core.pagemodel.menu.EMToolbarButton;
import oracle.sysman.core.pagemodel.menu.EMToolbarGroup;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class creates the menu Toolbar using the &lt;toolbar&gt; element in the menu XML.
 */
class ToolbarUtil
{
	private static final Logger log	= Logger.getLogger(ToolbarUtil.class);

	static EMToolbar createToolbar(Document menuDoc, String menuName)
	{
		if (menuDoc == null)
		{
			return null;
		}

		EMToolbar toolbar	= null;

		// Searches the whole document, so a toolbar element nested anywhere counts toward the
		// limit of one.
		NodeList elems	= menuDoc.getElementsByTagName("toolbar");

		if (elems != null)
		{
			int numElems	= elems.getLength();

			if (numElems > 1)
			{
				log.warning("There should be at most 1 toolbarelement in the menu XML. But " + menuName + " menu XML contains " + numElems + " elements.");
				return null;
			}

			// With no toolbar element, item(0) is null, and that null is what reaches
			// getChildElements.
			Element toolbarElem	= (Element) elems.item(0);

			List<Element> childElements	= XMLMenuManager.getChildElements(toolbarElem);

			// A toolbar object exists only when a child list comes back: an empty list yields an
			// empty toolbar, and a null list yields null.
			if (childElements != null)
			{
				toolbar	= new EMToolbar();

				int numChildren	= childElements.size();

				for (int i=0; i<numChildren; i++)
				{
					Element childElem	= childElements.get(i);

					String tagName		= childElem.getTagName();

					if ("toolbarButton".equals(tagName))
					{
						EMToolbarButton toolbarButton	= createToolbarButton(childElem, menuName);
						if (toolbarButton != null)
						{
							toolbar.addToolbarButton(toolbarButton);
						}
					}
					else if ("toolbarGroup".equals(tagName))
					{
						EMToolbarGroup toolbarGroup	= createToolbarGroup(childElem, menuName);
						if (toolbarGroup != null)
						{
							toolbar.addToolbarGroup(toolbarGroup);
						}
					}
					else
					{
						log.warning("Unexpected element: " + tagName + "encountered in menu XML for: " + menuName);
					}
				}

			}
		}

		return toolbar;
	}

	private static EMToolbarButton createToolbarButton(Element btnElem, String menuName)
	{
		if (btnElem == null)
		{
			return null;
		}

		EMToolbarButton button	= new EMToolbarButton();

		String id	= btnElem.getAttribute("id");

		// An absent attribute reads as an empty string, so both missing and blank ids reject the
		// button.
		if (id != null && !"".equals(id))
		{
			button.setId(id);
		}
		else
		{
			log.warning("In menu " + menuName + ", the toolbarButton element does not have the required id attribute specified.");
			return null;
		}

		String cmdId	= btnElem.getAttribute("cmdId");
		if (cmdId != null && !"".equals(cmdId))
		{
			button.setCmdId(cmdId);
		}
		else
		{
			log.warning("In menu " + menuName + ", the toolbarButton element does not have the required cmdId attribute specified.");
			return null;
		}

		// getAttribute returns an empty string rather than null for an absent attribute, so these
		// null checks pass and a missing icon URI is set as an empty string.
		String iconURI	= btnElem.getAttribute("iconURI");
		if (iconURI != null)
		{
			button.setIconURI(iconURI);
		}

		String disabledIconURI	= btnElem.getAttribute("disabledIconURI");
		if (disabledIconURI != null)
		{
			button.setDisabledIconURI(disabledIconURI);
		}

		String depressedIconURI	= btnElem.getAttribute("depressedIconURI");
		if (depressedIconURI != null)
		{
			button.setDepressedIconURI(depressedIconURI);
		}

		String hoverIconURI	= btnElem.getAttribute("hoverIconURI");
		if (hoverIconURI != null)
		{
			button.setHoverIconURI(hoverIconURI);
		}

		return button;
	}

	private static EMToolbarGroup createToolbarGroup(Element grpElem, String menuName)
	{
		if (grpElem == null)
		{
			return null;
		}

		EMToolbarGroup group	= new EMToolbarGroup();

		String id	= grpElem.getAttribute("id");

		if (id != null && !"".equals(id))
		{
			group.setId(id);
		}
		else
		{
			log.warning("In menu " + menuName + ", the toolbarGroup element does not have the required id attribute specified.");
			return null;
		}


		// Groups hold only buttons, so a nested toolbarGroup falls into the warning branch and is
		// dropped.
		List<Element> childElements	= XMLMenuManager.getChildElements(grpElem);
		if (childElements != null)
		{
			int numChildren	= childElements.size();
			for (int i=0; i<numChildren; i++)
			{
				Element childElem	= childElements.get(i);

				String tagName		= childElem.getTagName();

				if ("toolbarButton".equals(tagName))
				{
					EMToolbarButton toolbarButton	= createToolbarButton(childElem, menuName);
					if (toolbarButton != null)
					{
						group.addToolbarButton(toolbarButton);
					}
				}
				else
				{
					log.warning("Unexpected element: " + tagName + "encountered in menu XML for: " + menuName);
				}
			}
		}

		// A group is returned even when it ends up with no buttons.
		return group;
	}

}
