/*
 * Prepares display data for a database-system availability region: initDbSysRegionBeanData reads
 * the region model from page-flow scope, formats its availability percentage as text and builds a
 * two-part stacked cigar chart from it. It returns an outcome string. It must run before
 * getCigarChartData, which reads the chart field only this method sets; getDbsysAvailPctStr stays
 * null until then as well.
 */
package oracle.sysman.db.svc.ui.region.dbsys;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.svc.model.region.DbSysRegionModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.StackedCigar;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DbSysRgnBackingBean
{
    private String targetName;
    private String targetType;
    private StackedCigar cigarChart;
    
    private String dbsysAvailPctStr;
    
    private static Logger s_log = Logger.getLogger(DbSysRgnBackingBean.class);

    public static final String S_SCOPE_BEAN_NAME = "#{pageFlowScope.db_svc_dbsysrgn_model}";

    public String initDbSysRegionBeanData() 
    {
        try {
            
            DbSysRegionModel model = getModelBean();
                        
            if (model == null) {
                // A missing model yields failure and leaves any earlier chart and text unchanged.
                return "failure";
            }
            
            float dbsysAvailPct = model.getDbsysAvailPct();
            
            // The pattern shows at most two decimals without padding, e.g. 97.456 formats as 97.46
            // and 50.0 as 50.
            DecimalFormat dec = new DecimalFormat("###.##");
            dbsysAvailPctStr = dec.format(dbsysAvailPct);
            
            // Rounding to a whole percent sets the segment widths, e.g. 97.456 becomes 97, giving
            // segments of 97 and 3 that sum to 100.
            int percentage = Math.round(dbsysAvailPct);
            
            //Create the cigar graph
            cigarChart = new StackedCigar();
            cigarChart.setWidthInPixel(100);
            cigarChart.setWidthNotInPixel(100.00);
            cigarChart.setHeight(10);
            cigarChart.setUseBorder(true);
            
            cigarChart.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER, dbsysAvailPctStr, percentage));
            cigarChart.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY_BORDER, "empty" ,(100 - percentage)));
        }
        catch (Exception e) {
            // Any exception is logged only at finer level and reported as failure; fields already
            // assigned keep their new values.
            s_log.finer("Error in initDbSysRegionBeanData " + e.toString(), e);
            return "failure";
        }
        return "beansuccess";
    }
    
    public static DbSysRegionModel getModelBean() {
        // Resolves the model through the page-flow EL expression held in S_SCOPE_BEAN_NAME.
        DbSysRegionModel bean = (DbSysRegionModel) AdfUtil.evaluateExpression(DbSysRgnBackingBean.S_SCOPE_BEAN_NAME, DbSysRegionModel.class);
        return bean;
    }
                
    public List<Map<String, String>> getCigarChartData() {
        return cigarChart.getChartData();
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getDbsysAvailPctStr() {
        return dbsysAvailPctStr;
    }
}
