package com.selnolin.mama.DESUtils;

import java.io.IOException;

public class CEFormatException extends IOException {

    /**
     * Create a new instance of this class with detail message s.
     * 
     * @param s the detail message
     */
    public CEFormatException(String s) {
        super(s);
    }
    
}
