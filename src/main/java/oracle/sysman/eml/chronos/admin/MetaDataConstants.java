package oracle.sysman.eml.chronos.admin;

/**
 * Constants of the end-user monitoring (chronos) administration's metadata.
 */
public interface MetaDataConstants
{
}
