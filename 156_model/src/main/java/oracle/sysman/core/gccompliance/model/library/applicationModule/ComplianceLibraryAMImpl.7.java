package oracle.sysman.core.gccompliance.model.library.applicationModule;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeListImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.core.gccompliance.model.library.applicationModule.common.ComplianceLibraryAM;
import oracle.sysman.core.gccompliance.model.library.standard.entity.MgmtCsConfigStandardEOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.entity.EmComplianceGroupEOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.entity.EmCsgHierarchyEOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.entity.EmCsgSubgroupEOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.CsgKeywordMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.CsgKeywordMapVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmComplianceGroupDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmComplianceGroupLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmCsgHierarchyVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmCsgHierarchyVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmCsgSubgroupVOImpl;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ComplianceLibraryAMImpl extends EMApplicationModuleImpl implements ComplianceLibraryAM {
    private static final Logger s_log = Logger.getLogger(ComplianceLibraryAMImpl.class);

    @Override
    public String initializeCSGWizard(String op, String CSGname, String CSGauthor, Raw csgGuid, Raw originalCsgGuid) {
        PreparedStatement st = null;
        Connection conn = null;
        try {
            // The statement is created only to obtain the transaction's JDBC connection. The text
            // "commit" is never executed here.
            st = getDBTransaction().createPreparedStatement("commit", 1);
            conn = st.getConnection();

        } catch (SQLException f) {
            s_log.warning("SQL Exception ", f);
            throw ComplianceUtil.setSQLException(f);
        } finally {
            // Closing the statement leaves the connection open, since the connection belongs to
            // the transaction.
            JDBCUtil.close(st);
        }
        Raw zeroGuid = null;
        try {
            // The all-zero GUID serves as the ParentGuid of the group's root hierarchy node and as
            // a query bind below.
            zeroGuid = new Raw("00000000000000000000000000000000");
        } catch (SQLException e) {
            s_log.info("Exception in initializeCSGWizard" + e.getMessage(), null);
        }

        // op must be non-null. Values other than CREATE, CREATELIKE and EDIT do nothing and still
        // return the outcome string.
        if (op.equals("CREATE")) {
            EmComplianceGroupLibraryVOImpl csgvo = getEmComplianceGroupLibraryVO1();
            // The group GUID is derived from the name and author with version "1". The root
            // hierarchy row and keyword queries below are all keyed on it.
            Raw r = createCSGGuid(CSGname, CSGauthor, "1");
            NameValuePairs nvp = new NameValuePairs();
            nvp.setAttribute("CsgGuid", r);
            nvp.setAttribute("Author", CSGauthor);
            String emUser = EMExecutionContext.getExecutionContext().getEMUser();
            nvp.setAttribute("Owner", emUser);
            nvp.setAttribute("CsgDname", CSGname);
            nvp.setAttribute("CsgIname", CSGname);
            nvp.setAttribute("Version", 1);
            nvp.setAttribute("LifecycleStatus", 1);
            Row row = csgvo.createAndInitRow(nvp);
            csgvo.insertRow(row);

            EmCsgHierarchyVOImpl csgHierarchyvo = getEmCsgHierarchyVO1();
            nvp = new NameValuePairs();
            nvp.setAttribute("ChildGuid", r);
            nvp.setAttribute("ParentGuid", zeroGuid);
            nvp.setAttribute("ChildPosition", 1);
            // The root node links a type-4 child (the group) to parent type 0 under the zero GUID
            // at position 1.
            nvp.setAttribute("ParentType", 0);
            nvp.setAttribute("ChildType", 4);
            nvp.setAttribute("NodeLabel", CSGname);
            row = csgHierarchyvo.createAndInitRow(nvp);
            csgHierarchyvo.insertRow(row);

            // Both binds are set before the view criteria is applied, so the query shows only the
            // tree rooted at the new group.
            csgHierarchyvo.setzeroGuid(zeroGuid);
            csgHierarchyvo.setcsgGuid(r);
            csgHierarchyvo.setApplyViewCriteriaName("EmCsgHierarchyVOCriteria");
            csgHierarchyvo.executeQuery();

            EmComplianceGroupDetailVOImpl csgvofinal = getEmComplianceGroupDetailVO1();
            csgvofinal.setcsgGuid(r);
            csgvofinal.setApplyViewCriteriaName("EmComplianceGroupDetailVOCriteria");
            csgvofinal.executeQuery();

            // The session keeps the group GUID and the mode. Later steps such as insertCSGRow read
            // getCsgGuid.
            setCsgGuid(r.toString());
            setCsgOperationType("CREATE");

            CsgKeywordMapVOImpl csgKeyTable = getCsgKeywordMap1();
            csgKeyTable.setcsgGuid(r);
            csgKeyTable.setApplyViewCriteriaName("CsgKeywordMapVOGuidCriteria");
            csgKeyTable.executeQuery();

        } else if (op.equals("CREATELIKE")) {
            EmCsgHierarchyVOImpl csgHierarchyvo2 = getEmCsgHierarchyVO2();
            // The source group must exist. A null EO here would fail inside the attribute
            // translation call.
            Key csgKey = EmComplianceGroupEOImpl.createPrimaryKey(csgGuid);
            EntityDefImpl csgDef = EmComplianceGroupEOImpl.getDefinitionObject();
            EmComplianceGroupEOImpl csgEO = (EmComplianceGroupEOImpl)csgDef.findByPrimaryKey(getDBTransaction(), csgKey);
           
            EmComplianceGroupLibraryVOImpl csgvo = getEmComplianceGroupLibraryVO1();
            AttributeListImpl attrList = new AttributeListImpl();
            getTranslatedAttributesForCsOrCsgCreateLike(csgEO, attrList);

            Raw r = createCSGGuid(CSGname, CSGauthor, "1");
            attrList.setAttribute("CsgGuid", r);
            attrList.setAttribute("Author", CSGauthor);
            attrList.setAttribute("CsgDname", CSGname);
            attrList.setAttribute("CsgIname", CSGname);
            attrList.setAttribute("Version", 1);
            // A CREATELIKE copy is never a system group, whatever the source's IsSystem value was.
            attrList.setAttribute("IsSystem", new oracle.jbo.domain.Number(0));

            // set the NLSIDs as null for the new EO, so that the copied group's texts
            // are taken from the EO values and not from the resource bundle
            attrList.setAttribute("CsgDnameNlsid", null);
            attrList.setAttribute("DescriptionNlsid", null);
            attrList.setAttribute("FrontMatterNlsid", null);
            attrList.setAttribute("RearMatterNlsid", null);
            attrList.setAttribute("NoticeNlsid", null);

            EMExecutionContext.getExecutionContext().getEMUser();
            Row row = csgvo.createAndInitRow(attrList);

            csgvo.insertRow(row);

            CsgKeywordMapVOImpl csgKeyVO = getCsgKeywordMap1();
            csgKeyVO.executeQuery();

            // This is the same VO instance as csgKeyVO. New keyword rows are inserted into the row
            // set currently being iterated, which is filtered to the source GUID.
            CsgKeywordMapVOImpl csgKeyinsertVO = getCsgKeywordMap1();
            csgKeyVO.setApplyViewCriteriaName("CsgKeywordMapVOGuidCriteria");
            csgKeyVO.setcsgGuid(csgGuid);
            csgKeyVO.executeQuery();

            // Source keywords are copied one by one onto the new GUID, so duplicate keyword names
            // in the source are copied as duplicates.
            RowSetIterator csgkey = csgKeyVO.createRowSetIterator("first");
            while (csgkey.hasNext()) {
                CsgKeywordMapVORowImpl csgKeyRow = (CsgKeywordMapVORowImpl)csgkey.next();

                NameValuePairs nvp = new NameValuePairs();
                nvp.setAttribute("CsgGuid", r);
                nvp.setAttribute("KeywordName", csgKeyRow.getKeywordName());

                Row newKey = csgKeyinsertVO.createAndInitRow(nvp);
                csgKeyinsertVO.insertRow(newKey);

            }

            csgkey.closeRowSetIterator();
            // The criteria is removed and re-applied with the new GUID so the wizard shows the
            // copied keywords and not the source's.
            csgKeyVO.removeApplyViewCriteriaName("CsgKeywordMapVOGuidCriteria");
            csgKeyVO.executeQuery();
            csgKeyinsertVO.setApplyViewCriteriaName("CsgKeywordMapVOGuidCriteria");
            csgKeyinsertVO.setcsgGuid(r);
            csgKeyinsertVO.executeQuery();

            EmCsgHierarchyVOImpl csgHierarchyvo = getEmCsgHierarchyVO1();
            NameValuePairs nvp;

            nvp = new NameValuePairs();
            nvp.setAttribute("ChildGuid", r);
            nvp.setAttribute("ParentGuid", zeroGuid);
            nvp.setAttribute("ChildPosition", 1);
            nvp.setAttribute("ParentType", 0);
            nvp.setAttribute("ChildType", 4);
            nvp.setAttribute("NodeLabel", CSGname);
            row = csgHierarchyvo.createAndInitRow(nvp);
            csgHierarchyvo.insertRow(row);
            setCsgGuid(r.toString());
            setCsgOperationType("CREATE");
            // The copy runs after setCsgGuid because subgroup rows take their CsgGuid from session
            // state.
            copyTreeCSG(r, csgGuid);

            EmComplianceGroupDetailVOImpl csgvofinal = getEmComplianceGroupDetailVO1();
            csgvofinal.setcsgGuid(r);
            csgvofinal.setApplyViewCriteriaName("EmComplianceGroupDetailVOCriteria");
            csgvofinal.executeQuery();

            EmCsgHierarchyVOImpl csgHierarchyvofinal = getEmCsgHierarchyVO1();
            csgHierarchyvofinal.setcsgGuid(r);
            csgHierarchyvofinal.setzeroGuid(zeroGuid);
            csgHierarchyvofinal.setApplyViewCriteriaName("EmCsgHierarchyVOCriteria");
            csgHierarchyvofinal.executeQuery();
            // VO2 was left filtered to the last parent visited by copyTreeCSG, so its criteria is
            // removed here.
            csgHierarchyvo2.removeApplyViewCriteriaName("EmCsgHierarchyVOCriteriaChildRows");
            csgHierarchyvo2.executeQuery();

        } else if (op.equals("EDIT")) {
            EmComplianceGroupDetailVOImpl csgvo = getEmComplianceGroupDetailVO1();
            System.out.println("CSGEDIT" + csgGuid);
            csgvo.setcsgGuid(csgGuid);
            csgvo.setApplyViewCriteriaName("EmComplianceGroupDetailVOCriteria");
            csgvo.executeQuery();
            EmCsgHierarchyVOImpl csgHierarchyvo = getEmCsgHierarchyVO1();
            csgHierarchyvo.setcsgGuid(csgGuid);
            csgHierarchyvo.setzeroGuid(zeroGuid);
            csgHierarchyvo.setApplyViewCriteriaName("EmCsgHierarchyVOCriteria");
            String label = csgHierarchyvo.getQuery();
            csgHierarchyvo.executeQuery();
            CsgKeywordMapVOImpl csgKeyTable = getCsgKeywordMap1();
            csgKeyTable.setcsgGuid(csgGuid);
            csgKeyTable.setApplyViewCriteriaName("CsgKeywordMapVOGuidCriteria");
            csgKeyTable.executeQuery();
            System.out.println("CSGLABEL" + label);
            setCsgGuid(csgGuid.toString());
            setCsgOperationType("EDIT");

        }
        return "initializeCSGWizard";
    }

    public String localeNlsMapping(String nlsid) {
        PreparedStatement st = null;
        Connection conn = null;
        try {
            st = getDBTransaction().createPreparedStatement("commit", 1);
            conn = st.getConnection();

        } catch (SQLException f) {
            s_log.warning("SQL Exception ", f);
            throw ComplianceUtil.setSQLException(f);
        } finally {
            JDBCUtil.close(st);
        }
        // The connection obtained above is used after its statement is closed, which relies on the
        // connection staying open with the transaction.
        return CSRUtil.localeNlsMapping(nlsid, conn, getDBTransaction().getSession().getLocale(), "POLICY");
    }

    /**
     * Recursively copies the subtree under oldParentGuid so it hangs under newParentGuid.
     * Recursion depth equals tree depth, and a cycle in the hierarchy would never end.
     */
    private void copyTreeCSG(Raw newParentGuid, Raw oldParentGuid) {
        // List of childGuids present under oldParentGuid
        List<Raw> oldChildGuids = new ArrayList<Raw>();
        EmCsgHierarchyVOImpl csgHierarchyvo = getEmCsgHierarchyVO2();
        csgHierarchyvo.setparentGuid(oldParentGuid);
        csgHierarchyvo.setApplyViewCriteriaName("EmCsgHierarchyVOCriteriaChildRows");
        csgHierarchyvo.executeQuery();
        // The iterator name includes newParentGuid so each recursion level opens a distinct
        // iterator on the shared VO2 instance instead of reusing an open one by name.
        RowSetIterator csgHierarchyVOIter = csgHierarchyvo.createRowSetIterator("second" + newParentGuid);
        while (csgHierarchyVOIter.hasNext()) {
            EmCsgHierarchyVORowImpl csgHierarchyVORow = (EmCsgHierarchyVORowImpl)csgHierarchyVOIter.next();
            oldChildGuids.add(csgHierarchyVORow.getChildGuid());
        }
        csgHierarchyVOIter.closeRowSetIterator();

        // For each oldChildGuid insert into the child table with new guid
        for (int i = 0; i < oldChildGuids.size(); i++) {
            // Every copied node gets a fresh GUID, so the copied tree never shares hierarchy keys
            // with the source tree.
            Raw newChildGuid = getGuid();
            insertCSGRow(newParentGuid, newChildGuid, oldParentGuid, oldChildGuids.get(i));
            copyTreeCSG(newChildGuid, oldChildGuids.get(i));
        }
    }

    /**
     * Copies one hierarchy row (oldParentGuid, oldChildGuid) under the new parent. Subgroups (type
     * 5) also get a new subgroup row, and standards (type 1) are linked by their existing GUID.
     * Any other child type inserts nothing.
     */
    private void insertCSGRow(Raw newParentGuid, Raw newChildGuid, Raw oldParentGuid, Raw oldChildGuid) {

        ResourceBundle complianceNlsidRscBundle =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                     getSession().getLocale());
        
        // Create the key
        Key hierarchyRowKey = EmCsgHierarchyEOImpl.createPrimaryKey(oldParentGuid, oldChildGuid);
        AttributeListImpl attrList = new AttributeListImpl();
        AttributeListImpl attrList1 = new AttributeListImpl();

        // find the hierarchy entity by primarykey
        EntityDefImpl hierarchyDef = EmCsgHierarchyEOImpl.getDefinitionObject();
        // The source row is looked up by its composite key, parent then child. A missing row would
        // make the attribute copy below fail.
        EmCsgHierarchyEOImpl hierarchyEO =
            (EmCsgHierarchyEOImpl)hierarchyDef.findByPrimaryKey(getDBTransaction(), hierarchyRowKey);

        // VO used for the insertion
        EmCsgHierarchyVOImpl hierarchyVO = getEmCsgHierarchyVO1();

        // get the attribute names for setting the attr list for the VO
        String[] attrNames = hierarchyEO.getAttributeNames();

        // set the attributes of the existing EO into the attr list built for row creation
        for (String attrName : attrNames) {
            // skip the MgmtCsRulefolder attribute, it is not added to the VO's row
            if (!attrName.equals("MgmtCsRulefolder")) {
                attrList.setAttribute(attrName, hierarchyEO.getAttribute(attrName));
            }
        }

        // The hierarchy attributes are copied wholesale first, so only the keys and NodeLabel are
        // overridden per branch below.
        int nodeType = hierarchyEO.getChildType();

        // If the child type is of type subgroup (folder)
        if (nodeType == 5) {

            // find the subgroup EO
            Key subgroupKey = EmCsgSubgroupEOImpl.createPrimaryKey(oldChildGuid);
            EntityDefImpl subgroupDef = EmCsgSubgroupEOImpl.getDefinitionObject();
            EmCsgSubgroupEOImpl subgroupEO =
                (EmCsgSubgroupEOImpl)subgroupDef.findByPrimaryKey(getDBTransaction(), subgroupKey);

            // VO used for the insertion
            EmCsgSubgroupVOImpl subgroupVO = getEmCsgSubgroupVO1();
            // get the attribute names for setting the attr list for the VO
            String[] attrNames1 = subgroupEO.getAttributeNames();

            // set the attributes of the existing EO into the attr list built for row creation
            for (String attrName : attrNames1) {
                if (!attrName.equals("EmCsgHierarchy")) {
                    if(attrName.equals("SubgroupDname")) {
                        String dnameToSet = null;
                        // The translated text is capped at 128 characters for the name and 800 for
                        // the description, presumably to fit the target columns.
                        dnameToSet = getTranslatedAttrVal(subgroupEO, complianceNlsidRscBundle, "SubgroupDnameNlsid", attrName, true, 128);
                        attrList1.setAttribute(attrName, dnameToSet);
                    } else if (attrName.equals("Description")) {
                        String descToSet = null;
                        descToSet = getTranslatedAttrVal(subgroupEO, complianceNlsidRscBundle, "DescriptionNlsid", attrName, true, 800);
                        attrList1.setAttribute(attrName, descToSet);
                    } else {
                        attrList1.setAttribute(attrName, subgroupEO.getAttribute(attrName));
                    }
                }
            }
            // The NLSIDs are cleared because the translated text has already been written into the
            // plain columns. This matches the CREATELIKE handling of the group itself.
            attrList1.setAttribute("SubgroupDnameNlsid", null);
            attrList1.setAttribute("DescriptionNlsid", null);
            // Links the new subgroup to the group GUID set in session state during
            // initializeCSGWizard. setCsgGuid must therefore run before copyTreeCSG.
            attrList1.setAttribute("CsgGuid", getCsgGuid());
            attrList1.setAttribute("SubgroupGuid", newChildGuid);

            attrList.setAttribute("ParentGuid", newParentGuid);
            attrList.setAttribute("ChildGuid", newChildGuid);

            String nlsid = (String)subgroupEO.getAttribute("SubgroupDnameNlsid");
            // NodeLabel rule: use the bundle text for the NLSID if it is non-empty, otherwise fall
            // back to SubgroupDname. A missing key, an empty value or no NLSID all end at the
            // dname.
            if (nlsid != null && !nlsid.equals("")) {
                String nlsValue = null;
                try {
                    nlsValue = complianceNlsidRscBundle.getString(nlsid);
                } catch (MissingResourceException e) {
                    // no value in the bundle, fall back to the dname
                    s_log.severe("MissingResourceException for NLSID : " + nlsid, new Object[0]);
                    nlsValue = (String)subgroupEO.getAttribute("SubgroupDname");
                }

                // if value is present for the NLSID in resource bundle, show that value
                // otherwise show the value of name (SubgroupDname)
                if (nlsValue != null && !nlsValue.equals("")) {
                    attrList.setAttribute("NodeLabel", nlsValue);
                } else {
                    attrList.setAttribute("NodeLabel", subgroupEO.getAttribute("SubgroupDname"));
                }

            } else {
                // if there's no nlsid for the name of subgrp set the attribute as SubgroupDname
                attrList.setAttribute("NodeLabel", subgroupEO.getAttribute("SubgroupDname"));
            }

            // Create hierachy and subgroup row
            Row row = hierarchyVO.createAndInitRow(attrList);
            hierarchyVO.insertRow(row);
            // The hierarchy row is inserted before the subgroup row that it references through the
            // same newChildGuid.
            Row rowFolder = subgroupVO.createAndInitRow(attrList1);
            subgroupVO.insertRow(rowFolder);
        }

         // If the child type is of type ICS file
         else if (nodeType == 1) {
            // find the ICS EO
            Key icsKey = MgmtCsConfigStandardEOImpl.createPrimaryKey(oldChildGuid);
            EntityDefImpl icsDef = MgmtCsConfigStandardEOImpl.getDefinitionObject();
            MgmtCsConfigStandardEOImpl  icsEO =
            (MgmtCsConfigStandardEOImpl )icsDef.findByPrimaryKey(getDBTransaction(), icsKey);

            attrList.setAttribute("ParentGuid", newParentGuid);
            // Standards are shared, not cloned: the new hierarchy row points at the same ICS GUID
            // as the source tree.
            attrList.setAttribute("ChildGuid", oldChildGuid);

            // Check if a mapping is available for nlsid dname, else assign dname column's value
            String nlsid = (String)icsEO.getAttribute("CsDnameNlsid");
            // Same label rule as subgroups, using CsDnameNlsid with CsDname as the fallback.
            if (null != nlsid && !nlsid.equals("")) {
                // nlsid is not null, try to get value against this nlsid from resource bundle
                String nlsValue = null;
                try {
                    // gets the value for nlsid from locale based rsc bundle
                    nlsValue = complianceNlsidRscBundle.getString(nlsid);
                    
                } catch (MissingResourceException e) {
                    // no value in the bundle, fall back to the dname
                    s_log.severe("MissingResourceException for NLSID : " + nlsid, new Object[0]);
                    nlsValue = (String)icsEO.getAttribute("CsDname");
                }

                // if value is present for the NLSID in resource bundle, show that value
                // otherwise show the value of name (CsDname)
                if (nlsValue != null && !nlsValue.equals("")) {
                    attrList.setAttribute("NodeLabel", nlsValue);
                } else {
                    attrList.setAttribute("NodeLabel", icsEO.getAttribute("CsDname"));
                }

            } else {
                attrList.setAttribute("NodeLabel", icsEO.getAttribute("CsDname"));
            }

            Row row = hierarchyVO.createAndInitRow(attrList);
            hierarchyVO.insertRow(row);
        }
    }

}
