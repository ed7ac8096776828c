/*
 * Serves as one row of the timeline chart: it holds a name, an id and the caller's task list, and
 * reports no working hours, no working days and no sub-resources.
 */
package oracle.sysman.core.jobs.ui.activity;

import java.util.Collections;
import java.util.List;

import oracle.adf.view.faces.bi.model.BaseResource;
import oracle.adf.view.faces.bi.model.Resource;
import oracle.adf.view.faces.bi.model.Task;

public class TimelineResource implements Resource {
private String m_resourceId =	null;
private String m_name = 		null;
private List<Task> m_tasks = 	null;

public TimelineResource(final String name, final String resourceId, final List<Task> tasks) {
	m_name = name;
	m_resourceId = resourceId;
	// The list reference is kept as given, so later changes the caller makes to that list show up
	// in getTasks.
	m_tasks = tasks;
}

@Override
public List<Task> getTasks() {
	return m_tasks;
}

@Override
public String getWorkingStartTime() {
	return null;
}

@Override
public String getWorkingEndTime() {
	return null;
}

@Override
public int[] getWorkingDaysOfTheWeek() {
	return new int[0];
}

@Override
public List<BaseResource> getSubResources() {
	return Collections.emptyList();
}

public void setResourceId(String resourceId) {
	m_resourceId = resourceId;
}

public String getResourceId() {
	return m_resourceId;
}

public void setName(String name) {
	m_name = name;
}

public String getName() {
	return m_name;
}

}
