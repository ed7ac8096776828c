package oracle.sysman.emInternalSDK.cfw.core.common;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;

/**
 * Something of the cloud framework known by an internal name and shown to users by a label and
 * a description in their language.
 */
public interface Localizable extends Serializable
{
  String getInternalName();

  LocalizableString getDisplayName();

  LocalizableString getDescription();
}
