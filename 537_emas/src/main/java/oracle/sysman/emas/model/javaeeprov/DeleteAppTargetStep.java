/*
 * Removes the management targets of one deployed application from a weblogic_domain target, as a
 * step of a job procedure. It builds two forms of the target name from the version. It then walks
 * the domain's members and deletes the application targets under each server, those under each
 * cluster, and those held directly by the domain, when their names end in the matching form.
 * Partition application targets are then fetched by type and deleted when they belong to this
 * domain. The step returns null and does not rethrow.
 */
package oracle.sysman.emas.model.javaeeprov;

import java.util.Collection;
import java.util.logging.Level;

import javax.management.ObjectName;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emas.model.javaeeprov.util.JavaEEDPUtil;

public class DeleteAppTargetStep implements Function {

    @Override
    public Object execute(ExecutionContext ctx, Object[] args) {

        ctx.writeToLog(Level.INFO, "Delete Application Target Step Begins :: ");
        try {

            // The job passes the domain target name, the application name and its version, in that
            // order; a shorter array throws ArrayIndexOutOfBoundsException, which the catch below
            // only logs.
            final String domainName = (String) args[0];
            final String applicationName = (String) args[1];
            final String applicationVersion=(String) args[2];

            // The name of the application target can contain '(<version>)' or '#<version> if version is not null
            String originalAppName=applicationName;
            String modifiedAppName=applicationName;
            final StringBuffer strBuff=new StringBuffer();
            final StringBuffer strBuffTemp=new StringBuffer();

            // A version of "n/a" counts as no version, so "shop" with "n/a" leaves both names as
            // "shop"; with "2.1" the original becomes "shop(2.1)" and the alternate "shop#2.1".
            if (!JavaEEDPUtil.isNullOrEmpty(applicationVersion) && !"n/a".equals(applicationVersion)){
                //original <appName>(<VersionName>)
                strBuff.append(applicationName).append("(").append(applicationVersion).append(")");
                originalAppName=strBuff.toString();
                //alternate <appName>#<VersionName>
                strBuffTemp.append(applicationName).append("#").append(applicationVersion);
                modifiedAppName=strBuffTemp.toString();
            }else{
                modifiedAppName=applicationName;
            }

            final TargetManager tgtManager = TargetManager.getInstance();
            final EntityManager lEntityMgr = EntityManager.instance();
            // Only direct members of the domain are listed here; applications under servers and
            // clusters are reached by a second getMembers call on each server or cluster.
            final Collection<TargetInstance> domainMembers = tgtManager.getMembers(domainName, "weblogic_domain");
            for (TargetInstance domainMember : domainMembers) {
                final String domainMemberName = domainMember.getName();
                final String domainMemberType = domainMember.getType();
                if ("weblogic_j2eeserver".equals(domainMemberType)) {

                    final Collection<TargetInstance> serverMembers = tgtManager.getMembers(domainMemberName, "weblogic_j2eeserver");

                    for (TargetInstance serverMember : serverMembers) {

                        // Matching is by the last path segment of the name, e.g. ".../shop(2.1)"
                        // for "shop(2.1)".
                        if ("j2ee_application".equals(serverMember.getType()) && serverMember.getName().endsWith("/" + originalAppName)) {

                            final ManageableEntity j2eeAppEntity = new ManageableEntity("j2ee_application", serverMember.getName());

                            ctx.writeToLog(Level.INFO, "Deleting Application Target: " + serverMember.getName());

                            lEntityMgr.deleteEntity(ctx.getConnection(), j2eeAppEntity, false);
                        }
                    }
                } else if ("weblogic_cluster".equals(domainMemberType)) {
                    final Collection<TargetInstance> clusterMembers = tgtManager.getMembers(domainMemberName, "weblogic_cluster");

                    for (TargetInstance clusterMember : clusterMembers) {

                        if ("j2ee_application_cluster".equals(clusterMember.getType()) && clusterMember.getName().endsWith("/" + originalAppName)) {

                            final ManageableEntity clusteredAppEntity = new ManageableEntity("j2ee_application_cluster", clusterMember.getName());

                            ctx.writeToLog(Level.INFO, "Deleting Clustered Application Target: " + clusterMember.getName());

                            lEntityMgr.deleteEntity(ctx.getConnection(), clusteredAppEntity,true);
                        }
                    }
                } else if ("j2ee_application_domain".equals(domainMemberType) && domainMemberName.endsWith("/" + modifiedAppName)) {

                    // Domain-level application targets are matched on the '#' form, e.g.
                    // ".../shop#2.1", while server, cluster and partition targets use the
                    // '(version)' form.
                    final ManageableEntity domainAppEntity = new ManageableEntity("j2ee_application_domain", domainMemberName);

                    ctx.writeToLog(Level.INFO, "Deleting Domain Application Target: " + domainMemberName);

                    lEntityMgr.deleteEntity(ctx.getConnection(), domainAppEntity, false);
                }
            }

            // delete the partition applications now

            final Collection<TargetInstance> tis = tgtManager.getTargetsByType("j2ee_application_partition");
            // Partition application targets are fetched by type across all domains and filtered by
            // name prefix below.
            for (final TargetInstance ti : tis) {

                final String targetName = ti.getName();

                // only lets worry about those that are related to this domain

                if (!targetName.startsWith(domainName + "/")) {
                    // The slash keeps domain "d1" from claiming "d10/p1/shop(2.1)", while
                    // "d1/p1/shop(2.1)" is kept.
                    continue;
                }

                final String appMBeanName = ti.getProperty("ObjectName");

                // A missing or malformed ObjectName property throws here, which jumps to the catch
                // and skips every partition target not yet checked.
                final ObjectName appMBean = new ObjectName(appMBeanName);

                appMBean.getKeyProperty("Name");
                appMBean.getKeyProperty("Partition");
                appMBean.getKeyProperty("ResourceGroup");

                // Unlike the checks above, no "/" is required before the name, so any partition
                // target name ending in the '(version)' form matches.
                if (targetName.endsWith(originalAppName)) {

                    final ManageableEntity domainAppEntity = new ManageableEntity("j2ee_application_partition", targetName);

                    ctx.writeToLog(Level.INFO, "Deleting Partition Application Target: " + targetName);

                    lEntityMgr.deleteEntity(ctx.getConnection(), domainAppEntity, false);
                }

            }

        }
        catch (Exception e) {
            // Any failure, including one from a single deletion, ends the whole step with only its
            // message logged at INFO; nothing is rethrown, so targets after the failing one stay
            // in place.
            ctx.writeToLog(Level.INFO, e.getMessage());
        }

        ctx.writeToLog(Level.INFO, "Delete Application Target Step Ends :: ");

        return null;
    }

}
