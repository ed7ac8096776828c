/*
 * Checks that EarCtrlCachesViewBean with no cache row selected offers an ok-only dialog, and that
 * confirming it neither initializes a cache nor shows a message. JMockit makes
 * AdfUtil.resolveVariable return a model subclass that logs initializeCache, and makes
 * showMessageDialog log its summary. One calls list therefore captures both kinds of effect.
 * MessageUtils returns the key itself, so any message that appears is logged as its key.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.ear;

import static org.testng.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIOutput;

import mockit.Mock;
import mockit.MockUp;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.deployment.ear.EarCtrlCachesModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.testng.annotations.Test;

public class EarCtrlCachesViewBeanTest
{
  /** No row selected: the ok-only dialog explains nothing happens, so closing it runs nothing. */
  @Test
  public void testOkWithNoSelectionInitializesNothing() throws Exception
  {
    final List<String> calls = new ArrayList<String>();
    final EarCtrlCachesModelBean model = new EarCtrlCachesModelBean()
    {
      @Override
      public void initializeCache()
      {
        calls.add("initializeCache");
      }
    };
    new MockUp<AdfUtil>()
    {
      @Mock
      Object resolveVariable(String variable)
      {
        return model;
      }

      @Mock
      void showMessageDialog(AdfUtil.MESSAGE_TYPE type, String summary, String detail, boolean inline,
                             String inlineParentId)
      {
        calls.add(summary);
      }
    };
    new MockUp<MessageUtils>()
    {
      @Mock
      String getLocalizedMessage(String baseName, String key)
      {
        return key;
      }
    };
    EarCtrlCachesViewBean view = new EarCtrlCachesViewBean();
    // The "ok" type shows the bean took the no-selection path before the dialog is confirmed.
    assertEquals(view.getDialogType(), "ok");

    view.goActionConfirmed(new DialogEvent(new UIOutput(), DialogEvent.Outcome.ok));

    // An empty list means no cache was initialized and no dialog was shown.
    assertEquals(calls, List.of());
  }
}
