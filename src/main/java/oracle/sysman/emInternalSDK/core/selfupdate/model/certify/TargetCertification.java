/*
 * Certification section that holds only the list of target products.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.model.certify;

import java.util.List;

public interface TargetCertification
{
  public List<Product> getProductList();
}
