/*
 * Gives JAXB one no-argument factory method per bound class of the UpdateChangeRequest message:
 * the root, AddAnnotation, DeleteAnnotation, and the Rule, Target and Facet types nested in
 * DeleteAnnotation. Each method only returns a new empty instance. There are no separate
 * AddAnnotation rule, target or facet factories because AddAnnotation reuses the DeleteAnnotation
 * types.
 */
package oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.jaxb.updateChangeRequest;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory
{

    public ObjectFactory()
    {
    }

    public UpdateChangeRequest.DeleteAnnotation.Rule createUpdateChangeRequestDeleteAnnotationRule()
    {
        return new UpdateChangeRequest.DeleteAnnotation.Rule();
    }

    public UpdateChangeRequest.DeleteAnnotation.Facet createUpdateChangeRequestDeleteAnnotationFacet()
    {
        return new UpdateChangeRequest.DeleteAnnotation.Facet();
    }

    public UpdateChangeRequest.DeleteAnnotation createUpdateChangeRequestDeleteAnnotation()
    {
        return new UpdateChangeRequest.DeleteAnnotation();
    }

    public UpdateChangeRequest createUpdateChangeRequest()
    {
        return new UpdateChangeRequest();
    }

    public UpdateChangeRequest.DeleteAnnotation.Target createUpdateChangeRequestDeleteAnnotationTarget()
    {
        return new UpdateChangeRequest.DeleteAnnotation.Target();
    }

    public UpdateChangeRequest.AddAnnotation createUpdateChangeRequestAddAnnotation()
    {
        return new UpdateChangeRequest.AddAnnotation();
    }
}
