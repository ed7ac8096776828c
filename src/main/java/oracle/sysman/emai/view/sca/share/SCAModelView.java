package oracle.sysman.emai.view.sca.share;

import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;

/**
 * Base for view beans that find their data through a page-configured source ID rather than holding
 * the model themselves.
 */
public abstract class SCAModelView {

  /**
   * Identifies the name of the model (the bean with the data) on the page.
   * 
   */
  protected String _sourceID = null;

  public SCAModelView() {
    super();
  }

  /**
   * @return the sourceID
   */
  public String getSourceID() {
    return _sourceID;
  }

  /**
   * @param sourceID the sourceID to set
   */
  public void setSourceID(String sourceID) {
    this._sourceID = sourceID;
  }

  /**
   * Returns the app model resolved from the source ID.
   */
  public IAppModel getAppModel() {
    // The source ID must be set before this is called; the model is looked up again on every call,
    // so nothing is cached here.
    IAppModel appModel = AppModelUtil.getModel(getSourceID());
    return appModel;
  }

  /**
   * Return the shared model of the app model.
   * @return the SCASharedModel object
   */
  public SCASharedModel getModel() {
    // Fails with a NullPointerException if no app model is found for the source ID.
    return getAppModel().getSharedModel();
  }

}
