/*
 * Holds discovery page state as plain fields: module name and module target type filters, selected
 * module name, target type filter, selected host and agent URL, selected target type, and a radio
 * choice. Setters store values exactly as given. DeclarativeBacking trims the filter and resolves
 * the host URL before storing them. instance() obtains the object by resolving the
 * core_discovery_SessionCache variable through AdfUtil.
 */
package oracle.sysman.core.discovery.home;

import oracle.sysman.emSDK.view.util.AdfUtil;

public class SessionCache {

/**
 * Casts whatever the variable resolves to; it does not create a cache itself.
 */
public static SessionCache instance() {
    return (SessionCache) AdfUtil.resolveVariable("core_discovery_SessionCache");
}

public String getModuleNameFilter() {
    return moduleNameFilter;
}

public void setModuleNameFilter(String value) {
    moduleNameFilter = value;
}

public String getModuleTargetTypeFilter() {
    return moduleTargetTypeFilter;
}

public void setModuleTargetTypeFilter(String value) {
    moduleTargetTypeFilter = value;
}

public String getSelectedModuleName() {
    return selectedModuleName;
}

public void setSelectedModuleName(String value) {
    selectedModuleName = value;
}

public void setTargetTypeFilter(String targetTypeFilter) {
    this.targetTypeFilter = targetTypeFilter;
}

public String getTargetTypeFilter() {
    return targetTypeFilter;
}

public String getSelectedHostName() {
    return selectedHostName;
}

public void setSelectedHostName(String value) {
    selectedHostName = value;
}

public String getSelectedEmdUrl() {
    return selectedEmdUrl;
}

public void setSelectedEmdUrl(String value) {
    selectedEmdUrl = value;
}

/**
 * Stores the type name rather than a TargetTypeBean; DeclarativeBacking maps it back through its
 * targetTypeMap.
 */
public String getSelectedTargetType() {
    return selectedTargetType;
}

public void setSelectedTargetType(String value) {
    selectedTargetType = value;
}


public void setSelectedRadio(String selectedRadio) {
    this.selectedRadio = selectedRadio;
}

public String getSelectedRadio() {
    return selectedRadio;
}

private String selectedModuleName;
private String moduleNameFilter;
private String moduleTargetTypeFilter;
private String selectedTargetType;
private String selectedHostName;
private String selectedEmdUrl;
private String targetTypeFilter;
private String selectedRadio;
}
