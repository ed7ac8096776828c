package oracle.sysman.core.gccompliance.model.library.applicationModule;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.gccompliance.model.backend.api.rule.cccRule.CCCRuleOp;
import oracle.sysman.core.gccompliance.model.backend.api.rule.cccRule.CCCRuleViolCtxComparator;
import oracle.sysman.core.gccompliance.model.backend.audit.CCCAuditManager;
import oracle.sysman.core.gccompliance.model.library.applicationModule.common.ComplianceLibraryAM;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.entity.CCCRuleEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleObservationVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFacetsSelectedVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFiltersSelectedVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleKeywordMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleTargetPropFilterVOImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;

public class ComplianceLibraryAMImpl extends EMApplicationModuleImpl implements ComplianceLibraryAM
{
    /**
     * Creates a CCC rule and its EM rule from the current rule row, together with its
     * facet, filter, observation, keyword, violation context and target property data,
     * and audits the creation.
     */
    private Raw handleCreateRule(final Connection conn, final RuleLibraryVOImpl ruleVO,
                                 final List propertyNames, final Map propertyValues) throws SQLException
    {
        // idx is reused as a counter in several blocks. Only the keyword and target property
        // blocks read it.
        int idx = 0;
        // state is set to 1 for every facet, filter, observation type and entity option struct
        // passed to the procedures.
        int state = -1;
        ARRAY targetProp = null;
        ARRAY keywords = null;
        ARRAY violCtx = null;
        ARRAY facetRef = null;
        ARRAY obsTypeRef = null;
        ARRAY entityOption = null;

        // get current rule
        if (ruleVO == null) return null;
        final Row rRow = ruleVO.getCurrentRow();
        final Raw copyruleGuid = (Raw) rRow.getAttribute("RuleGuid");
        final String newRuleName = copyruleGuid.toString();
        final oracle.jbo.domain.Number ruleType = (oracle.jbo.domain.Number) rRow.getAttribute("RuleType");
        final String ruleDname = (String) rRow.getAttribute("RuleDname");
        final Raw checkGuid = (Raw) rRow.getAttribute("CheckGuid");
        final String message = (String) rRow.getAttribute("Message");
        final String clearMessage = (String) rRow.getAttribute("ClearMessage");
        final oracle.jbo.domain.Number severity = (oracle.jbo.domain.Number) rRow.getAttribute("Severity");
        // Number attributes are converted to Integer only when present, so a null column is passed
        // on as null rather than as 0.
        final Integer iseverity = severity != null ? new Integer(severity.intValue()) : null;
        final oracle.jbo.domain.Number version = (oracle.jbo.domain.Number) rRow.getAttribute("Version");
        final Integer iversion = version != null ? new Integer(version.intValue()) : null;
        final oracle.jbo.domain.Number LifecycleState = (oracle.jbo.domain.Number) rRow.getAttribute("LifecycleState");
        final String targetType = (String) rRow.getAttribute("TargetType");
        final String referenceUrl = (String) rRow.getAttribute("ReferenceUrl");
        final String ruleIname = (String) rRow.getAttribute("RuleIname");
        final String description = (String) rRow.getAttribute("Description");
        final String rationale = (String) rRow.getAttribute("Rationale");
        final String fixtext = (String) rRow.getAttribute("Fixtext");
        final String warning = (String) rRow.getAttribute("Warning");
        // author and currentUser both take the EM user from the execution context.
        final String author = EMExecutionContext.getExecutionContext().getEMUser();
        final String currentUser = EMExecutionContext.getExecutionContext().getEMUser();
        final String lastUpdatedBy = (String) rRow.getAttribute("LastUpdatedBy");
        final oracle.jbo.domain.Number isDeleted = (oracle.jbo.domain.Number) rRow.getAttribute("IsDeleted");
        final oracle.jbo.domain.Number editVersion = (oracle.jbo.domain.Number) rRow.getAttribute("EditVersion");
        final oracle.jbo.domain.Number criticalEditVersion = (oracle.jbo.domain.Number) rRow.getAttribute("CriticalEditVersion");
        final oracle.jbo.domain.Number evalAlways = (oracle.jbo.domain.Number) rRow.getAttribute("EvalAlways");
        final String ruleDnamenlsid = (String) rRow.getAttribute("RuleDnameNlsid");
        final String descriptionnlsid = (String) rRow.getAttribute("DescriptionNlsid");
        final String rationalenlsid = (String) rRow.getAttribute("RationaleNlsid");
        final String fixtextnlsid = (String) rRow.getAttribute("FixtextNlsid");
        final String warningnlsid = (String) rRow.getAttribute("WarningNlsid");
        final String messagenlsid = (String) rRow.getAttribute("MessageNlsid");
        final String clearMessagenlsid = (String) rRow.getAttribute("ClearMessageNlsid");
        final oracle.jbo.domain.Number isSystem = (oracle.jbo.domain.Number) rRow.getAttribute("IsSystem");
        StringBuffer keywordsBuf = null;

        // get current row's rule entity
        Key pkey = RuleEOImpl.createPrimaryKey(copyruleGuid);
        final EntityDefImpl ruleDef = RuleEOImpl.getDefinitionObject();
        // The source rule entity supplies the rule guid for the keyword query and the violation
        // context rows.
        final RuleEOImpl ruleEO = (RuleEOImpl) ruleDef.findByPrimaryKey(getDBTransaction(), pkey);

        //// pre create process start
        // get ccc rule entity and vo
        pkey = CCCRuleEOImpl.createPrimaryKey(checkGuid);
        final EntityDefImpl cccruleDef = CCCRuleEOImpl.getDefinitionObject();
        // The CCC rule entity supplies the observation type and entity option rows below.
        final CCCRuleEOImpl cccruleEO = (CCCRuleEOImpl) cccruleDef.findByPrimaryKey(getDBTransaction(), pkey);
        CCCRuleVOImpl cccRuleVO = getCCCRuleVO1();

        // The CCC settings come from the current row of the CCC rule view object, so that row must
        // already be positioned for the rule being created.
        final Row cccrRow = cccRuleVO.getCurrentRow();
        final Raw cccrGuid = (Raw) cccrRow.getAttribute("RuleGuid");
        final String ruleEtypeIname = (String) cccrRow.getAttribute("RuleEtypeIname");
        final String ruleTargetType = (String) cccrRow.getAttribute("RuleTargetType");
        final oracle.jbo.domain.Number ruleCmintgIsAutorec = (oracle.jbo.domain.Number) cccrRow.getAttribute("RuleCmintgIsAutorec");
        final Integer iruleCmintgIsAutorec = ruleCmintgIsAutorec != null ? new Integer(ruleCmintgIsAutorec.intValue()) : null;
        final Raw ruleCmintgConnectorGuid = (Raw) cccrRow.getAttribute("RuleCmintgConnectorGuid");
        final oracle.jbo.domain.Number ruleCmintgDoUpdateReq = (oracle.jbo.domain.Number) cccrRow.getAttribute("RuleCmintgDoUpdateReq");
        final Integer iruleCmintgDoUpdateReq = ruleCmintgDoUpdateReq != null ? new Integer(ruleCmintgDoUpdateReq.intValue()) : null;
        final oracle.jbo.domain.Number ruleSendInfoEvent = (oracle.jbo.domain.Number) cccrRow.getAttribute("RuleSendInfoEvent");
        final Integer iruleSendInfoEvent = ruleSendInfoEvent != null ? new Integer(ruleSendInfoEvent.intValue()) : null;
        final oracle.jbo.domain.Number ruleObsgroupIdleTimeout = (oracle.jbo.domain.Number) cccrRow.getAttribute("RuleObsgroupIdleTimeout");
        final Integer iruleObsgroupIdleTimeout = ruleObsgroupIdleTimeout != null ? new Integer(ruleObsgroupIdleTimeout.intValue()) : null;
        final oracle.jbo.domain.Number ruleObsgroupMaxAge = (oracle.jbo.domain.Number) cccrRow.getAttribute("RuleObsgroupMaxAge");
        final Integer iruleObsgroupMaxAge = ruleObsgroupMaxAge != null ? new Integer(ruleObsgroupMaxAge.intValue()) : null;
        final oracle.jbo.domain.Number ruleObsgroupMaxObs = (oracle.jbo.domain.Number) cccrRow.getAttribute("RuleObsgroupMaxObs");
        final Integer iruleObsgroupMaxObs = ruleObsgroupMaxObs != null ? new Integer(ruleObsgroupMaxObs.intValue()) : null;
        final oracle.jbo.domain.Number ruleEmergExpireTimeout = (oracle.jbo.domain.Number) cccrRow.getAttribute("RuleEmergExpireTimeout");
        final Integer iruleEmergExpireTimeout = ruleEmergExpireTimeout != null ? new Integer(ruleEmergExpireTimeout.intValue()) : null;
        final oracle.jbo.domain.Number ruleDefaultBlankEndTime = (oracle.jbo.domain.Number) cccrRow.getAttribute("RuleDefaultBlankEndTime");
        final Integer iruleDefaultBlankEndTime = ruleDefaultBlankEndTime != null ? new Integer(ruleDefaultBlankEndTime.intValue()) : null;
        final String defaultAudStat = (String) cccrRow.getAttribute("RuleDefaultAudstatIname");

        RuleFacetsSelectedVOImpl ruleFacetsVO = getRuleFacetsSelectedVO1();
        RuleFiltersSelectedVOImpl ruleFiltersVO = getRuleFiltersSelectedVO1();
        {
            // build facet reference array
            final List<Object> objArr = new ArrayList<Object>();
            idx = 0;
            // A secondary iterator is used so the view object's default iterator and its current
            // row are left where they are.
            RowSetIterator rfacetRI = ruleFacetsVO.createRowSetIterator(null);
            if (rfacetRI != null) {
                // The type names must match the database collection and object types used by the
                // create procedures.
                final ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(
                        "GC$CCC_RULE_FACET_ARRAY", conn);
                final StructDescriptor structDesc = StructDescriptor.createDescriptor(
                        "GC$CCC_RULE_FACET", conn);
                while (rfacetRI.hasNext()) {
                    final Row facet = rfacetRI.next();
                    final oracle.jbo.domain.Number rulefFacetId = (oracle.jbo.domain.Number) facet.getAttribute("RulefFacetId");
                    final oracle.jbo.domain.Number rulefIsFilter = (oracle.jbo.domain.Number) facet.getAttribute("RulefIsFilter");
                    final oracle.jbo.domain.Number rulefIsInverted = (oracle.jbo.domain.Number) facet.getAttribute("RulefIsInverted");
                    state = 1;

                    // Struct field order is facet id, is-filter flag, is-inverted flag, state.
                    objArr.add(new STRUCT(structDesc, conn,
                                          new Object[]
                                          { rulefFacetId,
                                            new Integer(rulefIsFilter.intValue()),
                                            new Integer(rulefIsInverted.intValue()),
                                            new Integer(state)
                                          }));
                }
                facetRef = new ARRAY(arrayDesc, conn, objArr.toArray());
            }
            rfacetRI.closeRowSetIterator();

            // build filter reference array (appended to the facet entries)
            RowSetIterator rfilterRI = ruleFiltersVO.createRowSetIterator(null);
            if (rfilterRI != null) {
                final ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(
                        "GC$CCC_RULE_FACET_ARRAY", conn);
                final StructDescriptor structDesc = StructDescriptor.createDescriptor(
                        "GC$CCC_RULE_FACET", conn);
                while (rfilterRI.hasNext()) {
                    final Row filter = rfilterRI.next();
                    final oracle.jbo.domain.Number rulefFacetId = (oracle.jbo.domain.Number) filter.getAttribute("RulefFacetId");
                    final oracle.jbo.domain.Number rulefIsFilter = (oracle.jbo.domain.Number) filter.getAttribute("RulefIsFilter");
                    final oracle.jbo.domain.Number rulefIsInverted = (oracle.jbo.domain.Number) filter.getAttribute("RulefIsInverted");
                    state = 1;

                    objArr.add(new STRUCT(structDesc, conn,
                                          new Object[]
                                          { rulefFacetId,
                                            new Integer(rulefIsFilter.intValue()),
                                            new Integer(rulefIsInverted.intValue()),
                                            new Integer(state)
                                          }));
                }
                // objArr is not cleared between the two loops, so this second ARRAY holds every
                // facet entry followed by every filter entry, and it replaces the facet-only array
                // built above. The stored procedure therefore receives facets and filters together
                // in one GC$CCC_RULE_FACET_ARRAY. For example, 2 facets and 3 filters give a
                // 5-element array.
                facetRef = new ARRAY(arrayDesc, conn, objArr.toArray());
            }
            rfilterRI.closeRowSetIterator();
        }

        // get current row's ccc_rule_obs_type_def
        getCCCRuleObservationVO1(); // initialize the VO
        {
            idx = 0;
            RowIterator obsRI = cccruleEO.getCCCRuleObservation();
            if (obsRI != null) {
                final ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(
                        "GC$CCC_RULE_OBS_TYPE_ARRAY", conn);
                final StructDescriptor structDesc = StructDescriptor.createDescriptor(
                        "GC$CCC_RULE_OBS_TYPE", conn);
                final List<Object> obj2 = new ArrayList<Object>();
                while (obsRI.hasNext()) {
                    final Row obs = obsRI.next();
                    final String obstypeIname = (String) obs.getAttribute("RomObstypeIname");
                    state = 1;
                    obj2.add(new STRUCT(structDesc, conn,
                                        new Object[]
                                        { obstypeIname,
                                          new Integer(state)
                                        }));
                }
                obsTypeRef = new ARRAY(arrayDesc, conn, obj2.toArray());
            }
        }

        // get current row's ccc_rule_entity_opt_val
        getCCCRuleEntityOptValVO1(); // initialize the VO
        {
            idx = 0;
            RowIterator obsparamRI = cccruleEO.getCCCRuleEntityOptVal();
            if (obsparamRI != null) {
                final ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(
                        "GC$CCC_RULE_ETYPE_OPT_ARRAY", conn);
                final StructDescriptor structDesc = StructDescriptor.createDescriptor(
                        "GC$CCC_RULE_ETYPE_OPT", conn);
                final List<Object> obj3 = new ArrayList<Object>();
                while (obsparamRI.hasNext()) {
                    final Row obsparam = obsparamRI.next();
                    final oracle.jbo.domain.Number etoId = (oracle.jbo.domain.Number) obsparam.getAttribute("RetoEtoId");
                    final String etoValue = (String) obsparam.getAttribute("RetoParamValue");
                    state = 1;
                    obj3.add(new STRUCT(structDesc, conn,
                                        new Object[]
                                        { etoId,
                                          etoValue,
                                          new Integer(state)
                                        }));
                }
                entityOption = new ARRAY(arrayDesc, conn, obj3.toArray());
            }
        }

        // Get current row's rule_keyword_map_vo
        idx = 0;
        final RuleKeywordMapVOImpl ruleKeyVO = getRuleKeywordMap1();
        // The criteria restricts the keyword query to the rule guid set on the next line.
        ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
        ruleKeyVO.setruleGuid(ruleEO.getRuleGuid());
        ruleKeyVO.executeQuery();
        final RowSetIterator kwRI = ruleKeyVO.getRowSetIterator();
        if (kwRI != null) {
            // keywordsBuf is only created when an iterator exists. It stays null otherwise, and
            // the audit then receives null instead of an empty string.
            keywordsBuf = new StringBuffer();
            final ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(
                    "GC$COMPLIANCE_KEYWORD_ARRAY", conn);
            final List<Object> obj4 = new ArrayList<Object>();
            while (kwRI.hasNext()) {
                final Row kword = kwRI.next();
                final String kwName = (String) kword.getAttribute("KeywordName");
                obj4.add(kwName);
                // Keywords are joined with ", " for the audit text. For example, a, b and c become
                // "a, b, c".
                if (idx == 0) {
                    keywordsBuf.append(kwName);
                } else {
                    keywordsBuf.append(", ").append(kwName);
                }
                idx++;
            }
            // The same keyword names are also passed as a plain string collection for the EM rule.
            keywords = new ARRAY(arrayDesc, conn, obj4.toArray());
        }

        // Get current row's rule_violctxt_def_vo
        getRuleViolCtxtDefVO1(); // initialize the VO
        {
            final RowIterator rviolctxRI = ruleEO.getRuleViolCtxtDef();
            if (rviolctxRI != null) {
                final ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(
                        "GC$RULE_VIOL_CTXT_DEF_ARRAY", conn);
                final StructDescriptor structDesc = StructDescriptor.createDescriptor(
                        "GC$RULE_VIOL_CTXT_DEF", conn);
                final List<Object> obj5 = new ArrayList<Object>();
                // getAllRowsInRange returns only the rows inside the current range, so with a
                // range size of 15 at most 15 violation context columns are read from this
                // iterator.
                rviolctxRI.setRangeSize(15);
                Row[] violCtxArray = rviolctxRI.getAllRowsInRange();
                // Entries are sorted with CCCRuleViolCtxComparator before the structs are built,
                // so the order of the GC$RULE_VIOL_CTXT_DEF_ARRAY follows that comparator and not
                // the iterator order.
                Arrays.sort(violCtxArray, new CCCRuleViolCtxComparator());
                for (int violIdx = 0; violIdx < violCtxArray.length; violIdx++) {
                    final Row viol = violCtxArray[violIdx];
                    final String columnDname = (String) viol.getAttribute("ColumnDname");
                    String columnIname = (String) viol.getAttribute("ColumnIname");
                    // When a column has no internal name, its display name is used in its place,
                    // so the first struct field is only null if both names are null.
                    if (columnIname == null) {
                        columnIname = columnDname;
                    }
                    final String columnDnameNlsid = (String) viol.getAttribute("ColumnDnameNlsid");
                    final oracle.jbo.domain.Number columnType = (oracle.jbo.domain.Number) viol.getAttribute("ColumnType");
                    final oracle.jbo.domain.Number columnPosition = (oracle.jbo.domain.Number) viol.getAttribute("ColumnPosition");
                    final oracle.jbo.domain.Number isKey =(oracle.jbo.domain.Number) viol.getAttribute("IsKey");
                    final oracle.jbo.domain.Number isHidden = (oracle.jbo.domain.Number) viol.getAttribute("IsHidden");
                    final String linkTemplate = (String) viol.getAttribute("LinkTemplate");
                    final oracle.jbo.domain.Number linkEncode = (oracle.jbo.domain.Number) viol.getAttribute("LinkEncode");
                    final oracle.jbo.domain.Number isLinkEmPage = (oracle.jbo.domain.Number) viol.getAttribute("IsLinkEmPage");

                    // Struct field order is internal name, display name, nlsid, type, hidden, key,
                    // link template, link encode, link-is-EM-page. columnPosition is read but not
                    // placed in the struct.
                    obj5.add(new STRUCT(structDesc, conn,
                                        new Object[]
                                        { columnIname,
                                          columnDname,
                                          columnDnameNlsid,
                                          columnType,
                                          isHidden,
                                          isKey,
                                          linkTemplate,
                                          linkEncode,
                                          isLinkEmPage
                                        }));
                }
                violCtx = new ARRAY(arrayDesc, conn, obj5.toArray());
            }
        }
        //// pre create process end

        // generate new rule guid
        final Raw cccRuleGuid = getGuid();
        String ruleIName = null;
        // For CREATE and CREATELIKE the new rule's internal name is the display name. For any
        // other operation it is the source internal name plus "_" and the current time in
        // milliseconds, so "myrule" becomes something like "myrule_1234567890123".
        if ("CREATE".equals(getRuleOperationType())
            || "CREATELIKE".equals(getRuleOperationType())) {
            ruleIName = ruleDname;
        } else {
            ruleIName = new StringBuffer().append(ruleIname).append("_").append(System.currentTimeMillis()).toString();
        }


        // Get current row's rule_tgt_prop_filter_vo

        final RuleTargetPropFilterVOImpl tpfVO = getRuleTargetPropFilterVO1();
        final RowSetIterator tpfRI = tpfVO.createRowSetIterator(null);

        Map<String, List> propNameValueMap = null;
        String propName = null;
        List<Row> propValueList = null;
        idx = 0;

        if (tpfRI != null) {
            // The map is keyed by property name, and each value is the list of matching rows for
            // that name.
            propNameValueMap = new HashMap();
            while (tpfRI.hasNext()) {
                final Row tpf = tpfRI.next();
                final String propertyName  = (String) tpf.getAttribute("PropertyName");
                final String value  = (String) tpf.getAttribute("Value");
                final Raw rguid = (Raw) tpf.getAttribute("RuleGuid");
                final String strRguid = rguid.toString();
                // Only target property rows whose RuleGuid equals the source rule's guid are
                // grouped. Rows are grouped by PropertyName only while equal names arrive one
                // after another. If a name reappears after a different name, a fresh list is
                // started and put into the map, replacing the earlier list for that name.
                if (copyruleGuid.equals(rguid)) {
                    if (idx == 0) {
                        propValueList = new ArrayList();
                        propName = (String) tpf.getAttribute("PropertyName");
                        propValueList.add(tpf);
                        propNameValueMap.put(propName, propValueList);
                    } else {
                        if (propName != null && propName.equals(propertyName)) {
                            propValueList.add(tpf);
                        } else {
                            propValueList = new ArrayList();
                            propName = (String) tpf.getAttribute("PropertyName");
                            propValueList.add(tpf);
                            propNameValueMap.put(propName, propValueList);
                        }
                    }
                    idx++;
                }
            }
        }

        tpfRI.closeRowSetIterator();

        // targetProp stays null when the source rule has no matching target property rows.
        if (propNameValueMap != null && (!propNameValueMap.isEmpty())) {
            int nameIdx = 0;
            int valueIdx = 0;
            //// CS_TARGET_PROP ARRAY
            Object[] tpfobj = new Object[propNameValueMap.keySet().size()];
            final ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(
                    "GC$CS_TARGET_PROP_ARRAY", conn);
            final StructDescriptor propStructDesc = StructDescriptor.createDescriptor(
                    "GC$CS_TARGET_PROP", conn);
            Iterator it = propNameValueMap.keySet().iterator();
            while (it.hasNext()) {
                final String thePropName = (String) it.next();
                List propValues = propNameValueMap.get(thePropName);

                //// CS_TARGET_PROP_VAL ARRAY
                Object[] valObj = new Object[propValues.size()];
                final ArrayDescriptor valArrayDesc = ArrayDescriptor.createDescriptor(
                        "GC$CS_TARGET_PROP_VAL_ARRAY", conn);
                final StructDescriptor varStructDesc = StructDescriptor.createDescriptor(
                        "GC$CS_TARGET_PROP_VAL", conn);

                Iterator itv = propValues.iterator();
                while (itv.hasNext()) {
                    final Row propRow = (Row) itv.next();
                    final String value = (String) propRow.getAttribute("Value");
                    final String valNlsid = (String) propRow.getAttribute("ValueNlsid");
                    // Each value struct carries the value text and its nlsid.
                    valObj[valueIdx] = new STRUCT(varStructDesc, conn,
                                              new Object[]
                                              { value,
                                                valNlsid
                                              });
                    valueIdx++;
                }
                final ARRAY valueArr = new ARRAY(valArrayDesc, conn, valObj);

                // valueIdx is reset after each property so the next property's values start at
                // slot 0 of their own array.
                valueIdx = 0;

                // Each property struct pairs the name with its nested value array.
                tpfobj[nameIdx] = new STRUCT(propStructDesc, conn,
                                               new Object[]
                                               { thePropName,
                                                 valueArr
                                               });
                nameIdx++;
            }
            targetProp = new ARRAY(arrayDesc, conn, tpfobj);
        }

        // The CCC rule is created first under the freshly generated guid. The EM rule created next
        // is linked to it through cccRuleGuid, and getEMRuleGuid further down reads that link
        // back, so the two creates must stay in this order and ahead of the audit calls.
        CCCRuleOp.createCCCRule(conn, cccRuleGuid,                      //guid
                                ruleTargetType,                         //targetType
                                ruleEtypeIname,                         //entityType
                                ruleIName,                              //ruleName
                                iruleCmintgIsAutorec,                   //isAutoRecovery
                                ruleCmintgConnectorGuid,                //connectorGuid
                                iruleCmintgDoUpdateReq,                 //doUpdatereq
                                iruleObsgroupIdleTimeout,               //obsIdelTimeout
                                iruleObsgroupMaxAge,                    //obsMaxAge
                                iruleObsgroupMaxObs,                    //obsMaxObserv
                                iruleSendInfoEvent,                     //isSendInfoEvent
                                iruleEmergExpireTimeout,                //emergencyExpireTimer
                                iruleDefaultBlankEndTime,               //defaultBlankEndTime
                                defaultAudStat,                         //defaultAuditStatus
                                facetRef, obsTypeRef, entityOption);

        CCCRuleOp.createEMRule(conn, targetType, ruleIName, ruleDname,
                ruleDnamenlsid, author, description,
                descriptionnlsid, rationale, rationalenlsid, warning,
                warningnlsid, iseverity,
                LifecycleState.intValue(), referenceUrl,
                message, messagenlsid, clearMessage, clearMessagenlsid, fixtext, fixtextnlsid,
                iversion, isSystem.intValue(), targetProp, keywords,
                violCtx, cccRuleGuid);

        // Audit create_ccc_rule, create_change_management_setting
        final String lifecycle = (String) rRow.getAttribute("LifeCyleStateUI");
        final String severityUI = (String) rRow.getAttribute("SeverityUI");
        final String targetTypeDisplay = (String) cccrRow.getAttribute(
                "TypeDisplayName");
        // No target property text is sent with the rule audit.
        final String targetProperty = null;
        final String entityTypeDisplay = (String) cccrRow.getAttribute("EtypeDname");
        // stringValue and booleanValue are called on these CCC row attributes directly, so they
        // must be non-null here. Only the connector guid is null-checked before use.
        final String obsGrpMaxObs = ((oracle.jbo.domain.Number) cccrRow.getAttribute("RuleObsgroupMaxObs")).stringValue();
        final String obsGrpMaxAge = ((oracle.jbo.domain.Number) cccrRow.getAttribute("RuleObsgroupMaxAge")).stringValue();
        final String obsGrpTimeout = ((oracle.jbo.domain.Number) cccrRow.getAttribute("RuleObsgroupIdleTimeout")).stringValue();

        final boolean isAutoRec = ((oracle.jbo.domain.Number) cccrRow.getAttribute("RuleCmintgIsAutorec")).booleanValue();
        String connectorGuid = null;
        // The connector name is resolved only when a connector guid is set.
        if (cccrRow.getAttribute("RuleCmintgConnectorGuid") != null)
            connectorGuid = ((Raw) cccrRow.getAttribute("RuleCmintgConnectorGuid")).stringValue();
        final boolean doUpdateReq = ((oracle.jbo.domain.Number) cccrRow.getAttribute("RuleCmintgDoUpdateReq")).booleanValue();
        final String emegExpireTimeout = ((oracle.jbo.domain.Number) cccrRow.getAttribute("RuleEmergExpireTimeout")).stringValue();
        final String blankEndTime = ((oracle.jbo.domain.Number) cccrRow.getAttribute("RuleDefaultBlankEndTime")).stringValue();
        final boolean sendInfoEvent = ((oracle.jbo.domain.Number) cccrRow.getAttribute("RuleSendInfoEvent")).booleanValue();

        // Audit records are keyed by the EM rule guid looked up from the new CCC rule. The method
        // itself returns the CCC rule guid.
        Raw emRuleGuid = CCCRuleOp.getEMRuleGuid(conn, cccRuleGuid);
        final CCCAuditManager auditManger = CCCAuditManager.getInstance();
        auditManger.auditCCCRule(conn, "create_ccc_rule", emRuleGuid.stringValue(),
                                 ruleDname, lifecycle, severityUI,
                                 targetTypeDisplay, targetProperty, entityTypeDisplay, description,
                                 keywordsBuf != null ? keywordsBuf.toString() : null,
                                 obsGrpMaxObs, obsGrpMaxAge, obsGrpTimeout);
        auditManger.auditCMSetting(conn, "create_change_management_setting", emRuleGuid.stringValue(),
                                   ruleDname, isAutoRec, connectorGuid!=null ? getConnectorNameByGuid(connectorGuid) : null,
                                   doUpdateReq, emegExpireTimeout, blankEndTime, sendInfoEvent);
        String facetId = null;
        String facetName = null;
        // The selected facets are iterated again here, one audit record per facet, using a new
        // secondary iterator.
        RuleFacetsSelectedVOImpl selFacetsVO = getRuleFacetsSelectedVO1();
        RowSetIterator facetRIt = selFacetsVO.createRowSetIterator(null);
        if (facetRIt != null) {
            while (facetRIt.hasNext()) {
                final Row facetRow = facetRIt.next();
                facetId = ((oracle.jbo.domain.Number) facetRow.getAttribute("RulefFacetId")).stringValue();
                facetName = (String) facetRow.getAttribute("FacetDname");
                auditManger.auditMonitorFacet(conn, "include_monitoring_facet", emRuleGuid.stringValue(),
                                              ruleDname, facetId, facetName);
            }
        }
        facetRIt.closeRowSetIterator();

        String obsType = null;
        // One audit record is written per observation type row in the view object.
        CCCRuleObservationVOImpl obsTypeVO = getCCCRuleObservationVO1();
        RowSetIterator obsTypeRIt = obsTypeVO.createRowSetIterator(null);
        if (obsTypeRIt != null) {
            while (obsTypeRIt.hasNext()) {
                final Row obsTypeRow = obsTypeRIt.next();
                obsType = (String) obsTypeRow.getAttribute("ObstypeDname");
                auditManger.auditAction2Monitor(conn, "include_action_to_monitor", emRuleGuid.stringValue(),
                                                ruleDname, obsType);
            }
        }
        obsTypeRIt.closeRowSetIterator();

        facetId = null;
        facetName = null;
        boolean isInverted = false;
        // One audit record is written per selected filter, including its inverted flag.
        RuleFiltersSelectedVOImpl selFiltersVO = getRuleFiltersSelectedVO1();
        RowSetIterator filterRIt = selFiltersVO.createRowSetIterator(null);
        if (filterRIt != null) {
            while (filterRIt.hasNext()) {
                final Row filterRow = filterRIt.next();
                facetId = ((oracle.jbo.domain.Number) filterRow.getAttribute("RulefFacetId")).stringValue();
                facetName = (String) filterRow.getAttribute("FacetDname");
                isInverted = ((oracle.jbo.domain.Number) filterRow.getAttribute("RulefIsInverted")).booleanValue();
                auditManger.auditFilterFacet(conn, "include_filter_facet", emRuleGuid.stringValue(),
                                             ruleDname, facetId, facetName, isInverted);
            }
        }
        filterRIt.closeRowSetIterator();
        return cccRuleGuid;
    }
}
