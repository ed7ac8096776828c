/*
 * Holds one trial's sessions and session divergences for a JSF page and filters both lists by
 * error category. constructTrialSession copies the given lists into a master list and a filtered
 * list for each kind. The page sets a filter type by name through setFilterDivType, then filter()
 * rebuilds both filtered lists from the masters. The two getters expose read-only views of the
 * filtered lists. getDivTypeFilterItems builds the drop-down choices, one per DivType, with
 * localized labels.
 */
package oracle.sysman.as.asreplay.ui.report;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.as.asreplay.pojo.report.SessionDivInfo;
import oracle.sysman.as.asreplay.pojo.report.SessionInfo;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;

public class SessionBean
{
  /**
   * Instances are created through constructTrialSession
   */
  private SessionBean()
  {
  }

  /**
   * Produces session information
   */
  public static SessionBean constructTrialSession(long trialId,
                                                 List<SessionInfo.Session> sessions,
                                                 List<SessionDivInfo.SessionDiv> sessionDivs)
  {
    // Every list is filled before returning, so no list field stays null on an instance built
    // here.
    SessionBean info = new SessionBean();
    info.trialId = trialId;

    // The elements are copied into new lists, so later clears of the filtered lists never empty
    // the caller's lists. Master and filtered lists start equal, so the getters show every row
    // before filter() first runs.
    info.trialSessions = new ArrayList<>();
    info.trialSessions.addAll(sessions);
    
    info.filteredTrialSessions = new ArrayList<>();
    info.filteredTrialSessions.addAll(sessions);
    
    info.trialDivSessions = new ArrayList<>();
    info.trialDivSessions.addAll(sessionDivs);
    
    info.filteredTrialDivSessions = new ArrayList<>();
    info.filteredTrialDivSessions.addAll(sessionDivs);

    return info;
  }

  public List<SessionDivInfo.SessionDiv> getTrialSessionInProgressDivData()
  {
    // Returns a read-only view of the filtered SessionDiv list. The view is live, so a view
    // fetched earlier shows the rows left by a later filter().
    return Collections.unmodifiableList(filteredTrialDivSessions);
  }

  public List<SessionInfo.Session> getTrialSessionDivData()
  {
    // A read-only, live view of the filtered Session list, with the same behavior as the other
    // getter.
    return Collections.unmodifiableList(filteredTrialSessions);
  }

  private List<SessionInfo.Session> trialSessions                 = null;
  private List<SessionInfo.Session> filteredTrialSessions         = null;
  private List<SessionDivInfo.SessionDiv> trialDivSessions        = null;
  private List<SessionDivInfo.SessionDiv> filteredTrialDivSessions= null;
  
  private long trialId  =-1;

  public static enum DivType
  {
    ALL_DIV,
    ACCESS,
    SERVER,
    NETWORK,
    CONTENT,
  };

  /**
   * Defaults to ALL_DIV, so calling filter() before any setter keeps every row.
   */
  private DivType filterDivType = DivType.ALL_DIV;

  public void setFilterDivType(String filterDivType)
  {
    // valueOf needs an exact constant name such as "SERVER". Any other string, including
    // lowercase, throws IllegalArgumentException and leaves the filter unchanged; null throws
    // NullPointerException.
    this.filterDivType = DivType.valueOf(filterDivType);
  }

  public String getFilterDivType()
  {
    return filterDivType.toString();
  }

  private List<SelectItem>selectItems;
  public List<SelectItem> getDivTypeFilterItems()
  {
    // Built on the first call and cached. Each item's value is the enum name, which is exactly
    // what setFilterDivType parses back.
    if(selectItems==null)
    {
      selectItems  = new ArrayList<>();
      selectItems.add(new SelectItem(DivType.ALL_DIV.toString(),
                                     AsAsreplayUiMsgUtil.getString("REP_ALL_DIV")));
      selectItems.add(new SelectItem(DivType.ACCESS.toString(),
                                     AsAsreplayUiMsgUtil.getString("METRIC_ACCESS_ERRORS")));
      selectItems.add(new SelectItem(DivType.SERVER.toString(),
                                     AsAsreplayUiMsgUtil.getString("METRIC_SERVER_ERRORS")));
      selectItems.add(new SelectItem(DivType.NETWORK.toString(),
                                     AsAsreplayUiMsgUtil.getString("METRIC_NETWORK_ERRORS")));
      selectItems.add(new SelectItem(DivType.CONTENT.toString(),
                                     AsAsreplayUiMsgUtil.getString("METRIC_CONTENT_ERRORS")));
    }
    return selectItems;
  }
  
  /**
   * Both passes apply the same rule: ALL_DIV keeps every row, and any other type keeps a row only
   * when its count for that category is nonzero. For example, SERVER with server counts 0, 2, 0
   * keeps only the second row. Order is preserved.
   */
  public void filter()
  {
    // Cleared in place, not replaced, so views returned earlier by the getters stay in step with
    // the new contents.
    filteredTrialDivSessions.clear();
    Iterator<SessionDivInfo.SessionDiv> itr = trialDivSessions.iterator();
    while(itr.hasNext())
    {
      SessionDivInfo.SessionDiv currentRow = itr.next();
      if(DivType.ALL_DIV==filterDivType)
      {
        filteredTrialDivSessions.add(currentRow);
      }
      else if(DivType.ACCESS==filterDivType)
      {
        if(currentRow.getAccessErrNum() != 0)
        {
          filteredTrialDivSessions.add(currentRow);
        }
      }
      else if(DivType.SERVER==filterDivType)
      {
        if(currentRow.getServerErrNum() != 0)
        {
          filteredTrialDivSessions.add(currentRow);
        }
      }
      else if(DivType.NETWORK==filterDivType)
      {
        if(currentRow.getNetworkErrNum() != 0)
        {
          filteredTrialDivSessions.add(currentRow);
        }
      }
      else if(DivType.CONTENT==filterDivType)
      {
        if(currentRow.getContentErrNum() != 0)
        {
          filteredTrialDivSessions.add(currentRow);
        }
      }
    }
    
    // The Session list is rebuilt the same way from its master list, using the same filter type.
    filteredTrialSessions.clear();
    Iterator<SessionInfo.Session> itr2 = trialSessions.iterator();
    while(itr2.hasNext())
    {
      SessionInfo.Session currentRow = itr2.next();
      if(DivType.ALL_DIV==filterDivType)
      {
        filteredTrialSessions.add(currentRow);
      }
      else if(DivType.ACCESS==filterDivType)
      {
        if(currentRow.getAccessErrNum() != 0)
        {
          filteredTrialSessions.add(currentRow);
        }
      }
      else if(DivType.SERVER==filterDivType)
      {
        if(currentRow.getServerErrNum() != 0)
        {
          filteredTrialSessions.add(currentRow);
        }
      }
      else if(DivType.NETWORK==filterDivType)
      {
        if(currentRow.getNetworkErrNum() != 0)
        {
          filteredTrialSessions.add(currentRow);
        }
      }
      else if(DivType.CONTENT==filterDivType)
      {
        if(currentRow.getContentErrNum() != 0)
        {
          filteredTrialSessions.add(currentRow);
        }
      }
    }
  }
}
