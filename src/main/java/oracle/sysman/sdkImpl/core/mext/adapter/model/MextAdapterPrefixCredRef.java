package oracle.sysman.sdkImpl.core.mext.adapter.model;

/**
 * A prefix credential reference of a metric extension's adapter: a name, under the prefix of its
 * credential reference, and the credential set assigned to it.
 */
public interface MextAdapterPrefixCredRef
{
  String getName();

  void setName(String credRefName);

  String getCredSetName();

  void setCredSetName(String credSetName);

  /** Removes the reference from its credential reference. */
  void remove();
}
