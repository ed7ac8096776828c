package oracle.sysman.emas.view.postInstallConfig.core;

import static org.testng.Assert.fail;

import javax.faces.component.UIInput;
import javax.faces.validator.ValidatorException;

import org.testng.annotations.Test;

/**
 * The create weblogic server page's port field: a port from 1 to 65535 passes, and one outside
 * that range is refused on the form.
 */
public class CreateWeblogicServerViewBeanTest
{
  @Test
  public void aPortOutsideOneTo65535IsRefused()
  {
    CreateWeblogicServerViewBean bean = new CreateWeblogicServerViewBean();
    UIInput field = new UIInput();
    field.getAttributes().put("label", "Listen Port");
    bean.validatePortNumber(null, field, "7001");

    for (String port : new String[] { "0", "99999" })
    {
      try
      {
        bean.validatePortNumber(null, field, port);
        fail("accepted " + port);
      }
      catch (ValidatorException e)
      {
      }
    }
  }
}
