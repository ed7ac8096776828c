/*
 * Client-side proxy for the ComplianceAssocAM operations. Most methods pack their arguments into
 * two parallel arrays, one of Java type names and one of values, and pass them with a method name
 * to riInvokeExportedMethod, inherited from the ADF remote ApplicationModuleImpl. The class has no
 * fields, so calls share no state in this layer. Methods that return String cast the Object that
 * the invocation returns. Several names come in two overloads, and the type-name array is what
 * tells them apart, so its entries must match the parameter types exactly and in order.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.applicationModule.client;

import java.util.List;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.applicationModule.common.ComplianceAssocAM;

/**
 * Besides the ComplianceAssocAM methods, this class carries overloads the interface does not
 * declare, such as the five-argument add methods and the one-argument lockAssoc. Those overloads
 * are reachable only through a reference typed as this class.
 */
public class ComplianceAssocAMClient extends ApplicationModuleImpl implements ComplianceAssocAM
{
    /**
     * Five-argument form with no objectType. It shares its name with the six-argument String
     * overload below, and the two are distinguished by the length and content of the type-name
     * array sent with the call.
     */
    public void addRuleTargetRowFromType(Raw childGuid, Raw childRqsGuid, Raw rootCsGuid, Raw targetGuid,
                                         Raw rootTargetGuid)
    {
        // Values must line up position by position with the type names: the fourth value is
        // targetGuid because the fourth declared parameter is targetGuid.
        riInvokeExportedMethod(this, "addRuleTargetRowFromType",
                               new String[] {"oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw"},
                               new Object[] {childGuid,childRqsGuid,rootCsGuid,targetGuid,rootTargetGuid});
    }

    /**
     * Uses the same forwarding pattern as addRuleTargetRowFromType and differs only in the
     * method-name literal. A mistyped literal still compiles and only fails when the call is
     * invoked.
     */
    public void addCCCRuleTargetRowFromType(Raw childGuid, Raw childRqsGuid, Raw rootCsGuid, Raw targetGuid,
                                            Raw rootTargetGuid)
    {
        riInvokeExportedMethod(this, "addCCCRuleTargetRowFromType",
                               new String[] {"oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw"},
                               new Object[] {childGuid,childRqsGuid,rootCsGuid,targetGuid,rootTargetGuid});
    }

    public void addGuardianRuleTargetRowFromType(Raw childGuid, Raw childRqsGuid, Raw rootCsGuid, Raw targetGuid,
                                                 Raw rootTargetGuid)
    {
        riInvokeExportedMethod(this, "addGuardianRuleTargetRowFromType",
                               new String[] {"oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw"},
                               new Object[] {childGuid,childRqsGuid,rootCsGuid,targetGuid,rootTargetGuid});
    }

    /**
     * Sends the same five Raw values under the addRFTargetRowFromType name.
     */
    public void addRFTargetRowFromType(Raw childGuid, Raw childRqsGuid, Raw rootCsGuid, Raw targetGuid,
                                       Raw rootTargetGuid)
    {
        riInvokeExportedMethod(this, "addRFTargetRowFromType",
                               new String[] {"oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw"},
                               new Object[] {childGuid,childRqsGuid,rootCsGuid,targetGuid,rootTargetGuid});
    }

    /**
     * Here objectType is an oracle.jbo.domain.Number, and the type-name array says so. This call
     * therefore names a different signature from the String-typed addCSTargetRowFromType further
     * down, even though the name and the first five arguments are the same.
     */
    public void addCSTargetRowFromType(Raw childGuid, Raw childRqsGuid, Raw rootCsGuid, Raw targetGuid,
                                       Raw rootTargetGuid, oracle.jbo.domain.Number objectType)
    {
        riInvokeExportedMethod(this, "addCSTargetRowFromType",
                               new String[] {"oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Number"},
                               new Object[] {childGuid,childRqsGuid,rootCsGuid,targetGuid,rootTargetGuid,objectType});
    }

    /**
     * This six-argument String overload is not declared on ComplianceAssocAM, unlike the other add
     * methods that take a String objectType.
     */
    public void addRuleTargetRowFromType(Raw childGuid, Raw childRqsGuid, Raw rootCsGuid, Raw targetGuid,
                                         Raw rootTargetGuid, String objectType)
    {
        riInvokeExportedMethod(this, "addRuleTargetRowFromType",
                               new String[] {"oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","java.lang.String"},
                               new Object[] {childGuid,childRqsGuid,rootCsGuid,targetGuid,rootTargetGuid,objectType});
    }

    public String lockAssoc(List assocList)
    {
        // The raw List travels as java.util.List, so nothing here checks the types of its
        // elements.
        Object _ret = riInvokeExportedMethod(this, "lockAssoc", new String[] {"java.util.List"}, new Object[] {assocList});
        // A null result passes through the cast unchanged, and any non-String result throws
        // ClassCastException.
        return (String)_ret;
    }

    public String initializeConfigCmpAssocWizard(String objectType, Raw targetGuid, Raw rootCsGuid, String targetType,
                                                 List assocList, Raw rootTargetGuid)
    {
        return null;
    }

    /**
     * Two-argument variant without csName. ComplianceAssocAM exposes only the three-argument form.
     */
    public String initializeConfigCmpTestAssocWizard(Raw rootCsGuid, String targetType)
    {
        Object _ret =
            riInvokeExportedMethod(this, "initializeConfigCmpTestAssocWizard",
                                   new String[] {"oracle.jbo.domain.Raw","java.lang.String"},
                                   new Object[] {rootCsGuid,targetType});
        return (String)_ret;
    }

    /**
     * This is the CCC add method that ComplianceAssocAM declares. It differs from the
     * five-argument form only by the trailing java.lang.String type name and value.
     */
    public void addCCCRuleTargetRowFromType(Raw childGuid, Raw childRqsGuid, Raw rootCsGuid, Raw targetGuid, Raw rootTargetGuid, String objectType)
    {
            riInvokeExportedMethod(this, "addCCCRuleTargetRowFromType",
                                    new String[] {"oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","java.lang.String"},
				new Object[] {childGuid,childRqsGuid,rootCsGuid,targetGuid,rootTargetGuid,objectType});
        
    }

    public void addGuardianRuleTargetRowFromType(Raw childGuid, Raw childRqsGuid, Raw rootCsGuid, Raw targetGuid, Raw rootTargetGuid, String objectType)
    {
            riInvokeExportedMethod(this, "addGuardianRuleTargetRowFromType",
                                    new String[] {"oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","java.lang.String"},
        new Object[] {childGuid,childRqsGuid,rootCsGuid,targetGuid,rootTargetGuid,objectType});

    }

    public void executeCSTargetAssocVO()
    {
           // Because the method takes no parameters, both the type-name and argument arrays are
           // passed as null rather than as empty arrays.
           riInvokeExportedMethod(this, "executeCSTargetAssocVO", null,null);

    }

    /**
     * Exists only in this six-argument form, so no overload ambiguity arises for this name.
     */
    public void addRepRuleTargetRowFromType(Raw childGuid, Raw childRqsGuid, Raw rootCsGuid, Raw targetGuid, Raw rootTargetGuid, String objectType)
    {
             riInvokeExportedMethod(this, "addRepRuleTargetRowFromType",
                                     new String[] {"oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","java.lang.String"},
        new Object[] {childGuid,childRqsGuid,rootCsGuid,targetGuid,rootTargetGuid,objectType});

    }

    public void addRFTargetRowFromType(Raw childGuid, Raw childRqsGuid, Raw rootCsGuid, Raw targetGuid, Raw rootTargetGuid, String objectType)
    {
            riInvokeExportedMethod(this, "addRFTargetRowFromType",
                                    new String[] {"oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","java.lang.String"},
        new Object[] {childGuid,childRqsGuid,rootCsGuid,targetGuid,rootTargetGuid,objectType});

    }

    public void addCSTargetRowFromType(Raw childGuid, Raw childRqsGuid, Raw rootCsGuid, Raw targetGuid, Raw rootTargetGuid, String objectType)
    {
            riInvokeExportedMethod(this, "addCSTargetRowFromType",
                                    new String[] {"oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","java.lang.String"},
        new Object[] {childGuid,childRqsGuid,rootCsGuid,targetGuid,rootTargetGuid,objectType});

    }

    public void executeAssocTreeVO()
    {
           // Like every execute method here, this returns void, so the caller gets no result or
           // row count back from the call.
           riInvokeExportedMethod(this, "executeAssocTreeVO", null,null);

    }

    public void executeTargetCSAssocVO()
    {
           riInvokeExportedMethod(this, "executeTargetCSAssocVO", null,null);

    }

    /**
     * Adds objectType to the one-argument lockAssoc, and this is the form the interface declares.
     * The String result is cast exactly as in the one-argument version.
     */
    public String lockAssoc(List assocList, String objectType)
    {
        Object _ret = riInvokeExportedMethod(this, "lockAssoc", new String[] {"java.util.List","java.lang.String"}, new Object[] {assocList,objectType});

        return (String)_ret;

    }

    public void executeAssocTreeRowWithParams()
    {
           // Sends no parameters, so any values this execution depends on must already be in place
           // before the call.
           riInvokeExportedMethod(this, "executeAssocTreeRowWithParams", null,null);

    }

    public void executeIsCompositeFlow()
    {
           riInvokeExportedMethod(this, "executeIsCompositeFlow", null,null);

    }

    public void executeTargetCSAssocActivity()
    {
           riInvokeExportedMethod(this, "executeTargetCSAssocActivity", null,null);

    }

    /**
     * Follows the same null-array, no-result pattern as the other execute methods.
     */
    public void executeTxfAssocVO()
    {
           riInvokeExportedMethod(this, "executeTxfAssocVO", null,null);

    }
    
    /**
     * Seven-argument form that adds opType at the end. The three Raw GUIDs, the List and the three
     * Strings are sent in declared order, with a matching type name for each.
     */
    public String initializeConfigCmpAssocWizard(String objectType, Raw targetGuid, Raw rootCsGuid, String targetType, List assocList, Raw rootTargetGuid, String opType)
    {
        Object _ret = riInvokeExportedMethod(this, "initializeConfigCmpAssocWizard", new String[] {"java.lang.String","oracle.jbo.domain.Raw","oracle.jbo.domain.Raw","java.lang.String","java.util.List","oracle.jbo.domain.Raw","java.lang.String"}, new Object[] {objectType,targetGuid,rootCsGuid,targetType,assocList,rootTargetGuid,opType});

        return (String)_ret;

    }

    /**
     * Adds csName to the two-argument form. The returned Object is cast to String, so null comes
     * back as null.
     */
    public String initializeConfigCmpTestAssocWizard(Raw rootCsGuid, String targetType, String csName)
    {
        Object _ret = riInvokeExportedMethod(this, "initializeConfigCmpTestAssocWizard", new String[] {"oracle.jbo.domain.Raw","java.lang.String","java.lang.String"}, new Object[] {rootCsGuid,targetType,csName});

        return (String)_ret;

    }
}
