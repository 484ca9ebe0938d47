/*
 * Lets Kotlin code hand three strings to a RecordWriter as a one-argument function returning Unit.
 */
package com.alritix.android.task;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 將一筆下載紀錄交給 RecordWriter 寫入
 *
 */
final class RecordInsertAction extends Lambda implements Function1 {
	final String[] values;


	RecordInsertAction(String[] values) 
	{
		super(1);
		this.values = values;
	}


	public final void insert(RecordWriter aWriter) 
	{
		// values needs at least three entries, read in order as url, path and latest date.
		aWriter.write(values[0], values[1], values[2]);
	}

	
	@Override
	public Object invoke(Object writer) 
	{
		insert((RecordWriter) writer);
		
		return Unit.INSTANCE;
	}
}
