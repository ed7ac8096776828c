/*
 * Holds a bean expression and derives a name from it. A leading "emPageScope." is stripped and
 * marks the object page scoped, so "emPageScope.foo" gives name "foo". Any other expression,
 * including null, is used as the name unchanged.
 */
package oracle.sysman.emSDK.app.conf;

/**
 * Represents a customized EM object, one that can be customized
 * externally.
 */
public class EMObjectDef {
  private String expr;
  private String name;
  private boolean emPageScoped=false;
  private String className;

  public EMObjectDef(String expr) {
    super();
    this.expr = expr;

    if ( expr!=null && expr.startsWith("emPageScope.") ) {
      emPageScoped=true;
      name=expr.substring("emPageScope.".length());
    } else {
      emPageScoped=false;
      name=expr;
    }
  }

  public String getName() {
    return name;
  }

  /**
   * Changes only the flag; the name worked out in the constructor stays as it is.
   */
  public void setEmPageScoped(boolean emPageScoped) {
    this.emPageScoped=emPageScoped;
  }

  public boolean isEmPageScoped() {
    return emPageScoped;
  }

  public void setClassName(String className) {
    this.className=className;
  }

  public String getClassName() {
    return className;
  }

  public String getExpr() {
    return expr;
  }
}
