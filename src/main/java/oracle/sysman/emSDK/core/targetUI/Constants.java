package oracle.sysman.emSDK.core.targetUI;

/**
 * Constants of the target pages, shared by the classes that implement it. The classes of the
 * build that implement it use none of its constants.
 */
public interface Constants
{
}
