/*
 * Base for engine-specific handlers that fetch deployed components for a single engine type. Each
 * handler owns a DepCompQueryModel and registers itself as that model's listener, so every search
 * first resets the handler's IDepCompModel through onQuery. The model must be injected with
 * setModel before use. Both listing methods stamp the subclass's engine type onto a filter, and
 * the count methods delegate to whichever model is passed in.
 */
package oracle.sysman.emai.view.sca.share.common.engine.component;

import java.util.List;

import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.model.sca.share.common.SCADataModel;
import oracle.sysman.emai.model.sca.share.common.engine.component.DepCompFilter;
import oracle.sysman.emai.model.sca.share.common.engine.component.IDepCompFilter;
import oracle.sysman.emai.model.sca.share.common.engine.component.IDepCompModel;
import oracle.sysman.emai.model.sca.share.common.engine.component.IDepComponent;

import org.apache.log4j.Logger;

/**
 * Base class for any view related handler which is involved in processing Deployed component.
 *
 * @see DepCompHandlerFactory
 * @see DepCompViewContext
 * @see DepCompController
 */
public abstract class DepCompHandler implements DepCompQueryModel.ProcessQueryListener
{

  private static final Logger _sLog = Logger.getLogger(DepCompHandler.class);

  /**
   * DeployedComponent Data Model.
   */
  private IDepCompModel _depCompModel = null;

  /**
   * Specialized query model
   *
   * @see DepCompQueryModel
   */
  private DepCompQueryModel _depCompQueryModel = null;


  public DepCompHandler()
  {
    // Registering in the constructor means every search on this query model reaches this handler's
    // onQuery with no separate wiring step.
    _depCompQueryModel = new DepCompQueryModel();
    _depCompQueryModel.setProcessQueryListener(this);
  }

  /**
   * Gets the query model.
   *
   * @return
   */
  public DepCompQueryModel getQueryModel()
  {
    return _depCompQueryModel;
  }

  /**
   * Method to get the requested components
   *
   * @return
   */
  public SCADataModel getDeployedComponents()
  {
    // Stays null if anything below throws, so callers get null instead of an exception when the
    // fetch fails.
    SCADataModel deployedComponents = null;
    try
    {
      IDepCompModel depCompModel = this.getModel();
      DepCompQueryModel depCompQueryModel = this.getQueryModel();

      // Filter built from the current search criteria; if none is returned, an empty filter is
      // used instead.
      IDepCompFilter depCompFilter = depCompQueryModel.getDepCompFilter();
      if (depCompFilter == null)
      {
        depCompFilter = new DepCompFilter();
      }
      // The engine type always comes from getEngineType and is applied last, so the search
      // criteria cannot change the engine being listed.
      depCompFilter.setEngineType(getEngineType());
      // The filter is set on the model first, because the model's getDeployedComponents takes no
      // filter argument.
      depCompModel.setComponentFilter(depCompFilter);

      deployedComponents = depCompModel.getDeployedComponents();
    }
    catch (Throwable e)
    {
      _sLog.error("Error while retrieving DeployedComponents ", e);
    }

    return deployedComponents;
  }

  /**
   * Engine served by each subclass; it restricts both listing methods.
   */
  public abstract ComponentType getEngineType();

  @Override
  public void onQuery()
  {
    // Called by the query model just before a search is processed. It resets the model given
    // through setModel, which must be set by then.
    IDepCompModel depCompModel = this.getModel();
    depCompModel.resetModel();
  }

  /**
   * Setting DepComp model
   *
   * @param depCompModel
   */
  public void setModel(IDepCompModel depCompModel)
  {
    _depCompModel = depCompModel;
  }

  /**
   * Getting DepComp model
   *
   * @return
   */
  public IDepCompModel getModel()
  {
    return _depCompModel;
  }

  /**
   * Returns the recently deployed components of this engine type
   *
   * @return
   */
  public List<IDepComponent> getRecentDeployedComponents()
  {
    List<IDepComponent> deployedComponents = null;
    try
    {
      IDepCompModel depCompModel = this.getModel();
      // A new filter carrying only the engine type, so the search criteria do not narrow the
      // recent list. On any error the method returns null.
      IDepCompFilter depCompFilter = new DepCompFilter();
      depCompFilter.setEngineType(getEngineType());

      deployedComponents = depCompModel.getRecentDeployedComponents(depCompFilter);
    }
    catch (Throwable e)
    {
      _sLog.error("Error while retrieving Recent DeployedComponents ", e);
    }
    return deployedComponents;
  }


  /**
   * The count methods ignore this handler's own model and query the one passed in, which the
   * controller took from getModel.
   */
  public int getActiveInstanceCount(IDepCompModel model, IDepComponent depComponent)
  {
    return model.getActiveInstanceCount(depComponent);
  }


  public int getFaultedInstancesCount(IDepCompModel model, IDepComponent depComponent)
  {
    return model.getFaultedInstancesCount(depComponent);
  }


  public int getRecoverableInstancesCount(IDepCompModel model, IDepComponent depComponent)
  {
    return model.getRecoverableInstancesCount(depComponent);
  }


  public int getTotalInstanceCount(IDepCompModel model, IDepComponent depComponent)
  {
    return model.getTotalInstanceCount(depComponent);
  }
}
