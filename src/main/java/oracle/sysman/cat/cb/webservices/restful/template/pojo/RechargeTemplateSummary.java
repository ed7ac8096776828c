/*
 * Carries one recharge template's id, name, creator and creation time; the constructor sets all
 * four fields and no setter exists, so each summary is fixed once it is built.
 */
package oracle.sysman.cat.cb.webservices.restful.template.pojo;

/**
 * Summary of one recharge template: its id, its name, who created it and when.
 */
public class RechargeTemplateSummary
{
    int templateId;
    String templateName;
    String createdBy;
    /**
     * Kept as the text passed in; nothing here parses or checks its format.
     */
    String timeCreated;

    public RechargeTemplateSummary(int templateId, String templateName, String createdBy, String timeCreated)
    {
        this.templateId = templateId;
        this.templateName = templateName;
        this.createdBy = createdBy;
        this.timeCreated = timeCreated;
    }

    public int getTemplateId()
    {
        return templateId;
    }

    public String getTemplateName()
    {
        return templateName;
    }

    public String getCreatedBy()
    {
        return createdBy;
    }

    public String getTimeCreated()
    {
        return timeCreated;
    }
}
