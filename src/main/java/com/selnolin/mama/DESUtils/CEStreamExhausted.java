package com.selnolin.mama.DESUtils;

import java.io.IOException;

public class CEStreamExhausted extends IOException {

    /**
     * Create a new instance of this class.
     */
    public CEStreamExhausted() {
        super();
    }
    
}
