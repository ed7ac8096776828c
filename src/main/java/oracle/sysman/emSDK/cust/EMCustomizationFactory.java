/*
 * Looks up customization Properties from the persistence layer that EMCustomizationControl
 * supplies. A JSF component is looked up under the view prefix, keyed by the slash-joined ids of
 * its naming-container ancestors. Any other path is looked up under the model prefix. Both public
 * lookups return null unless the security context reports a non-empty EM user. getFactory returns
 * a new, stateless instance on every call.
 */
package oracle.sysman.emSDK.cust;

import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import javax.faces.component.NamingContainer;
import javax.faces.component.UIComponent;

import oracle.sysman.core.cust.EMCustomizationControl;
import oracle.sysman.core.cust.EMCustomizationPersistence;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public final class EMCustomizationFactory
{
	private static String VIEW_PREFIX = "/oracle/sysman/mds/files/view";

	private static String BEAN_PREFIX = "/oracle/sysman/mds/files/model";

	private static Logger m_log = Logger
			.getLogger(EMCustomizationFactory.class);

	public static EMCustomizationFactory getFactory()
	{
		return new EMCustomizationFactory();
	}

	private EMCustomizationFactory()
	{
	}

	private EMCustomizationPersistence getPersistence()
	{
		return EMCustomizationControl.getPersistence();
	}

	/**
	 * Walks up the parent chain, putting each NamingContainer ancestor's id in front, so the
	 * component's own id ends up last. For example, a button "b" inside form "f" inside naming
	 * container "v" gives ["v","f","b"], and parents that are not naming containers are skipped.
	 */
	private String[] findContext(UIComponent uic)
	{
		List context = new LinkedList();
		context.add(uic.getId());
		while ((uic = uic.getParent()) != null)
		{
			if (uic instanceof NamingContainer)
				context.add(0, uic.getId());
		}
		return (String[]) context.toArray(new String[0]);
	}

	/**
	 * The ids are joined with leading slashes, so ["v","f","b"] becomes "/v/f/b" before the view
	 * prefix is applied.
	 */
	public Properties getCustomizer(UIComponent component)
	{
		if (!isContextAvavilable())
			return null;
		String name[] = findContext(component);
		StringBuffer path = new StringBuffer("");
		for (int i = 0; i < name.length; i++)
		{
			path.append("/");
			path.append(name[i]);
		}

		return getCustomizer(VIEW_PREFIX, path.toString());
	}

	private Properties getCustomizer(String prefix, String path)
	{
		return getPersistence().getCustomizer(prefix, path);
	}

	public Properties getCustomizer(String path)
	{
		if (isContextAvavilable())
			return getCustomizer(BEAN_PREFIX, path);
		else
			return null;
	}

	/**
	 * Both the context and the user must be present, and an empty user name counts as absent; a
	 * failure is only logged at fine level.
	 */
	private boolean isContextAvavilable()
	{
		EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
		if (secContext != null)
		{
			String emuser = secContext.getEMUser();
			if (emuser != null && emuser.length() > 0)
			{
				return true;
			}
		}
		m_log.fine("Customization Context is not avaiable");
		return false;
	}
}
