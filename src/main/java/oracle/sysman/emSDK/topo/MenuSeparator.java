package oracle.sysman.emSDK.topo;

/**
 * A separator line between the entries of a topology context menu.
 */
public class MenuSeparator extends MenuObject
{
}
