/*
 * Holds the guided-resolution part of a customization: added and deleted diagnostic links, added
 * and deleted actions, sections, added and deleted sections, a recommendation label, a search
 * pattern and a visibility flag, plus the CustomGuidedResolution it wraps. Setters store the
 * caller's lists as given; the no-argument getters for added links, actions, sections and added
 * sections return a fresh empty list when the field is unset, while the deleted-list getters
 * return null. The getters that take a ReadOnlyEvent build per-event views: link labels resolved
 * for the client locale, a recommendation section placed before the stored sections, and the
 * search pattern replaced by an event attribute value. clone makes the separate copy that
 * CustomEntry.clone relies on.
 */
package oracle.sysman.core.event.console.custmzn;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.CustomGuidedResolution;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.DefaultLabel;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.EventLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Label;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CustomGuidedResolutionImpl extends CustomGuidedResolution implements Cloneable
{
	
	
	 /**
	  * Used only to report label clones that fail inside clone.
	  */
	 private  Logger mLogger = Logger.getLogger(CustomizationManager.class.getName());
	

	public CustomGuidedResolutionImpl()
	{
	}

	/**
	 * Keeps the given resolution by reference; clone passes it on the same way, so copies share
	 * it.
	 */
	public CustomGuidedResolutionImpl(CustomGuidedResolution customGR)
	{
		mCustomGRClass = customGR;
	}
	
	/**
	 * Every list in the copy is a new ArrayList even when the source field is null, so a copy
	 * never has null lists; a null deleted list becomes an empty one, which makes
	 * CustomEntry.toString print an empty Remove part for the copy.
	 */
	@Override
	public CustomGuidedResolutionImpl clone()
	{
		CustomGuidedResolutionImpl customRes = new CustomGuidedResolutionImpl(getCustomGRClass());
		List<EventLink> newAddDiag = new ArrayList<>();
		customRes.setAddedDiagLinks(newAddDiag);
		if (getAddedDiagLinks() != null)
			for (EventLink lnk : getAddedDiagLinks())
				newAddDiag.add((EventLink)lnk.clone());
		List<String> newDelDiag = new ArrayList<>();
		customRes.setDeletedDiagLinks(newDelDiag);
		if (getDeletedDiagLinks(null) != null)
			for (String lnk : getDeletedDiagLinks(null))
				newDelDiag.add(lnk);
		List<EventLink> newAddAct = new ArrayList<>();
		customRes.setAddedActions(newAddAct);
		if (getAddedActions() != null)
			for (EventLink lnk : getAddedActions())
				newAddAct.add((EventLink)lnk.clone());
		List<String> newDelAct = new ArrayList<>();
		customRes.setDeletedActions(newDelAct);
		if (getDeletedActions(null) != null)
			for (String lnk : getDeletedActions(null))
				newDelAct.add(lnk);
		
		
		// Sections are rebuilt with cloned header and text labels; when a label cannot be cloned,
		// that section is logged and left out instead of failing the whole clone.
		List<Section> newSections = new ArrayList<>();
		customRes.setSections(newSections);
		if (getSections() != null)
			for (Section s : getSections()){
				try{
					Section ns = new Section(s.getSectionID(), (Label)s.getSectionHeader().clone(), (Label)s.getSectionText().clone());
					newSections.add(ns);
				}catch(CloneNotSupportedException e){
					mLogger.severe("Failed to clone labels", e);
				}
			}
		
		List<Section> newAddSections = new ArrayList<>();
		customRes.setAddedSections(newAddSections);
		if (getAddedSections() != null)
			for (Section s : getAddedSections()){
				try{
					Section ns = new Section(s.getSectionID(), (Label)s.getSectionHeader().clone(), (Label)s.getSectionText().clone());
					newAddSections.add(ns);
				}catch(CloneNotSupportedException e){
					mLogger.severe("Failed to clone labels", e);
				}
			}
		
		List<String> newDelSections = new ArrayList<>();
		customRes.setDeletedSections(newDelSections);
		if (getDeletedSections() != null)
			for (String s : getDeletedSections())
				newDelSections.add(s);
		
		
		// The recommendation label is shared, not cloned, and visible is not copied, so the copy
		// starts with visible set to true.
		customRes.recommLabel = recommLabel;
		customRes.searchPattern = searchPattern;
		
		return customRes;
	}

	/**
	 * Read by isVisible(); isVisible(ReadOnlyEvent) overwrites it.
	 */
	boolean visible = true;

	public void setAddedDiagLinks(List<EventLink> addedDiagLinks)
	{
		this.addedDiagLinks = addedDiagLinks;
	}

	/**
	 * When unset, the empty list returned is not stored, so adding to it changes nothing here.
	 */
	public List<EventLink> getAddedDiagLinks()
	{
		if(addedDiagLinks == null)
		{
			return new ArrayList<>();
		}
		
		return addedDiagLinks;
	}
	

	@Override
	public List<EventLink> getAddedDiagLinks(ReadOnlyEvent event) {
		if(addedDiagLinks == null)
		{
			return new ArrayList<>();
		}else
		{
			
			List<EventLink> aDlinks = new ArrayList<EventLink>();
			for(EventLink link : addedDiagLinks)
			{
				Label lbl = getTranslatedLabel(link.getLabel(), event, NLSUtil.getClientLocale());
				EventLink cLink = new EventLink(lbl, link.getUrl(),
						link.getLinkID());
				if (cLink != null) {
					aDlinks.add(cLink);
				}
			}
			return aDlinks;
		}
		
	}
	

	public void setDeletedDiagLinks(List<String> deletedDiagLinks)
	{
		this.deletedDiagLinks = deletedDiagLinks;
	}

	/**
	 * Returns the stored list itself, null when never set; CustomEntry.toString uses that null to
	 * tell no deletions from an empty list.
	 */
	@Override
	public List<String> getDeletedDiagLinks(ReadOnlyEvent event)
	{
		//TODO : get labels from id
		return deletedDiagLinks;
	}

	public void setAddedSections(List<Section> addedSecs)
	{
		this.addedSections = addedSecs;
	}

	public List<Section> getAddedSections()
	{
		
		if(addedSections == null)
		{
			return new ArrayList<>();
		}
		
		return this.addedSections;
	}
	
	/**
	 * Ignores the event and returns the stored list itself, with no label resolution.
	 */
	public List<Section> getAddedSections(ReadOnlyEvent evt)
	{
		
		if(addedSections == null)
		{
			return new ArrayList<>();
		}
		
		
		return addedSections;
	}

	public void setAddedActions(List<EventLink> addedActions)
	{
		this.addedActions = addedActions;
	}

	public List<EventLink> getAddedActions()
	{
		if(addedActions == null)
		{
			return new ArrayList<>();
		}
		return addedActions;
	}

	@Override
	public List<EventLink> getAddedActions(ReadOnlyEvent event) {
		if(addedActions == null)
		{
			return new ArrayList<>();
		}else
		{
			
			List<EventLink> addAlinks = new ArrayList<EventLink>();
			for(EventLink link : addedActions)
			{
				Label lbl = getTranslatedLabel(link.getLabel(), event, NLSUtil.getClientLocale());
				EventLink cLink = new EventLink(lbl, link.getUrl(),
						link.getLinkID());
				if (cLink != null) {
					addAlinks.add(cLink);
				}
			}
			return addAlinks;
		}
	}

	
	public void setDeletedActions(List<String> deletedActions)
	{
		this.deletedActions = deletedActions;
	}

	@Override
	public List<String> getDeletedActions(ReadOnlyEvent event)
	{
		//TODO : get labels from id
		return deletedActions;
	}

	public void setSections(List<Section> sections)
	{
		this.sections = sections;
	}

	public List<Section> getSections()
	{
		if(sections == null)
		{
			return new ArrayList<>();
		}
		return sections;
	}

	/**
	 * Result order is the recommendation section first, when a recommendation exists, then a new
	 * Section for each stored section sharing its labels; added sections are not included, and
	 * with neither the result is empty.
	 */
	public List<Section> getSections(ReadOnlyEvent event)
	{
		
		List<Section> addSec = new ArrayList<>();
		Label recoLabel     = getRecommendation(event);
		if(recoLabel != null)
		{
			// The header is a fixed DefaultLabel; attribute-value and parameterized
			// recommendations become plain Labels for the client locale, and other label types are
			// used as stored.
			Label locLabel = new DefaultLabel("Recommendations",
					"EventSysMsgID.RECOMMENDATIONS", "oracle.sysman.core.common.events.model.rsc.EventSysMsgID");
			if (recoLabel instanceof LocalizedAttributeValue) {
				LocalizedAttributeValue locAttVal = (LocalizedAttributeValue) recoLabel;
				String lblVal = locAttVal.getLocalizedDisplay(
						NLSUtil.getClientLocale(), event);
				recoLabel = new Label(lblVal);
			} else if (recoLabel instanceof LocalizedLabelWithParams) {
				LocalizedLabelWithParams locLblWithParams = (LocalizedLabelWithParams) recoLabel;
				String lblVal = locLblWithParams.getLocalizedDisplay(
						NLSUtil.getClientLocale(), event);
				recoLabel = new Label(lblVal);
			}
			
			Section recoSection = new Section("_gr_Recommendation", locLabel, recoLabel);
			addSec.add(recoSection);
		}
		if(sections != null)
		{
			
			for(Section sec : sections)
			{
				Section clone = new Section(sec.getSectionID(),sec.getSectionHeader(),sec.getSectionText());
				addSec.add(clone);
			}
		}
		return addSec;
	}
	
	/**
	 * Returns false only for CLEAR severity; the event is expected to be non-null.
	 */
	public Boolean getShowRecomSec(ReadOnlyEvent event)
	{
		if(SeverityCode.CLEAR.equals(event.getSeverityCode())){
			return false;
		}
		return true;
	}
	
	public void setRecommendation(Label label)
	{
		this.recommLabel = label; 
	}

	public Label getRecommendation()
	{
		return recommLabel;
	}

	@Override
	public Label getRecommendation(ReadOnlyEvent event)
	{
		//TODO : translate recomm
		return recommLabel;
	}

	public void setSearchPattern(String pattern)
	{
		this.searchPattern = pattern; 
	}

	public String getSearchPattern()
	{
		return searchPattern;
	}

	@Override
	public String getSearchPhrase(ReadOnlyEvent event)
	{
		//TODO : do translations
		return getTranslatedValue(event, searchPattern);
	}

	/**
	 * Carets are stripped only for the lookup: for "^host^" the lookup uses "host", and when
	 * CustmznUtil returns null the caller gets "^host^" back unchanged; a null pattern returns
	 * null.
	 */
	private String getTranslatedValue(ReadOnlyEvent event, String pattern)
	{
		if (pattern == null)
		{
			return null;
		}

		// get the attribute value for event from the template,
		// falling back to the template itself when no value is found
		String transString = pattern;
		pattern = pattern.replaceAll("\\^", "");
		String attribVal = CustmznUtil.getAttribValue(event, pattern,true);
		if (attribVal != null)
		{
			transString = attribVal;
		}
		return transString;
	}

	public void setVisible(boolean flag)
	{
		visible = flag;
	}

	public boolean isVisible()
	{
		return visible;
	}

	/**
	 * Recomputes and stores the flag: true when there is at least one added action, added diag
	 * link or section, else false, overwriting any setVisible value; added sections do not count.
	 */
	public boolean isVisible(ReadOnlyEvent event)
	{
		
		if((getAddedActions() != null && getAddedActions().size() >0)|| (getAddedDiagLinks()!=null&&getAddedDiagLinks().size() > 0)|| (getSections()!=null && getSections().size() > 0))
		{
			visible = true;
			
		}else
		{
			visible = false;
		}
		
		return visible;
	}
	
	
	/**
	 * Starts from label.getLocalizedDisplay() and, for attribute-value and parameterized labels,
	 * replaces it with their event- and locale-specific display; label must be non-null.
	 */
	private    Label getTranslatedLabel(Label label, ReadOnlyEvent event, Locale locale)
	{
		
		Label transLabel = new Label("");
		String display = label.getLocalizedDisplay();
		if (label instanceof DefaultLabel) {
			DefaultLabel locLbl = (DefaultLabel) label;

			display = locLbl.getLocalizedDisplay();
		} else if (label instanceof LocalizedAttributeValue) {
			LocalizedAttributeValue locAttrValLbl = (LocalizedAttributeValue) label;

			display = locAttrValLbl.getLocalizedDisplay(locale, event);
		} else if (label instanceof LocalizedLabelWithParams) {
			LocalizedLabelWithParams llWithParams = (LocalizedLabelWithParams) label;
			llWithParams.getLocalizedLabel();

			display = llWithParams.getLocalizedDisplay(locale, event);
		}

		transLabel = new Label(display);
		return transLabel;
	}
	
	public void setDeletedSections(List<String> deletedSections) {
		this.deletedSections = deletedSections;
	}
	
	/**
	 * Like the deleted-link getters, returns null when unset rather than an empty list.
	 */
	public List<String> getDeletedSections(){
		return deletedSections;
	}

	
	public List<String> getDeletedSections(ReadOnlyEvent evt){
		return deletedSections;
	}
	
	/**
	 * Each list stays null until its setter, or clone on a copy, assigns one.
	 */
	private List<EventLink> addedDiagLinks;
	private List<String> deletedDiagLinks;
	private List<EventLink> addedActions;
	private List<String> deletedActions;
	private List<Section> sections;
	private List<Section> addedSections;
	private List<String> deletedSections;
	
	private Label recommLabel;
	
	private CustomGuidedResolution mCustomGRClass;

	public CustomGuidedResolution getCustomGRClass() {
		return mCustomGRClass;
	}

	/**
	 * Raw pattern that may contain "^" characters, which getTranslatedValue strips before lookup.
	 */
	String searchPattern;
}
