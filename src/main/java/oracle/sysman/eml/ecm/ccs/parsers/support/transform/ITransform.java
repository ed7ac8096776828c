package oracle.sysman.eml.ecm.ccs.parsers.support.transform;

import oracle.sysman.eml.ecm.ccs.parsers.support.IMappingParameters;
import oracle.sysman.eml.ecm.ccs.parsers.support.ast.IAstNode;
import oracle.sysman.eml.ecm.ccs.parsers.support.container.IContainer;
import oracle.sysman.eml.ecm.ccs.parsers.support.exception.EntityException;
import oracle.sysman.eml.ecm.ccs.parsers.support.exception.MissingAstException;
import oracle.sysman.eml.ecm.ccs.parsers.support.exception.TransformException;

/**
 * A transform interface, used to transform between AST (Abstract Syntax Tree) and container tree.
 */
public interface ITransform
{
    /**
     * Plugin identification for transform definitions for xml files.
     */
    public static final String XML_TRANSFORM_DEFINITION = "System:xml";

    /**
     * Plugin identification for transform definitions for Java property files.
     */
    public static final String JAVAPROPERTIES_TRANSFORM_DEFINITION = "System:javaproperties";

    /**
     * Plugin identification for transform definitions for sectioned property files.
     */
    public static final String SECTIONEDPROPERTIES_TRANSFORM_DEFINITION = "System:sectionedproperties";

    /**
     * Plugin identification for transform definitions for the modules registry.
     */
    public static final String MODULESREGISTRY_TRANSFORM_DEFINITION = "System:modules_registry";

    /**
     * Translates an AST node and mapping parameters into a container tree.
     * 
     * @param inTransformRoot
     *            the root of the AST
     * @param inParams
     *            parameters passed on to the transform plugin
     * @return the root of the container structure, or <code>null</code> if nothing should be
     *         added.
     */
    public IContainer transform(IAstNode inTransformRoot, IMappingParameters inParams)
            throws TransformException, EntityException;

    /**
     * For reverse transform: Updates an AST node and mapping parameters from a container.
     * <p>
     * It is presumed that the contents in the parsed file matches the original transform.
     * 
     * @param inContainer
     *            the root of the container structure to transform from
     * @param inRoot
     *            the root of the AST to update
     * @param inParams
     *            parameters passed on to the transform plugin
     */
    public void reverseTransformUpdate(IContainer inContainer, IAstNode inRoot,
            IMappingParameters inParams) throws TransformException, EntityException,
            MissingAstException;

    /**
     * Prepares for reverse transform. Creates/removes config properties in existingContainer as
     * needed by user's preview newContainer.
     * 
     * @param existingContainer
     *            existing container that will match parsedDefinition
     * @param previewContainer
     *            the root of the container structure to transform from
     * @param inParams
     *            parameters passed on to the transform plugin
     * @param args
     *            arguments passed on to the transform plugin
     * @param threeWaySync
     *            indicates whether this transform is executed in 3-way sync mode
     */
    public void prepareReverseTransform(IContainer existingContainer,
            IContainer previewContainer, IMappingParameters inParams, Object[] args, boolean threeWaySync)
            throws EntityException;

    /**
     * Indicates whether this transform supports reverse transform.
     * 
     * @return true or false
     */
    public boolean isReverseTransformSupported();

    /**
     * Indicates whether this transform can use multiple types.
     * 
     * @return whether this transform can use multiple types
     */
    public boolean hasMultipleTypes();
}
