package oracle.sysman.core.common.emdiag.dump;

public interface RepositoryConstants
{
}
