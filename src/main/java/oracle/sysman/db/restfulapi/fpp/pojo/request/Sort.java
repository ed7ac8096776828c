package oracle.sysman.db.restfulapi.fpp.pojo.request;

/**
 * Sort
 * Enum to keep a list of all the allowed sort parameters for different
 * fields while querying & filtering data
 */
public enum Sort
{
  /**
   * Two constants share the field name targetName; the column depends on whether servers or
   * clients are queried.
   */
  SERVER_TARGET_NAME("targetName")
  {
    @Override
    public String getColumnName()
    {
      return "SERVER_NAME";
    }
  },
  CLIENT_TARGET_NAME("targetName")
  {
    @Override
    public String getColumnName()
    {
      return "CLIENT_NAME";
    }
  },
  PROPERTY_NAME("name")
  {
    @Override
    public String getColumnName()
    {
      return "PROPERTY_NAME";
    }
  },
  REST_USER("username")
  {
    @Override
    public String getColumnName()
    {
      return "REST_USER";
    }
  };

  /**
   * Request-side field name that a caller's sort parameter is matched against.
   */
  private final String fieldName;

  Sort(String fieldName)
  {
    this.fieldName = fieldName;
  }

  public String getFieldName()
  {
    return fieldName;
  }

  /**
   * Each constant supplies the column used when sorting on its field.
   */
  public abstract String getColumnName();
}
