/*
 * Holds integer codes and display names for the accessory's states, services, properties and
 * commands, with no behaviour of its own. Property type codes group by their high byte: 0x01xx for
 * measured values, 0x02xx for settings and state, 0x03xx for identity.
 */
package com.bit.rfid;

public class AccessoryDefs {

	// type
	public static final int ASSY_STATE_START = 0x01;
	public static final int ASSY_STATE_RESTART = 0x02;
	public static final int ASSY_STATE_HALT = 0x03;
	public static final int ASSY_STATE_ULP = 0x04;
	public static final int ASSY_STATE_UNINIT = 0x05;

	// monitor service type
	public static final int ASSY_SVC_MONITOR_TYPE = 0x0001;
	public static final int ASSY_SVC_CONTROL_TYPE = 0x0002;

	// property type
	public static final int ASSY_PPE_TEMP_TYPE = 0x0101;
	public static final int ASSY_PPE_HUMI_TYPE = 0x0102;
	public static final int ASSY_PPE_PM25_TYPE = 0x0103;
	public static final int ASSY_PPE_PM10_TYPE = 0x0104;
	/**
	 * Codes are not in ascending order here: PM1 is 0x0106 and ADC is 0x0105.
	 */
	public static final int ASSY_PPE_PM1_TYPE = 0x0106;
	public static final int ASSY_PPE_ADC_TYPE = 0x0105;

	public static final int ASSY_PPE_ALL_TYPE = 0x010A;

	public static final int ASSY_PPE_TRANTIME_TYPE = 0x0201;
	public static final int ASSY_PPE_WORKMODE_TYPE = 0x0202;
	public static final int ASSY_PPE_STATE_TYPE = 0x0203;

	public static final int ASSY_PPE_TYPE = 0x0301;
	public static final int ASSY_PPE_VERSION = 0x0302;
	public static final int ASSY_PPE_UID = 0x0303;

	/**
	 * Each particle code is its mass code plus 0x10, e.g. PM2.5 0x0103 becomes 0x0113 and PM1.0
	 * 0x0106 becomes 0x0116.
	 */
	public static final int ASSY_PPE_PM25_PARTICLE_TYPE = 0x0113;
	public static final int ASSY_PPE_PM10_PARTICLE_TYPE = 0x0114;
	public static final int ASSY_PPE_PM1_PARTICLE_TYPE = 0x0116;

	/**
	 * Names match the type codes above by their shared suffix, e.g. TEMP pairs 0x0101 with
	 * Temperature; nothing in this class enforces the pairing.
	 */
	public static final String ASSY_PPE_TEMP_NAME = "Temperature";
	public static final String ASSY_PPE_HUMI_NAME = "Humidity";
	public static final String ASSY_PPE_PM25_NAME = "PM2.5 Agronomist";
	public static final String ASSY_PPE_PM10_NAME = "PM10 Agronomist";
	public static final String ASSY_PPE_PM1_NAME = "PM1.0 Agronomist";
	public static final String ASSY_PPE_ADC_NAME = "ADC Value";

	public static final String ASSY_PPE_TRANTIME_NAME = "Transform Time";
	public static final String ASSY_PPE_WORKMODE_NAME = "Work Mode";
	public static final String ASSY_PPE_STATE_NAME = "State";

	public static final String ASSY_PPE_PM25_PARTICLE_NAME = "PM2.5 particle Agronomist";
	public static final String ASSY_PPE_PM10_PARTICLE_NAME = "PM10 particle Agronomist";
	public static final String ASSY_PPE_PM1_PARTICLE_NAME = "PM1.0 particle Agronomist";

	public static final String ASSY_SVC_MONITOR_NAME = "Monitor Service";
	public static final String ASSY_SVC_CONTROL_NAME = "Control Service";

	public static final int SET_CACHE_TIMEOUT = 0x01;

	/* cmd */
	public static final int ASSY_CMD_DISCONNECT = 0x01;
	public static final int ASSY_CMD_GET_POWER = 0x02;
	public static final int ASSY_CMD_SET_POWEROFF_DELAY = 0x03;
}
