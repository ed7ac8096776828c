package oracle.sysman.core.common.extensibility.inventory;

public class EMPluginInventory
{
}
