/*
 * Builds the tile strip on the database cloud home page and tracks the selected tile and which
 * tile panels have been opened. After construction it resolves the target and reads whether the
 * deployment is managed PaaS and whether a DB system is associated. It then fetches a general
 * summary to learn the CDB and RAC status, and fills an ordered title map whose insertion order
 * becomes the tile order. The tile collection is built lazily from that map on the first
 * getInfoTiles call, with the first tile selected. A tileSelected client event updates the
 * selection and sets the matching disclosed flag.
 */
package oracle.sysman.db.cloudhomepage.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.db.cloudhomepage.model.SummaryTile;
import oracle.sysman.db.homepage.ui.InfoTile;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.StackedCigar;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeyPropertyModel;

public class DbcsInfoTilesBean extends EMObject {

    /**
     * Fills the static array that maps availability status codes to chip image names. Every
     * instance rewrites the same entries. The array has 7 slots, so each status code must lie
     * between 0 and 6.
     */
    public DbcsInfoTilesBean() {
        StateColorChipFileNames[AvailState.AVAIL_DOWN.getStatusCode()] = StackedCigar.IMAGE_DOWN;
        StateColorChipFileNames[AvailState.AVAIL_UP.getStatusCode()] = StackedCigar.IMAGE_UP;
        StateColorChipFileNames[AvailState.AVAIL_ERROR.getStatusCode()] = StackedCigar.IMAGE_ERROR;
        StateColorChipFileNames[AvailState.AVAIL_AGENT_DOWN.getStatusCode()] = StackedCigar.IMAGE_UNMONITORED;
        StateColorChipFileNames[AvailState.AVAIL_UNREACHABLE.getStatusCode()] = StackedCigar.IMAGE_UNKNOWN;
        StateColorChipFileNames[AvailState.AVAIL_BLACKOUT.getStatusCode()] = StackedCigar.IMAGE_BLACKOUT;
        StateColorChipFileNames[AvailState.AVAIL_UNKNOWN.getStatusCode()] = StackedCigar.IMAGE_UNKNOWN; 
    }

    private static final Logger s_log = Logger.getLogger(DbcsInfoTilesBean.class);

    private boolean showCompositeUrl = true;    
    /**
     * With no associated system, or when the summary fetch fails, these defaults hold. The tile
     * map then includes the PDB, clone and data management tiles.
     */
    private boolean cdb = true;
    private boolean rac = false;

    /**
     * The summary panel starts disclosed because the summary tile is selected first. The other
     * panels start closed until their tile is chosen.
     */
    private boolean summaryTileDisclosed = true;
    private boolean cloneTileDisclosed = false;
    private boolean dataMgmtTileDisclosed = false;
    private boolean pdbTileDisclosed = false;
    private boolean perfTileDisclosed = false;
    private boolean backupTileDisclosed = false;
    private boolean smbackupTileDisclosed = false;
    private boolean patchTileDisclosed = false;
    private boolean smpatchTileDisclosed = false;
    private boolean securityTileDisclosed = false;

    /**
     * null means unset; only the setter changes it.
     */
    private Boolean databaseMode = null;

    private CollectionModel m_infoTiles;
    private InfoTile m_selectedTile;
    private int m_selectedTileIndex = 0;
    /**
     * Insertion order is kept, and createInfoTileList uses it as both the tile order and the index
     * order.
     */
    private Map<String, String> tileTitleMap = new LinkedHashMap<String, String>();

    private boolean managedPaas = false;
    private boolean dbSystemAssociated = false;
    
    private static String[] StateColorChipFileNames = new String[7];


    @PostConstruct
    public void initialize() {
        // The target must be resolved before the association check and summary fetch.
        // initializeDBCSInfo must run before populateTileTitleMap, because it sets cdb and rac.
        initializeTarget();
        managedPaas=DbcsHomePageUtil.isManagedPaas();
        dbSystemAssociated=DbcsHomePageUtil.isDBSystemAssociated(getTargetName(),getTargetType());
        initializeDBCSInfo();
        populateTileTitleMap();
    }
    
    private void initializeTarget() {
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();

        Map params = ipmBean.getParams();
        if (null == getTargetName() || "".equalsIgnoreCase(getTargetName())) {
            setTargetName(params.get("targetName").toString());
            setTargetType(params.get("targetType").toString());
        }

        Map keyAttrs = (Map)AdfFacesContext.getCurrentInstance().getViewScope().get("keyAttrs");
        if (null != keyAttrs) {
            keyAttrs.put("target", getTargetName());
            keyAttrs.put("type", getTargetType());
        }
        AdfFacesContext.getCurrentInstance().getViewScope().put("keyAttrs", keyAttrs);

    }

    public void reset() {
        // The title map is not cleared, so keys added on an earlier run remain. An already built
        // tile collection is also kept.
        initialize();
    }

    private void initializeDBCSInfo() {

        try {
            SummaryTile summaryTile = null;
            // Without an associated system, cdb and rac keep their current values.
            if (!dbSystemAssociated) {
                summaryTile = new SummaryTile();
            } else {
                summaryTile = DbcsHomePageUtil.popuplateRestResponse(SummaryTile.class, getTargetName(), 
                                                                     getTargetType(), "/em/websvcs/restful/provisioning/--TARGET_GUID--/summary?query=general");
                setCdb(summaryTile.isIsCDB());
                // RAC is detected only by an exact match on the target type "rac_database".
                boolean isRac = "rac_database".equals(summaryTile.getDbTargetType());
                setRac(isRac);
            }
        } catch (Exception e) {
            // Any failure, including a null summary, is only logged, and cdb and rac keep their
            // earlier values.
            s_log.severe("Error while reading dbcs summary for " + getTargetName(), e);
        }
    }

    /**
     * Example for a non-RAC CDB that is not managed PaaS: Summary, Clone Management, Data
     * Management, Pluggable Databases, Load And Capacity, then Patch and High Availability under
     * the SM keys. A managed RAC non-CDB gets Summary, Load And Capacity, High Availability and
     * Patch.
     */
    private void populateTileTitleMap() {
        tileTitleMap.put("SUMMARY_TILE", "Summary");
        if (!isRac()) {
            tileTitleMap.put("CLONE_TILE", "Clone Management");
            tileTitleMap.put("DATAM_TILE", "Data Management");
        }
        if (isCdb())
            tileTitleMap.put("PDB_TILE", "Pluggable Databases");
        tileTitleMap.put("PERF_TILE", "Load And Capacity");
        if (managedPaas) {
            tileTitleMap.put("BACKUP_TILE", "High Availability");
            tileTitleMap.put("PATCH_TILE", "Patch");
        } else {
            tileTitleMap.put("SMPATCH_TILE", "Patch");
            tileTitleMap.put("SMBACKUP_TILE", "High Availability");            
        }

    }

    public void setShowCompositeUrl(boolean showCompositeUrl) {
        this.showCompositeUrl = showCompositeUrl;
    }

    public boolean isShowCompositeUrl() {
        return showCompositeUrl;
    }

    public void setRac(boolean rac) {
        this.rac = rac;
    }

    public boolean isRac() {
        return rac;
    }

    public CollectionModel getInfoTiles() {
        // Built on the first call. The collection stays null while the title map is empty.
        if (null == m_infoTiles) {
            createInfoTileList();
        }
        return m_infoTiles;
    }

    private void createInfoTileList() {
        if (null == tileTitleMap || tileTitleMap.isEmpty()) {
            return;
        }
        Set<String> tileSet = tileTitleMap.keySet();
        if (null != tileSet) {

            Iterator<String> tileIt = tileSet.iterator();
            List<InfoTile> infoTileItemList = new ArrayList<InfoTile>();
            while (tileIt.hasNext()) {
                String key = tileIt.next();
                String val = tileTitleMap.get(key);
                infoTileItemList.add(new InfoTile(val, key));
            }
            // set the first item
            m_selectedTileIndex = 0;
            // Index 0 is always the Summary tile, since SUMMARY_TILE is put first whenever the map
            // is filled.
            m_selectedTile = infoTileItemList.get(m_selectedTileIndex);
            // Rows are keyed by each tile's type property, which is the title map key.
            m_infoTiles = new RowKeyPropertyModel(infoTileItemList, "type");
        }
    }

    public int getSelectedTileIndex() {
        return m_selectedTileIndex;
    }

    public void setManagedPaas(boolean managedPaas) {
        this.managedPaas = managedPaas;
    }

    public boolean isManagedPaas() {
        return managedPaas;
    }

    public void infoTileSelect(ClientEvent clientEvent) {
        if ("tileSelected".equals(clientEvent.getType())) {
            // The index parameter must be a Number and is used directly as the row index into the
            // tile collection.
            int index = ((Number)clientEvent.getParameters().get("index")).intValue();
            m_selectedTileIndex = index;
            m_selectedTile = (InfoTile)getInfoTiles().getRowData(index);
            String tileType = m_selectedTile.getType();
            // Disclosed flags are only ever set to true here, so a panel stays marked as opened
            // after another tile is chosen. SECURITY_TILE is handled here, but
            // populateTileTitleMap never adds it.
            switch (tileType) {
            case "SUMMARY_TILE":
                summaryTileDisclosed = true;
                break;
            case "CLONE_TILE":
                cloneTileDisclosed = true;
                break;
            case "DATAM_TILE":
                dataMgmtTileDisclosed = true;
                break;
            case "PDB_TILE":
                pdbTileDisclosed = true;
                break;
            case "PERF_TILE":
                perfTileDisclosed = true;
                break;
            case "BACKUP_TILE":
                backupTileDisclosed = true;
                break;
            case "SMBACKUP_TILE":
                    smbackupTileDisclosed = true;
                    break;
            case "PATCH_TILE":
                patchTileDisclosed = true;
                break;
            case "SMPATCH_TILE":
                    smpatchTileDisclosed = true;
                    break;
            case "SECURITY_TILE":
                securityTileDisclosed = true;
                break;
            default:
                break;
            }
        }
    }


    public InfoTile getSelectedInfoTile() {
        return m_selectedTile;
    }

    public void setCdb(boolean cdb) {
        this.cdb = cdb;
    }

    public boolean isCdb() {
        return cdb;
    }

    public void setDatabaseMode(Boolean databaseMode) {
        this.databaseMode = databaseMode;
    }

    public Boolean getDatabaseMode() {
        return databaseMode;
    }

    public void setInfoTiles(CollectionModel m_infoTiles) {
        this.m_infoTiles = m_infoTiles;
    }


    public void setSelectedTile(InfoTile m_selectedTile) {
        this.m_selectedTile = m_selectedTile;
    }


    public void setSelectedTileIndex(int m_selectedTileIndex) {
        this.m_selectedTileIndex = m_selectedTileIndex;
    }

    public String getSelectedTileType() {
        // Falls back to SUMMARY_TILE when no tile is selected or the selected tile has no type.
        String type = "SUMMARY_TILE";
        if (null != m_selectedTile) {
            if (null != m_selectedTile.getType())
                type = m_selectedTile.getType();
        }
        return type;
    }

    public void setDbSystemAssociated(boolean dbSystemAssociated) {
        this.dbSystemAssociated = dbSystemAssociated;
    }

    public boolean isDbSystemAssociated() {
        return dbSystemAssociated;
    }

}
