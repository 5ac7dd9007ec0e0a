/*
 * Generic single-method contract that derives a string result from a request of type T.
 */
package cn.com.talvonia.bonde.access;

public interface IAccessUnrepeatable<T> {

    public String calculate(T request);
    
}
