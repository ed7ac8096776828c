/*
 * Checks that confirming the resume dialog of EJBCompCtrlTblViewBean resumes the selected
 * message-driven beans and reports success. The model subclass logs "suspend" or "resume",
 * showMessageDialog is mocked to log each dialog summary, and MessageUtils echoes keys. One list
 * therefore records the model call and the message in the order they happened. The view's request
 * hook is overridden to do nothing, because no servlet request exists outside a page.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.ejb;

import static org.testng.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.faces.component.UIOutput;

import mockit.Mock;
import mockit.MockUp;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.EJBControlTableBean;
import oracle.sysman.as.wlsc.model.deployment.ejb.EJBCompCtrlTblModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.testng.annotations.Test;

public class EJBCompCtrlTblViewBeanTest
{
  /** Resume confirmed for a selected message-driven bean: the beans are resumed, not suspended. */
  @Test
  public void testResumeConfirmedResumesBeans()
  {
    final List<String> calls = new ArrayList<String>();
    final EJBCompCtrlTblModelBean model = new EJBCompCtrlTblModelBean()
    {
      @Override
      public void suspendMDB()
      {
        calls.add("suspend");
      }

      @Override
      public void resumeMDB()
      {
        calls.add("resume");
      }
    };
    // One selected row gives the resume action a bean to work on.
    model.setCurrentSelectedRows(Collections.<ConsoleValueObject>singletonList(new EJBControlTableBean()));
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

    EJBCompCtrlTblViewBean view = new EJBCompCtrlTblViewBean()
    {
      @Override
      protected void _setCurrentTableViewBeanToRequest()
      {
        // no servlet request outside a page
      }
    };

    // Outcome yes stands for the user confirming the dialog.
    view.resumeMDB(new DialogEvent(new UIOutput(), DialogEvent.Outcome.yes));

    // The resume call must come before its success message, and "suspend" must not appear at all.
    assertEquals(calls, List.of("resume", "ejb.resume.success"));
  }
}
