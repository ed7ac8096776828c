/*
 * Holds one node of a staging tree for the UI. A node is either a stage server (SERVICE) or a
 * storage directory (STORAGE), and it carries a base URL, a storage state, a URN and a list of
 * child nodes. The no-argument and type constructors start with an empty child list, and the copy
 * constructor reads every field through its getter. getServerOrDir picks the server or the
 * directory according to the type.
 */
package oracle.sysman.core.bmp.ui;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.stage.StagingStorageState;
import oracle.sysman.emSDK.swlib.URN;

public class StageUI {

   private StageUIType type;
   private String stageServer;
   private String stageDir;
   private String baseURL;
   private StagingStorageState stageStorageState;
   private URN urn;
   /**
    * Child nodes; starts as an empty ArrayList, so it is null only after setChildren(null).
    */
   private List<StageUI> children;
   private String serverOrDir;

   public StageUI() {
      super();
      this.children = new ArrayList<StageUI>();
   }

   /**
    * The new node shares obj's children list, because getChildren returns the field itself, so a
    * child added to either node appears in both.
    */
   public StageUI(final StageUI obj) {
      this();
      this.type             = obj.getType();
      this.stageServer      = obj.getStageServer();
      this.stageDir         = obj.getStageDir();
      this.baseURL          = obj.getBaseURL();
      this.stageStorageState= obj.getStageStorageState();
      this.urn              = obj.getUrn();
      this.children         = obj.getChildren();
      this.serverOrDir      = obj.getServerOrDir();
   }

   public StageUI(final StageUIType type) {
      this();
      this.type = type;
   }

   public void setType(final StageUIType type) {
      this.type = type;
   }

   public StageUIType getType() {
      return type;
   }

   public void setStageServer(final String stageServer) {
      this.stageServer = stageServer;
   }

   public String getStageServer() {
      return stageServer;
   }

   public void setStageDir(final String stageDir) {
      this.stageDir = stageDir;
   }

   public String getStageDir() {
      return stageDir;
   }

   public void setBaseURL(final String baseURL) {
      this.baseURL = baseURL;
   }

   public String getBaseURL() {
      return baseURL;
   }

   public void setStageStorageState(final StagingStorageState stageStorageState) {
      this.stageStorageState = stageStorageState;
   }

   public StagingStorageState getStageStorageState() {
      return stageStorageState;
   }

   public void setUrn(final URN urn) {
      this.urn = urn;
   }

   public URN getUrn() {
      return urn;
   }

   public void setChildren(final List<StageUI> children) {
      this.children = children;
   }

   public List<StageUI> getChildren() {
      return children;
   }

   public void setServerOrDir(final String serverOrDir) {
      this.serverOrDir = serverOrDir;
   }

   /**
    * Derived from type, not from the stored serverOrDir: SERVICE returns stageServer, while
    * STORAGE or a null type returns stageDir, since SERVICE.equals(null) is false.
    */
   public String getServerOrDir() {
      if ( StageUIType.SERVICE.equals(type) ) {
         return this.stageServer;
      }
      return this.stageDir;
   }

}
