/*
 * Holds one customization entry for a set of event class names and target types: a condition,
 * region changes, guided-resolution changes, a detail UI, the source file name and plugin ID, and
 * a customization type fixed at construction. Callers fill it through setters and read it back
 * through getters, which store and return references as given, with no checks. clone builds a new
 * entry that shares every held object except the guided resolution, which it clones. toString
 * produces a multi-line, tab-indented dump of whichever parts are set, using private helpers that
 * format string arrays, id lists, links, sections, URLs and labels.
 */
package oracle.sysman.core.event.console.custmzn;

import java.util.List;
import java.util.Map;

import oracle.sysman.core.common.events.custmzn.Region;
import oracle.sysman.core.common.events.metadata.URLLinkType;
import oracle.sysman.emInternalSDK.core.common.events.custmzn.URLLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Condition;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.CustomDetailUI;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.DefaultLabel;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.EventLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Label;

/*
 * This class represents a customization entry i.e. set of entries for a single
 * eventtype - targettype pair
 */
public class CustomEntry
{

	/**
	 * Each of these fields holds exactly the reference a caller passed to its setter and stays
	 * null until set.
	 */
	private Condition mCondition;
	private CustomRegions mRegions;
	private CustomGuidedResolutionImpl mGuidedRsln;
	private CustomDetailUI mDetail;
	private String[] mEventClassNames;
	private String[] mTargetTypes;
	/**
	 * Set only by a constructor; no setter exists, so an entry keeps its type for life.
	 */
	private CustomizationType mCustomizationType;

	private String mFileName;
	private String mPluginId;

	public CustomEntry()
	{
		mCustomizationType = CustomizationType.EVENT; //by default
	}

	/**
	 * clone uses this form to carry the type over to the copy.
	 */
	public CustomEntry(CustomizationType custType)
	{
		mCustomizationType = custType;
	}

	/**
	 * Builds the copy through a constructor and setters rather than Object.clone.
	 */
	@Override
	public CustomEntry clone()
	{
		// The copy keeps this entry's customization type and file name.
		CustomEntry nce = new CustomEntry(getCustType());
		nce.setFileName(mFileName);
		// Condition, regions, detail UI and both string arrays are passed by reference, so the
		// copy and the original share them and a change made through one is visible through the
		// other.
		nce.setCondition(getCondition());
		nce.setRegions(getRegions());
		// Only the guided resolution gets its own copy, so editing guided-resolution lists on the
		// copy leaves the original alone; a null guided resolution stays null.
		if (getGuidedRsln() != null)
		{
			nce.setGuidedRsln(getGuidedRsln().clone());
		}
		nce.setDetail(getDetail());
		nce.setEventClassNames(getEventClassNames());
		nce.setTargetTypes(getTargetTypes());
		nce.setPluginId(getPluginId());
		return nce;
	}

	public void setCondition(Condition condition)
	{
		mCondition = condition;
	}

	public Condition getCondition()
	{
		return mCondition;
	}

	public void setRegions(CustomRegions regions)
	{
		mRegions = regions;
	}

	public CustomRegions getRegions()
	{
		return mRegions;
	}

	public void setGuidedRsln(CustomGuidedResolutionImpl guidedRsln)
	{
		mGuidedRsln = guidedRsln;
	}

	public CustomGuidedResolutionImpl getGuidedRsln()
	{
		return mGuidedRsln;
	}

	public void setEventClassNames(String[] evtClassNames)
	{
		mEventClassNames = evtClassNames;
	}

	public String[] getEventClassNames()
	{
		return mEventClassNames;
	}

	public void setTargetTypes(String[] targetTypes)
	{
		mTargetTypes = targetTypes;
	}

	public String[] getTargetTypes()
	{
		return mTargetTypes;
	}

	public void setDetail(CustomDetailUI detail)
	{
		mDetail = detail;
	}

	public CustomDetailUI getDetail()
	{
		return mDetail;
	}

	public void setFileName(String name)
	{
		mFileName = name;
	}

	/**
	 * Output order is fixed: event type, target type, condition, detail UI, regions, guided
	 * resolution, then file name and plugin ID, which always print, showing "null" when unset.
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		// strArrayToString walks the array directly, so event class names must be set before this
		// is called.
		sb.append("Custom Entry:\n\tEvent Type: "
			+ strArrayToString(mEventClassNames) + "\n");
		// Target types print only when the first element is non-blank; for example {" ", "host"}
		// prints no Target Type line, while {"host"} prints "Target Type: host".
		if ((mTargetTypes != null) && (mTargetTypes.length > 0)
			&& (mTargetTypes[0].trim().length() > 0))
		{
			sb.append("\tTarget Type: " + strArrayToString(mTargetTypes)
				+ "\n");
		}
		if (mCondition != null)
		{
			// Only ConditionImpl exposes its attributes, each printed as name-operator-[values],
			// e.g. attribute "sev" with values {a,b} gives "sev-<operator>-[a,b]"; any other
			// Condition falls back to its own toString.
			if (mCondition instanceof ConditionImpl)
			{
				sb.append("\tCondition: \n");
				Map<String, ConditionAttribute> eventAttribList = ((ConditionImpl) mCondition)
					.getEventAttribList();

				if (eventAttribList != null)
				{
					for (String name : eventAttribList.keySet())
					{
						sb.append("\t\t");
						ConditionAttribute ca = eventAttribList.get(name);
						sb.append(name + "-" + ca.getOperator() + "-[");
						String[] values = ca.getValues();
						if (values != null)
							sb.append(strArrayToString(values));
						sb.append("]\n");
					}
				}
			}
			else
			{
				sb.append("\tCondition: " + mCondition + "\n");
			}
		}
		if (mDetail != null)
		{
			// Detail UI is printed only for CustomDetailUIImpl; any other implementation adds
			// nothing to the output.
			if (mDetail instanceof CustomDetailUIImpl)
			{
				sb.append("\tDetailUI: ");

				CustomDetailUIImpl detUI = (CustomDetailUIImpl) mDetail;
				// USE_ATTRIBUTES lists each attribute name with its URL, if any, and a "; "
				// separator; every other type prints the renderer instead.
				if (detUI.getType().equals(UISpecType.USE_ATTRIBUTES))
				{
					List<String> eventAttribList = detUI.getAttribNameList();
					if (eventAttribList != null)
					{
						sb.append("Use Attribs: \n");
						for (String name : eventAttribList)
						{
							sb.append("\t\t" + name);
							URLLink eURL = detUI.getURLLink(name);
							sb.append(urlToString(eURL));
							sb.append("; ");
						}
					}
				}
				else
				{
					sb.append("Use Class: " + detUI.getRenderer());
				}
				sb.append("\n");
			}
		}
		if (mRegions != null)
		{
			if (mRegions instanceof CustomRegions)
			{
				CustomRegions regs = mRegions;
				List<Region> addedRegions = regs.getAddedRegions();
				List<String> deletedRegions = regs.getDeletedRegions(null);
				// The Regions block appears when regions were added or when a deleted list exists
				// at all; a non-null but empty deleted list still prints "Remove: " with nothing
				// after it.
				if (((addedRegions != null) && (addedRegions.size() > 0))
					|| (deletedRegions != null))
				{
					sb.append("\tRegions: ");
					if ((addedRegions != null) && (addedRegions.size() > 0))
					{
						// i counts printed regions so commas go only between items, e.g. two
						// regions give "r1:tf1,r2:tf2".
						int i = 0;
						sb.append("\n\t\tAdd: ");
						for (Region reg : addedRegions)
						{
							if (i > 0)
								sb.append(",");
							sb.append(reg.getID() + ":" + reg.getTaskFlowId());
							i++;
						}
						sb.append("; ");
					}
					if (deletedRegions != null)
					{
						sb.append("\n\t\tRemove: "); //newline before deletedRegions
						sb.append(idsToString(deletedRegions));
					}

					sb.append("\n");
				}

			}
			else
			{
				sb.append("\tRegions: " + mRegions + "\n");
			}
		}
		if (mGuidedRsln != null)
		{
			if (mGuidedRsln instanceof CustomGuidedResolutionImpl)
			{

				CustomGuidedResolutionImpl gRsln = mGuidedRsln;
				List<EventLink> addedDiagLinks = gRsln.getAddedDiagLinks();
				List<String> deletedDiagLinks = gRsln
					.getDeletedDiagLinks(null);
				List<EventLink> addedActions = gRsln.getAddedActions();
				List<String> deletedActions = gRsln.getDeletedActions(null);
				List<Section> addedSections = gRsln.getAddedSections();
				List<String> deletedSections = gRsln.getDeletedSections();
				// The header prints whenever a guided resolution is set, even if every list is
				// empty; "Visible=false" reflects the stored flag, not a recount.
				sb.append("\tGuidedRsln: ");
				if (!gRsln.isVisible())
				{
					sb.append("Visible=false ");
				}
				sb.append("\n");
				// Diag links, action links and sections each follow one pattern: a header when
				// there are additions or a non-null deletion list, an Add part for non-empty
				// additions, a Remove part for any non-null deletions, then one newline under the
				// header's condition.
				if (((addedDiagLinks != null) && (addedDiagLinks.size() > 0))
					|| (deletedDiagLinks != null))
				{
					sb.append("\t\tDiag Links: ");
				}
				if ((addedDiagLinks != null) && (addedDiagLinks.size() > 0))
				{
					sb.append("\n\t\t\tAdd: "); //newline before addedDiagLinks
					sb.append(linksToString(addedDiagLinks));
				}
				if (deletedDiagLinks != null)
				{
					sb.append("\n\t\t\tRemove: "); //newline before deletedDiagLinks
					sb.append(idsToString(deletedDiagLinks));
				}
				if ((deletedDiagLinks != null)
					|| ((addedDiagLinks != null) && (addedDiagLinks.size() > 0)))
				{
					sb.append("\n");
				}

				if (((addedActions != null) && (addedActions.size() > 0))
					|| (deletedActions != null))
				{
					sb.append("\t\tAction Links: ");
				}
				if ((addedActions != null) && (addedActions.size() > 0))
				{
					sb.append("\n\t\t\tAdd: "); //newline before addedActions
					sb.append(linksToString(addedActions));
				}
				if (deletedActions != null)
				{
					sb.append("\n\t\t\tRemove: "); //newline before deletedActions
					sb.append(idsToString(deletedActions));
				}
				if ((deletedActions != null)
					|| ((addedActions != null) && (addedActions.size() > 0)))
				{ //if cur entry has anything pertaining to actionLinks
					sb.append("\n");
				}

				if (((addedSections != null) && (addedSections.size() > 0))
					|| (deletedSections != null))
				{
					sb.append("\t\tSections: ");
				}

				if ((addedSections != null) && (addedSections.size() > 0))
				{
					sb.append("\n\t\t\tAdd: "); //newline before addedSections
					sb.append(sectionsToString(addedSections));
				}
				if (deletedSections != null)
				{
					sb.append("\n\t\t\tRemove: "); //newline before deletedSections
					sb.append(idsToString(deletedSections));
				}

				if ((deletedSections != null)
					|| ((addedSections != null) && (addedSections.size() > 0)))
				{ //if cur entry has anything pertaining to Sections
					sb.append("\n");
				}

				// The recommendation and search pattern print as stored, without the
				// event-specific substitution the event-taking getters apply.
				Label recom = gRsln.getRecommendation();
				if (recom != null)
				{
					sb.append("\t\tRecommendation=" + labelToString(recom)
						+ "\n");
				}

				String srchPattern = gRsln.getSearchPattern();
				if (srchPattern != null)
				{
					sb.append("\t\tSearchPattern=" + srchPattern + "\n");
				}
			}
			else
			{
				sb.append("\tGuidedRsln: " + mGuidedRsln + "\n");
			}
		}
		sb.append("\tFilename: " + mFileName + "\n");
		sb.append("\tPlugin ID: " + mPluginId + "\n");
		return sb.toString();
	}

	/**
	 * A null link yields an empty string, so attribute names without a URL print bare; external
	 * links show their URL, all other types show page type and params joined by "-".
	 */
	private String urlToString(URLLink eURL)
	{
		StringBuilder sb = new StringBuilder();
		if (eURL != null)
		{
			sb.append(" [URL=");
			if (eURL.getURLType().equals(URLLinkType.EXTERNAL_LINK))
				sb.append(eURL.getExternalURL());
			else
				sb.append(eURL.getPageType() + "-" + eURL.getParams());
			sb.append("]");
		}
		return sb.toString();
	}

	/**
	 * Comma-joins ids, e.g. [a, b] gives "a,b"; an empty list gives an empty string.
	 */
	private String idsToString(List<String> strList)
	{
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (String id : strList)
		{
			if (i > 0)
				sb.append(",");
			sb.append(id);
			i++;
		}
		return sb.toString();
	}

	/**
	 * Same comma join for arrays; a null array throws NullPointerException, so callers pass only
	 * arrays that are set.
	 */
	private String strArrayToString(String[] strList)
	{
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < strList.length; i++)
		{
			if (i > 0)
				sb.append(",");
			sb.append(strList[i]);
		}
		return sb.toString();
	}

	/**
	 * Each link becomes a bracketed block with its ID, label and URL on tab-indented lines, with
	 * blocks separated by commas.
	 */
	private String linksToString(List<EventLink> linkList)
	{
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (EventLink link : linkList)
		{
			if (i > 0)
				sb.append(",");
			sb.append("[Link ID=" + link.getLinkID());
			Label linkLabel = link.getLabel();
			sb.append("\n\tLabel:" + labelToString(linkLabel));
			sb.append("\n\tLink:" + urlToString(link.getUrl()) + "]");
			i++;
		}
		return sb.toString();
	}

	/**
	 * Each section becomes a bracketed block with its ID, header label and content label, with
	 * blocks separated by commas.
	 */
	private String sectionsToString(List<Section> sectionList)
	{
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (Section aSection : sectionList)
		{
			if (i > 0)
				sb.append(",");
			sb.append("[Section ID=" + aSection.getSectionID());
			Label linkLabel = aSection.getSectionHeader();
			sb.append("\n\t Header Label:" + labelToString(linkLabel));
			Label secContent = aSection.getSectionText();
			sb.append("\n\t Content Label:" + labelToString(secContent));
			sb.append("]");
			i++;
		}
		return sb.toString();
	}

	/**
	 * A closing "]" is appended for every input, so a null or unrecognised label yields just "]".
	 */
	private String labelToString(Label label)
	{
		StringBuilder sb = new StringBuilder();

		if (label instanceof DefaultLabel)
		{
			DefaultLabel locLbl = (DefaultLabel) label;
			sb.append("[(LocalizedLabel) Label=" + locLbl.getDefaultLabel()
				+ ",NLSID=" + locLbl.getNLSid() + ",RB="
				+ locLbl.getResBundle() + "]");
		}
		else if (label instanceof LocalizedAttributeValue)
		{
			LocalizedAttributeValue locAttrValLbl = (LocalizedAttributeValue) label;

			sb.append("[(LocalizedAttributeValue) Label="
				+ locAttrValLbl.getAttributeName() + "]");
		}
		else if (label instanceof LocalizedLabelWithParams)
		{
			LocalizedLabelWithParams llWithParams = (LocalizedLabelWithParams) label;
			DefaultLabel locLbl = llWithParams.getLocalizedLabel();
			// A parameterized label without a localized label still prints its parameter list,
			// marked blank.
			if (locLbl != null)
				sb.append("[(LocalizedLabelWithParams) Label=" + "NLSID = "
					+ locLbl.getNLSid() + "RB = " + locLbl.getResBundle()
					+ "Def Label = " + locLbl.getDefaultLabel() + "]");
			else
				sb.append("[(LocalizedLabelWithParams) Label is blank]");

			sb.append("\n\t[(LocalizedLabelWithParams) Params:");
			// Only each parameter's type is printed; the loop expects getParams to return a list,
			// not null.
			for (LocalizedLabelParam param : llWithParams.getParams())
			{

				sb.append("\n\t\t[ Type=" + param.getType() + ",");
				sb.append("]");
			}
			sb.append("]");
		}

		sb.append("]");

		return sb.toString();
	}

	public void setPluginId(String mPluginId)
	{
		this.mPluginId = mPluginId;
	}

	public String getPluginId()
	{
		return mPluginId;
	}

	public CustomizationType getCustType()
	{
		return mCustomizationType;
	}
}
