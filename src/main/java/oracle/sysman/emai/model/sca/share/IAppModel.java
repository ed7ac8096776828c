package oracle.sysman.emai.model.sca.share;

import java.util.Locale;

import javax.management.ObjectName;

import oracle.soa.management.facade.Locator;

/**
 * Base contract shared by SCA page models; shared submodels reach locator and locale through it.
 */
public interface IAppModel {

  public Locator getLocator();

  public SCASharedModel getSharedModel();

  public Locale getLocale();

  /**
   * Returns true if counts are disabled
   */
  public boolean getDisableCounts();

  /**
   * Returns mbean that can be used for bulk operations
   */
  public ObjectName getBulkMbeanName();

}
