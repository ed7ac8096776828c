/*
 * Models a folder in a catalog tree: its full name, leaf name, level, parent, owning BIPInstance,
 * child folders and the reports, data models and sublayouts in it. On construction it derives
 * three partial URLs by appending the leaf name to the parent's partial URLs, or to the instance's
 * full URLs for a root. Parents must therefore be built before their children. It also keeps
 * per-type and total catalog object counts, which BIPCatalogObject increments and which are
 * forwarded up the parent chain to the BIPInstance.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip;

import java.util.ArrayList;
import java.util.HashMap;

public class BIPFolder
{
    private String            m_folderName                  = null;
    private String            m_leafName                    = null;

    private BIPFolder         m_parentFolder                = null;

    private BIPInstance       m_bipInstance                 = null;

    /**
     * Built once in init from the parent chain; setFolderName does not rebuild it.
     */
    private String            m_partialURL                  = null;

    private String            m_partialUiURL                = null;

    private String            m_partialUiSSLURL             = null;

    /**
     * Depth as given by the caller; the two- and three-argument constructors pass 0.
     */
    private int               m_level                       = 0;

    private int               m_totalNumberCatalogObjects   = 0;

    /**
     * Keyed by string type code; this map and the total include objects in descendant folders,
     * since children forward their increments here.
     */
    private HashMap<String, Integer> m_numberCatalogObjects = new HashMap<String, Integer>(3);

    private ArrayList<BIPFolder>  m_subFolders    = new ArrayList<BIPFolder>();
    private ArrayList<BIPReport>  m_reports       = new ArrayList<BIPReport>();
    private ArrayList<BIPDatamodel>  m_datamodels    = new ArrayList<BIPDatamodel>();
    private ArrayList<BIPSublayout>  m_sublayouts    = new ArrayList<BIPSublayout>();


    /**
     * Leaves every reference null and the count map empty; getNumberCatalogObjects still returns 0
     * for valid types through its containsKey fallback.
     */
    public BIPFolder()
    {
        m_folderName    = null;
        m_parentFolder  = null;

        m_bipInstance   = null;

        m_partialURL    = null;

        m_partialUiURL    = null;

        m_partialUiSSLURL = null;

        m_leafName        = null;

        m_level         = 0;
    }


    public BIPFolder(BIPInstance bipInstance, String folderName, BIPFolder parentFolder, int level)
    {
        init(bipInstance, folderName, parentFolder, level);
    }


    public BIPFolder(BIPInstance bipInstance, String folderName, BIPFolder parentFolder)
    {
        init(bipInstance, folderName, parentFolder, 0);
    }


    public BIPFolder(BIPInstance bipInstance, String folderName)
    {
        init(bipInstance, folderName, null, 0);
    }


    /**
     * folderName must start with the parent's full name plus one separator character, or with one
     * leading character for a root, since both are cut off by position.
     */
    private void init(BIPInstance bipInstance, String folderName, BIPFolder parentFolder, int level)
    {
        m_folderName    = folderName;
        m_parentFolder  = parentFolder;

        m_bipInstance   = bipInstance;

        int    pF       = 0;

        StringBuffer url       = new StringBuffer(1000);
        StringBuffer uiUrl     = new StringBuffer(1000);
        StringBuffer uiSSLUrl  = new StringBuffer(1000);

        if ( parentFolder != null )
        {
            // E.g. parent "/EM" and folder "/EM/Sales" give leaf "Sales".
            m_leafName = folderName.substring(parentFolder.getFolderName().length()+1);

            url.append(parentFolder.getPartialURL());
            uiUrl.append(parentFolder.getPartialUiURL());
            uiSSLUrl.append(parentFolder.getPartialUiSSLURL());

        }
        else
        {

            // A root "/EM" gives "EM"; an empty name throws StringIndexOutOfBoundsException.
            m_leafName = folderName.substring(1);


            // Root URLs start from the instance's full URLs, so bipInstance must be non-null here.
            url.append(bipInstance.getFullURL());
            uiUrl.append(bipInstance.getFullUiURL());
            uiSSLUrl.append(bipInstance.getFullUiSSLURL());
        }

        // Each level adds "/" plus its leaf, so root EM and child Sales yield the full URL plus
        // "/EM/Sales", with each leaf passed through urlAppendorEncodedSpaces.
        url.append("/");
        uiUrl.append("/");
        uiSSLUrl.append("/");

        BIPReport.urlAppendorEncodedSpaces(url,m_leafName);
        BIPReport.urlAppendorEncodedSpaces(uiUrl,m_leafName);
        BIPReport.urlAppendorEncodedSpaces(uiSSLUrl,m_leafName);

        m_partialURL    = url.toString();
        m_partialUiURL  = uiUrl.toString();
        m_partialUiSSLURL  = uiSSLUrl.toString();

        m_level = level;

        initNumberCatalogObjects();
    }


    /**
     * The fourth type gets no entry here; it is counted from zero when first incremented.
     */
    private void initNumberCatalogObjects()
    {
        m_totalNumberCatalogObjects = 0;

        m_numberCatalogObjects.put(BIPCatalogObject.BIP_XDO_OBJECT, 0);
        m_numberCatalogObjects.put(BIPCatalogObject.BIP_XDM_OBJECT, 0);
        m_numberCatalogObjects.put(BIPCatalogObject.BIP_XSB_OBJECT, 0);

    }


    public String getPartialURL()           { return (m_partialURL);   }
    public String getPartialUiURL()         { return (m_partialUiURL);   }

    public String getPartialUiSSLURL()      { return (m_partialUiSSLURL);   }

    public String getFolderName()           { return (m_folderName);        }

    /**
     * Level 0 maps to ""; deeper folders drop the instance root name and one separator, e.g. if
     * getEMFolderRootName returns "/EM", folder "/EM/Sales/Q1" gives "Sales/Q1".
     */
    public String getRelativeFolderName()
    {
        if (m_level == 0)
        {
            return "";
        }

        return m_folderName.substring(m_bipInstance.getEMFolderRootName().length()+1);
    }

    /**
     * Returns -1 for an unknown type. A valid type with no map entry returns 0.
     */
    public int getNumberCatalogObjects(String objectType)
    {
        if (BIPCatalogObject.validCatalogObjectType(objectType))
        {
            return (m_numberCatalogObjects.containsKey(objectType) ? m_numberCatalogObjects.get(objectType) : 0);
        }
        else
        {
            return (-1);
        }
    }

    public int getTotalNumberCatalogObjects()
    {
        return (m_totalNumberCatalogObjects);
    }


    public ArrayList<BIPFolder> getSubFolders() { return (m_subFolders);        }
    public ArrayList<BIPReport> getReports()    { return (m_reports);           }
    public ArrayList<BIPDatamodel> getDatamodels()    { return (m_datamodels);  }
    public ArrayList<BIPSublayout> getSublayouts()    { return (m_sublayouts);  }

    /**
     * Counts only reports listed directly here, unlike getNumberCatalogObjects, which includes
     * descendants.
     */
    public int getReportCount()             { return (m_reports.size());    }

    public int getLevel()                   { return (m_level);             }

    public String getLeafName()             { return (m_leafName);          }

    public BIPFolder getParentFolder()
    {
        return m_parentFolder;
    }

    public BIPInstance getBIPInstance()
    {
        return m_bipInstance;
    }

    /**
     * Changes the name only; the leaf name and URLs keep their values from init.
     */
    public void setFolderName(String folderName)    { m_folderName = folderName;    }
    public void setLevel(int level)                 { m_level = level;              }

    public void addSubFolder(BIPFolder folder)
    {
        m_subFolders.add(folder);
    }


    /**
     * Only appends: the object was counted when it was constructed, so adding it changes no count,
     * and adding it twice lists it twice.
     */
    public void addReport(BIPReport report)
    {
        m_reports.add(report);
    }

    public void addDatamodel(BIPDatamodel datamodel)
    {
        m_datamodels.add(datamodel);
    }

    public void addSublayout(BIPSublayout sublayout)
    {
        m_sublayouts.add(sublayout);
    }


    /**
     * A valid type raises this folder's total and per-type entry; the call then goes to the parent
     * whatever the type, and the root hands it to the BIPInstance. E.g. an xdo in /EM/Sales raises
     * Sales, then EM, then the instance, by one each.
     */
    public void incrementNumberCatalogObjects(String objectType)
    {
        if (BIPCatalogObject.validCatalogObjectType(objectType))
        {
            m_totalNumberCatalogObjects++;
            m_numberCatalogObjects.put(objectType, (m_numberCatalogObjects.containsKey(objectType) ? m_numberCatalogObjects.get(objectType) : 0) + 1);
        }

        if (m_parentFolder != null)
        {
            m_parentFolder.incrementNumberCatalogObjects(objectType);
        }
        else
        {
            m_bipInstance.incrementNumberCatalogObjects(objectType);
        }

    }
}
