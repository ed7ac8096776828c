package oracle.sysman.cat.cb.webservices.restful.entitytype.pojo;

/**
 * One chargeable item of a charge entity type: its id and names, its average usage and unit, and,
 * for an item charged per CPU, the id of the item it is multiplied by.
 */
public class ChargeItem
{
    int itemId;
    String itemName;
    String itemDisplayName;
    String averageUsage;
    String unit;
    Integer multiplyItemId;

    public ChargeItem(int itemId, String itemName, String itemDisplayName, String averageUsage, String unit)
    {
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemDisplayName = itemDisplayName;
        this.averageUsage = averageUsage;
        this.unit = unit;
    }

    public int getItemId()
    {
        return itemId;
    }

    public String getItemName()
    {
        return itemName;
    }

    public String getItemDisplayName()
    {
        return itemDisplayName;
    }

    public String getAverageUsage()
    {
        return averageUsage;
    }

    public String getUnit()
    {
        return unit;
    }

    public Integer getMultiplyItemId()
    {
        return multiplyItemId;
    }

    public void setMultiplyItemId(Integer multiplyItemId)
    {
        this.multiplyItemId = multiplyItemId;
    }
}
