package oracle.sysman.emdrep.jobs.procedure.impl;

/**
 * The lifecycle options that a procedure's owner can customize; AUTO_UPDATE says whether a
 * procedure shipped with the product follows its newer versions.
 */
public enum CustomizationOption
{
  AUTO_UPDATE
}
