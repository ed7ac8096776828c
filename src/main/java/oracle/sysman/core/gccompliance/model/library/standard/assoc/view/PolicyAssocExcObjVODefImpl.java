package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

/**
 * This class extends generated base classes
 * to allow user customizations
 */
public class PolicyAssocExcObjVODefImpl extends EMViewDefImpl {
  /**
   * The name is passed through to the base definition class.
   */
  public PolicyAssocExcObjVODefImpl(String name) {
    super(name);
  }
  public PolicyAssocExcObjVODefImpl() {
  }
}
