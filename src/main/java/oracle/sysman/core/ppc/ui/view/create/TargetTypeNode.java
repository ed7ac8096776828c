/*
 * Tree node for a target type. It takes its display name from TargetMetricUtil's localized target
 * type label when one exists, and otherwise falls back to the raw name through Node. The Row
 * constructor also reads the hierarchy level and the target type id from the query row. The
 * name-only constructors leave both of these at -1.
 */
package oracle.sysman.core.ppc.ui.view.create;

import oracle.jbo.Row;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 ** Node for Target Type Node
 **
 */
public class TargetTypeNode extends Node {
  
  /**
   * The -1 defaults for level and targetTypeId remain unless the node was built from a Row.
   */
  private int level = -1; // level into hierarchical representation
  private int targetTypeId = -1; // id of target type
  private String target_type = null; // name of target type

  public TargetTypeNode( String name ) {
    super( name );
    setDisplayName();
  }

  public TargetTypeNode( int id, String name ) {
    super( id, name );
    setDisplayName();
  }

  /**
   * The NodeId, Level and TargetTypeId attributes must be non-null, or intValue throws; the child
   * list stays null until Node.addChildren creates it.
   */
  public TargetTypeNode( Row row ) {
    setId( ( (oracle.jbo.domain.Number)row.getAttribute( "NodeId" ) ).intValue() );

    target_type = (String)row.getAttribute( "NodeName" );
    setName( target_type );
    setDisplayName();
    
    level = ( (oracle.jbo.domain.Number)row.getAttribute( "Level" ) ).intValue();
    targetTypeId = ( (oracle.jbo.domain.Number)row.getAttribute( "TargetTypeId" ) ).intValue();
  }
  
  /**
   * Copies the current name into target_type, so getTargetType matches the name given at
   * construction.
   */
  private void setDisplayName() {
      // get text from translation bundle
      target_type = getName();
      String targetTypeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(target_type);
      // When no localized label exists, the display name stays unset and Node.getDisplayName
      // returns the raw name.
      if (targetTypeDisplayName != null) {
        setDisplayName(targetTypeDisplayName);
      }  
  }
  

  public int getTargetTypeId() {
    return targetTypeId;
  }

  public String getTargetType() {
    return target_type;
  }

  public int getLevel() {
    return level;
  }
}
