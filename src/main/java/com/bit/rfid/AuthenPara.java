/*
 * Holds connection and event-reporting settings for reader authentication, mostly through plain
 * getters and setters.
 */
package com.bit.rfid;

public class AuthenPara {
	public String bluetoothMac;
	public String uartComName;
	public Boolean testServer=false;  //是否调试服务器？true 测试服务器，false 正式服务器
	public String comType="bluetooth";
	public String ipAddr="203.0.113.10";      //服务器地址
    public int svrListenPort=8101;   //服务器端口
	public int cardOpenTimeout=3;
	public int authRetryCnt=1;
	public String eventReportUrl;
	public Boolean needSendEventReport;

	/**
	 * Forces production mode and turns event reporting on, leaving svrListenPort at its 8101
	 * default without calling setTestServer.
	 */
	public AuthenPara()
	{
		testServer=false; //是否调试服务器？true 测试服务器，false 正式服务器
		eventReportUrl="http://reports.example/client/log";
		needSendEventReport=true;
	}

	public String getBluetoothMac() {
		return bluetoothMac;
	}
	public String getComType() {
		return comType;
	}
	public String getUartComName() {
		return uartComName;
	}
	public void setBluetoothMac(String bluetoothMac) {
		this.bluetoothMac = bluetoothMac;
	}

	public void setComType(String comType) {
		this.comType = comType;
	}
	public void setIpAddr(String ipAddr) {
		this.ipAddr = ipAddr;

	}

	public void setNeedSendEventReport(Boolean needSendEventReport) {
		this.needSendEventReport = needSendEventReport;
		
	}
	
	public void setSvrListenPort(int svrListenPort) {
		this.svrListenPort = svrListenPort;
	}
	/**
	 * Picks the port from the mode, 8102 for test and 8101 for production, overwriting any port
	 * set earlier, so call setSvrListenPort afterwards to keep a custom port. Both branches turn
	 * event reporting on, and a null argument fails when unboxed.
	 */
	public void setTestServer(Boolean testServer) {
		this.testServer = testServer;
		if(testServer)
		{
			svrListenPort=8102;
			needSendEventReport=true;
		}
		else
		{
			svrListenPort=8101;
			needSendEventReport=true;
		}
	}
	public void setUartComName(String uartComName) {
		this.uartComName = uartComName;
	}
}
