/*
 * Builds resource providers that hold given placement constraints and runs
 * MwcPoolRscProviderHandler's placement constraint validation on them. The helpers turn each run
 * into the list of messages from the CfwValidationException it throws, or null when validation
 * passes.
 */
package oracle.sysman.emas.mwc.common.model.handler;

import java.util.Arrays;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.PlacementConstraint;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderOperation;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The middleware pool's placement constraints: a pool takes between 1 and 1000 instances, and
 * every bad value is reported at once; other constraints pass as they are.
 */
public class MwcPoolRscProviderHandlerTest
{
  /**
   * Wraps a name and a raw text value; the value stays a string, so parsing it is part of what the
   * handler is tested on.
   */
  private static PlacementConstraint constraint(String name, String value)
  {
    return new PlacementConstraint(new ValueHolder<String>(new ValueDescriptor<String>(name, name, false, false, null), value));
  }

  private static List<LocalizableString> refusals(PlacementConstraint... constraints)
  {
    ResourceProvider pool = new ResourceProvider();
    pool.setPlacementCnsts(Arrays.asList(constraints));
    try
    {
      // Reaching the return means that every constraint passed.
      new MwcPoolRscProviderHandler().validatePlacementConstraints(new ResourceProviderOperation(pool, null));
      return null;
    }
    catch (CfwValidationException e)
    {
      // The exception's localized messages, one for each bad value as the test expects.
      return e.getLocalizedMsgs();
    }
  }

  @Test
  public void maxInstancesMustBeWithinOneAndAThousand()
  {
    // Both limits pass, the name matches whatever its case, and a constraint of another name
    // passes even with 0.
    Assert.assertNull(refusals(constraint("MAX_INSTANCES", "1"), constraint("max_instances", "1000"),
                               constraint("OTHER", "0")));
    // 0 and 1001 fall outside the range, many is no number, and 7 is within it. That gives three
    // refusals from one call, so validation goes on past the first bad value.
    List<LocalizableString> refused =
      refusals(constraint("MAX_INSTANCES", "0"), constraint("MAX_INSTANCES", "1001"),
               constraint("MAX_INSTANCES", "many"), constraint("MAX_INSTANCES", "7"));
    Assert.assertEquals(refused.size(), 3);
    // Only the first message's resource id is checked.
    Assert.assertEquals(refused.get(0).getResourceId(), "INVALID_MAX_INST_CONSTRAINT_VALUE");
  }
}
