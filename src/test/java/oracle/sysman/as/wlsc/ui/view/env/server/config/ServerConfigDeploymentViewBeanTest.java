/*
 * Checks that ServerConfigDeploymentViewBean.getStagingModes gives each choice the server's
 * staging value rather than its label. The MessageUtils mock turns a key into the uppercase text
 * after its last dot, so labels differ from the lowercase values checked.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import static org.testng.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.as.wlsc.model.utils.MessageUtils;

import org.testng.annotations.Test;

public class ServerConfigDeploymentViewBeanTest
{
  /** Each staging mode choice submits the server's own value, not its shown label. */
  @Test
  public void testStagingModesSubmitServerValues()
  {
    new MockUp<MessageUtils>()
    {
      @Mock
      String getLocalizedMessage(String baseName, String key)
      {
        return key.substring(key.lastIndexOf('.') + 1).toUpperCase();
      }
    };

    List<Object> values = new ArrayList<Object>();
    for (SelectItem item : new ServerConfigDeploymentViewBean().getStagingModes())
    {
      values.add(item.getValue());
    }

    // A label showing up as a value would appear here as an uppercase word.
    assertEquals(values, List.of("external_stage", "nostage", "stage"));
  }
}
