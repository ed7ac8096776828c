package oracle.sysman.core.gccompliance.model.library.standard.test.applicationModule;

import oracle.sysman.core.gccompliance.model.library.standard.test.view.CSTestErrorVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.test.view.ICSTestResultVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.test.view.RuleTestViolationVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.test.view.TestViolationDetailVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;

/**
 * Application module exposing four view object instances by name; each getter casts whatever
 * findViewObject returns, so the instance names and their implementation classes in the module
 * definition must stay in step with these casts.
 */
public class RunTestAMImpl extends EMApplicationModuleImpl
{
  /**
   * This is the default constructor (do not remove).
   */
  public RunTestAMImpl()
  {
  }

  /**
   * Container's getter for RuleViolation1.
   * @return RuleViolation1
   */
  public RuleTestViolationVOImpl getRuleViolation1()
  {
    // The string must match the view object instance name exactly; a mismatch yields no instance,
    // and a different implementation class throws ClassCastException here.
    return (RuleTestViolationVOImpl)findViewObject("RuleViolation1");
  }

  /**
   * Container's getter for ViolationDetail1.
   * @return ViolationDetail1
   */
  public TestViolationDetailVOImpl getViolationDetail1()
  {
    return (TestViolationDetailVOImpl)findViewObject("ViolationDetail1");
  }

  /**
   * Container's getter for CSError1.
   * @return CSError1
   */
  public CSTestErrorVOImpl getCSError1()
  {
    return (CSTestErrorVOImpl)findViewObject("CSError1");
  }

  /**
   * Container's getter for ICSResult1.
   * @return ICSResult1
   */
  public ICSTestResultVOImpl getICSResult1()
  {
    return (ICSTestResultVOImpl)findViewObject("ICSResult1");
  }
}
