/*
 * Status of a setup item with a numeric code; value turns a code back into its constant, giving
 * DEFAULT for null or unmatched codes.
 */
package oracle.sysman.core.initialsetup.ui;

public enum SetupItemStatusEnum {
  DEFAULT(0),
  PENDING(1),
  COMPLETED(2),
  IGNORED(3);
  private final static long serialVersionUID  = 1L;
  private Integer           code;

  SetupItemStatusEnum(int code) {
    this.code = code;
  }

  public static SetupItemStatusEnum value(Integer code) {
    SetupItemStatusEnum result = DEFAULT;
    if(code != null) {
      for (SetupItemStatusEnum sise : SetupItemStatusEnum.values()) {
        // Compares Integer objects by reference; codes 0 to 3 still match when both sides come
        // from autoboxing, which reuses cached small Integer values.
        if (sise.getCode() == code) {
          result = sise;
          break;
        }
      }
    }
    else {
      result = DEFAULT;
    }
    return result;
  }

  public void setCode(Integer code) {
    this.code = code;
  }

  public Integer getCode() {
    return code;
  }
}
