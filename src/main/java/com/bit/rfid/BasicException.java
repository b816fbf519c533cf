/*
 * Checked exception carrying a numeric error code and its message.
 */
package com.bit.rfid;

public class BasicException extends Exception
{
	private String message;
	public int errorNumber;

	/**
	 * Returning this skips stack capture, so instances carry no stack trace and cost less to
	 * build.
	 */
	@Override
	public Throwable fillInStackTrace()
	{
		return this;
	}

	public int getError()
	{
		return errorNumber;
	}

	@Override
	public String getMessage()
	{
		return message;
	}

	public String setMessage()
	{
		return message;
	}

	public BasicException(int error, String message)
	{
		errorNumber = error;
		this.message = message;
	}
}
