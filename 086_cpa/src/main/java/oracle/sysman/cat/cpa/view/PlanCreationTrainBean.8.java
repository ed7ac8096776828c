package oracle.sysman.cat.cpa.view;

import java.sql.SQLException;
import java.sql.Timestamp;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ReportingAMImpl;
import oracle.sysman.cat.cpa.model.view.PlanVORowImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

public class PlanCreationTrainBean extends AbstractTrainViewBean {
    private static Logger m_log = Logger.getLogger(PlanCreationTrainBean.class);
    private String[] m_cons_propChoices;
    private String[] m_cons_configChoices;
    private String[] m_cons_exclusiveChoices;
    private String m_template_type;
    private oracle.jbo.domain.Number m_template_id;
    private int m_sub_instance_num = 0;
    private String m_template_name_nls_id;
    private String m_spec_rate_type = "0";
    private static final Number ZERO = new Number(0);
    private static final Number ONE = new Number(1);
    private void populateResourcesChildTable() {
        if (m_log.isFinerEnabled()) m_log.entering(PlanCreationTrainBean.class.getName(),
                                                   "populateResourcesChildTable");
        PlanCreationAMImpl am =
            (PlanCreationAMImpl)this.getApplicationModule("PlanForTrainIterator");
        PlanVORowImpl vr =
            (PlanVORowImpl)this.getViewObjRowImpl("PlanForTrainIterator");
        EMViewObjectImpl vo =
            this.getViewObjImpl("ResourceForTrainIterator", "ResourceForTrain");
        Number p_id = vr.getPlanId();

        if (isCpuSelected()) {

            String sign = "";
            // Any rate type other than "0" prefixes the target CPU spec with a minus sign; a null
            // rate type leaves it unsigned.
            if ((m_spec_rate_type != null) && (!m_spec_rate_type.equals("0"))) {
                sign = "-";
            }

            // Physical-to-virtual plans swap the order of CPU and memory, giving memory order 1
            // and CPU order 2; storage, disk and network keep the fixed orders 3 to 6.
            int impOrder = 1;
            if (isPhysicalToVirtual()) {
                impOrder = 2;
            }

            // Each resource passes its own set of numeric ids, and the database-to-database
            // variant uses a different set from the other plan kinds.
            am.populateResourcesTable(vo, p_id,
                                      (isDatabaseToDatabase() ? 8101 :
                                       8055),
                                      "cpuUsageSPECRate", impOrder, 0,
                                      getCpuPct(), 1, sign + getTgtCpuSpec(),
                                      getTgtReservedCpu(),
                                      (isDatabaseToDatabase() ? 8151 :
                                       8014),
                                      (isDatabaseToDatabase() ? 8126 :
                                       8000),
                                      getCpu_scale_factor(), 0, 0, 0, 0, 0, 1,
                                      1);
            if (m_log.isFineEnabled())
                m_log.fine("Populated resource table for CPU");
        }
        if (isMemSelected()) {

            int impOrder = 2;
            if (isPhysicalToVirtual()) {
                impOrder = 1;
            }
            am.populateResourcesTable(vo, p_id,
                                      (isDatabaseToDatabase() ? 8102 : 8056),
                                      "memUsageGB", impOrder, 0, getMemPct(),
                                      1, getTgtMemGb(), getTgtReservedMemGb(),
                                      (isDatabaseToDatabase() ? 8152 : 8019),
                                      (isDatabaseToDatabase() ? 8127 : 8001),
                                      getMemory_scale_factor(), 0, 0, 0, 0, 0,
                                      1, 1);
            if (m_log.isFineEnabled())
                m_log.fine("Populated resource table for memory");
        }
        if (isStgSelected()) {
            int sharedInDestMembers = 0;
            int sharedInDestinations = 0;
            // Storage is marked as shared among destination members only for database-to-server
            // plans on an Oracle server; all other cases leave both shared counts at 0.
            if (isDatabaseToServer()) {
                if (isOracleServerSelected()) {
                    sharedInDestMembers = 1;
                } else if (isGenericServerSelected()) {
                }
            }
            am.populateResourcesTable(vo, p_id,
                                      (isDatabaseToDatabase() ? 8259 : 8004),
                                      "diskSpaceUsageGB", 3, 0, getStgPct(),
                                      1, getTgtStgGb(), null,
                                      (isDatabaseToDatabase() ? 8153 : 8021),
                                      (isDatabaseToDatabase() ? 8128 :
                                       8057),
                                      getDiskstg_scale_factor(), 0,
                                      sharedInDestMembers,
                                      sharedInDestinations, 0, 0, 1, 1);
            if (m_log.isFineEnabled())
                m_log.fine("Populated resource table for storage");
        }

        if (isDiskMbSelected()) {
            am.populateResourcesTable(vo, p_id,
                                      (isDatabaseToDatabase() ? 8104 : 8003),
                                      "diskIOMBps", 4, 0, getDiskMb(), 1,
                                      getTgtDiskMb(), null,
                                      (isDatabaseToDatabase() ? 8154 :
                                       8062),
                                      (isDatabaseToDatabase() ? 8129 : 8067),
                                      getDiskmbps_scale_factor(), 0, 0, 0, 0, 0,
                                      1, 1);
            if (m_log.isFineEnabled())
                m_log.fine("Populated resource table for disk I/O (MB)");
        }
        if (isDiskCntSelected()) {
            am.populateResourcesTable(vo, p_id,
                                      (isDatabaseToDatabase() ? 8105 : 8002),
                                      "diskIOOps", 5, 0, getDiskCnt(), 1,
                                      getTgtDiskCnt(), null,
                                      (isDatabaseToDatabase() ? 8155 :
                                       8063),
                                      (isDatabaseToDatabase() ? 8130 : 8068),
                                      getDiskiops_scale_factor(), 0, 0, 0, 0, 0,
                                      1, 1);
            if (m_log.isFineEnabled())
                m_log.fine("Populated resource table for disk I/O count");
        }
        // Network I/O uses the same ids for every plan kind, with no database-to-database variant.
        if (isNetSelected()) {
            am.populateResourcesTable(vo, p_id, 8005, "netIOMbps", 6, 0,
                                      getNetMb(), 1, getTgtNetMb(), null,
                                      8061, 8069, getNetworkmbps_scale_factor(),
                                      0, 0, 0, 0, 0, 1, 1);
            if (m_log.isFineEnabled())
                m_log.fine("Populated resource table for network I/O");
        }
        if (m_log.isFinerEnabled()) m_log.exiting(PlanCreationTrainBean.class.getName(),
                                                  "populateResourcesChildTable");
    }


    private void populateConsPropertiesChildTable() {
        if (m_log.isFinerEnabled()) {
            m_log.entering(PlanCreationTrainBean.class.getName(),
                           "populateConsPropertiesChildTable");
        }
        // With no choices made there is nothing to add, so the method returns before touching the
        // application module.
        if (m_cons_propChoices == null) {
            return;
        }
        PlanCreationAMImpl am =
            (PlanCreationAMImpl)this.getApplicationModule("PlanForTrainIterator");
        PlanVORowImpl vr =
            (PlanVORowImpl)this.getViewObjRowImpl("PlanForTrainIterator");
        EMViewObjectImpl vo =
            this.getViewObjImpl("ConsAttrForTrainIterator", "ConsAttrForTrain");
        Number p_id = vr.getPlanId();
        if (m_log.isFineEnabled()) {
            m_log.fine("Plan ID: " + p_id);
        }
        for (int i = 0; i < m_cons_propChoices.length; i++) {
            am.populateConsPropertiesTable(vo, p_id, m_cons_propChoices[i],
                                           "compatible", "property");
        }
        if (m_log.isFinerEnabled()) {
            m_log.exiting(PlanCreationTrainBean.class.getName(),
                          "populateConsPropertiesChildTable");
        }
    }

    private void populateConsConfigsChildTable() {
        if (m_log.isFinerEnabled()) {
            m_log.entering(PlanCreationTrainBean.class.getName(),
                           "populateConsConfigsChildTable");
        }
        if (m_cons_configChoices == null) {
            return;
        }
        PlanCreationAMImpl am =
            (PlanCreationAMImpl)this.getApplicationModule("PlanForTrainIterator");
        PlanVORowImpl vr =
            (PlanVORowImpl)this.getViewObjRowImpl("PlanForTrainIterator");
        EMViewObjectImpl vo =
            this.getViewObjImpl("ConsAttrForTrainIterator", "ConsAttrForTrain");
        Number p_id = vr.getPlanId();
        if (m_log.isFineEnabled()) {
            m_log.fine("Plan ID: " + p_id);
        }
        for (int i = 0; i < m_cons_configChoices.length; i++) {
            am.populateConsPropertiesTable(vo, p_id, m_cons_configChoices[i],
                                           "compatible", "config");
        }
        if (m_log.isFinerEnabled()) {
            m_log.exiting(PlanCreationTrainBean.class.getName(),
                          "populateConsConfigsChildTable");
        }
    }

    private void populateConsAssocChildTable() {
        if (m_log.isFinerEnabled()) {
            m_log.entering(PlanCreationTrainBean.class.getName(),
                           "populateConsAssocChildTable");
        }
        if (m_cons_exclusiveChoices == null) {
            return;
        }
        PlanCreationAMImpl am =
            (PlanCreationAMImpl)this.getApplicationModule("PlanForTrainIterator");
        PlanVORowImpl vr =
            (PlanVORowImpl)this.getViewObjRowImpl("PlanForTrainIterator");
        EMViewObjectImpl vo =
            this.getViewObjImpl("ConsAssocForTrainIterator", "ConsAssocForTrain");
        // The non-exclusive choice is written through the properties view object, so both view
        // objects are looked up before the loop.
        EMViewObjectImpl consAttrVO =
            this.getViewObjImpl("ConsAttrForTrainIterator", "ConsAttrForTrain");
        Number p_id = vr.getPlanId();
        if (m_log.isFineEnabled()) {
            m_log.fine("Plan ID: " + p_id);
        }
        // Each choice is added as its own row, so a choice that appears twice in the array is
        // added twice.
        for (int i = 0; i < m_cons_exclusiveChoices.length; i++) {
            // The non-exclusive option is stored as a config property instead of an association.
            if("8258".equals(m_cons_exclusiveChoices[i])){
                am.populateConsPropertiesTable
                    (consAttrVO, p_id, m_cons_exclusiveChoices[i],
                     "exclusive", "config");
            }else{
                am.populateConsAssocTable
                    (vo, p_id, m_cons_exclusiveChoices[i], "exclusive");
            }
        }
        if (m_log.isFinerEnabled()) {
            m_log.exiting(PlanCreationTrainBean.class.getName(),
                          "populateConsAssocChildTable");
        }
    }

    /**
     * Database-to-database and database-to-server plans always use non-hourly measurement whatever
     * the aggregation method; "Average" and "80_percentile" both map to the averaged hourly value,
     * and an unknown method gives null.
     */
    private String getUsageMeasurement(String aggregationMethod) {
        if (isDatabaseToDatabase() || isDatabaseToServer() ||
            "MaximumNonHourly".equals(aggregationMethod)) {
            return "Non_Hourly";
        } else if ("Average".equals(aggregationMethod)) {
            return "Averaged_Hourly_Average";
        } else if ("80_percentile".equals(aggregationMethod)) {
            return "Averaged_Hourly_Average";
        } else if ("Maximum".equals(aggregationMethod)) {
            return "Max_Hourly_Average";
        } else
            return null;
    }

    private void updatePlanTable() {
        if (m_log.isFinerEnabled()) {
            m_log.entering(PlanCreationTrainBean.class.getName(),
                           "updatePlanTable");
        }
        // We will update new attributes for plan here
        PlanVORowImpl vr =
            (PlanVORowImpl)this.getViewObjRowImpl("PlanForTrainIterator");
        String usageMeasurement = getUsageMeasurement(vr.getAggregationMethod());
        if (m_log.isFineEnabled()) {
            m_log.fine("Measurement granularity: " + usageMeasurement);
        }
        vr.setUsageMeasurement(usageMeasurement);

        // Cleared on every pass so that a shared-storage value from an earlier run does not stay
        // on the row; only the container path with a zero storage-shared choice sets it again.
        vr.setDestStorageShared(null);

        if (isNewServerSelected()) {
            vr.setUseNewServerFlag(ONE);
            if (m_log.isFineEnabled()) {
                m_log.fine("Select to use new servers");
            }
            if (isOracleServerSelected()) {
                if (m_log.isFineEnabled()) {
                    m_log.fine("Select to use template, ID: " +
                               m_template_id + "Name: " +
                               m_template_name_nls_id);
                }
                vr.setImportPlanTemplateFlag
                    (ONE);
                vr.setImportPlanTemplateFile
                    (m_template_type);
                vr.setSavePlanTemplateFlag
                    (m_template_id);
                vr.setSavePlanTemplateFile
                    (m_template_name_nls_id);
                vr.setTargetsShared
                    (new Number(m_sub_instance_num));
            } else if (isOracleComputeCloudSelected()) {
                if (m_log.isFineEnabled()) {
                    m_log.fine("Select to use template, ID: " +
                               m_template_id + "Name: " +
                               m_template_name_nls_id);
                }
                vr.setImportPlanTemplateFlag
                    (ONE);
                // The OCI database services all import the "Exadata" template file; any other OCI
                // selection uses the chosen template type.
                if ((isOciDatabaseExaccSelected()) || (isOciDatabaseExacsSelected()) || (isOciDatabaseADBSelected()) || (isOciDatabaseADBSSelected()) || (isOciDatabaseVmSelected()))
                  {
                      if (m_log.isFineEnabled()) {
                          m_log.fine("OCI ExaCC/ADB/DBaaS VM template selected, setting import plan template file property to : " + "Exadata");
                      }
                    vr.setImportPlanTemplateFile("Exadata"); //OCI ExaCC/ADB/DBaaS VM
                 }
                 else
                 {
                    vr.setImportPlanTemplateFile(m_template_type); //OCI Compute
                 }
                // For ADBS the save-template flag and file are cleared, so no template is saved
                // for that service.
                if ((isOciDatabaseADBSSelected()))
                   {
                      vr.setSavePlanTemplateFlag(null); //don't save for ADBS
                      vr.setSavePlanTemplateFile(null); //don't save for ADBS
                   }
                else
                   {
                      vr.setSavePlanTemplateFlag(m_template_id);
                      vr.setSavePlanTemplateFile(m_template_name_nls_id);
                   }
                if (isDatabaseToContainer())
                   {
                       vr.setDestServiceType((String)getOciServiceType().getValue());
                       if (getStorageShared() != null && getStorageShared().equals(ZERO)) vr.setDestStorageShared(ZERO);
                       if ((isOciDatabaseADBSSelected()))
                        {
                           if (isUseSessionCustomValueSelected()) {
                               // If the custom session value cannot be converted to a Number, the
                               // exception is swallowed and the percentile of logons is left
                               // unchanged rather than cleared.
                               try {
                                   vr.setPercentileOfLogons(new Number(getSessionCustomValue()));
                               } catch (SQLException e) {}
                           } else {
                               vr.setPercentileOfLogons(null);
                           }

                            if (isUseSgaTargetCustomValueSelected()) {
                               try {
                                   vr.setScaleFactorOfTotalSga(new Number(getSgaTargetCustomValue()));
                               } catch (SQLException e) {}
                           } else {
                               vr.setScaleFactorOfTotalSga(null);
                           }

                            if (isOcpuAutoScaling()) {
                                 vr.setDestOcpuAutoScale(new Number(1));
                            } else {
                                 vr.setDestOcpuAutoScale(new Number(0));
                            }
                            // A failed numeric conversion is ignored, so the maximum OCPU and
                            // storage values keep whatever the row already held.
                            try {
                                 vr.setDestMaxOcpu(new Number(getOcpuCount()));
                         // storageTb is in TB save to DB in GB
                                 Number storageGb = new Number(getStorageTb());
                                 // Converts terabytes to gigabytes at 1024 GB per TB, for example
                                 // 2 TB becomes 2048 GB; intValue() drops any fractional terabytes
                                 // before the multiplication.
                                 storageGb = new Number(storageGb.intValue() * 1024);       // TB to GB
                                 vr.setDestMaxStorageSpaceGb(storageGb);
                            } catch (SQLException e) {} //ignore
                          }
                   }
                // How many targets share a destination depends on the template type: OCI database
                // services use the chosen sub-instance count, OCI Compute uses one, and anything
                // else under this template type uses zero.
                if ("OracleComputeCloud".equals(m_template_type)) {
                       if ((isOciDatabaseExaccSelected()) || (isOciDatabaseExacsSelected()) || (isOciDatabaseADBSelected()) || (isOciDatabaseVmSelected()))
                       {
                           if (m_log.isFineEnabled()) {
                               m_log.fine("OCI ExaCC/ADB/DBaaS VM template selected, setting targets shared property to : " + m_sub_instance_num);
                           }
                           vr.setTargetsShared(new Number(m_sub_instance_num)); //OCI ExaCC/ADB/DBaaS VM
                       }
                       else
                       {
                          if (isOciComputeSelected())
                          {
                            if (m_log.isFineEnabled()) {
                               m_log.fine("OCI Compute template selected, setting targets shared property to : " + ONE);
                            }
                            vr.setTargetsShared(ONE);
                          }
                          else
                          {
                               vr.setTargetsShared(ZERO);
                          }
                      }
                 } else if ("OCC_Exadata".equals(m_template_type)) {
                       vr.setTargetsShared(new Number(m_sub_instance_num));
                }
            }
        } else {
            vr.setUseNewServerFlag(ZERO);
            if (m_log.isFineEnabled()) {
                m_log.fine("Select to use existing servers");
            }
        }

        // Runs after the new-server block above and overrides the use-new-server flag for
        // database-to-database plans, driven by the new-database-server choice instead.
        if (isDatabaseToDatabase())
        {
            if (isNewDbServerSelected()) //use_new_server
            {
                  Number estNumInstances = new Number(getNumInstances());
                  vr.setUseNewServerFlag(ONE); //use_new_server"
                  if ("containerdb".equals(getDestinationDbArch())) {
                       vr.setDestDbLayerType("CDB");  //dest_db_layer_type"
                }
                else if("singledb".equals(getDestinationDbArch())){
                            vr.setDestDbLayerType("SDB");  //dest_db_layer_type"
                }

                String dbClustering = null;
                if( getDbclusterTypeSelection() != null ){
                    // A single-instance cluster type forces the instance count to 1 whatever count
                    // was entered; an unrecognised or null type leaves the clustering null.
                    if(  getDbclusterTypeSelection().equals("rac")){
                        dbClustering  = "RACDB";
                    }else if( getDbclusterTypeSelection().equals("sidb") ){
                        dbClustering  = "SIDB";
                        estNumInstances = new Number(1);
                    }
                }
                vr.setDestDbClustering(dbClustering);  //dest_db_clustering
                vr.setDestDbInstanceNum( estNumInstances );   //dest_db_instances_num

                if (isOnNewServerSelected()) //dest_on_new_server
                {
                       vr.setDestOnNewServerFlag(ONE);

                        if (isOracleServerSelected() || isOracleComputeCloudSelected()){
                                 vr.setDestServerLayerType("O_SERVER"); //dest_server_layer_type"
                            }
                        else if (isGenericServerSelected()) {
                                 vr.setDestServerLayerType("G_SERVER"); //dest_server_layer_type"
                        }
                }
               else
                 {
                       vr.setDestOnNewServerFlag(ZERO); //dest_on_new_server"
                 }

             }
        else
          {
              vr.setUseNewServerFlag(ZERO);
              vr.setDestOnNewServerFlag(ZERO); //dest_on_new_server"
          }
        }
        else if(isDatabaseToServer())
        {
                if(isNewServerSelected()) //dest_on_new_server
                {
                   vr.setDestOnNewServerFlag(ONE);
                   if(isOracleServerSelected() || isOracleComputeCloudSelected())
                   {
                        vr.setDestServerLayerType("O_SERVER"); //dest_server_layer_type"
                   }
                   else if(isGenericServerSelected())
                   {
                        vr.setDestServerLayerType("G_SERVER"); //dest_server_layer_type"
                   }

                }
               else
                 {
                       vr.setDestOnNewServerFlag(ZERO); //dest_on_new_server"
                 }
         }

               // Storage settings apply only to container destinations; ADBS skips the
               // maximum-percentage limits.
               if (isDatabaseToContainer())
               {
                   if (!(isOciDatabaseADBSSelected())) {
                       vr.setDestStorageSpaceMaxPct(getStorageSpaceMaxPct());
                       vr.setDestStorageIOPSMaxPct(getStorageIOPSMaxPct());
                       vr.setDestStorageIOBWMaxPct(getStorageIOBWMaxPct());
                   }


                   // The "none" storage template id is stored as null, and in that case the
                   // per-unit storage figures are not copied.
                   if (ConsoleAMImpl.STORAGE_TEMPLATE_ID_NONE.equals(getStorageTemplateId()))
                   {
                       vr.setDestStorageTemplateId(null);
                   }
                   else
                   {
                       vr.setDestStorageTemplateId(getStorageTemplateId());
                       vr.setDestStorageTemplateName(getStorageTemplateNameNlsId());
                       vr.setDestStorageSpacePerUnit(getStorageSpacePerUnit());
                       // This condition is true unless both Oracle Compute Cloud and ADB are
                       // selected, so the disk IOPS and bandwidth per unit are copied in all other
                       // cases.
                       if ((!(isOracleComputeCloudSelected())) || (!(isOciDatabaseADBSelected()))) {
                           vr.setDestStorageDIopsPerUnit(getStorageDiskIopsPerUnit());
                           vr.setDestStorageDIobwPerUnit(getStorageDiskIobwPerUnit());
                       }
                       vr.setDestStorageFRIopsPerUnit(getStorageFlashReadIopsPerUnit());
                       vr.setDestStorageFWIopsPerUnit(getStorageFlashWriteIopsPerUnit());
                       vr.setDestStorageFIobwPerUnit(getStorageFlashIobwPerUnit());
                   }

                   vr.setDestStorageRedundancy(getStorageRedundancy());

                   //OCI ADB workload type
                   if (isOracleComputeCloudSelected() && ((isOciDatabaseADBSelected()) || (isOciDatabaseADBSSelected()))) {
                      vr.setDestWorkloadType(getDestWorkloadType());
                   }

                   vr.setDestCompressionTypeTable(getCompressionTypeTable());
                   vr.setDestCompressionTypeIndex(getCompressionTypeIndex());
                   vr.setDestCompressionTypeLOB(getCompressionTypeLOB());
                 }


               if (isUseMostSelected()) {
                vr.setUseAllTargetsFlag(ONE);
                if (m_log.isFineEnabled()) {
                    m_log.fine("Select to use most servers");
                }
            } else {
                vr.setUseAllTargetsFlag(ZERO);
                if (m_log.isFineEnabled()) {
                    m_log.fine("Select to use fewest servers");
                }
            }
            // The creation date is taken from the current UTC time, in line with the UTC start and
            // end dates below.
            Date currentDate =
                new Date(new Date(new Timestamp(CommonUtility.getCurrentUtcTime().getTime())));
            vr.setCreationDate(currentDate);
            if (m_log.isFineEnabled()) {
                m_log.fine("Plan creation date: " +
                           currentDate);
            }
            // Setting start date and end date according to UTC
            Date start = vr.getStartDate();
            if (start != null) {
                // The stored start date is shifted to UTC before saving; a null start is written
                // back as null unchanged.
                java.util.Date UTCDate =
                    CommonUtility.changeToUtc(start);
                long milliseconds = UTCDate.getTime();
                start = new Date(new Date(new Timestamp(milliseconds)));
            }
            vr.setStartDate(start);
            Date end = vr.getEndDate();
            if (end != null) {
                java.util.Date UTCDate =
                    CommonUtility.changeToUtc(end);
                long milliseconds = UTCDate.getTime();
                // Extends the UTC end date to the last millisecond of that day: 23h + 59m + 59s +
                // 999ms = 86,399,999 ms, so the end date covers the whole selected day instead of
                // stopping at its midnight.
                milliseconds += 23 * 60 * 60 * 1000L + 59 * 60 * 1000L +
                    59 * 1000L + 999L;
                end = new Date(new Date(new Timestamp(milliseconds)));
            }
            vr.setEndDate(end);
            // Schedule the plan only when the project has collected at least
            // the minimum number of utilization data days
            ReportingAMImpl am =
                (ReportingAMImpl)this.getApplicationModule("ProjectKPI1Iterator");
            ViewObject projKpiVO =
                am.getProjectKPI1();
            Number project_id = vr.getProjectId();
            projKpiVO.setNamedWhereClauseParam("p_projectID",
                                               project_id);
            projKpiVO.executeQuery();
            // Assumes the project KPI query returns a row for this project; first() yields null
            // otherwise and the following getAttribute call would throw.
            Row proj_row = projKpiVO.first();
            Number min_coll_days =
                (Number)proj_row.getAttribute("MinDataCollectionDays");
            Number coll_days =
                (Number)proj_row.getAttribute("CollectedDays");
            // Defaults apply when the project row has no values: a missing minimum counts as 1 day
            // and missing collected days as 0, so a project with neither is not scheduled.
            int min_days = 1;
            int days = 0;
            if (min_coll_days != null) {
                min_days =
                        min_coll_days.intValue();

            }
            if (coll_days != null) {
                days =
                        coll_days.intValue();

            }
            // The plan is scheduled only when collected days reach the minimum, for example 7
            // collected against a minimum of 7; below that only the availability flag is cleared
            // and the status is left as it was.
            if (days >= min_days) {
                vr.setMinDataAvailable(new Integer(1));
                vr.setStatus("Scheduled");
            } else {
                vr.setMinDataAvailable(new Integer(0));
            }
            // At the end set this to custom type
            vr.setPreConfigPlanType("Custom");

        if (m_log.isFinerEnabled()) {
            m_log.exiting(PlanCreationTrainBean.class.getName(),
                          "updatePlanTable");
        }
    }
}
