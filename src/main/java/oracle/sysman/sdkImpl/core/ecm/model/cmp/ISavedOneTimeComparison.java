package oracle.sysman.sdkImpl.core.ecm.model.cmp;

/**
 * A saved one-time comparison, as its row in the saved comparisons' view stands for it.
 */
public interface ISavedOneTimeComparison
{
}
