package com.alritix.download;

/**
 *  Exception for invalid parameter
 *  
 */
public final class InvalidParamException extends RuntimeException
{
	/**
	 * Unchecked, so callers of writeTo are not forced to catch it.
	 */
	public InvalidParamException(String desc) 
	{
		super(desc);
	}	
}   // InvalidParamException
