/*
 * Wraps one native property, identified by an id, behind Java methods. Each method calls a native
 * function and, except name and setValue, passes the int result to CException.throwException, so
 * negative results become exceptions. The control overloads differ in how they send input, either
 * int arguments or all remaining bytes of an input stream. They also differ in whether they copy
 * the buffer field into an output stream afterwards.
 */
package com.bit.rfid;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class Property {
    private int propertyId;
    /**
     * Starts at 0 and is not changed on the Java side. getValue reads it to decide whether a
     * negative value is an error.
     */
    private int status;
    // result data, not assigned on the Java side
    private byte[] buffer;
    private int mode;

    public Property(int id) throws Exception {
        this.propertyId = id;
        this.status = 0;
        this.mode = 0;
        
    }


    private native int property_ctrl(int command, int... args);

    private native int property_ctrl_ex1(int command, byte[] data);

    private native float property_getval();

    private native String property_name();

    private native int property_setval(float value);

    private native int property_type();

    public int control(int command, int arg, ByteArrayOutputStream output)
            throws Exception {
        int i = property_ctrl(command, arg);
        CException.throwException(i);
        // The buffer is read only after the native call and the error check. Output is reset and
        // overwritten only when the buffer holds at least one byte; otherwise output keeps its
        // earlier contents.
        if (this.buffer.length > 0) {
            output.reset();
            output.write(this.buffer);
        }
        return i;
    }

    public int control(int command, ByteArrayInputStream input)
            throws Exception {
        // Drains every byte still available in input, so an empty stream passes a zero-length
        // array to the native call.
        byte[] data = new byte[input.available()];
        input.read(data, 0, input.available());
        int i = property_ctrl_ex1(command, data);
        CException.throwException(i);
        return i;
    }

    public int control(int command, ByteArrayInputStream input, ByteArrayOutputStream output)
            throws Exception {
        byte[] data = new byte[input.available()];
        input.read(data, 0, input.available());
        int i = property_ctrl_ex1(command, data);
        CException.throwException(i);
        if (this.buffer.length > 0) {
            output.reset();
            output.write(this.buffer);
        }
        return i;
    }

    public int control(int command, ByteArrayOutputStream output)
            throws Exception {
        int i = property_ctrl(command);
        CException.throwException(i);
        if (this.buffer.length > 0) {
            output.reset();
            output.write(this.buffer);
        }
        return i;
    }

    public int control(int command, int... args)
            throws Exception {
        int i = property_ctrl(command, args);
        CException.throwException(i);
        return i;
    }

    public int getType()
            throws Exception {
        int i = property_type();
        CException.throwException(i);
        return i;
    }

    public float getValue()
            throws Exception {
        float f = property_getval();
        // A negative value counts as an error only when status is also negative. For example f =
        // -24.0 with status -1 is cast to -24 and raises ArgumentException (EARG).
        if ((f < 0.0F) && (this.status < 0)) {
            CException.throwException((int) f);
        }
        return f;
    }

    public String name()
            throws Exception {
        return property_name();
    }

    public int setValue(float value)
            throws Exception {
        // The native result is returned without passing it to throwException, so a negative code
        // comes back as a value rather than an exception.
        return property_setval(value);
    }
}
