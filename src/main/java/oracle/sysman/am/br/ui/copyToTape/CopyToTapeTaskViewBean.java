package oracle.sysman.am.br.ui.copyToTape;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.am.br.facade.copyToTape.CopyToTapeTaskBean;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * class CopyToTapeTaskViewBean is used to pass the selected row information to
 * the popup window.
 */
public class CopyToTapeTaskViewBean  {

    // Variables

                                        private List<CopyToTapeTaskBean> m_copyToTapeTaskBean;
                                        private String m_targetName;
                                        private String m_jobName;
                                        private String m_taskStatus;
                                        private RichTable m_table;
                                        private String m_errorText;
                                        private String m_compressionAlgorithm;
                                        /**
                                         * Stays false until the constructor sets it from AmBrUtil.
                                         */
                                        private boolean m_isVerEqlOrAbove12_1_1_1_8 = false;
                                      
                                        /**
                                         * Constructor 
                                         */
                                        public CopyToTapeTaskViewBean() {
                                          // Marks the inter-page parameters with the task subpage,
                                          // keeping any parameters already present instead of
                                          // replacing them.
                                          InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
                                          Map params = ipmBean.getParams();
                                          if (params == null) {
                                            // Starts an empty map when no parameters exist yet, so
                                            // the put below cannot fail on null.
                                            params = new HashMap();
                                          }
                                          params.put("subpage", "sbtTaskPage" );
                                          ipmBean.setParams(params);
                                       
                                          // The version check runs once in the constructor; later
                                          // calls to isVerEqlOrAbove12_1_1_1_8 return this cached
                                          // value.
                                          m_isVerEqlOrAbove12_1_1_1_8 = AmBrUtil.isVerEqlOrAbove12_1_1_1_8();

                                        }
                                        
                                        /**
                                         * Returns the list of task bean
                                         * 
                                         * @return List<CopyToTapeTaskBean>: List of task bean
                                         */
                                        public List<CopyToTapeTaskBean> getCopyToTapeTaskBean() {
                                            return m_copyToTapeTaskBean;
                                        }
                                        
                                        /**
                                         * Get the number of task bean
                                         * 
                                         * @return number of task bean
                                         */
                                        public int getTaskRowSize() {
                                          // Returns 0 while the task list is unset, because no
                                          // setter for it exists in this class.
                                          return m_copyToTapeTaskBean == null ? 0 : m_copyToTapeTaskBean.size();
                                        }                                        
                                        
                                        /**
                                         * Set the error text of the program exception
                                         * 
                                         * @param errorText: Error text of job exception
                                         */
                                        public void setErrorText(String errorText) {
                                            this.m_errorText = errorText;
                                        }

                                        /**
                                         * Get the error text of job exception
                                         * 
                                         * @return Error text
                                         */
                                        public String getErrorText() {
                                            return m_errorText;
                                        }
                                        
                                        /**
                                         * Set the name of the job
                                         * 
                                         * @param jobName: name of the job
                                         */
                                        public void setJobName(String jobName) {
                                            this.m_jobName = jobName;
                                        }

                                        /**
                                         * Get the name of the job
                                         * 
                                         * @return name: name of the job
                                         */
                                        public String getJobName() {
                                            return m_jobName;
                                        }


                                        /**
                                         * Handle task table selection event
                                         * 
                                         * @param selectionEvent: Event triggerd when select the table row 
                                          */
                                        public void onTaskTableSelection(SelectionEvent selectionEvent) {
                                            // Makes the clicked row current in the
                                            // CopyToTapeTaskBean1 binding before the selected row
                                            // data is read below.
                                            AdfUtil.invokeEL("#{bindings.CopyToTapeTaskBean1.collectionModel.makeCurrent}",
                                            new Class[]{ SelectionEvent.class }, new Object[]{ selectionEvent });
                                            RichTable tableObject = (RichTable)selectionEvent.getSource();
                                            // Assumes a row is selected; data is null and getRow
                                            // fails if the selection is empty.
                                            JUCtrlHierNodeBinding data =
                                            (JUCtrlHierNodeBinding) tableObject.getSelectedRowData();
                                            Row row = data.getRow();
                                            String error = (String)row.getAttribute("errorText");
                                            // Absolute client path to the error output text; it
                                            // must change whenever the enclosing region or
                                            // component ids change.
                                            String path = "emT:cttj:r1:error";
                                            RichOutputText outputText = (RichOutputText)AdfUtil.findComponent(path);
                                            
                                            // The component may be absent from the view, in which
                                            // case the error text is not shown.
                                            if (outputText != null){
                                            outputText.setValue(error);
                                            // Adds a partial target so the new error text is
                                            // redrawn without a full page refresh.
                                            AdfUtil.addPartialTarget(outputText);
                                            }
                                            
                                        }

                                        /**
                                         * Set UI Component
                                         * 
                                         * @param table: UI Component
                                         */
                                        public void setTable(RichTable table) {
                                            m_table = table;
                                        }

                                        /**
                                         * Get UI Component
                                         * 
                                         * @return Table UI Component
                                         */
                                        public RichTable getTable() {
                                            return m_table;
                                        }


                                        /**
                                         * Set the status of the job progress
                                         * 
                                         * @param taskStatus: Task status
                                         */
                                        public void setTaskStatus(String taskStatus) {
                                            this.m_taskStatus = taskStatus;
                                        }

                                        /**
                                         * Get the status of the job progress
                                         * 
                                         * @return Task status
                                         */
                                        public String getTaskStatus() {
                                            return m_taskStatus;
                                        }

                                        /**
                                         * Set the target name
                                         * 
                                         * @param m_targetName: Name of the Target on which the 
                                         * task is running
                                         */
                                        public void setTargetName(String m_targetName) {
                                            this.m_targetName = m_targetName;
                                        }

                                        /**
                                         * Get the target name
                                         * 
                                         * @return targetName: Name of the Target on which the 
                                         * task is running
                                         */
                                        public String getTargetName() {
                                            return m_targetName;
                                        }
                                        
                                        /**
                                         * Set the algorithm used for data compression
                                         * 
                                         * @param compressionAlgorithm:Algorithm used for Data compression
                                         */
                                        public void setCompressionAlgorithm(String compressionAlgorithm) {
                                          this.m_compressionAlgorithm = compressionAlgorithm;
                                        }

                                        /**
                                         * Get algorithm used for data compression
                                         * 
                                         * @return compressionAlgorithm: Algorithm used for data 
                                         * compression
                                         */
                                        public String getCompressionAlgorithm() {
                                          return m_compressionAlgorithm;
                                        }
                                        
                                        /**
                                         * Get flag which identifies the version is 12.1.1.1.8 
                                         * or higher
                                         * 
                                         * @return Boolean: True if the version is 
                                         * 12.1.1.1.8 or higher
                                         */
                                        public boolean isVerEqlOrAbove12_1_1_1_8()  {
                                          return m_isVerEqlOrAbove12_1_1_1_8;
                                        }
                                        
                                    }
