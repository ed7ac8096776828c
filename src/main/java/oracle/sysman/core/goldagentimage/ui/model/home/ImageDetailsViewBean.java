/*
 * Loads what an image detail region shows for one image id: a version summary, the source agent
 * the image was built from, and its delta contents grouped by content type. regionPreTask drives
 * the work and runs the three queries in order. Each query uses a prepared statement bound to
 * imageId, on the connection of the current execution context. Results go into bean fields that
 * the page reads through getters. SQL failures are logged, and the beans are left empty or partly
 * filled.
 */
package oracle.sysman.core.goldagentimage.ui.model.home;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.goldagentimage.uimodel.bean.ImageVersionDetailsDataBean;
import oracle.sysman.core.goldagentimage.uimodel.bean.SourceAgentDataBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.commons.lang.ArrayUtils;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

/**
 * Fetches the details, source agent and delta information of an image directly from the database.
 */
public class ImageDetailsViewBean
{
    /**
     * Id of the image whose details are fetched in the region pretask.
     */
    private String imageId;

    /**
     * Stored and returned only; none of the queries in this class read it.
     */
    private String seriesName;

    private ImageVersionDetailsDataBean ivdBean;

    private SourceAgentDataBean sourceAgenBean;

    private Logger m_logger = Logger.getLogger(ImageDetailsViewBean.class);


    /**
     * Only set and returned here; fetchDeltaDetails fills infoObj and deltaObj, not this tree.
     */
    public ChildPropertyTreeModel deltaTree;

    /**
     * Holds one SummaryData per content type found in the delta rows, and is rebuilt on each
     * fetchDeltaDetails call.
     */
    private List<SummaryData> infoObj = new ArrayList<SummaryData>();

    /**
     * Holds the image_cmp_with column of the last delta row read, or the empty string when no row
     * was read.
     */
    private String imgCmpWith = new String();
    
    private List<SummaryDeltaData> deltaObj = new ArrayList();

    /**
     * True only when fetchDeltaDetails read at least one delta row; it is reset to false at the
     * start of each fetch.
     */
    boolean infoEnable = false;

    private void fetchImageDetails()
    {
        ivdBean = new ImageVersionDetailsDataBean();
        // Joins the image entity with three inline views: the count of oracle_emd targets whose
        // GoldImageName property equals the image name, the earliest activity start and latest
        // activity end per image, and the image type of the source. The (+) makes the deployment
        // join outer, so an image that was never deployed still returns a row; its deployments
        // value is null, which getLong reads as 0. The joins to activities and source are inner,
        // so an image missing either returns no row. Revision 0 shows as a blank, and revision 3
        // shows as V3.
        final String GET_IMAGE_DETAILS = "select image_name,decode(revision,0,' ','V'||revision) version,deployments,owner,maturity,created_time," //NOTRANS
                + "last_updated,ent.gai_id,ent.revision,gaisrc.IMAGE_TYPE,ent.version AGENT_VERSION,ent.IMAGE_DESCRIPTION VER_DESCRIPTION \n" //NOTRANS
                + "from  em_gai_entities ent,\n" //NOTRANS
                + "(select count(mtp.target_guid) deployments, mtp.property_value from mgmt_targets mt, mgmt_target_properties mtp \n" //NOTRANS
                + "where mt.target_guid=mtp.target_guid and mt.target_type='oracle_emd' and " //NOTRANS
                + "mtp.property_name='GoldImageName' group by mtp.property_value ) dep,\n" //NOTRANS
                + "(select min(start_time) created_time, max(end_time) last_updated,gai_id from EM_GAI_ACTIVITIES group by gai_id) td,\n" //NOTRANS
                + "(SELECT GAI_ID,IMAGE_TYPE FROM EM_GAI_SOURCE) gaisrc\n" //NOTRANS
                + "where ent.image_name = dep.property_value(+)\n" //NOTRANS
                + "and gaisrc.GAI_ID = ent.gai_id \n" //NOTRANS
                + "and ent.gai_id = td.gai_id\n" //NOTRANS
                + "and ent.gai_id = ?"; //NOTRANS
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try
        {
            final Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            pStmt = conn.prepareStatement(GET_IMAGE_DETAILS);
            pStmt.setString(1, imageId); //NOTRANS

            rs = pStmt.executeQuery();
            if (rs != null)
            {
                // If several rows come back, each one overwrites the same bean and the last one
                // wins; with no rows the bean stays freshly constructed and empty.
                while (rs.next())
                {
                    ivdBean.setName(rs.getString("image_name")); //NOTRANS
                    ivdBean.setVersion(rs.getString("version")); //NOTRANS
                    ivdBean.setDeployments(rs.getLong("deployments")); //NOTRANS
                    ivdBean.setStatus(rs.getString("maturity")); //NOTRANS
                    ivdBean.setOwner(rs.getString("owner")); //NOTRANS
                    ivdBean.setCreatedTime(rs.getDate("created_time")); //NOTRANS
                    ivdBean.setLastUpdatedTIme(rs.getDate("last_updated")); //NOTRANS
                    ivdBean.setImageType(rs.getString("IMAGE_TYPE")); //NOTRANS
                    ivdBean.setAgentVersion(rs.getString("AGENT_VERSION"));
                    ivdBean.setDescription(rs.getString("VER_DESCRIPTION"));
                }
            }
            
        }
        catch (SQLException e)
        {
            m_logger.severe("Not able to fetch image details.", e);
        }
        finally
        {
            // The statement and result set are released here on both the success and failure
            // paths; the connection comes from the execution context and is not closed by this
            // class.
            JDBCUtil.close(pStmt, rs);
        }

    }

    public void setImgCmpWith(String imgCmpWith) {
        this.imgCmpWith = imgCmpWith;
    }

    public String getImgCmpWith() {
        return imgCmpWith;
    }
    
    public void setDeltaTree(ChildPropertyTreeModel deltaTree) {
        this.deltaTree = deltaTree;
    }

    public ChildPropertyTreeModel getDeltaTree() {
        return deltaTree;
    }

    private void fetchSourceAgentDetails()
    {
        // A new bean is made on each call, so an earlier image's values never carry over; the
        // query reads only EM_GAI_SOURCE, keyed by the same imageId.
        sourceAgenBean = new SourceAgentDataBean();
        final String GET_SOURCE_AGENT_DETAILS = "select agent_name,oms_host_port,oracle_home,instance_home from EM_GAI_SOURCE where gai_id = ?"; //NOTRANS
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try
        {
            final Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            pStmt = conn.prepareStatement(GET_SOURCE_AGENT_DETAILS);
            pStmt.setString(1, imageId);

            rs = pStmt.executeQuery();
            if (rs != null)
            {
                while (rs.next())
                {
                    sourceAgenBean.setName(rs.getString("agent_name")); //NOTRANS
                    sourceAgenBean.setOmsHostPort(rs.getString("oms_host_port")); //NOTRANS
                    sourceAgenBean.setOracleHome(rs.getString("oracle_home")); //NOTRANS
                    sourceAgenBean.setInstanceHome(rs.getString("instance_home")); //NOTRANS
                }
            }
        }
        catch (SQLException e)
        {
            m_logger.severe("Not able to fetch image details.", e);
        }
        finally
        {
            JDBCUtil.close(pStmt, rs);
        }

    }

    public void setInfoObj(List<SummaryData> infoObj) {
      this.infoObj = infoObj;
    }

    public List<SummaryData> getInfoObj() {
        return infoObj;
    }

    public void setInfoEnable(boolean infoEnable) {
        this.infoEnable = infoEnable;
    }

    public boolean isInfoEnable() {
        return infoEnable;
    }

    void printDebugMsg(String msg) {
        System.out.println("\nDEBUG: " + msg);
    }

    public void setDeltaObj(List<SummaryDeltaData> deltaObj) {
        this.deltaObj = deltaObj;
    }

    public List<SummaryDeltaData> getDeltaObj() {
        return deltaObj;
    }
  
    public void fetchDeltaDetails() {
       
        this.printDebugMsg("Entered fetchDeltaDetails");
        // Each call starts from empty results, so a fetch that finds nothing or fails does not
        // leave the previous image's delta rows on the page.
        this.infoEnable = false;
        this.infoObj = null;
        imgCmpWith = "";
        this.infoObj = new ArrayList<SummaryData>();
        this.deltaObj = new ArrayList<SummaryDeltaData>();
        
        // Delta rows are keyed by image name, so the inner select first maps imageId to its name.
        final String GET_DELTA_DETAILS = "select content_type, content_value ,image_cmp_with FROM em_gai_delta_info where image_name = " +
            "(select image_name from em_gai_entities where gai_id = ?)";
        ResultSet rs = null;
        PreparedStatement pStmt = null;
        String[] tempArray;
        HashMap <String, String[]> deltaMap = new HashMap<String, String[]>();
        try {
            final Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            pStmt = conn.prepareStatement(GET_DELTA_DETAILS);
            printDebugMsg("Image id is " + imageId);
            printDebugMsg("connection query " + GET_DELTA_DETAILS);
            pStmt.setString(1,imageId);
            rs = pStmt.executeQuery();
            
            if(rs != null) {
       
        // Group the content values of each content type in the hashmap.
                while(rs.next()) {
                    String key = rs.getString("content_type");
                    String value = rs.getString("content_value");
                    // This is overwritten on every row, so only the last row's value is kept.
                    imgCmpWith = rs.getString("image_cmp_with");
                    printDebugMsg("result set values " + key + ": " + value);
                    // Each row appends its value to the array for its content type. For rows
                    // (A,x), (A,y), (B,z) the map ends up as A to [x, y] and B to [z]. addAll
                    // builds a new, longer array on each append.
                    if (deltaMap.containsKey(key)) {                   
                        // append new item to existing array
                        tempArray = (String[]) ArrayUtils.addAll(deltaMap.get(key), new String[]{value});
                    } else {                    
                        tempArray = new String[]{value};
                    }
                    
                    deltaMap.put(key, tempArray);
                }
            }
        } catch (SQLException e) {
            m_logger.severe("Not able to fetch image details.", e);
            printDebugMsg("Hitting the exception while fetching the delta details");
        } finally {
            printDebugMsg("\nClosing the connection");
            JDBCUtil.close(pStmt, rs);
        }
            
                // This runs outside the try, so rows read before an SQLException still become
                // summary entries. HashMap iteration order is not defined, so the order of the
                // entries does not follow the query order.
                if(!(deltaMap.isEmpty())) {
                    
                    this.infoEnable = true;
                    Iterator it = deltaMap.entrySet().iterator();
                    while(it.hasNext()) {
                        Map.Entry pair = (Map.Entry)it.next();
                        SummaryData data = new SummaryData();
                        SummaryDeltaData deltaData = new SummaryDeltaData();

                        data.setKey((String)pair.getKey());
                        
                        deltaData.setKey(data.getKey());
                        data.setValues((String[])pair.getValue());
                        
                        // Each SummaryDeltaData gets the same values as a list, so infoObj and
                        // deltaObj hold matching keys at the same index.
                        deltaData.setCompValues(Arrays.asList(data.getValues()));
                        
                        this.infoObj.add(data);
                        this.deltaObj.add(deltaData);
                    }
                
        }
        printDebugMsg("\n infoEnable is " + this.infoEnable);
    }

    public void setImageId(String imageId)
    {
        this.imageId = imageId;
    }

    public String getImageId()
    {
        return imageId;
    }

    public void setSeriesName(String seriesName)
    {
        this.seriesName = seriesName;
    }

    public String getSeriesName()
    {
        return seriesName;
    }

    /**
     * imageId must be set before this runs, because every query binds it; each fetch replaces only
     * its own results.
     */
    public void regionPreTask()
    {
        printDebugMsg("\n inside the region PreTask");
        fetchImageDetails();
        fetchSourceAgentDetails();
        fetchDeltaDetails();
    }

    /**
     * Null until regionPreTask has run fetchImageDetails.
     */
    public ImageVersionDetailsDataBean getIvdBean()
    {
        return ivdBean;
    }

    public SourceAgentDataBean getSourceAgenBean()
    {
        return sourceAgenBean;
    }
}
