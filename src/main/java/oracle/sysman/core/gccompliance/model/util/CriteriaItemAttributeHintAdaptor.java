/*
 * Lets a ViewCriteriaItem stand in wherever AttributeHints is expected. Each interface method
 * forwards its arguments unchanged to the wrapped item and returns the item's result. The adaptor
 * adds no logic or state beyond that one reference, so labels, formats, control types and tooltips
 * all come from the criteria item's own definition.
 */
package oracle.sysman.core.gccompliance.model.util;

import oracle.jbo.AttributeHints;
import oracle.jbo.AttributeList;
import oracle.jbo.LocaleContext;
import oracle.jbo.ViewCriteriaItem;
import oracle.jbo.format.Formatter;

/**
* Adaptor for ViewCriteriaItems to act as AttributeHints in order to support
* Row-level properties on transient attributes (or in this case, criteria attributes)
**/
public class CriteriaItemAttributeHintAdaptor implements AttributeHints {
  /**
   * The only state: set once by the constructor and read by every method, so a null item makes
   * every hint call throw NullPointerException.
   */
  ViewCriteriaItem vci;
  public CriteriaItemAttributeHintAdaptor(ViewCriteriaItem vci) {
    this.vci = vci;
  }
  /**
   * Hands the wrapped item back so callers can reach criteria-specific operations that
   * AttributeHints does not expose.
   */
  public ViewCriteriaItem getViewCriteriaItem() {
    return this.vci;
  }
  public boolean displayInShortForm(LocaleContext lc) {
    return vci.displayInShortForm(lc);
  }

  public String[][] getCompOpers(LocaleContext lc) {
    return vci.getCompOpers(lc);
  }

  public int getControlType(LocaleContext lc) {
    return vci.getControlType(lc);
  }
  public int getDisplayWidth(LocaleContext lc) {
    return vci.getDisplayWidth(lc);
  }

  public int getDisplayHeight(LocaleContext lc) {
    return vci.getDisplayHeight(lc);
  }
  public String getDisplayHint(LocaleContext lc) {
    return vci.getDisplayHint(lc);
  }

  /**
   * Formatting, parsing and the format queries below all delegate to the item, so any locale
   * handling is whatever the item applies for the given LocaleContext.
   */
  public String getFormattedAttribute(AttributeList al, LocaleContext lc) {
    return vci.getFormattedAttribute(al, lc);
  }

  public String getFormat(LocaleContext lc) {
    return vci.getFormat(lc);
  }

  public Formatter getFormatter(LocaleContext lc) {
    return vci.getFormatter(lc);
  }

  public String getFormatterClassName(LocaleContext lc) {
    return vci.getFormatterClassName(lc);
  }

  public String getHintValue(LocaleContext lc, String phints) {
    return vci.getHintValue(lc, phints);
  }

  public String getHint(LocaleContext lc, String phints) {
    return vci.getHint(lc, phints);
  }

  public String getLabel(LocaleContext lc) {
    return vci.getLabel(lc);
  }

  public String getLabelPlural(LocaleContext lc) {
    return vci.getLabelPlural(lc);
  }

  public String getLocaleName(LocaleContext lc, String name) {
    return vci.getLocaleName(lc, name);
  }

  public String getTooltip(LocaleContext lc) {
    return vci.getTooltip(lc);
  }
  public boolean hasFormatInformation(LocaleContext context) {
    return vci.hasFormatInformation(context);
  }

  public boolean isAutoSubmit(LocaleContext lc) {
    return vci.isAutoSubmit(lc);
  }

  public Object parseFormattedAttribute(String value, LocaleContext lc) {
    return vci.parseFormattedAttribute(value, lc);
  }

  public double getFieldOrder(LocaleContext lc) {
    return vci.getFieldOrder(lc);
  }

  public String getCategory(LocaleContext lc) {
    return vci.getCategory(lc);
  }
  public String getLOVName() {
    return vci.getLOVName();
  }
  public String getPayloadHint(LocaleContext localecontext) {
    return vci.getPayloadHint(localecontext);
  }
  public String getDefinitionState(LocaleContext context) {
    return vci.getDefinitionState(context);
  }
}
