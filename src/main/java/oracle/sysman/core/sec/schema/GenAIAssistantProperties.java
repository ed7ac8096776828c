/*
 * A plain bean for the GenAI assistant settings: two strings and an enable flag, each with its own
 * getter and setter. It holds no logic and does no validation.
 */
package oracle.sysman.core.sec.schema;

public class GenAIAssistantProperties
{
    private String GenAIAssistantODAChannel;
    private String GenAIAssistantODAURL;
    /**
     * A primitive flag, so it starts as false until set; the getter can never return null.
     */
    private boolean EnableGenAIAssistant;

    public void setGenAIAssistantODAChannel(String GenAIAssistantODAChannel)
    {
        this.GenAIAssistantODAChannel = GenAIAssistantODAChannel;
    }
    public String getGenAIAssistantODAChannel(){
        return GenAIAssistantODAChannel;
    }
    public void setGenAIAssistantODAURL(String GenAIAssistantODAURL)
    {
        this.GenAIAssistantODAURL = GenAIAssistantODAURL;
    }
    public String getGenAIAssistantODAURL(){
        return GenAIAssistantODAURL;
    }
    public void setEnableGenAIAssistant(boolean EnableGenAIAssistant){
        this.EnableGenAIAssistant = EnableGenAIAssistant;
    }
    public boolean getEnableGenAIAssistant(){
        return EnableGenAIAssistant;
    }

}
