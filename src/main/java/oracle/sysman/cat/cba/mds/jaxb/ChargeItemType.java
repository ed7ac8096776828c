/*
 * Property contract for a ChargeItem element: fourteen string attributes and three child elements,
 * Keys, QueryExpression and LovExpression, each with a getter and a setter.
 */
package oracle.sysman.cat.cba.mds.jaxb;

public interface ChargeItemType {

    public void setDisplayLabel(String value); 
    public String getDisplayLabel(); 

    /**
     * In ChargeItemTypeImpl this getter falls back to avg when the parsed value is null, as
     * canBeChargeSetCond does to no, canBeChargeRateCond and isChargeable to yes, and category to
     * unclassified.
     */
    public void setAggregationType(String value); 
    public String getAggregationType(); 

    public void setCanBeChargeSetCond(String value); 
    public String getCanBeChargeSetCond(); 

    public void setCanBeChargeRateCond(String value); 
    public String getCanBeChargeRateCond(); 

    public void setLabelNlsId(String value); 
    public String getLabelNlsId(); 

    public void setDataType(String value); 
    public String getDataType(); 

    public void setDescription(String value); 
    public String getDescription(); 

    public void setUnitNlsId(String value); 
    public String getUnitNlsId(); 

    public void setType(String value); 
    public String getType(); 

    public void setIsChargeable(String value); 
    public String getIsChargeable(); 

    public void setUnit(String value); 
    public String getUnit(); 

    public void setDescriptionNlsId(String value); 
    public String getDescriptionNlsId(); 

    public void setName(String value); 
    public String getName(); 

    public void setCategory(String value); 
    public String getCategory(); 

    /**
     * ChargeItemTypeImpl casts each child value to JaxbNode before storing it, so any non-null
     * argument must be a JaxbNode.
     */
    public void setKeys(KeysType value); 
    public KeysType getKeys(); 

    public void setQueryExpression(QueryExpressionType value); 
    public QueryExpressionType getQueryExpression(); 

    public void setLovExpression(LovExpressionType value); 
    public LovExpressionType getLovExpression(); 

}
