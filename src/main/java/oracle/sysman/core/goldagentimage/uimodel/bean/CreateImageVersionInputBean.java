package oracle.sysman.core.goldagentimage.uimodel.bean;

/**
 * Input for creating an image version. The fields are plain values with no checks, and any of them
 * may be null except where a default is given.
 */
public class CreateImageVersionInputBean
{

    private String  seriesName;

    private String  imageVersionName;

    private String  sourceAgent;

    private String  imageVersionDesc;

    private String  workDir;

    private String  configProperties;

    /**
     * New versions start as "Draft" until the caller sets another status.
     */
    private String  status = "Draft";

    private String  excludeFiles;
    
    private String imageImportDir;
    
    /**
     * @param seriesName
     *            the seriesName to set
     */
    public void setSeriesName(String seriesName)
    {
        this.seriesName = seriesName;
    }

    /**
     * @return the seriesName
     */
    public String getSeriesName()
    {
        return seriesName;
    }

    /**
     * @param imageVersionName
     *            the imageVersionName to set
     */
    public void setImageVersionName(String imageVersionName)
    {
        this.imageVersionName = imageVersionName;
    }

    /**
     * @return the imageVersionName
     */
    public String getImageVersionName()
    {
        return imageVersionName;
    }

    /**
     * @param sourceAgent
     *            the sourceAgent to set
     */
    public void setSourceAgent(String sourceAgent)
    {
        this.sourceAgent = sourceAgent;
    }

    /**
     * @return the sourceAgent
     */
    public String getSourceAgent()
    {
        return sourceAgent;
    }

    /**
     * @param imageVersionDesc
     *            the imageVersionDesc to set
     */
    public void setImageVersionDesc(String imageVersionDesc)
    {
        this.imageVersionDesc = imageVersionDesc;
    }

    /**
     * @return the imageVersionDesc
     */
    public String getImageVersionDesc()
    {
        return imageVersionDesc;
    }

    /**
     * @param workDir
     *            the workDir to set
     */
    public void setWorkDir(String workDir)
    {
        this.workDir = workDir;
    }

    /**
     * @return the workDir
     */
    public String getWorkDir()
    {
        return workDir;
    }

    /**
     * @param configProperties
     *            the configProperties to set
     */
    public void setConfigProperties(String configProperties)
    {
        this.configProperties = configProperties;
    }

    /**
     * @return the configProperties
     */
    public String getConfigProperties()
    {
        return configProperties;
    }
    
    /**
     * @param status
     *            the status to set
     */
    public void setStatus(String status)
    {
        this.status = status;
    }
    
    /**
     * @return the status
     */
    public String getStatus()
    {
        return status;
    }

    /**
     * @param excludeFiles
     *            the excludeFiles to set
     */
    public void setExcludeFiles(String excludeFiles) {
        this.excludeFiles = excludeFiles;
    }

    /**
     * @return the excludeFiles
     */
    public String getExcludeFiles()
    {
        return excludeFiles;
    }

    /**
     * @param imageImportDir the imageImportDir to set
     */
    public void setImageImportDir(String imageImportDir)
    {
        this.imageImportDir = imageImportDir;
    }

    /**
     * @return the imageImportDir
     */
    public String getImageImportDir()
    {
        return imageImportDir;
    }
}
