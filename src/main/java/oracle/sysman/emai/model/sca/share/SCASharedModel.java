/*
 * Base for shared models that pass locator and locale requests on to the application model given
 * at construction; subclasses supply initialize.
 */
package oracle.sysman.emai.model.sca.share;

import java.util.Locale;

import oracle.soa.management.facade.Locator;

public abstract class SCASharedModel {

  protected IAppModel _model;

  public SCASharedModel(IAppModel model) {
    _model = model;
  }

  public Locator getLocator() {
    return (_model.getLocator());
  }

  public abstract void initialize();

  public Locale getLocale() {
    return _model.getLocale();
  }
}
