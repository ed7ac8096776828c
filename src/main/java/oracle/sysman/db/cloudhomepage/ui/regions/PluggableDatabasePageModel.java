/*
 * Backs a pluggable database region. Initialization fetches the container database's PDB list from
 * a REST endpoint keyed by the target's GUID and builds a map from status codes to icon paths. The
 * getters derive up, down and total counts from that list, and reset repeats the whole load. A
 * failed fetch shows an error and leaves the previous list in place; that list starts empty, so
 * the counts read zero.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.cloudhomepage.model.ContainerDatabase;
import oracle.sysman.db.cloudhomepage.model.PluggableDatabase;
import oracle.sysman.db.cloudhomepage.ui.DbcsHomePageUtil;
import oracle.sysman.db.cloudhomepage.ui.rest.DbRestAPI;
import oracle.sysman.db.cloudhomepage.ui.rest.WebServiceProvider;
import oracle.sysman.db.cloudhomepage.ui.rest.WebServiceProviderFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.EMObject;

public class PluggableDatabasePageModel extends EMObject {
    /**
     * Starts empty so the count getters work before, or without, a successful fetch.
     */
    private List<PluggableDatabase> pdbs = new ArrayList<>();
    private List<PluggableDatabase> tablePdbs;
    private String thumbnailView;
    private Map<String, String> iconMap;
    private String selectedPDB;
    private String searchValue;
    private PluggableDatabase newPdb;
    /**
     * Status codes as the PDB list reports them; they are also the keys of iconMap.
     */
    private static final String STATUS_UP = "1";
    private static final String STATUS_DOWN = "0";
    private static final String STATUS_NA = "-1";
    private static final String STATUS_RUNNING = "2";
    private String targetGuid;

    public PluggableDatabasePageModel() {
        super();
    }

    @Override
    public void initializeData()  {
        populatePDBInfo();
        populateIconMap();
    }

    /**
     * Replaces pdbs with the container's list only when a response was parsed; a null response
     * becomes an error naming the service host and port.
     */
    public void populatePDBInfo() {
        try {
            WebServiceProvider wsp = prepServiceProvider();
            DbRestAPI restApi = new DbRestAPI();
            ContainerDatabase cdb = null;
            cdb = restApi.<ContainerDatabase>parseServiceResponse(wsp, ContainerDatabase.class);

            if (cdb == null)
                throw new Exception("No response from service provider: " + wsp.getServiceProvider().getHost() + ":" +
                                    wsp.getServiceProvider().getPort());

            this.pdbs = cdb.getPdbs();
        } catch (Exception ex) {
            DbcsHomePageUtil.showErrorMessage(ex.getLocalizedMessage());
        }

    }

    /**
     * Uses a local GUID looked up on each call; the targetGuid field is only set through its
     * setter.
     */
    private WebServiceProvider prepServiceProvider() throws Exception {
        Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
        String targetGuid = DbcsHomePageUtil.getTargetGuid(this.getTargetType(), this.getTargetName(), repConn);
        return WebServiceProviderFactory.getEMWebServiceProvider(targetGuid,
                                                                 "/em/websvcs/restful/provisioning/provpdb/--TARGET_GUID--/pdblist",
                                                                 null, null, this.getTargetName());
    }

    /**
     * Counts PDBs whose status equals the code, ignoring case; a PDB with a null status is never
     * counted. With statuses 1, 1, 0 and -1, code "1" gives 2.
     */
    private int getStatusCount(String status) {
        int c = 0;
        for (PluggableDatabase p : this.pdbs) {
            if (status.equalsIgnoreCase(p.getStatus())) {
                c++;
            }
        }
        return c;
    }


    public int getUpCount() {
        return getStatusCount(STATUS_UP);
    }

    public int getDownCount() {
        return getStatusCount(STATUS_DOWN);
    }

    /**
     * Returns the size as text, for example "3" for three PDBs.
     */
    public String getPdbCount() {
        return "" + getPdbs().size();
    }

    public void setPdbs(List<PluggableDatabase> pdbs) {
        this.pdbs = pdbs;
    }

    public List<PluggableDatabase> getPdbs() {
        return this.pdbs;
    }

    public void setThumbnailView(String thumbnailView) {
        this.thumbnailView = thumbnailView;
    }

    public String getThumbnailView() {
        return thumbnailView;
    }

    /**
     * True only when thumbnailView is "true" in any letter case; null or any other text gives
     * false.
     */
    public boolean isThumbnail() {
        return Boolean.parseBoolean(getThumbnailView());
    }

    public Map<String, String> getIconMap() {
        return this.iconMap;
    }

    /**
     * Built afresh on each initialization, mapping each of the four status codes to its icon.
     */
    private void populateIconMap() {
        this.iconMap = new HashMap<>();
        this.iconMap.put(STATUS_UP, "/images/Target_Up_16.png");
        this.iconMap.put(STATUS_DOWN, "/images/Target_Down_16.png");
        this.iconMap.put(STATUS_NA, "/images/add_ena.png");
        this.iconMap.put(STATUS_RUNNING, "/sdk/core/uifwk/images/alta/func_rectangularthreelines_16_ena.png");
    }

    public void setSelectedPDB(String selectedPDB) {
        this.selectedPDB = selectedPDB;
    }

    public String getSelectedPDB() {
        return selectedPDB;
    }

    public void setTablePdbs(List<PluggableDatabase> tablePdbs) {
        this.tablePdbs = tablePdbs;
    }

    public List<PluggableDatabase> getTablePdbs() {
        return tablePdbs;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public String getSearchValue() {
        return searchValue;
    }

    public void setNewPdb(PluggableDatabase newPdb) {
        this.newPdb = newPdb;
    }

    public PluggableDatabase getNewPdb() {
        return newPdb;
    }

    public void setTargetGuid(String targetGuid) {
        this.targetGuid = targetGuid;
    }

    public String getTargetGuid() {
        return targetGuid;
    }

    /**
     * Fetches the PDB list again and rebuilds the icon map.
     */
    public void reset() {
        initializeData();
    }
}
