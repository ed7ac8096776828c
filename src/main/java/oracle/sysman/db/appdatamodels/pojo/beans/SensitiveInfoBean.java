/*
 * Holds one tagging of a sensitive data type onto a database table or object and its columns, kept
 * as plain string fields with setters and getters. The two column lists are held by reference, and
 * addColumn and addObjColumn append to whichever list is set at the time. Two joined strings, one
 * built from the table and its columns and one from the object and its columns, are each prefixed
 * with the short name and passed to ADMUtils.getHashCode. The result is cached in a single field
 * that both hash getters read and fill. getType turns the stored type name into one of the integer
 * codes 1 to 17.
 */
package oracle.sysman.db.appdatamodels.pojo.beans;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * SensitiveInfoBean is a Pojo object, corresponding to the Sensitive Data Types are tagged to Columns or Column Groups 
 * in Database Schema. So, it contains. Sensitive Attribute Name i.e. Business Attribute Name (BA Name), Business Attribute Comment, 
 * Sensitive Type, Table Name, Column Group or Column names, and user comment. 
 * 
 *
 */
public class SensitiveInfoBean
{

  
  
  /**
   * Used only by getHashCode and getObjHashCode, to log a hash computation that failed.
   */
  private static final Logger s_log       =
    Logger.getLogger(SensitiveInfoBean.class);

  public static final String SENSITIVE_INFO = "SENSITIVE_INFO";
  public static final String STATUS = "STATUS";
  /**
   * Status codes are strings, not ints; setStatus stores whatever it is given without checking it
   * against these three values.
   */
  public static final String STATUS_SENSITIVE = "1";
  public static final String STATUS_NOT_SENSITIVE = "2";
  public static final String STATUS_UNDEFINED = "3";
  
  public static final String TYPE = "TYPE";
  public static final String BUSINESS_ATTRIBUTE_NAME = "BUSINESS_ATTRIBUTE_NAME";
  public static final String COMMENT = "COMMENT";
  public static final String SHORT_NAME = "SHORT_NAME";
  public static final String TABLE_NAME = "TABLE_NAME";
  public static final String OBJECT_NAME = "OBJECT_NAME";
  public static final String OBJECT_TYPE = "OBJECT_TYPE";
  public static final String COLUMN = "COLUMN";
  public static final String COLUMN_GROUP = "COLUMN_GROUP";

  /* Sensitive Types */
  public static final int     TYPE_CREDIT_CARD                            = 1;
  /**
   * Each int code is paired with the string that getType compares against. The codes run from 1 to
   * 17 without gaps, and TYPE_OTHERS is also the result for any name that matches nothing.
   */
  public static final String  TYPE_CREDIT_CARD_STR                        = "CREDIT_CARD";

  public static final int     TYPE_CREDIT_CARD_WITH_EXP_DATE              = 2;
  public static final String  TYPE_CREDIT_CARD_WITH_EXP_DATE_STR          = "CREDIT_CARD_WITH_EXP_DATE";

  public static final int     TYPE_CREDIT_CARD_WITH_PIN                   = 3;
  public static final String  TYPE_CREDIT_CARD_WITH_PIN_STR               = "CREDIT_CARD_WITH_PIN";

  public static final int     TYPE_CREDIT_CARD_WITH_ED_AND_PIN            = 4;
  public static final String  TYPE_CREDIT_CARD_WITH_ED_AND_PIN_STR        = "CREDIT_CARD_WITH_ED_AND_PIN";

  public static final int     TYPE_US_SSN                                 = 5;
  public static final String  TYPE_US_SSN_STR                             = "US_SSN";

  public static final int     TYPE_NATIONAL_INSURANCE_NUMBER              = 6;
  public static final String  TYPE_NATIONAL_INSURANCE_NUMBER_STR          = "NATIONAL_INSURANCE_NUMBER";

  public static final int     TYPE_US_PHONE_NUMBER                        = 7;
  public static final String  TYPE_US_PHONE_NUMBER_STR                    = "US_PHONE_NUMBER";

  public static final int     TYPE_INTERNATIONAL_PHONE_NUMBER             = 8;
  public static final String  TYPE_INTERNATIONAL_PHONE_NUMBER_STR         = "INTERNATIONAL_PHONE_NUMBER";

  public static final int     TYPE_PERSON_NAMES                           = 9;
  public static final String  TYPE_PERSON_NAMES_STR                       = "PERSON_NAMES";

  public static final int     TYPE_EMAIL_ADDRESS                          = 10;
  public static final String  TYPE_EMAIL_ADDRESS_STR                      = "EMAIL_ADDRESS";

  public static final int     TYPE_ISBN_NUMBER                            = 11;
  public static final String  TYPE_ISBN_NUMBER_STR                        = "ISBN_NUMBER";

  public static final int     TYPE_UPC_NUMBER                             = 12;
  public static final String  TYPE_UPC_NUMBER_STR                         = "UPC_NUMBER";

  public static final int     TYPE_US_DRIVER_LICENCE_NUMBER               = 13;
  public static final String  TYPE_US_DRIVER_LICENCE_NUMBER_STR           = "US_DRIVER_LICENCE_NUMBER";

  public static final int     TYPE_CANADA_NIN                             = 14;
  public static final String  TYPE_CANADA_NIN_STR                         = "CANADA_NIN";

  public static final int     TYPE_CANADA_PHONE_NUMBER                    = 15;
  public static final String  TYPE_CANADA_PHONE_NUMBER_STR                = "CANADA_PHONE_NUMBER";

  public static final int     TYPE_DATE                                   = 16;
  public static final String  TYPE_DATE_STR                               = "DATE";

  public static final int     TYPE_OTHERS                                 = 17;
  public static final String  TYPE_OTHERS_STR                             = "OTHERS";


  public static final String     SOURCE             = "SOURCE";
  public static final String     REF_REL_TYPE       = "REF_REL_TYPE";


  /**
   * Raw type name, which getType parses and getTypeStr returns as is; m_typeName on the next line
   * is a separate value that getType never reads.
   */
  private String m_type = null;
  private String m_typeName = null;
  private String m_name = null;
  private String m_comment = null;
  private String m_tableName = null;
  private String m_objectName = null;
  private String m_objectType = null;
  private String m_shortName = null;
  /**
   * Both lists start empty rather than null. The setters replace the reference, so a list passed
   * in is shared with the caller and later adds show up on both sides.
   */
  private ArrayList<String>   m_columnGroup  = new ArrayList<String>();
  private ArrayList<String>   m_objColumnGroup  = new ArrayList<String>();
  private String m_columnId = null;
  /**
   * Null means the hash is not yet known; the hash getters fill it on first use.
   */
  private String m_hashCode = null;
  private String m_userComment = null;
  private String m_status = null;
  private String m_validationStatus = null;
  private String m_isDisabled = null;
  private String m_dataType = null;
  private String m_dataLength = null;
  private String m_dataPrecision = null;
  private String m_dataScale = null;
  private String m_charLength = null;
  private String m_sourceOfData = null;
  private String m_refRelType = null;
  
  public void setTypeName(String typeName)
  {
    m_typeName = typeName;
  }
  
  public String getTypeName ()
  {
    return(m_typeName); 
  }
  public void setType(String  type )
  {
    m_type = type;
  }
  
  /**
   * Returns the raw string given to setType, not the value stored by setTypeName.
   */
  public String getTypeStr()
  {
    return(m_type);  
  }
  
  /**
   * Matching is case-insensitive. Any unlisted name returns TYPE_OTHERS.
   * A null type throws NullPointerException.
   */
  public int getType()
  {

    // For example "us_ssn" equals TYPE_US_SSN_STR ignoring case and returns 5, while "SSN" passes
    // every test and returns 17. An input of "OTHERS" also falls through to 17.
    if(m_type.equalsIgnoreCase(TYPE_CREDIT_CARD_STR))
      return(TYPE_CREDIT_CARD);
    
    if(m_type.equalsIgnoreCase(TYPE_CREDIT_CARD_WITH_EXP_DATE_STR))
      return (TYPE_CREDIT_CARD_WITH_EXP_DATE);
    
    if(m_type.equalsIgnoreCase(TYPE_CREDIT_CARD_WITH_PIN_STR))
      return (TYPE_CREDIT_CARD_WITH_PIN);
    
    if(m_type.equalsIgnoreCase(TYPE_CREDIT_CARD_WITH_ED_AND_PIN_STR))
      return (TYPE_CREDIT_CARD_WITH_ED_AND_PIN);
    
    if(m_type.equalsIgnoreCase(TYPE_US_SSN_STR))
      return (TYPE_US_SSN);
    
    if(m_type.equalsIgnoreCase(TYPE_NATIONAL_INSURANCE_NUMBER_STR))
      return (TYPE_NATIONAL_INSURANCE_NUMBER);
    
    if(m_type.equalsIgnoreCase(TYPE_US_PHONE_NUMBER_STR))
      return (TYPE_US_PHONE_NUMBER);
    
    if(m_type.equalsIgnoreCase(TYPE_INTERNATIONAL_PHONE_NUMBER_STR))
      return (TYPE_INTERNATIONAL_PHONE_NUMBER);
    
    if(m_type.equalsIgnoreCase(TYPE_PERSON_NAMES_STR))
      return (TYPE_PERSON_NAMES);
    
    if(m_type.equalsIgnoreCase(TYPE_EMAIL_ADDRESS_STR))
      return (TYPE_EMAIL_ADDRESS);
    
    if(m_type.equalsIgnoreCase(TYPE_ISBN_NUMBER_STR))
      return (TYPE_ISBN_NUMBER);

    if(m_type.equalsIgnoreCase(TYPE_UPC_NUMBER_STR))
      return (TYPE_UPC_NUMBER);

    if(m_type.equalsIgnoreCase(TYPE_US_DRIVER_LICENCE_NUMBER_STR))
      return (TYPE_US_DRIVER_LICENCE_NUMBER);
    
    if(m_type.equalsIgnoreCase(TYPE_CANADA_NIN_STR))
      return (TYPE_CANADA_NIN);
    
    if(m_type.equalsIgnoreCase(TYPE_CANADA_PHONE_NUMBER_STR))
      return(TYPE_CANADA_PHONE_NUMBER);
    
    if(m_type.equalsIgnoreCase(TYPE_DATE_STR))
      return (TYPE_DATE);
    
    return (TYPE_OTHERS);
  }
  
  public void setName(String name)
  {
    m_name = name;
  }
  
  public String getName()
  {
    return(m_name);
  }
  
  public void setComment(String comment)
  {
    m_comment = comment;
  }
  
  public String getComment()
  {
    return(m_comment);
  }
  
  public void setTableName(String tableName)
  {
    m_tableName = tableName;
  }
  
  public String getTableName()
  {
    return(m_tableName);
  }
  
  public void setObjectName(String objectName)
  {
    m_objectName = objectName;
  }
  
  public String getObjectName() {
    return(m_objectName);
  }
  
  public void setObjectType(String otype) {
    // A null object type throws NullPointerException; the stored value is always upper case.
    m_objectType = otype.toUpperCase();
  }
  
  public String getObjectType() {
    return(m_objectType);
  }
  
  /**
   * After a null is set here, getColumnGroupStr returns an empty string and
   * getTableAndColumnGroupStr returns an empty string, but addColumn and toString throw
   * NullPointerException.
   */
  public void setColumnGroup(ArrayList<String> columnGroup)
  {
    m_columnGroup = columnGroup;
  }
  
  public ArrayList<String> getColumnGroup()
  {
    return(m_columnGroup);
  }
  
  /**
   * Duplicates are not filtered and order is kept. Because the list order feeds the hash input,
   * adding the same columns in a different order gives a different hash.
   */
  public void addColumn(String column) 
  {
    m_columnGroup.add(column);
  }
  
  // objects
  public void setObjColumnGroup(ArrayList<String> columnGroup)
  {
    // This list is separate from the table column list. Only the object-based strings and the
    // object hash read it, so changing it has no effect on getHashCode's input.
    m_objColumnGroup = columnGroup;
  }
  
  public ArrayList<String> getObjColumnGroup()
  {
    return(m_objColumnGroup);
  }
  
  public void addObjColumn(String column) 
  {
    m_objColumnGroup.add(column);
  }
  
  /**
   * Returns the columns joined by commas, or an empty string when the group is null or empty.
   */
  public String getColumnGroupStr()
  {
    StringBuffer colGroup = new StringBuffer();
    // For example columns A, B and C give "A,B,C", a single column A gives "A", and no comma is
    // ever added before the first entry.
    if(m_columnGroup != null && m_columnGroup.size() > 0)
    {
      colGroup.append(m_columnGroup.get(0));
      for (int cnt = 1; cnt < m_columnGroup.size(); cnt++)
      {
        colGroup.append("," + m_columnGroup.get(cnt));
      }
    }
    return(colGroup.toString());
  }

  /**
   * Same format as getColumnGroupStr, but built from the object column list, so A and B give
   * "A,B".
   */
  public String getObjColumnGroupStr()
  {
    StringBuffer colGroup = new StringBuffer();
    if(m_objColumnGroup != null && m_objColumnGroup.size() > 0)
    {
      colGroup.append(m_objColumnGroup.get(0));
      for (int cnt = 1; cnt < m_objColumnGroup.size(); cnt++)
      {
        colGroup.append("," + m_objColumnGroup.get(cnt));
      }
    }
    return(colGroup.toString());
  }
  
  /**
   * The table name comes first, then ",col" for each column, e.g. table T with columns A and B
   * gives "T,A,B". The result feeds the hash, so changing this format changes every computed hash.
   */
  public String getTableAndColumnGroupStr()
  {
    StringBuffer colGroup = new StringBuffer();
    // A null list gives an empty string. An empty list gives just the table name. A null table
    // name is appended as the text "null", so table null with column A gives "null,A".
    if(m_columnGroup != null )
    {
      colGroup.append(m_tableName);
      for(int cnt=0; cnt<m_columnGroup.size(); cnt++) 
      {
        colGroup.append("," + m_columnGroup.get(cnt));
      }
    }
    return(colGroup.toString());
  }
  
  /**
   * The object name comes first, then ",col" for each object column, so object V with column X
   * gives "V,X", and a null object name appears as "null".
   */
  public String getObjAndColumnGroupStr()
  {
    StringBuffer colGroup = new StringBuffer();
    // The guard checks m_columnGroup, yet the loop reads m_objColumnGroup. A null object column
    // group throws NullPointerException even when the guard passes.
    if(m_columnGroup != null )
    {
      colGroup.append(m_objectName);
      for(int cnt=0; cnt<m_objColumnGroup.size(); cnt++) 
      {
        colGroup.append("," + m_objColumnGroup.get(cnt));
      }
    }
    return(colGroup.toString());
  }
  
  public void setShortName(String name)
  {
    m_shortName = name;
  }
  
  public String getShortName()
  {
    return(m_shortName);
  }
  
  private void computeObjHashCode() throws UnsupportedEncodingException,
      NoSuchAlgorithmException
  {
    // Input is "shortName,object,col..." and the result goes to the same m_hashCode field used by
    // computeHashCode.
    m_hashCode = ADMUtils.getHashCode(m_shortName + "," + getObjAndColumnGroupStr());
  }
  
  private void computeHashCode() throws UnsupportedEncodingException,
    NoSuchAlgorithmException
  {
    // The input is "shortName,table,col...", e.g. short name S, table T and columns A and B give
    // "S,T,A,B". A null short name becomes the text "null". Both checked exceptions go to the
    // caller.
    m_hashCode = ADMUtils.getHashCode(m_shortName + "," + getTableAndColumnGroupStr());
  }
  
  /**
   * Both hash getters return a supplied value as is, without checking it against the name, table
   * or columns.
   */
  public void setHashCode(String hashCode)
  {
    m_hashCode = hashCode;
  }

  /**
   * The hash is computed lazily once and then cached. It shares its field with getObjHashCode, so
   * whichever getter runs first fixes the value both return. A later change to the name, table or
   * columns does not refresh it unless setHashCode(null) is called. On failure the warning is
   * logged and null is returned, and the next call retries.
   */
  public String getHashCode()
  {
    if(m_hashCode == null)
    {
      try
      {
        computeHashCode();
      }
      catch (UnsupportedEncodingException e)
      {
        s_log.warning(
            "Error computing hashcode for table:column=" + getTableAndColumnGroupStr(),
            e);
      }
      catch (NoSuchAlgorithmException e)
      {
        s_log.warning(
            "Error computing hashcode for table:column=" + getTableAndColumnGroupStr(),
            e);
      }
    }
    return(m_hashCode);
  }
  
  /**
   * This relies on the same cache as getHashCode. Once either hash is set, this returns it
   * unchanged, even if it came from the table-based computation.
   */
  public String getObjHashCode()
  {
    if(m_hashCode == null)
    {
      try
      {
        computeObjHashCode();
      }
      catch (UnsupportedEncodingException e)
      {
        s_log.warning(
            "Error computing hashcode for table:column=" + getTableAndColumnGroupStr(),
            e);
      }
      catch (NoSuchAlgorithmException e)
      {
        s_log.warning(
            "Error computing hashcode for table:column=" + getTableAndColumnGroupStr(),
            e);
      }
    }
    return(m_hashCode);
  }
  
  
  public void setColumnId(String columnId)
  {
    m_columnId = columnId;
  }
  
  public String getColumnId()
  {
    return (m_columnId); 
  }
  
  public String getUserComment()
  {
    return(m_userComment);
  }
  
  public void setUserComment(String comment)
  {
    m_userComment = comment;
  }
  
  public void setStatus(String status)
  {
    m_status = status;
  }
  
  public String getStatus()
  {
    return(m_status);
  }
  
  /**
   * For short name S, table T and columns A and B, the result is ` "S"."T"."A,B"` with a leading
   * space; all the columns share one pair of quotes.
   */
  public String toStringShort() {
    StringBuffer buff = new StringBuffer();
    buff.append(" \"" + m_shortName);
    buff.append("\".\"" + m_tableName);
    buff.append("\".\"" + getColumnGroupStr() + "\"");
    return(buff.toString());
  }
  
  /**
   * Status, short name, object fields, hash, validation status, disabled flag and reference
   * relation type are left out of this text.
   */
  public String toString() {
    StringBuffer buff = new StringBuffer();
    buff.append(" SensitiveInfoBean:");
    buff.append(" Type:" + m_type);
    buff.append(", BA Name:" + m_name);
    buff.append(", Table Name:" + m_tableName);
    buff.append(", Comment:" + m_comment);
    
    buff.append(", Column Group:");
    // A null column group throws NullPointerException here, unlike getColumnGroupStr, which checks
    // for null.
    for(String str: m_columnGroup) {
      // Columns A and B produce "Column Group:, Column:A, Column:B", each column with its own ",
      // Column:" prefix.
      buff.append(", Column:" + str);
    }
    buff.append(", Data Length:" + m_dataLength);
    buff.append(", Data Type:" + m_dataType);
    buff.append(", Data Precision:" + m_dataPrecision);
    buff.append(", Data Scale:" + m_dataScale);
    buff.append(", Char Length:" + m_charLength);
    buff.append(", Source of Data:" + m_sourceOfData);

    return(buff.toString());
  }
  
  /**
   * Stored and returned unchanged; nothing else in this class reads it.
   */
  public void setValidationStatus(String validationStatus)
  {
    m_validationStatus = validationStatus;
  }
  
  public String getValidationStatus()
  {
    return(m_validationStatus);
  }
  
  /**
   * Kept as a string with no conversion to a boolean; nothing else in this class reads it.
   */
  public void setIsDisabled(String isDisabled)
  {
    m_isDisabled = isDisabled;
  }
  
  public String getIsDisabled()
  {
    return(m_isDisabled);
  }


  /**
   * The data type and size fields are stored as strings without parsing. Apart from their getters,
   * only toString reads them here.
   */
  public void setDataType(String dataType)
  {
    m_dataType = dataType;
  }

  public String getDataType()
  {
    return(m_dataType);
  }

  public void setDataLength(String dataLength)
  {
    m_dataLength = dataLength;
  }

  public String getDataLength()
  {
    return(m_dataLength);
  }

  public void setDataPrecision(String dataPrecision)
  {
    m_dataPrecision = dataPrecision;
  }

  public String getDataPrecision()
  {
    return(m_dataPrecision);
  }

  public void setDataScale(String dataScale)
  {
    m_dataScale = dataScale;
  }

  public String getDataScale()
  {
    return(m_dataScale);
  }

  public void setCharLength(String charLength)
  {
    m_charLength = charLength;
  }

  public String getCharLength()
  {
    return(m_charLength);
  }

  /**
   * Stored unchanged; toString prints it, but it has no part in either hash.
   */
  public void setSourceOfData(String sourceOfData)
  {
    m_sourceOfData = sourceOfData;
  }

  public String getSourceOfData()
  {
    return(m_sourceOfData);
  }
  
  /**
   * Stored and returned unchanged; it appears in neither toString nor either hash input.
   */
  public void setRefRelType(String refRelType)
  {
    m_refRelType = refRelType;
  }
  
  public String getRefRelType()
  {
    return(m_refRelType);
  }

}
