/*
 * Carries one nullable enableRBK flag as a JSON body; NON_NULL omits it when null, so an untouched
 * instance serializes as {}.
 */
package oracle.sysman.core.blackoutapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder("enableRBK")
public class EnableRetroactiveBlackoutPayload
{
  private Boolean enableRBK;
  public EnableRetroactiveBlackoutPayload() { }
  public void setEnableRBK(Boolean enableRBK)
  {
    this.enableRBK = enableRBK;
  }
  public Boolean getEnableRBK()
  {
    return this.enableRBK;
  }
}
