package oracle.sysman.db.provupgrade.ui.rb;

/**
 * List resource bundle for upgrade messages
 *
 */
public class DbUpgradeViewMsg_en extends DbUpgradeViewMsg
{

	
}
