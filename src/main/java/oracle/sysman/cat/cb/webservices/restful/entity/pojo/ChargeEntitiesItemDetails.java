/*
 * Groups a set of charge entity ids with per-item pricing settings keyed by integer item id, and
 * is carried in both the search request and its result.
 */
package oracle.sysman.cat.cb.webservices.restful.entity.pojo;

import java.util.HashMap;

public class ChargeEntitiesItemDetails
{
    String[] chargeEntities;
    HashMap<Integer, ItemDetails> itemIdDetails;

    public ChargeEntitiesItemDetails()
    {
    }

    public String[] getChargeEntities() {
        return chargeEntities;
    }

    public void setChargeEntities(String[] chargeEntities) {
        this.chargeEntities = chargeEntities;
    }

    /**
     * Declared static so it can be created without an enclosing ChargeEntitiesItemDetails
     * instance.
     */
    public static class ItemDetails
    {
        /**
         * Both this and multiplyItemId start at -1 and keep that value until their setters replace
         * it; itemRate starts at 0.
         */
        double maximumValue = -1;
        double itemRate;
        int multiplyItemId = -1;

        public ItemDetails()
        {
        }

        public double getMaximumValue()
        {
            return maximumValue;
        }

        public void setMaximumValue(double maximumValue)
        {
            this.maximumValue = maximumValue;
        }

        public double getItemRate()
        {
            return itemRate;
        }

        public void setItemRate(double itemRate)
        {
            this.itemRate = itemRate;
        }

        public int getMultiplyItemId()
        {
            return multiplyItemId;
        }

        public void setMultiplyItemId(int multiplyItemId)
        {
            this.multiplyItemId = multiplyItemId;
        }
    }

    public HashMap<Integer, ItemDetails> getItemIdDetails()
    {
        return itemIdDetails;
    }

    public void setItemIdDetails(HashMap<Integer, ItemDetails> itemIdDetails)
    {
        this.itemIdDetails = itemIdDetails;
    }
}
