/*
 * Supplies the English texts for the installation media UI as a ListResourceBundle whose table
 * pairs each CoreInstallmediaUIMsgID key with its message. Callers such as InstallMediaProperties
 * fetch a text through ProvCommonUtil.getResourceString, passing a locale, this class's name and a
 * key. Most error texts come in pairs: the detailed message sits under the plain key and a short
 * summary under the _SHORT key, and EMSystemException receives both.
 */
package oracle.sysman.core.installmediacomponent.ui.rb;

import java.util.ListResourceBundle;

/**
 * Base bundle of its family; locale subclasses such as CoreInstallmediaUIMsg_en are found through
 * the standard name-suffix lookup and have this class as their parent.
 */
public class CoreInstallmediaUIMsg extends ListResourceBundle
{
	
	/**
	 * Each row is {key, text}, and ListResourceBundle builds its lookup map from these rows. A
	 * null key or null text fails when the bundle loads, and a repeated key keeps only one of its
	 * texts, so every key must stay unique and non-null. Several error keys share the same long
	 * text and differ only in their short summaries.
	 */
	static final Object[][] contents =
	{
    { 
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_SELECT_ITEM, "Installation Media"
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_COMPONENT, "Installation Media Component"
    },
    { 
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_PRODUCT, "Product"
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_PLATFORM, "Platform"
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_VERSION, "Version"
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_PREFERENCES, "Preferences"
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_PREFERRED_CREDENTIALS, "Preferred Credentials"
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_SURE, "Are you sure you want to remove the Software Library directory location"
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_FILES_SHORT, "No files selected."
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_FILES, "No Installation Media files have been selected for the upload. If you have downloaded Installation Media files from OTN prior to this operation, upload these files to create the Installation Media Component."
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_NULL_SHORT, "No Upload Files Region Found."
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_NULL, "There was no Upload Files Region State Found. Please try again."
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_PRODUCT_SHORT, "No Product has been selected"
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_PRODUCT, "Please select a Product for the Installation Media Component"
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_PLATFORM_SHORT, "No Platform has been selected"
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_PLATFORM, "Please select a Platform for the Installation Media Component"
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_VERSION_SHORT, "No Version has been selected"
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_VERSION, "Please select a Version for the Installation Media Component"
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_COMPONENT_SHORT, "ComponentState not accessible"
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_COMPONENT, "An error has occurred while loading the configure page of Installation Media Component. Check the log for details."
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_PROPERTY_SHORT, "PropertyException while saving PropertySetter"
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_PROPERTY, "An error has occurred while loading the configure page of Installation Media Component. Check the log for details."
    }
	,
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_NO_COMPONENT_SHORT, "ComponentState is not initialized."
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_NO_COMPONENT, "An error has occurred while loading the configure page of Installation Media Component. Check the log for details."
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_COMPONENT_NOT_INITIALIZED_SHORT, "The component mode is null from input region param."
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_SQL_SHORT, "Connection is not initialized."
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_SQL, "An error has occurred while getting Connection to DB. Check the log for details."
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_PROV_ILLEGAL_SHORT, "Illegal Data Format for Provisioning Metadata."
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_PROV_ILLEGAL, "An error has occurred while retrieving metadata, illegal format. Check the log for details."
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_NO_METADATA_SHORT, "No metadata found."
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_ERROR_NO_METADATA, "No provisioning metadata was found to load entity property values. Check the log for details."
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_INSTRUCTIONS, "Select Product, Platform and Version for the Installation Media you want to upload to Software Library."
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_DATABASE, "Oracle Database"
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_CLIENT, "Oracle Client"
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_GRID, "Oracle Grid Infrastructure"
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_CLUSTER, "Oracle Clusterware"
    },
    {
    	CoreInstallmediaUIMsgID.INSTALLMEDIA_SHDIR, "Oracle Shard Director"
    }

	};
	
	/**
	 * Returns the shared static table itself. ResourceBundle reads it when it first builds its
	 * lookup, so changing the array after that point does not change texts already loaded.
	 */
	protected Object[][] getContents()
	{
		return contents;
	}
}
