package oracle.sysman.emInternalSDK.cfw.core.executable;

/**
 * What a payload of an executable is: a component of the software library, a target, or a
 * configured deployment procedure.
 */
public enum ExecutablePayloadType
{
  SWLIB,
  TARGET,
  CDP
}
