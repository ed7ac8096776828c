/*
 * Entity info subclass whose constructors pass name, display name and description to the parent
 * and then set the numeric id, plus the guid in the forms that take one. Only the first
 * constructor sets all five values.
 */
package oracle.sysman.cfw.core.model.impl.entity;

import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;

public class CfwEntityInfoExt extends CfwEntityInfo
{
  public CfwEntityInfoExt(Long id, String guid, String name, String displayName, String description)
  {
    super(name, displayName, description);
    setId(id);
    setGuid(guid);
  }

  public CfwEntityInfoExt(Long id, String name, LocalizableString displayName, LocalizableString description)
  {
    super(name, displayName, description);
    setId(id);
  }

  public CfwEntityInfoExt(Long id, String name, String displayName, String description)
  {
    super(name, displayName, description);
    setId(id);
  }

  public CfwEntityInfoExt(Long id, String guid, String name)
  {
    super(name);
    setId(id);
    setGuid(guid);
  }

  public CfwEntityInfoExt(Long id, String name)
  {
    super(name);
    setId(id);
  }

  /**
   * Sets only the id and relies on the parent's no-argument constructor for everything else.
   */
  public CfwEntityInfoExt(Long id)
  {
    setId(id);
  }
}
