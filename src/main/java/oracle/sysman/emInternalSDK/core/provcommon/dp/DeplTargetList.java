package oracle.sysman.emInternalSDK.core.provcommon.dp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.creds.JobCredRecord;

/**
 * A named list of the targets of a deployment procedure, each under its target's name, in the
 * order they were added, with the credentials (or the credential set) that its targets are
 * reached with.
 */
public class DeplTargetList
{
  private final String name;
  private final Map<String, DeplTarget> targets = new LinkedHashMap<String, DeplTarget>();
  private JobCredRecord credentials;
  private String credentialSetName;

  public DeplTargetList(String name)
  {
    this.name = name;
  }

  /** Adds the target, replacing one of the same name. */
  public void addTarget(String targetName, DeplTarget target)
  {
    targets.put(targetName, target);
  }

  public Set<String> getTargetNames()
  {
    return targets.keySet();
  }

  /** The target of that name, or null. */
  public DeplTarget getTarget(String targetName)
  {
    return targets.get(targetName);
  }

  /** The targets, in the order they were added. */
  public List<DeplTarget> getTargets()
  {
    return new ArrayList<DeplTarget>(targets.values());
  }

  public void setCredentials(JobCredRecord credentials)
  {
    this.credentials = credentials;
  }

  /** The credentials of the list's targets, or null. */
  public JobCredRecord getCredentials()
  {
    return credentials;
  }

  public void setCredentialSetName(String credentialSetName)
  {
    this.credentialSetName = credentialSetName;
  }

  /** The name of the credential set of the list's targets, or null. */
  public String getCredentialSetName()
  {
    return credentialSetName;
  }
}
