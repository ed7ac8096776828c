package oracle.sysman.ccr.collector.install;

/**
 * The command line holds qualifiers that cannot be given together.
 */
class ConflictingQualifierException extends ConfigCommandException
{
  ConflictingQualifierException()
  {
    super(ConfigResponseMsgID.OCM_CONFLICTING_QUALIFIERS, 2);
  }
}
