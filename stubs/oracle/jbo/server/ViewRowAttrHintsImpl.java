/*
 * Stand-in for the business-components framework's oracle.jbo.server.ViewRowAttrHintsImpl, the UI
 * hints (labels, formats, ...) of one attribute of one row. The hints of the attribute's definition
 * are not kept here, so a hint that a subclass does not compute is null. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.jbo.server;

import oracle.jbo.LocaleContext;

public class ViewRowAttrHintsImpl {
  private final AttributeDefImpl _attributeDef;
  private final ViewRowImpl _viewRow;

  public ViewRowAttrHintsImpl(AttributeDefImpl attributeDef, ViewRowImpl viewRow) {
    _attributeDef = attributeDef;
    _viewRow = viewRow;
  }

  public ViewRowAttrHintsImpl() {
    this(null, null);
  }

  public ViewRowImpl getViewRow() {
    return _viewRow;
  }

  public String getHint(LocaleContext locale, String hintName) {
    return null;
  }

  public String getHintValue(LocaleContext locale, String hintName) {
    return getHint(locale, hintName);
  }
}
