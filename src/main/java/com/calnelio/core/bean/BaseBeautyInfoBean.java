/*
 * Declares an empty class with no fields or methods of its own; it only implements Serializable.
 */
package com.calnelio.core.bean;

import java.io.Serializable;

public class BaseBeautyInfoBean implements Serializable {

}
