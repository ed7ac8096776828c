/*
 * Keeps a static registry from template type id to implementation class name. init loads it from
 * the EM_TC_ENTITY_TYPES table. getTemplateType creates one TemplateType by reflection for a given
 * id, and getAllTemplateTypes creates one per registered id and sorts them. Each call makes new
 * instances. The map is shared by all callers, and lookups find nothing until init has filled it.
 */
package oracle.sysman.core.tc.uimodel.sync;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class TCIntgManager {

    private static final Category s_log = Category.getInstance("TCIntgManager"); 

    /**
     * HashMap rounds the capacity 5 up to 8, and with load factor 1 eight entries fit before a
     * resize.
     */
    private static Map<Integer,String> intgMap = new HashMap(5, 1);
    
    private static void addTemplateType(int entityType, String className){
        // A repeated id is logged as a warning, and the later class name replaces the earlier one.
        if(intgMap.keySet().contains(entityType)){
            s_log.warn("TCIntgManager.addTemplateType : Overriding entity registered with id="+entityType);
        }
        intgMap.put(entityType,className);
    }


    public static void init(Connection connection){
        // The map is replaced before the query runs, so a failed query leaves the registry empty
        // rather than keeping the old entries.
        intgMap = new HashMap(5, 1);

        String sql = "SELECT t.type_id, t.type_class from EM_TC_ENTITY_TYPES t";
        PreparedStatement stmt = null;
        ResultSet result = null;
        try{
            stmt = connection.prepareStatement(sql);
            result = stmt.executeQuery();
            int typeId = -1;
            String className = "";
            while(result != null && result.next()){
                // A failure on one row is logged and that row is skipped, so later rows still
                // load. If getInt itself failed, the logged typeId is the previous row's id, or -1
                // for the first row.
                try {
                    typeId = result.getInt("type_id");
                    className = result.getString("type_class");
                
                    addTemplateType(typeId, className); 
                } catch (Exception e) {
                    s_log.error("TCIntgManager.init : exception occurred for typeId="+ typeId ,  e);
                }

            }
        }
        catch(SQLException e){
            // A query failure is only logged, init returns normally, and the finally block still
            // closes the statement and result set.
            s_log.error(e);
            return;
        }
        finally{
            JDBCUtil.close(stmt, result);

        }
    }

    public static TemplateType getTemplateType(int entityType) {  
        // An unregistered id is only logged and the lookup goes on. intgMap.get then yields null
        // and Class.forName(null) throws inside the try, so the method returns null.
        if(! intgMap.keySet().contains(entityType)){
            s_log.error("TCIntgManager.getTemplateType : No entity registered with id="+entityType);
        }
        TemplateType impl = null;
 
        try {
            String className = intgMap.get(entityType);
            // newInstance needs an accessible no-argument constructor. A class that cannot be
            // loaded, fails to construct, or is not a TemplateType is logged, and null is
            // returned.
            Object o = Class.forName(className).newInstance();
            impl = (TemplateType) o;
            impl.setTypeId(entityType);
            
        } catch (Exception e) {
            s_log.error("TCIntgManager.init : exception occurred for typeId="+ entityType ,  e);
        }
        return impl;
        }

    public static List<TemplateType> getAllTemplateTypes() {
        if(intgMap == null)
            return new ArrayList<TemplateType>();

        List<TemplateType> list = new ArrayList<TemplateType>();
        TemplateType impl = null;
        String className = "";
        // Ids whose class cannot be loaded or instantiated are logged and left out, so the list
        // can be shorter than the registry.
        for(int entityType: intgMap.keySet()){
            try {
                className = intgMap.get(entityType);
                Object o = Class.forName(className).newInstance();
                impl = (TemplateType) o;
                impl.setTypeId(entityType);
                list.add(impl);
            } catch (Exception e) {
                s_log.error("TCIntgManager.init : exception occurred for typeId="+ entityType ,  e);
            }
        }

            // Sorting uses TemplateType's natural ordering, which it must define as a Comparable.
            Collections.sort(list);

        return list;
        }  
}
