/*
 * Checks how removeContextImpliedLabels rewrites a chart series' labels from its series id.
 * labels() builds a new map for each call because the method changes the map in place.
 */
package oracle.sysman.db.exadata.model.view;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;

import java.util.HashMap;
import java.util.Map;

import org.testng.annotations.Test;

/**
 * The cell performance chart's series labels: the column label comes from the series id, the most
 * specific rule first, and the labels that the page's context implies go.
 */
public class CellPerfSeriesLabelFormatterTest
{
  private static Map<String, String> labels()
  {
    Map<String, String> labels = new HashMap<String, String>();
    labels.put("column", "fc_io_rq_w_overwrite_sec");
    labels.put("metric", "FlashCache");
    labels.put("key", "FC1");
    labels.put("target", "cell01.example.com");
    return labels;
  }

  @Test
  public void specificFlashCacheRuleWinsAndContextLabelsGo()
  {
    Map<String, String> labels = labels();
    // The id ends in _write_, yet the overwrite rule gives "Overwrite". The target loses
    // everything after its first dot, and key and metric are removed.
    new CellPerfSeriesLabelFormatter().removeContextImpliedLabels("fc_io_rq_w_overwrite_sec_write_", labels);
    assertEquals(labels.get("column"), "Overwrite");
    assertEquals(labels.get("target"), "cell01");
    assertFalse(labels.containsKey("key"));
    assertFalse(labels.containsKey("metric"));
  }

  @Test
  public void maximumAndExcludedReadIds()
  {
    Map<String, String> labels = labels();
    new CellPerfSeriesLabelFormatter().removeContextImpliedLabels("cd_io_load_max", labels);
    // An id ending in _max gives a Maximum label.
    assertEquals(labels.get("column"), "Maximum IO Load");

    labels = labels();
    // This id also ends in _write_, but the expected label is "Read".
    new CellPerfSeriesLabelFormatter().removeContextImpliedLabels("fc_io_by_r_dw_per_sec_write_", labels);
    assertEquals(labels.get("column"), "Read");
  }
}
