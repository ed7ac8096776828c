/*
 * Holds the parameters of a cleanup operation as a mutable bean that Jackson and JAXB fill from a
 * request and write back out, with root element cleanupOperationData. Every value, including the
 * yes/no flags, is a String, and the class does no parsing or checking of its own. Fields start
 * null, "false" or "" as set in their declarations, and each setter simply replaces that value.
 * The order annotation comes from the org.codehaus Jackson package, while the JsonProperty
 * annotations come from com.fasterxml. Each Jackson generation reads only annotations from its own
 * package.
 */
package oracle.sysman.db.restfulapi.fleetmaint.types;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson writes properties in this order. postScriptURN, dbCredString and procedureNamePrefix are
 * not listed, so they come after the listed ones.
 */
@JsonPropertyOrder(
{"name", "targetName", "targetList", "targetType", "normalCredString", "privCredString", "workdir",
        "reportOnly", "force", "preScriptURN","runPreScriptAsRoot",
        "runPostScriptAsRoot", "dispatchLoc", "isRootPreStaged", "fppOptions" })
@XmlRootElement(name = "cleanupOperationData")
public class CleanupOperationData
{
    // Fields with a null initializer stay null until their setter runs, so readers must handle
    // null for name, targets, credentials and workdir.
    private String name = null;

    private String targetName = null;

    private String targetList = null;

    private String targetType = null;

    private String normalCredString = null;

    private String privCredString = null;

    private String dbCredString = null;
    
    // Flags are strings; "false" is the default when the request omits them.
    private String force = "false";
    
    private String workdir = null;

    // Shares the "false" default of force, so a request that omits it reads as "false" rather than
    // null.
    private String reportOnly = "false";

    // Script and dispatch fields default to empty strings rather than null, so callers reading
    // them get "" when unset.
    private String preScriptURN = "";

    private String postScriptURN = "";

    private String runPreScriptAsRoot = "";

    private String runPostScriptAsRoot = "";

    @JsonProperty("dispatchLoc")
    private String dispatchLoc = "";

    private String isRootPreStaged = "";
    
    // No initializer, so this field and fppOptions default to null, unlike the script and dispatch
    // fields that start as "".
    private String procedureNamePrefix;
    
    private String fppOptions;

    public void setName(String name)
    {
        this.name = name;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setNormalCredString(String normalCredString)
    {
        this.normalCredString = normalCredString;
    }
    
    public String getNormalCredString()
    {
        return normalCredString;
    }
    
    public void setPrivCredString(String privCredString)
    {
        this.privCredString = privCredString;
    }
    
    public String getPrivCredString()
    {
        return privCredString;
    }
    
    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }
    
    public String getTargetName()
    {
        return targetName;
    }    
    
    public void setTargetList(String targetList)
    {
        this.targetList = targetList;
    }
    
    public String getTargetList()
    {
        return targetList;
    }
    
    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }
    
    public String getTargetType()
    {
        return targetType;
    }
    
    public void setReportOnly(String reportOnly)
    {
        this.reportOnly = reportOnly;
    }

    public String getReportOnly()
    {
        return reportOnly;
    }

    public void setWorkdir(String workdir)
    {
        this.workdir = workdir;
    }

    public String getWorkdir()
    {
        return workdir;
    }

    // Any string is accepted, including null, which replaces the "false" default. Nothing checks
    // for "true" or "false".
    public void setForce(String force) {
        this.force = force;
    }

    public String getForce()
    {
        return force;
    }

    // Passing null here, or to the other script setters, replaces the "" default, so the
    // empty-string guarantee holds only when callers never set null.
    public void setPreScriptURN(String preScriptURN) {
        this.preScriptURN = preScriptURN;
    }

    public String getPreScriptURN()
    {
        return preScriptURN;
    }
        

    public void setPostScriptURN(String postScriptURN) {
        this.postScriptURN = postScriptURN;
    }

    public String getPostScriptURN()
    {
        return postScriptURN;
    }

    public void setRunPreScriptAsRoot(String runPreScriptAsRoot) {
        this.runPreScriptAsRoot = runPreScriptAsRoot;
    }

    public String getRunPreScriptAsRoot()
    {
        return runPreScriptAsRoot;
    }

    public void setRunPostScriptAsRoot(String runPostScriptAsRoot) {
        this.runPostScriptAsRoot = runPostScriptAsRoot;
    }

    public String getRunPostScriptAsRoot()
    {
        return runPostScriptAsRoot;
    }

    // Setter and getter names use "Dispatcher"/"Dispacher" while the field is dispatchLoc.
    // The annotations read and write the property as dispatchLoc; the setter still reads
    // dispatcherLoc.
    public void setDispatcherLoc(String dispacherLoc)
    {
        // Writes the same field that getDispacherLoc returns, so a value set here comes back
        // unchanged from the getter.
        this.dispatchLoc = dispacherLoc;
    }

    // Without this annotation, bean naming would derive the key dispacherLoc from the getter name.
    // The annotation keeps the written key as dispatchLoc, matching the field and the order list.
    @JsonProperty("dispatchLoc")
    public String getDispacherLoc()
    {
        return dispatchLoc;
    }
    
    public void setIsRootPreStaged(String isRootPreStaged)
    {
        this.isRootPreStaged = isRootPreStaged;
    }

    public String getIsRootPreStaged()
    {
        return isRootPreStaged;
    }
    
    public String getProcedureNamePrefix()
    {
        return procedureNamePrefix;
    }

    public void setProcedureNamePrefix(String procedureNamePrefix)
    {
        this.procedureNamePrefix = procedureNamePrefix;
    }

    // dbCredString is absent from the order list, so Jackson writes it after the listed
    // properties.
    public String getDbCredString()
    {
        return dbCredString;
    }

    public void setDbCredString(String dbCredString)
    {
        this.dbCredString = dbCredString;
    }

    // Stored as given with no parsing of its contents. It is last in the property order.
    public void setFppOptions(String fppOptions)
    {
        this.fppOptions = fppOptions;
    }
    
    public String getFppOptions()
    {
        return fppOptions;
    }

}
