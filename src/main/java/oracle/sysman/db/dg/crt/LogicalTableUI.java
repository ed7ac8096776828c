package oracle.sysman.db.dg.crt;

/**
 * The table of the logical standby wizard that shows the primary's tables and whether a logical
 * standby can maintain them. The wizard's create beans give none yet (getLogicalTable returns
 * null), so it holds no rows.
 */
public class LogicalTableUI
{
}
