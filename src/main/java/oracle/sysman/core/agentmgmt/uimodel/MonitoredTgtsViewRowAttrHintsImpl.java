package oracle.sysman.core.agentmgmt.uimodel;

import oracle.jbo.LocaleContext;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewRowAttrHintsImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Supplies computed UI hints for availability and target type from the current row, leaving all
 * other hint names to the framework.
 */
public class MonitoredTgtsViewRowAttrHintsImpl extends ViewRowAttrHintsImpl {
   /**
    * Konstruktor mit Attributdefinition und ViewRow.
    * @param attributeDefImpl Attributdefinition
    * @param viewRowImpl ViewRow
    */
  public MonitoredTgtsViewRowAttrHintsImpl(AttributeDefImpl attributeDefImpl,ViewRowImpl viewRowImpl) {
    super(attributeDefImpl, viewRowImpl);
  }
   /**
    * Konstruktor
    */
  public MonitoredTgtsViewRowAttrHintsImpl() {
    super();
  }
   /**
    * Ermittelt den Hint für das Attribut.
    * @param locale Locale-Kontext
    * @param sHintName Name des Hints
    * @return Wert des Hints
    */
  public String getHint(LocaleContext locale, String sHintName) { 
    // Starts empty so that a row with a null CurrentStatus or TargetType yields an empty hint
    // rather than null.
    String modfiedAttribute = "";
	if ("TgtAvailImage".equals(sHintName) || "StatusImgDesc".equals(sHintName)) {
      if(getViewRow().getAttribute("CurrentStatus") != null) {
        // CurrentStatus is cast to the framework Number; any other type stored here throws
        // ClassCastException.
        int agentStatus = ((oracle.jbo.domain.Number)getViewRow().getAttribute("CurrentStatus")).intValue();
        // The two hint names share one status lookup: one returns an icon source, the other a
        // label localized for the caller's locale.
        if ("TgtAvailImage".equals(sHintName))
        	modfiedAttribute = MetricUtil.getAvailShortIconSource(agentStatus);
        else
        	modfiedAttribute = MetricUtil.getAvailabilityLabel( locale.getLocale(), agentStatus );
      }
      return modfiedAttribute;
    }
    else if ( "TargetTypeLabel".equals(sHintName) ) {
      if(getViewRow().getAttribute("TargetType") != null) {
          // TargetType must hold a String, or the cast fails.
          String targetType = (String)getViewRow().getAttribute("TargetType");
          modfiedAttribute  = TargetMetricUtil.getLocalizedTargetTypeLabel( targetType );
      }
      return modfiedAttribute;
    }
    else
    	return super.getHint(locale, sHintName);
  }
   /**
    * Ermittelt ViewRowAttributeHintValue.
    * @param locale Locale-Kontext
    * @param sHintName Name des Hints
    * @return Wert des Hints
    */
  public String getHintValue(LocaleContext locale, String sHintName) {
    // Adds nothing beyond the framework; only getHint is customized.
    return super.getHintValue(locale, sHintName);
  }
}
