/*
 * Data record for one message-board post: sender device id, display name, text and a formatted
 * timestamp. Each new instance gets a generated id and the current time formatted as
 * DATETIME_COMPLETE when it is constructed, and the setters can replace both.
 */
package com.alritix.android.shrchiuan.board;

import com.alritix.util.DateFormatter;
import com.alritix.util.DateFormats;
import com.alritix.util.IdUtils;

public final class BoardMessage {
	/**
	 * MessageDiffCallback uses this id to match old and new entries, so a message that is rebuilt
	 * must keep the same id.
	 */
	private String id = IdUtils.INSTANCE.generateId();

	private String deviceId;
    private String	name;
	private String	message;
	private String	time = DateFormatter.INSTANCE.format(DateFormats.DATETIME_COMPLETE);

	public final String getDeviceId() {
		return deviceId;
	}
	public final void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public final String getId() {
		return id;
	}
	public final void setId(String id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}
	public final void setName(String name) {
		this.name = name;
	}

	public final String getMessage() {
		return message;
	}
	public final void setMessage(String message) {
		this.message = message;
	}

	public final String getTime() {
		return time;
	}
	public final void setTime(String time) {
		this.time = time;
	}
}
