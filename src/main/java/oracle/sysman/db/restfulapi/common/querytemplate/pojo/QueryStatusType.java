/*
 * Lists the states of a submitted query; each constant's value string is identical to its name.
 */
package oracle.sysman.db.restfulapi.common.querytemplate.pojo;

public enum QueryStatusType
{
  SCHEDULED("SCHEDULED"),COMPLETED("COMPLETED"),FAILED("FAILED"), SETUP_IN_PROGRESS("SETUP_IN_PROGRESS");

  private String value;

  private QueryStatusType(String status) {
        value = status;
    }

  public String getValue()
  {
    return value;
  }
}
