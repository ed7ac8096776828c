package oracle.sysman.emSDK.core.ppc;

/**
 * The kinds of policy that a policy region shows.
 */
public enum PolicyType
{
}
