/*
 * Supplies a fixed message table keyed by the identifiers in BIPMsgID, served through the standard
 * list-based resource bundle lookup.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.rsc;

import java.util.ListResourceBundle;

public class BIPMsg extends ListResourceBundle 
{
	@Override
	protected Object[][] getContents() 
	{
		// Returns the shared static array itself, and ListResourceBundle builds its key map from
		// it.
		return contents;
	}

	static final Object[][] contents = 
	{
		{BIPMsgID.INTERNAL_ERROR,		"Internal Error"},
		{BIPMsgID.bipreports,		"BI Publisher Reports"},
		{BIPMsgID.bipreports_su_desc,	"BI Publisher Reports can be run against Enterprise Manager data in a variety of output formats. These reports can also be scheduled and sent via e-mail."},
		{BIPMsgID.su_bip_folder,    "Folder"},
		{BIPMsgID.su_bip_name,        "Name"}
	};
}
