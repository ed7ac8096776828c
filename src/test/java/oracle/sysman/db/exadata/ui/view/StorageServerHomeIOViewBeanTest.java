package oracle.sysman.db.exadata.ui.view;

import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;

import mockit.Expectations;
import mockit.Mocked;
import mockit.Verifications;

import oracle.sysman.db.exadata.model.view.StorageServerHomeIO;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.testng.annotations.Test;

/**
 * The request size chosen on a storage server's I/O region reaches the page's model. The page's
 * component and the page flow scope that holds the model come from the framework's runtime, which
 * is not run here.
 */
public class StorageServerHomeIOViewBeanTest
{
  @Mocked
  AdfUtil scopes;

  @Mocked
  UIComponent choice;

  @Mocked
  StorageServerHomeIO model;

  @Test
  public void firstRequestSizeChoiceReachesTheModel()
  {
    new Expectations()
    {{
      AdfUtil.evaluateExpression("#{pageFlowScope.xa_exadata_home_io_model}", StorageServerHomeIO.class); result = model;
    }};

    new StorageServerHomeIOViewBean().requestSizeOptionChange(new ValueChangeEvent(choice, null, "LARGE"));

    new Verifications()
    {{
      model.setIORequestSize("LARGE");
    }};
  }
}
