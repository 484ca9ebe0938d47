/*
 * Accepts one download record: its url, saved file path and latest date.
 */
package com.alritix.android.task;

public interface RecordWriter {

	void write(String url, String path, String latestDate);

}
