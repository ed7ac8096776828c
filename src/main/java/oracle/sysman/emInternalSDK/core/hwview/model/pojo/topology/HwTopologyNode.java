/*
 * Holds one node of a hardware topology tree: a target's identity, its two possible location
 * configs, template info, incidents, status code, and links to its children and parent. The
 * location getters read the component config first and fall back to the target location config.
 * When both are null they throw a RuntimeException whose message names the target. Position
 * extension values are cut out of the raw extension string by LocationDescriptor and can be turned
 * into ints. Children are appended in place with addChild, while the parent link is fixed at
 * construction, so each side of the link must be set on its own.
 */
package oracle.sysman.emInternalSDK.core.hwview.model.pojo.topology;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.CollectionsUtil;
import oracle.sysman.emInternalSDK.core.model.config.si.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.core.model.config.si.TargetLocationInfoConfig;
import oracle.sysman.emInternalSDK.core.model.config.si.TemplateInfoConfig;
import oracle.sysman.emSDK.events.IncidentSummary;

/**
 * Hardware topology node.
 *
 */
public class HwTopologyNode
{
    /**
     * Used when a node declares no occupation extension, so it takes up one position.
     */
    public static final int DEFAULT_OCCUPATION_EXTENSION_VALUE = 1;
    /**
     * Public counterpart of the occupation default, for the horizontal position extension; the
     * getters in this class never apply it themselves.
     */
    public static final LocationDescriptor.HorizontalPosition DEFAULT_HORIZONTAL_POS_EXTENSION_VALUE = LocationDescriptor.HorizontalPosition.FULL;

    /**
     * The three placeholders are filled in order with name, type and guid by
     * getNoLocationMetricFoundError.
     */
    private static final String NO_LOCATION_METRIC_FOUND =
            "No location metric (ComponentInfoConfigTargetComponent, TargetLocationInfoConfig) is implemented by the target. TargetName: %s, targetType: %s, targetGuid: %s.";

    private final String targetGuid;

    private final String targetName;

    private final String targetType;

    private final ComponentInfoConfigTargetComponent componentInfoConfig;

    private final TargetLocationInfoConfig targetLocationConfig;

    /**
     * With the full constructor this is the caller's own list, so changes made through addChild
     * are visible to that caller and the other way round.
     */
    private final List<HwTopologyNode> children;

    /**
     * Null marks a root. It is never changed later, and addChild does not set it on the child.
     */
    private final HwTopologyNode parentNode;

    private final TemplateInfoConfig templateInfo;

    /**
     * Stored as given, possibly null; only getIncidents passes it through
     * CollectionsUtil.toNullSafeList.
     */
    private final List<IncidentSummary> incidents;

    private final Integer statusCode;

    public HwTopologyNode(
            String targetGuid,
            String targetName,
            String targetType,
            ComponentInfoConfigTargetComponent componentInfoConfig,
            TargetLocationInfoConfig targetLocationConfig,
            TemplateInfoConfig templateInfo,
            List<IncidentSummary> incidents,
            Integer statusCode)
    {
        // Children start as a mutable list, so addChild works on nodes built without one.
        this(targetGuid, targetName, targetType, componentInfoConfig, targetLocationConfig, templateInfo, new ArrayList<HwTopologyNode>(),
                null, incidents, statusCode);
    }

    /**
     * The new node gets an empty children list but is not added to parentNode's children; the
     * caller must call parentNode.addChild for that.
     */
    public HwTopologyNode(
            String targetGuid,
            String targetName,
            String targetType,
            ComponentInfoConfigTargetComponent componentInfoConfig,
            TargetLocationInfoConfig targetLocationConfig,
            TemplateInfoConfig templateInfo,
            HwTopologyNode parentNode,
            List<IncidentSummary> incidents,
            Integer statusCode)
    {
        this(targetGuid, targetName, targetType, componentInfoConfig, targetLocationConfig, templateInfo, new ArrayList<HwTopologyNode>(),
                parentNode, incidents, statusCode);
    }

    /**
     * No argument is checked or copied, so a null children list makes addChild and flattenTree
     * throw NullPointerException.
     */
    public HwTopologyNode(
            String targetGuid,
            String targetName,
            String targetType,
            ComponentInfoConfigTargetComponent componentInfoConfig,
            TargetLocationInfoConfig targetLocationConfig,
            TemplateInfoConfig templateInfo,
            List<HwTopologyNode> children,
            HwTopologyNode parentNode,
            List<IncidentSummary> incidents,
            Integer statusCode)
    {
        this.targetGuid = targetGuid;
        this.targetName = targetName;
        this.targetType = targetType;
        this.componentInfoConfig = componentInfoConfig;
        this.targetLocationConfig = targetLocationConfig;
        this.templateInfo = templateInfo;
        // The children list is stored as passed; addChild fails if a caller passes an unmodifiable
        // list.
        this.children = children;
        this.parentNode = parentNode;
        this.incidents = incidents;
        this.statusCode = statusCode;
    }

    /**
     * The component config takes precedence over the target location config. With neither present
     * this throws, and so do the other location getters.
     */
    public String getPhysicalClass()
    {
        if (this.componentInfoConfig != null)
        {
            return this.componentInfoConfig.getPhysicalClass();
        }
        else if (this.targetLocationConfig != null)
        {
            return this.targetLocationConfig.getPhysicalClass();
        }
        throw new RuntimeException(this.getNoLocationMetricFoundError());
    }

    /**
     * Same precedence as getPhysicalClass; the config's Integer is unboxed, so a null position
     * there throws NullPointerException rather than the no-location error.
     */
    public int getPhysicalParentRelPos()
    {
        if (this.componentInfoConfig != null)
        {
            return this.componentInfoConfig.getPhysicalParentRelPos().intValue();
        }
        else if (this.targetLocationConfig != null)
        {
            return this.targetLocationConfig.getPhysicalParentRelPos().intValue();
        }
        throw new RuntimeException(this.getNoLocationMetricFoundError());
    }

    /**
     * Picks the value of a single extension out of the raw extension string; a null result is
     * possible and is handled by getExtValueAsInt.
     */
    private String getPhysicalParentRelPosExtValue(LocationDescriptor.PositionExt extension)
    {
        if (this.componentInfoConfig != null)
        {
            return LocationDescriptor.parsePositionExtValue(this.componentInfoConfig.getPhysicalParentRelPosExt(), extension);
        }
        else if (this.targetLocationConfig != null)
        {
            return LocationDescriptor.parsePositionExtValue(this.targetLocationConfig.getPhysicalParentRelPosExt(), extension);
        }
        throw new RuntimeException(this.getNoLocationMetricFoundError());
    }

    public int getExtValueAsInt(LocationDescriptor.PositionExt extension)
    {
        String value = this.getPhysicalParentRelPosExtValue(extension);
        // Only OCCUPATION has a default. For any other extension a missing value reaches
        // Integer.valueOf(null) and throws NumberFormatException, as does any non-numeric value.
        if (value == null && extension == LocationDescriptor.PositionExt.OCCUPATION)
        {
            return DEFAULT_OCCUPATION_EXTENSION_VALUE;
        }

        // The result is unboxed to int; for example "2" gives 2.
        return Integer.valueOf(value);
    }

    /**
     * No default is applied here. A missing OCCUPATION value returns null, while getExtValueAsInt
     * returns 1 for the same node.
     */
    public String getExtValue(LocationDescriptor.PositionExt extension)
    {
        return this.getPhysicalParentRelPosExtValue(extension);
    }

    /**
     * Returns the whole unparsed extension string that the extension getters above parse.
     */
    public String getPhysicalParentRelPosExt()
    {
        if (this.componentInfoConfig != null)
        {
            return this.componentInfoConfig.getPhysicalParentRelPosExt();
        }
        else if (this.targetLocationConfig != null)
        {
            return this.targetLocationConfig.getPhysicalParentRelPosExt();
        }
        throw new RuntimeException(this.getNoLocationMetricFoundError());
    }

    /**
     * Appends without any check, so the same child can be added twice. The child's parent link is
     * left as constructed.
     */
    public void addChild(HwTopologyNode child)
    {
        this.getChildren().add(child);
    }

    public List<HwTopologyNode> getChildren()
    {
        return this.children;
    }

    public String getTargetGuid()
    {
        return this.targetGuid;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public String getTargetType()
    {
        return targetType;
    }

    public ComponentInfoConfigTargetComponent getComponentInfoConfig()
    {
        return componentInfoConfig;
    }

    public TargetLocationInfoConfig getTargetLocationConfig()
    {
        return targetLocationConfig;
    }

    public TemplateInfoConfig getTemplateInfo()
    {
        return templateInfo;
    }

    public HwTopologyNode getParentNode()
    {
        return this.parentNode;
    }

    /**
     * The raw field may be null; callers of this getter get the result of
     * CollectionsUtil.toNullSafeList instead.
     */
    public List<IncidentSummary> getIncidents()
    {
        return CollectionsUtil.toNullSafeList(this.incidents);
    }

    public Integer getStatusCode()
    {
        return statusCode;
    }

    /**
     * Used by all four location getters, so their failures carry the same message for the same
     * node.
     */
    private final String getNoLocationMetricFoundError()
    {
        return String.format(NO_LOCATION_METRIC_FOUND, this.targetName, this.targetType, this.targetGuid);
    }

    /**
     * The list holds one level only: the root's direct children and then the root itself, last.
     * Grandchildren are not included.
     */
    public List<HwTopologyNode> flattenTree()
    {
        // When this node has a parent, the parent is used as the root, not the topmost ancestor.
        HwTopologyNode rootNode = this.getParentNode() != null ? this.getParentNode() : this;

        // A copy is taken so that adding the root below leaves the root's own children list
        // unchanged. For example, a root with children A and B gives [A, B, root], and calling
        // this on A gives the same list.
        List<HwTopologyNode> flatTree = new ArrayList<>(rootNode.getChildren());

        flatTree.add(rootNode);

        return flatTree;
    }
}
