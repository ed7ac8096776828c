/*
 * Holds the default text for the integration service's error messages as a ListResourceBundle,
 * keyed by the constants in EmOerIntegrationMsgID; a ResourceBundle lookup reads the key and text
 * pairs through getContents.
 */
package oracle.sysman.emas.emWebservices.rsc.inbound.wsmmt.oerintg;

import java.util.ListResourceBundle;

/**
 * Class holding the message bundle for the error messages.
 *
 */
public class EmOerIntegrationMsg
        extends ListResourceBundle
{
    /**
     * ResourceBundle.getBundle creates bundles through a public no-argument constructor, so this
     * one must stay.
     */
    public EmOerIntegrationMsg()
    {
    }

    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array itself rather than a copy, so callers must not change
        // it.
        return contents;
    }

    /**
     * Each row is a key and its text, and keys must be unique; texts ending in a colon and space
     * are prefixes that the caller completes with the offending value.
     */
    static final Object[][] contents = {
			{EmOerIntegrationMsgID.EMOERWS_GETSTAT_PARAM_REQD, "Invalid parameters. Enter valid entity type with version and valid entities defined by key attributes." },
            {EmOerIntegrationMsgID.EMOERWS_GETSTAT_NO_METRIC_AVAILABLE, "No performance metric found for the requested entities." },

			{EmOerIntegrationMsgID.EMOERWS_GETINST_INVALID_PARAM, "Invalid parameters. Enter valid entity type with version and, optionally, valid entities defined by key attributes." },
            {EmOerIntegrationMsgID.EMOERWS_GETENTITYTYPES_INVALID_PARAMS, "Invalid parameters. Enter valid entity type with version." },
 			{EmOerIntegrationMsgID.EMOERWS_GETINST_INVALID_ENTITYTYPE, "Invalid entity type: " },
			{EmOerIntegrationMsgID.EMOERWS_GETINST_INVALID_PROP, "Invalid property: " },
			{EmOerIntegrationMsgID.EMOERWS_GETINST_REQD_KEYPROPS, "Required key properties: " },
			{EmOerIntegrationMsgID.EMOERWS_GETINST_NO_DATA_AVAILABLE, "No data is available for the request." }


    };
}
