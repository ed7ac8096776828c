package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.server.ViewDefImpl;

/**
 * Extends the plain framework view definition, not the EM base class used by the policy views.
 */
public class PrereqUnsatTargetsVODefImpl extends ViewDefImpl
{

  /**
   * This is the default constructor (do not remove).
   */
  public PrereqUnsatTargetsVODefImpl()
  {
  }

  public PrereqUnsatTargetsVODefImpl(String name)
  {
    super(name);
  }

}
