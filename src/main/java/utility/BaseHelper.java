/*
 * Declares an abstract base class with no members or behavior.
 */
package utility;

public abstract class BaseHelper {

}
