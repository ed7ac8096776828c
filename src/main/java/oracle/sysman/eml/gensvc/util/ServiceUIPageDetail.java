package oracle.sysman.eml.gensvc.util;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.eml.console.PageCustmznUtil;

import org.apache.log4j.Category;

/**
 * ServiceUIPageDetail provides configuration information for one page.
 * It provides resource bundle, resource id, page segment types, page segment id,
 * and page customization data.
 *
 */

public class ServiceUIPageDetail {
    private static final Category m_log = Category.getInstance(ServiceUIPageDetail.class);

    private String pageId;
    private String resourceBundle;
    private String titleResId;
    private HashMap pageSegmentsMap;
    private ArrayList pageSegDisplayOrder;

    // Store customization data, keyed by target type
    private HashMap uiCustmznMap = new HashMap();

    /**
     * All five arguments are required and both collections must be non-empty; the map and list are
     * kept by reference, not copied.
     */
    public ServiceUIPageDetail(String pageId,
                              String rscBundle,
                              String titleResId,
                              HashMap pageSegMap,
                              ArrayList pageSegDisplayOrder) throws EMException {

        // Validate arguments
        if (pageId == null ||
            rscBundle == null ||
            titleResId == null ||
            pageSegMap == null ||
            pageSegMap.size() == 0 ||
            pageSegDisplayOrder == null ||
            pageSegDisplayOrder.size() == 0) {

            throw new EMException("Invalid argument exception");
        }

        this.pageId = pageId;
        this.resourceBundle = rscBundle;
        this.titleResId = titleResId;
        this.pageSegmentsMap = pageSegMap;
        this.pageSegDisplayOrder = pageSegDisplayOrder;
    }

    /**
     * Find page segment type based on its unique page segment Id
     * param pageSegId - page segment id is the key
     * returns page segment type
     */
    public String getPageSegmentType(String pageSegId) {

        // The pageId check never fires after construction; only a null segment id yields null
        // here.
        if (pageId == null ||
            pageSegId == null)  {
            return null;
        }

        return (String) pageSegmentsMap.get(pageSegId);
    }

    /**
     * Find resource bundle for this page
     * returns resource bundle
     */
    public String getResourceBundle() {
        return this.resourceBundle;
    }

    /**
     * Find page title resource id, which is used to resolve page title
     * returns resource title id
     */
    public String getTitleResId() {
        return this.titleResId;
    }

    /**
     * Find page Id
     * returns page Id
     */
    public String getPageId() {
        return this.pageId;
    }

    /**
     * Index follows the display order list; an out-of-range index returns null instead of
     * throwing.
     */
    public String getPageSegmentType(int index) {

        if (index < 0 || index >= pageSegDisplayOrder.size()) {
            return null;
        }

        // Null when the id in the display order has no entry in the segment map.
        return (String) pageSegmentsMap.get(pageSegDisplayOrder.get(index));
    }

    /**
     * Get an array of page segment types.
     * returns array of page segment types
     */
    public String [] getPageSegmentTypes() {

        // Get page segment list
        String [] psTypes = new String[pageSegDisplayOrder.size()];

        // The result follows display order, with null for any id missing from the segment map.
        for (int i = 0; i < psTypes.length; i++) {
            psTypes[i] =  getPageSegmentType(i);
        }

        return psTypes;
    }


    /**
     * Load customization data for this page.
     * Starts from the cached data for the target type of the first
     * customization entry, then reads the customization metadata from the
     * repository and merges it in. The cache itself is not updated.
     * <br>
     * Param: conn - database connection to repository
     * Param: customizations - a two dimension data structure to identify a list of targetTypes
     * for this page.
     * Return: HashMap - key/value pairs read from the repository, or null if none
     */

    public  HashMap loadCustomizations(OracleConnection conn,
                                       String customizations[][])
                                   throws SQLException {


        // Only the first row's second element picks the cached entry, so customizations must hold
        // at least one row with two elements. The cached map itself is merged into and returned,
        // so repository values overwrite its entries in place.
        HashMap custmznData = (HashMap) getPageCustmznData(customizations[0][1]);

        try {
            ArrayList custmznList = new ArrayList();

            for (int index = 0; index < customizations.length; index++ )    {
                custmznList.add(customizations[index]);
            }

            // Each entry is an array holding a key and its value
            ArrayList custData = (ArrayList) PageCustmznUtil.getPageCustmznMetaData(conn, getPageId(), custmznList);

            if (custData != null) {
                for (int index = 0; index < custData.size(); index++) {

                    // The map is created lazily, so null is returned only when there is no cached
                    // data and no repository rows.
                    if (custmznData == null)  {
                        custmznData = new HashMap();
                    }

                    Object[] arr = (Object[]) custData.get(index);
                    // A later row with the same key overwrites an earlier one.
                    custmznData.put(arr[0], arr[1]);
                }
            }

            return custmznData;

        } catch (SQLException sqex) {
            m_log.error(sqex);
            // The exception is logged, then rethrown to the caller unchanged.
            throw(sqex);
        }

    }


    /**
     * Get cached customization data for the specified target type.
     * Param: targetType
     * Return: the stored customization object, or null
     */
    public Object getPageCustmznData(String targetType) {
        return uiCustmznMap.get(targetType);
    }

    public void setPageCustmznData(String targetType, Object p_uiCustmznMap) {
        uiCustmznMap.put(targetType, p_uiCustmznMap);
    }


}
