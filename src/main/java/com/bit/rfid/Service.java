/*
 * Wraps a native service in Java. The native methods do the work, and each integer result passes
 * through CException.throwException before being returned, so an error code surfaces as an
 * exception. The control overloads that produce output depend on the native call having just
 * filled buffer. They then copy that buffer into the caller's stream, so the copy must follow the
 * call directly.
 */
package com.bit.rfid;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class Service {
	private int serviceId;
	// filled by the native layer with the data returned by a control call
	private byte[] buffer;
	private int state;
	
	public Service(int id) throws Exception{
		serviceId = id;
		state = 0;
	}
	
	private native String service_name();
	private native int service_type();
	private native int service_ctrl(int index, int... param);
	private native int service_ctrl_ex1(int index, byte[] param);
	private native int service_getppe(int index);
	private native int service_ppecnt();
	
	public String name() throws Exception{
		return service_name();
	}
	
	public int getType() throws Exception{
		int r = service_type();
		CException.throwException(r);
		return r ;
	}
	
	public int getPropertyCount() throws Exception{
		int r = service_ppecnt();
		CException.throwException(r);
		return r;
	}

	/**
	 * The arguments are forwarded as varargs, and the checked result is returned. No output is
	 * copied.
	 */
	public int control(int id, int... args) throws Exception{
		int r = service_ctrl(id, args);
		CException.throwException(r);
		return r;
	}
	
	/**
	 * use service_ctrl, the returned buffer is written to outStream
	 */
	public int control(int id, ByteArrayOutputStream outStream) throws Exception{
		int r = service_ctrl(id);
		CException.throwException(r);
		
		// The stream is reset and overwritten only when buffer holds data, so an empty result
		// leaves the stream's previous contents in place.
		if(buffer.length > 0){
			outStream.reset();
			outStream.write(buffer);
		}
		return r;
	}
	
	/**
	 * use service_ctrl with one argument, the returned buffer is written to outStream
	 */
	public int control(int id, int arg, ByteArrayOutputStream outStream) throws Exception{
		int r = service_ctrl(id, arg);
		CException.throwException(r);
		
		// Uses the same copy rule as the overload above.
		if(buffer.length > 0){
			outStream.reset();
			outStream.write(buffer);
		}
		return r;
	}
	
	/**
	 * use ctrl buffer and output buffer
	 */
	public int control(int controlIndex, ByteArrayInputStream inStream, ByteArrayOutputStream outStream) throws Exception{
		// For a ByteArrayInputStream, available() is the count of unread bytes, so this drains all
		// the remaining input into d.
		byte[] d = new byte[inStream.available()];
		inStream.read(d, 0, inStream.available());
		
		int r = service_ctrl_ex1(controlIndex, d);
		CException.throwException(r);
		
		// Uses the same copy rule: an empty buffer leaves outStream untouched.
		if(buffer.length > 0){
			outStream.reset();
			outStream.write(buffer);
		}
		return r;
	}
	
	
	/**
	 * use ctrl buffer
	 */
	public int control(int controlIndex, ByteArrayInputStream inStream) throws Exception{		
		byte[] d = new byte[inStream.available()];
		inStream.read(d, 0, inStream.available());
		
		int r = service_ctrl_ex1(controlIndex, d);
		CException.throwException(r);
		
		return r;
	}
	
	/**
	 * n is first checked for an error code, and any non-error value becomes the Property's
	 * constructor argument.
	 */
	public Property getProperty(int index) throws Exception{
		int n = service_getppe(index);
		CException.throwException(n);
		return new Property(n);
	}
}
