package oracle.sysman.core.gccompliance.model.library.applicationModule;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeListImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.gccompliance.model.library.applicationModule.common.ComplianceLibraryAM;
import oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.view.EmCsCcsMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.view.EmCsCcsMapVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.entity.MgmtCsConfigStandardEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.CsKeywordMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.CsKeywordMapVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.CsTargetPropFilterVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.CsTargetPropFilterVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsConfigStandardDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsConfigStandardLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsHierarchyVOImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ComplianceLibraryAMImpl extends EMApplicationModuleImpl implements ComplianceLibraryAM
{
    private static final Logger s_log = Logger.getLogger(ComplianceLibraryAMImpl.class);

    @Override
    public String initializeCSWizard(String op, String CSname, String CSauthor, String CStargetType,
                                     Raw csGuid, Raw originalCsGuid, String originalTargetType, String csType)
    {
        PreparedStatement st = null;
        Connection conn = null;
        Raw zeroGuid=null;
        try {
            // The statement is only used to reach the transaction's JDBC connection, and it is
            // closed in the finally block.
            st = getDBTransaction().createPreparedStatement("commit", 1);
            conn = st.getConnection();
            // An all-zero guid is used as the parent of a top-level standard node in the hierarchy
            // table and as the hierarchy query bind.
            zeroGuid = new Raw("00000000000000000000000000000000");
            // op is matched case-sensitively against CREATE, CREATELIKE and EDIT, so any other
            // value falls through with no changes; a null op throws.
            if(op.equals("CREATE")){
                MgmtCsConfigStandardLibraryVOImpl csvo = getMgmtCsConfigStandardLibraryVO1();
                Raw r = createCSGuid(CSname, CSauthor,"1");//name,author,version
                Row row =null;
                String emUser = EMExecutionContext.getExecutionContext().getEMUser();
                NameValuePairs nvp = new NameValuePairs();
                nvp.setAttribute("CsGuid", r);
                nvp.setAttribute("TargetType", CStargetType);
                nvp.setAttribute("Author", CSauthor);
                nvp.setAttribute("CsDname", CSname);
                nvp.setAttribute("CsIname", CSname);
                nvp.setAttribute("Owner", emUser);
                nvp.setAttribute("Version", 1);
                nvp.setAttribute("LifecycleStatus", 1);
                // csType must be a decimal integer string, otherwise parseInt throws a
                // NumberFormatException that escapes this method.
                nvp.setAttribute("CsType",new oracle.jbo.domain.Number(Integer.parseInt(csType)));
                nvp.setAttribute("EditVersion", 1);
                nvp.setAttribute("CriticalEditVersion", 1);
                row = csvo.createAndInitRow(nvp);
                csvo.insertRow(row);
                MgmtCsHierarchyVOImpl csHierarchyvo = getMgmtCsHierarchyVO1();
                nvp = new NameValuePairs();
                nvp.setAttribute("ChildGuid", r);
                // The new standard becomes a root node: its parent is the zero guid, with parent
                // type 0, child type 1 and position 1.
                nvp.setAttribute("ParentGuid", zeroGuid);
                nvp.setAttribute("ChildPosition",1);
                nvp.setAttribute("ParentType",0);
                nvp.setAttribute("ChildType",1);
                nvp.setAttribute("NodeLabel",CSname);
                nvp.setAttribute("TargetType",CStargetType);
                row = csHierarchyvo.createAndInitRow(nvp);
                csHierarchyvo.insertRow(row);
                MgmtCsConfigStandardDetailVOImpl csvofinal = getMgmtCsConfigStandardDetailVO1();
                csvofinal.setcsGuid(r);
                csvofinal.setApplyViewCriteriaName("MgmtCsConfigStandardDetailVOCriteria");
                csvofinal.executeQuery();
                // The new guid is saved as text so later steps of the wizard can find the standard
                // being built.
                setCsGuid(r.toString());
                // Both CREATE and CREATELIKE record the operation as CREATE, so later steps treat
                // a copied standard as a new one.
                setCsOperationType("CREATE");
                CsKeywordMapVOImpl csKeyVO = getCsKeywordMap1();
                csKeyVO.setApplyViewCriteriaName("CsKeywordMapVOGuidCriteria");
                csKeyVO.setcsGuid(r);
                csKeyVO.executeQuery();
            }else if(op.equals("CREATELIKE")){
                MgmtCsHierarchyVOImpl csHierarchyvo2 = getMgmtCsHierarchyVO2();
                String finalQueryTest =csHierarchyvo2.getQuery();
                s_log.info("FINAL TEST "+finalQueryTest);
                // If no standard exists for originalCsGuid, csEO is null and getAttributeNames
                // below throws a NullPointerException that the SQLException handler does not
                // catch.
                Key csKey = MgmtCsConfigStandardEOImpl.createPrimaryKey(originalCsGuid);
                EntityDefImpl csDef = MgmtCsConfigStandardEOImpl.getDefinitionObject();
                MgmtCsConfigStandardEOImpl csEO = (MgmtCsConfigStandardEOImpl)csDef.findByPrimaryKey(getDBTransaction(), csKey);
                MgmtCsConfigStandardLibraryVOImpl csvo = getMgmtCsConfigStandardLibraryVO1();
                Row row = null;
                AttributeListImpl attrList = new AttributeListImpl();
                String[] attrNames = csEO.getAttributeNames();
                // Carry over translated display values from the original standard
                getTranslatedAttributesForCsOrCsgCreateLike(csEO, attrList);
                Raw r = createCSGuid(CSname, CSauthor,"1");//name,author,version
                String emUser = EMExecutionContext.getExecutionContext().getEMUser();
                attrList.setAttribute("CsGuid", r);
                attrList.setAttribute("TargetType", CStargetType);
                attrList.setAttribute("Author", CSauthor);
                attrList.setAttribute("Owner", emUser);
                attrList.setAttribute("CsDname", CSname);
                attrList.setAttribute("CsIname", CSname);
                attrList.setAttribute("Version", 1);
                attrList.setAttribute("IsSystem",new oracle.jbo.domain.Number(0));
                // The NLS ids are cleared so the copy keeps its own display text rather than
                // resolving through the original's message keys.
                attrList.setAttribute("CsDnameNlsid",null);
                attrList.setAttribute("DescriptionNlsid",null);
                attrList.setAttribute("FrontMatterNlsid",null);
                attrList.setAttribute("RearMatterNlsid",null);
                attrList.setAttribute("NoticeNlsid",null);
                attrList.setAttribute("AutoEnable",0);

                row = csvo.createAndInitRow(attrList);
                csvo.insertRow(row);
                CsKeywordMapVOImpl csKeyVO = getCsKeywordMap1();
                csKeyVO.executeQuery();
                // This is the same view instance as csKeyVO, so the keyword rows inserted here go
                // into the view that is being iterated and requeried.
                CsKeywordMapVOImpl csKeyinsertVO = getCsKeywordMap1();
                csKeyVO.setApplyViewCriteriaName("CsKeywordMapVOGuidCriteria");
                csKeyVO.setcsGuid(originalCsGuid);
                csKeyVO.executeQuery();
                RowSetIterator cskey = csKeyVO.createRowSetIterator("first");
                while(cskey.hasNext()){
                    CsKeywordMapVORowImpl csKeyRow = (CsKeywordMapVORowImpl)cskey.next();
                    NameValuePairs nvp = new NameValuePairs();
                    nvp.setAttribute("CsGuid", r);
                    nvp.setAttribute("KeywordName", csKeyRow.getKeywordName());
                    Row newKey = csKeyinsertVO.createAndInitRow(nvp);
                    csKeyinsertVO.insertRow(newKey);
                }
                cskey.closeRowSetIterator();
                csKeyVO.removeApplyViewCriteriaName("CsKeywordMapVOGuidCriteria");
                // Dropping the guid criteria and requerying makes the view reload its rows, so the
                // keyword rows inserted in the loop are read back before the view is narrowed to
                // the new guid.
                csKeyVO.executeQuery();//To refresh rowset.
                csKeyVO.setApplyViewCriteriaName("CsKeywordMapVOGuidCriteria");
                csKeyVO.setcsGuid(r);
                csKeyVO.executeQuery();
                //Copy Target property filter rules if present
                CsTargetPropFilterVOImpl csTargetPropVO = getCsTargetPropFilterVO1();
                CsTargetPropFilterVOImpl tpf = getCsTargetPropFilterVO2();
                tpf.setcsGuid(originalCsGuid);
                tpf.setApplyViewCriteriaName("CsTargetPropFilterVOCriteriaCsGuid");
                tpf.executeQuery();
                RowSetIterator tpfRowIterator = tpf.createRowSetIterator("firsttpf");
                while (tpfRowIterator.hasNext()) {
                    CsTargetPropFilterVORowImpl t = (CsTargetPropFilterVORowImpl) tpfRowIterator.next();
                    attrList = new AttributeListImpl();
                    // Every attribute of the source filter row is copied over, and the new target
                    // type and guid then replace the source's values.
                    attrNames = t.getAttributeNames();
                    for (String attrName : attrNames) {
                        attrList.setAttribute(attrName, t.getAttribute(attrName));
                    }
                    
                    attrList.setAttribute("TargetType", CStargetType);
                    attrList.setAttribute("CsGuid", r);
                    
                    ResourceBundle complianceRscBundle =
                        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", 
                                                 getSession().getLocale());
                    String nlsValue=null;
                    // The looked-up nlsValue is never written to the row, so a missing key only
                    // logs at severe level and the copy still goes ahead.
                    if(t.getValueNlsid()!=null){
                        try{
                        nlsValue = complianceRscBundle.getString(t.getValueNlsid());
                        }catch(MissingResourceException e){
                            s_log.severe("MissingResourceException for NLSID : "+t.getValueNlsid());
                        }
                    }
                    
                    // Value and ValueNlsid are set only when not null, so a null on the source row
                    // keeps the value already copied from the attribute loop.
                    if(t.getValue()!=null)
                        attrList.setAttribute("Value", t.getValue());
                    
                    if(t.getValueNlsid()!=null)
                         attrList.setAttribute("ValueNlsid", t.getValueNlsid());
                                        
                    Row targetPropRow =csTargetPropVO.createAndInitRow(attrList);
                    csTargetPropVO.insertRow(targetPropRow);
                }  
                tpfRowIterator.closeRowSetIterator();
                MgmtCsHierarchyVOImpl csHierarchyvo = getMgmtCsHierarchyVO1();
                NameValuePairs nvp = new NameValuePairs();
                nvp = new NameValuePairs();
                nvp.setAttribute("ChildGuid", r);
                nvp.setAttribute("ParentGuid", zeroGuid);
                nvp.setAttribute("ChildPosition",1);
                nvp.setAttribute("ParentType",0);
                nvp.setAttribute("ChildType",1);
                nvp.setAttribute("NodeLabel",CSname);
                nvp.setAttribute("TargetType",CStargetType);
                row = csHierarchyvo.createAndInitRow(nvp);
                csHierarchyvo.insertRow(row);

                setCsGuid(r.toString());
                setTargetType(CStargetType);
                setCsOperationType("CREATE");
                // A different target type needs a deep copy that retargets the tree
                if(!CStargetType.equalsIgnoreCase(originalTargetType)){
                        // The deep copy procedure gets the original guid first and the new guid
                        // second, together with the new target type and the author.
                        copyCsTreeBySQL(r,originalCsGuid,CStargetType,CSauthor);
                }else{
                         // The hierarchy copy gets the old guid as hex text first and the new guid
                         // second, and each is turned back into RAW by hextoraw.
                         copyCsTreeBySQL(r,originalCsGuid);   
                }                          
                //set bind params for final view object
                MgmtCsConfigStandardDetailVOImpl csvofinal = getMgmtCsConfigStandardDetailVO1();
                csvofinal.setcsGuid(r);                
                csvofinal.setApplyViewCriteriaName("MgmtCsConfigStandardDetailVOCriteria");
                csvofinal.executeQuery();
                MgmtCsHierarchyVOImpl csHierarchyvofinal = getMgmtCsHierarchyVO1();
                csHierarchyvofinal.setchildGuid(r);
                csHierarchyvofinal.setzeroGuid(zeroGuid);
                csHierarchyvofinal.setApplyViewCriteriaName("MgmtCsHierarchyVOCriteria");
                csHierarchyvofinal.executeQuery();
                csHierarchyvo2.removeApplyViewCriteriaName("MgmtCsHierarchyVOCriteriaChildRows");
                // Restoring the unfiltered hierarchy query lets the second hierarchy view show
                // every node, including the rows the tree copy above just added, instead of only
                // the child rows of one parent.
                csHierarchyvo2.setQuery("SELECT MgmtCsHierarchyEO.CHILD_GUID, MgmtCsHierarchyEO.CHILD_POSITION, MgmtCsHierarchyEO.CHILD_TYPE, MgmtCsHierarchyEO.IMPORTANCE_LEVEL, MgmtCsHierarchyEO.PARENT_GUID, MgmtCsHierarchyEO.PARENT_TYPE, nvl(CSConfigEO.CS_DNAME, nvl(CSRuleFolderEO.rulefolder_dname, RuleEO.rule_dname)) AS LABEL, nvl(CSConfigEO.CS_DNAME_NLSID, nvl(CSRuleFolderEO.rulefolder_dname_nlsid, RuleEO.rule_dname_nlsid)) AS LABEL_NLSID FROM  MGMT_CS_HIERARCHY MgmtCsHierarchyEO, EM_RULE RuleEO, MGMT_CS_RULEFOLDER CSRuleFolderEO, MGMT_CS_CONFIG_STANDARD CSConfigEO WHERE (MgmtCsHierarchyEO.CHILD_GUID = RuleEO.RULE_GUID(+)) AND (MgmtCsHierarchyEO.CHILD_GUID = CSRuleFolderEO.RULEFOLDER_GUID(+)) AND (MgmtCsHierarchyEO.CHILD_GUID = CSConfigEO.CS_GUID(+)) ");
                csHierarchyvo2.executeQuery();
               
                /* Copy CCS snapshot mappings */
                copyCcsData(r,originalCsGuid);
            }
            else if(op.equals("EDIT")){
                   MgmtCsConfigStandardDetailVOImpl csvo = getMgmtCsConfigStandardDetailVO1();
                   csvo.setcsGuid(csGuid);
                   csvo.setApplyViewCriteriaName("MgmtCsConfigStandardDetailVOCriteria");
                   csvo.executeQuery();
                   MgmtCsHierarchyVOImpl csHierarchyvo = getMgmtCsHierarchyVO1();
                   csHierarchyvo.setchildGuid(csGuid);
                   csHierarchyvo.setzeroGuid(zeroGuid);
                   csHierarchyvo.setApplyViewCriteriaName("MgmtCsHierarchyVOCriteria");
                   csHierarchyvo.executeQuery();
                   CsKeywordMapVOImpl csKeyVO = getCsKeywordMap1();
                   csKeyVO.setApplyViewCriteriaName("CsKeywordMapVOGuidCriteria");
                   csKeyVO.setcsGuid(csGuid);
                   csKeyVO.executeQuery();
                   setCsGuid(csGuid.toString());
                   setCsOperationType("EDIT");
            }
        }catch(SQLException f){
                s_log.warning("SQL Exception ", f);
                throw ComplianceUtil.setSQLException(f);
        }finally {
            JDBCUtil.close(st);
        }
        // The fixed return string is handed back to the caller no matter which branch ran.
        return "initializeCSWizard";
    }
    private void copyCcsData(Raw newCsGuid,Raw oldCsGuid){
        EmCsCcsMapVOImpl csCcsinsertVO = (EmCsCcsMapVOImpl)getEmCsCcsMap1();
        // Insertion and query use the same view instance, so the new mappings go into the view
        // whose old-guid rows are being read.
        EmCsCcsMapVOImpl csCcsVO = (EmCsCcsMapVOImpl)getEmCsCcsMap1();
        csCcsVO.setApplyViewCriteriaName("EmCsCcsMapVOCsGuidCriteria");
        csCcsVO.setcsGuid(oldCsGuid);
        csCcsVO.executeQuery();
        RowSetIterator ccskey = csCcsVO.createRowSetIterator("first");
        while(ccskey.hasNext()){
                    EmCsCcsMapVORowImpl ccsKeyRow = (EmCsCcsMapVORowImpl)ccskey.next();
                    NameValuePairs nvp = new NameValuePairs();
                    nvp.setAttribute("CsGuid", newCsGuid);                
                    nvp.setAttribute("SnapshotType", ccsKeyRow.getSnapshotType());
                    nvp.setAttribute("TargetType",ccsKeyRow.getTargetType());
                    Row newKey = csCcsinsertVO.createAndInitRow(nvp);
                    csCcsinsertVO.insertRow(newKey);
                }
                ccskey.closeRowSetIterator();
                // Removing the guid criteria and requerying leaves the mapping view unfiltered
                // after the copy, with the newly inserted rows included.
                csCcsVO.removeApplyViewCriteriaName("EmCsCcsMapVOCsGuidCriteria");
                csCcsVO.executeQuery();
    }
    private void copyCsTreeBySQL(Raw newParentGuid, Raw oldParentGuid,String newTargetType,String author){
        PreparedStatement st = null;
        Connection conn = null;
        OracleCallableStatement call = null;
        try {
            // This statement is only a route to the connection, and it is closed together with the
            // call in the finally block.
            st = getDBTransaction().createPreparedStatement("commit", 1);
            conn = st.getConnection();
            call = (OracleCallableStatement)conn.prepareCall(" BEGIN EM_COMPLIANCE_CREATELIKE.deepcopy_compliance_standard( ?, ?, ?, ?);END;");
            call.setRAW(1,oldParentGuid);
            call.setRAW(2,newParentGuid);
            call.setString(3,newTargetType);
            call.setString(4,author);
            call.execute();
        }catch(SQLException f){
                s_log.warning("SQL Exception ", f);
                throw ComplianceUtil.setSQLException(f);
        }finally{
            JDBCUtil.close(st);
            JDBCUtil.close(call);
        }
    }
    
    private void copyCsTreeBySQL(Raw newParentGuid, Raw oldParentGuid){
        PreparedStatement st = null;
        Connection conn = null;
        OracleCallableStatement call = null;
        String qryCopyTree= "BEGIN EM_COMPLIANCE_STANDARD_OP.copy_whole_cs_hierarchy(hextoraw(?),hextoraw(?)); END;";
        try {
            st = getDBTransaction().createPreparedStatement("commit", 1);
            conn = st.getConnection();
            call = (OracleCallableStatement)conn.prepareCall(qryCopyTree);
            call.setString(1,oldParentGuid.stringValue());
            call.setString(2,newParentGuid.stringValue());
            call.execute();
        } catch(SQLException f){
                // Unlike the deep copy, this path rethrows without logging.
                throw ComplianceUtil.setSQLException(f);
        } finally{                
            JDBCUtil.close(st);
            JDBCUtil.close(call);
        }
    }  
    
    /**
     * csGuid is sent as hex text, since the procedure converts it with hextoraw.
     */
    private void deleteCsHierarchy(String csGuid){
        PreparedStatement st = null;
        Connection conn = null;
        OracleCallableStatement call = null;
        String qryDelCsHierarchy= "BEGIN EM_COMPLIANCE_STANDARD_OP.delete_cs_hierarchy(hextoraw(?)); END;";
        try {
            st = getDBTransaction().createPreparedStatement("commit", 1);
            conn = st.getConnection();
            call = (OracleCallableStatement)conn.prepareCall(qryDelCsHierarchy);
            call.setString(1,csGuid);
            call.execute();
        } catch(SQLException f){
                throw ComplianceUtil.setSQLException(f);
        } finally{                
            JDBCUtil.close(st);
            JDBCUtil.close(call);
        }
    } 
    
}
