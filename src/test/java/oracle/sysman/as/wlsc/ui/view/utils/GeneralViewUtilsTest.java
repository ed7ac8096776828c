package oracle.sysman.as.wlsc.ui.view.utils;

import static org.testng.Assert.assertSame;

import javax.faces.component.UIComponent;
import javax.faces.component.UIOutput;
import javax.faces.component.UIPanel;

import org.testng.annotations.Test;

public class GeneralViewUtilsTest
{
  /** An earlier sibling whose id is a part of the searched id is not the component looked for. */
  @Test
  public void testFindComponentMatchesWholeId()
  {
    UIPanel root = new UIPanel();
    root.setId("pt");
    UIComponent tb = new UIOutput();
    tb.setId("tb");
    UIComponent tb1 = new UIOutput();
    tb1.setId("tb1");
    root.getChildren().add(tb);
    root.getChildren().add(tb1);

    assertSame(GeneralViewUtils.findComponent(root, "tb1"), tb1);
  }
}
