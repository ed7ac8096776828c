/*
 * Backing bean for the violation context detail page. It reads the event stored as "readOnlyEvent"
 * in the page flow scope and uses its class-specific attributes, such as rule_guid, root_cs_guid
 * and root_target_guid. getRuleType looks up the rule type, caching it per rule guid, and
 * refreshes the column label and value from the first row of ViolCtxtVO1. showDriftCsDiffs
 * resolves compare ids and passes them to the next page through the inter-page message bean.
 */
package oracle.sysman.core.gccompliance.view.central.standard;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.share.ADFContext;
import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Raw;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.CentralStandardAMImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.ViolCtxtVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.ViolCtxtVORowImpl;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;

import org.apache.log4j.Category;

public class ViolCtxtDetailBean {

    /**
     * Label and value of the first context column, filled by getColumnNameValue.
     */
    String columnName="";
    String columnValue="";
    public final static String DATA_CONTROLLER = "CentralStandardAMDataControl";
    /**
     * Cached rule type, valid for the rule in ruleGuid. Both start unset, with the type at 1.
     */
    private int ruleType = 1;
    private RAW ruleGuid = null;
    private static final Category logger = Category.getInstance(ViolCtxtDetailBean.class.getName());

    /**
     * Set by showDriftCsDiffs.
     */
    private Long cmpDefId = null;

    public CentralStandardAMImpl getAM() {
        DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
        return ((CentralStandardAMImpl)am);
    }


    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    /**
     * The local ruleType starts at 1 and is returned unchanged when the event has no
     * class-specific attributes.
     */
    public int getRuleType() {
        int ruleType = 1;
        getColumnNameValue();
        PreparedStatement st = null;
        Connection conn = null;
        CentralStandardAMImpl am = getAM();
        Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
        // The event must be in the page flow scope; if it is absent, the next call throws
        // NullPointerException.
        ReadOnlyEvent readOnlyEvent = (ReadOnlyEvent) pageFlowScope.get("readOnlyEvent");
        Map<String,AttributeValue> violAttrs = readOnlyEvent.getClassSpecificAttribs();
        try{
                if(violAttrs!=null)
                {
                    RAW rGuid = violAttrs.get("rule_guid").getRAWValue();

                    // reuse the cached rule type when the rule has not changed
                    if (ruleGuid != null && ruleGuid.toString().equals(rGuid.toString())) {
                        // Guids are compared by string form. For example, a second call for rule A
                        // reuses the cached type, while a call for rule B queries again.
                        ruleType = this.ruleType;
                    }
                    else {
                        // A statement is prepared only to reach the transaction's JDBC connection.
                        // The statement is closed in finally; the connection is not.
                        st = am.getDBTransaction().createPreparedStatement("commit",1);
                        conn = st.getConnection();
                        ruleGuid = rGuid;
                        ruleType = CSRUtil.getRuleType(conn,ruleGuid.stringValue());
                        this.ruleType = ruleType;
                    }

                }
            }
            catch(SQLException f){
                      // SQL errors are rethrown as the exception built by ComplianceUtil.
                      throw ComplianceUtil.setSQLException(f);
            }
          finally{
            JDBCUtil.close(st);
         }
        
        // For types 7 and 8, the column name and value are refreshed a second time.
        if(ruleType==7 || ruleType==8)
        getColumnNameValue();
       
        return ruleType;

    }


    /**
     * The label comes from the LABEL property of attribute 0 in the view object definition. The
     * value is attribute 0 of the first row, or "" when there is no row.
     */
    public void getColumnNameValue()
    {
        CentralStandardAMImpl am = getAM();
        ViolCtxtVOImpl vo = am.getViolCtxtVO1();
        ViolCtxtVORowImpl row = (ViolCtxtVORowImpl)vo.first();

        setColumnName((String)vo.getAttributeDef(0).getProperty("LABEL")) ;
        if(row!=null)
        {
          setColumnValue((String)row.getAttribute(0));
        }        
        else
          setColumnValue("");
        
        }

    public void showDriftCsDiffs(ActionEvent e) {
           Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
           ReadOnlyEvent readOnlyEvent = (ReadOnlyEvent) pageFlowScope.get("readOnlyEvent");
           Map<String,AttributeValue> violAttrs = readOnlyEvent.getClassSpecificAttribs();
           // Needs the same stored event as getRuleType. The three guids are read from its
           // class-specific attributes.
           RAW ruleGuid = violAttrs.get("rule_guid").getRAWValue();
           RAW csGuid = violAttrs.get("root_cs_guid").getRAWValue();
           RAW destTargetGuid =  violAttrs.get("root_target_guid").getRAWValue();
           
           InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
           Map map = ipmbean.getParams();

               try {

                 //get compdef id for the rule
               cmpDefId = GCComplianceUtil.getCmpDefIdForRule(new Raw(ruleGuid.stringValue()),getAM().getDBTransaction());
               // The oracle.sql RAW values were converted to jbo Raw through their string form for
               // these lookups.
               map.put("cmpDefId", cmpDefId);

                 // get cmpdef target id from cs-target guid
               Long cmpDefTargetId = GCComplianceUtil.getCmpDefTargetId(new Raw(csGuid.stringValue()), new Raw(destTargetGuid.stringValue()),
                                                                      getAM().getDBTransaction());
               map.put("cmpDefTargetId", cmpDefTargetId);
               // Writes the updated map back, so the next page receives cmpDefId and
               // cmpDefTargetId.
               ipmbean.setParams(map);
               }
               catch (SQLException ex) {
                 // Same conversion of SQL errors as in getRuleType.
                 throw ComplianceUtil.setSQLException(ex);
               }
            
       }

       public void setColumnName(String columnName) {
           this.columnName = columnName;
       }

       public String getColumnName() {
           return columnName;
       }

       public void setColumnValue(String columnValue) {
           this.columnValue= columnValue;
       }

       public String getColumnValue() {
           return columnValue;
       }
   }
