package oracle.sysman.omsca.framework;

/**
 * The application that the OMS configuration assistant configures, as it hands it to its
 * workers.
 */
public enum EMAppName
{
}
