/*
 * Carries message statistics for one trading partner: messages processed, average processing time,
 * average message size, error count, and whether the partner is the host. The package-private
 * constructor means instances are created only within this package, and setters let every value
 * change afterward.
 */
package oracle.sysman.emai.model.sca.composite.core.impl;

public class ActiveTradingPartners {
		private String name;
		private int messageProcessed;
		private double avgMsgProcessingTime;
		private double avgMsgSize;
		private int errors;
		private boolean host;	
		
		/**
		 * Takes no host flag, so host starts false until setHost is called.
		 */
		ActiveTradingPartners(String name, int messageProcessed, double avgMsgProcessingTime, double avgMsgSize,int errors){
			this.name = name;
			this.messageProcessed = messageProcessed;
			this.avgMsgProcessingTime = avgMsgProcessingTime;
			this.avgMsgSize = avgMsgSize;
			this.errors = errors;
		}
		public void setHost(boolean host) {
			this.host = host;
		}

		public boolean getHost() {
			return host;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setMessageProcessed(int messageProcessed) {
			this.messageProcessed = messageProcessed;
		}

		public int getMessageProcessed() {
			return messageProcessed;
		}

		public void setAvgMsgProcessingTime(double avgMsgProcessingTime) {
			this.avgMsgProcessingTime = avgMsgProcessingTime;
		}

		public double getAvgMsgProcessingTime() {
			return avgMsgProcessingTime;
		}

		public void setAvgMsgSize(double avgMsgSize) {
			this.avgMsgSize = avgMsgSize;
		}

		public double getAvgMsgSize() {
			return avgMsgSize;
		}

		public void setErrors(int errors) {
			this.errors = errors;
		}

		public int getErrors() {
			return errors;
		}
}
