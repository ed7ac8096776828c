package oracle.sysman.emai.model.sca.share.composite.infra;

import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.composite.CompositeLifeCycleModel;
import oracle.sysman.emai.model.sca.share.composite.CompositeWarning;

/**
 * Application hooks that DeployedComposites relies on; _model is cast to this type.
 */
public interface IAppDeployedComposites extends IAppModel
{
  public CompositeLifeCycleModel getLifeCycleModel();
  //Maps an error/exception to a warning object that the UI can display.
  public CompositeWarning getCompositeWarning(Exception ex);
  //Invoked when the locator could not be obtained, so the application can handle the error.
  public void handleLocatorError(Exception ex);
  //Whether the deployed composites should prefetch all the composites
  public boolean preFetchComposites();
}
