/*
 * Checks that suggestedItems takes typed text literally: with parentheses and a dot in orcl (11.,
 * only the item labelled orcl (11.2) is suggested, returned by its value a.
 */
package oracle.sysman.core.swb.uimodel.collection;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.swb.BaseLovItem;

import org.testng.annotations.Test;

public class InputParameterTest
{
  @Test
  public void suggestionsMatchTypedTextWithParenthesesAndDotsLiterally()
  {
    InputParameter param = new InputParameter();
    param.setLovValues(Arrays.asList(new BaseLovItem("orcl (11.2)", "a", null),
                                     new BaseLovItem("orcl 12c", "b", null),
                                     new BaseLovItem("orcl (1102)", "c", null)));

    List<SelectItem> items = param.suggestedItems("orcl (11.");

    assertEquals(items.size(), 1);
    assertEquals(items.get(0).getValue(), "a");
  }
}
