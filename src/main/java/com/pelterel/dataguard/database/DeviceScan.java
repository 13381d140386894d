/*
 * Holds one device scan result as a row of device_table: a severity text, a safe flag stored as 0
 * or 1, and the scan time, which is the primary key.
 */
package com.pelterel.dataguard.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 设备扫描记录
 * */
@Entity(tableName = "device_table")
public class DeviceScan {
	
	/**
	 * 严重性
	 */
	public String severity;
	
	/**
	 * 是否安全
	 */
	public boolean isSafe;
	
	@PrimaryKey @NonNull
	public long scanedTime;

	public DeviceScan(String severity, boolean isSafe, long scanedTime) {
		super();
		this.severity = severity;
		this.isSafe = isSafe;
		this.scanedTime = scanedTime;
	}

	public long getScanedTime() {
		return scanedTime;
	}

	public String getSeverity() {
		return severity;
	}

	public boolean isSafe() {
		return isSafe;
	}

	public void setSafe(boolean isSafe) {
		this.isSafe = isSafe;
	}

	public void setScanedTime(long scanedTime) {
		this.scanedTime = scanedTime;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

	public DeviceScan() {
		super();
	}

}
