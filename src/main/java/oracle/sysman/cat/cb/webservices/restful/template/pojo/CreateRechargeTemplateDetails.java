package oracle.sysman.cat.cb.webservices.restful.template.pojo;

import oracle.sysman.cat.webservices.restful.common.exception.BadRequestException;

/**
 * Request body that creates a recharge template: its name, its description and its template data
 * (any JSON value, stored as its text).
 */
public class CreateRechargeTemplateDetails
{
    String templateName;
    String templateDescription;
    Object templateData;

    public String getTemplateName()
    {
        return templateName;
    }

    public void setTemplateName(String templateName)
    {
        this.templateName = templateName;
    }

    public String getTemplateDescription()
    {
        return templateDescription;
    }

    public void setTemplateDescription(String templateDescription)
    {
        this.templateDescription = templateDescription;
    }

    public Object getTemplateData()
    {
        return templateData;
    }

    public void setTemplateData(Object templateData)
    {
        this.templateData = templateData;
    }

    /**
     * A template is created under a name.
     */
    public void validate() throws BadRequestException
    {
        if (templateName == null || templateName.trim().isEmpty())
        {
            throw new BadRequestException("INVALID_REQUEST", "templateName is required.");
        }
    }
}
