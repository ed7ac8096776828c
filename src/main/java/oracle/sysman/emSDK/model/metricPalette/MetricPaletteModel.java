package oracle.sysman.emSDK.model.metricPalette;

import java.lang.reflect.Array;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.model.metricPalette.MetricPaletteModelImpl;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * The main model for this package.  Extends the SDK's EMObject model in order to
 * provide service object access (e.g. listener lists, metadata/target).  Exposed
 * via a managed bean name called "sdk_metricPaletteModel" which is designed
 * to live in view scope.
 *
 */
@Deprecated
public class MetricPaletteModel extends EMObject {
	public static final String BEAN_NAME = "viewScope." + "sdk_metricPaletteModel";
	
    public static MetricPaletteModel getInstance() {
    	MetricPaletteModel instance = (MetricPaletteModel) AdfUtil.resolveVariable(BEAN_NAME);
    	// The bean is looked up in view scope first and then in page-flow scope. A new instance is
    	// only ever stored in view scope.
    	if (instance == null)
    		instance = (MetricPaletteModel) AdfUtil.resolveVariable("pageFlowScope.sdk_metricPaletteModel");
		if (instance == null) {
			instance = new MetricPaletteModel();
			Map<String, Object> viewScope = AdfFacesContext.getCurrentInstance().getViewScope();
			viewScope.put("sdk_metricPaletteModel", instance);
			
			// Set the target/target type according to the page context (if there is no page context
			// then no target/target type is loaded).
			EMContext emContext = EMContext.getCurrentEMContext();
			// Target name and type are copied only for a brand new instance, and only when the
			// page context type is "target".
			if (emContext != null) {
				ContextObject pageContext = emContext.getPageContext();
				if (pageContext != null && "target".equals(pageContext.getContextType())) {
					// setTargetName and setTargetType also push the value to the service and to
					// both newer models. That forces the default service to be created here.
					instance.setTargetName(pageContext.getName());
					instance.setTargetType(pageContext.getType());
				}
			}
		}
        return instance;
    }
    
    /**
	 * Returns true if the model has been initialized, i.e. the user has expanded
	 * the metric palette at least once.  Is false before that point.
	 * @return true if the model has been initialized.
	 */
    public boolean hasBeenVisited() {
    	return MetricPaletteModelImpl.getInstance().hasBeenVisited();
    }
    
    public boolean getHasBeenVisited() {
    	return MetricPaletteModelImpl.getInstance().getHasBeenVisited();
    }
    
    // For backward compatibility, we have our own copy of the
    // selectedModel which has the exact semantics used by the old SDK.
    private SelectedMetricModel m_selectedModel;
    
	/**
	 * Sets a selected metric model that indicates what toggle buttons within the metric palette
	 * should be 'pushed' when displayed to the user.  The application should push the
	 * data it is currently displaying in the graph into the set returned by this model.
	 * This ensures maximum synchronization.
	 * @param selectedModel the selected metric model.
	 */
    public void setSelectedModel(SelectedMetricModel selectedModel) {
    	m_selectedModel = selectedModel;
    	if (selectedModel == null) {
    		oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel.getInstance().setSelectedModel(null);
    	} else {
    		// Need to convert to new Set of MetricId objects.  This is easy
    		// because we wrap the incoming set and intercept the calls that
    		// return MetricId objects.
        	oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel.getInstance().setSelectedModel(
	    		new oracle.sysman.emSDK.model.metricPalette.v2.SelectedMetricModel() {
					public Set<MetricId> getSelectedSet() {
						// The set is read through m_selectedModel on every call rather than
						// through a captured model, so a later setSelectedModel is seen by this
						// wrapper too.
						final Set<String> strs = m_selectedModel.getSelectedSet();
						if (strs == null)
							return null;
						// This is a live view over the string set: no copy is made, and changes
						// pass straight through to strs. Elements are converted to and from
						// MetricId with toString and parseMetricId.
						return new Set<MetricId>() {
							public boolean contains(Object obj) {
								return strs.contains(obj instanceof MetricId? obj.toString() : obj);
							}
							public boolean add(MetricId metricId) {
								return strs.add(metricId == null? null : metricId.toString());
							}
							public boolean remove(Object obj) {
								return strs.remove(obj instanceof MetricId? obj.toString() : obj);
							}
							public void clear() {
								strs.clear();
							}
							public boolean containsAll(Collection<?> coll) {
								for (Object obj : coll) {
									if (!contains(obj))
										return false;
								}
								return true;
							}
							public boolean removeAll(Collection<?> coll) {
								boolean changed = false;
								for (Object obj : coll) {
									changed |= remove(obj);
								}
								return changed;
							}
							public boolean addAll(Collection<? extends MetricId> metricIds) {
								boolean changed = false;
								for (MetricId metricId : metricIds) {
									changed |= add(metricId);
								}
								return changed;
							}

							public boolean retainAll(Collection<?> coll) {
								boolean changed = false;
								Iterator<String> iter = strs.iterator();
								while (iter.hasNext()) {
									String str = iter.next();
									// coll holds MetricId objects, so each stored string is parsed
									// before the lookup. A null element is passed through as null.
									if (!coll.contains(str == null? null : MetricId.parseMetricId(str))) {
										iter.remove();
										changed = true;
									}
								}
								return changed;
							}

							public int size() {
								return strs.size();
							}
							public boolean isEmpty() {
								return strs.isEmpty();
							}
							public Object[] toArray() {
								Object[] arr0 = strs.toArray();
								Object[] arr = new Object[arr0.length];
								for (int i = 0; i < arr0.length; i++) {
									if (arr0[i] == null) {
										arr[i] = null;
									} else {
										arr[i] = MetricId.parseMetricId((String) arr0[i]);
									}
								}
								return arr;
							}
							public <T> T[] toArray(T[] arr) {
								Object[] arr0 = strs.toArray();
								// This follows the Collection.toArray contract. A new array of the
								// same component type is allocated when the given one is too
								// small, and a single null is written after the last element when
								// there is room.
								if (arr.length < arr0.length) {
		                            @SuppressWarnings("unchecked")
		                            // Unchecked cast to T[] -- happens to be safe, if the contract
		                            // of toArray is followed
		                            T[] arr1 = (T[]) Array.newInstance(arr.getClass().getComponentType(), arr0.length);
		                            arr = arr1;
								}
								int i;
								for (i = 0; i < Math.min(arr0.length, arr.length); i++) {
									if (arr0[i] == null) {
										arr[i] = null;
									} else {
	                                    @SuppressWarnings("unchecked")
	                                    // Unchecked cast: MetricId to T
	                                    T elem = (T) MetricId.parseMetricId((String) arr0[i]);
	                                    arr[i] = elem;
									}
								}
								if (i < arr.length)
									arr[i] = null;
								return arr;
							}
							public int hashCode() {
								return strs.hashCode();
							}
							public boolean equals(Object obj) {
								// Equality compares element order through toArray, unlike the Set
								// contract. Two equal sets with different iteration order compare
								// unequal, and this is also inconsistent with hashCode.
								return (obj instanceof Collection) &&
									Arrays.equals(toArray(), ((Collection<?>) obj).toArray());
							}
							public Iterator<MetricId> iterator() {
								final Iterator<String> iter0 = strs.iterator();
								return new Iterator<MetricId>() {
									public boolean hasNext() { return iter0.hasNext(); }
									public MetricId next() {
										String str = iter0.next();
										return str == null? null : MetricId.parseMetricId(str);
									}
									public void remove() {
										iter0.remove();
									}
								};
							}
						};
					}
			});
    	}
    }
    
    /**
     * Get the SelectedMetricModel instance (if any) that was set.
     * @return the SelectedMetricModel instance (if any) that was set.
     */
    public SelectedMetricModel getSelectedModel() {
    	if (m_selectedModel != null) {
    		return m_selectedModel;
    	}
    	// This returns null if neither this class nor the base model holds a selected model.
    	// Otherwise it returns a wrapper that reads the base model's set on each call.
    	if (oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel.getInstance().getSelectedModel() == null) {
    		return null;
    	}
    	return new SelectedMetricModel() {
    		public Set<String> getSelectedSet() {
    			final Set<oracle.sysman.emSDK.model.metricPalette.v2.MetricId> metricIds = oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel.getInstance().getSelectedSet();
    			if (metricIds == null)
    				return null;
    			return new Set<String>() {
					@Override
					public boolean contains(Object obj) {
						// The reverse adapter: String arguments are parsed into MetricId before
						// delegating, and any other object is passed unchanged.
						return metricIds.contains(obj instanceof String? oracle.sysman.emSDK.model.metricPalette.v2.MetricId.parseMetricId((String) obj) : obj);
					}
					@Override
					public boolean add(String str) {
						return metricIds.add(str == null? null : oracle.sysman.emSDK.model.metricPalette.v2.MetricId.parseMetricId(str));
					}
					@Override
					public boolean remove(Object obj) {
						return metricIds.remove(obj instanceof String? oracle.sysman.emSDK.model.metricPalette.v2.MetricId.parseMetricId((String) obj) : obj);
					}
					@Override
					public void clear() {
						metricIds.clear();
					}
					@Override
					public boolean containsAll(Collection<?> coll) {
						for (Object obj : coll) {
							if (!contains(obj))
								return false;
						}
						return true;
					}
					@Override
					public boolean removeAll(Collection<?> coll) {
						boolean changed = false;
						for (Object obj : coll) {
							changed |= remove(obj);
						}
						return changed;
					}
					@Override
					public boolean addAll(Collection<? extends String> coll) {
						boolean changed = false;
						for (String str : coll) {
							changed |= add(str);
						}
						return changed;
					}
					@Override
					public boolean retainAll(Collection<?> strs) {
						boolean changed = false;
						Iterator<oracle.sysman.emSDK.model.metricPalette.v2.MetricId> iter = metricIds.iterator();
						while (iter.hasNext()) {
							oracle.sysman.emSDK.model.metricPalette.v2.MetricId metricId = iter.next();
							// metricIds holds MetricId objects while strs holds strings, so each
							// id is converted to its string form before the lookup.
							if (!strs.contains(metricId == null? null : metricId.toString())) {
								iter.remove();
								changed = true;
							}
						}
						return changed;
					}
					@Override
					public int size() {
						return metricIds.size();
					}
					@Override
					public boolean isEmpty() {
						return metricIds.isEmpty();
					}
					@Override
					public Object[] toArray() {
						Object[] arr0 = metricIds.toArray();
						Object[] arr = new Object[arr0.length];
						for (int i = 0; i < arr0.length; i++) {
							if (arr0[i] == null) {
								arr[i] = null;
							} else {
								arr[i] = ((oracle.sysman.emSDK.model.metricPalette.v2.MetricId) arr0[i]).toString();
							}
						}
						return arr;
					}
					@Override
					public <T> T[] toArray(T[] arr) {
						Object[] arr0 = metricIds.toArray();
						if (arr.length < arr0.length) {
                            @SuppressWarnings("unchecked")
                            // Unchecked cast to T[] -- happens to be safe, if the contract
                            // of toArray is followed
							T[] arr1 = (T[]) Array.newInstance(arr.getClass().getComponentType(), arr0.length);
                            arr = arr1;
						}
						int i;
						for (i = 0; i < Math.min(arr0.length, arr.length); i++) {
							if (arr0[i] == null) {
								arr[i] = null;
							} else {
                                @SuppressWarnings("unchecked")
                                // Unchecked cast: String to T
                                T elem = (T) ((oracle.sysman.emSDK.model.metricPalette.v2.MetricId) arr0[i]).toString();
                                arr[i] = elem;
							}
						}
						if (i < arr.length)
							arr[i] = null;
						return arr;
					}
					@Override
					public int hashCode() {
						return metricIds.hashCode();
					}
					@Override
					public boolean equals(Object obj) {
						return (obj instanceof Collection) &&
							Arrays.equals(toArray(), ((Collection<?>) obj).toArray());
					}
					@Override
					public Iterator<String> iterator() {
						final Iterator<oracle.sysman.emSDK.model.metricPalette.v2.MetricId> iter0 = metricIds.iterator();
						return new Iterator<String>() {
							public boolean hasNext() { return iter0.hasNext(); }
							public String next() {
								oracle.sysman.emSDK.model.metricPalette.v2.MetricId metricId = iter0.next();
								return metricId == null? null : metricId.toString();
							}
							public void remove() {
								iter0.remove();
							}
						};
					}
    			};
    		}
    	};
    }
    
    /**
     * Return the set of MetricIds currently selected, according to the SelectedMetricModel
     * instance, if one was set.  See setSelectedModel.
     * @return the set of MetricIds currently selected
     */
    public Set<String> getSelectedSet() {
    	SelectedMetricModel selectedModel = getSelectedModel();
    	if (selectedModel == null)
    		return null;
    	return selectedModel.getSelectedSet();
    }
        
    private List<MetricSelectionListener> m_selectionListeners = new ArrayList<MetricSelectionListener>();
    private MetricPaletteService m_metricPaletteService;
    private List<MetricNode> m_filteredMetricTree;
    private String m_selectedCategory;
    private String m_searchValue;
    
    /**
     * Add a metric selection listener to the list.  The listener will be notified
     * when the user selects or deselects a metric via the metric palette.
     * @param l the listener to add
     */
    public void addMetricSelectionListener(MetricSelectionListener l) {
    	m_selectionListeners.add(l);
        // Also add to the new base model
    	// NOTE: An adapter equals any other adapter of the same listener, so
    	// removeMetricSelectionListener removes it from the base model again.
    	oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel.getInstance().addMetricSelectionListener(
    			new AdapterMetricSelectionListener(l));
    }
    
    /**
     * Remove the given metric selection listener from the list.  If it is not in the list
     * then the operation has no effect.
     * @param l the listener to remove
     */
    public void removeMetricSelectionListener(MetricSelectionListener l) {
    	m_selectionListeners.remove(l);
        // Also remove from the new base model
    	// See also comments in addMetricSelectionListener
        oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel.getInstance().removeMetricSelectionListener(
    			new AdapterMetricSelectionListener(l));
    }
    
    public MetricSelectionListener[] getMetricSelectionListeners() {
    	// A new array is returned each time, so callers can change it without affecting the
    	// listener list.
    	MetricSelectionListener[] listeners = new MetricSelectionListener[m_selectionListeners.size()];
    	m_selectionListeners.toArray(listeners);
    	return listeners;
    }
    
    /**
     * Sets the metric palette service implementation.  If this is not set then the
     * metric palette model will default to a DefaultMetricPaletteService instance.
     * There is no need to set this unless a custom implementation is needed.
     * @param metricPaletteService the metric palette service implementation.
     */
    public void setMetricPaletteService(MetricPaletteService metricPaletteService) {
    	m_metricPaletteService = metricPaletteService;
        // Also set on the new base model
        oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel.getInstance().
        	setMasterTreeModel(new AdapterMetricPaletteMasterTreeModel(metricPaletteService));
    }
    
    /**
     * Returns the metric palette service implementation.  If none is set, it will default
     * to a DefaultMetricPaletteService instance.  The target name and target type of this
     * model object will be automatically set on the default metric palette service instance
     * in this case.  If you create your own metric palette service then you must be sure to
     * set the target name and/or target type manually, if needed.  Call getTargetName and
     * getTargetType on this object for information.
     * @return the metric palette service implementation.
     */
    public MetricPaletteService getMetricPaletteService() {
    	if (m_metricPaletteService == null) {
    		// The default service is created lazily and given the current target. A custom service
    		// set through setMetricPaletteService is left unconfigured.
    		m_metricPaletteService = DefaultMetricPaletteService.getInstance();
    		m_metricPaletteService.setTargetName(this.getTargetName());
    		m_metricPaletteService.setTargetType(this.getTargetType());
    	}
    	return m_metricPaletteService;
    }
    
    public List<MetricNode> getMetricTree() {
    	MetricPaletteService service = getMetricPaletteService();
    	// Services that implement InitialSelection receive the current selection, which may be
    	// null, in place of a plain getMetricTree call.
    	if (service instanceof MetricPaletteService.InitialSelection) {
    		Set<String> selected = this.getSelectedSet();
    		return ((MetricPaletteService.InitialSelection) service).getMetricTree(selected);
    	}
    	return service.getMetricTree();
    }
    
    /**
     * Returns the filtered metric tree according to the search value and category that
     * are set.
     * @return the filtered metric tree according to the search value and category that
     * are set, or null.
     */
    public List<MetricNode> getFilteredMetricTree() {
    	// The result is cached until resetFilter or reset clears it. setSearchValue does neither,
    	// so a new search value only takes effect after one of those is called.
    	if (m_filteredMetricTree != null)
    		return m_filteredMetricTree;
    	List<MetricNode> rootNodes = getMetricTree();
    	if (rootNodes == null)
    		return null;
    	
    	String searchValue = getSearchValue();
    	if (searchValue != null) {
    		// A blank or whitespace-only search counts as no search. The value is lower-cased
    		// because BatchFilter and matchesSearch expect a lower-case search value.
    		searchValue = searchValue.trim();
    		if (searchValue.length() == 0)
    			searchValue = null;
    		else
    			searchValue = searchValue.toLowerCase();
    	}
    	
    	String selectedCategory = getSelectedCategory();
    	
    	// With no search and no category, the unfiltered roots are returned and nothing is cached,
    	// so each call rebuilds the tree through the service.
    	if (searchValue == null && selectedCategory == null) {
    		return rootNodes;
    	}
    	
    	// Filled in by a BatchFilter service
    	Map<MetricNode, Boolean> batchFiltered = null;
    	
    	MetricPaletteService service = getMetricPaletteService();
    	if (service instanceof MetricPaletteService.BatchQuery) {
    		List<MetricNode> nodesNeedingQuery = new ArrayList<MetricNode>();
    		if (service instanceof MetricPaletteService.BatchFilter)
    			batchFiltered = new IdentityHashMap<MetricNode, Boolean>();
    		
    		// To prevent an infinite loop, we are going to limit the maximum number
    		// of passes we do through the metric tree.
    		// Note that the number of nodes can grow during a pass,
    		// as not every node is necessarily query-loaded before we traverse to
    		// the next layer.
    		final int MAX_PASSES = 25;
    		
    		// Each pass loads one layer of lazily queried nodes. A tree deeper than MAX_PASSES is
    		// left partly unloaded, and the filter below then runs over whatever children are
    		// already known.
    		for (int count = 0; count < MAX_PASSES; count++) {
    			
    			// First do the traversal, gathering nodes that need a query.
    			// All nodes that do not need to be query loaded, and therefore
    			// already contain children, will be traversed automatically.
	    		collectNodesNeedingQuery(searchValue, selectedCategory, rootNodes, nodesNeedingQuery, batchFiltered);
	    		
	    		// Never query more than is necessary: keep only those nodes
	    		// with the highest priority query.
	    		filterHighestQueryPriority(nodesNeedingQuery);
	    		
	    		if (nodesNeedingQuery.isEmpty())
	    			break;
	    		
	    		if (service instanceof MetricPaletteService.BatchFilter) {

	    			// Get the batch filter service to calculate whether the filter
	    			// matched.
	    			((MetricPaletteService.BatchFilter) service).batchFilter(nodesNeedingQuery, searchValue, selectedCategory, batchFiltered);
	    			
	    			// Remove any nodes from consideration that have now been filtered
	    			Iterator<MetricNode> iter = nodesNeedingQuery.iterator();
	    			while (iter.hasNext()) {
	    				// batchFiltered is non-null here because it was created whenever the
	    				// service is a BatchFilter. Nodes that already have a filter result are
	    				// not queried, since their match is known.
	    				if (batchFiltered.containsKey(iter.next()))
	    					iter.remove();
	    			}
	    			if (nodesNeedingQuery.isEmpty())
	    				break;
	    		}

	    		// We need to do a query to find nodes that now have children
   				((MetricPaletteService.BatchQuery) service).batchQuery(nodesNeedingQuery);

	    		// Ask each node to prepare its 'children', so that next time we
   				// traverse them we will have more stuff
   				for (MetricNode node : nodesNeedingQuery) {
   					// Calling getChildren is done only for its side effect of building child nodes
   					// from the query result, so the next pass can traverse into them. The return
   					// value is ignored.
   					node.getChildren();
   				}
   				
   				// The list is reused across passes. It must be empty before
   				// collectNodesNeedingQuery refills it, otherwise nodes from earlier passes would
   				// be queried again.
   				nodesNeedingQuery.clear();
   			}
    	}

    	m_filteredMetricTree = new ArrayList<MetricNode>();
    	
    	for (MetricNode node : rootNodes) {
    		// The root index passed is 0. batchFiltered is null unless the service is both a
    		// BatchQuery and a BatchFilter.
    		MetricNode filteredNode = DefaultMetricNode.filter(node, searchValue, selectedCategory, batchFiltered, 0);
    		if (filteredNode != null)
    			m_filteredMetricTree.add(filteredNode);
    	}
    	
    	return m_filteredMetricTree;
    }
    
    /**
     * Traverses the given tree of nodes according to the filter criteria, with batch
     * query optimization, and collects all of the nodes underneath that require a query
     * in order to complete the depth first search.
     * @param searchValue a lower-case search value or null
     * @param categoryName a category to match
     * @param nodes the metric tree to traverse.
     * @param needQuery receives the nodes needing query.
     * @param preFiltered nodes already filtered by a BatchFilter service, or null.
     */
    private static void collectNodesNeedingQuery(String searchValue, String categoryName, List<MetricNode> nodes, List<MetricNode> needQuery, Map<MetricNode, Boolean> preFiltered) {
    	for (MetricNode node : nodes) {
    		// A node that matches the search, or that already has a batch filter result, is shown
    		// or hidden as a whole, so its subtree is not explored for queries.
    		if ( (preFiltered != null && preFiltered.containsKey(node)) || (searchValue != null && DefaultMetricNode.matchesSearch(node, searchValue)) ) {
    			// No need to traverse this node further
    		} else if (!(node instanceof MetricNode.LazyQuery)) {
    			// For non-LazyQuerys, the children are already known, so we
    			// traverse further.
    			collectNodesNeedingQuery(searchValue, categoryName, node.getChildren(), needQuery, preFiltered);
    		} else {
    			MetricNode.LazyQuery node1 = (MetricNode.LazyQuery) node;
    			// A node that needs a query before it can be filtered is added without descending
    			// into it. A node that needs a child query but not a filter query is neither added
    			// nor traversed.
    			if (node1.needsQueryToFilter(searchValue, categoryName)) {
    				// We do not search beneath nodes that need a query.
    				needQuery.add(node);
    			} else if (!node1.needsChildQuery()) {
    				// The node does not need to be query-loaded in order to traverse children.
    				// In this case we will traverse the children recursively.
    				List<MetricNode> children = node.getChildren();
    				if (children != null)
    					collectNodesNeedingQuery(searchValue, categoryName, children, needQuery, preFiltered);
    			}
    		}
    	}
    }
    
    private static void filterHighestQueryPriority(List<MetricNode> nodes) {
    	if (nodes.isEmpty())
    		return;
		Collections.sort(nodes, new Comparator<MetricNode> () {
			public int compare(MetricNode a, MetricNode b) {
				if (!(a instanceof DefaultMetricNode) && !(b instanceof DefaultMetricNode))
					return 0;
				else if (!(a instanceof DefaultMetricNode))
					return 1;
				else if (!(b instanceof DefaultMetricNode))
					return -1;
				// Returns 0 for two nodes without a query priority and sorts them after every node
				// that has one, so a node that has a priority always comes first after sorting.
				// The difference of two priorities can overflow for values far apart in int range,
				// which would reverse their order.
				return ((DefaultMetricNode) a).getQueryPriority() - ((DefaultMetricNode) b).getQueryPriority();
			}
		});
    	MetricNode firstNode = nodes.get(0);
    	if (!(firstNode instanceof DefaultMetricNode)) {
			// Don't remove anything when no node has a query priority.
    		return;
    	}
    	int priority = ((DefaultMetricNode) firstNode).getQueryPriority();
    	int n;
		for (n = 0; n < nodes.size(); n++) {
			MetricNode node = nodes.get(n);
			if (node instanceof DefaultMetricNode && ((DefaultMetricNode) node).getQueryPriority() <= priority)
				continue;
			break;
		}
		// Drops everything from the first node whose priority is above the lowest one. For
		// example, priorities [2, 2, 5] keep the two nodes with priority 2, and the node with 5
		// waits for a later pass. Nodes that are not DefaultMetricNode sort last and are always
		// dropped here.
		nodes.subList(n, nodes.size()).clear();
    }
    
    /**
     * Collects and returns the set of all possible categories that exist
     * within the unfiltered metric tree.  The set is returned alphabetically
     * sorted by localized display label.
     * @return the set of all possible categories.
     */
    public List<Category> getAllCategories() {
    	List<MetricNode> nodes = getMetricTree();
    	if (nodes == null)
    		return null;
    	// A HashSet removes duplicate categories found in several subtrees. It relies on Category
    	// equality.
    	Set<Category> categorySet = new HashSet<Category>();
    	for (MetricNode node : nodes) {
    		DefaultMetricNode.getCategories(node, categorySet);
    	}
    	List<Category> categories = new ArrayList<Category>(categorySet);
    	Locale locale = NLSUtil.getClientLocale();
    	final Collator collator = Collator.getInstance(locale);
    	Comparator<Category> comparator = new Comparator<Category>() {
			public int compare(Category a, Category b) {
				// The labels are compared with a collator for the client locale, so the order
				// follows locale rules rather than raw character codes.
				return collator.compare(a.getLabel(), b.getLabel());
			}
    	};
    	Collections.sort(categories, comparator);
    	return categories;
    }
    
	@Override
	public void reset() {
		resetFilter();
		// Only a service that implements RefreshListener is reset, and only if one was set or
		// already created; reset does not create one.
		if (m_metricPaletteService instanceof RefreshListener) {
			((RefreshListener) m_metricPaletteService).reset();
		}
		oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel.getInstance().reset();
	}
	
	public void resetFilter() {
		m_filteredMetricTree = null;
	}
	
	@Override
	public void setTargetName(String targetName) {
		// The model is reset only when the name actually changes to a non-null value. A null name
		// is still pushed to the service and the other models.
		if (targetName != null && !targetName.equals(getTargetName()))
			this.reset();
		super.setTargetName(targetName); 
		// getMetricPaletteService may create the default service here. It has already received the
		// old name from the superclass getter, which is then overwritten.
		getMetricPaletteService().setTargetName(targetName);
        MetricPaletteModelImpl.getInstance().setTargetName(targetName);
        oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel.getInstance().setTargetName(targetName);
	}
	
	@Override
	public void setTargetType(String targetType) {
		if (targetType != null && !targetType.equals(getTargetType()))
			this.reset();
		super.setTargetType(targetType); 
		getMetricPaletteService().setTargetType(targetType);
        MetricPaletteModelImpl.getInstance().setTargetType(targetType);
        oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel.getInstance().setTargetType(targetType);
	}
	
    /**
     * Notifies the selection listeners that the given metric id was selected.
     * @param metricId the metricId of the metric selected.
     */
    public void handleSelectMetric(String metricId) {
    	MetricSelectionEvent event = new MetricSelectionEvent(metricId, true, this);
    	// Only the listeners held locally are notified. Those registered through the adapters on
    	// the base model are notified by that model, so a listener can receive an event twice.
    	for (MetricSelectionListener l : m_selectionListeners) {
    		l.metricSelected(event);
    	}
    }
    
    public void handleDeselectMetric(String metricId) {
    	MetricSelectionEvent event = new MetricSelectionEvent(metricId, false, this);
    	for (MetricSelectionListener l : m_selectionListeners) {
    		l.metricDeselected(event);
    	}
    }
    
    public boolean isVisible() {
    	return oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel.getInstance().isVisible();
    }
    
    /**
     * Sets whether or not the palette is visible.
     * @param visible
     */
    public void setVisible(boolean visible) {
        oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel.getInstance().setVisible(visible);
    }

    /**
     * Returns the showRelatedTargets flag that is managed by the checkbox on the metric palette.
     * This can be used to configure whether or not related target metrics should show in palettes
     * on the page.
     * @return the current value of the showRelatedTargets flag.
     */
    public boolean getShowRelatedTargets() {
        return oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel.getInstance().getShowRelatedTargets();
    }

    /**
     * Sets the showRelatedTargets flag.
     * @param showRelatedTargets
     */
    public void setShowRelatedTargets(boolean showRelatedTargets) {
        oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel.getInstance().setShowRelatedTargets(showRelatedTargets);
    }
    
    /**
     * Returns the category currently selected within the palette.  (Managed bean support).
     * @return the category currently selected within the palette.
     */
    public String getSelectedCategory() {
    	return m_selectedCategory;
    }
    
    /**
     * Sets the category currently selected within the palette.  (Managed bean support).
     * @param category the category currently selected within the palette.
     */
    public void setSelectedCategory(String category) {
    	m_selectedCategory = category;
    	// Unlike setSearchValue, changing the category resets the whole model, including the
    	// cached filtered tree, the service and the base model.
    	reset();
    }
    
    /**
     * Returns the search value currently entered within the palette.  (Managed bean support).
     * @return the search value
     */
    public String getSearchValue() {
    	return m_searchValue;
    }
    
    /**
     * Sets the search value currently entered within the palette.  (Managed bean support).
     * Does not cause this model object to be reset.
     * @param searchValue
     */
    public void setSearchValue(String searchValue) {
    	m_searchValue = searchValue;
    }
}
