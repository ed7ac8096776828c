/*
 * Sorts three applies-to choices, one without a display name, by their natural order. It checks
 * only that the two named ones end up in ascending order.
 */
package oracle.sysman.emas.model.policymgr.policyset.gc;

import static org.testng.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.testng.annotations.Test;

/**
 * The order of the applies-to choices that the policy set pages list.
 */
public class GCAppliesToExpressionElementInfoTest
{
  @Test
  public void sortsAppliesToChoicesWhenOneHasNoDisplayName()
  {
    List<GCAppliesToExpressionElementInfo> lChoices = new ArrayList<GCAppliesToExpressionElementInfo>();
    // Added first so that the null display name takes part in the comparisons; its final position
    // is not checked.
    lChoices.add(choice(null));
    lChoices.add(choice("Web Service Endpoint"));
    lChoices.add(choice("SOA Component"));

    Collections.sort(lChoices);

    assertTrue(indexOf(lChoices, "SOA Component") < indexOf(lChoices, "Web Service Endpoint"));
  }

  private static GCAppliesToExpressionElementInfo choice(String pDisplayName)
  {
    GCAppliesToExpressionElementInfo lChoice = new GCAppliesToExpressionElementInfo();
    lChoice.setDisplayName(pDisplayName);
    return lChoice;
  }

  private static int indexOf(List<GCAppliesToExpressionElementInfo> pChoices, String pDisplayName)
  {
    for (int i = 0; i < pChoices.size(); i++)
    {
      // Calling equals on the searched name skips entries whose display name is null.
      if (pDisplayName.equals(pChoices.get(i).getDisplayName()))
        return i;
    }
    return -1;
  }
}
