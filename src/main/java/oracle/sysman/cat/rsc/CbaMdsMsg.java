package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

//
// Base (English) texts of the Metadata Service for message bundles; the locale bundles
// CbaMdsMsg_xx translate the same keys.
//
public class CbaMdsMsg extends ListResourceBundle
{
	static final Object[][] contents = {
				{"cbaMds", "Chargeback Metadata Service"},
                {"registerMetadata", "Register Metadata"},
                {"deRegisterMetadata", "Deregister Metadata"}
                  };
	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}
