/*
 * A deprecated group node that adds no state or behavior; both constructors only pass through to
 * the superclass.
 */
package oracle.sysman.emSDK.tv;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

@Deprecated
@DeprecatedSince("13.2.0.0.0")
public class TVSparseGridNode extends TVTargetGroupNode {
   public TVSparseGridNode() {
      super();
   }

   public TVSparseGridNode(String id) {
      super(id);
   }
}
