/*
 * Describes one catalog entry: a file with a path, owner, display name and parent BIPFolder. It
 * also holds the type codes used across the package. The string codes xdo, xdm, xsb and xdr name
 * the object kinds, and the int file types 1 to 4 serve as counter indexes in BIPDeploymentResult.
 * determineTypeOfBIPObject turns a file name into an int type using the extension BIPInstance
 * gives for each string code. Building an object with a valid string type records it in the parent
 * folder, which forwards the count up to the root and its BIPInstance.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip;

public class BIPCatalogObject
{
    public static final String  BIP_XDO_OBJECT = "xdo";
    public static final String  BIP_XDM_OBJECT = "xdm";
    public static final String  BIP_XSB_OBJECT = "xsb";
    public static final String  BIP_XDR_OBJECT = "xdr";
    
    /**
     * Values 1 to 4 double as array indexes in BIPDeploymentResult, whose counters have five slots
     * with slot 0 unused.
     */
    public static final int REPORT_FILE_TYPE    = 2;
    public static final int MODEL_FILE_TYPE     = 1;
    public static final int SUBLAYOUT_FILE_TYPE = 3;
    public static final int FOLDER_FILE_TYPE    = 4;


    public static final String BIP_CATALOG_ENTRY_REPORT    = "Report";
    public static final String BIP_CATALOG_ENTRY_DATAMODEL = "DataModel";
    public static final String BIP_CATALOG_ENTRY_SUBLAYOUT = "SubLayout";
    public static final String BIP_CATALOG_ENTRY_FOLDER    = "Folder";

    public static final String BIP_PRIVATE_SECURITY_SEC    = "~security.sec";

    public static final String BIP_PRIVATE_SAMPLE_XML      = "sample.xml";

    /**
     * Neither validCatalogObjectType check accepts these two codes.
     */
    public static final String BIP_XDOZ_OBJECT = "xdoz";
    public static final String BIP_XDMZ_OBJECT = "xdmz";

    protected String    m_filename           = null;

    protected String    m_absolutePath       = null;

    protected String    m_owner              = null;

    protected String    m_displayName        = null;

    protected BIPFolder m_parentFolder       = null;

    /**
     * Holds one of the four string codes; stays null when the constructor rejected the type.
     */
    protected String    m_catalogObjectType  = null;

    /**
     * True only for the four string codes; null, xdoz and xdmz give false.
     */
    public static boolean validCatalogObjectType(String catalogObjectType)
    {
        if (BIP_XDO_OBJECT.equals(catalogObjectType) ||
                BIP_XDM_OBJECT.equals(catalogObjectType) ||
                BIP_XSB_OBJECT.equals(catalogObjectType) ||
                BIP_XDR_OBJECT.equals(catalogObjectType)   )
        {
            return (true);
        }
        else
        {
            return (false);
        }
    }

    /**
     * Accepts only 1 to 4, so 0 and the -1 that determineTypeOfBIPObject returns for unknown names
     * are rejected.
     */
    public static boolean validCatalogObjectType(int catalogObjectType)
    {
        if (REPORT_FILE_TYPE == catalogObjectType ||
                MODEL_FILE_TYPE  == catalogObjectType ||
                SUBLAYOUT_FILE_TYPE == catalogObjectType ||
                FOLDER_FILE_TYPE == catalogObjectType)
        {
            return (true);
        }
        else
        {
            return (false);
        }
    }
    
    /**
     * Tests containment, not the suffix, in the order xdo, xdm, xsb, xdr, so the first extension
     * found anywhere in the name decides. The xdr extension maps to FOLDER_FILE_TYPE, and null or
     * no match gives -1.
     */
    public static int determineTypeOfBIPObject(String fileName)
    {
    	if (fileName==null) return -1;
    	
    	if (fileName.indexOf(BIPInstance.BIPObjectTypeToExtension(BIP_XDO_OBJECT))!=-1)
    	{
    		return (BIPCatalogObject.REPORT_FILE_TYPE);    		
    	}
    	else if (fileName.indexOf(BIPInstance.BIPObjectTypeToExtension(BIP_XDM_OBJECT))!=-1)
    	{
    		return (BIPCatalogObject.MODEL_FILE_TYPE);
    	}
    	else if (fileName.indexOf(BIPInstance.BIPObjectTypeToExtension(BIP_XSB_OBJECT))!=-1)
    	{
    		return (BIPCatalogObject.SUBLAYOUT_FILE_TYPE);
    	}
    	else if (fileName.indexOf(BIPInstance.BIPObjectTypeToExtension(BIP_XDR_OBJECT))!=-1)
    	{
    		return (BIPCatalogObject.FOLDER_FILE_TYPE);
    	}
    	else return -1;
    }

    /**
     * With an invalid objectType nothing is set or counted, and every field stays null.
     */
    public BIPCatalogObject(BIPFolder parentFolder,
            String    absolutePath,
            String    filename,
            String    owner,
            String    objectType)
    {
        if (validCatalogObjectType(objectType))
        {
            m_parentFolder      = parentFolder;
            m_absolutePath      = absolutePath;
            m_filename          = filename;
            // Cuts at the first "." plus the type, e.g. "Sales.xdo" with type xdo gives "Sales"; a
            // filename lacking that text makes substring throw StringIndexOutOfBoundsException.
            m_displayName       = filename.substring(0, filename.indexOf("." + objectType));
            m_owner             = owner;
            m_catalogObjectType = objectType;

            // Needs a non-null parent; the folder counts the object and passes the increment
            // through every ancestor to the BIPInstance.
            parentFolder.incrementNumberCatalogObjects(objectType);
        }
    }

    public String getFilename()            { return (m_filename);          }
    public String getAbsolutePath()        { return (m_absolutePath);      }
    public String getOwner()               { return (m_owner);             }
    public String getDisplayName()         { return (m_displayName);       }
    public BIPFolder getParentFolder()     { return (m_parentFolder);      }
    public String getCatalogObjectType()   { return (m_catalogObjectType); }

    /**
     * Setters leave the type and folder counts alone, so renaming does not re-register the object.
     */
    public void setFilename(String filename)                { m_filename     = filename;     }
    public void setAbsolutePath(String path)                { m_absolutePath = path;         }
    public void setOwner(String owner)                      { m_owner        = owner;        }
    public void setDisplayName(String displayName)          { m_displayName  = displayName;  }
}
