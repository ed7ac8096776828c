/*
 * Lists the actions available on one service instance. The guid constructor points both links at
 * that instance's actions path and sets the fixed name and type. addRequestAction then turns each
 * RequestAction into an ActionEntity. The count and total are worked out from the item list on
 * every call, so they always match however many actions were added.
 */
package oracle.sysman.cfw.cloudapi.pojo.serviceinstance;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResourceCollection;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicLink;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@XmlRootElement(name = "actions")
@JsonPropertyOrder (value = {"name", "type", "totalResults", "cfwItems", "canonicalLink", "selfLink"})
public class ActionEntityCollection extends CfwRESTfulResourceCollection {
    private static final String ACTION_COLLECTION_NAME = "Actions";
    private static final String ACTION_COLLECTION_TYPE = "Action";

    protected RESTfulBasicLink selfLink;
    // Created empty at construction, so it is never null and addRequestAction can append straight
    // away.
    private List<ActionEntity> cfwItems = new ArrayList<ActionEntity>();

    public ActionEntityCollection() {
        super();
    }

    // The guid is joined with the fixed serviceinstances base path; the canonical and self links
    // get the same href.
    public ActionEntityCollection(String instanceguid) {
        super();
        String href = CfwAPIUtils.formURI("/em/websvcs/restful/extws/cloudservices/ssa/cfw/v2/serviceinstances",
                instanceguid + "/actions");
        CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
        CfwRESTfulBasicLink sLink = new CfwRESTfulBasicLink();

        cLink.setHref(href);
        cLink.setRel("Canonical");
        setCanonicalLink(cLink);
        String hrefSelfLink = href;
        sLink.setHref(hrefSelfLink);
        sLink.setRel("Self");
        setSelfLink(sLink);

        setName(ACTION_COLLECTION_NAME);
        setType(ACTION_COLLECTION_TYPE);

    }

    // Returns the live list, so items added through it are included in the count and total.
    public List<ActionEntity> getCfwItems() {

        return this.cfwItems;
    }

    public void setSelfLink(RESTfulBasicLink selfLink) {
        this.selfLink = selfLink;
    }

    public RESTfulBasicLink getSelfLink() {
        return selfLink;
    }

    // Derived from the list size, so any total stored through the inherited setter is ignored when
    // read.
    @Override
    public int getTotalResults() {
        return cfwItems.size();
    }

    public int getCount() {
        return cfwItems.size();
    }

    // The action must not be null, because its id and name are read straight away. Display data is
    // optional: without it, the description and display name stay unset.
    public void addRequestAction(RequestAction action) {
        ActionEntity entity = new ActionEntity();
        entity.setId(action.getActionId());
        entity.setName(action.getName());
        Localizable l = action.getActionDisplayData();
        if (l != null) {
            if (l.getDescription() != null) {
                // The localized form is used here, while ServiceCollection reads the default form
                // of its strings.
                entity.setDescription(l.getDescription().getLocalizedString());
            }
            if (l.getDisplayName() != null) {
                entity.setDisplayName(l.getDisplayName().getLocalizedString());
            }
        }
        cfwItems.add(entity);

    }
}
