package oracle.sysman.db.cloudhomepage.ui.regions;

/**
 * Empty view bean with no fields or methods.
 */
public class SummaryTileViewBean
{
}
