/*
 * Row bean for a per-host table, holding a host name, node count, memory and CPU figures, a
 * monitored flag, a hint flag and the list of node targets on that host. Rows sort by host name
 * through compareTo.
 */
package oracle.sysman.as.coherence.ui.cluster;

import java.util.List;
import java.util.Locale;

public class ClusterHomeHostsTable implements Comparable<ClusterHomeHostsTable> {
  
      private String hostName;
      private int numNodes;
      private float memUsed;
      private float cpuUtil;
      private boolean monitored;
      private boolean hintFlag;
      /**
       * Stored as given, not copied, so later changes the caller makes to the list show up in the
       * row.
       */
      private List<String> nodeTargetList;
      
      public void setHostName(String hostName) {
            this.hostName = hostName;
      }

      public String getHostName() {
            return hostName;
      }
      
        public void setNumNodes(int numNodes) {
          this.numNodes = numNodes;
        }

        public int getNumNodes() {
          return numNodes;
        }
        
        public void setMemUsed(float memUsed) {
          this.memUsed = memUsed;
        }

        public float getMemUsed() {
          return memUsed;
        }
        
        public void setCpuUtil(float cpuUtil) {
          this.cpuUtil = cpuUtil;
        }

        public float getCpuUtil() {
          return cpuUtil;
        }

        @Override
        public int compareTo(ClusterHomeHostsTable o) { 
            // Compares upper-cased names using Locale.US, so the order ignores case and does not
            // depend on the default locale. For example, "alpha" sorts before "Beta" because
            // "ALPHA" < "BETA", while a plain compare would put "Beta" first. Both rows need a
            // non-null host name.
            return hostName.toUpperCase(Locale.US).compareTo(o.hostName.toUpperCase(Locale.US));
        }

        public void setMonitored(boolean monitored) {
            this.monitored = monitored;
        }

        public boolean isMonitored() {
            return monitored;
        }

        public void setHintFlag(boolean hintFlag) {
            this.hintFlag = hintFlag;
        }

        public boolean isHintFlag() {
            return hintFlag;
        }

        public void setNodeTargetList(List<String> nodeTargetList) {
            this.nodeTargetList = nodeTargetList;
        }

        public List<String> getNodeTargetList() {
            return nodeTargetList;
        }
  }
