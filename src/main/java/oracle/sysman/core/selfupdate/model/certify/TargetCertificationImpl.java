/*
 * Holds the products of the target section of a certification. getProductList creates an empty
 * list on first read when none is held and keeps it. setProductList swaps in the given list, so
 * later reads return that same list.
 */
package oracle.sysman.core.selfupdate.model.certify;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.Product;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.TargetCertification;

public class TargetCertificationImpl implements TargetCertification
{
  private List<Product> m_productList;
 
  public TargetCertificationImpl()
  {
  }
  
  //APIs exposed by TargetCertification
  public List<Product> getProductList() 
  {
    if (m_productList == null)
    {
      m_productList = (List<Product>) new ArrayList<Product>();
    }
    return m_productList;
  }

  public void setProductList(List<Product> products)
  {
    this.m_productList = products;
  }
}
