package oracle.sysman.cat.cba.mds.jaxb;

/**
 * The Query Expression Information
 */
public interface QueryExpressionType {

  /**
   * set the metric column
   *
   * @param value
   *                        allowed object is{@link String }
   *
   */
  void setMetricColumn(String value);

  /**
   * Gets the value of the metricColumn attribute. .
   *
   * @return
   *         possible object is{@link String }
   *
   */
  String getMetricColumn();

  /**
   * Sets the value of the emParentEntityTypeColumn attribute. .
   *
   * @param value
   *                        allowed object is{@link String }
   *
   */
  void setEmParentEntityTypeColumn(String value);

  /**
   * Gets the value of the emParentEntityTypeColumn attribute. .
   *
   * @return
   *         possible object is{@link String }
   *
   */
  String getEmParentEntityTypeColumn();

  /**
   * Sets the value of the emParentEntityTypeValue attribute. .
   *
   * @param value
   *                        allowed object is{@link String }
   *
   */
  void setEmParentEntityTypeValue(String value);

  /**
   * Gets the value of the emParentEntityTypeValue attribute. .
   *
   * @return
   *         possible object is{@link String }
   *
   */
  String getEmParentEntityTypeValue();

  /**
   * Sets the value of the emEntityTypeColumn attribute. .
   *
   * @param value
   *                        allowed object is{@link String }
   *
   */
  void setEmEntityTypeColumn(String value);

  /**
   * Gets the value of the emEntityTypeColumn attribute. .
   *
   * @return
   *         possible object is{@link String }
   *
   */
  String getEmEntityTypeColumn();

  /**
   * Sets the value of the emEntityGuidColumn attribute. .
   *
   * @param value
   *                        allowed object is{@link String }
   *
   */
  void setEmEntityGuidColumn(String value);

  /**
   * Gets the value of the emEntityGuidColumn attribute. .
   *
   * @return
   *         possible object is{@link String }
   *
   */
  String getEmEntityGuidColumn();

  /**
   * Sets the value of the type attribute. .
   *
   * @param value
   *                        allowed object is{@link String }
   *
   */
  void setType(String value);

  /**
   * Gets the value of the type attribute. .
   *
   * @return
   *         possible object is{@link String }
   *
   */
  String getType();

  /**
   * Sets the value of the collectionDateColumn attribute. .
   *
   * @param value
   *                        allowed object is{@link String }
   *
   */
  void setCollectionDateColumn(String value);

  /**
   * Gets the value of the collectionDateColumn attribute. .
   *
   * @return
   *         possible object is{@link String }
   *
   */
  String getCollectionDateColumn();

  /**
   * Sets the value of the emEntityTypeValue attribute. .
   *
   * @param value
   *                        allowed object is{@link String }
   *
   */
  void setEmEntityTypeValue(String value);

  /**
   * Gets the value of the emEntityTypeValue attribute. .
   *
   * @return
   *         possible object is{@link String }
   *
   */
  String getEmEntityTypeValue();

  /**
   * Sets the value of the metricGroup attribute. .
   *
   * @param value
   *                        allowed object is{@link String }
   *
   */
  void setMetricGroup(String value);

  /**
   * Gets the value of the metricGroup attribute. .
   *
   * @return
   *         possible object is{@link String }
   *
   */
  String getMetricGroup();

  /**
   * Sets the value of the keyColumn attribute. .
   *
   * @param value
   *                        allowed object is{@link String }
   *
   */
  void setKeyColumn(String value);

  /**
   * Gets the value of the keyColumn attribute. .
   *
   * @return
   *         possible object is{@link String }
   *
   */
  String getKeyColumn();

  /**
   * Sets the value of the viewName attribute. .
   *
   * @param value
   *                        allowed object is{@link String }
   *
   */
  void setViewName(String value);

  /**
   * Gets the value of the viewName attribute. .
   *
   * @return
   *         possible object is{@link String }
   *
   */
  String getViewName();

  /**
   * Sets the value of the entityNameColumn attribute. .
   *
   * @param value
   *                        allowed object is{@link String }
   *
   */
  void setEntityNameColumn(String value);

  /**
   * Gets the value of the entityNameColumn attribute. .
   *
   * @return
   *         possible object is{@link String }
   *
   */
  String getEntityNameColumn();

  /**
   * Sets the value of the propertyName attribute. .
   *
   * @param value
   *                        allowed object is{@link String }
   *
   */
  void setPropertyName(String value);

  /**
   * Gets the value of the propertyName attribute. .
   *
   * @return
   *         possible object is{@link String }
   *
   */
  String getPropertyName();

  /**
   * Sets the value of the emParentEntityNameColumn attribute. .
   *
   * @param value
   *                        allowed object is{@link String }
   *
   */
  void setEmParentEntityNameColumn(String value);

  /**
   * Gets the value of the emParentEntityNameColumn attribute. .
   *
   * @return
   *         possible object is{@link String }
   *
   */
  String getEmParentEntityNameColumn();

  /**
   * Sets the value of the applyUserValueFilter attribute. .
   *
   * @param value
   *                        allowed object is{@link String }
   *
   */
  void setApplyUserValueFilter(String value);

  /**
   * Gets the value of the applyUserValueFilter attribute. .
   *
   * @return
   *         possible object is{@link String }
   *
   */
  String getApplyUserValueFilter();

  /**
   * Sets the value of the valueColumn attribute. .
   *
   * @param value
   *                        allowed object is{@link String }
   *
   */
  void setValueColumn(String value);

  /**
   * Gets the value of the valueColumn attribute. .
   *
   * @return
   *         possible object is{@link String }
   *
   */
  String getValueColumn();

  /**
   * Sets the value of the emParentEntityGuidColumn attribute. .
   *
   * @param value
   *                        allowed object is{@link String }
   *
   */
  void setEmParentEntityGuidColumn(String value);

  /**
   * Gets the value of the emParentEntityGuidColumn attribute. .
   *
   * @return
   *         possible object is{@link String }
   *
   */
  String getEmParentEntityGuidColumn();

  /**
   * Sets the value of the emEntityNameColumn attribute. .
   *
   * @param value
   *                        allowed object is{@link String }
   *
   */
  void setEmEntityNameColumn(String value);

  /**
   * Gets the value of the emEntityNameColumn attribute. .
   *
   * @return
   *         possible object is{@link String }
   *
   */
  String getEmEntityNameColumn();

  /**
   * Sets the value of the utcCollectionDateColumn attribute. .
   *
   * @param value
   *                        allowed object is{@link String }
   *
   */
  void setUtcCollectionDateColumn(String value);

  /**
   * Gets the value of the utcCollectionDateColumn attribute. .
   *
   * @return
   *         possible object is{@link String }
   *
   */
  String getUtcCollectionDateColumn();

}
