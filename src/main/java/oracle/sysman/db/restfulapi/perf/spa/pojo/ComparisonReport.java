/*
 * Holds one comparison report as a format string plus its content text, on top of the fields
 * inherited from PerfBaseResource.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseResource;

/**
 * SPA Analysis report. Represents a comparison report object.
 * 
 */
public class ComparisonReport extends PerfBaseResource
{
    // Report format
    public static final String REPORT_FORMAT_XML = "XML";
    
    /**
     * setFormat stores any string and does not check it against REPORT_FORMAT_XML.
     */
    String format;
    
    // Report content
    String content;
    
    public void setFormat(String format)
    {
        this.format = format;
    }
    
    public String getFormat()
    {
        return format;
    }
    
    public void setContent(String content)
    {
        this.content = content;
    }
    
    public String getContent()
    {
        return content;
    }
}
