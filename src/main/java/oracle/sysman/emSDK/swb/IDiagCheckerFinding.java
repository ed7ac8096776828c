/*
 * Describes one checker finding, with child findings that form a tree; a parent id of
 * FINDING_NO_PARENT marks a root. The int constants are filter codes. Status and priority codes
 * run from 1 up, with ALL last at 4, while the calling-source codes put ALL first at 1.
 */
package oracle.sysman.emSDK.swb;

import java.sql.Timestamp;
import java.util.List;

public interface IDiagCheckerFinding
{
   // Parent ID
   int FINDING_NO_PARENT = 0;

   // Finding Filter Status values
   int FINDING_STATUS_OPEN = 1;
   int FINDING_STATUS_RIP = 2;
   int FINDING_STATUS_CLOSED = 3;
   int FINDING_STATUS_ALL = 4;

   // Finding Filter Priority Values
   int FINDING_PRIORITY_LOW = 1;
   int FINDING_PRIORITY_HIGH = 2;
   int FINDING_PRIORITY_CRITICAL = 3;
   int FINDING_PRIORITY_ALL = 4;

   // Finding Calling Source
   int FINDING_SOURCE_ALL = 1;
   int FINDING_SOURCE_RUN = 2;
   int FINDING_SOURCE_INCIDENT = 3;
   int FINDING_SOURCE_PROBLEM = 4;

   List<IDiagCheckerFinding> getChildren();

   int getChildrenCount();

   long getParentId();

   long getFindingId();

   long getRunId();

   String getName();

   String getClassName();

   Timestamp getTimeDetected();

   int getStatus();

   int getPriority();

   String getType();

   String getDescription();

   String getDamageDescription();

   long getIncidentId();

   String getTargetName();

   String getTargetType();
}
