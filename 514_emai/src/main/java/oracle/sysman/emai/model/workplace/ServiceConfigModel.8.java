package oracle.sysman.emai.model.workplace;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

public class ServiceConfigModel extends EMASObject
{
  protected ArrayList<Object[]> mCommunityTopNPageCount = null;
  protected ArrayList<Object[]> mCommunityTopNErrorCount = null;
  /**
   * The bundle is loaded once per instance using the locale getLocale() returns at construction; a
   * later locale change does not reload it.
   */
  protected ResourceBundle rb = ResourceBundle.getBundle(WorkplaceMsg.class.getName(), getLocale());
  protected static final Logger s_log = Logger.getLogger(ServiceConfigModel.class, WorkplaceMsg.class.getName());

  /**
   * Orders WebCenterSpaceInfo items by descending count. With isRecent set it uses the delta
   * invocation count, otherwise the total. Any other element type fails with ClassCastException.
   */
  protected static class WCSpacesInvocationComparator
    implements Comparator
  {
    protected boolean isRecent = false;

    public WCSpacesInvocationComparator(boolean recent) {
      this.isRecent = recent; }

    public WCSpacesInvocationComparator() {
      this.isRecent = false;
    }
    public int compare(Object o1, Object o2) {
      WebCenterSpaceInfo wsi1 = (WebCenterSpaceInfo)o1;
      WebCenterSpaceInfo wsi2 = (WebCenterSpaceInfo)o2;
      if (this.isRecent) {
        if (wsi1.getDeltaInvocationCount() > wsi2.getDeltaInvocationCount())
          return -1;
        if (wsi1.getDeltaInvocationCount() < wsi2.getDeltaInvocationCount()) {
          return 1;
        }
        return 0;
      }

      if (wsi1.getInvocationCount() > wsi2.getInvocationCount()) {
        return -1;
      }
      if (wsi1.getInvocationCount() < wsi2.getInvocationCount()) {
        return 1;
      }
      return 0;
    }

    /**
     * A non-Comparator argument gives false; any other object falls through to identity equality.
     */
    public boolean equals(Object obj)
    {
      if (!(obj instanceof Comparator)) {
        return false;
      }
      return super.equals(obj);
    }
  }

  /**
   * Always sorts by delta invocation count, whatever isRecent says, because compare is overridden.
   */
  protected static class WCSpacesDeltaInvocationComparator extends ServiceConfigModel.WCSpacesInvocationComparator
  {
    public WCSpacesDeltaInvocationComparator()
    {
    }

    public int compare(Object o1, Object o2)
    {
      WebCenterSpaceInfo wsi1 = (WebCenterSpaceInfo)o1;
      WebCenterSpaceInfo wsi2 = (WebCenterSpaceInfo)o2;
      if (wsi1.getDeltaInvocationCount() > wsi2.getDeltaInvocationCount())
        return -1;
      if (wsi1.getDeltaInvocationCount() < wsi2.getDeltaInvocationCount()) {
        return 1;
      }
      return 0;
    }
  }

  /**
   * The same descending order as WCSpacesInvocationComparator, but for WebCenterSpacePageInfo
   * items. It has no no-arg constructor, so the caller must pick total or recent.
   */
  protected class WCSpacesPgInvocationComparator
    implements Comparator
  {
    protected boolean isRecent = false;

    public WCSpacesPgInvocationComparator(boolean recent)
    {
      this.isRecent = recent;
    }

    public int compare(Object o1, Object o2) {
      WebCenterSpacePageInfo wsi1 = (WebCenterSpacePageInfo)o1;
      WebCenterSpacePageInfo wsi2 = (WebCenterSpacePageInfo)o2;
      if (this.isRecent) {
        if (wsi1.getDeltaInvocationCount() > wsi2.getDeltaInvocationCount())
          return -1;
        if (wsi1.getDeltaInvocationCount() < wsi2.getDeltaInvocationCount()) {
          return 1;
        }
        return 0;
      }

      if (wsi1.getInvocationCount() > wsi2.getInvocationCount()) {
        return -1;
      }
      if (wsi1.getInvocationCount() < wsi2.getInvocationCount()) {
        return 1;
      }
      return 0;
    }

    public boolean equals(Object obj)
    {
      if (!(obj instanceof Comparator)) {
        return false;
      }
      return super.equals(obj);
    }
  }

  /**
   * Sorts PerfData items by descending getParamIntFour().
   */
  protected static class PortletInvocationComparator
    implements Comparator
  {
    public PortletInvocationComparator()
    {
    }

    public int compare(Object o1, Object o2) {
      PerfData wsi1 = (PerfData)o1;
      PerfData wsi2 = (PerfData)o2;
      if (wsi1.getParamIntFour() > wsi2.getParamIntFour()) {
        return -1;
      }
      if (wsi1.getParamIntFour() < wsi2.getParamIntFour()) {
        return 1;
      }
      return 0;
    }

    public boolean equals(Object obj) {
      if (!(obj instanceof Comparator)) {
        return false;
      }
      return super.equals(obj);
    }
  }

  public ArrayList getCommunityTopNPageCount()
  {
    int count;
    // The first result is cached and returned on every later call, even when it is empty, so a
    // changed selection or fresh metrics data does not show until this field is set back to null.
    if (this.mCommunityTopNPageCount != null) {
      return this.mCommunityTopNPageCount;
    }

    s_log.fine("getCommunityTopNPageCount()");
    this.mCommunityTopNPageCount = new ArrayList();
    List communities = getAllCommunityMetricsData();
    if (communities != null) {
      // The sort reorders the list returned by getAllCommunityMetricsData in place. Later getters
      // sort the same data by another key, so nothing may rely on its order being kept between
      // calls.
      Collections.sort(communities, new WCSpacesInvocationComparator());

      count = 0;
      for (Iterator i = communities.iterator(); i.hasNext(); ) {
        WebCenterSpaceInfo community = 
          (WebCenterSpaceInfo)i.next();
        // Only communities in mSelectedCommunitiesForDetailView are listed when that list is set;
        // a null list means every community qualifies. Five rows at most are kept, counted only
        // over the communities that qualify.
        String communityName = community.getCommunityName();

        if ((this.mSelectedCommunitiesForDetailView == null) || 
          (this.mSelectedCommunitiesForDetailView.contains(communityName))) {
          // Each row is {current date, community name, invocation count}. With counts 40, 90 and
          // 10 and no selection, the rows come out in the order 90, 40, 10.
          this.mCommunityTopNPageCount.add(new Object[] { getCurrentDate(), 
            communityName, 
            Integer.valueOf(community.getInvocationCount()) });

          if (++count >= 5)
          {
            break;
          }
        }
      }
    }
    return this.mCommunityTopNPageCount;
  }

  protected WebCenterSpaceInfo getGroupSpace(Comparator comparator)
  {
    List wcInfo = getAllCommunityMetricsData();
    WebCenterSpaceInfo topGS = null;
    // An empty or null list gives null; otherwise the first element after a descending sort, so
    // ties keep whichever element the stable sort leaves first.
    if ((wcInfo != null) && (wcInfo.size() > 0)) {
      Collections.sort(wcInfo, comparator);
      topGS = (WebCenterSpaceInfo)wcInfo.get(0);
    }
    return topGS;
  }

  protected WebCenterSpaceInfo getMostActiveGroupSpace() {
    Comparator comparator = new WCSpacesInvocationComparator();
    return getGroupSpace(comparator);
  }

  protected WebCenterSpaceInfo getSlowestGroupSpace()
  {
    Comparator comparator = new WCSpacesAvgProcessingComparator();
    return getGroupSpace(comparator);
  }

  protected WebCenterSpaceInfo getMostErrorsGroupSpace() {
    Comparator comparator = new WCSpacesErrorCountComparator();
    return getGroupSpace(comparator);
  }

  protected WebCenterSpaceInfo getRecentMostActiveGroupSpace() {
    Comparator comparator = new WCSpacesDeltaInvocationComparator();
    return getGroupSpace(comparator);
  }

  protected WebCenterSpaceInfo getRecentSlowestGroupSpace() {
    Comparator comparator = new WCSpacesDeltaAvgProcessingComparator();
    return getGroupSpace(comparator);
  }

  protected WebCenterSpaceInfo getRecentMostErrorsGroupSpace() {
    Comparator comparator = new WCSpacesDeltaErrorCountComparator();
    return getGroupSpace(comparator);
  }
  public String getMostActiveGroupSpaceText() {
    if (this.mostActiveGroupSpaceText != null) {
      return this.mostActiveGroupSpaceText;
    }
    WebCenterSpaceInfo wcInfo = getMostActiveGroupSpace();
    // A null result or a zero count falls back to NOT_AVAILABLE. That fallback is not cached, so
    // the lookup and sort run again on every call until some space has a positive count.
    if ((wcInfo == null) || (wcInfo.getInvocationCount() <= 0)) {
      return this.rb.getString("NOT_AVAILABLE");
    }
    this.mostActiveGroupSpaceText = MessageFormat.format(this.rb.getString("MOST_ACTIVE_GROUP_SPACE_STAT"), 
      wcInfo.getCommunityName(), 
      Integer.valueOf(wcInfo.getInvocationCount()));
    return this.mostActiveGroupSpaceText;
  }

  public String getSlowestGroupSpaceText() {
    if (this.slowestGroupSpaceText != null) {
      return this.slowestGroupSpaceText;
    }
    WebCenterSpaceInfo wcInfo = getSlowestGroupSpace();
    // Both a positive invocation count and a positive average time are needed; a space that was
    // never called shows NOT_AVAILABLE instead of an average of zero.
    if ((wcInfo == null) || (wcInfo.getInvocationCount() <= 0) || (wcInfo.getAvgPageResponseTime() <= 0.0F)) {
      return this.rb.getString("NOT_AVAILABLE");
    }
    this.slowestGroupSpaceText = MessageFormat.format(this.rb.getString("SLOWEST_GROUP_SPACE_STAT"), 
      wcInfo.getCommunityName(), 
      wcInfo.getAvgPageResponseTime());

    return this.slowestGroupSpaceText;
  }

  public String getMostErrorsGroupSpaceText() {
    if (this.mostErrorsGroupSpaceText != null) {
      return this.mostErrorsGroupSpaceText;
    }
    WebCenterSpaceInfo wcInfo = getMostErrorsGroupSpace();
    // The space with the most errors is shown only if it has at least one error, so a run with no
    // errors shows NOT_AVAILABLE rather than a count of zero.
    if ((wcInfo == null) || (wcInfo.getInvocationCount() <= 0) || (wcInfo.getErrorCount() <= 0)) {
      return this.rb.getString("NOT_AVAILABLE");
    }
    this.mostErrorsGroupSpaceText = MessageFormat.format(this.rb.getString("MOST_ERRORS_GROUP_SPACE_STAT"), 
      wcInfo.getCommunityName(), 
      Integer.valueOf(wcInfo.getErrorCount()));

    return this.mostErrorsGroupSpaceText;
  }

  public String getRecentMostActiveGroupSpaceText()
  {
    if (this.recentMostActiveGroupSpaceText != null) {
      return this.recentMostActiveGroupSpaceText;
    }
    WebCenterSpaceInfo wcInfo = getRecentMostActiveGroupSpace();
    // Uses the delta count and not the total, so a space busy overall but idle lately shows
    // NOT_AVAILABLE here.
    if ((wcInfo == null) || (wcInfo.getDeltaInvocationCount() <= 0)) {
      return this.rb.getString("NOT_AVAILABLE");
    }
    // The recent texts reuse the message keys of the overall texts; only the figure passed in
    // differs.
    this.recentMostActiveGroupSpaceText = MessageFormat.format(this.rb.getString("MOST_ACTIVE_GROUP_SPACE_STAT"), 
      wcInfo.getCommunityName(), 
      Integer.valueOf(wcInfo.getDeltaInvocationCount()));

    return this.recentMostActiveGroupSpaceText;
  }

  public String getRecentSlowestGroupSpaceText() {
    if (this.recentSlowestGroupSpaceText != null) {
      return this.recentSlowestGroupSpaceText;
    }
    WebCenterSpaceInfo wcInfo = getRecentSlowestGroupSpace();
    // Delta invocation count and delta average time must both be positive before the recent
    // slowest space is reported.
    if ((wcInfo == null) || (wcInfo.getDeltaInvocationCount() <= 0) || (wcInfo.getDeltaAvgPageResponseTime() <= 0.0F)) {
      return this.rb.getString("NOT_AVAILABLE");
    }
    this.recentSlowestGroupSpaceText = MessageFormat.format(this.rb.getString("SLOWEST_GROUP_SPACE_STAT"), 
      wcInfo.getCommunityName(), 
      wcInfo.getDeltaAvgPageResponseTime());

    return this.recentSlowestGroupSpaceText;
  }

  public String getRecentMostErrorsGroupSpaceText() {
    if (this.recentMostErrorsGroupSpaceText != null) {
      return this.recentMostErrorsGroupSpaceText;
    }
    WebCenterSpaceInfo wcInfo = getRecentMostErrorsGroupSpace();
    // Delta invocation count and delta error count must both be positive before the recent error
    // text is built.
    if ((wcInfo == null) || (wcInfo.getDeltaInvocationCount() <= 0) || (wcInfo.getDeltaErrorCount() <= 0)) {
      return this.rb.getString("NOT_AVAILABLE");
    }
    this.recentMostErrorsGroupSpaceText = MessageFormat.format(this.rb.getString("MOST_ERRORS_GROUP_SPACE_STAT"), 
      wcInfo.getCommunityName(), 
      Integer.valueOf(wcInfo.getDeltaErrorCount()));

    return this.recentMostErrorsGroupSpaceText;
  }

  /**
   * Orders by descending average page response time, so the slowest comes first. Values are
   * compared as floats with > and <, so NaN compares equal to everything.
   */
  protected static class WCSpacesAvgProcessingComparator
    implements Comparator
  {
    protected boolean isRecent = false;

    public WCSpacesAvgProcessingComparator(boolean recent) {
      this.isRecent = recent; }

    public WCSpacesAvgProcessingComparator() {
      this.isRecent = false; } 
    public int compare(Object o1, Object o2) { WebCenterSpaceInfo wsi1 = (WebCenterSpaceInfo)o1;
      WebCenterSpaceInfo wsi2 = (WebCenterSpaceInfo)o2;
      if (this.isRecent) {
        if (wsi1.getDeltaAvgPageResponseTime() > wsi2.getDeltaAvgPageResponseTime())
          return -1;
        if (wsi1.getDeltaAvgPageResponseTime() < wsi2.getDeltaAvgPageResponseTime()) {
          return 1;
        }
        return 0;
      }

      if (wsi1.getAvgPageResponseTime() > wsi2.getAvgPageResponseTime()) {
        return -1;
      }
      if (wsi1.getAvgPageResponseTime() < wsi2.getAvgPageResponseTime()) {
        return 1;
      }
      return 0;
    }

    public boolean equals(Object obj)
    {
      if (!(obj instanceof Comparator)) {
        return false;
      }
      return super.equals(obj);
    }
  }

  /**
   * Always uses the delta average time.
   */
  protected static class WCSpacesDeltaAvgProcessingComparator extends ServiceConfigModel.WCSpacesAvgProcessingComparator
  {
    public WCSpacesDeltaAvgProcessingComparator()
    {
    }

    public int compare(Object o1, Object o2)
    {
      WebCenterSpaceInfo wsi1 = (WebCenterSpaceInfo)o1;
      WebCenterSpaceInfo wsi2 = (WebCenterSpaceInfo)o2;
      if (wsi1.getDeltaAvgPageResponseTime() > wsi2.getDeltaAvgPageResponseTime())
        return -1;
      if (wsi1.getDeltaAvgPageResponseTime() < wsi2.getDeltaAvgPageResponseTime()) {
        return 1;
      }
      return 0;
    }
  }

  /**
   * Page-level version of the average-time order; isRecent chooses the delta value.
   */
  protected class WCSpacesPgAvgProcessingComparator
    implements Comparator
  {
    protected boolean isRecent = false;

    public WCSpacesPgAvgProcessingComparator(boolean recent)
    {
      this.isRecent = recent;
    }

    public int compare(Object o1, Object o2) {
      WebCenterSpacePageInfo wsi1 = (WebCenterSpacePageInfo)o1;
      WebCenterSpacePageInfo wsi2 = (WebCenterSpacePageInfo)o2;
      if (this.isRecent) {
        if (wsi1.getDeltaAvgPageResponseTime() > wsi2.getDeltaAvgPageResponseTime())
          return -1;
        if (wsi1.getDeltaAvgPageResponseTime() < wsi2.getDeltaAvgPageResponseTime()) {
          return 1;
        }
        return 0;
      }

      if (wsi1.getAvgPageResponseTime() > wsi2.getAvgPageResponseTime()) {
        return -1;
      }
      if (wsi1.getAvgPageResponseTime() < wsi2.getAvgPageResponseTime()) {
        return 1;
      }
      return 0;
    }

    public boolean equals(Object obj)
    {
      if (!(obj instanceof Comparator)) {
        return false;
      }
      return super.equals(obj);
    }
  }

  public ArrayList getCommunityTopNAvgPageTime()
  {
    int count;
    if (this.mCommunityTopNAvgPageTime != null) {
      return this.mCommunityTopNAvgPageTime;
    }

    this.mCommunityTopNAvgPageTime = new ArrayList();
    List communities = getAllCommunityMetricsData();
    if (communities != null) {
      Collections.sort(communities, new WCSpacesAvgProcessingComparator());

      count = 0;
      for (Iterator i = communities.iterator(); i.hasNext(); ) {
        WebCenterSpaceInfo community = 
          (WebCenterSpaceInfo)i.next();
        String communityName = community.getCommunityName();

        if ((this.mSelectedCommunitiesForDetailView == null) || 
          (this.mSelectedCommunitiesForDetailView.contains(communityName))) {
          // Each row is {date, name, average time as Float}, for at most five qualifying
          // communities with the slowest first.
          this.mCommunityTopNAvgPageTime.add(new Object[] { getCurrentDate(), 
            communityName, 
            new Float(community.getAvgPageResponseTime()) });

          if (++count >= 5)
          {
            break;
          }
        }
      }
    }
    return this.mCommunityTopNAvgPageTime;
  }

  /**
   * Descending error count, total or delta; this is an inner class, so it needs an enclosing
   * ServiceConfigModel instance.
   */
  protected class WCSpacesErrorCountComparator
    implements Comparator
  {
    protected boolean isRecent = false;

    public WCSpacesErrorCountComparator(boolean recent) {
      this.isRecent = recent; }

    public WCSpacesErrorCountComparator() {
      this.isRecent = false;
    }
    public int compare(Object o1, Object o2) {
      WebCenterSpaceInfo wsi1 = (WebCenterSpaceInfo)o1;
      WebCenterSpaceInfo wsi2 = (WebCenterSpaceInfo)o2;
      if (this.isRecent) {
        if (wsi1.getDeltaErrorCount() > wsi2.getDeltaErrorCount())
          return -1;
        if (wsi1.getDeltaErrorCount() < wsi2.getDeltaErrorCount()) {
          return 1;
        }
        return 0;
      }

      if (wsi1.getErrorCount() > wsi2.getErrorCount()) {
        return -1;
      }
      if (wsi1.getErrorCount() < wsi2.getErrorCount()) {
        return 1;
      }
      return 0;
    }

    public boolean equals(Object obj)
    {
      if (!(obj instanceof Comparator)) {
        return false;
      }
      return super.equals(obj);
    }
  }

  /**
   * Always uses the delta error count.
   */
  protected class WCSpacesDeltaErrorCountComparator extends ServiceConfigModel.WCSpacesErrorCountComparator
  {
    public WCSpacesDeltaErrorCountComparator()
    {
      super();
    }

    public int compare(Object o1, Object o2)
    {
      WebCenterSpaceInfo wsi1 = (WebCenterSpaceInfo)o1;
      WebCenterSpaceInfo wsi2 = (WebCenterSpaceInfo)o2;
      if (wsi1.getDeltaErrorCount() > wsi2.getDeltaErrorCount())
        return -1;
      if (wsi1.getDeltaErrorCount() < wsi2.getDeltaErrorCount()) {
        return 1;
      }
      return 0;
    }
  }

  /**
   * Page-level version of the error-count order.
   */
  protected class WCSpacesPgErrorCountComparator
    implements Comparator
  {
    protected boolean isRecent = false;

    public WCSpacesPgErrorCountComparator(boolean recent) {
      this.isRecent = recent; }

    public int compare(Object o1, Object o2) {
      WebCenterSpacePageInfo wsi1 = (WebCenterSpacePageInfo)o1;
      WebCenterSpacePageInfo wsi2 = (WebCenterSpacePageInfo)o2;
      if (this.isRecent) {
        if (wsi1.getDeltaErrorCount() > wsi2.getDeltaErrorCount())
          return -1;
        if (wsi1.getDeltaErrorCount() < wsi2.getDeltaErrorCount()) {
          return 1;
        }
        return 0;
      }

      if (wsi1.getErrorCount() > wsi2.getErrorCount()) {
        return -1;
      }
      if (wsi1.getErrorCount() < wsi2.getErrorCount()) {
        return 1;
      }
      return 0;
    }

    public boolean equals(Object obj)
    {
      if (!(obj instanceof Comparator)) {
        return false;
      }
      return super.equals(obj);
    }
  }

  public ArrayList getCommunityTopNErrorCount()
  {
    int count;
    if (this.mCommunityTopNErrorCount != null) {
      return this.mCommunityTopNErrorCount;
    }

    this.mCommunityTopNErrorCount = new ArrayList();
    List communities = getAllCommunityMetricsData();
    if (communities != null) {
      Collections.sort(communities, new WCSpacesErrorCountComparator());

      count = 0;
      for (Iterator i = communities.iterator(); i.hasNext(); ) {
        WebCenterSpaceInfo community = 
          (WebCenterSpaceInfo)i.next();
        String communityName = community.getCommunityName();

        if ((this.mSelectedCommunitiesForDetailView == null) || 
          (this.mSelectedCommunitiesForDetailView.contains(communityName))) {
          int err_count = community.getErrorCount();
          // A qualifying community with no errors still uses up one of the five slots, so this
          // list can hold fewer than five rows even when more communities with errors come later
          // in the sorted order.
          if (err_count > 0) {
            this.mCommunityTopNErrorCount.add(new Object[] { getCurrentDate(), 
              communityName, 
              Integer.valueOf(community.getErrorCount()) });
          }
          if (++count >= 5)
          {
            break;
          }
        }
      }
    }
    return this.mCommunityTopNErrorCount;
  }

  protected ArrayList<Object[]> mCommunityTopNAvgPageTime = null;

  protected ArrayList<Object[]> mCommunityTopNThroughput = null;

  /**
   * Null means no filter. An empty list filters out every community, so each top-N list comes back
   * empty.
   */
  protected List<String> mSelectedCommunitiesForDetailView = null;

  /**
   * The six text fields below cache formatted strings; null means not yet computed.
   */
  protected String mostActiveGroupSpaceText;

  protected String slowestGroupSpaceText;

  protected String mostErrorsGroupSpaceText;

  protected String recentMostActiveGroupSpaceText;

  protected String recentSlowestGroupSpaceText;

  protected String recentMostErrorsGroupSpaceText;

  /**
   * Descending page throughput.
   */
  protected class ThroughputComparator
    implements Comparator
  {
    public ThroughputComparator()
    {
    }

    public int compare(Object o1, Object o2)
    {
      WebCenterSpaceInfo wsi1 = (WebCenterSpaceInfo)o1;
      WebCenterSpaceInfo wsi2 = (WebCenterSpaceInfo)o2;
      if (wsi1.getPageThroughput() > wsi2.getPageThroughput()) {
        return -1;
      }
      if (wsi1.getPageThroughput() < wsi2.getPageThroughput()) {
        return 1;
      }
      return 0;
    }

    public boolean equals(Object obj) {
      if (!(obj instanceof Comparator)) {
        return false;
      }
      return super.equals(obj);
    }
  }

  public ArrayList getCommunityTopNThroughput()
  {
    int count;
    if (this.mCommunityTopNThroughput != null) {
      return this.mCommunityTopNThroughput;
    }

    this.mCommunityTopNThroughput = new ArrayList();
    List communities = getAllCommunityMetricsData();
    if (communities != null) {
      Collections.sort(communities, new ThroughputComparator());

      count = 0;
      for (Iterator i = communities.iterator(); i.hasNext(); ) {
        WebCenterSpaceInfo community = 
          (WebCenterSpaceInfo)i.next();
        String communityName = community.getCommunityName();

        if ((this.mSelectedCommunitiesForDetailView == null) || 
          (this.mSelectedCommunitiesForDetailView.contains(communityName))) {
          // Each row is {date, name, throughput as Integer}, for at most five qualifying
          // communities with the highest throughput first.
          this.mCommunityTopNThroughput.add(new Object[] { getCurrentDate(), 
            communityName, 
            new Integer(community.getPageThroughput()) });

          if (++count >= 5)
          {
            break;
          }
        }
      }
    }
    return this.mCommunityTopNThroughput;
  }

  /**
   * Sorts metric maps by the float under "invocations", highest first.
   */
  protected static class MetricsMapInvocationComparator
    implements Comparator
  {
    public MetricsMapInvocationComparator()
    {
    }

    public int compare(Object o1, Object o2)
    {
      Map mp1 = (Map)o1;
      Map mp2 = (Map)o2;
      // GetFloatMetric may give null when the metric is absent or unreadable; the lines below turn
      // that into zero, so such maps sort after every map with a positive count.
      Float mp1Inv = ServiceConfigModel.GetFloatMetric(mp1, "invocations");
      Float mp2Inv = ServiceConfigModel.GetFloatMetric(mp2, "invocations");

      // A missing metric counts as zero invocations
      mp1Inv = (mp1Inv == null) ? new Float(0.0F) : mp1Inv;
      mp2Inv = (mp2Inv == null) ? new Float(0.0F) : mp2Inv;
      if (mp1Inv.floatValue() > mp2Inv.floatValue())
        return -1;
      if (mp1Inv.floatValue() < mp2Inv.floatValue()) {
        return 1;
      }
      return 0;
    }

    public boolean equals(Object obj)
    {
      if (!(obj instanceof Comparator)) {
        return false;
      }
      return super.equals(obj);
    }
  }
}
