/*
 * Holds one sensitive type definition as a mutable bean of string fields with plain getters and
 * setters, plus an operator that starts as OR. getOperatorId turns that operator into a numeric id
 * string. No setter checks its input, so every string field stays null until it is set, and the
 * operator itself can be set to null.
 */
package oracle.sysman.db.appdatamodels.pojo.beans;

/**
 * Bean class to represent sensitive type definition
 *
 */
public class SensitiveTypeBean
{
  /**
   * The class itself never reads these constants; each one holds its own name as its text.
   */
  public static final String    SENSITIVE_TYPE       = "SENSITIVE_TYPE";
  public static final String    IS_SYS_DEFINED       = "IS_SYS_DEFINED";
  public static final String    NAME                 = "NAME";
  public static final String    OWNER                = "OWNER";
  public static final String    COL_NAME_PATTERN     = "COL_NAME_PATTERN";
  public static final String    COL_COMMENT_PATTERN  = "COL_COMMENT_PATTERN";
  public static final String    DATA_REGEX           = "DATA_REGEX";
  public static final String    DESCRIPTION          = "DESCRIPTION";
  public static final String    OPERATOR             = "OPERATOR";

  /**
   * Declaration order fixes the ordinals that getOperatorId returns: OR is 0 and AND is 1, so
   * reordering or inserting values changes the ids produced.
   */
  public enum Operator
  {
    OR, AND
  };

  private String                m_id                 = null;
  private String                m_isSysDefined       = null;
  private String                m_name               = null;
  private String                m_owner              = null;
  private String                m_colNamePattern     = null;
  private String                m_colCommentPattern  = null;
  private String                m_dataRegex          = null;
  private String                m_sourceOfData       = null;
  private String                m_userComment        = null;
  /**
   * Starts as OR, so a bean whose operator is never set reports the id "0".
   */
  private Operator              m_operator           = Operator.OR;

  public void setId(String id)
  {
    m_id = id;
  }

  public String getId()
  {
    return (m_id);
  }

  public void setIsSysDefined(String isSysDefined)
  {
    m_isSysDefined = isSysDefined;
  }

  public String getIsSysDefined()
  {
    return (m_isSysDefined);
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return (m_name);
  }

  public void setOwner(String owner)
  {
    m_owner = owner;
  }

  public String getOwner()
  {
    return (m_owner);
  }

  public void setColNamePattern(String colNamePattern)
  {
    m_colNamePattern = colNamePattern;
  }

  public String getColNamePattern()
  {
    return (m_colNamePattern);
  }

  public void setColCommentPattern(String colCommentPattern)
  {
    m_colCommentPattern = colCommentPattern;
  }

  public String getColCommentPattern()
  {
    return (m_colCommentPattern);
  }

  public void setDataRegex(String dataRegex)
  {
    m_dataRegex = dataRegex;
  }

  public String getDataRegex()
  {
    return (m_dataRegex);
  }

  public void setSourceOfData(String sourceOfData)
  {
    m_sourceOfData = sourceOfData;
  }

  public String getSourceOfData()
  {
    return (m_sourceOfData);
  }

  public void setUserComment(String m_userComment)
  {
    // The parameter has the same name as the field, so the this. prefix is what makes the
    // assignment reach the field instead of the parameter.
    this.m_userComment = m_userComment;
  }

  public String getUserComment()
  {
    return (m_userComment);
  }

  public void setOperator(Operator operator)
  {
    m_operator = operator;
  }

  public Operator getOperator()
  {
    return (m_operator);
  }

  public String getOperatorId()
  {
    // A null operator, reachable only through setOperator(null), yields null rather than an id;
    // otherwise OR gives "0" and AND gives "1".
    if (m_operator != null)
    {
      return (new Integer(m_operator.ordinal()).toString());
    }
    else
    {
      return (null);
    }
  }
}
