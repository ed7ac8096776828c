package oracle.sysman.core.common.emdiag.dump;

/**
 * Constants shared by the repository dumps, which implement it.
 */
public interface RepositoryConstants
{
}
