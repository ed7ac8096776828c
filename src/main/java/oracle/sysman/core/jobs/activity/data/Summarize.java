/*
 * Base for the summarize request bodies, holding the list of keys that counts are grouped by. The
 * list stays null when the JSON omits it.
 */
package oracle.sysman.core.jobs.activity.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Summarize {

  @JsonProperty("summarizeBy")
  private List<String> summarizeBy = null;

  public void setSummarizeBy(List<String> summarizeBy) {
    this.summarizeBy = summarizeBy;
  }

  public List<String> getSummarizeBy() {
    return summarizeBy;
  }

}
