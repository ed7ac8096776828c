package oracle.sysman.core.bmp.ui;

/**
 * Helper classes represent a row on the Target table
 */
public abstract class TargetTableRow {
  
}
