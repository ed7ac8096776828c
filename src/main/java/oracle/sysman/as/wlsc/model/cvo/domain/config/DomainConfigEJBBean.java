/*
 * Carries a domain's EJB compiler and deployment settings as a value object extending
 * ConsoleValueObject. Each getter returns exactly the field its setter last stored, with no
 * validation, so the properties are independent and may be set in any order. Before any setter
 * runs, keepGenerated is true, forceGeneration is false and tmpPath is "tmp_ejb", while the String
 * fields start null.
 */
package oracle.sysman.as.wlsc.model.cvo.domain.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class DomainConfigEJBBean extends ConsoleValueObject
{

    //Getter and Setter methods.
    public String  getExtraEjbcOptions()
    {
        return this.extraEjbcOptions;
    }

    public void setExtraEjbcOptions(String value)
    {
        this.extraEjbcOptions = value;
    }

    public String getExtraRmicOptions()
    {
        return this.extraRmicOptions;
    }

    public void setExtraRmicOptions(String value)
    {
        this.extraRmicOptions = value;
    }

    /**
     * Returns false until setForceGeneration(true) is called, because of the field default.
     */
    public boolean isForceGeneration()
    {
        return forceGeneration;
    }

    public void setForceGeneration(boolean forceGeneration)
    {
        this.forceGeneration = forceGeneration;
    }

    public String  getJavaCompiler()
    {
        return this.javaCompiler;
    }

    public void setJavaCompiler(String value)
    {
        this.javaCompiler = value;
    }

    public String getJavaCompilerPostClassPath()
    {
        return this.javaCompilerPostClassPath;
    }

    public void setJavaCompilerPostClassPath(String value)
    {
        this.javaCompilerPostClassPath = value;
    }

    public String getJavaCompilerPreClassPath()
    {
        return this.javaCompilerPreClassPath;
    }

    public void setJavaCompilerPreClassPath(String value)
    {
        this.javaCompilerPreClassPath = value;
    }

    public boolean isKeepGenerated()
    {
        return keepGenerated;
    }

    public void setKeepGenerated(boolean keepGenerated)
    {
        this.keepGenerated = keepGenerated;
    }

    public String getTmpPath()
    {
        return tmpPath;
    }

    /**
     * The path is stored as given, so passing null replaces the "tmp_ejb" default and getTmpPath
     * then returns null.
     */
    public void setTmpPath(String path)
    {
        this.tmpPath = path;
    }

    /**
     * Unlike the other flags this one is a String, returned as last set or null if never set, so
     * it is not limited to true or false.
     */
    public String getVerboseEJBDeploymentEnabled()
    {
        return verboseEJBDeploymentEnabled;
    }

    public void setVerboseEJBDeploymentEnabled(String verboseEJBDeploymentEnabled)
    {
        this.verboseEJBDeploymentEnabled = verboseEJBDeploymentEnabled;
    }

    //class variables.
    private String javaCompiler;
    private String javaCompilerPreClassPath;
    private String javaCompilerPostClassPath;
    private String extraRmicOptions;
    private boolean keepGenerated = true;
    private boolean forceGeneration = false;
    private String tmpPath = "tmp_ejb";
    private String verboseEJBDeploymentEnabled;
    private String extraEjbcOptions;
}
