package oracle.sysman.core.omsproperties.model;

/**
 * A link of the OMS properties API's responses, as the credential API's: its href.
 */
public class Link extends oracle.sysman.core.sec.cred.model.Link
{
    public Link(String href)
    {
        super(href);
    }
}
