/*
 * Service name, host and port for a push server; serverPort is 0 until set.
 */
package com.calsazo.tutor.model;

public class PushServerResult {

	public String serviceName;
	public String serverHost;
	public int serverPort;
}
