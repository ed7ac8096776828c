package oracle.sysman.cat.cba.mds.jaxb;

/**
 * String attributes, plus mixed content of text and LovList children that is read through
 * getContent.
 */
public interface LovExpressionType 
{
/**
 *
 * @param value java.lang.String
 * @return void
 */
void setMetricColumn(java.lang.String value);

/**
 *
 * @return java.lang.String
 */
java.lang.String getMetricColumn();


/**
 *
 * @param value java.lang.String
 * @return void
 */
void setMetricGroup(java.lang.String value);

/**
 *
 * @return java.lang.String
 */
java.lang.String getMetricGroup();


/**
 *
 * @param value java.lang.String
 * @return void
 */
void setViewName(java.lang.String value);

/**
 *
 * @return java.lang.String
 */
java.lang.String getViewName();


/**
 *
 * @param value java.lang.String
 * @return void
 */
void setPropertyName(java.lang.String value);

/**
 *
 * @return java.lang.String
 */
java.lang.String getPropertyName();


/**
 *
 * @param value java.lang.String
 * @return void
 */
void setEmEntityTypeColumn(java.lang.String value);

/**
 *
 * @return java.lang.String
 */
java.lang.String getEmEntityTypeColumn();


/**
 *
 * @param value java.lang.String
 * @return void
 */
void setValueColumn(java.lang.String value);

/**
 *
 * @return java.lang.String
 */
java.lang.String getValueColumn();


/**
 * This method sets the value of Type attribute
 *
 * @param value java.lang.String
 * @return void
 */
void setType(java.lang.String value);

/**
 * This method returns the value of Type attribute
 *
 * @return java.lang.String
 */
java.lang.String getType();


/**
 *
 * @param value java.lang.String
 * @return void
 */
void setEmEntityTypeValue(java.lang.String value);

/**
 *
 * @return java.lang.String
 */
java.lang.String getEmEntityTypeValue();


/**
 *
 * @return java.util.List
 */
java.util.List getContent();


}
