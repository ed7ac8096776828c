package oracle.sysman.core.event.console.model;

import java.util.List;
import java.util.Locale;

import oracle.sysman.core.common.events.model.util.EventMessageUtil;

/**
 * Describes a search field: the UI components it drives, which issue types it can filter, and
 * whether it is shown by default.
 */
public class SearchAttribute
{
  private String mName;

  private List<String> mSearchUIComponentNames;

  private List<Integer> mSearchIndex;

  private String mRscBndl;

  private String mNlsID;

  private boolean mCriteriaForEvent;

  private boolean mCriteriaForIncident;

  private boolean mCriteriaForProblem;

  private boolean mShownByDefaultForEvent;

  private boolean mShownByDefaultForIncident;

  private boolean mShownByDefaultForProblem;

  private boolean mRemoveable;

  public SearchAttribute(String name, List<String> searchCompName, List<Integer> searchIdx, boolean canEvent, boolean canInc,
      boolean canPbm, boolean defaultForEvent, boolean defaultForInc, boolean defaultForPbm, String rscBndl, String nlsID,
      boolean removeable)
  {
    mName = name;
    mSearchUIComponentNames = searchCompName;
    mSearchIndex = searchIdx;
    mCriteriaForEvent = canEvent;
    mCriteriaForIncident = canInc;
    mCriteriaForProblem = canPbm;
    mShownByDefaultForEvent = defaultForEvent;
    mShownByDefaultForIncident = defaultForInc;
    mShownByDefaultForProblem = defaultForPbm;
    mRscBndl = rscBndl;
    mNlsID = nlsID;
    mRemoveable = removeable;
  }

  public String getName()
  {
    return mName;
  }

  public List<String> getSearchUIComponentNames()
  {
    return mSearchUIComponentNames;
  }

  public List<Integer> getSearchIndex()
  {
    return mSearchIndex;
  }

  /**
   * Check whether this SearchAttribute can be used to search for specific type of
   * issue.
   * 
   * @param issueType
   * @return return {code}true{/code} if searchable for issue, {code}false{/code}
   *         otherwise
   */
  public boolean isSearchable(int issueType)
  {
    boolean canSearch = false;
    switch (issueType)
    {
    case 1: // return true if search for event only and searchable
            // for events
      canSearch = mCriteriaForEvent;
      break;
    case 2: // return true if search for incident only and
            // searchable for incidents
      canSearch = mCriteriaForIncident;
      break;
    case 3: // return true if search for event-incident and
            // searchable for both events and incidents
      canSearch = mCriteriaForEvent && mCriteriaForIncident;
      break;
    case 4: // return true if search for problem only and
            // searchable for problems
      canSearch = this.mCriteriaForProblem;
      break;
    case 6: // return true if search for problem-incident and
            // searchable for both incidents and problems
      canSearch = this.mCriteriaForIncident && mCriteriaForProblem;
      break;
    case 7: // return true if search for event-incident-problem and
            // searchable for events, incidents and problems
      canSearch = this.mCriteriaForProblem && this.mCriteriaForIncident && this.mCriteriaForEvent;
      break;
    }

    return canSearch;
  }

  public boolean isCriteriaForEvent()
  {
    return mCriteriaForEvent;
  }

  public boolean isCriteriaForIncident()
  {
    return mCriteriaForIncident;
  }

  public boolean isCriteriaForProblem()
  {
    return mCriteriaForProblem;
  }

  /**
   * Uses the same issue-type codes as isSearchable; combined types need the default flag for every
   * member type.
   */
  public boolean isShownByDefault(int issueType)
  {
    boolean isShown = false;
    switch (issueType)
    {
    case 1: // return true if search for event only and searchable
            // for events
      isShown = mShownByDefaultForEvent;
      break;
    case 2: // return true if search for incident only and
            // searchable for incidents
      isShown = mShownByDefaultForIncident;
      break;
    case 3: // return true if search for event-incident and
            // searchable for both events and incidents
      isShown = mShownByDefaultForEvent && mShownByDefaultForIncident;
      break;
    case 4: // return true if search for problem only and
            // searchable for problems
      isShown = this.mShownByDefaultForProblem;
      break;
    case 6: // return true if search for problem-incident and
            // searchable for both incidents and problems
      isShown = this.mShownByDefaultForIncident && mShownByDefaultForProblem;
      break;
    case 7: // return true if search for event-incident-problem and
            // searchable for events, incidents and problems
      isShown = this.mShownByDefaultForProblem && this.mShownByDefaultForIncident && this.mShownByDefaultForEvent;
      break;
    }

    return isShown;
  }
  
  /**
   * The attribute name is the fallback text when the NLS id is not found in the bundle.
   */
  public String getLocalizedLabel(Locale locale)
  {
    return EventMessageUtil.getLocalizedLabel(locale, mNlsID, mRscBndl, mName);
  }
  
  /**
   * @return the mRemoveable
   */
  public boolean isRemoveable()
  {
    return mRemoveable;
  }
}
