/*
 * Application module for sign-off data; initializeProps binds two named parameters on Signoff1 and
 * then requeries it.
 */
package oracle.sysman.core.postupgrade.uimodel;

import oracle.sysman.core.postupgrade.uimodel.view.SignoffVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;

public class SignoffAMImpl extends EMApplicationModuleImpl
{

  public SignoffAMImpl()
  {
  }
   
  public SignoffVOImpl getSignoff1()
  {
	return (SignoffVOImpl) findViewObject("Signoff1");
  }
  
  public void initializeProps(int bindSignedoff1,String bindEmdUrl) {
    	SignoffVOImpl signoffVO = getSignoff1();
    	// Both bind values are set before executeQuery because the query reads them when it runs.
    	signoffVO.setNamedWhereClauseParam("bindSignedoff1",bindSignedoff1);
    	signoffVO.setNamedWhereClauseParam("bindEmdUrl",bindEmdUrl);
    	signoffVO.executeQuery();
  }
}
