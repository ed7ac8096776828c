package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.nav.LinkBean;

/**
 * A link of a console JSP page: its text and destination. Tags of other clickable beans (such as
 * a submit button) extend it.
 */
public class LinkTag extends UINodeTag
{
    String text;
    String destination;

    public String getText()
    {
        return text;
    }

    public void setText(String newText)
    {
        text = newText;
    }

    public String getDestination()
    {
        return destination;
    }

    public void setDestination(String newDestination)
    {
        destination = newDestination;
    }

    @Override
    public UINode createBean()
    {
        return new LinkBean(getText(), getDestination());
    }

    @Override
    public void initializeProperties()
    {
        super.initializeProperties();
        UINode bean = getBean();
        if (getText() != null && bean instanceof BaseMutableUINode)
            ((BaseMutableUINode) bean).setText(getText());
    }

    @Override
    public void releaseBean()
    {
        super.releaseBean();
        text = null;
        destination = null;
    }
}
