package oracle.sysman.emas.fwk.config;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Scanner;
import java.util.regex.MatchResult;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class RelatedLink
{
	private static Logger s_log = Logger.getLogger(RelatedLink.class);

	/** Name of the link reference. */
	private String m_name;

	/** Action for the link. */
	private String m_action;

	/** Tool Tip for Link */
	private String m_tooltip;

     /** Path to icon for link */
     private String m_icon;

	/** Flag to tell whether or not this link is a separator. */
	private boolean m_isSeparator;

	/**
	 * Constructor.
	 * 
	 * @param name
	 *            name of the link
	 * @param icon
	 *            path to the icon for the link
	 * @param tooltip
	 *            tooltip for the link
	 * @param action
	 *            action for the link
	 */
	public RelatedLink(String name, String icon, String tooltip, String action)
	{
		m_name = name;
		m_action = action;
           m_icon = icon;
		m_tooltip = tooltip;
	}

	/**
	 * Special purpose constructor that is called when a separator link is
	 * desired.
	 * 
	 * @param isSeparator
	 *            true if this link is a separator
	 */
	public RelatedLink(boolean isSeparator)
	{
		// Name, action, icon and tooltip all stay null for a separator, so consumers check
		// isSeparator first.
		m_isSeparator = isSeparator;
	}

	/**
	 * 
	 * @return true if this object reflects a separator between links
	 */
	public boolean isSeparator()
	{
		return m_isSeparator;
	}

	/** Name property */
	public String getName()
	{
		return m_name;
	}

	/** Action property */
	public String getAction()
	{
		return m_action;
	}

	/** Tooltip property */
	public String getTooltip()
	{
		return m_tooltip;
	}

     /** Icon property */
     public String getIcon()
     {
         return m_icon;
     }

	/**
	 * Converts a string of entries of the form
	 * {bundle, nameId, action[, icon, tooltipId]} into RelatedLink objects,
	 * translating the name and tooltip from the given bundle.
	 * 
	 * @param text
	 *            of related link params
	 * @return linkList of RelatedLink objects
	 */
	static List<RelatedLink> toRelatedLinks(String text)
	{
		// Group 1 is the first field; the two optional groups add fields 3 and 4 and then 6 and 7,
		// and a trailing comma between entries is consumed. For "{b, n, a}" the groups are b, n
		// and a, while 6 and 7 are null.
		String pattern = "\\s*\\{\\s*(.*?)\\s*(,\\s*(.*?)\\s*,\\s*(.*?)\\s*)?(,\\s*(.*?)\\s*,\\s*(.*?)\\s*)?\\}(?:\\s*,\\s*)?";
               List<RelatedLink> relatedLinks = SDKUtil.newList();

		Scanner sc = new Scanner(text);

               String result = null;
               // findInLine stops at the first entry that does not match, so anything after
               // malformed text is ignored.
               while ((result = sc.findInLine(pattern)) != null)
		{
                       /*
                        * the following is the match results.  Match results is based on Scanner and is a match.result object.
                        * Group 1 is the bundle name, group 3 is the name of the text within the bundle,
                        * group 4 is the action, group 6 the icon and group 7 the tooltip.
                        */
                       MatchResult match = sc.match();

                       String bundleName = match.group(1);
                       String nameId = match.group(3);
                       String action = match.group(4);
                       String icon = match.group(6);
                       String tooltip = match.group(7);
                       // A separator entry needs only the marker in its first field; the other
                       // fields are not read.
                       if ("EMASSDK_SEPARATOR".equals(bundleName))
			{
				relatedLinks.add(new RelatedLink(true));
				continue;
			}
			
			Locale locale = NLSUtil.getClientLocale();
			// An entry lacking a bundle, name or action is logged and dropped rather than failing
			// the whole list.
			if (SDKUtil.isEmpty(bundleName) || SDKUtil.isEmpty(nameId) || SDKUtil.isEmpty(action))
			{
				s_log.severe(result + ": related links bundle name, link name, and action must be present");
				continue;
			}
		
			// This throws MissingResourceException for an unknown bundle, which ends parsing of
			// every remaining entry.
			ResourceBundle bundle = ResourceBundle.getBundle(bundleName, locale);
			
			String translatedName = bundle.getString(nameId);
                       String translatedTooltip = null;
		      // The tooltip is translated only when the fifth field is present; the icon is passed
		      // through untranslated.
		      if (tooltip != null) 
				translatedTooltip = bundle.getString(tooltip);
		
			relatedLinks.add(new RelatedLink(translatedName, icon, translatedTooltip, action));
		}
		
		return relatedLinks;
	}
}
