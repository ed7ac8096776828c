package oracle.sysman.sdkImpl.core.ecm.model.cmp;

/**
 * The kind of a configuration comparison; a consistency comparison checks the members of a
 * system against each other.
 */
public enum CmpType
{
  CONSISTENCY
}
