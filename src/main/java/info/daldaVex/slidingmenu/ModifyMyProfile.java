/*
 * Declares an empty class with no fields, constructors or methods.
 */
package info.daldaVex.slidingmenu;

public class ModifyMyProfile {

}
