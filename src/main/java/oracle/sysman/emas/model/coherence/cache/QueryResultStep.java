/*
 * Holds one step of a cache query result, kept as strings for display: timing, filter, efficiency,
 * extractor and index details. A step can own nested steps of the same type in indexRecs, giving a
 * parent/child tree. The childRecord flag marks nested entries so the renderer can tell them
 * apart.
 */
package oracle.sysman.emas.model.coherence.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * Data class for querying the cache
 * 
 */
public class QueryResultStep
{
  private String duration;
  private String filterDescription;
  private String effiency;
  /**
   * Nested index steps. It stays null until addIndexRecord is first called, and entries keep the
   * order in which they were added.
   */
  private List<QueryResultStep> indexRecs;
  private String extractorDescription;
  private String indexDescription;
  private String indexOrdered;
  private boolean childRecord = false;
  public void addIndexRecord(QueryResultStep index)
  {
    // Created lazily, so steps without index records never allocate a list.
    if (indexRecs == null)
    {
      indexRecs = new ArrayList<QueryResultStep>();
    }
    indexRecs.add(index);
  }

  public void setDuration(String duration)
  {
    this.duration = duration;
  }

  public String getDuration()
  {
    return duration;
  }

  public void setFilterDescription(String filterDescription)
  {
    this.filterDescription = filterDescription;
  }

  public String getFilterDescription()
  {
    return filterDescription;
  }

  public void setEffiency(String effiency)
  {
    this.effiency = effiency;
  }

  public String getEffiency()
  {
    return effiency;
  }

  public List<QueryResultStep> getIndexRecs()
  {
    // Returns null for a step with no added records. Otherwise it returns the live list, so
    // changes a caller makes affect this step.
    return indexRecs;
  }

  public void setExtractorDescription(String extractorDescription)
  {
    this.extractorDescription = extractorDescription;
  }

  public String getExtractorDescription()
  {
    return extractorDescription;
  }

  public void setIndexDescription(String indexDescription)
  {
    this.indexDescription = indexDescription;
  }

  public String getIndexDescription()
  {
    return indexDescription;
  }

  public void setIndexOrdered(String indexOrdered)
  {
    this.indexOrdered = indexOrdered;
  }

  public String getIndexOrdered()
  {
    return indexOrdered;
  }

  /**
   * Special flag to denote the record is a child record. Used for rendering.
   * 
   */
  public void setChildRecord(boolean childRecord)
  {
    this.childRecord = childRecord;
  }

  /**
   * Special flag to denote the record is a child record. Used for rendering.
   * 
   */
  public boolean isChildRecord()
  {
    return childRecord;
  }
}
