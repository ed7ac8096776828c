package oracle.sysman.db.okvhome.ui.rsc;

import java.util.ListResourceBundle;

/**
 * Default locale bundle of the key vault home's messages, found by ResourceBundle under this
 * fully qualified class name: the SNMPv3 credential's validation errors.
 */
public class DbOkvhomeUiMsg extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    static final Object contents[][] = {
        { "SNMPV3_ATTR_EMTPTY_ERR_MSG", "The attribute {0} must not be empty." },
        { "SNMPV3_SUPPORTED_PRIV_PROTOCOLS_ERR_MSG",
          "The value of the attribute {0} is not supported. Supported values: {1}" },
    };
}
