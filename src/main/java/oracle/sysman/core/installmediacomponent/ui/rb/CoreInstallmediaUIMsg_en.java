/*
 * Serves lookups for English locales with the table it inherits unchanged from
 * CoreInstallmediaUIMsg.
 */
package oracle.sysman.core.installmediacomponent.ui.rb;

public class CoreInstallmediaUIMsg_en extends CoreInstallmediaUIMsg
{
}
