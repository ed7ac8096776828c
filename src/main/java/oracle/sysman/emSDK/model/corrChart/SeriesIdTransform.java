package oracle.sysman.emSDK.model.corrChart;

import java.io.Serializable;

/**
 * It maps one series id string to another.
 */
public interface SeriesIdTransform extends Serializable
{
  /**
   * Transform a series ID.
   *
   * @param id the original series ID
   * @return transformed series ID
   */
  public String transformSeriesId(String id);
}
