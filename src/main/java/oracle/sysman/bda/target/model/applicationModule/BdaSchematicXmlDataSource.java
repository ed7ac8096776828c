/*
 * Builds the rack schematic XML fragment for one appliance target. generateXml reads the target
 * name from the request and fills a host map and a switch map from repository queries, each keyed
 * and sorted by target name. doXmlGen then emits an opening Rack element followed by one element
 * per host and then one per switch, leaving the Rack element for the caller to close. The maps,
 * rackVersion and switch_no change during generation, and switch slot numbering starts from the
 * first slot only on a fresh instance.
 */
package oracle.sysman.bda.target.model.applicationModule;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.TreeMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Provides the Xml used to draw the BDA Schematic.
 */
public class BdaSchematicXmlDataSource {
  private Logger s_log =
    Logger.getLogger("oracle.sysman.emo.adm.BdaSchematicXmlDataSource");
  /**
   * TreeMap keys order the output by target name whatever the query order; a repeated name keeps
   * only its last component.
   */
  TreeMap<String, Component> hostMap = new TreeMap<String, Component>();
  TreeMap<String, Component> switchMap = new TreeMap<String, Component>();
  /**
   * Overwritten by each host row's version column, so the last host row decides the slot mapping
   * used for every component, switches included.
   */
  String rackVersion = "V2";
  
    /**
     * printComponent reads only the type, name, size, position, status and temperature fields.
     */
    public static class Component {
        String targetType; // target type
        String targetName; // target name
        String targetGuid; // target guid
        int unum;  // position in the rack
        int size;  // how many (in Unums) the component takes
        int position;  // slot position
        String temperature;
        int status;
        int alertStatus;
        int alertCount;
        HashMap<String, Double> performance = new HashMap<String, Double>();
    }
    
    /**
     * Exceptions while populating are printed and generation still goes ahead with whatever maps
     * are set. A missing target parameter reaches doXmlGen as null, and string concatenation turns
     * that into name="null".
     */
    public String generateXml(HttpServletRequest request) {
        String target="";
        try {
            target = request.getParameter("target");
            request.getParameter("type");
            hostMap = populateHosts(request, target);
            switchMap = populateIbSwitches(request, target);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return doXmlGen(target);
    }

    /**
     * Hosts are appended before switches, so switch_no counts switches in name order. The size and
     * id attributes are fixed at 42 and 1.
     */
    private String doXmlGen(
        String target
        ) {
        StringBuffer xml= new StringBuffer();
        // The rack name comes from a request parameter, so it is escaped before being placed
        // inside the attribute quotes.
        xml.append("<Rack size=\"42\" id=\"1\" " + "name=\"" + escapeXml(target) + "\">");
        for (Component value : hostMap.values()) {
            xml.append(printComponent(value));
        }
        for (Component value : switchMap.values()) {
            xml.append(printComponent(value));
        }
        return xml.toString();
    }

    // Escapes XML special characters; null stays null
    private String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Each of the five XML markup characters becomes its entity, so a&b yields a&amp;b;
            // every other character is copied unchanged.
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&apos;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     * The element name comes from getTypeTag. UNum comes from the V2 or V1 slot mapping, depending
     * on rackVersion. Temperature is left out only when it is null, and switches always carry at
     * least "-".
     */
    public String printComponent(Component comp) {
        StringBuffer xml = new StringBuffer();
        xml.append("<" + getTypeTag(comp.targetType) + ">");
        xml.append("<Name>" + comp.targetName + "</Name>\n");
        xml.append("<Size>" + comp.size + "</Size>\n");
        // Any version other than exactly V2, null included, takes the V1 mapping.
        if( "V2".equals(rackVersion) ) {
          xml.append("<UNum>" + getUnumTag(comp.targetType, comp.position) + "</UNum>\n");
        } else { 
          xml.append("<UNum>" + getUnumTagV1(comp.targetType, comp.position) + "</UNum>\n");
        }
        xml.append("<Status>" + getStatus(comp.status) + "</Status>\n");
        xml.append("<Blinking>false</Blinking>\n");
        if( comp.temperature != null ) {
          xml.append("<Temperature>" + comp.temperature + "</Temperature>\n");
        }
        xml.append("</" + getTypeTag(comp.targetType) + ">");
        return xml.toString();
    }
    
    /**
     * Hosts sit at twice their position up to position 9, so position 3 gives 6; above that the
     * offset is +3, so position 10 gives 23. InfiniBand switches take slots 1, 20 and 22 in the
     * order printed, and any further ones get 0; an Ethernet switch gets 21. Each InfiniBand call
     * advances switch_no, so printing the same switch twice moves it to the next slot.
     */
    private int getUnumTag(String targetType, int position) {
        if(targetType.endsWith("oracle_ibswitch")) {
            switch_no ++ ;
            switch(switch_no) {
                case 1:
                    return 1;
                case 2:
                    return  20;
                case 3:
                    return  22;
                default:
                    return  0;
            }
        }else if( targetType.endsWith("oracle_exa_cisco_switch")) {
            return  21;
        }else if(position <= 9 ) {
            return  position * 2;
        }
        return  (position ) * 2 + 3;
    }

    /**
     * Same as getUnumTag except that the third InfiniBand switch goes to 24 and hosts above
     * position 9 use +5, so position 10 gives 25.
     */
    private int getUnumTagV1(String targetType, int position) {
      if(targetType.endsWith("oracle_ibswitch")) {
          switch_no ++ ;
          switch(switch_no) {
              case 1:
                  return 1;
              case 2:
                  return  20;
              case 3:
                  return  24;
              default:
                  return  0;
          }
      }else if( targetType.endsWith("oracle_exa_cisco_switch")) {
          return  21;
      }else if(position <= 9 ) {
          return  position * 2;
      }
      return  (position ) * 2 + 5;
  }
  
    /**
     * Matches types exactly, unlike the suffix checks in the slot mappings; any other type gives
     * an empty string.
     */
    private String getTypeTag(String targetType) {
        StringBuffer sb = new StringBuffer();
        if("host".equals(targetType)) {
            sb.append("Server");
        } else if("oracle_ibswitch".equals(targetType)) {
            sb.append("IBSwitch");
        }   else if("oracle_exa_cisco_switch".equals(targetType)) {
            sb.append("EthernetSwitch");
        }
        return (sb.toString());
    }
    
    /**
     * Code 1 maps to up, 5 to blackout and 99 to unmanaged; codes 0, 2, 3, 4 and 6 map to down,
     * and any unlisted code maps to up.
     */
    private String getStatus(int status) {
        String r = new String();
        switch (status) {
            case (STATUS_UP):
                r = new String("up");
                break;
            case (STATUS_ERROR):
                r = new String("down");
                break;
            case (STATUS_DOWN):
                r = new String("down");
                break;
            case (STATUS_AGENT_DOWN):
                r = new String("down");
                break;
            case (STATUS_UNREACHABLE):
                r = new String("down");
                break;
            case (STATUS_BLACKOUT):
                r = new String("blackout");
                break;
            case (STATUS_UNKNOWN):
                r = new String("down");
                break;
            case (STATUS_UNMANAGED):
                r = new String("unmanaged");
                break;
            default:
                r = new String("up");
        }
        return r;
    }
    
    /**
     * Codes 0, 1 and 2 give Critical, Warning and Normal; any other code leaves status null, which
     * prints as the text null.
     */
    private String getAlertTag(Component comp) {
        String status = null;
        switch (comp.alertStatus) {
            case (ALERT_CRITICAL):
                status = "Critical";
                break;
            case (ALERT_WARNING):
                status = "Warning";
                break;
            case (ALERT_NORMAL):
                status = "Normal";
                break;
        }
        return ("<Status>" + status + "</Status>\n<Count>" + comp.alertCount + "</Count>");
    }
    
    /**
     * Accepts both naming styles for CPU and memory metrics; any other metric name yields an empty
     * string.
     */
    private String getMetricTag(double value, String metricName) {
        if("cpuUtil".equals(metricName) || "cpu_utilization".equals(metricName) ) {
            return "<CPU>" + value + "</CPU>\n";
        }else if("memUsedPct".equals(metricName) || "memory_utilization".equals(metricName)) {
            return "<Memory>" + value + "</Memory>\n";
        }
        return "";
    }
    
    /**
     * Binds the target name and the fixed type oracle_bda into BDA_GET_HOSTS and reads its seven
     * columns by index. Every host gets size 2. Any exception is printed and the rows gathered so
     * far are returned, so a partial map can come back.
     */
    private TreeMap<String, Component> populateHosts(HttpServletRequest request, String target) throws Exception {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String type = "oracle_bda";
        TreeMap<String, Component> hosts = new TreeMap<String, Component>();
        try{
          HttpSession sesn = request.getSession();
          ServletContext ctxt = sesn.getServletContext();
          ConnectionService cxnSvc = (ConnectionService) ServiceUtil.getService(ctxt, ConnectionService.class.getName());
          EMConnection conn = null;
          conn = (EMConnection) cxnSvc.getConnection(request);
          stmt = conn.prepareStatement(BdaSchematicXmlSqlList.BDA_GET_HOSTS);
          stmt.setString(1, target);
          stmt.setString(2, type);
          rset = stmt.executeQuery();
          while (rset.next()) {
              String targetName = rset.getString(1);
              String targetGuid = rset.getString(2);
              String targetType = rset.getString(3);
              int status = rset.getInt(4);
              String temp =  rset.getString(5);
              int position = rset.getInt(6);
              // Reassigned on every row, which leaves the last host's rack version in effect.
              rackVersion = rset.getString(7);
              Component comp = new Component();
              comp.targetName = targetName;
              comp.targetType = targetType;
              comp.targetGuid = targetGuid;
              comp.position = position;
              comp.size = 2;
              comp.status = status;
              comp.temperature = temp;
              hosts.put(targetName, comp);
          }
        }catch (Exception e) {
            e.printStackTrace();
            return hosts;
        } finally {
            JDBCUtil.close(stmt, rset);
        }
        return hosts;
    }
    
    
    /**
     * Connection lookup and statement preparation sit outside the try block, so failures there
     * propagate to generateXml. Each switch gets its own temperature query. The temperature
     * defaults to "-" when that query returns no row or fails, and the last row wins when it
     * returns several. Switches get size 1, and their position stays 0 because slot numbers come
     * from print order.
     */
    private TreeMap<String, Component> populateIbSwitches(HttpServletRequest request, String target) throws Exception {
        PreparedStatement stmt = null;
        PreparedStatement tempStmt = null;
        ResultSet rset = null;
        ResultSet tempRset = null;
        String type = "oracle_bda";
        HttpSession sesn = request.getSession();
        ServletContext ctxt = sesn.getServletContext();
        ConnectionService cxnSvc = (ConnectionService) ServiceUtil.getService(ctxt, ConnectionService.class.getName());
        EMConnection conn = null;
        conn = (EMConnection) cxnSvc.getConnection(request);
        stmt = conn.prepareStatement(BdaSchematicXmlSqlList.BDA_GET_IBSWITCHES);
        stmt.setString(1, target);
        
        TreeMap<String, Component> switches = new TreeMap<String, Component>();
        try {
            rset = stmt.executeQuery();
            while (rset.next()) {
                // Cleared each pass so that, if prepareStatement fails, the finally block below
                // does not close the previous switch's objects a second time.
                tempStmt = null;
                tempRset = null;
                String targetName = rset.getString(1);
                String targetGuid = rset.getString(2);
                String targetType = rset.getString(3);
                int status = rset.getInt(4);
                String temp = "-";
                Component comp = new Component();
                comp.targetName = targetName;
                comp.targetType = targetType;
                comp.targetGuid = targetGuid;
                comp.size = 1;
                comp.status = status;

                try {
        
                tempStmt = conn.prepareStatement(BdaSchematicXmlSqlList.BDA_GET_SWITCH_TEMP);
                tempStmt.setString(1, targetName);

                tempRset = tempStmt.executeQuery();
                while(tempRset.next()) {
                    temp = tempRset.getString(1);
                }
            
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                finally {
                JDBCUtil.close(tempStmt, tempRset);
                }
            
                comp.temperature = temp;
                switches.put(targetName, comp);
            }
        }  catch (Exception e) {
            e.printStackTrace();
            return switches;
        } finally {
            JDBCUtil.close(stmt, rset);
        }
        return switches;
    }

 
    /**
     * Availability codes matched by getStatus. Being final with literal initializers makes them
     * constant expressions, which lets them serve as case labels.
     */
    private final int STATUS_DOWN = 0;
    private final int STATUS_UP = 1;
    private final int STATUS_ERROR = 2;
    private final int STATUS_AGENT_DOWN = 3;
    private final int STATUS_UNREACHABLE = 4;
    private final int STATUS_BLACKOUT = 5;
    private final int STATUS_UNKNOWN = 6;
    private final int STATUS_UNMANAGED = 99;
    private final int ALERT_CRITICAL = 0;
    private final int ALERT_WARNING = 1;
    private final int ALERT_NORMAL = 2;
    private int host_no = 0;
    /**
     * Counts InfiniBand switches as they are printed, starting at 0 for each instance.
     */
    private int switch_no = 0;

}
