package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

/**
 * Java content class for QueryExpressionType complex type.
 */
public interface QueryExpressionType
{
   /**
    * Set the "metricColumn" attribute.
    * @param value value of the "metricColumn" attribute
    */
   public void setMetricColumn(String value);

   /**
    * Get the "metricColumn" attribute.
    * @return value of the "metricColumn" attribute
    */
   public String getMetricColumn();

   /**
    * Set the "emParentEntityTypeColumn" attribute.
    * @param value value of the "emParentEntityTypeColumn" attribute
    */
   public void setEmParentEntityTypeColumn(String value);

   /**
    * Get the "emParentEntityTypeColumn" attribute.
    * @return value of the "emParentEntityTypeColumn" attribute
    */
   public String getEmParentEntityTypeColumn();

   /**
    * Set the "ccsUiName" attribute.
    * @param value value of the "ccsUiName" attribute
    */
   public void setCcsUiName(String value);

   /**
    * Get the "ccsUiName" attribute.
    * @return value of the "ccsUiName" attribute
    */
   public String getCcsUiName();

   /**
    * Set the "emParentEntityTypeValue" attribute.
    * @param value value of the "emParentEntityTypeValue" attribute
    */
   public void setEmParentEntityTypeValue(String value);

   /**
    * Get the "emParentEntityTypeValue" attribute.
    * @return value of the "emParentEntityTypeValue" attribute
    */
   public String getEmParentEntityTypeValue();

   /**
    * Set the "emEntityTypeColumn" attribute.
    * @param value value of the "emEntityTypeColumn" attribute
    */
   public void setEmEntityTypeColumn(String value);

   /**
    * Get the "emEntityTypeColumn" attribute.
    * @return value of the "emEntityTypeColumn" attribute
    */
   public String getEmEntityTypeColumn();

   /**
    * Set the "emEntityGuidColumn" attribute.
    * @param value value of the "emEntityGuidColumn" attribute
    */
   public void setEmEntityGuidColumn(String value);

   /**
    * Get the "emEntityGuidColumn" attribute.
    * @return value of the "emEntityGuidColumn" attribute
    */
   public String getEmEntityGuidColumn();

   /**
    * Set the "type" attribute.
    * @param value value of the "type" attribute
    */
   public void setType(String value);

   /**
    * Get the "type" attribute.
    * @return value of the "type" attribute
    */
   public String getType();

   /**
    * Set the "ccsDataSourceName" attribute.
    * @param value value of the "ccsDataSourceName" attribute
    */
   public void setCcsDataSourceName(String value);

   /**
    * Get the "ccsDataSourceName" attribute.
    * @return value of the "ccsDataSourceName" attribute
    */
   public String getCcsDataSourceName();

   /**
    * Set the "collectionDateColumn" attribute.
    * @param value value of the "collectionDateColumn" attribute
    */
   public void setCollectionDateColumn(String value);

   /**
    * Get the "collectionDateColumn" attribute.
    * @return value of the "collectionDateColumn" attribute
    */
   public String getCollectionDateColumn();

   /**
    * Set the "emEntityTypeValue" attribute.
    * @param value value of the "emEntityTypeValue" attribute
    */
   public void setEmEntityTypeValue(String value);

   /**
    * Get the "emEntityTypeValue" attribute.
    * @return value of the "emEntityTypeValue" attribute
    */
   public String getEmEntityTypeValue();

   /**
    * Set the "metricGroup" attribute.
    * @param value value of the "metricGroup" attribute
    */
   public void setMetricGroup(String value);

   /**
    * Get the "metricGroup" attribute.
    * @return value of the "metricGroup" attribute
    */
   public String getMetricGroup();

   /**
    * Set the "ccsAttribute" attribute.
    * @param value value of the "ccsAttribute" attribute
    */
   public void setCcsAttribute(String value);

   /**
    * Get the "ccsAttribute" attribute.
    * @return value of the "ccsAttribute" attribute
    */
   public String getCcsAttribute();

   /**
    * Set the "keyColumn" attribute.
    * @param value value of the "keyColumn" attribute
    */
   public void setKeyColumn(String value);

   /**
    * Get the "keyColumn" attribute.
    * @return value of the "keyColumn" attribute
    */
   public String getKeyColumn();

   /**
    * Set the "viewName" attribute.
    * @param value value of the "viewName" attribute
    */
   public void setViewName(String value);

   /**
    * Get the "viewName" attribute.
    * @return value of the "viewName" attribute
    */
   public String getViewName();

   /**
    * Set the "entityNameColumn" attribute.
    * @param value value of the "entityNameColumn" attribute
    */
   public void setEntityNameColumn(String value);

   /**
    * Get the "entityNameColumn" attribute.
    * @return value of the "entityNameColumn" attribute
    */
   public String getEntityNameColumn();

   /**
    * Set the "propertyName" attribute.
    * @param value value of the "propertyName" attribute
    */
   public void setPropertyName(String value);

   /**
    * Get the "propertyName" attribute.
    * @return value of the "propertyName" attribute
    */
   public String getPropertyName();

   /**
    * Set the "emParentEntityNameColumn" attribute.
    * @param value value of the "emParentEntityNameColumn" attribute
    */
   public void setEmParentEntityNameColumn(String value);

   /**
    * Get the "emParentEntityNameColumn" attribute.
    * @return value of the "emParentEntityNameColumn" attribute
    */
   public String getEmParentEntityNameColumn();

   /**
    * Set the "applyUserValueFilter" attribute.
    * <br>This attribute is optional. If not specified, then the default
    * value will be used: "no".
    * @param value value of the "applyUserValueFilter" attribute
    */
   public void setApplyUserValueFilter(String value);

   /**
    * Get the "applyUserValueFilter" attribute.
    * @return value of the "applyUserValueFilter" attribute
    */
   public String getApplyUserValueFilter();

   /**
    * Set the "valueColumn" attribute.
    * @param value value of the "valueColumn" attribute
    */
   public void setValueColumn(String value);

   /**
    * Get the "valueColumn" attribute.
    * @return value of the "valueColumn" attribute
    */
   public String getValueColumn();

   /**
    * Set the "emParentEntityGuidColumn" attribute.
    * @param value value of the "emParentEntityGuidColumn" attribute
    */
   public void setEmParentEntityGuidColumn(String value);

   /**
    * Get the "emParentEntityGuidColumn" attribute.
    * @return value of the "emParentEntityGuidColumn" attribute
    */
   public String getEmParentEntityGuidColumn();

   /**
    * Set the "emEntityNameColumn" attribute.
    * @param value value of the "emEntityNameColumn" attribute
    */
   public void setEmEntityNameColumn(String value);

   /**
    * Get the "emEntityNameColumn" attribute.
    * @return value of the "emEntityNameColumn" attribute
    */
   public String getEmEntityNameColumn();

   /**
    * Set the "ccsContainer" attribute.
    * @param value value of the "ccsContainer" attribute
    */
   public void setCcsContainer(String value);

   /**
    * Get the "ccsContainer" attribute.
    * @return value of the "ccsContainer" attribute
    */
   public String getCcsContainer();

   /**
    * Set the "utcCollectionDateColumn" attribute.
    * @param value value of the "utcCollectionDateColumn" attribute
    */
   public void setUtcCollectionDateColumn(String value);

   /**
    * Get the "utcCollectionDateColumn" attribute.
    * @return value of the "utcCollectionDateColumn" attribute
    */
   public String getUtcCollectionDateColumn();
}
