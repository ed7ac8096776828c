/*
 * Makes the ADF bean data control factory produce DCEMDataControl instances, passing the name,
 * bean class, bean instance and root flag straight to its four-argument constructor.
 */
package oracle.sysman.emSDK.adfext.adfm;

import oracle.adf.model.bean.DataControlFactoryImpl;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

@Deprecated
@DeprecatedSince(value = "12.1.0.2")
public class EMDataControlFactoryImpl extends DataControlFactoryImpl
{
  @Deprecated
  @DeprecatedSince(value = "12.1.0.2")
  public EMDataControlFactoryImpl()
  {
  }

  @Override
  @Deprecated
  @DeprecatedSince(value = "12.1.0.2")
  protected DCEMDataControl createBeanDataControl(String name, String beanClass, Object beanInstance, boolean isRoot)
  {
    return new DCEMDataControl(name, beanClass, beanInstance, isRoot);
  }
}
