/*
 * Bundles the parameters of one log search that LogViewer's query and summary methods receive: a
 * time range, the message types to include, tag-based and supplemental search elements, a
 * match-all flag, a search-selected-fields flag, the search mode and a partition flag. Setters
 * store list references as given, so a caller that keeps mutating a list changes the criteria too.
 * clone gives a copy whose lists can be altered independently. toString renders everything for
 * logging, and getMessageTypesString turns the type list into enum names.
 */
package oracle.sysman.emSDK.logmgmt;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.core.model.logmgmt.common.LogMgmtModelUtils;

public class SearchCriteria implements Cloneable
{

  /**
   * Time bounds held as long values; toString formats them through java.util.Date, which reads
   * them as milliseconds since the epoch. Both default to 0.
   */
  private long m_fromTime;

  private long m_toTime;

  private List<MessageType> m_messageTypes;

  private List<SearchElement> m_searchElements;

  /**
   * Search elements corresponding to the supplemental attributes of the meta data.
   */
  private List<SupplementalSearchElement> m_supplementalSearchElements;

  /**
   * Indicates if only those results which match all the search parameters should be returned.
   */
  private boolean m_matchAllSearchElements;

  /**
   * These defaults differ from the type defaults: searching selected fields starts true and the
   * mode starts as online-only, so a criteria built with either constructor searches online logs
   * unless setSearchMode changes it.
   */
  private boolean m_searchSelectedFields = true;

  private SearchMode m_searchMode = SearchMode.ONLINE_LOGS_SEARCH;

  private boolean m_partitionContext = false;

  public SearchCriteria()
  {
    super();
  }

  public SearchCriteria(
    long fromTime,
    long toTime,
    List<MessageType> msgTypes,
    List<SearchElement> searchElems,
    List<SupplementalSearchElement> supSearchElems)
  {
    super();
    setFromTime(fromTime);
    setToTime(toTime);
    // Lists go through the setters, so the constructor stores the caller's lists without copying
    // and accepts nulls.
    setMessageTypes(msgTypes);
    setSearchElements(searchElems);
    setSupplementalSearchElements(supSearchElems);
  }

  public void setFromTime(
    long fromTime)
  {
    m_fromTime = fromTime;
  }

  public long getFromTime()
  {
    return (m_fromTime);
  }

  public void setToTime(
    long toTime)
  {
    m_toTime = toTime;
  }

  public long getToTime()
  {
    return (m_toTime);
  }

  public void setMessageTypes(
    List<MessageType> messageTypes)
  {
    // Stores the caller's list itself, not a copy. Null is allowed, and getMessageTypesString and
    // toString treat it like an empty list.
    m_messageTypes = messageTypes;
  }

  public void setMatchAllSearchElements(
      boolean matchAllSearchElements)
    {
      this.m_matchAllSearchElements = matchAllSearchElements;
    }

  public boolean isMatchAllSearchElements()
  {
    return (m_matchAllSearchElements);
  }

  public void setSearchSelectedFields(
    boolean searchSelectedFields)
  {
    this.m_searchSelectedFields = searchSelectedFields;
  }

  public boolean isSearchSelectedFields()
  {
    return (m_searchSelectedFields);
  }

  public List<MessageType> getMessageTypes()
  {
    return (m_messageTypes);
  }

  public String[] getMessageTypesString()
  {
    // Null and empty lists both give null rather than an empty array. Otherwise each type's enum
    // name is returned in list order, so [ERROR, TRACE] gives {"ERROR", "TRACE"}.
    if ((m_messageTypes == null) || (m_messageTypes.size() == 0))
    {
      return null;
    }
    String[] msgTypes = new String[m_messageTypes.size()];

    for (int i = 0; i < m_messageTypes.size(); i++)
    {
      msgTypes[i] = m_messageTypes.get(i).toString();
    }

    return (msgTypes);

  }

  public void setSearchElements(
    List<SearchElement> searchElements)
  {
    m_searchElements = searchElements;
  }

  public List<SearchElement> getSearchElements()
  {
    return (m_searchElements);
  }

  /**
   * @return the supplementalSearchElements
   */
  public List<SupplementalSearchElement> getSupplementalSearchElements()
  {
    return m_supplementalSearchElements;
  }

  /**
   * @param supplementalSearchElements
   *          the supplementalSearchElements to set
   */
  public void setSupplementalSearchElements(
    List<SupplementalSearchElement> supplementalSearchElements)
  {
    this.m_supplementalSearchElements = supplementalSearchElements;
  }

  @Override
  public String toString()
  {
    Date date = new Date(0);
    // Builds a new formatter on each call, in the JVM's default time zone, and the Z pattern
    // appends the zone offset such as +0000. One Date is reused for both times through setTime.
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
    StringBuffer result = new StringBuffer();

    date.setTime(m_fromTime);
    result.append("From Time: " + dateFormat.format(date) + ", ");
    date.setTime(m_toTime);
    result.append("To Time: " + dateFormat.format(date));
    result.append(", Search Mode: " + m_searchMode.name());
    if ((m_messageTypes != null) && (m_messageTypes.size() > 0))
    {
      result.append(", Selected Message Types [");
      for (MessageType messageType : m_messageTypes)
      {
        result.append(messageType.toString() + ":");
      }
      result.append("]");
    }
    result.append("Search in Selected Fileds: " + m_searchSelectedFields);
    result.append("Match All Search Elements: " + m_matchAllSearchElements);
    if ((m_searchElements != null) && (m_searchElements.size() > 0))
    {
      result.append(", Selected Search Elements ");
      for (SearchElement searchElement : m_searchElements)
      {
        result.append("[" + searchElement.toString() + "]");
      }
    }
    if ((m_supplementalSearchElements != null) && (m_supplementalSearchElements.size() > 0))
    {
      result.append(", Selected Supplemental Search Elements ");
      for (SupplementalSearchElement supplementalSE : m_supplementalSearchElements)
      {
        result.append("[" + supplementalSE.toString() + "]");
      }
    }

    return (result.toString());
  }

  @Override
  public SearchCriteria clone()
  {
    try
    {
      // super.clone copies the times, flags and mode but shares the three list references, so the
      // steps below give the copy its own ArrayList for each non-null list. The list elements are
      // still shared, so changing a SearchElement through its setters affects both criteria.
      SearchCriteria newCriteria = (SearchCriteria) super.clone();

      List<MessageType> messageTypes = new ArrayList<MessageType>();
      // A list that is null in the original stays null in the clone.
      if (m_messageTypes != null)
      {
        messageTypes.addAll(m_messageTypes);
        newCriteria.setMessageTypes(messageTypes);
      }
      
      newCriteria.setSearchMode(m_searchMode);

      List<SearchElement> searchElements = new ArrayList<SearchElement>();
      if (m_searchElements != null)
      {
        searchElements.addAll(m_searchElements);
        newCriteria.setSearchElements(searchElements);
      }

      List<SupplementalSearchElement> supplmentalSearchElements = new ArrayList<SupplementalSearchElement>();
      if (m_supplementalSearchElements != null)
      {
        supplmentalSearchElements.addAll(m_supplementalSearchElements);
        newCriteria.setSupplementalSearchElements(supplmentalSearchElements);
      }

      return (newCriteria);
    }
    catch (CloneNotSupportedException e)
    {
      // This should never happen.
      throw new RuntimeException("unexpected cloning exception", e);
    }

  }

  public void addAllMessageTypes()
  {
    // Replaces the current list with the one LogMgmtModelUtils.getAllMessageTypes returns, storing
    // that reference without copying.
    setMessageTypes(LogMgmtModelUtils.getAllMessageTypes());
  }

  public void setSearchMode(
    SearchMode searchMode)
  {
    this.m_searchMode = searchMode;
  }

  public SearchMode getSearchMode()
  {
    return (m_searchMode);
  }

  /**
   * @param partitionContext the partitionContext to set
   */
  public void setPartitionContext (boolean partitionContext)
  {
    this.m_partitionContext = partitionContext;
  }

  /**
   * @return the partitionContext
   */
  public boolean isPartitionContext ()
  {
    return m_partitionContext;
  }
}
