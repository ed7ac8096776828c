/*
 * Carries a job submission request that the repository service turns into an engine job. Targets,
 * parameters, credentials and the schedule are copied into the engine job in that order. When
 * isLibrary is true and libraryName is non-empty, the job is submitted from the library copy owned
 * by libraryOwner, and the two replace flags decide whether the request's targets and parameters
 * replace the library's. Boxed fields stay null when absent, and the service supplies the
 * defaults.
 */
package oracle.sysman.core.jobs.activity.data;

import java.util.List;

/**
 * The body of a job creation request: a new job, or a job submitted from the library
 * (libraryName and libraryOwner), with its targets, parameters, credentials and schedule.
 */
public class CreateJobDetails {

    /** A named credential that the job uses for one target. */
    public static class Credential {
        /**
         * Name and owner select the named credential. Usage and the target name and type say which
         * target it is attached to and in what role.
         */
        private String name;
        private String owner;
        private String usage;
        private String targetName;
        private String targetType;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public String getUsage() {
            return usage;
        }

        public void setUsage(String usage) {
            this.usage = usage;
        }

        public String getTargetName() {
            return targetName;
        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }

        public String getTargetType() {
            return targetType;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }
    }

    private String name;
    private String type;
    private String description;
    /**
     * Null is treated as false when the engine job is built.
     */
    private Boolean isLibrary;
    private String runAsUser;
    /**
     * Null becomes system job type 0.
     */
    private Integer system;
    /**
     * Read only for a library job. Null or empty submits a new job instead.
     */
    private String libraryName;
    private String libraryOwner;
    /**
     * Both replace flags default to false when null, so the library's targets and parameters are
     * kept.
     */
    private Boolean replaceTargets;
    private Boolean replaceParameters;
    private List<TargetSummary> targets;
    /**
     * Each parameter's type picks how its value is read: a string for scalar and large, a list of
     * strings for vector. A null encrypted flag means not encrypted.
     */
    private List<ParameterSummary> parameters;
    private List<Credential> credentials;
    /**
     * Null leaves the job without a schedule. A schedule without a start time sets no time zone,
     * start or end.
     */
    private Schedule schedule;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean isLibrary() {
        return isLibrary;
    }

    public void setIsLibrary(Boolean isLibrary) {
        this.isLibrary = isLibrary;
    }

    public String getRunAsUser() {
        return runAsUser;
    }

    public void setRunAsUser(String runAsUser) {
        this.runAsUser = runAsUser;
    }

    public Integer getSystem() {
        return system;
    }

    public void setSystem(Integer system) {
        this.system = system;
    }

    public String getLibraryName() {
        return libraryName;
    }

    public void setLibraryName(String libraryName) {
        this.libraryName = libraryName;
    }

    public String getLibraryOwner() {
        return libraryOwner;
    }

    public void setLibraryOwner(String libraryOwner) {
        this.libraryOwner = libraryOwner;
    }

    public Boolean isReplaceTargets() {
        return replaceTargets;
    }

    public void setReplaceTargets(Boolean replaceTargets) {
        this.replaceTargets = replaceTargets;
    }

    public Boolean isReplaceParameters() {
        return replaceParameters;
    }

    public void setReplaceParameters(Boolean replaceParameters) {
        this.replaceParameters = replaceParameters;
    }

    public List<TargetSummary> getTargets() {
        return targets;
    }

    public void setTargets(List<TargetSummary> targets) {
        this.targets = targets;
    }

    public List<ParameterSummary> getParameters() {
        return parameters;
    }

    public void setParameters(List<ParameterSummary> parameters) {
        this.parameters = parameters;
    }

    public List<Credential> getCredentials() {
        return credentials;
    }

    public void setCredentials(List<Credential> credentials) {
        this.credentials = credentials;
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }
}
