/*
 * Forwards every rules call to the remote application module through riInvokeExportedMethod,
 * inherited from ApplicationModuleImpl. Each method passes its own name as a string, then two
 * parallel arrays, one of Java type names and one of argument values, in the same order; methods
 * without parameters pass null for both. Nothing is kept between calls. Where a value comes back,
 * the Object result is cast to the declared return type, so a result of another type throws
 * ClassCastException.
 */
package oracle.sysman.core.event.rules.uimodel.applicationModule.client;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import oracle.jbo.Row;
import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.jbo.domain.Number;
import oracle.sysman.core.event.rules.uimodel.applicationModule.common.RulesAM;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.ImportMessages;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RuleSet;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.rulesreports.RuleSimulationStatus;

public class RulesAMClient
                extends ApplicationModuleImpl
                implements RulesAM
{
  public void removeRuleSetAuth(String rsid, String name)
  {
    // The two String type names are what set this call apart from the no-argument
    // removeRuleSetAuth further down, since both send the same method name.
    riInvokeExportedMethod(this,
                           "removeRuleSetAuth",
                           new String[]
                           { "java.lang.String", "java.lang.String" },
                           new Object[]
                           { rsid, name });
  }


  public void searchMetricsByPattern(String targetType, String metricPattern)
  {
    // Forwards the target type and then the pattern; the type-name array must hold one entry per
    // value, in the same order.
    riInvokeExportedMethod(this,
                           "searchMetricsByPattern",
                           new String[]
                           { "java.lang.String", "java.lang.String" },
                           new Object[]
                           { targetType, metricPattern });
  }

  @Override
  public void prepareBasicNotifData()
  {
    // No parameters, so both the type-name and value arrays are null, as in every no-argument
    // method here.
    riInvokeExportedMethod(this, "prepareBasicNotifData", null, null);
  }

  @Override
  public void createNewruleSet()
  {
    riInvokeExportedMethod(this, "createNewruleSet", null, null);
  }

  @Override
  public void createNewRule()
  {
    riInvokeExportedMethod(this, "createNewRule", null, null);
  }

  @Override
  public void createNewCondAct()
  {
    riInvokeExportedMethod(this, "createNewCondAct", null, null);
  }

  @Override
  public void createNewBasicNotifAct()
  {
    riInvokeExportedMethod(this, "createNewBasicNotifAct", null, null);
  }

  @Override
  public void createNewRuleForType(Integer type)
  {
    // The type name is java.lang.Integer rather than int because the parameter is the boxed
    // Integer, so the value slot may hold null.
    riInvokeExportedMethod(this,
                           "createNewRuleForType",
                           new String[]
                           { "java.lang.Integer" },
                           new Object[]
                           { type });
  }

  @Override
  public void grantEditOnRuleset(String rsid, String name)
  {
    riInvokeExportedMethod(this,
                           "grantEditOnRuleset",
                           new String[]
                           { "java.lang.String", "java.lang.String" },
                           new Object[]
                           { rsid, name });
  }

  @Override
  public void removeRuleSetAuth()
  {
    // Shares the exported name removeRuleSetAuth with the two-String overload; only the null
    // arrays tell the two apart.
    riInvokeExportedMethod(this, "removeRuleSetAuth", null, null);
  }

  @Override
  public Boolean isRulesetEditable(String user)
  {
    Object result =
      riInvokeExportedMethod(this,
                             "isRulesetEditable",
                             new String[]
                             { "java.lang.String" },
                             new Object[]
                             { user });
    // A null result passes through as a null Boolean, while any other non-Boolean result throws
    // ClassCastException.
    return (Boolean) result;
  }

  @Override
  public Boolean isPrivilegedToCrtBusnssRulSet(String user)
  {
    Object result =
      riInvokeExportedMethod(this,
                             "isPrivilegedToCrtBusnssRulSet",
                             new String[]
                             { "java.lang.String" },
                             new Object[]
                             { user });
    return (Boolean) result;
  }

  @Override
  public Boolean isDeletable(String user)
  {
    // Like the other user checks, sends one String and returns the cast Boolean.
    Object result =
      riInvokeExportedMethod(this,
                             "isDeletable",
                             new String[]
                             { "java.lang.String" },
                             new Object[]
                             { user });
    return (Boolean) result;
  }

  @Override
  public Boolean isSuperUser(String user)
  {
    Object result =
      riInvokeExportedMethod(this,
                             "isSuperUser",
                             new String[]
                             { "java.lang.String" },
                             new Object[]
                             { user });
    return (Boolean) result;
  }

  @Override
  public Boolean isValidEMUser(String user)
  {
    Object result =
      riInvokeExportedMethod(this,
                             "isValidEMUser",
                             new String[]
                             { "java.lang.String" },
                             new Object[]
                             { user });
    return (Boolean) result;
  }

  @Override
  public Row createLikeRuleset()
  {
    Object result = riInvokeExportedMethod(this, "createLikeRuleset", null, null);
    // The Row from the remote call is handed back as is, cast from Object.
    return (Row) result;
  }

  @Override
  public void parepareViewRuleData(int ruleId)
  {
    // The int is boxed in an Integer for the value array while its type name stays int, matching
    // the primitive parameter.
    riInvokeExportedMethod(this,
                           "parepareViewRuleData",
                           new String[]
                           { "int" },
                           new Object[]
                           { new Integer(ruleId) });
  }

  @Override
  public void handleUsersEditOnRs(List addList, List rmList, String rsid)
  {
    // Both lists are named by the raw type java.util.List, unlike insertTestEventSet and
    // simulateTestEvents, which spell out generic parameters.
    riInvokeExportedMethod(this,
                           "handleUsersEditOnRs",
                           new String[]
                           { "java.util.List", "java.util.List",
                           "java.lang.String" },
                           new Object[]
                           { addList, rmList, rsid });
  }

  @Override
  public void supplementUdmExpressionGroup(int rulesetId, int ruleId, int exprGroupId, String udmCollName, String mextName, String metColName)
  {
    // Each of the three ints is boxed, and the six type names keep the same order as the six
    // values.
    riInvokeExportedMethod(this,
                           "supplementUdmExpressionGroup",
                           new String[]
                           { "int", "int", "int", "java.lang.String",
                           "java.lang.String", "java.lang.String" },
                           new Object[]
                           { new Integer(rulesetId), new Integer(ruleId),
                           new Integer(exprGroupId), udmCollName, mextName,
                           metColName });
  }

  @Override
  public Boolean isCanViewAllTgts(String user, Number rsId)
  {
    // The ruleset id travels as an oracle.jbo.domain.Number, named by its full class name.
    Object result =
      riInvokeExportedMethod(this,
                             "isCanViewAllTgts",
                             new String[]
                             { "java.lang.String",
                             "oracle.jbo.domain.Number" },
                             new Object[]
                             { user, rsId });
    return (Boolean) result;
  }

  @Override
  public void syncRuleSetCurrentRow(String idString)
  {
    // Forwards the id string and returns nothing.
    riInvokeExportedMethod(this,
                           "syncRuleSetCurrentRow",
                           new String[]
                           { "java.lang.String" },
                           new Object[]
                           { idString });
  }

  @Override
  public boolean hasManageTgtEvtPriv(String user, Number rsId)
  {
    Object result =
      riInvokeExportedMethod(this,
                             "hasManageTgtEvtPriv",
                             new String[]
                             { "java.lang.String", "oracle.jbo.domain.Number" },
                             new Object[]
                             { user, rsId });
    // The declared return is primitive boolean, so the cast Boolean is unboxed and a null result
    // throws NullPointerException here, unlike the Boolean-returning checks above.
    return (Boolean) result;
  }

  @Override
  public boolean hasViewAnyTgtPriv(String owner)
  {
    Object result =
      riInvokeExportedMethod(this,
                             "hasViewAnyTgtPriv",
                             new String[]
                             { "java.lang.String" },
                             new Object[]
                             { owner });
    // Same unboxing as hasManageTgtEvtPriv: a null result throws NullPointerException.
    return (Boolean) result;
  }

  @Override
  public Boolean isAllowEditBackwardRS()
  {
    // Takes no arguments, so both arrays are null and the cast Boolean may be null.
    Object result = riInvokeExportedMethod(this, "isAllowEditBackwardRS", null, null);
    return (Boolean) result;
  }

  @Override
  public Boolean isAllowCreateBackwardRS()
  {
    Object result = riInvokeExportedMethod(this, "isAllowCreateBackwardRS", null, null);
    return (Boolean) result;
  }

  @Override
  public ByteArrayOutputStream exportRuleset()
  {
    Object result = riInvokeExportedMethod(this, "exportRuleset", null, null);
    // The exported ruleset comes back as a ByteArrayOutputStream cast from the remote result.
    return (ByteArrayOutputStream) result;
  }

  @Override
  public ImportMessages importRuleset(RuleSet ruleSet, boolean overrideExistingRuleset, String alternativeRulesetName)
  {
    // overrideExistingRuleset is wrapped with new Boolean while its type name stays boolean; the
    // RuleSet parameter is named by its full jaxb class path.
    Object result =
      riInvokeExportedMethod(this,
                             "importRuleset",
                             new String[]
                             { "oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RuleSet",
                             "boolean", "java.lang.String" },
                             new Object[]
                             { ruleSet, new Boolean(overrideExistingRuleset),
                             alternativeRulesetName });
    return (ImportMessages) result;
  }

  @Override
  public RuleSet parseRuleSetXML(InputStream importFile)
  {
    // The InputStream itself is the single argument and is passed on unchanged.
    Object result =
      riInvokeExportedMethod(this,
                             "parseRuleSetXML",
                             new String[]
                             { "java.io.InputStream" },
                             new Object[]
                             { importFile });
    return (RuleSet) result;
  }

  @Override
  public Integer getRuleSetID(String user, String rsName)
  {
    Object result =
      riInvokeExportedMethod(this,
                             "getRuleSetID",
                             new String[]
                             { "java.lang.String", "java.lang.String" },
                             new Object[]
                             { user, rsName });
    // The id comes back as an Integer, null when the remote result is null.
    return (Integer) result;
  }

  @Override
  public boolean isRuleSetOOB(String user, String rsName)
  {
    Object result =
      riInvokeExportedMethod(this,
                             "isRuleSetOOB",
                             new String[]
                             { "java.lang.String", "java.lang.String" },
                             new Object[]
                             { user, rsName });
    // Returned as primitive boolean, so a null result throws NullPointerException on unboxing.
    return (Boolean) result;
  }

  @Override
  public List<Long> insertTestEventSet(String eventSetName, String eventSetDesc, List<String> eventInstList, boolean forceUpdate)
  {
    // forceUpdate is autoboxed into the value array, and the list type name carries its generic
    // parameter.
    Object result =
      riInvokeExportedMethod(this,
                             "insertTestEventSet",
                             new String[]
                             { "java.lang.String", "java.lang.String",
                             "java.util.List<java.lang.String>", "boolean" },
                             new Object[]
                             { eventSetName, eventSetDesc, eventInstList,
                             forceUpdate });
    return (List<Long>)result;
  }

  @Override
  public Long simulateTestEvents(List<String> eventInstIdList, List<Long> testEventIdList)
  {
    // Two lists travel in order, event instance ids as Strings and then test event ids as Longs;
    // the result is a single Long.
    Object result =
      riInvokeExportedMethod(this,
                             "simulateTestEvents",
                             new String[]
                             { "java.util.List<java.lang.String>",
                             "java.util.List<java.lang.Long>" },
                             new Object[]
                             { eventInstIdList, testEventIdList });
    return (Long)result;
  }

  @Override
  public RuleSimulationStatus simulateTestEventSetFromFile(String eventSetName, String eventSetDesc, InputStream eventsFile, boolean forceUpdate)
  {
    // Same four parameters as generateTestEventSetFromFile, forwarded under a different exported
    // name and cast to the same status type.
    Object result =
      riInvokeExportedMethod(this,
                             "simulateTestEventSetFromFile",
                             new String[]
                             { "java.lang.String", "java.lang.String",
                             "java.io.InputStream", "boolean" },
                             new Object[]
                             { eventSetName, eventSetDesc, eventsFile,
                             forceUpdate });
    return (RuleSimulationStatus) result;
  }

  @Override
  public RuleSimulationStatus generateTestEventSetFromFile(String eventSetName, String eventSetDesc, InputStream eventsFile, boolean forceUpdate)
  {
    Object result =
      riInvokeExportedMethod(this,
                             "generateTestEventSetFromFile",
                             new String[]
                             { "java.lang.String", "java.lang.String",
                             "java.io.InputStream", "boolean" },
                             new Object[]
                             { eventSetName, eventSetDesc, eventsFile,
                             forceUpdate });
    return (RuleSimulationStatus) result;
  }

  @Override
  public Row createLikeRule()
  {
    // Like createLikeRuleset, forwards with null arrays and returns the result cast to Row.
    Object result = riInvokeExportedMethod(this, "createLikeRule", null, null);
    return (Row) result;
  }
}
