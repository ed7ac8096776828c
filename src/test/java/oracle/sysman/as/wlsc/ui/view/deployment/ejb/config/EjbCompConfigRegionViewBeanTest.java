/*
 * Checks the first entry of the singleton bean load algorithm list of EjbCompConfigRegionViewBean.
 * MessageUtils is mocked to return "Round Robin" for any key, so the label comes from the message
 * lookup while the value stays "round-robin".
 */
package oracle.sysman.as.wlsc.ui.view.deployment.ejb.config;

import static org.testng.Assert.assertEquals;

import javax.faces.model.SelectItem;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.as.wlsc.model.utils.MessageUtils;

import org.testng.annotations.Test;

public class EjbCompConfigRegionViewBeanTest
{
  /** A load algorithm choice submits the algorithm name and shows the localized text. */
  @Test
  public void testLoadAlgorithmChoiceSubmitsAlgorithmName()
  {
    new MockUp<MessageUtils>()
    {
      @Mock
      String getLocalizedMessage(String baseName, String key)
      {
        return "Round Robin";
      }
    };

    SelectItem first = new EjbCompConfigRegionViewBean().getSingletonBeanLoadAlgorithmList().get(0);

    assertEquals(first.getValue(), "round-robin");
    assertEquals(first.getLabel(), "Round Robin");
  }
}
