package oracle.sysman.omsca.framework;

/**
 * The kind of install that the OMS configuration assistant configures.
 */
public enum EMInstallType
{
  FRESH_INSTALL
}
