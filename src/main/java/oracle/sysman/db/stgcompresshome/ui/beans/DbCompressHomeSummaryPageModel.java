/*
 * Builds a compression summary for a page. initializeData walks the chart rows of the attached
 * summary model and sorts each row's space and segment count into compressed or uncompressed
 * totals, by object type and compression type. It then writes the totals and percentages back into
 * that same model. The getters read those model values and turn them into display strings, bar
 * widths on a 100-unit chart, fixed CSS colour declarations and tooltip text built from message
 * keys. setModel must come before initializeData and before any width getter.
 */
package oracle.sysman.db.stgcompresshome.ui.beans;

import java.util.List;

import oracle.sysman.db.stgcompresshome.model.DbCompressHomeChartsModel;
import oracle.sysman.db.stgcompresshome.model.DbCompressHomeSummaryModel;
import oracle.sysman.db.stgcompresshome.ui.util.DbCompressionHomeUiUtil;
import oracle.sysman.emSDK.model.EMObject;

public class DbCompressHomeSummaryPageModel extends EMObject
{

  /**
   * Shared between the steps: initializeData writes its results into this object, and every value
   * getter reads them back from it.
   */
  private DbCompressHomeSummaryModel m_model;
  private String                     title;
  /**
   * Returned verbatim as inline CSS declarations, so each must stay a complete "property:value;"
   * string.
   */
  private static final String        UNCOMPRESSED_SPACE_RGB     = "background-color:#00DED1;";
  private static final String        COMPRESSED_SPACE_RGB       = "background-color:#0000FF;";
  private static final String        COMPRESSED_PCT_RGB         = "background-color:#00FF00;";
  /**
   * Full width of a bar. Each width getter scales a part against its total onto this range.
   */
  private static final int           TOTAL_CHART_PIXEL          = 100;

  public DbCompressHomeSummaryPageModel()
  {
  }
  
  public void setModel(DbCompressHomeSummaryModel model)
  {
    m_model = model;
  }

  public DbCompressHomeSummaryModel getModel()
  {
    return m_model;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public String getTitle()
  {
    return title;
  }
  
  /**
   * Like the other plain value getters, returns null rather than failing when no model has been
   * set.
   */
  public String getSpaceUsageTotal()
  {
    if (null != m_model)
    {
      return DbCompressionHomeUiUtil.formatDoubleValue(m_model.getSpaceUsageTotal());
    }
    else
    {
      return null;
    }
  }

  public String getSpaceUsageCompressedPercent()
  {
    if (null != m_model)
    {
      return DbCompressionHomeUiUtil.formatDoubleValue(m_model.getSpaceUsageCompressedPercent());
    }
    else
    {
      return null;
    }
  }

  public String getSpaceUsageCompressed()
  {
    if (null != m_model)
    {
      return DbCompressionHomeUiUtil.formatDoubleValue(m_model.getSpaceUsageCompressed());
    }
    else
    {
      return null;
    }
  }

  public String getSpaceUsageUncompressed()
  {
    if (null != m_model)
    {
      return DbCompressionHomeUiUtil.formatDoubleValue(m_model.getSpaceUsageUncompressed());
    }
    else
    {
      return null;
    }
  }

  /**
   * Unlike the plain value getters, this reads m_model with no null check, so a model must be set
   * first. It hands getFraction 100 times the compressed space together with the total space, then
   * formats the result as a display string.
   */
  public String getSpaceUsageCompressedPixel()
  {
    double compressedSpaceWidthPX = DbCompressionHomeUiUtil.getFraction(TOTAL_CHART_PIXEL*(m_model.getSpaceUsageCompressed()),m_model.getSpaceUsageTotal());
    return DbCompressionHomeUiUtil.formatDoubleValue(compressedSpaceWidthPX);
  }

  /**
   * Uses the same total as the compressed width. The two bars are measured against one base.
   */
  public String getSpaceUsageUncompressedPixel()
  {
    double uncompressedSpaceWidthPX = DbCompressionHomeUiUtil.getFraction(TOTAL_CHART_PIXEL*(m_model.getSpaceUsageUncompressed()),m_model.getSpaceUsageTotal());
    return DbCompressionHomeUiUtil.formatDoubleValue(uncompressedSpaceWidthPX);
  }

  /**
   * Segment counts are longs, so they go through formatLongToString instead of the double
   * formatter used for sizes and percentages.
   */
  public String getSegmentCountTotal()
  {
    if (null != m_model)
    {
      return DbCompressionHomeUiUtil.formatLongToString(m_model.getSegmentCountTotal());
    }
    else
    {
      return null;
    }
  }

  public String getSegmentCountCompressedPercent()
  {
    if (null != m_model)
    {
      return DbCompressionHomeUiUtil.formatDoubleValue(m_model.getSegmentCountCompressedPercent());
    }
    else
    {
      return null;
    }
  }

  public String getSegmentCountCompressed()
  {
    if (null != m_model)
    {
      return DbCompressionHomeUiUtil.formatLongToString(m_model.getSegmentCountCompressed());
    }
    else
    {
      return null;
    }
  }

  public String getSegmentCountUncompressed()
  {
    if (null != m_model)
    {
      return DbCompressionHomeUiUtil.formatLongToString(m_model.getSegmentCountUncompressed());
    }
    else
    {
      return null;
    }
  }

  /**
   * Same scaling as the space widths, applied to segment counts. The long count is widened to
   * double when it is multiplied by the int constant.
   */
  public String getSegmentCountCompressedPixel()
  {
    double compressedSegmentCountWidthPX = DbCompressionHomeUiUtil.getFraction(TOTAL_CHART_PIXEL*(m_model.getSegmentCountCompressed()),m_model.getSegmentCountTotal());
    return DbCompressionHomeUiUtil.formatDoubleValue(compressedSegmentCountWidthPX);
  }

  public String getSegmentCountUncompressedPixel()
  {
    double uncompressedSegmentCountWidthPX = DbCompressionHomeUiUtil.getFraction(TOTAL_CHART_PIXEL*(m_model.getSegmentCountUncompressed()),m_model.getSegmentCountTotal());
    return DbCompressionHomeUiUtil.formatDoubleValue(uncompressedSegmentCountWidthPX);
  }

  public String getCompressedSizeColor()
  {
    return COMPRESSED_SPACE_RGB;
  }

  public String getCompressedPctColor()
  {
    return COMPRESSED_PCT_RGB;
  }

  public String getUncompressedSizeColor()
  {
    return UNCOMPRESSED_SPACE_RGB;
  }

  /**
   * Combines a message key with the formatted value. When no model is set, the value passed is
   * null.
   */
  public String getSpaceUsageCompressedDesc()
  {
    return DbCompressionHomeUiUtil.formatDescTip("SPACE_USAGE_COMPRESSED_GB", getSpaceUsageCompressed());
  }

  public String getSpaceUsageUncompressedDesc()
  {
    return DbCompressionHomeUiUtil.formatDescTip("SPACE_USAGE_UNCOMPRESSED_GB", getSpaceUsageUncompressed());
  }

  public String getSpaceUsageCompressedPercentDesc()
  {
    return DbCompressionHomeUiUtil.formatDescTip("SPACE_USAGE_COMPRESSED_PERCENTAGE", getSpaceUsageCompressedPercent());
  }

  public String getSegmentCountCompressedDesc()
  {
    return DbCompressionHomeUiUtil.formatDescTip("SEGMENT_COUNT_COMPRESSED", getSegmentCountCompressed());
  }

  public String getSegmentCountUncompressedDesc()
  {
    return DbCompressionHomeUiUtil.formatDescTip("SEGMENT_COUNT_UNCOMPRESSED", getSegmentCountUncompressed());
  }

  public String getSegmentCountCompressedPercentDesc()
  {
    return DbCompressionHomeUiUtil.formatDescTip("SEGMENT_COUNT_COMPRESSED_PERCENTAGE", getSegmentCountCompressedPercent());
  }

  /**
   * Recomputes every summary figure from the model's chart rows and stores the results back into
   * the same model, so getModel() must already return a model. Any exception, including a missing
   * model, ends the method without a message.
   */
  @Override
  public void initializeData()
  {
    super.initializeData();
    try
    {
      setTitle(DbCompressionHomeUiUtil.getMessage("COMPRESSION_HOME_TITLE"));
      
      // Accumulators start at zero. A row that is never classified leaves no trace in the totals
      // or the percentages.
      double spaceUsageTotal = 0;
      double spaceUsageCompressedPercent = 0;
      double spaceUsageCompressed = 0;
      double spaceUsageUncompressed = 0;
      long segmentCountTotal = 0;
      double segmentCountCompressedPercent = 0;
      long segmentCountCompressed = 0;
      long segmentCountUncompressed = 0;

      List<DbCompressHomeChartsModel> compressDataModelList = getModel().getCompressDataList();

      for (DbCompressHomeChartsModel compressDataModel:compressDataModelList)
      {
        // space usage in GB
        double spaceUsage = compressDataModel.getSpaceUsage()/1024/1024/1024;
        long segmentCount = compressDataModel.getSegmentCount();
        String objType = compressDataModel.getObjType();
        String compType = compressDataModel.getCompType();

        // Rows are counted only when their object type is one of the four handled here. A row with
        // a null or other object type is dropped from every total.
        if(objType != null)
        {
          if(objType.equalsIgnoreCase("TABLE"))
          {
            // For tables, only a real, non-empty compression type counts as compressed. The text
            // "NULL" is compared case-sensitively, so "null" in lower case would count as
            // compressed.
            if(compType != null && !"NULL".equals(compType) && !"".equals(compType))
            {
              spaceUsageCompressed = spaceUsageCompressed + spaceUsage;
              segmentCountCompressed = segmentCountCompressed + segmentCount;
            }
            else
            {
              spaceUsageUncompressed = spaceUsageUncompressed + spaceUsage;
              segmentCountUncompressed = segmentCountUncompressed + segmentCount;
            }
          }
          else if(objType.equalsIgnoreCase("INDEX"))
          {
            // For indexes, a null compression type drops the row. "DISABLED", in any case, counts
            // as uncompressed, and any other value counts as compressed.
            if(compType != null)
            {
              if(compType.equalsIgnoreCase("DISABLED"))
              {
                spaceUsageUncompressed = spaceUsageUncompressed + spaceUsage;
                segmentCountUncompressed = segmentCountUncompressed + segmentCount;
              }
              else
              {
                spaceUsageCompressed = spaceUsageCompressed + spaceUsage;
                segmentCountCompressed = segmentCountCompressed + segmentCount;
              }
            }
          }
          else if(objType.equalsIgnoreCase("LOB"))
          {
            // For LOBs, "NO" in any case means uncompressed, any other non-null value means
            // compressed, and null drops the row.
            if(compType != null)
            {
              if(compType.equalsIgnoreCase("NO"))
              {
                spaceUsageUncompressed = spaceUsageUncompressed + spaceUsage;
                segmentCountUncompressed = segmentCountUncompressed + segmentCount;
              }
              else
              {
                spaceUsageCompressed = spaceUsageCompressed + spaceUsage;
                segmentCountCompressed = segmentCountCompressed + segmentCount;
              }
            }
          }
          else if(objType.equalsIgnoreCase("DBFS"))
          {
            // Follows the same rule as LOB rows: "NO" means uncompressed and null drops the row.
            if(compType != null)
            {
              if(compType.equalsIgnoreCase("NO"))
              {
                spaceUsageUncompressed = spaceUsageUncompressed + spaceUsage;
                segmentCountUncompressed = segmentCountUncompressed + segmentCount;
              }
              else
              {
                spaceUsageCompressed = spaceUsageCompressed + spaceUsage;
                segmentCountCompressed = segmentCountCompressed + segmentCount;
              }
            }
          }
        }
      }

      // The total is rebuilt from the two buckets, so the shares always add up to it. Example: 3
      // GB compressed plus 9 GB uncompressed gives 12 GB and a 25 percent compressed share.
      spaceUsageTotal = spaceUsageUncompressed+spaceUsageCompressed;
      // The guard keeps an empty or all-zero list from dividing by zero, and reports 0 percent
      // instead.
      spaceUsageCompressedPercent = spaceUsageTotal > 0 ? 100*spaceUsageCompressed/spaceUsageTotal : 0;
      segmentCountTotal = segmentCountUncompressed+segmentCountCompressed;
      // 100.0 forces floating-point division of the long counts. Example: 1 compressed segment of
      // 3 gives 33.33..., where integer division would give 33.
      segmentCountCompressedPercent = segmentCountTotal > 0 ? 100.0*segmentCountCompressed/segmentCountTotal : 0;

      // Writes every figure back only after the whole loop has finished. The getters then read
      // these values.
      m_model.setSpaceUsageTotal(spaceUsageTotal);
      m_model.setSpaceUsageCompressedPercent(spaceUsageCompressedPercent);
      m_model.setSpaceUsageCompressed(spaceUsageCompressed);
      m_model.setSpaceUsageUncompressed(spaceUsageUncompressed);
      m_model.setSegmentCountTotal(segmentCountTotal);
      m_model.setSegmentCountCompressedPercent(segmentCountCompressedPercent);
      m_model.setSegmentCountCompressed(segmentCountCompressed);
      m_model.setSegmentCountUncompressed(segmentCountUncompressed);
    }
    catch (Exception e)
    {
      // failures are ignored; the summary keeps its previous values
    }
  }
  
}
