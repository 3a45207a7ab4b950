/*
 * Filter test that XList calls with each item and the filter's argument array.
 */
package android.xutil.xlist;

/*
 * 过虑匹配器
 */
public interface Matcher<T> {
    public boolean match(T object, Object... args);
}
