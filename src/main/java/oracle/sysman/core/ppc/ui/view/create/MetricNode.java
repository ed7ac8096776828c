/*
 * Tree node that holds one target-type metric for the target-types tables. It records the metric
 * group, metric column and unit, together with their localized labels. The Row constructor reads
 * all of these from a repository query row and localizes each one through PpcUtil.localizeMetric
 * using the current execution locale. It then builds a raw name and a dotted display name. The
 * other constructors set only a name (and optionally a unit), so their display names stay null and
 * Node.getDisplayName falls back to the name.
 */
package oracle.sysman.core.ppc.ui.view.create;

import java.util.Locale;

import oracle.jbo.Row;
import oracle.sysman.core.ppc.util.PpcUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 ** MetricNode represents a node which holds a single metric
 ** - used when querying target type metrics from repository
 **
 */
public class MetricNode extends Node {

  // metric column name and its localized label
  private String m_sMetricColumn = null;
  private String m_sMetricColumnDisplayName = null;
  // metric group name and its localized label
  private String m_sMetricGroup = null;
  private String m_sMetricGroupDisplayName = null;

  /**
   * Unit code and its localized label; the label is set only by the Row constructor.
   */
  private String m_sUnit = null;
  private String m_sUnitDisplayName = null;

  public MetricNode( String name ) {
    super( name );
  }

  /**
   * Sets the unit without localizing it, so getUnitDisplayName stays null for nodes built this
   * way.
   */
  public MetricNode( String name, String unit ) {
    super( name );
    m_sUnit = unit;
  }

  public MetricNode( int id, String name ) {
    super( id, name );
  }

  /**
   * Uses Node's no-argument constructor, which leaves the child list null until Node.addChildren
   * creates it. The TgtTypeMetricId attribute must be non-null, or intValue throws.
   */
  public MetricNode( Row row ) {
    setId( ( (oracle.jbo.domain.Number)row.getAttribute( "TgtTypeMetricId" ) ).intValue() );
    setMetricGroup( (String)row.getAttribute( "MetricGroupName" ) );
    setMetricColumn( (String)row.getAttribute( "MetricColumnName" ) );
    setUnit( (String)row.getAttribute( "Unit" ) );

    // Raw name in the form group (column(unit)); for example, group Load, column cpu and unit %
    // give "Load (cpu(%))", and a null unit appears as the text "null".
    setName( getMetricGroup()  
             + " (" + getMetricColumn() + "(" + getUnit() + "))" );
    
    // The locale comes from the current execution context, so labels follow the requesting user's
    // locale when the node is built, not when it is displayed.
    Locale locale =
        EMExecutionContext.getExecutionContext().getLocale();
    String targetType = (String)row.getAttribute("TargetType");
    String rscBundle = (String)row.getAttribute("TypeResourceBundle");
    String metricGroupLabel = (String)row.getAttribute("MetricGroupLabel");
    String metricGroupLabelRscId = (String)row.getAttribute("MetricGroupLabelNlsid");
    setMetricGroupDisplayName(PpcUtil.localizeMetric(locale, targetType, 
                                                     getMetricGroup(), metricGroupLabelRscId,
                                                     rscBundle, metricGroupLabel));
    
    String metricColumnLabel = (String)row.getAttribute("MetricColumnLabel");
    String metricColumnLabelRscId = (String)row.getAttribute("MetricColumnLabelNlsid");
    setMetricColumnDisplayName(PpcUtil.localizeMetric(locale, targetType, 
                                                      getMetricColumn(), metricColumnLabelRscId,
                                                      rscBundle, metricColumnLabel));
    
    String unitRscId = (String)row.getAttribute("UnitNlsid");
    // The raw unit is passed both as the key and as the fallback label, while the group and column
    // calls use their own label attributes as the fallback.
    setUnitDisplayName(PpcUtil.localizeMetric(locale, targetType, 
                                              getUnit(), unitRscId,
                                              rscBundle, getUnit()));
    // Display name is the localized group and column joined by a dot, for example "Load.cpu".
    setDisplayName(getMetricGroupDisplayName() + "." + getMetricColumnDisplayName());
  }

  public String getMetricColumn() {
    return m_sMetricColumn;
  }

  public void setMetricColumn( String metricColumn ) {
    this.m_sMetricColumn = metricColumn;
  }

  public String getMetricColumnDisplayName() {
    return m_sMetricColumnDisplayName;
  }

  /**
   * Private, so only the Row constructor can set the localized column label.
   */
  private void setMetricColumnDisplayName( String displayName ) {
    this.m_sMetricColumnDisplayName = displayName;
  }
  

  public String getMetricGroup() {
    return m_sMetricGroup;
  }

  public void setMetricGroup( String metricGroup ) {
    this.m_sMetricGroup = metricGroup;
  }

  public String getMetricGroupDisplayName() {
    return m_sMetricGroupDisplayName;
  }

  private void setMetricGroupDisplayName( String metricGroupDisplayName ) {
    this.m_sMetricGroupDisplayName = metricGroupDisplayName;
  }

  /**
   * Sets unit.
   *
   * @param unit unit to set
   */
  public void setUnit( String unit ) {
    m_sUnit = unit;
  }

  /**
   * Returns unit.
   *
   * @return Returns unit
   */
  public String getUnit() {
    return m_sUnit;
  }

  /**
   * Returns unit display name.
   * 
   * @return Returns unit display name
   */
  public String getUnitDisplayName() {
    return m_sUnitDisplayName;
  }

  /**
   * Sets unit display name.
   *
   * @param unitDisplayName unit display name
   */
  private void setUnitDisplayName(String unitDisplayName) {
    m_sUnitDisplayName = unitDisplayName;
  }

  /**
   * Overrides Node's false so callers can tell metric nodes apart from other nodes in the tree.
   */
  @Override
  public boolean isMetricNode() {
    return true;
  }
}
