/*
 * Supplies the English texts for the software maintenance messages as a Java resource bundle. Each
 * row of contents pairs a key constant from GIMsgID with its text, and ListResourceBundle turns
 * the rows into a lookup table the first time the bundle is queried. A text holding {0} takes one
 * argument at that position when it is formatted.
 */
package oracle.sysman.emInternalSDK.db.gis.rb;

import java.util.ListResourceBundle;

public class GIMsg extends ListResourceBundle
{
    @Override
	protected Object[][] getContents()
    {
        // Hands back the shared static array itself, not a copy. ListResourceBundle reads it to
        // build its key map: a null key or value makes the load fail with NullPointerException,
        // and a repeated key keeps only one text.
        return contents;
    }

    /**
     * Each row is {key, text}, and row order does not affect lookup. Every key constant's value
     * equals its own name, so a lookup by the literal string finds the same row as a lookup by the
     * constant.
     */
    protected static final Object[][] contents = new Object[][]{
            {GIMsgID.CLD_RSC_IMAGE_POOL_VERSION_COMBINATION_NOT_SUPPORTED, "The specified Image and Pool version is not supported. Image has to be of the same rdbms version or of the same patchset level."},
            {GIMsgID.LINEAGE_LENGTH,
              "Used in clean up of oracle homes. This property specifies the number of Oracle home versions in the lineage that have to be preserved. Beyond this length, all the Oracle homes become eligible for clean up."},
            {GIMsgID.CLD_RSC_PLATFORM_NOT_SUPPORTED, "Platform {0} is not yet supported for Software Maintenance."},
            {GIMsgID.ERROR_FRA_ARCHIVE_VALIDATION, "Error occurred while validating FRA and archive mode for the target database {0}."},
            {GIMsgID.ERROR_RETRIEVE_RAC_TARGETS, "Unable to retrieve the instance of RAC database target {0}."},
            {GIMsgID.ERROR_RETRIEVE_SWLIB_URN, "Error while retrieving URN for given software library component path {0}."},
            {GIMsgID.ERROR_AU_GLOBAL_PROPERTIES, "Error while getting the global properties {0} related to auto upgrade tool ."},
            {GIMsgID.NORMAL_PREFERRED_CRED_VALIDATION, "Normal Preferred credentials validation"},
            {GIMsgID.PRIVILEGE_PREFERRED_CRED_VALIDATION, "Privilege Preferred credentials validation"},
            {GIMsgID.DATABASE_PREFERRED_CRED_VALIDATION, "Database Preferred credentials validation"},
            {GIMsgID.NORMAL_PREFERRED_CRED_VALIDATION_SUCCESS, "Normal preferred credentials are set"},
            {GIMsgID.NORMAL_PREFERRED_CRED_VALIDATION_FAIL, "Normal preferred credentials are not set"},
            {GIMsgID.PRIVILEGE_PREFERRED_CRED_VALIDATION_SUCCESS, "Privilege preferred credentials are set for the host target"},
            {GIMsgID.PRIVILEGE_PREFERRED_CRED_VALIDATION_FAIL, "Privilege preferred credentials are not set for the host target"},
            {GIMsgID.DATABASE_PREFERRED_CRED_VALIDATION_SUCCESS, "Database preferred credentials are set for the database target"},
            {GIMsgID.DATABASE_PREFERRED_CRED_VALIDATION_FAIL, "Database preferred credentials are not set for the database target"}
    };
}
