/*
 * Supplies static helpers for the high-availability region of a database system page.
 * initializeHARegion looks up named view objects on the supplied application module, binds the
 * target name and type into each, executes them and reports an ActivityOutcome. When a summary row
 * exists, it writes the computed Data Guard status into that row. The other methods turn status
 * strings, backup dates and recovery-area percentages into display values. Status mapping is
 * layered: imageConstantForLastBackupStatus feeds valueOfStatusImageMap, which in turn calls
 * mapStatusToSeverity.
 */
package oracle.sysman.db.system.model.utils.region.highavail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Date;
import oracle.sysman.db.system.model.view.region.highavail.DGSummaryTableVOImpl;
import oracle.sysman.db.system.model.view.region.highavail.DGSummaryTableVORowImpl;
import oracle.sysman.db.system.model.view.region.highavail.HASummaryVOImpl;
import oracle.sysman.db.system.model.view.region.highavail.HASummaryVORowImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class HARegionUtil

{
    /**
     * Logger used to record initialization failures and timezone lookup failures.
     */
    public static Logger HA_REGION_LOGGER = Logger.getLogger(HARegionUtil.class);

    /**
     * Status literals are compared with equals, so matching is case-sensitive; STATUS_NONE doubles
     * as the no-image key returned for null input.
     */
    public static String STATUS_NORMAL = "Normal";
    public static String STATUS_ERROR = "Error";
    public static String STATUS_NONE = "None";

    /**
     * Only this exact backup status counts as success in imageConstantForLastBackupStatus; any
     * other non-null value maps to the error image.
     */
    private static String BACKUP_COMPLETED = "COMPLETED";

    private static int ASSOC_DATABASES_COUNT = 1; //Primary db is always part of the config

    /**
     * Outcome codes returned by initializeHARegion; the two detail values tell whether Data Guard
     * rows were found and a summary row could be updated.
     */
    private static String HA_MODEL_INIT_FAILURE = "hamodelinit_failure";
    private static String HA_MODEL_INIT_SUCCESS = "hamodelinit_success";
    private static String HA_PRIMARY_ONLY = "primary_only";
    private static String HA_PRIMARY_AND_STANDBY = "primary_and_standby";


    /**
     * This method will map the native value of the status to a value which can be used for image display.
     * It maps NORMAL to the clear severity and any other status to the critical severity.
     * 
     * @param status
     * @return image constant value,
     */
    public static String mapStatusToSeverity(String status)
    {
        String retval = Integer.toString(25);
        // A null status throws NullPointerException here because equals is called on the argument;
        // valueOfStatusImageMap checks for null before calling this.
        if (status.equals(STATUS_NORMAL))
        {
            retval = Integer.toString(15);
        }

        return retval;
    }


    /**
     * Initializes the HA Region
     * 
     * @param appModule application model
     * @param targetName target name
     * @param targetType target type
     * @return Outcome
     */
    public static ActivityOutcome initializeHARegion(ApplicationModule appModule, String targetName,
                                                     String targetType)
    {
        // Starts as primary-only so the no-Data-Guard path and the empty-summary fallback both
        // report it; primary_and_standby survives only when a summary row is updated.
        String detail = HA_PRIMARY_ONLY;
        try
        {
            DGSummaryTableVOImpl dgSummaryVO = (DGSummaryTableVOImpl) prepareVO(appModule, targetName, targetType,
                                                                                "DataGuardSummaryTableVO");
            
            // The Data Guard summary holds one row per database in the configuration, so any count
            // other than the single primary row is treated as Data Guard being set up.
            if (isDataGuardConfigured(dgSummaryVO))
            {
                detail = HA_PRIMARY_AND_STANDBY;
                HASummaryVOImpl haSummaryVO = (HASummaryVOImpl) prepareVO(appModule, targetName, targetType,
                                                                          "HARegionSummaryVO");
                // first() returns the first row of the freshly executed summary query; null means
                // no rows, which sends control to the fallback branch.
                HASummaryVORowImpl haSummaryInfo = (HASummaryVORowImpl) haSummaryVO.first();
                if (haSummaryInfo != null) 
                {
                    haSummaryInfo.setDataguardStatus(computeDGStatus(dgSummaryVO));
                }
                else
                { 
                    HA_REGION_LOGGER.fine("HA Region detected DataGuard data,but HASummaryVO returned 0 rows. Cannot display complete HA Region. Displaying default HA region. Verify database system associations for target/type: " 
                                      + targetName + "/" + targetType);
                    HA_REGION_LOGGER.warning("Default HA region is displayed. Detail HA summary information is unavilable.");
                    detail = HA_PRIMARY_ONLY;
                    // The no-Data-Guard view object is queried here just as in the else branch,
                    // matching the primary_only detail reset above.
                    prepareVO(appModule, targetName, targetType, "HANoDataguardVO");
                }
            }
            else
            {
                prepareVO(appModule, targetName, targetType, "HANoDataguardVO");
            }
        }
        catch (Exception ex)
        {
            HA_REGION_LOGGER.severe("High availability information unavailable due to an error. Exception '"
                                    + ex.getMessage() + "' while initializing HA Region for target " + targetName
                                    + " and type " + targetType, ex);
            // Any exception from lookup, casting, binding or querying lands here; the failure
            // outcome carries an empty second value and the exception's localized message.
            return new ActivityOutcome(HA_MODEL_INIT_FAILURE, "", ex.getLocalizedMessage());
        }
        return new ActivityOutcome(HA_MODEL_INIT_SUCCESS, detail);
    }


    /**
     * Looks up a view object by name, sets the EMTargetName and EMTargetType bind variables, then
     * runs the query; exceptions are left to initializeHARegion's catch block.
     */
    private static EMViewObjectImpl prepareVO(ApplicationModule appModule, String targetName,
                                              String targetType, String voName)
    {
        // Retrieve the view from application module.
        EMViewObjectImpl vo = (EMViewObjectImpl) appModule.findViewObject(voName);
        vo.setNamedWhereClauseParam("EMTargetName", targetName);
        vo.setNamedWhereClauseParam("EMTargetType", targetType);
        vo.executeQuery();
        return vo;
    }


    /**
     * Returns false only when the row count equals ASSOC_DATABASES_COUNT: 1 row (primary alone)
     * gives false, 3 rows (primary plus two standbys) give true, and 0 rows also give true.
     */
    private static boolean isDataGuardConfigured(DGSummaryTableVOImpl dgSummaryVO)
    {
        boolean retVal = true;
        if (dgSummaryVO.getRowCount() == ASSOC_DATABASES_COUNT)
            retVal = false;
        return retVal;
    }


    /**
     * Walks the rows with hasNext/next and skips rows whose status is null. It trims the rest and
     * compares them exactly, case-sensitively, with Normal, stopping at the first mismatch with
     * Error. For example, Normal, ' Normal ', Warning yields Error at the third row; all-Normal
     * rows or no rows yield Normal.
     */
    private static String computeDGStatus(DGSummaryTableVOImpl dgSummaryVO)
    {
        String retVal = STATUS_NORMAL;

        while (dgSummaryVO.hasNext())
        {
            DGSummaryTableVORowImpl dgInfoRow = (DGSummaryTableVORowImpl) dgSummaryVO.next();
            if (dgInfoRow.getStatus() != null
                    && !dgInfoRow.getStatus().trim().equals(STATUS_NORMAL))
            {
                retVal = STATUS_ERROR;
                break;
            }
        }

        return retVal;
    }


    /**
     * Method to return the String value to be used as a key for image display and its associated tool tip mapped from the Database status
     * 
     * @param status
     * @return Image key
     */
    public static String valueOfStatusImageMap(String status)
    {
        String mapValue = STATUS_NONE; // No image will be displayed

        if (status != null)
        {
            // Any non-null value other than exactly Normal, such as an empty string or 'normal',
            // takes the error branch.
            if (status.equals(STATUS_NORMAL))
                mapValue = HARegionUtil.mapStatusToSeverity(HARegionUtil.STATUS_NORMAL);
            else
                mapValue = HARegionUtil.mapStatusToSeverity(HARegionUtil.STATUS_ERROR);
        }

        return mapValue;
    }


    /**
     * Method to return the Image value to be used as a key for image display and its associated tool tip mapped from the last backup op
     * status
     * 
     * @param status
     * @return Image key
     */
    public static String imageConstantForLastBackupStatus(String status)
    {
        String imgConst = STATUS_NONE; // No image will be displayed

        if (status != null)
        {
            // Example: COMPLETED becomes Normal and then the clear severity value; FAILED or
            // lower-case completed becomes Error and then the critical value.
            String mapValue = status.equals(BACKUP_COMPLETED) ? STATUS_NORMAL : STATUS_ERROR;
            imgConst = HARegionUtil.valueOfStatusImageMap(mapValue);
        }

        return imgConst;
    }


    /**
     * Method to format the last backup date in the execution context locale.
     * 
     * @param lastBkUp
     * @return
     */
    public static String formatLastBackupDateString(Date lastBkUp)
    {
        String bkupValue = "";
        // A missing date shows the localized NA text from the HA page bundle, looked up with the
        // execution-context locale.
        if (lastBkUp == null)
        {
            ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.db.rsc.ha.HAPageMsg", EMExecutionContext.getExecutionContext().getLocale());
            bkupValue = rb.getString("NA");
        }
        else
        {
        	Locale formattingLocale = EMExecutionContext.getExecutionContext().getLocale();
        	if (formattingLocale != null) {
	        	// LONG style for both date and time in the execution-context locale; the domain
	        	// value is converted to java.util.Date through its millisecond time.
	        	DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, formattingLocale);
	        	bkupValue = dateFormat.format(new java.util.Date(lastBkUp.getValue().getTime()));
        	} else {
        		// Without a locale, Date.toString gives fixed English-style text in the JVM's
        		// default time zone.
        		bkupValue = (new java.util.Date(lastBkUp.getValue().getTime())).toString();
        	}
        }
        return bkupValue;
    }
    
    /*
     * Formats the last backup date in the client locale and the target's timezone.
     */
    public static String formatLastBackupDateString(Date lastBkUp, String targetName, 
    		                                        String targetType)
    {
        // If the timezone lookup or formatting throws, the error is only logged and this empty
        // initial value is returned instead of a date.
        String bkupValue = "";
        if (lastBkUp == null)
        {
            ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.db.rsc.ha.HAPageMsg", EMExecutionContext.getExecutionContext().getLocale());
            bkupValue = rb.getString("NA");
        }
        else
        {
        	// Unlike the one-argument overload, the locale comes from NLSUtil's client locale,
        	// while the NA text above still uses the execution-context locale.
        	Locale formattingLocale = NLSUtil.getClientLocale();
        	if (formattingLocale != null) {
        		try{
        			// The repository connection from the execution context is reused and not
        			// closed here.
        			EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
        			// A target with no MGMT_TARGETS row yields a null timezone, which is passed on
        			// to NLSUtil unchanged.
        			String timezone = getTargetTimezone(repConn, targetName, targetType);
        			bkupValue = NLSUtil.getFormattedDateWithTZ (formattingLocale, new java.util.Date(lastBkUp.getValue().getTime()), timezone, false);
        		} catch (Exception ex) 
        			{
	                    HA_REGION_LOGGER.severe("Error has occured: Exception '" + ex.getMessage()
                            + "' while getting timezone for target " + targetName
                            + " and type " + targetType, ex);
        			}
        	} else {
        		bkupValue = (new java.util.Date(lastBkUp.getValue().getTime())).toString();
        	}
        }
        return bkupValue;
    }
    
    /**
     * Binds name then type, and returns timezone_region from the first row, or null when nothing
     * matches. The finally block closes the statement and result set before any SQLException
     * reaches the caller; the connection stays open for its owner.
     */
    public static String getTargetTimezone(Connection conn, String targetName, String targetType) throws SQLException{
    	String targetTimezone = null;
    	PreparedStatement pStmt = null;
        ResultSet rs = null;
        String SQL = "select timezone_region from MGMT_TARGETS where target_name=? and target_type=?";
        
        try {
          pStmt = conn.prepareStatement(SQL);
          pStmt.setString(1, targetName);
          pStmt.setString(2, targetType);
          
          rs = pStmt.executeQuery();
          if (rs.next()) 
          {
          	targetTimezone = rs.getString(1);
          }
        } finally {
          JDBCUtil.close(pStmt, rs);
        }
    	return targetTimezone;
    }
    
    //computes the used Fra percentage from the usable Fra percentage.
    public static String percentUsedFra(oracle.jbo.domain.Number percentUsableFra){
    	String retValue = "";
    	// Null input yields an empty string rather than a number.
    	if(percentUsableFra != null){ 
    	   Float fra = new Float(percentUsableFra.getValue());
    	   Float usedFra = new Float(100.00f - fra.floatValue());
    	   // Example: 37.5 percent usable gives 100 - 37.5 = 62.5, formatted as 62.50;
    	   // String.format uses the default locale, so the decimal separator can be a comma.
    	   retValue = String.format("%.2f", usedFra);
    	}
    	return retValue;
    }
}
