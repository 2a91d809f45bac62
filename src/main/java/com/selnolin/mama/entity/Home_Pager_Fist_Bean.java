/*
 * Declares an empty class with no fields or methods.
 */
package com.selnolin.mama.entity;

public class Home_Pager_Fist_Bean {
}
