/*
 * Replaces the "key" label of flash cache usage series with a localized message chosen by what the
 * series id contains, then lets the default formatter build the label.
 */
package oracle.sysman.db.exadata.model.admin;

import java.util.Map;

import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.model.corrChart.DefaultMetricSeriesLabelFormatter;

public class FcDbUsageLabelFormatter extends DefaultMetricSeriesLabelFormatter 
{
  /**
   * When true, a series id that matches none of the known parts is labelled USAGE.
   */
  boolean isSpecificDb = false;
  public FcDbUsageLabelFormatter()
  {
  }
  public FcDbUsageLabelFormatter(boolean isSpecificDb)
  {
    this.isSpecificDb = isSpecificDb;
    
  }
  
  protected String formatSeries(String seriesId, Map<String, String> labels)
  {
    return super.formatSeries(seriesId, formatMetricColumn(seriesId,labels));
   
  }
  
  /**
   * Changes the labels map in place and returns it; the map is left alone when it has no "key"
   * entry.
   */
  private Map<String, String> formatMetricColumn(String seriesId, Map<String, String> labels)
  {
    if(labels.get("key") != null)
    {
      String key = "";
      // The first match wins; e.g. an id containing both min_alloc and TOTAL gets MIN_ALLOC.
      if(seriesId.contains("fc_capacity"))
      {
        key = "FC_CAPACITY";
      }
      else if(seriesId.contains("min_alloc"))
      {
        key = "MIN_ALLOC";
      }
      else if(seriesId.contains("max_alloc"))
      {
        key = "MAX_ALLOC";
      }
      else if(seriesId.contains("fixed_alloc"))
      {
        key = "FIXED_ALLOC";
      }
      else if(seriesId.contains("TOTAL"))
      {
        key = "TOTAL_USAGE";
      }
      else if(isSpecificDb)
      {
        key = "USAGE";
      }
      // An empty key means no match and no specific database, so the original label is kept.
      if(!key.equals(""))
        labels.put("key", XaModelUtil.getModelMsg(key));
    }
    return labels;
   
  }

  /**
   * Only delegates to the default behaviour.
   */
  protected void removeContextImpliedLabels(String seriesId, Map<String, String> labels)
  {
    super.removeContextImpliedLabels(seriesId, labels);
  }

}
