package oracle.sysman.db.dv.model.common;

/**
 * A code of the vault's lookup values (DVSYS.DV$CODE): its id, code group, code, the value that
 * the pages show for it and its description.
 */
public class DVCodeModel
{
  private long id;
  private String codeGroup;
  private String code;
  private String value;
  private String description;

  public DVCodeModel()
  {
  }

  public DVCodeModel(String code, String value)
  {
    this.code = code;
    this.value = value;
  }

  public void setId(long id)
  {
    this.id = id;
  }

  public long getId()
  {
    return id;
  }

  public void setCodeGroup(String codeGroup)
  {
    this.codeGroup = codeGroup;
  }

  public String getCodeGroup()
  {
    return codeGroup;
  }

  public void setCode(String code)
  {
    this.code = code;
  }

  public String getCode()
  {
    return code;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  public String getValue()
  {
    return value;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }
}
