/*
 * Declares an empty class with no fields or methods.
 */
package com.daldaVex.library;

public class UserFunctions {

}
