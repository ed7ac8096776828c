/*
 * Wraps one nullable Boolean as the JSON body {"enableDiagnostics": ...}; because of NON_NULL, an
 * unset or null flag serializes to an empty object {}.
 */
package oracle.sysman.core.blackoutapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder("enableDiagnostics")
public class EnableDiagnosticsPayload
{
  private Boolean enableDiagnostics;
  public EnableDiagnosticsPayload() { }
  public void setEnableDiagnostics(Boolean enableDiagnostics)
  {
    this.enableDiagnostics = enableDiagnostics;
  }
  public Boolean getEnableDiagnostics()
  {
    return this.enableDiagnostics;
  }
}
