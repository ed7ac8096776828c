/*
 * Text that is turned into a string per request. Constant returns its fixed text whatever the
 * request. Resource looks up a resource key and fills it with arguments that are themselves
 * LocalizableStrings, so messages can nest.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.util;

import javax.servlet.http.HttpServletRequest;

public abstract class LocalizableString
{
	public abstract String getLocalizedString(HttpServletRequest request);

	public static class Constant
		extends LocalizableString
	{
		private final String text;
		
		public Constant(String text)
		{
			this.text = text;
		}

		public String getLocalizedString(HttpServletRequest request)
		{
			return text;
		}
	}

	public static class Resource
		extends LocalizableString
	{
		private final String resourceKey;
		private final LocalizableString[] args;

		public Resource(String resourceKey)
		{
			this(resourceKey, new LocalizableString[0]);
		}
		
		public Resource(String resourceKey, LocalizableString arg0)
		{
			this(resourceKey, new LocalizableString[]{arg0});
		}

		public Resource(String resourceKey, LocalizableString arg0, LocalizableString arg1)
		{
			this(resourceKey, new LocalizableString[]{arg0, arg1});
		}
		
		public Resource(String resourceKey, LocalizableString[] args)
		{
			this.resourceKey = resourceKey;
			this.args = args;
		}

		public String getLocalizedString(HttpServletRequest request)
		{
			// Each argument is resolved with the same request first; for example, Resource("k",
			// new Constant("x")) looks up "k" with the single argument "x".
			String[] localizedArgs = new String[args.length];
			for (int i = 0; i < args.length; i++)
			{
				localizedArgs[i] = args[i].getLocalizedString(request);
			}
			return PAUtil.getPAResourceString(request, resourceKey, localizedArgs);
		}
	}

}
