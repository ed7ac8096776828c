/*
 * Helpers for the apply-operations model. getTargetTypes runs a repository procedure, turns each
 * returned target type into a select item with a localized label, and returns them sorted.
 * SelectionListComparator orders select items by label ignoring case, and the model uses it to
 * sort its status list.
 */
package oracle.sysman.core.aplop.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.faces.model.SelectItem;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.templ.library.TargetTypeComparator;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class ModelUtil {
    
    private static final Log4jLogger s_log = 
        Log4jLogger.getLogger(ModelUtil.class);
    private static final String    GET_TARGET_TYPES = "BEGIN em_template.get_operations_tgttypes(?); end;";

    
    /**
     *****************************************************************************************
     *  This method gets the target types of the operations
     *  
     *  @param conn repository connection
     *  
     *  @return List of type SelectItem which have target types
     *****************************************************************************************
     */
    
     public static ArrayList<SelectItem> getTargetTypes(Connection conn) {
            
          // Filled from the cursor, then sorted and copied into a new list before return. On
          // SQLException the error is logged and an EMSystemException is thrown with no items.
          ArrayList<SelectItem> oList = new ArrayList<SelectItem> ();

            OracleCallableStatement stmt = null;
            ResultSet rset = null;
            
            try {
                stmt =
                        (OracleCallableStatement)conn.prepareCall(GET_TARGET_TYPES);
                
                // The procedure's only parameter is the output ref cursor, and its first column
                // holds the target type name.
                stmt.registerOutParameter(1, OracleTypes.CURSOR);
                
                stmt.setFetchSize(150);
                stmt.execute();
                
                // we now have a list of target types in the cursor
                rset = (ResultSet)stmt.getCursor(1);
                
                while (rset.next()) {
                    String targetType = rset.getString(1);
                    String targetTypeDisplay =TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
                    // A type with no localized label is shown under its raw name, so every row
                    // gives exactly one item whose value is the raw name.
                    if( targetTypeDisplay == null ) {
                        targetTypeDisplay = targetType; // fallback to non-localized name
                    }
                    oList.add(new SelectItem(targetType, targetTypeDisplay));
                }
                
            } catch (SQLException e) {
                s_log.error("Error occured while retrieving list of  applicable to for creating a standards ",e);
                throw new EMSystemException();
            } finally {
                JDBCUtil.close(stmt, rset);
            }
            // The sorted items are copied into a fresh list, so the caller receives a new
            // ArrayList instance.
            ArrayList<SelectItem> oList1 = new ArrayList<SelectItem>();
            // Sort it
            Collections.sort(oList, TargetTypeComparator.targetTypeComparator);
            oList1.addAll(oList);
            
            if (oList != null) {
                s_log.debug( "Total number of TargetTypes retreived is = " + oList1.size());
            }
            return oList1;
        }

    /**
 ****************************************************************************
 * This comparator is used for sorting the selection list depending on label
 ****************************************************************************
 */

       public static Comparator<SelectItem> SelectionListComparator = 
               new Comparator<SelectItem>() {
                 // Compares upper-cased labels, so "failed" and "FAILED" are equal and "Aborted"
                 // sorts before "executing". A null label throws NullPointerException.
                 @Override
                 public int compare( SelectItem s1, SelectItem s2 ) {
                     
                     String  label1 = s1.getLabel().toUpperCase();
                     String  label2 = s2.getLabel().toUpperCase();
                      
                     return label1.compareTo(label2);
                 }
               };




}
