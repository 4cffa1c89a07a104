/*
 * Serves as an empty abstract root type for protocol data beans.
 */
package com.evrotia.kittyplay.protocol;

public abstract class BaseDataBean {
    
}
