/*
 * Request body for creating a retroactive blackout; it adds nothing to its base class except a
 * fixed JSON property order.
 */
package oracle.sysman.core.blackoutapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder(value={"reason", "timeToStart", "timeToEnd", "targets", "customTargetDowntime"})
public class CreateRBKPayload extends ApiRetroactiveBlackoutBase
{
  public CreateRBKPayload() {}
}
