/*
 * Subclasses EMViewDefImpl with two constructors and no other members, so the superclass supplies
 * all behavior.
 */
package oracle.sysman.core.gccompliance.model.library.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class IncludeStandardVODefImpl extends EMViewDefImpl {
  public IncludeStandardVODefImpl(String name) {
    super(name);
  }

  public IncludeStandardVODefImpl() {
  }
}
