/*
 * Declares an empty class with no fields or methods, so nothing here runs or holds state.
 */
package com.daldaVex.dashboard;

public class OnlinePayment {

}
