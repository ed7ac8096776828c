package oracle.sysman.emInternalSDK.cfw.core.executable;

import java.io.Serializable;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;

/**
 * A payload that an executable takes: its name and kind, its label and description, whether it
 * is required, and the software library component or the target types it is chosen among.
 */
public interface ExecutablePayload extends Serializable
{
  String getName();

  ExecutablePayloadType getType();

  LocalizableString getDisplayName();

  LocalizableString getDescription();

  boolean isMandatory();

  CfwSwlibDefn getSwlibType();

  List<CfwTargetTypeDefn> getTargetTypes();
}
