/*
 * Wraps a ConfirmationPageData so the JSP can read the question text and post-question text;
 * setCpData must be called before either getter.
 */
package oracle.sysman.eml.page.cfm;

import oracle.sysman.emSDK.page.cfm.ConfirmationPageData;

public class ConfirmationPageRenderData
{

    private ConfirmationPageData  cpData=null;
    
    public void setCpData(ConfirmationPageData cpData)
    {
        this.cpData = cpData;
    }

    public String getQuestionText()
    {
        return cpData.getQuestionText();
    }

    public String getPostQuestionText()
    {
        return cpData.getPostQuestionText();
    }
}
