package oracle.sysman.emInternalSDK.core.hwview.model.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.hwview.model.customizer.IncidentCustomizer;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.topology.HwTopologyNode;
import oracle.sysman.emInternalSDK.core.hwview.model.repository.ComponentStatusRepositoryLocal.ComponentStatus;
import oracle.sysman.emInternalSDK.core.hwview.model.service.HwViewCustomizerService;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.CollectionsUtil;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.PersistenceUtil;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.predicate.IsIncidentForTarget;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.predicate.IsIncidentForTargetComponent;
import oracle.sysman.emInternalSDK.core.model.config.si.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.core.model.config.si.TargetLocationInfoConfig;
import oracle.sysman.emInternalSDK.core.model.config.si.TemplateInfoConfig;
import oracle.sysman.emInternalSDK.core.model.target.ManageableEntity;
import oracle.sysman.emSDK.events.IncidentSummary;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Reads the physical topology of one target from the repository and assembles it as a two-level
 * tree: the root target, with child targets and target components as its direct children.
 */
public class TopologyRepository implements TopologyRepositoryLocal {
    private static final Logger logger = Logger.getLogger(TopologyRepository.class);

    public static final String JPQL_FIND_TEMPLATE_INFO = "SELECT tic FROM "
        + " Core_TemplateInfoConfig tic" + " WHERE "
        + " tic.cmTargetName = :name " + " AND tic.cmTargetType = :type";

    private final IncidentRepositoryLocal incidentRepository;

    public static final String JPQL_FIND_TARGET_BY_NAME_TYPE = "SELECT t FROM "
        + " Target t"
        + " WHERE "
        + " t.targetName = :name "
        + " AND t.targetType = :type";

    /**
     * Returns rows of {ManageableEntity, TemplateInfoConfig}. The left join keeps the entity when
     * no template info exists, so the second element may be null. More than one template info row
     * gives more than one result row.
     */
    public static final String JPQL_FIND_ENTITY_BY_NAME_TYPE = "SELECT me, tic FROM "
        + " ManageableEntity me"
        + " LEFT JOIN Core_TemplateInfoConfig tic "
        + " ON "
        + "  tic.cmTargetName = :name "
        + "  AND tic.cmTargetType = :type"
        + " WHERE "
        + " me.entityName = :name "
        + " AND me.entityType = :type";

    /**
     * Returns rows of {ManageableEntity, ComponentInfoConfigTargetComponent}. Only entities whose
     * type starts with 'oracle_si_hw_component' and whose name equals the component id are
     * matched.
     */
    public static final String JPQL_FIND_TARGET_COMPONENTS_BY_PARENT =
        "SELECT me, cmi FROM "
            + " ManageableEntity me, "
            + " Core_ComponentInfoConfigTargetComponent cmi WHERE "
            + " me.parentMe = cmi.target "
            + " AND me.entityType LIKE 'oracle_si_hw_component%' "
            + " AND cmi.componentId = me.entityName "
            + " AND cmi.cmTargetName = :name "
            + " AND cmi.cmTargetType = :type";

    /**
     * Returns rows of {ManageableEntity, TargetLocationInfoConfig, TemplateInfoConfig}. Children
     * are matched by name and type. The template info element is null when none exists.
     */
    public static final String JPQL_FIND_ENTITIES_BY_PARENT_NAME_TYPE =
        "SELECT me, tl, tic FROM "
            + " Core_TargetLocationInfoConfig tl, "
            + " ManageableEntity me"
            + " LEFT JOIN Core_TemplateInfoConfig tic "
            + " ON "
            + "  tic.cmTargetName = me.entityName "
            + "  AND tic.cmTargetType = me.entityType"
            + " WHERE "
            + " tl.childTargetName = me.entityName "
            + " AND tl.childTargetType = me.entityType "
            + " AND tl.cmTargetName = :name "
            + " AND tl.cmTargetType = :type";

    /**
     * Same row shape as the name/type query, but children are matched through a correlation key
     * and value. Only location rows without a child target name qualify, so rows matched by name
     * are not counted twice here.
     */
    public static final String JPQL_FIND_ENTITIES_BY_PARENT_CORR_ID =
        "SELECT me, tl, tic FROM "
            + " Core_TargetLocationInfoConfig tl, "
            + " Core_CorrelationIdentifier ci, "
            + " ManageableEntity me"
            + " LEFT JOIN Core_TemplateInfoConfig tic "
            + " ON "
            + "  tic.cmTargetName = me.entityName "
            + "  AND tic.cmTargetType = me.entityType"
            + " WHERE "
            + " tl.childTargetType = ci.target.entityType "
            + " AND tl.childCorrelationKey = ci.key "
            + " AND tl.childCorrelationValue = ci.value "
            + " AND tl.target.entityName = :name "
            + " AND tl.target.entityType = :type "
            + " AND me.entityName = ci.cmTargetName "
            + " AND me.entityType = ci.cmTargetType "
            + " AND tl.childTargetName IS NULL";

    private final ComponentStatusRepositoryLocal componentStatusRepository;

    public TopologyRepository() {
        this.incidentRepository = new IncidentRepository();
        this.componentStatusRepository = new ComponentStatusRepository();
    }

    @Override
    public HwTopologyNode getPhysicalTopologyTree(String targetName, String targetType) {
        List<Object[]> rootNodeList = null;
        List<Object[]> childTargetsCorr = null;
        List<Object[]> childTargetsNameType = null;
        List<Object[]> childTargetComponents = null;

        // Exactly one row is required. Zero rows, or several rows caused by the template info
        // join, both end in null rather than an arbitrary pick.
        rootNodeList = PersistenceUtil.getResultList(JPQL_FIND_ENTITY_BY_NAME_TYPE, targetName, targetType);
        if (rootNodeList == null || rootNodeList.size() != 1) {
            String message = String.format("No root node has been found for name '%s' and type '%s'.", targetName, targetType);
            logger.log(Level.WARNING, message);
            return null;
        }

        childTargetsNameType = PersistenceUtil.getResultList(JPQL_FIND_ENTITIES_BY_PARENT_NAME_TYPE, targetName, targetType);
        childTargetsCorr = PersistenceUtil.getResultList(JPQL_FIND_ENTITIES_BY_PARENT_CORR_ID, targetName, targetType);
        childTargetComponents = PersistenceUtil.getResultList(JPQL_FIND_TARGET_COMPONENTS_BY_PARENT, targetName, targetType);

        // Correlation matches and name/type matches are merged into one list of child targets
        // before the tree is built.
        HwTopologyNode tree = createTree(rootNodeList, CollectionsUtil.unionList(childTargetsCorr, childTargetsNameType), childTargetComponents);
        return tree;
    }

    /**
     * Creates tree based on all required input.
     *
     * @param rootTargetList root target data as list, first element in the list
     * will be used. Must not be <code>null</code> and must contain at least one
     * element. Size > 0

     * @param childTargetsWithLocation collection containing children both
     * related to root target using server-server and name. Must not be
     * <code>null</code>

     * @param childTargetComponentsWithLocation collection containing component
     * type targets. Must not be <code>null</code>

     * @return assembled component

     * @see #getPhysicalTopologyTree(String, String)
     */
    private HwTopologyNode createTree(List<Object[]> rootTargetList,
                                      List<Object[]> childTargetsWithLocation,
                                      List<Object[]> childTargetComponentsWithLocation) {
        // The row shape comes from JPQL_FIND_ENTITY_BY_NAME_TYPE: element 0 is the entity and
        // element 1 is its template info, possibly null.
        ManageableEntity rootTarget = (ManageableEntity)rootTargetList.get(0)[0];
        TemplateInfoConfig rootTemplateInfo = (TemplateInfoConfig)rootTargetList.get(0)[1];

        // Incidents are fetched once, for the root only. Every child node receives a filtered
        // subset of this list, so customizers here affect the whole tree.
        List<IncidentSummary> allIncidents = incidentRepository.getIncidentsForTarget(rootTarget.getEntityName(), rootTarget.getEntityType());
        if (!allIncidents.isEmpty()) {
            Set<IncidentCustomizer> customizers = HwViewCustomizerService.getInstance().getIncidentCustomizers();
            // Each customizer gets the output of the previous one, so the order in which the set
            // iterates decides the result.
            for (IncidentCustomizer customizer : customizers) {
                allIncidents = customizer.customizeIncidents(allIncidents);
        }
        }

        // prepare statuses
        // request status for all targets and components
        List<ManageableEntity> listOfAllTargets = new ArrayList<>(getManageableEntities(childTargetsWithLocation));
        listOfAllTargets.add(rootTarget);
        Map<String, ComponentStatus> allStatuses = componentStatusRepository.getStatusesForTargetsMappedByGuid(listOfAllTargets);
        ComponentStatus rootComponentStatus = allStatuses.get(rootTarget.getEntityGuid());

        HwTopologyNode rootNode = new HwTopologyNode(rootTarget.getEntityGuid(),
                                                     rootTarget.getEntityName(),
                                                     rootTarget.getEntityType(),
                                                     null,
                                                     null,
                                                     rootTemplateInfo,
                                                     allIncidents,
                                                     rootComponentStatus == null ? null : rootComponentStatus.getStatusCode());

        // A child is only added when its location has both a physical class and a relative
        // position. Otherwise it is logged and left out, not attached without a position.
        if (childTargetsWithLocation != null) {
            for (Object[] targetWithLocation : childTargetsWithLocation) {
                ManageableEntity target = (ManageableEntity)targetWithLocation[0];
                TargetLocationInfoConfig location = (TargetLocationInfoConfig)targetWithLocation[1];
                TemplateInfoConfig templateInfo = (TemplateInfoConfig)targetWithLocation[2];
                if (location != null
                    && location.getPhysicalClass() != null
                    && location.getPhysicalParentRelPos() != null) {
                    ComponentStatus componentStatus = allStatuses.get(target.getEntityGuid());
                    rootNode.addChild(new HwTopologyNode(target.getEntityGuid(),
                                                         target.getEntityName(),
                                                         target.getEntityType(),
                                                         null,
                                                         location,
                                                         templateInfo,
                                                         rootNode,
                                                         CollectionsUtil
                                                             .filterList(allIncidents,
                                                                         new IsIncidentForTarget(target.getEntityName(),
                                                                                                 target.getEntityType())),
                                                         componentStatus == null ? null : componentStatus.getStatusCode()));
                } else {
                    logger.log(Level.WARNING,
                               String.format("Target with name '%s' and type '%s' has incorrectly populated TargetLocationInfoConfig metric. Please check that all mandatory fields are correct.",
                                             target.getEntityName(),
                                             target.getEntityType()));
                }
            }
        }

        if (childTargetComponentsWithLocation != null) {
            // All target components of the root, not only the rendered ones. Incidents on
            // unrendered components still reach rendered nodes with the same name.
            List<ManageableEntity> allTargetComponents = rootTarget.getTCListByType(ManageableEntity.class);
            Map<String, TargetComponentIncidentInfo> incidentsForAllTargetComponents =
                getIncidentsForTargetComponentsAsMap(allIncidents, allTargetComponents, childTargetComponentsWithLocation);

            Map<String, List<ManageableEntity>> componentMapping = getTargetComponentMapping(childTargetComponentsWithLocation,
                                                                                             allTargetComponents);

            for (Object[] targetComponent : childTargetComponentsWithLocation) {
                ManageableEntity entity = (ManageableEntity)targetComponent[0];
                ComponentInfoConfigTargetComponent info = (ComponentInfoConfigTargetComponent)targetComponent[1];
                if (info != null
                    && info.getPhysicalClass() != null
                    && info.getPhysicalParentRelPos() != null) {
                    // A set removes an incident collected twice, for example when two similar
                    // components share a parent chain.
                    Set<IncidentSummary> incidents = new HashSet<>();
                    // Every rendered entity has a key in componentMapping, because the mapping was
                    // built from the same list. The value may be an empty list.
                    for (ManageableEntity similarTargetComponent : componentMapping.get(entity.getEntityGuid())) {
                        incidents.addAll(getIncidentsForTargetComponent(similarTargetComponent.getEntityGuid(),
                                                                        incidentsForAllTargetComponents));
                    }

                    rootNode.addChild(new HwTopologyNode(entity.getEntityGuid(),
                                                         entity.getEntityName(),
                                                         entity.getEntityType(),
                                                         info,
                                                         null,
                                                         null,
                                                         rootNode,
                                                         new ArrayList(incidents),
                                                         null));
                } else {
                    logger.log(Level.WARNING,
                               String.format("Target component with name '%s' and type '%s' has incorrectly populated ComponentInfoConfigTargetComponent metric. Please check that all mandatory fields are correct.",
                                             entity.getEntityName(),
                                             entity.getEntityType()));
                }
            }
        }

        return rootNode;
    }



    @Override
    public TemplateInfoConfig getTemplateInfoConfig(String targetName, String targetType) {
        // Returns the first match, so if several template info rows exist for one target, only one
        // of them is used.
        return PersistenceUtil.getFirstResult(JPQL_FIND_TEMPLATE_INFO, targetName, targetType, TemplateInfoConfig.class);
    }

    /**
     * Collects and returns incident data for all target components as map, where
     * keys of the map are target components guids and values are associated
     * incidents. In case <code>targetComponentsWithLocation</code>
     * contains no relevant data then result map won't contain relevant
     * data either.
     *
     * If incident has been created for target component then this incident
     * is displayed at the node itself and at it's parent.
     *
     * @param allIncidents all incidents for root target. Must not be
     * <code>null</code>
     *
     * @param allTargetComponents all target components for root target. Must
     * not be <code>null</code>
     *
     * @param targetComponentsWithLocation output of
     * {@link #JPQL_FIND_TARGET_COMPONENTS_BY_PARENT} query. Must not be
     * <code>null</code>

     * @return Map where key is target component guid and value is object, which
     * contains target component properties like parent id and own incidents.
     * Never <code>null</code>
     *
     */
    private Map<String, TargetComponentIncidentInfo> getIncidentsForTargetComponentsAsMap(List<IncidentSummary> allIncidents,
                                                                                          List<ManageableEntity> allTargetComponents,
                                                                                          List<Object[]> targetComponentsWithLocation) {
        // If two rows share an entity guid, the later row wins.
        Map<String, Object[]> compsWithLocationMappedById = mapByEntityGuid(targetComponentsWithLocation);

        // for each target component with a parent store its own incidents
        // together with the guid of its parent
        Map<String, TargetComponentIncidentInfo> incidentsForTargetComponents = new HashMap<String, TopologyRepository.TargetComponentIncidentInfo>();
        // Components without a parent entity get no entry. They therefore contribute no incidents
        // anywhere.
        for (ManageableEntity entity : allTargetComponents) {
            if (entity.getParentMe() != null) {
                Object[] compWithLocation = compsWithLocationMappedById.get(entity.getEntityGuid());
                String parentEntityGuid = entity.getParentMe().getEntityGuid();

                // if component info names a parent component then use guid of
                // that component as parent, when it can be found
                if (compWithLocation != null) {
                    ComponentInfoConfigTargetComponent compLocation = (ComponentInfoConfigTargetComponent)compWithLocation[1];
                    // A component parent id is resolved by entity name among all components. The
                    // first name match wins. If nothing matches, the parent entity guid is kept.
                    if (compLocation.getComponentParentId() != null) {
                        String foundGuid = findGuidByComponentId(allTargetComponents, compLocation.getComponentParentId());
                        if (foundGuid != null) {
                            parentEntityGuid = foundGuid;
                        }
                    }
                }

                List<IncidentSummary> incidents = CollectionsUtil
                    .filterList(allIncidents, new IsIncidentForTargetComponent(entity.getEntityGuid()));

                incidentsForTargetComponents.put(entity.getEntityGuid(),
                                                 new TargetComponentIncidentInfo(entity.getEntityGuid(),
                                                                                 parentEntityGuid,
                                                                                 incidents));
            }
        }
        return incidentsForTargetComponents;
    }

    /**
     * Returns all incidents related to <code>rootTarget</code> and all it's
     * children incidents. Children can represent again component type targets.
     *
     * @param rootTargetCompGuid root target used to extract root incidents and
     * also used to collect all incidents from it's children target components.
     * Must not be <code>null</code>

     * @param incidentsForTargetComponents result of
     * {@link #getIncidentsForTargetComponentsAsMap(List, List, List)}, must not
     * be <code>null</code>

     * @return incidents from root target component and incidents from all it's
     * child target components
     *
     * @see #getIncidentsForTargetComponentsAsMap(List, List, List)
     */
    private List<IncidentSummary> getIncidentsForTargetComponent(String rootTargetCompGuid,
                                                                 Map<String, TargetComponentIncidentInfo> incidentsForTargetComponents) {
        // collect all incidents for that target
        TargetComponentIncidentInfo rootTgtCompInfo = incidentsForTargetComponents.get(rootTargetCompGuid);
        // An unknown guid, such as a component with no parent entity, yields no incidents instead
        // of failing.
        if (rootTgtCompInfo == null) {
            return Collections.emptyList();
        }
        List<IncidentSummary> incidents = new ArrayList<>(rootTgtCompInfo.getIncidents());
        // and add recursively incidents from all children
        incidents.addAll(getIncidentsFromChildComponents(rootTgtCompInfo.getId(), incidentsForTargetComponents.values()));
        return incidents;
    }

    /**
     * Collects incidents from all components whose parent is the component
     * with <code>componentId</code>, and recursively from their children.
     *
     * @param componentId id of the parent component
     *
     * @param infos all infos prepared by
     * {@link #getIncidentsForTargetComponentsAsMap(List, List, List)}
     *
     * @return incidents of all child components, never <code>null</code>
     */
    private List<IncidentSummary> getIncidentsFromChildComponents(String componentId, Collection<TargetComponentIncidentInfo> infos) {
        // The search scans all infos on every level, so the cost grows with depth times component
        // count. A component already visited is skipped, so parent cycles end.
        Set<String> visited = new HashSet<>();
        visited.add(componentId);
        return collectChildIncidents(componentId, infos, visited);
    }

    private List<IncidentSummary> collectChildIncidents(String componentId, Collection<TargetComponentIncidentInfo> infos,
                                                        Set<String> visited) {
        List<IncidentSummary> incidents = new ArrayList<>();

        for (TargetComponentIncidentInfo info : infos) {
            if (componentId.equals(info.getParentId())
                && visited.add(info.getId())) {
                incidents.addAll(info.getIncidents());
                // descend into the children of this child component
                incidents.addAll(collectChildIncidents(info.getId(), infos, visited));
            }
        }
        return incidents;
    }

    /**
     * Holds one component's own incidents and its parent guid. The parent guid is either the
     * parent entity or the component named by the component parent id.
     */
    private static final class TargetComponentIncidentInfo {
        private final String id;
        private final String parentId;
        private final List<IncidentSummary> incidents;

        public TargetComponentIncidentInfo(String id, String parentId, List<IncidentSummary> incidents) {
            this.id = id;
            this.parentId = parentId;
            this.incidents = incidents;
        }

        public String getId() {
            return id;
        }

        public String getParentId() {
            return parentId;
        }

        public List<IncidentSummary> getIncidents() {
            return incidents;
        }
    }

    /**
     * Returns target entities from list containing arrays. Component type
     * targets are not removed from output.

     * @param entitiesWithLocation list to extract entities from, must not be
     * <code>null</code>

     * @return list containing entities extracted from input list, never
     * <code>null</code>

     * @see #JPQL_FIND_ENTITIES_BY_PARENT_CORR_ID
     * @see #JPQL_FIND_ENTITIES_BY_PARENT_NAME_TYPE
     * @see #JPQL_FIND_TARGET_COMPONENTS_BY_PARENT
     */
    private List<ManageableEntity> getManageableEntities(List<Object[]> entitiesWithLocation) {
        List<ManageableEntity> entities = new ArrayList<>();
        // Keeps the input order. Duplicate entities, for example from the merged child lists, are
        // kept as well.
        for (Object[] entityWithLocation : entitiesWithLocation) {
            ManageableEntity entity = (ManageableEntity)entityWithLocation[0];
            entities.add(entity);
        }
        return entities;
    }

    /**
     * Maps entities with location info by entity guid

     * @param entitiesWithLocation input entities must not be <code>null</code>

     * @return new map containing results from <code>entitiesWithLocation</code>
     * where keys are entities guids

     * @see #getManageableEntities
     * @see #JPQL_FIND_TARGET_COMPONENTS_BY_PARENT
     */
    private Map<String, Object[]> mapByEntityGuid(List<Object[]> entitiesWithLocation) {
        Map<String, Object[]> entitiesMappedByGuid = new HashMap<>();

        for (Object[] object : entitiesWithLocation) {
            ManageableEntity entity = (ManageableEntity)object[0];
            entitiesMappedByGuid.put(entity.getEntityGuid(), object);
        }
        return entitiesMappedByGuid;
    }

    /**
     * Creates from input a new data structure which contains mapping of
     * related entities for each component returned from the query
     * {@link #JPQL_FIND_TARGET_COMPONENTS_BY_PARENT}.

     * @param renderedComponents output from
     * {@link #JPQL_FIND_TARGET_COMPONENTS_BY_PARENT}, must not be
     * <code>null</code>

     * @param allTargetComponents list of all target components of the root
     * target, must not be <code>null</code>

     * @return map where key is guid of rendered component and value is list of
     * its similar entities
     */
    private Map<String, List<ManageableEntity>> getTargetComponentMapping(List<Object[]> renderedComponents,
                                                                          List<ManageableEntity> allTargetComponents) {
        Map<String, List<ManageableEntity>> mapping = new HashMap<>();

        for (Object[] renderedComponent : renderedComponents) {
            ManageableEntity renderedComponentEntity = (ManageableEntity)renderedComponent[0];
            List<ManageableEntity> similarEntities = getSimilarEntities(renderedComponentEntity, allTargetComponents);
            mapping.put(renderedComponentEntity.getEntityGuid(), similarEntities);
        }
        return mapping;
    }

    /**
     * For input entity selects all similar entities from allTargetComponents.
     * Entities are similar, when they have the same name.

     * @param renderedComponentEntity input
     *
     * @param allTargetComponents list to search for similar entities in
     *
     * @return list containing similar entities, never <code>null</code>

     */
    private List<ManageableEntity> getSimilarEntities(ManageableEntity renderedComponentEntity,
                                                      List<ManageableEntity> allTargetComponents) {
        List<ManageableEntity> similarEntites = new ArrayList<>();
        for (ManageableEntity candidate : allTargetComponents) {
            // Matches by name only, so components with equal names under different parents are
            // treated as one, and their incidents are merged.
            if (renderedComponentEntity.getEntityName().equals(candidate.getEntityName())) {
                similarEntites.add(candidate);
            }
        }
        return similarEntites;
    }

    /**
     * Searches for component with id specified by <code>entityId</code> in the
     * list and if found then returns guid of that entity.

     * @param allTargetComponents search list

     * @param entityId id of the entity to search

     * @return guid of entity if found, otherwise <code>null</code>

     */
    private String findGuidByComponentId(List<ManageableEntity> allTargetComponents, String entityId) {
        for (ManageableEntity entity : allTargetComponents) {
            if (entity.getEntityName().equals(entityId)) {
                return entity.getEntityGuid();
            }
        }
        return null;
    }
}
