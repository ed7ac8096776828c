package oracle.sysman.core.selfupdate.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object with no custom behaviour; it relies entirely on EMViewObjectImpl.
 */
public class EntityTypeAttribInfoVOImpl extends EMViewObjectImpl
{
  /**
   * This is the default constructor.
   */
  public EntityTypeAttribInfoVOImpl()
  {
  }
}
