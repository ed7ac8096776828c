package oracle.sysman.emSDK.repoless;

/**
 * Provider of transient targets, registered through
 * <code>TargetManager.registerTransientTargetProvider</code>.
 */
public interface TransientTargetProvider extends oracle.sysman.emdrep.repoless.TransientTargetProvider
{
}
