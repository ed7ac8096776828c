/*
 * Holds loader performance values for one minute. LoaderChartModel sets only perf_time and
 * run_time here, and calculateUtilizedPercentage reads run_time.
 */
package oracle.sysman.core.omsmgmt.ui;

import java.math.BigDecimal;
import java.util.Date;

public class LoaderPerfBean
{
    
        private String oms_name;
        private Date perf_time;
        /**
         * The decimal fields start at zero, not null, so a bean whose setters were never called
         * still returns BigDecimal.ZERO from its getters.
         */
        private BigDecimal run_time = BigDecimal.ZERO;
        private BigDecimal throughput = BigDecimal.ZERO;
        private BigDecimal sec_throughput = BigDecimal.ZERO;
        
        /**
         * An instance method that returns a new bean with every decimal at zero and no time or
         * name set; it reads nothing from the bean it is called on.
         */
        public LoaderPerfBean createDummyBean() {
            LoaderPerfBean result = new LoaderPerfBean();
            return result;
        }
        
        public void setOms_name(String oms_name)
        {
            this.oms_name = oms_name;
        }

        public String getOms_name()
        {
            return oms_name;
        }

        public LoaderPerfBean()
        {
        }

        public void setRun_time(BigDecimal run_time)
        {
            this.run_time = run_time;
        }

        public BigDecimal getRun_time()
        {
            return run_time;
        }

        public void setPerf_time(Date perf_time)
        {
            this.perf_time = perf_time;
        }

        public Date getPerf_time()
        {
            return perf_time;
        }
        
        @Override
        public String toString() {
            
            return "perf time ={"+perf_time+"} , run time = {"+run_time+"} , oms name ={"+oms_name+"} , throughtput = {"+throughput+"} ,  sec_throughtput = {"+sec_throughput+"}";
        }

        public void setThroughput(BigDecimal throughput)
        {
            this.throughput = throughput;
        }

        public BigDecimal getThroughput()
        {
            return throughput;
        }
        
        /**
         * getDate and setDate read and write perf_time, the same field as getPerf_time and
         * setPerf_time.
         */
        public Date getDate(){
            return getPerf_time();
        }

        public void setDate(Date date){
           setPerf_time(date);
        }

        public void setSec_throughput(BigDecimal sec_throughput)
        {
            this.sec_throughput = sec_throughput;
        }

        public BigDecimal getSec_throughput()
        {
            return sec_throughput;
        }
}
