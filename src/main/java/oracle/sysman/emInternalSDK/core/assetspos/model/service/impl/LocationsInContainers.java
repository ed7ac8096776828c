/*
 * Groups TargetLocationInfoConfig entries by the target each returns from getTarget(), which
 * serves as the container key. Each group keeps its entries in a HashSet, so a location added
 * twice is stored once. Groups are changed only through addLocation, addLocations and
 * removeContainer. Both levels expose read-only views for iteration and lookup.
 */
package oracle.sysman.emInternalSDK.core.assetspos.model.service.impl;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.assetspos.model.entity.TargetComparableDecorator;
import oracle.sysman.emInternalSDK.core.model.config.si.TargetLocationInfoConfig;
import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emInternalSDK.core.model.utils.CollectionUtils;

class LocationsInContainers implements Iterable<LocationsInContainers.LocationsInContainer> {

	/**
	 * Every lookup wraps the Target in a fresh TargetComparableDecorator, so matching depends on
	 * the decorator's equals and hashCode rather than on object identity.
	 */
	private final Map<TargetComparableDecorator, LocationsInContainer> locationsByContainerMap;

	/**
	 * Pre-sizes the map from the expected number of containers through
	 * CollectionUtils.calcHashMapSize.
	 */
	public LocationsInContainers(int containersCount) {
		this.locationsByContainerMap = new HashMap<>(CollectionUtils.calcHashMapSize(containersCount));
	}

	public LocationsInContainers() {
		this.locationsByContainerMap = new HashMap<>();
	}

	public LocationsInContainers(TargetLocationInfoConfig location) {
		this.locationsByContainerMap = new HashMap<>(CollectionUtils.calcHashMapSize(1));
		this.addLocation(location);
	}

	public LocationsInContainers(Collection<TargetLocationInfoConfig> locations) {
		// Sized by the number of locations, an upper bound on containers since several locations
		// can share one.
		this.locationsByContainerMap = new HashMap<>(CollectionUtils.calcHashMapSize(locations.size()));
		this.addLocations(locations);
	}

	public void addLocations(Collection<TargetLocationInfoConfig> locations) {
		for (TargetLocationInfoConfig location : locations) {
			this.addLocation(location);
		}
	}

	/**
	 * The first location for a container creates its group; later ones join it. A duplicate
	 * location is dropped by the set.
	 */
	public void addLocation(TargetLocationInfoConfig location) {
		LocationsInContainer locationsInContainer = this.locationsByContainerMap.get(new TargetComparableDecorator(location.getTarget()));
		if (locationsInContainer == null) {
			locationsInContainer = new LocationsInContainer(location.getTarget());
			this.locationsByContainerMap.put(new TargetComparableDecorator(location.getTarget()), locationsInContainer);
		}
		locationsInContainer.locations.add(location);
	}

	/**
	 * Drops the container's whole group; removing a container that is absent changes nothing.
	 */
	public void removeContainer(Target container) {
		locationsByContainerMap.remove(new TargetComparableDecorator(container));
	}

	public Set<TargetLocationInfoConfig> getLocationsOfContainer(Target container) {
		LocationsInContainer locationsInContainer = this.locationsByContainerMap.get(new TargetComparableDecorator(container));
		// An unknown container yields an empty set, never null.
		return locationsInContainer == null ? Collections.emptySet() : locationsInContainer.getLocations();
	}

	@Override
	public Iterator<LocationsInContainer> iterator() {
		// The view is unmodifiable, so calling remove on the iterator throws
		// UnsupportedOperationException.
		return Collections.unmodifiableCollection(this.locationsByContainerMap.values()).iterator();
	}

	static class LocationsInContainer implements Iterable<TargetLocationInfoConfig> {

		private final TargetComparableDecorator target;
		private final Set<TargetLocationInfoConfig> locations;

		public LocationsInContainer(Target target) {
			this.target = new TargetComparableDecorator(target);
			this.locations = new HashSet<>();
		}

		public Target getTarget() {
			return target.getTarget();
		}

		/**
		 * A read-only view that still reflects locations added later to this group.
		 */
		public Set<TargetLocationInfoConfig> getLocations() {
			return Collections.unmodifiableSet(this.locations);
		}

		@Override
		public Iterator<TargetLocationInfoConfig> iterator() {
			return Collections.unmodifiableSet(this.locations).iterator();
		}

	}

}
